/*
 * Reads migration inputs from the first job argument and runs, in order, the prerequisite checks
 * for moving a source database into a destination container database: connect privilege, optional
 * destination CDB checks, credentials, source database checks, compatibility checks, Oracle home
 * ownership, directory permissions and storage space. readAndValidateParams fills the member
 * fields, and the later helpers read those fields, so it must run before any of them. Each stage
 * stops the chain when it fails, and execute turns a false result into a ProcedureException so the
 * job fails.
 */
package oracle.sysman.emo.db.migration.job;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.pdb.migration.validation.DBCompatibilityValidator;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.validation.CDBValidator;
import oracle.sysman.emo.db.validation.DBValidator;
import oracle.sysman.emo.db.validation.FileValidator;
import oracle.sysman.emo.db.validation.StorageValidator;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.validation.IValidator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

public class SourceDBPrereqStep extends DepProcBaseComputeStep {
  private static final Log4jLogger s_log = Log4jLogger.getInstance (SourceDBPrereqStep.class);
  private String m_sourceDBName  = null;
  private String m_sourceDBType  = null;
  private String m_cdbName  = null;
  private String m_cdbType  = null;
  private String m_pdbName  = null;
  private String m_cdbHost = null;
  private EMCredentialReference m_dbCredRef = null;
  private EMCredentialReference m_hostCredRef = null;
  private EMCredentialReference m_cdbSysdbaCredRef = null;
  private String m_exportLoc   = null;
  private String m_dbOracleHome;
  private String m_dbHost;
  private String m_importLoc;
  private EMCredentialReference m_cdbHostCredRef;
  private String m_dataFileDir;
  private int m_totalFileSize = -1;
  private String m_useOMFforDF = "N";
  /**
   * Stays true unless the jobNeedsConfigOps property is "N" in any case. When it is false, the
   * compatibility stage makes character set compatibility mandatory.
   */
  private boolean m_configOpsReqd = true;
  /**
   * Keeps "N" when the plugAsClone property is absent. A value of "Y" in any case stops
   * setCDBValContext from looking up the source DBID.
   */
  private String m_plugAsClone = "N";
  /**
   * True only when the job variable minDownTimeTTS is exactly "Y". Together with a RAC destination
   * on Exadata, it moves the import directory check to a single instance.
   */
  private boolean isMinDownTimeTTS = false; 

  /**
   * The no-argument form runs no checks and returns null. The checks run only through the context
   * form below.
   */
  @Override
  public Object execute()
  {
    return null;
  }

  @Override
  public Object execute (ExecutionContext ctx, Object[] args)
    throws ProcedureException
  {
    super.execute (ctx, args);
    // The job must fail when the validation fails
    boolean result = false;
    ExecutionData execData = ctx.getExecutionData();
    
    s_log.debug("Inside execute of SourceDBPrereqStep");
    // Read all the required parameters
    try
    {
      // Any exception while reading or checking, including a ProcedureException, is logged and
      // rethrown as a new ProcedureException. Only its message is carried over, not the exception
      // itself.
      result = readAndValidateParams(execData);
    }
    catch (Exception e)
    {
      writeDebugMsgToJobLog (e.getMessage());
      throw new ProcedureException (e.getMessage());
    }
    // A false result means a check failed and already wrote its own messages, so only a generic
    // failure is raised here.
    if (!result)
    {
      String errMSg = "Source DB Prechecks failed";
      throw new ProcedureException (errMSg);
    }
    return null;
  }

  @SuppressWarnings("unused")
  private boolean readAndValidateParams (ExecutionData execData)
    throws ProcedureException
  {
    // Get arguments from targets structure
    if (this.getArguments() != null &&  this.getArguments().length > 0)
    {

      writeDebugMsgToJobLog ("\nInputs:");
      // The first argument must be a Target that carries all inputs as properties and credentials.
      // Apart from plugAsClone and jobNeedsConfigOps, getActualValue is called directly on each
      // property. An absent property therefore ends in an exception that execute reports as a job
      // failure.
      Target sourceDBTarget = (Target) this.getArguments ()[0];  
      ScalarValue prop = null;
      prop = (ScalarValue) sourceDBTarget.getProperty ("exportDBName"); 
      m_sourceDBName = prop.getActualValue();
      writeDebugMsgToJobLog ("\n\t" + "Source Database Name : " + m_sourceDBName);
      prop = (ScalarValue) sourceDBTarget.getProperty ("exportDBType"); 
      m_sourceDBType = prop.getActualValue();
      writeDebugMsgToJobLog ("\n\t" + "Source Database Type : " + m_sourceDBType); 
      prop = (ScalarValue) sourceDBTarget.getProperty ("exportDir"); 
      m_exportLoc = prop.getActualValue();
      writeDebugMsgToJobLog ("\n\t" + "Export directory location : " + m_exportLoc);
      prop = (ScalarValue) sourceDBTarget.getProperty ("importDir"); 
      m_importLoc = prop.getActualValue ();
      writeDebugMsgToJobLog ("\n\t" + "Import directory location : " + m_importLoc);
      prop = (ScalarValue) sourceDBTarget.getProperty ("importDataFilesDir"); 
      m_dataFileDir = prop.getActualValue ();
      prop = (ScalarValue) sourceDBTarget.getProperty ("importDBName"); 
      m_cdbName = prop.getActualValue ();
      prop = (ScalarValue) sourceDBTarget.getProperty ("importDBType"); 
      m_cdbType = prop.getActualValue ();
      prop = (ScalarValue) sourceDBTarget.getProperty ("importHost"); 
      m_cdbHost = prop.getActualValue ();
      prop = (ScalarValue)sourceDBTarget.getProperty ("importDBService");
      m_pdbName = prop.getActualValue ();
      prop = (ScalarValue)sourceDBTarget.getProperty ("exportDBOH");
      m_dbOracleHome = prop.getActualValue ();
      writeDebugMsgToJobLog ("\n\t" + "Source Oracle Home : " + m_dbOracleHome);
      prop = (ScalarValue) sourceDBTarget.getProperty ("exportHost"); 
      m_dbHost = prop.getActualValue ();
      writeDebugMsgToJobLog ("\n\t" + "Source Host : " + m_dbHost + "\n");
      prop = (ScalarValue)sourceDBTarget.getProperty ("cdbUsesOmf");
      m_useOMFforDF  = prop.getActualValue ();
      prop = (ScalarValue)sourceDBTarget.getProperty ("plugAsClone");
      if (prop != null)
      {
        m_plugAsClone  = prop.getActualValue ();
      }
      prop = (ScalarValue)sourceDBTarget.getProperty ("jobNeedsConfigOps");
      String configOpsNeeded = (String) prop.getActualValue ();
      
      // A null value keeps the default true. Only "N", compared ignoring case, turns configuration
      // operations off.
      if (configOpsNeeded != null && configOpsNeeded.equalsIgnoreCase ("N"))
      {
        m_configOpsReqd = false;
      }
      // The source database and source host credentials are refreshed against the source target.
      // The CDB and CDB host credentials are refreshed against the destination target.
      Map<String, EMCredentialReference> credMap = sourceDBTarget.getCredentials (); 
      m_dbCredRef = credMap.get ("exportDB_creds");
      // Get latest credentials from credential store
      ConfigUtil.populatePrefCredRef (m_dbCredRef, m_sourceDBName, m_sourceDBType);
      m_hostCredRef = credMap.get ("exportDBHost_creds");
      // Get latest credentials from credential store
      ConfigUtil.populatePrefCredRef (m_hostCredRef, m_sourceDBName, m_sourceDBType);
      m_cdbSysdbaCredRef = credMap.get ("importDB_creds");
      // Get latest credentials from credential store
      ConfigUtil.populatePrefCredRef (m_cdbSysdbaCredRef, m_cdbName, m_cdbType);
      m_cdbHostCredRef = credMap.get ("importDBHost_creds");
      // Get latest credentials from credential store
      ConfigUtil.populatePrefCredRef (m_cdbHostCredRef, m_cdbName, m_cdbType);

      prop = (ScalarValue)sourceDBTarget.getProperty ("migrationType");
      String migrationMode = (String) prop.getActualValue ();

      // One context object is shared by the CDB, source, compatibility and storage stages. Each
      // setter overwrites only the keys it puts, so keys such as PDB_LIST or DBID from an earlier
      // stage stay in it.
      ValidationContext context = new ValidationContext ();
      boolean sdbSuccess = false;
      boolean compSuccess = false;
      boolean storSuccess = false;
      boolean cdbSuccess = false;

     
      // The source database name is the only format argument for the privilege progress, error and
      // success messages.
      Object[] args = {m_sourceDBName};
      String msg = messageBundle.getString ("MIG_CONN_PRIV_PROG");
      MessageFormat msgFmt = new MessageFormat (msg);
      writeDebugMsgToJobLog ("\n" + msgFmt.format (args));
      // The CONNECT_TARGET privilege on the source is checked before any connection is opened.
      // Without it the step fails at once.
      if (!TargetAuthUtils.isUserAuthorizedForTarget (m_sourceDBName, m_sourceDBType, "CONNECT_TARGET"))
      {
        msg = messageBundle.getString ("MIG_CONN_PRIV_ERR");
        msgFmt = new MessageFormat (msg);
        writeErrMsgToJobLog ("\n\t" + msgFmt.format (args)); 
        return false;
      }
      msg = messageBundle.getString ("MIG_CONN_PRIV_SUC");
      msgFmt = new MessageFormat (msg);
      writeDebugMsgToJobLog ("\n\t" + msgFmt.format (args));
      // Check if minimum downtime TTS has been selected for migration
      String minDownTimeTTS = getVariableValueAsString(execData,"minDownTimeTTS");
      isMinDownTimeTTS =  minDownTimeTTS != null && minDownTimeTTS.equals("Y") ;

      String isDestCdbFlag = getVariableValueAsString(execData,"isDestCDB");
      
      // The flag must be exactly "YES". Only then does the destination CDB stage run, and it runs
      // before anything touches the source database.
      if (isDestCdbFlag != null && isDestCdbFlag.equals ("YES"))
      {
        setCDBValContext (context, migrationMode);
        cdbSuccess = runValidations (context,"CDB");
        if (!cdbSuccess)
        {
          return false;
        }
      }

      //Validate the credentials before proceeding for datavault and OLS checks
      boolean credsValid = validateCredentials(m_sourceDBName, m_sourceDBType, m_dbCredRef, m_hostCredRef);
     
      if(!credsValid)
        return false;

      // This overwrites the target name and type left in the context by the CDB stage, so the
      // source checks run against the source database.
      setContextForSourceDBValidation (context, migrationMode);
      sdbSuccess = runValidations (context,"SDB");
      if (!sdbSuccess)
      {
        return false;
      }
      setContextForCompatibilityValidation (context,migrationMode);
      compSuccess = runValidations (context,"COMPATIBILITY");
      if (!compSuccess)
      {
        return false;
      }
      
      try
      {
        writeDebugMsgToJobLog ("\n" + messageBundle.getString ("MIG_ORACLE_HOME_PERM_PROG"));
        // A failure is signalled by an exception. Its message becomes the job error and the step
        // returns false.
        validateOracleHomeOwner (m_dbOracleHome,m_dbHost,m_hostCredRef);
        writeDebugMsgToJobLog ("\n\t" + messageBundle.getString ("MIG_ORACLE_HOME_PERM_SUC"));
      }
      catch (Exception e)
      {
        writeErrMsgToJobLog ("\n\t" + e.getMessage());
        return false;
      }
      try 
      {
        // A SQLException from the permission checks fails the step here. Other exceptions reach
        // the catch in execute.
        if (!validateCredsPermissions (migrationMode))
        {
          return false;
        }
      }
      catch (SQLException sx)
      {
        writeErrMsgToJobLog ("\n\t" + sx.getMessage());
        return false;
      }
      
      try 
      {
        int totalFileSize = 0;
        // The total size in MB of the source database files is the space demanded at the export
        // location. For example, 2048 becomes the string "2048".
        DBTarget dbTarget = new DBTarget (m_sourceDBName, m_sourceDBType);
        dbTarget.setCredRef (m_dbCredRef);
        totalFileSize = dbTarget.getTotalDBFileSizeMB();
        
        CustomStorageOptions storageOptions = new CustomStorageOptions();
        String dirParent = null;
        try {
          // The space requirement is placed on the parent of the trimmed export directory,
          // resolved for the source host.
          dirParent = getParentDirName(m_exportLoc.trim(),m_dbHost,(EMConnection) EMExecutionContext.getExecutionContext().getConnection()); 
          storageOptions.addStorageLocation(dirParent, "" + totalFileSize);
        }
        catch (Exception e) {
          // If the parent directory cannot be found, no storage location is added, and the storage
          // stage still runs without one.
          s_log.debug("Exception while getting Repos connection for finding parent directory : ",e);
        }
        setContextforStorageValidation (context, m_sourceDBName, m_sourceDBType, m_dbCredRef, m_hostCredRef, storageOptions);
        storSuccess = runValidations (context,"STORAGE");

        
      }
      catch (Exception e)
      {
        writeErrMsgToJobLog ("\n\t" + e.getMessage());
        s_log.debug ("Exception while validating space available in execute(): ",e);
        return false;
      }
      // Storage is the last stage, so its result is the result of the whole step.
      return storSuccess;

    }
    else
    {
      // Missing arguments throw instead of returning false. execute then wraps the exception again
      // with the same message.
      String err = messageBundle.getString ("MIG_ARG_NULL");
      writeErrMsgToJobLog (err);
      throw new ProcedureException (err);
    }

  }

  private void setContextForSourceDBValidation (ValidationContext context, String migrationMode)
  {
    context.setTargetName (m_sourceDBName);
    context.setTargetType (m_sourceDBType);
    String minVersion = "11.2.0.3";
    String readOnlyCheck ="NO";
    if (migrationMode != null && migrationMode.equalsIgnoreCase("Describe")) 
    {
      minVersion = "12.1.0.0";
      readOnlyCheck ="YES";
    }
    // Backup checks are skipped, while log mode, open mode and upgrade state are checked. The
    // source must be a non-CDB.
    context.put("DatabaseCredentialsReference",m_dbCredRef);
    context.put("CREATE_NEW_CONN","YES");
    context.put("skipBackupCheck", "YES");
    context.put("skipLogModeCheck", "NO");
    context.put("skipOpenModeCheck", "NO");
    context.put("skipUpgradeCheck", "NO");
    context.put("MinimumVersion",minVersion);
    context.put("readOnlyMode",readOnlyCheck);
    context.put("noncdbNeeded","YES");
  }
  
  private void setContextForCompatibilityValidation (ValidationContext context, String migrationMode)
  {
    Database sourceDB = new Database(m_sourceDBName, m_sourceDBType);
    Database destDB = new Database(m_cdbName, m_cdbType);
    
    try
    {
      EMConnection sdbConn = null;
      EMConnection cdbConn = null;
      // A connection failure is only logged at debug level. The connection then stays null and is
      // still passed to the helpers below.
      try
      {
         sdbConn = getTargetConnection (m_sourceDBName, m_sourceDBType, m_dbCredRef);
         cdbConn =  getTargetConnection (m_cdbName, m_cdbType, m_cdbSysdbaCredRef);
      }
      catch (Exception e) {
        s_log.debug ("EXception while getting db connection: ",e );
      }
      
      setSecurityOptionsInfo(sourceDB,sdbConn);
      setSecurityOptionsInfo(destDB, cdbConn);

      setEncryptionInfo(sourceDB, sdbConn);
      setEncryptionInfo(destDB, cdbConn);

      // Element 1 of the returned array is taken as the endianness, so the array needs at least
      // two entries. Otherwise the endianness is left unset.
      String []splatformdet = MigrationSQLUtil.getPlatformAndEndian(sdbConn);
      if(splatformdet != null &&  splatformdet.length >1)
      {
        sourceDB.setEndianess(splatformdet[1]);
      }
      
      String []dplatformdet = MigrationSQLUtil.getPlatformAndEndian(cdbConn);
      if(dplatformdet != null && dplatformdet.length >1)
      {
        destDB.setEndianess(dplatformdet[1]);
      }
      
      setCharSetInfo(sourceDB, sdbConn);
      setCharSetInfo(destDB, cdbConn);

    }
    catch (Exception ex)
    {
      writeErrMsgToJobLog("setContextForCompatibilityValidation : "+ex.getMessage());
      s_log.debug(ex.getMessage());
    }
    
    context.put("SOURCE_DATABASE", sourceDB);
    context.put("DEST_DATABASE", destDB);
    context.put("migrationType",migrationMode);
    // When configuration operations are not needed, a character set mismatch must fail the
    // compatibility stage.
    if (!m_configOpsReqd)
    {
      context.put("CHAR_SET_COMP_MANDATORY", "YES");
    }
  }
  
  /**
   * Sets whether Oracle Label Security and Database Vault are enabled for the database
   * 
   * @param db
   * @param dbConn
   * 
   */
  public static void setSecurityOptionsInfo(Database db, EMConnection dbConn)
  {
    ArrayList<String> dbInfo = MigrationSQLUtil.getDVAndOLSInfo(dbConn);
     
    // The list must hold at least two entries: index 0 is the OLS flag and index 1 the DV flag.
    // Boolean.valueOf yields true only for "true", ignoring case, so any other text counts as
    // false.
    if(dbInfo != null  && dbInfo.size() >1)
    {
      db.setIsOLSEnabled(Boolean.valueOf(dbInfo.get(0)));
      db.setIsDVEnabled(Boolean.valueOf(dbInfo.get(1)));
    }
  }

  
  /**
   * Get whether the database has TDE table space encrypted or not
   * 
   * @param db
   * @param dbConn
   * 
   */
  
  public static void setEncryptionInfo(Database db, EMConnection dbConn)
  {
    ArrayList<String> encryptionInfo = MigrationSQLUtil.getEncryptionInfo(dbConn, false);
    int encryptedTablespc=0;
    if(encryptionInfo != null && encryptionInfo.size()>0)
    {
      // The first entry is parsed as the count of encrypted tablespaces, for example "3" sets the
      // flag and "0" leaves it unchanged. Text that is not a number throws NumberFormatException
      // to the caller.
      encryptedTablespc = Integer.parseInt(encryptionInfo.get(0));
      if(encryptedTablespc > 0)
      {
        db.setIsTableSpaceEncrypted(true);
      }
    }
    
    // The wallet status is recorded whether or not any encrypted tablespace was found.
    String walletStatus = MigrationSQLUtil.getWalletStatus(dbConn);
    db.setWalletStatus(walletStatus);
  }
  
  /**
   * Get the database character set and national character set 
   * 
   * @param db
   * @param dbConn
   * 
   */
  public static void setCharSetInfo(Database db, EMConnection dbConn)
  {
    // The database and national character sets are fetched by their NLS parameter names.
    String charSet = MigrationSQLUtil.getNLSCharacterSet(dbConn, "NLS_CHARACTERSET");
    
    db.setCharSet(charSet);
    
    String ncharSet = MigrationSQLUtil.getNLSCharacterSet(dbConn, "NLS_NCHAR_CHARACTERSET");
    
    db.setNationalCharSet(ncharSet);
  }
  private void setCDBValContext (ValidationContext context, String migrationMode)
  {
    // The list holds only the destination PDB name, read from importDBService, so the CDB check
    // can look for a duplicate PDB.
    ArrayList<String> pdbList = new ArrayList<String>();
    pdbList.add (m_pdbName);
    context.setTargetName (m_cdbName);
    context.setTargetType (m_cdbType);
    context.put("DatabaseCredentialsReference",m_cdbSysdbaCredRef);
    context.put ("MinimumVersion", "12.1.0.0.0");
    context.put("CHECK_PDB_LIMIT_EXCEEDED", "NO");
    context.put("CHECK_PDB_DUP", "YES");
    context.put("PDB_LIST", pdbList);
    // Only in Describe mode without plug-as-clone is the source DBID added to the context. If the
    // lookup fails, this is only logged and DBID is left out.
    if (migrationMode != null && migrationMode.equalsIgnoreCase("Describe")
        && !"Y".equalsIgnoreCase(m_plugAsClone)) {
      EMConnection sdbConn = null;
      try {
        sdbConn = getTargetConnection(m_sourceDBName, 
                                      m_sourceDBType, m_dbCredRef);
        // Only the first element of the DBID result is used.
        String dbId = (String) MigrationSQLUtil.getDbId(sdbConn,false).get(0);
        context.put("DBID",dbId);
      }
      catch (Exception e){
        s_log.debug ("Exception while getting DBID for "+m_sourceDBName +":",e);
      }
    }
    // All state checks are skipped for the destination CDB, which is checked only for version, PDB
    // duplicates and credentials.
    context.put("skipBackupCheck", "YES");
    context.put("skipLogModeCheck", "YES");
    context.put("skipOpenModeCheck", "YES");
    context.put("skipUpgradeCheck", "YES");
    context.put("readOnlyMode","NO");
    context.put("CREATE_NEW_CONN","YES");
  }

  @SuppressWarnings("unused")
  private boolean runValidations (ValidationContext context, String validationType)
  {
    s_log.debug ("Enter runValidations :  " + "SourceDBPrereqStep");
    IValidator vldtr = null;
    boolean resultStatus = false;
    ValidationResult result = new ValidationResult ();
    // The stage is chosen by name, ignoring case. An unknown or null name runs nothing and returns
    // false.
    try {
      if (validationType != null && validationType.equalsIgnoreCase("SDB"))
      {
        vldtr = new DBValidator (context);
        writeDebugMsgToJobLog ("\n" + vldtr.getValidationStepName() + "\n\t" + vldtr.getProgressMessage());
                result = vldtr.validate();
                // printResults turns the validator result into the pass or fail value returned.
                resultStatus = printResults (result);
        writeDebugMsgToJobLog ("\n\t" + vldtr.getProgressMessage() + "\n");
        return resultStatus;
      }
      else if (validationType != null && validationType.equalsIgnoreCase("STORAGE"))
      {
        vldtr = new StorageValidator(context);
        writeDebugMsgToJobLog ("\n\n" + vldtr.getValidationStepName() + "\n\t" + vldtr.getProgressMessage());
                result = vldtr.validate();
                resultStatus = printResults (result);
        writeDebugMsgToJobLog ("\n\t" + vldtr.getProgressMessage() + "\n");
        return resultStatus;
      }
      else if (validationType != null && validationType.equalsIgnoreCase("CDB"))
      {
        try
        {
          // The CDB stage catches ValidationException itself so its error can name the PDB, the
          // CDB and the source.
          vldtr = new CDBValidator(context);
          writeDebugMsgToJobLog ("\n\n" + vldtr.getValidationStepName() + "\n\t" + vldtr.getProgressMessage());
                    result = vldtr.validate();
                    resultStatus = printResults (result);
          writeDebugMsgToJobLog ("\n\t" + vldtr.getProgressMessage());
          return resultStatus;
        }
        catch (ValidationException ve)
        {
          s_log.debug ("Exception while validating pdbnames : ", ve);
          writeErrMsgToJobLog ("Exception while validating pdbname : " + m_pdbName + " on cdb :" 
                                + m_cdbName + " for target :" + m_sourceDBName + "\n");
          return false;
        }
      }
      else if (validationType != null && validationType.equalsIgnoreCase("COMPATIBILITY"))
      {
        vldtr = new DBCompatibilityValidator (context);
        writeDebugMsgToJobLog ("\n\n" + vldtr.getValidationStepName() + "\n\t" + vldtr.getProgressMessage());
                result = vldtr.validate();
                resultStatus = printResults (result);
        writeDebugMsgToJobLog ("\n\t" + vldtr.getProgressMessage() + "\n");
      }
    }
    catch (ValidationException ve)
    {
      writeErrMsgToJobLog ("SourceDBPrereqStep : " + ve.getMessage());
      s_log.debug ("Error while doing pre checks on source database : " + "runValidations ");
    }

    return resultStatus;
  }


  

  private boolean validateCredsPermissions(String migrationType) throws SQLException
  {
    boolean valid = true;
    ValidationContext context = new ValidationContext();
    // Each directory check asks for read and write access on an existing directory.
    context.put("ENTITY_TYPE","DIRECTORY");
    context.put("DatabaseCredentialsReference",m_dbCredRef);
    context.put("HostCredentialsReference",m_hostCredRef);
    context.put("FILE_EXISTENCE_MANDATORY","YES");
    // For Datapump, matched ignoring case, a temporary file name is built from the upper-cased PDB
    // name, for example "sales" gives "CHECK_PERM_SALES". This needs m_pdbName to be non-null.
    if(migrationType != null &&  (migrationType.equalsIgnoreCase ("Datapump")))
    {
      context.put ("MIG_DIR","YES");
      context.put ("TEMP_FILE_NAME", "CHECK_PERM_"+m_pdbName.toUpperCase());
    }
    context.setTargetName(m_sourceDBName);
    context.setTargetType (m_sourceDBType);
    context.put("PERM_TO_CHECK","RW");
    ValidationResult res = null;
    FileValidator permVldtr = null;

    // The first check uses the parent of the trimmed export directory on the source database, with
    // the source credentials.
    String expParentLoc= getParentDirName(m_exportLoc.trim(),m_sourceDBName,(EMConnection) EMExecutionContext.getExecutionContext().getConnection());
    context.put("FILE_PATH",expParentLoc);
    permVldtr = new FileValidator(context);
    writeDebugMsgToJobLog ("\n\n" + permVldtr.getValidationStepName() + "\n\t" + permVldtr.getProgressMessage());
    try
    {
      res = permVldtr.validate();
      valid = printResults(res);
      writeDebugMsgToJobLog ("\n\t" + permVldtr.getProgressMessage());
    }
    catch(ValidationException ve)
    {
      valid = false;
      writeErrMsgToJobLog ("SourceDBPrereqStep : " + ve.getMessage());
      s_log.debug ("Error while validating credential permissions on non-CDB",ve);
    }

    // Only validate Dump directory on the cdb
    if (valid)
    {
      // The Exadata lookup and the import directory check run only if the export check passed.
      boolean isDestOnExadata = MigrationSQLUtil.isTargetOnExadata((EMConnection) EMExecutionContext.getExecutionContext().getConnection(), m_cdbName, m_cdbType);
      // For a minimum downtime TTS migration to a RAC CDB on Exadata, the check targets the single
      // instance running on the import host, as an oracle_database, with the parent resolved for
      // that host.
      if(isMinDownTimeTTS && m_cdbType.equals ("rac_database") && isDestOnExadata) {
        // For min downtime TTS migrations create dump directory on only one instance of the RAC CDB target running on current host.
        String racInstanceName = MigrationSQLUtil.getRacInstanceRunningOnHost(m_cdbHost, m_cdbName,(EMConnection) EMExecutionContext.getExecutionContext().getConnection());
        context.setTargetName(racInstanceName);
        context.setTargetType ("oracle_database");
      
        String impParentLoc= getParentDirName(m_importLoc.trim(),m_cdbHost,(EMConnection) EMExecutionContext.getExecutionContext().getConnection());
        context.put("FILE_PATH",impParentLoc); 
     } else {

        context.setTargetName(m_cdbName);
        context.setTargetType (m_cdbType);

        String impParentLoc= getParentDirName(m_importLoc.trim(),m_cdbName,(EMConnection) EMExecutionContext.getExecutionContext().getConnection());
        context.put("FILE_PATH",impParentLoc); 
     }

      // The credentials are switched to the CDB ones. The MIG_DIR and TEMP_FILE_NAME keys set for
      // Datapump stay in the context.
      context.put("ENTITY_TYPE","DIRECTORY");
      context.put("PERM_TO_CHECK","RW");
      context.put("DatabaseCredentialsReference",m_cdbSysdbaCredRef);
      context.put("HostCredentialsReference",m_cdbHostCredRef);
      permVldtr = new FileValidator(context);
      writeDebugMsgToJobLog ("\n" + permVldtr.getValidationStepName() + "\n\t" + permVldtr.getProgressMessage());
      try
      {
        res = permVldtr.validate();
        valid = printResults(res);
        writeDebugMsgToJobLog ("\n\t" + permVldtr.getProgressMessage() + "\n");
      }
      catch(ValidationException ve)
      {
        valid = false;
        writeErrMsgToJobLog ("SourceDBPrereqStep : " + ve.getMessage());
        s_log.debug ("Error while validating credential permissions on CDB",ve);
      }
    }
    
    // Data file directory ASM check
    if (valid)
    {
      // A data file directory that starts with "+" skips this check. Otherwise the same context is
      // reused, so the target and credentials are still those of the import directory check.
      if (!m_dataFileDir.startsWith("+"))
      {
        String dataFileParent= getParentDirName(m_dataFileDir.trim(),m_cdbName,(EMConnection) EMExecutionContext.getExecutionContext().getConnection());
        context.put("FILE_PATH",dataFileParent);
        permVldtr = new FileValidator(context);
        writeDebugMsgToJobLog ("\n" + permVldtr.getValidationStepName() + "\n\t" + permVldtr.getProgressMessage());
      
        try
        {
          res = permVldtr.validate();
          valid = printResults(res);
          writeDebugMsgToJobLog ("\n\t" + permVldtr.getProgressMessage() + "\n");
        }
        catch (ValidationException ve)
        {
          valid = false;
          writeErrMsgToJobLog ("SourceDBPrereqStep : " + ve.getMessage());
          s_log.debug ("Error while validating credential permissions on CDB",ve);
        }
      }
    }
    return valid;
    
  }
  
  /**
   * Returns the value of the job variable as a String
   * @param execData
   * @param varName
   */
  private String getVariableValueAsString(ExecutionData execData,String varName)
  {
    // Returns null when there is no execution data or the variable is missing. A variable that is
    // present must hold a ScalarValue.
    if ((null != execData) )
    {
      Variable v = execData.getVar (varName);
         
      if (null != v)
        return ((ScalarValue) v.getValue()).getActualValue();
    }
         
    return null;
  }
}
