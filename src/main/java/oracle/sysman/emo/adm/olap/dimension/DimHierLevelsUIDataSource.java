/*
 * Wraps a DimHierLevelsDataSource as a table UI source showing rows from the first, and passes
 * column-visibility queries back to it.
 */
package oracle.sysman.emo.adm.olap.dimension;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI data source for HierLevels page.
 */
public class DimHierLevelsUIDataSource extends SimpleTableUIDataSource
{
  DimHierLevelsUIDataSource(DimHierLevelsDataSource hierLevelDS)
  {
    super(hierLevelDS);
    setIndexOfFirstVisibleRow(0);
  }
          
  public boolean isColumnHidden(int columnIndex)
  {
    // twoDDataSource holds the source given to super.
    DimHierLevelsDataSource hierLevelDS = (DimHierLevelsDataSource)twoDDataSource;
    return hierLevelDS.isColumnHidden(columnIndex);
  }
}
