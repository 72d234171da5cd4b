/*
 * Serves canned server-target metrics so that code reading a ServerTarget can run without a real
 * host. Each call builds new value objects from literals and returns them directly. The class has
 * no field, cache or shared state, so the getters can run in any order and any number of times.
 * The string keys line up rows across getters: a value such as "mock2:portId" or
 * "mock2:componentId" sits in the second row of every getter that has that column. A consumer can
 * therefore join port, data-link, interface, component, client, service, controller, sensor and
 * fabric metrics by key, with one match per row number.
 */
package oracle.sysman.emInternalSDK.si.target.server.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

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
import oracle.sysman.emInternalSDK.si.target.server.ServerTarget;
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
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Canned implementation of ServerTarget. Every getter ignores its request environment and returns
 * fixed values, so results never depend on the monitored host or on earlier calls. List getters
 * return three rows, where row n carries strings of the form "mockn:fieldName" and the number n in
 * every numeric column. For example, the second row has "mock2:portId" and Integer 2. Single-row
 * getters use the mock1 strings and the value 1.
 */
public class MockServer
  implements ServerTarget
{
  /**
   * Both arguments are discarded and no state is kept, so any two instances behave the same and
   * the values passed here have no effect on the results.
   */
  public MockServer(String collectionName, String collectionTs)
  {}
  
  /**
   * Each port row's identifier matches the portId used by the other port getters in this class for
   * the same row number. A caller that joins these metrics by port id gets exactly three matches.
   */
  public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv)
    throws FetchletException
  {
    // A new ArrayList is built on every call, so a caller may modify the returned list without
    // affecting later calls.
    List<NetworkPortsTargetComponent> retList = new ArrayList<>();
    // Row 1 keeps the key pattern across columns. Its deviceId is "mock1:deviceId", which
    // getAttachedDevicesConfig links back to "mock1:portId". Its controllerId is
    // "mock1:controllerId", which getControllersConfig uses as a key. All three Integer arguments
    // hold 1, so no column can be told apart by value alone.
    retList.add(new NetworkPortsTargetComponent("mock1:portId", "mock1:physicalAddress", "mock1:portPhysAddr", Integer.valueOf(1), "mock1:peerPhysAddr", "mock1:peerPortAddr", Integer.valueOf(1), "mock1:peerPortType", "mock1:description", "mock1:devicePath", "mock1:deviceId", "mock1:location", "mock1:media", "mock1:portType", Integer.valueOf(1), "mock1:controllerId", "mock1:portRole", "mock1:serialNumber"));
    // Integer.valueOf returns cached boxes for values from -128 to 127. Every Integer 2 in this
    // row is therefore the same instance as every other Integer 2 built by this class, and the
    // boxed columns compare equal both by equals and by ==.
    retList.add(new NetworkPortsTargetComponent("mock2:portId", "mock2:physicalAddress", "mock2:portPhysAddr", Integer.valueOf(2), "mock2:peerPhysAddr", "mock2:peerPortAddr", Integer.valueOf(2), "mock2:peerPortType", "mock2:description", "mock2:devicePath", "mock2:deviceId", "mock2:location", "mock2:media", "mock2:portType", Integer.valueOf(2), "mock2:controllerId", "mock2:portRole", "mock2:serialNumber"));
    // The label "mock3:devicePath" is the same string that getNetworkDataLinkTgtComp puts in its
    // third row, so a match on device path pairs port 3 with data link 3. getPCIDeviceConfig keys
    // on "mock3:pciDevicePath", which does not match it.
    retList.add(new NetworkPortsTargetComponent("mock3:portId", "mock3:physicalAddress", "mock3:portPhysAddr", Integer.valueOf(3), "mock3:peerPhysAddr", "mock3:peerPortAddr", Integer.valueOf(3), "mock3:peerPortType", "mock3:description", "mock3:devicePath", "mock3:deviceId", "mock3:location", "mock3:media", "mock3:portType", Integer.valueOf(3), "mock3:controllerId", "mock3:portRole", "mock3:serialNumber"));
    // Rows come back in insertion order, 1 then 2 then 3, because ArrayList keeps the order of add
    // calls. Code that reads row index i gets the row whose strings start with mock(i+1).
    return retList;
  }
  
  /**
   * Extended port rows use the same "mockn:portId" keys as getNetworkPortsTargetComponent, so the
   * port metrics line up row by row.
   */
  public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv)
    throws FetchletException
  {
    // Each extended row passes thirteen arguments, four of them Integer, and all four equal the
    // row number.
    List<NetworkPortExtendedConfig> retList = new ArrayList<>();
    // The address and DNS columns are labels such as "mock1:localIpAddress", not numeric
    // addresses. Local and remote values differ by field name, so in no row do they compare equal.
    retList.add(new NetworkPortExtendedConfig("mock1:portId", Integer.valueOf(1), "mock1:version", "mock1:localIpAddress", "mock1:localSubnetMask", "mock1:remoteIpAddress", Integer.valueOf(1), "mock1:localDNS", "mock1:remoteDNS", "mock1:connectorType", Integer.valueOf(1), Integer.valueOf(1), "mock1:connectorDescription"));
    retList.add(new NetworkPortExtendedConfig("mock2:portId", Integer.valueOf(2), "mock2:version", "mock2:localIpAddress", "mock2:localSubnetMask", "mock2:remoteIpAddress", Integer.valueOf(2), "mock2:localDNS", "mock2:remoteDNS", "mock2:connectorType", Integer.valueOf(2), Integer.valueOf(2), "mock2:connectorDescription"));
    retList.add(new NetworkPortExtendedConfig("mock3:portId", Integer.valueOf(3), "mock3:version", "mock3:localIpAddress", "mock3:localSubnetMask", "mock3:remoteIpAddress", Integer.valueOf(3), "mock3:localDNS", "mock3:remoteDNS", "mock3:connectorType", Integer.valueOf(3), Integer.valueOf(3), "mock3:connectorDescription"));
    return retList;
  }
  
  /**
   * The performance values are the row number, not counters. Row 3 reports 3 in every numeric
   * field, so a caller computing deltas across two calls always gets 0.
   */
  public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkPortPerformance> retList = new ArrayList<>();
    // There are thirteen Integer arguments in all: eleven right after portId, one between
    // administrationState and speedUnits, and one between speedUnits and mode. A ratio between any
    // two of them in the same row is 1, for example 2/2 in row 2.
    retList.add(new NetworkPortPerformance("mock1:portId", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:operStatus", "mock1:administrationState", Integer.valueOf(1), "mock1:speedUnits", Integer.valueOf(1), "mock1:mode", "mock1:partitionKeys", "mock1:vlanIDs"));
    // operStatus is "mock2:operStatus", the same string that row 2 of getFabricElementConfig and
    // of getFabricLinkConfig uses as operStatus. A status comparison across those metrics
    // therefore matches on row number.
    retList.add(new NetworkPortPerformance("mock2:portId", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:operStatus", "mock2:administrationState", Integer.valueOf(2), "mock2:speedUnits", Integer.valueOf(2), "mock2:mode", "mock2:partitionKeys", "mock2:vlanIDs"));
    // partitionKeys and vlanIDs are single label strings, not delimited lists, so splitting
    // "mock3:vlanIDs" on commas gives one element.
    retList.add(new NetworkPortPerformance("mock3:portId", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:operStatus", "mock3:administrationState", Integer.valueOf(3), "mock3:speedUnits", Integer.valueOf(3), "mock3:mode", "mock3:partitionKeys", "mock3:vlanIDs"));
    return retList;
  }
  
  /**
   * Every speed, width and state column is a labelled string. Only one numeric column is present,
   * and it holds the row number.
   */
  public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkPortInfiniBandPerformance> retList = new ArrayList<>();
    // activeSpeed and supportedSpeed hold different labels, for example "mock1:activeSpeed"
    // against "mock1:supportedSpeed". A string check that the active value equals a supported one
    // is false in every row, and the same holds for the width columns.
    retList.add(new NetworkPortInfiniBandPerformance("mock1:portId", "mock1:localPortIdentifier", "mock1:remotePortIdentifier", "mock1:supportedSpeed", "mock1:supportedWidth", "mock1:enabledSpeed", "mock1:enabledWidth", "mock1:activeSpeed", "mock1:activeWidth", Integer.valueOf(1), "mock1:linkState", "mock1:physicalLinkState", "mock1:gatewayLinkMode", "mock1:portState", "mock1:cablestate"));
    // The only Integer sits between activeWidth and linkState and equals 2 in this row.
    retList.add(new NetworkPortInfiniBandPerformance("mock2:portId", "mock2:localPortIdentifier", "mock2:remotePortIdentifier", "mock2:supportedSpeed", "mock2:supportedWidth", "mock2:enabledSpeed", "mock2:enabledWidth", "mock2:activeSpeed", "mock2:activeWidth", Integer.valueOf(2), "mock2:linkState", "mock2:physicalLinkState", "mock2:gatewayLinkMode", "mock2:portState", "mock2:cablestate"));
    // The last label reads "mock3:cablestate", so code that compares against label text must use
    // that exact spelling.
    retList.add(new NetworkPortInfiniBandPerformance("mock3:portId", "mock3:localPortIdentifier", "mock3:remotePortIdentifier", "mock3:supportedSpeed", "mock3:supportedWidth", "mock3:enabledSpeed", "mock3:enabledWidth", "mock3:activeSpeed", "mock3:activeWidth", Integer.valueOf(3), "mock3:linkState", "mock3:physicalLinkState", "mock3:gatewayLinkMode", "mock3:portState", "mock3:cablestate"));
    return retList;
  }
  
  /**
   * All eight traffic counters in a row share the row's number and stay the same across calls.
   */
  public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkPortIBTrafficStats> retList = new ArrayList<>();
    // The counters are fixed, so two samples taken one second apart give a rate of (1 - 1) / 1 = 0
    // for row 1. No row ever shows traffic growth.
    retList.add(new NetworkPortIBTrafficStats("mock1:portId", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkPortIBTrafficStats("mock2:portId", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    // Row 3 ends with eight boxed 3s after "mock3:portId". Its portId joins it to the third row of
    // every other port getter.
    retList.add(new NetworkPortIBTrafficStats("mock3:portId", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * All twelve error counters in a row share the row's number. Rows are keyed by the same port ids
   * as the other port metrics.
   */
  public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkPortIBErrorStats> retList = new ArrayList<>();
    // Every error counter in this row is 1, so a check that treats any non-zero error count as a
    // problem flags all three ports.
    retList.add(new NetworkPortIBErrorStats("mock1:portId", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkPortIBErrorStats("mock2:portId", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    // Row 3 carries 3 in each counter, so summing one counter over all rows gives 1 + 2 + 3 = 6.
    retList.add(new NetworkPortIBErrorStats("mock3:portId", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Data-link rows are keyed by "mockn:datalinkName". The bonding, bridge, performance and
   * bandwidth getters use the same keys.
   */
  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkDataLinkTgtComp> retList = new ArrayList<>();
    // Row 1's over value is "mock1:over", which is not any datalinkName, so following the over
    // column never reaches another data link. Likewise, aggrName "mock1:aggrName" differs from the
    // LAG key "mock1:lagName".
    retList.add(new NetworkDataLinkTgtComp("mock1:datalinkName", "mock1:description", "mock1:physicalAddress", "mock1:deviceName", "mock1:devicePath", "mock1:over", "mock1:status", Integer.valueOf(1), "mock1:dataLinkClass", "mock1:mediaType", "mock1:VLANId", "mock1:PKey", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:aggrName", "mock1:zoneName", "mock1:duplex", Integer.valueOf(1), "mock1:speedUnits"));
    // VLANId and PKey are label strings, not numbers, so Integer.parseInt on "mock2:VLANId" throws
    // NumberFormatException. The five Integer columns all hold 2.
    retList.add(new NetworkDataLinkTgtComp("mock2:datalinkName", "mock2:description", "mock2:physicalAddress", "mock2:deviceName", "mock2:devicePath", "mock2:over", "mock2:status", Integer.valueOf(2), "mock2:dataLinkClass", "mock2:mediaType", "mock2:VLANId", "mock2:PKey", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:aggrName", "mock2:zoneName", "mock2:duplex", Integer.valueOf(2), "mock2:speedUnits"));
    // physicalAddress "mock3:physicalAddress" equals the physicalAddress of port row 3 and of
    // ARP-cache row 3, and zoneName matches interface row 3. Joins on those labels also line up by
    // row number.
    retList.add(new NetworkDataLinkTgtComp("mock3:datalinkName", "mock3:description", "mock3:physicalAddress", "mock3:deviceName", "mock3:devicePath", "mock3:over", "mock3:status", Integer.valueOf(3), "mock3:dataLinkClass", "mock3:mediaType", "mock3:VLANId", "mock3:PKey", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:aggrName", "mock3:zoneName", "mock3:duplex", Integer.valueOf(3), "mock3:speedUnits"));
    return retList;
  }
  
  /**
   * LAG rows are keyed by "mockn:lagName", which getNetworkDataLinkLAGMembersConfig repeats, so
   * each LAG has exactly one member.
   */
  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkDataLinkLAGConfig> retList = new ArrayList<>();
    // LAG names match neither the data-link names nor their aggrName labels. A LAG row links only
    // to the member rows of getNetworkDataLinkLAGMembersConfig.
    retList.add(new NetworkDataLinkLAGConfig("mock1:lagName", Integer.valueOf(1), "mock1:type", "mock1:policy", "mock1:LACPMode", "mock1:LACPTimer"));
    retList.add(new NetworkDataLinkLAGConfig("mock2:lagName", Integer.valueOf(2), "mock2:type", "mock2:policy", "mock2:LACPMode", "mock2:LACPTimer"));
    // Row 3 passes six arguments: the key, one Integer 3, and four labels for type, policy and the
    // two LACP settings.
    retList.add(new NetworkDataLinkLAGConfig("mock3:lagName", Integer.valueOf(3), "mock3:type", "mock3:policy", "mock3:LACPMode", "mock3:LACPTimer"));
    return retList;
  }
  
  /**
   * Each member row points back to the LAG with the same row number, giving one member per LAG.
   */
  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkDataLinkLAGMembersConfig> retList = new ArrayList<>();
    // memberName "mock1:memberName" is not a datalinkName, so resolving a member to its data link
    // finds nothing. The same label is also the memberName of row 1 in
    // getNetworkDataLinkBridgeMembersConfig.
    retList.add(new NetworkDataLinkLAGMembersConfig("mock1:lagName", "mock1:memberName", Integer.valueOf(1)));
    retList.add(new NetworkDataLinkLAGMembersConfig("mock2:lagName", "mock2:memberName", Integer.valueOf(2)));
    retList.add(new NetworkDataLinkLAGMembersConfig("mock3:lagName", "mock3:memberName", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Bonding rows reuse the data-link names from getNetworkDataLinkTgtComp.
   */
  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkDataLinkBondingConfig> retList = new ArrayList<>();
    // Each bonding row has a failover MAC label and seven Integer columns, all equal to the row
    // number. The MAC label matches no physicalAddress value.
    retList.add(new NetworkDataLinkBondingConfig("mock1:datalinkName", "mock1:failOverMAC", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkDataLinkBondingConfig("mock2:datalinkName", "mock2:failOverMAC", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NetworkDataLinkBondingConfig("mock3:datalinkName", "mock3:failOverMAC", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Bridge rows reuse the data-link names from getNetworkDataLinkTgtComp.
   */
  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkDataLinkBridgeConfig> retList = new ArrayList<>();
    // bridgeId and rootId carry different labels, "mock1:bridgeId" and "mock1:rootId". A check
    // that a bridge is its own root by string equality is therefore false for every row.
    retList.add(new NetworkDataLinkBridgeConfig("mock1:datalinkName", "mock1:address", "mock1:bridgeId", "mock1:rootId", "mock1:state", "mock1:protection", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkDataLinkBridgeConfig("mock2:datalinkName", "mock2:address", "mock2:bridgeId", "mock2:rootId", "mock2:state", "mock2:protection", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    // The six Integer columns hold 3. The state label "mock3:state" is the same string that
    // getNetworkInterfaceTgtComp and both performance getters use in their third rows.
    retList.add(new NetworkDataLinkBridgeConfig("mock3:datalinkName", "mock3:address", "mock3:bridgeId", "mock3:rootId", "mock3:state", "mock3:protection", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Each bridge member row uses the same datalinkName key as the bridge row with the same number.
   */
  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkDataLinkBridgeMembersConfig> retList = new ArrayList<>();
    // Row 1 names bridge "mock1:bridgeId" and root "mock1:rootId", the same pair as row 1 of
    // getNetworkDataLinkBridgeConfig. Its portId "mock1:portId" is the key the port getters use,
    // so the member resolves both to its bridge and to port 1.
    retList.add(new NetworkDataLinkBridgeMembersConfig("mock1:datalinkName", "mock1:memberName", "mock1:bridgeId", "mock1:rootId", "mock1:portId", "mock1:state", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkDataLinkBridgeMembersConfig("mock2:datalinkName", "mock2:memberName", "mock2:bridgeId", "mock2:rootId", "mock2:portId", "mock2:state", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    // Three Integer columns follow the state label, and each holds 3.
    retList.add(new NetworkDataLinkBridgeMembersConfig("mock3:datalinkName", "mock3:memberName", "mock3:bridgeId", "mock3:rootId", "mock3:portId", "mock3:state", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Nineteen numeric columns, each holding the row number, come before the state and status
   * strings.
   */
  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkDataLinkPerformance> retList = new ArrayList<>();
    // status "mock1:status" equals the status of row 1 in getNetworkDataLinkTgtComp, so the
    // inventory row and the performance row carry the same status text for the same link.
    retList.add(new NetworkDataLinkPerformance("mock1:datalinkName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:state", "mock1:status"));
    retList.add(new NetworkDataLinkPerformance("mock2:datalinkName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:state", "mock2:status"));
    retList.add(new NetworkDataLinkPerformance("mock3:datalinkName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:state", "mock3:status"));
    return retList;
  }
  
  /**
   * One flow per data link, keyed by the data-link name and "mockn:flowName".
   */
  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkDataLinkBandwidthConfig> retList = new ArrayList<>();
    // A flow is keyed by the pair of datalinkName and flowName. Each data link owns one flow, so
    // grouping flows by link gives a count of 1 per link.
    retList.add(new NetworkDataLinkBandwidthConfig("mock1:datalinkName", "mock1:flowName", Integer.valueOf(1), "mock1:bandwidthPriority", "mock1:DSField", Integer.valueOf(1), Integer.valueOf(1), "mock1:localAddress", "mock1:remoteAddress", "mock1:transport"));
    // localAddress "mock2:localAddress" is also the local address label of row 2 in
    // getFabricPortConfig. The remoteAddress label differs from that getter's remoteAddr.
    retList.add(new NetworkDataLinkBandwidthConfig("mock2:datalinkName", "mock2:flowName", Integer.valueOf(2), "mock2:bandwidthPriority", "mock2:DSField", Integer.valueOf(2), Integer.valueOf(2), "mock2:localAddress", "mock2:remoteAddress", "mock2:transport"));
    // The transport column is a label such as "mock3:transport", so comparing it with a protocol
    // name like "tcp" or "udp" finds no match.
    retList.add(new NetworkDataLinkBandwidthConfig("mock3:datalinkName", "mock3:flowName", Integer.valueOf(3), "mock3:bandwidthPriority", "mock3:DSField", Integer.valueOf(3), Integer.valueOf(3), "mock3:localAddress", "mock3:remoteAddress", "mock3:transport"));
    return retList;
  }
  
  /**
   * Interface rows are keyed by "mockn:interfaceName". The IPv6, bandwidth, performance and
   * ARP-cache getters use the same keys.
   */
  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkInterfaceTgtComp> retList = new ArrayList<>();
    // IPAddress "mock1:IPAddress" is the same label that row 1 of
    // getNetworkInterfaceMPDataAddrsConfig and of getNetworkArpCache uses. getArpCheck spells its
    // column "mock1:ipAddress", and String.equals is case-sensitive, so only the first two join.
    retList.add(new NetworkInterfaceTgtComp("mock1:interfaceName", "mock1:flags", "mock1:IPAddress", "mock1:subnetMask", Integer.valueOf(1), Integer.valueOf(1), "mock1:zoneName", "mock1:state", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:logicalInterfaceID", "mock1:over", "mock1:IPMPGroup", Integer.valueOf(1)));
    // IPMPGroup "mock2:IPMPGroup" is not the "mock2:groupName" key of the MP data rows, so joining
    // interfaces to groups by that column finds nothing. Joining on interfaceName pairs row 2 with
    // row 2.
    retList.add(new NetworkInterfaceTgtComp("mock2:interfaceName", "mock2:flags", "mock2:IPAddress", "mock2:subnetMask", Integer.valueOf(2), Integer.valueOf(2), "mock2:zoneName", "mock2:state", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:logicalInterfaceID", "mock2:over", "mock2:IPMPGroup", Integer.valueOf(2)));
    // The over column reads "mock3:over", the same label as data link row 3's over value, and no
    // datalinkName equals it.
    retList.add(new NetworkInterfaceTgtComp("mock3:interfaceName", "mock3:flags", "mock3:IPAddress", "mock3:subnetMask", Integer.valueOf(3), Integer.valueOf(3), "mock3:zoneName", "mock3:state", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:logicalInterfaceID", "mock3:over", "mock3:IPMPGroup", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * One IPv6 row per mock interface.
   */
  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkInterfaceIPv6AddrsConfig> retList = new ArrayList<>();
    // flags "mock1:flags" equals the flags of interface row 1, ARP-cache row 1 and ARP-check row
    // 1. Each interface has exactly one IPv6 row.
    retList.add(new NetworkInterfaceIPv6AddrsConfig("mock1:interfaceName", "mock1:flags", "mock1:IPv6Address", "mock1:scope"));
    retList.add(new NetworkInterfaceIPv6AddrsConfig("mock2:interfaceName", "mock2:flags", "mock2:IPv6Address", "mock2:scope"));
    retList.add(new NetworkInterfaceIPv6AddrsConfig("mock3:interfaceName", "mock3:flags", "mock3:IPv6Address", "mock3:scope"));
    return retList;
  }
  
  /**
   * Each row ties "mockn:groupName" to the interface with the same number.
   */
  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkInterfaceMPDataAddrsConfig> retList = new ArrayList<>();
    // Group and interface keys carry the same row number. Grouping by groupName gives three groups
    // of one interface each; for example, "mock1:groupName" holds only "mock1:interfaceName".
    retList.add(new NetworkInterfaceMPDataAddrsConfig("mock1:groupName", "mock1:interfaceName", "mock1:IPAddress"));
    // groupName "mock2:groupName" is also the groupName value in row 2 of getSPClientGroupsConfig,
    // an unrelated metric. A join that does not check which getter a row came from would pair the
    // two.
    retList.add(new NetworkInterfaceMPDataAddrsConfig("mock2:groupName", "mock2:interfaceName", "mock2:IPAddress"));
    retList.add(new NetworkInterfaceMPDataAddrsConfig("mock3:groupName", "mock3:interfaceName", "mock3:IPAddress"));
    return retList;
  }
  
  /**
   * All nine bandwidth values in a row equal the row number.
   */
  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkInterfaceBandwidth> retList = new ArrayList<>();
    // A ratio between any two bandwidth columns in one row is 1, for example 1/1 here and 3/3 in
    // row 3.
    retList.add(new NetworkInterfaceBandwidth("mock1:interfaceName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkInterfaceBandwidth("mock2:interfaceName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NetworkInterfaceBandwidth("mock3:interfaceName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Thirteen numeric columns, each holding the row number, come before the state and status
   * strings.
   */
  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkInterfacePerformance> retList = new ArrayList<>();
    // state and status are "mock1:state" and "mock1:status", the same labels as row 1 of
    // getNetworkDataLinkPerformance. Code keyed by the text of these fields sees identical values
    // for interface 1 and data link 1.
    retList.add(new NetworkInterfacePerformance("mock1:interfaceName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:state", "mock1:status"));
    retList.add(new NetworkInterfacePerformance("mock2:interfaceName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:state", "mock2:status"));
    retList.add(new NetworkInterfacePerformance("mock3:interfaceName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:state", "mock3:status"));
    return retList;
  }
  
  /**
   * ARP-cache rows reuse the interface names from getNetworkInterfaceTgtComp.
   */
  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkArpCache> retList = new ArrayList<>();
    // physicalAddress "mock1:physicalAddress" equals the physical address of port row 1 and of
    // data link row 1, so resolving an ARP entry by MAC label reaches the first port and the first
    // link.
    retList.add(new NetworkArpCache("mock1:interfaceName", "mock1:IPAddress", "mock1:physicalAddress", "mock1:flags"));
    retList.add(new NetworkArpCache("mock2:interfaceName", "mock2:IPAddress", "mock2:physicalAddress", "mock2:flags"));
    retList.add(new NetworkArpCache("mock3:interfaceName", "mock3:IPAddress", "mock3:physicalAddress", "mock3:flags"));
    return retList;
  }
  
  /**
   * This getter keys on "mockn:_interface", not on "mockn:interfaceName", so its rows do not join
   * with the interface getters by string value.
   */
  public List<ArpCheck> getArpCheck(Properties requestEnv)
    throws FetchletException
  {
    List<ArpCheck> retList = new ArrayList<>();
    // physAddress "mock1:physAddress" does not match the ARP cache's physicalAddress label. It
    // does match the physAddress column of row 1 in getFabricExtElementConfig, and mediaType
    // matches data link row 1.
    retList.add(new ArpCheck("mock1:ipAddress", "mock1:physAddress", "mock1:_interface", "mock1:mediaType", "mock1:flags"));
    // ipAddress uses lower-case letters after the prefix, the same spelling as row 2 of
    // getFabricElementConfig, not "mock2:IPAddress".
    retList.add(new ArpCheck("mock2:ipAddress", "mock2:physAddress", "mock2:_interface", "mock2:mediaType", "mock2:flags"));
    retList.add(new ArpCheck("mock3:ipAddress", "mock3:physAddress", "mock3:_interface", "mock3:mediaType", "mock3:flags"));
    return retList;
  }
  
  /**
   * Three fixed routes, each with labelled address, mask and gateway strings.
   */
  public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv)
    throws FetchletException
  {
    List<NetworkRoutes> retList = new ArrayList<>();
    // The gateway label "mock1:networkGateway" matches no IPAddress or ipAddress value, so
    // resolving the gateway to an interface finds none.
    retList.add(new NetworkRoutes("mock1:networkAddress", "mock1:networkMask", "mock1:networkGateway", "mock1:additionalInfo"));
    retList.add(new NetworkRoutes("mock2:networkAddress", "mock2:networkMask", "mock2:networkGateway", "mock2:additionalInfo"));
    retList.add(new NetworkRoutes("mock3:networkAddress", "mock3:networkMask", "mock3:networkGateway", "mock3:additionalInfo"));
    return retList;
  }
  
  /**
   * Component rows are keyed by "mockn:componentId", and each names "mockn:componentParentId" as
   * its parent. No row's id equals another row's parent, so the rows form no tree.
   */
  public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv)
    throws FetchletException
  {
    List<ComponentInfoConfigTargetComponent> retList = new ArrayList<>();
    // physicalClass "mock1:physicalClass" is the key of row 1 in getComponentSummaryConfig.
    // serialNumber "mock1:serialNumber" also appears in port row 1 and in getSystemSummaryConfig,
    // and partNumber matches firmware row 1.
    retList.add(new ComponentInfoConfigTargetComponent("mock1:componentId", "mock1:componentParentId", "mock1:serialNumber", "mock1:partNumber", "mock1:manufacturer", "mock1:description", "mock1:version", "mock1:model", Integer.valueOf(1), "mock1:physicalClass", "mock1:internalLocationId", Integer.valueOf(1), "mock1:physicalParentRelPosExt"));
    // The two Integer arguments sit after model and after internalLocationId, and both equal 2.
    retList.add(new ComponentInfoConfigTargetComponent("mock2:componentId", "mock2:componentParentId", "mock2:serialNumber", "mock2:partNumber", "mock2:manufacturer", "mock2:description", "mock2:version", "mock2:model", Integer.valueOf(2), "mock2:physicalClass", "mock2:internalLocationId", Integer.valueOf(2), "mock2:physicalParentRelPosExt"));
    // physicalParentRelPosExt is a label, so no numeric position among siblings can be read from
    // it.
    retList.add(new ComponentInfoConfigTargetComponent("mock3:componentId", "mock3:componentParentId", "mock3:serialNumber", "mock3:partNumber", "mock3:manufacturer", "mock3:description", "mock3:version", "mock3:model", Integer.valueOf(3), "mock3:physicalClass", "mock3:internalLocationId", Integer.valueOf(3), "mock3:physicalParentRelPosExt"));
    return retList;
  }
  
  /**
   * State rows share component ids with getComponentInfoConfigTargetComponent.
   */
  public List<ComponentState> getComponentState(Properties requestEnv)
    throws FetchletException
  {
    List<ComponentState> retList = new ArrayList<>();
    // Each state row joins one-to-one with inventory row 1, 2 or 3. errorDetail is a non-empty
    // label in every row, so a check for an empty detail string does not pass for any row.
    retList.add(new ComponentState("mock1:componentId", "mock1:componentState", "mock1:errorDetail"));
    retList.add(new ComponentState("mock2:componentId", "mock2:componentState", "mock2:errorDetail"));
    retList.add(new ComponentState("mock3:componentId", "mock3:componentState", "mock3:errorDetail"));
    return retList;
  }
  
  /**
   * Summary rows are keyed by physical-class strings, not by component ids.
   */
  public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv)
    throws FetchletException
  {
    List<ComponentSummaryConfig> retList = new ArrayList<>();
    // The physicalClass keys equal the physicalClass column of the inventory rows, so grouping the
    // inventory by class gives one component per class. Meanwhile this row reports 1 and 1 for the
    // first class, and row 3 reports 3 and 3.
    retList.add(new ComponentSummaryConfig("mock1:physicalClass", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new ComponentSummaryConfig("mock2:physicalClass", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new ComponentSummaryConfig("mock3:physicalClass", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Fault rows reuse the component ids from the inventory getter.
   */
  public List<ComponentFaults> getComponentFaults(Properties requestEnv)
    throws FetchletException
  {
    List<ComponentFaults> retList = new ArrayList<>();
    // openProblemUUID is a label, so UUID.fromString on "mock1:openProblemUUID" throws
    // IllegalArgumentException. problemOccurrenceTime is also a label and cannot be parsed as a
    // time.
    retList.add(new ComponentFaults("mock1:openProblemUUID", "mock1:componentId", "mock1:componentName", "mock1:problemOccurrenceTime", "mock1:componentSubsystem", "mock1:openProblemDescription", Integer.valueOf(1), "mock1:componentPartNumber", "mock1:componentSerialNumber", "mock1:openProblemRefDoc", Integer.valueOf(1)));
    // componentPartNumber and componentSerialNumber read "mock2:componentPartNumber" and
    // "mock2:componentSerialNumber", which differ from the inventory's partNumber and serialNumber
    // labels. Only componentId links a fault to its component.
    retList.add(new ComponentFaults("mock2:openProblemUUID", "mock2:componentId", "mock2:componentName", "mock2:problemOccurrenceTime", "mock2:componentSubsystem", "mock2:openProblemDescription", Integer.valueOf(2), "mock2:componentPartNumber", "mock2:componentSerialNumber", "mock2:openProblemRefDoc", Integer.valueOf(2)));
    retList.add(new ComponentFaults("mock3:openProblemUUID", "mock3:componentId", "mock3:componentName", "mock3:problemOccurrenceTime", "mock3:componentSubsystem", "mock3:openProblemDescription", Integer.valueOf(3), "mock3:componentPartNumber", "mock3:componentSerialNumber", "mock3:openProblemRefDoc", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Power-supply rows reuse the component ids from the inventory getter.
   */
  public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv)
    throws FetchletException
  {
    List<ComponentPowerSupplyConfig> retList = new ArrayList<>();
    // Each power-supply row has two Integer columns equal to the row number, so summing either one
    // over the three rows gives 1 + 2 + 3 = 6.
    retList.add(new ComponentPowerSupplyConfig("mock1:componentId", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new ComponentPowerSupplyConfig("mock2:componentId", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new ComponentPowerSupplyConfig("mock3:componentId", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Disk rows reuse the component ids from the inventory getter.
   */
  public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv)
    throws FetchletException
  {
    List<DiskComponentConfig> retList = new ArrayList<>();
    // The only numeric column sits between componentId and the use label and equals the row
    // number.
    retList.add(new DiskComponentConfig("mock1:componentId", Integer.valueOf(1), "mock1:use"));
    retList.add(new DiskComponentConfig("mock2:componentId", Integer.valueOf(2), "mock2:use"));
    retList.add(new DiskComponentConfig("mock3:componentId", Integer.valueOf(3), "mock3:use"));
    return retList;
  }
  
  /**
   * Returns one fixed Response built from 1 on every call.
   */
  public Response getResponse(Properties requestEnv)
    throws FetchletException
  {
    // A new Response is built per call, so two calls never return the same instance.
    return new Response(1);
  }
  
  /**
   * Capability ids are Long values 1 to 3. This getter and getCpuExtendedConfig are the only ones
   * here with a Long key.
   */
  public List<Capabilities> getCapabilities(Properties requestEnv)
    throws FetchletException
  {
    List<Capabilities> retList = new ArrayList<>();
    // Long.valueOf(1L).equals(Integer.valueOf(1)) is false, so a lookup that keys capabilities by
    // Long and probes with an Integer row number finds nothing. Like Integer.valueOf, Long.valueOf
    // caches values from -128 to 127.
    retList.add(new Capabilities(Long.valueOf(1L), "mock1:capabilityName", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new Capabilities(Long.valueOf(2L), "mock2:capabilityName", Integer.valueOf(2), Integer.valueOf(2)));
    // Row 3 carries Long 3 and two Integer 3s. The Long and Integer values are equal as numbers
    // but not under equals.
    retList.add(new Capabilities(Long.valueOf(3L), "mock3:capabilityName", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Three fixed key/value pairs with distinct keys.
   */
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv)
    throws FetchletException
  {
    List<CorrelationIdentifier> retList = new ArrayList<>();
    // Keys differ only in the row digit, so loading these rows into a map gives three entries; for
    // example, "mock2:key" maps to "mock2:value".
    retList.add(new CorrelationIdentifier("mock1:key", "mock1:value"));
    retList.add(new CorrelationIdentifier("mock2:key", "mock2:value"));
    retList.add(new CorrelationIdentifier("mock3:key", "mock3:value"));
    return retList;
  }
  
  /**
   * A single summary object. Its two numeric arguments are primitive 1, while numCores is passed
   * as a string label.
   */
  public SystemSummaryConfig getSystemSummaryConfig(Properties requestEnv)
    throws FetchletException
  {
    // identifier "mock1:identifier" is the same label that getPdomSummaryConfig passes first.
    // manufacturer, serialNumber and partNumber match row 1 of the component inventory, so a
    // caller linking the system to its first component by those labels finds it. The two int
    // literals sit after ilomIPAddress and after hostMacAddress.
    return new SystemSummaryConfig("mock1:name", "mock1:identifier", "mock1:model", "mock1:contact", "mock1:location", "mock1:manufacturer", "mock1:serialNumber", "mock1:partNumber", "mock1:architecture", "mock1:ilomMacAddress", "mock1:ilomIPAddress", 1, "mock1:numCores", "mock1:hostMacAddress", 1);
  }
  
  /**
   * Three fixed policy name/value pairs.
   */
  public List<HostPolicyConfig> getHostPolicyConfig(Properties requestEnv)
    throws FetchletException
  {
    List<HostPolicyConfig> retList = new ArrayList<>();
    // Policy names are distinct, so a map built from these rows has three entries, each name
    // paired with the value of the same row number.
    retList.add(new HostPolicyConfig("mock1:policyName", "mock1:policyValue"));
    retList.add(new HostPolicyConfig("mock2:policyName", "mock2:policyValue"));
    retList.add(new HostPolicyConfig("mock3:policyName", "mock3:policyValue"));
    return retList;
  }
  
  /**
   * Three fixed POST setting name/value pairs.
   */
  public List<POSTSettingsConfig> getPOSTSettingsConfig(Properties requestEnv)
    throws FetchletException
  {
    List<POSTSettingsConfig> retList = new ArrayList<>();
    // Setting names carry the row digit and the values mirror them, so the value for
    // "mock1:settingName" is "mock1:settingValue".
    retList.add(new POSTSettingsConfig("mock1:settingName", "mock1:settingValue"));
    retList.add(new POSTSettingsConfig("mock2:settingName", "mock2:settingValue"));
    retList.add(new POSTSettingsConfig("mock3:settingName", "mock3:settingValue"));
    return retList;
  }
  
  /**
   * A single status object with labelled strings and one numeric value of 1.
   */
  public SystemStatus getSystemStatus(Properties requestEnv)
    throws FetchletException
  {
    // powerStatus "mock1:powerStatus" is the same label as row 1 of getDcuConfig. SPUptime reads
    // "mock1:SPUptime", which differs from the "mock1:uptime" label of getSPStatus. The one int
    // literal comes last.
    return new SystemStatus("mock1:locatorLight", "mock1:keySwitch", "mock1:healthStatus", "mock1:sensorStatus", "mock1:SPUptime", "mock1:powerStatus", "mock1:OSStatus", "mock1:HMPStatus", 1);
  }
  
  /**
   * A single SP configuration with primitive 1 for both numeric arguments.
   */
  public SPConfig getSPConfig(Properties requestEnv)
    throws FetchletException
  {
    // curHostName and SPHostname carry different labels, so a check that the current host name
    // equals the configured one is false. The two int literals follow timeZone.
    return new SPConfig("mock1:timeZone", 1, 1, "mock1:curHostName", "mock1:SPHostname", "mock1:resetToDefaults");
  }
  
  /**
   * A single SP status. Date-time and uptime are labels, not parseable values.
   */
  public SPStatus getSPStatus(Properties requestEnv)
    throws FetchletException
  {
    // Every call builds a new SPStatus with the same two labels, so comparing two samples shows no
    // change in uptime.
    return new SPStatus("mock1:dateTime", "mock1:uptime");
  }
  
  /**
   * Client rows are keyed by "mockn:clientName". The client properties, user-domain, DNS-locator
   * and group getters use the same keys.
   */
  public List<SPClientsConfig> getSPClientsConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPClientsConfig> retList = new ArrayList<>();
    // Each client row has four Integer columns, two after clientAddress and two at the end, and
    // all of them equal the row number.
    retList.add(new SPClientsConfig("mock1:clientName", "mock1:clientAddress", Integer.valueOf(1), Integer.valueOf(1), "mock1:defaultRole", "mock1:clientProfile", "mock1:debugEventLevel", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new SPClientsConfig("mock2:clientName", "mock2:clientAddress", Integer.valueOf(2), Integer.valueOf(2), "mock2:defaultRole", "mock2:clientProfile", "mock2:debugEventLevel", Integer.valueOf(2), Integer.valueOf(2)));
    // Clients 1 to 3 each have one row in the properties, user-domain, DNS-locator and group
    // getters. Grouping any of those by clientName gives one row per client.
    retList.add(new SPClientsConfig("mock3:clientName", "mock3:clientAddress", Integer.valueOf(3), Integer.valueOf(3), "mock3:defaultRole", "mock3:clientProfile", "mock3:debugEventLevel", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * One property row per mock client.
   */
  public List<SPClientPropertiesConfig> getSPClientPropertiesConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPClientPropertiesConfig> retList = new ArrayList<>();
    // clientKey and clientValue differ only by field name; for example, "mock1:clientKey" maps to
    // "mock1:clientValue".
    retList.add(new SPClientPropertiesConfig("mock1:clientName", "mock1:clientKey", "mock1:clientValue"));
    retList.add(new SPClientPropertiesConfig("mock2:clientName", "mock2:clientKey", "mock2:clientValue"));
    retList.add(new SPClientPropertiesConfig("mock3:clientName", "mock3:clientKey", "mock3:clientValue"));
    return retList;
  }
  
  /**
   * Alert rows are independent of the client rows and have no shared key.
   */
  public List<SPAlertConfig> getSPAlertConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPAlertConfig> retList = new ArrayList<>();
    // The community label "mock1:community" differs from the "mock1:communityString" of
    // getSNMPTrapConfig. The two Integer columns sit after alertType and after destinationAddress.
    retList.add(new SPAlertConfig("mock1:alertName", "mock1:alertType", Integer.valueOf(1), "mock1:destinationAddress", Integer.valueOf(1), "mock1:SNMPVersion", "mock1:community"));
    // SNMPVersion is the label "mock2:SNMPVersion", so it matches no version string such as "v2c".
    retList.add(new SPAlertConfig("mock2:alertName", "mock2:alertType", Integer.valueOf(2), "mock2:destinationAddress", Integer.valueOf(2), "mock2:SNMPVersion", "mock2:community"));
    retList.add(new SPAlertConfig("mock3:alertName", "mock3:alertType", Integer.valueOf(3), "mock3:destinationAddress", Integer.valueOf(3), "mock3:SNMPVersion", "mock3:community"));
    return retList;
  }
  
  /**
   * Service rows are keyed by "mockn:serviceName". getSPServicePropertiesConfig and
   * getSPSecurityKeysConfig use the same keys.
   */
  public List<SPServicesConfig> getSPServicesConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPServicesConfig> retList = new ArrayList<>();
    // Each service row carries three Integer columns after serviceName, each equal to the row
    // number.
    retList.add(new SPServicesConfig("mock1:serviceName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new SPServicesConfig("mock2:serviceName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new SPServicesConfig("mock3:serviceName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * One property row per mock service.
   */
  public List<SPServicePropertiesConfig> getSPServicePropertiesConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPServicePropertiesConfig> retList = new ArrayList<>();
    // Each service has one property pair: "mock1:serviceName" maps key "mock1:serviceKey" to
    // "mock1:serviceValue".
    retList.add(new SPServicePropertiesConfig("mock1:serviceName", "mock1:serviceKey", "mock1:serviceValue"));
    retList.add(new SPServicePropertiesConfig("mock2:serviceName", "mock2:serviceKey", "mock2:serviceValue"));
    retList.add(new SPServicePropertiesConfig("mock3:serviceName", "mock3:serviceKey", "mock3:serviceValue"));
    return retList;
  }
  
  /**
   * One user-domain row per mock client.
   */
  public List<SPClientUserDomainConfig> getSPClientUserDomainConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPClientUserDomainConfig> retList = new ArrayList<>();
    // userDomainName and userDomain differ only by field name, so row 1 pairs
    // "mock1:userDomainName" with "mock1:userDomain".
    retList.add(new SPClientUserDomainConfig("mock1:clientName", "mock1:userDomainName", "mock1:userDomain"));
    retList.add(new SPClientUserDomainConfig("mock2:clientName", "mock2:userDomainName", "mock2:userDomain"));
    retList.add(new SPClientUserDomainConfig("mock3:clientName", "mock3:userDomainName", "mock3:userDomain"));
    return retList;
  }
  
  /**
   * One DNS-locator row per mock client.
   */
  public List<SPClientDNSLocConfig> getSPClientDNSLocConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPClientDNSLocConfig> retList = new ArrayList<>();
    // DNSLocName and DNSLocService are labels; row 1 pairs "mock1:DNSLocName" with
    // "mock1:DNSLocService" under client 1.
    retList.add(new SPClientDNSLocConfig("mock1:clientName", "mock1:DNSLocName", "mock1:DNSLocService"));
    retList.add(new SPClientDNSLocConfig("mock2:clientName", "mock2:DNSLocName", "mock2:DNSLocService"));
    retList.add(new SPClientDNSLocConfig("mock3:clientName", "mock3:DNSLocName", "mock3:DNSLocService"));
    return retList;
  }
  
  /**
   * One group row per mock client, with a labelled group id.
   */
  public List<SPClientGroupsConfig> getSPClientGroupsConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPClientGroupsConfig> retList = new ArrayList<>();
    // groupID is a label, so parsing it as a number throws NumberFormatException. The only Integer
    // sits last and equals the row number.
    retList.add(new SPClientGroupsConfig("mock1:clientName", "mock1:groupID", "mock1:groupName", "mock1:groupRoles", "mock1:groupProfile", Integer.valueOf(1)));
    // groupRoles is a single label, not a list, so splitting "mock2:groupRoles" on commas gives
    // one element.
    retList.add(new SPClientGroupsConfig("mock2:clientName", "mock2:groupID", "mock2:groupName", "mock2:groupRoles", "mock2:groupProfile", Integer.valueOf(2)));
    retList.add(new SPClientGroupsConfig("mock3:clientName", "mock3:groupID", "mock3:groupName", "mock3:groupRoles", "mock3:groupProfile", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Certificate fields, including the validity dates, are labels and will fail any date or
   * certificate parsing.
   */
  public List<SPSecurityCertConfig> getSPSecurityCertConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPSecurityCertConfig> retList = new ArrayList<>();
    // certIssuer and certSubject differ, "mock1:certIssuer" against "mock1:certSubject", so a
    // self-signed test that compares the two is false for every row. No column is numeric.
    retList.add(new SPSecurityCertConfig("mock1:certParent", "mock1:name", "mock1:certStatus", "mock1:certIssuer", "mock1:certSubject", "mock1:certValidFrom", "mock1:certValidUntil", "mock1:certSerialNum", "mock1:certVersion"));
    // name "mock2:name" equals the name of row 2 in getSPSecurityKeysConfig, while certParent
    // matches no service key or client key.
    retList.add(new SPSecurityCertConfig("mock2:certParent", "mock2:name", "mock2:certStatus", "mock2:certIssuer", "mock2:certSubject", "mock2:certValidFrom", "mock2:certValidUntil", "mock2:certSerialNum", "mock2:certVersion"));
    retList.add(new SPSecurityCertConfig("mock3:certParent", "mock3:name", "mock3:certStatus", "mock3:certIssuer", "mock3:certSubject", "mock3:certValidFrom", "mock3:certValidUntil", "mock3:certSerialNum", "mock3:certVersion"));
    return retList;
  }
  
  /**
   * The fingerprint and public key are label strings, not key material.
   */
  public List<SPSecurityKeysConfig> getSPSecurityKeysConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SPSecurityKeysConfig> retList = new ArrayList<>();
    // serviceName ties each key to the service row with the same number, and name "mock1:name"
    // matches certificate row 1. The one Integer sits between fingerprint and publicKey.
    retList.add(new SPSecurityKeysConfig("mock1:serviceName", "mock1:name", "mock1:fingerprint", Integer.valueOf(1), "mock1:publicKey"));
    retList.add(new SPSecurityKeysConfig("mock2:serviceName", "mock2:name", "mock2:fingerprint", Integer.valueOf(2), "mock2:publicKey"));
    retList.add(new SPSecurityKeysConfig("mock3:serviceName", "mock3:name", "mock3:fingerprint", Integer.valueOf(3), "mock3:publicKey"));
    return retList;
  }
  
  /**
   * CPU rows reuse the "mockn:componentId" keys shared with the component getters.
   */
  public List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv)
    throws FetchletException
  {
    List<CpuInfoConfig> retList = new ArrayList<>();
    // architecture "mock1:architecture" matches the architecture label of getSystemSummaryConfig.
    // The three Integer columns after brand hold the row number, so summing one column across the
    // three CPUs gives 6.
    retList.add(new CpuInfoConfig("mock1:componentId", "mock1:architecture", "mock1:brand", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new CpuInfoConfig("mock2:componentId", "mock2:architecture", "mock2:brand", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new CpuInfoConfig("mock3:componentId", "mock3:architecture", "mock3:brand", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Rows are keyed by Long ids 1 to 3, not by component-id strings.
   */
  public List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv)
    throws FetchletException
  {
    List<CpuExtendedConfig> retList = new ArrayList<>();
    // The Long id 1 equals neither the Integer columns nor the "mock1:componentId" key, so these
    // rows cannot be joined to getCpuInfoConfig by key. The nine Integer columns all hold 1.
    retList.add(new CpuExtendedConfig(Long.valueOf(1L), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:modelName", "mock1:vendorName"));
    retList.add(new CpuExtendedConfig(Long.valueOf(2L), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:modelName", "mock2:vendorName"));
    retList.add(new CpuExtendedConfig(Long.valueOf(3L), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:modelName", "mock3:vendorName"));
    return retList;
  }
  
  /**
   * Firmware rows reuse the component ids. The installation and release dates are labels.
   */
  public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv)
    throws FetchletException
  {
    List<FirmwareInfoConfig> retList = new ArrayList<>();
    // description, version and partNumber use the same labels as row 1 of the inventory. type
    // "mock1:type" is shared with several unrelated getters, such as getPowerUsageSummary and
    // getSensorInfoConfig.
    retList.add(new FirmwareInfoConfig("mock1:componentId", "mock1:firmwareComponentName", "mock1:type", "mock1:description", "mock1:version", "mock1:installationDate", "mock1:provider", "mock1:partNumber", "mock1:releaseDate"));
    retList.add(new FirmwareInfoConfig("mock2:componentId", "mock2:firmwareComponentName", "mock2:type", "mock2:description", "mock2:version", "mock2:installationDate", "mock2:provider", "mock2:partNumber", "mock2:releaseDate"));
    // Sorting rows by installationDate or releaseDate is a string sort, which gives the order
    // mock1, mock2, mock3, the same as insertion order.
    retList.add(new FirmwareInfoConfig("mock3:componentId", "mock3:firmwareComponentName", "mock3:type", "mock3:description", "mock3:version", "mock3:installationDate", "mock3:provider", "mock3:partNumber", "mock3:releaseDate"));
    return retList;
  }
  
  /**
   * One memory row per mock component id.
   */
  public List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv)
    throws FetchletException
  {
    List<MemoryInfoConfig> retList = new ArrayList<>();
    // The single Integer column equals the row number, so the average over the three rows is (1 +
    // 2 + 3) / 3 = 2.
    retList.add(new MemoryInfoConfig("mock1:componentId", Integer.valueOf(1)));
    retList.add(new MemoryInfoConfig("mock2:componentId", Integer.valueOf(2)));
    retList.add(new MemoryInfoConfig("mock3:componentId", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Controller rows are keyed by "mockn:controllerId". getControllerPortsConfig uses the same
   * keys, and so does the controllerId column of getNetworkPortsTargetComponent.
   */
  public List<ControllersConfig> getControllersConfig(Properties requestEnv)
    throws FetchletException
  {
    List<ControllersConfig> retList = new ArrayList<>();
    // pciDeviceId, pciVendorId and the two subsystem ids carry the same labels as row 1 of
    // getPCIDeviceConfig. The endpoint, however, is "mock1:pciEndpoint" here and
    // "mock1:pciEndPoint" there, and String.equals is case-sensitive, so the endpoint columns do
    // not match.
    retList.add(new ControllersConfig("mock1:controllerId", "mock1:controllerDesc", "mock1:cardType", "mock1:pciDeviceId", "mock1:pciVendorId", "mock1:pciSubsystemVendorId", "mock1:pciSubsystemDeviceId", "mock1:pciEndpoint"));
    retList.add(new ControllersConfig("mock2:controllerId", "mock2:controllerDesc", "mock2:cardType", "mock2:pciDeviceId", "mock2:pciVendorId", "mock2:pciSubsystemVendorId", "mock2:pciSubsystemDeviceId", "mock2:pciEndpoint"));
    // The PCI id labels are passed here in the order device, vendor, subsystem vendor, subsystem
    // device, which differs from getPCIDeviceConfig. Each value names its own field, so a swapped
    // argument would show up in the output.
    retList.add(new ControllersConfig("mock3:controllerId", "mock3:controllerDesc", "mock3:cardType", "mock3:pciDeviceId", "mock3:pciVendorId", "mock3:pciSubsystemVendorId", "mock3:pciSubsystemDeviceId", "mock3:pciEndpoint"));
    return retList;
  }
  
  /**
   * Each controller port row links the port id and controller id with the same row number.
   */
  public List<ControllerPortsConfig> getControllerPortsConfig(Properties requestEnv)
    throws FetchletException
  {
    List<ControllerPortsConfig> retList = new ArrayList<>();
    // Row 1 ties "mock1:portId" to "mock1:controllerId", the same controllerId that
    // getNetworkPortsTargetComponent gives port 1, so both ways of finding a port's controller
    // agree.
    retList.add(new ControllerPortsConfig("mock1:portId", "mock1:controllerId", "mock1:pciDevicePath"));
    retList.add(new ControllerPortsConfig("mock2:portId", "mock2:controllerId", "mock2:pciDevicePath"));
    // pciDevicePath "mock3:pciDevicePath" is the key of row 3 in getPCIDeviceConfig.
    retList.add(new ControllerPortsConfig("mock3:portId", "mock3:controllerId", "mock3:pciDevicePath"));
    return retList;
  }
  
  /**
   * Each attached device row links "mockn:deviceId" to the port with the same number.
   */
  public List<AttachedDevicesConfig> getAttachedDevicesConfig(Properties requestEnv)
    throws FetchletException
  {
    List<AttachedDevicesConfig> retList = new ArrayList<>();
    // deviceId "mock1:deviceId" equals the deviceId column of port row 1, so the port's own
    // deviceId and this mapping agree.
    retList.add(new AttachedDevicesConfig("mock1:deviceId", "mock1:portId"));
    retList.add(new AttachedDevicesConfig("mock2:deviceId", "mock2:portId"));
    retList.add(new AttachedDevicesConfig("mock3:deviceId", "mock3:portId"));
    return retList;
  }
  
  /**
   * PCI rows are keyed by "mockn:pciDevicePath", the same keys getControllerPortsConfig uses.
   */
  public List<PCIDeviceConfig> getPCIDeviceConfig(Properties requestEnv)
    throws FetchletException
  {
    List<PCIDeviceConfig> retList = new ArrayList<>();
    // The only Integer column follows revision. name "mock1:name" is a label shared with the
    // fabric, certificate and key getters.
    retList.add(new PCIDeviceConfig("mock1:pciDevicePath", "mock1:pciEndPoint", "mock1:pciSlotId", "mock1:pciDeviceType", "mock1:pciClass", "mock1:revision", Integer.valueOf(1), "mock1:name", "mock1:pciDeviceId", "mock1:pciSubsystemDeviceId", "mock1:pciSubsystemVendorId", "mock1:pciVendorId"));
    retList.add(new PCIDeviceConfig("mock2:pciDevicePath", "mock2:pciEndPoint", "mock2:pciSlotId", "mock2:pciDeviceType", "mock2:pciClass", "mock2:revision", Integer.valueOf(2), "mock2:name", "mock2:pciDeviceId", "mock2:pciSubsystemDeviceId", "mock2:pciSubsystemVendorId", "mock2:pciVendorId"));
    // pciSlotId is a label, so Integer.parseInt on it throws NumberFormatException.
    retList.add(new PCIDeviceConfig("mock3:pciDevicePath", "mock3:pciEndPoint", "mock3:pciSlotId", "mock3:pciDeviceType", "mock3:pciClass", "mock3:revision", Integer.valueOf(3), "mock3:name", "mock3:pciDeviceId", "mock3:pciSubsystemDeviceId", "mock3:pciSubsystemVendorId", "mock3:pciVendorId"));
    return retList;
  }
  
  /**
   * A single power object. All eight numeric arguments are primitive 1.
   */
  public PowerInfoConfig getPowerInfoConfig(Properties requestEnv)
    throws FetchletException
  {
    // The arguments run as five int literals, currentCapPolicy, two more int literals, then
    // performancePolicy and violationAction. A new object is built on each call.
    return new PowerInfoConfig(1, 1, 1, 1, 1, "mock1:currentCapPolicy", 1, 1, "mock1:performancePolicy", "mock1:violationAction");
  }
  
  /**
   * A single temperature object built from three values of 1.
   */
  public TemperatureInfo getTemperatureInfo(Properties requestEnv)
    throws FetchletException
  {
    // All three int arguments are 1, so any difference among them is 0 and any ratio is 1.
    return new TemperatureInfo(1, 1, 1);
  }
  
  /**
   * Three power-usage rows, keyed by type labels.
   */
  public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv)
    throws FetchletException
  {
    List<PowerUsageSummary> retList = new ArrayList<>();
    // Type labels such as "mock1:type" also appear in the firmware, sensor, LAG, fabric element
    // and fabric link rows, so a type key is unique only within this getter.
    retList.add(new PowerUsageSummary("mock1:type", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new PowerUsageSummary("mock2:type", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new PowerUsageSummary("mock3:type", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Fan rows reuse the component ids.
   */
  public List<FanUsage> getFanUsage(Properties requestEnv)
    throws FetchletException
  {
    List<FanUsage> retList = new ArrayList<>();
    // The single Integer equals the row number, so fan 2 reports 2 and fan 3 reports 3 on every
    // call.
    retList.add(new FanUsage("mock1:componentId", Integer.valueOf(1)));
    retList.add(new FanUsage("mock2:componentId", Integer.valueOf(2)));
    retList.add(new FanUsage("mock3:componentId", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Sensor rows are keyed by "mockn:sensorId" together with the component id of the same row
   * number. The threshold and status getters use the same pairs.
   */
  public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SensorInfoConfig> retList = new ArrayList<>();
    // units "mock1:units" differs from the "mock1:unit" label of getSensorStatus, so comparing the
    // declared and reported unit text is false in every row.
    retList.add(new SensorInfoConfig("mock1:sensorId", "mock1:componentId", "mock1:type", "mock1:units"));
    retList.add(new SensorInfoConfig("mock2:sensorId", "mock2:componentId", "mock2:type", "mock2:units"));
    retList.add(new SensorInfoConfig("mock3:sensorId", "mock3:componentId", "mock3:type", "mock3:units"));
    return retList;
  }
  
  /**
   * The threshold bounds are label strings, so no ordering among them holds.
   */
  public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SensorThresholdInfoConfig> retList = new ArrayList<>();
    // Double.parseDouble on "mock1:lowerWarning", or on any other bound here, throws
    // NumberFormatException.
    retList.add(new SensorThresholdInfoConfig("mock1:sensorId", "mock1:componentId", "mock1:lowerNonRecoverable", "mock1:lowerCritical", "mock1:lowerWarning", "mock1:upperWarning", "mock1:upperCritical", "mock1:upperNonRecoverable"));
    retList.add(new SensorThresholdInfoConfig("mock2:sensorId", "mock2:componentId", "mock2:lowerNonRecoverable", "mock2:lowerCritical", "mock2:lowerWarning", "mock2:upperWarning", "mock2:upperCritical", "mock2:upperNonRecoverable"));
    retList.add(new SensorThresholdInfoConfig("mock3:sensorId", "mock3:componentId", "mock3:lowerNonRecoverable", "mock3:lowerCritical", "mock3:lowerWarning", "mock3:upperWarning", "mock3:upperCritical", "mock3:upperNonRecoverable"));
    return retList;
  }
  
  /**
   * The reading is a label string. The numeric column holds the row number.
   */
  public List<SensorStatus> getSensorStatus(Properties requestEnv)
    throws FetchletException
  {
    List<SensorStatus> retList = new ArrayList<>();
    // status "mock1:status" is the same label that row 1 of the data-link and interface
    // performance getters uses. The Integer column between unit and readValue holds 1.
    retList.add(new SensorStatus("mock1:sensorId", "mock1:componentId", "mock1:status", "mock1:unit", Integer.valueOf(1), "mock1:readValue"));
    retList.add(new SensorStatus("mock2:sensorId", "mock2:componentId", "mock2:status", "mock2:unit", Integer.valueOf(2), "mock2:readValue"));
    retList.add(new SensorStatus("mock3:sensorId", "mock3:componentId", "mock3:status", "mock3:unit", Integer.valueOf(3), "mock3:readValue"));
    return retList;
  }
  
  /**
   * A single DNS object. The nameserver list and the search-suffix list are each one label string.
   */
  public DNSConfig getDNSConfig(Properties requestEnv)
    throws FetchletException
  {
    // The three int literals sit first, between the two lists, and last. Each list is one label,
    // so splitting it on whitespace or commas gives a one-element list.
    return new DNSConfig(1, "mock1:orderedNameservIPAddr", 1, "mock1:orderedDNSSearchSuffixes", 1);
  }
  
  /**
   * LED config rows are keyed by "mockn:LEDId". getLEDStatus uses "mockn:LEDStatusId" instead.
   */
  public List<LEDStatusConfig> getLEDStatusConfig(Properties requestEnv)
    throws FetchletException
  {
    List<LEDStatusConfig> retList = new ArrayList<>();
    // Each LED row's Integer equals its row number, so LED 1 reports 1 and LED 3 reports 3 on
    // every call.
    retList.add(new LEDStatusConfig("mock1:LEDId", Integer.valueOf(1)));
    retList.add(new LEDStatusConfig("mock2:LEDId", Integer.valueOf(2)));
    retList.add(new LEDStatusConfig("mock3:LEDId", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Three telemetry rows, each with a labelled host name and address.
   */
  public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv)
    throws FetchletException
  {
    List<TelemetryAlertConfig> retList = new ArrayList<>();
    // hostname and hostIPAddress match row 1 of getHalertTelemetryAlertConfig, so the two
    // telemetry metrics join by host on row number.
    retList.add(new TelemetryAlertConfig("mock1:hostname", "mock1:hostIPAddress", "mock1:telemetrySource", "mock1:telemetryStatus"));
    retList.add(new TelemetryAlertConfig("mock2:hostname", "mock2:hostIPAddress", "mock2:telemetrySource", "mock2:telemetryStatus"));
    retList.add(new TelemetryAlertConfig("mock3:hostname", "mock3:hostIPAddress", "mock3:telemetrySource", "mock3:telemetryStatus"));
    return retList;
  }
  
  /**
   * The trap port is passed as a label string, and the numeric column holds the row number.
   */
  public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv)
    throws FetchletException
  {
    List<SNMPTrapConfig> retList = new ArrayList<>();
    // Integer.parseInt on "mock1:trapPort" throws NumberFormatException. communityString differs
    // from the community label of getSPAlertConfig.
    retList.add(new SNMPTrapConfig("mock1:trapName", "mock1:trapLevel", "mock1:trapDest", "mock1:communityString", "mock1:trapPort", Integer.valueOf(1)));
    retList.add(new SNMPTrapConfig("mock2:trapName", "mock2:trapLevel", "mock2:trapDest", "mock2:communityString", "mock2:trapPort", Integer.valueOf(2)));
    retList.add(new SNMPTrapConfig("mock3:trapName", "mock3:trapLevel", "mock3:trapDest", "mock3:communityString", "mock3:trapPort", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Fabric rows are keyed by "mockn:fabricName". The fabric element, external element, gateway,
   * link and port getters use the same keys.
   */
  public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv)
    throws FetchletException
  {
    List<FabricInfoConfig> retList = new ArrayList<>();
    // Each fabric has one row in each of the five child getters, so grouping their rows by
    // fabricName gives one row per fabric per getter.
    retList.add(new FabricInfoConfig("mock1:fabricName", "mock1:fabricDescr", "mock1:fabricType", "mock1:fabricTopology"));
    retList.add(new FabricInfoConfig("mock2:fabricName", "mock2:fabricDescr", "mock2:fabricType", "mock2:fabricTopology"));
    retList.add(new FabricInfoConfig("mock3:fabricName", "mock3:fabricDescr", "mock3:fabricType", "mock3:fabricTopology"));
    return retList;
  }
  
  /**
   * One element row per mock fabric, with most numeric columns set to the row number.
   */
  public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv)
    throws FetchletException
  {
    List<FabricElementConfig> retList = new ArrayList<>();
    // Each element row has sixteen Integer arguments, all equal to the row number, spread among
    // the labels. ipAddress uses the lower-case spelling that getArpCheck also uses.
    retList.add(new FabricElementConfig("mock1:fabricName", "mock1:elementName", Integer.valueOf(1), "mock1:type", Integer.valueOf(1), "mock1:descr", "mock1:ipAddress", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:operStatus", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:chassisMgrAddr", Integer.valueOf(1)));
    retList.add(new FabricElementConfig("mock2:fabricName", "mock2:elementName", Integer.valueOf(2), "mock2:type", Integer.valueOf(2), "mock2:descr", "mock2:ipAddress", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:operStatus", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:chassisMgrAddr", Integer.valueOf(2)));
    retList.add(new FabricElementConfig("mock3:fabricName", "mock3:elementName", Integer.valueOf(3), "mock3:type", Integer.valueOf(3), "mock3:descr", "mock3:ipAddress", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:operStatus", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:chassisMgrAddr", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * One external element row per mock fabric.
   */
  public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv)
    throws FetchletException
  {
    List<FabricExtElementConfig> retList = new ArrayList<>();
    // physAddress "mock1:physAddress" is the same label as row 1 of getArpCheck. The two Integer
    // columns after name hold 1.
    retList.add(new FabricExtElementConfig("mock1:fabricName", "mock1:name", Integer.valueOf(1), Integer.valueOf(1), "mock1:descr", "mock1:physAddress"));
    retList.add(new FabricExtElementConfig("mock2:fabricName", "mock2:name", Integer.valueOf(2), Integer.valueOf(2), "mock2:descr", "mock2:physAddress"));
    retList.add(new FabricExtElementConfig("mock3:fabricName", "mock3:name", Integer.valueOf(3), Integer.valueOf(3), "mock3:descr", "mock3:physAddress"));
    return retList;
  }
  
  /**
   * One management gateway row per mock fabric.
   */
  public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv)
    throws FetchletException
  {
    List<FabricMgmtGatewayConfig> retList = new ArrayList<>();
    // Three Integer columns follow the gateway name and equal the row number, and gatewayType is a
    // label.
    retList.add(new FabricMgmtGatewayConfig("mock1:fabricName", "mock1:name", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:gatewayType"));
    retList.add(new FabricMgmtGatewayConfig("mock2:fabricName", "mock2:name", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:gatewayType"));
    retList.add(new FabricMgmtGatewayConfig("mock3:fabricName", "mock3:name", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:gatewayType"));
    return retList;
  }
  
  /**
   * Both link ends carry labelled element ids that match no element row.
   */
  public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv)
    throws FetchletException
  {
    List<FabricLinkConfig> retList = new ArrayList<>();
    // end1ElemID and end2ElemID differ, so no link joins an element to itself by string equality.
    // The five Integer columns all hold 1 in this row.
    retList.add(new FabricLinkConfig("mock1:fabricName", "mock1:name", Integer.valueOf(1), "mock1:descr", Integer.valueOf(1), Integer.valueOf(1), "mock1:operStatus", "mock1:type", "mock1:networkType", "mock1:end1Type", "mock1:end1ElemID", Integer.valueOf(1), "mock1:end1Addr", "mock1:end2Type", "mock1:end2ElemID", Integer.valueOf(1), "mock1:end2Addr"));
    retList.add(new FabricLinkConfig("mock2:fabricName", "mock2:name", Integer.valueOf(2), "mock2:descr", Integer.valueOf(2), Integer.valueOf(2), "mock2:operStatus", "mock2:type", "mock2:networkType", "mock2:end1Type", "mock2:end1ElemID", Integer.valueOf(2), "mock2:end1Addr", "mock2:end2Type", "mock2:end2ElemID", Integer.valueOf(2), "mock2:end2Addr"));
    // operStatus "mock3:operStatus" matches row 3 of getFabricElementConfig and of
    // getNetworkPortPerformance.
    retList.add(new FabricLinkConfig("mock3:fabricName", "mock3:name", Integer.valueOf(3), "mock3:descr", Integer.valueOf(3), Integer.valueOf(3), "mock3:operStatus", "mock3:type", "mock3:networkType", "mock3:end1Type", "mock3:end1ElemID", Integer.valueOf(3), "mock3:end1Addr", "mock3:end2Type", "mock3:end2ElemID", Integer.valueOf(3), "mock3:end2Addr"));
    return retList;
  }
  
  /**
   * One port row per mock fabric.
   */
  public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv)
    throws FetchletException
  {
    List<FabricPortConfig> retList = new ArrayList<>();
    // connId and connPosition are labels, so no numeric connector position can be read from them.
    // The three Integer columns after name hold 1.
    retList.add(new FabricPortConfig("mock1:fabricName", "mock1:name", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:localAddress", "mock1:remoteAddr", "mock1:connId", "mock1:connPosition"));
    retList.add(new FabricPortConfig("mock2:fabricName", "mock2:name", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:localAddress", "mock2:remoteAddr", "mock2:connId", "mock2:connPosition"));
    retList.add(new FabricPortConfig("mock3:fabricName", "mock3:name", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:localAddress", "mock3:remoteAddr", "mock3:connId", "mock3:connPosition"));
    return retList;
  }
  
  /**
   * Three rows with labelled host name, image version and activation fields.
   */
  public List<HalertTelemetryAlertConfig> getHalertTelemetryAlertConfig(Properties requestEnv)
    throws FetchletException
  {
    List<HalertTelemetryAlertConfig> retList = new ArrayList<>();
    // imageActivated is a label rather than a boolean, so Boolean.parseBoolean on it returns
    // false.
    retList.add(new HalertTelemetryAlertConfig("mock1:hostname", "mock1:hostIPAddress", "mock1:halertTelemetrySource", "mock1:halertTelemetryStatus", "mock1:imageVersion", "mock1:imageActivated"));
    retList.add(new HalertTelemetryAlertConfig("mock2:hostname", "mock2:hostIPAddress", "mock2:halertTelemetrySource", "mock2:halertTelemetryStatus", "mock2:imageVersion", "mock2:imageActivated"));
    retList.add(new HalertTelemetryAlertConfig("mock3:hostname", "mock3:hostIPAddress", "mock3:halertTelemetrySource", "mock3:halertTelemetryStatus", "mock3:imageVersion", "mock3:imageActivated"));
    return retList;
  }
  
  /**
   * A single template object with a fixed name.
   */
  public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv)
    throws FetchletException
  {
    // The name carries the mock1 prefix, like the labels of every other single-object getter here
    // that takes strings.
    return new TemplateInfoConfig("mock1:templateName");
  }
  
  /**
   * Returns one fixed ConnectTest built from 1, whatever the request holds.
   */
  public ConnectTest getConnectTest(Properties requestEnv)
    throws FetchletException
  {
    // A new ConnectTest is built per call, and nothing in the request can change its value of 1.
    return new ConnectTest(1);
  }
  
  /**
   * Three access-point rows, each with a labelled GUID and a numeric status equal to the row
   * number.
   */
  public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv)
    throws FetchletException
  {
    List<AccessPointResponse> retList = new ArrayList<>();
    // apGuid is a label, so UUID.fromString on "mock1:apGuid" throws IllegalArgumentException. The
    // Integer sits between apName and statusMsg.
    retList.add(new AccessPointResponse("mock1:apGuid", "mock1:apName", Integer.valueOf(1), "mock1:statusMsg"));
    retList.add(new AccessPointResponse("mock2:apGuid", "mock2:apName", Integer.valueOf(2), "mock2:statusMsg"));
    retList.add(new AccessPointResponse("mock3:apGuid", "mock3:apName", Integer.valueOf(3), "mock3:statusMsg"));
    return retList;
  }
  
  /**
   * A single pdom summary with seven values of 1.
   */
  public PdomSummaryConfig getPdomSummaryConfig(Properties requestEnv)
    throws FetchletException
  {
    // identifier "mock1:identifier" is the same label that getSystemSummaryConfig passes second,
    // so the two summaries match on identifier.
    return new PdomSummaryConfig("mock1:identifier", 1, 1, 1, 1, 1, 1, 1);
  }
  
  /**
   * Pdom rows are keyed by "mockn:pdomUuid". getDcuConfig refers to "mockn:pdomId", so the two do
   * not join by string value.
   */
  public List<PdomConfig> getPdomConfig(Properties requestEnv)
    throws FetchletException
  {
    List<PdomConfig> retList = new ArrayList<>();
    // The two Integer columns sit after pdomUuid and after pdomName, and both equal the row
    // number.
    retList.add(new PdomConfig("mock1:pdomUuid", Integer.valueOf(1), "mock1:pdomName", Integer.valueOf(1)));
    retList.add(new PdomConfig("mock2:pdomUuid", Integer.valueOf(2), "mock2:pdomName", Integer.valueOf(2)));
    retList.add(new PdomConfig("mock3:pdomUuid", Integer.valueOf(3), "mock3:pdomName", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Three DCU rows, each pointing at the pdom label with the same number.
   */
  public List<DcuConfig> getDcuConfig(Properties requestEnv)
    throws FetchletException
  {
    List<DcuConfig> retList = new ArrayList<>();
    // The three Integer columns after dcuId hold 1. powerStatus "mock1:powerStatus" is the same
    // label that getSystemStatus returns.
    retList.add(new DcuConfig("mock1:dcuId", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:pdomId", "mock1:faultStatus", "mock1:powerStatus"));
    retList.add(new DcuConfig("mock2:dcuId", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:pdomId", "mock2:faultStatus", "mock2:powerStatus"));
    retList.add(new DcuConfig("mock3:dcuId", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:pdomId", "mock3:faultStatus", "mock3:powerStatus"));
    return retList;
  }
  
  /**
   * A single SNMP object. The enabled flags are label strings, not booleans.
   */
  public SnmpConfig getSnmpConfig(Properties requestEnv)
    throws FetchletException
  {
    // Boolean.parseBoolean on "mock1:snmpEnabled" or "mock1:snmpTrapEnabled" returns false,
    // because it returns true only for "true" in any letter case.
    return new SnmpConfig("mock1:agentUri", "mock1:agentIPAddress", "mock1:snmpEnabled", "mock1:snmpTrapEnabled");
  }
  
  /**
   * LED status rows use "mockn:LEDStatusId" keys, distinct from getLEDStatusConfig.
   */
  public List<LEDStatus> getLEDStatus(Properties requestEnv)
    throws FetchletException
  {
    List<LEDStatus> retList = new ArrayList<>();
    // The Integer equals the row number, the same value that getLEDStatusConfig gives the LED with
    // that row number, even though the keys differ.
    retList.add(new LEDStatus("mock1:LEDStatusId", Integer.valueOf(1)));
    retList.add(new LEDStatus("mock2:LEDStatusId", Integer.valueOf(2)));
    retList.add(new LEDStatus("mock3:LEDStatusId", Integer.valueOf(3)));
    return retList;
  }
  
  /**
   * Disk fault rows reuse the component ids.
   */
  public List<MSHardDiskFaults> getMSHardDiskFaults(Properties requestEnv)
    throws FetchletException
  {
    List<MSHardDiskFaults> retList = new ArrayList<>();
    // componentId links each disk fault to inventory row n. HDComponentName is a separate label
    // and is not the inventory's componentId.
    retList.add(new MSHardDiskFaults("mock1:componentId", "mock1:HDComponentName", "mock1:HDMakeModel", Integer.valueOf(1), "mock1:HDFailureStatus"));
    retList.add(new MSHardDiskFaults("mock2:componentId", "mock2:HDComponentName", "mock2:HDMakeModel", Integer.valueOf(2), "mock2:HDFailureStatus"));
    retList.add(new MSHardDiskFaults("mock3:componentId", "mock3:HDComponentName", "mock3:HDMakeModel", Integer.valueOf(3), "mock3:HDFailureStatus"));
    return retList;
  }
  
  /**
   * A single process status with labelled status strings.
   */
  public ExadataDbNodeProcess getExadataDbNodeProcess(Properties requestEnv)
    throws FetchletException
  {
    // Both statuses are labels with the mock1 prefix, and they are the same on every call.
    return new ExadataDbNodeProcess("mock1:MSStatus", "mock1:RSStatus");
  }
}
