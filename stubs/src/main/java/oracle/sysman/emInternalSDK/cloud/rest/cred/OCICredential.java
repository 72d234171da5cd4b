// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.rest.cred;

/** An API signing key of a cloud user: tenancy, user, key fingerprint and private key. */
public class OCICredential extends CloudRestCredential {
    private String tenancyOCID;
    private String userOCID;
    private String fingerprint;
    private String privateKey;

    public String getTenancyOCID() { return tenancyOCID; }
    public void setTenancyOCID(String v) { tenancyOCID = v; }
    public String getUserOCID() { return userOCID; }
    public void setUserOCID(String v) { userOCID = v; }
    public String getFingerprint() { return fingerprint; }
    public void setFingerprint(String v) { fingerprint = v; }
    public String getPrivateKey() { return privateKey; }
    public void setPrivateKey(String v) { privateKey = v; }
}
