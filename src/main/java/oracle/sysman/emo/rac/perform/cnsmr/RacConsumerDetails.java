/*
 * Base for RAC consumer detail beans: subclasses supply the top-consumers data source, tab header
 * and no-stats text, while this class turns off the inherited pie chart and wires the refresh
 * steps. refreshDataSource passes the connection to the data source, refreshes it and then reads
 * its ASH result for the pie hooks, which do nothing here. Statistics come from a
 * RacConsumerStatistics built on first use, whose metric result is copied into m_metricResult.
 * Plain accessors hold the service, module, action, client and page filters.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPie;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshProcessedData;

public abstract class RacConsumerDetails extends ConsumerDetails {
  
  //////////////////////////////////////////////////////////////////
  // public methods
  //////////////////////////////////////////////////////////////////
  public abstract RacTopConsumers getDataSource() throws Exception;
  
  public abstract String getGeneralTabHeader();
  
  public abstract String getNoStatText();
  
  //Overrides super.getPieChart
  public WaitDetailsPie getPieChart() {
    // Returns null, and the header below is empty, so no pie is shown unless a subclass overrides
    // these.
    return null;
  }
  
  //Overrides super.getPieHeaderText
  public String getPieHeaderText() {
    return "";
  }
  
  //////////////////////////////////////////////////////////////////
  // protected methods
  //////////////////////////////////////////////////////////////////
  protected void setPieChart(RacAshProcessedData procData) {}
  
  protected void initPieChart() {}
  
  protected void resetPieChart() {}
  
  protected AshData[] filter(AshData[] ashData) { return null; }
  
  public void refreshDataSource() {
    // Order matters: the connection is set before the refresh, and refreshChart reads the ASH
    // result only after it. Errors are logged, not thrown.
    try {
      setDSConnection();
      getDataSource().refresh(null);
      refreshChart();
    } catch(Exception e) {
      m_log.error("RacConsumerDetails.refreshDataSource: error retrieving data source: " + e);
    }
  } // end refreshDataSource()
  
  @Override
  public void refreshStatistics() {
    try {
      // Fetching the data source again here only updates its credentials before the refresh.
      getRacStatisticsDataSource().refresh(null);
      m_metricResult = getRacStatisticsDataSource().getMetricResult();
    } catch(Exception e) {
      m_log.error("RacConsumerDetails.refreshStatistics: error retrieving RacConsumerStatistics data source: " + e);
    }
  } // end refreshStatistics()
  
  public RacConsumerStatistics getRacStatisticsDataSource() throws Exception {
    // The first call copies target, locale, context path, timestamp, type, key and parent from
    // this bean and initializes with m_conn. Later calls update only the credentials, so other
    // changes to this bean do not reach it.
    if (m_racStatDS == null) {
      m_racStatDS = new RacConsumerStatistics();
      m_racStatDS.setCredentials(getCredentials());
      m_racStatDS.setTargetName(getTargetName());
      m_racStatDS.setTargetType(getTargetType());
      m_racStatDS.setLocale(getLocale());
      m_racStatDS.setContextPath(getContextPath());
      m_racStatDS.setTimestamp(getTimestamp());
      m_racStatDS.setType(getType());
      m_racStatDS.setKey(getKey());
      m_racStatDS.setParent(this);
      m_racStatDS.initialize(m_conn);
      m_metricResult = m_racStatDS.getMetricResult();
    } else {
      m_racStatDS.setCredentials(getCredentials());
    }
    
    return m_racStatDS;
  } // end getRacStatisticsDataSource()

  public void setDSConnection() throws Exception {
    getDataSource().setEMConnection(m_conn);
  } // end setDSConnection
  
  protected void refreshChart() throws Exception {
    m_ashMetricResult = getDataSource().getAshResult();   
    setUpPieCharts();
  }
 
  protected AshData[] prune(AshData[] ashData, int topCount) {
    // Keeps the first topCount entries, e.g. eight entries with topCount 5 give entries 0 to 4; a
    // null or shorter array is returned as given.
    if (ashData != null && ashData.length > topCount) {
      AshData[] topAshData = new AshData[topCount];
      for (int i=0; i<topCount; i++) {
        topAshData[i] = ashData[i];
      }
      return topAshData;
    }
    return ashData;
  }
  
  protected void setUpPieCharts() {
    // With a result, its data object is cast to RacAshProcessedData for setPieChart; without one
    // the pie is reset.
    if (m_ashMetricResult != null) {
      RacAshProcessedData procData = (RacAshProcessedData)m_ashMetricResult.getDataObject();
      setPieChart(procData);
    }
    else {
      resetPieChart();
    }
  }
  
  public void setService(String service) {
    m_service = service;
  } // end setService()
  
  public String getService() {
    return m_service;
  } // end getService()
  
  public void setModule(String module) {
    m_module = module;
  } // end setModule()
  
  public String getModule() {
    return m_module;
  } // end getModule()
  
  public void setAction(String action) {
    m_action = action;
  } // end setAction()
  
  public String getAction() {
    return m_action;
  } // end getAction()
  
  public void setClient(String client) {
    m_client = client;
  } // end setClient();
  
  public String getClient() {
    return m_client;
  } // end getClient()
  
  public void setPageKey(String pageKey) {
    m_pageKey = pageKey;
  } // end setPagekey()
  
  public String getPageKey() {
    return m_pageKey;
  } // end getPageKey()
  
  public void setPageNum(String pageNum) {
    m_pageNum = pageNum;
  } // end setPageNum()
  
  public String getPageNum() {
    return m_pageNum;
  } // end getPageNum()
  
  public boolean getIsNotHistorical() {
    // Only the refresh choice "HIST_CUST" counts as historical; any other value, null included,
    // returns true.
    String refChoice = getRefreshChoice();
    if("HIST_CUST".equals(refChoice)) {
      return false;
    } // end if historical
    else {
      return true;
    }
  } // end getIsNotHistorical()

  //////////////////////////////////////////////////////////////////
  // protected fields
  //////////////////////////////////////////////////////////////////
  protected String m_service;
  protected String m_module;
  protected String m_action;
  protected String m_client;
  protected String m_pageKey;
  protected String m_pageNum;
  protected int m_count;
  protected boolean m_isPieInit = false;
  
  protected MetricResult m_ashMetricResult = null;
  
  protected RacConsumerStatistics m_racStatDS = null; // rac stat data source
}
