// Stand-in for the management server SDK class oracle.sysman.emSDK.page.rfe.RfeMsgBean (the server is not available here).
package oracle.sysman.emSDK.page.rfe;

public class RfeMsgBean {

    public Object setCacheKey(String str) {
        return null;
    }

    private String curDir;

    public void setCurDir(String str) {
        this.curDir = str;
    }

    private String hostName;

    public void setHostName(String str) {
        this.hostName = str;
    }

    private String rfePageHeader;

    public void setRfePageHeader(String str) {
        this.rfePageHeader = str;
    }

    public Object setRfePageInstruction(String str) {
        return null;
    }

    private String rfeReturnUrl;

    public void setRfeReturnUrl(String str) {
        this.rfeReturnUrl = str;
    }

    private boolean rfeViewMode;

    public void setRfeViewMode(boolean flag) {
        this.rfeViewMode = flag;
    }

    private boolean useHostPrefCredsOfHostTgt;

    public void setUseHostPrefCredsOfHostTgt(boolean flag) {
        this.useHostPrefCredsOfHostTgt = flag;
    }

    private boolean useNGCredentialsFramework;

    public void setUseNGCredentialsFramework(boolean flag) {
        this.useNGCredentialsFramework = flag;
    }
}
