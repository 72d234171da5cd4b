/*
 * Gathers Data Guard status and performance figures for a primary database and its standbys, and
 * turns them into values and labels for a page of charts. initSetup splits the configuration's
 * database list into standbys and DBLRA broker names. updateData then sizes the chart grid, builds
 * one ChartTarget per chart (a redo-rate chart for the primary, plus a lag chart and an apply-rate
 * chart for each standby) and calls getMetrics. getMetrics queries agent metrics through TMClient
 * and writes formatted values into the matching ChartTarget, which the indexed getters read back
 * in that same order. While a test runs, updateTestData derives transactions per second from a
 * counter read over a primary connection that is kept between refreshes.
 */
package oracle.sysman.db.dg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Results of the latest refresh are held in fields and in chartTargets, and every getter returns
 * whatever the most recent initSetup/updateData pair left there; before updateData has run,
 * chartTargets is null and the indexed getters fail.
 */
public class ChartMetrics extends ChartBean
{
   /**
    * Chart type ids; getChartTarget also uses them as its numeric type key, so 0, 1 and 2 there
    * mean REDO_RATE, APPLY_RATE and LAG_CHART.
    */
   public static final int REDO_RATE      = 0;
   public static final int APPLY_RATE     = 1;
   public static final int LAG_CHART      = 2;
   public static final int FOT_CHART      = 3;
   /**
    * 120 seconds: convertTime shows values above this in minutes instead of seconds.
    */
   public static final int MAX_UI_SECONDS = (60*2);


   /**
    * Opened on first use by updateTestData or getDisableSwitchLogButton and then reused on later
    * calls, so both share one primary connection.
    */
   EMConnection primaryConn = null;
      
   public int          curTestData          = 0;
   public int          prevTestData         = 0;
   public int          tps                   = 0;  // current transactions per second
   public int          numStandbys           = 0;
   public String       primaryRedoRate      = "";
   public String       configStatus         = "";
   public String       configStatusDest     = "";
   public String       lastUpdateTime       = "";
   private String      m_displayName;


   /**
    * Set by updateData: one row per standby and a fixed two columns (lag and apply rate).
    */
   int                 numRows          = 0;
   int                 numCols          = 0;
   int                 numMaxCharts     = 0;     // total number of charts to display
   /**
    * Rebuilt on each updateData call: index 0 is the primary redo chart, then a lag chart and an
    * apply chart for each standby, in standbyList order.
    */
   Vector              chartTargets;
   Vector              standbyList;        // list of all standbys (all types)
   /**
    * Broker names of DBLRA databases; getStatusData matches status row names against these.
    */
   List <String>        dblraList ;
   DBInfo              primaryDB;
   /**
    * Defaults only; updateData overwrites both before publishing them as request attributes.
    */
   int                 chartWidth  = 300;
   int                 chartHeight = 200;

/**
 * Holds one status entry with its numeric fields already rounded to whole-number strings, and maps
 * a chart type id to the matching field.
 */
private class LogStatusEntry
{
   public String name;
   public String type;
   public String pdl;
   public String fot;
   public String time;
   public String rate;
   public String lag;

   /**
    * pdl, fot, lag and rate go through setIntVal, so "12.6" is stored as "13" and a null or
    * non-numeric value becomes the no-data label; updateTime is kept as given.
    */
   public LogStatusEntry(String name, String type, String pdl, String fot, String lag, String updateTime,String rate)
   {
      this.name    = name;
      this.type    = type;
      this.pdl     = setIntVal(pdl);
      this.fot     = setIntVal(fot);
      this.lag     = setIntVal(lag);
      this.rate    = setIntVal(rate);
      this.time    = updateTime;
   }

   /**
    * Both rate chart types return the same rate field; PDL has no chart id here, and any id not
    * listed returns "N/A".
    */
   public String getMetricCol(int col)
   {
      switch (col)
      {
         case APPLY_RATE:
            return rate;

         case REDO_RATE:
            return rate;

         case LAG_CHART:
            return lag;

         case FOT_CHART:
            return fot;

         default:
            return "N/A";
      }
   }
}

   /**
    * Takes its page info from the config bean; setPageInfo can replace it later.
    */
   public ChartMetrics (ConfigBean configBean)
   {
      super(configBean);
      m_pageInfo = m_configBean.getPageInfo();
   }
   
   public void resetBeanInfo()
   {
   
   }

   // Get the overall config status
   public String getConfigStatus ()
   {
      return(configStatus);
   }


   public String getLastUpdateTime()
   {
      return(lastUpdateTime);
   }


   public String getPrimaryRedoRate()
   {
      return(primaryRedoRate);
   }
   
   public String getPrimaryName()
   {
   return(m_configInfo.getPrimary().getName());
   }


   public String getTransactionsPerSecond()
   {
      return(new Integer(tps).toString());
   }

   /**
    * The icon is chosen from the localized configStatus text that getStatusData set.
    */
   public String getConfigStatusIcon()
   {
      return(StandbyUtil.getStatusIcon(m_pageInfo, configStatus,m_configBean.getBundle()));
   }
    
   public String getConfigStatusDest()
   {
      return(configStatusDest);
   }

   public void setPageInfo(PageInfo pageInfo)
   {
      m_pageInfo = pageInfo;
   }

   /**
    * Indexed getters all read chartTargets, laid out as updateData built it: with two standbys,
    * index 0 is the primary redo chart, 1 and 2 are the first standby's lag and apply charts, and
    * 3 and 4 are the second's. An index outside the vector throws ArrayIndexOutOfBoundsException.
    */
   public String getCurrentMetric(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.metricValue ;
   }
   
   /**
    * The second value is filled only for the dg_lag column of two-column lag charts and for the
    * active apply rate on a physical standby's apply chart; otherwise it stays null.
    */
   public String getCurrentMetric2(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.metricValue2;
   }
   
   public String getCurrentMetricDisplay(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.curDisplayLabel ;
   }
   
   public String getCurrentMetricDisplay2(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.curDisplayLabel2;
   }

   public String getChartDesc(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.desc ;
   }

   public String getChartUnits(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.units ;
   }

   public String getChartTitles(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.title ;
   }

   public String getChartTargets(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.targetName ;
   }

   public String getChartTargetTypes(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.targetType;
   }


   public String getChartMetrics(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.metricID ;
   }

   public String getChartDestinations(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.destination ;
   }

   public String getChartDestinations2(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.destination2 ;
   }

   public String getChartDisplayLabels(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.displayLabel ;
   }

   public String getChartDisplayLabels2(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.displayLabel2 ;
   }


   public String getChartColumnNames(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.columnName ;
   }

   public String getChartColumnNames2(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.columnName2 ;
   }

   /**
    * True only when a second column name was given, which among the charts built here means a lag
    * chart for a standby that is not Far Sync.
    */
   public boolean isChartMultiColumn(int idx)
   {
       ChartTarget ct ;
       ct = (ChartTarget)chartTargets.elementAt(idx) ;
       return ct.isMC ;
   }

   // should we display the testing buttons on the page
   public boolean getShowTestButtons()
   {
      return(m_configBean.isTestRunning());
   }

   // get the Add Database link
   public String getAddStandbyLink()
   {
      HttpServletRequest request = m_pageInfo.getServletRequest();
      String url;
      m_DGBundle.getString("ADD_STBY_DB");

      String strURL = "/em/console/database/dataguard/create";
      // Appends the current request's target and type parameters to the fixed create path.
      url = ParamUtil.appendParams(strURL ,"target,type",request);
      return(url);
    }
    
   public boolean isNonBrokerConfig()
   {
      return(m_configBean.isNonBrokerConfig());
   }
   
   // return the maximum number of charts to display:
   //   one Redo Rate chart for the primary, and for each standby
   //   1. Transport and Apply Lag (or Projected Lag for Far Sync)
   //   2. Active Redo Apply Rate
   public int getMaxCharts()
   {
      return(numMaxCharts) ;
   }

   public int getNumRows()
   {
      return(numRows);
   }

   public int getNumCols()
   {
      return(numCols);
   }
   
    public int getNumStandbys()
    {
      return(numStandbys) ;
    }


   // initialize before we update the data 
   @Override
   public void initSetup()
   {    
       
    // Must run before updateData and getMetrics, which read standbyList, dblraList and
    // numStandbys. If the list is null it returns early, so the fields keep their previous values,
    // which are null and 0 on a new bean.
    Vector  allDBList = m_configInfo.getDBList();
       
      if (allDBList == null)
         return;

      // build the list of standbys, ignoring the primary and DBLRA databases.
      standbyList = new Vector<DBInfo>();
      dblraList    = new ArrayList<String>()  ; 
      
      DBInfo dbInfo=null ; 
          
      for (int i=0; i < allDBList.size(); i++)
      {
         dbInfo = (DBInfo)allDBList.elementAt(i);
         // A database is charted as a standby only if it is neither the primary nor DBLRA; DBLRA
         // entries are kept apart by broker name for the status check.
         if (!(dbInfo.isPrimary()) && !(dbInfo.isDBLRA())) {
            standbyList.addElement(dbInfo);
         }
         
         if ((dbInfo.isDBLRA())){
            dblraList.add(dbInfo.getBrokerName());
         }         
      }
      
      // numStandbys sets how many charts updateData builds and how many standbys getMetrics
      // queries.
      numStandbys = standbyList.size();
      
      for (int i = standbyList.size(); i < numStandbys; i++)
      {
         standbyList.addElement(dbInfo);
      }

   }

   @Override
   public void updateData()
   {
      // Reads numStandbys and standbyList from the last initSetup call.
      HttpServletRequest request = m_pageInfo.getServletRequest();

      request.getSession(true);
    
      numCols = 2;           
      // For example, 3 standbys give 3 × 2 + 1 = 7 charts on 3 rows, the extra one being the
      // primary redo chart.
      numMaxCharts = numStandbys * numCols + 1;                 
      numRows = numStandbys ;
      
      chartWidth = 350;
      chartHeight = 200;
   
      // With more than one standby the charts are made shorter, 150 instead of 200, so the rows
      // fit.
      if (numStandbys > 1) {
          chartHeight = 150;
      }
      
      request.setAttribute("chartWidth",  new Integer(chartWidth).toString());
      request.setAttribute("chartHeight", new Integer(chartHeight).toString());
      request.setAttribute("chartCollectionInterval", m_refreshChart);
   
      // A new vector each time, so values from the previous refresh are dropped and getMetrics
      // starts from charts with no values.
      chartTargets = new Vector<ChartTarget>();
          
      // add a single chart for Primary Redo Rate 
      addChart(REDO_RATE, m_configInfo.getPrimary(), chartTargets);
   
      // add standby charts
      for (int i=0; i<numStandbys; i++) 
      {
         DBInfo standby = (DBInfo) standbyList.elementAt(i);        
         addChart(LAG_CHART, standby, chartTargets);
         addChart(APPLY_RATE, standby, chartTargets);
      }
      // Runs after all charts exist, because getMetrics finds each chart by target name and type
      // to store its value.
      getMetrics();

      // A failure while reading test data is logged and does not affect the chart values already
      // gathered.
      try {
         updateTestData(m_configInfo.getPrimary());
      }
      catch (Exception e) {
         StandbyUtil.logger.error("updateData: exception:" + e.getMessage());
         e.printStackTrace();
      }
   }


   /**
    * Appends one ChartTarget of the given type for the database to the given vector; an id not
    * handled by the switch adds nothing.
    */
   public void addChart(int chart, DBInfo dbInfo, Vector chartTargets)
   {
      String name = dbInfo.getName() ;
      String sperfMetric = "dataguard_sperf" ;
      
      // The _112 metric name is used when either this database or the configuration reports 112;
      // the primary redo chart always uses dataguard_pperf.
      if (dbInfo.is112() || m_configImpl.is112()) {
        sperfMetric = "dataguard_sperf_112";
      }    
      
      String chartTitle = "" ;

      switch(chart)
      {
         // Primary Redo Generation Rate
         case REDO_RATE:
            chartTitle = name + " - " + m_DGBundle.getString("RR");

            chartTargets.addElement(new ChartTarget(m_pageInfo,          // page info
                                              REDO_RATE,                 // chart type
                                              name,                      // target name
                                              m_configInfo.getPrimary().getTargetType(),           // target type
                                              "dataguard_pperf", // MetricID
                                              m_DGBundle.getString("RR"),        // row display label
                                              "dg_redo_rate_KB",         // col  name 
                                              null,                      // row2 display label : N/A for this chart
                                              null,                      // col2 name : N/A for this chart
                                              chartTitle));              // chart title
            break ;


         // standby Apply Rate
         case APPLY_RATE:
            chartTitle = name + " - " + m_DGBundle.getString("AR");

            chartTargets.addElement(new ChartTarget(m_pageInfo,          // page info
                                              APPLY_RATE,                // chart type
                                              name,                      // target name
                                              dbInfo.getTargetType(),    // target type 
                                              sperfMetric,     // MetricID                                              
                                              m_DGBundle.getString("AR"),        // row display label
                                              "dg_redo_arate_KB",        // col name 
                                              null,                      // row2 display label : N/A for this chart
                                              null,                      // col2 name : N/A for this chart
                                              chartTitle));              // chart title 
            break ;
            
            

         // standby Transport (and apply)  Lag
         case LAG_CHART:
            chartTitle = name + " - " + m_DGBundle.getString("LAGTIMES");

            // Far Sync standbys get a single-column lag chart (dg_pdl only), so isMC stays false
            // and no dg_lag link is built.
            if (dbInfo.isFarSyncStandby())
            {
               chartTargets.addElement(new ChartTarget(m_pageInfo,    // page info
                                                 LAG_CHART,           // chart id
                                                 name,                // target name
                                                 dbInfo.getTargetType(),      // target type
                                                 sperfMetric, // MetricID
                                                 m_DGBundle.getString("RNA"), // row1 display label 
                                                 "dg_pdl",           // col1 name
                                                 null,                // row2 display label : N/A for this chart
                                                 null,                // col2 name : N/A for this chart
                                                 chartTitle));        // chart title
            }
            else
            {
               // Other standbys chart both dg_pdl and dg_lag in one chart, which makes it
               // multi-column.
               chartTargets.addElement(new ChartTarget(m_pageInfo,    // page info
                                        LAG_CHART,                    // chart id
                                        name,                         // target name                                        
                                        dbInfo.getTargetType(),       // target type                                         
                                        sperfMetric,      // MetricID
                                        m_DGBundle.getString("RNA"),          // row1 display label 
                                        "dg_pdl",                   // col1 name
                                        m_DGBundle.getString("LAG"),          // row2 display label  
                                        "dg_lag",                   // col2 name
                                        chartTitle));               // chart title                                                                                   
            }
                 
            break ;
           
            // standby FOT chart
         case FOT_CHART:
            // Built on request only; updateData does not ask for this chart type.
            chartTitle = name + " - " + m_DGBundle.getString("FOT");

            chartTargets.addElement(new ChartTarget(m_pageInfo,    // page info
                                                    FOT_CHART,           // chart id
                                                    name,                // target name                                                     
                                                    dbInfo.getTargetType(),      // target type 
                                                    sperfMetric, // MetricID
                                                    m_DGBundle.getString("FOT"), // row1 display label                                                          
                                                    "dg_fot",            // col1 name                                                         
                                                    null,                // row2 display label : N/A for this chart
                                                    null,                // col2 name : N/A for this chart
                                                    chartTitle));        // chart title                                                                

            break ;
          
           
       }
   }

   // return the destination String for a metric details dest
   public String getMetricDetailDest(PageInfo pageInfo,
									 String metric_name,
                                     String metric_column,
									 String key_value_OPTIONAL,
                                     String targetName, String targetType)

   {
      // Builds a metric-details page URL through IntegrationManager for a single-day view of one
      // metric column on the given target.
      Map props = new HashMap();
      props.put("target",targetName);
      props.put("type",targetType);
      props.put("metric",metric_name);
      props.put("metricColumn",metric_column);
      props.put("pageType", "byDay");
      // The keyValue parameter is added only when a key is supplied; every call in this class
      // passes null.
      if (null != key_value_OPTIONAL)
      {
         props.put("keyValue",key_value_OPTIONAL);
      }
   
      return IntegrationManager.getPageURL( pageInfo.getServletContext(), pageInfo.getServletRequest(), "METRIC_DETAILS", props);
   }



/**
 * One chart's setup (target, metric, columns, labels, detail links) plus its current values, which
 * setCurrMetricValue fills during getMetrics.
 */
private class ChartTarget
{

   public int       chartType;
   public int       metricNum;
   public String    targetName;
   public String    targetType;
   public String    metricID;
   public String    destination;
   public String    destination2;
   public String    displayLabel;
   public String    displayLabel2;
   public String    curDisplayLabel;
   public String    curDisplayLabel2;
   public String    columnName;
   public String    columnName2;
   public String    metricValue;
   public String    metricValue2;
   public String    title;
   public String    units;
   public String    desc;
   public boolean   isMC = false;
   public LogStatusEntry logStatus; 

   public ChartTarget(PageInfo pageInfo,
                      int chartType,
                      String targetName,
                      String targetType,
                      String metricID,
                      String displayLabel,
                      String columnName,
                      String displayLabel2,
                      String columnName2,
                      String title)
   {
      this.targetName = targetName;
      this.chartType = chartType;
      this.targetType = targetType;
      this.metricID = metricID;
      this.displayLabel = displayLabel;
      this.columnName = columnName;
      this.displayLabel2 = displayLabel2;
      this.columnName2 = columnName2;
      this.title = title;
      

      // A second column name is what marks the chart as multi-column.
      if (columnName2 != null)
      {
         isMC = true;
      }
      
      desc  = m_DGBundle.getString("INFO");
      units = m_DGBundle.getString("UNITS");
      
      // columnName must not be null here. Lag and PDL columns use seconds as their base unit, and
      // convertTime may later relabel the current value as minutes or hours.
      if (columnName.equals("dg_lag") || columnName.equals("dg_pdl"))  
      {
          units = m_DGBundle.getString("SECONDS");
      }
      

      // Each column gets its own metric-details link; the second link is built only for
      // multi-column charts.
      destination = getMetricDetailDest(pageInfo, 
                                          metricID,
                                          columnName,
                                          null,
                                          targetName, 
                                          targetType);
                                          

      if (isMC)
      {
         destination2 = getMetricDetailDest(pageInfo,
                                          metricID,
                                          columnName2,
                                          null,
                                          targetName, 
                                          targetType);
      }

   }
   
   /**
    * Rate charts store the value as given, with a null or empty value shown as the no-data label,
    * while time-based charts go through convertTime.
    */
   public void setCurrMetricValue(String curStr, String curVal, String col)
   {
     
      if ((chartType == REDO_RATE) || (chartType == APPLY_RATE))
      {
         if ((curVal == null) || curVal.equals("")) {
            curVal = m_DGBundle.getString("CHART_NO_DATA");
         }
         
  	     // The active apply rate from getApplyData uses the second slot, so it appears beside the
  	     // standby-reported apply rate in the first slot.
  	     if( col.equals("activeRate") ) {
              metricValue2 = curVal;
              curDisplayLabel2 = curStr;
	     }
	     else {
	          // Only the first slot's label gets the FUNITS suffix.
	          metricValue  = curVal;
              curDisplayLabel = curStr+ m_DGBundle.getString("FUNITS");
	     }
	     
      }
      else
      {
         convertTime(curStr, curVal, col);
      }
   }
   
   /**
    * Rounds a seconds value and rescales it to hours or minutes with one decimal place, writing
    * dg_lag to the second slot and every other column to the first.
    */
   public void convertTime(String curStr, String curVal, String col)
   {

      // A null or empty value is shown with the no-data label.
      if ((curVal == null) || curVal.trim().equals(""))
      {
         if (col.equals("dg_lag")) {
            metricValue2     = m_DGBundle.getString("CHART_NO_DATA");
            curDisplayLabel2 = curStr;
         }
         else {
            metricValue     = m_DGBundle.getString("CHART_NO_DATA");
            curDisplayLabel = curStr;
         }
         return;
      }

      // A non-numeric value makes parseDouble throw NumberFormatException, which is not caught
      // here and reaches the catch in getMetrics, stopping the rest of that refresh.
      int ival = (int)Math.rint(Double.parseDouble(curVal)) ;
      double dval =  ival;

      String curUnits =  m_DGBundle.getString("SECONDS");
      
      // Values above 7200 seconds are shown in hours: 9000 gives 9000 / 3600 = 2.5, times 10 is
      // 25, rounded and divided by 10 gives 2.5 hours. Exactly 7200 falls to the minutes branch
      // and shows 120.0 minutes.
      if (ival > 2*60*60)
      {
         double units = 60*60 ;
         dval = Math.rint(((ival/units)*10))/10 ;
         curUnits =  m_DGBundle.getString("HOURS");  
      }
      else if (ival > MAX_UI_SECONDS)
      {
         // Between 121 and 7200 seconds: 300 gives 5.0 minutes and 150 gives 2.5 minutes. At 120
         // or below the value stays in seconds.
         double units = 60 ;
         dval = Math.rint(((ival/units)*10))/10 ;
         curUnits =  m_DGBundle.getString("MINUTES");
      }   
      
      // Double.toString always keeps a decimal part, so 90 seconds is shown as "90.0".
      String sval = new Double(dval).toString() ;
      
      if (col.equals("dg_lag"))
      {
         metricValue2     = sval;
         curDisplayLabel2 = curStr + " (" + curUnits + ")";            
      }
      else
      {  
         metricValue     = sval;
         curDisplayLabel = curStr + " (" + curUnits + ")";
      }
      
   }

}

   /**
    * Computes tps from the change in a counter read from the primary since the last refresh, with
    * the previous reading kept in dbInfo.transactions between calls.
    */
   private void updateTestData(DBInfo dbInfo) throws VxxStandbyException
   {
  
      if (! m_configBean.isTestRunning())
         return;
      
      // tps is reset first, so every early return leaves it at 0.
      tps = 0 ;
    
      // open the database connection if we haven't done so already
      if (primaryConn == null)
      {
         // If no connection can be opened, the method returns with tps 0 and tries again on the
         // next refresh.
         primaryConn = ConnectionUtil.getDBConnection(m_pageInfo, m_configBean, m_configBean.getConfig().getPrimary());
         
         if (primaryConn == null) 
         {
           return ;
         }
      }
      
      int prev = 0;
      
      try
      {
        // A missing or non-numeric earlier reading leaves prev at 0, which the check below treats
        // as no baseline.
        prev = new Integer(dbInfo.transactions);
      }
      catch (Exception e)
      {
      }
      
      EMConnection primaryConn = this.primaryConn ;
	  ConfigBean m_configBean = this.m_configBean ; 
      
      // The counter comes from ConfigBean.TESTSQL, run on the primary connection.
      int curr = getIntValue(primaryConn,ConfigBean.TESTSQL);
      
      // Saved as the baseline for the next refresh.
      dbInfo.transactions = new Integer(curr).toString();
      
      int    diff     = curr-prev ;
      int    interval = new Integer(m_refreshChart);
      
      // avoid division by zero when the interval is not set
      if ((diff) > 0 && interval > 0 && prev >0)
      {               
         // Integer division over the refresh interval: prev 1000, curr 1600 and interval 60 give
         // 600 / 60 = 10 tps. The first reading, a drop in the counter or an interval of 0 all
         // give 0.
         tps = diff/interval;
      }
      else
      {
         tps = 0;
      }
      

      if (StandbyUtil.logger.isInfoEnabled())
      {
         StandbyUtil.logger.info("updateTestData: cur: " + curr + " Prev: " + prev );
      }
   
      return;
   }

   /**
    * Queries, in order: the primary's dataguard status, each standby's sperf metric plus its
    * active apply rate, and finally the primary's pperf redo rate, storing each result in fields
    * or charts. All queries after the client is created share one try block, so any exception ends
    * the refresh at that point and the later charts keep no value.
    */
   public void getMetrics()
   {
      HttpServletRequest req = m_pageInfo.getServletRequest();
      ServletContext     ctx = m_pageInfo.getServletContext();
   
      String target   = m_configInfo.getPrimary().getName();
      String type     = m_configInfo.getPrimary().getTargetType();
      String metric   = "dataguard";
   
      // get the primary database emd for the target metrics
      String emd = EMDLocator.locateEMD(ctx, req, target, type);
      TMClient tmClient = null ;
      
      // If the primary's agent client cannot be created, the error is logged and no metric is read
      // at all.
      try {
        tmClient = TMClientFactory.getTMClient(emd);
      }
      catch (Exception e) {
        StandbyUtil.logger.error("StandbyTargetService:reevaluateMetric(): collect Exception " + e.getMessage());
      }
   
      if(tmClient != null)
      {
         try
         {
            // The same three steps are repeated for each query: build the MetricQuery, derive its
            // MetricID from target type, name and metric, then collect the current result.
            MetricQuery  metricQuery = new MetricQuery(type, target, metric);
            MetricID metric_new = MetricID.generateID(TargetID.generateID(metricQuery.getTargetType(), metricQuery.getTargetName()), metricQuery.getMetricName());
            TMMetricInput input = metricQuery.toTMMetricInput();
          
            MetricResult res = new MetricResult(tmClient.getMetricCollectionResult(metric_new, input, false));
            // Sets configStatus and configStatusDest from the primary's status rows.
            getStatusData(res,target,type);
           
            metric = "dataguard_sperf";
            for (int i=0; i<numStandbys; i++) 
            {
              DBInfo stdby = (DBInfo) standbyList.elementAt(i) ;
              metric = "dataguard_sperf";
              
      	  // The _112 name is used when this standby or the configuration reports 112; each
      	  // standby starts from the default name.
      	  if (stdby.is112() || m_configImpl.is112())
	  {
		metric = "dataguard_sperf_112";
	  }
    
              target = stdby.getName();
              type   = stdby.getTargetType();
              // Each standby is queried through the agent that monitors it, which can differ from
              // the primary's.
              String emd1 = EMDLocator.locateEMD(ctx, req, target, type);
              TMClient tmClient1 = TMClientFactory.getTMClient(emd1);

              // A standby whose client is null is skipped, leaving its charts without values; the
              // other standbys are still queried.
              if (tmClient1 == null) {
          	    StandbyUtil.logger.error("getMetrics: null standby emd");
          	    continue ;
	    }
              
              metricQuery = new MetricQuery(type, target, metric);
              metric_new = MetricID.generateID(TargetID.generateID(metricQuery.getTargetType(), metricQuery.getTargetName()), metricQuery.getMetricName());
              input = metricQuery.toTMMetricInput();
              
              // The standby query goes through the standby's own agent client, tmClient1.
              res = new MetricResult(tmClient1.getMetricCollectionResult(metric_new, input, false));
              // Fills this standby's apply chart (first slot) and lag chart.
              getStandbyPerfData(res,target,type);
              
              // Adds the active apply rate from a direct database query, which goes to the apply
              // chart's second slot.
              getApplyData(target,type,stdby); 
           }   
           
           
           // target and type are reset to the primary because the loop overwrote them.
           target   = m_configInfo.getPrimary().getName();
           type     = m_configInfo.getPrimary().getTargetType();
           metric   = "dataguard_pperf";
              
           metricQuery = new MetricQuery(type, target, metric);
           metric_new = MetricID.generateID(TargetID.generateID(metricQuery.getTargetType(), metricQuery.getTargetName()), metricQuery.getMetricName());
           input = metricQuery.toTMMetricInput();
              
           res = new MetricResult(tmClient.getMetricCollectionResult(metric_new, input, false));
           getPrimaryData(res);
           
           // Type 0 is the primary's REDO_RATE chart; primaryRedoRate was just set by
           // getPrimaryData, or keeps its earlier value if no row had a value.
           ChartTarget chart  = getChartTarget(target, 0);
           chart.setCurrMetricValue(m_DGBundle.getString("CURRENT") + " " + m_DGBundle.getString("RR"), primaryRedoRate, "dg_redo_rate_KB");
         }   
         catch(Exception e)
         {
            StandbyUtil.logger.warn("getMetrics: exception:" + e.getMessage());
            e.printStackTrace();
         }
      }
   }
   
   // get the active apply rate data for a physical standby
   private void getApplyData(String target,String type,DBInfo stdby )
   {
      
  	  // Reads the active apply rate with SQL on the standby; logical standbys are skipped before
  	  // any connection is looked up.
  	  if (stdby.isLogicalStandby()) {
	      return;
	  }      
       
      // Connections are cached by target name in the config bean's connection manager, so one is
      // opened only the first time a standby is seen.
      EMConnection conn = m_configBean.getConnMgr().getConnection(target) ;
      
      if (conn == null)
      {
         conn = ConnectionUtil.getDBConnection(m_pageInfo, m_configBean, stdby);
         m_configBean.getConnMgr().addConnection(target, conn);
      }
      
  	  // Type 1 is this standby's APPLY_RATE chart.
  	  ChartTarget   chart  = getChartTarget(target, 1);
    
	  if (stdby.isPhysicalStandby()) {

    	// Only physical standbys get the value; other non-logical types still get a connection
    	// looked up or opened but set nothing.
    	int  curr = getIntValue(conn,activeRateSQL) ;
        String val = new Integer(curr).toString();
        chart.setCurrMetricValue(m_DGBundle.getString("AARA"), val, "activeRate");
	  }

   }
   
   // get the chart target given a chart type
   private ChartTarget getChartTarget(String name, int type)
   {
      // Linear search for the first chart matching both target name and type id; it returns null
      // when there is no chart list or no match.
      if (chartTargets == null)
         return null;
      
      for (int i=0; i<chartTargets.size(); i++)
      {
         ChartTarget chartTarget = (ChartTarget) chartTargets.elementAt(i);
         
         if ( (chartTarget.targetName.equals(name)) && (chartTarget.chartType == type) )
              return chartTarget;
      }
      
      return null;
   }
 
   /**
    * Each row is read with column 1 as lag, 2 as PDL and 4 as apply rate; when there are several
    * rows, the last one's values are the ones kept.
    */
   private void getStandbyPerfData(MetricResult res, String targetName, String targetType)
   {
      Vector rows = null;
      if (res != null)
      {
         rows = res.getValueRows();

         if (rows != null)
         {
            int nSize = rows.size();

            for(int i = 0; i< nSize; i++)
            {
               ValueRow row = (ValueRow)rows.elementAt(i);

               if (row != null)
               {
                   row.getValue(0);
                   String lag = row.getValue(1);
                   String pdl = row.getValue(2);
                   String redo = row.getValue(4);
                   
                   // The standby-reported rate goes to the first slot of the apply chart under the
                   // rate column name, so setCurrMetricValue stores it with the FUNITS label.
                   ChartTarget   chart  = getChartTarget(targetName, 1);
                   String msg = m_DGBundle.getString("CURRENT") + " " + m_DGBundle.getString("AR");
                   chart.setCurrMetricValue(msg, redo, "dg_redo_rate_KB");
                   
                   chart  = getChartTarget(targetName, 2);
                   msg = m_DGBundle.getString("CURRENT") + " " + m_DGBundle.getString("RNA");
                   // PDL and lag both go to the lag chart, in separate slots chosen by column
                   // name; convertTime rescales each one.
                   chart.setCurrMetricValue(msg, pdl, "dg_pdl");
                    
                   msg = m_DGBundle.getString("CURRENT") + " " + m_DGBundle.getString("LAG");
                   chart.setCurrMetricValue(msg, lag, "dg_lag");
               }
            }
         }
      }
      
      
   }
   
   /**
    * Turns the status text from each row into a localized configStatus and links it to the
    * dg_status metric details of the primary; with several rows, the last row sets the result.
    */
   private void getStatusData(MetricResult res, String target, String type)
   {
      Vector rows = null;
      
      if (res != null)
      {
         rows = res.getValueRows();

         if (rows != null)
         {
            int nSize = rows.size();

            for(int i = 0; i< nSize; i++)
            {
               ValueRow row = (ValueRow)rows.elementAt(i);
               if (row != null)
               {
                  String name = row.getValue(0);
                  String status = row.getValue(1);
                  String orgStatus = status ;
                  
                  // A null status is treated as empty so the string handling below does not fail,
                  // but the original value is kept for the error-code check.
                  if (status == null) { 
                	  status = "" ;
                  }
                  
                  // keep only the first word of the status
                  int spaceIdx = status.indexOf(' ');
                  if (spaceIdx >= 0) {
                     status = status.substring(0,spaceIdx);
                  }
                  
                  // Only the first word is matched, ignoring case: "Warning ORA-16809" gives
                  // "Warning" and maps to the WARNING label, and FAILURE is shown with the ERROR
                  // label.
                  if (status.equalsIgnoreCase("NORMAL"))
                  {
                     configStatus = m_DGBundle.getString("NORMAL");                     
                  }
                  else if (status.equalsIgnoreCase("FAILURE"))
                  {
                     configStatus = m_DGBundle.getString("ERROR");
                  }
                  else if (status.equalsIgnoreCase("WARNING"))
                  {
                     configStatus = m_DGBundle.getString("WARNING");
                  }
                  else 
                  {
                	// For a row named after a DBLRA broker name, a status containing that error
                	// code is reported as normal; any other unmatched status is passed to
                	// StandbyUtil.FormatString.
                	if (dblraList.contains(name) && orgStatus != null && orgStatus.contains("ORA-16525")) {
                	   configStatus = m_DGBundle.getString("NORMAL");
                	}
                	 else 
                	   configStatus = StandbyUtil.FormatString(status);
                  } 
                  
                  if (StandbyUtil.logger.isInfoEnabled())
                   StandbyUtil.logger.info("getStatusData: " + name + " : " + status );

                  // The detail link always points at the primary's dataguard dg_status column,
                  // whatever the row name.
                  configStatusDest = getMetricDetailDest(m_pageInfo, 
                                                                    "dataguard",
                                                                    "dg_status",
                                                                    null, 
                                                                    target, 
                                                                    type);                                       
               }
            }
         }
      }
   }
   
   /**
    * Takes column 1 of each row as the primary redo rate, rounded by setIntVal; rows with an empty
    * value are skipped, so the last non-empty row wins and primaryRedoRate is unchanged if none
    * has a value.
    */
   private void getPrimaryData(MetricResult res)
   {
      Vector rows = null;
      
      if (res != null)
      {
         rows = res.getValueRows();

         if (rows != null)
         {
            int nSize = rows.size();

            for(int i = 0; i< nSize; i++)
            {
               ValueRow row = (ValueRow)rows.elementAt(i);
               if (row != null)
               {
                  String val = row.getValue(1);
                  if (!StandbyUtil.checkEmpty(val))
                  {
                     if (StandbyUtil.logger.isDebugEnabled())
                      StandbyUtil.logger.debug("getStatusData: " + val + " : " + val );
                                       
                     primaryRedoRate = setIntVal(val);
                  }
               }
            }
         }
      }
   }
   
   /**
    * Formats seconds as hh:mm:ss, with two-digit padding for each part: 3725 gives 01:02:05. Hours
    * wrap modulo 24, so 90000 seconds (25 hours) gives 01:00:00.
    */
   public static String secondsToString( int time )
   {
      int seconds = time % 60;
      int minutes = ( time / 60 ) % 60;
      int hours = ( time / 3600 ) % 24;

      String secondsStr = ( (seconds < 10) ? "0" : "") + seconds;
      String minutesStr = ( (minutes < 10) ? "0" : "") + minutes;
      String hoursStr = ( (hours < 10) ? "0" : "") + hours;

      return new String( hoursStr + ":" + minutesStr + ":" + secondsStr ); 
   }
   
   // get the seconds time value 
   String setTimeVal(String ival)
   {
      // Returns the no-data label for null or non-numeric input; otherwise the value is rounded to
      // whole seconds and formatted by secondsToString, so "59.6" gives 00:01:00.
      String val = m_DGBundle.getString("CHART_NO_DATA");
      
      if (ival == null)
         return(val);
      
      try
      {
         int time = (int) Math.rint(Double.parseDouble(ival));         
         val = secondsToString(time);
      }
      catch (NumberFormatException nfe)
      {
         StandbyUtil.logger.error("ChartMetrics:setTimeVal: Number Format exception:ival" + ival);
      }
      
      return(val);
   }
   
   // get a rounded integer value
   String setIntVal(String ival)
   {
      // Returns the no-data label for null or non-numeric input (the error is logged). Math.rint
      // rounds halves to the even number, so "12.6" gives "13" but "2.5" gives "2".
      String val =  m_DGBundle.getString("CHART_NO_DATA");
      
      if (ival == null)
         return(val);
      
      try
      {
         val = Integer.toString((int)Math.rint(Double.parseDouble(ival)));  
      }
      catch (NumberFormatException nfe)
      {
         StandbyUtil.logger.error("ChartMetrics:setIntVal: Number Format exception:val: " + ival);
      }
      
      return(val);
   }
   
   /**
    * Returns true, disabling the button, only when no primary connection exists and one cannot be
    * opened now; a connection opened here is kept in primaryConn for updateTestData.
    */
   public boolean getDisableSwitchLogButton()
   {
	  if(primaryConn == null)
	       primaryConn = ConnectionUtil.getDBConnection(m_pageInfo, m_configBean, m_configInfo.getPrimary()) ;   
      if(primaryConn != null)
      {
		  return false;
      }
	 return true ;
   }
   
   /**
    * Reads the Active Apply Rate progress row from the most recent recovery session; getApplyData
    * passes it to getIntValue for physical standbys.
    */
   private static String activeRateSQL = "select sofar,units from v$recovery_progress where item='Active Apply Rate' and  start_time=(select max(start_time) from v$recovery_progress)";
   private static String activeRateLogicalSQL = "select t.value, c.ELAPSED_IDLE_TIME from "
		+ "v$streams_apply_coordinator c, v$logmnr_stats t where t.name='bytes of redo processed'";

      
}
