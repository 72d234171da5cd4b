// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

public class TargetControlsStandards {

    public static final String TARGET_TYPE_KEY = "TARGET_TYPE_KEY";
}
