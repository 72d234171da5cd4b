/*
 * Backs a detail page for one database session. Callers set the SID and serial number, then call
 * init. init fetches the SESSION_DETAILS metric result, keeps its first value row, and on the
 * first load with data copies the fixed attributes into fields through setStaticValues. Most
 * getters format columns of that row, map absent values to localized UNAVAILABLE or NONE strings,
 * or build links whose form depends on the database version of the connection stored by init.
 * Sub-beans for waits, statistics, parallel SQL and open cursors are created on first request and
 * reused afterwards. Action methods run kill, trace, resumable-timeout, abort and SQL monitor
 * statements against a database connection.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerActionHandler;
import oracle.sysman.emo.perf.bean.cnsmr.SessionEnableInfo;
import oracle.sysman.emo.perf.bean.wait.WaitParamLinkUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.rt.SessionDetailContext;
import oracle.sysman.emo.util.DbFileAttr;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.ValueResolver;

//-----------------------------------------------------------
public class SessionDetails extends DBMonitoringObject
{
  /**
   * One logger shared by every instance. It records failures of the RAC instance lookup, the SQL
   * monitor check and an interrupted wait after abort.
   */
  private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.session");

  //-- Fetched Database information -----------------------------------------
  protected ValueRow m_row;
  /**
   * Column metadata from the same metric result as m_row. It is passed alongside m_row to every
   * MetricCached.getFormattedValue call in this class.
   */
  protected TypeHeader m_typeHdr;
  /**
   * Session id as text. setSid checks that it is numeric. init uses it to key the metric request,
   * the URL builders put it into links, and the resumable calls bind it.
   */
  protected String m_SID;

  /**
   * Set by setSerialNumber before init and sent in the metric context. setStaticValues then
   * replaces it with the sessSerial value from the fetched row.
   */
  protected String m_serialNum = null;
  /**
   * Instance id of the blocking session, read once in setStaticValues. getRacInstanceTargetName
   * uses it as the lookup key.
   */
  protected String m_blockingInstId = null;

  // Rac info
  Hashtable m_instsTgtNametable = null;

  /**
   * Null until init runs. getDateCollected falls back to the current time while it is null.
   */
  private MetricResult m_metricResult;
  /**
   * True when the first fetched row carries values. It gates setStaticValues in init and makes
   * getAllSessLink return null when false.
   */
  private boolean m_hasResult;
  /**
   * Passed into most of the linked URLs so that target pages keep the same refresh setting.
   */
  private String m_refreshChoice = "RT_15";
  /**
   * Chooses between the top-sessions controllers and pages (true) and the all-sessions ones
   * (false) in every URL builder here.
   */
  private boolean m_bDelta = true;
  /**
   * Statement text built by updateKillSessionSQL and returned by getDefinitionSQLs in kill mode.
   * It stays at its previous value if building fails.
   */
  private String m_killSessSQL;
  private String m_killSessMode = "immediate";
  /**
   * The four sub-bean fields stay null until their getter first creates them. After that the same
   * object is refreshed rather than rebuilt.
   */
  protected SessionOpenCursors m_openCursorDS = null;
  private SessionWaitDetails m_waitDetails = null;
  private SessionStatistics m_statistics = null;
  private ParallelSql m_parallelSql = null;
  /**
   * init records the fetched timeout in the Orig field. getResumableTimeout or setTimeout fill the
   * other field, and an update is issued only when the two differ.
   */
  private String m_resumableTimeout, m_resumableTimeoutOrig;
  /**
   * Stored by init. Every isVersion... method dereferences it, so those methods, and any getter
   * that calls them, need init to have run first.
   */
  private EMConnection m_conn;
  /**
   * Selects which statement getDefinitionSQLs returns. The empty default matches none of the three
   * constants, which yields an empty vector.
   */
  private String m_currentSQLMode = "";
  /**
   * The three values setCurrentSQLMode is compared against in getDefinitionSQLs.
   */
  public static final String KILL_SESSION_SQL = "killSession";
  public static final String UPDATE_TIMEOUT_SQL = "updateTimeout";
  public static final String ABORT_SUSPENDED_SQL = "abortSuspended";
  /**
   * Stays true until an init call finds data. After that, later refreshes keep the fixed
   * attributes and send false in the SessionDetailContext.
   */
  protected boolean m_firstTime = true;

  protected String m_dbUserName;
  protected String m_dbOSPID;
  /**
   * Logon time already formatted for the page locale. It holds the raw text when that text cannot
   * be parsed.
   */
  protected String m_logonTime;
  /**
   * Raw logon time in DATE_FORMAT, kept so that getSessLogonFor can compute the elapsed time.
   */
  protected String m_origLogonTime;
  protected String m_connType;
  protected String m_type;
  protected String m_consumerGroup;
  protected String m_OSUser;
  protected String m_clientPID;
  protected String m_host;
  protected String m_terminal;
  protected String m_program;
  protected String m_service;
  protected String m_parsingSchema;
  protected String m_failoverType;
  protected String m_failoverMethod;
  /**
   * Passed to the user, resource group, file and object pages as their cancel target.
   */
  protected String m_cancelURL;
  protected boolean m_showAdvanced = false;
  protected String m_containerName;

  /**
   * Metric name that init requests.
   */
  private final static String  S_SESS_DETAIL_METRIC  = "SESSION_DETAILS";
  private final static String  S_SESS_DETAIL_DELTA_METRIC  = "SESSION_DETAILS_DELTA";
  /**
   * Day-month-year pattern with 24-hour time. It is used to parse sessLogonTime in setStaticValues
   * and getSessLogonFor.
   */
  public final static String    DATE_FORMAT   = "dd-MM-yyyy HH:mm:ss";


  //---------------------------------------------------------------------------

  public String getHeader()
  {
    // getSessUser substitutes the localized UNKNOWN when no user is known. The header therefore
    // always has a user text after the SID.
    String args[] =
    {
      m_SID, // default session id
      getSessUser() // default session user
    };
    // The two arguments fill the bundle pattern in array order: the SID as {0} and the user as
    // {1}.
    return MessageFormat.format
      (getBundle().getString("2100"), args);
  }

  // Initialize the static session values
  protected void setStaticValues()
  {
    // Session details
    m_serialNum = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessSerial");
    // Needs m_row and m_typeHdr from init. Columns that may be absent go through checkAvailability
    // to show UNAVAILABLE; the rest are formatted directly.
    m_blockingInstId = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessBlockingInstId");
    m_dbOSPID = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessDbOsPid");
    m_dbUserName = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessUser");
    m_consumerGroup = checkAvailability("sessConsumerGroup");
    m_connType = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessConnection");
    m_type = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessType");
    m_program = checkAvailability("sessProgram");
    m_service = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessService");
    m_parsingSchema = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessParsingSchema");
    m_failoverType = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessFailoverType");
    m_failoverMethod = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessFailoverMethod");

    // OS information
    m_clientPID = checkAvailability("sessClientPid");
    m_OSUser = checkAvailability("sessOsUser");
    m_terminal = checkAvailability("sessTerminal");
    m_host = checkAvailability("sessMachine");
    m_containerName = checkAvailability("sessContainerName");

    // Logon time information
    m_origLogonTime = MetricCached.getFormattedValue(m_typeHdr, m_row, "sessLogonTime");
    // Parse the original logon time to get the date object
    SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
    try{
    // Parses the raw logon text so it can be shown in the page locale.
    Date date = df.parse(m_origLogonTime);
    // Set the logon time
    m_logonTime = NLSUtil.getFormattedDate(getLocale(), date) ;
    }catch (java.text.ParseException e){
       // When the raw text does not match DATE_FORMAT, it is shown unchanged instead of failing
       // the page.
       m_logonTime = m_origLogonTime ;
    }

  } // setStaticValues

  /**
   * Return the value of the <code>colName</code> column in the <code>m_row</code> resultset
   * If the value is null, then return UNAVAILABLE else return the value.
   */
  protected String checkAvailability(String colName)
  {
    // The null test is done on the raw value, so formatting only runs for columns that actually
    // hold data.
    if (m_row.getValue(colName) == null)
      return getBundle().getString("UNAVAILABLE");
    else
      return MetricCached.getFormattedValue(m_typeHdr, m_row, colName);
  }

  /**
   * Return the value of the <code>colName</code> column in the <code>m_row</code> resultset
   * If the value is null, then return NONE else return the value.
   */
  protected String checkNone(String colName)
  {
    // getSessHasBlockingSession relies on this NONE text when it compares against
    // getSessBlockingSID.
    if (m_row.getValue(colName) == null)
      return getBundle().getString("NONE");
    else
      return MetricCached.getFormattedValue(m_typeHdr, m_row, colName);
  }

  public String getSessSerial()
  {
    return m_serialNum;
  }

  public String getSessContainerName()
  {
    return m_containerName;
  }

  public String getSessStatus()
  {
    // Unlike the fields filled by setStaticValues, getters such as this one read m_row on every
    // call and so reflect the latest init.
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessStatus");
  }

  public String getSessWait()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "waitEvent");
  }

  // hasWait
  //-----------------------------------------------------
  public boolean getSessHasWaitEvent()
  {
    // Tests the raw column, so a present but empty value still counts as a wait.
    return m_row.getValue("waitEvent") != null;
  }

  public String getSessWaitLink()
  {
    // Links back to this session's details controller with page number "6" and the "doLoad" event.
    return getSessionDetailsURL("doLoad", "6");
  }

  public String getSessDbOsPid()
  {
    return m_dbOSPID;
  }

  public String getSessUser()
  {
    // Both null and the text "0" count as no known user.
    if (m_dbUserName != null && !m_dbUserName.equals("0"))
      return m_dbUserName;
    else
      return getBundle().getString("UNKNOWN");
  }

  public String getSessUserLink()
  {
    // getSessUser may return the localized UNKNOWN text, which is then passed as the user name.
    return LinkingUtil.getViewUserURL(getContextPath(), getTargetName(), getTargetType(), getSessUser(), m_cancelURL);
  }

  // sessConsumerGroup
  //-----------------------------------------------------
  public String getSessConsumerGroup()
  {
    return m_consumerGroup;
  }

  // consumerGroupLinkAvailable  is a Boolean 
  //-----------------------------------------------------
  public String getConsumerGroupLinkAvailable()
  {
    // Returns the strings "true" and "false" rather than a boolean. The comparison uses the same
    // localized UNAVAILABLE text that checkAvailability stored.
    if (getBundle().getString("UNAVAILABLE").equals(m_consumerGroup))
      return "false";
    else
      return "true";
  }

  // getSessConsumerGroupLink
  //-------------------------------------------------------
  public String getSessConsumerGroupLink() 
  {
		// Set up params for servlet request.
		String url = getContextPath() + "/console/database/instance/rsrcgrp";
		// Query parameters for the resource group page. URLUtil.getURL appends them to the base
		// path.
		HashMap props = new HashMap();
		props.put("otype", "RESOURCE_GROUP");
		props.put("event", "view");
		props.put("oname", m_consumerGroup);
		props.put("cancelURL", m_cancelURL);
		props.put("target", getTargetName());
		props.put("type", getTargetType());
		
		return URLUtil.getURL(url, props);
  }



  public String getSessLogonTime() throws Exception
  {
      // Null until setStaticValues has run on a load with data.
      return m_logonTime ;
  }

  public String getSessLogonFor() throws Exception
  {
    // Elapsed seconds are the local clock minus the connection's getDeltaTime value minus the
    // parsed logon time, then divided by 1000. For example, a result of 3,725,000 ms becomes 3725
    // s and is shown as "1:2:5 (hh:mm:ss)".
    SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
    Date date;
    try 
    {
     date = df.parse(m_origLogonTime);
    } 
    catch (java.text.ParseException e)
    {
      // An unparseable logon time yields the bare text "0" with no unit.
      return "0" ;
    }
    // Integer division truncates to whole seconds before formatting.
    long diff = (((new java.util.Date()).getTime()-m_conn.getDeltaTime())-date.getTime())/1000;
    return getDurationString(diff);
  }

  /**
   * Converts the given seconds in minutes, hours, days for display
   */
  protected String getDurationString(long diff)
  {
    // The time which is less than a minute long can be displayed only in seconds (s).
    if (diff < 60)
    {
      // Negative input also falls into this branch, so it is shown as plain seconds.
      return diff + " (s)";
    }
    else if (diff < 60*60) // if the time is less than an hour, show it in minute seconds format (mm:ss)
    {
      // For example, 125 s gives min=2 and sec=5, which is shown as "2:5 (mm:ss)". Parts are not
      // zero-padded.
      long min = diff/60 ;
      long sec = diff % 60 ;
      return min + ":" + sec + " (mm:ss)";
    }
    else if (diff < 24*60*60) // if the time is less than a day show in hour minute * format (hh:mm:ss)
    {
      // For example, 3605 s gives hour=1, min=0, sec=5, which is shown as "1:0:5 (hh:mm:ss)".
      long hour = diff/3600 ;
      long min = (diff % 3600)/60 ;
      long sec = (diff % 3600) % 60 ;
      return hour + ":" + min + ":" + sec + " (hh:mm:ss)";
    }
    else // if the time is more then a day show in day hour minute format (dd:hh:mm:ss)
    {
      // For example, 90061 s gives day=1 with a remainder of 3661 s, so hour=1, min=1, sec=1 and
      // the output is "1:1:1:1 (dd:hh:mm:ss)".
      long day = diff/(24*3600);
      long hour = (diff%(24*3600))/3600 ;
      long min = ((diff%(24*3600)) % 3600)/60  ;
      long sec = ((diff%(24*3600)) % 3600) % 60 ;
      return day + ":" + hour + ":" + min + ":" + sec + " (dd:hh:mm:ss)";
    }
  }

  public String getSessConnection()
  {
    return m_connType;
  }

  public String getSessType()
  {
    return m_type;
  }

  public String getSessProgram()
  {
    return m_program;
  }

  public String getSessService()
  {
    return m_service;
  }

  /**
   * If the version of the DB is 10.x and higher and SQL trace
   * is available, enable the link else disable.
   */
  public String getServiceLinkAvailable()
  {
    // Both the version check (10.0 or higher) and SQL trace availability must hold.
    return isVersion10iOrHigher() && LinkingUtil.isSqlTraceAvailable(getTargetName(), getTargetType()) ? "true" : "false";
  }

  public String getSessModule()
  {
    // Read on each call rather than cached, so it follows the latest init.
    return checkAvailability("sessModule");
  }

  public String getModuleLinkAvailable()
  {
    // If 10g, and session module value is available, enable the module link else disable.
    if (isVersion10iOrHigher() &&
        !getBundle().getString("UNAVAILABLE").equals(getSessModule()) &&
        LinkingUtil.isSqlTraceAvailable(getTargetName(), getTargetType()))
    {
      return "true";
    }
    else
    {
      return "false";
    }
  }

  // getSessAction
  //-------------------------------------------------------------------
  public String getSessAction()
  {
    return checkAvailability("sessAction");
  }

  public String getActionLinkAvailable()
  {
    // If 10g, and session action value is available, enable the action link else disable.
    if (isVersion10iOrHigher() &&
        !getBundle().getString("UNAVAILABLE").equals(getSessAction()) &&
        LinkingUtil.isSqlTraceAvailable(getTargetName(), getTargetType()))
    {
      return "true";
    }
    else
    {
      return "false";
    }
  }

  public String getSessClientID()
  {
    return checkAvailability("sessClientID");
  }

  public String getClientIDLinkAvailable()
  {
    // If 10g, and session clientid value is available,
    // enable the clientID link else disable.
    if (isVersion10iOrHigher() &&
        !getBundle().getString("UNAVAILABLE").equals(getSessClientID()) &&
        LinkingUtil.isSqlTraceAvailable(getTargetName(), getTargetType()))
    {
      return "true";
    }
    else
    {
      return "false";
    }
  }

  // getSessClientIDLink
  //   getClientIDLinkAvailable
  //-----------------------------------------------------
  public String getSessClientIDLink()
  {
    // Uses the current client id and the refresh choice so that the client page keeps the same
    // refresh setting.
    return LinkingUtil.getClientDetailsURL(getContextPath(),
        "doLoad", getTargetName(), getTargetType(),
        getSessClientID(), getRefreshChoice());
  }

  /**
  * Get the service details url
  */
  public String getSessServiceLink()
  {
    // Page number "1" of the service details, for the service captured in setStaticValues.
    return LinkingUtil.getServiceDetailsURL(getContextPath(),
        "doLoad", getTargetName(), getTargetType(),
        getSessService(), "1", getRefreshChoice());
  }

  /**
   * Get the module details url
   */
  public String getSessModuleLink()
  {
    // Combines the service fixed at first load with the module read freshly from the row.
    return LinkingUtil.getSMDetailsURL(getContextPath(),
        "doLoad", getTargetName(), getTargetType(),
        m_service, getSessModule(), "1", getRefreshChoice());
  }

  /**
   * Get the action details url
   */
  public String getSessActionLink()
  {
    return LinkingUtil.getSMADetailsURL(getContextPath(),
        "doLoad", getTargetName(), getTargetType(),
        m_service, getSessModule(), getSessAction(), getRefreshChoice());
  }

  // getSessClientInfo
  //-----------------------------------------------------
  public String getSessClientInfo()
  {
    return checkAvailability("sessClientInfo");
  }

  // getSessCommand
  //-----------------------------------------------------
  public String getSessCommand()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessCommand");
  }

  // getSessActiveFor
  //-----------------------------------------------------
  public String getSessActiveFor()
  {
    // The column holds whole seconds. A value that is not numeric makes Long.parseLong throw.
    String sActiveFor = m_row.getValue("sessActiveFor");
    if (sActiveFor == null)
    {
      return getBundle().getString("UNAVAILABLE");
    }
    else
    {
      long activeFor = Long.parseLong(sActiveFor);
      return getDurationString(activeFor);
    }
  }

  // getSessBlockingSID
  //-----------------------------------------------------
  public String getSessBlockingSID()
  {
    return checkNone("sessBlockingSID");
  }

  // getSessBlockingSIDLink
  //-----------------------------------------------------
  public String getSessBlockingSIDLink()
  {
    // getSessBlockingSID gives the localized NONE when there is no blocker. Callers are expected
    // to check getSessHasBlockingSession first.
    String sbsID = getSessBlockingSID();
    
    String targetName = getTargetName();
    
        
    // If the target is a Rac instance then get the Rac corrosponding instance Target Name
    if(RacTargetUtil.isRacInstance(getServletRequest(),targetName))
  		targetName = getRacInstanceTargetName();
  		
    // The serial number is passed as null and the source as "SessionDetails", because only the
    // blocking SID is known.
    return LinkingUtil.getSessionDetailsURL(getContextPath(), "/console/database/instance/sessionDetails", "doLoad",
                                            targetName, getTargetType(), sbsID, null, "SessionDetails", "1", getRefreshChoice());
  }
 
    
  /**
    Method that finds out the instance target name of the blocking session
  */
  public String getRacInstanceTargetName()
  {			   					
			// Rebuilds the instance-id to target-name table on each call. It returns the target
			// name of the instance given by m_blockingInstId, falling back to the current target
			// when anything throws.
			ServletContext ctx  = getServletContext();
			HttpServletRequest request = getServletRequest();
			String instTgtName = getTargetName();						
					
			// The table is replaced on each call, so it only reflects the latest lookup.
			m_instsTgtNametable = new Hashtable();
			 
			// Get Rac Target Name
		 	String racTargetName = RacTargetUtil.getRacTargetName(ctx, request, getTargetName(), "oracle_database");
						      
			try
			{		
			  // Get table of instance targets and their corresponding instance number
				Hashtable instNums = RacTargetUtil.populateInstTable(getConnection());
								
				// instNums maps instance names to Integer instance numbers, read through
				// getConnection().
				Enumeration names = instNums.keys();
				
				// Loop through the instances
				while (names.hasMoreElements())
				{
					// Each target name is looked up under the RAC target name joined by "_[INST]"
					// to the instance name.
					String instName = (String) names.nextElement();
					Integer instId = (Integer) instNums.get(instName);

												
					// Get the target name for the instance given the Rac Target Name
					String racInstTgtName = RacTargetUtil.getRacInstTargetName(ctx, request, racTargetName+"_[INST]"+instName, "oracle_database");
											
					// Add the instance to the instance tree
					m_instsTgtNametable.put(instId, racInstTgtName);						
				}
				
				
				// Find out the taget name of the instance corrosponding to the instance ID of the blocking session
				instTgtName =  (String) m_instsTgtNametable.get(new Integer(m_blockingInstId));										
			}
			catch (Exception e)
			{			
				// Only the message is logged. instTgtName keeps the current target name set above.
				m_log.error(" Exception :" + e.getMessage());	
			}
		  		  		  		 
		 // Hashtable.get returns null when the blocking instance id has no entry, so the result
		 // can be null as well as a target name.
		 return instTgtName;
	}

  public boolean getSessHasBlockingSession()
  {
    // True whenever the blocking SID column held a value, because checkNone maps only null to
    // NONE.
    String sbsID = getSessBlockingSID();
    return !getBundle().getString("NONE").equals(sbsID);
  }

  // getSessBlockingFile
  //-----------------------------------------------------
  public String getSessBlockingFile() throws Exception
  {
    // Resolve the file; NONE if it can't be resolved.
    int fileNum = Integer.parseInt(m_row.getValue("sessBlockingFile"));
    // The column is parsed as an int file number and resolved through the connection's
    // ValueResolver. A non-numeric value makes parseInt throw.
    DbFileAttr fileAttr = getValueResolver().getDbFile(fileNum);
    if (fileAttr == null)
    {
      return getBundle().getString("NONE");
    }
    else
    {
      // Only the short form of the resolved file name is shown.
      return BaseActivityDetailsTable.getShortFileName(fileAttr.name);
    }
  }

  // getBlockingFileLinkAvailable  is a Boolean
  //-----------------------------------------------------
  public String getBlockingFileLinkAvailable() throws Exception
  {
    // Resolves the file again through getSessBlockingFile, so each call performs a fresh lookup.
    if (getBundle().getString("NONE").equals(getSessBlockingFile()))
      return "false";
    else
      return "true";
  }

  // getSessBlockingFileLink
  //-----------------------------------------------------
  public String getSessBlockingFileLink() throws Exception
  {
    int fileNum = Integer.parseInt(m_row.getValue("sessBlockingFile"));
    // fileAttr is dereferenced below, so this link is for use only when
    // getBlockingFileLinkAvailable returns "true".
    DbFileAttr fileAttr = getValueResolver().getDbFile(fileNum);

    return LinkingUtil.getObjectURL("view",
        null, fileAttr.name, "DATAFILE", getContextPath(),
        m_cancelURL, getTargetName(), getTargetType());
  }

  /**
   * Get an instance of ValueResolver for the current connection.
   */
  private ValueResolver getValueResolver() throws Exception
  {
    // The resolver is obtained for m_conn, which init must have set.
    return ValueResolver.getValueResolver(m_conn);
  }

  // getSessBlockNum
  //-----------------------------------------------------
  public String getSessBlockNum()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessBlockNum");
  }

  // getSessRowNum
  //-----------------------------------------------------
  public String getSessRowNum()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessRowNum");
  }

  // get SessWaitClass
  //-----------------------------------------------------
  public String getSessWaitClass()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessWaitClass");
  }

  //getSessWaitClassLink
  //------------------------------------------------------
  public String getSessWaitClassLink()
  {
    // The match is case-insensitive, and the idle wait class gets a null link.
    if ("Idle".equalsIgnoreCase(getSessWaitClass()))
    {
      // No link for idle-sessions
      return null;
    }
    else
    {
      return LinkingUtil.getWaitDetailsURL(getContextPath(), getTargetName(), getTargetType(), getSessWaitClass());
    }
  }

  // getSessWaitTime
  //-----------------------------------------------------
  public String getSessWaitTime()
  {
    // The column holds whole seconds that getDurationString formats. Non-numeric text throws.
    long waitTime = Long.parseLong(m_row.getValue("sessWaitTime"));
    return getDurationString(waitTime);
  }

  // getSessWaitP1
  //-----------------------------------------------------
  public String getSessWaitP1()
  {
    // Don't display the p1Value be there is no p1Text
    if (m_row.getValue("p1Text") == null)
    {
      return getBundle().getString("NONE");
    }
    else
    {
      // The parameter label is followed by WaitParamLinkUtil's rendering of the raw value
      // according to its type column. The P2 and P3 getters below do the same for their own
      // columns.
      return MetricCached.getFormattedValue(m_typeHdr, m_row, "p1Text") + " " +
       WaitParamLinkUtil.getUserVisibleParamVal(m_row.getValue("p1"), m_row.getValue("p1Type"));
    }
  }

  public String getSessWaitP2()
  {
    // Don't display the p2Value be there is no p2Text
    if (m_row.getValue("p2Text") == null)
    {
      return getBundle().getString("NONE");
    }
    else
    {
      return MetricCached.getFormattedValue(m_typeHdr, m_row, "p2Text") + " " +
       WaitParamLinkUtil.getUserVisibleParamVal(m_row.getValue("p2"), m_row.getValue("p2Type"));
    }
  }

  public String getSessWaitP3()
  {
    // Don't display the p3Value be there is no p3Text
    if (m_row.getValue("p3Text") == null)
    {
      return getBundle().getString("NONE");
    }
    else
    {
      return MetricCached.getFormattedValue(m_typeHdr, m_row, "p3Text") + " " +
         WaitParamLinkUtil.getUserVisibleParamVal(m_row.getValue("p3"), m_row.getValue("p3Type"));
    }
  }

  // getSessWaitObj
  //-----------------------------------------------------
  public String getSessWaitObj() throws Exception
  {
    // Resolve the object; NONE if it can't be resolved.
    long objNum = Long.parseLong(m_row.getValue("sessObj"));
    // Object number parsed as a long and resolved on the current connection. Null means it could
    // not be resolved.
    DbObjAttr objAttr = getValueResolver().getDbObj(objNum);
    if (objAttr == null)
    {
      return getBundle().getString("NONE");
    }
    else
    {
      // Shown as schema.name, for example "SCOTT.EMP" when the schema is SCOTT and the name is
      // EMP.
      return objAttr.schema + "." + objAttr.name;
    }
  }

  // getWaitObjLinkAvailable  is a Boolean
  //-----------------------------------------------------
  public String getWaitObjLinkAvailable() throws Exception
  {
    // Resolves the object again on each call by going through getSessWaitObj.
    if (getBundle().getString("NONE").equals(getSessWaitObj()))
      return "false";
    else
      return "true";
  }

  // getSessWaitObjLink
  //-----------------------------------------------------
  public String getSessWaitObjLink() throws Exception
  {
    long objNum = Long.parseLong(m_row.getValue("sessObj"));
    // objAttr is dereferenced below, so this link is for use only when getWaitObjLinkAvailable
    // returns "true".
    DbObjAttr objAttr = getValueResolver().getDbObj(objNum);

    return LinkingUtil.getObjectURL("view",
        objAttr.schema, objAttr.name, objAttr.type, getContextPath(),
        m_cancelURL, getTargetName(), getTargetType());
  }

  // getSessParsingSchema
  //-----------------------------------------------------
  public String getSessParsingSchema()
  {
    return m_parsingSchema;
  }

  // getSessFailoverType
  //-----------------------------------------------------
  public String getSessFailoverType()
  {
    return m_failoverType;
  }

  // getSessFailoverMethod
  //-----------------------------------------------------
  public String getSessFailoverMethod()
  {
    return m_failoverMethod;
  }

  // getSessFailedOver
  //-----------------------------------------------------
  public String getSessFailedOver()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessFailedOver");
  }

  // getSessPDMLStatus
  //-----------------------------------------------------
  public String getSessPDMLStatus()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessPDMLStatus");
  }

  // getSessPDDLStatus
  //-----------------------------------------------------
  public String getSessPDDLStatus()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessPDDLStatus");
  }

  // getSessPQStatus
  //-----------------------------------------------------
  public String getSessPQStatus()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessPQStatus");
  }

  // getSessCurQueueDur
  //-----------------------------------------------------
  public String getSessCurQueueDur()
  {
    long dur = Long.parseLong(m_row.getValue("sessCurQueueDur"));
    return getDurationString(dur);
  }

  // getSessSqlTrace
  //-----------------------------------------------------
  public String getSessSqlTrace()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessSqlTrace");
  }

  // getSessSqlTraceLevel
  //-----------------------------------------------------
  public String getSessSqlTraceLevel()
  {
	// Both helpers only ever return "ENABLED" or "DISABLED", so one of the four branches always
	// matches. For example, wait disabled with bind enabled gives "4".
	String levelNo = null;
	if("DISABLED".equals(getSessSqlTraceWait()) && "DISABLED".equals(getSessSqlTraceBind()))
	{
		levelNo= "1";
	}
	else if("DISABLED".equals(getSessSqlTraceWait()) && "ENABLED".equals(getSessSqlTraceBind()))
	{
		levelNo= "4";	
	}
	else if("ENABLED".equals(getSessSqlTraceWait()) && "DISABLED".equals(getSessSqlTraceBind()))
	{
		levelNo= "8";	
	}
	else if("ENABLED".equals(getSessSqlTraceWait()) && "ENABLED".equals(getSessSqlTraceBind()))
	{
		levelNo= "12";	
	}
    	  return levelNo;
  }

  // getSessSqlTraceWait
  //-----------------------------------------------------
  public String getSessSqlTraceWait()
  {
    // Only the exact formatted text "FALSE" counts as disabled. Any other value reads as ENABLED.
    if ("FALSE".equals(MetricCached.getFormattedValue(m_typeHdr, m_row, "sessTraceWait")))
    {
      return "DISABLED";
    }
    else
    {
      return "ENABLED";
    }
  }

  // getSessSqlTraceBind
  //-----------------------------------------------------
  public String getSessSqlTraceBind()
  {
    if ("FALSE".equals(MetricCached.getFormattedValue(m_typeHdr, m_row, "sessTraceBind")))
    {
      return "DISABLED";
    }
    else
    {
      return "ENABLED";
    }
  }

  public boolean getShowEnableSQLTraceButton()
  {
    // Hidden when SQL trace is unavailable for the target. From 10.2 on, the button follows
    // sessSqlTrace; on older versions the trace state is not checked and the button is shown.
    if (!LinkingUtil.isSqlTraceAvailable(getTargetName(), getTargetType()))
      return false;
    if (isVersion10gR2OrHigher())
    {
      return ("DISABLED".equals(getSessSqlTrace()));
    }
    else
    {
      return true;
    }
  }

  public boolean getShowDisableSQLTraceButton()
  {
    // Mirror of the enable check: from 10.2 on, shown only while sessSqlTrace is "ENABLED".
    if (!LinkingUtil.isSqlTraceAvailable(getTargetName(), getTargetType()))
      return false;
    if (isVersion10gR2OrHigher())
    {
      return ("ENABLED".equals(getSessSqlTrace()));
    }
    else
    {
      return true;
    }
  }

  // sessOpenCursorCount
  // getSessOpenCursorCount
  //-----------------------------------------------------
  public String getSessOpenCursorCount()
  {
    return MetricCached.getFormattedValue(m_typeHdr, m_row, "sessOpenCursorCount");
  }


  /**
    Logic:
    If the result set has a "value" which is blank or 0, then display
    <i>NONE</i> in lieu of the hashvalue.
  */
  public String getSqlHashvalue()
  {
    // The value is trimmed before the test, so " 0 " also gives the localized NONE.
    String sqlHashValue = m_row.getValue("sessSqlHash");
    if (sqlHashValue != null) sqlHashValue = sqlHashValue.trim();

    if ((sqlHashValue == null) || (sqlHashValue.equals("0")))
      return getBundle().getString("NONE");
    else
      return sqlHashValue;
  } // End of getSqlHashValue()

  // sqlExist  returns a Boolean
  //-----------------------------------------------------
  public String getSqlExist()
  {
    // Returns the string form of the negation of getSqlNotExist.
    return (getSqlNotExist()) ? "false" : "true";
  }

  // sqlnotExist  returns a Boolean
  //-----------------------------------------------------
  public boolean getSqlNotExist()
  {
    // Null, an empty string, or text that trims to "0" report no SQL. Any other non-empty text
    // reports SQL present.
    String sqlHash = m_row.getValue("sessSqlHash");    
    if(sqlHash == null)
      return true;
    else if(sqlHash.length()>0) {

       if(sqlHash.trim().compareTo("0") == 0) {
         return true;
       }   
      else {
         return false;
      }
   }
   return true;
  }

  // prevSqlExist  returns a Boolean
  //
  //-----------------------------------------------------
  public String getPrevSqlExist()
  {
    // Uses the same NONE rule as getPreSqlHashvalue: null, blank-trimmed "0" or missing means no
    // previous SQL.
    return getBundle().getString("NONE").equals(getPreSqlHashvalue()) ? "false" : "true";
  }

  // getViewSqlLink
  //-----------------------------------------------------
  public String getViewSqlLink()
  {
    String sqlHash = m_row.getValue("sessSqlHash");
    String sqlAddr = m_row.getValue("sessSqlAddr");
    // The value -1 marks "no child number". It is kept when the version is below 10.0, the address
    // is null, or the address is not an integer.
    int childNum = -1;

    if (isVersion10iOrHigher() && sqlAddr != null)
    {
      try
      {
        // The address is parsed before trimming, so surrounding spaces make parseInt fail and
        // leave -1.
        childNum = Integer.parseInt(sqlAddr);
      }
      catch (NumberFormatException e)
      {
        childNum = -1;
      }
    }

    // If you have spaces, then the NumberFormatException will
    // be thrown when you try to parse the string above.
    if (sqlHash != null)
      sqlHash = sqlHash.trim();
    if (sqlAddr != null)
      sqlAddr = sqlAddr.trim();

    // From 10.0 on, links go to the SQL details page by hash. Before that, the real-time SQL page
    // is used with user, hash, address and "RT_MAN".
    if (isVersion10iOrHigher())
    {
      // A non-negative child number implies we are statement details are on
      // a 10g database and hence set the flag accordingly.
      if (isVersion10gR2OrHigher() && childNum != -1)
      {
        // Only from 10.2 on, with a parsed child number, is the longer form with the child number
        // used.
        return LinkingUtil.getSQLDetailsURL10g(getContextPath(), getTargetName(), getTargetType(),
          sqlHash, null, null, null, null, null, null, null, null, false, childNum);
      }
      else
      {
        return LinkingUtil.getSQLDetailsURL10g(getContextPath(), getTargetName(), getTargetType(),
            sqlHash, null, null, null, null, null, null, null, null);
      }

    }
    else
    {
      return LinkingUtil.getRTSQLDetailsURLPre10g(getContextPath(), getTargetName(), getTargetType(),
          getSessUser(), sqlHash, sqlAddr, null, null, "RT_MAN", null, null);
    }
  }

  // getPreSqlHashvalue
  //-----------------------------------------------------
  /**
    Logic:
    If the result set has a "value" which is blank or 0, then display
    <i>NONE</i> in lieu of the hashvalue.
  */
  public String getPreSqlHashvalue()
  {
    String prevSqlHashValue = m_row.getValue("sessPreSqlHash");
    if (prevSqlHashValue != null) prevSqlHashValue = prevSqlHashValue.trim();

    if ((prevSqlHashValue == null) || (prevSqlHashValue.equals("0")))
      return getBundle().getString("NONE");
    else
      return prevSqlHashValue;
  } // End of getPreSqlHashvalue()

  // preViewSqlLink
  //-----------------------------------------------------
  public String getPreViewSqlLink()
  {
    // Same version split as getViewSqlLink, but the previous SQL link never carries a child
    // number.
    String sqlHash = m_row.getValue("sessPreSqlHash");
    String sqlAddr = m_row.getValue("sessPreSqlAddr");

    if (sqlHash != null)
      sqlHash = sqlHash.trim();
    if (sqlAddr != null)
      sqlAddr = sqlAddr.trim();

    if (isVersion10iOrHigher())
    {
      return LinkingUtil.getSQLDetailsURL10g(getContextPath(), getTargetName(), getTargetType(),
          sqlHash, null, null, null, null, null, null, null, null);
    }
    else
    {
      return LinkingUtil.getRTSQLDetailsURLPre10g(getContextPath(), getTargetName(), getTargetType(),
          getSessUser(), sqlHash, sqlAddr, null, null, "RT_MAN", null, null);
    }
  }

  // getSessClientPid
  //-----------------------------------------------------
  public String getSessClientPid()
  {
    return m_clientPID;
  }

  // getSessOsUser
  //-----------------------------------------------------
  public String getSessOsUser()
  {
    return m_OSUser;
  }

  // getSessTerminal
  //-----------------------------------------------------
  public String getSessTerminal()
  {
    return m_terminal;
  }

  // getSessMachine
  //-----------------------------------------------------
  public String getSessMachine()
  {
    return m_host;
  }

  public String getHasMachine()
  {
    // False only when the machine column was absent at first load, in which case setStaticValues
    // stored UNAVAILABLE.
    if (getBundle().getString("UNAVAILABLE").equals(m_host))
      return "false";
    else
      return "true";
  }

  public String getAllSessLink()
  {
    // With no fetched data there is no serial number, so no link is built.
    if (!m_hasResult)
      return null;

    String contextPath = getContextPath();
    String controllerPath = m_bDelta ?
      "/console/database/instance/sessionStatistics" :
      "/console/database/instance/allSessionStatistics";
    String event = "doLoad";

    String target = getTargetName();
    String type = getTargetType();
    String sid = m_SID;
    // The serial number comes from the first-load row and is trimmed before it goes into the link.
    String serialNum = getSessSerial().trim();

    return LinkingUtil.getSessionStatisticsURL(contextPath, controllerPath, event,
        target, type, sid, serialNum, m_refreshChoice);
  }

  // getKillSessionURL
  //-----------------------------------------------------
  public String getKillSessionURL()
  {
    String contextPath = getContextPath();
    String controllerPath = m_bDelta ?
      "/console/database/instance/sessionDetails" :
      "/console/database/instance/allSessionDetails";

    String target = getTargetName();
    String type = getTargetType();
    String sid = m_SID;
    String serialNum = getSessSerial().trim();

    // Uses the same controller choice as getSessionDetailsURL, so the kill request returns to the
    // page it came from.
    return getKillSessionURL(contextPath, controllerPath, target, type, sid, serialNum);
  }

  private String getKillSessionURL(String contextPath, String controllerPath,
      String target, String type, String sid, String serialNum)
  {
    // Joins the parts with the event fixed to "killSession"; no encoding step is applied here.
    return contextPath +
           controllerPath +
           "?event=" + "killSession" +
           "&target=" + target +
           "&type=" + type +
           "&SID=" + sid +
           "&serialNum=" + serialNum;
  }

  /**
   * Expects setSid and setSerialNumber to have been called. It fetches the metric, stores the
   * connection, and on the first load with data fills the fixed fields. Later calls only refresh
   * m_row and the result flag.
   */
  protected void init(EMConnection conn) throws Exception
  {
    // Get the bajacontext
    getBajaContext();

    // Get the target info
    String target = getTargetName();
    String type = getTargetType();

    // Get the metric result
    SessionDetailContext clientContext = new SessionDetailContext(m_SID, m_serialNum, m_firstTime);

    String metric = S_SESS_DETAIL_METRIC;

    // Get the metric result.
    m_metricResult = DBUtil.getMetricResult(getServletRequest(), target, type, metric, clientContext);

    // Get the typeheader from the metric result
    m_typeHdr = m_metricResult.getTypeHdr();
    // Pull out one row of data
    m_row =  (ValueRow)m_metricResult.getValueRows().firstElement();

    //set connection for later use
    m_conn = conn;

    // Reset resumable timeout
    m_resumableTimeoutOrig = m_row.getValue("resumeTimeout");

    // Check to see if the metric result has any values or not
    m_hasResult = (m_row.getValues().size() > 0);

    // On the first load with results, render the static attributes
    if (m_hasResult && m_firstTime)
    {
      // Init SessionDetails with static data
      setStaticValues();
      // Ensures the fixed attributes are loaded only once per bean.
      m_firstTime = false;
    }
  }

  public boolean getHasResult()
  {
    return m_hasResult;
  }

  public void setHasResult(boolean hasResult)
  {
    m_hasResult = hasResult;
  }

  /**
   * parseInt throws NumberFormatException for non-integer text before the field is touched, so a
   * bad value leaves the old serial number in place.
   */
  public void setSerialNumber(String serialNum)
  {
    // verify serialNum is an integer
    Integer.parseInt(serialNum);

    m_serialNum = serialNum;
  } // End of setSerialNumber()

  /**
   * Same validation as setSerialNumber: non-integer text throws, and m_SID keeps its old value.
   */
  public void setSid(String sid)
  {
    // Verify sidStr is an integer
    Integer.parseInt(sid);

    m_SID = sid;
  } // End of setSid()

  public Integer getSid()
  {
    // Converts the stored text on each call. It throws if no SID has been set.
    return new Integer(m_SID);
  } // End of getSid();

  public String getSID()
  {
    return m_SID;
  } // End of getSID();

  public String getTargetCredentials()
  {
    getBajaContext();

    // Get the target info
    String target = getTargetName();
    String type = getTargetType();

    try
    {
      // Any exception while reading the credentials string is turned into a null result.
      return DBUtil.getDbCredentialsString(getServletRequest(), target, type);
    }
    catch (Exception e)
    {
      return null;
    }
  } // End of getTargetCredentials()

  //---------------------------------------------------------------------------

  public void killSession(String immediate) throws Exception
  {
    // Records the requested mode. "immediate" selects mode 0, and any other value, including null,
    // selects mode 1.
    getBajaContext();
    getTargetName();
    getTargetType();
    String sid = m_SID;
    String serialNumber = m_serialNum;
    m_killSessMode = immediate;
    int mode = 1;
    if ((immediate != null) && (immediate.equals("immediate")))
    {
      mode = 0;
    }
    PreparedStatement statement = null;
    EMConnection connection = null;
    
    try
    {
      connection = getConnection();
      // The statement text comes from getKillSessionSQL.
      String killSql = getKillSessionSQL(sid, serialNumber, mode);
      statement = connection.prepareStatement(killSql);
      statement.execute();
    }
    finally
    {
      // Only the statement is closed here. The connection comes from getConnection and is not
      // closed by this method.
      JDBCUtil.close(statement);
    }
  } // killSession

  public String getKillSessionSQL(String session_id, String serial_number, int mode)
  {
    String killSql = null;

    // The SID and serial number are parsed as ints, so only their numeric values reach the
    // statement text. A parse or version-check failure returns null.
    try
    {
      // Session id and serial number are numeric identifiers
      int sid = Integer.parseInt(session_id.trim());
      int serial = Integer.parseInt(serial_number.trim());

      // Mode 0 kills the session; any other mode disconnects it after its transaction. For
      // example, sid "12", serial "345" and mode 0 on 8.1.5 or higher give ALTER SYSTEM KILL
      // SESSION '12,345' IMMEDIATE.
      if (mode == 0)
      {
        // Check to see if the version of the database target is 8.1.5
        // or higher or not.  If it's 8.1.5 or higher, then we should
        // suffix the term "IMMEDIATE" to the SQL.
        if (!(getConnection().isVersionEqualOrHigher("8.1.5")))
        {
          killSql = "ALTER SYSTEM KILL SESSION '" + sid + "," + serial + "'";
        }
        else
        {
          killSql = "ALTER SYSTEM KILL SESSION '" + sid + "," + serial + "'" + " IMMEDIATE";
        }
      }
      else
      {
        killSql = "ALTER SYSTEM DISCONNECT SESSION '" + sid + "," + serial + "'" + " POST_TRANSACTION";
      }
    }
    catch (Exception e)
    {
      return killSql;
    }

    return killSql;
  }

  // getDateCollected
  //--------------------------------------------------------
  public java.util.Date getDateCollected()
  {
    // Uses the metric's compute time when available, otherwise the current time.
    if (m_metricResult != null)
      return m_metricResult.getComputeDate();
    else
      return new java.util.Date();
  } // End of getDateCollected()

  // getWaitDetails
  //--------------------------------------------------------
  public SessionWaitDetails getWaitDetails() throws Exception
  {
    if (m_waitDetails == null)
    {
      // Built once with the SID parsed to an int and this bean's context, credentials, target,
      // locale and path. Later calls return the same object.
      m_waitDetails = new SessionWaitDetails();
      m_waitDetails.setSessionId(Integer.parseInt(m_SID));
      m_waitDetails.setBajaContext(getBajaContext());
      m_waitDetails.setCredentials(getCredentials());
      m_waitDetails.setTargetName(getTargetName());
      m_waitDetails.setTargetType(getTargetType());
      m_waitDetails.setLocale(getLocale());
      m_waitDetails.setContextPath(getContextPath());
      m_waitDetails.initialize(m_conn);
    }

    return m_waitDetails;
  } // getWaitDetails()

  // refreshWaitDetails
  //--------------------------------------------------------
  public void refreshWaitDetails()
  {
    try
    {
      // The first call creates and initializes the wait details. Later calls refresh them on
      // m_conn. Failures are ignored and the old data is kept.
      if (m_waitDetails == null)
      {
        getWaitDetails();
      }
      else
      {
        m_waitDetails.refresh(m_conn);
      }
    }
    catch (Exception e)
    {
      return;
    }
  } // End of refreshWaitDetails()

  // getStatistics
  //---------------------------------------------------------------------------
  public SessionStatistics getStatistics() throws Exception
  {
    if (m_statistics == null)
    {
      // Built once from the SID and serial number. Credential changes reach it through
      // setCredentials.
      m_statistics = new SessionStatistics();
      m_statistics.setSID(m_SID);
      m_statistics.setSerialNum(m_serialNum);
      m_statistics.setCredentials(getCredentials());
      m_statistics.setTargetName(getTargetName());
      m_statistics.setTargetType(getTargetType());
      m_statistics.setLocale(getLocale());
      m_statistics.setContextPath(getContextPath());
      m_statistics.initialize(m_conn);
    }

    return m_statistics;
  } // getStatistics()

  // getParallelSql
  //---------------------------------------------------------------------------
  public ParallelSql getParallelSql() throws Exception
  {
    if (m_parallelSql == null)
    {
      // Receives this bean so it can read the session's own fields during init.
      m_parallelSql = new ParallelSql(this);
      m_parallelSql.init(m_conn);
    }

    return m_parallelSql;
  } // getParallelSql()

  // refreshStatistics
  public void refreshStatistics()
  {
    try
    {
      // getStatistics creates the statistics on first use before refresh runs. Any failure is
      // ignored.
      getStatistics().refresh(m_conn);
    }
    catch (Exception e)
    {
      return;
    }
  }

  // getStatisticsNode
  //----------------------------------------------------------------------------
  public String getStatisticsNode()
  {
    // Needs getStatistics to have been called first. A null result means "errNode", no rows means
    // "emptyNode", otherwise "okNode".
    MetricResult result = m_statistics.getMetricResult();
    if (result == null)
    {
      return "errNode";
    }
    if (result.getValueRows() == null || result.getValueRows().size() == 0)
    {
      return "emptyNode";
    }
    return "okNode";
  } // End of getStatisticsNode()

  // getWaitDetailsNode
  //---------------------------------------------------------------------------
  public String getWaitDetailsNode()
  {
    // Same three-way choice as getStatisticsNode. It needs getWaitDetails to have been called
    // first.
    MetricResult result = m_waitDetails.getMetricResult();
    if (result == null)
    {
      return "errNode";
    }
    if (result.getValueRows() == null || result.getValueRows().size() == 0)
    {
      return "emptyNode";
    }
    return "okNode";
  } // getWaitDetailsNode()

  //---------------------------------------------------------------------------
  private ResourceBundle getBundle()
  {
    // Looked up on each call with the current locale, so the localized NONE, UNAVAILABLE and
    // UNKNOWN texts follow locale changes.
    return ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
  } // getBundle

  //-----------------------------------------------------
  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }

  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }

  //-----------------------------------------------------
  public void setDelta(boolean bDelta)
  {
    m_bDelta = bDelta;
  }

  public String getDelta()
  {
    return m_bDelta ? "true" : "false";
  }

  //-----------------------------------------------------
  public String getSessionsURL()
  {
    String contextPath = getContextPath();
    String event = "doLoad";
    String target = getTargetName();
    String type = getTargetType();
    // Delta mode returns to the top-sessions list with the refresh choice; otherwise it returns to
    // the browse-sessions list, which takes no refresh choice.
    if (m_bDelta)
      return LinkingUtil.getTopSessionsURL(contextPath, event, target, type, m_refreshChoice);
    else
      return LinkingUtil.getBrowseSessionsURL(contextPath, event, target, type);
  }

//------------------------------------------------------------------------------

  // updateKillSessionSQL
  //--------------------------------------------------------
  public void updateKillSessionSQL(String sid, String serialNum, String immediate)
  {
    // Uses the same mode mapping as killSession. The statement is stored, not run, so
    // getDefinitionSQLs can return it. On failure the previous statement is kept.
    try
    {
      getBajaContext();
      getTargetName();
      getTargetType();
      m_killSessMode = immediate;
      int mode = 1;
      if ((immediate != null) && (immediate.equals("immediate")))
      {
        mode = 0;
      }
      m_killSessSQL = getKillSessionSQL(sid, serialNum, mode);
    }
    catch (Exception e)
    {
      return;
    }
  } // updateKillSessionSQL

  // getKillSessMode
  //--------------------------------------------------------
  public String getKillSessMode()
  {
    return m_killSessMode;
  } // getKillSessMode()

  // setCurrentSQLMode
  //--------------------------------------------------------
  public void setCurrentSQLMode(String mode)
  {
    m_currentSQLMode = mode;
  } // setCurrentSQLMode()

  // getDefinitionSQLs
  //--------------------------------------------------------
  public Vector getDefinitionSQLs()
  {
    // Returns one entry for each recognized mode and none for any other mode.
    Vector sqlList = new Vector();

    if (m_currentSQLMode.equals(KILL_SESSION_SQL))
    {
      sqlList.add(m_killSessSQL);
    }
    else if (m_currentSQLMode.equals(UPDATE_TIMEOUT_SQL))
    {
      // Needs m_resumableTimeout to be set, through setTimeout or getResumableTimeout. An
      // unchanged timeout yields a single empty string instead of a statement.
      if (!m_resumableTimeout.equals(m_resumableTimeoutOrig))
      {
        String[] bindings = new String[2];
        bindings[0] = m_SID;
        bindings[1] = m_resumableTimeout;
        String sql = doSubs("BEGIN\n dbms_resumable.set_session_timeout(?,?);\n END;", bindings);
        sqlList.add(sql);
      }
      else
      {
        sqlList.add("");
      }
    }
    else if (m_currentSQLMode.equals(ABORT_SUSPENDED_SQL))
    {
      // The abort statement is built from the SID alone.
      String[] bindings = new String[1];
      bindings[0] = m_SID;
      String sql = doSubs("BEGIN\n dbms_resumable.abort(?);\n END;", bindings);
      sqlList.add(sql);
    }
    return sqlList;
  }

  // getSessionDetailsURL
  //-----------------------------------------------------
  public String getSessionDetailsURL(String event, String pageNum)
  {
    // Links to this session's details, recording whether it came from the top or the all sessions
    // view.
    String contextPath = getContextPath();
    String controllerPath = m_bDelta ?
      "/console/database/instance/sessionDetails" :
      "/console/database/instance/allSessionDetails";
    String target = getTargetName();
    String type = getTargetType();
    String sid = m_SID;

    // The source tells the details page which list it came from: "topSessions" or "allSessions".
    String source = m_bDelta ? "topSessions" : "allSessions";
    return LinkingUtil.getSessionDetailsURL(contextPath, controllerPath, event,
      target, type, sid, m_serialNum, source, pageNum, m_refreshChoice);
  }

  //-----------------------------------------------------
  // Get resumable space allocation related info
  //-----------------------------------------------------
  // getResumableStatus
  public String getResumableStatus()
  {
    // The resumable getters return raw row values without formatting, so they may be null.
    return m_row.getValue("resumeStatus");
  }

  // getResumableStartTime
  public String getResumableStartTime()
  {
    return m_row.getValue("resumeStartTime");
  }

  // getResumableSuspendTime
  public String getResumableSuspendTime()
  {
    return m_row.getValue("resumeSuspendTime");
  }

  // getResumableTimeout
  public String getResumableTimeout()
  {
    // Side effect: this overwrites any value given to setTimeout with the fetched one. setTimeout
    // must therefore come after the page has read this getter.
    m_resumableTimeout = m_row.getValue("resumeTimeout");
    return m_resumableTimeout;
  }

  // getResumableSql
  public String getResumableSql()
  {
    return m_row.getValue("resumeSql");
  }

  // getResumableErrorMessage
  public String getResumableErrorMessage()
  {
    return m_row.getValue("resumeErrorMessage");
  }

  // isResumableInfo
  public boolean isResumableInfo()
  {
    // Also resets m_resumableTimeout through getResumableTimeout.
    String resumableTimeout = getResumableTimeout();
    return (resumableTimeout != null && !resumableTimeout.equals(""));
  }

  public boolean isResumableDetailsValid()
  {
    String resumableErrorMessage = getResumableErrorMessage();
    // True only when the row holds a non-empty error message.
    return (resumableErrorMessage != null && !resumableErrorMessage.equals(""));
  }

  // isSuspendedStatement
  // returns whether there is a suspended statecment in the current session.
  public boolean isSuspendedStatement()
  {
    //this is case insensitive.
    return getResumableStatus().equalsIgnoreCase("SUSPENDED");
  }

  // setTimeout
  //--------------------------------------------------------
  public void setTimeout(String resumableTimeout)
  {
    m_resumableTimeout = resumableTimeout;
  } // setTimeout

  // getTimeout
  //--------------------------------------------------------
  public String getTimeout()
  {
    return m_resumableTimeout;
  } // getTimeout

  /**
   * Only checks that the text parses as a long. Null or text like "1h" gives false, while negative
   * numbers pass.
   */
  public boolean validateForResumableTimeout()
  {
    try
    {
      Long timeout = Long.valueOf(m_resumableTimeout);
      long value = timeout.longValue();
    }
    catch (NumberFormatException e)
    {
      return false;
    }

    return true;
  }

  public boolean updateResumableTimeout(EMConnection conn) throws SQLException
  {
    // When the timeout is unchanged, it returns false without touching the database. Otherwise it
    // binds the SID and the new value as strings and returns true after execution.
    if (m_resumableTimeout.equals(m_resumableTimeoutOrig))
    {
      return false;
    }
    PreparedStatement stmt = null;
    try
    {
      String sql = "BEGIN\n dbms_resumable.set_session_timeout(?,?);\n END;";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, m_SID);
      stmt.setString(2, m_resumableTimeout);
      stmt.execute();
    }
    catch (SQLException e)
    {
      // SQL errors reach the caller. The statement is still closed in finally.
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return true;
  }

  public void abortSuspendedStmt(EMConnection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      String sql = "BEGIN\n dbms_resumable.abort(?);\n END;";
      stmt = conn.prepareStatement(sql);
      // The abort call takes only the session id.
      stmt.setString(1, m_SID);
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    // sleep for 5 seconds in order to allow the jobs to be updated for abort
    try
    {
      // Blocks the caller for 5000 ms after the abort.
      Thread.sleep(5000);
    }
    catch (InterruptedException e)
    {
      // An interrupt only ends the wait early and is logged at error level.
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
    	{
    		m_log.error("SessionDetails.abortSuspendedStmt() failed.",e);
    	}
    }
  }

  /**
   * Returns an EM Console compatible SQL
   * statement string where each "%s" has been replaced by the
   * corresponding binding value.
   *
   * @param   sqlStatement  the EM Console compatible SQL statement string
   * @param   bindings      the bind values to set. Null may be passed in.
   *
   */
  protected String doSubs(String sqlStatement, String[] bindings)
  {
    // Replaces each "%s" in turn with the next binding. Placeholders beyond the bindings become
    // empty, and extra bindings are ignored. For example, "a=%s,b=%s" with {"1"} yields "a=1,b=".
    // Null bindings return the input unchanged.
    if (bindings != null)
    {
      StringBuffer newStr = new StringBuffer();
      String s = new String("");
      int startPos, subPos, whichSub; // position of bind string

      startPos = 0;
      subPos = sqlStatement.indexOf("%s", startPos);
      whichSub = 0;
      while (subPos != -1)
      {
        // Add all characters up until this point
        newStr.append(sqlStatement.substring(startPos, subPos));

        // If there is a binding argument available, then replace with it,
        // else the placeholder is dropped
        if (whichSub < bindings.length)
        {
          newStr.append(bindings[whichSub]);
        }

        // Update the values to reflect the current position in the string
        startPos = subPos + 2;
        // Skips the two placeholder characters before searching again.
        subPos = sqlStatement.indexOf("%s", startPos);

        // Increment the bind value counter
        whichSub ++;
      } // End of while (subPos != -1)
      // Appends whatever text follows the last placeholder.
      newStr.append(sqlStatement.substring(startPos));
      sqlStatement = newStr.toString();
    } // End of if (bindings != null)
    return sqlStatement;
  } // End of doSubs()

  // getOpenCursorDataSource
  //---------------------------------------------------------------------------
  public SessionOpenCursors getOpenCursorDataSource()
    throws Exception
  {
    // Built once with the version flag, timestamp and session user. It is initialized with no
    // connection argument.
    if (m_openCursorDS == null)
    {
      m_openCursorDS = new SessionOpenCursors(isVersion10iOrHigher());
      m_openCursorDS.setBajaContext(getBajaContext());
      m_openCursorDS.setCredentials(getCredentials());
      m_openCursorDS.setTargetName(getTargetName());
      m_openCursorDS.setTargetType(getTargetType());
      m_openCursorDS.setSID(m_SID);
      m_openCursorDS.setLocale(getLocale());
      m_openCursorDS.setContextPath(getContextPath());
      m_openCursorDS.setTimestamp(getTimestamp());
      m_openCursorDS.setUserName(getSessUser());
      m_openCursorDS.initialize(null);
    }
    return m_openCursorDS;
  } // getOpenCursorDataSource()

  // getOpenCursorNode
  //---------------------------------------------------------------------------
  public String getOpenCursorNode()
  {
    // Needs getOpenCursorDataSource to have been called first. It uses the same errNode, emptyNode
    // and okNode choice as the other node getters.
    MetricResult result = m_openCursorDS.getMetricResult();
    if (result == null)
    {
      return "errNode";
    }
    if (result.getValueRows() == null || result.getValueRows().size() == 0)
    {
      return "emptyNode";
    }
    return "okNode";
  } // getOpenCursorNode()

  // refreshOpenCursors
  //--------------------------------------------------------
  public void refreshOpenCursors()
  {
    try
    {
      // Creates the data source on first use, then refreshes it without a connection argument.
      // Errors are discarded.
      getOpenCursorDataSource().refresh(null);
    }
    catch (Exception e)
    {}
  } // End of refreshOpenCursors()

  // isversion11OrHigher
  //--------------------------------------------------------
  public boolean isVersion11OrHigher()
  {
    // The version checks all go through m_conn, which init stores.
    return m_conn.isVersionEqualOrHigher("11.0");
  }

  // isversion12OrHigher
  //--------------------------------------------------------
  public boolean isVersion12OrHigher()
  {
    return m_conn.isVersionEqualOrHigher("12.1");
  }

  // isversion10gR2OrHigher
  //--------------------------------------------------------
  public boolean isVersion10gR2OrHigher()
  {
    return m_conn.isVersionEqualOrHigher("10.2");
  }

  // isversion10iOrHigher
  //--------------------------------------------------------
  public boolean isVersion10iOrHigher()
  {
    return m_conn.isVersionEqualOrHigher("10.0");
  }

  public boolean isVersion9iOrHigher()
  {
    return m_conn.isVersionEqualOrHigher("9.0");
  }

  public String getShowActivity()
  {
    // String form of the 10.0 check, for page attributes that expect "true" or "false".
    return isVersion10iOrHigher() ? "true" : "false";
  }

  //-----------------------------------------------------
  /**
   * Set the <code>cancelURL</code> value to the corresponding argument
   *
   * @param cancelURL Cancel <code>URL</code>.
   */
  public void setCancelURL(String cancelURL)
  {
    m_cancelURL = cancelURL;
  } // setCancelURL


  //--------------------------------------------------------
  public void disableSQLTrace(String sid,String serialNum)  throws Exception
  {
  	// Does nothing unless both the SID and the serial number are given. The work is delegated to
  	// ConsumerActionHandler on getConnection().
  	if ((sid != null) && (serialNum != null)) 
  	{
  		ConsumerActionHandler.disableSQLTrace(getConnection(),new SessionEnableInfo(sid,serialNum,null, null, null), m_log);
  	}

  }

  //--------------------------------------------------------
  public void enableSQLTrace(String sid,String serialNum, String waits, String binds) throws Exception 
  {
  	if ((sid != null) && (serialNum != null)) 
  	{
  		// Waits and binds are passed through as given, inside SessionEnableInfo, with the other
  		// fields set to null.
  		ConsumerActionHandler.enableSQLTrace(getConnection(),new SessionEnableInfo(sid,serialNum,null, waits, binds), m_log);
  	} 
  }



  public void setCredentials(Object[] obj)
  {
    // Passes new credentials on to sub-beans that already exist. Ones created later pick up
    // getCredentials when they are built.
    super.setCredentials(obj);
    if (m_statistics != null)
      m_statistics.setCredentials(obj);
    if (m_waitDetails != null)
      m_waitDetails.setCredentials(obj);
    if (m_openCursorDS != null)
      m_openCursorDS.setCredentials(obj);
  }

  // setShowAdvanced
  //--------------------------------------------------------
  /**
   * Use this method to show all the advanced features
   */
  public void setShowAdvanced(boolean showAdvanced)
  {
    m_showAdvanced = showAdvanced;
  } // End of setShowAdvanced();

  // getShowAdvanced
  //--------------------------------------------------------
  /**
   * Use this method to return the flag value. The default value
   * of this flag is set to <code>false</code>
   */
  public boolean getShowAdvanced()
  {
    return m_showAdvanced;
  } // End of getShowAdvanced()


  /*
   * Return true if it is an SQL monitor candidate.
   * If the exec id can't be parsed or the query fails, return false.
   * Checks v$sql_monitor, so the caller should make sure
   * DB version is at least 11.
   */
  public boolean checkSqlMonitor()
  {
    boolean isMonitor = false;
    // getSqlHashvalue may return the localized NONE text, which is then bound as the sql id.
    String sqlId = getSqlHashvalue();
    String start = m_row.getValue("sessSqlExecStart");
    String execId = m_row.getValue("sessSqlExecId");
    int eid = 0;
    EMConnection conn = getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      String sql = "SELECT count(1) FROM v$sql_monitor WHERE sql_id=? " +
        "AND sql_exec_id=? AND sql_exec_start=to_date(?, 'YYYY.MM.DD.HH24.MI.SS')"; 
      stmt = conn.prepareStatement(sql);
      // Parsing the exec id inside the try means a missing or non-numeric id ends in the catch and
      // a false result.
      eid = Integer.parseInt(execId);
      stmt.setString(1, sqlId);
      stmt.setInt(2, eid);
      stmt.setString(3, start);
      rs = stmt.executeQuery();

      // Any row count above zero marks the execution as monitored.
      if (rs != null && rs.next())
      {
        int count = rs.getInt(1);
        if (count > 0)
        {
          isMonitor = true;
        }
      }
    }
    catch (Exception e)
    {
      // Failures go to standard output, and isMonitor stays false.
      System.out.println("=== e " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return isMonitor;
  }

  public String getSqlMonitorDest()
  {
    // Below version 11 the destination is an empty string.
    if (!isVersion11OrHigher())
      return "";

    String sqlId = getSqlHashvalue();
    String start = m_row.getValue("sessSqlExecStart");
    String execId = m_row.getValue("sessSqlExecId");
    String planLoaded = "1";
         
    // From 12.1 on, the start time is rewritten from the row's "yyyy.MM.dd.HH.mm.ss" form into
    // "MM:dd:yyyy HH:mm:ss". On a parse failure the original text is kept.
    if (isVersion12OrHigher())
      {
	  DateFormat fromFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
	  DateFormat toFormat = new SimpleDateFormat("MM:dd:yyyy HH:mm:ss");
	  Date date;
	  try {
	      date = fromFormat.parse(start);
	      start = toFormat.format(date);
	  } catch (ParseException e) {
	      e.printStackTrace();
	  }
      }		

    return LinkingUtil.getSqlMonitorDetailURL(getContextPath(), getTargetName(), getTargetType(),
        sqlId, start, execId, planLoaded);
  }

  public boolean getShowSqlMonitor()
  {
    // The && short-circuits, so the monitor query only runs on version 11 or higher.
    return isVersion11OrHigher() && checkSqlMonitor();
  }

  public boolean getRenderMonitorTab()
  {
    return isVersion11OrHigher();
  }

  public String getSqlMonitorSwfFile()
  {
	  // Chooses the 12.1-or-higher viewer file whenever a connection exists and meets that
	  // version; otherwise the older file.
	  if(getConnection() != null && getConnection().isVersionEqualOrHigher("12.1"))
	  {
	      return "/database/flex/orarep/sqlmonitor/SqlMonitorList.swf";
	  }
	  else
	  {
		  return "/database/flex/sqlmonitor/SqlMonitorList.swf";
	  }
  }

  /*
   * There could be multiple source target(instance, RAC) for one DB target.
   * In order to browser cache differences, we need a target specific
   * key value to get the monitor list information saved on the server.
   * The retrived information will then be used in sqlmonitor servlet
   * for sql monitor list display.
   * The format is "sessDetailsBean@@" + "<DB target>.<serial>.<sid>"
   */
  public String getSqlMonitorKey()
  {
    // For example, target "db1", serial "345" and SID "12" give the key "db1.345.12", which is
    // URL-encoded after the prefix.
    String key = getTargetName() + "." + getSessSerial() + "." + getSID();
    return "sessDetailsBean@@" + URLUtil.encode(key);
  }

  public String getSqlMonitorParams()
  {
    // Each value is URL-encoded before it is appended as a query parameter.
    return "&SID=" + URLUtil.encode(getSID()) + "&serialNum=" +
      URLUtil.encode(getSessSerial()) + "&target=" + URLUtil.encode(getTargetName()) +
      "&type=" + URLUtil.encode(getTargetType());
  }

  public boolean getDisableMonitor()
  {
    // True disables the monitor.
    return isNoMonitorSQL();
  }

  private boolean isNoMonitorSQL()
  {
    // Below version 11 the monitor is always disabled.
    boolean b11 = isVersion11OrHigher();
    if (!b11)
      return true;

    boolean noMonitorSQL = true;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      EMConnection conn = getConnection();
      // Counts v$sql_monitor rows for this SID and serial whose px_qcsid is null and whose
      // statement has text in v$sql. rownum = 1 caps the count at one.
      stmt = conn.prepareStatement("SELECT count(1) FROM v$sql_monitor mo, v$sql sq " +
        "WHERE mo.sid = ? " +
        "AND mo.session_serial# = ?" +
        "AND mo.sql_id = sq.sql_id " +
        "AND mo.px_qcsid is null " +
        "AND sq.sql_text is not null " +
        "AND rownum = 1 "); 
      stmt.setString(1, getSID());
      stmt.setString(2, getSessSerial());
      rset = stmt.executeQuery();
      if (rset.next())
      {
        int count = rset.getInt(1);
        // A single matching row enables the monitor.
        if (count >= 1)
          noMonitorSQL = false;
      }
    }
    catch (Exception e)
    {
      // A failed query is logged, and noMonitorSQL stays true.
      m_log.error(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return noMonitorSQL;
  }
}
