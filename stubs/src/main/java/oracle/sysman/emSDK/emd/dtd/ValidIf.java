// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ValidIf (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class ValidIf {
    public String m_categoryProps;
    public ValidIf() {}
    public java.util.Vector getCategoryProps() { return new java.util.Vector<>(); }
}
