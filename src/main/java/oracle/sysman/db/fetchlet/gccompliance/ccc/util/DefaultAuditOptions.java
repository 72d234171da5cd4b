/*
 * Holds one audit setting string for each object operation, from alter through flashback. The
 * constructor fixes every value and the getters read them back; nothing changes a value
 * afterwards, so a different setting needs a new instance. Unlike ObjectAuditOptions, it has no
 * owner, object name or type, and no create or write entries.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

public class DefaultAuditOptions {
	private String alter;
	private String audit;
	private String comment;
	private String delete;
	private String grant;
	private String index;
	private String insert;
	private String lock;
	private String rename;
	private String select;
	private String update;
	private String reference;
	private String execute;
	private String read;
	private String flashback;

	/**
	 * All fifteen parameters are Strings taken in this exact order, so swapping two arguments
	 * compiles without error and silently mislabels the settings. Null values are stored as given
	 * and returned by the getters.
	 */
	public DefaultAuditOptions(String alter, String audit, String comment,
			String delete, String grant, String index, String insert,
			String lock, String rename, String select, String update,
			String reference, String execute, String read, String flashback) {
		this.alter = alter;
		this.audit = audit;
		this.comment = comment;
		this.delete = delete;
		this.grant = grant;
		this.index = index;
		this.insert = insert;
		this.lock = lock;
		this.rename = rename;
		this.select = select;
		this.update = update;
		this.reference = reference;
		this.execute = execute;
		this.read = read;
		this.flashback = flashback;
	}

	public String getAlter() {
		return this.alter;
	}

	public String getAudit() {
		return this.audit;
	}

	public String getComment() {
		return this.comment;
	}

	public String getDelete() {
		return this.delete;
	}

	public String getGrant() {
		return this.grant;
	}

	public String getIndex() {
		return this.index;
	}

	public String getInsert() {
		return this.insert;
	}

	public String getLock() {
		return this.lock;
	}

	public String getRename() {
		return this.rename;
	}

	public String getSelect() {
		return this.select;
	}

	public String getUpdate() {
		return this.update;
	}

	public String getReference() {
		return this.reference;
	}

	public String getExecute() {
		return this.execute;
	}

	public String getRead() {
		return this.read;
	}

	public String getFlashback() {
		return this.flashback;
	}

}
