package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 *   This is intended to provide the UIDataSource for the execution time
 *  table of the Resource Consumer Groups and Plans.
 *
 */

public class RsrcplnExecutionTimeUIDataSource extends SimpleTableUIDataSource
{
     /**
    *  Constructor
    *
    *  @param ds Resource Plan Execution time data source
    *
    */
   public RsrcplnExecutionTimeUIDataSource (RsrcplnExecutionTimeDataSource ds)
   {
      super(ds);
      
      // The first visible row is set to zero, so every new table view starts at the top.
      indexOfFirstVisibleRow = 0;
   }


  
   
   /**
    *  The getDataAt method is called with a row and column number, and
    *    returns the data at that location
    */
   public Object  getDataAt (int rowIndex, int columnIndex)
   {
      return super.getDataAt(rowIndex, columnIndex);
   }

   public String  getFormValueName (int colNum)
   {
      // Every column reports the same form value name, whatever colNum is.
      return "ExecutionTime";
   }
   
   
}
