/*
 * Wraps an AnalyzeDataSource for the table UI and keeps the first visible row index, which starts
 * at 0, moves by a relative step in scrollFirstVisibleRow and is replaced in setFirstVisibleRow.
 */
package oracle.sysman.emo.adm.analyze;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class AnalyzeUIDataSource extends SimpleTableUIDataSource
{
  public AnalyzeUIDataSource(AnalyzeDataSource analyzeDataSource)
  {
    super(analyzeDataSource);
    indexOfFirstVisibleRow = 0;
  }

  public void scrollFirstVisibleRow(int r)
  {
    indexOfFirstVisibleRow += r;
  }

  public void setFirstVisibleRow(int r)
  {
    indexOfFirstVisibleRow = r;
  }

  public int getFirstVisibleRow()
  {
    return indexOfFirstVisibleRow;
  }
}
