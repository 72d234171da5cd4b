// Stand-in for the management server SDK class oracle.sysman.emSDK.job.dtd.Parameter (the server is not available here).
package oracle.sysman.emSDK.job.dtd;

public class Parameter extends oracle.sysman.emSDK.job.model.Variable {
    public Parameter() {}
    public Parameter(String a0, Object a1) {}
    public Parameter(String a0) {}
    public Parameter(String a0, String a1, boolean a2) {}
    private Boolean m_scalarValue;
    public String getScalarValue() { return null; }
    public String[] getVectorValues() { return null; }
    public boolean isScalar() { return false; }
    public void setScalarValue(String a0) throws org.xml.sax.SAXException { }
}
