/*
 * Collects configuration and status of a service processor by running show commands against its
 * /SP tree through IlomParser. IlomSDMParser turns the text output into a map from component path
 * to Properties, and selected nodes become metric row objects. Each public fetch method runs its
 * own command, so nodes such as /SP/clients or /SP/services are read again by every method that
 * needs them, and methods share no state between calls. The static filter sets and role maps are
 * filled once at class load and only read afterwards. Role strings pass through getProfile, then
 * getRoles, which expands role letters into role names joined by comma and space.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;

import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPAlertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientDNSLocConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientGroupsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientPropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientUserDomainConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityCertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityKeysConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPServicesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPStatus;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMConstants;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

public class ILOMSpHelper {
	/**
	 * Character limit applied to SSH public key text before it is placed in a key row.
	 */
	private static final int MAX_STRING_DB_LENGTH = 4000;
	/**
	 * Profile labels that getProfile returns for groups matched by path. The administrator and
	 * operator labels also resolve through primitiveRolesMap once lower-cased.
	 */
	private static final String PRINT_ADMINISTRATOR = "Administrator";
	private static final String PRINT_OPERATOR = "Operator";
	private static final String PRINT_ADVANCED = "Advanced";
	/**
	 * Joins expanded role names. getCustomRoles removes one trailing copy by its length, so that
	 * trim stays correct if this value changes.
	 */
	private static final String PRINT_SEPARATOR = ", ";

	/**
	 * Exact component paths that getSPClientConfig skips. Matching uses Set.contains, so children
	 * of these nodes are still reported.
	 */
	private static Set<String> clientFilterSet = new HashSet<String>();
	/**
	 * Property names that getClientPropertiesConfig leaves out. Apart from component_path_name,
	 * these are exactly the properties getSPClientConfig reads.
	 */
	private static Set<String> clientFilterPropSet = new HashSet<String>();
	/**
	 * Property names that getSPServicePropertiesConfig leaves out. Apart from component_path_name,
	 * these are the ones getSPServicesConfig reads.
	 */
	private static Set<String> serviceFilterPropSet = new HashSet<String>();

	/**
	 * Maps each single-letter role code to a role name. getCustomRoles looks up each character of
	 * a role string here.
	 */
	private static Map<Character, String> roleMap ;

	/**
	 * Maps lower-case primitive profile names to the role letters they stand for, so an
	 * administrator profile expands to all five letters a, c, o, u, r.
	 */
	private static Map<String, String> primitiveRolesMap;
	
	static {
		clientFilterSet.add("/SP/clients");
		clientFilterSet.add("/SP/clients/dns");
		clientFilterSet.add("/SP/clients/ntp");
		clientFilterSet.add("/SP/clients/syslog");
		clientFilterSet.add("/SP/clients/ldapssl/optionalUserMapping");
		
		clientFilterPropSet.add("component_path_name");
		clientFilterPropSet.add("port");
		clientFilterPropSet.add("timeout");
		clientFilterPropSet.add("address");
		clientFilterPropSet.add("state");
		clientFilterPropSet.add("defaultrole");
		clientFilterPropSet.add("logdetail");
		clientFilterPropSet.add("strictcertmode");
		
		serviceFilterPropSet.add("component_path_name");
		serviceFilterPropSet.add("servicestate");
		serviceFilterPropSet.add("state");
		serviceFilterPropSet.add("port");
		serviceFilterPropSet.add("sessiontimeout");
		
		// Keys are Character so that getCustomRoles can look up roles.charAt(i) after autoboxing.
		roleMap = new HashMap<Character, String>();
		roleMap.put('a', ILOMServerConstants.ClientRoles.ADMIN.toString());
		roleMap.put('u', ILOMServerConstants.ClientRoles.USER_MANAGEMENT.toString());
		roleMap.put('c', ILOMServerConstants.ClientRoles.CONSOLE.toString());
		roleMap.put('r', ILOMServerConstants.ClientRoles.RESET_AND_HOST_CONTROL.toString());
		roleMap.put('o', ILOMServerConstants.ClientRoles.READ_ONLY.toString());
		roleMap.put('s', ILOMServerConstants.ClientRoles.SERVICE.toString());
		
		primitiveRolesMap = new HashMap<String, String>();
		// The letter order here fixes the order of role names in the expanded text. For example,
		// operator gives the CONSOLE, READ_ONLY and RESET_AND_HOST_CONTROL names in that order.
		primitiveRolesMap.put("administrator", "acour");
		primitiveRolesMap.put("operator", "cor");

	}
	
	
	/**
	 * Used to translate the reading to number corresponding to the critically
	 * level. Disable is special one
	 */
	public enum AlertMgmtRulesLevel {
		/**
		 * Each level carries the lower-case text read from the level property and the integer
		 * stored in the alert row. A reading of major becomes 1, and UNKNOWN (-1) is the default
		 * handed to the lookup.
		 */
		UNKNOWN("unknown", -1), MINOR("minor", 0), MAJOR(
				"major", 1), CRITICAL(
				"critical", 2), DISABLE(
				"disable", 3);

		public final String level;

		public final Integer value;

		AlertMgmtRulesLevel(String level, int val) {
			this.level = level;
			this.value = val;
		}

		/**
		 * Returns null for a null reading, so getSPAlertConfig leaves level null. Otherwise the
		 * lookup is given UNKNOWN as its default item.
		 */
		public static AlertMgmtRulesLevel getAlertMgmtRulesLevel(String lev) {
			if (null != lev)
				return (AlertMgmtRulesLevel) NetworkUtils.getEnumItem(lev,
						AlertMgmtRulesLevel.class, AlertMgmtRulesLevel.UNKNOWN);
			else
				return null;
		}
	}

	/**
	 * Fetch the SP Configuration details
	 * 
	 * @param requestEnv
	 * @return SPConfig object
	 * @throws FetchletException
	 */
	public static SPConfig getSPConfig(Properties requestEnv)
			throws  FetchletException {
		// Reads the /SP/clock node for time zone and NTP use. A null map or an empty clock node
		// leaves those fields null instead of failing.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/SP/clock"));
		Map<String, Properties> clockConfigMap= IlomSDMParser.parseAsMap(response);

		String timezone = null;
		Integer useNTP = null;
		Properties clockConfigProperty = null;
		if(clockConfigMap != null)
		{
			clockConfigProperty = clockConfigMap.get("/SP/clock");
			if(clockConfigProperty != null && !clockConfigProperty.isEmpty())
			{
				timezone = ParserUtils.getStringProperty(clockConfigProperty, "timezone");
				// usentpserver is an option value that the parser converts to an Integer rather
				// than copying as text.
				useNTP = IlomSDMParser.getOptionToIntegerProperty(clockConfigProperty, "usentpserver");
			}
		}
	
		// A second command reads the /SP node itself. getSPConfig therefore always returns an
		// SPConfig, possibly with every field null.
		String spResponse = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/SP"));
		Properties spProperty = IlomSDMParser.parseSingleProp(spResponse);
		// check_physical_presence
		
		Integer CheckPhysicalPresence = null;
		String currentHostName = null;
		String spHostName = null;
		String resetTodefaults = null;
		if(spProperty != null && !spProperty.isEmpty())
		{
			// The boolean check_physical_presence is stored as a number through
			// convertBooleanToNumber, then cast to Integer for SPConfig.
			CheckPhysicalPresence = (Integer) ParserUtils.convertBooleanToNumber(ParserUtils.getBooleanProperty(spProperty, "check_physical_presence"));
			currentHostName = ParserUtils.getStringProperty(spProperty, "current_hostname");
			spHostName =ParserUtils.getStringProperty(spProperty, "hostname");
			resetTodefaults =ParserUtils.getStringProperty(spProperty, "reset_to_defaults");
		}
	
		return new SPConfig(timezone, useNTP, CheckPhysicalPresence, 
				currentHostName, spHostName, resetTodefaults);
	}

	/**
	 * Fetch the SP status
	 * 
	 * @param requestEnv
	 * @return SPStatus object
	 * @throws  FetchletException
	 */
	public static SPStatus getSPStatus(Properties requestEnv)
			throws  FetchletException {
		// Runs the same /SP/clock command as getSPConfig. A parse failure gives null, while a
		// missing or empty clock node gives an SPStatus with null datetime and uptime.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/SP/clock"));
		Map<String, Properties> spStatusMap= IlomSDMParser.parseAsMap(response);
		if(spStatusMap == null)
		{
			return null;
		}
		
		
		String datetime = null;
		String uptime = null;
		Properties spStatusProperty = spStatusMap.get("/SP/clock");
		if(spStatusProperty != null && !spStatusProperty.isEmpty())
		{
			datetime = ParserUtils.getStringProperty(spStatusProperty, "datetime");
			uptime = ParserUtils.getStringProperty(spStatusProperty, "uptime");
		}
		return new SPStatus(datetime, uptime);
	}

	/**
	 * Fetch the DNS configuration of SP
	 * 
	 * @param requestEnv
	 * @return DNSConfig object
	 * @throws  FetchletException
	 */
	public static DNSConfig getDNSConfig(Properties requestEnv)
			throws  FetchletException {
		// A null map means the dns output could not be parsed, and the caller gets null rather
		// than an empty DNSConfig.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/SP/clients/dns"));
		Map<String, Properties> dnsConfigMap = IlomSDMParser.parseAsMap(response);
		if(dnsConfigMap == null)
		{
			return null;
		}
		
		Integer autodns = null;
		String nameserver = null;
		String searchPath = null;
		Integer retries = null;
		Integer timeout = null;
		Properties dnsConfigProperty = dnsConfigMap.get("/SP/clients/dns");
		if(dnsConfigProperty != null && !dnsConfigProperty.isEmpty())
		{	
			autodns = IlomSDMParser.getOptionToIntegerProperty(dnsConfigProperty, "auto_dns");
			nameserver = ParserUtils.getStringProperty(dnsConfigProperty, "nameserver");
			// A non-numeric retries or timeout value becomes a FetchletException naming that
			// property, so one bad value fails the whole DNS fetch.
			try {
				retries = ParserUtils.getIntProperty(dnsConfigProperty, "retries");
	
			} catch (NumberFormatException nfe) {
				throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show -d properties /SP/clients/dns retries");
			}
			searchPath = ParserUtils.getStringProperty(dnsConfigProperty, "searchpath");
			try {
				timeout = ParserUtils.getIntProperty(dnsConfigProperty, "timeout");
			} catch (NumberFormatException nfe) {
				throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show -d properties /SP/clients/dns timeout");
			}
		}
		return new DNSConfig(autodns, nameserver, retries, searchPath, timeout);
	}

	/**
	 * Fetch SP network clients configuration (Syslog, DNS, LdapSSl, Ldap,
	 * Radius, NTP or Directory)
	 * 
	 * @param requestEnv
	 * @return List of SPClientsConfig
	 * @throws FetchletException
	 */
	public static List<SPClientsConfig> getSPClientConfig(Properties requestEnv)
			throws  FetchletException {
		List<SPClientsConfig> spClientList = new ArrayList<SPClientsConfig>();
		// Runs the show-all command on /SP/clients and visits every node in the parsed map. The
		// map's iteration order decides the list order.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/SP/clients"));
		Map<String, Properties> spClientMap= IlomSDMParser.parseAsMap(response);
		if(spClientMap == null)
		{
			// Unparsed output yields an immutable empty list here, whereas the alert and service
			// fetches throw.
			return Collections.emptyList();
		}
		
		// These locals are declared once and reused across nodes. Any of them not reassigned for
		// every node is reset explicitly below.
		String clientName = null;
		String address = null;
		String logdetail = null;
		Integer port = null;
		Integer state = null;
		Integer strictcertmode = null;
		Integer timeout = null;
		String defaultRole = null;
		String expandedDefaultRole = null;
		String profile = null;
		for (Properties p : spClientMap.values()) {
			// component_path_name holds the node's full path and is the key used for filtering.
			// Container nodes listed in clientFilterSet are skipped.
			clientName = p.getProperty("component_path_name").trim();
			if (clientName != null && !clientFilterSet.contains(clientName)) {
				
				address = ParserUtils.getStringProperty(p, "address");
				// key records which property is being parsed, so the error message names the one
				// that failed.
				String key = null;
				try {
					key = "port";
					port = ParserUtils.getIntProperty(p, key);
					key = "timeout";
					timeout = ParserUtils.getIntProperty(p, key);
				} catch (NumberFormatException nfe) {
					throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show " + clientName + " " + key);
				}
				logdetail = ParserUtils.getStringProperty(p, "logdetail");
				strictcertmode =IlomSDMParser.getOptionToIntegerProperty(p, "strictcertmode");
				state = IlomSDMParser.getOptionToIntegerProperty(p, "state");
				defaultRole = ParserUtils.getStringProperty(p, "defaultrole");
				// Reset before the branches, because a null defaultrole matches neither branch and
				// would otherwise keep the previous node's values.
				profile = null;
				expandedDefaultRole = null;
				// A dash means no role is set and is passed through unchanged. Any other value
				// goes through getProfile, which returns Advanced unless the value is
				// administrator or operator in any case. getRoles then expands it; for example, ao
				// becomes the ADMIN and READ_ONLY role names joined by comma and space.
				if (defaultRole != null && defaultRole.equals("-")){
					profile = "-";
					expandedDefaultRole = "-";
				}else if (defaultRole != null && !defaultRole.equals("-")){
					profile = ILOMSpHelper.getProfile(defaultRole, "custom");
					expandedDefaultRole = ILOMSpHelper.getRoles(defaultRole, profile);
				}
				// A node is reported only if at least one of the properties read is present. Nodes
				// holding none of them are dropped.
				if (address != null || port != null || state != null
				    || defaultRole != null || logdetail!= null || strictcertmode != null || timeout != null )
				{
					spClientList.add(new SPClientsConfig(clientName,
							address, port, state, expandedDefaultRole, profile, logdetail, 
							strictcertmode, timeout));
				}
			}
		}
		return spClientList;
	}
	
	/**
	 * Fetch Other SP Client Properties
	 * @param requestEnv
	 * @return List of SPClientPropertiesConfig
	 * @throws FetchletException
	 */
	public static List<SPClientPropertiesConfig> getClientPropertiesConfig(Properties requestEnv)
			throws FetchletException {
		List<SPClientPropertiesConfig> spClientPropResponseList = new ArrayList<SPClientPropertiesConfig>();
		// Second pass over the same /SP/clients output. Every property not already captured by
		// getSPClientConfig becomes its own name/value row for its node.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/SP/clients"));
		Map<String, Properties> spClientMap= IlomSDMParser.parseAsMap(response);
		if (spClientMap == null) {
			return Collections.emptyList();
		}

		for (Properties p : spClientMap.values()) {
			String clientName = p.getProperty("component_path_name").trim();
			if (isSPClientProperty(clientName)) {
				for (String key : p.stringPropertyNames()) {
					if (!clientFilterPropSet.contains(key)) {
						spClientPropResponseList.add(new SPClientPropertiesConfig(clientName,key, p.getProperty(key)));
					}
				}
			}
		}
		return spClientPropResponseList;
	}

	private static boolean isSPClientProperty(String clientName) {
		// These are substring tests, not exact paths, so any path containing one of these
		// fragments is excluded, including dns and all its children. Groups, user domains,
		// certificates and DNS locator queries each have their own fetch method below, and dns is
		// read by getDNSConfig.
		boolean isClientProp = true;
		if (clientName.contains("/SP/clients/dns") || clientName.contains("groups") || clientName.contains("userdomains") || 
				clientName.contains("alternateservers") || clientName.contains("cert")|| clientName.contains("dnslocatorqueries")){
			isClientProp = false;
		}
		return isClientProp;
	}
	
	/**
	 * Fetch the SP alert configuration details based on force option
	 * @param requestEnv
	 * @return List of SPAlert Configuration objects
	 * @throws  FetchletException
	 */
	public static List<SPAlertConfig> getSPAlertConfigByForce(Properties requestEnv)
			throws  FetchletException {
		// The force flag is only passed on to IlomParser.getCommandOutput; this wrapper adds
		// nothing else.
		return getSPAlertConfig(requestEnv, true);
	}
	
	/**
	 * Fetch the SP alert configuration details
	 * @param requestEnv
	 * @return List of SPAlert Configuration objects
	 * @throws  FetchletException
	 */
	
	public static List<SPAlertConfig> getSPAlertConfig(Properties requestEnv)
			throws  FetchletException {
		return getSPAlertConfig(requestEnv, false);
	}


	/**
	 * Fetch the PI alert configuration (Email, IPMI PET, and SNMP Trap)
	 * destinations
	 * 
	 * @param requestEnv
	 * @return List of SPAlert Configuration objects
	 * @throws FetchletException
	 */
	private static List<SPAlertConfig> getSPAlertConfig(Properties requestEnv, boolean force)
			throws  FetchletException {
		List<SPAlertConfig> spAlertList = new ArrayList<SPAlertConfig>();
		// The command and the resolved target path come from the same base, so the rules container
		// node can be recognised and skipped below.
		String cmd = IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/SP/alertmgmt/rules");
		String targetPath = IlomSDMParser.getIlomTarget(requestEnv,"/SP/alertmgmt/rules" );
		// force is handed to getCommandOutput as its second argument; nothing else in this method
		// depends on it.
		String response = new IlomParser(requestEnv, true).getCommandOutput(cmd,force);
		Map<String, Properties> spAlertMap= IlomSDMParser.parseAsMap(response);
		if(spAlertMap == null)
		{
			// Unlike the client fetches, unparsed alert output is an error rather than an empty
			// list.
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of " + cmd);
		}
		
		String componentName = null;
		String type = null;
		Integer level = null;
		String destination = null;
		Integer port = null;
		String version = null;
		String community = null;
		for (Properties p : spAlertMap.values()) {
			componentName = p.getProperty("component_path_name").trim();

			// The comparison uses the path from getIlomTarget rather than the literal
			// /SP/alertmgmt/rules, so the node skipped is whatever container path getIlomTarget
			// resolves for this request.
			if(componentName != null && !componentName.trim().equals(targetPath))
			{
				type = ParserUtils.getStringProperty(p, "type");
				String levelStr = ParserUtils.getStringProperty(p, "level");
				// A level of critical gives 2 and disable gives 3. A missing level leaves level
				// null, because getAlertMgmtRulesLevel returns null for null.
				AlertMgmtRulesLevel alertLevel = AlertMgmtRulesLevel.getAlertMgmtRulesLevel(levelStr);
				level = null;
				if ( null != alertLevel){
					level = alertLevel.value;
				}
				destination = ParserUtils.getStringProperty(p, "destination");
				try {
					port = ParserUtils.getIntProperty(p, "destination_port");
				} catch (NumberFormatException nfe) {
					throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show " + componentName + " " + "destination_port");
				}
				version = ParserUtils.getStringProperty(p, "snmp_version");
				community = ParserUtils.getStringProperty(p, "community_or_username");
				
				// Every rule node yields a row even when all its properties are absent, unlike the
				// client and service fetches.
				spAlertList.add(new SPAlertConfig(componentName, type, level, destination, port, version, community));
			}
		}
		return spAlertList;
	}

	/**
	 * Fetch SP services configuration
	 * 
	 * @param requestEnv
	 * @return SPServicesConfig object list
	 * @throws FetchletException
	 */
	
	public static List<SPServicesConfig> getSPServicesConfigByForce(Properties requestEnv)
			throws  FetchletException {
		return getSPServicesConfig(requestEnv, true);
	}
	
	public static List<SPServicesConfig> getSPServicesConfig(Properties requestEnv)
			throws  FetchletException {
		return getSPServicesConfig(requestEnv, false);
	}
	
	
	private static List<SPServicesConfig> getSPServicesConfig(Properties requestEnv, boolean force)
			throws FetchletException {
		List<SPServicesConfig> spServiceList = new ArrayList<SPServicesConfig>();
		// force is passed straight to getCommandOutput, as in the alert fetch.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/SP/services"), force);
		Map<String, Properties> spClientMap= IlomSDMParser.parseAsMap(response);
		if(spClientMap == null)
		{
			throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show -l all -d properties /SP/services");
		}
		
		String serviceName = null;
		Integer status = null;
		Integer port = null;
		Integer timeout = null;
		for (Properties p : spClientMap.values()) {
			serviceName = p.getProperty("component_path_name").trim();
			// Only the exact /SP/services container is skipped. Its children, including ssl and
			// ssh key nodes, are processed.
			if (serviceName != null && !serviceName.trim().equals("/SP/services")) {
				String key = null;
				try {
					key = "port";
					port = ParserUtils.getIntProperty(p, key);
					key = "sessiontimeout";
					timeout = ParserUtils.getIntProperty(p, key);
				} catch (NumberFormatException nfe) {
					throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show " + serviceName + " " + key);
				}
				// servicestate is preferred, and state is read only when servicestate gives null,
				// so a service exposing either one still gets a status.
				status = IlomSDMParser.getOptionToIntegerProperty(p,"servicestate");
				if ( status == null){
					status = IlomSDMParser.getOptionToIntegerProperty(p,"state");
				}
				// A row is kept only when status, port or session timeout is present.
				if (status != null || port != null || timeout !=null) {
					spServiceList.add(new SPServicesConfig(serviceName, status, port, timeout));
				}
			}
		}

		return spServiceList;
	}
	
	public static List<SPServicePropertiesConfig> getSPServicePropertiesConfig(Properties requestEnv)
			throws FetchletException {
		List<SPServicePropertiesConfig> spServicePropList = new ArrayList<SPServicePropertiesConfig>();
		// Reads /SP/services again and emits one name/value row for each property that
		// getSPServicesConfig does not handle, skipping certificate and key nodes.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/SP/services"));
		Map<String, Properties> spClientMap= IlomSDMParser.parseAsMap(response);
		if(spClientMap == null)
		{
			throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show -l all -d properties /SP/services");
		}
		
		for (Properties p : spClientMap.values())
		{
			String serviceName = p.getProperty("component_path_name").trim();
			if (isSPServiceProperty(serviceName)) {
				for (String key : p.stringPropertyNames()) {
					if (!serviceFilterPropSet.contains(key)) {
						spServicePropList.add(new SPServicePropertiesConfig(serviceName,key, p.getProperty(key)));
					}
				}
			}
		}
		return spServicePropList;
	}

	private static boolean isSPServiceProperty(String serviceName) {
		boolean isSpServiceProp = true;
		// Substring tests exclude the https ssl subtree and the ssh keys subtree, which the
		// certificate and key fetches report. The /SP/services container itself is not excluded,
		// so its own extra properties appear.
		if (serviceName.contains("/SP/services/https/ssl") || serviceName.contains("/SP/services/ssh/keys")){
			isSpServiceProp = false;
		}
		return isSpServiceProp;
	}
	
	/**
	 * Fetch SP's PKI Certificate Information for Directory, HTTPS
	 * 
	 * @param requestEnv
	 * @return list of SPSecurityCertConfig object(s)
	 * @throws FetchletException
	 */
	 private static List<SPSecurityCertConfig> getSecureCertConfig(Properties requestEnv, String ilomCMD)
			throws FetchletException {
		// ilomCMD is a complete show command. getSPSecurityCertConfig calls this method once for
		// /SP/clients and once for /SP/services.
		List<SPSecurityCertConfig> certList = new ArrayList<SPSecurityCertConfig>();
		String response = new IlomParser(requestEnv, true).getCommandOutput(ilomCMD);
		Map<String, Properties> spClientMap= IlomSDMParser.parseAsMap(response);
		if(spClientMap == null)
		{
			return Collections.emptyList();
		}
		String clientName = null;
		String certStatus = null;
		// The ssl node holds the status of the https certificates; it is read first, as the map
		// has no order.
		Properties ssl = spClientMap.get("/SP/services/https/ssl");
		// In the /SP/clients output there is no ssl node, so cert_status stays null on that call.
		String cert_status = (ssl == null) ? null : ParserUtils.getStringProperty(ssl, "cert_status");
		String issuer = null;
		String subject = null;
		String validFrom = null;
		String validUntil = null;
		String serialNumber = null;
		String version = null;
		
		for (Properties p : spClientMap.values()) {
			clientName = p.getProperty("component_path_name").trim();
			// Any node whose path ends in cert is treated as a certificate, whichever subtree it
			// sits in.
			if (clientName != null && clientName.trim().endsWith("cert")){
				certStatus = ParserUtils.getStringProperty(p, "certstatus");
				issuer = ParserUtils.getStringProperty(p, "issuer");
				subject = ParserUtils.getStringProperty(p, "subject");
				validFrom = ParserUtils.getStringProperty(p, "valid_from");
				validUntil = ParserUtils.getStringProperty(p, "valid_until");
				serialNumber = ParserUtils.getStringProperty(p, "serial_number");
				version = ParserUtils.getStringProperty(p, "version");
				// For https certificates, the certstatus read from the node is replaced by the ssl
				// node's cert_status, even when that is null.
				if (clientName.trim().contains("https")){
					certStatus = cert_status;
				}
				// parentName falls back to the full path when SP_CERT_PARENT_REGEX finds no match;
				// otherwise it is the named group certParent.
				String parentName = clientName;
				java.util.regex.Matcher m = IlomSDMConstants.SPRegularExp.SP_CERT_PARENT_REGEX.matcher(clientName);
				boolean found = m.find();
				if (found){
					parentName = m.group("certParent");
				}
				certList.add(new SPSecurityCertConfig(parentName, clientName,
						certStatus, issuer, subject, validFrom,validUntil,
						serialNumber, version));
			}
		}
		return certList;
	}
		
	/**
	 * Fetch SP's PKI Certificate Information for Directory, HTTPS
	 * 
	 * @param requestEnv
	 * @return list of SPSecurityCertConfig object(s)
	 * @throws FetchletException
	 */
	public static List<SPSecurityCertConfig> getSPSecurityCertConfig(
			Properties requestEnv) throws FetchletException {

		List<SPSecurityCertConfig> certList = new ArrayList<SPSecurityCertConfig>();
		// Client certificates come first, then service certificates, and each part runs a separate
		// command.
		certList.addAll(getSecureCertConfig(requestEnv,
				IlomSDMParser.getShowAllIlomTargetCmd(requestEnv,
						"/SP/clients")));
		certList.addAll(getSecureCertConfig(requestEnv,
				IlomSDMParser.getShowAllIlomTargetCmd(requestEnv,
						"/SP/services")));
		return certList;

	}
	
	
	
	/**
	 * Fetch SP's SSH keys Information
	 * 
	 * @param requestEnv
	 * @return list of SPSecurityKeysConfig object(s)
	 * @throws FetchletException
	 */

	public static List<SPSecurityKeysConfig> getSPSecurityKeysConfig(
			Properties requestEnv) throws FetchletException {
		List<SPSecurityKeysConfig> SecurityKeyslist = new ArrayList<SPSecurityKeysConfig>();
		// Reads /SP/services and keeps only nodes under ssh/keys/. The trailing slash means the
		// keys container itself is skipped.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/SP/services"));
		Map<String, Properties> spMap = IlomSDMParser.parseAsMap(response);
		if(spMap == null)
		{
			throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show -l all -d properties /SP/services");
		}
		String fingerPrint = null;
		Integer length = null;
		String publicKey = null;
		for (Properties p : spMap.values()) {
			String serviceName = p.getProperty("component_path_name").trim();

			if (serviceName.contains("/SP/services/ssh/keys/")){
				// The fingerprint is not read from the output and is always a dash.
				fingerPrint = "-";
				try {
					// A non-numeric length fails the whole key fetch with a FetchletException
					// naming the node.
					length = ParserUtils.getIntProperty(p, "length");
				} catch (NumberFormatException nfe) {
					throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse output of show " + serviceName + " " + "length");
				}
				// The length of the key text decides whether it is kept. Keys of up to 4000
				// characters are stored as they are.
				publicKey = ParserUtils.getStringProperty(p, "publickey");
				//If length of public key string is greater than MAX_STRING_DB_LENGTH, set it to "-"
				if (publicKey != null && publicKey.length() > MAX_STRING_DB_LENGTH)
					publicKey = "-";
				// The parent is the fixed path /SP/services/ssh rather than being derived from the
				// node path by a regex, as the certificate and group fetches do.
				SecurityKeyslist.add(new SPSecurityKeysConfig("/SP/services/ssh", serviceName, fingerPrint, length, publicKey));
				
			}
		}
		return SecurityKeyslist;
	}

	
	/**
	 * Fetch SP's client domain Configuration
	 * 
	 * @param requestEnv
	 * @return List of SPClientUserDomainConfig object
	 * @throws FetchletException
	 */	
	
	public static List<SPClientUserDomainConfig> getSPClientUserDomainConfig(Properties requestEnv)
			throws  FetchletException {
		List<SPClientUserDomainConfig> domainList = new ArrayList<SPClientUserDomainConfig>();
		// Only nodes whose path contains userdomains/ are kept, and each becomes one row carrying
		// its domain property.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/SP/clients"));
		Map<String, Properties> spClientMap= IlomSDMParser.parseAsMap(response);
		if(spClientMap == null)
		{
			return Collections.emptyList();
		}
		
		String parentName = null;
		String name = null;
		String domain = null;
		java.util.regex.Matcher m = null;
		
		for (Properties p : spClientMap.values()) {
			name = p.getProperty("component_path_name").trim();
			if (name != null && name.trim().contains("userdomains/")) {
				domain = ParserUtils.getStringProperty(p, "domain");
				// Defaults to the full node path when SP_DOMAIN_PARENT_REGEX does not match.
				parentName = name;
				m = IlomSDMConstants.SPRegularExp.SP_DOMAIN_PARENT_REGEX.matcher(name);
				boolean found = m.find();
				if (found) {
					parentName = m.group("domainParent");
				}
				domainList.add(new SPClientUserDomainConfig(parentName, name,
						domain));
			}
		}
		return domainList;
	}
	
	/**
	 * Fetch SP's client dnslocator query configuration
	 * 
	 * @param requestEnv
	 * @return List of SPClientDNSLocConfig object
	 * @throws FetchletException
	 */
	public static List<SPClientDNSLocConfig> getSPClientDNSLocConfig(Properties requestEnv)
			throws  FetchletException {
		List<SPClientDNSLocConfig> dnslocList = new ArrayList<SPClientDNSLocConfig>();
		// Selects nodes under dnslocatorqueries/ and records their service property.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/SP/clients"));
		Map<String, Properties> spClientMap= IlomSDMParser.parseAsMap(response);
		if(spClientMap == null)
		{
			return Collections.emptyList();
		}
		
		String parentName = null;
		String name = null;
		String service = null;
		java.util.regex.Matcher m = null;
		
		for (Properties p : spClientMap.values()) {
			name = p.getProperty("component_path_name").trim();
			if (name != null && name.trim().contains("dnslocatorqueries/")) {
				service = ParserUtils.getStringProperty(p, "service");
				// Same fallback as the domain fetch, using the dnslocParent group.
				parentName = name;
				m = IlomSDMConstants.SPRegularExp.SP_DNSLOCPARENT_REGEX.matcher(name);
				boolean found = m.find();
				if (found) {
					parentName = m.group("dnslocParent");
				}
				
				dnslocList.add(new SPClientDNSLocConfig(parentName, name,
						service));
			}
		}
		return dnslocList;
	}
	
	/**
	 * Fetch SP's client groups configuration
	 * 
	 * @param requestEnv
	 * @return List of SPClientGroupsConfig object
	 * @throws FetchletException
	 */
	
	public static List<SPClientGroupsConfig> getSPClientGroupsConfig(Properties requestEnv)
			throws  FetchletException {
		List<SPClientGroupsConfig> gpList = new ArrayList<SPClientGroupsConfig>();
		// Reads /SP/clients and turns each node whose path contains groups/ into a group row with
		// its name, expanded roles, profile and custom flag.
		String response = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/SP/clients"));
		Map<String, Properties> spClientMap= IlomSDMParser.parseAsMap(response);
		if(spClientMap == null)
		{
			return Collections.emptyList();
		}
		
		String parentName = null;
		String gpId = null;
		String gpName = null;
		String roles = null;
		String expandedRoles = null;
		String profile = null;
		Integer isCustom = null;
		java.util.regex.Matcher m = null;
		
		for (Properties p : spClientMap.values()) {
			gpId = p.getProperty("component_path_name").trim();
			if (gpId != null && gpId.trim().contains("groups/")) {
				gpName= ParserUtils.getStringProperty(p, "name");
				roles = ParserUtils.getStringProperty(p, "roles");
				// isCustom is 1 when the group path contains custom, and 0 otherwise.
				isCustom = getIsCustomGroup(gpId);
				// Dash defaults apply to groups whose name is missing or a dash; only named groups
				// get a profile and expanded roles.
				profile = "-";
				expandedRoles = "-";
				if (gpName != null && !gpName.equals("-")){
					// The profile comes from the path. A path containing custom gives Advanced, or
					// the roles value itself when it is administrator or operator; admin gives
					// Administrator, oper gives Operator, and anything else gives an empty string.
					// getRoles then expands the matched primitive letters, or the group's own
					// roles string when there is no match.
					profile = ILOMSpHelper.getProfile(roles, gpId);
					expandedRoles = ILOMSpHelper.getRoles(roles, profile);
				}
				// parentName is the clientgpParent group, or the full path if the regex does not
				// match.
				parentName = gpId;
				m = IlomSDMConstants.SPRegularExp.SP_CLIENTGP_PARENT_REGEX.matcher(gpId);
				boolean found = m.find();
				if (found) {
					parentName = m.group("clientgpParent");
				}
				
				gpList.add(new SPClientGroupsConfig(parentName, gpId,gpName, expandedRoles, profile, isCustom));
			}
		}
		return gpList;
	}

	static Integer getIsCustomGroup(String gpId){
		// This is a plain substring test, so custom anywhere in the path marks the group as
		// custom.
		Integer isCustom = 0;
		if (gpId.contains("custom")){
			isCustom = 1;
		}
		return isCustom;
	}
	
	static String getProfile(String roles, String gpId){
		// Returns an empty string when the path contains none of custom, admin or oper. custom is
		// checked first, so a path containing both custom and admin gives Advanced. A primitive
		// roles value keeps its original case; for example, Operator stays Operator.
		String profile  = "";
		if (gpId.contains("custom")){
			profile = PRINT_ADVANCED;
			if (roles != null &&   primitiveRolesMap.containsKey(roles.toLowerCase())){
				profile = roles;
			}
		}
		else if (gpId.contains("admin")){
			profile = PRINT_ADMINISTRATOR;
		}
		else if (gpId.contains("oper")){
			profile = PRINT_OPERATOR;
		}
		return profile;
	}

	static String getRoles(String roles, String profile) {

		// The profile picks the role letters: Administrator maps to acour and Operator to cor,
		// giving fixed role lists. For Advanced or an empty profile, the caller's roles string is
		// expanded instead. profile must not be null, since it is lower-cased.
		String p = primitiveRolesMap.get(profile.toLowerCase());
		StringBuilder expandedRoles = new StringBuilder();
		expandedRoles.append(p == null ? getCustomRoles(roles)
				: getCustomRoles(p));

		return expandedRoles.toString();

	}

	private static String getCustomRoles(String roles) {
		String customRoles = "";
		// A null or dash roles value is returned as is, so callers see the dash unchanged.
		if (roles != null && !roles.equals("-")){
			roles = roles.trim();
			StringBuilder result = new StringBuilder();

			// Each character is looked up on its own, so cor becomes the CONSOLE, READ_ONLY and
			// RESET_AND_HOST_CONTROL names, each followed by the separator.
			for (int i = 0; i < roles.length(); i++) {
				Character privChar = roles.charAt(i);
				result.append(roleMap.get(privChar));
				result.append(PRINT_SEPARATOR);
			}

			// Drops the final separator. A roles string that trims to empty leaves result empty
			// and gives an empty string.
			if (result.length() > 2) {
				customRoles = result
						.substring(0, result.length() - PRINT_SEPARATOR.length());
			}
		} else {
			return roles;
		}

		return customRoles;
	}


	public static String getSPHostName(Properties requestEnv) throws FetchletException {
	
		// Reads the /SP node and returns null when the output parses to nothing. Otherwise
		// current_hostname is preferred, and hostname is the fallback when it is absent.
		String  spResponse = new IlomParser(requestEnv, true).getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/SP"));
		Properties spProperty = IlomSDMParser.parseSingleProp(spResponse);
		
		if(spProperty == null || spProperty.isEmpty())
			return null;
		String currentHostName = ParserUtils.getStringProperty(spProperty, "current_hostname");
		String spHostName =ParserUtils.getStringProperty(spProperty, "hostname");
		
		return currentHostName == null ? spHostName : currentHostName;

	}
}
