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
	 * The logger is static but reassigned by every constructor call, so it holds whichever
	 * class was constructed last; it starts as the BaseBean category so the enum lookup can log
	 * before any bean has been built. The bean logging methods use the bean's own class.
	 */
	protected static Category s_log = Category.getInstance(BaseBean.class);

	public BaseBean() {
		s_log = Category.getInstance(this.getClass());
	}

	private Category log() {
		return Category.getInstance(this.getClass());
	}

	protected void info(Object message) {
		log().info(message);
	}

	protected void debug(Object message) {
		log().debug(message);
	}

	public void error(Object message) {
		log().error(message);
	}

	public void error(Object message, Throwable t) {
		log().error(message, t);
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
