// Stand-in for the management server SDK class oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler (the server is not available here).
package oracle.sysman.emSDK.core.uifwk.ui.progress;

public class ProgressHandler {

    public static oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler getStoredProgressHandler() {
        return null;
    }

    public void launchProgress() {
    }

    private String currentMessage;

    public void setCurrentMessage(String str) {
        this.currentMessage = str;
    }

    private boolean displayAllProgressTexts;

    public void setDisplayAllProgressTexts(boolean flag) {
        this.displayAllProgressTexts = flag;
    }

    private String failureMessage;

    public void setFailureMessage(String str) {
        this.failureMessage = str;
    }

    private String method;

    public void setMethod(String str) {
        this.method = str;
    }

    private String successMessage;

    public void setSuccessMessage(String str) {
        this.successMessage = str;
    }

    private String taskName;

    public void setTaskName(String str) {
        this.taskName = str;
    }

    private long value;

    public void setValue(long num) {
        this.value = num;
    }


    public enum Status {
        RUNNING, COMPLETED, FAILED;
    }

    private Status status;

    public void setStatus(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    private Object successAction;

    public void setSuccessAction(Object value) {
        this.successAction = value;
    }

    private String onDlgCloseMethod;

    public void setOnDlgCloseMethod(String str) {
        this.onDlgCloseMethod = str;
    }

    public enum CloseDlgBehavior {
        CLOSE_ON_COMPLETE, NONE, SHOW_AUTOCLOSE_OPTION;
    }

    public long getValue() {
        return value;
    }

    private boolean cancelButtonVisible;

    public void setCancelButtonVisible(boolean flag) {
        this.cancelButtonVisible = flag;
    }

    private boolean refreshBasePage;

    public void setRefreshBasePage(boolean flag) {
        this.refreshBasePage = flag;
    }

    private Class[] argTypes;

    public void setArgTypes(Class[] classs) {
        this.argTypes = classs;
    }

    private Object[] args;

    public void setArgs(Object[] objects) {
        this.args = objects;
    }

    private oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.CloseDlgBehavior closeDlgBehavior;

    public void setCloseDlgBehavior(oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.CloseDlgBehavior closeDlgBehavior) {
        this.closeDlgBehavior = closeDlgBehavior;
    }

    private long maximum;

    public void setMaximum(long num) {
        this.maximum = num;
    }
}
