package oracle.sysman.db.rac.util;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.chart.EMDChartTarget;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.perform.metric.rt.RacInstsInfo;

import org.apache.log4j.Category;

public class RacChartDataSource {

  /**
   * Builds a stacked chart data source from the series names, times and values.
   * @return chart data source with one row (name, date, value) per data point
   */
  private SimpleChartDataSource getStackedChartDataSource(ArrayList names, Hashtable legends, Hashtable times, Hashtable values, boolean forInsts, String metricId)
      throws Exception {
    Vector racChartData = new Vector();

    // if chartData has more names than the total specified top N instances, delete other instances metric data
    // and put into Others object
    if (forInsts && m_selInsts != null && m_selInsts.size() != 0 && names.size() > m_selInsts.size()) {
      // Merge every series not in m_selInsts into the localized ALL_OTHERS series, so the chart
      // keeps the selected instances plus one aggregate. This runs only when a selection exists
      // and is smaller than the series list.
      filterUnselInsts(names, legends, times, values);
      // The service summary chart shows the aggregate under the REMAINING_SERVICES label instead
      // of ALL_OTHERS.
      if ("RAC_SERVICE_SUMMARY".equals(metricId)) {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        String allOthers = rb.getString("ALL_OTHERS");
        String remainingServices = rb.getString("REMAINING_SERVICES");
        if (names.contains(allOthers)) {
          names.remove(allOthers);
          if (legends != null) {
            legends.remove(allOthers);
          }
          names.add(remainingServices);
          if (legends != null) {
            legends.put(remainingServices, remainingServices);
          }
          // Move the times and values to the new key as well as the name and legend, or the
          // renamed series would find no data below and be drawn as a single zero point.
          times.put(remainingServices, times.remove(allOthers));
          values.put(remainingServices, values.remove(allOthers));
        }
      }
    }

    // Called after filtering, so it sees the final series list, including any aggregate series.
    getTheTimes(names, times);
    int ileng = names.size();

    Object[] chartRow = null;
    for (int i = 0; i < ileng; i++) {
      String name = (String) names.get(i);
      ArrayList nameTimes = (ArrayList) times.get(name);
      HashMap nameValues = (HashMap) values.get(name);
      // A series with no times or no values map falls through to the else branch and still gets
      // one point.
      if (nameTimes != null && nameValues != null && nameTimes.size() != 0) {
        for (int j = 0; j < nameTimes.size(); j++) {
          Long time = (Long) nameTimes.get(j);
          Float value = new Float(0);
          // A timestamp with no value in the map is plotted as 0 rather than being skipped, so
          // every series has a point at each of its times.
          if (time != null && nameValues != null) {
            value = (Float) nameValues.get(time);
          }
          if (value == null) {
            value = new Float(0);
          }

          // chartRow is an object[] containing the name/legend label of the data series (String), the timestep
          // for the data point (Date), and the data value (Float)
          chartRow = new Object[3];
          chartRow[0] = name;
          // A null timestamp is plotted at the current time.
          if (time != null) {
            chartRow[1] = new Date(time.longValue());
          } else {
            chartRow[1] = new Date();
          }
          chartRow[2] = value;
          racChartData.add(chartRow);
        }
      } else { // there are no times and values; still add a zero data point for this series
        chartRow = new Object[3];
        chartRow[0] = name;
        chartRow[1] = new Date();
        chartRow[2] = new Float(0);
        racChartData.add(chartRow);
      }
    }

    // calculate maxValue and set the m_maxValue
    m_maxValue = getMaxValue(names, values);
    return new SimpleChartDataSource(racChartData);
  }

  /**
   * Get the max value of all names and values
   * @param names An ArrayList containing the names/labels of the data series
   * @param yValues A Hashtable containing HashMaps with <key,value> pairs of <timestamp,metric value>.
   * @return max value
   */
  public double getMaxValue(ArrayList names, Hashtable yValues) {
    // Starts at -1, so -1 is returned when names is null or no series has any non-null value.
    double maxValue = -1;
    if (names != null) {
      int ileng = names.size();
      for (int i = 0; i < ileng; i++) {
        try {
          String name = (String) names.get(i);
          if (yValues != null && yValues.get(name) != null && ((HashMap) yValues.get(name)).values() != null) {
            ArrayList values = new ArrayList(((HashMap) yValues.get(name)).values());
            int size = 0;
            if (values != null) {
              size = values.size();
              for (int j = 0; j < size; j++) {
                Float value = null;
                value = (Float) values.get(j);
                if (value != null) {
                  maxValue = Math.max(maxValue, value.floatValue());
                }
              }
            }
          }
        } catch (Exception e) {
          if (s_log.isDebugEnabled()) {
            s_log.debug(e, e);
          }
        }
      }
    }
    return maxValue;
  }

  /**
   * Get the max value computed for the last stacked chart
   */
  public double getMaxValue() {
    return m_maxValue;
  } // getMaxValue()

  /**
   * Get the calculated max left margin
   * @return The max left margin
   */
  public int getMaxLeftMargin() {
    return m_lMargin;
  }

  /**
   * Get the max right margin
   * @return The max right margin
   */
  public int getMaxRightMargin() {
    return m_rMargin;
  }

  /**
   * Get calculated max left margin for Global Cache Chart
   * @return The max left margin
   */
  public int getMaxCCCLeftMargin() {
    return m_lCCCMargin;
  }

  /**
   * Get calculated max right margin for Global Cache Chart
   * @return The max right margin
   */
  public int getMaxCCCRightMargin() {
    return m_rCCCMargin;
  }

  public ArrayList getTopInstsList() {
    return m_topInstsList;
  }

  public ArrayList getSelInsts() {
    return m_selInsts;
  }

  public void setSelInsts(ArrayList selInsts) {
    m_selInsts = selInsts;
  }

  public String getCurrentUpInsts() {
    return m_currUpInsts;
  }

  public String getCurrentUpInsts(RacDB s) {
    String currUpInsts = m_currUpInsts;
    if (s.isServiceCentric()) {
      // For a service-centric database, keep only the text before the first "/". For example,
      // "3/4" gives "3". A leading "/" (index 0) or no "/" leaves the string unchanged.
      int index = m_currUpInsts.indexOf("/");
      if (index > 0) {
        currUpInsts = m_currUpInsts.substring(0, index);
      }
    }
    return currUpInsts;
  }

  public Locale getLocale() {
    return m_locale;
  }

  public void setLocale(Locale l) {
    m_locale = l;
  }

  /**
   * Filters out the unselected instances, without legends.
   */
  private void filterUnselInsts(ArrayList names, Hashtable times, Hashtable values) {
    filterUnselInsts(names, null, times, values);
  }

  /**
   * Filters out the unselected instances.
   *
   * @param names - array with instance names
   * @param legends - hashtable indexed by instance names
   * @param times - hashtable of metrics times hashtables, indexed by intance names
   * @param values - hashtable of metrics values hashtables, indexed by instance names
   */
  private void filterUnselInsts(ArrayList names, Hashtable legends, Hashtable times, Hashtable values) {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    String allOthers = rb.getString("ALL_OTHERS");

    // Collects the kept names in their original order. names is rebuilt from this list after the
    // loop, so it is not modified while being iterated.
    ArrayList filteredNames = new ArrayList(10);

    boolean others = false;

    int ileng = names.size();

    for (int i = 0; i < ileng; i++) {
      String name = null;

      try {
        name = (String) names.get(i);
      } catch (Exception e) {
        s_log.error("RacChartDataSource:filterUnselInsts() - Error getting name - idx/names: " + i + "/" + names);
        s_log.error(e.getMessage(), e);
        continue;
      }

      // A null selection keeps every series.
      if ((m_selInsts == null) || m_selInsts.contains(name)) {
        filteredNames.add(name);
      } else {
        ArrayList othertimes = (ArrayList) times.remove(name);
        HashMap othervalues = (HashMap) values.remove(name);

        // add value/timestamps to the Others metric

        try {
          // Series are only folded into the aggregate when m_instNum is positive. Otherwise their
          // data is removed above and simply dropped.
          if (m_instNum > 0) {
            others = true;

            // The aggregate takes the times of the series just removed, replacing the times of any
            // series merged earlier.
            if ((times.size() > 0) && (values.size() > 0) && (othertimes != null) && (othervalues != null)) {
              times.put(allOthers, othertimes);

              HashMap prevOthervalues = (HashMap) values.get(allOthers);

              // Sum with the running aggregate at each timestamp of the current series, treating a
              // missing value on either side as 0. For example, 2.5 and 1.0 at the same time give
              // 3.5. Timestamps present only in the earlier aggregate are not carried over.
              if (prevOthervalues != null) {
                try {
                  Long time = null;
                  Float newFloatValue = null;
                  Float prevFloatValue = null;

                  for (int j = 0; j < othertimes.size(); j++) {
                    time = (Long) othertimes.get(j);
                    newFloatValue = (Float) othervalues.get(time);
                    prevFloatValue = (Float) prevOthervalues.get(time);

                    float newValue = 0;

                    if (newFloatValue != null) {
                      newValue = newFloatValue.floatValue();
                    }

                    float prevValue = 0;

                    if (prevFloatValue != null) {
                      prevValue = prevFloatValue.floatValue();
                    }

                    othervalues.put(time, new Float(newValue + prevValue));
                  }
                } catch (ClassCastException e) {
                  s_log.info("RacChartDataSource:filterUnselInsts() - metric is not a number\n");
                  s_log.error(e.getMessage(), e);
                }
              }

              // The removed series' map, now holding the sums, becomes the aggregate.
              values.put(allOthers, othervalues);
            }

            if (legends != null) {
              legends.remove(name);
            }
          }
        } catch (Exception e) {
          times.remove(allOthers);
          values.remove(allOthers);
          names.remove(allOthers);
          legends.remove(allOthers);
          others = false;
          s_log.error("RacChartDataSource:filterUnselInsts() - Error in processing Other for Summary Chart, showing only topN\n");
          s_log.error(e.getMessage(), e);
        }
      }
    }

    names.clear();

    int ileng1 = filteredNames.size();

    for (int i = 0; i < ileng1; i++) {
      names.add((String) filteredNames.get(i));
    }

    // The aggregate is always appended after the selected series, so it is drawn last.
    if (others) {
      names.add(allOthers);

      if (legends != null) {
        legends.put(allOthers, allOthers);
      }
    }
  }

  public ArrayList getTopNInstances() {
    return m_instNames;
  }

  /**
   * Map metric name to language independent name for CCC (Global Cache Chart)
   */
  public String mapCCCName(String chartType, String statName) {
    // map name to a language independent name for CCC
    if (chartType.equals("3")) { // global load

      if (statName.equals("TOTAL") || statName.equals("PHYSICAL")) {
        return statName;
      }
    } else
    if (chartType.equals("4")) { // global ratio
      if (statName.equals("CRRATIO") || statName.equals("CURRATIO")) {
        return statName;
      }
    } else
    if (chartType.equals("5")) { // global time
      if (statName.equals("AVGCRTIME") || statName.equals("AVGCURTIME")) {
        return statName;
      }
    }

    return null;
  }

  /**
   * Get the list of topN insts for display in Top N list box
   */
  public ArrayList getTopInstsList(ArrayList names, Hashtable times, Hashtable values) {
    ArrayList instsList = new ArrayList();
    Object[] row = null;

    // get all the instances with their ids first
    Hashtable instancesWithIDs = getInstancesWithIDs(m_emConnection);

    // find current, max and avg
    int ileng = names.size();
    for (int i = 0; i < ileng; i++) {
      // store the instance name and its associated numbers in the list
      String name = (String) names.get(i);
      // a name of the form <a>(<b>) is reduced to the part inside the parentheses
      String nameWithoutHost = name;
      if (name.indexOf("(") > -1) {
        nameWithoutHost = name.substring(name.indexOf("(") + 1, name.indexOf(")"));
      }

      try {
        // Row layout: name, current value, average, max, instance id. A series with no values gets
        // 0 for all three numbers.
        row = new Object[5];
        row[0] = name;
        row[4] = getIDForInstance(nameWithoutHost, instancesWithIDs);
        if (values == null) {
          row[1] = new Float(0.0);
          row[2] = new Float(0.0);
          row[3] = new Float(0.0);
        } else {
          HashMap nameValuesMap = (HashMap) values.get(name);
          if (nameValuesMap == null) {
            row[1] = new Float(0.0);
            row[2] = new Float(0.0);
            row[3] = new Float(0.0);
          } else {
            ArrayList nameValues = new ArrayList(nameValuesMap.values());
            row[1] = getCurrent(nameValuesMap);
            row[2] = getAverage(nameValues);
            row[3] = getMax(nameValues);
          }
        }
        instsList.add(row);
      } catch (Exception e) {
        // A failing series is logged and left out of the list; the remaining series are still
        // returned.
        s_log.error(e.getMessage(), e);
      }
    }
    return instsList;
  } // getTopInstsList

  /**
   * Get the RacInstsInfo structure for this chart's instances
   * @return The RacInstsInfo structure
   */
  public RacInstsInfo getInstsInfo() {
    return m_instsInfo;
  }

  /**
   * Assigns boolean value to specify whether this ChartDataSource is for target chart or site map chart
   * @param onSitemap boolean value
   */
  public void setOnSitemap(boolean onSitemap) {
    m_onSitemap = onSitemap;
  }

  /**
   * Gets boolean value to specify whether this ChartDataSource is for target chart or site map chart
   * @return onSitemap true or false
   */
  public boolean getOnSitemap() {
    return m_onSitemap;
  }

  public void setInstNum(int instNum) {
    m_instNum = instNum;
  }

  public int getInstNum() {
    return m_instNum;
  }

  /**
   * Determines whether or not the database cluster has machine level metrics
   * @return true if cluster has load metrics, false otherwise
   */
  public boolean hasLoad() {
    // An undetermined state counts as having load metrics.
    if (m_hasLoad != null) {
      return m_hasLoad.booleanValue();
    }
    return true;
  }

  /**
   * get the value at the latest time from a series of data
   * @param valuesMap metric values keyed by time
   */
  private Float getCurrent(HashMap valuesMap) {
    Float value = new Float(0);
    try {
      ArrayList times = new ArrayList(valuesMap.keySet());
      ArrayList values = new ArrayList(valuesMap.values());

      // Finds the largest timestamp key; with no keys larger than 0, the lookup below uses key 0.
      long time = 0;
      int ileng = times.size();

      for (int i = 0; i < ileng; i++) {
        if (time < ((Long) times.get(i)).longValue()) {
          time = ((Long) times.get(i)).longValue();
        }
      }

      value = getCurrent(values);
      // The returned value is the one stored at the latest timestamp.
      value = (Float) valuesMap.get(new Long(time));
    } catch (Exception e) {
      s_log.error(e.getMessage(), e);
    }
    return value;
  }

  /**
   * get the last value from a series of data
   * @param values metric values
   */
  private Float getCurrent(ArrayList values) {
    Float value = (Float) (Float) values.get(values.size() - 1);
    return value;
  }

  /**
   * Get the max value of a metric
   * @param values metric values
   */
  private Float getMax(ArrayList values) {
    // Starts at 0, so the result is never below 0, and an empty list gives 0.
    float max = 0;
    int ileng = values.size();
    for (int i = 0; i < ileng; i++) {
      Float value = (Float) (Float) values.get(i);
      if (max < ((Float) value).floatValue()) {
        max = ((Float) value).floatValue();
      }
    }
    return new Float(max);
  }

  /**
   * Get the min value of a metric
   * @param values metric values
   */
  private Float getMin(ArrayList values) {
    // -1 marks "no value yet"; an empty list returns -1.
    float min = -1;
    int ileng = values.size();
    for (int i = 0; i < ileng; i++) {
      Float value = (Float) (Float) values.get(i);
      if (min == -1 || min > ((Float) value).floatValue()) {
        min = ((Float) value).floatValue();
      }
    }
    return new Float(min);
  }

  /**
   * Calculate the average value of metric list values
   * @param values metric values
   */
  private Float getAverage(ArrayList values) {
    float avg = 0;
    int ileng = values.size();
    for (int i = 0; i < ileng; i++) {
      Float value = (Float) (Float) values.get(i);
      avg += ((Float) value).floatValue();
    }

    // An empty list gives an average of 0 instead of dividing by zero.
    if (values.size() != 0) {
      avg = avg / (float) values.size();
    }
    return new Float(avg);
  }

  /**
   * Get the event description for interconnect chart
   * @return The event description
   */
  public String getEvent() {
    return m_event;
  }

  /**
   * Set the connection used to look up instance ids
   */
  public void setEMConnection(EMConnection conn) {
    m_emConnection = conn;
  }

  /**
   * Maps each instance name to its inst_id; empty if there is no connection or the query fails.
   */
  public static Hashtable getInstancesWithIDs(EMConnection conn) {
    Hashtable instancesWithIDs = new Hashtable();
    if (conn == null) {
      return instancesWithIDs;
    }
    String sql = "select instance_name, inst_id from gv$instance";
    String sql_12 = "select instance_name, inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  ";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      // From 12.1 on, only instances whose instance_mode is FULL or REGULAR are returned.
      if (conn.isVersionEqualOrHigher("12.1")) {
        stmt = conn.prepareStatement(sql_12);
      } else {
        stmt = conn.prepareStatement(sql);
      }

      rs = stmt.executeQuery();

      while (rs.next()) {
        instancesWithIDs.put(rs.getString(1), new Integer(rs.getInt(2)));
      }
    } catch (Exception e) {
      return instancesWithIDs; // return the empty table and handle the instance with 0 for inst_id in
      // getIDForInstance()
    } finally {
      // Statement and result set are closed on every path, including the early return from the
      // catch block.
      JDBCUtil.close(stmt, rs);

    }
    return instancesWithIDs;
  }

  public static Integer getIDForInstance(String instance, Hashtable instancesWithIDs) {
    String instanceWithoutHost = instance;
    // Accepts names of the form "host(inst)" as well as plain instance names. An unknown instance
    // gets id 0.
    if (instance.indexOf("(") > -1) {
      instanceWithoutHost = instance.substring(instance.indexOf("(") + 1, instance.indexOf(")"));
    }
    Integer id = (Integer) instancesWithIDs.get(instanceWithoutHost);
    if (id == null) {
      return new Integer(0);
    }
    return id;
  }

  public void setHostMetricNmae(String name) {
    m_hostMetricName = name;
  }

  public String getHostMetricName() {
    return m_hostMetricName;
  }

  public void getDataByMetric(ServletContext context, HttpServletRequest request, String metric, ArrayList names, Hashtable times,
      Hashtable values) {
    // Disk I/O is not cached. Its values table is wrapped under the "totIO" key for getDiskData.
    if ("totIO".equals(metric)) {
      Hashtable resultsTable = new Hashtable();
      resultsTable.put(new String("totIO"), values);
      getDiskData(context, request, names, times, resultsTable);
      return;
    }

    Hashtable rawValues = (Hashtable) m_resultsTableForAllMetric.get(metric);
    // All host load metrics are loaded in one pass and cached per metric. cpuUtil always triggers
    // a fresh load, replacing the cache for every metric.
    if (rawValues == null || "cpuUtil".equals(metric)) { // not cached yet, or cpuUtil: reload all host load metrics
      m_allMetricsTimes = new Hashtable();
      m_resultsTableForAllMetric = new Hashtable();
      getClusterLoadData(context, request, m_allMetricsTimes, m_resultsTableForAllMetric, m_hostMetricColumns);
      rawValues = (Hashtable) m_resultsTableForAllMetric.get(metric);
    }

    if (rawValues != null) {
      names.clear();
      // Each cached metric is handed out once, so the next request for it reloads all metrics.
      m_resultsTableForAllMetric.remove(metric); // release memory
      Enumeration hostNames = rawValues.keys();

      String hostName = null;
      // add hostnames to m_hosts
      if (m_hosts == null || m_hosts.size() == 0) {
        m_hosts = new Vector();
        m_hostNameBinding = new TreeMap();

        while (hostNames.hasMoreElements()) {
          hostName = (String) hostNames.nextElement();
          m_hosts.add(hostName);
          m_hostNameBinding.put(hostName, hostName);
        }
      }

      /*
       * keep the hostnames in the order of m_hosts.
       */
      for (int i = 0; i < m_hosts.size(); i++) {
        String displayHostName = (String) m_hosts.get(i);
        String rawhostName = (String) m_hostNameBinding.get(displayHostName);

        names.add(displayHostName);
        // A display name without a binding is matched first by exact name, then by its part before
        // the first dot. For example, "node1.dom" matches a raw name "node1". Once found, the
        // binding is remembered for later calls.
        if (rawhostName == null) { // no binding for this hostname yet; try to find it instead of failing
          boolean found = false;
          // This enumeration may already have been consumed by the host-list loop above, so the
          // short-name pass restarts it from rawValues.keys().
          while (hostNames.hasMoreElements()) { // try to find it from current hostNames
            rawhostName = (String) hostNames.nextElement();
            if (displayHostName.equals(rawhostName)) {
              m_hostNameBinding.put(displayHostName, rawhostName);
              found = true;
              break;
            }
          }

          if (!found) { // if still not found, try to find it by short hostname
            hostNames = rawValues.keys();
            while (hostNames.hasMoreElements()) {
              rawhostName = (String) hostNames.nextElement();
              int idxOfFirstDot = displayHostName.indexOf(".");
              String onlyHostName = "";
              if (idxOfFirstDot != -1) {
                onlyHostName = displayHostName.substring(0, idxOfFirstDot);
              }
              if (rawhostName.equals(onlyHostName)) {
                m_hostNameBinding.put(displayHostName, rawhostName);
                found = true;
                break;
              }
            }
          }

          values.put(displayHostName, rawValues.get(rawhostName));
          times.put(displayHostName, m_allMetricsTimes.get(rawhostName));
        } else {
          // Hosts missing from this load keep no entry, rather than a null entry.
          if (rawValues.get(rawhostName) != null) {
            values.put(displayHostName, rawValues.get(rawhostName));
          } // values
          if (m_allMetricsTimes.get(rawhostName) != null) {
            times.put(displayHostName, m_allMetricsTimes.get(rawhostName));
          } // times
        }
      }
    }

    rawValues = null;
  } // getDataByMetric

  public void setTotalInstCount(int totalInstCnt) {

    m_totalInsts = totalInstCnt;
  }

  public void setActiveInstCount(int activeInstCount) {
    m_activeInsts = activeInstCount;
  }

  public void setMaxCpu(int maxCpu) {
    m_maxCpu = maxCpu;
  }

  public String getHostNameStr() {
    return m_hostNamesStr;
  }

  private EMDChartTarget[] m_emdTargets = null;
  private String[] m_racMetricNames;
  private String m_rateType;
  private String m_ioRateType;

  private PageInfo m_pageInfo;

  private String m_drillDown;
  private String m_racMetricName;

  private String m_racTargetName;
  private String m_racTargetType;

  private ArrayList m_topInstsList;

  // metric information
  private ArrayList m_selInsts = null;

  private ArrayList m_instNames;

  // instance statistics
  private int m_maxCpu = -1;
  private int m_totalInsts = 0;
  private int m_activeInsts = 0;

  private int m_hChart = 0;

  private String m_currUpInsts = null;
  private int m_lMargin = -1; // global left and right margins
  private int m_rMargin = -1;

  // for Global Cache Chart only
  private long m_firstTime = -1;
  private long m_lastTime = -1;

  private int m_lCCCMargin = -1;
  private int m_rCCCMargin = -1;

  // The RAC instance information
  private RacInstsInfo m_instsInfo;

  private Locale m_locale;

  private TreeMap m_maxCpus;
  private boolean m_hyperThreaded = false;

  private HashMap m_namesMap;

  private boolean m_onSitemap = false;

  private int m_instNum = RacConstants.DEFAULT_NUM;

  private Vector m_hosts; // display host names for host loading metrics
  private String m_hostMetricName; // for host loading metrics
  private String[] m_hostMetricColumns;

  private ArrayList m_hostNames = null;
  private Boolean m_hasLoad = null;

  // Added for interconnect metrics
  private String m_event = null;

  private ArrayList m_ioFunctionLegends = new ArrayList(); // for io by function
  private ArrayList m_ioCGLegends = new ArrayList(); // for io by consumer group
  private ArrayList m_serviceSummaryLegends = null; // for service summary
  private ArrayList m_instanceSummaryLegends = null; // for instance summary
  private double m_maxValue = -1; // maximum data point value on the chart
  private EMConnection m_emConnection = null; // used to look up instance ids

  private Vector m_filteredHosts = null;
  private Hashtable m_resultsTableForAllMetric = new Hashtable(); // the values of all the metrics
  private Hashtable m_allMetricsTimes = new Hashtable(); // the times of all the metrics

  private TreeMap m_hostNameBinding = new TreeMap(); // display host name -> raw host name
  private String m_hostNamesStr = null;

  private boolean m_isRepDown = false;
  private HashMap<String, Integer> m_excludeHostsCountMap = null;

  private short m_clusterLoadMetricTimeoutCount = 0;

  private static Category s_log = Category.getInstance("db.rac"); // logging
} // class RacChartDataSource
