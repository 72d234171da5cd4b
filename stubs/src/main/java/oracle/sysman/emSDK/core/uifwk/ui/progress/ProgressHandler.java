// Stand-in for the management server SDK class oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler (the server is not available here).
package oracle.sysman.emSDK.core.uifwk.ui.progress;

/**
 * The progress dialog of a page: it runs the page's method (a method expression) and shows how far
 * it got. Here the method runs at once, on the page's thread, with the handler stored for it; as the
 * dialog polls, it is called back while the status it set stays RUNNING.
 */
public class ProgressHandler {

    private static final ThreadLocal<ProgressHandler> STORED = new ThreadLocal<>();

    /** The handler whose method is running (the method asks for it to report its progress); none outside one. */
    public static oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler getStoredProgressHandler() {
        return STORED.get();
    }

    /**
     * Runs the handler's method; its status says how it ended. The dialog polls: it calls the method
     * back until the method sets the status COMPLETED or FAILED (a method may set RUNNING and do its
     * work on later calls). A method that sets no status has ended after its one call: COMPLETED.
     * As the dialog, it sets no bound on the calls; each method of the code ends by its own steps.
     */
    public void launchProgress() {
        ProgressHandler outer = STORED.get();
        STORED.set(this);
        status = Status.RUNNING;
        statusSet = false;
        try {
            do {
                oracle.sysman.emSDK.view.util.AdfUtil.invokeEL(method, argTypes == null ? new Class[0] : argTypes, args == null ? new Object[0] : args);
            } while (statusSet && status == Status.RUNNING);
            if (!statusSet) {
                status = Status.COMPLETED;
            }
        } catch (RuntimeException e) {
            setStatus(Status.FAILED);
            throw e;
        } finally {
            STORED.set(outer);
        }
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

    /** Whether the running method has set the status (launchProgress calls it back while it is RUNNING). */
    private boolean statusSet;

    public void setStatus(Status status) {
        this.status = status;
        this.statusSet = true;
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
