/*
 * Holds one table row as a fixed-length array of cells plus two selection flags. The comparators
 * read a column through getCell.
 */
package oracle.sysman.emo.util;

public class UIXDataSourceRow
{
  /**
   * Its length is fixed by the constructor's column count.
   */
  protected UIXDataSourceCell m_cells[] = null;

  //Support for Selection...
  protected Boolean m_selected = Boolean.FALSE;
  protected Boolean m_selectionDisabled = Boolean.FALSE;


  public UIXDataSourceRow(int colCount)
  {
    // Every slot is filled, so a new row yields a non-null cell for each index from 0 to
    // colCount-1.
    m_cells = new UIXDataSourceCell[colCount];
    for (int j=0; j < colCount; j++)
    {
      m_cells[j] = new UIXDataSourceCell();
    }
  }

  public UIXDataSourceCell[] getCells()
  {
    // Returns the row's own array, so changes made through it alter the row.
    return m_cells;

  }

  public UIXDataSourceCell getCell(int columnIndex)
  {
    // Throws ArrayIndexOutOfBoundsException for an index outside the array.
    return m_cells[columnIndex];
  }


  //Selection support methods
  public Boolean getSelected()
  {
    return m_selected;
  }

  public void setSelected(Boolean selected)
  {
    this.m_selected = selected;
  }

  public Boolean getSelectDisabled()
  {
    return m_selectionDisabled;
  }

  public void setSelectDisabled(Boolean disable)
  {
    this.m_selectionDisabled = disable;
  }

}
