/*
 * Carries what a page needs to show an informational message: the message text, two role flags and
 * three link URLs. Each is set and read through plain property accessors with no checks, so unset
 * strings are null and the flags are false.
 */
package oracle.sysman.emo.adm.security.dv;

public class InterMsgBean {

    private String infoMsg;
    /**
     * Both role flags start false until a caller sets them.
     */
    private boolean DVSecAnalyst;
    private boolean DVAcctMgr;
    private String usersURL;
    private String profilesURL;
    private String dvHomePageURL;

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public String getInfoMsg() {
        return infoMsg;
    }

    public void setDVSecAnalyst(boolean DVSecAnalyst) {
        this.DVSecAnalyst = DVSecAnalyst;
    }

    public boolean isDVSecAnalyst() {
        return DVSecAnalyst;
    }

    public void setDVAcctMgr(boolean DVAcctMgr) {
        this.DVAcctMgr = DVAcctMgr;
    }

    public boolean isDVAcctMgr() {
        return DVAcctMgr;
    }

    public void setUsersURL(String usersURL) {
        this.usersURL = usersURL;
    }

    public String getUsersURL() {
        return usersURL;
    }

    public void setProfilesURL(String profilesURL) {
        this.profilesURL = profilesURL;
    }

    public String getProfilesURL() {
        return profilesURL;
    }

    public void setDvHomePageURL(String dvHomePageURL) {
        this.dvHomePageURL = dvHomePageURL;
    }

    public String getDvHomePageURL() {
        return dvHomePageURL;
    }
}
