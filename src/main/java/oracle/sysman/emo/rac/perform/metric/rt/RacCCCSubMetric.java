/*
 * Fetches active session history rows in the Cluster wait class from all instances and keeps them
 * in three slices that describe a sliding window of WINDOW_WIDTH_MILLI. Each getSample call after
 * the first moves aged-out samples from slice 1 into slice 2. It then moves slice 0 into slice 1
 * and refills slice 0 with samples from the time since the previous call. The first call instead
 * fills slice 1 with the whole window. Every fetch goes through _fetchAshRawData, which turns rows
 * into RacAshRawData objects sorted newest first, the order getSample's aging step relies on. The
 * constructor also loads the instance number to name table shared through the collector thread.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.DbAshSubMetric;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

public class RacCCCSubMetric extends DbAshSubMetric
{
  /**
   * Query for releases before 11g: 25 columns with INST_ID last at 25 and no PL/SQL or
   * remote-instance columns. Both bind variables are inclusive window bounds.
   */
  protected String m_rawDataSQLForPreV11 = "SELECT event#, " + //  1
                                           "sql_id, " + // 2
                                           "sql_plan_hash_value, " + // 3 
                                           "sql_opcode, " + // 4
                                           "session_id, " + // 5
                                           "session_serial#, " + // 6
                                           "module, " + // 7
                                           "action, " + // 8
                                           "client_id, " + // 9
                                           "DECODE(wait_time, 0, 'W', 'C'), " + // 10
                                           "1, " + // 11
                                           "time_waited, " + // 12
                                           "service_hash, " + // 13
                                           "user_id, " + // 14
                                           "program, " + // 15
                                           "sample_time, " + // 16
                                           "p1, " + // 17
                                           "p2, " + // 18
                                           "p3, " + // 19
                                           "current_file#, " + // 20
                                           "current_obj#, " + // 21
                                           "current_block#, " + // 22
                                           "qc_session_id, " + // 23
                                           "qc_instance_id, " + // 24
                                           "INST_ID " + // 25
                                           "FROM " +
                                           "gv$active_session_history " +
                                           "WHERE " + 
                                           "sample_time >= ? AND " +
                                           "sample_time <= ?  and wait_class = 'Cluster' ";

  /**
   * Query used when isVersion11gorHigher holds but isVersion12gorHigher does not. It adds the
   * PL/SQL object and subprogram ids at 25 and 26, which moves INST_ID to 27, and REMOTE_INSTANCE#
   * at 28, which is counted per instance as the culprit.
   */
  protected String m_rawDataSQLForV11OrHigher = "SELECT event#, " + //  1 
                                                "sql_id, " + // 2
                                                "sql_plan_hash_value, " + // 3
                                                "sql_opcode, " + // 4
                                                "session_id, " + // 5
                                                "session_serial#, " + // 6
                                                "module, " + // 7
                                                "action, " + // 8
                                                "client_id, " + // 9
                                                "DECODE(wait_time, 0, 'W', 'C'), " + // 10
                                                "1, " + // 11
                                                "time_waited, " + // 12
                                                "service_hash, " + // 13
                                                "user_id, " + // 14
                                                "program, " + // 15
                                                "sample_time, " + // 16
                                                "p1, " + // 17
                                                "p2, " + // 18
                                                "p3, " + // 19
                                                "current_file#, " + // 20
                                                "current_obj#, " + // 21
                                                "current_block#, " + // 22
                                                "qc_session_id, " + // 23
                                                "qc_instance_id, " + // 24
                                                "plsql_object_id, " + // 25
                                                "plsql_subprogram_id, " + // 26
                                                "INST_ID," +//27
                                                "REMOTE_INSTANCE# " +//28  
                                                "FROM " +
                                                "gv$active_session_history " +
                                                "WHERE " +
                                                "sample_time >= ? AND " +
                                                "sample_time <= ?  and wait_class = 'Cluster' ";


                                               
  /**
   * Loads the instance table with a connection from the collector thread and closes that
   * connection even when the load fails; a failure propagates out of the constructor.
   */
  public RacCCCSubMetric(MetricCollectorThread thread)
    throws Exception
  {
    super(thread);
    EMConnection conn = (EMConnection)getCollectorThread().getConnection();
    try
    {
      populateInstTable(conn);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  protected void getSample(Date collectTime)
    throws Exception
  {
    EMConnection conn = null;
    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();

      Timestamp now = new Timestamp(System.currentTimeMillis());
      // The window end is the local clock minus the connection's delta time; every aging test and
      // fetch below is measured against this end, not against now.
      m_dbIntervalEnd = new Timestamp(now.getTime()-conn.getDeltaTime());
      Timestamp intervalStart = new Timestamp(m_dbIntervalEnd.getTime()-WINDOW_WIDTH_MILLI);

      if (m_init)
      {
        // Elapsed local time since the previous call sizes the new fetch. For example, if the last
        // query was 60000 ms ago, samples from the 60000 ms before m_dbIntervalEnd are fetched
        // into slice 0.
        long delta = now.getTime() - m_omsLastQueryTime.getTime();

        // First move samples that fell out of the window from the middle slice
        m_rawDataSlice[2] = new LinkedList();
        // Slice 2 was just reset, so it holds only samples aged out in this call. Slice 1 is
        // newest first, so its last element is its oldest; samples leave from the tail until one
        // is still in the window, and addFirst keeps slice 2 newest first. Example: with the end
        // at 1000000 ms, a sample at 700000 (age 300000) stays and stops the loop, while one at
        // 699999 (age 300001) moves.
        while (m_rawDataSlice[1].size() > 0)
        {
          RacAshRawData d = (RacAshRawData)m_rawDataSlice[1].getLast();
          if ((m_dbIntervalEnd.getTime() - d.getSampleTime()) <= WINDOW_WIDTH_MILLI)
          {
              break;
          }
          m_rawDataSlice[2].addFirst(m_rawDataSlice[1].removeLast());  
        }

        // Next move samples out of the incremental slice into the middle slice
        while (m_rawDataSlice[0].size() > 0)
          m_rawDataSlice[1].addFirst(m_rawDataSlice[0].removeLast());

        // fill in the incremental slice with new samples from the db
        m_rawDataSlice[0] = _getAshRawDataListForTime(m_dbIntervalEnd.getTime(), delta);
      }
      else // initialization
      {
        // On the first call slice 1 gets the whole window and slice 0 keeps its empty list, so the
        // metric's first full rollup sees exactly one window.
        m_rawDataSlice[1] = _getAshRawDataListForTime(m_dbIntervalEnd.getTime(), WINDOW_WIDTH_MILLI);
        m_init = true;
      }

      // Recorded only after a successful fetch; if the fetch throws, the next call measures its
      // delta from the older time.
      m_omsLastQueryTime = now;
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }    

  /**
   * Runs the window query chosen by database version, binds the inclusive start and end, and turns
   * each row not mapped to wait state 13 into a RacAshRawData. The statement and result set are
   * closed here, but the connection is left to the caller.
   */
  protected LinkedList _fetchAshRawData(EMConnection conn,
                                        Timestamp intervalStart,
                                        Timestamp intervalEnd,
                                        Object clientContext)
    throws Exception
  {
    if (clientContext == null)
      clientContext = AshCtx.getBlankCtx();
    AshCtx ctx = (AshCtx)clientContext;

    LinkedList dataArray = new LinkedList();

    ResultSet resultSet = null;
    PreparedStatement statement = null;
    try
    {
      String sql;
      // When isVersion12gorHigher holds, the query also selects con_id at 29 and keeps only rows
      // from instances whose instance_mode is FULL or REGULAR.
      if (isVersion12gorHigher(conn))
      {
        sql =  "SELECT event#, " + //  1
               "sql_id, " + // 2
               "sql_plan_hash_value, " + // 3
               "sql_opcode, " + // 4
               "session_id, " + // 5
               "session_serial#, " + // 6
               "module, " + // 7
               "action, " + // 8
               "client_id, " + // 9
               "DECODE(wait_time, 0, 'W', 'C'), " + // 10
               "1, " + // 11
               "time_waited, " + // 12
               "service_hash, " + // 13
               "user_id, " + // 14
               "program, " + // 15
               "sample_time, " + // 16
               "p1, " + // 17
               "p2, " + // 18
               "p3, " + // 19
               "current_file#, " + // 20
               "current_obj#, " + // 21
               "current_block#, " + // 22
               "qc_session_id, " + // 23
               "qc_instance_id, " + // 24
               "plsql_object_id, " + // 25
               "plsql_subprogram_id, " + // 26
               "INST_ID," +//27
               "REMOTE_INSTANCE#," +//28
               "con_id " + // 29
               "FROM gv$active_session_history " +
               "WHERE " +
               "sample_time >= ? AND " +
               "sample_time <= ?  and wait_class = 'Cluster' AND " +
               "inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";  
      }
      else if (isVersion11gorHigher(conn))
        sql = m_rawDataSQLForV11OrHigher;
      else
        sql = m_rawDataSQLForPreV11;
      statement = conn.prepareStatement(sql);
      // Bind 1 is the window start and bind 2 the end; both bounds are inclusive.
      statement.setFetchSize(100);
      statement.setTimestamp(2, intervalEnd);
      statement.setTimestamp(1, intervalStart);
      resultSet = statement.executeQuery();
      
      int culpritInst = 0;
      // Maps each instance id string to a table of remote instance number to sample count over the
      // whole fetch. Every row receives this same table, so after the loop each row sees the
      // counts of all rows, not just those before it.
      Hashtable culpritHash = new Hashtable();
      while (resultSet.next())
      {
        int waitStateIdx;
        // Column 10 is C when wait_time is non-zero; such rows get wait state 0 and the event name
        // CPU without an event lookup, and other rows take their wait state from the event number.
        if (resultSet.getString(10).equals("C"))
          waitStateIdx = 0; // CPU
        else
          waitStateIdx = AshHelper.getWaitStateIndexForEvent(resultSet.getInt(1), conn);

        // Skip events that are irrelevant (wait state index 13)
        if (waitStateIdx != 13)
        {
          // EVENT#:                       resultSet.getInt(1)
          // SQL_ID:                       resultSet.getString(2)
          // SQL_PLAN_HASH_VALUE:          resultSet.getLong(3)
          // SQL_OPCODE:                   resultSet.getInt(4)
          // SESSION_ID:                   resultSet.getLong(5)
          // SESSION_SERIAL_ID:            resultSet.getLong(6)
          // MODULE:                       resultSet.getString(7)
          // ACTION:                       resultSet.getString(8)
          // CLIENT_ID:                    resultSet.getString(9)
          // WAIT_STATE:                   resultSet.getString(10) ("C" means CPU)
          // COUNT:                        resultSet.getInt(11) (always 1)
          // TIME_SPENT:                   resultSet.getLong(12)
          // SERVICE:                      resultSet.getLong(13)
          // USER_ID:                      resultSet.getLong(14)
          // PROGRAM:                      resultSet.getString(15)

          RacAshRawData dataRow = new RacAshRawData();
          dataRow.setWaitStateIdx(waitStateIdx);
          dataRow.setCount(resultSet.getInt(11));
          dataRow.setSqlId(resultSet.getString(2));
          dataRow.setSqlPlanHash(resultSet.getLong(3));
          dataRow.setSqlOpcode(resultSet.getInt(4));
          dataRow.setSessionId(resultSet.getLong(5));
          if (waitStateIdx == 0) // CPU
            dataRow.setWaitEvent("CPU");
          else
          {
            int eventNum = resultSet.getInt(1);
            dataRow.setWaitEvent(WaitsList.getEventNameFromNum(eventNum, conn));
          }
          dataRow.setTime(resultSet.getLong(12));
          dataRow.setModule(resultSet.getString(7));
          dataRow.setAction(resultSet.getString(8));
          dataRow.setClientID(resultSet.getString(9));
          dataRow.setService(resultSet.getLong(13));
          dataRow.setSessionSerialNumber(resultSet.getLong(6));
          dataRow.setUserId(resultSet.getLong(14));  
          dataRow.setProgram(resultSet.getString(15));
          dataRow.setSampleTime(resultSet.getTimestamp(16).getTime());
          // getBigDecimal returns null for a SQL NULL, so a null p1, p2 or p3 is stored as zero.
          dataRow.setP1(resultSet.getBigDecimal(17) == null ? java.math.BigInteger.ZERO : resultSet.getBigDecimal(17).toBigInteger());
          dataRow.setP2(resultSet.getBigDecimal(18) == null ? java.math.BigInteger.ZERO : resultSet.getBigDecimal(18).toBigInteger());
          dataRow.setP3(resultSet.getBigDecimal(19) == null ? java.math.BigInteger.ZERO : resultSet.getBigDecimal(19).toBigInteger());
          dataRow.setFileNum(resultSet.getInt(20));
          dataRow.setObjNum(resultSet.getLong(21));
          dataRow.setBlockNum(resultSet.getLong(22));
          dataRow.setQCSessId(resultSet.getLong(23));
          dataRow.setQCInstId(resultSet.getLong(24));
          String instId;
          // INST_ID sits at 27 in the 11g and later queries and at 25 in the older one, so this
          // test must match the query chosen above. The id is kept as a decimal string, which is
          // also its key in culpritHash.
          if (isVersion11gorHigher(conn)) // We're running 11.x or better
          {
            dataRow.setPlsqlObjectId(resultSet.getLong(25));
            dataRow.setPlsqlSubprogramId(resultSet.getLong(26));
            instId = resultSet.getInt(27)+"";
          }
          else 
            instId = resultSet.getInt(25)+"";
          dataRow.setInstID(instId);
          
          if(isVersion12gorHigher(conn))
            dataRow.setConId(resultSet.getLong(29));
          // per-instance counts of culprit (remote) instances
          dataRow.setCulpritInst(culpritHash);
          // Stays null before 11g, where no remote instance column is selected, so those rows
          // create an empty per-instance table but count nothing.
          Integer culpritObj = null; 
          if(isVersion11gorHigher(conn))
             culpritObj = resultSet.getInt(28);//since 11g culprit instance id is fetched from gv$ash
          
          // The per-instance table is created the first time an instance appears, even if no
          // remote instance is ever counted for it.
          Hashtable culpInstCntHash = (Hashtable)culpritHash.get(instId);
          if(culpInstCntHash == null)
          {
           culpInstCntHash = new Hashtable();
           culpritHash.put(instId,culpInstCntHash);
          }
          // wasNull refers to the getInt(28) read just above, since getInt returns 0 for SQL NULL;
          // a NULL remote instance is therefore not counted. Example: rows from instance 1 with
          // remote instances 2, 2 and 3 give {1 -> {2 -> 2, 3 -> 1}}.
          if(culpritObj != null && !resultSet.wasNull())
          {
           // count another occurrence of this culprit instance
           Integer count = (Integer)culpInstCntHash.get(culpritObj);
           int iCnt = 0;
           if(count != null)
            iCnt = count.intValue();
          
           
           count = new Integer(++iCnt);
           culpInstCntHash.put(culpritObj,count);
          }
          
          
          
          dataArray.add(dataRow);
        }
      }
    }
    finally
    {
      JDBCUtil.close(statement, resultSet);
    }

    // Make sure the list is sorted in descending order by the sample time
    Collections.sort(dataArray, AshRawDataComparator.getInstance());

    return dataArray;
  }
 

  /**
   * Orders samples newest first: compare returns d2 minus d1, which is positive when o2 is newer,
   * so o2 sorts ahead. For example, times 5000 and 8000 give 3000, putting the 8000 sample first.
   * One lazily created instance is shared, and equals treats every instance of this class as
   * equal.
   */
  protected static class AshRawDataComparator
    implements Comparator
  {
    protected static Comparator s_instance;
    static Comparator getInstance()
    {
      if (s_instance == null)
        s_instance = new AshRawDataComparator();
      return s_instance;
    }
    public int compare(Object o1, Object o2)
    {
      RacAshRawData d1 = (RacAshRawData)o1;
      RacAshRawData d2 = (RacAshRawData)o2;
      return (int)(d2.getSampleTime() - d1.getSampleTime());
    }
    public boolean equals(Object obj)
    {
      return (obj instanceof AshRawDataComparator);
    }
  }



  /**
   * Returns a new array holding slice 0, 1 or 2 in list order, newest first; any other index or a
   * null list gives null. Because the array is a copy, later getSample moves do not change it.
   */
  public RacAshRawData[] getAshRawDataSlice(int slice)
  {
    if ((slice < 0) || (slice >= 3))
      return null;
    else
    {
      LinkedList l = m_rawDataSlice[slice];
      if (l == null)
        return null;
      else
        return (RacAshRawData[])l.toArray(new RacAshRawData[l.size()]);
    }
  }

  /**
   * On-demand query of the full WINDOW_WIDTH_MILLI window ending at desiredTime, bypassing the
   * slices; desiredTime is used as given, with no delta-time shift.
   */
  public RacAshRawData[] getAshRawDataForTime(long desiredTime)
    throws Exception
  {
    return getAshRawDataForTime(desiredTime, AshCtx.getBlankCtx());
  }

  public RacAshRawData[] getAshRawDataForTime(long desiredTime,
                                              Object clientContext)
    throws Exception
  {
    List l = _getAshRawDataListForTime(desiredTime, WINDOW_WIDTH_MILLI, clientContext);
    return (RacAshRawData[])l.toArray(new RacAshRawData[l.size()]);
  }

  protected LinkedList _getAshRawDataListForTime(long desiredTime,
                                                 long delta)
    throws Exception
  {
    return _getAshRawDataListForTime(desiredTime, delta, AshCtx.getBlankCtx());
  }
 
  /**
   * Fetches samples between desiredTime - delta and desiredTime on a connection taken from the
   * collector thread and closed afterward, even on failure. Example: desiredTime 1000000 and delta
   * 300000 give bounds 700000 and 1000000, both inclusive.
   */
  protected LinkedList _getAshRawDataListForTime(long desiredTime,
                                                 long delta, 
                                                 Object clientContext)
    throws Exception
  {
    LinkedList l = null;
    EMConnection conn = null;
    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();
      Timestamp intervalEnd = new Timestamp(desiredTime);
      Timestamp intervalStart = new Timestamp(desiredTime - delta);
      l = _fetchAshRawData(conn, intervalStart, intervalEnd, clientContext);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return l;
  }
  
  /**
   * Rebuilds the instance table from the instance query, using the 12.1 form when the database is
   * 12.1 or later. Column 1 becomes an Integer key and column 2 its name. The table is then stored
   * back on the RacMetricCollectorThread, so the collector thread must be of that class or the
   * casts fail. The connection is used but not closed here.
   */
  protected void populateInstTable(EMConnection connection)
        throws Exception
  {
    m_instsNameTable =((RacMetricCollectorThread) getCollectorThread()).m_instsNameTable; 
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      String sql =  RacSQLList.instQuery;
      if(connection.isVersionEqualOrHigher("12.1"))
        sql = RacSQLList.instQuery_121;
    
      stmt = connection.prepareStatement(sql);
    
      
    
      rs = stmt.executeQuery();
      //fill the inst_id/inst_name pair
      
      m_instsNameTable =  new Hashtable();
       while(rs.next()){
       
       m_instsNameTable.put(new Integer(rs.getInt(1)),rs.getString(2));
       }
    
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
    
    ((RacMetricCollectorThread) getCollectorThread()).m_instsNameTable = m_instsNameTable;
 
  }

  /**
   * Set by the first getSample call; until then the next call does a full-window fetch instead of
   * a sliding update.
   */
  protected boolean m_init = false;
  // 0: newly fetched samples, 1: samples still in the window, 2: samples that left the window
  protected LinkedList[] m_rawDataSlice = {new LinkedList(), new LinkedList(), new LinkedList()};
  /**
   * Window length of 300 * 1000 ms, five minutes; it is public and not final, so changing it
   * affects every window computed here.
   */
  public static long WINDOW_WIDTH_MILLI = 300*1000;
  
  protected int m_totalInsts = -1;
  protected Hashtable m_instsNameTable = null;
}
