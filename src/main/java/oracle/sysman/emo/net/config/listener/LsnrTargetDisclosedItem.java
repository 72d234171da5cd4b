/*
 * Wraps one cell of a UIXDataSource as a DataObject. Selecting the key "disclosed" returns the
 * data at the stored row and column; any other key, null included, returns null.
 */
package oracle.sysman.emo.net.config.listener;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;

public class LsnrTargetDisclosedItem implements DataObject
{
  private UIXDataSource m_ds;
  private int m_row;
  private int m_col;

  public LsnrTargetDisclosedItem(UIXDataSource ds, int row, int col)
  {
    super();

    m_ds = ds;
    m_row = row;
    m_col = col;
    
  }


  public Object selectValue(RenderingContext context, Object select)
  {
    if (select == null)  select = "";

    Object retVal = null;

    if (select.equals("disclosed"))
    {
      retVal = m_ds.getDataAt(m_row, m_col);
    }

    return retVal;
  }

}
