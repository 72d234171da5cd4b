/*
 * Wraps a ComponentStatusDS as a table UI source, passing cell data to the parent and taking
 * column alignment from the wrapped source.
 */
package oracle.sysman.db.util.config;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ComponentStatusUI  extends SimpleTableUIDataSource 
{
  ComponentStatusDS ds;
  
  public ComponentStatusUI(ComponentStatusDS dataSource) 
  {
    super(dataSource);
    ds = dataSource;
    // Display starts at row zero.
    indexOfFirstVisibleRow = 0;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex) 
  {
    
    return super.getDataAt(rowIndex, columnIndex);
  }
  
  public int getColumnAlignment(int columnIndex) 
  {
    return (ds.getColumnAlignment(columnIndex));
  }
}
