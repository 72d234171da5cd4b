/*
 * Parses an EM CLI command's options and submits one of five deployment procedures through
 * EMCLIUtil.submitDP: PDB clone, enable test master, disable test master, PDB refresh, or clone
 * cleanup. execute loads the message bundle and then calls parseArgs, which fills the instance
 * fields (input file, cleanup instance, flags); the submit methods read those fields, so parseArgs
 * must run first. Only the clone path validates before submitting, running validateArgs (which
 * calls mandatoryValidations), then validatePrivileges, then checkUpgrade. Any exception thrown
 * along the way is caught in execute, printed to the error stream, and turned into return code 1.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.datamigration.DataMigrationUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.dbrefresh.EMCLIUtil;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;

/**
 * Class <b>SubmitPDBCloneDPVerb</b> is the entry point of the job creation
 * api. CloneDB Deployment Procedure is invoked for the submission of
 * the jobs
 */
public class SubmitPDBCloneDPVerb implements Verb, OptionConstants {

    private static final Logger s_log = Logger.getLogger(SubmitPDBCloneDPVerb.class);

    /**
     * Success code; execute returns whatever non-zero code parseArgs produces and returns this
     * value only after a submission completes.
     */
    private static final int RET_CODE_SUC = 0;

    private CommandOptions opt = null;

    private Connection reposConn = null;
    
    private String emUser = null;

    private PageInfo pageInfo = null;

    private Locale m_locale = null;
    /**
     * Source of every user-facing message; execute loads it for the command's locale before
     * anything else runs.
     */
    private ResourceBundle m_cloneBundle;
    
    private boolean isCloneToOracleCloud = false;
    /**
     * Value of the cleanupPDBInstance option; when non-null it selects the cleanup path and is
     * passed on as PDBCLONE_DP_INSTANCE.
     */
    private String cleanupPDBClone = null;
    
    private boolean enableTestMaster = false;
    private boolean disableTestMaster = false;
    private boolean refreshPdb = false;
    
    /**
     * Option names used both to build the option spec in parseArgs and to read the parsed values
     * back.
     */
    private static final String INPUT_FILE_PARAM = "data";
    private static final String CLONE_TO_CLOUD = "cloneToOracleCloud";
    private static final String CLEANUP_PDB_CLONE = "cleanupPDBInstance";
    private static final String ENABLE_TEST_MASTER = "enableTestMaster";
    private static final String DISABLE_TEST_MASTER = "disableTestMaster";
    private static final String REFRESH_PDB = "refreshPdb";

    /**
     * Returned for invalid option combinations and for any exception raised during submission.
     */
    private static final int INVALID_COMMAND_OPTION = 1;
    
    private String inputFile = null;

    /**
     * @param reposConn
     */
    public SubmitPDBCloneDPVerb(Connection reposConn, String emUser, PageInfo pageInfo) {
        // The repository connection is used by every submitDP call and by the privilege and
        // configuration lookups.
        this.reposConn = reposConn;
        this.emUser = emUser;
        this.pageInfo = pageInfo;
        s_log.fine("SubmitPDBCloneDPVerb constructor reached.");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.emCLI.Verb#execute(oracle.sysman.emSDK.emCLI.Command,
     * java.io.PrintStream, java.io.PrintStream)
     */
    public int execute(Command command, PrintStream out, PrintStream err) {
        s_log.fine("SubmitPDBCloneDPVerb.execute");
        m_locale = command.getLocale();
        // The bundle must exist before parseArgs, because parseArgs prints its errors from it.
        m_cloneBundle = ResourceBundle.getBundle(
                PDBCreateCloneOMSSideMsg.class.getName(), m_locale);

        try {
            int argsParsed = parseArgs(command, err);

            // parseArgs has already printed its reasons to err, so the code is passed straight
            // back.
            if (argsParsed != RET_CODE_SUC) {
                return argsParsed;
            }

            // The branches are checked in a fixed order, so only one procedure runs. For example,
            // if both enableTestMaster and refreshPdb are set, only the enable test master
            // procedure is submitted.
            if(cleanupPDBClone != null)
            {
                submitCleanup(out);
            }
            else if(enableTestMaster)
            {
                submitEnableTestMaster(out);
            }
            else if(disableTestMaster)
            {
                submitDisableTestMaster(out);
            }
            else if(refreshPdb)
            {
                submitRefreshPdb(out);
            }
            else
            {
                submitClone(out, err);
            }
        } catch (Exception e) {
            // Validation failures are thrown as exceptions carrying localized text, so they also
            // end up here as one ERROR_IN_SUBMISSION line with return code 1.
            s_log.severe(e.getLocalizedMessage(), e);
            err.println(m_cloneBundle.getString("ERROR_IN_SUBMISSION") + ": " + e.getLocalizedMessage());
            return INVALID_COMMAND_OPTION;
        }

        return RET_CODE_SUC;
    }

    /**
     * @param out
     */
    private void submitClone(PrintStream out, PrintStream err) throws Exception {
        // The parsed map is changed in place and then passed unchanged to the procedure.
        InputFileParser parser = new InputFileParser(inputFile);
        Map<String, Object> properties = parser.getPropertyMap();
        
        // Stored as the string "true" or "false", not a Boolean, so the procedure receives text
        // like the other file properties.
        properties.put("IS_CLONE_TO_CLOUD", String.valueOf(this.isCloneToOracleCloud));
        
        // Validate input parameters before submission
        validateArgs(properties);
        
        // Runs after validateArgs, which has already rejected an empty DEST_CDB_TARGET or
        // DEST_CDB_TYPE, so the lookups here get non-empty values.
        validatePrivileges(properties, err);
        
        checkUpgrade(properties, err);
 
        out.println(m_cloneBundle.getString("SUBMITTING"));
        
        // The base name given to getRequestInstance depends on whether the clone goes to Oracle
        // Cloud.
        String instanceName = (isCloneToOracleCloud) ? "Clone To Oracle Cloud" : "Clone PDB";
        String requestName = EMCLIUtil.getRequestInstance(instanceName);
               
        String output = EMCLIUtil.submitDP(this.reposConn,
                "pdb_clone_procedure", requestName, properties);
        // The SUBMITTED pattern gets the request name as argument 0 and the submitDP output as
        // argument 1.
        String[] args = { requestName, output };
        MessageFormat format = new MessageFormat(m_cloneBundle.getString("SUBMITTED"),
                m_cloneBundle.getLocale());
        out.println(format.format(args));
    }

    /**
     * @param out
     */
    private void submitEnableTestMaster(PrintStream out) throws Exception{

        // No validation runs on the test master paths; the input file's properties go to the
        // procedure exactly as parsed.
        InputFileParser parser = new InputFileParser(inputFile);
        Map<String, Object> properties = parser.getPropertyMap();
        
        out.println(m_cloneBundle.getString("SUBMITTING"));
        
        String requestName = EMCLIUtil.getRequestInstance("PDB CLONE ENABLE TEST MASTER");
               
        String output = EMCLIUtil.submitDP(this.reposConn,
                "pdb_enable_testmaster", requestName, properties);
        String[] args = { requestName, output };
        MessageFormat format = new MessageFormat(m_cloneBundle.getString("SUBMITTED"),
                m_cloneBundle.getLocale());
        out.println(format.format(args));
        
    }
    
    /**
     * @param out
     */
    private void submitDisableTestMaster(PrintStream out) throws Exception{

        InputFileParser parser = new InputFileParser(inputFile);
        Map<String, Object> properties = parser.getPropertyMap();
        
        out.println(m_cloneBundle.getString("SUBMITTING"));
        
        String requestName = EMCLIUtil.getRequestInstance("PDB CLONE DISABLE TEST MASTER");
               
        String output = EMCLIUtil.submitDP(this.reposConn,
                "pdb_disable_testmaster", requestName, properties);
        String[] args = { requestName, output };
        MessageFormat format = new MessageFormat(m_cloneBundle.getString("SUBMITTED"),
                m_cloneBundle.getLocale());
        out.println(format.format(args));
        
    }

    /**
     * @param out
     */
    private void submitRefreshPdb(PrintStream out) throws Exception
    {
        InputFileParser parser = new InputFileParser(inputFile);
        Map<String, Object> properties = parser.getPropertyMap();

        // Unlike the other paths, refresh prints no SUBMITTING line and reports with its own
        // SUBMITTED_PDB_REFRESH message.
        String requestName = EMCLIUtil.getRequestInstance("PDB_Refresh");
               
        String output = EMCLIUtil.submitDP(this.reposConn,
                "pdb_refresh_procedure", requestName, properties);
        String[] args = { requestName, output };
        MessageFormat format = new MessageFormat(m_cloneBundle.getString("SUBMITTED_PDB_REFRESH"),
                m_cloneBundle.getLocale());
        out.println(format.format(args));
     
    }
    
    private void submitCleanup(PrintStream out) throws Exception
    {
        String instanceName = "PDB CLONE CLEANUP";
        String requestName = EMCLIUtil.getRequestInstance(instanceName);
        
        // Cleanup reads no input file; its only property is the instance name given on the command
        // line.
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("PDBCLONE_DP_INSTANCE", this.cleanupPDBClone);
        
        String output = EMCLIUtil.submitDP(this.reposConn,
                "pdb_clone_cleanup_procedure", requestName, properties);
        String[] args = { requestName, output };
        MessageFormat format = new MessageFormat(m_cloneBundle.getString("SUBMITTED"),
                m_cloneBundle.getLocale());
        out.println(format.format(args));
    }

    private int parseArgs(Command command, PrintStream err) throws Exception {

        // Expands to
        // "data:s,cloneToOracleCloud!,cleanupPDBInstance:s,enableTestMaster!,disableTestMaster!,refreshPdb!".
        // The two ":s" entries are read below with getStringArg and the "!" entries with
        // getBooleanArg.
        final String optionSpec = INPUT_FILE_PARAM + ":s,"
                        + CLONE_TO_CLOUD + "!"
                        + "," + CLEANUP_PDB_CLONE
                        + ":s," + ENABLE_TEST_MASTER + "!"
                        + "," + DISABLE_TEST_MASTER + "!"
                        + "," + REFRESH_PDB + "!";

        opt = new CommandOptions(optionSpec);

        int retCode = opt.readOptions(command.getOptions(), m_locale);

        opt.setClientNewline(null);

        // Option messages are printed even when retCode is 0, so warnings from parsing still reach
        // the user.
        if (opt.getOptionMessages() != null) {
            err.print(opt.getOptionMessages());
        }

        // Field values are read only after the options parse successfully.
        if (retCode != 0) {
            return retCode;
        }

        this.cleanupPDBClone = opt.getStringArg(CLEANUP_PDB_CLONE);
        
        this.enableTestMaster = opt.getBooleanArg(ENABLE_TEST_MASTER);

        this.disableTestMaster = opt.getBooleanArg(DISABLE_TEST_MASTER);
        
        this.refreshPdb = opt.getBooleanArg(REFRESH_PDB);
        
        inputFile = opt.getStringArg(INPUT_FILE_PARAM);

        // Fails when neither data nor cleanupPDBInstance has non-blank text. For example, data="
        // " with no cleanup option gives INPUT_FILE_NOT_PRESENT.
        if ((inputFile == null || (inputFile != null && inputFile.trim().equals("")) 
            ) &&
            (cleanupPDBClone == null || (cleanupPDBClone != null && cleanupPDBClone.trim().equals("")))) {
            err.println(m_cloneBundle.getString("INPUT_FILE_NOT_PRESENT"));
            retCode = INVALID_COMMAND_OPTION;
        }
        else if(cleanupPDBClone != null && inputFile != null)
        {
            err.println(m_cloneBundle.getString("CLEANUP_AND_INPUTFILE"));
            retCode = INVALID_COMMAND_OPTION;
        }
        else
        {
            // isCloneToOracleCloud is set only when the option combination is accepted, and
            // otherwise keeps its default of false.
            this.isCloneToOracleCloud = opt.getBooleanArg(CLONE_TO_CLOUD);
        }

        return retCode;
    }

    /**
     * @param properties
     * @throws Exception 
     */
    private void validatePrivileges(Map<String, Object> properties, PrintStream err) throws Exception
    {
        String destCdbName = (String) properties.get("DEST_CDB_TARGET");
        String destCdbType = (String) properties.get("DEST_CDB_TYPE");

        // A null or empty list means the EM user has the required privileges on the destination
        // CDB.
        List<String> errMsgs = DbCloneMgmtUtil.validateEMUserPrivileges(reposConn, destCdbName, destCdbType);
        
        if( errMsgs != null && !errMsgs.isEmpty())
        {
            for( String iterMsg : errMsgs )
            {
                err.println(iterMsg);
            }
            // Each specific reason has already been printed; this generic text is what execute
            // appends after ERROR_IN_SUBMISSION.
            throw new Exception("Contact your System Administrator for more information.");
        }
    }

    /**
     * @param properties
     * @throws Exception
     */
    private void validateArgs(Map<String, Object> properties) throws Exception {
       
        // Runs first so that the destination CDB name and type are known to be non-empty before
        // ConsolidatedDB is built from them.
        mandatoryValidations(properties);

        String destPdbName = (String) properties.get("DEST_PDB_NAME");
        String destCdbName = (String) properties.get("DEST_CDB_TARGET");
        String destCdbType = (String) properties
                .get("DEST_CDB_TYPE");
        ConsolidatedDB destCdb = new ConsolidatedDB(destCdbName, destCdbType);
        PDBConfigUtil.PDBValidationStatus status = PDBConfigUtil.isValidPDBName(destPdbName,
                destCdb);
        // Only these three statuses reject the name; any other status returned by isValidPDBName
        // lets validation continue.
        if (PDBConfigUtil.PDBValidationStatus.PDB_NAME_ERROR.equals(status)) {
            throw new Exception(m_cloneBundle.getString("DEST_PDB_NAME_ERROR"));
        } else if (PDBConfigUtil.PDBValidationStatus.PDB_GDB_NAME_MATCH.equals(status)) {
            throw new Exception(m_cloneBundle.getString("DEST_PDB_GDB_NAME_MATCH"));
        } else if (PDBConfigUtil.PDBValidationStatus.PDB_NAME_EXISTS_ERROR.equals(status)) {
            throw new Exception(m_cloneBundle.getString("DEST_PDB_ALREADY_EXISTS"));
        }
     
        // DEST_LOCATION is optional; without it, the location check is skipped.
        if (properties.containsKey("DEST_LOCATION")) {
            String destDatafilesLoc = (String) properties
                    .get("DEST_LOCATION");
            // Locations beginning with "+" skip the Oracle home containment check entirely.
            if (!destDatafilesLoc.startsWith("+")) {
                ROOHConfig destROOHConfig = null;
                // A failed configuration lookup is only logged; destROOHConfig stays null and the
                // clone is not blocked by the location check.
                try {
                    destROOHConfig = TargetUtils
                            .getROOHConfigFromReposForDB(reposConn, destCdbName,
                                    destCdbType);
                } catch (Exception e) {
                    s_log.warning(
                            "Error while checking if the destination CDB"
                                    + "is running on ROOH: "
                                    + e.getLocalizedMessage(), e);
                }
                if (destROOHConfig != null) {
                    // Rejects a datafile location that lies inside the Oracle home reported by the
                    // destination's configuration.
                    if (ConfigUtil.isFileInDir(
                            destROOHConfig.getOracleHome(),
                            destDatafilesLoc)) {
                        throw new Exception(m_cloneBundle.getString("DATAFILES_LOCATION_IN_ROOH"));
                    }
                }
            }
        }
    }

    /**
     * Performs the mandatory validations on the input properties.
     * @param properties
     * @throws Exception
     */
    private void mandatoryValidations(Map<String, Object> properties) throws Exception
    {
        //SWLib setup validation.
        boolean isSWLIBSetup = ConfigUtil.isSwlibSetup();
        // The software library check runs before any property is read, so it fails first even when
        // the file is otherwise valid.
        if (!isSWLIBSetup) {
            throw new Exception(m_cloneBundle.getString("SWLIB_NOT_SET_UP"));
        }
        String destCDB = (String) properties
        .get("DEST_CDB_TARGET");
        String destCDBType = (String) properties
        .get("DEST_CDB_TYPE");
        if(destCDB == null || destCDB.isEmpty())
        {
            throw new Exception(m_cloneBundle.getString("EMPTY_DEST_CDB_TARGET_NAME"));
        }
        if(destCDBType == null || destCDBType.isEmpty())
        {
            throw new Exception(m_cloneBundle.getString("EMPTY_DEST_CDB_TARGET_TYPE"));
        }
        // The host credential check applies only to cloud clones whose destination target
        // DataMigrationUtil reports as OPC.
        if(isCloneToOracleCloud)
        {
            //If the destination database is resident on OPC, make sure that the destination host is SSH.
            boolean isDestOPC = DataMigrationUtil.isTargetOPC(this.reposConn, destCDB, destCDBType);
            if(isDestOPC)
            {
                String destHostCreds = (String)properties.get("DEST_HOST_CREDS");
                // With no DEST_HOST_CREDS, the method returns here and skips the SSH check; this
                // is the last check in the method, so nothing else is skipped.
                if (destHostCreds == null || destHostCreds.isEmpty()) {
                    return;
                }
                
                String destHost = (String)properties.get("DEST_HOST");
                // If DEST_HOST is absent, the host of the destination database target is used
                // instead.
                if(ConfigUtil.isNullOrEmpty(destHost))
                {
                    Database destDB = oracle.sysman.emo.db.pdb.util.TargetUtils.getDatabase(destCDB,
                            destCDBType);
                    destHost = destDB.getDbHost().getName();
                }
                EMCredentialReference destHostCredRef = ConfigUtil
                        .getHostCredentialReference(destHost,
                                destHostCreds);
                EMCredential destHostCred = destHostCredRef.getCredential();
                // Named credentials of any type other than HostSSHCreds are rejected with
                // DEST_HOST_CRED_NOT_SSH.
                if(!(destHostCred instanceof HostSSHCreds))
                {
                    throw new Exception(m_cloneBundle.getString("DEST_HOST_CRED_NOT_SSH"));
                }
            }
        }
    }
    
    /**
     * @param properties
     * @param err
     */
    private void checkUpgrade(Map<String, Object> properties, PrintStream err) throws Exception
    {
        String refreshMode = (String) properties
        .get("REFRESH_MODE");
        // Only refresh modes MANUAL or AUTO (case-insensitive) trigger the version comparison; a
        // missing or different mode skips it.
        if(refreshMode != null && ("MANUAL".equalsIgnoreCase(refreshMode) ||
                "AUTO".equalsIgnoreCase(refreshMode)))
        {
            TargetInstance srcPdbTargetInst = null;
            TargetInstance destCdbTargetInst = null;
            try {
                // get source pdb target instance
                srcPdbTargetInst = TargetManager.getInstance()
                        .getTargetInstance((String)properties
                                .get("SRC_PDB_TARGET"),
                                "oracle_pdb");
                // The comparison uses the "Version" property of the source PDB target and of the
                // destination CDB target.
                String srcDbVersion = srcPdbTargetInst.getProperty("Version");
                // get destination cdb target instance
                destCdbTargetInst = TargetManager.getInstance()
                        .getTargetInstance((String)properties.get("DEST_CDB_TARGET"),
                                (String)properties.get("DEST_CDB_TYPE"));
                String destDbVersion = destCdbTargetInst.getProperty("Version");
                // The clone is refused when DbCloneMgmtUtil reports the destination version as
                // higher than the source.
                if (DbCloneMgmtUtil.isDestVersionHigher(srcDbVersion, destDbVersion)) {
                    String errMsg = m_cloneBundle.getString("REFRESHCLONE_UPGRADE_CHECK");
                    throw new Exception(errMsg);
                }
            } catch (TargetException te) {
                String errorMsg = "Error while fetching database target properties: "
                        + te.getLocalizedMessage();
                s_log.severe(errorMsg, te);
                throw new Exception(errorMsg, te);
            }
        }
    }
}
