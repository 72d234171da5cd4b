// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.JobEngineConstants (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class JobEngineConstants {
    public JobEngineConstants() {}

    public static enum ValueType {
        LARGE;
    }
}
