// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.auth.EMUserInfo (the server is not available here).
package oracle.sysman.emSDK.sec.auth;

public class EMUserInfo {

    private String eMUser;

    public void setEMUser(String str) {
        this.eMUser = str;
    }

    public String getEMUser() {
        return eMUser;
    }
}
