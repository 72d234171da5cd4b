/*
 * Presents a list of manual checks as a read-only table with one column, where each row is one
 * list element and each cell is that element's message. The locale comes from the UI bean at
 * construction. The column header is read once from the IdrMsg resource bundle under that locale
 * and then cached.
 */
package oracle.sysman.db.util.rec.idr;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.IdrMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.util.rec.idr.IdrManualCheck;

public class CheckListTableDS extends AbstractTwoDDataSource
{
  /**
   * Index of the only column; m_columnTypes stores this same 0 as that column's type.
   */
  public static final int DETAIL_INDEX      = 0;

  private String          [] m_columnNames  = null;

  private static String   [] m_columnNameIDs =
      {
      "CHECK_DETAILS"
      };

  private int             [] m_columnTypes =
      {
          DETAIL_INDEX
      };

  private IdrUIBean                 m_idrUIBean;
  private Locale                    m_locale          = Locale.getDefault();

  private List m_manualChecks = null;

  public CheckListTableDS(IdrUIBean idrUIBean, List manualChecks)
  {
    m_idrUIBean = idrUIBean;
    // The locale must be set before the first header lookup, since getColumnNames caches its first
    // result and a later setLocale does not refresh it.
    setLocale(idrUIBean.getLocale());
    m_manualChecks = manualChecks;
  }

  protected Locale getLocale()
  {
    return m_locale;
  }

  public void setLocale(Locale l)
  {
    m_locale = l;
  }

  public int getColumnType(int columnIndex)
  {
    return m_columnTypes[columnIndex];
  }

  public int getColumnCount()
  {
    return m_columnNameIDs.length;
  }

  public int getRowCount()
  {
    return m_manualChecks.size();
  }

  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // This array is filled on the first call only; every later call returns the same array.
      m_columnNames      = new String[m_columnNameIDs.length];
      ResourceBundle rb  = ResourceBundle.getBundle(IdrMsg.class.getName(), getLocale());

      for (int i = 0; i < m_columnNameIDs.length; ++i)
        m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
    }
    return m_columnNames;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }


  public int getMaximumLength(int columnIndex)
  {
    // Only column 0 exists, so the 40 branch is taken only for an index outside the table.
    if (columnIndex == DETAIL_INDEX) return 50;
    else return 40;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Each list element must be an IdrManualCheck, or this cast throws ClassCastException.
    IdrManualCheck manualCheck = (IdrManualCheck)m_manualChecks.get(rowIndex);
    // Any column other than DETAIL_INDEX yields this empty string.
    String str = "";

    if (columnIndex == DETAIL_INDEX)
    {
      str = manualCheck.message;
    }

    return str;
  }


  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // let the super do the "assignment" for its extended behavior
    super.setDataAt(rowIndex, columnIndex, obj);
  }
}
