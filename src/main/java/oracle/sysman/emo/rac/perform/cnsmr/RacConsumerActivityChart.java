/*
 * Builds a stacked area chart of RAC consumer activity over time. It runs in one of two modes,
 * picked by the aggregation choice from the request or the parent bean. By waits, it fetches
 * wait-class history and sums event counts into one curve per wait class. Otherwise it fetches
 * per-instance or per-service counts, turns ids into display names and trims the curves with
 * determineTopN. Both modes retry the metric fetch on collector timeouts, fill names, times and a
 * time-major values list, and hand them to the cached chart from getWaitAreaChart; instance names
 * come from a lazily run SQL query, and service names and hashes from a ValueResolver on the
 * parent bean's connection.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;
import oracle.sysman.emo.rac.perform.metric.rt.RacTopActivityInstMetric;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacConsumerActivityChart extends WaitDetailsAreaChart {
  
  //////////////////////////////////////////////////////////////////
  // static fields
  //////////////////////////////////////////////////////////////////
  private static Category m_log =
  Category.getInstance("em.rac.perform.cnsmr");
  
  //////////////////////////////////////////////////////////////////
  // Other Methods
  //////////////////////////////////////////////////////////////////
  public 
  RacConsumerActivityChart(DBMonitoringObject parentBean) {
    super(parentBean);
  }
  
  //////////////////////////////////////////////////////////////////
  // public methods
  //////////////////////////////////////////////////////////////////
  @Override
  public WaitEventAreaChart getWaitAreaChart() {
    // Creates the RAC wait chart once and caches it; the overview method calls this first so
    // m_waitAreaChart is set before it is used.
    if (m_waitAreaChart == null)
      m_waitAreaChart = new RacConsumerWaitEventChart(this);
    return m_waitAreaChart;
  }
  
  /**
   * Both branches leave names, times and values2 in matching order, and the slider is set from the
   * first and last sample times.
   */
  @Override
  protected void _updateOverviewAreaChart10i(ServletContext ctx,
                                             HttpServletRequest request) { 
    
    ArrayList names = new ArrayList();
    ArrayList times = new ArrayList();
    Hashtable values1 = new Hashtable();
    ArrayList values2 = new ArrayList();
    TreeMap hashMaxCPUs = new TreeMap();
    float maxValue = 0;
    
    Long earliest = null;
    Long latest = null;
    
    Vector metricHist = null;
    MetricResult metricRes = null;
    
    this.getWaitAreaChart();
    
    // The credentials are the servlet context and the request, with the third slot left null; they
    // are set on the parent bean before each metric fetch.
    Object[] creds = new Object[3];
    creds[0] = ctx;
    creds[1] = request;
    creds[2] = null;
    
    // A non-empty request parameter wins over the value stored on the parent bean; the service
    // below follows the same rule.
    String aggregationChoice = request.getParameter("aggregationChoice");
    if (aggregationChoice == null || aggregationChoice.length() == 0) {
      aggregationChoice = 
      ((RacConsumerActivity)m_parentBean).getAggregationChoice();
    }
    
    String service = request.getParameter("service");
    if (service == null || service.length() == 0) {
      service = ((RacConsumerActivity)m_parentBean).getServiceName();
    }
    
    // serviceHash stays null when no service is named or the lookup fails, and that null is passed
    // on to the metric fetch.
    Long serviceHash = null;
    if (service != null && service.length() > 0) {
      serviceHash = getServiceHash(service);
    }
    
    boolean byWaits = aggregationChoice.equals(RacCustomization.AGGREGATION_BY_WAITS);
    if (byWaits) {
      
      // Aggregate by wait state.
      DbAshWaitEvents.WaitStateCount waitStateCount = null;
      HashMap eventHash = new HashMap();
      EventObj eventObj = null;
      float maxVal = 0;

      // Wait state indexes 0..12; index 11 exists only on RAC and is otherwise skipped.
      int numberWaitClasses = 13;        
      
      try {
        m_parentBean.setCredentials(creds);
        // Retry the collection up to 10 times on collector timeouts
        for (int i = 1; i <= 10; i++) { 
          try {
            if (s_log.isDebugEnabled()) {
              s_log.debug("~~ RacConsumerActivityChart._updateOverviewAreaChart10i() RAC_TOP_ACT_WAIT_AGG_CLASS_NAME Iteration : " + i);
            }
            metricHist = DBUtil.getMetricHistory(request, m_parentBean.getTargetName(), m_parentBean.getTargetType(), 
              "RAC_TOP_ACT_WAIT_AGG_CLASS_NAME", serviceHash);
            // Any attempt that returns ends the loop; if all ten attempts time out, metricHist
            // stays null and the chart is left empty. Other exceptions leave the loop and go to
            // the outer catch.
            break;
          } catch (MetricCollectorTimeoutException e) {
            if (s_log.isDebugEnabled()) {
              s_log.debug("~~ RacConsumerActivityChart._updateOverviewAreaChart10i() TimeoutException " + i + ": " + e); 
            }
            metricHist = null;
          }
        }

        if (metricHist != null && metricHist.size() > 0) {
          int numDataPoints = metricHist.size();
          EventObj currObj = null;
          String waitIdxStr = null;
          
          // Create an eventObject for each wait state
          if (m_conn != null && WaitsList.isRac(m_conn)) {
            numberWaitClasses = 13;
          }

          for (int g = 0; g < numDataPoints; g++) {
            metricRes = (MetricResult)metricHist.elementAt(g);
            times.add(new Long(metricRes.getComputeTime()));
            // With a single sample only earliest is set; latest is set only when there are at
            // least two samples.
            if (g == 0) {
              earliest =
              new Long(metricRes.getComputeTime());
            } else if (g == (numDataPoints - 1)) {
              latest =
              new Long(metricRes.getComputeTime());
            }
            
            // If the data object is null, no wait class gets counts at this sample, so every curve
            // keeps zero there.
            waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();

            for (int l = 0; l < numberWaitClasses; l++) {
             // Index 11 exists only on RAC; on a non-RAC connection this jumps to 12, which is
             // still read once before the loop ends.
             if (!(WaitsList.isRac(m_conn)) && l == 11) l++; // Skip non existent class

              // Now obtain a list of EventCounts for this wait state
              ArrayList eventsArray = null;
              if (waitStateCount != null) {
                eventsArray = waitStateCount.getEventsForWaitState(l);
              }
              if (eventsArray != null) {
                // Add up the counts for each wait event to establish total counts for the wait state
                // for the current interval

                float totalCount = 0.0f;
                for (int j = 0; j < eventsArray.size(); j++) {
                  totalCount = totalCount + ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getCount();
                }             
                // For index 0 the summed event counts are replaced by the value from
                // getCountForCpu.
                if (l == 0) totalCount = waitStateCount.getCountForCpu();            
                // Add the counts to the current EventObj for this wait state
                String className = AshHelper.getClassForWaitStateIndex(l);
                eventObj = (EventObj)eventHash.get(className);
                if (eventObj == null) {
                  eventObj = new EventObj(className, numDataPoints);
                  eventHash.put(className, eventObj);
                }
                // Counts go into slot g, giving each curve one value per sample; if two indexes
                // map to the same class name, their counts add up in one object.
                eventObj.m_countArr[g] += totalCount;
              }
            }
          }

          // Add names and values to the appropriate collections
          m_waitAreaChart.setCurveCount(numberWaitClasses);
          
          // Rows are indexed by wait-state index; on a non-RAC connection row 11 stays all zero
          // and is skipped when read.
          float[][] valuesMatrix = new float[numberWaitClasses][numDataPoints];
          currObj = null;
          for (int j = 0; j < numberWaitClasses; j++) {
            if (!(WaitsList.isRac(m_conn)) && j == 11) continue; // Here we skip it
            currObj = (EventObj)eventHash.get(AshHelper.getClassForWaitStateIndex(j));
            // A class that never got any events gets an all-zero curve.
            if (currObj == null) currObj = new EventObj(AshHelper.getClassForWaitStateIndex(j), numDataPoints);
            names.add(currObj.m_eventName);
            valuesMatrix[j] = currObj.m_countArr;
          }
          
          // values2 is filled time-major: for each sample, one value per curve in names order.
          // maxVal is the tallest stack; for example, class values 2 and 3 at one sample and 4 and
          // 4 at the next give stacks of 5 and 8, so maxVal is 8.
          for (int j = 0; j < numDataPoints; j++) {
            float possibleMax = 0.0f;
            for (int k = 0; k < numberWaitClasses; k++) {
              if (!(WaitsList.isRac(m_conn)) && k == 11) continue;
              float currentVal = valuesMatrix[k][j];
              values2.add(new Float(currentVal));
              possibleMax += currentVal;
            }
            if (possibleMax > maxVal) {
              maxVal = possibleMax;
            }
          }
          // When every value is zero, the names list is emptied so m_showChart becomes false
          // below, though values2 still holds the zeros.
          if (maxVal == 0.0f) {
            names = new ArrayList();
            // Reset the count to avoid random colors when there's no data
            m_waitAreaChart.setCurveCount(0); 
          }
          
        }
        
        m_waitAreaChart.setNames(names);
        m_waitAreaChart.setTimes(times);
        m_waitAreaChart.setValues(values2);
        m_waitAreaChart.setHistorical(false);
        m_showChart = (names.size() == 0) ? false : true;
        setActualMaxValue(maxVal);
        // The final curve count matches names, which is 12 on a non-RAC connection because index
        // 11 was skipped.
        m_waitAreaChart.setCurveCount(names.size());
        setSlider(false, earliest, latest, null, null);
      } catch (Exception e) {
        if (s_log.isDebugEnabled()) {
          s_log.debug(e.getMessage(),e);
        } else {
          s_log.error(e.getMessage());
        }
      }
    } else {
      try {
        // The metric context is the aggregation choice followed by the service hash, in that
        // order.
        ArrayList ctx2 = new ArrayList();
        ctx2.add(aggregationChoice);
        ctx2.add(serviceHash);

        m_parentBean.setCredentials(creds);
        for (int i = 1; i <= 10; i++) { 
          try {
            if (s_log.isDebugEnabled()) {
              s_log.debug("~~ RacConsumerActivityChart._updateOverviewAreaChart10i() RAC_TOP_ACT_INST_AGG Iteration : " + i); 
            }
            metricHist = DBUtil.getMetricHistory(request, m_parentBean.getTargetName(), m_parentBean.getTargetType(), 
              "RAC_TOP_ACT_INST_AGG", ctx2);  
            break;
          } catch (MetricCollectorTimeoutException e) {
            if (s_log.isDebugEnabled()) {
              s_log.debug("~~ RacConsumerActivityChart._updateOverviewAreaChart10i() TimeoutException " + i + ": " + e); 
            }
            metricHist = null;
          }
        }

        // Unlike the waits branch, an empty history also enters here and simply yields no curves.
        if (metricHist != null) {
          int numDataPoints = metricHist.size();
          EventObj currObj = null; 
          
          int g = 0;
          int h = 0;
          String instID = null;
          RacTopActivityInstMetric.InstCntDataObj dataObj = null;
          HashMap instIdHash = new HashMap();
          EventObj eventObj = null;

          for (g = 0; g < numDataPoints; g++) {
            metricRes = (MetricResult)metricHist.elementAt(g);
            times.add(new Long(metricRes.getComputeTime()));

            if (g == 0) {
              earliest = new Long(metricRes.getComputeTime());
            }
            else if (g == (numDataPoints - 1)) {
              latest = new Long(metricRes.getComputeTime());
            }
            
            dataObj = (RacTopActivityInstMetric.InstCntDataObj)metricRes.getDataObject();
            // A sample without a data object or map has already added its time, so every curve
            // keeps zero at that position.
            if (dataObj == null) continue;
            
            HashMap instIdValMap = dataObj.getInstIDValueMap();
            if (instIdValMap == null) continue;
            
            Iterator keys = instIdValMap.keySet().iterator(); 
            while (keys.hasNext()) {
              instID = (String)keys.next();  
              // Ids that are null, empty or "0" get no curve.
              if (instID == null || instID.equals("") || instID.equals("0")) continue; // Skip '0'
              
              Float val = (Float)instIdValMap.get(instID);

              eventObj = (EventObj)instIdHash.get(instID);
              if (eventObj == null)
              {
                eventObj = new EventObj(instID, numDataPoints);
                instIdHash.put(instID, eventObj); // only puts if not already present
              }
              float instIdCnt = 0;
              if (val != null) instIdCnt = val.floatValue(); 
              eventObj.m_countArr[g] += instIdCnt;
            }
          }
       
          // HashMap iteration order sets the first curve order; determineTopN reorders the curves
          // later.
          Iterator iter = instIdHash.values().iterator();
          int totalEventCount = instIdHash.size();
          m_waitAreaChart.setCurveCount(totalEventCount);
          float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
          currObj = null;
          g = 0;

          // Map each instance or service id to its display name
          while (iter.hasNext()) {
            currObj = (EventObj)iter.next();
            String legend = currObj.m_eventName;
            try {
              // Instance legends are numeric ids looked up in the instance table, which is filled
              // on first use; service legends are hashes turned into names. If parsing or lookup
              // throws, the exception is printed and the raw id stays as the legend.
              if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES)) { // Special handling if it is by instance
                if (m_instsNameTable == null) { // First time
                  populateInstTable();
                }
                int instId = Integer.parseInt(legend); // InstancNumber
                legend = (String)m_instsNameTable.get(new Integer( instId)); // Get the instance name
              } else if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES)) {
                legend = getServiceName(legend);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

            names.add(legend);
            valuesMatrix[g] = currObj.m_countArr;
            // values1 maps each legend to its per-sample array; determineTopN finds curves by
            // these names.
            values1.put(legend, currObj.m_countArr);
            g++;
          }

          for (int j = 0; j < numDataPoints; j++) {
            float possibleMax = 0.0f;
            for (h = 0; h < totalEventCount; h++) {
              float currentVal = valuesMatrix[h][j];
              values2.add(new Float(currentVal));
              possibleMax += currentVal;
            }
            if(possibleMax > maxValue) {
              maxValue = possibleMax;
            }
          }
          if (maxValue == 0.0f) {
            names = new ArrayList();
            // Reset the count to avoid random colors when there's no data
            m_waitAreaChart.setCurveCount(0); 
          }

        }
      } catch (Exception e) {
        s_log.error(e.getMessage());
      }
      
      setActualMaxValue(maxValue);
      // This runs even after a caught error; with no names or no times it returns at once.
      determineTopN(names, times, values1, values2);
      
      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values2);
      m_waitAreaChart.setHistorical(false);
      m_waitAreaChart.setCurveCount(names.size());
      
      m_showChart = 
        (names.size() == 0) ? false : true;
    }
    setSlider(false, earliest, latest, null, null);        
  }
  
  //////////////////////////////////////////////////////////////////
  // protected methods
  //////////////////////////////////////////////////////////////////
  protected void determineTopN(ArrayList names, ArrayList times, Hashtable values1, ArrayList values2) {
    // Ranks the curves by their average over all samples, puts them in a table sorted on the
    // average column and keeps the last instNum rows. names is rewritten with those rows, and
    // values2 is rebuilt from their arrays.
    if (names.size() == 0 || times.size() == 0) {
      return;
    }
    
    // instNum is capped at the number of names so the start index below is never negative.
    int instNum = ((RacConsumerActivity)m_parentBean).getInstNum();
    if (names.size() < instNum) {
      instNum = names.size();
    }
    
    RacConsumerActivityTable table = new RacConsumerActivityTable();
    
    for (int i=0; i<names.size(); i++) {
      String name = (String) names.get(i);
      
      float avg = 0;
      float[] valuesforname = (float[]) values1.get(name);
      for (int j=0; j<valuesforname.length; j++) {
        avg += valuesforname[j];
      }
      // Dividing by the array length gives the mean per sample, e.g. values 2, 4 and 6 average to
      // 4.
      avg /= valuesforname.length;
      
      table.addRow(name, avg, valuesforname);
    }
    
    table.sort(RacConsumerActivityTable.COL_IDX_AVG, true);
    
    // Example: five names and instNum 3 give topnidx 2, so rows 2, 3 and 4 are kept.
    int topnidx = table.getRowCount() - instNum;
    
    names.clear();
    for (int i=0; i<instNum; i++) {
      names.add(table.getDataAt(topnidx, RacConsumerActivityTable.COL_IDX_NAME));
      topnidx++;
    }
    
    // values2 is rebuilt time-major: for each sample, one value per kept row in the same order as
    // names.
    values2.clear();
    for (int i=0; i<times.size(); i++) {
      topnidx = table.getRowCount() - instNum;
      for (int j=0; j<instNum; j++) {
        float[] valuesforname = 
          (float[]) table.getDataAt(topnidx, RacConsumerActivityTable.COL_IDX_DATA);
        values2.add(new Float(valuesforname[i]));
        topnidx++;
      }
    }
  }
  
  /**
   * Returns the largest CPU count among the map's values, or 0 if none.
   */
  protected int getMaxCpu(TreeMap maxCpus) {
    Integer cpu;
    
    int icpu, maxCpu=0;
    if (maxCpus != null) {
      Collection values = maxCpus.values(); 
      Iterator it = values.iterator();
      while (it.hasNext()) {
        // A null entry gets -1 so it never beats the starting 0; a null or empty map, or only
        // non-positive counts, gives 0.
        icpu = -1;
        cpu = (Integer)it.next();
        
        if (cpu != null) {
          icpu = cpu.intValue();
        }
        if (icpu > maxCpu) {
          maxCpu = icpu;
        }
      }
    }
    
    return maxCpu;
  }
  
  @Override
  protected String getTargetName() {
    return super.getTargetName(); 
  }
  
  @Override
  protected String getTargetType() {
    return super.getTargetType(); 
  }
  
  @Override
  public DBMonitoringObject getParentBean() {
    return m_parentBean;
  }
  
  /**
   * Runs the instance query, choosing the 12.1 variant on version 12.1 or newer, and rebuilds both
   * tables keyed by instance number. One table maps to the instance name; the other maps to the
   * target name that RacTargetUtil resolves from the parent's target name, "_[INST]" and the
   * instance name. The statement and result set are closed in finally, and errors go back to the
   * caller.
   */
  protected void populateInstTable() throws Exception {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection connection = null;
    
    try {
      connection = m_parentBean.getConnection();
      String sql = RacSQLList.instQuery;
      
      if (connection.isVersionEqualOrHigher("12.1"))
        sql = RacSQLList.instQuery_121;
      
      stmt = connection.prepareStatement(sql);
      rs = stmt.executeQuery();
      
      m_instsNameTable = new Hashtable();
      m_instsTgtNametable = new Hashtable();
      ServletContext ctx = m_parentBean.getServletContext();
      HttpServletRequest request = m_parentBean.getServletRequest();
      String instTgtName; 
      String generatedTgtName ;
      
      while (rs.next()) {
        Integer instId = new Integer(rs.getInt(1));
        String instName = rs.getString(2);
        generatedTgtName = m_parentBean.getTargetName() + "_[INST]" + instName;
        instTgtName = RacTargetUtil.getRacInstTargetName(ctx, request, generatedTgtName, "oracle_database");
        
        m_instsNameTable.put(instId, instName);
        m_instsTgtNametable.put(instId, instTgtName);
      }
    } catch (Exception e) {
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public String getServiceName(String serviceHash) {
    // If parsing the hash or resolving it fails, the input string is returned unchanged as the
    // name.
    String serviceName = serviceHash;
    try {
      ValueResolver valueResolver = ValueResolver.getValueResolver(m_parentBean.getConnection());
      serviceName = valueResolver.getServiceName(Long.parseLong(serviceHash));
    } catch (Exception e) {
      if (s_log.isEnabledFor(Priority.DEBUG)) {
        s_log.debug(e.getMessage());
      }
    }
    
    return serviceName;
  }
  
  public Long getServiceHash(String serviceName) {
    // Returns null for an empty name or when resolution fails; the error is logged only at debug
    // level.
    Long serviceHash = null;
    if (serviceName != null && serviceName.length() > 0) {
      try {
        ValueResolver valueResolver = ValueResolver.getValueResolver(m_parentBean.getConnection());
        serviceHash = valueResolver.getServiceHash(serviceName);
      } catch (Exception e) {
        if (s_log.isEnabledFor(Priority.DEBUG)) {
          s_log.debug(e.getMessage());
        }
      }
    }
    
    return serviceHash;
  }
  
  @Override
  public void setEMConnection(EMConnection conn) {
    // m_conn is stored before the superclass sees the connection; the waits branch uses it for its
    // RAC checks.
    m_conn = conn;
    m_isSvrMan =
    conn.isFeatureEnabled(0);
    
    super.setEMConnection(conn);
  }
  
  //////////////////////////////////////////////////////////////////
  // member data
  //////////////////////////////////////////////////////////////////
  public Hashtable m_instsNameTable = null;
  /**
   * Maps the same instance numbers to resolved instance target names.
   */
  Hashtable m_instsTgtNametable = null;
  
  private static Category s_log =
  Category.getInstance("emo.rac.perform.cnsmr");
}
