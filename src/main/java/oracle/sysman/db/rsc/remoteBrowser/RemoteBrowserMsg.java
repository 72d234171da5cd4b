/*
 * Supplies the English texts of the remote file browser screens as a ListResourceBundle: window
 * titles, buttons, host-credential prompts, table column headings, progress notes and error or
 * information messages. Callers look a text up by a key from RemoteBrowserMsgID. ResourceBundle
 * reads the contents table once, on the first lookup, into a map from key to text, and answers
 * later lookups from that map. The bundle is found by its class name, so moving or renaming this
 * class changes the base name every lookup must pass.
 */
package oracle.sysman.db.rsc.remoteBrowser;

import java.util.ListResourceBundle;

/**
 * A lookup for a key with no row here throws MissingResourceException unless a parent bundle holds
 * that key. A null key or text in the table raises NullPointerException when the table is loaded.
 * If a key appeared twice, the later row would replace the earlier one.
 */
public class  RemoteBrowserMsg extends ListResourceBundle
{
	/**
	 * Returns the shared static table itself rather than a copy, so the same array object comes
	 * back on every call.
	 */
	public Object[][] getContents()
	{
		// Rows whose text holds {0} expect one argument. For example, formatting TYPE_FILE with
		// "a.txt" gives "File: a.txt", and ERR_INVALID_DIRECTORY with "/tmp/x" gives "The
		// directory /tmp/x could not be accessed...". The \" in INFO_MORE_THAN_2000_ITEMS are Java
		// string escapes, so users see plain double quotes around Search.
		return contents;
	}
	/**
	 * Each row pairs a key with its text. Texts that hold {0} are patterns for MessageFormat, so a
	 * literal apostrophe in them starts a quoted section and must be doubled. For example,
	 * INFO_NO_ITEMS_MATCHING_SEARCH writes "don''t" so that MessageFormat shows a single
	 * apostrophe.
	 */
	static final Object[][] contents = {
		// BEGIN Title Message Set
		{RemoteBrowserMsgID.REMOTE_FILE_BROWSER,	"Remote File Browser" },
		{RemoteBrowserMsgID.SELECT_FILE,	"Search and Select: File" },
		{RemoteBrowserMsgID.SELECT_DIR,	"Search and Select: Directory" },
		{RemoteBrowserMsgID.SELECT_FILE_OR_DIR,	"Search and Select: File or Directory" },
		{RemoteBrowserMsgID.SELECT_LIST_FILE,	"Search and List: File" },
		{RemoteBrowserMsgID.SELECT_LIST_DIR,	"Search and List: Directory" },
		{RemoteBrowserMsgID.SELECT_LIST_FILE_OR_DIR,	"Search and List: File or Directory" },
		{RemoteBrowserMsgID.CLOSE,	"Close" },
		{RemoteBrowserMsgID.CANCEL,	"Cancel" },
		{RemoteBrowserMsgID.SELECT,	"Select" },
		{RemoteBrowserMsgID.CONTINUE,	"Continue" },
		{RemoteBrowserMsgID.ERROR,	"Error" },
		{RemoteBrowserMsgID.INFO,	"Information" },
		{RemoteBrowserMsgID.SEARCH,	"File or Directory Name" },
		{RemoteBrowserMsgID.GO,	"Go" },
		{RemoteBrowserMsgID.SEARCH_TIP,	"This search is case sensitive. Use * or % as wildcard." },
		{RemoteBrowserMsgID.DIRECTORY_TIP,	"Directory path only, no wildcard." },

		{RemoteBrowserMsgID.SHOW_PROGRESS,	"Processing: Remote Directories" },
		{RemoteBrowserMsgID.PROCESS_DIR,	"Retrieving directories information" },
		{RemoteBrowserMsgID.PROCESS_INFO,	"This may take several minutes. Click Cancel to abort this operation and dismiss the popup window."},

		{RemoteBrowserMsgID.HOST_TITLE,	"Host Credentials" },
		{RemoteBrowserMsgID.HOST_INFO,	"Enter host credentials to browse the host file system." },
		{RemoteBrowserMsgID.HOST, "Host" },
		{RemoteBrowserMsgID.HOST_USER,	"Host Username" },
		{RemoteBrowserMsgID.HOST_USER_PASS,	"Host Username and Password" },
		{RemoteBrowserMsgID.CHANGE, "Change" },
		{RemoteBrowserMsgID.ERR_BAD_CREDS, "The username or password provided are invalid. Enter valid host credentials and click the Continue button." },

		{RemoteBrowserMsgID.CURRENT_DIRECTORY, "Current Directory" },
		{RemoteBrowserMsgID.SET_DIRECTORY, "Search in Directory" },
		{RemoteBrowserMsgID.DIRECTORY_CONTENTS, "Contents of the Directory." },

		{RemoteBrowserMsgID.FILE, "File"},
		{RemoteBrowserMsgID.TYPE_FILE, "File: {0}"},
		{RemoteBrowserMsgID.DIRECTORY, "Directory"},
		{RemoteBrowserMsgID.NO_ITEMS, "No Items Found."},
		{RemoteBrowserMsgID.NO_LS_DONE, "No Lookup Conducted."},
		{RemoteBrowserMsgID.NAME, "Name"},
		{RemoteBrowserMsgID.TYPE, "Type"},
		{RemoteBrowserMsgID.OWNER, "Owner"},
		{RemoteBrowserMsgID.GROUP, "Group"},
		{RemoteBrowserMsgID.SIZE, "Size(KB)" },
		{RemoteBrowserMsgID.LAST_MODIFIED, "Last Modified" },

		// Error Messages
		{RemoteBrowserMsgID.ERR_DIRECTORY, "An error has occurred when trying to access the specified directory."},
		{RemoteBrowserMsgID.ERR_INVALID_DIRECTORY, "The directory {0} could not be accessed. Check the directory name to be sure you have entered a valid directory."},
		{RemoteBrowserMsgID.ERR_NO_READ_DIRECTORY, "The directory {0} could not be read. The user may not have read permissions on this directory."},

		{RemoteBrowserMsgID.INFO_NO_ITEMS_MATCHING_SEARCH, "No item names were found that match the search criteria {0}. The search is a case-sensitive exact match search. Use the wildcard symbol (*) if you don''t want an exact match (i.e. *.txt will return all items that end in .txt)."},
		{RemoteBrowserMsgID.INFO_MORE_THAN_2000_ITEMS, "Only the first 2000 rows are retrieved. Use \"Search\" to refine the list."},
		{RemoteBrowserMsgID.INFO_SEARCH_CRITERIA, "Enter new search criteria."},

		// Resources for Repository Connection
		{RemoteBrowserMsgID.REP_CONNECTION, "Repository Connection" },
		{RemoteBrowserMsgID.ERR_NO_REPOSITORY_CONNECTION, "The Repository has been lost."},
		{RemoteBrowserMsgID.ERR_SQL_EXECUTION, "An error occurred when attempting to execute a SQL statement."},
		{RemoteBrowserMsgID.ERR_AGENT_KEY, "Agent" },
		{RemoteBrowserMsgID.ERR_WRONG_AGENT_VERSION, "The 10.2 agent is required to browse remote file systems.  This functionality is not available for the {0} version of the agent."}
	};
}
