/*
 * Wraps a levels data source as a table shown from the first row, deferring column hiding to it,
 * which hides the type column without an OLAP server.
 */
package oracle.sysman.emo.adm.olap.dimension;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DimLevelsUIDataSource 
  extends SimpleTableUIDataSource
  {

  DimLevelsUIDataSource(DimLevelsDataSource levelDS)
    {
    super(levelDS);
    setIndexOfFirstVisibleRow(0);
    }

  public boolean isColumnHidden(int columnIndex)
    {
    DimLevelsDataSource levels = (DimLevelsDataSource) twoDDataSource;
    return levels.isColumnHidden(columnIndex);
    }

  }
