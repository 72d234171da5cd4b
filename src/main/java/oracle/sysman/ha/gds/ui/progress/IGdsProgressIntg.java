/*
 * Contract a caller implements so that GdsProgressHandler can run its work and fill the progress
 * dialog. The implementer supplies messages, performs one action or a series of steps, and
 * receives the outcome callbacks.
 */
package oracle.sysman.ha.gds.ui.progress;

import java.util.ArrayList;
import java.util.HashMap;

public interface IGdsProgressIntg
{
    /**
     * TASK_NAME through FAILED_MESSAGE, and COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE below, are keys
     * that GdsProgressHandler reads from the getDisplayMessages map.
     */
    public static String TASK_NAME = "TASK_NAME";
    public static String COMPLETED_MESSAGE = "COMPLETED_MESSAGE";
    public static String COMPLETED_WITH_WARNINGS_MESSAGE = "COMPLETED_WITH_WARNINGS_MESSAGE";
    public static String FAILED_MESSAGE = "FAILED_MESSAGE";
    /**
     * CONTINUE through COMPLETED_WITH_IGNORE_WARNINGS are results that performStepAction may
     * return. Only the first three are matched, and any other value is treated as completed with
     * ignored warnings.
     */
    public static String CONTINUE = "CONTINUE";
    public static String COMPLETED_SUCCESSFULLY = "COMPLETED_SUCCESSFULLY";
    public static String COMPLETED_UNSUCCESSFULLY = "COMPLETED_UNSUCCESSFULLY";
    public static String COMPLETED_WITH_IGNORE_WARNINGS = "COMPLETED_WITH_IGNORE_WARNINGS";
    public static String COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE = "COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE";

    public String getProgressHandlerEL();

    public HashMap<String,String> getDisplayMessages();

    public String performStepAction() throws Exception ;

    public boolean performAction() throws Exception ;

    public ArrayList<String> getProgressStepNames();

    public String onProgressActionSuccess();

    public String onProgressActionFailure();

    public String onProgressException(Exception exception);

    public String getCurrentMessage();

    public String getProgressOutput();
}
