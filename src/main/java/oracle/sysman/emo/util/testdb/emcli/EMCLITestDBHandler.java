package oracle.sysman.emo.util.testdb.emcli;

import java.sql.Connection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.convert.ConvertUIUtil;
import oracle.sysman.db.util.testdb.ArchiveLogAttr;
import oracle.sysman.db.util.testdb.BackupFile;
import oracle.sysman.db.util.testdb.TestDBASMBean;
import oracle.sysman.db.util.testdb.TestDBObject;
import oracle.sysman.db.util.testdb.TestDBUtil;
import oracle.sysman.db.util.testdb.TestDBValidator;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.TargetUtil;

/**
 * Class represents Test CLI API for Create Test Database
 *
 */
public class EMCLITestDBHandler
{
	//bean for passing info from based on user input
    private TestDBObject bean = null;
    //utility class
    private TestDBUtil utility = null;
    //m_locale
    private Locale m_locale = null;
    //pageInfo
    private PageInfo m_pageInfo = null;
    // repository connection
    private EMConnection m_repConn = null;
    // parameters map
    private Map<String, String> paramsMap = null;
    // credentials map
    private Map<String, EMCredentialReference> credsMap = null;
    // boolean defning if source and dest db are same or different
    private boolean isSameHost = false;
    //Resource bundle
    private ResourceBundle rbTestDB = null;
    // src DB connection
    private EMConnection srcDBConn = null;
    // encryption mode map
    private Map<String, Integer> encryptionTypeMap = null;
    /**
     * Equivalent of Constructor
     * @param pageInfo
     * @param repConn
     */
    public EMCLITestDBHandler(Locale locale, PageInfo pageInfo, java.sql.Connection repConn)
	{

		// The bean, utility, bundle and page info set here are used by every later step, so the
		// handler has to be built before prepareBeanAndSubmit runs.
		bean = new TestDBObject(); 
		utility = TestDBUtil.getInstance();
		rbTestDB = ResourceBundle.getBundle(EMCLITestDBMsg.class.getName(), locale);
		m_locale = locale;
		m_pageInfo = pageInfo;
		// The cast means the repository connection passed in has to be an EMConnection, or
		// construction fails with ClassCastException.
		m_repConn = (EMConnection)repConn;

		//initialize the maps
		initDataMaps();

	}
    /**
     * Method to initialize data maps locally
     */
	private void initDataMaps()
	{
		// encryption mode name to encryption type code
		encryptionTypeMap = new HashMap<String, Integer>();
		// Codes 1 to 3 are what the bean stores as the encryption type; 0 means no encryption.
		encryptionTypeMap.put(EMCLITestDBConstants.ENCRYPTION_MODE_WALLET, 1);
		encryptionTypeMap.put(EMCLITestDBConstants.ENCRYPTION_MODE_PASSWORD, 2);
		encryptionTypeMap.put(EMCLITestDBConstants.ENCRYPTION_MODE_DUAL, 3);		
	}
    
    /**
     * Method initializes the TestDBObject bean
     */
    private void initializeBean() throws Exception
	{
		ServletContext ctx = m_pageInfo.getServletContext();
		
		//get source db target name and type
		String srcDBTargetName = paramsMap.get(EMCLITestDBConstants.SRC_DB_TARGET_NAME);
		String srcDBTargetType = paramsMap.get(EMCLITestDBConstants.SRC_DB_TARGET_TYPE);
		
		 //get source host creds
		 bean.setSrcHostCredsRef(credsMap.get(EMCLITestDBConstants.SRC_HOST_CRED));		

		//get source db creds ref and connection
		EMCredentialReference srcDBCredsRef = credsMap.get(EMCLITestDBConstants.SRC_DB_CRED);
		bean.setSrcDBCredsRef(srcDBCredsRef);
		// This connection has to be open before the backup check below and before any ASM bean is
		// built, because both use it.
		srcDBConn = (EMConnection)getDBConnection(ctx, srcDBCredsRef,srcDBTargetName,srcDBTargetType);

		//Verify if src DB is backed up
		if (utility.isSourceDatabaseBackedup(srcDBConn))
		{
			//Initialize bean for required target and job type
			bean.initialize(srcDBTargetName, srcDBTargetType, m_repConn, srcDBConn, ctx, m_locale);
		}
		else
		{
			// A source with no backups stops the run here, before any input is read or validated.
			String errMsg = getFormattedMessage("NO_SRC_DB_BACKUPS", new String[]{srcDBTargetName});			
    		throw new Exception(errMsg);
		}

						
	}
    /**
     * Method populates bean validating input
     */
	private void populateBean() throws Exception
	{
	    String srcHostName = paramsMap.get(EMCLITestDBConstants.SRC_HOST_NAME);		
		String destHostName = paramsMap.get(EMCLITestDBConstants.DEST_HOST_NAME);		

		//set src host and dest host 			
		bean.setHost(srcHostName);
		bean.setTestDBHost(destHostName);
			
		// get destination atrgte host creds
		bean.setDestHostCredsRef(credsMap.get(EMCLITestDBConstants.DEST_HOST_CRED));

		// check if target host is monitered by DBPA
		if (!TargetUtil.doesHostHaveDbMgmtPlugin(destHostName))
		{
		    	String errMsg = getFormattedMessage("NO_DB_PLUGINS_DEPLOYED_DEST", new String[]{destHostName}); 
				throw new Exception(errMsg);
		}
			

		// Decides whether backup locations are read at all; on the same host handleBackups is
		// skipped.
		isSameHost = srcHostName.equals(destHostName);		
		
		// pitr params
		handlePitrParameters();

		// encryption mode
		handleEncryptionMode();

		//TAPE SETTINGS 
		String tapeSettings = paramsMap.get(EMCLITestDBConstants.TAPE_SETTINGS);

		if (tapeSettings != null)
		{
		    bean.setTapeSettings(tapeSettings);
		}
            
		//Home and SID
		String testDBOracleHome = paramsMap.get(EMCLITestDBConstants.DEST_ORACLE_HOME);
		bean.setTestDBOracleHome(testDBOracleHome);                            
		//Get Global Name and DB unique name
		String testDBGlobalName = paramsMap.get(EMCLITestDBConstants.DEST_GLOBAL_DB_NAME);            
		Hashtable errors = new Hashtable();
		// Element 0 is treated as the unique name and element 1 as the domain.
		String[] globalDBComponents = utility.getDBNameFromGlobalName(testDBGlobalName);
		String dbUniqueName = globalDBComponents[0];
		String domainName = globalDBComponents[1];
		TestDBValidator.validateGlobalDBName(dbUniqueName, domainName, errors, m_locale);
		String dbInstanceName = paramsMap.get(EMCLITestDBConstants.DEST_ORACLE_SID);
		TestDBValidator.validateDBInstanceName(dbInstanceName, errors, m_locale);
		
		// Name and SID errors are gathered together so one message reports all of them.
		if (!errors.isEmpty())
		{
			String errMsg = getErrorMessage(errors);
		    throw new Exception(errMsg);
		}

		// The names are stored only after validation passes, because the Oracle home check below
		// reads them from the bean.
		bean.setTestGlobalDbName(testDBGlobalName);
		bean.setTestDbUniqueName(dbUniqueName);


		bean.setTestDbInstName(dbInstanceName);
		// Verify Dest Host validity and backup configuration with
		// destination
		// host
			TestDBValidator.verifyOraHomeInstAndBackupSettings(bean,
					m_repConn, m_locale, errors);

		if (!errors.isEmpty())
		{
			String errMsg = getErrorMessage(errors);
		    throw new Exception(errMsg);
		}
		//Read CONFIGURE_TESTDB_WITH_GI
		boolean configTestDBWithGI = paramsMap.get(EMCLITestDBConstants.CONFIGURE_TESTDB_GI) != null;
		bean.setAddClonedDbToGIConfig(configTestDBWithGI);
		//LISTENER Selection
		String listenerSelection = paramsMap.get(EMCLITestDBConstants.LISTENER_SELECTION);
		bean.setListenerType(listenerSelection);
            
		// Any listener selection other than these two values sets no listener details beyond the
		// type.
		if ("GRID_INFRA".equals(listenerSelection))
		{
			boolean isGridLsnrUp = false;
				TestDBValidator.verifyGIHome(bean, m_repConn);
			isGridLsnrUp = TestDBValidator
					.isDefaultListenerInGridInfraRunning(m_repConn,
							bean, errors);
			if (!isGridLsnrUp)
			{
		    	String errMsg = getFormattedMessage("GI_NOT_RUNNING", new String[]{destHostName});			
		    	throw new Exception(errMsg);
			}
		}
			else if ("DEST_DB_HOME".equals(listenerSelection))
		{
		    bean.setListenerName(paramsMap.get(EMCLITestDBConstants.LISTENER_NAME));
		    bean.setListenerPort(paramsMap.get(EMCLITestDBConstants.LISTENER_PORT));
		}   

		// ------------------Read Memory Parameters----------------------------
		String memMgmtVal = paramsMap.get(EMCLITestDBConstants.MEMORY_MANAGEMENT);
			if (memMgmtVal != null)
				handleMemoryManagement(memMgmtVal);
            
			// --------------------Read Storage Parameters-------------------------
			handleDestStorage();
            
		if (!isSameHost)
			{
			handleBackups();
		}
		
		// set Test DB Job Name and Description
		bean.setJobName(paramsMap.get(EMCLITestDBConstants.TESTDB_JOB_NAME));
		bean.setJobDesc(paramsMap.get(EMCLITestDBConstants.TESTDB_JOB_DESC));
				
	}
	
	/**
	 * Method to read and populate bean with PITR parameters
	 */
	private void handlePitrParameters() throws Exception
	{
		// 0: no recovery, 1: recover till date, 2: recover till SCN
		int pitrType = 0;
		
		// ---------------------Read PITR Parameters---------------------------
        //PITR_DATE
	    if (paramsMap.get(EMCLITestDBConstants.PITR_DATE) != null)
	    {
	    	pitrType = 1;
	    	String date=null;
	    	String time=null;
	    	String pitrDate = paramsMap.get(EMCLITestDBConstants.PITR_DATE);	    	
	    	// The expected form is "MM/dd/yyyy hh:mm:AM", with exactly one space between date and
	    	// time; for example "03/15/2020 10:30:PM".
	    	if (pitrDate.indexOf(EMCLITestDBConstants.WHITE_SPACE_DELIMITER) == -1)
	    	{
	    		throw new Exception(rbTestDB.getString("DATE_INCORRECT_FORMAT"));
	    	}
	    	else
	    	{
	    		String[] dateArray = pitrDate.split(EMCLITestDBConstants.WHITE_SPACE_DELIMITER);   
	    		if (dateArray == null || dateArray.length != 2)
	    	    {
	    			throw new Exception(rbTestDB.getString("DATE_INCORRECT_FORMAT"));
	    	    }
	    		date = dateArray[0];
	    		time = dateArray[1];
	    	}
	    	DateFormat dateFormat = new SimpleDateFormat(EMCLITestDBConstants.DATE_FORMAT, m_locale);
	    	Calendar cal = new GregorianCalendar(m_locale);
	    	cal.setTime(dateFormat.parse(date));
	    	// These three sets write back the values already read, so the calendar fields stay as
	    	// parsed.
	    	cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
	    	cal.set(Calendar.DATE, cal.get(Calendar.DATE));
	    	cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));    	
	    	bean.setPitrDate(cal);    		    	
		    
			// Get PITR Time
	    	String[] pitrTimeComponents = time.split(EMCLITestDBConstants.COLON_DELIMITER);
	    	// The time needs exactly three colon parts: hour, minute and an AM or PM marker; no
	    	// seconds part is accepted.
	    	if(pitrTimeComponents == null || pitrTimeComponents.length != 3 )
    	    {
    			throw new Exception(rbTestDB.getString("DATE_INCORRECT_FORMAT"));
    	    }
		    // A non-numeric hour or minute raises NumberFormatException, not the localized format
		    // message.
		    bean.setPitrHour(Integer.parseInt(pitrTimeComponents[0]));
		    bean.setPitrMin(Integer.parseInt(pitrTimeComponents[1]));
	    	String timeMarker = pitrTimeComponents[2];
	    	if (!EMCLITestDBConstants.TIME_AM_MARKER.equals(timeMarker) && !EMCLITestDBConstants.TIME_PM_MARKER.equals(timeMarker))
	    	{
	    		throw new Exception(rbTestDB.getString("TIME_INCORRECT_MARKER"));    			    		
	    	}
	    	boolean isAM = EMCLITestDBConstants.TIME_AM_MARKER.equals(timeMarker);
	    	bean.setPitrTimeAM(isAM);
	    }
	    //PITR_SCN
	    else if (paramsMap.get(EMCLITestDBConstants.PITR_SCN) != null)
	    {
	    	pitrType = 2;
	    	String scn = paramsMap.get(EMCLITestDBConstants.PITR_SCN);
	    	try
	    	{
	    		// The SCN is parsed only to check it is numeric; it is stored as the original
	    		// string.
	    		Long.parseLong(scn);
	    	}
	    	catch (NumberFormatException ex)
	    	{
	    		throw new Exception(rbTestDB.getString("SCN_INCORRECT_FORMAT"));
	    	}
    		bean.setPitrScn(scn);
	    }        
	
		bean.setPitrType(pitrType);
		// Any point in time recovery needs the source database to be in archive log mode.
		if ((bean.getPitrType() != 0) && !bean.isArchiveLogMode())
		{
    		String errMsg = getFormattedMessage("DB_NOARCHIVELOG_MODE", new String[]{bean.getTargetName()});    		
    		throw new Exception(errMsg);
		}		
	}
	
	/**
	 * method reads encryption mode and set the type in bean
	 */
	private void handleEncryptionMode() throws Exception
	{
		String encryptionMode = paramsMap.get(EMCLITestDBConstants.ENCRYPTION_MODE);
		// An encryption mode not in the map unboxes null and throws NullPointerException.
		int encrType = (encryptionMode != null ? encryptionTypeMap.get(encryptionMode) :  0);
		bean.setEncryptionType(encrType);

		//Call method to verify source DB backups
		verifySrcDatabaseBackups();

		// password or dual encryption needs the backups password
		if (encrType == 2
				|| encrType == 3)
		{			
		    	bean.setEncryptPassword(paramsMap.get(EMCLITestDBConstants.BACKUPS_PASSWORD));
		}
	}
	
	/**
	 * Method to read and populate bean with memory params
	 */
	private void handleMemoryManagement(String memMgmtVal) throws Exception
	{
		// 0 means automatic memory and 1 automatic shared memory; any other value falls back to 1
		// without reading any size.
		int memoryMgmt = 1;
		if (EMCLITestDBConstants.AUTO_MEMORY_MANAGEMENT.equals(memMgmtVal))
			{
			memoryMgmt = 0;                            		
			bean.setTotalMemory(paramsMap.get(EMCLITestDBConstants.TOTAL_MEMORY_SIZE));
		}
		else
			// Auto Shared Management
			if (EMCLITestDBConstants.AUTO_SHARED_MEMORY_MANAGEMENT.equals(memMgmtVal))
		{
			memoryMgmt = 1;
			bean.setTotalSGAMemory(paramsMap.get(EMCLITestDBConstants.TOTAL_SGA_SIZE));                                            
			bean.setPgaMemory(paramsMap.get(EMCLITestDBConstants.AGGREGATE_PGA_TARGET));
		}
                
		bean.setExplicitMemoryMgmtType(memoryMgmt);
                       
		//VALIDATE memory parameters
		Hashtable errors = new Hashtable();
		TestDBValidator.validateMemoryMgmtParams(bean, errors, m_locale);
		if (errors != null && !errors.isEmpty())
		    throw new Exception(getErrorMessage(errors));
	}
	
	/**
	 * Method to read and populate bean with storage location values
	 */

	private void handleDestStorage() throws Exception
	{
		String fileSeparator;
		String testDBOracleBase = bean.getTestOracleBase();
		//Database Storage Type: 0 for file system, 1 for ASM
		int storageType = (paramsMap.get(EMCLITestDBConstants.STORAGE_TYPE).equals(EMCLITestDBConstants.FILE_SYSTEM)?0:1);
		bean.setDatabaseStorageType(storageType);
		if (bean.isFlashRecovery())
		{
		    bean.setFlashRecStorageType(storageType);
		}
            
		//Database Storage Location
		String storageArea = paramsMap.get(EMCLITestDBConstants.DEST_DB_STORAGE_AREA);

		//Flash Recovery Storage Location
		String flashRecoveryArea = paramsMap.get(EMCLITestDBConstants.DEST_DB_RECOVERY_AREA);
		//If ASM storage mode is used
		if (storageType == 1)
		{
			TestDBASMBean testDBASMBean = initTestDBASMBean();
			Hashtable errors = new Hashtable();
			//set asm bean properties
			testDBASMBean.setDefaultBeanProperties(null, errors);
			// The ASM credentials are attached only after these defaults succeed, and the bean is
			// stored before the connection attempt.
			testDBASMBean.setMoreDefaultBeanProperties(errors);
			if (!errors.isEmpty())
		    {
		      String errMsg = getErrorMessage(errors);
		      throw new Exception(errMsg);
		    }
			//set in the bean
			EMCredentialReference asmCredRef = credsMap.get(EMCLITestDBConstants.ASM_CRED);
			testDBASMBean.setAsmCredsRef(asmCredRef); 
		    bean.setConvertBean(testDBASMBean);
		    
			// Last Check for existence of underlying disk groups                            
            OracleConnection asmConn = testDBASMBean.getASMConnection(errors, m_locale);
            if(asmConn == null)
            {
	    		String errMsg = getFormattedMessage("ASM_CONN_ERR", new String[]{bean.getTestDBHost()});    		
	    		throw new Exception(errMsg);
            }
            // Disk group defaults have to be loaded before ":::" can resolve to the data file or
            // recovery file disk group.
            testDBASMBean.setDefaultDiskGroupsForLovs(errors);
            if (!errors.isEmpty())
			{
			  String errMsg = getErrorMessage(errors);
			  throw new Exception(errMsg);
			}
			//Defaulting checks
			if (isValueDefaulted(storageArea))
			{
				    //set DB storage param
				    storageArea = bean.getConvertBean().getDiskGroupForDF();
			}
			//Defaulting checks
			if (bean.isFlashRecovery() && isValueDefaulted(flashRecoveryArea))
			{
				    //set flash rec area param
				    flashRecoveryArea = bean.getConvertBean().getDiskGroupForRF();
			}
		
		}                
		else
		{
			//File system location storage.
			if (testDBOracleBase.indexOf(EMCLITestDBConstants.UNIX_FILE_SEPARATOR) != -1)
				fileSeparator = EMCLITestDBConstants.UNIX_FILE_SEPARATOR;
			else
				fileSeparator = EMCLITestDBConstants.WINDOWS_FILE_SEPARATOR;
			
			//Defaulting checks
			if (isValueDefaulted(storageArea))
			{
				//set DB storage param
			    storageArea = testDBOracleBase + fileSeparator
				+ EMCLITestDBConstants.ORADATA_DIR;
			}
			//Defaulting checks
			if (bean.isFlashRecovery() && isValueDefaulted(flashRecoveryArea))
			{
				//set flash rec area param
			    flashRecoveryArea = testDBOracleBase + fileSeparator
				+ EMCLITestDBConstants.FRA_DIR;
			}
		}
                    
		//Set Values in Bean
		bean.setDatabaseStorageLoc(storageArea);
		if (bean.isFlashRecovery())
		{
				bean
						.setFlashRecStorageLoc(flashRecoveryArea);
		}
					// archive log destinations, comma separated
					String archivedLogDestVal = paramsMap.get(EMCLITestDBConstants.ARCHIVED_LOG_DEST);
					Vector destArchiveLogDestList = new Vector();
					if (archivedLogDestVal != null && !archivedLogDestVal.trim().equals(""))
					{
						int count = 0;
						// Blank entries such as the middle one in "a,,b" are still added and
						// numbered.
						if (archivedLogDestVal.indexOf(EMCLITestDBConstants.COMMA_DELIMITER) != -1)
						{
							String[] values = archivedLogDestVal.split(EMCLITestDBConstants.COMMA_DELIMITER);
							for(String iterVal: values)
							{
								count = count + 1;
								destArchiveLogDestList.add(createArchiveLogAttr(count, iterVal.trim()));
							}
						}
						else
						{
							destArchiveLogDestList.add(createArchiveLogAttr(1,archivedLogDestVal.trim()));
						}
					}
					if (bean.isFlashRecovery())
				{
				    // With a flash recovery area, an extra destination pointing to the recovery
				    // file destination is always added, numbered 10.
				    destArchiveLogDestList.add(createArchiveLogAttr(EMCLITestDBConstants.ARCHIVE_LOG_DEST_LIMIT+1,"USE_DB_RECOVERY_FILE_DEST"));
					
				}
				
					bean.setDestArchiveLogDestList(destArchiveLogDestList);
					
		String diagAuditLoc = paramsMap.get(EMCLITestDBConstants.DIAG_AND_AUDIT_LOCATION);
		if (diagAuditLoc==null)
		{
			// When no diagnostic location is given, the test Oracle base is used.
			diagAuditLoc = testDBOracleBase;
		}
		
		bean.setDiagAudFileBaseLoc(diagAuditLoc);

	}
	/**
	 * Method is used to set bean with the specified log destination
	 * @param count
	 * @param value
	 * @return
	 */
	private ArchiveLogAttr createArchiveLogAttr(int count, String value)
    {
		ArchiveLogAttr attr = new ArchiveLogAttr();
	   	attr.setDestNum(count);
	    attr.setLogDestValue(value);			
	   	return attr;
    }
	/**
	 * Method is used to handle backups and create backup file objects and set in bean
	 */
	private void handleBackups()
	{
	//get backup locations and deviceType
	String backupLocation = paramsMap.get(EMCLITestDBConstants.BACKUPS_LOCATION);
	String isBackupOnDest = paramsMap.get(EMCLITestDBConstants.BACKUPS_ON_DEST_HOST);
	// Missing BACKUPS_ON_DEST_HOST means the backups are transferred.
	boolean transferBackups = !EMCLITestDBConstants.TESTDB_Y.equals(isBackupOnDest);
	
	// An empty or blank location leaves whatever backup files the bean already holds.
	if (backupLocation != null && !backupLocation.trim().equals(""))
	{
		Vector backupFiles = new Vector();
		if (backupLocation.indexOf(EMCLITestDBConstants.COMMA_DELIMITER) != -1)
		{
			String[] backups = backupLocation.split(EMCLITestDBConstants.COMMA_DELIMITER);
			for(String iterBackup: backups)
			{
				backupFiles.add(createBackupFileObj(iterBackup, transferBackups));
			}
		}
		else
		{
			backupFiles.add(createBackupFileObj(backupLocation, transferBackups));
		}
		bean.setBackupFiles(backupFiles);
	}
}
 

	/**
	 * Submit the job to Create Test DB setup
	 * @return
	 */
    public String prepareBeanAndSubmit(Map<String, String> paramsMap, Map<String, EMCredentialReference> credsMap) throws Exception
	{
    	String[] jobID = null;
   		this.paramsMap = paramsMap;
   		this.credsMap = credsMap;

   		try
   		{
   		//initialize test DB bean
   		initializeBean();
    			
   		//populate bean
   		populateBean();    		
   		
   		//Submit bean
   		jobID = bean.submit(m_repConn);
   		}
   		finally
   		{
   			if (srcDBConn != null)
   			{
   				srcDBConn.close();
   			}
   		}
    			
		// Element 1 of the submit result is what is returned to the caller as the job identifier.
		return jobID[1];
	}
    /**
	 * Method creates a connection to DB using the credentials
	 */
   
   private Connection getDBConnection(ServletContext servletContext,EMCredentialReference srcDBCredRef, String srcDBTargetName, String srcDBTargetType)
	throws Exception
	{
		Connection connection = null;
		connection = DBConnectionUtil.getConnection(srcDBTargetName, srcDBTargetType,srcDBCredRef.getCredential(), m_repConn);
		return connection;
	}
   
   // ":::" marks a location left to its default
   private boolean isValueDefaulted(String parameterValue)
   	{
   		boolean isDefaulted = false;
   		// Only an exact ":::" counts; null or any other text is used as given.
   		if (parameterValue != null && ":::".equals(parameterValue))
   		{
   			isDefaulted = true;
   		}
   		return isDefaulted;
    }
   
   /**
 	 * Method Returns an instance of TestDBASMBean using various parameters
 	 * set in this UI. 
 	 * 
 	 * @return - TestDBASMBean
 	 */
 	private TestDBASMBean initTestDBASMBean()
 	{
 		HttpServletRequest request = m_pageInfo.getServletRequest();
 		TestDBASMBean asmBean = new TestDBASMBean(); 		
 		asmBean.setPageInfo(m_pageInfo);
 		asmBean.setType(bean.getTargetType()); 		
 		asmBean.setTargetDbName(bean.getTargetName());
 		asmBean.setRepConnection(m_repConn); 		
 		asmBean.setConsolePath(ConvertUIUtil.getConsolePath(m_pageInfo)); 		
		asmBean.setBeanLocale(m_locale);
		asmBean.setEMUsrname(LoginUtil.getUserName(request));

		// Source DB params credentials, connect string, connection
 		asmBean.setSrcDBCredsRef(credsMap.get(EMCLITestDBConstants.SRC_DB_CRED));
 		asmBean.setSrcDBPort(DBLoginUtil.getConnectString(m_pageInfo)); 		
 		asmBean.setBeanEMConnection(srcDBConn);
 
 		// Destination Host params Test DB host and Oracle home
 		asmBean.setDestHost(bean.getTestDBHost()); 		
 		asmBean.setDestOracleHome(bean.getTestDBOracleHome());
 		
 		// indicator to learn if source and destination Host are same 		
 		asmBean.setSameHost(isSameHost);

 		return asmBean;
 	}  
 	
 	private BackupFile createBackupFileObj(String bkpFileLoc, boolean needsTransfer)
 	{
 		BackupFile newFile = new BackupFile();
		// Each location is recorded as a disk directory; entries are trimmed here, not when they
		// are split.
		newFile.setFileType("DIR");
		newFile.setFilename(bkpFileLoc.trim());
		newFile.setDeviceType("DISK");
		newFile.setNeedsTransfer(needsTransfer);
		return newFile;    	
 	}
 	
 	private void verifySrcDatabaseBackups() throws Exception
 	{

 		Vector missingFiles=utility.validateBackups(bean, srcDBConn, m_repConn);
    	// A null result skips both the missing-file check and the encryption check.
    	if(missingFiles != null)
    	{
    		if(missingFiles.size() != 0)
    		{
    			//Prepare string for vector values and throw error message
    			StringBuilder missingBackupsNames = new StringBuilder();
    			for (int i=0;i<missingFiles.size();i++)
    			{
    				BackupFile file = (BackupFile) missingFiles.get(i);
    				missingBackupsNames.append(file.getFilename());
    				if (i!=missingFiles.size()-1)
    				{
    					missingBackupsNames.append(EMCLITestDBConstants.COMMA_DELIMITER);
    				}
    			}
        		String errMsg = getFormattedMessage("BACKUP_FILE_NOT_PRESENT", new String[]{missingBackupsNames.toString()});    		
        		throw new Exception(errMsg);
    		}
    		else
    		{
    			//Backups are encrypted and encryption type is none
    			Vector backupFiles = bean.getBackupFiles();
    			if(backupFiles != null)
    			{
    				for (int i=0; i<backupFiles.size(); i++)
    				{
    					BackupFile file = (BackupFile) backupFiles.get(i);
    					// Encrypted backups cannot be used when the encryption type is 0.
    					if(file.isEncrypted() && bean.getEncryptionType() == 0) 
    					{
    						throw new Exception(rbTestDB.getString("BACKUPS_ENCRYPTED"));
    					}
    				}
    			}
    		}
    	}
 	}
 	
 /**
 *
 * @param msgID
 * @param inserts
 * @return localized message 
 */
private String getFormattedMessage(String msgID, String []inserts)
{
    return (MessageFormat.format(rbTestDB.getString(msgID),(Object [])inserts));
}

private String getErrorMessage(Hashtable errors)
{
	//prepare message
	Collection<String> values = errors.values();
	StringBuilder val = new StringBuilder();
	Iterator<String> valIter=values.iterator();
	while(valIter.hasNext())
	{
		String iterVal=valIter.next();
		val.append(iterVal);
	}
	
	return val.toString();

}  	
}
