/*
 * Holds buffered queue message counts per instance as a six-column paged table and hands single
 * cells to the UI by key. The constructor fixes which columns can be sorted and how. Rows are
 * added with addARow and filled with putDataAt. selectValue then reads the cell in the current row
 * m_rowIndex for each named key. Only the instance name and in-memory count columns can be sorted,
 * and the instance column starts with status 2.
 */
package oracle.sysman.emo.dist.streams;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class BufferedQStatsList extends UIXDataSource
{
   // -----------------------------------------------------------------------
   // Constant(s)
   // -----------------------------------------------------------------------
   private static final Log4jLogger s_log = Log4jLogger.getInstance(
"emo.streams");

   /**
    * Must equal the number of column index constants and the length of m_colTypes, since the
    * constructor reads m_colTypes for every column index below this count.
    */
   public static final int NUM_COLS = 6;
   
   // column indices 

   public static final int INSTANCE_NAME_ID = 0;
   public static final int CURRENT_MSGS_IN_MEM = 1;
   public static final int NUM_MSGS = 2;
   public static final int CNUM_MSGS = 3;
   public static final int SPILL_MSGS = 4;
   public static final int CSPILL_MSGS = 5;
   
   // column value types: 0 = string, 1 = integer
   private static int[] m_colTypes = { 0, //INSTANCE_NAME_ID
	                               1,    //CURRENT_MSGS_IN_MEM
	                               1,    //NUM_MSGS
	                               1,    //CNUM_MSGS
                                       1,    //SPILL_MSGS
                                       1,    //CSPILL_MSGS
   };

   // -----------------------------------------------------------------------
   // Constructor(s)
   // -----------------------------------------------------------------------
   public BufferedQStatsList()
   {
      // The base table gets its column count before any per-column setting below.
      super( NUM_COLS );
      
      // The block size is also what selectValue returns for the blockTab key.
      setBlockSize(10);   	

      // Only the first two columns are sortable
      for (int i=0; i < NUM_COLS; ++i) {
         // Column 0 (type 0) gets a String comparator and column 1 (type 1) a Long comparator,
         // both with status 1. The other four columns get status 0 and no comparator.
         if (i == INSTANCE_NAME_ID || i == CURRENT_MSGS_IN_MEM) {
           setColumnSortingStatus( i, 1);
           if(m_colTypes[i]==1){
        	   setComparator(i, new UIXDataSourceComparatorLong(i));
           }else{
        	   setComparator(i, new UIXDataSourceComparatorString(i));
           }
         }   
         else {
           setColumnSortingStatus( i, 0);
         }
      }

      // Sort by 'Instance' initially.
      setColumnSortingStatus( INSTANCE_NAME_ID, 2);   
   }
   
   public void putDataAt (int row, int col, Object data) {
     setDataAt(row, col, data);
   }

   /**
    * Adds one row through addRows(1); putDataAt sets its cells afterwards.
    */
   public void addARow ()
   {
       addRows(1);      
   }

   /**
    * Each column key returns that column's cell in row m_rowIndex. blockTab, numRows and
    * startIndex return table-wide paging values, and selected and rowData come from the base
    * class. Any other key leaves the result null.
    */
   public Object selectValue (RenderingContext context, Object select)
   {

       if( s_log.isDebugEnabled())
         s_log.debug("BufferedQStatsList.selectvalue:IN The select is " +select + " The row is " + m_rowIndex);

       Object retObj = null;

       if (select.equals("INSTANCE_NAME"))
           retObj = getDataAt(m_rowIndex, INSTANCE_NAME_ID);
       else if (select.equals("LCRS_MEM"))
           retObj = getDataAt(m_rowIndex, CURRENT_MSGS_IN_MEM);
       else if (select.equals("CURR_TOTAL_LCRS"))
           retObj = getDataAt(m_rowIndex, NUM_MSGS);
       else if (select.equals("CUMM_LCRS"))
           retObj = getDataAt(m_rowIndex, CNUM_MSGS);
       else if (select.equals("CURR_SPILLED_LCRS"))
           retObj = getDataAt(m_rowIndex, SPILL_MSGS);
       else if (select.equals("CUMM_SPILLED_LCRS"))
           retObj = getDataAt(m_rowIndex, CSPILL_MSGS);
       else if (select.equals("blockTab"))
           retObj = super.getBlockSizeInteger(); 
 	else if (select.equals("numRows"))
           retObj = new Integer(getRowCount());
 	else if (select.equals("startIndex"))
           retObj = new Integer(getStartIndex());
        else if (select.equals("selected"))
          retObj = super.getSelected(m_rowIndex);
        else if(select.equals("rowData"))
          retObj = getRowData();
     
         s_log.debug("The return value is " +retObj); 
         return retObj;
    }   
}
