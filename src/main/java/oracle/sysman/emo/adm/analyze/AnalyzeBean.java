/*
 * Holds the per-session state of a gather-statistics wizard and turns it into option rows, job
 * settings and generated PL/SQL. setQueryType stores the search filters (object type, owner,
 * object, partition, subpartition, with "%" meaning no filter). fetchObjectsForAnalysis turns
 * those filters into String[11] option rows in m_resultSet: either two synthetic rows
 * (GET_INSTANCE) or one row per dictionary match. getAnalyzeDataSource and getIncludeDataSource
 * wrap those rows lazily, and the UI sources wrap the data sources. The getCurrent and setCurrent
 * methods read and edit the current row of the analyze source, and the setDefault methods rewrite
 * one column in every row.
 */
package oracle.sysman.emo.adm.analyze;

import java.rmi.server.UID;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.alyz.AnalyzeMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Supplies no initializer or SQL generator of its own. Every object query is built from
 * AnalyzeSQLList clauses in fetchObjectsForAnalysis, and the statistics SQL comes from
 * AnalyzeDataSource.
 */
public class AnalyzeBean extends DBObject
{

  public static final int SQL_SCRIPT_SIZE = 4000;

	// column positions of the object option rows
	private static final int OWNER = 0;
	/**
	 * Rows built in fetchObjectsForAnalysis are String[11] arrays indexed directly by these
	 * constants. Reads through getCurrent, and the NAME/TYPE lookups, subtract one for every
	 * column except PERCENTAGE, while setDataAt is passed the constants unchanged; keep both
	 * conventions when adding a column.
	 */
	private static final int NAME = 1;
	private static final int TYPE = 2;
	private static final int METHOD = 3;
	private static final int SAMPLING = 4;
	private static final int SCOPE = 8;
	private static final int DEGREE = 7;
	private static final int GRANULARITY = 9;
	private static final int CASCADE = 6;
	private static final int OPTIONS = 5;
	private static final int PERCENTAGE = 10;

	// Targetwide analysis options
	public final static int NOANALYSIS=0;
	public final static int COMPUTE=1;
	public final static int ESTIMATE=2;
	public final static int DELETE=3;
	/**
	 * Passed in place of a query type to fetchObjectsForAnalysis and AnalyzeDataSource to ask for
	 * the synthetic queried-object and whole-database rows instead of a dictionary query.
	 */
	public final static int GET_INSTANCE=-1;

	/* These represent the different queries that can be performed */
	public final static int INSTANCES			= 0;
	/**
	 * The values double as indexes and as ordered ranges. queryType - 1 selects the type label and
	 * the AnalyzeSQLList select clause, and even values are table kinds. Comparisons such as
	 * queryType < TABLE_PARTITIONS depend on this order.
	 */
	public final static int SCHEMAS				= 1;
	public final static int TABLES				= 2;
	public final static int INDEXES				= 3;
	public final static int TABLE_PARTITIONS	= 4;
	public final static int INDEX_PARTITIONS	= 5;
	public final static int TABLE_SUBPARTITIONS	= 6;
	public final static int INDEX_SUBPARTITIONS	= 7;

	/**
	 * A value of -1 means the database chooses the sample size or degree. setEstimate accepts -1
	 * besides 0..100, and the text getters show it as a blank.
	 */
	public static double AUTO_SAMPLE_SIZE = -1;
	public static double DEFAULT_DEGREE = -1;
	public static double DEGREE_ZERO = 0;

	/* Sampling options*/
	public final static int ROW					= 1;
	public final static int BLOCK				= 2;

	/* Scope options */
	public final static int ALL_COLUMNS			= 1;
	public final static int INDEXED_COLUMNS		= 2;
	public final static int HIDDEN_COLUMNS		= 3;

	/* Gather Option options*/
	public final static int GATHER_AUTO			= 1;
	public final static int GATHER_STALE		= 2;
	public final static int GATHER_EMPTY		= 3;
	public final static int GATHER_ALL			= 4;

	public final static String ESTIMATE_DEFAULT	= "DBMS_STATS.AUTO_SAMPLE_SIZE";
	public final static String DEGREE_DEFAULT	= "DBMS_STATS.DEFAULT_DEGREE";

	private final static String DB_HOST_CREDS_USER = "HostUsername";
	private final static String DB_HOST_CREDS_PASS = "HostPassword";
	private final static String DB_CREDS_NORMAL_ROLE = "role";
	private final static String DB_CREDS_PRIV_USER = "sysDBAUserName";
	private final static String DB_CREDS_PRIV_PASS = "sysDBAPassword";
	private final static String DB_CREDS_PRIV_ROLE = "sysDBARole";

	/*
	 * First Major Class Members
	 */
	AnalyzeDataSource m_analyzeDataSource		= null;
	/**
	 * The analyze pair holds the rows whose options are edited and turned into SQL. The include
	 * pair holds the objects matching the current filters. Each UI source wraps the data source of
	 * its own pair and is created on first use.
	 */
	AnalyzeUIDataSource m_analyzeUIDataSource	= null;
	AnalyzeDataSource m_includeDataSource		= null;
	AnalyzeUIDataSource m_includeUIDataSource	= null;
	String m_analyzeTargetConnectString			= null;
	String m_Error;
	String m_homePage;
	String m_hostUser;
	String m_hostPassword;	
	/**
	 * reset puts this back to 1, and setRunDate switches it to 3 whether or not the date it is
	 * given parses.
	 */
	int m_scheduleOption						= 1;
	String m_taskID								= null;
	String m_taskDesc							= null;
	/**
	 * Filled on first use by initializeRunDate with tomorrow's database date at 00:00, then
	 * overwritten field by field by setRunDate.
	 */
	GregorianCalendar m_runDate					= null;
	String m_user								= null;
	boolean m_submitJobSuccessful				= false;
	/**
	 * Row offset computed by setNextIncludeRow for the include table.
	 */
	int m_nextIncludeRow						= 0;
	String m_targetName							= null;
	String m_targetType							= null;
	String[] m_jobId							= null;
	String m_startdate							= null;
    String m_starttime					    	= null;
	/**
	 * Message bundle for AnalyzeMsg, loaded on first use with the bean's locale and kept
	 * afterwards.
	 */
	ResourceBundle m_rb							= null;
	
 public int getSelectedIndex()
 {
     return m_selectedIndex;
 }
 
 public void setSelectedIndex(int pageIndex)
 {
     m_selectedIndex = pageIndex;
 }
 

	/**
	 * Steps back one page plus one row. For example, thisRow 25 with pageRows 10 gives 25 - 11 =
	 * 14, and any thisRow up to pageRows gives 0.
	 */
	public void setNextIncludeRow(int thisRow, int pageRows)	{

		if (thisRow > pageRows)	{
			m_nextIncludeRow = thisRow - (pageRows + 1);
		}
		else
			m_nextIncludeRow = 0;

		dbug("Analyze@setNextIncludeRow to " + Integer.toString(thisRow));
	}

	public int getNextIncludeRow() 		{
		dbug("Analyze@setNextIncludeRow = " + Integer.toString(m_nextIncludeRow));
		return m_nextIncludeRow;
	}

	public String[] getJobId()	{
		return m_jobId;
	}

	/**
	 * Does nothing, so every dbug call in this class only builds its message string.
	 */
	public void dbug(String str)	{}	

/*
 * Object Analysis Type Methods 
 */

	/* These are the possible analysis selections, that do not change by version */
	private static final String[] analyzeObjectTypesWithTarget = {
			"Schemas",
			"Tables",
			"Indexes",
			"Table Partitions",
			"Index Partitions",
			"Target Database"};
	
	/**
	 * getObjectTypeSelected reads this array at m_queryType - 1, and getApplyClause matches
	 * against it by prefix, so the order must stay SCHEMAS, TABLES, INDEXES, TABLE_PARTITIONS,
	 * INDEX_PARTITIONS.
	 */
	private static final String[] analyzeObjectTypesSansTarget = {
		"Schemas",
		"Tables",
		"Indexes",
		"Table Partitions",
		"Index Partitions"};

	/* These are the possible gather options, that do not change by version */
	private static final String[] gatherOptions = {
			"Gather Auto",
			"Gather All",
			"Gather Stale",
			"Gather Empty"}; 

	/* These are the possible degrees of sampling, that do not change by version */
	private static final String[] samplings = {"Row", "Block"}; 

	/* These are the possible scope options, that do not change by version */
	private static final String[] scopes = {"All Columns", "Indexed Columns", "Hidden Columns"}; 

	/* These are the possible granularity options, that do not change by version */
	private static final String[] granularities = {
			"Default",
			"All",
			"Global", 
			"Partition",
			"Subpartition"}; 

	/* These are the possible cascade options, that do not change by version */
	private static final String[] cascadeOptions = {"Yes", "No"}; 

	/* These are the possible analysis methods, that do not change by version */
	private static final String[] methods = {"Compute 100%", "Estimate", "Delete"}; 

	/*
	 * First Use of Accessors
	 */
		
	public String[] getMethods() {
		// These getters return the static label arrays themselves, so any caller that writes into
		// one changes it for every bean.
		return methods;

	}
	public String[] getGranularities() {
		return granularities;
	}
	public String[] getScopes() {
		return scopes;
	}
	public String[] getSamplings() {
		return samplings;
	}
	public String[] getGatherOptions() {
		return gatherOptions;
	}
	public String[] getCascadeOptions() {
		return cascadeOptions;
	}
	/**
	 * Reads the session attribute "target" once and caches it. reset does not clear m_targetName,
	 * so later session changes are not picked up by this bean.
	 */
	public String getTargetName(PageInfo pageInfo)	
	{
		if (m_targetName == null)					{
			HttpServletRequest request = pageInfo.getServletRequest();
			HttpSession session = request.getSession(true);
			m_targetName = (String) session.getAttribute("target");
		}
		return m_targetName;

	}
	/**
	 * The request parameter "type" wins. The session attribute is used only when the parameter is
	 * missing or empty, and the result is cached like the target name.
	 */
	public String getTargetType(PageInfo pageInfo)	{		
		if (m_targetType == null)	{
			HttpServletRequest request = pageInfo.getServletRequest();
			m_targetType = request.getParameter("type");
			
			if (m_targetType == null || m_targetType.length() == 0) 	{
				HttpSession session = request.getSession(true);
				m_targetType = (String) session.getAttribute("type");
			}
		}				
		return m_targetType;
	}

	/************ State Data members and Methods **************/
	public int m_queryType 						= SCHEMAS;
	/**
	 * While this is NOANALYSIS, getObjectTypes offers the extra "Target Database" choice. Any
	 * other value removes that choice from the list.
	 */
	int m_targetAnalysis 						= NOANALYSIS;
	int m_defaultAnalysis 						= COMPUTE;
	int m_defaultSampling 						= ROW;
	int m_targetSampling 						= ROW;
	/**
	 * Estimate percentages, where AUTO_SAMPLE_SIZE (-1) means no fixed percentage. Only the
	 * default estimate is copied into new rows.
	 */
	double m_targetEstimate 					= AUTO_SAMPLE_SIZE;
	double m_defaultEstimate 					= AUTO_SAMPLE_SIZE;
	double m_defaultDegree 						= DEFAULT_DEGREE;
	private int m_selectedIndex=0;

	/**
	 * Starts with empty current and original AnalyzeAttributes. All wizard state lives in the
	 * fields of this bean.
	 */
	public AnalyzeBean()	{
		super();
		setCurrentAttributes(new AnalyzeAttributes());		
		setOriginalAttributes(new AnalyzeAttributes());		
	}

	public EMObjectInitializer getInitializer() {
		return null;
	}

	public EMObjectSQLGenerator getSQLGenerator() {
		return null;
	}

	public void initializeAll()
	throws AdminObjectException {
	}

	/************ Accessors ****************/

	public void reset()	{
		// Each data source is flushed before it is dropped. The UI wrappers are dropped too, so
		// the next table request rebuilds both from a fresh query. The filters, default options,
		// target name and target type are kept.
		if (m_analyzeDataSource != null)		{
			m_analyzeDataSource.flush();
			m_analyzeDataSource = null;
		}
		m_analyzeUIDataSource = null;
		
		if (m_includeDataSource != null) {
			m_includeDataSource.flush();
			m_includeDataSource = null;
		}
		m_includeUIDataSource = null;
		m_analyzeTargetConnectString = null;
		m_resultSet = null;
		m_taskID = null;
		m_taskDesc = null;
		m_queryType = SCHEMAS;
		m_runDate = null;
		m_version = null;
		m_scheduleOption = 1;
		m_user = null;
		m_homePage = null;
		m_hostUser = null;
		m_hostPassword = null;
		m_submitJobSuccessful = false;		
	}

	public boolean getIfJobSubmitted()	{
		return m_submitJobSuccessful;
	}

	public void setScheduleOption(int option) {
		m_scheduleOption = option;
	}

	public int getScheduleOption()	{
		return m_scheduleOption;
	}

	public void setUser(String user) {
		// The user is stored upper-cased, and a null argument throws NullPointerException.
		m_user = user.toUpperCase();
	}

	public String getUser()	{
		return m_user;
	}

	/**
	 * Months arrive 1-based and are stored in Calendar's 0-based form, so mm "3" becomes month
	 * index 2. A non-numeric part lands in the catch block, and so does a call made before
	 * m_runDate exists. initializeRunDate then leaves or creates the default date.
	 */
	public void setRunDate(String yyyy, String mm, String dd, String hh, String mi) {
		m_scheduleOption = 3;
		try {
			m_runDate.set(Integer.parseInt(yyyy), Integer.parseInt(mm) - 1, Integer.parseInt(dd), 
									Integer.parseInt(hh), Integer.parseInt(mi));
		}
		catch(Exception e) {
			dbug("Analyze@setRunDate failed:  yyyy = " + yyyy +
						", mm = " + mm + ", dd = " + dd + ", hh = " + hh + ", mi = " + mi);
			initializeRunDate();
		}
	}

	/**
	 * Ensures the date exists, converts the month back to 1-based and zero-pads single digits. A
	 * MONTH field of 0 gives "01", and an hour of 9 gives "09".
	 */
	private String getRunDate(int part)	{
		initializeRunDate();
		int value = m_runDate.get(part);
		if(part==Calendar.MONTH)
			value += 1;
		if(value<10)	{
			return "0" + Integer.toString(value);
		}
		return Integer.toString(value);
	}

	/**
	 * Asks the database for tomorrow's year, month and day so that the default schedule follows
	 * the server's clock, with hour and minute set to 0. If any step fails, the error is
	 * swallowed.
	 */
	private void initializeRunDate() {
		if (m_runDate == null)	{
			try {
				EMConnection conn = getEMConnection();
				PreparedStatement stmt = conn.prepareStatement("SELECT to_char(sysdate+1, 'YYYY'),to_char(sysdate+1, 'MM'), to_char(sysdate+1, 'DD') FROM dual");
				stmt.setFetchDirection(ResultSet.FETCH_UNKNOWN);
				ResultSet result = stmt.executeQuery();
				m_runDate = new GregorianCalendar();
				
				while (result.next()) {
					m_runDate.set(Integer.parseInt(result.getString(1)), 
												Integer.parseInt(result.getString(2)) - 1, 
												Integer.parseInt(result.getString(3)),
												0, 0);
				}
			}
			catch (Exception e) {
				dbug("Analyze@getRunDate:  Something bad happened, Mr. Peabody");
			}
		}
	}

	/**
	 * The version string is fetched once and cached in m_version until reset. Only strings
	 * starting with "10" count, so "11.2" returns false.
	 */
	public boolean getIfVersion10() {
		if (m_version == null)		{
			try {
				EMConnection conn = getEMConnection();
				m_version = conn.getDBVersion();
			}
			catch (Exception e) {
				dbug("Analyze@getVersion:  Something bad happened, Mr. Peabody");
				dbug("Exception : "+e);				
			}
		}
		if (m_version != null && m_version.startsWith("10")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns false only when the connection reports a version below 9.0. An exception while
	 * checking falls through to true.
	 */
	public boolean getIfVersion9OrHigher()	{
		try {
			EMConnection conn = getEMConnection();
			boolean versionOK = conn.isVersionEqualOrHigher("9.0");
			
			if (!versionOK)
				return false;
			
		}
		catch (Exception e) {
			dbug("Analyze@getVersion:  Something bad happened, Mr. Peabody");
			dbug("Exception : "+e);
		}
		return true;
	}

	/**
	 * Same pattern with 10.0: false only on a confirmed lower version, and true when the check
	 * throws.
	 */
	public boolean getIfVersion10OrHigher()		{
		try {
			EMConnection conn = getEMConnection();
			boolean versionOK = conn.isVersionEqualOrHigher("10.0");
			
			if (!versionOK)
				return false;
			
		}
		catch (Exception e)		{
			dbug("Analyze@getVersion:  Something bad happened, Mr. Peabody");
			dbug("Exception : "+e);
		}
		return true;
	}

	public boolean getIfLaunchedFromHome() {
		return m_homePage != null;
	}

	public String getHomePage() {
		return m_homePage;
	}

	public String getHostUser() {
		return m_hostUser;
	}

	/**
	 * Never returns the stored password, only the mask "******" or null. setHostPassword ignores
	 * that exact mask, so a form that posts the masked value back keeps the real password.
	 */
	public String getHostPassword() {		
		if (m_hostPassword != null && !m_hostPassword.equals(""))
			return("******");
		else
			return null;
	}

	public void setHomePage(String homePage) {
		dbug("AnalyzeURL@sethomePage = " + homePage);
		m_homePage = homePage;
	}

	public void setHostUser(String hostUser) {
		m_hostUser = hostUser;
	}

	public void setHostPassword(String hostPassword) {
		// do not overwrite the password with the masked value
		if (!hostPassword.equals("******"))
			m_hostPassword = hostPassword;
	}

	public String getScheduledMonth() {
		return getRunDate(Calendar.MONTH);
	}

	public String getScheduledDay()	 {
		return getRunDate(Calendar.DAY_OF_MONTH);
	}

	public String getScheduledYear() 	{
		return getRunDate(Calendar.YEAR);
	}

	public String getScheduledHour()	 {
		return getRunDate(Calendar.HOUR_OF_DAY);
	}

   /*
    * Returns start date
    * */
    
    public String getStartDate() {

      // Formats the current moment in the bean locale's short date style on every call and
      // overwrites m_startdate. A value given to setStartDate is therefore replaced whenever this
      // getter runs, and getExecutionTime returns whichever was stored last.
      Date date = new Date();
      m_startdate = DateFormat.getDateInstance(DateFormat.SHORT,getLocale()).format(date);
      dbug("getStartDate()- This is what is supposed to show as start date"+m_startdate);
      return m_startdate;
    }
    
    /**
     * Same result as getStartDate, under the lower-case property name.
     */
    public String getstartDate() {
	  Date date = new Date();
      m_startdate = DateFormat.getDateInstance(DateFormat.SHORT, getLocale()).format(date);
      dbug("getStartDate()- This is what is supposed to show as start date"+m_startdate);
      return m_startdate;
   }

    /*
     * Returns start time
     * */
        
    public String getStartTime() {

	  // Current time in the locale's short time style, also overwriting any value from
	  // setStartTime.
	  Date date = new Date();
      m_starttime = DateFormat.getTimeInstance(DateFormat.SHORT,getLocale()).format(date);
      return m_starttime;
    }

    //  this sets the starting date & time

    public void setStartDate(String in_date) {
        m_startdate = in_date; 
    }

    public void setStartTime(String in_time) {
	    m_starttime = in_time;
    }
	
	public String getScheduledMinute() {
		return getRunDate(Calendar.MINUTE);
	}

	public String getExecutionTime() {
		return m_startdate;
	}

	/**
	 * A task ID is generated on first request and kept until reset or until setTaskID replaces it.
	 */
	public String getTaskID() {
		if (m_taskID == null)
			m_taskID = generateTaskID();

		return m_taskID;
	}
	
	public void setTaskID(String id) {
		// Blank or null IDs are ignored, so the generated or earlier ID stays in place.
		if (id != null && id.trim().length() > 0)	{
			m_taskID = id;
		}
	}
	
	public String getTaskDesc() {
		return m_taskDesc;
	}
	
	public void setTaskDesc(String taskDesc) {
		m_taskDesc = taskDesc;
	}
		

	/**
	 * Builds "GatherStats" plus seven digits from a fresh java.rmi.server.UID. The UID text is
	 * walked from the end, skipping ':' and '-'. The first six characters collected are parsed as
	 * hex to form the modulus, and the rest form the number. The remainder, padded with "0000000"
	 * and cut to seven characters, is the suffix. A remainder of 1234 gives "12340000000", which
	 * becomes "1234000". A modulus of 0 is replaced by 9999999.
	 */
	private String generateTaskID() 	{
		UID Task = new UID();
		String sTask = Task.toString();
		StringBuffer num = new StringBuffer();
		String mod = null;

		// collect the hex digits from the end of the UID string:
		// the last six form the modulus, the remaining ones the number
		for (int i=sTask.length()-1; i>=0; i--) 		{
			char digit = sTask.charAt(i);
			if (digit != ':' && digit != '-') {
				num.insert(0,digit);
			}
			if (mod == null && num.length() == 6) {
				mod = num.toString();
				num.setLength(0);
			}
		}

		dbug("Analyze@getTaskUID num = " + num.toString());
		dbug("Analyze@getTaskUID mod = " + mod.toString());

		long lvalue = Long.parseLong(num.toString().toUpperCase(), 16);
		long lmod = Long.parseLong(mod.toString().toUpperCase(), 16);

		if(lmod == 0)
			lmod = 9999999L;

		sTask = Long.toString(lvalue % lmod) + "0000000";

		return "GatherStats" + sTask.substring(0,7);
	}

	/*********************** First Site-Dependent Methods *****************/

	public String getSearchHeader() {
		// Picks the localized column header for the current query type. Subpartition types and any
		// other value get a single blank.
		if (m_rb == null)
			m_rb	= ResourceBundle.getBundle
									(AnalyzeMsg.class.getName()
									,getLocale());

		String ret_str;

		switch (m_queryType) {
			case (SCHEMAS):
				 ret_str= m_rb.getString("STEP3A_SCHEMA_HEADER");
				 break;									
			case (TABLES):
				 ret_str= m_rb.getString("STEP3A_TABLE_HEADER");
				 break;									
			case (INDEXES):
				 ret_str= m_rb.getString("STEP3A_INDEX_HEADER");
				 break;			
			case (TABLE_PARTITIONS):
				 ret_str= m_rb.getString("STEP3A_TBLPART_HEADER");
				 break;	
			case (INDEX_PARTITIONS):
				 ret_str= m_rb.getString("STEP3A_NDXPART_HEADER");
				 break;	
			default:
				   ret_str =" ";
		}
    	return ret_str;
								
	}
	public boolean getIfSchemasFound() {
		 return m_queryType == SCHEMAS;
	}
	public boolean getIfTablesFound() {
		 return m_queryType == TABLES;
	}
	public boolean getIfIndexesFound() {
		 return m_queryType == INDEXES;
	}
	public boolean getIfTablePartitionsFound() {
		 return m_queryType == TABLE_PARTITIONS;
	}
	public boolean getIfIndexPartitionsFound() {
		 return m_queryType == INDEX_PARTITIONS;
	}
	public boolean getIfTableSubPartitionsFound() {
		 return m_queryType == TABLE_SUBPARTITIONS;
	}
	public boolean getIfIndexSubPartitionsFound() {
		 return m_queryType == INDEX_SUBPARTITIONS;
	}

	/**
	 * Query-type groupings used by the pages. Tables and indexes each include their partition and
	 * subpartition kinds.
	 */
	public boolean getIfTableOrPartitionsFound() {
		return m_queryType == TABLES 
			|| m_queryType == TABLE_PARTITIONS
			|| m_queryType == TABLE_SUBPARTITIONS;
	}

	public boolean getIfIndexOrPartitionsFound() {
		return m_queryType == INDEXES 
			|| m_queryType == INDEX_PARTITIONS
			|| m_queryType == INDEX_SUBPARTITIONS;
	}
	public boolean getIfPartitionsFound() {
		return m_queryType == TABLE_PARTITIONS
			|| m_queryType == TABLE_SUBPARTITIONS
			|| m_queryType == INDEX_PARTITIONS
			|| m_queryType == INDEX_SUBPARTITIONS;
	}
	public String getDestinationURL() {
		return resolveURLPrefix("/database/util/analyze");
	}
	public String getTableDestinationURL() {
		return resolveURLPrefix("/database/util/analyze/");
	}
	public String getHomeURL() {
		return resolveURLPrefix("/database/home");
	}
	/**
	 * Building the analyze data source is a side effect here. m_queryType TABLES (2) selects
	 * "Tables".
	 */
	public String getObjectTypeSelected() {
		getAnalyzeDataSource().dumpData();
		return analyzeObjectTypesSansTarget[m_queryType - 1];
	}	
	/**
	 * The "Target Database" entry is offered only while no target-wide analysis has been chosen.
	 */
	public String[] getObjectTypes() {
		if (m_targetAnalysis == NOANALYSIS) 
			return analyzeObjectTypesWithTarget;
		else
			return analyzeObjectTypesSansTarget;
	}
	/**
	 * "%" is the no-filter marker set by setQueryType and is reported as null. The field itself is
	 * never null after setQueryType.
	 */
	public String getObjectNameQueried() {	
		return (m_objectName.equals("%")) ? null : m_objectName;
	}
	public String getObjectPartitionQueried() {
		return (m_partitionName.equals("%")) ? null : m_partitionName;
	}
  public String getAutoGatherStatIntroText() 	
  {
    // Looks up whether the scheduler job GATHER_STATS_JOB owned by SYS is enabled. If there are
    // several rows, the last one wins. If the query fails or finds nothing, "FALSE" remains, so
    // the text says disabled. The STEP1_INTRO8 message gets the status as {0} and the target
    // connect string as {1}.
    if (m_rb == null)
      m_rb	= ResourceBundle.getBundle
    (AnalyzeMsg.class.getName()
        ,getLocale());

    PreparedStatement stmt = null;
    ResultSet result = null;
    String enabled= "FALSE";
    try
    {	
      EMConnection connection = getEMConnection();
      stmt = connection.prepareStatement("select enabled from dba_scheduler_jobs where job_name='GATHER_STATS_JOB' and owner='SYS'");
	  result = stmt.executeQuery();
	  while (result.next())
	  {
		  String tmp_enabled = result.getString(1);
		  enabled = tmp_enabled;
	  }
           
    }
    catch (Exception e)
    {

    }
    finally 
    {
      JDBCUtil.close(stmt, result);
    }
     
    
    if(enabled != null && enabled.trim().equalsIgnoreCase("TRUE"))
    	enabled = m_rb.getString("ENABLED");
    else
    	enabled = m_rb.getString("DISABLED");
    String oname = getTargetConnectString();
	
	MessageFormat msgFmt = new MessageFormat (m_rb.getString("STEP1_INTRO8"));
	Object[] args = new Object[2];
	args[0] = enabled;
	args[1] = oname; 
    	return msgFmt.format(args);

  }
	
	/**
	 * Returns a single blank when no object filter is set, and getIfObjectQueried tests for that
	 * blank. Owner SCOTT with object EMP gives "SCOTT.EMP", while owner SYS or "%" gives just
	 * "EMP".
	 */
	public String getQualifiedObjectNameQueried() {	
		if (m_objectName.equals("%") )
			return " ";

		String owner = getObjectOwnerQueried();
		StringBuffer qName = new StringBuffer();
		if (owner != null)
			qName.append(owner).append(".");

		qName.append(m_objectName);
	    return qName.toString();	
	}
	public boolean getIfObjectQueried() {
		return !getQualifiedObjectNameQueried().equals(" ");
	}
	/**
	 * SYS and SYSTEM are reported as no owner, so display rows do not show them.
	 * getOtherOwnerQueried drops only "%", and that is the value used to filter and bind the
	 * dictionary query.
	 */
	public String getObjectOwnerQueried() {		
		if (m_ownerName.equals("%") || 
			m_ownerName.equalsIgnoreCase("SYS") ||
			m_ownerName.equalsIgnoreCase("SYSTEM"))
		{
      dbug("Analyze@getObjectOwnerQueried owner = null");
	    return null;
		}

		dbug("Analyze@getObjectOwnerQueried owner = " + m_ownerName);
		return m_ownerName;
	}
	public String getOtherOwnerQueried() {		
		if (m_ownerName.equals("%") )
		{
      dbug("Analyze@getOtherOwnerQueried owner = null");
	    return null;
		}

		dbug("Analyze@getOtherOwnerQueried owner = " + m_ownerName + ", user = " + m_user);
		return m_ownerName;
	}
	public String getPartitionQueried() {		
		// Partition filters apply only to partition and subpartition query types. For schemas,
		// tables and indexes the partition name is ignored.
		if (m_partitionName.equals("%") || m_queryType < TABLE_PARTITIONS)
	    	return null;

		return m_partitionName;
	}
	public String getSubPartitionQueried() {		
		// Only the two subpartition types (6 and 7) return a name, and even then only when the
		// name is not "%".
		if (m_subPartitionName.equals("%") || m_queryType < TABLE_SUBPARTITIONS)
	    	return null;

		return m_subPartitionName;
	}
	/**
	 * Diagnostics only. It reads the current and first visible rows of whichever sources exist,
	 * and has no effect on state.
	 */
	public void getCurrentRows() {
		if (m_analyzeDataSource != null)
			dbug("Analyze@CurrentRow included = " + Integer.toString(m_analyzeDataSource.getCurrentRow()));
		if (	m_analyzeUIDataSource != null)
			dbug("Analyze@CurrentRow included UI = " + Integer.toString(m_analyzeUIDataSource.getFirstVisibleRow()));
		if (m_includeDataSource != null) 
			dbug("Analyze@CurrentRow excluded = " + Integer.toString(m_includeDataSource.getCurrentRow()));
		if (m_includeUIDataSource != null)
			dbug("Analyze@CurrentRow excluded UI = " + Integer.toString(m_includeUIDataSource.getFirstVisibleRow()));
	}

	/* Accessors for Jsp */
	public String getOptionsHeader() {
		return "Gather Statistics Options:  " + getCurrentName();
	}

/*
 * Target Analysis Methods
 */
	public String getTargetConnectString() {
		return m_analyzeTargetConnectString;
	}

	public void setTargetConnectString(String tcs)	{
		m_analyzeTargetConnectString = tcs;
	}
	public String getTargetAnalysis() {
		dbug("target analysis set to " + m_targetAnalysis);
		return Integer.toString(m_targetAnalysis); 
	}

	public int getTargetAnalysisValue() {
		return m_targetAnalysis;
	}

	public String getTargetAnalysisText() {
		return convertAnalysisToText(m_targetAnalysis);
	}
	
	public boolean getIfTargetIncluded() {
		dbug("target analysis set to " + m_targetAnalysis);
		return m_targetAnalysis != NOANALYSIS;
	}

  public boolean getIfSchemaCurrent() {
    return getCurrentType().equals("SCHEMA");
  }

	public String getDefaultAnalysis()	{
		dbug("Analyze@getDefaultAnalysis() = " + Integer.toString(m_defaultAnalysis));
		return Integer.toString(m_defaultAnalysis); 
	}
	public int getDefaultAnalysisValue()	{
		return m_defaultAnalysis;
	}

	public String getDefaultAnalysisText()	{
		return convertAnalysisToText(m_defaultAnalysis);
	}

	/**
	 * Anything other than DELETE or ESTIMATE, including NOANALYSIS, maps to "Compute 100%".
	 * convertTextToAnalysis is the reverse, with unknown text mapping back to COMPUTE.
	 */
	public String convertAnalysisToText(int analysis){
		if (analysis == DELETE) 
			return "Delete";
		else if (analysis == ESTIMATE) 
			return "Estimate";
		else 
			return "Compute 100%";
	}

	public String getDefaultSampling() 		{
		dbug("Analyze@getDefaultSampling() = " + Integer.toString(m_defaultSampling));
		return Integer.toString(m_defaultSampling); 
	}

	public int getDefaultSamplingValue() 		{
		return m_defaultSampling;
	}

	public String getDefaultSamplingText() 	{
		return convertSamplingToText(m_defaultSampling);
	}

	/**
	 * Returns null for any code other than ROW or BLOCK.
	 */
	public String convertSamplingToText(int sampling) {
		if (sampling == ROW) 
			return "Row";
		else if (sampling == BLOCK) 
			return "Block";
		else 
			return null;
	}

	public void setError(String error)	{
		 m_Error = error;
	}
	
	public String getError() {
		return m_Error;
	}

	public boolean getIfError() {
		return m_Error != null;
	}

	public String convertTextToAnalysis(String analysis)	{
		if (analysis.equals("Delete")) 
			return Integer.toString(DELETE);
		else if (analysis.equals("Estimate")) 
			return Integer.toString(ESTIMATE);
		else 
			return Integer.toString(COMPUTE);
	}

	public boolean setDefaultAnalysis(String analysis)	{
		dbug("Analyze@setDefaultAnalysis() called with " + analysis);
		return setAnalysis(analysis, true);
	}

	public boolean setTargetAnalysisToDefault(String analysis)	{
		// Parses and stores the target analysis directly; a non-numeric string throws
		// NumberFormatException here instead of returning false. The whole-database row, found by
		// its fixed name and read at NAME - 1, then gets the default method and sampling before
		// setAnalysis runs.
		Integer shtIt = new Integer(analysis);
		int value = shtIt.intValue();
		if (m_targetAnalysis != value) {
			m_targetAnalysis = value;
		}
		   
		// reset the whole-database row to the default method and sampling
		getAnalyzeDataSource();
		for (int i=0; i<m_analyzeDataSource.getRowCount();i++) {
			String name = (String)m_analyzeDataSource.getDataAt(i, NAME - 1);
			if (name != null && name.equals("All Objects in Database")) {
				m_analyzeDataSource.setDataAt(i, METHOD, getDefaultAnalysisText());
				m_analyzeDataSource.setDataAt(i, SAMPLING, getDefaultSamplingText());
			}
		}		
		return setAnalysis(analysis, false);
	}

	public boolean setTargetAnalysis(String analysis)	{
		dbug("Analyze@setTargetAnalysis() called with " + analysis);
		return setAnalysis(analysis, false);
	}

	/**
	 * Accepts codes 0 to 3 only and returns false for anything else or for non-numeric input.
	 * Setting the default rewrites the METHOD column of every row with the default text, so
	 * methods edited per row are overwritten.
	 */
	private boolean setAnalysis(String analysis, boolean isDefaultAnalysis)	{
		try		{			
			Integer shtIt = new Integer(analysis);
			int value = shtIt.intValue();
			dbug("Analyze@setAnalysis value = " + shtIt.toString());

			if (value != NOANALYSIS 
				&& value != COMPUTE 
				&& value != DELETE 
				&& value != ESTIMATE)
				return false;
			
			if (isDefaultAnalysis) {
				m_defaultAnalysis = value;

				// update the method in all the rows
				getAnalyzeDataSource();
				for (int i=0; i<m_analyzeDataSource.getRowCount();i++) 
					m_analyzeDataSource.setDataAt(i, METHOD, getDefaultAnalysisText());
			}
			else			{
				if (m_targetAnalysis != value)		{
					m_targetAnalysis = value;
				}
			}			
			dbug("Analyze@setAnalysis to " + Integer.toString(value));
			return true;		
		}
		catch (NumberFormatException e)		{
			return false;
		}
	}

	public boolean setDefaultEstimate(String percentage) 		{
		dbug("Analyze@setDefaultEstimate() called with " + percentage);
		return setEstimate(percentage, true);
	}

	public boolean setTargetEstimate(String percentage) 	{
		dbug("Analyze@setTargetEstimate() called with " + percentage);
		return setEstimate(percentage, false);
	}

	/**
	 * Valid estimates are 0 to 100 inclusive, or -1 for automatic sampling. A new default is
	 * written into the PERCENTAGE column of every row as Double.toString, so "25" is stored as
	 * "25.0".
	 */
	private boolean setEstimate(String percentage, boolean isDefaultEstimate) {
		try 		{			
			if (percentage == null)
				return false;
		
			Double estimate = new Double(percentage);
			double value = estimate.doubleValue();
			if ((value < 0 || value > 100) && value != AUTO_SAMPLE_SIZE)
				return false;

			if (isDefaultEstimate && m_defaultEstimate != value)		{
				m_defaultEstimate = value;
				// update the percentage in all the rows
				getAnalyzeDataSource();
				for (int i=0; i<m_analyzeDataSource.getRowCount();i++) 
					m_analyzeDataSource.setDataAt(i, PERCENTAGE, Double.toString(m_defaultEstimate));
			}
			else if (m_targetEstimate != value)
				m_targetEstimate = value;
	
			dbug("Analyze@setEstimate to " + Double.toString(value));
			return true;		
		}
		catch (NumberFormatException e)		{
			return false;
		}
	}

	public boolean setDefaultSampling(String sampling) 		{
		dbug("Analyze@setDefaultSampling() called with " + sampling);
		return setSampling(sampling, true);
	}

	public boolean setTargetSampling(String sampling) {
		dbug("Analyze@setTargetSampling() called with " + sampling);
		return setSampling(sampling, false);
	}

	/**
	 * Only ROW (1) and BLOCK (2) are accepted. A new default rewrites the SAMPLING column of every
	 * row as "Row" or "Block".
	 */
	private boolean setSampling(String sampling, boolean isDefaultSampling) {
		try	{					
			Integer shtIt = new Integer(sampling);
			int value = shtIt.intValue();
			dbug("Analyze@setSampling value = " + shtIt.toString());

			if (value != ROW && value != BLOCK) 
				return false;

			if (isDefaultSampling) 	{
				m_defaultSampling = value;
				getAnalyzeDataSource();
				
				// update the sampling in all the rows
				for (int i=0; i<m_analyzeDataSource.getRowCount();i++)
					m_analyzeDataSource.setDataAt(i, SAMPLING, getDefaultSamplingText());
			}
			else	{
				if (m_targetSampling != value) 
					m_targetSampling = value;
			}
			return true;		
		}
		catch (NumberFormatException e)  {
			return false;
		}
	}
	
/*
 * User Interface Tables
 */

	public double getDefaultEstimateValue()	{
		return m_defaultEstimate;
	}

	public double getTargetEstimateValue()	{
		return m_targetEstimate;
	}

	/**
	 * Automatic sampling is shown as a single blank, and 25 is shown as "25.0".
	 */
	public String getDefaultEstimate()	{		
		try {			
			if (m_defaultEstimate == AUTO_SAMPLE_SIZE)
				return " ";
			else
				return Double.toString(m_defaultEstimate);
		}
		catch (Exception e) {
			return " ";
		}
	}

	/**
	 * Reads PERCENTAGE from the current row. A null or non-numeric cell throws inside the try and
	 * is shown as a blank, the same as -1.
	 */
	public String getCurrentEstimate() 	{		
		try {				
			double estimate = Double.parseDouble(getCurrent(PERCENTAGE));
			if (estimate == AUTO_SAMPLE_SIZE) {
				return " ";
			}
			else {
				return getCurrent(PERCENTAGE);
			}
		}
		catch (Exception e) 		{
			return " ";
		}
	}

	/**
	 * Maps the row's percentage to a radio choice: -1, missing or unparsable gives COMPUTE, and
	 * any number gives ESTIMATE. Rows get no percentage unless the default method was ESTIMATE
	 * when they were fetched.
	 */
	public int getCurrentEstimateSelected() 	{		
		try {				
			double estimate = Double.parseDouble(getCurrent(PERCENTAGE));
			if (estimate == AUTO_SAMPLE_SIZE) {
				return AnalyzeBean.COMPUTE;
			}
			else {
				return AnalyzeBean.ESTIMATE;
			}
		}
		catch (Exception e) {
			return AnalyzeBean.COMPUTE;
		}
	}

	public int getEstimateDefaulted() {
		if (m_defaultEstimate == AUTO_SAMPLE_SIZE)
			return AnalyzeBean.COMPUTE;
		else
			return AnalyzeBean.ESTIMATE;
	}

	public String getTargetEstimate()	{		
		try {			
			if (m_targetEstimate == AUTO_SAMPLE_SIZE)
				return " ";
			else
				return Double.toString(m_targetEstimate);
		}
		catch (Exception e)	{
			return " ";
		}
	}
/*
 * Refresh Data Source when Type Selected changes
 */
	public void refreshExcludedObjectList() {
		// refresh the data source on changes
		m_includeUIDataSource = null;
		// Only the include pair is dropped, and it is rebuilt with the new filters on next access.
		// The analyze pair keeps its rows and edited options.
		m_includeDataSource = null;
	}

	/**
	 * Null filters become the "%" wildcard. Any change to the type or a filter drops the include
	 * sources so that the next table view queries again. A query type of INSTANCES or below is not
	 * stored, although its filters are. For example, (TABLES, null, "SCOTT", null, null) stores
	 * object "%" and owner "SCOTT", and sets m_user to "SCOTT" if no user was set.
	 */
	public void setQueryType(int queryType, String obj, String owner, String part, String subPart) {

		if (obj == null)
			obj = "%";

		if (owner == null)
			owner = "%";

		if (part == null)
			part = "%";

		if (subPart == null)
			subPart = "%";

		if (m_queryType != queryType
						|| !m_objectName.equals(obj)
						|| !m_ownerName.equals(owner)
						|| !m_partitionName.equals(part)
						|| !m_subPartitionName.equals(subPart)) {
				refreshExcludedObjectList();
				if (queryType > INSTANCES) 
					m_queryType = queryType;
				m_objectName = obj;
				m_ownerName = owner;
				m_partitionName = part;
				m_subPartitionName = subPart;
		}
		if (m_user == null || m_user.equals("%"))
			m_user = m_ownerName;
			
		dbug("Analyze@setQueryType ("
					+ Integer.toString(queryType) + ") owner = " + m_ownerName
					+ ", object = " + m_objectName
					+ ", part = " + m_partitionName
					+ ", sub = " + m_subPartitionName);
	}

	/**
	 * Unlike the five-argument form, this stores any query type, including INSTANCES, and keeps
	 * the owner and partition filters as they are.
	 */
	public void setQueryType(int queryType, String obj) {

		if (obj == null)
			obj = "%";

		if (m_ownerName != null)
			;
		if (m_queryType != queryType || !m_objectName.equals(obj)) {
				refreshExcludedObjectList();
				m_queryType = queryType;
				m_objectName = obj;
		}

		dbug("Analyze!handleGoEvent setQueryType ("
					+ Integer.toString(queryType) + ") schema = " + m_ownerName
					+ ", object = " + m_objectName);
	}

	public AnalyzeDataSource getAnalyzeDataSource() {
		// m_resultSet is shared scratch space that every fetch replaces, so the data source is
		// constructed right after its own fetch. Once built, this source is reused until reset.
		if (m_analyzeDataSource == null) 		{
			fetchObjectsForAnalysis(GET_INSTANCE);
			m_analyzeDataSource = new AnalyzeDataSource(m_resultSet, GET_INSTANCE, this);
		}
		return m_analyzeDataSource;
	}

	public AnalyzeUIDataSource getAnalyzeTableUI() {
		if (m_analyzeUIDataSource == null) {
			m_analyzeDataSource = getAnalyzeDataSource();
			m_analyzeUIDataSource = new AnalyzeUIDataSource(m_analyzeDataSource);
		}
		return m_analyzeUIDataSource;
	}

	public String getObjectsIncludedFromPage()	{
		// Walks positions firstVisible + 10 down to 1; position 0 is never read. Moved objects are
		// comma-joined in that descending order. If positions 7 and 3 hold A and B, the result is
		// "A,B". The include UI source must already exist.
		int visible = m_includeUIDataSource.getFirstVisibleRow() + 10;
		StringBuffer objects = new StringBuffer("");
		while(visible > 0)		{		
			String movedObj = m_includeDataSource.getMovedObjectAt(visible--);
			if(movedObj != null)				{
				objects.append(","+movedObj);
			}
		}
		if(objects.length() > 0)
			objects.deleteCharAt(0);
		return objects.toString();
	}
	
	public String getObjectsExcludedFromPage()	{
		// Same walk as getObjectsIncludedFromPage, over the analyze table. It requires
		// getAnalyzeTableUI to have run.
		int visible = m_analyzeUIDataSource.getFirstVisibleRow() + 10;
		StringBuffer objects = new StringBuffer("");
		while(visible > 0)			{		
			String movedObj = m_analyzeDataSource.getMovedObjectAt(visible--);
			if(movedObj != null)				{
				objects.append(","+movedObj);
			}
		}
		if(objects.length() > 0)
			objects.deleteCharAt(0);
		return objects.toString();
	}

	public AnalyzeDataSource getIncludeDataSource()	{
		// Queries with the stored m_queryType and starts the include table at row 1 (INSTANCES +
		// 1).
		if (m_includeDataSource == null) {
			fetchObjectsForAnalysis(m_queryType);
			m_includeDataSource = new AnalyzeDataSource(m_resultSet, m_queryType, this);
			m_includeDataSource.setCurrentRow(INSTANCES + 1);
		}
		return m_includeDataSource;
	}

	public AnalyzeUIDataSource getIncludeTableUI() {
		if (m_includeUIDataSource == null) {
			m_includeDataSource = getIncludeDataSource();
			m_includeUIDataSource = new AnalyzeUIDataSource(m_includeDataSource);
			
		}
		return m_includeUIDataSource;
	}

	public String getCurrentOwner()	{
		return getCurrent(OWNER);
	}
	public String getCurrentName() 	{
		return getCurrent(NAME);
	}
	public String getCurrentType() 	{
		return getCurrent(TYPE);
	}

	public String getApplyClause() {
		// Scans the labels from last to first, so the lowest index whose upper-cased label starts
		// with the trimmed type wins. Type "  TABLE  " matches "TABLES" and "TABLE PARTITIONS",
		// and resolves to "tables". A type that matches nothing, such as "DATABASE", leaves n at 0
		// and gives "schemas".
		String type = getCurrent(TYPE);
		int n = 0;
		for (int i = analyzeObjectTypesSansTarget.length; i-- >0;){
			if (analyzeObjectTypesSansTarget[i].toUpperCase().startsWith(type.trim()))
				n = i;
		}
		return "Apply the above options to all selected " + analyzeObjectTypesSansTarget[n].toLowerCase();
	}


	public String getCurrentMethod() {
		// Returns the first word of the method text. The appended space makes sure indexOf finds a
		// space, so "Compute 100%" gives "Compute" and a single word comes back whole.
		String method = getCurrent(METHOD) + " ";
		return method.substring(0, method.indexOf(' '));
	}

	public String getCurrentMethodSelected() {
		return convertTextToAnalysis(getCurrentMethod()); 
	}

	/**
	 * Copies the value into every row whose type text, read at TYPE - 1, equals the current row's
	 * type exactly, including any padding spaces.
	 */
	private void setAllToCurrent(Object data, int column) {
		String type = getCurrentType();
		dbug("Analyze@setAllToCurrent called...");
		for (int i = 0; i < m_analyzeDataSource.getRowCount(); i++) 		{
			if (type.equals((String) m_analyzeDataSource.getDataAt(i, TYPE - 1))) 
				m_analyzeDataSource.setDataAt(i, column, data);
		}
	}
	
	public void setCurrentMethod(Object data, boolean setAll) 		{
		// Accepts the numeric code as a string. Codes "2" and "3" become "Estimate" and "Delete",
		// and anything else becomes "Compute 100%".
		if (data.equals(Integer.toString(ESTIMATE))) 
			data = "Estimate";
		else if (data.equals(Integer.toString(DELETE))) 
			data = "Delete";
		else 
			data = "Compute 100%";

		m_analyzeDataSource.setDataAt(m_analyzeDataSource.getCurrentRow(), METHOD, data);

		if (setAll)	{
			setAllToCurrent(data, METHOD);
		}
	}
	
	public String getPercentage()	{
		return getCurrent(PERCENTAGE);
	}

	/**
	 * Stored exactly as given, with no range check. setEstimate is the only place that validates a
	 * percentage.
	 */
	public void setCurrentPercentage(Object data, boolean setAll) {
		m_analyzeDataSource.setDataAt(m_analyzeDataSource.getCurrentRow(),PERCENTAGE, data);
		if (setAll) {
			setAllToCurrent(data, PERCENTAGE);
		}
	}
	
	public String getSampling()	{
		return getCurrent(SAMPLING);
	}

	public String getCurrentSamplingSelected() 	{
		String current = getCurrent(SAMPLING);
		if (current.equals("Block")) 
			return Integer.toString(BLOCK);
		else 
			return Integer.toString(ROW);
	}

	public void setCurrentSampling(Object data, boolean setAll) 	{
			// Only the code "2" yields "Block". Null, "1" and any other value yield "Row".
			if (data == null) 
				data = "Row";

			// translate from integer to text
			if (data.equals(Integer.toString(BLOCK))) 
				data = "Block"; 
			else 
				data = "Row";

			m_analyzeDataSource.setDataAt(m_analyzeDataSource.getCurrentRow(),SAMPLING, data);
			if (setAll) {
				setAllToCurrent(data, SAMPLING);
			}
	}

	public boolean getIfSamplingApplies()  {
		// This check and the scope, granularity, degree and cascade checks all test whether the
		// type text starts with "INDEX". The matching setters do nothing for rows that pass.
		return !(getCurrentType().startsWith("INDEX") );
	}

/*
 * Scope Methods
 */
	public String getCurrentScope()	{
			return getCurrent(SCOPE);
	}

	/**
	 * Converts the label back to its code. Any label other than indexed or hidden columns,
	 * including null handling through equals, maps to ALL_COLUMNS (1).
	 */
	public String getScopeValue()	{		
		String current = getCurrent(SCOPE);
		if (current.equals("Indexed Columns")) 
			return Integer.toString(INDEXED_COLUMNS);
		else if(current.equals("Hidden Columns")) 
			return Integer.toString(HIDDEN_COLUMNS);
		else 
			return Integer.toString(ALL_COLUMNS);
	}

	public void setCurrentScope(Object data, boolean setAll)	{
  	if (!getIfScopeApplies())
      return;

		m_analyzeDataSource.setDataAt(m_analyzeDataSource.getCurrentRow(),SCOPE, data);
		if (setAll) {
			setAllToCurrent(data, SCOPE);
		}
	}

	public boolean getIfScopeApplies() {
		return !(getCurrentType().startsWith("INDEX"));
	}

/*
 * Granularity Methods
 */
	public String getCurrentGranularity() {		
		return getCurrent(GRANULARITY);
	}
	public void setCurrentGranularity(Object data, boolean setAll) 	{
		if (!getIfGranularityApplies())
      return;
		m_analyzeDataSource.setDataAt(m_analyzeDataSource.getCurrentRow(),GRANULARITY, data);
		if (setAll)	{
			setAllToCurrent(data, GRANULARITY);
		}
	}
	public boolean getIfGranularityApplies() {
		return !getCurrentType().startsWith("INDEX");
	}

/*
 * Degree Methods
 */
	public String getCurrentDegree() {
		try {
			// A degree of -1 means the default degree and is shown blank, as is a missing or
			// non-numeric cell.
			double degree = Double.parseDouble(getCurrent(DEGREE));
			if (degree == DEFAULT_DEGREE) {
				return " ";
			}
			else {
				return getCurrent(DEGREE);
			}
		}
		catch (Exception e) {
			return " ";
		}
	}
	
	/**
	 * DEFAULT_DEGREE, missing or unparsable maps to COMPUTE. Any explicit degree maps to ESTIMATE,
	 * reusing the method codes as the radio choice.
	 */
	public int getCurrentDegreeSelected() {
		try {				
			double degree = Double.parseDouble(getCurrent(DEGREE));
			if (degree == DEFAULT_DEGREE) {
				return AnalyzeBean.COMPUTE;
			}
			else {
				return AnalyzeBean.ESTIMATE;
			}
		}
		catch (Exception e) {
			return AnalyzeBean.COMPUTE;
		}
	}

	public String getDegree(){
		return getCurrent(DEGREE);
  }
	public void setCurrentDegree(Object data, boolean setAll) {
		if (!getIfDegreeApplies())
      return;
		m_analyzeDataSource.setDataAt(m_analyzeDataSource.getCurrentRow(),DEGREE, data);
		if (setAll){
			setAllToCurrent(data, DEGREE);
		}
	}

	public boolean getIfDegreeApplies()	{
		return !(getCurrentType().startsWith("INDEX"));
	}

/*
 * Cascade Options
 */
	public boolean getCurrentCascadeApplied() {
		// True only for the exact text "Yes", which fetched table and schema rows start with.
		return getCurrent(CASCADE).equals("Yes");
	}

	/**
	 * Only a numeric zero turns parallelism off. A blank or non-numeric degree counts as applied.
	 */
	public boolean getCurrentDegreeApplied() {
		try {				
			double degree = Double.parseDouble(getCurrent(DEGREE));
			if (degree == DEGREE_ZERO || degree == 0.0)
				return false;
		}
		catch (Exception e) {
			return true;
		}
		return true;
	}

	public void setCurrentCascadeOption(Object data, boolean setAll)	{
		if (!getIfCascadeOptionApplies())
      return;

			m_analyzeDataSource.setDataAt(m_analyzeDataSource.getCurrentRow(),CASCADE, data);
			if (setAll) {
				setAllToCurrent(data, CASCADE);
			}
	}
	
	public boolean getIfCascadeOptionApplies() {
		return !(getCurrentType().startsWith("INDEX"));
	}


/*
 * Gathering Options - for Specification of Statistics Gathered
 */
	public String getGathering() 	{
		return getCurrent(OPTIONS);
	}

	/**
	 * The known labels map to their codes. "Gather Auto", the empty text given to non-schema rows,
	 * and anything else fall back to GATHER_AUTO on 9.0 or higher and to GATHER_STALE before that.
	 */
	public int getCurrentGatheringSelected() 	{
		
		String current = getCurrent(OPTIONS);

		if (current.equals("Gather Stale"))
			return GATHER_STALE;

		if (current.equals("Gather Empty"))
			return GATHER_EMPTY;

		if (current.equals("Gather All"))
			return GATHER_ALL;
	
		if (getIfVersion9OrHigher()) 
			return GATHER_AUTO;
		else 
			return GATHER_STALE;
	}

	/**
	 * A null value or an unknown code falls back like getCurrentGatheringSelected: "Gather Auto"
	 * on 9.0 or higher, otherwise "Gather Stale".
	 */
	public void setCurrentGatherOption(Object data, boolean setAll) {		

		if (data == null) {
			if (getIfVersion9OrHigher()) 
				data = "Gather Auto";
			else 
				data = "Gather Stale";
		}

		if (data.equals(Integer.toString(GATHER_STALE))) 
			data = "Gather Stale"; 
		else if (data.equals(Integer.toString(GATHER_EMPTY))) 
			data = "Gather Empty";
		else if (data.equals(Integer.toString(GATHER_ALL))) 
			data = "Gather All";
		else if (getIfVersion9OrHigher()) 
			data = "Gather Auto"; 
		else 
			data = "Gather Stale";

		m_analyzeDataSource.setDataAt(m_analyzeDataSource.getCurrentRow(),OPTIONS, data);
		if (setAll) {
			setAllToCurrent(data, OPTIONS);
		}
	}

	/*
	 * Reads a column of the current row; all columns except the percentage
	 * are read one position lower in the data source.
	 */
	private String getCurrent(int column) {
		// getCurrent(NAME) reads column 0 and getCurrent(TYPE) reads column 1, but
		// getCurrent(PERCENTAGE) reads column 10. The analyze data source must already exist.
		if (column != PERCENTAGE) 
			column--;

		return (String)m_analyzeDataSource.getDataAt(m_analyzeDataSource.getCurrentRow(),column);
	}
	
	public boolean getIfGatherOptionApplies() 		{
		String type = getCurrentType();
		// Exact comparison with the type text, so a padded value such as "  SCHEMA" does not
		// match.
		return type.equals("SCHEMA") || type.equals("DATABASE");
	}

/**
 * Search filters set by setQueryType, where "%" means no filter. The getters above compare them
 * with equals, so they must not be null.
 */
String m_objectName				= "%";
String m_ownerName				= "%";
String m_partitionName			= "%";
String m_subPartitionName		= "%";
/**
 * Database version text cached by getIfVersion10 and cleared by reset.
 */
String m_version					= null;

/**
 * Rows produced by the most recent fetchObjectsForAnalysis. Each fetch replaces the whole Vector.
 */
Vector m_resultSet				= null;

	public void executeSQL() {
		dbug("Analyze@executeSQL() started.");

		// Does nothing until the analyze source has been built. The source's return value becomes
		// the error text, and getIfError reports true whenever it is non-null.
		if (m_analyzeDataSource != null) 		{
			dbug("Analyze@executeSQL() made it here.");
			EMConnection connection = getEMConnection();
			setError(m_analyzeDataSource.executeSQL(connection));
		}
	}

	public String getOracleUser(PageInfo pageInfo)	{
		return DBLoginUtil.getUsername(pageInfo);
	}

	public String getOraclePassword(PageInfo pageInfo) {
		return DBLoginUtil.getPassword(pageInfo);
	}

	public String getOracleRole(PageInfo pageInfo) 	{
		return DBLoginUtil.getRole(pageInfo);
	}

	public String getGeneratedSQL() 	{
		// Wraps the data source's SQL fragments, in order, in one anonymous PL/SQL block. With no
		// analyze source, the result is an empty "begin ... end;" block.
		StringBuffer sql = new StringBuffer("\nbegin");
		dbug("Analyze@getGeneratedSQL() started.");
		if (m_analyzeDataSource != null) 		{
			dbug("Analyze@getGeneratedSQL() made it here.");
			Vector all = m_analyzeDataSource.getSQL();
			int size = all.size();
			for (int i = 0; i < size; i++) {
				sql.append((String)all.elementAt(i));
			}
		}
		sql.append("\n\nend;");
		return sql.toString();
	}

	private int bindSQL(PreparedStatement stmt, String bind, int bindPos) throws SQLException {
		// The value is converted by SearchKeyUtils before binding. Null or empty values are
		// skipped without using a position, so the parameter order is object name, owner,
		// partition, subpartition. For example, owner only binds at 1, and owner plus partition
		// bind at 1 and 2.
		String bound = SearchKeyUtils.convertSearchKey(bind);
		if (bind != null&& bind.length() > 0) {
			stmt.setString(bindPos, bound);
			dbug("Analyze@bindSQL:  Bound " + bound 
								+ " at position " + Integer.toString(bindPos));
			bindPos++;
		}
		return bindPos;
	}

	/**
	 * Works in two modes. GET_INSTANCE builds the synthetic rows from the filters and the default
	 * options; any other type queries the data dictionary and fills each found object with those
	 * defaults. A SQLException is only logged, leaving m_resultSet with whatever rows were added
	 * before it.
	 */
	public void fetchObjectsForAnalysis(int queryType) {
		PreparedStatement stmt = null;
		ResultSet result = null;
		EMConnection connection = null;
		String check;
		dbug("Analyze@fetchObjects called.");

		m_resultSet = new Vector();
		try {
			connection  = getEMConnection();
			StringBuffer sql = new StringBuffer();
			StringBuffer where = new StringBuffer();

			if (queryType == GET_INSTANCE)			{							/* build the queried object row and the whole-database row */			
				String[] singleObj = new String[11];

				singleObj[OWNER] = getObjectOwnerQueried(); 
				singleObj[NAME] = getObjectNameQueried();
				singleObj[METHOD] = getDefaultAnalysis();
				singleObj[PERCENTAGE] = null;

				// The percentage is filled only when the default method is ESTIMATE. Otherwise it
				// stays null, which the current-estimate getters show as automatic.
				if (getDefaultAnalysisValue() == ESTIMATE) {
					singleObj[PERCENTAGE] = getDefaultEstimate();
				}
				dbug("Analyze@fetchObjects method = " + singleObj[METHOD] + ", percentage = " + singleObj[PERCENTAGE]);
				
				// Even query types are table kinds: TABLES (2), TABLE_PARTITIONS (4),
				// TABLE_SUBPARTITIONS (6). Only those and schemas get sampling, scope, granularity
				// and cascade; index rows leave these cells null.
				if (m_queryType == SCHEMAS || m_queryType % 2 == 0) {
					singleObj[SAMPLING] = getDefaultSamplingText();
					singleObj[SCOPE] = "All Columns";
					singleObj[GRANULARITY] = "Default";
					singleObj[CASCADE] = "Yes";
				}

				switch (m_queryType) {
					case (SCHEMAS):
							singleObj[TYPE] = "  SCHEMA";
							singleObj[NAME] = getObjectOwnerQueried();  
							singleObj[OWNER] = " ";  
							if (getIfVersion9OrHigher()) {
								singleObj[OPTIONS] = "Gather Auto";
							}
							else {
								singleObj[OPTIONS] = "Gather Stale";
							}
							break;
					case (TABLES):
							singleObj[TYPE] = "  TABLE  "; 
							break;									
					case (INDEXES):
							singleObj[TYPE] = " INDEX  ";  
							break;			
					case (TABLE_PARTITIONS):
							singleObj[TYPE] = " TABLE PARTITION";  
							break;	
					case (INDEX_PARTITIONS):
							singleObj[TYPE] = "INDEX PARTITION";  
							break;	
					case (TABLE_SUBPARTITIONS):
							singleObj[TYPE] = " TABLE SUBPARTITION";  
							break;	
					case (INDEX_SUBPARTITIONS):
							singleObj[TYPE] = "INDEX SUBPARTITION";  
							break;	
				}
	
				// For SCHEMAS only the whole-database row is produced.
				if (m_queryType != SCHEMAS)
					m_resultSet.addElement(singleObj);

				String[] column = new String[11];
				// setTargetAnalysisToDefault finds this row by this exact name, so the two strings
				// must stay in step.
				column[NAME] = "All Objects in Database";  
				column[TYPE] = "  DATABASE"; 
				column[METHOD] = getDefaultAnalysis(); 
				column[PERCENTAGE] = null;
				column[SAMPLING] = getDefaultSamplingText(); 
				column[SCOPE] = "All Columns";  
				column[GRANULARITY] = "Default";  
				column[CASCADE] = "Yes";
				if (getIfVersion9OrHigher()) 
					column[OPTIONS] = "Gather Auto"; 
				else 
					column[OPTIONS] = "Gather Stale"; 
				
				if (getDefaultAnalysisValue() == ESTIMATE) 
					column[PERCENTAGE] = getDefaultEstimate();

				m_resultSet.addElement(column);
			}
			else {						 
				// The select clause is chosen from four AnalyzeSQLList arrays by extra dictionary
				// privileges and by version 10.0 or higher, each indexed by queryType - 1. The
				// WHERE fragments below start with AND, so every clause must already end in a
				// WHERE condition.
				boolean sysPrivs = connection.hasAdditionalDbappsPrivs();
				// glue together the appropriate select clause
				if (sysPrivs) {
					if (connection.isVersionEqualOrHigher("10.0"))	{
						sql.append(AnalyzeSQLList.selectClausesSys10g[queryType - 1]);
					}
					else {
						sql.append(AnalyzeSQLList.selectClausesSys[queryType - 1]);
					}
				}
				else {
					if (connection.isVersionEqualOrHigher("10.0"))	{
						sql.append(AnalyzeSQLList.selectClauses10g[queryType - 1]);
					}
					else {
						sql.append(AnalyzeSQLList.selectClauses[queryType - 1]);
					}
				}

				// glue on the where clause
				check = getObjectNameQueried();
				if (check != null && check.length() > 0 && queryType != SCHEMAS)	{
					// With extra privileges, tables and indexes are queried through the o and u
					// aliases. The other views use their own column names: table_name for even
					// types and index_name for odd ones.
					if ((queryType == TABLES || queryType == INDEXES) && sysPrivs)	{
						where.append("   AND o.name LIKE ?");
					}
					else {
						if (queryType % 2 == 0)
							where.append("   AND table_name LIKE ?");
						else 
							where.append("   AND index_name LIKE ?");
					}
				}
	
				check = getOtherOwnerQueried();
				if (check != null && check.length() > 0)	{
					if (queryType == SCHEMAS)	{
						where.append("   AND username LIKE ?");		
					}
					else if ((queryType == TABLES || queryType == INDEXES) 
							&& sysPrivs)	{
						where.append("   AND u.name LIKE ?");		
					}
					else if (queryType < TABLE_PARTITIONS)		{
						where.append("   AND owner LIKE ?");		
					}
					else	{
						if (queryType % 2 == 0)
							where.append("   AND table_owner LIKE ?");		
						else
							where.append("   AND index_owner LIKE ?");		
					}						
				}
	
				check = getPartitionQueried();
				if (check != null && check.length() > 0 && queryType >= TABLE_PARTITIONS) {
						where.append("   AND partition_name LIKE ?");				
				}
	
				check = getSubPartitionQueried();
				if (check != null && check.length() > 0 && queryType > TABLE_SUBPARTITIONS)	{
						where.append("   AND subpartition_name LIKE ?");				
				}
	
				if(where.length() > 0)
					sql.append(where);

				// Schemas are ordered by the second select column, and all other types by the
				// first.
				if (queryType == SCHEMAS)
					sql.append(" ORDER BY 2");
				else
					sql.append(" ORDER BY 1");					

				dbug("Analyze@fetchObjects!!:  SQL = " + sql);
	
				// now we add the constants	
				String defAnalysis = getDefaultAnalysis();
				dbug("Analyze@fetch Default Analysis = " + defAnalysis);
				String defEstimate = null;
	
				if (getDefaultAnalysisValue() == ESTIMATE)
					defEstimate = getDefaultEstimate();
	
				String defSampling = getDefaultSamplingText();			
				dbug("Analyze@fetch Default Estimate = " + defEstimate);
	
				stmt = connection.prepareStatement(sql.toString());
				stmt.setFetchDirection(ResultSet.FETCH_UNKNOWN);
				int bindPos = 1;

				bindPos = bindSQL(stmt, getObjectNameQueried(), bindPos);
				bindPos = bindSQL(stmt, getOtherOwnerQueried(), bindPos);
				bindPos = bindSQL(stmt, getPartitionQueried(), bindPos);
				bindPos = bindSQL(stmt, getSubPartitionQueried(), bindPos);

				result = stmt.executeQuery();
			
				// one row per object found, filled with the default options
				while (result.next()) {
					String[] column = new String[11];		
					int pos;
					// The first three result columns fill OWNER, NAME and TYPE (positions 0 to 2).
					// The remaining cells come from the defaults read above.
					for (pos=0;pos<=TYPE;pos++) 		{
						column[pos] = result.getString(pos+1);
					}
					column[METHOD] = defAnalysis;
					column[PERCENTAGE] = defEstimate;
	
					if (m_queryType == SCHEMAS) {
						if (getIfVersion9OrHigher()) 
							column[OPTIONS] = "Gather Auto"; 
						else 
							column[OPTIONS] = "Gather Stale"; 
					}
					else {
						column[OPTIONS] = "";
					}
	
					column[SAMPLING] = defSampling;
					if (m_queryType == SCHEMAS || m_queryType % 2 == 0) {
						column[SAMPLING] = defSampling;
						column[SCOPE] = "All Columns";
						column[GRANULARITY] = "Default";
						column[CASCADE] = "Yes";
					}
					// An object already present in the analyze table is not offered again in the
					// include list.
					if (m_analyzeDataSource == null || !m_analyzeDataSource.contains(column)) 
					{
						m_resultSet.addElement(column);
					}
				}
			}
		}
		catch (SQLException e) {
			dbug("Analyze@fetchObjects SQLException : " + e);
		}
		finally {
			JDBCUtil.close(stmt, result);
		}
	}

}
