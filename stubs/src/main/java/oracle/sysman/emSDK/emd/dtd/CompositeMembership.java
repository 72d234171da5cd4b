// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.CompositeMembership (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** The composite targets a target is a member of. */
public class CompositeMembership {
    private final java.util.Vector<CompositeTarget> m_memberships = new java.util.Vector<>();
    public CompositeMembership() {}
    public void addMembership(oracle.sysman.emSDK.emd.dtd.CompositeTarget a0) { m_memberships.add(a0); }
    java.util.Vector<CompositeTarget> getMemberships() { return m_memberships; }
}
