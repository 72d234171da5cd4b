package oracle.sysman.emo.adm.osm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class defines the attributes and default methods for the OSM/ASM User
 * used in the EM OSM framework.
 *
 */
public class OsmUser extends DBObject {

    /**
     * Logger shared by all instances; only the version lookup in setOSMConnection writes to it.
     */
    private static Category s_log = Category.getInstance("emo.adm.osm.OsmUser");

    // Member variables
    PageInfo m_pageInfo = null;
    private String m_loginRole = "";
    private String m_loginUser = "";
    private ArrayList availablePrivileges = null;
    private ArrayList selectedPrivileges = null;
    private ArrayList origSelectedPrivileges = null;
    private OSMUserSQLGenerator m_osmUserSQLGenerator = null;

    // database connection
    private EMConnection m_emConnection = null;
    /**
     * Version assumed until setOSMConnection reads one from a live connection; with "10.1" both
     * isVersionGte11g and isVersionGte11gTB return false.
     */
    private String m_asmVersion = "10.1";

    /**
     * OsmUser Constructor.
     * <p/>
     * Creates an OsmUser object
     */
    public OsmUser() {
        super();

        // Current and original attributes start as separate UserAttributes objects so edits to one
        // never show up in the other; the grant, revoke and password-change checks compare the
        // two.
        setCurrentAttributes(new UserAttributes());
        setOriginalAttributes(new UserAttributes());
    }

    /**
     * Set the default Initializer for the OsmUser object.
     */
    public EMObjectInitializer getInitializer() {
        return (OsmUserInitializer.getInstance());
    }

    /*
     *  *********** begin DBObject methods **********
     */

    /**
     * set the current page information.
     */
    public void setPageInfo(PageInfo pageInfo) {
        m_pageInfo = pageInfo;
    }

    /**
     * Does nothing; the attributes are filled by the initializer.
     */
    public void initializeAll() throws AdminObjectException {
    }

    /**
     * Provide the initial values for a Creation operation This is generally
     * used to give you any initial values for a groups that are closer to
     * default than none.
     */
    protected void initCreating() {
        ((OsmUserInitializer) getInitializer()).initCreating(getCurrentAttributes());
    }

    /**
     * Sets the Connection Object
     */
    public void setOSMConnection(EMConnection emConnection) {
        m_emConnection = emConnection;
        try {
            if (emConnection != null) {
                // Replaces the default only when a connection is given; a null connection keeps
                // the previous version and still clears m_emConnection.
                m_asmVersion = emConnection.getDBVersion();
            }
        } catch (Exception e) {
            // A failed version lookup is logged and swallowed, so the object keeps its previous
            // version (initially "10.1") and the old-password rule stays off.
            if (s_log.isEnabledFor(Priority.ERROR)) {
                s_log.error("Error getting ASM version", e);
            }
        }
    }

    public boolean isVersionGte11g() {
        return VersionUtil.compareVersion(m_asmVersion, "11.1.0.0") >= 0;
    }

    public boolean isVersionGte11gTB() {
        return VersionUtil.compareVersion(m_asmVersion, "11.2.0.0") >= 0;
    }

    /**
     * Returns a database aware array of SQLBuffers to perform the operation to
     * create/alter the current target.
     */
    public Vector getSqlList() {
        Vector sqlVector = null;
        // Creation and edit use different generators; the false argument is passed to both alike.
        if (isCreating())
            sqlVector = ((OSMUserSQLGenerator) getSQLGenerator()).getCreateSQLs(this, false);
        else
            sqlVector = ((OSMUserSQLGenerator) getSQLGenerator()).getEditSQLs(this, false);
        // Callers always get a non-null vector; with nothing to run it holds one empty string
        // rather than being empty.
        if (sqlVector == null) {
            sqlVector = new Vector(1);
            sqlVector.addElement("");
        }
        return sqlVector;
    }

    /**
     * Returns the SQL generator for this DBObject.
     */
    public EMObjectSQLGenerator getSQLGenerator() {
        // The generator is created lazily, once per OsmUser, and reused afterwards.
        if (m_osmUserSQLGenerator == null)
            m_osmUserSQLGenerator = new OSMUserSQLGenerator();
        return m_osmUserSQLGenerator;
    }

    /*
     *  *********** accessors begin **********
     */

    /**
     * get the User Name attribute
     */
    public String getUserName() {
        // The name is stored in SQL form and converted back for display, so getUserName and
        // setUserName are not plain mirrors of getName and setName.
        return BeanUtils.prepForDisplay(getName());
    }

    /**
     * set the User Name attribute
     */
    public void setUserName(String userName) {
        setName(BeanUtils.prepForSQL(userName));
    }

    /**
     * get the password attribute
     */
    public String getPassword() {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        return attr.getPassword();
    }

    /**
     * set the password attribute
     */
    public void setPassword(String password) {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        attr.setPassword(password);
    }

    /**
     * get the oldpassword attribute
     */
    public String getOldPassword() {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        return attr.getOldPassword();
    }

    /**
     * set the old password attribute
     */
    public void setOldPassword(String password) {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        attr.setOldPassword(password);
    }

    /**
     * determine if pwd was changed
     */
    public boolean passwordChanged() {
        UserAttributes curr = (UserAttributes) getCurrentAttributes();
        UserAttributes orig = (UserAttributes) getOriginalAttributes();
        String currPwd = curr.getPassword();
        String origPwd = orig.getPassword();

        // Throws NullPointerException if the current password is null; a null original password
        // against a non-null current one counts as changed.
        return (!currPwd.equals(origPwd));
    }

    /**
     * set the SecretPassword attribute
     */
    public void setSecretPassword(String sPwd) {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        attr.setSecretPassword(sPwd);
    }

    /**
     * get the SecretPassword attribute
     */
    public String getSecretPassword() {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        return attr.getSecretPassword();
    }

    /**
     * set the Old SecretPassword attribute
     */
    public void setSecretOldPassword(String sPwd) {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        attr.setSecretOldPassword(sPwd);
    }

    /**
     * get the Old SecretPassword attribute
     */
    public String getSecretOldPassword() {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        return attr.getSecretOldPassword();
    }

    /**
     * get the ConfirmPassword attribute
     */
    public String getConfirmPassword() {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        return attr.m_confirmPassword;
    }

    /**
     * set the ConfirmPassword attribute
     */
    public void setConfirmPassword(String confirmPassword) {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        // The confirm password is trimmed but the password itself is not, so a password with
        // surrounding spaces fails the equality check in validatePassword. A null argument throws
        // NullPointerException.
        attr.m_confirmPassword = confirmPassword.trim();
    }

    /**
     * set the Secret ConfirmPassword attribute
     */
    public void setSecretConfirmPassword(String sPwd) {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        attr.setSecretConfirmPassword(sPwd);
    }

    /**
     * get the Secret ConfirmPassword attribute
     */
    public String getSecretConfirmPassword() {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        return attr.getSecretConfirmPassword();
    }

    /**
     * set the AvailablePrivileges attribute
     */
    public void setAvailablePrivileges(ArrayList availablePrivileges) {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        // Stores the list reference itself, so later changes by the caller show up in these
        // attributes.
        attr.m_availablePrivileges = availablePrivileges;
    }

    /**
     * set the Selected Privileges attribute
     */
    public void setSelectedPrivileges(ArrayList setSelectedPrivileges) {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        attr.m_selectedPrivileges = setSelectedPrivileges;
    }

    /**
     * get the Available Privileges attribute
     */
    public ArrayList getAvailablePrivileges() {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        return attr.m_availablePrivileges;
    }

    /**
     * get the Selected Privileges attribute
     */
    public ArrayList getSelectedPrivileges() {
        UserAttributes attr = (UserAttributes) getCurrentAttributes();
        return attr.m_selectedPrivileges;
    }

    /**
     * get the privileges need Grant
     */
    public ArrayList getGrantPrivileges() {
        // Grants are the privileges selected now that were not selected originally; a null
        // original list makes every current selection a grant.
        UserAttributes orig = (UserAttributes) getOriginalAttributes();
        UserAttributes curr = (UserAttributes) getCurrentAttributes();

        // get grant items
        DictionaryData priv;
        ArrayList grantPrivileges = new ArrayList();

        // Throws NullPointerException if the current selection list is null.
        for (int i = 0; i < curr.m_selectedPrivileges.size(); i++) {
            priv = (DictionaryData) curr.m_selectedPrivileges.get(i);
            if (!containsPrivilege(orig.m_selectedPrivileges, priv)) {
                grantPrivileges.add(priv);
            }
        }

        return grantPrivileges;
    }

    /**
     * get the privileges need Revoke
     */
    public ArrayList getRevokePrivileges() {
        // Revokes are the reverse: originally selected privileges missing from the current
        // selection. A null current list makes every original privilege a revoke.
        UserAttributes orig = (UserAttributes) getOriginalAttributes();
        UserAttributes curr = (UserAttributes) getCurrentAttributes();

        // get revoke items
        DictionaryData priv;
        ArrayList revokePrivileges = new ArrayList();
        // Throws NullPointerException if the original selection list is null.
        for (int i = 0; i < orig.m_selectedPrivileges.size(); i++) {
            priv = (DictionaryData) orig.m_selectedPrivileges.get(i);
            if (!containsPrivilege(curr.m_selectedPrivileges, priv)) {
                revokePrivileges.add(priv);
            }
        }

        return revokePrivileges;
    }

    /**
     * check if the list contains the given privilege
     */
    private boolean containsPrivilege(ArrayList privs, DictionaryData priv) {
        // A null list is treated as empty, so nothing matches.
        if (privs == null) {
            return false;
        }

        DictionaryData data;
        String text;
        String value;
        String privText;
        String privValue;

        // search for the privilege
        for (int i = 0; i < privs.size(); i++) {
            data = (DictionaryData) privs.get(i);
            text = (String) data.selectValue(null, "text");
            value = (String) data.selectValue(null, "value");
            // get the Priv value
            privText = (String) priv.selectValue(null, "text");
            privValue = (String) priv.selectValue(null, "value");

            // comapre it
            if (text.equals(privText) && value.equals(privValue)) {
                return true;
            }
        }

        return false;
    }

    /**
     * check if need validation
     */
    public boolean needValidation() {
        UserAttributes curr = (UserAttributes) getCurrentAttributes();
        UserAttributes orig = (UserAttributes) getOriginalAttributes();
        DictionaryData priv;
        boolean pwdChange;
        boolean privsChange = false;

        // check the password
        pwdChange = !curr.getPassword().equals(orig.getPassword());

        // get grant items
        for (byte i = 0; i < curr.m_selectedPrivileges.size(); i++) {
            priv = (DictionaryData) curr.m_selectedPrivileges.get(i);
            if (!containsPrivilege(orig.m_selectedPrivileges, priv)) {
                privsChange = true;
                break;
            }
        }

        // by pass validation if nothing changed.
        return (privsChange || pwdChange);
    }

    /**
     * Validate the current attributes relative to the original attributes.
     */
    public void validatePassword(Hashtable errors) {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

        // compare confirm password
        if (!this.getPassword().equals(this.getConfirmPassword())) {
            // Errors are keyed by field label, so a second error for the same field replaces the
            // first.
            errors.put(rb.getString("CONFIRM_PASSWORD"), rb.getString("PASSWORD_NOT_SAME"));
        }

        //check if oldpwd empty
        if (getShowOldPwd() && this.getOldPassword().trim().length() == 0) {
            errors.put(rb.getString("OLD_PASSWORD"), rb.getString("ERROR_NEED_OLD_PWD"));
        }
    }

    /**
     * get the edit page header message
     */
    public String getEditHeader() {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        MessageFormat fmt = new MessageFormat(rb.getString("EDIT_USER"), getLocale());
        // The user name goes through prepForDisplay before being placed into the EDIT_USER
        // pattern.
        Object[] args = {getUserName()};
        return fmt.format(args);
    }

    /**
     * set the loginUser name
     */
    public void setLoginUser(String user) {
        m_loginUser = user;
    }

    /**
     * set the loginRole name
     */
    public void setLoginRole(String role) {
        m_loginRole = role;
    }

    /**
     * decide if we need old pwd
     */
    public boolean getShowOldPwd() {
        // The role is compared without regard to case; the default empty role counts as
        // non-SYSASM.
        boolean asSysasm = m_loginRole.equalsIgnoreCase("sysasm");

        // show for non-sysasm
        return (!asSysasm) && isVersionGte11gTB();
    }

    /**
     * get the password prompt
     */
    public String getPwdPrompt() {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        boolean isSysDba = m_loginRole.equalsIgnoreCase("sysdba");

        // Only a SYSDBA login gets the "new password" wording; every other role gets the plain
        // prompt.
        return (isSysDba) ? rb.getString("NEW_PASSWORD") : rb.getString("PASSWORD");
    }

    /**
     * get the confirm password prompt
     */
    public String getConfirmPwdPrompt() {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        boolean isSysDba = m_loginRole.equalsIgnoreCase("sysdba");

        return (isSysDba) ? rb.getString("CONFIRM_NEW_PASSWORD") : rb.getString("CONFIRM_PASSWORD");
    }

    // if disable privs selection
    public boolean getDisablePrivsSelection() {
        // Privilege selection stays enabled only for a SYSASM login, compared without regard to
        // case.
        return !m_loginRole.equalsIgnoreCase("sysasm");
    }

}
