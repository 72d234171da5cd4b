/*
 * Holds the state of a multi-page wizard that moves a database's datafiles, control files, redo
 * logs, tempfiles and recovery files into ASM disk groups or a file system directory. It also
 * turns that state into text for the pages, input for validation and values for the submitted job.
 * Page code copies form input through the setters. setDefaultBeanProperties and then
 * setMoreDefaultBeanProperties load target attributes and build the file tables that later pages
 * edit, select and search. Repository, source database and ASM connections are handed in or built
 * here from stored credentials or the SYS password. Getters ending in ForReview return localized
 * text, and getters ending in ForBackend return job values such as "+"-prefixed disk groups and
 * Y/N flags. Most getters read m_targetAttr and m_ConvertBundle, so initBundle and
 * setDefaultBeanProperties must run before them.
 */
package oracle.sysman.db.util.convert;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.convert.ConvertMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.convert.ConvertObject;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.convert.ConvertVerify;
import oracle.sysman.emo.util.convert.TargetAttributes;

import org.apache.log4j.Category;

/**
 * Fields are read and written with no synchronization, and most setters trim request input through
 * ConvertUIUtil.trimReqParam before storing it.
 */
public class ConvertBean {

	/**
	 * One logger category is shared by all instances; debug output is built only after
	 * isDebugEnabled is checked.
	 */
	private static final Category m_logger =
				Category.getInstance("em.jobs.convert");

	private static final String TEMPORARY_CONTENTS = "TEMPORARY";

	/*
	 * Internal name of jsp page.  Used to persist across form submits,
	 * maintain backward compatibility when modifying wizard pages, and in
	 * error messages.
	 */
	private String m_pageName = "";

	/**
	 * When null, getFreshRepConnection falls back to m_repConn and getASMConnection(Hashtable)
	 * takes its path that needs no page context; URL, help and email methods dereference it and
	 * need it set.
	 */
	protected PageInfo m_pageInfo;
	/**
	 * Repository connection; setRepConnection ignores null, so once set it can be replaced but not
	 * cleared.
	 */
	protected OracleConnection m_repConn;
	/**
	 * Connection to the source database being moved; it is cast to EMConnection for parameter
	 * reads and V$ queries, and a null value makes those methods skip their database work.
	 */
	private OracleConnection m_emConn;
	/* This holds the OracleConnection to ASM Instance here 
	 * so that the same can be used in multiple places
	 */
	private OracleConnection m_ASMConnection;

	/**
	 * Selects the message bundles; setBeanLocale reloads m_ConvertBundle when it changes.
	 */
	protected Locale m_locale = Locale.getDefault();

	/**
	 * URL prefix for every page, cancel and job link; setConsolePath trims and ignores null while
	 * setURLPrefix stores the raw value.
	 */
	private String m_console = "/console";

    /**
     * Read by getAllowMultiplexing for container databases; setTempfileToLocations sets it true
     * for a non-container database and when the CDB$ROOT row is processed.
     */
    private boolean rootMigration = true;

	private String m_visitingIndex = "1";

	/**
	 * getTrainIndex derives its result from m_navValue, not from this field.
	 */
	private int m_trainIndex;
	/**
	 * Highest wizard page the user may jump to, set by page code through setMaxNavValueConvert.
	 */
	private int m_maxNavValue;      //pages that the current user can navigate to
	private int m_navValue;         //current page

	/**
	 * Target type string such as "rac_database"; getCancelURL falls back to "oracle_database" when
	 * it is empty.
	 */
	private String m_type = "";
	/**
	 * Loaded by setDefaultBeanProperties; the OS, SID, version, host, spfile and CDB getters
	 * dereference it, so they must not run before it is set.
	 */
	private TargetAttributes m_targetAttr = null;
	/**
	 * Set once the first full run of setDefaultBeanProperties succeeds; stays false if any step
	 * throws.
	 */
	private boolean m_isDefaultBeanPropSet = false;
	private boolean m_isDefaultDiskGroupsSet = false;


	/**
	 * Copied from the target attributes by _setOracleHome and converted to backslashes when the
	 * host is Windows or the path holds a drive colon.
	 */
	private String m_oracleHome = "";

	/**
	 * m_asmInstanceExist and m_asmTargetExist together drive page flow through the getIsASMTgt...
	 * methods.
	 */
	private boolean m_asmInstanceExist = false;
	private boolean m_asmTargetExist = false;

	/**
	 * Default device discovery pattern shown for creating a disk group.
	 */
	private String m_diskString = "/private/raw/*";

	/**
	 * Used as the SYS password when no ASM credential reference exists; the Secret getters show
	 * only a mask of it.
	 */
	private String m_sysPassword = "";

	private String m_sysRepeatPassword = "";

	/**
	 * These ASM target fields get defaults from setDefaultASMTargetProp and are overwritten by
	 * setASMTarget when the repository holds an osm_instance target on the same host.
	 */
	private String m_ASMInstanceName = "";
	private String m_asmOracleHome = "";
	private String m_asmUsername = "";
	private String m_asmRole = "";
	private String m_asmPort = "";
	private String m_asmSID = "";
	private boolean m_saveAsmPrefCreds = true;



	/**
	 * Target name used for repository lookups, job naming and the cancel URL.
	 */
	private String m_targetDbName = "";

	private boolean m_convertDatabaseFiles = true;

	private boolean m_convertRecoveryRelatedFiles = true;
	private boolean m_parallelize_file_copy = true;
	/**
	 * String form of the copy parallelism; initParallelismDegree replaces the default "1" with the
	 * repository's backup setting when one is found.
	 */
	private String m_parallelizationDegree =  "1";

	/**
	 * True when the target attributes report an spfile; otherwise m_pfile holds a default init
	 * file path.
	 */
	private boolean m_spfileUsed = false;

	private String m_pfile = "";

	/**
	 * Port parsed from a host:port:SID string; also used as the default ASM port.
	 */
	private String m_srcDbPort = "";
	private String m_racTarget = "";
	/**
	 * Chooses whether the ForBackend getters add the "+" disk group prefix; true means plain file
	 * system paths.
	 */
	private boolean m_useFileSystem = false;


	/**
	 * Disk group or directory for database files, stored without the "+" prefix.
	 */
	private String m_diskGroupDF = "";

	private boolean m_suspendSwitch = false;  //set in GUI, moved to JobParam object

	private boolean m_convertSpfile = true;

	private boolean m_deleteDatabase = false;

	/**
	 * Built by setMultiplexLocs as ":::"-separated locations; an empty value means no
	 * multiplexing, which several size and review getters test.
	 */
	private String m_multiplexLocs = "";
	private String m_location_1 = "";
	private String m_location_2 = "";
	private String m_location_3 = "";
	private String m_location_4 = "";
	private String m_location_5 = "";
	private String m_uniqueSpfile = "";
	/**
	 * "HOT" or "COLD"; isHotMigration also requires archive log mode.
	 */
	private String m_migrationType = "COLD";

	/**
	 * Snapshots of the five multiplex locations, restored by setMultiplexLocationsOnCancel.
	 */
	private String m_oldLocation_1 = "";
	private String m_oldLocation_2 = "";
	private String m_oldLocation_3 = "";
	private String m_oldLocation_4 = "";
	private String m_oldLocation_5 = "";

	/**
	 * Once true, setDefaultDatafileLocationsForCustomization no longer overwrites per-row
	 * destinations.
	 */
	private boolean m_isDatafilesCustomized = false;

	private String m_diskGroupRF = "";

	/**
	 * "SETUPONLY" or "MIGRATE"; only "MIGRATE" makes recovery file space and review text include
	 * existing recovery files.
	 */
	private String m_setupRecoveryAreaOnly = "SETUPONLY";

	/**
	 * Holds localized ALL/NONE text or an archive location; getArchiveLocToBeDeletedForBackend
	 * maps the localized words back to fixed tokens.
	 */
	private String m_archiveLocToBeDeleted = "";

	private boolean m_useRecoveryAreaForArchiving = false;

	/**
	 * Size the user enters for the recovery area; getRecoveryAreaSizeForBackend truncates it to a
	 * whole number.
	 */
	private String m_recoveryAreaSize = "";
	private boolean m_defaultRecoveryAreaSizeSet = false;

	/**
	 * Disk group tables for database files and recovery files; setDefaultDiskGroupsForLovs reads
	 * the first.
	 */
	private ConvertUIDataSource m_selectDfDgTable;
	private ConvertUIDataSource m_selectRfDgTable;


	private String m_DfDgSearchCriteria;
	private String m_RfDgSearchCriteria;

	/**
	 * Flags that tell pages whether to attach a stored validation error to the location and size
	 * fields.
	 */
	private boolean m_dfDiskGroupError = false;
	private boolean m_rfDiskGroupError = false;
	private boolean m_rfSizeError = false;

	/**
	 * Values applied to every row of the matching table by the populateAll...DirConvert methods.
	 */
	private String m_overrideDfDiskGroup = "";
	private String m_overrideCfDiskGroup = "";
	private String m_overrideLfDiskGroup = "";
	private String m_overrideTfDiskGroup = "";

	/**
	 * Tables of files and their destinations; each is replaced whole by the _init...Table methods,
	 * which also drops its selection state.
	 */
	private ConvertUIDataSource m_datafileListTableConvert;
	private ConvertUIDataSource m_controlfileListTableConvert;
	private ConvertUIDataSource m_logfileListTableConvert;
	private ConvertUIDataSource m_tempfileListTableConvert;
	private ConvertUIDataSource m_recoveryfileListTable;
	/**
	 * Updated by getCustomizedDatafileListTable from the rows selected for review.
	 */
	private boolean m_TempTablespaceSelected = true;
	private ConvertUIDataSource m_reviewfileListTableConvert;
	private ConvertUIDataSource m_masterFileListTableConvert;
	/**
	 * 1 until getDatafileListTableConvert is called, then 2; in mode 2 with ASM context, space and
	 * review use only the selected datafile rows.
	 */
	private int dataFileListMode = 1;

    /**
     * When false, the review datafile table shows every row read-only, with no filtering by
     * selection.
     */
    private boolean m_ASMContext = true;

	/**
	 * Selection list for the datafile table; null means not built yet, per
	 * isDFSelectionInitialized.
	 */
	private ListDataObjectList m_selectionList = null;
    private String m_searchTbsp = "";
    /**
     * Tablespace or PDB name to Boolean selection, carried across searches; collectTableSelection
     * writes into it, so it must be set by backMasterDFTable first.
     */
    private HashMap m_searchSelectionMap;
    /**
     * Copy of the selection taken by backMasterDFTable, restored when customization is cancelled.
     */
    private HashMap m_masterSelectionMap;
    /**
     * Tablespace name to chosen destination, gathered across searches and reapplied after a table
     * rebuild.
     */
    private HashMap m_selectedTbspDirs;
    /**
     * Snapshot of datafile rows taken by backOldDatasourceForCancelConvert for restoring on
     * cancel.
     */
    private List m_oldDatafileListConvert;

    private List m_searchDatafileListConvert;

	private List m_oldControlfileListConvert;
	private List m_oldLogfileListConvert;
	private List m_oldTempfileListConvert;
    /**
     * Flags set by page code to mark file names as customized, one of them for warnings.
     */
    private boolean m_filenameCustomized = false;
    private boolean m_filenameCustomizedForWarning = false;




	/**
	 * Ensures the default job name is generated only once, so later user edits survive.
	 */
	private boolean m_isDefaultJobNameSet = false;
	private String m_jobName = "";
	private String m_jobDescription = "";
	/**
	 * Built and configured once by initScheduleBean; getJobSchedule needs it.
	 */
	private ScheduleBean m_scheduleBean = null;
	private boolean m_scheduleBeanInited = false;
	private String m_emUsername = "";
	private boolean m_showDatabaseFiles = false;

	/**
	 * Working directory on the source host; setWorkingDirLoc keeps the prior value in
	 * m_oldWorkingDirLoc.
	 */
	private String m_workingDirLoc = "";
	/**
	 * Repository sequence value that makes job names and subdirectory and file name patterns
	 * unique; set to "" if the fetch hit errors.
	 */
	private String m_uniqueSequence = "";
	private String m_uniqueSubDir = "";
	private String m_oldWorkingDirLoc = "";

	/**
	 * Page and wizard index to return to after a warning page.
	 */
	private String m_currentPageOnWarning = null;
	private String m_currentPageIndexOnWarning = null;

	/**
	 * Table of file names already warned about, reachable within the package.
	 */
	Hashtable m_warnedFileNames = new Hashtable();


	private String m_dbInstances = "";
	private String m_asmInstances = "";

	private boolean m_asmConnected = false;

	/**
	 * Means the target database exists in the repository; it makes
	 * getIsASMTgtNotEstInstEstAndRepDBTgtDB true on its own.
	 */
	private boolean m_isTargeDBReposDB = true;

	/**
	 * When true, the source subdirectory uses a fixed "asmTest" suffix instead of the sequence.
	 */
	private boolean m_asmTest = false;

	/**
	 * Localized messages; most methods read this field directly, so initBundle or setBeanLocale
	 * must have run, while getConvertBundle loads it when null.
	 */
	private ResourceBundle m_ConvertBundle;


	/**
	 * Message severity chosen during validation, "error" by default.
	 */
	private String m_mesgType = "error";
	private String m_email_subject = ""; //To store email subject
	private String m_email_message = ""; //To store email message
	/**
	 * "Y" or "N" for email notification.
	 */
	private String m_email_notify_flag = "N"; //To store email flag, 'Y' => Yes, 'N' => No
	private String m_toEmailIds = "";
	private String m_fromEmailIds = "no_reply@mail.example";

	 /* The flag indicates if the current DB Target, DB is in a DG config or not */
	 private boolean dgBrokerOn = false;

	/**
	 * Set by initDGParameters when standby_file_management is AUTO.
	 */
	private boolean m_standbyAutoFileMgmt = false;
	/**
	 * Set by initDGParameters from FS_FAILOVER_STATUS; any value other than DISABLED counts as
	 * enabled.
	 */
	private boolean m_fsfoEnabled = false;

	 /* The flag indicates if the current DB Target, DB has a logical standby */
   private boolean m_hasLogicalStandby = false;

	 /* Current DB Target Database Role. */
	 private String databaseRole = "";

	 /* Current DB Target Database State. */
	 private String databaseState = "OPEN";


	 /* DG Broker Config Files. location 0 is the primary location, location 1 is the secondary location.*/
	 private String[] dbBrokerConfigFiles = new String[2];

	 /* Used for physical standby. To store the migrated location of the primary dg config files. location 0 is the primary location, location 1 is the secondary location.*/
	 private String[] migratedBrokerFiles = new String[2];

   /**
    * PDB name pattern for searchPDBs; blank means all.
    */
   private String m_searchPDB = "";
   /**
    * PDB name to destination, kept across PDB searches like m_selectedTbspDirs.
    */
   private HashMap m_selectedPDBs = null;
   /**
    * getASMConnection(String) only checks that this is non-null before building a connection.
    */
   private ConnectionService m_connSrvc = null;

   /**
    * Source database credential reference; getSrcDBUsrname reads its user name.
    */
   private EMCredentialReference m_srcDBCredsRef;

   // Builds source host creds credential segment bean.
   private EMCredsSegmentBean m_srcHostCreds;
   /**
    * Source host credential reference; initGIHome needs it to look up the grid home.
    */
   private EMCredentialReference m_srcHostCredsRef;


   private EMCredsSegmentBean m_asmCredsBean;
   private EMCredentialReference m_asmCredsRef;
   /**
    * Cached by getAsmCred on first success and not refreshed when setAsmCredsRef later stores a
    * different reference.
    */
   private EMCredential m_asmCred = null;

   public ConvertBean()
   {
	   // Both broker file arrays start as two empty strings, so getters return values before
	   // initDGParameters runs.
	   dbBrokerConfigFiles = new String[] {"", ""};
	   setMigratedBrokerFiles(new String[] {"",""});
   }


	/**
	 *  ScheduleBean related get and set methods
	 */
	public void initScheduleBean()
	{
		// Initialize only once.
		if (m_scheduleBeanInited) {
			// Repeat calls return here, so schedule values the user already chose on
			// m_scheduleBean are kept.
			return;
		}

		// Starts as a one-time run that begins now with no end limit; the arguments follow init's
		// parameter order as annotated.
		m_scheduleBean = new ScheduleBean();
		m_scheduleBean.init(
				"now",           // scheduleType: now, later
				"oneTimeOnly",     // repeatType: hourly, daily, weekly, monthly, oneTimeOnly
				"indefinite",   //timeLimitType is set to indefinite, iterations, endDate
				-1,             //max iterations
				null,                   //set 'repeatsEveryDaily'
				null,                   //set 'weeklyDays'
				0,              //set 'monthlyRepeatIndex'
				0,              //set 'monthlyWeekDayIndex'
				true);      // showEndByTab

		// set 5Minute Accuracy
		m_scheduleBean.set5MinuteAccuracy();

		// Differentiates time zones.
		m_scheduleBean.setShowTimeZoneInStartDate(true);

		// Hides the one-time repeat choice and the duration section on the schedule page.
		m_scheduleBean.setShowOneTimeOnlyRepeatTypeSB(false);

		m_scheduleBean.setShowDurationSB(false);

		m_scheduleBeanInited = true;

	}


  /**
   *  Sets the default value of parallelism degree.
   */

  public void initParallelismDegree() {
      // Reads disk_parallelism from the repository backup configuration of the oracle_database
      // target named m_targetDbName; with no row the degree keeps its earlier value, and SQL
      // errors are logged only at debug level.
      EMConnection repConn = (EMConnection)getRepConnection();

      PreparedStatement stmt = null;
      ResultSet result = null;

      if (repConn != null) {
          try {
              String query = "\n"+
                   " select disk_parallelism " +
        	   "from mgmt_backup_configuration " +
        	   "where target_guid= (select target_guid from mgmt_targets where target_type='oracle_database' and target_name=?)";
              stmt = repConn.prepareStatement(query);
              stmt.setString(1, getTargetDbName());

              result = stmt.executeQuery();
              if (result.next()) {
                  // getInt yields 0 for SQL NULL, so a null setting becomes "0".
                  int degree = result.getInt(1);
                  setParallelizationDegree(Integer.toString(degree));
              }
          }
          catch (SQLException e) {
              if (m_logger.isDebugEnabled()) {
                  m_logger.debug(e.toString());
              }
          } finally {
                // Statement and result set are closed on every path, including after an
                // SQLException.
                JDBCUtil.close(stmt, result);
          }
      }

  }
  /**
   * Sets DG related parameters from the DB 
   * @param errors
   */
  public void initDGParameters(Hashtable errors)
  {
      // Reads role, fast-start failover, broker and standby settings from the source database; if
      // the connection is null this part is skipped and the role keeps its earlier value.
      EMConnection sourceConn = (EMConnection)getBeanEMConnection();
      if (sourceConn != null) {
    	  try {
	    	  	String[] row = null;
	    	  	
	    	  	/* get the database role. */	    	  	
	            ArrayList tempList = ConvertUtil.executeQuery
	                (
	                    sourceConn,
	                    "\n"+
	                    "SELECT database_role \n"+
	                    "FROM V$DATABASE \n",
	                    null
	                );

	            // Query results start with three header entries, so index 3 is the first data row.
	            if (tempList.size() > 3)
	            {
	                row = (String[])tempList.get(3);
	            }
	            if (row != null && row.length != 0) {
	            	setDatabaseRole(row[0]);
	            }
	            //check DBVersion
	            if (sourceConn.isVersionEqualOrHigher("10.2")) {
		            /* get the database fsfo status. */	    	  	
		            tempList = ConvertUtil.executeQuery
		                (
		                    sourceConn,
		                    "\n"+
		                    "SELECT FS_FAILOVER_STATUS FROM V$DATABASE \n",
		                    null
		                );
	
		            // Reached only on 10.2 or later, where FS_FAILOVER_STATUS exists.
		            if (tempList.size() > 3)
		            {
		                row = (String[])tempList.get(3);
		            }
		            if (row != null && row.length != 0) {
		            	// Only DISABLED clears the flag; any other status, such as TARGET UNDER
		            	// LAG LIMIT, sets it.
		            	if (row[0].equalsIgnoreCase("DISABLED"))
		            		m_fsfoEnabled = false;
		            	else
		            		m_fsfoEnabled = true;
		            }
	            }
	            
	            // Only a case-insensitive TRUE turns broker status on; nothing here turns it off.
	            String dgBroker = sourceConn.getDatabaseParameter("dg_broker_start");
	            if (dgBroker != null &&  dgBroker.equalsIgnoreCase("TRUE")) {
	            	setDgBrokerOn(true);
	            }
	            String standbyFileMgmt = sourceConn.getDatabaseParameter("standby_file_management");
	            if (standbyFileMgmt != null && standbyFileMgmt.equalsIgnoreCase("AUTO"))
	            {
	            	m_standbyAutoFileMgmt = true;
	            }

	   
	            // Raw parameter values replace the constructor's empty strings; index 0 is the
	            // primary file and 1 the secondary.
	            String [] brokerFiles = new String[2];
	            brokerFiles[0] = sourceConn.getDatabaseParameter("dg_broker_config_file1");
	            brokerFiles[1] = sourceConn.getDatabaseParameter("dg_broker_config_file2");
	            setDbBrokerConfigFiles(brokerFiles);
	            
	            // isDatabaseOpen compares this open mode with "OPEN", and setDefaultBeanProperties
	            // passes that result when loading target attributes.
	            setDatabaseState(ConvertObject.getDBOpenMode(sourceConn));
    	  }
    	  catch (SQLException e) {
	            // An SQL failure fills errors and returns, so the logical standby check below is
	            // skipped.
	            errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
	            errors.put("mainText", e.getMessage());
	            return;
	        }    
      }
      // Only a primary is checked for logical standbys.
      if("PRIMARY".equalsIgnoreCase(getDatabaseRole())) {
	      EMConnection repConn = (EMConnection)getRepConnection();
	      
	      PreparedStatement stmt = null;
	      ResultSet result = null;
	      
	      if (repConn != null) {
	          try {
	              // Takes the primary row's comma-separated stby_list, wraps it so xmltable splits
	              // it ("a,b" becomes "a","b"), trims each name and counts those whose summary
	              // role is LOGICAL STANDBY; binds target name then type.
	              String query =
					 " WITH data AS ( " +
					 "     SELECT " +
					 "         stby_list str " +
					 "     FROM " +
					 "         mgmt$ha_dg_target_summary " +
					 "     WHERE row_type  = 'P' AND " +
					 "         target_guid = (SELECT target_guid FROM mgmt_targets " +
					 "     WHERE target_name=  ? " +
					 "     AND target_type  = ? " +
					 "         ) " +
					 " ),  stbys as  ( " +
					 " SELECT distinct TRIM(column_value) as stby " +
					 " FROM data, xmltable ( ( '\"' " +
					 " || replace(str, ',', '\",\"') " +
					 " || '\"' ) ) ) SELECT COUNT(1) FROM mgmt$ha_dg_target_summary WHERE db_unique_name IN " +
					 " (select * from stbys) AND " +
					 " role = 'LOGICAL STANDBY'";
	              stmt = repConn.prepareStatement(query);
	              stmt.setString(1, getTargetDbName());
	              stmt.setString(2, getType());
	              result = stmt.executeQuery();
	              if (result.next()) {
	                  int count = result.getInt(1);
	                  // Any count above zero sets the flag; nothing here clears it.
	                  if(count > 0)
	                	  m_hasLogicalStandby = true;
	              }
	          }
	          catch (SQLException e) {
	              if (m_logger.isDebugEnabled()) {
	                  m_logger.debug(e.toString());
	              }
	          } finally {
	                JDBCUtil.close(stmt, result);
	          }
	      }
	      
      }
  }

    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
    }

    public PageInfo getPageInfo()
    {
        return m_pageInfo;
    }

	public void setRepConnection(OracleConnection repConn)
	{
		// Null is ignored so a page that lacks a connection cannot wipe the stored one.
		if (repConn != null) {
			m_repConn = repConn;
		}
	}

	public OracleConnection getRepConnection()
	{
		return m_repConn;
	}

	/*
	 * Gets new repository connection
	 */
	public OracleConnection getFreshRepConnection()
		throws SQLException
	{
		/*
		 * Do not initialize connection if not known.
		 */
		if (m_pageInfo != null)
		{
			// Asks ConvertUIUtil for a connection from the page context on each call instead of
			// reusing m_repConn.
			return ConvertUIUtil.getRepConnection(m_pageInfo);
		}
		else // For testing code (with no pageInfo set)
		{
			// Without page info the stored connection is returned as is.
			return getRepConnection();
		}
	}

    /*
     * Constructs a new ASM connection from the ASM credentials
     * @param errors Error table
     */
    OracleConnection getASMConnection(Hashtable errors)
        throws SQLException, InvalidArgumentException
    {
        // Three paths: with page info and a credential reference the stored credential is used;
        // with page info and no reference createAsmConnection uses the SYS password; without page
        // info getASMConnection(String) is used with the user name defaulting to SYS.
        OracleConnection asmConn = null;

        if (m_pageInfo != null) {


        	// found preferred credentials
        	EMCredentialReference asmCredRef = this.getAsmCredsRef();
        	if (asmCredRef != null) {
				String userName = null;
				char[] asmPwdArr = null, asmRoleArr = null;
	            try {
		        	EMCredential asmCred = getAsmCred();
		        	userName = asmCred.getTargetUsername();
		        	// Password and role come from the credential's DBPassword and DBRole
		        	// attributes as char arrays.
		        	asmPwdArr = asmCred.getAttributeValue("DBPassword");
		        	asmRoleArr = asmCred.getAttributeValue("DBRole");
	            } catch (EMCredentialException e) {
					errors.put("titleText",     m_ConvertBundle.getString("ERR_TITLE_TEXT"));
					errors.put("mainText",      m_ConvertBundle.getString("ERR_MAIN_TEXT"));
					errors.put(m_ConvertBundle.getString("ASM_INSTANCE_NAME_PROMPT"), e.getMessage());
	            	return null;
	            }


				// If the user name, password or role is empty, no connection is tried and null
				// returns with nothing added to errors.
				if (userName != null && userName.trim().length() > 0 &&
						asmPwdArr != null  && asmPwdArr.length > 0  &&
						asmRoleArr != null && asmRoleArr.length > 0) {
					String asmPwd  = new String(asmPwdArr);
					String asmRole = new String(asmRoleArr);
					// Only SYSDBA is accepted; another role reports ASM_SYSDBA_ROLE formatted with
					// the user name and returns null.
					if (!"SYSDBA".equalsIgnoreCase(asmRole)) {
						Object[] args = {userName};
						String errMsg = MessageFormat.format(m_ConvertBundle.getString("ASM_SYSDBA_ROLE"), args);
						errors.put("titleText",     m_ConvertBundle.getString("ERR_TITLE_TEXT"));
						errors.put("mainText",      m_ConvertBundle.getString("ERR_MAIN_TEXT"));
						errors.put(m_ConvertBundle.getString("ASM_INSTANCE_NAME_PROMPT"), errMsg);
						return null;
					}

	                // m_saveAsmPrefCreds is passed on so the helper can store the credentials as
	                // preferred ones.
	                asmConn = ConvertUIUtil.getASMConnection
	                    (
	                    		m_pageInfo,
	                            m_ASMInstanceName,
	                            "osm_instance",
	                            userName,
	                            asmPwd,
	                            asmRole,	// SYSDBA
	                            m_saveAsmPrefCreds,
	                            errors
	                     );
				}
        	} else {
        		// With no stored reference the connection falls back to the typed user name and
        		// SYS password.
        		asmConn = createAsmConnection(errors);
            }

        } else {
        	// Blank user names become SYS on this path, while createAsmConnection defaults to
        	// ASMSNMP.
        	String username = getAsmUsername();
        	if (username == null || username.trim().equals("")) {
        		username = "SYS";
        	}
            // Failures are logged and rethrown unchanged for the caller to report.
            try {
                asmConn = getASMConnection(username);
            } catch (SQLException e) {
                m_logger.error("Connection Failed: " + e.getMessage());
                throw e;
            } catch (InvalidArgumentException e) {
                m_logger.error("Connection Failed: " + e.getMessage());
                throw e;
            }

        }
        return asmConn;
    }
    
    /*
     * Creates an ASM connection from the ASM user name and the SYS password.
     */
    protected OracleConnection createAsmConnection(Hashtable errors)
    	throws SQLException {
    	OracleConnection asmConn = null;
		String username = getAsmUsername();
		if (username == null || username.trim().equals("")) {
			// Blank user names default to ASMSNMP; the role is always SYSDBA and the password is
			// m_sysPassword.
			username = "ASMSNMP";
		}
    	asmConn = ConvertUIUtil.getASMConnection
                (
                		m_pageInfo,
                        m_ASMInstanceName,
                        "osm_instance",
                        username,
                        getSysPassword(),
                        "SYSDBA",
                        m_saveAsmPrefCreds,
                        errors
                 );
    	return asmConn;
    }
    

  	/**
  	 * Creates an ASM connection from the ASM credentials, or from the given
  	 * user name and the SYS password if no credentials are set.
  	 */
	public OracleConnection getASMConnection(String username)
	        throws SQLException, InvalidArgumentException {
		// Step #1: Get TNS Address from db using repository connection and props fetched from target name
		String tnsAddr = CredsUtil.getTNSAddr(	getRepConnection(), 
												getAsmInstance(), 
												"osm_instance");
		// Step#2: Construct the credential

		if (tnsAddr != null && m_connSrvc != null) {
			// Needs both a TNS address for the ASM instance from the repository and a
			// ConnectionService; otherwise the method ends with null and nothing is logged.
			Connection connection = null;
			EMCredentialReference credRef = getAsmCredsRef();
			EMCredential cred = null;
			
			try {
				// A stored reference wins and is first bound to this ASM instance by
				// setTargetIfCredTypeSet; without one a SYSDBA credential is built from the given
				// user name and m_sysPassword.
				if (credRef != null) {
					credRef = setTargetIfCredTypeSet(credRef);
					cred = credRef.getCredential();
				} else {
					cred = DBLoginUtil.getEMCredential(	username,
		                                    			m_sysPassword,
		                                    			"SYSDBA");
				}
			} catch (EMCredentialException e) {
				m_logger.error("Error creating credential: " + e.getMessage());
				// Credential errors are rethrown as SQLException so callers handle one exception
				// type.
				throw new SQLException(e.getMessage());
			}
	        try {
	        	
				// Step#3: Now get the connection
	        	connection = DBConnectionUtil.getConnection( m_ASMInstanceName,
												            "osm_instance",
												            cred,
												            getRepConnection());
	        } catch (SQLException e) {
                m_logger.error("Connection Failed: " + e.getMessage());
                throw e;
	        } catch (InvalidArgumentException e) {
	        	m_logger.error("Connection Failed: " + e.getMessage());
	           throw e;
	        }           
	        // The generic JDBC connection from DBConnectionUtil is cast to OracleConnection for
	        // callers.
	        return (OracleConnection)connection;
		}
		return null;
	}
    
  	/**
  	 * Set Connection Service 
  	 */
	public void setConnectionService(ConnectionService connSrvc) {
		m_connSrvc = connSrvc;
	}
    public OracleConnection getASMConnection(Hashtable errors, Locale locale)
    {

        /*
         * Always creates a new connection, since the ASM instance may
         * have been changed, and stores the latest one.
         */
        try {
            // Every call replaces m_ASMConnection, even with null after a failure, so
            // getBeanASMConnection returns the outcome of the latest attempt.
            m_ASMConnection = getASMConnection(errors);
            return m_ASMConnection;
        }
        catch (SQLException e) {
            m_logger.error("ConvertBean.getASMConnection(): SQLException: "
                    + e.getMessage());
            errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
            errors.put("mainText", e.getMessage());
        }
        catch (InvalidArgumentException e) {
            m_logger.error("ConvertBean.getASMConnection(): InvalidArgumentException: "
                    + e.getMessage());
            errors.put("titleText", m_ConvertBundle.getString("INVALID_ARGUMENT_EXCEPTION_ERR"));
            errors.put("mainText", e.getMessage());
        }

        return null;

    }

    /**
     * Use passed in ASM host and SID for this specific connection
     * Use passed in errors hashtable
     * @param asmHost
     * @param asmSid
     * @param errors
     * @return OracleConnection
     */
    public OracleConnection getASMConnectionWithHostSid(
            String asmHost, String asmSid, Hashtable errors) {
        // Reads the stored ASM credential; a credential error returns null with errors filled, and
        // a wrong role does the same.
        OracleConnection conn = null;

        String userName = null;
		char[] asmPwdArr = null, asmRoleArr = null;
        try {
        	EMCredential asmCred = getAsmCred();
        	userName = asmCred.getTargetUsername();
        	asmPwdArr = asmCred.getAttributeValue("DBPassword");
        	asmRoleArr = asmCred.getAttributeValue("DBRole");
        } catch (EMCredentialException e) {
			errors.put("titleText",     m_ConvertBundle.getString("ERR_TITLE_TEXT"));
			errors.put("mainText",      m_ConvertBundle.getString("ERR_MAIN_TEXT"));
			errors.put(m_ConvertBundle.getString("ASM_INSTANCE_NAME_PROMPT"), e.getMessage());
        	return null;
        }

        try {
			// Empty user name, password or role skips the connection and returns null without an
			// error entry.
			if (userName != null && userName.trim().length() > 0 &&
					asmPwdArr != null  && asmPwdArr.length > 0  &&
					asmRoleArr != null && asmRoleArr.length > 0) {
				String asmPwd  = new String(asmPwdArr);
				String asmRole = new String(asmRoleArr);
				if ("SYSDBA".equalsIgnoreCase(asmRole)) {
		            // The logical instance name joins SID and host, so SID "+ASM1" on host "node1"
		            // becomes "+ASM1_node1".
		            conn = ConvertUIUtil.getASMConnection
		                       (
		                    		   m_pageInfo,
		                               (asmSid + "_" + asmHost),
		                               "osm_instance",
		                               asmHost,
		                               m_asmPort,
		                               asmSid,
		                               userName,
		                               asmPwd,
		                               asmRole,
		                               m_saveAsmPrefCreds,
		                               errors);
		            // A null result with no exception is still reported as ASM_CONN_ERR.
		            if (conn == null) {
		                m_logger.error("ConvertBean.getASMConnectionWithHostSid(): Null ASM connection!");
		                errors.put("titleText", m_ConvertBundle.getString("ERR_TITLE_TEXT"));
		                errors.put("mainText", m_ConvertBundle.getString("ASM_CONN_ERR"));
		            }
				} else {
					Object[] args = {userName};
					String errMsg = MessageFormat.format(m_ConvertBundle.getString("ASM_SYSDBA_ROLE"), args);
					errors.put("titleText",     m_ConvertBundle.getString("ERR_TITLE_TEXT"));
					errors.put("mainText",      m_ConvertBundle.getString("ERR_MAIN_TEXT"));
					errors.put(m_ConvertBundle.getString("ASM_INSTANCE_NAME_PROMPT"), errMsg);
					return null;
				}

			}
        } catch (SQLException e) {
            m_logger.error("ConvertBean.getASMConnectionWithHostSid(): SQLException: "
                    + e.getMessage());
            errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
            errors.put("mainText", e.getMessage());
        }

        return conn;
    }

    /**
     * @return ASM connection
     */
    public EMConnection getBeanASMConnection() {
        // Latest connection stored by getASMConnection(Hashtable, Locale), cast to EMConnection.
        return (EMConnection)m_ASMConnection;
    }
  /**
   * Constructs a new ASM connection based on
   * m_asmUsername, m_asmRole, and m_sysPassword
   * Without using REP target as the instance name
   * @param errors Error Hashtable
   * @return ASM Connection
   */
  public OracleConnection getASMConnectionWithoutRepTarget(Hashtable errors)
  {
    try {
      // Uses the typed ASM fields and SYS password instead of stored credentials, with the host
      // taken from the target attributes.
      OracleConnection conn = ConvertUIUtil.getASMConnection
                  (
                		  m_pageInfo,
                          m_ASMInstanceName,
                          "osm_instance",
                          getHostNameConvert(),
                          m_asmPort,
                          m_asmSID,
                          m_asmUsername,
                          m_sysPassword,
                          m_asmRole,
                          m_saveAsmPrefCreds,
                          errors);
      // A null connection is turned into ASM_CONN_ERR in errors; SQL failures become
      // SQL_EXCEPTION_ERR below.
      if (conn == null) {
          m_logger.error("ConvertBean.getASMConnectionWithoutRepTarget(): Null ASM connection!");
          errors.put("titleText", m_ConvertBundle.getString("ERR_TITLE_TEXT"));
          errors.put("mainText", m_ConvertBundle.getString("ASM_CONN_ERR"));
      }
      return conn;
    }
    catch (SQLException e) {
        m_logger.error("ConvertBean.getASMConnectionWithoutRepTarget(): SQLException: "
                + e.getMessage());
        errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
        errors.put("mainText", e.getMessage());
    }
    return null;
  }
    /**
     * Add target to repository
     */
    public void addTarget(Hashtable errors){
        // Registers the ASM instance as an osm_instance target with the typed properties, then
        // reads the host's ASM targets back to check that the name is now there.
        try {
            ConvertUIUtil.addTarget
                (
                        getFreshRepConnection(),
                        m_ASMInstanceName,
                        "osm_instance",
                        getHostNameConvert(),
                        m_asmPort,
                        m_asmSID,
                        m_asmOracleHome,
                        m_asmUsername,
                        m_sysPassword,
                        m_asmRole
                );
            String asmInstanceName = null;
            String[] bindVars = new String[1];

            bindVars[0] = getHostNameConvert();

            // DECODE maps status 0 to 9999 so those targets sort last; statuses 1, 0, 2 sort as 1,
            // 2, then 0, and only the top row is compared.
            ArrayList tempList = ConvertUtil.executeQuery
                (
                    getFreshRepConnection(),
                    "\n"+
                    "SELECT    db.target_name, \n"+
                    "          h.property_value, \n"+
                    "          s.property_value,  \n"+
                    "          p.property_value  \n"+
                    "FROM      mgmt_targets db, \n"+
                    "          mgmt_target_properties h, \n"+
                    "          mgmt_target_properties s,  \n"+
                    "          mgmt_target_properties p,   \n"+
                    "          mgmt_current_availability a \n"+
                    "WHERE     db.target_type   = 'osm_instance' AND \n"+
                    "          s.target_guid    =  db.target_guid AND \n"+
                    "          h.target_guid    =  db.target_guid AND \n"+
                    "          p.target_guid    =  db.target_guid AND \n"+
                    "          a.target_guid    =  db.target_guid AND \n"+
                    "          h.property_name  = 'OracleHome' AND \n"+
                    "          s.property_name  = 'SID' AND \n"+
                    "          p.property_name  = 'Port' AND db.host_name = ? \n"+
                    " ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) ",
                    bindVars
                );

            if (tempList.size() > 3) {
                String[] row = (String[])tempList.get(3);
                if (row != null && row.length != 0) {
                    asmInstanceName = row[0];
                }
            }
            // A missing or different name is logged only at debug level; errors is left untouched.
            if ((asmInstanceName == null) ||
                    (!asmInstanceName.equals(m_ASMInstanceName))
            ) {
            	if (m_logger.isDebugEnabled())
                m_logger.debug("ConvertBean.addTarget(): Could not find ASM target in repository: " + m_ASMInstanceName);
            }
        }
        catch (Exception e) {
            // Any exception, including from the registration call, is logged and reported under
            // the EXCEPTION title.
            m_logger.error("ConvertBean.addTarget(): Exception: "
                    + e.getMessage());
            errors.put("titleText", m_ConvertBundle.getString("EXCEPTION"));
            errors.put("mainText", e.getMessage());
        }
    }

	public void setConsolePath(String console)
	{
		if (console != null) {
			// Null input is ignored; the value is trimmed before comparing and storing.
			console = ConvertUIUtil.trimReqParam(console);
			if (!console.equals(m_console)) {
				m_console = console;
			}
		}
	}

	public String getConsolePath()
	{
		return m_console;
	}

	public void initBundle()
	{
		// Must run before methods that read m_ConvertBundle directly; setBeanLocale calls it again
		// when the locale changes.
		m_ConvertBundle = initConvertBundle();
	}

	protected ResourceBundle initConvertBundle()
	{
	    return ResourceBundle.getBundle
		(
            ConvertMsg.class.getName(), m_locale
		);
	}

	public ResourceBundle getConvertBundle()
    {
		// Loads the bundle on first use, unlike the many methods that read the field directly.
		if (m_ConvertBundle == null) {
			initBundle();
		}
		return m_ConvertBundle;
    }

    public ResourceBundle getDbObjectBundle() {
        return ResourceBundle.getBundle
        (
            DBObjectMsg.class.getName(), m_locale
        );
    }


	/*
	 * Sets the locale and reloads the message bundle if it changed.
	 */
	public void setBeanLocale(Locale locale)
	{
		// Reloads the bundle only for a real change; a null locale is ignored.
		if (locale != null && (m_locale == null || !m_locale.equals(locale))) {
			m_locale = locale;
			initBundle();
		}
	}

	public Locale getBeanLocale()
	{
	   return m_locale;
	}

	public void setBeanEMConnection(OracleConnection emConn)
	{
		if (emConn != null) {
			m_emConn = emConn;
		}
	}

	public OracleConnection getBeanEMConnection()
	{
		return m_emConn;
	}

	public String getPageName()
	{
		return m_pageName;
	}

	public void setPageName(String pageName)
	{
		if (pageName != null) {
			pageName = ConvertUIUtil.trimReqParam(pageName);
			if (!pageName.equals(m_pageName)) {
				m_pageName = pageName;
			}
		}
	}

	/**
	* Passed in by wizard. Specifies the type of convert wizard.
	*/


	public void setType(String new_type)
	{
		m_type = new_type;
	}
	public String getType()
	{
		return m_type;
	}

    public void setRacTargetName(String target)
    {
	   m_racTarget = target;
    }


	/*
	 * Should be used for conditional initialization since
	 * will return false if not logged in.
	 */
	public boolean isEnterpriseMode()
	{
		return EMServletUtil.isEnterpriseMode();
	}


	public String getFormDestination()
	{
		return m_console + "/" + "database/convert/" + "convert";
	}

	public void setURLPrefix(String url)
	{
		m_console = url;
	}


	public String getCancelURL()
	{
		// Builds the target home page URL with event doLoad and the target name, using
		// "oracle_database" when m_type is empty; needs m_pageInfo.
		HashMap props = new HashMap();
		props.put("event", "doLoad");

		props.put("target", m_targetDbName);

		String targetType = "oracle_database"; // a default

		if (m_type != null && !m_type.equals(""))
		{
		   targetType = m_type;
		}
		props.put("type", targetType);
		return IntegrationManager.getTargetHomepageURL
			(m_pageInfo.getServletContext(),
			 m_pageInfo.getServletRequest(),
			 targetType,
			 props);
	}


	public String getDestination()
	{
		return m_console + "/" + "database/convert/" + "convert";
	}

	public boolean isNT()
	{
		// The OS name from the target attributes decides first; when it is empty, a colon in the
		// Oracle home such as "C:\app" marks a Windows host.
		String osType = getOsName();

		if (osType == null || osType.equals(""))
		{
			String OH = getOracleHome();
			if (OH.indexOf(":")  >= 0)
			{
				return true;
			}
		}

		// Case-insensitive search for "WINDOWS" anywhere in the OS name, so "Microsoft Windows
		// x64" matches.
		if (osType != null && osType.toUpperCase().indexOf("Windows".toUpperCase()) >= 0) {
			return true;
		}
		return false;
	}
	public String getDirToken()
	{
		if (isNT())
		{
		   return "\\";
		}

		return "/";
	}



	/*
	 * @return The target name (SID) for the database being converted.
	 */
	public String getTargetDbName()
	{
		return m_targetDbName;
	}

	/*
	 * @param dbName Name of database (SID)
	 */
	public void setTargetDbName(String dbName)
	{
		if (dbName != null) {
			// Null is ignored and the name is trimmed before storing.
			dbName = ConvertUIUtil.trimReqParam(dbName);
			if (!dbName.equals(m_targetDbName)) {
				m_targetDbName = dbName;
			}
		}
	}

  /**
   * Parses JDBC connection string
   * to get port number
   * @param connectionString JDBC connection string. Assume format is hostname:port:SID
   */
  public void setSrcDBPort(String connectionString)
  {
    // For "host1:1521:ORCL" the text between the first and second colon, "1521", becomes the port;
    // with fewer than two colons the port is left unchanged.
    if (connectionString != null) {
       String connStr = ConvertUIUtil.trimReqParam(connectionString);
       int index1 = connStr.indexOf(":");
       int index2 = connStr.indexOf(":", index1+1);
       if (index1 >= 0 && index2 > index1) {
         m_srcDbPort = connStr.substring(index1+1, index2);
       }
    }
  }

    /*
    * Returns the port number for connection string which contains
    *  hostname:port:SID
    */
    public String getSrcDBPort() {
        return m_srcDbPort;
    }

	/*
	 * Set properties when TargetProperties are initially retrieved from db.
	 */
	public void setDefaultBeanProperties(TargetAttributes targetAttr, Hashtable errors)
	{
        // Steps run in order: target attributes, Oracle home, spfile status (its default pfile
        // needs the home), default ASM properties (need host, home and port), then repository ASM
        // target data that may overwrite those defaults.
        try {
            m_targetAttr = targetAttr;
            if (m_targetAttr == null) {
                // Loads the attributes when the caller passes none, giving isDatabaseOpen(), which
                // depends on the state set by initDGParameters (default "OPEN").
                m_targetAttr = ConvertObject.getTargetAttributes
                    (getFreshRepConnection(), getBeanEMConnection(), getTargetDbName(),getType(), isDatabaseOpen());
            }
            _setOracleHome();
             _setSpfileUsed();
            setDefaultASMTargetProp();
            setASMTarget(errors);
        }
        catch (Exception e) {

            errors.put("titleText", m_ConvertBundle.getString("EXCEPTION"));
            // Some exceptions carry no message, so their toString text is reported instead.
            if(e.getMessage() != null){
            	errors.put("mainText", e.getMessage());
            } else {
                errors.put("mainText", e.toString() );
            }
            return;
        }

		// Reached only when every step above succeeded.
		if (!m_isDefaultBeanPropSet) {

			m_isDefaultBeanPropSet = true;
		}

	}

    /*
     * Sets properties whose default value setting is heavy (need to
     * interact with DB).  Some of those properties' default values also
     * depend on other properties' default values, so this is invoked
     * after setDefaultBeanProperties()
     */
    public void setMoreDefaultBeanProperties(Hashtable errors)
    {
        // Order matters: the file tables come first; the sequence is fetched before the
        // subdirectory pattern that embeds it; archive and recovery defaults come last.
        try {
            /* set up default value for all displayed in the second page list table */
            setUpTableInitialSettingsConvert(errors);
            // If errors already holds entries, for example from table building, the sequence is
            // set to "" and the subdirectory becomes "SID_".
            setUniqueSequence(errors);
            // The working directory is the database path under the Oracle home; the unique
            // subdirectory below, such as ORCL_42, is added to it.
            setWorkingDirLoc(ConvertUtil.getDBPath(getOracleHome()));

            /* Add the unique subdirectory name to the working directory */
            setUniqueSrcSubDir(ConvertUIUtil.addSubdir(getWorkingDirLoc(), getUniqueSrcSubDirPattern()));
            setDefaultArchiveLocToBeDeleted();

            /* Check if "Migrate Archived Log Files to Recovery Area" should be set as "No"
               ie, getUseRecoveryAreaForArchiving returns false
             */
            setUseRecoveryAreaForArchiving(errors);
        }
        catch (Exception e) {
            errors.put("titleText", m_ConvertBundle.getString("EXCEPTION"));
            if(e.getMessage() != null){
                errors.put("mainText", e.getMessage());
            } else {
                errors.put("mainText", e.toString());
            }
        }
    }

    /*
     * @param errors
     */
   protected void setUpTableInitialSettingsConvert(Hashtable errors)
    {

       // Container databases list PDBs instead of tablespaces, which is why getDatafileNameIndex
       // returns 2 rather than 4 for them.
       if (!isContainerDB()) {
           _initDatafileListTable(m_targetAttr.tablespaceList, errors);
       } else {
           _initDatafileListTable(m_targetAttr.pdbFileList, errors);
       }

       _initControlfileListTable(m_targetAttr.controlFileList, errors);
       _initLogfileListTable(m_targetAttr.logFileList, errors);
       _initTempfileListTable(m_targetAttr.tempFileList, errors);
       _initRecoveryfileListTable(m_targetAttr.recoveryFileList, errors);
    }

	public boolean isDefaultBeanPropSet()
	{
		return m_isDefaultBeanPropSet;
	}


    public TargetAttributes getTargetAttributes()
    {
         return m_targetAttr;
    }

     /*
      * Fetches a unique sequence number for the convert job.
      */
     private void setUniqueSequence(Hashtable errors)
     {

         String[] row = null;
         try{

             // Each call takes a new db_job_sequence value from the repository.
             ArrayList tempList = ConvertUtil.executeQuery
             (
                 getFreshRepConnection(),
                 "\n"+
                 "SELECT db_job_sequence.nextval FROM dual \n",
                 null
             );

             if (tempList.size() > 3) {
                 row = (String[])tempList.get(3);
             }
         }
         catch (SQLException e) {
             errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
             errors.put("mainText", e.getMessage());
             return;
         }
         // Errors from any earlier step also blank the sequence, so a partly failed setup never
         // keeps a fetched value.
         if (errors != null && !errors.isEmpty()) {
             m_uniqueSequence = "";
         }
         else if (row != null && row.length != 0) {
             m_uniqueSequence = row[0];
         }

     }

     private void setASMTarget(Hashtable errors)
     {
         String[] row = null;
         // Reset first so a failed or empty lookup leaves the ASM target marked missing.
         m_asmTargetExist = false;

         try{
             String[] bindVars = new String[1];
             bindVars[0] = getHostNameConvert();
             // Same host query as in addTarget; the first row after sorting by availability, with
             // status 0 last, supplies the instance name, home, SID and port.
             ArrayList tempList = ConvertUtil.executeQuery
             (
                 getFreshRepConnection(),
                 "\n"+
                 "SELECT    db.target_name, \n"+
                 "          h.property_value, \n"+
                 "          s.property_value,  \n"+
                 "          p.property_value  \n"+
                 "FROM      mgmt_targets db, \n"+
                 "          mgmt_target_properties h, \n"+
                 "          mgmt_target_properties s,  \n"+
                 "          mgmt_target_properties p,   \n"+
                 "          mgmt_current_availability a \n"+
                 "WHERE     db.target_type   = 'osm_instance' AND \n"+
                 "          s.target_guid    =  db.target_guid AND \n"+
                 "          h.target_guid    =  db.target_guid AND \n"+
                 "          p.target_guid    =  db.target_guid AND \n"+
                 "          a.target_guid    =  db.target_guid AND \n"+
                 "          h.property_name  = 'OracleHome' AND \n"+
                 "          s.property_name  = 'SID' AND \n"+
                 "          p.property_name  = 'Port' AND db.host_name = ? \n"+
                 " ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) ",
                 bindVars
             );

             if (tempList.size() > 3) {
                 row = (String[])tempList.get(3);
             }
         }
         catch (SQLException e) {
             errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
             errors.put("mainText", e.getMessage());
             return;
         }

         // Pre-existing entries in errors also leave the target marked missing, even when a row
         // came back.
         if (errors != null && !errors.isEmpty()) {
             m_asmTargetExist = false;
         }
         else if (row != null && row.length >= 4) {
             m_ASMInstanceName = row[0];
             m_asmOracleHome = row[1];
             m_asmSID = row[2];
             m_asmPort = row[3];
             /*
             * As long as it exists. Don't check for progagated status.
             */
             m_asmTargetExist = true;
         }

         // If ASM Target does not exist, default asmUsername to ASMSNMP
         // if DBVersion is 11.2 or later
         if (!m_asmTargetExist && isDbVersionEqualOrGreaterThan112()) {
        	 // For 11.2 and later with no ASM target, ASMSNMP replaces the SYS default set by
        	 // setDefaultASMTargetProp.
        	 setAsmUsername("ASMSNMP");
         }
     }



	/*
	 * @return Operating system type displayed on first page.
	 */
	public String getOsName()
	{
	    // These attribute getters read m_targetAttr.commAttr directly and depend on
	    // setDefaultBeanProperties having loaded it.
	    return m_targetAttr.commAttr.osName;
	}


	/*
	 * @return Operating system version displayed on first page.
	 */
	public String getOsVersion()
	{
	    return m_targetAttr.commAttr.osVersion;
	}


	/*
	 * @return Database name displayed on the first page.
	 */
	public String getDbName()
	{
		return m_targetAttr.commAttr.dbName;
	}


	/*
	 * @return Target host name.
	 */
	protected String getHostNameConvert()
	{
		 // Host used for ASM target lookups, connection building and message arguments.
		 return m_targetAttr.commAttr.hostName;
	}

	/*
	 * @return Unqualified host name not derived from FQDN.
	 */
	public String getHostName()
	{
		return getHostNameConvert();
	}

	/*
	 * @return Oracle Home of the database.
	 */
	public String getOracleHome()
	{
		 return m_oracleHome;
	}


	/*
	 * @return Oracle SID displayed on the first page.
	 */
	public String getOracleSid()
	{
		 return m_targetAttr.commAttr.oracleSid;
	}



	/*
	 * @return Default init file name.
	 *	Uses the Oracle Home directory as the prefix and
	 *	the convention, init$ORACLE_SID.ora
	 */
	private String getDefaultInitFile()
	{
		// Joins the database path of the home with "init", the SID and ".ora", for example init
		// plus ORCL gives initORCL.ora, with no separator added here.
		return ConvertUtil.getDBPath(m_oracleHome) + "init" + m_targetAttr.commAttr.oracleSid + ".ora";
	}


	/*
	 * @return Oracle database version displayed on the first page.
	 */
	public String getDbVersion()
	{
		 return m_targetAttr.commAttr.dbVersion;
	}

	/*
	 * @return Spfile name displayed on first page.
	 */
	public String getSpfile()
	{
		return m_targetAttr.commAttr.spFile;
	}

	/*
	 * @return Archive log mode
	 *
	 */
	public String getArchiveLogMode()
	{
		return m_targetAttr.commAttr.archLogMode;
	}

	/*
	 * @return Archive log mode boolean value
	 *
	 */
	public boolean getIsArchiveLogMode()
	{
		// Only a case-insensitive ARCHIVELOG counts; null or NOARCHIVELOG gives false.
		String logMode = getArchiveLogMode();

		// if problem getting value or it is OFF then return false
		if ((logMode != null) &&
			(logMode.toUpperCase().equals("ARCHIVELOG"))) {
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * @return true if a container database not in archive log mode
	 */	
	public boolean getAllowTablespaceCustomization() {
		// Tablespace-level customization is offered only for a container database in NOARCHIVELOG
		// mode.
		if ((this.isContainerDB()) && !this.getIsArchiveLogMode()) {
			return true;
		} else {
			return false;
		}
	}
	
	/*
	 * @return TRUE -- allowed to multiplex logs and control files
	 *
	 */
	public boolean getAllowMultiplexing()
	{
			// Multiplexing is offered when database files are not moved; for a container database
			// also when root is not migrated, so moving files with rootMigration false still
			// allows it.
			if ( isContainerDB()) {
				return (!getConvertDatabaseFiles() 
						|| !isRootMigration());
			} else {
				return !getConvertDatabaseFiles();
			}
	}

	/*
	 * @return TRUE -- allowed to migrate log and control files
	 *
	 */
	public boolean getMigrateLogsAndControlFiles()
	{
		return !getAllowMultiplexing();
	}
	/*
	 * @return Change tracking file displayed on first page.
	 */
	public String getChangeTrackingFile()
	{
		return m_targetAttr.commAttr.changeTrackingFile;
	}

	/*
	 * @return Change tracking file boolean value
	 *
	 */
	public boolean getIsChangeTrackingOn()
	{
		// Any non-empty file name means tracking is on.
		String trackingFile = getChangeTrackingFile();

		// if problem getting value or it is OFF then return false
		if ((trackingFile != null) &&
			(!trackingFile.equals(""))) {
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Y/N form of the tracking status for the job.
	 */
	public String getChangeTrackingFlag()
	{
		if (getIsChangeTrackingOn())
		{
			return "Y";
		}
		else
		{
			return "N";
		}
	}



	public String getChangeTrackingForReview()
	{
		if (getIsChangeTrackingOn())
		{
			return m_ConvertBundle.getString("ENABLED");
		}
		else
		{
			return m_ConvertBundle.getString("DISABLED");
		}
	}

	/*
	 * @return Flashback logfile displayed on first page.
	 */
	public String getFlashbackLogfile()
	{
		return m_targetAttr.commAttr.flashbackLogfile;
	}

	/*
	 * @return Flashback logfile boolean value
	 *
	 */
	public boolean getIsFlashbackOn()
	{
		// Any non-empty flashback log name means flashback is on.
		String flashbackFile = getFlashbackLogfile();

		// if problem getting value or it is OFF then return false
		if ((flashbackFile != null) &&
			(!flashbackFile.equals(""))) {
			return true;
		}
		else
		{
			return false;
		}
	}

	public String getFlashbackFlag()
	{
		if (getIsFlashbackOn())
		{
			return "Y";
		}
		else
		{
			return "N";
		}
	}

	public String getFlashbackFlagForReview()
	{
		if (getIsFlashbackOn())
		{
			return m_ConvertBundle.getString("ON");
		}
		else
		{
			return m_ConvertBundle.getString("OFF");
		}
	}

	/**
	* @return The total space required in MB for database files calculated
	* from the list of tablespaces.
	*/
	public String getDatabaseSpace()
	{
		/*
		 * Computed at the time the wizard is constructed.
		 */
		return m_targetAttr.commAttr.databaseSpace;
	}
	
	/**
	 * If user selects the customize option, this should reflect here only for selected datafile sizes. 
	 * This should happen only for asm destination.
	 *
	 * @return selectedDatafilesSpace calculated from the selected datafile list
	 */
	public String getSelectedDatafilesSpace() {
		// Sums the size column (1) of rows whose name in column 0 is selected; with selected rows
		// of 100 and 250 MB the result is "350".
		int reqSpaceInt = 0;
		
		String datafileSize = null;
		ConvertDataSource baseDs = (ConvertDataSource)m_datafileListTableConvert.getTwoDDataSource();
		List dataCopyList = baseDs.getDataCopy();
		
		try {
			for (int i=0; i<dataCopyList.size(); i++) {
				String tbspNm = (String)m_datafileListTableConvert.getDataAt(i,0); 
				
				if (m_datafileListTableConvert.isSelected(tbspNm)) {
					datafileSize = (String) m_datafileListTableConvert.getDataAt(i, 1);
					// parseInt needs whole-number sizes; a value such as "10.5" throws
					// NumberFormatException to the caller.
					reqSpaceInt += Integer.parseInt(datafileSize);
					if (m_logger.isDebugEnabled()) {
						m_logger.debug("CnvBn.getSelectedDatafilesSpace() :"+i+": "
								+"\t datafileSize : "+datafileSize+";"
								+"\t reqSpaceInt" + reqSpaceInt);
					}
				}
				tbspNm = null;
				datafileSize = null;
			}
		} finally {
			baseDs = null;
			dataCopyList = null;
			datafileSize = null;
		}
		
		return reqSpaceInt+"";
	}

	/*
	 * @return Total size of the recovery files.
	 */
	private String getRecoveryFilesTotalSize()
	{
  		return m_targetAttr.commAttr.recoverySpace;
	}


    	/*
    	 * @return The total space required in MB for recovery files to calculated
    	 * from the list of (on disk) recovery files (archives, flashback logs, and autobackups).
    	 */
	public String getRecoverySpace()
	{
        // Recovery files that are not converted need no space; otherwise the migrate choice adds
        // the existing recovery files to the setup-only size.
        if (!m_convertRecoveryRelatedFiles) {
            return "0";
        }

        if (getIsMigrateRecoveryFilesForReview()) {
  	    return getRecoveryFilesSpaceRequiredSetupMigrate();
        }
        else {
  	    return getRecoveryFilesSpaceRequiredSetupOnly();
        }
	}


	/*
	 * @return The disk group or file system location of the archive logs.
	 */
    public String[] getArchiveLocs()
    {
		return m_targetAttr.commAttr.archiveLocs;
    }

	public String getToEmailIds() {
		return m_toEmailIds;
	}

	public void setToEmailIds(String toEmailIds) {
		if (toEmailIds != null) {
			m_toEmailIds = ConvertUIUtil.trimReqParam(toEmailIds);
		}
	}


	// Email address is only set for hot migration with suspend.
	public boolean getToEmailIdsSet() {
		// Only counts for hot migration with suspend while moving database files, and only with a
		// non-empty address list.
		boolean isMigrationHotSuspend = getConvertDatabaseFiles() && isHotMigration() && getSuspendSwitch();
		
		if (isMigrationHotSuspend &&
				m_toEmailIds != null && !m_toEmailIds.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getFromEmailIds() {
		return m_fromEmailIds;
	}

	/**
	 * With suspend the job name fills the EMAIL_SUBJECT pattern; otherwise it is appended to
	 * EMAIL_SUBJECT_WITHOUT_SUSPEND, so the job name should be set first.
	 */
	public void setEmailSubject(String emailSubject) {
		// display different message if not suspend
		if (getSuspendSwitch()) {
			Object[] args = {getJobName()};
			m_email_subject = MessageFormat.format(m_ConvertBundle.getString("EMAIL_SUBJECT"), args);
		} else {
			m_email_subject = m_ConvertBundle.getString("EMAIL_SUBJECT_WITHOUT_SUSPEND") +
								getJobName();
		}
	}

	public String getEmailSubject() {
		return m_email_subject;
	}

	/**
	 * With suspend the message names database, host and job in parentheses and ends with the jobs
	 * page link from getSuspendedJobUrl, which needs m_pageInfo.
	 */
	public void setEmailMessage(String emailMessage) {
		// display different message if not suspend
		if (getSuspendSwitch()) {
			getSuspendedJobUrl();
			Object[] args = {"(" + getTargetDbName() + ")",
							 "(" + getHostName() + ")",
							 "(" + getJobName() + ")"};
			m_email_message = MessageFormat.format(m_ConvertBundle.getString("EMAIL_MESSAGE"), args)
							+ " \n \n \n "
							+ getSuspendedJobUrl();
		} else {
			m_email_message = m_ConvertBundle.getString("EMAIL_MESSAGE_WITHOUT_SUSPEND");
		}
	}

	public String getEmailMessage() {
		return m_email_message;
	}

	public void setEmailNotifyFlag(String emailNotifyFlag) {
		m_email_notify_flag = emailNotifyFlag;
	}

	public String getEmailNotifyFlag() {
		return m_email_notify_flag;
	}

	public String getSuspendedJobUrl() {
        HttpServletRequest request = this.m_pageInfo.getServletRequest();
	    // Cutting the request URL where the request URI begins keeps only scheme, host and port,
	    // to which the console path and jobs table query filtered by job name are added.
	    String urlStr = request.getRequestURL().toString();

	    //urlStr returned will be of the form http://<hostName>:<port/<uriStr>
	    String uriStr = request.getRequestURI().toString();

	    //append all the necessary parameters
	    return urlStr.substring(0, urlStr.indexOf(uriStr)) + this.m_console + 
	    				"/jobs/jobsTable?filterStatus=-999&startRow=1&showAdvSearch=false&filterName=" + getJobName();
	}

	/*
	 * --------------------------------------------------
	 * Convert Train Beans
	 */



	/*
	 * @return An array of the job process steps, one for each
	 * wizard page and displayed in the Train GUI component.
	 */
	public String[] getTrainLegend()
	{
		// Four steps in fixed order; positions match getTrainIndex values 0 to 3.
		Vector vec = new Vector();
		String text = m_ConvertBundle.getString("SOURCE_OPTIONS");
		vec.addElement(text);
		text = m_ConvertBundle.getString("DESTINATION_OPTIONS");
		vec.addElement(text);


		text = m_ConvertBundle.getString("SCHEDULE");
		vec.addElement(text);

		text = m_ConvertBundle.getString("REVIEW");
		vec.addElement(text);
		String[] legend = new String[vec.size()];
		vec.copyInto(legend);
		return legend;
	}



	public void setTrainIndex(int index)
	{
		m_trainIndex = index;
	}


	public int getTrainIndex()
	{
		// Converts the 1-based page number to the 0-based train position; page 3 gives 2.
		return getNavValue() - 1;
	}

	/*
	 * Maximum number of pages in the wizard.
	 */

	public void setMaxNavValueConvert(int value)
	{
		m_maxNavValue = value;
	}
	public int getMaxNavValue()
	{
		return m_maxNavValue;
	}


	/*
	 * Current page
	 */
	public void setNavValueConvert(int value)
	{
		m_navValue = value;
	}
	public int getNavValue()
	{
		return m_navValue;
	}


		/*
		 * Sets the index of the page being visited.
		 */
	void setVisitingIndex(String index)
	{
		// Null is ignored and an equal value is not reassigned.
		if (index != null && !index.equals(m_visitingIndex))
		{
			m_visitingIndex = index;
		}
	}

	String getVisitingIndex()
	{
		return m_visitingIndex;
	}


    	public void setPageOnWarning(String curPage, String wizardIndex)
    	{
    	    m_currentPageOnWarning = curPage;
    	    m_currentPageIndexOnWarning = wizardIndex;
    	}


    	public String getCurrentPageOnWarning()
    	{
    	    return m_currentPageOnWarning;
    	}

	public String getCurrentPageIndexOnWarning()
    	{
    	    return m_currentPageIndexOnWarning;
    	}

	/*
	 * --------------------------------------------------
	 * Convert Validation beans
	 */


	/*
	 * validate form
	 */
	public void validateConvert(Hashtable errors, Hashtable warnings, Hashtable infos, Hashtable messageTypes)
	{

		if (m_pageName != null) {
			// Validation is done by ConvertBeanValidator, which reads this bean and fills the four
			// tables.
			ConvertBeanValidator val = new ConvertBeanValidator(this);
			if (val != null)
			{
				val.validate(errors, warnings, infos, messageTypes);
			}
			else
			{
				errors.put("titleText", m_ConvertBundle.getString("INTERNAL_ERR"));
			}
		}

	}



	/*
	 * @return Perl location on the OMS
	 */
	public String getPerlLocationOnOMS()
	{
		// Perl path on the management server, with no extra argument passed.
		return ConvertVerify.getOMSPerlPath(m_pageInfo, null);

	}


	public String getAsmInstance()
	{
		return m_ASMInstanceName;
	}

	public void setAsmInstance(String name)
	{
		if (name != null) {
			m_ASMInstanceName = ConvertUIUtil.trimReqParam(name);
		}
	}



    public boolean getIsASMInstanceExist() {
        return m_asmInstanceExist;
    }

    public void setIsASMInstanceExist(boolean flag) {
        m_asmInstanceExist = flag;
    }

    /**
     * @return not whether the ASM instance does not exist but whether
     * it cannot be validated (ie connect to)
     */
    public boolean getIsASMInstanceNotExist()
    {
  	    // True when the instance could not be validated, the inverse of m_asmInstanceExist.
  	    return !m_asmInstanceExist;
    }

    public boolean getIsASMTargetExist()
    {
        return m_asmTargetExist;
     }

    public void setIsASMTargetExist(boolean flag)
    {
        m_asmTargetExist = flag;
     }

    public boolean getIsASMTargetNotExist()
    {
  	    return !m_asmTargetExist;
    }

	/*
	 * Flow control after Next on StartingPageBean.
	 */
	public boolean getIsASMTgtNotEstInstEst()
	{
		// True when an ASM instance answers but no ASM target is registered for it.
		return !m_asmTargetExist && m_asmInstanceExist;
	}


	/*
	 * Flow control after Next on AddASMTargetProperBean.
	 */
	public boolean getIsASMTgtNotEstInstNotEst()
	{
		// True when either the target or the instance is missing.
		return !m_asmTargetExist || !m_asmInstanceExist;
	}


        /*
         * Flow control after Next on StartingPageBean.
         * isTargeDBReposDB means targetDB exists in the repository.
         */
	public boolean getIsASMTgtNotEstInstEstAndRepDBTgtDB()
	{
		// Also true whenever the target database is in the repository, whatever the ASM state.
		return (!m_asmTargetExist && m_asmInstanceExist) || m_isTargeDBReposDB;
	}

	/*
	 * @return Disk devices available for creating an ASM disk group.
	 */
	public String getDiskString()
	{
		return m_diskString;
	}

	public void setDiskString(String diskString)
	{
		if (diskString != null) {
			m_diskString = ConvertUIUtil.trimReqParam(diskString);
		}
	}

	public String getSysPassword()
	{
		return m_sysPassword;
	}

	public void setSysPassword(String password)
	{
		if (password != null) {
			m_sysPassword = ConvertUIUtil.trimReqParam(password);
		}
	}

	public String getSecretSysPassword()
	{
		// The page only ever gets a six-asterisk mask, or "" when no password is set.
		if (m_sysPassword.equals(""))
		{
			return "";
		}
		else
		{
			return "******";
		}
	}

	public void setSecretSysPassword(String password)
	{
		if (password != null) {
			password = ConvertUIUtil.trimReqParam(password);
			// The submitted mask is ignored so resubmitting an unchanged form keeps the stored
			// password.
			if (!password.equals("******")) {
				setSysPassword(password);
			}
		}
	}

	public String getSysRepeatPassword()
	{
		return m_sysRepeatPassword;
	}

	public void setSysRepeatPassword(String password)
	{
		if (password != null) {
			m_sysRepeatPassword = ConvertUIUtil.trimReqParam(password);
		}
	}

	public String getSecretSysRepeatPassword()
	{
		if (m_sysRepeatPassword.equals(""))
		{
			return "";
		}
		else
		{
			return "******";
		}
	}

	public void setSecretSysRepeatPassword(String password)
	{
		if (password != null) {
			password = ConvertUIUtil.trimReqParam(password);
			if (!password.equals("******")) {
				setSysRepeatPassword(password);
			}
		}
	}


    public boolean isDbVersionEqualOrGreaterThan112()
    {
        // Compares with VersionUtil.compareVersions against "11.2"; zero or above means 11.2 or
        // later.
        if(VersionUtil.compareVersions(getDbVersion(), "11.2") >= 0)
        {
            return true;
        }
        else {
            return false;
        }
    }

    public boolean isDbVersionLesserThan112()
    {
        return !isDbVersionEqualOrGreaterThan112();
    }

	/**
	* @return  Text instructions displayed to the user, the value
	* is based on the existence of the ASM instance and ASM target.
	*/
	public String getStartingPageInstruction()
	{
		// Instruction picked by the first missing piece: no instance, then no target, else the
		// target-exists text with the host name.
		if (!m_asmInstanceExist) {
			return m_ConvertBundle.getString("CREATE_ASM_INSTRUCTION");
		}
		if (!m_asmTargetExist) {
            Object[] args = {getHostNameConvert()};
			return MessageFormat.format(m_ConvertBundle.getString("ASM_TARGET_NOT_EXIST"), args);
		}
        Object[] args = {getHostNameConvert()};
        return MessageFormat.format(m_ConvertBundle.getString("ASM_TARGET_EXIST"), args);
	}


	/**
	* @return  Text instructions displayed to the user when
	* the ASM target doesn't exist.
	*/
	public String getAddAsmTargetPageInstruction()
	{
		Object[] args = {getHostNameConvert()};
		return MessageFormat.format(m_ConvertBundle.getString("ASM_TARGET_NOT_EXIST"), args);
	}

	public String getAsmOracleHome()
	{
		return m_asmOracleHome;
	}

	public void setAsmOracleHome(String home)
	{
		if (home != null) {
			m_asmOracleHome = ConvertUIUtil.trimReqParam(home);
		}
	}

	public String getAsmUsername()
	{
		return m_asmUsername;
	}

	public void setAsmUsername(String name)
	{
		if (name != null) {
			m_asmUsername = ConvertUIUtil.trimReqParam(name);
		}
	}

	public String getAsmRole()
	{
		return m_asmRole;
	}

	public void setAsmRole(String role)
	{
		if (role != null) {
			m_asmRole = ConvertUIUtil.trimReqParam(role);
		}
	}

	public boolean getSaveAsmPrefCreds()
	{
		return m_saveAsmPrefCreds;
	}

	public void setSaveAsmPrefCreds(boolean savePrefCreds)
	{
		m_saveAsmPrefCreds = savePrefCreds;
	}

	public String getAsmPort()
	{
		return m_asmPort;
	}

	public void setAsmPort(String port)
	{
		if (port != null) {
			m_asmPort = ConvertUIUtil.trimReqParam(port);
		}
	}

	public String getAsmSID()
	{
		return m_asmSID;
	}

	public void setAsmSID(String sid)
	{
		if (sid != null) {
			m_asmSID = ConvertUIUtil.trimReqParam(sid);
		}
	}

	public void initGIHome() {
		try {
            // Looks up the grid home only for 11.2 and later with a host credential reference; a
            // non-blank result replaces the ASM home, and any failure is logged at debug level and
            // leaves it unchanged.
            if(this.isDbVersionEqualOrGreaterThan112() && getSrcHostCredsRef() != null )
            {
				String giHome = ConfigUtil.getGridInfrastructureHome((EMConnection)this.getFreshRepConnection(), 
						this.getHostNameConvert(), getSrcHostCredsRef(), this.getPerlLocationOnOMS(), getOracleHome());
				if (giHome != null && !giHome.trim().equals("")) {
					m_asmOracleHome = giHome;
				}
            }
        } catch (Exception e) {
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("Error while getting GI Home:", e);
            }
        }
	}

	/**
	 * Defaults for host "node1": instance "+ASM_node1", SID "+ASM", user SYS with role SYSDBA, the
	 * given home and port, and an empty password.
	 */
	public void setDefaultASMTargetProp(String host, String oracleHome, String port)
	{

        // Default ASM target property
        // Has to be set here instead of constructor, because ASM target
        // properties info need DB lookup
        m_ASMInstanceName = "+ASM_" + host;
        m_asmOracleHome = oracleHome;
        m_asmUsername = "SYS";
        m_sysPassword = "";
        m_asmRole = "SYSDBA";
        m_asmPort = port;
        m_asmSID = "+ASM";
	}

	/**
	 * Uses the source database port, so setSrcDBPort must run first for a real port to appear.
	 */
	protected void setDefaultASMTargetProp()
	{

        // Default ASM target property
        // Has to be set here instead of constructor, because ASM target
        // properties info need DB lookup
        setDefaultASMTargetProp(getHostNameConvert(), getOracleHome(), getSrcDBPort());
    }

	/*
	 * @return  Text instructions displayed to the user, the value
	 * is based on the existence of the ASM instance and ASM target.
	 */
	public String getOverviewP2ForUI()
	{
		String introLink = "";
        String asmNeeded = "";

     	// The bold intro text is always the first argument; the second is empty unless the ASM
     	// instance or target is missing.
     	introLink = "<b>"+m_ConvertBundle.getString("OVERVIEW_P2_0")+"</b>";

        if (!getIsASMInstanceExist() ||
            !getIsASMTargetExist()) {
            asmNeeded = m_ConvertBundle.getString("OVERVIEW_P2_1");
        }

        Object[] args = {introLink, asmNeeded};
        return MessageFormat.format(m_ConvertBundle.getString("OVERVIEW_P2"), args);
     }
   /**
	* @param flag true to convert all database files; false to migrate only
	* database files
	*/
	public void setConvertDatabaseFiles(boolean flag)
	{
		m_convertDatabaseFiles = flag;
	}

	public boolean getConvertDatabaseFiles()
	{
		return m_convertDatabaseFiles;
	}


   /**
	* @param flag true to convert any recovery related files (archive logs, snapshot
	* controlfile, flashback files, and autobackup files); false to migrate these
	* files.
	*/
	public void setConvertRecoveryAreaFiles(boolean flag)
	{
		m_convertRecoveryRelatedFiles = flag;
	}

	public boolean getConvertRecoveryAreaFiles()
	{
		return m_convertRecoveryRelatedFiles;
	}


	private void _setSpfileUsed()
	{

		// Any non-empty spfile name means an spfile is in use.
		String spfile = getSpfile();
		if ((spfile != null) &&
			(!spfile.equals(""))) {
			m_spfileUsed = true;
		}
		else
		{
			// With no spfile, a default init file path is stored in m_pfile, so _setOracleHome
			// must have run.
			m_spfileUsed = false;
			// also initialize the name of the init file.
			setPfile(getDefaultInitFile());
		}
	}

	public boolean getSpfileUsed()
	{
		return m_spfileUsed;
	}


	/*
	 * Easier to make persist in the form than having it
	 * calculate at various points
	 */
	public void setPfile(String pfile)
	{
		if (pfile != null) {
			m_pfile = ConvertUIUtil.trimReqParam(pfile);
		}
	}

	public String getPfile()
	{
		return m_pfile;
	}

	public boolean getPfileUsed()
	{
		return !m_spfileUsed;
	}


	private void _setOracleHome()
	{
		m_oracleHome = m_targetAttr.commAttr.oracleHome;

		// Converts forward slashes to backslashes for Windows hosts or homes with a drive colon.
		if (isNT() || (m_oracleHome != null && m_oracleHome.indexOf(":") >= 0)) {
			m_oracleHome = ConvertUIUtil.convertSlashFowardToBack(m_oracleHome);
		}

	}

	public void setMigrationType(String type)
	{
		m_migrationType = type;
	}


	public String getMigrationType()
	{
		return m_migrationType;
	}

	public boolean isHotMigration()
	{
		// HOT counts only in archive log mode; choosing HOT on a NOARCHIVELOG database still
		// yields cold migration.
		if (getIsArchiveLogMode() && getMigrationType().equals("HOT"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
       /**
        *
        * Returns whether Hot migration is available on Step2 of Convert wizard.
        * Hot migration is available in archive log mode unless the
        * database is a physical standby.
        *
        * @return whether Hot migration is available on Step2 of Convert wizard
        */
        public boolean getIsHotMigrationAvailableForUI()
        {
		// Hot migration is offered in archive log mode unless the role is PHYSICAL STANDBY.
		return (getIsArchiveLogMode() && !(isPhysicalStandby()));
        }

        /**
        * Gets hint for "Database Files" checkbox on step2 of convert wizard.
        *
        * @return hint text for checkbox
        */
        public String getDatabaseFilesCheckboxHint()
        {
        	String hintStr = "";

                // Four hint texts: archive log mode or not, each with a variant when the broker is
                // on and the database is not a physical standby.
                if (getIsArchiveLogMode()) {
				if ( isDgBrokerOn() && !isPhysicalStandby()) {
                    hintStr = m_ConvertBundle.getString("DATABASE_FILES_HINT_ARCHIVELOG_DG");
                } else {
                    hintStr = m_ConvertBundle.getString("DATABASE_FILES_HINT_ARCHIVELOG");
                }
                	
                } else {
				if (isDgBrokerOn() && !isPhysicalStandby()) {
                    hintStr = m_ConvertBundle.getString("DATABASE_FILES_HINT_NOARCHIVELOG_DG");
                } else {
                    hintStr = m_ConvertBundle.getString("DATABASE_FILES_HINT_NOARCHIVELOG");
                }
                }

                return hintStr;
        }

	public String getDiskGroupForDFInstruction()
	{
		return m_ConvertBundle.getString("CONVERT_LOCATION_INSTRUCTION");
	}

	public void setDiskGroupForDF(String name)
	{
		m_diskGroupDF = name;
	}

	private void _setDiskGroupForDF(String name)
	{
		m_diskGroupDF = name;

	}

	public String getDiskGroupForDF()
	{
		return m_diskGroupDF;
	}

    public String getDiskGroupForDFForBackend()
    {
        // Disk groups get the "+" prefix, so "DATA" becomes "+DATA"; file system paths are
        // returned unchanged.
        if (m_useFileSystem) {
            return m_diskGroupDF;
        }
        else {
            return "+" + m_diskGroupDF;
        }
    }

	/*
	 * Used for display on Review page.
	 */
	public String getMigrationTypeForReview()
	{
		if (isHotMigration())
		{
			return m_ConvertBundle.getString("HOT");
		}
		else
		{
			return m_ConvertBundle.getString("COLD");
		}
	}


	public void setSuspendSwitch(boolean flag) {
		m_suspendSwitch = flag;
	}

	public boolean getSuspendSwitch() {
		return m_suspendSwitch;
	}

	/*
	 * Display suspended switch on GUI only if hot migration is the choice
	 * and we are migrating database files
	 */
	public boolean getShowSuspendSwitch() {
		return isHotMigration() && m_convertDatabaseFiles;
	}


	public String getSuspendSwitchForReview() {
		if (m_suspendSwitch) {
			return m_ConvertBundle.getString("YES");
		} else {
			return m_ConvertBundle.getString("NO");
		}
	}
	public void setConvertSpfile(boolean flag) {
		m_convertSpfile = flag;
	}

	public boolean getConvertSpfile() {
		// The spfile is converted only when chosen and when logs and control files are moved as
		// well.
		return m_convertSpfile && getMigrateLogsAndControlFiles();
	}

	/*
	 * Display ASM spfile name on GUI if the spfile is to be converted
	 * and we need to migrate database files.
	 */
	public boolean getShowUniqueSpfile() {
		// Shown when the spfile is to be converted and database files are moved.
		return m_convertSpfile && m_convertDatabaseFiles;
	}

	public String getConvertSpfileForReview() {
		if (m_convertSpfile) {
			return m_ConvertBundle.getString("YES");
		} else {
			return m_ConvertBundle.getString("NO");
		}
	}

	public String getConvertSpfileLabel() {
		if (m_spfileUsed) {
			return m_ConvertBundle.getString("MIGRATE_SPFILE");
		} else {
			return m_ConvertBundle.getString("CREATE_SPFILE");
		}
	}

	public void setDeleteDatabase(boolean flag) {
		m_deleteDatabase = flag;
	}

	public boolean getDeleteDatabase() {
		return m_deleteDatabase;
	}

	public String getDeleteDatabaseForReview() {
		if (m_deleteDatabase) {
			return m_ConvertBundle.getString("YES");
		} else {
			return m_ConvertBundle.getString("NO");
		}
	}

	public void setMultiplexLocs() {
		// Non-empty locations are joined with a trailing ":::" each; locations 1 "DATA" and 3
		// "FRA" give "DATA:::FRA:::".
		m_multiplexLocs = "";
		if (m_location_1 != null && !m_location_1.equals("")) {
			m_multiplexLocs = m_multiplexLocs + m_location_1;
			m_multiplexLocs = m_multiplexLocs + ":::";
		}

		if (m_location_2 != null && !m_location_2.equals("")) {
			m_multiplexLocs = m_multiplexLocs + m_location_2;
			m_multiplexLocs = m_multiplexLocs + ":::";
		}

		if (m_location_3 != null && !m_location_3.equals("")) {
			m_multiplexLocs = m_multiplexLocs + m_location_3;
			m_multiplexLocs = m_multiplexLocs + ":::";
		}

		if (m_location_4 != null && !m_location_4.equals("")) {
			m_multiplexLocs = m_multiplexLocs + m_location_4;
			m_multiplexLocs = m_multiplexLocs + ":::";
		}

		if (m_location_5 != null && !m_location_5.equals("")) {
			m_multiplexLocs = m_multiplexLocs + m_location_5;
			m_multiplexLocs = m_multiplexLocs + ":::";
		}
	}
    public String getMultiplexLocs()
    {
        return m_multiplexLocs;
    }

    public String getMultiplexLocsForBackend()
    {
        // Same joining as setMultiplexLocs but with "+" prefixes for disk groups:
        // "+DATA:::+FRA:::".
        String multiplexLocs = "";

        if (m_location_1 != null && !m_location_1.equals("")) {
            if (m_useFileSystem) {
                multiplexLocs = multiplexLocs + m_location_1;
            }
            else {
                multiplexLocs = multiplexLocs + "+" + m_location_1;
            }
            multiplexLocs = multiplexLocs + ":::";
        }

        if (m_location_2 != null && !m_location_2.equals("")) {
            if (m_useFileSystem) {
                multiplexLocs = multiplexLocs + m_location_2;
            }
            else {
                multiplexLocs = multiplexLocs + "+" + m_location_2;
            }
            multiplexLocs = multiplexLocs + ":::";
        }

        if (m_location_3 != null && !m_location_3.equals("")) {
            if (m_useFileSystem) {
                multiplexLocs = multiplexLocs + m_location_3;
            }
            else {
                multiplexLocs = multiplexLocs + "+" + m_location_3;
            }
            multiplexLocs = multiplexLocs + ":::";
        }

        if (m_location_4 != null && !m_location_4.equals("")) {
            if (m_useFileSystem) {
                multiplexLocs = multiplexLocs + m_location_4;
            }
            else {
                multiplexLocs = multiplexLocs + "+" + m_location_4;
            }
            multiplexLocs = multiplexLocs + ":::";
        }

        if (m_location_5 != null && !m_location_5.equals("")) {
            if (m_useFileSystem) {
                multiplexLocs = multiplexLocs + m_location_5;
            }
            else {
                multiplexLocs = multiplexLocs + "+" + m_location_5;
            }
            multiplexLocs = multiplexLocs + ":::";
        }

        return multiplexLocs;
    }


	public void setLocation_1(String loc) {
		m_location_1 = loc;
	}

	public String getLocation_1() {
		return m_location_1;
	}

	public void setLocation_2(String loc) {
		m_location_2 = loc;
	}

	public String getLocation_2() {
		return m_location_2;
	}

	public void setLocation_3(String loc) {
		m_location_3 = loc;
	}

	public String getLocation_3() {
		return m_location_3;
	}

	public void setLocation_4(String loc) {
		m_location_4 = loc;
	}

	public String getLocation_4() {
		return m_location_4;
	}

	public void setLocation_5(String loc) {
		m_location_5 = loc;
	}

	public String getLocation_5() {
		return m_location_5;
	}


	/*
	 * Collect all multiplex locations, to be displayed on review page.
	 */

	public String getMultiplexLocsForReview() {

		// The review list depends on m_multiplexLocs having been built; locations are joined with
		// "; ".
		if (!m_multiplexLocs.equals("")) {
			String multiplexLocs = "";

			if (m_location_1 != null && !m_location_1.equals("")) {
				multiplexLocs = multiplexLocs + m_location_1;
				multiplexLocs = multiplexLocs + "; ";
			}

			if (m_location_2 != null && !m_location_2.equals("")) {
				multiplexLocs = multiplexLocs + m_location_2;
				multiplexLocs = multiplexLocs + "; ";
			}

			if (m_location_3 != null && !m_location_3.equals("")) {
				multiplexLocs = multiplexLocs + m_location_3;
				multiplexLocs = multiplexLocs + "; ";
			}

			if (m_location_4 != null && !m_location_4.equals("")) {
				multiplexLocs = multiplexLocs + m_location_4;
				multiplexLocs = multiplexLocs + "; ";
			}

			if (m_location_5 != null && !m_location_5.equals("")) {
				multiplexLocs = multiplexLocs + m_location_5;
				multiplexLocs = multiplexLocs + "; ";
			}

			// Two calls strip the trailing "; ", so "DATA; FRA; " becomes "DATA; FRA".
			multiplexLocs = removeEndingChar(multiplexLocs);
			multiplexLocs = removeEndingChar(multiplexLocs);
			return multiplexLocs;
		} else {
			return m_ConvertBundle.getString("NO");
		}
	}
	
	/**
	 * Drops the last character; the input must be non-empty or substring throws.
	 */
	public static String removeEndingChar (String str) {
		return str.substring(0, str.length() - 1);
	}
	
	public String getMultiplexLocsForToLocation() {
		
		// Multiplexed locations take priority; otherwise the datafile group is used, plus the
		// recovery group when recovery files are converted to a different group, as in "DATA;
		// FRA".
		if (!m_multiplexLocs.equals("")) {
			return getMultiplexLocsForReview();
		} else {
			if (getConvertRecoveryAreaFiles() &&
					!m_diskGroupDF.equals(m_diskGroupRF)) {
				return m_diskGroupDF + "; " + m_diskGroupRF;
			} else {
				return m_diskGroupDF;
			}
		}
	}

	public void setDiskGroupForRF(String name)
	{
		m_diskGroupRF = name;
	}

	public String getDiskGroupForRF()
	{
		return m_diskGroupRF;
	}

    public String getDiskGroupForRFForBackend()
    {
        if (m_useFileSystem) {
            return m_diskGroupRF;
        }
        else {
            return "+" + m_diskGroupRF;
        }
    }



	public boolean getUseFileSystem()
	{
		return m_useFileSystem;
	}

	public void setUseFileSystem(boolean flag)
	{
		m_useFileSystem = flag;
	}
	/*
	 * Utility method to locate diskgroup with at least the target size
	 */
	public static String findDiskgroupWithEnoughSpace(ConvertDataSource source,
													  String requiredSize,
													  Hashtable errors,
													  Locale locale)
	{
		// Column 0 holds the disk group name and column 5 its free space in the table's units.
		String foundDG = null;
		int diskgroup_index = 0;
		int freespace_index = 5;
		try{
			// A non-numeric required size or free space is caught below and reported under
			// GENERAL_ERROR, and the method then returns null.
			double d_requiredSize = Double.parseDouble(requiredSize);

			for (int i = 0; i < source.getRowCount(); ++i) {
				String size = (String)source.getDataAt(i, freespace_index);
				if (size != null && !size.equals("")) {
					double d_size = Double.parseDouble(size);
					// Strictly greater: with 500 required, rows DATA 400 and FRA 800 give FRA,
					// while a group with exactly 500 free is passed over.
					if (d_size > d_requiredSize) {
						foundDG = (String)source.getDataAt(i, diskgroup_index);
						return foundDG;
					}
				}
			}
		}
		catch(NumberFormatException e) {
			errors.put(ResourceBundle.getBundle
				(
					ConvertMsg.class.getName(), locale
				).getString("GENERAL_ERROR"),
				e.getMessage());
		}
		return foundDG;
	}

	public void setDefaultDiskGroupsForLovs(Hashtable errors)
	{
		/*
		 * Picks a disk group with enough space for the database files and
		 * another one, if available, for the recovery files.
		 */
		if (!m_isDefaultDiskGroupsSet) {

			/*
			 * Only set if not already set.
			 */
			initSelectDfDiskGroupTable(errors);
			// Errors from building the table, or ones already present, stop here with the flag
			// still false, so a later call retries.
			if (!errors.isEmpty()) {
				return;
			}

			// The group with enough room for the database files is found first; the table's first
			// two rows are read next.
			Object enoughDG = findDiskgroupWithEnoughSpace
				(
					(ConvertDataSource)m_selectDfDgTable.getTwoDDataSource(),
					getDatabaseSpace(),
					errors,
					m_locale
				);

			// Rows DATA (100 free) and FRA (900 free) with 500 required: FRA has room, DATA moves
			// to second place, so datafiles get FRA and recovery files DATA.
			Object firstDG = ((ConvertDataSource)m_selectDfDgTable.getTwoDDataSource()).getDataAt(0, 0);
			Object secondDG = ((ConvertDataSource)m_selectDfDgTable.getTwoDDataSource()).getDataAt(1, 0);

			if (enoughDG != null) {
				if (firstDG != null  && !firstDG.equals(enoughDG)) {
					secondDG = firstDG;
				}

				firstDG = enoughDG;
			}

			// With a single disk group, recovery files share the datafile group.
			if (secondDG == null) {
				// no second disk group, use the first one for recovery files
				secondDG = firstDG;
			}

			// Setting the datafile group also fills the destination column of the datafile table
			// unless the user has customized it.
			if (firstDG != null) {
				_setDiskGroupForDF((String)firstDG);
				setDefaultDatafileLocationsForCustomization();
			}

			if (secondDG != null) {
				setDiskGroupForRF((String)secondDG);
			}

			// Set even when no group was found, so later calls leave the user's choices alone
			// until setIsDefaultDiskGroupsSet(false).
			m_isDefaultDiskGroupsSet = true;
		}
	}

	public void setIsDefaultDiskGroupsSet(boolean flag)
	{
		m_isDefaultDiskGroupsSet = flag;
	}

	public void setDefaultDatafileLocationsForCustomization()
	{
		/*
		 * Customization table must only be populated once
		 * in order for the customization of previous layout
		 * to be stored and set when user returns to this
		 * wizard.
		 */
		if (!getIsDatafilesCustomized()) {
			// Once customized, rows keep their own destinations and the default group is not
			// written over them.
			_populateAllDirConvert(getDiskGroupForDF(), m_datafileListTableConvert, getDatafileNameIndex());
		}
	}

	public void setIsDatafilesCustomized(boolean flag)
	{
		m_isDatafilesCustomized = flag;
	}

	/*
	 * @return true if user has made customized changes to
	 * datafile locations.
	 */
	public boolean getIsDatafilesCustomized()
	{
		return m_isDatafilesCustomized;
	}



	public void setSetupRecoveryAreaOnly(String setupOnly)
	{
		m_setupRecoveryAreaOnly = setupOnly;
	}
	public String getSetupRecoveryAreaOnly()
	{
		return m_setupRecoveryAreaOnly;
	}


	public boolean getIsMigrateRecoveryFilesForReview()
	{
      // True only when recovery files are converted and MIGRATE is chosen rather than SETUPONLY.
      if (m_convertRecoveryRelatedFiles &&
          m_setupRecoveryAreaOnly.equals("MIGRATE")) {
        return true;
      }
	  else
      {
	    return false;
	  }
	}

	public String getMigrateRecoveryFilesForReview()
	{
      if (m_convertRecoveryRelatedFiles &&
          m_setupRecoveryAreaOnly.equals("MIGRATE")) {
	    return m_ConvertBundle.getString("YES");
      }
	  else
      {
	    return m_ConvertBundle.getString("NO");
	  }
	}

	public String[] getArchiveLocsForChoiceBox()
	{
		String[] allLocs = null;
		// Two fixed entries, ALL and NONE, come before the archive locations, so two locations
		// give four choices.
		int length = 2;
		String[] locs = getArchiveLocs();
		if ((locs != null) &&
		    (locs.length > 0)){
		    length += locs.length;
		}

		allLocs = new String[length];
		allLocs[0] = m_ConvertBundle.getString("ALL");
		allLocs[1] = m_ConvertBundle.getString("NONE");

		for (int i=2; i<length; i++)
		{
			allLocs[i] = locs[i-2];
		}

		return allLocs;
	}


	private void setDefaultArchiveLocToBeDeleted() {
		String mesg = m_ConvertBundle.getString("NONE");
		setArchiveLocToBeDeleted(mesg);
	}


	public void setArchiveLocToBeDeleted(String loc)
	{
		m_archiveLocToBeDeleted = loc;
	}

	public String getArchiveLocToBeDeleted()
	{
		return m_archiveLocToBeDeleted;
	}

	public String getArchiveLocToBeDeletedForBackend()
	{
		String all = m_ConvertBundle.getString("ALL");
		String none = m_ConvertBundle.getString("NONE");
		// Maps the localized ALL or NONE back to the fixed tokens; this only matches if the
		// bundle's locale is the one used when the value was chosen.
		if (m_archiveLocToBeDeleted.equals(all)) {
			return "ALL";
		}

		if (m_archiveLocToBeDeleted.equals(none)) {
			return "NONE";
		}

		return m_archiveLocToBeDeleted;
	}

	public void setDefaultRecoveryAreaSizeSet(boolean set)
	{
		m_defaultRecoveryAreaSizeSet = set;
	}

	public boolean getDefaultRecoveryAreaSizeSet()
	{
		return m_defaultRecoveryAreaSizeSet;
	}

	public void setRecoveryAreaSize(String size)
	{
		m_recoveryAreaSize = size;
	}

	public String getRecoveryAreaSize()
	{
		return m_recoveryAreaSize;
	}

        /*
         * If user enters value with decimals (".5"), then 0 would
         * be returned on the page but here in this method, convert
         * to remove decimals
         */
        public String getRecoveryAreaSizeForBackend()
            throws NumberFormatException
        {
            // Truncates toward zero, so "10.7" becomes "10"; non-numeric input throws
            // NumberFormatException to the caller.
            String recAreaSize = getRecoveryAreaSize();
            double d_recAreaSize_temp = Double.parseDouble(recAreaSize);
            long l_recAreaSize_temp = (long)d_recAreaSize_temp;
            recAreaSize = String.valueOf(l_recAreaSize_temp);
            return recAreaSize;
        }


	/*
	 * Used to set whether the error session attribute should be
	 * attached to wizard control "next" button and fields.
	 * Otherwise, it will stick from back and subsequent validation
	 * for a different target will then show an error.
	 */

	public void setShowDatabaseFileLocError(boolean flag)
	{
		m_dfDiskGroupError = flag;
	}
	public boolean getShowDatabaseFileLocError()
	{
		return m_dfDiskGroupError;
	}

	public void setShowRecoveryFileLocError(boolean flag)
	{
		m_rfDiskGroupError = flag;
	}

	public boolean getShowRecoveryFileLocError()
	{
		return m_rfDiskGroupError;
	}

	public void setShowRecoveryFileSizeError(boolean flag)
	{
		m_rfSizeError = flag;
	}

	public boolean getShowRecoveryFileSizeError()
	{
		return m_rfSizeError;
	}


	/*
	 * @return Space required for database files as bold HTML text; only
	 * the selected datafiles count after customization in ASM context.
	 */
	public String getDatabaseFilesSpaceRequired()
	{
	    String spaceReqd = null;
	    boolean asmCtxtFlag = getAsmContext();
	    if (m_logger.isDebugEnabled()) {
		m_logger.debug("CnvBn.getDatabaseFilesSpaceRequired() :: asmCtxtFlag : "+asmCtxtFlag+"; \t dataFileListMode : "+dataFileListMode);
	    }
	    // In ASM context once the editable table has been fetched (mode 2), only selected
	    // datafiles count; otherwise the full database space is shown.
	    if (dataFileListMode == 2 && asmCtxtFlag) {
		spaceReqd ="<b>" + getSelectedDatafilesSpace() + " " + m_ConvertBundle.getString("MB") + "</b>";
	    } else {
		spaceReqd ="<b>" + getDatabaseSpace() + " " + m_ConvertBundle.getString("MB") + "</b>";
	    }

	    return spaceReqd;
	}


    	public String getRecoveryFilesSpaceRequiredSetupOnly()
        {
		String spaceReqd;
		// No extra recovery area space is needed when recovery files or database files are not
		// moved or when logs are multiplexed; otherwise redo log and control file sizes are added.
		if (!m_convertRecoveryRelatedFiles || !m_convertDatabaseFiles || !m_multiplexLocs.equals(""))
		{
			spaceReqd = "0";
		}
		else
		{
            // The local errors table is thrown away, so size errors do not reach the page.
            Hashtable errors = new Hashtable();
			spaceReqd = ConvertBeanValidator.addString(getRedoLogsSize(errors), getControlFilesSize(errors), errors, m_locale);
		}
	    return spaceReqd;
        }

        public String getRecoveryFilesSpaceRequiredSetupMigrate()
        {
            Hashtable errors = new Hashtable();
            // Adds the existing recovery file total to the setup-only size.
            return ConvertBeanValidator.addString(getRecoveryFilesTotalSize(), getRecoveryFilesSpaceRequiredSetupOnly(), errors, m_locale);
        }


	public String getSetupRecoveryAreaOnlyLabel()
	{
		return m_ConvertBundle.getString("CREATE_RECOVERY_AREA_ONLY");
	}

	public String getSetupRecoveryAreaMigrateLabel()
	{
		return m_ConvertBundle.getString("CREATE_RECOVERY_AREA_AND_MIGRATE_FILES");
	}

	public ConvertUIDataSource getDatafileListTableConvert() {
		// Fetching the editable table switches to mode 2, which makes later space and review
		// methods use only the selected rows.
		m_datafileListTableConvert.setReadOnly(false);
    		dataFileListMode = 2;
		return m_datafileListTableConvert;
	}

	public ConvertUIDataSource getReviewDatafileListTableConvert() {
      	getAsmContext();
      	// Outside ASM context, or before the editable table was fetched, the full table is shown
      	// read-only.
      	if (!getAsmContext() ) { // if not asm context make the table read only
			m_datafileListTableConvert.setReadOnly(true);
			return m_datafileListTableConvert;
		} else {
			// only show the selected rows
			if (dataFileListMode == 2) {
				return getCustomizedDatafileListTable();
			} else {
				m_datafileListTableConvert.setReadOnly(true);
				return m_datafileListTableConvert;
			}
		}
	}
	
	/**
	 * Return DF Table created only for selected Tablespaces/PDBs
	 * that is why not setting the internal data source object
	 * 
	 * @return
	 */
	private ConvertUIDataSource getCustomizedDatafileListTable() {
		// Keeps the scroll position of the previous review table so the page does not jump back to
		// the top.
		int firstRowIndex = 0;
		boolean tempSelectedFlag = false; //whether a temporary tablespace is selected
		if (m_reviewfileListTableConvert != null) { 
			firstRowIndex = m_reviewfileListTableConvert.getIndexOfFirstVisibleRow();
		}
		List selectedList = new ArrayList();
		ConvertDataSource baseDs = (ConvertDataSource)m_datafileListTableConvert.getTwoDDataSource();
		// Works on a clone, so the rows dropped for review stay in the base table.
		ConvertDataSource cloneDs = (ConvertDataSource)baseDs.clone();
		List dataCopyList = cloneDs.getDataCopy();
		for (int i=0; i<dataCopyList.size(); i++) {
			String tbspNm = (String)m_datafileListTableConvert.getDataAt(i,0);
			String datafileType = null;
			
			// Selection is keyed by the name in column 0, the same key used by the search and
			// selection code.
			if (m_datafileListTableConvert.isSelected(tbspNm)) {
				selectedList.add(dataCopyList.get(i));
				// temp tablespaces must be migrated with the same customization
				if (!this.isContainerDB()) {
					datafileType = (String)m_datafileListTableConvert.getDataAt(i, 3);
					if (m_logger.isDebugEnabled()) {
			            m_logger.debug("CnvBn.getReviewDatafileListTableConvert() :"+i+": "
			                         +"\t datafileType : "+datafileType);
			        }
					// For a non-container database only a selected TEMPORARY row in column 3 marks
					// tempfiles as selected; for a container database any selected PDB does.
					if ("TEMPORARY".equalsIgnoreCase(datafileType)) {
						tempSelectedFlag = true;
					}
				} else {
					tempSelectedFlag = true;
				}
			}
			tbspNm = null;
			datafileType = null;
		}
		if (m_logger.isDebugEnabled()) {
			m_logger.debug("CnvBn.getReviewDatafileListTableConvert() :: tempSelectedFlag : "+tempSelectedFlag+"; m_TempTablespaceSelected : "+m_TempTablespaceSelected);
		}
		// isTempfileSelected reports this value until the next review table is built.
		m_TempTablespaceSelected = tempSelectedFlag;
		cloneDs.setData(selectedList);
		
		// A new read-only review table is made on each call, replacing the previous one.
		m_reviewfileListTableConvert = new ConvertUIDataSource(cloneDs);
		m_reviewfileListTableConvert.setIndexOfFirstVisibleRow(firstRowIndex);
		baseDs = null;
		cloneDs = null;
		dataCopyList = null;
		selectedList = null;
		
		m_reviewfileListTableConvert.setReadOnly(true);
		return m_reviewfileListTableConvert;
	}


	public ConvertUIDataSource getControlfileListTableConvert() {
		// Control file and log tables are read-only everywhere; the destination column is hidden
		// on edit pages and shown on review pages.
		m_controlfileListTableConvert.setReadOnly(true);
		m_controlfileListTableConvert.setHideToLocation(true);
		return m_controlfileListTableConvert;
	}

	public ConvertUIDataSource getReviewControlfileListTableConvert() {
		m_controlfileListTableConvert.setReadOnly(true);
		m_controlfileListTableConvert.setHideToLocation(false);
		return m_controlfileListTableConvert;
	}

	public ConvertUIDataSource getLogfileListTableConvert() {
		m_logfileListTableConvert.setReadOnly(true);
		m_logfileListTableConvert.setHideToLocation(true);
		return m_logfileListTableConvert;
	}

	public ConvertUIDataSource getReviewLogfileListTableConvert() {
		m_logfileListTableConvert.setReadOnly(true);
		m_logfileListTableConvert.setHideToLocation(false);
		return m_logfileListTableConvert;
	}

	public ConvertUIDataSource getTempfileListTableConvert() {
		// The tempfile table is editable on its page and read-only on review.
		m_tempfileListTableConvert.setReadOnly(false);
  		return m_tempfileListTableConvert;
	}

	public ConvertUIDataSource getReviewTempfileListTableConvert() {
		m_tempfileListTableConvert.setReadOnly(true);
		return m_tempfileListTableConvert;
	}


	/*
	 * returns whether the temp file selected or not
	 */
	public boolean isTempfileSelected() {
		return m_TempTablespaceSelected;
	}


	public ConvertUIDataSource getRecoveryfileListTable() {
		m_recoveryfileListTable.setReadOnly(true);
		m_recoveryfileListTable.setHideToLocation(true);
		return m_recoveryfileListTable;
	}

	public ConvertUIDataSource getReviewRecoveryfileListTable() {
		m_recoveryfileListTable.setReadOnly(true);
		m_recoveryfileListTable.setHideToLocation(false);
		return m_recoveryfileListTable;
	}
	/*
	 * Initializes the table of disk groups for the datafiles.
	 */
	public void initSelectDfDiskGroupTable(Hashtable errors)
	{
        String type = "selectDfDgTable";
		// With a null list, ConvertDataSource fills the disk group rows itself using this bean and
		// the type key.
		m_selectDfDgTable = new ConvertUIDataSource(
                new ConvertDataSource(this,type, null, errors)
            );
 	}

	public ConvertUIDataSource getSelectDfDiskGroupTable()
	{
		return m_selectDfDgTable;
	}


 	/**
	 * Initializes the table of disk groups for the recovery files.
	 */
	public void initSelectRfDiskGroupTable(Hashtable errors)
	{
		String type = "selectRfDgTable";

		m_selectRfDgTable = new ConvertUIDataSource(
                new ConvertDataSource(this, type, null, errors)
            );

	 }


	public ConvertUIDataSource getSelectRfDiskGroupTable()
	{
		return m_selectRfDgTable;
	}

	/**
	 *	Init datafile list.
	 */
	 private void _initDatafileListTable(ArrayList list, Hashtable errors)
    {
	    String type = "datafileListTableConvert";
		  // Replaces the table, so its selection state is lost; the search code saves and restores
		  // selections around this.
		  m_datafileListTableConvert = new ConvertUIDataSource(
		      new ConvertDataSource(this, type, list, errors)
		       );
  	 }

	private void _initControlfileListTable(ArrayList list, Hashtable errors)
	{
		String type = "controlfileListTableConvert";
		m_controlfileListTableConvert = new ConvertUIDataSource(
		    new ConvertDataSource(this, type, list, errors)
		);
	}

	private void _initLogfileListTable(ArrayList list, Hashtable errors)
	{
		String type = "logfileListTableConvert";
		m_logfileListTableConvert = new ConvertUIDataSource(
		   new ConvertDataSource(this, type, list, errors)
		  );
  	}

	private void _initTempfileListTable(ArrayList list, Hashtable errors)
    {
        String type = "tempfileListTableConvert";
	    m_tempfileListTableConvert = new ConvertUIDataSource(
	       new ConvertDataSource(this, type, list, errors)
	     );
  	}
    private void _initRecoveryfileListTable(ArrayList list, Hashtable errors)
    {
       String type = "recoveryfileListTable";
       m_recoveryfileListTable = new ConvertUIDataSource(
            new ConvertDataSource(this, type, list, errors)
          );
    }

	public void populateAllDfDirConvert()
	{
  		// Destination columns: datafiles use getDatafileNameIndex, control files 1, logs 3,
  		// tempfiles 1.
  		_populateAllDirConvert(m_overrideDfDiskGroup, m_datafileListTableConvert, getDatafileNameIndex());
   }


   public void populateAllCfDirConvert()
   {
		_populateAllDirConvert(m_overrideCfDiskGroup, m_controlfileListTableConvert, 1);
   }

   public void populateAllLfDirConvert()
   {
	   _populateAllDirConvert(m_overrideLfDiskGroup, m_logfileListTableConvert, 3);
   }

   public void populateAllTfDirConvert()
   {
	   _populateAllDirConvert(m_overrideTfDiskGroup, m_tempfileListTableConvert, 1);
   }

   /**
   * Generic method to populate all directory or disk group columns with the same
   * value.
   * @param dir Target value with which to populate all directory or disk groups
   * @param uiDataSource The UI datasource which contains the directory or disk groups
   */
  protected void _populateAllDirConvert(String dir, ConvertUIDataSource uiDataSource)
  {
  	  // Writes the value into column 0.
  	  _populateAllDirConvert(dir, uiDataSource, 0);
  }

  /**
   * Generic method to populate all directory or disk group columns with the same
   * value.
   * @param dir Target value with which to populate all directory or disk groups
   * @param uiDataSource The UI datasource which contains the directory or disk groups
   * @param nameIndex Which index to use to set data name
   */
  protected void _populateAllDirConvert(String dir, ConvertUIDataSource uiDataSource, int nameIndex)
  {
	// A null or empty value changes nothing.
	if (dir == null || dir.length() == 0)
	{
	    return;
	}


	String newDir = dir;
	char slash = '/';
	if (isNT()) {
	    slash = '\\';
	}
	// Strips every trailing separator of the host's kind, so "/u01/data//" becomes "/u01/data" on
	// Unix; on Windows only backslashes are stripped.
	while (newDir.length() > 0 && newDir.lastIndexOf(slash) == (newDir.length() - 1))
	{
    		newDir = newDir.substring(0, newDir.length() - 1);
	}

	if (uiDataSource != null) {

		    ConvertDataSource source = (ConvertDataSource)uiDataSource.getTwoDDataSource();
		    int rowCount = source.getRowCount();

		    if (rowCount > 0) {

			for (int i = 0; i < rowCount; i++) {
			    // Every row gets the same destination, overwriting per-row choices.
			    source.setDataAt(i, nameIndex, newDir);
			}
		    }
    	}
  }


  public String getOverrideDfDiskGroup()
  {
	  return m_overrideDfDiskGroup;
  }

  public void setOverrideDfDiskGroup(String dir)
  {
      if (dir != null) {
	  dir = ConvertUIUtil.trimReqParam(dir);
	  if (!dir.equals(m_overrideDfDiskGroup)) {
	      m_overrideDfDiskGroup = dir;
	  }
      }
  }

  public String getOverrideCfDiskGroup()
  {
	  return m_overrideCfDiskGroup;
  }

  public void setOverrideCfDiskGroup(String dir)
  {
	  if (dir != null) {
		  dir = ConvertUIUtil.trimReqParam(dir);
		  if (!dir.equals(m_overrideCfDiskGroup)) {
			  m_overrideCfDiskGroup = dir;
		  }
	  }
  }

  public String getOverrideLfDiskGroup()
  {
	  return m_overrideLfDiskGroup;
  }

  public void setOverrideLfDiskGroup(String dir)
  {
	  if (dir != null) {
		  dir = ConvertUIUtil.trimReqParam(dir);
		  if (!dir.equals(m_overrideLfDiskGroup)) {
			  m_overrideLfDiskGroup = dir;
		  }
	  }
  }

  public String getOverrideTfDiskGroup()
  {
	  return m_overrideTfDiskGroup;
  }

  public void setOverrideTfDiskGroup(String dir)
  {
	  if (dir != null) {
		  dir = ConvertUIUtil.trimReqParam(dir);
		  if (!dir.equals(m_overrideTfDiskGroup)) {
			  m_overrideTfDiskGroup = dir;
		  }
	  }
  }


  public void backOldDatasourceForCancelConvert()
  {
  		// Must run before setDatasourceOnCancelConvert, which restores this snapshot into the
  		// datafile table.
  		m_oldDatafileListConvert = ((ConvertDataSource)m_datafileListTableConvert.getTwoDDataSource()).getDataCopy();
  }

  public void setDatasourceOnCancelConvert()
  {
  		((ConvertDataSource)m_datafileListTableConvert.getTwoDDataSource()).setData(m_oldDatafileListConvert);
  }

  public void backOldMultiplexLocationsForCancel()
  {
		// Snapshot for setMultiplexLocationsOnCancel; the cancel path copies all five values back.
		m_oldLocation_1 = m_location_1;
		m_oldLocation_2 = m_location_2;
		m_oldLocation_3 = m_location_3;
		m_oldLocation_4 = m_location_4;
		m_oldLocation_5 = m_location_5;
  }

  public void setMultiplexLocationsOnCancel()
  {
  	  m_location_1 = m_oldLocation_1;
  	  m_location_2 = m_oldLocation_2;
  	  m_location_3 = m_oldLocation_3;
  	  m_location_4 = m_oldLocation_4;
  	  m_location_5 = m_oldLocation_5;
   }


   public void setToLocations() {

  	    // Tempfiles are matched to their tablespaces' destinations first; control files (column 1)
  	    // and logs (column 3) get the to-location text, and recovery files (column 3) the recovery
  	    // disk group.
  	    setTempfileToLocations();
   	        ((ConvertDataSource)m_controlfileListTableConvert.getTwoDDataSource()).setDataByColumn(1, getMultiplexLocsForToLocation());
    		((ConvertDataSource)m_logfileListTableConvert.getTwoDDataSource()).setDataByColumn(3, getMultiplexLocsForToLocation());
    	        ((ConvertDataSource)m_recoveryfileListTable.getTwoDDataSource()).setDataByColumn(3, getDiskGroupForRF());

   }
   
   	public void setTempfileToLocations() {
   		// Builds a map from temporary tablespace key to the destination of the row that owns it,
   		// then uses it to select and fill tempfile rows.
   		ConvertDataSource tbsList = (ConvertDataSource)m_datafileListTableConvert.getTwoDDataSource();
  		int rowCount = tbsList.getRowCount();
        
	        Hashtable tempTbs = new Hashtable();	
		// populate the hashtable with the tablespaces information
	        for (int i = 0; i < rowCount; ++i) {
			// The destination column differs for container and other databases; see
			// getDatafileNameIndex.
			String toLocation =  (String)tbsList.getDataAt(i, this.getDatafileNameIndex());
			// To location reflects full pathname
              		if(getTargetAttributes().commAttr.isCDB == false) {
                		// A non-container database always migrates root, so each row resets the
                		// flag to true.
                		this.setRootMigration(true);

			String type = (String)tbsList.getDataAt(i, 3);
			// Only TEMPORARY rows are mapped, keyed by the tablespace name in column 5.
			if (type!=null && type.equals("TEMPORARY")) {
				// populate hashtable with tablespace names
				String tbs = (String)tbsList.getDataAt(i, 5);
				tempTbs.put(tbs,toLocation);				
			}	
              		} else {
                		ArrayList<String[]> temps = new ArrayList<String[]>(); 
                        
                        String pdbName = (String)tbsList.getDataAt(i, 0);
                        // A PDB row counts when selected, or when nothing was customized and every
                        // row is migrated.
                        if (m_datafileListTableConvert.isSelected(pdbName) ||
                                !getIsDatafilesCustomized()) {
                            try {
                                if (pdbName.equals("CDB$ROOT")){
                                    // Root tablespaces are those with con_id 1; the row layout
                                    // keeps contents at index 2 like the PDB query.
                                    temps = ConvertUtil.executeQuery (
                                        this.getBeanEMConnection(),
                                        "select t.tablespace_name, t.status, t.contents, t.tablespace_name, t.tablespace_name\n"+
                                        " FROM cdb_tablespaces t\n"+
                                        " Where t.con_id = 1",
                                        null);
                                        
                                    this.setRootMigration(true);
                                } else {
                                    // Finds the PDB's tablespaces with a case-insensitive LIKE on
                                    // its name.
                                    temps = ConvertUtil.executeQuery (
                                    	this.getBeanEMConnection(),
                						"SELECT t.tablespace_name, t.status, t.contents \n"+
                						" FROM cdb_tablespaces t, dba_pdbs p,\n"+
                                		"\t(SELECT tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
                                		"\tFROM cdb_data_files group by tablespace_name \n" +
                                		"\tUNION\n" +
                                		"\tSELECT tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
                                		"\tFROM cdb_temp_files group by tablespace_name) a\n" +
                                		"WHERE t.tablespace_name = a.tablespace_name\n" +
                                		"  AND p.pdb_id = t.con_id\n" +                                         
                                		"  AND UPPER(p.pdb_name) like UPPER(?)",
                                         new String[] {pdbName});
                                }
                            
                            } catch(Exception e) {
                                // A failed query is only logged; that PDB adds no entries, so its
                                // tempfiles are deselected below.
                                m_logger.error ("ConvertBean.setTempfileToLocations(): SQLException: " + e.getMessage());
                            }
                        
                            
                            // Walks data rows from last to first and stops before index 3,
                            // skipping the three header entries.
                            if(temps != null && temps.size() > 3) {
                            	// first 3 elements of the array list are column names
                                for (int tempNameIndex=temps.size()-1; tempNameIndex > 2; tempNameIndex--) {
                                    
                                    String[] tempRow = (String[])temps.get(tempNameIndex);
                                    if(tempRow != null && tempRow[2].equalsIgnoreCase("TEMPORARY")) {
                                        String tempName = tempRow[0];
                                        // PDB tempfiles are keyed as "PDB:TEMP", for example
                                        // "SALES:TEMP", while root ones use the bare name.
                                        if(!pdbName.equals("CDB$ROOT")){
                                            tempTbs.put(pdbName + ":" + tempName, toLocation);
                                        } else {
                                            tempTbs.put(tempName, toLocation);
                                        }
                                    }
                                 
                                }                             
                            }      
                	}
            
              }
            }
        
		// Tempfile rows are matched on column 5, which holds the same key format.
		ConvertDataSource tempList = (ConvertDataSource)m_tempfileListTableConvert.getTwoDDataSource();
  		rowCount = tempList.getRowCount();
		
		for (int i=0; i<rowCount; ++i) {
			String tbs = (String)tempList.getDataAt(i, 5);
			if(tbs != null) {
				// A tempfile with no mapped tablespace is deselected, so it does not take a
				// destination.
				if (tempTbs.get(tbs) == null) {
                     		 m_tempfileListTableConvert.setIsSelected(tbs, false);
                  	} else {
                		// Matched tempfiles get the tablespace's destination in column 1 and are
                		// selected.
                		tempList.setDataAt (i, 1, tempTbs.get(tbs));
                    		m_tempfileListTableConvert.setIsSelected(tbs, true);
                  	}

			}
		}		
	}


   /*
    * Collect all file pathes
    */
   public String[] getOldDatabaseFileNames() {
   		// Collects original paths from the four snapshot lists, which must all be non-null:
   		// datafile name column, control file column 1, log column 3, tempfile column 1.
   		Vector names = new Vector();
	for (int i = 0; i < m_oldDatafileListConvert.size(); i++) {
		String[] row = (String[])m_oldDatafileListConvert.get(i);
		String name = row[this.getDatafileNameIndex()];
		names.add(name);
	}
	for (int i = 0; i < m_oldControlfileListConvert.size(); i++) {
		String[] row = (String[])m_oldControlfileListConvert.get(i);
		String name = row[1];
		names.add(name);
	}
	for (int i = 0; i < m_oldLogfileListConvert.size(); i++) {
		String[] row = (String[])m_oldLogfileListConvert.get(i);
		String name = row[3];
		names.add(name);
	}
	for (int i = 0; i < m_oldTempfileListConvert.size(); i++) {
		String[] row = (String[])m_oldTempfileListConvert.get(i);
		String name = row[1];
		names.add(name);
	}
	String[] fileNames;
	// An empty result is a zero-length array, not null.
	if (names != null && !names.isEmpty()) {
		fileNames = new String[names.size()];
		names.copyInto(fileNames);
	} else {
		fileNames = new String[0];
	}
	return fileNames;
   }

   /**
    * Based on file names
    *
    */
   public void setFilenamesCustomized(boolean customized) {
		m_filenameCustomized = customized;
   }

   public boolean isFilenamesCustomized() {
		return m_filenameCustomized;
   }

   public void setFilenamesCustomizedForWarning(boolean customized) {
		m_filenameCustomizedForWarning = customized;
   }

   public boolean isFilenamesCustomizedForWarning() {
		return m_filenameCustomizedForWarning;
   }
   
   /**
    * Return the header for the page table. For CDB migration
    * returns "PDB"
    * 
    * @return PDB_HEADER or TABLESPACE_HEADER
    */
   public String getDatafileTableHeader() {
	   // Container databases label the table by PDB, others by tablespace.
	   if (!this.isContainerDB()) {
		   return this.getConvertBundle().getString("TABLESPACE_HEADER");
	   } else {
		   return this.getConvertBundle().getString("PDB_HEADER");
   	   }
   }
   
   /**
    * Return the details header for the review page. For CDB migration
    * returns "Pluggable Database Details"
    * 
    * @return DETAILS_HEADER_CDB or DETAILS_HEADER
    */
    public String getDetailsHeader() {
  	   if (!this.isContainerDB()) {
  		   return this.getConvertBundle().getString("DETAILS_HEADER");
  	   } else {
  		   return this.getConvertBundle().getString("DETAILS_HEADER_CDB");
    	   }
    }
    
    /**
     * Return the label for the search for PDB on step 3 of cdb 
     * migration, or for tablespaces otherwise.
     * 
     * @return
     */
    public String getSearchDatafileLabel() {
    	// The same search label pattern is filled with "PDB" or "tablespace" wording.
    	String[] args = null;
    	
    	if (isContainerDB()) {
    		args = new String[] {this.getConvertBundle().getString("PDB_LOW")};
    	} else {
    		args = new String[] {this.getConvertBundle().getString("TABLESPACE_LOW")};
    	}
    	
    	return MessageFormat.format(
    			this.getConvertBundle().getString("SEARCH_FOR_DATAFILE_LABEL")
    			,args);
    }
    

    public String getSearchTbsp()
    {
	return m_searchTbsp;
    }

    /**
     * @return
     */
    public String getSearchPDB() {
    	return m_searchPDB;
    }
    
    public void setSearchPDB(String searchPDB) {
    	 m_searchPDB = searchPDB;
    }
    
    public void setSearchTbsp(String searchTbsp)
    {
       	m_searchTbsp = searchTbsp;
    }


    public void backMasterDFTable()
    {
	// Saves the current selection as the search map and makes a separate copy below, so later
	// search edits do not change the master.
	m_searchSelectionMap = m_datafileListTableConvert.getSelectionMap();
        if (m_logger.isDebugEnabled()) {
		m_logger.debug("CnvBn.backMasterDFTable() : m_searchSelectionMap : "+m_searchSelectionMap+": \n m_selectedTbspDirs : "+m_selectedTbspDirs);
	}

	int firstRowIndex = m_datafileListTableConvert.getIndexOfFirstVisibleRow();

	m_masterSelectionMap = new HashMap();

	Set keys = m_searchSelectionMap.keySet();

	Object[] tbspNames = keys.toArray();

	for (int i=0; i<tbspNames.length; i++) {
		m_masterSelectionMap.put(tbspNames[i], m_searchSelectionMap.get(tbspNames[i]));
	}

	ConvertDataSource baseDs = (ConvertDataSource)m_datafileListTableConvert.getTwoDDataSource();
	// The master table is a clone of the current data with the same scroll position, used by
	// restoreMasterDFTable.
	ConvertDataSource cloneDs = (ConvertDataSource)baseDs.clone();

	List dataCopyList = cloneDs.getDataCopy();

	cloneDs.setData(dataCopyList);

	m_masterFileListTableConvert = new ConvertUIDataSource(cloneDs);
	m_masterFileListTableConvert.setIndexOfFirstVisibleRow(firstRowIndex);

	keys = null;
	baseDs = null;
	cloneDs = null;
	dataCopyList = null;
    }


    public void restoreMasterDFTable(boolean isCustomiseApplied)
    {
	// Rebuilds the datafile table from the master snapshot, keeping its scroll position.
	int firstRowIndex = m_masterFileListTableConvert.getIndexOfFirstVisibleRow();

	ConvertDataSource baseDs = (ConvertDataSource)m_masterFileListTableConvert.getTwoDDataSource();
	ConvertDataSource cloneDs = (ConvertDataSource)baseDs.clone();

	List dataCopyList = cloneDs.getDataCopy();

	cloneDs.setData(dataCopyList);


	// When applying customization, the current (searched) table's selection and destinations are
	// collected before the table is replaced.
	if (isCustomiseApplied) {
		if (!isContainerDB()) {
  	        _collectTableSpaceSelection();
		} else {
			// Collect PDB selection
			_collectPDBSelection();
		}
	}
	// Destination maps are kept per PDB for container databases and per tablespace otherwise.
	HashMap selectedSources;
	if (isContainerDB()) {
		selectedSources = m_selectedPDBs;
	} else {
		selectedSources = m_selectedTbspDirs;
	}

	m_datafileListTableConvert = new ConvertUIDataSource(cloneDs);
	m_datafileListTableConvert.setIndexOfFirstVisibleRow(firstRowIndex);
	if (m_logger.isDebugEnabled()) {
		m_logger.debug("CnvBn.backMasterDFTable() : isCustomiseApplied="+isCustomiseApplied+"; \t m_searchSelectionMap : "+m_searchSelectionMap+": \n m_selectedTbspDirs : "+selectedSources);
	}

	// Cancelling restores the selection saved by backMasterDFTable; applying keeps the search
	// selection and reapplies each row's chosen destination.
	if (!isCustomiseApplied) {
		m_datafileListTableConvert.setSelectionMap(m_masterSelectionMap);
	} else {
		m_datafileListTableConvert.setSelectionMap(m_searchSelectionMap);
		_populateSelectedDirConvert(selectedSources, m_datafileListTableConvert, getDatafileNameIndex());
	}

	baseDs = null;
	cloneDs = null;
	dataCopyList = null;
    }


    public void searchTableSpaces(Hashtable errors)
    {
	// A blank search becomes "%", which matches every tablespace.
	String searchTbsp = m_searchTbsp.trim();
        if (searchTbsp.length() == 0) {
        	searchTbsp = "%";
   	}
	try {
       		// Current selection and destinations are saved before the table is rebuilt from the
       		// search result.
       		_collectTableSpaceSelection();
		String[] bindingVars = new String[1];
        	bindingVars[0] = searchTbsp;

                // Sizes round up to the next whole MB and exact values get one more: 10.2 MB gives
                // 11 and 10 MB also gives 11; the pattern is bound, so "us%" matches USERS.
                ArrayList tbspResultList = ConvertUtil.executeQuery
                (
                    this.getBeanEMConnection(),
                    "\n"+
					"SELECT t.tablespace_name, a.mb \"SIZE(MB)\", t.status, t.contents, t.tablespace_name, t.tablespace_name \n"+
					"FROM dba_tablespaces t, "+
					"(select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_data_files group by tablespace_name "+
					"union "+
					"select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_temp_files group by tablespace_name) a \n"+
					"WHERE t.tablespace_name = a.tablespace_name AND UPPER(t.tablespace_name) like UPPER(?) \n",
                    bindingVars
                );
		// The rebuilt table gets saved selections first, then the default disk group on every row,
		// then saved per-tablespace destinations on top.
		_initDatafileListTable(tbspResultList, errors);
    		_displayTableSpaceSelection();
    		_populateAllDirConvert(getDiskGroupForDF(), m_datafileListTableConvert, getDatafileNameIndex());
    		_populateSelectedDirConvert(m_selectedTbspDirs, m_datafileListTableConvert, getDatafileNameIndex());
        } catch (SQLException e) {
            errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
            errors.put("mainText", e.getMessage());
        }
    }

    /**
     * Search for pluggable database or key word used (root, etc.)
     * to search for the root datafiles
     * 
     * @param errors Error Hashtable
     */
    public void searchPDBs(Hashtable errors) {
    	// A blank PDB search becomes "%", which also brings in the root row through
    	// getPDBSearchSQL.
    	String searchPDB = m_searchPDB.trim();
        if (searchPDB.length() == 0) {
        	searchPDB = "%";
   	}
       	try {
       		_collectPDBSelection();
       		String[] bindingVars = new String[1];
        	bindingVars[0] = searchPDB;
        	// The SQL depends on the search text, since root-like words add the CDB$ROOT row.
        	String searchSql = getPDBSearchSQL(searchPDB);
        	
        	ArrayList pdbResultList = ConvertUtil.executeQuery
        	(
        		this.getBeanEMConnection(),
        		searchSql,
            	bindingVars
        	);
        	
        	_initDatafileListTable(pdbResultList, errors);
    		_displayTableSpaceSelection();
    		_populateAllDirConvert(getDiskGroupForDF(), m_datafileListTableConvert, getDatafileNameIndex());
    		// Same restore order as searchTableSpaces, but with the PDB destination map.
    		_populateSelectedDirConvert(m_selectedPDBs, m_datafileListTableConvert, getDatafileNameIndex());
    	} catch (SQLException e) {
    		errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
    		errors.put("mainText", e.getMessage());
       	}
    }
    
    /**
     * Return SQL statement used to search for pluggable database to migrate.
     * if the key word used imply root (root, cdb, $, *, %) return the SQL
     * statement with the root tablespaces
     * 
     * @param key SQL keyword
     * @return SQL statement as a string
     */
    private String getPDBSearchSQL(String key) {

    	// Any search containing one of these tags, case-insensitively, adds a CDB$ROOT row; "%"
    	// and "my_root" do, "sales" does not.
    	String[] rootTags = {"cdb", "root", "$", "*", "%", "CDB$ROOT"};
    	StringBuffer sb = new StringBuffer(			
    			"SELECT p.pdb_name, sum(a.mb) \"SIZE(MB)\", p.pdb_name  \n" +
    			"FROM dba_pdbs p , \n"+
       			"(\n" +
    			"\tSELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
    			"\tFROM cdb_data_files \n" +
       			"  GROUP BY con_id \n" + 
    			"\tUNION ALL \n" +
    			"\tSELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
    			"\tFROM cdb_temp_files \n" +
       			"  GROUP BY con_id\n" +
       			") a \n" +
       			"WHERE p.pdb_id = a.con_id \n" +
    			"AND UPPER(p.pdb_name) LIKE UPPER(?) \n" +
       			"GROUP BY p.pdb_name\n");
    	for (int i=0; i<rootTags.length; i++) {
    		// Stops at the first matching tag, so the root row is added once even when several
    		// tags match.
    		if (key.toUpperCase().indexOf(rootTags[i].toUpperCase()) > -1) {
            	sb.append("UNION\n"+
            		"SELECT 'CDB$ROOT', sum(b.mb) \"SIZE(MB)\", 'CDB$ROOT' \n" +
                	"  FROM\n" +
                	"  (\n" +
                	"    SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
                	"      FROM cdb_data_files \n" +
                	"      WHERE con_id = 1 \n" +
                	"      GROUP BY con_id\n" +
                	"    UNION ALL \n" +
                	"    SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
                	"      FROM cdb_temp_files \n" +
                	"      WHERE con_id = 1 \n" +
                	"      GROUP BY con_id\n" +
            	") b\n" +
            	"GROUP BY b.con_id");
    			return sb.toString();
    		}
    	}
    	return sb.toString();
    }

    private void _collectTableSpaceSelection()
    {

        // Created on first use and kept across searches so choices from earlier searches survive.
        if (m_selectedTbspDirs == null) {
            m_selectedTbspDirs = new HashMap();
        }
        collectTableSelection(m_selectedTbspDirs);
    }

    private void _collectPDBSelection() {
        if (m_selectedPDBs == null) {
            m_selectedPDBs = new HashMap();
        }
        collectTableSelection(m_selectedPDBs);
    }
    
    /**
     * Collect selected tablespace or PDB to migrate
     * 
     * @param m_selected Hash table of selected tablespace or PDB
     */
	private void collectTableSelection(HashMap m_selected) {
		// Needs m_searchSelectionMap set by backMasterDFTable; rows without an entry in the
		// table's selection map are skipped.
		List tempDataCopyList = ((ConvertDataSource)m_datafileListTableConvert.getTwoDDataSource()).getDataCopy();
       	HashMap selectionMap = m_datafileListTableConvert.getSelectionMap();
       	String tbspNm, oldDirValue;
       	Object tbspObj;
       	Boolean selectionFlag;
       	for (int i=0; i<tempDataCopyList.size(); i++) {
       		tbspNm = (String)m_datafileListTableConvert.getDataAt(i,0);
       		tbspObj = selectionMap.get(tbspNm);
       		if (tbspObj != null) {
       			selectionFlag = m_datafileListTableConvert.isSelected(tbspNm);
       			// Saves each row's selection flag and current destination by name for reapplying
       			// after the next rebuild.
       			m_searchSelectionMap.put(tbspNm, selectionFlag);
       			oldDirValue = (String)m_datafileListTableConvert.getDataAt(i,this.getDatafileNameIndex());
       			m_selected.put(tbspNm, oldDirValue);
       			if (m_logger.isDebugEnabled()) {
       	        	m_logger.debug("CnvBn._collectTableSpaceSelection() :"+tbspNm+"; oldDirValue :"+oldDirValue+"; \t selectionFlag : "+selectionFlag+";");
       	        }
       			oldDirValue = null;
       		}
       		tbspNm = null;
       		tbspObj = null;
       	}
       	selectionMap = null;
       	tempDataCopyList = null;
	}


	private void _displayTableSpaceSelection()
    {
		// Reapplies saved selection flags by name; rows never seen before keep the new table's
		// default.
		List tempDataCopyList = ((ConvertDataSource)m_datafileListTableConvert.getTwoDDataSource()).getDataCopy();
    	String tbspNm;
    	Object tbspObj;
    	boolean selectionFlag;
    	for (int i=0; i<tempDataCopyList.size(); i++) {
    		tbspNm = (String)m_datafileListTableConvert.getDataAt(i,0);
    		tbspObj = m_searchSelectionMap.get(tbspNm);
    		if (tbspObj != null) {
    			selectionFlag = ((Boolean)tbspObj).booleanValue();
    			m_datafileListTableConvert.setIsSelected(tbspNm, selectionFlag);
    			if (m_logger.isDebugEnabled()) {
		        m_logger.debug("CnvBn._displayTableSpaceSelection() :"+tbspNm+": \t selectionFlag : "+selectionFlag+";");
		    }
    		}
    		tbspNm = null;
    		tbspObj = null;
    	}
    	tempDataCopyList = null;
    }


    /**
     * This method will populate the second column (directory or disk group)
     * in the UI table with a value from a hash table
     * @param selectedTbsps Hash table with key-value pairs of fixed column (tablespace name)
     * and new value to store
     * @param uiDataSource The UI datasource to display and update the directory or disk group
     * @param nameIndex Index use to set to location
     */
    private void _populateSelectedDirConvert(HashMap selectedTbsps, ConvertUIDataSource uiDataSource, int nameIndex)
    {
	if (m_logger.isDebugEnabled()) {
		m_logger.debug("CnvBn._populateSelectedDirConvert() selectedTbsps : "+selectedTbsps);
	}
    	// A null map changes nothing; rows are matched by the name in column 0.
    	if (selectedTbsps != null) {
		ConvertDataSource source = (ConvertDataSource)uiDataSource.getTwoDDataSource();
		int rowCount = source.getRowCount();
		String tbspNm, newDir;
		Object tbspObj;
		char slash;
		if (rowCount > 0) {
			for (int i = 0; i < rowCount; i++) {
				tbspNm = (String)source.getDataAt(i, 0);
				tbspObj = selectedTbsps.get(tbspNm);
				if (tbspObj != null) {
					newDir = (String)tbspObj;
					// An empty saved destination leaves the row's current value, such as the
					// default disk group.
					if (newDir.length() > 0) {
						slash = '/';
						if (isNT()) {
							slash = '\\';
						}
						// Trailing separators are stripped as in _populateAllDirConvert, so
						// "+DATA/x/" becomes "+DATA/x" on Unix.
						while (newDir.length() > 0 && newDir.lastIndexOf(slash) == (newDir.length() - 1))
						{
				    		newDir = newDir.substring(0, newDir.length() - 1);
						}
				    source.setDataAt(i, nameIndex, newDir);
					}
					newDir = null;
				}
				tbspNm = null;
				tbspObj = null;
			}
		}
    	}
    }


	/*
	 * ---------------------------------------------
	 */
	public String getJobName()
	{
		return m_jobName;
	}

	public void setJobName(String jobName)
	{
		// The name is trimmed through trimReqParam before storing.
		m_jobName = ConvertUIUtil.trimReqParam(jobName);
	}

	public String getJobDescription()
	{
		return m_jobDescription;
	}

	public void setJobDescription(String description)
	{
		m_jobDescription = ConvertUIUtil.trimReqParam(description);
	}


	public boolean getJobDescriptionProvided()
	{
		if (!m_jobDescription.equals(""))
		{
			return true;
		}
		else
		{
			return false;
		}

	}


	public ScheduleBean getScheduleBean()
	{
		return m_scheduleBean;
	}


	public String getJobSchedule()
	{
		/*
 		 * Syntax:
		 * [Start: The job was scheduled to start immediately upon submission.]
		 * OR
		 * [Start: <date> <time> <AM/PM>]
		 */
		if (m_scheduleBean.getScheduleTypeSB().equals("now"))
		{
			return  m_ConvertBundle.getString("IMMEDIATELY");
		}
		else
		{
			// Needs initScheduleBean first; produces "<date> <hour>:<minute> AM|PM", with PM only
			// for PM_VALUE and AM for any other value.
			String ampm = m_scheduleBean.getStartAmPmSB();
			if (ampm.equals("PM_VALUE")) {
				ampm = "PM";
			}
			else
			{
				ampm = "AM";
			}
			return m_scheduleBean.getStartDateSB() + " "
				+ m_scheduleBean.getStartHourSB() + ':'
				+ m_scheduleBean.getStartMinuteSB()  + ' '
				+ ampm;
		}
	}

	/**
	 * Initializes values on the Schedule page.
	 * @param errors Hashtable of errors
	 */
	public void setJobProperties(Hashtable errors)
	{
		// Generates the default name once, from the sequence fetched by
		// setMoreDefaultBeanProperties, so it must run after that.
		if (!m_isDefaultJobNameSet) {
			_setJobName(m_uniqueSequence);
			m_isDefaultJobNameSet = true;
		}
	}

	private void _setJobName(String sequence)
	{
		if (m_targetDbName != null) {
			String prefix = m_ConvertBundle.getString("DEFAULT_JOB_NAME_PREFIX");

			// Prefix, target and sequence are joined with underscores, for example PREFIX_ORCL_42.
			m_jobName = prefix + "_" + m_targetDbName + "_" + sequence;
		}
	}

	public String getJobOwner()
	{
		return  getEMUsrname();
	}

	/*
	 * Used to display the logged in username at the top of each wizard page.
	 */
    public String getEMUsrname()
    {
    	return m_emUsername;
    }

    public void setEMUsrname(String name)
    {
    	m_emUsername = ConvertUIUtil.trimReqParam(name);
    }


    public boolean isShowDatabaseFiles() {
				return m_showDatabaseFiles;
    }

    public void setShowDatabaseFiles(boolean showFiles) {
			m_showDatabaseFiles = showFiles;
    }




    	 public String getJobsTableURL() {
        return m_console + "/" + "jobs/jobsTable";
    }


	public String getWorkingDirLoc() {
		return m_workingDirLoc;
	}

	public void setWorkingDirLoc(String loc) {
		if (loc != null) {
			// The previous value is saved on every call, so isWorkingDirChanged compares with the
			// call just before.
			m_oldWorkingDirLoc = m_workingDirLoc;
			loc = ConvertUIUtil.trimReqParam(loc);
			// Trimmed and with its ending slash removed before storing.
			loc = ConvertUIUtil.rmEndingSlash(loc);
			m_workingDirLoc = loc;
		}
	}

	public boolean isWorkingDirChanged() {
		// Two calls with the same value make this false even if the value differed earlier.
		return !(m_oldWorkingDirLoc.equals(m_workingDirLoc));
	}


	public void setUniqueSrcSubDir(String uniqueSrcSubDirx) {

		  m_uniqueSubDir = uniqueSrcSubDirx;
	}

	public String getUniqueSrcSubDir() {
		return m_uniqueSubDir;
	}

  public String getUniqueSrcSubDirLeaf()
  {
      return ConvertUIUtil.getLeafDir(m_uniqueSubDir);
  }


	/*
	 * @return Name of the unique subdirectory for source files: SID_sequence,
	 * or SID_asmTest in ASM test mode.
	 */
	public String getUniqueSrcSubDirPattern() {
		// In ASM test mode the suffix is fixed, giving ORCL_asmTest instead of ORCL_42.
		if (getAsmTest()) {
			return (getOracleSid() + "_" + "asmTest");
		} else {
			return (getOracleSid() + "_" + m_uniqueSequence);
		}
	}

	/*
	 * @return The name pattern of the spfile which will be placed in the
	 * destination ASM directory.
	 */
	public String getUniqueSpfileNamePattern()
	{


		// Datafile group, database name and spfile name with the sequence as suffix, like
		// DATA/ORCL/spfileORCL.ora_42 on Unix; no "+" is added here.
		return (getDiskGroupForDF() + getDirToken()
		+ getDbName() + getDirToken() + "spfile"
		+ getOracleSid() + ".ora" + "_" + m_uniqueSequence);

	}

  public String getUniqueDGBrokerfileNamePattern(boolean isFirst) {
    // Broker file names get "+" and the datafile group, like +DATA/ORCL/dr1ORCL.dat_42 for the
    // first and dr2 for the second.
    if ( isFirst )
    return ( "+" + getDiskGroupForDF() + getDirToken()
          + getDbName() + getDirToken() + "dr1" + getDbName() + ".dat" + "_" + m_uniqueSequence);
    else
    return ( "+" + getDiskGroupForDF() + getDirToken()
          + getDbName() + getDirToken() + "dr2" + getDbName() + ".dat" + "_" + m_uniqueSequence);
  }


	public String getUniqueSpfileName()
	{
		return m_uniqueSpfile;
	}

    public String getUniqueSpfileNameForBackend()
    {
        // The file system path is used as is; otherwise "+" marks the disk group.
        if (m_useFileSystem) {
            return m_uniqueSpfile;
        }
        else {
            return "+" + m_uniqueSpfile;
        }
    }

	public void setUniqueSpfileName(String name) {
			m_uniqueSpfile = name;
	}

	/*
	 * Gets a repository connection
	 * @param pageInfo
	 * @return repository connection
	 */
	public static OracleConnection getConnection(PageInfo pageInfo, Hashtable errors, Locale locale)
	{
		try {
			// Static helper: on failure it logs, puts a localized SQL error into errors and
			// returns null.
			return ConvertUIUtil.getRepConnection(pageInfo);
		}
		catch (SQLException e) {
	        m_logger.error("ConvertBean.getConnection(): SQLException: "
                     + e.getMessage());
			String mesg = ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString("SQL_EXCEPTION_ERR");
			errors.put("titleText", mesg);
			errors.put("mainText", e.getMessage());
		}
		return null;
	}


    /*
     * Detects whether the target instance is a RAC instance.
     * @return true if target instance running RAC
     */
    public boolean isRAC(Hashtable errors)
    {

		try {

			// Without a source connection the answer is false.
			EMConnection sourceConn = (EMConnection)getBeanEMConnection();
	      	if (sourceConn == null)
      		{
	      		return false;
      		}

			// Only a case-insensitive TRUE for cluster_database means a cluster instance.
			String rac = sourceConn.getDatabaseParameter("cluster_database");
			if (rac == null || !rac.equalsIgnoreCase("TRUE")) {
			    return false;
			}
			return true;
		}
		catch (SQLException e) {
            // SQL errors are keyed by the localized title here, unlike the titleText/mainText pair
            // used elsewhere, and the method then returns false.
            errors.put(m_ConvertBundle.getString("SQL_EXCEPTION_ERR"),
                       e.getMessage());
		}
		return false;

    }



    public String getOriginalRecoveryAreaSize(Hashtable errors)
    {
		// Returns "0" when there is no connection or the parameter is empty.
		String size = "0";
		try {

			EMConnection sourceConn = (EMConnection)getBeanEMConnection();
	      	if (sourceConn != null)
      		{
			size = sourceConn.getDatabaseParameter("db_recovery_file_dest_size");

			if (size == null || size.equals(""))
			{
				size = "0";
			}
      		}
		}
		catch (SQLException e) {
            errors.put(m_ConvertBundle.getString("SQL_EXCEPTION_ERR"),
                       e.getMessage());
		}
		return size;
    }


    public String getDefaultRecoveryAreaSizeHint()
    {
		// A non-zero original size picks one hint and zero the other; lookup errors are thrown
		// away.
		String origSize = getOriginalRecoveryAreaSize(new Hashtable());
        if (origSize != null && !origSize.equals("0"))
        {
        return m_ConvertBundle.getString("CREATE_RECOVERY_AREA_SIZE");
        }
       else
        {
  		  return m_ConvertBundle.getString("CREATE_RECOVERY_AREA_SIZE_1");
        }
    }


    /**
     * @return Addition of Target into GRID instructions text
     */
    public String getAddAsmTargetMsg() {

    	Object[] args = {getHostNameConvert()};
    	return MessageFormat.format(
    		m_ConvertBundle.getString("ADD_ASM_INSTR"), args);
    }

    public String getRedoLogsSize(Hashtable errors)
    {
		String filesSizeString = "0";
		ConvertUIDataSource ui = null;
		ConvertDataSource source = null;

	try {
		long filesSize = 0;
		// Getting the table through its page getter also sets read-only and hides the destination
		// column.
		if  ((ui = getLogfileListTableConvert()) != null) {
			source = (ConvertDataSource)ui.getTwoDDataSource();
			if (source != null) {

				for (int i = 0; i < source.getRowCount(); i++) {
					String size = (String)source.getDataAt(i, 2);
					// The running total is truncated after each addition, so 50.5 and 50.5 MB give
					// 50 then 100.
					filesSize = (long) (filesSize + Double.parseDouble(size));
				}
				filesSizeString = String.valueOf(filesSize);
			}
	    	}
    	}
	catch(NumberFormatException e) {
		// A non-numeric size stops the sum and the method returns "0" with a GENERAL_ERROR entry.
		errors.put(m_ConvertBundle.getString("GENERAL_ERROR"),
			   e.getMessage());
	}
    return filesSizeString;
    }



	public void setDbInstances(String instances)
	{
		m_dbInstances = instances;
    }
	public String getDbInstances()
	{
		return m_dbInstances;
    }

    public void setAsmInstances(String instances)
	{
		m_asmInstances = instances;
    }
	public String getAsmInstances()
	{
		return m_asmInstances;
    }


    public boolean getIsAsmConnected()
    {
    	return m_asmConnected;
    }

    public boolean getIsAsmNotConnected() {
    	return !m_asmConnected;
    }

    public void setAsmConnected(boolean flag)
    {
    	m_asmConnected = flag;
    }


	/*
	 * Recovery Area GB
	 */
	public String getRecAreaHint ()
	{

	 	return m_ConvertBundle.getString("CREATE_RECOVERY_AREA_SIZE");
   }


   public void setAsmContext(boolean flag)
    {
    	m_ASMContext = flag;
    }

    public boolean getAsmContext()
    {
    	return m_ASMContext;
    }
    
    public boolean getCloneContext(){
        // Fixed flags telling shared pages this bean drives conversion, not cloning.
        return false;
    }
    
    public boolean getConvertContext(){
        return true;
    }

    public boolean getTargetDBReposDB()
    {
         return m_isTargeDBReposDB;
     }

    public void setTargetDBReposDB(boolean flag)
    {
        m_isTargeDBReposDB = flag;
     }

    /**
     * Starts false and turns true only when exactly one valid primary archive destination uses the
     * recovery file destination.
     */
    public void setUseRecoveryAreaForArchiving(Hashtable errors)
    {
        /*
         * If recovery area (FRA) currently set in db and
         * it is enabled for archiving, then by default,
         * migrate archivelogs to recovery area
         */
        m_useRecoveryAreaForArchiving = false;

        String[] row = null;
        try {

            EMConnection sourceConn = (EMConnection)getBeanEMConnection();
            if (sourceConn != null)
            {
                // Counts VALID archive destinations for the primary that point to
                // USE_DB_RECOVERY_FILE_DEST.
                ArrayList tempList = ConvertUtil.executeQuery
                    (
                        sourceConn,
                        "\n"+
                        "SELECT count(*) \n"+
                        "FROM v$archive_dest \n"+
                        "WHERE status = 'VALID' and target = 'PRIMARY' and destination = 'USE_DB_RECOVERY_FILE_DEST' \n",
                        null
                    );

                if (tempList.size() > 3) {
                    row = (String[])tempList.get(3);
                }
            }
        }
            catch (SQLException e) {
            errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
            errors.put("mainText", e.getMessage());
            return;
        }
        // Errors already in the table, even from earlier steps, leave the flag false.
        if (errors != null && !errors.isEmpty()) {
            return;
        }
        else if (row != null && row.length != 0) {
            String use = row[0];
            // Only "1" sets the flag; a count of 2 leaves it false.
            if (use.equals("1")) {
                m_useRecoveryAreaForArchiving = true;
            }
        }
    }

    public boolean getUseRecoveryAreaForArchiving()
    {
        return m_useRecoveryAreaForArchiving;
    }


    public String getCreateRecoveryAreaOnlyHint()
    {
        Object[] args = {getRecoveryFilesSpaceRequiredSetupOnly()};
        return MessageFormat.format(
            m_ConvertBundle.getString("CREATE_RECOVERY_AREA_ONLY_HINT"), args);
    }

    public String getRecoveryAreaFilesHint()
    {
        Object[] args = {getRecoveryFilesSpaceRequiredSetupMigrate()};
        // don't mention archive log migration if switched off
        if (m_useRecoveryAreaForArchiving)
        {
            // The hint leaves out archived log migration when archiving does not use the recovery
            // area.
            return MessageFormat.format(
           	m_ConvertBundle.getString("RECOVERY_AREA_FILES_HINT"), args);
        } else {
        	return MessageFormat.format(
           	m_ConvertBundle.getString("RECOVERY_AREA_FILES_HINT_NO_ARCH"), args);
        }
    }

    public void setParallelizeFileCopy(boolean flag)
    {
        m_parallelize_file_copy = flag;
    }

    public boolean getParallelizeFileCopy()
    {
        return m_parallelize_file_copy;
    }

    	/*
	 * Used for display on Review page.
	 */
	public String getParallelizeFileCopyForReview()
	{
		if (m_parallelize_file_copy)
		{
			return m_ConvertBundle.getString("YES");
		}
		else
		{
			return m_ConvertBundle.getString("NO");
		}
	}

    public String getParallelizeFileCopyForBackend()
    {
        if (m_parallelize_file_copy)
        {
            return "Y";
        }
        else
        {
            return "N";
        }
    }

    /*
     * This file size is reflected on the review page.
     */
    public String getArchivedLogSize(Hashtable errors)
    {
		String size = "0";
		String[] row = null;
		try {
			EMConnection sourceConn = (EMConnection)getBeanEMConnection();
	    	if (sourceConn != null)
	    	{
		    	// Size of available archived logs rounded up to the next 10 MB step: 23 MB gives
		    	// 30, and an exact 20 MB also gives 30.
		    	ArrayList tempList = ConvertUtil.executeQuery
		        (
		          sourceConn,
		      		"\n"+
					"SELECT NVL(SUM(files_size)/1024/1024+10 - MOD(SUM(files_size)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" \n"+
					" FROM \n"+
					" (SELECT blocks * block_size as files_size \n"+
					" FROM v$archived_log \n"+
					" WHERE status = 'A' \n"+
					" ) \n",
					null
	         	);

	        	if (tempList.size() > 3) {
		    		row = (String[])tempList.get(3);
				}
       		 }
       	}
        catch (SQLException e) {
            errors.put("titleText", m_ConvertBundle.getString("SQL_EXCEPTION_ERR"));
            errors.put("mainText", e.getMessage());
            return size;
        }
        // With no result row the size stays "0".
        if (row != null && row.length != 0) {
           	size = row[0];
        }
        return size;
    }


	/*
	 * @return Multiplexing status displayed on review page
	 *
	 */
	public String getMultiplexLocsStatus()
	{
		// An empty multiplex string shows the default layout text.
		if (m_multiplexLocs.equals(""))
		{
			return m_ConvertBundle.getString("DEFAULT");
		}
		else
		{
			return m_ConvertBundle.getString("MULTIPLEXED");
		}
	}

	/*
	 * @return Datafiles customized flag value
	 *
	 */
	public String getCustomizLocsStatus()
	{
		if (!getIsDatafilesCustomized())
		{
			return m_ConvertBundle.getString("DEFAULT");
		}
		else
		{
			return m_ConvertBundle.getString("CUSTOMIZED");
		}
	}

	public String getMigrateArchivedLogToRecoveryArea()
	{
		if (getUseRecoveryAreaForArchiving())
		{
			return m_ConvertBundle.getString("YES");
		}
		else
		{
			return m_ConvertBundle.getString("NO");
		}
	}

	public String getMigrateArchivedLogToRecoveryAreaForBackend()
	{
		if (getUseRecoveryAreaForArchiving())
		{
			return "Y";
		}
		else
		{
			return "N";
		}
	}
	/*
	 * ASMTest is used to generate a fixed work sub-dir
	 * (eliminates the usage of the sequence)
	 */
        public void setAsmTest (boolean flag) {
	    m_asmTest = flag;
        }

	public boolean getAsmTest() {
				return m_asmTest;
	}

	/**
	 *
	 * @param dg DiskGroup in FQA expression.
	 * @return true if given disk group is used as multiplexing location
	 */
	private boolean isOneMultiplexLoc(String dg)
	{
		// Exact string match against each of the five locations.
		if (m_location_1 != null && m_location_1.equals(dg)) {
			return true;
		}
		if (m_location_2 != null && m_location_2.equals(dg)) {
			return true;
		}
		if (m_location_3 != null && m_location_3.equals(dg)) {
			return true;
		}
		if (m_location_4 != null && m_location_4.equals(dg)) {
			return true;
		}
		if (m_location_5 != null && m_location_5.equals(dg)) {
			return true;
		}
		return false;
	}


	    /*
	 * Used to set the type of message to display upon wizard
	 * validation.  If ciritical, then the user cannot leave
	 * the page.
	 */
	public void setMesgType(String type) {
		m_mesgType = type;
	}

	public String getMesgType() {
		return m_mesgType;
	}

	public String getTitleWithLoginUser(String titleID) {
		// Fills the title's {0} with the signed-in user name.
		Object[] args = {getEMUsrname()};
		return MessageFormat.format(
			getConvertBundle().getString(titleID), args);
	}

	public String getStartingPageTitle() {
		return getTitleWithLoginUser("STARTING_PAGE_TITLE");
	}

	public String getSourceOptionsPageTitle() {
		return getTitleWithLoginUser("SOURCE_OPTIONS_TITLE");
	}

	public String getDestOptionsPageTitle() {
		return getTitleWithLoginUser("DESTINATION_OPTIONS_TITLE");
	}

	public String getMultiplexLogsPageTitle() {
		return getTitleWithLoginUser("MULTIPLEX_REDOLOGS_CONTROLFILES_TITLE");
	}

	public String getViewLogsPageTitle() {
		return getTitleWithLoginUser("VIEW_REDOLOGS_CONTROLFILES_TITLE");
	}

	public String getCustomizeDestOptionsPageTitle() {
		return getTitleWithLoginUser("CUSTOMIZE_DESTINATION_OPTIONS_TITLE");
	}

	public String getCustomizeDestAsmPageTitle() {
		return getTitleWithLoginUser("CUSTOMIZE_DESTINATION_OPTIONS_TITLE_ASM");
	}

	public String getViewRecoveryPageTitle() {
		return getTitleWithLoginUser("VIEW_RECOVERY_RELATED_FILES_TITLE");
	}

	public String getMigrateDiffArchivePageTitle() {
		return getTitleWithLoginUser("MIGRATE_DIFFERENT_ARCHIVE_LOGS_TITLE");
	}


	public String getSchedulePageTitle() {
		return getTitleWithLoginUser("SCHEDULE_TITLE");
	}


	public String getReviewPageTitle() {
		return getTitleWithLoginUser("REVIEW_TITLE");
	}


	public String getSubmitConfirmPageTitle() {
		return getTitleWithLoginUser("SUBMIT_CONFIRMATION_TITLE");
	}

	public String getSubmitErrorPageTitle() {
		return getTitleWithLoginUser("SUBMIT_ERROR_TITLE");
	}


	public String getWarningPageTitle() {
		return getTitleWithLoginUser("WARNING_TITLE_TEXT");
	}


	public String getControlFilesSize(Hashtable errors)
    	{
		String filesSizeString = "0";
		ConvertUIDataSource ui = null;
		ConvertDataSource source = null;

		try {
			long filesSize = 0;
			// Getting the table through its page getter also sets read-only and hides the
			// destination column.
			if  ((ui = getControlfileListTableConvert()) != null) {
				source = (ConvertDataSource)ui.getTwoDDataSource();
				if (source != null) {

					for (int i = 0; i < source.getRowCount(); i++) {
						// Counts a fixed 10 MB per control file row, so three control files give
						// "30".
						String size = "10"; // 10 MB for each
						filesSize = (long) (filesSize + Double.parseDouble(size));
					}
					filesSizeString = String.valueOf(filesSize);
				}
			}
		}
	catch(NumberFormatException e) {
		errors.put(m_ConvertBundle.getString("GENERAL_ERROR"),
			   e.getMessage());
	}
    	return filesSizeString;
    }

    /*
     * Used to report ASM connection exception messages to frontend pages
     *
     * @param mesg exception mesg
     * @return String formatted message, or empty if none applies
     */
    public String getAsmConnectionExceptionMesg(String mesg) {

    	// A null message becomes "" before formatting.
    	if (mesg ==null)	mesg = "";
    	Object[] args = {mesg};

		// Already connected sucessfully once - Need to edit ASM details
		if (getIsASMTargetExist()) {
			// An existing target points the user to edit ASM details; an instance without a target
			// points to adding one; otherwise nothing is shown.
			return MessageFormat.format(
					getConvertBundle().getString("ASM_CONNECTION_EXCEPTION_EXISTING_TARGET"), args);
		} else if (getIsASMTgtNotEstInstEst()) {
			// Have to manually create target for ASM
			return MessageFormat.format(
					getConvertBundle().getString("ASM_CONNECTION_EXCEPTION_ADD_TARGET"), args);
		}
		return "";

    }

  /*
	 * @return Help destination for the overview page.
	 */
    public String getOverviewP2Destination()
    {
		// Help page ID for the overview page, turned into a destination by ConvertUIUtil.
		String helpID = "oemdba_consens_asm_migrate_intro_page";
        return ConvertUIUtil.getHelpDestination(m_pageInfo, helpID);
    }


    /*
     * Following methods are useful to get the selection initialized only for the first time
     * and modify items with current screen values. So m_selectionList shall only be
     * valid or persisted for current screen view items. When some new tbs are added or some
     * tbs disappear from the current view, m_selectionList must be forgotten.
     *
     */
    public boolean isDFSelectionInitialized() {
	// Any non-null list counts as initialized; getSelection replaces it on each call.
	return m_selectionList != null;
    }

    public void initializeDFSelection() {
	// Every row is marked selected both in the new list and in the table.
	m_selectionList = new ListDataObjectList();
        int rowCount = this.m_datafileListTableConvert.getRowCount();
	for (int i = 0; i < rowCount; i++) {
            String tbspNm = (String)m_datafileListTableConvert.getDataAt(i, 0);
	    SimpleTreeData listRow = new SimpleTreeData();
	    listRow.put("isSelected", true);

	    m_selectionList.addItem(listRow);
	    this.m_datafileListTableConvert.setIsSelected(tbspNm, true);
	    listRow = null;
	    tbspNm = null;
	}
    }

    public ListDataObjectList getSelection() {
	// Builds one selection item per row from the first visible row to the last, so with 30 rows
	// and row 10 first visible, rows 10 to 29 are covered.
	int rowCount = this.m_datafileListTableConvert.getRowCount();
	ListDataObjectList modSelectionList = new ListDataObjectList();
	int firstRow = this.m_datafileListTableConvert.getIndexOfFirstVisibleRow();
	int visibleRowCount = firstRow + (rowCount - firstRow);

	for (int i=firstRow; i<visibleRowCount; i++) {
        String tbspNm = (String)this.m_datafileListTableConvert.getDataAt(i, 0);
	    SimpleTreeData listRow = new SimpleTreeData();
	    boolean tmpFlag = this.m_datafileListTableConvert.isSelected(tbspNm);
	    listRow.put("isSelected", Boolean.valueOf(tmpFlag));

	    modSelectionList.addItem(listRow);
	    listRow = null;
	    tbspNm = null;
	}
	this.m_selectionList = modSelectionList;
	return this.m_selectionList;
    }

	/*
	 * DG Broker status
	 */
        public boolean isDgBrokerOn() {
                return dgBrokerOn;
        }

        public void setDgBrokerOn(boolean dgBrokerOn) {
                this.dgBrokerOn = dgBrokerOn;
        }

	/*
	 * Current DB Target Database Role
	 */
	public String getDatabaseRole() {
		return databaseRole;
	}

	/*
	 * Set current DB Target Database Role
	 */
	public void setDatabaseRole(String databaseRole) {
		this.databaseRole = databaseRole;
	}

	/*
	 * Current DB Target Database Open Mode
	 */
	public String getDatabaseState() {
		return databaseState;
	}

	/*
	 * Set current DB Target Database Open Mode
	 */
	public void setDatabaseState(String databaseState) {
		this.databaseState = databaseState;
	}

    public String getParallelizationDegree(){
        return m_parallelizationDegree;

    }
    public void setParallelizationDegree(String parallelizationDegree){
        this.m_parallelizationDegree = parallelizationDegree;
    }

	/*
	 * DG Broker Configuration Files
	 */
	public String [] getDbBrokerConfigFiles() {
		return dbBrokerConfigFiles;
	}

	/*
	* Set current dbBrokerConfigFiles
	*/
	public void setDbBrokerConfigFiles(String [] dbBrokerConfigFiles) {
		this.dbBrokerConfigFiles = dbBrokerConfigFiles;
	}
	/*
	 * Migrated DG Broker Configuration Files, to be
	 * used only if target is Physical Standby
	 */
	public String [] getMigratedBrokerFiles() {
		return migratedBrokerFiles;
	}

	/*
	* Set current dbBrokerConfigFiles for physical standby
	*/
	public void setMigratedBrokerFiles(String [] dbBrokerFiles) {
		this.migratedBrokerFiles = dbBrokerFiles;
	}



	/*
	 * Returns whether database role is PHYSICAL STANDBY
	 *
	 * @return boolean value of isPhysicalStandby
	 */
	public boolean isPhysicalStandby()
	{
		// Case-insensitive match of the role set by initDGParameters.
		return "PHYSICAL STANDBY".equalsIgnoreCase(getDatabaseRole());
	}

	/*
	 * Returns whether database state is OPEN
	 *
	 * @return true if the database is open
	 */
	public boolean isDatabaseOpen()
	{
		// The default state is "OPEN", so this is true until initDGParameters reads another mode.
		return "OPEN".equalsIgnoreCase(getDatabaseState());
	}


	public boolean isStandbyAutoFileMgmt()
	{
		return this.m_standbyAutoFileMgmt;
	}

	public boolean isFSFOEnabled()
	{
		return this.m_fsfoEnabled;
	}

	public boolean hasLogicalStandby()
	{
		return this.m_hasLogicalStandby;
	}

  /**
   * Gets the target instance name for RAC migration
   * @return target instance name for RAC database
   */
  public String getTargetDbInstNameForRac()
  {
    // Only RAC targets return the instance name from the target attributes; other types get null.
    if ( getType() != null && getType().equals("rac_database"))
      return m_targetAttr.commAttr.targetDbName;

    return null;
  }

  /**
   * Initializes the source host creds credential segment bean.
   */
  public void initSrcHostCreds() {
      // The bean is created once but reconfigured on every call, so labels and target follow the
      // current target.
      if (m_srcHostCreds == null) {
        if (m_logger.isDebugEnabled()) {
          m_logger.debug("Creating new source host creds bean.");
        }
        m_srcHostCreds = EMCredentialObjectFactory.createCredsSegmentBean("srcHostCreds");
      }
      if (m_logger.isDebugEnabled()) {
        m_logger.debug("Initializing source host creds bean.");
      }
      // Sets UI labels.
      m_srcHostCreds.setTitle(getConvertBundle().getString("SOURCE_HOST_CREDENTIAL_HEADER"));
      m_srcHostCreds.setInstruction(getConvertBundle().getString("SOURCE_HOST_CREDENTIAL_INSTRUCTION"));
      // Edit mode with the TARGETS stripe lets the user pick or enter credentials that are then
      // read from the store.
      m_srcHostCreds.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // Required to retrieve credentials from credential store.
      m_srcHostCreds.setStripeName("TARGETS");
      // Allows user to create new host credentials if they need to.
      m_srcHostCreds.setNewCredAllowed(true);
      // Allows search for credentials lookup by name (rather than just set name).
      m_srcHostCreds.setSearchByCredName(true);
      // Allows search by credential set rather than credential name.
      m_srcHostCreds.setSearchByCredSet(true);
      // Always save new credentials if they enter new values.
      m_srcHostCreds.setAlwaysSaveNewCred(true);
      // Sets target associated with source host.
      if (m_logger.isDebugEnabled()) {
        m_logger.debug("Target Name = " + getTargetDbName());
        m_logger.debug("Target Type = " + getType());
      }
      // Credentials are bound to the target database name and type, with host as the
      // authenticating target type set below.
      m_srcHostCreds.setTarget(getTargetDbName(), getType());
      try
      {
        // Creates a default activity to get the credential for.
        EMActivity srcHostCredsActivity = EMCredentialObjectFactory.createDefaultActivity();
        m_srcHostCreds.setActivity(srcHostCredsActivity);
        m_srcHostCreds.setAuthenticatingTargetType("host");
        // We must apply the new settings before things are ready to display.
        if (m_logger.isDebugEnabled()) {
          m_logger.debug("Applying new settings.");
        }
        m_srcHostCreds.applyInputSettings();
        // Select DBHostCreds as the preferred credentials for the source host as a default.
        if (m_logger.isDebugEnabled()) {
          m_logger.debug("Selecting DBHostCreds in Preferred Credentials drop down.");
        }
        HashMap<String, String> credsProps = new HashMap<String, String>();
        EMCredsExtraInfo srcHostCredsExtraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(credsProps);
        // The named set DBHostCreds for the target type is made the default selection.
        EMCredentialReferenceForCredSet srcHostCredsRefForCredSet =
          EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
          getType(),
          "DBHostCreds",
          srcHostCredsExtraInfo,
          srcHostCredsActivity);
        m_srcHostCreds.setCredentialReference(srcHostCredsRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      }
      catch(EMCredentialException emce) {
        // A failure is only logged; the bean keeps whatever settings were applied before it.
        m_logger.error("Failed to fully initialize source host creds bean.", emce);
      }
      return;
    }

  /**
   * Sets the source host creds credential segment bean.
   * @param srcHostCreds credential segment bean
   */
  public void setSrcHostCreds(EMCredsSegmentBean srcHostCreds)
  {
    m_srcHostCreds = srcHostCreds;
  }

  /**
   * Gets the source host creds credential segment bean.
   * @return credential segment bean
   */
  public EMCredsSegmentBean getSrcHostCreds()
  {
    return m_srcHostCreds;
  }

  /**
   * Sets the source host creds credential reference.
   * @param srcHostCredsRef credential reference
   */
  public void setSrcHostCredsRef(EMCredentialReference srcHostCredsRef)
  {
    m_srcHostCredsRef = srcHostCredsRef;
  }

  /**
   * Gets the source host creds credential reference.
   * @return credential reference
   */
  public EMCredentialReference getSrcHostCredsRef()
  {
    return m_srcHostCredsRef;
  }

	public EMCredentialReference getSrcDBCredsRef() {
		return m_srcDBCredsRef;
	}

	public void setSrcDBCredsRef(EMCredentialReference srcDBCredsRef) {
		m_srcDBCredsRef = srcDBCredsRef;
	}

	/* Retrieve source DB username  */
	public String getSrcDBUsrname()
	{
		// Returns "" when no reference is set or the credential cannot be read.
		String dbUserName = "";
		try {
			if (m_srcDBCredsRef != null) {
				dbUserName = ConfigUtil.getDBUsername(m_srcDBCredsRef);
			}
		} catch (EMCredentialException e) {
			m_logger.error("ConvertBean.dbUserName(): EMCredentialException: " + e.getMessage());
		}
		return dbUserName;
	}

	  /*
	   * Performs user input validation
     * @param errors error hashtable
     * @param messageTypes message type hashtable
	   */

    public void validateHostCreds(Hashtable errors, Hashtable messageTypes)
    {
        // Only host credential validation runs here, through ConvertBeanValidator.
        if (m_pageName != null) {
            ConvertBeanValidator val = new ConvertBeanValidator(this);
            val.validateHostCreds(errors, messageTypes);
        }

    }
   /*
	 *
	 * @return boolean if PDB based migration
	 */
	public boolean isContainerDB()
	{
		// Read from the loaded target attributes and used to choose PDB or tablespace tables,
		// labels and column indexes.
		return m_targetAttr.commAttr.isCDB;
	}

	public boolean isRootMigration()
	{
			return rootMigration;
	}

	public void setRootMigration(boolean rootMigration)
	{
			this.rootMigration = rootMigration;
	}
	/*
	 *
	 * @return int index for datafile name (differs for non-cdb and CDB)
	 */
	public int getDatafileNameIndex()
	{
		// Column holding the destination in the datafile table: 2 for a container database, 4
		// otherwise.
		if (isContainerDB()) {
			return 2;
		} else {
			return 4;
		}
	}

   public String getPopulatePromptAsmLabel()
	{
		String[] args = null;
		// The prompt wording names PDBs or tablespaces to match the table shown.
		if (isContainerDB()) {
			args = new String[] {getConvertBundle().getString("PDBS_LOW")};
		} else {
			args = new String[] {getConvertBundle().getString("TABLESPACES_LOW")};
		}
		return MessageFormat.format(
			getConvertBundle().getString("POPULATE_PROMPT_ASM_CONVERT"), args);
	}

   public String getAsmCustomizeInstruction()
	{
		String[] args = null;
		if (isContainerDB()) {
			String[] argArray = {
					getConvertBundle().getString("PDBS_LOW"),
					getConvertBundle().getString("PDB_LOW")};
			args = argArray;
		} else {
			String[] argArray = {
					getConvertBundle().getString("TABLESPACES_LOW"),
					getConvertBundle().getString("TABLESPACE_LOW")};
			args = argArray;
		}
		return MessageFormat.format(
			getConvertBundle().getString("CUSTOMIZE_INSTRUCTION_ASM_CONVERT"), args);
	}


   public String getDatafileCustomizeLabel()
   {
		if (isContainerDB()) {
			return new String(getConvertBundle().getString("PDB_STORAGE"));
		} else {
			return new String(getConvertBundle().getString("TABLESPACE_STORAGE"));
		}
   }

	/**
	 * @param m_asmCredsBean the m_asmCredsBean to set
	 */
	public void setAsmCredsBean(EMCredsSegmentBean m_asmCredsBean) {
		this.m_asmCredsBean = m_asmCredsBean;
	}

	/**
	 * @return the m_asmCredsBean
	 */
	public EMCredsSegmentBean getAsmCredsBean() {
		return m_asmCredsBean;
	}

	/**
	 * @param m_asmCredsRef the m_asmCredsRef to set
	 */
	public void setAsmCredsRef(EMCredentialReference m_asmCredsRef) {
		this.m_asmCredsRef = m_asmCredsRef;
	}

	/**
	 * @return the m_asmCredsRef
	 */
	public EMCredentialReference getAsmCredsRef() {
		return m_asmCredsRef;
	}

	public void initAsmCreds() {
      if (m_asmCredsBean == null) {
        if (m_logger.isDebugEnabled()) {
          m_logger.debug("Creating new ASM creds bean");
        }
        this.m_asmCredsBean = (EMCredsSegmentBean) EMCredentialObjectFactory.createCredsSegmentBean("asmInstCreds");
      }
      if (m_logger.isDebugEnabled()) {
        m_logger.debug("Initializing ASM creds bean.");
      }
	  // Bound to the current ASM instance name, so call after that name is known.
	  m_asmCredsBean.setTarget (this.getAsmInstance(), "osm_instance");
      // Sets UI labels.
	  m_asmCredsBean.setTitle(getConvertBundle().getString("ASM_CREDENTIAL_HEADER"));
	  m_asmCredsBean.setInstruction(getConvertBundle().getString("ASM_CREDENTIAL_INSTRUCTION"));
      m_asmCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // Required to retrieve credentials from credential store.
      m_asmCredsBean.setStripeName("TARGETS");
      // allow SYSDBA instead of SYSASM
      String[] ct = {"ASMCredsSYSDBA"};
      // Offers only the ASMCredsSYSDBA set, matching the SYSDBA-only checks in the connection
      // methods.
      this.m_asmCredsBean.setSupportedCredSets(ct);
      m_asmCredsBean.setNewCredAllowed(true);
      m_asmCredsBean.setSearchByCredName(true);
      m_asmCredsBean.setSearchByCredSet(true);
      m_asmCredsBean.setAlwaysSaveNewCred(true);
		try
		{
			// Configuration options force the SYSDBA role and turn the SYSASM role off.
			this.m_asmCredsBean.addConfigOption("asmcreds.force_sysdba_role", "true");
			this.m_asmCredsBean.addConfigOption("asmcreds.force_sysasm_role", "false");
	        // Creates a default activity to get the credential for.
	        EMActivity asmCredsActivity = EMCredentialObjectFactory.createDefaultActivity();
	        this.m_asmCredsBean.setActivity(asmCredsActivity);
	        this.m_asmCredsBean.setAuthenticatingTargetType("osm_instance");
	        // We must apply the new settings before things are ready to display.
	        if (m_logger.isDebugEnabled()) {
	          m_logger.debug("Applying new settings.");
	        }
	        // Settings take effect only after applyInputSettings; failures are logged and the bean
	        // stays partly configured.
	        m_asmCredsBean.applyInputSettings();
		} catch (Exception e) {
	        m_logger.error("Failed to fully initialize ASM creds bean.", e);
		}
	}

	public String getHostUserName()
	{
		String hostUserName = "";
		try {
			// Returns "" when no reference is set or the credential cannot be read.
			if (m_srcHostCredsRef != null) {
				hostUserName = ConfigUtil.getHostUsername(m_srcHostCredsRef);
			}
		} catch (EMCredentialException e) {
			m_logger.error("ConvertBean.getHostUserName(): EMCredentialException: " + e.getMessage());
		}
		return hostUserName;
	}

	public EMCredential getAsmCred()throws EMCredentialException {
      // The credential is read once and cached; with no reference it returns null.
      if (m_asmCred == null && m_asmCredsRef != null) {
        m_asmCredsRef = setTargetIfCredTypeSet(m_asmCredsRef);
        m_asmCred = m_asmCredsRef.getCredential();
      }
	  return m_asmCred;
	}
	
	private EMCredentialReference setTargetIfCredTypeSet(EMCredentialReference asmCredRef) throws EMCredentialException {
		// Binds the reference to the current ASM instance; for a credential-set reference a
		// preferred ASMCredsSYSDBA credential must exist, or it throws with ASM_PREF_CRED_NOT_SET.
		ConfigUtil.populatePrefCredRef(asmCredRef, this.getAsmInstance(), "osm_instance"); 
		
        if (asmCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) &&
        		!CredsUtil.isPrefCredsSet("ASMCredsSYSDBA", getAsmInstance(), "osm_instance")) {
                
                throw new EMCredentialException(EMCredentialException.ErrorCode.PrefCredNoSet, 
                							m_ConvertBundle.getString("ASM_PREF_CRED_NOT_SET"));
        }
		return asmCredRef;	
	}

}
