// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.OSChannel (the server is not available here).
package oracle.sysman.emSDK.agent.channel;

/** A command run on the host through the management agent, which is not here: no command runs, so none has output. */
public class OSChannel {
    public OSChannel() {}

    private static IllegalStateException noCommand() {
        return new IllegalStateException("No command ran: agent channels need a management agent, which is not available here");
    }

    public int errorValue() { throw noCommand(); }
    public void runCommand(String a0, Object a1, Object a2, boolean a3, boolean a4, int a5, boolean a6) throws java.io.IOException, InterruptedException {
        throw new java.io.IOException("Agent channels need a management agent, which is not available here");
    }
    public void setStdinInput(String a0) { }
    public String stderrOutput() { throw noCommand(); }
    public String stdoutOutput() { throw noCommand(); }
    public void terminate() { }
}
