// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.util.param.AddonParameterList (the server is not available here).
package oracle.sysman.emSDK.agent.util.param;

public class AddonParameterList {
    public AddonParameterList() {}
}
