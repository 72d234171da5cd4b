/*
 * Adapts a dependents data source for table rendering. Alignment, links and tooltips go to
 * DependentsTwoDS when the wrapped source is one, and to the base behaviour otherwise. Every
 * column is shown, and every cell gets the same width-capped style.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import oracle.cabo.style.CSSStyle;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class DependentsTableUI
  extends SimpleTableUIDataSource
{
  public DependentsTableUI(TwoDDataSource dataSrc)
  {
    super(dataSrc);
    setIndexOfFirstVisibleRow(0);
  }

  public int getColumnAlignment(int columnIndex)
  {
    return (this.twoDDataSource instanceof DependentsTwoDS) ? ((DependentsTwoDS)this.twoDDataSource)
      .getColumnAlignment(columnIndex) : 
      super.getColumnAlignment(columnIndex);
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return (this.twoDDataSource instanceof DependentsTwoDS) ? ((DependentsTwoDS)this.twoDDataSource)
      .getUrlAt(rowIndex, columnIndex) : 
      super.getUrlAt(rowIndex, columnIndex);
  }

  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    return (this.twoDDataSource instanceof DependentsTwoDS) ? ((DependentsTwoDS)this.twoDDataSource)
      .getShortDescAt(rowIndex, columnIndex) : 
      super.getShortDescAt(rowIndex, columnIndex);
  }

  /**
   * Casts without checking, so the source must be a DependentsTwoDS; an out-of-range index gives
   * null.
   */
  public String getFormValueName(int columnIndex)
  {
    String[] columnIds = ((DependentsTwoDS)this.twoDDataSource).getColumnIds();

    return ((columnIds != null) && (columnIndex >= 0) && (columnIndex < columnIds.length)) ? columnIds[columnIndex] : 
      null;
  }

  public boolean isColumnHidden(int columnIndex)
  {
    // No column is ever hidden, whatever its index.
    return false;
  }

  /**
   * Builds a new style on each call, the same for every cell: the width is capped at 307px, long
   * text may break inside words, and the cell is laid out as a block so the cap applies.
   */
  public Object getInlineStyleAt(int rowIndex, int columnIndex)
  {
    CSSStyle style = new CSSStyle();
    style.setProperty("max-width", "307px");
    style.setProperty("word-break", "break-all");
    style.setProperty("display", "block");
    return style;
  }
}
