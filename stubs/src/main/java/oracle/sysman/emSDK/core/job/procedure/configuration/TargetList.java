// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.TargetList (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class TargetList {

    public void add(oracle.sysman.emSDK.core.job.procedure.configuration.Target target) {
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.Target createTarget() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.Target createTarget(String str, String str2) {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> getValues() {
        return new java.util.ArrayList<>();
    }

    public void remove(int num) {
    }
}
