package oracle.sysman.emo.perf.bean.spia;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.util.NLSUtil;

/**
 *  Table Data source for Spia Executions
 */
public class SqlReplayDataSource extends AbstractTwoDDataSource
{
  /**
   *  Constructor with reference to the parent bean
   *
   *  @param analysis
   */
  public SqlReplayDataSource(Analysis analysis)
  {
    m_analysis = analysis;
  }

  /**
   * gets the cached analysis object
   *
   * @return the analysis object
   */
  protected Analysis getAnalysis()
  {
    return m_analysis;
  }

  /**
   * @return ArrayList of executions for the analysis
   */
  protected ArrayList getExecutions()
  {
    return m_analysis.getExecutionsForTable();
  }

  /**
   *  getColumnCount
   *
   *  @return int
   */
  public int getColumnCount()
  {
    return columnTypes.length;
  }

  /**
   *  getColumnType
   *
   *  @param  columnIndex
   *  @return int
   */
  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  /**
   *  getColumnNames
   *
   *  @return String[]
   */
  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
    String[] newcol = new String[columnNames.length];
    for (int i = 0; i < columnNames.length; i++)
    {
      // An empty key produces a blank header without a bundle lookup.
      if (columnNames[i].equals(""))
      {
        newcol[i] = "";
      }
      else
      {
        newcol[i] = rb.getString(columnNames[i]);
      }
    }
    return newcol;
  }

  public int getRowCount()
  {
    // A null execution list counts as zero rows. Other methods that call getExecutions().get still
    // need a non-null list.
    return ((getExecutions() == null) ? 0 : getExecutions().size());
  }

  /**
   *  getDataAt
   *
   *  @param  rowIndex
   *  @param  columnIndex
   *  @return Object
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object row = getObjectAt(rowIndex);
    return getRowDataAt(row, columnIndex);
  }

  protected Object getRowDataAt(Object row, int columnIndex)
  {
    // Rows must be SpiaExecution objects. An unknown column index returns null.
    SpiaExecution exec = (SpiaExecution) row;
    Object value = null;
    switch (columnIndex)
    {
      case NAME_COL:
        value = exec.m_name;
        break;
      case DESCRIPTION_COL:
        value = exec.m_desc;
        break;
      case CREATED_COL:
        value = NLSUtil.getFormattedDate(exec.m_startTime, getAnalysis().getLocale());
        break;
      case LAST_MODIFIED_COL:
        value = NLSUtil.getFormattedDate(exec.m_modifiedTime, getAnalysis().getLocale());
        break;
      case EXEC_STATS_COL:
      {
        ResourceBundle sqlRb = ResourceBundle.getBundle(SQLMsg.class.getName(), getAnalysis().getLocale());
        value = exec.getCollectExecStats() ? sqlRb.getString("YES") : sqlRb.getString("NO");
        break;
      }
      case STATUS_COL:
        value = exec.m_status;
        break;
    }
    return value;
  }

  /**
   *  getObjectAt
   *
   *  @param  row
   *  @return spia execution object
   */

  public SpiaExecution getObjectAt(int row)
  {
    return (SpiaExecution) getExecutions().get(row);
  }

  /**
   *  isReadOnly
   *
   *  @param  rowIndex
   *  @param  columnIndex
   *  @return boolean
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /**
   * Sets the selected status of a row
   *
   * @param row the row index
   * @param val the selected status
   */
  public void setRowSelected(int row, boolean val)
  {
    // Indexes at or beyond the row count are ignored. A negative index is not guarded.
    if (row < getRowCount())
    {
      SpiaExecution exec = getObjectAt(row);
      exec.setSelected(val);
    }
  }

  /**
   * Determines if the user has selected exactly two executions
   *
   * @return boolean true if exactly two selections
   */
  public boolean getHasTwoSelections()
  {
    int size = this.getRowCount();
    int count = 0;
    for (int i = 0; i < size; i++)
    {
      SpiaExecution exec = (SpiaExecution) getExecutions().get(i);
      if (exec.getSelected())
      {
        count++;
        // exit loop if more than two selections are found
        if (count > 2) break;
      }
    }
    return count == 2;
  }

  /**
   * Get two selected execution names
   *
   * @return String[] names for the comparison, or nulls if not two
   *  selections
   */
  public String[] getTwoSelections()
  {
    int size = this.getRowCount();
    int idx = 0;
    String[] names = new String[2];
    // This returns the first two selected names in row order. Any slot with no selection stays
    // null, so with one selection names[1] is null.
    for (int i = 0; i < size && idx < 2; i++)
    {
      SpiaExecution exec = (SpiaExecution) getExecutions().get(i);
      if (exec.getSelected())
      {
        names[idx++] = exec.m_name;
      }
    }
    return names;
  }

  /**
   * Determines if a row is a completed status
   */
  public boolean isCompleted(int rowIndex)
  {
      Object row = getObjectAt(rowIndex);
      // The status is compared directly against the "COMPLETED" literal, so the status column must
      // hold that exact untranslated string.
      return "COMPLETED".equals(getRowDataAt(row, STATUS_COL));
  }

  /**
   * Gets all selected executions
   *
   * @return ArrayList of SpiaExecution objects
   */
  public ArrayList getSelectedRows()
  {
    ArrayList al = new ArrayList();
    int size = getRowCount();
    for (int i = 0; i < size; i++)
    {
      SpiaExecution exec = (SpiaExecution) getExecutions().get(i);
      if (exec.getSelected())
      {
        al.add(exec);
      }
    }
    return al;
  }

  /**
   * This array has one entry per column and sets the count that getColumnCount reports. It must
   * stay aligned with columnNames and the *_COL constants.
   */
  private int[] columnTypes =
          {0, 0, 0, 0, 0, 0};
  private String[] columnNames =
          {"REPLAY_NAME", "DESCRIPTION", "CREATED", "LAST_MODIFIED", "SQL_EXECUTED", "STATUS"};
  private Analysis m_analysis;

  /**
   * Columns of the table
   */
  static final int NAME_COL = 0;
  static final int DESCRIPTION_COL = 1;
  static final int CREATED_COL = 2;
  static final int LAST_MODIFIED_COL = 3;
  static final int EXEC_STATS_COL = 4;
  static final int STATUS_COL = 5;
}
