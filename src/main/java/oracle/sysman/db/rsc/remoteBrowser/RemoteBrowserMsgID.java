/*
 * Holds the lookup keys for the remote file browser bundle as string constants, each equal to its
 * own name and each matched by a row in RemoteBrowserMsg. Callers pass these constants instead of
 * string literals, so a misspelt key fails at compile time rather than as a
 * MissingResourceException at run time.
 */
package oracle.sysman.db.rsc.remoteBrowser;

/**
 * The Message ID file for the RemoteBrowserMsg Message Bundle. Each message key will have an associated variable here
 * that corresponds as a constant to the key value it is associated with in the remoteBrowser bundle.
 **/
public class RemoteBrowserMsgID
{
	/**
	 * These are compile-time constants, so the compiler copies their values into every class that
	 * uses them. Changing a value without recompiling those classes leaves them looking up the old
	 * key, and a new value must also be added as a key row in RemoteBrowserMsg.
	 */
	public static final String REMOTE_FILE_BROWSER =           		"REMOTE_FILE_BROWSER";
	public static final String	SELECT_FILE =                      	"SELECT_FILE";
	public static final String	SELECT_DIR =							"SELECT_DIR";
	public static final String	SELECT_FILE_OR_DIR = 					"SELECT_FILE_OR_DIR";
	public static final String	SELECT_LIST_FILE =                   	"SELECT_LIST_FILE";
	public static final String	SELECT_LIST_DIR =						"SELECT_LIST_DIR";
	/**
	 * The SELECT_LIST keys map to "Search and List" titles, while the SELECT keys above map to
	 * "Search and Select" titles for the same three choices: file, directory, or either.
	 */
	public static final String	SELECT_LIST_FILE_OR_DIR =				"SELECT_LIST_FILE_OR_DIR";
	public static final String	CLOSE =                     			"CLOSE";
	public static final String	CANCEL =                        		"CANCEL";
	public static final String	SELECT =                   				"SELECT";
	public static final String	CONTINUE =							"CONTINUE";
	public static final String	ERROR =                               	"ERROR";
	public static final String	INFO =                     				"INFO";
	public static final String	SEARCH =                				"SEARCH";
	public static final String	GO =                         			"GO";
	public static final String	SEARCH_TIP =                			"SEARCH_TIP";
	public static final String	DIRECTORY_TIP =							"DIRECTORY_TIP";

	/**
	 * From here through ERR_BAD_CREDS the keys name the progress popup and the host-credential
	 * texts; the value on the following line is still just the constant's own name.
	 */
	public static final String	SHOW_PROGRESS =

		"SHOW_PROGRESS";
	public static final String	PROCESS_DIR =
		"PROCESS_DIR";
	public static final String	PROCESS_INFO =
		"PROCESS_INFO";
	public static final String	HOST_TITLE =
		"HOST_TITLE";
	public static final String	HOST_INFO =
		"HOST_INFO";
	public static final String	HOST =
		"HOST";
	public static final String	HOST_USER =
		"HOST_USER";
	public static final String	HOST_USER_PASS =
		"HOST_USER_PASS";
	public static final String	CHANGE =
		"CHANGE";
	public static final String	ERR_BAD_CREDS =
		"ERR_BAD_CREDS";
	public static final String CURRENT_DIRECTORY=				"CURRENT_DIRECTORY";
	public static final String SET_DIRECTORY=					"SET_DIRECTORY";
	public static final String DIRECTORY_CONTENTS=				"DIRECTORY_CONTENTS";
	public static final String FILE= 							"FILE";
	/**
	 * TYPE_FILE's text holds a {0} slot, so it must be formatted with one argument; FILE is the
	 * plain label and has no slot.
	 */
	public static final String TYPE_FILE=						"TYPE_FILE";
	public static final String DIRECTORY= 						"DIRECTORY";
	public static final String NO_ITEMS=						"NO_ITEMS";
	public static final String NO_LS_DONE=						"NO_LS_DONE";
	public static final String NAME="NAME";
	public static final String TYPE="TYPE";
	public static final String OWNER="OWNER";
	public static final String GROUP="GROUP";
	public static final String SIZE="SIZE";
	public static final String LAST_MODIFIED="LAST_MODIFIED";
	public static final String ERR_DIRECTORY=	                 	"ERR_DIRECTORY";
	/**
	 * ERR_INVALID_DIRECTORY, ERR_NO_READ_DIRECTORY, INFO_NO_ITEMS_MATCHING_SEARCH and
	 * ERR_WRONG_AGENT_VERSION name texts that each take one {0} argument; ERR_DIRECTORY just above
	 * them takes none.
	 */
	public static final String ERR_INVALID_DIRECTORY=			"ERR_INVALID_DIRECTORY";
	public static final String ERR_NO_READ_DIRECTORY=			"ERR_NO_READ_DIRECTORY";
	public static final String INFO_NO_ITEMS_MATCHING_SEARCH=	"INFO_NO_ITEMS_MATCHING_SEARCH";
	public static final String INFO_MORE_THAN_2000_ITEMS=		"INFO_MORE_THAN_2000_ITEMS";
	public static final String INFO_SEARCH_CRITERIA=			"INFO_SEARCH_CRITERIA";
	public static final String	REP_CONNECTION = 				"REP_CONNECTION";
	public static final String	ERR_NO_REPOSITORY_CONNECTION=	"ERR_NO_REPOSITORY_CONNECTION";

	public static final String	ERR_SQL_EXECUTION = 			"ERR_SQL_EXECUTION";
	/**
	 * ERR_AGENT_KEY maps to the single word "Agent" rather than to an error sentence.
	 */
	public static final String	ERR_AGENT_KEY = 				"ERR_AGENT_KEY";
	public static final String	ERR_WRONG_AGENT_VERSION = 		"ERR_WRONG_AGENT_VERSION";


}
