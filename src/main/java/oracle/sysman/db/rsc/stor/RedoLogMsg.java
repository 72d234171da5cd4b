/*
 * Supplies the default English text for redo log group pages, as a ListResourceBundle whose single
 * table pairs each key with a display string. Callers look keys up by their exact text, case
 * included. The rows cover group and member labels, log actions, validation errors, failure
 * messages and progress text for group creation.
 */
package oracle.sysman.db.rsc.stor;

import java.util.ListResourceBundle;

public class RedoLogMsg extends ListResourceBundle
{
	/**
	 * Returns the same static array on every call, and the base class loads it on the first
	 * lookup.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	/**
	 * Messages with {0} get a value from the caller: PAGE_HEADER_EDIT with 3 reads "Edit redo log
	 * group : Group 3". The FAILED_ rows put the caller's detail after the colon.
	 * ERROR_NEED_FILE_NAME and ERROR_NEED_FILE_DIR speak of all members at once, while the
	 * ERROR_ADD_ rows speak of one file.
	 */
	static final Object[][] contents = {
		{"SHOW_SQL", "Show SQL"},

		{"REDOLOG_GENERAL_TITLE", "Redo Log Group"},
		{"REDOLOG_CONFIRM_TITLE", "Confirmation"},

		//table header
		{"ACTIONS", "Actions"},
		{"REMOVE", "Remove"},

		
		{"PAGE_HEADER_CREATE", "Create redo log group"},
		{"PAGE_HEADER_EDIT", "Edit redo log group : Group {0}"},

		{"GROUP_NUM", "Group #"},
		{"FILE_SIZE", "File size"},
		{"THREAD_NUM", "Thread #"},
		{"REDO_LOG_MEMBERS", "Redo Log Members"},

		{"CREATE_REDO_LOG_MEMBER", "Add Redo Log Member"},
		{"EDIT_REDO_LOG_MEMBER", "Edit Redo Log Member: {0}"},
		{"CHECK_REUSE", "Reuse File"},

		{"ACTION_SWITCH_LOGFILE", "Switch logfile"},
		{"ACTION_FORCE_CHECKPOINT", "Force checkpoint"},
		{"ACTION_CLEAR_LOGFILE", "Clear logfile"},
		{"ACTION_SIZING_ADVICE", "Sizing advice"},
		{"FILE_NAME", "File Name"},
		{"FILE_DIR", "File Directory"},

		{"MSG_SUCCESSFULLY_CREATED", "Redo Log Group {0} is successfully created!"},
		{"UPDATE_MESSAGE", "Update Message"},

		{"ERROR_SPECIFY_GROUP_NUM", "Group # must be specified"},
		{"ERROR_NEED_MEMBER", "At least one redo log member must be specified"},
		{"ERROR_NEED_FILE_NAME", "All member file names must be specified"},
		{"ERROR_NEED_FILE_DIR", "All member directory paths must be specified"},
		{"ERROR_DUPLICATE_MEMBER", "Duplicate members are not allowed"},
		{"ERROR_ADD_NEED_FILE_NAME", "The file name must be specified"},
		{"ERROR_ADD_NEED_FILE_DIR", "The file directory must be specified"},
		{"ERROR_DUPLICATE_FILE", "The group already contains a file with this name and path"},
		{"DATABASE_ERROR", "Database Error"},
		{"CONFIRMATIONS", "Confirmations"},
		{"CONFIRM_DELETE", "You have chosen to delete redo log member {0}. Do you want to proceed?"},
		{"FAILED_SWITCH", "Failed to switch log file: {0}"},
		{"FAILED_FORCE_CHECKPOINT", "Failed to force checkpoint: {0}"},
		{"FAILED_CLEAR_LOGFILE", "Failed to clear the log file: {0}"},
		{"FAILED_GET_SWITCH_INTERVAL", "Failed to get the log switch interval: {0}"},
		{"FAILED_SWITCH_CONNECTION", "The attempt to switch the connection for Group {0} failed. Please connect to the instance of this group and issue the command again."},

		{"FILE_SIZE_UNIT", "File Size Unit"},

		{"CREATE_REDOLOG_PROC", "Processing: Create Redo Log Group"},
		{"PROCESS_CREATE", "Creating Redo Log Group ..."},
		{"PROCESS_CREATE_INFO", "Creating Redo Log Group in current database."},
		{"PROCESS_CREATE_INFO2", "This may take several minutes. This process is not cancellable."},
	};
}
