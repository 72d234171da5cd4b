// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.OSChannel (the server is not available here).
package oracle.sysman.emSDK.agent.channel;

public class OSChannel {
    public OSChannel() {}
    public int errorValue() { return 0; }
    public void runCommand(String a0, Object a1, Object a2, boolean a3, boolean a4, int a5, boolean a6) throws java.io.IOException, InterruptedException { }
    public void setStdinInput(String a0) { }
    public String stderrOutput() { return null; }
    public String stdoutOutput() { return null; }
    public void terminate() { }
}
