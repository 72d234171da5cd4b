/*
 * Backs a UIX table of database links. populate clears the rows and refills owner, name and value
 * from parallel arrays, plus a container column in the four-column form. selectValue answers the
 * page's data keys from the current row or from the TestDBMsg resource bundle. Both constructors
 * set a block size of 25 and give every column a string comparator, because all column types are
 * 0.
 */
package oracle.sysman.db.util.testdb;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class DBLinksList extends UIXDataSource {
	private static final Category s_log = Category.getInstance( DBLinksList.class );
	private static final int NUM_COLS = 3;
	private static final int NUM_COLS_CDB = 4;
	// Column types: 0 = string, 1 = long
	private static int m_colTypes[] = { 0,
									0,
									0 };

	private static int m_colTypesCDB[] = { 0,
								0,
								0,
								0 };

	public static final int OWNER_INDEX = 0;
	public static final int NAME_INDEX = 1;
	public static final int VALUE_INDEX = 2;
	public static final int CON_INDEX = 3;

	private Locale locale = null;

	public DBLinksList( Locale locale )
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

	/**
	 * Always builds four columns, so pair it with the four-array populate. Each entry of
	 * m_colTypesCDB is 0, so the loop below gives every column a string comparator.
	 */
	public DBLinksList( Locale locale, boolean isCDB)
	{
		super( NUM_COLS_CDB );
		if (!isCDB)
		{
			setColumnRendered(OWNER_INDEX, false);
		}
		setBlockSize( 25 );
		this.locale = locale;
		for (int i=0; i<NUM_COLS_CDB; i++)
		{
			setColumnSortingStatus( i, 1);
			if (m_colTypesCDB[i] == 1)
			{
				setComparator (i, new UIXDataSourceComparatorLong(i));
			}
			else
			{
				setComparator(i, new UIXDataSourceComparatorString(i));
			}
		}
	}
	public String getDBlinksAlterText( )
	{
		ResourceBundle rb = ResourceBundle.getBundle( TestDBMsg.class.getName() , locale );
		return rb.getString( "DBLINKS_ALTER_TEXT" );
	}

	/**
	 * Resets first, so a call with any null array leaves the table empty. The row count comes from
	 * owner.length, so name and value need at least as many entries; an owner array of length 2
	 * fills rows 0 and 1.
	 */
	public void populate( String [] owner, String [] name, String [] value)
	{
		reset();
		int rowNum = -1;
		if( owner != null && name != null && value != null)
		{
			for( int i=0; i<owner.length; i++ )
			{
				// rowNum starts at -1 and is bumped before addARow, so it always equals the index
				// of the row just appended.
				rowNum++;
				addARow();
				putDataAt ( rowNum , 0 , owner[i]);
				putDataAt ( rowNum , 1 , name[i]);
				putDataAt ( rowNum , 2 , value[i]);
			}
		}
	}

	/**
	 * Also writes column 3, which only the four-column constructor creates. All four arrays must
	 * be non-null and at least as long as owner.
	 */
	public void populate( String [] owner, String [] name, String [] value,String [] containerName)
	{
		reset();
		int rowNum = -1;
		if( owner != null && name != null && value != null && containerName != null)
		{
			for( int i=0; i<owner.length; i++ )
			{
				rowNum++;
				addARow();
				putDataAt ( rowNum , 0 , owner[i]);
				putDataAt ( rowNum , 1 , name[i]);
				putDataAt ( rowNum , 2 , value[i]);
				putDataAt ( rowNum , 3 , containerName[i]);
			}
		}
	}

	/**
	 * Resolves a data key for the row at m_rowIndex, or returns localized text; unmatched keys go
	 * to the superclass. select must not be null, since equals is called on it.
	 */
	public Object selectValue( RenderingContext rc, Object select )
	{
		Object retObj = null;
		if (select.equals("owner"))
		{
			retObj = getDataAt (m_rowIndex, 0);
		}
		else if (select.equals("name"))
		{
			retObj = getDataAt (m_rowIndex, 1);
		}
		else if (select.equals("value"))
		{
			retObj = getDataAt (m_rowIndex, 2);
		}
		else if (select.equals("container"))
		{
			retObj = getDataAt (m_rowIndex, 3);
		}
		else if (select.equals("filteredDbLinksListAlterText"))
		{
			retObj = getDBlinksAlterText();
		}
		else if (select.equals("filteredDbLinksSummary"))
		{
			// The bundle is loaded on every call with the stored locale; a missing key throws
			// MissingResourceException.
			ResourceBundle rb = ResourceBundle.getBundle(TestDBMsg.class.getName(), locale);
			retObj = rb.getString("DBLINKS_SUMMARY_TEXT");
		}
		else if (select.equals("numRows"))
		{
			retObj = new Integer(getRowCount());
		}
		else
		{
			retObj = super.selectValue (rc, select);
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
