// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Command (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emCLI;

public class Command {
    public Command() {}
    public java.util.Locale getLocale() { return null; }
    public java.util.List getOptions() { return new java.util.ArrayList<>(); }
    public String getVerbKey() { return null; }
    public boolean isJsonOutput() { return false; }
}
