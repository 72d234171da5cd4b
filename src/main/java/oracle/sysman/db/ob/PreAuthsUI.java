/*
 * Table UI wrapper over a PreAuthsDS that starts at first visible row 0 and leaves cell data to
 * its superclass.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class PreAuthsUI extends SimpleTableUIDataSource 
{
  PreAuthsDS ds;
    
  public PreAuthsUI(PreAuthsDS preauthsDS) 
  {
    super(preauthsDS);
    ds = preauthsDS;
    indexOfFirstVisibleRow = 0;
  }
    
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
