// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.CLIMsg (the server is not available here).
package oracle.sysman.emSDK.emCLI;

// The command-line messages the verbs look up; a key it lacks is reported as missing.
public class CLIMsg extends java.util.ListResourceBundle {
    public CLIMsg() {}
    protected Object[][] getContents() {
        return new Object[][] {
            { "CLI-10014", "Cannot read the file {0}." },
            { "CLI-10200", "The target name {0} is too long." },
            { "CLI-10201", "The target type {0} is too long." },
            { "CLI-20001", "The verb failed." },
            { "CLI-20008", "You do not have the privilege to run this verb." },
            { "DUPLICATE_VALUE_ERR", "The value {0} is given more than once for -{1}." },
        };
    }
}
