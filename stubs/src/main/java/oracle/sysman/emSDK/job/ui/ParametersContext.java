// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.ParametersContext (the server is not available here).
package oracle.sysman.emSDK.job.ui;

public class ParametersContext {
    public ParametersContext() {}
    public Object getAttribute(String a0) { return null; }
    public int getDisplayMode() { return 0; }
    public oracle.sql.CLOB getLargeParameter(java.sql.Connection a0, String a1, String a2, boolean a3) { return null; }
    public String getSourceJobId() { return null; }
    public Object getUIAction() { return null; }
    public void setAttribute(String a0, String a1) { }
}
