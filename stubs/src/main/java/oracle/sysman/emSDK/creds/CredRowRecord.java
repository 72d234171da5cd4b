// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.CredRowRecord (the server is not available here).
package oracle.sysman.emSDK.creds;

public class CredRowRecord {
    public CredRowRecord() {}
    public CredRowRecord(String a0, String a1) {}
}
