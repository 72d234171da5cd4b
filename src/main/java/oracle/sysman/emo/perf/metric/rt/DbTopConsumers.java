package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * DbTopConsumers is a metric extention for collecting information
 * about the top services/modules.
 *
 */
public abstract class DbTopConsumers extends MetricCached
{
    // you must override this method in the subclass
    protected abstract TypeHeader getTypeHeader();
    protected abstract String getTopStatement(EMConnection connection);
    protected abstract String getType();
    protected abstract void getTopResult(java.sql.Connection conn, PreparedStatement stmt)
        throws Exception;

    /**
     * Collects the top consumer statistics.
     *
     * @param collectDate
     * @param clientContext
     * @return the metricResult for the "TOP" data.
     * @throws Exception
     */
    protected MetricResult getData(Date collectDate, Object clientContext)
                throws Exception
    {
      EMConnection connection = (EMConnection)getCollectorThread().getConnection();
      // When feature 0 is not enabled, no query runs and null is returned, not an empty result.
      if (!connection.isFeatureEnabled(0))
      {
        return null;
      }

      MetricResult result = new MetricResult();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {

        result.setTypeHdr(getTypeHeader());
        // The sample time is set before getTopResult runs, because that method stamps new and
        // updated entries with it.
        m_cur_sample_time = collectDate.getTime();

        Date stateDate = (Date)getCollectorThread().getThreadState(getType() + "_STATE_DATE");
        // first sample ever or new sample
        if ((stateDate == null) ||
            !stateDate.equals(collectDate))
        {
          if (m_log.isDebugEnabled())
          {
            m_log.debug("collectDate = " + collectDate.toString());
          }

          // The date is stored before querying, so a second call with the same collectDate skips
          // the query and only rebuilds the result from the saved list.
          getCollectorThread().setThreadState(getType() + "_STATE_DATE", collectDate);

          // The statement text depends on the connection version, so it is prepared again on every
          // new sample.
          stmt = connection.prepareStatement(getTopStatement(connection));
          getTopResult(connection, stmt);

          // first sample ever
          if (!m_done_first_sample)
          {
            // The flag is set before the recursive call, so that call runs only one level deep.
            m_done_first_sample = true;
            // sleep 0.1 sec after 1st sample
            Thread.sleep(100);
            // get 2nd sample immediately
            result = getData(new Date(collectDate.getTime() + 100), clientContext);
            // The second sample is taken 100 ms later with a date 100 ms later, so it counts as a
            // new sample and yields real deltas instead of all-first-sample values.
            return result;
          }

        }

        updateResult(connection, result);
        setMetricResult(result);
      } catch (Exception e) {
        throw e;
      } finally {
        // The finally block closes the statement only after the recursive call has returned; rs is
        // never assigned here and stays null.
        JDBCUtil.close(stmt, rs);
      }

      return result;
    }

    //you must override this method in the subclass
    protected abstract void updateResult(Connection connection, MetricResult result);

    /**
     * Get the statistics map.
     *
     * @return the statistics map.
     */
    protected static synchronized HashMap getStatMap()
    {
        // The map is filled lazily under the class lock; the indexes 0 to 3 are the slot positions
        // DbTopClients uses for the per-client arrays.
        if (m_statMap == null)
        {
            m_statMap = new HashMap(4);
            m_statMap.put("DB time", new Integer(0));
            m_statMap.put("DB CPU", new Integer(1));
            m_statMap.put("physical reads", new Integer(2));
            m_statMap.put("physical writes", new Integer(3));
        }
        return m_statMap;
    }

    /**
     * This flag is per instance, so each collector object takes its quick double sample only once.
     */
    protected boolean m_done_first_sample = false;
    protected long    m_cur_sample_time = 0;
    protected static HashMap m_statMap = null;

    // log4j Logger
    protected static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");

    // column names for various rowsets
    public final static String SERV_COL                 = "serv";
    public final static String MOD_COL                  = "mod";
    public final static String ACT_COL                  = "act";
    public final static String CLIENT_COL               = "client";
    public final static String AGGR_ENABLED_COL         = "aggrEnabled";
    public final static String SQL_TRACE_ENABLED_COL    = "sqlTraceEnabled";
    public final static String SQL_TRACE_WAITS_COL      = "sqlTraceWaits";
    public final static String SQL_TRACE_BINDS_COL      = "sqlTraceBinds";
    public final static String SQL_TRACE_INST_NAME_COL  = "sqlTraceInstName";
    public final static String ELAP_TIME_DELTA_COL      = "elapTimeDelta";
    public final static String CPU_TIME_DELTA_COL       = "cpuTimeDelta";
    public final static String PHY_IO_DELTA_COL         = "phyIODelta";
    public final static String ELAP_TIME_CUMUL_COL      = "elapTimeCumul";
    public final static String CPU_TIME_CUMUL_COL       = "cpuTimeCumul";
    public final static String PHY_IO_CUMUL_COL         = "phyIOCumul";
    public final static String INSTANCE_NAME_COL        = "instName";
    /**
     * The value is a backspace character.
     */
    public final static String DELIMITER = "\b";
}
