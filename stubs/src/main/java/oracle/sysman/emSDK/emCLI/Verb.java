// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Verb (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public interface Verb {
    // Runs the verb on the command given, writing to the client's output and error streams; 0 on success.
    int execute(Command command, java.io.PrintStream out, java.io.PrintStream err);
}
