/*
 * Produces a two-column metric of named cache-coherency ratios and their values, backed by the
 * RacGVStatsData shared in thread state. prePopulate seeds the metric history: with feature 0
 * enabled it asks the collector for V2 history, then prePopulateMetricHistory fills it up to the
 * target's current time. getData chooses V2 collection for databases at 10.2 or higher and V1
 * otherwise. Without a connection, getData returns createEmptyMetric, a result in which every
 * named ratio is zero. The ratio-name constants are the map keys passed to addToCCCResult.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

import org.apache.log4j.Category;

public class RacCacheCoherencyByInst extends MetricCached
{

	protected boolean prePopulate()
	{
  	// If feature 0 is off, this vector stays empty and is passed empty to
  	// prePopulateMetricHistory.
  	Vector history = new Vector();
		try
		{
			EMConnection conn = (EMConnection)getCollectorThread().getConnection();

			// With no connection there is nothing to read, and false reports that pre-population
			// did not happen.
			if (conn == null)
			{
				return false;
			}

			RacGVStatsData sc =
        (RacGVStatsData)getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");

			if (sc == null)
			{
				// This constructor also receives the connection, unlike the one used in getData
				// and createEmptyMetric.
				sc = new RacGVStatsData(getCollectorThread(), conn);
				getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
			}

			if (conn.isFeatureEnabled(0))
			{
				sc.prePopulateV2CCC(conn, history);
        setMetricHistory(history);
      }

      // Populate the metric history up to the target's current time
      MetricCollectorTarget target = getCollectorThread().getTarget();
      prePopulateMetricHistory(target.getTargetTime(), history);

      return true;
    }
    catch (Exception e)
    {
			// Any failure while pre-populating is logged only at debug level and reported as
			// false, so it stays quiet at normal log levels.
			if(s_log.isDebugEnabled())
			{
				s_log.debug(e, e);
			}

      return false;
    }
	}

	protected MetricResult createEmptyMetric(long timestamp)
	{
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    result.setComputeTime(timestamp);
    // Each of the seven ratio keys maps to 0, and addToCCCResult uses this map to fill the result.
    HashMap mapped	= new HashMap();
    mapped.put( AVGCRTIME, new Float(0));
    mapped.put( AVGCURTIME, new Float(0));
    mapped.put( CRRATIO, new Float(0));
    mapped.put( CURRATIO, new Float(0));
    mapped.put( PHYSICAL, new Float(0));
    mapped.put( TOTAL, new Float(0));
    mapped.put( LOGICAL, new Float(0));

    RacGVStatsData sc = (RacGVStatsData)getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
    if (sc == null)
    {
      // A failure to build the collector is logged only at debug level.
      try
      {
        sc = new RacGVStatsData(getCollectorThread());
        getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
      }
      catch(Exception e)
      {
        if(s_log.isDebugEnabled())
        {
          s_log.debug(e, e);
        }
      }
      
    }   
    sc.addToCCCResult(mapped,result);

    return(result);
	}
  private static Category s_log =
		Category.getInstance("db.rac");

	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
	{
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

		EMConnection conn = (EMConnection)getCollectorThread().getConnection();

		if (conn == null)
		{
			// Without a connection, an all-zero result stamped with the collection time is
			// returned, and setMetricResult is not called for it.
			result=createEmptyMetric(collectDate.getTime());
			return result;
		}

		RacGVStatsData sc =
      (RacGVStatsData)getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
    if (sc == null)
    {
      sc = new RacGVStatsData(getCollectorThread());
      getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
    }

		// Databases 10gR2 and higher use the "V2" stats and collections.
		if (conn.isVersionEqualOrHigher("10.2"))
		{
			sc.getV2CCC(getCollectorThread(), collectDate, result);
    }
    else
    {
      sc.getV1CCC(getCollectorThread(), collectDate, result);
    }
    setMetricResult(result);

    return result;
	}

	/**
	 * The first two constants name the columns in s_header; the rest are ratio names used as keys
	 * in createEmptyMetric.
	 */
	public static final String CCCNAME = "ratioName";
	public static final String CCCVALUE = "ratioValue";
	public static final String AVGCRTIME  = "AVGCRTIME";
	public static final String AVGCURTIME ="AVGCURTIME";
	public static final String CRRATIO = "CRRATIO";
	public static final String CURRATIO = "CURRATIO";
	public static final String TOTAL = "TOTAL";
	public static final String PHYSICAL = "PHYSICAL";
	public static final String LOGICAL  = "LOGICAL";

	/**
	 * Returns 200 to the MetricCached engine as this metric's data wait period.
	 */
	protected long getDataWaitPeriod()
	{
		return(200);
	}
	/**
	 * Protected, unlike the headers of the sibling metrics, so subclasses can read it.
	 */
	protected static TypeHeader s_header = new TypeHeader();

	static
	{
    s_header.addColType(new ColType(CCCNAME,    Metric.TYPES[1]));
    s_header.addColType(new MetricColType(CCCVALUE, Metric.TYPES[0],
		2));
	}
}
