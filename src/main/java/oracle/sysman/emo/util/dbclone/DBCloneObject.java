/*
 * Builds and submits a JobManager job of type DBClone that clones an Oracle database, turning one
 * DBCloneAttributes bundle into flat job parameters plus a set of generated Perl scripts.
 * getParameters gathers the flat values. As a side effect it calls the set...Input methods, each
 * of which stores one script in its own string field; a script is OMS Perl library text followed
 * by variable assignments and calls. submitDBCloneJob builds the Job from getTargets,
 * getParameters and saveCredential and submits it, then prepareLargeParams copies each stored
 * script into the job CLOB parameter of the same name before committing. getDynamicJobParams
 * queries the source for log mode, log sequence, stamp and control file limits, keeps them in
 * fields and returns the parameters that depend on them. Protected hooks let subclasses add
 * parameters or replace individual script pieces.
 */
package oracle.sysman.emo.util.dbclone;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbclone.xml.CommonAttributes;
import oracle.sysman.emo.util.dbclone.xml.ControlFileMaxInfo;
import oracle.sysman.emo.util.dbclone.xml.TemplateAttributes;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.emo.util.dbclone.xml.TemplateUtil;
import oracle.sysman.emo.util.rec.RmanObject;
import oracle.sysman.emo.util.testdb.TestDBConfigHelper;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * The base class for creating the job steps and parameters for the DBClone.
 */
public class DBCloneObject
{

  //  REC area source location
  public static final String REC_AREA                          = "REC_AREA";


  /**
   * Every log line in this class goes to this one category, so raising its level to DEBUG or INFO
   * turns on the step-by-step traces in getDynamicJobParams, setSourcePrepareInput and
   * submitDBCloneJob.
   */
  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

  /**
   * Assigned only in getDynamicJobParams from the template's common attributes, with null or empty
   * turned into "0"; getUpdatedParameters sends it as initMaxLogSeqNum, so it stays null until
   * that method has run.
   */
  protected String m_maxLogSequenceNum    = null;        // Max sequence number

  /**
   * Set in getDynamicJobParams and forced to "0" when empty or when an RMAN backup is used; sent
   * as the maxStamp parameter by getUpdatedParameters.
   */
  private String m_maxStamp             = null;        // Max stamp

  /**
   * Starts as the raw spfile value read from the source by getDynamicJobParams; getParameters and
   * getUpdatedParameters then overwrite it in place with a "Y"/"N" flag, so after either call it
   * no longer holds the raw value.
   */
  private String m_spfileValue          = null;        // Value of the spfile

  // Source system's password file location
  private String m_sourcePasswdFilePath = null;

  // Clone attributes
  protected DBCloneAttributes m_cloneAttributes    = null;

  /**
   * Built in getDynamicJobParams from six control file limits; getUpdatedParameters dereferences
   * it without a null check, so that method only works after getDynamicJobParams has assigned it.
   */
  private ControlFileInfo     m_ctlInfo = null;

  /**
   * Like the other ...Input fields below, it holds a complete generated Perl script: a set...
   * method fills it during getParameters and prepareLargeParams writes it into the job CLOB of the
   * matching name; if its setter never ran, the empty initial value is what gets written.
   */
  private String  m_sourcePrepareInput                 = ""; // Source preparation input

  private String  m_destDirCreationInput               = ""; // Destination directories creation input

  /**
   * Filled by setRecoverDatabaseInput; the script it holds changes with the RMAN backup, level one
   * backup and RMAN duplicate settings.
   */
  private String  m_recoverDatabaseInput               = ""; // Recover database input name

  /**
   * Filled by setCreateStandbyInput, which also sets m_httpExternalFileNFSSameHost as a side
   * effect.
   */
  private String  m_createStandbyInput                 = ""; // Create stand by

  private String  m_destCloningPreparationInput        = ""; // Destination CloningPreparationInput

  private String  m_addTempFilesInput                  = ""; // Add tempfiles to database input name

  private String  m_restoreOneDatafileInput            = ""; // Restore one datafile

  private String  m_backupOneDatafileInput             = ""; // Backup one datafile

  /**
   * Filled by setDuplicateDatabaseInput with the duplicateDatabase call and its fixed settings.
   */
  private String  m_duplicateDatabaseInput             = ""; // Rman cloning input name

  private String  m_postCloningScriptInput             = ""; // Customer post cloning script input

  /**
   * Stays an empty string when no mask script is configured, because setPostCloningMaskInput then
   * appends nothing.
   */
  private String  m_postCloningMaskInput               = ""; // Seed mask

  /**
   * Filled by setRestartConfigInput, which reads two more Perl files from the OMS and can throw
   * IOException.
   */
  private String  m_restartConfigInput                 = ""; // Restart database

  /**
   * Filled by setOpenTDEWallet; the script carries the TDE password as a Perl literal.
   */
  private String  m_openTdeWallet                      = ""; //open tde wallet

  protected NetworkConfig m_netConfig = null;

  // Set while creating the standby input
  private boolean m_httpExternalFileNFSSameHost;

  /**
   * Default constructor
   */
  public DBCloneObject ()
  {
  }

  /**
   * Constructor
   * @param cloneAttr the clone attributes
   */
  public DBCloneObject (DBCloneAttributes cloneAttr)
  {
    // A null argument leaves m_cloneAttributes null, and nearly every method here dereferences it
    // unchecked, so an instance made this way or with the default constructor needs the protected
    // field set before use.
    if (cloneAttr != null)
    {
      m_cloneAttributes = cloneAttr;
    }
  }

  /**
   * Delete a file
   */
  public static boolean deleteFile(final String filename)
  {
    // Null or empty names return false without touching the file system; false also comes back
    // when the file does not exist or File.delete fails, so callers cannot tell these cases apart.
    if( (filename == null) || (filename.equals("") ) )
    {
      return false;
    }

    File f = new File(filename);
    if(f.exists())
    {
      return f.delete();
    }

    return false;
  }

  /**
   * Delete a file
   */
  public boolean _deleteFile(final String filename)
  {
        // Instance wrapper around the static deleteFile, giving callers that hold an object a
        // non-static entry point with the same result.
        return this.deleteFile(filename);
  }

   /**
    * Get a message from resource bundle
    * @param locale the locale for the resource bundle
    * @param mesgId id to be found in the resource bundle
    * @return the message in the resource bundle
    */
  private static String getMessage(Locale locale, String mesgId)
  {
    // Looks up the DBCloneCommonMsg bundle for the given locale on every call;
    // ResourceBundle.getString throws MissingResourceException when the id is absent from the
    // bundle.
    return (ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString( mesgId ));
  }

  /**
   * Quote a value as a Perl single-quoted string literal
   * @param value the value to quote
   * @return the Perl string literal
   */
  private static String perlString(String value)
  {
    // String.valueOf turns a null into the text "null", so a null value becomes q'null' rather
    // than an empty or undefined Perl value; the escaped text is wrapped in Perl's q'' operator,
    // which does not interpolate $ or @.
    return "q'" + DBVerify.escapeSingleQuotes(String.valueOf(value)) + "'";
  }

  protected String getSrcDBCredentialLine () {
     // Perl statement handed to each DBCloneVerify call in this class so the remote script can set
     // the source database credential; being protected, a subclass can return a different line.
     return "setSrcDBCredential($sourceDBUserName, $sourceDBPassword); \n";
  }

  private String  getFileNameFromPath(String path)
  {
    // Takes whichever of '/', '\\' or ']' occurs last as the separator; "/u01/data/users01.dbf"
    // yields "users01.dbf", and a path with none of them gives index -1 and so returns the whole
    // string.
    int slash     = path.lastIndexOf('/');
    int backslash = path.lastIndexOf('\\');
    int bracket   = path.lastIndexOf(']');
    int index     = Math.max(Math.max(slash, backslash),bracket);
    return path.substring(index + 1);
  }

  /**
   * Get the targets of the job
   * @return the targets
   */
  public Target[] getTargets()
  {
     // Index 0 is the destination host and index 1 the source database; saveCredential attaches
     // credentials by these positions, so the order must not change.
     Target[] targets = new Target[2];
     targets[0] = new Target(m_cloneAttributes.getDestHostName(), "host");
     targets[1] = new Target(m_cloneAttributes.getSourceTargetName(), "oracle_database");
     return(targets);
  }
 /**
  * Get updated parameters for the job.
  * @return the updated parameters for the job
  * @throws IOException if failed
  * @throws Exception if failed
  */
  private Parameter[] getUpdatedParameters ()
          throws IOException, Exception
  {
    // Must equal the number of assignments below; adding a parameter without raising it throws
    // ArrayIndexOutOfBoundsException.
    int paramsSize = 8 ;

    Parameter[] updatedParams = new Parameter[paramsSize];
    int index = 0;

    // Same Y/N conversion as in getParameters: null or empty becomes "N" and any other text,
    // including an earlier "N", becomes "Y".
    if(m_spfileValue == null || m_spfileValue.equals(""))
    {
      m_spfileValue = "N";
    }
    else
    {
      m_spfileValue = "Y";
    }

    updatedParams[index++] = new Parameter ("spfileUsed", m_spfileValue);

    updatedParams[index++] = new Parameter ("initMaxLogSeqNum", m_maxLogSequenceNum);

    // The same control file info string is sent under two names, controlfile_max_info here and
    // maxinfo below.
    updatedParams[index++] = new Parameter ("controlfile_max_info", m_ctlInfo.getControlFileInfo());

    updatedParams[index++] = new Parameter ("destListenerFile", m_cloneAttributes.getListenerFile());
    updatedParams[index++] = new Parameter ("maxStamp", m_maxStamp);

    updatedParams[index++] = new Parameter ("maxinfo", m_ctlInfo.getControlFileInfo());

    // Unlike getParameters, no default of 1521 or TCP is applied here, so a null port or protocol
    // is sent as null.
    updatedParams[index++] = new Parameter ("destPort", m_cloneAttributes.getListenerPort());
    updatedParams[index++] = new Parameter ("destProtocol", m_cloneAttributes.getListenerProtocol());

    return updatedParams;
  }

  /**
   * Get the parameters for the job.
   *
   * @return the parameters for the job
   * @throws IOException if failed
   * @throws Exception if failed
   */
  public Parameter[] getParameters()
          throws IOException, Exception {
    InitParamAttributes initParam = m_cloneAttributes.getInitParametersAttr();

    // if local_listener is set in network config file, add to init param.
    String localListenerName = m_cloneAttributes.getDBCloneNetConfigHandler().getLocalListenerName();
    // The local_listener override is applied first, then the filtered parameter list, then the
    // user-modified names and values, so a user-modified local_listener value is applied after
    // this one.
    if (localListenerName != null) {
        String[] paramNames = {"local_listener"};
        String[] paramValues = {localListenerName};

        m_cloneAttributes.modifyMoreInitParameters(paramNames, paramValues);
    }

    if (m_cloneAttributes.getFilteredParams() != null) {
      m_cloneAttributes.filterMoreInitParameters(m_cloneAttributes.getFilteredParams());
    }
    if (m_cloneAttributes.getModifiedParams() != null) {
       m_cloneAttributes.modifyMoreInitParameters(m_cloneAttributes.getModifiedParams(),
                                                  m_cloneAttributes.getModifiedValues());
    }

    DatabaseFileAttributes dbFileAttr = m_cloneAttributes.getDatabaseFileAttr();

    // Control file name
    String ctlFileName     = m_cloneAttributes.getStandbyCtlFileName();
    // An empty standby control file name falls back to the literal CONTROL_FILE_BACKUP; for a
    // NORMAL clone that uses an RMAN backup it is replaced by the control file backup piece name.
    if (ctlFileName.equals("")) {
       ctlFileName = "CONTROL_FILE_BACKUP";
    }
    if (m_cloneAttributes.getUseRMANBackup() &&
        m_cloneAttributes.getClonePurpose().equals ("NORMAL")) {
        ctlFileName = m_cloneAttributes.getCfBackupPiece();
    }
    String destCtlFileName = m_cloneAttributes.getDestStandbyCtlFileName();
    // The destination name is derived from ctlFileName, so it must come after the RMAN override
    // above to pick up the backup piece name.
    if (destCtlFileName.equals("")) {
        destCtlFileName = m_cloneAttributes.getDestinationBackupControlName(ctlFileName);
    }

    // Spfile value
    if(m_spfileValue == null || m_spfileValue.equals(""))
    {
      m_spfileValue = "N";
    }
    else
    {
      m_spfileValue = "Y";
    }

    String tempSrcBackupSetLocation  = m_cloneAttributes.getSrcBsLocation();
    String tempDestBackupSetLocation = m_cloneAttributes.getDestBsLocation();

    // Put parameters into a ArrayList
    ArrayList<Parameter> jobParams = new ArrayList<Parameter>();

    // Parameter order in this list has no meaning to the code here, but each name must match what
    // the job type's steps read; the name-only entries further down must also match the names used
    // in prepareLargeParams.
    jobParams.add(new Parameter ("localeString",                m_cloneAttributes.getLocale().toString()));
    jobParams.add(new Parameter ("clonePurpose",                m_cloneAttributes.getClonePurpose()));
    jobParams.add(new Parameter ("coldCloneFlag",               m_cloneAttributes.getColdCloneFlag()));
    jobParams.add(new Parameter ("stepType",                    getStepType()));
    jobParams.add(new Parameter ("ftpHttp",                     getFileTransferType()));

    // source paths
    jobParams.add(new Parameter ("sourceOracleHome",            m_cloneAttributes.getSrcOracleHome()));
    jobParams.add(new Parameter ("sourceOracleBaseHome",        m_cloneAttributes.getSrcOracleBaseHome()));
    // sourceOracleSide is actually the source DB name
    jobParams.add(new Parameter ("sourceOracleSide",            m_cloneAttributes.getSrcDbName()));
    // getTempBsLocation substitutes the RMAN work location for the backup set location whenever an
    // RMAN backup is used.
    jobParams.add(new Parameter ("sourceTempDir",               getTempBsLocation (m_cloneAttributes.getSrcBsLocation())));
    // Besides returning the path, getSrcPasswdFilePath stores it in m_sourcePasswdFilePath, which
    // setSourcePrepareInput (called further down) reads to choose between an ASM copy and a plain
    // copy, so this call must stay ahead of it.
    jobParams.add(new Parameter ("sourcePwdFile",               getSrcPasswdFilePath (m_cloneAttributes.getSrcOracleBaseConfig(),
                                                                                      m_cloneAttributes.getSrcDbName())));
    jobParams.add(new Parameter ("sourcePwdFileUsage",          m_cloneAttributes.getPasswordFileUsage()));
    // Both the source and destination temp password file names are built from the source Oracle
    // base config and source DB name, so the file keeps the same name on both hosts;
    // getFullFileName returns null if the location has no separator.
    jobParams.add(new Parameter ("srcTempPwdFile",              getFullFileName (getTempBsLocation (tempSrcBackupSetLocation),
                                                                                 getPasswdFileName (m_cloneAttributes.getSrcOracleBaseConfig(),
                                                                                                    m_cloneAttributes.getSrcDbName()))));
    jobParams.add(new Parameter ("destTempPasswdFile",          getFullFileName (getTempBsLocation(tempDestBackupSetLocation),
                                                                                 getPasswdFileName (m_cloneAttributes.getSrcOracleBaseConfig(),
                                                                                                    m_cloneAttributes.getSrcDbName()))));
    jobParams.add(new Parameter ("sourceInitFile",              getFullFileName (getTempBsLocation (tempSrcBackupSetLocation),
                                                                                 m_cloneAttributes.getSrcPfileName())));
    jobParams.add(new Parameter ("destTempInitFile",            getFullFileName (getTempBsLocation(tempDestBackupSetLocation),
                                                                                 m_cloneAttributes.getSrcPfileName())));
    jobParams.add(new Parameter ("sourceCtlFile",               getSourceCtlFileName (tempSrcBackupSetLocation, ctlFileName)));
    jobParams.add(new Parameter ("destTempCtlFile",             getDestTempCtlFileName (tempDestBackupSetLocation, ctlFileName)));
    // getBackupPieceNameArray appends "_" plus each datafile id when the retain flag is "Y", so
    // these names line up index by index with the datafile_num_array parameter.
    jobParams.add(new Parameter ("srcBackupPieceNames",         getBackupPieceNameArray(m_cloneAttributes.getSrcBsLocation(),
                                                                                        getShippedDatafileIDsArray(dbFileAttr),
                                                                                        this.getRetainBackupSetFlag())));
    jobParams.add(new Parameter ("srcBackupArchName",           getFullFileName (m_cloneAttributes.getSrcBsLocation(), getLogBackupName())));
    jobParams.add(new Parameter ("srcArchNamePrefix",           getSrcArchNamePrefix()));
    jobParams.add(new Parameter ("srcTNSAddr",                  m_cloneAttributes.getSrcTNSAddr()));

    // With an SSH tunnel port set, the TNS address is rewritten by DBCloneUtil.getTNSForSSHTunnel
    // to point at localhost on that port; otherwise srcTNSForSSHTunnel carries the plain address.
    String srcTNSAddrForSSHTunnel = m_cloneAttributes.getSrcTNSAddr();
    if (!StandbyUtil.checkEmpty(m_cloneAttributes.getSrcSSHTunnelPort())) {
       jobParams.add(new Parameter ("srcSSHTunnelPort", m_cloneAttributes.getSrcSSHTunnelPort()));
       srcTNSAddrForSSHTunnel = DBCloneUtil.getTNSForSSHTunnel(m_cloneAttributes.getSrcTNSAddr(), "localhost",
                                                               m_cloneAttributes.getSrcSSHTunnelPort());
    }
    jobParams.add(new Parameter ("srcTNSForSSHTunnel", srcTNSAddrForSSHTunnel));

    // Destination TNS values are only sent for NORMAL clones; other purposes leave these
    // parameters out entirely.
    if (m_cloneAttributes.getClonePurpose().equals("NORMAL")) {
       jobParams.add(new Parameter ("destTNSAddr",  m_cloneAttributes.getDestTNSAddr()));

       String destTNSAddrForSSHTunnel = m_cloneAttributes.getDestTNSAddr();
       if (!StandbyUtil.checkEmpty(m_cloneAttributes.getDestSSHTunnelPort())) {
          jobParams.add(new Parameter ("destSSHTunnelPort", m_cloneAttributes.getDestSSHTunnelPort()));
          destTNSAddrForSSHTunnel = DBCloneUtil.getTNSForSSHTunnel(m_cloneAttributes.getDestTNSAddr(), "localhost",
                                                                   m_cloneAttributes.getDestSSHTunnelPort());
       }
       jobParams.add(new Parameter ("destTNSForSSHTunnel", destTNSAddrForSSHTunnel));
    }
    jobParams.add(new Parameter ("retainBackupSet",             getRetainBackupSetFlag()));
    jobParams.add(new Parameter ("useExistingBackupSet",        getUseExistingBackupSetFlag()));
    jobParams.add(new Parameter ("useRMANBackup",               getUseRMANBackup()));
    jobParams.add(new Parameter ("useDuplicate",                getUseRMANDuplicate ()));
    jobParams.add(new Parameter ("useDuplicateOrBackup",        getUseRMANDuplicateOrBackup ()));
    jobParams.add(new Parameter ("NFS_RMAN",                    getUseRMANBackupAndNFS()));

    // destination values
    jobParams.add(new Parameter ("destOracleHome",              m_cloneAttributes.getDestOracleHome()));
    jobParams.add(new Parameter ("destOracleBaseHome",          m_cloneAttributes.getDestOracleBaseHome()));
    jobParams.add(new Parameter ("destDbName",                  m_cloneAttributes.getDestDbName()));
    jobParams.add(new Parameter ("destOracleSid",               m_cloneAttributes.getDestSid())); 

    // When getIsDestROOH is true, the password and init files go under the destination Oracle base
    // instead of the Oracle home; for a home "/u01/oh" and sid "orcl" the else branch gives
    // "/u01/oh/dbs/orapworcl" and "/u01/oh/dbs/" plus the pfile name.
    if( m_cloneAttributes.getIsDestROOH() ) {
       jobParams.add(new Parameter ("destPasswdFile",           getPasswdFilePath (m_cloneAttributes.getDestOracleBase(),
                                                                                   m_cloneAttributes.getDestSid())));
       jobParams.add(new Parameter ("destInitFile",             getDBPath (m_cloneAttributes.getDestOracleBase()) +
                                                                           m_cloneAttributes.getPfileName()));
    } else {
       jobParams.add(new Parameter ("destPasswdFile",           getPasswdFilePath (m_cloneAttributes.getDestOracleHome(),
                                                                                   m_cloneAttributes.getDestSid())));
       jobParams.add(new Parameter ("destInitFile",             getDBPath (m_cloneAttributes.getDestOracleHome()) +
                                                                           m_cloneAttributes.getPfileName()));
    }
    // Built with getDirToken as separator rather than through getFullFileName, so it does not
    // depend on the separators already in the admin location.
    jobParams.add(new Parameter ("adminInitFile",               m_cloneAttributes.getAdminPfileLocation() + m_cloneAttributes.getDirToken() +
                                                                m_cloneAttributes.getPfileName()));
    jobParams.add(new Parameter ("destCtlFile",                 destCtlFileName));
    jobParams.add(new Parameter ("destListenerName",            m_cloneAttributes.getListenerName()));
    // The datafile id and name arrays are chosen by clone purpose, RMAN backup use and source
    // version, as detailed in getShippedDatafileIDsArray and getShippedDatafileNamesArray.
    jobParams.add(new Parameter ("datafile_num_array",          getShippedDatafileIDsArray(dbFileAttr)));
    jobParams.add(new Parameter ("datafile_name_array",         getShippedDatafileNamesArray(dbFileAttr)));
    jobParams.add(new Parameter ("logfile_group_string",        dbFileAttr.getLogGroupNums()));
    jobParams.add(new Parameter ("destTempDir",                 m_cloneAttributes.getDestBsLocation()));
    jobParams.add(new Parameter ("destBackupPieceNames",        getBackupPieceNameArray(m_cloneAttributes.getDestBsLocation(),
                                 getShippedDatafileIDsArray(dbFileAttr), this.getRetainBackupSetFlag())));
    jobParams.add(new Parameter ("destBackupArchName",          getFullFileName(m_cloneAttributes.getDestBsLocation(), getLogBackupName())));
    jobParams.add(new Parameter ("destArchNamePrefix",          getDestArchNamePrefix()));
    jobParams.add(new Parameter ("existingArchNamePrefix",      getExistingArchNamePrefix()));

    // Any clone purpose other than NORMAL is treated as a standby here.
    if (m_cloneAttributes.getClonePurpose().equals ("NORMAL")) {
      jobParams.add(new Parameter ("is_standby",                "N"));
    } else {
      jobParams.add(new Parameter ("is_standby",                "Y"));
    }

    jobParams.add(new Parameter ("sourceTargetName",            m_cloneAttributes.getSrcHostName()));
    jobParams.add(new Parameter ("sourceTargetType",            "host"));

    // When no database name is registered the target type is sent as ":::", the same text this
    // code uses elsewhere for an absent value and passes as paramDelimiter.
    if (m_cloneAttributes.getRegisterDBName() != null) {
        if (m_cloneAttributes.getClonePurpose().equals ("NORMAL")) {
            jobParams.add (new Parameter ("isAddTarget",        "Y"));
        } else {
            jobParams.add (new Parameter ("isAddTarget",        "N"));
        }
        jobParams.add (new Parameter ("em_target_name",         m_cloneAttributes.getRegisterDBName()));
        jobParams.add (new Parameter ("em_target_type",         "oracle_database"));
    } else {
        jobParams.add (new Parameter ("isAddTarget",            "N"));
        jobParams.add (new Parameter ("em_target_type",         ":::"));
    }

    // Null listener port and protocol fall back to "1521" and "TCP" for these parameters only.
    String destPort = m_cloneAttributes.getListenerPort();
    if (destPort != null)
    {
      jobParams.add(new Parameter ("destPort",            destPort));
    }
    else
    {
      jobParams.add(new Parameter ("destPort",            "1521"));
    }

    String destProtocol = m_cloneAttributes.getListenerProtocol();
    if (destProtocol != null)
    {
      jobParams.add(new Parameter ("destProtocol",        destProtocol));
    }
    else
    {
      jobParams.add(new Parameter ("destProtocol",        "TCP"));
    }

    // Initialize some strings for schema datafiles
    String online_datafile_id_string         = dbFileAttr.getOnlineDatafileIDs();
    String online_datafile_name_string       = dbFileAttr.getOnlineDatafileNames();
    String offline_datafile_name_string      = dbFileAttr.getOfflineDatafileNames();
    String offline_datafile_id_string        = dbFileAttr.getOfflineDatafileIDs();
    String controlfile_name_string           = dbFileAttr.getControlFileNames();
    String logfile_name_string               = dbFileAttr.getLogFileNames();
    String srls_for_dg                       = null;
    
    // Standby redo log names are read only when getIsDG is "Y"; a null here makes
    // setDestDirCreationInput pass the plain log file names to createNewDirs instead.
    if(m_cloneAttributes.getIsDG().equals("Y"))
    {
      srls_for_dg                            = dbFileAttr.getLogFileNamesForDG();
    }

    String logfile_orig_name_string          = dbFileAttr.getLogOrigFileNames();
    String logfile_size_string               = m_cloneAttributes.getLogfileSizes();
    String  tempfile_id_string               = dbFileAttr.getTempFileIDs();
    String  tempfile_name_string             = dbFileAttr.getTempFileNames();
    String admin_dump_dir_string             = DBCloneUtil.convertStringArrayToString(m_cloneAttributes.getAdminDumpDirs());
    String externalfile_name_string          = dbFileAttr.getNewExternalFileNames();

    // The OMS-side Perl libraries are read once here as text and pasted into each generated script
    // that needs them, so every step script is self-contained.
    String db_clone_pl                       = DBVerify.getFileContent (m_cloneAttributes.getOmsPerlClonePath());
    String dgcreate_pl                       = DBVerify.getFileContent (m_cloneAttributes.getOmsPerlDGPath());
    String rman_pl                           = DBVerify.getFileContent (RmanObject.getOMSRMANPerlPath (m_cloneAttributes.getOmsPerlPath()));
    String dbstate_pl                        = DBVerify.getFileContent (DBStateUtil.getOMSDBStatePerlPath (m_cloneAttributes.getOmsPerlPath()));
    String clone_util_pl                     = DBVerify.getFileContent (m_cloneAttributes.getOmsPerlUtilPath());

    jobParams.add(new Parameter("paramDelimiter", ":::"));

    // multi-line parameters
    jobParams.add(new Parameter ("sourcePrepareInput"));
    setSourcePrepareInput (initParam, m_cloneAttributes.getSourceDBPfile(), this.getRetainBackupSetFlag(),
                           m_cloneAttributes.getSrcBsLocation(), dbFileAttr.getOldExternalFileNames(), dbFileAttr.getExternalFileIDs(),
                           db_clone_pl, clone_util_pl);

    jobParams.add(new Parameter ("destDirCreationInput"));
    setDestDirCreationInput(online_datafile_name_string, offline_datafile_name_string, controlfile_name_string, logfile_name_string,
                            srls_for_dg, tempfile_name_string, admin_dump_dir_string,
                            externalfile_name_string, db_clone_pl);

    jobParams.add(new Parameter ("recoverDatabaseInput"));
    setRecoverDatabaseInput (online_datafile_id_string, online_datafile_name_string,
                             offline_datafile_name_string, offline_datafile_id_string,
                             dbFileAttr.getLogOrigFileNames(), logfile_name_string, logfile_size_string,
                             initParam.getControlFileStringForNonOMFCase(),
                             tempfile_id_string, dbFileAttr.getTempFileNames(),
                             m_cloneAttributes.getAdminPfileLocation() + m_cloneAttributes.getDirToken() +
                             m_cloneAttributes.getPfileName(), db_clone_pl, clone_util_pl);

    jobParams.add(new Parameter ("createStandbyInput"));
    setCreateStandbyInput (dbFileAttr, initParam.getControlFileStringForNonOMFCase(), dgcreate_pl, db_clone_pl, rman_pl, dbstate_pl);

    // Names and values are ":::"-terminated lists kept in the same order; each appended name needs
    // exactly one appended value, e.g. "wallet_root:::" pairs with "'<wallet location>':::", or
    // the pairs shift.
    String modifiedInitParams = initParam.getModifiedInitParametersNames();
    String modifiedInitValues  = initParam.getModifiedInitParametersValues();

    if(dbFileAttr.getArchivedLogLocationParams() != null && dbFileAttr.getArchivedLogLocationPaths() != null)
    {
      modifiedInitParams += dbFileAttr.getArchivedLogLocationParams();
      modifiedInitValues += dbFileAttr.getArchivedLogLocationPaths();
    }

    // add tde info
    if (m_cloneAttributes.is18OrHigher() && !StandbyUtil.checkEmpty (m_cloneAttributes.getTdePassword())) {
       modifiedInitParams += "wallet_root:::";
       modifiedInitValues += "'" + m_cloneAttributes.getWalletLocation() + "'" + ":::";

       modifiedInitParams += "tde_configuration:::";
       modifiedInitValues += "'KEYSTORE_CONFIGURATION=FILE':::";
    }

    jobParams.add(new Parameter ("destCloningPreparationInput"));
    setDestCloningPreparationInput (modifiedInitParams, modifiedInitValues, 
                                    initParam.getControlFileStringForNonOMFCase(),
                                    getDBPath (m_cloneAttributes.getDestOracleBaseConfig()) +
                                    m_cloneAttributes.getPfileName(),
                                    db_clone_pl);

    jobParams.add(new Parameter ("addTempFilesInput"));
    setAddTempFilesInput(dbFileAttr.getTempFileNames(), dbFileAttr.getTempFileTablespaces(),
                         dbFileAttr.getTempFileSizes(), dbFileAttr.getTempFileAutoExendClauses(),
                         dbFileAttr, dbFileAttr.getNewExternalFileNames(), dbFileAttr.getExternalFileIDs(),
                         db_clone_pl);

    jobParams.add(new Parameter ("postCloningScriptInput"));
    setPostCloningScriptInput(db_clone_pl);

    jobParams.add(new Parameter ("postCloningMaskInput"));
    setPostCloningMaskInput(db_clone_pl);

    // For storing the oracle seed number in EM repository
    jobParams.add(new Parameter ("seed", m_cloneAttributes.getSeedNumber()));

    // Workload files are copied only when capture is on, a directory object is named and both
    // paths are known; since && binds tighter than ||, the inner test reads (same host and no NFS)
    // or any path missing.
    if( m_cloneAttributes.getCaptureFiles() && !m_cloneAttributes.getDirectoryObject().equals("")) {
       jobParams.add(new Parameter ("dir_obj", m_cloneAttributes.getDirectoryObject()));

       // 1: source path, 2: destination path
       String sourceDir = m_cloneAttributes.getDatabaseFileAttr().getDirPath(m_cloneAttributes.getDirectoryObject(),
                                                                             1);
       String destDir = m_cloneAttributes.getDatabaseFileAttr().getDirPath(m_cloneAttributes.getDirectoryObject(),
                                                                           2);
       if( m_cloneAttributes.getSameHostCloning() && !m_cloneAttributes.getNFSMount() ||
           sourceDir == null || destDir == null ||
           sourceDir.equals("") || destDir.equals("")) { // do not copy workload file
          jobParams.add(new Parameter ("copy_workload", "N"));
          jobParams.add(new Parameter ("source_dir", "-1"));
          jobParams.add(new Parameter ("dest_dir", "-1"));
       } else {
          jobParams.add(new Parameter ("copy_workload", "Y"));
          jobParams.add(new Parameter ("source_dir", sourceDir));
          jobParams.add(new Parameter ("dest_dir", destDir));
       }
    } else {
       jobParams.add(new Parameter ("dir_obj", "-1"));
       jobParams.add(new Parameter ("copy_workload", "N"));
       jobParams.add(new Parameter ("source_dir", "-1"));
       jobParams.add(new Parameter ("dest_dir", "-1"));
    }

    // sts_mask is "0" when STS masking is on and "-1" otherwise; "-1" is also the "no value"
    // marker for task_name and sts_name below.
    if( m_cloneAttributes.getSTSMask()) {
       jobParams.add(new Parameter ("sts_mask", "0"));
    } else {
       jobParams.add(new Parameter ("sts_mask", "-1"));
    }

    if( m_cloneAttributes.getSPATrial()) {
       jobParams.add(new Parameter ("spa_trial", "Y"));
    } else {
       jobParams.add(new Parameter ("spa_trial", "N"));
    }
    
    // getTaskName and getStsName are compared with equals, so they must not return null.
    if( m_cloneAttributes.getTaskName().equals("")) {
       jobParams.add(new Parameter ("task_name", "-1"));
    } else {
       jobParams.add(new Parameter ("task_name", m_cloneAttributes.getTaskName()));
    }

    if( m_cloneAttributes.getStsName().equals("")) {
       jobParams.add(new Parameter ("sts_name", "-1"));
    } else {
       jobParams.add(new Parameter ("sts_name", m_cloneAttributes.getStsName()));
    }
    
    // For restoring one datafile
    jobParams.add(new Parameter ("restoreOneDatafileInput"));
    setRestoreOneDatafileInput(db_clone_pl);

    // For backing up one datafile
    jobParams.add(new Parameter ("backupOneDatafileInput"));
    setBackupOneDatafileInput(db_clone_pl);

    // For rman cloning
    jobParams.add(new Parameter ("duplicateDatabaseInput"));
    setDuplicateDatabaseInput(online_datafile_id_string,   online_datafile_name_string,
                              offline_datafile_name_string, offline_datafile_id_string,
                              logfile_orig_name_string,    logfile_name_string,
                              logfile_size_string,
                              tempfile_id_string,          dbFileAttr.getTempFileNames(),
                              m_cloneAttributes.getAdminPfileLocation() + m_cloneAttributes.getDirToken() +
                              m_cloneAttributes.getPfileName(), clone_util_pl,
                              m_cloneAttributes.getNoOfAllocatedChannels());

    // Handle external files
    if( (dbFileAttr.getOldExternalFileNamesArray() == null ||
         (m_cloneAttributes.getSameHostCloning()) && !m_cloneAttributes.getNFSMount())) {
      // no external files, or same host without NFS:
      // need to pass empty arrays
      jobParams.add(new Parameter ("oldExternalFileArray", new String[0]));
      jobParams.add(new Parameter ("newExternalFileArray", new String[0]));
    } else {
      jobParams.add(new Parameter ("oldExternalFileArray", dbFileAttr.getOldExternalFileNamesArray()));
      jobParams.add(new Parameter ("newExternalFileArray", dbFileAttr.getNewExternalFileNamesArray()));
    }

    if( m_cloneAttributes.getNFSMount()) {
      jobParams.add(new Parameter("NFS", "Y"));
    } else {
       jobParams.add(new Parameter("NFS", "N"));
    }

    // compareVersion returning zero or more means the source version is at least 10.0.0.0.0.
    if (TemplateManager.compareVersion(m_cloneAttributes.getSrcDbVersion(), "10.0.0.0.0") >= 0) {
       jobParams.add(new Parameter ("v10g", "Y"));
    } else {
       jobParams.add(new Parameter ("v10g", "N"));
    }

    // Compress backup files or not
    jobParams.add(new Parameter ("compressBackupFiles", m_cloneAttributes.getCompressBackupFilesFlag()));

    // ":::" stands in for an empty listener home so the job sees a value rather than null.
    if( m_cloneAttributes.getListenerOracleHome() == null ||
        m_cloneAttributes.getListenerOracleHome().equals("")) {
       jobParams.add(new Parameter ("listenerOracleHome", ":::"));  // A null string will be processed differently
    } else {
       jobParams.add(new Parameter ("listenerOracleHome", m_cloneAttributes.getListenerOracleHome()));
    }
    jobParams.add(new Parameter ("listenerHost", m_cloneAttributes.getListenerHost()));
    if( m_cloneAttributes.getRegisterGI()){
        jobParams.add(new Parameter ("isAddCloneDBToGI", "Y"));
    } else {
        jobParams.add(new Parameter ("isAddCloneDBToGI", "N"));
    }
    jobParams.add(new Parameter ("restartConfigInput"));
    setRestartConfigInput ();

    jobParams.add(new Parameter ("openTDEWallet"));
    setOpenTDEWallet(dgcreate_pl, dbstate_pl);

    // OMS directory
    jobParams.add(new Parameter ("omsPerlPath",                 m_cloneAttributes.getOmsPerlPath ()));
    
    // Within a GI listener with RMAN duplicate, exactly one of the next two flags is "Y": a
    // temporary listener is needed unless a GI credential exists, the destination is OPC and OPC
    // config is supported, in which case static registration on the GI listener is used instead;
    // otherwise both are "N".
    boolean isDestOPC = DBCloneUtil.isTargetOPC (m_cloneAttributes.getRepConnection(),
                                                 m_cloneAttributes.getDestHostName(), "host");

    boolean useRMANDuplicate = m_cloneAttributes.getUseRMANDuplicate();
    boolean isGIListener = m_cloneAttributes.getListenerSelection().equals ("GRID_INFRA");
    boolean hasGICred = m_cloneAttributes.getDestGIHostCredRef() != null;

    jobParams.add (new Parameter ("isTempLsnrRequired",         (isGIListener && useRMANDuplicate && 
                                                                  (!hasGICred || !isDestOPC || !m_cloneAttributes.isOPCConfigSupported()))? "Y" : "N")); 
    jobParams.add (new Parameter("isGILsnrUsed", isGIListener? "Y" : "N"));
    jobParams.add (new Parameter ("createStaticRegistrationOnDestGI", (isGIListener && hasGICred && useRMANDuplicate)? 
                              (isDestOPC? (m_cloneAttributes.isOPCConfigSupported()? "Y" : "N") : "N") : "N"));

    // getSrcDBCredRef must not be null here. The isTDEConfigured parameter also requires
    // isOPCConfigSupported, while the wallet password and location parameters below depend only on
    // TDE being in use.
    boolean isTDEConfigured = DBCloneUtil.isTDEInUse(m_cloneAttributes.getSourceTargetName(), "oracle_database", m_cloneAttributes.getSrcDBCredRef().getCredential());

    jobParams.add(new Parameter("isTDEConfigured", m_cloneAttributes.isOPCConfigSupported() && isTDEConfigured ? "Y" : "N"));
    if(isTDEConfigured && !StandbyUtil.checkEmpty(m_cloneAttributes.getTdePassword())) {
        jobParams.add(new Parameter("tdeWalletPasswd", m_cloneAttributes.getTdePassword(), true));
    }
    if(isTDEConfigured &&  !StandbyUtil.checkEmpty(m_cloneAttributes.getWalletLocation())) {
        jobParams.add(new Parameter("destWalletLocation", m_cloneAttributes.getWalletLocation()));
    }
    jobParams.add(new Parameter ("destDbUniqueName", m_cloneAttributes.getDestDBUniqueName()));
    jobParams.add(new Parameter("sourceDBUniqueName", m_cloneAttributes.getSrcDbUniqueName()));
    jobParams.add(new Parameter("destOracleBase", m_cloneAttributes.getDestOracleBase()));
    
    jobParams.add(new Parameter("is120", Boolean.toString(m_cloneAttributes.is121OrHigher())));
    jobParams.add(new Parameter("is112", Boolean.toString(m_cloneAttributes.is112OrHigher())));

    // Each call queries the source connection; in the returned array index 0 lists read-only PDBs
    // and index 1 read-write PDBs, and an empty list adds no parameter.
    boolean isCDB = oracle.sysman.db.util.dbclone.DBCloneUtil.getIsCDB(m_cloneAttributes.getEMConnection());
    jobParams.add (new Parameter("isCDB",  (isCDB ? "Y" : "N")));

    if(isCDB) {
        String[] commaSepPDBs = DBCloneUtil.getOpenPluggableDBs((EMConnection)m_cloneAttributes.getEMConnection());
        if(commaSepPDBs != null) {
            // commaSepPDBs[0] -> comma-sep READ ONLY PDBs
            // commaSepPDBs[1] -> comma-sep READ-WRITE PDBs
            if(!StandbyUtil.checkEmpty(commaSepPDBs[0])) jobParams.add (new Parameter ("commaSepROOpenPDBS", commaSepPDBs[0]));
            if(!StandbyUtil.checkEmpty(commaSepPDBs[1])) jobParams.add (new Parameter ("commaSepRWOpenPDBS", commaSepPDBs[1]));
        }
    }

    // Hardcoded
    jobParams.add(new Parameter("emcliContext", "N"));

    // A null source pfile is sent as ":::".
    String pfile = m_cloneAttributes.getSourceDBPfile();
    if(pfile != null)
    {
        jobParams.add(new Parameter ("pfile", m_cloneAttributes.getSourceDBPfile()));
    }
    else
    {
        jobParams.add(new Parameter ("pfile", ":::"));
    }

    if(m_cloneAttributes.getIsNewListener())
    {
        jobParams.add(new Parameter("isNewListener", "Y"));
    }
    else
    {
        jobParams.add(new Parameter("isNewListener", "N"));
    }

    jobParams.add(new Parameter("listenerPort", m_cloneAttributes.getListenerPort()));
    jobParams.add(new Parameter("listenerProtocol", m_cloneAttributes.getListenerProtocol()));
    jobParams.add(new Parameter("listenerSelection", m_cloneAttributes.getListenerSelection()));
    jobParams.add(new Parameter("netConfigFile", m_cloneAttributes.getNetConfigFileLocation()));
    jobParams.add(new Parameter("sourceBSLoc", m_cloneAttributes.getSrcBsLocation()));
    String archDir = m_cloneAttributes.getArchDir();
    if(archDir != null)
    {
        jobParams.add(new Parameter("archDir", m_cloneAttributes.getArchDir()));
    }
    else
    {
        jobParams.add(new Parameter("archDir", "USE_DB_RECOVERY_FILE_DEST"));
    }

    if(m_cloneAttributes.isAutoArchiving())
    {
        jobParams.add(new Parameter("autoArchiving", "Y"));
    }
    else
    {
        jobParams.add(new Parameter("autoArchiving", "N"));
    }

    if(m_cloneAttributes.getLevelOneBackup())
    {
        jobParams.add(new Parameter("levelOneBackup", "Y"));
    }
    else
    {
        jobParams.add(new Parameter("levelOneBackup", "N"));
    }

    // Without RMAN duplicate the channel parameter is an empty array rather than a count.
    if(m_cloneAttributes.getUseRMANDuplicate())
    {
        jobParams.add(new Parameter("noOfChannels", m_cloneAttributes.getNoOfAllocatedChannels()));
    }
    else
    {
        jobParams.add(new Parameter("noOfChannels", new String[0]));
    }

    jobParams.add(new Parameter("sourceDBName", m_cloneAttributes.getSrcDatabaseName()));
    jobParams.add(new Parameter("sourceDBVersion", m_cloneAttributes.getSrcDbVersion()));
    jobParams.add(new Parameter("destGlobalDBName", m_cloneAttributes.getDestGlobalName()));
    jobParams.add(new Parameter("sourceDBCredTargetName", getSrcDBCredTarget()));
    jobParams.add(new Parameter("sourceDBCredTargetType", getSrcDBCredTargetType()));

    // m_httpExternalFileNFSSameHost is only assigned inside setCreateStandbyInput, which runs
    // earlier in this method; the base hook always returns false, so "Y" appears only when a
    // subclass overrides getHttpExternalFileNFSSameHost.
    if (m_httpExternalFileNFSSameHost){
        jobParams.add(new Parameter("httpExternalFileNFSSameHost","Y"));
    }else{
        jobParams.add(new Parameter("httpExternalFileNFSSameHost","N"));
    }
   
    jobParams.add (new Parameter ("isWinSecHome",     m_cloneAttributes.isWinSecHome() ? "Y" : "N"));
    // Subclass parameters are appended after all base parameters.
    addContextSpecificParameters(jobParams);
    Parameter[] p = new Parameter[jobParams.size()];
    jobParams.toArray (p);
    return p;
  }

   /**
    * Base version adds nothing; a subclass overrides it to append parameters of its own.
    */
   protected void addContextSpecificParameters(ArrayList<Parameter> jobParams) {
   }

  /**
   * With an RMAN backup, every temp location is replaced by the RMAN work location, whatever
   * location was passed in.
   */
  protected String getTempBsLocation (String loc) {
     if (m_cloneAttributes.getUseRMANBackup()) {
        return m_cloneAttributes.getRMANWorkLoc ();
     } else {
        return loc;
     }
  }

  /**
   * Without RMAN backup the archived log backup has the fixed name LOG_BACKUP; with it, the actual
   * log backup piece name is used.
   */
  private String getLogBackupName () {
     if (m_cloneAttributes.getUseRMANBackup()) {
        return (m_cloneAttributes.getLogBackupPiece ());
     } else {
        return "LOG_BACKUP";
     }
  }

  /**
   * Base value is ":::", this code's marker for an absent value; being protected, a subclass may
   * return real options.
   */
  protected String getDGOptions() {
     return ":::";
  }
  protected String getSrcArchNamePrefix () {
    return m_cloneAttributes.getSrcBsLocation();
  }

  protected String getDestArchNamePrefix () {
    return m_cloneAttributes.getDestBsLocation();
  }

  /**
   * The result is compared with REC_AREA in setDestDirCreationInput to decide whether to create
   * the same-host archive directory.
   */
  protected String getExistingArchNamePrefix () {
     String dbPath = getDBPath (m_cloneAttributes.getDestOracleBaseConfig());
     return m_cloneAttributes.getSubDirForSameHostExistingBS(dbPath);
  }

  protected String getSourceCtlFileName (String loc, String filename) {
    return getFullFileName (loc, filename);
  }

  protected String getDestTempCtlFileName (String loc, String filename) {
    return getFullFileName (loc, filename);
  }

  /**
   * An empty user name is replaced by ":::"; getDBUserName must not return null, since equals is
   * called on its result.
   */
  protected String getSourceDBUsername () {
     String srcDBUsername = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName (m_cloneAttributes.getSrcDBCredRef());
     if (srcDBUsername.equals ("")) {
        srcDBUsername = ":::";
     }
     return srcDBUsername;
  }

  /**
   * Same ":::" substitution as the user name, applied to an empty password.
   */
  protected String getSourceDBPassword () {
     String srcDBPassword = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword (m_cloneAttributes.getSrcDBCredRef());
     if (srcDBPassword.equals ("")) {
        srcDBPassword = ":::";
     }
     return srcDBPassword;
  }

  /**
   * The separator already used last in path decides the one appended: "/u01/bk" gives
   * "/u01/bk/name" and "C:\\bk" gives "C:\\bk\\name"; with no separator both indexes are -1 and
   * null is returned, and a null path throws NullPointerException.
   */
  protected String getFullFileName (String path, String name) {
    int slash = 0;
    int backslash = 0;
    slash     = path.lastIndexOf('/');
    backslash = path.lastIndexOf('\\');

    if (slash > backslash) {
      return (path + "/" + name);
    } else if (backslash > slash) {
      return (path + "\\" + name);
    } else {
      return null;
    }
  }

  protected String  getSrcPasswdFilePath (String oracleHome, String oracleSid)
  {
    // For 12c or higher RAC or cluster sources the path is first read from CRS; an IOException is
    // only logged and the default path is used instead. A value set by an earlier call is kept
    // when neither applies.
    if( m_cloneAttributes.is12OrHigher() &&
        ("rac_database".equalsIgnoreCase (m_cloneAttributes.getSourceTargetType()) ||
         RacTargetUtil.isClusterInstance (m_cloneAttributes.getRepConnection(), m_cloneAttributes.getSourceTargetName()))) {
      try {
        m_sourcePasswdFilePath = DBCloneVerify.getPasswdFilePathFromCRS (m_cloneAttributes.getRepConnection(),
                                                                         m_cloneAttributes.getSrcHostName(), "host", m_cloneAttributes.getSrcHostCredRef(),
                                                                         m_cloneAttributes.getLocale(), m_cloneAttributes.getOmsPerlPath(),
                                                                         m_cloneAttributes.getSrcOracleHome(), m_cloneAttributes.getSrcDbUniqueName());
        if(((m_sourcePasswdFilePath == null) || (m_sourcePasswdFilePath.trim().length() == 0)) &&
           m_logger.isDebugEnabled ())
        {
          m_logger.debug( "DBCloneVerify.getSrcPasswdFilePath(): Password file information not available in CRS. Fetching it from the default approach.");
        }
      } catch (IOException ioe) {
        m_logger.error ("Error in getting the password file path: " + ioe.getMessage ());
      }
    }

    if(m_sourcePasswdFilePath == null || m_sourcePasswdFilePath.length() == 0)
    {
      // fall back to the default location
      m_sourcePasswdFilePath = getPasswdFilePath(oracleHome, oracleSid);
    }

    return m_sourcePasswdFilePath;
  }
  /**
   * The platform is inferred from the last separator in the home: "/u01/oh" and sid "orcl" give
   * "/u01/oh/dbs/orapworcl", "C:\\oh" gives "C:\\oh\\database\\pwdorcl.ora", and a home with no
   * separator gives null.
   */
  protected String  getPasswdFilePath (String oracleHome, String oracleSid)
  {
    int slash = 0;
    int backslash = 0;
    slash     = oracleHome.lastIndexOf('/');
    backslash = oracleHome.lastIndexOf('\\');

    String passwdFilePath = null;
    if(slash > backslash)
    {
      // unix
      passwdFilePath = oracleHome + "/dbs/orapw" + oracleSid;
    }
    else if(backslash > slash)
    {
      // windows
      passwdFilePath = oracleHome + "\\database\\pwd" + oracleSid + ".ora";
    }

    return passwdFilePath;
  }

  /**
   * Get the location where the pfile is stored
   * @param oracleHome oracle home
   * @return location of pfile
   */
  public static String  getDBPath (String oracleHome) {
    // The trailing separator is included so callers can append a file name directly; a home with
    // no separator returns null, and callers that concatenate then get text starting with "null".
    int slash = 0;
    int backslash = 0;
    slash     = oracleHome.lastIndexOf('/');
    backslash = oracleHome.lastIndexOf('\\');

    String passwdFilePath = null;
    if(slash > backslash)
    {
      // unix
      passwdFilePath = oracleHome + "/dbs/";
    }
    else if(backslash > slash)
    {
      // windows
      passwdFilePath = oracleHome + "\\database\\";
    }

    return passwdFilePath;
  }

  protected String  getPasswdFileName (String oracleHome, String oracleSid)
  {
    int slash = 0;
    int backslash = 0;
    slash     = oracleHome.lastIndexOf('/');
    backslash = oracleHome.lastIndexOf('\\');

    String passwdFileName = null;
    if(slash > backslash)
    {
      // unix
      passwdFileName = "orapw" + oracleSid;
    }
    else if(backslash > slash)
    {
      // windows
      passwdFileName = "pwd" + oracleSid + ".ora";
    }

    return passwdFileName;
  }

  /**
   * Sent as stepType; the generated scripts branch on "sameHost" and "diffHost" at run time.
   */
  private String getStepType ()
  {
    if (m_cloneAttributes.getSameHostCloning())
    {
      return "sameHost";
    }
    else
    {
      return "diffHost";
    }
  }

  private String getFileTransferType ()
  {
    if (m_cloneAttributes.isFtpForFileTransfer ())
    {
      return "ftp";
    }
    else
    {
      return "http";
    }
  }

  protected String getRetainBackupSetFlag ()
  {
    if (m_cloneAttributes.getRetainBackupSet ())
    {
      return "Y";
    }
    else
    {
      return "N";
    }
  }

  private String getUseExistingBackupSetFlag ()
  {
    if (m_cloneAttributes.getUseExistingBackupSet ())
    {
      return "Y";
    }
    else
    {
      return "N";
    }
  }

  private String getUseRMANBackup ()
  {
    if (m_cloneAttributes.getUseRMANBackup ())
    {
      return "Y";
    }
    else
    {
      return "N";
    }
  }

  private String getUseRMANDuplicate ()
  {
    if (m_cloneAttributes.getUseRMANDuplicate ())
    {
      return "Y";
    }
    else
    {
      return "N";
    }
  }

  /**
   * "Y" if either RMAN duplicate or RMAN backup is selected.
   */
  private String getUseRMANDuplicateOrBackup ()
  {
    if (m_cloneAttributes.getUseRMANDuplicate () ||
        m_cloneAttributes.getUseRMANBackup ())
    {
      return "Y";
    }
    else
    {
      return "N";
    }
  }

  /**
   * "Y" only when an RMAN backup is used together with an NFS mount.
   */
  private String getUseRMANBackupAndNFS ()
  {
    if (m_cloneAttributes.getUseRMANBackup () &&
        m_cloneAttributes.getNFSMount ())
    {
      return "Y";
    }
    else
    {
      return "N";
    }
  }

  /**
   * NORMAL clones ship RMAN backup piece ids when RMAN backup is used, otherwise all datafile ids
   * for sources at or above 9.0.0.0.0 and online datafile ids for older ones; other purposes ship
   * RMAN piece ids or all datafile ids.
   */
  protected String[] getShippedDatafileIDsArray (DatabaseFileAttributes dbFileAttr)
  {
    if (m_cloneAttributes.getClonePurpose().equals ("NORMAL"))
    {
         if (m_cloneAttributes.getUseRMANBackup())
         {
            return m_cloneAttributes.getBackupPiecesIDArray();
         }
         else if (getSourceDBis9iFlag ().equals ("Y"))
         {
            return dbFileAttr.getDatafileIDsArray();
         }
         else
         {
            return dbFileAttr.getOnlineDatafileIDsArray();
         }
    }
    else
    {
       if (m_cloneAttributes.getUseRMANBackup())
       {
          return m_cloneAttributes.getBackupPiecesIDArray();
       }
       else
       {
          return dbFileAttr.getDatafileIDsArray();
       }
    }
  }

  /**
   * Unlike the id array, names do not depend on RMAN backup: NORMAL clones use all names for
   * sources at or above 9.0.0.0.0 and online names otherwise; other purposes use all names.
   */
  private String[] getShippedDatafileNamesArray (DatabaseFileAttributes dbFileAttr)
  {
    
    if (m_cloneAttributes.getClonePurpose().equals ("NORMAL"))
    {
         if (getSourceDBis9iFlag ().equals ("Y"))
         {
            return dbFileAttr.getDatafileNamesArray();
         }
         else
         {
            return dbFileAttr.getOnlineDatafileNamesArray();
         }
    }
    else
    {
       return dbFileAttr.getDatafileNamesArray();
    }
  }

  /**
   * Sized by the RMAN piece count when RMAN backup is used, otherwise by datafileIDs; when the
   * retain flag is "Y", datafileIDs must be at least as long as the result, since element i gets
   * "_" plus datafileIDs[i].
   */
  protected String[] getBackupPieceNameArray (String tempDir, String[] datafileIDs,
                                                String retainBackupSetFlag)
  {
    String[] pieceNames;

    if (m_cloneAttributes.getUseRMANBackup ()) {
       pieceNames = new String[m_cloneAttributes.getBackupPiecesArraySize ()];
    } else {
       pieceNames = new String[datafileIDs.length];
    }
    for(int i = 0; i < pieceNames.length; i++)
    {
      // Every slot starts as the fixed DATAFILE_BACKUP name and is replaced by the real piece name
      // under RMAN backup.
      pieceNames[i] = getFullFileName (tempDir, "DATAFILE_BACKUP");

      if (m_cloneAttributes.getUseRMANBackup ()) {
         pieceNames[i] = getFullFileName (tempDir, m_cloneAttributes.getBackupPiece(i));
      }
      // if customer has manually selected retaining backup set,
      // then we need to append suffix to each piece name
      if(retainBackupSetFlag.equals ("Y"))
      {
        // With tempDir "/tmp/bs", ids {"1","4"}, no RMAN and retain "Y", the result is
        // "/tmp/bs/DATAFILE_BACKUP_1" and "/tmp/bs/DATAFILE_BACKUP_4".
        pieceNames[i] += "_" + datafileIDs[i];
      }
    }

    return pieceNames;
  }

  protected String  getDestDfBackupPieceNames () {
    // Full paths are written back into the elements of the array returned by getDfBackupPiece
    // before the array is joined into one string.
    String[] pieceNames = m_cloneAttributes.getDfBackupPiece();

    for (int i = 0; i < pieceNames.length; i++) {
       pieceNames[i] = getFullFileName (m_cloneAttributes.getDestBsLocation(), pieceNames[i]);
    }
    return DBCloneUtil.convertStringArrayToString (pieceNames);
  }

  private String getSourceDBis9iFlag ()
  {
    // "Y" whenever the source version compares at or above 9.0.0.0.0; the generated scripts
    // receive it as $v9i.
    if (TemplateManager.compareVersion(m_cloneAttributes.getSrcDbVersion(), "9.0.0.0.0") >= 0)
    {
      return "Y";
    }
    else
    {
      return "N";
    }
  }

  protected void setSourcePrepareInput(InitParamAttributes initparam, String pfile,
                                       String retainBS, String sourceBSLoc,
                                       String oldExternalFiles, String externalIDs,
                                       String db_clone_pl, String clone_util_pl)
  {
    // Script order is fixed: variables, the util library, redo transport user, source init file,
    // optional cold-clone shutdown, db_common, password file copy, optional external file copy,
    // exit.
    String filteredInitParams = initparam.getFilteredInitParameters();

    if(pfile == null)
    {
        pfile = "";
    }

    StringBuffer input = new StringBuffer();

    // Assign perl variable
    input.append("my $filteredInitParams = \"" + filteredInitParams + "\";\n");
    // A null pfile was turned into "" above so the Perl literal is empty rather than q'null'.
    input.append("my $pfile = " + perlString(DBCloneUtil.convertBackslash(pfile)) + ";\n");
    input.append(clone_util_pl);

    // Set redo transport user
    input.append("setRedoTransportUser();\n");
    input.append("createSourceInitParamFileOMS($sourceInitFile, $filteredInitParams);\n");
    // Evaluated in Perl at job time; $coldCloneFlag and $useRMANBackup have the same names as the
    // coldCloneFlag and useRMANBackup job parameters.
    input.append("if(($coldCloneFlag eq \"Y\") && ($useRMANBackup ne \"Y\"))\n");
    input.append("{\n");
    input.append("   closeDBForColdClone($pfile);\n");
    input.append("}\n");
    input.append("require \"db/db_common.pl\";\n");

    // A source password path starting with "+", as may come back from CRS in getSrcPasswdFilePath,
    // is copied out of ASM with asmcmd; this relies on getParameters having called
    // getSrcPasswdFilePath first.
    if (this.m_sourcePasswdFilePath != null && m_sourcePasswdFilePath.startsWith("+"))
    {
        m_logger.debug("Copying password from asm for >12.0 rac case");
        String asmOraclehome = null;
        String asmOracleSID = null;
        
        // Lookup failures are only logged, leaving the home or SID null, which perlString then
        // renders as the text null in the script.
        try {
            asmOraclehome = ConfigUtil.getGridInfrastructureHome((EMConnection) m_cloneAttributes.getRepConnection(),
                m_cloneAttributes.getSrcHostName(), m_cloneAttributes.getSrcHostCredRef(),m_cloneAttributes.getOmsPerlPath(),m_cloneAttributes.getSrcOracleHome());
            asmOracleSID = DBCloneVerify.getASMOracleSID(m_cloneAttributes.getRepConnection(),
                m_cloneAttributes.getSrcHostName(),
                "host",
                m_cloneAttributes.getSrcHostCredRef(),
                m_cloneAttributes.getLocale(),
                m_cloneAttributes.getOmsPerlPath(),
                m_cloneAttributes.getSrcOracleHome(),
                m_cloneAttributes.getSrcHostName());
        } catch (IOException ioe) {
            m_logger.error ("Exception occured while fetching the ASM oracle home and sid: " + ioe.getMessage ());
        } catch (Exception e) {
            m_logger.error ("Exception occured while fetching the ASM oracle home and sid: " + e.getMessage());
        }
        
        if (m_logger.isEnabledFor (Priority.INFO))
        {
            m_logger.info ("DBCloneObject.setSourcePrepareInput(): asmOracleSID = " + asmOracleSID);
            m_logger.info ("DBCloneObject.setSourcePrepareInput(): asmOraclehome = " + asmOraclehome);
        }
        input.append("set_env_var(" + perlString(DBCloneUtil.convertBackslash(asmOraclehome)) + "," + perlString(asmOracleSID) + ");\n" );
        // PERL5LIB is removed from the environment before asmcmd runs.
        input.append("delete $ENV{PERL5LIB};");  
        input.append( "chomp($sourcePasswdFile);");
        input.append( "chmod(0775 ,getDirname($srcTempPasswdFile));\n");
        input.append("EMD_PERL_DEBUG(\"asmcmd --privilege sysdba cp $sourcePasswdFile $srcTempPasswdFile\");");
        // A nonzero asmcmd exit status makes the script die with a message, failing the step.
        input.append( "system(\"asmcmd --privilege sysdba cp $sourcePasswdFile $srcTempPasswdFile\") == 0 or die \"Failed to copy password file from asm.\";\n");
    }
    else
    {
        input.append( "copyPasswordFile($sourcePasswdFile, $srcTempPasswdFile, $sourceOracleSid, $passwordFileUsage);\n");
    }

    // External files are gathered into the backup set location only when both lists exist and the
    // backup set is retained.
    if ((oldExternalFiles != null) && (externalIDs != null))
    {
      if (retainBS.equals ("Y"))
      {
        input.append ("my $sourceBSLoc = " + perlString(sourceBSLoc) + ";\n");
        input.append ("my $oldExternalFiles = " + perlString(oldExternalFiles) + ";\n");
        input.append ("my $pattern = \"" + "EXTERNAL_FILE" + "\";\n");
        input.append ("my $externalIDs = \"" + externalIDs + "\";\n");
        input.append (db_clone_pl);

        input.append ("copyFilesToOneDir($oldExternalFiles, $sourceBSLoc, $pattern, $externalIDs);\n");

        if (m_logger.isDebugEnabled ())
        {
          m_logger.debug ("DBCloneObject.getExternalCopyFilesInput(): source backup location: " + sourceBSLoc);
          m_logger.debug ("DBCloneObject.getExternalCopyFilesInput(): external files: " + oldExternalFiles);
        }
      }
    }

    input.append("exit 0; \n");
    m_sourcePrepareInput = input.toString();
  }

  private String getSourcePrepareInput()
  {
    return m_sourcePrepareInput;
  }

  private void setDestDirCreationInput(String online_datafile_name_string,
                        String offline_datafile_name_string,
                        String controlfile_name_string, String logfile_name_string,
                        String srls_for_dg, String tempfile_name_string, String admin_dump_dir_string,
                        String externalfile_name_string, String db_clone_pl)
  {
    // Builds the script that creates every destination directory the clone needs before files
    // arrive.
    StringBuffer input = new StringBuffer();

    // Assign perl variables
    input.append("my $online_datafile_name_string = " + perlString(DBCloneUtil.convertBackslash(online_datafile_name_string)) + ";\n");
    input.append("my $offline_datafile_name_string = " + perlString(DBCloneUtil.convertBackslash(offline_datafile_name_string)) + ";\n");
    input.append("my $controlfile_name_string = " + perlString(DBCloneUtil.convertBackslash(controlfile_name_string)) + ";\n");
    input.append("my $logfile_name_string = " + perlString(DBCloneUtil.convertBackslash(logfile_name_string)) + ";\n");

    if(srls_for_dg != null)
    {
      input.append("my $srls_for_dg = " + perlString(DBCloneUtil.convertBackslash(srls_for_dg)) + ";\n");
    }
    input.append("my $tempfile_name_string = " + perlString(DBCloneUtil.convertBackslash(tempfile_name_string)) + ";\n");
    input.append("my $admin_dump_dir_string = " + perlString(DBCloneUtil.convertBackslash(admin_dump_dir_string)) + ";\n");
    input.append("my $externalfile_name_string = " + perlString(DBCloneUtil.convertBackslash(externalfile_name_string)) + ";\n");

    // delete the files with .saved extension
    if (m_cloneAttributes.getClonePurpose().equals ("NORMAL") &&
        m_cloneAttributes.getDestOracleHome().indexOf (":") < 0)
    {
      // for unix
      input.append("my $oracleHome = " + perlString(DBCloneUtil.convertBackslash(m_cloneAttributes.getDestOracleHome())) + ";\n");
      input.append("system(\"cd $oracleHome/dbs\");\n");
      input.append("opendir(DIR, \"$oracleHome/dbs\");\n");
      input.append("@files = grep(/\\.saved$/,readdir(DIR));\n");
      input.append("foreach $file (@files) {\n");
      input.append("  unlink \"$oracleHome/dbs/$file\" or warn \"Could not remove '$file': $!\";\n");
      input.append("}\n");

      input.append("closedir(DIR);\n");
    }

    // With ASM or OMF the datafile, log and tempfile lists are passed as empty strings, so only
    // the temp dir, control file and admin dump directories are created from them.
    if (this.m_cloneAttributes.getUseAsm().equals("Y") || this.m_cloneAttributes.getUseOmf().equals ("Y"))
    {
      input.append("createNewDirs(\"\", \"\", \"\", \"\", \"\", $destTempDir, $destCtlFile, $admin_dump_dir_string);\n");
    }
    else
    {
      // For Data Guard the standby redo log names take the place of the plain log file names in
      // the same argument position.
      if(srls_for_dg != null)
      {
        input.append("createNewDirs($online_datafile_name_string, $offline_datafile_name_string, " +
                "$controlfile_name_string, $srls_for_dg, $tempfile_name_string, " +
                "$destTempDir, $destCtlFile, $admin_dump_dir_string);\n");
      }
      else
      {
        input.append("createNewDirs($online_datafile_name_string, $offline_datafile_name_string, " +
                "$controlfile_name_string, $logfile_name_string, $tempfile_name_string, " +
                "$destTempDir, $destCtlFile, $admin_dump_dir_string);\n");
      }
    }

    input.append(db_clone_pl);
    // External file and directory object paths are created unless this is a same-host clone
    // without NFS.
    if( !m_cloneAttributes.getSameHostCloning() || m_cloneAttributes.getNFSMount()) {
       input.append("mkDirs(getDirsFromFiles($externalfile_name_string));\n");

       // 2: destination path
       String destDir = m_cloneAttributes.getDatabaseFileAttr().getDirPath(m_cloneAttributes.getDirectoryObject(),
                                                                           2);
       if( destDir != null && !destDir.equals("") ) {
          input.append("mkDir(" + perlString(destDir) + ");\n");
          input.append("chmod(0777 ," + perlString(destDir) + ");\n");
       }
    }
    // The same-host archive directory is created only when the existing archive prefix is not
    // REC_AREA.
    if (!getExistingArchNamePrefix().equals(REC_AREA)) {
       input.append("if($stepType eq \"sameHost\")\n");
       input.append("{\n");
       input.append("   mkDir($existingArchNamePrefix);\n");
       input.append("}\n");
    }
    // For OMF the database area, recovery area and each ":::"-separated multiplex location are
    // created; otherwise a recovery area is made only when the source has one and ASM is not used.
    if (m_cloneAttributes.getUseOmf().equals ("Y"))
    {
      input.append ("my $db_create_file_dest = " + perlString(DBCloneUtil.convertBackslash(m_cloneAttributes.getDatabaseArea())) + ";\n");
      input.append ("mkDir($db_create_file_dest);\n");
      input.append ("my $db_recovery_file_dest = " + perlString(DBCloneUtil.convertBackslash(m_cloneAttributes.getRecoveryArea())) + ";\n");
      input.append ("mkDir($db_recovery_file_dest);\n");
      ArrayList list = DBVerify.getTokens(m_cloneAttributes.getMultiplexLocs(), ":::");
      for (int i = 0; i < list.size(); i++)
      {
        input.append ("my $db_online_log_dest = " + perlString(DBCloneUtil.convertBackslash((String)list.get(i))) + ";\n");
        input.append ("mkDir($db_online_log_dest);\n");
      }
    }
    else if (m_cloneAttributes.getSrcRecoveryAreaSet () && !m_cloneAttributes.getUseAsm().equals("Y"))
    {
       input.append("my $db_recovery_file_dest = " + perlString(DBCloneUtil.convertBackslash(m_cloneAttributes.getRecoveryArea())) + ";\n");
       input.append("mkDir($db_recovery_file_dest);\n");
    }

    // For Windows, rewrite the network config files
    if (System.getProperty("os.name").toLowerCase().indexOf("windows") != -1)
    {
      input.append("reWriteNetConfigFiles($netConfigLoc);\n");
    }

    input.append("exit 0; \n");
    m_destDirCreationInput = input.toString();
  }

  private String getDestDirCreationInput()
  {
    return m_destDirCreationInput;
  }

  private void setDuplicateDatabaseInput(
                        String online_datafile_id_string, String online_datafile_name_string,
                        String offline_datafile_name_string, String offline_datafile_id_string,
                        String logfile_orig_name_string, String logfile_name_string,
                        String logfile_size_string,
                        String tempfile_id_string, String tempfile_name_string, String adminInitFile,
                        String clone_util_pl, String no_of_channels_allocated)
  {
    // The util library comes first so duplicateDatabase is defined before the call at the end of
    // this script.
    StringBuffer input = new StringBuffer();

    input.append(clone_util_pl);

    input.append("my $online_datafile_name_string = " + perlString(DBCloneUtil.convertBackslash(online_datafile_name_string)) + ";\n");
    input.append("my $offline_datafile_name_string = " + perlString(DBCloneUtil.convertBackslash(offline_datafile_name_string)) + ";\n");
    input.append("my $offline_datafile_id_string = " + perlString(offline_datafile_id_string) + ";\n");
    input.append("my $logfile_orig_name_string = " + perlString(DBCloneUtil.convertBackslash(logfile_orig_name_string)) + ";\n");
    input.append("my $logfile_name_string = " + perlString(DBCloneUtil.convertBackslash(logfile_name_string)) + ";\n");
    input.append("my $logfile_size_string = " + perlString(logfile_size_string) + ";\n");
    input.append("my $omfFlag = \"" + m_cloneAttributes.getUseOmf () + "\";\n");
    input.append("my $asmFlag = \"" + m_cloneAttributes.getUseAsm() + "\";\n");
    input.append("my $customizedFlag = \"" + m_cloneAttributes.isCustomizedAsm() + "\";\n");
    input.append("my $adminInitFile = " + perlString(DBCloneUtil.convertBackslash(adminInitFile)) + ";\n");
    input.append("my $v9i = '" + getSourceDBis9iFlag() + "';\n");
    input.append("my $spfileName = " + perlString(m_cloneAttributes.getSpfileName()) + ";\n");
    input.append("my $online_datafile_id_string = " + perlString(DBCloneUtil.convertBackslash(online_datafile_id_string)) + ";\n");
    input.append("my $tempfile_id_string = " + perlString(DBCloneUtil.convertBackslash(tempfile_id_string)) + ";\n");
    input.append("my $tempfile_name_string = " + perlString(DBCloneUtil.convertBackslash(tempfile_name_string)) + ";\n");
    if (m_cloneAttributes.getSrcRecoveryAreaSet ())
    {
      input.append("my $recFlag = 'Y';\n");
    }
    else
    {
      input.append("my $recFlag = 'N';\n");
    }

    // hard coded
    input.append("my $externalFile = \"ALL\";\n");
    // Parallelism is fixed at "4"; the channel count configured by the user is passed separately
    // as $noOfChannelsAllocated.
    input.append("my $parallelism = \"4\";\n");
    input.append("my $passwdFile = \"\";\n");
    input.append("my $spfile = \"\";\n");

    input.append("my $clonePurpose = \"" + m_cloneAttributes.getClonePurpose() + "\";\n");
    String sameHostFlag = "N";
    if (m_cloneAttributes.getSameHostCloning ())
    {
      sameHostFlag = "Y";
    }
    input.append("my $isSameHost = \"" + sameHostFlag + "\";\n");
    input.append("my $noOfChannelsAllocated = \"" + no_of_channels_allocated + "\";\n");
    input.append("my $srcSSHTunnelPort = " + perlString(m_cloneAttributes.getSrcSSHTunnelPort()) + ";\n");
    input.append("my $destSSHTunnelPort = " + perlString(m_cloneAttributes.getDestSSHTunnelPort()) + ";\n");

    input.append("duplicateDatabase($host, $port, $protocol, $destOracleSid, $destDbName, " +
                               "$online_datafile_id_string, $online_datafile_name_string, " +
                               "$tempfile_id_string, $tempfile_name_string, " +
                               "$logfile_group_string, $logfile_orig_name_string, $logfile_name_string, " +
                               "$externalFile, $parallelism, $passwdFile, $spfile, $destTempDir, " +
                               "$omfFlag, $asmFlag, $recFlag, $clonePurpose, $isSameHost, " +
                               "$noOfChannelsAllocated, $customizedFlag, $srcSSHTunnelPort, $destSSHTunnelPort);\n");

    input.append("exit 0; \n");
    m_duplicateDatabaseInput = input.toString();
  }

  private String getDuplicateDatabaseInput()
  {
    return m_duplicateDatabaseInput;
  }

    /**
     * Build the script that adds the cloned database to the Grid Infrastructure configuration.
     * @throws IOException if a perl script could not be read
     */
    private void setRestartConfigInput() throws IOException {
        String scriptName;
        StringBuffer input = new StringBuffer();

        // Both library files are read from the OMS Perl path; an IOException here propagates out
        // of getParameters.
        scriptName = ConfigUtil.getOmsPerlConfigCommonPath(m_cloneAttributes.getOmsPerlPath());
        String config_common_pl = DBVerify.getFileContent(scriptName);

        scriptName = ConfigUtil.getOmsPerlDbCommonPath(m_cloneAttributes.getOmsPerlPath());
        String db_common_pl = DBVerify.getFileContent(scriptName);

        input.append(config_common_pl);
        input.append(db_common_pl);


        // Assign perl variables
   
        // gihome is grid_infrastructure_home.
        input.append("my $giHome = " + perlString(DBCloneUtil.convertBackslash(m_cloneAttributes.getGIHome())) + "; \n");

        // is grid_infrastructure_home - cluster  and non - cluster
        input.append("my $giHomeType = \"" + m_cloneAttributes.getGIHomeType() + "\"; \n");

        input.append("my $oracleHome = " + perlString(DBCloneUtil.convertBackslash(m_cloneAttributes.getDestOracleHome())) + ";\n");

        String uniqueDBName = m_cloneAttributes.getDestDBUniqueName();
        input.append("my $dbUniqueName = " + perlString(uniqueDBName) + "; \n");

        String dbName = m_cloneAttributes.getDestDbName();
        input.append("my $dbName = " + perlString(dbName) + "; \n");

        // is12cdb
        input.append("my $isDBVerLessThan12c = \"" + (!m_cloneAttributes.is12OrHigher()) + "\"; \n");

        // Without ASM the spfile path is replaced by the default SPFILE path for the destination
        // home and SID; with ASM the configured spfile name is kept.
        String spfile = m_cloneAttributes.getSpfileName();
        if (m_cloneAttributes.getUseAsm().equalsIgnoreCase("N")) {
            spfile = TestDBConfigHelper.getDefaultParamfile(m_cloneAttributes.getDestOracleHome(),
                    m_cloneAttributes.getDestSid(), "SPFILE");
        }
        m_cloneAttributes.getLocale();
        input.append("my $spFileName = " + perlString(spfile) + ";\n");
        // Grid Infrastructure node name.
        String nodeName = DBCloneUtil.fetchNodeNameGivenHostForHAS(m_cloneAttributes.getRepConnection(), m_cloneAttributes.getDestHostName());
        nodeName = StandbyUtil.checkEmpty(nodeName) ? m_cloneAttributes.getDestHostName() : nodeName;

        input.append("my $nodeName = " + perlString(nodeName) + "; \n");
        // ORACLE_SID. Needed for for asmcmd command
        input.append("my $sid = " + perlString(m_cloneAttributes.getDestSid()) + "; \n");

        // For 12c or higher with ASM, the file-system password file is copied into ASM; on failure
        // the script only warns and clears $destPasswordFileInASM, then continues.
        if (m_cloneAttributes.is12OrHigher()  && m_cloneAttributes.getUseAsm().equalsIgnoreCase("Y")) {
            // Needed for ASM case 
            // GridInfra SID to copy the password file. 
            input.append("my $asmSid = " + perlString(m_cloneAttributes.getAsmSID()) + "; \n");
            // password file location in ASM
            String passwordFileInASM = m_cloneAttributes.getDatabaseArea() + "/" + m_cloneAttributes.getDestDBUniqueName() + "/"
                    + getPasswdFileName(m_cloneAttributes.getDestOracleHome(), m_cloneAttributes.getDestDBUniqueName());
            input.append("my $destPasswordFileInASM = " + perlString(DBCloneUtil.convertBackslash(passwordFileInASM)) + ";\n");
            input.append("$ENV{'ORACLE_HOME'} = $giHome;\n");
            input.append("$ENV{'ORACLE_SID'} = $asmSid;\n");
            input.append("if(system(\"$ENV{ORACLE_HOME}/bin/asmcmd --privilege sysdba cp $destPasswdFile $destPasswordFileInASM\") != 0) {\n warn \"Failed to copy local file system based password file: $destPasswdFile to $destPasswordFileInASM in ASM.\";\n $destPasswordFileInASM = \"\";\n } else { print \"Successfully copied the local file system based password file: $destPasswdFile to $destPasswordFileInASM in ASM.\"; } \n");
        }

        // The text from getDBToGIInput must assign $err and $output, because the lines below read
        // them to choose the exit status.
        input.append(getDBToGIInput());
    

        // A non-empty $err prints it and exits 1; otherwise $output is printed, with an empty one
        // replaced by a single space, and the script exits 0.
        input.append("my $result = 0; \n");
        input.append("if ( $err ne \"\" ) { \n");
        input.append("  print $err; \n");
        input.append("  $result = 1; \n");
        input.append("} else { \n");
        input.append("  if ( $output eq \"\" ) { \n");
        input.append("    $output = \" \"; \n");
        input.append("  } \n");
        input.append("  print $output; \n");
        input.append("} \n");

        input.append("exit ($result); \n");



        m_restartConfigInput = input.toString();
    }

    private void setOpenTDEWallet(String dgcreate_pl, String dbstate_pl) {
        StringBuffer input = new StringBuffer();
        input.append(dgcreate_pl);
        input.append(dbstate_pl);
        input.append("my $uniqName = " + perlString(m_cloneAttributes.getDestDBUniqueName()) + ";\n");
        input.append("my $sid = " + perlString(m_cloneAttributes.getDestSid()) + ";\n");
        input.append("my $home = " + perlString(DBCloneUtil.convertBackslash(m_cloneAttributes.getDestOracleHome())) + ";\n");
        // Queries the source connection again to decide between "YES" and "NO".
        boolean isCDB = oracle.sysman.db.util.dbclone.DBCloneUtil.getIsCDB(m_cloneAttributes.getEMConnection());
        if (isCDB) {
            input.append("my $isCDB = \"YES\";\n");
        } else {
            input.append("my $isCDB = \"NO\";\n");
        }
        input.append("my $DGtdeWalletPasswd = " + perlString(m_cloneAttributes.getTdePassword()) + ";\n");
        input.append("DGOpenWallet($uniqName, $sid, $home, $isCDB, $DGtdeWalletPasswd);\n");
        input.append("exit(0);\n");
        m_openTdeWallet = input.toString();
    }
    private String getOpenTDEWallet() {
        return m_openTdeWallet;
    }
    
    /**
     * The perl command for the restart config step.
     *
     * @return perl command adding the database to the Grid Infrastructure configuration
     */
    protected String getDBToGIInput() {
        // The two empty strings fill fixed argument positions of addDBToGIConfig between the ASM
        // password file and the SID.
        return "my ( $err, $output ) = addDBToGIConfig($giHome, $giHomeType, $oracleHome, $dbUniqueName, $dbName, $spFileName, $nodeName, $destPasswordFileInASM, '', '', $sid, $isDBVerLessThan12c); \n";
    }

    /**
     * The content to be used by restart config script
     *
     * @return the content for the restart config step
     */
    private String getRestartConfigInput() {
        return m_restartConfigInput;
    }

  private void setRecoverDatabaseInput(String online_datafile_id_string,
                                       String online_datafile_name_string,
                                       String offline_datafile_name_string, String offline_datafile_id_string,
                                       String logfile_orig_name_string, String logfile_name_string,
                                       String logfile_size_string,
                                       String controlFiles,
                                       String tempfile_id_string, String tempfile_name_string, String adminInitFile,
                                       String db_clone_pl, String clone_util_pl)
  {
    // The recover script has two stages: an optional RMAN restore chosen by the level one setting,
    // then either post-duplicate changes or a full recovery.
    StringBuffer input = new StringBuffer();

    input.append(db_clone_pl);

    input.append("my $online_datafile_id_string = " + perlString(DBCloneUtil.convertBackslash(online_datafile_id_string)) + ";\n");
    input.append("my $online_datafile_name_string = " + perlString(DBCloneUtil.convertBackslash(online_datafile_name_string)) + ";\n");
    input.append("my $offline_datafile_name_string = " + perlString(DBCloneUtil.convertBackslash(offline_datafile_name_string)) + ";\n");
    input.append("my $offline_datafile_id_string = " + perlString(offline_datafile_id_string) + ";\n");
    input.append("my $logfile_orig_name_string = " + perlString(DBCloneUtil.convertBackslash(logfile_orig_name_string)) + ";\n");
    input.append("my $logfile_name_string = " + perlString(DBCloneUtil.convertBackslash(logfile_name_string)) + ";\n");
    input.append("my $logfile_size_string = " + perlString(logfile_size_string) + ";\n");
    input.append("my $controlFiles = " + perlString(DBCloneUtil.convertBackslash(controlFiles)) + ";\n");
    input.append("my $omfFlag = \"" + m_cloneAttributes.getUseOmf () + "\";\n");
    input.append("my $asmFlag = \"" + m_cloneAttributes.getUseAsm () + "\";\n");

    input.append ("my $adminInitFile = " + perlString(DBCloneUtil.convertBackslash(adminInitFile)) + ";\n");
    input.append("my $v9i = '" + getSourceDBis9iFlag() + "';\n");
    input.append ("my $spfileName = " + perlString(m_cloneAttributes.getSpfileName()) + ";\n");

    // Step for recover new database
        input.append("my $skipSwitchRecover;\n");
        input.append("my $isDG = \"" + m_cloneAttributes.getIsDG() + "\";\n");

    // The environment is set before ORACLE_UNQNAME so the later calls run against the destination
    // home and SID.
    input.append("set_env($destOracleHome, $destOracleSid, $destListenerFile);\n");
    input.append("$ENV{ORACLE_UNQNAME} = " + perlString(m_cloneAttributes.getDestDBUniqueName()) + ";\n");

    if (this.m_cloneAttributes.getUseRMANBackup ()) {
      String sameHostFlag = "N";
      if (this.m_cloneAttributes.getSameHostCloning ())
      {
        sameHostFlag = "Y";
      }
      input.append ("my $sameHostCloning = \"" + sameHostFlag + "\";\n");

      // A level one backup uses restoreRecoverDatabase with the util library; otherwise the full
      // datafile backup pieces and the archive piece are restored with
      // restoreMultipleDatafilesOmf.
      if (m_cloneAttributes.getLevelOneBackup ()) {
         input.append(clone_util_pl);
         input.append("restoreRecoverDatabase($destTempDir, " +
                                               "$online_datafile_id_string, $online_datafile_name_string, " +
                                               "$logfile_orig_name_string, $logfile_name_string, " +
                                               "$omfFlag, $asmFlag, $isDG" +
                                               ");\n");

         input.append ("$skipSwitchRecover = \"\";\n");
      } else {
         input.append ("my $backup_pieces_name_string = " + perlString(DBCloneUtil.convertBackslash(getDestDfBackupPieceNames ())) + ";\n");
         input.append ("my $arch_piece_name_string = " + perlString(DBCloneUtil.convertBackslash(getFullFileName (m_cloneAttributes.getDestBsLocation(),
                                                                            getLogBackupName ()))) + ";\n");
         input.append("restoreMultipleDatafilesOmf($sameHostCloning, " +
                                                     "$backup_pieces_name_string, $arch_piece_name_string, $archPrefix, " +
                                                      "$online_datafile_id_string, $online_datafile_name_string, " +
                                                     "$omfFlag, $asmFlag" +
                                                    ");\n");
      }
    }


    // With RMAN duplicate the database already exists, so only modifyDatabaseAfterDuplicate runs;
    // otherwise recoverDatabaseOmf rebuilds and recovers it.
    if (m_cloneAttributes.getUseRMANDuplicate()) {
      input.append("modifyDatabaseAfterDuplicate($destInitFile, $spfileUsed, $omfFlag, $asmFlag, " +
                                                        "$adminInitFile, $spfileName);\n");
    } else {
      input.append("recoverDatabaseOmf($destDbName, $online_datafile_name_string, " +
                                    "$offline_datafile_name_string, " +
                                    "$offline_datafile_id_string, $logfile_group_string, " +
                                    "$logfile_name_string, $logfile_size_string, " +
                                    "$controlfile_max_info, $archPrefix, $destInitFile, " +
                                    "$spfileUsed, $maxStamp, $omfFlag, $asmFlag, $controlFiles, " + 
                                    "$adminInitFile, $v9i, $spfileName, " +
                                    "$skipSwitchRecover" +
                                   ");\n");
     }

    input.append("exit 0; \n");
    m_recoverDatabaseInput = input.toString();
  }

  private String getRecoverDatabaseInput()
  {
    return m_recoverDatabaseInput;
  }

  private void setCreateStandbyInput(DatabaseFileAttributes dbFileAttr,
                                     String controlfile_name_string, String dgcreate_pl, String db_clone_pl,
                                     String rman_pl, String dbstate_pl)
  {
    String datafile_orig_name_string         = dbFileAttr.getDataOrigFileNames();
    String datafile_name_string              = dbFileAttr.getDataFileNames();
    String logfile_orig_name_string          = dbFileAttr.getLogOrigFileNames();
    String logfile_name_string               = dbFileAttr.getLogFileNames();
    String logfile_group_string              = dbFileAttr.getLogGroupNums();
    String  tempfile_name_string             = dbFileAttr.getTempFileNames();
    String  tempfile_tablespace_string       = dbFileAttr.getTempFileTablespaces();
    String  tempfile_size_string             = dbFileAttr.getTempFileSizes();
    String  tempfile_autoextend_string       = dbFileAttr.getTempFileAutoExendClauses();

    StringBuffer input = new StringBuffer();

    // Assign perl variables
    input.append(dgcreate_pl);
    input.append(db_clone_pl);
    input.append(rman_pl);
    input.append(dbstate_pl);

    input.append("my $datafile_orig_name_string = " + perlString(DBCloneUtil.convertBackslash(datafile_orig_name_string)) + ";\n");
    input.append("my $datafile_name_string = " + perlString(DBCloneUtil.convertBackslash(datafile_name_string)) + ";\n");
    input.append("my $logfile_orig_name_string = " + perlString(DBCloneUtil.convertBackslash(logfile_orig_name_string)) + ";\n");
    input.append("my $logfile_name_string = " + perlString(DBCloneUtil.convertBackslash(logfile_name_string)) + ";\n");
    input.append("my $logfile_group_string = " + perlString(logfile_group_string) + ";\n");

    input.append("my $tempfile_name_string = " + perlString(DBCloneUtil.convertBackslash(tempfile_name_string)) + ";\n");
    input.append("my $tempfile_tablespace_string = \"" + tempfile_tablespace_string + "\";\n");
    input.append("my $tempfile_size_string = \"" + tempfile_size_string + "\";\n");
    input.append("my $tempfile_autoextend_string = \"" + tempfile_autoextend_string + "\";\n");

    input.append ("my $controlfile = " + perlString(m_cloneAttributes.getDestStandbyCtlFileName ()) + ";\n");
    input.append ("my $controlfile_name_string = " + perlString(DBCloneUtil.convertBackslash(controlfile_name_string)) + ";\n");
    input.append ("my $omfFlag = \"" + m_cloneAttributes.getUseOmf () + "\";\n");
    input.append ("my $asmFlag = \"" + m_cloneAttributes.getUseAsm () + "\";\n");
    input.append ("my $sourceTNSAddr = " + perlString(m_cloneAttributes.getSrcTNSAddr()) + ";\n");
    // Same SSH tunnel rewrite as in getParameters, so the script and the job parameter carry the
    // same address.
    String srcTNSAddrForSSHTunnel = m_cloneAttributes.getSrcTNSAddr();
    if (!StandbyUtil.checkEmpty(m_cloneAttributes.getSrcSSHTunnelPort())) {
       srcTNSAddrForSSHTunnel = DBCloneUtil.getTNSForSSHTunnel(m_cloneAttributes.getSrcTNSAddr(), "localhost",
                                                              m_cloneAttributes.getSrcSSHTunnelPort());
    }
    input.append ("my $srcTNSAddrForSSHTunnel = " + perlString(srcTNSAddrForSSHTunnel) + ";\n");
    input.append ("my $logfile_sizes = " + perlString(m_cloneAttributes.getLogfileSizes()) + ";\n");
    input.append ("my $destOracleSid = " + perlString(m_cloneAttributes.getDestSid()) + ";\n");
    input.append ("my $destOracleHome = " + perlString(DBCloneUtil.convertBackslash(m_cloneAttributes.getDestOracleHome())) + ";\n");

    input.append ("my $destInitFile = " + perlString(DBCloneUtil.convertBackslash(getDBPath (m_cloneAttributes.getDestOracleBaseConfig()) +
                                          m_cloneAttributes.getPfileName())) + ";\n");
    input.append ("my $clonePurpose = \"" + m_cloneAttributes.getClonePurpose() + "\";\n");

    input.append ("my $destDbName = " + perlString(m_cloneAttributes.getDestDbName()) + ";\n");
    input.append ("my $spfileName = " + perlString(m_cloneAttributes.getSpfileName()) + ";\n");
    input.append ("my $use_rman_backup = '" + getUseRMANBackup () + "';\n");
    input.append ("my $use_duplicate = '" + getUseRMANDuplicate () + "';\n");

    input.append ("my $destUniqueName = " + perlString(m_cloneAttributes.getDestDBUniqueName ()) + "; \n");
    
    input.append ("my $destOraBaseConfig = " + perlString(DBCloneUtil.convertBackslash(m_cloneAttributes.getDestOracleBaseConfig ())) + "; \n");

    input.append ("DGcreateStandby_o($destOracleSid, $destOracleHome, $destListenerFile, $destInitFile, " +
                                    "$clonePurpose, $datafile_orig_name_string, $datafile_name_string, " +
                                    "$logfile_orig_name_string, $logfile_name_string, $logfile_group_string, " +
                                    "$logfile_sizes, " +
                                    "$tempfile_name_string, $tempfile_tablespace_string, " +
                                    "$tempfile_size_string, $tempfile_autoextend_string, " +
                                    "$dgOpts, " +
                                    "$destDbName, $controlfile, $controlfile_name_string, " +
                                    "$maxinfo, $omfFlag, $asmFlag, $spfileName, $destTNSAddr, $use_rman_backup, " +
                                    "$use_duplicate, $tdeWalletPasswd, $destUniqueName, $destOraBaseConfig);\n");

    // Appends directory object creation and resetOCMDirObject to this script.
    addDirObjInput (input, dbFileAttr);

    // Side effect read later by getParameters when it sends httpExternalFileNFSSameHost.
    m_httpExternalFileNFSSameHost = getHttpExternalFileNFSSameHost();



    input.append("exit 0; \n");
    m_createStandbyInput = input.toString();
  }

    /**
     * Base hook always returns false; subclasses override it to flag this case.
     */
    protected boolean getHttpExternalFileNFSSameHost() {
        return false;
    }

  private String getCreateStandbyInput()
  {
    return m_createStandbyInput;
  }

   protected void addDirObjInput(StringBuffer input, DatabaseFileAttributes dbFileAttr)
   {
      // Directory objects are recreated for a different-host clone, an NFS mount or an existing
      // backup set; resetOCMDirObject is appended in every case. Both the standby and temp-file
      // scripts call this method.
      if( dbFileAttr.getDirObjNames() != null &&
          (!m_cloneAttributes.getSameHostCloning() ||
           m_cloneAttributes.getNFSMount() ||
           m_cloneAttributes.getUseExistingBackupSet()) ) {
         input.append ("my $dirObjNames = \"" + dbFileAttr.getDirObjNames() + "\";\n");
         input.append ("my $dirObjPaths = \"" + DBCloneUtil.convertBackslash(dbFileAttr.getDirObjPaths()) + "\";\n");

         input.append ("createDirectoryObj($dirObjNames, $dirObjPaths);\n");

         if (m_logger.isDebugEnabled ()) {
            m_logger.debug ("DBCloneObject.addDirObjInput(): dirObjNames: " + dbFileAttr.getDirObjNames());
            m_logger.debug ("DBCloneObject.addDirObjInput(): dirObjPaths: " + dbFileAttr.getDirObjPaths());
         }
      }
      input.append("resetOCMDirObject();\n");
   }

  private void setAddTempFilesInput(String tempfile_name_string, String tempfile_tablespace_string,
                                    String tempfile_size_string, String tempfile_autoextend_string,
                                    DatabaseFileAttributes dbFileAttr, String newExternalFiles, 
                                    String externalIDs, String db_clone_pl)
  {
    boolean sameHostCloning   = m_cloneAttributes.getSameHostCloning();
    boolean NFSMount          = m_cloneAttributes.getNFSMount ();
    String  sourceBSLoc       = m_cloneAttributes.getSrcBsLocation ();
    boolean useExistingBackup = m_cloneAttributes.getUseExistingBackupSet ();
    // Adds tempfiles, removes the temp backup directory, recreates directory objects, copies
    // external files and optionally configures DB Console.
    StringBuffer input = new StringBuffer();

    // Assign perl variables
    input.append(db_clone_pl);
    input.append("my $tempfile_name_string = " + perlString(DBCloneUtil.convertBackslash(tempfile_name_string)) + ";\n");
    input.append("my $tempfile_tablespace_string = \"" + tempfile_tablespace_string + "\";\n");
    input.append("my $tempfile_size_string = \"" + tempfile_size_string + "\";\n");
    input.append("my $tempfile_autoextend_string = \"" + tempfile_autoextend_string + "\";\n");
    input.append("my $omfFlag = \"" + m_cloneAttributes.getUseOmf () + "\";\n");
    input.append("my $asmFlag = \"" + m_cloneAttributes.getUseAsm() + "\";\n");

    // Add temp files to database when not using RMAN duplicate
    if (!m_cloneAttributes.getUseRMANDuplicate ()) {
      input.append("addTempFilesToDBOmf($tempfile_name_string, $tempfile_tablespace_string, " +
                                                   "$tempfile_size_string, $tempfile_autoextend_string, " +
                                                   "$omfFlag, $asmFlag" +
                                                  ");\n");
    }

    // For different host cloning, we should remove the temp backup directory
    // for same host cloning, remove the backup set location
    input.append("if($stepType eq \"diffHost\")\n");
    input.append("{\n");
    input.append("   removeDir($destTempDir);\n");
    input.append("}\n");
    input.append("if($stepType eq \"sameHost\")\n");
    input.append("{\n");
    input.append("   removeDir($existingArchNamePrefix);\n");
    input.append("}\n");

    // put the directory object in the destination host
    addDirObjInput (input, dbFileAttr);

    // same host external files
    if (newExternalFiles != null && externalIDs != null) {

      // Copy the external files from the backup location to the destination
      // only for same host cloning using an existing backup set
      boolean copyFromBackupToDestination = sameHostCloning && useExistingBackup;

      if(copyFromBackupToDestination)
      {
        input.append ("my $sourceBSLoc = " + perlString(sourceBSLoc) + ";\n");
        input.append ("my $newExternalFiles = " + perlString(newExternalFiles) + ";\n");
        input.append ("my $pattern = \"" + "EXTERNAL_FILE" + "\";\n");
        input.append ("my $externalIDs = \"" + externalIDs + "\";\n");

        input.append ("copyFilesFromOneDir($sourceBSLoc, $newExternalFiles, $pattern, $externalIDs);\n");

        if (m_logger.isDebugEnabled ())
        {
          m_logger.debug ("DBCloneObject.addDirObjInput(): source backup location: " + sourceBSLoc);
          m_logger.debug ("DBCloneObject.addDirObjInput(): external files: " + newExternalFiles);
        }
      }
    }

    // Configure DB Console (for the destination database)
    if (m_cloneAttributes.getConfigDb ()) {
      input.append ("my $httpPort = \"" + m_cloneAttributes.getHttpport() + "\";\n");
      input.append ("my $syspwd = q'" + DBVerify.escapeSingleQuotes(m_cloneAttributes.getSyspassword()) + "';\n");
      input.append ("my $sysmanpwd = q'" + DBVerify.escapeSingleQuotes(m_cloneAttributes.getsysmanpassword()) + "';\n");

      // The following are needed for ASM usage
      input.append ("my $asmOracleHome = q'" + DBVerify.escapeSingleQuotes(m_cloneAttributes.getAsmOracleHome()) + "';\n");
      input.append ("my $asmSID = " + perlString(m_cloneAttributes.getAsmSID()) + ";\n");
      input.append ("my $asmPort = \"" + m_cloneAttributes.getAsmPort() + "\";\n");
      input.append ("my $asmRole = \"" + m_cloneAttributes.getAsmRole() + "\";\n");
      input.append ("my $asmUsername = q'" + DBVerify.escapeSingleQuotes(m_cloneAttributes.getAsmUsername()) + "';\n");
      input.append ("my $sysPassword = q'" + DBVerify.escapeSingleQuotes(m_cloneAttributes.getSysPassword()) + "';\n");

      // The listener home is only sent for sources at or above 11.2.0.0.0; older sources get an
      // empty literal.
      if (TemplateManager.compareVersion(m_cloneAttributes.getSrcDbVersion(), "11.2.0.0.0") >= 0) {
          input.append("my $listener_oh = q'" + DBVerify.escapeSingleQuotes(m_cloneAttributes.getListenerOracleHome()) + "';\n");
      } else {
          input.append("my $listener_oh = q'';\n");
      }

      // Configure DBConsole on destination host
      input.append ("configDBConsole($listener_oh, $lsnrPort, $httpPort, $syspwd, $sysmanpwd, " +
              "$asmOracleHome, $asmSID, $asmPort, $asmRole, $asmUsername, $sysPassword, $asmFlag, " +
              "$hostUsername, $hostPassword);\n");
    }

    input.append("exit 0; \n");
    m_addTempFilesInput = input.toString();
  }

    /**
     * The content to be used by the add temp files step
     *
     * @return the content for the add temp files step
     */
    private String getAddTempFilesInput() {
        return m_addTempFilesInput;
    }

  private void setPostCloningScriptInput(String db_clone_pl)
  {
    StringBuffer input = new StringBuffer();

    input.append(db_clone_pl);

    input.append("my $v9i = '" + this.getSourceDBis9iFlag() + "';\n");
    // checkDatabaseFiles always runs; the customer script is appended only when one was supplied.
    input.append("checkDatabaseFiles($v9i);\n");

    // Run master script
    if (m_cloneAttributes.getCustomerScript () != null)
    {
      input.append("my $script = q'" +
                   DBVerify.escapeSingleQuotes (m_cloneAttributes.getCustomerScript()) +
                   "';\n");
      input.append("runCustomerScript($script);\n");
    }

    input.append("exit 0; \n");
    m_postCloningScriptInput = input.toString();
  }

  private String getPostCloningScriptInput()
  {
    return m_postCloningScriptInput;
  }

  private void setPostCloningMaskInput(String db_clone_pl)
  {
    StringBuffer input = new StringBuffer();

    // When no mask script is set the field becomes an empty string and the mask step gets no
    // script text.
    if (m_cloneAttributes.getMaskScript () != null)
    {
      input.append(db_clone_pl);
      // The whole SQL text is one Perl q'' literal; "' . $seed . '" closes it, joins the job
      // variable's run-time value and reopens it.
      input.append("my $script = q'\n");

      input.append("var seed number;\n");
      input.append("exec :seed := ' . $seed . ';\n");

      input.append("var dir_obj varchar2(30);\n");
      // In Perl this reads \'' . $dir_obj . '\' : inside q'' the \' is a literal quote, so the SQL
      // gets the value in quotes, e.g. :dir_obj := 'DIR1'.
      input.append("exec :dir_obj := \\'' . $dir_obj . '\\';\n");

      input.append("var sts_mask varchar2(3);\n");
      input.append("exec :sts_mask := \\'' . $sts_mask . '\\';\n");

      input.append("var spa_trial varchar2(3);\n");
      input.append("exec :spa_trial := \\'' . $spa_trial . '\\';\n");

      input.append("var task_name varchar2(30);\n");
      input.append("exec :task_name := \\'' . $task_name . '\\';\n");

      input.append("var sts_name varchar2(70);\n");
      input.append("exec :sts_name := \\'' . $sts_name . '\\';\n");

      input.append("var sts_owner varchar2(30);\n");
      input.append("exec :sts_owner := null;\n");

      input.append("var report_dir varchar2(30);\n");
      input.append("exec :report_dir := null;\n");

      // Quotes in the mask script are escaped so they cannot end the surrounding q'' literal.
      input.append(DBVerify.escapeSingleQuotes(m_cloneAttributes.getMaskScript ()));
      input.append("';\n");
      input.append("runCustomerScript($script);\n");

      input.append("exit 0; \n");
    }
    m_postCloningMaskInput = input.toString();
  }

  private String getPostCloningMaskInput()
  {
    return m_postCloningMaskInput;
  }

  private void setRestoreOneDatafileInput (String db_clone_pl)
  {
    StringBuffer input = new StringBuffer();

    input.append (db_clone_pl);

    input.append ("my $omfFlag = \"" + this.m_cloneAttributes.getUseOmf() + "\";\n");
    input.append ("my $asmFlag = \"" + this.m_cloneAttributes.getUseAsm() + "\";\n");

    // The same-host or different-host restore is chosen at run time from $stepType; the backup
    // piece, datafile number and name come from job variables.
    input.append ("if($stepType eq \"sameHost\")\n");
    input.append ("{\n");
    input.append ("   restoreOneDatafileOmfSameHost($datafileBackupPiece, $datafileNumber, $datafileName, $omfFlag, $asmFlag);\n");
    input.append ("}\n");
    input.append ("else\n");
    input.append ("{\n");
    input.append ("   restoreOneDatafileOmf($datafileBackupPiece, $datafileNumber, $datafileName, $omfFlag, $asmFlag);\n");
    input.append ("}\n");

    input.append ("exit 0; \n");
    m_restoreOneDatafileInput = input.toString();
  }

  private String getRestoreOneDatafileInput ()
  {
    return m_restoreOneDatafileInput;
  }

  protected void setBackupOneDatafileInput (String db_clone_pl) {
     StringBuffer input = new StringBuffer();
     input.append (db_clone_pl);

     // Same shape for backups: the piece, datafile number and compression flag come from job
     // variables at run time.
     input.append ("backupOneDatafileWithCompressOpt($datafileBackupPiece, $datafileNumber, $compressBackupPiece);\n");
     input.append ("exit 0; \n");

     m_backupOneDatafileInput = input.toString();
  }

  private String getBackupOneDatafileInput ()
  {
    return m_backupOneDatafileInput;
  }

  /**
   * Used by setDestCloningPreparationInput
   * Replace ' with %%%.
   */
  private static String convertSingleQuote(String modifiedInitParamValues) {
      // Every ' becomes %%%, e.g. "'/u01/w'" becomes "%%%/u01/w%%%", so the values can sit in the
      // single-quoted Perl literal below without ending it; a null argument throws
      // NullPointerException.
      char[] charArray = modifiedInitParamValues.toCharArray();
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < charArray.length; i++) {
          if (charArray[i] == '\'') {
              buffer.append("%%%");
          } else {
              buffer.append(charArray[i]);
          }
      }
      return buffer.toString();
  }

  private void setDestCloningPreparationInput (String modifiedInitParamNames,
                                               String modifiedInitParamValues,
                                               String controlfiles,
                                               String destInitFile, String db_clone_pl)
    throws SQLException
  {
    // Single quotes in the values are replaced before anything is logged or appended, so the
    // logged values show the %%% form.
    StringBuffer input = new StringBuffer();

    modifiedInitParamValues = convertSingleQuote(modifiedInitParamValues);

    if (m_logger.isDebugEnabled ()) {
      m_logger.debug ("DBCloneObject.setDestCloningPreparationInput(): modifiedInitParamNames\n" + modifiedInitParamNames);
      m_logger.debug ("DBCloneObject.setDestCloningPreparationInput(): modifiedInitParamValues\n" + modifiedInitParamValues);
    }

    // Assign perl variables with single quotes
    input.append("my $modifiedInitParamNames = '" + modifiedInitParamNames + "';\n");
    input.append("my $modifiedInitParamValues = '" + modifiedInitParamValues + "';\n");
    input.append("my $destInitFile = " + perlString(DBCloneUtil.convertBackslash(destInitFile)) + ";\n");
    input.append("my $v9i = '" + this.getSourceDBis9iFlag() + "';\n");

    // Modify the init.ora file
    input.append("modifyInitFile_102($modifiedInitParamNames, $modifiedInitParamValues, " +
                                              "$destInitFile);\n");

    input.append(db_clone_pl);

    // Add control file to the init.ora
    if (m_cloneAttributes.getUseRMANDuplicate ())
    {
      // we first comment out the control_files entry
      input.append("commentInitFileEntry(\"control_files\", $destInitFile);\n");
      if(!m_cloneAttributes.getUseAsm ().equals ("Y") && !m_cloneAttributes.getUseOmf().equals ("Y"))
      {
        input.append ("my $controlFiles = " + perlString(DBCloneUtil.convertBackslash(controlfiles)) + ";\n");
        input.append ("addControlFileToInitFile($controlFiles, $destInitFile);\n");
      }

      // for same host cloning without Oracle Managed Files,
      // modify the log_archive_format
      if(m_cloneAttributes.getSameHostCloning () && !m_cloneAttributes.getUseOmf ().equals ("Y"))
      {


          ArrayList tempList = TemplateUtil.executeQuery(m_cloneAttributes.getEMConnection(), 
                  "select value from v$parameter where name = 'log_archive_format'", null);
          String[] row = (String[]) tempList.get(3);
          String format = row[0];
        if (format == null)
        {
          format = "";
        }
        // prepend a 'c' to the format
        format = "c" + format;
        
        input.append ("commentInitFileEntry(\"log_archive_format\", $destInitFile);\n");
        input.append ("my $log_archive_format = \"" + format + "\";\n");
        input.append ("modifyInitFile(\"log_archive_format\", $log_archive_format, $destInitFile);\n");
      }
    }

    input.append("if(-e $destPasswdFile)\n");
    input.append("{\n");
    input.append("   chmod(0640, $destPasswdFile);\n");
    input.append("}\n");
    input.append("addEntryToOratab();\n");

    // Clear the global host user id for a duplicate created from a standby
    // when the home is not a windows secure home
    if (!m_cloneAttributes.isWinSecHome() &&
        !m_cloneAttributes.getClonePurpose ().equals ("NORMAL") && // A duplicate
        m_cloneAttributes.getIsBkupStandby ())   // Created from standby
    {
      input.append("$main::hostUserID='';\n"); // Set global to null
    }

    String passwdDir  = "";

    // In case the destination is Oracle Home of ROOH,
    // the password file should be created under the Oracle base config
    if(m_cloneAttributes.getIsDestROOH()) {
       passwdDir = m_cloneAttributes.getDestOracleBaseConfig();
       passwdDir = passwdDir + "\\database\\";
     }
    if (m_logger.isDebugEnabled ()) {
       m_logger.debug ("DBCloneObject.setDestCloningPreparationInput(): Password directory value: " +
                       DBCloneUtil.convertBackslash(passwdDir));
    }
    input.append("runOradim(" + perlString(DBCloneUtil.convertBackslash(passwdDir)) + ");\n");

    input.append ("clonePrepare($destInitFile, $spfileUsed);\n");

    // The backup control file is restored only for NORMAL clones without duplicate; the mount and
    // cleanup step runs for any clone without duplicate.
    if (m_cloneAttributes.getClonePurpose ().equals ("NORMAL") &&
        !m_cloneAttributes.getUseRMANDuplicate ())
    {
      input.append ("restoreBackupControlFile($destCtlFile, $useRMANBackup);\n");
    }

    if (!m_cloneAttributes.getUseRMANDuplicate ())
    {
      input.append ("mountInstanceCleanupControlFileDatafileCopy($v9i, $v10g);\n");
    }

    input.append("exit 0; \n");
    m_destCloningPreparationInput = input.toString();
  }

  private String getDestCloningPreparationInput()
  {
    return m_destCloningPreparationInput;
  }

  /**
   * Get the maximum log sequence number in connected database.
   * @return maximum log sequence number
   * @throws Exception if failed
   */
  public ArrayList getMaxLogSeqNum ()
                             throws Exception
  {


    // The returned list holds exit code, severity and message in slots 0 to 2 and the values from
    // slot 3 on; getDynamicJobParams reads slots 3, 4 and 5 as log sequence, spfile and stamp.
    Locale locale = m_cloneAttributes.getLocale();

    String exitVal   = null;
    String severity  = null;
    String errMsg    = null;
    int    errcode   = 0;

    Connection s_repConn    = m_cloneAttributes.getRepConnection ();
    String s_targetName     = m_cloneAttributes.getSrcHostName ();
    String s_targetType     = "host";
    EMCredentialReference srcHostCredRef = m_cloneAttributes.getSrcHostCredRef();
    String oracleHome       = m_cloneAttributes.getSrcOracleHome ();
    String oraclcSid        = m_cloneAttributes.getSrcDbName ();
    String sourceDBUsername = getSourceDBUsername ();
    String sourceDBPassword = getSourceDBPassword ();

    ArrayList params = DBCloneVerify.getMaxLogSequenceNum (s_repConn, s_targetName, s_targetType,
                                                           srcHostCredRef, oracleHome, oraclcSid,
                                                           sourceDBUsername, sourceDBPassword,
                                                           this.getSrcDBCredentialLine(), locale,
                                                           m_cloneAttributes.getOmsPerlUtilPath());

    exitVal     = (String) params.get (0);
    severity    = (String) params.get (1);
    errMsg      = (String) params.get (2);
    // Integer.parseInt throws NumberFormatException if the exit value is not numeric.
    errcode     = Integer.parseInt (exitVal);

    if (errcode != 0)
    {
      // If the error message is empty or the error code is -4096,
      // use a generic error message
      if((errMsg == null) || errMsg.equals("") || (errcode == -4096))
      {
        errMsg = DBCloneObject.getMessage(locale, "PLSQL_EXCEPTION_IN_REMOTE_OPS");
      }

      m_logger.error ("DBCloneObject.getMaxLogSeqNum(): " + errMsg);
      throw new Exception (errMsg);
    }

    return (params);
  }

  /**
   * Get parameters that can be obtained only during job submission
   *
   * @return the parameters that can be obtained only during job submission
   * @throws Exception if failed
   */
  public Parameter[] getDynamicJobParams()
          throws Exception {
    if (m_logger.isEnabledFor(Priority.DEBUG)) {
      m_logger.debug("DBCloneObject.getDynamicJobParams(): *** START ***.");
    }

    // Either reads fresh source values or, for an existing backup set, reuses the template values
    // unchanged, then copies them into fields and returns getUpdatedParameters.
    String s_targetName = m_cloneAttributes.getSrcHostName();
    String s_targetType = "host";

    String d_targetName = m_cloneAttributes.getDestHostName();
    String d_targetType = "host";
    Connection s_repConn = m_cloneAttributes.getRepConnection();

    // Start of the execution
    try {
      ArrayList params = null;

      String exitVal = null;
      String severity = null;
      String errMsg = null;
      int errcode = 0;
      EMCredentialReference srcHostCredRef = m_cloneAttributes.getSrcHostCredRef();
      String oracleHome = m_cloneAttributes.getSrcOracleHome();
      String oraclcSid = m_cloneAttributes.getSrcDbName();
      String sourceDBUsername = getSourceDBUsername();
      String sourceDBPassword = getSourceDBPassword();
      Locale locale = m_cloneAttributes.getLocale();

      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug("DBCloneObject.getDynamicJobParams(): get database template.");
      }

      TemplateAttributes tempAttr = m_cloneAttributes.getTemplateAttributes();

      // With an existing backup set no source queries run, and the template's stored attributes
      // are used as they are.
      if (!m_cloneAttributes.getUseExistingBackupSet()) {
        tempAttr.commAttr.backupType = m_cloneAttributes.getClonePurpose();

        // Only a hot clone (cold flag "N") switches log mode, reopens PDBs, opens the TDE wallet
        // and reads the maximum log sequence.
        if (m_cloneAttributes.getColdCloneFlag().equals("N")) {
          if (m_logger.isEnabledFor(Priority.DEBUG)) {
            m_logger.debug("DBCloneObject.getDynamicJobParams(): checkAndSwitchLogMode.");
          }

          boolean isCDB = oracle.sysman.db.util.dbclone.DBCloneUtil.getIsCDB(m_cloneAttributes.getEMConnection());
          String readOnlyPDBs = null;
          String readWritePDBs = null;
          // The open PDB lists are read before checkAndSwitchLogMode and used afterwards to reopen
          // the same PDBs in their earlier read-only or read-write modes.
          if (isCDB) {
              String[] commaSepPDBs = DBCloneUtil.getOpenPluggableDBs((EMConnection)m_cloneAttributes.getEMConnection());
              if(commaSepPDBs != null) {
                  // commaSepPDBs[0] -> comma-sep READ ONLY PDBs
                  // commaSepPDBs[1] -> comma-sep READ-WRITE PDBs
                  readOnlyPDBs = commaSepPDBs[0];
                  readWritePDBs = commaSepPDBs[1];
               }
          }
          params = DBCloneVerify.checkAndSwitchLogMode(s_repConn, s_targetName, s_targetType, srcHostCredRef,
                  oracleHome, oraclcSid, sourceDBUsername, sourceDBPassword, this.getSrcDBCredentialLine(),
                  m_cloneAttributes.getSourceDBPfile(),
                  m_cloneAttributes.getInitParamsToRebounceSrcDB(), locale);

          exitVal = (String) params.get(0);
          severity = (String) params.get(1);
          errMsg = (String) params.get(2);
          errcode = Integer.parseInt(exitVal);

          if (errcode != 0) {
            m_logger.error("DBCloneObject.getDynamicJobParams(): checkAndSwitchLogMode: " + errMsg);

            throw new Exception(errMsg);
          } else {
             //open RO PDBS
             if (isCDB && !StandbyUtil.checkEmpty(readOnlyPDBs)) {
                 DBCloneUtil.openROPDBs((EMConnection)m_cloneAttributes.getEMConnection(), readOnlyPDBs);
             }
             //open RW PDBs
             if (isCDB && !StandbyUtil.checkEmpty(readWritePDBs)) {
                 DBCloneUtil.openRWPDBs((EMConnection)m_cloneAttributes.getEMConnection(), readWritePDBs);
             }
             if( m_cloneAttributes.getAskForTDEPassword() && !StandbyUtil.checkEmpty(m_cloneAttributes.getTdePassword()) ){
                StandbyUtil.openTDEWallet(m_cloneAttributes.getTdePassword(), m_cloneAttributes.getSourceTargetName(), 
                                          m_cloneAttributes.getSourceTargetType(),  m_cloneAttributes.getOmsPerlPath(), 
                                          m_cloneAttributes.getSrcDbUniqueName(), m_cloneAttributes.getSrcDbName(), 
                                          m_cloneAttributes.getSrcOracleHome(), m_cloneAttributes.is121OrHigher(),
                                          m_cloneAttributes.is112OrHigher(), m_cloneAttributes.getRepConnection(),
                                          m_cloneAttributes.getSrcHostName(), m_cloneAttributes.getSrcHostCredRef());
             }
             // Recorded in the template so the retained backup set describes an archive-log
             // source.
             tempAttr.commAttr.archLogMode = "ARCHIVELOG";
            if (m_logger.isEnabledFor(Priority.DEBUG)) {
              m_logger.debug("DBCloneObject.getDynamicJobParams(): The source database is in archivelog mode now.");
            }

            if (m_logger.isEnabledFor(Priority.DEBUG)) {
              m_logger.debug("DBCloneObject.getDynamicJobParams(): getMaxLogSequenceNum.");
            }

            params = getMaxLogSeqNum();
            tempAttr.commAttr.maxLogSequence = (String) params.get(3);
            tempAttr.commAttr.spFile = (String) params.get(4);
            tempAttr.commAttr.maxStamp = (String) params.get(5);

            if (m_logger.isEnabledFor(Priority.DEBUG)) {
              m_logger.debug("DBCloneObject.getDynamicJobParams(): Max sequence number is: " +
                      tempAttr.commAttr.maxLogSequence);
            }

            if (m_logger.isEnabledFor(Priority.DEBUG)) {
              m_logger.debug("DBCloneObject.getDynamicJobParams(): Spfile value is: " + tempAttr.commAttr.spFile);
            }

            if (m_logger.isEnabledFor(Priority.DEBUG)) {
              m_logger.debug("DBCloneObject.getDynamicJobParams(): Max stamp is: " + tempAttr.commAttr.maxStamp);
            }
          }
        }

        if (m_logger.isEnabledFor(Priority.DEBUG)) {
          m_logger.debug("DBCloneObject.getDynamicJobParams(): getMaxInfo.");
        }

        params = DBCloneVerify.getMaxInfo(s_repConn, s_targetName, s_targetType, srcHostCredRef,
                oracleHome, oraclcSid, sourceDBUsername, sourceDBPassword, this.getSrcDBCredentialLine(), locale);

        exitVal = (String) params.get(0);
        severity = (String) params.get(1);
        errMsg = (String) params.get(2);
        errcode = Integer.parseInt(exitVal);

        if (errcode != 0) {
          if ((errMsg == null) || errMsg.equals("") || (errcode == -4096)) {
            errMsg = DBCloneObject.getMessage(locale, "PLSQL_EXCEPTION_IN_REMOTE_OPS");
          }

          m_logger.error("DBCloneObject.getDynamicJobParams(): getMaxInfo: " + errMsg);
          throw new Exception(errMsg);
        } else {
          // Assumes at least six values follow the three status entries; fewer throw
          // ArrayIndexOutOfBoundsException below.
          String[] maxInfo = new String[params.size() - 3];

          for (int i = 3; i < params.size(); i++) {
            maxInfo[i - 3] = (String) params.get(i);
          }

          tempAttr.maxInfo.maxLogfiles = maxInfo[0];
          tempAttr.maxInfo.maxLogmembers = maxInfo[1];
          tempAttr.maxInfo.maxDatafiles = maxInfo[2];
          tempAttr.maxInfo.maxInstances = maxInfo[3];
          tempAttr.maxInfo.maxArchlogs = maxInfo[4];
          tempAttr.maxInfo.characterSet = maxInfo[5];

          if (m_logger.isEnabledFor(Priority.DEBUG)) {
            for (int i = 0; i < maxInfo.length; i++) {
              m_logger.debug("DBCloneObject.getDynamicJobParams(): Max info " + (i + 1) + " :" + maxInfo[i]);
            }
          }
        }
      }

      CommonAttributes commAttr = tempAttr.commAttr;

      // These fields feed getUpdatedParameters and the Y/N spfile flag in getParameters.
      m_maxLogSequenceNum = commAttr.maxLogSequence;
      m_spfileValue = commAttr.spFile;
      m_maxStamp = commAttr.maxStamp;

      if ((m_maxLogSequenceNum == null) || m_maxLogSequenceNum.equals("")) {
        m_maxLogSequenceNum = "0";
      }

      // The stamp is forced to "0" whenever an RMAN backup is used, even if the source returned
      // one.
      if ((m_maxStamp == null) || m_maxStamp.equals("") || m_cloneAttributes.getUseRMANBackup()) {
        m_maxStamp = "0";
      }

      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug("DBCloneObject.getDynamicJobParams(): Max sequence number is: " + m_maxLogSequenceNum);
      }

      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug("DBCloneObject.getDynamicJobParams(): Spfile value is: " + m_spfileValue);
      }

      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug("DBCloneObject.getDynamicJobParams(): Max stamp is: " + m_maxStamp);
      }

      ControlFileMaxInfo maxInfo = tempAttr.maxInfo;
      String[] maxInfoArray = new String[6];
      maxInfoArray[0] = maxInfo.maxLogfiles;
      maxInfoArray[1] = maxInfo.maxLogmembers;
      maxInfoArray[2] = maxInfo.maxDatafiles;
      maxInfoArray[3] = maxInfo.maxInstances;
      maxInfoArray[4] = maxInfo.maxArchlogs;
      maxInfoArray[5] = maxInfo.characterSet;

      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        for (int i = 0; i < maxInfoArray.length; i++) {
          m_logger.debug("DBCloneObject.getDynamicJobParams(): Max info " + (i + 1) + " :" + maxInfoArray[i]);
        }
      }

      m_ctlInfo = new ControlFileInfo(maxInfoArray);

      // The template is written only when the backup set is retained and not reused; it is
      // uploaded to the source backup location and the local temp file is then deleted.
      if (m_cloneAttributes.getRetainBackupSet() &&
              !m_cloneAttributes.getUseExistingBackupSet()) {
        if (m_logger.isEnabledFor(Priority.DEBUG)) {
          m_logger.debug("DBCloneObject.getDynamicJobParams(): create database template file.");
        }

        String tempFile = TemplateManager.createTemplate(tempAttr);

        TemplateManager.putFileToEMD((OracleConnection) s_repConn, s_targetName, s_targetType, srcHostCredRef,
                tempFile, m_cloneAttributes.getSrcBsLocation(), locale);

        boolean temp_deleted = deleteFile(tempFile);

        if (m_logger.isEnabledFor(Priority.DEBUG) && temp_deleted) {
          m_logger.debug("DBCloneObject.getDynamicJobParams(): Temp TEMPLATE.XML has been deleted.");
        }
      }

      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug("DBCloneObject.getDynamicJobParams(): updateNetworkConfigFiles.");
      }

      // Don't do this for Data Guard
      if (m_cloneAttributes.getIsDG().equals("N")) {
        updateNetworkConfigFiles();
      }
    } catch (Exception e) {
      m_logger.error("DBCloneObject.getDynamicJobParams(): Exception: " + e.toString());

      // For NORMAL clones the repository connection is closed before rethrowing, so it cannot be
      // reused afterwards.
      if ((s_repConn != null) && m_cloneAttributes.getClonePurpose().equals("NORMAL")) {
        try {
          JDBCUtil.close(s_repConn);
        } catch (Exception ex) {
        }
      }

      throw e;
    }

    if (m_logger.isEnabledFor(Priority.DEBUG)) {
      m_logger.debug("DBCloneObject.getDynamicJobParams(): *** END ***.");
    }

    // Reached only when no exception was thrown; the values just stored in fields become the
    // updated parameters.
    return getUpdatedParameters();
  }

  /**
   * Modify the listener.ora and tnsnames.ora
   *
   * @throws Exception
   */
  protected void updateNetworkConfigFiles() throws Exception
  {
    // get the netConfigHandler so we can modify the network config files
    DBCloneNetConfigHandler netConfigHandler = m_cloneAttributes.getDBCloneNetConfigHandler();

    // A handler is built from the attributes when none was stored.
    if (netConfigHandler == null) {
      netConfigHandler = new DBCloneNetConfigHandler(m_cloneAttributes);
    }

    // update the network config files
    netConfigHandler.updateNetworkConfigFiles(true);
  }

  /**
   * Get a Schedule object
   *
   * @return a Schedule object
   */
  private Schedule getScheduleObject()
          throws Exception {
    Schedule schedule = null;

    // With no schedule bean the result is null and the job is submitted with a null schedule.
    if (m_cloneAttributes.getScheduleBean() != null) {
      try {
        ScheduleData schData = new ScheduleData(m_cloneAttributes.getScheduleBean());

        schedule = schData.getSchedule();
      } catch (Exception e) {
        if (m_logger.isEnabledFor(Priority.ERROR)) {
          if (e.getMessage() != null) {
            m_logger.error("DBCloneObject.getScheduleObject(): Exception: " + e.getMessage());
          } else {
            m_logger.error("DBCloneObject.getScheduleObject(): Exception: " + e.toString());
          }
        }

        throw e;
      }
    }

    return schedule;
  }

    /**
     * Get job type
     * @return job type
     */
    public String getJobType() {
        return ("DBClone");
    }

    /**
     * Target name and type for the source DB credential; saveCredential attaches src_db_cred to
     * this pair, so a subclass can point it elsewhere.
     */
    protected String getSrcDBCredTarget () {
        return m_cloneAttributes.getSourceTargetName ();
    }

    protected String getSrcDBCredTargetType () {
        return "oracle_database";
    }

    protected void addCredentialsRequiredForOPC (Connection repConn, Job currentJob,
                                                 EMCredentialService cs) throws Exception {
        // The forwarder host is added as a job target unless it has the same name as the other
        // side's host, which getTargets does not add under that name.
        JobTarget srcTarget = new JobTarget(m_cloneAttributes.getSrcHostName(), "host");
        JobTarget destTarget = new JobTarget(m_cloneAttributes.getDestHostName(), "host");

        if( m_cloneAttributes.getIsSrcOPC()) {
            String srcForwarderHost = m_cloneAttributes.getSrcForwarderHost();
            JobTarget srcForwarderTarget = new JobTarget(srcForwarderHost, "host");
            if( ! srcForwarderHost.equals(destTarget.getName())) {
                currentJob.addTarget(srcForwarderTarget);
            }
            
            // A missing reference, or one without a GUID, falls back to the preferred
            // HostCredsNormal credential of the forwarder host.
            EMCredentialReference srcCredRef = m_cloneAttributes.getSrcForwarderCredRef();
            if (srcCredRef == null || srcCredRef.getReferenceGuid() == null)
            {
               srcCredRef = DBCloneUtil.getPreferredCreds (srcForwarderHost, "host", "HostCredsNormal");
            }
            currentJob.addJobCredential(srcForwarderTarget, "srcForwarderCreds", srcCredRef);
        }

        if( m_cloneAttributes.getIsDestOPC()) {
            String destForwarderHost = m_cloneAttributes.getDestForwarderHost();
            JobTarget destForwarderTarget = new JobTarget(destForwarderHost, "host");
            if( ! destForwarderHost.equals(srcTarget.getName())) {
                currentJob.addTarget(destForwarderTarget);
            }
                        
            EMCredentialReference destCredRef = m_cloneAttributes.getDestForwarderCredRef();
            if (destCredRef == null || destCredRef.getReferenceGuid() == null)
            {
               destCredRef = DBCloneUtil.getPreferredCreds (destForwarderHost, "host", "HostCredsNormal");
            }                        
            currentJob.addJobCredential(destForwarderTarget, "destForwarderCreds", destCredRef);
        }
        if(m_cloneAttributes.getDestGIHostCredRef() != null ){
            EMCredentialReference destGiCredRef = m_cloneAttributes.getDestGIHostCredRef();
            // The outer check already rules out null, so only a missing GUID triggers the fallback
            // to preferred credentials.
            if (destGiCredRef == null || destGiCredRef.getReferenceGuid() == null) {
                destGiCredRef = DBCloneUtil.getPreferredCreds(m_cloneAttributes.getDestHostName(), "host",
                        "HostCredsNormal");
            }
            currentJob.addJobCredential(destTarget, "destGIHostCreds", destGiCredRef);
        }
    }

   protected void saveCredential( Job job, Target[] targets )
   {
      Connection conn = null;
      try {
         // save credentials
         EMSecurityContext.getSecurityContext ();
         EMCredentialService cs = EMSecurityContext.getCredentialService ();
         conn = EMSecurityContext.getConnection();
         // Each reference without a GUID is saved first; the source host, source DB and
         // destination host references must be non-null since getReferenceGuid is called on them.
         if (m_cloneAttributes.getSrcHostCredRef().getReferenceGuid() == null) 
            cs.saveCredentialReference(conn, m_cloneAttributes.getSrcHostCredRef());
         if (m_cloneAttributes.getSrcDBCredRef().getReferenceGuid() == null) 
            cs.saveCredentialReference(conn, m_cloneAttributes.getSrcDBCredRef());
         if (m_cloneAttributes.getDestHostCredRef().getReferenceGuid() == null) 
            cs.saveCredentialReference(conn, m_cloneAttributes.getDestHostCredRef());
         if (m_cloneAttributes.getWinSvcHostCredRef() != null &&
            m_cloneAttributes.getWinSvcHostCredRef().getReferenceGuid() == null)
            cs.saveCredentialReference(conn, m_cloneAttributes.getWinSvcHostCredRef());

         conn.commit();
         
         // The source host credential is attached to targets[1], the source database target built
         // by getTargets; dest credentials go to targets[0].
         job.addJobCredential( targets[1], "src_host_cred", m_cloneAttributes.getSrcHostCredRef() );
         Target t = new Target(getSrcDBCredTarget(), getSrcDBCredTargetType());
         job.addJobCredential( t, "src_db_cred", m_cloneAttributes.getSrcDBCredRef() );
         if (m_cloneAttributes.getDestHostCredRef() != null) {
            job.addJobCredential( targets[0], "dest_host_cred", m_cloneAttributes.getDestHostCredRef() );
         }
         if (m_cloneAttributes.getWinSvcHostCredRef() != null) {
            job.addJobCredential( targets[0], "win_svc_host_cred", m_cloneAttributes.getWinSvcHostCredRef() );
         }
         addCredentialsRequiredForOPC (conn, job, cs);
      }
      catch( Exception e )
      {
         // Any failure rolls back the saved references and is rethrown as an unchecked
         // RuntimeException.
         m_logger.error("DBCloneObject: Failed to save credentials");         
         
         // rollback credentials
         try
         {
            if (conn != null)
               conn.rollback();               
         }
         catch (Exception ex)
         {
            m_logger.error("DBCloneObject: Could not rollback credentials");
         }

         throw new RuntimeException("DBCloneObject: Failed to save credentials", e);
      }      
   }
   
    /**
     * Submit the job to the JobManager.
     *
     * @return the execution id of the submitted job
     * @throws Exception if failed
     */
    public String submitDBCloneJob()
            throws Exception {
        if (m_logger.isEnabledFor(Priority.DEBUG)) {
            m_logger.debug("DBCloneObject.submitDBCloneJob(): *** START ***.");
        }

        String jobId = null;
        String execId = null;

        Connection repConn = m_cloneAttributes.getRepConnection();
        String jobName = m_cloneAttributes.getJobName();
        String description = m_cloneAttributes.getJobDescription();
        Schedule schedule = null;

        // getParameters runs before the try, so a failure there skips the finally block's rollback
        // and close.
        Target[] targets = this.getTargets();
        Parameter[] params = this.getParameters();

        // LOB parameters are used to pass large parameters.
        // Need to first create the job with submitJob, then set the LOB parameters

        try {
            // Disable autocommit
            repConn.setAutoCommit(false);

            // Get schedule bean from attributes
            schedule = getScheduleObject();

            try {
                // The job carries placeholder CLOB parameters at this point; their text is written
                // only after submission.
                Job job = Job.createForNew(jobName, getJobType(), description);

                

                job.setTargetType("host");
                job.setSchedule(schedule);

                NotifyOptions m_notifyOptions = new NotifyOptions();
                job.setNotifyOptions(m_notifyOptions);

                job.addTargets(targets);

                job.addVariables((Variable[]) (Object) params);

                saveCredential(job, targets);

                // jobId and execId are read from the job after submitJob.
                JobManager.instance().submitJob(repConn, job);

                boolean isSameHostCloning = m_cloneAttributes.getSameHostCloning ();

                if (m_logger.isEnabledFor(Priority.DEBUG)) {
                    if (isSameHostCloning) {
                        m_logger.debug("DBCloneObject.submitDBCloneJob(): submit job for same-host cloning. Job name: " +
                            jobName + " job type: " + getJobType());
                    } else {
                        m_logger.debug("DBCloneObject.submitDBCloneJob(): submit job for different-host cloning. Job name: " +
                            jobName + " job type: " + getJobType());
                    }
                }

                jobId = job.getJobId();
                execId = job.getExecutionId();
            } catch (SQLException e) {
                // Only an SQLException whose message contains 20401 is retried, once, with "a"
                // appended to the job name; any other failure, or a second failure, propagates.
                if (e.getMessage().indexOf ("20401") == -1) {
                    throw e;
                }

                String newname = jobName + "a";

                m_logger.error("DBCloneObject.submitDBCloneJob(): SQLException: " + e.getMessage());
                m_logger.error("DBCloneObject.submitDBCloneJob(): retrying submit with new jobname: " + newname);

                try {
                    Job job = Job.createForNew(newname, getJobType(), description);

                   

                    job.setTargetType("host");
                    job.setSchedule(schedule);

                    NotifyOptions m_notifyOptions = new NotifyOptions();
                    job.setNotifyOptions(m_notifyOptions);

                    job.addTargets(targets);

                    job.addVariables((Variable[]) (Object) params);

                    saveCredential(job, targets);

                    JobManager.instance().submitJob(repConn, job);

                    jobId = job.getJobId();
                    execId = job.getExecutionId();
                } catch (Exception ex) {
                    throw ex;
                }
            }

            // The script texts are written into the submitted job's CLOBs before the commit.
            this.prepareLargeParams(repConn, jobId, execId);
            repConn.commit();
            
            

            if (m_logger.isEnabledFor(Priority.INFO)) {
                m_logger.info("DBCloneObject.submitDBCloneJob(): Got the Job Id: " + jobId +
                    " for the job:" + jobName);
                m_logger.info("DBCloneObject.submitDBCloneJob(): Got the Exec Id: " + execId +
                    " for the job:" + jobName);
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                m_logger.error("DBCloneObject.submitDBCloneJob(): Exception: " + e.getMessage());
            } else {
                m_logger.error("DBCloneObject.submitDBCloneJob(): Exception: " + e.toString());
            }

            throw e;
        } finally {
            // Roll back and close the connection for normal cloning
            try {
                // For NORMAL clones the connection is always rolled back and closed, which after a
                // successful commit discards nothing; for other purposes it is left open for the
                // caller.
                if (m_cloneAttributes.getClonePurpose().equals("NORMAL") && (repConn != null)) {
                    repConn.rollback();
                    JDBCUtil.close(repConn);
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    m_logger.error("DBCloneObject.submitDBCloneJob(): Finally Exception: " + e.getMessage());
                } else {
                    m_logger.error("DBCloneObject.submitDBCloneJob(): Finally Exception: " + e.toString());
                }
            }
        }

        if (m_logger.isEnabledFor(Priority.DEBUG)) {
            m_logger.debug("DBCloneObject.submitDBCloneJob(): *** END ***.");
        }

        return execId;
    }

    /**
     * Write the large parameters into the job's LOB parameters
     * @param repConn OMS connection
     * @param jobId job id
     * @param execId execution id
     * @throws SQLException if failed (see the formal argument type)
     */
    protected void prepareLargeParams(Connection repConn, String jobId, String execId) throws SQLException {
        // Plain submission uses getLargeParameter; forUpdate true uses getLargeParameterForUpdate.
        prepareLargeParams(repConn, jobId, execId, false);
    }

    /**
     * Write the large parameters into the job's LOB parameters
     * @param repConn OMS connection
     * @param jobId job id
     * @param execId execution id
     * @param forUpdate is update flag
     * @throws SQLException if failed (see the formal argument type)
     */
    protected void prepareLargeParams(Connection repConn, String jobId, String execId, boolean forUpdate) throws SQLException {
        // Each script field is written at CLOB position 1, the first character; each name must
        // match a name-only placeholder added in getParameters.
        prepareSourcePrepareInput(repConn, jobId, execId, forUpdate);

        CLOB destDirCreationInput = null;
        if (forUpdate) {
            destDirCreationInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "destDirCreationInput");
        } else {
            destDirCreationInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "destDirCreationInput");
        }
        destDirCreationInput.putString(1, this.getDestDirCreationInput());

        CLOB recoverDatabaseInput = null;
        if (forUpdate) {
            recoverDatabaseInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "recoverDatabaseInput");
        } else {
            recoverDatabaseInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "recoverDatabaseInput");
        }
        recoverDatabaseInput.putString(1, this.getRecoverDatabaseInput());

        CLOB createStandbyInput = null;
        if (forUpdate) {
            createStandbyInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "createStandbyInput");
        } else {
            createStandbyInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "createStandbyInput");
        }
        createStandbyInput.putString(1, this.getCreateStandbyInput());

        CLOB destCloningPreparationInput = null;
        if (forUpdate) {
            destCloningPreparationInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "destCloningPreparationInput");
        } else {
            destCloningPreparationInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "destCloningPreparationInput");
        }
        destCloningPreparationInput.putString(1, this.getDestCloningPreparationInput());

        CLOB addTempFilesInput = null;
        if (forUpdate) {
            addTempFilesInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "addTempFilesInput");
        } else {
            addTempFilesInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "addTempFilesInput");
        }
        addTempFilesInput.putString(1, this.getAddTempFilesInput());

        CLOB postCloningScriptInput = null;
        if (forUpdate) {
            postCloningScriptInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "postCloningScriptInput");
        } else {
            postCloningScriptInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "postCloningScriptInput");
        }
        postCloningScriptInput.putString(1, this.getPostCloningScriptInput());

        CLOB postCloningMaskInput = null;
        if (forUpdate) {
            postCloningMaskInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "postCloningMaskInput");
        } else {
            postCloningMaskInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "postCloningMaskInput");
        }
        postCloningMaskInput.putString(1, this.getPostCloningMaskInput());

        CLOB restoreOneDatafileInput = null;
        if (forUpdate) {
            restoreOneDatafileInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "restoreOneDatafileInput");
        } else {
            restoreOneDatafileInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "restoreOneDatafileInput");
        }
        restoreOneDatafileInput.putString(1, this.getRestoreOneDatafileInput());

        CLOB duplicateDatabaseInput = null;
        if (forUpdate) {
            duplicateDatabaseInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "duplicateDatabaseInput");

        } else {
            duplicateDatabaseInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "duplicateDatabaseInput");
        }
        duplicateDatabaseInput.putString(1, this.getDuplicateDatabaseInput());

        CLOB restartConfigInput = null;
        if (forUpdate) {
            restartConfigInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "restartConfigInput");
        } else {
            restartConfigInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "restartConfigInput");
        }
        restartConfigInput.putString(1, this.getRestartConfigInput());

         CLOB openTdeWalletInput  = null;
        if (forUpdate) {
            openTdeWalletInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "openTDEWallet");
        } else {
            openTdeWalletInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "openTDEWallet");
        }
        openTdeWalletInput.putString(1, this.getOpenTDEWallet());

        // The backup datafile input is written by its own protected method so a subclass can
        // change that step alone.
        prepareBackupDatafileInput(repConn, jobId, execId, forUpdate);
    }

    /**
     * Write the backup datafile input into the job's LOB parameter
     * @param repConn OMS connection
     * @param jobId job id
     * @param execId execution id
     * @param forUpdate is update flag
     * @throws SQLException if failed (see the formal argument type)
     */
    protected void prepareBackupDatafileInput (Connection repConn, String jobId, String execId, boolean forUpdate) throws SQLException {
        CLOB backupOneDatafileInput = null;
        if (forUpdate) {
            backupOneDatafileInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "backupOneDatafileInput");
        } else {
            backupOneDatafileInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "backupOneDatafileInput");
        }
        // An empty field writes an empty script into this CLOB.
        backupOneDatafileInput.putString(1, this.getBackupOneDatafileInput());
    }

    /**
     * Write the source prepare input into the job's LOB parameter
     * @param repConn OMS connection
     * @param jobId job id
     * @param execId execution id
     * @param forUpdate is update flag
     * @throws SQLException if failed (see the formal argument type)
     */
    protected void prepareSourcePrepareInput(Connection repConn, String jobId, String execId, boolean forUpdate) throws SQLException {
        CLOB sourcePrepareInput = null;
        if (forUpdate) {
            sourcePrepareInput = JobManager.instance().getLargeParameterForUpdate(repConn, jobId, execId, "sourcePrepareInput");
        } else {
            sourcePrepareInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "sourcePrepareInput");
        }
        // Written first in prepareLargeParams; subclasses can override this method to supply a
        // different source script.
        sourcePrepareInput.putString(1, this.getSourcePrepareInput());
    }

}
