package oracle.sysman.emo.log.adr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.inst.AdrAlertLogMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Data source for the log message fields
 */
public class LogMessageFieldsDataSource extends AbstractTwoDDataSource
{
  /** Column size */
  public static final int COLUMN_SIZE = 4;

  /** Column index for field */
  public static final int COLUMN_INDEX_FIELD = 0;
  /** Column index for value */
  public static final int COLUMN_INDEX_VALUE = 1;
  /** Column index for regular expression */
  public static final int COLUMN_INDEX_REGULAR_EXPRESSION = 2;
  /** Column index for remove */
  public static final int COLUMN_INDEX_REMOVE = 3;

  /** List of all log message fields */
  public static final String[] s_allLogMessageFields =
  { "COMPONENT_ID", "DETAIL_LOCATION", "DOWNSTREAM_COMPONENT_ID", "ERROR_SEQ",
      "ERROR_UNIQUE_ID", "EXEC_CONTEXT_SEQ", "EXEC_CONTEXT_UNIQUE_ID",
      "HOST_ID", "HOST_NWADDR", "HOSTING_CLIENT_ID", "INSTANCE_ID",
      "MESSAGE_GROUP", "MESSAGE_ID", "MESSAGE_LEVEL", "MODULE_ID",
      "ORGANIZATION_ID", "PROCESS_ID", "SUPPL_DETAIL", "THREAD_ID",
      "UPSTREAM_COMPONENT_ID", "USER_ID" };

  /** Log message field names mapped to database column names */
  private static Map s_conditionNames = new TreeMap();
  /**
   * Keys must match s_allLogMessageFields exactly; a field missing here makes getConditionName
   * return null for its rows.
   */
  static
  {
    s_conditionNames.put("COMPONENT_ID", "COMPONENT_ID");
    s_conditionNames.put("DETAIL_LOCATION", "DETAIL_PATH");
    s_conditionNames.put("DOWNSTREAM_COMPONENT_ID", "DOWNSTREAM_COMPONENT_ID");
    s_conditionNames.put("ERROR_SEQ", "ERROR_SEQ");
    s_conditionNames.put("ERROR_UNIQUE_ID", "ERROR_UNIQUE_ID");
    s_conditionNames.put("EXEC_CONTEXT_SEQ", "EXEC_CONTEXT_SEQ");
    s_conditionNames.put("EXEC_CONTEXT_UNIQUE_ID", "EXEC_CONTEXT_UNIQUE_ID");
    s_conditionNames.put("HOST_ID", "HOST_ID");
    s_conditionNames.put("HOST_NWADDR", "HOST_NWADDR");
    s_conditionNames.put("HOSTING_CLIENT_ID", "HOSTING_CLIENT_ID");
    s_conditionNames.put("INSTANCE_ID", "INSTANCE_ID");
    s_conditionNames.put("MESSAGE_GROUP", "MSG_GROUP");
    s_conditionNames.put("MESSAGE_ID", "MSG_ID");
    s_conditionNames.put("MESSAGE_LEVEL", "MSG_LEVEL");
    s_conditionNames.put("MODULE_ID", "MODULE_ID");
    s_conditionNames.put("ORGANIZATION_ID", "ORG_ID");
    s_conditionNames.put("PROCESS_ID", "PROCESS_ID");
    s_conditionNames.put("SUPPL_DETAIL", "SUPPL_DETAIL");
    s_conditionNames.put("THREAD_ID", "THREAD_ID");
    s_conditionNames.put("UPSTREAM_COMPONENT_ID", "UPSTREAM_COMPONENT_ID");
    s_conditionNames.put("USER_ID", "USER_ID");
  }

  /** Names of each column, which must match those in the resource bundle */
  private static final String[] s_columnNames =
  { "FIELD", "VALUE", "REGULAR_EXPRESSION", "REMOVE" };

  /** Data types of each column */
  private static final int[] s_columnTypes =
  { 0,
    0,
    108,
    108 };

  /** Sorting status for each column (1 unsorted, 0 unsortable) */
  private int[] m_sortingStatus =
  { 1,
    1,
    0,
    0 };

  /** Data source used to keep track of all input */
  private List m_dataSource = new ArrayList();

  /** Last selected log message field */
  private String m_logMessageField = null;

  /** A list of all log message fields for the drop down list */
  private ListDataObjectList m_logMessageFields;

  /**
   * Constructor
   */
  public LogMessageFieldsDataSource()
  {
    m_logMessageFields = new ListDataObjectList();
  }

  /**
   * {@inheritDoc}
   */
  public int getColumnCount()
  {
    return COLUMN_SIZE;
  }

  /**
   * {@inheritDoc}
   */
  public int getColumnType(int columnIndex)
  {
    // Indexes outside the four known columns are left to the base class instead of throwing.
    if (columnIndex >= 0 && columnIndex < s_columnTypes.length)
    {
      return s_columnTypes[columnIndex];
    }
    else
    {
      return super.getColumnType(columnIndex);
    }
  }

  /**
   * Gets the localized column names
   * @return column names
   */
  public String[] getColumnNames()
  {
    ResourceBundle resourceBundle = getResourceBundle(AdrAlertLogMsg.class.getName());

    String[] columnNames = new String[s_columnNames.length];
    for (int i=0; i<columnNames.length; i++)
    {
      // A null name becomes an empty header, since ResourceBundle.getString does not accept a null
      // key.
      if (s_columnNames[i] == null)
      {
        columnNames[i] = "";
      }
      else
      {
        columnNames[i] = resourceBundle.getString(s_columnNames[i]);
      }
    }
    return columnNames;
  }

  /**
   * {@inheritDoc}
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    if (columnIndex >= 0 && columnIndex < m_sortingStatus.length)
    {
      return m_sortingStatus[columnIndex];
    }
    else
    {
      return super.getColumnSortingStatus(columnIndex);
    }
  }

  /**
   * {@inheritDoc}
   */
  public int getRowCount()
  {
    return m_dataSource.size();
  }

  /**
   * {@inheritDoc}
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    if (rowIndex >= 0 && rowIndex < m_dataSource.size())
    {
      Object[] row = (Object[])m_dataSource.get(rowIndex);
      if (row != null)
      {
        if (columnIndex >= 0 && columnIndex < row.length)
        {
          row[columnIndex] = obj;
        }
      }
    }
    else
    {
      return;
    }
  }

  /**
   * {@inheritDoc}
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if (rowIndex >= 0 && rowIndex < m_dataSource.size())
    {
      Object[] row = (Object[])m_dataSource.get(rowIndex);
      // A row index in range but a column out of range falls through to the final null return.
      if (columnIndex >= 0 && columnIndex < row.length)
      {
        if (columnIndex == COLUMN_INDEX_FIELD)
        {
          // Localize column
          ResourceBundle bundle = getResourceBundle(AdrAlertLogMsg.class.getName());
          // The field column holds a bundle key, so the displayed value is localized while
          // comparisons elsewhere use the raw key.
          return bundle.getString((String)row[columnIndex]);
        }
        else
        {
          return row[columnIndex];
        }
      }
    }
    else
    {
      return null;
    }
    return null;
  }

  /**
   * Adds new rows if the last used log message field is valid 
   * @param howMany number of rows to add
   */
  public void addRows(int howMany)
  {
    // Rows are only added for a chosen field; with no field set, calls do nothing regardless of
    // howMany.
    if (getLogMessageField() == null || "".equals(getLogMessageField()))
    {
      return;
    }

    for (int i=0; i < howMany; i++)
    {
      // Because addLogMessageField skips duplicates, howMany greater than 1 still adds at most one
      // row for the same field.
      addLogMessageField(new LogMessageField(getLogMessageField(), null, false));
    }
    // Appended rows break any existing order, so every sortable column is marked unsorted rather
    // than re-sorted.
    resetSortingStatus();
  }

  /** 
   * Removes a log message field
   * 
   * @param index - the index of the log message field to remove
   */
  public void removeRowAt(int index)
  {
    if (index > -1 && index < getRowCount())
    {
      m_dataSource.remove(index);
      // Removing a row keeps the remaining rows in order, but resort re-applies the stored sort so
      // the status stays accurate.
      resort();
    }
    return;
  }

  /**
   * {@inheritDoc}
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // Columns marked 0 (regular expression, remove) are never sorted; requests for them are
    // ignored.
    if (columnIndex >= 0 && columnIndex < m_sortingStatus.length && m_sortingStatus[columnIndex] != 0)
    {
      Collections.sort(m_dataSource, new RowComparator(columnIndex, ascending));
      resetSortingStatus();
      // Other columns are reset first so at most one column is ever marked 2 (ascending) or 3
      // (descending).
      m_sortingStatus[columnIndex] = ascending ? 2 : 3;
    }
    else
    {
      return;
    }
  }

  /**
   * Method used to resort a column which has already been previously sorted
   */
  public void resort()
  {
    int sortColumn = -1;
    boolean ascending = false;
    // The first sorted column found wins; sort guarantees there is only one.
    for (int i=0; i<m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] == 2)
      {
        sortColumn = i;
        ascending = true;
        break;
      }
      else if (m_sortingStatus[i] == 3)
      {
        sortColumn = i;
        break;
      }
    }
    if (sortColumn != -1)
    {
      sort(sortColumn, ascending);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void resetSortingStatus()
  {
    for (int i=0; i<m_sortingStatus.length; i++)
    {
      // Status 0 marks unsortable columns and is preserved; everything else returns to 1.
      if (m_sortingStatus[i] != 0)
      {
        m_sortingStatus[i] = 1;
      }
    }
  }

  /**
   * Clears all log message fields
   */
  public void clear()
  {
    m_dataSource.clear();
    resetSortingStatus();
  }

  /**
   * Return a list of all log message fields
   * 
   * @return Log message fields
   */
  public ListDataObjectList getLogMessageFields()
  {
    ResourceBundle bundle = getResourceBundle(AdrAlertLogMsg.class.getName());

    // Re-initialize the log message fields
    m_logMessageFields.clear();
    // The drop-down keeps the order of s_allLogMessageFields and leaves out fields already present
    // as rows, so each field can appear at most once in the table.
    for (int fieldIndex = 0; fieldIndex < s_allLogMessageFields.length; fieldIndex++)
    {
      String field = s_allLogMessageFields[fieldIndex];
      boolean found = false;
      for (int rowIndex = 0; rowIndex < m_dataSource.size(); rowIndex++)
      {
        Object[] row = (Object[])m_dataSource.get(rowIndex);
        if (field.equals((String)row[COLUMN_INDEX_FIELD]))
        {
          found = true;
        }
      }
      if (!found) // Don't add already added fields
      {
        DictionaryData data = new DictionaryData();
        // textKey is the localized label shown to the user and valueKey the raw field name passed
        // back through setLogMessageField.
        data.put("textKey", bundle.getString(field));
        data.put("valueKey", field);

        m_logMessageFields.addItem(data);
      }
    }
    return m_logMessageFields;
  }

  /**
   * Gets the name used to search the log entries for the given log message field
   * @param rowIndex - row index into the data source which returns the field at that row
   * @return database column name
   */
  public String getConditionName(int rowIndex)
  {
    if (rowIndex >= 0 && rowIndex < m_dataSource.size())
    {
      Object[] row = (Object[])m_dataSource.get(rowIndex);
      if (s_conditionNames != null)
      {
        // Looked up with the raw field key stored in the row, not the localized text getDataAt
        // returns.
        return ((String)s_conditionNames.get(row[COLUMN_INDEX_FIELD]));
      }
      else
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * Determine if search uses a regular expression for searching the given field
   * within the given row
   * @param rowIndex
   * @return true if the value for the regular expression is true
   */
  public boolean isRegularExpression(int rowIndex)
  {
    // Anything other than a Boolean, including an unconverted checkbox string, counts as false.
    Object value = getDataAt(rowIndex, COLUMN_INDEX_REGULAR_EXPRESSION);
    if (value != null && value instanceof Boolean)
    {
      return ((Boolean)value).booleanValue();
    }
    return false;
  }

  /**
   * Sets the last used log message field in order to automatically add another row
   * @param logMessageField
   */
  public void setLogMessageField(String logMessageField)
  {
    m_logMessageField = logMessageField;
  }
  
  /**
   * Gets the last used log message field used to automatically add another row
   * @return last log message field used
   */
  public String getLogMessageField()
  {
    return m_logMessageField;
  }
  
  /**
   * Returns the resource bundle for the given name
   * @param name Name of the resource bundle
   * @return resource bundle
   */
  public ResourceBundle getResourceBundle(String name)
  {
    return ResourceBundle.getBundle(name, getLocale());
  }

  /**
   * Main method for adding a row to the data source.  It checks if the field is being
   * reused so it can be discarded without adding it again.
   * @param logMessageField field to add to the datasource
   */
  private void addLogMessageField(LogMessageField logMessageField)
  {
    if (logMessageField.m_field == null)
    {
      return;
    }
    
    // Iterate through the rows to see if this field exists
    boolean found = false;
    for (int rowIndex = 0; rowIndex < m_dataSource.size(); rowIndex++)
    {
      Object[] row = (Object[])m_dataSource.get(rowIndex);
      // This is the rule that keeps each field to a single row.
      if (logMessageField.m_field.equals(row[COLUMN_INDEX_FIELD]))
      {
        found = true;
        break;
      }
    }
    if (!found)
    {
      m_dataSource.add(getRow(logMessageField));
    }
  }

  /**
   * Utility method which constructs a new datasource row
   * @param logMessageField
   * @return row
   */
  private Object[] getRow(LogMessageField logMessageField)
  {
    Object[] row = new Object[COLUMN_SIZE];
    row[COLUMN_INDEX_FIELD] = logMessageField.m_field;
    row[COLUMN_INDEX_VALUE] = logMessageField.m_value;
    // The remove column holds no data; its image is built by the UI data source on every read.
    row[COLUMN_INDEX_REGULAR_EXPRESSION] = new Boolean(logMessageField.m_regularExpression);
    row[COLUMN_INDEX_REMOVE] = null;
    return row;
  }

  /**
   * Internal class used to temporarily hold a log message field before it
   * is added to the data source
   */
  static private class LogMessageField
  {
    String m_field;
    String m_value;
    boolean m_regularExpression;

    /**
     * Inner class constructor
     * @param field selected
     * @param value typed in by the user
     * @param regularExpression checked by the user
     */
    LogMessageField(String field, String value, boolean regularExpression)
    {
      m_field = field;
      m_value = value;
      m_regularExpression = regularExpression;
    }
  }

  /**
   * Internal class used to compare rows
   */
  static private class RowComparator implements Comparator
  {
    /** Column index to perform comparison */
    int m_columnIndex;
    /** True if option is to be sorted in ascending order */
    boolean m_ascending;
  
    /**
     * Creates the comparator for the given column and sorting order
     * @param columnIndex
     * @param ascending
     */
    RowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }
  
    /**
     * {@inheritDoc}
     */
    public int compare(Object o1, Object o2)
    {
      int comparison = 0;
      Object[] row1 = (Object[])o1;
      Object[] row2 = (Object[])o2;
      Object cell1 = null;
      Object cell2 = null;
      // An out-of-range column leaves both cells null, so all rows compare equal and the sort
      // keeps their order.
      if (0 <= m_columnIndex)
      {
        if (m_columnIndex < row1.length && m_columnIndex < row2.length)
        {
          cell1 = row1[m_columnIndex];
          cell2 = row2[m_columnIndex];
        }
      }
      if (cell1 != null && cell2 != null)
      {
        if (!(cell1 instanceof Comparable))
        {
          // Non-Comparable values are compared by their string form.
          cell1 = cell1.toString();
        }
        if (!(cell2 instanceof Comparable))
        {
          cell2 = cell2.toString();
        }
  
        // We have valid values we can compare
        comparison = m_ascending ? ((Comparable)cell1).compareTo(cell2) : ((Comparable)cell2).compareTo(cell1);
      }
      else if (cell1 == null)
      {
        // cell 1 has no value; equal if cell 2 has none either
        comparison = (cell2 == null) ? 0 : (m_ascending ? -1 : 1);
      }
      else
      {
        // cell 1 has a value and cell 2 doesn't
        comparison = m_ascending ? 1 : -1;
      }
      return comparison;
    }
  }

}
