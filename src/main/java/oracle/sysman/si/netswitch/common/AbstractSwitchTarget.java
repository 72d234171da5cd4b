/*
 * Base class for network switch targets: it gives default answers for the NetswitchTarget metrics,
 * and subclasses override only the metrics their hardware can report. A static block runs once
 * when the class is initialized. It starts session management and fills a model-to-template table,
 * which getTemplateInfoConfig reads using the model from the subclass's getSwitchConfig.
 * Subclasses supply a unique switch value, which becomes the correlation identifier, and a
 * capability value, which feeds the capability list. Helper methods work out the SNMP agent
 * address, port and version flag from the request properties, with fixed answers for temporary
 * targets. The nested Location class turns a port's position into JSON and back.
 */
package oracle.sysman.si.netswitch.common;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.NetswitchTarget;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.NetworkPortETHEvent;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.NetworkPortIBEvent;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PfcIfEntryMetric;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PfcIfPriorityEntryMetric;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchCpuUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchFlashUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchMemoryUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSshSessions;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSystemStatus;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.AbstractSnmpManagement;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

public abstract class AbstractSwitchTarget implements NetswitchTarget {
  public static final Integer ZERO = 0;
  public static final Integer ONE = 1;
  public static final int BESTIMPL_PRIORITY = 75;

  /**
   * Keyed by the exact model string that SwitchConfig.getModel returns. The HashMap lookup is
   * exact and case-sensitive, so a model not listed here gets a null template name. The map is
   * public, static and mutable, so every instance and any outside code shares the same entries.
   */
  public static Map<String, String> templateMap = new HashMap<String, String>();

  static {
    // always initialize the session management singleton class
    SessionManagement.init();

    // populate the map with supported model to templates mapping values
    // infiniband
    templateMap.put("Sun Network QDR InfiniBand Gateway Switch", "infiniband-gw");
    templateMap.put("Sun Datacenter InfiniBand Switch 36", "infiniband-36p");
    // cisco
    templateMap.put("WS-C4948", "cisco-c4948");
    // Several models may share one template: both "WS-C4948E" and "WS-C4948E-F" resolve to
    // "cisco-c4948e".
    templateMap.put("WS-C4948E", "cisco-c4948e");
    templateMap.put("WS-C4948E-F", "cisco-c4948e");
    templateMap.put("N9K-C93108TC-EX", "cisco-c93108tc-ex");
    // juniper switch
    templateMap.put("QFX5100-24", "juniper-qfx5100-24q");
    templateMap.put("QFX5100-48", "juniper-qfx5100-48t");
    templateMap.put("EX4300-48", "juniper-ex4300-48p");
    templateMap.put("EX3400-48", "juniper-ex3400-48p");
    templateMap.put("EX2300-48", "juniper-ex2300-48p");
    templateMap.put("EX2300-24", "juniper-ex2300-24p");
  }

  /**
   * Each constant copies its string from the matching NetworkConstants.MediaType, so getValue
   * returns the same text as the shared constant.
   */
  public enum MediaType {
    ETHERNET(NetworkConstants.MediaType.ETHERNET),                     // Ethernet
    FIBRE_CHANNEL(NetworkConstants.MediaType.FIBRE_CHANNEL),           // FibreChannel
    INFINIBAND(NetworkConstants.MediaType.INFINIBAND),                 // InfiniBand
    LOOPBACK(NetworkConstants.MediaType.LOOPBACK),                     // loopback
    NULL(NetworkConstants.MediaType.NULL),
    FDDI(NetworkConstants.MediaType.FDDI),                             // Fiber Distributed Data Interface
    FDNET(NetworkConstants.MediaType.FDNET),
    TOKEN_RING(NetworkConstants.MediaType.TOKEN_RING),                 // TOKEN RING
    TRNET(NetworkConstants.MediaType.TRNET);

    private String value;

    /**
     * The value is read once, when the enum constant is created, and stays fixed afterwards.
     */
    MediaType(NetworkConstants.MediaType mediaType) {
      this.value = mediaType.getValue();
    }

    MediaType(String name) {
      this.value = name;
    }

    public String getValue() {
      return value;
    }
  };

  /**
   * Each constant carries its display string, which getValue returns unchanged.
   */
  public enum Architecture {
    ETHERNET("Ethernet"),
    FIBRE_CHANNEL("FibreChannel"),
    INFINIBAND("InfiniBand");

    private String value;

    Architecture(String name) { this.value = name; }

    public String getValue() {
      return value;
    }
  };

  /**
   * Switch categories mapped to display strings; the gateway entries distinguish
   * InfiniBand-to-Ethernet from InfiniBand-to-FC devices.
   */
  public enum HardwareClass {
    ETHERNET("Ethernet Switch"),
    FIBRE_CHANNEL("FibreChannel Switch"),
    INFINIBAND("InfiniBand Switch"),
    INFINIBAND_ETH_GATEWAY("InfiniBand Ethernet Gateway"),
    INFINIBAND_FC_GATEWAY("InfiniBand FC Gateway");

    private String value;

    HardwareClass(String name) { this.value = name; }

    public String getValue() {
      return value;
    }
  };

  /**
   * Must return a non-null, non-empty string, or getCorrelationIdentifier fails with an alertable
   * exception.
   */
  protected abstract String generateSwitchUniqueValue(Properties requestEnv) throws FetchletException;
  protected abstract String normalizePhysicalAddress(String physicalAddress);
  /**
   * Passed straight to CapabilitiesHelper by getCapabilities, along with this target and the
   * request environment.
   */
  protected abstract Integer getCapabilityValue() throws FetchletException;

  // collection state shared by subclasses
  protected String collectionName = null;
  protected String collectionTs = null;

  /**
   * Stores the collection name and timestamp as given, nulls included, for subclasses to read.
   */
  public AbstractSwitchTarget (String collectionName, String collectionTs) {
    this.collectionName = collectionName;
    this.collectionTs = collectionTs;
  }

  @Override
  public List<Capabilities> getCapabilities(Properties env) throws FetchletException {
    // getCapabilityValue runs before the helper call, so a FetchletException it throws reaches the
    // caller as is, without being wrapped.
    return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this, this.getCapabilityValue(), env);
  }

  @Override
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
    // The empty-value exception is thrown inside this try, so the catch below also catches it. The
    // caller then sees the general message, with the specific one kept as the cause.
    try {
      String uniqueVal = this.generateSwitchUniqueValue(requestEnv);

      if (null == uniqueVal || uniqueVal.isEmpty()) {
        throw new FetchletException(
            FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
            "Failed to generate the correlation identifier - failed to generate switch unique id");
      }

      // Always a single identifier under the key "uniqueKey", returned in an immutable one-element
      // list.
      CorrelationIdentifier identifier = new CorrelationIdentifier("uniqueKey", uniqueVal);
      return Collections.singletonList(identifier);
    }
    catch (Exception e) {
      // Any failure, including runtime exceptions from the subclass, is turned into an alertable
      // FetchletException.
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to generate the correlation identifier", e);
    }
  }

  @Override
  @NotSupported
  public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv)
      throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }
  
  @Override
  @NotSupported
  public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv)
      throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @NotSupported
  public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }
  
  /**
   * Single-object metrics default to null rather than an empty value, so callers must check for
   * null before using the result.
   */
  @Override
  @NotSupported
  public SwitchSystemStatus getSwitchSystemStatus(Properties requestEnv) throws FetchletException {
	return null;
    
  }
  
  @Override
  @NotSupported
  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }
  
  @Override
  @NotSupported
  public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }
  

  @Override
  @NotSupported
  public List<NetworkPortETHEvent> getNetworkPortETHEvent(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }
  
  @Override
  @NotSupported
  public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }
  
  @Override
  @NotSupported
  public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }
  
  @Override
  @NotSupported
  public List<NetworkPortIBEvent> getNetworkPortIBEvent(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<PfcIfEntryMetric> getPfcIfEntryMetric(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public List<PfcIfPriorityEntryMetric> getPfcIfPriorityEntryMetric(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * Same as the other single-object defaults: null means no CPU data.
   */
  @Override
  @NotSupported
  public SwitchCpuUtilization getSwitchCpuUtilization(Properties requestEnv) throws FetchletException {
    return null;
  }

  @Override
  @NotSupported
  public SwitchMemoryUtilization getSwitchMemoryUtilization(Properties requestEnv) throws FetchletException {
    return null;
  }

  @Override
  @NotSupported
  public List<SwitchFlashUtilization> getSwitchFlashUtilization(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  @Override
  @NotSupported
  public SwitchSshSessions getSwitchSshSessions(Properties requestEnv) throws FetchletException {
    return null;
  }
  
  /**
   * Calls the subclass's getSwitchConfig each time and reads the model from whatever config comes
   * back.
   */
  public String getModel(Properties requestEnv) throws FetchletException {
    return this.getSwitchConfig(requestEnv).getModel();
  }

  @Override
  public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException {
    // A missing config is reported as an alertable exception rather than an empty template.
    SwitchConfig cfg = this.getSwitchConfig(requestEnv);
    if (cfg == null) {
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "No switch config metric");
    }
    // For example, model "EX4300-48" gives "juniper-ex4300-48p", while an unmapped model still
    // returns a TemplateInfoConfig, holding a null name.
    String tmpl = templateMap.get(cfg.getModel());
    return new TemplateInfoConfig(tmpl);
  }

  /**
   * Resolves the host part of the "dispatch.url" property to an IP address string.
   */
  public String getSnmpAgentIpAddress(Properties requestEnv) throws FetchletException {

    if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
      return "0.0.0.0";
    }
    // A null property makes new URI throw NullPointerException, and a malformed one throws
    // URISyntaxException. Both land in the general catch below.
    String dispUrl = requestEnv.getProperty("dispatch.url");
    try {
      URI uri = new URI(dispUrl);
      String host = uri.getHost();
      // A host that is a literal IP comes back unchanged. A host name needs a DNS lookup, which
      // can throw UnknownHostException.
      InetAddress iAddr = InetAddress.getByName(host);
      return iAddr.getHostAddress();
    } 
    catch (UnknownHostException e) {
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain the IP address when calculating SnmpAgentIpAddress", e);
    }
    catch (Exception e) {
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to get the dispatch.url when calculating SnmpAgentIpAddress", e);
    }
  }

  /**
   * Returns the SNMP port as a string and uses "161" whenever no usable value is found.
   */
  public String getSnmpPort(Properties requestEnv) throws FetchletException {

    if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
      return "161";
    }
    // falls back to the default SNMP port when missing or not a number
    String portStr = requestEnv.getProperty("SNMPPort");

    try {
      // Missing and empty values both fall back to "161".
      if (portStr == null || portStr.isEmpty()) {
        return "161";
      }
      // The parsed number is thrown away. The call is there only to reject non-numeric text:
      // "1161" is returned as given, while "abc" throws and yields "161".
      Integer.parseInt(portStr);
      return portStr;
    }
    catch (Exception e) {
      return "161";
    }
  }

  /**
   * Returns the literal "TRUE" only when the version is exactly "v3". Otherwise, including for
   * temporary targets and versions such as "V3" or "v2c", it returns lowercase "false".
   */
  public String getIsSnmpV3(Properties requestEnv) throws FetchletException {

    if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
      return "false";
    }
    // The version is read through AbstractSnmpManagement from the same request properties.
    String version = AbstractSnmpManagement.getSnmpVersion(requestEnv);
    return ("v3".equals(version)) ? "TRUE" : "false";
  }

  /**
   * Fixed holder for the vendor, model and serial number. It does not check its values, and nulls
   * are kept.
   */
  public static class VendorModelSerial {
    final public String vendor;
    final public String model;
    final public String serial;

    public VendorModelSerial(String vendor, String model, String serial) {
      this.vendor = vendor;
      this.model = model;
      this.serial = serial;
    }
  }

  /**
   * A port's physical position. Every field may be null, which means unknown, and the string
   * constants are the JSON keys used for encoding and decoding.
   */
  public static class Location {
    public static final String CONNECTOR = "connector";
    public static final String CONTAINMENT = "containment";
    public static final String XCOORD = "x";
    public static final String YCOORD = "y";
    public static final String ZCOORD = "z";
    public static final String AREA = "area";
    public static final String POS_IN_AREA = "area_pos";

    final public String connector;
    final public String containment;
    final public Integer xCoord;
    final public Integer yCoord;
    final public Integer zCoord;
    final public String area;
    final public Integer posInArea;

    /**
     * Int-based constructors treat any negative coordinate as unknown; this one also passes -1 so
     * that posInArea ends up null.
     */
    Location(String connector, String containment, int xCoord, int yCoord, int zCoord, String area) {
      this(connector, containment, xCoord, yCoord, zCoord, area, -1);
    }

    Location(String connector, String containment,
        int xCoord, int yCoord, int zCoord,
        String area, int posInArea)
    {
      this.connector = connector;
      this.containment = containment;
      // For example, an xCoord of -1 is stored as null, while 0 is kept as 0.
      this.xCoord = (xCoord < 0) ? null : Integer.valueOf(xCoord);
      this.yCoord = (yCoord < 0) ? null : Integer.valueOf(yCoord);
      this.zCoord = (zCoord < 0) ? null : Integer.valueOf(zCoord);
      this.area = area;
      this.posInArea = (posInArea < 0) ? null : Integer.valueOf(posInArea);
    }

    /**
     * Integer-based constructors store values exactly as given, so negative numbers survive here,
     * unlike in the int overloads.
     */
    Location(String connector, String containment, Integer xCoord, Integer yCoord, Integer zCoord, String area) {
      this(connector, containment, xCoord, yCoord, zCoord, area, null);
    }

    Location(String connector, String containment,
        Integer xCoord, Integer yCoord, Integer zCoord,
        String area, Integer posInArea)
    {
      this.connector = connector;
      this.containment = containment;
      this.xCoord = xCoord;
      this.yCoord = yCoord;
      this.zCoord = zCoord;
      this.area = area;
      this.posInArea = posInArea;
    }

    /**
     * Turns a JSON string into a Location. Null input gives null, malformed JSON throws
     * ParseException, and text that is not an object fails the cast.
     */
    public static Location decode(String locString) throws ParseException {
      if (null == locString) {
        return null;
      }
      // The parsed text must be a JSON object, or this cast throws ClassCastException. Coordinates
      // are accepted either as JSON numbers or as quoted strings. Absent keys come back as null
      // from get().
      JSONObject o = (JSONObject)(new JSONParser(-1).parse(locString));
      // A string field holding a non-string JSON value, such as a number under "connector", throws
      // ClassCastException.
      String connector = (String) o.get(CONNECTOR);
      String containment = (String) o.get(CONTAINMENT);
      Integer xCoord = toInteger(o.get(XCOORD));
      Integer yCoord = toInteger(o.get(YCOORD));
      Integer zCoord =  toInteger(o.get(ZCOORD));
      String area = (String) o.get(AREA);
      Integer posInArea = toInteger(o.get(POS_IN_AREA));

      // Uses the Integer constructor, so decoded negative coordinates are kept as they are rather
      // than turned into null.
      return new Location(connector, containment, xCoord, yCoord, zCoord, area, posInArea);
    }

    /**
     * JSON numbers are truncated to int, so 2.7 becomes 2. Any value that is neither a number nor
     * a string throws ClassCastException at the cast, and null is handed to
     * NetworkUtils.parseIntValue.
     */
    private static Integer toInteger(Object value) {
      if (value instanceof Number) {
        return Integer.valueOf(((Number) value).intValue());
      }
      return NetworkUtils.parseIntValue((String) value);
    }

    /**
     * Writes only the non-null fields, so decoding the result gives back the same fields. The
     * location must not be null, and "unknown" text and negative Integer values are written as
     * they are.
     */
    public static String encode(Location location) {
      JSONObject locObj = new JSONObject();
      if (null != location.connector) {
        locObj.put(CONNECTOR, location.connector);
      }
      if (null != location.containment) {
        locObj.put(CONTAINMENT, location.containment);
      }
      if (null != location.xCoord) {
        locObj.put(XCOORD, location.xCoord);
      }
      if (null != location.yCoord) {
        locObj.put(YCOORD, location.yCoord);
      }
      if (null != location.zCoord) {
        locObj.put(ZCOORD, location.zCoord);
      }
      if (null != location.area) {
        locObj.put(AREA, location.area);
      }
      if (null != location.posInArea) {
        locObj.put(POS_IN_AREA, location.posInArea);
      }
      return locObj.toString();
    }

    /**
     * Passes -1 as posInArea, so the result never contains "area_pos".
     */
    public static String constructPortLocationString(String connector, String containment, int xCoord, int yCoord, int zCoord, String area) {
      return constructPortLocationString(connector, containment, xCoord, yCoord, zCoord, area, -1);
    }

    /**
     * Builds location JSON straight from raw values. Negative coordinates and the text "unknown"
     * for containment or area count as absent.
     */
    public static String constructPortLocationString(String connector, String containment,
        int xCoord, int yCoord, int zCoord,
        String area, int posInArea) {
      JSONObject locObj = new JSONObject();
      if (null != connector) {
        locObj.put(CONNECTOR, connector);
      }
      if (null != containment && !"unknown".equals(containment)) {
        locObj.put(CONTAINMENT, containment);
      }
      if (xCoord >= 0) {
        locObj.put(XCOORD, xCoord);
      }
      if (yCoord >= 0) {
        locObj.put(YCOORD, yCoord);
      }
      if (zCoord >= 0) {
        locObj.put(ZCOORD, zCoord);
      }
      // "area_pos" is written only together with an area. For example, ("RJ45", "unknown", 3, -1,
      // -1, "front", 2) gives an object with connector "RJ45", x 3, area "front" and area_pos 2.
      if (null != area && !"unknown".equals(area)) {
        locObj.put(AREA, area);
        if (posInArea >= 0) {
          locObj.put(POS_IN_AREA, posInArea);
        }
      }
      // When nothing was written, such as all-null or "unknown" text with negative coordinates,
      // the result is null rather than "{}".
      if (locObj.isEmpty()) {
        return null;
      }
      return locObj.toString();
    }

    /**
     * Accessors for the public final fields; a null return means that part of the location is
     * unknown.
     */
    public String getConnector() { return connector; }
    public String getContainment() { return containment; }
    public Integer getXCoord() { return xCoord; }
    public Integer getYCoord() { return yCoord; }
    public Integer getZCoord() { return zCoord; }
    public String getArea() { return area; }
    public Integer getPosInArea() { return posInArea; }
  }
}
