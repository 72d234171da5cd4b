/*
 * Gathers Oracle Resource Manager monitoring data into a RsrcmonAttributes object through one
 * shared initializer. initialize runs a fixed sequence of refresh steps, and each step runs a
 * query against the v$ and dba_rsrc views and writes the result into public fields of the
 * attributes. Later steps read fields set by earlier ones, chiefly activePlan, hasActivePlan and
 * parallelTargets, so the call order in initialize matters. Database version checks decide which
 * steps run. The chart steps fill RsrcmonChartData series with rows of group name, begin time and
 * value, and set each series' date range from its first and last rows. refreshParallelQuery is
 * called on its own with page context and builds running and waiting session tables with
 * drill-down links.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class DBRsrcmonInitializer extends EMObjectInitializer
{
	/**
	 * Holds the single instance. getInstance sets it once and nothing resets it, so every caller
	 * shares one initializer.
	 */
	private static DBRsrcmonInitializer s_instance = null;
  /**
   * Gets the shared initializer, creating it on first use.
   */
  public static DBRsrcmonInitializer getInstance()
  {
  	if (s_instance == null)
  		s_instance = new DBRsrcmonInitializer();
  	return	s_instance;
  }

  /**
   * Constructor - Instantiates and initializes DBRsrcmonInintializer object.
   */
  private DBRsrcmonInitializer()
  {
  }

  /**
   * Initialize the specified attribute or collection of attributes.
   * Also responsible to get all the chart data and store into RsrcmonAttributes.
   * Many the chart data is 11gR1 and 11gR2 specific and need to apply the version check first
   */
	public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		// The caller must pass a RsrcmonAttributes; any other Attributes subtype fails here with a
		// ClassCastException before any query runs.
		RsrcmonAttributes rsrcmonAttr = (RsrcmonAttributes) attribute;
		
	  refreshAvailPlans( rsrcmonAttr, conn );
	  // refreshActivePlan sets activePlan and hasActivePlan. It must run before every later step
	  // that binds the plan name or branches on whether a plan is active.
	  refreshActivePlan( rsrcmonAttr, conn );
	  refreshPlanStatistics( rsrcmonAttr, conn );
	  
	  // chart data is for 11g onwards
	  if (conn.isVersionEqualOrHigher( "11.1.0"))
	  {
  		refreshStatisticsData( rsrcmonAttr, conn );
  		
      // Recorded only on 11.1 and later; on older versions connectingRole keeps whatever value it
      // already had.
      rsrcmonAttr.connectingRole = conn.getConnectingRole();
      
      // the following chart data is specific for 11gR2
      if (conn.isVersionEqualOrHigher("11.2.0.2"))
      {
        refreshNumOfCpus(rsrcmonAttr, conn);
        refreshparallelTargets(rsrcmonAttr, conn);
        refreshTotalCpus(rsrcmonAttr, conn);
        
        // When no plan is active, activePlan is null and the bound name=? matches no row, so
        // instanceCaging is left unchanged.
        refreshInstanceCaging(rsrcmonAttr, conn);
        
        // With no active plan, directives and pq are not rebuilt and keep whatever they held from
        // an earlier call.
        if (rsrcmonAttr.hasActivePlan)
        {
            refreshDirectives(rsrcmonAttr, conn);
            refreshPQ(rsrcmonAttr, conn);
        }
    
        refreshPDP(rsrcmonAttr, conn);
				
  			refreshAvgRunningSession(rsrcmonAttr, conn);
      }
      
      if (conn.isVersionEqualOrHigher("12.1.0.2"))
      {
        refreshParallelQueryData( rsrcmonAttr, conn );
      }
      
  		// Runs last and binds activePlan as its plan filter.
  		refreshChartData( rsrcmonAttr, conn );
	  }
	}

    /**
     * Get SQL statement that will return active plan name.
     * Has different version for 10g and higher 10g
	 */
	private String getActivePlanSQL( EMConnection conn )
	{
    	// From 10g on, the top-level plan is read from v$rsrc_plan. The name is uppercased, and
    	// rownum <= 1 limits the result to one row, so refreshActivePlan sees at most one value.
    	String sql = "SELECT upper(name) value FROM v$rsrc_plan WHERE is_top_plan='TRUE' AND rownum <= 1 ";
    	if ( getDbVersionPre10( conn ) )
    	{
    		// Before 10g, the plan comes from the resource_manager_plan init parameter instead.
    		sql = "SELECT upper(value) value FROM v$parameter WHERE name = 'resource_manager_plan' AND rownum <= 1 ";
    	}
    	return sql;
    }

    /**
	 * Refresh the currently active resource plan.
	 */
	private void refreshActivePlan(RsrcmonAttributes attr, EMConnection conn) {
    	String sql = getActivePlanSQL( conn );

		SQLVecHelper sqlHelper = new SQLVecHelper( conn );
		// The first element is cast to String below, so each element of this single-column result
		// is taken as a plan name.
		Vector names = (Vector) sqlHelper.executeQuery( sql, null );

		// Both fields are cleared first, so a plan from an earlier call does not survive when the
		// query now returns no rows.
		attr.hasActivePlan = false;
		attr.activePlan = null;
    	if ( 0 != names.size() )
    	{
            attr.activePlan = (String) names.firstElement();
            // A returned row whose value is NULL still counts as no active plan.
            attr.hasActivePlan = ( null != attr.activePlan );
    	}
    }

  		/**
     * Refresh available resource plans.
	 */
	private void refreshAvailPlans( RsrcmonAttributes attr, EMConnection conn ) {
		// status IS NULL is tested separately because <> yields unknown for NULL in SQL, which
		// would otherwise drop plans that have no status.
		String sql = "SELECT plan FROM sys.dba_rsrc_plans" +
					 " WHERE (status <> 'PENDING' OR status IS NULL)" ;

		SQLVecHelper sqlHelper = new SQLVecHelper( conn );
		Vector plans = (Vector) sqlHelper.executeQuery( sql, null );

		// sort plans for presenting in a UI
		// make shallow copy
		Collections.sort( plans, String.CASE_INSENSITIVE_ORDER );
		attr.availPlans = (Vector) plans.clone();
    }

	/**
	 * Refresh plan statistics.
	 */
	private void refreshPlanStatistics( RsrcmonAttributes attr, EMConnection conn ) {
		// The SQL orders by name descending, but the final order comes from the comparator on
		// column 0 below. Collections.sort is stable, so rows the comparator treats as equal keep
		// the descending order.
		String sql = "SELECT name, active_sessions, execution_waiters, requests, " +
					 		"cpu_wait_time, cpu_waits, consumed_cpu_time, " +
							"yields" +
					 " FROM v$rsrc_consumer_group" +
					 " order by name desc";

		RsrcmonSQLMonitorHelper sqlHelper = new RsrcmonSQLMonitorHelper( conn );
		attr.planStatistics = (Vector) sqlHelper.executeQuery( sql, null );
		
		// sort the statistics rows
		StringComparator comparator = new StringComparator( 0 );
		Collections.sort( attr.planStatistics, comparator );
	}

    /**
     * True for versions older than 10g
     */
    private boolean getDbVersionPre10( EMConnection conn ) {
        // Any version below 10.0.0 counts as pre-10g. This selects the active-plan query.
        boolean v10OrLater = conn.isVersionEqualOrHigher( "10.0.0" );
        return !v10OrLater;
    }
    
	private void refreshChartData(RsrcmonAttributes attr, EMConnection conn)
	{
		// The helper is given attr and stores the chart results itself; executeQuery's return
		// value is not used here.
		RsrcmonSQLChartDataHelper sqlHelper = new RsrcmonSQLChartDataHelper(attr, conn);
		
    Vector args = new Vector();
    args.add(attr.activePlan);
		// Joining on the active plan's directives restricts the history to consumer groups named
		// in that plan. Rows are in begin-time order.
		sqlHelper.executeQuery("SELECT a.CONSUMER_GROUP_NAME, a.BEGIN_TIME, a.CPU_CONSUMED_TIME, a.CPU_WAIT_TIME, "+
                           " a.IO_REQUESTS, a.IO_MEGABYTES  FROM V$RSRCMGRMETRIC_HISTORY  a, DBA_RSRC_PLAN_DIRECTIVES b "+
                           " WHERE a.CONSUMER_GROUP_NAME=b.GROUP_OR_SUBPLAN AND b.plan=?  ORDER BY a.BEGIN_TIME ", args);
	}

	private void refreshStatisticsData(RsrcmonAttributes attr, EMConnection conn)
    {
		RsrcmonSQLStatisticsDataHelper sqlHelper = new RsrcmonSQLStatisticsDataHelper(conn);

		// Both branches select the same columns. With a plan, directives are matched to that plan
		// name. Without one, the outer join on plan(+) IS NULL keeps every consumer group and
		// leaves the directive columns NULL.
		if (attr.hasActivePlan)
		{
			Vector args = new Vector();
			args.add(attr.activePlan);
			// The three switch columns each add up the CPU-time, I/O-megabyte and I/O-request
			// counts. Example: 2 + 0 + 1 switches in gives 3.
			attr.statisticsData = (Vector) sqlHelper.executeQuery
			("select stat.name,directive.Active_sess_pool_p1, directive.Queueing_p1, stat.queue_length,stat.ACTIVE_SESSION_LIMIT_HIT,"+
	  	 "stat.Queued_time, stat.Queue_time_outs, directive.SWITCH_TIME, "+
	  	 "(stat.switches_in_cpu_time + stat.switches_in_io_megabytes + stat.switches_in_io_requests) , "+
	  	 "(stat.switches_out_cpu_time + stat.switches_out_io_megabytes + stat.switches_out_io_requests), "+
	  	 "stat.SQL_CANCELED, stat.ACTIVE_SESSIONS_KILLED, directive.MAX_IDLE_TIME, stat.IDLE_SESSIONS_KILLED,"+
         "directive.MAX_IDLE_BLOCKER_TIME,stat.IDLE_BLKR_SESSIONS_KILLED, directive.switch_io_megabytes, directive.switch_io_reqs " +
         "from v$rsrc_consumer_group stat,dba_rsrc_plan_directives directive "+
         " where stat.name = directive.GROUP_OR_SUBPLAN(+) "+
         " and directive.plan(+)=? and type(+)='CONSUMER_GROUP' and id > 0 "+
         " order by stat.name", args);
		}
		
		else
		{
			attr.statisticsData = (Vector) sqlHelper.executeQuery
			("select stat.name,directive.Active_sess_pool_p1, directive.Queueing_p1, stat.queue_length,stat.ACTIVE_SESSION_LIMIT_HIT,"+
			 "stat.Queued_time, stat.Queue_time_outs, directive.SWITCH_TIME, "+
			 "(stat.switches_in_cpu_time + stat.switches_in_io_megabytes + stat.switches_in_io_requests) , "+
			 "(stat.switches_out_cpu_time + stat.switches_out_io_megabytes + stat.switches_out_io_requests), "+
			 "stat.SQL_CANCELED, stat.ACTIVE_SESSIONS_KILLED, directive.MAX_IDLE_TIME, "+
	  	 "stat.IDLE_SESSIONS_KILLED,directive.MAX_IDLE_BLOCKER_TIME,stat.IDLE_BLKR_SESSIONS_KILLED, "+
	  	 "directive.switch_io_megabytes, directive.switch_io_reqs from v$rsrc_consumer_group stat,dba_rsrc_plan_directives directive "+
	  	 " where stat.name = directive.GROUP_OR_SUBPLAN(+) "+
	  	 " and directive.plan(+) is null and type(+)='CONSUMER_GROUP' and id > 0 "+
	  	 " order by stat.name", null);
		}
	}
	
  /**
   * Rebuilds the four parallel-execution series from the metric history. Each history row adds one
   * group, time and value triple to every series, so all four always have the same number of rows.
   */
  private void refreshParallelQueryData(RsrcmonAttributes attr, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    // A null connection is rejected before any statement is prepared.
    if (null == conn)
      throw new AdminObjectException();
    
    try
    {
      // Ordering by begin time ascending makes the first and last rows the earliest and latest
      // samples, which the date range below relies on.
      stmt = conn.prepareStatement("select CONSUMER_GROUP_NAME, BEGIN_TIME, AVG_ACTIVE_PARALLEL_SERVERS," +
                                   "AVG_QUEUED_PARALLEL_SERVERS, AVG_ACTIVE_PARALLEL_STMTS, AVG_QUEUED_PARALLEL_STMTS" +
                                   " from v$rsrcmgrmetric_history order by BEGIN_TIME asc, CONSUMER_GROUP_NAME desc ");
      
      rs = stmt.executeQuery();
      
      attr.parallelServerActive = new RsrcmonChartData();
      attr.parallelServerQueued = new RsrcmonChartData();
      attr.parallelStmtActive = new RsrcmonChartData();
      attr.parallelStmtQueued = new RsrcmonChartData();
      
      while (rs != null && rs.next())
      {
        Object [] psActive = new Object[3];
        Object [] psQueued = new Object[3];
        Object [] pstmtActive = new Object[3];
        Object [] pstmtQueued = new Object[3];
        
        // Parallel active servers
        psActive[0] = rs.getString(1);    // consumer group name
        psActive[1] = rs.getTimestamp(2); // begin_time
        // Columns 3 to 6 are parsed from their text form, so each must hold a non-null numeric
        // string. Float.valueOf(null) throws NullPointerException, which the SQLException handler
        // does not catch.
        psActive[2] = Float.valueOf(rs.getString(3));
        
        attr.parallelServerActive.add(psActive);        
        
        //Parallel Queued Servers
        psQueued[0] = rs.getString(1);    // consumer group name
        psQueued[1] = rs.getTimestamp(2); // begin_time
        psQueued[2] = Float.valueOf(rs.getString(4));
        
        attr.parallelServerQueued.add(psQueued);        
        
        //Parallel active Statements
        pstmtActive[0] = rs.getString(1);    // consumer group name
        pstmtActive[1] = rs.getTimestamp(2); // begin_time
        pstmtActive[2] = Float.valueOf(rs.getString(5));
        
        attr.parallelStmtActive.add(pstmtActive);        
        
        //Parallel Queued Statements
        pstmtQueued[0] = rs.getString(1);    // consumer group name
        pstmtQueued[1] = rs.getTimestamp(2); // begin_time
        pstmtQueued[2] = Float.valueOf(rs.getString(6));
        
        attr.parallelStmtQueued.add(pstmtQueued);  
      }
      
      // The default range is now to now plus one millisecond. It is used when there are no rows,
      // and keeps the end after the begin.
      Calendar calBegin = Calendar.getInstance();
      Calendar calEnd = Calendar.getInstance();
      calEnd.setTimeInMillis(calBegin.getTimeInMillis()+1);
      
      // The range is derived from the active-servers series only. It serves all four series
      // because they share the same rows.
      if ((attr.parallelServerActive.data != null) && (attr.parallelServerActive.data.size() > 0))
      {
        Object[] objBegin = (Object[])attr.parallelServerActive.data.get(0);
        Timestamp ts = (Timestamp)objBegin[1];
        long tsBegin = ts.getTime();
        calBegin.setTimeInMillis(tsBegin);
        
        Object[] objEnd = (Object[])attr.parallelServerActive.data.get(attr.parallelServerActive.data.size()-1);
        ts = (Timestamp)objEnd[1];
        long tsEnd = ts.getTime();
        // A single sample time would make begin and end equal. Example: every row at 10:00:00.000
        // gives an end of 10:00:00.001.
        if (tsBegin == tsEnd)
          tsEnd += 1;
        calEnd.setTimeInMillis(tsEnd);
      }
      
      // Dates are filled only when a series has none yet.
      if (attr.parallelServerActive.beginDate == null)
        attr.parallelServerActive.beginDate = calBegin.getTime();
      if (attr.parallelServerActive.endDate == null)
        attr.parallelServerActive.endDate = calEnd.getTime();
      
      if (attr.parallelServerQueued.beginDate == null)
          attr.parallelServerQueued.beginDate = calBegin.getTime();
      if (attr.parallelServerQueued.endDate == null)
        attr.parallelServerQueued.endDate =calEnd.getTime();
      
      if (attr.parallelStmtActive.beginDate == null)
          attr.parallelStmtActive.beginDate = calBegin.getTime();
      if (attr.parallelStmtActive.endDate == null)
        attr.parallelStmtActive.endDate =calEnd.getTime();
      
      if (attr.parallelStmtQueued.beginDate == null)
          attr.parallelStmtQueued.beginDate = calBegin.getTime();
      if (attr.parallelStmtQueued.endDate == null)
        attr.parallelStmtQueued.endDate =calEnd.getTime();
      
      // setting threshold of chart for parallel server active
      attr.parallelServerActive.setThreshold(attr.parallelTargets);
    }
    catch (SQLException e)
    {
      // Only the message of the SQLException is carried into the AdminObjectException.
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      // Closes the statement and result set on every path, including the exception path.
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Gets data for Average Running sessions chart
   */
  protected void refreshAvgRunningSession(RsrcmonAttributes attr, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    if (null == conn)
    {
      throw new AdminObjectException();
    }

    try
    {
      // Joins the history with the live consumer groups, so only groups present in
      // v$rsrc_consumer_group with id > 0 appear. Columns 5 and 6 carry the CPU count and the
      // running-sessions limit used as thresholds.
      stmt = conn.prepareStatement("SELECT a.CONSUMER_GROUP_NAME, a.BEGIN_TIME, a.avg_running_sessions, a.avg_waiting_sessions, " +
                                   "NUM_CPUS, RUNNING_SESSIONS_LIMIT  FROM V$RSRCMGRMETRIC_HISTORY  a, v$rsrc_consumer_group b "
                                 + "where a.consumer_group_name=b.name and id > 0 ORDER BY a.BEGIN_TIME asc ,a.CONSUMER_GROUP_NAME desc ");


      rs = stmt.executeQuery();

      attr.avgRunningSession = new RsrcmonChartData();
      attr.avgWaitSession = new RsrcmonChartData(); 
      
      
      // Unlike the other loops, there is no null check on rs; executeQuery is expected to return a
      // result set.
      while (rs.next())
      {
        Object[] avgRunSession = new Object[3];
        Object[] avgWaitSession = new Object[3];
        avgRunSession[0] = rs.getString(1); // consumer group name
        avgRunSession[1] = rs.getTimestamp(2); // begin_time
        avgRunSession[2] = new Float(Float.parseFloat(rs.getString(3)));
        attr.avgRunningSession.add(avgRunSession);
        // The raw text of column 3 is passed to setMaxValue for every row.
        attr.avgRunningSession.setMaxValue(rs.getString(3));
        
        avgWaitSession[0] = rs.getString(1); // consumer group name
        avgWaitSession[1] = rs.getTimestamp(2); // begin_time
        avgWaitSession[2] = new Float(Float.parseFloat(rs.getString(4)));
        attr.avgWaitSession.setMaxValue(rs.getString(4));
        attr.avgWaitSession.add(avgWaitSession);
        
        // Thresholds are reset on each row, so the last row's values win. With time ascending and
        // group descending, that is the latest sample of the alphabetically first group.
        attr.avgRunningSession.setThreshold(rs.getDouble(5));
        attr.avgWaitSession.setThreshold(rs.getDouble(6));
      }
      
      Calendar calBegin = Calendar.getInstance();
      Calendar calEnd = Calendar.getInstance();
      calEnd.setTimeInMillis(calBegin.getTimeInMillis()+1);
      
      if ((attr.avgRunningSession.data != null) && (attr.avgRunningSession.data.size() > 0))
      {
        Object[] objBegin = (Object[])attr.avgRunningSession.data.get(0);
        Timestamp ts = (Timestamp)objBegin[1];
        long tsBegin = ts.getTime();
        calBegin.setTimeInMillis(tsBegin);
        
        Object[] objEnd = (Object[])attr.avgRunningSession.data.get(attr.avgRunningSession.data.size()-1);
        ts = (Timestamp)objEnd[1];
        long tsEnd = ts.getTime();
        if (tsBegin == tsEnd)
          tsEnd += 1;
        calEnd.setTimeInMillis(tsEnd);
      }
      
      if (attr.avgRunningSession.beginDate == null)
        attr.avgRunningSession.beginDate = calBegin.getTime();
      if (attr.avgRunningSession.endDate == null)
        attr.avgRunningSession.endDate = calEnd.getTime();
      
      if (attr.avgWaitSession.beginDate == null)
        attr.avgWaitSession.beginDate = calBegin.getTime();
      if (attr.avgWaitSession.endDate == null)
        attr.avgWaitSession.endDate = calEnd.getTime();
     
    }

    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  private void refreshNumOfCpus(RsrcmonAttributes attr, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      // The value column of v$parameter is text; getInt converts it. If no row is returned,
      // cpuCount keeps its earlier value.
      stmt = conn.prepareStatement("select value from v$parameter where " + "name = 'cpu_count'");
      result = stmt.executeQuery();
      if (result != null && result.next()) 
      {
           attr.cpuCount = result.getInt(1);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  private void refreshparallelTargets(RsrcmonAttributes attr, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      // Reads the parallel_servers_target parameter, which later becomes the chart threshold. If
      // no row is returned, the field is left unchanged.
      stmt = conn.prepareStatement("select value from v$parameter where " + "name = 'parallel_servers_target'");
      result = stmt.executeQuery();
      if (result != null && result.next())
         attr.parallelTargets = result.getInt(1); 
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }    
  }
  
  private void refreshTotalCpus(RsrcmonAttributes attr, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      // The machine's CPU count comes from the OS statistics view, separate from the cpu_count
      // parameter read in refreshNumOfCpus.
      stmt = conn.prepareStatement("select value from v$osstat where stat_name = 'NUM_CPUS'");
      result = stmt.executeQuery();
      if (result != null && result.next())
         attr.totalCpus = result.getInt(1); 
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  private void refreshInstanceCaging(RsrcmonAttributes attr, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      // Reads whether instance caging is on for the active top-level plan.
      stmt = conn.prepareStatement("select instance_caging from v$rsrc_plan " +
      		" WHERE is_top_plan='TRUE' and name=? ");
      
      stmt.setString(1, attr.activePlan);
      result = stmt.executeQuery();
      
      // Only the text ON, in any case, gives true; any other value, including NULL, gives false.
      // No row leaves the field unchanged.
      if (result != null && result.next())
         attr.instanceCaging = "ON".equalsIgnoreCase(result.getString(1)) ? true : false; 
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
  }
  
  private void refreshDirectives(RsrcmonAttributes attr, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      // The outer joins keep every consumer group with id > 0, even a group that has no directive
      // or metric row.
      stmt = conn.prepareStatement("select g.name,a.max_cpu,a.cur_cpu "
          +"from    (select consumer_group_name, cpu_utilization_limit max_cpu,"
                   + "       round(avg_cpu_utilization,0) cur_cpu"
                   + "    from v$rsrcmgrmetric   ) a, dba_rsrc_plan_directives d,v$rsrc_consumer_group g where "
                   + "d.GROUP_OR_SUBPLAN(+)=g.name and d.plan(+)=? and type(+)='CONSUMER_GROUP' and id > 0 "
                   + "and a.consumer_group_name(+)=g.name order by g.name ");
      
      stmt.setString(1, attr.activePlan);
      result = stmt.executeQuery();
    
      // Each call builds a new list, with one table per group keyed CON_GROUP, MAX_CPU_UTIL and
      // CUR_CPU_UTIL.
      attr.directives = new Vector();
      
      while (result != null && result.next())
      {
        Hashtable ht = new Hashtable();
        
        ht.put("CON_GROUP", result.getString(1));
        
        String maxCpu = result.getString(2);
        // A missing limit or measurement is stored as the text 0. Example: a group with no metric
        // row shows 0 and 0.
        maxCpu = ( maxCpu != null ) ? maxCpu : "0";
        ht.put("MAX_CPU_UTIL", maxCpu);
        
        String curCpu = result.getString(3);
        if (curCpu == null) 
        {
            curCpu = "0";
        }
        ht.put("CUR_CPU_UTIL", curCpu);
        attr.directives.addElement(ht);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    catch (Exception ex)
    {
      // Non-SQL runtime failures, such as one inside the loop, are also wrapped with their
      // message.
      throw new AdminObjectException(ex.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Change unlimited (-1) marker to empty text
   */
  private String changeIfUnlimited( final String value ) 
  {
    // Pairs with nvl(..., -1) in refreshPQ. A group without a directive gets -1, which becomes an
    // empty string for display.
    if ( value != null && "-1".equals(value) )
      return "";
    
    return value;
  }
  
  /**
   * Gets Parallelism Query Data for resource manager
   */
  private void refreshPQ(RsrcmonAttributes attr, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      // Column 9 is the average queue time: pq_queued_time divided by 1000, then by pqs_queued,
      // rounded. The decode gives 0 when nothing was queued, so there is no division by zero.
      // Example: 9000 over 3 queued gives 3.
      stmt = conn.prepareStatement("select g.name, nvl(d.parallel_target_percentage,-1), " +
                "nvl(d.parallel_queue_timeout,-1), g.CURRENT_PQS_ACTIVE, " +
                "g.CURRENT_PQ_SERVERS_ACTIVE, g.CURRENT_PQS_QUEUED, g.PQS_COMPLETED," +
                "pqs_queued, round(decode(pqs_queued, 0, 0, pq_queued_time / 1000 / pqs_queued)), pq_queue_time_outs from " +
                "dba_rsrc_plan_directives d,v$rsrc_consumer_group g where " +
                "d.GROUP_OR_SUBPLAN(+)=g.name and d.plan(+)=? and " +
                "type(+)='CONSUMER_GROUP' and id > 0 order by g.name ");
      
      stmt.setString(1, attr.activePlan);
      result = stmt.executeQuery();
      
      // Each call builds a new list with one table per consumer group; the short keys map to
      // columns 1 to 10 in order.
      attr.pq = new Vector();
      
      while (result != null && result.next())
      {
        Hashtable ht = new Hashtable();
        
        ht.put("CON_GROUP", result.getString(1));
        ht.put("PTP",  changeIfUnlimited(result.getString(2)));
        ht.put("QT",   changeIfUnlimited(result.getString(3)));
        ht.put("APQ",  result.getString(4));
        ht.put("APS",  result.getString(5));
        ht.put("QPQ",  result.getString(6));
        ht.put("PQC",  result.getString(7));
        ht.put("PQQ",  result.getString(8));
        ht.put("ATQ",  result.getString(9));
        ht.put("PQT",  result.getString(10));
        
        attr.pq.addElement(ht);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Gets value of parallel degree policy
   */
  private void refreshPDP(RsrcmonAttributes attr, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      stmt = conn.prepareStatement("select nvl(value,'') from v$parameter "
                                 + "where name='parallel_degree_policy'");
     
      result = stmt.executeQuery();
      
      // pdp starts as an empty string, so it stays non-null when the parameter row is missing.
      attr.pdp = new String();
      if (result != null && result.next())
      {
        attr.pdp = result.getString(1);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Builds a link to the session details page carrying event=doLoad, SID and serialNum. It then
   * passes the URL, the names target and type, and the request to ParamUtil.appendParams.
   */
  private String getSessionDetailURL( final PageInfo pageInfo, final String sid, final String serial ) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    props.put("event",      "doLoad");
    props.put("SID",        sid );
    props.put("serialNum",  serial );

    String url = URLUtil.getURL( request.getContextPath() + request.getServletPath() + "/database/instance/sessionDetails", props, null, true );
    return ParamUtil.appendParams(url, "target,type", request);
  }
  
  /**
   * Same construction as getSessionDetailURL, but for the SQL detail page keyed by sql_id.
   */
  private String getSQLDetailURL( final PageInfo pageInfo, final String sqlId ) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    props.put("event",     "doLoad");
    props.put("sql_id",    sqlId );

    String url = URLUtil.getURL( request.getContextPath() + request.getServletPath() + "/database/instance/sqlDetail", props, null, true );
    return ParamUtil.appendParams(url, "target,type", request);
  }
  
  /**
   * Gets data for Paralled Query Sessions table
   */
  public void refreshParallelQuery(final PageInfo pageInfo, RsrcmonAttributes attr, EMConnection conn) 
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    Vector running = new Vector();
    Vector waiting = new Vector();
    
    try
    {
      stmt = conn.prepareStatement("select si.STATE,nvl(s.sid,''),s.serial#,ROUND(CURRENT_PQ_ACTIVE_TIME/1000,0), DOP, "+
                                   "ROUND(ESTIMATED_EXECUTION_TIME/1000,0),sql_id from gv$rsrc_session_info si, GV$SESSION s  "
                                 + "where si.sid=s.sid and si.inst_id=s.inst_id and si.dop <> 0");
      
      result = stmt.executeQuery();
      
      // Both vectors are put into pqTable before any row is read. If reading fails partway, the
      // table keeps the rows collected so far.
      attr.pqTable = new Hashtable();
      attr.pqTable.put("RUNNING", running);
      attr.pqTable.put("WAITING", waiting);
      
      String state;
      String sid;
      String serial;
      
      while (result != null && result.next())
      {
        Hashtable hm = new Hashtable();
        state = result.getString(1);
        sid = result.getString(2);
        serial = result.getString(3);
        
        hm.put("SID",    sid);
        hm.put("SERIAL", serial);
        hm.put("SID_URL", getSessionDetailURL( pageInfo, sid, serial ));
        hm.put("PAT",    result.getString(4));
        hm.put("DOP",    result.getString(5));
        hm.put("EET",    result.getString(6));
        
        String sqlId = result.getString(7);
        if ( sqlId == null )
        {
          // A NULL sql_id becomes an empty string, so the SQL column and its link are built from
          // an empty id.
          sqlId = "";
        }
        hm.put( "SQL", sqlId );
        hm.put("SQL_URL", getSQLDetailURL( pageInfo, sqlId ));
        
        // Only the state PQ QUEUED, in any case, goes to the waiting list. Every other state,
        // including NULL, counts as running.
        if(!"PQ QUEUED".equalsIgnoreCase(state))
          running.add(hm);
        else
          waiting.add(hm);
      }
    }
    catch (SQLException e)
    {
      // query errors are not reported; the tables stay as collected so far
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
}
