/*
 * Loads network traffic history for a requested time range from chm.CHMOS_NIC_DATA, averaging
 * combined inbound and outbound bytes per second and error counts per host, interface and network
 * type within time buckets. getData reads the start and end timestamps from the client context and
 * asks computeGroupBySecs for a bucket width. It splices that width into the SQL from
 * getGetDataQuery and walks the ordered rows. Each change of bucket time starts a new MetricResult
 * built against the static header s_header, and all of them are returned inside one wrapper result
 * as its data object. Errors are logged and turn into a null result.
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

public class CHMNetworkIOHistMetrics extends CHMHistMetrics {

  public CHMNetworkIOHistMetrics() {
  }

  /**
   * JDBC column positions (1-based) in the select list of getGetDataQuery; they must follow its
   * column order, so changing the query means renumbering these.
   */
  public static final int HOSTNAME                    = 1;
  public static final int SAMPLE_TIME                 = 2;
  public static final int NIC_ID                      = 3;
  public static final int NETWORK_TYPE                = 4;
  public static final int NETWORK_IO                  = 5;
  public static final int TOTAL_ERROR                 = 6;

  /**
   * Column names used both by s_header and by the setValue calls in getData; each label set on a
   * row has to match a column name added to the header.
   */
  public static final String HOSTNAME_LABEL           = "HostName";
  public static final String NETWORK_TYPE_LABEL       = "NetwokType";
  public static final String NIC_ID_LABEL             = "NicId";
  public static final String NETWORK_IO_LABEL         = "NetworkIO";
  public static final String TOTAL_ERROR_LABEL        = "TotalError";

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
      // The client context, when given, is a list whose first two items are the start and end
      // Timestamps; both stay null when no context is passed.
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
      // Binds the two placeholders, so rows are taken strictly between the two times, with both
      // ends excluded.
      stmt.setTimestamp(1, startTime);
      stmt.setTimestamp(2, endTime);
      rs = stmt.executeQuery();

      // -1 marks that no bucket has been opened yet. Rows arrive ordered by sample, so all rows of
      // one bucket are consecutive and a change in groupTime means the previous bucket is
      // complete.
      long prevTime = -1;
      MetricResult metResult=null;

      while(rs.next()) {

        //get the columndata from the result set
        String hostName    = rs.getString(CHMNetworkIOHistMetrics.HOSTNAME);
        Timestamp sampleTime  = rs.getTimestamp(CHMNetworkIOHistMetrics.SAMPLE_TIME);
        String nicId   = rs.getString(CHMNetworkIOHistMetrics.NIC_ID);
        int networkType   = rs.getInt(CHMNetworkIOHistMetrics.NETWORK_TYPE);
        float networkIO   = rs.getFloat(CHMNetworkIOHistMetrics.NETWORK_IO);
        int totalError = rs.getInt(CHMNetworkIOHistMetrics.TOTAL_ERROR);

        // Map the sample time onto its group of groupBySecs seconds.
        long groupTime = computeGrpTime(sampleTime.getTime(), groupBySecs);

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

      // The wrapper carries the Vector of per-bucket results as its data object rather than value
      // rows of its own; with no rows in range the Vector is empty.
      MetricResult mainResult = new MetricResult();
      mainResult.setDataObject(history);
      return mainResult;

    } catch ( Exception ex ) {
      // Any failure, including a bad cast of the client context, is logged and the method falls
      // through to return null instead of throwing.
      m_logger.severe( ex.toString(), ex );
    } finally {
      // Statement and result set are closed on every path; the connection comes from the collector
      // thread and is not closed here.
      JDBCUtil.close(stmt,rs);
    }
    return null;
  }

  /**
   * Buckets are formed per day (trunc(sampletime)) and, within the day, by seconds since midnight
   * ('SSSSS') divided by groupBySecs and truncated. For example, with groupBySecs 300 a sample at
   * 01:07:30 is 4050 seconds, and trunc(4050/300) = 13, so it joins the bucket for 01:05:00 to
   * 01:09:59. Each group reports its latest sample time and averages, ordered by that time.
   */
  public String getGetDataQuery(int groupBySecs) {
    return "select hostname,max(sampletime) sample, nic_id,network_type,avg(bytes_in_persec + bytes_out_persec) as net_io, avg(total_errors) as total_errors"+
    " from chm.CHMOS_NIC_DATA"+
    " WHERE sampletime > ? and sampletime < ? "+ 
    " group by trunc(sampletime), trunc((to_number(to_char(sampletime,'SSSSS'))/ " + groupBySecs + ")),hostname, nic_id, network_type  order by sample ";
  }


  private static final Logger m_logger = Logger.getLogger(CHMNetworkIOHistMetrics.class);

  /** The header for this metric. */
  protected TypeHeader getHeader() {
    return s_header;
  }

  /**
   * Shared by every instance; the column order here is the order of values in each ValueRow.
   */
  protected static TypeHeader s_header = new TypeHeader();
  static {
    s_header.addColType(new MetricColType(HOSTNAME_LABEL, Metric.TYPES[1]));
    s_header.addColType(new MetricColType(NIC_ID_LABEL, Metric.TYPES[1], 0));
    s_header.addColType(new MetricColType(NETWORK_TYPE_LABEL, Metric.TYPES[0], 0));    
    s_header.addColType(new MetricColType(NETWORK_IO_LABEL, Metric.TYPES[0], 0));    
    s_header.addColType(new MetricColType(TOTAL_ERROR_LABEL, Metric.TYPES[0], 0));    
  }

}
