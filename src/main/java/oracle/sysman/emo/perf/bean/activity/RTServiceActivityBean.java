package oracle.sysman.emo.perf.bean.activity;

import java.sql.SQLException;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityActionTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityClientTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityFileTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityObjTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivityPlsqlTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivitySessionTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivitySqlTable;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsFileBar;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsObjPie;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.AshServiceCtx;

/** 
  * Bean used to retrieve and pass data to the Activity drilldown classes.
  *
  * This class is used for the Service drilldown page for real-time.
 */
public class RTServiceActivityBean extends MultiTabClassActivityBean implements ServiceActivityDetails {

  private String       m_service;
  private long         m_serviceHash;

  /**
   * Built lazily by getAshCtx from the service hash. Later calls to setServiceHash do not change
   * an existing context.
   */
  AshServiceCtx m_ashCtx;
  /** 
   * New bean for service  details about an activity.
  */
  public RTServiceActivityBean() {
    super();
  }

  protected void setupDetailsTable(MetricResult metricResult) {
    // Object, file, module, action, client and PL/SQL tables are always created. Only the checks
    // below decide whether they are filled.
    if (metricResult != null) { // We got one so prepare the details bean
      AshProcessedData procData = (AshProcessedData) metricResult.getDataObject();
        _setSessionDimension(procData);
        _setSqlDimension(procData);
        // Creating these tables before the conditional setters means they are never null, even
        // when their data is skipped.
        _initObjDimension();
        _initFileDimension();
        _initModuleDimension();
        _initActionDimension();
        _initClientDimension();
        _initPlsqlDimension();
        
        // File and object data are filled under the droplist rule: User I/O, Overview or server
        // manageability.
        if (getShowDroplist()) { // File and object data for User I/O, Overview or server manageability
          _setFileDimension(procData);
          _setObjDimension(procData);
        }

        if (getIsSvrMan()) {// Show module, action and client
          _setModuleDimension(procData);
          _setActionDimension(procData);
          _setClientDimension(procData);
        }
    
      if (getIsVersion10gR2orHigher()) {
        _setPlsqlDimension(procData);
      }
    } else { // No result
      _resetSessionDimension();
      _resetSqlDimension();
      _initObjDimension();
      _initFileDimension();
      _initModuleDimension();
      _initActionDimension();
      _initClientDimension();
      _initPlsqlDimension();
      // On an empty result, file and object are reset under the same droplist rule used when data
      // is present.
      if (getShowDroplist()) { 
        _resetFileDimension();
        _resetObjDimension();
      }
      if (getIsSvrMan()) {// Show module, action and client
        _resetModuleDimension();
        _resetActionDimension();
        _resetClientDimension();
      }
      if (getIsVersion10gR2orHigher()) {
        _resetPlsqlDimension();
      }
    }
  }

  /**
   * These tables are built without a row limit, unlike the service management bean, which passes
   * _DETAIL_TOP_COUNT.
   */
  protected void _initSqlDimension() {
    if (!m_isSqlInit) {
      m_sqlTable = new MultiTabActivitySqlTable(this);
      m_isSqlInit = true;
    }
  }

  protected void _initSessionDimension() {
    if (!m_isSessionInit) {
      m_sessionTable = new MultiTabActivitySessionTable(this);
      m_isSessionInit = true;
    }
  }

  protected void _initPlsqlDimension() {
    if (m_plsqlTable == null) {
      m_plsqlTable = new MultiTabActivityPlsqlTable(this);
    }

  }

  protected void _initObjDimension() {
    if (m_objTable == null) {
      m_objPie = new WaitDetailsObjPie(this);
      m_objTable = new MultiTabActivityObjTable(this, m_objPie);
    }
  }

  protected void _initFileDimension() {
    if (m_fileTable == null) {
      m_fileBar = new WaitDetailsFileBar(this);
      m_fileTable = new MultiTabActivityFileTable(this, m_fileBar);
    }
  }

 protected void _initActionDimension() {
   if (m_actionTable == null) {
     m_actionTable = new MultiTabActivityActionTable(this);
   }
 }

 protected void _initClientDimension() {
   if (m_clientTable == null) {
     m_clientTable = new MultiTabActivityClientTable(this);
   }
 }

  /**
   * Sets the service name
   *
   * @param service  The service name.
   */
  public void setService(String service) {
    m_service = service;
  }

  /**
   * Returns the service name
   *
   * @return   String representation of the service name.
  */
  public String getService() {
    return m_service; 
  }

  /**
   * Sets the service hash
   *
   * @param serviceHash  The service hash.
   */
  public void setServiceHash(long serviceHash) {
    m_serviceHash = serviceHash;
  }

  /**
   * Returns the service hash
   *
   * @return   long representation of the service hash.
  */
  public long getServiceHash() {
    return m_serviceHash; 
  }
  /**
   * Returns the AshServiceCtx object, created on first use.
   *
   * @return   AshServiceCtx AshServiceCtx object
  */
  public AshCtx getAshCtx() {
    // The context is created once from the service hash and then reused.
    if (m_ashCtx == null) {
      m_ashCtx = new AshServiceCtx(m_serviceHash);
    }
    return m_ashCtx;
  }

  
  public AshHistCtx getHistAshCtx() throws SQLException{
    return null;
  }
  
  public String getHeader()
  {
      return "";
  }

  protected String getChartName()
  {
      // m_waitKey is null until setWaitClass runs, and the name then ends in "null". Set the wait
      // class before asking for the chart name.
      return "serviceDetails.rt.waitEventAreaChart" + m_waitKey;
  }
}
