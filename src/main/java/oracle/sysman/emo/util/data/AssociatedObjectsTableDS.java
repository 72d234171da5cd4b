package oracle.sysman.emo.util.data;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Table model for the associated objects of an export or import job. Each row pairs an object type
 * with an object name, and the rows are held in the bean as two parallel Vectors that must stay
 * the same length.
 */
public class AssociatedObjectsTableDS extends AbstractTwoDDataSource
{
  private String[] m_columnNames = null;
  private static String[] m_columnNameIDs =
  { "OBJECT_TYPE",
    "OBJECT_NAME" };
  /**
   * The entries are column type codes from the data source framework, one per column in
   * m_columnNameIDs order.
   */
  private int[] m_columnTypes =
  { 4, 0 };
  private ExportBean m_exportbean;
  private ImportBean m_importbean;
  /**
   * The constructors do not set this. Only addRow, removeRow and setSelectedIndex change it.
   */
  private int m_selectedIndex = 0;
  private Locale m_locale = Locale.getDefault();
  /**
   * Chooses which bean backs the table. Exactly one of m_exportbean and m_importbean is non-null,
   * and this flag says which one.
   */
  private boolean m_isExport = true;

  public AssociatedObjectsTableDS(ExportBean exportbean)
  {
    m_exportbean = exportbean;
    m_importbean = null;
    m_isExport = true;
    setLocale(exportbean.getLocale());
  }

  public AssociatedObjectsTableDS(ImportBean importbean)
  {
    m_exportbean = null;
    m_importbean = importbean;
    m_isExport = false;
    setLocale(importbean.getLocale());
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

  /**
   * For a two-dimensional list of strings, this is the number of columns.
   * @return The number of columns in the list.
   */
  public int getColumnCount()
  {
    return m_columnNameIDs.length;
  }

  /**
   * For a two-dimensional list of strings, this is the number of rows.
   * @return The number of rows in the list.
   */
  public int getRowCount()
  {
    // A null type list counts as zero rows, but the other methods expect the lists to exist and
    // will throw on null.
    if (m_isExport)
    {
      if (m_exportbean.getObjectTypes() == null)
        return 0;
      return m_exportbean.getObjectTypes().size();
    }
    else
    {
      if (m_importbean.getObjectTypes() == null)
        return 0;
      return m_importbean.getObjectTypes().size();
    }
  }

  /**
   * Retrieve the names of the columns.  The assumption is that the returned
   * array will always have the number of columns reported to be by
   * <code>getColumnCount()</code>.
   * @return A list of column names used for reference and for display.
   */
  public String[] getColumnNames()
  {
    // The names are built once in the locale current at first call. Changing the locale with
    // setLocale afterwards does not refresh them.
    if (m_columnNames == null)
    {
      // First time, we need to initialize the column names.
      // Allocate the array of column names, one for each column.
      m_columnNames = new String[m_columnNameIDs.length];
      ResourceBundle rb = ResourceBundle.getBundle(
        ExportMsg.class.getName(), getLocale());

      // Initialize array elements.
      for (int i = 0; i < m_columnNameIDs.length; ++i)
        m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
    }
    return m_columnNames;
  }

  /**
   * Indicate whether the data in the cell is read-only.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return false;
  }

  /**
   * Indicate the maximum number of characters that can be entered.  If
   * an STRING edit is done, a zero return value will ignore the length
   * test.  If not zero, edits will be limited to this maximum length.
   */
  public int getMaximumLength(int columnIndex)
  {
    return 50;
  }

  /**
   * Retrieve the value in the cell at the given row and column.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object item = null;
    // Column indexes other than 0 and 1 yield null. A row index outside the Vector throws
    // ArrayIndexOutOfBoundsException.
    if (columnIndex == 0)
    {
      if (m_isExport)
        item = m_exportbean.getObjectTypes().elementAt(rowIndex);
      else
        item = m_importbean.getObjectTypes().elementAt(rowIndex);
    }
    else if (columnIndex == 1)
    {
      if (m_isExport)
        item = m_exportbean.getObjectNames().elementAt(rowIndex);
      else
        item = m_importbean.getObjectNames().elementAt(rowIndex);
    }
    return item;
  }

  /**
   * Set the value in the cell at the given row and column.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    if (columnIndex == 0)
    {
      Vector vector;
      if(m_isExport)
        vector = m_exportbean.getObjectTypes();
      else
        vector = m_importbean.getObjectTypes();
      // The value must be a String, or the cast throws ClassCastException.
      String item = (String)obj;
      vector.setElementAt(item, rowIndex);
    }
    else if (columnIndex == 1)
    {
      Vector vector;
      if(m_isExport)
        vector = m_exportbean.getObjectNames();
      else
        vector = m_importbean.getObjectNames();
      String item = (String)obj;
      vector.setElementAt(item, rowIndex);
    }
  }

  public void addRow()
  {
    Vector types, names;
    if(m_isExport)
    {
      types = m_exportbean.getObjectTypes();
      names = m_exportbean.getObjectNames();
    }
    else
    {
      types = m_importbean.getObjectTypes();
      names = m_importbean.getObjectNames();
    }
    // Both lists receive a blank entry so they stay parallel. The new last row becomes the
    // selection, so with 3 rows it is index 3.
    String newElem = "";
    types.add(newElem);
    names.add(newElem);
    m_selectedIndex = names.size() - 1;
  }

  public void removeRow(int selectedIndex)
  {
    Vector types, names;
    if(m_isExport)
    {
      types = m_exportbean.getObjectTypes();
      names = m_exportbean.getObjectNames();
    }
    else
    {
      types = m_importbean.getObjectTypes();
      names = m_importbean.getObjectNames();
    }
    // Returns early on an empty table. selectedIndex must still be within range, or
    // removeElementAt throws.
    if (types.size() <= 0 || names.size() <= 0)
      return;

    types.removeElementAt(selectedIndex);
    names.removeElementAt(selectedIndex);

    // Retain old index, but decrement if necessary.
    if (selectedIndex < names.size())
    {
      m_selectedIndex = selectedIndex;
    }
    else
    {
      // If last element was removed, previous item will be selected.
      m_selectedIndex = selectedIndex - 1;
    }
  }

  /**
   * Retrieve the index of the previously selected row. Used to preserve
   * selection on refreshes.
   */
  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public void setSelectedIndex(int index)
  {
    m_selectedIndex = index;
  }

  public String[] getEnumValues(int columnIndex)
  {
    switch(columnIndex)
    {
      // Only the type column offers a fixed list of choices. All other columns return null and are
      // edited as free text.
      case 0:
        if(m_isExport)
          return m_exportbean.getAllObjectTypes();
        else
          return m_importbean.getAllObjectTypes();
    }
    return null;
  }

  /**
   * Installs fresh empty lists rather than clearing the current ones, so any Vector references
   * still held elsewhere keep the old rows.
   */
  public void reset()
  {
    if(m_isExport)
    {
      m_exportbean.setObjectTypes(new Vector());
      m_exportbean.setObjectNames(new Vector());
    }
    else
    {
      m_importbean.setObjectTypes(new Vector());
      m_importbean.setObjectNames(new Vector());
    }
  }

  /**
   * Returns a localized message naming the first type that occurs more than once, or null when
   * there are no duplicates. Names are not checked, and lastIndexOf uses equals, so the test is
   * case-sensitive.
   */
  public String validate()
  {
    String error = null;
    Vector types;
    if(m_isExport)
      types = m_exportbean.getObjectTypes();
    else
      types = m_importbean.getObjectTypes();
    if (types.size() <= 0)
      return null;
    for(int i=0;i<types.size();i++)
    {
      String type = (String)types.get(i);
      int lastIndexOf = types.lastIndexOf(type);
      if(lastIndexOf!=i)
      {
        ResourceBundle rb = ResourceBundle.getBundle(
          ExportMsg.class.getName(), getLocale());
        MessageFormat msgFmt = new MessageFormat(
          rb.getString("ASSOCIATED_OBJECTS_DUPLICATE_ERROR"));
        Object[] args = {type};
        return msgFmt.format(args);
      }
    }
    return error;
  }
}
