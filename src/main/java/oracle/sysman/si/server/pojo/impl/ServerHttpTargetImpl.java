/*
 * Answers metric requests for a server target that is reached over HTTP, with one method per
 * metric, each taking the request's Properties. Supported metrics are handed to helpers: a new
 * IlomHttpHelper built from the request, static network, component, fault, template, SP and
 * SNMP-trap helpers, or the per-instance port delegate. Metrics marked @NotSupported answer at
 * once with an empty list, a null, or an object of empty or null values, and never contact the
 * device. Several methods first check AgentTargetUtils.isTemporaryTarget and return fixed defaults
 * for such targets. Session management is set up by a static initializer when the class loads,
 * before any instance can issue a request.
 */
package oracle.sysman.si.server.pojo.impl;

import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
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
import oracle.sysman.emInternalSDK.si.target.serverhttp.ServerHttpTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.AbstractSnmpManagement;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.networking.PortDelegate;
import oracle.sysman.si.networking.impl.IlomHttpPortDelegate;
import oracle.sysman.si.server.pojo.common.IlomHttpComponentFaultsHelper;
import oracle.sysman.si.server.pojo.common.IlomHttpComponentHelper;
import oracle.sysman.si.server.pojo.common.IlomHttpHelper;
import oracle.sysman.si.server.pojo.common.IlomHttpNetworkHelper;
import oracle.sysman.si.server.pojo.common.IlomHttpSnmpTrapHelper;
import oracle.sysman.si.server.pojo.common.IlomHttpSpHelper;
import oracle.sysman.si.server.pojo.common.IlomHttpTemplateHelper;
import oracle.sysman.si.server.pojo.common.ServerCapabilitiesHelper;

/**
 * Holds no per-request state: every metric method works only from the Properties passed to it, so
 * one instance can serve successive requests in turn.
 */
public class ServerHttpTargetImpl implements ServerHttpTarget {

    /**
     * Shared by all instances; in this class it is used only to record, at debug level, the
     * exception that getResponse swallows.
     */
    static Logger logger = LoggerFactory.getLogger(ServerHttpTargetImpl.class);
    String collectionName = null;
    String collectionTs = null;
    PortDelegate portDelegate=null;

    static {
        // Runs once, when the JVM initializes this class, so SessionManagement.init() completes
        // before the constructor or any metric method runs, and later instances do not repeat it.
        SessionManagement.init();
    }

    /**
     * Stores the collection name and timestamp given by the caller and gives this instance its own
     * port delegate, which the metric methods do not share with other instances.
     */
    public ServerHttpTargetImpl(String collectionName, String collectionTs) {
        this.collectionName = collectionName;
        this.collectionTs = collectionTs;
        // Only getNetworkPortsTargetComponent reads this delegate; the other network metrics go
        // through the static IlomHttpNetworkHelper methods instead.
        this.portDelegate = new IlomHttpPortDelegate();
    }
    
	/**
	 * Generates SNMPPort
	 */
	@Override
	public String getSnmpPort(Properties requestEnv) throws FetchletException{
		// For a temporary target, the port comes back as the default 161 without reading the
		// request properties at all.
		if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
			return "161";
		}
		// The port comes only from the SNMPPort property of this request, and no other source is
		// consulted.
		String portStr = requestEnv.getProperty("SNMPPort");
		// A missing property and an empty string are treated alike, so both give "161".
		if (portStr == null || portStr.isEmpty()) {
			portStr = "161";
		}else{
			try{
				// The parsed number is thrown away; the parse serves only to check syntax, and the
				// original string is returned. For example, "1162" comes back as "1162", while
				// "abc" or " 162" (leading space) fails to parse and becomes "161".
				Integer.parseInt(portStr);
			}catch(Exception e){
				portStr = "161";
			}
		}
		// The result is a String and never null: it is either the validated property value or
		// "161".
		return portStr;
	}

	/**
	 * Generates whether SNMP is v3
	 */
	@Override
	public String getIsSnmpV3(Properties requestEnv) throws FetchletException{
		// Temporary targets report "false" without looking up the SNMP version.
		if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
			return "false";
		}
		// The version is worked out by AbstractSnmpManagement from the same request properties, so
		// this method and that class must agree on how the version is stored.
		String version = AbstractSnmpManagement.getSnmpVersion(requestEnv);
		// The literal comes first in the comparison, so a null version gives "false" rather than
		// an exception. The match is case-sensitive, so "V3" also gives "false".
		return "v3".equals(version) ? "true" : "false";
	}

	/**
	 * Generates the telemetry destination IP
	 */
	@Override
	public String getTelemetryDestIp(Properties requestEnv) throws FetchletException{
		if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
			return "0.0.0.0";
		}
		// An address set explicitly in this dynamic bean property wins. An empty string here
		// counts as set and is returned as is, because only null triggers the lookup below.
		String ip = requestEnv.getProperty("bean.dynamic.property.telemetry.dest.ip");
		if(ip == null){
			// With no explicit address, one is derived from the SP host name. That host name
			// lookup and the address lookup both work from the same request properties.
			ip = IlomHttpSnmpTrapHelper.getIPAddressForTelemetry(requestEnv, IlomHttpSpHelper.getSPHostName(requestEnv));
		}
		if(ip == null){
			ip = "";
		}
		return ip;
	}
	
    @Override
    public String getTokenID(Properties requestEnv) throws FetchletException {
        // Unlike getArchitecture, this method has no temporary-target check, so even a temporary
        // target goes to the helper for its token.
        return new IlomHttpHelper(requestEnv).getTokenID();
    }

    @Override
    public String getArchitecture(Properties requestEnv) throws FetchletException {
        // Temporary targets get an empty architecture string instead of a call to the helper.
        if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
            return "";
        }
        return new IlomHttpHelper(requestEnv).getArchitecture();
    }

    @Override
	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(
			Properties requestEnv)
			throws FetchletException{
    	// Port discovery is delegated whole to the IlomHttpPortDelegate built in the constructor;
    	// nothing is added or filtered here.
    	return this.portDelegate.getNetworkPortsTargetComponent(requestEnv);
    	
	}
    
	@Override
	@NotSupported
	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(
			Properties requestEnv) throws FetchletException {
		// Collections.emptyList() returns a shared list that cannot be changed, so a caller that
		// tries to add to this result, or to the result of any other empty-list metric here, gets
		// UnsupportedOperationException.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkPortPerformance> getNetworkPortPerformance(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(
			Properties requestEnv) throws FetchletException {		
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}
	
	@Override
	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(
			Properties requestEnv) throws FetchletException {
		// Data-link target components come from the static network helper; the LAG, bonding,
		// bridge, performance and bandwidth data-link metrics below return nothing.
		return IlomHttpNetworkHelper.getNetworkDataLinkTgtComp(requestEnv);
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	
	@Override
	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(
			Properties requestEnv) throws FetchletException {
		// Interface target components and the IPv6 addresses below both come from
		// IlomHttpNetworkHelper, while the bandwidth and performance metrics for interfaces are
		// stubs.
		return IlomHttpNetworkHelper.getNetworkInterfaceTgtComp(requestEnv);
	}

	@Override
	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(
			Properties requestEnv) throws FetchletException {
		return IlomHttpNetworkHelper.getNetworkInterfaceIPv6AddrsConfig(requestEnv);
	}
	

	@Override
	@NotSupported
	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<ArpCheck> getArpCheck(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv)
			throws FetchletException {
		// Routes are the only route- or ARP-related metric here that reaches the device; the ARP
		// cache and ARP check just above return empty lists.
		return IlomHttpNetworkHelper.getNetworkRoutes(requestEnv);
	}

	@Override
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(
			Properties requestEnv) throws FetchletException {
		// The component inventory is built by the template helper, not by IlomHttpComponentHelper,
		// so changes to which components appear belong there and must stay consistent with
		// getTemplateInfoConfig.
		return IlomHttpTemplateHelper.getTemplateComponents(requestEnv);
	}

	@Override
	public List<ComponentState> getComponentState(Properties requestEnv)
			throws FetchletException {
		// Component state, summary, power-supply, disk, CPU and memory metrics all go through
		// static methods of IlomHttpComponentHelper.
		return IlomHttpComponentHelper.getComponentState(requestEnv);
	}

	@Override
	public List<ComponentSummaryConfig> getComponentSummaryConfig(
			Properties requestEnv) throws FetchletException {
		return IlomHttpComponentHelper.getComponentSummaryConfig(requestEnv);
	}

	@Override
	public List<ComponentFaults> getComponentFaults(Properties requestEnv)
			throws FetchletException {
		// Faults have their own helper, separate from the other component metrics.
		return IlomHttpComponentFaultsHelper.getComponentFaults(requestEnv);
	}

	@Override
	public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(
			Properties requestEnv) throws FetchletException {
		return IlomHttpComponentHelper.getComponentPowerSupplyConfig(requestEnv);
	}

	@Override
	public List<DiskComponentConfig> getDiskComponentConfig(
			Properties requestEnv) throws FetchletException {
		return IlomHttpComponentHelper.getDiskComponentConfig(requestEnv);
	}
	
	@Override
	public Response getResponse(Properties requestEnv)
			throws FetchletException {
		try{
			// The device answers with code 1 when the helper reports a supported version and 0
			// when it does not.
			return new Response(new IlomHttpHelper(requestEnv).isSupportedVersion()?1:0);
		}catch (Exception e){
			logger.debug("Caught exception trying to get server response", e);
			return new Response(0);
		}
	}
	
	@Override
	public List<Capabilities> getCapabilities(
			Properties requestEnv) throws FetchletException {
		// The server capability value from ServerCapabilitiesHelper is passed together with this
		// instance and the Capabilities class to CapabilitiesHelper, which builds the list. How
		// the list is derived from them is decided in CapabilitiesHelper.
		return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this, ServerCapabilitiesHelper.getCapabilityValue(requestEnv), requestEnv);
	}

	@Override
	public List<CorrelationIdentifier> getCorrelationIdentifier(
			Properties requestEnv) throws FetchletException {
		// This is a static call on IlomHttpHelper, so no helper instance is created for it, unlike
		// the instance calls around it.
		return IlomHttpHelper.getCorrelationIdentifier(requestEnv);
	}
	
	@Override
	public SystemSummaryConfig getSystemSummaryConfig(Properties requestEnv)
			throws FetchletException {
		// A new IlomHttpHelper is built from the request for this call and dropped afterwards, as
		// in the other instance-helper calls in this class. Nothing built for one metric is reused
		// by the next within this class.
		return new IlomHttpHelper(requestEnv).getSystemSummaryConfig();
	}

	@Override
	public List<HostPolicyConfig> getHostPolicyConfig(Properties requestEnv)
			throws FetchletException {
		return new IlomHttpHelper(requestEnv).getHostPolicyConfig();
	}
	
	@Override
	@NotSupported
	public List<POSTSettingsConfig> getPOSTSettingsConfig(Properties requestEnv)
			throws FetchletException {
		// POST settings are not collected; the host policy above is the only boot-related metric
		// that reaches the helper.
		return Collections.emptyList();
	}

	@Override
	public SystemStatus getSystemStatus(Properties requestEnv)
			throws FetchletException {
		// System status comes from a fresh helper instance, like the SP configuration and SP
		// status that follow.
		return new IlomHttpHelper(requestEnv).getSystemStatus();
	}

	@Override
	public SPConfig getSPConfig(Properties requestEnv)
			throws FetchletException {
		return new IlomHttpHelper(requestEnv).getSPConfig();
	}
	
	@Override
	public SPStatus getSPStatus(Properties requestEnv)
			throws FetchletException {
		return new IlomHttpHelper(requestEnv).getSPStatus();
	}

	@Override
	@NotSupported
	public List<SPClientsConfig> getSPClientsConfig(Properties requestEnv)
			throws FetchletException {
		// Most SP client, service, security and user-domain metrics are stubs that return empty
		// lists; among the SP list metrics, only getSPAlertConfig collects anything.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPClientPropertiesConfig> getSPClientPropertiesConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	public List<SPAlertConfig> getSPAlertConfig(Properties requestEnv)
			throws FetchletException {
		// SP alert rules come from IlomHttpSpHelper, the class that getTelemetryDestIp also uses
		// for the SP host name.
		return IlomHttpSpHelper.getSPAlertConfig(requestEnv);
	}

	@Override
	@NotSupported
	public List<SPServicesConfig> getSPServicesConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPServicePropertiesConfig> getSPServicePropertiesConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPClientUserDomainConfig> getSPClientUserDomainConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPClientDNSLocConfig> getSPClientDNSLocConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPClientGroupsConfig> getSPClientGroupsConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPSecurityCertConfig> getSPSecurityCertConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPSecurityKeysConfig> getSPSecurityKeysConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	public List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv)
			throws FetchletException {
		return IlomHttpComponentHelper.getCpuInfoConfig(requestEnv);
	}

	@Override
	@NotSupported
	public List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv)
			throws FetchletException {
		// Only basic CPU information is collected; the extended CPU view returns an empty list.
		return Collections.emptyList();
	}

	@Override
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv)
			throws FetchletException {
		// Firmware and controller configuration come from a new IlomHttpHelper, while CPU and
		// memory come from the static component helper.
		return new IlomHttpHelper(requestEnv).getFirmwareInfoConfig();
	}

	@Override
	public List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv)
			throws FetchletException {
		return IlomHttpComponentHelper.getMemoryInfoConfig(requestEnv);
	}

	@Override
	public List<ControllersConfig> getControllersConfig(Properties requestEnv)
			throws FetchletException {
		return new IlomHttpHelper(requestEnv).getControllersConfig();
	}

	@Override
	public List<ControllerPortsConfig> getControllerPortsConfig(
			Properties requestEnv) throws FetchletException {
		// This returns an empty list without contacting the device, yet it has no @NotSupported
		// marker, unlike the stubs around it. Anything that goes by that marker treats it
		// differently from them.
		return Collections.emptyList();
	}

	@Override
	public List<AttachedDevicesConfig> getAttachedDevicesConfig(
			Properties requestEnv) throws FetchletException {
		// Like getControllerPortsConfig, this returns an empty list without the @NotSupported
		// marker.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<PCIDeviceConfig> getPCIDeviceConfig(Properties requestEnv) {
		return Collections.emptyList();
	}

	@Override
	public PowerInfoConfig getPowerInfoConfig(Properties requestEnv)
			throws FetchletException {
		return new IlomHttpHelper(requestEnv).getPowerInfoConfig();
	}

	@Override
	@NotSupported
	public TemperatureInfo getTemperatureInfo(Properties requestEnv)
			throws FetchletException {
		// This returns null rather than an empty object, so a caller must check for null before
		// reading temperature fields; getPdomSummaryConfig behaves the same way.
		return null;
	}

	@Override
	@NotSupported
	public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	public List<FanUsage> getFanUsage(Properties requestEnv)
			throws FetchletException {
		// Fan usage is collected per request from the helper, while the sensor information,
		// threshold and status metrics below are stubs.
		return new IlomHttpHelper(requestEnv).getFanUsage();
	}

	@Override
	@NotSupported
	public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SensorStatus> getSensorStatus(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	public DNSConfig getDNSConfig(Properties requestEnv)
			throws FetchletException {
		// DNS configuration is a single object from the helper, not a list.
		return new IlomHttpHelper(requestEnv).getDNSConfig();
	}

	@Override
	@NotSupported
	public List<LEDStatusConfig> getLEDStatusConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv) {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<FabricExtElementConfig> getFabricExtElementConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<HalertTelemetryAlertConfig> getHalertTelemetryAlertConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException {
		// The template information comes from the same helper as the component inventory in
		// getComponentInfoConfigTargetComponent, so the two results should be changed together.
		return IlomHttpTemplateHelper.getTemplateInfoConfig(requestEnv);
	}

	@Override
	public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
		// The version check result is ignored; success is reported once the check returns
		new IlomHttpHelper(requestEnv).isSupportedVersion();
		// Nothing is caught here, unlike in getResponse. A failure while building the helper or
		// checking the version reaches the caller as an exception, and a returned 1 therefore
		// means only that both steps completed.
		return new ConnectTest(1);
	}

	@Override
	@NotSupported
	public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public PdomSummaryConfig getPdomSummaryConfig(Properties requestEnv) throws FetchletException {
		// Null again stands for an unsupported single-object metric.
		return null;
	}

	@Override
	@NotSupported
	public List<PdomConfig> getPdomConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<DcuConfig> getDcuConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}
        
    @Override
	@NotSupported
	public SnmpConfig getSnmpConfig(Properties requestEnv) throws FetchletException {		
		// Unlike the null returns above, the caller gets an SnmpConfig whose four values are all
		// empty strings, so the fields can be read without a null check on the object itself.
		return new SnmpConfig("", "","", "");
	}
	
	@Override
	@NotSupported
    public List<LEDStatus> getLEDStatus(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
    public List<MSHardDiskFaults> getMSHardDiskFaults(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
    public ExadataDbNodeProcess getExadataDbNodeProcess(Properties requestEnv) throws FetchletException{
		// This returns a real object holding two nulls, so the caller needs no null check on the
		// object, but each value read from it may be null.
		return new ExadataDbNodeProcess(null, null);
	}

}
