// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.db;

public class DBCreds {

    public static oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds createDBCreds(String str, String str2, String str3) {
        return null;
    }

    public String getPassword() {
        return null;
    }

    public String getRole() {
        return null;
    }

    public String getUsername() {
        return null;
    }
}
