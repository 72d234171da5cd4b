/*
 * Backs a report page comparing two trials of a SQL performance analysis task: initSummary runs
 * dbms_sqlpa.report_analysis_task for one section as XML, ReportHandler parses the CLOB into
 * m_report, and the first successful load also derives trial metadata, the SQL tuning set, impact
 * percentages, chart data sources and statement counts from it. m_currentSqlFlag names the section
 * behind m_report, m_SQLStmts and the error list; initSQLStmtData maps the chosen statement type
 * to a section, refetches when it differs, and builds a paged table of rows with drill-down URLs.
 * Many getters read m_report without a null check, so initOverallResult (directly or through
 * getReport or getAnalysisDescription) must have loaded it first. The same bean also creates SQL
 * tuning tasks, records them in the analysis task's ORA_EM_PARAM2 parameter, and schedules
 * DBMS_SCHEDULER jobs that run the tuning task or load trial-one plans into SQL plan baselines.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.spia.xml.Errors;
import oracle.sysman.emo.perf.bean.spia.xml.Execution;
import oracle.sysman.emo.perf.bean.spia.xml.Impact;
import oracle.sysman.emo.perf.bean.spia.xml.Property;
import oracle.sysman.emo.perf.bean.spia.xml.Report;
import oracle.sysman.emo.perf.bean.spia.xml.ReportHandler;
import oracle.sysman.emo.perf.bean.spia.xml.Sqlset;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * getConnection, getLocale, getTargetName, getTargetType and getContextPath are not defined here
 * and are inherited through DBMonitoringObject.
 */
public class SPIAReport extends DBMonitoringObject
{
  /** The Log4jLogger instance **/
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.perf.bean.spia");

  // tuning task related
  private int m_tuningTaskId = -1;
  /**
   * Owner and name are filled by initTuningTask from the OWNER.TASK text stored for the current
   * comparison; they stay null when no mapping is found, which getHasTuningTask reports as false.
   */
  private String m_tuningTaskName = null;
  private String m_tuningTaskOwner = null;
  /**
   * Set by the page; when true, getShowBtns skips the requirement that the comparison has
   * regressed SQL.
   */
  private boolean m_optimizerStatsFlow = false;

  // columns of the analyzed trial metadata
  static final int NAME_COL = 0;
  /**
   * Indexes into each six-slot Object[] row built by initAnalyzedTrials; slot 5 is left null.
   */
  static final int DESCRIPTION_COL = 1;
  static final int ERROR_COL = 2;
  static final int CREATED_COL = 3;
  static final int LAST_MODIFIED_COL = 4;

  /**
   * Column positions in the Object[] rows built by getSQLStmts and read back in initSQLStmtData;
   * indexes 0 to 7 also pick the matching key in m_SQLStmtTableColIDs, while OBJECT_ID has no
   * table column and only feeds the detail URL.
   */
  private static final int STATUS = 0;
  private static final int SQL_ID = 1;
  private static final int EXECUTIONS = 2;
  private static final int NET_IMPACT_ON_WORKLOAD_PCT = 3;
  private static final int VALUE_BEFORE = 4;
  private static final int VALUE_AFTER = 5;
  private static final int NET_IMPACT_ON_SQL_PCT = 6;
  private static final int PLAN_CHANGED = 7;
  private static final int OBJECT_ID = 8;

    /**
     * Picks the DB replay wording when m_isDBReplay is set and fills the message's single argument
     * with the OWNER.NAME display form.
     */
    public String getHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        Object [] args = {getFullAnalysisNameForDisplay()};

        if( m_isDBReplay)
        {
            return MessageFormat.format(rb.getString("OVERALL_REPORT_HDR_DBREPLAY"), args);
        }
        else
        {
            return MessageFormat.format(rb.getString("OVERALL_REPORT_HDR"), args);
        }
    }


  /**
   * Does nothing; the report is loaded lazily through initOverallResult instead.
   */
  public void init(EMConnection conn)
    throws Exception
  {
  }

    //To obtain the task name and owner from the task_id
    public static String[] getTaskNameAndOwner(String taskID, EMConnection conn)
	throws SQLException
    {
	// Returns null when no task has the id; otherwise a two-element array of name then owner, with
	// database NULLs turned into empty strings.
	ResultSet rset = null;
	PreparedStatement stmt = null;
	String[] result = null;

	try
	{
	    String query = "SELECT task_name, owner from dba_advisor_tasks "
		+ "where task_id = ?";

	    stmt = conn.prepareStatement(query);
	    stmt.setString(1, taskID);
	    rset = stmt.executeQuery();

	    if (!rset.next()) {
		return null;
	    }
	    result = new String[2];
	    result[0] = rset.getString(1) == null ? "" : rset.getString(1);
	    result[1] = rset.getString(2) == null ? "" : rset.getString(2);
	}
	finally
	{
	    // Closing in finally means the early return on a missing row also releases the statement
	    // and cursor.
	    JDBCUtil.close(stmt, rset);
	}

	return result;
    }



    //To obtain the name, owner, description and latest comparison execution of the task from the task_id
    public static String[] getTaskInfo(String taskID, EMConnection conn)
	throws SQLException
    {
	// Yields name, owner, description and comparison execution; only the first row is read, and
	// the descending execution_end order makes it the newest completed COMPARE PERFORMANCE run. A
	// task with no such execution returns no rows, so the result is null even though the task
	// exists.
	ResultSet rset = null;
	PreparedStatement stmt = null;
	String[] result = null;

	try
	{
	    String query = "SELECT t.task_name, t.owner, t.description, e.execution_name "
		+ "FROM dba_advisor_tasks t, dba_advisor_executions e "
	        + "WHERE t.task_id = ? and "
		+ "t.task_id = e.task_id and "
		+ "e.execution_type = 'COMPARE PERFORMANCE' and "
		+ "e.status = 'COMPLETED' "
		+ "order by e.execution_end desc";

	    stmt = conn.prepareStatement(query);
	    stmt.setString(1, taskID);
	    rset = stmt.executeQuery();

	    if (!rset.next()) {
		return null;
	    }

	    result = new String[4];
	    result[0] = rset.getString(1) == null ? "" : rset.getString(1);
	    result[1] = rset.getString(2) == null ? "" : rset.getString(2);
	    result[2] = rset.getString(3) == null ? "" : rset.getString(3);
	    result[3] = rset.getString(4) == null ? "" : rset.getString(4);
	}
	finally
	{
	    JDBCUtil.close(stmt, rset);
	}

	return result;
    }

    /**
     * Same four-element result as the id-based lookup, keyed on owner and task name passed through
     * BeanUtils.prepForSQL; getComparisonName takes element 3 from it.
     */
    public static String[] getTaskInfo(String taskOwner, String taskName, EMConnection conn)
	throws SQLException
    {
	ResultSet rset = null;
	PreparedStatement stmt = null;
	String[] result = null;

	try
	{
	    String query = "SELECT t.task_name, t.owner, t.description, e.execution_name "
		+ "FROM dba_advisor_tasks t, dba_advisor_executions e "
	        + "WHERE t.owner = ? and "
		+ "t.task_name = ? and "
		+ "t.task_id = e.task_id and "
		+ "e.execution_type = 'COMPARE PERFORMANCE' and "
		+ "e.status = 'COMPLETED' "
		+ "order by e.execution_end desc";

	    stmt = conn.prepareStatement(query);
	    stmt.setString(1, BeanUtils.prepForSQL(taskOwner));
	    stmt.setString(2, BeanUtils.prepForSQL(taskName));
	    rset = stmt.executeQuery();

	    if (!rset.next()) {
		return null;
	    }

	    result = new String[4];
	    result[0] = rset.getString(1) == null ? "" : rset.getString(1);
	    result[1] = rset.getString(2) == null ? "" : rset.getString(2);
	    result[2] = rset.getString(3) == null ? "" : rset.getString(3);
	    result[3] = rset.getString(4) == null ? "" : rset.getString(4);
	}
	finally
	{
	    JDBCUtil.close(stmt, rset);
	}

	return result;
    }


    public void setAnalysisName( java.lang.String analysisName )
    {
        m_analysisName = analysisName ;
    }

    public java.lang.String getAnalysisName( )
    {
        return m_analysisName ;
    }

    // The name is in prepForDisplay form
    public java.lang.String getAnalysisNameForDisplay( )
    {
        return BeanUtils.prepForDisplay(m_analysisName) ;
    }

    public void setAnalysisOwner( java.lang.String analysisOwner )
    {
        m_analysisOwner = analysisOwner ;
    }

    public java.lang.String getAnalysisOwner( )
    {
        return m_analysisOwner ;
    }

    public void setOptimizerStatsFlow( boolean isOptimizerStatsFlow )
    {
        m_optimizerStatsFlow = isOptimizerStatsFlow;
    }

    public boolean isOptimizerStatsFlow( )
    {
        return m_optimizerStatsFlow;
    }


    // The owner name is in prepForDisplay form
    public java.lang.String getAnalysisOwnerForDisplay( )
    {
        return BeanUtils.prepForDisplay(m_analysisOwner) ;
    }

    // In the form of :
    // analysisOwner.analysisName
    public java.lang.String getFullAnalysisNameForDisplay( )
    {
	// Joins the two display forms with a dot, e.g. owner OWNER1 and name TASK1 give OWNER1.TASK1.
	return getAnalysisOwnerForDisplay()
		+ '.' + getAnalysisNameForDisplay();
    }


    public void setComparisonName( String comparisonName )
    {
        m_comparisonName = comparisonName ;
    }

    /**
     * An unset or empty name triggers a lookup by owner and name and caches element 3, the newest
     * completed comparison execution. If the query fails or finds nothing the field is left as it
     * was, so the result can still be null or empty and the lookup repeats on the next call.
     */
    public java.lang.String getComparisonName( )
    {
	// Derive the comparison name from the latest completed comparison execution of the task.
        if(m_comparisonName == null || m_comparisonName.length() == 0){

            String analysisOwner = getAnalysisOwner();
            String analysisName = getAnalysisName();

            try {
                String[] info = getTaskInfo(analysisOwner,analysisName,getConnection());
                if(info != null){
                    m_comparisonName = info[3];
                }
            } catch (SQLException e) {
                s_log.error("EMSPA:error while retrieving comparison name for owner:"+analysisOwner+" anlysis name:"+analysisName+" error msg:"+e.getMessage()+" exception:",e);
            }

        }
        return m_comparisonName ;
    }


    public void setAnalysisDescription( String analysisDescription )
    {
        m_analysisDescription = analysisDescription ;
    }

    /**
     * Forces the report to load, logging instead of propagating any failure, then falls back to
     * the task's desc property from the report. A description set through the setter wins over the
     * report; if loading failed m_report stays null and only the set value, possibly null, comes
     * back.
     */
    public java.lang.String getAnalysisDescription( )
    {
        String analysisOwner = getAnalysisOwner();
        String analysisName = getAnalysisName();

        try
        {
            initOverallResult() ;
        }
        catch(SQLException e)
        {
            s_log.error("EMSPA:SQLException in getAnalysisDescription for analysis name:"+analysisName+", analysis owner:"+analysisOwner+", error msg:"+e.getMessage()+", exception:",e);
	}
        catch(SAXException e)
        {
            s_log.error("EMSPA:SAXException in getAnalysisDescription for analysis name:"+analysisName+", analysis owner:"+analysisOwner+", error msg:"+e.getMessage()+", error",e);
        }
        catch(IOException e)
        {
            s_log.error("EMSPA:IOException in getAnalysisDescription for analysis name:"+analysisName+", analysis owner:"+analysisOwner+", error msg:"+e.getMessage()+", exception:",e);
        }
        catch(ParseException e)
        {
            s_log.error("EMSPA:IOException in getAnalysisDescription for analysis name:"+analysisName+", analysis owner:"+analysisOwner+", error msg:"+e.getMessage()+", exception:",e);
        }
        // getURL and initSQLStmtData call this method, so building a link can itself trigger the
        // report load.
        if(m_analysisDescription == null && m_report != null)
        {
	    m_analysisDescription = m_report.getHead().getTask().getPropertyValue("desc");
        }
        return m_analysisDescription ;
    }


    /**
     * Builds m_analyzedTrials once from the compare executions. The execution labelled before is
     * inserted at index 0 so it leads whatever the XML order, and the rest append in document
     * order. A malformed start or modif date throws ParseException after the list field is already
     * assigned, so later calls keep the partial list.
     */
    public void initAnalyzedTrials()
        throws ParseException
    {
        if( m_analyzedTrials == null )
        {
            m_analyzedTrials = new ArrayList();
            ArrayList execs = m_report.getHead().getCompare().getExecutions();
            Iterator itr = execs.iterator();

            while(itr.hasNext())
            {
                Execution exec = (Execution)itr.next();
                Object [] trialMetaData = new Object[6];

                trialMetaData[NAME_COL] = exec.getPropertyValue("name");
                trialMetaData[DESCRIPTION_COL] = exec.getPropertyValue("desc");
                trialMetaData[ERROR_COL] = exec.getPropertyValue("err_count");
                trialMetaData[CREATED_COL] = ReportHandler.parseDateFromReport(exec.getPropertyValue("start"));
                trialMetaData[LAST_MODIFIED_COL] = ReportHandler.parseDateFromReport(exec.getPropertyValue("modif"));

		if( exec.getLabel().equalsIgnoreCase("before")) {
                    m_analyzedTrials.add(0, trialMetaData);
		}
		else {
                    m_analyzedTrials.add(trialMetaData);
                }
            }
        }
    }


    /**
     * Re-uses m_currentSqlFlag, so once a report is cached this returns at once; the first call
     * loads the current section, FRONT_SQL by default.
     */
    public void initOverallResult()
	throws SQLException, SAXException, IOException, ParseException
    {
	initOverallResult(m_currentSqlFlag);
    }


    /**
     * Three outcomes: a report cached for the same section returns early; with nothing cached it
     * fetches the summary and runs the one-time derivations; otherwise it refetches only the
     * summary for the new section, leaving trials, impacts and charts from the first load
     * unchanged. It does not update m_currentSqlFlag; initSQLStmtData and getErrors do that.
     */
    public void initOverallResult( int SqlFlag )
	throws SQLException, SAXException, IOException, ParseException
    {
        if( m_report != null && SqlFlag == m_currentSqlFlag )
        {
            return;
        }

	if( m_report == null )
	{
	    initSummary(SqlFlag);

	    // Every derivation below dereferences m_report, so they run only when parsing produced a
	    // report.
	    if( m_report != null )
	    {
		// initIsExadataSim queries the database for the cell simulation parameter; the other four
		// derive fields from the parsed XML, and initSQLStmtCount and
		// initProjectedWorkloadPerformance read m_isDBReplay, which must already be set.
		initIsExadataSim();
		initOtherInfo();
		initSTSFromReport();
		initProjectedWorkloadPerformance();
		initSQLStmtCount();
	    }
	}
	else
	{
	    // Once getErrors has built m_errors, an errors request returns here and the cached error
	    // list is kept even though m_report still holds another section.
	    if( SqlFlag == ERRORS_SQL && m_errors != null )
	    {
		return;
	    }

	    initSummary(SqlFlag);
	}
    }


    /**
     * Loads on demand with the current section flag; the result is still null when parsing
     * produced nothing.
     */
    public Report getReport()
	throws SQLException, SAXException, IOException, ParseException
    {
	initOverallResult();
        return m_report;
    }


    /**
     * Fetches the ACTIVE report at level ALL for all sections once and caches the whole text in
     * m_active; an empty cached string counts as not yet fetched. The second call form adds the
     * execution_name argument when a comparison name is known, the first leaves it out.
     */
    public String getActiveReport()
        throws SQLException
    {
        if( m_active == null || m_active.length() == 0 )
        {
	    OracleCallableStatement stmt = null;
            String execName = getComparisonName();

            try
            {
                if(execName == null || execName.length() == 0){
                    stmt = ( OracleCallableStatement )getConnection().prepareCall(
                        "BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, "
                        + "type => ?, level => ?, section => ?); END;");
                }else{
                    // report a specific execution of the task
                    stmt = ( OracleCallableStatement )getConnection().prepareCall(
                        "BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, "
                        + "type => ?, level => ?, section => ?, execution_name =>?); END;");
                }
		// Bind 1 is the CLOB return value; binds 2 to 6 follow task_owner, task_name, type, level
		// and section as written in the call text, and bind 7 exists only in the
		// execution-specific form.
		stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CLOB);
		stmt.setString(2, BeanUtils.prepForSQL(m_analysisOwner));
		stmt.setString(3, BeanUtils.prepForSQL(m_analysisName));
		stmt.setString(4, "ACTIVE");
		stmt.setString(5, "ALL");
		stmt.setString(6, "ALL");
                if(execName != null && execName.length() > 0)
                  stmt.setString(7,execName);

		stmt.execute();
                CLOB clob = stmt.getCLOB(1);
                long length = clob.length();
	        // The int cast caps the copied text at Integer.MAX_VALUE characters; a temporary LOB
	        // is freed right after its text is copied into the String.
	        m_active = clob.getSubString(1, (int)length);
	        if (clob.isTemporary())
	          clob.freeTemporary();
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
        return m_active;
    }


    public boolean getShowButtons()
    {
        // True only when the connection reports version 11.2.0.0.0 or later.
        return getConnection().isVersionEqualOrHigher("11.2.0.0.0");
    }


    /**
     * For a container target the answer is whether the user has privileges on its parent database;
     * a pluggable database never shows Save; any other target does. If TargetUtils throws, the
     * error is logged and the previous m_showSave value, initially true, is returned.
     */
    public boolean getShowSave()
    {
        try
	{
            if(TargetUtils.isContainerType(getTargetName(), getTargetType())){
	      ConsolidatedDB conDB = TargetUtils.getParentDatabase(getTargetName(), getTargetType());
               m_showSave = TargetUtils.hasPrivsForTarget(conDB.getTargetName(), conDB.getTargetType());

            }
            else if(TargetUtils.isPluggableDB(getTargetName(), getTargetType())){
                m_showSave = false;

            }else
               m_showSave = true;
        }
        catch(PDBException e)
        {
          s_log.error("EMSPA:SPIAReport PDBException in getShowSave error:"+e.getMessage()+",exception:",e);
	}

        return m_showSave;
    }


    public String getFrom()
    {
        return m_from;
    }


    public void setFrom( String val )
    {
        m_from = val;
    }


    public String getTo()
    {
        return m_to;
    }


    public void setTo( String val )
    {
        m_to = val;
    }


    public String getMsg()
    {
        // Builds a default body from MAIL_BODY only when no message was set, treating an empty
        // string as unset; unlike the header it passes the raw owner and name, not their
        // prepForDisplay forms.
        if( m_msg == null || m_msg.length() == 0 )
        {
            ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
            MessageFormat mf = new MessageFormat(rb.getString("MAIL_BODY"));
            String s[] = { m_analysisOwner + "." + m_analysisName };

            m_msg = mf.format(s);
        }
        return m_msg;
    }


    public void setMsg( String val )
    {
        m_msg = val;
    }


    /**
     * Scans CELL_SIMULATION_ENABLED across every execution of the task; one TRUE row anywhere sets
     * m_isExadataSim, and nothing here sets it back to false, so the flag only moves one way for
     * the life of the bean.
     */
    public void initIsExadataSim()
	throws SQLException, SAXException, IOException
    {
	ResultSet rset = null;
	PreparedStatement stmt = null;

	try
	{
	    // Order by the latest execution_start even though the parameter value should be the same
	    String query = "SELECT p.parameter_value"
		+ " FROM dba_advisor_executions e, dba_advisor_exec_parameters p"
		+ " Where e.task_name = ?"
		+ " and e.owner = ?"
		+ " and p.task_id = e.task_id"
		+ " and e.execution_name=p.execution_name"
		+ " and p.parameter_name='CELL_SIMULATION_ENABLED' ORDER BY execution_start desc";

	    stmt = getConnection().prepareStatement(query);
	    stmt.setString(1, BeanUtils.prepForSQL(m_analysisName));
	    stmt.setString(2, BeanUtils.prepForSQL(m_analysisOwner));
	    rset = stmt.executeQuery();

	    while( rset.next() )
	    {
		if( "TRUE".equals(rset.getString(1)) )
		{
		    m_isExadataSim = true;
		}
	    }
	}
	finally
	{
	    JDBCUtil.close(stmt, rset);
	}
    }


    /**
     * Runs report_analysis_task as XML with section SUMMARY and a level chosen from SqlFlag, then
     * parses the returned CLOB stream into m_report. FRONT_SQL adds top_sql => '10' to the call;
     * an empty comparison name leaves execution_name out. The guard repeats initOverallResult's
     * check, so a call for the cached section does nothing.
     */
    private void initSummary(int SqlFlag)
	throws SQLException, SAXException, IOException
    {
	if( m_report == null || SqlFlag != m_currentSqlFlag )
	{
	    OracleCallableStatement stmt = null;
	    String execName = getComparisonName();
	    Reader ir = null;
	    CLOB clob = null;

	    try
	    {
		if(execName == null || execName.length() == 0)
		{
		    stmt = ( SqlFlag == FRONT_SQL )
                		?
               		   ( OracleCallableStatement )getConnection().prepareCall("BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, level => ?, section => ?, top_sql => '10'); END;")
                	        :
                   	   ( OracleCallableStatement )getConnection().prepareCall("BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, level => ?, section => ?); END;");
		}
		else
		{
		// report a specific execution of the task
		    stmt = ( SqlFlag == FRONT_SQL )
			?
		       ( OracleCallableStatement )getConnection().prepareCall("BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, level => ?, section => ?, top_sql => '10', execution_name =>?); END;")
			:
		       ( OracleCallableStatement )getConnection().prepareCall("BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, level => ?, section => ?, execution_name =>?); END;");
		}
		stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CLOB);
		stmt.setString(2, BeanUtils.prepForSQL(m_analysisOwner));
		stmt.setString(3, BeanUtils.prepForSQL(m_analysisName));
		stmt.setString(4, "XML");
		// Each section flag maps to a level keyword, e.g. REGRESSED_SQL sends REGRESSED and
		// PLANCHANGED_SQL sends CHANGED_PLANS; a flag not listed leaves bind 5 unset.
		switch( SqlFlag )
		{
		    case FRONT_SQL:
			stmt.setString(5, "TYPICAL");
			break;
		    case OVERALL_SQL:
			stmt.setString(5, "ALL");
			break;
		    case IMPROVED_SQL:
			stmt.setString(5, "IMPROVED");
			break;
		    case REGRESSED_SQL:
			stmt.setString(5, "REGRESSED");
			break;
		    case UNCHANGED_SQL:
			stmt.setString(5, "UNCHANGED");
			break;
		    case PLANCHANGED_SQL:
			stmt.setString(5, "CHANGED_PLANS");
			break;
		    case PLANUNCHANGED_SQL:
			stmt.setString(5, "UNCHANGED_PLANS");
			break;
                case ERRORS_SQL:
                    stmt.setString(5, "ERRORS");
		    break;
                case MISSING_SQL:
                    stmt.setString(5, "MISSING_SQL");
		    break;
                case NEW_SQL:
                   stmt.setString(5, "NEW_SQL");
                   break;
		    default:
			break;
		}
		stmt.setString(6, "SUMMARY");
                if(execName != null && execName.length() > 0)
                  stmt.setString(7,execName);
		stmt.execute();
                clob = stmt.getCLOB(1);
                ir = clob.getCharacterStream();
	    }
	    finally
	    {
		// The statement is closed before the XML is parsed; the reader and a temporary CLOB are
		// released in the second finally whether parsing succeeds or throws. If execute throws,
		// the second block never runs because the exception leaves the method first.
		JDBCUtil.close(stmt);
	    }

	    try
	    {
		InputSource mis = new InputSource(ir);
		// m_report is assigned only after parseReport returns, so a failed parse leaves the
		// previous report in place.
		m_report = ReportHandler.parseReport(mis);
	    }
	    finally
	    {
		if( ir != null )
		{
		    ir.close();
		}
		if( clob != null && clob.isTemporary() )
		{
		    clob.freeTemporary();
		}
	    }
	}
    }


    /**
     * Copies the head's sqlset into a SqlSet once: the id from the element, then name in display
     * form, owner and sql_count from its properties, matched case-insensitively, with other
     * properties ignored. A non-numeric id or sql_count throws NumberFormatException.
     * createTuningTask binds this set's name and owner as the tuning task's source.
     */
    private void initSTSFromReport()
    {
	if( m_STSFromReport != null )
	{
	    return;
	}

	Sqlset sts = m_report.getHead().getSqlset();

	m_STSFromReport = new SqlSet();
	m_STSFromReport.setId(Integer.parseInt(sts.getId()));

        ArrayList properties = sts.getProperties();
        Iterator itr = properties.iterator();

        while(itr.hasNext())
        {
            Property p = (Property)itr.next();

            if(p.getName().equalsIgnoreCase("name"))
            {
                m_STSFromReport.setName(BeanUtils.prepForDisplay(p.getValue()) );
            }
            else if(p.getName().equalsIgnoreCase("owner"))
            {
                m_STSFromReport.setOwner(p.getValue());
            }
            else if(p.getName().equalsIgnoreCase("sql_count"))
            {
                m_STSFromReport.setSqlCount(Integer.parseInt(p.getValue()));
            }
	}
    }


    public SqlSet getSqlSetFromReport()
    {
	return m_STSFromReport;
    }


    /**
     * Builds a SqlSet only from the first compare execution and caches it; with no executions it
     * returns null and tries again on the next call.
     */
    public SqlSet getFirstSTS()
    {
	if( m_firstSTS != null )
	{
	    return m_firstSTS;
	}

	ArrayList execs = m_report.getHead().getCompare().getExecutions();
	Iterator itr = execs.iterator();
	int count = 0;

	while(itr.hasNext())
	{
	    Execution exec = (Execution)itr.next();
	    Sqlset sts = exec.getSqlset();

	    if( count == 0 )
	    {
		m_firstSTS = new SqlSet();
		m_firstSTS.setId(Integer.parseInt(sts.getId()));

		ArrayList properties = sts.getProperties();
		Iterator itr2 = properties.iterator();

		while(itr2.hasNext())
		{
		    Property p = (Property)itr2.next();

		    if(p.getName().equalsIgnoreCase("name"))
		    {
			m_firstSTS.setName(BeanUtils.prepForDisplay(p.getValue()) );
		    }
		    else if(p.getName().equalsIgnoreCase("owner"))
		    {
			m_firstSTS.setOwner(p.getValue());
		    }
		    else if(p.getName().equalsIgnoreCase("sql_count"))
		    {
			m_firstSTS.setSqlCount(Integer.parseInt(p.getValue()));
		    }
		}
	    }

	    count++;
	}

	return m_firstSTS;
    }


    /**
     * Same as getFirstSTS but for the execution at position 1; fewer than two executions give
     * null.
     */
    public SqlSet getSecondSTS()
    {
	if( m_secondSTS != null )
	{
	    return m_secondSTS;
	}

	ArrayList execs = m_report.getHead().getCompare().getExecutions();
	Iterator itr = execs.iterator();
	int count = 0;

	while(itr.hasNext())
	{
	    Execution exec = (Execution)itr.next();
	    Sqlset sts = exec.getSqlset();

	    if( count == 1 )
	    {
		m_secondSTS = new SqlSet();
		m_secondSTS.setId(Integer.parseInt(sts.getId()));

		ArrayList properties = sts.getProperties();
		Iterator itr2 = properties.iterator();

		while(itr2.hasNext())
		{
		    Property p = (Property)itr2.next();

		    if(p.getName().equalsIgnoreCase("name"))
		    {
			m_secondSTS.setName(BeanUtils.prepForDisplay(p.getValue()) );
		    }
		    else if(p.getName().equalsIgnoreCase("owner"))
		    {
			m_secondSTS.setOwner(p.getValue());
		    }
		    else if(p.getName().equalsIgnoreCase("sql_count"))
		    {
			m_secondSTS.setSqlCount(Integer.parseInt(p.getValue()));
		    }
		}
	    }

	    count++;
	}

	return m_secondSTS;
    }


    /**
     * Reads the before (B) and after (A) workload totals and the impact percentages from the
     * summary, scales time metrics, and builds a two-bar chart. An absent or empty total stays 0,
     * and an absent impact leaves its field at the prior value.
     */
    private void initProjectedWorkloadPerformance()
	throws SQLException, ParseException
    {
	String value = null;
	float projectedWorkloadPerformanceBefore = 0;
	float projectedWorkloadPerformanceAfter = 0;

	value = m_report.getSummary().getWorkload().getB().getValue();
	if( value != null && value.length() > 0 )
	{
	    projectedWorkloadPerformanceBefore = Float.parseFloat(value);
	    // Time metrics are divided by 1,000,000 on 11.2.0.0.0 or later and by 1,000 before, e.g. a
	    // raw 2500000 becomes 2.5 or 2500; count metrics such as buffer_gets pass through
	    // unchanged.
	    if ( getConnection().isVersionEqualOrHigher("11.2.0.0.0") )
                projectedWorkloadPerformanceBefore = isTimeMetric()?projectedWorkloadPerformanceBefore/(1000*1000):projectedWorkloadPerformanceBefore;
            else
                projectedWorkloadPerformanceBefore = isTimeMetric()?projectedWorkloadPerformanceBefore/1000:projectedWorkloadPerformanceBefore;
	}

	value = m_report.getSummary().getWorkload().getA().getValue();
	if( value != null && value.length() > 0 )
	{
	    projectedWorkloadPerformanceAfter = Float.parseFloat(value);
	    if ( getConnection().isVersionEqualOrHigher("11.2.0.0.0") )
                projectedWorkloadPerformanceAfter = isTimeMetric()?projectedWorkloadPerformanceAfter/(1000*1000):projectedWorkloadPerformanceAfter;
             else
  	       projectedWorkloadPerformanceAfter = isTimeMetric()?projectedWorkloadPerformanceAfter/1000:projectedWorkloadPerformanceAfter;
	}

	// getImpact is dereferenced directly, so the summary must contain improve, regress and overall
	// impacts, plus missing and newsql for DB replay reports.
	value = m_report.getSummary().getImpacts().getImpact("improve").getValue();
	if( value != null && value.length() > 0 )
	{
	    m_improvementImpact = Float.parseFloat(value);
	}

	value = m_report.getSummary().getImpacts().getImpact("regress").getValue();
	if( value != null && value.length() > 0 )
	{
	    m_regressionImpact = Float.parseFloat(value);
	}

        if( m_isDBReplay)
        {

            value = m_report.getSummary().getImpacts().getImpact("missing").getValue();
            if( value != null && value.length() > 0 )
            {
                m_missingImpact = Float.parseFloat(value);
            }

            value = m_report.getSummary().getImpacts().getImpact("newsql").getValue();
            if( value != null && value.length() > 0 )
            {
                m_newImpact = Float.parseFloat(value);
            }
        }

	value = m_report.getSummary().getImpacts().getImpact("overall").getValue();
	if( value != null && value.length() > 0 )
	{
	    m_overallImpact = Float.parseFloat(value);
	}

	ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());

	// Row 0 is trial 1 with the before total in column 1, row 1 is trial 2 with the after total in
	// column 2, and the other cell of each row is 0. getTrial1Name and getTrial2Name give an empty
	// string unless there are exactly two executions.
	Object[][] data = {
	    {
		getTrial1Name(),
		new Double(projectedWorkloadPerformanceBefore),
		new Double(0)
	    },
	    {
		getTrial2Name(),
		new Double(0),
		new Double(projectedWorkloadPerformanceAfter)
	    }
	};

        // The legend uses the generic trial labels; the tooltip map repeats the two labelled
        // values for both rows, with three decimals for time metrics and none for counts, e.g. 2.5
        // shows as 2.500 and a count of 1234 as 1,234 in an English locale.
        EmChartImageMapItem[] imageMap = { new EmChartImageMapItem(getTrial1Label(), null), new EmChartImageMapItem(getTrial2Label(), null) };
	EmChartImageMapItem[][] map = {
	    {
		new EmChartImageMapItem(
		getTrial1Label() + " (" + (isTimeMetric()?getFormattedDouble(((Double)data[0][1]).doubleValue()):getFormattedDouble0(((Double)data[0][1]).doubleValue())) + ")", null),
		new EmChartImageMapItem(getTrial2Label() + " (" + (isTimeMetric()?getFormattedDouble(((Double)data[1][2]).doubleValue()):getFormattedDouble0(((Double)data[1][2]).doubleValue())) + ")", null)
	    },
	    {
		new EmChartImageMapItem(
		getTrial1Label() + " (" + (isTimeMetric()?getFormattedDouble(((Double)data[0][1]).doubleValue()):getFormattedDouble0(((Double)data[0][1]).doubleValue())) + ")", null),
		new EmChartImageMapItem(getTrial2Label() + " (" + (isTimeMetric()?getFormattedDouble(((Double)data[1][2]).doubleValue()):getFormattedDouble0(((Double)data[1][2]).doubleValue())) + ")", null)
	    }
	};

	m_projectedWorkloadPerformanceDS = new SimpleChartDataSource(data);
	m_projectedWorkloadPerformanceImageMapDS = new EmChartImageMapDataSource(map);
        m_projectedWorkloadPerformanceImageMapDS.setLegendItems(imageMap);
    }


    public SimpleChartDataSource getProjectedWorkloadPerformanceDataSource()
    {
	return m_projectedWorkloadPerformanceDS;
    }

    public EmChartImageMapDataSource getProjectedWorkloadPerformanceImageMap()
    {
	return m_projectedWorkloadPerformanceImageMapDS;
    }

    private boolean isTimeMetric()
    {
	// Reads the metric from the report head, so m_report must be loaded.
	String metricType = m_report.getHead().getCompare().getMetric().getValue();
        return isTimeMetric(metricType);
    }

    /**
     * Case-insensitive match against six time-based metric names; these get the SEC_UNIT suffix
     * and the divide-down scaling elsewhere. A null metricType throws NullPointerException.
     */
    public static boolean isTimeMetric(String metricType)
    {
	return
	 ( metricType.equalsIgnoreCase("elapsed_time")
	 ||metricType.equalsIgnoreCase("parse_time")
	 ||metricType.equalsIgnoreCase("execute_elapsed_time")
	 ||metricType.equalsIgnoreCase("execute_cpu_time")
	 ||metricType.equalsIgnoreCase("cpu_time")
	 ||metricType.equalsIgnoreCase("user_io_time")
	 );
    }



    public String getProjectedWorkloadPerformanceChartTitle()
    {
        ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        return getProjectedWorkloadPerformanceChartTitleBase();
    }

    public String getMetricNLSName(String metricType)
    {
        return getMetricNLSName(metricType, getLocale());
    }

    /**
     * Maps a metric keyword, case-insensitively, to a localized label from three bundles; aliases
     * share a label, e.g. reads and disk_reads both give SS_DISK_READS. An unrecognized keyword is
     * returned as given, so the page shows the raw name rather than failing.
     */
    public static String getMetricNLSName(String metricType, Locale locale)
    {
 	ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), locale);
	ResourceBundle spiarb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
	ResourceBundle temprb = ResourceBundle.getBundle(SqlAccessMsg.class.getName(), locale);
	String base = null;

	if( metricType.equalsIgnoreCase("elapsed_time") ) {
	    base = spiarb.getString("ELAP_TIME");
	} else if( metricType.equalsIgnoreCase("parse_time") ) {
	    base = spiarb.getString("PARSE_TIME");
	} else if( metricType.equalsIgnoreCase("execute_elapsed_time") || metricType.equalsIgnoreCase("exec_elapsed") ) {
	    base = rb.getString("SS_EXECUTE_ELAPSED_TIME");
	} else if( metricType.equalsIgnoreCase("execute_cpu_time") || metricType.equalsIgnoreCase("exec_cpu") ) {
	    base = rb.getString("SS_EXECUTE_CPU_TIME");
	} else if( metricType.equalsIgnoreCase("cpu_time") ) {
	    base = temprb.getString("CPU_TIME");
	} else if( metricType.equalsIgnoreCase("buffer_gets") ) {
	    base = rb.getString("SS_BUFFER_GETS");
	} else if( metricType.equalsIgnoreCase("disk_reads") || metricType.equalsIgnoreCase("reads")) {
	    base = rb.getString("SS_DISK_READS");
	} else if( metricType.equalsIgnoreCase("direct_writes") || metricType.equalsIgnoreCase("writes")) {
	    base = rb.getString("SS_DIRECT_WRITES");
	} else if( metricType.equalsIgnoreCase("physical i/os") || metricType.equalsIgnoreCase("(disk_reads+direct_writes)") || metricType.equalsIgnoreCase("metric") ) {
	    base = rb.getString("SS_PHYSICAL_IOS");
	} else if( metricType.equalsIgnoreCase("rows_processed") || metricType.equalsIgnoreCase("rows")) {
	    base = rb.getString("SS_ROWS_PROCESSED");
	} else if( metricType.equalsIgnoreCase("fetches") ) {
	    base = rb.getString("SS_FETCHES");
	} else if( metricType.equalsIgnoreCase("executions") ) {
	    base = rb.getString("SS_EXECUTIONS");
	}else if( metricType.equalsIgnoreCase("end_of_fetch_count") ) {
	    base = rb.getString("SS_END_OF_FETCH_COUNT");
	}else if( metricType.equalsIgnoreCase("io_interconnect_bytes") ) {
	    base = rb.getString("SS_IO_INTERCONNECT");
        } else	if( metricType.equalsIgnoreCase("user_io_time") ) {
            base = rb.getString("SS_USER_IO_TIME");
        }else	if( metricType.equalsIgnoreCase("optimizer_cost") || metricType.equalsIgnoreCase("cost") ) {
            base = rb.getString("SS_OPTIMIZER_COST");
        }else	if( metricType.equalsIgnoreCase("plan_count") ) {
            base = rb.getString("SS_PLAN_COUNT");
	} else         base = metricType;
	return base;
    }


    /**
     * Formats PROJECTED_WORKLOAD with the localized metric name read from the report head;
     * m_report must be loaded.
     */
    public String getProjectedWorkloadPerformanceChartTitleBase()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
	String metricType = m_report.getHead().getCompare().getMetric().getValue();

        Object [] args = {getMetricNLSName(metricType)};

        return MessageFormat.format(rb.getString("PROJECTED_WORKLOAD"), args);
    }

    /**
     * Builds the plan-change bar chart: for each category the plan-changed count is read directly
     * and the plan-unchanged count is sql_count minus that, e.g. 12 improved statements with 5
     * plan changes give 5 changed and 7 unchanged. The subtraction is skipped, leaving 0, unless
     * both values are present. DB replay adds missing and new rows, and each segment links to the
     * matching statement list.
     */
    private void initSQLStmtCount()
	throws SQLException
    {
	long improved_planchanged = 0;
	long improved_planunchanged = 0;
        long improved_error = 0;
	long regressed_planchanged = 0;
	long regressed_planunchanged = 0;
        long regressed_error = 0;
	long unchanged_planchanged = 0;
	long unchanged_planunchanged = 0;
        long unchanged_error = 0;
        long missing_planchanged = 0;
        long missing_planunchanged = 0;
        long missing_error = 0;
        long new_planchanged = 0;
        long new_planunchanged = 0;
        long new_error = 0;
	long error_planchanged = 0;
	long error_planunchanged = 0;
        long error_error = 0;

	// getImpact must return an entry for improve, regress and unchange, and for missing and newsql
	// in DB replay, since each result is dereferenced without a check.
	Impact i = m_report.getSummary().getImpacts().getImpact("improve");
	String value = i.getPlanChangeCount();

	if( value != null && value.length() > 0 )
	{
	    improved_planchanged = Long.parseLong(value);
	}

	value = i.getSqlCount();
        String planChangeValue = i.getPlanChangeCount();

	if( value != null && value.length() > 0 && planChangeValue != null && planChangeValue.length() > 0 )
	{
	    improved_planunchanged = Long.parseLong(value) - Long.parseLong(planChangeValue);
	}

	i = m_report.getSummary().getImpacts().getImpact("regress");
        value = i.getPlanChangeCount();

	if( value != null && value.length() > 0 )
	{
	    regressed_planchanged = Long.parseLong(value);
	}

	value = i.getSqlCount();
        planChangeValue = i.getPlanChangeCount();

	if( value != null && value.length() > 0 && planChangeValue != null && planChangeValue.length() > 0 )
	{
	    regressed_planunchanged = Long.parseLong(value) - Long.parseLong(planChangeValue);
	}

	i = m_report.getSummary().getImpacts().getImpact("unchange");
        value = i.getPlanChangeCount();

	if( value != null && value.length() > 0 )
	{
	    unchanged_planchanged = Long.parseLong(value);
	}

	value = i.getSqlCount();
        planChangeValue = i.getPlanChangeCount();

	if( value != null && value.length() > 0 && planChangeValue != null && planChangeValue.length() > 0)
	{
	    unchanged_planunchanged = Long.parseLong(value) - Long.parseLong(planChangeValue);
	}

        if( m_isDBReplay)
        {
            i = m_report.getSummary().getImpacts().getImpact("missing");
            value = i.getPlanChangeCount();

            if( value != null && value.length() > 0 )
            {
                missing_planchanged = Long.parseLong(value);
            }

            value = i.getSqlCount();
            planChangeValue = i.getPlanChangeCount();

            if( value != null && value.length() > 0 && planChangeValue != null && planChangeValue.length() > 0)
            {
                missing_planunchanged = Long.parseLong(value) - Long.parseLong(planChangeValue);
            }

            i = m_report.getSummary().getImpacts().getImpact("newsql");
            value = i.getPlanChangeCount();

            if( value != null && value.length() > 0 )
            {
                new_planchanged = Long.parseLong(value);
            }

            value = i.getSqlCount();
            planChangeValue = i.getPlanChangeCount();

            if( value != null && value.length() > 0 && planChangeValue != null && planChangeValue.length() > 0)
            {
                new_planunchanged = Long.parseLong(value) - Long.parseLong(planChangeValue);
            }

        }

	ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());

        if( m_isDBReplay)
        {
            Object[][] data = {
                { rb.getString("IMPROVED"),    new Long(improved_planchanged),   new Long(improved_planunchanged), new Long(improved_error)   },
		{ rb.getString("REGRESSED"),   new Long(regressed_planchanged),  new Long(regressed_planunchanged), new Long(regressed_error)  },
                { rb.getString("UNCHANGED"),   new Long(unchanged_planchanged),  new Long(unchanged_planunchanged), new Long(unchanged_error)  },
		{ rb.getString("MISSING"), new Long(missing_planchanged), new Long(missing_planunchanged), new Long(missing_error)  },
                { rb.getString("NEW"), new Long(new_planchanged), new Long(new_planunchanged), new Long(new_error)  }
                };
            m_SQLStmtCountDS = new SimpleChartDataSource(data);
        }
        else
        {

           Object[][] data = {
                { rb.getString("IMPROVED"),    new Long(improved_planchanged),   new Long(improved_planunchanged), new Long(improved_error)   },
		{ rb.getString("REGRESSED"),   new Long(regressed_planchanged),  new Long(regressed_planunchanged), new Long(regressed_error)  },
                { rb.getString("UNCHANGED"),   new Long(unchanged_planchanged),  new Long(unchanged_planunchanged), new Long(unchanged_error)  }
                };
            m_SQLStmtCountDS = new SimpleChartDataSource(data);
        }
	// Legend entries link to the lists of all plan-changed and all plan-unchanged statements.
	EmChartImageMapItem[] imageMap = {
		new EmChartImageMapItem(rb.getString("PLAN_CHANGED_STMT"), getShowSQLStmtURL(PLANCHANGED)),
		new EmChartImageMapItem(rb.getString("PLAN_UNCHANGED_STMT"), getShowSQLStmtURL(PLANUNCHANGED))
	};

        if( m_isDBReplay)
        {
               // For the missing and new rows both cells use the plan-unchanged count and the same
               // link to the whole MISSING or NEW list.
               EmChartImageMapItem[][] map = {
                { new EmChartImageMapItem(rb.getString("IMPROVED_PLAN_CHANGED_STMT")+" ("+getFormattedLong(improved_planchanged)+")", getShowSQLStmtURL(IMPROVED_PLANCHANGED)),
                  new EmChartImageMapItem(rb.getString("IMPROVED_PLAN_UNCHANGED_STMT")+" ("+getFormattedLong(improved_planunchanged)+")", getShowSQLStmtURL(IMPROVED_PLANUNCHANGED))
	        },
                { new EmChartImageMapItem(rb.getString("REGRESSED_PLAN_CHANGED_STMT")+" ("+getFormattedLong(regressed_planchanged)+")", getShowSQLStmtURL(REGRESSED_PLANCHANGED)),
		  new EmChartImageMapItem(rb.getString("REGRESSED_PLAN_UNCHANGED_STMT")+" ("+getFormattedLong(regressed_planunchanged)+")", getShowSQLStmtURL(REGRESSED_PLANUNCHANGED))
	        },
                { new EmChartImageMapItem(rb.getString("UNCHANGED_PLAN_CHANGED_STMT")+" ("+getFormattedLong(unchanged_planchanged)+")", getShowSQLStmtURL(UNCHANGED_PLANCHANGED)),
		  new EmChartImageMapItem(rb.getString("UNCHANGED_PLAN_UNCHANGED_STMT")+" ("+getFormattedLong(unchanged_planunchanged)+")", getShowSQLStmtURL(UNCHANGED_PLANUNCHANGED))
	        },
                { new EmChartImageMapItem(rb.getString("MISSING_STMT")+" ("+getFormattedLong(missing_planunchanged)+")", getShowSQLStmtURL(MISSING)),
	          new EmChartImageMapItem(rb.getString("MISSING_STMT")+" ("+getFormattedLong(missing_planunchanged)+")", getShowSQLStmtURL(MISSING))
	        },
                { new EmChartImageMapItem(rb.getString("NEW_STMT")+" ("+getFormattedLong(new_planunchanged)+")", getShowSQLStmtURL(NEW)),
	          new EmChartImageMapItem(rb.getString("NEW_STMT")+" ("+getFormattedLong(new_planunchanged)+")", getShowSQLStmtURL(NEW))
	        }
            };
            m_SQLStmtCountImageMapDS = new EmChartImageMapDataSource(map);
        }
        else {

           EmChartImageMapItem[][] map = {
                { new EmChartImageMapItem(rb.getString("IMPROVED_PLAN_CHANGED_STMT")+" ("+getFormattedLong(improved_planchanged)+")", getShowSQLStmtURL(IMPROVED_PLANCHANGED)),
                  new EmChartImageMapItem(rb.getString("IMPROVED_PLAN_UNCHANGED_STMT")+" ("+getFormattedLong(improved_planunchanged)+")", getShowSQLStmtURL(IMPROVED_PLANUNCHANGED))
	        },
                { new EmChartImageMapItem(rb.getString("REGRESSED_PLAN_CHANGED_STMT")+" ("+getFormattedLong(regressed_planchanged)+")", getShowSQLStmtURL(REGRESSED_PLANCHANGED)),
		  new EmChartImageMapItem(rb.getString("REGRESSED_PLAN_UNCHANGED_STMT")+" ("+getFormattedLong(regressed_planunchanged)+")", getShowSQLStmtURL(REGRESSED_PLANUNCHANGED))
	        },
                { new EmChartImageMapItem(rb.getString("UNCHANGED_PLAN_CHANGED_STMT")+" ("+getFormattedLong(unchanged_planchanged)+")", getShowSQLStmtURL(UNCHANGED_PLANCHANGED)),
		  new EmChartImageMapItem(rb.getString("UNCHANGED_PLAN_UNCHANGED_STMT")+" ("+getFormattedLong(unchanged_planunchanged)+")", getShowSQLStmtURL(UNCHANGED_PLANUNCHANGED))
	        }
            };
            m_SQLStmtCountImageMapDS = new EmChartImageMapDataSource(map);

        }

	m_SQLStmtCountImageMapDS.setLegendItems(imageMap);
    }


    /**
     * Appends the statement type to the showSQLStmts event URL, e.g. &SQLStmtType=5 for regressed
     * plan-changed statements.
     */
    private String getShowSQLStmtURL(int SQLStmtType)
    {
        return getURL(SPIAReport.SHOW_SQL_STMTS) + "&" + SQL_STMT_TYPE + "=" + SQLStmtType;
    }

    /**
     * Adds bucket id and range bounds as extra query parameters after the statement type.
     */
    private String getShowSQLStmtURL(int SQLStmtType, String bucketId, String min, String max)
    {
        return getShowSQLStmtURL(SQLStmtType) + "&" + BUCKET_ID + "=" + bucketId + "&" + MIN + "=" + min + "&" + MAX + "=" + max;
    }

    /**
     * Builds a link back to DEST_URL carrying task identity, target and event.
     * getAnalysisDescription and getComparisonName run for their side effects: the first may load
     * the report and the second may query the comparison name, and the fields they fill are what
     * get put. Hashtable rejects null values, so the checks also keep put from throwing.
     */
    private String getURL(String event)
    {
        Hashtable props = new Hashtable();
        props.put("SPIATaskName", m_analysisName);
        props.put("SPIATaskOwner", m_analysisOwner);

        if( getAnalysisDescription() != null )
        {
            props.put("SPIATaskDescription", m_analysisDescription);
        }

        if( getComparisonName() != null )
        {
            props.put("SPIAComparisonName", m_comparisonName);
        }

        props.put("target", getTargetName());
        props.put("type", getTargetType());
        props.put("event", event);

        return URLUtil.getURL(getContextPath() + DEST_URL, props);
    }


    public SimpleChartDataSource getSQLStmtCountDataSource()
    {
	return m_SQLStmtCountDS;
    }


    public EmChartImageMapDataSource getSQLStmtCountImageMap()
    {
	return m_SQLStmtCountImageMapDS;
    }


    /**
     * Formats CHANGE_IN with the localized comparison metric.
     */
    public String getSQLStmtCountXAxisLabel()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        Object [] args = {getComparisonMetric()};

        return MessageFormat.format(rb.getString("CHANGE_IN"), args);
    }

    // Human readable improvement impact
    public String getImprovementImpact()
    {
        // Math.round on a float gives an int, so 12.5 shows as 13% and -12.5 as -12%.
        return Math.round(m_improvementImpact) + "%";
    }

    /**
     * The icon follows the rounded value, so impacts from -0.5 up to but not including 0.5 show
     * the unchanged icon.
     */
    public String getImprovementImpactIcon()
    {
        String img = UNCHANGED_IMG;

        if( Math.round(m_improvementImpact) < 0 )
        {
            img = DECREASE_IMG;
        }
        else if( Math.round(m_improvementImpact) > 0 )
        {
            img = INCREASE_IMG;
        }

        return img;
    }

    private String getFormattedLong(long num)
    {
	// Applies locale grouping, e.g. 1234567 becomes 1,234,567 in an English locale.
	NumberFormat fmt = NumberFormat.getInstance(getLocale());
	return fmt.format(num);
    }

    public static String getFormattedFloat(float num, Locale l )
    {
        // Forces exactly three fraction digits: 2.5 gives 2.500 and 1.23456 gives 1.235.
        NumberFormat twoDigits = NumberFormat.getNumberInstance(l);

	twoDigits.setMaximumFractionDigits(3);
	twoDigits.setMinimumFractionDigits(3);

        return twoDigits.format(num);
    }


    private String getFormattedFloat(float num)
    {
       return getFormattedFloat(num, getLocale());
    }

    //return the format number with no decimal, useful for non elapsed time metric
    public static String getFormattedFloat0(float num, Locale l)
    {
	// Zero fraction digits with NumberFormat's default half-even rounding: 2.5 gives 2 and 3.5
	// gives 4.
	NumberFormat twoDigits = NumberFormat.getNumberInstance(l);
	twoDigits.setMaximumFractionDigits(0);
	twoDigits.setMinimumFractionDigits(0);
	return twoDigits.format(num);
    }


    private String getFormattedFloat0(float num)
    {
	return getFormattedFloat0(num, getLocale());
    }


    public static String getFormattedDouble(double val, Locale l )
    {
	// Double counterpart of getFormattedFloat with the same three fixed decimals; used for time
	// metrics and impact percentages.
	NumberFormat twoDigits = NumberFormat.getNumberInstance(l);
	twoDigits.setMaximumFractionDigits(3);
	twoDigits.setMinimumFractionDigits(3);
	return twoDigits.format(val);
    }


    private String getFormattedDouble(double val)
    {
	return getFormattedDouble(val, getLocale());
    }


    public static String getFormattedDouble0(double val, Locale l)
    {
	// Double counterpart of getFormattedFloat0; used for count metrics in charts and table rows.
	NumberFormat twoDigits = NumberFormat.getNumberInstance(l);
	twoDigits.setMaximumFractionDigits(0);
	twoDigits.setMinimumFractionDigits(0);
	return twoDigits.format(val);
    }


    private String getFormattedDouble0(double val)
    {
	return getFormattedDouble0(val, getLocale());
    }


    // Human readable regression impact
    public String getRegressionImpact()
    {
	// Same rounding as the improvement impact: the float is rounded to an int before the percent
	// sign is added.
	return Math.round(m_regressionImpact) + "%";
    }


    public String getRegressionImpactIcon()
    {
        String img = UNCHANGED_IMG;

        // Icon chosen by the sign of the rounded regression impact, so a small regression under
        // 0.5 shows unchanged.
        if (Math.round(m_regressionImpact) < 0)
        {
            img = DECREASE_IMG;
        }
        else if (Math.round(m_regressionImpact) > 0)
        {
            img = INCREASE_IMG;
        }

        return img;
    }

    // Human readable missing impact
    public String getMissingImpact()
    {
        // Stays 0% for reports that are not DB replay, since only replay loads the missing impact.
        return Math.round(m_missingImpact) + "%";
    }


    public String getMissingImpactIcon()
    {
        String img = UNCHANGED_IMG;

        if( Math.round(m_missingImpact) < 0 )
        {
            img = DECREASE_IMG;
        }
        else if( Math.round(m_missingImpact) > 0 )
        {
            img = INCREASE_IMG;
        }

        return img;
    }

    // Human readable new impact
    public String getNewImpact()
    {
        // Stays 0% for reports that are not DB replay, since only replay loads the new SQL impact.
        return Math.round(m_newImpact) + "%";
    }


    public String getNewImpactIcon()
    {
        String img = UNCHANGED_IMG;

        if( Math.round(m_newImpact) < 0 )
        {
            img = DECREASE_IMG;
        }
        else if( Math.round(m_newImpact) > 0 )
        {
            img = INCREASE_IMG;
        }

        return img;
    }


    // Human readable overall impact
    public String getOverallImpact()
    {
        // Read from the overall impact on the first load; an absent value leaves 0%.
        return Math.round(m_overallImpact) + "%";
    }


    public String getOverallImpactIcon()
    {
        String img = UNCHANGED_IMG;

        if( Math.round(m_overallImpact) < 0 )
        {
            img = DECREASE_IMG;
        }
        else if( Math.round(m_overallImpact) > 0 )
        {
            img = INCREASE_IMG;
        }

        return img;
    }


    public SimpleChartDataSource getProjectedWorkloadPerformanceDistributionDataSource()
    {
        return m_projectedWorkloadPerformanceDistributionDS;
    }


    public EmChartImageMapDataSource getProjectedWorkloadPerformanceDistributionImageMap()
    {
        return m_projectedWorkloadPerformanceDistributionImageMapDS;
    }


    public String getProjectedWorkloadPerformanceDistributionChartTitle()
    {
        // Wraps the projected-workload title in the DISTRIBUTION message.
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());

	Object [] args = {getProjectedWorkloadPerformanceChartTitleBase()};

	return MessageFormat.format(rb.getString("DISTRIBUTION"), args);
    }


    public String getProjectedWorkloadPerformanceDistributionYAxis()
    {
	// Appends SEC_UNIT only for time metrics; count metrics get the bare label.
	ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
	String metricType = m_report.getHead().getCompare().getMetric().getValue();
	return getMetricNLSName(metricType) + (isTimeMetric()?rb.getString("SEC_UNIT"):(new String())) ;
    }


    public String getDistributionChartXAxis()
    {
	// Formats PER_EXECUTION with the metric name and adds SEC_UNIT for time metrics.
	ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        String metricType = m_report.getHead().getCompare().getMetric().getValue();
	Object [] args = {getMetricNLSName(metricType)};
	return MessageFormat.format(rb.getString("PER_EXECUTION"), args) + (isTimeMetric()?rb.getString("SEC_UNIT"):new String());
    }


    public SimpleChartDataSource getSingleExecSQLStmtCountDistributionDataSource()
    {
        return m_singleExecSQLStmtCountDistributionDS;
    }


    public EmChartImageMapDataSource getSingleExecSQLStmtCountDistributionImageMap()
    {
        return m_singleExecSQLStmtCountDistributionImageMapDS;
    }


    /**
     * Reads run times, metric, statement count and time limit from the report head. A time_limit
     * of UNLIMITED is stored as -1, which getTimeLimit turns back into that text; any other value
     * must parse as a long, and a missing time_limit throws NullPointerException. getTrial1Name
     * and getTrial2Name call this again, reparsing each time, while initAnalyzedTrials builds its
     * list only once.
     */
    private void initOtherInfo()
	throws SQLException, ParseException
    {
        initAnalyzedTrials();
        m_startTime = ReportHandler.parseDateFromReport(m_report.getHead().getTask().getExecution().getPropertyValue("start"));
        m_endTime = ReportHandler.parseDateFromReport(m_report.getHead().getTask().getExecution().getPropertyValue("end"));
        m_comparisonMetric = m_report.getHead().getCompare().getMetric().getValue();
	m_SQLStmtCount = Long.parseLong(m_report.getHead().getSqlset().getPropertyValue("sql_count"));
        if (m_report.getHead().getTask().getExecution().getPropertyValue("time_limit").equals(UNLIMITED)) {
            m_timeLimit = -1 ;
        } else {
            m_timeLimit = Long.parseLong(m_report.getHead().getTask().getExecution().getPropertyValue("time_limit"));
        }
    }


    public String getStatus()
    {
        // Reads the task's status property from the report head; m_report must be loaded.
        return m_report.getHead().getTask().getPropertyValue("status");
    }


    public String getStartTime()
    {
        // m_startTime is set by initOtherInfo during the first report load.
        return NLSUtil.getFormattedDate(getLocale(), m_startTime);
    }


    public String getEndTime()
    {
        return NLSUtil.getFormattedDate(getLocale(), m_endTime);
    }


    public String getComparisonMetric()
    {
        return getMetricNLSName(m_comparisonMetric);
    }


    public String getComparisonMetricWithUnit()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
	return getMetricNLSName(m_comparisonMetric)+(isTimeMetric()?rb.getString("SEC_UNIT"):new String()) ;
    }


    public String getSQLStmtCount()
    {
        return getFormattedLong(m_SQLStmtCount);
    }


    public String getTimeLimit()
    {
	// A negative limit is the -1 that initOtherInfo stores for UNLIMITED, and returns that
	// constant text; otherwise the locale-formatted number.
	if( m_timeLimit < 0 )
	{
	    return UNLIMITED;
	}
	else
	{
	    return getFormattedLong(m_timeLimit);
	}
    }


    protected ArrayList getAnalyzedTrials()
    {
	// Rows of name, description, error count, created and last modified, with the before trial
	// first; null until initAnalyzedTrials runs.
	return m_analyzedTrials;
    }


    public void setShowOtherInfo(boolean showOtherInfo)
    {
        this.m_showOtherInfo = showOtherInfo;
    }


    public boolean getShowOtherInfo()
    {
        return m_showOtherInfo;
    }

    /**
     * Finds the tuning task recorded for the current comparison. The analysis task's ORA_EM_PARAM2
     * value is shredded into exec and task pairs, with UNUSED swapped for an empty map so xmltype
     * gets parseable XML. Owner and name are set only when the task text splits into at least two
     * tokens, and a second query then fetches its task_id. Without a match the fields keep their
     * prior values.
     */
    private void initTuningTask()
        throws SQLException
    {
	ResultSet rset = null;
	PreparedStatement stmt = null;

	try
	{
	    // <maps><map><exec>EXEC_NAME</exec><task>OWNER.TUNING_TASK</task></map></maps>
	    String query = "SELECT task_name FROM (select extractvalue(value(t), '/map/exec') exec_name, "
				+ "             extractvalue(value(t), '/map/task') task_name "
				+ "      from dba_advisor_parameters p, "
				+ "           table(xmlsequence(extract(xmltype(decode(p.parameter_value, '" + UNUSED + "', '<map></map>', p.parameter_value)), '/maps/map'))) t "
				+ "           where task_name = ? and owner = ? "
				+ "                 and parameter_name = 'ORA_EM_PARAM2') WHERE exec_name = ?";

	    stmt = getConnection().prepareStatement(query);
	    stmt.setString(1, BeanUtils.prepForSQL(getAnalysisName()));
	    stmt.setString(2, BeanUtils.prepForSQL(getAnalysisOwner()));
	    stmt.setString(3, getComparisonName());

	    rset = stmt.executeQuery();

	    if( rset.next() )
	    {
		// E.g. OWNER1.TUNE_CMP1 gives owner OWNER1 and name TUNE_CMP1; a value without a dot
		// yields one token and is ignored, and with more dots only the first two segments are
		// used.
		StringTokenizer st = new StringTokenizer(rset.getString(1), ".");

		if( st.countTokens() > 1 )
		{
		    m_tuningTaskOwner = st.nextToken().trim();
		    m_tuningTaskName = st.nextToken().trim();
		}
	    }
	}
	finally
	{
	    JDBCUtil.close(stmt, rset);
	}

	if( m_tuningTaskName != null && m_tuningTaskName.length() > 0 )
	{
	    try
	    {
		String query = "SELECT task_id FROM dba_advisor_tasks WHERE task_name = ? and owner = ?";

		stmt = getConnection().prepareStatement(query);
		// The owner and name are bound exactly as they came from the stored text.
		stmt.setString(1, m_tuningTaskName);
		stmt.setString(2, m_tuningTaskOwner);

		rset = stmt.executeQuery();

		if( rset.next() )
		{
		    m_tuningTaskId = rset.getInt(1);
		}
	    }
	    finally
	    {
		JDBCUtil.close(stmt, rset);
	    }
	}
    }


    public boolean getHasTuningTask()
	throws SQLException
    {
	// Runs the lookup on every call, so a task created since the last call is found; it needs a
	// resolvable comparison name.
	initTuningTask();

	return m_tuningTaskName != null && m_tuningTaskName.length() > 0;
    }


    public String getTuningTaskURL()
    {
        // Opens the SQL tuning result page by task_id, which is -1 until initTuningTask finds a
        // task.
        Hashtable props = new Hashtable();

	props.put("event", "view_result");
        props.put("task_id", Integer.toString(m_tuningTaskId));
	props.put("target", getTargetName());
	props.put("type", getTargetType());

        return URLUtil.getURL(getContextPath() + "/console/database/instance/sqltune",  props);
    }


    public String getFullTuningTaskNameForDisplay()
    {
        // Concatenation renders a missing owner or name as the text null.
        return m_tuningTaskOwner + "." + m_tuningTaskName;
    }

    /**
     * Uses the database's appendChildXML to add newVal as a child of the root element of oldVal
     * and returns the serialized XML, or null when no row comes back; both strings must be
     * well-formed XML or the query raises SQLException.
     */
    public String appendChildXML(String oldVal, String newVal)
	throws SQLException
    {
	ResultSet rset = null;
	PreparedStatement stmt = null;

	String result = null;

	try
	{
	    String query = "SELECT appendChildXML(xmltype(?), '/*', xmltype(?)).getstringval() FROM dual";

	    stmt = getConnection().prepareStatement(query);
	    stmt.setString(1, oldVal);
	    stmt.setString(2, newVal);

	    rset = stmt.executeQuery();

	    if( rset.next() )
	    {
		result = rset.getString(1);
	    }
	}
	finally
	{
	    JDBCUtil.close(stmt, rset);
	}

	return result;
    }


    public String constructTuningTasksParam(String oldVal, String tuningTaskName, String tuningTaskOwner)
	throws SQLException
    {
	// Builds one map entry pairing the current comparison with OWNER.TASK. With no stored value
	// (null, empty or UNUSED) it starts a new maps root; otherwise the database appends the entry
	// to the existing root, so earlier comparisons keep their entries.
	String newVal = "<map><exec>" + getComparisonName() + "</exec><task>" + tuningTaskOwner + "." + tuningTaskName + "</task></map>";

	if( oldVal == null || UNUSED.equals(oldVal) || oldVal.length() == 0 )
	{
	    newVal = "<maps>" + newVal + "</maps>";
	}
	else
	{
	    newVal = appendChildXML(oldVal, newVal);
	}

	return newVal;
    }


    /**
     * Returns the current ORA_EM_PARAM2 value for the analysis task, or null when the parameter
     * row is absent.
     */
    public String getTuningTasksParam()
	throws SQLException
    {
	ResultSet rset = null;
	PreparedStatement stmt = null;
	String param = null;

	try
	{
	    String query = "SELECT parameter_value from dba_advisor_parameters WHERE task_name = ? and owner = ? and parameter_name = 'ORA_EM_PARAM2'";

	    stmt = getConnection().prepareStatement(query);
	    stmt.setString(1, BeanUtils.prepForSQL(getAnalysisName()));
	    stmt.setString(2, BeanUtils.prepForSQL(getAnalysisOwner()));

	    rset = stmt.executeQuery();

	    if( rset.next() )
	    {
		param = rset.getString(1);
	    }
	}
	finally
	{
	    JDBCUtil.close(stmt, rset);
	}

	return param;
    }


    /**
     * Creates a SQL tuning task over the report's SQL tuning set, filtered to one sql_id or to
     * statements chosen by a subquery over the comparison's advisor objects, and sets
     * DAYS_TO_EXPIRE to UNLIMITED. Only the set-wide form also records the task in ORA_EM_PARAM2,
     * where initTuningTask finds it; a single-statement task is not recorded there. The single-SQL
     * block has 7 placeholders and the other 9, and the running index absorbs the difference.
     */
    public String createTuningTask(String tuningTaskName, String tuningTaskDescription, String sqlId)
	throws SQLException
    {

        CallableStatement sqlStmt = null;
        try
        {
	    if( sqlId != null )
	    {
		    sqlStmt = getConnection().prepareCall(
		      "BEGIN ? := dbms_sqltune.create_tuning_task(sqlset_name => ?, sqlset_owner => ?, basic_filter => ?, task_name => ?, description => ?); dbms_advisor.set_task_parameter(?, 'DAYS_TO_EXPIRE', '" + UNLIMITED + "'); END;"
                        );
	    }
	    else
	    {
                // also record the tuning task against the comparison in the analysis task's ORA_EM_PARAM2 parameter
                sqlStmt = getConnection().prepareCall(
                       "BEGIN ? := dbms_sqltune.create_tuning_task(sqlset_name => ?, sqlset_owner => ?, basic_filter => ?, task_name => ?, description => ?); dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM2', value => ?); dbms_advisor.set_task_parameter(?, 'DAYS_TO_EXPIRE', '" + UNLIMITED + "'); END;"
		);
            }
           int index = 1;
           sqlStmt.registerOutParameter(index++, Types.VARCHAR);
           sqlStmt.setString(index++, m_STSFromReport.getName() );
           sqlStmt.setString(index++, m_STSFromReport.getOwner() );
           StringBuffer basicFilter = new StringBuffer();
           // The single-statement filter doubles quotes in sqlId, e.g. ab'c becomes SQL_ID =
           // 'ab''c'.
           if (sqlId != null)
              basicFilter.append( "SQL_ID = '" + sqlId.replace("'", "''") + "'" );
           else
	   {
                basicFilter.append("SQL_ID IN (");
                basicFilter.append("select attr1 sql_id from dba_advisor_objects o ");
                basicFilter.append("where o.owner = '");
                basicFilter.append(BeanUtils.prepForSQL(getAnalysisOwner()));
                basicFilter.append("'");
                basicFilter.append(" and o.task_name = '");
                basicFilter.append(BeanUtils.prepForSQL(getAnalysisName()));
                basicFilter.append("'");
                basicFilter.append(" and o.execution_name = '");
                basicFilter.append(escapeLiteral(getComparisonName()));
                basicFilter.append("'");
                basicFilter.append(" and o.type = 'SQL'");
		basicFilter.append(" and bitand(o.attr7,2) = 2)");
	   }

           sqlStmt.setString(index++, basicFilter.toString());
           sqlStmt.setString(index++, BeanUtils.prepForSQL( tuningTaskName ) );
           sqlStmt.setString(index++, tuningTaskDescription );
           if (sqlId == null )
	   {
                sqlStmt.setString(index++, BeanUtils.prepForSQL(getAnalysisName()) );
                // The new map value combines the parameter read now with an entry owned by the
                // connected user in upper case.
                sqlStmt.setString(index++, constructTuningTasksParam(getTuningTasksParam(),BeanUtils.prepForSQL(tuningTaskName),getConnection().getUsername().toUpperCase() ));
           }
           sqlStmt.setString(index++, BeanUtils.prepForSQL( tuningTaskName ) );
           sqlStmt.execute();
           // create_tuning_task returns the name it used, and that name replaces the one passed
           // in.
           tuningTaskName = sqlStmt.getString(1);
        }
        finally
        {
           JDBCUtil.close(sqlStmt);
        }

        return tuningTaskName;
    }


       // Task execution
    private void executeTask(String startDate, String tuningTaskName)
	throws SQLException
    {
        // Creates and enables a PL/SQL scheduler job named ADV_ plus the task name that runs
        // execute_tuning_task. start_date is left out for sysdate, so the enabled job gets no
        // explicit start; otherwise the given timestamp expression is written into the block text.
        // Job name and action are bound, and the task name inside the action has its quotes
        // doubled.
        String jobName = "ADV_" + tuningTaskName;
        String action = "begin dbms_sqltune.execute_tuning_task('" + escapeLiteral(tuningTaskName) +  "'); end;";

        StringBuffer sql = new StringBuffer();

	sql.append("begin ");
        sql.append("DBMS_SCHEDULER.CREATE_JOB(");
        sql.append("job_name => ?, ");
        sql.append("job_type => 'PLSQL_BLOCK', ");
        sql.append("job_action => ?, ");
	if (!startDate.equals("sysdate"))
	{
            sql.append("start_date => " + startDate + ", ");
	}
	sql.append("enabled => TRUE); ");
        sql.append("end;");


        PreparedStatement sqlStmt = null;

        try
        {
           sqlStmt = getConnection().prepareStatement( sql.toString());

           sqlStmt.setString( 1, jobName);
           sqlStmt.setString( 2, action);

           sqlStmt.execute();
        }
        finally
        {
           JDBCUtil.close(sqlStmt);
        }
    }



    public void executeTask(ScheduleBean schedule, String tuningTaskName) throws SQLException
    {
       // A schedule of type now becomes sysdate; any other type uses the schedule's TIMESTAMP WITH
       // TIME ZONE string.
       String startDate;
       if (schedule.getScheduleTypeSB().equals("now")) {
           startDate = "sysdate";
       } else {
          startDate = schedule.getStartTIMESTAMPTZStr();
       }
       executeTask(startDate, tuningTaskName);
    }


    public String scheduleTuningTask(String tuningTaskName, String tuningTaskDescription, oracle.sysman.emSDK.sch.ScheduleBean schedule, String sqlId)
        throws SQLException
    {
        // Defaults the name: a set-wide task is TUNE_ plus the comparison name, a single-statement
        // task TUNE_ plus the millisecond clock. Creation happens before scheduling, so a failed
        // create schedules nothing while a failed schedule leaves the task created.
        if( tuningTaskName == null || tuningTaskName.length() == 0 )
        {
	    tuningTaskName = (sqlId == null) ? (TUNE + getComparisonName()) : (TUNE + String.valueOf(System.currentTimeMillis()));
        }

        tuningTaskName = createTuningTask(tuningTaskName, tuningTaskDescription, sqlId);
	executeTask(schedule, tuningTaskName);
	return tuningTaskName;
    }


    public String scheduleTuningTask(String tuningTaskName, String tuningTaskDescription, oracle.sysman.emSDK.sch.ScheduleBean schedule)
        throws SQLException
    {
       // Set-wide form: passes a null sqlId, so the task covers the comparison's selected
       // statements and is recorded in ORA_EM_PARAM2.
       return scheduleTuningTask(tuningTaskName, tuningTaskDescription, schedule, null);
    }


    public int getSQLStmtMinValue()
    {
        return 1; // start from 1 instead of 0
    }


    public int getSQLStmtMaxValue()
    {
        // Upper bound of the paging control from the list; m_SQLStmtDataList exists only after
        // initSQLStmtData has run.
        return m_SQLStmtDataList.getMax();
    }


    public int getSQLStmtValue()
    {
        return m_SQLStmtValue;
    }


    public void setSQLStmtValue(int v)
    {
        // Stores the 1-based position and moves the list's 0-based start to match, e.g. value 26
        // starts at item 25, the first row of the second 25-row block.
        m_SQLStmtValue = v;
        m_SQLStmtDataList.setStart(m_SQLStmtValue - 1);
    }


    public int getSQLStmtBlockSize()
    {
        return BLOCK_SIZE;
    }


    public DataObjectList getSQLStmtData()
    {
        // Re-applies the start on every read because initSQLStmtData replaces the list and resets
        // m_SQLStmtValue to 1.
        m_SQLStmtDataList.setStart(m_SQLStmtValue - 1);

        return m_SQLStmtDataList;
    }


    /**
     * Creates a scheduler job, defaulting its name to SPM_ plus the millisecond clock, whose
     * action is the PL/SQL from getScheduleAction. Binds follow createScheduleJob's text:
     * job_name, comments, job_action. The action reads the report and may query through the bean's
     * own connection, while the job is created on conn; a ParseException is logged and the job
     * name is returned in both cases.
     */
    public String createSQLPlanBaselinFromSTS(EMConnection conn, ScheduleBean schedule, String jobName, String jobDesc) throws SQLException {

          if ( jobName == null || jobName.length() == 0 )
                  jobName = "SPM_" + String.valueOf(System.currentTimeMillis());

          //create baseline capture job
          PreparedStatement stmt = null;
          try{
                  String action = getScheduleAction();
                  stmt = conn.prepareStatement(createScheduleJob(schedule, jobName, jobDesc));
                  stmt.setString(1, jobName);
                  stmt.setString(2, jobDesc);
                  stmt.setString(3, action);
                  stmt.execute();
          }catch(ParseException pe){
                  s_log.error("EMSPA:createSQLPlanBaselinFromSTS error encountered for jobName:"+jobName+" error msg:"+pe.getMessage()+", exception:",pe);
          }finally{
                  JDBCUtil.close(stmt);
          }
          return jobName;
    }


    //dynamically construct a scheduler job for the specified schedule
    private String createScheduleJob(ScheduleBean schedule, String jobName, String jobDesc) throws SQLException, ParseException {
        // auto_drop FALSE keeps the job definition after it runs, and job_class names the default
        // class double-quoted inside the PL/SQL literal; start_date follows the same sysdate rule
        // as executeTask.
        String startDate = schedule.getScheduleTypeSB().equals("now") ? "sysdate" : schedule.getStartTIMESTAMPTZStr();

        StringBuffer sql = new StringBuffer();
        sql.append("begin ");
        sql.append("DBMS_SCHEDULER.CREATE_JOB(");
        sql.append("job_name => ?, ");
        sql.append("comments => ?, ");
        sql.append("job_type => 'PLSQL_BLOCK' ");
        sql.append(", job_action => ?, ");
        sql.append("job_class => '\"DEFAULT_JOB_CLASS\"'");
        if (!startDate.equals("sysdate"))
        {
                sql.append(", start_date => " + startDate);
        }

        sql.append(", auto_drop => FALSE");
        sql.append(", enabled => TRUE); ");
        sql.append("end;");
        return sql.toString();
    }


    //PL/SQL block that loads the first trial's plans of the regressed, plan-changed SQL into SQL plan baselines
    //through a temporary SQL tuning set
    private String getScheduleAction() throws SQLException, ParseException {

            // The temporary set name ends in the yyyyMMdd_HHmmss stamp of the moment the action is
            // built, so two actions built in the same second share a name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String today = sdf.format(new Date());

            StringBuffer sql = new StringBuffer();

            // The block creates the temporary set, opens a cursor of sqlset_row values carrying
            // text, parsing schema and a collected plan from dba_advisor_sqlplans for trial 1,
            // loads the set with MERGE, turns it into baselines with
            // DBMS_SPM.LOAD_PLANS_FROM_SQLSET, and drops the set.
            sql.append("DECLARE\n");
            sql.append("sts_cur sys_refcursor; cnt number;\n");
            sql.append("BEGIN \n");
            sql.append("dbms_sqltune.create_sqlset('temp_sts_"+today+"', 'created to load spm'); \n");
            sql.append("open sts_cur for \n");
            sql.append("SELECT sqlset_row (sql_text => t.sql_text," +
                       "parsing_schema_name => t.parsing_schema," +
                       "sql_plan => t.sql_plan) "+
                       " FROM \n");

            sql.append("(SELECT o.attr3 parsing_schema,s.sql_text,\n");
            sql.append("(select CAST(COLLECT\n");
            sql.append("(sql_plan_row_type(statement_id,plan_id,timestamp,remarks,operation,options,object_node,object_owner,object_name,\n");
            sql.append("object_alias,object_instance,object_type,optimizer,search_columns,id,parent_id,depth,position,cost,\n");
            sql.append("cardinality,bytes,other_tag,partition_start,partition_stop,partition_id,distribution,cpu_cost,\n");
            sql.append("io_cost,temp_space,access_predicates,filter_predicates,projection,time,qblock_name,other_xml))\n");
            sql.append("AS SQL_PLAN_TABLE_TYPE)\n");
            sql.append("from dba_advisor_sqlplans p\n");
            sql.append("where o.task_name = p.task_name AND  o.execution_name = p.execution_name AND \n");
            sql.append("o.object_id = p.object_id AND p.id = 1) sql_plan\n");
            sql.append("FROM  dba_advisor_objects o, dba_hist_sqltext s \n");
            sql.append("WHERE o.task_name = '"+BeanUtils.prepForSQL(getAnalysisName())+"' AND \n");
            sql.append("o.execution_name = '"+escapeLiteral(getTrial1Name())+"' AND \n");
            sql.append("o.type = 'SQL' AND o.attr1 = s.sql_id AND \n");
            // Matches SQL text only in the current database's workload history by pinning s.dbid
            // to the dbid from v$database.
            sql.append("s.dbid = (select max(d.dbid) from v$database d) AND \n");
            // The IN list takes statements of the comparison execution whose attr7 passes both
            // bitand tests, while the outer rows take their plans from the first trial's
            // execution.
            sql.append("o.attr1 IN (select c.attr1 \n");
            sql.append("from dba_advisor_objects c \n");
            sql.append("where c.task_name = '"+BeanUtils.prepForSQL(getAnalysisName())+"' AND c.execution_name = '"+escapeLiteral(getComparisonName())+"' AND \n");
            sql.append("c.type = 'SQL' AND bitand(c.attr7,2) = 2 AND bitand(c.attr7, 8) = 8)) t; \n");
            sql.append("dbms_sqltune.load_sqlset(sqlset_name => 'temp_sts_"+today+"', populate_cursor => sts_cur, \n");
            sql.append("load_option => 'MERGE',update_option => 'ACCUMULATE',update_attributes => 'ALL'); \n");
            sql.append("cnt:=DBMS_SPM.LOAD_PLANS_FROM_SQLSET( sqlset_name=>'temp_sts_"+today+"'); \n");
            sql.append("dbms_sqltune.drop_sqlset('temp_sts_"+today+"'); \n");
            sql.append("END;\n");

            return sql.toString();
     }


    // doubles single quotes so the value can be placed inside a SQL string literal
    private static String escapeLiteral(String value)
    {
        // Doubles each single quote, e.g. it's becomes it''s; null stays null, which string
        // concatenation then renders as null.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Maps the page's statement type to the report section it needs, loads that section, then
     * builds the paged table rows. Plan-split subtypes share their parent's section and are
     * filtered here on the plan-change column; bucket types and unknown values keep the current
     * section. The list and paging position are replaced on each call.
     */
    public void initSQLStmtData()
	throws SQLException, SAXException, IOException, ParseException
    {
	int sqlFlag = m_currentSqlFlag;

	switch( m_SQLStmtType )
	{
	    case ALL:
		sqlFlag = OVERALL_SQL;
		break;
	    case IMPROVED:
	    case IMPROVED_PLANCHANGED:
	    case IMPROVED_PLANUNCHANGED:
		sqlFlag = IMPROVED_SQL;
		break;
	    case REGRESSED:
	    case REGRESSED_PLANCHANGED:
	    case REGRESSED_PLANUNCHANGED:
		sqlFlag = REGRESSED_SQL;
		break;
	    case UNCHANGED_PLANCHANGED:
	    case UNCHANGED_PLANUNCHANGED:
		sqlFlag = UNCHANGED_SQL;
		break;
	    case PLANCHANGED:
		sqlFlag = PLANCHANGED_SQL;
		break;
	    case PLANUNCHANGED:
		sqlFlag = PLANUNCHANGED_SQL;
		break;
	    case TOP_10:
		sqlFlag = FRONT_SQL;
		break;
            case MISSING:
		sqlFlag = MISSING_SQL;
		break;
            case NEW:
		sqlFlag = NEW_SQL;
		break;
	    default:
		break;
	}

        // getSQLStmts compares against m_currentSqlFlag, so it must run before the flag is
        // updated, or the cached rows of the previous section would be returned.
        initOverallResult(sqlFlag);

	ArrayList SQLStmts = getSQLStmts(sqlFlag);
	m_currentSqlFlag = sqlFlag;

        int rowNum = SQLStmts.size();

        Object [] SQLStmt = null;
        DictionaryData row = null;
        String sImpact = null;

	m_SQLStmtDataList = new GenDataObjectList();
        m_SQLStmtValue = 1;
        m_SQLStmtDataList.setBlockSize(BLOCK_SIZE);

	for( int i = 0; i < rowNum; i++ )
	{
	    SQLStmt = (Object [])SQLStmts.get(i);

            String planChanged = (String)SQLStmt[PLAN_CHANGED];

            // Anything other than Y or y counts as unchanged; a null plan-change value throws
            // NullPointerException.
            boolean bPlanChanged = planChanged.equalsIgnoreCase("Y") ? true : false;
	    boolean bToAdd = true;

	    // Only the six plan-split subtypes filter; every other type keeps all rows.
	    switch(m_SQLStmtType)
	    {
		case IMPROVED_PLANCHANGED:
		    bToAdd = bPlanChanged ? true : false;
		    break;
		case IMPROVED_PLANUNCHANGED:
		    bToAdd = !bPlanChanged ? true : false;
		    break;
		case REGRESSED_PLANCHANGED:
		    bToAdd = bPlanChanged ? true : false;
		    break;
		case REGRESSED_PLANUNCHANGED:
		    bToAdd = !bPlanChanged ? true : false;
		    break;
		case UNCHANGED_PLANCHANGED:
		    bToAdd = bPlanChanged ? true : false;
		    break;
		case UNCHANGED_PLANUNCHANGED:
		    bToAdd = !bPlanChanged ? true : false;
		    break;
		default:
		    break;
	    }

	    if(bToAdd)
	    {
		// Each row links to showDetail with the statement's sql_id and object id plus the current
		// filter: type, bucket and range.
		row = new DictionaryData();

		Hashtable props = new Hashtable();
		props.put("sql_id", SQLStmt[SQL_ID]);
                props.put(OBJ_ID ,SQLStmt[OBJECT_ID]);
		props.put("SPIATaskName", m_analysisName);
		props.put("SPIATaskOwner", m_analysisOwner);

		if( getAnalysisDescription() != null )
		{
		    props.put("SPIATaskDescription", m_analysisDescription);
		}

		if( getComparisonName() != null )
		{
		    props.put("SPIAComparisonName", m_comparisonName);
		}
		props.put(SQL_STMT_TYPE, Integer.toString(m_SQLStmtType));
		if( m_bucketId != null )
		{
		    props.put(BUCKET_ID, m_bucketId);
		}
		if( m_min != null )
		{
		    props.put(MIN, m_min);
		}
		if( m_max != null )
		{
		    props.put(MAX, m_max);
		}

		props.put("target", getTargetName());
		props.put("type", getTargetType());
		props.put("event", "showDetail");

		String sqlURL = URLUtil.getURL(getContextPath() + SPIAReport.DEST_URL,  props);

		row.put("sqlURL", sqlURL);

		row.put(m_SQLStmtTableColIDs[STATUS], SQLStmt[STATUS]);
		row.put(m_SQLStmtTableColIDs[SQL_ID], SQLStmt[SQL_ID]);
		row.put(m_SQLStmtTableColIDs[EXECUTIONS], getFormattedLong(Long.parseLong((String)SQLStmt[EXECUTIONS])));
		row.put(m_SQLStmtTableColIDs[NET_IMPACT_ON_WORKLOAD_PCT], getFormattedDouble(Double.parseDouble((String)SQLStmt[NET_IMPACT_ON_WORKLOAD_PCT])));
		// Before and after values are NaN when absent from the XML and render as -; otherwise
		// three decimals for time metrics and none for counts.
		Double before = (Double)SQLStmt[VALUE_BEFORE];
		row.put(m_SQLStmtTableColIDs[VALUE_BEFORE], before.isNaN()?"-":(isTimeMetric()?getFormattedDouble(before.doubleValue()):getFormattedDouble0(before.doubleValue())));
		Double after = (Double)SQLStmt[VALUE_AFTER];
		row.put(m_SQLStmtTableColIDs[VALUE_AFTER], after.isNaN()?"-":(isTimeMetric()?getFormattedDouble(after.doubleValue()):getFormattedDouble0(after.doubleValue())));

		sImpact = (String)SQLStmt[NET_IMPACT_ON_SQL_PCT];
		// An empty per-SQL impact shows - as well, whereas the workload impact above is parsed
		// unconditionally, so a missing or empty one throws.
		row.put(m_SQLStmtTableColIDs[NET_IMPACT_ON_SQL_PCT], (sImpact == null || sImpact.length() == 0) ? "-" : getFormattedDouble(Double.parseDouble(sImpact)));

		// The plan column is left out of the row when getShowPlanChangedCol is false.
		if( getShowPlanChangedCol() )
		{
		    row.put(m_SQLStmtTableColIDs[PLAN_CHANGED], ((String)SQLStmt[PLAN_CHANGED]).toUpperCase());
		}

		m_SQLStmtDataList.addItem(row);
	    }
        }
    }


    /**
     * Bucket bounds are half-open (min, max], except a bucket starting at 0 also includes 0: with
     * min 0 and max 10 both 0 and 10 qualify, with min 10 and max 20 the value 10 is excluded.
     */
    private boolean isInBucket(Double sValue)
    {
	double value = sValue.doubleValue();
	double min = Double.parseDouble(m_min);
	double max = Double.parseDouble(m_max);

	if( min == 0 )
	{
	    return value >= min && value <= max;
	}
	else
	{
	    return value > min && value <= max;
	}
    }


    //array of SQL STATEMENT object, one SQL statement per element in array and its data is per column
    private ArrayList getSQLStmts(int SqlFlag)
    {
	// Rebuilt only when nothing is cached or the section changed, relying on m_currentSqlFlag
	// still naming the previous section.
	if( m_SQLStmts == null || SqlFlag != m_currentSqlFlag )
	{
            m_SQLStmts = new ArrayList();

	    ArrayList stmts = m_report.getSummary().getStatements().getObjects();
	    Iterator itr = stmts.iterator();

	    while(itr.hasNext())
	    {

		oracle.sysman.emo.perf.bean.spia.xml.Object stmt = (oracle.sysman.emo.perf.bean.spia.xml.Object)itr.next();
		String id = stmt.getId();
                String sqlId = stmt.getSqlId();

		// Statements that also appear in the summary's error list are skipped, so errored SQL
		// never shows in these tables.
		if( m_report.getSummary().getErrors() != null && m_report.getSummary().getErrors().getErrorBySqlId( sqlId ) != null ) {
		    continue;
		}

                //a missing value becomes NaN, shown as "-"
                double beforeValue = (stmt.getStat().getB().getValue() == null || stmt.getStat().getB().getValue().equals("")) ? Double.NaN : Double.parseDouble(stmt.getStat().getB().getValue());
                // Same scaling as the workload totals: time metrics are divided by 1,000,000 on
                // 11.2 and later and by 1,000 before.
                if ( getConnection().isVersionEqualOrHigher("11.2.0.0.0") )
                    beforeValue = (beforeValue != Double.NaN && isTimeMetric())?beforeValue/(1000*1000):beforeValue;
                else
                    beforeValue = (beforeValue != Double.NaN && isTimeMetric())?beforeValue/1000:beforeValue;
		double afterValue = (stmt.getStat().getA().getValue() == null || stmt.getStat().getA().getValue().equals("")) ? Double.NaN : Double.parseDouble(stmt.getStat().getA().getValue());
                if ( getConnection().isVersionEqualOrHigher("11.2.0.0.0") )
                    afterValue = (afterValue != Double.NaN && isTimeMetric())?afterValue/(1000*1000):afterValue;
                else
                    afterValue = (afterValue != Double.NaN && isTimeMetric())?afterValue/1000:afterValue;

		//determine if SQL statement's performance is improved, unchanged, or regressed
                String perf = stmt.getPerf();
                // An explicit perf sign wins: - gives the decrease icon, + the increase icon,
                // anything else unchanged. Without one the sign of the workload impact decides,
                // e.g. -3.2 gives decrease.
                String img = UNCHANGED_IMG;
                if (perf == null || perf.equals(""))
                {
                     double impactPct = Double.parseDouble(stmt.getStat().getWImp()); //get workload impact percentage
                     if (impactPct < 0)
                       img = DECREASE_IMG;
                     else if (impactPct > 0)
                       img = INCREASE_IMG;
                }
                else
                {
                   if (perf.equals("-"))
                     img = DECREASE_IMG;
                   else if (perf.equals("+"))
                     img = INCREASE_IMG;
                }

		// Element order must match the index constants STATUS through OBJECT_ID; the executions
		// slot holds the constant text 0.
		Object [] SQLStmt = {
                                       img,
                                       stmt.getSqlId(), //sql_id
                            	       "0",
                            	       stmt.getStat().getWImp(), //net impact on workload
                            	       new Double(beforeValue),
                            	       new Double(afterValue),
                            	       stmt.getStat().getSImp(),  //net impact on SQL
                            	       stmt.getPlanChange(), //plan changed (Y or N)
                                       id         //object_id
                                     };

		m_SQLStmts.add(SQLStmt);

	    }
        }
        return m_SQLStmts;
    }


    public void setSourceURL( String sourceURL )
    {
        this.m_sourceURL = sourceURL;
    }



    public void setSourceLabel( String sourceLabel )
    {
        this.m_sourceLabel = sourceLabel;
    }


    public String getSourceURL()
    {
        return m_sourceURL;
    }


    public String getSourceLabel()
    {
        return m_sourceLabel;
    }


    public void setIsDBReplay(boolean value)
    {
        // Must be set before the report first loads, since the impact and count initializers read
        // it only during that load.
        m_isDBReplay = value;
    }


    public boolean getIsDBReplay()
    {
        return m_isDBReplay;
    }


    public void setSQLStmtType( int SQLStmtType )
    {
        // Selects which statement list, charts and header the page shows; initSQLStmtData reads
        // it.
        this.m_SQLStmtType = SQLStmtType;
    }


    public boolean getShowProjectedWorkloadPerformanceChart()
    {
        // The overall, improved and regressed lists show the projected workload chart.
        return( m_SQLStmtType == ALL || m_SQLStmtType == IMPROVED || m_SQLStmtType == REGRESSED );
    }

    public boolean getShowSQLStatementCountChart()
    {
        // Plan-split, missing and new lists show the statement-count chart instead.
        return( m_SQLStmtType == PLANCHANGED
	     || m_SQLStmtType == PLANUNCHANGED
	     || m_SQLStmtType == IMPROVED_PLANCHANGED
	     || m_SQLStmtType == IMPROVED_PLANUNCHANGED
	     || m_SQLStmtType == REGRESSED_PLANCHANGED
	     || m_SQLStmtType == REGRESSED_PLANUNCHANGED
	     || m_SQLStmtType == UNCHANGED_PLANCHANGED
	     || m_SQLStmtType == UNCHANGED_PLANUNCHANGED
             || m_SQLStmtType == MISSING
             || m_SQLStmtType == NEW
	     );
    }

    public boolean getShowProjectedWorkloadPerformanceDistributionChart()
    {
        // Bucket types 11 and 12 select the workload distribution view, 13 and 14 the
        // single-execution count distribution.
        return( m_SQLStmtType == PROJECTED_WORKLOAD_BUCKET_BEFORE || m_SQLStmtType == PROJECTED_WORKLOAD_BUCKET_AFTER);
    }


    public boolean getShowSingleExecSQLStmtCountDistributionChart()
    {
        return( m_SQLStmtType == SQL_STMT_COUNT_BUCKET_BEFORE  || m_SQLStmtType == SQL_STMT_COUNT_BUCKET_AFTER);
    }


    public boolean getShowBucketInfo()
    {
        return( getShowProjectedWorkloadPerformanceDistributionChart()|| getShowSingleExecSQLStmtCountDistributionChart());
    }


    public void setSelectedBucketId( String id )
    {
	m_bucketId = id;
    }


    public String getSelectedBucketId()
    {
	return m_bucketId;
    }


    public String getSelectedBucketRange()
    {
	// Formats m_min and m_max as a range: three decimals for time metrics, whole numbers for
	// counts, e.g. min 0 and max 2.5 give 0.000 - 2.500. For counts both bounds must be integer
	// text or Long.parseLong throws.
	String beforeValue = new String();
	String afterValue = new String();

	if (isTimeMetric() ){
	   beforeValue = getFormattedFloat(Float.parseFloat(m_min));
	   afterValue = getFormattedFloat(Float.parseFloat(m_max));
	}
	else	{
	   beforeValue = getFormattedLong(Long.parseLong(m_min));
	   afterValue = getFormattedLong(Long.parseLong(m_max));
	}
	return beforeValue + " - " + afterValue;

    }


    public String getSelectedTrialName()
	throws SQLException, ParseException
    {
	String trialName = new String();

	// Before buckets name trial 1 and after buckets trial 2; other types give an empty string.
	switch( m_SQLStmtType )
	{
	    case PROJECTED_WORKLOAD_BUCKET_BEFORE:
	    case SQL_STMT_COUNT_BUCKET_BEFORE:
		trialName = getTrial1Name();
		break;
	    case PROJECTED_WORKLOAD_BUCKET_AFTER:
	    case SQL_STMT_COUNT_BUCKET_AFTER:
		trialName = getTrial2Name();
		break;
	    default:
		break;
	}

	return trialName;
    }


    public String getSQLStmtHeader()
    {
	ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        // m_SQLStmtHeaders is indexed by the type constant, so its order must follow the values 0
        // to 17. Headers outside the workload and count chart views are formatted with the metric
        // name; the rest are used as is.
        String header = rb.getString(m_SQLStmtHeaders[m_SQLStmtType]);

	if( !getShowProjectedWorkloadPerformanceChart() && !getShowSQLStatementCountChart() )
        {
            Object [] args = {getMetricNLSName(m_comparisonMetric)};
            return MessageFormat.format(header, args);
        }
        else
        {
            return header;
        }
    }


    public boolean getShowPlanChangedCol()
    {
        // Hidden for Exadata simulation and whenever the statement-count chart is shown.
        return !m_isExadataSim && !getShowSQLStatementCountChart();
    }


    public void setMin( String min )
    {
	this.m_min = min;
    }


    public void setMax( String max )
    {
	this.m_max = max;
    }


    public ErrorTableUIDataSource getErrorTableUIDataSource()
    {
        // Created once, wrapping an ErrorTwoDDataSource over this bean.
        if( m_errorTableUIDataSource == null )
        {
            m_errorTableUIDataSource = new ErrorTableUIDataSource(new ErrorTwoDDataSource(this));
        }
        return m_errorTableUIDataSource;
    }


    /**
     * Builds rows of sql_id, message and object id once from the summary's errors; a report
     * without errors caches an empty list. It then records ERRORS_SQL as the current section, so
     * initOverallResult(ERRORS_SQL) returns early and the next other section forces a refetch.
     */
    public ArrayList getErrors()
    {
        if( m_errors == null )
        {
            m_errors = new ArrayList();

	    Errors errors = m_report.getSummary().getErrors();

            if( errors == null )
            {
                return m_errors;
            }

            ArrayList err = errors.getErrors();
            Iterator itr = err.iterator();
            oracle.sysman.emo.perf.bean.spia.xml.Error e = null;

            while(itr.hasNext())
            {
                e = (oracle.sysman.emo.perf.bean.spia.xml.Error)itr.next();

		Object [] errorMetaData = { e.getSqlId(), e.getMessage(),e.getObjectId()};

                m_errors.add(errorMetaData);
            }
        }

        m_currentSqlFlag = ERRORS_SQL;

        return m_errors;
    }

    public boolean getShowPlanLabel()
    {
	return !m_isExadataSim;
    }

    public Boolean getShowBtns()
    {
        // Buttons are off for Exadata simulation and for any trial with a dblink property;
        // otherwise, outside the optimizer statistics flow, a regressed sql_count of 0 or an
        // absent count hides them. The identity test against Boolean.TRUE holds because result is
        // only ever one of the two Boolean constants at that point.
        if( m_isExadataSim) return Boolean.FALSE;

        Boolean result = Boolean.TRUE;

	ArrayList execs = m_report.getHead().getCompare().getExecutions();
	Iterator itr = execs.iterator();

        // trials run over a database link get no buttons
        while(itr.hasNext())
	{
	    Execution exec = (Execution)itr.next();

	    if(exec.getPropertyValue("dblink") != null)
	    {
		result = Boolean.FALSE;
                break;
	    }
	}

        // otherwise the buttons need regressed SQL, except in the optimizer statistics flow
        if(result == Boolean.TRUE && m_optimizerStatsFlow == false)
        {
            String value = m_report.getSummary().getImpacts().getImpact("regress").getSqlCount();
            if( value != null && value.length() > 0 )
               result = new Boolean(Long.parseLong(value) > 0);
            else
               result = Boolean.FALSE;
        }

        return result;
    }

    public Boolean getShowTuningBtn()
    {
        // Shown when the regressed sql_count is positive; an absent or empty count hides it, and
        // the create-STS button uses the same rule.
        String value = m_report.getSummary().getImpacts().getImpact("regress").getSqlCount();
        if( value != null && value.length() > 0 )
            return new Boolean(Long.parseLong(value) > 0);
        else
            return Boolean.FALSE;
    }

    public Boolean getShowCreateSTSBtn()
    {
        return getShowTuningBtn();
    }

    public Boolean getShowBaselineBtn()
    {
        boolean result = false; 

        // Shown when at least one regressed statement changed plan.
        String value = m_report.getSummary().getImpacts().getImpact("regress").getPlanChangeCount();
        if( value != null && value.length() > 0 )
           result = Long.parseLong(value) > 0;
 
        return new Boolean(result);
    }

    /**
     * Row keys for the statement table, indexed by the column constants STATUS through
     * PLAN_CHANGED, 0 to 7.
     */
    private static final String[] m_SQLStmtTableColIDs =
    {
	"status",
	"sqlID",
	"executions",
	"netImpactOnWorkloadPct",
	"valueBefore",
	"valueAfter",
	"netImpactOnSQLPct",
	"planChanged"
    };

    // Constants
    // SQL STATMENT TYPE

    public static final int ALL = 0;
    public static final int IMPROVED = 1;
    public static final int REGRESSED = 2;
    public static final int IMPROVED_PLANCHANGED = 3;
    public static final int IMPROVED_PLANUNCHANGED = 4;
    public static final int REGRESSED_PLANCHANGED = 5;
    public static final int REGRESSED_PLANUNCHANGED = 6;
    public static final int UNCHANGED_PLANCHANGED = 7;
    public static final int UNCHANGED_PLANUNCHANGED = 8;
    public static final int PLANCHANGED = 9;
    public static final int PLANUNCHANGED = 10;
    // for db replay
    public static final int MISSING = 16;
    /**
     * Replay types take 16 and 17, after the bucket and top-ten values, so they index the last two
     * header entries.
     */
    public static final int NEW = 17;

    /**
     * Bucket types pick the distribution-chart views and, in getSelectedTrialName, trial 1 for
     * before and trial 2 for after.
     */
    public static final int PROJECTED_WORKLOAD_BUCKET_BEFORE = 11;
    public static final int PROJECTED_WORKLOAD_BUCKET_AFTER = 12;
    public static final int SQL_STMT_COUNT_BUCKET_BEFORE = 13;
    public static final int SQL_STMT_COUNT_BUCKET_AFTER = 14;
    public static final int TOP_10 = 15; // overall report - top 10 SQL

    // FLAG
    // report sections requested from report_analysis_task()
    public static final int FRONT_SQL = 0;
    public static final int OVERALL_SQL = 1;
    public static final int IMPROVED_SQL = 2;
    public static final int REGRESSED_SQL = 3;
    public static final int UNCHANGED_SQL = 4;
    public static final int PLANCHANGED_SQL = 5;
    public static final int PLANUNCHANGED_SQL = 6;
    /**
     * Also the value getErrors leaves in m_currentSqlFlag.
     */
    public static final int ERRORS_SQL = 7;

    //for db replay
    public static final int MISSING_SQL = 8;
    public static final int NEW_SQL = 9;

    // SQL STATEMENT HEADER
    private static String[] m_SQLStmtHeaders =
    {
	"ALL_STMT",

	"IMPROVED_STMT",
	"REGRESSED_STMT",

	"IMPROVED_PLAN_CHANGED_STMT",
	"IMPROVED_PLAN_UNCHANGED_STMT",

	"REGRESSED_PLAN_CHANGED_STMT",
	"REGRESSED_PLAN_UNCHANGED_STMT",

	"UNCHANGED_PLAN_CHANGED_STMT",
	"UNCHANGED_PLAN_UNCHANGED_STMT",

	"PLAN_CHANGED_STMT",
	"PLAN_UNCHANGED_STMT",

	"BUCKET_HEADER",
	"BUCKET_HEADER",
	"BUCKET_HEADER",
	"BUCKET_HEADER",

	"TOP_SQLS",
        "MISSING_STMT",
        "NEW_STMT"
    };

    // AnchorTag param names
    public static final String SHOW_SQL_STMTS = "showSQLStmts";
    public static final String SHOW_ERRORS = "showErrors";
    /**
     * Query parameter names shared by the generated links and the page that reads them.
     */
    public static final String SQL_STMT_TYPE = "SQLStmtType";
    public static final String BUCKET_ID = "bucketId";
    public static final String MIN = "min";
    public static final String MAX = "max";
    public static final String OBJ_ID = "objectId";

    /**
     * Raw task name and owner; the prepForSQL and prepForDisplay forms are derived where used.
     */
    private String m_analysisName;

    private String m_analysisOwner;

    // get trial label
    public String getTrial1Label() {
	// Labels are REPLAY_VERSION followed by 1 or 2, whatever the trial names are.
	ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
	return rb.getString("REPLAY_VERSION") + " 1";
    }
    public String getTrial2Label() {
	ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
	return rb.getString("REPLAY_VERSION") + " 2";
    }

    public String getTrial1Name()
        throws SQLException, ParseException
    {
	// Reruns initOtherInfo, then returns the first execution's name only when exactly two
	// executions exist, else an empty string. Position 0 follows XML order, not the before label
	// that initAnalyzedTrials uses.
	initOtherInfo();

        String name = "";

        ArrayList executions = m_report.getHead().getCompare().getExecutions();

        if(executions.size() == 2){
            name = ((Execution)executions.get(0)).getPropertyValue("name");
        }

        return name;
    }

    public String getTrial2Name()
        throws SQLException, ParseException
    {
	// Same as getTrial1Name but returns the execution at position 1.
	initOtherInfo();

        String name = "";

        ArrayList executions = m_report.getHead().getCompare().getExecutions();

        if(executions.size() == 2){
            name = ((Execution)executions.get(1)).getPropertyValue("name");
        }

        return name;
    }
    public String getTotalErrorCount()
    {
	// Parses the errors impact's sql_count, treating absent or empty as 0, and formats it for the
	// locale.
	long count = 0;
	Impact i = m_report.getSummary().getImpacts().getImpact("errors");
	String value = i.getSqlCount();

	if( value != null && value.length() > 0 )
	{
	    count = Long.parseLong(value);
	}

	return getFormattedLong(count);
    }

    public String getErrorURL() {
	return getURL(SPIAReport.SHOW_ERRORS);
    }

    public String getBucketRangeLabel() {
	ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
	Object [] args = {getComparisonMetric()};
	return MessageFormat.format(rb.getString("BUCKET_RANGE_LABEL"), args);
    }
    public NumberFormat getYAxisNumberFormatForSQLCount() {
	return NumberFormat.getInstance(getLocale());
    }

    private String m_analysisDescription = null;

    private String m_comparisonName = null;

    private ArrayList m_analyzedTrials;

    /**
     * Parsed summary of the section named by m_currentSqlFlag; null until initSummary succeeds,
     * and many getters dereference it without a check.
     */
    private Report m_report = null;
    /**
     * Cached ACTIVE report text; null or empty means not yet fetched.
     */
    private String m_active = null;

    /**
     * Last computed Save visibility, returned unchanged when getShowSave meets a PDBException.
     */
    private boolean m_showSave = true;

    private String m_from = null;

    private String m_to = null;

    private String m_msg = null;

    /**
     * Caches built once from the report; getFirstSTS and getSecondSTS leave theirs null when the
     * executions are missing.
     */
    private SqlSet m_STSFromReport = null;

    private SqlSet m_firstSTS = null;

    private SqlSet m_secondSTS = null;


    private SimpleChartDataSource m_projectedWorkloadPerformanceDS = null;
    private EmChartImageMapDataSource m_projectedWorkloadPerformanceImageMapDS = null;

    // Net Impact on Workload Performance
    private float m_improvementImpact = 0;
    private float m_regressionImpact = 0;
    private float m_missingImpact = 0;
    private float m_newImpact = 0;
    private float m_overallImpact = 0;

    private SimpleChartDataSource m_SQLStmtCountDS = null;

    private EmChartImageMapDataSource m_SQLStmtCountImageMapDS = null;

    private SimpleChartDataSource m_projectedWorkloadPerformanceDistributionDS = null;

    private EmChartImageMapDataSource m_projectedWorkloadPerformanceDistributionImageMapDS = null;

    private SimpleChartDataSource m_singleExecSQLStmtCountDistributionDS = null;

    private EmChartImageMapDataSource m_singleExecSQLStmtCountDistributionImageMapDS = null;


    private Date m_startTime;
    private Date m_endTime;
    private String m_comparisonMetric;
    private long m_SQLStmtCount;
    /**
     * -1 stands for UNLIMITED.
     */
    private long m_timeLimit;

    private boolean m_showOtherInfo = false;

    /**
     * Rows for the section in m_currentSqlFlag, rebuilt by getSQLStmts when the section changes.
     */
    private ArrayList m_SQLStmts;

    private int m_SQLStmtType = ALL;

    /**
     * Bucket id and range text passed through to row URLs; isInBucket and getSelectedBucketRange
     * parse m_min and m_max as numbers.
     */
    private String m_bucketId = null;
    private String m_min = null;
    private String m_max = null;

    private GenDataObjectList m_SQLStmtDataList = null;

    /**
     * 1-based position of the first visible row, reset to 1 whenever the list is rebuilt.
     */
    private int m_SQLStmtValue = 1;

    private ErrorTableUIDataSource m_errorTableUIDataSource;
    private ArrayList m_errors;
    /**
     * Section last fetched or listed; starts at FRONT_SQL, the top-ten summary.
     */
    private int m_currentSqlFlag = FRONT_SQL;

    /**
     * Set once any execution had CELL_SIMULATION_ENABLED TRUE; hides the plan label, plan column
     * and buttons.
     */
    private boolean m_isExadataSim = false;

    private String m_sourceURL;
    private String m_sourceLabel;

    /**
     * Adds the missing and new SQL categories to impacts, charts and headers.
     */
    private boolean m_isDBReplay = false;


    // Values
    private static final String UNLIMITED = "UNLIMITED";
    /**
     * Marks an ORA_EM_PARAM2 value that holds no map yet; initTuningTask and
     * constructTuningTasksParam treat it as empty.
     */
    private static final String UNUSED = "UNUSED";
    /**
     * Prefix of default tuning task names.
     */
    private static final String TUNE = "TUNE_";

    // links
    public static final String DEST_URL = "/console/database/instance/SPIAReport";
    // image name
    public static final String INCREASE_IMG = "/em/images/database/spia/increase.gif";
    /**
     * Icons picked by the sign of impacts and of per-statement changes.
     */
    public static final String DECREASE_IMG = "/em/images/database/spia/decrease.gif";
    public static final String UNCHANGED_IMG = "/em/images/database/spia/unchanged.gif";

    // others
    public static final int BLOCK_SIZE = 25;

}
