/*
 * Presents a Vector of schema names as a read-only two-column table: both columns return the same
 * name, prepared for display, and sorting reorders the shared Vector in place and records which
 * column was sorted. setSchemaNames swaps in a new Vector and re-applies the recorded sort.
 */
package oracle.sysman.emo.adm;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class SelectSchemaDataSource extends AbstractTwoDDataSource
{
  private Locale m_locale = null;
  private ResourceBundle m_dbMsgs = null;
  private final static int[] columnTypes = {0, 105};

  private String[] columnNames = null;
  // sorting status: 1 = unsorted, 2 = ascending, 3 = descending
  private int[] sortingStatus = {1, 1};
  private Vector m_schemaNames;

  public SelectSchemaDataSource(Vector schemaNames)
  {
      m_schemaNames = schemaNames;
  }

  public void setSchemaNames(Vector schemaNames)
  {
      m_schemaNames = schemaNames;
      resort();
  }

  public Locale getLocale()
  {
      // Falls back to the JVM default locale when none was set.
      if (m_locale == null)
        m_locale = Locale.getDefault();
      return m_locale;
  }

    public void setLocale( Locale locale )
    {
      m_locale = locale;
    }

  private String getDbMsg(String msgID)
  {
      // The bundle is loaded once with the locale in force at first use; a later setLocale does
      // not reload it.
      if (m_dbMsgs == null)
      {
        m_dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      }
      return m_dbMsgs.getString(msgID);
  }

  public int getColumnCount()
  {
    return 2;
  }

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public String[] getColumnNames()
  {
    // Names are built once and cached; the second column name is fixed text, not localized.
    if (columnNames == null)
    {
      columnNames = new String[2];
      columnNames[0] = getDbMsg("SCHEMA");
      columnNames[1] = "Selected";
    }
    return columnNames;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  public int getRowCount()
  {
    return m_schemaNames.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // columnIndex is not used, so both columns show the same schema name.
    String schema = (String)m_schemaNames.elementAt(rowIndex);
    return BeanUtils.prepForDisplay(schema);
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // Replaces the whole row entry whatever the column, writing into the Vector held by reference.
    m_schemaNames.setElementAt(obj, rowIndex);
  }

    public boolean isReadOnly (int rowIndex, int columnIndex)
    {
        return true;
    }

  class RowComparator implements java.util.Comparator
  {
    private int columnIndex;
    private boolean ascending;
    public RowComparator(int columnIndex, boolean ascending)
    { this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    /**
     * Compares the names by String.compareTo, which is case-sensitive; the column index is kept
     * only for equals.
     */
    public int compare(Object o1, Object o2)
    {
      String schema1 = (String)(o1);
      String schema2 = (String)(o2);
      if (ascending)
        return schema1.compareTo(schema2);
      else
        return schema2.compareTo(schema1);
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator))
        return false;
      RowComparator c = (RowComparator)obj;
      return c.columnIndex == columnIndex && c.ascending == ascending;
    }
  }

  public void sort(int columnIndex, boolean ascending)
  {
    Collections.sort(m_schemaNames, new RowComparator(columnIndex, ascending));
    // Every column is reset to unsorted first, so only the last sorted column is marked.
    for (int i = 0; i < sortingStatus.length; i++)
    {
      sortingStatus[i] = 1;
    }
    sortingStatus[columnIndex] =
        (ascending ? 2 : 3);
  }

  private void resort()
  {
    // Re-applies the first column found with a recorded sort; with none, the new Vector keeps its
    // own order.
    for (int i = 0; i < sortingStatus.length; i++)
    {
      if (sortingStatus[i] != 1)
      {
        sort(i, sortingStatus[i] == 2);
        break;
      }
    }
  }
}
