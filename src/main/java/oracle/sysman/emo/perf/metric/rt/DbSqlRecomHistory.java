/*
 * Lists the completed or interrupted SQL Tuning Advisor task runs that examined a given SQL ID,
 * and returns them as a list of StatementResults objects in the metric result. getData checks the
 * context and a feature flag on the collector thread's connection. It then runs one query joining
 * the advisor definition, task, log and object views, and maps each row to one StatementResults.
 * No type header is set; the data travels only as the data object.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

public class DbSqlRecomHistory extends MetricCached
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emo.perf.sql");
    
	@Override
	protected MetricResult getData(Date currentTime, Object clientContext) throws Exception
	{
		String entrypoint = "DbSqlRecomHistory.getData()";
		String error = ": Error, ";

		String sqlId = null;
		// A null context is accepted and leaves sqlId null, and the query still runs. A non-null
		// context that is not a String raises a warning exception before any connection is taken.
		if (clientContext != null) 
		{
			if (!(clientContext instanceof String)) {
				s_log.error(entrypoint + ": Error, expected SQL ID which is not provided.");
				throw new MetricCollectorWarningException(entrypoint + ": Error, expected SQL ID context.");				
			}
			sqlId = (String)clientContext;
		}
		if (s_log.isInfoEnabled()) s_log.info("sql id : "+sqlId);

		MetricResult result = new MetricResult();

		ResultSet rset = null;
		PreparedStatement stmt = null;
		EMConnection cxn = null;

		try
		{
			cxn = (EMConnection)getCollectorThread().getConnection();

			// Feature index 0 gates the query; when it is off, collection stops with a warning
			// that reports a database older than 10i.
			boolean featureEnabled = cxn.isFeatureEnabled(0);
			if (!featureEnabled)
			{
				s_log.error(entrypoint + ": Error, database version is not 10i or above.");
				throw new MetricCollectorWarningException(entrypoint + ": Error, database version is not 10i or above.");
			}

			// The SQL ID is matched against attr1 of the advisor objects, and attr2 is returned as
			// the plan hash value. Log rows are joined by task_id, so a task with several
			// completed or interrupted log entries can appear once per entry.
			StringBuffer cmd = new StringBuffer("select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value from  dba_advisor_definitions d, dba_advisor_tasks t, dba_advisor_log l, dba_advisor_objects o where d.advisor_name = 'SQL Tuning Advisor' and t.advisor_name = d.advisor_name and l.task_id = t.task_id and (l.status = 'COMPLETED' or l.status = 'INTERRUPTED') and o.task_id = t.task_id and o.type = 'SQL' and o.attr1 = :1");
                        if (s_log.isDebugEnabled()) s_log.debug("SQL: " + cmd.toString());
                        stmt = cxn.prepareStatement(cmd.toString());

                        stmt.setString(1, sqlId);
			rset = stmt.executeQuery();

			java.util.ArrayList stmtResultsList = new ArrayList();

			while (rset.next())
			{
				StatementResults stmtResults = new StatementResults();
				int idx = 1;
				stmtResults.setTaskName(rset.getString(idx++));
				stmtResults.setTaskOwner(rset.getString(idx++));
				stmtResults.setTaskId(rset.getInt(idx++));
				stmtResults.setExecutionStartTimestamp(rset.getTimestamp(idx++));
				stmtResults.setExecutionEndTimestamp(rset.getTimestamp(idx++));
				stmtResults.setAdvisorObjectId(rset.getInt(idx++));
				stmtResults.setPlanHashValue(rset.getString(idx++));
				stmtResultsList.add(stmtResults);
			}

			// An empty list is not attached, so the data object stays unset when no advisor run
			// matched.
			if (stmtResultsList.size() > 0)
				result.setDataObject(stmtResultsList);
		}
		catch (Exception e)
		{
			// Every failure inside the try, including the feature-check warning, is rewrapped as a
			// plain Exception carrying only the message, so the original type and stack trace are
			// lost.
			throw new Exception(entrypoint + error + "Unable to get data: " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(cxn,stmt,rset);
		}

		return result;
	}
}
