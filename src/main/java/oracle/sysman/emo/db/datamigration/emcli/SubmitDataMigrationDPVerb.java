package oracle.sysman.emo.db.datamigration.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.datamigration.DataMigrationUtil;
import oracle.sysman.emo.util.dbrefresh.EMCLIUtil;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;

/**
 * <p>
 * SubmitDataMigrationDPVerb class is responsible for submitting the Data migration deployment
 * procedure. The parameters for submitting the deployment procedure should be given in a property
 * file. The parameter "-data" must points to that property file.
 * </p>
 */
public class SubmitDataMigrationDPVerb implements Verb, OptionConstants {
    /**
     * Logger for this class
     */
    private static final Logger s_log = Logger.getLogger(SubmitDataMigrationDPVerb.class);

    /**
     * Mandatory properties required for the data transfer
     */
    private static final String[] MANDATORY_PROPERTIES = { "DEST_HOST", "DEST_HOST_CREDS",
            "DEST_LOCATION", "SRC_HOST", "SRC_HOST_CREDS", "SOURCE_LOCATION" };

    /**
     * The return code for successful completion of a command
     */
    private static final int RET_CODE_SUC = 0;

    /**
     * The command options
     */
    private CommandOptions opt = null;

    /**
     * The database connection : initialized by the verb controller
     */
    private Connection reposConn = null;

    /**
     * The user name for the Enterprise Manager user : initialized by the verb controller. This must
     * be non-null
     */
    private String emUser = null;

    /**
     * The PageInfo object : initialized by the verb controller
     */
    private PageInfo pageInfo = null;

    /**
     * Set from the command on each execute; also used to read options and load the message bundle.
     */
    private Locale m_locale = null;

    /**
     * The messages of this verb.
     */
    private ResourceBundle m_transferBundle;

    /**
     * Parameter for the input property file
     */
    private static final String INPUT_FILE_PARAM = "data";

    /**
     * Error codes
     */
    private static final int INVALID_COMMAND_OPTION = 1;

    /**
     * The input property file
     */
    private String inputFile = null;

    /**
     * Constructor for the SubmitDataMigrationDPVerb class.
     * 
     * @param c_reposConn The Database connection object initialized by the controller
     * @param c_emUser The EM user name. This must be non-null.
     * @param c_pageInfo The pageInfo object initialized by the controller
     */
    public SubmitDataMigrationDPVerb(Connection c_reposConn, String c_emUser,
            PageInfo c_pageInfo) {
        // The controller passes these in the order declared in DataMigrationOMSSideInventory's
        // addVerb call.
        reposConn = c_reposConn;
        emUser = c_emUser;
        pageInfo = c_pageInfo;

        s_log.fine("SubmitDataMigrationDPVerb constructor reached.");
    }

    /**
     * Execute method for the verb. This performs the execution of the SubmitDataMigrationDPVerb
     * command
     * 
     * @param command The command
     * @param out The output stream
     * @param err The error stream
     * @return int The return code associated with the verb execution
     */
    public int execute(Command command, PrintStream out, PrintStream err) {
        s_log.fine("SubmitDataMigrationDPVerb.execute");
        // The bundle must be loaded before anything else, because both the error paths and the
        // catch block read from it.
        m_locale = command.getLocale();
        m_transferBundle =
                ResourceBundle.getBundle(DataMigrationOMSSideMsg.class.getName(),
                        m_locale);

        try {

            // A non-zero code means the option errors were already printed to err, so it is
            // returned unchanged.
            int argsParsed = parseArgs(command, err);
            if (argsParsed != 0)
                return argsParsed;

            InputFileParser parser = new InputFileParser(inputFile);
            Map<String, Object> properties = parser.getPropertyMap();

            // Validation runs before the procedure is submitted, so a missing property or a bad
            // credential stops the run before any submission.
            validateArgs(properties);

            // Submit the deployment procedure
            out.println(m_transferBundle.getString("SUBMITTING"));
            String requestName = EMCLIUtil.getRequestInstance("Data Migration");
            // The request name is built from a fixed prefix and passed along, so the printed
            // instance name is the one that was submitted.
            String output =
                    EMCLIUtil.submitDP(reposConn, "data_migration", requestName, properties);
            // Fills {0} and {1} in the SUBMITTED message: the instance name and the submit output.
            String[] args = new String[2];
            args[0] = requestName;
            args[1] = output;

            MessageFormat format =
                    new MessageFormat(m_transferBundle.getString("SUBMITTED"),
                            m_transferBundle.getLocale());
            out.println(format.format(args));
            return RET_CODE_SUC;

        } catch (Exception e) {
            s_log.severe(e.getLocalizedMessage(), e);
            err.println(m_transferBundle.getString("ERROR_IN_SUBMISSION") + ": "
                    + e.getLocalizedMessage());
            return INVALID_COMMAND_OPTION;
        }
    }

    /**
     * Parses the arguments provided to the command
     * 
     * @param command The command object
     * @param err The err print stream
     * @return non-zero return code if error, 0 otherwise
     * @throws Exception
     */
    private int parseArgs(Command command, PrintStream err) throws Exception {
        // "=s" declares data as an option that takes a string value.
        String optionSpec = INPUT_FILE_PARAM + "=s";
        HashMap<String, String> defArgs = new HashMap<String, String>();
        opt = new CommandOptions(optionSpec, defArgs);
        int retCode = opt.readOptions(command.getOptions(), m_locale);
        // Passing null sets the client newline to the default.
        opt.setClientNewline(null);
        if (opt.getOptionMessages() != null)
            err.print(opt.getOptionMessages());
        if (retCode != RET_CODE_SUC)
            return retCode;

        inputFile = opt.getStringArg(INPUT_FILE_PARAM);

        // An empty or whitespace-only path is treated the same as a missing one.
        if (inputFile == null || inputFile.trim().equals("")) {
            err.println(m_transferBundle.getString("INPUT_FILE_NOT_PRESENT"));
            return INVALID_COMMAND_OPTION;
        }
        return 0;
    }

    /**
     * Validation on the parameters provided in the property file. Checks if all the mandatory
     * parameters are present, then runs the mandatory validations.
     * 
     * @param properties The map containing the parameter names and its corresponding values
     * @throws Exception
     */
    private void validateArgs(Map<String, Object> properties) throws Exception {

        // Only the presence of each key is checked; a key present with an empty value passes.
        for (String p : MANDATORY_PROPERTIES) {
            if (!properties.containsKey(p))
                throw new Exception(p + m_transferBundle.getString("MANDATORY_PROPERTY_MISSING"));
        }

        mandatoryValidations(properties);
    }

    /**
     * Includes the validation of mandatory properties
     * 
     * @param properties The parsed properties
     * @throws Exception
     */
    private void mandatoryValidations(Map<String, Object> properties) throws Exception {

        // The Software Library check runs first, so it fails even when the host settings are
        // valid.
        boolean isSWLIBSetup = ConfigUtil.isSwlibSetup();
        if (!isSWLIBSetup)
            throw new Exception(m_transferBundle.getString("SWLIB_NOT_SET_UP"));

        String destHost = (String) properties.get("DEST_HOST");
        // Check if the destination host is on Oracle Cloud
        boolean isDestOPC =
                DataMigrationUtil.isTargetOPC(this.reposConn, destHost, "host");

        // The SSH-key rule applies only when the destination host is on Oracle Cloud; other hosts
        // accept any credential type.
        if (isDestOPC) {
            // Check if the destination host credentials are SSH
            String destHostCreds = (String) properties.get("DEST_HOST_CREDS");
            EMCredentialReference destHostCredRef =
                    ConfigUtil.getHostCredentialReference(destHost, destHostCreds);
            // Throws NullPointerException if no reference is found for the host and credential
            // name; the caller reports it as a submission error.
            EMCredential destHostCred = destHostCredRef.getCredential();

            if (!(destHostCred instanceof HostSSHCreds)) {
                throw new Exception(m_transferBundle.getString("DEST_HOST_CRED_NOT_SSH"));
            }
        }
    }
}
