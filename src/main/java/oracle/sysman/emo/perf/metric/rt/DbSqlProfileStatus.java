/*
 * Looks up the SQL profile whose signature matches the full text of the cursor with a given SQL
 * ID, and returns its name, status and category as one row of a metric result. The static block
 * builds a three-column header once for all calls. getData takes the collector thread's
 * connection, runs one query with the SQL ID bound, and fills at most one row. It closes the
 * connection, statement and result set in its finally block.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class DbSqlProfileStatus extends MetricCached implements DbMetricConstants
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(
			        "oracle.sysman.emo.perf.metric.rt.DbSqlProfileStatus");
	private static TypeHeader s_header;
	
	static
	{
		s_log.setAdditivity(false);
		s_header = new TypeHeader();
		
		s_header.addColType(new ColType("sqlProfileName", Metric.TYPES[1]));
		s_header.addColType(new ColType("sqlProfileStatus", Metric.TYPES[1]));
		s_header.addColType(new ColType("sqlProfileCategory", Metric.TYPES[1]));
	}
    
	@Override
	protected MetricResult getData(Date currentTime, Object clientContext) throws Exception
	{
		// The context must be a String SQL ID; any other type throws here, outside the try block,
		// so the error log below is skipped.
		String sqlId = (String)clientContext;
		if (s_log.isDebugEnabled())
		{
			s_log.debug("DbSqlProfileStatus.getData() in Thread: " + getCollectorThread().getName());
			s_log.debug("SQL ID: " + sqlId);
		}

		MetricResult result = new MetricResult();
		result.setTypeHdr(s_header);

		ResultSet rset = null;
		PreparedStatement stmt = null;
		EMConnection cxn = null;
		StringBuffer cmd = null;

		try
		{		
			cxn = (EMConnection)getCollectorThread().getConnection();

			// Profiles are matched by a signature computed from each cursor's full text, and v$sql
			// can hold several child cursors for one SQL ID, so the join can return the same
			// profile more than once.
			cmd = new StringBuffer("SELECT sp.name, sp.status, sp.category FROM dba_sql_profiles sp, v$sql sq WHERE sq.sql_id = :1 AND sp.signature = dbms_sqltune.sqltext_to_signature(sq.sql_fulltext)");

			if (s_log.isDebugEnabled()) s_log.debug("SQL: " + cmd.toString());
			stmt = cxn.prepareStatement(cmd.toString());

			stmt.setString(1, sqlId);

			rset = stmt.executeQuery();

			// Only the first row is read; with no match the result keeps its header but has no
			// value rows.
			if (rset.next())
			{
				// The value names must match the column names added in the static block.
				ValueRow row = addValueRow(result);
				int idx = 1;
				row.setValue("sqlProfileName", rset.getString(idx++));
				row.setValue("sqlProfileStatus", rset.getString(idx++));
				row.setValue("sqlProfileCategory", rset.getString(idx++));
			}

		}
		catch (Exception e)
		{
			s_log.error("DbSqlProfileStatus.getData(): Error: " + e);
			// The original exception is rethrown unchanged after logging.
			throw e;
		}
		finally
		{   
			JDBCUtil.close(cxn,stmt,rset);
		}

		return result;
	}
}
