// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.defn.VariableDef (the server is not available here).
package oracle.sysman.emSDK.core.job.defn;

public class VariableDef {

    public static final String Type = "Type";
}
