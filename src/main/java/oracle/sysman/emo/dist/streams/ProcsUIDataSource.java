package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 *  UI data source for the Procs table; the last column is the
 *  checkbox column Selected.
 */

public class ProcsUIDataSource extends SimpleTableUIDataSource {
  
   /**
    * Log4j logger.
    */
   private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
   
    public ProcsUIDataSource(ProcsDataSource ds)
    {
      super(ds);
      // Starts at the first row.
      indexOfFirstVisibleRow = 0 ;
   }
   
   //Returns the form value name used for the given column
   public String getFormValueName(int colindex) {
      // Index 3 or any other value maps to "Selected".
      if( colindex == 0 ) {
         return "Process Name";
      }
      else if( colindex == 1 ){
         return "Queue";
      }
      else if( colindex == 2 ) {
         return "Queue Owner";
      }
      else {
         return "Selected";
      }
   }

/** To get the data at that coordinate.
 * The checkbox column at index 3 takes its value from
 * column 0, so the columnIndex is updated to be equal to 0
 */
public Object getDataAt(int rowIndex, int columnIndex) {
         // The checkbox value is the process name, so a selection identifies its row.
         if(3== columnIndex) {
            columnIndex = 0;
         }
        return super.getDataAt(rowIndex,columnIndex);
    }
} //classProcsUIDataSource
