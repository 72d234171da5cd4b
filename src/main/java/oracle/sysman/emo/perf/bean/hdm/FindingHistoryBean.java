package oracle.sysman.emo.perf.bean.hdm;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.wait.FindingHistoryChartBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Bean backing the ADDM finding history page.
 */
public class FindingHistoryBean extends BaseWaitsBean 
{
  private boolean m_useSVG = true;
  protected Interval m_masterInterval;
  protected FindingHistoryChartBean m_chart;
  protected Interval m_detailInterval;
  private DateFormat          m_dateFormat;        // Date format for full table
  private DateFormat          m_datePickerFormat;  // Date format for date picker
  private NumberFormat        m_numberFormat = NumberFormat.getInstance();  // Number format
  protected String m_name;
  /**
   * 3 hours is 10,800,000 ms and 24 hours is 86,400,000 ms. Both fit in int arithmetic before
   * widening to long.
   */
  public static final long HIST_DETAIL_WINDOW_MILLI = 3 * 60 * 60 * 1000;    // 3 hours
  public static final long HIST_MASTER_WINDOW_MILLI = 24 * 60 * 60 * 1000;   // 24 hours
  protected boolean m_isSvrMan = false;
  protected Vector m_findingHistoryChartData;
  protected boolean m_bUpdateDetailsMode = true; 

  protected TimeInterval m_lastTimeInterval;
  
  protected EMConnection m_conn;

  // Rows of the finding history details grid, one DictionaryData per task
  protected GenDataObjectList   m_findingHistoryDetailsList = new GenDataObjectList();
  
  // Master data object list that holds details state data
  protected GenDataObjectList   m_detailsStateList = new GenDataObjectList();
  
  private Calendar m_startDate = new GregorianCalendar();
  String  m_lastError = null;

  // Holds the state(true - expanded/false - collapsed) of the details grid
  ArrayList m_detailsState = new ArrayList();
 
  // 1-based index of the first row shown in the details grid
  private int m_currentTableIndex = 1;

  // Constants identifying columns of a row in the result returned by
  // the SQL query for performance finding details
  static final int TASK_NAME_COLUMN = 0;
  static final int FINDING_ID_COLUMN = 1;
  static final int REC_ID_COLUMN = 2;
  static final int ACTION_ID_COLUMN = 3;
  static final int IMPACT_COLUMN = 4;
  static final int END_TIME_COLUMN = 5;
  static final int START_TIME_COLUMN = 6;
  static final int ACTION_MESSAGE_COLUMN = 7;
  static final int COMMAND_COLUMN = 8;
  static final int COMMAND_ID_COLUMN = 9;
  static final int OBJECT_ID_COLUMN = 10;
  static final int ATTR1_COLUMN = 11;
  static final int ATTR2_COLUMN = 12; 
  static final int ATTR3_COLUMN = 13;
  static final int TASK_ID_COLUMN = 14;
  public static final String DATE_FORMAT2 = "MM-dd-yyyy";

  // perf Logger
  private static Log4jLogger s_log = 
    Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);
 
  static final String _LOG_CATEGORY = "em.database.HistSessionActivity";
  ResourceBundle m_rb = null;
  private long   m_lastEndTime = -1;
  
  protected PageInfo m_pageInfo;

  /**
   * The default constructor.
   */
  public FindingHistoryBean() 
  {
    super();

    m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
    // The default time range is 24 units of calendar field 11, which is Calendar.HOUR_OF_DAY.
    setDefaultTimeRange(11, 24);
    m_chart = new FindingHistoryChartBean(this);
  }

  public void setLocale(Locale l) {
	  super.setLocale(l);
	  m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), l);
  }
  
  public boolean isHistorical()
  {
    return true;
  }

  public  FindingHistoryChartBean getChart()
  {
    return m_chart;
  }

  public void init(EMConnection conn)  throws SQLException
  {
    super.init(conn);
    m_chart.setEMConnection(conn);
  
    m_conn = conn;
    
    initFindingHistoryTableColumns();
    m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
      DateFormat.FULL, getLocale());
    m_datePickerFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, 
      getLocale());
    m_numberFormat = NumberFormat.getNumberInstance(getLocale());
    m_numberFormat.setMaximumFractionDigits(2);

  }
  
  // Fetches the finding history chart data for the current time interval
  public Vector getChartMetric(ServletContext context, HttpServletRequest request) throws Exception
  {
    // The cache is keyed on the TimeInterval reference, not its value. The same object mutated in
    // place returns the old data.
    if (m_lastTimeInterval == getTimeInterval())
      return m_findingHistoryChartData;

	  EMConnection conn = getConnection();
	  conn.getDBID();
	  int instanceNumber = conn.getInstanceNumber();
	  // With a servlet context, the instance number is resolved through the repository connection,
	  // if one is available.
	  if (context != null) 
	  {
		  EMConnection repConn = null;
		  ConnectionService connSrv = 
		    (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
		  if (connSrv != null)
		  {
		    repConn = (EMConnection)connSrv.getConnection(request);
		  }
		  instanceNumber = 
		    DBInstanceInitializer.getInstanceNumber(conn, getTargetName(), getTargetType(), repConn);
	  }

    HistoricalDataService ds = m_oraInstance.getHistoricalDataService(); 
    Interval interval = getTimeInterval().getInterval();
    
    String[] contextParam = new String[2];
    contextParam[0] = getTargetType();
    contextParam[1] = getName();
    // The chart data is read from the historical data service for this target type and finding
    // name, over the master interval.
    m_findingHistoryChartData = (Vector) ds.getData("ADDM_FINDING_HISTORY", contextParam, m_oraInstance.getDbId(), 
    		m_oraInstance.getInstanceNumber(), interval);
    m_lastTimeInterval = getTimeInterval();
    return m_findingHistoryChartData;
  }

  public Date getDate() 
  {
    return new Date();
  }

  public WaitEventAreaChart getWaitAreaChart() 
  {
      WaitEventAreaChart chart = m_chart.getWaitAreaChart();
      chart.setChartName(getChartName());
      return chart;
  }

  public String getHeader()
  {
    ResourceBundle msgs = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
    return msgs.getString("FINDING_HISTORY") + ": " + m_name;
  }

  public Interval getDetailInterval()
  {
    return m_detailInterval;
  }

  public void updateSlider(Long leftEdge, Long rightEdge) throws Exception
  {
    Interval newMasterInterval = getTimeInterval().getInterval();
    long earliest = newMasterInterval.getStartTime().getTime();
    long latest = newMasterInterval.getEndTime().getTime();
    // The master slider is first reset to the whole master interval. The detail slider is then
    // placed within it, and its right edge defines the new detail interval.
    m_chart.setSlider(false, new Long(earliest), new Long(latest), null, null);
    
    Long newRightEdge = 
      m_chart.setSlider(true, null, null, leftEdge, rightEdge);
    // reset details interval
    m_detailInterval = _computeDetailInterval(newRightEdge.longValue());
    setupDetailsTable(m_findingHistoryChartData); 
  }
  
  public boolean isStuckRight()
  {
    return false;
  }

  public void setStuckRight(boolean bStuckRight)
  {
    m_chart.setStuckRight(bStuckRight);
  }

  public void setTimeInterval(TimeInterval timeInterval)
  {

    super.setTimeInterval(timeInterval);
    // keeps the calendar in sync with the current time interval
    initStartDateSB();

    // Without chart data there is nothing to realign, so only the calendar is updated.
    if (m_findingHistoryChartData == null)
      return;
   
    Interval masterInterval = getTimeInterval().getInterval();

    // If the detail interval lies outside the master interval, move it
    // to the end of the master interval; otherwise keep it as it is
    if (m_detailInterval == null ||
        !masterInterval.includes(m_detailInterval))
    {
      m_detailInterval = _computeDetailInterval(masterInterval.getEndTime().getTime());
    }
    // Slider failures are ignored, so a time interval change never fails.
    try {
    	updateSlider(new Long(m_detailInterval.getStartTime().getTime()), 
    		     new Long(m_detailInterval.getEndTime().getTime()));
    } catch (Exception e) {
    	// ignore
    }
  }

  protected Interval _computeDetailInterval(long endTime)
  {
    return new Interval(new Timestamp(endTime - HIST_DETAIL_WINDOW_MILLI), 
      new Timestamp(endTime));
  }

  public String getDetailIntervalHeader()
  {
    ResourceBundle msgs = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
    return msgs.getString("FINDING_HISTORY_DETAIL_HDR");
  }

  public String getDetailStartTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    if (getWaitAreaChart().getSliderLeft() == null)
      return formatter.format(new Date(getDate().getTime() - HIST_DETAIL_WINDOW_MILLI));
    else 
      return formatter.format(new Date(((Long)getWaitAreaChart().getSliderLeft()).longValue()));
  }

  public boolean getUseSVG()
  {
    return m_useSVG;
  }
  public void setUseSVG(boolean b)
  {
    m_useSVG = b;
  }
  public boolean getNotUseSVG()
  {
    return !m_useSVG;
  }

  public boolean getShowChart()
  {
    m_chart.updateWaitAreaChart(null, null);
    return true;
  }

 
  public boolean isSvrMan()
  {
    return m_isSvrMan;
  }
 
  protected int getMinIconCount()
  {
    return -1;
  }
   
  protected TimeInterval adjustTimeInterval(TimeInterval timeInterval) throws InvalidIntervalException, SQLException, NoSuchInstanceException
  {
    if (timeInterval == null)
      return timeInterval;

  	// At least three snapshots are needed, otherwise the interval is rejected. The first two and
  	// the last snapshot times are kept for the scroll checks.
  	Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
  	if (allTimestamps.length < 3)
  		throw new InvalidIntervalException();
 
  	m_firstSnapshotTime = allTimestamps[0];
    m_secondSnapshotTime = allTimestamps[1]; 
  	
  	m_lastSnapshotTime = allTimestamps[allTimestamps.length - 1 ];

    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
	  DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());


	  // With fewer than two snapshots inside the requested interval, the interval is returned
	  // unchanged rather than snapped.
	  Timestamp[] timestamps = m_oraInstance.getSnapshotTimestamps(timeInterval.getInterval());
	  if (timestamps == null || timestamps.length < 2)
		  return timeInterval;

	  // The bounds are one minute outside the first and last snapshots. An interval is treated as
	  // out of range only when it passes them by more than two minutes.
	  Date firstTimestamp = roll(allTimestamps[0], Calendar.MINUTE, -1);
	  Date lastTimestamp = roll(allTimestamps[allTimestamps.length - 1], Calendar.MINUTE, 1);
	  Date firstLimit = roll(allTimestamps[0], Calendar.MINUTE, -2);
    Date lastLimit = roll(allTimestamps[allTimestamps.length - 1], Calendar.MINUTE, 2);

	  // An out-of-range start is clamped to one minute before the first snapshot, and the end is
	  // set one default span later if that stays inside. An out-of-range end is clamped the same
	  // way from the last snapshot.
	  if (timeInterval.getInterval().getStartTime().before(firstLimit) || 
    timeInterval.getInterval().getEndTime().after(lastLimit))
	  {
		  int count = timestamps.length;

		  if (timeInterval.getInterval().getStartTime().before(firstLimit)) {
			  timeInterval.setStartDate(df.format(firstTimestamp));
			  timeInterval.setStartTime(tf.format(firstTimestamp));
			  Date t = roll(firstTimestamp, m_defaultTimeUnit, m_defaultTimeAmount);
			  if (t.before(lastTimestamp)) {
				  timeInterval.setEndDate(df.format(t));
				  timeInterval.setEndTime(tf.format(t));
			  }
		  }
		  if (timeInterval.getInterval().getEndTime().after(lastLimit)) {
			  timeInterval.setEndDate(df.format(lastTimestamp));
			  timeInterval.setEndTime(tf.format(lastTimestamp));
			  Date t = roll(lastTimestamp, m_defaultTimeUnit, -1 * m_defaultTimeAmount);
			  if (t.after(firstTimestamp)) {
				  timeInterval.setStartDate(df.format(t));
				  timeInterval.setStartTime(tf.format(t));
			  }
		  }
		  
		  // one more validation
		  timeInterval = adjustTimeInterval(timeInterval);
		  return timeInterval;
	  }

	  // An in-range interval is snapped to the first and last snapshots it contains, formatted
	  // with the locale's short date and time styles.
	  timeInterval.setStartDate(df.format(timestamps[0]));
	  timeInterval.setStartTime(tf.format(timestamps[0]));

	  timeInterval.setEndDate(df.format(timestamps[timestamps.length - 1]));
	  timeInterval.setEndTime(tf.format(timestamps[timestamps.length -1]));

	  return timeInterval;
  }
  
  protected boolean canScrollRight() throws InvalidIntervalException, SQLException, NoSuchInstanceException
  {
	  // The end must be more than one minute (60000 ms) before the last snapshot for a scroll to
	  // the right to be possible.
	  return (getLastSnapshotTime().getTime() - getTimeInterval().getInterval().getEndTime().getTime() > 60 * 1000);
  }
  
  protected boolean canScrollLeft() throws InvalidIntervalException, SQLException, NoSuchInstanceException
  {
	  // The start must be more than one minute after the first snapshot for a scroll to the left
	  // to be possible.
	  return (getTimeInterval().getInterval().getStartTime().getTime() - getFirstSnapshotTime().getTime() > 60 * 1000);
  }
  
  public void updateDetailsTable(long endTime, Vector findingHistoryChartData)
  {
    // avoid redundant work in case the same details are asked for repeatedly
    if (m_lastEndTime == -1 || endTime != m_lastEndTime)
    {
      m_detailInterval = _computeDetailInterval(endTime);
      // When update mode is off, only the detail interval moves and the grid keeps its rows.
      if (m_bUpdateDetailsMode)
      	setupDetailsTable(findingHistoryChartData);
      m_lastEndTime = endTime;
    }
  }


  protected void setupDetailsTable(Vector findingHistoryChartData) 
  {
    // if the passed arg is null, try to get the chart metric
    if (findingHistoryChartData == null)
    {
      try {
        // Needs m_pageInfo to be set first. Any failure is ignored, and the grid is built from
        // whatever chart data is cached.
        findingHistoryChartData = getChartMetric(m_pageInfo.getServletContext(), 
        		m_pageInfo.getServletRequest());
      } catch (Exception e) {
        // ignore
      }
    }
    // The grid rows must exist before the state list is sized from them.
    getDetailsData();
    initializeDetailsState();
  }

  /**
   * Returns the data for table column header for the finding
   * history details table
   *  
   * @return DataObjectList
   */ 
  
  public DataObjectList getFindingHistoryColHeaderData()
  {
    return m_findingHistoryDetailsList.getColumnData();
  }

  /**
   * Initializes the column information for the finding history details
   * table
   */ 

  public void initFindingHistoryTableColumns() 
  {
    ColumnInfo[] columnInfoArray = new ColumnInfo[3];
    columnInfoArray[0] =
        new ColumnInfo(
          m_rb.getString("FINDING_HISTORY_DETAILS_COL_HEADER"),
          new NamedStringComparator("taskName"),
          true);
    columnInfoArray[1] =
        new ColumnInfo(
          m_rb.getString("FINDING_HISTORY_IMPACT_COL_HEADER"),
          new NamedStringComparator("impactActSessions"),
          true);        // Number
    columnInfoArray[2] =
        new ColumnInfo(
          m_rb.getString("START_DATE_LABEL"),
          new NamedStringComparator("startTime"),
          true);        // This is a date.
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    m_findingHistoryDetailsList.setColumnInfo(columnInfoArray);
    // The grid shows 5 task rows per page. Its start is the 0-based form of the 1-based
    // m_currentTableIndex.
    m_findingHistoryDetailsList.setBlockSize(5);
    m_findingHistoryDetailsList.setStart(m_currentTableIndex - 1);
  }

  public void setUpdateDetailsMode(boolean updateDetailsMode)
  {
     m_bUpdateDetailsMode = updateDetailsMode;
  }
     
  protected String getChartName()
  {
    return "findingHistoryAreaChart";
  }

  /**
   * Rebuilds the details grid rows for the tasks in the detail interval
   * and then fills in the object details of their actions.
   */ 

  private void getDetailsData()
  {
    String taskidList = buildTaskList();   
    
    // A recorded error stops the remaining query of this refresh. It is cleared at the start of
    // each refresh.
    m_lastError = null;
    if (m_lastError == null)
    {
      initializeFindingHistoryDetails(taskidList);
    }
    
    if (m_lastError == null)
    {
      initializeRecObjectInfo(taskidList);
    }

  }

  /**
   * Initializes the Finding history Details data display table
   * with actions and the parent row group.
   */ 
  private void initializeFindingHistoryDetails(String tasks)
  {
    // Remove all rows from the list first
    for (int i = m_findingHistoryDetailsList.getLength() - 1; i >= 0; i--) 
    {
      m_findingHistoryDetailsList.removeItem(i);
    }

    if(tasks == null || tasks.length() == 0)
    {
      return;
    }

    ResultSet result = null;                  // Result set from SQL query
    PreparedStatement stmt = null;            // Statement to execute the query on m_conn


    // Both queries splice the comma-separated task ids from buildTaskList straight into the IN
    // list, so that string must hold only numeric ids. The finding name is the only bound
    // parameter.
    String sql = new StringBuilder()
    .append("SELECT t.task_name, f.finding_id, r.rec_id, a.action_id,").
    append("f.impact/(1000000*60),")

    // start and endtime are returned as a string, hence need to be cast to timestamp
    .append("to_timestamp(endTime.parameter_value, 'MM-DD-YYYY HH24:MI:SS'),")
    .append("to_timestamp(startTime.parameter_value, 'MM-DD-YYYY HH24:MI:SS'),")
    .append("a.message, a.command, a.command_id, a.object_id, ").
    append("a.attr1, a.attr2, a.attr3 ,t.task_id FROM dba_advisor_recommendations r, dba_advisor_actions a, ").
    append("dba_advisor_findings f,dba_advisor_tasks t ").
    append(",(SELECT task_id,parameter_value FROM  dba_advisor_parameters p WHERE parameter_name='START_TIME') ").
    append("startTime,").
    append("(SELECT task_id,parameter_value FROM dba_advisor_parameters p WHERE parameter_name='END_TIME') ").    
    append("endTime ").
    append("WHERE t.task_id IN ")
    .append(" (").append(tasks).append(")")
    .append(" AND f.task_id=r.task_id (+)").
    append(" AND t.task_id=f.task_id ").
    append("AND endTime.task_id=f.task_id ").
    append("AND startTime.task_id=f.task_id ").
    append(" AND  f.finding_name=? ").
    append(" AND r.rec_id=a.rec_id (+)").
    append(" AND r.task_id=a.task_id (+)").
    append(" AND f.finding_id=r.finding_id (+)").
    append(" ORDER BY t.task_id").toString();
    
    // Run the SQL query 
    
    try 
    {
      String lastTaskId = "";
      String lastRecId = "";
      DictionaryData currentRow = null;
      stmt = m_conn.prepareStatement(sql);
      stmt.setString(1, m_name);
      result = stmt.executeQuery();
      ListDataObjectList taskList = new ListDataObjectList();
      DictionaryData actionDetails;
      while(result.next())
      {
    	// The column constants are 0-based, while JDBC columns are 1-based, hence the +1 on each
    	// read.
    	String taskName = result.getString(TASK_NAME_COLUMN + 1);
    	String taskId = result.getString(TASK_ID_COLUMN + 1) ;
    	String recId = result.getString(REC_ID_COLUMN + 1);
        
        // if task id is same as that of the current row, do not add a new row
        if (taskId.equals(lastTaskId))
        {
        	actionDetails = new DictionaryData();
        	populateActionDS(result, actionDetails);
        	taskList.addItem(actionDetails);
        }
        else
        {
        	// Start a new row with its own action list for this task
        	taskList = new ListDataObjectList();
        	currentRow = new DictionaryData();
        	currentRow.put("taskName", taskName);
        
        	// store the finding id for the task
        	String findingId = result.getString(FINDING_ID_COLUMN + 1) ;
        	HashMap props = new HashMap();        
			props.put("event", HDMConstants.FINDING_DETAILS_EVENT);
			props.put(HDMConstants.TASK_ID_PARAM, taskId);
		    props.put(HDMConstants.FINDING_ID_PARAM, findingId);
			props.put("target", getTargetName());
			props.put("type", getTargetType());
			String url = getContextPath() + "/console/database/instance/hdm";
			currentRow.put("taskUrl", URLUtil.getURL(url, props));
			currentRow.put("task", taskId);        	
        	lastTaskId = taskId;
        	// retrieve impact, start and end time
        	// to compute average active sessions contributed during the above 
        	// interval.
        	double impactInMin = result.getDouble(IMPACT_COLUMN + 1);
        	Date startTime = result.getTimestamp(START_TIME_COLUMN + 1);
        	Date endTime = result.getTimestamp(END_TIME_COLUMN + 1);
        	long periodTimeMin = (endTime.getTime()  - startTime.getTime())/( 1000 * 60);
            // impact in minutes		
        	double impactActSession = impactInMin/periodTimeMin;
        	currentRow.put("impactActSessions", m_numberFormat.format(impactActSession));
        	currentRow.put("startTime", m_dateFormat.format(startTime));
        	int recIDInt = 0;
        	// Integer.parseInt throws NumberFormatException on null as well as on non-numeric
        	// text. A finding without a recommendation therefore gets recID 0.
        	try{
        		recIDInt = Integer.parseInt(recId);
        	} catch (NumberFormatException e) {
        		recIDInt = 0;
        	}
        	currentRow.put("recID", new Integer(recIDInt));
        	// Populate action specific info
        	actionDetails = new DictionaryData();
        	populateActionDS(result, actionDetails);
        	taskList.addItem(actionDetails);
        	currentRow.put("tasks", taskList);
        	m_findingHistoryDetailsList.addItem(currentRow);
        }
      }
    }
    catch(SQLException e)
    {
      m_lastError = e.getMessage();
      return;
    }
    catch(Exception e)
    {
      m_lastError = e.getMessage();
      return;
    }
    finally
    { 
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * 
   * Populates the action information into a data structure,
   * that is used for the data display grid.
   * 
   */ 
  private static void populateActionDS(ResultSet result, DictionaryData actionDetails) throws SQLException
  {
      // Outer-joined rows without a recommendation leave actionDetails empty, but it is still
      // added to the task's action list.
      String recID = result.getString(REC_ID_COLUMN + 1);
  	  if (recID == null) 
      {
        // if action specific information is not present,
        // move on to the next one.
  	    return;
  	  }
      String actionText = result.getString(ACTION_MESSAGE_COLUMN + 1);
      if (actionText == null)
  	    actionText = "";
      int actionID = result.getInt(ACTION_ID_COLUMN + 1);
      String command = result.getString(COMMAND_COLUMN + 1);
      // NULL objects return 0
      Integer objectID = new Integer(result.getInt(OBJECT_ID_COLUMN + 1));
      String commandID = result.getString(COMMAND_ID_COLUMN + 1);
      if (commandID ==  null)
  	    commandID = "";
      commandID = commandID.trim();
      actionDetails.put("recID", recID);
      actionDetails.put("actionText", actionText);
      actionDetails.put("actionID", new Integer(actionID));
      actionDetails.put("actionObjectID", objectID);
      actionDetails.put("actionCommand", command);
      actionDetails.put("actionCommandID", commandID);
      actionDetails.put("actionCommandStr", command);
      // The object fields start empty. populateObjectDetails overwrites them only for matched
      // object types 7 and 10.
      actionDetails.put("actionSupported", new Boolean(false));
      actionDetails.put("objectDetails", "");
      actionDetails.put("objectID", "");
      actionDetails.put("attr2", "");
  }

  /**
   * 
   * Retrieves the object details for the actions of the given tasks.
   * Each queried object is matched to its task row in the grid and to
   * the action with the same rec id, action id and object id, and the
   * object details are put on that action.
   * 
   * Assumptions - The results are ordered by the task id, rec id.
   * 
   */ 

  private void initializeRecObjectInfo(String tasks)
  {
    GenDataObjectList taskList = m_findingHistoryDetailsList;   
    
    if(tasks == null || tasks.length() == 0)
    { 
      return;
    }

    ResultSet result = null;               // Result set from SQL query
    PreparedStatement stmt = null;         // Statement to execute the query on m_conn
    DictionaryData actionDetails = null;   // Object that stores action objects for a task
    
    String sql = new StringBuilder().
      append("SELECT o.object_id, o.attr1,o.attr2, o.attr4,o.type_id,").
      append("act.rec_id, act.action_id, act.command_id,o.task_id ").
      append(" FROM (SELECT task_id, object_id, attr1,attr2, attr4,type_id ").
      append(" FROM dba_advisor_objects WHERE task_id IN(").append(tasks).append(")").
      append(" ) o,").
      append("(SELECT a.task_id,a.rec_id,a.action_id,a.command_id, a.object_id FROM dba_advisor_actions a,").
      append("dba_advisor_recommendations r,  dba_advisor_findings f ").
      append("WHERE r.task_id IN ").append("(").append(tasks).append(")").
      append("AND r.task_id=f.task_id ").
      append("AND r.finding_id=f.finding_id ").
      append("AND f.finding_name=? ").
      append("AND r.task_id=a.task_id AND r.rec_id=a.rec_id) act ").
      append("WHERE o.task_id=act.task_id  AND o.object_id=act.object_id ").
      append("ORDER BY o.task_id,act.rec_id").toString();

    // Run the SQL query 

    try 
    {
      String lastTaskId = "";
      String lastRecId = "";
      DictionaryData currentRow = null;
      DictionaryData lastTaskRow = null;
      stmt = m_conn.prepareStatement(sql);
      stmt.setString(1, m_name);
      result = stmt.executeQuery();

      while(result.next())
      {
    	int objectID        = result.getInt(1);
        String attr1     = result.getString(2);
        String attr2     = result.getString(3);
        int oTypeId      = result.getInt(5);
        String recId     = result.getString(6);
        int actionId     = result.getInt(7);
        String commandId = result.getString(8);
        String taskId    = result.getString(9);
        if (attr1 == null)
        {
        	attr1 = "";
        }
        if (attr2 == null)
        {
        	attr2 = "";
        }
        String objDetails = "";
        Clob attr4 = result.getClob(4);
        boolean bMatchFound = false;
        
        // This finds the grid row of the task by scanning every row. The row found is remembered
        // in lastTaskRow so that later rows of the same task reuse it.
        if(taskId != lastTaskId)
        {
          for( int i = 0; i < m_findingHistoryDetailsList.getLength(); i++)
          {
        	//Match up with the rows in the grid storing details for a finding
            currentRow = (DictionaryData)m_findingHistoryDetailsList.getItem(i);
            String rowTaskId = (String)currentRow.selectValue(null, "task");
            if (taskId.equals(rowTaskId))
            {
              bMatchFound = true;
              break;
            }
          }
          
          lastTaskRow = currentRow;
          lastTaskId = taskId;
    
          // skip objects whose task has no row in the grid
          if (!bMatchFound)
          {
            continue;
          }
        }
        else
          currentRow = lastTaskRow;
        
        bMatchFound = false;

        // Find the correct action row
        ListDataObjectList recActionDetailsList = 
              (ListDataObjectList)currentRow.selectValue(null, "tasks");
        
        int numActions = recActionDetailsList.getLength();
        // An object belongs to the action with the same rec id, action id and object id.
        for (int j = 0; j < numActions; j++)
        {        	
          actionDetails = 
            (DictionaryData)recActionDetailsList.getItem(j);
              
          // compare the rec and action ids to see if this is the row
          String curRecId = (String)actionDetails.selectValue(null, "recID");
          Integer objectIDForAction = 
            (Integer)actionDetails.selectValue(null, "actionObjectID");
    
      	  Integer actionIdInList = 
            (Integer)actionDetails.selectValue(null, "actionID");
          if (curRecId != null && curRecId.equals(recId) && 
            actionIdInList.intValue() == actionId &&
            objectIDForAction.intValue() == objectID )
          {
             bMatchFound = true;
             break;
          }
        }    
        // Objects that match no action of the task are skipped.
        if (bMatchFound)
          populateObjectDetails(actionDetails, oTypeId, attr1,  attr2, "", attr4);
      }
    }
    catch(SQLException e)
    {
      m_lastError = e.getMessage();
      return;
    }
    catch(Exception e)
    {
      m_lastError = e.getMessage();
      return;
    }
    finally
    { 
      JDBCUtil.close(stmt, result);
    }
  }

  // populates the sql or database object information of an action
  private void populateObjectDetails(DictionaryData oneObject, int oTypeId, String attr1, String attr2, 
  	String attr3, Clob attr4)
  {
  	generateBackUrl();
  	if (attr1 == null)
      attr1 = "";
    if (attr2 == null)
      attr2 = "";
      
  	// type 7 is a sql: link to its sql details page
    if (oTypeId == 7)
    {
    	String objDetails = "";
    	oneObject.put("objectType","sql");
        oneObject.put("objectID", attr1);
        oneObject.put("attr2", attr2);
        try {
          String sqlDetailsUrl = LinkingUtil.getSQLDetailsURL10g(getContextPath(),
        		getTargetName(), getTargetType(), attr1, attr2, "HIST_CUST", null, 
        		null, null, null, null, "1");
          oneObject.put("objectDetailsUrl", sqlDetailsUrl);
          if (attr4 != null)
          {
        	// Clob positions are 1-based, so this takes the first 80 characters. Longer texts get
        	// "..." appended.
        	objDetails = attr4.getSubString(1,80);
        	if (attr4.length() > 80)
        	{
        	  objDetails += "...";
        	}
            oneObject.put("objectDetails", objDetails);
          } 
        }
        catch(SQLException e)
        {
           // leave the object details empty
         } 
       	
    }
    // type 10 is a database object
    else if (oTypeId == 10)
    {
    	String objectName = attr1;
        oneObject.put("objectType","dbObject");
        
        DbObjAttr attr = populateDatabaseObject(attr1);
        if(attr != null)
        {
        	// When the object cannot be resolved, the raw attr1 is shown and the link is empty.
        	objectName =attr.schema + "." + attr.name;
        }
        
        oneObject.put("objectDetails", objectName);
        oneObject.put("objectDetailsUrl", generateDatabaseObjectLink(attr));
    }  	     
  }
  
  // Populates a data object with database object properties 
    private DbObjAttr populateDatabaseObject(String attr1)
  {
  	DbObjAttr attr=null;
  	ValueResolver resolver=null;
  	try{
  		resolver = ValueResolver.getValueResolver(getConnection());
  		if(resolver != null)
  		{
  			// attr1 carries a numeric object id here. A non-numeric value throws, is logged at
  			// debug level, and leaves attr null.
  			attr = resolver.getDbObj(Long.parseLong(attr1));
      }  
  	} 
  	catch(Exception e)
  	{		 
  		if (s_log.isDebugEnabled())
  			s_log.debug(e,e);
  		//Catch all runtime exception like 
  		//NullPointerException, ClassCastException etc.
  	}
  	return attr;
  }

  // Generates a link for a given database object	 
  private String generateDatabaseObjectLink(DbObjAttr attr)
  {
  	String url = "";
  	if (attr != null)
  	{
  		url = LinkingUtil.getObjectURL("view", attr.schema, attr.name, attr.type, getContextPath(), null, 
  				getTargetName(), getTargetType());
  	}
  	return url;
  }
  
  // Returns an empty back url
  private static String generateBackUrl() {
	  return "";
	  }

  // Gets and sets for the details grid data and presentation

  public void setRecStartIndex(int index)
  {
    m_currentTableIndex = index;
    // Index 1 maps to list start 0.
    m_findingHistoryDetailsList.setStart(m_currentTableIndex - 1);
  }
  
  public DataObjectList getFindingHistoryTableData()
  {
    return m_findingHistoryDetailsList;
  }

  public void initializeDetailsState()
  {
    // This holds one expanded flag per grid row. setDetailsState(bShow, value) needs value below
    // the row count.
    m_detailsState  = new ArrayList();
    for(int i = 0; i < m_findingHistoryDetailsList.getLength(); i++)
    {
      m_detailsState.add(new Boolean(true));
    }
  }

  public void setDetailsState(boolean bShow, int value)
  {
    m_detailsState.set(value, new Boolean(bShow));
  }
  
  public void setDetailsState(boolean bShow)
  {
    for(int i = 0; i < m_findingHistoryDetailsList.getLength(); i++)
    {
      m_detailsState.set(i, new Boolean(bShow));
    }
  }
  
  public DataObjectList getDetailsState()
  {
    GenDataObjectList detailsData = new GenDataObjectList();
    DictionaryData oneRow = null;

    for(int i = 0; i < m_findingHistoryDetailsList.getLength(); i++)
    {
      oneRow = new DictionaryData();
      // The disclosed flags line up with the grid rows by index, so the grid and the state list
      // must be rebuilt together.
      oneRow.put("disclosed", (Boolean)m_detailsState.get(i));
      detailsData.addItem(oneRow);
    }
    return detailsData;
  }
  
  public int getFindingHistoryTableBlockSize()
  {
    return m_findingHistoryDetailsList.getBlockSize();
  }
  public int getFindingHistoryTableValue()
  {
    return m_currentTableIndex;
  }
  public int getFindingHistoryTableMinValue()
  {
    return 1;
  }
  public int getFindingHistoryTableMaxValue()
  {
    return m_findingHistoryDetailsList.getMax();
  }

  public DataObjectList getFindingHistoryTableColFormats() 
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "70%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);
    return list;
  }

  private String buildTaskList()
  {
    if(m_findingHistoryChartData == null)
      return "";
    
    Date endTimeForChart = new Date(m_detailInterval.getEndTime().getTime());
    String chartTimeStr = endTimeForChart.toString();
    Object[] element;
    String taskList = "";
    boolean bFoundFirst = false;

    for(int i=0; i < m_findingHistoryChartData.size(); i++)
    {
      element = (Object[])m_findingHistoryChartData.elementAt(i);
      // Each chart element is an Object[] holding the task's Timestamp at index 0 and its task id
      // as a Long at index 1. The loop assumes elements are in time order, because it stops at the
      // first one past the window end.
      long time  = ((Timestamp)element[0]).getTime();
     
      // first make sure that we have reached the first task in the interval,
      // then start adding to the list
      if (bFoundFirst)
      {
        // If we have already found first task, then we should continue collecting until
        // we reach a task outside the window interval
        if (time > m_detailInterval.getEndTime().getTime())
          return taskList;
        else {
          long taskID = ((Long)(element[1])).longValue();
          taskList += "," + taskID;
        }
        
      }
      // the first task must be at least 10 minutes after the start of the interval
      else if(time >= m_detailInterval.getStartTime().getTime() + 600000L
            && time <= m_detailInterval.getEndTime().getTime())
      {
        bFoundFirst = true;
        // Start with a new taskList
        long taskID = ((Long)(element[1])).longValue();
        taskList += taskID;
      }
     
    }
    // An empty string means no task was found in the window. Both queries then return without
    // touching the database.
    return taskList;
  }
  

  protected Date parseDate(String date) throws ParseException
  {
	  try {
	    return m_datePickerFormat.parse(date);
	  } catch (ParseException e) { // fall back to the MM-dd-yyyy format
		  SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT2);
		  return f.parse(date);
	  }
  }
  
  public void initStartDateSB() {
      // get the default start time
      Date startTime = getTimeInterval().getInterval().getStartTime();
      if (startTime == null)
        return;
      Calendar cal = new GregorianCalendar();
      cal.setTime(startTime);
      // Only year, month and day are copied. The time of day in m_startDate is left as it was.
      m_startDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
      m_startDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
      m_startDate.set(Calendar.DATE, cal.get(Calendar.DATE));
  }

  public void setStartDateSB(String date) 
  { 
  	try {
        Calendar cal = new GregorianCalendar(); 
        // parse the actual date
        cal.setTime(parseDate(date));
        m_startDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        m_startDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        m_startDate.set(Calendar.DATE, cal.get(Calendar.DATE));
    } catch (Exception e) {
    }
  }

  public String getStartDateSB() 
  {
  	if (m_startDate == null)
  		return null;
  	return m_datePickerFormat.format(m_startDate.getTime());
  }

    public Date getSpecifiedStartTime() {
		return m_startDate.getTime();
    }
    
    public String getName() 
    {
    	return m_name; 
    }

    public void setName(String name) { m_name = name; }
    
    public ResourceBundle getRB() {
    	return m_rb;
    }
    
    public void setPageInfo(PageInfo pageInfo)
    {
      m_pageInfo = pageInfo;
    }
    
}
