/*
 * Runs and queries the database's dbms_hm checkers for one target. It loads the checker catalog
 * and each checker's parameters once into a cached name-to-checker map, starts runs through
 * dbms_hm.run_check, and fetches HTML run reports. It also searches runs and findings with SQL
 * built from optional DBSQLList fragments. Every public operation first gets a connection from
 * getTargetConnection, which keeps one connection and asks the driver for a new one when it is
 * missing or invalid; with no connection the methods return early with nothing, null, an empty map
 * or a not-available text. SQLExceptions are wrapped in RepositorySqlException, and statements and
 * result sets are closed in finally blocks. Run rows become DBCheckerRun objects linked to cached
 * checkers and their per-run parameter values, and finding rows become a two-level parent/child
 * list.
 */
package oracle.sysman.dbTarget.swb.driver.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.swb.console.SwbMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.swb.drivers.core.CoreCheckerManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class represents a DB Checker manager.
 */

public class DBCheckerManager extends CoreCheckerManager 
{
    //---------------------------------------------------------------------------------------------
    // Static Data
    //---------------------------------------------------------------------------------------------
	/** Logger */
	private static Log4jLogger s_logger =  Log4jLogger.getLogger(DBCheckerManager.class);

	
    /** JDBC Connection */
    private Connection m_connection;
    
    /** The DB driver */
    private DBDriver m_driver;
    
    /** map from (String) key name to (DBChecker) */
    private Map<String,DBChecker> m_nameCheckerMap;
    
    //--------------------------------------------------------------------------
    // DBCheckerManager: Constructors
    //--------------------------------------------------------------------------
	public DBCheckerManager(DBDriver driver)
	{
		// The same driver goes to the superclass and is kept here, because getTargetConnection
		// asks it for connections and _constructFindings reads the target type and name from its
		// context.
		super(driver);
		m_driver = driver;
	}
	
    //--------------------------------------------------------------------------
    // DBCheckerManager: Public Methods
    //--------------------------------------------------------------------------
	
    /**
     * Return a list of all known DBCheckers.
     * 
     * @return the list.
     * @throws DiagException .
     */
    public List getCheckerList() throws DiagException
    {
        // Copies the cached map's values into a new list, so callers can change the list without
        // touching the cache; the first call may trigger the catalog load.
        return new ArrayList<DBChecker>(getCheckerMap().values());
    }

    //--------------------------------------------------------------------------
    // Stock Method Impls
    //--------------------------------------------------------------------------

    /**
     * Get the checker with the given name, or null if there is none.
     * 
     * @param checkerName .
     * 
     * @return The found checker.
     * @throws DiagException .
     */
    @Override
    public DBChecker getChecker(String checkerName) throws DiagException
    {
        // Looks the name up in the cached catalog; an unknown name, or a catalog left empty
        // because no connection was available, yields null.
        return (DBChecker) getCheckerMap().get(checkerName);
    }

    /**
     * Run the given checker with the given parameters.
     * 
     * @param checkerName .
     * @param runName .
     * @param timeout .
     * @param checkerParameters .
     * @throws DiagException .
     */
    public void runChecker(String checkerName, String runName, int timeout,
            Map<String, String> checkerParameters) throws DiagException
    {
    	// A missing connection makes the run a no-op apart from the warning; callers get no
    	// exception and no sign that nothing ran.
    	Connection conn = getTargetConnection();
    	
    	if (conn == null)
    	{
            s_logger.warn("runChecker cannot run because db getTargetConnection = null");

    		return;
    	}
    	
        // The PL/SQL call uses named arguments, and each optional one is added only when its value
        // is present; the binding steps below test the same conditions in the same order so the
        // placeholder indexes line up. Example: runName set, timeout -1 and one parameter give
        // check_name, run_name and input_params bound at 1, 2 and 3.
        String sql = "begin dbms_hm.run_check(" + "check_name=> ? ";
        if (runName != null)
            sql += ", run_name => ? ";
        // A timeout of -1 leaves the timeout argument out of the call, so the procedure's own
        // default for it applies.
        if (timeout != -1)
            sql += ", timeout => ? ";
        // An empty map is treated like null, so no input_params argument is sent.
        if (checkerParameters != null && checkerParameters.size() != 0)
            sql += ", input_params => ? ";
        sql += "); end; ";
        
        OracleCallableStatement stmt = null;
        
        try
        {
            // The cast requires a statement from the Oracle JDBC driver; a statement from another
            // driver fails here with ClassCastException.
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            int index = 1;
            stmt.setString(index++, checkerName);
            if (runName != null)
                stmt.setString(index++, runName);
            if (timeout != -1)
                stmt.setInt(index++, timeout);
            if (checkerParameters != null && !checkerParameters.isEmpty())
            {
                // All parameters travel as a single string of name=value pairs joined by
                // semicolons, as built by _encodeParams.
                String paramString = _encodeParams(checkerParameters);
                stmt.setString(index++, paramString);
            }
            // execute blocks until the PL/SQL block completes, so the check has finished or failed
            // when this returns; a database error surfaces as RepositorySqlException.
            stmt.execute();
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions are caught and rethrown as they are, so only SQLExceptions get
            // wrapped in RepositorySqlException.
            throw re;
        }
        catch (SQLException e)
        {
            throw new RepositorySqlException(e);
        }
        finally
        {
            // Closing in finally releases the statement on both the success and the failure path.
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Get the report of a run with the given ID.
     * 
     * @param runId ID of the run for which a report should be generated.
     * @return Report.
     * @throws DiagException .
     */
    public String getRunReport(long runId) throws DiagException
    {
    	// The fallback text is loaded from the bundle for the client locale before connecting, so
    	// every failure path below can return it.
    	ResourceBundle resourceBundle = ResourceBundle.getBundle(SwbMsg.class.getName(),
                                                                 NLSUtil.getClientLocale());

        final String runReportNotAvailableText = resourceBundle.getString("RUN_REPORT_NOT_AVAILABLE");

        
    	Connection conn = getTargetConnection();
    	
    	if (conn == null)
    	{
            s_logger.warn("getRunReport cannot get report because db getTargetConnection = null");
    		// Unlike runChecker, a missing connection here yields readable text instead of
    		// silently doing nothing.
    		return runReportNotAvailableText;
    	}
    	
        OracleCallableStatement stmt = null;
        String result = "";
        
        try
        {
            // The anonymous block first resolves the run name from v$hm_run for the given id, then
            // has dbms_hm.get_run_report produce an HTML report for that name and returns it
            // through the second placeholder. If no row has that id, the select into raises an
            // error, which falls into the SQLException branch below.
            stmt = (OracleCallableStatement) conn.prepareCall("declare"
                                                              + " l_run_name varchar2(30); begin "
                                                              + "select name into l_run_name from v$hm_run" 
                                                              + " where run_id=?;" 
                                                              + " select dbms_hm.get_run_report(l_run_name, 'HTML') into ? from dual; " 
                                                              + "end; ");
            stmt.setLong(1, runId);
            // The out parameter must be registered as a CLOB before execute so getClob can read it
            // afterwards.
            stmt.registerOutParameter(2, java.sql.Types.CLOB);
            stmt.execute();
            java.sql.Clob report = stmt.getClob(2);
            // A null CLOB becomes an empty string, not the not-available text.
            result = ClobToString(report);
        }
        catch (RuntimeException re)
        {
            s_logger.warn("getRunReport - runtimeException", re);
            throw re;
        }
        catch (SQLException e)
        {
            // SQL and read failures are only logged and turned into the localized not-available
            // text; the message alone is logged for SQL errors, without the stack trace.
            s_logger.warn("getRunReport - SQLException: " + e.getMessage());
            result=  runReportNotAvailableText;
        }
        catch (IOException e)
        {
            s_logger.warn("getRunReport - IOException", e);
            result=  runReportNotAvailableText;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        return result;

    }

    /**
     * Get a list of all known checker runs.
     * 
     * @return .
     * @throws DiagException .
     */
    public List getCheckerRuns() throws DiagException
    {
    	// With no connection this returns null rather than an empty list, so callers must check
    	// for null.
    	Connection conn = getTargetConnection();
    	
    	if (conn == null)
    	{
    		return null;
    	}

        PreparedStatement stmt = null;
        ResultSet rset = null;
        List runList = null;
        
        try
        {
            // The base run query is followed by the target-type filter from getTargetTypeFilterSql
            // and then the ordering clause; a subclass that overrides the filter changes which
            // runs are listed.
            String sql = DBSQLList.CMD_CHECKER_RUNS + getTargetTypeFilterSql() + DBSQLList.CMD_CHECKER_RUNS_ORDER;
            stmt = conn.prepareCall(sql);
            rset = stmt.executeQuery();
            // _constructRuns reads every row and then runs a second query on the same connection
            // for the runs' parameter values.
            runList = _constructRuns(rset, conn);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (SQLException e)
        {
            throw new RepositorySqlException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }

        return runList;
    }

    /**
     * Get a list of checker runs that match the search filter.
     * @param checkerName .
     * @param runName .
     * @param status .
     * @param runType .
     * @param start .
     * @param end .
     * 
     * @return .
     * @throws DiagException .
     */
    public List getCheckerRuns(String checkerName, String runName, int status,
            int runType, Date start, Date end) throws DiagException
    {
    	Connection conn = getTargetConnection();
    	
    	if (conn == null)
    	{
    		return null;
    	}

        PreparedStatement stmt = null;
        ResultSet rset = null;
        List runList = null;

        // Each filter fragment is appended only when its criterion is set, and the binding block
        // below repeats the same tests in the same order, so the two must be changed together.
        String sql = DBSQLList.CMD_SEARCH_CHECKER_RUNS + getTargetTypeFilterSql();
        if (checkerName != null && !checkerName.equals(""))
            sql += DBSQLList.CMD_SEARCH_CHECKER_RUNS_CHECK_NAME;
        if (runName != null && !runName.equals(""))
            sql += DBSQLList.CMD_SEARCH_CHECKER_RUNS_NAME;
        // A status of 5 and a run type of 4 add no clause; any other value adds one, and a value
        // the string helper does not map is bound as null.
        if (status != 5)
            sql += DBSQLList.CMD_SEARCH_CHECKER_RUNS_STATUS;
        if (runType != 4)
            sql += DBSQLList.CMD_SEARCH_CHECKER_RUNS_RUN_TYPE;
        // The time clause depends on start alone; an end given without a start is ignored.
        if (start != null)
            sql += DBSQLList.CMD_SEARCH_CHECKER_RUNS_TIME;
        sql += DBSQLList.CMD_SEARCH_CHECKER_RUNS_ORDER;

        try
        {
            int index = 1;
            stmt = conn.prepareCall(sql);
            if (checkerName != null && !checkerName.equals(""))
                stmt.setString(index++, checkerName);
            if (runName != null && !runName.equals(""))
                stmt.setString(index++, "%" + runName + "%");
            if (status != 5)
            {
                String statusString = _getRunStatusString(status);
                stmt.setString(index++, statusString);
            }
            if (runType != 4)
            {
                String runTypeString = _getRunTypeString(runType);
                stmt.setString(index++, runTypeString);
            }
            if (start != null)
            {
                Timestamp startTime = new Timestamp(start.getTime());
                // A missing end becomes the current time, so a search with only a start uses now
                // as its upper bound.
                Timestamp endTime = (end != null ? new Timestamp(end.getTime()) : new Timestamp(
                        System.currentTimeMillis()));
                // Binding with a UTC calendar makes the driver treat the timestamps as UTC, the
                // same calendar _constructRuns uses to read run times.
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
                stmt.setTimestamp(index++, startTime, cal);
                stmt.setTimestamp(index++, endTime, cal);
            }
            rset = stmt.executeQuery();
            runList = _constructRuns(rset, conn);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (SQLException e)
        {
            throw new RepositorySqlException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        return runList;
    }
    
    /**
     * Get a list of checker runs.
     * 
     * @param id A run, incident or problem id.
     * @param source The source entity that the ID belongs to.
     * 
     * @return The list.
     * @throws DiagException .
     */
    @Override
    public List getCheckerRuns(long id, int source) throws DiagException
    {
        // Wraps the single id in a one-element list and delegates, so both overloads share one
        // query path.
        List<Long> ids = new ArrayList<Long>(1);
        ids.add(new Long(id));
        return getCheckerRuns(ids, source);
    }

    /**
     * Get a list of checker runs.
     * 
     * @param ids List of run, incident or problem IDs.
     * @param source The source entity that the IDs belong to.
     * @return The list.
     * @throws DiagException .
     */
    public List getCheckerRuns(List<Long> ids, int source) throws DiagException
    {
    	Connection conn = getTargetConnection();
    	
    	if (conn == null)
    	{
    		return null;
    	}

        // If no IDs are given, return all checker runs.
        if (ids == null || ids.size() == 0)
            return getCheckerRuns();
        
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<DBCheckerRun> runList = null;

        try
        {
            String sql = DBSQLList.CMD_CHECKER_RUNS + getTargetTypeFilterSql();
            // source picks the id clause: 2 appends CMD_CHECKER_RUNS_RUN_IDS, 3 appends
            // CMD_CHECKER_RUNS_INCIDENTS and 4 appends CMD_CHECKER_RUNS_PROBLEMS.
            if (source == 2)
                sql += DBSQLList.CMD_CHECKER_RUNS_RUN_IDS;
            else if (source == 3)
                sql += DBSQLList.CMD_CHECKER_RUNS_INCIDENTS;
            else if (source == 4)
                sql += DBSQLList.CMD_CHECKER_RUNS_PROBLEMS;
            // Adds one ? per id, so three ids give '(?,?,?) ', and _setListBindVariables then
            // binds them from index 1 in list order.
            sql += _constructSQLInList(ids);
            sql += DBSQLList.CMD_CHECKER_RUNS_ORDER;
            stmt = conn.prepareCall(sql);
            _setListBindVariables(stmt, ids, 1);
            rset = stmt.executeQuery();
            runList = _constructRuns(rset, conn);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (SQLException e)
        {
            throw new RepositorySqlException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }

        return runList;
    }

    //--------------------------------------------------------------------------
    // Extensions
    //--------------------------------------------------------------------------

	/* 
	 * Return finding summary
	 *  key = failure category name
	 *  value = number of failures for the failure category
	 *  NOTE: we are only interested in class_name (failure category) - NOT specific checker names (failure name)
	 */
    public Map<String, Integer> getCheckerFindingSummary() throws DiagException
    {
        // GET finding summary
    	final String sqlGetFindingSummary = 
    		"select class_name, count(*) from v$hm_finding" + 
        	" where status= 'OPEN' and name!= 'HMFDG' and type='FAILURE'" +
        	" group by class_name  order by class_name ";
        
    	// The summary query counts open FAILURE findings per class_name and leaves out the finding
    	// named HMFDG, so the keys are classes and not single checker names.
    	Connection conn = getTargetConnection();
    	
    	if (conn == null)
    	{
    		// Null means no connection; a query with no matching rows gives an empty map instead.
    		return null;
    	}

        PreparedStatement stmt = null;
        ResultSet rset = null;
        // A HashMap does not keep the query's class_name ordering, so callers that need sorted
        // keys must sort them.
        final Map<String, Integer> result = new HashMap<String, Integer>();
        
        try
        {
            stmt = conn.prepareCall(sqlGetFindingSummary);
            rset = stmt.executeQuery();
            
            while (rset.next())
            {
                // The group by makes each class_name unique, so each row adds one entry and none
                // overwrites another.
                int count = rset.getInt(2);
                String name = rset.getString(1);
                result.put(name, new Integer(count));
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (SQLException e)
        {
            throw new RepositorySqlException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }

        return result;
    }

    /**
     * Get a list of checker findings.
     * 
     * @param id A run, incident or problem id.
     * @param source The source entity that the ID belongs to.
     * 
     * @return The list.
     * @throws DiagException .
     */
    @Override
    public List getCheckerFindings(long id, int source) throws DiagException
    {
        // Wraps the single id in a one-element list and delegates to the list overload.
        List<Long> ids = new ArrayList<Long>(1);
        ids.add(new Long(id));
        return getCheckerFindings(ids, source);
    }

    /**
     * Get a list of checker findings.
     * 
     * @param ids List of run, incident or problem IDs.
     * @param source The source entity that the IDs belong to.
     * 
     * @return The list.
     * @throws DiagException .
     */
    public List getCheckerFindings(List<Long> ids, int source) throws DiagException
    {
        // Null text and time criteria add no clauses and 4 is the no-filter value for status and
        // priority, so only ids and source narrow the result; with null or empty ids every finding
        // is returned.
        return fetchFindings(null, null,
                4, 4, null, null,
                ids, source);
    }

    /**
     * Get a searched list of checker findings.
     * 
     * @param description to match against finding description.
     * @param damage to match against finding damage description.
     * @param status .
     * @param priority .
     * @param start .
     * @param end .
     * @param ids List of run, incident or problem IDs.
     * @param source .
     * 
     * @return The list .
     * @throws DiagException .
     */
    public List getCheckerFindings(String description, String damage,
            int status, int priority, Timestamp start, Timestamp end, List<Long> ids, int source)
    	throws DiagException
    {
        // Unlike the run search, where 5 is the no-filter status, findings treat 4 as no filter
        // for both status and priority.
        return fetchFindings(description, damage, status, priority, start, end, ids, source);
    }

    //--------------------------------------------------------------------------
    // Private Methods
    //--------------------------------------------------------------------------

    private synchronized Map<String, DBChecker> getCheckerMap() throws DiagException
    {
        // The method is synchronized, so the check and the load happen as one step and concurrent
        // first calls do not both load the catalog.
        if (m_nameCheckerMap != null)
        {
            return m_nameCheckerMap;
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        // The map is built locally and cached only after both queries succeed, so a missing
        // connection or a failed query leaves nothing cached and a later call loads it again.
        Map<String, DBChecker> checkerMap = new HashMap<String, DBChecker>();
        Connection conn = getTargetConnection();
        
        if (conn == null)
        {
            // This map is empty and not cached, so getChecker yields null for every name until a
            // connection is available, and a later call tries again.
            return checkerMap;
        }
        
        // Get all the checkers.
        try
        {
            // Columns 1 to 7 hold id, name, class id, class name, flags, the offline flag and
            // description; the map is keyed by name, so a repeated name keeps only the last row.
            stmt = conn.prepareCall(DBSQLList.CMD_CHECKER_LIST + getTargetTypeFilterSql());
            rset = stmt.executeQuery();

            while (rset.next())
            {
                String name = rset.getString(2);
                long id = rset.getLong(1);
                long clsId = rset.getLong(3);
                String className = rset.getString(4);
                int flags = rset.getInt(5);
                String dbOffline = rset.getString(6);
                String description = rset.getString(7);
                // 0 = offline-capable checker, 1 = available only while the database is open
                int availability = ("Y".equals(dbOffline.toUpperCase(NLSUtil.getClientLocale())) ? 0
                        : 1);
                // Each checker gets the driver, so it can reach the same target as this manager.
                DBChecker checker = new DBChecker(m_driver,
                        name, id, clsId, className, flags, availability, description);
                checkerMap.put(name, checker);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (SQLException e)
        {
            throw new RepositorySqlException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        
        // Get all the checker parameters and groups.
        try
        {
            // The parameter query has no target-type filter, so it may return parameters of
            // checkers that are not in the map; those groups are never attached.
            stmt = conn.prepareCall(DBSQLList.CMD_CHECKER_PARAMS);
            rset = stmt.executeQuery();
            Map<Long, List<DBCheckerParam>> checkerParams = new HashMap<Long, List<DBCheckerParam>>();
            
            while (rset.next())
            {
                long id = rset.getLong(1);
                String name = rset.getString(2);
                long checkerId = rset.getLong(3);
                String type = rset.getString(4);
                String defaultValue = rset.getString(5);
                String description = rset.getString(7);
                DBCheckerParam param = new DBCheckerParam(id, name, checkerId, type, defaultValue,
                        description);
          
                // Parameters are grouped by checker id; a list is created on the first row for an
                // id and reused for the following rows.
                List<DBCheckerParam> paramList = (List<DBCheckerParam>) checkerParams.get(new Long(checkerId));
                if (paramList == null)
                    paramList = new ArrayList<DBCheckerParam>();
                paramList.add(param);
                checkerParams.put(new Long(checkerId), paramList);
            }

            // Set all the parameters into the map.
            for (DBChecker checker: checkerMap.values())
            {
                // A checker with no parameter rows gets null, not an empty list.
                List<DBCheckerParam> paramList = checkerParams.get(checker.getCheckerId());
                checker.setParameters(paramList);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (SQLException e)
        {
            throw new RepositorySqlException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        m_nameCheckerMap = checkerMap;
        return m_nameCheckerMap;
    }

    //--------------------------------------------------------------------------
    // Finding Helpers
    //--------------------------------------------------------------------------

    private List<DBCheckerFinding> fetchFindings(String description, String damage,
            int status, int priority, Timestamp start, Timestamp end, List ids, int source)
            throws DiagException
    {
    	Connection conn = getTargetConnection();
    	
    	if (conn == null)
    	{
    		return null;
    	}

        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<DBCheckerFinding> findings;
        
        // The SQL is built before the try, and _setFindingSQLVariables binds it with the same
        // arguments, so both helpers see identical criteria and produce matching placeholders.
        String sql = _constructFindingSQL(description, damage, status, priority,
                    start, end, ids, source);
        
        try
        {
            stmt = conn.prepareCall(sql);
            _setFindingSQLVariables(description, damage, status, priority,
                start, end, ids, source, stmt);
            rset = stmt.executeQuery();
            findings = _constructFindings(rset);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (SQLException e)
        {
            throw new RepositorySqlException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        
        // The flat rows are regrouped so that children sit under their top-level parent.
        return constructFindingTree(findings);
    }

    //--------------------------------------------------------------------------
    // Find Helpers
    //--------------------------------------------------------------------------
    
    private String _constructSQLInList(List<Long> numbers)
    {
        // Produces only placeholders, never values, so ids are always bound; an empty list would
        // yield '() ', which is why every caller skips this for an empty list.
        String result = "(";
        final int _NUMBER_C = numbers.size();
        for (int i = 0; i < _NUMBER_C; i++)
        {
            if (i != 0)
                result += ",";
            result += "?";
        }
        result += ") ";
        return result;
    }
    
    /**
     * Returns the next free index so more placeholders can follow; with startIndex 1 and two ids
     * it binds 1 and 2 and returns 3.
     */
    private int _setListBindVariables(PreparedStatement stmt, List<Long> numbers,
            int startIndex) throws SQLException
    {
        int index = startIndex;
        for (long number: numbers)
            stmt.setLong(index++, number);
        return index;
    }
      
    private List<DBCheckerFinding> _constructFindings(ResultSet rset) throws SQLException
    {
        List<DBCheckerFinding> findings = new ArrayList<DBCheckerFinding>();
        // A single UTC calendar is reused for every row, so detection times are read as UTC.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
        while (rset.next())
        {
            long id = rset.getLong(1);
            long runId = rset.getLong(2);
            String name = rset.getString(3);
            // getLong returns 0 for SQL NULL, so a finding with no parent reads as 0, the value
            // constructFindingTree treats as top level.
            long parentId = rset.getLong(4);
            int childCount = rset.getInt(5);
            String className = rset.getString(6);
            java.sql.Timestamp timeDetected = rset.getTimestamp(7, cal);
            // Column 8 is not read; priority through incident id come from columns 9 to 14.
            String priority = rset.getString(9);
            String status = rset.getString(10);
            String type = rset.getString(11);
            String description = rset.getString(12);
            String damageDesc = rset.getString(13);
            long incidentId = rset.getLong(14);

            DBCheckerFinding find = new DBCheckerFinding(id, runId, name, parentId, childCount,
                    priority, status, type, className, description, damageDesc, timeDetected, incidentId);
            
            // Each finding is tagged with the type and name of the target in the driver's context.
            find.setTargetType(m_driver.getContext().getTargetType());
            find.setTargetName(m_driver.getContext().getTargetName());

            findings.add(find);
        }

        return findings;
    }
    
    private List<DBCheckerRun> _constructRuns(ResultSet rset, Connection conn)
        throws SQLException, DiagException
    {
        List<DBCheckerRun> checkerRunList = new ArrayList<DBCheckerRun>();
        // Run times are read with a UTC calendar, the same one the search binds its time range
        // with.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
        while (rset.next())
        {
            long runId = rset.getLong(1);
            String name = rset.getString(2);
            String checkName = rset.getString(3);
            String runType = rset.getString(4);
            int timeout = rset.getInt(5);

            java.sql.Timestamp startTime = rset.getTimestamp(6, cal);
            // Column 8 is the end time and column 7 the last resume time; they are read out of
            // column order but passed to the constructor as start, resume, end.
            java.sql.Timestamp endTime = rset.getTimestamp(8, cal);
            java.sql.Timestamp lastResumeTime = rset.getTimestamp(7, cal);
            java.sql.Timestamp modifiedTime = rset.getTimestamp(9, cal);
            String status = rset.getString(10);
            // An SQL NULL source incident or incident count reads as 0.
            long srcIncident = rset.getLong(11);
            int numIncident = rset.getInt(12);

            // The run is linked to the cached checker by name; a name missing from the catalog
            // gives a run with a null checker.
            DBChecker checker = getChecker(checkName);
            DBCheckerRun checkerRun = new DBCheckerRun(runId, name, checker,
                                                       runType, timeout, startTime, lastResumeTime,
                                                       endTime, modifiedTime, status, srcIncident,
                                                       numIncident);
            checkerRunList.add(checkerRun);
        }
        
        // Parameter values are attached afterwards in one extra query for all runs, instead of one
        // query per row.
        _setRunParams(checkerRunList, conn);
        return checkerRunList;
    }
    
    private void _setRunParams(List<DBCheckerRun> runs, Connection conn) throws DiagException
    {
        PreparedStatement stmt;
        ResultSet rset;
        
        // Returning early avoids building an empty placeholder list.
        if (runs == null || runs.size() == 0)
            return;
        
        List<Long> checkerRuns = new ArrayList<Long>();
        for (DBCheckerRun run: runs)
        {
            checkerRuns.add(new Long(run.getID()));
        }
        
        Map<Long, Map<DBCheckerParam, String>> runIdToParam = new HashMap<Long, Map<DBCheckerParam, String>>();
        stmt = null;
        rset = null;
        
        try
        {
            // The query is the base SQL, the run-id clause, one placeholder per run and the
            // ordering; each row carries a parameter definition in columns 1 to 7 and its value
            // and run id in columns 8 and 9.
            String sql = DBSQLList.CMD_CHECKER_RUN_PARAMS;
            sql += DBSQLList.CMD_CHECKER_RUN_PARAMS_IDS;
            sql += _constructSQLInList(checkerRuns);
            sql += DBSQLList.CMD_CHECKER_RUN_PARAMS_ORDER;
            stmt = conn.prepareCall(sql);
            _setListBindVariables(stmt, checkerRuns, 1);
            rset = stmt.executeQuery();
            
            while (rset.next())
            {
                long id = rset.getLong(1);
                String name = rset.getString(2);
                long checkerId = rset.getLong(3);
                String type = rset.getString(4);
                String defaultValue = rset.getString(5);
                String description = rset.getString(7);
                DBCheckerParam param = new DBCheckerParam(id, name, checkerId, type, defaultValue,
                                                      description);

                String value = rset.getString(8);
    
                long runId = rset.getLong(9);
                // Values are grouped per run id; the parameter is the map key, so the HashMap uses
                // DBCheckerParam's equals and hashCode, and a repeated key keeps the last value.
                Map<DBCheckerParam, String> params = (Map<DBCheckerParam, String>) runIdToParam
                        .get(new Long(runId));
                
                if (params == null)
                    params = new HashMap<DBCheckerParam, String>();
                value = (value == null ? "" : value); // If value is empty, it will return null.
                params.put(param, value);
                runIdToParam.put(new Long(runId), params);
            }
            
            // Set up param map in runs
            for (DBCheckerRun run: runs)
            {
                // A run with no parameter rows gets null instead of an empty map.
                Map<DBCheckerParam, String> params = (Map<DBCheckerParam, String>) runIdToParam.get(run.getID());
                run.setParameters(params);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (SQLException e)
        {
            throw new RepositorySqlException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }
    
    /**
     * The clause order here must match _setFindingSQLVariables: description, damage, status,
     * priority, time range, then the id list.
     */
    private String _constructFindingSQL(String description, String damage, int status,
            int priority, Timestamp start, Timestamp end, List<Long> ids, int source)
    {
        String sql = DBSQLList.CMD_FINDINGS;
        if (description != null && !description.equals(""))
            sql += DBSQLList.CMD_FINDINGS_DESCRIPTION;
        if (damage != null && !damage.equals(""))
            sql += DBSQLList.CMD_FINDINGS_DAMAGE;
        // 4 is the no-filter value for both status and priority.
        if (status != 4)
            sql += DBSQLList.CMD_FINDINGS_STATUS;
        if (priority != 4)
            sql += DBSQLList.CMD_FINDINGS_PRIORITY;
        if (start != null)
            sql += DBSQLList.CMD_FINDINGS_TIME;
        // Without ids no source clause is added; with ids, source 2 picks
        // CMD_FINDINGS_CHECKER_RUN, 3 picks CMD_FINDINGS_INCIDENTS and 4 picks
        // CMD_FINDINGS_PROBLEMS.
        if (ids != null && ids.size() != 0)
        {
            if (source == 2)
                sql += DBSQLList.CMD_FINDINGS_CHECKER_RUN;
            else if (source == 3)
                sql += DBSQLList.CMD_FINDINGS_INCIDENTS;
            else if (source == 4)
                sql += DBSQLList.CMD_FINDINGS_PROBLEMS;
            sql += _constructSQLInList(ids);
        }
        sql += DBSQLList.CMD_FINDINGS_ORDER;
        return sql;
    }
    
    private void _setFindingSQLVariables(String description, String damage, int status,
            int priority, Timestamp start, Timestamp end, List<Long> ids, int source,
            PreparedStatement stmt) throws SQLException
    {
        int index = 1;
        if (description != null && !description.equals(""))
            stmt.setString(index++, "%" + description + "%");
        if (damage != null && !damage.equals(""))
            stmt.setString(index++, "%" + damage + "%");
        if (status != 4)
        {
            String statusString = _getFindingStatusString(status);
            stmt.setString(index++, statusString);
        }
        if (priority != 4)
        {
            String priorityString = _getFindingPriorityString(priority);
            stmt.setString(index++, priorityString);
        }
        if (start != null)
        {
            // A missing end becomes the current time; only the local parameter is reassigned.
            if (end == null)
                end = new Timestamp(new Date().getTime());
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"),
                                                 NLSUtil.getClientLocale());
            stmt.setTimestamp(index++, start, cal);
            stmt.setTimestamp(index++, end, cal);
        }
        // The ids take the remaining positions; for example, a description and a time range use 1
        // to 3, so two ids bind 4 and 5.
        if (ids != null && ids.size() != 0)
            index = _setListBindVariables(stmt, ids, index);
    }
    
    /**
     * Maps 1 to OPEN and 3 to CLOSED; any other value returns null, which the caller then binds as
     * a null string.
     */
    private String _getFindingStatusString(int status)
    {
        if (status == 1)
            return "OPEN";
        else if (status == 3)
            return "CLOSED";
        else
            return null;
    }
    
    /**
     * Maps 3, 2 and 1 to CRITICAL, HIGH and LOW; any other value gives null.
     */
    private String _getFindingPriorityString(int priority)
    {
        if (priority == 3)
            return "CRITICAL";
        else if (priority == 2)
            return "HIGH";
        else if (priority == 1)
            return "LOW";
        else
            return null;
    }
    
    /**
     * Maps 1, 3 and 4 to EXECUTING, COMPLETED and ERROR; any other value gives null.
     */
    private String _getRunStatusString(int status)
    {
        if (status == 1)
            return "EXECUTING";
        else if (status == 3)
            return "COMPLETED";
        else if (status == 4)
            return "ERROR";
        else
            return null;
    }
    
    /**
     * Maps 3 to MANUAL and 2 to REACTIVE; any other value gives null.
     */
    private String _getRunTypeString(int type)
    {
        if (type == 3)
            return "MANUAL";
        else if (type == 2)
            return "REACTIVE";
        else
            return null;
    }
    
    /**
     * Skips entries whose name or value is null or empty and puts ';' only between kept pairs,
     * counted by i; {a=1, b=, c=3} gives 'a=1' and 'c=3' joined in the map's iteration order. If
     * every entry is skipped, runChecker still binds an empty string.
     */
    private String _encodeParams(Map<String, String> params)
    {
        Set<String> names = params.keySet();
        int i = 0;
        String result = "";
        for (String name: names)
        {
            String value = (String) params.get(name);
            if (name == null || name.equals(""))
                continue;
            if (value == null || value.equals(""))
                continue;
            if (i != 0)
                result += ";";
            result += (name + "=" + value);
            i++;
        }
        return result;
    }
    //--------------------------------------------------------------------------
    // Data Helpers
    //--------------------------------------------------------------------------

    private static String ClobToString(Clob cl) throws IOException, SQLException
    {
        // A null CLOB reads as an empty report.
        if (cl == null)
            return "";

        StringBuffer strOut = new StringBuffer();

        // The stream is copied as it is, so the report keeps its line breaks.
        BufferedReader br = new BufferedReader(cl.getCharacterStream());
        // Reads in 4096-character chunks and appends only the n characters that each read filled.
        char[] buf = new char[4096];
        int n;
        try
        {
            while ((n = br.read(buf)) != -1)
                strOut.append(buf, 0, n);
        }
        finally
        {
            // Closing in finally releases the character stream even when a read fails.
            br.close();
        }
        return strOut.toString();
    }
    
    /**
     * A protected hook appended to the checker-list and run queries; a subclass can override it to
     * change which checkers and runs are selected. The finding and checker-parameter queries do
     * not use it.
     */
    protected String getTargetTypeFilterSql() {
    	return DBSQLList.DB_CHECKER_FILTER;
    }
    
    /**
     * Builds a two-level list in two passes: the first collects findings with parent id 0 as
     * roots, the second attaches each other finding to its root by id. A child whose parent is not
     * a root, such as a grandchild or one whose parent was filtered out, is added at top level
     * instead, after all the roots.
     */
    private static List<DBCheckerFinding> constructFindingTree(List<DBCheckerFinding> findings)
    {
        final Map<Long, DBCheckerFinding>idToFinding = new HashMap<Long, DBCheckerFinding>();
        final List<DBCheckerFinding> result = new ArrayList<DBCheckerFinding>();
        DBCheckerFinding parent;
        
        for (DBCheckerFinding finding: findings)
        {
            long parentId = finding.getParentId();
            if (parentId == 0L)
            {
                idToFinding.put(new Long(finding.getFindingId()), finding);
                result.add(finding);
            }
        }
        for (DBCheckerFinding finding: findings)
        {
            long parentId = finding.getParentId();
            if (parentId != 0L)
            {
                parent = (DBCheckerFinding) idToFinding.get(new Long(parentId));
                if (parent != null)
                {
                    parent.addChild(finding);
                }
                else
                {
                    result.add(finding);
                }
            }
        }
        
        return result;
    }

    /**
     * Reuses the cached connection while isValid(0) reports true, where 0 means the check has no
     * timeout, and otherwise asks the driver for a new one; callers handle a null result.
     */
    private Connection getTargetConnection() 
    		throws DiagException
    {
    	try
    	{
        	if (m_connection == null || !m_connection.isValid(0)) { // try to reconnect if the connection is no longer valid

        		m_connection = m_driver.getTargetConnection();
        	}
        	
        	return m_connection;
    	}
    	catch (SQLException e)
    	{
            // An SQLException from the validity check is wrapped the same way as errors from the
            // queries.
            throw new RepositorySqlException(e);
    	}
    }
}
