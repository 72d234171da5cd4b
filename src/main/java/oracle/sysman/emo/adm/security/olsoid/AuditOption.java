/*
 * Holds one operation's audit setting: an enabled flag, whether auditing is by session or by
 * access, and whether it covers successful, unsuccessful or both outcomes. The string constants
 * give the operation keys and the allowed values. AuditTableList reads these objects from a map
 * keyed by operation to fill its table rows.
 */
package oracle.sysman.emo.adm.security.olsoid;

public class AuditOption implements Cloneable
{
	public static final String APPLY = "APPLY";

	public static final String REMOVE = "REMOVE";

	public static final String SET = "SET";

	public static final String PRIVILEGES = "PRIVILEGES";

	public static final String AUDIT_BY_SESSION = "SESSION";

	public static final String AUDIT_BY_ACCESS = "ACCESS";
	
	public static final String AUDIT_ON_SUCCESSFUL = "SUCCESSFUL";

	public static final String AUDIT_ON_NOT_SUCCESSFUL = "NOT SUCCESSFUL";
	
	public static final String AUDIT_ON_BOTH = "BOTH";

	private String m_operation = null;

	private Boolean m_enabled = Boolean.valueOf(false);

	private String m_auditBy = null;

	private String m_auditOn = null;

	/**
	 * A new option starts disabled, audited by SESSION and on BOTH outcomes, so all four fields
	 * are non-null until a setter passes null.
	 */
	public AuditOption(String operation)
	{
		m_operation = operation;
		m_enabled = Boolean.valueOf(false);
		m_auditBy = AUDIT_BY_SESSION;
		m_auditOn = AUDIT_ON_BOTH;
	}

	/**
	 * @return Returns the auditBy.
	 */
	public String getAuditBy()
	{
		return m_auditBy;
	}

	/**
	 * @param auditBy
	 *            The auditBy to set.
	 */
	public void setAuditBy(String auditBy)
	{
		m_auditBy = auditBy;
	}

	/**
	 * @return Returns the auditOn.
	 */
	public String getAuditOn()
	{
		return m_auditOn;
	}

	/**
	 * @param auditOn
	 *            The auditOn to set.
	 */
	public void setAuditOn(String auditOn)
	{
		m_auditOn = auditOn;
	}

	/**
	 * @return Returns the enabled.
	 */
	public Boolean getEnabled()
	{
		return m_enabled;
	}

	/**
	 * @param enabled
	 *            The enabled to set.
	 */
	public void setEnabled(Boolean enabled)
	{
		m_enabled = enabled;
	}

	/**
	 * @return Returns the operation.
	 */
	public String getOperation()
	{
		return m_operation;
	}

	/**
	 * @param operation
	 *            The operation to set.
	 */
	public void setOperation(String operation)
	{
		m_operation = operation;
	}

	/**
	 * Joins the fields with pipes; for example, a fresh APPLY option gives
	 * APPLY|false|SESSION|BOTH.
	 */
	public String toString()
	{
		return getOperation() + "|" + getEnabled() + "|" + getAuditBy()
				+ "|" + getAuditOn();
	}

	public Object clone()
	{
		AuditOption obj = null;

		try
		{
			// Object.clone copies the four field references. Because String and Boolean are
			// immutable, setters on the copy replace its references without changing the original.
			obj = (AuditOption) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// can never happen, this class is Cloneable
		}

		return obj;
	}

	public boolean equals(Object auditOption)
	{
		if (auditOption instanceof AuditOption)
		{
			AuditOption ao = (AuditOption) auditOption;

			// All four fields must match. Each field of the argument is dereferenced before the
			// comparison, so each must be non-null.
			if ((ao.getOperation().equals(getOperation())) && (ao.getEnabled().equals(getEnabled()))
					&& (ao.getAuditBy().equals(getAuditBy())) && (ao.getAuditOn().equals(getAuditOn())))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * This is an overload, not an override: it is chosen at compile time for a String argument and
	 * compares only the operation name.
	 */
	public boolean equals(String auditOperation)
	{
		if (auditOperation.equals(getOperation()))
		{
			return true;
		}

		return false;
	}
}
