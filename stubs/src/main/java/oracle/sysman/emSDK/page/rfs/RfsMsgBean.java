// Stand-in for the management server SDK class oracle.sysman.emSDK.page.rfs.RfsMsgBean (the server is not available here).
package oracle.sysman.emSDK.page.rfs;

public class RfsMsgBean {

        private String cacheKey;

    /** The key the remote file selector keeps its state under. */
    public void setCacheKey(String str) {
        this.cacheKey = str;
    }

    private oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credentialReference;

    public void setCredentialReference(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference) {
        this.credentialReference = eMCredentialReference;
    }

    private String curDir;

    public void setCurDir(String str) {
        this.curDir = str;
    }

    private String fetchFileType;

    public void setFetchFileType(String str) {
        this.fetchFileType = str;
    }

    private String lovName;

    public void setLovName(String str) {
        this.lovName = str;
    }

    private String retEvent;

    public void setRetEvent(String str) {
        this.retEvent = str;
    }

    private boolean useNGCredentialsFramework;

    public void setUseNGCredentialsFramework(boolean flag) {
        this.useNGCredentialsFramework = flag;
    }

    public String getHostName() {
        return hostName;
    }

    private String hostName;

    public void setHostName(String str) {
        this.hostName = str;
    }

    private java.util.Hashtable msgBoxData;

    public void setMsgBoxData(java.util.Hashtable hashtable) {
        this.msgBoxData = hashtable;
    }

    private oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean credsSegmentBean;

    public void setCredsSegmentBean(oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean eMCredsSegmentBean) {
        this.credsSegmentBean = eMCredsSegmentBean;
    }

    private String pageHeader;

    public void setPageHeader(String str) {
        this.pageHeader = str;
    }

    private boolean useCachedCreds;

    public void setUseCachedCreds(boolean flag) {
        this.useCachedCreds = flag;
    }

        public String getHostPassword() {
        return hostPassword;
    }

    public String getHostUserName() {
        return hostUserName;
    }

    private String hostPassword;

    public void setHostPassword(String str) {
        this.hostPassword = str;
    }

    private String hostUserName;

    public void setHostUserName(String str) {
        this.hostUserName = str;
    }
}
