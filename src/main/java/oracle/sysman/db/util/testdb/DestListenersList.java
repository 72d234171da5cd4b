/*
 * Backs a UIX table of destination listeners with name and port columns. populate rebuilds the
 * rows from the listener beans that a TestDBObject returns for a repository connection.
 * selectValue answers the table's data keys from the current row or from localized text in the
 * TestDBMsg bundle. Both columns sort with string comparators, and pages hold 25 rows.
 */
package oracle.sysman.db.util.testdb;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class DestListenersList extends UIXDataSource {
	private static final Category s_log = Category.getInstance( DestListenersList.class );
	private static final int NUM_COLS = 2;
	// Column types: 0 = string, 1 = long
	private static int m_colTypes[] = { 0,
									0 };
	public static final int MAX_ROW_COUNT = 2000;

	public static final int NAME_INDEX = 0;
	public static final int PORT_INDEX = 1;

	private Locale locale = null;

	public DestListenersList( Locale locale )
	{
		super( NUM_COLS );
		setBlockSize( 25 );
		this.locale = locale;
		for (int i=0; i<NUM_COLS; i++)
		{
			setColumnSortingStatus( i, 1);
			if (m_colTypes[i] == 1)
			{
				setComparator (i, new UIXDataSourceComparatorLong(i));
			}
			else
			{
				setComparator(i, new UIXDataSourceComparatorString(i));
			}
		}
	}

	public String getListenersListAlterText( )
	{
		ResourceBundle rb = ResourceBundle.getBundle( TestDBMsg.class.getName() , locale );
		return rb.getString( "LISTENERS_ALTER_TEXT" );
	}

	/**
	 * Clears the rows, then appends one row per vector element in order. The vector must be
	 * non-null and hold only LsnrBean objects, or the size call or the cast fails. An empty vector
	 * leaves the table empty.
	 */
	public void populate( TestDBObject object, EMConnection reposConn )
	{
		reset();
		int rowNum = -1;

		Vector destListeners = object.getDestListeners (reposConn);
		for (int i=0; i<destListeners.size(); i++)
		{
			rowNum++;
			addARow();
			LsnrBean bean = (LsnrBean) destListeners.get (i);
			putDataAt ( rowNum , 0 , bean.getName());
			putDataAt ( rowNum , 1 , bean.getPort());
		}
	}

	/**
	 * listener_name and listener_port read columns 0 and 1 of the row at m_rowIndex. numRows
	 * reports the rows added by the last populate, and other keys fall through to the superclass.
	 */
	public Object selectValue( RenderingContext rc, Object select )
	{
		Object retObj = null;
		if (select.equals("listener_name"))
		{
			retObj = getDataAt (m_rowIndex, 0);
		}
		else if (select.equals("listener_port"))
		{
			retObj = getDataAt (m_rowIndex, 1);
		}
		else if (select.equals("listenersListAlterText"))
		{
			retObj = getListenersListAlterText();
		}
		else if (select.equals("listenersListSummary"))
		{
			ResourceBundle rb = ResourceBundle.getBundle( TestDBMsg.class.getName() , locale );
			retObj = rb.getString( "DEST_LISTENERS" );
		}
		else if (select.equals("numRows"))
		{
			retObj = new Integer(getRowCount());
		}
		else
		{
			retObj = super.selectValue( rc, select );
		}
		return retObj;
	}

	public void putDataAt (int row, int col, Object data)
	{
		setDataAt( row, col, data );
	}

	public void addARow()
	{
		addRows( 1 );
	}

	public int getTableBlockSize()
	{
		return super.getBlockSize();
	}
}
