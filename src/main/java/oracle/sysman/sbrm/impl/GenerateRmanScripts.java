/*
 * Turns parsed backup and recovery request objects into Perl scripts that drive RMAN, for backup,
 * recovery and delete-by-tag operations. Each public create method clears the shared table
 * m_dbParams and builds a fresh ServiceManager, kept in m_serviceManager. It then feeds that
 * ServiceManager connection and credential data, scope, encryption, recovery catalog, policy and
 * device settings before asking it for the script text. Along the way it writes string entries
 * into m_dbParams, which callers read back through getDbParams. Getters such as getBackupTag,
 * getRunState and getDBHost read the ServiceManager left by the latest create call, and
 * setRecoveryCatalog's catalog registration check needs m_dbid from initTargetDBMode or setDbid
 * beforehand.
 */
package oracle.sysman.sbrm.impl;

import java.io.IOException;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.CatalogInfo;
import oracle.sysman.emo.util.rec.CatalogListObject;
import oracle.sysman.emo.util.rec.RmanEncryption;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo;
import oracle.sysman.sbrm.impl.common.SBRMUtil;
import oracle.sysman.sbrm.impl.parser.generated.ArchivedLogRetentionType;
import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.BackupOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.BasicCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.BasicCredentialsWithRoleType;
import oracle.sysman.sbrm.impl.parser.generated.BasicPassphraseType;
import oracle.sysman.sbrm.impl.parser.generated.CompressionType;
import oracle.sysman.sbrm.impl.parser.generated.DBCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.DBDiskBackupType;
import oracle.sysman.sbrm.impl.parser.generated.DBHostCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.DBHostCredentialsTypeImpl;
import oracle.sysman.sbrm.impl.parser.generated.DBLRAType;
import oracle.sysman.sbrm.impl.parser.generated.DBRecoveryCatalogType;
import oracle.sysman.sbrm.impl.parser.generated.DBTapeBackupType;
import oracle.sysman.sbrm.impl.parser.generated.DatabaseType;
import oracle.sysman.sbrm.impl.parser.generated.DiskBackupType;
import oracle.sysman.sbrm.impl.parser.generated.DiskLocationType;
import oracle.sysman.sbrm.impl.parser.generated.EMCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.HostCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.LocationType;
import oracle.sysman.sbrm.impl.parser.generated.OSBAdminServerType;
import oracle.sysman.sbrm.impl.parser.generated.OracleCloudType;
import oracle.sysman.sbrm.impl.parser.generated.PassphraseType;
import oracle.sysman.sbrm.impl.parser.generated.PasswordType;
import oracle.sysman.sbrm.impl.parser.generated.PolicyType;
import oracle.sysman.sbrm.impl.parser.generated.RecoverOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogSettingsType;
import oracle.sysman.sbrm.impl.parser.generated.RetentionPolicyType;
import oracle.sysman.sbrm.impl.parser.generated.RmanEncryptionType;
import oracle.sysman.sbrm.impl.parser.generated.ScopeType;
import oracle.sysman.sbrm.impl.parser.generated.TapeBackupType;

/**
 * This class is used to generate RMAN scripts.
 */
public class GenerateRmanScripts extends GenerateScripts
{
	/**
	 * Used by setBackupOptions when the request has no positive max-files value. It is a string
	 * because it goes straight into ServiceManager.setBackupOptions.
	 */
	public static final String DEFAULT_MAX_FILES_PER_BACKSET = "0";
	
	/**
	 * Compared with ScopeType.getType() in setDatabaseScope. The "cdbRoot" and "pdbs" scope types
	 * are matched there as literals, not through constants.
	 */
	public static final String SCOPE_TYPE_TABLESPACE = "tablespace";
	public static final String SCOPE_TYPE_WHOLEDB = "wholeDB";
	public static final String SCOPE_TYPE_RECOVERYFILES = "recoverFilesOnDisk";
        public static final String SCOPE_TYPE_ARCHIVELOG = "archivelog";
	public static final String SCOPE_TYPE_DATAFILE = "datafile";

        /**
         * Run by initTargetDBMode on the target database. If several rows came back, the last one
         * would win for both m_dbid and m_archivelogMode.
         */
        public static final String GET_DB_ID_ARCHIVELOG_MODE = "select dbid, log_mode from v$database";
        /**
         * Run by isDBRegisteredInRC on a catalog connection, with the target DBID bound as text.
         * DISTINCT with an equality filter yields at most one row.
         */
        public static final String GET_DB_REGISTERED_IN_RC =   "select distinct dbid from rc_database where dbid = ?";
        public static final int REGISTERED_IN_RC = 1;
        public static final int NOT_REGISTERED_IN_RC = 2;
 
	/**
	 * Request values for the backup type name. setBackupOptions maps the full type to "full" and
	 * both incremental kinds to "inc1", and tells the two incremental kinds apart through its
	 * isDiff flag.
	 */
	public static final String BACKUP_TYPE_FULL = "full";
	public static final String BACKUP_TYPE_INCREMENTAL_CUMULATIVE = "incrementalCumulative";
	public static final String BACKUP_TYPE_INCREMENTAL_DIFFERENTIAL = "incrementalDifferential";
	
	/**
	 * Request values of BackupOptionsType.getBackupTo(). setBackupOptions maps TAPE to the RMAN
	 * device name "sbt".
	 */
	public static final String DISK = "disk";
	public static final String TAPE = "tape";
	
	/**
	 * Encryption option meaning RMAN-level encryption. setDBTapeEncryption forwards any other
	 * non-empty tape option to the ServiceManager instead.
	 */
	public static final String ENCRYPTION_USE_RMAN = "useRman";
	/**
	 * When the tape resource wait unit equals this, setBackupTapeConfiguration uses the word
	 * itself in place of the number and unit.
	 */
	public static final String RESOURCE_WAIT_TIME_FOREVER = "forever";
	
	/**
	 * Two digits each for month, day, year, hour of day (0 to 23), minute and second, with no
	 * separators, twelve characters in all.
	 */
	public static final String RMAN_DATE_FORMAT = "MMddyyHHmmss";

	public final static String IMAGE_COPY = "imageCopy";
	/**
	 * backupTo values for the recovery appliance and the two cloud variants. setBackupOptions maps
	 * DBLRA to device "avmsbt" and both cloud values to "sbt" with the cloud flag set.
	 */
	public final static String DBLRA = "zdlra";
	public final static String ORACLE_CLOUD = "cloud";
	public final static String ORACLE_CLOUD_OSS = "cloud_oss";
	
	private boolean m_dblra = false;
	
	/**
	 * Replaced by every create call. getRunState, getOpenOption, getDBHost and setDBTapeEncryption
	 * dereference it directly, so they need a create call first.
	 */
	ServiceManager m_serviceManager = null;
	
        private int m_DBRegisteredInRC = 0;
        /**
         * Target DBID as text, set by initTargetDBMode or setDbid. setRecoveryCatalog only keeps a
         * catalog given as a named EM credential when this is non-empty and found registered in
         * that catalog.
         */
        private String m_dbid = null;
        /**
         * Log mode string read with the DBID; it is only stored and exposed through the getter.
         */
        private String m_archivelogMode = null;
	
	HALogger m_logger = null;

	/**
	 * Holds the tag the ServiceManager reports after a backup script is built. It stays an empty
	 * string until then.
	 */
	private String m_backupTag   = "";

        /**
         * Raw Hashtable keyed by strings such as "useRC", "encryptMode", "tagName" and
         * "ConnectionError". Each create call clears it before refilling it.
         * setBackupPolicyConfiguration reads "useRC" back from it, which fixes the order of the
         * catalog and policy steps.
         */
        private Hashtable m_dbParams = new Hashtable();

	public GenerateRmanScripts(HALogger logger)
	{
		super();
		m_logger = logger;
	}

	/**
	 * Convenience overload that always asks for the standalone form of the backup script.
	 */
	public String createRMANBackupScripts(DatabaseType databaseObject, 
						BackupOptionsType backupOptions,
						BackupConfigurationType backupConfig,
						Locale locale,
						String userField,
                                                boolean backupAlOnly)
		throws GenerateScriptsException
	{
            return createRMANBackupScripts(databaseObject, 
						backupOptions,
						backupConfig,
						locale,
						userField, 
                                                backupAlOnly,
						true);
        }

	/**
	 * Builds the backup script in two phases. In the first, every failure is caught, logged and
	 * recorded under "ConnectionError", so the script is still produced from whatever settings
	 * were applied before the failure. In the second, only a failure while producing the script
	 * text becomes a GenerateScriptsException. In both outcomes the tag is stored in m_backupTag
	 * and under "tagName".
	 */
	public String createRMANBackupScripts(DatabaseType databaseObject, 
						BackupOptionsType backupOptions,
						BackupConfigurationType backupConfig,
						Locale locale,
						String userField,
                                                boolean backupAlOnly,
                                                boolean standaloneExecution)
		throws GenerateScriptsException
	{
		m_logger.debug("GenerateRmanScripts:createRMANBackupScripts()");

                // Clears the table so entries from an earlier call on this instance, such as
                // "useRC" or "encryptPasswords", do not carry into this script.
                m_dbParams.clear();
					
		String operationType = "Backup";
		ServiceManager serviceManager = new ServiceManager(operationType,locale, m_logger);
		// Kept in the field so getBackupTag, getBackupMode, getBackupCompletionTime and
		// setDBTapeEncryption work on this same ServiceManager.
		m_serviceManager = serviceManager;
		
		// initiate the resource bundles
		ResourceBundle commonBRBundle = ResourceBundle.getBundle (CommonMsg.class.getName(),locale);
		ResourceBundle backupBundle = ResourceBundle.getBundle (BackupMsg.class.getName(),locale);
		
		// Runs before initInfoFromDB, so the ServiceManager already holds the connect string and
		// credentials when it reads from the database. This call sits outside the try, so anything
		// it throws is not recorded as "ConnectionError".
		setDatabaseInfo(serviceManager, databaseObject);
		// get info from the database
		try
		{
			// For example "online" becomes "ONLINE". Any other value, including one already in
			// upper case, is passed through unchanged, and null stays null.
			String backupMode = backupOptions.getBackupMode();
			if(backupMode != null)
			{
				// translate UI form value to what its saved in DB
				if(backupMode.equals("online"))
					backupMode = "ONLINE";
				else if(backupMode.equals("offline"))
					backupMode = "OFFLINE";
			}
			serviceManager.initInfoFromDB(operationType, backupMode);

			// default values are set for many backup configuration
			serviceManager.initDefaultConfig();
			
			// Applied after initDefaultConfig. A null or empty tag leaves the ServiceManager's own
			// tag name in place.
			String rmanTag = databaseObject.getRmanBackupTag();
			if ((rmanTag != null) && (!rmanTag.isEmpty()))
			{
				serviceManager.setRmanTagName(rmanTag);
			}

			// set backup options
			setBackupOptions(serviceManager, backupOptions);
			
			// The request scope is ignored when backupAlOnly is set: setDatabaseScope then gets
			// null and only sets the archivelog object type.
			ScopeType scope = databaseObject.getScope();
			
			if(backupAlOnly)
			{
				// user selected to backup archivelogs only
				setDatabaseScope(operationType, serviceManager, null, true);
			}
			else
			{
				setDatabaseScope(operationType, serviceManager, scope, false);
			}
			
			// The raw request value ("disk", "tape", "zdlra", "cloud" or "cloud_oss"), not the
			// RMAN device name that setBackupOptions derives. The equals calls below expect it to
			// be non-null.
			String deviceType = backupOptions.getBackupTo();
			
			// Encryption is set up only when the selected device's option is "useRman" and an
			// RmanEncryption element exists. Otherwise encryptMode records the localized NONE text
			// and the ServiceManager is not told about encryption.
			RmanEncryptionType encryptedBackup = backupConfig.getRmanEncryption();
			
			// set encryption information for database
			if(useRmanEncryptionInBackup(backupOptions, backupConfig) && (encryptedBackup != null))
			{
				setRmanEncryption(serviceManager, encryptedBackup, commonBRBundle, backupBundle);
			}
			else
			{
				m_dbParams.put("encryptMode", commonBRBundle.getString("NONE"));
			}

			DBLRAType dblraBackup = backupConfig.getDBLRA();
			OracleCloudType cloudBackup = backupConfig.getOracleCloud();
			
			// With default settings, the request's catalog, tape encryption, policy, compression
			// and device sections are all skipped. Only a non-empty cloud MMV parameter given with
			// a cloud request is still applied.
			if(backupConfig.isUseDefaultSetting())
			{
				m_dbParams.put("useDefaultConfig", "true");
				// a cloud MMV parameter given with the request overrides the configured one
				if(deviceType.equals(ORACLE_CLOUD) && cloudBackup != null && cloudBackup.getMmvParameter() != null
						&& !cloudBackup.getMmvParameter().isEmpty())
				{
					serviceManager.overrideMMVParameter(cloudBackup.getMmvParameter());
				}
			}
			else
			{
				m_dbParams.put("useDefaultConfig", "false");
				// ZDLRA targets use the recovery catalog of the appliance
				if(!deviceType.equals(DBLRA))
				{
					// A missing settings element, or one without a DB catalog, records useRC as
					// NO. setBackupPolicyConfiguration depends on that entry existing.
					RecoveryCatalogSettingsType recoveryCatalogSettings = backupConfig.getRecoveryCatalogSettings();
					if(recoveryCatalogSettings != null)
					{
						DBRecoveryCatalogType recoveryCatalog = recoveryCatalogSettings.getDBRecoveryCatalog();
						if(recoveryCatalog != null)
						{
							// set recovery catalog information
							setRecoveryCatalog(serviceManager, recoveryCatalog, databaseObject);
						}
						else
						{
							m_dbParams.put("useRC", "NO");
						}
					}
					else
					{
						m_dbParams.put("useRC", "NO");	
					}
				}
				else
				{
					// The appliance path looks up the catalog through the VPC user. Its
					// exceptions, including error "1032", land in the outer catch and end up under
					// "ConnectionError".
					setDBLRARecoveryCatalog(serviceManager, dblraBackup.getOamTargetName(), dblraBackup.getVpcUserName(), databaseObject);
				}
					                     
				// Tape encryption is considered only for device types other than ZDLRA and cloud.
				// setDBTapeEncryption itself does nothing unless a tape configuration is present.
				if(!deviceType.equals(DBLRA) && !deviceType.equals(ORACLE_CLOUD) && !deviceType.equals(ORACLE_CLOUD_OSS))
				{
					setDBTapeEncryption(backupConfig);
				}
				
				PolicyType policy = backupConfig.getPolicy();
				// Runs after the catalog steps because forever retention checks the "useRC" entry
				// they write. The flag tells the method to skip that check and to drop day-based
				// retention.
				setBackupPolicyConfiguration(serviceManager, policy, deviceType.equals(DBLRA));

				setCompression(serviceManager, backupConfig);
				
				// disk backup configuration
				if(deviceType.equals(DISK))
				{
					// Exactly one device branch runs, chosen by the raw backupTo value. An
					// unrecognised value leaves device settings as initDefaultConfig set them.
					DiskBackupType diskBackup = backupConfig.getDiskBackup();
					setBackupDiskConfiguration(serviceManager, diskBackup, policy);
				}
				
				// tape and OSSM backup configuration
				else if(deviceType.equals(TAPE))
				{
					TapeBackupType tapeBackup = backupConfig.getTapeBackup();
					setBackupTapeConfiguration(serviceManager, tapeBackup, policy);
				}
				
				else if(deviceType.equals(DBLRA))
				{
					setDBLRAConfiguration(serviceManager, dblraBackup, policy);
				}
				else if(deviceType.equals(ORACLE_CLOUD) || deviceType.equals(ORACLE_CLOUD_OSS))
				{
					setOracleCloudConfiguration(serviceManager, cloudBackup, policy);
				}
			}
			// Still inside the first try, so a failure here is also only recorded, not thrown.
			serviceManager.setNameForBackupTag(userField);
			
		        // Reads back through m_serviceManager, which is the same object as serviceManager
		        // at this point.
		        m_dbParams.put("BackupMode", getBackupMode());
		}
		catch(Exception ex)
		{
			// get information from DB exception
			m_logger.error("GenerateRmanScripts:createRMANBackupScripts() get info from DB exception\n" + ex.getMessage());
                        // toString includes the exception class name as well as the message.
                        // Nothing is rethrown, so the caller learns of the problem only from this
                        // entry.
                        m_dbParams.put("ConnectionError", ex.toString());
                }

		String perlScript = "";
		try
		{
			// create backup perl script
                        if(standaloneExecution)
                        {
			     m_logger.debug("GenerateRmanScripts:createRMANBackupScripts() standalone script");
			     serviceManager.setOMSPerlPath("oracle/sysman/sbrm/impl/scripts");
			     // The standalone path first points the ServiceManager at the scripts resource
			     // path and asks for the self-contained form. The job path skips that and passes
			     // false.
			     perlScript = serviceManager.getBackupPerlScript(true);
                             // The tag is read after the script text is produced and stored both
                             // in the field and in the table for callers.
                             setBackupTag(serviceManager.getRmanTagName());
                             m_dbParams.put("tagName", getBackupTag());
                             return perlScript;
                        }
                        else
                        {
			     m_logger.debug("GenerateRmanScripts:createRMANBackupScripts() job script");
			     perlScript = serviceManager.getBackupPerlScript(false);
                             setBackupTag(serviceManager.getRmanTagName());
                             m_dbParams.put("tagName", getBackupTag());
                             return perlScript;
                        }
		}
		catch(Exception ex)
		{
			m_logger.error("GenerateRmanScripts:createRMANBackupScripts() get backup perl script exception\n" + ex.getMessage());
			throw new GenerateScriptsException(ex);
		}
	}

        private void setBackupTag(String backupTag)
        {
            m_backupTag = backupTag;
        }

        /**
         * Returns the empty string until a backup script has been produced on this instance.
         */
        public String getBackupTag()
        {
            m_logger.debug("GenerateRmanScripts:getBackupTag()");
            return m_backupTag;
        }

        /**
         * Formats the completion time in UTC with unpadded hour, minute and second, so 09:05:03
         * shows as "9:5:3". Returns null when no time was found. SQL failures arrive wrapped from
         * getBackupCompletionTime.
         */
        public String getBackupUTCCompletionTime(String backupTag) throws GenerateScriptsException
        {
            Date backupCompletionTime = getBackupCompletionTime(backupTag);
            if(backupCompletionTime == null)
                return null;

            SimpleDateFormat format = new SimpleDateFormat ("yyyy/MM/dd.H:m:s");
            format.setTimeZone (TimeZone.getTimeZone ("UTC"));
            return format.format (backupCompletionTime);
        }

        /**
         * Reads a time in the unpadded UTC form used by getBackupUTCCompletionTime and rewrites it
         * in RMAN_DATE_FORMAT. The second formatter has no time zone set, so the output uses the
         * JVM default zone. Null or blank input returns null.
         */
        public static String convertUTCTime(String utc)
        {	
            if(utc == null || utc.trim().length() == 0)
            {
                    return null;
            }
            SimpleDateFormat format = new SimpleDateFormat ("yyyy/MM/dd.H:m:s");
            format.setTimeZone (TimeZone.getTimeZone ("UTC"));

            // Parsing with a ParsePosition raises no ParseException, and any trailing text after a
            // valid prefix is ignored.
            Date date = format.parse(utc, new ParsePosition(0));

	    format = new SimpleDateFormat(RMAN_DATE_FORMAT);				
	    return format.format(date);
        } 

        /**
         * Upper-cases the tag before asking the ServiceManager. Returns null, and logs an error,
         * when no create call has happened yet, the tag is null, or the lookup finds nothing. The
         * UTC formatter here serves only the debug log line.
         */
        public Date getBackupCompletionTime(String backupTag) throws GenerateScriptsException
        {
            m_logger.debug("GenerateRmanScripts:getBackupCompletionTime()");

            Date backupCompletionTime = null;
            try
            {
                if((m_serviceManager != null)
                        && (backupTag != null))
                {
                    backupCompletionTime = m_serviceManager.getBackupCompletionTime(backupTag.toUpperCase());
                    if(backupCompletionTime != null)
                    {
                        SimpleDateFormat formatter = new SimpleDateFormat (RMAN_DATE_FORMAT);
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        m_logger.debug("GenerateRmanScripts:getBackupCompletionTime() time="
                                        + formatter.format(backupCompletionTime));
                    }
                }
            }
            catch(SQLException ex)
            {
                    m_logger.error("GenerateRmanScripts:getBackupCompletionTime() exception\n" + ex.getMessage());
                    throw new GenerateScriptsException(ex);
            }
            
            if(backupCompletionTime == null)
                m_logger.error("Failed to get backup completion time");

            return backupCompletionTime;
        }

	/**
	 * Builds the recovery script. Unlike the backup path, every configuration failure is rethrown
	 * as GenerateScriptsException. The order matters: restore options, then scope, then
	 * setRestoreControlfile, which checks the object type the scope step set. Encryption and
	 * catalog come next, and finally the run state and open option derived from the
	 * ServiceManager's recover options.
	 */
	public String createRMANRecoverScripts(DatabaseType databaseObject,
                                               RecoverOptionsType recoverOptions,
                                               BackupConfigurationType backupConfig,
                                               Locale locale,
                                               boolean standaloneExecution)
		throws GenerateScriptsException
	{
		m_logger.debug("GenerateRmanScripts:createRMANRecoverScripts()");
		
                m_dbParams.clear();

		String operationType = "Recovery";
		ServiceManager serviceManager = new ServiceManager(operationType, locale, m_logger);
		m_serviceManager = serviceManager;

		// initiate the resource bundles
		ResourceBundle commonBRBundle = ResourceBundle.getBundle (CommonMsg.class.getName(),locale);
		ResourceBundle backupBundle = ResourceBundle.getBundle (BackupMsg.class.getName(),locale);
		
		setDatabaseInfo(serviceManager, databaseObject);
		// get info from the database
		try
		{
			// Recovery passes no backup mode, unlike the backup path, which passes ONLINE or
			// OFFLINE.
			serviceManager.initInfoFromDB(operationType, null);
		}
		catch(SQLException ex)
		{
			m_logger.error("GenerateRmanScripts:createRMANRecoverScripts() get info from DB exception\n" + ex.getMessage());
			throw new GenerateScriptsException(ex);
		}
		
		String backupTag = recoverOptions.getBackupTag();
		String incrBackupTag = recoverOptions.getIncrementalBackupTag();
		
		// format the point in time to recover in the time zone of the target
		String backupTime = null;

		// The point in time is converted into the target's own time zone, found by target name and
		// type, and written in RMAN_DATE_FORMAT. Without one, backupTime stays null.
		if (recoverOptions.getPointInTimeRecover() != null)
		{
			try
			{
				backupTime = convertTimeToSpecificTimeZone(recoverOptions.getPointInTimeRecover().getTime(), RMAN_DATE_FORMAT,
						getTimeZoneBasedOnTargetNameType(databaseObject.getTargetName(), databaseObject.getTargetType()));
			} catch (Exception e)
			{
				m_logger.error("GenerateRmanScript:convertTimeToSpecificTimeZone(): " + e.toString());
				throw new GenerateScriptsException(e);
			}
		}

		// Picks the auxiliary location in this order: the request value, then the database's
		// Oracle base, then its Oracle home. Empty strings count as absent at each step.
		String auxiliaryLocation = recoverOptions.getAuxiliaryLocation();
		if (auxiliaryLocation ==null || auxiliaryLocation.length()==0) {
			auxiliaryLocation = databaseObject.getDBOracleBase() ;
			if(auxiliaryLocation == null || auxiliaryLocation.length()==0) 
					auxiliaryLocation = databaseObject.getDBOracleHome() ; //Use ORACLE_HOME if Oracle base is not defined
		}

		String renameLocation = recoverOptions.getRenameLocation();
		m_logger.debug("GenerateRmanScripts:createRMANRecoverScripts() Auxiliary location:" + auxiliaryLocation);
		
		// The ParseException branch covers a point-in-time string the ServiceManager cannot read.
		// The SQLException branch covers its database lookup during restore setup.
		try
		{
			// set the restore options for recovery
			serviceManager.setRestoreOptions("restore_recover", backupTag, incrBackupTag, backupTime, auxiliaryLocation, renameLocation);
		}
		catch(ParseException ex)
		{
			m_logger.error("GenerateRmanScripts:createRMANRecoverScripts() exception parsing pointInTimeToRecover. Require \"" + RMAN_DATE_FORMAT + "\" format.\n" + ex.getMessage());
			throw new GenerateScriptsException(ex);
		}
		catch(SQLException ex)
		{
			m_logger.error("GenerateRmanScripts:createRMANRecoverScripts() error getting incarnation number \n" + ex.getMessage());
			throw new GenerateScriptsException(ex);
		}
					
		ScopeType scope = databaseObject.getScope();
		// Must run before setRestoreControlfile, which compares the object type set here with
		// "database".
		setDatabaseScope(operationType, serviceManager, scope, false);
		try
		{
			setRestoreControlfile(serviceManager, recoverOptions);

			// Recovery does not know which device holds the backup, so useRmanEncryptionInRecovery
			// checks every configured device type.
			RmanEncryptionType encryptedBackup = backupConfig.getRmanEncryption();

			// set the restore option only if user selected to use encrypted backup
			if(useRmanEncryptionInRecovery(backupConfig))
			{
				// if encrypted backup is null, then set encryption mode to none
				if(encryptedBackup != null)
					setRmanEncryption(serviceManager, encryptedBackup, commonBRBundle, backupBundle);
				else
					m_dbParams.put("encryptMode", commonBRBundle.getString("NONE"));
			}
			else
				m_dbParams.put("encryptMode", commonBRBundle.getString("NONE"));
			

			// Unlike the backup path, a missing catalog element here writes no "useRC" entry at
			// all.
			RecoveryCatalogSettingsType recoveryCatalogSettings = backupConfig.getRecoveryCatalogSettings();
			if(recoveryCatalogSettings != null)
			{
				DBRecoveryCatalogType recoveryCatalog = recoveryCatalogSettings.getDBRecoveryCatalog();
				if(recoveryCatalog != null)
				{
					// set recovery catalog information
					setRecoveryCatalog(serviceManager, recoveryCatalog, databaseObject);
				}
			}
		}
		catch(SQLException ex)
		{
			m_logger.error("GenerateRmanScripts:createRMANRecoverScripts() error setting restore controlfile \n" + ex.getMessage());
			throw new GenerateScriptsException(ex);
		}	
		// "NOMOUNT" when the control file is restored along with the objects, otherwise "MOUNTED".
		// Both this and the open option are stored in the table for callers.
		String runState = getRunState();
		m_logger.debug("GenerateRmanScripts:createRMANRecoveryScripts(): " + runState);
		m_dbParams.put("runState", runState);
	
		String openOption = getOpenOption();
		m_logger.debug("GenerateRmanScripts:createRMANRecoveryScripts(): " + openOption);
		m_dbParams.put("openOption", openOption);

		try
		{
			// create recovery perl script
                        if(standaloneExecution)
                        {
			     m_logger.debug("GenerateRmanScripts:createRMANRecoveryScripts() standalone script");
		  	     // Standalone form uses the scripts resource path. The job form skips that step
		  	     // and is returned directly.
		  	     String perlScript = "";
			     serviceManager.setOMSPerlPath("oracle/sysman/sbrm/impl/scripts");
			     perlScript = serviceManager.getRecoveryPerlScript(true);
			     return perlScript;
                        }
                        else
                        {
			     m_logger.debug("GenerateRmanScripts:createRMANRecoveryScripts() job script");
			     return serviceManager.getRecoveryPerlScript(false);
                        }
		}
		catch(IOException ex)
		{
			m_logger.error("GenerateRmanScripts:createRMANRecoveryScripts() get recovery perl script exception\n" + ex.getMessage());
			throw new GenerateScriptsException(ex);
		}
	}
	
	/**
	 * Sets database information based on the input from backup/recovery object.
	 * @param serviceManager reference to serviceManager
	 * @param databaseObject reference to DatabaseType object
	 */
	private void setDatabaseInfo(ServiceManager serviceManager, DatabaseType databaseObject)
	{
		// Passes the connect string and Oracle home to the ServiceManager, records identifying
		// fields in m_dbParams, and sets credentials in one of two forms. Without a
		// DBHostCredentials element, no credentials are set at all.
		m_logger.debug("GenerateRmanScripts:setDatabaseInfo()");		
		
		// get the required database information
		databaseObject.getSID();
		String dbOracleHome = databaseObject.getDBOracleHome();
	
		// Recorded in the table only when non-empty, but passed to setDBInfo even when null or
		// empty.
		String connectString = databaseObject.getConnectString();
		
		if(connectString != null && connectString.length() > 0)
		{
			m_dbParams.put("ConnectString", databaseObject.getConnectString());
		}		
		
		// set the database connection information
		serviceManager.setDBInfo( connectString, dbOracleHome);

                // Target name, type and DB name are added only when present, so readers of the
                // table must allow for missing keys.
                if(databaseObject.getTargetName() != null)
                {
                    m_dbParams.put("TargetName", databaseObject.getTargetName());
                }
                if(databaseObject.getTargetType() != null)
                {
                    m_dbParams.put("TargetType", databaseObject.getTargetType());
                }
                if(databaseObject.getDbName() != null)
                {
                   m_dbParams.put("DbName", databaseObject.getDbName());
                }

		String dbUser = "";
		String dbPassword = "";
		String dbRole = "";
		
		String hostUser = "";
		String hostPassword = "";
		
		// get the database and host credentials
		DBHostCredentialsType dbHostCreds = databaseObject.getDBHostCredentials();

		// Both getDBCredentials() and getHostCredentials() are dereferenced right away, so both
		// must be present. Named EM credentials are used only when both sides carry one; otherwise
		// the basic user and password pairs are read.
		if(dbHostCreds != null)
		{
			EMCredentialsType  dbEMCreds   = dbHostCreds.getDBCredentials().getEMCredentials();
			EMCredentialsType  hostEMCreds = dbHostCreds.getHostCredentials().getEMCredentials();

			if(dbEMCreds != null && hostEMCreds != null)
			{
			    String dbCredRef = dbEMCreds.getCredentialName();
			    String hostCredRef = hostEMCreds.getCredentialName();
			    // If either credential name is missing, both are sent as null, so one named
			    // credential is never used alone.
			    if (dbCredRef != null && hostCredRef != null)
			    {
			       m_logger.debug("GenerateRmanScripts:setDatabaseInfo(): dbCredRef = " + dbCredRef);
			       m_dbParams.put("dbCreds", dbCredRef);
                               m_dbParams.put("hostCreds", hostCredRef);

			       serviceManager.setDBCreds(dbCredRef, hostCredRef, databaseObject.getTargetName(), databaseObject.getTargetType());
			    }
			    else
			    {
			       dbCredRef = null;
			       hostCredRef = null;
			       m_logger.debug("GenerateRmanScripts:setDatabaseInfo(): no cred ref; assuming pref creds");
		               serviceManager.setDBCreds(dbCredRef, hostCredRef, databaseObject.getTargetName(), databaseObject.getTargetType());
			    }	
			}
			else
			{
			    BasicCredentialsWithRoleType dbCreds = dbHostCreds.getDBCredentials().getBasicCredentialsWithRole();
			    if(dbCreds != null)
			    {
				dbUser = dbCreds.getUser();
			
				PasswordType passwordObject = dbCreds.getPassword();
				if(passwordObject != null)
				{
					// Encrypted passwords are decoded with HAUtil.decode using the element's key
					// file and algorithm. A blank algorithm defaults to DES. Plain passwords are
					// used as given.
					if(passwordObject.isEncrypted())
					{
						String keyFile = dbCreds.getPasswordKeyFile();
						String algorithm = dbCreds.getAlgorithm();
						if(algorithm == null || algorithm.trim().length() == 0) {
                                                       m_logger.debug("Defaulting algorithm to DES");
                                                       algorithm = "DES";
                                                }

						dbPassword = passwordObject.getValue();
						dbPassword = HAUtil.decode(dbPassword, keyFile, algorithm);
					}
					else
					{
						dbPassword = passwordObject.getValue();
					}
				}
			
				dbRole = dbCreds.getRole();
			   }

			
			   HostCredentialsType hostCreds = dbHostCreds.getHostCredentials();
			   if(hostCreds != null)
			   {
				// Host credentials come only from the basic form here. Any part that is absent
				// stays an empty string rather than null.
				BasicCredentialsType basicHostCreds = hostCreds.getBasicHostCredentials();
				if(basicHostCreds != null)
				{
					hostUser = basicHostCreds.getUser();
		
					PasswordType passwordObject = basicHostCreds.getPassword();
					if(passwordObject != null)
					{
						if(passwordObject.isEncrypted())
						{
							String keyFile = basicHostCreds.getPasswordKeyFile();
							String algorithm = basicHostCreds.getAlgorithm();
							if(algorithm == null || algorithm.trim().length() == 0) {
                                                                m_logger.debug("Defaulting algorithm to DES");
                                                                algorithm = "DES";
                                                        }
							hostPassword = passwordObject.getValue();
							hostPassword = HAUtil.decode(hostPassword, keyFile, algorithm);
						}
						else
						{
							hostPassword = passwordObject.getValue();
						}
					}			
				}
			   }
			   // Parts missing from either side reach the ServiceManager as empty strings.
			   serviceManager.setDBCreds(hostUser, hostPassword, dbUser, dbPassword, dbRole);			
			}
		}
	}	
	
	/**
	 * Sets scope.
	 * @param operationType backup or recover
	 * @param serviceManager reference to serviceManager
	 * @param scope reference to ScopeType Object
	 */
	private void setDatabaseScope(String operationType,
                                      ServiceManager serviceManager,
                                      ScopeType scope,
                                      boolean backupAlOnly)
		throws BackupRecoveryException
	{
		// Sets the ServiceManager object type, and any object list, from the scope type. With
		// backupAlOnly the type becomes "sbrm_archivelogs", and the scope passed is then null, so
		// nothing further happens.
		m_logger.debug("GenerateRmanScripts:setDatabaseScope()");
		
		if(backupAlOnly)
		{
			m_logger.debug("GenerateRmanScripts:setDatabaseScope() Backup archivelog only");

     			serviceManager.setObjectType(operationType,"sbrm_archivelogs");
		}

		if(scope != null)
		{
			// Tablespace and datafile scopes with an empty or null value leave the object type
			// unchanged. A scope type matching no branch also changes nothing.
			if(scope.getType().equals(SCOPE_TYPE_TABLESPACE))
			{
				String tablespaces = scope.getValue();
				if(tablespaces != null && tablespaces.length() > 0)
				{
					m_logger.debug("GenerateRmanScripts:setDatabaseScope() tablespaces");

					// A value such as "USERS,SYSAUX" is split on commas by getArrayOfTokens into a
					// list handed to the ServiceManager.
					serviceManager.setObjectType(operationType,"tablespaces");
					
					// set the tablespaces
					ArrayList arrayOfTablespaces = getArrayOfTokens(tablespaces, ",");			
					
					serviceManager.setTablespaces(operationType, arrayOfTablespaces);
				}
			}
			else if(scope.getType().equals(SCOPE_TYPE_RECOVERYFILES))
			{
				m_logger.debug("GenerateRmanScripts:setDatabaseScope() recovery files");

				serviceManager.setObjectType(operationType,"recoveryfiles");
			}
			else if(scope.getType().equals(SCOPE_TYPE_WHOLEDB))
			{
				m_logger.debug("GenerateRmanScripts:setDatabaseScope() whole database");

				serviceManager.setObjectType(operationType, "database");
			}
			else if(scope.getType().equals(SCOPE_TYPE_ARCHIVELOG))
			{
				m_logger.debug("GenerateRmanScripts:setDatabaseScope() archivelog");

     			        serviceManager.setObjectType(operationType,"archivelogs");
			}
			else if(scope.getType().equals("cdbRoot"))
			{
				m_logger.debug("GenerateRmanScripts:setDatabaseScope() cdb");

				serviceManager.setObjectType(operationType, "cdb_root");
			}
			else if(scope.getType().equals("pdbs"))
			{
				m_logger.debug("GenerateRmanScripts:setDatabaseScope() pdbs");
				// Unlike the tablespace and datafile branches, the value is not checked for null
				// or empty before being split.
				String pdbs = scope.getValue();
				
				serviceManager.setObjectType(operationType, "pdbs");
				
	   			ArrayList pdbArray = getArrayOfTokens(pdbs, ",");
	   			serviceManager.setPluggablePdbs(operationType, pdbArray);

			}
			else if(scope.getType().equals(SCOPE_TYPE_DATAFILE))
			{
				String datafiles = scope.getValue();
				if(datafiles != null && datafiles.length() > 0)
				{
					m_logger.debug("GenerateRmanScripts:setDatabaseScope() datafiles");

					serviceManager.setObjectType(operationType,"datafiles");

					// set the datafiles
					ArrayList arrayOfDatafiles = getArrayOfTokens(datafiles, ",");			
					
					serviceManager.setDatafiles(operationType, arrayOfDatafiles);
				}
			}
		}
	}
	
	/**
	 * Sets RMAN encryption.
	 * @param serviceManager reference to serviceManager
	 * @param rmanEncryption reference to RmanEncryptionType Object
	 * @param commonBRBundle resource bundle for common terms
	 * @param backupBundle resource bundle for backup terms
	 */
	private void setRmanEncryption(ServiceManager serviceManager,
									RmanEncryptionType rmanEncryption, 
									ResourceBundle commonBRBundle,
									ResourceBundle backupBundle)
            throws GenerateScriptsException
	{
		// Works out the password to use and a display string of modes, then enables RMAN
		// encryption on the ServiceManager. A passphrase held as a named credential is preferred.
		// The basic passphrase is read only when the credential store gave nothing usable. The
		// password goes into the table only when password encryption is in effect.
		m_logger.debug("GenerateRmanScripts:setRmanEncryption()");	

        String encryptionModes = "";	
        String encryptionPasswords = "";
		
		boolean userSuppliedEncryption = false;
		
		if(rmanEncryption != null)
		{
			String encryptionAlgorithm = "";
			String userSuppliedPassword = "";
			boolean walletEncryption = false;
		
			// get the encryption algorithm
			encryptionAlgorithm = rmanEncryption.getAlgorithm();
						
			// works with OEW
			walletEncryption = rmanEncryption.isUseWalletEncryption();

			// gets whether password-based encryption
			{
				// Either the user-supplied encryption element or its passphrase may be absent;
				// both cases leave password encryption off.
				PassphraseType passphrase = rmanEncryption.getUserSuppliedEncryption() != null ? rmanEncryption.getUserSuppliedEncryption().getPassphrase() : null;
				if(passphrase != null)
				{
                    EMCredentialsType emCreds = passphrase.getEMCredentials();
                    if(emCreds != null)
                    {
                        String credRefGuid = emCreds.getCredentialName();
                        // if it has credentialName value other than null, get from cred store
                        if(credRefGuid != null)
                        {
                            String pwd = null;
                            try
                            {
                                // A failed credential fetch aborts script generation instead of
                                // falling back to the basic passphrase.
                                pwd = HAUtil.fetchPasswdFromGuid(credRefGuid);
                                userSuppliedPassword = pwd;
                            } catch (EMCredentialException e)
                            {
                               m_logger.error("GenerateRmanScripts:setRmanEncryption(): Cannot retrieve credential: " + e.getMessage());
                               throw new GenerateScriptsException(e);
                            }
                        }

                        // A null or empty fetched password leaves the flag false, so the basic
                        // passphrase below is tried next.
                        if(userSuppliedPassword != null && userSuppliedPassword.length() > 0)
                            userSuppliedEncryption = true;
                    }
            
					// if no encrypted password
					if(!userSuppliedEncryption)
					{
						BasicPassphraseType basicPassphrase = passphrase.getBasicPassphrase();
						if(basicPassphrase != null)
						{
							String keyFile = basicPassphrase.getPasswordKeyFile();
							String algorithm = basicPassphrase.getAlgorithm();
							if(algorithm == null || algorithm.trim().length()==0) {
                                                        	m_logger.debug("Defaulting algorithm to DES");
                                                        	algorithm = "DES";
                                                	}
							PasswordType password = basicPassphrase.getPassword();
							// The basic passphrase must carry a password element. Decoding
							// defaults to DES when no algorithm is given, as elsewhere in this
							// class.
							if(password.isEncrypted())
							{
								userSuppliedPassword = HAUtil.decode(password.getValue(), keyFile, algorithm);
							}
							else
							{
								userSuppliedPassword = password.getValue();
							}
						
							if(userSuppliedPassword != null && userSuppliedPassword.length() > 0)
								userSuppliedEncryption = true;				
						}
					}
				}
			
				// Example: wallet and password both chosen gives the localized wallet text, then
				// ", ", then the localized PASSWORD text. Wallet alone gives only the wallet text.
				// Neither gives the localized NONE text.
				if(walletEncryption)
				{
					encryptionModes = backupBundle.getString("ENCRYPT_OEW");
					// if we have both options checked, then we separate both by comma
					if(userSuppliedEncryption)
						encryptionModes += ", ";
				}
				if(userSuppliedEncryption)
				{
					encryptionModes += commonBRBundle.getString("PASSWORD");
					encryptionPasswords = userSuppliedPassword;
				}
				else
				{
					if(walletEncryption == false)
						encryptionModes = commonBRBundle.getString("NONE");
				}	
			}
			
			// set the encrypt mode to serviceManager
			serviceManager.setRmanEncryption(true, encryptionAlgorithm, walletEncryption, userSuppliedEncryption, userSuppliedPassword);
		} // RMAN Encryption object is null
		else
		{
			encryptionModes = commonBRBundle.getString("NONE");		
		}
		
		m_dbParams.put("encryptMode", encryptionModes);
		
		if(userSuppliedEncryption)
		{
			// The password is stored in the form produced by
			// RmanEncryption.getEncryptedPasswordWithQuotes, not as entered.
			m_dbParams.put("encryptPasswords", RmanEncryption.getEncryptedPasswordWithQuotes(encryptionPasswords));
		}
	}
	
	/**
	 * Sets recovery catalog information.
	 * @param serviceManager reference to serviceManager
	 * @param recoveryCatalog Recovery Catalog User Information
	 * @param databaseObject Database user information
	 */
	private void setRecoveryCatalog(ServiceManager serviceManager, DBRecoveryCatalogType recoveryCatalog, DatabaseType databaseObject)
			                               throws SQLException
	{
		// Works out the catalog connect string and credentials, then sets the catalog on the
		// ServiceManager only when it decided to use one. A catalog that is an EM target gets its
		// descriptor from the repository, plus the managed database's preferred catalog connect
		// string. Any other catalog gets a TNS descriptor built from the request's connect string.
		// "useRC" and "rcvcatConnectString" are always written, so a null catalog records NO and
		// an empty string.
		m_logger.debug("GenerateRmanScripts:setRecoveryCatalog()");

		boolean useRcvcat = false;
		
		String rcvcatUser = "";
		String rcvcatPassword = "";
		String rcvcatConnectString = "";
		String preferredRcvcatConnectString = null;
		
		if(recoveryCatalog != null)
		{
			//use the RC connstr from managed DB if available otherwise construct it, and with this, validate DBID
			Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
			if (isEMTargetRecoveryCatalog(recoveryCatalog))
			{
				if (databaseObject != null && repConn != null)
				{
					String dbTargetName = databaseObject.getTargetName();
					String dbTargetType = databaseObject.getTargetType();
					preferredRcvcatConnectString = AmObject.getPreferredRcConnStr(repConn, dbTargetName, dbTargetType, m_logger);
				}
				rcvcatConnectString = DBJobObject.getConnectDescriptor(
						recoveryCatalog.getTargetName(), 
						recoveryCatalog.getTargetType(), 
						repConn);
			}
			else
			{
				String connstr = recoveryCatalog.getConnectString();
				rcvcatConnectString = DBParamsObject.getTNSDescriptor(connstr);
			}
			
			DBCredentialsType dbCreds = recoveryCatalog.getDBCredentials();
			if(dbCreds!= null)
			{
			    BasicCredentialsWithRoleType  basicCreds = dbCreds.getBasicCredentialsWithRole();
			    EMCredentialsType emCredType = dbCreds.getEMCredentials();
			    if(basicCreds != null)
			    {

				rcvcatUser = basicCreds.getUser();
				
				PasswordType passwordObject = basicCreds.getPassword();
		
				// Basic credentials enable the catalog only when a password element is present; a
				// user without one leaves the catalog unused.
				if(passwordObject != null)
				{
					if(passwordObject.isEncrypted())
					{
						String keyFile = basicCreds.getPasswordKeyFile();
						String algorithm = basicCreds.getAlgorithm();
						if(algorithm == null || algorithm.trim().length()==0) {
                                                        m_logger.debug("Defaulting algorithm to DES");
                                                        algorithm = "DES";
                                                }
 					    	rcvcatPassword = passwordObject.getValue();
						rcvcatPassword = HAUtil.decode(rcvcatPassword, keyFile, algorithm);
					}
					else
					{
						rcvcatPassword = passwordObject.getValue();
					}
					useRcvcat = true;
				}
			    }
			    else if (emCredType != null)
			    {
				    String rcGuid = emCredType.getCredentialName();
					// The credential name is recorded before the registration check, so it stays
					// in the table even when the catalog ends up unused.
					m_dbParams.put("rcvcatGuid", rcGuid);
					useRcvcat = true;
					Connection conn = null;
                                           try{
                                			EMCredentialService cs = EMSecurityContext.getCredentialService();
                                			EMCredentialReference rcCredRef = cs.getCredentialReference(rcGuid);
                                			// The credential reference is tied to the catalog's
                                			// target name and type before the connection is opened
                                			// with it.
                                			HAUtil.updateCredRef(rcCredRef, recoveryCatalog.getTargetName(), recoveryCatalog.getTargetType());
                                			EMCredential emCred = rcCredRef.getCredential();
                                			conn = DBJobObject.createConnection(rcvcatConnectString, rcCredRef.getCredential());
							m_logger.debug("GenerateRmanScripts.setRecoveryCatalog(): target Database DBID is " + m_dbid);
							// Requires m_dbid from initTargetDBMode or setDbid. With no DBID, a
							// catalog given as a named credential is never used.
							if(m_dbid != null && m_dbid.length() > 0 && isDBRegisteredInRC(conn, m_dbid))
							{
								m_logger.debug("GenerateRmanScripts.setRecoveryCatalog() target database is registered in the recovery catalog");
								if(emCred != null)
								{
									rcvcatUser = new String(emCred.getAttributeValue("DBUserName"));
								    rcvcatPassword = new String(emCred.getAttributeValue("DBPassword"));
								}
							}
							else
							{
								m_logger.debug("GenerateRmanScripts.setRecoveryCatalog() target database is NOT registered "+
										"in the recovery catalog or the DBID could not be determined");
								useRcvcat = false;
							}
                                            }catch (Exception e)
					    {
					    	// Any failure while resolving the credential or connecting only turns
					    	// the catalog off, logged at debug level.
					    	m_logger.debug(e.getMessage());
					    	useRcvcat = false;
					    }finally
					    {
					    	JDBCUtil.close(conn);
					    }
			    }
			}
			    // check whether to use recovery catalog
			if(useRcvcat)
			{
				// The catalog info gets this method's connect string and any preferred one.
				// AmObject.getAMRcConnStr then picks the string to use, and a null or empty result
				// keeps this method's own string.
				BackupConfig backupConfig = serviceManager.getBackupConfig();
				CatalogInfo catalogInfo = serviceManager.getCatalogInfo();
				//if rc is for non-managed DB, put RC connstr within the catalog info and let AmObject sort out RC connstr
				//priority, otherwise use the connstr from managed DB
				if (catalogInfo != null)
				{
					catalogInfo.setRcConnStr(rcvcatConnectString);
					if (preferredRcvcatConnectString != null)
					{
						catalogInfo.setPreferredRcConnStr(preferredRcvcatConnectString);
					}
				}
				String connStr = AmObject.getAMRcConnStr(repConn, 
						useRcvcat, backupConfig, catalogInfo, true, m_logger);
				if (connStr!=null && !connStr.isEmpty())
				{
					rcvcatConnectString = connStr;
				}

				serviceManager.setRecoveryCatalog(useRcvcat, rcvcatConnectString, rcvcatUser, rcvcatPassword);		    
			}
		}
		
		// recoveryCatalog is non-null here, since useRcvcat can only become true inside the branch
		// above.
		if(useRcvcat)
		{
			m_dbParams.put("useRC", "YES");
			if (recoveryCatalog.getTargetName() != null)
			    m_dbParams.put("rcvcatTargetName", recoveryCatalog.getTargetName());
			if (recoveryCatalog.getTargetType() != null)
			    m_dbParams.put("rcvcatTargetType", recoveryCatalog.getTargetType());
		}
		else
			m_dbParams.put("useRC", "NO");
		
		m_dbParams.put("rcvcatConnectString", rcvcatConnectString);
	}

	/**
	 * Sets DBLRA recovery catalog information.
	 * @param serviceManager reference to serviceManager
	 * @param avmTargetName name of the Recovery Appliance target
	 * @param vpcUser VPC user name of the recovery catalog
	 * @param databaseObject Database user information
	 */
	public void setDBLRARecoveryCatalog(ServiceManager serviceManager, String avmTargetName, String vpcUser,
			                             DatabaseType databaseObject) throws Exception
	{
		// Returns early, writing no "useRC" entry, when there is no ServiceManager or appliance
		// name, or no repository connection.
		if (serviceManager == null || avmTargetName == null || avmTargetName.length() == 0) {
			m_logger.debug("Service Manager: " + serviceManager + " DBLRA Target Name:" + avmTargetName);
			return;
		}

		Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
		if (repConn == null) {
			m_logger.debug("Repository Connection: " + repConn);
			return;
		}

		CatalogListObject catalogListObject = new CatalogListObject((OracleConnection)repConn);
		AMDatabaseData amdbData = new AMDatabaseData();
		// Loads the appliance's repository data by target name to get its GUID.
		amdbData.getAMDatabaseData(repConn, avmTargetName);
		String guid = amdbData.getTargetGUID();

		if(guid == null || vpcUser == null) {  
			m_dbParams.put("useRC", "NO");
			return;
		}
		
		// The catalog is matched by the appliance GUID together with the VPC user name. A missing
		// match, target GUID or credential GUID records useRC as NO.
		VpcCatalogInfo vpcInfo = catalogListObject.getCatalogBasedOnTargetGUIDAndRCUserName(guid, vpcUser);

		if(vpcInfo ==null || vpcInfo.getTargetGuid()==null || vpcInfo.getRcCredsGUID()==null) {
			m_dbParams.put("useRC", "NO");
			return;
		}
		
		String preferredRcvcatConnectString = null;
		StringBuffer targetName = new StringBuffer();
		StringBuffer targetType = new StringBuffer();
		// Fills the two buffers with the catalog target's name and type. These scope the
		// DBPassword attribute lookup for the catalog credential.
		HAUtil.getTargetNameType(vpcInfo.getTargetGuid(), targetName, targetType);
		String password = HAUtil.getCredentialAttribute(vpcInfo.getRcCredsGUID(), "DBPassword", 
				targetName.toString(), targetType.toString());
		String connStr = vpcInfo.getRcvcatConnectStr();
		
		if (databaseObject != null)
		{
			String dbTargetName = databaseObject.getTargetName();
			String dbTargetType = databaseObject.getTargetType();
			preferredRcvcatConnectString = AmObject.getPreferredRcConnStr(repConn, dbTargetName, dbTargetType, m_logger);
		}

		BackupConfig backupConfig = serviceManager.getBackupConfig();
		CatalogInfo catalogInfo = serviceManager.getCatalogInfo();
		if (catalogInfo != null)
		{
			catalogInfo.setRcConnStr(connStr);
			if (preferredRcvcatConnectString != null)
			{
				catalogInfo.setPreferredRcConnStr(preferredRcvcatConnectString);
			}
		}
		// Unlike setRecoveryCatalog, an empty or null result here throws error "1032" with the
		// database and appliance names, since no fallback string is kept.
		connStr = AmObject.getAMRcConnStr(repConn, true, backupConfig, catalogInfo, true, m_logger);
		if (connStr == null || (connStr!=null && connStr.isEmpty()))
		{
			throw new GenerateScriptsException("1032", serviceManager.getDBServiceParamsObject().getDbName(), avmTargetName);
		}
		
		// The argument order here (connect string, user, password) matches the call in
		// setRecoveryCatalog.
		serviceManager.setRecoveryCatalog(true, connStr, vpcInfo.getRcvcatUsername(), password);
		// connStr is known non-empty by now, so the outcome depends on the name and type lookup
		// filling both buffers. The catalog is already set on the ServiceManager in either case.
		if (targetName.length() > 0 && targetType.length() > 0 && connStr != null && connStr.length()>0)
		{
			m_dbParams.put("useRC", "YES");
			m_dbParams.put("rcvcatTargetName", targetName.toString());
			m_dbParams.put("rcvcatTargetType", targetType.toString());
			m_dbParams.put("rcvcatConnectString", connStr);
			m_dbParams.put("rcvcatGuid", vpcInfo.getRcCredsGUID());
		}
		else
		{
			m_dbParams.put("useRC", "NO");
		}

		return;
	}

	/**
	 * Check whether RC is already EM managed or not.
	 */
	private boolean isEMTargetRecoveryCatalog(DBRecoveryCatalogType recoveryCatalog)
	{
		// A null or empty target name means a catalog given only by connect string. Otherwise
		// CatalogListObject.isNonTargetRC decides from the name and connect string.
		String recCatTargetName = recoveryCatalog.getTargetName();
		if (recCatTargetName == null)
		{
			m_logger.debug("GenerateRmanScripts:isEMTargetRecoveryCatalog(): " + 
					"recCatTargetName == null");
			
			return false;
		}
		
		if (recCatTargetName.length() == 0)
		{
			return false;
		}

		String recCatConnectString = recoveryCatalog.getConnectString();
		return (!CatalogListObject.isNonTargetRC(recCatTargetName, recCatConnectString));		
	}
	
	/**
	 * Sets backup options.
	 * @param serviceManager reference to serviceManager
	 * @param backupOptions reference to BackupOptionsType Object
	 */
	private void setBackupOptions(ServiceManager serviceManager, BackupOptionsType backupOptions)
	{
		// Maps request values to the ServiceManager's terms and passes them in one call. Example:
		// backupTo "zdlra" with an incremental differential backup that applies changes to image
		// copies gives device "avmsbt" and the appliance flag, "inc1", isDiff true, rollForward
		// true, and deletion of obsolete backups forced off.
		m_logger.debug("GenerateRmanScripts:setBackupOptions()");
				
		boolean backupArchiveLogs = false;
		boolean deleteArchiveLogsAfterBackup = false;
		boolean deleteObsoleteBackups = false;
		String sectionSize = null;
		String sectionSizeUnit = null;
		boolean useProxy = false;
		String alDelType = "none";
		int alRetentionDays = 0;
        int numAlBackups = 1;
		
		// A null or unrecognised backupTo value is passed through unchanged as the device name.
		String deviceType = backupOptions.getBackupTo();
		if(deviceType != null)
		{
			if(deviceType.equals(TAPE))
			{
				deviceType = "sbt";
			}
			else if(deviceType.equals(DISK))
			{
				deviceType = "disk";
			}
			else if(DBLRA.equals(deviceType))
			{
				deviceType = "avmsbt";
				serviceManager.setDblra(true);
			}
			else if(ORACLE_CLOUD.equals(deviceType) || ORACLE_CLOUD_OSS.equals(deviceType))
			{
				deviceType = "sbt";
				serviceManager.setCloud(true);
			}
		}
		
		// getBackupType() is dereferenced, so the request must include a backup type.
		String backupType = backupOptions.getBackupType().getName();
		boolean inc0Backup = false;
		boolean rollForward = false;
		// Defaults to true and stays true for a full backup, where only inc0Backup matters.
		boolean isDiff = true;
		if(backupType != null)
		{
			if(backupType.equals(BACKUP_TYPE_FULL))
			{
				backupType = "full";
				if(backupOptions.getBackupType().isUseFullAsLevel0Backup())
					inc0Backup = true;
			}
			else if(backupType.equals(BACKUP_TYPE_INCREMENTAL_CUMULATIVE))
			{
				backupType = "inc1";
				isDiff = false;
				if(backupOptions.getBackupType().isApplyChangeToImageCopy())
					rollForward = true;			
			}
			else if(backupType.equals(BACKUP_TYPE_INCREMENTAL_DIFFERENTIAL))
			{
				backupType = "inc1";
				isDiff = true;
				if(backupOptions.getBackupType().isApplyChangeToImageCopy())
					rollForward = true;
			}
		}
		
		// Example: 5 gives "5", while null, 0 or a negative value keeps "0".
		String maxFilesPerBackupSet = DEFAULT_MAX_FILES_PER_BACKSET;
		if(backupOptions.getMaxFilesPerBackupSet() != null && backupOptions.getMaxFilesPerBackupSet().intValue() > 0)
			maxFilesPerBackupSet = backupOptions.getMaxFilesPerBackupSet().toString();
		
		backupArchiveLogs = backupOptions.isBackupArchivelogs();
		deleteArchiveLogsAfterBackup = backupOptions.isDeleteArchiveLogsAfterBackup();
		deleteObsoleteBackups = backupOptions.isDeleteObsoleteBackups();

		//Avoid deleting obsolete backups on ZDLRA targets
		if(DBLRA.equalsIgnoreCase(backupOptions.getBackupTo()) == true)
		{
		    deleteObsoleteBackups = false;
		}

		// The section size value and its unit are passed separately, with the unit string as
		// given.
		if(backupOptions.getSectionSize() != null)
		{
			sectionSize = backupOptions.getSectionSize().getValue().toString();
			sectionSizeUnit = backupOptions.getSectionSize().getDataStorageUnit();
		}
		
		useProxy = backupOptions.isUseProxyCopyByMMV();
	
		// Delete-immediately takes precedence over a retention in days. Without archived log
		// options, nothing is deleted and one archived log backup is kept.
		if (backupOptions.getArchivedLogOption() != null) {
			if (backupOptions.getArchivedLogOption().getNumberOfBackups() != null) {
				numAlBackups = backupOptions.getArchivedLogOption().getNumberOfBackups().intValue();
			}

			ArchivedLogRetentionType alRetentionType = backupOptions.getArchivedLogOption().getArchivedLogRetention();
			if (alRetentionType != null) {
				if (alRetentionType.getDeleteImmediatelyAfterBackup() != null) {
					alDelType = "delete_all";
				}
				else if (alRetentionType.getRetentionTimeInDays() != null) {
					alDelType = "delete_old";
					alRetentionDays = alRetentionType.getRetentionTimeInDays().intValue();
				}
                else {
                    alDelType = "none";
                }
			}
		}	
				
		//Advanced backup strategy is used when no backup strategy is given.
                String backupStrategy = null;
                backupStrategy = backupOptions.getBackupStrategy();
                // Writes "advanced" back into the caller's request object when no strategy is
                // given, so the same value reaches both the table and the ServiceManager.
                if(backupStrategy == null || (backupStrategy.isEmpty())) {
                       backupOptions.setBackupStrategy("advanced");
                }
                m_dbParams.put("backupStrategy", backupOptions.getBackupStrategy()); 
		
		// save backup options
		serviceManager.setBackupOptions(deviceType, backupType, inc0Backup, isDiff, rollForward, 
			maxFilesPerBackupSet, backupArchiveLogs, deleteArchiveLogsAfterBackup, deleteObsoleteBackups,
			sectionSize, sectionSizeUnit, useProxy, alDelType, alRetentionDays, numAlBackups, backupOptions.getBackupStrategy());
	}

	/**
	 * Sets backup disk configuration.
	 * @param serviceManager reference to serviceManager
	 * @param diskBackup reference to DiskBackupType object
	 */
	private void setBackupDiskConfiguration(ServiceManager serviceManager, DiskBackupType diskBackup, PolicyType policy)
	{
		// Picks the backup location for the target's platform and passes it, with type, piece size
		// and parallelism, to the ServiceManager. Nothing happens unless a DB disk backup element
		// exists. Its parallelism must be present.
		m_logger.debug("GenerateRmanScripts:setBackupDiskConfiguration()");

		if(diskBackup != null)
		{
			String windowsDbLocation = null;     
			String unixDbLocation = null;
			
			DiskLocationType dbDiskLocType = null;
			DiskLocationType fsDiskLocType = null;

			if(diskBackup.getDBDiskBackup()!= null)
			    dbDiskLocType = diskBackup.getDBDiskBackup().getDiskLocation();

			if(diskBackup.getFSDiskBackup()!= null)
			    fsDiskLocType = diskBackup.getFSDiskBackup().getDiskLocation();

			// database backup location
			if(dbDiskLocType == null || dbDiskLocType.isDefaultLocation())
			{
				// A default location sends an empty string, which is different from the null left
				// when a custom list has no entry for the platform.
				windowsDbLocation = "";
				unixDbLocation = "";
			}
			else
			{
				// If several entries share an OS, the last one wins.
				List locations = (List)dbDiskLocType.getLocation();
                                for(int i=0;i<locations.size();i++)
				{
					LocationType loc = (LocationType)locations.get(i);
					if("windows".equals(loc.getOs()))
						windowsDbLocation  = loc.getPath();
					else if("unix".equals(loc.getOs()))
						unixDbLocation = loc.getPath();
				}	
			}

			
			String targetPlatform = serviceManager.getDBServiceParamsObject().getPlatformName();
			// set the disk locations
			String diskLocation = null;
			// The platform name must be non-null. Any name containing "WINDOWS", in any case,
			// selects the Windows path; every other platform gets the Unix path.
			if(targetPlatform.toUpperCase().contains("WINDOWS"))
				diskLocation = windowsDbLocation;
			else
				diskLocation = unixDbLocation;
			
			DBDiskBackupType dbDiskBackup = diskBackup.getDBDiskBackup();

			if(dbDiskBackup != null) 
			{	
			    // what type of backup - backupset or image copy
			    String diskBackupType = dbDiskBackup.getType();
			    if(diskBackupType != null)
			    {
			        // Request type values become RMAN phrases, for example "imageCopy" becomes
			        // "COPY". Unrecognised values pass through unchanged.
			        if(diskBackupType.equals("backupSet"))
				    diskBackupType = "BACKUPSET";
			        else if(diskBackupType.equals("compressedBackupSet"))
				    diskBackupType = "COMPRESSED BACKUPSET";
			        else if(diskBackupType.equals("imageCopy"))
			 	    diskBackupType = "COPY";
			    }
			
			    String maxBackupPieceSize = null;
			    String maxBackupPieceUnit = null;
			    
			    // Piece size and unit both come from the policy and stay null without one.
			    if(policy != null && policy.getMaxBackupPieceSize() != null)
				    maxBackupPieceSize = policy.getMaxBackupPieceSize().getValue();
			    
			    if(policy != null && policy.getMaxBackupPieceSize() != null)
			        maxBackupPieceUnit = policy.getMaxBackupPieceSize().getDataStorageUnit();
			
			    BigInteger diskParallelism = dbDiskBackup.getParallelism();
		
			    serviceManager.setBackupDiskConfiguration(diskLocation, diskBackupType, maxBackupPieceSize, maxBackupPieceUnit, diskParallelism.intValue());
			}
		}
	}
	
	/**
	 * Sets backup tape configuration.
	 * @param serviceManager reference to serviceManager
	 * @param tapeBackup reference to TapeBackupType Object
	 */
	private void setBackupTapeConfiguration(ServiceManager serviceManager, TapeBackupType tapeBackup, PolicyType policy)
	{
		// Collects tape settings and passes them to the ServiceManager. Oracle Secure Backup is
		// assumed when the admin server names a non-empty domain target. The datafile copies,
		// archivelog copies and drives values must be present, since they are dereferenced.
		m_logger.debug("GenerateRmanScripts:setBackupTapeConfiguration()");
		
		if (tapeBackup != null)
		{
			boolean useOSB = false;
			
			OSBAdminServerType osbAdminServer = tapeBackup.getOSBAdminServer();
			
			// find out whether its media manager or oracle secure backup
			if (osbAdminServer != null)
			{
				String domainTargetName = osbAdminServer.getDomainTargetName();
				if (domainTargetName != null && domainTargetName.length()>0)
					useOSB = true;		
			}

			DBTapeBackupType dbTapeBackup = tapeBackup.getDBTapeBackup();
		
			if (dbTapeBackup != null) {
			// what type of backup - backupset or compressed backupset
			String tapeBackupType = dbTapeBackup.getType();
			if(tapeBackupType != null) {
				if(tapeBackupType.equals("backupSet"))
					tapeBackupType = "BACKUPSET";
				else if(tapeBackupType.equals("compressedBackupSet"))
					tapeBackupType = "COMPRESSED BACKUPSET";
			}
			
			String mediaFamily = dbTapeBackup.getMediaFamily();
			
			String devicePools = dbTapeBackup.getDevicePool();
			// set device pool
			ArrayList arrayOfDevicePools = getArrayOfTokens(devicePools, ",");
			
			BigInteger dataFileCopies = dbTapeBackup.getDatafileCopies();
			BigInteger archiveLogCopies = dbTapeBackup.getArchivelogCopies();
			
			// get the tape-drives
			BigInteger tapeDrives = dbTapeBackup.getDrives();

			String mmvParams = dbTapeBackup.getMmvParams();
	
			
			// The value and unit are joined with no space. A value of 0 or less gives an empty
			// string, and a "forever" unit replaces everything with "forever".
			String rwt = "";
			if(dbTapeBackup.getResourceWaitTime() != null) {
				rwt = String.valueOf(dbTapeBackup.getResourceWaitTime().getValue());
				String rwtUnit = dbTapeBackup.getResourceWaitTime().getTimeUnit();
				if(rwt != null && Long.valueOf(rwt) <= 0)
					rwt = "";
				if(rwtUnit != null && rwtUnit.equals(RESOURCE_WAIT_TIME_FOREVER))
					rwt = RESOURCE_WAIT_TIME_FOREVER;
				else if (rwt.length() > 0)
					rwt += rwtUnit;
			}

			
			
			String maxBackupPieceSize = null;
			String maxBackupPieceUnit = null;
			
			if(policy != null && policy.getMaxBackupPieceSize() != null)
				maxBackupPieceSize = policy.getMaxBackupPieceSize().getValue();
			
			if(policy != null && policy.getMaxBackupPieceSize() != null)
				maxBackupPieceUnit = policy.getMaxBackupPieceSize().getDataStorageUnit();
			
			// save tape configuration
			serviceManager.setBackupTapeConfiguration(tapeBackupType, useOSB, mediaFamily, arrayOfDevicePools,
				dataFileCopies.intValue(), archiveLogCopies.intValue(), tapeDrives.toString(), mmvParams, rwt, maxBackupPieceSize,
				maxBackupPieceUnit);
		 }
		}
	}

	/**
	 * Sets DBLRA configuration.
	 * @param serviceManager reference to serviceManager
	 * @param dblraBackup reference to DBLRAType Object
	 */
	private void setDBLRAConfiguration(ServiceManager serviceManager, DBLRAType dblraBackup, PolicyType policy) throws SQLException, GenerateScriptsException
	{
		// Sets the tape-style configuration the appliance uses: OSB flag true, no media family or
		// device pools, zero copies, no wait time, and parallelism as the drive count. The
		// parallelism value must be present.
		m_logger.debug("GenerateRmanScripts:setDBLRAConfiguration()");

		if (dblraBackup == null)
			return;

		// what type of backup - backupset only, no image copy
		String tapeBackupType = dblraBackup.getType();
		if(tapeBackupType != null) {
		    if(tapeBackupType.equals("backupSet"))
			tapeBackupType = "BACKUPSET";
		    else if(tapeBackupType.equals("compressedBackupSet"))
			tapeBackupType = "COMPRESSED BACKUPSET";
		}

		BigInteger tapeDrives = dblraBackup.getParallelism();

		String mmvParams = null;
		// The appliance flag is set by setBackupOptions for "zdlra". The MMV parameter must then
		// come from the database's configuration; without it the method throws error "1030" with
		// the database name.
		if(serviceManager.isDblra())
		{
			mmvParams = serviceManager.getDBConfiguredMMVParameter();
			if((mmvParams == null) || (mmvParams.length() == 0))
				throw new GenerateScriptsException("1030",serviceManager.getDBServiceParamsObject().getDbName());
		}

		String maxBackupPieceSize = null;
		String maxBackupPieceUnit = null;
		
		if(policy != null && policy.getMaxBackupPieceSize() != null)
			maxBackupPieceSize = policy.getMaxBackupPieceSize().getValue();
		
		if(policy != null && policy.getMaxBackupPieceSize() != null)
			maxBackupPieceUnit = policy.getMaxBackupPieceSize().getDataStorageUnit();

		// save DBLRA configuration
		serviceManager.setBackupTapeConfiguration(tapeBackupType, true, null, null,
			0,	0, tapeDrives.toString(), mmvParams, null, maxBackupPieceSize, maxBackupPieceUnit);	
	}

	/**
	 * Sets Oracle cloud configuration.
	 * @param serviceManager reference to serviceManager
	 * @param cloudBackup reference to OracleCloudType Object
	 */
	private void setOracleCloudConfiguration(ServiceManager serviceManager, OracleCloudType cloudBackup, PolicyType policy) throws SQLException, GenerateScriptsException
	{
		// Same shape as the appliance configuration. The MMV parameter is taken from the request
		// first, then from the database's configuration, and throws error "1031" when neither has
		// one.
		m_logger.debug("GenerateRmanScripts:setOracleCloudConfiguration()");

		if (cloudBackup == null)
			return;

		// what type of backup - backupset only, no image copy
		String tapeBackupType = cloudBackup.getType();
		if(tapeBackupType != null) {
		    if(tapeBackupType.equals("backupSet"))
			tapeBackupType = "BACKUPSET";
		    else if(tapeBackupType.equals("compressedBackupSet"))
			tapeBackupType = "COMPRESSED BACKUPSET";
		}

		BigInteger tapeDrives = cloudBackup.getParallelism();

		String mmvParams = null;
		if(serviceManager.isCloud())
		{
		        mmvParams = cloudBackup.getMmvParameter();
			if(mmvParams== null || mmvParams.isEmpty())
			{
			    mmvParams = serviceManager.getDBConfiguredMMVParameter();
			    if((mmvParams == null) || (mmvParams.length() == 0))
				throw new GenerateScriptsException("1031",serviceManager.getDBServiceParamsObject().getDbName());
			}
		}

		String maxBackupPieceSize = null;
		String maxBackupPieceUnit = null;
		
		if(policy != null && policy.getMaxBackupPieceSize() != null)
			maxBackupPieceSize = policy.getMaxBackupPieceSize().getValue();
		
		if(policy != null && policy.getMaxBackupPieceSize() != null)
			maxBackupPieceUnit = policy.getMaxBackupPieceSize().getDataStorageUnit();

		// save cloud configuration
		serviceManager.setBackupTapeConfiguration(tapeBackupType, true, null, null,
			0,	0, tapeDrives.toString(), mmvParams, null, maxBackupPieceSize, maxBackupPieceUnit);	
	}

	/**
	 * Maps the retention policy to a type string and a day count, checking the choices in this
	 * order and taking the first present: default-to-target gives "none", forever gives "forever",
	 * and days give "recovery_window" with that count. An appliance target gets "none" for days.
	 * No retention element gives "" with 0.
	 */
	private void setBackupPolicyConfiguration(ServiceManager serviceManager, PolicyType policy, boolean isDBLRA) throws GenerateScriptsException
	{
		m_logger.debug("GenerateRmanScripts:setBackupPolicyConfiguration()");

		if(policy != null)
		{
			String retentionPolicyType = "";
			BigInteger recoveryWindowDays = new BigInteger("0");
	
			RetentionPolicyType retentionPolicy = policy.getRetentionPolicy();
			if(retentionPolicy != null)
			{
				if(retentionPolicy.getDefaultToTarget() != null)
					retentionPolicyType = "none";
				else if(retentionPolicy.getForever() != null) {
					retentionPolicyType = "forever";
					String useRc = (String)m_dbParams.get("useRC");
					// Forever retention needs a recovery catalog unless the target is a ZDLRA.
					// This reads the "useRC" entry, so setRecoveryCatalog or
					// setDBLRARecoveryCatalog must run before this method. The ZDLRA case is checked
					// first, since setDBLRARecoveryCatalog may store no entry.
					if (!isDBLRA && useRc.equals("NO")) {
						throw new GenerateScriptsException("1029");
					}	
				}
				else if(retentionPolicy.getRetentionTimeInDays() != null)
                    if(isDBLRA){
                        retentionPolicyType = "none";
					}else{
						retentionPolicyType = "recovery_window";
						recoveryWindowDays = retentionPolicy.getRetentionTimeInDays();
					}
			}
			serviceManager.setBackupPolicyConfiguration(retentionPolicyType, recoveryWindowDays.intValue(), 
				policy.isBackupAllDatafiles(), policy.isNotExcludeTablespaces());
		}
	}
		
	/**
	 * Builds the delete script as Perl text here rather than in the ServiceManager. $rman_script
	 * gets one DELETE NOPROMPT BACKUP TAG statement per comma-separated tag; for example "A, B"
	 * gives statements for 'A' and 'B'. Standalone mode wraps the text through getPurgePerlScript.
	 * Any failure, including an invalid tag or a null tag list, becomes a
	 * GenerateScriptsException.
	 */
	public String createRMANPurgeBackupScripts(DatabaseType databaseObject,
												DBRecoveryCatalogType recoveryCatalog,
												Locale locale,
												String userField,
					     							boolean standaloneExe)
		throws GenerateScriptsException
	{
		m_logger.debug("GenerateRmanScripts:createPurgeBackupScripts()");
			
                m_dbParams.clear();

		String operationType = "DELETE";
		
		ServiceManager serviceManager = new ServiceManager(operationType, locale, m_logger);
		m_serviceManager = serviceManager;
		
		String perlScript = "";
		String userName = "";
		String password = "";
		String role = "";
		try
		{

			m_serviceManager.setOMSPerlPath("oracle/sysman/sbrm/impl/scripts");
			
			// set database connection information
			setDatabaseInfo(m_serviceManager, databaseObject);

			// set recovery catalog information
			setRecoveryCatalog(serviceManager, recoveryCatalog, databaseObject);

			// get backup tag
			String backupTag = databaseObject.getBackupTags();
			
			// now craft the RMAN script
			StringBuffer buff = new StringBuffer();
			buff.append("$rman_script=\"");

            StringTokenizer st = new StringTokenizer(backupTag,",");
            while(st.hasMoreTokens())
            {
               // Tags are trimmed and then quoted, so spaces after commas do not become part of a
               // tag.
               buff.append("DELETE NOPROMPT BACKUP TAG "+toRmanTagLiteral(st.nextToken().trim())+";\n");
            }

			buff.append("\";\n");

			//connect to rman target, with the recovery catalog if one is used
			
			buff.append("&br_save_agent_env();\n");
			// The fragment calls Perl subroutines and variables it does not define itself.
			buff.append("my $result=&br_rman($l_use_rcvcat, $l_db_connect_string);\n");
			buff.append("exit($result);\n");

			perlScript = buff.toString();

                        if(standaloneExe)
                           perlScript = m_serviceManager.getPurgePerlScript(perlScript);

			return perlScript;
		}
		catch(Exception ex)
		{
			m_logger.error("GenerateRmanScripts:createPurgeBackupScripts()perl script exception\n" + ex.getMessage());
			throw new GenerateScriptsException(ex);
		}
		
	}
	
	/**
	 * Returns the backup tag as a quoted RMAN literal that can be placed
	 * inside a Perl double-quoted string.
	 */
	private static String toRmanTagLiteral(String tag)
	{
		// Returns the tag wrapped in single quotes, for the RMAN statement inside the Perl
		// double-quoted string. Quotes and line breaks are rejected because they would end the
		// literal or the statement. Backslash, double quote, $ and @ get a backslash so Perl
		// neither ends the string nor interpolates. Example: ab$c becomes 'ab\$c'.
		if (tag.indexOf('\'') >= 0 || tag.indexOf('\n') >= 0 || tag.indexOf('\r') >= 0)
			throw new IllegalArgumentException("Invalid backup tag: " + tag);
		StringBuffer sb = new StringBuffer("'");
		for (int i = 0; i < tag.length(); i++)
		{
			char c = tag.charAt(i);
			if (c == '\\' || c == '"' || c == '$' || c == '@')
				sb.append('\\');
			sb.append(c);
		}
		sb.append('\'');
		return sb.toString();
	}

	public void setRestoreControlfile(ServiceManager serviceManager, RecoverOptionsType recoverOptions) 
		throws SQLException, GenerateScriptsException
	{
		m_logger.debug("GenerateRmanScripts:setRestoreControlfile()");
			
		// Stays false unless control file restore is requested and the object type set by
		// setDatabaseScope is "database". The false value is still passed to the ServiceManager.
		boolean doRestoreControlfile = false;
		
		// restore controlfile option is only required if performing whole database recovery
		if (recoverOptions.isRestoreControlFile() && serviceManager.getObjectType().equals("database")) {
			m_logger.debug("GenerateRmanScripts:setRestoreControlfile() restoreControlfile attribute found");
			
		    if(recoverOptions.isRestoreControlFile())
		        doRestoreControlfile = true;		   
		    else 
		        doRestoreControlfile = false;
		    
		}

	

		serviceManager.setRestoreControlfile(doRestoreControlfile);
	}
		
	/**
	 * Returns the host unchanged when it already contains a dot. Otherwise it appends the domain
	 * found in the connect descriptor; for example host "h1" with domain "dom" gives "h1.dom".
	 */
	public String getDBHost()
	{
		String host = m_serviceManager.getDBServiceParamsObject().getHost();
                StringTokenizer st = new StringTokenizer(host,".");
                if(st.countTokens() > 1)
                    return host;
                else
                {
                    String domain = SBRMUtil.getHostDomain(m_serviceManager.getDBServiceParamsObject().getConnectDescriptor());
		    if (domain != "") 
			return host + "." + domain ;
		    else 
			return host ;
		}
	}

	/**
	 * Returns false for an empty DBID, a null connection, no matching row or any error; errors are
	 * only logged. If several rows came back, the last one would be compared.
	 */
	public boolean isDBRegisteredInRC(Connection rcConn, String dbID)
	{
		ResultSet rs = null;
		OraclePreparedStatement stmt = null;
		boolean isRegistered = false;
		if(dbID == null || dbID.length() == 0)
			return isRegistered;
		
		try
		{
			if(rcConn != null)
			{
				stmt = (OraclePreparedStatement)rcConn.prepareStatement(GET_DB_REGISTERED_IN_RC);
				stmt.setString(1, dbID);
				rs = stmt.executeQuery();
				String registeredDbid = null;
				while(rs.next())
				{
					registeredDbid = rs.getString(1);
				}
				if(dbID.equals(registeredDbid))
					isRegistered = true;
			}
		}
		catch(Exception e)
		{
			m_logger.error("GenerateRmanScript: SQLException:" + e.getMessage());
		}finally
		{
			JDBCUtil.close(stmt,rs);
		}
		
		return isRegistered;
	}
	
	/**
	 * Reads DBID and log mode into the fields using the named EM database credential. With no
	 * credentials, or only basic ones, the fields keep their earlier values. Failures are only
	 * logged, so callers must check getDbid themselves.
	 */
	public void initTargetDBMode(DatabaseType database)
	{
		String dbGuid = null;
		String dbid = "";
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;

		if(database == null || database.getDBHostCredentials() == null
				|| database.getDBHostCredentials().getDBCredentials().getEMCredentials() == null)
			return;
		
		// The credentials object is cast to its generated implementation class before use.
		DBHostCredentialsTypeImpl dbHostCreds = (DBHostCredentialsTypeImpl)database.getDBHostCredentials();
		dbGuid = dbHostCreds.getDBCredentials().getEMCredentials().getCredentialName();
		try{
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			EMCredentialReference dbCredRef = cs.getCredentialReference(dbGuid);
			HAUtil.updateCredRef(dbCredRef, database.getTargetName(), database.getTargetType());
			conn = DBJobObject.createConnection(database.getConnectString(), dbCredRef.getCredential());
			if(conn != null)
			{
				stmt = (OraclePreparedStatement)conn.prepareStatement(GET_DB_ID_ARCHIVELOG_MODE);
				rs = stmt.executeQuery();
				while(rs.next())
				{
					m_dbid = rs.getString(1);
					m_archivelogMode = rs.getString(2);
				}
			}
		}
		catch(Exception e)
		{
	       m_logger.error("GenerateRmanScripts.initTargetDBMode SQLException:" + e);
		}finally
		{
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Reports the catalog flag held by the last create call's ServiceManager, or false before any
	 * call.
	 */
	public boolean useRecoveryCatalog()
	{
		if(m_serviceManager != null)
		{
			return m_serviceManager.getCatalogInfo().getUseRC();
		}
		
		return false;
	}
	
	/**
	 * Returns null before any create call.
	 */
	public String getBackupMode()
	{
		if(m_serviceManager != null)
		{
			return m_serviceManager.getBackupOptions().getBackupMode();
		}
		else
			return null;
	}

        public String getRunState()
	{
		boolean isRestoreCtrlFile = m_serviceManager.getRecoverOptions().getRestoreCtrlFileWithObject();

		return isRestoreCtrlFile ? "NOMOUNT" : "MOUNTED";
	}

        public String getOpenOption(){

                return  m_serviceManager.getRecoverOptions().getOpenOption();
        }

	/**
	 * @return true if using RMAN encrypted backup
	 */
	public boolean useRmanEncryptionInBackup(BackupOptionsType backupOptions, BackupConfigurationType backupConfig)
	{
		String useRman = "";

		if(backupOptions == null || backupConfig == null)
			return false;
		
		if(DISK.equals(backupOptions.getBackupTo()))
		{
			if(backupConfig.getDiskBackup()!= null && backupConfig.getDiskBackup().getDBDiskBackup()!= null) 
			{
				useRman = backupConfig.getDiskBackup().getDBDiskBackup().getEncryptionOption();
				if(ENCRYPTION_USE_RMAN.equals(useRman))
					return true;
			}	
		}
		else if(TAPE.equals(backupOptions.getBackupTo()))
		{
			if(backupConfig.getTapeBackup()!= null && backupConfig.getTapeBackup().getDBTapeBackup()!= null)
			{
				useRman = backupConfig.getTapeBackup().getDBTapeBackup().getEncryptionOption();
				if(ENCRYPTION_USE_RMAN.equals(useRman))
					return true;
			}	
		}
		else if(DBLRA.equals(backupOptions.getBackupTo()))
		{
			if(backupConfig.getDBLRA()!= null)
			{
				useRman = backupConfig.getDBLRA().getEncryptionOption();
				if(ENCRYPTION_USE_RMAN.equals(useRman))
					return true;
			}	
		}
		else if(ORACLE_CLOUD_OSS.equals(backupOptions.getBackupTo()) || ORACLE_CLOUD.equals(backupOptions.getBackupTo()))
		{
			if(backupConfig.getOracleCloud()!= null)
			{
				useRman = backupConfig.getOracleCloud().getEncryptionOption();
				if(ENCRYPTION_USE_RMAN.equals(useRman))
					return true;
			}	
		}
		
		return false;
	}
	
	/**
	 * @return true if using RMAN encrypted backup
	 */
	public boolean useRmanEncryptionInRecovery(BackupConfigurationType backupConfig)
	{
		String useRman = "";

		if(backupConfig == null)
			return false;
		
		if(backupConfig.getTapeBackup()!= null && backupConfig.getTapeBackup().getDBTapeBackup()!= null)
		{
			useRman = backupConfig.getTapeBackup().getDBTapeBackup().getEncryptionOption();
			if(ENCRYPTION_USE_RMAN.equals(useRman))
				return true;
		}

		if(backupConfig.getOracleCloud()!= null)
		{
			useRman = backupConfig.getOracleCloud().getEncryptionOption();
			if(ENCRYPTION_USE_RMAN.equals(useRman))
				return true;
		}	

		if(backupConfig.getDBLRA()!= null)
		{
			useRman = backupConfig.getDBLRA().getEncryptionOption();
			if(ENCRYPTION_USE_RMAN.equals(useRman))
				return true;
		}

		if(backupConfig.getDiskBackup()!=null && backupConfig.getDiskBackup().getDBDiskBackup()!= null) 
		{
			useRman = backupConfig.getDiskBackup().getDBDiskBackup().getEncryptionOption();
			if(ENCRYPTION_USE_RMAN.equals(useRman))
				return true;
		}	
		
		return false;
	}
	
	/**
	 * Get tape encryption information from XML
	 * @param backupConfig Backup configuration object
	 */
	public void setDBTapeEncryption(BackupConfigurationType backupConfig)
	{
	    if(backupConfig.getTapeBackup() != null && backupConfig.getTapeBackup().getDBTapeBackup() != null)
   	    {
			String encryptionOption = backupConfig.getTapeBackup().getDBTapeBackup().getEncryptionOption();
			if(encryptionOption != null && encryptionOption.length() > 0 && !ENCRYPTION_USE_RMAN.equals(encryptionOption))
			    m_serviceManager.setDBTapeEncryption(encryptionOption);
		}
	}

	/**
	 * Replaces the live table. The next create call clears whatever table is held then, including
	 * one a caller passed in.
	 */
	public void setDbParams(Hashtable m_dbParams) {
		this.m_dbParams = m_dbParams;
	}

	/**
	 * Returns the table itself, not a copy, so later create calls clear and change what the caller
	 * holds.
	 */
	public Hashtable getDbParams() {
		return m_dbParams;
	}

        public void setDbid(String m_dbid)
        {
            this.m_dbid = m_dbid;
        }

        public String getDbid()
        {
            return m_dbid;
        }

        public void setArchivelogMode(String m_archivelogMode)
        {
            this.m_archivelogMode = m_archivelogMode;
        }

        public String getArchivelogMode()
        {
            return m_archivelogMode;
        }

		  /**
	 * Sets Compression Details
	 * @param serviceManager reference to serviceManager
	 * @param backupConfig reference to BackupConfiguration Object
	 */
	public void setCompression(ServiceManager serviceManager, BackupConfigurationType backupConfig) {
		CompressionType compression = backupConfig.getCompression();
		if (compression != null)
		{
			serviceManager.setCompressionAlgorithm(compression.getAlgorithmName(), null, compression.isOptimizeForLoad());
		}
	}
}
