/*
 * Keeps one credential record: names and a GUID for an OCI credential, a base URL, a bucket name,
 * status, creation and update dates, and an owning analytic id, plus four char array values for
 * user OCID, tenancy OCID, fingerprint and private key. The full constructor sets only the nine
 * non-array fields, so the four arrays stay null until their setters are called. Everything else
 * is plain get and set with no checks.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.Date;

public class GefCredential {
    private String gefCredentialName = null;
    private String ociCredentialName = null;
    private String ociCredentialGuid = null;
    private String baseUrl = null;
    private String ociBucketName = null;
    /**
     * Integer rather than int, so unlike GefAnalytics.status it can be set to null, and getStatus
     * then returns null.
     */
    private Integer status = 0;
    private Date creationDate = null;
    private Date lastUpdateDate = null;
    private String analyticId = null;
    /**
     * The four char arrays are stored and returned by reference: a caller that overwrites a
     * returned array, for example filling it with zeros, changes the value held here, and an array
     * passed to a setter can still be changed by whoever passed it.
     */
    private char[] userOCID = null;
    private char[] tenancyOCID = null;
    private char[] fingerprint = null;
    private char[] privateKey = null;


    public GefCredential() {
        super();
    }

    /**
     * Each argument is stored exactly as given; nothing checks for null or that baseUrl is a
     * well-formed URL.
     */
    public GefCredential(String gefCredentialName, String ociCredentialName, String ociCredentialGuid, String baseUrl, String ociBucketName, Integer status, Date creationDate, Date lastUpdateDate, String analyticId) {
        this.gefCredentialName = gefCredentialName;
        this.ociCredentialName = ociCredentialName;
        this.ociCredentialGuid = ociCredentialGuid;
        this.baseUrl = baseUrl;
        this.ociBucketName = ociBucketName;
        this.status = status;
        this.creationDate = creationDate;
        this.lastUpdateDate = lastUpdateDate;
        this.analyticId = analyticId;
    }

    public void setGefCredentialName(String gefCredentialName) {
        this.gefCredentialName = gefCredentialName;
    }

    public String getGefCredentialName() {
        return gefCredentialName;
    }

    public void setOciCredentialName(String ociCredentialName) {
        this.ociCredentialName = ociCredentialName;
    }

    public String getOciCredentialName() {
        return ociCredentialName;
    }

    public void setOciCredentialGuid(String ociCredentialGuid) {
        this.ociCredentialGuid = ociCredentialGuid;
    }

    public String getOciCredentialGuid() {
        return ociCredentialGuid;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setOciBucketName(String ociBucketName) {
        this.ociBucketName = ociBucketName;
    }

    public String getOciBucketName() {
        return ociBucketName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setAnalyticId(String analyticId) {
        this.analyticId = analyticId;
    }

    public String getAnalyticId() {
        return analyticId;
    }

    public void setUserOCID(char[] userOCID) {
        this.userOCID = userOCID;
    }

    public char[] getUserOCID() {
        return userOCID;
    }

    public void setTenancyOCID(char[] tenancyOCID) {
        this.tenancyOCID = tenancyOCID;
    }

    public char[] getTenancyOCID() {
        return tenancyOCID;
    }

    public void setFingerprint(char[] fingerprint) {
        this.fingerprint = fingerprint;
    }

    public char[] getFingerprint() {
        return fingerprint;
    }

    public void setPrivateKey(char[] privateKey) {
        this.privateKey = privateKey;
    }

    public char[] getPrivateKey() {
        return privateKey;
    }
}
