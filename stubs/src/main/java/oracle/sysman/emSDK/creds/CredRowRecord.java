// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.CredRowRecord (the server is not available here).
package oracle.sysman.emSDK.creds;

public class CredRowRecord {
    private String m_name;
    private String m_value;
    public CredRowRecord() {}
    public CredRowRecord(String name, String value) { m_name = name; m_value = value; }
    public String getName() { return m_name; }
    public String getValue() { return m_value; }
}
