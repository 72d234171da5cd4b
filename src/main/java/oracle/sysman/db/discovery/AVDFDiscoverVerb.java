/*
 * Implements the emcli add_avdf_target verb, which registers a target of type oracle_avdf in the
 * repository. execute follows one fixed path. parseArgs fills the option fields, then the type is
 * checked and getEmdURL queries MGMT_TARGETS three times: for an existing target, for the agent of
 * the primary host, and for the agent of the optional standby host. isCredValid checks the
 * credential string between those lookups. Finally a ManageableEntity carrying the agent URLs,
 * connect string, Oracle home and credential pairs is created through EntityManager in one
 * transaction. Each check writes its message to m_out and returns, so the first failing step ends
 * the run, and every query and the create share the connection given to the constructor.
 */
package oracle.sysman.db.discovery;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.conf.targetopscore.TargetOpsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Option fields are filled by parseArgs during execute and read by the later steps; update is only
 * ever switched on, never back off.
 */
public class AVDFDiscoverVerb implements Verb, OptionConstants {
	/**
	 * Output stream for normal messages
	 */
	private PrintStream m_out = null;
	/**
	 * Output stream for error messages
	 */
	private VerbPrintStream m_err = null;

	/**
	 * Repository connection
	 */
	private Connection m_repConn;
	/**
	 * EM user name
	 */
	private String m_emUser = null;
	/**
	 * Resource bundle for the verb messages.
	 */
	private ResourceBundle rb;
	/**
	 * Locale parameter
	 */
	private Locale m_locale;
	/**
	 * Input parameter name - Name of the target
	 */
	public static final String TARGET_NAME_KEY = "target_name";
	/**
	 * Input parameter name - Type of the target
	 */
	public static final String TARGET_TYPE_KEY = "target_type";
	/**
	 * Input parameter name - Host name of the target
	 */
	public static final String HOST_NAME_KEY = "agent_host";
	/**
	 * Input parameter name - Credentials for connecting to target
	 */
	public static final String CREDENTIAL_KEY = "credentials";

	/**
	 * Input parameter name - Connect desc used for connecting to target
	 */
	public static final String CONNECT_DESC_KEY = "connect_desc";

	/**
	 * Input parameter name - Agent host on which standby instance of the target
	 * resides in case of a Dataguard environment.
	 */
	public static final String SB_AGENT_HOST = "standby_agent_host";
	/**
	 * Input parameter name - Database Oracle home of the target.
	 */
	public static final String ORACLE_HOME_KEY = "oracle_home";

	/**
	 * Option name for the update flag, which only lifts the already-exists check in execute.
	 */
	public static final String UPDATE_FLAG = "update";

	/**
	 * To decide whether debug messages are to be printed or not.
	 */
	private Boolean debugMode = false;

	private String targetName;

	private String targetType;

	private String hostName;

	private String creds;

	private String connectDesc;

	private String standbyAgentHost;

	private String oracleHome;

	boolean update = false;

	CommandOptions opt = null;

	private int errCode = 0;
	/**
	 * Return codes of execute: SUCCESS is 0 and FAILURE is 1, while option parse errors pass
	 * through with the parser's own code.
	 */
	private final int FAILURE = 1;
	private final int SUCCESS = 0;

	/**
	 * Constructor.
	 */
	public AVDFDiscoverVerb() {
		try {
			// On failure m_repConn stays null, and the exception text only reaches printDebug,
			// which prints nothing unless debugMode is true.
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (Exception e) {
			printDebug("Connection couldn't be obtained: " + e.getMessage());
		}
	}

	/**
	 * Overloaded constructor.
	 * 
	 * @param con
	 */
	public AVDFDiscoverVerb(Connection con) {
		m_repConn = con;
	}

	/**
	 * Constructor for the verb.
	 * 
	 * @param emUser
	 * @param con
	 */
	public AVDFDiscoverVerb(String emUser, Connection con) {
		this.m_repConn = con;
		this.m_emUser = emUser;
	}

	private static final LoggerWrapper m_log = LoggerWrapper.getInstance(AVDFDiscoverVerb.class);

	public static final String DEBUG = "debug";
	public static final String PROMOTE = "promote";

	public static final String DISCOVER_CHECK = "check";

	/**
	 * Prints only when debugMode is true, and m_out must already be set by then.
	 */
	private void printDebug(String str) {
		if (debugMode) {
			m_out.println(str);
		}
	}

	/**
	 * Registers the public add_avdf_target verb with its help group; the example and description
	 * are keys resolved in AVDFDiscoveryOMSSideMsg.
	 */
	public static VerbDefinition createVerbDefinition() {
		VerbDefinition verbDefinition = VerbDefinition.create(
				new VerbKey("em", "add_avdf_target", "13.5.1.0.0.0"), VerbDefinition.VerbState.PUBLIC,
				AVDFDiscoverVerb.class);

		String msgclass = AVDFDiscoveryOMSSideMsg.class.getName();

		verbDefinition.addHelpGroup("discoverPush");

		verbDefinition.addExample(new NLSKey[] { new NLSKey(msgclass, AVDFDiscoveryOMSSideMsgID.AVDF_DISCOVERY_EXAMPLE) });
		verbDefinition.addDescription(new NLSKey[] { new NLSKey(msgclass, AVDFDiscoveryOMSSideMsgID.AVDF_DISCOVERY_VERB_DESCR) });

		return verbDefinition;
	}

	public int execute(Command p_command, PrintStream out, PrintStream err) {

		// m_locale must be set before parseArgs, which passes it to readOptions.
		m_locale = p_command.getLocale();
		rb = ResourceBundle.getBundle(AVDFDiscoveryOMSSideMsg.class.getName(), m_locale);
		m_out = out;
		// parseArgs replaces m_out with a VerbPrintStream, so every later message, errors
		// included, goes through it.
		int retCode = parseArgs(p_command, out, err);
		String action = "added";
		if (retCode != 0) {
			return retCode;
		}

		// The comparison is case-sensitive, so a value such as "ORACLE_AVDF" is rejected before
		// any repository query.
		if (!this.targetType.equals("oracle_avdf")) {
			String error = "Unsupported target type: " + targetType + ". Supported target types : oracle_avdf";
			m_out.println(error);
			retCode = FAILURE;
			return retCode;
		}

		String tgtEmdUrl = null;
		try {
			// A non-empty emd_url for this name and type means the target is already registered.
			tgtEmdUrl = getEmdURL(targetName, targetType, m_repConn);
		} catch (SQLException e) {
			String error = "Error while fetching agent for target " + targetName + ". Exception is "
					+ e.getMessage();
			m_log.error(error, e);
			m_out.println(error);
			retCode = FAILURE;
			return retCode;
		}

		// With -update=true this check is skipped, and the same create path below runs for the
		// existing target.
		if (tgtEmdUrl != null && !"".equals(tgtEmdUrl) && !update) {
			String error = "Target with name " + targetName + " of type " + targetType
					+ " already exists. Please pass -update=true if the existing target needs to be updated.";
			retCode = FAILURE;
			m_out.println(error);
			return retCode;
		}

		String credValidationError = isCredValid(creds);
		if (credValidationError != null) {
			retCode = FAILURE;
			m_out.println(credValidationError);
			return retCode;
		}

		String emdUrl = null;
		try {
			// The agent host must itself be a registered target of type host, and its emd_url
			// becomes the target's agent.
			emdUrl = getEmdURL(hostName, "host", m_repConn);
		} catch (SQLException e) {
			String error = "Error while fetching agent on host " + hostName + ". Exception is " + e.getMessage();
			retCode = FAILURE;
			m_log.error(error, e);
			m_out.println(error);
			return retCode;
		}

		if (null != emdUrl && !"".equals(emdUrl)) {

			String sbEmdUrl = null;
			// The standby host is optional; when given, it must resolve like the primary host or
			// the command fails.
			if (standbyAgentHost != null && !"".equals(standbyAgentHost)) {
				try {
					sbEmdUrl = getEmdURL(standbyAgentHost, "host", m_repConn);
					m_log.info("sbEmdUrl = " + sbEmdUrl);
				} catch (Exception e) {
					String error = "Error while fetching agent on host " + standbyAgentHost + ". Exception is "
							+ e.getMessage();
					m_log.error(error, e);
					retCode = FAILURE;
					m_out.println(error);
					return retCode;
				}

				if (null == sbEmdUrl || "".equals(sbEmdUrl)) {
					String error = "Host " + standbyAgentHost
							+ " is not a managed target in Enterprise Manage.  Provide valid value for -standby_agent_host parameter in the input.";
					retCode = FAILURE;
					m_out.println(error);
					return retCode;
				}

			}

			try {
				ArrayList<NVPair> credsList = new ArrayList<NVPair>();
				// isCredValid has already accepted exactly two entries that each carry a name and
				// a colon, so items.get(1) below exists for both.
				List<String> pairs = split(creds, ";");

				for (String pair : pairs) {
					// Limit 2 keeps later colons in the value: " AvMonitorPasswd: a:b " gives the
					// name AvMonitorPasswd and the value a:b after trimming.
					List<String> items = Arrays.asList(pair.split(":", 2));
					NVPair nv = new NVPair(items.get(0).trim(), items.get(1).trim());
					credsList.add(nv);
				}

				boolean isCommitted = false;
				OracleCallableStatement stmt = null;
				ManageableEntity me = new ManageableEntity(targetType, targetName);

				try {
					// Autocommit is switched off so the creation is committed as one unit; the
					// finally block rolls back whenever commit was not reached, including when an
					// exception is thrown.
					m_repConn.setAutoCommit(false);

					if (targetName != null && targetName.trim().length() > 0) {
						me.setDisplayName(targetName);
					}

					me.setAgent(emdUrl);

					// The standby agent may be different from the primary agent host
					if (sbEmdUrl != null && !"".equals(sbEmdUrl)) {
						me.setSlaveAgent(sbEmdUrl);
					}
					List<NVPair> propertiesList = new ArrayList<NVPair>();

					NVPair connectdecp = new NVPair("PreferredConnectString", connectDesc);

					propertiesList.add(connectdecp);

					NVPair oracleHomep = new NVPair("OracleHome", oracleHome);

					propertiesList.add(oracleHomep);
					// Connect string and Oracle home go in as properties beside the two credential
					// pairs; getTargetProperties merges them by name.
					me.setProperties(getTargetProperties(propertiesList, credsList));

					EntityManager mgr = EntityManager.instance();

					ManageableEntity arr[] = new ManageableEntity[1];

					arr[0] = me;

					mgr.createEntities(m_repConn, arr, true);

					m_repConn.commit();
					isCommitted = true;
					m_out.println("Target has been added successfully with name = " + targetName + " and targetType = "
							+ targetType);
				} finally {
					if (!isCommitted) {
						JDBCUtil.forceTransactionRollback(m_repConn);
					}

					JDBCUtil.close(stmt);
				}

				if (update) {
					action = "updated";
				}

			} catch (InsufficientPrivilegesException e) {
				retCode = FAILURE;
				String msg = "CREATE_TARGET privilege is required to create this target";
				m_out.println(msg);
				m_log.error("InsufficientPrivilegesException occured:" + e.getMessage(), e);
				return retCode;
			} catch (EntityException e) {
				retCode = FAILURE;
				String errMsg = null;
				// Error code 20500 is reported as an existing target and returned without logging,
				// while other entity errors are logged and their message printed.
				if (e.getErrorCode() == 20500) {
					String msg = "Target already exists in repository";
					m_out.println(msg);
					return retCode;
				} else {
					errMsg = e.getMessage();
					m_log.error("EntityException occured:" + e.getMessage(), e);
				}
				m_out.println(errMsg);

				return retCode;
			} catch (Exception ex) {
				retCode = FAILURE;
				m_log.error("add_avdf_target emcli failed", ex);
				String msg = "Add Target failed " + ex.getMessage();
				m_out.println(msg);
				return retCode;
			}

		} else {
			String error = "Host " + hostName + " is not a managed target in Enterprise Manager";
			retCode = FAILURE;
			m_out.println(error);
			return retCode;
		}

		return SUCCESS;
	}

	/**
	 * Merges both lists into one array keyed by name. Credential pairs are added second, so a
	 * credential with the same name as a property replaces it, and the array order follows the
	 * HashMap, so it is not fixed.
	 */
	private TargetProperty[] getTargetProperties(List<NVPair> propertyList, List<NVPair> credentialList) {
		Map<String, TargetProperty> map = new HashMap<>();
		putInMap(propertyList, map);
		putInMap(credentialList, map);
		return map.values().toArray(new TargetProperty[0]);
	}

	/**
	 * Each pair becomes a TargetProperty with the third argument "INSTANCE". A null or empty list
	 * adds nothing, and a repeated name keeps its last value.
	 */
	private void putInMap(List<NVPair> list, Map<String, TargetProperty> map) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				NVPair pair = list.get(i);
				map.put(pair.getName(), new TargetProperty(pair.getName(), pair.getValue(), "INSTANCE"));
			}
		}
	}

	/**
	 * Returns null when valid, else the error text. An entry without ":" is ignored, so the
	 * name it would have supplied is reported as missing.
	 */
	private String isCredValid(String creds) {
		String username = "";
		String password = "";
		String error = null;

		// Exactly two entries are required: "AvMonitorUserName:u;AvMonitorPasswd:p" splits into
		// two, a trailing ";" adds no entry, but a third pair fails here.
		List<String> pairs = split(creds, ";");

		if (pairs.size() != 2) {
			error = "Syntax Error: Invalid format for credentials property. \n"
					+ "Expected format is: AvMonitorUserName:<username>;AvMonitorPasswd:<password>.";
			return error;
		}
		for (String pair : pairs) {
			List<String> items = Arrays.asList(pair.split(":", 2));
			if (items.size() < 2) {
				continue;
			}
			// Names match ignoring case and surrounding spaces, and a repeated name overwrites, so
			// two user-name entries leave the password empty and fail below.
			if ("AvMonitorUserName".equalsIgnoreCase(items.get(0).trim())) {
				username = items.get(1).trim();

			} else if ("AvMonitorPasswd".equalsIgnoreCase(items.get(0).trim())) {
				password = items.get(1).trim();
			}

		}

		// Values are trimmed, so a name given with a blank value also counts as missing.
		if ("".equals(username)) {
			error = "Syntax Error: Credentials property is missing \"AvMonitorUserName\".";
			return error;
		}

		if ("".equals(password)) {
			error = "Syntax Error: Credentials property is missing \"AvMonitorPasswd\".";
			return error;
		}

		return error;
	}

	/**
	 * The delimiter is a regular expression for String.split, and trailing empty pieces are
	 * dropped. Null or empty input gives an empty list, which isCredValid reports as a format
	 * error.
	 */
	private static ArrayList<String> split(String input, String delim) {
		ArrayList<String> l = new ArrayList<String>();

		if (input == null || "".equals(input))
			return l;

		String[] items = input.split(delim);

		for (String item : items)
			l.add(item);

		return l;
	}

	/**
	 * Returns null when no row matches; query errors are logged and rethrown.
	 */
	private static String getEmdURL(String targetName, String targetType, Connection conn) throws SQLException {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		// Only the first matching row is read; a null or empty emd_url is treated by callers like
		// no match.
		String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";

		String emd_url = null;

		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();

			if (rs.next()) {
				emd_url = rs.getString(1);
			}
		} catch (Exception e) {
			m_log.error("Error fetching emdurl " + e.getMessage(), e);
			e.printStackTrace();
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return emd_url;

	}

	/**
	 * Parses the arguments and stores their values.
	 *
	 * @param p_command
	 *            command object received.
	 * @param out
	 *            out stream.
	 * @param err
	 *            error stream.
	 *
	 * @return int SUCCESS or the option parsing error code.
	 */
	private int parseArgs(Command p_command, PrintStream out, PrintStream err) {
		// update and standby_agent_host use ":s", and their fields are checked for null or empty
		// before use.
		String optionSpec = HOST_NAME_KEY + "=s," + TARGET_NAME_KEY + "=s," + TARGET_TYPE_KEY + "=s," + CREDENTIAL_KEY
				+ "=s," + UPDATE_FLAG + ":s," + CONNECT_DESC_KEY + "=s," + ORACLE_HOME_KEY + "=s," + SB_AGENT_HOST
				+ ":s";

		CommandOptions opt = new CommandOptions(optionSpec);
		// Parse messages are printed even when retCode is SUCCESS, while a non-zero code returns
		// before any field is assigned.
		int retCode = opt.readOptions(p_command.getOptions(), m_locale);
		// Output streams are rebuilt with the client newline from the options, replacing the plain
		// stream stored by execute.
		opt.setClientNewline(null);
		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());
		if (opt.getOptionMessages() != null) {
			// Errors were detected during the parsing of the options
			m_out.print(opt.getOptionMessages());
		}
		if (retCode != SUCCESS) {
			return retCode;
		}
		this.hostName = opt.getStringArg(HOST_NAME_KEY);
		this.targetName = opt.getStringArg(TARGET_NAME_KEY);
		this.targetType = opt.getStringArg(TARGET_TYPE_KEY);
		this.creds = opt.getStringArg(CREDENTIAL_KEY);
		this.standbyAgentHost = opt.getStringArg(SB_AGENT_HOST);
		this.connectDesc = opt.getStringArg(CONNECT_DESC_KEY);
		this.oracleHome = opt.getStringArg(ORACLE_HOME_KEY);

		String updateflag = opt.getStringArg(UPDATE_FLAG);

		// Only "true" in any letter case sets update; any other value, such as "yes", leaves it as
		// it was.
		if (updateflag != null && "true".equalsIgnoreCase(updateflag)) {
			update = true;
		}
		return retCode;
	}

	/**
	 * Checks if the String is null or empty
	 *
	 * @param inputParam
	 *            string to be checked.
	 * @return int FAILURE / SUCCESS.
	 */
	private int isValidString(String inputParam) {
		// Returns SUCCESS (0) for any non-empty string, even one of only spaces, and FAILURE (1)
		// for null or empty.
		if (inputParam != null && inputParam.length() != 0) {
			return SUCCESS;
		} else {
			return FAILURE;
		}

	}

	/**
	 * Validates the property key name for the display name.
	 *
	 * @param String
	 *            t_type.
	 * @param String
	 *            props.
	 *
	 * @return String.
	 */
	private String validateProps(String t_type, String props) {
		List<oracle.sysman.db.conf.targetopscore.TargetProperty> propList = new ArrayList<oracle.sysman.db.conf.targetopscore.TargetProperty>();
		Map<String, String> propMap = new TreeMap<String, String>();
		try {

			// A type with a comma after its first character loads both the oracle_database and
			// rac_database schemas. Load errors are swallowed, leaving fewer or no known display
			// names.
			if (t_type.indexOf(",") > 0) {
				propList.addAll(TargetOpsUtil.getTargetPropertiesFromSchema("oracle_database"));
				propList.addAll(TargetOpsUtil.getTargetPropertiesFromSchema("rac_database"));
			} else {
				propList.addAll(TargetOpsUtil.getTargetPropertiesFromSchema(t_type));
			}

		} catch (Exception e) {
			e.getMessage();
		}

		for (oracle.sysman.db.conf.targetopscore.TargetProperty prop : propList) {
			propMap.put(prop.getPropertyDisplayName(), prop.getPropertyName());
		}
		String[] givenProps = null;
		String finalProps = "";
		// props must end with one separator character, which is cut off before splitting on
		// commas. For example, "A:1,B:2," with only A known as the display name of a_prop gives
		// "a_prop:1".
		props = props.substring(0, props.length() - 1);
		givenProps = props.split(",");

		for (String currProp : givenProps) {
			// Only the text between the first and second colon is kept as the value, so "A:x:y"
			// contributes x.
			String[] keyValue = currProp.split(":");
			if (propMap.containsKey(keyValue[0]))
				finalProps += propMap.get(keyValue[0]) + ":" + keyValue[1] + ",";
		}
		// Drops the comma that follows the last kept item.
		finalProps = finalProps.substring(0, finalProps.length() - 1);
		return finalProps;

	}

}
