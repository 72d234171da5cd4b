// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.CompositeTarget (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class CompositeTarget {
    public CompositeTarget() {}
    private String m_type;
    private String m_name;
    private Object m_association;
    public CompositeTarget(String type, String name, Object association) { m_type = type; m_name = name; m_association = association; }
    public Object getAssociation() { return m_association; }
    public String getName() { return m_name; }
    public String getType() { return m_type; }
}
