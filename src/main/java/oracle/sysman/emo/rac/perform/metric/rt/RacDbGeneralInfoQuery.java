/*
 * Reads the cluster database's quality-of-service status as a single value and keeps it as the
 * metric's current result and as a one-entry history. getData picks the source. It uses a direct
 * JDBC connection when target access is available, which also requires a server at 11.2.0.2.0 or
 * later, and otherwise the agent query through executeQueryOMSAgent. Either result set goes
 * through extractDataFromResultSet, which turns the first row into a map under the key QOS. The
 * connection, statement and result set are all closed in getData's finally block, so on the agent
 * path the first two are closed as nulls.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

public class RacDbGeneralInfoQuery extends MetricCached {
	/**
	 * Key of the only entry that extractDataFromResultSet puts into the map stored as the data
	 * object.
	 */
	public static final String QOS = "qos";
	/**
	 * Passed to isVersionEqualOrHigher; a lower server version on the direct path ends collection
	 * with an empty result.
	 */
	private static final String QOS_SUPPORT_DBVER =	"11.2.0.2.0";
	private static final String QOS_COLUMN = "qos_column";
	/**
	 * Returns one row from dual: 'DISABLED' when no OPEN account named APPQOSSYS exists, otherwise
	 * 'ACTIVE' if any wlm_classifier_plan row has active = 'Y', else 'ENABLED'. The alias must
	 * stay equal to QOS_COLUMN or extraction cannot find the value.
	 */
	private static final String QOS_QUERY =
        "       SELECT " +
            "(CASE " +
                "WHEN (SELECT COUNT(*) " +
                            "FROM dba_users " +
                            "WHERE username = 'APPQOSSYS' " +
                            "AND account_status = 'OPEN') = 0 " +
                      "THEN 'DISABLED' " +
                      "ELSE (CASE " +
                                 "WHEN (SELECT COUNT(*) " +
                                               "FROM   wlm_classifier_plan " +
                                               "WHERE  active = 'Y') > 0 " +
                                         "THEN 'ACTIVE' " +
                                         "ELSE 'ENABLED' " +
                            "END) " +
            "END) " +
                 " AS qos_column " +
        "FROM  dual ";

	private static final Logger logger = Logger.getLogger(RacDbGeneralInfoQuery.class);

	public RacDbGeneralInfoQuery()
	{
			      }


    @Override
    protected MetricResult getData(Date collectDate,
									 Object clientContext) throws Exception {


		if(logger.isFineEnabled())
			logger.fine("Getting data from target...");

		MetricResult metricResult = new MetricResult();
		Statement stmt = null;
		ResultSet rs = null;
		Connection connection = null;
		try {

			if(isDBTargetAccessAvailable()) {

				connection = (Connection)getCollectorThread().getConnection();
	      // This early return yields a MetricResult with no data object and skips setMetricResult
	      // and setMetricHistory; the finally block still closes the connection.
	      if(connection == null || !((EMConnection)connection).isVersionEqualOrHigher(QOS_SUPPORT_DBVER))
	      {
	         logger.warning("Cannot fetch metric data for General Information Region. Connection to target database unavailable or db version < 11.2.0.2 for database with target/type : "
	                              + getCollectorThread().getTarget().getTargetName() + "/"
	                              + getCollectorThread().getTarget().getTargetType(), new Object[0]);
	         return metricResult;
	      }

	      String sql = QOS_QUERY;

	      // Read-only and scroll-insensitive; extraction reads only the first row.
	      stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);


	      try
	      {
	         // A failed query is logged and leaves rs null, so collection goes on and stores an
	         // empty map instead of throwing.
	         rs = stmt.executeQuery(sql);
	      } catch (Exception ex){logger.severe("RacDbGeneralInfoQuery:Unable to execute query:", ex);}
			} else {
				String sql = QOS_QUERY;
				rs = executeQueryOMSAgent(sql);
			}

			// The same extraction serves both paths. A null rs yields an empty map.
			Map<String, String> result = extractDataFromResultSet(rs, clientContext);

			metricResult.setDataObject(result);
			setMetricResult(metricResult);
			// A new one-element vector is built on each collection, holding only the result just
			// produced.
			Vector<MetricResult> history = new Vector<MetricResult>(1);

			history.add(metricResult);
			setMetricHistory(history);

		} catch (Exception e) {
			// Any other failure is logged and swallowed; the caller still receives metricResult,
			// possibly without a data object.
			logger.severe("RacDbGeneralInfoQuery.getData:", e);
		} finally
		{
			JDBCUtil.close(connection, stmt, rs);

		}



		if(logger.isFineEnabled()){
			if (metricResult != null) {
				logger.fine("Got data from target.");
			} else {
				logger.fine("Query to target returned no data.");
			}
		}


		return metricResult;

		} //getData

    @Override
    protected long getDataWaitPeriod()
    {
        return 500;
    }

	private Map<String, String> extractDataFromResultSet(ResultSet rs,
                                                         Object clientContext)
                                                  throws SQLException
   {
      String qos;
      Map<String, String> resultMap = new HashMap<String, String>();

      // Only the first row is read. The map stays empty when rs is null or has no rows, and holds
      // a null value if the column is null.
      if(rs != null && rs.next()) {
      	qos = rs.getString(QOS_COLUMN);
      	resultMap.put(RacDbGeneralInfoQuery.QOS, qos);
      }
      return resultMap;
   }

   /**
    * Any failure is logged at fine level and rethrown to the caller.
    */
   protected ResultSet executeQueryOMSAgent(String query) throws Exception {
      try
      {
         // The target must be a DbMetricCollectorTarget; any other type fails this cast with
         // ClassCastException.
         DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)getCollectorThread().getTarget();
         return tgt.executeQueryOMSAgent(query);
      }
      catch (Exception ex)
      {
         if (logger.isFineEnabled())
         {
            logger.fine(m_metricLogID + ": "
                 + ex.getMessage(), ex);
         }
         throw ex;
      }
   }
} // RacDbGeneralInfoQuery
