/*
 * Specializes the historical multi-tab bean for one wait class or for the "Overview" pseudo-class.
 * The class name is stored first and resolved to an OraWaitClass once m_oraInstance exists, either
 * in setWaitClass or lazily in getWaitClass. Each table filler clears its rows, then runs the
 * overview query when isOverview is true and otherwise the per-wait-class query. Object and file
 * tables get data only for "User I/O" or Overview, and the tab-visibility getters use the same
 * tests.
 */
package oracle.sysman.emo.perf.bean.activity;

import oracle.sysman.emo.model.OraAction;
import oracle.sysman.emo.model.OraActionable;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraClient;
import oracle.sysman.emo.model.OraFile;
import oracle.sysman.emo.model.OraModule;
import oracle.sysman.emo.model.OraPlsql;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.model.OraSegment;
import oracle.sysman.emo.model.OraService;
import oracle.sysman.emo.model.OraSession;
import oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsClassAreaChart;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityTable;

public abstract class HistMultiTabClassActivityBean extends HistMultiTabActivityBean implements MultiTabClassActivityDetails
{           
   /**
    * Kept even when the lookup finds no wait class, so getWaitClass can fall back to this raw
    * name.
    */
   protected String m_waitClassName;   
   
   /**
    * Default constructor.    
    */
   public HistMultiTabClassActivityBean() {
     super();
     // Replaces the chart created by the superclass constructor; setWaitClass casts
     // m_waitAreaChart to this type, so the replacement is required.
     m_waitAreaChart = new ActivityDetailsClassAreaChart(this);
   }        
      
   private void _initWaitClass(String waitClassName)
   {
      // The name is recorded only when the lookup succeeds; a failed lookup leaves m_waitClass
      // null.
      m_waitClass = m_oraInstance.getWaitClass(waitClassName);
      if ( m_waitClass != null )
         m_waitClassName = waitClassName;
   }
   
   /**
    * While the class is unresolved and an instance exists, every call retries the lookup; until it
    * succeeds, the stored name is returned instead of the resolved name.
    */
   public String getWaitClass() 
   { 
      if ( m_waitClass == null )
         if ( null != m_oraInstance )
            _initWaitClass(m_waitClassName);
       return m_waitClass == null ? m_waitClassName : m_waitClass.getName();  
   }
   
   /**
    * Without an instance, only the name is stored and resolution waits for getWaitClass. In both
    * branches the chart receives the name.
    */
   public void setWaitClass(String wc) 
   { 
      if ( m_oraInstance == null )
         m_waitClassName = wc;
      else 
      {
         m_waitClassName = wc;
         _initWaitClass(wc);
      }
      
      ((ActivityDetailsClassAreaChart)m_waitAreaChart).setWaitClass(m_waitClassName);
   }
   
   public boolean getIsUserIOWaitClass()
   {
      // Compares against the resolved or fallback name from getWaitClass, so it can trigger a
      // wait-class lookup.
      return "User I/O".equals(getWaitClass());
   }   
   
   // override the UI
   public boolean getShowTopFiles() { return getIsUserIOWaitClass() || isOverview(); }  
   /**
    * The object tab also needs a database version of at least "10".
    */
   public boolean getShowTopObj() { return (getIsUserIOWaitClass() || isOverview()) && getConnection().isVersionEqualOrHigher("10"); }
   /**
    * The droplist shows on any version "10" or later, whatever the wait class.
    */
   public boolean getShowDroplist() { return  getIsUserIOWaitClass() || isOverview() ||  getConnection().isVersionEqualOrHigher("10"); }

   
   public boolean isCpu()
   {
      return "CPU Used".equals(getWaitClass());
   }     
   
   public boolean isOverview()
   {
      // Tests the stored name rather than the resolved class, so it works before any instance is
      // available.
      return "Overview".equals(m_waitClassName);
   }     

   /**
    * Runs the overview query, which takes no wait class, and marks the table as class-level while
    * isOverview holds.
    */
   private void _setTableOverview(HistMultiTabActivityTable table,Class clazz) throws Exception
   {
      table.setInterval(m_detailInterval);
      table.setClassLevel(isOverview());
      table.setActionableWaits(OraActionable.getActionableWaitsOverview(m_oraInstance, 
                                                         clazz, 
                                                         m_detailInterval, 
                                                         getOraActCtx()));
   }

   /**
    * Unlike the overview path, this leaves the table's class-level flag as it was.
    */
   private void _setTableWaits(HistMultiTabActivityTable table,Class clazz) throws Exception
   {
      table.setInterval(m_detailInterval);
      table.setActionableWaits(OraActionable.getActionableWaits(m_oraInstance, 
                                                         clazz, 
                                                         m_waitClass,
                                                         m_detailInterval, 
                                                         getOraActCtx()));
   }
   
   /**
    * Failures are only printed; the table's rows are cleared before the query, so a failure leaves
    * the table empty rather than stale.
    */
   private void _setTable(HistMultiTabActivityTable table,Class clazz)
   {
      try
      {
          table.setActionableWaits(new OraActionableWait[0]);
          if (isOverview())
             _setTableOverview(table,clazz);
          else
             _setTableWaits(table,clazz);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }    
   }
   
   protected void _setSqlTable()    { _setTable(m_sqlTable,OraSQL.class); }
   protected void _setSessionTable(){ _setTable(m_sessionTable,OraSession.class); }
   /**
    * Outside Overview, the object table is queried only for the "User I/O" class; any other class
    * gets an empty array with no query.
    */
   protected void _setObjTable()
   {
      try
      {      
         m_objTable.setActionableWaits(new OraActionableWait[0]);
         if(isOverview())
         {
            _setTableOverview(m_objTable,OraSegment.class);
         }
         else
         {
            m_objTable.setInterval(m_detailInterval);
            m_objTable.setActionableWaits(getIsUserIOWaitClass() ? OraActionable.getActionableWaits(m_oraInstance, 
                                                                                                OraSegment.class, 
                                                                                                m_waitClass, 
                                                                                                m_detailInterval, 
                                                                                                getOraActCtx()) : new OraActionableWait[0]);
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }
   /**
    * Follows the same rule as the object table: real file rows only for Overview or "User I/O".
    */
   protected void _setFileTable()
   {
      try
      {
         m_fileTable.setActionableWaits(new OraActionableWait[0]);
         if(isOverview())
         {
            _setTableOverview(m_fileTable,OraFile.class);
         }
         else
         {         
            m_fileTable.setInterval(m_detailInterval);
            m_fileTable.setActionableWaits(getIsUserIOWaitClass() ? OraActionable.getActionableWaits(m_oraInstance, 
                                                         OraFile.class, 
                                                         m_waitClass, 
                                                         m_detailInterval, 
                                                         getOraActCtx() ) : new OraActionableWait[0]);
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }
   protected void _setServiceTable()     { _setTable(m_serviceTable,OraService.class); }
   protected void _setModuleTable()      { _setTable(m_moduleTable,OraModule.class); }   
   protected void _setActionTable()      { _setTable(m_actionTable,OraAction.class); }   
   protected void _setClientTable()      { _setTable(m_clientTable,OraClient.class); }
   protected void _setPlsqlTable()       { _setTable(m_plsqlTable,OraPlsql.class);}
}
