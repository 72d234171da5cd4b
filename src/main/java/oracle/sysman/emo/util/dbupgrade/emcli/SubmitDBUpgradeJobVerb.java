/*
 * Implements a command-line verb that validates the options for a database upgrade and then
 * submits the upgrade job. The flow is execute, then parseArgs, then validateParameters, then
 * retrieveHostCreds, then generateUpgradeObject, then submission. Options are parsed into instance
 * fields, and validation writes back into that same state: it sets the SYSDBA credential reference
 * and the source connection, and it clears listeners for RAC targets. generateUpgradeObject relies
 * on all of that, so it must run after a successful parse. Each failure prints a localized message
 * on err and returns a numeric exit code. Success prints the job name and execution id and returns
 * 0.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emo.config.util.validation.SWLibEntityValidator;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeConstants;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeObject;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeOptions;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.dbupgrade.validation.DBCredsValidator;
import oracle.sysman.emo.util.dbupgrade.validation.RACInstanceValidator;
import oracle.sysman.emo.util.rconfig.Credentials;

/**
 * One instance holds the state for one command run. The fields are filled in by parseArgs and
 * validateParameters and then read by generateUpgradeObject, so these methods must be called in
 * that order.
 */
public class SubmitDBUpgradeJobVerb implements Verb {
    private static final Log4jLogger s_log
            = Log4jLogger.getInstance(SubmitDBUpgradeJobVerb.class);
    
    /**
     * Exit codes returned by execute. execute also returns 0 on success and passes through any
     * nonzero code from CommandOptions.readOptions. INVALID_COMMAND_OPTION is also used when
     * software library script validation fails with ERROR severity. PARAMS_MISSING is the only
     * negative code.
     */
    public final static int INVALID_COMMAND_OPTION = 1;
    public final static int INVALID_JOB_NAME = 2;
    public final static int INVALID_SOURCE_HOST_NAME = 3;
    public final static int CREDENTIALS_DONTEXIST_ERRNUM = 4;
    public final static int JOB_SUBMISSION_ERROR = 5;
    public final static int INVALID_TARGET = 6;
    public final static int PARAMS_MISSING = -1;
    
    /**
     * Option names. parseArgs splices each one into the option spec and then uses the same
     * constant to read the value back, so renaming a constant changes the accepted command-line
     * syntax.
     */
    public static final String SOURCE_TARGET_NAME = "dbTargetName";
    public static final String SOURCE_TARGET_TYPE = "dbTargetType";
    public static final String NEW_ORACLE_HOME = "newOracleHome";
    public static final String HOST_CREDS = "hostCreds";
    public static final String SYSDBA_CREDS = "sysdbaCreds";

    public static final String RECOMPILE_INVALID_OBJECTS = "recompileInvalidObjects";
    public static final String DISABLE_ARCHIVELOG_MODE = "disableArchiveLogMode";
    public static final String DIAGNOSTIC_DEST = "diagnosticDest";
    public static final String BACKUP_LOCATION = "backupLocation";

    public static final String PRE_UPGRADE_SCRIPTS = "beforeUpgradeCustomScripts";
    public static final String POST_UPGRADE_SCRIPTS = "afterUpgradeCustomScripts";
    public static final String SOFTWARE_LIBRARY_SCRIPTS = "scriptsFromSoftwareLibrary";
    public static final String LISTENERS = "listeners";

    public static final String PRECHECK = "precheck";
    public static final String IGNORE_WARNINGS = "ignoreWarnings";
    public static final String APPLY_KNOWN_FIXUPS = "applyKnownFixUps";
    public static final String NO_BLACKOUT = "noBlackout";
    public static final String RESTORE_SETTINGS_ONLY = "restoreSettingsOnly";
    public static final String CONTINUEONSCRIPTERROR = "continueOnScriptError";
    public static final String UPGRADE_PARALLELISM = "upgradeParallelism";
    public static final String AUDIT_FILE_DEST = "auditFileDestination";
    
    public static final String READ_ONLY_TABLESPACES = "changeUserTablespacesReadOnly";
    public static final String GATHERING_STATISTICS = "gatheringStatistics";
    public static final String CREATE_GRP = "createGRP";
    public static final String EXISTING_GRP = "existingGRP";
    public static final String EXISTING_BACKUP_RESTORE_SCRIPT = "existingBackupRestoreScriptLocation";
    public static final String EXISTING_BACKUP = "existingBackup";
    
    /**
     * These defaults only last until parseArgs runs, because parseArgs overwrites every option
     * field with whatever CommandOptions returns. validateParameters treats null in the five
     * mandatory fields as missing.
     */
    private String m_srcDBTargetName 	= ""; 
    private String m_srcDBTargetType 	= ""; 
    private String m_newOracleHome 		= "";
    private String m_hostCreds 			= ""; 
    private String m_sysdbaCreds 		= ""; 
    private String m_emUser 			= "";
    /**
     * The default YES is replaced in parseArgs. It ends up either null or the option value in
     * upper case, and generateUpgradeObject maps null back to the YES precheck type.
     */
    private String m_preCheck 			= "YES";
    private String m_diagnosticDest 	= "";            
    private String m_backupLocation 	= "";         
    private String m_preUpgradeScripts 	= ""; 
    private String m_postUpgradeScripts = "";
    private boolean m_softwareLibraryScripts = false;
    private String m_listeners 			= "";

    private boolean m_recompileInvalidObjects = false;
    private boolean m_disableArchiveLogMode = false;
    private boolean m_ignoreWarnings = false;
    private boolean m_applyKnownFixups = false;
    private boolean m_noBlackout = false;
    private boolean m_restoreSettingsOnly = false;
    private boolean m_continueOnScriptError = false;

    /**
     * m_hostCredRef is set only by retrieveHostCreds, and it stays null when the lookup fails.
     * m_dbCredRef is set by getEMConnection during validation. Both references are attached to the
     * upgrade object.
     */
    private EMCredentialReference m_hostCredRef = null;
    private EMCredentialReference m_dbCredRef = null;
    /**
     * generateUpgradeObject casts this connection to EMConnection, so the caller must pass an
     * EMConnection here.
     */
    private Connection m_reposConn = null;
    /**
     * This is the live connection opened with the SYSDBA credential. Its username, password and
     * role are copied into the source database Credentials in generateUpgradeObject.
     */
    private EMConnection m_sourceDBConn = null;
    private Locale m_locale = null;
    /**
     * The bundle is loaded at the start of execute. Every user-facing message comes from it, so it
     * must be set before parseArgs runs.
     */
    private ResourceBundle m_upgradeBundle;
    private boolean		m_createGRP = false;
    private String 		m_existingGRP = null;
    private String      m_auditFileDest = null;
    private String      m_upgradeParallelism = null;
    private boolean     m_readOnlyTablespaces = false;
    private boolean     m_gatheringStatistics = false;
    private String 		m_existingBackuprestoreScript = null;
    private boolean 	m_existingBackup = false;
    
    /**
     * emUser is the owner passed to every named-credential lookup. The repository connection is
     * used for target properties, target info and the job object.
     */
    public SubmitDBUpgradeJobVerb(Connection repConn, String emUser) { 
        m_reposConn = repConn;
        m_emUser = emUser;
     	s_log.debug("SubmitDBUpgradeJobVerb constructor reached.");
    }

    /* Parse & validate input
     * Create and submit upgrade job
     */
    public int execute(Command command, PrintStream out, PrintStream err) {
            s_log.debug("SubmitDBUpgradeJobVerb.execute");
        
            m_locale = command.getLocale();
            // This must come before parseArgs, because parseArgs logs a bundle message on its very
            // first line.
            m_upgradeBundle = ResourceBundle.getBundle(DBUpgradeOMSSideMsg.class.getName(),m_locale);
            
            // Any nonzero result stops processing and is returned unchanged. This includes codes
            // produced by CommandOptions itself.
            int argsParsed = parseArgs(command,out,err);
            if(argsParsed == 0)
            {
                // The host credential is resolved only after validation has already resolved and
                // tested the SYSDBA credential. A null result here means the named host credential
                // lookup threw an exception.
                retrieveHostCreds(out,err);
                if(m_hostCredRef == null)
                {
                    s_log.debug("Credentials don't exist, exiting SubmitDBUpgradeJobVerb.execute with exit code "+CREDENTIALS_DONTEXIST_ERRNUM);
                    return CREDENTIALS_DONTEXIST_ERRNUM;
                }
                //Generate the UpgradeObject
                DBUpgradeObject upgrdObj = generateUpgradeObject(out,err);
                try {
                    String jobName = upgrdObj.getJobName();
                    //replace the job type prefix in the job name with the emcli one
                    jobName = jobName.replaceFirst(upgrdObj.getJobType().toUpperCase(), "DBUPGRADE_EMCLI");
                    // The name is written back so the object's own job name matches the name
                    // passed to submitJob.
                    upgrdObj.setJobName(jobName);
                    String jobDesc = "Upgrading database "+m_srcDBTargetName+" from emcli.";
                    upgrdObj.submitJob(jobName,jobDesc,null);
                    //Job has submitted successfully
                    Object[] arg = new Object[] {jobName,upgrdObj.getExecId()};
                    String msg = new MessageFormat(m_upgradeBundle.getString("UPGRADE_JOB_SUBMITTED")).format(arg);
                    out.println(msg);
                    return 0;
                }
                catch(Exception ex) {
                    err.println(m_upgradeBundle.getString("JOB_SUBMISSION_FAILED")+" :"+ex.getMessage());
                    s_log.debug(ex);
                    return JOB_SUBMISSION_ERROR;
                }
            }
            else
                return argsParsed;
    }

    // specifying the verb spec string at runtime
    private int parseArgs(Command command, PrintStream out, PrintStream err) {
        s_log.debug(m_upgradeBundle.getString("PARSING_PARAMS_MESSAGE"));
        m_locale = command.getLocale();

        // expects the verb spec as a single comma separated string
        String optionSpec = new String(SOURCE_TARGET_NAME + "=s,"+
                                        SOURCE_TARGET_TYPE+"=s,"+
                                        NEW_ORACLE_HOME+"=s,"+
                                        HOST_CREDS+"=s,"+
                                        SYSDBA_CREDS+"=s,"+
                                        LISTENERS+":s,"+
                                        RECOMPILE_INVALID_OBJECTS+"!,"+
                                        DISABLE_ARCHIVELOG_MODE+"!,"+
                                        DIAGNOSTIC_DEST+":s,"+
                                        BACKUP_LOCATION+":s,"+
                                        PRE_UPGRADE_SCRIPTS+":s,"+
                                        POST_UPGRADE_SCRIPTS+":s,"+
                                        SOFTWARE_LIBRARY_SCRIPTS+"!,"+
                                        PRECHECK+":s,"+
                                        IGNORE_WARNINGS+"!,"+
                                        APPLY_KNOWN_FIXUPS+"!,"+
                                        NO_BLACKOUT+"!,"+
                                        RESTORE_SETTINGS_ONLY+"!,"+
                                        CONTINUEONSCRIPTERROR+"!,"+
                                        UPGRADE_PARALLELISM+":s,"+
                                        AUDIT_FILE_DEST+":s,"+
                                        READ_ONLY_TABLESPACES+"!,"+
                                        GATHERING_STATISTICS+"!,"+
                                        CREATE_GRP+"!,"+
                                        EXISTING_GRP+":s,"+
                                        EXISTING_BACKUP+"!,"+
                                        EXISTING_BACKUP_RESTORE_SCRIPT+":s");
            
        // parse the options
        CommandOptions opt = new CommandOptions(optionSpec);
        // Messages from option parsing are printed even when readOptions succeeds, and a nonzero
        // code returns before any field is assigned.
        int retCode = opt.readOptions(command.getOptions(),m_locale);
        opt.setClientNewline(null);
            
        if (opt.getOptionMessages()!=null)
            err.print(opt.getOptionMessages());
            
        if (retCode != 0)
        {
            //invalid command option
            return retCode;
        }
        // These five values are required. If any of them is null, validateParameters returns
        // PARAMS_MISSING.
        m_srcDBTargetName = opt.getStringArg(SOURCE_TARGET_NAME);
        m_srcDBTargetType = opt.getStringArg(SOURCE_TARGET_TYPE);
        m_newOracleHome = opt.getStringArg(NEW_ORACLE_HOME); 
        m_hostCreds = opt.getStringArg(HOST_CREDS); 
        m_sysdbaCreds = opt.getStringArg(SYSDBA_CREDS);
        
        /*
         * Mapping the optional configuration options from command line to other values
         */
        m_diagnosticDest = opt.getStringArg(DIAGNOSTIC_DEST);
        m_auditFileDest = opt.getStringArg(AUDIT_FILE_DEST);
        m_upgradeParallelism = opt.getStringArg(UPGRADE_PARALLELISM);
        
        m_readOnlyTablespaces = opt.getBooleanArg(READ_ONLY_TABLESPACES);
        m_gatheringStatistics = opt.getBooleanArg(GATHERING_STATISTICS);
        m_createGRP  = opt.getBooleanArg(CREATE_GRP);
        m_existingGRP = opt.getStringArg(EXISTING_GRP);
        m_existingBackup = opt.getBooleanArg(EXISTING_BACKUP);
		m_existingBackuprestoreScript = opt.getStringArg(EXISTING_BACKUP_RESTORE_SCRIPT);
		
        m_backupLocation = opt.getStringArg(BACKUP_LOCATION);
        m_preUpgradeScripts = opt.getStringArg(PRE_UPGRADE_SCRIPTS);
        m_postUpgradeScripts = opt.getStringArg(POST_UPGRADE_SCRIPTS);
        m_softwareLibraryScripts = opt.getBooleanArg(SOFTWARE_LIBRARY_SCRIPTS);
        m_listeners = opt.getStringArg(LISTENERS);
        m_recompileInvalidObjects  = opt.getBooleanArg(RECOMPILE_INVALID_OBJECTS);
        m_disableArchiveLogMode = opt.getBooleanArg(DISABLE_ARCHIVELOG_MODE);
        // Upper-casing here lets input such as only or no match the case-sensitive equals checks
        // in generateUpgradeObject.
        m_preCheck = opt.getStringArg(PRECHECK);
        if(m_preCheck != null)
            m_preCheck = m_preCheck.toUpperCase();
        m_ignoreWarnings = opt.getBooleanArg(IGNORE_WARNINGS);
        m_applyKnownFixups = opt.getBooleanArg(APPLY_KNOWN_FIXUPS);
        m_noBlackout = opt.getBooleanArg(NO_BLACKOUT);
        m_restoreSettingsOnly = opt.getBooleanArg(RESTORE_SETTINGS_ONLY);
        m_continueOnScriptError = opt.getBooleanArg(CONTINUEONSCRIPTERROR);        
        
        // The result of validation becomes the result of parseArgs, and so the exit code of
        // execute.
        return validateParameters(out,err);
    }

    /**
     * Checks run in a fixed order: mandatory options, target type, listener warning, repository
     * properties, minimum version, SYSDBA login, credential validator, RAC validator, then
     * software library scripts. The first failure returns its code. Side effects are that
     * m_listeners is cleared for RAC, and m_sourceDBConn and m_dbCredRef are set.
     */
    private int validateParameters(PrintStream out, PrintStream err)
    {
        // If any mandatory option is null, control skips straight to the PARAMS_MISSING message at
        // the end.
        if ((m_srcDBTargetName != null)
            &&(m_srcDBTargetType != null)
            &&(m_newOracleHome != null)
            &&(m_hostCreds != null)
            &&(m_sysdbaCreds != null))
        {
            //Check target type
            if(!(m_srcDBTargetType.equals("oracle_database") ||
               m_srcDBTargetType.equals("rac_database")))
            {
                //m_srcDBTargetType not supported
                err.println(m_upgradeBundle.getString("INVALID_TARGET_TYPE"));
                return INVALID_TARGET;
            }
            
            //check whether listener names are specified
            if(m_srcDBTargetType.equals("rac_database"))
            {
                //Just log an information that listener list will not be considered for RAC targets
                if(m_listeners != null)
                {
                    m_listeners = null;
                    out.println(m_upgradeBundle.getString("LISTENER_IGNORE_INFO"));
                }
            }
            else if(!(DBUpgradeConstants.PRECHECK_TYPE.ONLY.toString().equalsIgnoreCase(m_preCheck))
             &&(m_listeners == null || m_listeners.length() <= 0))
            {
                //Display a warning that no listener is specified and job might fail
                err.println(m_upgradeBundle.getString("NO_LISTENER_WARNING"));
            }
            
            //check whether the targetName & targetType combination is correct or not
            //check with the repository metadata for targetType match
            try {
                EntityManager manager = EntityManager.instance();
                ManageableEntity target = new ManageableEntity(m_srcDBTargetType, m_srcDBTargetName);
                // A null or empty property array is treated as an unknown target name and type
                // combination.
                TargetProperty[] props = manager.getProperties(m_reposConn,target);
                String dbversion = null;
                //if property information is not fetched properly report an invalid target
                if( props == null || props.length == 0) {
                    err.println(m_upgradeBundle.getString("INVALID_TARGET"));
                    return INVALID_TARGET;
                }
                // Property names match case-insensitively, and the loop stops at the first
                // DBVersion found.
                for(int j=0; j< props.length; j++){
                    if(props[j].getName().equalsIgnoreCase("DBVersion"))
                    {
                        dbversion = props[j].getValue();
                        break;
                    }
                }
                //if version information not found in props report an error
                if(dbversion == null) {
                    err.println(m_upgradeBundle.getString("VERSION_FETCH_ERROR"));
                    return INVALID_TARGET;
                }

                // A negative result from compareVersion means the source version ranks below
                // 10.2.0.4. Such versions are refused with INVALID_TARGET, and the message shows
                // the fetched version.
                if(VersionUtil.compareVersion(dbversion, "10.2.0.4") < 0)
                {
                    //Source Db is not supported for upgrade through emCLI
                    Object[] arg = new Object[] {dbversion};
                    String msg = new MessageFormat(m_upgradeBundle.getString("INVALID_VERSION")).format(arg);
                    err.println(msg);
                    return INVALID_TARGET;
                }
                
            } catch (InvalidEntityException iee) {
                err.println(m_upgradeBundle.getString("INVALID_TARGET"));
                err.println("Upgrade Job Exception: " + iee.getMessage());
                return INVALID_TARGET;
            } catch (EntityException iee) {
                //m_srcDBTargetName could not be validated in repository
                err.println(m_upgradeBundle.getString("INVALID_TARGET"));
                s_log.debug("Exception validating source db target");
                s_log.debug(iee);
                return INVALID_TARGET;
            } catch (Exception ex) {
                err.println(m_upgradeBundle.getString("INVALID_TARGET"));
                err.println("Upgrade Job Exception: " + ex.getMessage());
                s_log.debug("Exception validating source db target");
                s_log.debug(ex);
                return INVALID_TARGET;
            }
            
            //check whether the sysdba creds you have specified is accessing the database correctly
            m_sourceDBConn = getEMConnection(out, err);
            if (m_sourceDBConn == null) {
                err.println(m_upgradeBundle.getString("SOURCEDB_NOT_CONNECTABLE"));
                return INVALID_TARGET;
            }
            
            ValidationContext vContext = new ValidationContext();
            IValidator credsValidator = new DBCredsValidator();
            vContext.setEMCredentialReference(m_dbCredRef);
            // Only ERROR severity aborts. An exception of any other severity is swallowed without
            // output, and validation goes on.
            try{
                credsValidator.validate(vContext);
            }catch(ValidationException ve){
                if (ve.getSeverity()== ValidationException.Severity.ERROR){
                    err.println(ve.getMessage());
                    s_log.debug("Leaving method: execute validate in " +
                        "SubmitDBUpgradeJobVerb  with -1; " +
                        "(DBCreds Validation failed.)");
                    return INVALID_TARGET;
                }
            }
            
            // The same context is reused, so the RAC validator sees both the credential reference
            // and the database target.
            DBTarget dbTarget = new DBTarget(m_srcDBTargetName, m_srcDBTargetType);
            vContext.setDBTarget(dbTarget);
            IValidator racValidator = new RACInstanceValidator();
            try{
                racValidator.validate(vContext);
            }catch(ValidationException ve){
                if (ve.getSeverity()== ValidationException.Severity.ERROR){
                    err.println(ve.getMessage());
                    s_log.debug("Leaving method: execute validate in " +
                        "SubmitDBUpgradeJobVerb  with -1; " +
                        "(trying to upgrade the RAC database from its instance)");
                    return INVALID_TARGET;
                }
            }
            
            // If scripts must be selected from software library then we must check whether scripts exist in library
            if(m_softwareLibraryScripts)
            {
                ArrayList<String> scriptList = new ArrayList<String>();
                SWLibEntityValidator validator = new SWLibEntityValidator();
                ValidationContext ctx = new ValidationContext();
                if(m_preUpgradeScripts != null && m_preUpgradeScripts.length() > 0)
                {
                    String[] arrScripts = m_preUpgradeScripts.split(",");
                    scriptList.addAll(Arrays.asList(arrScripts));
                }
                
                if(m_postUpgradeScripts != null && m_postUpgradeScripts.length() > 0)
                {
                    String[] arrScripts = m_postUpgradeScripts.split(",");
                    scriptList.addAll(Arrays.asList(arrScripts));
                }
                
                // The try surrounds the whole loop, so the first exception stops the remaining
                // checks. For example, with scripts a, b and c, a WARNING on b prints the message,
                // leaves c unchecked, and still returns 0.
                try{
                    for (String script : scriptList) {
                        ctx.put("ENTITY_URN", script);
                        ((IValidator) validator).validate(ctx);
                    }
                }catch(ValidationException ve){
                    if (ve.getSeverity()== ValidationException.Severity.ERROR){
                        s_log.debug("Custom Upgrade Scripts Validation failed", ve);
                        err.println(ve.getMessage());
                        // A missing or invalid library script is reported as a command option
                        // error, code 1, rather than INVALID_TARGET.
                        return INVALID_COMMAND_OPTION;
                    }
                    else if (ve.getSeverity() == ValidationException.Severity.WARNING) {
                        s_log.debug("Warning in custom Upgrade Scripts Validation", ve);
                        out.println(ve.getMessage());
                    }
                        
                }
            }
            
            return 0;
        }
        //missing params for submit job
        err.println(m_upgradeBundle.getString("PARAMS_MISSING"));
        return PARAMS_MISSING;
    }
    
    /**
     * Resolves the named host credential for the EM user. On any exception it prints a message and
     * leaves m_hostCredRef unchanged, which execute then turns into CREDENTIALS_DONTEXIST_ERRNUM.
     */
    private void retrieveHostCreds(PrintStream out, PrintStream err) {
        try {
            m_hostCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_emUser, m_hostCreds, null, null);
        } catch (Exception e) {
            //failed to retrieve host creds
            err.println(m_upgradeBundle.getString("INVALID_NAMED_HOST_CREDS"));
            s_log.debug(e);
        }
    }
    
    /**
     * Reads the target properties again and combines them with the parsed options and the
     * credential references into a DBUpgradeObject. Any exception prints JOB_PREPARE_FAILED and
     * makes the method return null.
     */
    private DBUpgradeObject generateUpgradeObject(PrintStream out, PrintStream err)
    {
        try{
            //Get source database related information 
            EntityManager manager = EntityManager.instance();
            ManageableEntity target = new ManageableEntity(m_srcDBTargetType, m_srcDBTargetName);
            TargetProperty[] props = manager.getProperties(m_reposConn,target);
            // Empty-string defaults cover properties that are absent. Unlike validateParameters,
            // there is no break, so the last matching property of each name wins.
            String sourceDbHome = "", dbversion = "", targetHost = "", sid = "", dbname = "";
            for(int j=0; j< props.length; j++){
                if(props[j].getName().equalsIgnoreCase("DBVersion"))
                    dbversion = props[j].getValue();
                else if(props[j].getName().equalsIgnoreCase("MachineName"))
                    targetHost = props[j].getValue();
                else if(props[j].getName().equalsIgnoreCase("OracleHome"))
                    sourceDbHome = props[j].getValue();
                else if(props[j].getName().equalsIgnoreCase("SID"))
                    sid = props[j].getValue();
                else if(props[j].getName().equalsIgnoreCase("DBName"))
                    dbname = props[j].getValue();
            }
            DatabaseInfo sourceDbInfo = new DatabaseInfo(sourceDbHome);
            sourceDbInfo.setDbSid(sid);
            // When DBName is empty or null, the SID is used as the global database name. For
            // example, SID orcl with no DBName gives orcl.
            if(dbname == null || dbname.length() == 0)
                dbname = sid;
            sourceDbInfo.setGdbName(dbname);
            sourceDbInfo.setVersion(dbversion);
                
            // The credentials are taken from the connection that validation already opened, so
            // m_sourceDBConn must not be null at this point.
            Credentials sourceDbCreds = new Credentials(m_sourceDBConn.getUsername(), m_sourceDBConn.getPassword(), 
                    m_sourceDBConn.getConnectingRole(),sourceDbHome,null,null);
            sourceDbInfo.setCreds(sourceDbCreds);
            
            //Get target database related information
            /* The same path can be entered in several forms, e.g. /home/oracle and /home//oracle/.
             * Collapse repeated separators and strip a trailing one so such paths compare equal.
             */
            String separator = m_newOracleHome.startsWith("/") ? "/" : "\\";
            String regex = separator.equals("\\") ? "\\\\" : separator;
            m_newOracleHome = m_newOracleHome.replaceAll("["+regex+"]+", regex);
            if (m_newOracleHome.endsWith(separator))
            {
                int pos = m_newOracleHome.lastIndexOf(separator);
                m_newOracleHome = m_newOracleHome.substring(0, pos);
         	}
            // Only the home path is known for the target database. The normalized value is also
            // used later as the home for new listeners.
            DatabaseInfo targetDbInfo = new DatabaseInfo(m_newOracleHome);
            
            //Get upgrade configuration options from command line parameters
            DBUpgradeOptions upgradeOptions = new DBUpgradeOptions();
            upgradeOptions.setDiagnosticDest(m_diagnosticDest);
            upgradeOptions.setBackupLocation(m_backupLocation);
            upgradeOptions.setRestoreSettings(m_restoreSettingsOnly);
            upgradeOptions.setRecompileInvalidObjects(m_recompileInvalidObjects);
            upgradeOptions.setAuditFileDest(m_auditFileDest);
            upgradeOptions.setUpgradeParallelism(m_upgradeParallelism);
            upgradeOptions.setReadOnlyTablespaces(m_readOnlyTablespaces);
            upgradeOptions.setGatheringStatistics(m_gatheringStatistics);
            upgradeOptions.setCreateGRP(m_createGRP);
            upgradeOptions.setExistingGRP(m_existingGRP);
            upgradeOptions.setExistingBackup(m_existingBackup);
            // If an existing backup is flagged without a script, a file name is generated: global
            // name plus _rman_restore_script_ plus the current time in Timestamp.toString form. If
            // a script is given, the existing-backup flag is forced true even when the boolean
            // option was not set.
            if (m_existingBackup && m_existingBackuprestoreScript == null) {
            	String fileName = sourceDbInfo.getGdbName()+"_rman_restore_script_"+new Timestamp((new Date()).getTime());
            	upgradeOptions.setExistingBackupRestoreScript(fileName);	
            }	
            else if (m_existingBackuprestoreScript != null) {
            	upgradeOptions.setExistingBackup(true);
            	upgradeOptions.setExistingBackupRestoreScript(m_existingBackuprestoreScript);
            }
            //Create the UpgradeObject
            DBUpgradeObject upgrObj = new DBUpgradeObject((EMConnection)m_reposConn,
                                                m_srcDBTargetName, m_srcDBTargetType,
                                                targetHost, sourceDbInfo, targetDbInfo, upgradeOptions);

            upgrObj.setHostCredsRef(m_hostCredRef);
            upgrObj.setSourceDbCredsRef(m_dbCredRef);
            
            // Maps precheck as follows: null or YES gives YES, NO gives NO, ONLY gives ONLY, and
            // any other text also falls back to YES. For example, MAYBE runs with YES.
            if(m_preCheck != null && !DBUpgradeConstants.PRECHECK_TYPE.YES.toString().equals(m_preCheck))
            {
                if(DBUpgradeConstants.PRECHECK_TYPE.NO.toString().equals(m_preCheck))
                    upgrObj.setPreCheck(DBUpgradeConstants.PRECHECK_TYPE.NO);
                else if(DBUpgradeConstants.PRECHECK_TYPE.ONLY.toString().equals(m_preCheck))
                    upgrObj.setPreCheck(DBUpgradeConstants.PRECHECK_TYPE.ONLY);
                else//Incase of invalid entries for precheck we harden on this to run basic script validation
                    upgrObj.setPreCheck(DBUpgradeConstants.PRECHECK_TYPE.YES);
            }
            else{
                upgrObj.setPreCheck(DBUpgradeConstants.PRECHECK_TYPE.YES);
            }
            
            upgrObj.setIgnoreWarnings(m_ignoreWarnings);
            upgrObj.setApplyKnownFixups(m_applyKnownFixups);
            // The command-line flag is negative, so blackout is on unless noBlackout is given.
            upgrObj.setBlackoutTarget(!m_noBlackout);
            
            // Populate the listener list from input; if any
            if(m_listeners != null && m_listeners.length() > 0)
            {
                ArrayList<ListenerTaskInfo> listenerTaskList = new ArrayList<ListenerTaskInfo>();
                String[] arrLsnrs = m_listeners.split(",");
                for(int i=0; i<arrLsnrs.length; i++)
                {
                    String[] pair = arrLsnrs[i].split(":");
                    //format of the expected string is <listenerName>:<Port>:<NEW>
                    //listenerName and port must form a no optional pair i.e.
                    //it should contain both of them or none
                    //where as new is optional; other entries are skipped
                    if(pair.length == 2){//this should be registered pre existing listener and no new home.
                        ListenerTaskInfo lsnr = new ListenerTaskInfo();
                        lsnr.setName(pair[0]);
                        lsnr.setPort(pair[1]);
                        lsnr.setType("register");
                        listenerTaskList.add(lsnr);
                    }
                    else if(pair.length == 3 && pair[2].trim().equalsIgnoreCase("NEW"))
                    {
                        ListenerTaskInfo lsnr = new ListenerTaskInfo();
                        lsnr.setName(pair[0]);
                        lsnr.setPort(pair[1]);
                        // This uses the normalized home computed above, so the normalization must
                        // stay before this block.
                        lsnr.setHome(m_newOracleHome);
                        lsnr.setType("create");
                        listenerTaskList.add(lsnr);
                    }
                }
                upgrObj.setListenerTaskList(listenerTaskList);
            }
            
            // Populate the pre-up & post-up scripts lists
            if(m_preUpgradeScripts != null && m_preUpgradeScripts.length() > 0)
            {
                String[] arrScripts = m_preUpgradeScripts.split(",");
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(arrScripts));
                upgrObj.setPreUpgradeScripts(list);
                upgrObj.setContinueOnScriptError(m_continueOnScriptError);
            }
            
            if(m_postUpgradeScripts != null && m_postUpgradeScripts.length() > 0)
            {
                String[] arrScripts = m_postUpgradeScripts.split(",");
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(arrScripts));
                upgrObj.setPostUpgradeScripts(list);
            }
            
            // Marks the script entries as software library URNs, which are the same entries
            // checked by SWLibEntityValidator during validation.
            if(m_softwareLibraryScripts)
            {
                upgrObj.setScriptType("swlib");
            }
            return upgrObj;
        }
        catch(Exception ex) {
            err.println(m_upgradeBundle.getString("JOB_PREPARE_FAILED")+" :"+ex.getMessage());
            s_log.debug("Exception generating upgrade object");
            s_log.debug(ex);
        }
        return null;
    }
    
    /**
     * Resolves the named SYSDBA credential, logs in to the target with it, and returns the
     * resulting target connection. m_dbCredRef is assigned before the login, so it may be set even
     * when this method returns null. Any exception prints INVALID_NAMED_DB_CREDS and yields null.
     */
    private EMConnection getEMConnection(PrintStream out, PrintStream err) {
        try {
            m_dbCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_emUser, m_sysdbaCreds, 
                    null, null);

            EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(m_srcDBTargetName, m_srcDBTargetType, m_reposConn);
            //log in to the target and get a new connection rather than a cached one
            EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = secContext.getTargetLoginService();
            tls.doTargetLogin(m_dbCredRef, targetInfo);
            return (EMConnection) secContext.getTargetConnection(m_srcDBTargetName,m_srcDBTargetType).getConnection();
        } catch (Exception e) {
            //failed to retrieve db creds
            err.println(m_upgradeBundle.getString("INVALID_NAMED_DB_CREDS"));
            s_log.debug(e);
        }
        
        return null;
    }

    /**
     * Writes the message to the debug log only, with the class name as a prefix. Nothing is
     * printed to the user.
     */
    public void sop(String message){
        s_log.debug("SubmitDBUpgradeJobVerb : " + message);
    }

/**
 * parseArgs overwrites m_existingBackup from the command line, so a value set here before execute
 * is replaced by the option value.
 */
public void setExistingBackup(boolean existingBackup) {
	m_existingBackup = existingBackup;
}

public boolean isExistingBackup() {
	return m_existingBackup;
}
}
