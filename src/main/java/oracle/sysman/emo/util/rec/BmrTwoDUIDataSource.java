package oracle.sysman.emo.util.rec;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

import org.apache.log4j.Category;

/**
 *  BmrTwoDUIDataSource provides a TwoDUIDataSource over a block media
 *  recovery data source.
 */
public class BmrTwoDUIDataSource  extends SimpleTableUIDataSource
{
  private static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   *  Constructor
   */
  public BmrTwoDUIDataSource(TwoDDataSource dataSource)
  {
    super(dataSource);
    // Display starts at the first row.
    setIndexOfFirstVisibleRow(0);
  }
}
