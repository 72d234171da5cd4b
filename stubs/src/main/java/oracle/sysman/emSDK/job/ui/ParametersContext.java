// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.ParametersContext (the server is not available here).
package oracle.sysman.emSDK.job.ui;

public class ParametersContext {
    private final java.util.Map<String, Object> attributes = new java.util.HashMap<>();

    public ParametersContext() {}
    public Object getAttribute(String name) { return attributes.get(name); }
    public int getDisplayMode() { return 0; }
    public oracle.sql.CLOB getLargeParameter(java.sql.Connection a0, String a1, String a2, boolean a3) { return null; }
    public String getSourceJobId() { return null; }
    public Object getUIAction() { return null; }
    public void setAttribute(String name, String value) { attributes.put(name, value); }
}
