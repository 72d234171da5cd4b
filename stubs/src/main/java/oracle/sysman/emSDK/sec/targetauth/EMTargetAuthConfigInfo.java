// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetAuthConfigInfo {

    public oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler getConnectionHandler() {
        return null;
    }

    public void addSecureTargetType(String str) {
    }

    public void addUrl(String str) {
    }

    private String credSetName;

    public void setCredSetName(String str) {
        this.credSetName = str;
    }

    private String homePage;

    public void setHomePage(String str) {
        this.homePage = str;
    }

    private String loginPage;

    public void setLoginPage(String str) {
        this.loginPage = str;
    }

    private String passwordAtt;

    public void setPasswordAtt(String str) {
        this.passwordAtt = str;
    }

    private String pluginName;

    public void setPluginName(String str) {
        this.pluginName = str;
    }

    private String savecredsAtt;

    public void setSavecredsAtt(String str) {
        this.savecredsAtt = str;
    }

    private String usernameAtt;

    public void setUsernameAtt(String str) {
        this.usernameAtt = str;
    }
    public void setHandler(oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler handler) { }
}
