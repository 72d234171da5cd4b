/*
 * Adapts a two-dimensional definitions data source for table rendering. Each lookup goes to
 * DefinitionsTwoDS when the wrapped source is one, and to the base table behaviour otherwise. Rows
 * are shown from the first one onward. The ss_guid column stays hidden but is still used for row
 * lookups.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class DefinitionsTableUI
  extends SimpleTableUIDataSource
{
  public DefinitionsTableUI(TwoDDataSource dataSrc)
  {
    super(dataSrc);
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Returns null instead of a guid when the wrapped source is any other TwoDDataSource.
   */
  public String getGuidAtTable(int rowIndex) {
    return (this.twoDDataSource instanceof DefinitionsTwoDS) ? ((DefinitionsTwoDS)this.twoDDataSource)
      .getGuidAtTable(rowIndex) : 
      null;
  }

  public int getColumnAlignment(int columnIndex)
  {
    return (this.twoDDataSource instanceof DefinitionsTwoDS) ? ((DefinitionsTwoDS)this.twoDDataSource)
      .getColumnAlignment(columnIndex) : 
      super.getColumnAlignment(columnIndex);
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return (this.twoDDataSource instanceof DefinitionsTwoDS) ? ((DefinitionsTwoDS)this.twoDDataSource)
      .getUrlAt(rowIndex, columnIndex) : 
      super.getUrlAt(rowIndex, columnIndex);
  }

  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    return (this.twoDDataSource instanceof DefinitionsTwoDS) ? ((DefinitionsTwoDS)this.twoDDataSource)
      .getShortDescAt(rowIndex, columnIndex) : 
      super.getShortDescAt(rowIndex, columnIndex);
  }

  /**
   * Unlike the methods above, this casts without an instanceof check, so it needs a
   * DefinitionsTwoDS source; an index outside the column id array yields null.
   */
  public String getFormValueName(int columnIndex)
  {
    String[] columnIds = ((DefinitionsTwoDS)this.twoDDataSource).getColumnIds();

    return ((columnIds != null) && (columnIndex >= 0) && (columnIndex < columnIds.length)) ? columnIds[columnIndex] : 
      null;
  }

  public boolean isColumnHidden(int columnIndex)
  {
    String[] columnIds = ((DefinitionsTwoDS)this.twoDDataSource).getColumnIds();
    // Indexes with no column id are treated as hidden.
    if ((columnIds == null) || (columnIndex < 0) || (columnIndex >= columnIds.length)) {
      return true;
    }

    return "ss_guid".equals(columnIds[columnIndex]);
  }
}
