// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Verb (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public interface Verb {
    default int execute(oracle.sysman.emSDK.emCLI.Command a0, java.io.PrintStream a1, java.io.PrintStream a2) { return 0; }
}
