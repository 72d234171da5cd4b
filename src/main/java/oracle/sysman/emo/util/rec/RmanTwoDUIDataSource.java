package oracle.sysman.emo.util.rec;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 *  RmanTwoDUIDataSource provides a TwoDUIDataSource over the backup and copy
 *  table of the backup maintenance pages (RmanDataSource).
 */
public class RmanTwoDUIDataSource extends SimpleTableUIDataSource
{
  /**
   *  Constructor
   */
  public RmanTwoDUIDataSource(TwoDDataSource dataSource)
  {
    super(dataSource);
    // Display starts at the first row.
    setIndexOfFirstVisibleRow(0);
  }
}
