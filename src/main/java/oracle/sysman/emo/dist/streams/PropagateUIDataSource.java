package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 *  UI data source for the propagate table; the last column is the
 *  checkbox column Selected.
 */

public class PropagateUIDataSource extends SimpleTableUIDataSource {
  
   /**
    * Log4j logger.
    */
   private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
   
    public PropagateUIDataSource(PropagateDataSource ds)
    {
      super(ds);
      // Starts at the first row.
      indexOfFirstVisibleRow = 0 ;
   }
   
   //Returns the form value name used for the given column
   public String getFormValueName(int colindex) {
      // Index 5 or any other value maps to "Selected".
      if( colindex == 0 ) {
         return "Process Name";
      }
      else if( colindex == 1 ){
         return "Source Queue";
      }
      else if( colindex == 2 ) {
         return "Source Queue Owner";
      }
      else if( colindex == 3 ) {
         return "Destination Queue";
      }
      else if( colindex == 4) {
         return "Destination Queue Owner";
      }
      else{ 
         return "Selected";
      } 
   }

/** To get the data at that coordinate.
 * The checkbox column at index 5 takes its value from
 * column 0, so the columnIndex is updated to be equal to 0
 */

  public Object getDataAt(int rowIndex, int columnIndex)
  {
         // The checkbox value is the propagation name, so a selection identifies its row.
         if(5 == columnIndex) {
            columnIndex = 0;
         }
        return super.getDataAt(rowIndex,columnIndex);
    }
} //classPropagateUIDataSource
