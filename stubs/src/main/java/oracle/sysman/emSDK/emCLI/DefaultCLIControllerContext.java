// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class DefaultCLIControllerContext {
    public DefaultCLIControllerContext() {}
    public DefaultCLIControllerContext(oracle.sysman.emSDK.emCLI.DefaultVerbHandler a0, oracle.sysman.emSDK.emCLI.DefaultVerbHandler a1, oracle.sysman.emSDK.emCLI.DefaultVerbHandler a2, oracle.sysman.emSDK.emCLI.DefaultVerbHandler a3) {}
    public DefaultCLIControllerContext(oracle.sysman.emSDK.emCLI.DefaultVerbHandler a0, oracle.sysman.emSDK.emCLI.DefaultVerbHandler a1, oracle.sysman.emSDK.emCLI.DefaultVerbHandler a2, oracle.sysman.emSDK.emCLI.DefaultVerbHandler a3, oracle.sysman.emSDK.emCLI.DefaultVerbHandler a4) {}
    public void registerHelpGroup(String a0, oracle.sysman.emSDK.emCLI.NLSKey a1) { }
    public Object registerVerbResourceProvider(String a0, Object a1) { return null; }
}
