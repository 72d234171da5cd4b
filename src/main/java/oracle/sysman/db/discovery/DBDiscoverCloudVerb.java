/*
 * Registers or updates an Autonomous Transaction Processing or Autonomous Data Warehouse cloud
 * database target through the add_cloud_db_target command. execute first calls parseArgs, which
 * fills the instance fields from the command options, so parseArgs must run before any check reads
 * those fields. It then checks the protocol, target type, whether the target already exists, the
 * credential syntax, the agent host and the optional standby host, using getEmdURL against the
 * repository connection set by the constructor. Finally it hands everything to
 * AddCloudTargetManager, which processes the zip file and adds the target. Most failed checks
 * print a message to m_out and return FAILURE.
 */
package oracle.sysman.db.discovery;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.sysman.db.conf.targetopscore.TargetOpsUtil;
import oracle.sysman.db.conf.targetopscore.TargetProperty;
import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityException;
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
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DBDiscoverCloudVerb implements Verb, OptionConstants
{
	/**
	 * Holds execute's raw output stream at first; parseArgs then replaces it with a
	 * VerbPrintStream, and every user-facing message goes through it.
	 */
	private PrintStream m_out = null;
	private VerbPrintStream m_err = null;
	/**
	 * Repository connection used for every MGMT_TARGETS lookup; it comes from the constructor
	 * argument or from the execution context.
	 */
	private Connection m_repConn;
	private String m_emUser = null;
	private ResourceBundle rb;
	private Locale m_locale;

	
	public static final String TARGET_NAME_KEY = "target_name";
	public static final String TARGET_TYPE_KEY = "target_type";
	public static final String HOST_NAME_KEY = "agent_host";
	public static final String CREDENTIAL_KEY = "credentials";	
	public static final String ZIP_FILE_KEY = "zip_file_location";
	public static final String SERVICE_NAME_KEY = "service_name";
	public static final String PROTOCOL_KEY = "protocol";
	public static final String UPDATE_FLAG = "update";
	public static final String PROXY_HOST = "http_proxy_host";
	public static final String PROXY_PORT = "http_proxy_port";
	public static final String WALLET_PASSWORD = "wallet_password";
	public static final String DEDICATED = "is_dedicated";
	public static final String SB_AGENT_HOST = "standby_agent_host";

	/**
	 * printDebug writes only while this is true.
	 */
	private Boolean debugMode = false;
	private String targetName;
	private String targetType;
	private String hostName;
	private String creds;
	private String zipFileLocation;
	private String serviceName;
	private String protocol;
	private boolean update = false;
	private String proxyHost;
	private String proxyPort;
	private String standbyAgentHost;
	private boolean isDedicated;
	private String walletPassword;
	CommandOptions opt = null;
	
	/** Return code for command line error*/
	private int errCode = 0;
	/**
	 * FAILURE and SUCCESS are the two return codes the checks in this class produce; 0 means
	 * success.
	 */
	private final int FAILURE = 1;
	private final int SUCCESS = 0;
	

	/** Java logging infrastructure */
	private static final LoggerWrapper m_log = LoggerWrapper.getInstance(DBDiscoverCloudVerb.class);

	public static final String DEBUG = "debug";
	public static final String PROMOTE = "promote";
	public static final String DISCOVER_CHECK = "check";
	

	/**
	 * Default Constructor.
	 */
	public DBDiscoverCloudVerb() {
		// If the execution context cannot supply a connection, m_repConn stays null and the error
		// is passed only to printDebug.
		try {
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (Exception e) {
			printDebug("Connection couldn't be obtained: " + e.getMessage());
		}
	}
	
	/**
	 * Constructor using rep connection
	 * @param con
	 */
	public DBDiscoverCloudVerb(Connection con)
	{
		m_repConn = con;
	}
	
	/**
	 * Constructor using emuser and rep connection
	 * @param emUser
	 * @param repConn
	 */
	public DBDiscoverCloudVerb(String emUser, Connection repConn)
	{
		m_repConn = repConn;
		m_emUser = emUser;
	}

	private void printDebug(String message)
	{
		if (debugMode)
		{
			// Writes to m_out, which execute assigns, so a debug message needs execute to have set
			// the stream first.
			m_out.println(message);
		}
	}

	
	/**
	 * Defines the verb definition for add_cloud_db_target verb
	 * 
	 * @return VerbDefinition verb definition for the add_cloud_db_target verb
	 * 
	 */
	public static VerbDefinition createVerbDefinition() {
		/*Create a new EMCLI verb with name, description, example.*/
		
		VerbDefinition verbDefinition = VerbDefinition.create(new VerbKey("em", "add_cloud_db_target", "12.1.0.4.0.0"), 
				VerbDefinition.VerbState.PUBLIC, DBDiscoverCloudVerb.class);
	
		// Names the message bundle class that holds the help example and description keys; execute
		// loads the same bundle for the command locale.
		String msgclass = "oracle.sysman.db.discovery.DBDiscoveryOMSSideMsg";
		
		verbDefinition.addHelpGroup("discoverPush");
		verbDefinition.addExample(new NLSKey[] { new NLSKey(msgclass, "CLOUD_DB_DISCOVERY_EXAMPLE")});
		verbDefinition.addDescription(new NLSKey[] { new NLSKey(msgclass, "CLOUD_DB_DISCOVERY_VERB_DESCR") });

		return verbDefinition;
	}

	/**
	 * Executes the add_cloud_db_target verb
	 * Verifies the target and the agent host
	 * Processes the zip file
	 * Adds or updates the target in EM
	 * 
	 * @param command
	 * @param out
	 * @param err
	 * 
	 * @return The status code
	 * 			0 for success, non zero for failure
	 */
	
	public int execute(Command command, PrintStream out, PrintStream err) {
	        // The locale is taken before parseArgs because readOptions is given it for its own
	        // messages.
	        m_locale = command.getLocale();
		rb = ResourceBundle.getBundle(DBDiscoveryOMSSideMsg.class.getName(), m_locale);
	        
		// Assigned here so that output is possible right away; parseArgs rewraps it with the
		// client's newline handling.
		m_out = out; 
		
		int retCode = parseArgs(command, out, err);
		if (retCode != 0) {
			return retCode;
		}
		
		// A null protocol passes this check, so omitting the option is allowed.
		if( protocol != null && !"tcp".equalsIgnoreCase(protocol) && !"tcps".equalsIgnoreCase(protocol) ){
				retCode = FAILURE;
				m_out.println("Invalid value for protocol. It can only be either TCP or TCPS.");
				return retCode;
		}
		// TCPS is refused from the user here, and both null and "tcp" are normalized to lowercase
		// "tcp".
		if( "tcps".equalsIgnoreCase(protocol) ){
			retCode = FAILURE;
			m_out.println("TCPS protocol is not supported is the current version.");
			return retCode;
		}else {
				protocol = "tcp";
		}

		//only ATP and ADW cloud target types are supported
		if(!targetType.equals("oracle_cloud_atp") && !targetType.equals("oracle_cloud_adw")) {
			String error = "Unsupported target type: " + targetType + ". Supported target types: " + "oracle_cloud_atp" + " and " + "oracle_cloud_adw";
			m_out.println(error);
			retCode = FAILURE;
			return retCode;
		}
		
		//Check if Target is valid
		String tgtEmdUrl = null;
		// A non-empty emd_url for this name and type means the target is already registered, which
		// decides between adding and the update check further down.
		try{
			// A query failure here is logged and reported, and the verb stops.
			tgtEmdUrl = getEmdURL(targetName, targetType, m_repConn);
		}catch (SQLException ex) {
			String error = "Error while fetching agent for target "+ targetName + ". Exception is " + ex.getMessage();
			m_log.error(error);
			retCode = FAILURE;
			m_out.println(error);
			return retCode;
		}
		
		// isDedicated is true only when the option is exactly "true" in any case, so shared
		// services are the default; they need a service name and always use TCPS, overriding the
		// "tcp" set above.
		if(isDedicated == false) {
			if( serviceName == null || "".equals(serviceName) ){
								
				String error = "service_name is a mandatory property for shared ADW and ATP services";
				m_out.println(error);
				retCode = FAILURE;
				return retCode;
			}
		
			protocol = "TCPS";
		}

		
		String action = "added";
		
		if (tgtEmdUrl == null || "".equals(tgtEmdUrl)) {
			//Create Target
		} else {
			// An existing target may only be replaced when update was set to "true"; otherwise the
			// verb stops before touching the agent.
			if (update == false){
				String error = "Target with name " + targetName + " of type " + targetType + " already exists. Please pass -" + UPDATE_FLAG + "=true if the existing target needs to be updated.";
				retCode = FAILURE;
				m_out.println(error);
				return retCode;
			}
		}
			

		// Credential syntax is checked before any agent lookup; a null result means the string is
		// acceptable.
		String credValidationError = isCloudDBCredValid(creds);
		if (credValidationError != null) {
				retCode = FAILURE;
				m_out.println(credValidationError);
				return retCode;
		}
		
		// Check if agent exists
		String emdUrl = null;						
		// The agent host must be registered as a "host" target, and its emd_url is the agent
		// address given to the manager.
		try{
			emdUrl = getEmdURL(hostName, "host", m_repConn);
		} catch (SQLException ex) {
			String error = "Error while fetching agent on host " + hostName + ". Exception is " + ex.getMessage();
			retCode = FAILURE;
			m_out.println(error);
			return retCode;
		}
		
		if (null == emdUrl || "".equals(emdUrl)) {
			String error = "Host " + hostName + " is not a managed target in Enterprise Manager";
			retCode = FAILURE;
			m_out.println(error);
			return retCode;
		}
		
		//check if stand by host is provided and is an agent
		String sbEmdUrl = null;
		// The standby host is optional; when given, it must resolve to a managed host just like
		// the primary agent host.
		if (standbyAgentHost != null && !"".equals(standbyAgentHost)) {
				try {
					sbEmdUrl = getEmdURL(standbyAgentHost, "host", m_repConn);
					m_log.info( "sbEmdUrl = " + sbEmdUrl );
				} catch (Exception ex) {
					// Any failure while resolving the standby host is logged and reported, and the
					// verb stops.
					m_log.error("Error while fetching agent url for stand by host " + standbyAgentHost + " with error "
							+ ex.getMessage());
					retCode = FAILURE;
					m_out.println("Error while fetching agent on host " + standbyAgentHost + ". Exception is " + ex.getMessage());
					return retCode;
				}
				
				if (null == sbEmdUrl || "".equals(sbEmdUrl)) {
					String error = "Host " + standbyAgentHost +
							" is not a managed target in Enterprise Manage. Standby agent host is a optional parameter. Provide valid value or do not "
							+ "pass -standby_agent_host parameter in the input.";
					retCode = FAILURE;
					m_out.println(error);
					return retCode;
				}
		}
		
		// any failure of the addition below returns FAILURE; success returns 0 at the end
		retCode = FAILURE;
		try
		{	
			// For input "UserName:u1;password:p1" this yields UserName=u1, password=p1 and the
			// added Role=Normal.
			List<NVPair> credsList = parseParam(creds);
			AddCloudTargetManager acManager = new AddCloudTargetManager(targetName, targetType, zipFileLocation, emdUrl,
					serviceName, "", "", "", walletPassword, protocol, 
					hostName, credsList, null, isDedicated);

			try
			{
				// The zip must be processed before doTargetAddition; a failure here is reported
				// separately from the addition errors below.
				acManager.processZipAndInitialize();
			}
			catch (Exception ex)
			{
				String error = "Error occured while processing the zip file. Error is " + ex.getMessage();
				m_log.error(error);
				retCode = FAILURE;
				m_out.println(error);
				return retCode;
			}
			
			// The update flag changes only the wording of the success message; the same addition
			// call is used either way.
			if (update == true) {
				action = "updated";
			}

			acManager.setHttpProxyHost(proxyHost);
			acManager.setHttpProxyPort(proxyPort);
			acManager.setStandbyAgentUrl(sbEmdUrl);
			// The returned entity supplies the name and type echoed in the success message.
			ManageableEntity returnedTarget = acManager.doTargetAddition();
			m_out.println("Successfully " + action +" target " + returnedTarget.getName() + ":" + returnedTarget.getType());
		}
		catch (OperationException ex)
		{
			String msg = "Cannot save the target to the agent";
			m_out.println(msg);
			return retCode;
		}
		catch (CommException ex)
		{
		    	String msg = "Agent unreachable";
			m_out.println(msg);
			return retCode;
		}
		catch (InsufficientPrivilegesException ex)
		{
			String msg = "CREATE_TARGET privilege is required to create this target";
			m_out.println(msg);
			return retCode;
		}
		catch (EntityException ex)
		{
			String errMsg = null;
					
			// Error code 20500 is reported as an existing target; any other EntityException prints
			// its own message.
			if (ex.getErrorCode() == 20500)
			{
				String msg = "Target already exists in repository";
				m_out.println(msg);
				return retCode;
			}else
			{
				errMsg = ex.getMessage();
			}				
			m_out.println(errMsg);
			return retCode;
		}
		catch (Exception ex)
		{
			m_log.error("AddCloudTarget emcli failed", ex);
			String msg = "Add Cloud Target emcli failed " + ex.getMessage();
			m_out.println(msg);
			return retCode;
		}
		
		// Reached only when doTargetAddition returned without an exception.
		return 0;
	}
	
	/**
	 * Turns the validated credential string into name/value pairs for AddCloudTargetManager.
	 */
	private ArrayList<NVPair> parseParam(String input)
	{
		if(input != null && "".equals(input));
		ArrayList<NVPair> nvpairs = new ArrayList<NVPair>();
		//input : UserName:ABC;password:DEF
		List<String> pairs = split(input, ";");
		for (String pair : pairs) {
			// The limit of 2 keeps everything after the first colon in the value, so
			// "password:a:b" gives the value "a:b".
			List<String> items = java.util.Arrays.asList(pair.split(":", 2));
			// Each pair must contain a colon, or items.get(1) throws; the value keeps any
			// further colons. isCloudDBCredValid checks that a value is present.
			NVPair nv = new NVPair(items.get(0), items.get(1));
			nvpairs.add(nv);
		}
		
		// when only two credential entries are given, the Role defaults to Normal
		if(pairs.size() == 2){
			  NVPair nv = new NVPair("Role", "Normal");
			  nvpairs.add(nv);
                }
		return nvpairs;
	}
	
	//Syntax check for credentials
	//Expected value: UserName:testuser;password:test
	private String isCloudDBCredValid(String creds) {
		String username = "";
		String role = "";
		String error = null;
		List<String> pairs = split(creds, ";");
		
		//Check syntax of input string
		if (pairs.size() == 3 || pairs.size() == 2) {
			for (String pair : pairs) {
				// This split cuts at every colon, so a password containing colons still gives at
				// least two items and passes.
				List<String> items = split(pair, ":");
				if (items.size() < 2) {
					error = "Syntax Error: Invalid format for credentials property. \nExpected format is: UserName:<username>;password:<password>.";
					return error;
				}
				if("username".equalsIgnoreCase(items.get(0))) {
					username = items.get(1);
				}
				else if ("role".equalsIgnoreCase(items.get(0))){
					role = items.get(1);
				}
			}
			//Now check if the DB user provided is a Normal user or not
			if (!"".equals(role) && !(role.equalsIgnoreCase("normal"))) {
				error = "Syntax Error: DB user with \"Normal\" role is expected.";
				return error;
			}
		} else {
			error = "Syntax Error: Invalid format for credentials property. \nExpected format is: UserName:<username>;password:<password>."; 	
		}
						
		return error;
	}
	
    /**
     * Returns an empty list for null or empty input. delim is used as a String.split regular
     * expression, and trailing empty entries are dropped, so "a;b;" gives two items.
     */
    private static ArrayList<String> split(String input, String delim) {
		ArrayList<String> l = new ArrayList<String>();

		if (input != null && !"".equals(input)) {
			String[] items = input.split(delim);

			for (String item : items) {
				l.add(item);
			}
		}
		return l;
	}
	
	/**
	 * Returns the emd_url of the first row matching name and type, or null when none matches.
	 * Query errors are logged here and rethrown as SQLException.
	 */
	private static String getEmdURL(String targetName, String targetType, Connection conn) throws SQLException
	{			
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Only the first matching row is read; no row leaves the result null.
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
			m_log.error("Error fetching emdurl " + e.getMessage());
			e.printStackTrace();	
			// An SQLException is rethrown as is, and anything else is wrapped, so callers only
			// need to catch SQLException.
			if (e instanceof SQLException) {
				throw (SQLException) e;
			}
			throw new SQLException(e);
		} finally {
			// Statement and result set are released on every path; the verb's connection stays open
			// for its next lookup.
			JDBCUtil.close(stmt, rs);
		}
		return emd_url;
	}
	
    private int parseArgs(Command command, PrintStream out, PrintStream err)
    {
		// Host, target name and type, credentials, zip location and wallet password are declared
		// with "=s", and the rest with ":s". execute treats the ":s" values (service name,
		// protocol, flags, proxy, standby host) as possibly absent.
		String optionSpec = HOST_NAME_KEY + "=s," + TARGET_NAME_KEY + "=s," + TARGET_TYPE_KEY + "=s," + CREDENTIAL_KEY + "=s," + ZIP_FILE_KEY + "=s," 
				+ SERVICE_NAME_KEY + ":s," + PROTOCOL_KEY + ":s," + UPDATE_FLAG + ":s," + DEDICATED + ":s," 
				+ PROXY_HOST + ":s," + PROXY_PORT + ":s,"
				+ WALLET_PASSWORD + "=s," + SB_AGENT_HOST + ":s";
		
		CommandOptions opt = new CommandOptions(optionSpec);

		// A non-zero result from readOptions is returned unchanged, after any option messages have
		// been printed.
		int retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null);
		// Both streams are rewrapped with the client's newline setting, so later output uses its
		// line endings.
		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());

		if (opt.getOptionMessages() != null) {
			m_out.print(opt.getOptionMessages());
		}

		if (retCode != 0) {
			return retCode;
		}		
		
		hostName = opt.getStringArg(HOST_NAME_KEY);
		targetName = opt.getStringArg(TARGET_NAME_KEY);
		targetType = opt.getStringArg(TARGET_TYPE_KEY);
		creds = opt.getStringArg(CREDENTIAL_KEY);
		zipFileLocation = opt.getStringArg(ZIP_FILE_KEY);
		serviceName = opt.getStringArg(SERVICE_NAME_KEY);
		protocol = opt.getStringArg(PROTOCOL_KEY);
		proxyHost = opt.getStringArg(PROXY_HOST);
		proxyPort = opt.getStringArg(PROXY_PORT);
		walletPassword =  opt.getStringArg(WALLET_PASSWORD);
		standbyAgentHost =  opt.getStringArg(SB_AGENT_HOST);
		String updateflag = opt.getStringArg(UPDATE_FLAG);
		String dedicated = opt.getStringArg(DEDICATED);
		isDedicated = "true".equalsIgnoreCase(dedicated);
		// update becomes true only for "true" in any case; any other value or an absent flag
		// leaves it false.
		if (updateflag != null && "true".equalsIgnoreCase(updateflag)) {
			update = true; 
		}
		
		return retCode;
    }
    
    /**
     * Returns FAILURE for null or empty input and SUCCESS otherwise.
     */
    private int isValidString(String inputParam) {
    	if (inputParam == null || inputParam.length() == 0){
    		return FAILURE;
    	}
    	return SUCCESS;
    }
    
    /**
     * Keeps only the given "name:value" pairs whose name is a display name in the target type's
     * property schema, and rewrites each to the internal property name. A type containing a comma
     * after its first character loads both the oracle_database and rac_database schemas.
     */
    private String validateProps(String targType, String props){
    	List<TargetProperty> propList = new ArrayList<TargetProperty>();
    	Map<String, String> propMap = new TreeMap<String, String>();
    	
    	try {
    		if (targType.indexOf(",") > 0){
    			propList.addAll(TargetOpsUtil.getTargetPropertiesFromSchema("oracle_database"));
    			propList.addAll(TargetOpsUtil.getTargetPropertiesFromSchema("rac_database"));
    		}
    		else {
    			propList.addAll(TargetOpsUtil.getTargetPropertiesFromSchema(targType));
    		}
		} catch (Exception e) {    
			e.getMessage();
		}
    	for (TargetProperty prop : propList) {
    		propMap.put(prop.getPropertyDisplayName(), prop.getPropertyName());
    	}
   	
    	String[] givenProps = null;
    	String finalProps = "";
    	// props is expected to end with a separator, which is cut off here. For example,
    	// "D:5,X:1," where D maps to P gives "P:5," and then "P:5" once the last character is
    	// trimmed below.
    	props = props.substring(0,(props.length()-1));
    	givenProps = props.split(",");
    	
    	for (String currProp : givenProps) {
    		String[] keyValue = currProp.split(":");
    		if (propMap.containsKey(keyValue[0])) {
    			finalProps += (propMap.get(keyValue[0])+":"+keyValue[1]+",");
        	}
    	}
    	finalProps = finalProps.substring(0,(finalProps.length()-1));
    	return finalProps;
    }
}
