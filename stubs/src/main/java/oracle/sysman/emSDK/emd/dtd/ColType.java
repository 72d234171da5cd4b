// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ColType (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class ColType {
    public ColType() {}
    private String m_name;
    private String m_type;
    public ColType(String name, String type) { m_name = name; m_type = type; }
    public String getName() { return m_name; }
    public String getType() { return m_type; }
    // The type's position in Metric.TYPES (-1 for a type not listed there).
    public int getTypeID() { return java.util.Arrays.asList(Metric.TYPES).indexOf(m_type); }
}
