// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.util.param.AddonParameter (the server is not available here).
package oracle.sysman.emSDK.agent.util.param;

public class AddonParameter {
    public AddonParameter() {}
    public AddonParameter(String a0, boolean a1, boolean a2) {}
    public AddonParameter(String a0, boolean a1, boolean a2, boolean a3) {}
}
