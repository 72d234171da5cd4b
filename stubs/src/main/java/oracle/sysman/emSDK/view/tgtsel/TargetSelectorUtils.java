// Stand-in for the management server SDK class oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils (the server is not available here).
package oracle.sysman.emSDK.view.tgtsel;

public class TargetSelectorUtils {

    public static void setTargetSelectorParameters(oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean targetSelectorUIBean) {
    }
}
