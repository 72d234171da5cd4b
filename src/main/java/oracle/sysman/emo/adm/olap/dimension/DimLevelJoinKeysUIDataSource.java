/*
 * Presents a join-key data source as a table starting at its first row, and answers column hiding
 * by asking the wrapped source, which hides none.
 */
package oracle.sysman.emo.adm.olap.dimension;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DimLevelJoinKeysUIDataSource 
  extends SimpleTableUIDataSource
  {

  DimLevelJoinKeysUIDataSource(DimLevelJoinKeysDataSource levelJKDS)
    {
    super(levelJKDS);
    setIndexOfFirstVisibleRow(0);
    }

  public boolean isColumnHidden(int columnIndex)
    {
    DimLevelJoinKeysDataSource levelJKDS = (DimLevelJoinKeysDataSource) twoDDataSource;
    return levelJKDS.isColumnHidden(columnIndex);
    }

  }
