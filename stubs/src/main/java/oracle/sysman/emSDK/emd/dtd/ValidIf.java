// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ValidIf (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.dtd;

public class ValidIf {
    public String m_categoryProps;
    public ValidIf() {}
    public java.util.Vector getCategoryProps() { return new java.util.Vector<>(); }
}
