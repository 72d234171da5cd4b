/*
 * Supplies live network traffic figures from chm.chmos_nic_data, averaged per host, interface and
 * network type. prePopulate seeds the metric history with the last hour of data in 15-second
 * buckets through getPrePoulatedMetrics and setMetricHistory. After that, each getData call
 * fetches the last 15 seconds as one MetricResult and stores it with setMetricResult. Both paths
 * fill rows against the static header s_header, using the label constants of
 * CHMNetworkIOHistMetrics, which hold the same strings as this class's own labels.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class CHMNetworkIOMetrics
  extends CHMMetrics {

  public CHMNetworkIOMetrics() {
  }

  public static final String HOSTNAME_LABEL              = "HostName";
  public static final String NETWORK_TYPE_LABEL          = "NetwokType";
  public static final String NIC_ID_LABEL                = "NicId";
  public static final String NETWORK_IO_LABEL            = "NetworkIO";
  public static final String TOTAL_ERROR_LABEL           = "TotalError";


  private static final Logger m_logger = Logger.getLogger(CHMNetworkIOMetrics.class);


  /**
   * JDBC column positions (1-based) shared by getProPopulateQuery and getDataQuery, whose select
   * lists have the same order; both queries must keep it.
   */
  public static final int HOSTNAME                    = 1;
  public static final int SAMPLE_TIME                 = 2;
  public static final int NIC_ID                      = 3;
  public static final int NETWORK_TYPE                = 4;
  public static final int NETWORK_IO                  = 5;
  public static final int TOTAL_ERROR                 = 6;

  /**
   * Returns true once the history is stored. It returns false if anything fails, including the
   * RuntimeException that getPrePoulatedMetrics throws on a query error, and in that case
   * setMetricHistory is never called.
   */
  protected boolean  prePopulate() {
    EMConnection   conn    = null;


    try {
      conn = (EMConnection) getCollectorThread().getConnection();
      Vector<MetricResult> metricHistory = getPrePoulatedMetrics(conn);
      setMetricHistory(metricHistory);
      return true;
    } catch ( Exception ex ) {
      m_logger.severe( ex.toString(), ex );
    }
    return false;
  }

  /**
   * Builds one MetricResult per bucket time in ascending order, each holding one row per host,
   * interface and network type seen in that bucket; an empty result set yields an empty Vector.
   */
  protected Vector<MetricResult>  getPrePoulatedMetrics(EMConnection conn) {
    PreparedStatement stmt    = null;
    ResultSet         rs      = null;

    Vector history = new Vector();
    try {

      getMinTime(conn);
      String sql = getProPopulateQuery();
      stmt = conn.prepareStatement(sql);
      stmt.setFetchSize(100);
      rs = stmt.executeQuery();

      long prevTime = -1;
      MetricResult metResult=null;
      int i = 0;

      while(rs.next()) {

        //get the columndata from the result set
        //HOSTNAME  |SAMPLETIME             |nic_id| network_type | net_io   | total_errors
        String hostName    = rs.getString(CHMNetworkIOMetrics.HOSTNAME);
        Timestamp sampleTime  = rs.getTimestamp(CHMNetworkIOMetrics.SAMPLE_TIME);
        String nicId   = rs.getString(CHMNetworkIOMetrics.NIC_ID);
        int networkType   = rs.getInt(CHMNetworkIOMetrics.NETWORK_TYPE);
        float networkIO   = rs.getFloat(CHMNetworkIOMetrics.NETWORK_IO);
        int totalError = rs.getInt(CHMNetworkIOMetrics.TOTAL_ERROR);

        // Map the sample time onto its group.
        long groupTime = computeGrpTime(sampleTime.getTime());

        // Relies on the ORDER BY sample of the query: rows of the same bucket time are adjacent,
        // so a new result is opened only when the bucket time changes.
        if(prevTime==-1 || groupTime != prevTime) {
          metResult = createMetricResult(groupTime);
          prevTime  = groupTime;
          history.add(metResult);

        }

        // Add a ValueRow to the current metric result and set its column values.
        ValueRow          row      = metResult.addValueRow( metResult.getTypeHdr().getColTypes().size() );
        row.setValue(CHMNetworkIOHistMetrics.HOSTNAME_LABEL, hostName);
        row.setValue(CHMNetworkIOHistMetrics.NIC_ID_LABEL, nicId);
        row.setValue(CHMNetworkIOHistMetrics.NETWORK_TYPE_LABEL, networkType);
        row.setValue(CHMNetworkIOHistMetrics.NETWORK_IO_LABEL, networkIO);
        row.setValue(CHMNetworkIOHistMetrics.TOTAL_ERROR_LABEL, totalError);
      }


    } catch ( Exception ex ) {
      m_logger.severe( ex.toString(), ex );
      // Wraps the failure so callers see an unchecked exception after it has been logged; the
      // finally block still closes the statement and result set.
      throw new RuntimeException(ex);
    } finally {
      JDBCUtil.close(stmt,rs);
    }
    return history;
  }


  /**
   * Oracle date arithmetic counts in days, so sysdate - 1/24 is one hour before the database's
   * current time.
   */
  protected String getMinTimeSQL() {
    return "select (sysdate - 1/24 ) from dual ";
  }


  /**
   * Covers the last hour and splits it into 15-second buckets of seconds since midnight: a sample
   * at 10:00:47 is 36047 seconds, and trunc(36047/15) = 2403, the bucket for 10:00:45 to 10:00:59.
   * The day is not part of the grouping; within a one-hour window each bucket number still maps to
   * a single time.
   */
  protected String getProPopulateQuery() {
    return "SELECT hostname, max(sampletime) as sample, nic_id, network_type, " +
        "avg(bytes_in_persec + bytes_out_persec) as net_io, avg(total_errors) as total_errors " +
        "FROM chm.chmos_nic_data WHERE sampletime > ( select (sysdate - 1/24 ) from dual) " +
        "GROUP by trunc((to_number(to_char(sampletime,'SSSSS'))/15)), hostname, nic_id, network_type ORDER BY sample";
  }


  /**
   * 1/(24*60*4) of a day is 15 seconds, so each call averages only the last 15 seconds, giving one
   * row per host, interface and network type with its latest sample time.
   */
  protected String getDataQuery() {
    return "SELECT hostname, max(sampletime) as sample, nic_id, network_type, " +
        "avg(bytes_in_persec + bytes_out_persec) as net_io, avg(total_errors) as total_errors " +
        "FROM chm.chmos_nic_data WHERE sampletime > ( select (sysdate - 1/(24*60*4) ) from dual ) " +
        "GROUP by hostname, nic_id, network_type ORDER BY sample";
  }

  protected MetricResult getData( Date collectDate, Object clientContext ) throws Exception {
    // Created before the query so that an empty result still yields a result stamped with the
    // collection time.
    MetricResult      metResult = createMetricResult(collectDate.getTime());
    EMConnection   conn   = null;
    PreparedStatement stmt    = null;
    ResultSet         rs      = null;
    try {
      conn = (EMConnection) getCollectorThread().getConnection();
      String sql = getDataQuery();
      stmt = conn.prepareStatement(sql);
      stmt.setFetchSize(100);
      rs = stmt.executeQuery();
      // Starts at the collection time so the compute time below falls back to it when no rows come
      // back; otherwise it ends as the last row's sample, the latest one given the ordering.
      Timestamp sampleTime = new Timestamp(collectDate.getTime());

      while(rs.next()) {
        //get the columndata from the result set
        String hostName    = rs.getString(CHMNetworkIOMetrics.HOSTNAME);
        sampleTime  = rs.getTimestamp(CHMNetworkIOMetrics.SAMPLE_TIME);
        String nicId   = rs.getString(CHMNetworkIOMetrics.NIC_ID);
        int networkType   = rs.getInt(CHMNetworkIOMetrics.NETWORK_TYPE);
        float networkIO   = rs.getFloat(CHMNetworkIOMetrics.NETWORK_IO);
        int totalError = rs.getInt(CHMNetworkIOMetrics.TOTAL_ERROR);

        // Add a ValueRow to the current metric result and set its column values.
        ValueRow          row      = metResult.addValueRow( metResult.getTypeHdr().getColTypes().size() );
        row.setValue(CHMNetworkIOHistMetrics.HOSTNAME_LABEL, hostName);
        row.setValue(CHMNetworkIOHistMetrics.NIC_ID_LABEL, nicId);
        row.setValue(CHMNetworkIOHistMetrics.NETWORK_TYPE_LABEL, networkType);
        row.setValue(CHMNetworkIOHistMetrics.NETWORK_IO_LABEL, networkIO);
        row.setValue(CHMNetworkIOHistMetrics.TOTAL_ERROR_LABEL, totalError);


      }
      // Set the compute time for the main metric result. This will be the last compute
      // time for the ValueRows in this metric result.
      metResult.setComputeTime(sampleTime.getTime());
    } catch ( Exception ex ) {
      m_logger.severe( ex.toString(), ex );
      // Rethrown after logging, so setMetricResult below runs only when every row was read.
      throw ex;
    } finally {
      JDBCUtil.close(stmt,rs);
    }
    setMetricResult(metResult);
    return metResult;
  }

  /** The header for this metric. */
  @Override
  protected TypeHeader getHeader() {
    return s_header;
  }

  /**
   * Shared by all instances; its column names must equal the labels set on rows in both
   * getPrePoulatedMetrics and getData.
   */
  protected static TypeHeader s_header = new TypeHeader();
  static {
    //
    // Define the metric structure (column types)...
    //
    s_header.addColType(new MetricColType(HOSTNAME_LABEL, Metric.TYPES[1]));
    s_header.addColType(new MetricColType(NIC_ID_LABEL, Metric.TYPES[1], 0));
    s_header.addColType(new MetricColType(NETWORK_TYPE_LABEL, Metric.TYPES[0], 0));    
    s_header.addColType(new MetricColType(NETWORK_IO_LABEL, Metric.TYPES[0], 0));    
    s_header.addColType(new MetricColType(TOTAL_ERROR_LABEL, Metric.TYPES[0], 0));    
  }
}
