package oracle.sysman.dbprov.dbimport.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbrefresh.EMCLIUtil;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;

/**
 * Submits the deployment procedure that imports data into a destination
 * database target using EMCLI.
 */
public class SubmitDBImportDPVerb implements Verb, OptionConstants {
	private static final Logger s_log = Logger.getLogger(SubmitDBImportDPVerb.class);

	private static final int RET_CODE_SUC = 0;
	// Variable to store command option value.
	private CommandOptions opt = null;

	// A Instance variable for database connection handler.
	private Connection reposConn = null;
	private String emUser = null;
	private PageInfo pageInfo = null;
	private Locale m_locale = null;
	private ResourceBundle m_cloneBundle;
	// input_file parameter name
	private static final String INPUT_FILE_PARAM = "data";
	// Argument exception error code.
	private static final int INVALID_COMMAND_OPTION = 1;
	// Input file
	private String inputFile = null;

	// Constructor
	public SubmitDBImportDPVerb(Connection reposConn, String emUser, PageInfo pageInfo) {
		this.reposConn = reposConn;
		this.emUser = emUser;
		this.pageInfo = pageInfo;

		// log
		s_log.fine("SubmitDBImportDPVerb constructor reached.");
	}

	/**
	 * This method is used to submit the deployment procedure to perform the
	 * import operation.
	 *
	 * @param command
	 *            the command which is to be executed.
	 * @param out
	 *            the output stream where output from the command will be
	 *            presented.
	 * @param err
	 *            the error stream where error from the command will be
	 *            presented.
	 * @return an integer code. If it is zero, the command executed successfully;
	 *         if not, the command did not execute successfully.
	 */
	@Override
	public int execute(Command command, PrintStream out, PrintStream err) {
		s_log.fine("SubmitDBImportDPVerb.execute");

		// The locale must be set before the bundle is loaded and before options are read.
		m_locale = command.getLocale();

		// Getting the ResourceBundle for this class which will be
		// using for getting the messages.
		m_cloneBundle = ResourceBundle.getBundle(DBImportOMSSideMsg.class.getName(), m_locale);

		/**
		 * Parsing the command options.
		 */
		try {

			// A nonzero code from option parsing is returned unchanged, and messages are already
			// printed.
			int argsParsed = parseArgs(command, err);
			if (argsParsed != RET_CODE_SUC) {
				return argsParsed;
			}

			/**
			 * Parse the input file and validate the arguments
			 */
			InputFileParser parser = new InputFileParser(inputFile);
			Map<String, Object> properties = parser.getPropertyMap();

			// validation
			validateArgs(properties, err);
			
			// Validates the Profile location and populates the necessary properties
			setComponentDetails(properties, err);

			out.println(m_cloneBundle.getString("SUBMITTING"));
			String output = EMCLIUtil.submitDP(reposConn, "IMPORT_DB_DATA", EMCLIUtil.getRequestInstance("Import Data"), properties);

			out.println(output);
			out.println(m_cloneBundle.getString("SUBMITTED"));
		} catch (Exception e) {
			s_log.severe(e.getLocalizedMessage(), e);
			err.println(m_cloneBundle.getString("ERROR_IN_SUBMISSION") + ": " + e.getLocalizedMessage());
			return INVALID_COMMAND_OPTION;
		}
		return RET_CODE_SUC;
	}

	/**
	 * @param properties
	 * @param err
	 * @throws Exception
	 */
	private void setComponentDetails(Map<String, Object> properties, PrintStream err)
			throws Exception {
		String PROFILE_LOC_KEY = "PROFILE_LOCATION";
		// The profile location is optional; without it no URN is added.
		if (properties.containsKey(PROFILE_LOC_KEY)) {
			String urn = getComponentURNFromPath(reposConn, (String) properties.get(PROFILE_LOC_KEY), err);
			properties.put("PROFILE_ENTITY_URN", urn);
		}
	}

	/**
	 * Method to parse the arguments
	 * 
	 * @param command
	 * @param err
	 * @return
	 */
	private int parseArgs(Command command, PrintStream err) throws Exception {
		// The "=s" suffix declares data as an option taking a string value.
		String optionSpec = INPUT_FILE_PARAM + "=s";

		HashMap<String, String> defArgs = new HashMap<String, String>();
		opt = new CommandOptions(optionSpec, defArgs);

		int retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null);

		if (opt.getOptionMessages() != null) {
			err.print(opt.getOptionMessages());
		}

		// CONFLICTING OPTIONS, or bad values, etc. - bail out
		if (retCode != RET_CODE_SUC) {
			return retCode;
		}

		// Response of getStringArg returns the string specified against the
		// option.
		inputFile = opt.getStringArg(INPUT_FILE_PARAM);
		// A blank or whitespace-only file name counts as missing.
		if (inputFile == null || inputFile.trim().equals("")) {
			err.println(m_cloneBundle.getString("INPUT_FILE_NOT_PRESENT"));
			return INVALID_COMMAND_OPTION;
		}
		return RET_CODE_SUC;
	}

	/**
	 * Method to validate the properties read from input file.
	 * 
	 * @param properties
	 * @param err
	 * @throws Exception
	 */
	private void validateArgs(Map<String, Object> properties, PrintStream err)
			throws Exception {
		// Both name and type are needed to look up the target; the message reused here is the one
		// for a missing target GUID.
		if (!properties.containsKey("DESTINATION_TARGET")
				|| !properties.containsKey("DESTINATION_TARGET_TYPE")) {
			throw new Exception(m_cloneBundle.getString("TARGET_GUID_NOT_PRESENT"));
		}
		String targetName = (String) properties.get("DESTINATION_TARGET");
		String targetType = (String) properties.get("DESTINATION_TARGET_TYPE");
		validateTargetNameType(reposConn,targetName, targetType, err);
	}

	private void validateTargetNameType(Connection conn, String targetName, String targetType, PrintStream err)
			throws InvalidEntityException, SQLException {
		try {
			// This call only checks that the target exists; the GUID is logged and not kept.
			String targetGuid = EntityManager.instance().getEntityGuid(conn, new ManageableEntity(targetType, targetName));
			s_log.info("Target Guid is: ", new Object[]{targetGuid});
		} catch (InvalidEntityException e) {
			s_log.severe("Target :" + targetName + " does not exist. " + e.getMessage(), e);
			err.println("Target :" + targetName + " does not exist. ");
			throw e;
		} catch (SQLException e) {
			s_log.severe("Unable to fetch target details from repository. " + e.getMessage(), e);
			err.println("Unable to fetch target details from repository. " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Resolves the software library URN of the profile component at the given
	 * internal path.
	 * 
	 * @param conn
	 * @param profileComponentLoc
	 * @param err
	 * @return the URN of the profile component
	 */
	public String getComponentURNFromPath(Connection conn, String profileComponentLoc, PrintStream err) throws Exception {
		String urnString = null;
		boolean ctxSet = false;
		ComponentManager cmptManager = null;

		if (profileComponentLoc == null || profileComponentLoc.isEmpty()) {
			err.println("Specify a valid location of the profile in software library.");
			throw new Exception("The specified profile Component location is empty.");

		} else {
			// Get the component id from the component location
			try {
				// The provisioning context must be set before the component manager is used, and
				// is cleared in finally only if setting it succeeded.
				ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(conn, EMExecutionContext.getExecutionContext()
						.getEMUser()));
				ctxSet = true;
				cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
				URN urn = cmptManager.getURNForInternalPath(profileComponentLoc);
				urnString = urn.toString();

			} catch (ComponentException e) {
				err.println("Unable to fetch the URN for the profile component specified. Check the logs for further details." + e.getMessage());
				s_log.severe("Unable to fetch the URN for the profile component specified. " + e.getMessage(), e);
				throw e;
			} finally {
				if (ctxSet) {
					ProvisioningRequest.clearContext();
				}
			}

			return urnString;
		}
	}

	public boolean isNullOrEmpty(String s) {
		if (s == null || s.trim().equals("")) {
			return true;
		}

		return false;
	}
}
