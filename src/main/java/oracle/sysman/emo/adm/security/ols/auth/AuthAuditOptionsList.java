package oracle.sysman.emo.adm.security.ols.auth;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.security.ols.AuditOption;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Table model of the audit options of a policy authorization: one row per audited operation
 * (policy applied, policy removed, label privileges set, all policy privileges), with how the
 * operation is audited on success and on failure (AuditOption.AUDIT_BY_NONE, AUDIT_BY_SESSION or
 * AUDIT_BY_ACCESS). The page submits the two choices of row i as
 * auditOptionsList:AUDIT_ON_SUC_BY:i and auditOptionsList:AUDIT_ON_FAIL_BY:i.
 */
public class AuthAuditOptionsList extends UIXDataSource
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");
	public static final int NUM_COLS = 3, OPERATION_INDEX = 0, SUCCESS_INDEX = 1,
		FAILURE_INDEX = 2;
	private Locale locale = null;
	private boolean creating = false;

	public AuthAuditOptionsList(Locale locale, boolean creating)
	{
		super(NUM_COLS);
		setBlockSize(10);
		setCreating(creating);
		this.locale = locale;
		// the rows are in the fixed order of the operation types
		setColumnSortingStatus(OPERATION_INDEX, 0);
		setColumnSortingStatus(SUCCESS_INDEX, 0);
		setColumnSortingStatus(FAILURE_INDEX, 0);
	}

	/**
	 * Rebuilds the table from the given AuditOption objects; null clears it.
	 */
	public void populate(ArrayList options)
	{
		reset();
		if(options != null)
		{
			for(int i = 0; i < options.size(); i++)
			{
				AuditOption option = (AuditOption) options.get(i);
				addRows(1);
				setDataAt(i, OPERATION_INDEX, new Integer(option.getType()));
				setDataAt(i, SUCCESS_INDEX, new Integer(option.getAuditByOnSuccess()));
				setDataAt(i, FAILURE_INDEX, new Integer(option.getAuditByOnFailure()));
			}
		}
	}

	/**
	 * The localized name of an operation type; null for an unknown type.
	 */
	public String getOperationText(int type)
	{
		ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
		switch (type)
		{
			case AuditOption.OP_TYPE_POLICY_APPLIED:
				return rb.getString("POLICY_APPLIED");
			case AuditOption.OP_TYPE_POLICY_REMOVED:
				return rb.getString("POLICY_REMOVED");
			case AuditOption.OP_TYPE_LABEL_PRIVS_SET:
				return rb.getString("LABEL_PRIVS_SET");
			case AuditOption.OP_TYPE_ALL_POLICY_PRIVS:
				return rb.getString("ALL_PRIVS");
			default:
				return null;
		}
	}

	/**
	 * A null select throws NullPointerException. Unknown keys go to the superclass.
	 */
	public Object selectValue(RenderingContext context, Object select)
	{
		Object retObj = null;
		if(select.equals("OPERATION"))
		{
			Object type = getDataAt(m_rowIndex, OPERATION_INDEX);
			if(type != null)
				retObj = getOperationText(((Integer) type).intValue());
		}
		else if(select.equals("AUDIT_ON_SUC_BY"))
		{
			retObj = getDataAt(m_rowIndex, SUCCESS_INDEX);
		}
		else if(select.equals("AUDIT_ON_FAIL_BY"))
		{
			retObj = getDataAt(m_rowIndex, FAILURE_INDEX);
		}
		else if(select.equals("numRows"))
		{
			retObj = new Integer(getRowCount());
		}
		else
		{
			retObj = super.selectValue(context, select);
		}
		if (s_log.isDebugEnabled())
			s_log.debug("******* The ret obj is " + retObj);
		return retObj;
	}

	public boolean isCreating()
	{
		return creating;
	}

	public void setCreating(boolean creating)
	{
		this.creating = creating;
	}

	public int getTableBlockSize()
	{
		return super.getBlockSize();
	}
}
