// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.RemoteVerb (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

/** The client side of a verb that runs on the management server: it sends the command there, which is not here. */
public class RemoteVerb {
    public RemoteVerb() {}

    /** Refused: the verb's server side runs on the management server, which is not available here; nothing is sent or written. */
    public int execute(oracle.sysman.emSDK.emCLI.Command a0, java.io.PrintStream a1, java.io.PrintStream a2) {
        a2.println("The verb" + (a0.getVerbKey() == null ? "" : " " + a0.getVerbKey().getName()) + " runs on the management server, which is not available here");
        return 1;
    }
}
