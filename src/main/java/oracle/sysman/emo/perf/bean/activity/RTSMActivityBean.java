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
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.AshModuleCtx;

/**
 * Bean used to retrieve and pass data to the Activity drilldown classes.
 *
 * This class is used for the Service Management Activity drilldown page.
 */
public class RTSMActivityBean extends MultiTabActivityBean implements SMActivityDetails {

  private String       m_module;

  private String       m_service;
  private long         m_serviceHash;

  /**
   * Built lazily by getAshCtx from the service hash and module. Those values must be set before
   * the first call, because later changes are not seen.
   */
  AshModuleCtx m_ashCtx;

  /** 
   * New bean for service management details about an activity.
  */
  public RTSMActivityBean() {
    super();
  }

  /**
   * Performs the unpacking of the passed in AshProcessedData and passes
   * the data to the xyTables for display.  Without a result the
   * dimensions are reset.
   *
   * @param metricResult    MetricResult containing AshProcessedData details.
   */
  protected void setupDetailsTable(MetricResult metricResult) {
    // With a result, session, SQL, file and object data are always filled. Action, client and
    // PL/SQL tables are created first so they exist even when the checks below skip them.
    if (metricResult != null) {
      AshProcessedData procData = (AshProcessedData) metricResult.getDataObject();
      _setSessionDimension(procData);
      _setSqlDimension(procData);
      _setFileDimension(procData);
      _setObjDimension(procData);
      // The init calls are repeated in both branches so these tables are never null when the page
      // reads them.
      _initActionDimension();
      _initClientDimension();
      _initPlsqlDimension();

      // Action and client data are only filled when server manageability is available. Otherwise
      // the tables stay created but empty.
      if (getIsSvrMan()) {// Show action and client
        _setActionDimension(procData);
        _setClientDimension(procData);
      }

      // PL/SQL data is only filled for targets at 10gR2 or higher.
      if (getIsVersion10gR2orHigher()) {
        _setPlsqlDimension(procData);
      }
    } else { // No result
      // With no result every dimension is reset instead of filled, and the same conditions decide
      // which optional ones are touched.
      _resetSessionDimension();
      _resetSqlDimension();
      _resetFileDimension();
      _resetObjDimension();
      _initActionDimension();
      _initClientDimension();
      _initPlsqlDimension();

      if (getIsSvrMan()) {// Show action and client
        _resetActionDimension();
        _resetClientDimension();
      }

      if (getIsVersion10gR2orHigher()) {
        _resetPlsqlDimension();
      }
    }
  }

  /**
   * Construction is guarded by a flag, so repeated calls keep the existing table. Every table here
   * is limited to _DETAIL_TOP_COUNT rows.
   */
  protected void _initSqlDimension() {
    if (!m_isSqlInit) {
      m_sqlTable = new MultiTabActivitySqlTable(this,
                                                _DETAIL_TOP_COUNT);
      m_isSqlInit = true;
    }
  }

  /**
   * Called to unpack any SQL data from the DimensionData and pass it to the
   * SqlTable for display.
   *
   * @param sqlData     DimensionData containing the data.
   */
  protected void _setSqlTable(DimensionData sqlData) {
    // This page has no wait class, so every table reads its data as level 0 with 0.
    m_sqlTable.setData(sqlData.getLevelData(0,
                                              0));
  }

  protected void _initSessionDimension() {
    if (!m_isSessionInit) {
      m_sessionTable = new MultiTabActivitySessionTable(this,
                                                        _DETAIL_TOP_COUNT);
      m_isSessionInit = true;
    }
  }

  /**
   * Called to unpack any Session data from the DimensionData and pass it to the
   * SessionTable for display.
   *
   * @param sessData     DimensionData containing the data.
   */
  protected void _setSessionTable(DimensionData sessData) {
    m_sessionTable.setData(sessData.getLevelData(0,
                                                   0));
  }

  protected void _initPlsqlDimension() {
    // Here the guard is a null check rather than an init flag, so assigning null to the field
    // causes the table to be rebuilt on the next call.
    if (m_plsqlTable == null) {
      m_plsqlTable = new MultiTabActivityPlsqlTable(this, _DETAIL_TOP_COUNT);
    }

  }

  /**
   * Called to unpack any PL/SQL data from the DimensionData and pass it to the
   * PlsqlTable for display.
   *
   * @param plsqlData     DimensionData containing the data.
   */
  protected void _setPlsqlTable(DimensionData plsqlData) {
    m_plsqlTable.setData(plsqlData.getLevelData(0,
                                                               0));
  }

  protected void _initObjDimension() {
    // The pie is created together with its table so that both are passed the same chart instance.
    if (m_objTable == null ) {
      m_objPie = new WaitDetailsObjPie(this);
      m_objTable = new MultiTabActivityObjTable(this, m_objPie, _DETAIL_TOP_COUNT);
    }
  }
 
  /**
   * Called to unpack any Obj data from the DimensionData and pass it to the
   * ObjTable for display.
   *
   * @param objData     DimensionData containing the data.
   */
  protected void _setObjTable(DimensionData objData) {
    m_objTable.setData(objData.getLevelData(0,
                                          0));
  }

  /**
   * The file bar chart is created together with the file table, which takes the same bar.
   */
  protected void _initFileDimension() {
    if (m_fileTable == null) {
      m_fileBar = new WaitDetailsFileBar(this);
      m_fileTable = new MultiTabActivityFileTable(this, m_fileBar, _DETAIL_TOP_COUNT);
    }
  }

  /**
   * Called to unpack any File data from the DimensionData and pass it to the
   * FileTable for display.
   *
   * @param fileData     DimensionData containing the data.
   */
  protected void _setFileTable(DimensionData fileData) {
    m_fileTable.setData(fileData.getLevelData(0,
                                                0));
  }


  /**
   * Service data is not shown on this page.
   *
   * @param smaData     DimensionData containing the data.
   */
  protected void _setServiceTable(DimensionData smaData) {
  }

  /**
   * Module data is not shown on this page.
   *
   * @param smaData     DimensionData containing the data.
   */
  protected void _setModuleTable(DimensionData smaData) {
  }

  protected void _initActionDimension() {
    if (m_actionTable == null) {
      m_actionTable = new MultiTabActivityActionTable(this, _DETAIL_TOP_COUNT);
    }
  }

  /**
   * Called to unpack any Action data from the DimensionData and pass it to the
   * ActionTable for display.
   *
   * @param smaData     DimensionData containing the data.
   */
  protected void _setActionTable(DimensionData smaData) {
    m_actionTable.setData(smaData.getLevelData(0, 0));
  }

  protected void _initClientDimension() {
    if (m_clientTable == null) {
      m_clientTable = new MultiTabActivityClientTable(this, _DETAIL_TOP_COUNT);
    }
  }

  /**
   * Called to unpack any Client data from the DimensionData and pass it to the
   * ClientTable for display.
   *
   * @param clientData     DimensionData containing the data.
   */
  protected void _setClientTable(DimensionData clientData) {
    m_clientTable.setData(clientData.getLevelData(0, 0));
  }


  /**
   * Sets the module name
   *
   * @param module  The module name.
   */
  public void setModule(String module) {
    m_module = module;
  }

  /**
   * Returns the module name
   *
   * @return   String representation of the module name.
  */
  public String getModule() {
    return m_module;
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
   * Returns the AshModuleCtx object, created on first use.
   *
   * @return   AshModuleCtx AshModuleCtx object
  */
  public AshCtx getAshCtx() {
    // The service hash and module are captured on first use. Later setModule or setServiceHash
    // calls do not affect an existing context.
    if (m_ashCtx == null) {
      m_ashCtx = new AshModuleCtx(m_serviceHash, m_module);
    }
    return m_ashCtx;
  }
  
  public AshHistCtx getHistAshCtx() throws SQLException{
    // This bean is real-time only, so no historical context is provided.
    return null;
  }
  
  public String getHeader()
  {
      return "";
  }

  protected String getChartName()
  {
      // The chart name is fixed and does not depend on a wait class.
      return "SMDetails.rt.waitEventAreaChart";
  }
}
