// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.RemoteVerb (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class RemoteVerb {
    public RemoteVerb() {}
    public int execute(oracle.sysman.emSDK.emCLI.Command a0, java.io.PrintStream a1, java.io.PrintStream a2) { return 0; }
}
