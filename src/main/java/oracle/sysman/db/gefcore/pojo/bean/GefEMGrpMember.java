/*
 * Describes one group member as five strings, its target name, type, GUID and version plus
 * emGroupGuid, all null until the constructor or a setter fills them.
 */
package oracle.sysman.db.gefcore.pojo.bean;

public class GefEMGrpMember {
    private String targetName = null;
    private String targetType = null;
    private String targetGuid = null;
    private String targetVersion = null;
    private String emGroupGuid = null;

    public GefEMGrpMember() {
        super();
    }

    public GefEMGrpMember(String targetName, String targetType, String targetGuid, String targetVersion, String emGroupGuid) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.targetGuid = targetGuid;
        this.targetVersion = targetVersion;
        this.emGroupGuid = emGroupGuid;
    }

    /**
     * Accessors use underscore names such as getTarget_name while the fields are camel case, so
     * bean-style tools that derive property names from accessors see target_name, target_type,
     * target_guid, target_version and em_group_guid.
     */
    public void setTarget_name(String targetName) {
        this.targetName = targetName;
    }

    public String getTarget_name() {
        return targetName;
    }

    public void setTarget_type(String targetType) {
        this.targetType = targetType;
    }

    public String getTarget_type() {
        return targetType;
    }

    public void setTarget_guid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTarget_guid() {
        return targetGuid;
    }

    public void setTarget_version(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public String getTarget_version() {
        return targetVersion;
    }

    public void setEm_group_guid(String emGroupGuid) {
        this.emGroupGuid = emGroupGuid;
    }

    public String getEm_group_guid() {
        return emGroupGuid;
    }
}
