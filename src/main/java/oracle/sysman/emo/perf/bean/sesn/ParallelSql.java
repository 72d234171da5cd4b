/*
 * Lists the parallel-execution server sessions that share a query coordinator with the session
 * shown by the parent SessionDetails, and serves them as a sortable two-dimensional table. init
 * clears earlier results, then runs two queries in order. The first builds the row list from
 * V$PX_SESSION, and only on version 10.0 or higher. The second binds each listed session's sid and
 * serial into a query and copies PX message counts onto the matching rows. The coordinator row is
 * then taken out of the list into its own field, which feeds the Qc getters, and the remaining
 * rows are sorted by SID. A failed query is logged rather than thrown: a null list gives
 * "emptyNode", and a failed statistics query leaves the counts at zero.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;

public class ParallelSql extends DBMonitoringTwoDDataSource
{

  // storage fields
  private ParallelSqlAttributes    m_qc            = null;
  /**
   * Rows of ParallelSqlAttributes shown in the table; null until the session query finishes
   * reading every row.
   */
  private ArrayList                m_paraExecServers = null;
  private SessionDetails           m_parent        = null;

  public ParallelSql(SessionDetails sessDetail)
  {
    m_parent = sessDetail;
    m_columnTypes = COLUMN_TYPES;
    // Column names come from the locale bundle, so getLocale must already work when the
    // constructor runs.
    m_columnNames = getColumnNames();
    // One status entry per column, all 0 until initTwoDDataSource marks them.
    m_sortingStatus = new int[COLUMN_COUNT];
    setIndexOfFirstVisibleRow(0);
  }

  protected void init(EMConnection conn) throws Exception
  {
    m_conn = conn;

    // Clearing first means a failed or skipped query leaves no rows from an earlier call behind.
    resetBean();
    initParallelSqlSidList(conn);
    // This must follow the session list, because it binds every listed sid and serial and writes
    // the counts onto those rows.
    initParallelSqlStatistics(conn);
    if (m_paraExecServers == null || m_paraExecServers.size() == 0)
    {
      m_node = "emptyNode";
    }
    else
    {
      m_node = "okNode";
      // The coordinator is removed before sorting so it is never a table row; if it was the only
      // row, the table has zero rows while the node stays "okNode".
      isolatePqSession();
      initTwoDDataSource();
      // SID values are compared as strings, so ascending order puts "12" before "9".
      sort(SID_COLUMN, true);
    }
  }
  
  public boolean isRowSelectable(int rowIndex)
  {  	  
  	  // No row of this table can be selected.
  	  return false;
  }
  
  public MetricResult collectMetricResult() throws Exception
  {	  
  	  return null;
  }

  public String getHeader()
  {
    return null;
  }

  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }
  public int getRowCount()
  {
    return m_paraExecServers == null ? 0 : m_paraExecServers.size();
  }
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // The value stays null for non-SID columns and for the parent's own row, so those cells get no
    // link.
    String value = null;
    // Assumes the list is non-null, which holds only when rowIndex is below getRowCount.
    ParallelSqlAttributes att = (ParallelSqlAttributes) m_paraExecServers.get(rowIndex);
    // link to every session other than the one being shown
    if ((columnIndex == SID_COLUMN)
        && ((att.m_sid.equals(m_parent.getSID()) == false)
        || (att.m_serialNum.equals(m_parent.getSessSerial()) == false)))
    {


      value = LinkingUtil.getSessionDetailsURL(
          m_parent.getContextPath(), 
          "/console/database/instance/sessionDetails",
          "doLoad", 
          m_parent.getTargetName(), 
          m_parent.getTargetType(), 
          att.m_sid, 
          att.m_serialNum, 
          null, 
          "7", 
          m_parent.getRefreshChoice());
    }
    return value;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    ParallelSqlAttributes row = (ParallelSqlAttributes) m_paraExecServers.get(rowIndex);
    return _getDataAt(row, columnIndex);
  }

  protected void initTwoDDataSource()
  {
    // Every column gets a nonzero status, which lets sort() treat it as sortable; sort() resets
    // nonzero entries to 1 and marks the sorted column 2 (ascending) or 3 (descending).
    for (int i=0; i<COLUMN_COUNT; ++i)
    {
      m_sortingStatus[i] = 1;
    }
  }

  /**
   * Implement TwoDDataSource.getItemCount(int)
   */
  public int getItemCount(int columnIndex)
  {
    return 0;
  }
  
  /**
   * Implement TwoDDataSource.getColumns()
   */
  public String[][] getColumns()
  {
    return null;
  }
  
  private ResourceBundle getBundle()
  {
      // The DBMsg bundle for the current locale is loaded on first use and then cached.
      if (m_resBundle == null)
      {
        m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
      }
      return m_resBundle;
  }
  
  /**
   * get parallel SQL information
   *
   */
  protected void initParallelSqlSidList(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      boolean b10g = conn.isVersionEqualOrHigher("10.0");
      
      // Below 10.0 the list stays null, so init picks "emptyNode".
      if (b10g == false)
      {
        return;
      }

      // The inner query finds the parent session's coordinator sid and key in GV$PX_SESSION on
      // this instance, using the row's own serial# when QCSERIAL# is null. The outer query then
      // takes every V$PX_SESSION row with the same coordinator sid and key.
      stmt = conn.prepareStatement
      ("SELECT s1.sid, " +
       "s1.serial#, " +
       "s1.QCSID, " + 
       "s1.QCSERIAL# , " + 
       "s1.SERVER_GROUP, " +
       "s1.SERVER_SET , " + 
       "s1.SERVER#, " + 
       "s1.DEGREE " +
       "FROM   V$PX_SESSION s1," + 
       "(select QCSID, nvl(QCSERIAL#, serial#) qcs " + 
       "from   GV$PX_SESSION " +
       "where  sid = ? and " +  
       "serial# = ? and " + 
       "inst_id = ?" + 
       ") s2 " +  
       "WHERE  s1.qcsid = s2.qcsid and " +  
       "nvl(s1.QCSERIAL#, s1.serial#) = s2.QCS " +  
       "ORDER BY s1.sid, s1.serial#");
      
      stmt.setString(1, m_parent.getSID());
      stmt.setString(2, m_parent.getSessSerial());
      // The parent's sid and serial are bound as strings, and the instance number as an int.
      stmt.setInt(3, conn.getInstanceNumber());
        rs = stmt.executeQuery();
      
      ArrayList list = new ArrayList();
      while (rs.next())
      {
        ParallelSqlAttributes att = new ParallelSqlAttributes();
        // Columns are read by position in the SELECT order, so adding a column means changing both
        // together.
        int idx = 1;
        att.m_sid = rs.getString(idx++);
        att.m_serialNum = rs.getString(idx++);
        att.m_qcSid = rs.getString(idx++);
        att.m_qcSerialNum = rs.getString(idx++);
        att.m_serverGroup = rs.getLong(idx++);
        att.m_serverSet = rs.getLong(idx++);
        att.m_serverNum = rs.getLong(idx++);
        att.m_degree = rs.getLong(idx++);
        list.add(att);
      }

      // The list is assigned only after all rows are read, so an exception partway leaves it null.
      m_paraExecServers = list;
    }
    catch(Exception e)
    {
      if(m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error("Failed to get Parallel SQL sessions. ", e);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  protected void initParallelSqlStatistics(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // With no sessions there is nothing to bind, so the statistics query is skipped.
      if (m_paraExecServers == null || m_paraExecServers.size() == 0)
      {
        return;
      }
      int size = (m_paraExecServers == null) ? 0 : m_paraExecServers.size();
      // Binds 1 + 5 + 2×size values in this order: instance number, five statistic names, then a
      // sid/serial pair per session. For 3 sessions that is 12 values.
      stmt = conn.prepareStatement(
          SessionDetailsSQLList.getParallelSQLStatistics(size));
      
      int idx = 1;
      stmt.setInt(idx++, conn.getInstanceNumber());  
      // These names must match the strings in setStatisticsValue exactly, or their counts are
      // silently dropped.
      stmt.setString(idx++, "PX local messages sent");
      stmt.setString(idx++, "PX local messages recv'd");
      stmt.setString(idx++, "PX remote messages sent");
      stmt.setString(idx++, "PX remote messages recv'd");
      stmt.setString(idx++, "DFO trees parallelized");
      for (int i = 0; i < size; i++)
      {
        ParallelSqlAttributes att = (ParallelSqlAttributes) m_paraExecServers.get(i);
        stmt.setString(idx++, att.m_sid);
        stmt.setString(idx++, att.m_serialNum);
      }
      rs = stmt.executeQuery();
      ArrayList list = new ArrayList();
      while (rs.next())
      {
        ParallelSqlAttributes att = new ParallelSqlAttributes();
        idx = 1;
        // Each result row holds sid, serial, statistic name and value, read by position.
        String sid = rs.getString(idx++);
        String serialNum = rs.getString(idx++);
        String name = rs.getString(idx++);
        long value = rs.getLong(idx++);
 
        // The index starts at 0 for every row, so findMatchingSession checks rows 0 and 1 and then
        // scans. For a session at index 5 it checks 0, 1, then 0 through 5.
        int currentIdx = 0;
        currentIdx = findMatchingSession(m_paraExecServers, 
            sid, 
            serialNum, 
            currentIdx);
        
        // A result whose session is not in the list gives -1, which setStatisticsValue ignores.
        setStatisticsValue(m_paraExecServers, currentIdx, name, value);
      }
    }
    catch(Exception e)
    {
      if(m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error("Failed to get Parallel SQL session statistics. ", e);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  private void isolatePqSession()
  {
    // The first row whose sid equals its qcSid is taken as the coordinator; only the sid is
    // compared, not the serial.
    int size = (m_paraExecServers == null) ? 0 : m_paraExecServers.size();
    for(int i=0; i<size; ++i)
    {
      ParallelSqlAttributes att = (ParallelSqlAttributes) m_paraExecServers.get(i);
      if (att.m_sid.equals(att.m_qcSid) == true)
      {
        m_qc = att;
        // Breaking right after the removal keeps the loop from reading indices that the removal
        // has shifted.
        m_paraExecServers.remove(i);
        break;
      }
    }
  }
  
  /**
   * Returns the index of the row matching both sid and serial, or -1 if the list is empty or holds
   * no match. It tries currentIdx, then currentIdx + 1, then a full scan. currentIdx must be a
   * valid index, and sid and serialNum must be non-null.
   */
  private int findMatchingSession(ArrayList paraExecServers, 
                                  String sid, 
                                  String serialNum, 
                                  int currentIdx)
  {
    if (paraExecServers == null || paraExecServers.size() == 0)
    {
      return -1;
    }
    
    ParallelSqlAttributes att = (ParallelSqlAttributes) paraExecServers.get(currentIdx);
    if (sid.equals(att.m_sid) == true && serialNum.equals(att.m_serialNum) == true)
    {
      return currentIdx;
    }
    else if ((currentIdx + 1) < paraExecServers.size())
    {
      ++currentIdx;
      ParallelSqlAttributes att2 = (ParallelSqlAttributes) paraExecServers.get(currentIdx);
      if (sid.equals(att2.m_sid) == true && serialNum.equals(att2.m_serialNum) == true)
      {
        return currentIdx;
      }
    }
    for (int i = 0; i < paraExecServers.size(); i++)
    {
      ParallelSqlAttributes att3 = (ParallelSqlAttributes) paraExecServers.get(i);
      if (sid.equals(att3.m_sid) == true && serialNum.equals(att3.m_serialNum) == true)
      {
        return i;
      }
    }
    return -1;
  }
  
  private void resetBean()
  {
    m_paraExecServers = null;
    m_qc = null;
  }

  private void setStatisticsValue(ArrayList paraExecServers, int currentIdx, String name, long value)
  {
    // A negative index means no matching row, so nothing is stored; unknown statistic names also
    // fall through unchanged.
    if (currentIdx >= 0)
    {
      ParallelSqlAttributes att = (ParallelSqlAttributes) paraExecServers.get(currentIdx);
      if ("PX local messages sent".equals(name) == true)
      {
        att.m_localMsgSnt = value;
      }
      else if ("PX local messages recv'd".equals(name) == true)
      {
        att.m_localMsgRcv = value;
      }
      else if ("PX remote messages sent".equals(name) == true)
      {
        att.m_remoteMsgSnt = value;
      }
      else if ("PX remote messages recv'd".equals(name) == true)
      {
        att.m_remoteMsgRcv = value;
      }
      else if ("DFO trees parallelized".equals(name) == true)
      {
        att.m_dfoTreeParal = value;
      }
    }
  }

  /**
   * Maps a column constant to the row's value: SID as a String, other columns as boxed Longs, and
   * null for an unknown column. The DFO tree count has no column and is shown only through
   * getQcDfoTreeParallized.
   */
  private Object _getDataAt(ParallelSqlAttributes row, int columnIndex)
  {
    Object value = null;
    switch(columnIndex)
    {
      case SID_COLUMN:
        value = row.m_sid;
        break;
      case SERVER_GROUP_COLUMN:
        value = new Long(row.m_serverGroup);
        break;
      case SERVER_SET_COLUMN:
        value = new Long(row.m_serverSet);
        break;
      case SERVER_NUM_COLUMN:
        value = new Long(row.m_serverNum);
        break;
      case DEGREE_COLUMN:
        value = new Long(row.m_degree);
        break;
      case PX_LOCAL_MSG_SNT_COLUMN:
        value = new Long(row.m_localMsgSnt);
        break;
      case PX_LOCAL_MSG_RCV_COLUMN:
        value = new Long(row.m_localMsgRcv);
        break;
      case PX_REMOTE_MSG_SNT_COLUMN:
        value = new Long(row.m_remoteMsgSnt);
        break;
      case PX_REMOTE_MSG_RCV_COLUMN:
        value = new Long(row.m_remoteMsgRcv);
        break;
      default:
    }
    return value;
  }

  public boolean getIsQcSession()
  {
    // True only when the coordinator is the parent session itself, with both sid and serial equal.
    return (m_qc != null && m_qc.m_sid != null  && m_qc.m_serialNum != null) &&
           (m_qc.m_sid.equals(m_parent.getSID()) && m_qc.m_serialNum.equals(m_parent.getSessSerial()));
  }
  public String getQcSessionId()
  {
    String sid = null;
    if (m_qc != null)
    {
      sid = m_qc.m_sid;
    }
    return sid;
  }
  public String getQcDfoTreeParallized()
  {
    String value = null;
    if (m_qc != null)
    {
      // String concatenation gives the decimal text of the count, e.g. 42 becomes "42"; the result
      // is null when there is no coordinator.
      value = "" + m_qc.m_dfoTreeParal;
    }
    return value;
  }
  public String getQcPXLocalMsgSnt()
  {
    String value = null;
    if (m_qc != null)
    {
      value = "" + m_qc.m_localMsgSnt;
    }
    return value;
  }
  public String getQcPXLocalMsgRcv()
  {
    String value = null;
    if (m_qc != null)
    {
      value = "" + m_qc.m_localMsgRcv;
    }
    return value;
  }
  public String getQcPXRemoteMsgSnt()
  {
    String value = null;
    if (m_qc != null)
    {
      value = "" + m_qc.m_remoteMsgSnt;
    }
    return value;
  }
  public String getQcPXRemoteMsgRcv()
  {
    String value = null;
    if (m_qc != null)
    {
      value = "" + m_qc.m_remoteMsgRcv;
    }
    return value;
  }
  public String getQcUrl()
  {
    String url = null;
    // A link to the coordinator is made only while viewing some other session in its group.
    if (m_qc != null && getIsQcSession() == false)
    {
      url = LinkingUtil.getSessionDetailsURL(
          m_parent.getContextPath(), 
          "/console/database/instance/sessionDetails",
          "doLoad", 
          m_parent.getTargetName(), 
          m_parent.getTargetType(), 
          m_qc.m_sid, 
          m_qc.m_serialNum, 
          null, 
          "7", 
          m_parent.getRefreshChoice());
    }
    return url;
  }
  
  /**
   * Localized column headers, built once.
   */
  public String[] getColumnNames()
  {
    if (m_colNames == null)
    {
      // The array order must match the column constants 0 through 8, because getDataAt and sort
      // index by those values.
      String[] colNames =
      {
          getBundle().getString("LOCK_SID"),
          getBundle().getString("SERVER_GROUP"),
          getBundle().getString("SERVER_SET"),
          getBundle().getString("SERVER_NUM"),
          getBundle().getString("DEGREE"),
          getBundle().getString("PX_LOCAL_MES_SNT"),
          getBundle().getString("PX_LOCAL_MES_RCV"),
          getBundle().getString("PX_REMOTE_MES_SNT"),
          getBundle().getString("PX_REMOTE_MES_RCV")
      };
      m_colNames = colNames;
    }
    return m_colNames;
  }
  

  // inner class for data storage
  private class ParallelSqlAttributes
  {
    // storage fields
    protected String  m_sid            = null;
    /**
     * One row per PX session; the message counts stay 0 when the statistics query returns nothing
     * for that session.
     */
    protected String  m_serialNum      = null;
    protected String  m_qcSid          = null;
    protected String  m_qcSerialNum    = null;
    protected long    m_serverGroup    = 0;
    protected long    m_serverSet      = 0;
    protected long    m_serverNum      = 0;
    protected long    m_degree         = 0;
    protected long    m_localMsgSnt    = 0;
    protected long    m_localMsgRcv    = 0;
    protected long    m_remoteMsgSnt   = 0;
    protected long    m_remoteMsgRcv   = 0;
    protected long    m_dfoTreeParal   = 0;
  }
  
  /**
   * A single comparator is reused and re-pointed by each sort call.
   */
  private MyRowComparator m_rowComparator = null;

  private class MyRowComparator implements Comparator
  {
    // storage fields
    private int     m_columnIndex;
    private boolean m_ascending;

    public MyRowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }
    public void setRowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }

    /**
     * Null values sort after non-null ones in both directions. Otherwise SID is compared as
     * strings and other columns numerically; descending swaps the operands.
     */
    public int compare(Object o1, Object o2)
    {
      Object val1 = _getDataAt((ParallelSqlAttributes) o1, m_columnIndex);
      Object val2 = _getDataAt((ParallelSqlAttributes) o2, m_columnIndex);

      // special processing for null values
      if (val1 == null && val2 == null)
      {
        return 0;
      }
      else if (val1 == null && val2 != null)
      {
        return 1;
      }
      else if (val1 != null && val2 == null)
      {
        return -1;
      }

      // normal processing
      if (m_columnIndex == SID_COLUMN)
      {
        String s1 = (String) val1;
        String s2 = (String) val2;

        if (m_ascending)
        {
          return s1.compareTo(s2);
        }
        else
        {
          return s2.compareTo(s1);
        }
      }
      else
      {
        long l1 = ((Long) val1).longValue();
        long l2 = ((Long) val2).longValue();

        if (m_ascending)
        {
          return l1 > l2 ? 1 : l1 < l2 ? -1 : 0;
        }
        else
        {
          return l2 > l1 ? 1 : l2 < l1 ? -1 : 0;
        }
      }
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof MyRowComparator))
      {
        return false;
      }
      MyRowComparator c = (MyRowComparator) obj;
      // Two comparators are equal when they sort the same column in the same direction.
      return c.m_columnIndex == m_columnIndex && c.m_ascending == m_ascending;
    }
  }
  
  /**
   * Rows are sorted in place, but the status array is updated even when there are no rows.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // sort
    if (m_paraExecServers != null && m_paraExecServers.size() > 0)
    {
      Collections.sort(m_paraExecServers,
          getRowComparator(columnIndex, ascending));
    }

    // reset status for all sortable columns
    for (int i = 0; i < m_sortingStatus.length; ++i)
    {
      // Columns with status 0 are left alone, so only columns marked sortable are reset to 1.
      if (m_sortingStatus[i] != 0)
      {
        m_sortingStatus[i] = 1;
      }
    }

    // set this status
    m_sortingStatus[columnIndex] = ascending ? 2 : 3;
  }
  
  private MyRowComparator getRowComparator(int columnIndex, boolean ascending)
  {
    // Created once and then only re-pointed, so this bean keeps at most one comparator.
    if (m_rowComparator == null)
    {
      m_rowComparator = new MyRowComparator(columnIndex, ascending);
    }
    else
    {
      m_rowComparator.setRowComparator(columnIndex, ascending);
    }
    return m_rowComparator;
  }
  
  private ResourceBundle m_resBundle  = null;
  private String[] m_colNames = null;
  private EMConnection    m_conn             = null;
  private static final Log4jLogger m_log     = Log4jLogger.getInstance("em.db.perf.session");
  // column types, one per column; the SID column differs from the rest
  private static final int[] COLUMN_TYPES =
  {100,
      1,
      1,
      1,
      1,
      1,
      1,
      1,
      1
  };
  /**
   * These indices must match the column name order and the cases in _getDataAt; COLUMN_COUNT sizes
   * the status array and bounds the columns.
   */
  public static final int SID_COLUMN                  = 0;
  private static final int SERVER_GROUP_COLUMN        = 1;
  private static final int SERVER_SET_COLUMN          = 2;
  private static final int SERVER_NUM_COLUMN          = 3;
  public static final int DEGREE_COLUMN              = 4;
  private static final int PX_LOCAL_MSG_SNT_COLUMN    = 5;
  private static final int PX_LOCAL_MSG_RCV_COLUMN    = 6;
  private static final int PX_REMOTE_MSG_SNT_COLUMN   = 7;
  private static final int PX_REMOTE_MSG_RCV_COLUMN   = 8;
  private static final int COLUMN_COUNT                  = 9;
}
