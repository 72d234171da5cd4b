// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.state.TargetData (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.state;

public class TargetData {

    public static void setTargetDataStale() {
    }
}
