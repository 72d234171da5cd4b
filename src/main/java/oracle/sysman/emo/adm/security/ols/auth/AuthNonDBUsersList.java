package oracle.sysman.emo.adm.security.ols.auth;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Table model of the users that are not database users (names typed in) in the create user
 * authorization wizard: one column, the user name. It starts with five blank rows to type into,
 * and five more are added on request; blank names are ignored when the wizard collects the users.
 */
public class AuthNonDBUsersList extends UIXDataSource
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");
	public static final int NUM_COLS = 1, NAME_INDEX = 0;
	private static final int BLANK_ROWS = 5;
	private Locale locale = null;

	public AuthNonDBUsersList(Locale locale)
	{
		super(NUM_COLS);
		setBlockSize(10);
		this.locale = locale;
		// names are typed in the order wanted, so the column is not sortable
		setColumnSortingStatus(NAME_INDEX, 0);
		add5Rows();
	}

	public String getUsersAlterText()
	{
		ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
		return rb.getString("NO_USERS_FOUND");
	}

	/**
	 * Adds five blank rows at the end of the table.
	 */
	public void add5Rows()
	{
		int start = getRowCount();
		addRows(BLANK_ROWS);
		for (int i = start; i < start + BLANK_ROWS; i++)
		{
			setDataAt(i, NAME_INDEX, "");
		}
	}

	/**
	 * A null select throws NullPointerException. Unknown keys go to the superclass.
	 */
	public Object selectValue(RenderingContext context, Object select)
	{
		Object retObj = null;
		if(select.equals("NAME"))
		{
			retObj = getDataAt(m_rowIndex, NAME_INDEX);
		}
		else if(select.equals("tableAlterText"))
		{
			retObj = getUsersAlterText();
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

	public void putDataAt(int row, int col, Object data)
	{
		setDataAt(row, col, data);
	}

	public void addARow()
	{
		addRows(1);
	}

	/**
	 * Removes the row at the given absolute index; the rows below it move up by one.
	 */
	public void removeRow(int removeIndex)
	{
		super.removeRow(removeIndex);
	}

	public int getTableBlockSize()
	{
		return super.getBlockSize();
	}
}
