/*
 * Implements an EM CLI verb that turns command-line options into a submitted database-clone job.
 * initCloneVerb builds m_opt from the command. parseArgs reads and validates that option set,
 * resolves the source host and the credential references, and stores everything in fields.
 * submitJob then builds a "DBClone" job from those fields, with two targets, the parameters from
 * getParameters, the credentials from saveCredential and the OPC forwarder credentials. It submits
 * the job through JobManager inside one repository transaction. The calls must run in that order,
 * because each step reads fields set by the one before, and each step returns 0 or one of the
 * error codes declared here.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;

/**
 * Every option value, defaulted marker and resolved credential reference lives in instance fields
 * between calls, so one instance serves one clone request. The int constants below are the
 * non-zero results parseArgs and submitJob return.
 */
public class DBCloneJobVerb implements OptionConstants
{
  private static final Category s_log = Category.getInstance(DBCloneJobVerb.class);  
  
  // These attributes would be common to all classes that implement the verb.

  protected String m_srcDBTargetName;
  /**
   * Always set to "oracle_database" by parseArgs, whatever the command holds; it is also used as
   * the target type for the version check and the ROOH lookup.
   */
  protected String m_srcDBTargetType;
  protected String m_srcDBCredName;
  protected String m_srcDBHostCredName;
  protected String m_srcHostName;
  protected String m_srcTargetType;
  /**
   * The staging areas, listener settings, clone type, storage type, database area and recovery
   * area hold the marker ":::" when the option was absent or blank, via getDefaultValue. This
   * means later checks compare against the marker, not null.
   */
  protected String m_srcStagingArea;
  protected String m_destHostName;
  protected String m_destOracleHome;
  protected String m_destOracleSid;
  protected String m_destTargetName;
  protected String m_destGlobalDBName;
  protected String m_listenerSelection;
  protected String m_listenerName;
  protected String m_listenerPort;
  protected String m_listenerHost;
  protected String m_destDatabaseArea;
  protected String m_destRecoveryArea;
  /**
   * After parseArgs this is DUPLICATE, STAGING, EXISTING_BACKUP or ":::". getParameters turns it
   * into the useDuplicate flag.
   */
  protected String m_cloneType;
  /**
   * Normalized by parseArgs to exactly ASM_STORAGE or FILE_SYSTEM; the input "ASM" is accepted as
   * an alias.
   */
  protected String m_storageType;
  protected String m_destStagingArea;
  protected String m_asmCredName;
  protected String m_destHostCredName;
  protected String m_winSvcHostCredName;
  /**
   * Read from the ASM instance credential only for ASM storage, otherwise ":::". It is sent to the
   * job as a password parameter.
   */
  protected String m_asmSysPwd;
  protected String m_jobName;
  protected String m_jobDesc;
  /**
   * Repository connection shared by every lookup here; validator and sequence calls cast it to
   * OracleConnection, and submitJob turns auto commit off on it.
   */
  protected Connection m_repConn;
  protected String m_emUser;
  protected PageInfo pageInfo;
  
  /**
   * Filled by setCredentials: a named credential is tried first, and if that yields null the
   * preferred credential set of the target is used.
   */
  EMCredentialReference m_srcDBHostCredRef;
  EMCredentialReference m_srcDBCredRef;
  EMCredentialReference m_destHostCredRef;
  EMCredentialReference m_winSvcHostCredRef;
  EMCredentialReference m_asmCredRef;
  
  /**
   * Raw option strings for tunnel ports, gateway and GI credentials and the TDE wallet. Credential
   * names here may take the form "name:owner", which is split on ':' before lookup.
   */
  protected String sourceSSHTunnelPort;
  protected String sourceForwarderCreds;
  protected String destGIHostCreds;
  protected String destSSHTunnelPort;
  protected String destForwarderCreds;
  protected String tdeWalletCred;
  protected String tdeWalletPath;
  protected EMCredentialReference srcForwarderCredRef;
  protected EMCredentialReference destForwarderCredRef;
  protected EMCredentialReference destGIHostCredRef;
  protected EMCredentialReference tdeWalletCredRef;
  
  
  /**
   * From configure_with_oracle_restart; sent as isAddCloneDBToGI "Y" or "N".
   */
  boolean     m_configureDB;

  protected Locale m_locale;
  /**
   * m_orb holds the clone messages (DBCloneOMSSideMsg) and m_crb the generic CLI messages, both
   * loaded for the command's locale in initCloneVerb.
   */
  protected ResourceBundle m_orb;
  protected ResourceBundle m_crb;

  /**
   * Set to true if submitting a job to clone a standby database.
   */
  private boolean m_isStandby;

  /**
   * Return codes used by parseArgs and submitJob; 0 means success.
   */
  public static final int INVALID_COMMAND_OPTION = 1;

  public static final int INVALID_JOB_NAME = 2;

  public static final int INVALID_SOURCE_HOST_NAME = 3;

  public static final int CREDENTIALS_DONTEXIST_ERRNUM = 4;

  public static final int JOB_SUBMISSION_ERROR = 5;

  public static final int INVALID_TARGET = 6;

  public static final int INVALID_DB_CONNECTION = 7;
  
   /**
    * Created by initCloneVerb; parseArgs reads every option from it, so calling parseArgs first
    * would dereference null.
    */
   protected CommandOptions m_opt=null;

   // Set in parseArgs and used again when building the job parameters.

  private boolean isDBVerEquOrHigher11;
  /**
   * Only stores the repository connection, the EM user that owns named credentials, and the page
   * info; nothing is validated here.
   */
  public DBCloneJobVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
     m_repConn = repConn;
     m_emUser = emUser;
     this.pageInfo=pageInfo;
  }

   // Reads the clone options from the command.
  public int initCloneVerb(Command command,
                            PrintStream out, PrintStream err, String optionSpec)

  {
    int retCode;

    // The command's locale drives both message bundles and is later sent to the job as
    // localeString.
    m_locale          = command.getLocale();
    m_orb           = ResourceBundle.getBundle(DBCloneOMSSideMsg.class.getName(), m_locale);
    m_crb           = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

     // Read Clone Options.
    out.println(m_orb.getString("PARSING_CMD_LINE_ARGS"));
    m_opt = new CommandOptions(optionSpec);
    // The result of readOptions is handed back unchanged, so the caller decides whether to go on
    // to parseArgs.
    retCode = m_opt.readOptions(command.getOptions(), m_locale);

    m_opt.setClientNewline(null);
    // Print out errors and usage information
    if (m_opt.getOptionMessages() != null)
    {
        // Option messages are printed whenever present, even when readOptions reported success.
        err.print(m_opt.getOptionMessages());
    }

     return retCode;

  }

  // Parse the command line args.
   public int parseArgs(PrintStream out, PrintStream err)
  {
    // The source database must exist as an oracle_database target; verifyTargetExists reports
    // problems by adding entries to errors.
    m_srcDBTargetName = m_opt.getStringArg("source_db_name");

    // always oracle_database
    m_srcDBTargetType = "oracle_database";

    //  This would be an optional arg.

    m_destHostName  = m_opt.getStringArg("dest_host_name");

    // The same table is reused for the destination host check and the version check. That works
    // because any entry makes the method return, so the table is empty at each reuse.
    Hashtable errors = new Hashtable();
    DBCloneBeanValidator.verifyTargetExists(m_srcDBTargetName,
                                            m_srcDBTargetType, errors,
                                            (OracleConnection)m_repConn, m_locale);

    if (!errors.isEmpty())
    {
      err.println(m_srcDBTargetName+ ":"+ errors.values());
      return INVALID_TARGET;
    }

    //Get the host from the Database.
    m_srcHostName = getSrcHostName();
    // getSrcHostName returns null both when the repository has no host and when the lookup throws.
    if (m_srcHostName == null)
    {
      err.println(m_crb.getString("CLI-20001"));
      return INVALID_SOURCE_HOST_NAME;
    }

    // m_destHostName is an optional parameter
    if (m_destHostName == null)
    {
        // Without dest_host_name the clone goes to the source host, and the destination host
        // credentials are then looked up for that host.
        m_destHostName = m_srcHostName;
    }
    else
    {
        // Check if dest host is valid
        DBCloneBeanValidator.verifyTargetExists(m_destHostName,"host",
                                                errors,(OracleConnection)m_repConn, m_locale);
        if (!errors.isEmpty())
        {
          err.println(m_destHostName+ ":"+ errors.values());
          return INVALID_TARGET;
        }
    }

    // Set the credentials
     m_srcDBCredName = m_opt.getStringArg("source_db_creds_name");
     m_srcDBHostCredName = m_opt.getStringArg("source_host_creds_name");
     m_destHostCredName = m_opt.getStringArg("dest_host_creds_name");
     m_winSvcHostCredName = m_opt.getStringArg("win_svc_host_creds_name");

    // This must run after m_destHostName is settled, because the preferred host credentials and
    // the Windows check use it. It must also run before the version check below, which connects
    // with m_srcDBCredRef.
    int retCode = setCredentials(out, err);
    if (retCode != 0)
     return retCode;

    // Blank or missing values become ":::". m_destOracleSid and m_destGlobalDBName are not
    // defaulted and may stay null.
    m_srcStagingArea = getDefaultValue(m_opt.getStringArg("source_staging_area"));

    m_destOracleHome= getDefaultValue(m_opt.getStringArg("dest_oracle_home"));

    m_destOracleSid = m_opt.getStringArg("dest_oracle_sid");
    m_destGlobalDBName = m_opt.getStringArg("dest_global_dbname");
    m_destTargetName = getDefaultValue(m_opt.getStringArg("dest_target_name"));
    m_destStagingArea = getDefaultValue(m_opt.getStringArg("dest_staging_area"));
    m_listenerSelection = getDefaultValue(m_opt.getStringArg("dest_listener_selection"));
    m_listenerName  = getDefaultValue(m_opt.getStringArg("dest_listener_name"));
    m_listenerPort  = getDefaultValue(m_opt.getStringArg("dest_listener_port"));
    m_cloneType     = getDefaultValue(m_opt.getStringArg("clone_type"));
    m_destDatabaseArea      = getDefaultValue(m_opt.getStringArg("dest_database_area"));
    m_destRecoveryArea      = getDefaultValue(m_opt.getStringArg("dest_recovery_area"));
    m_storageType     = getDefaultValue(m_opt.getStringArg("dest_storage_type"));
    m_configureDB    = m_opt.getBooleanArg("configure_with_oracle_restart");



    out.println(m_orb.getString("VALIDATING_PARAMS"));

    // Check if the version is 11g or higher.
    isDBVerEquOrHigher11 = EMCLIUtil.isVersionEqualOrHigher(m_srcDBTargetName,
                                                            m_srcDBTargetType,
                                                            m_srcDBCredRef,
                                                            "11.1.0", errors,
                                                            m_locale);

    // Any error recorded while checking the source version against "11.1.0" is reported as a
    // connection problem.
    if (!errors.isEmpty())
    {
      err.println(errors.values());
      return INVALID_DB_CONNECTION ;
    }

    // Validate params;
    if (isDefaultValue(m_destTargetName))
    {
       // With no destination target name, the global database name is used, which can itself be
       // null.
       m_destTargetName = m_destGlobalDBName;
    }

    //Verify the clone type
    if ((m_cloneType != null) &&
        !isDefaultValue(m_cloneType))

    {
      // The comparison is case-sensitive, so clone_type "duplicate" is rejected with
      // SYNTAX_ERROR_CLONE_TYPE.
      if (!m_cloneType.equals("DUPLICATE") &&
          !m_cloneType.equals("STAGING") &&
          !m_cloneType.equals("EXISTING_BACKUP"))
      {

         err.println(m_orb.getString("SYNTAX_ERROR_CLONE_TYPE"));
         return INVALID_COMMAND_OPTION;
      }

      // DUPLICATE allows no source staging area and needs a source version of at least 11.1.0,
      // taken from the check above.
      if (m_cloneType.equals("DUPLICATE"))
      {
        if ((m_srcStagingArea != null) &&
        !isDefaultValue(m_srcStagingArea))
        {
           err.println(m_orb.getString("SYNTAX_ERROR_SOURCE_STAGING_AREA"));
           return INVALID_COMMAND_OPTION;
        }

        //check it is 11G
        if (!isDBVerEquOrHigher11)
        {
          err.println(m_orb.getString("DUPLICATE_NOT_SUPPORTED_PRE_11G"));
          return INVALID_COMMAND_OPTION;
        }

      }
    }

    // An absent storage type means file system. "ASM" is mapped below, but "asm" is not and fails
    // the check that follows.
    if (isDefaultValue(m_storageType))
    {
      m_storageType = "FILE_SYSTEM";
    }

    if(m_storageType.equals("ASM"))
    {
      m_storageType = "ASM_STORAGE";
    }

    if (!(m_storageType.equals("ASM_STORAGE")) &&
      !(m_storageType.equals("FILE_SYSTEM")))
    {
      err.println(m_orb.getString("SYNTAX_ERROR_INVALID_STORAGE_TYPE"));
      return INVALID_COMMAND_OPTION;
    }

    //if ASM selected, ASM instance credentials needs to be passed
    if (m_storageType.equals("ASM_STORAGE"))
    {
      // The ASM instance credential name is mandatory only for ASM storage and is read here, not
      // with the other credentials.
      m_asmCredName = m_opt.getStringArg("asm_inst_creds_name");
      if (m_asmCredName == null )
      {
        err.println(m_orb.getString("SYNTAX_ERROR_NO_ASM_CREDS"));
        return INVALID_COMMAND_OPTION;
      }

      // getAsmSysPwd also stores the ASM credential reference in m_asmCredRef.
      m_asmSysPwd =  getAsmSysPwd(out, err);

    }

    // A null or blank password, including every non-ASM case, is replaced by the ":::" marker.
    if ((m_asmSysPwd == null) || m_asmSysPwd.trim().equals(""))
    {
      m_asmSysPwd = getDefaultValue("");
    }

    // A recovery area needs a database area. For example, dest_recovery_area "/u02/fra" with no
    // dest_database_area returns INVALID_COMMAND_OPTION.
    if (!isDefaultValue(m_destRecoveryArea) &&
        isDefaultValue(m_destDatabaseArea))
    {
       err.println(m_orb.getString("SYNTAX_ERROR_NO_DATABASE_AREA"));
       return INVALID_COMMAND_OPTION;
    }

    // m_listenerSelection is never null here because it was defaulted. Values other than
    // DEST_DB_HOME and GRID_INFRA, including ":::", skip both listener checks.
    if (m_listenerSelection.equals("DEST_DB_HOME"))
    {
      // if listener name is passed, then listener port should
      // be passed, and vice versa.
      if ((!isDefaultValue(m_listenerName) && isDefaultValue(m_listenerPort)) ||
          (isDefaultValue(m_listenerName) && !isDefaultValue(m_listenerPort))   )
      {
        // With DEST_DB_HOME, a name without a port or a port without a name fails. For example,
        // name "LISTENER" and no port is rejected, while neither or both pass.
        err.println(m_orb.getString("SYNTAX_ERROR_LISTENER_NAME_PORT"));
        return INVALID_COMMAND_OPTION;
      }
    }
    else if (m_listenerSelection.equals("GRID_INFRA"))
    {
      // With GRID_INFRA, giving either a listener name or a port is rejected.
      if (!isDefaultValue(m_listenerName) || !isDefaultValue(m_listenerPort))
      {
        err.println(m_orb.getString("SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT"));
        return INVALID_COMMAND_OPTION;
      }
    }

    // May stay null; submitJob then generates a name from a repository sequence.
    m_jobName = m_opt.getStringArg("job_name");

    m_jobDesc = m_opt.getStringArg("job_desc");
    if (m_jobDesc == null)
    {
      // The description falls back to a localized default, so it is never null after this point.
      m_jobDesc = m_orb.getString("DEFAULT_JOB_DESC");
    }

    // Tunnel ports and gateway credential names are stored unvalidated. The tunnel ports only
    // become job parameters, and the gateway names are resolved in addCredentialsReequiredForOPC.
    sourceSSHTunnelPort = m_opt.getStringArg("src_ssh_tunnel_port");
    destSSHTunnelPort = m_opt.getStringArg("dest_ssh_tunnel_port");

    sourceForwarderCreds = m_opt.getStringArg("src_gateway_creds_name");
    destForwarderCreds = m_opt.getStringArg("dest_gateway_creds_name");
    destGIHostCreds = m_opt.getStringArg("dest_GI_host_creds_name");
    tdeWalletCred = m_opt.getStringArg("tde_wallet_creds_name");
    tdeWalletPath = m_opt.getStringArg("tde_wallet_location");

    // A GI host credential is looked up only when the option is non-empty and not the literal text
    // "null", in any case. If the lookup fails, the method returns before the TDE and ROOH steps.
    if(destGIHostCreds != null && !destGIHostCreds.isEmpty() && !destGIHostCreds.equalsIgnoreCase("null"))
    {
        destGIHostCredRef = EMCLIUtil.getCredentialReference(err, "host", destGIHostCreds,
                                                            "HostCredsNormal",
                                                            m_destHostName, m_orb, m_emUser, true);
        if(destGIHostCredRef == null)
            return CREDENTIALS_DONTEXIST_ERRNUM;
    }
    try
    {
        // tdeWalletCred is "name:owner" or "name". For example, "WALLET:ADMIN" gives name "WALLET"
        // and owner "ADMIN", and any part after a second ':' is ignored. A missing credential or
        // any exception returns CREDENTIALS_DONTEXIST_ERRNUM without printing a message.
        if (!StandbyUtil.checkEmpty(tdeWalletCred))
        {
            String[] arr = tdeWalletCred.split(":");
            if (arr.length > 1)
            {
                tdeWalletCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(m_repConn, arr[0], arr[1]);
            }
            else
            {
                tdeWalletCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(m_repConn, arr[0], null);
            }
            if(tdeWalletCredRef == null)
            {
                return CREDENTIALS_DONTEXIST_ERRNUM;
            }
        }
    }
    catch (Exception e)
    {
        return CREDENTIALS_DONTEXIST_ERRNUM;
    }
    
    //Check if target is ROOH
    Boolean m_isSrcROOH = false;
    Boolean m_isDestROOH = false;
    // ROOH path conflicts are errors by default. The config property overrides this, and
    // Boolean.valueOf makes every value except "true", in any case, turn them off.
    Boolean m_ROOHIssuesAsErrors = true;
    ROOHConfig srcROOHConfig = null;
    ROOHConfig destROOHConfig = null;
    String m_srcOracleHome = null;
    
    String treatROOHIssuesAsErrors = ConfigManager.getInstance().getProperty("oracle.sysman.db.treatROOHIssuesAsErrors");
    if(treatROOHIssuesAsErrors != null)
    {
        m_ROOHIssuesAsErrors = Boolean.valueOf(treatROOHIssuesAsErrors);
    }
    
    try
    {
        // A failure in either repository lookup is only logged. The config that stays null then
        // disables the ROOH checks that depend on it.
        srcROOHConfig = TargetUtils.getROOHConfigFromReposForDB(m_repConn, m_srcDBTargetName, m_srcDBTargetType);
        destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(m_repConn, m_destOracleHome, m_destHostName);
    }
    catch(Exception e)
    {
        s_log.error("DBCloneJobVerb.parseArgs: SQLException while getting ROOH Configuration:" + e);
    }
    if (srcROOHConfig != null)
    {
      m_isSrcROOH = srcROOHConfig.isROOH();
      m_srcOracleHome = srcROOHConfig.getOracleHome();
      
      // An empty source Oracle home is turned into null before it is passed to isFileInDir.
      if ("".equals(m_srcOracleHome))
      {
        m_srcOracleHome = null;
      }
    }
    if (destROOHConfig != null)
      m_isDestROOH = destROOHConfig.isROOH();
    //Check if src staging area is inside ROOH
    if(m_ROOHIssuesAsErrors && m_isSrcROOH && oracle.sysman.db.util.dbclone.DBCloneUtil.isFileInDir(m_srcOracleHome,m_srcStagingArea))
    {
      // The four ROOH checks run in a fixed order, and the first path found inside a read-only
      // home decides the message. The source staging area is tested against the source home, and
      // the destination areas against dest_oracle_home as given, which can be ":::".
      err.println(m_orb.getString("ERROR_SRC_STAGING_AREA_INSIDE_ROOH"));
      return INVALID_COMMAND_OPTION;
    }
    //Check if dest staging area is inside ROOH
    if(m_ROOHIssuesAsErrors && m_isDestROOH && oracle.sysman.db.util.dbclone.DBCloneUtil.isFileInDir(m_destOracleHome,m_destStagingArea))
    {
      err.println(m_orb.getString("ERROR_STAGING_AREA_INSIDE_ROOH"));
      return INVALID_COMMAND_OPTION;
    }
    //Check if database area is inside ROOH
    if(m_ROOHIssuesAsErrors && m_isDestROOH && oracle.sysman.db.util.dbclone.DBCloneUtil.isFileInDir(m_destOracleHome,m_destDatabaseArea))
    {
      err.println(m_orb.getString("ERROR_DATABASE_AREA_INSIDE_ROOH"));
      return INVALID_COMMAND_OPTION;
    }
    //Check if recovery area is inside ROOH
    if(m_ROOHIssuesAsErrors && m_isDestROOH && oracle.sysman.db.util.dbclone.DBCloneUtil.isFileInDir(m_destOracleHome,m_destRecoveryArea))
    {
      err.println(m_orb.getString("ERROR_RECOVERY_AREA_INSIDE_ROOH"));
      return INVALID_COMMAND_OPTION;
    }
    // Reaching here means every field needed by submitJob is filled and the credentials are
    // resolved.
    return 0;

  }

   /**
    * Maps null or whitespace-only input to ":::". Non-blank input is returned untrimmed, so " /tmp
    * " stays " /tmp ".
    */
   private String getDefaultValue(String param)
  {
    if ((param == null) || param.trim().equals(""))
      param = ":::";

    return param;
  }

  /**
   * Null-safe, and true only for the exact marker; " ::: " with spaces counts as a real value.
   */
  private boolean isDefaultValue(String param)
  {
    if ((param != null) && (param.equals(":::")))
      return true;
    return false;

  }

   /**
    * Uses m_asmCredName, which parseArgs has checked for null. It has the side effect of storing
    * the reference in m_asmCredRef before the password is read from it.
    */
   private String getAsmSysPwd(PrintStream out, PrintStream err)
  {
      m_asmCredRef = retrieveNamedCreds(out, err, m_asmCredName);
      return oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(m_asmCredRef);

  }

  /**
   * Resolves a named credential owned by m_emUser. It returns null for a blank name without a
   * message, and returns null with NO_NAMED_CREDENTIALS_SET printed when the factory throws.
   */
  protected EMCredentialReference retrieveNamedCreds(PrintStream out, 
                                                        PrintStream err,
                                                        String credName)
                                                       
  {
    if ((credName == null) || (credName.trim().equals("")))
    {
       return null;
    }
    EMCredentialReference credRef = null;

    try
    {
      credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_emUser,
                                                                                  credName, 
                                                                                  null,
                                                                                  null);
      return credRef;
    }
    catch(Exception e)
    {
       err.println(MessageUtil.getMessage(m_orb, "NO_NAMED_CREDENTIALS_SET",
                                           new String[] {credName, m_emUser} ));

       return null;
    }
  }

  /**
   * Same as the six-argument form with errors reported.
   */
  private EMCredentialReference retrievePreferredCreds(PrintStream out,
                                                       PrintStream err,
                                                       String targetType,
                                                       String credSetName,
                                                       String targetName)
  {
    return retrievePreferredCreds(out, err, targetType, credSetName, targetName, false);
  }
  
  /**
   * Builds a reference from the credential set name. getCredential(targetName) is called only so
   * that a target without preferred credentials throws and the method returns null; ignoreError
   * suppresses the NO_CREDENTIALS_SET message.
   */
  private EMCredentialReference retrievePreferredCreds(PrintStream out,
                                                       PrintStream err,
                                                       String targetType,
                                                       String credSetName,
                                                       String targetName,
                                                       boolean ignoreError)
  {
    EMCredentialReference credRef = null;

    try
    {
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
      credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                credSetName,
                                                                                extraInfo,
                                                                                activity);
  
      EMCredentialReferenceForCredSet ecr = (EMCredentialReferenceForCredSet)credRef;
        // Dont bother about the return values
      ecr.getCredential(targetName);

      return credRef;
    }
    catch (Exception e)
    {
      
      if(!ignoreError)
          err.println(MessageUtil.getMessage(m_orb, "NO_CREDENTIALS_SET",
                                                new String[] {targetName} ));
      return null;
    }
    
  }
  
  /**
   * Resolves three mandatory pairs in order: source DB (DBCredsSYSDBA), source DB host
   * (DBHostCreds) and destination host (HostCredsNormal), stopping at the first one still null. A
   * named lookup that fails prints its message and then falls back to the preferred set, so a
   * wrong name can still succeed.
   */
  private int setCredentials(PrintStream out, PrintStream err)
 {
   if(m_srcDBCredName != null)
   {
      m_srcDBCredRef = retrieveNamedCreds(out, err, m_srcDBCredName);
   }

   if (m_srcDBCredRef == null)
   {
      // Input creds is null, get preferred creds
      m_srcDBCredRef = retrievePreferredCreds(out,
                                              err,
                                              "oracle_database",
                                              "DBCredsSYSDBA",
                                              m_srcDBTargetName);
   }

   if (m_srcDBCredRef == null)
     return CREDENTIALS_DONTEXIST_ERRNUM;


    if (m_srcDBHostCredName != null)
   {
      m_srcDBHostCredRef = retrieveNamedCreds(out, err,
                                              m_srcDBHostCredName);
   }

   if (m_srcDBHostCredRef == null)
   {
      // Input creds is null, get preferred creds
      m_srcDBHostCredRef = retrievePreferredCreds(out,
                                                  err,
                                                  "oracle_database",
                                                  "DBHostCreds",
                                                  m_srcDBTargetName);
   }

   if (m_srcDBHostCredRef == null)
     return CREDENTIALS_DONTEXIST_ERRNUM;


   if (m_destHostCredName != null)
   {
     m_destHostCredRef = retrieveNamedCreds(out, err,
                                            m_destHostCredName);

   }

   if (m_destHostCredRef == null)
   {
      // Input creds are null, get preferred credentials
     m_destHostCredRef = retrievePreferredCreds(out,
                                                err,
                                                "host",
                                                "HostCredsNormal",
                                                m_destHostName);
   }

   if (m_destHostCredRef == null)
     return CREDENTIALS_DONTEXIST_ERRNUM;


   // check if the target host is a wintel target, then get the service 
   // account credentials, which is needed to create db as windows service.
   if(oracle.sysman.db.util.dbclone.DBCloneUtil.isWindowsHost(m_destHostName, m_repConn, err))
   {
     if (m_winSvcHostCredName != null)
     {
       m_winSvcHostCredRef = retrieveNamedCreds(out, err,
                                              m_winSvcHostCredName);

     }

     if (m_winSvcHostCredRef == null)
     {
      // Input creds are null, get preferred credentials
       m_winSvcHostCredRef = retrieveWinSvcHostPreferredCreds(out,
                                                    "host",
                                                    "HostCredsNormal",
                                                    m_destHostName);
     }

     if ((m_winSvcHostCredName != null) && (m_winSvcHostCredRef == null))
       return CREDENTIALS_DONTEXIST_ERRNUM;
   }

   return 0;
 }

 /**
  * Builds the job variables from the fields set by parseArgs. It returns an empty array when
  * m_isStandby is true, which is never set in this class, and returns null only when the TDE
  * password cannot be fetched, which submitJob reports as a submission error.
  */
 private Parameter[] getParameters(PrintStream out)
 {
     int i = 0;
     ArrayList<Parameter> params = new ArrayList<Parameter>();

     if (!m_isStandby)
     {
       params.add(new Parameter("sourceDBTargetName", m_srcDBTargetName));
       params.add(new Parameter("sourceDBTargetType", m_srcDBTargetType));
       params.add(new Parameter("sourceTargetName", m_srcHostName));
       params.add(new Parameter("sourceTargetType", "host"));

       params.add(new Parameter("srcStagingArea", m_srcStagingArea));

       params.add(new Parameter("em_target_name", m_destTargetName));
       params.add(new Parameter("destHost", m_destHostName));
       params.add(new Parameter("destOracleHome", m_destOracleHome));
       params.add(new Parameter("destOracleSid", m_destOracleSid));
       params.add(new Parameter("destGlobalDBName", m_destGlobalDBName));
       params.add(new Parameter("destStagingArea", m_destStagingArea));
       params.add(new Parameter("listenerSelection", m_listenerSelection));
       params.add(new Parameter("destListenerName", m_listenerName));
       params.add(new Parameter("listenerPort", m_listenerPort));
       // useDuplicate is derived as follows: with no clone type it follows the version check, so
       // an 11.2 source gives "Y" and a 10.2 source gives "N". DUPLICATE gives "Y", and STAGING or
       // EXISTING_BACKUP give "N".
       if (isDefaultValue(m_cloneType))
       {
         params.add(new Parameter("useDuplicate", (isDBVerEquOrHigher11 ? "Y" : "N")));
       }
       else if (m_cloneType.equals("DUPLICATE"))
       {
         params.add(new Parameter("useDuplicate", "Y"));
       }
       else
       {
         params.add(new Parameter("useDuplicate", "N"));
       }

       params.add(new Parameter("databaseArea", m_destDatabaseArea));
       params.add(new Parameter("recoveryArea", m_destRecoveryArea));
       params.add(new Parameter("storageType", m_storageType));
       params.add(new Parameter("localeString", m_locale.toString()));
       params.add(new Parameter("emcliContext", "Y"));
       params.add(new Parameter("is_standby", "N"));

       if(m_configureDB)
         params.add(new Parameter("isAddCloneDBToGI", "Y"));

       else
         params.add(new Parameter("isAddCloneDBToGI", "N"));

       // asmSysPwd is passed as a password parameter
       params.add(new Parameter("asmSysPwd", m_asmSysPwd, true));

       // The source database name and type are repeated as the credential target of the job.
       params.add(new Parameter("sourceDBCredTargetName", m_srcDBTargetName));
       params.add(new Parameter("sourceDBCredTargetType", m_srcDBTargetType));
       params.add(new Parameter("copy_workload", "N"));
       // The optional tunnel ports and wallet location are added only when checkEmpty reports a
       // value, so the job sees them as absent rather than blank.
       if(!StandbyUtil.checkEmpty(sourceSSHTunnelPort))
       {
           params.add(new Parameter("srcSSHTunnelPort", sourceSSHTunnelPort));
       }
       if(!StandbyUtil.checkEmpty(destSSHTunnelPort))
       {
           params.add(new Parameter("destSSHTunnelPort", destSSHTunnelPort));
       }
       if(!StandbyUtil.checkEmpty(tdeWalletPath))
       {
           params.add(new Parameter("destWalletLocation", tdeWalletPath));
       }
       // If fetching the TDE password fails, it is logged and null is returned, so no job is
       // submitted.
       if (tdeWalletCredRef != null)
       {
           // The wallet password is read through the credential's GUID and sent as a password
           // parameter, never as plain text.
           String tdeWalletPasswd = "";
           try
           {
               tdeWalletPasswd = HAUtil.fetchPasswdFromGuid(tdeWalletCredRef.getReferenceGuid());
           }
           catch(EMCredentialException e)
           {
               s_log.error("Exception while fetching TDE Password." + e);
               return null;
           }
           params.add(new Parameter("tdeWalletPasswd", tdeWalletPasswd, true));
       }
       

     }

     // Converts to an array in insertion order; the array is empty when the standby branch is
     // skipped.
     return (Parameter[])params.toArray(new Parameter[0]);
 }


  /**
   * Sets credentials for the job.
   */
  protected void saveCredential(Job job, Target[] targets)
  {
    // Relies on the target order built in submitJob: index 0 is the destination host and index 1
    // is the source database. The Windows service credential is attached only when it was
    // resolved.
    job.addJobCredential(targets[0], "dest_host_cred", m_destHostCredRef);
    if(m_winSvcHostCredRef != null)
    {
      job.addJobCredential(targets[0], "win_svc_host_cred", m_winSvcHostCredRef);
    }
    job.addJobCredential(targets[1], "src_host_cred", m_srcDBHostCredRef);
    job.addJobCredential(targets[1], "src_db_cred", m_srcDBCredRef);
  }





  /**
   * Returns 0 after printing the job name and id. Any failure in building, attaching credentials
   * or submitting rolls back the repository work and returns JOB_SUBMISSION_ERROR.
   */
  public int submitJob(PrintStream out, PrintStream err)
  {
    // Result string.
    String id = null;

    // The order matters: saveCredential attaches host credentials to index 0 and database
    // credentials to index 1.
    Target[] targets = new Target[2];

    targets[0] = new Target(m_destHostName, "host");
    targets[1] = new Target(m_srcDBTargetName, "oracle_database");

    // Parameters are built before the job name is generated, so a TDE password failure uses up no
    // sequence value.
    Parameter[] params = getParameters(out);
    if (params == null)
    {
      err.println(m_orb.getString("ERROR_CLONE_JOB_SUBMISSION"));
      return JOB_SUBMISSION_ERROR;
    }

    if (m_jobName == null)
    {
      // With no job_name, a DBClone sequence value names the job. For example, 42 gives
      // "DBCLONE_42", and -1 returns INVALID_JOB_NAME.
      int sequenceId = DBJobObject.getNextID((OracleConnection)m_repConn,
                                             "DBClone");

      if ( sequenceId == -1)
      {
        err.println(m_crb.getString("CLI-20001"));

        return INVALID_JOB_NAME;
      }

      // generate a unique job name using the id.
      String prefix = "DBCLONE";

      m_jobName = prefix + "_" + sequenceId;
    }

    Job job;
    try
    {
      // Auto commit must be disabled,
      // so that JobManager can commit or rollback
      // any changes.
      m_repConn.setAutoCommit(false);

      // The job type is "DBClone", and the parameters are attached as job variables.
      job = Job.createForNew(m_jobName, "DBClone", m_jobDesc);
      job.addTargets(targets);
      job.addVariables((Variable[]) (Object) params);

      // Credentials and forwarder targets must be attached before submitJob, and everything is
      // committed together. On an exception, everything is rolled back.
      saveCredential(job, targets);

      // In case of OPC targets re-enter the credentials for OPC referenced hosts
      addCredentialsReequiredForOPC(m_repConn, job);
      
      // The job id is read only after submission, and commit follows, so a commit failure still
      // lands in the rollback branch.
      JobManager.instance().submitJob(m_repConn, job);

      id = job.getJobId();
      m_repConn.commit();
    }
    catch(Exception e)
    {
      try
      {
        // A failed rollback is only logged, and the original exception's message is what the user
        // sees.
        m_repConn.rollback();
      }
      catch (SQLException re)
      {
        s_log.error("Rollback of the clone job submission failed." + re);
      }
      err.println(m_orb.getString("ERROR_CLONE_JOB_SUBMISSION")+
                  e.getMessage());
      return JOB_SUBMISSION_ERROR;
    }

    // The success message takes the job name as its first argument and the job id as its second.
    String successMsg = MessageFormat.format(m_orb.getString("JOB_SUBMISSION"),
                                             new String[] {m_jobName, id});

    out.println(successMsg);
    return 0;
  }
  
  /**
   * For each host that the repository marks as OPC, a forwarding host is fetched and added as a
   * target, and it gets a credential from the "name:owner" gateway option or, without one, from
   * its preferred HostCredsNormal set. Any exception propagates to submitJob's rollback.
   */
  protected void addCredentialsReequiredForOPC(Connection repConn, Job currentJob) throws Exception
  {
      final JobTarget srcTarget =
        new JobTarget(m_srcHostName, "host");
      final JobTarget destTarget = 
        new JobTarget(m_destHostName, "host");
    
      boolean isSrcOPCTarget = DBCloneUtil.isTargetOPC(m_repConn, m_srcHostName, "host");
      boolean isDestOPCTarget = DBCloneUtil.isTargetOPC(m_repConn, m_destHostName, "host");
      if (isSrcOPCTarget)
      {
          String srcForwarderHost = DBCloneUtil.fetchHybridHost(m_repConn, m_srcHostName);
          JobTarget srcForwarderTarget =  new JobTarget(srcForwarderHost, "host");
          // The source forwarder is not added as a target when it is the destination host, which
          // is already a target, but its credential is attached in every case.
          if(!srcForwarderHost.equals(destTarget.getName()))
            currentJob.addTarget(srcForwarderTarget);
          if(sourceForwarderCreds != null && !sourceForwarderCreds.isEmpty())
          {
              
              String[] arr = sourceForwarderCreds.split(":");
              if (arr.length > 1)
              {
                  srcForwarderCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(m_repConn, arr[0], arr[1]);
              }
              else
              {
                srcForwarderCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(m_repConn, arr[0], null);
              }
                
          }
          else
              srcForwarderCredRef = DBCloneUtil.getPreferredCreds(srcForwarderHost, "host", "HostCredsNormal");
            
          currentJob.addJobCredential(srcForwarderTarget, "srcForwarderCreds", srcForwarderCredRef);
      }
      if(isDestOPCTarget)
      {
          String destForwarderHost = DBCloneUtil.fetchHybridHost(m_repConn, m_destHostName);
          JobTarget destForwarderTarget =  new JobTarget(destForwarderHost, "host");
          // The destination forwarder is compared with the source host name. The source host
          // itself is not among the targets built in submitJob.
          if(!destForwarderHost.equals(srcTarget.getName()))
            currentJob.addTarget(destForwarderTarget);
          if(destForwarderCreds != null && !destForwarderCreds.isEmpty())
          {
              String[] arr = destForwarderCreds.split(":");
              if (arr.length > 1)
              {
                  destForwarderCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(m_repConn, arr[0], arr[1]);
              }
              else
              {
                  destForwarderCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(m_repConn, arr[0], null);
              }
          }
          else
              destForwarderCredRef = DBCloneUtil.getPreferredCreds(destForwarderHost, "host", "HostCredsNormal");
          
          currentJob.addJobCredential(destForwarderTarget, "destForwarderCreds", destForwarderCredRef);
      }
      
      // The GI host credential resolved in parseArgs is attached to the destination host.
      if(destGIHostCredRef != null) {
        currentJob.addJobCredential(destTarget,  "destGIHostCreds", destGIHostCredRef);
      }
  }

  /**
   * Any exception from the repository lookup is logged and turned into a null result, which
   * parseArgs reports as INVALID_SOURCE_HOST_NAME.
   */
  private String getSrcHostName()
  {

    String hostName = null;
    try
    {
      hostName = oracle.sysman.db.util.dbclone.DBCloneUtil.getHostName(m_repConn, m_srcDBTargetName);
    }
    catch(Exception e)
    {
      s_log.error("DBCloneJobVerb.getSrcHostName: SQLException:"+e);
    }

    return hostName;
  }
  
  /**
   * Works like retrievePreferredCreds, but a missing credential prints NO_WIN_SVC_CREDENTIALS_SET
   * to the normal output stream. setCredentials does not treat that null as an error unless a
   * service credential name was given.
   */
  private EMCredentialReference retrieveWinSvcHostPreferredCreds(PrintStream out,
                                                       String targetType,
                                                       String credSetName,
                                                       String targetName)
  {
    EMCredentialReference credRef = null;

    try
    {
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
      credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                credSetName,
                                                                                extraInfo,
                                                                                activity);

      EMCredentialReferenceForCredSet ecr = (EMCredentialReferenceForCredSet)credRef;
        // Dont bother about the return values
      ecr.getCredential(targetName);

      return credRef;
    }
    catch (Exception e)
    {
      out.println(MessageUtil.getMessage(m_orb, "NO_WIN_SVC_CREDENTIALS_SET",
                                            new String[] {targetName} ));
      return null;
    }
  }

}
