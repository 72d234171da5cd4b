/*
 * Table data source for buffered queue subscriber statistics, with eight columns per row. The
 * constructor fixes a 10-row block and stores the locale. It gives the name, type and address
 * columns sort status 1 with a comparator, gives every other column status 0, and then marks
 * column 0 as the default sort. Rows are created with addARow and filled cell by cell with
 * putDataAt. selectValue then maps each select key to a cell of the current row m_rowIndex or to a
 * paging value, except the process type, which is computed from the subscriber address rather than
 * read from its column.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Bean class for Buffered Queue subscriber statistics data source
 **/
public class BufferedQueueSubsStats extends UIXDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  
  /**
   * The column indices 0 to 7 below must stay under this count and follow the same order as the
   * m_colTypes entries.
   */
  public static final int NUM_COLS = 8;
  public static final int SUBS_PROC_INDEX = 0;
  public static final int PROC_TYPE_INDEX = 1;
  public static final int SUBS_ADDR_INDEX = 2;
  public static final int CURR_LCRS_INDEX = 3;
  public static final int CUMM_LCRS_INDEX = 4;
  public static final int CUMM_SPILL_LCRS_INDEX = 5;
  public static final int CUMM_DEQ_LCRS_INDEX = 6;
  public static final int INSTANCE_NAME_ID = 7;
	
  /**
   * Held here rather than in the superclass; it is null until the constructor calls setLocale, and
   * selectValue uses it for its resource bundle lookup.
   */
  private Locale locale = null;
  
  // 0 = string column, 1 = long column
  private static int[] m_colTypes={0, 
		 					0, 
		 					0,  
		 					0, 
		 					1, 
		 					1,
		 					1,
		 					1
		 					};
 
 /**
  * 
  * Constructor for injecting Locale
  * @param locale - Locale object
  */
  public BufferedQueueSubsStats(Locale locale)
  {
	// call the super class constructor with the number of columns
	super(NUM_COLS);
	
    // Set the block size to 10 rows
	setBlockSize(10);	
	
	setLocale(locale);    
	for(int i =0; i<NUM_COLS; i++)
   {

     if(i == SUBS_PROC_INDEX || i== PROC_TYPE_INDEX || i==SUBS_ADDR_INDEX)
     {
       setColumnSortingStatus(i, 1);
       // For the three sortable columns every m_colTypes entry is 0, so each gets a string
       // comparator and the long branch is not reached.
       if (m_colTypes[i] == 1 )
       {
    	 setComparator(i, new UIXDataSourceComparatorLong(i)); 
       }
       else 
       {
         setComparator(i, new UIXDataSourceComparatorString(i));
       }
     }
     else
     {
       setColumnSortingStatus(i, 0);
     }
	 
   }
	// set the default sort on the subscriber process name column
   short defaultSortColumn = 0;
   // Runs after the loop, so it overrides the status 1 that the loop gave column 0.
   setColumnSortingStatus(defaultSortColumn, 2);
  }




  /**
   * Returns the value for the given select key of the current row.
   * 
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
  if(s_log.isDebugEnabled())
    s_log.debug("BufferedQueueSubsStats.selectvalue:IN The select is "+select+" The row is "+m_rowIndex);
    Object retObj = null;
		
    // A null select throws here; an unknown key falls through every branch and returns null.
    if(select.equals("SUBS_PROC_NAME"))
    {
     retObj = getDataAt(m_rowIndex, SUBS_PROC_INDEX);
    }
    else if (select.equals("PROC_TYPE"))
    {
      ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(), getLocale());
      String subsAddress = (String)getDataAt(m_rowIndex, SUBS_ADDR_INDEX);
      // A blank address counts as absent: "  " trims to empty and yields APPLY, while any
      // non-blank address yields PROPAGATE, both as localized strings.
      if((subsAddress!= null) && (!subsAddress.trim().equals("")))
      {
        retObj = rb.getString("PROPAGATE");
      }
      else
      {
        retObj = rb.getString("APPLY");
      }
    }
    else if(select.equals("SUBS_ADDR"))
    {
      retObj = getDataAt(m_rowIndex, SUBS_ADDR_INDEX);
    }
    else if(select.equals("CURR_LCRS"))
    {
     retObj = getDataAt(m_rowIndex, CURR_LCRS_INDEX);
    }
    else if(select.equals("CUMM_LCRS"))
    {
     retObj = getDataAt(m_rowIndex, CUMM_LCRS_INDEX);
    }
    else if(select.equals("CUMM_SPILLED_LCRS"))
    {
     retObj = getDataAt(m_rowIndex,CUMM_SPILL_LCRS_INDEX);
    }
    else if(select.equals("CUMM_DEQ_LCRS"))
    {
     retObj = getDataAt(m_rowIndex, CUMM_DEQ_LCRS_INDEX);
    }
    else if(select.equals("INSTANCE_NAME"))
    {
     retObj = getDataAt(m_rowIndex, INSTANCE_NAME_ID);
    }
    else if( select.equals("blockTab"))
    {
     // Returns the block size, which is 10 as set by the constructor unless it is changed later.
     retObj = super.getBlockSizeInteger();
    }
    else if(select.equals("numRows"))
    {
     retObj = new Integer(getRowCount());
    }
    else if(select.equals("startIndex"))
    {
     retObj = new Integer(getStartIndex());
    }
    else if(select.equals("selected"))
    {
      retObj = super.getSelected(m_rowIndex);	
    }
    else if(select.equals("rowData"))
    {
      retObj = getRowData();
    }
    s_log.debug("The return value is "+retObj);
    return retObj;
  }

 /**
  * 
  * Sets the data at the given row and column.
  * 
  */
 public void putDataAt(int row, int col, Object data)
 {
  // The row must already exist, so call addARow before filling its cells.
  s_log.debug("BufferedQueueSubsStats.putDataAt "+row+" "+col+" "+data);
   setDataAt(row, col, data);
 }
 
 /**

  * Adds a new row to the table data source for inserting.
  * 
  */
 public void addARow()
 {
  super.addRows(1);
 }
 

	@Override
	public Locale getLocale()
	{
		return locale;
	}


	@Override
	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}
	
}
