// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.JobCredRecord (the server is not available here).
package oracle.sysman.emSDK.creds;

public class JobCredRecord {
    public JobCredRecord() {}
    public JobCredRecord(String a0, String a1, String a2, String a3, oracle.sysman.emSDK.creds.CredRowRecord[] a4) {}
}
