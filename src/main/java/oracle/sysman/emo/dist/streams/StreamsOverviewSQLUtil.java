/*
 * Gathers Oracle Streams monitoring data for an overview page. It queries the monitored database
 * through one connection and the management repository through a second, then writes the results
 * into a StreamsOverviewBean or a ComponentsList. populateOverviewStats is the main entry point.
 * It takes component counts from StreamsStatusUtil, then fills streams pool usage and role,
 * decides whether Streams counts as set up, primes the chart bean and decides whether check marks
 * are shown. populateComponentsList builds one UNION ALL query over capture, propagation and
 * apply, then adds latency, throughput and split status to each row. The SQL texts are static
 * strings, and the class keeps no per-call state between calls.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.perfadv.ComponentsList;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

/**
 * This class provides SQL Utility functions for Streams Overview Screen
 */
public class StreamsOverviewSQLUtil
{
    // Singleton instance of this class
    private static StreamsOverviewSQLUtil thisInstance = null;

    // Logger
    public static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    /**
     * Private constructor
     */
    private StreamsOverviewSQLUtil()
    {
    }

    /**
     * Return an instance of this class
     * 
     * @return The singleton instance.
     */
    public static synchronized StreamsOverviewSQLUtil getInstance()
    {
        // Lazy creation inside a synchronized method, so concurrent first calls still share a
        // single instance; the class has no instance fields, so sharing it is harmless.
        if (thisInstance == null)
            thisInstance = new StreamsOverviewSQLUtil();
        return thisInstance;
    }//end getInstance method

    /**
     * This method populates StreamsOverviewBean with data obtained from the DB using the passed 
     * EMConnection object
     * 
     * @param overviewBean StreamsOverviewBean object to populate
     * @param conn Database connection to use
     * @param reposConn Repository Connection
     * @param targetName TargetName as seen in Grid
     * @param targetType TargetType
     * @param targetVersion TargetVersion
     * @throws  java.sql.SQLException if any SQL error occurs
     */
    public void populateOverviewStats(StreamsOverviewBean overviewBean, EMConnection conn, EMConnection reposConn, String targetName, String targetType, String targetVersion) throws SQLException
    {
        // The capture, propagation and apply counts come from StreamsStatusUtil's overall status,
        // not from the per-type count queries further down; the bean's three count fields are
        // copies of that status object's counts.
        StreamsStatusUtil statutil = oracle.sysman.emo.dist.streams.StreamsStatusUtil.getInstance();
        StreamsStatusInfo statusObj = statutil.getOverallStatus(conn, reposConn, targetName, targetType, targetVersion);
        overviewBean.setStreamsStatusInfo(statusObj);
        overviewBean.setCaptureProcs(statusObj.getCaptureCount());
        overviewBean.setPropagationJobs(statusObj.getPropagationCount());
        overviewBean.setApplyProcs(statusObj.getApplyCount());

        // Pool usage runs before the setup check. A SQLException from it propagates and stops the
        // rest of this method. Any other exception is swallowed inside it, so later steps still
        // run, but pool fields may be left unset.
        populateStreamsPoolUsage(overviewBean, conn, reposConn);
        populateStreamsRole(overviewBean, conn);

        // Any component makes Streams count as set up, e.g. 0 captures + 1 propagation + 0 apply =
        // 1 > 0 gives true. With no components, only 11.1 or later databases consult the advisor
        // path count, and the && short-circuit means getPathCount is never called on older
        // versions.
        if ((overviewBean.getCaptureProcs() + overviewBean.getPropagationJobs() + overviewBean.getApplyProcs()) > 0)
            overviewBean.setIsStreamsSetup(true);
        //check "orphan" perfadvisor runs if no streams components. Show "Advisor" tab only for 11g
        else if (conn.isVersionEqualOrHigher("11.1") && PerfAdvisorSQLUtil.getInstance().getPathCount(conn) > 0)
            overviewBean.setIsStreamsSetup(true);
        else
            overviewBean.setIsStreamsSetup(false);

        // The chart bean is optional; when it is absent, the advisor flag and target details are
        // simply not recorded. Note setTarget takes the repository connection first, then the
        // target connection.
        StreamsDashboardChartDS chartBean = overviewBean.getChartBean();
        if (chartBean != null)
        {
            // update bean - hasAdvisorRun is always true
            chartBean.setHasAdvisorRun(true);
            //Update the bean with all info about this target
            chartBean.setStatusObj(statusObj);
            chartBean.setTarget(reposConn, conn, targetName, targetType);
        }
        // determine if check marks will be displayed by version
        boolean agent_gt1025 = false;
        // In embedded console mode there is no repository agent record to consult, so the agent is
        // assumed new enough.
        if (EMServletUtil.isEmbeddedDBConsoleMode())
            agent_gt1025 = true;
        else
        {
            String agentVersion = getAgentVersionFromRep(reposConn, targetName, targetType);
            //This should not be null but if it is assume correct version
            if (agentVersion != null && !agentVersion.equals("") && VersionUtil.compareVersion(agentVersion, "10.2.0.5") < 0)
                agent_gt1025 = false;
            else
                agent_gt1025 = true;
        }

        // Both conditions must hold: e.g. a 10.1 database with a new agent shows no check marks,
        // and neither does a 10.2 database whose agent reports 10.2.0.4.
        if (conn.isVersionEqualOrHigher("10.2.0") && agent_gt1025)
            overviewBean.setShowCheckMarks(true);
        else
            overviewBean.setShowCheckMarks(false);

    }//end populateOverviewStats method

    /**
     * This method populates the StreamsOverviewBean with details about Capture Processes using the given connection object.
     *
     * @param overviewBean StreamsOverviewBean object to populate
     * @param conn EMConnection with a SYSTEM login
     * @throws  java.sql.SQLException if any SQL error occurs
     */
    private void populateCaptureProcStats(StreamsOverviewBean overviewBean, EMConnection conn) throws SQLException
    {
        Statement stmt = null;
        ResultSet result = null;
        String instanceName = null;

        // A blank or null instance name counts across the whole database. Otherwise capture
        // processes are attributed to an instance through their queue's queue table, whose
        // OWNER_INSTANCE is matched against the instance number looked up by name in GV$INSTANCE.
        try
        {
            stmt = conn.createStatement();

            //Classify by Instance Name if the bean has one
            instanceName = overviewBean.getInstanceName();
            if (instanceName == null || instanceName.trim().equals(""))
            {
                result = stmt.executeQuery("SELECT COUNT(*) FROM SYS.DBA_CAPTURE");
            }
            else
            {
                String query = "SELECT count(A.CAPTURE_NAME)" +
                " FROM DBA_CAPTURE A, DBA_QUEUE_TABLES T, DBA_QUEUES Q" +
                " WHERE A.QUEUE_OWNER = Q.OWNER" +
                " AND A.QUEUE_NAME = Q.NAME" +
                " AND Q.QUEUE_TABLE = T.QUEUE_TABLE" +
                " AND Q.OWNER = T.OWNER" +
                " AND T.OWNER_INSTANCE =" +
                " (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)";
                // The bound value is the bean's instance name as stored, untrimmed; the blank test
                // above trims only for the comparison.
                PreparedStatement pstmt = conn.prepareStatement(query);
                pstmt.setString(1, instanceName);
                result = pstmt.executeQuery();
            }

            // When no row comes back, the bean keeps whatever capture count it already held.
            if (result.next())
            {
                overviewBean.setCaptureProcs(result.getInt(1));
            }
            // The first result set is closed before the same Statement is reused for the error
            // query, since a Statement keeps only one open result at a time; nulling it keeps
            // finally from closing it twice.
            JDBCUtil.close(result);

            result = null;
            //Classify by Instance Name if the bean has one
            if (instanceName == null || instanceName.trim().equals(""))
            {
                // From 10.1.0 an error shows as a non-null ERROR_NUMBER; older releases only
                // expose the ABORTED status, so those are counted instead.
                if (conn.isVersionEqualOrHigher("10.1.0"))
                    result = stmt.executeQuery("SELECT COUNT(*) FROM SYS.DBA_CAPTURE WHERE ERROR_NUMBER IS NOT NULL");
                else
                    result = stmt.executeQuery("SELECT COUNT(*) FROM SYS.DBA_CAPTURE WHERE STATUS = 'ABORTED'");
            }
            else
            {
                // Same instance join as the count query, with the version-dependent error filter
                // appended at the end.
                String query = "";
                if (conn.isVersionEqualOrHigher("10.1.0"))
                    query = "SELECT COUNT(*) FROM SYS.DBA_CAPTURE A, DBA_QUEUE_TABLES T, DBA_QUEUES Q" +
                    " WHERE A.QUEUE_OWNER = Q.OWNER" +
                    " AND A.QUEUE_NAME = Q.NAME" +
                    " AND Q.QUEUE_TABLE = T.QUEUE_TABLE" +
                    " AND Q.OWNER = T.OWNER" +
                    " AND T.OWNER_INSTANCE =" +
                    " (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)" +
                    " AND ERROR_NUMBER IS NOT NULL";
                else
                    query = "SELECT COUNT(*) FROM SYS.DBA_CAPTURE A, DBA_QUEUE_TABLES T, DBA_QUEUES Q" +
                    " WHERE A.QUEUE_OWNER = Q.OWNER" +
                    " AND A.QUEUE_NAME = Q.NAME" +
                    " AND Q.QUEUE_TABLE = T.QUEUE_TABLE" +
                    " AND Q.OWNER = T.OWNER" +
                    " AND T.OWNER_INSTANCE =" +
                    " (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)" +
                    " AND STATUS = 'ABORTED'";
                PreparedStatement pstmt = conn.prepareStatement(query);
                pstmt.setString(1, instanceName);
                result = pstmt.executeQuery();
            }
            if (result.next())
            {
                overviewBean.setCaptureErrors(result.getInt(1));
            }
        }
        catch (SQLException e)
        {
            // Rethrown unchanged; the catch only exists alongside the finally, which closes the
            // Statement and whichever result set is current.
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

    }//end populateCaptureProcStats method

    /**
     * This method populates the StreamsOverviewBean with details about Propagation Jobs using the given connection object.
     *
     * @param overviewBean StreamsOverviewBean object to populate
     * @param conn EMConnection with a SYSTEM login
     * @throws  java.sql.SQLException if any SQL error occurs
     */
    private void populatePropagationJobStats(StreamsOverviewBean overviewBean, EMConnection conn) throws SQLException
    {
        Statement stmt = null;
        ResultSet result = null;
        String instanceName = null;

        try
        {
            stmt = conn.createStatement();

            //Classify by Instance Name if the bean has one
            instanceName = overviewBean.getInstanceName();
            // Propagations are tied to an instance through their source queue, not a destination,
            // when an instance name is set.
            if (instanceName == null || instanceName.trim().equals(""))
            {
                result = stmt.executeQuery("SELECT COUNT(*) FROM SYS.DBA_PROPAGATION");
            }
            else
            {
                String query = "SELECT count(A.PROPAGATION_NAME)" +
                " FROM DBA_PROPAGATION A, DBA_QUEUE_TABLES T, DBA_QUEUES Q" +
                " WHERE A.SOURCE_QUEUE_OWNER = Q.OWNER" +
                " AND A.SOURCE_QUEUE_NAME = Q.NAME" +
                " AND Q.QUEUE_TABLE = T.QUEUE_TABLE" +
                " AND Q.OWNER = T.OWNER" +
                " AND T.OWNER_INSTANCE =" +
                " (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)";
                PreparedStatement pstmt = conn.prepareStatement(query);
                pstmt.setString(1, instanceName);
                result = pstmt.executeQuery();
            }

            if (result.next())
            {
                overviewBean.setPropagationJobs(result.getInt(1));
            }
            JDBCUtil.close(result);

            result = null;
            //Classify by Instance Name if the bean has one
            if (instanceName == null || instanceName.trim().equals(""))
            {
                // A queue can have several schedule rows, one per destination, and the join
                // matches on queue name and owner only. COUNT(DISTINCT) therefore counts each
                // failing propagation once. NVL treats a null FAILURES as 0, so such schedules
                // never count as failing.
                result = stmt.executeQuery("select count(distinct(propagation_name)) from dba_propagation," +
                        "dba_queue_schedules where dba_propagation.SOURCE_QUEUE_NAME=dba_queue_schedules.QNAME " +
                        "and dba_propagation.SOURCE_QUEUE_OWNER=dba_queue_schedules.SCHEMA and NVL(FAILURES, 0) > 0");
            }
            else
            {
                // Adds the source-queue to queue-table instance join to the failure query, keeping
                // DISTINCT for the same multi-schedule reason.
                String query = "SELECT COUNT(DISTINCT(PROPAGATION_NAME))" +
                " FROM DBA_PROPAGATION P,DBA_QUEUE_SCHEDULES S, DBA_QUEUE_TABLES T, DBA_QUEUES Q" +
                " WHERE P.SOURCE_QUEUE_NAME=S.QNAME" +
                " AND P.SOURCE_QUEUE_OWNER=S.SCHEMA" +
                " AND P.SOURCE_QUEUE_OWNER = Q.OWNER" +
                " AND P.SOURCE_QUEUE_NAME = Q.NAME" +
                " AND Q.QUEUE_TABLE = T.QUEUE_TABLE" +
                " AND Q.OWNER = T.OWNER" +
                " AND T.OWNER_INSTANCE =" +
                " (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)" +
                " AND NVL(FAILURES, 0) > 0 ";
                PreparedStatement pstmt = conn.prepareStatement(query);
                pstmt.setString(1, instanceName);
                result = pstmt.executeQuery();
            }
            if (result.next())
            {
                overviewBean.setPropagationErrors(result.getInt(1));
            }
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

    }//end populatePropagationJobStats method

    /**
     * This method populates the StreamsOverviewBean with details about Apply Processes using the given connection object.
     *
     * @param overviewBean StreamsOverviewBean object to populate
     * @param conn EMConnection with a SYSTEM login
     * @throws  java.sql.SQLException if any SQL error occurs
     */
    private void populateApplyProcStats(StreamsOverviewBean overviewBean, EMConnection conn) throws SQLException
    {
        Statement stmt = null;
        ResultSet result = null;
        String instanceName = null;

        try
        {
            stmt = conn.createStatement();

            //Classify by Instance Name if the bean has one
            instanceName = overviewBean.getInstanceName();
            // Blank or null instance name gives the database-wide apply count; otherwise apply
            // processes are matched to the instance owning their queue table.
            if (instanceName == null || instanceName.trim().equals(""))
            {
                result = stmt.executeQuery("SELECT COUNT(*) FROM SYS.DBA_APPLY");
            }
            else
            {
                String query = "SELECT count(A.APPLY_NAME)" +
                " FROM DBA_APPLY A, DBA_QUEUE_TABLES T, DBA_QUEUES Q" +
                " WHERE A.QUEUE_OWNER = Q.OWNER" +
                " AND A.QUEUE_NAME = Q.NAME" +
                " AND Q.QUEUE_TABLE = T.QUEUE_TABLE" +
                " AND Q.OWNER = T.OWNER" +
                " AND T.OWNER_INSTANCE =" +
                " (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)";
                PreparedStatement pstmt = conn.prepareStatement(query);
                pstmt.setString(1, instanceName);
                result = pstmt.executeQuery();
            }

            if (result.next())
            {
                overviewBean.setApplyProcs(result.getInt(1));
            }
            JDBCUtil.close(result);

            result = null;

            //Classify by Instance Name if the bean has one
            if (instanceName == null || instanceName.trim().equals(""))
            {
                // Same version split as for capture: ERROR_NUMBER from 10.1.0 on, ABORTED status
                // before that.
                if (conn.isVersionEqualOrHigher("10.1.0"))
                    result = stmt.executeQuery("SELECT COUNT(*) FROM SYS.DBA_APPLY WHERE ERROR_NUMBER IS NOT NULL");
                else
                    result = stmt.executeQuery("SELECT COUNT(*) FROM SYS.DBA_APPLY WHERE STATUS = 'ABORTED'");
            }
            else
            {
                String query = "";

                // The instance-filtered error query repeats the queue join and differs between
                // versions only in its last predicate.
                if (conn.isVersionEqualOrHigher("10.1.0"))
                    query = "SELECT COUNT(*) FROM SYS.DBA_APPLY A, DBA_QUEUE_TABLES T, DBA_QUEUES Q" +
                    " WHERE A.QUEUE_OWNER = Q.OWNER" +
                    " AND A.QUEUE_NAME = Q.NAME" +
                    " AND Q.QUEUE_TABLE = T.QUEUE_TABLE" +
                    " AND Q.OWNER = T.OWNER" +
                    " AND T.OWNER_INSTANCE =" +
                    " (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)" +
                    " AND ERROR_NUMBER IS NOT NULL";
                else
                    query = "SELECT COUNT(*) FROM SYS.DBA_APPLY A, DBA_QUEUE_TABLES T, DBA_QUEUES Q" +
                    " WHERE A.QUEUE_OWNER = Q.OWNER" +
                    " AND A.QUEUE_NAME = Q.NAME" +
                    " AND Q.QUEUE_TABLE = T.QUEUE_TABLE" +
                    " AND Q.OWNER = T.OWNER" +
                    " AND T.OWNER_INSTANCE =" +
                    " (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)" +
                    " AND STATUS = 'ABORTED'";
                PreparedStatement pstmt = conn.prepareStatement(query);
                pstmt.setString(1, instanceName);
                result = pstmt.executeQuery();
            }
            if (result.next())
            {
                overviewBean.setApplyErrors(result.getInt(1));
            }
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

    }//end populateApplyProcStats method

    /**
     * This method populates the StreamsOverviewBean with messaging stats using the given connection object.
     *
     * @param overviewBean StreamsOverviewBean object to populate
     * @param conn EMConnection with a SYSTEM login
     * @throws  java.sql.SQLException if any SQL error occurs
     */
    private void populateMessagingStats(StreamsOverviewBean overviewBean, EMConnection conn) throws SQLException
    {
        Statement stmt = null;
        ResultSet result = null;

        try
        {
            //Number of queue tables does not change according to "instance" levels in RAC.
            stmt = conn.createStatement();
            // These three counts ignore the bean's instance name, since queue tables, queues and
            // schedule failures are database-wide.
            result = stmt.executeQuery("SELECT COUNT(*) FROM SYS.DBA_QUEUE_TABLES");
            if (result.next())
            {
                overviewBean.setQTables(result.getInt(1));
            }
            JDBCUtil.close(result);

            result = null;

            //Number of queues does not change according to "instance" levels in RAC.
            result = stmt.executeQuery("SELECT COUNT(*) FROM SYS.DBA_QUEUES");
            if (result.next())
            {
                overviewBean.setQueues(result.getInt(1));
            }
            JDBCUtil.close(result);

            result = null;

            //Total failures of all propagation schedules does not change according to "instance" levels in RAC.
            result = stmt.executeQuery("SELECT NVL(SUM(FAILURES), 0) FROM SYS.DBA_QUEUE_SCHEDULES");
            if (result.next())
            {
                overviewBean.setQPropagationErrors(result.getInt(1));
            }
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

    }//end populateMessagingStats method

    /**
     * This method populates the StreamsOverviewBean with the streams role of the target.
     * The role is always set to "CRIPPLED".
     *
     * @param overviewBean StreamsOverviewBean object to populate
     * @param conn EMConnection with a SYSTEM login
     * @throws  java.sql.SQLException if any SQL error occurs
     */
    private void populateStreamsRole(StreamsOverviewBean overviewBean, EMConnection conn) throws SQLException
    {
        // Stores a fixed role string; the connection is not queried here.
        overviewBean.setStreamsRole("CRIPPLED");

    }//end populateStreamsRole method

    /***
     * This method populates the list of components for a particular target
     * @param compType - type of the component; could be 'apply', 'capture', 'propagation' or 'all'.All is case insensitive.
     *                   If blank string or % is passed then we will assume that the caller wants info about all components.
     * @param compName - qualifying name for component. It is wrapped in '%' wildcards to create the
     *                   proper "like". If blank string is passed then we will assume that all component names of a type are
     *                   requested.
     * @param conn - connection object to use
     * @param reposConn - repository connection
     * @param compsList - list of components to fill
     * @param targetName - target name
     * @param targetType - target type
     * @throws java.sql.SQLException if any SQL error occurs
     */
    public void populateComponentsList(String compType, String compName, EMConnection conn, EMConnection reposConn, ComponentsList compsList, String targetName, String targetType)
        throws SQLException
    {
        PreparedStatement                 stmt1 = null;
        ResultSet                         result1 = null;
        OracleCallableStatement 		stmt2 = null;
        ResultSet						result2 = null;
	 	OracleCallableStatement 		stmt3 = null;
	 	ResultSet 						result3= null;
         Vector<String> params = new Vector<String>();
         
        try
        {
            // Version buckets: 10.2.0 or later (including 11g) becomes "10g", 10.1.x becomes
            // "10.1.0", anything older becomes "9i". E.g. an 11.2 database takes the "10g" SQL
            // branches below.
            String dbversion = "";
            if ( conn.isVersionEqualOrHigher("10.1.0") )
            {
                if ( conn.isVersionEqualOrHigher("10.2.0") )
                    dbversion = "10g";
                else
                    dbversion = "10.1.0";
            } // end if
            else
                dbversion = "9i";

            //convert all NULLs and % to 'all'
	        if ( compType == null || compType.trim().equals("") || compType.equals("%") )
                compType = "all";

	        //convert empty string to null for blank compNames
	        if ( compName == null || compName.trim().equals("") )
                compName = null;

	        // Lowercasing after normalization lets "CAPTURE" or "Apply" match the branch tests; a
	        // type matching none of "all", "capture", "propagation" or "apply" adds no SELECT,
	        // leaving query1 empty.
	        compType = compType.toLowerCase();

            // Every branch appends one SELECT with the same seven columns: name, type, status,
            // state, error, active transaction count and spilled transaction count. UNION ALL
            // needs this shape, and the row loop reads them by position. params gathers LIKE
            // values in the order their ? placeholders are appended.
            StringBuffer query1 = new StringBuffer();
            String txnTable = "gv$streams_transaction";
	        
            if ( compType.equals("all") || compType.equals("capture") )
            {
                String stateTable = "gv$streams_capture";
	            //get Capture info
                if ( dbversion.equals("10.1.0") )
                {
                    // The (+) outer join keeps capture processes that have no row in the runtime
                    // view, so a stopped capture still appears, with a null state; both
                    // transaction columns are the constant 0.
                    query1.append("SELECT a.capture_name AS streams_name, 'capture' AS streams_type, "+
                    		"a.status, b.state, a.error_message, 0, 0 ");
                    query1.append(" FROM dba_capture a,");
                    query1.append( stateTable );
                    query1.append( " b ");
                    query1.append( " WHERE b.capture_name (+)=a.capture_name ");

                    //append capture name to query
                    if ( compName != null )
                    {
                        query1.append( " and a.capture_name like ? ");
                        // The name is wrapped for a substring match, e.g. "CAP" becomes "%CAP%"
                        // and matches "MY_CAPTURE".
                        params.add("%" + compName + "%");
                    }
                } // end if
                else if ( dbversion.equals("9i") )
                {
                    // 9i has no error_message column here and no gv$ view, so the literal 'n/a'
                    // fills the error column and the single-instance v$ view supplies the state.
                    query1.append("SELECT a.capture_name AS streams_name, 'capture' AS streams_type, "+
                    		"a.status, b.state, 'n/a', 0, 0 ");
                    query1.append(" FROM dba_capture a" +
                    		" ,  v$streams_capture b ");
                    query1.append(" WHERE b.capture_name (+)=a.capture_name ");
                    //append capture name to query
                    if ( compName != null )
                    {
                        query1.append( " and a.capture_name like ? ");
                        params.add("%" + compName + "%");                       
                    }
                } // end else if
                else
                {
                    // From 10.2 the active count covers only capture transactions open longer than
                    // one minute: SYSDATE minus FIRST_MESSAGE_TIME is in days, and 1/(60*24) of a
                    // day is one minute. The grouped subquery is outer-joined, so captures with
                    // none get a null count.
                    query1.append("select a.capture_name as streams_name,'capture' as streams_type, a.status,b.state,  a.error_message,");
                    query1.append(" d.txnCount, 0 from dba_capture a,");
                    query1.append( stateTable );
                    query1.append( " b," +
                    		" (select streams_name, count(*) txnCount from " + txnTable + 
                    		" where streams_type='CAPTURE' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) " +
                    		" group by streams_name)d " );
                    query1.append( " where b.capture_name (+)=a.capture_name ");
                    query1.append(" and d.streams_name (+)=a.capture_name ");
                    // append capture name to query
                    if ( compName != null )
                    {
                        query1.append( " and a.capture_name like ? ");
                        params.add("%" + compName + "%");                       
                    }

                } // end else
            }// end if

            if ( compType.equals("all") || compType.equals("propagation") )
            {
                String stateTable = "gv$propagation_sender";
	            //get Propagation info
                if (query1.length() > 0) query1.append(" union all ");
	           
                if (dbversion.equals("10.1.0") || dbversion.equals("9i"))
                {
                    // Before 10.2, status and state both come from the schedule's disabled flag,
                    // 'Y' giving DISABLED and 'N' giving ENABLED, and any other value gives null.
                    // The schedule is matched on owner, queue and destination link, and its last
                    // error message fills the error column.
                    query1.append("select distinct(prop.propagation_name) as streams_name, 'propagation' as streams_type, ");
                    query1.append(" decode(schedule_disabled,'Y', 'DISABLED','N', 'ENABLED'),");
                    query1.append(" decode(schedule_disabled,'Y', 'DISABLED','N', 'ENABLED') as state,");
	            	query1.append(" sch.LAST_ERROR_MSG, 0, 0");
	            	query1.append(" from dba_propagation prop, dba_queue_schedules sch ");
	            	query1.append(" where sch.schema = prop.source_queue_owner and");
	            	query1.append(" sch.qname =  prop.source_queue_name     and");
	            	query1.append(" sch.destination = prop.destination_dblink  ");

                    if ( compName != null )
                    {
                        query1.append( " and prop.propagation_name like ? ");
                        params.add("%" + compName + "%"); 
                    }
                } // end if
                else
                {
                    // From 10.2, dba_propagation carries its own status and error_message, so no
                    // schedule join is needed and status doubles as state.
                    query1.append("select distinct(prop.propagation_name) as streams_name, 'propagation' as streams_type, ");
                    query1.append("prop.status,  ");
                    query1.append("prop.status as state ,prop.error_message, ");
                    query1.append( " 0, 0 from " );
                    query1.append( " dba_propagation prop ");
              
                    if ( compName != null )
                    {
                        // This SELECT has no WHERE clause of its own, so the name filter must open
                        // with "where" rather than "and".
                        query1.append( " where prop.propagation_name like ? ");
                        params.add("%" + compName + "%"); 
                    }
                } // end else
            }// end if

            if ( compType.equals("all") || compType.equals("apply") )
            {
	            //get Apply info
                String coordTable = "gv$streams_apply_coordinator";
                String stateTable = "gv$streams_apply_reader ";
                // Reassigns the same view name used by the capture branch.
                txnTable = "gv$streams_transaction";
                
                if (query1.length() > 0) query1.append(" union all ");

                if ( !dbversion.equals("10.1.0") && !dbversion.equals("9i"))
                {
                    // The error column here is a count of apply errors turned to text. The row
                    // loop drops a "0", so an apply without errors gets no error cell. The active
                    // count again covers only transactions older than one minute.
                    query1.append(" select ap.apply_name as streams_name,'apply' as streams_type, ap.status, appState.state, to_char(count(ae.error_message)), ");
                    query1.append(" d.txnCount, e.spillTxnCount ");
                    query1.append(" from dba_apply ap, ");
                    query1.append(" (select streams_name, count(*) txnCount from " + txnTable);
                    query1.append(" where streams_type ='APPLY' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) ");
                    query1.append(" group by streams_name )d, ");
                    // Spilled transactions are counted per apply from dba_apply_spill_txn and
                    // outer-joined, so applies without spills get null.
                    query1.append(" (select apply_name, count(*) spillTxnCount from dba_apply_spill_txn");
                    query1.append(" group by apply_name )e, ");
                    // state: a busy apply server first, then a non-idle coordinator, else the reader
                    query1.append(" (SELECT a.apply_name apply_name, ");
                    query1.append("\t\tCASE   WHEN aps.state IS NOT NULL THEN aps.state ");
                    query1.append("\t\t\t   WHEN apc.state != 'IDLE' THEN apc.state ");
                    query1.append("\t\t\t   ELSE apr.state ");
                    query1.append("\t\tEND AS state ");
                    query1.append("  FROM dba_apply a, ");
                    // When several apply servers are busy, MIN picks the alphabetically first
                    // non-idle state, giving one row per apply for the CASE above.
                    query1.append("       ( SELECT apply_name, MIN(state) AS state ");
                    query1.append("         FROM ( SELECT apply_name, state ");
                    query1.append("                FROM gv$streams_apply_server ");
                    query1.append("                WHERE state != 'IDLE' ) ");
                    query1.append("         GROUP BY apply_name ) aps, ");
                    query1.append("        ( SELECT apply_name, state ");
                    query1.append("          FROM gv$streams_apply_coordinator ) apc, ");
                    query1.append("        ( SELECT apply_name, state ");
                    query1.append("          FROM gv$streams_apply_reader ) apr ");
                    // Coordinator and reader are inner-joined, so appState only has applies with
                    // both runtime rows; the server subquery is outer-joined, letting the CASE
                    // fall back to coordinator or reader state.
                    query1.append("  WHERE a.apply_name = apc.apply_name AND ");
                    query1.append("        apc.apply_name = apr.apply_name AND ");
                    query1.append("        apr.apply_name = aps.apply_name (+))appState , ");
                    query1.append( coordTable + " apc,dba_apply_error ae ");
                    // All joins to dba_apply are outer joins, so an apply with no coordinator,
                    // errors, transactions or spill rows still produces a row.
                    query1.append( " where apc.apply_name (+)=ap.apply_name and  ae.apply_name (+)= ap.apply_name AND appState.apply_name (+) = ap.apply_name ");
                    query1.append(" and d.streams_name (+)= ap.apply_name ");
                    query1.append( " and e.apply_name (+)= ap.apply_name ");

                    // append apply name to query
                    if ( compName != null )
                    {
                        query1.append( " and ap.apply_name like ? ");
                        params.add("%" + compName + "%"); 
                    }
                    // GROUP BY is appended after the optional name filter so the LIKE lands in the
                    // WHERE clause. It lists every non-aggregated column because of the COUNT over
                    // apply errors.
                    query1.append( " group by ap.apply_name, ap.status, appState.state, d.txnCount, e.spillTxnCount");
                } // end if
                else
                {
                    // Before 10.2 the state is the reader's state from the single-instance views,
                    // and both transaction columns are 0.
                    query1.append("SELECT ap.apply_name AS streams_name, 'apply' AS streams_type, ap.status, aps.state, TO_CHAR(COUNT(ae.error_message)), 0,0 ");
                    query1.append(" FROM dba_apply ap, v$streams_apply_coordinator apc, dba_apply_error ae, v$streams_apply_reader aps ");
                    query1.append( " WHERE apc.apply_name (+)=ap.apply_name ");
                    query1.append( " AND ae.apply_name (+)= ap.apply_name ");
                    query1.append( " AND aps.apply_name (+)=ap.apply_name ");

                    // append apply name to query
                    if ( compName != null )
                    {
                        query1.append( " and ap.apply_name like ? ");
                        params.add("%" + compName + "%"); 
                    }
                    query1.append( " GROUP BY ap.apply_name, ap.status, aps.state ");
                } // end else
            }//end if
            if( s_log.isDebugEnabled()) s_log.debug( "query1.toString(): " + query1.toString() );

            // Placeholders are bound in append order, capture then propagation then apply, which
            // matches params; JDBC indexes start at 1, hence i + 1.
            stmt1 = conn.prepareStatement(query1.toString());
		     for (int i = 0; i < params.size(); i++)
		     	 stmt1.setString(i + 1,  (String)params.get(i));
             result1 = stmt1.executeQuery();      
            
            // Starts at -1 so the first addARow is written at row 0, keeping rowNum equal to the
            // index of the row just added.
            int rowNum = -1;

            // The list is emptied only after the query succeeds, so a failing query leaves the
            // previous rows in place.
            compsList.removeAllRows(); //empty component list

            while( result1.next() )
            {
                compsList.addARow();
                rowNum++;

                compsList.putDataAt( rowNum, compsList.NAME, //Component_Name
                                     result1.getString( 1 ) );

                compsList.putDataAt( rowNum, compsList.TYPE, //Component_Type
                                     result1.getString( 2 ) );

                compsList.putDataAt( rowNum, compsList.STATUS, //Component_Status
                                     result1.getString( 3 ) );

                compsList.putDataAt( rowNum, compsList.STATE, //Component_State
                                     result1.getString( 4 ) );
                // A null error or the text "0" leaves the ERROR cell unset; for capture and
                // propagation the column holds message text, for apply it holds an error count.
                String error = result1.getString( 5 );
                if ( error != null && !error.equals( "0" ) )
                    compsList.putDataAt( rowNum, compsList.ERROR, //Component_Error
                                             error );
                compsList.putDataAt( rowNum, compsList.TXNCOUNT_ACTIVE, //active transaction count
                                     result1.getString( 6 ) );

                compsList.putDataAt( rowNum, compsList.TXNCOUNT_SPILLED, //spilled transaction count
                                     result1.getString( 7) );
            }//end while
            
	        //Fill in the lat and thr for each component - 10g only
            String query2 = m_strLatThrSQL;

            // Latency and throughput are filled only for the "10g" bucket and a non-empty list.
            // They come from a metric recalculation through the repository, returned as a table
            // keyed by component name.
            if( compsList.getLength() > 0 && dbversion.equals("10g"))
            {
    	        StreamsMetricUtil util = StreamsMetricUtil.getInstance();
    	        
		          MetricQuery latColl = new MetricQuery(targetType, targetName, "streams_latency_throughput");
		          Hashtable metResHash = util.recalcMetrics( reposConn, targetName, targetType, 
		                  latColl, false);
		          if (metResHash != null )
		          {
		              for( int i=0; i < compsList.getLength(); i++ )
		              {
		                  String nm = (String) compsList.getDataAt( i, compsList.NAME);
		                  String typ = (String) compsList.getDataAt( i, compsList.TYPE);
		                  if( nm != null && typ != null )
		                  {
		                      // The lookup uses the name alone; the type is only checked for null,
		                      // so two components of different types with the same name would
		                      // receive the same record.
		                      StreamsMetricUtil.LatThrRec rec =(StreamsMetricUtil.LatThrRec) metResHash.get(nm);
		                    
		                      if (rec != null)
		                      {
		                          // Stored as Float text, e.g. a latency of 12.5 becomes "12.5";
		                          // rows with no record keep empty latency and throughput cells.
		                          compsList.putDataAt( i, compsList.LATENCY, new Float(rec.latency).toString());
		                          compsList.putDataAt( i, compsList.THROUGHPUT, new Float(rec.throughput).toString());
		                      }
		                  }
		              }
		          }	    	  
              }
            
            if( compsList.getLength() > 0 )
            {
                for( int i=0; i < compsList.getLength(); i++ )
                {
                    String nm = (String) compsList.getDataAt( i, compsList.NAME);
                    String typ = (String) compsList.getDataAt( i, compsList.TYPE);
                    if( nm != null && typ != null )
                    {
                        //split status is only available from 11.2 on
                        if (conn.isVersionEqualOrHigher("11.2.0"))
                        {
                        	// From 11.2 each component gets its own query, binding its name to
                        	// both the original capture name and the original streams name. Only
                        	// the most recent split/merge row is read. A status other than NOTHING
                        	// TO SPLIT (case-insensitive) gives "Y", a null status or NOTHING TO
                        	// SPLIT gives "N", and no row leaves the cell unset.
                        	String splitQry = m_splitStatusSQL;
         		           // Prepared and closed once per component inside the loop; the finally
         		           // block below still closes the last pair if an exception interrupts an
         		           // iteration.
         		           stmt3 = (OracleCallableStatement)conn.prepareCall(splitQry);
         		            stmt3.clearParameters();
         		    	    stmt3.setString(1, nm);
         		            stmt3.setString(2, nm);
        		   		    result3 = stmt3.executeQuery();
        		   		    if (result3.next())
        		   		    {
        		   		    	String oCapName = result3.getString(1);
        		   		    	String oStreamsName = result3.getString(2);
        		   		    	String status_update_time = result3.getString(3);
        		   		    	String status = result3.getString(4);

                                if( status != null && !status.equalsIgnoreCase( "NOTHING TO SPLIT" ) )
                                {
                                    compsList.putDataAt( i, compsList.COMPONENT_SPLIT, "Y" );
                                }
                                else
                                {
                                    compsList.putDataAt( i, compsList.COMPONENT_SPLIT, "N" );

                                }
        		   		    } // end if
							//close ResultSet and Statement
                            JDBCUtil.close( stmt3, result3 );
                        }
                        else
                        {
                            // Older databases cannot report split status, so every row is marked
                            // "n/a".
                            compsList.putDataAt( i, compsList.COMPONENT_SPLIT, "n/a" );

                        }

                    }
                }
            }
         } //end try block
        
        catch( SQLException sqlEx )
        {
            // SQLExceptions are rethrown as they are; any other exception is wrapped into a
            // SQLException carrying its toString text, so callers only ever have to handle
            // SQLException.
            if( s_log.isDebugEnabled()) s_log.debug( "Exception " + sqlEx );
            throw sqlEx;
        }
        catch( Exception ex )
        {
            if( s_log.isDebugEnabled()) s_log.debug( "Exception " + ex );
            throw new SQLException( ex.toString() );
        }
        finally
        {
            // Every statement and result pair is closed on all paths, including the one used for
            // split status.
            JDBCUtil.close( stmt1, result1 ); 
            JDBCUtil.close(stmt2,result2);
            JDBCUtil.close(stmt3,result3);
        }

    } //end populateComponentsList method

    /**
     * This method populates the StreamsOverviewBean with details about StreamsPool usage using the given connection object.
     *
     * @param overviewBean StreamsOverviewBean object to populate
     * @param conn EMConnection with connection with DIAGNOSTICS or a DBA role
     * @param reposConn EMConnection with a sysman login
     * @throws  java.sql.SQLException if any SQL error occurs
     */
    private void populateStreamsPoolUsage(StreamsOverviewBean overviewBean, EMConnection conn, EMConnection reposConn) throws SQLException
    {
        Statement stmt1 = null;
        ResultSet result1 = null;
        Statement stmt2 = null;
        ResultSet result2 = null;
        OracleCallableStatement guidStmt = null;
        OracleCallableStatement alertStmt = null;
        ResultSet alertResult = null;
        ResultSet guidResult = null;

        // These two scalars end up holding values from the last rows read. Per-instance figures go
        // into strPoolInstHT, keyed by instance name.
        int poolAlloc = 0;
        int poolUsed = 0;
        String backUrl = "/em/console/database/dist/streams/streamsOverview";
        String url = "/em/console/database/instance/initParameters";
        String racurl = "/em/console/database/dist/streams/streamsOverview";
        Hashtable params;
        Hashtable strPoolInstHT = new Hashtable();

        try
        {
            // Allocated size is current_size divided twice by 1024, so bytes become megabytes,
            // e.g. 67108864 bytes gives 64. getInt keeps only the integer part.
            String query1 = StreamsOverviewSQLUtil.m_strPoolAllocSQL_ORIG;
            stmt1 = conn.createStatement();
            result1 = stmt1.executeQuery(query1);

            while( result1.next() )
            {
                 String iname = result1.getString( 1 );
                 poolAlloc = result1.getInt( 2 );
                 // StrPoolInstInfo is an inner class of the bean, so it is created through the
                 // bean instance.
                 StreamsOverviewBean.StrPoolInstInfo instInfo = overviewBean.new StrPoolInstInfo();
                 instInfo.instance_name = iname;
                 instInfo.streamsPoolAllocated = poolAlloc;

                 strPoolInstHT.put( iname, instInfo );
            }//end while
		
            // Usage is read only from 10.2 on. Any SQLException in this block is swallowed,
            // leaving streamsPoolUsed untouched on every instance. Rows for instance names not
            // already in the table are skipped. When an instance has several queues, the last row
            // in queue-name order overwrites the earlier ones.
            if (conn.isVersionEqualOrHigher("10.2.0"))
            {
                try
                {
                    String query2 = StreamsOverviewSQLUtil.m_strPoolUsedSQL;
                    stmt2 = conn.createStatement();
                    result2 = stmt2.executeQuery(query2);

                    while( result2.next() )
                    {
                        String iname = result2.getString(1);
                        String qname = result2.getString(2);
                        poolUsed = result2.getInt(3);
                        StreamsOverviewBean.StrPoolInstInfo instInfo = (StreamsOverviewBean.StrPoolInstInfo) strPoolInstHT.get(iname) ;
                        if (instInfo != null) instInfo.streamsPoolUsed = poolUsed;
                    }//end while
                }
                catch(SQLException e)
                {
                    //pool usage is optional; errors here are ignored
                }
                finally
                {
                    JDBCUtil.close(stmt2,result2);
                }
            }

            //Back URL
            params = new Hashtable();
            params.put("target",overviewBean.getTargetName());
            params.put("type",overviewBean.getTargetType());
            backUrl = URLUtil.getURL(backUrl, params);

            //Pool Allocated URL
            params = new Hashtable();
            params.put("target", overviewBean.getTargetName());
            params.put("type", overviewBean.getTargetType());
            params.put("initParamName", "streams_pool_size");
            params.put("event", "findParameter");
            params.put("backURL", backUrl);
            url = URLUtil.getURL( url, params );
            // Severity starts at Normal and only rises: a 20 row raises Normal to Warning, and a
            // 25 row raises Normal or Warning to Critical. Rows arriving as 25 then 20 therefore
            // end at Critical.
            String strPoolSeverity = "Normal";
            String alert_msg = null;

            // The repository GUID of the target is looked up by name and type. If none is found,
            // the alert query is skipped, overall severity stays Normal and no instance severity
            // is set.
            String guidQuery = StreamsOverviewSQLUtil.m_tgtGuidSQL;
            guidStmt = (OracleCallableStatement)reposConn.prepareCall(guidQuery);
            guidStmt.clearParameters();
            guidStmt.setString(1, overviewBean.getTargetName());		
            guidStmt.setString(2, overviewBean.getTargetType());
         		 
		   		    guidResult = guidStmt.executeQuery();
		   		   String target_guid = null;
		           if (guidResult.next())
		           		target_guid = guidResult.getString(1);

		           if (target_guid != null)
		           {
		           
		               String alertQuery = StreamsOverviewSQLUtil.m_strPoolAlertSQL;
		           		alertStmt = (OracleCallableStatement)reposConn.prepareCall(alertQuery);
		           		alertStmt.clearParameters();
		           		// The same GUID fills all three placeholders: the InstanceName property
		           		// subquery, the aggregate membership subquery and the direct target match.
		           		alertStmt.setString(1, target_guid);		
		           		alertStmt.setString(2, target_guid);
		           		alertStmt.setString(3, target_guid);
		   			
		   		   		    alertResult = alertStmt.executeQuery();
		  
		   		   		    while (alertResult.next())
		   		   		    {
		   		   		    	// Instance name and violation level drive the outcome; the
		   		   		    	// remaining columns are read into locals only.
		   		   		    	String iname = alertResult.getString(1);
		   		   		    	String owner = alertResult.getString(2);
		   		   		    	String comp_name = alertResult.getString(3);		   		   		    	
		   		   		    	int sev_code = alertResult.getInt(4);
		   		   		    	String sev_msg = alertResult.getString(5);
		   		   		    	alert_msg = alertResult.getString(6);
		             			 
			   		    		StreamsOverviewBean.StrPoolInstInfo instInfo = (StreamsOverviewBean.StrPoolInstInfo)strPoolInstHT.get(iname) ;
			   		    		// Per-instance severity is recorded only when the alert's instance
			   		    		// name matches one from the allocation query.
			   		    		if (instInfo != null) instInfo.severity_value = sev_code;

				                if (sev_code == 20) //warning
				                {
				                    if (strPoolSeverity.equalsIgnoreCase("normal"))
				                        strPoolSeverity ="Warning";
				                }
				                else if (sev_code == 25) //critical 
				                {
			                        if (strPoolSeverity.equalsIgnoreCase("warning") || strPoolSeverity.equalsIgnoreCase("normal"))
			                            strPoolSeverity ="Critical";
				                }	
			                }	// end while	                
		   		   		    
		              } // end if (target_guid) != null
                            
		             // The instance table and overall severity are stored even when no GUID was
		             // found, so the bean always holds the allocation rows gathered above.
		             overviewBean.setStrPoolInstHash(strPoolInstHT);
		             overviewBean.setStreamsPoolAlertSeverity(strPoolSeverity);
		            
            // For a single-instance database the scalar fields equal that instance's figures; with
            // several instances they hold the last rows read.
            overviewBean.setStreamsPoolAllocated(poolAlloc);
            overviewBean.setStreamsPoolUsed(poolUsed);
            overviewBean.setStreamsPoolAllocURL(url);
             
	           
            // Cluster targets additionally get a URL with event racStrPool and a per-instance list
            // built from the same table and the init-parameter URL.
            if ((overviewBean.getTargetType()!=null)&&(overviewBean.getTargetType()).equalsIgnoreCase("rac_database"))
	           {
	        	Hashtable params1 = new Hashtable();
            	params1.put("target",overviewBean.getTargetName());
            	params1.put("type",overviewBean.getTargetType());
                params1.put("event","racStrPool");
                racurl = URLUtil.getURL(racurl, params1);
            	overviewBean.setRacStreamsPoolAllocURL(racurl);
            	RacStrPoolList list = new RacStrPoolList(overviewBean.getTargetName(), overviewBean.getTargetType());
            	list.populate(strPoolInstHT, url);
            	overviewBean.setRacPoolList(list);
			   }
		        }
		        catch( SQLException sqlEx )
        {
            // Repository or allocation query SQL errors propagate to populateOverviewStats and
            // abort it.
            if( s_log.isDebugEnabled() ) s_log.debug( "SQLException " + sqlEx );
            throw sqlEx;
        }
        catch( Exception ex )
        {
            // Any other exception is logged only at debug level and the method returns normally,
            // so the remaining bean fields may stay unset.
            if( s_log.isDebugEnabled() ) s_log.debug( "Exception " + ex );
            return;
        }
        finally
        {
            // The usage statement pair is closed by the inner finally above; these close the
            // allocation, GUID and alert pairs.
            JDBCUtil.close(stmt1,result1);
		   		   	JDBCUtil.close(guidStmt,guidResult);
		   		   		JDBCUtil.close(alertStmt,alertResult);
        }

    }//end populateStreamsPoolUsage method

    /**
     * Returns the version of the agent monitoring the given target, as recorded in the repository.
     */
	public static String getAgentVersionFromRep(EMConnection conn, String target,
                                                String type)
    {
		// Finds the agent by matching the target's host name against targets of type oracle_emd
		// and reading their Version property. Only the first row is used if several agents match.
		// Any exception is logged and null is returned, which populateOverviewStats treats as a
		// new enough agent.
		PreparedStatement stmt1 = null;
		ResultSet result = null;
 		String ver=null;
				
		try {
			// query repository for the version of the agent on the target's host
			stmt1 =conn.prepareStatement("select property_value from mgmt_targets t1, mgmt_targets t2, " +
					"mgmt_target_properties p where t1.target_name=? and t1.target_type=? and t1.host_name = t2.host_name and " +
					"t2.target_type='oracle_emd' and t2.target_guid = p.target_guid and " +
					"p.property_name='Version' ");
	        stmt1.setString(1,target);
	        stmt1.setString(2,type);
			result = stmt1.executeQuery();
			if (result.next())
			{
				ver = result.getString(1);
			}
		} catch (Exception e) {
           	 s_log.debug(e, e);
           	 return ver;
        } finally {
           	JDBCUtil.close(stmt1,result);
        }
		return ver;
	}

    // Streams Pool Usage queries
    private static String m_strPoolAllocSQL_ORIG =
            " select instance_name, current_size/1024/1024 allocated_pool_size " +
            " FROM gv$sga_dynamic_components a, gv$instance b " +
            " WHERE a.inst_id = b.inst_id and " +
            " a.component = 'streams pool'";

    /**
     * A companion allocation query that reads the 'Streams Pool Size' entry of gv$sgainfo in
     * megabytes and returns the same two columns as the query used above.
     */
    private static String m_strPoolAllocSQL =
        " select b.instance_name, a.bytes/1024/1024 allocated_pool_size "+
        " FROM gv$sgainfo a, gv$instance b "+
        " WHERE a.inst_id = b.inst_id and "+
        " a.name = 'Streams Pool Size'";
    
    /**
     * Returns instance, queue and buffered memory usage for queues referenced by capture, apply or
     * propagation. The ORDER BY on queue name decides which row per instance is read last, and so
     * which one populateStreamsPoolUsage keeps.
     */
    private static String m_strPoolUsedSQL =
            " select instance_name, a.queue_name, memory_usage " +
            " FROM gv$buffered_publishers a, gv$instance b " +
            " WHERE a.inst_id = b.inst_id and " +
            " a.queue_name in (select queue_name from dba_capture union all " +
            " \t             select queue_name from dba_apply   union all " +
            " \t             select source_queue_name from dba_propagation) " +
            " order by queue_name";
    /**
     * Binds target name then target type; at most the first GUID returned is used.
     */
    private static String m_tgtGuidSQL = 
        " select target_guid from mgmt_targets where target_name = ? and target_type = ?";
        // current streams_pool alerts of the target's members
        private static String m_strPoolAlertSQL =
                 " select b.instance_name,  metric_name, metric_column, " +
                " violation_level, key_value, key_value2 " +
                 " from mgmt$alert_current, " +
                 " (select target_guid bguid, property_value instance_name " +              
                  "  from mgmt_target_properties " +
                  "  where property_name = 'InstanceName' and target_guid = ? ) b " +
                 " where " +
                  " metric_name = 'streams_pool' and " +
                  "  violation_level in ( 20, 25) and " +  
                  "  b.bguid = target_guid " +
                  " and " +
                  "  target_guid IN " +
                  " (SELECT member_target_guid FROM mgmt$target_members " +
                  "  WHERE aggregate_target_guid= ? ) " +
                  "  or ( target_guid = ? and metric_name='streams_pool') ";	

		/**
		 * Pairs each component's current latency and throughput by matching composite keys for one
		 * target, rounded to two decimals. A category property of a single space in mgmt_metrics
		 * matches any target value. The placeholders are target type, target name, then target
		 * type again.
		 */
		private static String m_strLatThrSQL =  " SELECT t1.procname, t1.proctype, t1.collTime, ROUND(t1.latency, 2), ROUND(t2.throughput, 2), t1.latKey "
				+ " FROM   ( SELECT t.target_guid, curmet.key_value latKey, curmet.value latency, "
				+ "   TO_CHAR(curmet.collection_timestamp, 'YYYY/MM/DD HH24-MI-SS') as collTime, "
				+ "   metkey.key_part1_value procname, metkey.key_part2_value proctype "
				+ "   FROM mgmt_metrics met, mgmt_current_metrics curmet, mgmt_targets t,         mgmt_metrics_composite_keys metkey "
				+ "   WHERE  t.target_type = ? AND met.metric_name = 'streams_latency_throughput' "
				+ " AND t.target_name = ? AND t.target_guid = metkey.target_guid "
				+ " AND met.metric_column = 'streams_latency' AND met.target_type = t.target_type "
				+ " AND met.type_meta_ver = t.type_meta_ver "
				+ " AND (met.category_prop_1 = t.category_prop_1 OR met.category_prop_1 = ' ') "
				+ " AND (met.category_prop_2 = t.category_prop_2 OR met.category_prop_2 = ' ') "
				+ " AND (met.category_prop_3 = t.category_prop_3 OR met.category_prop_3 = ' ') "
				+ " AND (met.category_prop_4 = t.category_prop_4 OR met.category_prop_4 = ' ') "
				+ " AND (met.category_prop_5 = t.category_prop_5 OR met.category_prop_5 = ' ') "
				+ " AND (met.metric_guid = curmet.metric_guid) "
				+ " AND (curmet.target_guid = t.target_guid)   "
				+ " AND (curmet.key_value = metkey.composite_key) ) t1,"
				+ " ( SELECT t.target_guid, curmet.key_value thrKey, curmet.value throughput "
				+ " FROM mgmt_metrics met, mgmt_current_metrics curmet, mgmt_targets t "
				+ " WHERE t.target_type = ? "
				+ " AND met.metric_name = 'streams_latency_throughput' "
				+ " AND met.metric_column = 'streams_throughput' "
				+ " AND met.target_type = t.target_type "
				+ " AND met.type_meta_ver = t.type_meta_ver "
				+ " AND (met.category_prop_1 = t.category_prop_1 OR met.category_prop_1 = ' ') "
				+ " AND (met.category_prop_2 = t.category_prop_2 OR met.category_prop_2 = ' ') "
				+ " AND (met.category_prop_3 = t.category_prop_3 OR met.category_prop_3 = ' ') "
				+ " AND (met.category_prop_4 = t.category_prop_4 OR met.category_prop_4 = ' ') "
				+ " AND (met.category_prop_5 = t.category_prop_5 OR met.category_prop_5 = ' ') "
				+ " AND (met.metric_guid = curmet.metric_guid) "
				+ " AND (curmet.target_guid = t.target_guid) ) t2 "
				+ " WHERE  t1.target_guid  = t2.target_guid "
				+ " AND t1.latKey = t2.thrKey";   

	    /**
	     * Returns only the newest split/merge row, ordered by status_update_time descending and
	     * cut by rownum, where either the original capture name or the original streams name
	     * equals the component name.
	     */
	    private static String m_splitStatusSQL =
			"SELECT * FROM (SELECT original_capture_name,  "+
			        "original_streams_name, status_update_time, status  "+
			 		"FROM dba_streams_split_merge  "+
			 	    "WHERE  original_capture_name = ?  "+
			 	    "or original_streams_name = ?  "+
                    "ORDER by status_update_time desc ) WHERE rownum = 1 ";
}//end StreamsOverviewSQLUtil class
