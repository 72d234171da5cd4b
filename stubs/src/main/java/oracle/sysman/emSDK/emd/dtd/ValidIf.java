// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ValidIf (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class ValidIf {
    /** The category properties (CategoryProp) of the condition. */
    public java.util.Vector m_categoryProps = new java.util.Vector();
    public ValidIf() {}
    public java.util.Vector getCategoryProps() { return m_categoryProps; }
}
