// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.CompositeTarget (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class CompositeTarget {
    public CompositeTarget() {}
    public CompositeTarget(String a0, String a1, Object a2) {}
    public Object getAssociation() { return null; }
    public String getName() { return null; }
    public String getType() { return null; }
}
