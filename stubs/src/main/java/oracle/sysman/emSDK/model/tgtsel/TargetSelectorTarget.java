// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel;

public class TargetSelectorTarget {

    public String getDisplayName() {
        return displayName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getTargetGUID() {
        return targetGUID;
    }

    public String getTargetName() {
        return targetName;
    }

    public java.util.HashMap<String, oracle.sysman.emSDK.emd.dtd.TargetProperty> getTargetProperties() {
        return targetProperties;
    }

    public String getTargetType() {
        return targetType;
    }

    private String displayName;

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    private String hostName;

    public void setHostName(String str) {
        this.hostName = str;
    }

    private String targetGUID;

    public void setTargetGUID(String str) {
        this.targetGUID = str;
    }

    private String targetName;

    public void setTargetName(String str) {
        this.targetName = str;
    }

    private java.util.HashMap<String, oracle.sysman.emSDK.emd.dtd.TargetProperty> targetProperties;

    public void setTargetProperties(java.util.HashMap<String, oracle.sysman.emSDK.emd.dtd.TargetProperty> hashMap) {
        this.targetProperties = hashMap;
    }

    private String targetType;

    public void setTargetType(String str) {
        this.targetType = str;
    }

        /**
     * The target's current availability status, as the repository holds it (MGMT$AVAILABILITY_CURRENT,
     * by the target's GUID, or by its name and type); refused where the repository holds none.
     */
    public int getCurrentStatus() {
        String byGuid = "SELECT AVAILABILITY_STATUS_CODE FROM MGMT$AVAILABILITY_CURRENT WHERE TARGET_GUID = HEXTORAW(?)";
        String byName = "SELECT a.AVAILABILITY_STATUS_CODE FROM MGMT$AVAILABILITY_CURRENT a JOIN MGMT_TARGETS t ON t.TARGET_GUID = a.TARGET_GUID"
            + " WHERE t.TARGET_NAME = ? AND t.TARGET_TYPE = ?";
        try (java.sql.Connection c = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement s = c.prepareStatement(targetGUID != null ? byGuid : byName)) {
            if (targetGUID != null) {
                s.setString(1, targetGUID);
            } else {
                s.setString(1, targetName);
                s.setString(2, targetType);
            }
            try (java.sql.ResultSet rs = s.executeQuery()) {
                if (rs.next()) {
                    return rs.getInt(1);
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Cannot read the availability of target " + targetName + ": " + e.getMessage(), e);
        }
        throw new IllegalStateException("The repository holds no availability for target " + targetName + " (" + targetType + ")");
    }

    public String getEmdUrl() {
        return emdUrl;
    }

    private String emdUrl;

    public void setEmdUrl(String str) {
        this.emdUrl = str;
    }

    private String timeZone;

    public void setTimeZone(String str) {
        this.timeZone = str;
    }

    public String getTimeZone() {
        return timeZone;
    }

    private String typeDisplayName;

    public void setTypeDisplayName(String str) {
        this.typeDisplayName = str;
    }
}
