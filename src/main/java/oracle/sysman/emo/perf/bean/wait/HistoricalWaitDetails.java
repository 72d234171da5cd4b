package oracle.sysman.emo.perf.bean.wait;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.StatspackMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.MasterDetail;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraAction;
import oracle.sysman.emo.model.OraActionable;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraClient;
import oracle.sysman.emo.model.OraFile;
import oracle.sysman.emo.model.OraModule;
import oracle.sysman.emo.model.OraPlsql;
import oracle.sysman.emo.model.OraResource;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.model.OraSegment;
import oracle.sysman.emo.model.OraService;
import oracle.sysman.emo.model.OraSession;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.model.OraWaitProfile;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.activity.chart.AshHistChartUpdater;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.OrderingSpecification;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.hist.AshHistWaitClassCtx;
import oracle.sysman.emo.perf.metric.hist.AshHistWaitEventCtx;
import oracle.sysman.emo.perf.metric.impl.OraWaitMeasurables;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Provides logic and storage for the "wait details" page in an Oracle DB 
 * historical performance context.
 */
public class HistoricalWaitDetails extends BaseWaitsBean implements WaitDetailsJspBean, MasterDetail, 
                                                ActivityDetails
{
  /**
   * Conventional logging category for this class.
   */
  static final String _LOG_CATEGORY = "em.database.HistoricalWaitDetails";
  static final String _SESSION_TAB="session";

  /**
   * Constructs a new instance and allocates the charting components.
   */
  public HistoricalWaitDetails()
  {
    // The one-element arrays double as lock objects: the array reference is final and never
    // replaced, so synchronizing on it stays valid while element 0 is swapped.
    m_masterInterval = new Interval[1];
    // allocate charting components
    // user activity area chart
    m_waitAreaChart = new HistoricalWaitDetailsAreaChart(this);
    // Detail lock; it is always taken after the master lock where both are held, so the ordering
    // must be kept to avoid deadlock.
    m_detailInterval = new Interval[1];
    
    // allocate pies
      m_sqlPie = new HistoricalWaitDetailsPie(this, _DETAIL_TOP_COUNT);
    // top n sql result table
    m_sqlTable = new HistoricalWaitDetailsTable(this, _DETAIL_TOP_COUNT);

    // top n sessions pie
    m_sessionPie = new HistoricalWaitDetailsPie(this, _DETAIL_TOP_COUNT);
    // top n sessions result table
    m_sessionTable = new HistoricalWaitDetailsTable(this, _DETAIL_TOP_COUNT);

    // top n files bar
    m_fileBar = new HistoricalWaitDetailsFileBar(this, _DETAIL_TOP_COUNT);
      // top n system files result table
      m_fileTable = new HistoricalWaitDetailsFileTable(this, _DETAIL_TOP_COUNT);

    // top n objects pie
    m_objPie = new HistoricalWaitDetailsPie(this, _DETAIL_TOP_COUNT);
    // top n objects result table
    m_objTable = new HistoricalWaitDetailsObjTable(this, _DETAIL_TOP_COUNT);

    // top n services result table
    m_serviceTable = new HistoricalWaitDetailsServiceTable(this, _DETAIL_TOP_COUNT);

    // top n modules result table
    m_moduleTable = new HistoricalWaitDetailsModuleTable(this, _DETAIL_TOP_COUNT);

    // top n ACTIONS result table
    m_actionTable = new HistoricalWaitDetailsActionTable(this, _DETAIL_TOP_COUNT);

    // top n CLIENTS result table
    m_clientTable = new HistoricalWaitDetailsClientTable(this, _DETAIL_TOP_COUNT);

    // top n PLSQL result table
    m_plsqlTable = new HistoricalWaitDetailsPlsqlTable(this, _DETAIL_TOP_COUNT);

    // initialize remainder of data structures
    m_samples = -1;
    m_waitClassName = null;
    m_waitClass = null;
  }

  /**
   * Initializes this object once the connection is established.
   * 
   * @throws SQLException if the base initialization fails
   */
  @Override
  public void init(EMConnection conn) throws SQLException
  {
    super.init(conn);
    // use the default settings
    m_waitAreaChart.getWaitAreaChart().setHideMaxLevel(false);
    // The updater is attached before the ASH choice is made, so the chart has an updater in both
    // the ASH and non-ASH paths.
    m_waitAreaChart.setChartUpdater(new AshHistChartUpdater());

    // ASH-based charting is used only for version 10 and above; older versions fall back to the
    // non-ASH chart path in getShowChart9i.
    if (getVersion_gte10())
    {
      m_useAshChart = true;
      m_waitAreaChart.setUseAshChart(true);
    }
    else
    {
      m_useAshChart = false;
      m_waitAreaChart.setUseAshChart(false);
    }

    m_sqlTable._setActionableType(OraTypeId.SQL);
    m_sessionTable._setActionableType(OraTypeId.SESSION);    

    // cpu_count is not read from the connection in central AWR mode
    if (isCentralAWRMode())
      return;

    try
    {
      Integer cpuCount = conn.getDatabaseParameterInt("cpu_count");
      // From version 11 the core count is compared with cpu_count; if either is null, no CPU count
      // is set on the chart at all.
      if (getVersion_gte11())
      {
        ValueResolver resolver = ValueResolver.getValueResolver(conn);
        Integer cpuCores = resolver.getCpuCores();
        if (cpuCount != null && cpuCores != null)
        {
          // Fewer cores than cpu_count is taken as hyperthreading and the core count becomes the
          // chart's limit; for example 8 cores with cpu_count 16 caps at 8.
          if (cpuCores.intValue() < cpuCount.intValue())
          {
            m_waitAreaChart.m_hyperThreaded = true;
            m_waitAreaChart.setCpuCount(cpuCores);
          }
          else
          {
            m_waitAreaChart.m_hyperThreaded = false;
            m_waitAreaChart.setCpuCount(cpuCount);
          }
        }
      }
      else if (cpuCount != null)
      {
        m_waitAreaChart.setCpuCount(cpuCount);
      }
    }
    catch (Exception e)
    {
      ExceptionLogger log = 
        new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      if (log.isErrorEnabled())
        log.logStackTrace(e);
    }
  }


   /**
    * @return true if the connected database is a Container Database 
    * (which will have applicable PDB containers)
    * Always returns false for version < 12
    * Also returns false if the check fails.
    */
   @Override
   public boolean getIsCDB()
   {
      // Any failure during the container check is reported as "not a CDB" rather than thrown.
      try
      {
         if ( !getVersion_gte12() )
         {
            return false;
         }

         return TargetUtils.isConsolidatedDB(getTargetName(), getTargetType());
      }
      catch (Exception e)
      {
         return false;
      }
   }


  /**
   * Gets the chart colors for this chart.
   * @return a HashMap of the legend value and the index of the color
   */
  @Override
  public HashMap getMasterChartColors()
  {
    int count = m_waitAreaChart.getWaitAreaChart().getCurveCount();
    HashMap colors = new HashMap();
    // Colors are keyed by curve legend, valued by the curve's index; duplicate legend names keep
    // the index of the last curve.
    for(int legendIndex = 0; legendIndex < count; legendIndex++)
    {
      String eventName = m_waitAreaChart.getWaitAreaChart()
                         .getCurveLegend(legendIndex);
      colors.put(eventName, new Integer(legendIndex));
    }
    return colors;
  }

  /** 
   * Lock objects guarding the master and detail intervals.
   */
  Object _getMasterLock()
  {
    return m_masterInterval; 
  }  
  Object _getDetailLock()
  {
    return m_detailInterval; 
  }

  /**
   * @return the current date
   */
  @Override
  public Date getDate()
  {
    return new Date();
  }  

  /**
   * @return the wait class associated with this page
   */
  @Override
  public String getWaitClass()
  {
    // The wait class is resolved lazily, because setWaitClass may run before the instance is
    // available.
    if (m_waitClass == null && m_oraInstance != null)
      _initWaitClass(m_waitClassName);

    // Falls back to the stored name when the name never resolved to a descriptor.
    return (m_waitClass == null ? m_waitClassName : m_waitClass.getName());
  }
  
  /**
   * @param waitClass the wait class name associated with this page
   */ 
  @Override
  public void setWaitClass(String waitClass)
  {
    // All CPU aliases are normalized to "CPU Used", the name isCpu compares against.
    if (WaitDetails.isCpuClass(waitClass))
      waitClass = "CPU Used";

    if (m_oraInstance == null)
      m_waitClassName = waitClass;    // for later
    else
    {
      // take this name even if we don't understand it and init the key
      m_waitClassName = waitClass;
      _initWaitClass(waitClass);
    }

    // The chart is told the normalized name even when it did not resolve to a descriptor.
    m_waitAreaChart.setWaitClass(waitClass);  
  } 

  /** 
   * @return true if this subordinate has to consult the User I/O panel
   */
  @Override
  public boolean getIsUserIOWaitClass()
  {
    return "User I/O".equals(getWaitClass());
  } 
    
  /**
   * Controls display of user I/O tables (files and objects)
   * @return true if tabular data can be shown
   */  
  public boolean getShowTopFiles()
  {
    // Files are shown for User I/O or the overview, and never in central AWR mode.
    return !isCentralAWRMode() &&
      (getIsUserIOWaitClass() || isOverview());
  }

  /**
   * Controls display of user I/O tables (files and objects)
   * @return true if tabular data can be shown
   */  
  @Override
  public boolean getShowTopObj()
  {
    return !isCentralAWRMode() && (getIsUserIOWaitClass() || isOverview())
          && getVersion_gte10();
  }  

  public boolean getShowDroplist()
  {
    // Unlike the other guards, this one does not exclude central AWR mode.
    return getIsUserIOWaitClass() || isOverview() || getVersion_gte10();
  }

  /**
   * Whether or not it's 10gR2 or higher
   */
  public boolean getIsVersion10gR2orHigher()
  {
    return getVersion_gte10_2_0_2();
  }

  /**
   * Exposes the area chart used to drill in.
   * @return the area chart object
   */
  @Override
  public WaitEventAreaChart getWaitAreaChart()
  {
    WaitEventAreaChart chart = null;
    
    if (m_waitAreaChart != null)
    {
      // The chart name is reset on every call, so callers always see the historical name.
      chart =  m_waitAreaChart.getWaitAreaChart();
      chart.setChartName("historical.waitEventAreaChart");
    }
    
    return chart;
  } 

  /**
   * Exposes the top n SQL pie used in drill down
   * @return the pie used to drill in.
   */
  @Override
  public WaitDetailsPieJspBean getSqlPie()
  {
    return m_sqlPie;  
  }
 
  /**
   * Exposes SQL result top n table
   * @return the table used to drill in.
   */
  @Override
  public WaitDetailsTableJspBean getSqlTable()
  {
    return m_sqlTable;       
  }  
      
  /**
   * Exposes the top n sessions pie used in drill down
   * @return the pie used to drill in.
   */
  @Override
  public WaitDetailsPieJspBean getSessionPie()
  {
    return m_sessionPie;  
  }     
      
  /**
   * Exposes sessions result top n table
   * @return the table used to drill in.
   */
  @Override
  public WaitDetailsTableJspBean getSessionTable()
  {
    return m_sessionTable;       
  }  
   
  /**
   * Returns the file bar
   * @return the file bar
   */    
  @Override
  public WaitDetailsFileBarJspBean getFileBar()
  {
    return m_fileBar;  
  }  
  
  /**
   * Returns the file table
   * @return the file table
   */    
  @Override
  public WaitDetailsTableJspBean getFileTable()
  {
    return m_fileTable;  
  }    
  
  /**
   * Returns the top objects pie
   * @return the top objects pie
   */     
  @Override
  public WaitDetailsPieJspBean getObjPie()
  {
    return m_objPie;  
  }  
  
  /**
   * Returns the top objects table
   * @return the top objects table
   */     
  @Override
  public WaitDetailsTableJspBean getObjTable()
  {
    return m_objTable;  
  }    
  
  /**
   * Returns the top services table
   * @return the top services table
   */
  @Override
  public WaitDetailsTableJspBean getServiceTable()
  {
    return m_serviceTable;  
  }    

  /**
   * Returns the top modules table
   * @return the top modules table
   */
  @Override
  public WaitDetailsTableJspBean getModuleTable()
  {
    return m_moduleTable;  
  }    

  /**
   * Returns the top actions table
   * @return the top actions table
   */
  @Override
  public WaitDetailsTableJspBean getActionTable()
  {
    return m_actionTable;  
  }    

  /**
   * Returns the top clients table
   * @return the top clients table
   */
  @Override
  public WaitDetailsTableJspBean getClientTable()
  {
    return m_clientTable;  
  }

  /**
   * @return the top pl/sql table
   */
  @Override
  public WaitDetailsTableJspBean getPlsqlTable()
  {
    return m_plsqlTable;
  } 

  /**
   * Header property for this page. Overridden Because we have three different header
   * messages for this page. 
   * @return the header string message. 
   */
  @Override
  public String getHeader()
  {
    ResourceBundle msgs = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    if (isCpu())
    {
      return msgs.getString("ACTIVE_SESSIONS_WORKING_CPU");
    }
    else if (isOverview())
    {
      return msgs.getString("ACTIVITY_DETAILS");
    }
    else
    {
      // Any other class is reported as "active sessions waiting" with the class name filled in.
      return MessageFormat.format(msgs.getString("ACTIVE_SESSIONS_WAITING"),
                                  new Object[]{ getWaitClass() });
    }
  }
  
  /** 
   * Returns the sample count message
   * @return the sample count so far
   */
  @Override
  public String getSampleCountMessage()
  {
    // Loads the detail data first so the count reflects the current detail interval; a negative
    // count (unset) shows as 0.
    _initializeDetail();
    ResourceBundle msgs = ResourceBundle.getBundle(StatspackMsg.class.getName(), getLocale());
    return MessageFormat.format(msgs.getString("WAITCLASS_SAMPLECOUNT_LABEL"), 
                                new Object[]{ new Long(Math.max(m_samples, 0))});
  }
  
  /**
   * Returns the refresh choice; "CENTRAL_AWR" selects central AWR mode.
   */
  @Override
  public String getRefreshChoice()
  {
      return m_refreshChoice;
  }

  @Override
  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }

  /* MasterDetail interface implementation */

  /**
   * Returns the coordinates of the master interval that this object operates 
   * upon.
   * @return the interval used to gather data
   */
  @Override
  public Interval getMasterInterval()
  {
    // Guards only the reference; the Interval itself is shared, not copied.
    synchronized(_getMasterLock())
    {
      return m_masterInterval[0];  
    }
  }
  
  /**
   * Sets the coordinates of the master interval that this object operates upon.
   * @param masterInterval the interval used to operate on
   */
  @Override
  public void setMasterInterval(Interval masterInterval)
  {
    synchronized(_getMasterLock())
    {
      m_masterInterval[0] = masterInterval;
    }
  }
  
   /**
   * Outputs the current data as flex xml
   */
  public String  outputXML() 
  {
	 StringBuffer buf = new StringBuffer();
     buf.append("<data>\n");
     // The XML layout (data, slider edges, time zone offset, interval edges, available range) is
     // read by the chart client, so element names and order must stay in step with it.
     getWaitAreaChart().outputXML("sd", buf);
  
     buf.append("<sliderLeft>" + getWaitAreaChart().getSliderLeft() + "</sliderLeft>");
     buf.append("<sliderRight>" + getWaitAreaChart().getSliderRight() + "</sliderRight>");
     
     // Output time zone offset for localized time/date for the X axis.
     outputTZOffsetXML(buf, false);
     
     // Interval edges are written as epoch milliseconds.
     buf.append("<intervalLeft>" + getTimeInterval().getInterval().getStartTime().getTime() + "</intervalLeft>");         
     buf.append("<intervalRight>" + getTimeInterval().getInterval().getEndTime().getTime() + "</intervalRight>"); 

	 buf.append("<firstAvailableDate>" + getFirstAvailableDateForFlex() + "</firstAvailableDate>");
     buf.append("<lastAvailableDate>" + getLastAvailableDateForFlex() + "</lastAvailableDate>");
     buf.append("</data>\n");
     
     return buf.toString();  
  }
  
  /**
   * Used in central AWR mode
   * @return the snapshot ids for current detail interval, or null if unavailable
   */
  public long[] getSnapIdsForDetailInterval()
  {
    long[] ids = null;
    Interval interval = getDetailInterval();
    if (interval != null)
    {
      Interval snapInterval = null;
      try
      {
        // A failed lookup leaves snapInterval null, so the method returns null instead of
        // throwing.
        snapInterval = m_oraInstance.getBoundingInterval(interval);
      }
      catch (Exception e)
      {}

      if (snapInterval != null)
      {
        // Two entries: index 0 is the snapshot at the bounding start, index 1 at the bounding end.
        ids = new long[2];
        try
        {
          ids[0] = m_oraInstance.getSnapIdForTimestamp(snapInterval.getStartTime());
          ids[1] = m_oraInstance.getSnapIdForTimestamp(snapInterval.getEndTime());
        }
        catch (Exception e)
        {
          // If either id lookup fails, no partial pair is returned.
          ids = null;
        }
      }
    }
    return ids;
  }

  /**
   * @return the coordinates of the current detail interval
   */
  @Override
  public Interval getDetailInterval()
  {
    synchronized(_getDetailLock())
    {
      return m_detailInterval[0];
    }
  }
  /**
   * Sets the detail interval used subsequently.
   */
  @Override
  public void setDetailInterval(Interval detailInterval)
  {
    synchronized(_getDetailLock())
    {
      m_detailInterval[0] = detailInterval;
      ExceptionLogger log = 
        new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      if (log.isDebugEnabled())
        log.debug("New detail interval selection is [" + detailInterval + "]"); 
    }
  }
  public long getDetailSampleCount()
  {
    synchronized(_getDetailLock())
    {
      return m_samples;
    }  
  }
  
  /**
   * Returns the wait time in the current detail interval.
   */
  public long getDetailWaitTime()
  {
    synchronized(_getDetailLock())
    {
      return m_waitTime;
    }
  }

  /**
   * Implements the common operation of updating the slider.
   * @throws Exception for an invalid slider range
   */
  @Override
  public void updateSlider(Long leftEdge, Long rightEdge) throws Exception
  {
     // When the feature is unavailable the slider is only reset and the detail data is left as it
     // was.
     if (isFeatureEnabled(0))
     {
       // update area chart
   
       // update detail interval
       Long newRightEdge = 
         m_waitAreaChart.setSlider(true, null, null, leftEdge, rightEdge);
   
       // if right edge turned out null, it means that the range was invalid
       if(newRightEdge == null)
         throw new Exception("Insufficient data is available");
   
       // The detail interval and everything derived from it are changed under one lock so readers
       // never see them out of step.
       synchronized(_getDetailLock())
       {
         // this uses the width of the ranged chart slider window
         m_detailInterval[0] = _computeDetailInterval(newRightEdge.longValue());
         
         // Pies exist only for a single wait class; the overview skips them.
         if(!isOverview())
           _updatePies();
         // Bars must be updated before tables: the file table reads m_fileBar.getFiles().
         _updateBars();
         _updateTables();
         // update wait time and sample count
         if(m_waitClass != null)
         {
           m_samples = 
             (long)m_waitClass.getActionableWaitCount(m_detailInterval[0]).getSum();
           m_waitTime = 
             (long)m_waitClass.getActionableWaitTime(m_detailInterval[0]).getSum();  
         }
       }
     }
     else // not enabled, reset the slider to the edges of the chart
     {
       m_waitAreaChart.setSlider(true, null, null, null, null); 
     }
  }
  
  @Override
  public boolean isStuckRight()
  {
  	return false;
  }
  
  /**
   * Exposes methods for the common time interval
   */
  @Override
  public TimeInterval getTimeInterval()
  {   
    long endTime, beginTime;
    // getMasterInterval reacquires the same lock; Java monitors are reentrant, so this is safe to
    // nest.
    synchronized(_getMasterLock())
    {
      Interval masterInterval = getMasterInterval();
   
      if (masterInterval != null)
      {
        endTime = masterInterval.getEndTime().getTime();
        beginTime = masterInterval.getStartTime().getTime();
      }
      else
      {
       // With no master interval yet, defaults are tried once; if that fails the window is the
       // last 24 hours ending now.
       try
       {
        // good time for an initial attempt for default values
        initDefaultTimeInterval();        
        masterInterval = getMasterInterval();
        endTime = masterInterval.getEndTime().getTime();
        beginTime = masterInterval.getStartTime().getTime();
       }
       catch(Exception e)
       {
         endTime = System.currentTimeMillis();
         // HIST_MASTER_WINDOW_MILLI is 24 * 60 * 60 * 1000 = 86,400,000 ms.
         beginTime = endTime - HIST_MASTER_WINDOW_MILLI;  
       }      
      }
    }
    return new TimeInterval(getLocale(), new Timestamp(beginTime), 
                                          new Timestamp(endTime));    
  } 
  
  /**
   * Adopts as the current interval the one received as an arg.
   */
  @Override
  public void setTimeInterval(TimeInterval timeInterval)
  {
    setMasterInterval(timeInterval.getInterval());
  }
  
  /**
   * Loads the master data.
   */
  @Override
  public void doGetData() throws Exception
  {
    _doGetMasterData(false);  
  }

  /**
   * Scrolls the master interval to the right by the given percent.
   * @return true if movement was successful
   */
   @Override
   public boolean scrollRight(double percent) throws InvalidIntervalException,
                  SQLException, NoSuchInstanceException
   {
        boolean scrollSuccess = roll(percent) ;
        return (scrollSuccess);
   }

  /**
   * Scrolls the master interval to the left by the given percent.
   * @return true if movement was successful
   */
   @Override
   public boolean scrollLeft(double percent) throws InvalidIntervalException,
               SQLException, NoSuchInstanceException
   {
        // Left scrolling is right scrolling by a negated percent.
        percent = (-1) * percent ;
        boolean scrollSuccess = roll(percent) ;
        return (scrollSuccess);
   }

  /**
   * Returns the milliseconds between the two args given.
   */
  public static long getIntervalLengthInMilliSec(Date date1, Date date2)
  {
    long date1InMilliSec = date1.getTime();
    long date2InMilliSec = date2.getTime();
      
    // The result is never negative, whatever the argument order.
    return (date1InMilliSec > date2InMilliSec)? 
      date1InMilliSec - date2InMilliSec : date2InMilliSec - date1InMilliSec;
  }

  /**
   * Rolls the date specified as an arg, using the value in MILLI secs as a roll amount.
   */
  public static Date roll(Date oldDate, long milliSec)
  {
    return new Date(oldDate.getTime() + milliSec);    
  }

  /**
    * Scrolls the master interval.
    * @param percent is the percent use of master interval chart, each roll 
    * amount is defined as  percent * masterIntervalTime 
    * @return false if scrolling failed
    */
  @Override
  protected boolean roll(double percent)
  {
    try
    {
      // The base class moves the master interval; data is reloaded afterwards.
      super.roll(percent) ;

      // Detail data is reloaded only when the master reload pushed the detail interval to a new
      // place.
      if(_doGetMasterData(true))// update the data
        _doGetDetailData(true);

      // Failures of either step are logged and reported as false, never thrown.
      return (true);
    }
    catch (Exception exp)
    {
      ExceptionLogger log = 
        new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      log.logStackTrace(exp);

      return(false) ;

    }
  }
    
  /**
   * Rolls the master interval by the given amount of units and reloads the
   * data; failures while reloading are only logged.
   */
  @Override
  protected void roll(int unit, long amount) 
    throws InvalidIntervalException, SQLException, NoSuchInstanceException
  {
    // Exceptions from moving the interval propagate; only reload failures are swallowed.
    super.roll(unit, amount);
    
    try
    {
      // update the data
      if(_doGetMasterData(true))
        _doGetDetailData(true);
    }
    catch(Exception e)
    {
      ExceptionLogger log = 
        new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      log.logStackTrace(e);
    }
  }

  /* protected interface */
  /**
   * Initializes the state of child components while holding both the
   * master and the detail lock.
   */
  void _initializeDetail()
  {
    // Master then detail, the same order used everywhere else.
    synchronized(_getMasterLock())
    {
      synchronized(_getDetailLock())
      {
        try
        {
          _doGetDetailData(false);
        }
        catch(Exception x)
        {
          ExceptionLogger log = 
            new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
          if(log.isErrorEnabled())
            log.logStackTrace(x);   
        }  
      }  
    }  
  }
  /**
   * Loads the master chart data if needed and keeps the detail interval
   * inside the master interval.
   * @return true if the detail interval was changed
   */
  boolean _doGetMasterData(boolean updateData) throws Exception
  {
    boolean changedDetailInterval = false;
    synchronized(_getMasterLock())
    {
     // adopt my interval
      Interval masterInterval = getMasterInterval();
      
      // Reloads when nothing is loaded yet, when asked, or when the chart has no interval.
      if(masterInterval == null || updateData || m_waitAreaChart.getInterval() == null)
      {
        masterInterval = getTimeInterval().getInterval();
        m_waitAreaChart.setInterval(masterInterval);
        if(isOverview())
        {
          // The overview checks availability for the interval and charts every wait class
          // including CPU.
          m_oraInstance.validateAvailable(masterInterval, true);
          OraWaitClass[] allClasses = m_oraInstance.getWaitClassificationWithCPU();
          m_waitAreaChart.setWaitClasses(allClasses);
        }
        else
        {
          // adopt the algorithm that computes (once) the wait event set forming
          // the wait class (sample count and wait time geometries!)
          m_waitAreaChart.setClassifiedWaits(isCpu() ? 
                                             new OraWaitProfile[]{m_waitClass} :
                                             m_oraInstance.getClassifiedWaits(m_waitClass, masterInterval));
        }
        
        // may have changed
        masterInterval = getMasterInterval();
      }
      
      synchronized(_getDetailLock())
      {
        // set some initial value
        if(m_detailInterval[0] == null || !masterInterval.includes(m_detailInterval[0]))
        {
          // init 
          m_detailInterval[0] = _computeDetailInterval(masterInterval.getEndTime().getTime());
          changedDetailInterval = true;  
        }
      }
    }
    
    return changedDetailInterval;
  }
  
  void _doGetDetailData(boolean forceUpdate) throws Exception
  {
    synchronized(_getMasterLock())
    {
      synchronized(_getDetailLock())
      {
        // assemble
        if(_doGetMasterData(false) || forceUpdate)
          updateSlider(new Long(m_detailInterval[0].getStartTime().getTime()),
                       new Long(m_detailInterval[0].getEndTime().getTime())); 
      }
    }
  }  

  /**
   * Checks all contents of the actionable selected are valid
   */
  static boolean _isValidActionable(OraActionable actionable)
  {
    boolean valid = false;
    String[] waiterKey = actionable.getKey();
    // Valid only with a non-empty first key part; a null or empty key array is invalid.
    if(waiterKey != null && waiterKey.length > 0)
    {
      String id = waiterKey[0];
      valid = id != null && !"".equals(id);
    }
    return valid;
  }
  
  /**
   * Every resource is considered valid.
   */
  static boolean _isValidResource(OraResource resource)
  {
    return true;
  }
  
   /**
   * Computes the detail interval ending at the given time
   */
  private Interval _computeDetailInterval(long endTime)
  {
    // For example, with a 30-minute window and an end of 12:00, the interval is 11:30 to 12:00.
    return new Interval(new Timestamp(endTime - m_waitAreaChart.getDetailWindowMilli()),
                          new Timestamp(endTime) );    
  }

  /**
   * Resolves the wait class descriptor for the given name
   */
  private void _initWaitClass(String waitClass)
  {
    // valid transient key (use name equivalence)
    m_waitClass = m_oraInstance.getWaitClass(waitClass);    
    // store permanent string value of key 
    if(m_waitClass != null)
      m_waitClassName = waitClass;
  }

  /**
   * Updates the detail pies
   */
  private void _updatePies()
  {
    // define base ordering
    OrderingSpecification ordering = 
        new OrderingSpecification(_DETAIL_METRIC_SESSION, m_detailInterval[0]);
    
    // sessions
    m_sessionPie.setInterval(m_detailInterval[0]);  
    try
    {
      // Call getWaitingSessions() here so the pie chart does not use actionable wait
      OraActionable[] waiters = OraSession.getWaitingSessions(m_oraInstance, 
              m_detailInterval[0], m_waitClass, ordering);
      m_sessionPie.setActionables(waiters);
      // The sessions pie computes the sample count that the objects pie reuses below, so sessions
      // must be updated first.
      m_sessionPie._countSamples(m_waitClass, ordering);
    }
    catch(Exception x)
    {
      m_sessionPie.setException(x);
      
      ExceptionLogger log = new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      if(log.isDebugEnabled())
        log.logStackTrace(x);
    }
    
    // sql
    ordering = new OrderingSpecification(_DETAIL_METRIC_SQL, m_detailInterval[0]);
    m_sqlPie.setInterval(m_detailInterval[0]);
    try
    {
      // Call getWaitingSQL() here so the pie chart does not use actionable wait
      OraActionable[] waiters = OraSQL.getWaitingSQL(m_oraInstance, 
              m_detailInterval[0], m_waitClass, ordering);
      m_sqlPie.setActionables(waiters);
      m_sqlPie._countSamples(m_waitClass, ordering);  
    }
    catch(Exception x)
    {
      m_sqlPie.setException(x);
      
      ExceptionLogger log = new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      if(log.isErrorEnabled())
        log.logStackTrace(x);          
    }      
    
    // objects
    ordering = 
        new OrderingSpecification(_DETAIL_METRIC_OBJECT, m_detailInterval[0], 
                                  m_objPie.getTopCount() + 1); 
    m_objPie.setInterval(m_detailInterval[0]);
    try
    {
      // Outside User I/O, or in central AWR mode, the pie gets an empty set instead of a query.
      m_objPie.setResources(
       !isCentralAWRMode() && getIsUserIOWaitClass()? 
         OraSegment.getWaitedOnSegments(m_oraInstance, m_detailInterval[0], m_waitClass, ordering) :
         new OraSegment[0]);      
      // update pie with sample count calculated by the sessions panel
      m_objPie.setSampleCount(m_sessionPie.getSampleCount());
    }
    catch(Exception x)
    {
      m_objPie.setException(x);
      
      ExceptionLogger log = new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      if(log.isErrorEnabled())
        log.logStackTrace(x);
    }
  }

  /**
   * Updates the detail tables for the current detail interval
   */
  private void _updateTables()
  {
    OraActionableWait[] waiters = null;
    // The overview fills every table from class-level overview waits; the per-class path below
    // reuses pie results.
    if(isOverview())
    { 
      try
      { 
        m_sessionTable.setInterval(m_detailInterval[0]);
        m_sessionTable.setClassLevel(isOverview());
        waiters = _getOverviewWaits(OraSession.class);
       m_sessionTable.setActionableWaits(waiters);
        
        m_sqlTable.setInterval(m_detailInterval[0]);
        m_sqlTable.setClassLevel(isOverview());
        waiters = _getOverviewWaits(OraSQL.class);
        m_sqlTable.setActionableWaits(waiters);
        
        m_objTable.setInterval(m_detailInterval[0]);
        m_objTable.setClassLevel(isOverview());
        waiters = _getOverviewWaits(OraSegment.class);
        m_objTable.setActionableWaits(waiters);
        
        m_fileTable.setInterval(m_detailInterval[0]);
        m_fileTable.setClassLevel(isOverview());
        waiters = _getOverviewWaits(OraFile.class);
        m_fileTable.setActionableWaits(waiters);
        
        m_serviceTable.setInterval(m_detailInterval[0]);
        m_serviceTable.setClassLevel(isOverview());
        waiters = _getOverviewWaits(OraService.class);
        m_serviceTable.setActionableWaits(waiters);
        
        m_moduleTable.setInterval(m_detailInterval[0]);
        m_moduleTable.setClassLevel(isOverview());
        waiters = _getOverviewWaits(OraModule.class);
        m_moduleTable.setActionableWaits(waiters);
      
        m_actionTable.setInterval(m_detailInterval[0]);
        m_actionTable.setClassLevel(isOverview());
        waiters = _getOverviewWaits(OraAction.class);
        m_actionTable.setActionableWaits(waiters);
      
        m_clientTable.setInterval(m_detailInterval[0]);
        m_clientTable.setClassLevel(isOverview());
        waiters = _getOverviewWaits(OraClient.class);
        m_clientTable.setActionableWaits(waiters);
        
        m_plsqlTable.setInterval(m_detailInterval[0]);
        m_plsqlTable.setClassLevel(isOverview());
        waiters = _getOverviewWaits(OraPlsql.class);
        m_plsqlTable.setActionableWaits(waiters);
      }
      catch(Exception x)
      {
        x.printStackTrace();
      }
    }
    else
    {
      try
      { 
        // define base ordering
        OrderingSpecification ordering =
          new OrderingSpecification(_DETAIL_METRIC_SESSION, m_detailInterval[0]);
        m_sessionTable.setInterval(m_detailInterval[0]);
        // Session and SQL tables take their rows from the pies, so _updatePies must run first.
        waiters = OraActionable.getActionableWaits(m_sessionPie.getActionables(),
                                                       m_detailInterval[0], 
                                                       m_waitClass, ordering);     
        m_sessionTable.setActionableWaits(waiters);
            
        ordering = new OrderingSpecification(_DETAIL_METRIC_SQL, m_detailInterval[0]);
        m_sqlTable.setInterval(m_detailInterval[0]);
        waiters = OraActionable.getActionableWaits(m_sqlPie.getActionables(), 
                                                       m_detailInterval[0], 
                                                       m_waitClass, ordering);
        m_sqlTable.setActionableWaits(waiters);
        
        ordering = new OrderingSpecification(_DETAIL_METRIC_OBJECT, m_detailInterval[0]);
        m_objTable.setInterval(m_detailInterval[0]);
        // Objects and files are queried only for User I/O outside central AWR mode, otherwise left
        // empty.
        waiters = !isCentralAWRMode() 
            && getIsUserIOWaitClass() 
            ? OraResource.getActionableWaits(m_objPie.getResources(), 
                                                 m_detailInterval[0],
                                                 m_waitClass,
                                                 ordering)
              : new OraActionableWait[0];
        m_objTable.setActionableWaits(waiters);
        
        ordering = new OrderingSpecification(_DETAIL_METRIC_FILE, m_detailInterval[0]);
        m_fileTable.setInterval(m_detailInterval[0]);
        waiters = !isCentralAWRMode() &&
          getIsUserIOWaitClass()
          ? OraResource.getActionableWaits(m_fileBar.getFiles(), 
                                               m_detailInterval[0], 
                                               null, ordering)
            : new OraActionableWait[0];
        m_fileTable.setActionableWaits(waiters); 
        
        m_serviceTable.setInterval(m_detailInterval[0]);
        waiters = OraService.getServiceWaits(m_oraInstance, m_waitClass, m_detailInterval[0]);
        m_serviceTable.setActionableWaits(waiters);
        
        m_moduleTable.setInterval(m_detailInterval[0]);
        waiters = OraModule.getModuleWaits(m_oraInstance, m_waitClass, m_detailInterval[0]);
        m_moduleTable.setActionableWaits(waiters);
        
        m_actionTable.setInterval(m_detailInterval[0]);
        waiters = OraAction.getActionWaits(m_oraInstance, m_waitClass, m_detailInterval[0]);
        m_actionTable.setActionableWaits(waiters);
        
        m_clientTable.setInterval(m_detailInterval[0]);
        waiters = OraClient.getClientWaits(m_oraInstance, m_waitClass, m_detailInterval[0]);
        m_clientTable.setActionableWaits(waiters);
        
        m_plsqlTable.setInterval(m_detailInterval[0]);
        waiters = OraPlsql.getPlsqlWaits(m_oraInstance, m_waitClass, m_detailInterval[0]);
        m_plsqlTable.setActionableWaits(waiters);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Loads the overview waits for one table; a failed query yields an empty set
   * so the other tables are still updated.
   */
  private OraActionableWait[] _getOverviewWaits(Class actionableClass)
  {
    try
    {
      return OraActionable.getActionableWaitsOverview(m_oraInstance, actionableClass,
                                                      m_detailInterval[0]);
    }
    catch(Exception x)
    {
      ExceptionLogger log = new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      if(log.isErrorEnabled())
        log.logStackTrace(x);
      return new OraActionableWait[0];
    }
  }

    @Override
    public void updateDetailsTable(long selectedEndTimeInMS, Vector metricHist)
  {
  }

  /**
   * Return true since this is in svrman
   * @return true/false indicate whether this is in SVRMAN
   */
  @Override
  public boolean isSvrMan()
  {
    return true;
  }

  /**
   * Set the m_stuckRight flag in chart bean
   */
  @Override
  public void setStuckRight(boolean bStuckRight)
  {
    getActivityDetailsChart().setStuckRight(bStuckRight);
  }

  /**
   * Returns the area chart bean of Activity Details page
   * @return area chart bean of Activity Details page
   */
  @Override
  public WaitDetailsAreaChartJspBean getActivityDetailsChart()
  {
    return this.m_waitAreaChart;
  }

  /**
   * Returns true since this is a historical page
   * @return a boolean, true if it's used by historical pages.
   */
  @Override
  public boolean isHistorical()
    {
    return true;
  }

  /**
   * Returns data for activity chart by loading from database if needed.
   * The data will be retained till next time load is needed.
   * @return data for activity chart
   */
  @Override
  public Vector getActivityChartMetric(ServletContext context, HttpServletRequest request) throws Exception
  {
    // means no refresh of time interval
    if( m_lastTimeInterval != null && m_lastTimeInterval.equals(getTimeInterval()) )
      return m_metricHist;

    // need to reload data
    long dbId = getInstance().getDbId();
    AshHistCtx ashHisyCtx = getHistAshCtx();
    ashHisyCtx.setDbId(dbId);
    int instanceNumber = getInstance().getInstanceNumber();
    HistoricalDataService ds = getInstance().getHistoricalDataService();
    m_metricHist = (Vector)ds.getData("ASH_HIST_ACTIVITY",
                                     ashHisyCtx, dbId,
                                     instanceNumber,
                                     getTimeInterval().getInterval());
    // The interval is recorded only after a successful load, so a failure retries next time.
    m_lastTimeInterval = getTimeInterval();
    return m_metricHist;
  }

  /**
   * To indicate if currently it's in update details mode.
   * This is applicable only for activity detail page.
   * @param updateDetailsMode - true or false
   */
  @Override
  public void setUpdateDetailsMode(boolean updateDetailsMode)
  {
  }

  /**
   * No real-time ASH context is used here
   * @return null
   */
  @Override
  public AshCtx getAshCtx()
    {
    return null;
  }

  /**
   * Returns a historical context for ASH metrics
   * @return ActivityHistContext for ASH
   */
  @Override
  public AshHistCtx getHistAshCtx() throws SQLException
  {
    // The overview uses a wait class context; every other name shares one event context,
    // retargeted on each call.
    if( "Overview".equals(m_waitClassName) )
    {
      if( m_ashHistClassCtx == null )
      {        
        long dbId = m_oraInstance.getDbId();
        int instanceNumber = m_oraInstance.getInstanceNumber();
        m_ashHistClassCtx = new AshHistWaitClassCtx(dbId, instanceNumber);
      }
      
      return m_ashHistClassCtx;
    }

    if( m_histCtx == null )
    {
      long dbId = m_oraInstance.getDbId();
      int instanceNumber = m_oraInstance.getInstanceNumber();
      m_histCtx = new AshHistWaitEventCtx(dbId, instanceNumber, m_waitClassName);
    }
    else
      ((AshHistWaitEventCtx)m_histCtx).setWaitClass(m_waitClassName);
    
    return m_histCtx;
  }

  /**
   * updates the bar chart's
   */
  private void _updateBars()
  {
    // define base ordering
    OrderingSpecification ordering = new OrderingSpecification(_DETAIL_METRIC_FILE,
                                                               m_detailInterval[0],
                                                               m_fileBar.getTopCount() + 1);

    m_fileBar.setInterval(m_detailInterval[0]);
    try
    {
      m_fileBar.setFiles(!isCentralAWRMode() && getIsUserIOWaitClass()? OraFile.getWaitedOnFiles(m_oraInstance,m_detailInterval[0], m_waitClass, ordering) :
                             new OraFile[0]);
    }
    catch(Exception x)
    {
      m_fileBar._setException(x);
      ExceptionLogger log = new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      if(log.isErrorEnabled())
        log.logStackTrace(x);
    }
  }

  /**
   * Return the header of detail interval, from ResourceBundle.
   * @return a String as header of detail interval
   */
  @Override
  public String getDetailIntervalHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("HIST_30MIN_DETAIL_HDR");
  }

  /**
   * Returns start time of detail interval, formatted for the current locale.
   * @return a String representing the date and time of the Detail Interval
   */
  @Override
  public String getDetailStartTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(
                                        DateFormat.MEDIUM,
                                        DateFormat.MEDIUM,
                                        getLocale());
    if (getWaitAreaChart().getSliderLeft() == null)
    {
      // no slider position yet
      return formatter.format(new Date(getDate().getTime() - getOmsTargetTZDiff() - HIST_DETAIL_WINDOW_MILLI));
    }

    return formatter.format(new Date(((Long)getWaitAreaChart().getSliderLeft()).longValue()));
  }

  /**
   * Returns start time of detail interval.
   * @return a long, timeStamp in Mill Second
   */
  @Override
  public long getDetailStartLong()
  {
    if (getWaitAreaChart().getSliderLeft() == null)
    {
      // no slider position yet
      return getDate().getTime() - HIST_DETAIL_WINDOW_MILLI;
    }
    return ((Long)getWaitAreaChart().getSliderLeft()).longValue();
  }

  /**
   * Returns length of detail interval. In historical mode, it returns 30 minutes.
   * @return a long
   */
  @Override
  public long getDetailIntervalLength()
  {
    // HIST_DETAIL_WINDOW_MILLI is 30 * 60 * 1000 = 1,800,000 ms.
    return HIST_DETAIL_WINDOW_MILLI;
  }

   /**
   * Gets the method for using SVG type charts.
   * @return boolean value
   */
  @Override
  public boolean getUseSVG ()
  {
    return m_useSVG;
  }

  /**
   * Sets the method for using SVG type charts.
   * @param b boolean value
   */
  @Override
  public void setUseSVG (boolean b)
  {
    m_useSVG = b;
  }

  /**
   * Sets the method for not using SVG type charts.
   * @return boolean value
   */
  @Override
  public boolean getNotUseSVG ()
  {
    return !m_useSVG;
  }

  /**
   * Determines whether to render a chart, using the ASH chart when enabled.
   * @return true if an image should be rendered
   */
  @Override
  public boolean getShowChart()
  {
   return m_useAshChart ? getShowChartAsh() : getShowChart9i(); 
  }

  /**
   * Variant of <code>getShowChart</code> for the ASH chart
   * @return true if data present
   */
  private boolean getShowChartAsh()
  {
    // refresh the chart based on database activity
    getActivityDetailsChart().updateWaitAreaChart(null, null);
    
    // the chart is always shown; it has "data not available" messaging
    // if anything goes wrong
    return true;
  }

  /**
   * 
   * Variant of <code>getShowChart</code> without the ASH chart
   * @return true if data present
   */
  private boolean getShowChart9i()
  { 
    boolean dataPresent;
    try
    {
      doGetData();
      // Any failure while loading counts as no data, and the chart is hidden.
      dataPresent = m_waitAreaChart.getShowChart();
    }
    catch(Exception x)
    {
      ExceptionLogger log =
        new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      if(log.isDebugEnabled())
        log.debug(x + ": " + x.getMessage());
      
      dataPresent = false;
    }
    return dataPresent;
  }

  
  /**
   * @return true if the UI is managing the CPU wait class
   */
  @Override
  public boolean isCpu()
  {
    return "CPU Used".equals(getWaitClass());
  }
  
  /**
   * @return true if the UI is managing the all wait class
   */
  public boolean isOverview()
  {
    return "Overview".equals(m_waitClassName);   
  }  

  /**
   * @return true if the database version is 10 or higher
   */
  public boolean getIsSvrMan()
  {
    return getVersion_gte10();  
  }

  public String getTabName()
    {
    if (null == m_tabName)
      return "";

    return m_tabName;
  }

  public void setTabName(String tabName)
    {
    m_tabName = tabName;
  }

  @Override
  public void setSelectedAction(String s)
  {
    m_selectedAction = s;
  }


  @Override
  public String getSelectedAction()
    {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), 
                                                 getLocale());
    // m_selectedAction is a resource key, so getSelectedAction returns its localized text while
    // getActionEventName returns the key.
    return rb.getString(m_selectedAction) ;    
  }

  /**
   * Returns Action Event Name 
   * @return  valid Action Event Name
   */
        @Override
        public String getActionEventName()
        {        
                return m_selectedAction;
        }

  /**
   * @return true if the instance is down
   */
  @Override
  public boolean isInstDown()
  {
    return m_bInstDown;
  }
  
  /**
   * Set Inst Down flag on this bean and its tables
   * @param bInstDown true if the instance is down
   */  
  @Override
  public void setInstDown(boolean bInstDown)
  {
    m_bInstDown = bInstDown;

    // The session and SQL tables are not given the flag.
    m_fileTable.setInstDown(bInstDown);
    m_objTable.setInstDown(bInstDown);
    m_serviceTable.setInstDown(bInstDown);
    m_moduleTable.setInstDown(bInstDown);
    m_actionTable.setInstDown(bInstDown);
    m_clientTable.setInstDown(bInstDown);
    m_plsqlTable.setInstDown(bInstDown);
  }    
  
  public boolean getIsCCCPage()
  {
    return false;
  }
  
  public boolean isCentralAWRMode()
  {
      return ( CENTRAL_AWR.equals(m_refreshChoice) );
  }
  
  public boolean getVersion_gte10()
  {
    return VersionUtil.compareVersion(getDbVersion(), 
                                      "10") >= 0;
  }
  
  public boolean getVersion_gte10_1_0_1()
  {
    return VersionUtil.compareVersion(getDbVersion(), 
                                      "10.1.0.1") >= 0;
  }
  
  public boolean getVersion_gte10_2()
  {
    return VersionUtil.compareVersion(getDbVersion(), 
                                      "10.2") >= 0;
  }
  
  public boolean getVersion_gte10_2_0_2()
  {
    return VersionUtil.compareVersion(getDbVersion(), 
                                      "10.2.0.2") >= 0;
  }

  /**
   * @return true if this is a 12c or above database
   */
  public boolean getVersion_gte12()
  {
     return VersionUtil.compareVersion(getDbVersion(), "12") >= 0;
  }
  
  @Override
  public String getDbVersion()
  {
    if (m_dbVersion == null)
    {
      // The version is fetched once and cached; a failed central AWR lookup leaves it null and is
      // retried next call.
      if (isCentralAWRMode())
      {
        try
        {
          m_dbVersion = CAWRUtils.getDbVersionInCentralAWR(getTargetName(), getTargetType());
        }
        catch (Exception e)
        {
          ExceptionLogger log =
            new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
          log.error("Exception getting db version from AWR Warehouse: " + e.getMessage());
        }
      }
      else
        m_dbVersion = m_connection.getDBVersion();
    }
    
    return m_dbVersion;
  }

  public boolean isFeatureEnabled(int feature)
  {
    boolean featureEnabled = false;
    
    if (isCentralAWRMode())
      featureEnabled = getVersion_gte10_1_0_1();    
    else
      featureEnabled = getConnection().isFeatureEnabled(feature);
    
    return featureEnabled;
  }
  
  public String getCAWRServiceName(String serviceHash)
  {
    String serviceName = null;
    // The cache is created on first use.
    if (m_cawrServiceNames != null)
      serviceName = (String)m_cawrServiceNames.get(serviceHash);
    else
      m_cawrServiceNames = new Hashtable<String,String>();
    
    if (serviceName == null)
    {
      String sql = "select service_name from dba_hist_service_name " +
                   "where dbid=? and service_name_hash=?";
      try
      {
        serviceName = CAWRUtils.getHistObjectName(getTargetName(), getTargetType(), serviceHash, sql);
      }
        catch(SQLException se)   {}
        catch (EMCredentialException e)  {}
          
      // Misses are cached as the hash itself, so the query is not repeated, but the first call
      // still returns null.
      if (serviceName != null)
        m_cawrServiceNames.put(serviceHash, serviceName);
      else
        m_cawrServiceNames.put(serviceHash, serviceHash);
    }
    
    return serviceName;
  }

  // command type is an integer, but will use String for hashtable lookup and object_name arg 
  public String getCAWRSQLCommandName(String commandType)
  {
    String commandName = null;
    if (m_cawrSQLCommands != null)
      commandName = (String)m_cawrSQLCommands.get(commandType);
    else
      m_cawrSQLCommands = new Hashtable<String,String>();
    
    if (commandName == null)
    {
      String sql = "select command_name from dba_hist_sqlcommand_name "+
                   "where dbid=? and command_type=?";
      try
      {
        commandName = CAWRUtils.getHistObjectName(getTargetName(), getTargetType(), commandType, sql);
      }
        catch(SQLException se) {}        
        catch (EMCredentialException e)        {}  
             
      if (commandName != null)
        m_cawrSQLCommands.put(commandType, commandName);
      else
        m_cawrSQLCommands.put(commandType, commandType);
    }
    
    return commandName;
  }
  
  public void initializeMaxCpuForCAWR()
  {
    if (!isCentralAWRMode())
      return;
    
    try
    {
      // A null from getSnapIdsForDetailInterval raises an exception here, which is caught and
      // logged below.
      long[] snapshots = getSnapIdsForDetailInterval();
      long endSnapId = snapshots[snapshots.length - 1]; //get the last snap in the range
      String sql = "select value from dba_hist_parameter where " +
            "dbid=? and instance_number=? and snap_id=? and parameter_name=?";
      String strCpuCount = CAWRUtils.getHistParameterValue(getTargetName(), getTargetType(), 
            m_oraInstance.getInstanceNumber(), endSnapId, "cpu_count", sql);
      // A missing or non-numeric cpu_count makes parseInt throw, skipping the CPU setup.
      Integer cpuCount = new Integer(Integer.parseInt(strCpuCount)); 
      
      if (getVersion_gte11())      
      {
        Integer cpuCores = null;
        sql = "select value from dba_hist_osstat where " +
              "dbid=? and instance_number=? and snap_id=? and stat_name=?";
        
        String strCpuCores = CAWRUtils.getHistParameterValue(getTargetName(), getTargetType(), 
                        m_oraInstance.getInstanceNumber(), endSnapId, "NUM_CPU_CORES", sql);
        
        if (strCpuCores != null)
        {
          try
          {
            cpuCores = new Integer(Integer.parseInt(strCpuCores));
          }
          catch (NumberFormatException nfe) {}
        }    
        
        // NUM_CPUS is the fallback when NUM_CPU_CORES is absent or unparsable.
        if (cpuCores == null)
        {
          strCpuCores = CAWRUtils.getHistParameterValue(getTargetName(), getTargetType(), 
              m_oraInstance.getInstanceNumber(), endSnapId, "NUM_CPUS", sql);
          
          if (strCpuCores != null)
          {
            try
            {
              cpuCores = new Integer(Integer.parseInt(strCpuCores));
            }
            catch (NumberFormatException nfe) {}
          }
        }
        
        if (cpuCount != null && cpuCores != null)
        {
          // Same rule as init: fewer cores than cpu_count caps the chart at the core count.
          if (cpuCores.intValue() < cpuCount.intValue())
          {
            m_waitAreaChart.m_hyperThreaded = true;
            m_waitAreaChart.setCpuCount(cpuCores);
          }
          else
          {
            m_waitAreaChart.m_hyperThreaded = false;
            m_waitAreaChart.setCpuCount(cpuCount);
          }
        }        
      }
      else if (cpuCount!=null)
        m_waitAreaChart.setCpuCount(cpuCount);
    }
    catch (Exception e)
    {
      ExceptionLogger log =
        new ExceptionLogger(HistoricalWaitDetails._LOG_CATEGORY);
      log.error(e);
    }
  }
  
  
  /**
   * Indicates whether or not to return the SVG or flash enabled version
   * of the charts.
   */
  private boolean m_useSVG = true;

  /** 
   * Master interval, held in a one-element array that also serves as the
   * master lock.
   */
  protected final Interval[] m_masterInterval;

  /**
   * user activity area chart
   */
  protected HistoricalWaitDetailsAreaChart m_waitAreaChart;
  
  /**
   * Cache the last TimeInterval object which we got data with, so that
   * metric data is only reloaded when the time interval changes.
   */
  protected TimeInterval m_lastTimeInterval;

  /** 
   * Detail interval, held in a one-element array that also serves as the
   * detail lock.
   */
  protected final Interval[] m_detailInterval;  
  /** 
   * Simple storage for name of wait class to visualize 
   */
  protected String m_waitClassName;
  /**
   * Simple storage for wait class descriptor to visualize
   */
  protected OraWaitClass m_waitClass;
  /** 
   * Transient storage for wait class sample count
   */
  protected long m_samples;
  /** 
   * Transient storage for wait time
   */
  protected long m_waitTime;

  /**
   * Maintain the tab name inside the wait screen
   */
  protected String m_tabName = null;
  /**
   * top n SQL pie
   */
  protected HistoricalWaitDetailsPie m_sqlPie;
  
  /**
   * top n SQL result table
   */
  protected HistoricalWaitDetailsTable m_sqlTable;

  /**
   * top n sessions pie
   */
  protected HistoricalWaitDetailsPie m_sessionPie;

  /**
   * top n sessions result table
   */
  protected HistoricalWaitDetailsTable m_sessionTable;
  
    /**
   * top n files bar
   */
  protected HistoricalWaitDetailsFileBar m_fileBar;  
  
  /**
   * top n system files table
   */
  protected HistoricalWaitDetailsFileTable m_fileTable;
  
    /**
   * top n objects pie
   */
  protected HistoricalWaitDetailsPie m_objPie;
  
  /**
   * top n objects result table
   */
  protected HistoricalWaitDetailsTable m_objTable;

  /**
   * top n services result table
   */
  protected HistoricalWaitDetailsServiceTable m_serviceTable;

  /**
   * top n modules result table
   */
  protected HistoricalWaitDetailsModuleTable m_moduleTable;

  /**
   * top n actions result table
   */
  protected HistoricalWaitDetailsActionTable m_actionTable;

  /**
   * top n clients result table
   */
  protected HistoricalWaitDetailsClientTable m_clientTable;

  /**
   * top n pl/sql result table
   */
  protected HistoricalWaitDetailsPlsqlTable m_plsqlTable;

  /**
   * stores metric data for getActivityChartMetric method 
   */
  protected Vector m_metricHist;

  /**
   * metric context for ASH wait class metrics
   */
  private AshHistCtx m_ashHistClassCtx;

  /**
   * metric context for ASH wait event metrics
   */
  private AshHistCtx m_histCtx;

  /**
   * if use new ASH chart
   */
  private boolean m_useAshChart = false;

  /**
   * Any value other than "CENTRAL_AWR" means the normal connected mode.
   */
  private String m_refreshChoice = "HIST_CUST";
  private static final String CENTRAL_AWR = "CENTRAL_AWR";
  private String m_dbVersion = null;
  private Hashtable<String,String> m_cawrServiceNames = null;
  private Hashtable<String,String> m_cawrSQLCommands = null;
 
  /**
   * Saved name of action event selected by user
   */
  protected  String m_selectedAction;
  
  /**
   * size of detail interval in historical mode 
   */  
  static final long HIST_DETAIL_WINDOW_MILLI     =    30 * 60 * 1000;
  /**
   * size of master interval in historical mode 
   */  
  static final long HIST_MASTER_WINDOW_MILLI     = 24 * 60 * 60 * 1000;

  /**
   * ASH frequency measures used to order the top-n queries.
   */
  protected static final Measurable _DETAIL_METRIC_SESSION = 
    OraWaitMeasurables.ASH_WAIT_SESSION_FREQ;
  protected static final Measurable _DETAIL_METRIC_SQL =
    OraWaitMeasurables.ASH_WAIT_SQL_FREQ;
  protected static final Measurable _DETAIL_METRIC_FILE =
    OraWaitMeasurables.ASH_WAIT_FILE_FREQ;
  protected static final Measurable _DETAIL_METRIC_OBJECT =
    OraWaitMeasurables.ASH_WAIT_OBJECT_FREQ;
  protected static final Measurable _DETAIL_METRIC_SERVICE =
    OraWaitMeasurables.ASH_WAIT_SERVICE_FREQ;

  protected static final int _DETAIL_TOP_COUNT = 10;

  static final String _DEFAULT_MISSING_HEADERVALUE = "";
  static final String _DEFAULT_MISSING_KEYVALUE = "---";
  static final String _DEFAULT_MISSING_COLUMNVALUE = "---";
  static final String _DEFAULT_MISSING_VALUE = "---";
  static final String _MISSING_VALUE = "Insufficient data is available";

  private  boolean m_bInstDown = false;
}
