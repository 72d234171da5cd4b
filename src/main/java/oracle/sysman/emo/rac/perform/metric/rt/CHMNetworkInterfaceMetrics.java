/*
 * Supplies live per-interface inbound and outbound byte rates from chm.chmos_nic_data. prePopulate
 * seeds the metric history with the last hour in 15-second buckets via getPrePopulatedMetrics and
 * setMetricHistory. Each later getData call reads the last 15 seconds as a single MetricResult and
 * keeps it with setMetricResult. Both paths fill rows against the static header s_header and group
 * only by nic_id, so interfaces with the same id on different hosts are averaged into one row.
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

public class CHMNetworkInterfaceMetrics
  extends CHMMetrics {

  public CHMNetworkInterfaceMetrics() {
  }

  public static final String NIC_ID_LABEL                = "NicId";
  public static final String BYTES_IN_PERSEC_LABEL       = "BytesInPerSec";
  public static final String BYTES_OUT_PERSEC_LABEL      = "BytesOutPerSec";


  private static final Logger m_logger = Logger.getLogger(CHMNetworkInterfaceMetrics.class);

  

  /**
   * JDBC column positions shared by getPrePopulateQuery and getDataQuery, whose select lists have
   * this same order.
   */
  public static final int SAMPLE_TIME                 = 1;
  public static final int NIC_ID                      = 2;
  public static final int BYTES_IN_PERSEC             = 3;
  public static final int BYTES_OUT_PERSEC            = 4;

  /**
   * Returns false without calling setMetricHistory when any step fails, including the
   * RuntimeException from getPrePopulatedMetrics; true means the history has been stored.
   */
  protected boolean  prePopulate() {
    EMConnection   conn    = null;


    try {
      conn = (EMConnection) getCollectorThread().getConnection();
      Vector<MetricResult> metricHistory = getPrePopulatedMetrics(conn);
      setMetricHistory(metricHistory);
      return true;
    } catch ( Exception ex ) {
      m_logger.severe( ex.toString(), ex );
    }
    return false;
  }

  /**
   * Produces one MetricResult per bucket time in ascending order, each with one row per interface;
   * no rows gives an empty Vector.
   */
  protected Vector<MetricResult>  getPrePopulatedMetrics(EMConnection conn) {
    PreparedStatement stmt    = null;
    ResultSet         rs      = null;

    Vector history = new Vector();
    try {

      getMinTime(conn);
      String sql = getPrePopulateQuery();
      stmt = conn.prepareStatement(sql);
      stmt.setFetchSize(100);
      rs = stmt.executeQuery();

      long prevTime = -1;
      MetricResult metResult=null;
      int i = 0;

      while(rs.next()) {

        //get the columndata from the result set

        Timestamp sampleTime = rs.getTimestamp(CHMNetworkInterfaceMetrics.SAMPLE_TIME);
        String nicId   = rs.getString(CHMNetworkInterfaceMetrics.NIC_ID);
        float bytesInPerSec = rs.getFloat(CHMNetworkInterfaceMetrics.BYTES_IN_PERSEC);
        float bytesOutPerSec = rs.getFloat(CHMNetworkInterfaceMetrics.BYTES_OUT_PERSEC);

        // Map the sample time onto its group.
        long groupTime = computeGrpTime(sampleTime.getTime());

        // Depends on ORDER BY sample: rows of one bucket arrive together, so a change of bucket
        // time closes the previous result.
        if(prevTime==-1 || groupTime != prevTime) {
          metResult = createMetricResult(groupTime);
          prevTime  = groupTime;
          history.add(metResult);
        }

        // Add a ValueRow to the current metric result and set its column values.
        ValueRow          row      = metResult.addValueRow( metResult.getTypeHdr().getColTypes().size() );
        row.setValue(CHMNetworkInterfaceHistMetrics.NIC_ID_LABEL, nicId);
        row.setValue(CHMNetworkInterfaceHistMetrics.BYTES_IN_PERSEC_LABEL, bytesInPerSec);
        row.setValue(CHMNetworkInterfaceHistMetrics.BYTES_OUT_PERSEC_LABEL, bytesOutPerSec);
      }


    } catch ( Exception ex ) {
      m_logger.severe( ex.toString(), ex );
      // Logged, then rethrown unchecked so prePopulate reports failure; the statement and result
      // set are still closed in finally.
      throw new RuntimeException(ex);
    } finally {
      JDBCUtil.close(stmt,rs);
    }
    return history;
  }

  /**
   * sysdate - 1/24 is one hour before the database's current time, since Oracle date arithmetic
   * counts in days.
   */
  protected String getMinTimeSQL() {
    return "select (sysdate - 1/24 ) from dual ";
  }

  /**
   * Takes the last hour, bucketed by seconds since midnight in steps of 15: a sample at 00:01:05
   * is 65 seconds, and trunc(65/15) = 4, the bucket for 00:01:00 to 00:01:14.
   */
  protected String getPrePopulateQuery() {
    return "SELECT max(sampletime) as sample, nic_id, avg(bytes_in_persec), avg(bytes_out_persec) FROM chm.chmos_nic_data WHERE sampletime > (select (sysdate - 1/24 ) from dual )" +
        " GROUP BY trunc((to_number(to_char(sampletime, 'SSSSS'))/15)), nic_id ORDER BY sample";
  }


  /**
   * 1/(24*60*4) of a day is 15 seconds; each interface yields one row averaging that window, with
   * its latest sample time.
   */
  protected String getDataQuery() {
    return "SELECT max(sampletime) as sample, nic_id, avg(bytes_in_persec), avg(bytes_out_persec) FROM chm.chmos_nic_data WHERE sampletime > (select (sysdate - 1/(24*60*4) ) from dual )" +
        " GROUP BY nic_id ORDER BY sample";
  }

  protected MetricResult getData( Date collectDate, Object clientContext ) throws Exception {
    // Built first so that an empty query result still returns a result stamped with the collection
    // time.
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
      // Starts at the collection time and ends as the last row's sample, which is the latest
      // because of the ordering; the compute time set below uses it.
      Timestamp sampleTime = new Timestamp(collectDate.getTime());

      while(rs.next()) {
        //get the columndata from the result set

        String nicId   = rs.getString(CHMNetworkInterfaceMetrics.NIC_ID);
        sampleTime = rs.getTimestamp(CHMNetworkInterfaceMetrics.SAMPLE_TIME);
        float bytesInPerSec = rs.getFloat(CHMNetworkInterfaceMetrics.BYTES_IN_PERSEC);
        float bytesOutPerSec = rs.getFloat(CHMNetworkInterfaceMetrics.BYTES_OUT_PERSEC);


        // Add a ValueRow to the current metric result and set its column values.
        ValueRow          row      = metResult.addValueRow( metResult.getTypeHdr().getColTypes().size() );
        row.setValue(CHMNetworkInterfaceMetrics.NIC_ID_LABEL, nicId);
        row.setValue(CHMNetworkInterfaceHistMetrics.BYTES_IN_PERSEC_LABEL, bytesInPerSec);
        row.setValue(CHMNetworkInterfaceHistMetrics.BYTES_OUT_PERSEC_LABEL, bytesOutPerSec);


      }
      // Set the compute time for the main metric result. This will be the last compute
      // time for the ValueRows in this metric result.
      metResult.setComputeTime(sampleTime.getTime());
    } catch ( Exception ex ) {
      m_logger.severe( ex.toString(), ex );
      // Rethrown after logging, so setMetricResult runs only when all rows were read.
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
   * Shared by all instances. Its names must equal the NicId, BytesInPerSec and BytesOutPerSec
   * labels set on rows, which this class and CHMNetworkInterfaceHistMetrics both define with the
   * same strings.
   */
  protected static TypeHeader s_header = new TypeHeader();
  static {
    s_header.addColType(new MetricColType(NIC_ID_LABEL, Metric.TYPES[1]));
    s_header.addColType(new MetricColType(BYTES_IN_PERSEC_LABEL, Metric.TYPES[0], 0));    
    s_header.addColType(new MetricColType(BYTES_OUT_PERSEC_LABEL, Metric.TYPES[0], 0));    
  }
}
