package oracle.sysman.emo.adm.security.olsoid;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.db.adm.sec.olsoid.UserProfileConstants;
import oracle.sysman.db.adm.sec.olsoid.Util;
import oracle.sysman.emSDK.admObj.Attributes;

/**
 * UserProfileAttr contains the attributes for user profile
 */
public class UserProfileAttr extends Attributes implements
        UserProfileConstants {

    /**
     * Attribute set for one user profile: names, label strings, privilege flags, authorization
     * mode and the user list.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field policyName.
     */
    private String policyName = null;

    /**
     * Field profileName.
     */
    private String profileName = null;

    /**
     * Field maximumReadDataLabel.
     */
    private DataLabelAttr maximumReadDataLabel = new DataLabelAttr();

    /**
     * Field maximumWriteDataLabel.
     */
    private DataLabelAttr maximumWriteDataLabel = new DataLabelAttr();

    /**
     * Field minimumWriteDataLabel.
     */
    private DataLabelAttr minimumWriteDataLabel = new DataLabelAttr();

    /**
     * Field defaultReadDataLabel.
     */
    private DataLabelAttr defaultReadDataLabel = new DataLabelAttr();

    /**
     * Field defaultRowDataLabel.
     */
    private DataLabelAttr defaultRowDataLabel = new DataLabelAttr();

    /**
     * Field maximumReadLabel.
     */
    private String maximumReadLabel = null;

    /**
     * Field maximumWriteLabel.
     */
    private String maximumWriteLabel = null;

    /**
     * Field minimumWriteLabel.
     */
    private String minimumWriteLabel = null;

    /**
     * Field defaultReadLabel.
     */
    private String defaultReadLabel = null;

    /**
     * Field defaultRowLabel.
     */
    private String defaultRowLabel = null;

    /**
     * Field users.
     */
    private List users = null;

    /**
     * Field READ.
     */
    public static String READ = "READ";

    /**
     * Field FULL.
     */
    public static String FULL = "FULL";

    /**
     * Field WRITE_UP.
     */
    public static String WRITE_UP = "WRITEUP";

    /**
     * Field WRITE_DOWN.
     */
    public static String WRITE_DOWN = "WRITEDOWN";

    /**
     * Field WRITE_ACROSS.
     */
    public static String WRITE_ACROSS = "WRITEACROSS";

    /**
     * Field PROFILE_ACCESS.
     */
    public static String PROFILE_ACCESS = "PROFILE_ACCESS";

    /**
     * Field COMP_ACCESS.
     */
    public static String COMP_ACCESS = "COMPACCESS";

    /**
     * Field read.
     */
    private Boolean read = new Boolean(false);

    /**
     * Field full.
     */
    private Boolean full = new Boolean(false);

    /**
     * Field writeUp.
     */
    private Boolean writeUp = new Boolean(false);

    /**
     * Field writeDown.
     */
    private Boolean writeDown = new Boolean(false);

    /**
     * Field writeAcross.
     */
    private Boolean writeAcross = new Boolean(false);

    /**
     * Field profileAccess.
     */
    private Boolean profileAccess = new Boolean(false);

    /**
     * Field compAccess.
     */
    private Boolean compAccess = new Boolean(false);

    /**
     * Field privileges.
     */
    private String privileges = null;

    /**
     * Field authType.
     */
    private String authType = null;

    /**
     * Field grantPrivOnly.
     */
    private Boolean grantPrivOnly = new Boolean(false);

    /**
     * Field grantLabelOnly.
     */
    private Boolean grantLabelOnly = new Boolean(false);

    /**
     * Field grantBoth.
     */
    private Boolean grantBoth = new Boolean(true);

    /**
     * Method getCompAccess.
     * 
     * @return Boolean
     */
    public Boolean getCompAccess() {
        return compAccess;
    }

    /**
     * Method setCompAccess.
     * 
     * @param compAccess
     *            Boolean
     */
    public void setCompAccess(final Boolean compAccess) {
        this.compAccess = compAccess;
    }

    /**
     * Method getDefaultReadLabel.
     * 
     * @return String
     */
    public String getDefaultReadLabel() {
        return defaultReadLabel;
    }

    /**
     * Method setDefaultReadLabel.
     * 
     * @param defaultReadLabel
     *            String
     */
    public void setDefaultReadLabel(final String defaultReadLabel) {
        this.defaultReadLabel = defaultReadLabel;
    }

    /**
     * Method getDefaultRowLabel.
     * 
     * @return String
     */
    public String getDefaultRowLabel() {
        return defaultRowLabel;
    }

    /**
     * Method setDefaultRowLabel.
     * 
     * @param defaultRowLabel
     *            String
     */
    public void setDefaultRowLabel(final String defaultRowLabel) {
        this.defaultRowLabel = defaultRowLabel;
    }

    /**
     * Method getFull.
     * 
     * @return Boolean
     */
    public Boolean getFull() {
        return full;
    }

    /**
     * Method setFull.
     * 
     * @param full
     *            Boolean
     */
    public void setFull(final Boolean full) {
        this.full = full;
    }

    /**
     * Method getMaximumReadLabel.
     * 
     * @return String
     */
    public String getMaximumReadLabel() {
        return maximumReadLabel;
    }

    /**
     * Method setMaximumReadLabel.
     * 
     * @param maximumReadLabel
     *            String
     */
    public void setMaximumReadLabel(final String maximumReadLabel) {
        this.maximumReadLabel = maximumReadLabel;
    }

    /**
     * Method getMaximumWriteLabel.
     * 
     * @return String
     */
    public String getMaximumWriteLabel() {
        return maximumWriteLabel;
    }

    /**
     * Method setMaximumWriteLabel.
     * 
     * @param maximumWriteLabel
     *            String
     */
    public void setMaximumWriteLabel(final String maximumWriteLabel) {
        this.maximumWriteLabel = maximumWriteLabel;
    }

    /**
     * Method getMinimumWriteLabel.
     * 
     * @return String
     */
    public String getMinimumWriteLabel() {
        return minimumWriteLabel;
    }

    /**
     * Method setMinimumWriteLabel.
     * 
     * @param minimumWriteLabel
     *            String
     */
    public void setMinimumWriteLabel(final String minimumWriteLabel) {
        this.minimumWriteLabel = minimumWriteLabel;
    }

    /**
     * Method getPolicyName.
     * 
     * @return String
     */
    public String getPolicyName() {
        return policyName;
    }

    /**
     * Method setPolicyName.
     * 
     * @param policyName
     *            String
     */
    public void setPolicyName(final String policyName) {
        this.policyName = policyName;
    }

    /**
     * Method getProfileAccess.
     * 
     * @return Boolean
     */
    public Boolean getProfileAccess() {
        return profileAccess;
    }

    /**
     * Method setProfileAccess.
     * 
     * @param profileAccess
     *            Boolean
     */
    public void setProfileAccess(final Boolean profileAccess) {
        this.profileAccess = profileAccess;
    }

    /**
     * Method getProfileName.
     * 
     * @return String
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * Method setProfileName.
     * 
     * @param profileName
     *            String
     */
    public void setProfileName(final String profileName) {
        this.profileName = profileName;
    }

    /**
     * Method getRead.
     * 
     * @return Boolean
     */
    public Boolean getRead() {
        return read;
    }

    /**
     * Method setRead.
     * 
     * @param read
     *            Boolean
     */
    public void setRead(final Boolean read) {
        this.read = read;
    }

    /**
     * Method getUsers.
     * 
     * @return List
     */
    public List getUsers() {
        return users;
    }

    /**
     * Method setUsers.
     * 
     * @param users
     *            List
     */
    public void setUsers(final List users) {
        this.users = users;
    }

    /**
     * Method getWriteAcross.
     * 
     * @return Boolean
     */
    public Boolean getWriteAcross() {
        return writeAcross;
    }

    /**
     * Method setWriteAcross.
     * 
     * @param writeAcross
     *            Boolean
     */
    public void setWriteAcross(final Boolean writeAcross) {
        this.writeAcross = writeAcross;
    }

    /**
     * Method getWriteDown.
     * 
     * @return Boolean
     */
    public Boolean getWriteDown() {
        return writeDown;
    }

    /**
     * Method setWriteDown.
     * 
     * @param writeDown
     *            Boolean
     */
    public void setWriteDown(final Boolean writeDown) {
        this.writeDown = writeDown;
    }

    /**
     * Method getWriteUp.
     * 
     * @return Boolean
     */
    public Boolean getWriteUp() {
        return writeUp;
    }

    /**
     * Method setWriteUp.
     * 
     * @param writeUp
     *            Boolean
     */
    public void setWriteUp(final Boolean writeUp) {
        this.writeUp = writeUp;
    }

    /**
     * Method getPrivileges.
     * 
     * @return String
     */
    public String getPrivileges() {
        // Fixed order FULL, READ, COMPACCESS, PROFILE_ACCESS, WRITEUP, WRITEDOWN, WRITEACROSS,
        // whatever the input order. For example, with read and writeUp set, the result is
        // "READ,WRITEUP"; with no flags set, it is "".
        StringBuffer bufPrivileges = new StringBuffer();

        if (this.getFull()) {
            this.appendOption(bufPrivileges, FULL);
        }

        if (this.getRead()) {
            this.appendOption(bufPrivileges, READ);
        }

        if (this.getCompAccess()) {
            this.appendOption(bufPrivileges, COMP_ACCESS);
        }

        if (this.getProfileAccess()) {
            this.appendOption(bufPrivileges, PROFILE_ACCESS);
        }

        if (this.getWriteUp()) {
            this.appendOption(bufPrivileges, WRITE_UP);
        }

        if (this.getWriteDown()) {
            this.appendOption(bufPrivileges, WRITE_DOWN);
        }

        if (this.getWriteAcross()) {
            this.appendOption(bufPrivileges, WRITE_ACROSS);
        }

        return bufPrivileges.toString();
    }

    /**
     * Method appendOption.
     * 
     * @param options
     *            StringBuffer
     * @param option
     *            String
     */
    private void appendOption(final StringBuffer options, final String option) {
        // A comma is added only between tokens, so there is never a leading or trailing comma.
        if (options.length() != 0) {
            options.append(",");
        }

        options.append(option);
    }

    /**
     * Method setPrivileges.
     * 
     * @param privileges
     *            String
     */
    public void setPrivileges(final String privileges) {
        // The raw string is stored, but getPrivileges ignores it and derives the value from the
        // flags.
        this.privileges = privileges;

        // A null or blank string returns early and leaves every flag as it was.
        if ((this.privileges == null)
                || (this.privileges.trim().length() == 0)) {
            return;
        }

        // Only sets flags to true and never clears them, so flags already true stay true. Unknown
        // tokens are ignored, duplicates are harmless, and matching is case-sensitive after
        // trimming, e.g. " read" sets nothing.
        StringTokenizer tokenizer = new StringTokenizer(this.privileges, ",");
        String priv;

        while (tokenizer.hasMoreTokens()) {
            priv = tokenizer.nextToken();

            if (priv != null) {
                priv = priv.trim();
            }

            if (priv.equals(FULL)) {
                this.setFull(true);
            } else if (priv.equals(READ)) {
                this.setRead(true);
            } else if (priv.equals(COMP_ACCESS)) {
                this.setCompAccess(true);
            } else if (priv.equals(PROFILE_ACCESS)) {
                this.setProfileAccess(true);
            } else if (priv.equals(WRITE_UP)) {
                this.setWriteUp(true);
            } else if (priv.equals(WRITE_DOWN)) {
                this.setWriteDown(true);
            } else if (priv.equals(WRITE_ACROSS)) {
                this.setWriteAcross(true);
            }
        }
    }

    /**
     * @return Returns the defaultReadDataLabel.
     */
    public DataLabelAttr getDefaultReadDataLabel() {
        return defaultReadDataLabel;
    }

    /**
     * @param defaultReadDataLabel
     *            The defaultReadDataLabel Attr to set.
     */
    public void setDefaultReadDataLabel(
            final DataLabelAttr defaultReadDataLabel) {
        this.defaultReadDataLabel = defaultReadDataLabel;
    }

    /**
     * @return Returns the defaultRowDataLabel.
     */
    public DataLabelAttr getDefaultRowDataLabel() {
        return defaultRowDataLabel;
    }

    /**
     * @param defaultRowDataLabel
     *            The defaultRowDataLabel to set.
     */
    public void setDefaultRowDataLabel(final DataLabelAttr defaultRowDataLabel) {
        this.defaultRowDataLabel = defaultRowDataLabel;
    }

    /**
     * @return Returns the maximumReadDataLabel.
     */
    public DataLabelAttr getMaximumReadDataLabel() {
        return maximumReadDataLabel;
    }

    /**
     * @param maximumReadDataLabel
     *            The maximumReadDataLabel to set.
     */
    public void setMaximumReadDataLabel(
            final DataLabelAttr maximumReadDataLabel) {
        this.maximumReadDataLabel = maximumReadDataLabel;
    }

    /**
     * @return Returns the maximumWriteDataLabel.
     */
    public DataLabelAttr getMaximumWriteDataLabel() {
        return maximumWriteDataLabel;
    }

    /**
     * @param maximumWriteDataLabel
     *            The maximumWriteDataLabel to set.
     */
    public void setMaximumWriteDataLabel(
            final DataLabelAttr maximumWriteDataLabel) {
        this.maximumWriteDataLabel = maximumWriteDataLabel;
    }

    /**
     * @return Returns the minimumWriteDataLabel.
     */
    public DataLabelAttr getMinimumWriteDataLabel() {
        return minimumWriteDataLabel;
    }

    /**
     * @param minimumWriteDataLabel
     *            The minimumWriteDataLabel to set.
     */
    public void setMinimumWriteDataLabel(
            final DataLabelAttr minimumWriteDataLabel) {
        this.minimumWriteDataLabel = minimumWriteDataLabel;
    }

    /**
     * Method equals.
     * 
     * @param obj
     *            Object
     * @return boolean
     */
    public boolean equals(final Object obj) {
        // Two sets are equal when the names, the five label strings, the derived privilege string
        // and the user set match. DataLabelAttr fields, auth type and grant flags are not
        // compared. hashCode is not overridden to match.
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof UserProfileAttr)) {
            return false;
        }

        try {
            UserProfileAttr userProfileAttr = (UserProfileAttr) obj;

            // check if policy names are equal
            if (Util.isEqual(getPolicyName(), userProfileAttr.getPolicyName()) == false) {
                return false;
            }

            // check if profile names are equal
            if (Util.isEqual(getProfileName(), userProfileAttr.getProfileName()) == false) {
                return false;
            }

            // check if maximum read label are equal
            if (Util.isEqual(getMaximumReadLabel(), userProfileAttr
                    .getMaximumReadLabel()) == false) {
                return false;
            }

            // check if maximum write labels are equal
            if (Util.isEqual(getMaximumWriteLabel(), userProfileAttr
                    .getMaximumWriteLabel()) == false) {
                return false;
            }

            // check if minimum write labels are equal
            if (Util.isEqual(getMinimumWriteLabel(), userProfileAttr
                    .getMinimumWriteLabel()) == false) {
                return false;
            }

            // check if default read labels are equal
            if (Util.isEqual(getDefaultReadLabel(), userProfileAttr
                    .getDefaultReadLabel()) == false) {
                return false;
            }

            // check if default row labels are equal
            if (Util.isEqual(getDefaultRowLabel(), userProfileAttr
                    .getDefaultRowLabel()) == false) {
                return false;
            }

            // check if privileges are equal
            if (Util.isEqual(getPrivileges(), userProfileAttr.getPrivileges()) == false) {
                return false;
            }

            // check if users are equal
            if (this.getUsers() == null) {
                // A null user list and an empty user list count as equal.
                if ((userProfileAttr.getUsers() != null)
                        && !userProfileAttr.getUsers().isEmpty()) {
                    return false;
                }
            } else if (userProfileAttr.getUsers() == null) {
                if ((this.getUsers() != null) && !this.getUsers().isEmpty()) {
                    return false;
                }
            } else if (this.getUsers().size() != userProfileAttr.getUsers()
                    .size()) {
                // Cases handled above, now to compare unsorted lists

            }

            // need to check if the remove users list is empty
            Map mapCurrentUsers = PolicyManager.getMapFromUsers(this.getUsers());
            Map mapOriginalUsers = PolicyManager.getMapFromUsers(userProfileAttr
                    .getUsers());
            List listRemoveUsers = PolicyManager.getListForRemove(
                    mapCurrentUsers, mapOriginalUsers);

            if ((listRemoveUsers != null) && !listRemoveUsers.isEmpty()) {
                return false;
            }

            List listAddUsers = PolicyManager.getListForAdd(mapCurrentUsers,
                    mapOriginalUsers);

            if ((listAddUsers != null) && !listAddUsers.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any failure during comparison is printed and treated as "not equal" instead of being
            // thrown.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Method clone.
     * 
     * @return Object
     */
    public Object clone() {
        // The user list is deep-copied element by element, so the clone can be edited without
        // touching this object's User instances. Elements must be User, or a ClassCastException is
        // thrown. A null list becomes an empty list in the clone.
        UserProfileAttr cloneUserProfileAttr = null;
        cloneUserProfileAttr = (UserProfileAttr) super.clone();

        List users = this.getUsers();
        User user;

        List cloneUsers = new ArrayList();

        if (users != null) {
            ListIterator li = users.listIterator();

            while (li.hasNext()) {
                user = (User) li.next();
                cloneUsers.add(user.clone());
            }
        }

        cloneUserProfileAttr.setUsers(cloneUsers);

        return cloneUserProfileAttr;
    }

    /**
     * Method getAuthType.
     * 
     * @return String
     */
    public String getAuthType() {
        return authType;
    }

    /**
     * Method setAuthType.
     * 
     * @param authType
     *            String
     */
    public void setAuthType(final String authType) {
        // The raw value is stored as given. An unknown value or null leaves the three grant flags
        // unchanged, while a known value makes exactly one of them true.
        this.authType = authType;

        if (authType != null) {
            if (authType.equals("grantBoth")) {
                this.setAuthType(true, false, false);
            } else if (authType.equals("grantLabelOnly")) {
                this.setAuthType(false, true, false);
            } else if (authType.equals("grantPrivOnly")) {
                this.setAuthType(false, false, true);
            }
        }
    }

    /**
     * Method setAuthType.
     * 
     * @param grantBoth
     *            boolean
     * @param grantLabelOnly
     *            boolean
     * @param grantPrivOnly
     *            boolean
     */
    private void setAuthType(final boolean grantBoth,
            final boolean grantLabelOnly, final boolean grantPrivOnly) {
        // Sets all three flags together so that exactly one grant mode is active.
        this.setGrantBoth(grantBoth);
        this.setGrantLabelOnly(grantLabelOnly);
        this.setGrantPrivOnly(grantPrivOnly);
    }

    /**
     * Method getGrantBoth.
     * 
     * @return Boolean
     */
    public Boolean getGrantBoth() {
        return grantBoth;
    }

    /**
     * Method setGrantBoth.
     * 
     * @param grantBoth
     *            Boolean
     */
    public void setGrantBoth(final Boolean grantBoth) {
        this.grantBoth = grantBoth;
    }

    /**
     * Method getGrantLabelOnly.
     * 
     * @return Boolean
     */
    public Boolean getGrantLabelOnly() {
        return grantLabelOnly;
    }

    /**
     * Method setGrantLabelOnly.
     * 
     * @param grantLabelOnly
     *            Boolean
     */
    public void setGrantLabelOnly(final Boolean grantLabelOnly) {
        this.grantLabelOnly = grantLabelOnly;
    }

    /**
     * Method getGrantPrivOnly.
     * 
     * @return Boolean
     */
    public Boolean getGrantPrivOnly() {
        return grantPrivOnly;
    }

    /**
     * Method setGrantPrivOnly.
     * 
     * @param grantPrivOnly
     *            Boolean
     */
    public void setGrantPrivOnly(final Boolean grantPrivOnly) {
        this.grantPrivOnly = grantPrivOnly;
    }
}
