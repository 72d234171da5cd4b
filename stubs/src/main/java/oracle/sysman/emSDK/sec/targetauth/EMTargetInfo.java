// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetInfo (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetInfo {

    private final String targetName;
    private final String targetType;
    private final String secureTargetName;
    private final String secureTargetType;
    private final java.util.Map targetProperties;

    public java.util.Map getTargetProperties() {
        return targetProperties;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    /** The GUID (MGMT_TARGETS) of the target whose credentials secure this one; none when the repository doesn't hold it. */
    public String getSecureTargetGuid() {
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement("SELECT RAWTOHEX(TARGET_GUID) FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
            ps.setString(1, secureTargetName);
            ps.setString(2, secureTargetType);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public String getSecureTargetName() {
        return secureTargetName;
    }

    public String getSecureTargetType() {
        return secureTargetType;
    }

    private String parentTargetName;
    private String parentTargetType;

    public String getParentTargetName() {
        return parentTargetName;
    }

    public void setParentTargetName(String parentTargetName) {
        this.parentTargetName = parentTargetName;
    }

    public String getParentTargetType() {
        return parentTargetType;
    }

    public void setParentTargetType(String parentTargetType) {
        this.parentTargetType = parentTargetType;
    }

    /** The target (name, type), the target whose credentials secure it (name, type) and the target's properties. */
    public EMTargetInfo(String str, String str2, String str3, String str4, java.util.Map map) {
        this.targetName = str;
        this.targetType = str2;
        this.secureTargetName = str3;
        this.secureTargetType = str4;
        this.targetProperties = map == null ? new java.util.HashMap<>() : map;
    }
}
