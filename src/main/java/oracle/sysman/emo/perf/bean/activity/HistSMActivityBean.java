/*
 * Shows historical activity detail for one service and module pair. The constructor builds every
 * table except service and module, and the matching _setServiceTable and _setModuleTable do
 * nothing. init installs an OraWaitClass named "overview", so every per-class table query runs
 * against it, as do updateSlider's totals. setupDetailsTable fills the tabs in a fixed order,
 * gated by the droplist, getIsSvrMan and version checks. The ASH and action contexts are built
 * from m_serviceHash and m_module on first use and then cached, so those setters must run before
 * either context is requested.
 */
package oracle.sysman.emo.perf.bean.activity;

import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.model.OraActSMCtx;
import oracle.sysman.emo.model.OraAction;
import oracle.sysman.emo.model.OraActionable;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraClient;
import oracle.sysman.emo.model.OraFile;
import oracle.sysman.emo.model.OraPlsql;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.model.OraSegment;
import oracle.sysman.emo.model.OraSession;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityActionTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityClientTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityFileTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityObjTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityPlsqlTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityTable;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.hist.AshHistSMCtx;

public class HistSMActivityBean extends HistMultiTabActivityBean implements SMActivityDetails
{       
    private String m_module;
    private String m_service;
    private long m_serviceHash;
   /**
    * Default constructor.    
    */
   public HistSMActivityBean() {
     super();
    // No service or module table is created, so getServiceTable and getModuleTable return null for
    // this bean.
    m_sqlTable = new HistMultiTabActivityTable(this,_DETAIL_TOP_COUNT);    
    m_sessionTable = new HistMultiTabActivityTable(this,_DETAIL_TOP_COUNT);
    m_fileTable = new HistMultiTabActivityFileTable(this,_DETAIL_TOP_COUNT);
    m_objTable = new HistMultiTabActivityObjTable(this,_DETAIL_TOP_COUNT);
    m_actionTable = new HistMultiTabActivityActionTable(this,_DETAIL_TOP_COUNT);
    m_clientTable = new HistMultiTabActivityClientTable(this,_DETAIL_TOP_COUNT);
    m_plsqlTable = new HistMultiTabActivityPlsqlTable(this,_DETAIL_TOP_COUNT);
   }

    public void init(EMConnection connection) throws SQLException
    { 
      super.init(connection);
      // Runs after super.init, so it replaces any wait class set earlier. Since m_waitClass is
      // then non-null, updateSlider always refreshes m_samples and m_waitTime.
      m_waitClass = new OraWaitClass(m_oraInstance,"overview");
    }

   /**
    * Always queries by wait class, whatever the result of isOverview. An exception is printed; the
    * table's rows are cleared before the query, so a failure leaves the table empty rather than stale.
    */
   private void _setTable(HistMultiTabActivityTable table,Class clazz)
   {
      try
      {
          table.setActionableWaits(new OraActionableWait[0]);
          table.setInterval(m_detailInterval);
          table.setActionableWaits(OraActionable.getActionableWaits(m_oraInstance, 
                                                             clazz, 
                                                             m_waitClass,
                                                             m_detailInterval, 
                                                             getOraActCtx()));      
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }    
   }
   
   protected void _setSqlTable()    {  _setTable(m_sqlTable,OraSQL.class);  }
   protected void _setSessionTable(){  _setTable(m_sessionTable,OraSession.class);   }
   protected void _setObjTable()    {  _setTable(m_objTable,OraSegment.class);   }
   protected void _setFileTable()   {  _setTable(m_fileTable,OraFile.class);   }   
   protected void _setActionTable() {  _setTable(m_actionTable,OraAction.class);   }
   protected void _setClientTable() { _setTable(m_clientTable,OraClient.class);  }
   protected void _setPlsqlTable()  { _setTable(m_plsqlTable,OraPlsql.class);   }
   protected void _setModuleTable()  { }
   protected void _setServiceTable(){ }
    
    protected void setupDetailsTable(Vector metricHist){    
      _setSessionDimension();
      _setSqlDimension();
      if(getShowDroplist()) {
          _setFileDimension();        
          _setObjDimension();
          
      }
     
      if(getIsSvrMan()) {
         _setActionDimension();        
         _setClientDimension();        
      }
      if(getIsVersion10gR2orHigher())
      {
          _setPlsqlDimension();
      }
    }
    
    public void setModule(String module){
        m_module = module;
    }
    public String getModule()  {
        return m_module;
    }
    public void setService(String serviceName){
        m_service = serviceName;        
    }        
    public String getService(){
        return m_service;
    }
      public void setServiceHash(long serviceHash){
          m_serviceHash = serviceHash;
      }        
      public long getServiceHash(){
          return  m_serviceHash;
      }

  /**
   * Created only on the first call; later changes to m_serviceHash or m_module do not reach the
   * cached context. The dbId taken from the connection here is overwritten by
   * getActivityChartMetric with the instance's dbId.
   */
  public AshHistCtx getHistAshCtx() throws SQLException{
    if(m_histCtx == null){
        EMConnection conn = getConnection();
        long dbId = conn.getDBID();
        int instanceNumber =  conn.getInstanceNumber();

        m_histCtx = new AshHistSMCtx(dbId,instanceNumber,m_serviceHash,m_module);
    }
    return m_histCtx;
  } 
  public Vector getActivityChartMetric(ServletContext servletContext, HttpServletRequest request) throws Exception {
    
     // This is a reference comparison: cached data is reused only when getTimeInterval returns the
     // very same object, so an equal but new interval triggers a fresh fetch.
     if(m_lastTimeInterval == getTimeInterval()){
         return m_metricHist;
     }
     EMConnection conn = getConnection();
     long dbId = getInstance().getDbId();
     AshHistCtx histAshCtx = getHistAshCtx();
     histAshCtx.setDbId(dbId);
     int instanceNumber =  conn.getInstanceNumber();
    
      HistoricalDataService ds = getInstance().getHistoricalDataService();
      // Fetches the "ASH_HIST_ACTIVITY" series for this service/module context over the full page
      // time interval, not just the detail window.
      m_metricHist = (Vector)ds.getData("ASH_HIST_ACTIVITY",
                                         this.getHistAshCtx(),
                                         dbId,
                                         instanceNumber,
                                        getTimeInterval().getInterval());
     
      // Recorded only after a successful fetch; if getData throws, the next call fetches again.
      m_lastTimeInterval = getTimeInterval();
 
      return m_metricHist;
  }          

  protected String getChartName() {
      return "SMDetails.hist.waitEventAreaChart";
  } 
  
  public OraActCtx getOraActCtx() {
      // Built once from the service hash and module current at first use, then reused.
      if(m_oraActCtx == null) {
          m_oraActCtx = new OraActSMCtx(m_serviceHash, m_module);
      }
      return m_oraActCtx;
  } 
    
    
}
