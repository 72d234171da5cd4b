package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * For Mgmt Classes..
 */
public class ClassesUI extends SimpleTableUIDataSource
{
  ClassesDS ds;

  public ClassesUI(ClassesDS classesDS)
  {
    // Starts paging at the first row for this classes table.
    super(classesDS);
    ds = classesDS;
    indexOfFirstVisibleRow = 0;
  }

  /**
   * For a given row and column, get the contents...
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
}
