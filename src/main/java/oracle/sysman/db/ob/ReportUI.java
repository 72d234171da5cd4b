/*
 * Wraps a ReportDS as a table UI source that starts at row zero and passes cell reads upward.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ReportUI extends SimpleTableUIDataSource {
  ReportDS ds;
  
  public ReportUI(ReportDS reportDS) {
    super( reportDS );
    ds = reportDS;
    indexOfFirstVisibleRow = 0;
  }    

  
  public Object getDataAt(int rowIndex, int columnIndex) {
    return super.getDataAt(rowIndex, columnIndex);
  }
  
}
