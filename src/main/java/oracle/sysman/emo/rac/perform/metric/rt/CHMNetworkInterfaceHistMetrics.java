/*
 * Loads per-interface inbound and outbound byte rates for a requested time range from
 * chm.chmos_nic_data, averaged per interface within time buckets whose width comes from
 * computeGroupBySecs. getData reads start and end from the client context and runs the bucketed
 * query. It opens a new MetricResult whenever the bucket time changes and returns the Vector of
 * these results as the data object of one wrapper. Rows carry no host or network type, so samples
 * of all hosts sharing a nic_id are averaged together.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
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

public class CHMNetworkInterfaceHistMetrics extends CHMHistMetrics {

  public CHMNetworkInterfaceHistMetrics() {
  }

  public static final String NIC_ID_LABEL       = "NicId";
  public static final String BYTES_IN_PERSEC_LABEL       = "BytesInPerSec";
  public static final String BYTES_OUT_PERSEC_LABEL     = "BytesOutPerSec";

  /**
   * JDBC column positions in the select list of getGetDataQuery, starting with the sample time
   * because that query has no host column.
   */
  public static final int SAMPLE_TIME                 = 1;
  public static final int NIC_ID                      = 2;
  public static final int BYTES_IN_PERSEC             = 3;
  public static final int BYTES_OUT_PERSEC            = 4;

  protected MetricResult getData( Date collectDate, Object clientContext ) throws Exception {
    EMConnection   conn    = null;
    PreparedStatement stmt    = null;
    ResultSet         rs      = null;

    Timestamp startTime;
    Timestamp endTime;
    Vector history = new Vector();

    try {
      conn = (EMConnection) getCollectorThread().getConnection();

      startTime = null;
      endTime   = null;
      // Expects a list holding the start and end Timestamps at positions 0 and 1; a bad cast is
      // caught below and ends in a null return.
      if (clientContext != null) {
        ArrayList timeParams = (ArrayList)clientContext;
        startTime = (Timestamp)timeParams.get(0);
        endTime   = (Timestamp)timeParams.get(1);
      }

      // Compute the grouping interval, in seconds, for the requested time range.
      int groupBySecs = computeGroupBySecs(startTime, endTime);

      String sql = getGetDataQuery(groupBySecs);
      stmt = conn.prepareStatement(sql);
      stmt.setFetchSize(100);
      stmt.setTimestamp(1, startTime);
      stmt.setTimestamp(2, endTime);
      rs = stmt.executeQuery();

      // -1 means no bucket is open yet; the ascending ORDER BY keeps rows of one bucket together,
      // so each bucket time appears once in history.
      long prevTime = -1;
      MetricResult metResult=null;

      while(rs.next()) {

        //get the columndata from the result set
        Timestamp sampleTime = rs.getTimestamp(CHMNetworkInterfaceHistMetrics.SAMPLE_TIME);
        String nicId   = rs.getString(CHMNetworkInterfaceHistMetrics.NIC_ID);
        float bytesInPerSec = rs.getFloat(CHMNetworkInterfaceHistMetrics.BYTES_IN_PERSEC);
        float bytesOutPerSec = rs.getFloat(CHMNetworkInterfaceHistMetrics.BYTES_OUT_PERSEC);

        // Map the sample time onto its group of groupBySecs seconds.
        long groupTime = computeGrpTime(sampleTime.getTime(), groupBySecs);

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

      MetricResult mainResult = new MetricResult();
      mainResult.setDataObject(history);
      return mainResult;

    } catch ( Exception ex ) {
      // Failures are logged, not thrown; callers get null and must check for it.
      m_logger.severe( ex.toString(), ex );
    } finally {
      JDBCUtil.close(stmt,rs);
    }
    return null;
  }

  /**
   * Buckets per day and by seconds since midnight over groupBySecs: with groupBySecs 60 a sample
   * at 00:02:30 is 150 seconds, and trunc(150/60) = 2, the bucket for 00:02:00 to 00:02:59. The
   * two placeholders bound in getData exclude both ends of the range.
   */
  public String getGetDataQuery(int groupBySecs) {
    return "select max(sampletime) as sample, nic_id, avg(bytes_in_persec), avg(bytes_out_persec) from chm.chmos_nic_data"+
    " WHERE sampletime > ? and sampletime < ? "+ 
    " group by trunc(sampletime), trunc((to_number(to_char(sampletime,'SSSSS'))/ " + groupBySecs + " )), nic_id  order by sample ";
  }


  private static final Logger m_logger = Logger.getLogger(CHMNetworkInterfaceHistMetrics.class);

  /** The header for this metric. */
  protected TypeHeader getHeader() {
    return s_header;
  }

  /**
   * Column order here sets the value order of each row; the names must match the labels passed to
   * setValue in getData.
   */
  protected static TypeHeader s_header = new TypeHeader();
  static {
    s_header.addColType(new MetricColType(NIC_ID_LABEL, Metric.TYPES[1]));
    s_header.addColType(new MetricColType(BYTES_IN_PERSEC_LABEL, Metric.TYPES[0], 0));    
    s_header.addColType(new MetricColType(BYTES_OUT_PERSEC_LABEL, Metric.TYPES[0], 0));    
  }


}
