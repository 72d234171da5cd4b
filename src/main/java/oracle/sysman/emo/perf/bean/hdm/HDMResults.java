package oracle.sysman.emo.perf.bean.hdm;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * Page bean for one ADDM task's results: formatted period, status, findings and, for RAC,
 * per-instance rows. The table data sources are built lazily and cached, so they reflect the
 * fields as they were on first access.
 */
public class HDMResults extends DBMonitoringObject
{
  protected String m_taskID          = "-1";
  protected String m_owner           = "";
  protected String m_name            = "";
  protected String m_status          = "";
  protected Date   m_startPeriodDate;
  protected Date   m_endPeriodDate;
  protected String m_startPeriod;
  protected String m_endPeriod;
  protected String m_periodDuration;
  protected String m_startSnapID;
  protected String m_endSnapID;
  protected long   m_dbElapsedTime;
  protected double m_periodDurationMillis;
  private NumberFormat m_numberFormat = NumberFormat.getInstance();
  protected ArrayList m_findingsList = new ArrayList();   // list of findings
  protected HDMFindingsUIDataSource m_hdmFindingsUIDataSource;
  protected HDMFindingsDataSource m_hdmFindingsDataSource;
  protected String m_nonProblems = "";
  protected String m_errorMessage;
  protected String m_taskReport  = "";
  protected boolean m_bTaskReportInitialized = false; // report has not been initialized yet
  protected String m_taskReportError;
  protected String m_lastError; // last error message reported in error messages
  protected boolean m_bShowNonProblems = false;   // Do not show non problems initially
  protected String m_taskCount = "";              // the total number of addm tasks in awr
  protected String m_meterStatus = "GREEN";
  protected PageInfo m_pageInfo;
  protected int m_totalInstanceCount = -1; // Total number of RAC instances
  protected String m_requestedAnalysis = "LOCAL"; // requested type of analysis

  ResourceBundle m_rb = null;

  protected static final String STATUS_COMPLETED = "COMPLETED";
  protected static final String STATUS_EXECUTING = "EXECUTING";
  protected ArrayList  m_instanceList = new ArrayList();  // list of instances for RAC use
  protected ArrayList  m_instanceMeterList = new ArrayList();
  protected ArrayList  m_instanceTaskList  = new ArrayList();
  protected HDMResultsInstancesUIDataSource m_instancesUIDataSource;
  protected HDMResultsInstancesDataSource m_instancesDataSource;

  protected HDMSelectFindingDataSource m_selectFindingDataSource;
  protected HDMSelectFindingUIDataSource m_selectFindingUIDataSource;
  protected ArrayList m_selectFindingList = new ArrayList();   // list of findings for select finding page
  protected int m_selectedFindingIndex;
  protected boolean m_bShowAllFindings = false;
  protected boolean m_bHasMoreFindings = false;
  protected boolean m_showInst = false;
  protected String m_globalADDMTaskName = "";
  protected String m_globalADDMTaskLink = "";
  private boolean m_bInstDown = false;
  // Cached result of the 11g version check done in init()
  private boolean m_isVersionGte11g;
  private static final String DB_11g = "11.0";

  private long m_deltaTime = 0;
  private long m_lastUpdatedTime;

  public HDMResults()
  {
    // Rebuilt in setLocale so messages and numbers follow the current locale. One fraction digit,
    // e.g. 12.34 is shown as "12.3".
    m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
    m_numberFormat = NumberFormat.getNumberInstance(getLocale());
    m_numberFormat.setMaximumFractionDigits(1);
  }
  public void setLocale(Locale l)
  {
    super.setLocale(l);
    // Data sources already cached keep the bundle they were built with; only those built after
    // this call use the new locale.
    m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
    m_numberFormat = NumberFormat.getNumberInstance(getLocale());
    m_numberFormat.setMaximumFractionDigits(1);
  }
  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }
  public void init(EMConnection conn) throws SQLException
  {
    HDMResultsInitializer.initialize(this, conn);
    // Each init starts with an empty same-end-time list, so getAllSameEndTimeTaskNames returns an
    // empty array until setSameEndTimeTasks is called.
    m_sameEndTimeTasks = new ArrayList();
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    // The formatted period, duration, update time and version flag are only set when both dates
    // exist; otherwise they stay null, 0 or false.
    if (m_startPeriodDate != null && m_endPeriodDate != null)
    {
      m_startPeriod = formatter.format(m_startPeriodDate);
      m_endPeriod = formatter.format(m_endPeriodDate);
      // Milliseconds; getAvgNoActiveSessions divides by this, so it stays 0 when the dates are
      // missing.
      m_periodDurationMillis = m_endPeriodDate.getTime() - m_startPeriodDate.getTime();
      // E.g. a 1,800,000 ms period gives 30.0 minutes, shown as "30".
      double durationInMin = ((double)m_endPeriodDate.getTime() - m_startPeriodDate.getTime())/(1000.0 * 60.0); // in minutes
      m_periodDuration = m_numberFormat.format(durationInMin);
     
      m_deltaTime = conn.getDeltaTime();
      // The local clock is offset by the connection's delta time; updateLastUpdatedTime applies
      // the same offset.
      m_lastUpdatedTime = System.currentTimeMillis() - m_deltaTime;

      // Set the local variable indicating if the database is running 11g or greater
      if(conn != null) 
      {
        String dbVersion = conn.getDBVersion();  
        int compareVersion = VersionUtil.compareVersion(dbVersion,DB_11g);
        // Only a result of -1 (lower than 11.0) gives false; equal or higher versions give true.
        m_isVersionGte11g = compareVersion == -1 ? false : true;
        
      }
    }
  }
  /**
   * Built once. Later changes to task ID, target or instance-down state are not passed to the
   * cached UI source.
   */
  public HDMFindingsUIDataSource getFindingsTableUI()
  {
    if (m_hdmFindingsUIDataSource == null)
    {
      if (m_hdmFindingsDataSource == null)
      {
        m_hdmFindingsDataSource = getFindingsDataSource();
      }
      m_hdmFindingsUIDataSource = new HDMFindingsUIDataSource(m_hdmFindingsDataSource, m_rb);
      m_hdmFindingsUIDataSource.setContextPath(getContextPath());
      m_hdmFindingsUIDataSource.setTargetName(getTargetName());
      m_hdmFindingsUIDataSource.setTargetType(getTargetType());
      m_hdmFindingsUIDataSource.setTaskID(m_taskID);
      m_hdmFindingsUIDataSource.setInstDown(m_bInstDown);
    }
    return m_hdmFindingsUIDataSource;
  }

  /**
   * Captures the findings list reference and the show-all flag at build time; setShowAllFindings
   * afterwards does not reach this cached source. Needs a connection for the version.
   */
  private HDMFindingsDataSource getFindingsDataSource()
  {
    if (m_hdmFindingsDataSource == null)
    {
      m_hdmFindingsDataSource = new HDMFindingsDataSource(m_findingsList, m_rb);
      m_hdmFindingsDataSource.setLocale(getLocale());
      m_hdmFindingsDataSource.setVersion(getConnection().getDBVersion());
      m_hdmFindingsDataSource.setTaskCount(m_taskCount);
      m_hdmFindingsDataSource.setDBElapsedTime(m_dbElapsedTime);
      m_hdmFindingsDataSource.setRac(isRac());
      m_hdmFindingsDataSource.setTotalInstanceCount(m_totalInstanceCount);
      m_hdmFindingsDataSource.setShowAllFindings(getShowAllFindings());
    }
    return m_hdmFindingsDataSource;
  }
  public String getStartPeriod()
  {
    return m_startPeriod;
  }
  public Date getStartPeriodDate()
  {
    return m_startPeriodDate;
  }
  public String getEndPeriod()
  {
    return m_endPeriod;
  }
  public Date getEndPeriodDate()
  {
    return m_endPeriodDate;
  }
  public String getPeriodDuration()
  {
    return m_periodDuration;
  }
  public long getDBElapsedTime()
  {
    return m_dbElapsedTime;
  }
  public String getAvgNoActiveSessions()
  {
    // DB time is in microseconds and the period in milliseconds, so the period is scaled by 1000.
    // E.g. 3,600,000,000 us over 1,800,000 ms gives "2". A zero period yields Infinity or NaN.
    double avgNoActiveSessions = m_dbElapsedTime/(m_periodDurationMillis * 1000.0);
    return m_numberFormat.format(avgNoActiveSessions);
  }
  /**
   * @return  elapsed time in minutes Eg. "30.2"
   */
  public String getDbElapsedTimeInfo()
  {
    // Microseconds to minutes, e.g. 1,812,000,000 us gives "30.2".
    double dbElapsedTimeInMin = m_dbElapsedTime/(60* 1000000.0);
    return m_numberFormat.format(dbElapsedTimeInMin);
  }
  /**
   * @param time  time in microseconds
   * @return  time in minutes Eg. "30.2"
   */
  public String getTimeInMin(long time)
  {
    double timeInMin = time/(60* 1000000.0);
    return m_numberFormat.format(timeInMin);
  }
  /**
   * @param time  time in microseconds
   * @return the time as the percentage of the total dbElapsedTime;  Eg. "44.5"
   */
  public String getDBElapsedPctTime(long time)
  {
    // E.g. 445,000 of 1,000,000 us gives "44.5". Capped at 100. A zero total gives Infinity
    // (capped) or NaN when time is also 0.
    double timePct = ((double)time*100.0)/m_dbElapsedTime;
    if(timePct > 100.0) {
      timePct = 100.0;
    }
    return m_numberFormat.format(timePct);
  }
  /**
   * Convert a time from micro seconds into the time with the appropriate unit. eg  2500  -> 2 Millis sec
   *    3000000 -> 3 Sec  185000000 -> 3 min 5 sec
   * @param timeinMicroSec
   * @param rb the resource bundle for the localized units
   * @return String representation of the time with the unit
   */
  public static String convertTimeFromMicroS(long timeinMicroSec, ResourceBundle rb) 
  {
    // Each step truncates, so 2500 us gives "2" ms. The thresholds are strict: exactly 1000 ms
    // stays in milliseconds and exactly 60 s stays in seconds. 185,000,000 us is 185 s, i.e. 3 min
    // 5 sec; 180,000,000 us omits the seconds. Negative input falls to the millisecond branch.
    long timeInMS = timeinMicroSec/1000;
    if( timeInMS > 1000 ) {
        long timeInSec = timeInMS/1000;
        if( timeInSec > 60 ) {
            int timeInMin = (int) (timeInSec/60);
            int sec = (int) (timeInSec%60);
            String retVal = "" + timeInMin + " " + rb.getString("MINUTES");
            if(sec > 0) {
                retVal += (" " + sec + " " + rb.getString("SEC"));
            }
            return retVal;
        } else {
            return "" + timeInSec + " " + rb.getString("SEC");
        }
    } else {
        return "" + timeInMS + " " + rb.getString("MILLISEC");
    }
  }

  public void setTaskID(String taskID)
  {
    // Null and the latest-task marker are ignored, keeping the previous ID (initially "-1").
    if(taskID != null && !taskID.equals(HDMConstants.LATEST_HDM_TASK))
      m_taskID = taskID;
  }

  public String getTaskID()
  {
    return m_taskID;
  }

  public String getFullName()
  {
    // With the default empty owner and name this returns ".".
    return m_owner + "." + m_name;
  }
  public String getOwner()
  {
    return m_owner;
  }
  public String getName()
  {
    return m_name;
  }

  public String getNonProblems()
  {
    return m_nonProblems;
  }

  public boolean isNonProblemExists()
  {
    return m_nonProblems != null && !m_nonProblems.equals("");
  }

  public String getStatus()
  {
    // Only "FATAL ERROR" is localized, as the advisor bundle's ERROR text; other statuses are
    // returned as stored.
    ResourceBundle rb = ResourceBundle.getBundle(AdvisorTasksMsg.class.getName(),getLocale());

    if ((m_status != null) && (m_status.equals("FATAL ERROR")))
      return rb.getString("ERROR");

    return m_status;

  }

  public boolean isStatusError()
  {
    // Matches any status containing ERROR, including "FATAL ERROR".
    return (m_status != null) && (m_status.indexOf("ERROR") > -1);
  }

  public String getErrorStatusMessage()
  {
    return m_errorMessage;
  }
  public boolean isInvalidTask()
  {
    // A task ID of -2 means there is no task for the snapshot pair; it is treated separately
    return !m_taskID.equals("-2") && (m_status == null || m_status.equals(""));
  }
  public boolean isNoTaskForSnapshot()
  {
    return m_taskID.equals("-2");
  }
  public boolean getIsCompleted()
  {
    return (m_status != null) && (m_status.equals(STATUS_COMPLETED));
  }
  public boolean isExecuting()
  {
    return (m_status != null) && (m_status.equals(STATUS_EXECUTING));
  }
  public String getGlobalADDMTaskName()
  {
    return m_globalADDMTaskName;
  }
  public String getGlobalADDMTaskLink()
  {
    return m_globalADDMTaskLink;
  }
  public FindingInfo getFindingDetails(String findingID)
  {
    if (m_hdmFindingsDataSource == null)
    {
      m_hdmFindingsDataSource = getFindingsDataSource(); // lazy initialization
    }
    if (m_hdmFindingsDataSource != null)
      return m_hdmFindingsDataSource.getFindingDetails(findingID);
    else
      return null;
  }

  public String getStartSnapshotID()
  {
    return m_startSnapID;
  }

  public String getEndSnapshotID()
  {
    return m_endSnapID;
  }

  public String getHeader()
  {
    return m_rb.getString("HDM_FINDINGS_HEADER");
  }

  public void updateLastUpdatedTime()
  {
    // Uses the delta captured by the last init; it is 0 before init.
    m_lastUpdatedTime = System.currentTimeMillis() - m_deltaTime;
  }

  public String getLastUpdatedTime()
  {
    // Before init sets it, m_lastUpdatedTime is 0 and this formats the epoch.
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                    getLocale()).format(new Date(m_lastUpdatedTime));
  }

  public String getErrorMessage()
  {
    return m_lastError;
  }

  public String getTaskReport()
  {
    return m_taskReport;
  }

  public String getTaskReportError()
  {
    return this.m_taskReportError;
  }

  public boolean isReportOK()
  {
    // True whenever no report error is recorded, even before the report is initialized.
    return this.m_taskReportError == null;
  }

  public boolean isTaskReportInitialized()
  {
    return m_bTaskReportInitialized;
  }

  public void setShowNonProblems(boolean bShowNonProblems)
  {
    m_bShowNonProblems = bShowNonProblems;
  }

  public boolean getShowNonProblems()
  {
    return m_bShowNonProblems;
  }

  /**
   * This is a list of HDMRunInfo (taskName and endTime)
   * All the tasks in the list share the same end time
   */
  protected ArrayList m_sameEndTimeTasks = null;

  /**
   * The parameter is an array list of HDMRunInfo (taskName and endTime)
   * All the tasks in the list share the same end time
   */
  public void setSameEndTimeTasks(ArrayList list)
  {
    m_sameEndTimeTasks = list;
  }

  public String getTaskNameWithEndTime()
  {
    // Expects init to have set m_endPeriodDate.
    return constructTaskNameWithEndTimeString(m_name, m_endPeriodDate);
  }

  private String constructTaskNameWithEndTimeString(String taskName, Date endTime)
  {
    StringBuffer str = new StringBuffer();
    str.append(taskName);
    str.append(" (");
    str.append(m_rb.getString("END_TIME"));
    str.append(":");
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    str.append(formatter.format(endTime));
    str.append(")");
    return str.toString();
  }

  public boolean isMoreThanOneTasks()
  {
    // Builds every formatted name just to count them.
    return getAllSameEndTimeTaskNames().length > 1;
  }

  /**
   * Return a list of all tasks that shares the same end time
   * use this format
   *  taskName (end time:date)
   */
  public String[] getAllSameEndTimeTaskNames()
  {
    // A null or empty list gives an empty array, never null.
    if (m_sameEndTimeTasks != null && m_sameEndTimeTasks.size() != 0)
    {
      ArrayList taskNames = new ArrayList();
      for (int i = 0; i < m_sameEndTimeTasks.size(); i++)
      {
        taskNames.add(constructTaskNameWithEndTimeString(
                ((HDMRunInfo)m_sameEndTimeTasks.get(i)).taskName,
                ((HDMRunInfo)m_sameEndTimeTasks.get(i)).date));
      }
      return (String[])taskNames.toArray(new String[0]);
    }
    return new String[0];
  }

  /**
   * The time range shown in the report summary
   **/
  protected String m_timeRangeString = new String();
  /**
   * The time range shown in the report summary
   **/
  public String getTimeRangeString()
  {
    return m_timeRangeString;
  }
  /**
   * The time range shown in the report summary
   **/
  public void setTimeRangeString(String tr)
  {
    m_timeRangeString = tr;
  }
  /**
   * @return True if the version of database is 11g or greater
   **/
  public boolean isGte11g(){
    return m_isVersionGte11g;
  }

  public HDMResultsInstancesUIDataSource getInstancesTableUI()
  {
    if (m_instancesUIDataSource == null)
    {
      if (m_instancesDataSource == null)
      {
        m_instancesDataSource = getInstancesDataSource();
      }
      m_instancesUIDataSource = new HDMResultsInstancesUIDataSource(m_instancesDataSource, m_rb);
      m_instancesUIDataSource.setContextPath(getContextPath());
      m_instancesUIDataSource.setNumberFormat(m_numberFormat);
    }
    return m_instancesUIDataSource;
  }

  private HDMResultsInstancesDataSource getInstancesDataSource()
  {
    if (m_instancesDataSource == null)
    {
      // Instance rows are only queried for RAC at 11g or later; otherwise the source wraps
      // m_instanceList as it stands, empty by default.
      if (isInstancesSectionRendered())
        HDMResultsInitializer.initializeInstanceData(this, getConnection());
      m_instancesDataSource = new HDMResultsInstancesDataSource(m_instanceList, m_rb);
      m_instancesDataSource.setLocale(getLocale());
    }
    return m_instancesDataSource;
  }
  /**
   * @return If the target is a Rac database
   */
  public boolean isRac()
  {
    String targetType = getTargetType();
    // Only the exact type "rac_database" counts; a null type is not RAC.
    if(targetType != null && targetType.equals("rac_database"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  /**
   * @return If the target is a single instance database
   */
  public boolean isSingleInstance()
  {
    return !isRac();
  }
  /**
   * @return ADDM meter image based on m_meterStatus
   */
  public String getMeterStatusImage()
  {
    String imagesDir = getContextPath() + "/images/";
    // Statuses other than RED, YELLOW or GREEN give null; m_meterStatus must not be null.
    if (m_meterStatus.equals("RED"))
      return imagesDir + HDMConstants.ICON_RED_ADDM_METER_STATUS;
    if (m_meterStatus.equals("YELLOW"))
      return imagesDir + HDMConstants.ICON_YELLOW_ADDM_METER_STATUS;
    if (m_meterStatus.equals("GREEN"))
      return imagesDir + HDMConstants.ICON_GREEN_ADDM_METER_STATUS;
    return null;
  }
  public HDMSelectFindingUIDataSource getSelectFindingTableUI()
  {
    if (m_selectFindingUIDataSource == null)
    {
      if (m_selectFindingDataSource == null)
      {
        m_selectFindingDataSource = getSelectFindingDataSource();
      }
      m_selectFindingUIDataSource = new HDMSelectFindingUIDataSource(m_selectFindingDataSource, m_rb);
      m_selectFindingUIDataSource.setContextPath(getContextPath());
    }
    return m_selectFindingUIDataSource;
  }

  private HDMSelectFindingDataSource getSelectFindingDataSource()
  {
    if (m_selectFindingDataSource == null)
    {
      // Queries the database once, on first request; the cached source is reused afterwards.
      HDMResultsInitializer.initializeSelectFindingData(this, getConnection());
      m_selectFindingDataSource = new HDMSelectFindingDataSource(m_selectFindingList, m_rb);
      m_selectFindingDataSource.setLocale(getLocale());
    }
    return m_selectFindingDataSource;
  }
  public int getSelectedFindingIndex()
  {
    return m_selectedFindingIndex;
  }
  public void setSelectedFindingIndex(int selectedIndex)
  {
    m_selectedFindingIndex = selectedIndex;
  }

  /**
   * Initializes the total instance count once, using the given repository connection.
   */
  public void setTotalInstanceCount(EMConnection repConnection)
  {
    // -1 means not yet counted. If the initializer leaves it at -1, every call queries again.
    if (m_totalInstanceCount == -1)
    {
      HDMResultsInitializer.initializeTotalInstanceCount(this, repConnection);
    }
  }

  public void setShowAllFindings(boolean val)
  {
    m_bShowAllFindings = val;
  }
  public boolean getShowAllFindings()
  {
    return m_bShowAllFindings;
  }
  public void setHasMoreFindings(boolean val)
  {
    m_bHasMoreFindings = val;
  }
  public boolean getHasMoreFindings()
  {
    return m_bHasMoreFindings;
  }
  /**
   * Used for the hints in main results page to see if there is another
   * set of unfiltered results.
   * @return boolean
   */
  public boolean getHasUnfilteredResults()
  {
    // Hint shown in filtered view when more findings exist.
    return !m_bShowAllFindings && m_bHasMoreFindings;
  }
  /**
   * Used for the hints in main results page to see if there is another
   * set of filtered results.
   * @return boolean
   */
  public boolean getHasFilteredResults()
  {
    // Hint shown in show-all view when more findings exist.
    return m_bShowAllFindings && m_bHasMoreFindings;
  }
  /**
   * @return text for the requested analysis: the target name for INSTANCE,
   * a localized text for DATABASE or PARTIAL, otherwise the raw value
   */
  public String getRequestedAnalysis()
  {
    // Case-insensitive; m_requestedAnalysis must not be null.
    if (m_requestedAnalysis.equalsIgnoreCase("INSTANCE"))
    {
      return getTargetName();
    }
    else
    {
      if(m_requestedAnalysis.equalsIgnoreCase("DATABASE"))
      {
        return m_rb.getString("INSTANCE_INFO_ALL");
      }
      else
      {
        if(m_requestedAnalysis.equalsIgnoreCase("PARTIAL"))
        {
          return m_rb.getString("INSTANCE_INFO_PARTIAL");
        }
        else
        {
          return m_requestedAnalysis;
        }
      }
    }
  }
  /**
   * @return True if the instance information is to be shown
   */
  public boolean showInst()
  {
    return m_showInst;
  }

  /**
   * @return True if the instance information is to be shown or the target is a RAC database
   */
  public boolean getShowInstInfo()
  {
    return m_showInst || isRac();
  }

  /**
   * @return True if this instance is a RAC instance
   */
  public boolean isRacInstance()
  {
    // Any non-empty result from RacTargetUtil counts as a RAC instance.
    return !RacTargetUtil.isRacInstance(m_pageInfo, getTargetName(), getTargetType()).equals("");
  }

  /**
   * Display ADDM results for the down instance
   */
  public void setInstDown(boolean val)
  {
    m_bInstDown = val;
  }

  /**
   * Display ADDM results for the down instance
   */
  public boolean isInstDown()
  {
    return m_bInstDown;
  }

  /**
   * Display ADDM results for the down instance
   */
  public boolean isInstUp()
  {
    return !m_bInstDown;
  }
  /**
   *
   * @return True if the instance is up and the DB version is 11g or greater
   */
  public boolean isShowFindingHistory()
  {
    // Finding history needs the instance up and 11g or later, which is known only after init ran
    // with both dates set.
    return !m_bInstDown && m_isVersionGte11g;
  }
  public boolean isInstancesSectionRendered()
  {
    // Also gates the instance query in getInstancesDataSource.
    return isRac() && m_isVersionGte11g;
  }
}
