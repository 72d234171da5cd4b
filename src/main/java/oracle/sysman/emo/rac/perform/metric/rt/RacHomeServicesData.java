/*
 * Builds a per-minute history of database time for a RAC database's services, keeping the top six
 * services by total database time and folding the rest into an Others row. prePopulate runs
 * TOP_N_SERVICES on the collector thread's connection when direct target access is available.
 * Otherwise it sends TOP_N_SERVICES_AGENT through the target's executeQueryOMSAgent. It then
 * groups the rows by timestamp into MetricResult objects stored with setMetricHistory. getData
 * only triggers prePopulate and returns null, so the data is reached through the stored history.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

/**
 * This class provide the implementation to obtain the data related to services metrics for RAC.
 */
public class RacHomeServicesData extends RacServiceSummary
{
  private static final Logger logger = Logger.getLogger(RacHomeServicesData.class);

  public static final long WAIT = -1L;

  /**
   * Column label read for each row's timestamp; it matches the query's endtime alias because JDBC
   * matches column labels without regard to case.
   */
  public static final String END_TIME = "endTime";

  /**
   * Ranks services by their dbtimepersec summed over all history rows, using dense_rank with
   * service_name as tie-break so each service gets its own rank. It then sums dbtimepersec/100 per
   * rounded minute and name. For example, with eight services the seventh and eighth are summed
   * into one Others row per minute. The :top_n placeholder appears twice and is bound by position.
   */
  public static final String TOP_N_SERVICES = "select end_time endtime,                    case when rn <= :top_n                     then service_name                     else 'Others'                    end      servName,                   sum(aas)  servTime              from (              select end_time,                       service_name,                       aas,                       sum_dbt,                       dense_rank() over (order by sum_dbt desc,service_name) rn                  from (                    select round(end_time,'mi') end_time,                           service_name,                           dbtimepersec/100 aas,                           sum(dbtimepersec) over (partition by service_name) sum_dbt                      from gv$servicemetric_history                     where group_id=6 and intsize_csec > 5900))            group by end_time,                   case when rn <= :top_n                     then service_name                     else 'Others'                    end            order by end_time ";

  /**
   * Same query with the limit written as the literal 6, since executeQueryOMSAgent takes only the
   * query text and no bind values.
   */
  public static final String TOP_N_SERVICES_AGENT = "select end_time endtime,                    case when rn <= 6                     then service_name                     else 'Others'                    end      servName,                   sum(aas)  servTime              from (              select end_time,                       service_name,                       aas,                       sum_dbt,                       dense_rank() over (order by sum_dbt desc,service_name) rn                  from (                    select round(end_time,'mi') end_time,                           service_name,                           dbtimepersec/100 aas,                           sum(dbtimepersec) over (partition by service_name) sum_dbt                      from gv$servicemetric_history                     where group_id=6 and intsize_csec > 5900))            group by end_time,                   case when rn <= 6                     then service_name                     else 'Others'                    end            order by end_time ";

  @Override
  protected boolean prePopulate() {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      EMConnection conn = null;
      boolean retVal = false;

      try {
    	  if (isDBTargetAccessAvailable()) {
              //get the DB connection to do the work.
              conn = (EMConnection) getCollectorThread().getConnection();

              if (conn != null) {

	              //Metric data is only fetched for databases of version 11 and higher
	              if (! conn.isVersionEqualOrHigher("11"))
	                  return retVal;
	
	              // ## DATA COLLECTION ##
	              // the top 'N' services by DB time are kept, the rest are
	              // grouped into 'Others'
	
	              String sql = TOP_N_SERVICES;
	              int topN = 6;
	
	              stmt = conn.prepareStatement(sql);
	              stmt.setFetchSize(100);
	              stmt.clearParameters();
	              // Both occurrences of :top_n get the same value, matching the agent query's
	              // literal 6.
	              stmt.setInt(1, topN);
	              stmt.setInt(2, topN);
	
	              rs = stmt.executeQuery();
              } else {
                  logger.warning("Cannot fetch metric data for Performance Region, Service tab data will be "
                                  + "inaccurate. "
                                  + "Connection to target database unavailable for database with target/type : "
                                  + getCollectorThread().getTarget().getTargetName()
                                  + "/"
                                  + getCollectorThread().getTarget().getTargetType()
                                  + ".", new Object[0]);
                  if (logger.isFineEnabled())
                      logger.fine("RacHomeServicesData.getData(): null connection returned by MetricCollectorThread.getConnection(). "
                              + "Returning a metric result with 0 value rows.");
                  // No rows are read; the history is emptied, stored as null like any empty history.
                  retVal = false;
                  setMetricHistory(null);
                  return retVal;
              }
            } else {
           		logger.fine("rachomeservicesdata bef call to executeQueryOMSAgent");
                String sql = TOP_N_SERVICES_AGENT;
                rs = executeQueryOMSAgent(sql);
            	logger.fine("rachomeservicesdata after call to executeQueryOMSAgent");
               
            }

            // #### DATA PROCESSING ##
            // process the results here so we don't have to mess with them later
            // when we extract, convert and process the data for the
            // charting/analysis
            // all we want to do is create a resultset with rows for for each
            // timestamp with data captured by column for each service
            // iterate by the timestamp

            Vector<MetricResult> history = new Vector<MetricResult>();

            // The result currently being filled; a new one is started for each later timestamp.
            MetricResult mRes = null;

            while (rs.next()) {
                long timestamp = rs.getTimestamp(END_TIME).getTime();

                // Rows arrive ordered by end_time, so a timestamp later than the current result's
                // compute time opens a new result. For example, rows at 10:00 for A, 10:00 for
                // Others and 10:01 for A give two results, holding two rows and one row.
                if (mRes == null || (timestamp > mRes.getComputeTime())) {
                    mRes = createMetricResult(timestamp);
                    history.addElement(mRes);
                }

                // add the servicename set in each row
                addRow(mRes, rs.getString("servName"), rs.getFloat("servTime"));
            }

            // ## END DATA PROCESSING ##
            setMetricHistory(history);

    	}

    	catch (Exception ex) {
            // On failure setMetricHistory is not called, so this call stores no history.
            logger.severe("Exception while populating Services Performance data: " + ex.getMessage(),
                          ex);
            retVal = false;
        }
        finally {
            // Closes whatever was opened, also after the early return for versions below 11.
            JDBCUtil.close(conn, stmt, rs);
        }
        return retVal;
    }

    /**
     * Starts an empty result with the s_header layout; its compute time is the row timestamp that
     * the loop in prePopulate compares against.
     */
    protected static MetricResult createMetricResult(long timestamp) {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setComputeTime(timestamp);
        return result;
    }

    /**
     * Appends a row sized to the header's column count and fills its servName and servTime columns
     * from one query row.
     */
    private void addRow(MetricResult result, String serviceName, Float dbTime) {
        ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
        row.setValue("servName", serviceName);
        row.setValue("servTime", dbTime.floatValue());
    }

	/**
	 * Collection happens as a side effect of prePopulate, which stores the history itself.
	 */
	@Override
	protected MetricResult getData(Date collectDate, Object oClientContext) throws Exception {
		logger.fine("rachomeservicesdata getdata bef call to executeQueryOMSAgent");
		prePopulate();
		logger.fine("rachomeservicesdata getdata after call to executeQueryOMSAgent");
		return null;
	}
	
	@Override
	  protected long getDataWaitPeriod()
	  {
	    return 300L;
	  }
	
	 /**
	  * Requires the collector target to be a DbMetricCollectorTarget; failures are logged at FINE
	  * with this collector's log ID and rethrown to prePopulate's catch.
	  */
	 protected ResultSet executeQueryOMSAgent(String query) throws Exception
	  {
	    try
	    {
	      DbMetricCollectorTarget tgt = (DbMetricCollectorTarget) getCollectorThread()
	          .getTarget();
	      return tgt.executeQueryOMSAgent(query);
	    }
	    catch (Exception ex)
	    {
	      if (logger.isFineEnabled())
	        logger.fine(m_metricLogID + ": " + ex.getMessage(), ex);
	      throw ex;
	    }
	  }
	 
}
