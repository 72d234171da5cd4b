// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.AssocTargetInstance (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class AssocTargetInstance {
    public AssocTargetInstance() {}
    public AssocTargetInstance(String a0, String a1, String a2) {}
    public String getAssocTgtName() { return null; }
    public String getAssocTgtType() { return null; }
    public String getAssociationName() { return null; }
}
