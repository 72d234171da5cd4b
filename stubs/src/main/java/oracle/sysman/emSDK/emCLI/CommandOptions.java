// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.CommandOptions (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class CommandOptions {
    public CommandOptions() {}
    public CommandOptions(String a0) {}
    public CommandOptions(String a0, java.util.Map a1) {}
    private Object m_clientNewline;
    public void allowSeparators(String a0) { }
    public void allowUnrecognizedArgs() { }
    public boolean getBooleanArg(String a0) { return false; }
    public Object getClientNewline() { return m_clientNewline; }
    public int getIntegerArg(String a0) { return 0; }
    public String getMultipleStringArg(String a0) { return null; }
    public int getOptionErrCode() { return 0; }
    public String getOptionMessages() { return null; }
    public String getStringArg(String a0) { return null; }
    public java.util.Map getUnrecognizedArgs() { return null; }
    public int readOptions(java.util.List a0, java.util.Locale a1) { return 0; }
    public void setClientNewline(Object a0) { m_clientNewline = a0; }
}
