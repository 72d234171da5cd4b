/*
 * Implements the delete_oracle_restart verb. execute reads the options, loads the data text as
 * properties and builds a schedule. It then fetches the latest CLEANUP_SIHA_SIDB_PROC procedure,
 * copies the properties and the instances, software and all flags into its configuration, and
 * submits it. The steps share state through fields and must run in this order: m_prop is filled
 * during option parsing and read when storing properties, and m_factory is set while fetching the
 * procedure and used at submission. execute returns 0 only after a successful submission,
 * otherwise 254.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * @discussion: Implements the cleanup Oracle Restart verb delete_oracle_restart.
 */
public class CleanupSihaVerb extends CleanupSihaSidbBaseVerb implements Verb, OptionConstants
{
	/**
	 * Message bundle for the command's locale, set at the start of each execute and read by
	 * validation and the schedule parser.
	 */
	private ResourceBundle m_cleanBundle;

	private Locale m_locale = null;

	private static final Logger s_log = Logger.getLogger(CleanupSihaVerb.class);

	private Connection m_connection = null;

	private String m_emUser = null;

	private PageInfo m_pageInfo = null;

	/**
	 * Set in getProcedureConfiguration and reused by cleanupSihaSidb, so the fetch must come
	 * first.
	 */
	private ProcedureManagerFactory m_factory = null;

	private PrintStream m_out = null;

	private PrintStream m_err = null;

	/**
	 * Text of the data option, which is loaded directly as properties content (key=value lines),
	 * not opened as a file path.
	 */
	private String m_inputData = null;
	
	/**
	 * Replaced by a new Schedule during option parsing, and then only by a successfully parsed
	 * schedule string; this value is attached to the procedure at submission.
	 */
	private Schedule m_schedule = null;
	
	private String m_scheduleString = null;

	/**
	 * Properties read from m_inputData; a key absent from the text yields null when copied into
	 * the configuration.
	 */
	private Properties m_prop = null;

	private boolean m_all = false;

	private boolean m_delInstances = false;

	private boolean m_delSoftware = false;

	private static final String INPUT_FILE_PARAM = "data";

	private static final String ALL_ARG = "all";
	
	private static final String SCHEDULE_ARG = "schedule";

	private static final String INSTANCES_ARG = "instances";

	private static final String SOFTWARE_ARG = "software";

	private static final String MANDATORY_ARG = "=s";

	private static final String OPTIONAL_ARG = ":s";

	private static final String BOOLEAN_ARG = "!";

	private static final String ARG_SEP = ",";

	/**
	 * Return code for data text that is empty or cannot be read as properties.
	 */
	private static final int INVALID_DATA = 1;

	/**
	 * Only stores the constructor arguments; locale, streams and options arrive later through
	 * execute.
	 */
	public CleanupSihaVerb(Connection repConn, String emUser, PageInfo pageInfo)
	{
		s_log.fine("Cleanup SIHA Verb constructor started.");
		m_connection = repConn;
		m_emUser = emUser;
		m_pageInfo = pageInfo;
		s_log.fine("Cleanup SIHA Verb constructor completed.");
	}

	public int execute(Command command, PrintStream out, PrintStream err)
	{

		m_locale = command.getLocale();
		m_cleanBundle = ResourceBundle.getBundle(CleanupSihaSidbOMSSideMsg.class.getName(), m_locale);
		m_out = out;
		m_err = err;
		try {
			// Parse command line options
			if (parseCommandLineArguments(command) != 0) {
				s_log.fine("Parsing of the command line arguments failed.");
				throw new Exception("Parsing of the command line arguments failed.");
			}

			// Load the ProcedureConfiguration instance for cleanup Oracle Restart .
			ProcedureConfiguration procConfiguration = getProcedureConfiguration();

			parseAndStoreProperties(procConfiguration);

			if (cleanupSihaSidb(procConfiguration) == 0) {
				return 0;
			}

			return 254;
		}
		catch (Exception e) {
			s_log.severe("Exception occured while processing data." + e.getMessage(), e);
			return 254;
		}
	}

	/**
	 * Submits cleanUpOracleRestart procedure.
	 * @param procConfiguration cleanup Oracle Restart procedure configuration.
	 * @return 0 if the cleanup was successful, else 1
	 */
	private int cleanupSihaSidb(ProcedureConfiguration procConfiguration)
	{
		String guid = null;
		try {
			procConfiguration.setSchedule(m_schedule);
			guid = m_factory.getManager().submitProcedure(procConfiguration, getDefaultInstanceName("CLEANUP_SIHA_SIDB_PROC"));
			ProcedureExecutionManager pem = m_factory.getExecutionManager();
			// The first execution entry for this submission supplies the instance name and GUID
			// printed below.
			List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
			ProcedureExecutionInfo execInfo = procInfoList.get(0);
			String execGUID = execInfo.getGUID();
			m_out.println("Cleanup Oracle Restart procedure has been submitted successfully with the instance name : '"
					+ execInfo.getName() + "' and execution_guid='" + execGUID + "'");
			m_out.println("You can track the status of cleanup Oracle Restart using the following command:");
			m_out.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");
			return 0;
		}
		catch (ValidationException e) {
			e.printStackTrace(m_out);
			s_log.severe(e.getMessage(), e);
			m_err.println("Unable to submit the deployment procedure. " + e.getMessage());
			return 1;
		}
		catch (PAFException e) {
			m_err.println("Unable to submit the deployment procedure. " + e.getMessage());
			if (e.getCause() != null) {
				m_err.println(e.getCause().getMessage());
			}
			return 1;
		}
	}

	/**
	 * Fetches the latest cleanup procedure from the EM repository and creates a ProcedureConfiguration for it.
	 * @return instance of the ProcedureConfiguration created for the cleanup procedure
	 */
	private ProcedureConfiguration getProcedureConfiguration() throws Exception
	{
		ProcedureConfiguration profileConfiguration = null;

		// Get the procedure manager
		m_factory = ProcedureManagerFactory.instance(m_connection);
		ProcedureMetadataManager metadataMgr = m_factory.getMetadataManager();

		// Get the procedure from the metadata manager
		try {
			// A framework failure here is logged and replaced by a plain Exception, which execute
			// turns into 254.
			Procedure profileProcedure = metadataMgr.getLatestOOBProcByName("CLEANUP_SIHA_SIDB_PROC");
			// Create needed configuration so that it is ready for submission
			profileConfiguration = m_factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
			return profileConfiguration;
		}
		catch (PAFException e) {
			s_log.severe("Unable to fetch the cleanup deployment procedure. " + e.getMessage(), e);
			throw new Exception("Unable to fetch the cleanup deployment procedure.");
		}

	}

	/**
	 * Parses the input data to the verb and stores the values into ProcedureConfiguration.
	 * @param procConfiguration  cleanup Oracle Restart procedure configuration
	 * @return none
	 * @throws Exception 
	 */
	private void parseAndStoreProperties(ProcedureConfiguration procConfiguration) throws Exception
	{
		ConfigData procConfData = procConfiguration.getConfigData();

		// Each property is copied under the same name into the procedure's variables; a key
		// missing from the data text passes null.
		String homeTargets = m_prop.getProperty("ORACLE_HOME_TARGET_LIST");
		setStringValueToDPVariable(procConfData, "ORACLE_HOME_TARGET_LIST", homeTargets, false);

		String hasTargets = m_prop.getProperty("ORACLE_RESTART_TARGET_LIST");
		setStringValueToDPVariable(procConfData, "ORACLE_RESTART_TARGET_LIST", hasTargets, false);

		String workDir = m_prop.getProperty("TMP_DIR_LOC");
		setStringValueToDPVariable(procConfData, "TMP_DIR_LOC", workDir, false);

		String norCreds = m_prop.getProperty("ORACLE_HOME_NORMAL_CRED_NAME");
		setStringValueToDPVariable(procConfData, "ORACLE_HOME_NORMAL_CRED_NAME", norCreds, false);

		String rootCreds = m_prop.getProperty("ORACLE_HOME_ROOT_CRED_NAME");
		setStringValueToDPVariable(procConfData, "ORACLE_HOME_ROOT_CRED_NAME", rootCreds, false);

		// DEPLOY_TYPE is fixed to SIHA for this verb, and the three flags are stored as the
		// strings "true" or "false".
		setStringValueToDPVariable(procConfData, "DEPLOY_TYPE", "SIHA", false);
		setStringValueToDPVariable(procConfData, "DELETE_INSTANCES", Boolean.toString(m_delInstances), false);
		setStringValueToDPVariable(procConfData, "DELETE_SOFTWARE", Boolean.toString(m_delSoftware), false);
		setStringValueToDPVariable(procConfData, "DELETE_ALL", Boolean.toString(m_all), false);

	}

	// Set the locale.
	public void setLocale(Locale m_locale)
	{
		this.m_locale = m_locale;
	}

	//  Get the locale.
	public Locale getLocale()
	{
		return m_locale;
	}

	/**
	 * Parses the input arguments.
	 * @param command   this is of datatype command which stores the command line arguments.
	 * @return 0 on successful completion else non-zero exit code
	 */
	private int parseCommandLineArguments(Command command)
	{
		CommandOptions opt = null;
		String optionSpec;
		// Produces "data=s,instances!,software!,schedule:s,all!" from the name and suffix
		// constants.
		optionSpec = INPUT_FILE_PARAM + MANDATORY_ARG + ARG_SEP + INSTANCES_ARG + BOOLEAN_ARG + ARG_SEP + SOFTWARE_ARG + BOOLEAN_ARG
				+ ARG_SEP + SCHEDULE_ARG + OPTIONAL_ARG + ARG_SEP + ALL_ARG + BOOLEAN_ARG;
		
		try {
			opt = new CommandOptions(optionSpec);
		}
		catch (Exception e) {
			m_err.print("command line parsing failed." + e);
			s_log.severe("command line parsing failed." + e);
		}

		// A nonzero code from readOptions is passed back unchanged after any option messages are
		// printed.
		int retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null);
		if (opt.getOptionMessages() != null)
			m_err.print(opt.getOptionMessages());
		if (retCode != 0) {
			return retCode;
		}

		m_inputData = opt.getStringArg(INPUT_FILE_PARAM);

		m_scheduleString = opt.getStringArg(SCHEDULE_ARG);
		m_schedule = new Schedule();
		
		m_delInstances = opt.getBooleanArg(INSTANCES_ARG);
		m_delSoftware = opt.getBooleanArg(SOFTWARE_ARG);
		m_all = opt.getBooleanArg(ALL_ARG);

		// The order of checks decides the code: empty data gives 223, unreadable data 1, no action
		// flag 223, and a bad schedule 217.
		if (m_inputData == null || m_inputData.isEmpty()) {
			m_out.println("Syntax Error: Missing required argument -input_file");
			return 223;
		}

		int isValid = validateInputArguments();
		if (isValid != 0) {
			return isValid;
		}

		// At least one of -instances, -software or -all is needed, and they can be combined.
		if (!m_delInstances && !m_delSoftware && !m_all) {
			m_out.println("Usage: emcli delete_oracle_restart <command> [<options>]\n\t"
					+ "command: -instances|-software|-all\n" + "For complete usage, use:\n\t"
					+ "emcli help delete_oracle_restart\n");
			return 223;
		}
		
		// Parse the command line arguments for the schedule
		if (m_scheduleString != null && !m_scheduleString.isEmpty()) {
			try {
				// The parser may return null after printing an error; parsing then fails.
				m_schedule = CleanupSihaSidbScheduleParser.parseSchedule(m_scheduleString, m_cleanBundle, m_err, s_log);
				if (m_schedule == null) {
					return 217;
				}
			}
			catch (Exception e) {
				s_log.severe("Exception occured while constructing schedule. " + e.getMessage(), e);
				m_err.println("Exception occured while constructing schedule. " + e.getMessage());
				return 217;
			}
		}
		else {
			// Without a schedule option the default Schedule created above is kept and the
			// DEFAULT_SCH notice is printed.
			m_out.println(m_cleanBundle.getString("DEFAULT_SCH"));
		}
		
		return 0;

	}

	/**
	 * Validates the length and content of the provided arguments.
	 * @return 0 on no error or error code 
	 */
	private int validateInputArguments()
	{
		int isValid;
		// Check the length of input_file path
		if (m_inputData == null || m_inputData.length() == 0) {
			m_err.println(m_cleanBundle.getString("NAME_LEN_EXCEEDED"));
			return INVALID_DATA;
		}

		isValid = validateInputData();
		return isValid;
	}

	/**
	 * Reads the input arguments and validates the content.
	 * @return 0 on no error or error code 
	 */
	private int validateInputData()
	{
		m_prop = new Properties();
		try {
			// The text is encoded and decoded as UTF-8 so that Properties.load reads characters,
			// rather than using the ISO 8859-1 default of load(InputStream).
			InputStream is = new ByteArrayInputStream(m_inputData.getBytes("UTF-8"));
			m_prop.load(new InputStreamReader(is, "UTF-8"));
		}
		catch (IOException e) {
			m_err.println(m_cleanBundle.getString("UNABLE_TO_PARSE_DATA_FILE"));
			return INVALID_DATA;
		}

		return 0;

	}

}
