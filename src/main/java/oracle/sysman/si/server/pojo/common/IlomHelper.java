/*
 * Queries an ILOM service processor through IlomParser commands and turns the parsed text into
 * metric objects: LED states, host policy and POST settings, controller and DCU details,
 * correlation MAC addresses and a temperature sensor target. All methods are static. Most of them
 * build a command, run it with getCommandOutput, parse the output with IlomSDMParser into
 * Properties or a map of target path to Properties, and then filter or rename keys. The platform
 * checks isSupportedVersion, isSparc and isMSeriesChassis each issue their own command, and their
 * results decide which further commands other methods run. The only shared state is the logger and
 * the static key tables.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.TreeMap;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllersConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.HostPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatusConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.POSTSettingsConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser.PCI_DEVICE_TYPES;
import oracle.sysman.si.core.os.common.CorrelationHelper;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

public class IlomHelper {
	static Logger logger = LoggerFactory.getLogger(IlomHelper.class);

	/**
	 * Root targets for the temperature search: the motherboard is searched first and /SYS is the
	 * fallback, and SYS is also the root of the LED indicator query.
	 */
	private static final String SYS_MB = "/SYS/MB";
	private static final String SYS = "/SYS";
	
	/**
	 * Sensor name pattern handed to getMatchingTargets: names beginning with T_OUT, or exactly
	 * T_AMB.
	 */
	private static final String TEMP_REGEX = "T_OUT.*|T_AMB";
	
	/**
	 * Metric name under which getOtherHostPolicyConfig reports either the activate state or the
	 * mode.
	 */
	private static String TPMODE_METRIC = "TPMMode";
	
	/**
	 * Keys read from the /HOST/diag properties. Each key maps to itself, so POST settings are
	 * reported under their ILOM names; only keys listed here are ever emitted.
	 */
	static Map<String, String> postSettingsMap = new HashMap<String, String>();
	static {
		postSettingsMap.put("mode", "mode");
		postSettingsMap.put("trigger", "trigger");
		postSettingsMap.put("level", "level");
		postSettingsMap.put("verbosity", "verbosity");
		postSettingsMap.put("error_reset_level", "error_reset_level");
		postSettingsMap.put("error_reset_verbosity", "error_reset_verbosity");
		postSettingsMap.put("hw_change_level", "hw_change_level");
		postSettingsMap.put("hw_change_verbosity", "hw_change_verbosity");
		postSettingsMap.put("power_on_level", "power_on_level");
		postSettingsMap.put("power_on_verbosity", "power_on_verbosity");
		postSettingsMap.put("status", "status");
	}

	/**
	 * Renames /HOST property names to host policy metric names. Properties not listed here are
	 * dropped by getOtherHostPolicyConfig.
	 */
	static Map<String, String> hostpolicyMap = new HashMap<String, String>();
	static {
		hostpolicyMap.put("auto-boot", "AutoBoot");
		hostpolicyMap.put("boot_guests", "BootGuests");
		hostpolicyMap.put("autorunonerror", "AutoRunOnError");
		hostpolicyMap.put("autorestart", "AutoStartRecovery");
		hostpolicyMap.put("boottimeout", "BootTimeOut");
		hostpolicyMap.put("bootrestart", "BootRestartPolicy");
		hostpolicyMap.put("maxbootfail", "MaxBootFailsAllowed");
		hostpolicyMap.put("bootfailrecovery", "BootFailRecovery");
		hostpolicyMap.put("logging", "StateCaptureOnError");
		hostpolicyMap.put("error_reset_verbosity", "StateCaptureStatus");
		hostpolicyMap.put("forceclear", "TPMForceClear");
		hostpolicyMap.put("config", "BootModeConfig");
		hostpolicyMap.put("expires", "BootModeExpires");
		hostpolicyMap.put("script", "BootModeScript");
		hostpolicyMap.put("state", "BootModeState");
		hostpolicyMap.put("ioreconfigure", "IOReconfigPolicy");
	}

	private static final String SP_FIRMWARE = "SP firmware";
	private static final String SP_FIRMWARE_BUILD = "SP firmware build";
	private static final String GROUP_VERSION = "version";
	private static final String GROUP_FIRST_NUM = "firstnum";
	private static final String GROUP_SECOND_NUM = "secondnum";
	private static final String NUM_REGEX = "(\\d+)";
	/**
	 * Requires "SP firmware", optional whitespace, then digits, a dot and digits, followed later
	 * by the literal "SP firmware build". For "SP firmware 3.2.1 SP firmware build 123" the group
	 * firstnum is 3 and secondnum is 2.
	 */
	private static final String VERSION_REGEX = 
			"(" + SP_FIRMWARE + "\\s*" + 
			"(?<" + GROUP_VERSION + ">" + 
				"(?<" + GROUP_FIRST_NUM + ">" + NUM_REGEX + ")" + 
				"\\." + 
				"(?<" + GROUP_SECOND_NUM + ">" + NUM_REGEX + ")" + 
				".*" + 
				")" + 
				SP_FIRMWARE_BUILD + 
				".*" + 
				")"
				;
	/**
	 * Group names passed to parseStringByMultiplePattern; each match comes back as a map keyed by
	 * these names.
	 */
	private static final String[] VERSION_GROUPNAMES = 
		{GROUP_VERSION, GROUP_FIRST_NUM, GROUP_SECOND_NUM};

    public static boolean isSupportedVersion(Properties requestEnv) throws FetchletException {
    	// Delegates with a fixed timeout of 1700.
    	return isSupportedVersion(requestEnv, 1700);
	}
	
    /**
     * Returns true or throws, never false: major version 4 is accepted, major 3 only with minor 1
     * or higher, and every other case throws. For example, 3.2 passes, while 3.0 and 5.0 throw
     * FetchletException.
     */
    public static boolean isSupportedVersion(Properties requestEnv, int timeout) throws FetchletException {
		boolean response = false;
		
    	IlomParser parser = new IlomParser(requestEnv, true);
    	String out = parser.getCommandOutput("version", timeout);
    	List<Map<String, String>> versionList = ParserUtils.parseStringByMultiplePattern(out, 
				 VERSION_REGEX, 
				 VERSION_GROUPNAMES);

    	Map <String, String> resultMap = null;
    	String version = null;
    	String first = null;
    	String second = null;
    	// When the output has several matches, only the last one is kept.
    	for (Iterator<Map<String, String>> iterator = versionList.iterator(); iterator.hasNext();) {
    		resultMap = iterator.next();
    		version = resultMap.get(GROUP_VERSION);;
    		first = resultMap.get(GROUP_FIRST_NUM);
    		second = resultMap.get(GROUP_SECOND_NUM);
    	}
    	
    	// With no match at all, version stays null and the exception message reads "Unsupported
    	// ILOM version null".
    	if(first != null && second != null){
    		Integer majorVersion = Integer.valueOf(first);
    		Integer minorVersion = Integer.valueOf(second);
    		switch(majorVersion){
    		case 4:
    			response = true;
    			break;
    		case 3:   			
    			if(minorVersion >= 1)
    				response = true;
    			break;
    		default:
    		}
    	}     
    	

		
    	if(!response){
			logger.error("Unsupported ILOM version " + version);
			throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Unsupported ILOM version "+ version);
    	}
		return response;
	}

    /**
     * Lists every indicator under /SYS, sorted by target path, with value 1 when its value equals
     * "On" ignoring case and 0 for any other non-empty value. Entries without an ipmi_name or
     * value are skipped. An empty or unparsable output yields an empty list rather than an
     * exception.
     */
    public static List<LEDStatus> getLEDStatusDetails(Properties requestEnv) throws FetchletException {
		List<LEDStatus> LEDStatusList = new LinkedList<LEDStatus>();
		
		IlomParser parser = new IlomParser(requestEnv, false);
		StringBuilder cmd = new StringBuilder("show -l all -d properties ");
		cmd.append(' ');
		cmd.append(SYS);
		cmd.append(" type==Indicator ipmi_name value");

		String output = parser.getCommandOutput(cmd.toString());
		
		if (output == null || output.isEmpty()) {
			return LEDStatusList;
		}
	
		Map<String, Properties> propsMap = IlomSDMParser.parseAsMap(output);
		
		if (propsMap == null) {
			return LEDStatusList;
		}
		
		// Copying into a TreeMap makes the result order follow the target path names instead of
		// the parser's map order.
		Map<String, Properties> sortedMap = new TreeMap<String, Properties>(propsMap);
		
		for(String ilomItem : sortedMap.keySet()){
			Properties ilomProperty = propsMap.get(ilomItem);
			
			String LEDId = ilomProperty.getProperty("ipmi_name");
			if((LEDId == null) || (LEDId.isEmpty())){
				continue;
			}
	
			if((ilomProperty.getProperty("value") == null) || (ilomProperty.getProperty("value").isEmpty())){
				continue;
			}
			
			Integer LEDValue = 0;
			if(ilomProperty.getProperty("value").compareToIgnoreCase("On") == 0){
				LEDValue = 1;
			}

			LEDStatusList.add(new LEDStatus(LEDId, LEDValue));
		}

		return LEDStatusList;
	}

    /**
     * Throws when the processor properties cannot be parsed. Otherwise it returns true only when
     * architecture equals "SPARC" exactly, so a missing property or different casing gives false.
     */
    public static boolean isSparc(Properties requestEnv) throws FetchletException {
		IlomParser parser = new IlomParser(requestEnv, true);
    	// Get the processor details of the target
    	String output  = parser.getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/System/Processors"));
    	// Parse the properties of the target
    	Properties sysProp = IlomSDMParser.parseSingleProp(output);
    	if(sysProp==null){
			throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "System Architecture Information is not available.");
    	}
    	String sysArchString =sysProp.getProperty("architecture");
    	return "SPARC".equals(sysArchString);
    }

    /**
     * Decided from the request environment alone, with no ILOM command; a null environment or a
     * missing dispatch.url gives false.
     */
    public static boolean isMSeriesPDOM(Properties requestEnv) throws FetchletException {
		//M-Series PDOM always contains "PDOMAIN=" in dispatch.url
		if((requestEnv != null) && (requestEnv.getProperty("dispatch.url") != null)) {
			return requestEnv.getProperty("dispatch.url").contains("PDOMAIN=");
		} else {
			return false;
		}
    	
    }
    
    /**
     * Returns false when the output cannot be parsed or when the HOST entry's component_path_name
     * equals the queried target; otherwise true, which includes the case where no entry is
     * returned for that target.
     */
    public static boolean isMSeriesChassis(Properties requestEnv) throws FetchletException {
		boolean isChassis = true;
    	IlomParser parser = new IlomParser(requestEnv, true);
    	//Need to add /HOST to ilom target
    	String target = (IlomSDMParser.getIlomRootTarget(requestEnv) + "/HOST").replace("//", "/");
    	String output  = parser.getCommandOutput("show -d properties " + target);
		Map<String, Properties> props = IlomSDMParser.parseAsMap(output);
		if(props == null){
			isChassis =  false;
		}else{
			Properties hostProperty = props.get(target);
			if(hostProperty != null){
				String componentNameKey = hostProperty.getProperty("component_path_name").trim();
				if(componentNameKey.equals(target)){
					isChassis =  false;
				}
			}
		}
		return isChassis;
	}
    /**
     * Yields null when the properties are null, the key is absent or the value is "-", which is
     * how the output marks an unset address; any other value is normalized by NetworkUtils.
     */
    private static String getMacAddress(Properties sysProps, String key){
    	if(sysProps!=null && sysProps.getProperty(key) != null && !sysProps.getProperty(key).equals("-"))
    		return NetworkUtils.normalizePhysicalAddress(sysProps.getProperty(key));
    	return null;
    	
    }
    
	/**
	 * Builds at most two identifiers: the ILOM MAC unless the target is an M-Series PDOM, and the
	 * host MAC unless it is an M-Series chassis. Because isSupportedVersion throws instead of
	 * returning false, an unsupported firmware surfaces as an exception. An empty result also
	 * throws, and it is always empty when the target is both a PDOM and a chassis.
	 */
	public static List<CorrelationIdentifier> getCorrelationIdentifier(
			Properties requestEnv)	throws FetchletException {
		List<CorrelationIdentifier> ids = new ArrayList<CorrelationIdentifier>();
		if(oracle.sysman.si.server.pojo.common.IlomHelper.isSupportedVersion(requestEnv)){
			IlomParser parser= new IlomParser(requestEnv, true);
	    	
	    	String target = IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/System");
	    	String output= parser.getCommandOutput(target);
	    	Properties sysProps = IlomSDMParser.parseSingleProp(output);
	    	
			if (!isMSeriesPDOM(requestEnv)) {
				String ilomMac = getMacAddress(sysProps, "ilom_mac_address");
				if (ilomMac != null) {
					ids.add(new CorrelationIdentifier("ilom_mac_address",
							ilomMac));
				}
			}
			if (!isMSeriesChassis(requestEnv)) {
				String hostMac = getMacAddress(sysProps, "host_primary_mac_address");
	
				// Falls back to the macaddress property of /HOST when /System does not report a
				// primary host MAC, which costs one extra command.
				if (hostMac == null) {
					target = IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/HOST");
					output = parser.getCommandOutput(target);
					Properties hostProps = IlomSDMParser.parseSingleProp(output);
					hostMac = getMacAddress(hostProps, "macaddress");
				}

				if (hostMac != null) {
					ids.add(new CorrelationIdentifier(
							CorrelationHelper.createEthernetAddressCorrelationKey(hostMac),
							hostMac));
				}else{
					logger.error("Correlation issue, cannot find host MAC address through ILOM");
				}
			}
	

			if(ids.size()==0){
				throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "correlationID not found");
			}
		}
		return ids;
	}


	/**
	 * Returns null when the /System output cannot be parsed or has no ilom_address.
	 */
	public static String getSystemILOMAddress(Properties requestEnv) throws FetchletException{
		String address=null;
		IlomParser parser = new IlomParser(requestEnv, true);
		String output  = parser.getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/System"));
		Properties sysProps = IlomSDMParser.parseSingleProp(output);
		if(sysProps != null){
			address= sysProps.getProperty("ilom_address");
		}		
		return address;
	}
	
	/**
	 * Produces one entry per map key, using the key as the identifier and the enum constant's name
	 * as the type; a null map yields an empty list. The order follows the iteration order of the
	 * given map.
	 */
	public static List<ControllersConfig> makeControllersConfigs(Map<String, Properties> values, PCI_DEVICE_TYPES deviceType){
		List<ControllersConfig> controllersConfigs = new ArrayList<ControllersConfig>();
		if(values != null){
			for(Entry<String, Properties> entry : values.entrySet()){
				Properties deviceInfoProps = entry.getValue();
				controllersConfigs.add(new ControllersConfig(entry.getKey(),
															 ParserUtils.getStringProperty(deviceInfoProps, "description"),
															 deviceType.name(),
															 ParserUtils.getStringProperty(deviceInfoProps, "pci_device_id"),
															 ParserUtils.getStringProperty(deviceInfoProps, "pci_vendor_id"),
															 ParserUtils.getStringProperty(deviceInfoProps, "pci_subvendor_id"),
															 ParserUtils.getStringProperty(deviceInfoProps, "pci_subdevice_id"),
															 ParserUtils.getStringProperty(deviceInfoProps, "location")
				));
			}
		}
		return controllersConfigs;
	}
	
	/**
	 * Uses only the first space-separated word of cpu_summary and passes it to
	 * ParserUtils.convertWordToNumber; the result is null when the property is absent.
	 */
	public static Integer getDCUNumOfCPUs(Properties value) {
		String cpuSummary = ParserUtils.getStringProperty(value, "cpu_summary");
		Integer numOfCpus = null;
		if(cpuSummary != null){
			String cpuSummaryArr[] = cpuSummary.split(" ");
			numOfCpus = ParserUtils.convertWordToNumber(cpuSummaryArr[0]);
		}
		return numOfCpus;
	}

	/**
	 * Trims the last character of memory_summary before handing it to ParserUtils.parseFloat; the
	 * result is null when the property is absent.
	 */
	public static Float getDCUMemory(Properties value) throws FetchletException {
		String memoryStr = ParserUtils.getStringProperty(value, "memory_summary");
		Float memory = null;
		if (memoryStr != null) {
			memory = ParserUtils.parseFloat(ParserUtils.trimLastChar(memoryStr));
		}
		return memory;
	}

	/**
	 * Counts comma-separated items: "FM0,FM1,FM2" gives 3. String.split drops trailing empty
	 * items, so "FM0,FM1," gives 2, and an empty value still counts as 1.
	 */
	public static Integer getDCUNumberOfFans(Properties value) {
		String numOfFansStr = ParserUtils.getStringProperty(value, "fan_list");
		Integer numOfFans = null;
		if (numOfFansStr != null) {
			numOfFans = numOfFansStr.split(",").length;
		}
		return numOfFans;
	}

	/**
	 * Finds the PDOM's HOST entry, splits its dcus_assigned value on spaces and returns the first
	 * token ending with dcuName minus underscores. For example, "DCU_0" is matched as "DCU0"
	 * against "/SYS/DCU0 /SYS/DCU1", giving "/SYS/DCU0"; the result is null when nothing matches.
	 */
	public static String getDCUId(Map<String, Properties> dcusMap, String pdomName, String dcuName) {
		Properties pdomHostProps = dcusMap.get("/Servers/PDomains/"+pdomName + "/HOST");
		String dcusAssigned = ParserUtils.getStringProperty(pdomHostProps, "dcus_assigned");
		String dcuID = null;
		if(dcusAssigned != null){
			String dcusAssignedArr[] = dcusAssigned.split(" ");
			for(String dcuAssigned : dcusAssignedArr){
				if(dcuAssigned.endsWith(dcuName.replaceAll("_", ""))){
					dcuID = dcuAssigned;
					break;
				}
			}
		}
		return dcuID;
	}
	
	/**
	 * The /SP/policy entries always come first. The /HOST entries are appended only when
	 * isMSeriesChassis, which runs its own command, returns false.
	 */
	public static List<HostPolicyConfig> getHostPolicyConfig(Properties requestEnv) throws FetchletException {
		List<HostPolicyConfig> basicHostPolicyConfigs = getBasicHostPolicyConfig(requestEnv);
		if (!isMSeriesChassis(requestEnv)) {
			basicHostPolicyConfigs.addAll(getOtherHostPolicyConfig(requestEnv));
		}
		return basicHostPolicyConfigs;		
	}

	private static List<HostPolicyConfig> getOtherHostPolicyConfig (Properties requestEnv) throws FetchletException {
		IlomParser parser = new IlomParser(requestEnv, true);
		String output  = parser.getCommandOutput(IlomSDMParser.getShowAllIlomTargetCmd(requestEnv, "/HOST"));
		Map<String, Properties> map = IlomSDMParser.parseAsMap(output);

		if(map == null) {
			throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "HostPolicyConfig is null, output = " + output);
		}

		List<HostPolicyConfig> hostPolicyConfigs = new ArrayList<HostPolicyConfig>();
		String mode = null;
		String activate = null;
		// Entries are emitted per target in HashMap order, so the same metric name can appear once
		// for each target that carries the property.
		for(Properties p:map.values()){
			for (Iterator <Map.Entry<String, String>> it = hostpolicyMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, String> entry = it.next();
				String value = ParserUtils.getStringProperty(p, entry.getKey());
				if(value != null){
					hostPolicyConfigs.add(new HostPolicyConfig(entry.getValue(), value));
				}
			}
			// mode and activate are overwritten on every target, so only the last target visited
			// decides the TPMMode entry.
			mode = ParserUtils.getStringProperty(p, "mode");
			String hostActive = ParserUtils.getStringProperty(p, "activate");
			activate = null;
			if(hostActive != null){
				// Only the exact string "true" counts as activated; any other non-null value is
				// reported as deactivated.
				if(hostActive.equals("true")){
					activate = "activated";
				}
				else{
					activate = "deactivated";
				}
			}
		}
		// An activate state takes precedence over mode; when neither was found, no TPMMode entry
		// is added.
		if(activate != null){
			hostPolicyConfigs.add(new HostPolicyConfig(TPMODE_METRIC, activate));
		} else if(mode != null) {
			hostPolicyConfigs.add(new HostPolicyConfig(TPMODE_METRIC, mode));
		}
		return hostPolicyConfigs;		
	}
		
	/**
	 * Copies every /SP/policy property under its own name, except component_path_name, which only
	 * identifies the target. Unparsable output yields an empty list rather than an exception.
	 */
	private static List<HostPolicyConfig> getBasicHostPolicyConfig(Properties requestEnv) throws FetchletException {
		List<HostPolicyConfig> hostPolicyConfigs = new ArrayList<HostPolicyConfig>();

		IlomParser parser = new IlomParser(requestEnv, true);
		String output  = parser.getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/SP/policy"));
		Properties hostPolicyProp = IlomSDMParser.parseSingleProp(output);
		
		if(hostPolicyProp == null){
			return hostPolicyConfigs;
		}

		for(String key:hostPolicyProp.stringPropertyNames()){
			if(!key.equals("component_path_name"))
				hostPolicyConfigs.add(new HostPolicyConfig(key, hostPolicyProp.getProperty(key)));
		}
		
		return hostPolicyConfigs;
	}	

	public static List<POSTSettingsConfig> getPOSTSettingsConfig(Properties requestEnv) throws FetchletException {
		// Short-circuit order matters: isSparc runs first and throws when processor data is
		// missing, and the chassis command is issued only for SPARC targets. Non-SPARC targets and
		// M-Series chassis get an empty, immutable list.
		if (!isSparc(requestEnv) || isMSeriesChassis(requestEnv)) {
			return Collections.emptyList();
		}
		
		IlomParser parser = new IlomParser(requestEnv, true);
		String output  = parser.getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/HOST/diag"));
		Properties postSettingProps = IlomSDMParser.parseSingleProp(output);
	
		// Unlike the host policy query, missing /HOST/diag data is an error, and the raw output is
		// included in the message.
		if(postSettingProps == null){
			throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "POSTSettingsConfig is null, output = " + output);
		}
		
		List<POSTSettingsConfig> postSettingsConfigs = new ArrayList<POSTSettingsConfig>();

		if(postSettingProps != null){
			for (Iterator <Map.Entry<String, String>> it = postSettingsMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, String> entry = it.next();
				String value = ParserUtils.getStringProperty(postSettingProps, entry.getKey());
				if(value != null){
					postSettingsConfigs.add(new POSTSettingsConfig(entry.getValue(), value));
				}
			}
		}
		
		return postSettingsConfigs;
	}


	/**
	 * Searches under /SYS/MB and falls back to /SYS only when the motherboard search finds
	 * nothing. With several candidates it prefers the first one ending in "0"; otherwise it takes
	 * the first. For example, [T_OUT1, T_OUT0] gives T_OUT0. The result is null when neither
	 * search matches.
	 */
	public static String getSystemTemperatureTarget(Properties requestEnv) throws FetchletException
	{
		String target = null;
		int index = 0;
		
		IlomParser parser = new IlomParser(requestEnv, true);
		List<String> targets = parser.getMatchingTargets(SYS_MB, TEMP_REGEX);
		int size = targets.size();
		if(size == 0){
			targets = parser.getMatchingTargets(SYS, TEMP_REGEX);
			size = targets.size();
		}
		
		if(size!=0){
			if(size > 1){
				for(int i = 0; i<size; i++){
					if(targets.get(i).endsWith("0")){
						index = i;
						break;
					}
				}
			}
			target = targets.get(index);
		}
		
		return target;
	}

	/**
	 * Same query, filtering and 0/1 mapping as getLEDStatusDetails, but the results are built as
	 * LEDStatusConfig objects.
	 */
	public static List<LEDStatusConfig> getLEDStatus(Properties requestEnv) throws FetchletException {
		List<LEDStatusConfig> LEDStatus = new LinkedList<LEDStatusConfig>();
		
		IlomParser parser = new IlomParser(requestEnv, false);
		StringBuilder cmd = new StringBuilder("show -l all -d properties ");
		cmd.append(' ');
		cmd.append(SYS);
		cmd.append(" type==Indicator ipmi_name value");

		String output = parser.getCommandOutput(cmd.toString());
		
		if (output == null || output.isEmpty()) {
			return LEDStatus;
		}
	
		Map<String, Properties> propsMap = IlomSDMParser.parseAsMap(output);
		
		if (propsMap == null) {
			return LEDStatus;
		}
		
		Map<String, Properties> sortedMap = new TreeMap<String, Properties>(propsMap);
		
		for(String ilomItem : sortedMap.keySet()){
			Properties ilomProperty = propsMap.get(ilomItem);
			
			String LEDId = ilomProperty.getProperty("ipmi_name");
			if((LEDId == null) || (LEDId.isEmpty())){
				continue;
			}

			if((ilomProperty.getProperty("value") == null) || (ilomProperty.getProperty("value").isEmpty())){
				continue;
			}
			
			Integer LEDValue = 0;
			if(ilomProperty.getProperty("value").compareToIgnoreCase("On") == 0){
				LEDValue = 1;
			}

			LEDStatus.add(new LEDStatusConfig(LEDId, LEDValue));
		}

		return LEDStatus;
	}
}
