package oracle.sysman.emo.perf.bean.hdm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.smap.DBInstanceInitializer;

/**
This class is a part of HDM model layer. It holds the necessary
information entered by a user to start an HDM task.
 */
public class HDMProperties extends DBHistoricalObject
{
  public static final String EDIT_MODE = "EDIT_MODE";
  public static final String CREATE_LIKE_MODE = "CREATE_LIKE_MODE";
  public static final String RUN_MODE = "RUN_MODE";

  private String      m_mode;
  private String      m_cancelURL;
  private Calendar    m_startTime;
  private Calendar    m_endTime;
  private String    m_taskID = null; // HDM task ID
  private String    m_taskOwner = null; // HDM task owner
  private String    m_taskName = null; // HDM task name
  private String    m_taskStatus = null; // HDM task status
  private String    m_oldTaskName = null;
  
  /////////////////////////////////////////////////////////////////////
  // The following static arrays define the pulldown menu(combo-box)
  // of the start/end time.
  /////////////////////////////////////////////////////////////////////
  private static final String[] s_hours     = new String[12];
  private static final String[] s_0_60      = new String[60];
 
  private HDMWaitsBean  m_createWaitsBean = null;
  
  ResourceBundle        m_rb = null;

  private String        m_runADDMMode = "pickSnapshot";
  
  private static final String START_DATE = "startDate";
  private static final String END_DATE   = "endDate";
	
  private String        m_whichDate = START_DATE;	//this can be "startDate" or "endDate" to indicate
  													//which date values to get for user viewing & picking

  public static final String NOW = "now";
  public static final String LATER = "later";
  
  private String        m_nowOrLater = NOW;			//user choice of running ADDM right away, or later

  /////////////////////////////////////////////////////////////////////
  // This variable keeps track of the creation or last editing time
  // of the HDM properties.
  /////////////////////////////////////////////////////////////////////
  private long        m_lastUpdatedTime;

  private static Log4jLogger s_log;
  
  //----------------------------------------------------------------
  //-- Static initializer
  //----------------------------------------------------------------
  static
  {
    /////////////////////////////////////////////////////////////////////
    // Initialize the hour intervals for the start/end time pulldown
    /////////////////////////////////////////////////////////////////////
    for (int i = 1; i < 12; i++)
       s_hours[i] = new Integer(i).toString();
    // Slot 0 is "12" so the list reads 12, 1, ..., 11 and matches Calendar.HOUR, which counts from
    // 0.
    s_hours[0] = "12";

    /////////////////////////////////////////////////////////////////////
    // Initialize the minute intervals for the start/end time pulldown
    /////////////////////////////////////////////////////////////////////
    for (int i = 0; i < 60; i++)
    {
       s_0_60[i] = new Integer(i).toString();
       // Minutes below ten are zero-padded, so index 5 holds "05". This keeps the minute choices
       // two characters wide.
       if (i < 10)
          s_0_60[i] = "0" + s_0_60[i];
    }
    
    s_log = Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);
  }


  //----------------------------------------------------------------
  //-- Constructors
  //----------------------------------------------------------------
  public HDMProperties()
  {
    super();
    // The last-updated time is stamped at creation and changes only when updateLastUpdatedTime is
    // called.
    updateLastUpdatedTime();
  }	//	public HDMProperties()


  /**
     *  @return The translated bundle.
     */
  private ResourceBundle getBundle()
  {
    // The bundle is loaded once, for the locale in effect at the first call, and is reused
    // afterwards.
    if (m_rb == null)
      m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
    return m_rb;
  }	//	private ResourceBundle getBundle()


  /**
   * Get the title of the HDM tabbed element that will be used as a header.
   *
   * @return the title of the HDM object
   */
  @Override
  public String  getHeader()
  {
    // RUN_MODE and CREATE_LIKE_MODE share the "create" header. A null mode, or a mode not listed
    // here, gets an empty header.
    if (m_mode == null)
    {
      return "";
    }
    else if (m_mode.equals(RUN_MODE) || m_mode.equals(CREATE_LIKE_MODE))
    {
      return getBundle().getString("CREATE_HDM_TASK");
    }
    else if (m_mode.equals(EDIT_MODE))
    {
      return getBundle().getString("EDIT_HDM_TASK");
    }

    // if no match, just return an empty string
    return "";
  }	//	public String getHeader()


  /**
   * Get the start/end time hour intervals.
   *
   * @return a string array of hours start from "1" to "12",
   *         used by the start/end time pulldown
   */
  public String[] getHours()
  {
    return s_hours;
  }	//	public String[] getHours()


  /**
    * The mode of bean indicates what type of HDM task
    * the properties bean is managing. Thus the bean mode
    * can be just one of the following: edit, create, createlike
    * @param mode - mode of task being managed/edited by the bean
    */
  public void setMode(String mode)
  {
    m_mode = mode;
  }	//	public void setMode(String mode)


  /**
    * Returns current mode of operation
    * @return mode - in which bean is operating
    */
  public String getMode()
  {
    return m_mode;
  }	//	public String getMode()


  /**
    * Sets the URL for cancel operation
    * When the action associted with this jsp is canceled, they control goes
    * to this url.
    * @param url cancel URL for returning control to the calling page
    */
  public void setCancelURL(String url)
  {
    m_cancelURL = url;
  }	//	public void setCancelURL(String url)


  /**
    * Returns URL for cancel operation
    * @return cancelURL
    */
  public String getCancelURL()
  {
    return m_cancelURL;
  }	//	public String getCancelURL()
  
  
  /**
   * Get the start/end time minute intervals.
   *
   * @return a string array of minutes start from "0" to "59",
   *         used by the start/end time pulldown
   */
  public String[] getMinutes()
  {
    return s_0_60;
  }	//	public String[] getMinutes()


  /**
    * Set the start time
    * @param cal - Calendar
    */
  public void setStartTime(Calendar cal)
  {
    m_startTime = cal;
  }	//	public void setStartTime(Calendar cal)
  

  /**
    * Set the end time
    * @param cal - Calendar
    */
  public void setEndTime(Calendar cal)
  {
    m_endTime = cal;
  }	//	public void setEndTime(Calendar cal)


  /**
   * Get the time/date string represented by a field.
   *
   * @param field the real field whose string value is to be returned
   *              (e.g. Calendar.HOUR)
   *
   * @return the real string of the field (e.g. "11")
   */
  private String  getCalendarField(Calendar cal, int field)
  {
    int     value = cal.get(field);
    String  str = null;

    // Calendar.HOUR yields 0 to 11. Index 0 of s_hours holds "12", so midnight and noon both
    // display as "12". Every other field is looked up in s_0_60, so it must lie in 0 to 59.
    if (Calendar.HOUR == field)
      str = s_hours[value];
    else
      str = s_0_60[value];
    return str;
  }	//	private String getCalendarField(Calendar cal, int field)


  /**
   * Set the time/date string represented by a field.
   *
   * @param field the real field whose string value is to be set
   *              (e.g. Calendar.HOUR)
   *
   * @param str the string value of the field (e.g. "11")
   */
  private void  setCalendarField(Calendar cal, int field, String str)
    throws NumberFormatException
  {
    int     value = Integer.parseInt(str);


    // This is the inverse of getCalendarField: the pulldown value "12" is stored as hour 0.
    // Non-numeric text throws NumberFormatException to the caller.
    if (Calendar.HOUR == field && 12 == value)
      value = 0;
    cal.set(field, value);
  }	//	private void setCalendarField(Calendar cal, field, String str)


  /**
    * This function simply sets the millisecond to 0
    * and rounds off the seconds to either 0 or 60
    * Consider 10:10:31, here the seconds will be
    * rounded off to 60, implicetly this would mean
    * automatic 'calendar' normalization to put the
    * time as 10:11:0
    */
  private void roundOff(Calendar cal)
  {
    // Seconds 31 to 59 become 60. The lenient calendar carries that into the next minute, so
    // 10:10:31 gives 10:11:00. Exactly 30 seconds rounds down to 10:10:00.
    cal.set(Calendar.MILLISECOND, 0);
    int sec = cal.get(Calendar.SECOND);
    if(sec > 30)
      sec = 60;
    else
      sec = 0;
    cal.set(Calendar.SECOND, sec);
  }	//	private void roundOff(Calendar cal)


  /**
    * If the caller is not intersting in the exact set-end-times
    * then this one can be used to initialize with best
    * defaults.
    * The end and start are set to the last two snapshot times; if they
    * are not available, the end is set to present date and time, and start
    * time is kept 10 minutes preceding the end time.
    */
  protected void setDefaultTime()
  {
    // The catch below also covers an instance with fewer than two snapshots. Indexing size - 1 or
    // size - 2 then throws ArrayIndexOutOfBoundsException, and the fallback times are used.
    try
    {
      final Timestamp[]   allTimestamps = m_oraInstance.getSnapshotTimestamps();
      final int           size = allTimestamps.length;
      final Calendar      cal = GregorianCalendar.getInstance();

      // Get the last timestamp as the ending time
      cal.setTime(allTimestamps[size - 1]);
      setEndTime((Calendar) cal.clone());

      // Get the second last timestamp as the starting time
      cal.setTime(allTimestamps[size - 2]);
      setStartTime((Calendar) cal.clone());
    }
    catch (Exception e)
    {
      // The following is the default start/end time
      final Calendar  cal = GregorianCalendar.getInstance();
      setEndTime(cal);

      // The following is the default start time which is the end time minus 10 minutes
      setStartTime(new GregorianCalendar(cal.get(Calendar.YEAR),
                                         cal.get(Calendar.MONTH),
                                         cal.get(Calendar.DATE),
                                         cal.get(Calendar.HOUR_OF_DAY),
                                         cal.get(Calendar.MINUTE) - 10,
                                         0));
    }  
  }	//	protected void setDefaultTime()


  /**
    * Get the instance's start and end time from the database. If there are no timestamps available,
    * use a default start/end time.
    */
  public void resetStartAndEndTime()
  {
  	// Both times are cleared before the defaults are applied, so no time from an earlier task is
  	// kept. Date picking then starts again at the start date.
  	m_startTime = null;
  	m_endTime   = null;
  	setDefaultTime();
  	setWhichDate(START_DATE);
  }	//	public void resetStartAndEndTime()


  /**
   * 
   * @param date - Date in String obtained as the current locale's date and time string.
   * @return Date - the parsed date Date object, or null if the string cannot be parsed.
   */
  private Date parseDate(String date)
  {
    try
    {
	    // The MEDIUM/FULL style matches getStartTimeString and getEndTimeString, so the strings
	    // those methods produce can be read back here.
	    DateFormat  df   = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());
	    return df.parse(date);
    }
    catch (ParseException e)
    {
    	return null;
    }
  }	//	private Date parseDate(String date)


  /**
    * Returns the start time
    * @return startTime as Calendar
    */
  public Calendar getStartTime()
  {
    // if startTime is not set, returns the default
    if (m_startTime == null)
      setDefaultTime();

    return m_startTime;
  }	//	public Calendar getStartTime()


  /**
    * Returns the end time
    * @return endTime as Calendar
    */
  public Calendar getEndTime()
  {
    // if endTime is not set, returns the default
    if (m_endTime == null)
      setDefaultTime();

    return m_endTime;
  }	//	public Calendar getEndTime()


  /**
    * Returns the start time
    * @return startTime as a formatted String
    */
  public String getStartTimeString()
  {
    // if startTime is not set, returns the default
    if (m_startTime == null)
      setDefaultTime();
    
    final DateFormat  dtf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());

    return dtf.format(m_startTime.getTime());
  }	//	public String getStartTimeString()


  /**
    * Returns the end time
    * @return endTime as a formatted String
    */
  public String getEndTimeString()
  {
    // if endTime is not set, returns the default
    if (m_endTime == null)
      setDefaultTime();
    
    final DateFormat  dtf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());

    return dtf.format(m_endTime.getTime());
  }	//	public String getEndTimeString()

  
  /**
   * Sets HDM task name associated with this property
   * @param taskName HDM task name
   */
  public void setHDMTaskName(String taskName)
  {
    m_taskName = taskName;
  }	//	public void setHDMTaskName(String taskName)

  
  /**
    * Gets the HDM task name
    * @return the HDM task name
    **/
  public String getHDMTaskName()
  {
    return m_taskName;
  }	//	public String getHDMTaskName()


  /**
   * Returns the full name of  the HDM task
   * @return <code>String</code>, the qualified name of the HDM the form: owner.name
   */
  public String getFullName()
  {
    // Returns null unless both the owner and the name are known. The owner is loaded only by an
    // "edit" initialisation.
    if (m_taskName == null || m_taskOwner == null )
      return null;
    else
      return m_taskOwner + "." + m_taskName;
  }	//	public String getFullName()


  /**
    * Sets HDM task ID associated with this property
    * @param taskID HDM task ID
    */
  public void setHDMTaskID(String taskID)
  {
    m_taskID = taskID;
  }	//	public void setHDMTaskID(String taskID)

  
  /**
    * Gets the HDM task ID
    * @return the HDM task ID
    **/
  public String getHDMTaskID()
  {
    return m_taskID;
  }	//	public String getHDMTaskID()


  /**
    * Get the info for an existing task from the database
    */
  private void initTaskInfoFromDB(String taskID, String event) throws SQLException
  {
    ResultSet rs = null;
    PreparedStatement stmt  = null;

    try
    {
	    if (m_connection.isVersionEqualOrHigher("10.1.0.2"))
	    {
	      stmt = m_connection.prepareStatement("SELECT owner, task_name, status,error_message FROM dba_advisor_tasks WHERE task_id=?");
	    }
	    else
	    {
	      stmt = m_connection.prepareStatement("SELECT owner, task_name, status,error_message FROM dba_advisor_log WHERE task_id=?");
	    }
		/*	disable implicit statement caching */
		((OraclePreparedStatement) stmt).setDisableStmtCaching(true);
	    stmt.setString(1, taskID);
	    rs = stmt.executeQuery();
	    
	    // No row for the task ID leaves owner, name and status as they were. Only the "edit" event
	    // takes owner and name from the database, while status is always refreshed; event must not
	    // be null.
	    if (rs.next())
	    { 
	      if ( event.equals("edit"))
	      {
	    	  m_taskOwner = rs.getString(1);
	    	  m_taskName  = rs.getString(2);
		      // The name as loaded is kept separately, so the old name remains available after the
		      // user changes m_taskName.
		      m_oldTaskName = m_taskName;
	      }
	      m_taskStatus = rs.getString(3);
	    }
    
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }	//	private void initTaskInfoFromDB(String taskID, String event) throws SQLException


  /**
    * Gets the start snapshot ID corresponding to the start
    * time selcted. So, if snappshots are as following:
    * ss1 10:10
    * ss2 10:10:20
    * ss3 10:10:30
    * and the start time is 10:10:22, then this function
    * will return ss2's ID. Similarly if start time is
    * 10:10:10, ss1's ID will be returned
    */
  private int getStartSnapshotID() throws SQLException,
                                          NoSuchInstanceException
  {
    final Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
    final int[]       allSnapshotIDs = m_oraInstance.getSnapshotIDs();
    int               i;
    long              startTimeInMilliSec = m_startTime.getTime().getTime();

    // An instance with no snapshots returns -1, and executeHDMTask treats a negative ID as
    // "nothing to run" rather than as an error.
    if (allTimestamps.length == 0  ||
        allSnapshotIDs.length == 0)
      return -1;

    // Stops at the first snapshot strictly later than the start time, so index i - 1 is the newest
    // snapshot at or before the start time. This relies on the timestamp and ID arrays being
    // parallel and in ascending time order.
    for (i = 0; i < allTimestamps.length; i++)
    {
      long timeInMilliSec = allTimestamps[i].getTime();
      if (startTimeInMilliSec < timeInMilliSec)
        break;
    }

    // automatic adjustment
    final int index = (i == 0) ? 0 : (i - 1);
    return allSnapshotIDs[index];
  }	//	private int getStartSnapshotID() throws SQLException


  /**
    * Similar to getStartSnapshot.
    * This one differs from Start in a way that end snapshotID is
    * uses end time to find the best snapshot to end at. E.g. if
    * snapshot are as following
    * ss1 10:10
    * ss2 10:10:20
    * ss3 10:10:30
    * and user selects end time as 10:10:22, then ss3's ID is returned
    * Similarly, if user selcts 10:10:30, then ss3's ID is returned
    */
  private int getEndSnapshotID() throws SQLException,
                                        NoSuchInstanceException
  {
    final Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
    final int[]       allSnapshotIDs = m_oraInstance.getSnapshotIDs();
    int               i;

    if (allTimestamps.length == 0  ||
        allSnapshotIDs.length == 0)
      return -1;

    long endTime = m_endTime.getTime().getTime();;
    long endTimeInMilliSec = m_endTime.getTime().getTime();;

    // Walks backwards from the newest snapshot and stops at the first one strictly earlier than
    // the end time, so index i + 1 is the oldest snapshot at or after the end time. With snapshots
    // at 10:10, 10:10:20 and 10:10:30 and an end of 10:10:22, i stops at 10:10:20 and 10:10:30 is
    // chosen. An end time exactly equal to a snapshot time selects that snapshot.
    for (i = allTimestamps.length - 1; i >= 0; i--)
    {
      long timeInMilliSec = allTimestamps[i].getTime();
      if (endTimeInMilliSec > timeInMilliSec)
        break;
    }
    // automatic adjustment
    final int index = (i == (allTimestamps.length - 1)) ? (allTimestamps.length - 1) : (i + 1);
    return allSnapshotIDs[index];
  }	//	private int getEndSnapshotID() throws SQLException


  /**
    * Initialize HDM task. This method can be used to initialize the bean
    * for the task any time.
    * It reads the task info and the start/end timestamps of the
    * already created task from the DBA (DB tables).
    */
  public void initHDMTask(String taskID, String event) throws SQLException
  {
    setHDMTaskID(taskID);
    initTaskInfoFromDB(taskID, event);
	initTimePeriodFromDB(taskID);
  }	//	public void initHDMTask(String taskID, String event) throws SQLException


  /**
  * Initialize the start/end timestamps of an existing HDM task
  */
  public void initTimePeriodFromDB(String taskID) throws SQLException
  { 
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try
    {
	    if (m_connection.isVersionEqualOrHigher("10.1.0.2"))
	    {
	      stmt = m_connection.prepareStatement(
	      		"SELECT parameter_value,parameter_name FROM dba_advisor_parameters_proj WHERE task_id=? AND (parameter_name='START_TIME' OR parameter_name='END_TIME') ORDER BY parameter_name");
	    }
	    else
	    {
	      stmt = m_connection.prepareStatement(
	      		"SELECT parameter_value,parameter_name FROM dba_advisor_parameters WHERE task_id=? AND (parameter_name='START_TIME' OR parameter_name='END_TIME') ORDER BY parameter_name");
	    }
		/*	disable implicit statement caching */
		((OraclePreparedStatement) stmt).setDisableStmtCaching(true);
	    stmt.setString(1, taskID);
	    rs = stmt.executeQuery();
	    
	    /*this is the parameter value format in the db*/
	    SimpleDateFormat sdfInput = new SimpleDateFormat( "MM-dd-yyyy HH:mm:ss" );
	    // ORDER BY parameter_name sorts END_TIME before START_TIME, so the first row is the end
	    // time and the second is the start. Renaming either parameter or changing the sort would
	    // swap them. A missing row leaves the current value unchanged.
	    if (rs.next())
	    { 
	      // Parameter values are stored as text in MM-dd-yyyy HH:mm:ss, for example 03-15-2008
	      // 14:05:00, and are parsed in the server's default time zone.
	      Date date = sdfInput.parse(rs.getString(1));
	      //Saving endTime first
	      Calendar cal = new GregorianCalendar();
	      cal.setTime(date);
	      setEndTime(cal);
	    }
	    if (rs.next())
	    { 
	      Date date = sdfInput.parse(rs.getString(1));
	      //start time second
	      Calendar cal = new GregorianCalendar();
	      cal.setTime(date);
	      setStartTime(cal);
	    }
    
    }
    catch (ParseException e)
    {
    	logStackTrace(e);
    	setDefaultTime();
    	return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }	//	public void initTimePeriodFromDB(String taskID) throws SQLException


  /**
    * Creates a HDM task with provided HDM properties
    * This function creates an HDM task in the Server
    * Repository but does NOT execute it at the moment
    */
  public void createHDMTask() throws SQLException
  {
    OracleCallableStatement   stmt = null;
    ResultSet                 rs = null;
    String instanceNo = "1";
    /*
    * In case of RAC, INSTANCE is set to "UNUSED"
    */
        if(this.getTargetType() != null && getTargetType().equals("rac_database"))   
            {
                    instanceNo = "UNUSED";
            }
            else // we are on single instance 
            {
            EMConnection  repConn = null;
            try
            {
                    /* Find out instance number of the database for this task*/
					try
					{
						repConn = (EMConnection)EMSecurityContext.getConnection();
					}
					catch (SQLException sqle)
					{
						/* If we can't get a connection the normal way, then get one through the connection service */
						ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(getServletContext(),
											ConnectionService.class.getName());
						if (connSrv != null)
						{
							repConn = (EMConnection) connSrv.getConnection(getServletRequest());
						}
					}
                    instanceNo = String.valueOf(DBInstanceInitializer.getInstanceNumber(getConnection(),
                                                    getTargetName(),
                                                    getTargetType(),
                                                    repConn));
            }
            finally
            {
				// The connection taken for the lookup is closed here, whether or not the lookup
				// succeeded.
				JDBCUtil.close(repConn);
            }
	    }
    
    try
    {            
      stmt = (OracleCallableStatement) ((OracleConnection)m_connection).
             prepareCall("begin " +
                                 "  sys.dbms_advisor.create_task('ADDM', ?, ?, NULL, NULL); " +
                                 "end; ");
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.registerOutParameter(2,Types.VARCHAR);
      stmt.execute();
      // Both values come from OUT parameters of create_task. The task ID is kept as text, and the
      // generated name is needed for the INSTANCE call below.
      setHDMTaskID(Integer.toString(stmt.getInt(1)));
      setHDMTaskName(stmt.getString(2));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // Once task is created, let us set the INSTANCE parameter also
    final String[] params = {m_taskName,"INSTANCE",instanceNo};
    execute("begin " +
                  "  sys.dbms_advisor.set_task_parameter(?, ?, ?); " +
                  "end; ", params, params.length);
  }	//	public void createHDMTask() throws SQLException


  /**
    * Sets the snapshot range of an HDM task and executes it
    */
  public void executeHDMTask() throws SQLException, NoSuchInstanceException
  {
    // If we do not have an HDM task, there is nothing to run
    if (m_taskName == null)
      return;

    // Start and end snapshot IDs
    final int   startSnapshotID = getStartSnapshotID();
    final int   endSnapshotID = getEndSnapshotID();

    // Both IDs must be found before anything is sent, so a task is never reset without then being
    // given a new snapshot range.
    if (startSnapshotID < 0  ||  endSnapshotID < 0)
      return;

    // 1. reset the task
    {
      final String[] params = {m_taskName};
      execute("begin " +
                    "  sys.dbms_advisor.reset_task(?); " +
                    "end; ", params, params.length);
    }

    // 2. set the start snapshot
    {
      final String[] params = {m_taskName,"START_SNAPSHOT",Integer.toString(startSnapshotID)};
      execute("begin " +
              "  sys.dbms_advisor.set_task_parameter(?, ?, ?); " +
              "end; ", params, params.length);
    }
    // 3. set the end snapshot
    {
      final String[] params = {m_taskName,"END_SNAPSHOT",Integer.toString(endSnapshotID)};
      execute("begin " +
              "  sys.dbms_advisor.set_task_parameter(?, ?, ?); " +
              "end; ", params, params.length);
    }

    // 4. now execute the task
    {
      final String[] params = {m_taskName};
      execute("begin " +
              "  sys.dbms_advisor.execute_task(?); " +
              "end; ", params, params.length);
    }
  }	//	public void executeHDMTask() throws SQLException, NoSuchInstanceException


  /**
    * Simple function to execute a given command using
    * the underlying JDBC connection
    */
  private void execute(String sqlStmt,
                       String[] params,
                       int paramsCount) throws SQLException
  {
    OracleCallableStatement   stmt = null;
    
    try
    {
      stmt = (OracleCallableStatement)((OracleConnection)m_connection).prepareCall(sqlStmt);
      stmt.clearParameters();

      for (int i = 0; i < paramsCount; i++)
        stmt.setString(i + 1, params[i]);

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }	//	private void execute(String sqlStmt,


  /**
    * Converts passed in Calendar to String
    * for display purposes
    */
  private String CalendarToString(Calendar cal)
  {
    final Locale  locale = getLocale();
    final DateFormat  df = DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.SHORT,locale);
    return df.format(cal.getTime());
  }	//	private String CalendarToString(Calendar cal)


  /**
    * Gets whichDate -- "startDate" or "endDate"
    */
  public String getWhichDate()
  {
    return m_whichDate;
  }	//	public String getWhichDate()


  /**
    * Sets whichDate -- "startDate" or "endDate"
    */
  public void setWhichDate(String s)
  {
    m_whichDate = s;
  }	//	public void setWhichDate(String s)


  /**
    * Gets nowOrLater -- run ADDM now or later
    */
  public String getNowOrLater()
  {
    return m_nowOrLater;
  }	//	public String getNowOrLater()


  /**
    * Sets nowOrLater -- run ADDM now or later
    */
  public void setNowOrLater(String s)
  {
    m_nowOrLater = s;
  }	//	public void setNowOrLater(String s)


  /**
    * This function simply sets the start time in the bean
    * to the close snapshot time whose formatted string matches
    * the given one. Requires the waits bean to be set.
    */
  public void setStartTimeString(String startTime) throws Exception,
                                                          SQLException,
                                                          ParseException,
                                                          InvalidIntervalException,
                                                          NoSuchInstanceException
  {
    // Parse the date in the user's locale
    Date          startDate = parseDate(startTime);
    // The waits bean must be set with setCreateWaitsBean before this call. An unparseable string
    // gives a null date to getCloseSnapshotTimes.
    ArrayList     snapshots = m_createWaitsBean.getCloseSnapshotTimes(startDate);

    // Initialize the dateTime format for conversion of
    // times to String Dates matching to the locale
    DateFormat    formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());

    // now loop on the snapshot times to find the required date
    for (int i = 0; i < snapshots.size(); i++)
    {
      // The choice is matched by comparing formatted text, using the same MEDIUM/FULL style as
      // getStartTimeString. Any change in the format or locale means no match. When nothing
      // matches, m_startTime is left unchanged; when several match, the last one wins.
      String curDateString = formatter.format((Date) snapshots.get(i));
      if (curDateString.equals(startTime))
      {
        // this is the time. need to make a calendar obj from this
        Calendar cal = java.util.Calendar.getInstance();
        // Init the calendar with the date from the snapshot
        cal.setTime((Date) snapshots.get(i));
        // Now set the starttime    
        m_startTime = cal;
      }
    }
  }	//	public void setStartTimeString(String startTime) throws Exception, SQLException, ...


  /**
   * Same as setStartTimeString but for the end date
   * @throws NoSuchInstanceException 
   * @throws InvalidIntervalException 
   * @throws ParseException 
   * @throws SQLException 
   * @throws Exception 
   */
  public void setEndTimeString(String endTime) throws Exception,
                                                      SQLException,
                                                      ParseException,
                                                      InvalidIntervalException,
                                                      NoSuchInstanceException
  {
    // Parse the date in the user's locale
    Date          endDate = parseDate(endTime);
    ArrayList     snapshots = m_createWaitsBean.getCloseSnapshotTimes(endDate);

    // Initialize the dateTime format for conversion of
    // times to String Dates matching to the locale
    DateFormat    formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());

    // now loop on the snapshot times to find the required date
    for (int i = 0; i < snapshots.size(); i++)
    {
      // The end-time match works like the start-time match: exact text in the same format and
      // locale, the last match wins, and no match leaves m_endTime unchanged.
      final String curDateString = formatter.format((Date) snapshots.get(i));

      if (curDateString.equals(endTime))
      {
        // this is the time. need to make a calendar obj from this
        final Calendar cal = java.util.Calendar.getInstance();
        // Init the calendar with the date from the snapshot
        cal.setTime((Date) snapshots.get(i));
        // Now set the endtime    
        m_endTime = cal;
      }
    }
  }	//	public void setEndTimeString(String endTime) throws Exception,


  /**
  * Save a calendar as start or end time depending on m_whichDate
  */
  public void setTime(Calendar cal)
  {
    // Any value other than "startDate", including "endDate", sets the end time; a null m_whichDate
    // throws.
    if ((m_whichDate.equals("startDate")))
      setStartTime(cal);
    else
      setEndTime(cal);
  }	//	public void setTime(Calendar cal)


  /**
  * If start time >= end time then return false
  */
  public boolean validateDuration()
  {
    // Both times must already be set, because this method does not fill in defaults. Equal start
    // and end times count as invalid.
    final long  startTimeInMilliSec = m_startTime.getTime().getTime();
    final long  endTimeInMilliSec = m_endTime.getTime().getTime();
    
    if (startTimeInMilliSec < endTimeInMilliSec)
      return true;
    else
      return false;
  }	//	public boolean validateDuration()



  public void updateLastUpdatedTime()
  {
    m_lastUpdatedTime = System.currentTimeMillis();
  }	//	public void updateLastUpdatedTime()
  

  public String getLastUpdatedTime()
  {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.FULL,getLocale()).format(new Date(m_lastUpdatedTime));
  }	//	public String getLastUpdatedTime()
  

  /**
    * <p>this function returns the end time of an ADDM task execution. The end time is either the end_time or the
    * end_snapshot. </p>
    * <p>
    * If both the END_TIME and END_SNAPSHOT params are set, END_TIME is used.
    *</p> 
    */
  public static java.util.Date getTaskEndTime(String taskID, EMConnection conn) throws SQLException
  { 
    ResultSet rs = null;
    PreparedStatement stmt = null;
    java.util.Date date = null;

    try
    {
	    if (conn.isVersionEqualOrHigher("10.1.0.2"))
	    {
	      stmt = conn.prepareStatement(
	      		"SELECT parameter_value,parameter_name FROM dba_advisor_parameters_proj WHERE task_id=? AND parameter_name " + 
	      		"in ('END_TIME', 'END_SNAPSHOT') AND parameter_value!='UNUSED' order by parameter_name desc");
	    }
	    else
	    {
	      stmt = conn.prepareStatement(
	      		"SELECT parameter_value,parameter_name FROM dba_advisor_parameters WHERE task_id=? AND parameter_name " +  
	      		"in ('END_TIME', 'END_SNAPSHOT') AND parameter_value!='UNUSED' order by parameter_name desc");
	    }
		/*	disable implicit statement caching */
		((OraclePreparedStatement) stmt).setDisableStmtCaching(true);
	    stmt.setString(1, taskID);
	    logDebug("taskID = " + taskID);
	    rs = stmt.executeQuery();
	    
	    /*this is the parameter value format in the db*/
	    SimpleDateFormat sdfInput = new SimpleDateFormat( "MM-dd-yyyy HH:mm:ss" );

	    // With descending order END_TIME comes before END_SNAPSHOT. END_TIME therefore sets the
	    // date first, and the null check stops END_SNAPSHOT from overriding it.
	    while (rs.next())
	    { 
	    	String pvalue = rs.getString(1);
	    	String pname  = rs.getString(2);

		    if ("END_TIME".equals(pname))
		    {
		    	date = sdfInput.parse(rs.getString(1));
		    }
		    else if ("END_SNAPSHOT".equals(pname) && date == null)
		    {
		    	// A non-numeric END_SNAPSHOT value throws NumberFormatException, which is not
		    	// caught here.
		    	date = querySnapshotTime(Integer.parseInt(pvalue), conn);
		    }
	    }    
    }
    catch (ParseException e)
    {
      logStackTrace(e);
      return date;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return date;
  }	//	public static java.util.Date getTaskEndTime(String taskID, EMConnection conn) throws SQLException


  /**
    * <p>this function returns the end interval time of the given snapshot id. </p>
    */
  public static java.util.Date querySnapshotTime(int snapshotId, EMConnection conn) throws SQLException
  { 
    ResultSet rs = null;
    PreparedStatement stmt = null;
    java.util.Date d = null;

    try
    {
      // A snapshot is identified by the connection's DBID and instance number as well as its ID. A
      // snapshot that is absent for that pair gives null.
      stmt = conn.prepareStatement("SELECT end_interval_time from dba_hist_snapshot where dbid=? and instance_number=? " +
                                   "and snap_id=? ");
      stmt.setLong(1, conn.getDBID());
      stmt.setInt(2, conn.getInstanceNumber());
      stmt.setInt(3, snapshotId);
      rs = stmt.executeQuery();
      
      if (rs.next())
        d = rs.getTimestamp(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return d;
  }	//	public static java.util.Date querySnapshotTime(int snapshotId, EMConnection conn) throws SQLException


 /**
    * <p>this function returns the snapshot times of the given snapshot ids. </p>
    */
  public static java.util.Date[] querySnapshotTimes(String[] snapshotIds, EMConnection conn) throws SQLException
  { 
    ResultSet rs = null;
    PreparedStatement stmt = null;
    java.util.Date[] resultDates = new java.util.Date[snapshotIds.length]; 

    try
    {
      // The generated statement is bound with the DBID and the instance number as its first two
      // parameters. Each row is expected to be a snapshot ID and its timestamp.
      stmt = conn.prepareStatement(HDMSQLList.getSnapshotTimesCmd(snapshotIds));
      stmt.setLong(1, conn.getDBID());
      stmt.setInt(2, conn.getInstanceNumber());
      rs = stmt.executeQuery();
      ArrayList snapIds = new ArrayList();
      ArrayList dates = new ArrayList();
      
      while (rs.next())
      {
        snapIds.add(rs.getString(1));
        dates.add(rs.getTimestamp(2));
      }
      // The result array is parallel to snapshotIds. An ID the query did not return stays null in
      // its slot.
      for (int i=0; i < snapshotIds.length; i++)
      {
        resultDates[i] = findDate(snapIds, dates, snapshotIds[i]);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return resultDates;
  }	//	public static java.util.Date[] querySnapshotTimes(String[] snapshotIds, EMConnection conn) throws SQLException


  /**
   * This method finds the Date corresponding to the snapshotId
   */
  private static java.util.Date findDate(ArrayList snapIds, ArrayList dates, String snapshotId)
  {
    java.util.Date  d = null;
    
    // Matching uses string equality, so "07" does not match "7". If an ID appears more than once,
    // the last match wins.
    for (int i=0; i < snapIds.size(); i++)
    {
      if (snapshotId.equals((String) snapIds.get(i)))
      {
        d = (Date) dates.get(i);
      }
    }
    
    return d;
  }	//	private static java.util.Date findDate(ArrayList snapIds, ArrayList dates, String snapshotId)


  @Override
  public void doGetData()
  {

  }	//	public void doGetData()

    
  public void setCreateWaitsBean(HDMWaitsBean b) {
  	m_createWaitsBean = b;
  }	//	public void setCreateWaitsBean(HDMWaitsBean b)

  
  public String[] getStartTimeChoices() throws Exception,
                                               SQLException,
                                               ParseException,
                                               InvalidIntervalException,
                                               NoSuchInstanceException
  {
    // The start time must already be set and the waits bean installed before this is called.
    return m_createWaitsBean.getCloseSnapshotTimeStrings(m_startTime.getTime());
  }	//	public String[] getStartTimeChoices() throws Exception, SQLException


  public boolean isMoreThanOneChoicesForStartTime() throws Exception,
                                                           SQLException,
                                                           ParseException,
                                                           InvalidIntervalException,
                                                           NoSuchInstanceException
  {
    boolean   moreThanOne = false;
    final String[]  startTimeStrs = m_createWaitsBean.getCloseSnapshotTimeStrings(m_startTime.getTime());

    // A null result from the waits bean counts as having no choices.
    if (startTimeStrs != null)
       moreThanOne = startTimeStrs.length > 1;
    return moreThanOne;
  }	//	public boolean isMoreThanOneChoicesForStartTime() throws Exception, SQLException, ...


  public String[] getEndTimeChoices() throws Exception,
                                             SQLException,
                                             ParseException,
                                             InvalidIntervalException,
                                             NoSuchInstanceException
  {
    return m_createWaitsBean.getCloseSnapshotTimeStrings(m_endTime.getTime());
  }	//	public String[] getEndTimeChoices()  throws Exception, SQLException, ...


  public boolean isMoreThanOneChoicesForEndTime() throws Exception,
                                                         SQLException,
                                                         ParseException,
                                                         InvalidIntervalException,
                                                         NoSuchInstanceException
  {
    boolean   moreThanOne = false;
    final String[]  endTimeStrs = m_createWaitsBean.getCloseSnapshotTimeStrings(m_endTime.getTime());

    if (endTimeStrs != null)
      moreThanOne = endTimeStrs.length > 1;
    return moreThanOne;
  }	//	public boolean isMoreThanOneChoicesForEndTime() throws Exception, SQLException, ...
  
  
  public String getRunADDMMode()
  {
    return m_runADDMMode;
  }	//	public String getRunADDMMode()


  public void setRunADDMMode(String runADDMMode)
  {
    m_runADDMMode = runADDMMode;
  }	//	public void setRunADDMMode(String runADDMMode)


  // Internal logging.
  private static final void logStackTrace(Throwable t)
  {
    final StringWriter  stack = new StringWriter(1000);

    t.printStackTrace(new PrintWriter(stack));

    // The stack trace is formatted in all cases but written only at debug level.
    if (s_log.isDebugEnabled())
      s_log.debug(stack.toString());
  }	//	private static final void logStackTrace(Throwable t)
  

  // Log debug message.
  private static final void logDebug(final String s)
  {
    if (s_log.isDebugEnabled())
      s_log.debug(s);
  }	//	private static final void logDebug(final String s)
  
  
}	//public class HDMProperties extends DBHistoricalObject
