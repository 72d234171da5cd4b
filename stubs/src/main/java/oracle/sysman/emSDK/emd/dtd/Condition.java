// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.Condition (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class Condition {
    public Condition() {}
    private String m_critical;
    private String m_warning;
    public String getColumnName() { return null; }
    public String getCritical() { return m_critical; }
    public java.util.Vector getKeyColumns() { return null; }
    public int getOperator() { return 0; }
    public String getURL(javax.servlet.ServletContext a0, javax.servlet.ServletRequest a1, java.util.Map a2) { return null; }
    public String getWarning() { return m_warning; }
    public boolean isSatisified(javax.servlet.ServletContext a0, javax.servlet.ServletRequest a1, String a2, java.util.Map a3) { return false; }
    public void setCritical(String a0) throws org.xml.sax.SAXException { m_critical = a0; }
    public void setWarning(String a0) throws org.xml.sax.SAXException { m_warning = a0; }
}
