// Stand-in for the management server SDK class oracle.sysman.emSDK.job.agent.RemoteOperation (the server is not available here).
// Collects the settings of a remote command; running it needs a management agent, which is not available here.
package oracle.sysman.emSDK.job.agent;

import java.io.InputStream;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class RemoteOperation {
    private String command;
    private String[] args;
    private String input;
    private InputStream inputStream;
    private EMCredentialReference credential;
    private boolean allowCommandBlocks;
    private boolean keepAlive;
    private boolean encodeOutput;
    private long outputSizeLimit;
    private int maxRuntimeSeconds;

    public RemoteOperation() {}

    public RemoteOperation setCommand(String command) { this.command = command; return this; }
    public RemoteOperation setArgs(String[] args) { this.args = args; return this; }
    public RemoteOperation setInput(String input) { this.input = input; return this; }
    public RemoteOperation setInputStream(InputStream in) { this.inputStream = in; return this; }
    public RemoteOperation setCredential(EMCredentialReference ref) { this.credential = ref; return this; }
    public RemoteOperation setAllowCommandBlocks(boolean allow) { this.allowCommandBlocks = allow; return this; }
    public RemoteOperation setKeepAlive(boolean keepAlive) { this.keepAlive = keepAlive; return this; }
    public RemoteOperation setEncodeOutput(boolean encode) { this.encodeOutput = encode; return this; }
    public RemoteOperation setOutputSizeLimit(long limit) { this.outputSizeLimit = limit; return this; }
    public RemoteOperation setMaxRuntimeSeconds(int seconds) { this.maxRuntimeSeconds = seconds; return this; }

    public String getCommand() { return command; }

    public int performSyncOperation() throws oracle.sysman.emSDK.job.AbortException, oracle.sysman.emSDK.agent.ClientException {
        throw new UnsupportedOperationException("Running '" + command + "' needs a management agent, which is not available here");
    }

    public void performAsyncOperation() throws oracle.sysman.emSDK.job.AbortException, oracle.sysman.emSDK.agent.ClientException {
        throw new UnsupportedOperationException("Running '" + command + "' needs a management agent, which is not available here");
    }

    /** The output of the operation run: none has run here (running one needs a management agent). */
    public String getOutput() {
        throw new IllegalStateException("'" + command + "' has not run: running it needs a management agent, which is not available here");
    }
    public void setEncodeInput(boolean a0) { }
}
