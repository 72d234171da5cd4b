package oracle.sysman.eml.target;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.MutableDataObject;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;

/**
 * The detail disclosure state of one row of a multi-target table (for example the alert log
 * table with a row per database), as the table's detailDisclosure list gives it: the "disclosed"
 * value is the Boolean kept in a column of the row, and setting it updates that cell, so the
 * state survives the disclosure list being rebuilt.
 */
public class MultiTargetDisclosedItem implements MutableDataObject
{
  /** Key of the disclosure state */
  public static final String DISCLOSED_KEY = "disclosed";

  private final UIXDataSource m_table;
  private final int m_row;
  private final int m_column;

  /**
   * @param table  the table whose row this item stands for
   * @param row    the index of the row
   * @param column the column of the row that holds its disclosure state (a Boolean)
   */
  public MultiTargetDisclosedItem(UIXDataSource table, int row, int column)
  {
    m_table = table;
    m_row = row;
    m_column = column;
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    if (DISCLOSED_KEY.equals(select))
    {
      return Boolean.valueOf(isDisclosed());
    }
    return null;
  }

  public void updateValue(RenderingContext context, Object select, Object value)
  {
    if (DISCLOSED_KEY.equals(select) && inRange())
    {
      boolean disclosed = (value instanceof Boolean) ? ((Boolean) value).booleanValue()
                                                     : Boolean.valueOf(String.valueOf(value)).booleanValue();
      m_table.setDataAt(m_row, m_column, Boolean.valueOf(disclosed));
    }
  }

  /**
   * @return true when the row's detail is shown
   */
  public boolean isDisclosed()
  {
    if (!inRange())
    {
      return false;
    }
    Object value = m_table.getDataAt(m_row, m_column);
    if (value instanceof Boolean)
    {
      return ((Boolean) value).booleanValue();
    }
    return (value != null) && Boolean.valueOf(value.toString()).booleanValue();
  }

  private boolean inRange()
  {
    return m_table != null && m_row >= 0 && m_row < m_table.getLength();
  }
}
