/*
 * Converts ILOM service-processor data, parsed by IlomSDMParser from the request environment, into
 * the agent's hardware metric rows: component inventory, per-type summary counts, health states,
 * and CPU, disk, memory and power-supply configuration. Each public method fetches one or more
 * maps keyed by component path, each value holding that component's properties. It turns every
 * entry into one metric object, keeping the path unchanged as the component id. Inventory rows go
 * through toComponent, which also derives a numeric relative location from the last node of the
 * path. The methods share no mutable state besides the static logger and need no particular call
 * order.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentPowerSupplyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.CpuInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MemoryInfoConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.server.pojo.common.ServerConstants.ComponentType;

public class ILOMComponentHelper
{
   static Logger logger = LoggerFactory.getLogger(ILOMComponentHelper.class);
	private static final String GROUP_DIGIT="digitgp";
	/**
	 * Matches a run of non-digits followed by digits and captures the digits in the named group;
	 * for a last node such as "/P1" the captured text is "1".
	 */
	private static final String TARGET_REGEX = "\\D+(?<"+GROUP_DIGIT+">\\d+)";

	/**
	 * Builds the inventory by appending each component type's rows in a fixed order, so all CPUs
	 * come before all disks and so on, and a null map from the parser adds nothing. A
	 * FetchletException from any parser call propagates, so no partial list is returned.
	 */
	public static List<ComponentInfoConfigTargetComponent> getComponents(Properties requestEnv) throws FetchletException{

		List<ComponentInfoConfigTargetComponent> components = new ArrayList<ComponentInfoConfigTargetComponent>();
		components.addAll(toComponents(IlomSDMParser.getCPUComponents(requestEnv), ComponentType.CPU));
		components.addAll(toComponents(IlomSDMParser.getDiskComponents(requestEnv), ComponentType.DISK));
		components.addAll(toComponents(IlomSDMParser.getControllerComponents(requestEnv), ComponentType.STORAGE_CONTROLLER));
		components.addAll(toComponents(IlomSDMParser.getExpanderComponents(requestEnv), ComponentType.STORAGE_EXPANDER));
		components.addAll(toComponents(IlomSDMParser.getMemoryComponents(requestEnv), ComponentType.MEMORY_MODULE));
		components.addAll(toComponents(IlomSDMParser.getPowerSupplyComponents(requestEnv), ComponentType.POWER_SUPPLY));
		components.addAll(toComponents(IlomSDMParser.getFanComponents(requestEnv), ComponentType.FAN));
		components.addAll(toComponents(IlomSDMParser.getCPUModuleComponents(requestEnv), ComponentType.CPU_MODULE));
		components.addAll(toComponents(IlomSDMParser.getDCUComponents(requestEnv), ComponentType.DCU));
		components.addAll(toComponents(IlomSDMParser.getCMUComponents(requestEnv), ComponentType.CPU_MEMORY_UNIT));
		components.addAll(toComponents(IlomSDMParser.getCMIOUComponents(requestEnv), ComponentType.CPU_MEMORY_IO_UNIT));
		components.addAll(toComponents(IlomSDMParser.getAddOnPCIDevices(requestEnv), ComponentType.PCI_EXPRESS));
		// Removable devices arrive as one mixed map, so each entry's type is chosen from its key
		// rather than passed in, and keys of no known kind are left out.
		components.addAll(toRemovableDeviceComponents(IlomSDMParser.getRemovableDeviceComponents(requestEnv)));

		return components;
	}

  private static List<ComponentInfoConfigTargetComponent> toRemovableDeviceComponents(Map<String, Properties> props)
  {
		List<ComponentInfoConfigTargetComponent> list = new ArrayList<ComponentInfoConfigTargetComponent>();

		if (props == null)
			return list;

		for (Entry<String, Properties> propEntry : props.entrySet()){
			String key = propEntry.getKey();
			ComponentType type = null;
			// Branches are tried in order and the first match wins; every check except the
			// service-processor one is a substring test, so a key only has to contain the path.
			if (key.contains("/System/Other_Removable_Devices/Clock_Boards")){
				type = ComponentType.CLOCK_BOARD;
			} else if (key.contains("/System/Other_Removable_Devices/Fan_Modules")){
				type = ComponentType.FAN_MODULE;
			} else if (key.contains("/System/Other_Removable_Devices/Scalability_Switch_Boards")) {
				type = ComponentType.SCALABILITY_SWITCH_BOARD;
			} else if (key.contains("/System/Other_Removable_Devices/Proxy_Service_Processors")) {
			  type = ComponentType.PROXY_SERVICE_PROCESSOR;
			} else if (key.matches("/System/Other_Removable_Devices/Service_Processors/\\S+"+"|/SYS/MB/SPM?"+"|/SYS/SP[0-9]*")) {
			  type = ComponentType.SERVICE_PROCESSOR;
        // A service-processor key that also contains "Module" is reported as a service-processor
        // module instead.
        if (key.contains("Module"))
          type = ComponentType.SERVICE_PROCESSOR_MODULE;
			}else if (key.contains("/System/Other_Removable_Devices/Power_Distribution_Boards") ||
			    key.contains("/SYS/PSDB")) {
			  type = ComponentType.POWER_DISTRIBUTION_BOARD;
			}else{
				continue;
			}
			list.add(toComponent(key, propEntry.getValue(), type));
		}

		return list;
	}

	/**
	 * Gives every entry the same caller-supplied type; a null map yields an empty, modifiable
	 * list, so callers can addAll without checks.
	 */
	private static List<ComponentInfoConfigTargetComponent> toComponents(Map<String, Properties> props, ComponentType type){
		List<ComponentInfoConfigTargetComponent> list = new ArrayList<ComponentInfoConfigTargetComponent>();

		if (props == null)
			return list;

		for (Entry<String, Properties> propEntry : props.entrySet()){
			list.add(toComponent(propEntry.getKey(), propEntry.getValue(), type));
		}

		return list;
	}

	/**
	 * Fills the inventory row from the component's properties, passing null for state, revision,
	 * manager version, capacity and target type; the subtype is the enum constant's name and the
	 * id is the map key as given.
	 */
	private static ComponentInfoConfigTargetComponent toComponent(String id, Properties prop, ComponentType type) {

	  String manufacturer = ParserUtils.getStringProperty(prop, "manufacturer");
	  if(type == ComponentType.CPU){
	    //CPU manufacturer is extracted from the model
	    manufacturer = IlomSDMParser.extractMfgFromModel(ParserUtils.getStringProperty(prop, "model"));
	  }
	  // A last node without digits falls back to 0 rather than null, so every row carries a
	  // numeric location.
	  Number relLocation = getRelativeComponentLocation(id);
		ComponentInfoConfigTargetComponent component = new ComponentInfoConfigTargetComponent(
            makeCompId(id),                           // String componentId
            null,									// String state
            ParserUtils.getStringProperty(prop, "serial_number"),			// Serial number
            ParserUtils.getStringProperty(prop, "part_number"),			    // Part Number
            manufacturer,						        // Manufacturer name
            null,									// String revision
            null,									// String managerVersion
            ParserUtils.getStringProperty(prop, "model"),					// String model
            null,									// Number capacity
            type.name(),							// String componentSubType
            ParserUtils.getStringProperty(prop, "location"),				// String componentLocation
            relLocation,					    // Number componentRelLocation
            null);// String componentTargetType


		return component;
	}

  /**
   * Takes the text from the last slash onward and pulls its number out with TARGET_REGEX; for
   * "/SYS/MB/P1" the last node is "/P1" and the position is 1.
   */
  private static Integer getRelativeComponentLocation(String id) {
    Integer position = null;
    // The slash stays in lastNode, which the pattern's leading non-digit run absorbs.
    String lastNode = id.substring(id.lastIndexOf("/"), id.length());
    try{
      String loc = ParserUtils.parseStringByPattern(lastNode, TARGET_REGEX, GROUP_DIGIT);
        position = ParserUtils.parseInt(loc);
    }catch(FetchletException e){
      logger.error("getRelativeComponentLocation : Exception "+e);
    }
    // A parse failure is logged rather than thrown, and both that case and a null parse result end
    // up as position 0.
    if(position == null)
      position = 0;
    return position;
  }

  /**
   * Component ids are the parser's map keys unchanged; inventory and state rows both go through
   * here, so their ids agree.
   */
  public static String makeCompId(String key) {
	  return key;
  }

	/**
	 * Produces one summary row per listed type in a fixed order, each with the type name and its
	 * max and installed counts; every listed type is added whatever its counts are.
	 */
	public static List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException {
		List<ComponentSummaryConfig> summaryConfigs = new ArrayList<ComponentSummaryConfig>();

		summaryConfigs.add(getSummary(IlomSDMParser.getCPUSummary(requestEnv), ComponentType.CPU));
		summaryConfigs.add(getSummary(IlomSDMParser.getMemorySummary(requestEnv), ComponentType.MEMORY_MODULE));
		summaryConfigs.add(getSummary(IlomSDMParser.getPowerSummary(requestEnv), ComponentType.POWER_SUPPLY));
		summaryConfigs.add(getSummary(IlomSDMParser.getFanSummary(requestEnv), ComponentType.FAN));
		summaryConfigs.add(getSummary(IlomSDMParser.getDCUSummary(requestEnv), ComponentType.DCU));
		summaryConfigs.add(getSummary(IlomSDMParser.getClockBoardSummary(requestEnv), ComponentType.CLOCK_BOARD));
		summaryConfigs.add(getSummary(IlomSDMParser.getFanModuleSummary(requestEnv), ComponentType.FAN_MODULE));
		summaryConfigs.add(getSummary(IlomSDMParser.getScalabilitySwitchBoardSummary(requestEnv), ComponentType.SCALABILITY_SWITCH_BOARD));
		// Power distribution boards and service processors are built separately first, so that
		// when no installed boards are reported, a count of the parser's legacy component map can
		// replace the summary.
		ComponentSummaryConfig powerDistributionBoardSummary= getSummary(IlomSDMParser.getPowerDistributionBoardSummary(requestEnv),ComponentType.POWER_DISTRIBUTION_BOARD);
		if(powerDistributionBoardSummary.getInstalledComponents() == Integer.valueOf(0)){
		  Number nbPowerDistributionBoards = IlomSDMParser.getLegacyPowerDistributionBoardComponents(requestEnv).size();
		  // The legacy count fills both the max and installed slots, so two legacy boards report 2
		  // of 2.
		  powerDistributionBoardSummary = new ComponentSummaryConfig(ComponentType.POWER_DISTRIBUTION_BOARD.toString(), nbPowerDistributionBoards, nbPowerDistributionBoards);
		}

		summaryConfigs.add(powerDistributionBoardSummary);
		summaryConfigs.add(getSummary(IlomSDMParser.getProxyServiceSummary(requestEnv),ComponentType.PROXY_SERVICE_PROCESSOR));
		// Same fallback as for power distribution boards, using the legacy service-processor map.
		ComponentSummaryConfig serviceProcessorsSummary = getSummary(IlomSDMParser.getServiceProcessorSummary(requestEnv), ComponentType.SERVICE_PROCESSOR);
		if (serviceProcessorsSummary.getInstalledComponents() == Integer.valueOf(0)) {
		  Number nbSP = IlomSDMParser.getLegacyServiceProcessors(requestEnv).size();
		  serviceProcessorsSummary = new ComponentSummaryConfig(ComponentType.SERVICE_PROCESSOR.toString(), nbSP, nbSP);
		}
    summaryConfigs.add(serviceProcessorsSummary);
		summaryConfigs.add(getSummary(IlomSDMParser.getServiceProcessorModuleSummary(requestEnv), ComponentType.SERVICE_PROCESSOR_MODULE));


		return summaryConfigs;
	}

  /**
   * Builds health rows from the same per-type maps as the inventory, except the CMU, CMIOU and
   * add-on PCI maps, which are not queried here.
   */
  public static List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException {
    List<ComponentState> componentState = new ArrayList<ComponentState>();

    componentState.addAll(toStateComponents(IlomSDMParser.getCPUComponents(requestEnv)));
    componentState.addAll(toStateComponents(IlomSDMParser.getDiskComponents(requestEnv)));
    componentState.addAll(toStateComponents(IlomSDMParser.getControllerComponents(requestEnv)));
    componentState.addAll(toStateComponents(IlomSDMParser.getExpanderComponents(requestEnv)));
    componentState.addAll(toStateComponents(IlomSDMParser.getMemoryComponents(requestEnv)));
    componentState.addAll(toStateComponents(IlomSDMParser.getPowerSupplyComponents(requestEnv)));
    componentState.addAll(toStateComponents(IlomSDMParser.getFanComponents(requestEnv)));
    componentState.addAll(toStateComponents(IlomSDMParser.getCPUModuleComponents(requestEnv)));
    componentState.addAll(toStateComponents(IlomSDMParser.getDCUComponents(requestEnv)));
    // The removable-device map is passed whole, so every removable device gets a state row,
    // including keys that toRemovableDeviceComponents leaves out of the inventory.
    componentState.addAll(toStateComponents(IlomSDMParser.getRemovableDeviceComponents(requestEnv)));

    return componentState;
  }

	/**
	 * Reads the installed and max counts from a single summary property set; the constructor takes
	 * max before installed.
	 */
	private static ComponentSummaryConfig getSummary(Properties property, ComponentType type) throws FetchletException{
		int installed = IlomSDMParser.getInstalledComponentsSummary(property);
		int max = IlomSDMParser.getMaxComponentsSummary(property);

		return new ComponentSummaryConfig(type.toString(), max, installed);
	}

  /**
   * Sums installed and max over every property set, so sets reporting 2 of 4 and 1 of 2 give 3
   * installed of 6; a null set gives 0 of 0.
   */
  private static ComponentSummaryConfig getSummary(Set<Properties> propSet, ComponentType type) throws FetchletException{
    int installed = 0;
    int max = 0;
    if (propSet != null) {
      Iterator<Properties> iterprop = propSet.iterator();
      while (iterprop.hasNext()) {
        Properties property = iterprop.next();
        installed += IlomSDMParser.getInstalledComponentsSummary(property);
        max += IlomSDMParser.getMaxComponentsSummary(property);
      }
    }
    return new ComponentSummaryConfig(type.toString(), max, installed);
  }

	/**
	 * One state row per entry; a null map yields an empty list.
	 */
	private static List<ComponentState> toStateComponents(Map<String, Properties> properties) throws FetchletException {
		List<ComponentState> list = new ArrayList<ComponentState>();

		if (properties == null)
			return list;

		for(Entry<String, Properties> e : properties.entrySet()){
			list.add(toStateComponent(e.getKey(), e.getValue()));
		}

		return list;
	}

  /**
   * State is the raw "health" property and the detail is "health_details", both as read; the id
   * goes through makeCompId so it matches the inventory row.
   */
  private static ComponentState toStateComponent(String id, Properties prop) throws FetchletException {
    String healthState = ParserUtils.getStringProperty(prop, "health");
    String errorDetail = ParserUtils.getStringProperty(prop, "health_details");
    return new ComponentState(makeCompId(id), healthState, errorDetail);
  }

  /**
   * Architecture is read once from the CPU summary and shared by every CPU row, staying null when
   * the summary is missing; with no CPUs the immutable empty list is returned.
   */
  public static List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv) throws FetchletException {
    String arch = null;
    Properties cpuProps = IlomSDMParser.getCPUSummary(requestEnv);
    if (cpuProps != null) {
      arch = cpuProps.getProperty("architecture");
    }
    List<CpuInfoConfig> cicList = new ArrayList<CpuInfoConfig>();
    Map<String, Properties> cpuMap = IlomSDMParser.getCPUComponents(requestEnv);
    if (cpuMap == null || cpuMap.isEmpty()) {
      return Collections.emptyList();
    } else {
      for (Entry<String, Properties> cpuEntry : cpuMap.entrySet()) {
        String compId = cpuEntry.getKey();
        String brand = ParserUtils.getStringProperty(cpuEntry.getValue(), "model");
        String clockSpStr = ParserUtils.getStringProperty(cpuEntry.getValue(), "max_clock_speed");
        Number clockSp = null;
        if (clockSpStr != null) {
          // Everything except digits and dots is stripped before parsing, so "3.6 GHz" becomes
          // 3.6; units are not converted.
          clockSp = ParserUtils.parseFloat(clockSpStr.replaceAll("[^.0-9]", ""));
        }
        String numCoresStr = ParserUtils.getStringProperty(cpuEntry.getValue(), "total_cores");
        // Core counts are parsed from the raw property strings without any stripping.
        Number numCores = ParserUtils.parseInt(numCoresStr);
        String enabledCoresStr = ParserUtils.getStringProperty(cpuEntry.getValue(), "enabled_cores");
        Number enabledCores = ParserUtils.parseInt(enabledCoresStr);
        cicList.add(new CpuInfoConfig(compId, arch, brand, clockSp, numCores, enabledCores));
      }
      return cicList;
    }

  }

  /**
   * One disk row per disk, with the size taken from the "capacity" property and the third field
   * left null; a missing or empty map returns the immutable empty list.
   */
  public static List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException {
    List<DiskComponentConfig> dcList = new ArrayList<DiskComponentConfig>();
    Map<String, Properties> dmap = IlomSDMParser.getDiskComponents(requestEnv);
    if (dmap == null || dmap.isEmpty()) {
      return Collections.emptyList();
    } else {
      // Iterates over a HashMap copy of the parser's map, so row order follows the copy's hashing
      // rather than the original map's order.
      Map<String, Properties> dcMap = new HashMap<String,Properties>(dmap);
      for (Entry<String, Properties> e : dcMap.entrySet()) {
        String compId = e.getKey();
        String dcStr = ParserUtils.getStringProperty(e.getValue(), "capacity");
        Number dcSize = null;
        if(dcStr != null){
          // Stripping leaves the digits and dots. A capacity such as "1.2 TB" becomes "1.2", kept
          // as a decimal value; units are discarded either way.
          dcSize = ParserUtils.parseFloat(dcStr.replaceAll("[^.0-9]", ""));
        }
        dcList.add(new DiskComponentConfig(compId, dcSize, null));
      }

      return dcList;

    }
  }

  /**
   * One memory row per module with its size; a missing or empty map returns the immutable empty
   * list.
   */
  public static List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv) throws FetchletException {
    List<MemoryInfoConfig> micList = new ArrayList<MemoryInfoConfig>();
    Map<String, Properties> memMap = IlomSDMParser.getMemoryComponents(requestEnv);
    if (memMap == null || memMap.isEmpty()) {
      return Collections.emptyList();
    } else {
      for (Entry<String,Properties> e : memMap.entrySet()) {
        String compId = e.getKey();
        String memStr = ParserUtils.getStringProperty(e.getValue(), "memory_size");
        Number memSize = null;
        if (memStr != null) {
          // Non-numeric characters are removed and the rest is parsed as an integer, so "16 GB"
          // becomes 16 with no unit conversion.
          memSize = ParserUtils.parseInt(memStr.replaceAll("[^.0-9]", ""));
        }
        micList.add(new MemoryInfoConfig(compId, memSize));
      }
      return micList;
    }
  }

  /**
   * One row per power supply, with input power as a presence flag and output power as a number; a
   * null map yields an empty, modifiable list.
   */
  public static List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv)
      throws FetchletException
  {
    List<ComponentPowerSupplyConfig> list = new ArrayList<ComponentPowerSupplyConfig>();
    Map<String, Properties> props = IlomSDMParser.getPowerSupplyComponents(requestEnv);

    if (props == null)
      return list;

    Number inputPower = null;
    Number outputPower = null;
    for (Entry<String, Properties> powerSupplyEntry : props.entrySet()){
      Properties powerSupplyProp = powerSupplyEntry.getValue();
      // Reset for each supply so a previous supply's flag never carries over; only the exact text
      // "Present" yields 1, and a missing or any other value yields 0.
      inputPower = 0;
      String input = ParserUtils.getStringProperty(powerSupplyProp, "input_power");
      if (input != null && input.equals("Present")){
        inputPower = 1;
      }
      String output = ParserUtils.getStringProperty(powerSupplyProp, "output_power");
      // Output power goes through the parser's getAsNumber, so that method's handling of units and
      // missing values applies here.
      outputPower = IlomSDMParser.getAsNumber(output);
      list.add(new ComponentPowerSupplyConfig(powerSupplyEntry.getKey(), inputPower, outputPower));
    }

    return list;
  }

}
