// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Command (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class Command {
    public Command() {}
    public java.util.Locale getLocale() { return null; }
    public java.util.List getOptions() { return new java.util.ArrayList<>(); }
    public oracle.sysman.emSDK.emCLI.NLSKey getVerbKey() { return null; }
    public boolean isJsonOutput() { return false; }
}
