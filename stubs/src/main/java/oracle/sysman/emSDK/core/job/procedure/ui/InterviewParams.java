// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.ui;

public class InterviewParams {

    public java.util.Map<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference> get(String str) {
        return new java.util.HashMap<>();
    }

    public void put(String str, String str2) {
    }
}
