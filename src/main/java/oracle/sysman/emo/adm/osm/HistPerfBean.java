/*
 * Loads historical ASM disk performance for one target and turns its cumulative counters into four
 * chart series. A caller supplies a connection through setEMConnection and then calls initialize.
 * initialize reads the target's metadata version, works out whether an instance belongs to a
 * cluster, and picks a date key format. It then hands off to initializePost27 or to the subclass's
 * initialize27. initializePost27 reads the collection interval, fetches raw counters through the
 * subclass's getRawMetrics, and derives response time, throughput, operations per second and
 * operation size into m_chartData1 to m_chartData4, which the four chart getters wrap.
 * m_timeOption is shared state that drives the date format, the per-point interval and
 * getLastNumDays.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import oracle.sql.NUMBER;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/** Abstract class - class for main OSMPerfBean, to share common variables and functions
 *
 */
public abstract class HistPerfBean
{
  public static final int SUMMARY_VIEW_OPT = 0;
  public static final int READS_VIEW_OPT = 1;
  public static final int WRITES_VIEW_OPT = 2;

  public static final int RESPONSE_METS = 0;
  public static final int THROUGHPUT_METS = 1;
  public static final int OP_PER_SEC_METS = 2;
  public static final int OP_SIZE_METS = 3;

  protected String m_metricName = "Instance_Disk_Performance";
  protected String m_targetName = null;
  protected EMConnection m_connection = null;
  protected Locale m_locale = null;
  /**
   * Compared against "last24Hr", "last7Days" and "last31Days". The no-argument constructor leaves
   * it empty, which matches none of them, so each point then spans 86400 seconds.
   */
  protected String m_timeOption = "";
  /**
   * Each of the four lists holds Object[3] rows of series name, Date and Float, for response,
   * throughput, operations per second and size in that order. They stay null until
   * initializePost27 or a subclass assigns them.
   */
  protected ArrayList m_chartData1 = null;
  protected ArrayList m_chartData2 = null;
  protected ArrayList m_chartData3 = null;
  protected ArrayList m_chartData4 = null;
  protected SimpleDateFormat m_dateFormat = null;
  protected boolean b_isMetadataGt27 = false;
  protected boolean b_isMetadataGt30 = false; //meta data version greater than 3.0
  /**
   * Defaults to 900 seconds. initializeCollectionIntervalInSeconds replaces it when the collection
   * schedule can be parsed.
   */
  int m_interval = 15*60;
  protected boolean m_isCluster;
  /**
   * Set true only when the parent-cluster query returns a row for a non-cluster target.
   */
  protected boolean m_isClusterInstance;
  protected String m_instId;
  private String m_targetType;
  protected String m_parentClusterName;
  protected String s_metadataVersion;
  protected OsmHealth m_osmHealthBean = null;
  
  public HistPerfBean()
  {
   
  }
  
  
  /**
   * osmHealth must be non-null. The time option, target name, locale and cluster flag are copied
   * from it once, here.
   */
  public HistPerfBean(
      OsmHealth osmHealth)
  {
    m_osmHealthBean = osmHealth;
    m_timeOption = m_osmHealthBean.getRefreshChoice();
    m_targetName = m_osmHealthBean.getTargetName();
    m_locale = m_osmHealthBean.getLocale();
    m_isCluster = m_osmHealthBean.isCluster();
  }
  
  protected String getMetricName() {
    return m_metricName;
  }
  
  public void setEMConnection(EMConnection emConnection) 
  {
    m_connection = emConnection;
  }
  
  public void initialize() throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Without a connection nothing is read, the flags stay false and the chart lists stay null.
    if (m_connection == null)
      return;

    // check metadata version, if old version, go to 2.7 metadata
    String metadataVersion = "";
    try {
      stmt =
        m_connection.prepareStatement("SELECT type_meta_ver FROM mgmt_targets WHERE target_name=? AND target_type= ? ");
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_isCluster ? "osm_cluster" : "osm_instance");
      result = stmt.executeQuery();
      // When several rows match, the last one wins. With no rows, or when the query fails, the
      // version stays empty and is compared as such below.
      while (result.next()) {
        metadataVersion = result.getString(1);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {

      JDBCUtil.close(stmt, result);

    }
    s_metadataVersion = metadataVersion;
    b_isMetadataGt30 = VersionUtil.compareVersion(metadataVersion, "3.0") > 0;
    if (m_isCluster) {
      // A cluster target is judged against 1.2 instead of 3.0, overwriting the value just
      // computed.
      b_isMetadataGt30 = VersionUtil.compareVersion(metadataVersion, "1.2") > 0;
    }
    // A cluster member keeps osm_cluster, so its metrics are looked up on the parent cluster. Only
    // a standalone instance switches to osm_instance below.
    m_targetType = "osm_cluster"; //the metrics are on cluster or ASM (instance or cluster)
    if (!m_isCluster) {
      b_isMetadataGt27 = VersionUtil.compareVersion(metadataVersion, "2.7") > 0;
      // check if parent is a cluster. If parent is a cluster, move the object
      // to top of the cluster
      try {
        stmt = m_connection.prepareStatement(OSMSQLList.sGetParentClusterASM);
        stmt.setString(1, m_targetName);
        result = stmt.executeQuery();
        if (result.next()) {
          m_parentClusterName = result.getString(1);
          m_isClusterInstance = true;
        }
      } catch (SQLException e) {
        e.printStackTrace();
      } finally {

        JDBCUtil.close(stmt, result);
      }
      if (m_isClusterInstance) {
        try {
          stmt = m_connection.prepareStatement(OSMSQLList.sGetInstanceId);
          stmt.setString(1, m_targetName);
          result = stmt.executeQuery();
          if (result.next()) {
            m_instId = result.getString(1);
            // The ".000000" suffix is parsed back as a double by getInstanceIntValue, so "2"
            // becomes "2.000000" and then 2.
            m_instId = m_instId + ".000000";
          }
        } catch (SQLException e) {

        } finally {

          JDBCUtil.close(stmt, result);
        }
      } else {
        m_targetType = "osm_instance";
      }
    }
    // Points are keyed by day, or by day and hour when the window is the last 24 hours.
    m_dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
    boolean bLast24Hr = m_timeOption.equals("last24Hr");
    if (bLast24Hr)
      m_dateFormat = new SimpleDateFormat("MM/dd/yy HH", Locale.US);
    //if it's not a cluster instance, keep the logic as is. If it's a cluster instance, then use 
    //the new UI as well. If it's a cluster but it's not a cluster instance, go ahead and use 
    //the cluster element as well.
    if (!m_isClusterInstance && m_isCluster) {
      initializePost27();
    } else if (b_isMetadataGt27) {
      initializePost27();
    } else {
      initialize27();
    }
  }
  
 /* func for any post 2.7 schema cases. */
  public void initializePost27() throws AdminObjectException
  {
    // Any failure is only printed, and chart lists that were not yet assigned are left empty.
    try {

    // Must run before the calculations, because the per-second rates divide by m_interval.
    initializeCollectionIntervalInSeconds();
    //reads and writes
    HashMap io = getRawMetrics("reads","writes");
    //read and write time
    HashMap io_time = getRawMetrics("read_time","write_time");
    //bytes read and written
    HashMap io_size = getRawMetrics("bytes_read","bytes_written");

    // Response is the change in time divided by the change in operations, and size is the change
    // in bytes divided by the change in operations.
    m_chartData1 = calculatePerformanceMetrics(io_time,io, "response");
    m_chartData2 = calculatePerformanceByIntervalMetrics(io_size, "throughput");
    m_chartData3 = calculatePerformanceByIntervalMetrics(io, "iops");
    m_chartData4 = calculatePerformanceMetrics(io_size,io, "size");
    } catch (Exception e) {
      e.printStackTrace();
      if (m_chartData1 == null) m_chartData1 = new ArrayList();
      if (m_chartData2 == null) m_chartData2 = new ArrayList();
      if (m_chartData3 == null) m_chartData3 = new ArrayList();
      if (m_chartData4 == null) m_chartData4 = new ArrayList();
    }
  }
  
  protected Object[] getKeysAsArray(HashMap metric) {
    return metric.keySet().toArray();
  }
  
  protected String getPerformanceMetrcsName(String key, String type) {
      return key;
  }
    
    /** Function to calculate perfomance metrics
     * @param metric1
     * @param metric2
     * @param type
     * @return
     */
    public ArrayList calculatePerformanceMetrics(
        HashMap metric1,
        HashMap metric2, String type) throws Exception
    {
      ArrayList m_chartData = new ArrayList();
      // Walks each key's rows in pairs, i and i+1, and emits one point stamped with the later
      // row's date. metric2 is looked up with the same key, and a key missing from either map is
      // skipped.
      Object[] keys = getKeysAsArray(metric1);
      for (int j = 0; j < keys.length; j++)  {
        String key = (String)keys[j];
        ArrayList metric1Rows = (ArrayList) metric1.get(key);
        ArrayList metric2Rows = (ArrayList) metric2.get(key);
        if (metric1Rows!= null && metric2Rows!=null) {
          for (int i = 0; i < metric1Rows.size() - 1; i++) {
            // Stops this key when the second list has no row i+1; the remaining keys are still
            // visited.
            if (i + 1 >= metric2Rows.size()) break;
            ArrayList metric1Row_i = (ArrayList) metric1Rows.get(i);
            ArrayList metric1Row_next =
              (ArrayList) metric1Rows.get(i + 1);
            ArrayList metric2Row_i = (ArrayList) metric2Rows.get(i);
            ArrayList metric2Row_next =
                (ArrayList) metric2Rows.get(i + 1);

            // Only row i is checked. Rows i+1 of both lists, and row i of the second list, are
            // read as if they were populated.
            if (metric1Row_i==null || metric1Row_i.isEmpty()) continue;
            Date dt1 = (Date) metric1Row_i.get(0);
            NUMBER metric1Value_i = (NUMBER) metric1Row_i.get(1);
            NUMBER metric2Value_i = (NUMBER) metric2Row_i.get(1);
            Date dt2 = (Date) metric1Row_next.get(0);
            NUMBER metric1Value_next =
              (NUMBER) metric1Row_next.get(1);
            NUMBER metric2Value_next =
                (NUMBER) metric2Row_next.get(1);
            NUMBER metric = new NUMBER();
            // When both counters grew, the result is the ratio of their deltas. For example,
            // read_time going from 100 to 160 while reads go from 10 to 40 gives 60 / 30 = 2.0.
            // When the second counter did not move, the result is zero.
            if ((metric1Value_next.compareTo(metric1Value_i) >= 0) && (metric2Value_next.compareTo(metric2Value_i) >= 0)) {
              if (metric2Value_next.compareTo(metric2Value_i) !=0) {
                NUMBER metric1Value_diff =
                    metric1Value_next.sub(metric1Value_i);
                NUMBER metric2Value_diff =
                    metric2Value_next.sub(metric2Value_i);
                metric = metric1Value_diff.div(metric2Value_diff);
                metric = metric.truncate(4);
              } else {
                metric = new NUMBER();
              }
            } else {
              // When either counter fell, the two later values are divided directly instead of
              // their deltas. For example, 50 / 25 gives 2.0, or zero when the divisor is zero.
              if (!metric2Value_next.isZero()) {
                metric = metric1Value_next.div(metric2Value_next);
                metric = metric.truncate(4);
              } else {
                metric = new NUMBER();
              }
            }
            Object [] oneRow = new Object[3];
            oneRow[0] = getPerformanceMetrcsName(key, type);
            oneRow[1] = dt2;
            // The value is truncated to four decimals and then stored as a Float.
            oneRow[2] = metric.floatValue();
            m_chartData.add(oneRow);
          }
      }
    }
     return m_chartData;
   }

   //only need one list
    public ArrayList calculatePerformanceByIntervalMetrics(
        HashMap metric1,String type) throws Exception
    {
      // Converts one cumulative counter into a per-second rate. Column 2 of row i holds an Integer
      // rollup count that sets the interval length.
      ArrayList m_chartData = new ArrayList();
       Object[] keys = getKeysAsArray(metric1);
      for (int j = 0; j < keys.length; j++)  {
        String key = (String)keys[j];
        ArrayList metric1Rows = (ArrayList) metric1.get(key);
        if (metric1Rows!= null) {
          for (int i = 0; i < metric1Rows.size() - 1; i++) {
            ArrayList metric1Row_i = (ArrayList) metric1Rows.get(i);
            if (metric1Row_i== null || metric1Row_i.isEmpty()) continue;
            ArrayList metric1Row_next =
              (ArrayList) metric1Rows.get(i + 1);
            Date dt1 = (Date) metric1Row_i.get(0);
            NUMBER metric1Value_i = (NUMBER) metric1Row_i.get(1);
            Date dt2 = (Date) metric1Row_next.get(0);
            NUMBER metric1Value_next =
              (NUMBER) metric1Row_next.get(1);
            int rollupCount = ((Integer) metric1Row_i.get(2)).intValue();
            int interval = getCollectionIntervalInSeconds(rollupCount);
            NUMBER metric = new NUMBER();
            // When the counter fell, the later value alone is divided by the interval. Otherwise
            // the delta is divided: with bytes going from 1000 to 4600 over one 900-second rollup,
            // the rate is 3600 / 900 = 4.0. An interval of 0 yields zero.
            if ((metric1Value_next.compareTo(metric1Value_i) < 0) && interval!=0 ) {
                metric = metric1Value_next.div(new NUMBER(interval));
                metric = metric.truncate(4);
            } else {
              if (interval!=0) {
                NUMBER metric1Value_diff =
                    metric1Value_next.sub(metric1Value_i);
                metric = metric1Value_diff.div(new NUMBER(interval));
                metric = metric.truncate(4);
              } else {
                metric = new NUMBER();
              }
            }            
            Object [] oneRow = new Object[3];
            oneRow[0] = getPerformanceMetrcsName(key, type); 
            oneRow[1] = dt2;
            oneRow[2] = metric.floatValue();
            m_chartData.add(oneRow);
          }
      }
     }
     return m_chartData;
   }
    
    
    /**
     * Outside the last-24-hours window, every point spans one day no matter what the rollup count
     * is. Inside it, 2 rollups at 900 seconds give 1800 seconds.
     */
    public int getCollectionIntervalInSeconds(int rollupCount) {
        boolean bLast24Hr = m_timeOption.equals("last24Hr");
        if (!bLast24Hr) return 24*60*60;
        else return rollupCount*m_interval;
    }
    
    /**
     * Takes the text in quotes after INTERVAL as minutes, so a quoted 15 becomes 900 seconds. Any
     * parse or SQL failure is only printed, and m_interval keeps its previous value.
     */
    public void initializeCollectionIntervalInSeconds()
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      try {
        stmt = m_connection.prepareStatement(OSMSQLList.getCollectionInterval);   
            stmt.setString(1, "performance_metrics");
            stmt.setString(2, getMetricTargetName() );
            stmt.setString(3, m_targetType);
            result = stmt.executeQuery();
            if (result != null && result.next()) {
                String schedule = result.getString(1);
                // If the schedule lacks INTERVAL, indexOf returns -1 and substring throws. The
                // catch below handles it.
                schedule = schedule.substring(schedule.indexOf("INTERVAL"));
                schedule = schedule.substring(schedule.indexOf("\"")+1);
                String intervalStr = schedule.substring(0,schedule.indexOf("\"")).trim();
                m_interval= Integer.parseInt(intervalStr);
                m_interval = m_interval * 60;
                if (schedule.indexOf("TIME_UNIT") != -1) {
                    //has time unit in schedule.
                    schedule = schedule.substring(schedule.indexOf("TIME_UNIT"));
                    schedule = schedule.substring(schedule.indexOf("\"")+1);
                    String unit = schedule.substring(0,schedule.indexOf("\"")).trim();
                    // With TIME_UNIT "Hr", 1 becomes 3600 seconds; any other unit is treated as
                    // days, 1 becoming 3600 times 24, which is 86400.
                    if (unit.equals( "Hr"))
                        m_interval = m_interval*60; //in seconds
                    else  //dd
                        m_interval = m_interval*60*24; //in seconds
                }
            }
    } catch ( Exception e) {
       e.printStackTrace();
                 } finally {
                     
                JDBCUtil.close(stmt, result);
                 }
      
    }
    
    protected String getLastNumDays() {
        // Returned as a string: "8" for the seven-day window, "32" for any other option.
        if (m_timeOption.equals("last7Days"))  return "8";
        else return "32";
    }

    public SimpleChartDataSource getResponseTimeChartData() { 
        // m_chartData1 must already be assigned. Each row object is reused as is, so the Object[3]
        // arrays allocated here are replaced.
        Object[][] dataRows = new Object[m_chartData1.size()][3]; 
        for (int n = 0; n < m_chartData1.size(); n++) 
        { 
          dataRows[n] = (Object[]) m_chartData1.get(n); 
        }
        return new SimpleChartDataSource(dataRows); 
    }
    
    public SimpleChartDataSource getThroughputChartData() { 
        Object[][] dataRows = new Object[m_chartData2.size()][3]; 
        for (int n = 0; n < m_chartData2.size(); n++) 
        { 
          dataRows[n] = (Object[]) m_chartData2.get(n); 
        }
        return new SimpleChartDataSource(dataRows); 
    }
    
    public SimpleChartDataSource getIOPerSecondChartData() { 
        Object[][] dataRows = new Object[m_chartData3.size()][3]; 
        for (int n = 0; n < m_chartData3.size(); n++) 
        { 
          dataRows[n] = (Object[]) m_chartData3.get(n); 
        }
        return new SimpleChartDataSource(dataRows); 
    }
    
    public SimpleChartDataSource getIOSizeChartData() { 
        Object[][] dataRows = new Object[m_chartData4.size()][3]; 
        for (int n = 0; n < m_chartData4.size(); n++) 
        { 
          dataRows[n] = (Object[]) m_chartData4.get(n); 
        }
        return new SimpleChartDataSource(dataRows); 
    }
    
    public String getMetricTargetName() {
      // A cluster member reports its parent cluster's name, which matches the osm_cluster target
      // type set in initialize.
      if (!m_isCluster && m_isClusterInstance) {
        return m_parentClusterName;
      }
      return m_targetName;
    }
    
    /**
     * Replaces each "%s" in order with the next binding, and a null bindings array returns the
     * statement unchanged. Placeholders beyond the bindings are dropped and extra bindings are
     * ignored, so "a=%s and b=%s" with {"1"} becomes "a=1 and b=".
     */
    protected String doSubs(String sqlStatement, String[] bindings) 
    { 
        if (null == bindings) 
        { 
            return sqlStatement; 
        } 
        StringBuffer newStr = new StringBuffer(); 
        String subStr=new String(""); 
        int startPos = 0; 
        int subPos = sqlStatement.indexOf("%s", startPos); 
        int whichSub = 0; 
        while (-1 != subPos) 
        { 
            newStr.append(sqlStatement.substring(startPos, subPos)); 
            if (whichSub < bindings.length) 
            { 
                subStr = bindings[whichSub++]; 
                newStr.append(subStr); 
            } 
            // Skips the two characters of the placeholder so the search resumes after it.
            startPos = subPos + 2; 
            subPos = sqlStatement.indexOf("%s", startPos); 
        } 
        newStr.append(sqlStatement.substring(startPos)); 
        sqlStatement = newStr.toString(); 
 
        return sqlStatement; 
    } 
    
    protected int getInstanceIntValue(){
		int instanceIntValue = -1;
		// Returns -1 for a null or blank id, or for one that does not parse. Otherwise the
		// fraction is cut off, so "3.000000" gives 3.
		if (m_instId != null && !m_instId.trim().equals("")){
			try{
				double idasDouble = Double.parseDouble(m_instId);
				instanceIntValue = (int)idasDouble;
			}
			catch(NumberFormatException nfe) {
				instanceIntValue = -1;
				nfe.printStackTrace();
			}
		}
		return instanceIntValue;
    }
    

    /**
     * The calculators expect a map from series key to a time-ordered list of rows holding a Date,
     * a NUMBER counter and, for the interval rates, an Integer rollup count.
     */
    public abstract HashMap getRawMetrics(String metricKey, String metricKey1) throws Exception;
    public abstract void initialize27() throws AdminObjectException;
    
    /**
     * Returns 24 separate empty lists, one per hour slot.
     */
    protected ArrayList getSize24List() {
        ArrayList returnList = new ArrayList();
        for (int i = 0; i < 24; i++) {
            returnList.add(new ArrayList());
        }
        return returnList;
    }
    
    protected String getTargetType() {
        return m_targetType;
    }
    
    public boolean isHistChartOption() {
    	return "last24Hr".equals(m_timeOption) || "last7Days".equals(m_timeOption) || "last31Days".equals(m_timeOption);
    }
    
    public boolean isShowItemPropMessage() {
    	return false;
    }
    
    public String getEditItemPropertiesPageLink() 
    {
    	// The metric and object names are sent empty. The type follows the cluster flag rather
    	// than m_targetType, so a cluster member links as osm_instance.
    	HashMap<String,String> parameter = new HashMap<String,String>();
        parameter.put("target", m_targetName);
        parameter.put("type", m_isCluster ? "osm_cluster" : "osm_instance");
        parameter.put("mname", "");
        parameter.put("oname", "");
        
        return URLUtil.getURL("/em/faces/asm-edit-metric-itemproperties",
            parameter);
    }
}
