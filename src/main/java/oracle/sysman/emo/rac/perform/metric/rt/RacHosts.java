package oracle.sysman.emo.rac.perform.metric.rt;

import HTTPClient.ProtocolNotSuppException;

import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;
import oracle.sysman.emo.perf.metric.rt.DbHost;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * <code>MetricCollector</code> for RAC Hosts
 * For 10gR2, it is a decorator of RacGVHostsData
 * For 10g, it is contained class of EMDClient
 **/
public class
    RacHosts
  extends
    DbHost
{

	/**
	 * Five minutes in milliseconds (5*60*1000 = 300000); also the window within which two
	 * collection times count as the same sample in resultAdded.
	 */
	public final int INTERVAL = 5*60*1000;

  /**
   * Max hosts (Nodes in RAC cluster) that we collect date from
   * The Max hosts is determined by the Max instances we support.
   * We use Max instances because we need to integrate
   *  with LCT chart which may have different set of hosts specified.
   **/
  public static final int MAX_HOSTS = RacConstants.DEFAULT_NUM;

  /**
   * Column names of s_header; rows built here and in updateRow must use exactly these keys.
   */
  public static final String HOST_NAME = "hostName";
  public static final String CPU_LOAD_COL = "cpuLoad";
  public static final String PG_SCAN_RATE_COL = "pgScanRate";

  /**
   * Load history data (for 10g from gc$metric_values)
   * If data there set it as startup data, otherwise return false
   *
   * @return true if data loaded, otherwise false
   **/
  protected boolean
  prePopulate()
  {
    EMConnection targetConn = null;
    Vector history = new Vector();

    try
    {
      // we have not active connction
      targetConn = (EMConnection) getCollectorThread().getConnection();
      if (targetConn == null) return false;
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error(e,e);
      }

      // no connection setup
      return false;
    }

    // Chooses the data source: 10.2 and later reads through the shared RacGVHostsData, older
    // targets query gc$metric_values history and the agents.
    boolean  is10gR2 = targetConn.isVersionEqualOrHigher("10.2.0.0.0");
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {

      // Looked up once and cached; later calls reuse the stored Boolean.
      if (m_hasLoad == null) m_hasLoad = _hasLoad(targetConn);
      if (m_hasLoad != null) {
                s_log.info("## RAC Hosts: hasLoad:"+m_hasLoad);
      }

      if (is10gR2)
      {
        // One RacGVHostsData is shared per collector thread under this key, so getData and
        // createEmptyMetric must use the same key or they will build a second one.
        RacGVHostsData sc = (RacGVHostsData)
         getCollectorThread().getThreadState("RAC_HOSTS_COLLECTOR");
        if (sc == null)
        {
          // m_hasLoad is unboxed here; this assumes _hasLoad returned non-null, otherwise the
          // exception is caught below and false is returned.
          sc = new RacGVHostsData(getCollectorThread(),
                                              targetConn, m_hasLoad.booleanValue());
          getCollectorThread().setThreadState("RAC_HOSTS_COLLECTOR", sc);
        }

        // load data
        sc.prePopulateHosts(targetConn, history);

        // setup cache
        setMetricHistory(history);
      }
      else // 10g
      {
        //   1. check connection
        RacMetricCollectorTarget target = (RacMetricCollectorTarget)
                                          getCollectorThread().getTarget();
        MetricCollectorTargetFactory factory = target.getTargetFactory();
        ConnectionService connSvc = factory.getConnectionService();

        if (connSvc == null)
        {
          return false;
        }

        //   2.Get peformance data from gc$metric_values for 10g

        long tgtTime = target.getTargetTime();

        TreeMap resultsTable = new TreeMap();

        //  3. Get EMD clients
        Hashtable emdClients = target.getEMDClients();
        // With neither agent clients nor user-chosen hosts there is no host list to query.
        if (emdClients == null && m_hosts == null)  return false;

        // 21.1 Get connection to gather historical data from gc$metric_values
        conn = connSvc.getPrivateConnection();
        // Get data for current time-1 hour
        stmt = conn.prepareStatement("select entity_name, collection_time, value, metric_column_name from gc$metric_values" +
                        " where entity_name in (?, ?, ?, ?) and entity_type=?"	+
                        " and value is not null and metric_group_name = 'Load'" +
                        " and metric_column_name in " +
                        " ('cpuLoad','cpuLoad_1min','cpuQLen','pgScanRate','pgTrnsfrRate')" +
                        " and collection_time > ? and collection_time < ? order by collection_time, entity_name, metric_column_name");

        int i = 1;

        Vector hosts = getDispHosts(m_hosts, emdClients);
        // An empty host list would leave every placeholder blank, so skip the query.
        if (hosts == null || hosts.size() == 0) return false;
        for (int j = 0; j < hosts.size(); j++)
        {
          String hostName = (String) hosts.elementAt(j);
          stmt.setString(i++, hostName);
        }
        // Unused placeholders are bound to an empty name so the statement stays fully bound; if
        // hosts.size() exceeded the placeholder count, setString would fail and prePopulate
        // returns false.
        for (int j = hosts.size(); j < MAX_HOSTS; j++)
        {
          stmt.setString(i++, ""); // one junk host name
        }
        stmt.setString(i++, "host");

        //1 Hour ago
        Timestamp ts = new Timestamp(tgtTime-3600000L);
        stmt.setTimestamp(i++, ts);
        //to now
        ts = new Timestamp(tgtTime);
        stmt.setTimestamp(i++,ts);

        // 21.3 Execute qry, fill the date into a hash map, grouped by time stamp
        rs = stmt.executeQuery();

        // Rows arrive ordered by time, host, then column, so values for one host and time come in a run;
        // the accumulators hold the current run until the time or host changes.
        String hostName="";
        float cpuLoad = 0, cpuLoad_1min = 0, cpuUtil = 0;
        float pgScanRate=0, pgTransferRate = 0;
        Timestamp lastCollectTime = null;
        String lastHostName = null;

        //  3.2 Translate from gc$metric_values to what MetricResult needs
        while (rs.next())
        {
          i = 1;
          hostName = rs.getString(i++);
          Timestamp collectTime = rs.getTimestamp(i++);
          float value = rs.getFloat(i++);
          String metricColumn = rs.getString(i++);

          // A change in collection time or host closes the previous run, which is then flushed
          // into resultsTable before this row's value is taken.
          if (  (lastCollectTime != null &&
                    lastCollectTime.getTime() != collectTime.getTime()) ||
			                  (lastHostName != null && !lastHostName.equals(hostName)))
          {
            // get result if it exists
            MetricResult result = resultAdded(lastCollectTime, resultsTable);
            // resultAdded matches only the latest stored time within INTERVAL, so samples from
            // several hosts a few seconds apart share one MetricResult.
            if (result == null)
            {
              // need to add it
              result = new MetricResult();
              result.setTypeHdr(s_header);
              // DO NOT forget
              result.setComputeTime(lastCollectTime.getTime());
              // add row
              ValueRow row = addValueRow(result);
              row.setValue(HOST_NAME, lastHostName);
              updateRow(row, cpuLoad, cpuLoad_1min, cpuUtil,
                                                pgScanRate, pgTransferRate);
              resultsTable.put(lastCollectTime, result);
            }
            else
            {
              // check if the host related to this time stamp
              // has been added
              ValueRow newRow = hasAdded(result, lastHostName, HOST_NAME);
              if (newRow == null)
              {
                // need to add this
                newRow = addValueRow(result);
                newRow.setValue(HOST_NAME, lastHostName);
              }
              updateRow(newRow, cpuLoad, cpuLoad_1min, cpuUtil,
                                                pgScanRate, pgTransferRate);
            }

            if (m_hasLoad != null) result.setDataObject(m_hasLoad);
            // Accumulators are cleared so a column missing in the next run reads as 0, which
            // updateRow treats as absent.
            cpuLoad = 0;
            cpuLoad_1min = 0;
            cpuUtil = 0;
            pgScanRate =0;
            pgTransferRate = 0;
          }

          // cpuUtil is never selected by the query, so its branch only matters if the query's
          // column list changes.
          if ( CPU_LOAD_COL.equals(metricColumn))  cpuLoad = value;
          else if ("cpuLoad_1min".equals(metricColumn))
            cpuLoad_1min = value;
          else if ("cpuUtil".equals(metricColumn))
            cpuUtil = value;
          else if ("pgScanRate".equals(metricColumn))
            pgScanRate = value;
          else if ("pgTrnsfrRate".equals(metricColumn))
            pgTransferRate = value;

          lastHostName = hostName;
          lastCollectTime = collectTime;
        }

        // Finish all query. Need to check if we have data
        if (lastHostName == null || lastCollectTime == null)  return false;

        // there is still row not add in, do again
        // get result if it exists
        MetricResult result = resultAdded(lastCollectTime, resultsTable);

        if (result == null)
        {
          // need to add it
          result = new MetricResult();
          result.setTypeHdr(s_header);
          // DO NOT forget
          result.setComputeTime(lastCollectTime.getTime());
          ValueRow row = addValueRow(result);
          row.setValue(HOST_NAME, lastHostName);
          updateRow(row, cpuLoad, cpuLoad_1min, cpuUtil,
                                            pgScanRate, pgTransferRate);
          resultsTable.put(lastCollectTime, result);
        }
        else
        {
          ValueRow newRow = hasAdded(result, lastHostName, HOST_NAME);
          if (newRow == null)
          {
            // need to add this
            newRow = addValueRow(result);
            newRow.setValue(HOST_NAME, lastHostName);
          }
          updateRow(newRow, cpuLoad, cpuLoad_1min, cpuUtil,
                                            pgScanRate, pgTransferRate);
        }

        // TreeMap keys are Timestamps in ascending order, so history comes out in time order.
        history = mapToHistory(resultsTable);

        // setup cache
        setMetricHistory(history);
      }
    }
    catch (SQLException e)
    {
      if (s_log.isEnabledFor(Priority.ERROR)) s_log.error(e,e);
      return false;
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR)) s_log.error(e,e);
      return false;
    }
    finally
    {
      // Runs on every path, including the early returns inside the try, so the private connection
      // is always handed back.
      JDBCUtil.close(conn, stmt, rs);
    }

    // setup last collection  time
    MetricCollectorTarget target = getCollectorThread().getTarget();
    // Reached only when loading succeeded; history may be empty for the 10.2 path if
    // RacGVHostsData found nothing.
    prePopulateMetricHistory(target.getTargetTime(), history);

		return true;
  }  // preopulate

  /**
   * Create empty metric
   *
   * @param long timestamp - compute time
   * @return MetricResult - empty metric result
   **/
  protected MetricResult
  createEmptyMetric(long timestamp)
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    result.setComputeTime(timestamp);
    // if no history data exists, return an empty row for each cached hosts
    RacGVHostsData sc = (RacGVHostsData)
       getCollectorThread().getThreadState("RAC_HOSTS_COLLECTOR");
    // If construction throws, sc stays null and a metric without rows is returned;
    // m_hasLoad being null has the same effect.
    if (sc == null)
    {
      try
      {
	      sc = new RacGVHostsData(getCollectorThread(), m_hasLoad.booleanValue());
	      getCollectorThread().setThreadState("RAC_HOSTS_COLLECTOR", sc);
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled()) s_log.debug(e,e);
      }
    }

    if (sc == null) return result;
    // no data exists, return an empty metric
    ArrayList zeroes = new ArrayList();
    // Fills one zero row per host RacGVHostsData knows about, so charts keep their host set when
    // there is no data.
    sc.rollUpData(result, zeroes);
    return result;
  }

  /**
   *  The INTERVAL between running two runs of RacHostsCollectorThread
   * is 5 minutes. If we assume data retrieved from source of RACHostCollector
   * is always newer than the the time at collecting
   *  thread starts running, we set this wairting period to 5 minutes.
   *
   * @return long - wait seconds
   **/
  protected long
  getDataWaitPeriod()
  {
    // 300000 ms / 1000 = 300 seconds.
    return (INTERVAL/1000);
  }

  /**
   * collector data
   * @param collectDate tell data collected at when
   * @param clientContext think sometime we need this when calculating rate from counter
   *
   * @return MetricResult property value.
   * @exception Exception thrown when the retrieval of the property fails.
   */
  protected MetricResult
  getData(Date collectDate, Object clientContext)
    throws Exception
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    // check if connection is valid
    // if connection is null, means db crash happens(restart or shutdown). Just return empty row.
  	EMConnection targetConn = (EMConnection) getCollectorThread().getConnection();
    // A null connection is read as the database being down; an all-zero metric is returned instead
    // of an error, and it is not stored via setMetricResult.
    if(targetConn==null)
    {
       result = createEmptyMetric(collectDate.getTime());
       return result;
    }

    boolean  is10gR2 = targetConn.isVersionEqualOrHigher("10.2.0.0.0");

    // The no-argument form is used here, unlike prePopulate which passes the connection.
    if (m_hasLoad == null) m_hasLoad = _hasLoad();

    if (is10gR2)
    {
      RacGVHostsData sc =
        (RacGVHostsData)getCollectorThread().getThreadState("RAC_HOSTS_COLLECTOR");
      if (sc == null)
      {
        sc =  new RacGVHostsData(getCollectorThread(), m_hasLoad.booleanValue());
        getCollectorThread().setThreadState("RAC_HOSTS_COLLECTOR", sc);
      }

      sc.getHostsData(getCollectorThread(), collectDate, result);
    }
    else  { // 10g
      // Older targets are read live from each host's agent instead of the database.
      result = _getData(collectDate, clientContext);
      if (result != null) result.setComputeTime(collectDate.getTime());
    }

    // On the 10g path result can be null if _getData returned null, which would throw here.
    if (m_hasLoad != null) result.setDataObject(m_hasLoad);

    setMetricResult(result);
    return result;
  }

  /**
   * collector data (10g)
   * @param collectDate tell data collected at when
   * @param clientContext think sometime we need this when calculating rate from counter
   *
   * @return MetricResult property value.
   * @exception Exception thrown when the retrieval of the property fails.
   */
  private MetricResult
  _getData(Date collectDate, Object clientContext)
    throws Exception
  {
    RacMetricCollectorTarget target = (RacMetricCollectorTarget) getCollectorThread().getTarget();
    Hashtable emdClients =  target.getEMDClients();

    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    // Returned result has only the header and no rows.
    if (emdClients == null && m_hosts == null)  return result;

    EMDClient emdClient;

    // need to consider timezone
    Vector hosts = getDispHosts(m_hosts, emdClients);

    for (int i = 0; i < hosts.size(); i++)
    {
      String hostName = (String) hosts.elementAt(i);
      emdClient = (emdClients == null) ? null : (EMDClient) emdClients.get(hostName);
      // Hosts without an agent client get no row at all, so the row count can be smaller than the
      // host list.
      if (hostName == null || emdClient == null) continue;


      MetricQuery query = _getMetricQuery(hostName);

      ValueRow row = addValueRow(result);
      row.setValue(HOST_NAME, hostName);

      try
      {
        MetricResult rs = emdClient.getMetric(query, false);
          // The result takes the agent's compute time; with several hosts the last one wins, and
          // getData overrides it with collectDate anyway.
          if (rs != null)  result.setComputeTime(rs.getComputeTime());
        // This is what this class want ot return
        float logical_cpu_load = 0.0f, logical_paging = 0.0f;

        if (rs != null && rs.getValueRows() != null)
        {
          ValueRow info  = (ValueRow)rs.getValueRows().firstElement();
          if (info != null)
          {
            // findColPos is checked on the agent's result, so the first preferred column it
            // reports is used; if none is reported the value stays at 0.
            if (rs.findColPos("cpuUtil") > -1)
            {
              logical_cpu_load = info.getNumValue("cpuUtil");
            }
            else if (rs.findColPos("cpuLoad_1min") > -1)
            {
              logical_cpu_load = info.getNumValue("cpuLoad_1min");
            }
            else if (rs.findColPos("cpuLoad") > -1)
            {
              logical_cpu_load = info.getNumValue("cpuLoad");
            }

            if (rs.findColPos(PG_SCAN_RATE_COL) > -1)
            {
              logical_paging = info.getNumValue(PG_SCAN_RATE_COL);
            }
            else if (rs.findColPos("pgTrnsfrRate") > -1)
            {
              logical_paging = info.getNumValue("pgTrnsfrRate");
            }
          }
        }
        row.setValue(CPU_LOAD_COL, logical_cpu_load);
        row.setValue(PG_SCAN_RATE_COL, logical_paging);
      }
      catch (Exception ee)
      {
        row.setValue(CPU_LOAD_COL, 0.0f);
        row.setValue(PG_SCAN_RATE_COL, 0.0f);
        if (s_log.isEnabledFor(Priority.ERROR)) s_log.error(ee,ee);
      }
    } // for hosts

    return result;
  }

  /**
   * Translate MetricResult Map to a Vector for later putting into cache
   * Map is organized by time, the key is timestamp
   * vector contains a list of MetricResult. Only one row in one MetricResult,
   * represents data of one host
   *
   *@param resultsTable - TreeMap
   *@return Vector - MetricResult list which have only one ValueRow,
   **/
  private Vector mapToHistory(TreeMap resultsTable)
  {
    Vector history = new Vector();
    MetricResult result =  null;

    Set times = resultsTable.keySet();
    Iterator it = times.iterator();
    Timestamp time;
    // -1 marks "no previous time"; only strictly increasing times are kept, so duplicates collapse
    // to the first.
    long preTime=-1;

    while (it.hasNext())
    {
      time = (Timestamp)it.next();
      if (time == null) continue;
      // keep only results with strictly increasing timestamps
      result = (MetricResult) resultsTable.get(time);
      if (preTime == -1)
      {
        history.add(result);
        preTime = time.getTime();
      }
      else if (time.getTime() > preTime)
      {
        history.add(result);
        preTime = time.getTime();
      }
    }
    return history;
  }

  /**
   * Given a timestamp, judge this timestamp is closed to timestamps of old results
   * This new can be rows added to the result. Result are in treemap
   *
   *@param Timstamp - timestamp which want to add
   *@param resultsTable - TreeMap
   *@return MetricResult - MetricResult which is close enough to this Timestamp
   *
   **/
  protected MetricResult  resultAdded(Timestamp timestamp, TreeMap resultsTable)
  {
    MetricResult result = null;
    Set times = resultsTable.keySet();
    Iterator it = times.iterator();
    Timestamp time;

    // Only the newest stored time is compared, because rows are processed in time order and
    // earlier slots are already closed.
    if (it.hasNext())
    {
      time = (Timestamp)resultsTable.lastKey();
      // Example: stored 10:00:00 and incoming 10:04:59 differ by 299000 ms, under 300000, so they
      // merge; 10:05:00 starts a new slot.
      if (Math.abs(time.getTime() - timestamp.getTime()) < INTERVAL)
      {
        result = (MetricResult) resultsTable.get(time);
        return result;
      }
    }
    return result;
  }

  /**
   * Check if a temp result has added one row for host
   *
   *@param MetricResult result - temp result for this host
   *@param String host - host name which want to check
   *@return ValueRow - the row already set up for the host, otherwise null
   **/
  protected ValueRow hasAdded(MetricResult result,
                              String host,
		                              String colName)
  {
    Vector values = result.getValueRows();
    if (values == null || values.size() == 0)  return null;
    // if a host has set one row in this result, it does not need to set again
    ValueRow row;
    for (int i=0; i<values.size(); i++)
    {
      row = (ValueRow)values.elementAt(i);
      // Assumes every row has colName set; a row without it would throw here.
      if (row.getValue(colName).equals(host))   return row;
    }

    return null;
  }

  /**
   * Sets the option value for the metric.
   */
  public void
  setOption(HttpSession session, Object metricOption)
  {
    // Null falls back to using the agent clients' hosts; only the first MAX_HOSTS entries are
    // used.
    m_hosts = (Vector)metricOption;
    // reset memory to accept the new hosts
    reset();
    // rebuild cache and get prepopulated data
    resetPrepopulate();
  }

  private MetricQuery _getMetricQuery(String hostName)
  {
    MetricQuery metricQuery = null;
    // Queries are cached per host name and reused on every collection.
    if (m_metricQueries == null) m_metricQueries = new Hashtable();

    if (hostName != null)
    {
      metricQuery = (MetricQuery)m_metricQueries.get(hostName);
      if (metricQuery == null)
      {
	      metricQuery = new MetricQuery("host", hostName, "Load");
	      if (metricQuery != null)  m_metricQueries.put(hostName, metricQuery);
      }
    }

    return metricQuery;
  }

  private EMDClient getEMDClient(Vector emdClients, String hostName)
  {
    EMDClient emd = null;
    if (emdClients != null)
    {
      for (int i=0; i<emdClients.size(); i++)
      {
        try 
	{
          emd = (EMDClient) emdClients.elementAt(i);
          // A full-name match wins; otherwise both names are cut at the first dot and compared
          // case-insensitively, e.g. "node1.example" matches "NODE1".
          if (emd.getHost().equalsIgnoreCase(hostName))
	  {
            return emd;
          }
	  else
          {
	    // compare short host name without domain if possible
	    String emdHost = emd.getHost();
	    int ind1 = hostName.indexOf(".");
	    // hostName is shortened in place, so later iterations compare against the short name only.
	    if (ind1 != -1) hostName = hostName.substring(0, ind1);
	    // get host for emd as well
	    int ind2 = emd.getHost().indexOf(".");
	    if (ind2 != -1) emdHost = emd.getHost().substring(0, ind2);

            if (emdHost.equalsIgnoreCase(hostName))
            {
              return emd;
            }
          }
        } catch (java.net.MalformedURLException e) {
	} catch (ProtocolNotSuppException e) {
	}
      }
    }
    return null;
  }

  private Vector getDispHosts(Vector phosts, Hashtable emdClients)
  {
    Vector hosts = new Vector();
    // without specified hosts, take up to MAX_HOSTS hosts from the emd clients
    if (phosts == null && emdClients != null)
    {
      int i = 0;
      Enumeration e = emdClients.keys();
      while (e.hasMoreElements())
      {
        i ++;
        // The counter increases before the key is read, so at most MAX_HOSTS keys are taken;
        // Hashtable order is unspecified, so which hosts are chosen is not fixed.
        if (i > MAX_HOSTS)
          return hosts;

        String hostName = (String)e.nextElement();
        if (hostName != null) hosts.addElement(hostName);
      }
    }
    else if (phosts != null)
    {
      // User-given hosts are truncated to MAX_HOSTS; null entries are dropped, so fewer may come
      // back.
      int num = Math.min(phosts.size(), MAX_HOSTS);
      for (int j=0; j<num; j++)
      {
        String hostName = (String) phosts.elementAt(j);

        if (hostName != null)
        {
          hosts.addElement(hostName);
        }
      }
    }

    return hosts;
  }

  /**
   * Update the ValueRow of MetricResult-- this is uniform for all
   * types of data retrieved from different sources
   *
   *@param ValueRow row - the row the retrieved data will go into
   *@param float cpuLoad - retrieved cpu load
   *@param float cpuLoad_1min - retrieved cpu load of minute
   *@param float cpuUtil - retrieved cpu utility rate
   *@param float pgScanRate -  retrieved page scan rate
   *@param float pgTransferRate - retrieved page transfer rate
   *
   **/
  private void updateRow(ValueRow row, float cpuLoad, float cpuLoad_1min,
                         float cpuUtil, float pgScanRate, float pgTransferRate)
  {
    float logical_cpu_load = 0.0f, logical_paging = 0.0f;

    // Only positive values count: preference is cpuUtil, then 1-minute load, then cpuLoad; 0 means
    // "not reported".
    if (cpuUtil > 0) logical_cpu_load = cpuUtil;
    else if (cpuLoad_1min > 0) logical_cpu_load = cpuLoad_1min;
    else if (cpuLoad > 0) logical_cpu_load = cpuLoad;

    if (pgScanRate > 0) logical_paging = pgScanRate;
    else if (pgTransferRate > 0) logical_paging = pgTransferRate;

    // logical values are never negative here, so both columns are always set.
    if ( logical_cpu_load >= 0)
      row.setValue(CPU_LOAD_COL, logical_cpu_load);

    if ( logical_paging >= 0)
      row.setValue(PG_SCAN_RATE_COL, logical_paging);
  }

  protected static TypeHeader s_header = new TypeHeader();

  /**
   * Column order here defines the row layout: host name, then the two gauges.
   */
  static
  {
    // HostName
    s_header.addColType(new MetricColType(HOST_NAME, Metric.TYPES[1]));
    // right now, treat CPU LOAD and page scan rate as gauge
    s_header.addColType(new MetricColType(CPU_LOAD_COL,Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(PG_SCAN_RATE_COL, Metric.TYPES[0],
    0));
  }

  private Vector m_hosts = null;

  // whether load data is available, looked up once
  private Boolean m_hasLoad = null;

  /**
   * log4j Category for emo.perf
   */
  private static Category s_log
    = Category.getInstance("oracle.sysman.emo.perf.metric.rt.RacMetricCollectorTarget");

  private Hashtable m_metricQueries;
}
