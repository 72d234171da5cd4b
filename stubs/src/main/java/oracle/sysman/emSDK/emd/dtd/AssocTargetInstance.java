// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.AssocTargetInstance (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class AssocTargetInstance {
    public AssocTargetInstance() {}
    private String m_associationName;
    private String m_assocTgtName;
    private String m_assocTgtType;
    public AssocTargetInstance(String associationName, String targetName, String targetType) {
        m_associationName = associationName; m_assocTgtName = targetName; m_assocTgtType = targetType;
    }
    public String getAssocTgtName() { return m_assocTgtName; }
    public String getAssocTgtType() { return m_assocTgtType; }
    public String getAssociationName() { return m_associationName; }
}
