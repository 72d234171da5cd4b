/*
 * Backs a UIX table of directory objects that shows a name with its source and destination paths,
 * and in the four-column form a container name. Each populate resets the rows and refills them
 * from parallel arrays. selectValue serves the current row's cells, the row count and localized
 * strings from the TestDBMsg bundle. Pages hold 10 rows, and every column gets a string comparator
 * because all column types are 0.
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

public class DirObjsList extends UIXDataSource {
	private static final Category s_log = Category.getInstance( DirObjsList.class );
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

	public static final int DIR_NAME_INDEX = 0;
	public static final int SOURCE_PATH_INDEX = 1;
	public static final int DEST_PATH_INDEX = 2;
	public static final int CON_NAME_INDEX = 3;

	private Locale locale = null;

	/**
	 * The three-column form creates no column 3, so use it with the three-array populate.
	 */
	public DirObjsList( Locale locale )
	{
		super( NUM_COLS );
		setBlockSize( 10 );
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
	 * Always four columns; when isCDB is false the column hidden is CON_NAME_INDEX, column 3.
	 */
	public DirObjsList( Locale locale, boolean isCDB)
	{
		super( NUM_COLS_CDB );
		if (!isCDB)
		{
			setColumnRendered(CON_NAME_INDEX, false);
		}
		setBlockSize( 10 );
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

	public String getDirObjsListAlterText( )
	{
		ResourceBundle rb = ResourceBundle.getBundle( TestDBMsg.class.getName() , locale );
		return rb.getString( "DIR_OBJS_ALTER_TEXT" );
	}

	/**
	 * Resets first, so any null array leaves the table empty. dirName sets the row count, so
	 * sourcePath and destPath need at least as many entries; a dirName array of length 3 fills
	 * rows 0 to 2.
	 */
	public void populate( String [] dirName, String [] sourcePath, String [] destPath)
	{
		reset();
		int rowNum = -1;
		if( dirName != null && sourcePath != null && destPath != null)
		{
			for( int i=0; i<dirName.length; i++ )
			{
				rowNum++;
				addARow();
				putDataAt ( rowNum , 0 , dirName[i]);
				putDataAt ( rowNum , 1 , sourcePath[i]);
				putDataAt ( rowNum , 2 , destPath[i]);
			}
		}
	}

	/**
	 * Also writes column 3, which only the four-column constructor creates. All four arrays must
	 * be non-null and at least as long as dirName.
	 */
	public void populate( String [] dirName, String [] sourcePath, String [] destPath,String []containerName)
	{
		reset();
		int rowNum = -1;
		if( dirName != null && sourcePath != null && destPath != null && containerName != null)
		{
			for( int i=0; i<dirName.length; i++ )
			{
				rowNum++;
				addARow();
				putDataAt ( rowNum , 0 , dirName[i]);
				putDataAt ( rowNum , 1 , sourcePath[i]);
				putDataAt ( rowNum , 2 , destPath[i]);
				putDataAt ( rowNum , 3 , containerName[i]);
			}
		}
	}

	/**
	 * dir_name, src_dir_value, dest_dir_value and container read columns 0 to 3 of the row at
	 * m_rowIndex. The two text keys load bundle strings with the stored locale, and unknown keys
	 * go to the superclass. A null select fails on equals.
	 */
	public Object selectValue( RenderingContext rc, Object select )
	{
		Object retObj = null;
		if (select.equals("dir_name"))
		{
			retObj = getDataAt (m_rowIndex, 0);
		}
		else if (select.equals("dirObjsAlterText"))
		{
			retObj = getDirObjsListAlterText();
		}
		else if (select.equals("dirObjsSummary"))
		{
			ResourceBundle rb = ResourceBundle.getBundle( TestDBMsg.class.getName(), locale );
			retObj = rb.getString( "DIR_OBJS" );
		}
		else if (select.equals("src_dir_value"))
		{
			retObj = getDataAt (m_rowIndex, 1);
		}
		else if (select.equals("dest_dir_value"))
		{
			retObj = getDataAt (m_rowIndex, 2);
		}
		else if (select.equals("container"))
		{
			retObj = getDataAt (m_rowIndex, 3);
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

	/**
	 * Returns the block size of 10 set in the constructor, unless it was changed later through the
	 * superclass.
	 */
	public int getTableBlockSize()
	{
		return super.getBlockSize();
	}
}
