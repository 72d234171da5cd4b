/*
 * Supplies the shared state and tab plumbing for historical activity-detail pages that split a
 * chosen slider window into top SQL, session, object, file, service, module, action, client and
 * PL/SQL tables. The constructor creates the area chart, and init then configures it. init also
 * needs m_sqlTable and m_sessionTable to exist already, so a subclass constructor must create them
 * first. updateSlider moves the detail window and, when a wait class is set, re-sums sample count
 * and wait time over it. Each final _setXxxDimension wrapper checks a version or getIsSvrMan
 * condition, then calls an abstract _setXxxTable that fills that table for m_detailInterval.
 */
package oracle.sysman.emo.perf.bean.activity;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.model.OraActionable;
import oracle.sysman.emo.model.OraResource;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.activity.chart.AshHistChartUpdater;
import oracle.sysman.emo.perf.bean.activity.table.BaseActivityDetailsTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityActionTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityClientTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityFileTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityModuleTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityObjTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityPlsqlTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityServiceTable;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityTable;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.impl.OraWaitMeasurables;

/**
 * Abstract base class for Wait_class details, SM details UI beans.
 */
public abstract class HistMultiTabActivityBean extends BaseHistActivityBean implements MultiTabActivityDetails
{    
   public static final String _LOG_CATEGORY = "em.database.HistoricalWaitDetails";
   static final String _SESSION_TAB = "session";   
   /**
    * Set to -1 by init, so -1 means no slider update has run yet with a wait class present;
    * updateSlider then replaces it with the summed wait count.
    */
   protected long                        m_samples;
   /**
    * Summed wait time for the detail interval, filled by updateSlider alongside m_samples; init
    * does not reset it.
    */
   protected long                        m_waitTime;

   // number of top sqls/sessions/objects/files etc to show below wait event stacked bar chart
   protected static final int _DETAIL_TOP_COUNT =
         ConfigManager.getInstance().getIntProperty("oracle.sysman.db.ashPurgeSize",10);
      
   // Table column default values
   static final String _DEFAULT_MISSING_HEADERVALUE = "";
   static final String _DEFAULT_MISSING_KEYVALUE = "---";
   public static final String _DEFAULT_MISSING_COLUMNVALUE = "---";
   static final String _DEFAULT_MISSING_VALUE       = "---";
   
   // Tab name
   protected String m_tabName = null;   
   /**
    * Holds a resource key rather than display text: getSelectedAction translates it through DBMsg,
    * while getActionEventName returns the raw key.
    */
   protected String m_selectedAction;
   
   // Bean related
   protected HistMultiTabActivityTable       m_sqlTable;    
   /**
    * None of these table fields is assigned in this class; each stays null unless a subclass
    * constructor creates it, and its getter then returns null.
    */
   protected HistMultiTabActivityTable       m_sessionTable;
   protected HistMultiTabActivityFileTable   m_fileTable;
   protected HistMultiTabActivityObjTable    m_objTable;
   protected HistMultiTabActivityModuleTable m_moduleTable;
   protected HistMultiTabActivityActionTable m_actionTable;
   protected HistMultiTabActivityClientTable m_clientTable;
   protected HistMultiTabActivityPlsqlTable  m_plsqlTable;
   protected HistMultiTabActivityServiceTable  m_serviceTable;
   /**
    * When non-null, updateSlider uses it to total counts and time for the detail interval;
    * subclasses decide how it is set.
    */
   protected OraWaitClass                    m_waitClass;
   /**
    * Built lazily and cached by subclass getOraActCtx implementations.
    */
   protected OraActCtx                       m_oraActCtx;                      
   /**
    * Cache for the historical ASH context; subclasses create it on first use and reuse it
    * afterwards.
    */
   protected AshHistCtx                      m_histCtx;
   /**
    * Subclasses compare this by reference with getTimeInterval() to decide whether previously
    * fetched chart data can be reused.
    */
   protected TimeInterval                    m_lastTimeInterval;                  
   
   protected static final Measurable         _DETAIL_METRIC_SESSION                  = OraWaitMeasurables.ASH_WAIT_SESSION_FREQ;
   protected static final Measurable         _DETAIL_METRIC_SQL                      = OraWaitMeasurables.ASH_WAIT_SQL_FREQ;
   protected static final Measurable         _DETAIL_METRIC_FILE                     = OraWaitMeasurables.ASH_WAIT_FILE_FREQ;
   protected static final Measurable         _DETAIL_METRIC_OBJECT                   = OraWaitMeasurables.ASH_WAIT_OBJECT_FREQ;
   protected static final Measurable         _DETAIL_METRIC_SERVICE                  = OraWaitMeasurables.ASH_WAIT_SERVICE_FREQ;

   /**
    * Default constructor.    
    */
   public HistMultiTabActivityBean() {
     super();
     // A subclass constructor may replace this chart after super() returns, and init then
     // configures whichever chart is in place.
     m_waitAreaChart = new ActivityDetailsAreaChart(this);
   }
   
   /**
    * super.init must run first because the chart and table setup below rely on the
    * connection-backed base state; m_sqlTable and m_sessionTable must already be non-null or this
    * throws NullPointerException.
    */
   public void init(EMConnection connection) throws SQLException
   {
     super.init(connection);
     m_waitAreaChart.getWaitAreaChart().setHideMaxLevel(false);
       m_samples =-1;     
      m_waitAreaChart.setChartUpdater(new AshHistChartUpdater());
      // Set the time interval defaults
       m_waitAreaChart.setDetailWindowMilli( 30 * 60 * 1000 );
       
      // The detail window set just above is 30 * 60 * 1000 = 1,800,000 ms, which matches the fixed
      // value of getDetailIntervalLength.
      m_waitAreaChart.setDisplayActivityPct(false);
      // Tells each table which kind of actionable its rows hold, so rows are treated as SQL or
      // session entries.
      m_sqlTable.setActionableType(OraTypeId.SQL);
      m_sessionTable.setActionableType(OraTypeId.SESSION);
   }
   
   abstract public Vector getActivityChartMetric(ServletContext servletContext, HttpServletRequest request) throws Exception;
   
   /**
    * Indicates whether the File tab should be shown
    */
   public boolean getShowTopFiles() { return true;  }  

   /**
    * Indicates whether the OBJ tab should be shown
    */   
   public boolean getShowTopObj() { return m_isSvrMan; }  

   /**
    * Indicates whether the droplist should be shown
    */   
   public boolean getShowDroplist() { return true;  }  

   /**
    * Indicates whether the Plsql tab should be shown
    */
   public boolean getIsVersion10gR2orHigher() {return getConnection().isVersionEqualOrHigher("10.2.0.2"); }
     
    /**
     * Widens the detail interval to the bounding snapshot interval, then maps its start and end
     * times to snapshot ids, returned as {startId, endId}. The result is null when there is no
     * detail interval, when the bounding lookup throws or returns null, or when either id lookup
     * throws. Exceptions are swallowed, so callers only see null.
     */
    public long[] getSnapIdsForDetailInterval() {
        long[] ids = null;
        Interval interval = getDetailInterval();
        if (interval != null) {
            Interval snapInterval = null;
            try {
                snapInterval = m_oraInstance.getBoundingInterval(interval);
            } catch (Exception e) {
                snapInterval = null;
            }
          
            if (snapInterval != null) {
                ids = new long[2];
                try {
                    ids[0] =
                            m_oraInstance.getSnapIdForTimestamp(snapInterval.getStartTime());
                    ids[1] = m_oraInstance.getSnapIdForTimestamp(snapInterval.getEndTime());
                } catch (Exception e) {
                  ids = null;
                }
            }
        }
    
        return ids;
    }
   
   /**
    * Only stores the interval; unlike updateSlider, it leaves m_samples and m_waitTime as they
    * were.
    */
   public void setDetailInterval(Interval detailInterval) {

      m_detailInterval = detailInterval;
       
   }
   
   public long getDetailSampleCount() { return m_samples; }
   public long getDetailWaitTime() { return m_waitTime; }   

   /**
    * The totals are cast to long, so fractional sums are truncated; with no wait class they keep
    * their previous values.
    */
   public void updateSlider(Long leftEdge, Long rightEdge) throws Exception
   {
      super.updateSlider(leftEdge,rightEdge);
      if ( m_waitClass != null )
      {
          m_samples = (long)m_waitClass.getActionableWaitCount(m_detailInterval).getSum();
          m_waitTime = (long)m_waitClass.getActionableWaitTime(m_detailInterval).getSum();
      }
   }

   /**
    * Indicates whether an OraActionable has a valid actionable id in case the query failed to decode 
    * the id to a valid SQL
    * @param actionable
    * @return
    */
   static public boolean isValidActionable(OraActionable actionable) {
       // Valid only when the key array is non-null, has at least one element, and its first
       // element is neither null nor empty. For example, a key of {""} gives false and {"abc"}
       // gives true. A null actionable throws NullPointerException.
       boolean valid  = false;
       
       String [] waiterKey = actionable.getKey();
       if (waiterKey != null && waiterKey.length > 0)
       {
          String id = waiterKey[0];
          valid = (id != null && !"".equals(id));
       }
       return  valid;
   }

   /**
    * Resources are always considered valid.
    * @param actionable
    * @return
    */
   static public boolean isValidResource(OraResource actionable) {
       return true;
   }   
    
       
  // Fine tuning details
    protected final void _setSqlDimension() { _setSqlTable(); }
    /**
     * Each abstract table filler below is called only through its final dimension wrapper, which
     * applies the tab's guard first.
     */
    protected abstract void _setSqlTable();
    protected final void _setSessionDimension(){ _setSessionTable(); }
    protected abstract void _setSessionTable(); 
    protected final void _setPlsqlDimension(){ 
    if(!getIsVersion10gR2orHigher())
    {
        return;
    }
    _setPlsqlTable(); 
    }
    protected abstract void _setPlsqlTable();    
    /**
     * Uses getShowTopObj, which subclasses may override, so the guard follows whatever object-tab
     * visibility rule the concrete bean applies.
     */
    protected final void _setObjDimension()    { 
    if (!getShowTopObj()){
        return;
    }
    _setObjTable();
    }    
   protected abstract void _setObjTable();            
   protected final void _setFileDimension(){ _setFileTable(); }
   protected abstract void _setFileTable();         
   /**
    * Service, module, action and client tables are filled only when getIsSvrMan is true; otherwise
    * they keep their previous rows.
    */
   protected final void _setServiceDimension(){
      if(!getIsSvrMan())
      {
          return;
      }
    _setServiceTable(); 
   }
   
   protected abstract void _setServiceTable();    
   protected final void _setModuleDimension(){ 
      if(!getIsSvrMan())
      {
          return;
      }
    _setModuleTable(); 
   }

   protected abstract void _setModuleTable();    
   protected final void _setActionDimension(){ 
   
      if(!getIsSvrMan())
      {
          return;
      }
    _setActionTable(); 
   }
   
   protected abstract void _setActionTable();    
   protected final void _setClientDimension(){ 
      if(!getIsSvrMan())
      {
          return;
      }
    _setClientTable(); 
   }
   
   protected abstract void _setClientTable();     
   
   /**
    * Uses the slider's left edge when one is set; otherwise it uses 1,800,000 ms (30 minutes)
    * before getDate(). For example, with getDate at 10:30 and no slider, the start is 10:00.
    */
   public long getDetailStartLong() {
      return null == getWaitAreaChart().getSliderLeft() ? 
          getDate().getTime() - 1800000L : 
          ((Long)getWaitAreaChart().getSliderLeft()).longValue();
   }   
   
   /**
    * Always 30 minutes, whatever the slider position.
    */
   public long getDetailIntervalLength() {
       return 1800000L;
   }

   public boolean getIsSvrMan()
   {
      return isSvrMan();
   }
   
   public abstract OraActCtx getOraActCtx() ;
   
   // Tab Methods
   public String getTabName()
   {
      // Never returns null; an unset tab name reads as an empty string.
      return this.m_tabName == null ? "" : m_tabName;
   }
   
   public void setTabName(String tabName) 
   {
      this.m_tabName = tabName;
   }
   
   public boolean isCpu()
   {
      return false;
   }     

   public boolean isOverview()
   {
      return false;
   }     

   public String getWaitClass()
   {
      return "";
   }     
   
   public void setSelectedAction(String selectedAction) 
   { 
      this.m_selectedAction = selectedAction;
   }

   public String getSelectedAction()
   {
      // ResourceBundle.getString throws NullPointerException if no action has been set, and
      // MissingResourceException if the key is not in the bundle for the locale.
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
      return rb.getString(m_selectedAction);
   }
      
   public String getActionEventName() { return m_selectedAction; }
   
   public BaseActivityDetailsTable getSqlTable()
   {
      return m_sqlTable;
   }

   public BaseActivityDetailsTable getSessionTable()
   {
      return m_sessionTable;
   }

   public BaseActivityDetailsTable getPlsqlTable()
   {
      return m_plsqlTable;
   }

   public BaseActivityDetailsTable getObjTable()
   {
      return m_objTable;
   }

   public BaseActivityDetailsTable getFileTable()
   {
      return m_fileTable;
   }
   
   public BaseActivityDetailsTable getServiceTable()
   {
      return m_serviceTable;
   }   

   public BaseActivityDetailsTable getModuleTable()
   {
      return m_moduleTable;
   }

   public BaseActivityDetailsTable getActionTable()
   {
      return m_actionTable;
   }

   public BaseActivityDetailsTable getClientTable()
   {
      return m_clientTable;
   }
}
