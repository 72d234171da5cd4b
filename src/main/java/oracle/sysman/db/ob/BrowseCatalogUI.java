package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Browse Catalog UI
 */
public class BrowseCatalogUI extends SimpleTableUIDataSource
{
  /**
   * Table adapter for a BrowseCatalogDS; paging state is kept here and reset by the data source.
   */
  BrowseCatalogDS ds;

  public BrowseCatalogUI(BrowseCatalogDS browseCatalogDS)
  {
    super(browseCatalogDS);
    ds = browseCatalogDS;
    // Starts paging at the first row.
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
