/*
 * Implements NetswitchTarget by answering every metric query from fixed literals, without
 * contacting any device. Each list-returning method builds a new ArrayList of three rows: row N
 * carries strings prefixed "mockN:" and the number N in every numeric slot. Methods that return a
 * single object use only the row-1 values. There are no fields, requestEnv is never read and the
 * constructor keeps nothing, so calls share no state, can run in any order, and repeated calls
 * give equal content. Key strings such as "mock1:portId" or "mock1:componentId" repeat across
 * methods, so rows from different metrics line up by key.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.NetswitchTarget;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPVIDBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.NetworkPortETHEvent;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.NetworkPortIBEvent;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PfcIfEntryMetric;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PfcIfPriorityEntryMetric;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PowerSupplyStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConsoleConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchCpuUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchEthPortsMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchFlashUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchLocationConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchMemoryUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortConfigMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortStats;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSshSessions;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSystemStatus;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * With no instance fields, every instance behaves the same. Each call allocates its own list and
 * row objects, so concurrent callers never receive the same objects. A caller that changes a
 * returned list does not change what later calls return.
 */
public class MockNetswitch implements NetswitchTarget {

    /**
     * Neither argument is stored or inspected, so null or any other strings give the same
     * behaviour. Nothing later in the class can depend on which collection or timestamp was
     * passed.
     */
    public MockNetswitch(String collectionName, String collectionTs) {
        
        // this is a mock target, so collectionName, collectionTs not required as constructor arguments
        
    }

    /**
     * Ignores requestEnv entirely, so a null or empty Properties is accepted and never
     * dereferenced. The throws clause comes from the interface; no statement here throws
     * FetchletException directly, though callers must still handle it.
     */
    @Override
    public Response getResponse(Properties requestEnv) throws FetchletException {
        
        // A new Response built from the constant 1 is returned on each call, with no branching or
        // lookup, so the result never varies with the request.
        return new Response(1);
    }

    /**
     * Produces three Capabilities rows whose numeric fields all equal the row number. The first
     * argument is written as a long literal (1L, 2L, 3L). That suffix matters if the parameter is
     * a boxed Long, because an int literal is not boxed to Long.
     */
    @Override
    public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException {
        
        // The list is created per call rather than held in a field. Adding a cached instance would
        // make later callers see changes made by earlier ones.
        List<Capabilities> retList = new ArrayList<Capabilities>();
        retList.add (new Capabilities(1L, "mock1:capabilityName", 1, 1));
        retList.add (new Capabilities(2L, "mock2:capabilityName", 2, 2));
        retList.add (new Capabilities(3L, "mock3:capabilityName", 3, 3));
        
        return retList ;
    }

    /**
     * Each row pairs a key string with a value string tagged by the same row number. The three
     * keys are distinct, so a consumer that indexes rows by key gets three entries with no
     * collisions.
     */
    @Override
    public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
        
        List<CorrelationIdentifier> retList = new ArrayList<CorrelationIdentifier>();
        retList.add (new CorrelationIdentifier("mock1:key", "mock1:value"));
        retList.add (new CorrelationIdentifier("mock2:key", "mock2:value"));
        retList.add (new CorrelationIdentifier("mock3:key", "mock3:value"));
        
        return retList ;
    }

    /**
     * Row N is built as (mockN:apGuid, mockN:apName, N, mockN:statusMsg). For example, row 2
     * carries the integer 2 between the name and the status message.
     */
    @Override
    public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
        
        List<AccessPointResponse> retList = new ArrayList<AccessPointResponse>();
        retList.add (new AccessPointResponse("mock1:apGuid", "mock1:apName", 1, "mock1:statusMsg"));
        retList.add (new AccessPointResponse("mock2:apGuid", "mock2:apName", 2, "mock2:statusMsg"));
        retList.add (new AccessPointResponse("mock3:apGuid", "mock3:apName", 3, "mock3:statusMsg"));
        
        return retList ;
    }

    /**
     * The componentId values "mock1:componentId" to "mock3:componentId" recur in
     * getComponentState, getSensorInfoConfig, getSensorThresholdInfoConfig, getSensorStatus and
     * getFirmwareInfoConfig, so per-component joins find one match for each N. Each
     * componentParentId string equals no componentId, so no row names another row as its parent by
     * value.
     */
    @Override
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv)
            throws FetchletException {
        
        // All three rows are added in row-number order. Consumers that compare against the other
        // component lists by position therefore see row N at index N-1.
        List<ComponentInfoConfigTargetComponent> retList = new ArrayList<ComponentInfoConfigTargetComponent>();
        retList.add (new ComponentInfoConfigTargetComponent("mock1:componentId", "mock1:componentParentId", "mock1:serialNumber", "mock1:partNumber", "mock1:manufacturer", "mock1:description", "mock1:version", "mock1:model", 1, "mock1:physicalClass", "mock1:internalLocationId", 1, "mock1:physicalParentRelPosExt"));
        retList.add (new ComponentInfoConfigTargetComponent("mock2:componentId", "mock2:componentParentId", "mock2:serialNumber", "mock2:partNumber", "mock2:manufacturer", "mock2:description", "mock2:version", "mock2:model", 2, "mock2:physicalClass", "mock2:internalLocationId", 2, "mock2:physicalParentRelPosExt"));
        retList.add (new ComponentInfoConfigTargetComponent("mock3:componentId", "mock3:componentParentId", "mock3:serialNumber", "mock3:partNumber", "mock3:manufacturer", "mock3:description", "mock3:version", "mock3:model", 3, "mock3:physicalClass", "mock3:internalLocationId", 3, "mock3:physicalParentRelPosExt"));

        return retList ;
    }

    /**
     * Row N's componentId equals that of row N in getComponentInfoConfigTargetComponent. Looking
     * up the state of component 2 by its id therefore returns the row with "mock2:componentState"
     * and "mock2:errorDetail".
     */
    @Override
    public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException {
        
        List<ComponentState> retList = new ArrayList<ComponentState>();
        retList.add (new ComponentState("mock1:componentId", "mock1:componentState", "mock1:errorDetail"));
        retList.add (new ComponentState("mock2:componentId", "mock2:componentState", "mock2:errorDetail"));
        retList.add (new ComponentState("mock3:componentId", "mock3:componentState", "mock3:errorDetail"));
        
        return retList ;
    }

    /**
     * Each physicalClass string here equals the physicalClass of exactly one row in
     * getComponentInfoConfigTargetComponent, the one with the same number. Both integers in row N
     * are N.
     */
    @Override
    public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException {
        
        List<ComponentSummaryConfig> retList = new ArrayList<ComponentSummaryConfig>();
        retList.add (new ComponentSummaryConfig("mock1:physicalClass", 1, 1));
        retList.add (new ComponentSummaryConfig("mock2:physicalClass", 2, 2));
        retList.add (new ComponentSummaryConfig("mock3:physicalClass", 3, 3));
        
        return retList ;
    }

    /**
     * Returns one SwitchSystemStatus whose arguments are all "mock1:" strings, with no numeric
     * slot. Like the other single-object methods, it draws only on the row-1 tag.
     */
    @Override
    public SwitchSystemStatus getSwitchSystemStatus(Properties requestEnv) throws FetchletException {
        
        return new SwitchSystemStatus("mock1:locatorLight", "mock1:healthStatus", "mock1:cableState", "mock1:cableStateChange", "mock1:infiniBandState", "mock1:powerState", "mock1:powerRedundancy", "mock1:voltageState", "mock1:coolingState", "mock1:coolingRedundancy", "mock1:temperatureState");
    }

    /**
     * Returns a single TemplateInfoConfig carrying one row-1 string and nothing else.
     */
    @Override
    public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException {
        
        return new TemplateInfoConfig("mock1:templateName");
    }

    /**
     * Each sensor row names both a sensorId and a componentId with the same number, so sensor N is
     * attached to component N. Its sensorId also keys the matching rows in
     * getSensorThresholdInfoConfig and getSensorStatus.
     */
    @Override
    public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException {
        
        List<SensorInfoConfig> retList = new ArrayList<SensorInfoConfig>();
        retList.add (new SensorInfoConfig("mock1:sensorId", "mock1:componentId", "mock1:type", "mock1:units"));
        retList.add (new SensorInfoConfig("mock2:sensorId", "mock2:componentId", "mock2:type", "mock2:units"));
        retList.add (new SensorInfoConfig("mock3:sensorId", "mock3:componentId", "mock3:type", "mock3:units"));
        
        return retList ;
    }

    /**
     * Every threshold, from lowerNonRecoverable to upperNonRecoverable, is passed as a tagged
     * string, not a number. Any ordering check between thresholds would compare text such as
     * "mock1:lowerCritical" and "mock1:upperCritical".
     */
    @Override
    public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv) throws FetchletException {
        
        List<SensorThresholdInfoConfig> retList = new ArrayList<SensorThresholdInfoConfig>();
        retList.add (new SensorThresholdInfoConfig("mock1:sensorId", "mock1:componentId", "mock1:lowerNonRecoverable", "mock1:lowerCritical", "mock1:lowerWarning", "mock1:upperWarning", "mock1:upperCritical", "mock1:upperNonRecoverable"));
        retList.add (new SensorThresholdInfoConfig("mock2:sensorId", "mock2:componentId", "mock2:lowerNonRecoverable", "mock2:lowerCritical", "mock2:lowerWarning", "mock2:upperWarning", "mock2:upperCritical", "mock2:upperNonRecoverable"));
        retList.add (new SensorThresholdInfoConfig("mock3:sensorId", "mock3:componentId", "mock3:lowerNonRecoverable", "mock3:lowerCritical", "mock3:lowerWarning", "mock3:upperWarning", "mock3:upperCritical", "mock3:upperNonRecoverable"));
        
        return retList ;
    }

    /**
     * The single integer in row N is N, and readValue is a tagged string rather than a number. The
     * sensorId and componentId pair matches the same-numbered rows of the other sensor methods.
     */
    @Override
    public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException {
        
        List<SensorStatus> retList = new ArrayList<SensorStatus>();
        retList.add (new SensorStatus("mock1:sensorId", "mock1:componentId", "mock1:status", "mock1:unit", 1, "mock1:readValue"));
        retList.add (new SensorStatus("mock2:sensorId", "mock2:componentId", "mock2:status", "mock2:unit", 2, "mock2:readValue"));
        retList.add (new SensorStatus("mock3:sensorId", "mock3:componentId", "mock3:status", "mock3:unit", 3, "mock3:readValue"));
        
        return retList ;
    }

    /**
     * Firmware row N hangs off component N through its componentId. installationDate and
     * releaseDate are ordinary tagged strings, not formatted dates.
     */
    @Override
    public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException {
        
        List<FirmwareInfoConfig> retList = new ArrayList<FirmwareInfoConfig>();
        retList.add (new FirmwareInfoConfig("mock1:componentId", "mock1:firmwareComponentName", "mock1:type", "mock1:description", "mock1:version", "mock1:installationDate", "mock1:provider", "mock1:partNumber", "mock1:releaseDate"));
        retList.add (new FirmwareInfoConfig("mock2:componentId", "mock2:firmwareComponentName", "mock2:type", "mock2:description", "mock2:version", "mock2:installationDate", "mock2:provider", "mock2:partNumber", "mock2:releaseDate"));
        retList.add (new FirmwareInfoConfig("mock3:componentId", "mock3:firmwareComponentName", "mock3:type", "mock3:description", "mock3:version", "mock3:installationDate", "mock3:provider", "mock3:partNumber", "mock3:releaseDate"));
        
        return retList ;
    }

    /**
     * The datalinkName values key this list together with the bonding, bridge, bridge-member,
     * performance and bandwidth lists, one row each per N. physicalAddress "mockN:physicalAddress"
     * equals the physicalAddress of row N in getNetworkPortsTargetComponent and
     * getNetworkArpCache.
     */
    @Override
    public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException {
        
        // Each numeric argument in row N is N, including those between PKey and aggrName and the
        // one before speedUnits. No field carries a value that differs from its row number.
        List<NetworkDataLinkTgtComp> retList = new ArrayList<NetworkDataLinkTgtComp>();
        retList.add (new NetworkDataLinkTgtComp("mock1:datalinkName", "mock1:description", "mock1:physicalAddress", "mock1:deviceName", "mock1:devicePath", "mock1:over", "mock1:status", 1, "mock1:dataLinkClass", "mock1:mediaType", "mock1:VLANId", "mock1:PKey", 1, 1, 1, "mock1:aggrName", "mock1:zoneName", "mock1:duplex", 1, "mock1:speedUnits"));
        retList.add (new NetworkDataLinkTgtComp("mock2:datalinkName", "mock2:description", "mock2:physicalAddress", "mock2:deviceName", "mock2:devicePath", "mock2:over", "mock2:status", 2, "mock2:dataLinkClass", "mock2:mediaType", "mock2:VLANId", "mock2:PKey", 2, 2, 2, "mock2:aggrName", "mock2:zoneName", "mock2:duplex", 2, "mock2:speedUnits"));
        retList.add (new NetworkDataLinkTgtComp("mock3:datalinkName", "mock3:description", "mock3:physicalAddress", "mock3:deviceName", "mock3:devicePath", "mock3:over", "mock3:status", 3, "mock3:dataLinkClass", "mock3:mediaType", "mock3:VLANId", "mock3:PKey", 3, 3, 3, "mock3:aggrName", "mock3:zoneName", "mock3:duplex", 3, "mock3:speedUnits"));
         
        return retList ;
    }

    /**
     * lagName "mockN:lagName" appears again only in getNetworkDataLinkLAGMembersConfig. Each LAG
     * here therefore has exactly one member row. Its integer argument is the row number.
     */
    @Override
    public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException {
        
        List<NetworkDataLinkLAGConfig> retList = new ArrayList<NetworkDataLinkLAGConfig>();
        retList.add (new NetworkDataLinkLAGConfig("mock1:lagName", 1, "mock1:type", "mock1:policy", "mock1:LACPMode", "mock1:LACPTimer"));
        retList.add (new NetworkDataLinkLAGConfig("mock2:lagName", 2, "mock2:type", "mock2:policy", "mock2:LACPMode", "mock2:LACPTimer"));
        retList.add (new NetworkDataLinkLAGConfig("mock3:lagName", 3, "mock3:type", "mock3:policy", "mock3:LACPMode", "mock3:LACPTimer"));
        
        return retList ;
    }

    /**
     * Member row N references LAG N by name. A consumer that groups members under their LAG gets
     * three groups of size one.
     */
    @Override
    public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv)
            throws FetchletException {
        
        List<NetworkDataLinkLAGMembersConfig> retList = new ArrayList<NetworkDataLinkLAGMembersConfig>();
        retList.add (new NetworkDataLinkLAGMembersConfig("mock1:lagName", "mock1:memberName", 1));
        retList.add (new NetworkDataLinkLAGMembersConfig("mock2:lagName", "mock2:memberName", 2));
        retList.add (new NetworkDataLinkLAGMembersConfig("mock3:lagName", "mock3:memberName", 3));
        
        return retList ;
    }

    /**
     * Bonding row N attaches to data link N by datalinkName. The failOverMAC is a tagged string,
     * and each of the seven numeric arguments that follow is N.
     */
    @Override
    public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv) throws FetchletException {
        
        List<NetworkDataLinkBondingConfig> retList = new ArrayList<NetworkDataLinkBondingConfig>();
        retList.add (new NetworkDataLinkBondingConfig("mock1:datalinkName", "mock1:failOverMAC", 1, 1, 1, 1, 1, 1, 1));
        retList.add (new NetworkDataLinkBondingConfig("mock2:datalinkName", "mock2:failOverMAC", 2, 2, 2, 2, 2, 2, 2));
        retList.add (new NetworkDataLinkBondingConfig("mock3:datalinkName", "mock3:failOverMAC", 3, 3, 3, 3, 3, 3, 3));
        
       return retList ;
    }

    /**
     * The bridgeId and rootId strings of row N also appear in row N of
     * getNetworkDataLinkBridgeMembersConfig. A member therefore links to its bridge through both
     * fields, as well as through datalinkName.
     */
    @Override
    public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv) throws FetchletException {
        
        List<NetworkDataLinkBridgeConfig> retList = new ArrayList<NetworkDataLinkBridgeConfig>();
        retList.add (new NetworkDataLinkBridgeConfig("mock1:datalinkName", "mock1:address", "mock1:bridgeId", "mock1:rootId", "mock1:state", "mock1:protection", 1, 1, 1, 1, 1, 1));
        retList.add (new NetworkDataLinkBridgeConfig("mock2:datalinkName", "mock2:address", "mock2:bridgeId", "mock2:rootId", "mock2:state", "mock2:protection", 2, 2, 2, 2, 2, 2));
        retList.add (new NetworkDataLinkBridgeConfig("mock3:datalinkName", "mock3:address", "mock3:bridgeId", "mock3:rootId", "mock3:state", "mock3:protection", 3, 3, 3, 3, 3, 3));
        
        return retList ;
    }

    /**
     * Member row N repeats the datalinkName, bridgeId and rootId of bridge row N, and adds its own
     * memberName, portId and state strings. The three trailing integers are N.
     */
    @Override
    public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv)
            throws FetchletException {
        
        List<NetworkDataLinkBridgeMembersConfig> retList = new ArrayList<NetworkDataLinkBridgeMembersConfig>();
        retList.add (new NetworkDataLinkBridgeMembersConfig("mock1:datalinkName", "mock1:memberName", "mock1:bridgeId", "mock1:rootId", "mock1:portId", "mock1:state", 1, 1, 1));
        retList.add (new NetworkDataLinkBridgeMembersConfig("mock2:datalinkName", "mock2:memberName", "mock2:bridgeId", "mock2:rootId", "mock2:portId", "mock2:state", 2, 2, 2));
        retList.add (new NetworkDataLinkBridgeMembersConfig("mock3:datalinkName", "mock3:memberName", "mock3:bridgeId", "mock3:rootId", "mock3:portId", "mock3:state", 3, 3, 3));
        
        return retList ;
    }

    /**
     * Every counter of row N is N on every call. A rate taken from two successive calls, such as
     * (2 - 2) / interval for row 2, is therefore zero. The state and status strings come last.
     */
    @Override
    public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException {
        
        List<NetworkDataLinkPerformance> retList = new ArrayList<NetworkDataLinkPerformance>();
        // Rows 1 to 3 differ only in their tag and numeric value, so tests can tell rows apart by
        // any single field.
        retList.add (new NetworkDataLinkPerformance("mock1:datalinkName", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, "mock1:state", "mock1:status"));
        retList.add (new NetworkDataLinkPerformance("mock2:datalinkName", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, "mock2:state", "mock2:status"));
        retList.add (new NetworkDataLinkPerformance("mock3:datalinkName", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, "mock3:state", "mock3:status"));
        
        return retList ;
    }

    /**
     * Each data link has exactly one flow row, keyed by datalinkName and named "mockN:flowName".
     * Bandwidth priority and DSField are strings, while the three numeric slots hold N.
     */
    @Override
    public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
            throws FetchletException {
        
        List<NetworkDataLinkBandwidthConfig> retList = new ArrayList<NetworkDataLinkBandwidthConfig>();
        retList.add (new NetworkDataLinkBandwidthConfig("mock1:datalinkName", "mock1:flowName", 1, "mock1:bandwidthPriority", "mock1:DSField", 1, 1, "mock1:localAddress", "mock1:remoteAddress", "mock1:transport"));
        retList.add (new NetworkDataLinkBandwidthConfig("mock2:datalinkName", "mock2:flowName", 2, "mock2:bandwidthPriority", "mock2:DSField", 2, 2, "mock2:localAddress", "mock2:remoteAddress", "mock2:transport"));
        retList.add (new NetworkDataLinkBandwidthConfig("mock3:datalinkName", "mock3:flowName", 3, "mock3:bandwidthPriority", "mock3:DSField", 3, 3, "mock3:localAddress", "mock3:remoteAddress", "mock3:transport"));
        
       return retList ;
    }

    /**
     * interfaceName "mockN:interfaceName" keys this list together with the IPv6, multipath data
     * address, bandwidth, performance and ARP cache lists. Each interface gets one row in each.
     * The numeric fields of row N all equal N.
     */
    @Override
    public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException {
        
        List<NetworkInterfaceTgtComp> retList = new ArrayList<NetworkInterfaceTgtComp>();
        retList.add (new NetworkInterfaceTgtComp("mock1:interfaceName", "mock1:flags", "mock1:IPAddress", "mock1:subnetMask", 1, 1, "mock1:zoneName", "mock1:state", 1, 1, 1, "mock1:logicalInterfaceID", "mock1:over", "mock1:IPMPGroup", 1));
        retList.add (new NetworkInterfaceTgtComp("mock2:interfaceName", "mock2:flags", "mock2:IPAddress", "mock2:subnetMask", 2, 2, "mock2:zoneName", "mock2:state", 2, 2, 2, "mock2:logicalInterfaceID", "mock2:over", "mock2:IPMPGroup", 2));
        retList.add (new NetworkInterfaceTgtComp("mock3:interfaceName", "mock3:flags", "mock3:IPAddress", "mock3:subnetMask", 3, 3, "mock3:zoneName", "mock3:state", 3, 3, 3, "mock3:logicalInterfaceID", "mock3:over", "mock3:IPMPGroup", 3));

         return retList ;
    }

    /**
     * Each interface has one IPv6 row, matched by interfaceName. The flags and scope fields are
     * tagged strings, not bit masks or enumerated codes.
     */
    @Override
    public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
            throws FetchletException {
        
        List<NetworkInterfaceIPv6AddrsConfig> retList = new ArrayList<NetworkInterfaceIPv6AddrsConfig>();
        retList.add (new NetworkInterfaceIPv6AddrsConfig("mock1:interfaceName", "mock1:flags", "mock1:IPv6Address", "mock1:scope"));
        retList.add (new NetworkInterfaceIPv6AddrsConfig("mock2:interfaceName", "mock2:flags", "mock2:IPv6Address", "mock2:scope"));
        retList.add (new NetworkInterfaceIPv6AddrsConfig("mock3:interfaceName", "mock3:flags", "mock3:IPv6Address", "mock3:scope"));
        
       return retList ;
    }

    /**
     * Group row N names interface N and one tagged IP address. Grouping by groupName gives three
     * groups of one interface each.
     */
    @Override
    public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
            throws FetchletException {
        
        List<NetworkInterfaceMPDataAddrsConfig> retList = new ArrayList<NetworkInterfaceMPDataAddrsConfig>();
        retList.add (new NetworkInterfaceMPDataAddrsConfig("mock1:groupName", "mock1:interfaceName", "mock1:IPAddress"));
        retList.add (new NetworkInterfaceMPDataAddrsConfig("mock2:groupName", "mock2:interfaceName", "mock2:IPAddress"));
        retList.add (new NetworkInterfaceMPDataAddrsConfig("mock3:groupName", "mock3:interfaceName", "mock3:IPAddress"));
         
       return retList ;
    }

    /**
     * Bandwidth row N holds N in every numeric position after interfaceName. Ratios between any
     * two of its fields therefore come out as N / N = 1.
     */
    @Override
    public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException {
        
        List<NetworkInterfaceBandwidth> retList = new ArrayList<NetworkInterfaceBandwidth>();
        retList.add (new NetworkInterfaceBandwidth("mock1:interfaceName", 1, 1, 1, 1, 1, 1, 1, 1, 1));
        retList.add (new NetworkInterfaceBandwidth("mock2:interfaceName", 2, 2, 2, 2, 2, 2, 2, 2, 2));
        retList.add (new NetworkInterfaceBandwidth("mock3:interfaceName", 3, 3, 3, 3, 3, 3, 3, 3, 3));
         
       return retList ;
    }

    /**
     * As with the data-link counters, each value of row N stays at N across calls, so deltas
     * between samples are zero. The state and status strings come after the numbers.
     */
    @Override
    public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv) throws FetchletException {
        
        List<NetworkInterfacePerformance> retList = new ArrayList<NetworkInterfacePerformance>();
        retList.add (new NetworkInterfacePerformance("mock1:interfaceName", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, "mock1:state", "mock1:status"));
        retList.add (new NetworkInterfacePerformance("mock2:interfaceName", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, "mock2:state", "mock2:status"));
        retList.add (new NetworkInterfacePerformance("mock3:interfaceName", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, "mock3:state", "mock3:status"));
        
        return retList ;
    }

    /**
     * ARP row N ties interface N to the physical address "mockN:physicalAddress". That address
     * equals the physicalAddress of port N in getNetworkPortsTargetComponent, so an address lookup
     * resolves to the port with the same number.
     */
    @Override
    public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {
        
        List<NetworkArpCache> retList = new ArrayList<NetworkArpCache>();
        retList.add (new NetworkArpCache("mock1:interfaceName", "mock1:IPAddress", "mock1:physicalAddress", "mock1:flags"));
        retList.add (new NetworkArpCache("mock2:interfaceName", "mock2:IPAddress", "mock2:physicalAddress", "mock2:flags"));
        retList.add (new NetworkArpCache("mock3:interfaceName", "mock3:IPAddress", "mock3:physicalAddress", "mock3:flags"));
        
        return retList ;
    }

    /**
     * ArpCheck rows use their own tags, such as "mock1:_interface" and "mock1:ipAddress". These
     * strings are not equal to the interfaceName or IPAddress values of the other lists, so
     * matching them by value finds nothing.
     */
    @Override
    public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException {
        
        List<ArpCheck> retList = new ArrayList<ArpCheck>();
        retList.add (new ArpCheck("mock1:ipAddress", "mock1:physAddress", "mock1:_interface", "mock1:mediaType", "mock1:flags"));
        retList.add (new ArpCheck("mock2:ipAddress", "mock2:physAddress", "mock2:_interface", "mock2:mediaType", "mock2:flags"));
        retList.add (new ArpCheck("mock3:ipAddress", "mock3:physAddress", "mock3:_interface", "mock3:mediaType", "mock3:flags"));
        
        return retList ;
    }

    /**
     * The portId values "mock1:portId" to "mock3:portId" key this list together with the extended
     * config, performance, switch monitor, InfiniBand, VLAN binding, port map and PFC lists. A
     * per-port join therefore yields one row from each for ports 1 to 3.
     */
    @Override
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv)
            throws FetchletException {
        
        List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();
        // Port row N's peerPhysAddr, peerPortAddr, integer and peerPortType equal the
        // corresponding fields of row N in getSwitchPortConfigMonitor, so both views describe the
        // same peer.
        retList.add (new NetworkPortsTargetComponent("mock1:portId", "mock1:physicalAddress", "mock1:portPhysAddr", 1, "mock1:peerPhysAddr", "mock1:peerPortAddr", 1, "mock1:peerPortType", "mock1:description", "mock1:devicePath", "mock1:deviceId", "mock1:location", "mock1:media", "mock1:portType", 1, "mock1:controllerId", "mock1:portRole", "mock1:serialNumber"));
        retList.add (new NetworkPortsTargetComponent("mock2:portId", "mock2:physicalAddress", "mock2:portPhysAddr", 2, "mock2:peerPhysAddr", "mock2:peerPortAddr", 2, "mock2:peerPortType", "mock2:description", "mock2:devicePath", "mock2:deviceId", "mock2:location", "mock2:media", "mock2:portType", 2, "mock2:controllerId", "mock2:portRole", "mock2:serialNumber"));
        retList.add (new NetworkPortsTargetComponent("mock3:portId", "mock3:physicalAddress", "mock3:portPhysAddr", 3, "mock3:peerPhysAddr", "mock3:peerPortAddr", 3, "mock3:peerPortType", "mock3:description", "mock3:devicePath", "mock3:deviceId", "mock3:location", "mock3:media", "mock3:portType", 3, "mock3:controllerId", "mock3:portRole", "mock3:serialNumber"));

       return retList ;
    }

    /**
     * Extended row N is keyed by portId. Its addresses, DNS names and connector strings carry the
     * N tag, and each numeric slot, including the two after connectorType, holds N.
     */
    @Override
    public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException {
        
        List<NetworkPortExtendedConfig> retList = new ArrayList<NetworkPortExtendedConfig>();
        retList.add (new NetworkPortExtendedConfig("mock1:portId", 1, "mock1:version", "mock1:localIpAddress", "mock1:localSubnetMask", "mock1:remoteIpAddress", 1, "mock1:localDNS", "mock1:remoteDNS", "mock1:connectorType", 1, 1, "mock1:connectorDescription"));
        retList.add (new NetworkPortExtendedConfig("mock2:portId", 2, "mock2:version", "mock2:localIpAddress", "mock2:localSubnetMask", "mock2:remoteIpAddress", 2, "mock2:localDNS", "mock2:remoteDNS", "mock2:connectorType", 2, 2, "mock2:connectorDescription"));
        retList.add (new NetworkPortExtendedConfig("mock3:portId", 3, "mock3:version", "mock3:localIpAddress", "mock3:localSubnetMask", "mock3:remoteIpAddress", 3, "mock3:localDNS", "mock3:remoteDNS", "mock3:connectorType", 3, 3, "mock3:connectorDescription"));
         
        return retList ;
    }

    /**
     * Performance row N reports N for every counter and numeric field. partitionKeys and vlanIDs
     * are each a single tagged string, not a delimited list, so splitting them yields one element.
     */
    @Override
    public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException {
        
        List<NetworkPortPerformance> retList = new ArrayList<NetworkPortPerformance>();
        retList.add (new NetworkPortPerformance("mock1:portId", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, "mock1:operStatus", "mock1:administrationState", 1, "mock1:speedUnits", 1, "mock1:mode", "mock1:partitionKeys", "mock1:vlanIDs"));
        retList.add (new NetworkPortPerformance("mock2:portId", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, "mock2:operStatus", "mock2:administrationState", 2, "mock2:speedUnits", 2, "mock2:mode", "mock2:partitionKeys", "mock2:vlanIDs"));
        retList.add (new NetworkPortPerformance("mock3:portId", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, "mock3:operStatus", "mock3:administrationState", 3, "mock3:speedUnits", 3, "mock3:mode", "mock3:partitionKeys", "mock3:vlanIDs"));
        
        return retList ;
    }

    /**
     * Returns a single SwitchPortStats with the value 1 in every position. As a single object it
     * follows the row-1 convention instead of the per-row numbering used by the lists.
     */
    @Override
    public SwitchPortStats getSwitchPortStats(Properties requestEnv) throws FetchletException {
        
        return new SwitchPortStats(1, 1, 1, 1, 1, 1, 1, 1);
    }

    /**
     * Monitor row N repeats the peer fields of port N from getNetworkPortsTargetComponent and adds
     * peerIpAddr and peerDNSName. Code that merges the two views finds no conflicting values.
     */
    @Override
    public List<SwitchPortConfigMonitor> getSwitchPortConfigMonitor(Properties requestEnv) throws FetchletException {
        
        List<SwitchPortConfigMonitor> retList = new ArrayList<SwitchPortConfigMonitor>();
        retList.add (new SwitchPortConfigMonitor("mock1:portId", "mock1:peerPhysAddr", "mock1:peerPortAddr", 1, "mock1:peerPortType", "mock1:peerIpAddr", "mock1:peerDNSName"));
        retList.add (new SwitchPortConfigMonitor("mock2:portId", "mock2:peerPhysAddr", "mock2:peerPortAddr", 2, "mock2:peerPortType", "mock2:peerIpAddr", "mock2:peerDNSName"));
        retList.add (new SwitchPortConfigMonitor("mock3:portId", "mock3:peerPhysAddr", "mock3:peerPortAddr", 3, "mock3:peerPortType", "mock3:peerIpAddr", "mock3:peerDNSName"));

         return retList ;
    }

    /**
     * Ethernet monitor row N is keyed by portId. Its monitor, admin and operational statuses are
     * tagged strings, and each numeric field is N.
     */
    @Override
    public List<SwitchEthPortsMonitor> getSwitchEthPortsMonitor(Properties requestEnv) throws FetchletException {
        
        List<SwitchEthPortsMonitor> retList = new ArrayList<SwitchEthPortsMonitor>();
        retList.add (new SwitchEthPortsMonitor("mock1:portId", 1, "mock1:monStatus", 1, 1, "mock1:adminStatus", "mock1:operStatus", 1, 1, 1, 1, 1, 1, 1, 1));
        retList.add (new SwitchEthPortsMonitor("mock2:portId", 2, "mock2:monStatus", 2, 2, "mock2:adminStatus", "mock2:operStatus", 2, 2, 2, 2, 2, 2, 2, 2));
        retList.add (new SwitchEthPortsMonitor("mock3:portId", 3, "mock3:monStatus", 3, 3, "mock3:adminStatus", "mock3:operStatus", 3, 3, 3, 3, 3, 3, 3, 3));
        
        return retList ;
    }

    /**
     * The single SwitchConfig uses row-1 strings. Its manufacturer, model, serialNumber,
     * partNumber and version equal those of row 1 in getComponentInfoConfigTargetComponent, so the
     * switch and component 1 agree on these identifying fields.
     */
    @Override
    public SwitchConfig getSwitchConfig(Properties requestEnv) throws FetchletException {
        
        // All numeric arguments here are 1. The virtualization type and container fields are
        // tagged strings like the rest.
        return new SwitchConfig("mock1:switchId", "mock1:manufacturer", "mock1:model", "mock1:serialNumber", "mock1:mgmtIPAddress", "mock1:macaddress", "mock1:partNumber", "mock1:version", "mock1:arch", 1, 1, "mock1:machineHardwareClass", "mock1:productName", "mock1:productURN", 1, 1, 1, 1, 1, "mock1:virtSwitchType", "mock1:virtSwitchContainer");
    }

    /**
     * Unlike the neighbouring single-object switch configs, console configuration is a list. It
     * returns three rows, each with only a tagged URL string.
     */
    @Override
    public List<SwitchConsoleConfig> getSwitchConsoleConfig(Properties requestEnv) throws FetchletException {
        
        List<SwitchConsoleConfig> retList = new ArrayList<SwitchConsoleConfig>();
        retList.add (new SwitchConsoleConfig("mock1:url"));
        retList.add (new SwitchConsoleConfig("mock2:url"));
        retList.add (new SwitchConsoleConfig("mock3:url"));
        
        return retList ;
    }

    /**
     * The single location object carries the location, chassis position and three rack coordinates
     * as row-1 strings, not numbers.
     */
    @Override
    public SwitchLocationConfig getSwitchLocationConfig(Properties requestEnv) throws FetchletException {
        
        return new SwitchLocationConfig("mock1:location", "mock1:chassisPosition", "mock1:rackXPosition", "mock1:rackYPosition", "mock1:rackZPosition");
    }

    /**
     * One SwitchStatus is returned, with the status and bootedOn strings separated by integer 1
     * and followed by another 1.
     */
    @Override
    public SwitchStatus getSwitchStatus(Properties requestEnv) throws FetchletException {
        
        return new SwitchStatus("mock1:status", 1, "mock1:bootedOn", 1);
    }

    /**
     * Power supply rows are keyed by their own name string, which recurs in no other method. The
     * integer in row N is N, placed between the status and sensorUnit strings.
     */
    @Override
    public List<PowerSupplyStatus> getPowerSupplyStatus(Properties requestEnv) throws FetchletException {
        
        List<PowerSupplyStatus> retList = new ArrayList<PowerSupplyStatus>();
        retList.add (new PowerSupplyStatus("mock1:name", "mock1:status", 1, "mock1:sensorUnit"));
        retList.add (new PowerSupplyStatus("mock2:name", "mock2:status", 2, "mock2:sensorUnit"));
        retList.add (new PowerSupplyStatus("mock3:name", "mock3:status", 3, "mock3:sensorUnit"));
         
        return retList ;
    }

    /**
     * fabricName "mockN:fabricName" also keys the element, extended element, management gateway,
     * link and port lists. Fabric N therefore holds exactly one row of each kind.
     */
    @Override
    public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException {
        
        List<FabricInfoConfig> retList = new ArrayList<FabricInfoConfig>();
        retList.add (new FabricInfoConfig("mock1:fabricName", "mock1:fabricDescr", "mock1:fabricType", "mock1:fabricTopology"));
        retList.add (new FabricInfoConfig("mock2:fabricName", "mock2:fabricDescr", "mock2:fabricType", "mock2:fabricTopology"));
        retList.add (new FabricInfoConfig("mock3:fabricName", "mock3:fabricDescr", "mock3:fabricType", "mock3:fabricTopology"));
        
        return retList ;
    }

    /**
     * Element row N belongs to fabric N. Every numeric argument in the row, including the final
     * one after chassisMgrAddr, is N.
     */
    @Override
    public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException {
        
        List<FabricElementConfig> retList = new ArrayList<FabricElementConfig>();
        retList.add (new FabricElementConfig("mock1:fabricName", "mock1:elementName", 1, "mock1:type", 1, "mock1:descr", "mock1:ipAddress", 1, 1, 1, "mock1:operStatus", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, "mock1:chassisMgrAddr", 1));
        retList.add (new FabricElementConfig("mock2:fabricName", "mock2:elementName", 2, "mock2:type", 2, "mock2:descr", "mock2:ipAddress", 2, 2, 2, "mock2:operStatus", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, "mock2:chassisMgrAddr", 2));
        retList.add (new FabricElementConfig("mock3:fabricName", "mock3:elementName", 3, "mock3:type", 3, "mock3:descr", "mock3:ipAddress", 3, 3, 3, "mock3:operStatus", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, "mock3:chassisMgrAddr", 3));
        
        return retList ;
    }

    /**
     * Extended element row N belongs to fabric N and has one name, description and physical
     * address string. Its two integers are N.
     */
    @Override
    public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException {
        
        List<FabricExtElementConfig> retList = new ArrayList<FabricExtElementConfig>();
        retList.add (new FabricExtElementConfig("mock1:fabricName", "mock1:name", 1, 1, "mock1:descr", "mock1:physAddress"));
        retList.add (new FabricExtElementConfig("mock2:fabricName", "mock2:name", 2, 2, "mock2:descr", "mock2:physAddress"));
        retList.add (new FabricExtElementConfig("mock3:fabricName", "mock3:name", 3, 3, "mock3:descr", "mock3:physAddress"));
         
        return retList ;
    }

    /**
     * Gateway row N belongs to fabric N. The three integers before gatewayType are each N.
     */
    @Override
    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException {
        
        List<FabricMgmtGatewayConfig> retList = new ArrayList<FabricMgmtGatewayConfig>();
        retList.add (new FabricMgmtGatewayConfig("mock1:fabricName", "mock1:name", 1, 1, 1, "mock1:gatewayType"));
        retList.add (new FabricMgmtGatewayConfig("mock2:fabricName", "mock2:name", 2, 2, 2, "mock2:gatewayType"));
        retList.add (new FabricMgmtGatewayConfig("mock3:fabricName", "mock3:name", 3, 3, 3, "mock3:gatewayType"));
        
        return retList ;
    }

    /**
     * Link row N belongs to fabric N. The end1ElemID and end2ElemID strings are tagged values that
     * equal no elementName in getFabricElementConfig, so resolving link endpoints to element rows
     * by id finds no match.
     */
    @Override
    public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException {
        
        List<FabricLinkConfig> retList = new ArrayList<FabricLinkConfig>();
        retList.add (new FabricLinkConfig("mock1:fabricName", "mock1:name", 1, "mock1:descr", 1, 1, "mock1:operStatus", "mock1:type", "mock1:networkType", "mock1:end1Type", "mock1:end1ElemID", 1, "mock1:end1Addr", "mock1:end2Type", "mock1:end2ElemID", 1, "mock1:end2Addr"));
        retList.add (new FabricLinkConfig("mock2:fabricName", "mock2:name", 2, "mock2:descr", 2, 2, "mock2:operStatus", "mock2:type", "mock2:networkType", "mock2:end1Type", "mock2:end1ElemID", 2, "mock2:end1Addr", "mock2:end2Type", "mock2:end2ElemID", 2, "mock2:end2Addr"));
        retList.add (new FabricLinkConfig("mock3:fabricName", "mock3:name", 3, "mock3:descr", 3, 3, "mock3:operStatus", "mock3:type", "mock3:networkType", "mock3:end1Type", "mock3:end1ElemID", 3, "mock3:end1Addr", "mock3:end2Type", "mock3:end2ElemID", 3, "mock3:end2Addr"));
        
        return retList ;
    }

    /**
     * Port row N belongs to fabric N. Its three integers are N, followed by local and remote
     * address strings and a connection id and position.
     */
    @Override
    public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException {
        
        List<FabricPortConfig> retList = new ArrayList<FabricPortConfig>();
        retList.add (new FabricPortConfig("mock1:fabricName", "mock1:name", 1, 1, 1, "mock1:localAddress", "mock1:remoteAddr", "mock1:connId", "mock1:connPosition"));
        retList.add (new FabricPortConfig("mock2:fabricName", "mock2:name", 2, 2, 2, "mock2:localAddress", "mock2:remoteAddr", "mock2:connId", "mock2:connPosition"));
        retList.add (new FabricPortConfig("mock3:fabricName", "mock3:name", 3, 3, 3, "mock3:localAddress", "mock3:remoteAddr", "mock3:connId", "mock3:connPosition"));
        
        return retList ;
    }

    /**
     * Returns one ExtendedIBSwitchConfig. Its subnet manager address and GUIDs and smState are
     * row-1 strings, and every integer slot is 1.
     */
    @Override
    public ExtendedIBSwitchConfig getExtendedIBSwitchConfig(Properties requestEnv) throws FetchletException {
        
        return new ExtendedIBSwitchConfig("mock1:subnetManagerAddress", "mock1:subnetManagerGuid", "mock1:localGuid", 1, 1, 1, 1, "mock1:smState", 1);
    }

    /**
     * InfiniBand performance row N is keyed by portId. Supported, enabled and active speed and
     * width are strings, not numbers. The lone integer, between activeWidth and linkState, is N.
     */
    @Override
    public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv)
            throws FetchletException {
        
        List<NetworkPortInfiniBandPerformance> retList = new ArrayList<NetworkPortInfiniBandPerformance>();
        retList.add (new NetworkPortInfiniBandPerformance("mock1:portId", "mock1:localPortIdentifier", "mock1:remotePortIdentifier", "mock1:supportedSpeed", "mock1:supportedWidth", "mock1:enabledSpeed", "mock1:enabledWidth", "mock1:activeSpeed", "mock1:activeWidth", 1, "mock1:linkState", "mock1:physicalLinkState", "mock1:gatewayLinkMode", "mock1:portState", "mock1:cablestate"));
        retList.add (new NetworkPortInfiniBandPerformance("mock2:portId", "mock2:localPortIdentifier", "mock2:remotePortIdentifier", "mock2:supportedSpeed", "mock2:supportedWidth", "mock2:enabledSpeed", "mock2:enabledWidth", "mock2:activeSpeed", "mock2:activeWidth", 2, "mock2:linkState", "mock2:physicalLinkState", "mock2:gatewayLinkMode", "mock2:portState", "mock2:cablestate"));
        retList.add (new NetworkPortInfiniBandPerformance("mock3:portId", "mock3:localPortIdentifier", "mock3:remotePortIdentifier", "mock3:supportedSpeed", "mock3:supportedWidth", "mock3:enabledSpeed", "mock3:enabledWidth", "mock3:activeSpeed", "mock3:activeWidth", 3, "mock3:linkState", "mock3:physicalLinkState", "mock3:gatewayLinkMode", "mock3:portState", "mock3:cablestate"));
         
        return retList ;
    }

    /**
     * Traffic counters for port N are all N and never change between calls. Throughput derived
     * from two samples is therefore zero, as with the other performance lists.
     */
    @Override
    public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException {
        
        List<NetworkPortIBTrafficStats> retList = new ArrayList<NetworkPortIBTrafficStats>();
        retList.add (new NetworkPortIBTrafficStats("mock1:portId", 1, 1, 1, 1, 1, 1, 1, 1));
        retList.add (new NetworkPortIBTrafficStats("mock2:portId", 2, 2, 2, 2, 2, 2, 2, 2));
        retList.add (new NetworkPortIBTrafficStats("mock3:portId", 3, 3, 3, 3, 3, 3, 3, 3));
         
        return retList ;
    }

    /**
     * Error counters follow the same rule: every value after portId in row N is N. An error-rate
     * check comparing consecutive samples sees no increase.
     */
    @Override
    public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException {
        
        List<NetworkPortIBErrorStats> retList = new ArrayList<NetworkPortIBErrorStats>();
        retList.add (new NetworkPortIBErrorStats("mock1:portId", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
        retList.add (new NetworkPortIBErrorStats("mock2:portId", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2));
        retList.add (new NetworkPortIBErrorStats("mock3:portId", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3));
         
        return retList ;
    }

    /**
     * IBPkey "mockN:IBPkey" keys this list together with getIBSwitchFabricTagMembershipConfig.
     * Each partition key has one membership row. The three integers in row N are N.
     */
    @Override
    public List<IBSwitchFabricTagConfig> getIBSwitchFabricTagConfig(Properties requestEnv) throws FetchletException {
        
        List<IBSwitchFabricTagConfig> retList = new ArrayList<IBSwitchFabricTagConfig>();
        retList.add (new IBSwitchFabricTagConfig("mock1:IBPkey", "mock1:protocol", 1, 1, 1, "mock1:scope", "mock1:defMembership"));
        retList.add (new IBSwitchFabricTagConfig("mock2:IBPkey", "mock2:protocol", 2, 2, 2, "mock2:scope", "mock2:defMembership"));
        retList.add (new IBSwitchFabricTagConfig("mock3:IBPkey", "mock3:protocol", 3, 3, 3, "mock3:scope", "mock3:defMembership"));
         
        return retList ;
    }

    /**
     * Membership row N attaches one GUID and membership string to partition key N. Grouping by
     * IBPkey yields one member per key.
     */
    @Override
    public List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembershipConfig(Properties requestEnv)
            throws FetchletException {
        
        List<IBSwitchFabricTagMembershipConfig> retList = new ArrayList<IBSwitchFabricTagMembershipConfig>();
        retList.add (new IBSwitchFabricTagMembershipConfig("mock1:IBPkey", "mock1:guid", "mock1:membership"));
        retList.add (new IBSwitchFabricTagMembershipConfig("mock2:IBPkey", "mock2:guid", "mock2:membership"));
        retList.add (new IBSwitchFabricTagMembershipConfig("mock3:IBPkey", "mock3:guid", "mock3:membership"));
        
        return retList ;
    }

    /**
     * Binding row N ties port N to "mockN:vlanId". That equals the vlanId of row N in
     * getEthernetSwitchPVIDBindingConfig, so each port's PVID is also a VLAN it is bound to.
     */
    @Override
    public List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBindingConfig(
            Properties requestEnv) throws FetchletException {
        
        List<EthernetSwitchPortFabricTagBindingConfig> retList = new ArrayList<EthernetSwitchPortFabricTagBindingConfig>();
        retList.add (new EthernetSwitchPortFabricTagBindingConfig("mock1:portId", "mock1:vlanId", 1, "mock1:trunkOrAccess", "mock1:vlanStatus", "mock1:vlanType"));
        retList.add (new EthernetSwitchPortFabricTagBindingConfig("mock2:portId", "mock2:vlanId", 2, "mock2:trunkOrAccess", "mock2:vlanStatus", "mock2:vlanType"));
        retList.add (new EthernetSwitchPortFabricTagBindingConfig("mock3:portId", "mock3:vlanId", 3, "mock3:trunkOrAccess", "mock3:vlanStatus", "mock3:vlanType"));
         
        return retList ;
    }

    /**
     * PVID row N pairs port N with VLAN N and holds no other fields.
     */
    @Override
    public List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBindingConfig(Properties requestEnv)
            throws FetchletException {
        
        List<EthernetSwitchPVIDBindingConfig> retList = new ArrayList<EthernetSwitchPVIDBindingConfig>();
        retList.add (new EthernetSwitchPVIDBindingConfig("mock1:portId", "mock1:vlanId"));
        retList.add (new EthernetSwitchPVIDBindingConfig("mock2:portId", "mock2:vlanId"));
        retList.add (new EthernetSwitchPVIDBindingConfig("mock3:portId", "mock3:vlanId"));
        
        return retList ;
    }

    /**
     * Returns one SnmpConfig whose enabled flags are tagged strings rather than booleans. Code
     * that parses them as true or false would see neither value.
     */
    @Override
    public SnmpConfig getSnmpConfig(Properties requestEnv) throws FetchletException {
        
        return new SnmpConfig("mock1:agentUri", "mock1:agentIPAddress", "mock1:snmpEnabled", "mock1:snmpTrapEnabled");
    }

    /**
     * InfiniBand port map rows reuse the same portId strings as the Ethernet port map. Each of the
     * three ports therefore appears in both maps, with integer N.
     */
    @Override
    public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(Properties requestEnv) throws FetchletException {
        
        List<SwitchIBPortMapConfig> retList = new ArrayList<SwitchIBPortMapConfig>();
        retList.add (new SwitchIBPortMapConfig("mock1:portId", 1));
        retList.add (new SwitchIBPortMapConfig("mock2:portId", 2));
        retList.add (new SwitchIBPortMapConfig("mock3:portId", 3));
         
        return retList ;
    }

    /**
     * Mirrors getSwitchIBPortMapConfig row for row: identical portIds and integers, wrapped in a
     * different type.
     */
    @Override
    public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(Properties requestEnv) throws FetchletException {
        
        List<SwitchETHPortMapConfig> retList = new ArrayList<SwitchETHPortMapConfig>();
        retList.add (new SwitchETHPortMapConfig("mock1:portId", 1));
        retList.add (new SwitchETHPortMapConfig("mock2:portId", 2));
        retList.add (new SwitchETHPortMapConfig("mock3:portId", 3));
        
        return retList ;
    }

    /**
     * Event rows start with a long literal (1L, 2L, 3L) and carry no portId. The physicalAddress
     * string of row N matches port N's physicalAddress, and every other integer is N.
     */
    @Override
    public List<NetworkPortIBEvent> getNetworkPortIBEvent(Properties requestEnv) throws FetchletException {
        
        List<NetworkPortIBEvent> retList = new ArrayList<NetworkPortIBEvent>();
        retList.add (new NetworkPortIBEvent(1L, 1, 1, 1, 1, 1, "mock1:physicalAddress", "mock1:portConnector", "mock1:nodeDescription", 1, 1, 1, 1));
        retList.add (new NetworkPortIBEvent(2L, 2, 2, 2, 2, 2, "mock2:physicalAddress", "mock2:portConnector", "mock2:nodeDescription", 2, 2, 2, 2));
        retList.add (new NetworkPortIBEvent(3L, 3, 3, 3, 3, 3, "mock3:physicalAddress", "mock3:portConnector", "mock3:nodeDescription", 3, 3, 3, 3));
        
        return retList ;
    }

    /**
     * Ethernet event rows hold only numbers: a long literal followed by two ints, all equal to N.
     * Rows can be told apart only by these values.
     */
    @Override
    public List<NetworkPortETHEvent> getNetworkPortETHEvent(Properties requestEnv) throws FetchletException {
        
        List<NetworkPortETHEvent> retList = new ArrayList<NetworkPortETHEvent>();
        retList.add (new NetworkPortETHEvent(1L, 1, 1));
        retList.add (new NetworkPortETHEvent(2L, 2, 2));
        retList.add (new NetworkPortETHEvent(3L, 3, 3));
         
        return retList ;
    }

    /**
     * Returns a ConnectTest built from the constant 1 on every call, regardless of requestEnv.
     */
    @Override
    public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
        
        return new ConnectTest(1);
    }

    /**
     * PFC interface row N is keyed by portId, with both integers N. Each port therefore has
     * exactly one interface-level row.
     */
    @Override
    public List<PfcIfEntryMetric> getPfcIfEntryMetric(Properties requestEnv) throws FetchletException {
        
        List<PfcIfEntryMetric> retList = new ArrayList<PfcIfEntryMetric>();
        retList.add (new PfcIfEntryMetric("mock1:portId", 1, 1));
        retList.add (new PfcIfEntryMetric("mock2:portId", 2, 2));
        retList.add (new PfcIfEntryMetric("mock3:portId", 3, 3));
         
        return retList ;
    }

    /**
     * Priority row N pairs port N with the long literal N and two ints equal to N. As there is one
     * row per port, each port reports a single priority entry.
     */
    @Override
    public List<PfcIfPriorityEntryMetric> getPfcIfPriorityEntryMetric(Properties requestEnv) throws FetchletException {
        
        List<PfcIfPriorityEntryMetric> retList = new ArrayList<PfcIfPriorityEntryMetric>();
        retList.add (new PfcIfPriorityEntryMetric("mock1:portId", 1L, 1, 1));
        retList.add (new PfcIfPriorityEntryMetric("mock2:portId", 2L, 2, 2));
        retList.add (new PfcIfPriorityEntryMetric("mock3:portId", 3L, 3, 3));
       
        return retList ;
    }

    /**
     * A single CPU utilization object is returned with 1 in every slot. Any threshold or trend
     * computed from it stays constant across calls.
     */
    @Override
    public SwitchCpuUtilization getSwitchCpuUtilization(Properties requestEnv) throws FetchletException {
        
        return new SwitchCpuUtilization(1, 1, 1, 1, 1, 1, 1);
    }

    /**
     * Memory utilization is one object with three values of 1. A ratio between any two of them is
     * 1 / 1 = 1.
     */
    @Override
    public SwitchMemoryUtilization getSwitchMemoryUtilization(Properties requestEnv) throws FetchletException {
        
        return new SwitchMemoryUtilization(1, 1, 1);
    }

    /**
     * Flash rows are keyed by device string rather than portId. Row N holds N in each of its three
     * numeric fields.
     */
    @Override
    public List<SwitchFlashUtilization> getSwitchFlashUtilization(Properties requestEnv) throws FetchletException {
        
        List<SwitchFlashUtilization> retList = new ArrayList<SwitchFlashUtilization>();
        retList.add (new SwitchFlashUtilization("mock1:device", 1, 1, 1));
        retList.add (new SwitchFlashUtilization("mock2:device", 2, 2, 2));
        retList.add (new SwitchFlashUtilization("mock3:device", 3, 3, 3));

        return retList ;
    }

    /**
     * Returns one SwitchSshSessions built from the constant 1, the same object content on every
     * call.
     */
    @Override
    public SwitchSshSessions getSwitchSshSessions(Properties requestEnv) throws FetchletException {
        
        return new SwitchSshSessions(1);
    }

}
