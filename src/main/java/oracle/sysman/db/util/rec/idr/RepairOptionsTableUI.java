package oracle.sysman.db.util.rec.idr;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * RepairOptionsTableUI is a UI wrapper class for RepairOptionsTableDS
 *
 * <p>See the public methods for a description of the following methods:</p>
 * <pre>
 *   getColumnType
 *   isColumnHidden
 * </pre>
 *****/

public class RepairOptionsTableUI extends SimpleTableUIDataSource
{
  //=================================================================
  // Constructors
  //=================================================================

  /**
   * Construct a RepairOptionsTableUI.
   *
   * @param filesDS the RepairOptionsTableDS object to display
   * @see RepairOptionsTableDS
   */
  RepairOptionsTableUI( RepairOptionsTableDS filesDS )
  {
    super(filesDS);
  }

  /**
   * See the super method.
   * @see oracle.sysman.emSDK.data.SimpleTableUIDataSource#getColumnType
   */
  @Override
  public int getColumnType( int columnIndex )
  {
    // Delegates unchanged, so column types are exactly those the superclass derives from the
    // wrapped RepairOptionsTableDS.
    return super.getColumnType( columnIndex );
  }

  @Override
  public boolean isColumnHidden( int columnIndex )
  {
    // Every column is shown; no index, including one out of range, is ever reported as hidden.
    return  false;
  }
}
