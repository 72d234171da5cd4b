/*
 * Reads hardware inventory and health from an ILOM over HTTP and turns it into the metric rows
 * that monitoring collects. Each public method builds its own IlomHttpParser from the request
 * properties, asks it for one kind of data, and maps the returned path-keyed property maps or
 * Result rows into metric objects. The methods share no state, so callers may use them in any
 * order. Component ids are the parser's keys, which is how component, state and per-type config
 * rows for the same device line up. Entries come out in the order the paths are queried, then in
 * map iteration order.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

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
import oracle.sysman.si.agent.utils.pojo.parsers.IlomHttpParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.agent.utils.pojo.result.Result.Row;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.server.pojo.common.ServerConstants.ComponentType;

public class IlomHttpComponentHelper
{

  /**
   * Static logger, used only when a relative location cannot be parsed.
   */
  static Logger	logger = LoggerFactory.getLogger(IlomHttpComponentHelper.class);

  private static final String	GROUP_DIGIT	= "digitgp";
  /**
   * Matches a run of non-digits followed by a named digit group; for "/HDD0" the non-digit run is
   * "/HDD" and the group captures "0".
   */
  private static final String	TARGET_REGEX =  "\\D+(?<" + GROUP_DIGIT + ">\\d+)";

  /**
   * Queries each ILOM path in a fixed order and tags everything under it with one ComponentType.
   * Service processors come from the legacy processor list instead of a path.
   */
  public static List<ComponentInfoConfigTargetComponent> getComponents(Properties requestEnv)
      throws FetchletException
  {

    List<ComponentInfoConfigTargetComponent> components = new ArrayList<ComponentInfoConfigTargetComponent>();
    IlomHttpParser parser = new IlomHttpParser(requestEnv);

    components.addAll(toComponents(parser.getComponents("/System/Processors/CPUs"),
                                   ComponentType.CPU));
    components.addAll(toComponents(parser.getComponents("/System/Storage/Disks"),
                                   ComponentType.DISK));
    components.addAll(toComponents(parser.getComponents("/System/Storage/Controllers"),
                                   ComponentType.STORAGE_CONTROLLER));
    components.addAll(toComponents(parser.getComponents("/System/Storage/Expanders"),
                                   ComponentType.STORAGE_EXPANDER));
    components.addAll(toComponents(parser.getComponents("/System/Memory/DIMMs"),
                                   ComponentType.MEMORY_MODULE));
    components.addAll(toComponents(parser.getComponents("/System/Power/Power_Supplies"),
                                   ComponentType.POWER_SUPPLY));
    components.addAll(toComponents(parser.getComponents("/System/Cooling/Fans"),
                                   ComponentType.FAN));
    components.addAll(toComponents(parser.getComponents("/System/PCI_Devices/Add-on"),
                                   ComponentType.PCI_EXPRESS));
    components.addAll(toComponents(parser.getSysSPDetails(parser.getLegacyServiceProcessors()),
                                   ComponentType.SERVICE_PROCESSOR));

    return components;
  }

  /**
   * A null map yields an empty, mutable list, so a path that returns nothing adds no components
   * rather than failing the whole inventory.
   */
  private static List<ComponentInfoConfigTargetComponent> toComponents(Map<String, Properties> props,
                                                                       ComponentType type)
  {
    List<ComponentInfoConfigTargetComponent> list = new ArrayList<ComponentInfoConfigTargetComponent>();

    if (props == null)
    {
      return list;
    }

    for (Entry<String, Properties> propEntry : props.entrySet())
    {
      list.add(toComponent(propEntry.getKey(), propEntry.getValue(), type));
    }
    return list;
  }

  /**
   * Builds one inventory record from a property set. Fields this interface does not supply are
   * passed as null, and the model string fills the usage identifier slot.
   */
  private static ComponentInfoConfigTargetComponent toComponent(String id, Properties prop,
                                                                ComponentType type)
  {
    ComponentInfoConfigTargetComponent component;
    String manufacturer = ParserUtils.getStringProperty(prop, "manufacturer");
    if (type == ComponentType.CPU)
    {
      // For CPUs the manufacturer is taken from the model
      manufacturer = IlomSDMParser.extractMfgFromModel(ParserUtils.getStringProperty(prop,
                                                                                     "model"));
    }

    // Taken from the id's last path segment, for example "/System/Storage/Disks/HDD3" gives 3.
    Number relLocation = getRelativeComponentLocation(id);

    component = new ComponentInfoConfigTargetComponent(makeCompId(id), // targetComponentId
                                                       null, // applicationName
                                                       ParserUtils.getStringProperty(prop,
                                                                                     "serial_number"),// componentSerialNumber
                                                       ParserUtils.getStringProperty(prop,
                                                                                     "part_number"),// componentPartNumber
                                                       manufacturer, // componentManufacturer
                                                       null, // hostSerialNumber
                                                       null, // revision
                                                       ParserUtils.getStringProperty(prop,
                                                                                     "model"), // usageIdentifier
                                                       null, // locationExternal
                                                       type.name(), // componentType
                                                       ParserUtils.getStringProperty(prop,
                                                                                     "location"), // componentLocation
                                                       relLocation, // relComponentLocation
                                                       null); // parentTargetComponentId
    return component;
  }

  /**
   * The id must contain a slash, because lastIndexOf would return -1 and substring would throw.
   * The kept segment still begins with the slash, and TARGET_REGEX skips it together with the
   * letters. A parse exception is logged rather than rethrown, and a missing number falls back to
   * 0. A segment with no digits therefore reports the same location as one ending in 0.
   */
  private static Integer getRelativeComponentLocation(String id)
  {
    // id is of the form /System/Storage/Disks/HDD0
    String lastNode = id.substring(id.lastIndexOf("/"), id.length());
    Integer position = null;
    try
    {
      String loc = ParserUtils.parseStringByPattern(lastNode, TARGET_REGEX, GROUP_DIGIT);
      position = ParserUtils.parseInt(loc);
    }
    catch (FetchletException e)
    {
      logger.error("getRelativeComponentLocation : Exception " + e);
    }
    if (position == null)
    {
        position = 0;
    }
    return position;
  }

  /**
   * Returns the key unchanged, so component ids are exactly the parser's map keys and match the
   * ids used by the config methods below.
   */
  public static String makeCompId(String key)
  {
    return key;
  }

  /**
   * Four types take their max and installed counts from parser summaries. Types this interface
   * does not report are added with fixed zero counts, so every listed type always has a row.
   */
  public static List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv)
      throws FetchletException
  {

    List<ComponentSummaryConfig> summaryConfigs = new ArrayList<ComponentSummaryConfig>();
    IlomHttpParser parser = new IlomHttpParser(requestEnv);

    addComponentSummaryConfig(ComponentType.CPU.toString(),
                              parser.getProcessorsInfo(),
                              summaryConfigs);

    addComponentSummaryConfig(ComponentType.MEMORY_MODULE.toString(),
                              parser.getMemoryInfo(),
                              summaryConfigs);
      
    addComponentSummaryConfig(ComponentType.POWER_SUPPLY.toString(),
                              parser.getPowerInfo(),
                              summaryConfigs);

    addComponentSummaryConfig(ComponentType.FAN.toString(),
                              parser.getFanInfo(),
                              summaryConfigs);

    // The following component types are reported with max and installed set to 0.
    summaryConfigs.add(new ComponentSummaryConfig(ComponentType.CLOCK_BOARD.toString(), 0, 0)); 
    summaryConfigs.add(new ComponentSummaryConfig(ComponentType.DCU.toString(), 0, 0));
    summaryConfigs.add(new ComponentSummaryConfig(ComponentType.FAN_MODULE.toString(), 0, 0));
    summaryConfigs.add(new ComponentSummaryConfig(ComponentType.SCALABILITY_SWITCH_BOARD.toString(), 0, 0));

    summaryConfigs.add(new ComponentSummaryConfig(ComponentType.POWER_DISTRIBUTION_BOARD.toString(), 0, 0));

    summaryConfigs.add(new ComponentSummaryConfig(ComponentType.PROXY_SERVICE_PROCESSOR.toString(), 0, 0));

    //Service Processors
    Number nbSP = parser.getSysSPFaults(parser.getLegacyServiceProcessors()).size();  // max and installed are same
    summaryConfigs.add(new ComponentSummaryConfig(ComponentType.SERVICE_PROCESSOR.toString(), 
                                                  nbSP, nbSP));

    summaryConfigs.add(new ComponentSummaryConfig(ComponentType.SERVICE_PROCESSOR_MODULE.toString(), 0, 0));

    return summaryConfigs;
  }

  /**
   * props must be non-null because getProperty is called on it directly. The "max" and "installed"
   * values go through ParserUtils.parseInt.
   */
  private static void addComponentSummaryConfig(String type,
                                                Properties props,
                                                List<ComponentSummaryConfig> summaryConfigs)
      throws FetchletException
  {
    summaryConfigs.add(new ComponentSummaryConfig(type,
                                                  ParserUtils.parseInt(props.getProperty("max")),
                                                  ParserUtils.parseInt(props.getProperty("installed"))));
  }

  /**
   * Covers the same paths as getComponents, except for PCI add-on devices, which get no state
   * rows. Service processor faults take whichever toStateComponents overload matches the parser's
   * return type.
   */
  public static List<ComponentState> getComponentState(Properties requestEnv)
      throws FetchletException
  {
    IlomHttpParser parser = new IlomHttpParser(requestEnv);
    List<ComponentState> componentState = new ArrayList<ComponentState>();

    componentState.addAll(toStateComponents(parser.getComponentDetails("/System/Processors/CPUs")));
    componentState.addAll(toStateComponents(parser.getComponentDetails("/System/Storage/Disks")));
    componentState.addAll(toStateComponents(parser.getComponentDetails("/System/Storage/Controllers")));
    componentState.addAll(toStateComponents(parser.getComponentDetails("/System/Storage/Expanders")));
    componentState.addAll(toStateComponents(parser.getComponentDetails("/System/Memory/DIMMs")));
    componentState.addAll(toStateComponents(parser.getComponentDetails("/System/Power/Power_Supplies")));
    componentState.addAll(toStateComponents(parser.getComponentDetails("/System/Cooling/Fans")));
    componentState.addAll(toStateComponents(parser.getSysSPFaults(parser.getLegacyServiceProcessors())));


    return componentState;
  }

  /**
   * Each Target value is cut to start at "/System", so "host/System/Memory/DIMMs/D0" becomes
   * "/System/Memory/DIMMs/D0" and matches the component ids. A Target without "/System" makes
   * indexOf return -1, and substring then throws. A null result gives an empty list.
   */
  private static List<ComponentState> toStateComponents(Result result)
      throws FetchletException
  {
    List<ComponentState> list = new ArrayList<ComponentState>();

    if (result == null)
    {
      return list;
    }

    for (Row row : result)
    {
      list.add(new ComponentState(row.getColumnValue("Target").substring(row.getColumnValue("Target").indexOf("/System")),
                                  row.getColumnValue("health"),
                                  row.getColumnValue("health_details")));
    }
    return list;
  }

  /**
   * Architecture is read from the top-level processors result before any per-CPU data.
   */
  public static List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv)
      throws FetchletException
  {
    String arch                   = null;
    IlomHttpParser parser = new IlomHttpParser(requestEnv);
    Result cpuProps = parser.getSystemProcessorsTopLevel();
    if (cpuProps != null)
    {
      // Each row overwrites arch, so the last row wins, and that one value is given to every CPU.
      // It stays null if there are no rows.
      for (Row row : cpuProps)
      {
        arch = row.getColumnValue("architecture");
      }
    }
    List<CpuInfoConfig> cicList = new ArrayList<CpuInfoConfig>();

    Map<String, Properties> cpuMap = parser.getCPUComponents();
    
    if (cpuMap == null || cpuMap.isEmpty())
    {
      // An empty result returns an immutable empty list rather than the mutable cicList.
      return Collections.emptyList();
    }

    for (Entry<String, Properties> cpuEntry : cpuMap.entrySet())
    {
      String compId                 = cpuEntry.getKey();
      String brand                  = ParserUtils.getStringProperty(cpuEntry.getValue(),
                                                                    "model"); // populate brand from "model"
      String clockSpStr             = ParserUtils.getStringProperty(cpuEntry.getValue(),
                                                                    "max_clock_speed");
      Number clockSp                = null;
      if (clockSpStr != null){
        // Everything except digits and dots is stripped, so "3.60 GHz" becomes "3.60" and parses
        // to 3.6. The value is not converted between units.
        clockSp                       = ParserUtils.parseFloat(clockSpStr.replaceAll("[^.0-9]",""));
      }
      String numCoresStr            = ParserUtils.getStringProperty(cpuEntry.getValue(),
                                                                    "total_cores");
      Number numCores               = ParserUtils.parseInt(numCoresStr);
      String enabledCoresStr        = ParserUtils.getStringProperty(cpuEntry.getValue(),
                                                                    "enabled_cores");
      Number enabledCores           = ParserUtils.parseInt(enabledCoresStr);
      cicList.add(new CpuInfoConfig(compId, arch, brand, clockSp, numCores,enabledCores));
    }
    return cicList;
  }

  public static List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv)
      throws FetchletException
  {
    List<DiskComponentConfig> dcList = new ArrayList<DiskComponentConfig>();
    IlomHttpParser parser = new IlomHttpParser(requestEnv);
    // The raw map is copied into a typed HashMap so that entries can be iterated as String to
    // Properties. The copy is not checked, so the parser must supply that shape.
    Map dmap = parser.getDiskComponents();

    if (dmap != null && !dmap.isEmpty()) {
      Map<String, Properties> dcMap = new HashMap<String, Properties>(dmap);
      for (Entry<String, Properties> e : dcMap.entrySet()) {
        String compId = e.getKey();
        // set capacity as Disk Capacity
        String dcStr  = ParserUtils.getStringProperty(e.getValue(),
                                                      "capacity");
        Number dcSize = null;
        if (dcStr != null){  
          // Units are stripped first, for example "600 GB" becomes "600". Any dot left in the
          // value is kept as a decimal point.
          dcSize = ParserUtils.parseFloat(dcStr.replaceAll("[^.0-9]",""));
        }
        // The third field is always null here.
        dcList.add(new DiskComponentConfig(compId, dcSize,null));
      }
      return dcList;
    }
    else {
      return Collections.emptyList();
    }
  }

  public static List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv)
      throws FetchletException
  {
    List<MemoryInfoConfig> micList                   = new ArrayList<MemoryInfoConfig>();
    IlomHttpParser parser = new IlomHttpParser(requestEnv);
    Map<String, Properties> memMap = parser.getMemoryComponents();

    if (memMap == null || memMap.isEmpty())
    {
      return Collections.emptyList();
    }
    for (Entry<String, Properties> e : memMap.entrySet())
    {
      String compId  = e.getKey();
      String memStr  = ParserUtils.getStringProperty(e.getValue(),
                                                     "memory_size");
      Number memSize = null;
      if (memStr != null){  
        // Unlike disk capacity, the cleaned text goes to parseInt, so "8192 MB" gives 8192. No
        // unit conversion happens, so "8 GB" would give 8.
        memSize = ParserUtils.parseInt(memStr.replaceAll("[^.0-9]",""));
      }
      micList.add(new MemoryInfoConfig(compId,memSize));
    }
    return micList;
  }

  public static List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv)
      throws FetchletException
  {
    List<ComponentPowerSupplyConfig> list = new ArrayList<ComponentPowerSupplyConfig>();
    IlomHttpParser parser = new IlomHttpParser(requestEnv);
    Map<String, Properties> props = parser.getPowerSupplyComponents();

    // A null map returns an empty, mutable list here, unlike the emptyList returned by the CPU,
    // disk and memory methods.
    if (props == null)
    {
      return list;
    }

    Number inputPower  = null;
    Number outputPower = null;

    for (Entry<String, Properties> powerSupplyEntry : props.entrySet())
    {
      Properties powerSupplyProp = powerSupplyEntry.getValue();
      // Reset on each entry, so one supply's flag never carries over to the next.
      inputPower  = 0;
      String input               = ParserUtils.getStringProperty(powerSupplyProp,
                                                                "input_power");
      if (input != null)
      {
        // Input power is only a presence flag: 1 when an "input_power" property exists and 0
        // otherwise. Its value is never read.
        inputPower = 1;
      }
      String output              = ParserUtils.getStringProperty(powerSupplyProp,
                                                                 "output_power");
      // Output power is converted by IlomSDMParser.getAsNumber.
      outputPower                = IlomSDMParser.getAsNumber(output);
      list.add(new ComponentPowerSupplyConfig(powerSupplyEntry.getKey(), inputPower, outputPower));
    }
    return list;
  }

  /**
   * Map-based variant. The component path is read from "component_path_name" rather than derived
   * from the key. A missing property becomes null through Properties.getProperty.
   */
  private static List<ComponentState> toStateComponents(Map<String, Properties> properties)
      throws FetchletException
  {
    List<ComponentState> list = new ArrayList<ComponentState>();

    if (properties == null)
    {
      return list;
    }

    for (Entry<String, Properties> e : properties.entrySet())
    {
      Properties props = e.getValue();
      list.add(new ComponentState(props.getProperty("component_path_name"),
                                  props.getProperty("health"),
                                  props.getProperty("health_details")));
    }

    return list;
  }
}
