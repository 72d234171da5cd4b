// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds (the server is not available here).
// A database credential: user name, password and role as given (attributes DBUserName, DBPassword, DBRole).
package oracle.sysman.emSDK.core.sec.credstore.types.db;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

public class DBCreds extends EMCredential {
    public static final String USERNAME = "DBUserName";
    public static final String PASSWORD = "DBPassword";
    public static final String ROLE = "DBRole";

    public DBCreds() { super("DBCreds", "oracle_database"); }

    public static DBCreds createDBCreds(String username, String password, String role) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        DBCreds c = new DBCreds();
        c.setString(USERNAME, username);
        c.setString(PASSWORD, password);
        c.setString(ROLE, role);
        return c;
    }

    public String getUsername() { return getString(USERNAME); }

    public String getPassword() { return getString(PASSWORD); }

    public String getRole() { return getString(ROLE); }
}
