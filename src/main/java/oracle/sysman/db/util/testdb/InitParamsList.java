/*
 * Backs a UIX table that compares initialization parameters between a source and a destination.
 * The type passed to the constructor decides what populate(TestDBObject) lists: either non-default
 * memory parameters with their values, or parameters whose source setting differs from the
 * destination's, with both values shown. A second populate fills name and value from parallel
 * arrays. selectValue serves the current row's cells, the row count and localized strings.
 */
package oracle.sysman.db.util.testdb;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class InitParamsList extends UIXDataSource {
	private static final Category s_log = Category.getInstance( InitParamsList.class );
	private static final int NUM_COLS = 3;
	// Column types: 0 = string, 1 = long
	private static int m_colTypes[] = { 0,
									0,
									0 };

	public static final int NAME_INDEX = 0;
	public static final int VALUE_INDEX = 1;
	public static final int MOD_VALUE_INDEX = 2;
	public static final int REASON_INDEX = 3;
	public static final int TYPE_MEM_PARAMS = 0;
	public static final int TYPE_MODIFIED_PARAMS = 1;

	private Locale locale = null;
	private int type = TYPE_MEM_PARAMS;

	/**
	 * Creates NUM_COLS+1, so four columns, but the loop sets sorting and a comparator only on
	 * columns 0 to 2. Any type other than TYPE_MEM_PARAMS makes populate list differing
	 * parameters.
	 */
	public InitParamsList( Locale locale, int type )
	{
		super( NUM_COLS+1 );
		setBlockSize( 25 );
		this.locale = locale;
		this.type = type;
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

	public String getFilteredInitParamsAlterText( )
	{
		ResourceBundle rb = ResourceBundle.getBundle( TestDBMsg.class.getName() , locale );
		return rb.getString( "FILTERED_INIT_PARAMS_ALTER_TEXT" );
	}

	/**
	 * The bundle is loaded once for the DEFAULT label. rowNum advances only when a row is added,
	 * so skipped parameters leave no gaps.
	 */
	public void populate( TestDBObject object )
	{
		reset();
		ResourceBundle rb = ResourceBundle.getBundle( TestDBMsg.class.getName() , locale );
		OneInitParameterAttribute[] initParamAttr = null;
		if (type == TYPE_MEM_PARAMS)
		{
			initParamAttr = object.getInitParams().getMemoryParameters();
		}
		else
		{
			initParamAttr = object.getInitParams().getAllParameters();
		}
		int rowNum = -1;
		if( initParamAttr != null)
		{
			for( int i=0; i<initParamAttr.length; i++ )
			{
				// In memory mode, a row is added only for non-default parameters, and column 2
				// stays unset.
				if (type == TYPE_MEM_PARAMS)
				{
					if (!initParamAttr[i].isDefault)
					{
						rowNum++;
						addARow();
						putDataAt ( rowNum , 0 , initParamAttr[i].name);
						putDataAt ( rowNum , 1 , initParamAttr[i].value);
					}
				}
				else if (initParamAttr[i].isDefault)
				{
					// When the source uses its default, the row appears only if the destination
					// has a differing non-null value. For example, source 8192 against destination
					// 16384 gives the row name, DEFAULT, 16384.
					if ((object.getDestInitParamValue(initParamAttr[i].name) != null) &&
						!initParamAttr[i].value.equals(object.getDestInitParamValue(initParamAttr[i].name)))
					{
						rowNum++;
						addARow();
						putDataAt ( rowNum , 0 , initParamAttr[i].name);
						putDataAt ( rowNum , 1 , rb.getString ("DEFAULT"));
						putDataAt ( rowNum , 2 , object.getDestInitParamValue(initParamAttr[i].name));
					}
				}
				else
				{
					// This also matches a null destination, since equals(null) is false, and that
					// case is shown as DEFAULT. Source 100 against destination 200 gives the row
					// name, 100, 200. The source value must not be null.
					if (!initParamAttr[i].value.equals(object.getDestInitParamValue(initParamAttr[i].name)))
					{
						rowNum++;
						addARow();
						putDataAt ( rowNum , 0 , initParamAttr[i].name);
						putDataAt ( rowNum , 1 , initParamAttr[i].value);
						if (object.getDestInitParamValue(initParamAttr[i].name) == null)
						{
							putDataAt ( rowNum , 2 , rb.getString ("DEFAULT"));
						}
						else
						{
							putDataAt ( rowNum , 2 , object.getDestInitParamValue(initParamAttr[i].name));
						}
					}
				}
			}
		}
	}

	/**
	 * Writes only columns 0 and 1. A null array leaves the table empty after the reset, and value
	 * must be at least as long as name.
	 */
	public void populate( String [] name, String [] value)
	{
		reset();
		int rowNum = -1;
		if( name != null && value != null)
		{
			for( int i=0; i<name.length; i++ )
			{
				rowNum++;
				addARow();
				putDataAt ( rowNum , 0 , name[i] );
				putDataAt ( rowNum , 1 , value[i] );
			}
		}
	}

	/**
	 * origValue and modValue read columns 1 and 2 of the row at m_rowIndex. Unmatched keys go to
	 * the superclass.
	 */
	public Object selectValue( RenderingContext rc, Object select )
	{
		Object retObj = null;
		if (select.equals("name"))
		{
			retObj = getDataAt (m_rowIndex, 0);
		}
		else if (select.equals("origValue"))
		{
			retObj = getDataAt (m_rowIndex, 1);
		}
		else if (select.equals("modValue"))
		{
			retObj = getDataAt (m_rowIndex, 2);
		}
		else if (select.equals("numRows"))
		{
			retObj = new Integer(getRowCount());
		}
		else if (select.equals("filteredInitParamsAlterText"))
		{
			retObj = getFilteredInitParamsAlterText();
		}
		else if (select.equals("filteredInitParamsSummary"))
		{
			ResourceBundle rb = ResourceBundle.getBundle(TestDBMsg.class.getName(), locale);
			retObj = rb.getString("FILTERED_INIT_PARAMS_SUMMARY_TEXT");
		}
		else if (select.equals("memParamsSummary"))
		{
			ResourceBundle rb = ResourceBundle.getBundle(TestDBMsg.class.getName(), locale);
			retObj = rb.getString("MEM_PARAMS");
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
