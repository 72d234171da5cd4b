// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.DBHostCredsBean (the server is not available here).
package oracle.sysman.emSDK.creds;

public class DBHostCredsBean {
    public DBHostCredsBean() {}
}
