package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbAshSubMetric;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Collects ASH samples for every instance of a RAC database by reading gv$active_session_history,
 * keeping the rows from the latest window for getRacAshRawData.
 */
public class RacAshSubMetric extends DbAshSubMetric
{
  /**
   * This is the constructor of the class.
   *
   * @param parent  the metric collector thread
   */
  public
  RacAshSubMetric(MetricCollectorThread parent) throws Exception
  {
    super(parent);
  }

  /**
   * This method gathers the information from the db. The time window is set
   * to delta between the current time and the last time a sample was taken.
   * To accommodate for time drift between the OMS and Database Server, a delta
   * time between the OMS and the database is established. This delta time is used
   * when querying the database.
   */
  protected void getSample(Date runTime) throws Exception
  {
    EMConnection connection = null;
    try
    {
      connection = (EMConnection)getCollectorThread().getConnection();

      Timestamp collectTime = new Timestamp(new Date().getTime() );

      // On the first run the window end is the OMS clock shifted by the connection's delta time.
      // On later runs it advances by the OMS time elapsed since the last query, so that
      // consecutive windows follow each other in database time.
      if( m_dbIntervalEnd==null )
      {
        // run first time
        m_dbIntervalEnd = new Timestamp(collectTime.getTime()
                                        - connection.getDeltaTime());
      }
      else
      {
        // Example: if the last end was 10:00:00 on the database and 15 s of OMS time have passed,
        // the new end is 10:00:15, whatever the current delta is.
        m_dbIntervalEnd = new Timestamp(m_dbIntervalEnd.getTime() + collectTime.getTime() -
          m_omsLastQueryTime.getTime() );
      }

      Timestamp dbIntervalStart = new Timestamp(m_dbIntervalEnd.getTime() - WINDOW_WIDTH_MILLI );

      // This must be stored after the window end is computed, because the next call measures its
      // elapsed time from this value.
      m_omsLastQueryTime = collectTime;

      // If the fetch throws, the window end has already advanced and the previous m_rawRacData is
      // kept.
      m_rawRacData = _fetchAshRawData(connection, dbIntervalStart, m_dbIntervalEnd);
    }
    catch( Exception exception )
    {
      // The exception is logged and then rethrown, so the caller still sees the failure. The
      // connection is closed in every case.
      RacTargetUtil.logStackTrace(s_log, "RacAshSubMetric.getSample exception ",
                                  exception);
      if (s_log.isEnabledFor( Priority.ERROR) )
        s_log.error("RacAshSubMetric.getSample exception: " + exception);
      throw exception;
    }
    finally
    {
      JDBCUtil.close( connection );
    }
  }

  /**
   * Fetches the WINDOW_WIDTH_MILLI window that ends at the given OMS time, converted to database
   * time with the current delta. It does not touch the stored window or the stored results.
   */
  public RacAshRawData[] getRacAshRawDataForTime(long omsTime) throws Exception
  {
    RacAshRawData racAshRawData[] = null;
    EMConnection connection = null;
    try
    {
      connection = (EMConnection)getCollectorThread().getConnection();

      Timestamp omsIntervalEnd = new Timestamp(omsTime - connection.getDeltaTime()) ;
      Timestamp dbIntervalStart = new Timestamp(omsTime - connection.getDeltaTime()
                                                - WINDOW_WIDTH_MILLI);

      // fetch the Ash data
      racAshRawData = _fetchAshRawData(connection, dbIntervalStart, omsIntervalEnd);
    }
    finally
    {
      JDBCUtil.close( connection );
    }

    return racAshRawData;
  }

  /**
   * Returns null before the first successful sample and when the last window held no rows.
   */
  public RacAshRawData[] getRacAshRawData()
  {
    return(m_rawRacData);
  }

  /**
   * _fetchAshRawData - This method queries the db to get the raw ash data
   * for a given time interval specified by the parameters timeStart and
   * timeEnd.
   */
  private static RacAshRawData[] _fetchAshRawData(EMConnection connection,
                                                  Timestamp timeStart, Timestamp timeEnd )
    throws Exception
  {
    RacAshRawData [] rasrd_arrayOut = null;  // The return array to be modified

    PreparedStatement pstmt = null;
    ResultSet resultSet     = null;

    try
    {
      String sqlQueryStr;

      // From 12.1 on, only instances in FULL or REGULAR mode are counted. Before 10gR2 the event
      // is taken through a join with v$event_name on event_id.
      if (connection.isVersionEqualOrHigher("12.1"))
        sqlQueryStr =
        "SELECT event#, inst_id, sql_id, max(sql_plan_hash_value), max(sql_opcode), "+
        "  session_id, p1, current_obj#, module, action, client_id, "+
        "  DECODE(wait_time, 0, 'W', 'C'), COUNT(*), SUM(time_waited), service_hash "+
        "FROM gv$active_session_history "+
        "WHERE sample_time > ? AND sample_time <= ? "+
        "AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) "+
        "GROUP BY event#, inst_id, sql_id, session_id, p1, current_obj#, "+
        "  module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), service_hash";
      else if (isVersion10gR2orHigher(connection))
        sqlQueryStr =
        "SELECT event#, inst_id, sql_id, max(sql_plan_hash_value), max(sql_opcode), "+
        "  session_id, p1, current_obj#, module, action, client_id, "+
        "  DECODE(wait_time, 0, 'W', 'C'), COUNT(*), SUM(time_waited), service_hash "+
        "FROM gv$active_session_history "+
        "WHERE sample_time > ? AND sample_time <= ? "+
        "GROUP BY event#, inst_id, sql_id, session_id, p1, current_obj#, "+
        "  module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), service_hash";
      else
        sqlQueryStr =
        "SELECT h.event#, inst_id, sql_id, max(sql_plan_hash_value), max(sql_opcode), "+
        "  session_id, p1, current_obj#, module, action, client_id, "+
        "  DECODE(wait_time, 0, 'W', 'C'), COUNT(*), SUM(time_waited), service_hash "+
        "FROM gv$active_session_history h, "+
        "  v$event_name e "+
        "WHERE sample_time > ? AND sample_time <= ? "+
        "  AND h.event_id = e.event_id "+
        "GROUP BY h.event#, inst_id, sql_id, session_id, p1, current_obj#, "+
        "  module, action, client_id, DECODE(wait_time, 0, 'W', 'C'), service_hash";

      //Create the prepared query
      pstmt = connection.prepareStatement( sqlQueryStr );

      // Placeholder 1 is the start and 2 is the end; the order of the set calls does not matter.
      pstmt.setTimestamp( 2, timeEnd );
      pstmt.setTimestamp( 1, timeStart );
      pstmt.setFetchSize(100);

      //Execute the query and get the results
      resultSet = pstmt.executeQuery();

      //We want ArrayList of RacAshRawData
      ArrayList rasrd_array_temp = new ArrayList();

      //Go through the result set and grab pertinant information
      //for RacAshRawData obtain wait name and time.

      while( resultSet.next() )
      {
        int eventNum = resultSet.getInt(1);
        int waitStateIdx = AshHelper.getWaitStateIndexForEvent(eventNum, connection );
        // Column 12 is 'W' when wait_time is 0 and 'C' otherwise.
        boolean cpuWC = resultSet.getString(12).equals("C");

        // Rows whose wait state index is 13 are kept only when they are in the 'C' state.
        if(waitStateIdx == 13 && cpuWC == false)
          continue;
                      
        RacAshRawData rasrd_indivOut = new RacAshRawData();

        if(cpuWC)
        {
          // Any row in the 'C' state is filed under wait state 0, whatever its event is.
          rasrd_indivOut.setWaitStateIdx(0); 
        }
        else
        {
          rasrd_indivOut.setWaitStateIdx( waitStateIdx );
        }
        
        rasrd_indivOut.setCount( resultSet.getInt( 13 ) ) ;
        rasrd_indivOut.setInstID(resultSet.getString( 2 ) ) ;
        rasrd_indivOut.setSqlId( resultSet.getString( 3 ) ) ;
        rasrd_indivOut.setSqlPlanHash( resultSet.getLong( 4 ) ) ;
        rasrd_indivOut.setSqlOpcode( resultSet.getInt( 5 ) ) ;
        rasrd_indivOut.setSessionId( resultSet.getLong( 6 ) ) ;
        rasrd_indivOut.setWaitEvent(WaitsList.getEventNameFromNum(resultSet.getInt( 1 ),connection) ) ;
        rasrd_indivOut.setTime(      resultSet.getLong( 14 ) ) ;
        // p1 is read as a BigDecimal and narrowed to an int.
        rasrd_indivOut.setFileNum(   resultSet.getBigDecimal( 7 ).intValue()  ) ;
        rasrd_indivOut.setObjNum(    resultSet.getLong( 8 ) ) ;
        rasrd_indivOut.setService(   resultSet.getLong( 15 ) ) ;

        String sInput = resultSet.getString( 9 );
        // A null value or a single blank is stored as an empty string.
        if (sInput == null || sInput.equals(" "))
          rasrd_indivOut.setModule("");
        else
          rasrd_indivOut.setModule(sInput);

        sInput = resultSet.getString( 10 );
        if (sInput == null || sInput.equals(" "))
          rasrd_indivOut.setAction("");
        else
          rasrd_indivOut.setAction(sInput);

        sInput = resultSet.getString( 11 );
        if (sInput == null || sInput.equals(" "))
          rasrd_indivOut.setClientID("");
        else
          rasrd_indivOut.setClientID(sInput);

        // Each entry is one group from the query, and its count holds the number of samples in
        // that group.
        rasrd_array_temp.add(rasrd_indivOut);
      }

      //Check to make sure the size of the array is not empty
      if (rasrd_array_temp.size() > 0)
      {
        rasrd_arrayOut = new RacAshRawData[rasrd_array_temp.size()];
        rasrd_arrayOut = (RacAshRawData[])rasrd_array_temp.toArray(rasrd_arrayOut);
      }
    }
    finally
    {
      JDBCUtil.close( pstmt, resultSet );
    }

    return rasrd_arrayOut;
  }

  /**
   * The raw top active session history data.
   */
  private RacAshRawData[] m_rawRacData = null;

  private static Category s_log = Category.getInstance("em.rac.perf.metric");
}
