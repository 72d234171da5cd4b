// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.CLIMsg (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class CLIMsg {
    public CLIMsg() {}
}
