// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.util.param.AddonParameterList (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.util.param;

public class AddonParameterList {
    public AddonParameterList() {}
}
