/*
 * Maps a server monitoring target as a JPA entity and exposes its collected data in two ways.
 * Configuration data comes through lazily loaded inverse relations, whose owning side is a target
 * field on each metric entity, and those getters just return the field. Performance and status
 * data is rebuilt on every call from the inherited list of latest metric values:
 * getPerformanceMetricMap takes a metric name and that list and yields maps keyed by column name,
 * and each getter turns every non-empty map into one value object, reading columns by exact name
 * and running numeric ones through parseNumber. Getters for single-row metrics build the whole
 * list and return its first element, or null when nothing was built. Hardware components and
 * deployed_on associates come from inherited lookups by class or by association name.
 */
package oracle.sysman.emInternalSDK.si.target.server.entity;

import java.util.ArrayList;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.component.HwComponent;
import oracle.sysman.emInternalSDK.si.target.component.NetworkDataLink;
import oracle.sysman.emInternalSDK.si.target.component.NetworkInterface;
import oracle.sysman.emInternalSDK.si.target.component.NetworkPort;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentPowerSupplyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.CpuInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.HalertTelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MemoryInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.AttachedDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllerPortsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllersConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.DcuConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ExadataDbNodeProcess;
import oracle.sysman.emInternalSDK.si.target.server.metrics.FanUsage;
import oracle.sysman.emInternalSDK.si.target.server.metrics.HostPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatusConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.MSHardDiskFaults;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.POSTSettingsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PdomConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PdomSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PowerInfoConfig;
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
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.TemperatureInfo;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.entity.VirtualPlatform;

/**
 * An entity subclass of Target that declares no table or inheritance settings of its own, so its
 * storage follows what Target declares. The XmlAccessorType line tells JAXB to bind through
 * properties, meaning getter/setter pairs, instead of reading fields directly.
 */
@Entity
@NamedQueries( {
  // The query reads from the Target entity and filters on entityType alone, so a row counts as a
  // server exactly when that value equals the literal here. That literal must stay identical to
  // TARGET_TYPE, and the query name must stay identical to NAMED_QUERY_FINDALL, because callers
  // look the query up by that constant.
  @NamedQuery( name="Server.findAll", query="select o from Target o where o.entityType='oracle_si_server_map'")
})
@XmlAccessorType(XmlAccessType.PROPERTY)


public class Server extends Target {

  // A fixed serialization version number, so the class's serialized form does not depend on a
  // compiler-computed default. Changing it makes streams written with the old value fail to
  // deserialize into this class.
  private static final long serialVersionUID = 0L;

  /**
   * The target type
   */  
  public static final String TARGET_TYPE = "oracle_si_server_map";
  /**
   * The named query to fetch all instances of {@link Server}
   */  
  public static final String NAMED_QUERY_FINDALL = "Server.findAll";

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkPortsTargetComponent> networkPortsTargetComponentList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkPortExtendedConfig> networkPortExtendedConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkDataLinkTgtComp> networkDataLinkTgtCompList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkDataLinkLAGConfig> networkDataLinkLAGConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkDataLinkLAGMembersConfig> networkDataLinkLAGMembersConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkDataLinkBondingConfig> networkDataLinkBondingConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkDataLinkBridgeConfig> networkDataLinkBridgeConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkDataLinkBridgeMembersConfig> networkDataLinkBridgeMembersConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkDataLinkBandwidthConfig> networkDataLinkBandwidthConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkInterfaceTgtComp> networkInterfaceTgtCompList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkInterfaceIPv6AddrsConfig> networkInterfaceIPv6AddrsConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkInterfaceMPDataAddrsConfig> networkInterfaceMPDataAddrsConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<NetworkRoutes> networkRoutesList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<ComponentInfoConfigTargetComponent> componentInfoConfigTargetComponentList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<ComponentSummaryConfig> componentSummaryConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<ComponentPowerSupplyConfig> componentPowerSupplyConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<DiskComponentConfig> diskComponentConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<CorrelationIdentifier> correlationIdentifierList;

  //reverse Link to Component
  @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
  private SystemSummaryConfig systemSummaryConfig;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<HostPolicyConfig> hostPolicyConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<POSTSettingsConfig> pOSTSettingsConfigList;

  //reverse Link to Component
  @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
  private SPConfig sPConfig;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPClientsConfig> sPClientsConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPClientPropertiesConfig> sPClientPropertiesConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPAlertConfig> sPAlertConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPServicesConfig> sPServicesConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPServicePropertiesConfig> sPServicePropertiesConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPClientUserDomainConfig> sPClientUserDomainConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPClientDNSLocConfig> sPClientDNSLocConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPClientGroupsConfig> sPClientGroupsConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPSecurityCertConfig> sPSecurityCertConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SPSecurityKeysConfig> sPSecurityKeysConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<CpuInfoConfig> cpuInfoConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<CpuExtendedConfig> cpuExtendedConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<FirmwareInfoConfig> firmwareInfoConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<MemoryInfoConfig> memoryInfoConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<ControllersConfig> controllersConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<ControllerPortsConfig> controllerPortsConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<AttachedDevicesConfig> attachedDevicesConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<PCIDeviceConfig> pCIDeviceConfigList;

  //reverse Link to Component
  @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
  private PowerInfoConfig powerInfoConfig;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SensorInfoConfig> sensorInfoConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SensorThresholdInfoConfig> sensorThresholdInfoConfigList;

  //reverse Link to Component
  @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
  private DNSConfig dNSConfig;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<LEDStatusConfig> lEDStatusConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<TelemetryAlertConfig> telemetryAlertConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<SNMPTrapConfig> sNMPTrapConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<FabricInfoConfig> fabricInfoConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<FabricElementConfig> fabricElementConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<FabricExtElementConfig> fabricExtElementConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<FabricMgmtGatewayConfig> fabricMgmtGatewayConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<FabricLinkConfig> fabricLinkConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<FabricPortConfig> fabricPortConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<HalertTelemetryAlertConfig> halertTelemetryAlertConfigList;

  //reverse Link to Component
  @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
  private TemplateInfoConfig templateInfoConfig;

  //reverse Link to Component
  @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
  private PdomSummaryConfig pdomSummaryConfig;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<PdomConfig> pdomConfigList;

  //reverse Link to Component
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private java.util.List<DcuConfig> dcuConfigList;

  //reverse Link to Component
  @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
  private SnmpConfig snmpConfig;

  // JPA needs a no-argument constructor that is public or protected so the provider can create
  // instances when loading rows. Keeping it protected stops code outside the package and its
  // subclasses from creating a Server directly.
  protected Server(){super();
}
  /** 
   * @return The list of {@link NetworkPortsTargetComponent} objects
   */

  public java.util.List<NetworkPortsTargetComponent> getNetworkPortsTargetComponentList() {
    // Returns the field itself, not a copy. Because the relation is mapped by the element's target
    // field, adding or removing elements here changes nothing in storage unless each element's own
    // target is set as well.
    return this.networkPortsTargetComponentList;
  }

  /** 
   * @return The list of {@link NetworkPortExtendedConfig} objects
   */

  public java.util.List<NetworkPortExtendedConfig> getNetworkPortExtendedConfigList() {
    // The first access to this list is what triggers the lazy load. JPA treats LAZY as a hint, and
    // whether a first access still works once the entity has left its persistence context depends
    // on the provider, so read it while the entity is still managed.
    return this.networkPortExtendedConfigList;
  }

  /** 
   * @return The list of {@link NetworkPortPerformance} objects
   */

  public java.util.List<NetworkPortPerformance> getNetworkPortPerformanceList() {

  // Rebuilt from the inherited targetMetricLatestList on every call, with nothing cached. Two
  // calls return distinct lists of distinct objects, and each call repeats the grouping and the
  // parsing.
  java.util.List<NetworkPortPerformance> retVal = new ArrayList<NetworkPortPerformance>();

    // getPerformanceMetricMap gets the metric name and the latest values and yields maps keyed by
    // column name. Each non-empty map becomes one NetworkPortPerformance. When it yields no maps
    // the method returns an empty list, never null.
    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("NetworkPortPerformance", this.targetMetricLatestList)) {
  
      // Skipping empty maps is required. The sample line below takes a value with
      // iterator().next(), which throws NoSuchElementException on an empty map.
      if(colMap.isEmpty()) {
        continue;          
      }

      NetworkPortPerformance entry = null;
      // Any single value works as the sample because only its entity name is read, and that name
      // is treated as common to the whole map. Which value comes first depends on the map's
      // iteration order, so every value in one map must carry the same entity name for the result
      // to stay stable.
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // Arguments are positional and every column is looked up by its exact name. An absent column
      // becomes null; numeric columns pass through parseNumber, and text columns such as
      // OperStatus, AdministrationState, SpeedUnits, Mode, PartitionKeys and VlanIDs go in as raw
      // strings. The literal null after OperStatus fills a constructor slot that no column feeds.
      // Example: a map holding only InOctets and MTU yields an entry in which every other numeric
      // slot gets parseNumber(null) and every other text slot gets null.
      entry = new NetworkPortPerformance(

        sampleCol.getEntityName(),
        parseNumber(null != colMap.get("InDiscard") ? colMap.get("InDiscard").getValue() : null),
        parseNumber(null != colMap.get("InErrors") ? colMap.get("InErrors").getValue() : null),
        parseNumber(null != colMap.get("InOctets") ? colMap.get("InOctets").getValue() : null),
        parseNumber(null != colMap.get("InNUcastPackets") ? colMap.get("InNUcastPackets").getValue() : null),
        parseNumber(null != colMap.get("InUcastPackets") ? colMap.get("InUcastPackets").getValue() : null),
        parseNumber(null != colMap.get("InUnknownProto") ? colMap.get("InUnknownProto").getValue() : null),
        parseNumber(null != colMap.get("InOctetsRate") ? colMap.get("InOctetsRate").getValue() : null),
        parseNumber(null != colMap.get("OutDiscards") ? colMap.get("OutDiscards").getValue() : null),
        parseNumber(null != colMap.get("OutErrors") ? colMap.get("OutErrors").getValue() : null),
        parseNumber(null != colMap.get("OutOctets") ? colMap.get("OutOctets").getValue() : null),
        parseNumber(null != colMap.get("OutNUcastPackets") ? colMap.get("OutNUcastPackets").getValue() : null),
        parseNumber(null != colMap.get("OutUcastPackets") ? colMap.get("OutUcastPackets").getValue() : null),
        parseNumber(null != colMap.get("OutOctetsRate") ? colMap.get("OutOctetsRate").getValue() : null),
        parseNumber(null != colMap.get("TotalOctetsRate") ? colMap.get("TotalOctetsRate").getValue() : null),
        (null != colMap.get("OperStatus") ? colMap.get("OperStatus").getValue() : null),
        null,
        parseNumber(null != colMap.get("OperStatusDown") ? colMap.get("OperStatusDown").getValue() : null),
        (null != colMap.get("AdministrationState") ? colMap.get("AdministrationState").getValue() : null),
        parseNumber(null != colMap.get("Speed") ? colMap.get("Speed").getValue() : null),
        (null != colMap.get("SpeedUnits") ? colMap.get("SpeedUnits").getValue() : null),
        parseNumber(null != colMap.get("MTU") ? colMap.get("MTU").getValue() : null),
        (null != colMap.get("Mode") ? colMap.get("Mode").getValue() : null),
        (null != colMap.get("PartitionKeys") ? colMap.get("PartitionKeys").getValue() : null),
        (null != colMap.get("VlanIDs") ? colMap.get("VlanIDs").getValue() : null)
);
      // Entries keep the order in which the maps were yielded. Nothing is sorted or de-duplicated,
      // so two maps with the same entity name produce two entries.
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link NetworkPortInfiniBandPerformance} objects
   */

  public java.util.List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformanceList() {

  // Follows the same skip-sample-build steps as the port performance list, applied to the
  // InfiniBand metric. Most columns stay strings here; only LinkDegraded, IsPolling and IsDisabled
  // are parsed as numbers.
  java.util.List<NetworkPortInfiniBandPerformance> retVal = new ArrayList<NetworkPortInfiniBandPerformance>();

    // Each yielded map adds at most one entry. An iteration that sees only empty maps ends with an
    // empty list.
    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("NetworkPortInfiniBandPerformance", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      NetworkPortInfiniBandPerformance entry = null;
      // The port's identity is the sample value's own entity name, not a value looked up by column
      // name, so it is the same whichever value of the map is picked.
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // Keys are matched exactly through Map.get. Cablestate, with its lower-case s, must
      // therefore match the collected column character for character, just as the camel-cased keys
      // above must.
      entry = new NetworkPortInfiniBandPerformance(

        sampleCol.getEntityName(),
        (null != colMap.get("LocalPortIdentifier") ? colMap.get("LocalPortIdentifier").getValue() : null),
        (null != colMap.get("RemotePortIdentifier") ? colMap.get("RemotePortIdentifier").getValue() : null),
        (null != colMap.get("SupportedSpeed") ? colMap.get("SupportedSpeed").getValue() : null),
        (null != colMap.get("SupportedWidth") ? colMap.get("SupportedWidth").getValue() : null),
        (null != colMap.get("EnabledSpeed") ? colMap.get("EnabledSpeed").getValue() : null),
        (null != colMap.get("EnabledWidth") ? colMap.get("EnabledWidth").getValue() : null),
        (null != colMap.get("ActiveSpeed") ? colMap.get("ActiveSpeed").getValue() : null),
        (null != colMap.get("ActiveWidth") ? colMap.get("ActiveWidth").getValue() : null),
        parseNumber(null != colMap.get("LinkDegraded") ? colMap.get("LinkDegraded").getValue() : null),
        (null != colMap.get("LinkState") ? colMap.get("LinkState").getValue() : null),
        (null != colMap.get("PhysicalLinkState") ? colMap.get("PhysicalLinkState").getValue() : null),
        parseNumber(null != colMap.get("IsPolling") ? colMap.get("IsPolling").getValue() : null),
        parseNumber(null != colMap.get("IsDisabled") ? colMap.get("IsDisabled").getValue() : null),
        (null != colMap.get("GatewayLinkMode") ? colMap.get("GatewayLinkMode").getValue() : null),
        (null != colMap.get("PortState") ? colMap.get("PortState").getValue() : null),
        (null != colMap.get("Cablestate") ? colMap.get("Cablestate").getValue() : null)
);
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link NetworkPortIBTrafficStats} objects
   */

  public java.util.List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStatsList() {

  // Every column of this metric is numeric, so each goes through parseNumber. The eight counters
  // are passed as transmit then receive pairs for data, packets, unicast packets and multicast
  // packets, and the constructor expects that order.
  java.util.List<NetworkPortIBTrafficStats> retVal = new ArrayList<NetworkPortIBTrafficStats>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("NetworkPortIBTrafficStats", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      NetworkPortIBTrafficStats entry = null;
      // As in the other row getters, the sample value supplies only the entity name; the counters
      // themselves are always read by column name from the map.
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      entry = new NetworkPortIBTrafficStats(

        sampleCol.getEntityName(),
        parseNumber(null != colMap.get("XmitData") ? colMap.get("XmitData").getValue() : null),
        parseNumber(null != colMap.get("RcvData") ? colMap.get("RcvData").getValue() : null),
        parseNumber(null != colMap.get("XmitPkts") ? colMap.get("XmitPkts").getValue() : null),
        parseNumber(null != colMap.get("RcvPkts") ? colMap.get("RcvPkts").getValue() : null),
        parseNumber(null != colMap.get("UnicastXmitPkts") ? colMap.get("UnicastXmitPkts").getValue() : null),
        parseNumber(null != colMap.get("UnicastRcvPkts") ? colMap.get("UnicastRcvPkts").getValue() : null),
        parseNumber(null != colMap.get("MulticastXmitPkts") ? colMap.get("MulticastXmitPkts").getValue() : null),
        parseNumber(null != colMap.get("MulticastRcvPkts") ? colMap.get("MulticastRcvPkts").getValue() : null)
  );
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link NetworkPortIBErrorStats} objects
   */

  public java.util.List<NetworkPortIBErrorStats> getNetworkPortIBErrorStatsList() {

  // Builds one NetworkPortIBErrorStats per non-empty map, with the same skip and sample steps as
  // the traffic statistics above.
  java.util.List<NetworkPortIBErrorStats> retVal = new ArrayList<NetworkPortIBErrorStats>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("NetworkPortIBErrorStats", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      NetworkPortIBErrorStats entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // The argument list alternates a literal null with a *Delta column twelve times, then ends
      // with TotalErrors, which has no null before it. The order must mirror the constructor
      // exactly: shifting one argument would put each delta into its neighbour's slot. Only the
      // delta columns and TotalErrors come from the map.
      entry = new NetworkPortIBErrorStats(

        sampleCol.getEntityName(),
        null,
        parseNumber(null != colMap.get("SymbolErrorsDelta") ? colMap.get("SymbolErrorsDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("LinkRecoversDelta") ? colMap.get("LinkRecoversDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("LinkDownedDelta") ? colMap.get("LinkDownedDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("RcvErrorsDelta") ? colMap.get("RcvErrorsDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("RcvRemotePhysErrDelta") ? colMap.get("RcvRemotePhysErrDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("RcvSwRelayDelta") ? colMap.get("RcvSwRelayDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("XmtDiscardsDelta") ? colMap.get("XmtDiscardsDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("XmtConstraintErrDelta") ? colMap.get("XmtConstraintErrDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("RcvConstraintErrDelta") ? colMap.get("RcvConstraintErrDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("LinkIntegrityErrDelta") ? colMap.get("LinkIntegrityErrDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("ExcBufOverrunErrDelta") ? colMap.get("ExcBufOverrunErrDelta").getValue() : null),
        null,
        parseNumber(null != colMap.get("VL15DroppedDelta") ? colMap.get("VL15DroppedDelta").getValue() : null),
        parseNumber(null != colMap.get("TotalErrors") ? colMap.get("TotalErrors").getValue() : null)
);
      retVal.add(entry);
    }          

    // An empty list, never null, comes back when the metric produced no non-empty maps.
    return retVal;

  }

  /** 
   * @return The list of {@link NetworkDataLinkTgtComp} objects
   */

  public java.util.List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtCompList() {
    // A plain field getter for a lazily loaded inverse relation. Unlike the performance getters,
    // the list comes from the persistence provider rather than from targetMetricLatestList, so it
    // is not rebuilt on each call.
    return this.networkDataLinkTgtCompList;
  }

  /** 
   * @return The list of {@link NetworkDataLinkLAGConfig} objects
   */

  public java.util.List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfigList() {
    // Returns the live relation field. What it holds is decided by the owning target field on each
    // NetworkDataLinkLAGConfig, not by this side.
    return this.networkDataLinkLAGConfigList;
  }

  /** 
   * @return The list of {@link NetworkDataLinkLAGMembersConfig} objects
   */

  public java.util.List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfigList() {
    // Lazily loaded on first access, like the other inverse relation lists. Edits made only to
    // this list are not written back, because the mapping is owned by the element's target field.
    return this.networkDataLinkLAGMembersConfigList;
  }

  /** 
   * @return The list of {@link NetworkDataLinkBondingConfig} objects
   */

  public java.util.List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfigList() {
    // Returns the stored field unchanged, with no filtering; elements appear in whatever order the
    // provider loads them, since no ordering is declared on the relation.
    return this.networkDataLinkBondingConfigList;
  }

  /** 
   * @return The list of {@link NetworkDataLinkBridgeConfig} objects
   */

  public java.util.List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfigList() {
    // A field getter for an inverse one-to-many relation. The field is never assigned in this
    // class, so its content is whatever the persistence provider injects.
    return this.networkDataLinkBridgeConfigList;
  }

  /** 
   * @return The list of {@link NetworkDataLinkBridgeMembersConfig} objects
   */

  public java.util.List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfigList() {
    // Same lazy, provider-filled relation pattern as the other data-link configuration lists
    // above.
    return this.networkDataLinkBridgeMembersConfigList;
  }

  /** 
   * @return The list of {@link NetworkDataLinkPerformance} objects
   */

  public java.util.List<NetworkDataLinkPerformance> getNetworkDataLinkPerformanceList() {

  // Rebuilds the data-link performance rows on each call. Apart from State and Status, which stay
  // strings, every column is parsed as a number.
  java.util.List<NetworkDataLinkPerformance> retVal = new ArrayList<NetworkDataLinkPerformance>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("NetworkDataLinkPerformance", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      NetworkDataLinkPerformance entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // Twenty-three columns follow the entity name. For both inbound and outbound they run
      // octets, packets, drops, drop octets, broadcasts, broadcast octets, multicasts, multicast
      // octets and errors; Collisions, State, Status and the two octet rates come last. Inserting
      // a column means changing the constructor call at the same position.
      entry = new NetworkDataLinkPerformance(

        sampleCol.getEntityName(),
        parseNumber(null != colMap.get("InOctets") ? colMap.get("InOctets").getValue() : null),
        parseNumber(null != colMap.get("InPackets") ? colMap.get("InPackets").getValue() : null),
        parseNumber(null != colMap.get("InDrops") ? colMap.get("InDrops").getValue() : null),
        parseNumber(null != colMap.get("InDropOctets") ? colMap.get("InDropOctets").getValue() : null),
        parseNumber(null != colMap.get("InBcasts") ? colMap.get("InBcasts").getValue() : null),
        parseNumber(null != colMap.get("InBcastOctets") ? colMap.get("InBcastOctets").getValue() : null),
        parseNumber(null != colMap.get("InMcasts") ? colMap.get("InMcasts").getValue() : null),
        parseNumber(null != colMap.get("InMcastOctets") ? colMap.get("InMcastOctets").getValue() : null),
        parseNumber(null != colMap.get("InErrors") ? colMap.get("InErrors").getValue() : null),
        parseNumber(null != colMap.get("OutOctets") ? colMap.get("OutOctets").getValue() : null),
        parseNumber(null != colMap.get("OutPackets") ? colMap.get("OutPackets").getValue() : null),
        parseNumber(null != colMap.get("OutDrops") ? colMap.get("OutDrops").getValue() : null),
        parseNumber(null != colMap.get("OutDropOctets") ? colMap.get("OutDropOctets").getValue() : null),
        parseNumber(null != colMap.get("OutBcasts") ? colMap.get("OutBcasts").getValue() : null),
        parseNumber(null != colMap.get("OutBcastOctets") ? colMap.get("OutBcastOctets").getValue() : null),
        parseNumber(null != colMap.get("OutMcasts") ? colMap.get("OutMcasts").getValue() : null),
        parseNumber(null != colMap.get("OutMcastOctets") ? colMap.get("OutMcastOctets").getValue() : null),
        parseNumber(null != colMap.get("OutErrors") ? colMap.get("OutErrors").getValue() : null),
        parseNumber(null != colMap.get("Collisions") ? colMap.get("Collisions").getValue() : null),
        (null != colMap.get("State") ? colMap.get("State").getValue() : null),
        (null != colMap.get("Status") ? colMap.get("Status").getValue() : null),
        parseNumber(null != colMap.get("InOctetsRate") ? colMap.get("InOctetsRate").getValue() : null),
        parseNumber(null != colMap.get("OutOctetsRate") ? colMap.get("OutOctetsRate").getValue() : null)
  );
      retVal.add(entry);
    }          

    // Returns the entries built in yield order, or an empty list when there were none.
    return retVal;

  }

  /** 
   * @return The list of {@link NetworkDataLinkBandwidthConfig} objects
   */

  public java.util.List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfigList() {
    // A plain getter for the provider-filled bandwidth configuration relation, unlike
    // NetworkInterfaceBandwidth below, which is rebuilt from metric values.
    return this.networkDataLinkBandwidthConfigList;
  }

  /** 
   * @return The list of {@link NetworkInterfaceTgtComp} objects
   */

  public java.util.List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtCompList() {
    // Returns the inverse relation field as loaded. It stays unloaded until this first access,
    // because the mapping is declared LAZY.
    return this.networkInterfaceTgtCompList;
  }

  /** 
   * @return The list of {@link NetworkInterfaceIPv6AddrsConfig} objects
   */

  public java.util.List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfigList() {
    // A field getter for an inverse relation owned by the element's target field; changes must go
    // through the element's side to be stored.
    return this.networkInterfaceIPv6AddrsConfigList;
  }

  /** 
   * @return The list of {@link NetworkInterfaceMPDataAddrsConfig} objects
   */

  public java.util.List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfigList() {
    // Same lazy inverse-relation getter pattern as the other interface configuration lists.
    return this.networkInterfaceMPDataAddrsConfigList;
  }

  /** 
   * @return The list of {@link NetworkInterfaceBandwidth} objects
   */

  public java.util.List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidthList() {

  // All nine values of this metric are numeric and parsed. Percentage columns such as
  // IOAveragePercentage are passed on as parsed, with no rescaling here.
  java.util.List<NetworkInterfaceBandwidth> retVal = new ArrayList<NetworkInterfaceBandwidth>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("NetworkInterfaceBandwidth", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      NetworkInterfaceBandwidth entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // Key spellings differ in case: IOAveragePercentage and IoErrorPercentage are distinct
      // strings. Because Map.get is case-sensitive, each key must match its collected column
      // exactly.
      entry = new NetworkInterfaceBandwidth(

        sampleCol.getEntityName(),
        parseNumber(null != colMap.get("IfSpeed") ? colMap.get("IfSpeed").getValue() : null),
        parseNumber(null != colMap.get("InputAverage") ? colMap.get("InputAverage").getValue() : null),
        parseNumber(null != colMap.get("OutputAverage") ? colMap.get("OutputAverage").getValue() : null),
        parseNumber(null != colMap.get("IOAverage") ? colMap.get("IOAverage").getValue() : null),
        parseNumber(null != colMap.get("IOAveragePercentage") ? colMap.get("IOAveragePercentage").getValue() : null),
        parseNumber(null != colMap.get("IoErrorPercentage") ? colMap.get("IoErrorPercentage").getValue() : null),
        parseNumber(null != colMap.get("InputErrorPercentage") ? colMap.get("InputErrorPercentage").getValue() : null),
        parseNumber(null != colMap.get("OutputErrorPercentage") ? colMap.get("OutputErrorPercentage").getValue() : null),
        parseNumber(null != colMap.get("CollisionsPercentage") ? colMap.get("CollisionsPercentage").getValue() : null)
);
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link NetworkInterfacePerformance} objects
   */

  public java.util.List<NetworkInterfacePerformance> getNetworkInterfacePerformanceList() {

  // Rebuilds interface performance rows on each call from the latest metric values, with the same
  // skip-and-sample steps as the other row getters.
  java.util.List<NetworkInterfacePerformance> retVal = new ArrayList<NetworkInterfacePerformance>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("NetworkInterfacePerformance", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      NetworkInterfacePerformance entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // Two literal nulls after Status fill constructor slots that no column supplies. The
      // remaining values, including per-interval packet counts, drop percentages and drop rates,
      // are all parsed as numbers. Example: if a map lacks OutCarrier, only that slot gets
      // parseNumber(null), and its neighbours are unaffected.
      entry = new NetworkInterfacePerformance(

        sampleCol.getEntityName(),
        parseNumber(null != colMap.get("InOctets") ? colMap.get("InOctets").getValue() : null),
        parseNumber(null != colMap.get("InPackets") ? colMap.get("InPackets").getValue() : null),
        parseNumber(null != colMap.get("InErrors") ? colMap.get("InErrors").getValue() : null),
        parseNumber(null != colMap.get("InDrops") ? colMap.get("InDrops").getValue() : null),
        parseNumber(null != colMap.get("InOverruns") ? colMap.get("InOverruns").getValue() : null),
        parseNumber(null != colMap.get("InFrame") ? colMap.get("InFrame").getValue() : null),
        parseNumber(null != colMap.get("OutOctets") ? colMap.get("OutOctets").getValue() : null),
        parseNumber(null != colMap.get("OutPackets") ? colMap.get("OutPackets").getValue() : null),
        parseNumber(null != colMap.get("OutErrors") ? colMap.get("OutErrors").getValue() : null),
        parseNumber(null != colMap.get("OutDrops") ? colMap.get("OutDrops").getValue() : null),
        parseNumber(null != colMap.get("OutOverruns") ? colMap.get("OutOverruns").getValue() : null),
        parseNumber(null != colMap.get("OutCarrier") ? colMap.get("OutCarrier").getValue() : null),
        parseNumber(null != colMap.get("Collisions") ? colMap.get("Collisions").getValue() : null),
        (null != colMap.get("State") ? colMap.get("State").getValue() : null),
        (null != colMap.get("Status") ? colMap.get("Status").getValue() : null),
        null,
        null,
        parseNumber(null != colMap.get("StateIsUp") ? colMap.get("StateIsUp").getValue() : null),
        parseNumber(null != colMap.get("StateWasUp") ? colMap.get("StateWasUp").getValue() : null),
        parseNumber(null != colMap.get("InOctetsRate") ? colMap.get("InOctetsRate").getValue() : null),
        parseNumber(null != colMap.get("OutOctetsRate") ? colMap.get("OutOctetsRate").getValue() : null),
        parseNumber(null != colMap.get("CollectionIntervalInPackets") ? colMap.get("CollectionIntervalInPackets").getValue() : null),
        parseNumber(null != colMap.get("CollectionIntervalOutPackets") ? colMap.get("CollectionIntervalOutPackets").getValue() : null),
        parseNumber(null != colMap.get("CollectionIntervalInPacketDrops") ? colMap.get("CollectionIntervalInPacketDrops").getValue() : null),
        parseNumber(null != colMap.get("CollectionIntervalOutPacketDrops") ? colMap.get("CollectionIntervalOutPacketDrops").getValue() : null),
        parseNumber(null != colMap.get("PercentageCollectionIntervalInPacketDrops") ? colMap.get("PercentageCollectionIntervalInPacketDrops").getValue() : null),
        parseNumber(null != colMap.get("PercentageCollectionIntervalOutPacketDrops") ? colMap.get("PercentageCollectionIntervalOutPacketDrops").getValue() : null),
        parseNumber(null != colMap.get("InPacketDropRate") ? colMap.get("InPacketDropRate").getValue() : null),
        parseNumber(null != colMap.get("OutPacketDropRate") ? colMap.get("OutPacketDropRate").getValue() : null)
  );
      retVal.add(entry);
    }          

    // The list is new on each call, so callers may change it without affecting later calls.
    return retVal;

  }

  /** 
   * @return The list of {@link NetworkArpCache} objects
   */

  public java.util.List<NetworkArpCache> getNetworkArpCacheList() {

  // Unlike the getters keyed by entity name, this one builds each entry from the sample value's
  // two key parts. KeyPart1 goes first and KeyPart2 third, with the IPAddress column between them
  // and Flags last; all four stay strings.
  java.util.List<NetworkArpCache> retVal = new ArrayList<NetworkArpCache>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("NetworkArpCache", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      NetworkArpCache entry = null;
      // Both key parts are read from whichever value iterates first, so they are assumed to be the
      // same across every value in the map.
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      entry = new NetworkArpCache(

        sampleCol.getKeyPart1(),
        (null != colMap.get("IPAddress") ? colMap.get("IPAddress").getValue() : null),
        sampleCol.getKeyPart2(),
        (null != colMap.get("Flags") ? colMap.get("Flags").getValue() : null)
);
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link ArpCheck} objects
   */

  public java.util.List<ArpCheck> getArpCheckList() {

  // Keys each entry by the sample's first key part, followed by four string columns; none of them
  // is parsed.
  java.util.List<ArpCheck> retVal = new ArrayList<ArpCheck>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("ArpCheck", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      ArpCheck entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      entry = new ArpCheck(

        sampleCol.getKeyPart1(),
        (null != colMap.get("PhysAddress") ? colMap.get("PhysAddress").getValue() : null),
        (null != colMap.get("Interface") ? colMap.get("Interface").getValue() : null),
        (null != colMap.get("MediaType") ? colMap.get("MediaType").getValue() : null),
        (null != colMap.get("Flags") ? colMap.get("Flags").getValue() : null)
);
      retVal.add(entry);
    }          

    // Entries follow the yield order of the grouped maps, and nothing is filtered by key.
    return retVal;

  }

  /** 
   * @return The list of {@link NetworkRoutes} objects
   */

  public java.util.List<NetworkRoutes> getNetworkRoutesList() {
    // A plain getter for routes, which are provider-loaded relation rows rather than rebuilt
    // metric values, even though they share the metrics package.
    return this.networkRoutesList;
  }

  /** 
   * @return The list of {@link ComponentInfoConfigTargetComponent} objects
   */

  public java.util.List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponentList() {
    // Returns the lazily loaded inverse relation as held in the field.
    return this.componentInfoConfigTargetComponentList;
  }

  /** 
   * @return The list of {@link ComponentState} objects
   */

  public java.util.List<ComponentState> getComponentStateList() {

  // Both columns stay strings. A map that lacks ErrorDetail still yields an entry, with null in
  // that slot.
  java.util.List<ComponentState> retVal = new ArrayList<ComponentState>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("ComponentState", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      ComponentState entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      entry = new ComponentState(

        sampleCol.getEntityName(),
        (null != colMap.get("ComponentState") ? colMap.get("ComponentState").getValue() : null),
        (null != colMap.get("ErrorDetail") ? colMap.get("ErrorDetail").getValue() : null)
  );
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link ComponentSummaryConfig} objects
   */

  public java.util.List<ComponentSummaryConfig> getComponentSummaryConfigList() {
    // Provider-loaded summary configuration list; this getter does no work of its own.
    return this.componentSummaryConfigList;
  }

  /** 
   * @return The list of {@link ComponentFaults} objects
   */

  public java.util.List<ComponentFaults> getComponentFaultsList() {

  // Builds one ComponentFaults per non-empty map with the usual skip and sample steps.
  java.util.List<ComponentFaults> retVal = new ArrayList<ComponentFaults>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("ComponentFaults", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      ComponentFaults entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // The first argument is the OpenProblemUUID column, and the entity name comes second, unlike
      // the entity-first order elsewhere. Only OpenProblemProbability and OpenProblemStatus are
      // parsed as numbers.
      entry = new ComponentFaults(

        (null != colMap.get("OpenProblemUUID") ? colMap.get("OpenProblemUUID").getValue() : null),
        sampleCol.getEntityName(),
        (null != colMap.get("ComponentName") ? colMap.get("ComponentName").getValue() : null),
        (null != colMap.get("ProblemOccurrenceTime") ? colMap.get("ProblemOccurrenceTime").getValue() : null),
        (null != colMap.get("ComponentSubsystem") ? colMap.get("ComponentSubsystem").getValue() : null),
        (null != colMap.get("OpenProblemDescription") ? colMap.get("OpenProblemDescription").getValue() : null),
        parseNumber(null != colMap.get("OpenProblemProbability") ? colMap.get("OpenProblemProbability").getValue() : null),
        (null != colMap.get("ComponentPartNumber") ? colMap.get("ComponentPartNumber").getValue() : null),
        (null != colMap.get("ComponentSerialNumber") ? colMap.get("ComponentSerialNumber").getValue() : null),
        (null != colMap.get("OpenProblemRefDoc") ? colMap.get("OpenProblemRefDoc").getValue() : null),
        parseNumber(null != colMap.get("OpenProblemStatus") ? colMap.get("OpenProblemStatus").getValue() : null)
);
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link ComponentPowerSupplyConfig} objects
   */

  public java.util.List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfigList() {
    // Returns the inverse relation field; the power supply rows are owned through their own target
    // field.
    return this.componentPowerSupplyConfigList;
  }

  /** 
   * @return The list of {@link DiskComponentConfig} objects
   */

  public java.util.List<DiskComponentConfig> getDiskComponentConfigList() {
    // A lazy relation getter for disk configuration rows, with the same ownership rule as the
    // other configuration lists.
    return this.diskComponentConfigList;
  }

  /** 
   * @return The first {@link Response} object, or null if there is none
   */

  public Response getResponse() {

  // Builds the full list of Response objects even though only one is returned, so the work grows
  // with the number of maps yielded.
  java.util.List<Response> retVal = new ArrayList<Response>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("Response", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      Response entry = null;
      
      // No sample value is taken, because Response is built from the Status column alone and needs
      // no entity name or key part.
      entry = new Response(

        parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null)
  );
      retVal.add(entry);
    }          

    // Returns the first entry in yield order, or null when no non-empty map was seen. With two
    // non-empty maps, two objects are built and the second is dropped, so callers must handle
    // null.
    return retVal.isEmpty() ? null :  retVal.iterator().next();

  }

  /** 
   * @return The list of {@link Capabilities} objects
   */

  public java.util.List<Capabilities> getCapabilitiesList() {

  // Builds capability rows keyed by both key parts of the sample value, plus two parsed columns.
  java.util.List<Capabilities> retVal = new ArrayList<Capabilities>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("Capabilities", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      Capabilities entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // The first key part goes through Long.parseLong, which throws NumberFormatException for
      // null, blank or non-decimal text, and the exception leaves this method with no list at all.
      // Example: a key part of "42" gives 42L, while "4a" aborts the whole call. The second key
      // part is passed as a string.
      entry = new Capabilities(

        Long.parseLong(sampleCol.getKeyPart1()),
        sampleCol.getKeyPart2(),
        parseNumber(null != colMap.get("PRIORITY") ? colMap.get("PRIORITY").getValue() : null),
        parseNumber(null != colMap.get("DISABLE_FLAG") ? colMap.get("DISABLE_FLAG").getValue() : null)
);
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link CorrelationIdentifier} objects
   */

  public java.util.List<CorrelationIdentifier> getCorrelationIdentifierList() {
    // Returns the lazily loaded relation field unchanged.
    return this.correlationIdentifierList;
  }

  /** 
   * @return The {@link SystemSummaryConfig} object
   */

  public SystemSummaryConfig getSystemSummaryConfig() {
    // The inverse side of a one-to-one relation: it holds the single SystemSummaryConfig whose
    // target points at this server, or null when there is none.
    return this.systemSummaryConfig;
  }

  /** 
   * @return The list of {@link HostPolicyConfig} objects
   */

  public java.util.List<HostPolicyConfig> getHostPolicyConfigList() {
    // A plain lazy relation getter for host policy rows.
    return this.hostPolicyConfigList;
  }

  /** 
   * @return The list of {@link POSTSettingsConfig} objects
   */

  public java.util.List<POSTSettingsConfig> getPOSTSettingsConfigList() {
    // Returns the field for POST settings rows; the field name keeps a lower-case first letter
    // that the getter name capitalises.
    return this.pOSTSettingsConfigList;
  }

  /** 
   * @return The first {@link SystemStatus} object, or null if there is none
   */

  public SystemStatus getSystemStatus() {

  // A single-row status metric. Every column except AvgFanSpeedPct stays a string, and
  // AvgFanSpeedPct alone is parsed as a number.
  java.util.List<SystemStatus> retVal = new ArrayList<SystemStatus>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("SystemStatus", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      SystemStatus entry = null;
      
      entry = new SystemStatus(

        (null != colMap.get("LocatorLight") ? colMap.get("LocatorLight").getValue() : null),
        (null != colMap.get("KeySwitch") ? colMap.get("KeySwitch").getValue() : null),
        (null != colMap.get("HealthStatus") ? colMap.get("HealthStatus").getValue() : null),
        (null != colMap.get("SensorStatus") ? colMap.get("SensorStatus").getValue() : null),
        (null != colMap.get("SPUptime") ? colMap.get("SPUptime").getValue() : null),
        (null != colMap.get("PowerStatus") ? colMap.get("PowerStatus").getValue() : null),
        (null != colMap.get("OSStatus") ? colMap.get("OSStatus").getValue() : null),
        (null != colMap.get("HMPStatus") ? colMap.get("HMPStatus").getValue() : null),
        parseNumber(null != colMap.get("AvgFanSpeedPct") ? colMap.get("AvgFanSpeedPct").getValue() : null)
  );
      retVal.add(entry);
    }          

    // Only the first status object is returned; if several non-empty maps exist the rest are built
    // and thrown away, and an empty result gives null.
    return retVal.isEmpty() ? null :  retVal.iterator().next();

  }

  /** 
   * @return The {@link SPConfig} object
   */

  public SPConfig getSPConfig() {
    // The inverse one-to-one SPConfig relation, null when no SPConfig targets this server.
    return this.sPConfig;
  }

  /** 
   * @return The first {@link SPStatus} object, or null if there is none
   */

  public SPStatus getSPStatus() {

  // DateTime and Uptime are passed as the raw strings collected. No date or duration parsing
  // happens here, so their format is whatever the columns hold.
  java.util.List<SPStatus> retVal = new ArrayList<SPStatus>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("SPStatus", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      SPStatus entry = null;
      
      entry = new SPStatus(

        (null != colMap.get("DateTime") ? colMap.get("DateTime").getValue() : null),
        (null != colMap.get("Uptime") ? colMap.get("Uptime").getValue() : null)
  );
      retVal.add(entry);
    }          

    // Yields null when nothing was collected, so callers must check before reading the fields.
    return retVal.isEmpty() ? null :  retVal.iterator().next();

  }

  /** 
   * @return The list of {@link SPClientsConfig} objects
   */

  public java.util.List<SPClientsConfig> getSPClientsConfigList() {
    // A lazy relation getter for SP client rows; the owning side is the element's target field.
    return this.sPClientsConfigList;
  }

  /** 
   * @return The list of {@link SPClientPropertiesConfig} objects
   */

  public java.util.List<SPClientPropertiesConfig> getSPClientPropertiesConfigList() {
    // Returns the provider-filled list of client property rows as held in the field.
    return this.sPClientPropertiesConfigList;
  }

  /** 
   * @return The list of {@link SPAlertConfig} objects
   */

  public java.util.List<SPAlertConfig> getSPAlertConfigList() {
    // Returns the inverse relation field; alert rows are not rebuilt from metric values.
    return this.sPAlertConfigList;
  }

  /** 
   * @return The list of {@link SPServicesConfig} objects
   */

  public java.util.List<SPServicesConfig> getSPServicesConfigList() {
    // Returns the service configuration rows loaded through the mapped relation.
    return this.sPServicesConfigList;
  }

  /** 
   * @return The list of {@link SPServicePropertiesConfig} objects
   */

  public java.util.List<SPServicePropertiesConfig> getSPServicePropertiesConfigList() {
    // A plain getter for the service property relation list.
    return this.sPServicePropertiesConfigList;
  }

  /** 
   * @return The list of {@link SPClientUserDomainConfig} objects
   */

  public java.util.List<SPClientUserDomainConfig> getSPClientUserDomainConfigList() {
    // Returns the user-domain configuration rows held in the relation field.
    return this.sPClientUserDomainConfigList;
  }

  /** 
   * @return The list of {@link SPClientDNSLocConfig} objects
   */

  public java.util.List<SPClientDNSLocConfig> getSPClientDNSLocConfigList() {
    // Returns the DNS-locator client rows from the relation field.
    return this.sPClientDNSLocConfigList;
  }

  /** 
   * @return The list of {@link SPClientGroupsConfig} objects
   */

  public java.util.List<SPClientGroupsConfig> getSPClientGroupsConfigList() {
    // A lazy relation getter for client group rows.
    return this.sPClientGroupsConfigList;
  }

  /** 
   * @return The list of {@link SPSecurityCertConfig} objects
   */

  public java.util.List<SPSecurityCertConfig> getSPSecurityCertConfigList() {
    // Returns the certificate configuration rows from the inverse relation.
    return this.sPSecurityCertConfigList;
  }

  /** 
   * @return The list of {@link SPSecurityKeysConfig} objects
   */

  public java.util.List<SPSecurityKeysConfig> getSPSecurityKeysConfigList() {
    // Returns the key configuration rows from the inverse relation; nothing is filtered.
    return this.sPSecurityKeysConfigList;
  }

  /** 
   * @return The list of {@link CpuInfoConfig} objects
   */

  public java.util.List<CpuInfoConfig> getCpuInfoConfigList() {
    // A CPU configuration list loaded lazily from the provider.
    return this.cpuInfoConfigList;
  }

  /** 
   * @return The list of {@link CpuExtendedConfig} objects
   */

  public java.util.List<CpuExtendedConfig> getCpuExtendedConfigList() {
    // Returns the extended CPU configuration rows; they are separate from the basic CPU list above
    // and load independently.
    return this.cpuExtendedConfigList;
  }

  /** 
   * @return The list of {@link FirmwareInfoConfig} objects
   */

  public java.util.List<FirmwareInfoConfig> getFirmwareInfoConfigList() {
    // Returns the firmware configuration relation as held in the field.
    return this.firmwareInfoConfigList;
  }

  /** 
   * @return The list of {@link MemoryInfoConfig} objects
   */

  public java.util.List<MemoryInfoConfig> getMemoryInfoConfigList() {
    // A lazy relation getter for memory configuration rows.
    return this.memoryInfoConfigList;
  }

  /** 
   * @return The list of {@link ControllersConfig} objects
   */

  public java.util.List<ControllersConfig> getControllersConfigList() {
    // Returns the controller configuration rows from the mapped relation.
    return this.controllersConfigList;
  }

  /** 
   * @return The list of {@link ControllerPortsConfig} objects
   */

  public java.util.List<ControllerPortsConfig> getControllerPortsConfigList() {
    // Returns the controller port rows from the relation field.
    return this.controllerPortsConfigList;
  }

  /** 
   * @return The list of {@link AttachedDevicesConfig} objects
   */

  public java.util.List<AttachedDevicesConfig> getAttachedDevicesConfigList() {
    // Returns the attached device rows from the relation field.
    return this.attachedDevicesConfigList;
  }

  /** 
   * @return The list of {@link PCIDeviceConfig} objects
   */

  public java.util.List<PCIDeviceConfig> getPCIDeviceConfigList() {
    // Returns the PCI device configuration rows as loaded by the provider.
    return this.pCIDeviceConfigList;
  }

  /** 
   * @return The {@link PowerInfoConfig} object
   */

  public PowerInfoConfig getPowerInfoConfig() {
    // The one-to-one power configuration, null when no PowerInfoConfig targets this server.
    return this.powerInfoConfig;
  }

  /** 
   * @return The first {@link TemperatureInfo} object, or null if there is none
   */

  public TemperatureInfo getTemperatureInfo() {

  // Three readings in inlet, exhaust and system order, each parsed as a number. The Celsius unit
  // appears only in the column names, and nothing is converted.
  java.util.List<TemperatureInfo> retVal = new ArrayList<TemperatureInfo>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("TemperatureInfo", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      TemperatureInfo entry = null;
      
      entry = new TemperatureInfo(

        parseNumber(null != colMap.get("InletTempInCelsius") ? colMap.get("InletTempInCelsius").getValue() : null),
        parseNumber(null != colMap.get("ExhaustTempInCelsius") ? colMap.get("ExhaustTempInCelsius").getValue() : null),
        parseNumber(null != colMap.get("SystemTempInCelsius") ? colMap.get("SystemTempInCelsius").getValue() : null)
  );
      retVal.add(entry);
    }          

    // Returns the first reading set, or null when the metric yielded nothing usable.
    return retVal.isEmpty() ? null :  retVal.iterator().next();

  }

  /** 
   * @return The list of {@link PowerUsageSummary} objects
   */

  public java.util.List<PowerUsageSummary> getPowerUsageSummaryList() {

  // Each entry is identified by the sample's first key part, so several maps give one entry per
  // key part. Current power and one-minute average power are parsed numbers.
  java.util.List<PowerUsageSummary> retVal = new ArrayList<PowerUsageSummary>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("PowerUsageSummary", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      PowerUsageSummary entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      entry = new PowerUsageSummary(

        sampleCol.getKeyPart1(),
        parseNumber(null != colMap.get("CurrentPowerInWatts") ? colMap.get("CurrentPowerInWatts").getValue() : null),
        parseNumber(null != colMap.get("PowerOneMinAvgInWatts") ? colMap.get("PowerOneMinAvgInWatts").getValue() : null)
  );
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link FanUsage} objects
   */

  public java.util.List<FanUsage> getFanUsageList() {

  // Two-argument rows built from the sample's first key part and the parsed RealPct column.
  java.util.List<FanUsage> retVal = new ArrayList<FanUsage>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("FanUsage", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      FanUsage entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      entry = new FanUsage(

        sampleCol.getKeyPart1(),
        parseNumber(null != colMap.get("RealPct") ? colMap.get("RealPct").getValue() : null)
  );
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link SensorInfoConfig} objects
   */

  public java.util.List<SensorInfoConfig> getSensorInfoConfigList() {
    // Returns the sensor configuration relation; live readings come from getSensorStatusList
    // instead.
    return this.sensorInfoConfigList;
  }

  /** 
   * @return The list of {@link SensorThresholdInfoConfig} objects
   */

  public java.util.List<SensorThresholdInfoConfig> getSensorThresholdInfoConfigList() {
    // Returns the threshold configuration rows from the inverse relation.
    return this.sensorThresholdInfoConfigList;
  }

  /** 
   * @return The list of {@link SensorStatus} objects
   */

  public java.util.List<SensorStatus> getSensorStatusList() {

  // Rebuilds sensor readings on each call, keyed by the sample's first key part.
  java.util.List<SensorStatus> retVal = new ArrayList<SensorStatus>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("SensorStatus", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      SensorStatus entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // Value is parsed as a number, while ComponentId, Status, Unit and ReadValue stay strings.
      entry = new SensorStatus(

        sampleCol.getKeyPart1(),
        (null != colMap.get("ComponentId") ? colMap.get("ComponentId").getValue() : null),
        (null != colMap.get("Status") ? colMap.get("Status").getValue() : null),
        (null != colMap.get("Unit") ? colMap.get("Unit").getValue() : null),
        parseNumber(null != colMap.get("Value") ? colMap.get("Value").getValue() : null),
        (null != colMap.get("ReadValue") ? colMap.get("ReadValue").getValue() : null)
  );
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The {@link DNSConfig} object
   */

  public DNSConfig getDNSConfig() {
    // The one-to-one DNS configuration, null when no DNSConfig targets this server.
    return this.dNSConfig;
  }

  /** 
   * @return The list of {@link LEDStatusConfig} objects
   */

  public java.util.List<LEDStatusConfig> getLEDStatusConfigList() {
    // Returns the LED configuration rows from the relation; the current LED readings come from
    // getLEDStatusList.
    return this.lEDStatusConfigList;
  }

  /** 
   * @return The list of {@link TelemetryAlertConfig} objects
   */

  public java.util.List<TelemetryAlertConfig> getTelemetryAlertConfigList() {
    // Returns the telemetry alert configuration relation.
    return this.telemetryAlertConfigList;
  }

  /** 
   * @return The list of {@link SNMPTrapConfig} objects
   */

  public java.util.List<SNMPTrapConfig> getSNMPTrapConfigList() {
    // Returns the SNMP trap configuration rows from the relation field.
    return this.sNMPTrapConfigList;
  }

  /** 
   * @return The list of {@link FabricInfoConfig} objects
   */

  public java.util.List<FabricInfoConfig> getFabricInfoConfigList() {
    // Returns the fabric information rows loaded lazily.
    return this.fabricInfoConfigList;
  }

  /** 
   * @return The list of {@link FabricElementConfig} objects
   */

  public java.util.List<FabricElementConfig> getFabricElementConfigList() {
    // Returns the fabric element rows from the inverse relation.
    return this.fabricElementConfigList;
  }

  /** 
   * @return The list of {@link FabricExtElementConfig} objects
   */

  public java.util.List<FabricExtElementConfig> getFabricExtElementConfigList() {
    // Returns the extended fabric element rows from the inverse relation.
    return this.fabricExtElementConfigList;
  }

  /** 
   * @return The list of {@link FabricMgmtGatewayConfig} objects
   */

  public java.util.List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfigList() {
    // Returns the fabric management gateway rows from the relation field.
    return this.fabricMgmtGatewayConfigList;
  }

  /** 
   * @return The list of {@link FabricLinkConfig} objects
   */

  public java.util.List<FabricLinkConfig> getFabricLinkConfigList() {
    // Returns the fabric link rows from the relation field.
    return this.fabricLinkConfigList;
  }

  /** 
   * @return The list of {@link FabricPortConfig} objects
   */

  public java.util.List<FabricPortConfig> getFabricPortConfigList() {
    // Returns the fabric port rows from the relation field.
    return this.fabricPortConfigList;
  }

  /** 
   * @return The list of {@link HalertTelemetryAlertConfig} objects
   */

  public java.util.List<HalertTelemetryAlertConfig> getHalertTelemetryAlertConfigList() {
    // Returns the alert configuration rows held in the relation field.
    return this.halertTelemetryAlertConfigList;
  }

  /** 
   * @return The {@link TemplateInfoConfig} object
   */

  public TemplateInfoConfig getTemplateInfoConfig() {
    // The one-to-one template configuration, null when no TemplateInfoConfig targets this server.
    return this.templateInfoConfig;
  }

  /** 
   * @return The first {@link ConnectTest} object, or null if there is none
   */

  public ConnectTest getConnectTest() {

  // Same single-row pattern as getResponse, with Status as the only column.
  java.util.List<ConnectTest> retVal = new ArrayList<ConnectTest>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("ConnectTest", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      ConnectTest entry = null;
      
      entry = new ConnectTest(

        parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null)
  );
      retVal.add(entry);
    }          

    // Null when no non-empty map was yielded; otherwise the first built object.
    return retVal.isEmpty() ? null :  retVal.iterator().next();

  }

  /** 
   * @return The list of {@link AccessPointResponse} objects
   */

  public java.util.List<AccessPointResponse> getAccessPointResponseList() {

  // Column names here are lower-case (ap_name, status, statusMsg), unlike most metrics in this
  // class. Lookups go through Map.get with these literals and are case-sensitive.
  java.util.List<AccessPointResponse> retVal = new ArrayList<AccessPointResponse>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("AccessPointResponse", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      AccessPointResponse entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      // The first argument is the sample's first key part; only status is parsed as a number.
      entry = new AccessPointResponse(

        sampleCol.getKeyPart1(),
        (null != colMap.get("ap_name") ? colMap.get("ap_name").getValue() : null),
        parseNumber(null != colMap.get("status") ? colMap.get("status").getValue() : null),
        (null != colMap.get("statusMsg") ? colMap.get("statusMsg").getValue() : null)
  );
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The {@link PdomSummaryConfig} object
   */

  public PdomSummaryConfig getPdomSummaryConfig() {
    // The one-to-one physical-domain summary, null when none targets this server.
    return this.pdomSummaryConfig;
  }

  /** 
   * @return The list of {@link PdomConfig} objects
   */

  public java.util.List<PdomConfig> getPdomConfigList() {
    // Returns the per-domain configuration rows from the relation field.
    return this.pdomConfigList;
  }

  /** 
   * @return The list of {@link DcuConfig} objects
   */

  public java.util.List<DcuConfig> getDcuConfigList() {
    // Returns the DCU configuration rows from the relation field.
    return this.dcuConfigList;
  }

  /** 
   * @return The {@link SnmpConfig} object
   */

  public SnmpConfig getSnmpConfig() {
    // The one-to-one SNMP configuration, null when no SnmpConfig targets this server.
    return this.snmpConfig;
  }

  /** 
   * @return The list of {@link LEDStatus} objects
   */

  public java.util.List<LEDStatus> getLEDStatusList() {

  // Entries come only from the LEDStatusId and LEDStatusValue columns. The identifier stays a
  // string and the value is parsed.
  java.util.List<LEDStatus> retVal = new ArrayList<LEDStatus>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("LEDStatus", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      LEDStatus entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      entry = new LEDStatus(

        (null != colMap.get("LEDStatusId") ? colMap.get("LEDStatusId").getValue() : null),
        parseNumber(null != colMap.get("LEDStatusValue") ? colMap.get("LEDStatusValue").getValue() : null)
  );
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The list of {@link MSHardDiskFaults} objects
   */

  public java.util.List<MSHardDiskFaults> getMSHardDiskFaultsList() {

  // HDStatus alone is parsed. The entity name is followed by the component name, make and model,
  // and failure status, all as strings.
  java.util.List<MSHardDiskFaults> retVal = new ArrayList<MSHardDiskFaults>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("MSHardDiskFaults", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      MSHardDiskFaults entry = null;
      GcMetricLatest sampleCol = colMap.values().iterator().next();
      
      entry = new MSHardDiskFaults(

        sampleCol.getEntityName(),
        (null != colMap.get("HDComponentName") ? colMap.get("HDComponentName").getValue() : null),
        (null != colMap.get("HDMakeModel") ? colMap.get("HDMakeModel").getValue() : null),
        parseNumber(null != colMap.get("HDStatus") ? colMap.get("HDStatus").getValue() : null),
        (null != colMap.get("HDFailureStatus") ? colMap.get("HDFailureStatus").getValue() : null)
  );
      retVal.add(entry);
    }          

    return retVal;

  }

  /** 
   * @return The first {@link ExadataDbNodeProcess} object, or null if there is none
   */

  public ExadataDbNodeProcess getExadataDbNodeProcess() {

  // A single-row metric with two string columns; only the first built object is returned.
  java.util.List<ExadataDbNodeProcess> retVal = new ArrayList<ExadataDbNodeProcess>();

    for(java.util.Map<String,GcMetricLatest> colMap :
      getPerformanceMetricMap("ExadataDbNodeProcess", this.targetMetricLatestList)) {
  
      if(colMap.isEmpty()) {
        continue;          
      }

      ExadataDbNodeProcess entry = null;
      
      entry = new ExadataDbNodeProcess(

        (null != colMap.get("MSStatus") ? colMap.get("MSStatus").getValue() : null),
        (null != colMap.get("RSStatus") ? colMap.get("RSStatus").getValue() : null)
  );
      retVal.add(entry);
    }          

    // Null signals that no non-empty map was yielded for this metric.
    return retVal.isEmpty() ? null :  retVal.iterator().next();

  }

  /**
   * @return The list of {@link NetworkPort} objects
   */
  public java.util.List<NetworkPort> getTCnetworkPortList() {
    // Delegates to the inherited getTCListByType with the NetworkPort class; the Class argument
    // also fixes the element type of the returned list.
    return this.getTCListByType(NetworkPort.class);
  }

  /**
   * @return The list of {@link NetworkDataLink} objects
   */
  public java.util.List<NetworkDataLink> getTCnetworkDataLinkList() {
    // The same inherited lookup, given NetworkDataLink.class.
    return this.getTCListByType(NetworkDataLink.class);
  }

  /**
   * @return The list of {@link NetworkInterface} objects
   */
  public java.util.List<NetworkInterface> getTCnetworkInterfaceList() {
    // The same inherited lookup, given NetworkInterface.class.
    return this.getTCListByType(NetworkInterface.class);
  }

  /**
   * @return The list of {@link HwComponent} objects
   */
  public java.util.List<HwComponent> getTChwComponentList() {
    // The same inherited lookup, given HwComponent.class.
    return this.getTCListByType(HwComponent.class);
  }

  /**
   * @return The list of {@link VirtualPlatform} objects
   */
  public java.util.List<VirtualPlatform> getVirtualPlatformDeployedOnList() {
    // Asks the inherited queryAssociates for VirtualPlatform associates over the deployed_on
    // association. The true and null arguments are passed to it unchanged, and getServerDeployedOn
    // below uses the same name and arguments.
    return this.queryAssociates("deployed_on", VirtualPlatform.class, true, null);
  }

  /**
   * @return the associated {@link Server} object */
  public Server getServerDeployedOn() {
    // Uses the same association name and arguments as the virtual platform query, but asks for
    // Server results.
    java.util.List<Server> associated = this.queryAssociates("deployed_on", Server.class, true, null);
    // Returns only the first associate. The size check avoids IndexOutOfBoundsException on an
    // empty result, which gives null; any further associates are ignored.
    return associated.size() > 0 ? associated.get(0) : null;
  }

}
