/*
 * Gives the English labels, test results and validation messages for creating, editing, viewing
 * and testing database links, as rows of a ListResourceBundle.
 */
package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

public class DbLinkMsg extends ListResourceBundle {

	/**
	 * Returns the contents array itself for ListResourceBundle to index by key.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * EDIT_HEADER and VIEW_HEADER are two-argument patterns joined by a dot. The text of
	 * EDIT_HEADER ends with a space that a formatted header keeps. DBLINK_TEST_FAIL_SQL_ERROR ends
	 * in a colon and a space, leaving room for error text to be appended after it.
	 */
	static final Object[][] contents = {
		{ "CREATE_HEADER", "Create Database Link" },	
		{ "EDIT_HEADER", "Edit Database Link: {0}.{1} " },
		{ "VIEW_HEADER", "View Database Link: {0}.{1}" },
		{ "TEST", "Test" },
		{ "PUBLIC_TEXT", "Public - This database link is available to all users." },
		{ "CONNECT_AS", "Connect As" }, 
		{ "DBLINK_NET_SERVICE_NAME", "Net Service Name" },
		{ "CONNECTED_USER", "Connected User" },
		{ "CURRENT_USER", "Current User" },
		{ "FIXED_USER", "Fixed User" },
		{ "USER", "User" },
		{ "USERNAME", "Username" },
		{ "PASSWORD", "Password" }, 
		{ "CONFIRM_PASSWORD", "Confirm Password" },
		{ "DBLINK_INTERNAL_ERROR", "Internal Error" }, 			
		{ "DBLINK_INVALID_CONNECTION_OR_DBLINK_NAME", "There is no database connection." }, 
		{ "DBLINK_TEST_FAIL", "The Database Link is not active." }, 
		{ "DBLINK_TEST_OK", "The Database Link is active." }, 
		{ "DBLINK_TEST_FAIL_SQL_ERROR", "The test failed due to the following SQL error: " }, 
		{ "NEED_SPECIFY_DBLINK_NAME", "The database link name must be specified" }, 
		{ "NEED_SPECIFY_SERVICE_NAME", "The net service name must be specified" },
		{ "NEED_SPECIFY_USERNAME", "The username must be specified" }, 
		{ "NEED_SPECIFY_PASSWORD", "The password must be specified" }, 
		{ "NEED_SPECIFY_PASSWORD_MATCH", "The confirm password must be specified and it must match the one specified above." }, 
		{ "NO_NEED_SPECIFY_PASSWORD", "Fixed user not chosen; There is no need for specifying password." }, 
		{ "NO_NEED_SPECIFY_USERNAME", "Fixed user not chosen; There is no need for specifying username." },
	};
}
