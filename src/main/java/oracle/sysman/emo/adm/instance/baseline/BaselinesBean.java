/*
 * Loads the AWR baselines of the connected database and instance into a list of 11-slot rows, and
 * drives the actions taken on one of those rows. setTableData runs a query and fills m_baselines.
 * The slots of each row follow the column order that BaselinesDataSource declares.
 * getBaselinesUIDataSource wraps that same list for the table. setChosenBaseline records the row
 * the user picked. The baseline getters, deleteBaseline and createSTS then read that row, so it
 * must be set before any of them is called. Database errors are logged and swallowed here, except
 * in deleteBaseline, which rethrows them.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class BaselinesBean extends DBMonitoringObject implements BaselineConst

{
  // Baselines list
  private ArrayList m_baselines = new ArrayList<>();

  /**
   * Stays null until getBaselinesUIDataSource first runs. On later calls it is pointed at the
   * current m_baselines.
   */
  private BaselinesDataSource m_baselinesDataSource = null;
  
  /**
   * Built once, on the first getBaselinesUIDataSource call. The context path, target and RAC
   * settings are copied into it only at that moment.
   */
  private BaselinesUIDataSource m_baselinesUIDataSource = null;

  // Action triggered by user
  private String m_selectedAction = "";

  /**
   * Name filter. When it is null or empty, the LIKE pattern is "%" and every name matches.
   * Otherwise the text is wrapped in % for a substring match.
   */
  private String m_baselineNameLike;

  /**
   * Only the value 1 passes true for the cascade argument of DROP_BASELINE. Any other value passes
   * false.
   */
  private int m_deleteCascade = 0;

  /**All the baseline attributes, is useful for passing information across pages*/
  private Object[]  m_chosenBaseline;

  /**
   * While this is empty or null, getStsName invents a new timestamped name on each call.
   */
  private String m_stsName = "";
  private String m_description = "";

  /**
   * Copied into the UI data source only when that object is first built. A later setIsRac call
   * changes only getIsNotRac.
   */
  private boolean m_isRac = false;

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.awrbaseline");

  //~ Method(s) ----------------------------------------------------------------------------------------

  public void init(EMConnection conn) throws SQLException
  {
    // setTableData catches its own SQLExceptions, so this method does not actually throw one from
    // that call.
    setTableData(conn);
  }

  /**
   * Fill the table data on the baselines page
   *
   * @param conn Database connection
   */
  public void setTableData(EMConnection conn)
  {
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    String sql = null;
    String queryCte = null;
    
    try
    {
      // A null connection is turned into an SQLException so that it takes the same log-and-return
      // path as a query failure. m_baselines is left untouched.
      if (conn == null)
        throw new SQLException();

      if (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB()) {
      	// last_time_computed is the stored compute date if there is one. Otherwise it is the next
      	// scheduled run: the static job for this baseline and instance, or the moving-window job.
      	// stats_computed is 'Yes' once a compute date exists. Without one, a moving window reads
      	// 'Pending'. A static baseline reads 'Pending' only if a future job for it exists, and
      	// 'No' otherwise. The (+) outer joins keep baselines that have no dbsnmp row.
      	sql = " SELECT b.baseline_id, b.baseline_name, " +
        	    "       b.baseline_type, " + 
        	    "       b.start_snap_time, b.end_snap_time, " + 
        	    "       b.shutdown, b.error_count, b.pct_total_time, b.moving_window_size, " +
        	    "       CASE WHEN NOT (b.baseline_type = 'MOVING_WINDOW') THEN ( " +
                "                CASE WHEN NOT (d.last_compute_date is null) THEN d.last_compute_date ELSE " +
                "                       (select next_run_date from static_schedule where baseline_id = b.baseline_id and instance_name = b.instance_name) " +
                "                    END) " +
                "            ELSE ( " +
                "                CASE WHEN NOT (d.last_compute_date is null) THEN d.last_compute_date ELSE " +
                "                       (select next_run_date from moving_window_schedule) " +
                "                    END) " +
                "             END as last_time_computed, " + 
        	    "       CASE WHEN (b.baseline_type = 'MOVING_WINDOW') THEN ( " + 
        	    "                CASE WHEN d.last_compute_date is null THEN 'Pending' ELSE 'Yes' END) " +
        	    "            ELSE ( " +
        	    "                CASE WHEN d.last_compute_date is null THEN " +
        	    "                       NVL((select 'Pending' from static_schedule where baseline_id = b.baseline_id and instance_name = b.instance_name), 'No') " +
        	    "                 ELSE 'Yes' END) " +
        	    "            END as stats_computed " + 
        	    " FROM (select hb.*, i.instance_name from cdb_hist_baseline_details hb, gv$instance i where i.instance_number = hb.instance_number) b, " + 
                "      dbsnmp.bsln_baselines d  " +
                " WHERE b.dbid = :1 " +
        	    " AND b.instance_number = :2 " + 
        	    " AND b.baseline_name LIKE :3 " + 
        	    " AND b.baseline_id = d.baseline_id(+) " + 
        	    " AND b.dbid = d.dbid(+) " +
        	    " AND b.instance_name = d.instance_name(+)";

      	// static_schedule keeps the earliest future run of each compute-statistics job, keyed by
      	// job arguments 1 and 2 (baseline id and instance name). moving_window_schedule holds the
      	// maintenance job's next run, but only if that run is in the future.
      	queryCte = "with static_schedule as ( select MIN(j.next_run_date) as next_run_date, arg1.value as baseline_id, arg2.value as instance_name " +
                   "from dba_scheduler_jobs j, dba_scheduler_job_args arg1, dba_scheduler_job_args arg2 " + 
                   "where j.job_action = 'DBSNMP.BSLN_INTERNAL.COMPUTE_STATISTICS' and " +
                   "arg1.job_name = j.job_name and arg1.argument_position = 1 and " + 
                   "arg2.job_name = j.job_name and arg2.argument_position = 2 and " + 
                   "j.next_run_date > sysdate " + 
                   "group by arg1.value, arg2.value), " + 
                   "moving_window_schedule as " +
                   "(select j.next_run_date from dba_scheduler_jobs j where j.job_name = 'BSLN_MAINTAIN_STATS_JOB' and j.next_run_date > sysdate) ";

      	// The WITH clause has to come before the SELECT that uses its names, so it is prepended
      	// here.
      	sql = queryCte + sql;                

        sqlStmt = conn.prepareStatement(sql); 

        // Using the CDB specific query
        sqlStmt.setLong(1, TargetUtils.getConDBID(conn));
      }
      else {
      
      	sql = " SELECT b.baseline_id, b.baseline_name, " +
        	    "       b.baseline_type, " + 
        	    "       b.start_snap_time, b.end_snap_time, " + 
        	    "       b.shutdown, b.error_count, b.pct_total_time, b.moving_window_size, " + 
        	    "       CASE WHEN NOT (b.baseline_type = 'MOVING_WINDOW') THEN ( " +
                "                CASE WHEN NOT (d.last_compute_date is null) THEN d.last_compute_date ELSE " +
                "                       (select next_run_date from static_schedule where baseline_id = b.baseline_id and instance_name = b.instance_name) " +
        	    "                    END) " +
                "            ELSE ( " +
                "                CASE WHEN NOT (d.last_compute_date is null) THEN d.last_compute_date ELSE " +
                "                       (select next_run_date from moving_window_schedule) " +
                "                    END) " +
                "             END as last_time_computed, " + 
        	    "       CASE WHEN (b.baseline_type = 'MOVING_WINDOW') THEN ( " + 
        	    "                CASE WHEN d.last_compute_date is null THEN 'Pending' ELSE 'Yes' END) " +
        	    "            ELSE ( " +
        	    "                CASE WHEN d.last_compute_date is null THEN " +
        	    "                       NVL((select 'Pending' from static_schedule where baseline_id = b.baseline_id and instance_name = b.instance_name), 'No') " +
        	    "                 ELSE 'Yes' END) " +
        	    "            END as stats_computed " + 
        	    " FROM (select hb.*, i.instance_name from dba_hist_baseline_details hb, gv$instance i where i.instance_number = hb.instance_number) b, " + 
                "      dbsnmp.bsln_baselines d  " +
                " WHERE b.dbid = :1 " +
        	    " AND b.instance_number = :2 " + 
        	    " AND b.baseline_name LIKE :3 " + 
        	    " AND b.baseline_id = d.baseline_id(+) " + 
        	    " AND b.dbid = d.dbid(+) " +
        	    " AND b.instance_name = d.instance_name(+)";

      	queryCte = "with static_schedule as ( select MIN(j.next_run_date) as next_run_date, arg1.value as baseline_id, arg2.value as instance_name " +
                   "from dba_scheduler_jobs j, dba_scheduler_job_args arg1, dba_scheduler_job_args arg2 " + 
                   "where j.job_action = 'DBSNMP.BSLN_INTERNAL.COMPUTE_STATISTICS' and " +
                   "arg1.job_name = j.job_name and arg1.argument_position = 1 and " + 
                   "arg2.job_name = j.job_name and arg2.argument_position = 2 and " + 
                   "j.next_run_date > sysdate " + 
                   "group by arg1.value, arg2.value), " + 
                   "moving_window_schedule as " +
                   "(select j.next_run_date from dba_scheduler_jobs j where j.job_name = 'BSLN_MAINTAIN_STATS_JOB' and j.next_run_date > sysdate) ";

        sql = queryCte + sql;                

        sqlStmt = conn.prepareStatement(sql); 

        // Using the non-CDB query
        sqlStmt.setLong(1, conn.getDBID());      	
      }

        // For both types of queries
        sqlStmt.setInt(2, conn.getInstanceNumber()); 
        
        // For example, a filter of "SYS" binds "%SYS%" and matches any baseline name that contains
        // SYS.
        if((m_baselineNameLike != null) && !(m_baselineNameLike.equals("")))
        {
          sqlStmt.setString(3, "%"+m_baselineNameLike+"%");
        }
        else
        {
          sqlStmt.setString(3, "%");
        }

        resultSet = sqlStmt.executeQuery();

        // Cleared only after the query has run. A failure in prepare or execute therefore leaves
        // the previous rows showing.
        m_baselines.clear();
        while (resultSet.next())
        {
          // Slot layout: 0 name, 1 type, 2 valid, 3 stats computed, 4 last computed date, 6 start,
          // 7 end, 8 window size text, 9 id, 10 error count. Slot 5 is never filled, so the table
          // shows NO_DATA_AVAILABLE for it.
          Object[] r = new Object[11];
          // getInt returns 0 for an SQL NULL id, so a row always has an Integer here.
          Integer id = new Integer(resultSet.getInt(1));
          String name = resultSet.getString(2);
          if (name == null) name = "";
          String type = resultSet.getString(3);
          if (type == null) type = "";
          Timestamp beginCapTime = resultSet.getTimestamp(4);
          Timestamp endCapTime = resultSet.getTimestamp(5);
          String shutdown = resultSet.getString(6);
          // A null shutdown flag counts as "NO", which lets such a row still qualify as valid
          // below.
          if (shutdown == null) shutdown = "NO";
          int errorCount = resultSet.getInt(7);
          int pctTotalTime = resultSet.getInt(8);
          // Column 9, moving_window_size, is read further down, and only for moving-window rows.
          Date lastTimeComputed = resultSet.getDate(10);
          String statsComputed = resultSet.getString(11);

          ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

          r[9] = id;
          r[0] = name;
          r[6] = beginCapTime;
          r[7] = endCapTime;
          r[4] = lastTimeComputed;
          r[10] = new Integer(errorCount);
          // Anything other than exactly "Yes" or "No", including null, is shown as pending.
          if("Yes".equals(statsComputed)) { 
            r[3] = rb.getString("BSLN_YES");
          } else if("No".equals(statsComputed)) {
            r[3] = rb.getString("BSLN_NO");
          } else {
            r[3] = rb.getString("BSLN_PENDING");
          }
          // Valid requires all three conditions. For example, a shutdown of "NO" with 0 errors but
          // pct_total_time 99 gives BSLN_NO.
          if ("NO".equals(shutdown) && (errorCount == 0) && (pctTotalTime == 100))
            r[2] = rb.getString("BSLN_YES");
          else
          {
            r[2] = rb.getString("BSLN_NO");
          }

          String mwSize = null;
          // The type is uppercased only for this test. Slot 1 keeps the original text, with the
          // size appended, for example "MOVING_WINDOW (8 <days>)". A size of 1 or less uses the
          // singular bundle word. BaselinesDataSource.getBaselineType relies on the MOVING_WINDOW
          // substring to undo this suffix.
          if ("MOVING_WINDOW".equals(type.toUpperCase()))
          {
            int size = resultSet.getInt(9);
            mwSize = (size > 1) ? size + " " + rb.getString("BSLN_DAYS") : size + " " + rb.getString("BSLN_DAY");
            r[1] = type + " (" +mwSize+ ")";
          }
          else
          {
            mwSize = rb.getString("N_A");
            r[1] = type;
          }
          r[8] = mwSize;
          m_baselines.add(r);
        }
    }
    catch (SQLException e)
    {
      // Logged only. The caller gets no signal, and the page shows whatever m_baselines holds.
      logStackTrace(e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }


  /**
   * Get the header of the page
   *
   * @return      String : page header
   */
  public String getHeader()
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("AWR_BASELINES");
  }

  /**
   * Get the ArrayList m_baselines
   *
   * @return      ArrayList : Treetable data source
   */
  public ArrayList getBaselinesList()
  {
    return m_baselines;
  }

  /**
   * Set the ArrayList m_baselines
   *
   * @param al ArrayList : Treetable data source
   */
  public void setBaselinesList( ArrayList al)
  {
    // Replaces the list reference. An existing data source keeps showing the old list until
    // getBaselinesUIDataSource next calls setObjects.
    m_baselines = al;
  }

  /**
   * Set the action name selected by user
   *
   * @param s String : selected action name
   */
  public void setSelectedAction(String s)
  {
     m_selectedAction = s;
  }

  /**
   * Get the localized action name selected by user
   *
   * @return      String : selected action name
   */
  public String getSelectedAction()
  {
     ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
           getLocale());
     // The stored action is used as a bundle key. A key missing from the bundle makes getString
     // throw MissingResourceException. getActionEventName returns the raw key.
     return rb.getString(m_selectedAction);
  }


  /**
   * Get the action name selected by user
   *
   * @return      String : selected action name
   */
  public String getActionEventName()
  {
     return m_selectedAction;
  }


  /**
   * Expected to be one of the rows built by setTableData. Every getter for the chosen baseline
   * indexes into this array by slot.
   */
  public void setChosenBaseline(Object[] baseline)
  {
      m_chosenBaseline = baseline;
  }

  public Object[] getChosenBaseline()
  {
    return m_chosenBaseline;
  }

  public BaselinesUIDataSource getBaselinesUIDataSource()
  {
    // On the first call, the BaselinesDataSource constructor sorts m_baselines in place by name,
    // ascending. Later calls only swap in the current list and do not re-sort it.
    if (m_baselinesUIDataSource == null)
    {
      m_baselinesDataSource = new BaselinesDataSource(m_baselines);
      m_baselinesDataSource.setLocale(getLocale());
      m_baselinesUIDataSource = new BaselinesUIDataSource(m_baselinesDataSource);

      m_baselinesUIDataSource.setIndexOfFirstVisibleRow( 0 );
      m_baselinesUIDataSource.setContextPath(getContextPath());
      m_baselinesUIDataSource.setTargetName(getTargetName());
      m_baselinesUIDataSource.setTargetType(getTargetType());

      m_baselinesUIDataSource.setIsRac(m_isRac);

    }
    else
    {
      m_baselinesDataSource.setObjects(m_baselines);
    }

    return m_baselinesUIDataSource;
  }

  public BaselinesDataSource getBaselinesDataSource()
  {
    return m_baselinesDataSource;
  }

  public Integer getBaselineID()
  {
    // getBaselineID and the other row readers used below are static methods on
    // BaselinesDataSource. Each reads a fixed slot of m_chosenBaseline, here slot 9.
    return m_baselinesDataSource.getBaselineID(m_chosenBaseline);
  }

  public String getBaselineName()
  {
    return m_baselinesDataSource.getBaselineName(m_chosenBaseline);
  }

  public String getBaselineNameLike()
  {
    return m_baselineNameLike;
  }

  public String getBeginSnapshotTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                        DateFormat.MEDIUM, getLocale());
    // Formats the Timestamp from slot 6 with the medium date and time style of the page locale.
    return formatter.format(m_baselinesDataSource.getBeginCaptureTime(m_chosenBaseline));
  }

  public String getEndSnapshotTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                        DateFormat.MEDIUM, getLocale());
    return formatter.format(m_baselinesDataSource.getEndCaptureTime(m_chosenBaseline));
  }

  public String getBaselineType()
  {
    // For a moving-window row, returns plain "MOVING_WINDOW" without the size suffix that
    // setTableData appended.
    return m_baselinesDataSource.getBaselineType(m_chosenBaseline);
  }

  public boolean getBaselineStatsComp()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    // Slot 3 holds localized text rather than the raw "Yes", so the check compares against the
    // localized BSLN_YES string.
    return rb.getString("BSLN_YES").equals(m_baselinesDataSource.getBaselineStatsComp(m_chosenBaseline));
  }


  public void setBaselineNameLike(String s)
  {
    m_baselineNameLike = s;
  }

  public int getDeleteCascade()
  {
    return m_deleteCascade;
  }

  public void setDeleteCascade(int deleteCascade)
  {
    m_deleteCascade = deleteCascade;
  }
	
  public void validate(Hashtable errors)
  {
    ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
  }

  /**
   * delete a baseline.
   */
  public void deleteBaseline() throws Exception
  {
    EMConnection conn = getConnection();
    // For example, m_deleteCascade 1 drops the baseline with cascade true, and 0 drops it with
    // cascade false.
    String sql = (1 == m_deleteCascade) ? 
                   " begin DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?,true,?); end;" : 
                     " begin DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?,false,?); end;";
    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, getBaselineName());
      // The DBID is chosen by the same version and container test as setTableData, so the drop
      // targets the same repository the list came from.
      stmt.setLong(2, (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())
                        ? TargetUtils.getConDBID(conn) : conn.getDBID());
      stmt.execute();
      // The drop is committed explicitly on this connection once the block has run.
      conn.commit();
    } catch (SQLException e) {
      // Any SQL failure reaches the caller wrapped in a plain Exception, and the statement is
      // still closed.
      throw new Exception(e);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Create a SQL Tuning Set from a Baseline
   * 
   */
  public String createSTS()
  {
    OracleCallableStatement sqlStmt = null;
    String error = "";
    
    EMConnection con = getConnection();
    try
    {
      if (con == null)
        throw new SQLException();

      // From 10.2 on, the owner is passed to create_sqlset and load_sqlset, and
      // select_workload_repository takes one more NULL argument. That gives six binds: name,
      // description, owner, baseline, name, owner. The older form has four.
      if (con.isVersionEqualOrHigher("10.2"))
      {
        sqlStmt = (OracleCallableStatement)con.prepareCall(
            "DECLARE "+ 
            " sqlset_cur  dbms_sqltune.sqlset_cursor; "+
            " BEGIN "+
            " dbms_sqltune.create_sqlset(?, ?, ?); "+
            " OPEN sqlset_cur FOR "+
            " SELECT VALUE(P) "+
            " FROM TABLE( dbms_sqltune.select_workload_repository(?, NULL, NULL, NULL, NULL, NULL, 1, NULL, NULL) ) P; "+
            " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?); "+
            " END; ");
      }
      else
      {
        sqlStmt = (OracleCallableStatement)con.prepareCall(
            "DECLARE "+ 
            " sqlset_cur  dbms_sqltune.sqlset_cursor; "+
            " BEGIN "+
            " dbms_sqltune.create_sqlset(?, ?); "+
            " OPEN sqlset_cur FOR "+
            " SELECT VALUE(P) "+
            " FROM TABLE( dbms_sqltune.select_workload_repository(?, NULL, NULL, NULL, NULL, NULL, 1, NULL) ) P; "+
            " dbms_sqltune.load_sqlset(?, sqlset_cur); "+
            " END; ");
      }
      // A running index lets one sequence of setString calls fill both bind layouts. The owner
      // binds are skipped below 10.2.
      int i = 1;
      String stsName = getStsName();
      sqlStmt.setString(i++, stsName);
      sqlStmt.setString(i++, getDescription());
      if (con.isVersionEqualOrHigher("10.2"))
      {
        sqlStmt.setString(i++, con.getUserName());
      }
      sqlStmt.setString(i++, getBaselineName());
      // The name is read once above. With no name set, each getStsName call builds a new
      // timestamped name, so creation and load reuse the same value.
      sqlStmt.setString(i++, stsName);
      if (con.isVersionEqualOrHigher("10.2"))
      {
        sqlStmt.setString(i++, con.getUserName());
      }
      
      sqlStmt.execute();
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      // The method returns the driver's message. error stays empty unless an SQLException
      // occurred, and callers read it as the outcome.
      error = e.getMessage();
    } finally {
      JDBCUtil.close(sqlStmt);
    }

    return error;
  }
  
  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String s)
  {
    m_description = s;
  }
  
  public String getStsName()
  {
    // For example, a call at epoch millisecond 1000 returns "AWR_1000". A later call returns a
    // different name.
    if (m_stsName == null || m_stsName.equals(""))
    { // generate a default name
      java.util.Date d = new java.util.Date();
      return "AWR_"+Long.toString(d.getTime());
    } else {
      return m_stsName;
    }
  }

  public void setStsName(String s)
  {
    m_stsName = s;
  }
  
  /**
   * Writes the full stack trace through the shared static logger as a single error entry.
   */
  public static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }

  /**
   * Set whether the target is RAC or not
   *
   * @param isRac boolean
   */
  public void setIsRac(boolean isRac)
  {
    m_isRac = isRac;
  }

  /**
   * Returns the negation of the RAC flag.
   */
  public boolean getIsNotRac()
  {
    return (!m_isRac);
  }

}
