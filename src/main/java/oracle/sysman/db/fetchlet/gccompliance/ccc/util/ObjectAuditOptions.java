/*
 * Carries the audit settings read for one database object: its owner, name and type, plus one
 * setting string per operation from alter through flashback. It includes create and write entries
 * that DefaultAuditOptions lacks. OracleDBObjectQuerier.getObjectAuditOptions builds it from one
 * result row, taking the owner, name and type from its own arguments rather than from the row. The
 * constructor fixes all values, the getters are the only way to read them, and toString renders
 * all twenty.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

public class ObjectAuditOptions {

	/**
	 * These three fields identify the object the settings belong to. The remaining fields are
	 * per-operation setting strings and are null wherever the source column was SQL NULL.
	 */
	private String owner;
	private String objectName;
	private String objectType;
	private String alter;
	private String audit; // AUD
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

	private String create;
	private String read;
	private String write;
	private String flashback;

	/**
	 * Takes twenty String parameters in a fixed order: identity first, then operations, with
	 * create, read, write and flashback last. Because all share one type, a misordered call still
	 * compiles and silently mislabels values.
	 */
	public ObjectAuditOptions(String owner, String objectName,
			String objectType, String alter, String audit, String comment,
			String delete, String grant, String index, String insert,
			String lock, String rename, String select, String update,
			String reference, String execute, String create, String read,
			String write, String flashback) {
		this.owner = owner;
		this.objectName = objectName;
		this.objectType = objectType;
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
		this.create = create;
		this.read = read;
		this.write = write;
		this.flashback = flashback;
	}

	public String getOwner() {
		return owner;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getObjectType() {
		return objectType;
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

	public String getCreate() {
		return this.create;
	}

	public String getRead() {
		return this.read;
	}

	public String getWrite() {
		return this.write;
	}

	public String getFlashback() {
		return this.flashback;
	}

	/**
	 * Wraps every value in angle brackets, so a null field prints as <null> and an empty one as
	 * <>, which keeps the two cases apart.
	 */
	@Override
	public String toString() {
		return "Object Audit Options: " + "owner is <" + this.owner
				+ ">, objectName is <" + this.objectName + ">, objectType is <"
				+ this.objectType + ">, alter is <" + this.alter
				+ ">, audit is <" + this.audit + ">, comment is <"
				+ this.comment + ">, delete is <" + this.delete
				+ ">, grant is <" + this.grant + ">, index is <" + this.index
				+ ">, insert is <" + this.insert + ">, lock is <" + this.lock
				+ ">, rename is <" + this.rename + ">, select is <"
				+ this.select + ">, update is <" + this.update
				+ ">, reference is <" + this.reference + ">, execute is <"
				+ this.execute + ">, create is <" + this.create + ">, read is <"
				+ this.read + ">, write is <" + this.write + ">, flashback is <"
				+ this.flashback + ">";
	}

}
