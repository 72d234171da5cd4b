package oracle.sysman.db.migration.model.beans;

/**
 * Plain holder for a named database credential's descriptive fields; no validation is done, so
 * every field may be null.
 */
public class DatabaseCredBean {
	private String owner;
	private String credentialName;
	private String username;
	private String windowsDomanin;
	private String comments;
	/**
	 * Kept as a string rather than a boolean, so callers must parse it themselves.
	 */
	private String enabled;
	/**
	 * Defaults to false when never set.
	 */
	private boolean defaultCredential;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setCredentialName(String credentialName) {
		this.credentialName = credentialName;
	}

	public String getCredentialName() {
		return credentialName;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setWindowsDomanin(String windowsDomanin) {
		this.windowsDomanin = windowsDomanin;
	}

	public String getWindowsDomanin() {
		return windowsDomanin;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getComments() {
		return comments;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setDefaultCredential(boolean defaultCredential) {
		this.defaultCredential = defaultCredential;
	}

	public boolean isDefaultCredential() {
		return defaultCredential;
	}
}
