/*
 * Shows a policy's four audit options as a four-column UIX table of operation text, enabled flag,
 * audit-by and audit-on. Rows follow a fixed order, APPLY, REMOVE, SET, PRIVILEGES, and take
 * display text from AUDIT_OPERATION_TEXT at the same index. One populate overload fills the rows
 * from a map the caller holds; the other reads the map from the directory through
 * PolicyManager.getAuditOptions. selectValue then serves cell values for the row being rendered.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.Locale;
import java.util.Map;

import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.sec.olsoid.PolicyConstants;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

public class AuditTableList extends  UIXDataSource implements PolicyConstants
{
	public static final int MAX_ROW_COUNT = 2000;

	/**
	 * NUM_COLS is both the column count and, in both populate loops, the number of audit
	 * operations, so each loop index is a row index.
	 */
	private static final int NUM_COLS = 4;

	public static final int OPERATION_INDEX = 0;

	public static final int ENABLED_INDEX = 1;

	public static final int AUDIT_BY_INDEX = 2;

	public static final int AUDIT_ON_INDEX = 3;

	private static final Category s_log = Category.getInstance("olsoid.AuditTableList");

	public AuditTableList(Locale locale)
	{
		super(NUM_COLS);

		setLocale(locale);
		setBlockSize(NUM_COLS);
	}

	/**
	 * The map must hold all four operation keys. A missing key leaves currentOption null for that
	 * row, and the calls on it then fail.
	 */
	public void populate(Map auditOptions)
	{
		// Note that the array indices begin at zero.
		int startIndex = getStartIndex() - 1;

		/* If this is being generated the first time, add space to the table. */
		if (getLength() == 0)
		{
			addRows(auditOptions.size());

			if (s_log.isDebugEnabled())
			{
				s_log.debug("Added " + auditOptions.size() + " rows.");
			}
		}

		AuditOption currentOption = null;

		AuditOption apply = (AuditOption) auditOptions.get(AuditOption.APPLY);
		AuditOption remove = (AuditOption) auditOptions.get(AuditOption.REMOVE);
		AuditOption set = (AuditOption) auditOptions.get(AuditOption.SET);
		AuditOption privileges = (AuditOption) auditOptions.get(AuditOption.PRIVILEGES);

		// The switch maps each loop index to the option for that row, which fixes the order APPLY,
		// REMOVE, SET, PRIVILEGES.
		for (int i = 0; i < NUM_COLS; i++)
		{
			switch (i)
			{
			case 0:
				currentOption = apply;
				break;

			case 1:
				currentOption = remove;
				break;

			case 2:
				currentOption = set;
				break;

			case 3:
				currentOption = privileges;
				break;
			}
			
			if (s_log.isDebugEnabled())
			{
				s_log.debug(i + "|"
					  + currentOption.getOperation() + "|"
					  + currentOption.getEnabled() + "|"
					  + currentOption.getAuditBy() + "|"
					  + currentOption.getAuditOn());
			}

			// Column 0 holds display text from PolicyConstants rather than the option's own
			// operation key.
			setDataAt(i, OPERATION_INDEX, AUDIT_OPERATION_TEXT[i]);
			setDataAt(i, ENABLED_INDEX, currentOption.getEnabled());
			setDataAt(i, AUDIT_BY_INDEX, currentOption.getAuditBy());
			setDataAt(i, AUDIT_ON_INDEX, currentOption.getAuditOn());
		}
	}

	public void populate(DirContext dirCtx, String realmDn, String policyName) throws EntDBSecException
	{
		AuditOption currentOption = null;
		
		Map auditOptions = PolicyManager.getAuditOptions(dirCtx, realmDn, policyName, getLocale());

		AuditOption apply = (AuditOption) auditOptions.get(AuditOption.APPLY);
		AuditOption remove = (AuditOption) auditOptions.get(AuditOption.REMOVE);
		AuditOption set = (AuditOption) auditOptions.get(AuditOption.SET);
		AuditOption privileges = (AuditOption) auditOptions.get(AuditOption.PRIVILEGES);

		for (int i = 0; i < NUM_COLS; i++)
		{
			switch (i)
			{
			case 0:
				currentOption = apply;
				break;

			case 1:
				currentOption = remove;
				break;

			case 2:
				currentOption = set;
				break;

			case 3:
				currentOption = privileges;
				break;
			}
			
			if (s_log.isDebugEnabled())
			{
				s_log.debug(i + "|"
					  + currentOption.getOperation() + "|"
					  + currentOption.getEnabled() + "|"
					  + currentOption.getAuditBy() + "|"
					  + currentOption.getAuditOn());
			}

			// Unlike the map overload, this adds one row on every pass without checking the
			// length, while the data still goes to indices 0 to 3.
			addRows(1);
			setDataAt(i, OPERATION_INDEX, AUDIT_OPERATION_TEXT[i]);
			setDataAt(i, ENABLED_INDEX, currentOption.getEnabled());
			setDataAt(i, AUDIT_BY_INDEX, currentOption.getAuditBy());
			setDataAt(i, AUDIT_ON_INDEX, currentOption.getAuditOn());
		}
	}

	public Object selectValue(RenderingContext context, Object select)
	{
		Object retObj = null;

		// Keys "0" to "3" return that column of the row at the inherited m_rowIndex, and any other
		// key goes to UIXDataSource.selectValue. select must be non-null because equals is called
		// on it.
		if (select.equals("0"))
		{
			retObj = getDataAt(m_rowIndex, 0);
		}
		else if (select.equals("1"))
		{
			retObj = getDataAt(m_rowIndex, 1);
		}
		else if (select.equals("2"))
		{
			retObj = getDataAt(m_rowIndex, 2);
		}
		else if (select.equals("3"))
		{
			retObj = getDataAt(m_rowIndex, 3);
		}
		else
		{
			retObj = super.selectValue(context, select);
		}

		return retObj;
	}
}
