// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.ui;

/** The parameters an interview is launched with, as put. */
public class InterviewParams {
    private final java.util.Map<String, Object> params = new java.util.HashMap<>();

    public Object get(String name) {
        return params.get(name);
    }

    public void put(String name, Object value) {
        params.put(name, value);
    }
}
