// Stand-in for the management server SDK class oracle.sysman.emSDK.page.rfe.RfeMsgBean (the server is not available here).
package oracle.sysman.emSDK.page.rfe;

public class RfeMsgBean {

        private String cacheKey;

    /** The key the remote file editor keeps its state under. */
    public void setCacheKey(String str) {
        this.cacheKey = str;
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

        private String rfePageInstruction;

    public void setRfePageInstruction(String str) {
        this.rfePageInstruction = str;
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
