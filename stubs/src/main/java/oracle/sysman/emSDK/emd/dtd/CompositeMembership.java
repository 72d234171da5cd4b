// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.CompositeMembership (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class CompositeMembership {
    public CompositeMembership() {}
    public void addMembership(oracle.sysman.emSDK.emd.dtd.CompositeTarget a0) { }
}
