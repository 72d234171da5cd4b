// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetAuthConfigInfo {

    private oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler handler;

    public oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler getConnectionHandler() {
        return handler;
    }

    private final java.util.Set<String> secureTargetTypes = new java.util.HashSet<>();

    public void addSecureTargetType(String str) {
        secureTargetTypes.add(str);
    }

    /** Whether the configuration secures the target type. */
    boolean securesTargetType(String type) {
        return secureTargetTypes.contains(type);
    }

    private final java.util.List<String> urls = new java.util.ArrayList<>();

    public void addUrl(String str) {
        urls.add(str);
    }

    /** Whether the page's URL falls under one of the configuration's URLs. */
    boolean hasUrlOf(String page) {
        for (String url : urls) {
            if (page.startsWith(url)) {
                return true;
            }
        }
        return false;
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
    public void setHandler(oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler handler) {
        this.handler = handler;
    }
}
