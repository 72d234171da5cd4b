/*
 * Runs the replication administration queries and PL/SQL calls behind the admin pages. Read
 * methods open a statement on the caller's EMConnection, copy each row into a caller-supplied bean
 * or list, and close the statement and result set through JDBCUtil in a finally block. Write
 * methods build PL/SQL text by escaping or normalising each value, substituting it into %s
 * placeholders with doSubs, and running the result with executeDDL. The transaction detail view
 * chains several lookups: object type, then an optional package base table, then the column list,
 * then one PL/SQL call per argument. The only shared state is the logger and the lazily created
 * shared instance; SQL failures are logged at debug level and rethrown.
 */
package oracle.sysman.emo.dist.advRepl.admin;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.dist.advRepl.util.ARAdminUtil;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;

public class ARAdminSQLCommandUtil
{

	/**
	 * Shared logger for every method; most messages are guarded by isDebugEnabled so the strings
	 * are only built when debug output is on.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

	// Instance variables
	private static ARAdminSQLCommandUtil thisInstance = null;

	// Constructor
	private ARAdminSQLCommandUtil()
	{

	}

	// Get instance
	public static synchronized ARAdminSQLCommandUtil getInstance()
	{
		if (thisInstance == null)
		{
			thisInstance = new ARAdminSQLCommandUtil();
		}
		return thisInstance;
	}

	public void populateAdminOverviewBean(EMConnection emConnection, AdminOverviewBean adminOverviewBean) throws SQLException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:populateAdminOverviewBean IN");
		}

		getScheduledLinksCount(emConnection, adminOverviewBean);
		getDeferredTransactionsCount(emConnection, adminOverviewBean);
		getErrorTransactionsCount(emConnection, adminOverviewBean);
		getMasterGroupsCount(emConnection, adminOverviewBean);
		getMatViewLogsCount(emConnection, adminOverviewBean);
		getTemplatesCount(emConnection, adminOverviewBean);
		getMatViewGroupsCount(emConnection, adminOverviewBean);
		getMatViewsCount(emConnection, adminOverviewBean);
		getRefreshGroupsCount(emConnection, adminOverviewBean);
	}

	public void getScheduledLinksCount(EMConnection emConnection, AdminOverviewBean adminOverviewBean) throws SQLException
	{
		Statement stmt = null;
		ResultSet resultSet = null;

		try
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:getScheduledLinksCount IN");
			}
			stmt = emConnection.createStatement();
			// Counts scheduled links other than the local database, whose name comes from
			// global_name, and keeps only schedules that have an interval, a matching job row, and
			// a disabled flag that is absent or not 'T'.
			resultSet = stmt.executeQuery("SELECT count(s.dblink) FROM sys.defschedule s, sys.dba_jobs j " 
							+ " WHERE s.dblink != (SELECT global_name FROM global_name)"
							+ " AND s.interval is not null"
							+ " AND s.job=j.job  AND ((s.disabled != 'T') OR (s.disabled is NULL)) ");

			// count() always returns exactly one row, so the setter runs once, and an empty match
			// gives 0 rather than no row.
			while (resultSet.next())
			{
				adminOverviewBean.setscheduledLinksCount(resultSet.getInt(1));
			}

		} catch (SQLException sqlEx)
		{
			if (s_log.isDebugEnabled())	{
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getScheduledLinksCount: " + sqlEx.getMessage());
			}
			throw sqlEx;
		} finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}

	public void getDeferredTransactionsCount(EMConnection emConnection, AdminOverviewBean adminOverviewBean) throws SQLException
	{
		Statement stmt = null;
		ResultSet resultSet = null;
		try
		{
			if (s_log.isDebugEnabled())	{
				s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:getDeferredTransactionsCount IN");
			}
			
			stmt = emConnection.createStatement();
			// Groups by dblink, so one row is returned for each destination that still has
			// deferred transactions, and the setter is called once per row.
			resultSet = stmt.executeQuery("SELECT count(distinct deferred_tran_id), dblink FROM sys.deftrandest group by dblink");

			while (resultSet.next())
			{
				adminOverviewBean.setDeferredTransactionsCount(resultSet.getInt(1));
			}

		} catch (SQLException sqlEx)
		{
			if (s_log.isDebugEnabled()) {
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getDeferredTransactionsCount "
						+ sqlEx.getMessage());
			}
			throw sqlEx;
		} finally {
			JDBCUtil.close(stmt, resultSet);
		}

	}

	public void getErrorTransactionsCount(EMConnection emConnection, AdminOverviewBean adminOverviewBean) throws SQLException
	{
		Statement stmt = null;
		ResultSet resultSet = null;
		try
		{

			stmt = emConnection.createStatement();
			// Counts every row in deferror, one per failed deferred transaction entry; the single
			// aggregate row means the setter runs once.
			resultSet = stmt.executeQuery("select count(DEFERRED_TRAN_ID) from deferror");

			while (resultSet.next())
			{
				adminOverviewBean.setErrorTransactionsCount(resultSet.getInt(1));
			}

		} catch (SQLException sqlEx)
		{
			if (s_log.isDebugEnabled()) {
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getErrorTransactionsCount "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		} finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
	
	public void getMasterGroupsCount(EMConnection emConnection,
			AdminOverviewBean adminOverviewBean) throws SQLException {
		Statement stmt = null;
		ResultSet resultSet = null;
		
		try {
			stmt = emConnection.createStatement();
			// Counts groups where this site is a master: both the group and its site row must be
			// flagged master, and my_dblink = 'Y' keeps only the row for the local site.
			resultSet = stmt.executeQuery("SELECT count(g.gname) "
							+ "FROM sys.dba_repgroup g, sys.dba_repsites s "
							+ "WHERE g.master = 'Y' AND s.master = 'Y' AND g.gname = s.gname AND s.my_dblink = 'Y' order by g.gname");
			
			while(resultSet.next())
			{
				adminOverviewBean.setMasterGroupsCount(resultSet.getInt(1));
			}
		}
		catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled())
			{
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getMasterGroupsCount "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}
		finally {
			JDBCUtil.close(stmt, resultSet);
		}
		
	}
	
	
	public void getMatViewLogsCount(EMConnection emConnection,
			AdminOverviewBean adminOverviewBean) throws SQLException {
		Statement stmt = null;
		ResultSet resultSet = null;
		
		try {
			stmt = emConnection.createStatement();
			// Counts all materialized view logs visible in the dictionary view, without any
			// filter.
			resultSet = stmt.executeQuery("SELECT count(*) FROM sys.dba_snapshot_logs");
	
			while(resultSet.next())
			{
				adminOverviewBean.setMatViewLogsCount(resultSet.getInt(1));
			}
		}
		catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled())
			{
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getMatViewLogsCount "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}
		finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
	
	
	public void getTemplatesCount(EMConnection emConnection,
			AdminOverviewBean adminOverviewBean) throws SQLException {
		Statement stmt = null;
		ResultSet resultSet = null;
		
		try {
			stmt = emConnection.createStatement();
			// Counts refresh templates, which the bean exposes as the overview's template total.
			resultSet = stmt.executeQuery("SELECT count(*) FROM sys.dba_repcat_refresh_templates");
	
			while(resultSet.next())
			{
				adminOverviewBean.setTemplatesCount(resultSet.getInt(1));
			}
		}
		catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled())
			{
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getTemplatesCount "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}
		finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
	
	
	public void getMatViewGroupsCount(EMConnection emConnection,
			AdminOverviewBean adminOverviewBean) throws SQLException {
		Statement stmt = null;
		ResultSet resultSet = null;
		
		try {
			stmt = emConnection.createStatement();
			// Counts groups for which a site row is flagged snapmaster = 'Y'; the join to
			// dba_repgroup keeps only site rows whose group still exists.
			resultSet = stmt.executeQuery("SELECT count(s.gname) "
							+ "FROM sys.dba_repsites s, sys.dba_repgroup g "
							+ "WHERE s.gname = g.gname AND \ts.snapmaster = 'Y'");
	
			while(resultSet.next())
			{
				adminOverviewBean.setMatViewGroupsCount(resultSet.getInt(1));
			}
		}
		catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled())
			{
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getMatViewGroupsCount "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}
		finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
	
	
	public void getMatViewsCount(EMConnection emConnection,
			AdminOverviewBean adminOverviewBean) throws SQLException {
		Statement stmt = null;
		ResultSet resultSet = null;
		
		try {
			stmt = emConnection.createStatement();
			// Counts registered materialized views; one aggregate row comes back, so the setter
			// runs once.
			resultSet = stmt.executeQuery("SELECT count(*) FROM sys.dba_registered_mviews");
	
			while(resultSet.next())
			{
				adminOverviewBean.setMatViewsCount(resultSet.getInt(1));
			}
		}
		catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled())
			{
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getMatViewsCount "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}
		finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
	
	
	public void getRefreshGroupsCount(EMConnection emConnection,
			AdminOverviewBean adminOverviewBean) throws SQLException {
		Statement stmt = null;
		ResultSet resultSet = null;
		
		try {
			stmt = emConnection.createStatement();
			// Counts refresh groups listed in the dictionary, with no filter on owner or state.
			resultSet = stmt.executeQuery("SELECT count(*) FROM sys.dba_refresh");
	
			while(resultSet.next())
			{
				adminOverviewBean.setRefreshGroupsCount(resultSet.getInt(1));
			}
		}
		catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled())
			{
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getRefreshGroupsCount "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}
		finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}

    public void populateScheduledLinkStatisticsList(EMConnection emConnection,
            ScheduledLinkStatisticsList schLinkStatsList) throws SQLException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:populateScheduledLinkStatisticsList : IN");
        }
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        try {
            // NVL turns missing statistics into '0', and decode returns '0' whenever
            // total_txn_count is 0, so the ratio columns never divide by zero. For example, 30
            // round trips over 12 transactions gives round(2.5, 1) = 2.5, and the same totals with
            // 0 transactions give 0.
            stmt = emConnection.prepareStatement(
                    "SELECT dblink, NVL(total_round_trips, '0'),   "
                            + "NVL(decode(total_txn_count, 0, '0', round(total_round_trips/total_txn_count,1)), '0'),  "
                            + "NVL(total_txn_count, '0'),   NVL(total_error_count, '0'),   NVL(total_bytes_sent, '0'),  "
                            + "NVL(total_bytes_received, '0'),   NVL(total_admin_count, '0'),  "
                            + "NVL(decode(total_txn_count, 0, '0', round((total_bytes_sent+total_bytes_received)/total_txn_count, 1)), '0'),   "
                            + "NVL(avg_throughput, '0'),  NVL(avg_latency, '0'),  NVL(total_sleep_time, '0'),  "
                            + "NVL(decode(total_txn_count, 0, '0', round((total_sleep_time*avg_throughput/total_txn_count)*100,1)), '0')  "
                            + "FROM sys.defschedule s  WHERE s.dblink != (SELECT * FROM global_name) AND ((s.disabled != 'T') OR (s.disabled is NULL)) ");

            resultSet = stmt.executeQuery();
            int rowNum = -1;
            while (resultSet.next()) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("+++++$$$$$ Setting Scheduled link data to the bean. The list bean is "
                                    + schLinkStatsList);
                }
                // rowNum follows addARow, so each putDataAt writes into the row that was just
                // appended; the same pattern is used by every list filler below.
                rowNum++;
                schLinkStatsList.addARow();
                schLinkStatsList.putDataAt(rowNum, 0, resultSet.getString(1));
                schLinkStatsList.putDataAt(rowNum, 1, new Integer(resultSet.getInt(2)));
                // Columns 2, 8, 9, 10 and 12 are ratios or averages, so they are read as Float;
                // the rest are whole counts read as Integer.
                schLinkStatsList.putDataAt(rowNum, 2, new Float(resultSet.getFloat(3)));
                schLinkStatsList.putDataAt(rowNum, 3, new Integer(resultSet.getInt(4)));
                schLinkStatsList.putDataAt(rowNum, 4, new Integer(resultSet.getInt(5)));
                schLinkStatsList.putDataAt(rowNum, 5, new Integer(resultSet.getInt(6)));
                schLinkStatsList.putDataAt(rowNum, 6, new Integer(resultSet.getInt(7)));
                schLinkStatsList.putDataAt(rowNum, 7, new Integer(resultSet.getInt(8)));
                schLinkStatsList.putDataAt(rowNum, 8, new Float(resultSet.getFloat(9)));
                schLinkStatsList.putDataAt(rowNum, 9, new Float(resultSet.getFloat(10)));
                schLinkStatsList.putDataAt(rowNum, 10, new Float(resultSet.getFloat(11)));
                schLinkStatsList.putDataAt(rowNum, 11, new Integer(resultSet.getInt(12)));
                schLinkStatsList.putDataAt(rowNum, 12, new Float(resultSet.getFloat(13)));

            }
        } catch (SQLException ex) {
            s_log.debug("SQLException in ARAdminSQLCommandUtil:populateScheduledLinkStatisticsList "
                            + ex.toString());
            throw ex;
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }

    }

    public void populateTransactionQueueStats(EMConnection emConnection,
            AdminStatisticsBean adminStatsBean) throws SQLException {
        Statement stmt = null;
        ResultSet resultSet = null;
        try {
            stmt = emConnection.createStatement();
            // Reads a single row from v$replqueue. The average calls per transaction is guarded by
            // decode against zero transactions. The incoming rate divides transactions enqueued by
            // the seconds since instance startup: sysdate minus startup_time is in days, so
            // multiplying by 24*60*60 converts it to seconds. For example, 8640 transactions over
            // 0.1 days (8640 seconds) gives a rate of 1.0 per second.
            resultSet = stmt.executeQuery(	
            		"SELECT decode(txns_enqueued, 0, '0', round(calls_enqueued/txns_enqueued,1)), calls_enqueued, "
							+ "\ttxns_enqueued/((sysdate-(SELECT startup_time FROM v$instance))*24*60*60), last_enqueue_time, "
							+ "\tlast_purge_time, txns_enqueued, txns_purged FROM v$replqueue ");
            while (resultSet.next()) {
                adminStatsBean.setAverageNumOfCalls(resultSet.getDouble(1));
                adminStatsBean.setCallsEnqueued(resultSet.getInt(2));
                adminStatsBean.setIncomingRateOfTrans(resultSet.getDouble(3));
                // The enqueue and purge times are kept as strings in whatever form the driver
                // returns for them, not as dates.
                adminStatsBean.setLastEnqueueTime(resultSet.getString(4));
                adminStatsBean.setLastPurgeTime(resultSet.getString(5));
                adminStatsBean.setTransactionsEnqueued(resultSet.getInt(6));
                adminStatsBean.setTransactionsPurged(resultSet.getInt(7));

            }
        } catch (SQLException sqlEx) {
            if (s_log.isDebugEnabled()) {
                s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:populateTransactionQueueStats "
                                + sqlEx.getMessage());
            }
            throw sqlEx;
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }

    }

    public void clearStatistics(String dbLink, EMConnection emConn) throws SQLException {

        if (s_log.isDebugEnabled()) {
            s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:clearStatistics IN");
        }
        // The link name is placed inside a quoted PL/SQL string, so its single quotes are doubled
        // before substitution.
        String[] bindings = new String[1];
        bindings[0] = escapeQuotes(dbLink);
        String clearStatsSQL = "BEGIN DBMS_DEFER_SYS.CLEAR_PROP_STATISTICS (dblink => '%s'); " + "end;";

        // Replaces the one %s with the escaped link name; executeDDL then runs the block, which
        // resets the propagation statistics for that destination.
        clearStatsSQL = doSubs(clearStatsSQL, bindings);
        if (s_log.isDebugEnabled()) {
            s_log.debug("+++++$$$$$ Before clearing statistics ==> clearStatsSQL : " + clearStatsSQL);
        }

        emConn.executeDDL(clearStatsSQL);
        if (s_log.isDebugEnabled()) {
            s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:clearStatistics => Statistics Cleared Successfully"
                            + "  OUT ");
        }

    }

    public void populateScheduledLinksList(EMConnection emConnection,
            ScheduledLinksList schLinksList, Locale locale) throws SQLException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:populateScheduledLinkStatisticsList : IN");
        }
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        String globalName = null;
        /* Get Global name */
        try {

            stmt = emConnection.prepareStatement("SELECT global_name from global_name");

            resultSet = stmt.executeQuery();
            // global_name yields one row; if it ever yields none, globalName stays null, and the
            // later s.dblink != ? comparison against NULL then matches no rows at all.
            while (resultSet.next()) {
                globalName = resultSet.getString(1);
            }
            if (s_log.isDebugEnabled()) {
                s_log.debug("+++++$$$$$  Global name:  " + globalName);
            }
        } catch (SQLException sqlEx) {
            if (s_log.isDebugEnabled()) {
                s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil: while getting global name:  "
                                + sqlEx.getMessage());
            }
            throw sqlEx;
        } finally {
            // Closing here allows stmt and resultSet to be reused for the second query; the
            // finally block of the second try closes them again at the end.
            JDBCUtil.close(stmt, resultSet);
        }

        /* Get Scheduled Details for all links other than Global Name */
        try {

            // next_date and last_date are formatted with a fixed mask so that setStartTimeValue
            // can cut the time out by character position. The raw next_date is also selected as
            // column 8 so the schedule keeps the full date. NVL puts a single space in place of a
            // missing job, user or what value.
            stmt = emConnection.prepareStatement("SELECT s.dblink, "
                    + "NVL(to_char(j.job), ' '), NVL(j.log_user, ' '), "
                    + " to_char(s.next_date, 'dd-Mon-yyyy HH:MI:SS AM'), to_char(s.last_date, 'dd-Mon-yyyy HH:MI:SS AM'), "
                    + " NVL(j.what, ' '), " + "s.interval, s.next_date "
                    + " FROM sys.defschedule s, sys.dba_jobs j " + " WHERE s.dblink != ? and "
                    + "s.interval is not null and " + "s.job = j.job ");
            stmt.setString(1, globalName);
            resultSet = stmt.executeQuery();
            int rowNum = -1;
            while (resultSet.next()) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("+++++$$$$$ Setting Scheduled link data to the bean. The list bean is "
                                    + schLinksList);
                }
                rowNum++;
                schLinksList.addARow();
                schLinksList.putDataAt(rowNum, 0, resultSet.getString(1));
                schLinksList.putDataAt(rowNum, 1, resultSet.getString(2));
                schLinksList.putDataAt(rowNum, 2, resultSet.getString(3));
                schLinksList.putDataAt(rowNum, 3, resultSet.getString(4));
                schLinksList.putDataAt(rowNum, 4, resultSet.getString(5));
                // Must run while the cursor is still on the current row, because
                // populateScheduleLinkInfo reads columns 1, 4, 6, 7 and 8 straight from the result
                // set.
                populateScheduleLinkInfo(schLinksList, rowNum, locale, resultSet);
            }
        } catch (SQLException ex) {
            s_log.debug("SQLException in ARAdminSQLCommandUtil:populateScheduledLinksList "
                            + ex.toString());
            throw ex;
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }

    }

    public void applyEditSchedule(EMConnection emConnection, LinkSchedule linkSch)
            throws SQLException {
        try {
            if (s_log.isDebugEnabled()) {
                s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:applyEditSchedule: enableStatus: "
                                + linkSch.getEnableStatus());
            }
            if (linkSch.getEnableStatus().equalsIgnoreCase("true")) {
                schedulePeriodicPush(emConnection, linkSch);
            } else if (linkSch.getEnableStatus().equalsIgnoreCase("false")) {
                doNotSchedule(emConnection, linkSch);
            }
        } catch (SQLException sqlEx) {
            if (s_log.isDebugEnabled()) {
                s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:applyEditSchedule: "
                                + sqlEx.getMessage());
            }
            throw sqlEx;
        }

    }// end applyEditSchedule

    public void pushScheduleLink(EMConnection emConnection, LinkSchedule linkSch)
            throws SQLException {
        try {
            if (s_log.isDebugEnabled()) {
                s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:pushScheduleLink(): IN");
            }
            // The bindings must follow the order of the %s markers in the block: destination,
            // parallelism, delay_seconds, stop_on_error. The propagation process count therefore
            // fills the parallelism argument.
            String[] bindings = new String[4];
            bindings[0] = escapeQuotes(linkSch.getDbLinkName());
            // numericLiteral turns the text into a bare number, so " 5 " becomes 5 and "1e1"
            // becomes 10; text that is not numeric raises SQLException before the statement is
            // built.
            bindings[1] = numericLiteral(linkSch.getPropagationProc());
            bindings[2] = numericLiteral(linkSch.getDelaySeconds());
            // Boolean.toString yields true or false, which PL/SQL reads as a boolean literal
            // without quotes.
            bindings[3] = new Boolean(linkSch.isStopOnError()).toString();
            String pushScheduleLinkSQL = 
            		  "DECLARE " 
					+ " temp INTEGER; "
					+ " BEGIN "
					+ " temp := DBMS_DEFER_SYS.PUSH ("
					+ " destination => '%s', "
					+ " parallelism => %s, "
					+ " delay_seconds => %s, "
					+ " stop_on_error => %s); "
					+ " END;";
								
			pushScheduleLinkSQL = doSubs(pushScheduleLinkSQL, bindings);
			if (s_log.isDebugEnabled()) {
				s_log.debug("+++++$$$$$ pushScheduleLinkSQL: "
								+ pushScheduleLinkSQL);
			}
	
			// Runs a push to the destination straight away; the integer returned by PUSH is stored
			// in a local PL/SQL variable and not passed back to Java.
			emConnection.executeDDL(pushScheduleLinkSQL);

			if (s_log.isDebugEnabled()) {
				s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:pushScheduleLink() => Schedule Link Pushed Successfully"
								+ "  OUT ");
			}

		} catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled()) {
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:pushScheduleLink(): "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}

	}

    public void populateDeferredTransactionsList(EMConnection emConnection,
            TransactionsList transactionsList) throws SQLException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:populateDeferredTransactionsList : IN");
        }
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        try {

            // The inner joins leave out any transaction that has no destination row or no call
            // rows.
            stmt = emConnection.prepareStatement("SELECT t.deferred_tran_id, "
                    + "d.dblink, t.start_time, count(c.callno) " + " FROM sys.deftran t, "
                    + "sys.defcall c, " + "sys.deftrandest d "
                    + " WHERE  d.deferred_tran_id = t.deferred_tran_id AND "
                    + "c.deferred_tran_id = t.deferred_tran_id "
                    + " GROUP BY t.deferred_tran_id, t.start_time, d.dblink ORDER BY 3 desc ");
            resultSet = stmt.executeQuery();
            int rowNum = -1;
            while (resultSet.next()) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("+++++$$$$$ Setting  data to the bean. The list bean is "
                                    + transactionsList);
                }
                rowNum++;
                transactionsList.addARow();
                transactionsList.putDataAt(rowNum, 0, resultSet.getString(1));
                transactionsList.putDataAt(rowNum, 1, resultSet.getString(2));
                transactionsList.putDataAt(rowNum, 2, resultSet.getTimestamp(3));
                transactionsList.putDataAt(rowNum, 3, new Integer(resultSet.getInt(4)));

            }
        } catch (SQLException ex) {
            s_log.debug("SQLException in ARAdminSQLCommandUtil:populateDeferredTransactionsList "
                            + ex.toString());
            throw ex;
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }

    }

    public void populateErrorTransactionsList(EMConnection emConnection,
            TransactionsList transactionsList) throws SQLException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:populateErrorTransactionsList : IN");
        }
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        try {

            stmt = emConnection
                    .prepareStatement("SELECT e.deferred_tran_id, e.destination, e.start_time, "
                            + "e.error_msg " + " FROM sys.deferror e, sys.defcall c "
                            + "WHERE e.deferred_tran_id = c.deferred_tran_id  "
                            + "GROUP BY e.deferred_tran_id, e.destination, e.start_time, e.error_msg  "
                            + " ORDER BY 1 ");
            resultSet = stmt.executeQuery();
            int rowNum = -1;
            while (resultSet.next()) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("+++++$$$$$ Setting data to the bean. The list bean is "
                                    + transactionsList);
                }
                rowNum++;
                transactionsList.addARow();
                transactionsList.putDataAt(rowNum, 0, resultSet.getString(1));
                transactionsList.putDataAt(rowNum, 1, resultSet.getString(2));
                transactionsList.putDataAt(rowNum, 2, resultSet.getTimestamp(3));
                // Column 3 is not written here; the error message goes into column 4 of the shared
                // TransactionsList layout.
                transactionsList.putDataAt(rowNum, 4, resultSet.getString(4));
            }
        } catch (SQLException ex) {
            s_log.debug("SQLException in ARAdminSQLCommandUtil:populateErrorTransactionsList "
                            + ex.toString());
            throw ex;
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }

    }

    public void removeDeferredTransaction(EMConnection emConnection, String defTransactionID,
            String destination) throws SQLException {
        try {
            if (s_log.isDebugEnabled()) {
                s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:removeDeferredTransaction(): IN");
            }
            String[] bindings = new String[2];
            // Both values sit inside quoted PL/SQL strings, so their single quotes are doubled; a
            // null value would be substituted as the bare text null.
            bindings[0] = escapeQuotes(defTransactionID);
            bindings[1] = escapeQuotes(destination);
            String removeDefTransSQL = "BEGIN DBMS_DEFER_SYS.DELETE_TRAN ("
					+ " deferred_tran_id  => '%s', "
					+ " destination => '%s');  COMMIT;  END;";
						
			removeDefTransSQL = doSubs(removeDefTransSQL, bindings);
			if (s_log.isDebugEnabled()) {
				s_log.debug("+++++$$$$$ removeDefTransSQL: "
								+ removeDefTransSQL);
			}
	
			emConnection.executeDDL(removeDefTransSQL);
	
			if (s_log.isDebugEnabled()) {
				s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:removeDeferredTransaction() => Deferred Transaction removed Successfully"
								+ "  OUT ");
			}

		} catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled()) {
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:removeDeferredTransaction(): "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}

	}

    public void removeErrorTransaction(EMConnection emConnection, String defTransactionID,
            String destination) throws SQLException {
        try {
            if (s_log.isDebugEnabled()) {
                s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:removeErrorTransaction(): IN");
            }
            String[] bindings = new String[2];
            bindings[0] = escapeQuotes(defTransactionID);
            bindings[1] = escapeQuotes(destination);
            String removeErrorTransSQL = "BEGIN DBMS_DEFER_SYS.DELETE_ERROR ("
					+ " deferred_tran_id  => '%s', "
					+ " destination => '%s');  COMMIT;  END;";
						
			removeErrorTransSQL = doSubs(removeErrorTransSQL, bindings);
			if (s_log.isDebugEnabled()) {
				s_log.debug("+++++$$$$$ removeErrorTransSQL: "
								+ removeErrorTransSQL);
			}
	
			emConnection.executeDDL(removeErrorTransSQL);
	
			if (s_log.isDebugEnabled()) {
				s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:removeDeferredTransaction() => Deferred Transaction removed Successfully"
								+ "  OUT ");
			}

		} catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled()) {
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:removeDeferredTransaction(): "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}

	}

    public void retryErrorTransaction(EMConnection emConnection, String defTransactionID,
            String destination) throws SQLException {
        try {
            if (s_log.isDebugEnabled()) {
                s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:retryErrorTransaction(): IN");
            }
            String[] bindings = new String[2];
            bindings[0] = escapeQuotes(defTransactionID);
            bindings[1] = escapeQuotes(destination);
            String retryErrorTransSQL = "BEGIN DBMS_DEFER_SYS.EXECUTE_ERROR ("
					+ " deferred_tran_id  => '%s', "
					+ " destination => '%s');  COMMIT;  END;";
						
			retryErrorTransSQL = doSubs(retryErrorTransSQL, bindings);
			if (s_log.isDebugEnabled()) {
				s_log.debug("+++++$$$$$ retryErrorTransSQL: "
								+ retryErrorTransSQL);
			}

			emConnection.executeDDL(retryErrorTransSQL);

			if (s_log.isDebugEnabled()) {
				s_log.debug("+++++$$$$$ ARAdminSQLCommandUtil:removeDeferredTransaction() => Deferred Transaction removed Successfully"
								+ "  OUT ");
			}

		} catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled()) {
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:removeDeferredTransaction(): "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		}

	}

    public void populateTransactionInfoList(EMConnection emConnection, TransactionInfoList transInfoList)
            throws SQLException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("ARAdminSQLCommandUtil:populateTransactionInfoList : IN");
        }
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        try {

            stmt = emConnection.prepareStatement(" SELECT packagename, schemaname, procname, "
                    + "callno, argcount FROM defcall " + "WHERE  deferred_tran_id = ? "
                    + "order by callno");
            // The transaction ID is bound as a parameter rather than substituted into the text, so
            // no quote escaping is needed for it.
            stmt.setString(1, transInfoList.getTransactionID());
            resultSet = stmt.executeQuery();

            int rowNum = -1;
            while (resultSet.next()) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("+++++ $$$$$ Setting data to the bean. The list bean is "
                                    + transInfoList);
                }
                rowNum++;
                transInfoList.addARow();
                transInfoList.putDataAt(rowNum, 0, resultSet.getString(1));
                transInfoList.putDataAt(rowNum, 1, resultSet.getString(2));
                transInfoList.putDataAt(rowNum, 2, resultSet.getString(3));
                transInfoList.putDataAt(rowNum, 3, resultSet.getString(4));
                transInfoList.putDataAt(rowNum, 4, resultSet.getString(5));
            }
        } catch (SQLException ex) {
            s_log.debug("SQLException in ARAdminSQLCommandUtil:populateTransactionInfoList "
                            + ex.toString());
            throw ex;
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
    }

    public void populateInitParams(EMConnection emConnection, ARInitParametersBean arInitParamsBean)
            throws SQLException {

        if (s_log.isDebugEnabled()) {
            s_log.debug("ARAdminSQLCommandUtil:populateInitParams : IN");
        }

        Statement stmt = null;
        ResultSet resultSet = null;
        try {
            stmt = emConnection.createStatement();
            // Fetches only the global_names and job_queue_processes parameters; each returned row
            // is matched by exact name, and any parameter that is missing leaves its bean fields
            // unset.
            resultSet = stmt.executeQuery("select name param_name, value param_value from "
                    + " v$parameter where name in ('global_names', 'job_queue_processes')");
            String propName;
            while (resultSet.next()) {
                propName = resultSet.getString(1);
                if (s_log.isDebugEnabled()) {
                    s_log.debug("+++ Setting data into bean: Name: " + resultSet.getString(1)
                                    + " Value: " + resultSet.getString(2));
                }
                if (propName.equals("global_names")) {
                    arInitParamsBean.setGlobalNamesName(resultSet.getString(1));
                    arInitParamsBean.setGlobalNamesValue(resultSet.getString(2));
                } else if (propName.equals("job_queue_processes")) {
                    arInitParamsBean.setJobQueueProcessesName(resultSet.getString(1));
                    arInitParamsBean.setJobQueueProcessesValue(resultSet.getString(2));
                }
            }
            JDBCUtil.close(stmt, resultSet);
        } catch (SQLException e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("SQLException thrown in ARAdminSQLCommandUtil:populateInitParams: "
                                + e.toString());
            }
            throw e;
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
    }

    public void populateTransactionDetailsList(EMConnection emConnection,
            TransactionDetailsList transDetailsList) throws SQLException {
        if (s_log.isDebugEnabled()) {
            s_log.debug(" +++++ $$$$$$ ARAdminSQLCommandUtil:populateTransactionDetailsList : IN");
        }
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        int k, callColCount = 0, n;
        String sname = transDetailsList.getSname();
        String oname = transDetailsList.getOname();
        String operation = transDetailsList.getOperation();
        String transID = transDetailsList.getTransactionID();
        // The call number and argument count come in as text; a value that is not an integer
        // throws NumberFormatException here, before any query runs.
        int callNumber = new Integer(transDetailsList.getCallNumber()).intValue();
        int argcount = new Integer(transDetailsList.getArgCount()).intValue();
        ColumnInfo[] colList;
        boolean isFlavor = false;

        // check argcount and column count before processing and create colInfo
        // accordingly
        try {
            // get object type for the target
            String type = "";
            stmt = emConnection.prepareStatement("SELECT type FROM dba_repobject "
                    + "WHERE sname = ? AND oname = ? AND " + "type in ('TABLE', 'SNAPSHOT', 'PACKAGE', "
                    + "'INTERNAL PACKAGE')");

            stmt.setString(1, sname);
            stmt.setString(2, oname);

            resultSet = stmt.executeQuery();
            // Only the first matching object row is used; when none matches, type stays "" and the
            // code treats the object as a table.
            if (resultSet.next()) {
                type = resultSet.getString(1);
            }
            if (type == null) {
                type = "";
            }
            if (s_log.isDebugEnabled()) {
                s_log.debug("+++++ $$$$$$ ARAdminSQLCommandUtil:populateTransactionDetailsList : type: "
                                + type);
            }
            // Closed here so the same variables can hold the next statement; the finally block
            // also closes whatever they hold at the end.
            JDBCUtil.close(stmt, resultSet);

            // for packages, must look up base table
            if (type.equals("PACKAGE") || type.equals("INTERNAL PACKAGE")) {
                // lookup base oname for oname and sname from dba_repgenobjects
                stmt = emConnection.prepareStatement("SELECT base_oname FROM DBA_REPGENOBJECTS "
                        + "WHERE sname = ? AND oname = ? AND type = 'PACKAGE' AND "
                        + "base_type IN ('TABLE', 'SNAPSHOT')");

                stmt.setString(1, sname);
                stmt.setString(2, oname);

                resultSet = stmt.executeQuery();
                if (resultSet.next()) {
                    // When the object is a generated package, oname is replaced by its base table,
                    // so the column lookup below reads the table's columns rather than the
                    // package's.
                    oname = resultSet.getString(1);
                }
                JDBCUtil.close(stmt, resultSet);
            }// end if type

            // get table column information for sname and oname.
            colList = getTableColumnType(emConnection, oname, sname);

            // call arg count for relevant operations.
            if (operation.equals("REP_INSERT")) {
                // An insert carries two arguments beyond one value per column, so argcount 6 means
                // 4 columns. A delete carries three extra, so argcount 7 means 4. An update
                // carries an old and a new value per column plus two, so argcount 10 gives (10 -
                // 2) / 2 = 4, and 11 also gives 4 through integer division. Any other operation
                // leaves callColCount at 0.
                callColCount = argcount - 2;
            } else if (operation.equals("REP_DELETE")) {
                callColCount = argcount - 3;
            } else if (operation.equals("REP_UPDATE")) {
                callColCount = (argcount - 2) / 2;
            }

            // check col counts and set flavor if they don't match.
            int colcount = colList.length;
            // When the table's column count does not match the count derived from the call, the
            // real column list is discarded and replaced with callColCount placeholder names
            // starting at "-Unknown Column 1-". The values are then shown by position without
            // types. With an unknown operation this produces an empty list.
            if (callColCount != colcount) {
                isFlavor = true;
                colList = new ColumnInfo[callColCount];
                for (n = 0; n < callColCount; n++) {
                    colList[n] = new ColumnInfo();
                    colList[n].setName("-Unknown Column " + (n + 1) + "-");
                }
            }

            // starting argument for insert and update operations.
            int startArg = 1;
            // colArgCount is the number of columns whose values are read: the derived count in the
            // placeholder case, otherwise the table's own column count.
            int colArgCount = 0;

            if (isFlavor) {
                colArgCount = callColCount;
            } else {
                colArgCount = colcount;
            }
            // process operations
            if (operation.equals("REP_INSERT")) {
                // Insert values start at argument 1, so with 4 columns arguments 1 to 4 fill the
                // new values of columns 0 to 3.
                int endarg = startArg + colArgCount;
                for (k = startArg; k < endarg; k++) {
                    colList[k - startArg].setNewValue(getKeyValue(emConnection, transID,
                            callNumber, k));
                }
            } // end insert operation
            else if (operation.equals("REP_DELETE")) {
                // starting argument for delete operations.
                if (argcount == (colArgCount + 3)) {
                    startArg = 2;
                }

                int endarg = startArg + colArgCount;
                for (k = startArg; k < endarg; k++) {
                    colList[k - startArg].setOriginalValue(getKeyValue(emConnection, transID,
                            callNumber, k));
                }
            } // end delete operation
            else if (operation.equals("REP_UPDATE")) {
                // starting argument for update operations.
                if ((2 * colArgCount) == argcount - 3) {
                    startArg = 2;
                }
                colArgCount = 2 * colArgCount;
                int c = 0;
                int endarg = startArg + colArgCount;
                for (k = startArg; k < endarg; k += 2) {
                    colList[c].setOriginalValue(getKeyValue(emConnection, transID, callNumber, k));
                    colList[c].setNewValue(getKeyValue(emConnection, transID, callNumber, k + 1));
	        	c++;
				}
            } // end update operation
            // Copies each column's name, type, original value and new value into the display list,
            // one row per column.
            populateTransDetailsListForDisplay(colList, transDetailsList);

        } catch (SQLException ex) {
            s_log.debug("SQLException in ARAdminSQLCommandUtil:populateTransactionDetailsList "
                            + ex.toString());
            throw ex;
        } finally {
            // cleanup
            JDBCUtil.close(stmt, resultSet);
        }
    }

    /**
     * Replaces each %s in order with the next binding. For example, "a '%s' b %s" with {"x", "1"}
     * becomes "a 'x' b 1". A marker beyond the end of the array is removed with nothing put in its
     * place, and a null element is appended as the text null. If bindings is null the statement is
     * returned unchanged.
     */
    protected String doSubs(String sqlStatement, String[] bindings) {
        // Do substitutions for parameters in the passed in string
        if (bindings != null) {
            StringBuffer newStr = new StringBuffer();
            String temp = new String("");
            int startPos = 0;
            int subPos = sqlStatement.indexOf("%s", startPos);
            int whichSub = 0;
            // loop through all the %s in the original string
            while (subPos != -1) {
                newStr.append(sqlStatement.substring(startPos, subPos));
                if (whichSub < bindings.length) {
                    newStr.append(bindings[whichSub]);
                }
                // Skips the two characters of the marker so the next search starts just after it;
                // the text after the last marker is appended once the loop ends.
                startPos = subPos + 2;
                subPos = sqlStatement.indexOf("%s", startPos);
                whichSub++;
            } // end while
            newStr.append(sqlStatement.substring(startPos)); // add the
                                                             // remainder of the
                                                             // original string
            sqlStatement = newStr.toString();
        } // if bindings not null

        return sqlStatement;

    } // end doSubs

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    // Renders a value as a plain numeric literal for use in a SQL statement
    private static String numericLiteral(String value) throws SQLException {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim()).toPlainString();
        } catch (NumberFormatException nfe) {
            throw new SQLException("Invalid numeric value: " + value);
        }
    }

    /**
     * Builds the LinkSchedule for the current row and stores it in column 5. The start date comes
     * from next_date, with its time of day set from the formatted text; the interval is kept as an
     * advanced interval string; stop_on_error, delay_seconds and parallelism are read out of the
     * job's what text through ARAdminUtil.
     */
    private void populateScheduleLinkInfo(ScheduledLinksList schLinksList, int rowNum, Locale locale,
            ResultSet resultSet) throws SQLException {
        if (s_log.isDebugEnabled()) {
            s_log.debug(" +++++ ARAdminSQLCommandUtil:populateScheduleLinkInfo():  IN");
        }
        String sTimestamp = resultSet.getString(4);
        String whatString = resultSet.getString(6);
        String interval = resultSet.getString(7);
        Date sDate = resultSet.getDate(8);
        if (s_log.isDebugEnabled()) {
            s_log.debug(" +++++##### sTimestamp: " + sTimestamp + " whatString: " + whatString
                            + " interval: " + interval + " sDate: " + sDate.toString());
        }

        LinkSchedule linkSch = new LinkSchedule(locale);
        ARScheduleBean arSchBean = new ARScheduleBean();
        // set the start time value
        Calendar startDate = new GregorianCalendar(locale);
        // Setting the full next_date first supplies the day, month and year; setStartTimeValue
        // then overwrites only the hour, minute, second and AM/PM fields.
        startDate.setTime(sDate);
        setStartTimeValue(sTimestamp, startDate);
        arSchBean.init("later", ScheduleBean.INTERVAL,
                "repeatUntilSpecifiedDate", null, -1, startDate, null, 1,
                5, false);

        arSchBean.setUseLocaleDateFormat(true);
        arSchBean.setAdvancedIntervalString(interval);
        arSchBean.setLocale(locale);

        linkSch.setDbLinkName(resultSet.getString(1));
        linkSch.setSchedule(arSchBean);

        boolean stopOnError = ARAdminUtil.parseBool(whatString, "stop_on_error");
        linkSch.setStopOnError(stopOnError);

        int delaySecs = ARAdminUtil.parseInt(whatString, "delay_seconds");
        // The parsed integers are stored back as strings, because LinkSchedule keeps the delay and
        // the parallelism as text; numericLiteral converts them back when a schedule is applied.
        String ds = new String();
        ds = String.valueOf(delaySecs);
        linkSch.setDelaySeconds(ds);

        int propProcesses = ARAdminUtil.parseInt(whatString, "parallelism");
        String pp = new String();
        pp = String.valueOf(propProcesses);
        linkSch.setPropagationProc(pp);

        schLinksList.putDataAt(rowNum, 5, linkSch);
    }

    private void setStartTimeValue(String sTimeStamp, Calendar startDate) {
        // Set the start time
        String startTime = sTimeStamp.substring(12, 21);
        String am_pm = sTimeStamp.substring(21, 23);
        if ((startTime != null) && (!startTime.trim().equals(""))) {
            String time = startTime.trim();
            StringTokenizer tokenizer = new StringTokenizer(time, ":");
            // Hour
            if (tokenizer.hasMoreTokens()) {
                String hour = tokenizer.nextToken();
                // HOUR is the Calendar's 12-hour field, which is why AM_PM is set separately
                // afterwards.
                startDate.set(Calendar.HOUR, Integer.parseInt(hour));
            }

            if (tokenizer.hasMoreTokens()) {
                String minute = tokenizer.nextToken();
                startDate.set(Calendar.MINUTE, Integer.parseInt(minute));
            }

            if (tokenizer.hasMoreTokens()) {
                String second = tokenizer.nextToken();
                startDate.set(Calendar.SECOND, Integer.parseInt(second));
            }

        }

        // Set the AM/PM value
        if (am_pm.equalsIgnoreCase("AM")) {
            startDate.set(Calendar.AM_PM, Calendar.AM);
        } else {
            startDate.set(Calendar.AM_PM, Calendar.PM);
        }
    }

    private void schedulePeriodicPush(EMConnection emConnection, LinkSchedule linkSch)
            throws SQLException {
        try {
            if (s_log.isDebugEnabled()) {
                s_log.debug(" +++++ ARAdminSQLCommandUtil:schedulePeriodicPush(): IN");
            }
            String[] bindings = new String[6];
            bindings[0] = escapeQuotes(linkSch.getDbLinkName());
            // The start time is inserted unquoted and without escaping because it is placed as a
            // PL/SQL date expression for next_date; only the destination and the interval are
            // wrapped in quotes.
            bindings[1] = linkSch.getStartTimeExpression24();
            bindings[2] = escapeQuotes(linkSch.getSchedule().getAdvancedIntervalString());
			// The delay and parallelism bindings are in the opposite order to pushScheduleLink, to
			// match the argument order in this block.
			bindings[3] = numericLiteral(linkSch.getDelaySeconds());
			bindings[4] = numericLiteral(linkSch.getPropagationProc());
			bindings[5] = new Boolean(linkSch.isStopOnError()).toString();
			String schedulePushSQL = 
								  "BEGIN "
								+ "DBMS_DEFER_SYS.SCHEDULE_PUSH"
								+ " ( "
								+ "destination => '%s', "
								+ " next_date => %s,  "
								+ " interval => '%s', "
								+ " delay_seconds => %s, "
								+ " parallelism => %s, "
								+ " stop_on_error => %s);  END;";
				
			schedulePushSQL = doSubs(schedulePushSQL, bindings);
			if (s_log.isDebugEnabled()) {
				s_log.debug(" +++++ schedulePushSQL : "
								+ schedulePushSQL);
			}
	
			emConnection.executeDDL(schedulePushSQL);
			if (s_log.isDebugEnabled()) {
				s_log.debug(" +++++ SCHEDULE_PERIODIC_PUSH PL/SQL executed successfully");
			}

			// Runs only when disabling is requested, so the disabled argument substituted below is
			// always true; an enabled schedule needs no second call.
			if (linkSch.isDisableSchedule()) {
				bindings = new String[2];
				bindings[0] = escapeQuotes(linkSch.getDbLinkName());
				bindings[1] = new Boolean(linkSch.isDisableSchedule())
						.toString();
				String disablePeriodicPushSQL = 
								    "BEGIN "
									+ "DBMS_DEFER_SYS.SET_DISABLED "
									+ "( destination => '%s',  disabled => %s)"
									+ ";  END;";
		
				disablePeriodicPushSQL = doSubs(disablePeriodicPushSQL,	bindings);
				if (s_log.isDebugEnabled()) {
					s_log.debug(" +++++ disablePeriodicPushSQL : "
									+ disablePeriodicPushSQL);
				}
		
				emConnection.executeDDL(disablePeriodicPushSQL);
				if (s_log.isDebugEnabled()) {
					s_log.debug(" +++++ DISABLE_PERIODIC_PUSH PL/SQL executed successfully");
				}
			}

			if (s_log.isDebugEnabled()) {
				s_log.debug(" +++++ ARAdminSQLCommandUtil:schedulePeriodicPush() => Periodic Push Scheduled Successfully"
								+ "  OUT ");
			}

		} catch (SQLException sqlEx) {
			if (s_log.isDebugEnabled()) {
				s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:schedulePeriodicPush(): "
								+ sqlEx.getMessage());
			}
			throw sqlEx;
		} catch (ParseException pe) {
			if (s_log.isDebugEnabled()) {
				s_log.debug(" PARSEEXCEPTION ==> ARAdminSQLCommandUtil:schedulePeriodicPush(): "
								+ pe.getMessage());
			}
		}
	}// end schedulePeriodicPush

	private void doNotSchedule(EMConnection emConnection, LinkSchedule linkSch)
			throws SQLException {
		try {
			if (s_log.isDebugEnabled()) {
				s_log.debug(" +++++ ARAdminSQLCommandUtil:doNotScheduleSQL(): IN");
			}
			String[] bindings = new String[1];
			bindings[0] = escapeQuotes(linkSch.getDbLinkName());
			String doNotScheduleSQL = 
							"BEGIN  DBMS_DEFER_SYS.UNSCHEDULE_EXECUTION "
							+ "(dblink => '%s');  END;";

		doNotScheduleSQL = doSubs(doNotScheduleSQL, bindings);
		if (s_log.isDebugEnabled()) {
			s_log.debug(" +++++ doNotScheduleSQL: "
							+ doNotScheduleSQL);
		}

		emConnection.executeDDL(doNotScheduleSQL);

		if (s_log.isDebugEnabled()) {
			s_log.debug(" +++++ ARAdminSQLCommandUtil:doNotScheduleSQL() => Not Scheduled Successfully"
							+ "  OUT ");
		}

	} catch (SQLException sqlEx) {
		if (s_log.isDebugEnabled()) {
			s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:doNotScheduleSQL(): "
							+ sqlEx.getMessage());
		}
		throw sqlEx;
	}
}

/**
 * Returns the replicated columns of sname.oname in POS order, each with its name and type. Only
 * rows of type TABLE or SNAPSHOT with a non-null ID are included. No match gives an empty array,
 * which populateTransactionDetailsList then treats as a column-count mismatch whenever the call
 * carries arguments.
 */
private ColumnInfo[] getTableColumnType(EMConnection emConnection, String oname, String sname)
		throws SQLException {
	Vector cols = new Vector();
    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    try{
    stmt = emConnection.prepareStatement ("SELECT cname, ctype FROM dba_repcolumn "
											+ "WHERE sname = ? AND oname = ? AND " 
											+ "type IN ('TABLE', 'SNAPSHOT') AND "
											+ "ID IS NOT NULL ORDER BY POS ");
			stmt.setString(1, sname);
			stmt.setString(2, oname);
			resultSet = stmt.executeQuery();
				
	    while (resultSet.next()){
    		ColumnInfo column = new ColumnInfo();
    		column.setName(resultSet.getString(1));
    		column.setType(resultSet.getString(2));
    		cols.addElement(column);
        }//end while
    } catch (SQLException ex)
    {
        s_log.debug("***** ++++ SQLException in ARAdminSQLCommandUtil:getTableColumnType "
                        + ex.toString());
        throw ex;
	} finally {
		JDBCUtil.close(stmt, resultSet);
	}
				
	// The Vector is copied into a typed array so that callers can index it and replace it with
	// placeholder columns.
	int size = cols.size();
	ColumnInfo[] colList = new ColumnInfo[size];
	for (int i = 0; i < size; i++) {
		colList[i] = (ColumnInfo) (cols.elementAt(i));
	}
	return colList;
}


/**
 * Returns one argument of a deferred call as text, read through dbms_defer_query in an anonymous
 * block. The block uses the argument's type code and character set form to choose the matching
 * getter. Dates come back as DD-MON-YYYY HH24:MI:SS, raw values as hex, national character values
 * translated to the database character set, and any other type as '-Binary Value-'.
 */
private String getKeyValue(EMConnection emConnection, String tid, int callno, int argNo)
		throws SQLException {
	if (s_log.isDebugEnabled()) {
		s_log.debug(" +++++ ARAdminSQLCommandUtil:getKeyValue(): IN: tid "
						+ tid + " callno: " + callno + " argNo: " + argNo);
	}
	String valstr = "";
	CallableStatement stmt = null;
	ResultSet resultSet = null;

	try {
		stmt = emConnection.prepareCall("DECLARE"
						+ "\n       atype       INTEGER;"
						+ "\n       csform      NUMBER;"
						+ "\n       arg_no      NUMBER;"
						+ "\n       callno      NUMBER;"
						+ "\n       tid         VARCHAR2(22);"
						+ "\n       outval      VARCHAR2(2000);"
						+ "\n\tBEGIN"
						+ "\n    arg_no:= ?; "
						+ "\n    callno:= ?; "
						+ "\n    tid:= ?; "
						+ "\n    atype:=dbms_defer_query.get_arg_type(callno, arg_no, tid);"
						+ "\n    csform:=dbms_defer_query.get_arg_form(callno, arg_no, tid);"
						+ "\n    IF atype = 2 THEN " 
						+ "\n      outval:=to_char(dbms_defer_query.get_number_arg(callno, arg_no, tid));"
						+ "\n    ELSIF atype = 96 and " 
						+ "\n          csform = 1 THEN " 
						+ "\n      outval:=dbms_defer_query.get_char_arg(callno, arg_no, tid);"
						+ "\n    ELSIF atype = 96 and " 
						+ "\n          csform = 2 THEN " 
						+ "\n      outval:=translate(dbms_defer_query.get_nchar_arg(callno, arg_no, tid) USING CHAR_CS);"
						+ "\n    ELSIF atype= 1 and " 
						+ "\n          csform = 1 THEN " 
						+ "\n      outval:=dbms_defer_query.get_varchar2_arg(callno, arg_no, tid);"
						+ "\n    ELSIF atype= 1 and " 
						+ "\n              csform = 2 THEN " 
						+ "\n      outval:=translate(dbms_defer_query.get_nvarchar2_arg(callno, arg_no, tid) USING CHAR_CS);"
						+ "\n    ELSIF atype = 12 THEN " 
						+ "\n         outval:=to_char(dbms_defer_query.get_date_arg(callno, arg_no, tid), 'DD-MON-YYYY HH24:MI:SS');"

						+ "\n    ELSIF atype = 23 THEN " 
						+ "\n         outval:=rawtohex(dbms_defer_query.get_raw_arg(callno, arg_no, tid));"

						+ "\n    ELSIF atype = 11 THEN " 
						+ "\n         outval:=dbms_defer_query.get_rowid_arg(callno, arg_no, tid);"

						+ "\n    ELSE" 
						+ "\n         outval:='-Binary Value-'; "
						+ "\n      -- RAISE NO_DATA_FOUND;" 
						+ "\n    END IF; " 
						+ "\n    ? := outval;"
						+ "\n\tEND;");

		// The placeholders are numbered in the order they appear in the block: argument number,
		// call number, transaction ID, then the output value registered as VARCHAR.
		stmt.setInt(1, argNo);
		stmt.setInt(2, callno);
		stmt.setString(3, tid);
		stmt.registerOutParameter(4, Types.VARCHAR);

		resultSet = stmt.executeQuery();
		// The value is taken from the output parameter once the block has run; a null argument
		// comes back as null rather than "".
		valstr = stmt.getString(4);
		if (s_log.isDebugEnabled()) {
			s_log.debug(" +++++ ARAdminSQLCommandUtil:getKeyValue(): Value: "
							+ stmt.getString(4));
		}
	} catch (SQLException sqlEx) {
		if (s_log.isDebugEnabled()) {
			s_log.debug(" EXCEPTION ==> ARAdminSQLCommandUtil:getKeyValue(): "
							+ sqlEx.getMessage());
		}
		throw sqlEx;
	} finally
	{
		JDBCUtil.close(stmt, resultSet);
	}

	return valstr;

}

/**
 * Appends one row per column with name, type, original value and new value. Rows are indexed from
 * 0, so the list is expected to be empty on entry. Values an operation does not set, such as the
 * original value for an insert, are whatever ColumnInfo holds by default.
 */
private void populateTransDetailsListForDisplay(ColumnInfo[] colList,
		TransactionDetailsList transDetailsList) {
	if (s_log.isDebugEnabled()) {
		s_log.debug(" +++++ ARAdminSQLCommandUtil:populateTransDetailsListForDisplay(): IN");
	}
	int colcount = colList.length;
	for (int i = 0; i < colcount; i++) {
		transDetailsList.addARow();
		ColumnInfo colInfo = colList[i];
		if (s_log.isDebugEnabled()) {
			s_log.debug(" +++++ ARAdminSQLCommandUtil:populateTransDetailsListForDisplay(): colInfo: "
							+ colInfo);
		}
		transDetailsList.putDataAt(i, 0, colInfo.getName());
		transDetailsList.putDataAt(i, 1, colInfo.getType());
		transDetailsList.putDataAt(i, 2, colInfo.getOriginalValue());
		transDetailsList.putDataAt(i, 3, colInfo.getNewValue());
	}
	if (s_log.isDebugEnabled()) {
		s_log.debug(" +++++ ARAdminSQLCommandUtil:populateTransDetailsListForDisplay(): OUT");
	}
}

}// end class ARAdminSQLCommandUtil
