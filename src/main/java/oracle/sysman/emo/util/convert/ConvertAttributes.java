package oracle.sysman.emo.util.convert;

import java.util.Locale;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

public class ConvertAttributes
{
    private static final Category m_logger = Category.getInstance("em.jobs.convert");

    // This refers to the target host name.
    private String m_hostName = "";

    // This refers to the actual database name for which conversion is to be 
    // done.
    private String m_dbName = "";

    // This refers to the ORACLE_HOME of the actual database being converted.
    private String m_oracleHome = "";

    // This refers to the ORACLE_SID of the actual database being converted.
    private String m_oracleSid = "";

    // This refers to the version of the previous database being converted.
    private String m_dbVersion = "";

    // This refers to the archivelog mode of the database being converted.
    private String m_archiveMode = "";

    // This refers to the status of the change tracking.
    private String m_changeTrackingFlag = "";

    // This refers to the status of the flashback database setup on the
    // database being converted.
    private String m_flashbackFlag = "";

    // This refers to the target name of the DB instance to be converted.
    private String m_targetName = "";

    // This refers to the target type of the DB instance to be converted.
    private String m_targetType = "";

    // This refers to the array of jvmis for all the database instances
    // corresponding to the DB instance being converted.
    private String m_dbInstancesArray = "";

    // This refers to the array of jvmis for all the ASM instances
    // corresponding to the DB instance being converted.
    private String m_asmInstancesArray = "";


    // This refers to the name of the database instance being converted.
    private String m_dbInstTargetNameForRac = "";

    // This refers to whether or not the datafiles are to be moved during 
    // conversion.
    private String m_isMigrateDBFiles = "N";

    // This refers to whether or not the recovery files are to be moved during 
    // conversion.
    private String m_isMigrateRecoveryFiles = "N";

    // This refers to whether or not the archive logs are to be deleted from 
    // the source database.
    private String m_deleteArchLocation = "NONE";

    // This refers to whether or not the SPFILE exists on the source.
    private String m_spfileUsed = "N";

    // This refers to the complete path of the init(sid).ora file. This is 
    // valid only if the SPFILE does not exist for the source database. 
    private String m_pfileFullName = "";

    // This refers to the location where all the datafiles for the source database 
    // exist. This might also be used for storing the datafiles in the new database.
    private String m_dbFilesLoc = "";

    // This refers to the IDs for all the datafiles.
    private String m_dbFileIDsArray = "";

    // This refers to the location of all the datafiles.
    private String m_dbFileLocsArray = "";

    // This refers to whether or not the SPFILE has be moved during conversion.
    private String m_isMigrateSPFile = "N";

    // This refers to the location of the SPFILE during migration.
    private String m_migratedSpfile = "";

    // This refers to whether or not the originsl database is to be deleted.
    private String m_isDeleteSourceDB = "N";
    
    // This coma separated list that refers to the locations of the multiplexed 
    // redo logs and the control files
    private String m_multiplexLocsArray = "";

    // This refers to the location where the recovery files are to be placed.
    private String m_recoveryFilesLoc = "";

    // This refers to the requested size of the recovery area location.
    private String m_recoveryFilesSize = "";

    // This specifies whether the whole database should be converted or just the
    // recovery area location should be set up.
    private String m_isSetupRecoveryAreaOnly = "N";

    // This refers to the location where the online redo logs are to be backed up.
    private String m_logBackupLoc = "";

    // This refers to whether or not the hot migration option has been selected.
    private String m_hotMigration = "";

    // This refers to whether or not the suspend and switch database option for
    // hot migration has been selected.
    private String m_suspendSwitchDatabase = "";

    // This refers to whether the archived log files and the corresponding 
    // backup files, if any, are to be moved or not during migration.
    private String m_isMigrateArchivedLogs = "N";
    
    // This refers to whether files are to be copied in parallel during migration 
    private String m_parallelizeCopying = "N";
    
    //This refers to parallelization degree
    private String m_parallelizationDegree = "1";
    
    //This refers to whether the the testing previous step in convert
    private String m_asmTest = "N";
    
    // This refers to the senders? email addresses
    private String m_from_email_ids = "";

    // This refers to the recepients or target email addresses
    private String m_to_email_ids = "";

    // This refers to the email subject.
    private String m_email_subject = "";

    // This refers to the email message.
    private String m_email_message = "";

    // This refers to whether the job should send a notification mail 
    // to the targets on completion 
    private String m_email_notify_flag = "N";

    // This refers to the name of the db conversion job.
    private String m_jobName = "";

    // This refers to the owner of the db conversion job.
    private String m_jobOwner = "";

    // This refers to the description of the db conversion job.
    private String m_jobDescription = "";

    // This refers to the schedule associated with the db conversion job.
    private ScheduleBean m_scheduleBean = null;

    // Connection to the repository.
    private OracleConnection m_repConn = null;

    // Connection to the EM.
    private OracleConnection m_emConn = null;

    // This contains all the file attributes for a database being converted.
    private DatabaseFileAttributes m_dbFileAttr = null;

    // Locale for the environment
    private Locale m_locale = null;

    // This gets populated in case when this is being run through the EM console.
    private String m_dirToken = null;
    
    //This flag indicates if the target database and the repository database are the same.
    private String m_targetDBReposDB = "Y";
    
    // This refers to the current working EM Home
    private String m_convert_perl_oms = "";
    
    //This refers to whether the source database Data Guard Broker configuration files should be migrated
    private String m_isMigrateDGBrokerConfFiles = "N";

    //This refers to the location of the Data Guard Broker configuration files
    private String m_origBrokerFiles = "";
    
    //This refers to the location of the Data Guard Broker configuration files to be copied to ASM during
    //migration
    private String m_migratedBrokerFiles = "";
    
    private String m_physicalStandby = "N";
    
    private String m_dgBrokerOn = "N";
    
    private String m_standbyAutoFileMgmt = "N";
    
    //Is the migration of the root CDB
    private boolean rootMigration = false; 
    
    //Is the source a CDB
    private boolean cDB = false;
    
    private EMCredentialReference m_hostCredsRef;
    
    private EMCredentialReference m_dbCredsRef;
    
    /**
     * This method sets the various target attributes that needs to be used 
     * for converting a database.
     * 
     * @param hostName          This refers to the name of the target host.
     * @param hostCredsRef      This refers to the credential reference of the source host.
     * @param dbName            This refers to the name of the target database.
     * @param dbCredsRef        This refers to the credential reference of the source database.
     * @param oracleHome        This refers to the oracle home location of the target.
     * @param oracleSid         This refers to the oracle sid of the target.
     * @param dbVersion         This refers to the version of the target database being converted.
     * @param archiveMode       This refers to the archive mode of the target database being converted.
     * @param changeTrackingFlag This refers to the status of the change tracking.
     * @param flashbackFlag     This refers to the status of flashback database on the target database 
     *                          being converted.
     * @param targetName        This refers to the target name of the DB instance being converted.
     * @param targetType        This refers to the target type of the DB instance being converted.
     * @param dbInstancesArray  This refers to the jvmis for all the database instances.
     * @param asmInstancesArray This refers to the jvmis for all the ASM instances.
     * @param dbInstTargetNameForRac This refers to the name of the DB instance being converted.
     */
    public void setTargetAttributes(final String hostName, EMCredentialReference hostCredsRef,
                                    final String dbName, EMCredentialReference dbCredsRef,
                                    final String oracleHome,
                                    final String oracleSid, final String dbVersion,
                                    final String archiveMode,
                                    final String changeTrackingFlag,
                                    final String flashbackFlag, final String targetName,
                                    final String targetType,
                                    final String dbInstancesArray,
                                    final String asmInstancesArray,
                                    final String dbInstTargetNameForRac)
    {

        // Set the host name for the target.
        m_hostName = hostName;
        // Credential references are kept as given; usernames are resolved from them only when
        // printConvertAttributes runs.
        this.m_hostCredsRef = hostCredsRef;

        // Set the name of the target database.
        m_dbName = dbName;
        this.m_dbCredsRef = dbCredsRef;
        
        // Set the oracle home location.
        m_oracleHome = oracleHome;

        // Set the oracle sid.
        m_oracleSid = oracleSid;

        // Set the target database version.
        m_dbVersion = dbVersion;

        // Set the archive mode on the target database being converted.
        m_archiveMode = archiveMode;

        // Set the change tracking flag for the target database being converted.
        m_changeTrackingFlag = changeTrackingFlag;
        
        // Set the flashback flag for the target database being converted.
        m_flashbackFlag = flashbackFlag;

        // Set the target name for the DB instance being converted.
        m_targetName = targetName;

        // Set the target type for the DB instance being converted.
        m_targetType = targetType;

        // Set the dbInstancesArray for the DB instance being converted.
        m_dbInstancesArray = dbInstancesArray;

        // Set the asmInstancesArray for the DB instance being converted.
        m_asmInstancesArray = asmInstancesArray;

        // Set the name of the DB instance being converted.
        m_dbInstTargetNameForRac = dbInstTargetNameForRac;
    }

    /**
     * This method returns the target host name.
     * 
     * @return  The target host name.
     */
    String getHostName()
    {
        return m_hostName;
    }

    /**
     * This method returns the target database name.
     * 
     * @return  The target database name.
     */
    String getDbName()
    {
        return m_dbName;
    }

    /**
     * This method returns the name of the DB instance being converted.
     * 
     * @return The name of the DB instance being converted.
     */
    String getDbInstTargetNameForRac()
    {
        return m_dbInstTargetNameForRac;
    }

    /**
     * This method returns the target database oracle home location.
     * 
     * @return  The target database oracle home location.
     */
    String getOracleHome()
    {
        return m_oracleHome;
    }

    /**
     * This method returns the target database oracle sid.
     * 
     * @return  The target database oracle sid.
     */
    String getOracleSid()
    {
        return m_oracleSid;
    }

    /**
     * This method returns the version of the target database being converted.
     * 
     * @return  The version of the target database being converted.
     */
    String getDbVersion()
    {
        return m_dbVersion;
    }

    /**
     * This method returns the archive log mode of the database being converted.
     * 
     * @return  The archive log mode of the database being converted.
     */
    String getArchiveMode()
    {
        return m_archiveMode;
    }

    /**
     * This method returns the status of the change tracking on the database
     * being converted.
     * 
     * @return The status of the change tracking on the database being converted.
     */
    String getChangeTrackingFlag()
    {
        return m_changeTrackingFlag;
    }

    /**
     * This method returns the status of the flashback database on the database
     * being converted.
     * 
     * @return The status of the flashback database on the database being converted.
     */
    String getFlashbackFlag()
    {
        return m_flashbackFlag;
    }
    
    /**
     * This method returns the target name of the DB instance being converted.
     * 
     * @return The target name of the DB instance being converted.
     */
    String getTargetName()
    {
        return m_targetName;
    }

    /**
     * This method returns the target type of the DB instance being converted.
     * 
     * @return The target type of the DB instance being converted.
     */
    String getTargetType()
    {
        return m_targetType;
    }

    /**
     * This method returns an array of <jvmi> for all the database instances.
     * 
     * @return an array of <jvmi> for all the database instances.
     */
    String getDbInstancesArray()
    {
        return m_dbInstancesArray;
    }

    /**
     * This method returns an array of <jvmi> for all the ASM instances.
     * 
     * @return an array of <jvmi> for all the ASM instances.
     */
    String getAsmInstancesArray()
    {
        return m_asmInstancesArray;
    }

    /**
     * This method sets the various migration attributes that need to be used 
     * for converting a database.
     * 
     * @param isMigrateDBFiles             This indicates whether datafiles are to be moved during 
     *                                     conversion.
     * @param isMigrateRecoveryFiles       This indicates whether recovery files are to be moved during 
     *                                     conversion.
     * @param deleteArchLocation           This indicates whether archive logs are to be deleted from 
     *                                     the source database.
     * @param spfileUsed                   This indicates that SPFILE exists on the source.
     * @param pfileFullName                The complete path of the init(sid).ora file. This is 
     *                                     valid only if the SPFILE does not exist for the source database.
     * @param dbFilesLoc                   This refers to the location where all the datafiles for the source 
     *                                     database exist. This might also be used for storing the datafiles 
     *                                     in the new database.
     * @param dbFileIDsArray               This refers to the IDs of all the datafiles.
     * @param dbFileLocsArray              This refers to the target locations of all the datafiles.
     * @param isMigrateSPFile              This indicates whether or not the SPFILE is to be moved 
     *                                     during conversion.
     * @param migratedSpfile               This refers to the location of the SPFILE during 
     *                                     migration.
     * @param isDeleteSourceDB             This indicates whether or not the original source files are 
     *                                     to be deleted after migration.
     * @param multiplexLocsArray           This refers to the array of the multiplexed locations for the 
     *                                     redo logs and the control files.
     * @param recoveryFilesLoc             This refers to the location where the recovery files are to be placed.
     * @param recoveryFilesSize            This refers to the requested size of the recovery area location.
     * @param isSetupRecoveryAreaOnly      This specifies whether the whole database should be converted 
     *                                     or just the recovery area location should be set up.
     * @param logBackupLoc                 This refers to the location where the online redo logs are to 
     *                                     be backed up.
     * @param hotMigration                 This refers to whether or not the hot migration option has been 
     *                                     selected.
     * @param suspendSwitchDatabase        This refers to whether or not the suspend and switch database option 
     *                                     for hot migration has been selected.
     * @param isMigrateArchivedLogs        This refers to whether the archived log files and the corresponding 
     *                                     backup files, if any, are to be moved or not during migration.
     * @param parallelizeCopying           This refers to whether files are to be copied in parallel during migration
     * @param parallelizationDegree        This refers to parallelization degree for files during migration
     * @param asmTest                      This refers to whether the user wants to test the accessibility of files 
     *                                     on ASM storage
     * @param toEmailIds                   This refers to the target email addresses
     * @param fromEmailIds                 This refers to the senders email addresses
     * @param emailSubject                 This refers to the email subject.
     * @param emailMessage                 This refers to the email message.
     * @param emailNotifyFlag              This indicates whether or not to send an email notification.
     * @param isMigrateDGBrokerFiles       This indicates whether the user has selected the option to migrate
     *                                     Data Guard broker configuration files or not
     * @param origBrokerFiles              This refers to location of the Data Guard Broker configuration files 
     *                                     on the source database
     * @param migratedBrokerFiles          This refers to location of the Data Guard Broker configuration files 
     *                                     on the target database
     * @param physicalStandby              This indicates whether the source database is a physical standby or not.
     * @param dgBrokerOn                   This indicates whether Data Guard broker is on or not in the source database.
     * @param standbyAutoFileMgmt          This indicates whether auto file management has been enabled for the 
     *                                     standby database or not.
     */
    public void setConversionOptions(final String isMigrateDBFiles,
                                     final String isMigrateRecoveryFiles,
                                     final String deleteArchLocation,
                                     final String spfileUsed, final String pfileFullName,
                                     final String dbFilesLoc,
                                     final String dbFileIDsArray,
                                     final String dbFileLocsArray,
                                     final String isMigrateSPFile,
                                     final String migratedSpfile,
                                     final String isDeleteSourceDB,
                                     final String multiplexLocsArray,
                                     final String recoveryFilesLoc,
                                     final String recoveryFilesSize,
                                     final String isSetupRecoveryAreaOnly,
                                     final String logBackupLoc, final String hotMigration,
                                     final String suspendSwitchDatabase,
                                     final String isMigrateArchivedLogs,
                                     final String parallelizeCopying,
                                     final String parallelizationDegree,
                                     final String asmTest,
                                     final String toEmailIds,
                                     final String fromEmailIds,
                                     final String emailSubject,
                                     final String emailMessage,
                                     final String emailNotifyFlag,
         						     final String isMigrateDGBrokerFiles,
         						     final String origBrokerFiles,
         						     final String migratedBrokerFiles,
         						     final String physicalStandby,
         						     final String dgBrokerOn,
         						     final String standbyAutoFileMgmt)
    {

        //Set the db migration options.
        m_isMigrateDBFiles = isMigrateDBFiles;
        m_isMigrateRecoveryFiles = isMigrateRecoveryFiles;
        m_deleteArchLocation = deleteArchLocation;
        m_spfileUsed = spfileUsed;
        m_pfileFullName = pfileFullName;
        m_dbFilesLoc = dbFilesLoc;
        m_dbFileIDsArray = dbFileIDsArray;
        m_dbFileLocsArray = dbFileLocsArray;
        m_isMigrateSPFile = isMigrateSPFile;
        m_migratedSpfile = migratedSpfile;
        m_isDeleteSourceDB = isDeleteSourceDB;
        m_multiplexLocsArray = multiplexLocsArray;
        m_recoveryFilesLoc = recoveryFilesLoc;
        m_recoveryFilesSize = recoveryFilesSize;
        m_isSetupRecoveryAreaOnly = isSetupRecoveryAreaOnly;
        m_logBackupLoc = logBackupLoc;
        m_hotMigration = hotMigration;
        m_suspendSwitchDatabase = suspendSwitchDatabase;
        m_isMigrateArchivedLogs = isMigrateArchivedLogs;
        m_parallelizeCopying = parallelizeCopying;
        // Routed through the public setter so that both paths assign the degree the same way; no
        // range or number check is done, and the default is "1".
        setParallelizationDegree(parallelizationDegree);
        m_asmTest = asmTest;
        m_to_email_ids = toEmailIds;
        m_from_email_ids = fromEmailIds;
        m_email_subject = emailSubject;
        m_email_message = emailMessage;
        m_email_notify_flag = emailNotifyFlag;
        // These three go through their public setters, the rest are assigned directly; the effect
        // is the same plain assignment.
        setIsMigrateDGBrokerConfFiles(isMigrateDGBrokerFiles);
        setOrigBrokerFiles(origBrokerFiles);
        setMigratedBrokerFiles(migratedBrokerFiles);
        m_physicalStandby = physicalStandby;
        m_dgBrokerOn = dgBrokerOn;
        m_standbyAutoFileMgmt = standbyAutoFileMgmt;
    }
    
    /**
     * This method returns the flag indicating whether datafiles are to be migrated or not.
     * 
     * @return the flag indicating whether datafiles are to be migrated or not.
     */
    String getIsMigrateDBFiles()
    {
        return m_isMigrateDBFiles;
    }

    /**
     * This method returns the flag indicating whether recovery files are to be migrated or not.
     * 
     * @return the flag indicating whether recovery files are to be migrated or not.
     */
    String getIsMigrateRecoveryFiles()
    {
        return m_isMigrateRecoveryFiles;
    }

    /**
     * This method returns the flag indicating whether archivelogs are to be deleted.
     * 
     * @return the flag indicating whether archivelogs are to be deleted.
     */
    String getDeleteArchLocation()
    {
        return m_deleteArchLocation;
    }

    /**
     * This method returns the flag indicating whether SPFILE exists on the source database.
     * 
     * @return the flag indicating whether SPFILE exists on the source database.
     */
    String getSpfileUsed()
    {
        return m_spfileUsed;
    }

    /**
     * This method returns the pathname for the init(sid).ora file. 
     * This is valid only if the SPFILE does not exist for the source database.
     * 
     * @return the pathname for the init(sid).ora file.
     */
    String getPfileFullName()
    {
        return m_pfileFullName;
    }

    /**
     * This method returns the location where all the datafiles for the source 
     * database exist. This is used as a base path for the new database location.
     * 
     * @return the location where all the datafiles for the source database exist.
     */
    String getDbFilesLoc()
    {
        return m_dbFilesLoc;
    }

    /**
     * This method returns the comma separated list of datafile IDs.
     * 
     * @return the comma separated list of datafile IDs.
     */
    String getDbFileIDsArray()
    {
        // Prefers the IDs derived from the file attributes set by setDatabaseFiles; the string
        // given to setConversionOptions is only a fallback when no file attributes exist or they
        // report no IDs.
        if ((m_dbFileAttr != null) && (m_dbFileAttr.getDatafileIDs() != null))
        {
            return m_dbFileAttr.getDatafileIDs();
        }
        else
        {
            return m_dbFileIDsArray;
        }
    }

    /**
     * This method returns the comma separated list of target locations 
     * for all the datafiles.
     * 
     * @return the comma separated list of target locations for all the datafiles.
     */
    String getDbFileLocsArray()
    {
        // Same precedence as getDbFileIDsArray: datafile names from the file attributes win over
        // the locations passed to setConversionOptions, so both lists come from one source when
        // attributes are set.
        if ((m_dbFileAttr != null) && (m_dbFileAttr.getDatafileNames() != null))
        {
            return m_dbFileAttr.getDatafileNames();
        }
        else
        {
            return m_dbFileLocsArray;
        }
    }

    /**
     * This method returns the flag indicating whether SPFILE needs to be 
     * migrated or not.
     * 
     * @return the flag indicating whether SPFILE needs to be migrated or not.
     */
    String getIsMigrateSPFile()
    {
        return m_isMigrateSPFile;
    }

    /**
     * This method returns the location specified for the SPFILE target location.
     * 
     * @return the location specified for the SPFILE target location.
     */
    String getMigratedSpfile()
    {
        return m_migratedSpfile;
    }

    /**
     * This method returns the flag specifying whether the source database needs 
     * to be deleted or not.
     * 
     * @return the flag specifying whether the source database needs to be deleted or not.
     */
    String getIsDeleteSourceDB()
    {
        return m_isDeleteSourceDB;
    }

    /**
     * This method returns the comma separated locations of the multiplexed 
     * redo logs and the control files.
     * 
     * @return the locations of the multiplexed redo logs and the control files.
     */
    String getMultiplexLocsArray()
    {
        return m_multiplexLocsArray;
    }
    
    /**
     * This method returns the location specified where the recovery files are to be placed.
     * 
     * @return the location specified where the recovery files are to be placed.
     */
    String getRecoveryFilesLoc()
    {
        return m_recoveryFilesLoc;
    }

    /**
     * This method returns the recovery area size.
     * 
     * @return the recovery area size.
     */
    String getRecoveryFilesSize()
    {
        return m_recoveryFilesSize;
    }

    /**
     * This method returns the flag specifying whether the whole database 
     * should be converted or just the recovery area locaton should be 
     * set up.
     * 
     * @return the flag specifying whether the whole database should be 
     *         converted or not.
     */
    String getIsSetupRecoveryAreaOnly()
    {
        return m_isSetupRecoveryAreaOnly;
    }

    /**
     * This method returns the location where the online redo logs are 
     * to be backed up.
     * 
     * @return the location where the online redo logs are to be backed up.
     */
    String getLogBackupLoc()
    {
        return m_logBackupLoc;
    }

    /**
     * This method returns the flag which is "Y" if hot migration is selected 
     * or "N" for cold migration.
     * 
     * @return Whether or not the hot migraion option has been selected.
     */
    String getHotMigrationFlag()
    {
        return m_hotMigration;
    }

    /**
     * This method returns the flag which is "Y" if suspend and switch database 
     * option for hot migration is selected.
     * 
     * @return Whether or not the suspend and switch database option for hot 
     *         migration has been selected.
     */
    String getSuspendSwitchDatabaseFlag()
    {
        return m_suspendSwitchDatabase;
    }

    /**
     * This method returns the flag indicating whether or not the archived 
     * logs are to be moved during migration.
     * 
     * @return the flag indicating whether or not the archived logs are to be moved.
     */
    String getIsMigrateArchivedLogs()
    {
        return m_isMigrateArchivedLogs;
    }

    /**
     * This method returns the flag indicating whether or not the file copying 
     * should happen in parallel.
     * @return the flag indicating whether or not the file copying should happen in parallel.
     */
    String getParallelizeCopying()
    {
        return m_parallelizeCopying;
    }

   
    /**
     * This method returns the flag indicates whether the testing previous step in convert
     * @return the flag indicating whether the user wants to test before moving files to ASM
     */
    String getAsmTest()
    {
        return m_asmTest;
    }

    /**
     * This method returns the comma separated email addresses of the senders
     * (comma separated).
     * 
     * @return the senders' email addresses.
     */
    public String getFromEmailIds()
    {
        return m_from_email_ids;
    }

    /**
     * This method returns the comma separated email addresses of the targets
     * (comma separated).
     * 
     * @return the targets' email addresses.
     */
    public String getToEmailIds()
    {
        return m_to_email_ids;
    }

    /**
     * This method returns the email subject.
     * 
     * @return the email subject.
     */
    public String getEmailSubject()
    {
        return m_email_subject;
    }

    /**
     * This method returns the email message.
     * 
     * @return the email message.
     */
    public String getEmailMessage()
    {
        return m_email_message;
    }

    /**
     * This method returns the flag that indidcates whether or not the job should 
     * send a notification mail to the targets on completion.
     * "Y" implies mail is to be sent.
     * 
     * @return Flag that indicated whether mail has to be sent or not.
     */
    public String getEmailNotifyFlag()
    {
        return m_email_notify_flag;
    }
  
  /**
   * This method returns parallelization degree
   * @return the parallelization degree
   */
  public String getParallelizationDegree() 
  {
    return m_parallelizationDegree;
  }

  /**
   * This method sets the parallelization degree.
   * @param parallelizationDegree
   */
  public void setParallelizationDegree(String parallelizationDegree) 
  {
    m_parallelizationDegree = parallelizationDegree;
  }

  /**
     * This method sets the name, owner, description and schedule associated with 
     * the DB conversion job.
     * 
     * @param jobName        The name of the job.
     * @param jobOwner       The owner of the job.
     * @param description    The description of the job.
     * @param scheduleBean   The schedule associated with the conversion job.
     */
    public void setJobAttributes(final String jobName, final String jobOwner,
                                 final String description, final ScheduleBean scheduleBean)
    {
        m_jobName = jobName;
        m_jobOwner = jobOwner;
        m_jobDescription = description;
        m_scheduleBean = scheduleBean;
    }

    /**
     * This method returns the job name.
     * 
     * @return the job name.
     */
    String getJobName()
    {
        return m_jobName;
    }

    /**
     * This method returns the job owner.
     * 
     * @return the job owner.
     */
    String getJobOwner()
    {
        return m_jobOwner;
    }

    /**
     * This method returns the job description.
     * 
     * @return the job description.
     */
    String getJobDescription()
    {
        return m_jobDescription;
    }

    /**
     * This method returns the job schedule.
     * 
     * @return the job schedule.
     */
    ScheduleBean getScheduleBean()
    {
        return m_scheduleBean;
    }

    /**
     * This method sets the connection to the repository.
     * 
     * @param repConn The OracleConnection object for the repository.
     */
    public void setRepConnection(OracleConnection repConn)
    {
        m_repConn = repConn;
    }

    /**
     * This method returns the connection to the repository.
     * 
     * @return The OracleConnection object for the repository.
     */
    OracleConnection getRepConnection()
    {
        return m_repConn;
    }

    /**
     * This method sets the connection to the EM.
     * 
     * @param emConn The OracleConnection object for the EM.
     */
    public void setEMConnection(OracleConnection emConn)
    {
        m_emConn = emConn;
    }

    /**
     * This method returns the connection to the EM.
     * 
     * @return The OracleConnectino object for the EM.
     */
    OracleConnection getEMConnection()
    {
        return m_emConn;
    }

    /**
     * This method sets the various file attributes for the database being converted.
     * 
     * @param datafiles        The DatabaseFileItem array for datafiles.
     * @param controlFiles     The DatabaseFileItem array for controlfiles.
     * @param logFiles         The DatabaseFileItem array for logfiles.
     * @param tempFiles        The DatabaseFileItem array for tempfiles.
     */
    public void setDatabaseFiles(final DatabaseFileItem[] datafiles,
                                 final DatabaseFileItem[] controlFiles,
                                 final DatabaseFileItem[] logFiles,
                                 final DatabaseFileItem[] tempFiles)
    {
        // The attributes object is created once and reused, so a second call overwrites the four
        // file arrays on the same instance instead of replacing the instance.
        if (m_dbFileAttr == null)
        {
            // Create a reference.
            m_dbFileAttr = new DatabaseFileAttributes(this);
        }

        // Set the data in the DatabaseFiles.
        m_dbFileAttr.setDatafiles(datafiles);
        // All four arrays are replaced on every call; passing null for one of them clears that
        // kind of file rather than keeping the earlier value.
        m_dbFileAttr.setControlfiles(controlFiles);
        m_dbFileAttr.setLogfiles(logFiles);
        m_dbFileAttr.setTempfiles(tempFiles);
    }

    /**
     * This method returns the DatabaseFileAttribute object which contains all 
     * the file attributes for the source database.
     * 
     * @return The <code>DatabaseFileAttributes</code> object.
     */
    public DatabaseFileAttributes getDatabaseFileAttr()
    {
        // Check whether the object exist or not.
        if (m_dbFileAttr == null)
        {
            m_logger.error("ConvertAttributes.getDatabaseFileAttr(): Database file " +
                           "attributes not set!");
            // Callers get null until setDatabaseFiles has run at least once; the error is logged
            // but nothing is thrown.
            return null;
        }

        // Return the reference.
        return m_dbFileAttr;
    }

    /**
     * This method sets the locale for the execution environment.
     * 
     * @param locale    The locale for the execution environment.
     */
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /**
     * This method returns the locale for the execution environment.
     * 
     * @return  The locale for the execution environment.
     */
    Locale getLocale()
    {
        return m_locale;
    }

    /**
     * This method sets the directory token.
     * 
     * @param dirToken  The directory token.
     */
    public void setDirToken(final String dirToken)
    {
        m_dirToken = dirToken;
    }

    /**
     * This method returns the directory token.
     * 
     * @return  The directory token.
     */
    public String getDirToken()
    {
        return m_dirToken;
    }
     
    /**
     * This method sets whether the target database is the repository database or not.
     * @param flag      This flag determines the status of the TargetDBReposDB flag.
     */
    public void setTargetDBReposDB(boolean flag)
    {
        // Stored as "Y"/"N" to match the other string flags in this class; the default before any
        // call is "Y".
        if(flag)
            m_targetDBReposDB = "Y";
        else
            m_targetDBReposDB = "N";
    }
    
    /**
     * This method returns the flag that indicates whether the target database 
     * is the repository database or not.
     * 
     * @return the flag that indicates whether the target database is the 
     *         repository database or not.
     */
    public String getTargetDBReposDB()
    {
        return m_targetDBReposDB;
    }

    /**
     * This method sets the current working OMS Home
     * 
     * @param loc    The EM OMS home.
     */
    public void setOmsPerlPath(String loc)
    {
        m_convert_perl_oms = loc;
    }
    
    /**
     * This method returns the OMS PERL location.
     * 
     * @return the OMS PERL location.
     */
    String getOmsPerlPath()
    {
        return m_convert_perl_oms;
    }
    
    /**
     * This method returns the complete location for the conversion PERL script.
     * 
     * @return the complete location for the conversion PERL script.
     */
    public String getConvertOmsPerlPath()
    {
        // The separator is added on both sides of "db/convert/", so the result holds a doubled
        // separator on Unix, for example "/oms" gives "/oms/db/convert//convert_o.pl"; with an
        // empty perl path it starts with the separator.
        return m_convert_perl_oms + System.getProperty("file.separator") + 
               "db/convert/" + System.getProperty("file.separator") + "convert_o.pl";
    }
    /**
     * This method prints the attributes of a conversion job.
     */
    public void printConvertAttributes()
    {
        // Print various target attributes.
        DBVerify._printMesg("ConvertAttributes: Host name: " + m_hostName);
        DBVerify._printMesg("ConvertAttributes: DB name: " + m_dbName);
        // A failure to resolve either username is logged and printing goes on, so one bad
        // credential reference does not stop the rest of the dump; if the host lookup fails the DB
        // username line is skipped too.
        try {
            DBVerify._printMesg("ConvertAttributes: Host username: " + ConfigUtil.getHostUsername(m_hostCredsRef));
            DBVerify._printMesg("ConvertAttributes: DB username: " + ConfigUtil.getDBUsername(m_dbCredsRef));
        } catch (EMCredentialException e) {
            m_logger.error("Failed to get source host/db username.", e);
        }
        DBVerify._printMesg("ConvertAttributes: Oracle Home: " + m_oracleHome);
        DBVerify._printMesg("ConvertAttributes: Oracle SID: " + m_oracleSid);
        DBVerify._printMesg("ConvertAttributes: DB version: " + m_dbVersion);
        DBVerify._printMesg("ConvertAttributes: Target name: " + m_targetName);
        DBVerify._printMesg("ConvertAttributes: Target type: " + m_targetType);
        DBVerify._printMesg("ConvertAttributes: Database instances: " + 
                            m_dbInstancesArray);
        DBVerify._printMesg("ConvertAttributes: ASM instances: " + 
                            m_asmInstancesArray);

        // Print various migration attributes.
        DBVerify._printMesg("ConvertAttributes: Migrate database files: " + 
                            m_isMigrateDBFiles);
        DBVerify._printMesg("ConvertAttributes: Migrate recovery files: " + 
                            m_isMigrateRecoveryFiles);
        DBVerify._printMesg("ConvertAttributes: Delete archive location: " + 
                            m_deleteArchLocation);
        DBVerify._printMesg("ConvertAttributes: Spfile used: " + m_spfileUsed);
        DBVerify._printMesg("ConvertAttributes: Pfile full name: " + 
                            m_pfileFullName);
        DBVerify._printMesg("ConvertAttributes: Database files location: " + 
                            m_dbFilesLoc);
        // These print the raw strings passed in, not the values the getters return, which may
        // differ once file attributes are set.
        DBVerify._printMesg("ConvertAttributes: Database file IDs: " + 
                            m_dbFileIDsArray);
        DBVerify._printMesg("ConvertAttributes: Database file LOCs: " + 
                            m_dbFileLocsArray);
        DBVerify._printMesg("ConvertAttributes: Migrate spfile: " + 
                            m_isMigrateSPFile);
        DBVerify._printMesg("ConvertAttributes: Unique spfile name: " + 
                            m_migratedSpfile);
        DBVerify._printMesg("ConvertAttributes: Delete source database: " + 
                            m_isDeleteSourceDB);
        DBVerify._printMesg("ConvertAttributes: Multiplex redo logs and ctl files: " + 
                            m_multiplexLocsArray);
        DBVerify._printMesg("ConvertAttributes: Recovery area location: " + 
                            m_recoveryFilesLoc);
        DBVerify._printMesg("ConvertAttributes: Recovery area size: " + 
                            m_recoveryFilesSize);
        DBVerify._printMesg("ConvertAttributes: Setup recovery area only: " + 
                            m_isSetupRecoveryAreaOnly);
        DBVerify._printMesg("ConvertAttributes: Online log backup location: " + 
                            m_logBackupLoc);

        // Print the directory token.
        DBVerify._printMesg("ConvertAttributes: Dir token: " + m_dirToken);

        // File attributes are optional here; each list below is printed only when it is non-null.
        if (m_dbFileAttr == null)
        {
            DBVerify._printMesg("ConvertAttributes: Database file attributes " + 
                                "not set!");
        }
        else
        {
            // Get the various file attributes from m_dbFileAttr and print them.
            String databaseFiles;
            databaseFiles = m_dbFileAttr.getDatafileNames();
            if (databaseFiles != null)
            {
                DBVerify._printMesg("ConvertAttributes: Datafiles: " + 
                                    databaseFiles);
            }

            databaseFiles = m_dbFileAttr.getDatafileIDs();
            if (databaseFiles != null)
            {
                DBVerify._printMesg("ConvertAttributes: Datafile IDs: " + 
                                    databaseFiles);
            }

            databaseFiles = m_dbFileAttr.getControlFileNames();
            if (databaseFiles != null)
            {
                DBVerify._printMesg("ConvertAttributes: Control files: " + databaseFiles);
            }

            databaseFiles = m_dbFileAttr.getLogFileNames();
            if (databaseFiles != null)
            {
                DBVerify._printMesg("ConvertAttributes: Log files: " + databaseFiles);
            }

            databaseFiles = m_dbFileAttr.getLogGroupNums();
            if (databaseFiles != null)
            {
                DBVerify._printMesg("ConvertAttributes: Log file IDs: " + 
                                    databaseFiles);
            }

            databaseFiles = m_dbFileAttr.getTempFileNames();
            if (databaseFiles != null)
            {
                DBVerify._printMesg("ConvertAttributes: Temp files: " + databaseFiles);
            }

            databaseFiles = m_dbFileAttr.getTempFileIDs();
            if (databaseFiles != null)
            {
                DBVerify._printMesg("ConvertAttributes: Temp file IDs: " + 
                                    databaseFiles);
            }
        }

        // Print the job name.
        DBVerify._printMesg("ConvertAttributes: job name: " + m_jobName);
        // Print the job owner.
        DBVerify._printMesg("ConvertAttributes: job owner: " + m_jobOwner);
        // Print the job description.
        DBVerify._printMesg("ConvertAttributes: job describtion: " + m_jobDescription);
        
        // Print the job schedule parameters.
        DBVerify._printMesg("ConvertAttributes: job start date: " + 
                            m_scheduleBean.getStartDateSB());
        
        // Check the repository and EM connections.
        if (m_repConn != null)
        {
            DBVerify._printMesg("ConvertAttributes: repository connection is OK.");
        }
        else
        {
            DBVerify._printMesg("ConvertAttributes: repository is not connected!");
        }
        if (m_emConn != null)
        {
            DBVerify._printMesg("ConvertAttributes: EM connection is OK.");
        }
        else
        {
            DBVerify._printMesg("ConvertAttributes: EM is not connected!");
        }
    }
    
    /**
     * This method returns a flag indicating whether the Data Guard Broker files 
     * are to be migrated are not.
     * 
     * @return a flag indicating whether the Data Guard Broker files are to be 
     *         migrated are not.
     */
    public String getIsMigrateDGBrokerConfFiles()
    {
        return m_isMigrateDGBrokerConfFiles;
    }

    /**
     * This method sets a flag indicating whether the Data Guard Broker files  
     * are to be migrated are not.
     * 
     * @param isMigrateDgBrokerConfFiles The flag indicating whether the Data 
     *                                   Guard Broker files are to be migrated 
     *                                   are not.
     */
    public void setIsMigrateDGBrokerConfFiles(String isMigrateDgBrokerConfFiles)
    {
        this.m_isMigrateDGBrokerConfFiles = isMigrateDgBrokerConfFiles;
    }

    /**
     * This method returns the original Data Guard Broker file location.
     * 
     * @return the original Data Guard Broker file location.
     */
    public String getOrigBrokerFiles()
    {
        return m_origBrokerFiles;
    }

    /**
     * This method sets the original Data Guard Broker file location.
     * 
     * @param origBrokerFiles Original Data Guard Broker file location.
     */
    public void setOrigBrokerFiles(String origBrokerFiles)
    {
        this.m_origBrokerFiles = origBrokerFiles;
    }

    /**
     * This method returns the migrated Data Guard Broker file location.
     * 
     * @return the migrated Data Guard Broker file location.
     */
    public String getMigratedBrokerFiles()
    {
        return m_migratedBrokerFiles;
    }

    /**
     * This method sets the migrated Data Guard Broker file location.
     * 
     * @param migratedBrokerFiles Migrated Data Guard Broker file location.
     */
    public void setMigratedBrokerFiles(String migratedBrokerFiles)
    {
        this.m_migratedBrokerFiles = migratedBrokerFiles;
    }
    
    /**
     * This method returns whether the source database is standby or not.
     * 
     * @return whether the source database is standby or not.
     */
    public String getPhysicalStandby()
    {
        return m_physicalStandby;
    }
    
    /**
     * This method returns whether Data Guard Broker flag is set in the 
     * source database or not.
     * 
     * @return whether Data Guard Broker flag is set in the 
     *         source database or not.
     */
    public String getDgBrokerOn()
    {
        return m_dgBrokerOn;
    }
    
    /**
     * This method returns whether auto file management is enabled for 
     * the standby database or not.
     * 
     * @return whether auto file management is enabled for 
     *         the standby database or not.
     */
    public String getStandbyAutoFileMgmt()
    {
        return m_standbyAutoFileMgmt;
    }

	public EMCredentialReference getHostCredsRef() {
		return m_hostCredsRef;
	}

	public EMCredentialReference getDBCredsRef() {
		return m_dbCredsRef;
	}
	
	/**
	 * Is the source a CDB
	 * @param cDB
	 */
	public void setCDB(boolean cDB) {
		this.cDB = cDB;
	}
	
	/**
	 * Is the source a CDB
	 * @return - true, if it is a CDB or false otherwise
	 */
	public boolean isCDB() {
		return cDB;
	}
	
	/**
	 * Are we doing the migration of the root CDB
	 * @param rootMigration
	 */
	public void setRootMigration(boolean rootMigration) {
		this.rootMigration = rootMigration;
	}
	
	/**
	 * Is the migration for the root of the CDB
	 * @return - true, if the root CDB is being migrated or false otherwise
	 */
	public boolean isRootMigration() {
		return rootMigration;
	}
	
}
