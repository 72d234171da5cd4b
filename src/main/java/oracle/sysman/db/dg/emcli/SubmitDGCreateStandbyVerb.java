/*
 * Builds an EM CLI verb that validates a create-standby request and submits it as a run of the
 * CreateStandby deployment procedure. execute loads the message bundles and then calls parseArgs.
 * parseArgs reads the options into fields, checks them against the repository, and resolves the
 * main credentials through setCredentials. If every check passes, submitDGCreateStandbyDP copies
 * those fields onto one procedure target, resolves forwarder, GI and TDE wallet credentials
 * through setForwarderCredentials, and submits it. Each stage returns a nonzero exit code on
 * failure, and a nonzero code stops the chain before anything is submitted.
 */
package oracle.sysman.db.dg.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.dbclone.DBCloneConstants;
import oracle.sysman.emo.util.dbclone.emcli.DBCloneOMSSideMsg;
import oracle.sysman.emo.util.dbclone.emcli.EMCLIUtil;

import org.apache.log4j.Category;

/**
 * Holds per-invocation state in instance fields, so an instance serves one execute call. The
 * repository connection, EM user and page info come from the constructor and are read by every
 * stage.
 */
public class SubmitDGCreateStandbyVerb implements Verb, OptionConstants
{
  private static final Category s_log = Category.getInstance(SubmitDGSwitchoverJobVerb.class);

  /**
   * Many of these option names are also used unchanged as property keys on the procedure target in
   * submitDGCreateStandbyDP, so renaming one changes both the CLI syntax and the procedure input.
   */
  private static final String STBY_EMCLI_CONTEXT_KEY        = "emcliContext";
  private static final String STBY_IS_STANDBY_KEY           = "is_standby";
  private static final String STBY_SOURCE_DB_TARGET_NAME_KEY= "source_db_target_name";
  private static final String STBY_SOURCE_DB_TARGET_TYPE_KEY= "source_db_target_type";
  private static final String STBY_DEST_ORACLE_SID_KEY      = "dest_oracle_sid";
  private static final String STBY_SPNAME_KEY               = "spname";

  private static final String STBY_DEST_HOST_NAME_KEY       = "dest_host_name";
  private static final String STBY_DEST_ORACLE_HOME_KEY     = "dest_oracle_home";
  private static final String STBY_DEST_TARGET_NAME_KEY     = "dest_target_name";
  private static final String STBY_USE_DUPLICATE            = "use_duplicate";
  private static final String STBY_SOURCE_STAGING_AREA_KEY  = "source_staging_area";


  private static final String STBY_DEST_STORAGE_TYPE_KEY    = "storage_type";
  private static final String STBY_DEST_DBAREA_KEY         = "dest_db_database_area";
  private static final String STBY_DEST_RECOVERY_AREA_KEY   = "dest_db_recovery_area";
  private static final String STBY_DEST_LISTENER_SELECTION_KEY = "dest_listener_selection";
  private static final String STBY_DEST_LISTENER_NAME_KEY   = "dest_listener_name";
  private static final String STBY_GI_LISTENER_HOST_KEY     = "gi_listener_host";
  private static final String STBY_DEST_LISTENER_PORT_KEY   = "dest_listener_port";
  private static final String STBY_CONFIG_WITH_ORACLE_RESTART_KEY = "configure_with_oracle_restart";
  private static final String STBY_STBY_TYPE                = "stby_type";
  private static final String STBY_USE_BROKER                = "use_broker";
  private static final String STBY_USE_SYSDBA_MON_CREDS         = "use_sys_dba_monitoring_creds";
  private static final String STBY_DEST_STAGING_AREA_KEY    = "dest_staging_area";
  private static final String STBY_SOURCE_DATABASE_CREDS_KEY= "source_db_creds_name";
  private static final String STBY_SOURCE_HOST_CREDS_KEY    = "source_host_creds_name";
  private static final String STBY_DEST_HOST_CREDS_KEY      = "dest_host_creds_name";
  private static final String STBY_WIN_SVC_HOST_CREDS_KEY   = "win_svc_host_creds_name";
  private static final String STBY_ASM_INSTANCE_CREDS_KEY   = "asm_inst_creds_name";

  //  variables for procedure objects
  private static final String SRC_DB_CRED_KEY        = "src_db_cred";
  /**
   * Credential slot names on the procedure target, as distinct from the CLI option names above
   * that carry the user's named credentials.
   */
  private static final String SRC_HOST_CRED_KEY      = "src_host_cred";
  private static final String DEST_HOST_CRED_KEY     = "dest_host_cred";
  private static final String WIN_SVC_CRED_KEY       = "win_svc_host_cred";
  /**
   * Property key that receives "YES" or "NO" from the configure_with_oracle_restart flag.
   */
  private static final String REG_WITH_ORACLE_RESTART_KEY = "register_standby_with_gi_listener";
  private static final String ASM_SYS_PWD_KEY        = "asmSysPwd";
  public static final String CREATESTANDBY_DP_NAME   = "CreateStandby";

  /**
   * CLI option names only; the values are written to the target under different property keys, for
   * example srcSSHTunnelPort and srcForwarderCredentials.
   */
  private static final String SRC_SSH_TUNNEL_PORT    = "src_ssh_tunnel_port";
  private static final String DEST_SSH_TUNNEL_PORT   = "dest_ssh_tunnel_port";
  private static final String SRC_FORWARDER_CREDS    = "src_gateway_creds_name";
  private static final String DEST_FORWARDER_CREDS   = "dest_gateway_creds_name";
  private static final String STBY_GI_HOST_CREDS     = "dest_GI_host_creds_name";

  /**
   * Source database identity, taken from the two options that parseArgs requires and checks
   * against the repository.
   */
  private String m_srcDBTargetName;
  private String m_srcDBTargetType;

  private String m_srcDBCredName;
  private String m_srcDBHostCredName;
  private String m_srcStagingArea;
  private String sourceSSHTunnelPort;

  /**
   * Raw "name" or "name:owner" strings that setForwarderCredentials turns into references; they
   * are only consulted for OPC hosts or the GI condition there.
   */
  private String sourceForwarderCreds;
  private String destGIHostCreds;

	//TDE Encrypted DB support
	private String tdeWalletCred;
	/**
	 * Wallet location is passed straight through as a property, and the wallet credential name is
	 * resolved later to fetch a password.
	 */
	private String tdeWalletPath;
	
  /**
   * Filled by setCredentials during parseArgs (source DB, source host, destination host, Windows
   * service, ASM) and by setForwarderCredentials during submission (forwarder, GI, TDE). They are
   * read when the target is built, so both methods must have run before the target is complete.
   */
  EMCredentialReference m_srcDBHostCredRef;
  EMCredentialReference m_srcDBCredRef;
  EMCredentialReference m_destHostCredRef;
  EMCredentialReference m_winSvcHostCredRef;
  EMCredentialReference m_asmDBCredRef;
  EMCredentialReference srcForwarderCredRef;
  EMCredentialReference destForwarderCredRef;
  EMCredentialReference destGIHostCredRef;
	EMCredentialReference tdeWalletCredRef;
	
  /**
   * Looked up from the destination host only when ASM storage is chosen with ASM credentials, and
   * used as the target name for the ASM credential lookup.
   */
  private String m_asmInstName;

  /**
   * Optional destination settings; most stay null when the option is omitted and are still written
   * to the target as properties. The destination host name is the exception: it falls back to the
   * source database's host.
   */
  private String m_destHostName;
  private String m_destOracleHome;
  private String m_destOracleSid;
  private String m_destTargetName;
  private String m_listenerSelection;
  private String m_listenerName;
  private String m_listenerHost;
  private String m_listenerPort;
  private String m_destDatabaseArea;
  private String m_destRecoveryArea;
  private String m_storageType;
  private String m_destStagingArea;
  private String m_asmCredName;
  private String m_destHostCredName;
  private String m_winSvcHostCredName;
  private String m_asmSysPwd;
  private String destSSHTunnelPort;
  private String destForwarderCreds;

  /**
   * Set from the configure_with_oracle_restart flag and sent to the procedure as "YES" or "NO".
   */
  boolean m_configureDB;
  private Locale m_locale;
  private ResourceBundle m_orb;
  private ResourceBundle m_clrb;
  private ResourceBundle m_crb;
  private ResourceBundle m_dgBundle;

  /**
   * Repository connection shared by every lookup in this verb; it is never closed here.
   */
  private java.sql.Connection m_repConn = null;
  private String m_emUser = null;
  private PageInfo pageInfo;

  private boolean m_emcliContext;
  private boolean m_isStandby;
  /**
   * Result of the 11.1.0 version check in parseArgs, which decides whether duplicate mode is
   * allowed and whether staging areas are rejected.
   */
  private boolean isDBVerEquOrHigher11;
  private String m_spName;
  private String m_stbyType;
  private String m_useDuplicate;
  private String m_useBroker;
  private String m_useSYSDBAMonCreds;

  /**
   * Only stores its arguments; no validation or repository work happens until execute.
   */
  public SubmitDGCreateStandbyVerb(java.sql.Connection repConn, String emUser, PageInfo pi) {
      m_repConn = repConn;
      m_emUser = emUser;
      pageInfo = pi;
  }

  /**
   * The bundles must be loaded before parseArgs, because its error messages come from m_orb and
   * the credential helpers also use m_orb and m_clrb. A nonzero parse result is returned
   * unchanged, and submission runs only after a clean parse.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
      m_locale = command.getLocale();
      m_orb = ResourceBundle.getBundle(DGEMCLIOMSSideMsg.class.getName(), m_locale);
      m_crb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
      m_dgBundle   = ResourceBundle.getBundle(DGMsg.class.getName(), m_locale);
      m_clrb = ResourceBundle.getBundle(DBCloneOMSSideMsg.class.getName(), m_locale);
      int retCode = parseArgs(command, out, err);
      if (retCode != 0)
          return retCode;
      return submitDGCreateStandbyDP(out, err);
  }

  /**
   * Returns 0 on success. The other codes are 1 for syntax or missing required values, 6 when the
   * source target is unknown, 7 when the version check fails, and whatever setCredentials returns
   * (4 or 8). The order matters: credentials are resolved before the version check, because that
   * check connects with m_srcDBCredRef.
   */
  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
      out.println("Parsing command line arguments...");

      // The four "=s" entries are the options the code below treats as mandatory. The ":s" entries
      // are optional strings, and the "!" entries are flags read as booleans.
      String optionSpec =
    	      STBY_EMCLI_CONTEXT_KEY + "!" + "," +
    	      STBY_IS_STANDBY_KEY + "!" + "," +
    		  STBY_SOURCE_DB_TARGET_NAME_KEY + "=s" + "," +
              STBY_SOURCE_DB_TARGET_TYPE_KEY + "=s" + "," +
              STBY_DEST_ORACLE_SID_KEY + "=s" + "," +
    		  STBY_SPNAME_KEY + "=s" + "," +
    		  STBY_DEST_HOST_NAME_KEY + ":s" + "," +
    		  STBY_DEST_ORACLE_HOME_KEY + ":s" + "," +
    		  STBY_DEST_TARGET_NAME_KEY + ":s" + "," +
    		  STBY_USE_DUPLICATE + ":s" + "," +
    		  STBY_SOURCE_STAGING_AREA_KEY + ":s" + "," +
   		      STBY_DEST_STORAGE_TYPE_KEY + ":s" + "," +
    		  STBY_DEST_DBAREA_KEY + ":s" + "," +
    		  STBY_DEST_RECOVERY_AREA_KEY + ":s" + "," +
    		  STBY_DEST_LISTENER_SELECTION_KEY + ":s" + "," +
    		  STBY_DEST_LISTENER_NAME_KEY + ":s" + "," +
    		  STBY_GI_LISTENER_HOST_KEY + ":s" + "," +
    		  STBY_DEST_LISTENER_PORT_KEY + ":s" + "," +
    		  STBY_STBY_TYPE + ":s" + "," +
    		  STBY_USE_BROKER + ":s" + "," +
    		  STBY_USE_SYSDBA_MON_CREDS + ":s" + "," +
    		  STBY_SOURCE_DATABASE_CREDS_KEY + ":s" + "," +
    		  STBY_SOURCE_HOST_CREDS_KEY + ":s" + "," +
    		  STBY_DEST_HOST_CREDS_KEY + ":s" + "," +
   		      STBY_WIN_SVC_HOST_CREDS_KEY + ":s" + "," +
    		  STBY_DEST_STAGING_AREA_KEY + ":s" + "," +
    		  STBY_ASM_INSTANCE_CREDS_KEY + ":s" + "," +
    		  STBY_CONFIG_WITH_ORACLE_RESTART_KEY + "!" + "," +
    		  SRC_SSH_TUNNEL_PORT + ":s" + "," +
    		  DEST_SSH_TUNNEL_PORT + ":s" + "," +
    		  SRC_FORWARDER_CREDS + ":s" + "," +
    		  DEST_FORWARDER_CREDS + ":s" + "," +
    		  STBY_GI_HOST_CREDS + ":s" + "," +
    		  "tde_wallet_creds_name" + ":s" + "," +
    		  "tde_wallet_location" + ":s";

      CommandOptions opt = new CommandOptions(optionSpec);

      // Option parser messages are printed even when parsing succeeds, so warnings reach the user
      // before any further checks.
      int retCode = opt.readOptions(command.getOptions(), m_locale);
      opt.setClientNewline (null);   // Use default client newline
      if (opt.getOptionMessages() != null)
          err.print (opt.getOptionMessages());
      if (retCode != 0)
         return retCode;

      // Set flags for EMCLI context and standby
      m_emcliContext = true;
      // These two flags are fixed to true for every CLI run; no option changes them.
      m_isStandby = true;
      
      //
      // only get information the user actually entered
      //
      if ((m_srcDBTargetName = opt.getStringArg(STBY_SOURCE_DB_TARGET_NAME_KEY)) == null)
          return 1;

      if ((m_srcDBTargetType = opt.getStringArg(STBY_SOURCE_DB_TARGET_TYPE_KEY)) == null)
          return 1;

      if ((m_destOracleSid = opt.getStringArg(STBY_DEST_ORACLE_SID_KEY)) == null)
          return 1;
      
      if ((m_spName = opt.getStringArg(STBY_SPNAME_KEY)) == null)
          return 1;
      
      m_destHostName = opt.getStringArg(STBY_DEST_HOST_NAME_KEY);
      m_destOracleHome = opt.getStringArg(STBY_DEST_ORACLE_HOME_KEY);
      m_destTargetName = opt.getStringArg(STBY_DEST_TARGET_NAME_KEY);
      m_useDuplicate = opt.getStringArg(STBY_USE_DUPLICATE);
      m_srcStagingArea = opt.getStringArg(STBY_SOURCE_STAGING_AREA_KEY);
      m_storageType = opt.getStringArg(STBY_DEST_STORAGE_TYPE_KEY);
      m_destDatabaseArea = opt.getStringArg(STBY_DEST_DBAREA_KEY);
      m_destRecoveryArea = opt.getStringArg(STBY_DEST_RECOVERY_AREA_KEY);
      m_listenerSelection = opt.getStringArg(STBY_DEST_LISTENER_SELECTION_KEY);
      m_listenerName = opt.getStringArg(STBY_DEST_LISTENER_NAME_KEY);
      m_listenerHost = opt.getStringArg(STBY_GI_LISTENER_HOST_KEY);
      m_listenerPort = opt.getStringArg(STBY_DEST_LISTENER_PORT_KEY);
      m_stbyType = opt.getStringArg(STBY_STBY_TYPE);
      m_useBroker = opt.getStringArg(STBY_USE_BROKER);
      m_useSYSDBAMonCreds = opt.getStringArg(STBY_USE_SYSDBA_MON_CREDS);
      m_destStagingArea = opt.getStringArg(STBY_DEST_STAGING_AREA_KEY);
      m_configureDB = opt.getBooleanArg(STBY_CONFIG_WITH_ORACLE_RESTART_KEY);
      m_srcDBCredName=opt.getStringArg(STBY_SOURCE_DATABASE_CREDS_KEY);
      m_srcDBHostCredName=opt.getStringArg(STBY_SOURCE_HOST_CREDS_KEY);
      m_destHostCredName=opt.getStringArg(STBY_DEST_HOST_CREDS_KEY);
      m_winSvcHostCredName=opt.getStringArg(STBY_WIN_SVC_HOST_CREDS_KEY);
      m_asmCredName=opt.getStringArg(STBY_ASM_INSTANCE_CREDS_KEY);
      sourceSSHTunnelPort = opt.getStringArg(SRC_SSH_TUNNEL_PORT);
      destSSHTunnelPort = opt.getStringArg(DEST_SSH_TUNNEL_PORT);
      sourceForwarderCreds = opt.getStringArg(SRC_FORWARDER_CREDS);
      destForwarderCreds = opt.getStringArg(DEST_FORWARDER_CREDS);
      destGIHostCreds = opt.getStringArg(STBY_GI_HOST_CREDS);
	  tdeWalletCred = opt.getStringArg("tde_wallet_creds_name");
	  tdeWalletPath = opt.getStringArg("tde_wallet_location");
      
      // Collects validator messages keyed by field. A non-empty table after the call means the
      // source target was not found with the given name and type.
      Hashtable<String, String> errors = new Hashtable<String, String>();
      DBCloneBeanValidator.verifyTargetExists(m_srcDBTargetName, m_srcDBTargetType, errors, (OracleConnection) m_repConn, m_locale);

      if (!errors.isEmpty())
      {
          // Prints the target name followed by all collected messages, then exits with 6 before
          // any credential work.
          err.println(m_srcDBTargetName+":"+errors.values());
          return 6;
      }

      // anything other than ASM storage defaults to file system
      if (m_storageType == null || !(m_storageType.equalsIgnoreCase("ASM_STORAGE")))
          m_storageType = "FILE_SYSTEM";
      else
          m_storageType = "ASM_STORAGE";

      // if no host name specified, use the host of the source database
      if (m_destHostName == null)
      {
          try
          {
              // A lookup failure is only logged, so m_destHostName can stay null and then flows
              // into the destination credential and Windows checks.
              m_destHostName = DBCloneUtil.getHostName(m_repConn, m_srcDBTargetType, m_srcDBTargetName);
          }
          catch( Exception e )
          {
              s_log.error("SubmitDGStandbyJobVerb.getSrcHostName: SQLException:" +e);
          }
      }

      //  listener selection validation
      if (m_listenerSelection == null || m_listenerSelection.equals("GRID_INFRA"))        //  grid infrastructure or no selection
      {
          if (m_listenerName != null || m_listenerPort != null)
          {
              err.println(m_orb.getString("SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT"));
              return 1;
          }
      }
      else if (m_listenerSelection != null && m_listenerSelection.equals("DEST_DB_HOME"))        //  destination database home
      {
          if ((m_listenerName != null && m_listenerPort == null) || (m_listenerName == null && m_listenerPort != null))
          {
              err.println(m_orb.getString("SYNTAX_ERROR_LISTENER_NAME_PORT"));
              return 1;
          }
      }

      // For DEST_DB_HOME, a GI listener host is accepted only when it is absent or exactly ":::".
      if (m_listenerSelection != null && m_listenerSelection.equals("DEST_DB_HOME") && m_listenerHost != null &&
          !m_listenerHost.equals(":::"))
      {
          err.println(m_orb.getString("SYNTAX_ERROR_LISTENER_HOST_REDUNDANT"));
          return 1;
      }

      // set credentials
      retCode = setCredentials(out, err);
      if (retCode != 0)
          return retCode;

      // credentials requested for ASM?
      if (m_storageType.equals("ASM_STORAGE"))
      {
          m_asmCredName = opt.getStringArg(STBY_ASM_INSTANCE_CREDS_KEY);
          if (m_asmCredName == null)
          {
              err.println(m_orb.getString("SYNTAX_ERROR_NO_ASM_CREDS"));
              return 1;
          }

          m_asmSysPwd = DBCloneUtil.getDBPassword(m_asmDBCredRef);
      }

      //  use default ASM password, if necessary
      if (m_asmSysPwd == null || m_asmSysPwd.trim().equals(""))
          m_asmSysPwd = EMCLIUtil.getDefaultValue("");

      // check whether the source DB version is 11.1.0 or higher
      isDBVerEquOrHigher11 = EMCLIUtil.isVersionEqualOrHigher(m_srcDBTargetName, m_srcDBTargetType,
              m_srcDBCredRef, "11.1.0", errors, m_locale);

      if (!errors.isEmpty())
      {
          err.println(errors.values());
          return 7;
      }

      // Duplicate mode needs 11.1.0 or later. On an older source, an explicit "Yes" in any case
      // returns 1, and any other value, including null, is forced to "No".
      if (!isDBVerEquOrHigher11)
      {
          if (m_useDuplicate != null && m_useDuplicate.equalsIgnoreCase("Yes"))
          {
              err.println(m_orb.getString("DUPLICATE_NOT_SUPPORTED_PRE_11G"));
              return 1;
          }

          m_useDuplicate = "No";
      }

      // staging area is not needed for > 11G standby, if duplicate is used
      if (isDBVerEquOrHigher11 && (m_useDuplicate == null || m_useDuplicate != null &&
          m_useDuplicate.equalsIgnoreCase("Yes")))
      {
          if (m_srcStagingArea != null)
          {
              err.println(m_orb.getString("SYNTAX_ERROR_SOURCE_STAGING_AREA"));
              return 1;
          }
          else if (m_destStagingArea != null)
          {
              err.println(m_orb.getString("SYNTAX_ERROR_DEST_STAGING_AREA"));
              return 1;
          }
      }

     //Check for Read Only Oracle Home
      //If the ROOH configuration cannot be read from the EM Repository,
      //do not error out.
      Boolean m_isSrcROOH = false;
      // Both flags start false, so if the repository read fails or returns nothing, all read-only
      // home checks below are skipped.
      Boolean m_isDestROOH = false;
      //Default to true so that ROOH validations are run on source and destination DB homes.
      Boolean m_ROOHIssuesAsErrors = true;
      ROOHConfig srcROOHConfig = null;
      ROOHConfig destROOHConfig = null;
      String m_srcOracleHome = null;
      // Boolean.valueOf yields true only for "true" in any case, so setting the property to any
      // other value turns all four checks off.
      String treatROOHIssuesAsErrors = ConfigManager.getInstance().getProperty("oracle.sysman.db.treatROOHIssuesAsErrors");
      if(treatROOHIssuesAsErrors!=null){
             m_ROOHIssuesAsErrors = Boolean.valueOf(treatROOHIssuesAsErrors);
      }
      // Both configs are read in one try block, so a failure on the source read also leaves the
      // destination config null. The error is logged rather than returned.
      try
      {
             srcROOHConfig = TargetUtils.getROOHConfigFromReposForDB(m_repConn,m_srcDBTargetName,m_srcDBTargetType);
             destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(m_repConn, m_destOracleHome, m_destHostName);
      }
      catch( Exception e )
      {
             s_log.error("SubmitDGCreateStandbyVerb.parseArgs: SQLException while getting ROOH Configuration:" +e);
      }
      if(srcROOHConfig!=null){
             m_isSrcROOH = srcROOHConfig.isROOH();
             m_srcOracleHome = srcROOHConfig.getOracleHome();
             // An empty source home is normalized to null before it is passed to isFileInDir.
             if("".equals(m_srcOracleHome)){
                 m_srcOracleHome = null;
             }
      }
      if(destROOHConfig!=null){
             m_isDestROOH = destROOHConfig.isROOH();
      }
      // Each check rejects a path that lies inside a read-only Oracle home when issues are treated
      // as errors. The source staging area is checked against the source home, and the destination
      // staging, database and recovery areas against the destination home, in that order.
      if(m_ROOHIssuesAsErrors && m_isSrcROOH && DBCloneUtil.isFileInDir(m_srcOracleHome, m_srcStagingArea))
      {
             err.println(m_orb.getString("ERROR_SRC_STAGING_AREA_INSIDE_ROOH"));
             return 1;
      }
      if(m_ROOHIssuesAsErrors && m_isDestROOH && DBCloneUtil.isFileInDir(m_destOracleHome, m_destStagingArea))
      {
             err.println(m_orb.getString("ERROR_STAGING_AREA_INSIDE_ROOH"));
             return 1;
      }
      if(m_ROOHIssuesAsErrors && m_isDestROOH && DBCloneUtil.isFileInDir(m_destOracleHome, m_destDatabaseArea))
      {
             err.println(m_orb.getString("ERROR_DATABASE_AREA_INSIDE_ROOH"));
             return 1;
      }
      if(m_ROOHIssuesAsErrors && m_isDestROOH && DBCloneUtil.isFileInDir(m_destOracleHome, m_destRecoveryArea))
      {
             err.println(m_orb.getString("ERROR_RECOVERY_AREA_INSIDE_ROOH"));
             return 1;
      }

      // At this point retCode still holds the setCredentials result, which is 0 on every path that
      // reaches here.
      return retCode;
  }

  /**
   * Returns 0 after submission. It returns 5 when the Software Library is not configured, 4 when
   * setForwarderCredentials fails, and 254 when anything throws. Nothing is submitted until all
   * properties and credentials have been placed on the single target.
   */
  private int submitDGCreateStandbyDP(PrintStream out, PrintStream err)
  {
      try
      {
          //Software Library location has to be configured for creating the standby
          if (!(StandbyUtil.isSoftwareLibraryConfigured()))
          {
              err.println(m_dgBundle.getString("SOFTWARE_LIBRARY_INVALID"));
              return 5;
          }
          // Uses the latest registered version of the CreateStandby procedure as the base for the
          // new configuration.
          ProcedureManager procMgr = ProcedureManagerFactory.instance(m_repConn).getManager();
          Procedure createDBProc = procMgr.getLatestProcedureByName(CREATESTANDBY_DP_NAME);

          // creating CreateStandby deployment procedure configuration
          ProcedureConfiguration cdp = procMgr.createProcedureConfiguration(createDBProc);

          // appending the time stamp to the deployment procedure name
          StringBuilder proc = new StringBuilder();
          // Timestamp.toString gives a form like "yyyy-mm-dd hh:mm:ss.f", and stripping every
          // non-digit leaves only the digits. The name becomes CreateStandby_ followed by that
          // digit string, which makes names from separate runs differ unless two are created at
          // the same timestamp.
          proc.append(CREATESTANDBY_DP_NAME).append("_")
                  .append((new Timestamp((new Date()).getTime())).toString().replaceAll("[^0-9]", ""));

          String procName = proc.toString();
          cdp.setName(procName);
          cdp.setDescription(m_orb.getString("CREATE_STANDBY_DESC"));

          ConfigData data = cdp.getConfigData();

          // building the target list
          TargetList hostTargets = data.getTargetList("source_db_for_clone");
          // One target in the "source_db_for_clone" list carries the source database, all
          // credential slots and all request properties; it is added to the list only after
          // everything is set.
          Target dbTarget = hostTargets.createTarget();
          dbTarget.setName(m_srcDBTargetName);
          dbTarget.setType(m_srcDBTargetType);

          // setting the DB credentials
          dbTarget.addCredential(SRC_DB_CRED_KEY, m_srcDBCredRef);

          // setting the host credentials
          dbTarget.addCredential(SRC_HOST_CRED_KEY, m_srcDBHostCredRef);
          // Source DB, source host and destination host references are always non-null here,
          // because setCredentials returns 4 otherwise.
          dbTarget.addCredential(DEST_HOST_CRED_KEY, m_destHostCredRef);

          // windows
          if (m_winSvcHostCredRef != null)
              dbTarget.addCredential(WIN_SVC_CRED_KEY, m_winSvcHostCredRef);

          // setting properties
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_SOURCE_DB_TARGET_NAME_KEY, m_srcDBTargetName);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_SOURCE_DB_TARGET_TYPE_KEY, m_srcDBTargetType);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_ORACLE_SID_KEY, m_destOracleSid);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_SPNAME_KEY, m_spName);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_HOST_NAME_KEY, m_destHostName);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_ORACLE_HOME_KEY, m_destOracleHome);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_TARGET_NAME_KEY, m_destTargetName);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_USE_DUPLICATE, m_useDuplicate);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_SOURCE_STAGING_AREA_KEY, m_srcStagingArea);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_STAGING_AREA_KEY, m_destStagingArea);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_STORAGE_TYPE_KEY, m_storageType);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_DBAREA_KEY, m_destDatabaseArea);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_RECOVERY_AREA_KEY, m_destRecoveryArea);

          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_LISTENER_SELECTION_KEY, m_listenerSelection);
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_LISTENER_NAME_KEY, m_listenerName);

          // The GI listener host goes through DBCloneUtil.getFQNGivenIPAddr before it is stored,
          // and this happens only under the condition in this if.
          if (dbTarget.getProperty(STBY_GI_LISTENER_HOST_KEY) != null)
          {
              m_listenerHost = oracle.sysman.emo.util.dbclone.DBCloneUtil.getFQNGivenIPAddr(m_listenerHost);
              EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_GI_LISTENER_HOST_KEY, m_listenerHost);
          }
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_DEST_LISTENER_PORT_KEY, m_listenerPort);
          // The boolean flag is translated to the literal strings the procedure property carries.
          EMCLIUtil.setPropertyOnTarget(dbTarget, REG_WITH_ORACLE_RESTART_KEY, (m_configureDB) ? "YES" : "NO");

          EMCLIUtil.setPropertyOnTarget(dbTarget, ASM_SYS_PWD_KEY, m_asmSysPwd);

          // standby type
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_STBY_TYPE, m_stbyType);
          
          // use broker
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_USE_BROKER, m_useBroker);

          // use SYSDBA monitoring credentials
          EMCLIUtil.setPropertyOnTarget(dbTarget, STBY_USE_SYSDBA_MON_CREDS, m_useSYSDBAMonCreds);
          
          
		    EMCLIUtil.setPropertyOnTarget(dbTarget, "srcSSHTunnelPort", sourceSSHTunnelPort);
		    EMCLIUtil.setPropertyOnTarget(dbTarget, "destSSHTunnelPort", destSSHTunnelPort);
		    EMCLIUtil.setPropertyOnTarget( dbTarget, "srcForwarderCredentials", sourceForwarderCreds);
		    EMCLIUtil.setPropertyOnTarget( dbTarget, "destForwarderCredentials", destForwarderCreds);

		  //TDE Encrypted DB support
		  EMCLIUtil.setPropertyOnTarget( dbTarget, "tdeWalletLocation", tdeWalletPath);
		    
		     // Forwarder, GI and TDE credentials are resolved only now, after the Software Library
		     // check and configuration creation. A nonzero result returns before the target is
		     // added, so nothing is submitted. An exception from the lookups falls into the catch
		     // below and yields 254.
		     int retCode = setForwarderCredentials();

		      if (retCode != 0)
		          return retCode;
		      
		      // Forwarder references exist only for hosts that setForwarderCredentials found to be
		      // OPC targets, so non-OPC runs add no forwarder slots.
		      if (srcForwarderCredRef != null)
		          dbTarget.addCredential("srcForwarderCredentials", srcForwarderCredRef);
		      if (destForwarderCredRef != null)
		          dbTarget.addCredential("destForwarderCredentials", destForwarderCredRef);
		     // For OPC target GI credentials
		      if (destGIHostCredRef != null)
		    	  dbTarget.addCredential("destGIHostCreds", destGIHostCredRef);
		     //TDE Encrypted DB support
		      if(tdeWalletCredRef != null){
		      // The wallet password is fetched by the credential's GUID and sent as a plain
		      // property. Without a wallet credential the property is still set, as an empty
		      // string, so the key is always present.
		      String tdeWalletPasswd = HAUtil.fetchPasswdFromGuid(tdeWalletCredRef.getReferenceGuid());
		      EMCLIUtil.setPropertyOnTarget( dbTarget,"tdeWalletPasswd", tdeWalletPasswd);
		     }else{
		      EMCLIUtil.setPropertyOnTarget( dbTarget,"tdeWalletPasswd", "");
		      }
		     
          hostTargets.add(dbTarget);

          // call procedure manager to submit deployment procedure
          procMgr.submitProcedure(cdp, procName);

          out.println(StandbyUtil.getMessage("CREATE_STANDBY_DP_SUBMIT", new String[] {cdp.getName(),
                  m_srcDBTargetName}, m_dgBundle));
      }
      catch (Exception e)
      {
          // The stack trace goes to out and the short message to err, and both are followed by the
          // internal-error code.
          e.printStackTrace(out);
          err.println(e.getMessage());

          // internal error
          return 254;
      }

    return 0;
  }

  /**
   * Resolves credentials in a fixed order: source DB, source host, destination host, Windows
   * service, then ASM. The first failure stops the run, with 4 when a reference cannot be resolved
   * and 8 when a named credential has the wrong type. The type check runs only when the user named
   * a credential, so references found without a name are not type-checked here.
   */
  private int setCredentials(PrintStream out, PrintStream err)
  {

      // When no name is given, the lookup is left to EMCLIUtil with the credential set passed
      // here; a null result means no usable credential and returns 4.
      m_srcDBCredRef = EMCLIUtil.getCredentialReference(err, "oracle_database", m_srcDBCredName, "DBCredsSYSDBA",
              m_srcDBTargetName, m_orb, m_emUser, false);
      if (m_srcDBCredRef == null)
          return 4;

      if (m_srcDBCredName != null && !EMCLIUtil.isValidTargetCred(m_srcDBCredRef, m_srcDBCredName, "DBCreds", err,
              m_orb))
          return 8;

      m_srcDBHostCredRef = EMCLIUtil.getCredentialReference(err, "oracle_database", m_srcDBHostCredName,
              "DBHostCreds", m_srcDBTargetName, m_orb, m_emUser, false);
      if (m_srcDBHostCredRef == null)
          return 4;

      if (m_srcDBHostCredName != null && !EMCLIUtil.isValidTargetCred(m_srcDBHostCredRef, m_srcDBHostCredName,
              DBCloneConstants.HOST_CRED_TYPES, err, m_orb))
          return 8;

      // Uses m_destHostName, which parseArgs may have filled from the source database's host, so
      // that default has to be applied before this method runs.
      m_destHostCredRef = EMCLIUtil.getCredentialReference(err, "host", m_destHostCredName,
              "HostCredsNormal", m_destHostName, m_orb, m_emUser, true);
      if (m_destHostCredRef == null)
          return 4;

      if (m_destHostCredName != null && !EMCLIUtil.isValidTargetCred(m_destHostCredRef, m_destHostCredName,
              DBCloneConstants.HOST_CRED_TYPES, err, m_orb))
          return 8;

      // The Windows service credential is optional. A null reference fails only when the user
      // named one, and on non-Windows hosts the field stays null.
      if (DBCloneUtil.isWindowsHost(m_destHostName, m_repConn, err))
      {
          m_winSvcHostCredRef = EMCLIUtil.getWinSvcHostCredentialReference(out, err, m_winSvcHostCredName,
                  m_destHostName, m_orb, m_clrb, m_emUser);

          // shouldn't be a problem, but check it
          if (m_winSvcHostCredName != null && m_winSvcHostCredRef == null)
              return 4;

          if (m_winSvcHostCredName != null && !EMCLIUtil.isValidTargetCred(m_winSvcHostCredRef,
                  m_winSvcHostCredName, DBCloneConstants.HOST_CRED_TYPES, err, m_orb))
              return 8;
      }

      // Runs only when the user named an ASM credential, because the m_asmCredName check in this
      // if skips the lookup otherwise. The ASM instance is found on the destination host first,
      // since that name is the target of the credential lookup.
      if (m_storageType.equals("ASM_STORAGE") && m_asmCredName != null)
      {
          // ASM instance name on the destination host
          m_asmInstName = DBCloneUtil.getAsmInstanceName(m_repConn, m_destHostName);

          m_asmDBCredRef = EMCLIUtil.getCredentialReference(err, "osm_instance", m_asmCredName, "ASMCredsSYSDBA",
                  m_asmInstName, m_orb, m_emUser);
          if (m_asmDBCredRef == null)
              return 4;

          if (m_asmCredName != null && !EMCLIUtil.isValidTargetCred(m_asmDBCredRef, m_asmCredName, "ASMCreds", err,
                  m_orb))
              return 8;
      }

      return 0;
  }
  
  
	/**
	 * Returns 4 when a needed forwarder, GI or TDE wallet reference cannot be resolved, and 0
	 * otherwise. Repository errors propagate as exceptions to the caller's catch. Each
	 * user-supplied name has the form "name" or "name:owner". For example "C1:U1" looks up
	 * credential C1 owned by U1, while "C1" passes a null owner; any parts after the second are
	 * ignored.
	 */
	private int setForwarderCredentials() throws Exception
	{
      JobTarget srcHostTarget = oracle.sysman.emo.util.dbclone.DBCloneUtil.fetchHostTarget(m_repConn,m_srcDBTargetName, m_srcDBTargetType);
      // The source side is judged by the host of the source database, and the destination side by
      // m_destHostName directly. Either side needs a forwarder credential only when its host is an
      // OPC target.
      boolean isSrcOPCTarget = oracle.sysman.emo.util.dbclone.DBCloneUtil.isTargetOPC(m_repConn,srcHostTarget.getName(), "host");
      boolean isDestOPCTarget = oracle.sysman.emo.util.dbclone.DBCloneUtil.isTargetOPC(m_repConn,m_destHostName, "host");
      
    String srcForwarderHost = null;
    String destForwarderHost = null;
    if(isSrcOPCTarget){
    	// The hybrid forwarder host is used only as the lookup target when no forwarder credential
    	// name was given.
    	srcForwarderHost = oracle.sysman.emo.util.dbclone.DBCloneUtil.fetchHybridHost(m_repConn,srcHostTarget.getName());
    	if(sourceForwarderCreds!= null && !sourceForwarderCreds.isEmpty()){
    		String[] arr = sourceForwarderCreds.split(":");
    		if(arr.length > 1){
    			srcForwarderCredRef =oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(
    			m_repConn,arr[0], arr[1]);   
    		}
    		else{
    			srcForwarderCredRef =oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(
    			m_repConn, arr[0], null);
    		}
    	}else{
    		srcForwarderCredRef = oracle.sysman.emo.util.dbclone.DBCloneUtil.getPreferredCreds(
            srcForwarderHost, "host", "HostCredsNormal");  
    	}

      if (srcForwarderCredRef == null)
          return 4;
    }
    if(isDestOPCTarget){
    	destForwarderHost = oracle.sysman.emo.util.dbclone.DBCloneUtil.fetchHybridHost(m_repConn,m_destHostName);
    	if(destForwarderCreds!= null && !destForwarderCreds.isEmpty()){
    		String[] arr = destForwarderCreds.split(":");
    		if(arr.length > 1){
    			destForwarderCredRef =oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(
    			m_repConn,arr[0], arr[1]);   
    		}
    		else{
    			destForwarderCredRef =oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(
    			m_repConn, arr[0], null);
    		}
    	}else{
    		destForwarderCredRef = oracle.sysman.emo.util.dbclone.DBCloneUtil.getPreferredCreds(
            destForwarderHost, "host", "HostCredsNormal");
    	}
      if (destForwarderCredRef == null)
          return 4;
    } 
    // GI host credentials are resolved only when a non-blank value other than the literal "null"
    // in any case was given, and only when one more condition holds. Either the destination host
    // is OPC, or the OPC EMCTL property is on and the destination host credential is an SSH
    // credential. m_destHostCredRef is therefore dereferenced only when the destination is not
    // OPC, and setCredentials must have set it.
    if((isDestOPCTarget || (oracle.sysman.emo.util.dbclone.DBCloneUtil.getOPCEMCTLProperty() && (m_destHostCredRef.getCredential() instanceof HostSSHCreds))) && !(destGIHostCreds == null || destGIHostCreds.isEmpty() || destGIHostCreds.equalsIgnoreCase("null"))){
    	String[] arr = destGIHostCreds.split(":");
		if(arr.length > 1){
			destGIHostCredRef =oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(
			m_repConn,arr[0], arr[1]);   
		}
		else{
			destGIHostCredRef =oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(
			m_repConn, arr[0], null);
		}
      if (destGIHostCredRef == null)
          return 4;
    }
    
    	// Runs for any wallet credential name that StandbyUtil.checkEmpty does not report as
    	// empty, regardless of host type. A name that cannot be resolved fails with 4.
    	if(!StandbyUtil.checkEmpty(tdeWalletCred)){
    		String[] arr = tdeWalletCred.split(":");
    		if(arr.length > 1){
    			tdeWalletCredRef =oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(
    			m_repConn,arr[0], arr[1]);   
    		}
    		else{
    			tdeWalletCredRef =oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(
    			m_repConn, arr[0], null);
    		}
      if (tdeWalletCredRef == null)
          return 4;
    }
    
    return 0;
  }
  
}
