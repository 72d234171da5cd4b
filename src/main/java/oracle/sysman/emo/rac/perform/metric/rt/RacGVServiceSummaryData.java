/*
 * Turns service-time rows from the database into MetricResult objects, with one row per service
 * for the whole database and one per service and instance. prePopulateServiceSummary reads
 * historical rows into a history Vector, starting a new MetricResult whenever addResult reports a
 * new timestamp group. getServiceSummary fills a single caller-supplied result from the current
 * rows. Both use addRow to merge values, and both rebuild m_instsNameTable first when needed.
 * createMetricAdaptorsWithTop then wraps each history entry and chooses the top whole-database
 * services by servTime.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.MetricUIAdaptor;

import org.apache.log4j.Category;

public class RacGVServiceSummaryData extends RacSubMetric

{

  public RacGVServiceSummaryData(MetricCollectorThread m) throws Exception

  {

    super(m);
  }


  /**
   * Appends one MetricResult per timestamp group to history and refills serviceList with every
   * distinct service name seen. It returns without changes when there is no connection or feature
   * 0 is disabled.
   */
  public void prePopulateServiceSummary(MetricCollectorThread mct, Vector history) throws Exception

  {

    PreparedStatement ps = null;

    ResultSet rs = null;

    EMConnection conn = null;

    HashMap hashTable = new HashMap();  

    try {
      conn = (EMConnection)mct.getConnection();

      if (conn == null) {

        return;
      }
      if (! conn.isFeatureEnabled(0))
        return;

      // The instance table is rebuilt when it is absent or its size differs from m_totalInsts, so
      // the inst_id lookups below resolve against current instances.
      if ((m_instsNameTable == null) || (m_instsNameTable.size() != m_totalInsts))

        populateInstTable(conn);

      String sql = RacSQLList.getHistoricalServiceSummaryMetrics;

      // Databases at 12.1 or higher get the _121 variant of the query, and older ones keep the
      // default.
      if (conn.isVersionEqualOrHigher("12.1")) {

        sql = RacSQLList.getHistoricalServiceSummaryMetrics_121;

      }
      ps = conn.prepareStatement(sql);

      ps.setFetchSize(100);

      rs = ps.executeQuery(); 

      TreeMap histTable = new TreeMap(); 

      Hashtable instTable = null; 

      // serviceList is cleared so it holds only the names from this pass, not names from an
      // earlier call.
      serviceList.clear(); 

      MetricResult result  = new MetricResult(); 

      while (rs.next()) {
        Integer inst_id = new Integer(rs.getInt(INST_IND));

        String instName = (String)m_instsNameTable.get(inst_id); 

        String name = rs.getString(METRIC_IND); 

        String s = concateInst(name, instName); 

        Timestamp timestamp = rs.getTimestamp(TIME_IND);

        // When addResult returns true, a fresh per-timestamp table and MetricResult are created,
        // and later rows with that timestamp are added to them. The first row always starts a
        // group, because instTable is still null then.
        if (addResult(s, timestamp, instTable, histTable)) {
          if (s_log.isDebugEnabled())

            s_log.info("## RacGVServiceSummaryData. add time stamp:" + timestamp + " first entry is:" + s);

          instTable = new Hashtable();

          histTable.put(timestamp, instTable);

          result = new MetricResult();

          result.setTypeHdr(RacServiceSummary.s_header);

          result.setComputeTime(timestamp.getTime());

          history.addElement(result);

        }

        // The raw value is kept in the per-timestamp table under the instance-qualified key, and
        // it is also summed into the result rows.
        float _value = rs.getFloat(VALUE_IND);

        instTable.put(s, new Float(_value));

        addRow(result, name, instName, _value);

        if(!serviceList.contains(name)){

          serviceList.add(name);

        }
      }
      // When more than one grouped result was built, the newest one is dropped. A history with a
      // single result keeps it.
      if(history != null && history.size() > 1){

        history.removeElementAt(history.size() - 1);

      }
    } catch (Exception e) {
      throw e;
    } finally {
      // The connection, statement and result set are closed on both the normal path and the
      // exception path.
      JDBCUtil.close(conn, ps, rs);
    }
  }


  /**
   * Fills result with the current per-service and per-instance rows, stamped with collectDate. It
   * returns early, with result unchanged, when there is no connection or feature 0 is disabled.
   */
  public void getServiceSummary(MetricCollectorThread mct, Date collectDate, MetricResult result) throws Exception

  {

    PreparedStatement ps = null;

    ResultSet rs = null;

    EMConnection conn = null;

    ArrayList upInsts = new ArrayList();

    try {
      conn = (EMConnection)mct.getConnection();

      if (conn == null) {

        return;
      }
      if (! conn.isFeatureEnabled(0))
        return;

      if ((m_instsNameTable == null) || (m_instsNameTable.size() != m_totalInsts))

        populateInstTable(conn);

      String sql = RacSQLList.getServiceSummaryMetrics;

      if (conn.isVersionEqualOrHigher("12.1")) {

        sql = RacSQLList.getServiceSummaryMetrics_121;

      }
      ps = conn.prepareStatement(sql);

      rs = ps.executeQuery();

      while (rs.next()) {
        String name = rs.getString(METRIC_IND);

        Integer inst_id = new Integer(rs.getInt(INST_IND));

        String instName = (String)m_instsNameTable.get(inst_id);

        // upInsts collects each distinct instance name once. Its size is the count of instances
        // that returned rows.
        if(!upInsts.contains(instName)){


          upInsts.add(instName);


        }
        float _value = rs.getFloat(VALUE_IND);

        addRow(result, name, instName, _value);

      }
      result.setComputeTime(collectDate.getTime());
    } catch (Exception e) {
      throw e;
    } finally
    {
      JDBCUtil.close(conn, ps, rs);
      // This runs in finally, so instance info is attached even when the query loop threw after
      // some rows were read. It uses getComputeTime, which holds collectDate only if the loop
      // finished.
      if(upInsts.size() != 0){
        RacInstsInfo instsInfo = getRacInstsInfo(upInsts.size(), result.getComputeTime());
        result.setDataObject(instsInfo);
      }

    }

  }


  /**
   * Accumulates servTime into two rows keyed by servName. For example, ("svcA", inst1, 2.0)
   * followed by ("svcA", inst2, 3.0) gives two instance rows of 2.0 and 3.0, plus a "svcA" row of
   * 5.0.
   */
  void addRow(MetricResult result, String name, String instName, float _value)

  {

    // A null or empty instance name skips the per-instance row, and only the database-wide row is
    // updated.
    if ((instName != null) && (instName.length() > 0)) {

      String s = concateInst(name, instName);

      ValueRow instRow = hasAdded(result, s, "servName");

      if (instRow == null) {

        int cnt = result.getTypeHdr().getColTypes().size();

        instRow = result.addValueRow(cnt);

        instRow.setValue("servName", s);

        instRow.setValue("servTime", _value);

      }

      else {

        float instValue = instRow.getNumValue("servTime");

        instRow.setValue("servTime", instValue + _value);
      }

    }

    // The database-wide row is keyed by the bare service name. Repeated names add their values
    // together instead of making a new row.
    ValueRow dbRow = hasAdded(result, name, "servName");

    if (dbRow == null) {

      int cnt = result.getTypeHdr().getColTypes().size();

      dbRow = result.addValueRow(cnt);

      dbRow.setValue("servName", name);

      dbRow.setValue("servTime", _value);

    }

    else {

      float dbValue = dbRow.getNumValue("servTime");

      dbRow.setValue("servTime", dbValue + _value);
    }

  }



  /**
   * Adds one MetricUIAdaptor per history entry to adaptorList and puts every whole-database key
   * into keySet. It then refills topSet with up to PERF_TOP_COUNT keys that have the largest
   * totals, as gathered by DBInstanceInitializer.addValuesForTop.
   */
  public static void createMetricAdaptorsWithTop(Vector metricHistory, ArrayList adaptorList, Set keySet, Set topSet) {

    String keyColumn = "servName";

    String topColumn = "servTime";

    HashMap topMap = new HashMap(20);

    for (int hist = 0; hist < metricHistory.size(); hist++) {

      MetricResult rs = (MetricResult) metricHistory.elementAt(hist);

      Vector rows = rs.getValueRows();

      MetricUIAdaptor adaptor = new MetricUIAdaptor(rs, keyColumn);

      if (rows != null) {
        for (int rowNum = 0; rowNum < rows.size(); rowNum++) {

          ValueRow row = (ValueRow) rows.elementAt(rowNum);

          String key = row.getValue(keyColumn);

          // only whole-database rows count, per-instance rows carry the separator
          if (key != null && !"".equals(key) && (!key.contains(RacGVServiceSummaryData.INST_SEPERATOR))) {

            keySet.add(key);

            float value = row.getNumValue(topColumn);

            DBInstanceInitializer.addValuesForTop(topMap, key, value);

          }
        }

      }

      // An adaptor is added for every history entry, including entries with no value rows, so
      // adaptorList stays aligned with metricHistory.
      adaptorList.add(adaptor);

    }
    Set entrySet = topMap.entrySet();

    Map.Entry[] entries = (Map.Entry[])entrySet.toArray(new Map.Entry[keySet.size()]);

    // The comparator casts each entry value to Float and compares v2 against v1, which sorts the
    // entries from largest to smallest.
    Arrays.sort(entries, new Comparator() {
      public int compare(Object o1, Object o2)
      {

        Float v1 = (Float) ((Map.Entry) o1).getValue();

        Float v2 = (Float) ((Map.Entry) o2).getValue();

        return v2.compareTo(v1);

      }
    });    topSet.clear();

    // With fewer entries than PERF_TOP_COUNT, every entry is taken.
    for (int i = 0; i < entries.length && i < PERF_TOP_COUNT; ++i) {

      topSet.add(entries[i].getKey());

    }

  }

  /**
   * Returns the field itself, so the caller sees later refills made by prePopulateServiceSummary.
   */
  public Vector getServiceList(){

    return serviceList;

  }

  private Vector serviceList = new Vector();

  private static Category s_log = Category.getInstance("db.rac");

  private static final String INST_SEPERATOR=":";

  /**
   * These are 1-based JDBC column positions in the service summary queries.
   */
  public static final int INST_IND = 1;

  public static final int TIME_IND = 2;

  public static final int METRIC_IND = 3;

  public static final int VALUE_IND = 4;

  /**
   * This caps how many services createMetricAdaptorsWithTop places in topSet.
   */
  public static final int PERF_TOP_COUNT = 6;

}
