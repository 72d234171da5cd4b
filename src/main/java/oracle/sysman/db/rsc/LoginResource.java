/*
 * Provides the labels and validation messages of a database login form: username, password,
 * connect string, role, database, the preferred-credential choice and an error heading.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

public class LoginResource extends ListResourceBundle {
	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Keys are case-sensitive, so "userName" and "username" are separate entries that both read
	 * "Username".
	 */
	static final Object[][] contents = { 
			{ "userName", "Username" }, 
			{ "password", "Password" },
			{ "connectString", "Connect String" },
			{ "role", "Connect As" },
			{ "database", "Database" }, 
			{ "prefCheck", "Save as Preferred Credential" },
			{ "userNameError", "Username must be specified." },
			{ "passwordError", "Password must be specified." },
			{ "roleError", "Role must be specified." },
			{ "mainText", "Please correct the following errors:" },
			{ "username", "Username" },
			{ "error", "Error" }, { "connectStringError", "Connect string must be specified." } };
}
