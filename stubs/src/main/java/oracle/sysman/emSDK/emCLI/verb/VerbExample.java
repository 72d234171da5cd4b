// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.VerbExample (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class VerbExample {
    public VerbExample() {}
    // An example as the definition keeps it: its description key and the command line (as a key with no bundle).
    public static oracle.sysman.emSDK.emCLI.NLSKey[] addExample(oracle.sysman.emSDK.emCLI.NLSKey description, String commandLine) {
        return new oracle.sysman.emSDK.emCLI.NLSKey[] { description, new oracle.sysman.emSDK.emCLI.NLSKey(null, commandLine) };
    }
}
