// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.KeyColumn (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** The value of a key column a threshold condition is set for. */
public class KeyColumn {
    private String m_value;
    public KeyColumn() {}
    public String getValue() { return m_value; }
}
