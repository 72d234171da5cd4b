/*
 * Backs a UI table of SQL Access Advisor tasks and templates owned by the connected user, with
 * name, description, last-modified date, type label and a hidden task id. getData reads both kinds
 * in one query and keeps a full list plus a task-only and a template-only list that share the same
 * row objects, starting in the templates view sorted by name. changeView points the inherited
 * m_rows at one of those lists and reapplies the last sort recorded by sort, which also resets the
 * start and selected indexes. selectValue feeds cell values and sort states to the renderer.
 */
package oracle.sysman.emo.util.sqlaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 *  Class:  AccessTasksTemplatesUIXDataSource
 *  <p>
 *  This class provides a common datasource for list of tasks and templates.
 */

public class AccessTasksTemplatesUIXDataSource extends UIXDataSource
{
  private String m_taskStr;
  private String m_templateStr;
  private String m_defTemplateStr;
  static final int S_NAME_COLUMN_IDX = 0;
  private static final int S_DESCRIPTION_COLUMN_IDX = 1;
  private static final int S_LAST_MODIFIED_COLUMN_IDX = 2;
  static final int S_TYPE_COLUMN_IDX = 3;
  static final int S_TASK_ID_COLUMN_IDX = 4;
  /**
   * View codes for changeView; any value other than the first two shows the combined list.
   */
  static final int S_TEMPLATES_ONLY = 0;
  static final int S_TASKS_ONLY = 1;
  static final int S_TASKS_AND_TEMPLATES = 2;
  /**
   * One type code per column, passed to the superclass; the third entry, for the last-modified
   * column that holds a GregorianCalendar, differs from the others.
   */
  private static final int[] m_columnTypes = {0, 0, 7, 0, 0};
  private ArrayList m_taskRows = null;
  private ArrayList m_templateRows = null;
  private ArrayList m_allRows = null;
  /**
   * The last sort requested through sort, kept so changeView can apply it again to the newly
   * chosen list.
   */
  private int m_prevSortColIdx = 0;
  private boolean m_bPrevSortColAsc = true;
  private int m_viewType = S_TEMPLATES_ONLY;
  /**
   * Held for callers and reset to 0 by every sort.
   */
  private int m_selectedIndex = 0;
  
  public AccessTasksTemplatesUIXDataSource(ResourceBundle rb, Locale locale)
  {
    super(m_columnTypes);
    setBlockSize(25);
    setLocale(locale);
    // These lists are replaced with fresh ones each time getData is called.
    m_taskRows = new ArrayList(25);
    m_templateRows = new ArrayList(10);
    loadNLSStrings(rb);
  } // end AccessTasksTemplatesUIXDataSource()
 
  private void loadNLSStrings(ResourceBundle rb)
  {
    m_taskStr = rb.getString("TASK");
    m_templateStr = rb.getString("TEMPLATE");
    m_defTemplateStr = rb.getString("DEF_TEMPLATE");
  } // end loadNLSStrings()

  public int getData(EMConnection conn, String defEMTemplateName)
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    String owner = null, tName = null;
    GregorianCalendar lastModified = null;
    int numRowsRetrieved = -1;
    int lastRow = 0;
    int type;

    // Fresh lists plus cleared inherited rows mean no view keeps rows from an earlier call.
    m_taskRows = new ArrayList(25);
    m_templateRows = new ArrayList(10);
    removeAllRows();
    setRowCountInteger(0);
    try
    {
      // The fourth column tags each row as a task (1) or a template (2), and both halves of the
      // union bind the connected user as owner.
      stmt = conn.prepareStatement(
        "SELECT task_name, description, last_modified, 1, task_id " +
        "FROM dba_advisor_tasks " +
        "WHERE advisor_name = 'SQL Access Advisor' " +
        "AND owner = :1 " +
        "UNION ALL " +
        "SELECT task_name, description, last_modified, 2, task_id " +
        "FROM dba_advisor_templates " +
        "WHERE advisor_name = 'SQL Access Advisor' " +
        "AND owner = :2");
      owner = conn.getUserName();
      stmt.setString(1, owner);
      stmt.setString(2, owner);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        numRowsRetrieved++;
        addRows(1);
        tName = rset.getString(1);
        this.setDataAt(numRowsRetrieved, S_NAME_COLUMN_IDX, tName);
        this.setDataAt(numRowsRetrieved, S_DESCRIPTION_COLUMN_IDX, rset.getString(2));
        try
        {
          // A null or unreadable timestamp throws here and is ignored, which leaves that row's
          // date cell unset while the row itself is kept.
          GregorianCalendar gc = new GregorianCalendar();
          gc.setTime(rset.getTimestamp(3));
          this.setDataAt(numRowsRetrieved, S_LAST_MODIFIED_COLUMN_IDX, gc);
        } catch (Exception e)
        {
        }
        type = rset.getInt(4);
        // Tasks get the task label, the template whose name equals defEMTemplateName gets the
        // default-template label, and other templates get the plain template label.
        if (type == 1)
        {
          this.setDataAt(numRowsRetrieved, S_TYPE_COLUMN_IDX, m_taskStr);
        }
        else if ((defEMTemplateName != null) && defEMTemplateName.equals(tName))
        {
          this.setDataAt(numRowsRetrieved, S_TYPE_COLUMN_IDX, m_defTemplateStr);
        }
        else
        {
          this.setDataAt(numRowsRetrieved, S_TYPE_COLUMN_IDX, m_templateStr);
        }
        this.setDataAt(numRowsRetrieved, S_TASK_ID_COLUMN_IDX, rset.getString(5));
        // The row just appended is the last one, so the same object is also added to the task or
        // template list.
        if (type == 1)
        {
          this.m_taskRows.add(m_rows.get(getLength()-1));
        }
        else
        {
          this.m_templateRows.add(m_rows.get(getLength()-1));
        }
      }
      setColumnRendered(S_TASK_ID_COLUMN_IDX, false); // Don't display task id column
      // Copy of all rows for the combined view, taken before m_rows is switched to the template
      // list.
      this.m_allRows = new ArrayList(this.m_rows);
      m_rows = this.m_templateRows;
      setRowCountInteger(m_rows.size());
      // Sorting here also records name ascending as the sort that later changeView calls reapply.
      sort(S_NAME_COLUMN_IDX, true);
    }
    catch (SQLException e)
    {
    }
    catch (Exception e)
    {
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    // Reached after errors too; the index is looked up in whatever rows are current.
    return getDefaultTemplateIdx();
  } // end getData()

  public void changeView(int viewType)
  {
    m_viewType = viewType;
    if (viewType == S_TEMPLATES_ONLY)
    {
      this.m_rows = this.m_templateRows;
      setRowCountInteger(m_rows.size());
    }
    else if (viewType == S_TASKS_ONLY)
    {
      this.m_rows = this.m_taskRows;
      setRowCountInteger(m_rows.size());
    }
    else
    {
      this.m_rows = this.m_allRows;
      setRowCountInteger(m_rows.size());
    }
    sort(m_prevSortColIdx, m_bPrevSortColAsc);
  } // end changeView()

  public int getViewType()
  {
    return m_viewType;
  } // end getViewType()

  public int getSelectedIndex()
  {
    return(m_selectedIndex);
  } // end getSelectedIndex()

  public void setSelectedIndex(int index)
  {
    m_selectedIndex = index;

    return;
  } // end setSelectedIndex()

  /**
   * Returns the position of the first row carrying the default-template label in the current rows,
   * or 0 when none does; for example, templates A, B (default) and C sorted by name give 1.
   */
  private int getDefaultTemplateIdx()
  {
    int idx = 0, numRows;
    String type;
    numRows = getLength();
    for (int i=0; i<numRows; i++)
    {
      type = (String)getDataAt(i, S_TYPE_COLUMN_IDX);
      if (m_defTemplateStr.equals(type))
      {
        idx = i;
        break;
      }
    }
    return idx;
  } // end getDefaultTemplateIdx()

  @Override
  public void sort(int columnIndex, boolean ascending)
  {
    this.m_prevSortColIdx = columnIndex;
    this.m_bPrevSortColAsc = ascending;
    super.sort(columnIndex, ascending);
    setStartIndex(1);
    // Any earlier selection index would point at a different row after reordering, so it goes back
    // to 0.
    setSelectedIndex(0);
  } // end sort()

  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;
    // The superclass answers first; only keys it returns null for are handled here, reading the
    // row at m_rowIndex, and unknown keys still give null.
    retVal = super.selectValue(context, select);

    if (retVal == null)
    {
      if (select.equals("nameCol"))
      {
        retVal = this.getDataAt(m_rowIndex, S_NAME_COLUMN_IDX);
      }
      else if (select.equals("descCol"))
      {
        retVal = this.getDataAt(m_rowIndex, S_DESCRIPTION_COLUMN_IDX);
      }
      else if (select.equals("modDateCol"))
      {
        // The date cell is returned as formatted by the superclass rather than as the raw
        // calendar.
        retVal = this.getFormatDataAt(m_rowIndex, S_LAST_MODIFIED_COLUMN_IDX);
      }
      else if (select.equals("typeCol"))
      {
        retVal = this.getDataAt(m_rowIndex, S_TYPE_COLUMN_IDX);
      }
      else if (select.equals("nameSort"))
      {
        retVal = this.getColumnSortingStatusString(S_NAME_COLUMN_IDX);
      }
      else if (select.equals("descSort"))
      {
        retVal = this.getColumnSortingStatusString(S_DESCRIPTION_COLUMN_IDX);
      }
      else if (select.equals("modDateSort"))
      {
        retVal = this.getColumnSortingStatusString(S_LAST_MODIFIED_COLUMN_IDX);
      }
      else if (select.equals("typeSort"))
      {
        retVal = this.getColumnSortingStatusString(S_TYPE_COLUMN_IDX);
      }
    }

    return retVal;
  } // end selectValue()
} // end class AccessTasksTemplatesUIXDataSource
