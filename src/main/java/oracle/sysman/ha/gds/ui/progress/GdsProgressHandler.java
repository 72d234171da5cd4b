/*
 * Drives a progress dialog through a series of states for a registered IGdsProgressIntg consumer,
 * which does the actual work. launchProgress builds a new ProgressHandler whose
 * expression-language bindings point at performProgressAction and onReturnFromProgress. Each call
 * to performProgressAction moves the handler's integer value one state forward: STARTING, RUNNING,
 * an outcome state, then COMPLETE. The outcome is also kept in m_lastActionStatus, so
 * onReturnFromProgress can send control to the consumer's success or failure handler after the
 * dialog closes. registerProgressConsumer, and setCloseBehvr if it is wanted, must be called
 * before launchProgress.
 */
package oracle.sysman.ha.gds.ui.progress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class GdsProgressHandler
{
    public static final String PROGRESS_LAUNCHED = "progressLaunched";

    public static enum CloseDlgBehavior
    {
        CLOSE_ON_COMPLETE,
        SHOW_AUTOCLOSE_OPTION,
        NONE
    }

    private static String RETURN_FROM_PROGRESS = "return_from_progress";
    private ProgressHandler m_progressHandler = null;
    private IGdsProgressIntg m_progressConsumer = null;
    private ResourceBundle m_gdsBundle =  null;
    private Exception m_lastActionException = null;
    /**
     * Outcome of the latest run. It keeps its value after the handler value is reset to COMPLETE,
     * so onReturnFromProgress can still read it.
     */
    private int m_lastActionStatus = GdsProgressHandler.COMPLETE;
    private HashMap<String,String> m_statusMessages = null;

    /**
     * COMPLETE is zero and every other state is a distinct negative number, so
     * performProgressAction can test each state with ==.
     */
    private static int COMPLETE = 0;
    private static int STARTING = -5;
    private static int RUNNING = -9;
    private static int COMPLETED_WITH_EXCEPTION = -8;
    private static int COMPLETED_WITH_WARNINGS = -7;
    private static int COMPLETED_SUCCESSFULLY = -6;
    private static int COMPLETED_WITH_IGNORE_WARNINGS = -10;

    /**
     * Only launchProgress(boolean) sets this. The no-argument overload leaves it unchanged, so a
     * later plain launch reuses the previous mode.
     */
    private boolean m_multiStep = false;
    private CloseDlgBehavior m_closeBehvr = CloseDlgBehavior.NONE;


    private static final Log4jLogger s_log = Log4jLogger.getInstance(GdsProgressHandler.class);


    public GdsProgressHandler()
    {
        Locale locale = NLSUtil.getClientLocale();
        m_gdsBundle = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",locale);

    }

    public String launchProgress()
    {
        // The messages are loaded before the handler is rebuilt because renewProgressHandler reads
        // TASK_NAME and FAILED_MESSAGE from them.
        m_statusMessages = m_progressConsumer.getDisplayMessages() ;
        renewProgressHandler();
        // Clears the result of any earlier run so an old exception or outcome does not carry into
        // this one.
        m_lastActionException =null;
        m_lastActionStatus = GdsProgressHandler.COMPLETE;
        m_progressHandler.launchProgress();
        s_log.info("launchProgress : progress dialog launched.");

        return PROGRESS_LAUNCHED;
    }

    public String launchProgress(boolean isMultiStep)
    {
         m_multiStep = isMultiStep ;
         return launchProgress();
    }

    public void performProgressAction() throws Exception
    {
        s_log.info("performProgressAction : in");
        // Each call handles one state and sets the next one, so a run takes several calls. RUNNING
        // repeats for as long as a multi-step consumer answers CONTINUE.
        if(m_progressHandler.getValue() == STARTING)
        {
            // A single-step run shows every step name, each on its own line, so ["Add","Start"]
            // gives "\nAdd\nStart" and an empty list gives "". A multi-step run shows the
            // consumer's current message instead.
            String strtMsg = "" ;
            if(!m_multiStep)
            {
                ArrayList<String> stepNames = m_progressConsumer.getProgressStepNames();
                for (String stepName : stepNames)
                    strtMsg+= ("\n"+stepName);
            }
            else
                strtMsg = m_progressConsumer.getCurrentMessage();

            m_progressHandler.setCurrentMessage(strtMsg);
            m_progressHandler.setValue(RUNNING);
            m_progressHandler.setStatus(ProgressHandler.Status.RUNNING);
        }
        else if(m_progressHandler.getValue() == RUNNING)
        {
            try
            {
                if(!m_multiStep)
                {
                    // true records a clean success and false records a completion with ignored
                    // warnings. Both outcomes later lead to onProgressActionSuccess.
                    if(m_progressConsumer.performAction())
                    {
                        m_lastActionStatus = COMPLETED_SUCCESSFULLY ;
                        m_progressHandler.setValue(m_lastActionStatus);
                    }
                    else
                    {
                        m_lastActionStatus = COMPLETED_WITH_IGNORE_WARNINGS;
                        m_progressHandler.setValue(m_lastActionStatus);
                    }

                    // When the consumer's output is non-empty, it replaces the step list shown at
                    // the start.
                    if(!HaGdsUtil.isNullOrEmpty(m_progressConsumer.getProgressOutput()))
                        m_progressHandler.setCurrentMessage(m_progressConsumer.getProgressOutput());
                }
                else
                {
                    // Runs one step per call. The result string is mapped to the next handler
                    // value below, and CONTINUE keeps the value at RUNNING so the next call runs
                    // another step.
                    String result = m_progressConsumer.performStepAction();
                    m_progressHandler.setCurrentMessage(m_progressConsumer.getCurrentMessage());
                    // TASK_NAME is read again on each step, so any change the consumer makes to it
                    // shows up in the dialog.
                    m_progressHandler.setTaskName((String)m_progressConsumer.getDisplayMessages().get("TASK_NAME"));

                    // COMPLETED_UNSUCCESSFULLY maps to COMPLETED_WITH_WARNINGS, and any other
                    // string maps to COMPLETED_WITH_IGNORE_WARNINGS. A null result throws here and
                    // is handled by the catch as an exception.
                    if(result.equals(IGdsProgressIntg.CONTINUE))
                        m_lastActionStatus = RUNNING ;
                    else if(result.equals(IGdsProgressIntg.COMPLETED_SUCCESSFULLY))
                        m_lastActionStatus = COMPLETED_SUCCESSFULLY ;
                    else if(result.equals(IGdsProgressIntg.COMPLETED_UNSUCCESSFULLY))
                        m_lastActionStatus = COMPLETED_WITH_WARNINGS ;
                    else
                        m_lastActionStatus = COMPLETED_WITH_IGNORE_WARNINGS ;

                    m_progressHandler.setValue(m_lastActionStatus);
                }
            }
            catch(Exception ex)
            {
                // Any exception from the consumer ends the run. The exception is kept so that the
                // next call can pass it to onProgressException.
                m_lastActionStatus = COMPLETED_WITH_EXCEPTION ;
                m_progressHandler.setFailureMessage(ex.getMessage());
                m_progressHandler.setValue(m_lastActionStatus);
                m_progressHandler.setCurrentMessage(((m_statusMessages.get("FAILED_MESSAGE")+
                                                      " : "+ex.getMessage())));
                m_lastActionException = ex ;
                s_log.error("performProgressAction Exception : "+ex.getMessage());
            }
        }
        else if(m_progressHandler.getValue() == COMPLETED_SUCCESSFULLY)
        {
            // Each outcome state sets a final message, resets the value to COMPLETE and marks the
            // dialog finished, while m_lastActionStatus keeps the outcome.
            m_progressHandler.setCurrentMessage((String)m_progressConsumer.getDisplayMessages().get("COMPLETED_MESSAGE"));
            m_progressHandler.setValue(COMPLETE);
            m_progressHandler.setStatus(ProgressHandler.Status.COMPLETED);
        }
        else if(m_progressHandler.getValue() == COMPLETED_WITH_EXCEPTION)
        {
            // The consumer is given the stored exception, and its return value is not used.
            m_progressConsumer.onProgressException(m_lastActionException);
            m_progressHandler.setValue(COMPLETE);
            m_progressHandler.setStatus(ProgressHandler.Status.FAILED);
        }
        else if(m_progressHandler.getValue() == COMPLETED_WITH_WARNINGS)
        {
            m_progressHandler.setCurrentMessage((String)m_progressConsumer.getDisplayMessages().get("COMPLETED_WITH_WARNINGS_MESSAGE"));
            m_progressHandler.setValue(COMPLETE);
            m_progressHandler.setStatus(ProgressHandler.Status.COMPLETED);
        }
        else if(m_progressHandler.getValue() == COMPLETED_WITH_IGNORE_WARNINGS)
        {
            m_progressHandler.setCurrentMessage(
                (String)m_progressConsumer.getDisplayMessages().get("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE"));
            m_progressHandler.setValue(COMPLETE);
            m_progressHandler.setStatus(ProgressHandler.Status.COMPLETED);
        }

        s_log.info("performProgressAction : out");
    }

    public String onReturnFromProgress()
    {
        s_log.info("onReturnFromProgress in : m_lastActionStatus = "+m_lastActionStatus);

        // Both success-like outcomes go to the success handler. A run that is still RUNNING, or
        // that was never started, falls through and returns null.
        if((m_lastActionStatus == COMPLETED_SUCCESSFULLY) || (m_lastActionStatus == COMPLETED_WITH_IGNORE_WARNINGS))
        {
            s_log.info("onReturnFromProgress : returning onSuccessfulAction");
            return m_progressConsumer.onProgressActionSuccess();
        }
        else if((m_lastActionStatus == COMPLETED_WITH_WARNINGS) || (m_lastActionStatus == COMPLETED_WITH_EXCEPTION))
        {
            s_log.info("onReturnFromProgress : returning onUnsuccessfulAction");
            return m_progressConsumer.onProgressActionFailure();
        }

        s_log.info("onReturnFromProgress : returning null");
        s_log.info("onReturnFromProgress : returning null");

        return null;
    }

    public void registerProgressConsumer(IGdsProgressIntg progressConsumer)
    {
        m_progressConsumer = progressConsumer;
    }

    public void renewProgressHandler()
    {
        s_log.info("renewProgressHandler : in");
        m_progressHandler = null ;
        // A new ProgressHandler is made for each launch, so no state from an earlier run carries
        // over.
        m_progressHandler = new ProgressHandler();

        // When the consumer gives no EL path, the default is used, which yields bindings such as
        // "#{viewScope.progressHandler.performProgressAction}".
        String progHandlerEL = m_progressConsumer.getProgressHandlerEL();
        if(progHandlerEL == null)
            progHandlerEL = "viewScope.progressHandler";

        m_progressHandler.setMethod("#{"+progHandlerEL+".performProgressAction}");
        m_progressHandler.setOnDlgCloseMethod("#{"+progHandlerEL+".onReturnFromProgress}");
        m_progressHandler.setDisplayAllProgressTexts(true);
        m_progressHandler.setTaskName(m_statusMessages.get("TASK_NAME"));
        // Starting at STARTING makes the first performProgressAction call show the start message.
        m_progressHandler.setValue(GdsProgressHandler.STARTING);
        m_progressHandler.setFailureMessage(m_statusMessages.get("FAILED_MESSAGE"));
        m_progressHandler.setSuccessAction(RETURN_FROM_PROGRESS);
        m_progressHandler.setCloseDlgBehavior(getCloseDlgBhvr(m_closeBehvr));
        s_log.info("renewProgressHandler : out");
    }

    public void setGdsBundle(ResourceBundle m_gdsBundle)
    {
        this.m_gdsBundle = m_gdsBundle;
    }

    /**
     * A map set here is replaced by the consumer's display messages on the next launchProgress.
     */
    public void setStatusMessages(HashMap<String,String> m_statusMessages)
    {
        this.m_statusMessages = m_statusMessages;
    }

    public HashMap getStatusMessages()
    {
        return m_statusMessages;
    }

    public void setCloseBehvr(CloseDlgBehavior closeBehvr)
    {
        m_closeBehvr = closeBehvr;
    }

    public CloseDlgBehavior getCloseBehvr()
    {
        return m_closeBehvr;
    }

    /**
     * Maps the local enum onto the library's enum. Any value other than NONE or
     * SHOW_AUTOCLOSE_OPTION, null included, becomes CLOSE_ON_COMPLETE.
     */
    private ProgressHandler.CloseDlgBehavior getCloseDlgBhvr(CloseDlgBehavior closeBehvr)
    {
        if(closeBehvr == CloseDlgBehavior.NONE)
            return ProgressHandler.CloseDlgBehavior.NONE ;
        else if(closeBehvr == CloseDlgBehavior.SHOW_AUTOCLOSE_OPTION)
            return ProgressHandler.CloseDlgBehavior.SHOW_AUTOCLOSE_OPTION ;
        else
            return ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE ;

    }

}
