/*
 * Carries one POST request for the admin resource: JAX-RS binds the JSON body to these properties,
 * whose names are the keys listed in the usage document. A caller names the target either by GUID
 * or by name and type. Once validation passes, performAdminOption may overwrite name and type from
 * the GUID and always overwrites omsPerlPath before passing the object to
 * DbAdminUtil.performAdminOp.
 */
package oracle.sysman.db.restfulapi.admin;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DbAdminInfo {
    
    /**
     * Must equal an Action constant name exactly, since it is resolved with Action.valueOf.
     */
    private String action;
    private String targetGuid;
    /**
     * Required unless targetGuid is given; replaced from the GUID's target when name or type is
     * blank.
     */
    private String targetName;
    private String targetType;
    private String openMode;
    private String closeMode;
    private String hostCreds;
    /**
     * Required by validateAdminInputs; a blank or whitespace-only value is rejected.
     */
    private String dbCreds;
    /**
     * Set on the server from the servlet context; a value sent by the client does not survive.
     */
    private String omsPerlPath;
    private String blackoutGuid;
    private String blackoutTarget;
    private String blackoutName;
    /**
     * Several statements are separated by "::".
     */
    private String sql;
    /**
     * Free text in the ';' and ':' form described by getScheduleDesc.
     */
    private String blackoutSchedule;
    /**
     * Bound from the nested userInfo object of the request body.
     */
    private DatabaseUser userInfo;

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
    
    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    public void setUserInfo(DatabaseUser userInfo) {
        this.userInfo = userInfo;
    }

    public DatabaseUser getUserInfo() {
        return userInfo;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setOmsPerlPath(String omsPerlPath) {
        this.omsPerlPath = omsPerlPath;
    }

    public String getOmsPerlPath() {
        return omsPerlPath;
    }
    
    public void setBlackoutGuid(String blackoutGuid) {
        this.blackoutGuid = blackoutGuid;
    }

    public String getBlackoutGuid() {
        return blackoutGuid;
    }

    public void setBlackoutTarget(String blackoutTarget) {
        this.blackoutTarget = blackoutTarget;
    }

    public String getBlackoutTarget() {
        return blackoutTarget;
    }

    public void setBlackoutName(String blackoutName) {
        this.blackoutName = blackoutName;
    }

    public String getBlackoutName() {
        return blackoutName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setCloseMode(String closeMode) {
        this.closeMode = closeMode;
    }

    public String getCloseMode() {
        return closeMode;
    }

    public void setHostCreds(String hostCreds) {
        this.hostCreds = hostCreds;
    }

    public String getHostCreds() {
        return hostCreds;
    }

    public void setDbCreds(String dbCreds) {
        this.dbCreds = dbCreds;
    }

    public String getDbCreds() {
        return dbCreds;
    }

    public void setBlackoutSchedule(String blackoutSchedule) {
        this.blackoutSchedule = blackoutSchedule;
    }

    public String getBlackoutSchedule() {
        return blackoutSchedule;
    }
}
