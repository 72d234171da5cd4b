package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table model over a TablespaceDataSource whose first column is the tablespace name and whose
 * other columns are posted as hidden form values.
 */
public class TablespaceUIDataSource extends SimpleTableUIDataSource
{
  /**
   *  constructor for TablespaceUIDataSource
   *  @param    TablespaceDataSource  tablespaceDataSource - The data source
   */
  public TablespaceUIDataSource(TablespaceDataSource tablespaceDataSource)
  {
    super(tablespaceDataSource);
    indexOfFirstVisibleRow = 0; // always want to start with the first one
  }

  /**
   *  Gets the data to display in the table for the specified row / column index
   *  @param    int rowIndex    - The row to get data for
   *  @param    int columnIndex - The column to get data for
   *  @returns  Object          - the data to lay in the table array for the specified row and column
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex,columnIndex);
  }


  /** Get the form value name for the specified column.
   *  @param   columnIndex - The column formvaluename to get
   *  @returns String - the form value name
   */
  public String getFormValueName(int columnIndex)
    {
    // Column 0 posts as "Tablespace" and every other index posts as "Hidden", so only the first
    // column carries a distinct form name.
    if (columnIndex == 0)
      return "Tablespace";
    return "Hidden";
    }

}
