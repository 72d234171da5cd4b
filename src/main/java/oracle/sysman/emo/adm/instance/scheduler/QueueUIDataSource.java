/*
 * Wraps a QueueDataSource for table display starting at the first row, and names the form values
 * for the hidden display columns.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class QueueUIDataSource extends SimpleTableUIDataSource
{
  public QueueUIDataSource(QueueDataSource QueueDataSource)
  {
    super(QueueDataSource);
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }

  /**
   * Column 2 posts as "Owner" and column 3 as "Queue".
   */
  public String getFormValueName(int columnIndex)
  {
    if (columnIndex == 2)
    {
      return "Owner";
    }
    else if (columnIndex == 3)
    {
      return "Queue";
    }
    else
    {
      return "Hidden";
    }
  }



}
