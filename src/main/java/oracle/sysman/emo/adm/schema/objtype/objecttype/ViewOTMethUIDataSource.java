/*
 * Table UI wrapper over a ViewOTMethDataSource that starts at the first row and shows every
 * column.
 */
package oracle.sysman.emo.adm.schema.objtype.objecttype;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ViewOTMethUIDataSource extends SimpleTableUIDataSource
{

  ViewOTMethUIDataSource(ViewOTMethDataSource methDataSource)
  {
    super(methDataSource);
    indexOfFirstVisibleRow = 0;
  }
    
  public boolean isColumnHidden(int columnIndex)
  {
    return false;
  }
}
