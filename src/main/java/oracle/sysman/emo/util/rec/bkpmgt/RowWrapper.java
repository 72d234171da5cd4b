package oracle.sysman.emo.util.rec.bkpmgt;

/**
 * Base class for wrapper row class
 */
abstract class RowWrapper
{
  /**
   * Rows start unselected.
   */
  boolean selected =false;
  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(boolean b)
  {
    selected = b;
  }

  /**
   * Callers pass a zero-based column index matching the owning data store's column order.
   */
  public abstract String getColumnDataAt(int columnIndex);


}
