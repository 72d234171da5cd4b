// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class TestHostCredsContext extends EMTestContext {
    private final String command;

    /** A host credential test of the given type that runs the given command. */
    public TestHostCredsContext(String testType, String command) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        super(testType);
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
