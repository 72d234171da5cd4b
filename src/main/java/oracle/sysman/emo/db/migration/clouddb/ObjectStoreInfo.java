/*
 * Holds the object store connection details of a migration request: base URL, bucket, tenancy and
 * user OCIDs, signing key, fingerprint and optional namespace, plus a credential name and
 * passphrase. It is a plain bean with no checks; the upload loader validates the fields, may
 * rewrite baseUrl in place and fetches the namespace when it is blank.
 */
package oracle.sysman.emo.db.migration.clouddb;

public class ObjectStoreInfo {
	private String credName;
	private String namespace;
	private String baseUrl;
	private String bucketName;
	private String tenantOcid;
	private String userOcid;
	private String privateKey;
	private String fingerprint;
	private String passphrase;

	/**
	 * @param passphrase the passphrase to set
	 */
	public void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}
	/**
	 * @return the passphrase
	 */
	public String getPassphrase() {
		return passphrase;
	}

	public void setCredName(String credName) {
		this.credName = credName;
	}
	public String getCredName() {
		return credName;
	}
	/**
	 * A blank namespace makes the upload loader fetch it from OCI using the other fields.
	 */
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	public String getNamespace() {
		return namespace;
	}
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	public String getBaseUrl() {
		return baseUrl;
	}
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	public String getBucketName() {
		return bucketName;
	}
	public void setTenantOcid(String tenantOcid) {
		this.tenantOcid = tenantOcid;
	}
	public String getTenantOcid() {
		return tenantOcid;
	}
	public void setUserOcid(String userOcid) {
		this.userOcid = userOcid;
	}
	public String getUserOcid() {
		return userOcid;
	}
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
	public String getPrivateKey() {
		return privateKey;
	}
	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}
	public String getFingerprint() {
		return fingerprint;
	}
}
