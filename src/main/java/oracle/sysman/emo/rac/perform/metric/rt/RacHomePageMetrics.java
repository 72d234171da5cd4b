package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacHomePageMetrics extends MetricCached
{

  // Logging Category
  private static Category S_LOG = Category
      .getInstance("oracle.sysman.emo.perf.metric.rt.RacHomePageMetrics");

  public static final String WLM_QOS_STATUS_COL = "STATUS";
  public static final String METRIC_WLM_QOS_STATUS = "qos_status";
  public static final String ERROR_MSG_COL = "error_msg";
  /**
   * Index of the qos_status result in the set from getMetrics; it is 0 because qos_status is the
   * only query _getAllData adds.
   */
  private static final int INDEX_WLM_QOS_STATUS = 0;

  /**
   * Column layout shared by every result built here: error_msg first, then STATUS, both with entry
   * size 0.
   */
  private static TypeHeader s_header = new TypeHeader();

  static
  {
    s_header.addColType(new MetricColType(
        ERROR_MSG_COL,
        Metric.TYPES[1],
        // entrysize
        0
        ));

    s_header.addColType(new MetricColType(
        WLM_QOS_STATUS_COL,
        Metric.TYPES[1],
        // entrysize
        0
        ));
  }

  private MetricQuery m_wlmQosStatus;

  /**
   * Repository versions cached under the target name and type joined by "::".
   */
  private HashMap m_dbVersionMap;

  public RacHomePageMetrics()
  {
    super();
  }

  @Override
  protected MetricResult getData(Date collectDate, Object oClientContext)
      throws Exception
  {

    MetricResultSet resultSet = null;
    MetricResult result = null;
    MetricResult logicalResult = null;

    ValueRow logicalRow;
    RacMetricCollectorTarget target = (RacMetricCollectorTarget) getCollectorThread()
        .getTarget();

    // DB Version
    String version = getDBVersion(target);

    // Keep an error msg
    ArrayList errorList = new ArrayList(5);

    // The row is built before fetching, so both columns are set even when every step below fails.
    logicalResult = new MetricResult();
    logicalResult.setTypeHdr(s_header);
    logicalRow = addValueRow(logicalResult);
    logicalResult.setComputeTime(collectDate.getTime());

    try
    {
      // get back the collected data
      resultSet = _getAllData(collectDate, oClientContext, version);
    }
    catch (Exception e)
    {
      // After a failure resultSet stays null; when the version check passes, the QoS block below
      // then also falls into its catch, leaving the status DISABLED.
      handleException(e, errorList, null);
    }

    // Kept when the version check fails, when no rows come back or when the STATUS column is
    // absent.
    String wlm_qos_status = "DISABLED";

    // wlm_qos_status
    try
    {
      if (-1 != VersionUtil.compareVersion(version, "11.2.0.2"))
      {
        result = resultSet.getResult(INDEX_WLM_QOS_STATUS);

        if (result != null)
        {
          if (result.getValueRows() != null)
          {
            ValueRow row = (ValueRow) result.getValueRows().firstElement();

            if (row != null && result.findColPos(WLM_QOS_STATUS_COL) > -1)
            {
              wlm_qos_status = row.getValue(WLM_QOS_STATUS_COL);
            }
          }
        }
      }

    }
    catch (Exception e)
    {
      handleException(e, errorList, METRIC_WLM_QOS_STATUS);
    }

    logicalRow.setValue(WLM_QOS_STATUS_COL, wlm_qos_status);

    // Prepare the errorMsg
    if (errorList.size() == 0)
    {
      // Only the first recorded message is kept; with none, the column is null.
      logicalRow.setValue(ERROR_MSG_COL, (String) null);
    }
    else
    {
      logicalRow.setValue(ERROR_MSG_COL, (String) errorList.get(0));
    }

    // Prepare the final result

    setMetricResult(logicalResult);

    return logicalResult;
  }

  @Override
  protected long getDataWaitPeriod()
  {
    return -1;
  }

  /**
   * Logs the stack at DEBUG and records the message; an exception whose message is null adds
   * nothing, so it never reaches the error column.
   */
  private void handleException(Exception e, ArrayList list, String metric)
  {
    if (S_LOG.isEnabledFor(Priority.DEBUG))
    {
      S_LOG.debug(e, e);
    }

    String message = e.getMessage();

    if (message != null)
    {
      list.add(message);
    }
  }

  private MetricResultSet _getAllData(Date collectDate,
      Object oClientContext,
      String version) throws Exception
  {
    MetricResultSet result = null;

    try
    {
      RacMetricCollectorTarget target = (RacMetricCollectorTarget) getCollectorThread()
          .getTarget();

      EMDClient emdClient = target.getMasterEMDClient();
      // Only asks for the agent version when a master agent client is available.
      if (emdClient != null)
      {
        emdClient.getAgentVersion();
      }

      Vector queries = new Vector();

      if (-1 != VersionUtil.compareVersion(version, "11.2.0.2"))
      {
        queries.add(_getWlmQosStatus());
      }

      // get the result depending on that
      if ((emdClient != null) && (queries != null) && (queries.size() > 0))
      {
        result = emdClient.getMetrics(queries, false);
      }

      return result;
    }
    catch (Exception e)
    {
      S_LOG.error(e, e);
      throw e;
    }
  }

  /**
   * Creates the qos_status query for this target's type and name on the first call and returns the
   * same object on later calls.
   */
  private MetricQuery _getWlmQosStatus()
  {
    if (m_wlmQosStatus == null)
    {
      RacMetricCollectorTarget target = (RacMetricCollectorTarget) getCollectorThread()
          .getTarget();

      m_wlmQosStatus = new MetricQuery(
          target.getTargetType(),
          target.getTargetName(),
          METRIC_WLM_QOS_STATUS);
    }

    return m_wlmQosStatus;
  }

  private static float getNumValue(ValueRow row, String columnName)
  {
    float returnVal = -1;

    try
    {
      returnVal = row.getNumValue(columnName);
    }
    catch (Exception e)
    {
      if (S_LOG.isEnabledFor(Priority.DEBUG))
      {
        S_LOG.debug(e, e);
      }
    }

    return returnVal;
  }

  /**
   * Reads the target's Version property from mgmt_target_properties joined to mgmt_targets on a
   * private connection, caching each non-null value. The query runs on every call, and the cached
   * value is used only when the query finds no row. With no version at all it throws, and because
   * getData calls this outside its try blocks, no result is produced.
   */
  private String getDBVersion(RacMetricCollectorTarget target) throws Exception
  {

    String targetName = target.getTargetName();
    String targetType = target.getTargetType();
    String version = null;

    if (m_dbVersionMap == null)
    {
      m_dbVersionMap = new HashMap(10);
    }
    else
    {
      version = (String) m_dbVersionMap.get(targetName + "::" + targetType);
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    MetricResult result = null;
    Connection conn = null;

    try
    {
      MetricCollectorTargetFactory factory = target.getTargetFactory();

      ConnectionService connSvc = factory.getConnectionService();

      conn = connSvc.getPrivateConnection();

      stmt = conn
          .prepareStatement("select a.property_value from mgmt_target_properties a, mgmt_targets b where a.target_guid = b.target_guid and a.property_name = 'Version' and b.target_name = ? and b.target_type = ?");

      int i = 1;

      stmt.setString(i++, targetName);
      stmt.setString(i++, targetType);

      rs = stmt.executeQuery();

      if (rs.next())
      {
        version = rs.getString(1);

        if (version != null)
        {
          m_dbVersionMap.put(targetName + "::" + targetType, version);
        }

      }

      if (version == null)
      {
        throw new Exception("Could not retrieve database version from repository.");
      }

    }
    finally
    {
      JDBCUtil.close(stmt, rs);

      JDBCUtil.close(conn);
    }

    return version;

  }

}
