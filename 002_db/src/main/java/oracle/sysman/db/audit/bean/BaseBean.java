package oracle.sysman.db.audit.bean;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

/**
 * This base class defines common constants and logging utility methods for
 * beans.
 */

public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * the Enum Status defines an enabled or disabled status
	 */
	public enum Status {
		Enabled(true), Disabled(false);

		private Status(Boolean status) {
			this.status = status;
		}

		private Boolean status;

		public String toString() {
			// Prints "true" or "false", not the constant name.
			return this.status.toString();
		}
	}

	/**
	 * the Enum defines the types of database audit-trails.
	 */
	public enum DbAuditTrailType {
		AUD$, FGA, Unified
	}

	/**
	 * the Enum defines the types of audit-trail
	 */
	public enum AuditTrailType {

		Standard("STANDARD AUDIT TRAIL"), FGA("FGA AUDIT TRAIL"), OS("OS AUDIT TRAIL"), XML("XML AUDIT TRAIL"), Unified(
				"UNIFIED AUDIT TRAIL");

		private String auditType;

		private AuditTrailType(String type) {
			auditType = type;
		}

		public String getType() {
			return auditType;
		}

		/* Returns the AuditTrailType matching the given audit type name, ignoring case */
		public AuditTrailType getAuditTrailType(String auditType) {

			// Returns null for a null or unmatched name after logging it; callers must handle
			// null.
			if (StringUtils.equalsIgnoreCase(Unified.getType(), auditType))
				return AuditTrailType.Unified;

			else if (StringUtils.equalsIgnoreCase(OS.getType(), auditType))
				return AuditTrailType.OS;

			else if (StringUtils.equalsIgnoreCase(XML.getType(), auditType))
				return AuditTrailType.XML;

			else if (StringUtils.equalsIgnoreCase(FGA.getType(), auditType))
				return AuditTrailType.FGA;

			else if (StringUtils.equalsIgnoreCase(Standard.getType(), auditType))
				return AuditTrailType.Standard;

			else
				s_log.error("Audit Trail Type '" + auditType + "' not defined in enum AuditTrailType.");

			return null;
		}

		public String toString() {
			return this.getType();
		}
	}

	/**
	 * The logger is static but reassigned by every constructor call, so all beans share whichever
	 * class was constructed last; the enum lookup logs through it and meets a null logger if no
	 * bean has been built yet.
	 */
	protected static Category s_log = null;

	public BaseBean() {
		s_log = Category.getInstance(this.getClass());
	}

	protected void info(Object message) {
		s_log.info(message);
	}

	protected void debug(Object message) {
		s_log.debug(message);
	}

	public void error(Object message) {
		s_log.error(message);
	}

	public void error(Object message, Throwable t) {
		s_log.error(message, t);
	}

	public String toString() {
		try {
			// Any failure while reading bean properties falls back to the identity string, so
			// toString never throws.
			return BeanUtils.describe(this).toString();
		} catch (Throwable e) {
			return super.toString();
		}
	}

}
