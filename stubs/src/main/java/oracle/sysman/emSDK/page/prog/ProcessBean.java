// Stand-in for the management server SDK class oracle.sysman.emSDK.page.prog.ProcessBean (the server is not available here).
package oracle.sysman.emSDK.page.prog;

public class ProcessBean {

    public void addStep(String str, String str2) {
    }

    private String customFormName;

    public void setCustomFormName(String str) {
        this.customFormName = str;
    }

    private int customRefreshInterval;

    public void setCustomRefreshInterval(int num) {
        this.customRefreshInterval = num;
    }

    private String errorURL;

    public void setErrorURL(String str) {
        this.errorURL = str;
    }

    private String pageHeader;

    public void setPageHeader(String str) {
        this.pageHeader = str;
    }

    private String primaryMessage;

    public void setPrimaryMessage(String str) {
        this.primaryMessage = str;
    }

    private Object processingObject;

    public void setProcessingObject(Object value) {
        this.processingObject = value;
    }

    private String returnURL;

    public void setReturnURL(String str) {
        this.returnURL = str;
    }

    private String secondaryMessage;

    public void setSecondaryMessage(String str) {
        this.secondaryMessage = str;
    }

    private String selectedGlobalHeader;

    public void setSelectedGlobalHeader(String str) {
        this.selectedGlobalHeader = str;
    }

    private String selectedGlobalTabOrButton;

    public void setSelectedGlobalTabOrButton(String str) {
        this.selectedGlobalTabOrButton = str;
    }

    public void storeData(javax.servlet.http.HttpServletRequest httpServletRequest) {
    }

    public static oracle.sysman.emSDK.page.prog.ProcessBean getProcessBean() {
        return null;
    }

    public Object setHelpTopic(String str) {
        return null;
    }

    private int lastExecutedStep;

    public void setLastExecutedStep(int num) {
        this.lastExecutedStep = num;
    }

    private int successForStep;

    public void setSuccessForStep(int num) {
        this.successForStep = num;
    }

    public Object setClientUpdatedStatus(boolean flag) {
        return null;
    }

    private String methodName;

    public void setMethodName(String str) {
        this.methodName = str;
    }

    private String successEventName;

    public void setSuccessEventName(String str) {
        this.successEventName = str;
    }

    private String successURL;

    public void setSuccessURL(String str) {
        this.successURL = str;
    }

    private String errorEventName;

    public void setErrorEventName(String str) {
        this.errorEventName = str;
    }

    public int[] getErrorSteps() {
        return null;
    }

    public Throwable getThrowableForStep(int num) {
        return null;
    }
}
