// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class TargetFilterBindVariable {

    public static final String BindVariableType = "BindVariableType";
}
