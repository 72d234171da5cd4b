/*
 * Backs the change-management specification-definition pages for baselines, comparisons and
 * synchronizations. It loads a spec's general details and scope specification from repository
 * tables, decodes the scope flag mask into display strings, and builds a sortable table of the
 * spec's versions. The request-based constructor reads the guid and spec type from request
 * parameters and then builds that table; the job-version constructor takes them as arguments and
 * builds no table. The inner VersionsTableUI wraps VersionsTwoDS, which queries the versions,
 * keeps them as Object[] rows and answers cell text, images and links by column id. Static helpers
 * turn a synchronization version's job status bucket, step name, version state and impact report
 * severity into a status key, plus pending action ids that cells show as action and OR items.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchImpactReport;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * Holds one spec definition's state for the pages that render it. Most getters return fields
 * filled during construction, so repository values stay as read until refreshVersionsTable
 * rebuilds the versions table or a new instance is made. updateRequest and updateContext swap the
 * servlet objects, and later repository reads and links use the new ones.
 */
public class SpecDef implements SpecDefInterface {
	/************************************************************************
	 * 	               	 Member Variables 									*
	 * ***********************************************************************
	 */
	/** 
	 * selected row index on VersionsTwoDS table 
	 */
	private int m_selectedIndex = 0;
	
	/** 
	 * selected row index counted from the first row of the table, not
	 * from the first visible row 
	 */
	private int m_unblockedIndex = 0;
	
	/** 
	 * spec type of current spec definition  
	 */
	private SpecType m_specType;

	/** 
	 * request object 
	 */
	private HttpServletRequest m_request;
	
	/** 
	 * application context object 
	 */
	private ServletContext m_context;
	
	/** 
	 * container type, "central" unless given by the request 
	 */
	private String m_container;

	/** 
	 * EM user name  
	 */
	private String m_emUser;
	
	/** 
	 * title string at the top of UI page
	 */
	private String m_titleStr;
	
	/** 
	 * destination url string to navigate back to CM specification definition page
	 * */
	private String m_specDefDest;
	
	/** 
	 * table of the versions of current spec definition  
	 */
	private VersionsTableUI m_versionsTable;
	
	/** 
	 * console servlet name 
	 */
	private String m_console = "/console";
	
	/** 
	 * HTTP locale 
	 */	
	private Locale m_locale = Locale.getDefault();	
	
	/** 
	 * target name 
	 */
	private String m_target;
	
	/** 
	 * target type 
	 */
	private String m_targetType;
	
	/** 
	 * name of the spec definition 
	 */
	private String m_name;
	
	/** 
	 * spec definition owner 
	 */
	private String m_owner;
	
	/** 
	 * spec definition description 
	 */
	private String m_description;
	
	/** 
	 * baseline source of current baseline spec definition 
	 */
	private String m_source;
	
	/** 
	 * GUID of the source (captured target) of current baseline spec
	 * definition 
	 */
	private String m_sourceId;
	
	/** 
	 * creation date of current spec definition 
	 */
	private String m_creationDate;	
	
	/** 
	 * schema text string
	 */
	private String m_schemaDisplay;
	
	/** 
	 * for the purpose of displaying the number of schema objects selected
	 */
	private int m_schemaObjectCount = 0;
	
	/**
	 *  for the purpose of displaying the prefix patterns
	 */
	private String m_prefixPatternString;
	
	/** 
	 * object type text string
	 */
	private String m_typeDisplay;
	
	/** 
	 * grants text string
	 */ 
	private String m_grantsDisplay;
	
	/** 
	 * init.ora parameters text string
	 */ 
	private String m_initOraDisplay;
	
	/** 
	 * scope spec option mask to capture all schemas but...  
	 */
	private int m_allSchmsInt = 0;
	
	/** 
	 * scope spec option mask to include grants
	 */
	private int m_grantInt = 0;
	
	/** 
	 * scope spec option mask to include init.ora parameters
	 */
	private int m_initOraInt;
	
	/** 
	 * schema name list. element of the list is string
	 */
	private String[] m_schemas;
	
	/** 
	 * type id list. element of the list is string 
	 */
	private String[] m_typeIds;
	
	/** 
	 * scope spec GUID 
	 */
	private String m_specGuid;
	
	/** 
	 * GUID of the baseline, comparison or synchronization 
	 */
	private String m_guid;		
	
	/** 
	 * indicate whether the spec is shown for a job version
	 */
	private boolean m_isJobInclude = false;
	
	/** 
	 * current job version, the default is -1, means no version 
	 * could be retrieved at present  
	 */
	private int m_curJobVersion = -1;
	
	/** 
	 * current job version link on "Overview" page 
	 */
	private String m_curJobVersionDest;
	
	/** 
	 * indicate whether the job is still running  
	 */
	private boolean m_isJobRunning = false;	
	
	/**
	 * Left side of a comparison, or the source of a synchronization. populateGeneral or
	 * initScopeSpecForJob fills these from the comparison or synchronization row, and they stay
	 * null for baselines.
	 */
	private String m_source1;
	private String m_source1Type;
	private String m_source1Version;
	private String m_id1;
	
	/**
	 * Right side of a comparison, or the destination of a synchronization. For synchronizations
	 * only the name and id are read, so m_source2Type and m_source2Version stay null and
	 * getSource2Database answers from the spec type instead.
	 */
	private String m_source2;
	private String m_source2Type;
	private String m_source2Version;
	private String m_id2;
	
	/** schema map, keyed by left schema for comparisons and by right schema for synchronizations */
	private HashMap m_schemaMap;
	
	/** cached display string for schema map */
	private String m_schemaMapDisplayString;
	
	/** comparison spec attr */
	private boolean m_ignorePhysical = false;
	/**
	 * Like m_ignorePhysical, these comparison options are decoded from the scope flags by
	 * setComparisonOptions through SpecListDescriptors and shown as localized yes/no strings.
	 */
	private boolean m_ignoreTbsp = false;
	/**
	 * Becomes BY_NAME when the flags ask to match constraints by name; otherwise it keeps this
	 * default and m_reportNameDiff is decoded instead. The value doubles as the resource key that
	 * getMatchConsString shows.
	 */
	private String m_matchCons = "BY_DEFINITION"; // or BY_NAME
	private boolean m_reportNameDiff = false;
	private boolean m_logicalSQL = false;
	private boolean m_compareStats = false;
	private boolean m_ignoreTblColNum = false;
	private boolean m_ignoreAllPartitioning = false;
	private boolean m_ignorePartition = false;
	/** synch spec attr */
	private boolean m_dropDestinationOnlyObjects;
	/**
	 * Decoded together with m_dropDestinationOnlyObjects in setSynchOptions; true shows the
	 * COPY_DATA text and false the PRESERVE_DATA text.
	 */
	private boolean m_copyData;
	
	/** whether to capture the sources before compare */
	private boolean m_source1CaptureFirst = false;
	/**
	 * Bit 0x200 of the scope flags, set in setCaptureFirstBeforeCompare. It is shown only for
	 * comparisons; synchronizations show just the source flag, m_source1CaptureFirst.
	 */
	private boolean m_source2CaptureFirst = false;
	
	/**
	 * Whether the scope specification region is expanded. The request-based initialize resets it
	 * to false, and discloseScopeSpec changes it afterwards.
	 */
	private boolean m_scopeSpecDisclosed = false;
	
	/**
	 * Any value other than INCLUDING_IGNORED, this default included, leaves ignored objects out of
	 * the comparison counts. The option is read only when the versions table is built, so
	 * refreshVersionsTable must run after a change for it to show.
	 */
	private String m_showIgnoredOption = "RESULTS";
	
	/**
	 * Status key of the latest synchronization version. getShowActionRequiredInfo stores it and
	 * getActionRequiredStatusInformation reads it, so the former has to run first within a
	 * request.
	 */
	private String m_mostRecentSynchStatus;
	
	/**
	 * Cache for getMostRecentSynchVersion, where 0 means not yet looked up. initVersions resets it
	 * to 0, so a table refresh also looks the version up again.
	 */
	private int m_mostRecentSynchVersion;
	/************************************************************************
	 * 	                       Constants										*
	 * **********************************************************************
	 */
		   	   
	/** path of the spec definition page */
	static final String s_specDefRoot = "/database/changemgr/specDef";
	
	/************************************************************************
	 * 	                      	Constructors										*
	 * **********************************************************************
	 */
	
	/**
	 * Constructor of {@link SpecDef}, it's for spec definition. 
	 * @param request request object
	 * @param context application context object
	 * @throws IllegalArgumentException if any of the input 
	 * parameter is null 
	 * @throws SQLException
	 */
	public SpecDef(HttpServletRequest request, ServletContext context) throws IllegalArgumentException, SQLException {
		super();
		// Rejects a null request or context with IllegalArgumentException before any field is set.
		assertInitParams(request, context);
		initialize(request, context);
		// The versions table is built last because VersionsTwoDS and VersionsTableUI choose their
		// columns from m_specType and the init.ora flag and query by m_guid, all of which
		// initialize sets first.
		initVersions();		
	}	
	
	/** 
	 * Constructor of {@link SpecDef}, it's for job versions history. 
	 * @param request request object
	 * @param context application context object
	 * @param guid GUID of spec definition
	 * @param version the version of the spec  
	 * @param status the status of spec
	 * @param specType spec type
	 * @throws IllegalArgumentException if any of the input 
	 * parameter is null 
	 * @throws SQLException
	 */
	public SpecDef(HttpServletRequest request, ServletContext context, String guid, 
				   String version, String status, SpecType specType) 
				   		throws IllegalArgumentException, SQLException {
		super();
		assertInitParams(request, context);
		// This path reads neither the guid nor the spec type from the request. Both pick and bind
		// the repository queries below, so a null for either is refused here.
		if (guid == null || specType == null) {
			throw new IllegalArgumentException("Null guid");		
		}
		// No versions table is built on this path. getVersionsTable returns null, getColumnIdx and
		// getVersionAtTableRow answer -1, and getViewVersionChangesDisabled reports true.
		initialize(request, context, guid, version, status, specType);
	}



	/**
	 * Reports whether the latest synchronization version waits for the user; only
	 * COMPARISON_SUCCEEDED and GENERATION_SUCCEEDED qualify. The status it looks up is cached in
	 * m_mostRecentSynchStatus. Other spec types return false without querying, and a repository
	 * error is printed and answered with false.
	 */
	public boolean getShowActionRequiredInfo()
	{
	  if (m_specType != SpecType.SYNCHRONIZATIONS)
	    return false;

	  Connection repConn = null;
	  try {
	    repConn = CMDBUtils.getRepConnection(m_request, m_context);
	    m_mostRecentSynchStatus = getMostRecentSynchVersionStatus(repConn, m_guid);
	  }
	  catch (SQLException se) {
	    se.printStackTrace();
	    return false;
	  }
	  finally {
	    JDBCUtil.close(repConn);
	  }

	  return "COMPARISON_SUCCEEDED".equals(m_mostRecentSynchStatus) ||
	         "GENERATION_SUCCEEDED".equals(m_mostRecentSynchStatus);
	}

	public String getActionRequiredIcon()
	{
	  // Built under the request's context path, so the icon follows whatever root the application
	  // is served from.
	  return m_request.getContextPath() + "/images/confirmation16.gif";
	}

	public String getActionRequiredStatusInformation()
	{
	  ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
	  // Fills the INFORMATION_LATEST_SYNCH_VERSION_ACTION_REQUIRED message with the localized text
	  // for the cached status key; the status key itself serves as a resource key.
	  return MessageFormat.format(CMUIUtils.getDisplayString(rb, "INFORMATION_LATEST_SYNCH_VERSION_ACTION_REQUIRED"),
	                              CMUIUtils.getDisplayString(rb, m_mostRecentSynchStatus));
	}

		
	public static String getMostRecentSynchVersionStatus(Connection repConn, String guid) throws SQLException
	{
	  // Finds the highest synchronization version and its maximum impact report severity, then
	  // derives the status key from job history and version state through getSynchVersionStatus.
	  int mostRecentSynchVersion = getMostRecentSynchVersion(repConn, guid);
	  int maxImportReportSeverity = SynchImpactReport.getMaxImpactReportSeverity(guid, mostRecentSynchVersion, repConn);
	  // max() over no rows still returns one row holding NULL, which getInt reads as 0, so a
	  // synchronization with no versions returns null here. The -1 from a missing row ends here as
	  // well.
	  if (mostRecentSynchVersion <= 0)
	    return null;
	  else
	    return getSynchVersionStatus(guid, mostRecentSynchVersion, repConn, new Integer(maxImportReportSeverity));
	}
	
	/**
	 *  get the most recent synchronization version, cached after the first lookup
	 */
	public int getMostRecentSynchVersion()
	{
	  // Zero marks the cache as empty. A synchronization with no versions also yields 0, so for
	  // such a spec every call queries again. A SQL error is printed and reported as 0 without
	  // being cached.
	  if (m_mostRecentSynchVersion == 0) {
	    Connection repConn = null;
	    try {
	      repConn = CMDBUtils.getRepConnection(m_request, m_context);
	      m_mostRecentSynchVersion = getMostRecentSynchVersion(repConn, m_guid);
	    }
	    catch (SQLException se) {
	      se.printStackTrace();
	      return 0;
	    }
	    finally {
	      JDBCUtil.close(repConn);
	    }
	  }
	  
	  return m_mostRecentSynchVersion;
	}
	
	/**
	 * Returns the highest synch_version for the guid, which is bound as hex text and converted
	 * with hextoraw. An aggregate without GROUP BY always yields one row, so no versions gives 0
	 * rather than the -1 branch.
	 */
	public static int getMostRecentSynchVersion(Connection repConn, String guid) throws SQLException
	{
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  try {
	    stmt = repConn.prepareStatement("select max(synch_version) from mgmt_cm_synch_versions where synch_guid = hextoraw(?)");
	    stmt.setString(1, guid);
	    rs = stmt.executeQuery();
	    if (rs.next())
	      return rs.getInt(1);
	    else
	      return -1;
	  }
	  finally {
	    JDBCUtil.close(stmt, rs);
	  }
	}
	
	/**
	 * Joins the version row to job execution history through job_execution_id and returns
	 * {execution id, status bucket, status code} as strings. If nothing matches, all three are
	 * null; if several rows match, the last one read wins.
	 */
	public static String[] getSynchJobStatusCode(Connection repConn, String guid, int version) throws SQLException
	{
	    String jobExecId = null;
	    String statusBucket = null;
	    String statusCode = null;
		PreparedStatement stmt = null;
	    ResultSet rs = null;

		stmt = repConn.prepareStatement("select v.job_execution_id as job_execution_id, j.status_bucket as status_bucket, j.status_code as status_code from mgmt_cm_synch_versions v, mgmt$job_execution_history j where v.synch_guid = hextoraw(?) and v.synch_version = ? and v.job_execution_id = j.execution_id ");
		stmt.setString(1, guid);
		stmt.setInt(2, version);

		try {
		    rs = stmt.executeQuery();
		    while (rs.next()) {
		    	jobExecId = rs.getString("job_execution_id");
		    	statusBucket = rs.getString("status_bucket");
		    	statusCode = rs.getString("status_code");
		    }
		}
		finally {
		    JDBCUtil.close(rs);
		    JDBCUtil.close(stmt);
		}
	    return new String[] {jobExecId, statusBucket, statusCode};
	}
	
	
	/** 
	 * Initialize the instance of {@link SpecDef} 
	 * @param request request object
	 * @param context context object
	 */
	private void initialize(HttpServletRequest request, ServletContext context) throws SQLException {
		m_request = request;
		m_context = context;
		// Links built later start from the console servlet path, so it is read before
		// m_specDefDest is formed from it.
		m_console = EMServletUtil.getConsoleServletPath(m_context);
		m_specDefDest = m_console + "/database/changemgr/specDef";	
		m_locale = request.getLocale();		
		m_emUser = LoginUtil.getUserName(m_request);
		// On this path the spec type, scope spec guid, spec guid and name all come from request
		// parameters. specGuid may be absent, and populateGeneral then fills it for comparisons
		// and synchronizations.
		m_specType = CMUIUtils.getSpecType(m_request);
		/* scope spec guid */
		m_specGuid = CMUIUtils.getParameterValue(request, "specGuid");
		/* spec def guid */
		m_guid = CMUIUtils.getParameterValue(request, "guid");
		m_name = CMUIUtils.getParameterValue(request, "name");
		
		m_scopeSpecDisclosed = false;
		// Order matters. initFromSpecType formats the title with m_name, and initScopeSpec needs
		// m_specType and m_guid to pick and run its queries.
		initContextType();
		initTargetInfo();
		initFromSpecType();
		initScopeSpec();		
	}
	
	private void initialize(HttpServletRequest request, ServletContext context, 
			String guid, String version, String status, SpecType specType) throws SQLException {
		m_request = request;
		m_context = context;
		m_console = EMServletUtil.getConsoleServletPath(m_context);
		m_specDefDest = m_console + "/database/changemgr/specDef";	
		m_locale = request.getLocale();
		m_emUser = LoginUtil.getUserName(request);
		m_specType = specType;
		/* spec def guid */
		m_guid = guid;
		// An empty or non-numeric version leaves m_curJobVersion at -1. That skips the
		// creation-date lookup and the version link, and getCurJobVersion then shows the
		// UNAVAILABLE text.
		if (version != null && !version.equals("")) {
			try {
				m_curJobVersion = Integer.parseInt(version);
			}
			catch (NumberFormatException nfe) {
				/* not a number, keep the default */
			}
		}
		// The job counts as running only when the status parses to -2; unparsable text leaves it
		// not running. While it runs, no link to the version's object list is built.
		if (status != null && !status.equals("")) {
			try {
				m_isJobRunning = Integer.parseInt(status) == -2;
			}
			catch (NumberFormatException nfe) {
				
			}
		}		
		// initScopeSpecForJob reads m_name from the repository, so the title in initFromSpecType
		// can be formatted only afterwards.
		m_isJobInclude = true;
		initScopeSpecForJob();
		initFromSpecType();
	}
	
	private void initContextType() {
		m_container = CMUIUtils.getParameterValue(m_request, 
				"cmCtxType");
		// A missing or empty cmCtxType falls back to central. The value is passed into the object
		// list and synchronization links that the versions table builds.
		if (m_container == null || m_container.equals("")) {
			m_container = "central";
		}
	}
	
	/** 
	 * initialize the target information 
	 */
	private void initTargetInfo() {
		String[] info = CMUIUtils.getTargetInfo(m_request);
		// Both fields stay null unless CMUIUtils returns exactly two values, a name followed by a
		// type.
		if (info != null && info.length == 2) {
			m_target = info[0];
			m_targetType = info[1];
		}
	}
	
	/** 
	 * initialize with spec definition type 
	 */
	private void initFromSpecType() {
		ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
				m_locale);
		// Only the three known spec types choose a message key, and the title stays null for any
		// other type. The spec name fills the message's first placeholder.
		if (rb != null) {
			String fmt = null;
			if (SpecType.BASELINES.equals(m_specType)) {
				fmt = "BASELINE";
			}
			else if (SpecType.COMPARISONS.equals(m_specType)) {
				fmt = "COMPARISON";
			}
			else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
				fmt = "SYNCHRONIZATION";
			}
			if (fmt != null && !fmt.equals("")) {
				m_titleStr = MessageFormat.format(CMUIUtils.getDisplayString(rb, fmt), 
						m_name);
			}
		}
	}
	
	/** 
	 * initialize the scope specification with specified guid and 
	 * specification type. 
	 * Used for retrieving version history(capture job)
	 * only.
	 * @throws SQLException
	 */
	private void initScopeSpecForJob() throws SQLException {
		Connection repConn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String sql = null;
		// Each spec type reads its own table. The comparison and synchronization queries also join
		// the scope spec row; its flags are not read here but later, by populateScopeSpec.
		if (SpecType.BASELINES.equals(m_specType)) {
			sql = "select baseline_name as name, baseline_owner as owner, source_name as source, description as description, baseline_ss, source_id from mgmt_cm_baselines where baseline_guid = hextoraw(?)";
		}
		else if (SpecType.COMPARISONS.equals(m_specType)) {
			sql = "select c.comparison_owner as owner, c.comparison_name as name, c.comparison_ss as ss_guid, c.description as description, c.left_name as left_source, c.left_type as left_source_type, c.left_version as left_version, c.left_id as left_id, c.right_name as right_source, c.right_type as right_source_type, c.right_version as right_version, c.right_id as right_id, c.diff_classes_filter as diff_classes_filter, ss.flags as flags from mgmt_cm_comparisons c, mgmt_cm_scopespecs ss where comparison_guid = hextoraw(?) and c.comparison_ss = ss.ss_guid ";
		}
		else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
			sql = "select s.synch_owner as owner, s.synch_name as name, s.synch_ss as ss_guid, s.description as description, s.source_name as source_name, s.source_type as source_type, s.source_version as source_version, s.source_id as source_id, s.change_plan_id as change_plan_id, s.target_name as destination_name, s.target_id as destination_id, ss.flags as flags from mgmt_cm_synchronizations s, mgmt_cm_scopespecs ss where synch_guid = hextoraw(?) and s.synch_ss = ss.ss_guid ";
		}		
		try {
			repConn = CMDBUtils.getRepConnection(m_request, m_context);
			stmt = repConn.prepareStatement(sql);
			stmt.setString(1, m_guid);
			result = stmt.executeQuery();
			// Only the first matching row is read. If the guid matches nothing, the name, owner,
			// sources and scope spec guid stay null.
			if (result != null && result.next()) {			
				m_name = result.getString("name");
				m_owner = result.getString("owner");		
				if (SpecType.BASELINES.equals(m_specType)) {
					m_source = result.getString("source");			
					m_specGuid = result.getString("baseline_ss");
					m_sourceId = result.getString("source_id");
				}
				else if (SpecType.COMPARISONS.equals(m_specType)) {
					m_specGuid = result.getString("ss_guid");
					m_source1 = result.getString("left_source");
					m_source1Type= result.getString("left_source_type");
					m_source1Version = result.getString("left_version");
					m_id1 = result.getString("left_id");
					m_source2 = result.getString("right_source");
					m_source2Type = result.getString("right_source_type");
					m_source2Version = result.getString("right_version");	
					m_id2 = result.getString("right_id");
				}
				else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
					m_specGuid = result.getString("ss_guid");
					m_source1 = result.getString("source_name");
					m_source1Type= result.getString("source_type");
					m_source1Version = result.getString("source_version");
					m_id1 = result.getString("source_id");
					m_source2 = result.getString("destination_name");
					m_id2 = result.getString("destination_id");	
				}
				m_description = result.getString("description");	
			}
			/* clean resources */
			JDBCUtil.close(stmt, result);
			/* retrieve creation date of current job version */
			if (m_curJobVersion > 0) {
				// Runs only for a real version number. The column that holds the timestamp differs
				// per spec type, and the matching column name is chosen again below to read it.
				// The stored UTC time is formatted with the row's timezone region in the request
				// locale.
				String query = null;
				if (SpecType.BASELINES.equals(m_specType)) {
					query = "select capture_time, timezone_region from mgmt_cm_baseline_versions where baseline_guid = hextoraw(?) and baseline_version = ?";
				}
				else if (SpecType.COMPARISONS.equals(m_specType)) {
					query = "select comparison_time, timezone_region from mgmt_cm_comparison_versions where comparison_guid = hextoraw(?) and comparison_version = ?";
				}
				else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
					query = "select generation_time, timezone_region from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version = ?";
				}
				stmt = repConn.prepareStatement(query);
				stmt.setString(1, m_guid);
				stmt.setInt(2, m_curJobVersion);
				result = stmt.executeQuery();
				if (result.next()) {
					String columnName = null;
					if (SpecType.BASELINES.equals(m_specType)) {
						columnName = "capture_time";
					}
					else if (SpecType.COMPARISONS.equals(m_specType)) {
						columnName = "comparison_time";
					}
					else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
						columnName = "generation_time";
					}
					m_creationDate = CMUIUtils.getFormattedReposUTCWithTZ(result.getTimestamp(columnName), result.getString("timezone_region"), m_locale);
				}
			}
			/* clean resources */
			JDBCUtil.close(stmt, result);
			/* initialize current job version destination link && baseline target name */
			if (!m_isJobRunning && m_curJobVersion > 0) {
				m_target = m_source;
				m_targetType = CMDBUtils.findTargetTypeByGuid(m_sourceId, m_request, m_context);
				m_curJobVersionDest = CMLinkUtils.getCMObjectListURL(m_context, m_guid, String.valueOf(m_curJobVersion), m_specType, "instance", null, m_name, m_specGuid, m_target, m_targetType);
			}
			// Uses the scope spec guid read above, so it has to follow the main query.
			// populateScopeSpec opens its own repository connection, so two connections are held
			// while it runs.
			populateScopeSpec();			
		}
		catch (SQLException sqle) {
			throw sqle;
		}
		finally {
			JDBCUtil.close(repConn, stmt, result);
		}
	}
	
	/** 
	 * return true when there is no table or fewer than
	 * two versions, so there are no changes to view
	 */
	public boolean getViewVersionChangesDisabled() {
		// A missing table and a table with zero or one version are treated alike, because at least
		// two versions are needed to compare one with another.
		VersionsTableUI table = (VersionsTableUI) getVersionsTable();
		return ( table == null || ((VersionsTwoDS)table.getTwoDDataSource()).getRowCount() <= 1 );	
	}
	
	public String getShowIgnoredOption() { return m_showIgnoredOption; }
	
	private boolean getShowIgnored() { 
		return "INCLUDING_IGNORED".equals(m_showIgnoredOption); 
	}
	
	public void setShowIgnoredOption(String showIgnored) { m_showIgnoredOption = showIgnored; }
	
	/**
	 * Capture-first flags are shown only for the matching spec type. For any other type the yes/no
	 * strings below read No even when the bit is set.
	 */
	public boolean getShowLeftCaptureFirst() {
		return getComparisonType() && m_source1CaptureFirst;
	}
	
	public boolean getShowRightCaptureFirst() {
		return getComparisonType() && m_source2CaptureFirst;
	}
	
	public String getLeftCaptureFirstString() {
		return CMUIUtils.getYesNoString(m_locale, getShowLeftCaptureFirst());
	}
	
	public String getRightCaptureFirstString() {
		return CMUIUtils.getYesNoString(m_locale, getShowRightCaptureFirst());
	}
	
	public boolean getShowSourceCaptureFirst() {
		return getSynchronizationType() && m_source1CaptureFirst;
	}
	
	public String getSourceCaptureFirstString() {
		return CMUIUtils.getYesNoString(m_locale, getShowSourceCaptureFirst());
	}
	
	/**
	 * True for all three known spec types, so it is false only when the spec type is missing or
	 * unknown.
	 */
	public boolean getShowInitParamOption() {
		return getBaselineType() || getComparisonType() || getSynchronizationType();
	}
	
	/**
	 * Synchronizations do not show the grants option, although setGrants decodes its bit for them
	 * too.
	 */
	public boolean getShowGrantOption() {
		return getBaselineType() || getComparisonType();
	}
	
	/**
	 * A change plan as first source hides the drop-destination-only option.
	 */
	public boolean getShowDropDestinationOnlyObjects() {
	  return (getSynchronizationType() && !getSource1ChangePlan());
	}
	
	public boolean getBaselineType() {
		return SpecType.BASELINES.equals(m_specType);
	}
	
	public boolean getComparisonType() {
		return SpecType.COMPARISONS.equals(m_specType);
	}
	
	public boolean getSynchronizationType() {
		return SpecType.SYNCHRONIZATIONS.equals(m_specType);
	}
	
	public boolean getComparisonOrSynchronizationType() {
		return getComparisonType() || getSynchronizationType();
	}
	
	/** 
	 * initialize the scope specification 
	 * @throws SQLException
	 */
	private void initScopeSpec() throws SQLException {
		// populateGeneral runs first because, for comparisons and synchronizations, it may supply
		// the scope spec guid that populateScopeSpec queries by.
		populateGeneral();
		populateScopeSpec();
	}
	
	/** 
	 * initialize capture versions information 
	 * @throws SQLException
	 */
	private void initVersions() throws SQLException {
	  // Resets the cached latest version together with the table, so refreshVersionsTable also
	  // makes getMostRecentSynchVersion query again. The new VersionsTwoDS runs its query in its
	  // constructor, and the selection returns to the first row.
	  m_mostRecentSynchVersion = 0;
		m_versionsTable = new VersionsTableUI(new VersionsTwoDS());
		m_selectedIndex = 0;
		m_unblockedIndex = 0;
	}
	
	private void populateGeneral() throws SQLException {
		Connection repConn = null;
		PreparedStatement stmt = null;		
		ResultSet result = null;
		String sql = null;
		if (SpecType.BASELINES.equals(m_specType)) {
			// The outer joins keep the baseline row even when version 1 has no row, in which case
			// creation_date and timezone_region come back null. The creation date shown for a
			// baseline is the capture time of version 1.
			sql = "select baseline_owner as owner, source_name as source, capture_time as creation_date, timezone_region, b.description as description from mgmt_cm_baselines b, mgmt_cm_baseline_versions v where b.baseline_guid = v.baseline_guid(+) and b.baseline_guid = hextoraw(?) and v.baseline_version(+) = 1 ";				
		}		
		else if (SpecType.COMPARISONS.equals(m_specType)) {
			sql = "select c.comparison_owner as owner, c.comparison_name as name, c.comparison_ss as ss_guid, c.description as description, c.left_name as left_source, c.left_type as left_source_type, c.left_version as left_version, c.left_id as left_id, c.right_name as right_source, c.right_type as right_source_type, c.right_version as right_version, c.right_id as right_id, c.diff_classes_filter as diff_classes_filter, ss.flags as flags from mgmt_cm_comparisons c, mgmt_cm_scopespecs ss where comparison_guid = hextoraw(?) and c.comparison_ss = ss.ss_guid ";
		}
		else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
			sql = "select s.synch_owner as owner, s.synch_name as name, s.synch_ss as ss_guid, s.description as description, s.source_name as source_name, s.source_type as source_type, s.source_version as source_version, s.source_id as source_id, s.change_plan_id as change_plan_id, s.target_name as destination_name, s.target_id as destination_id, ss.flags as flags from mgmt_cm_synchronizations s, mgmt_cm_scopespecs ss where synch_guid = hextoraw(?) and s.synch_ss = ss.ss_guid ";
		}
		try {
			repConn = CMDBUtils.getRepConnection(m_request, m_context);
			stmt = repConn.prepareStatement(sql);
			stmt.setString(1, m_guid);
			result = stmt.executeQuery();
			if (result != null && result.next()) {				
				m_owner = result.getString("owner");
				if (SpecType.BASELINES.equals(m_specType)) {
					m_source = result.getString("source");
					m_creationDate = CMUIUtils.getFormattedReposUTCWithTZ(result.getTimestamp("creation_date"), result.getString("timezone_region"), m_locale);
				}				
				else if (SpecType.COMPARISONS.equals(m_specType)) {					
					// A scope spec guid passed in the request wins over the one stored with the
					// comparison; the same holds for synchronizations below.
					if (m_specGuid == null) {						
						m_specGuid = result.getString("ss_guid");
					}
					m_source1 = result.getString("left_source");
					m_source1Type = result.getString("left_source_type");
					m_source1Version = result.getString("left_version");
					m_id1 = result.getString("left_id");
					m_source2 = result.getString("right_source");
					m_source2Type = result.getString("right_source_type");
					m_source2Version = result.getString("right_version");
					m_id2 = result.getString("right_id");					
				}
				else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
					if (m_specGuid == null) {					
						m_specGuid = result.getString("ss_guid");
					}
					m_source1 = result.getString("source_name");
					m_source1Type= result.getString("source_type");
					m_source1Version = result.getString("source_version");
					m_id1 = result.getString("source_id");
					m_source2 = result.getString("destination_name");
					m_id2 = result.getString("destination_id");
				}
				// Owner and description are read for every spec type. m_name keeps the request
				// value because the name column is not read on this path.
				m_description = result.getString("description");	
			}
		}
		catch (SQLException sqle) {
			throw sqle;
		}
		finally {
			JDBCUtil.close(repConn, stmt, result);
		}
	}
	
	private void populateScopeSpec() throws SQLException {
		Connection repConn = null;
		PreparedStatement stmt = null;		
		ResultSet result = null;
		try {
			repConn = CMDBUtils.getRepConnection(m_request, m_context);
			// One scope spec row supplies both the object-type code and the option flags.
			stmt = repConn.prepareStatement("select object_types, flags from mgmt_cm_scopespecs where ss_guid = hextoraw(?) ");
			stmt.setString(1, m_specGuid);
			result = stmt.executeQuery();
			if (result.next()) {
				int otypes = result.getInt("object_types");
				int flags = result.getInt("flags");				
				// The setters all decode the same flags. setIncludeAllSchms has to precede
				// setSchemasOrSchemaObjs, which uses it to choose the ALL fallback text.
				setGrants(flags);
				setInitOra(flags);				
				setIncludeAllSchms(flags);
				setComparisonOptions(flags);
				setSynchOptions(flags);
				setCaptureFirstBeforeCompare(flags);
				setObjectTypes(otypes, flags);
				setSchemasOrSchemaObjs(flags, repConn);										
			}
			// Schema maps are read only for the two-sided spec types and are keyed by the spec
			// guid, not the scope spec guid.
			if (SpecType.COMPARISONS.equals(m_specType) || SpecType.SYNCHRONIZATIONS.equals(m_specType)) {										
				setSchemaMap(repConn);
			}		
		}
		catch (SQLException sqle) {
			throw sqle;
		}
		finally {			
			JDBCUtil.close(repConn, stmt, result);
		}	
	}
	
	private void setSchemaMap(Connection repConn) throws SQLException {
		PreparedStatement stmt = null;		
		ResultSet result = null;
		try {
			/*
			 *  schema map list.				 
			 */			
			stmt = repConn.prepareStatement("select left_schema, right_schema from mgmt_cm_schema_maps where owner_id = hextoraw(?)");
			stmt.setString(1, m_guid);
			result = stmt.executeQuery();			
			// The map is created once and then only added to, so repeated calls keep earlier
			// pairs, and a duplicate key keeps the last pair read.
			if (m_schemaMap == null) {
				m_schemaMap = new HashMap();
			}
			StringBuffer buf = null;
			String left = null, right = null;				
			while (result.next()) {							
				left = result.getString("left_schema");
				right = result.getString("right_schema");

				if (SpecType.COMPARISONS.equals(m_specType)) {					
					m_schemaMap.put(left, right);
				}		
				else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
					m_schemaMap.put(right, left);			
				}					
				/* create display string for comparison/synchronization type */
				if (left != null && right != null && !left.trim().equalsIgnoreCase(right.trim())) {
					if (buf == null) {
						buf = new StringBuffer();
					}			
					else {
						buf.append(", ");
					}		
					if (SpecType.COMPARISONS.equals(m_specType)) {					
						buf.append(result.getString("left_schema"))
						.append("<==>")
						.append(result.getString("right_schema"));
					}		
					else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
						buf.append(result.getString("right_schema"))
						.append("<==>")
						.append(result.getString("left_schema"));
					}					
				}							
			}							
			// If no pair was remapped, the string keeps its earlier value, normally null, and
			// getShowSchemaMap then hides the map.
			if (buf != null) {
				m_schemaMapDisplayString = buf.toString();
			}						
		}
		catch (SQLException sqle) {
			throw sqle;
		}
		finally {			
			JDBCUtil.close(stmt, result);
		}
	}
	
	/** 
	 * set grants option 
	 * @param flags option mask of the scope spec
	 */
	private void setGrants(int flags) {
		// Bit 0 of the mask. Flags 5 (binary 101) give 1, so grants show as Yes.
		m_grantInt = (flags >> 0) & 1;	
		m_grantsDisplay = CMUIUtils.getYesNoString(m_locale, m_grantInt == 1);
	}
	
	/** 
	 * set init.ora option 
	 * @param flags option mask of the scope spec
	 */
	private void setInitOra(int flags) {
		// Keeps the masked value, not a 0/1 bit, so it is either 0 or 1024 (0x400), which
		// getInitOraOption compares against. Flags 0x403 give 1024 and Yes.
		m_initOraInt = flags & 0x400;
		m_initOraDisplay = CMUIUtils.getYesNoString(m_locale, getInitOraOption());
	}
	
	private boolean getInitOraOption() {
		return m_initOraInt == 1024;
	}
	
	/** 
	 * set capture schema option - all schemas but 
	 * @param flags option mask of the scope spec
	 */
	private void setIncludeAllSchms(int flags) {
		// Bit 1 of the mask. Flags 6 (binary 110) shifted right once give 3, and 3 & 1 is 1, so
		// the listed schemas are the ones to exclude.
		m_allSchmsInt = (flags >> 1) & 1;		
	}
	
	private void setCaptureFirstBeforeCompare(int flags) {
		// 0x100 belongs to the left or source side and 0x200 to the right side; flags 0x300 set
		// both.
		m_source1CaptureFirst = (flags & 0x100) > 0;
		m_source2CaptureFirst = (flags & 0x200) > 0;
	}
	
	private void setComparisonOptions(int flags) {
		m_ignorePhysical = SpecListDescriptors.getIgnorePhysicalAttributes(flags);
		m_ignoreTbsp = SpecListDescriptors.getIgnoreTablespace(flags);
		// The two constraint options exclude each other. When matching by name, m_reportNameDiff
		// keeps its earlier value, normally false.
		if (SpecListDescriptors.getMatchConstraintsByName(flags)) {
			m_matchCons = "BY_NAME";
		}
		else {
			m_reportNameDiff = SpecListDescriptors.getReportConstraintNameDiffs(flags);			
		}
		m_logicalSQL = SpecListDescriptors.getLogicalSQLCompare(flags);
		m_compareStats = SpecListDescriptors.getCompareStats(flags);
		m_ignoreTblColNum = SpecListDescriptors.getIgnoreTblColNum(flags);
		m_ignoreAllPartitioning = SpecListDescriptors.getIgnoreAllPartitioning(flags);
		m_ignorePartition = SpecListDescriptors.getIgnorePartition(flags);
	}
	
	private void setSynchOptions(int flags) {
		m_dropDestinationOnlyObjects = SpecListDescriptors.getDestinationOnlyObjects(flags);
		m_copyData = SpecListDescriptors.getCopyData(flags);
	}
	
	private boolean isIncludeAllSchemasBut() {
		return m_allSchmsInt == 1;
	}
	
	/** 
	 * set the object type array & type string  
	 * @param typeCode object types code of the scope spec
	 * @param flags option mask of the scope spec 
	 */
	private void setObjectTypes(int typeCode, int flags) {	
 		m_typeIds = SpecListDescriptors.getTypeIdsFromCode(typeCode);		
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);		
		ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
		m_typeDisplay = CMUIUtils.getCSVString(m_typeIds, rb, cmrb, flags);		
	}
	
	/** 
	 * set the schemas array & schemas string, the prefix patterns and
	 * the count of schema objects
	 */
	private void setSchemasOrSchemaObjs(int flags, Connection repConn) 
		throws SQLException {
		PreparedStatement stmt = null;		
		ResultSet result = null;
		try {
			/*
			 *  schema list.				 
			 */
			stmt = repConn.prepareStatement("select name from mgmt_cm_scopespec_names where ss_guid = hextoraw(?) and match_types = -2 ");
			stmt.setString(1, m_specGuid);
			result = stmt.executeQuery();
			String schema = null;
			Vector temp  = new Vector();			
			while (result.next()) {				
				schema = result.getString("name");
				temp.add(schema);	
			}					
			// Closed here because stmt and result are reused for the count query below.
			JDBCUtil.close(stmt, result);			
			if (temp.size() > 0) {
				m_schemas = new String[temp.size()];
				temp.copyInto(m_schemas);			
				m_schemaDisplay = CMUIUtils.getCSVString(m_schemas, false, null);
			}		
			// When no schema is listed and the all-but bit is set, the display falls back to the
			// localized ALL text, which getSchemaPrompt recognizes and answers with the include
			// prompt.
			if (m_schemaDisplay == null && isIncludeAllSchemasBut()) {
				ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
				m_schemaDisplay = CMUIUtils.getDisplayString(rb, "ALL");
			}
			Vector vect = CMCommandHandler.getScopeNamePatterns(repConn, m_specGuid);
			// Patterns are kept only when at least one exists; otherwise m_prefixPatternString
			// stays null and getShowPrefixPattern is false.
			if (vect.size() > 0) {
				String[] prefixes = new String[vect.size()];
				vect.copyInto(prefixes);
				m_prefixPatternString = CMUIUtils.getDelimitedPrefixes(prefixes);
			}		
			stmt = repConn.prepareStatement("select count(*) from mgmt_cm_scopespec_names where ss_guid = hextoraw(?) and match_types >= 0");
			stmt.setString(1, m_specGuid);
			result = stmt.executeQuery();
			// count(*) always returns one row, so a scope spec with no object rows stores 0 and
			// getShowSchemaObjCount hides the count.
			if (result.next()) {
				m_schemaObjectCount = result.getInt(1);
			}
		}
		catch (SQLException sqle) {
			throw sqle;
		}
		finally {			
			// repConn belongs to the caller, populateScopeSpec, and stays open. setSchemaMap
			// runs later on that same connection.
			JDBCUtil.close(stmt, result);
		}
	}
	
	/** 
	 * verify whether constructor's input parameters are valid , 
	 * if not, throw 'IllegalArgumentException'
	 * @param request
	 * @param context
	 * @throws IllegalArgumentException
	 */
	private void assertInitParams(HttpServletRequest request, 
			ServletContext context) throws IllegalArgumentException {
		if (request == null || context == null) {
			throw new IllegalArgumentException("~~ Invaild input parameters.");
		}
	}
	
	
	public String getGuid() {
		return m_guid;
	}
	
	public String getSpecGuid() {
		return m_specGuid;
	}
	
	/** 
	 * update the request object for the instance of {@link SpecDef}
	 * @param request new request object
	 */
	public void updateRequest(HttpServletRequest request) {
		m_request = request;
	}
	
	/** 
	 * update the context object for the instance of {@link SpecDef}
	 * @param context new context object
	 */
	public void updateContext(ServletContext context) {
		m_context = context;
	}

	/** 
	 * get the column index of the specified column id 
	 * @param id column id
	 * @return -1 if the input is null or empty, or the index is not found <br>
	 * 			the index(zero based) if the id is found
	 */
	public int getColumnIdx(String id) {
		// An empty id is answered with -1 before the table is touched, and so is a missing table
		// on the job-version path.
		if (id == null || id.equals("")) {
			return -1;
		}
		return (m_versionsTable == null) ? -1 : m_versionsTable.getColumnIdx(id);				
	}
	
	
	/** 
	 * get the version shown at the specified table row 
	 * @param rowIndex row index
	 * @return the version, or -1 if there is no table or no valid version
	 */
	public int getVersionAtTableRow(int rowIndex) {
		// The -1 for a missing table matches the -1 that VersionsTwoDS gives for an unparsable
		// VERSION cell.
		return (m_versionsTable == null) ? -1 : m_versionsTable.getVersionAtTableRow(rowIndex);
	}
		
	/** 
	 * refresh capture versions information 
	 * @throws SQLException
	 */
	public void refreshVersionsTable() throws SQLException {	
		// Rebuilds the table from the repository, which also drops the current sort and selection
		// back to their defaults.
		initVersions();
	}
		
	public boolean getReportNameDiff() {
		// Answers from the constraint matching mode, not from m_reportNameDiff: it is true
		// whenever constraints are matched by definition.
		return "BY_DEFINITION".equals(m_matchCons);
	} 
	
	public boolean getShowType() {
		return m_typeDisplay != null && !m_typeDisplay.trim().equals("");
	}
	
	public boolean getShowSchema() {
		return m_schemaDisplay != null && !m_schemaDisplay.trim().equals("");
	}
		
	public boolean getShowPrefixPattern() {
		// Prefix patterns are shown only alongside a schema list.
		return getShowSchema() && m_prefixPatternString != null;
	}
	
	public String getPrefixPatternString() {
		return m_prefixPatternString;
	}
	
	public String getSchemaPrompt() {
		ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
		// Picks SCHEMAS_TO_EXCLUDE only when the all-but bit is set and real schema names are
		// listed. If the display is the ALL fallback or the bit is clear, the include prompt is
		// used. For example, all-but with SYS,SYSTEM listed gives the exclude prompt.
		return CMUIUtils.getDisplayString(rb, isIncludeAllSchemasBut() 
				&& !CMUIUtils.getDisplayString(rb, "ALL").equals(m_schemaDisplay) ? 
						"SCHEMAS_TO_EXCLUDE" : "SCHEMAS_TO_INCLUDE");
	}
	
	public boolean getShowSchemaObjCount() {
		// A change-plan source hides the count, and a count of zero is not shown either.
		return (!getSource1ChangePlan()) && m_schemaObjectCount > 0;
	}
	
	public String getSchemaObjCount() {
		return String.valueOf(m_schemaObjectCount);
	}

	/************************************************************************
	 * 	            Implementations of @link SpecDefInterface				*
	 * **********************************************************************
	 */
	public SpecType getSpecType() {
		return m_specType;
	}
	
	public String getContextType() {
		return m_container;
	}
	
	public Locale getLocale() {
		return m_locale;
	}
	
	public HttpServletRequest getRequestObject() {
		return m_request;
	}
	
	public ServletContext getContextObject() {
		return m_context;
	}
	
	public String getOwner() {
		return m_owner;
	}
	
	public String getName() {
		return m_name;
	}
	
	public String getSource() {
		return m_source;
	}
	
	public String getCreationDate() {
		// A missing or empty date shows the localized UNAVAILABLE text instead.
		if (m_creationDate == null || m_creationDate.equals("")) {
			return CMUIUtils.getDisplayString(ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale),
					"UNAVAILABLE");			
		}
		return m_creationDate;				
	}
	
	public void discloseScopeSpec(boolean disclose) {
		m_scopeSpecDisclosed = disclose;
	}
	
	public boolean getScopeSpecDisclosed() {
		return m_scopeSpecDisclosed;
	}
	
	public String getDescription() {
		return m_description;
	}
	
	public String getSchema() {
		return m_schemaDisplay;
	}
	
	public String getType() {
		return m_typeDisplay;
	}
	
	public String getGrants() {	
		return m_grantsDisplay;
	}
	
	public String getInitOra() {
		return m_initOraDisplay;
	}
	
	public TableUIDataSource getVersionsTable() {
		return m_versionsTable;
	}
	
	public int getUnblockedIndex() {
		return m_unblockedIndex;
	}
	
	public int getSelectedIndex() {
		return m_selectedIndex;
	}
	
	public void setSelectedIndex(int index) {
		// Negative indexes clamp to 0. The unblocked index adds the first visible row, so row 3 on
		// a page that starts at row 10 gives 13. This needs the versions table that the
		// request-based constructor builds.
		m_selectedIndex = (index >= 0) ? index : 0;
		m_unblockedIndex = m_selectedIndex + m_versionsTable.getIndexOfFirstVisibleRow();
	}
	
	public String getSpecDefDestination() {
		return m_specDefDest;
	}
	
	public String getBrowserTitle() {
		return CMUIUtils.getBrowserTitle(m_request, getTitleString());
	}

	public String getTitleString() {
		return m_titleStr;
	}
	
	public String getSchemaMapDisplayString() {
		return m_schemaMapDisplayString;
	}
	
	public boolean getShowSchemaMap() {
		// Shown only for the two-sided spec types, and only when setSchemaMap found at least one
		// remapped pair.
		return (SpecType.COMPARISONS.equals(m_specType) ||	SpecType.SYNCHRONIZATIONS.equals(m_specType)) 
			&& (m_schemaMapDisplayString != null && !m_schemaMapDisplayString.equals(""));
	}
	
	public String getSource1() {
		return m_source1;
	}
	
	public String getSource1Display() {
		// Databases and change plans carry no version to show, so their bare name is returned. A
		// relative version is parsed to an int and rendered through the request. Any failure there
		// falls back to joining the name with the raw version text.
		if (getSource1Database() || getSource1ChangePlan()) {
			return m_source1;
		}
		try {
			if (CMUIUtils.isRelativeVersion(m_source1Version)) {
				int version = Integer.parseInt(m_source1Version);
				return CMUIUtils.getNameWithVersion(m_source1, version, m_request);
			}
		}
		catch (Throwable t) {
			
		}		
		return CMUIUtils.getNameWithVersion(m_source1, m_source1Version);
	}
	
  public String getSource1TypeDisplay()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
    // Returns null when the first source type is none of database, baseline or change plan.
    if (getSource1Database())
      return CMUIUtils.getDisplayString(rb, "DATABASE_TYPE");
    else if (getSource1Baseline())
      return CMUIUtils.getDisplayString(rb, "BASELINE_NFMT");
    else if (getSource1ChangePlan())
      return CMUIUtils.getDisplayString(rb, "CHANGE_PLAN_NFMT");
    else
      return null;
  }

  public String getSource2TypeDisplay()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
    // Synchronization destinations read as databases; any other second side that is not a database
    // is labelled a baseline.
    return getSource2Database() ? CMUIUtils.getDisplayString(rb, "DATABASE_TYPE") :
                                  CMUIUtils.getDisplayString(rb, "BASELINE_NFMT");
  }
	
	public boolean getSource1Baseline() {
		return CMUIUtils.isSourceTypeBaseline(m_source1Type);
	}
	
	public boolean getSource1Database() {
		return CMUIUtils.isSourceTypeDatabase(m_source1Type);
	}
	
	public boolean getSource1ChangePlan() {
		return CMUIUtils.isSourceTypeChangePlan(m_source1Type);
	}
	
	public String getSource1Version() {
		return m_source1Version;
	}
	
	public String getId1() {
		return m_id1;
	}
	
	public String getSource2() {
		return m_source2;
	}
	
	public String getSource2Display() {
		// Synchronization destinations count as databases, so their name is returned without a
		// version.
		if (getSource2Database()) {
			return m_source2;
		}
		try {
			if (CMUIUtils.isRelativeVersion(m_source2Version)) {
				int version = Integer.parseInt(m_source2Version);
				return CMUIUtils.getNameWithVersion(m_source2, version, m_request);
			}
		}
		catch (Throwable t) {
			
		}
		return CMUIUtils.getNameWithVersion(m_source2, m_source2Version);
	}
	
	public boolean getSource2Baseline() {
		return CMUIUtils.isSourceTypeBaseline(m_source2Type);
	}
	
	public boolean getSource2Database() {
		// m_source2Type is not loaded for synchronizations, so for them the spec type alone
		// decides.
		return getSynchronizationType() || CMUIUtils.isSourceTypeDatabase(m_source2Type);
	}
	
	public String getSource2Version() {
		return m_source2Version;
	}
	
	public String getId2() {
		return m_id2;
	}
	
	public String getIgnorePhysicalString() {
		return CMUIUtils.getYesNoString(m_locale, m_ignorePhysical);
	}
	
	public String getIgnoreTblColNumString() {
		return CMUIUtils.getYesNoString(m_locale, m_ignoreTblColNum);
	}
	
	public String getIgnoreAllPartitioningString() {
		return CMUIUtils.getYesNoString(m_locale, m_ignoreAllPartitioning);
	}
	
	public String getIgnorePartitionString() {
		return CMUIUtils.getYesNoString(m_locale, m_ignorePartition);
	}
	
	public String getIgnoreTbspString() {
		return CMUIUtils.getYesNoString(m_locale, m_ignoreTbsp);
	}
	
	public String getMatchConsString() {
		ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
		// m_matchCons is itself the resource key, either BY_DEFINITION or BY_NAME.
		return CMUIUtils.getDisplayString(rb, m_matchCons);
	}
	
	public String getReportNameDiffString() {
		return CMUIUtils.getYesNoString(m_locale, m_reportNameDiff);
	}
	
	public String getLogicalSQLString() {
		return CMUIUtils.getYesNoString(m_locale, m_logicalSQL);
	}
	
	public String getCompareStatsString() {
		return CMUIUtils.getYesNoString(m_locale, m_compareStats);
	}
	
  public String getDropDestinationOnlyDisplay()
  {
    return CMUIUtils.getYesNoString(m_locale, m_dropDestinationOnlyObjects);
  }
  
  public String getCopyDataDisplay()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
    return CMUIUtils.getDisplayString(rb, m_copyData ? "COPY_DATA" : "PRESERVE_DATA");
  }
  
	public boolean getJobInclude() {
		return m_isJobInclude;
	}
	
	public void setJobInclude(boolean jobInclude) {
		m_isJobInclude = jobInclude;
	}
	
	/** 
	 * get current job version 
	 */
	public String getCurJobVersion() {
		// Versions of 0 or below, the -1 default included, show as UNAVAILABLE.
		if (m_curJobVersion <= 0) {
			return CMUIUtils.getDisplayString(ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale),
					"UNAVAILABLE");
		}
		return String.valueOf(m_curJobVersion);
	}
	
	/** 
	 * get current job version's link on "Overview" page 
	 */
	public String getCurJobVersionDest() {		
		return m_curJobVersionDest;
	}
	
	public String getVersionStyle() {
		// Without a version link, the version is rendered in the plain data style.
		if (m_curJobVersionDest == null || m_curJobVersionDest.equals("")) {
			return "OraDataText";                      
		}
		return "OraFieldText";
	}
	
	/** 
	 * whether render current job version with link or not 
	 */
	public boolean getRenderVersionLink() {
		// The link is rendered only when the job-version flag is set and initScopeSpecForJob built
		// a destination.
		return m_isJobInclude && m_curJobVersionDest != null && !m_curJobVersionDest.equals("");
	}

	public static String getSynchVersionStatus(String synchGuid, int version, Connection repConn,
			Integer maxImpactReportSeverity) throws SQLException {
		// Combines four inputs into one status key: the job step name, the status bucket and code
		// from job history, the version state, and the given severity. Bucket and code arrive as
		// strings and become Integers, staying null when no history row joined.
		String synchStep = JobHandler.instance().getSynchStepName(repConn, synchGuid, version);
		String[] statusCodes = getSynchJobStatusCode(repConn, synchGuid, version);
		String statusBucket = statusCodes[1];
		String statusCode = statusCodes[2];
		Integer versionState = getSynchVersionState(repConn, synchGuid, version);
		return getSynchVersionStatus(statusBucket != null ? new Integer(statusBucket) : null,
				statusCode != null ? new Integer(statusCode) : null, synchStep, versionState, maxImpactReportSeverity);
	}

	
	class VersionsTableUI extends SimpleTableUIDataSource {		
		
		/**
		 * Alignments use the same spec type and init.ora flag as the column ids of VersionsTwoDS,
		 * so their indexes line up. The field reads the outer instance's state when the table is
		 * created.
		 */
		private int[] m_columnAligns = SpecListDescriptors.getVersionColAlgnsFor(m_specType, getInitOraOption()); 
				
		public VersionsTableUI(TwoDDataSource dataSrc) {
			super(dataSrc);			
			// Starts on the first page of rows; setSelectedIndex adds this offset to get the
			// unblocked index.
			setIndexOfFirstVisibleRow(0);						
 		}
		
		public int getColumnAlignment(int columnIndex) {
			return m_columnAligns[columnIndex];
		}
		
		public String getUrlAt(int rowIndex, int columnIndex, int itemIndex) {
			// Synchronization cells can hold several items, so the item index is passed on; the
			// other spec types ignore it.
			if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
				return getUrlAtForSynchronization(rowIndex, columnIndex, itemIndex);
			}	
			return getUrlAt(rowIndex, columnIndex);
		}
		
		public String getUrlAt(int rowIndex, int columnIndex) {			
			if (SpecType.BASELINES.equals(m_specType)) {
				return getUrlAtForBaseline(rowIndex, columnIndex);
			}
			else if (SpecType.COMPARISONS.equals(m_specType)) {
				return getUrlAtForComparison(rowIndex, columnIndex);
			}	
			else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
				return getUrlAtForSynchronization(rowIndex, columnIndex, 0);
			}		
			// An unknown spec type gives no link.
			return null;
		}		
				
		public String getUrlAtForBaseline(int rowIndex, int columnIndex) {
			VersionsTwoDS data = (VersionsTwoDS) twoDDataSource;
			String[] columnIds = null;
			String execId = null;
			String ddlstatus = null;
			// Execution id and DDL status come from hidden columns of the same row, as trimmed
			// text from getDataAt.
			if (data != null) {
				columnIds = data.getColumnIds();
				execId = (String) data.getDataAt(rowIndex, getColumnIdx("EXECUTION_ID"));
				ddlstatus = (String)data.getDataAt(rowIndex, getColumnIdx("DDL_STATUS")); 
			}
			// JOB_STATUS links to the job execution page even while the job runs. The DDL link
			// keeps the current request's target, type, specType and cmCtxType parameters.
			if (columnIds != null && columnIds.length > columnIndex) {
				if ("JOB_STATUS".equals(columnIds[columnIndex])) {
					return CMLinkUtils.getCMJobExecStatusURL(m_context, execId);
				}
				else if ("DDL".equals(columnIds[columnIndex])) {
				  // link only when the DDL has been generated
					if (String.valueOf(-5).equals(ddlstatus))
					  return ParamUtil.appendParams(CMLinkUtils.getShowVersionDDLURL(m_context, m_specGuid, m_guid, m_name, String.valueOf(getVersionAtTableRow(rowIndex))),
							  "target,type,specType,cmCtxType",
							  m_request);
					else
					  return null;
				}
			}			
			// Every other cell links to the version's object list, unless the version's job is
			// running or its status code cannot be read.
			if (isVersionJobRunning(rowIndex)) {				
				return null;
			}
			return ParamUtil.appendParams( 
				CMLinkUtils.getCMObjectListURL(m_context, m_guid, String.valueOf(getVersionAtTableRow(rowIndex)), m_specType, m_container, null), 
				"name,specGuid,target,type", m_request);
			
		}
		
		public String getUrlAtForComparison(int r, int c) { 
			VersionsTwoDS data = (VersionsTwoDS) twoDDataSource;
			String[] columnIds = null;
			String execId = null;
			if (data != null) {
				columnIds = data.getColumnIds();
				execId = (String) data.getDataAt(r, getColumnIdx("EXECUTION_ID"));
			}	      
			if (columnIds != null && columnIds.length > c) {	
				String showOption = null;
				int code = -1;
				// Only the VERSION column gets a filtered object list, with show option 5 and the
				// filterResults event. Other columns fall through to JOB_STATUS or the plain
				// object list.
				if ("VERSION".equals(columnIds[c])) {
					code = 5;
				}
				if (code != -1) {
					showOption = String.valueOf(code);
				}
				if (showOption != null) {
					return (isVersionJobRunning(r)) ? null : ParamUtil.appendParams(
							CMLinkUtils.getCMObjectListURL(m_context, m_guid, String.valueOf(getVersionAtTableRow(r)), m_specType, m_container, null,  
							null, null, null, null, showOption, "filterResults"), 
							"name,specGuid,target,type", m_request);
				}
				else if ("JOB_STATUS".equals(columnIds[c])) {
					return CMLinkUtils.getCMJobExecStatusURL(m_context, execId);
				}
			}
			return (isVersionJobRunning(r)) ? null : ParamUtil.appendParams(
					CMLinkUtils.getCMObjectListURL(m_context, m_guid, String.valueOf(getVersionAtTableRow(r)), m_specType, 
							m_container, null), 
					"name,specGuid,target,type", m_request);
		}	
		
		public String getUrlAtForSynchronization(int r, int c, int t) {
			VersionsTwoDS data = (VersionsTwoDS) twoDDataSource;
			String[] columnIds = null;
			String execId = null;
			if (data != null) {
				columnIds = data.getColumnIds();
				execId = (String) data.getDataAt(r, getColumnIdx("EXECUTION_ID"));
			}
			if (columnIds != null && columnIds.length > c) {	
				String showOption = null;
				int code = -1;
			   	// Synchronization VERSION cells always link here, because no running-job check is
			   	// made on this path.
			   	if ("VERSION".equals(columnIds[c])) {
		    	    code = 5;				
			    	showOption = String.valueOf(code);				
		    	   	return ParamUtil.appendParams(
		    	   			CMLinkUtils.getCMObjectListURL(
		    	   					m_context, m_guid, String.valueOf(getVersionAtTableRow(r)), m_specType, m_container, null,  
		    	   								null, null, null, null, showOption, "filterResults"), 
							"name,specGuid,target,type", m_request);
			   	}
			   	else if ("STATUS".equals(columnIds[c])) {
			   		// Decisions use the raw status key from getRealDataAt, not the localized text
			   		// that getDataAt returns. COMPARISON_SUCCEEDED opens the object list, errors
			   		// or warnings open the impact report, and any other status opens the job
			   		// execution page.
			   		String displayStatus = (String)data.getRealDataAt(r, getColumnIdx("STATUS"));
			   		int version = getVersionAtTableRow(r);
			   		if ("COMPARISON_SUCCEEDED".equals(displayStatus)) {
			    		return ParamUtil.appendParams(
			    				CMLinkUtils.getCMObjectListURL(
			    						m_context, m_guid, String.valueOf(version), m_specType, m_container, null), 		    				
								"name,specGuid,target,type", m_request);
			    	}
			    	else if ("GENERATED_WITH_ERRORS".equals(displayStatus) || 
			    			 "GENERATED_WITH_WARNINGS".equals(displayStatus)) {	
			    	    return CMLinkUtils.getSynchImpactReportURL(m_context, m_guid, version, m_name, null, null, null, null);
			    	}
			    	else {    				    		
			    		return CMLinkUtils.getCMJobExecStatusURL(m_context, execId);	    		
			    	}			
			   	}
			    else if ("PENDING_ACTION".equals(columnIds[c])) {
			   		// Each action opens its own flow with a cancel link back to this spec
			   		// definition page, carrying target, type, specType and cmCtxType from the
			   		// request. Regeneration after a failed generation starts from the object list;
			   		// otherwise it starts from the impact report. An unknown action falls through
			   		// to the object list link below.
			   		String pendingAction = data.getSynchPendingActionAt(r, c, t);
			   		int version = getVersionAtTableRow(r);
			   		if ("GENERATE_SCRIPT".equals(pendingAction)) {			   			
		    	   		String cancelURL =ParamUtil.appendParams(
		    	   				CMLinkUtils.getSpecDefURL(m_context, m_specGuid, m_guid, m_name),    	   				
								"target,type,specType,cmCtxType", m_request);
			    	    return CMLinkUtils.getSynchContinueToGenerateURL(m_context, m_guid, version, m_name, m_specGuid, m_container, cancelURL);
			    	}
			    	else if ("EXECUTE_SCRIPT".equals(pendingAction)) {
			   			String cancelURL =ParamUtil.appendParams(
			   					CMLinkUtils.getSpecDefURL(m_context, m_specGuid, m_guid, m_name),	   					
								"target,type,specType,cmCtxType", m_request);
			    	    return CMLinkUtils.getSynchContinueToExecuteImpactReportURL(m_context, m_guid, version, m_container, cancelURL);
			    	}
			    	else if ("RETRY_EXECUTE".equals(pendingAction)) {
			    		String cancelURL =ParamUtil.appendParams(
				    			CMLinkUtils.getSpecDefURL(m_context, m_specGuid, m_guid, m_name),	   				
								"target,type,specType,cmCtxType", m_request);
			    		String ctx = CMUIUtils.getParameterValue(m_request, "cmCtxType");
			    		return CMLinkUtils.getSynchStepURL(m_context, m_guid, version, ctx, "RETRY_EXECUTE", cancelURL, null);
			    	}
			    	else if ("REGENERATE_SCRIPT".equals(pendingAction) 
				    	  || "REGENERATE_EXECUTE_SCRIPT".equals(pendingAction)) {
			    		String cancelURL =ParamUtil.appendParams(
				    			CMLinkUtils.getSpecDefURL(m_context, m_specGuid, m_guid, m_name),	    				
								"target,type,specType,cmCtxType", m_request);
			    		CMUIUtils.getParameterValue(m_request, "cmCtxType");
			    		String displayStatus = (String)data.getRealDataAt(r, getColumnIdx("STATUS"));
			    		if ("GENERATION_FAILED".equals(displayStatus)) {
			    			return CMLinkUtils.getSynchContinueToRegenerateObjectListURL(m_context,
				    				m_guid, version, m_name, m_specGuid, m_container, pendingAction, 
				    				String.valueOf(5), null, null, null, cancelURL, "initContinueRegeneration");
			    		}
			    		else {
			    			return CMLinkUtils.getSynchContinueToRegenerateImpactReportURL(m_context, m_guid, version, m_name, 
				    				m_specGuid, m_container, pendingAction, cancelURL);
			    		}
			    	}
			   }
			}						
			// Default for other columns and unmatched actions: the version's object list, with no
			// running-job check.
			return ParamUtil.appendParams(
					CMLinkUtils.getCMObjectListURL(m_context, m_guid, String.valueOf(getVersionAtTableRow(r)), m_specType, m_container, null), 
					"name,specGuid,target,type", m_request);
		}
		
 		private boolean isVersionJobRunning(int rowIndex) {
			VersionsTwoDS data = (VersionsTwoDS) twoDDataSource;
			// Reads the hidden STATUS_CODE column, where a code of -2 counts as running. A missing
			// column or an unparsable code lands in the catch below.
			if (data != null) {
				try {
					String statusCode = (String) data.getDataAt(rowIndex, getColumnIdx("STATUS_CODE"));
	 				return Integer.parseInt(statusCode) == -2;
				}
				catch (Exception e) {
					return true; // set 'true' to prevent user from clicking on it
				}
			}
			return true; // set 'true' to prevent user from clicking on it
		}
		
		/**
		 * Delegates to the data source so that links and hidden-column lookups share one id order.
		 */
		public int getColumnIdx(String id) {			
			return ((VersionsTwoDS) getTwoDDataSource()).getColumnIdx(id);			
		}
		
		public int getVersionAtTableRow(int rowIndex) {
			return ((VersionsTwoDS) getTwoDDataSource()).getVersionAtTableRow(rowIndex);
		}
		
		/**
		 * The column id doubles as the form value name; indexes outside the ids give null.
		 */
		public String getFormValueName(int columnIndex) {
			String[] columnIds = ((VersionsTwoDS) twoDDataSource).getColumnIds();
			if (columnIds != null && columnIndex >= 0 && 
				columnIndex < columnIds.length) {
				return columnIds[columnIndex];
			}
			return null;
		}
		
		public boolean isColumnHidden(int columnIndex) {
			String[] columnIds = ((VersionsTwoDS) twoDDataSource).getColumnIds();
			// These columns hold values the links and status logic need but the page does not
			// show: status code, DDL status, timezone region, total and version status.
			return (columnIds != null && ("STATUS_CODE".equals(columnIds[columnIndex]) || 
				"DDL_STATUS".equals(columnIds[columnIndex]) ||
				"TIMEZONE_REGION".equals(columnIds[columnIndex]) ||
				"TOTAL".equals(columnIds[columnIndex]) ||
				"VERSION_STATUS".equals(columnIds[columnIndex])));
		}
		
		public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
			return ((VersionsTwoDS) twoDDataSource).getDataAt(rowIndex, columnIndex, itemIndex);
		}
		
		public String getImageAt(int rowIndex, int columnIndex, int itemIndex) {
			VersionsTwoDS twoDDS = (VersionsTwoDS) twoDDataSource;			
			// Status cells get an icon chosen from the raw status key. A pending-action cell shows
			// the take-action icon when item 1 resolves to an action, which by
			// getSynchPendingActionIDAt is the first action in the list.
			if (columnIndex == twoDDS.getColumnIdx("STATUS")) {
				String displayStatus = (String)twoDDS.getRealDataAt(rowIndex, getColumnIdx("STATUS"));
				return getSynchVersionStatusImage(displayStatus);
			}
			else if (columnIndex == twoDDS.getColumnIdx("PENDING_ACTION")) {
				/* get pending action id, not text */
				String pendingAction = twoDDS.getSynchPendingActionAt(rowIndex, columnIndex, 1);
				if (pendingAction != null) {
					return "/em/sdk/images/takeaction_enabled.gif";
				}
				return null;
			}
			return super.getImageAt(rowIndex, columnIndex, itemIndex);
		}
		
		public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) {
			return ((VersionsTwoDS) twoDDataSource).getShortDescAt(rowIndex, columnIndex, itemIndex);
		}
		
		public int getItemCount(int columnIndex) {
			VersionsTwoDS twoDDS = (VersionsTwoDS) twoDDataSource;
			
			// Status and pending-action cells split into the item counts listed for
			// synchronizations. When a column id is absent, getColumnIdx gives -1, which no real
			// column index matches, so other columns use the superclass count.
			if (columnIndex == twoDDS.getColumnIdx("STATUS")) {				
				return SpecListDescriptors.S_COL_STATUS_ITEM_TYPES_SYNCHRONIZATIONS.length;
			}
			else if (columnIndex == twoDDS.getColumnIdx("PENDING_ACTION")) {				
				return SpecListDescriptors.S_COL_PENDING_ACTION_ITEM_TYPES_SYNCHRONIZATIONS.length;
			}
			return super.getItemCount(columnIndex);
		}
		
		public int getItemSpacing(int columnIndex) {
			return 5;
		}

		public int getItemType(int columnIndex, int itemIndex) {
			VersionsTwoDS twoDDS = (VersionsTwoDS) twoDDataSource;
			
			if (columnIndex == twoDDS.getColumnIdx("STATUS")) {
				return SpecListDescriptors.S_COL_STATUS_ITEM_TYPES_SYNCHRONIZATIONS[itemIndex];	
			}
			else if (columnIndex == twoDDS.getColumnIdx("PENDING_ACTION")) {
				return SpecListDescriptors.S_COL_PENDING_ACTION_ITEM_TYPES_SYNCHRONIZATIONS[itemIndex];	
			}
			return super.getItemType(columnIndex, itemIndex);
		}
	}
	
	/************************************************************************
	 * 	        				Table Data Source						*
	 * **********************************************************************
	 */	
	class VersionsTwoDS extends AbstractTwoDDataSource {
		
		/**
		 * Rows of Object[] built by populate. Each array's positions must follow m_columnIds,
		 * because cells are fetched by the index getColumnIdx finds for an id. The field
		 * initializers below read m_specType and the init.ora flag of the outer instance, so both
		 * must be set before construction.
		 */
		private List m_rows;
		
		/** 
		 * list of column IDs of the table  
		 */		
		private String[] m_columnIds = SpecListDescriptors.getVersionColIdsFor(m_specType, 
				getInitOraOption());
		
		/** 
		 * column type array, possible values of each column are Number, Date, String, etc. 
		 */
		private int[] m_columnTypes = SpecListDescriptors.getVersionColTypesFor(m_specType, getInitOraOption());
		
		/** 
		 * NLS column names 
		 */
		private String[] m_columnNames;
		
		/** 
		 * sorting status of each column of the table
		 */
		private int[] m_sortingStatus;
	
		/** 
		 * index of the currently sorted column   
		 */
		private int m_sortedColumnIndex = -1;
		
		/** 
		 * sort ascending 
		 */
		private boolean m_sortedColumnAscending;
		
		/** 
		 * column comparators, used by Collections.sort() method
		 */ 
		private ColumnComparator[] m_columnComparator;
	
		public VersionsTwoDS() throws SQLException {
			super();
			// Column names, comparators and the default sort state are set up before populate
			// fills the rows.
			initializeEmptyTable();
			populate();
		}		
		
		private void initializeEmptyTable() {
			ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
					m_locale);
			/* set column names to table model and table header */
			m_columnNames = new String[m_columnIds.length];			
			// Column headers are the localized texts of the column ids.
			for (int i=0; i<m_columnIds.length; i++) {
				m_columnNames[i] = CMUIUtils.getDisplayString(rb, m_columnIds[i]);			
			}
			/* initialize comparators first */
			initColumnComparators();			
			/* set sorting status (arrows if needed to be displayed) */			
			m_sortingStatus = new int[m_columnIds.length];
			// 1 is the unsorted status, and setSortState uses 2 for ascending and 3 for
			// descending. The default state set below marks column 0 descending, matching the
			// queries' newest-first order.
			for (int i=0; i<m_columnIds.length; i++) {
				m_sortingStatus[i] = 1;
			}						
			/* set default column sort order */
			setSortState(0, false); /* first column, descending */   	
		}
		
		/** 
		 * create the comparator of each column according to the spec type  
		 */
		private void initColumnComparators() {
			m_columnComparator = new ColumnComparator[m_columnIds.length];
			// Each column gets one comparator chosen by its id; baselines compare VERSION and
			// OBJECTS numerically and CREATION_DATE as a date.
			if (SpecType.BASELINES.equals(m_specType)) {
				for (int i=0; i<m_columnIds.length; i++) {
					if ("OBJECTS".equals(m_columnIds[i]) 
						|| "VERSION".equals(m_columnIds[i])) {
						m_columnComparator[i] = new NumericComparator(i);
					}				
					else if ("CREATION_DATE".equals(m_columnIds[i])) {
						m_columnComparator[i] = new DateComparator(i);
					}
					else {
						m_columnComparator[i] = new StringComparator(i);
					}
				}
			}
			else if (SpecType.COMPARISONS.equals(m_specType)) {				
				for (int i=0; i<m_columnIds.length; i++) {
					/* all columns but job status and creation date are numeric compare */
					if ("JOB_STATUS".equals(m_columnIds[i]) 
						|| "CREATION_DATE".equals(m_columnIds[i])) {
						m_columnComparator[i] = new StringComparator(i);
					}
					else {
						m_columnComparator[i] = new NumericComparator(i);
					}							
				}								
			}
			else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
				// Synchronizations sort only VERSION numerically and CREATION_DATE by date; status
				// and pending-action columns compare as strings.
				for (int i=0; i<m_columnIds.length; i++) {
					if ("VERSION".equals(m_columnIds[i])) {
						m_columnComparator[i] = new NumericComparator(i);
					}
					else if ("CREATION_DATE".equals(m_columnIds[i])) {
						m_columnComparator[i] = new DateComparator(i);
					}
					else {
						m_columnComparator[i] = new StringComparator(i);
					}							
				}				
			}		
		}
		
		/** 
		 * create table contents 
		 * @throws SQLException
		 */
		private void populate() throws SQLException {						
			String sql = null;
			// Each query returns versions newest first. The baseline query counts the objects
			// whose first_version to last_version span covers each version and outer-joins job
			// history, so versions without objects or jobs still appear.
			if (SpecType.BASELINES.equals(m_specType)) {
				// Also get the status code in order to disable the link if job is running
				sql = "select v.baseline_version as version, v.capture_time as creation_time, v.timezone_region as timezone_region, count(o.object_name) as version_object_count, job.job_name as job_name, job.status as status, job.execution_id as execution_id, v.ddl_status, v.version_status from mgmt_cm_baseline_objects o, (select  baseline_version, capture_time, timezone_region, job_execution_id, ddl_status, version_status from mgmt_cm_baseline_versions where baseline_guid = hextoraw(?) ) v, (select j.job_name as job_name, s.status_bucket as status, s.execution_id as execution_id from mgmt$jobs j, mgmt$job_execution_history s where j.job_id = s.job_id ) job where o.baseline_guid (+) = hextoraw(?) and o.first_version (+) <= (v.baseline_version) and o.last_version  (+) >= (v.baseline_version) and job.execution_id(+) = v.job_execution_id group by v.baseline_version, v.capture_time, v.timezone_region, v.version_status, job.job_name, job.status, job.execution_id, v.ddl_status order by v.baseline_version desc ";
			}
			else if (SpecType.COMPARISONS.equals(m_specType)) {
				// Also get the status code in order to disable the link if job is running
				sql = "select v.comparison_version as version, v.comparison_time as creation_time, v.timezone_region as timezone_region, o.state as state, count(o.object_name) as cnt, job.job_name as job_name, job.status as status, job.execution_id as execution_id, v.version_status, init_param.init_cnt as init_cnt from mgmt_cm_comparison_objects o, mgmt_cm_comparisons c, (select v.comparison_guid, v.comparison_version, count(i.param_name) as init_cnt from mgmt_cm_comparison_init_prms i, mgmt_cm_comparison_versions v where i.comparison_guid (+) = v.comparison_guid and v.comparison_guid = hextoraw(?) and i.first_version (+) <= v.comparison_version and i.last_version (+)  >= v.comparison_version and i.state (+) = 4 group by v.comparison_guid, v.comparison_version) init_param, (select  comparison_guid, comparison_version, comparison_time, timezone_region, job_execution_id, version_status from mgmt_cm_comparison_versions where comparison_guid = hextoraw(?) ) v, (select distinct j.job_name as job_name, s.status_bucket as status, s.execution_id as execution_id from mgmt$jobs j, mgmt$job_execution_history s where j.job_id = s.job_id ) job where o.comparison_guid (+) = hextoraw(?) and o.first_version (+)  <= (v.comparison_version) and o.last_version  (+) >= (v.comparison_version) and o.ignored       (+) <= (?) and v.comparison_guid = c.comparison_guid and job.execution_id(+) = v.job_execution_id and init_param.comparison_guid (+) = v.comparison_guid and init_param.comparison_version (+) = v.comparison_version  and (bitand(o.diff_classes, c.diff_classes_filter) != 0 or o.diff_classes is null  or o.state <> 4 or o.state is null) group by v.comparison_version, v.comparison_time, v.timezone_region, v.version_status, o.state, job.job_name, job.status, job.execution_id, init_cnt order by v.comparison_version desc ";
			}
			else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
				// The outer join to job history keeps a version that has no execution row, with
				// null job columns that getInt later reads as 0.
				sql = "select distinct v.synch_version as version, v.generation_time as creation_time, v.timezone_region as timezone_region, job.status_bucket as status, job.status_code as status_code, job.execution_id as execution_id, v.version_status as version_status, v.processing_mode as processing_mode, v.max_ir_severity as max_ir_severity from (select  synch_version, generation_time, timezone_region, job_execution_id, version_status, processing_mode, max_ir_severity from mgmt_cm_synch_versions where synch_guid = hextoraw(?) ) v, mgmt$job_execution_history job where job.execution_id(+) = v.job_execution_id order by v.synch_version desc ";
			}			
			Connection repConn = null;
			PreparedStatement stmt = null;		
			ResultSet result = null;
			m_rows = new ArrayList();
			ResourceBundle cmBundle = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
					m_locale);
			try {				
				repConn = CMDBUtils.getRepConnection(m_request, m_context);
				stmt = repConn.prepareStatement(sql);				
				// Every query binds the spec guid first. Baselines bind it twice, and comparisons
				// three times plus the ignored threshold.
				stmt.setString(1, m_guid);
				if (SpecType.BASELINES.equals(m_specType)) {
					stmt.setString(2, m_guid);
				}
				else if (SpecType.COMPARISONS.equals(m_specType)) {
					stmt.setString(2, m_guid);
					stmt.setString(3, m_guid);
					/* whether to count ignored objects */
					stmt.setInt(4, getShowIgnored() ? 1 : 0);
				}
				result = stmt.executeQuery();				
				if (SpecType.BASELINES.equals(m_specType)) {	
					int statusCode = 0;
					String jobStatus, ddlAvailable;
					int ddlstatus = 0; 
					boolean ddlok, ddlrunning;
					boolean versionOK;
					// For each row: a localized job status from the status bucket, a DDL label
					// from ddl_status (-5 GENERATED, -2 BEING_GENERATED, anything else
					// NOT_GENERATED), and an object count shown only when version_status is OK.
					while (result.next()) {					
						statusCode = result.getInt("status");
						jobStatus = SchedulableEntity.getNLSStatus(m_request, statusCode);
						// DDL status
						ddlstatus = result.getInt("ddl_status");
						ddlok = -5 == ddlstatus;
						ddlrunning = -2 == ddlstatus;
						ddlAvailable="NOT_GENERATED";
						if (ddlok) ddlAvailable = "GENERATED";
						else if (ddlrunning) ddlAvailable ="BEING_GENERATED";
						ddlAvailable = CMUIUtils.getDisplayString(cmBundle,ddlAvailable);
						versionOK = "OK".equals(result.getString("version_status"));
						// The creation time stays a Timestamp so getRealDataAt can format it with
						// the row's timezone. Status code and DDL status are kept as text for
						// isVersionJobRunning and the DDL link.
						m_rows.add(
							new Object[] { 
								result.getString("version"),
								versionOK ? String.valueOf(result.getInt("version_object_count")) : "",  
								result.getTimestamp("creation_time"), 
								jobStatus, 
								ddlAvailable,
								result.getString("timezone_region"),  
								result.getString("execution_id"),					
								String.valueOf(statusCode),
								String.valueOf(ddlstatus)}); 					
					}					
				}
				else if (SpecType.COMPARISONS.equals(m_specType)) {
					// The comparison query returns one row per version and object state, newest
					// first, so counts are gathered until the version number changes. For example,
					// rows (3, state 3, 10), (3, state 4, 2), (2, state 1, 5) emit version 3 with
					// same 10, diff 2, left 0, right 0 and total 12 when the version-2 row
					// arrives.
					int prevVersion = -1, currentVersion = -1, state = -1;
					int left = 0, right = 0, same = 0, diff = 0, initdiff = 0;
					Timestamp creationTime = null;
					String timezoneInfo = null, jobStatus = "";
					String executionId = null;
					int statusCode = -999;
					boolean versionOK = false;
					while (result.next()) {
						currentVersion = result.getInt("version");
						// prevVersion starts at -1, so the first row only records its values. The
						// counts are reset after each emitted row.
						if (currentVersion != prevVersion && prevVersion > 0) {
							/* new row, add last result to the table */
							if (getInitOraOption()) {
								// With init.ora on, an extra init-parameter count sits after
								// right. Every count, and the total, is blank unless
								// version_status is OK.
								m_rows.add(
									new Object[] {
										String.valueOf(prevVersion),
										versionOK ? String.valueOf(same) : "",
										versionOK ? String.valueOf(diff) : "",
										versionOK ? String.valueOf(left) : "",
										versionOK ? String.valueOf(right) : "",
										versionOK ? String.valueOf(initdiff) : "",
										creationTime, 
										jobStatus,
										versionOK ? String.valueOf(left+right+same+diff) : "",	
										timezoneInfo,
										executionId, 
										String.valueOf(statusCode)}); 
							}
							else {
								m_rows.add(
									new Object[] { 
										String.valueOf(prevVersion), 
										versionOK ? String.valueOf(same) : "",
										versionOK ? String.valueOf(diff) : "",
										versionOK ? String.valueOf(left) : "",
										versionOK ? String.valueOf(right) : "",
										creationTime, 
										jobStatus,
										versionOK ? String.valueOf(left+right+same+diff) : "",	
										timezoneInfo,
										executionId, 
										String.valueOf(statusCode)});
							}
							/* reset the counts for the next version */
							left = right = same = diff = initdiff = 0;							
						}
						state = result.getInt("state");
						creationTime = result.getTimestamp("creation_time");
						timezoneInfo = result.getString("timezone_region");
						executionId = result.getString("execution_id");
						statusCode = result.getInt("status");
						jobStatus = SchedulableEntity.getNLSStatus(m_request, statusCode);
						versionOK = "OK".equals(result.getString("version_status"));
						if (getInitOraOption()) {
							initdiff = result.getInt("init_cnt");
						}						
						// State 1 fills left, 2 right, 3 same and 4 diff. A row with a null state
						// reads as 0 and fills none of them.
						if (state == 1) {
							left = result.getInt("cnt");
						}						
						else if (state == 2) {
							right = result.getInt("cnt");
						}
						else if (state == 3) {
							same = result.getInt("cnt");
						}
						else if (state == 4) {
							diff = result.getInt("cnt");
						}
						prevVersion = currentVersion;						
					}											
					// The last version gathered never sees a following row, so it is emitted here;
					// an empty result adds nothing.
					if (prevVersion > 0) {
						/* add last result to the table model */
						if (getInitOraOption()) {
							m_rows.add(
								new Object[] { 
									String.valueOf(prevVersion),
									versionOK ? String.valueOf(same) : "",
									versionOK ? String.valueOf(diff) : "",
									versionOK ? String.valueOf(left) : "",
									versionOK ? String.valueOf(right) : "",
									versionOK ? String.valueOf(initdiff) : "",
									creationTime, 
									jobStatus,
									versionOK ? String.valueOf(left+right+same+diff) : "",
									timezoneInfo,
									executionId, 
									String.valueOf(statusCode)}); 
						}
						else {
							m_rows.add(
								new Object[] { 
									String.valueOf(prevVersion), 
									versionOK ? String.valueOf(same) : "",
									versionOK ? String.valueOf(diff) : "",
									versionOK ? String.valueOf(left) : "",
									versionOK ? String.valueOf(right) : "",
									creationTime, 
									jobStatus,
									versionOK ? String.valueOf(left+right+same+diff) : "",
									timezoneInfo,
									executionId, 
									String.valueOf(statusCode)}); 
						}
					}
				}
				else if (SpecType.SYNCHRONIZATIONS.equals(m_specType)) {					
					while (result.next()) {
						/* get the raw status bucket */
						Integer statusBucket = new Integer(result.getInt("status"));
						Integer statusCode = new Integer(result.getInt("status_code"));
						int version = result.getInt("version");
						String timezoneInfo = result.getString("timezone_region");
						String executionId = result.getString("execution_id");
						int processingMode = result.getInt("processing_mode");
						Integer maxImpactReportSeverity = new Integer(result.getInt("max_ir_severity"));
						// Step name and version state are looked up on the same connection for
						// each row, which adds two queries per version.
						String jobStepName = JobHandler.instance().getSynchStepName(repConn, m_guid, version);
						Integer versionState = getSynchVersionState(repConn, m_guid, version);						

						// Rows come newest first, so only the first row counts as the most recent
						// version, the only one that can get pending actions.
						boolean isMostRecentVersion = result.isFirst();
						// The STATUS column stores the collapsed display key, so
						// GENERATED_WITH_CONTINUABLE_ERRORS becomes GENERATED_WITH_ERRORS. Pending
						// actions are computed from the uncollapsed status.
						String jobStatus = getSynchVersionDisplayStatus(statusBucket, statusCode, 
								versionState, jobStepName, new Integer(processingMode), isMostRecentVersion, maxImpactReportSeverity);	
						
						List pendingActions = getSynchPendingActions(statusBucket, statusCode, 
								versionState, jobStepName, new Integer(processingMode), isMostRecentVersion, maxImpactReportSeverity);
						/* pending actions are kept as a CSV string of action ids */
						m_rows.add(
								new Object[] { 
										String.valueOf(version),  
										result.getTimestamp("creation_time"),
										jobStatus,
										CMUIUtils.getCSVString((String[])pendingActions.toArray(new String[0]), false, null),								
										timezoneInfo,
										executionId, 
										String.valueOf(statusBucket) }
									); 			
					}
				}
			}
			catch (SQLException sqle) {
				throw sqle;
			}
			finally {				
				JDBCUtil.close(repConn, stmt, result);
			}
		}
		
		
		
		public int getColumnType(int columnIndex) {
			return m_columnTypes[columnIndex];
		}
				
		public String[] getColumnNames() {
			return m_columnNames;
		}
		
		public String[] getColumnIds() {
			return m_columnIds;
		}
		
		public int getColumnIdx(String id) {
			// Linear search over the ids; a null, empty or unknown id gives -1.
			if (id != null && !id.equals("") && m_columnIds != null) {
				for (int i=0; i<m_columnIds.length; i++) {					
					if (m_columnIds[i].equals(id)) {
						return i;
					}
				}
				return -1;
			}
			return -1;
		}

		
		/** 
		 * get short description for cell at specified index, only for the status and pending action columns 
		 */
		public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) {
			// Status cells are described by their localized status. For pending actions only item
			// 0 gets the ACTION_REQUIRED text.
			if (columnIndex == getColumnIdx("STATUS")) {
				String displayStatus = (String)getRealDataAt(rowIndex, getColumnIdx("STATUS"));
				return getSynchVersionStatusShortDesc(displayStatus, 
						m_request.getLocale());
			}
			else if (columnIndex == getColumnIdx("PENDING_ACTION") 
					&& itemIndex == 0) {
				ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
						m_request.getLocale());
				return CMUIUtils.getDisplayString(rb, "ACTION_REQUIRED");				   		
			}
			return null;
		}
		
		public int getVersionAtTableRow(int rowIndex) {
			int version = -1;
			try {
				// A null or non-numeric VERSION cell makes parseInt throw NumberFormatException,
				// which gives -1.
				version = Integer.parseInt((String) getDataAt(rowIndex, getColumnIdx("VERSION")));
			}
			catch (NumberFormatException nfe) {
				version = -1;
			}
			return version;
		}
		
		/** 
		 * get number of columns 
		 */
		public int getColumnCount() {
			// Follows the localized names array, which has one entry per column id.
			return m_columnNames.length;
		}

		/** 
		 * get sorting status of specified column 
		 */
		public int getColumnSortingStatus(int columnIndex) {
			return m_sortingStatus[columnIndex];
		}
	
		public void sort(int columnIndex, boolean ascending) {															
			// Re-sorting the current column in the other direction just reverses the rows, which
			// relies on the rows already being in that column's order. The same column and
			// direction does nothing.
			if (columnIndex == m_sortedColumnIndex) {
				if (m_sortedColumnAscending == ascending) {
					return; // already done !
				}
				Collections.reverse(m_rows);			
			}
			else {
				// Collections.sort is stable, so rows that are equal in this column keep their
				// previous relative order.
				m_columnComparator[columnIndex].setAscending(ascending);
				Collections.sort(m_rows, m_columnComparator[columnIndex]);
			}			
			setSortState(columnIndex, ascending);
		}
	
		/**
		 * set the sort state of the table
		 * @param columnIndex index of currently sorted column
		 * @param ascending whether the column is sorted in ascending order or not		 
		 */
		public void setSortState(int columnIndex, boolean ascending) {
			m_sortedColumnIndex = columnIndex;
			m_sortedColumnAscending = ascending;
			/* clear sorting arrows on all columns */
			int n = m_sortingStatus.length;
			for (int i=0; i<n; i++) {				
				m_sortingStatus[i] = 1;
			}
			/* make the sorted column display arrows, correctly according to its sorted
			 * order ascending or descending*/
			m_sortingStatus[columnIndex] =  
				ascending ? 2 : 3;
		}		
		
		public int getRowCount() {
			return ((m_rows == null) ? 0 : m_rows.size());
		}
		
		private String getSynchPendingActionAt(int rowIndex, int columnIndex, int itemIndex) {
			// Works on the raw CSV of action ids, not the localized text, and only for a
			// synchronization PENDING_ACTION cell; getSynchPendingActionIDAt maps the item index.
			Object data = getRealDataAt(rowIndex, columnIndex);
			String id = m_columnIds[columnIndex];
			if (data != null && SpecType.SYNCHRONIZATIONS.equals(m_specType) && 
					"PENDING_ACTION".equals(id)) {
				List pendingActions = CMUIUtils.splitCSVString((String)data);			
				return SpecDef.getSynchPendingActionIDAt(itemIndex, pendingActions);
			}
			return null;	
		}
		
		public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
			Object data = getRealDataAt(rowIndex, columnIndex);
			String id = m_columnIds[columnIndex];
			ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
					m_request.getLocale());
			// Pending-action cells answer per item, so OR separators and action ids come back
			// localized. Every other cell ignores the item index.
			if (data != null && SpecType.SYNCHRONIZATIONS.equals(m_specType) && 
					"PENDING_ACTION".equals(id)) {						
					String pendingAction = getSynchPendingActionAt(rowIndex, columnIndex, itemIndex);
					if (pendingAction != null) {
						return CMUIUtils.getDisplayString(rb, pendingAction);
					}				
					return null;
			}
			else {				
				return getDataAt(rowIndex, columnIndex);
			}
		}
		
		public Object getDataAt(int rowIndex, int columnIndex) {
			Object data = getRealDataAt(rowIndex, columnIndex);			
			String id = m_columnIds[columnIndex];		
			ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
					m_request.getLocale());
			/* convert code to text message with NLS property */
			if (data != null && SpecType.SYNCHRONIZATIONS.equals(m_specType)) {
				// Only synchronization STATUS and PENDING_ACTION cells hold keys that need
				// localizing.
				if (("STATUS".equals(id)) || ("PENDING_ACTION".equals(id))) {
					data = CMUIUtils.getDisplayString(rb, (String)data);								
				}						
			} 	
			return data;				
		}
		
		public Object getRealDataAt(int rowIndex, int columnIndex) { 
			Object data = null;
			// java.sql.Timestamp is a Date, so creation times are formatted here with the row's
			// TIMEZONE_REGION in the request locale. Other values are trimmed text, and a null
			// cell gives null.
			if ((data = CMUIUtils.getSafeDataAt(m_rows, rowIndex, columnIndex)) == null) {
				return null;
			}
			else if (data instanceof Date) {				
				String tzRegion = (String)getDataAt(rowIndex, getColumnIdx("TIMEZONE_REGION"));
				return CMUIUtils.getFormattedReposUTCWithTZ((Date)data, tzRegion, m_request.getLocale());
			}			
			else if (data instanceof Link) {
				return ((Link)data).getText().trim();
			}
			else {
				return data.toString().trim(); 
			}
		}
	}
	
	public static String getSynchPendingActionIDAt(int itemIndex, List pendingActions) {		
		// Maps cell item indexes onto a list of action ids, with OR separators at even indexes
		// above 0. For [EXECUTE_SCRIPT, REGENERATE_SCRIPT], items 0 and 1 both give
		// EXECUTE_SCRIPT, item 2 gives OR, item 3 REGENERATE_SCRIPT and item 4 null. An OR is
		// returned only when an action follows it, so a single action gets no separator.
		if (itemIndex > 0 && itemIndex % 2 == 0 && 
			pendingActions.size() > ((itemIndex + 1) / 2)) {	
			return "OR";
		}
		else if (pendingActions.size() > itemIndex/2) {
			return (String)pendingActions.get(itemIndex/2);	
		}
		return null;
	}
	
	/** 
	 * get the pending actions that user can take, note that, the returned values have to appear orderly, 
	 * and does not contain any duplicate elements - this requirement is essential for delimited text 
	 * display in job history table
	 * 
	 * ATTENTION!!!!
	 *  if you intend to change returned value or the order of that, make sure to apply the changes 
	 *  to VersionsTwoDS#getSynchPendingActionAt
	 *  and {@link #getSynchPendingActionIDAt} as well, or you'll get wrong results !
	 *  
	 * @param statusBucket
	 * @param statusCode
	 * @param versionState
	 * @param jobStepName
	 * @param processingMode
	 * @param isMostRecentVersion whether it's the most recent pending version
	 * @param maxImpactReportSeverity
	 */
	public static List getSynchPendingActions(Integer statusBucket, Integer statusCode, 
			Integer versionState, String jobStepName, Integer processingMode, 
			boolean isMostRecentVersion, Integer maxImpactReportSeverity) {
		// Uses the uncollapsed status, so GENERATED_WITH_CONTINUABLE_ERRORS still differs from
		// plain errors when actions are chosen.
		String versionStatus = getSynchVersionStatus(statusBucket, statusCode, 
				jobStepName, versionState, maxImpactReportSeverity);
		return getSynchPendingActions(versionStatus, processingMode, isMostRecentVersion);
	}
	
	/** 
	 * get the pending actions that user can take, note that, the returned values have to appear orderly, 
	 * and does not contain any duplicate elements - this requirement is essential for delimited text 
	 * display in job history table
	 * 
	 * ATTENTION!!!!
	 *  if you intend to change returned value or the order of that, make sure to apply the changes 
	 *  to VersionsTwoDS#getSynchPendingActionAt
	 *  and {@link #getSynchPendingActionIDAt} as well, or you'll get wrong results !	  
	 *   
	 * @param versionStatus
	 * @param processingMode
	 * @param isMostRecentVersion
	 */
	public static List getSynchPendingActions(String versionStatus, 
			Integer processingMode, boolean isMostRecentVersion) {
		List pendingActions = new ArrayList(2);		
		// Only the most recent version with a known processing mode gets actions. Mode 1 adds
		// GENERATE_SCRIPT after a successful comparison, and EXECUTE_SCRIPT plus REGENERATE_SCRIPT
		// after a generation with success or warnings. The checks below apply in any mode; outside
		// mode 1, regenerating becomes REGENERATE_EXECUTE_SCRIPT. For example, mode 2 with
		// GENERATION_SUCCEEDED gets no actions.
		if (isMostRecentVersion && processingMode != null) {
			if (processingMode.intValue() == 1) {
				if ("COMPARISON_SUCCEEDED".equals(versionStatus)) {
					pendingActions.add("GENERATE_SCRIPT");
				}			
				else if ("GENERATION_SUCCEEDED".equals(versionStatus) || 
						 "GENERATED_WITH_WARNINGS".equals(versionStatus)) {									
					pendingActions.add("EXECUTE_SCRIPT");
					pendingActions.add("REGENERATE_SCRIPT");
				}						
			}
			
			if ("GENERATED_WITH_CONTINUABLE_ERRORS".equals(versionStatus)){
				pendingActions.add("EXECUTE_SCRIPT");
				if (processingMode.intValue() == 1) {
					pendingActions.add("REGENERATE_SCRIPT");
				}
				else {
					pendingActions.add("REGENERATE_EXECUTE_SCRIPT");
				}
			}
			else if ("GENERATED_WITH_ERRORS".equals(versionStatus) || 
					 "GENERATION_FAILED".equals(versionStatus)) {
				if (processingMode.intValue() == 1) {
					pendingActions.add("REGENERATE_SCRIPT");
				}
				else {
					pendingActions.add("REGENERATE_EXECUTE_SCRIPT");
				}			   		
			}
			else if ("EXECUTION_FAILED".equals(versionStatus)) {
				pendingActions.add("RETRY_EXECUTE");
			}		
		}	 
		return pendingActions;
	}
	
	public static String getSynchVersionStatusImage(String displayStatus) {
		String retVal = null;
		// Maps a raw status key to an in-progress, complete, warning, critical, on-hold, scheduled
		// or cancelled icon. Unknown keys, STATUS_UNKNOWN and null give null.
		if ("COMPARING_SOURCE_AND_DESTINATION".equals(displayStatus) 
			|| "GENERATING_SCRIPT".equals(displayStatus) || 
			"EXECUTING_SCRIPT".equals(displayStatus)) {
			retVal = "/em/images/database/synch/inprogressind_status.gif";
		}
		else if ("COMPARISON_SUCCEEDED".equals(displayStatus) 
				|| "GENERATION_SUCCEEDED".equals(displayStatus) 
				|| "EXECUTION_SUCCEEDED".equals(displayStatus)) {
			retVal = "/em/images/database/synch/completeind_status.gif";
		}
		else if ("GENERATED_WITH_WARNINGS".equals(displayStatus)) {
		  	retVal = "/em/images/warningind_status.gif";
		}
		else if ("COMPARISON_FAILED".equals(displayStatus) 
				|| "GENERATION_FAILED".equals(displayStatus) 
				|| "GENERATED_WITH_ERRORS".equals(displayStatus) 
				|| "EXECUTION_FAILED".equals(displayStatus)) {
			retVal = "/em/images/criticalind_status.gif";
		}
		else if ("COMPARISON_SUSPENDED".equals(displayStatus) 
			|| "GENERATION_SUSPENDED".equals(displayStatus) 
			|| "EXECUTION_SUSPENDED".equals(displayStatus)) {
			retVal = "/em/images/database/synch/onholdind_status.gif";
		}
		else if ("COMPARISON_SCHEDULED".equals(displayStatus) 
			|| "GENERATION_SCHEDULED".equals(displayStatus) 
			|| "EXECUTION_SCHEDULED".equals(displayStatus)) {
			retVal = "/em/images/database/synch/submittedicon_status.gif";
		}
		/* abandoned versions */
		else if ("VERSION_ABANDONED".equals(displayStatus)){
			retVal = "/em/images/database/synch/cancelind_status.gif";
		}
		return retVal;
	}
	
	public static String getSynchVersionStatusShortDesc(String displayStatus, Locale locale) {
		ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), locale);
		// A null status has no description; otherwise the status key is looked up as a resource
		// key.
		if (displayStatus == null ) {
			return null;
		}
		return CMUIUtils.getDisplayString(rb, displayStatus);				
	}
	
	public static String getSynchVersionDisplayStatus(Integer statusBucket, Integer statusCode, Integer versionState,
			String jobStepName, Integer processingMode, boolean isMostRecentVersion, Integer maxImpactReportSeverity) {
		String versionStatus = getSynchVersionStatus(statusBucket,
				statusCode, jobStepName, versionState, maxImpactReportSeverity);
		return getSynchVersionDisplayStatus(versionStatus, processingMode, isMostRecentVersion);
	}
	
	public static String getSynchVersionDisplayStatus(String versionStatus, Integer processingMode,
    		boolean isMostRecentVersion) {
		/* abandoned versions are simply displayed as "VERSION_ABANDONED" */
		if ("COMPARISON_SUCCEEDED_VERSION_ABANDONED".equals(versionStatus) ||
				"GENERATION_SUCCEEDED_VERSION_ABANDONED".equals(versionStatus)) {
			versionStatus = "VERSION_ABANDONED";
		}
		
		if ("GENERATED_WITH_FATAL_ERRORS".equals(versionStatus) || 
				"GENERATED_WITH_CONTINUABLE_ERRORS".equals(versionStatus)) {
			versionStatus = "GENERATED_WITH_ERRORS";
		}
		
		return versionStatus;
	}
		
	public static String getSynchVersionStatus(Integer statusBucket, Integer statusCode, String stepName, 
			Integer versionState, Integer maxImpactReportSeverity) {	
		// Job history decides only when the bucket is known and non-zero and a step name exists. A
		// bucket that matches no case, or a step that matches nothing in its case, breaks out and
		// returns null without consulting the version state.
		if (statusBucket != null && statusBucket.intValue() != 0 && 
				stepName != null) {
			switch (statusBucket.intValue()) {
				// Bucket -5 with a comparison step gives COMPARISON_SUCCEEDED, or the abandoned
				// form when the version state is 10. A generation step gives GENERATION_SUCCEEDED,
				// or GENERATED_WITH_WARNINGS when the severity maps to WARNING_SEV, or the
				// abandoned form at state 11. PutSynchScript still reads as executing.
				case -5:
					if (stepName.equals("SynchComparison")) {
						if (versionState != null && versionState.intValue() == 10) {
							return "COMPARISON_SUCCEEDED_VERSION_ABANDONED";							
						}
						return "COMPARISON_SUCCEEDED";
					}
	    			if (stepName.equals("SynchScriptGeneration")) {
	    				if (versionState != null && versionState.intValue() == 11) {
	    					return "GENERATION_SUCCEEDED_VERSION_ABANDONED";
	    				}
	    				if (maxImpactReportSeverity != null && 
	    						"WARNING_SEV".equals(SynchImpactReport.getSeverity(maxImpactReportSeverity))) {
	    					return "GENERATED_WITH_WARNINGS";
	    				}	    				
	    				return "GENERATION_SUCCEEDED";    				
	    			}
	    			if (stepName.equals("PutSynchScript")) {
	    				return "EXECUTING_SCRIPT"; 
	    			}
	    			if (stepName.equals("SynchScriptExecution")) {
	    				return "EXECUTION_SUCCEEDED";
	    			}
	    			if (stepName.equals("RecordSuccess")) {
	    				return "EXECUTION_SUCCEEDED";		
	    			}
	    			if (stepName.equals("RecordFailure")) {
	    				return "EXECUTION_FAILED";
	    			}
	    			break;
				// Bucket -2 reports progress only, and every step after generation reads as
				// EXECUTING_SCRIPT.
				case -2 :
		    		if (stepName.equals("SynchComparison")) {
		    			return "COMPARING_SOURCE_AND_DESTINATION";
		    		}
		    		if (stepName.equals("SynchScriptGeneration")) {
		    			return "GENERATING_SCRIPT";
		    		}
		    		if (stepName.equals("PutSynchScript")) {
		    			return "EXECUTING_SCRIPT";
		    		}
		    		if (stepName.equals("SynchScriptExecution")) {
		    			return "EXECUTING_SCRIPT";		    			
		    		}
		    		if (stepName.equals("RecordSuccess")) {		    			
		    			return "EXECUTING_SCRIPT";
		    		}
		    		if (stepName.equals("RecordFailure")) {
		    			return "EXECUTING_SCRIPT";		    			
		    		}
		    		break;
				// Bucket -6, and -1 below, map each step to the suspended or scheduled form of its
				// phase.
				case -6:
		    		if (stepName.equals("SynchComparison")) {
		    			return "COMPARISON_SUSPENDED";
		    		}
		    		if (stepName.equals("SynchScriptGeneration")) {
		    			return "GENERATION_SUSPENDED";
		    		}
		    		if (stepName.equals("PutSynchScript")) {
		    			return "EXECUTION_SUSPENDED";
		    		}
		    		if (stepName.equals("SynchScriptExecution")) {
		    			return "EXECUTION_SUSPENDED";		    			
		    		}
		    		if (stepName.equals("RecordSuccess")) {		    			
		    			return "EXECUTION_SUSPENDED";
		    		}
		    		if (stepName.equals("RecordFailure")) {
		    			return "EXECUTION_SUSPENDED";		    			
		    		}
		    		break;
				// Bucket -1 has no case for the RecordSuccess and RecordFailure steps, so those
				// give null.
				case -1:
		    		if (stepName.equals("SynchComparison")) {
		    			return "COMPARISON_SCHEDULED";
		    		}
		    		if (stepName.equals("SynchScriptGeneration")) {
		    			return "GENERATION_SCHEDULED";
		    		}
		    		if (stepName.equals("PutSynchScript")) {
		    			return "EXECUTION_SCHEDULED";
		    		}
		    		if (stepName.equals("SynchScriptExecution")) {
		    			return "EXECUTION_SCHEDULED";		    			
		    		}
		    		break;
				// Bucket -4 with a generation step looks at the impact report only when the
				// version state is 5. Severity 7 or more gives fatal errors, 6 gives errors, and 5
				// gives continuable errors. Below 5, or without a severity, it is
				// GENERATION_FAILED; for example, state 5 with severity 6 gives
				// GENERATED_WITH_ERRORS.
				case -4:
		    		if (stepName.equals("SynchComparison")) {
		    			return "COMPARISON_FAILED";
		    		}
		    		if (stepName.equals("SynchScriptGeneration")) {
		    			if (versionState != null) {
		    				if (versionState.intValue() == 5) {
			    				if (maxImpactReportSeverity != null) {
			 					   	if (maxImpactReportSeverity.intValue() >= 7) {
			 						   	return "GENERATED_WITH_FATAL_ERRORS";
			 					   	}
			 					   	if (maxImpactReportSeverity.intValue() >= 6) {
			 						   	return "GENERATED_WITH_ERRORS";
			 					   	}		
			   						if (maxImpactReportSeverity.intValue() >= 5) {
			 					   		return "GENERATED_WITH_CONTINUABLE_ERRORS";
			 					   	}
		    				}
		    			}
		    			}
		    			return "GENERATION_FAILED"; 
		    		}
		    		if (stepName.equals("PutSynchScript")) {
		    			return "EXECUTION_FAILED";
		    		}
		    		if (stepName.equals("SynchScriptExecution")) {
		    			return "EXECUTION_FAILED";		    			
		    		}
		    		if (stepName.equals("RecordSuccess")) {		    			
		    			return "EXECUTION_FAILED";
		    		}
		    		if (stepName.equals("RecordFailure")) {
		    			return "EXECUTION_FAILED";		    			
		    		}
	    			break;
			}
		}
		/* for unknown status bucket from job history record, we must get it from the version state
		 * to return a valid job status (step status name) */
		else if (versionState != null) {
    	   	// Fallback from the version state alone: 0 gives null, and 1, 4 and 7 give
    	   	// STATUS_UNKNOWN. For state 5 the severity splits as in bucket -4 but adds warnings at
    	   	// 2 to 4, so severity 3 gives GENERATED_WITH_WARNINGS and 1, or none, gives
    	   	// GENERATION_SUCCEEDED. Unlisted states give null.
    	   	switch (versionState.intValue()) {
				case 0:
					return null;
				case 1: 
					return "STATUS_UNKNOWN"; 
				case 2:
					return "COMPARISON_SUCCEEDED";
				case 3:
					return "COMPARISON_FAILED";
				case 4:  
					return "STATUS_UNKNOWN";
				case 5:
					if (maxImpactReportSeverity != null) {
	 					if (maxImpactReportSeverity.intValue() >= 7) {
	 						return "GENERATED_WITH_FATAL_ERRORS";
	 					}
	 					if (maxImpactReportSeverity.intValue() >= 6) {
	 						return "GENERATED_WITH_ERRORS";
	 					}		
						if (maxImpactReportSeverity.intValue() >= 5) {
	 						return "GENERATED_WITH_CONTINUABLE_ERRORS";
	 					}
						if (maxImpactReportSeverity.intValue() >= 2) {
	 						return "GENERATED_WITH_WARNINGS";
	 					}
	 				}
					return "GENERATION_SUCCEEDED";
				case 6:
					return "GENERATION_FAILED";
				case 7: 
					return "STATUS_UNKNOWN";
				case 8:
					return "EXECUTION_SUCCEEDED";
				case 9:
					return "EXECUTION_FAILED";
				case 10:
					return "COMPARISON_SUCCEEDED_VERSION_ABANDONED";
				case 11:
					return "GENERATION_SUCCEEDED_VERSION_ABANDONED";
	    	} 
		}
		return null;
	}
	
	/** 
	 * get the step status of a synchronization version from its version state
	 * 
	 * @param synchGuid
	 * @param synchVersion
	 * @param repConn
	 */
	public static String getSynchStepStatusFromSynchBackend(String synchGuid, int synchVersion, Connection repConn) throws SQLException
	{
	  // Unlike the fallback in getSynchVersionStatus, states 1, 4 and 7 read here as in-progress
	  // steps and no severity is consulted. States 10 and 11, any unlisted state, a missing
	  // version row and a null state all give null.
	  Integer versionState = getSynchVersionState(repConn, synchGuid, synchVersion);
	  if (versionState == null)
	    return null;
	  switch (versionState.intValue())
	  {
	    case 1:
	      return "COMPARING_SOURCE_AND_DESTINATION";
	    case 2:
		  	  return "COMPARISON_SUCCEEDED";
		  case 3:
			    return "COMPARISON_FAILED";
		  case 4:
				return "GENERATING_SCRIPT";
		  case 5:
			  	return "GENERATION_SUCCEEDED";
		  case 6:
			    return "GENERATION_FAILED";
		  case 7:
				return "EXECUTING_SCRIPT";
		  case 8:
			  	return "EXECUTION_SUCCEEDED";
		  case 9:
			    return "EXECUTION_FAILED";
	  }
	  return null;
	}
	
	/** 
	 * get the raw version state of a synchronization version
	 * 
	 * @param repConn
	 * @param synchGuid
	 * @param synchVersion
	 * @return the version state, or null if there is none
	 */
	public static Integer getSynchVersionState(Connection repConn, 
			String synchGuid, int synchVersion) throws SQLException{
		PreparedStatement stmt = null;		
		ResultSet result = null;		
		try {			 
			// Reads version_state as text and converts it, so a NULL column gives null rather than
			// the 0 that getInt would return; no matching row also gives null.
			stmt = repConn.prepareStatement("select version_state from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version = ? ");
			stmt.setString(1, synchGuid);
			stmt.setInt(2, synchVersion);
			result = stmt.executeQuery();	
			if (result != null && result.next()) {
				/* get the raw version state */
				String state = result.getString("version_state");
				if (state != null)
					return new Integer(state);
				else
					return null;
			}
		}
		catch (SQLException sqle) {
			throw sqle;
		}
		finally {			
			JDBCUtil.close(stmt, result);
		}
		return null;
	}
	
}
