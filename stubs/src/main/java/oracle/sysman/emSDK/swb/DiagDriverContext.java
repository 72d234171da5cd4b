// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.DiagDriverContext (the server is not available here).
package oracle.sysman.emSDK.swb;

public class DiagDriverContext {
    public DiagDriverContext() {}
    public java.util.Locale getLocale() { return null; }
    public String getTargetName() { return null; }
    public String getTargetType() { return null; }
    public String getTargetVersion() { return null; }
    public boolean isRemoteMonitored() { return false; }
}
