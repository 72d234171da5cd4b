package oracle.sysman.db.audit.service;

/**
 * Base of the services that work on one target database: keeps the target's name and type that
 * the service's statements run against, and builds marker lists for IN clauses.
 */
public class BaseService {

	private String targetName;
	private String targetType;

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * A comma separated list of count '?' markers, e.g. "?,?,?" for 3, to put into an IN clause
	 * whose values are then bound one by one. Empty for a count below 1.
	 */
	protected String getStatementParameters(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}
}
