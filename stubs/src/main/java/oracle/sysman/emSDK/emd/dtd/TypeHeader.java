// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TypeHeader (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** The column types of a metric result, in column order. */
public class TypeHeader {
    private final java.util.Vector m_colTypes = new java.util.Vector();
    public TypeHeader() {}
    public void addColType(oracle.sysman.emSDK.emd.dtd.ColType a0) { m_colTypes.addElement(a0); }
    /** The position of the named column, -1 for a column the header doesn't have. */
    public int getColTypePos(String a0) {
        for (int i = 0; i < m_colTypes.size(); i++)
            if (((ColType) m_colTypes.elementAt(i)).getName().equals(a0)) return i;
        return -1;
    }
    public java.util.Vector getColTypes() { return m_colTypes; }
}
