/*
 * Turns the text output of ILOM "show" commands into java.util.Properties, one per target path,
 * and wraps that parsing in helpers that read particular parts of the system and service-processor
 * trees. parse cuts the output into one section per path, and parseProperties and fixWrappedLines
 * turn each section's "Properties:" block into key/value pairs. Each helper builds its command
 * with getIlomTarget, runs it through an IlomParser, and returns a single Properties, a set of
 * them, or a map keyed by trimmed target path. getIlomTarget puts a PDomain root in front of the
 * path when dispatch.url names a pdomain. Some helpers fall back to /SYS targets and rename their
 * keys through LEGACY_TO_SDM_PROPERTY.
 */
package oracle.sysman.si.agent.utils.pojo.parsers;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.ParserUtils;

public class IlomSDMParser {
	private static final Logger logger = LoggerFactory.getLogger(IlomSDMParser.class);

	public enum PCI_DEVICE_TYPES {
		ADD_ON, ON_BOARD;
	}

	/*
	 * Property key that holds the component path name. The SDM ILOM command line output for a target begins with
	 * a line of the form /path/to/target; the parser stores that line under this key for each component.
	 */
	public static final String COMPONENT_NAME_KEY = "component_path_name";

	/**
	 * Compares the model with each entry of COMPONENT_CPU_MFGS_PROPVAL, in list order and ignoring
	 * case, and returns the first entry found inside it, spelled as in the list. It returns null
	 * for a null model or when no entry matches.
	 */
	public static String extractMfgFromModel(String model) {
		if(null == model) {
			return null;
		}
		for (String brand : IlomSDMConstants.Constants.COMPONENT_CPU_MFGS_PROPVAL) {
			if (model.toLowerCase().contains(brand.toLowerCase())) {
				return brand;
			}
		}
		return null;
	}

	/**
	 * Returns null for null output, for output reporting an invalid target, or when no '/' path is
	 * found. Otherwise it returns a LinkedHashSet of Properties in the order the sections appear.
	 * Because Properties compares by content, a section repeated with the same path and values is
	 * kept once.
	 */
	public static Set<Properties> parse(String output) {
		if (null == output) {
			return null;
		}
		if (output.contains("Invalid target")) {
			return null;
		}
		// Drops everything before the first prompt arrow, so text printed ahead of the command is
		// never taken for a section.
		int arrow = output.indexOf("->");
		if (arrow >= 0) {
			output = output.substring(arrow);
		}
		Set<Properties> propSet = new LinkedHashSet<Properties>();
		// With no MULTILINE flag, '^' anchors only at the start of the text, so this replaces just
		// the first line, the prompt line with the echoed command, by a newline. When no arrow was
		// found, the first line holds none and nothing changes.
		final String nocmd = output.replaceAll("^(.*)(->).*\\n", "\n");
		// Removes any arrows left over, such as a trailing prompt, so they cannot end up inside a
		// property value.
		String cleaned = nocmd.replaceAll("(->)", "");
		final String prefix = "/";
		int start = cleaned.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		// Skips the first slash. Each section gets the slash back below, so its first line reads
		// as the full path, e.g. "/System/Power".
		cleaned = cleaned.substring(start + 1);
		String[] subSections = IlomSDMConstants.ParserConstants.SUBSYSTEM_DELIM.split(cleaned);
		String[] subSectionLines = null;
		Properties props = null;
		for (final String section : subSections) {
			subSectionLines = (prefix + section).split("\n");
			// A section that is only a path line, with no following lines, produces no entry.
			if (subSectionLines.length > 1) {
				props = null;
				final String line = subSectionLines[0];
				if (line.startsWith(prefix)) {
					props = parseProperties(section);
					// The path line is stored as it stands, with any surrounding spaces.
					// parseAsMap trims it when it uses the path as a map key.
					props.put(COMPONENT_NAME_KEY,line);
					propSet.add(props);
				}
			}
		}
		return propSet;
	}

	/**
	 * Returns the first section in output order. It returns null when parse returns null or finds
	 * no section.
	 */
	public static Properties parseSingleProp(String output) {
		Set<Properties> propSet = parse(output);
		if(propSet == null) {
			return null;
		}
		Properties prop = null;
		for (final Iterator<Properties> iterprop = propSet.iterator(); iterprop.hasNext();) {
			prop = iterprop.next();
			break;
		}
		return prop;
	}

	/**
	 * Keys are the trimmed component paths. If a path appears twice with different properties, the
	 * later one replaces the earlier, and the HashMap does not keep output order.
	 */
	public static Map<String, Properties> parseAsMap(String output) {
		Set<Properties> propsSet = parse(output);
		if(propsSet != null){
			final Map<String, Properties> propsMap = new HashMap<String, Properties>();
			for (final Properties nextProps : propsSet) {
				propsMap.put(nextProps.getProperty(COMPONENT_NAME_KEY).trim(), nextProps);
			}
			return propsMap;
		} else {
			return null;
		}
	}

	/**
	 * Used to drop the queried target itself so that only its descendants remain. Doubled slashes
	 * are collapsed first so the key matches the trimmed paths, e.g. "/System//Fans" is turned
	 * into "/System/Fans".
	 */
	public static Map<String, Properties> parseAsMap(String output, String pathToRemove) {
		Map<String, Properties> propsMap = parseAsMap(output);
		if (propsMap != null && pathToRemove != null) {
			pathToRemove = pathToRemove.replaceAll("//", "/");
			propsMap.remove(pathToRemove);
		}
		return propsMap;
	}

	/**
	 * Reads only the text between "Properties:" and "Commands:". Wrapped lines are joined first,
	 * and "(none)" becomes "-". The text is then parsed with Properties.load, so each line's text
	 * before the first '=', ':' or unescaped whitespace becomes the key.
	 */
	private static Properties parseProperties(String section) {
		String[] propsSections = section.split("Properties:");
		Properties props = new Properties();
		// A section without a "Properties:" header gives an empty Properties, never null, so parse
		// can still store the path on it.
		if (propsSections.length <= 1) {
			return new Properties();
		}
		// If "Commands:" is missing, the whole rest of the section is read as properties.
		String[] trimmed = propsSections[1].split("Commands:");
		String fixed = fixWrappedLines(trimmed[0], "\n", " ");
		fixed = fixed.replaceAll("\\(none\\)", "-");
		try {
			props.load(new StringReader(fixed));
		} catch (IOException e) {
		}
		// stringPropertyNames returns a snapshot that is separate from the Properties, so removing
		// keys inside this loop is allowed.
		for (String key : props.stringPropertyNames()) {
			String value = props.getProperty(key).trim();
			// The last, empty alternative also removes keys whose value is blank after trimming.
			// As a result, absent, placeholder and empty values all look the same to callers:
			// getProperty returns null.
			if (value.matches("No Data|Not Available|Not Supported|")) {
				props.remove(key);
			}
		}
		return props;
	}

	// Get any CPU property. This is using "System/Processors"(system aggregate level) properties, instead of property from each
	// individual CPU, so it does not reflect a single CPU going offline.
	// use only for property with same values for all CPU components, e.g. Extended_Family
	public static String getProcessorsProperty(Properties requestEnv, String propKey) throws FetchletException {
		// Goes through getCPUs, which runs a full "show -l all" of the processor tree. It returns
		// null when that gives no map or the map has no "/System/Processors" entry.
		Map<String, Properties> cpus = getCPUs(requestEnv);
		if (null == cpus) {
			return null;
		}
		Properties processors = cpus.get("/System/Processors");
		if (null == processors) {
			return null;
		}
		return processors.getProperty(propKey);
	}

	/**
	 * Returns a {@link Map} of {@link Properties} for /System/Power/Power_Supplies/PS&lt;num&gt; components.
	 * @throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException 
	 */
	public static Map<String, Properties> getPowerSupplyComponents(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv,"/System/Power/Power_Supplies");
	}

	/**
	 * Returns a {@link Properties} for /System/Power target
	 * @throws FetchletException 
	 */
	public static Properties getPowerSummary(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/System/Power");
	}

	/**
	 * A plain single-target read: the caller's path is resolved with getIlomTarget and must
	 * produce exactly one section.
	 */
	public static Properties getOneMinAvg(Properties requestEnv, String target) throws FetchletException {
		return getComponentSummary(requestEnv, target);
	}

	/**
	 * Returns a {@link Map} of {@link Properties} for the /System/Memory/DIMMs components.
	 * @throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException 
	 */
	public static Map<String, Properties> getMemoryComponents(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv, "/System/Memory/DIMMs");
	}

	/**
	 * Returns every target below the powerconf node, without the node itself.
	 */
	public static Map<String, Properties> getPowerComponentUsage(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv, "/SP/powermgmt/powerconf");
	}

	/**
	 * Returns a {@link Properties} for the system component target, or null unless exactly one component is found.
	 * 
	 */
	private static Properties getComponentSummary(Properties requestEnv, String target) throws FetchletException {
		// Runs "show -d properties" with no level, so the output normally holds just the target.
		// Empty output, or output with more than one section, gives null rather than an arbitrary
		// pick.
		IlomParser parser = new IlomParser(requestEnv, true);
		String out = parser.getCommandOutput(getShowIlomTargetCmd(requestEnv, target));
		Set<Properties> set = parse(out);
		if ((set != null) && (set.size() == 1)) {
			return set.iterator().next();
		}
		return null;
	}

	/**
	 * Returns a {@link Map} of {@link Properties} for the system component target and all its subcomponents.
	 * 
	 */
	private static Map<String, Properties> getAllComponents(Properties requestEnv, String target) throws FetchletException {
		// "-l all" lists the target and every descendant, so unlike getComponents the target's own
		// entry stays in the map.
		IlomParser parser = new IlomParser(requestEnv, true);
		String out = parser.getCommandOutput(getShowAllIlomTargetCmd(requestEnv, target));
		return parseAsMap(out);
	}

	/**
	 * Returns a {@link Map} of {@link Properties} for the subcomponents of the target, without the target itself.
	 * 
	 */
	private static Map<String, Properties> getComponents(Properties requestEnv, String path) throws FetchletException {
		// Runs the same full listing as getAllComponents, then removes the entry for the resolved
		// path. When a PDomain root applies, every key and completePath carry that prefix.
		IlomParser parser = new IlomParser(requestEnv, true);
		String completePath = getIlomTarget(requestEnv,path);
		String out = parser.getCommandOutput("show -l all -d properties " + completePath);
		return parseAsMap(out, completePath);
	}

	/**
	 * Sums every property whose name contains "installed_". A value that is not a plain integer
	 * adds 0 through parseNumber, e.g. installed_dimms=8 and installed_memory="64 GB" give 8.
	 */
	public static int getInstalledComponentsSummary(Properties property) {
		if (property == null) {
			return 0;
		}
		int installed = 0;
		for (String propertyName : property.stringPropertyNames()) {
			if (propertyName.contains("installed_")) {
				installed += parseNumber( (String) property.get(propertyName));
			}
		}
		return installed;
	}

	/**
	 * Works like getInstalledComponentsSummary but for names containing "max_". A null Properties
	 * gives 0, not null.
	 */
	public static int getMaxComponentsSummary(Properties property) {
		if (property == null) {
			return 0;
		}
		int max = 0;
		for (String propertyName : property.stringPropertyNames()) {
			if (propertyName.contains("max_")) {
				max += parseNumber((String)property.get(propertyName));
			}
		}
		return max;
	}

	/**
	 * Returns a {@link Properties} for the /System/Storage target.
	 * @throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException 
	 */
	public static Properties getDiskSummary(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/System/Storage");
	}

	/**
	 * Returns a {@link Properties} for the /System/Memory target.
	 * @throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException 
	 */
	public static Properties getMemorySummary(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/System/Memory");
	}

	/**
	 * Returns a {@link Map} of {@link Properties} for all the /System/Cooling/Fans components.
	 * @throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException 
	 */
	public static Map<String, Properties> getFanComponents(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv,  "/System/Cooling/Fans");
	}

	public static Properties getFanSummary(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/System/Cooling");
	}

	public static Properties getDCUSummary(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/System/DCUs");
	}

	public static Properties getClockBoardSummary(Properties requestEnv) throws FetchletException {
		return getSubPathSummary(requestEnv, "/System/Other_Removable_Devices", "/System/Other_Removable_Devices/Clock_Boards");
	}

	public static Properties getFanModuleSummary(Properties requestEnv) throws FetchletException {
		return getSubPathSummary(requestEnv, "/System/Other_Removable_Devices", "/System/Other_Removable_Devices/Fan_Modules");
	}

	public static Properties getScalabilitySwitchBoardSummary(Properties requestEnv) throws FetchletException {
		return getSubPathSummary(requestEnv, "/System/Other_Removable_Devices", "/System/Other_Removable_Devices/Scalability_Switch_Boards");
	}

	public static Properties getProxyServiceSummary(Properties requestEnv) throws FetchletException {
		return getSubPathSummary(requestEnv, "/System/Other_Removable_Devices", "/System/Other_Removable_Devices/Proxy_Service_Processors");
	}

	public static Properties getServiceProcessorSummary(Properties requestEnv) throws FetchletException {
		return getSubPathSummary(requestEnv, "/System/Other_Removable_Devices", "/System/Other_Removable_Devices/Service_Processors");
	}

	public static Set<Properties> getServiceProcessorModuleSummary(Properties requestEnv) throws FetchletException {
		return getSubPathSubStringSummary(requestEnv, "/System/Other_Removable_Devices", "Service_Processor_");
	}

	public static Properties getPowerDistributionBoardSummary(Properties requestEnv) throws FetchletException {
		return getSubPathSummary(requestEnv, "/System/Other_Removable_Devices", "/System/Other_Removable_Devices/Power_Distribution_Boards");
	}

	/**
	 * Matches by substring on the full key. "Service_Processor_" matches ".../Service_Processor_0"
	 * but not ".../Service_Processors", where an 's' follows "Processor". It returns null only
	 * when the listing gives no map, and an empty set when no key matches.
	 */
	private static Set<Properties> getSubPathSubStringSummary(Properties requestEnv, String path, String substring) throws FetchletException {
		Map<String, Properties> resultMap = getComponents(requestEnv, path);
		if (resultMap == null) {
			return null;
		}

		Set<Properties> propSet = new LinkedHashSet<Properties>();
		for (Map.Entry<String, Properties> propEntry : resultMap.entrySet()) {
			String key = propEntry.getKey();
			if(key.contains(substring) == true) {
				propSet.add(propEntry.getValue());
			}
		}
		return propSet;
	}

	private static Properties getSubPathSummary(Properties requestEnv, String path, String subpath)
			throws FetchletException {
		// Looks up subpath as an exact key, so it must be written exactly like the trimmed path in
		// the output. An absent entry gives null.
		Map<String, Properties> resultMap = getComponents(requestEnv, path);
		return resultMap == null ? null : resultMap.get(subpath);
	}

	/**
	 * Add-on and On-board are separate subtrees, and each is listed on its own without its root
	 * entry.
	 */
	public static Map<String, Properties> getAddOnPCIDevices(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv, "/System/PCI_Devices" + "/Add-on");
	}

	public static Map<String, Properties> getOnBoardPCIDevices(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv, "/System/PCI_Devices" + "/On-board");
	}

	public static Map<String, Properties> getCPUModuleComponents(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv, "/System/CPU_Modules");
	}

	public static Map<String, Properties> getCMUComponents(Properties requestEnv) throws FetchletException {
		// Keeps keys containing "CMU". "CMIOU" does not contain "CMU", so CMIOU boards are not
		// picked up here. It returns an empty map, never null, when nothing is listed.
		Map<String, Properties> resultMap = getComponents(requestEnv, "/System/DCUs");
		Map<String, Properties> cmuTree = new HashMap<String, Properties>();
		if (resultMap == null || resultMap.isEmpty()) {
			return cmuTree;
		}
		for (Map.Entry<String, Properties> entry : resultMap.entrySet()) {
			String key = entry.getKey();
			if (key.contains("CMU")) {
				cmuTree.put(key, entry.getValue());
			}
		}
		return cmuTree;
	}

	public static Map<String, Properties> getCMIOUComponents(Properties requestEnv) throws FetchletException {
		// Keeps the keys containing "CMIOU". Together with getCMUComponents and getDCUComponents,
		// this splits the /System/DCUs descendants into three disjoint groups.
		Map<String, Properties> resultMap = getComponents(requestEnv, "/System/DCUs");
		Map<String, Properties> cmiouTree = new HashMap<String, Properties>();
		if (resultMap == null || resultMap.isEmpty()) {
			return cmiouTree;
		}
		for (Map.Entry<String, Properties> entry : resultMap.entrySet()) {
			String key = entry.getKey();
			if (key.contains("CMIOU")) {
				cmiouTree.put(key, entry.getValue());
			}
		}
		return cmiouTree;
	}

	public static Map<String, Properties> getDCUComponents(Properties requestEnv) throws FetchletException {
		// Keeps everything that is neither a CMU nor a CMIOU entry, so each /System/DCUs
		// descendant lands in exactly one of the three DCU-tree methods.
		Map<String, Properties> resultMap = getComponents(requestEnv, "/System/DCUs");
		Map<String, Properties> dcusTree = new HashMap<String, Properties>();
		if (resultMap == null || resultMap.isEmpty()) {
			return dcusTree;
		}
		for (Map.Entry<String, Properties> entry : resultMap.entrySet()) {
			String key = entry.getKey();
			if (key.contains("CMU") || key.contains("CMIOU")) { //avoid CMU and CMIOU
				continue;
			}
			dcusTree.put(key, entry.getValue());
		}
		return dcusTree;
	}

	public static Properties getCPUModuleSummary(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/System/CPU_Modules");
	}

	public static Properties getCPUSummary(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/System/Processors");
	}

	public static Properties getMotherboardSummary(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/System");
	}

	public static Map<String, Properties> getCPUComponents(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv, "/System/Processors/CPUs");
	}

	public static Map<String, Properties> getDiskComponents(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv, "/System/Storage/Disks");
	}

	public static Map<String, Properties> getControllerComponents(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv, "/System/Storage/Controllers");
	}

	public static Map<String, Properties> getExpanderComponents(Properties requestEnv) throws FetchletException {
		return getComponents(requestEnv, "/System/Storage/Expanders");
	}

	/**
	 * Entries served by the summary methods are removed. Service processors and power distribution
	 * boards are read from /SYS targets when the removable-devices tree does not list them. This
	 * includes the case where the listing is empty or null, because both found flags then stay
	 * false.
	 */
	public static Map<String, Properties> getRemovableDeviceComponents(Properties requestEnv) throws FetchletException {
		Map<String, Properties> map = getComponents(requestEnv, "/System/Other_Removable_Devices");
		// Service_Processors and Power_Distribution_Boards fall back to the legacy targets when they are not found.
		boolean foundServiceProcessor = false;
		boolean foundPowerDistributionBoard = false;
		if(map == null) {
			// A missing listing becomes an empty map so that the legacy entries can still be
			// merged in with putAll.
			map = new HashMap<String, Properties>();
		} else if (!map.isEmpty()) {
			// remove the targets that are handled by the summary methods
			map.remove("/System/Other_Removable_Devices" + "/" + "Clock_Boards");
			map.remove("/System/Other_Removable_Devices" + "/" + "Fan_Modules");
			map.remove("/System/Other_Removable_Devices" + "/" + "Scalability_Switch_Boards");
			map.remove("/System/Other_Removable_Devices" + "/" + "Proxy_Service_Processors");
			foundServiceProcessor = (map.remove("/System/Other_Removable_Devices/Service_Processors") != null);
			foundPowerDistributionBoard = (map.remove("/System/Other_Removable_Devices/Power_Distribution_Boards") != null);
		}
		if(!foundServiceProcessor) {
			Map<String,Properties> legacyCompMap = getLegacyServiceProcessors(requestEnv);
			map.putAll(legacyCompMap);
		}
		if(!foundPowerDistributionBoard) {
			Map<String,Properties> legacyCompMap = getLegacyPowerDistributionBoardComponents(requestEnv);
			map.putAll(legacyCompMap);
		}
		return map;
	}
	
	/**
	 * Lists targets under /SYS matching "PSDB\d" and reads each one with its own show command.
	 * Each result is converted with toSDMProperties and keyed by its /SYS target name, not by an
	 * SDM path.
	 */
	public static Map<String, Properties> getLegacyPowerDistributionBoardComponents(Properties requestEnv) throws FetchletException {
		Map<String, Properties> map = new HashMap<String, Properties>();
		IlomParser parser = new IlomParser(requestEnv, true);
		List<String> targetNames = parser.getMatchingTargets("/SYS", "PSDB\\d");
		for (String targetName : targetNames) {
			String output = parser.getCommandOutput("show -d properties " + targetName);
			Map<String, String> propMap = IlomParser.getProperties(output);
	    	map.put(targetName, toSDMProperties(targetName, propMap));
		}
	    return map;
	}
	
	public static Map<String, Properties> getLegacyServiceProcessors(Properties requestEnv) throws FetchletException {
		Map<String, Properties> map = new HashMap<String, Properties>();
		IlomParser parser = new IlomParser(requestEnv, true);
		// Looks under /SYS/MB first and searches /SYS only when that gives no target, so the two
		// sets of names are never merged.
		List<String> targetNames = parser.getMatchingTargets("/SYS/MB", "SPM?");
		if(targetNames.isEmpty()) {
			targetNames = parser.getMatchingTargets("/SYS", "SP[0-9]*");
		}
		for (String targetName : targetNames) {
			String output = parser.getCommandOutput("show -d properties " + targetName);
			Map<String, String> propMap = IlomParser.getProperties(output);
	    	map.put(targetName, toSDMProperties(targetName, propMap));
		}
		return map;
	}

	/**
	 * Renames each key through LEGACY_TO_SDM_PROPERTY and keeps unmapped keys as they are. It
	 * skips null values because Properties, being a Hashtable, rejects them.
	 */
	private static Properties toSDMProperties(String targetName, Map<String, String> legacyTargetPropertiesMap) {
		Properties componentProps = new Properties();
		for (Map.Entry<String, String> entry : legacyTargetPropertiesMap.entrySet()) {
			String key = entry.getKey();
			String newKey = IlomSDMConstants.LEGACY_TO_SDM_PROPERTY.get(key);
			if (newKey == null) {
				newKey = key;
			}
			String value = entry.getValue();
			if(value != null) {
				componentProps.setProperty(newKey, value);
			}
		}
		// seed the target-name-attribute. This is important for acct of # subcomps.  
		componentProps.setProperty(COMPONENT_NAME_KEY, targetName);
		componentProps.setProperty("health_details", "-");
		// The last path segment becomes the location, e.g. "/SYS/MB/SP" gives "SP". A name without
		// '/' is used whole, because lastIndexOf returns -1.
		componentProps.setProperty("location", targetName.substring(targetName.lastIndexOf("/")+1, targetName.length()));
		return componentProps;
	}

	/**
	 * Returns a {@link Map} of {@link Properties} for /System/Processors and its subcomponents, with the core
	 * counts of the CPUs summed up on the /System/Processors entry.
	 * @throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException 
	 */
	public static Map<String, Properties> getCPUs(Properties requestEnv) throws FetchletException {
		// Sums total_cores and enabled_cores over the "/System/Processors/CPUs/CPU_" entries and
		// writes the sums onto the /System/Processors entry. For example, two CPUs with 16 total
		// cores each, 12 and 16 of them enabled, give "32" and "28". A sum of 0 is written as an
		// empty string.
		Map<String, Properties> map = getAllComponents(requestEnv, "/System/Processors");
		// Without the /System/Processors entry there is nowhere to store the sums, so the map is
		// returned unchanged, or null is returned as is.
		if(map == null || !map.containsKey("/System/Processors")) {
			return map;
		}
		int total = 0;
		int enabled = 0;
		for (Map.Entry<String, Properties> cpuEntry : map.entrySet()) {
			String key = cpuEntry.getKey();
			if (!key.startsWith("/System/Processors/CPUs" + "/" + "CPU_")) {
				continue;
			}
			Properties cpu = cpuEntry.getValue();
			String totalCores = ParserUtils.getStringProperty(cpu,"total_cores");
			String enabledCores = ParserUtils.getStringProperty(cpu,"enabled_cores");
			if (totalCores != null) {
				// A core count that is not an integer makes Integer.parseInt throw
				// NumberFormatException out of this method.
				total += Integer.parseInt(totalCores);
			}
			if (enabledCores != null) {
				enabled += Integer.parseInt(enabledCores);
			}
		}
		Properties props = map.get("/System/Processors");
		props.setProperty("total_cores", total > 0 ? "" + total : "");
		props.setProperty("enabled_cores", enabled > 0 ? "" + enabled : "");
		return map;
	}

	/**
	 * Expects installed_memory as "<integer> <unit>" and returns megabytes. For example, "64 GB"
	 * gives 65536 and "512 MB" gives 512. Any other unit gives null.
	 */
	public static Integer getInstalledMemory(Properties requestEnv) throws FetchletException {
		Properties memoryProp = getMemorySummary(requestEnv);
		if (memoryProp == null) {
			return null;
		}
		String memory = memoryProp.getProperty("installed_memory");
		if (memory == null) {
			return null;
		}
		Scanner scanner = new Scanner(memory);
		try {
			int mem = scanner.nextInt(); 
			String units = scanner.next();
			if (units.equals("GB")) {
				return mem*1024;
			}
			else if (units.equals("MB")) {
				return mem;
			}
			else {
				return (Integer)null;
			}
		} catch (NoSuchElementException nsee) {
			logger.warn("unable to parse memory", nsee);
			return (Integer)null;
		}
	}

	/**
	 * Reads the whole firmware tree without Other_Firmware. It keeps the root entry only when it
	 * carries system_fw_version and marks it as the System firmware. On x86 it fills BIOS entries
	 * with the manufacturer and part number of the BIOS FRU, which stay "-" otherwise. Each
	 * version value is then split into a version and a second token.
	 */
	public static Map<String, Properties> getFirmware(Properties requestEnv) throws FetchletException {
		String firmware_target = getIlomTarget(requestEnv, "/System/Firmware");
		String other_firmware_target = getIlomTarget(requestEnv, "/System/Firmware/Other_Firmware");
		IlomParser parser = new IlomParser(requestEnv, true);
		String out = parser.getCommandOutput("show -l all -d properties "+firmware_target);
		String arch = parser.parseProp(getIlomTarget(requestEnv, "/System/Processors"), "architecture");
		String biosManufacturer = "-";
		String biosVersion = "-";
		String biosPartNumber = "-";
		if (arch.startsWith("x86")) {
			String bios = parser.getCommandOutput(getShowIlomTargetCmd(requestEnv, "/SYS/MB/BIOS"));
			Properties biosProps = parseSingleProp(bios);
			// A BIOS target that gives no parsed section makes the code try the /SYS/SMOD/MB/BIOS
			// path next.
			if(biosProps == null){
				bios = parser.getCommandOutput(getShowIlomTargetCmd(requestEnv, "/SYS/SMOD/MB/BIOS"));
				biosProps = parseSingleProp(bios);
			}
			if(biosProps != null) {
				biosManufacturer = biosProps.getProperty("fru_manufacturer") != null ? biosProps.getProperty("fru_manufacturer") : biosManufacturer; 
				biosVersion = biosProps.getProperty("fru_version") != null ? biosProps.getProperty("fru_version") : biosVersion; 
				biosPartNumber = biosProps.getProperty("fru_part_number") != null ? biosProps.getProperty("fru_part_number") : biosPartNumber;
			}
		}
		Map<String, Properties> map = parseAsMap(out, other_firmware_target);
		if (map != null) {
			Properties systemFirmware = map.get(firmware_target);
			if ((systemFirmware != null) && (ParserUtils.getStringProperty(systemFirmware, "system_fw_version") != null)) {
				systemFirmware.setProperty("version", systemFirmware.getProperty("system_fw_version"));
				systemFirmware.setProperty("type", "System");
				systemFirmware.setProperty("component", "System");
			}
			else {
				// A root entry without system_fw_version is dropped instead of being reported as
				// firmware with no version.
				map.remove(firmware_target);
			}
			for (Properties p : map.values()) {
				if (p.getProperty("component").equals("BIOS")) {
					p.setProperty("provider", biosManufacturer);
					p.setProperty("partNumber", biosPartNumber);
				}
			}
			// split the version string into version and release date;
			// the pattern does not fit every version string format
			String regex = "\\D+\\s+(\\S+)\\s+(\\S+)*";
			Pattern pattern = Pattern.compile(regex);
			for (Map.Entry<String, Properties> e : map.entrySet()) {
				Properties fw = e.getValue();
				String version = ParserUtils.getStringProperty(fw, "version");
				if(version == null) {
					continue;
				}
				Matcher m = pattern.matcher(version);
				if (!m.find() || (m.groupCount() == 0)) {
					continue;
				}
				// groupCount reports the pattern's two groups, not how many took part in the
				// match, so both branches run on every match.
				if (m.groupCount() > 0) {
					fw.setProperty("version", m.group(1));
				}
				if (m.groupCount() == 2) {
					fw.setProperty("release_date", m.group(2));
				}
			}
		}
		return map;
	}

	/**
	 * Returns a {@link Map} of {@link Properties} for the /System/DCUs components of every PDomain.
	 * @throws FetchletException 
	 */
	public static Map<String, Properties> getPdomDcus(Properties requestEnv) throws FetchletException {
		// For each PDomain target, reads "<pdom>/System/DCUs" two levels deep, resolved through
		// getIlomTarget, and merges all the parsed entries into one map. Entries with equal keys
		// are overwritten by later PDomains, and no PDomain gives an empty map.
		IlomParser parser = new IlomParser(requestEnv, true);
		List<String> pdoms = getPdomTargets(requestEnv);
		Map<String, Properties> dcusMap = new HashMap<String, Properties>();
		Map<String, Properties> map;
		for (final String pdom : pdoms) {
			String pdomHostTarget = pdom + "/System/DCUs";
			String out = parser.getCommandOutput(
					getShowIlomTargetCmd(requestEnv, pdomHostTarget, 2)
					);
			map = parseAsMap(out);
			if (map != null) {
				dcusMap.putAll(map);
			}
		}
		return dcusMap;
	}

	/**
	 * Returns a {@link Properties} for the &lt;pdom&gt;/HOST target.
	 * 
	 */
	public static Properties getPdomHostProperties(String pdom, Properties requestEnv) throws FetchletException {
		IlomParser parser = new IlomParser(requestEnv, true);
		String pdomHostTarget = pdom + "/HOST";
		String out = parser.getCommandOutput(
				getShowIlomTargetCmd(requestEnv, pdomHostTarget)
				);
		// Returns null when the HOST target yields no parsed section.
		return parseSingleProp(out);
	}

	/**
	 * Returns a {@link List} of the PDomain_&lt;num&gt; targets under /Servers/PDomains.
	 * 
	 */
	public static List<String> getPdomTargets(Properties requestEnv) throws FetchletException {
		IlomParser parser = new IlomParser(requestEnv, true);
		// The pattern "PDomain_\d" has a single digit after the underscore.
		return parser.getMatchingTargets("/Servers/PDomains", "PDomain_\\d");
	}

	/**
	 * getting all '/HOST' entries under the node '/Servers/PDomains/'
	 * @throws FetchletException 
	 */
	public static Map<String, Properties> getPdomsMap(Properties requestEnv) throws FetchletException {
		// This path is not resolved against the PDomain root. The "/Servers/PDomains" entry itself
		// is removed, and only keys ending in "/HOST" are kept. It returns an empty map, never
		// null.
		IlomParser ilomParser = new IlomParser(requestEnv, true);
		String output = ilomParser.getCommandOutput("show -display properties -level 5 /Servers/PDomains");
		Map<String, Properties> pdomsTree = new HashMap<String,Properties>();
		Map<String, Properties> parsed = parseAsMap(output, "/Servers/PDomains");
		if(parsed != null){
			for (Map.Entry<String, Properties> entry : parsed.entrySet()) {
				String key = entry.getKey();
				if (!key.endsWith("/HOST")) {
					continue;
				}
				pdomsTree.put(key, entry.getValue());
			}
		}
		return pdomsTree;
	}

	/**
	 * getting all DCU and '/HOST' entries under the node '/Servers/PDomains/'
	 * @throws FetchletException 
	 */
	public static Map<String, Properties> getPdomsDcuMap(Properties requestEnv) throws FetchletException {
		IlomParser ilomParser = new IlomParser(requestEnv, true);
		String output = ilomParser.getCommandOutput("show -display properties -level 5 /Servers/PDomains");
		Map<String, Properties> dcusTree = new HashMap<String,Properties>();
		Map<String, Properties> parsed = parseAsMap(output, "/Servers/PDomains");
		if( parsed != null){
			for (Map.Entry<String, Properties> entry : parsed.entrySet()) {
				String key = entry.getKey();
				// The trailing slash keeps only the descendants of each DCUs node, not the node
				// itself. HOST entries are kept too.
				if (!key.contains("/System/DCUs" + "/") && !key.endsWith("/HOST")) {
					continue;
				}
				dcusTree.put(key, entry.getValue());
			}
		}
		return dcusTree;
	}

	public static Properties getSPNetworkConfiguration(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/SP/network");
	}

	public static Properties getNetInterconnectConfiguration(Properties requestEnv) throws FetchletException {
		return getComponentSummary(requestEnv, "/SP/network/interconnect");
	}

	/**
	 * Keeps targets whose path starts with "/SYS/MB/NET", which also covers names that only begin
	 * with NET. Their props are copied into new Properties, in the order getAllTargets gives them.
	 */
	public static Map<String, Properties> getSPNICConfiguration(Properties requestEnv) throws FetchletException {
		IlomParser parser = new IlomParser(requestEnv, true);
		Map<String, IlomParser.Target> sysMbTargets = parser.getAllTargets("/SYS/MB", 5*60*1000);
		Map<String, Properties> retMap = new LinkedHashMap<String, Properties>();
	     for (Map.Entry<String, IlomParser.Target> te : sysMbTargets.entrySet()) {
			String key = te.getKey();
			if(!key.startsWith("/SYS/MB" + "/NET")) {
				continue;
			}
			Properties p = new Properties();
			IlomParser.Target t = te.getValue();
			for(Map.Entry<String, String> ent : t.props.entrySet()) {
				p.put(ent.getKey(), ent.getValue());
			}
			retMap.put(key, p);
		}
		return retMap;
	}

	/**
	 * Results are keyed by the short service name from svcs, in that order. Services with no
	 * target or no properties are left out. A null svcs gives an immutable empty map.
	 */
	public static Map<String, Properties> getServicesInformation(Properties requestEnv, String[] svcs) throws FetchletException {
		if(null == svcs) {
			return Collections.emptyMap();
		}
		IlomParser parser = new IlomParser(requestEnv, true);
		Map<String, IlomParser.Target> tMap = parser.getAllTargets("/SP/services", 5*60*1000);
		Map<String, Properties> retMap = new LinkedHashMap<String, Properties>();
		for(String svc : svcs) {
			final String target = "/SP/services" + "/" + svc;
			IlomParser.Target tgt = tMap.get(target);
			if(null != tgt) {
				Map<String, String> tp = tgt.props;
				if(null != tp && !tp.isEmpty()) {
					Properties p = new Properties();
					p.putAll(tp);
					retMap.put(svc, p);
				}
			}
		}
		return retMap;  
	}

	/**
	 * Returns a {@link Map} of {@link Properties} for all the /SP/network components, without the M-Series host targets.
	 * @throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException 
	 */
	public static Map<String, Properties> getAllSPNetworkConfiguration(Properties requestEnv) throws FetchletException {
		// Full listing of /SP/network, including its root entry, with the HOST0 to HOST3 and test
		// targets taken out by filterMSeriesHostTargets.
		Map<String, Properties> spNtwkMap = getAllComponents(requestEnv, "/SP/network");
		return (filterMSeriesHostTargets(spNtwkMap));
	}

	//Removes the M Series platform host targets from the SP network map
	private static Map<String, Properties> filterMSeriesHostTargets(Map<String,Properties> spNtwkMap)
	{
		if (spNtwkMap != null) {
			spNtwkMap.remove("/SP/network/HOST0");
			spNtwkMap.remove("/SP/network/HOST1");
			spNtwkMap.remove("/SP/network/HOST2");
			spNtwkMap.remove("/SP/network/HOST3");
			spNtwkMap.remove("/SP/network/test");
			spNtwkMap.remove("/SP/network/HOST0/ipv6");
			spNtwkMap.remove("/SP/network/HOST1/ipv6");
			spNtwkMap.remove("/SP/network/HOST2/ipv6");
			spNtwkMap.remove("/SP/network/HOST3/ipv6");
		}
		return spNtwkMap;
	}

	/**
	 * Turns underscores into slashes and returns the ID unchanged when the result ends with the
	 * location, which is given a leading slash if missing. For example, "SYS_MB_CPU0" with
	 * "MB/CPU0" gives "SYS_MB_CPU0". It returns null when the suffix does not match or when either
	 * argument is null.
	 */
	public static String getModuleLocationIDInSPTree(String powerConfElementID, String compModSystemTreeLocation) {
		if(powerConfElementID != null && compModSystemTreeLocation != null) { 
			String modLocationIDInSPTree = null;
			if (compModSystemTreeLocation.startsWith("/") == false) {
				compModSystemTreeLocation = "/" + compModSystemTreeLocation;
			}
			String convertedSpTreeName = powerConfElementID.replaceAll("_", "/");
			if (convertedSpTreeName.endsWith(compModSystemTreeLocation) == true) {
				modLocationIDInSPTree = powerConfElementID;
			}
			return modLocationIDInSPTree;
		}else {
			return null;
		}
	}

	/**
	 * Joins wrapped output lines: a line without '=' is added to the pending key line, so
	 * "description = foo" followed by "bar" becomes "description = foo bar". Reading stops at a
	 * "Session closed" line, and blank lines are skipped. Blank input is returned as it is.
	 */
	private static String fixWrappedLines(String string, String linesSplitter, String padding) {
		boolean foundURL = false;
		if ((string == null) || (string.trim().length() == 0)) {
			return string;
		}
		String[] lines = string.split(linesSplitter);
		String saveLine = null;
		List<String> fixed = new ArrayList<String>(); 
		for (String line : lines) {
			if(line.trim().startsWith("Session closed")) {
				break;
			}
			if (line.trim().length() == 0) {
				continue;
			}
			// A new key line first moves the pending one into the result, so each key ends up on
			// exactly one line.
			if (line.contains("=")) {
				if (saveLine != null) {
					fixed.add(saveLine);
				}
				saveLine = line;
			}
			else {
				if (saveLine != null) {
					saveLine = saveLine.trim();
				}
				// When the previous line contained "http:", a continuation holding '/' is joined
				// with no padding, so a wrapped URL is put back together without a space.
				if (foundURL && line.contains("/")) {
					saveLine = saveLine + "";
				}
				else {
					saveLine = saveLine + padding;
				}
				saveLine = saveLine + line.trim();
			}
			// The URL flag is reset on every line, so it only affects the line directly after the
			// one containing "http:".
			foundURL = false;
			if (line.contains("http:")) {
				foundURL = true;
			}
		}
		// Adds the last pending line, which the loop never moves into the result on its own.
		if(!fixed.add(saveLine)) {
			logger.warn("Unexpected failure to add element when processing wrapped SDM output:"+saveLine); 
		}
		String[] fixedStr = (String[])fixed.toArray(new String[fixed.size()]);
		StringBuilder builder = new StringBuilder();
		for (String aLine : fixedStr) {
			builder.append(aLine);
			builder.append("\n");
		}
		return builder.toString();
	}

	/**
	 * Turns "enabled" into 1 and "disabled" into 0, ignoring case. A missing or empty value, or
	 * any other text, gives null.
	 */
	public static Integer getOptionToIntegerProperty(Properties props, String key) {
		Integer value = null;
		if (props == null) { 
			return null;
		}
		String val = props.getProperty(key);
		if ((val == null) || (val.isEmpty())) { 
			return value;
		}
		if (val.equalsIgnoreCase("enabled")) {
			value = 1;
		}
		else if (val.equalsIgnoreCase("disabled")) {
			value = 0;
		}
		return value;
	}

	/**
	 * Gives 0 for null or for anything that is not a plain integer, e.g. "12 GB". Integer.parseInt
	 * throws NumberFormatException in those cases, and this method returns 0 instead.
	 */
	public static int parseNumber(String s) {
		int number = 0;
		try {
			number = Integer.parseInt(s);
		} catch (NumberFormatException e) {
		}
		return number;
	}

	/**
	 * Strips out all non numeric, and returns a number.
	 */
	public static Number getAsNumber(String input) throws FetchletException {
		// Everything except digits and dots is removed before ParserUtils.parseFloat is called, so
		// "1.5 GB" becomes "1.5". A minus sign is removed as well, so "-5" is read as "5".
		Number output = null;
		if(input != null) {
			output = ParserUtils.parseFloat(input.replaceAll("[^.0-9]", ""));
		}
		return output;
	}

	public static String getShowIlomTargetCmd(Properties requestEnv,String subpath) throws FetchletException {
		return "show -d properties " + getIlomTarget(requestEnv,subpath);
	}

	public static String getShowIlomTargetCmd(Properties requestEnv,String subpath, int level) throws FetchletException {
		return "show -d properties  -l " + level + " " + getIlomTarget(requestEnv,subpath);
	}

	public static String getShowAllIlomTargetCmd(Properties requestEnv,String subpath) throws FetchletException {
		return "show -l all -d properties " + getIlomTarget(requestEnv,subpath);
	}

	public static String getShowIlomWithPropTargetCmd(Properties requestEnv,String subpath) throws FetchletException {
		return "show " + getIlomTarget(requestEnv,subpath);
	}

	/**
	 * Joins the root and the subpath and collapses doubled slashes. For example, "/" with
	 * "/System" gives "/System", and with pdomain 0 the result is
	 * "/Servers/PDomains/PDomain_0/System".
	 */
	public static String getIlomTarget(Properties requestEnv,String subpath) throws FetchletException {
		return (getIlomRootTarget(requestEnv) + subpath).replace("//", "/");
	}

	/**
	 * Reads the "pdomain" pair from the query of dispatch.url. The URL is lowercased before
	 * splitting, so both the key and its value are lowercased. dispatch.url must be present,
	 * because toLowerCase on a null value throws NullPointerException.
	 */
	public static String getIlomRootTarget(Properties requestEnv) {
		String rootTarget = "/";
		String dispatchURL = requestEnv.getProperty("dispatch.url");
		Map<String, String> pairs = ParserUtils.splitQueryStr(dispatchURL.toLowerCase());
		String PdomConstant = pairs.get("pdomain");
		if (PdomConstant != null)
		{
			// The trailing slash of the root is kept here and collapsed later by getIlomTarget
			// when a subpath starting with '/' is added.
			rootTarget= "/Servers/PDomains"+"/PDomain_"+PdomConstant+ rootTarget;
		}
		return rootTarget;
	}
}
