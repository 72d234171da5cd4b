/*
 * Table UI adapter that starts with the first visible row at 0. It forwards item count, layout,
 * spacing, type, alignment, item data and image queries to its OconfDS. OconfDS reads this row
 * offset back to turn page-relative selection indices into list indices.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class OconfUI extends SimpleTableUIDataSource 
{
  OconfDS ds;
    
  public OconfUI(OconfDS oconfDS) 
  {
    super(oconfDS);
    ds = oconfDS;
    indexOfFirstVisibleRow = 0;
  }
    
  /**
   * Plain cell values come from the superclass, not straight from ds.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }

  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return ds.getDataAt(rowIndex, columnIndex, itemIndex);
  }

  public String getImageAt(int rowIndex, int columnIndex, int itemIndex) {
    return ds.getImageAt(rowIndex, columnIndex, itemIndex);

  }

  public int getItemCount(int columnIndex)
  { 
    return ds.getItemCount(columnIndex);
  }

  public int getItemLayout(int columnIndex)
  {
    return ds.getItemLayout(columnIndex);
  }
	
  public int getItemSpacing(int columnIndex)
  {
    return ds.getItemSpacing(columnIndex);
  }

  public int getItemType(int columnIndex, int itemIndex)
  {
    return ds.getItemType(columnIndex, itemIndex);
  }

  public int getColumnAlignment(int columnIndex) {
    return ds.getColumnAlignment(columnIndex);
  }
}
