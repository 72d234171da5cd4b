/*
 * Loads the advisor journal of one task into a three-column UIX table data source (severity, entry
 * text and a 1-based position) and serves cell values, severity icons and localized severity
 * labels to the renderer through selectValue. The constructor chooses icon paths, reads labels
 * from the SqlAccessMsg bundle for the given locale and then queries the database once. Rows
 * combine the task's own journal with the journals of workloads mapped to the task, ordered by
 * sequence. Later calls only read or sort the rows already held in memory.
 */
package oracle.sysman.emo.util.sqlaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;

public class AccessJournalUIXDataSource extends UIXDataSource
{
  /**
   * Column positions in each row; they must stay in step with the order of m_columnTypes.
   */
  private static final int S_SEVERITY_COLUMN_IDX= 0;
  private static final int S_ENTRY_COLUMN_IDX = 1;
  private static final int S_ORDER_COLUMN_IDX = 2;

  /**
   * One type code per column, in column index order, handed to the base class constructor.
   */
  private static final int[] m_columnTypes =
  {0,
   0,
   5 };

  /**
   * Journal entry types compared at load time; any type other than FATAL, ERROR or WARNING is
   * stored as INFORMATIONAL.
   */
  private static final String INFO_STATUS="INFORMATIONAL";
  private static final String WARNING_STATUS="WARNING";
  private static final String FATAL_STATUS="FATAL";
  private static final String ERROR_STATUS="ERROR";
  /**
   * Image paths set in the constructor and returned for the severityCol cell.
   */
  private String m_infoIcon=null;
  private String m_warningIcon=null;
  private String m_failureIcon=null;
  
  /**
   * Labels read from the bundle keys INFO, WARNING and ERROR; FATAL and ERROR rows share
   * m_failureDesc.
   */
  private String m_infoDesc=null;
  private String m_warningDesc=null;
  private String m_failureDesc=null;

  public AccessJournalUIXDataSource(EMConnection conn, String task_id, String path, Locale locale)
  {
    super(m_columnTypes);

    setBlockSize(10);

    // A path of "/em" gives, for example, "/em/images/warning.gif"; a null path leaves the images
    // root-relative.
    if (path != null) {
      m_infoIcon=path+"/images/infoicon_active.gif";
      m_warningIcon=path+"/images/warning.gif";
      m_failureIcon=path+"/images/critical.gif";
    }
    else {
      m_infoIcon="/images/infoicon_active.gif";
      m_warningIcon="/images/warning.gif";
      m_failureIcon="/images/critical.gif";
    }  
    
    // getBundle and getString throw MissingResourceException when the bundle or a key is absent,
    // so the constructor then fails before any query runs.
    ResourceBundle rb = ResourceBundle.getBundle(SqlAccessMsg.class.getName(),locale);
    m_infoDesc=rb.getString("INFO");
    m_warningDesc=rb.getString("WARNING");
    m_failureDesc=rb.getString("ERROR");
      
    // Runs last so that icons and labels are already set when rows are loaded.
    getData(conn, task_id);
  }


  private void getData(EMConnection conn, String task_id_str)
  {
    ResultSet rset = null;    
    PreparedStatement stmt = null;    
    // Parsed before the try block, so a null or non-numeric task id throws NumberFormatException
    // out of the constructor.
    int task_id = Integer.valueOf(task_id_str).intValue();

    removeAllRows();
    setRowCountInteger(0);
    setShowAll(false);
    // Starts at -1 so the first increment yields row index 0; it is then both the zero-based row
    // index and, plus one, the order value.
    int numRowsRetrieved = -1;
    try {
      // Query for all entries for the task.
      stmt = conn.prepareStatement("SELECT journal_entry_type, journal_entry, journal_entry_seq "
                                   + "FROM dba_advisor_journal "
                                   + "WHERE task_id = :1 "
                                   + "UNION ALL "
                                   + "SELECT journal_entry_type, journal_entry, journal_entry_seq "
                                   + "FROM dba_advisor_sqlw_journal j, dba_advisor_sqla_wk_map m "
                                   + "WHERE task_id = :2 "
                                   + "AND m.workload_id = j.workload_id ORDER BY journal_entry_seq ASC");

      // Both placeholders take the same task id. The second half of the union reaches workload
      // journals through dba_advisor_sqla_wk_map, and the ORDER BY sorts the whole union.
      stmt.setInt(1,task_id);
      stmt.setInt(2,task_id);
      rset = stmt.executeQuery();      


      String severity = null;
      while (rset.next()) {
        numRowsRetrieved += 1;
        addRows(1);
        severity = rset.getString(1);
        // Stores only the four known severity strings, which selectValue relies on when it picks
        // icons and labels.
        if (FATAL_STATUS.equals(severity) ||
            ERROR_STATUS.equals(severity) ||
            WARNING_STATUS.equals(severity)) {    
           setDataAt(numRowsRetrieved,S_SEVERITY_COLUMN_IDX, severity);
        }
        else {
           // any other entry type is shown as informational
           setDataAt(numRowsRetrieved,S_SEVERITY_COLUMN_IDX, INFO_STATUS);
        }

        setDataAt(numRowsRetrieved,S_ENTRY_COLUMN_IDX,rset.getString(2));
        // Stores the 1-based position in sequence order as a Long, not the journal_entry_seq
        // column, which is never read; the third row fetched gets 3.
        setDataAt(numRowsRetrieved,S_ORDER_COLUMN_IDX, new Long(numRowsRetrieved + 1));
      }
      // Records a sorting status for column 2, the order column, whose values arrived already in
      // ascending order.
      setColumnSortingStatus(2, 2);
    } catch (SQLException e) {
      // unable to retrieve data 
      return;
    } catch (Exception e) {
      // Any failure ends loading quietly; rows added before it stay in the table and the finally
      // block still closes the statement and result set.
      return;
    } 
    finally {
      // close the result set and the statement
      JDBCUtil.close(stmt, rset);
    }
  }

  @Override
  public void sort(int columnIndex, boolean ascending)
  {
    // After sorting, the start index goes back to 1 so display resumes at the first row.
    super.sort(columnIndex, ascending);

    // return to the first row
    setStartIndex(1);
  }  
  
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;
    
    // The base class answers first; only a null from it falls through to the names handled below.
    retVal = super.selectValue(context, select); /* ---- Access value thru xmlp file --- */
    if(retVal == null)
    {
      if (select.equals("severityCol"))
      {
        // m_rowIndex is the base class's current row. WARNING maps to the warning icon, FATAL and
        // ERROR to the failure icon, and the stored INFORMATIONAL to the info icon.
        String severity = (String) getDataAt(m_rowIndex, S_SEVERITY_COLUMN_IDX);
        if(WARNING_STATUS.equals(severity))
          retVal = m_warningIcon;
        else if (FATAL_STATUS.equals(severity) ||
                 ERROR_STATUS.equals(severity))
          retVal = m_failureIcon;
        else
          retVal = m_infoIcon;          
      }
      else if (select.equals("severityDesc"))
      {
        // Same three-way choice as for the icon, returning the localized label instead.
        String severity = (String) getDataAt(m_rowIndex, S_SEVERITY_COLUMN_IDX);

        if(WARNING_STATUS.equals(severity))
          retVal = m_warningDesc;
        else if (FATAL_STATUS.equals(severity) ||
                 ERROR_STATUS.equals(severity))
          retVal = m_failureDesc;
        else
          retVal = m_infoDesc;          
      }      
      else if (select.equals("entryCol"))
        retVal = getDataAt(m_rowIndex, S_ENTRY_COLUMN_IDX);
      else if (select.equals("orderCol"))
        retVal = getDataAt(m_rowIndex, S_ORDER_COLUMN_IDX);   
      else if (select.equals("severitySort"))
      {
        // Each of the three *Sort names returns the sorting status string for its own column.
        retVal = getColumnSortingStatusString(S_SEVERITY_COLUMN_IDX);
      }   
      else if (select.equals("entrySort"))
      {
        retVal = getColumnSortingStatusString(S_ENTRY_COLUMN_IDX);
      }   
      else if (select.equals("orderSort"))
      {
        retVal = getColumnSortingStatusString(S_ORDER_COLUMN_IDX);
      }   
    }
    // Stays null when the select name is none of the keys handled here.
    return retVal;
  }

}
