/*
 * Holds publisher statistics for a buffered queue as a six-column paged table, one row per capture
 * process, and hands single cells to the UI by key. The constructor decides which columns are
 * sortable. Rows are appended with addARow and filled with putDataAt, and selectValue reads from
 * the current row m_rowIndex. Only the capture process and sender queue columns can be sorted, and
 * the capture process column starts with status 2.
 */
package oracle.sysman.emo.dist.streams;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class BufferedQueuePubStats extends UIXDataSource
{
   // -----------------------------------------------------------------------
   // Constant(s)
   // -----------------------------------------------------------------------
   private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

   /**
    * Must match the six index constants and the length of m_colTypes, since the constructor reads
    * m_colTypes for each index below this count.
    */
   public static final int NUM_COLS = 6;
   
   // column indices 

   public static final int CAPTURE_PROC_INDEX = 0;
   public static final int SENDER_QUEUE_INDEX = 1;
   public static final int CURR_LCRS_INDEX = 2;
   public static final int CUMM_LCRS_INDEX = 3;
   public static final int LAST_LCR_INDEX = 4;
   public static final int INSTANCE_NAME_ID = 5;
   
   // column value types: 0 = string, 1 = integer
   private static int[] m_colTypes = { 0, //CAPTURE_PROC_INDEX
                                       0, //SENDER_QUEUE_INDEX
	                               0,    //CURR_LCRS_INDEX
	                               1,    //CUMM_LCRS_INDEX
	                               1,    //LAST_LCR_INDEX
	                               1,    //INSTANCE_NAME_ID
   };

   // -----------------------------------------------------------------------
   // Constructor(s)
   // -----------------------------------------------------------------------
   public BufferedQueuePubStats()
   {
      super( NUM_COLS );
      
      setBlockSize(10);
      // Only the first two columns are sortable
      for (int i=0; i < NUM_COLS; ++i) {
         // Both sortable columns have type 0 in m_colTypes, so each gets a String comparator and
         // status 1. The remaining four columns get status 0 and no comparator.
         if (i == CAPTURE_PROC_INDEX || i == SENDER_QUEUE_INDEX) {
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

      // Sort by 'Capture Process' initially.
      setColumnSortingStatus( CAPTURE_PROC_INDEX, 2);   	      
   }

   /**
    * Column keys return the cell in row m_rowIndex. blockTab, numRows and startIndex are
    * table-wide paging values, and selected and rowData come from the base class. Any unmatched
    * key yields null.
    */
   public Object selectValue (RenderingContext context, Object select)
   {
       if( s_log.isDebugEnabled())
         s_log.debug("BufferedQueuePubStats.selectvalue:IN The select is " +select + " The row is " + m_rowIndex);
       Object retObj = null;

       if (select.equals("CAPTURE_PROCESS"))
           retObj = getDataAt(m_rowIndex, CAPTURE_PROC_INDEX);
       else if (select.equals("SENDER_QUEUE"))
           retObj = getDataAt(m_rowIndex, SENDER_QUEUE_INDEX);
       else if (select.equals("CURR_LCRS"))
           retObj = getDataAt(m_rowIndex, CURR_LCRS_INDEX);
       else if (select.equals("CUMM_LCRS"))
           retObj = getDataAt(m_rowIndex, CUMM_LCRS_INDEX);
       else if (select.equals("LAST_LCR_ID"))
           retObj = getDataAt(m_rowIndex, LAST_LCR_INDEX);
       else if (select.equals("INSTANCE_NAME"))
           retObj = getDataAt(m_rowIndex, INSTANCE_NAME_ID);
       else if (select.equals("blockTab"))
           retObj = super.getBlockSizeInteger(); 
       else if (select.equals("numRows"))
           retObj = new Integer(getRowCount());
       else if (select.equals("startIndex"))
           retObj = new Integer(getStartIndex());
       
       else if (select.equals("selected"))
         retObj = super.getSelected(m_rowIndex);
       else if (select.equals("rowData"))
       {
         retObj = getRowData();
       }
       
      s_log.debug("The return value is " +retObj);
      return retObj;
    }

   /**
    * Logs every write at debug level, then stores the value as given.
    */
   public void putDataAt (int row, int col, Object data) {
     s_log.debug("BufferedQueuePubStats.putDataAt "+row+ " "+col+" "+data);
     setDataAt(row, col, data);
   }

   /**
    * Adds one row through addRows(1); putDataAt fills its cells afterwards.
    */
   public void addARow ()
   {
       addRows(1);      
   }
}
