// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.ui;

public class InterviewParams {

    public Object get(String str) {
        return null;
    }

    public void put(String str, Object str2) {
    }
}
