package oracle.sysman.emo.adm.security.ols.auth;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Table model of the database users chosen in the create user authorization wizard: one column,
 * the user name. The table starts empty and is filled from the database users list of values;
 * rows are removed through the table's selection.
 */
public class AuthDBUsersList extends UIXDataSource
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");
	public static final int NUM_COLS = 1, NAME_INDEX = 0;
	private Locale locale = null;

	public AuthDBUsersList(Locale locale)
	{
		super(NUM_COLS);
		setBlockSize(10);
		this.locale = locale;

		setComparator(NAME_INDEX, new UIXDataSourceComparatorString(NAME_INDEX));
		setColumnSortingStatus(NAME_INDEX, 2);
	}

	public String getUsersAlterText()
	{
		ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
		return rb.getString("NO_USERS_FOUND");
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
