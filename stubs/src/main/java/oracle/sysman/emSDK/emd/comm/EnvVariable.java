// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.EnvVariable (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class EnvVariable {
    public EnvVariable() {}
    private String m_name;
    private String m_text;
    private boolean m_flag;
    public EnvVariable(String name, String value) { this(name, value, false); }
    public EnvVariable(String name, String value, boolean flag) { m_name = name; m_text = value; m_flag = flag; }
    public String getName() { return m_name; }
    public String getValueString() { return m_text; }
    public String getValue() { return m_text; }
}
