// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.CompositeMembership (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.dtd;

public class CompositeMembership {
    public CompositeMembership() {}
    public void addMembership(oracle.sysman.emSDK.emd.dtd.CompositeTarget a0) { }
}
