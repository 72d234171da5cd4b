/*
 * Table data source for the wizard's tables. Link URLs come from the wrapped FtxTableDataSource
 * when there is one, and from the default behaviour otherwise. The first-visible-row index used
 * for paging is passed through unchanged, with debug logging.
 */
package oracle.sysman.db.util.rec.ftx;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.util.rec.ftx.FtxTableDataSource;

import org.apache.log4j.Category;

public class FtxTableUI extends SimpleTableUIDataSource
{
  private static final Category s_log = Category.getInstance("em.util.rec");

  public FtxTableUI(TwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
  }

  @Override
  public String getUrlAt(int row, int col)
  {
    TwoDDataSource ds = getTwoDDataSource();
    // instanceof is already false for null, so the null test does not change the result.
    if(ds != null && ds instanceof FtxTableDataSource )
    {
      return ((FtxTableDataSource)ds).getUrlAt(row, col);
    }
    return super.getUrlAt(row, col);
  }

  @Override
  public int getIndexOfFirstVisibleRow()
  {
    int n = super.getIndexOfFirstVisibleRow();
    s_log.debug("n="+n);
    return n;
  }

  @Override
  public void setIndexOfFirstVisibleRow(int n)
  {
    s_log.debug("n="+n);
    super.setIndexOfFirstVisibleRow(n);
  }
}
