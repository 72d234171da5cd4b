// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.DBHostCredsBean (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.creds;

public class DBHostCredsBean {
    public DBHostCredsBean() {}
}
