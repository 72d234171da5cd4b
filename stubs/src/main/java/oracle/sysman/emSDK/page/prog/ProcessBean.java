// Stand-in for the management server SDK class oracle.sysman.emSDK.page.prog.ProcessBean (the server is not available here).
package oracle.sysman.emSDK.page.prog;

/**
 * What the server's progress page runs: the steps (methods of the processing object) with their
 * labels, the messages it shows, and where it returns; the steps' outcome as they report it. It is
 * kept in the user's session (storeData) under its id, for the progress page to find.
 */
public class ProcessBean {

    static final String SESSION_PREFIX = ProcessBean.class.getName() + ".";
    private static final java.util.concurrent.atomic.AtomicLong IDS = new java.util.concurrent.atomic.AtomicLong();
    private static final ThreadLocal<ProcessBean> RUNNING = new ThreadLocal<>();

    private final String id = String.valueOf(IDS.incrementAndGet());
    private final java.util.List<String[]> steps = new java.util.ArrayList<>();
    private final java.util.Set<Integer> succeeded = new java.util.TreeSet<>();
    private final java.util.Map<Integer, Throwable> throwables = new java.util.HashMap<>();
    private String customFormName;
    private int customRefreshInterval;
    private String errorURL;
    private String pageHeader;
    private String primaryMessage;
    private Object processingObject;
    private String returnURL;
    private String secondaryMessage;
    private String selectedGlobalHeader;
    private String selectedGlobalTabOrButton;
    private String helpTopic;
    private int lastExecutedStep = -1;
    private boolean clientUpdatedStatus;
    private String methodName;
    private String successEventName;
    private String successURL;
    private String errorEventName;

    /** The process whose steps run on this thread (the progress page sets it while it runs them); none elsewhere. */
    public static oracle.sysman.emSDK.page.prog.ProcessBean getProcessBean() {
        return RUNNING.get();
    }

    String getId() {
        return id;
    }

    /** A step: the method of the processing object it runs and its label. */
    public void addStep(String str, String str2) {
        steps.add(new String[] { str, str2 });
    }

    /** Keeps the process in the user's session for the progress page. */
    public void storeData(javax.servlet.http.HttpServletRequest httpServletRequest) {
        httpServletRequest.getSession(true).setAttribute(SESSION_PREFIX + id, this);
    }

    public void setCustomFormName(String str) {
        this.customFormName = str;
    }

    public void setCustomRefreshInterval(int num) {
        this.customRefreshInterval = num;
    }

    public void setErrorURL(String str) {
        this.errorURL = str;
    }

    public void setPageHeader(String str) {
        this.pageHeader = str;
    }

    public void setPrimaryMessage(String str) {
        this.primaryMessage = str;
    }

    public void setProcessingObject(Object value) {
        this.processingObject = value;
    }

    public void setReturnURL(String str) {
        this.returnURL = str;
    }

    public void setSecondaryMessage(String str) {
        this.secondaryMessage = str;
    }

    public void setSelectedGlobalHeader(String str) {
        this.selectedGlobalHeader = str;
    }

    public void setSelectedGlobalTabOrButton(String str) {
        this.selectedGlobalTabOrButton = str;
    }

    public void setHelpTopic(String str) {
        this.helpTopic = str;
    }

    public void setClientUpdatedStatus(boolean flag) {
        this.clientUpdatedStatus = flag;
    }

    public void setMethodName(String str) {
        this.methodName = str;
    }

    public void setSuccessEventName(String str) {
        this.successEventName = str;
    }

    public void setSuccessURL(String str) {
        this.successURL = str;
    }

    public void setErrorEventName(String str) {
        this.errorEventName = str;
    }

    public void setLastExecutedStep(int num) {
        this.lastExecutedStep = num;
    }

    public void setSuccessForStep(int num) {
        succeeded.add(num);
    }

    /** The steps run so far (to the last executed one) that did not report success. */
    public int[] getErrorSteps() {
        return java.util.stream.IntStream.rangeClosed(0, lastExecutedStep).filter(i -> !succeeded.contains(i)).toArray();
    }

    /** What a step threw, as the progress page recorded it; null for a step that threw nothing. */
    public Throwable getThrowableForStep(int num) {
        return throwables.get(num);
    }
}
