/*
 * Defines what a progress consumer supplies so ProgressHandler can run its work: one-shot work
 * through performAction or stepwise work through performStepAction, plus step names, display
 * messages and the navigation outcomes for success, failure and exceptions.
 */
package oracle.sysman.db.config.ui.progress;

import java.util.ArrayList;
import java.util.HashMap;

public interface IProgressIntg
{
	public String getProgressHandlerEL();
	public String performStepAction() throws Exception;
	public ArrayList<String> getProgressStepNames();
	public String onProgressActionSuccess();
	public String onProgressActionFailure();
	public String onProgressException(Exception e);
	public HashMap<String,String> getDisplayMessages();
	public boolean performAction() throws Exception;
	public String getCurrentMessage();
	
	public static final String TASK_NAME = "TASK_NAME";


	/**
	 * Keys, like TASK_NAME, looked up in the map returned by getDisplayMessages.
	 */
	public static final String COMPLETED_MESSAGE = "COMPLETED_MESSAGE";
	public static final String COMPLETED_WITH_WARNINGS_MESSAGE = "COMPLETED_WITH_WARNINGS_MESSAGE" ;
	public static final String FAILED_MESSAGE = "FAILED_MESSAGE";
	/**
	 * Results of performStepAction; ProgressHandler treats any string other than the first three
	 * like COMPLETED_WITH_IGNORE_WARNINGS.
	 */
	public static final String CONTINUE = "CONTINUE";
	public static final String COMPLETED_SUCCESSFULLY = "COMPLETED_SUCCESSFULLY";
	public static final String COMPLETED_UNSUCCESSFULLY = "COMPLETED_UNSUCCESSFULLY";
	public static final String COMPLETED_WITH_IGNORE_WARNINGS = "COMPLETED_WITH_IGNORE_WARNINGS";
	public static final String COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE = "COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE";

}
