/*
 * Holds the OS user and group settings for provisioning. Its defaults are user "oracle" with ID
 * "1001" and home "/home/oracle", group "dba" with ID "1002", and group "oinstall" with ID "1003",
 * all stored as strings. A second set of fields ending in Comp starts null and is never linked to
 * the m_ fields. Every method is a plain getter or setter, so no ID is checked as numeric and no
 * password is compared with its confirmation here.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

public class DbProvisioningOSUsersGroupsBean

   {
    /**
     * Starts true; no code in this class reads it, and only setIsSame changes it.
     */
    private Boolean m_isSame = true;
    private String m_userName = "oracle";
    private String m_userID = "1001";
    private String m_homeDir = "/home/oracle";
    /**
     * Password and confirmation both start null. Their setters store any value, and nothing here
     * checks that the two match.
     */
    private String m_password = null;
    private String m_confirmPswd = null;
    private String m_dbaName = "dba";
    private String m_dbaID = "1002";
    private String m_oinstallName = "oinstall";
    private String m_oinstallID = "1003";
    /**
     * Starts false and changes only through setDisabled.
     */
    private Boolean m_disabled = false;
    /**
     * All nine Comp fields start null and are independent of the matching m_ fields. For example,
     * setting userNameComp does not change what getUserName returns.
     */
    private String userNameComp;
    private String userNameIDComp;
    private String userPasswordComp;
    private String userConfirmPasswordComp;
    private String userHomeComp;
    private String DbaGroupComp;
    private String DbaGroupIDComp;
    private String oinstallGroupComp;
    private String oinstallGroupIDComp;
    
    
    public void setUserConfirmPasswordComp(String userConfirmPasswordComp) {
        this.userConfirmPasswordComp = userConfirmPasswordComp;
    }

    public String getUserConfirmPasswordComp() {
        return userConfirmPasswordComp;
    }

    public void setUserNameComp(String userNameComp) {
        this.userNameComp = userNameComp;
    }

    public String getUserNameComp() {
        return userNameComp;
    }

    public void setUserNameIDComp(String userNameIDComp) {
        this.userNameIDComp = userNameIDComp;
    }

    public String getUserNameIDComp() {
        return userNameIDComp;
    }

    public void setUserPasswordComp(String userPasswordComp) {
        this.userPasswordComp = userPasswordComp;
    }

    public String getUserPasswordComp() {
        return userPasswordComp;
    }

    public void setUserHomeComp(String userHomeComp) {
        this.userHomeComp = userHomeComp;
    }

    public String getUserHomeComp() {
        return userHomeComp;
    }

    /**
     * The setter parameter has the same name as the capitalized field DbaGroupComp, so the
     * assignment needs this. to reach the field.
     */
    public void setDbaGroupComp(String DbaGroupComp) {
        this.DbaGroupComp = DbaGroupComp;
    }

    public String getDbaGroupComp() {
        return DbaGroupComp;
    }

    public void setDbaGroupIDComp(String DbaGroupIDComp) {
        this.DbaGroupIDComp = DbaGroupIDComp;
    }

    public String getDbaGroupIDComp() {
        return DbaGroupIDComp;
    }

    public void setOinstallGroupComp(String oinstallGroupComp) {
        this.oinstallGroupComp = oinstallGroupComp;
    }

    public String getOinstallGroupComp() {
        return oinstallGroupComp;
    }

    public void setOinstallGroupIDComp(String oinstallGroupIDComp) {
        this.oinstallGroupIDComp = oinstallGroupIDComp;
    }

    public String getOinstallGroupIDComp() {
        return oinstallGroupIDComp;
    }

    public void setDisabled(Boolean m_disabled) {
        this.m_disabled = m_disabled;
    }

    public Boolean getDisabled() {
        return m_disabled;
    }
    /**
     * The parameter shadows the field m_userName; without this. the value would be assigned back
     * to the parameter and the field would keep "oracle".
     */
    public void setUserName(String m_userName) {
        this.m_userName = m_userName;
    }

    public String getUserName() {
        return m_userName;
    }

    /**
     * IDs are stored as text, so a value such as "abc" is accepted unchanged.
     */
    public void setUserID(String m_userID) {
        this.m_userID = m_userID;
    }

    public String getUserID() {
        return m_userID;
    }

    public void setHomeDir(String m_homeDir) {
        this.m_homeDir = m_homeDir;
    }

    public String getHomeDir() {
        return m_homeDir;
    }

    public void setPassword(String m_password) {
        this.m_password = m_password;
    }

    public String getPassword() {
        return m_password;
    }

    public void setConfirmPswd(String m_confirmPswd) {
        this.m_confirmPswd = m_confirmPswd;
    }

    public String getConfirmPswd() {
        return m_confirmPswd;
    }

    public void setDbaName(String m_dbaName) {
        this.m_dbaName = m_dbaName;
    }

    public String getDbaName() {
        return m_dbaName;
    }

    public void setDbaID(String m_dbaID) {
        this.m_dbaID = m_dbaID;
    }

    public String getDbaID() {
        return m_dbaID;
    }

    public void setOinstallID(String m_oinstallID) {
        this.m_oinstallID = m_oinstallID;
    }

    public String getOinstallID() {
        return m_oinstallID;
    }
    public void setOinstallName(String m_oinstallName) {
        this.m_oinstallName = m_oinstallName;
    }

    public String getOinstallName() {
        return m_oinstallName;
    }

    /**
     * Takes a boxed Boolean, so null can be stored and returned by getIsSame.
     */
    public void setIsSame(Boolean m_isSame) {
        this.m_isSame = m_isSame;
    }

    public Boolean getIsSame() {
        return m_isSame;
    }
}
