package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 *   This is intended to provide the UIDataSource for the group directive
 *  table of the Resource Consumer Groups and Plans.
 *
 */

public class RsrcplnGroupDirectiveUIDataSource extends SimpleTableUIDataSource
{
     /**
    *  Constructor
    *
    *  @param ds Resource Plan Group Directive data source
    *
    */
   public RsrcplnGroupDirectiveUIDataSource (RsrcplnGroupDirectiveDataSource ds)
   {
      super(ds);
      
      // The first visible row is set to zero, so the table is shown from the top.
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
      return "GroupDirective";
   }
   
    
    public int  getMaximumLength (int columnIndex)
    {
        
        // The maximum length comes from the underlying data source, which passes the request on to
        // its superclass.
        return this.getTwoDDataSource().getMaximumLength(columnIndex);
    
    }
   
}
