/*
 * Drives the SDK progress dialog handler as a state machine kept in that handler's integer value.
 * launchProgress takes the consumer's display messages, builds a fresh SDK handler set to STARTING
 * and binds its callback to performProgressAction through EL. Each callback handles the current
 * state. In single-step mode the RUNNING call runs performAction once; in multi-step mode it calls
 * performStepAction and stays RUNNING while the consumer returns CONTINUE. The outcome is kept in
 * m_lastActionStatus, which onReturnFromProgress reads when the dialog closes, so
 * registerProgressConsumer must be called before launching.
 */
package oracle.sysman.db.config.ui.progress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ProgressHandler
{
	public static enum CloseDlgBehavior
	{
		CLOSE_ON_COMPLETE,
		SHOW_AUTOCLOSE_OPTION,
		NONE
	}

	/**
	 * Success action outcome handed to every SDK handler built by renewProgressHandler.
	 */
	private static String RETURN_FROM_PROGRESS = "return_from_progress";
	/**
	 * Replaced on every launch; its value field holds the current state code.
	 */
	private oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler m_progressHandler = null;
	private IProgressIntg m_progressConsumer = null;
	private String m_successAction = null;
	private ResourceBundle m_configBundle = null;
	/**
	 * Set when the RUNNING step throws, then passed to onProgressException on the next callback.
	 */
	private Exception m_lastActionException = null;
	/**
	 * Outcome of the last run; reset to COMPLETE on launch and read by onReturnFromProgress.
	 */
	private int m_lastActionStatus = COMPLETE;
	/**
	 * Consumer's display messages, captured at launch; renewProgressHandler and the exception path
	 * read them.
	 */
	private HashMap<String,String> m_statusMessages = null; 


	/**
	 * State codes stored as the SDK handler's value; COMPLETE is 0 and the rest are distinct
	 * negative numbers.
	 */
	private static int COMPLETE = 0;
	private static int STARTING = -5;
	private static int RUNNING = -9;
	private static int COMPLETED_WITH_EXCEPTION = -8;
	private static int COMPLETED_WITH_WARNINGS = -7;
	private static int COMPLETED_SUCCESSFULLY = -6;
	private static int COMPLETED_WITH_IGNORE_WARNINGS = -10;
	/**
	 * Set only by launchProgress(boolean); the no-argument launchProgress never resets it, so a
	 * later plain launch keeps the previous mode.
	 */
	private boolean m_multiStep = false;

	/**
	 * Also decides whether a run that ends with warnings shows a COMPLETED or a FAILED status.
	 */
	private CloseDlgBehavior m_closeBehvr = CloseDlgBehavior.CLOSE_ON_COMPLETE;

	private static final Log4jLogger s_log = Log4jLogger.getInstance(ProgressHandler.class);


	//Outcome returned once the progress dialog has been launched.
	public static final String PROGRESS_LAUNCHED ="progressLaunched";

	public ProgressHandler()
	{
		// The bundle loaded here can be replaced later through setConfigBundle.
		Locale locale = NLSUtil.getClientLocale();
		m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
	}

	public String launchProgress()
	{
		// Must come before renewProgressHandler, which reads TASK_NAME and FAILED_MESSAGE from
		// m_statusMessages.
		m_statusMessages = m_progressConsumer.getDisplayMessages();
		renewProgressHandler();
		// Clears the previous run's outcome so onReturnFromProgress for the new run does not act
		// on it.
		m_lastActionException = null;
		m_lastActionStatus = COMPLETE;
		m_progressHandler.launchProgress();
		s_log.info("launchProgress : progress dialog launched.");
		// Same text as PROGRESS_LAUNCHED.
		return "progressLaunched";
	}

	//-------------------------------------------------------------------------------------------------
	// This should be called for a progress dialog that uses multiple actions to perform a complete task.
	//-------------------------------------------------------------------------------------------------
	public String launchProgress(boolean isMultiStep)
	{
		m_multiStep = isMultiStep;
		return launchProgress();
	}
	//--------------------------------------------------------------------------------------------
	// Callback invoked by the progress dialog; advances the progress state machine one step.
	//--------------------------------------------------------------------------------------------
	public void performProgressAction() throws Exception
	{
		s_log.info("performProgressAction : in");
		// The first callback only shows the start message; the work runs on the next callback,
		// after the value becomes RUNNING.
		if (m_progressHandler.getValue() == STARTING)
		{
			String strtMsg = "";
			if (!m_multiStep)
			{
				ArrayList<String> stepNames = m_progressConsumer.getProgressStepNames();
				for(String stepName:stepNames)
				{
					// Each name is preceded by a newline, so steps "Stop" and "Start" give
					// "\nStop\nStart".
					strtMsg = strtMsg + "\n" + stepName;
				}
			}
			else
			{
				strtMsg = m_progressConsumer.getCurrentMessage();
			}
			m_progressHandler.setCurrentMessage(strtMsg);
			m_progressHandler.setValue(RUNNING);
			m_progressHandler.setStatus(oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.Status.RUNNING);
		}
		else
			if (m_progressHandler.getValue() == RUNNING)
			{
				try
				{
					if(!m_multiStep)
					{
						// true leads to COMPLETED_SUCCESSFULLY and false to
						// COMPLETED_WITH_WARNINGS; the next callback shows the matching message.
						boolean bval = m_progressConsumer.performAction();
						if (bval)
						{
							m_lastActionStatus = COMPLETED_SUCCESSFULLY;
							m_progressHandler.setValue(m_lastActionStatus);
						}
						else
						{
							m_lastActionStatus = COMPLETED_WITH_WARNINGS;
							m_progressHandler.setValue(m_lastActionStatus);
						}
					}
					else
					{
						String result = m_progressConsumer.performStepAction();
						// Message and task name are refreshed from the consumer after every step.
						m_progressHandler.setCurrentMessage(m_progressConsumer.getCurrentMessage());
						m_progressHandler.setTaskName(m_progressConsumer.getDisplayMessages().get(IProgressIntg.TASK_NAME));

						if (result.equals(IProgressIntg.CONTINUE))
						{
							// Keeping the value RUNNING makes the next callback run the next step.
							m_lastActionStatus = RUNNING;
						}
						else if (result.equals(IProgressIntg.COMPLETED_SUCCESSFULLY) )
						{
							m_lastActionStatus = COMPLETED_SUCCESSFULLY;
						}
						else if (result.equals(IProgressIntg.COMPLETED_UNSUCCESSFULLY))
						{
							m_lastActionStatus = COMPLETED_WITH_WARNINGS;
						}
						else //result is COMPLETED_WITH_IGNORE_WARNINGS
						{
							// A null result throws NullPointerException at equals above, which the
							// catch below turns into the exception path.
							m_lastActionStatus =  COMPLETED_WITH_IGNORE_WARNINGS;
						}
						m_progressHandler.setValue(m_lastActionStatus);
					}
				}
				catch(Exception ex)
				{
					m_lastActionStatus = COMPLETED_WITH_EXCEPTION;
					m_progressHandler.setFailureMessage(ex.getMessage());
					m_progressHandler.setValue(m_lastActionStatus);
					// Shown as the FAILED_MESSAGE text, then " : ", then the exception message.
					m_progressHandler.setCurrentMessage(m_statusMessages.get(IProgressIntg.FAILED_MESSAGE) + " : " + ex.getMessage());
					m_lastActionException = ex;
					s_log.error("performProgressAction Exception : " + ex.getMessage());
				}
			}
			else
				if (m_progressHandler.getValue() == COMPLETED_SUCCESSFULLY) 
				{
					m_progressHandler.setCurrentMessage(m_progressConsumer.getDisplayMessages().get(IProgressIntg.COMPLETED_MESSAGE));
					// COMPLETE matches none of these branches, so later callbacks do nothing;
					// m_lastActionStatus still keeps the outcome.
					m_progressHandler.setValue(COMPLETE);
					m_progressHandler.setStatus(oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.Status.COMPLETED);
				}
				else
					if (m_progressHandler.getValue() == COMPLETED_WITH_EXCEPTION)  
					{
						// The string this returns is not used.
						m_progressConsumer.onProgressException(m_lastActionException);
						m_progressHandler.setValue(COMPLETE);
						m_progressHandler.setStatus(oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.Status.FAILED);
					}
					else
						if (m_progressHandler.getValue() == COMPLETED_WITH_WARNINGS) 
						{
							m_progressHandler.setCurrentMessage(m_progressConsumer.getDisplayMessages().get(IProgressIntg.COMPLETED_WITH_WARNINGS_MESSAGE));
							m_progressHandler.setValue(COMPLETE);
							// With SHOW_AUTOCLOSE_OPTION or NONE a run with warnings ends with
							// FAILED status.
							if (m_closeBehvr == CloseDlgBehavior.CLOSE_ON_COMPLETE)
							{
								m_progressHandler.setStatus(oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.Status.COMPLETED);
							}
							else
							{
								m_progressHandler.setStatus(oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.Status.FAILED);
							}    	   
						}
						else
							if (m_progressHandler.getValue() == COMPLETED_WITH_IGNORE_WARNINGS) 
							{
								m_progressHandler.setCurrentMessage(m_progressConsumer.getDisplayMessages().get(IProgressIntg.COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE));
								m_progressHandler.setValue(COMPLETE);
								m_progressHandler.setStatus(oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.Status.COMPLETED);
							}
		s_log.info("performProgressAction : out");
	}
	//-------------------------------------------------------
	// This method controls the page navigation after success.
	//--------------------------------------------------------
	public String onReturnFromProgress()
	{
		s_log.info("onReturnFromProgress in : m_lastActionStatus = " + m_lastActionStatus);
		// Ignored warnings navigate like success; an exception, or a close while still RUNNING in
		// multi-step mode, falls through and returns null.
		if (m_lastActionStatus == COMPLETED_SUCCESSFULLY || m_lastActionStatus == COMPLETED_WITH_IGNORE_WARNINGS)
		{
			s_log.info("onReturnFromProgress : returning onSuccessfulAction");
			return m_progressConsumer.onProgressActionSuccess();
		}
		else if (m_lastActionStatus == COMPLETED_WITH_WARNINGS)
		{
			s_log.info("onReturnFromProgress : returning onUnsuccessfulAction");
			return m_progressConsumer.onProgressActionFailure();
		}
		else
		{
			s_log.info("onReturnFromProgress : returning null");
		}
		s_log.info("onReturnFromProgress : returning null");
		return null;
	}
	//-----------------------------------------------
	// This method should be called before launching.
	//-----------------------------------------------
	public void registerProgressConsumer(IProgressIntg aProgressConsumer)
	{
		m_progressConsumer = aProgressConsumer;
	}
	//---------------------------------------------------
	// Creates and configures a new underlying handler.
	//---------------------------------------------------
	public void renewProgressHandler()
	{
		s_log.info("renewProgressHandler : in");
		m_progressHandler = null;
		// A new SDK handler per launch keeps no state from an earlier run.
		m_progressHandler = new oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler();
		//Get the EL for the progress handler for the particular progress dialog
		//to be launched from the consumer.
		String progHandlerEL = m_progressConsumer.getProgressHandlerEL();
		if (progHandlerEL == null)
		{
			// With this default the callback EL becomes
			// "#{pageFlowScope.progressHandler.performProgressAction}".
			progHandlerEL = "pageFlowScope.progressHandler";
		}
		m_progressHandler.setMethod("#{" + progHandlerEL +".performProgressAction}");
		m_progressHandler.setOnDlgCloseMethod("#{" + progHandlerEL + ".onReturnFromProgress}");
		m_progressHandler.setDisplayAllProgressTexts(true);
		// Requires m_statusMessages to be non-null, which launchProgress arranges.
		m_progressHandler.setTaskName(m_statusMessages.get(IProgressIntg.TASK_NAME));
		// Starting at STARTING sends the first callback into the start-message branch.
		m_progressHandler.setValue(STARTING);

		m_progressHandler.setFailureMessage(m_statusMessages.get(IProgressIntg.FAILED_MESSAGE));
		m_progressHandler.setSuccessAction(RETURN_FROM_PROGRESS);
		m_progressHandler.setCloseDlgBehavior(getCloseDlgBhvr(m_closeBehvr));
		s_log.info("renewProgressHandler : out");
	}

	public void setConfigBundle(ResourceBundle bundle)
	{
		m_configBundle = bundle;
	}

	public void setStatusMessages(HashMap<String,String> strMsgs)
	{
		// launchProgress overwrites this with the consumer's display messages.
		m_statusMessages = strMsgs;
	}

	public HashMap getStatusMessages()
	{
		return m_statusMessages;
	}


	//------------------------------------------------------------------------
	// Method to set the close dialog behavior. The default is CLOSE_ON_COMPLETE.
	//------------------------------------------------------------------------
	public void setCloseBehvr(CloseDlgBehavior closeBehvr)
	{
		m_closeBehvr = closeBehvr;
	}

	public CloseDlgBehavior getCloseBehvr()
	{
		return m_closeBehvr;
	}


	/**
	 * Maps the local enum onto the SDK enum; null and CLOSE_ON_COMPLETE both map to
	 * CLOSE_ON_COMPLETE.
	 */
	private oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.CloseDlgBehavior getCloseDlgBhvr(CloseDlgBehavior closeBehvr)
	{
		if (closeBehvr == CloseDlgBehavior.NONE)
		{
			return oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.CloseDlgBehavior.NONE;
		}
		else 
			if (closeBehvr == CloseDlgBehavior.SHOW_AUTOCLOSE_OPTION)
			{
				return oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.CloseDlgBehavior.SHOW_AUTOCLOSE_OPTION;
			}
			else //Default is CloseDlgBehavior.CLOSE_ON_COMPLETE
			{
				return oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE;
			}
	}



}
