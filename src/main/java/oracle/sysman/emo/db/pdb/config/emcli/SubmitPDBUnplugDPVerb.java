/*
 * Implements an EM CLI verb that submits a deployment procedure to unplug one pluggable database
 * from a container database. execute loads the message bundle, then parseArgs reads the options
 * into fields and hands off to validateParameters, which resolves the CDB, the PDB, credential
 * references and the host. If those pass, populateSubmitDPBean copies the fields into a
 * PDBUnplugBean, and its submitDP call performs the submission. Fields written during parsing and
 * validation (masterInstance, hostName, cdbCreds, hostCreds, the staging location) are read later
 * when the bean is built, so the parse step must run first. Each step returns 0 on success or one
 * of the error codes below, and execute passes that code back unchanged.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

public class SubmitPDBUnplugDPVerb implements Verb
{

    private static final Logger s_log = Logger.getLogger (SubmitPDBUnplugDPVerb.class);

    // Error codes
    public static final int PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED = 1;

    /**
     * Returned when no staging location was given and parseArgs could not derive a default one
     * from the CDB host.
     */
    public static final int PDB_TEMP_STAGING_LOCATION_REQUIRED = 2;

    public static final int NOT_VALID_TEMPLATE_TYPE = 3;

    public static final int INVALID_CDB_TARGET = 4;

    public static final int PDB_NOT_VALID_FOR_CDB = 5;

    public static final int INVALID_PDB_NAME = 6;

    public static final int INVALID_ARCHIVE_LOCATION = 7;

    public static final int INVALID_FILE_SET = 8;

    public static final int UNABLE_TO_RETRIEVE_MASTER_INSTANCE = 9;

    public static final int UNABLE_TO_RETRIEVE_HOST_NAME = 10;

    public static final int UNABLE_TO_RETRIEVE_DB_CREDS = 11;

    public static final int UNABLE_TO_RETRIEVE_DB_HOST_CREDS = 12;

    public static final int UNABLE_TO_RETRIEVE_DB_NAME = 13;

    public static final int UNABLE_TO_VERIFY_CDB = 14;

    /**
     * Returned by execute when submitDP throws; every other non-zero code comes from an earlier
     * check.
     */
    public static final int DP_NOT_SUBMITTED = 15;

    public static final int INVALID_XML = 16;
    
    /**
     * Only raised when an archive is unplugged to the file system and the PDB storage is reported
     * to be on ASM.
     */
    public static final int PDB_ON_ASM = 17;

    // Option names

    public static final String CDB_TARGET_NAME = "cdbTargetName";

    /**
     * These keys are passed to getStringArg and getBooleanArg, so each must match a name in the
     * option spec built in parseArgs.
     */
    public static final String CDB_TARGET_TYPE = "cdbTargetType";

    public static final String CDB_HOST_CREDS = "cdbHostCreds";

    public static final String CDB_TARGET_CREDS = "cdbTargetCreds";

    public static final String PDB_NAME = "pdbName";

    public static final String WALLET_PASSWORD = "walletPassword";

    public static final String WALLET_LOCATION = "walletLocation";

    /**
     * Boolean flag: when set, the unplugged files are written under the temp staging location and
     * a software library name is required instead of file paths.
     */
    public static final String UNPLUG_PDB_TO_SWLIB = "unplugPDBToSWLIB";

    public static final String PDB_TEMPLATE_NAME_IN_SWLIB = "pdbTemplateNameInSWLIB";

    public static final String TEMP_STAGING_LOC = "tempStagingLocation";

    public static final String UNPLUG_PDB_TEMPLATE_TYPE = "unplugPDBTemplateType";

    public static final String PDB_ARCHIVE_LOC = "pdbArchiveLocation";

    public static final String PDB_METADATA_FILE = "pdbMetadataFile";

    public static final String PDB_DATA_BACKUP = "pdbDatabackup";

    private String m_emUser = "";

    /**
     * Supplies the servlet request and context that populateSubmitDPBean uses to find the OMS perl
     * path.
     */
    private PageInfo m_pageInfo = null;

    // Parameters
    private String m_cdbTargetName = null;

    private String m_cdbTargetType = null;

    private String m_cdbHostCreds = null;

    private String m_cdbTargetCreds = null;

    private String m_pdbName = null;

    private String m_walletPassword = null;

    private String m_walletLocation = null;

    private boolean m_unplugPDBToSWLIB = false;

    private String m_pdbTemplateNameInSWLIB = null;

    /**
     * If this is empty after option reading, parseArgs replaces it with the default temp path of
     * the CDB host.
     */
    private String m_tempStagingLocation = null;

    private String m_unplugPDBType = null;

    private String m_pdbArchiveLocation = null;

    private String m_pdbMetadataFile = null;

    private String m_pdbDatabackup = null;

    /**
     * Set only for rac_database targets; host lookups then use this instance in place of the CDB
     * target name.
     */
    private String masterInstance = null;

    /**
     * Written in parseArgs when defaulting the staging location and written again in
     * validateParameters; the final value becomes the host target name given to the bean.
     */
    private String hostName = null;

    /**
     * Resolved from cdbHostCreds in validateParameters; it is handed to the bean twice, once
     * directly and once in the CDB details.
     */
    private EMCredentialReference hostCreds = null;

    /**
     * Resolved from cdbTargetCreds; used for the ASM check connection and stored in the CDB
     * details.
     */
    private EMCredentialReference cdbCreds = null;
    // Connections
    private Connection m_reposConn = null;

    private Locale m_locale = null;

    private ResourceBundle m_createBundle;
    /**
     * One bean per verb instance, filled by populateSubmitDPBean and then submitted once by
     * execute.
     */
    private PDBUnplugBean bean = new PDBUnplugBean();

    /**
     * The three accepted values of unplugPDBTemplateType; populateSubmitDPBean maps them to dump
     * types 0, 1 and 2.
     */
    public enum PDBTemplateType
    {
        ARCHIVE,
        RMAN,
        XML;

        private static final long serialVersionUID = 0L;

        /**
         * Case-insensitive match on constant names, so "rman" or "Xml" pass; null or any other
         * string returns false because no name equals it.
         */
        public static boolean isValidPDBTemplateType (String type)
        {
            boolean isValidTemplateType = false;
            for (PDBTemplateType val : PDBTemplateType.values ())
            {
                if (val.name ().equalsIgnoreCase (type))
                {
                    isValidTemplateType = true;
                    break;
                }
            }
            return isValidTemplateType;
        }
    }

    /**
     * Stores the repository connection used for the default temp path lookup and for submitDP,
     * plus the page info used to reach the servlet context.
     */
    public SubmitPDBUnplugDPVerb (Connection repConn, String emUser, PageInfo pageInfo)
    {
        m_reposConn = repConn;
        m_emUser = emUser;
        m_pageInfo = pageInfo;

        s_log.fine ("SubmitPDBUnplugDPVerb constructor reached.");

    }

    /**
     * Runs parse-and-validate, then bean population, then submission, stopping at the first
     * non-zero code; 0 means the procedure was submitted and its output was printed.
     */
    public int execute (Command command, PrintStream out, PrintStream err)
    {

        s_log.fine ("SubmitPDBUnplugDPVerb.execute");

        m_locale = command.getLocale ();
        // The bundle has to load before parseArgs, because validation prints its messages from it.
        m_createBundle = ResourceBundle.getBundle (PDBOMSSideMsg.class.getName (), m_locale);

        int argsParsed = parseArgs (command, out, err);
        if (argsParsed == 0) {
            // Pre-Checks and populate bean for submit DP
            int validated = populateSubmitDPBean (command, out, err);
            if (validated == 0) {
                try  {
		    String output = bean.submitDP ((EMConnection) m_reposConn, false, true, false, "");
		    // The text returned by submitDP is appended directly after the localized SUBMITTED
		    // message.
		    out.println (m_createBundle.getString ("SUBMITTED") + output);
                    return 0;
                } catch (Exception e) {
                    s_log.severe ("exception submit dp"+e.getMessage (), new Object[0]);
                    err.println (e.getMessage ());
                    return DP_NOT_SUBMITTED;
                }
            } else {
                return validated;
            }
        }
        else {
             return argsParsed;
        }

    }

    /**
     * Expects parseArgs to have returned 0, so m_unplugPDBType is one of the enum names and
     * valueOf below cannot throw on it.
     */
    private int populateSubmitDPBean (Command command, PrintStream out, PrintStream err)
    {
        HttpServletRequest request = m_pageInfo.getServletRequest ();
        InterviewContext interviewContext = null;

        // get OMS perl path
        ServletContext servletContext = m_pageInfo.getServletContext ();
        interviewContext = (InterviewContext) (request.getSession ().getAttribute ("intwCtx"));
        String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath (servletContext, null);
        bean.setOmsPerlPath (omsPerlPath);
        bean.setCdbHostCreds (hostCreds);
        bean.setPdbTempStageLocation (m_tempStagingLocation);

        // The wallet is passed on only when both its password and its location are non-blank; if
        // only one is given, neither is set.
        if (!isNullOrEmpty (m_walletPassword) && !isNullOrEmpty (m_walletLocation)) {
            bean.setWalletPassword (m_walletPassword);
            bean.setWalletLocation (m_walletLocation);
        }

        // Dump location type 0 means software library and 1 means file system.
        if (m_unplugPDBToSWLIB) {
            bean.setDumpLocationType (0);
            bean.setSwlibCompName (m_pdbTemplateNameInSWLIB);
        }
        else {
            bean.setDumpLocationType (1);
        }

        // One timestamp prefixes every staged file name in this call, so the RMAN template and
        // backup share a prefix; with staging "/tmp" and ts 1000 the archive path is
        // "/tmp/1000_arc.tar.gz".
        long ts = System.currentTimeMillis ();
        // Dump type 0 is archive, 1 is RMAN and 2 is XML. File-system runs use the paths the user
        // gave; software library runs build paths under the staging location.
        switch (PDBTemplateType.valueOf (m_unplugPDBType.toUpperCase ())) {
        case ARCHIVE:
            bean.setDumpType (0);

            if (!m_unplugPDBToSWLIB) {
                //filesystem
                bean.setArcLocation (m_pdbArchiveLocation);
            }
            else {
                //swlib
                bean.setArcLocation (m_tempStagingLocation + "/" + ts + "_arc.tar.gz");
            }

            break;
        case RMAN:

            bean.setDumpType (1);

            // RMAN needs both a backup file set and a metadata template, and validateDumpRman
            // checked both for the file-system case.
            if (!m_unplugPDBToSWLIB) {
                //filesystem
                bean.setRmanFileSet (m_pdbDatabackup);
                bean.setPdbTemplate (m_pdbMetadataFile);
            }
            else {
                //swlib
                bean.setPdbTemplate (m_tempStagingLocation + "/" + ts + "pdb_template.xml");
                // With staging "/tmp" and ts 1000 this gives "/tmp/1000rman_bkup.dfb"; no
                // underscore follows the timestamp here, unlike the archive name.
                bean.setRmanFileSet (m_tempStagingLocation + "/" + ts + "rman_bkup.dfb");
            }
            break;
        case XML:

            bean.setDumpType (2);
            if (!m_unplugPDBToSWLIB) {
                //filesystem
                bean.setPdbTemplate (m_pdbMetadataFile);
            }
            else {
                //swlib
                bean.setPdbTemplate (m_tempStagingLocation + "/" + ts + "pdb_template.xml");
            }

            break;
        }

        // The bean takes a list of CDBs, but this verb always fills it with the single target
        // named on the command line.
        try {

            //set cdb hosts 
            ArrayList <CDBSpecificDetails> cdbs = new ArrayList <CDBSpecificDetails> ();
            CDBSpecificDetails hsd = new CDBSpecificDetails ();

            hsd.setCdbTargetName (m_cdbTargetName);
            hsd.setCdbTargetType (m_cdbTargetType);
            hsd.setTargetDbCreds (cdbCreds);
            hsd.setPdbName (m_pdbName);
            hsd.setHostTargetName (hostName);
            // Any exception in this block, including the Oracle home lookup, is reported as
            // UNABLE_TO_RETRIEVE_DB_HOST_CREDS.
            hsd.setOracleHome (TargetUtil.getOracleHomeFromDatabaseTarget (m_cdbTargetName, m_cdbTargetType));
            hsd.setHostCredsBean (hostCreds);
            cdbs.add (hsd);
            bean.setCDBs (cdbs);

            return 0;

        }
        catch (Exception e) {
            err.println (e.getMessage ());
            return UNABLE_TO_RETRIEVE_DB_HOST_CREDS;
        }
    }

    /**
     * Reads every option into fields, resolves the RAC master instance, defaults the staging
     * location and then returns the result of validateParameters.
     */
    private int parseArgs (Command command, PrintStream out, PrintStream err)
    {

        m_locale = command.getLocale ();
        String optionSpec = "cdbTargetName=s," +
                "cdbTargetType=s," +
                "cdbHostCreds=s," +
                "cdbTargetCreds=s,pdbName=s," +
                "walletPassword:s," +
                "unplugPDBToSWLIB!," +
                "pdbTemplateNameInSWLIB:s," +
                "tempStagingLocation:s," +
                "unplugPDBTemplateType=s," +
                "pdbArchiveLocation:s," +
                "pdbMetadataFile:s," +
                "pdbDatabackup:s," +
                "walletLocation:s";

        CommandOptions opt = null;
        try {
            opt = new CommandOptions (optionSpec);
        }
        catch (Exception e) {
            s_log.severe ("command line parsing failed." + e, new Object[0]);
        }

        // A non-zero result from reading options is returned as is, after any option messages have
        // been printed to err.
        int retCode = opt.readOptions (command.getOptions (), m_locale);
        opt.setClientNewline (null);
        if (opt.getOptionMessages () != null) {
            err.print (opt.getOptionMessages ());
        }

        if (retCode != 0)
        {
            return retCode;
        }

        m_cdbTargetName = opt.getStringArg (CDB_TARGET_NAME);
        m_cdbTargetType = opt.getStringArg (CDB_TARGET_TYPE);
        m_cdbHostCreds = opt.getStringArg (CDB_HOST_CREDS);
        m_cdbTargetCreds = opt.getStringArg (CDB_TARGET_CREDS);
        m_pdbName = opt.getStringArg (PDB_NAME);
        m_walletPassword = opt.getStringArg (WALLET_PASSWORD);
        m_unplugPDBToSWLIB = opt.getBooleanArg (UNPLUG_PDB_TO_SWLIB);
        m_pdbTemplateNameInSWLIB = opt.getStringArg (PDB_TEMPLATE_NAME_IN_SWLIB);
        m_tempStagingLocation = opt.getStringArg (TEMP_STAGING_LOC);
        m_unplugPDBType = opt.getStringArg (UNPLUG_PDB_TEMPLATE_TYPE);
        m_pdbArchiveLocation = opt.getStringArg (PDB_ARCHIVE_LOC);
        m_pdbMetadataFile = opt.getStringArg (PDB_METADATA_FILE);
        m_pdbDatabackup = opt.getStringArg (PDB_DATA_BACKUP);
        m_walletLocation = opt.getStringArg (WALLET_LOCATION);

        try {
            // This uses equalsIgnoreCase, like the checks further down, and throws if
            // cdbTargetType is null.
            if (m_cdbTargetType.equalsIgnoreCase ("rac_database")) {
                // For RAC the CDB target name is not used for host lookup; this instance is used
                // in both later host-name queries.
                masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase (m_cdbTargetName);
            }
        }
        catch (SQLException sqle) {
            err.println (sqle.getMessage ());
            return UNABLE_TO_RETRIEVE_MASTER_INSTANCE;
        }

        // Derive the default staging location from the CDB host if not set
        if (m_tempStagingLocation == null || m_tempStagingLocation.trim ().length () <= 0)
        {
            // A failure here only logs a warning and leaves the location empty, so
            // validateParameters then reports PDB_TEMP_STAGING_LOCATION_REQUIRED.
            try
            {
                if (m_cdbTargetType != null && m_cdbTargetType.equalsIgnoreCase ("rac_database"))
                {
                    hostName = CreateDBUtil.getHostNameForTargetDatabase (masterInstance);
                }
                else
                {
                    hostName = CreateDBUtil.getHostNameForTargetDatabase (m_cdbTargetName);
                }
                // The default comes from the repository for the resolved host name.
                m_tempStagingLocation = ConfigUtil.getDefaultTempPath (m_reposConn, hostName);
            }
            catch (Exception e)
            {
                s_log.warning ("Unable to get CDB Host name to get default staging location", e);
            }
        }

        // Validate all the necessary params
        return validateParameters (out, err);
    }

    /**
     * Whitespace-only values count as empty, so "  " is treated like null.
     */
    private boolean isNullOrEmpty (String value)
    {
        if (value == null || value.trim ().equals (""))
        { return true; }
        return false;
    }

    /**
     * Checks run in a fixed order: staging location, CDB target, DB credentials, PDB membership,
     * host name, host credentials, template type, then type-specific arguments. The first failure
     * prints a message and returns its code.
     */
    private int validateParameters (PrintStream out, PrintStream err)
    {
        if (isNullOrEmpty (m_tempStagingLocation))
        {
            err.println (m_createBundle.getString ("PDB_TEMP_STAGING_LOCATION_REQUIRED"));
            return PDB_TEMP_STAGING_LOCATION_REQUIRED;
        } else {
            ConsolidatedDB cdb = null;
            try
            {
                Database db = TargetUtils.getDatabase (m_cdbTargetName, m_cdbTargetType);

                // A database that is not a ConsolidatedDB leaves cdb null and is reported as
                // INVALID_CDB_TARGET.
                if (db instanceof ConsolidatedDB)
                    cdb = (ConsolidatedDB) db;

                if (cdb == null) {
                    String[] args = new String[1];
                    args[0] = m_cdbTargetName;
                    throw new PDBException (MessageFormat.format (m_createBundle.getString ("INVALID_CDB_TARGET"),
                        (Object[]) args));
                }
            }
            catch (PDBException pdbe)
            {
                s_log.severe (pdbe.getLocalizedMessage (), pdbe);
                err.print (pdbe.getMessage ());
                return INVALID_CDB_TARGET;
            }


            try
            {
                String credOwner = null;
                String credName = m_cdbTargetCreds;

                // A value of "owner:name" is split on the colon, so "ADMIN1:DBCRED" gives owner
                // ADMIN1 and name DBCRED. Without a colon the owner stays null and the whole value
                // is the name, and tokens after the second are ignored.
                if (m_cdbTargetCreds.indexOf (":") != -1)
                {
                    StringTokenizer tokenizer = new StringTokenizer (m_cdbTargetCreds, ":");
                    credOwner = tokenizer.nextToken ();
                    credName = tokenizer.nextToken ();
                }
                cdbCreds = CreateDBUtil.getDBUserCredRef (credOwner, credName);
            }
            catch (Exception e)
            {
                err.println (e.getMessage ());
                return UNABLE_TO_RETRIEVE_DB_CREDS;
            }

            /* Check to see whether this PDB is valid in its CDB */
            try {
                 // The PDB name is looked up in this CDB only; if it is absent, INVALID_PDB_NAME
                 // is returned.
                 PluggableDB pdb = cdb.getPluggableDB (m_pdbName);

                 if (pdb == null) {
                    String[] args = new String[2];
                        args[0] = m_pdbName;
                        args[1] = m_cdbTargetName;
                        throw new PDBException (MessageFormat.format (m_createBundle.getString ("PDB_NOT_VALID_FOR_CDB"),
                       (Object[]) args));
                 }
            }
            catch (PDBException pdbe)
            {
                s_log.severe (pdbe.getLocalizedMessage (), pdbe);
                err.print (pdbe.getMessage ());
                return INVALID_PDB_NAME;
            }


            try
            {
                // The host name is looked up again here even if parseArgs already found it, so it
                // is set whether or not the staging location was defaulted.
                if (m_cdbTargetType.equalsIgnoreCase ("rac_database"))
                {
                    hostName = CreateDBUtil.getHostNameForTargetDatabase (masterInstance);
                }
                else {
                    hostName = CreateDBUtil.getHostNameForTargetDatabase (m_cdbTargetName);
                }
            }
            catch (Exception e)
            {
                err.println (m_createBundle.getString ("UNABLE_TO_RETRIEVE_HOST_NAME"));
                return UNABLE_TO_RETRIEVE_HOST_NAME;
            }
            // A null host name is reported the same way as a failed lookup.
            if (hostName != null)
            {
                // get host creds
                try
                {
                    String credOwner = null;
                    String credName = m_cdbHostCreds;
                    // Same "owner:name" splitting as for the DB credentials.
                    if (m_cdbHostCreds.indexOf (":") != -1)
                    {
                        StringTokenizer tokenizer = new StringTokenizer (m_cdbHostCreds, ":");
                        credOwner = tokenizer.nextToken ();
                        credName = tokenizer.nextToken ();
                    }
                    hostCreds = CreateDBUtil.getHostTargetCredRef (credOwner, credName);
                    // A null reference is turned into an exception so that it reaches the same
                    // error message and code as a failed lookup.
                    if (hostCreds == null)
                        throw new Exception (m_createBundle.getString ("UNABLE_TO_RETRIEVE_HOST_CREDS"));
                }
                catch (Exception e)
                {
                    err.println (m_createBundle.getString ("UNABLE_TO_RETRIEVE_HOST_CREDS") + ": " + e.getMessage ());
                    return UNABLE_TO_RETRIEVE_DB_HOST_CREDS;
                }
            }
            else
            {
                err.println (m_createBundle.getString ("UNABLE_TO_RETRIEVE_HOST_NAME"));
                return UNABLE_TO_RETRIEVE_HOST_NAME;
            }

            // The template type is checked only after the credential and host checks, so a bad
            // type combined with bad credentials reports the credential error first.
            if (!PDBTemplateType.isValidPDBTemplateType (m_unplugPDBType))
            {
                err.println (m_createBundle.getString ("NOT_VALID_TEMPLATE_TYPE"));
                return NOT_VALID_TEMPLATE_TYPE;
            }

            
            // In software library mode only the template name is required; the file paths are
            // built later from the staging location, so the user-given paths are not checked.
            if (m_unplugPDBToSWLIB)
            {
                if (isNullOrEmpty (m_pdbTemplateNameInSWLIB))
                {
                    err.println (m_createBundle.getString ("PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED"));
                    return PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED;
                }
            }
            else
            {
                // The type was checked just above, so valueOf here matches an enum constant.
                switch (PDBTemplateType.valueOf (m_unplugPDBType.toUpperCase ()))
                {
                case ARCHIVE:
                    if (!validateDumpArchive (out)) {
                        return INVALID_ARCHIVE_LOCATION;
                    }

                    // The ASM check runs only for archive unplugs to the file system, after the
                    // archive location has been found non-blank.
                    if (isSelectedPDBOnASM(out)) {
                        return PDB_ON_ASM;
                    } 
                    break;
                case RMAN:
                    if (!validateDumpRman (out)) {
                        return INVALID_FILE_SET;
                    }

                    break;
                case XML:
                    if (!validateDumpXml (out)) {
                        return INVALID_XML;
                    }

                    break;
                }
            }
        }
        return 0;
    }

    /**
     * Unlike most other checks, this one and the RMAN and XML checks print their message to out
     * rather than err.
     */
    private boolean validateDumpArchive (PrintStream out)
    {
        if (isNullOrEmpty (m_pdbArchiveLocation))
        {
            out.println (m_createBundle.getString ("PDB_ARCHIVE_PARAMS_REQUIRED"));
            return false;
        }
        return true;
    }
    /**
     * Opens a connection to the CDB with the resolved DB credentials and asks whether the PDB,
     * named in upper case with the root locale, is stored on ASM. Any exception makes it return
     * false, so the unplug goes ahead, and the connection is closed in every case.
     */
    private boolean isSelectedPDBOnASM(PrintStream out)
    {
        EMConnection con = null;
        try {
            con=TargetUtil.getTargetDBConnection(m_cdbTargetName, m_cdbTargetType, cdbCreds);
            if (PDBConfigUtil.isPDBStorageOnASM(m_pdbName.toUpperCase(Locale.ROOT), con)){
                out.println(m_createBundle.getString("PDB_ON_ASM"));
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
            JDBCUtil.close (con);
        }

        return false;
    }

    /**
     * Both the backup file set and the metadata file must be non-blank; if either is missing,
     * INVALID_FILE_SET results.
     */
    private boolean validateDumpRman (PrintStream out)
    {
        if (isNullOrEmpty (m_pdbDatabackup) || isNullOrEmpty (m_pdbMetadataFile))
        {
            out.println (m_createBundle.getString ("PDB_FILE_SET_REQUIRED"));
            return false;
        }
        return true;
    }

    /**
     * Only the metadata file is required for an XML unplug to the file system.
     */
    private boolean validateDumpXml (PrintStream out)
    {
        if (isNullOrEmpty (m_pdbMetadataFile))
        {
            out.println (m_createBundle.getString ("PDB_XML_REQUIRED"));
            return false;
        }
        return true;
    }
}
