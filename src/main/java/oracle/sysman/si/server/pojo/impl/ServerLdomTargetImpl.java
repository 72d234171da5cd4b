/*
 * Serves a server target seen through its LDom control domain, answering each metric request from
 * the Properties environment passed in. Only a few methods gather data: getResponse asks a lazily
 * created LdmCmdsHelper whether the LDom manager is up, and getCorrelationIdentifier reads the
 * bindings of the "primary" domain, records its UUID in ldomUUID and turns the UUID and MAC
 * address into correlation identifiers. The OS property getters and getCapabilities pass the
 * request environment on to OsDynamicProperties and the capability helpers. Both helper-using
 * methods share the single LdmCmdsHelper held by the instance. The remaining metrics are marked
 * @NotSupported and return an empty list, null, or an object built from empty or null values,
 * without reading the environment.
 */
package oracle.sysman.si.server.pojo.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.CapabilityDelta;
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
import oracle.sysman.emInternalSDK.si.target.server.metrics.FanUsage;
import oracle.sysman.emInternalSDK.si.target.server.metrics.HostPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatusConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ExadataDbNodeProcess;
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
import oracle.sysman.emInternalSDK.si.target.serverldom.ServerLdomTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.os.impl.OsDynamicProperties;
import oracle.sysman.si.server.pojo.common.ServerCapabilitiesHelper;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;
import oracle.sysman.si.virt.pojo.ldoms.configuration.DomainInfo;

/**
 * The Class ServerLdomTargetImpl provides implementation for the interface methods.
 */
public class ServerLdomTargetImpl implements ServerLdomTarget {

	/**
	 * One logger is shared by all instances of this class.
	 */
	static Logger logger = LoggerFactory.getLogger(ServerLdomTargetImpl.class);

	static {
		// Runs once when the class is loaded, so session management is set up before any instance
		// is built or any metric is collected.
		SessionManagement.init();
	}

	/**
	 * Flag used to enable the debug.
	 */
	private boolean doDebug = false;
	/**
	 * Null until getCorrelationIdentifier has run.
	 */
	private String ldomUUID = null;
	/**
	 * Created lazily by getLdomConfigHelper; always read through that method, never directly.
	 */
	private LdmCmdsHelper ldomsConfigHelper = null;

	/**
	 * The no-argument constructor logs nothing and leaves doDebug false.
	 */
	public ServerLdomTargetImpl() {
		// Instances built here share the lazy helper and all metric behaviour with those built by
		// the two-argument constructor; only the construction trace and the doDebug flag can
		// differ.
		return;
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param collectionName
	 *            the collection name
	 * @param collectionTs
	 *            the collection timestamp
	 */
	public ServerLdomTargetImpl(String collectionName, String collectionTs) {
		// Debug tracing is decided once, at construction; turning on debug logging later does not
		// set doDebug for an existing instance.
		if (logger.isDebugEnabled()) {
			// Only this branch writes doDebug, moving it from false to true; nothing in the class
			// sets it back.
			this.doDebug = true;
			// The arguments are concatenated as given, so a null name or timestamp prints as the
			// text null rather than failing. For example, a name of daily and a timestamp of 10
			// give "INIT: Collection Name: daily - Collection  TS: 10", with two spaces before TS.
			targetDebug("INIT: " + "Collection Name: " + collectionName + " - " + "Collection  TS: " + collectionTs);
		}
	}

	/**
	 * Every trace line gets the same fixed prefix and brackets so these messages can be picked out
	 * of the shared agent log.
	 */
	private void targetDebug(String what) {
		// Continuing the constructor example, the logged text becomes "JODOM_PHYSERVER_DEBUG:
		// [INIT: Collection Name: daily - Collection  TS: 10]". The string is built before
		// logger.debug is called, so callers should check the debug level first, as the
		// constructor does.
		logger.debug("JODOM_PHYSERVER_DEBUG: [" + what + "]");
	}

	/**
	 * Creates the helper on the first call and then reuses that one instance for this object. The
	 * requestEnv argument is not used here; each call on the helper receives its own environment
	 * instead.
	 */
	private LdmCmdsHelper getLdomConfigHelper(Properties requestEnv) {
		// lazily create the LDom configuration helper
		if (ldomsConfigHelper == null) {
			// The helper is built with no arguments; it receives its inputs through the requestEnv
			// handed to each of its methods.
			ldomsConfigHelper = new LdmCmdsHelper();
		}

		// Later calls return the instance made on the first call, so getResponse and
		// getCorrelationIdentifier on one object work through the same helper.
		return ldomsConfigHelper;
	}

	/**
	 * Reports whether the LDom manager answers, as a numeric Response. The probe runs again on
	 * each call, and no result is stored on the object.
	 */
	@Override
	public Response getResponse(Properties requestEnv) throws FetchletException {
		// Catching Exception rather than only FetchletException turns failures from both helper
		// creation and the probe into a Response, so this body does not pass them on to the
		// caller.
		try {
			// Creating the helper sits inside the try, so a failure there also yields a response
			// of 0.
			LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
			// The probe receives the current request environment, so each poll can run against
			// different settings without rebuilding the helper.
			boolean response = cfgHelper.isLdomManagerUp(requestEnv);
			// Maps the boolean to the numeric status the Response carries: true gives 1, false
			// gives 0.
			return new Response(response == true ? 1 : 0);
		} catch (Exception e) {
			// The failure is logged only at debug level. With default logging, a manager that is
			// down and a probe that throws look the same to the caller, because both give 0.
			logger.debug("Caught exception trying to get server response", e);
			// Example: if isLdomManagerUp throws, the exception is logged above and the caller
			// receives Response(0), the same value as a false result.
			return new Response(0);
		}
	}

	/**
	 * The Capabilities class, this object, a capability value derived from requestEnv and
	 * requestEnv itself are passed to CapabilitiesHelper, and its list is returned without change.
	 */
	@Override
	public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException {
		// Capabilities are derived from this instance together with a capability value taken from
		// requestEnv; no capability list is kept on the object.
		return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this,
				ServerCapabilitiesHelper.getCapabilityValue(requestEnv), requestEnv);
	}

	@Override
	@CapabilityDelta(delta = 100)
	public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv)
			throws FetchletException {
		// A fresh list is built on every call; the helpers below add to it in order, so the
		// control domain identifier comes before the Ethernet address.
		List<CorrelationIdentifier> cIdentMap = new ArrayList<CorrelationIdentifier>();

		// Unlike getResponse, there is no try block here. A failure from the helper, or a null
		// DomainInfo, reaches the caller as an exception instead of an empty list.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Bindings are always read for the domain named "primary", whatever domain the agent runs
		// in, so the identifiers below describe that domain.
		DomainInfo domainInfo = cfgHelper.getDomainBindings(requestEnv, "primary");
		// Side effect: this is the only shown place that sets ldomUUID, so the field stays null
		// until correlation identifiers have been collected at least once on this instance.
		this.ldomUUID = domainInfo.getLdomUUID();
		// Add this server as an identifier
		SolarisCorrelationHelper.addLDomControlDomainIdentifier(this.ldomUUID, cIdentMap);
		// The MAC address comes from the same DomainInfo as the UUID, so both identifiers describe
		// the same read of the primary domain's bindings.
		String ldomMACAddress = domainInfo.getLdomMACAddress();
		// Whatever addEthernetAddress puts in the list follows the control domain entry, because
		// both helpers append to the same list in call order.
		SolarisCorrelationHelper.addEthernetAddress(ldomMACAddress, cIdentMap);
		// The result is a new ArrayList, so unlike the shared empty lists returned by the
		// unsupported metrics, callers may add to or change it.
		return cIdentMap;
	}

	/**
	 * None of the OS getters touch the LdmCmdsHelper or ldomUUID; their values depend only on the
	 * requestEnv they receive.
	 */
	@Override
	public String getOsName(Properties requestEnv) throws FetchletException {
		// The OS property getters keep no state here; each call hands requestEnv straight to
		// OsDynamicProperties and returns its value unchanged.
		return OsDynamicProperties.getOsName(requestEnv);
	}

	@Override
	public String getOsRelease(Properties requestEnv) throws FetchletException {
		return OsDynamicProperties.getOsRelease(requestEnv);
	}

	@Override
	public String getOsVersion(Properties requestEnv) throws FetchletException {
		return OsDynamicProperties.getOsVersion(requestEnv);
	}

	@Override
	public String getOsVirtualPlatformLdom(Properties requestEnv)
			throws FetchletException {
		// The LDom virtual platform value comes from OsDynamicProperties, not from the "primary"
		// domain bindings read in getCorrelationIdentifier, so the two sources can be changed
		// separately.
		return OsDynamicProperties.getOsVirtualPlatformLdom(requestEnv);
	}

	@Override
	public String getOsVirtualPlatformZone(Properties requestEnv)
			throws FetchletException {
		// The zone value comes from the same source as the LDom value, and both have the same
		// String return type.
		return OsDynamicProperties.getOsVirtualPlatformZone(requestEnv);
	}

	@Override
	public String getOsVirtualServer(Properties requestEnv)
			throws FetchletException {
		return OsDynamicProperties.getOsVirtualServer(requestEnv);
	}

	@Override
	public String getOsVirtualServerName(Properties requestEnv)
			throws FetchletException {
		// Returns the virtual server name, as distinct from getOsVirtualServer above; both pass
		// the same requestEnv through unchanged.
		return OsDynamicProperties.getOsVirtualServerName(requestEnv);
	}

	@Override
	public String getOsHostname(Properties requestEnv) throws FetchletException {
		return OsDynamicProperties.getOsHostname(requestEnv);
	}

	@Override
	public String getOsRadModulesAvailable(Properties requestEnv)
			throws FetchletException {
		return OsDynamicProperties.getOsRadModulesAvailable(requestEnv);
	}

	@Override
	public String getOsServerUuid(Properties requestEnv)
			throws FetchletException {
		// This server UUID comes from OsDynamicProperties and is separate from ldomUUID, which is
		// set only from the primary domain bindings during correlation.
		return OsDynamicProperties.getOsServerUuid(requestEnv);
	}

	@Override
	@NotSupported
	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(
			Properties requestEnv) throws FetchletException {
		// Unsupported list metrics return the shared immutable empty list, so a caller that tries
		// to add to the result gets an exception instead of a changed list.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(
			Properties requestEnv) throws FetchletException {
		// Collections.emptyList hands back the JDK's shared empty list, so no new list is
		// allocated on any poll of these unsupported metrics.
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
		// The InfiniBand port metrics here and below ignore requestEnv entirely, so their result
		// does not depend on the request.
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
	@NotSupported
	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(
			Properties requestEnv) throws FetchletException {
		// The data link metrics from here on follow the same rule: an immutable empty list, with
		// the FetchletException in the throws clause never raised by the body.
		return Collections.emptyList();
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
	@NotSupported
	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(
			Properties requestEnv) throws FetchletException {
		// The interface-level network metrics return empty lists just as the port and data link
		// metrics above do.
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
	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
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
	public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv)
			throws FetchletException {
		// ARP cache and route tables are also empty lists; getArpCheck further down follows the
		// same rule.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(
			Properties requestEnv) throws FetchletException {
		// The component metrics give empty lists, while getSystemSummaryConfig below returns a
		// single object and gives null instead.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<ComponentSummaryConfig> getComponentSummaryConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<DiskComponentConfig> getDiskComponentConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<ComponentState> getComponentState(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public SystemSummaryConfig getSystemSummaryConfig(Properties requestEnv)
			throws FetchletException {
		// Unsupported metrics that return a single object give null rather than an empty instance,
		// so callers must check for null before reading fields.
		return null;
	}

	@Override
	@NotSupported
	public List<HostPolicyConfig> getHostPolicyConfig(Properties requestEnv)
			throws FetchletException {
		// Host policy and POST settings are list metrics, so they give an empty list rather than
		// the null used by the single-object metrics next to them.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<POSTSettingsConfig> getPOSTSettingsConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public SystemStatus getSystemStatus(Properties requestEnv)
			throws FetchletException {
		// Like getSystemSummaryConfig, the single SystemStatus metric gives null, and so do
		// getSPConfig, getSPStatus and getDNSConfig below.
		return null;
	}

	@Override
	@NotSupported
	public SPConfig getSPConfig(Properties requestEnv) throws FetchletException {
		return null;
	}

	@Override
	@NotSupported
	public SPStatus getSPStatus(Properties requestEnv) throws FetchletException {
		return null;
	}

	@Override
	@NotSupported
	public DNSConfig getDNSConfig(Properties requestEnv)
			throws FetchletException {
		// DNSConfig is a single-object metric, so it is null here, whereas the SP client DNS
		// location list further down is empty instead.
		return null;
	}

	@Override
	@NotSupported
	public List<SPClientsConfig> getSPClientsConfig(Properties requestEnv)
			throws FetchletException {
		// The SP client metrics are lists, so they give empty lists even though the SP
		// configuration and status above give null.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPClientPropertiesConfig> getSPClientPropertiesConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPSecurityCertConfig> getSPSecurityCertConfig(
			Properties requestEnv) {
		// Declared without a throws clause; it never raises a FetchletException.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPSecurityKeysConfig> getSPSecurityKeysConfig(
			Properties requestEnv) {
		// Like getSPSecurityCertConfig, this override leaves out the throws clause; Java lets an
		// override declare fewer checked exceptions than the method it implements.
		return Collections.emptyList();
	}

	// NOT SUPPORTED
	@Override
	@NotSupported
	public List<SPAlertConfig> getSPAlertConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPServicesConfig> getSPServicesConfig(Properties requestEnv)
			throws FetchletException {
		// Both service-related SP metrics give empty lists, matching getSPAlertConfig above.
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
	public List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv)
			throws FetchletException {
		// CPU information is not gathered through this class; both CPU metrics return empty lists
		// and never reach the LDom helper.
		return Collections.emptyList();
	}

	// NOT SUPPORTED
	@Override
	@NotSupported
	public List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv)
			throws FetchletException {
		// Firmware and memory inventories are empty lists as well, so a caller sees no rows rather
		// than null.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<ControllersConfig> getControllersConfig(Properties requestEnv)
			throws FetchletException {
		// Controllers, controller ports and attached devices all give empty lists, so a caller can
		// iterate them without a null check.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<ControllerPortsConfig> getControllerPortsConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<AttachedDevicesConfig> getAttachedDevicesConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public PowerInfoConfig getPowerInfoConfig(Properties requestEnv)
			throws FetchletException {
		// Power information is a single object and is null, while getPowerUsageSummary below is a
		// list and is empty.
		return null;
	}

	@Override
	@NotSupported
	public TemperatureInfo getTemperatureInfo(Properties requestEnv)
			throws FetchletException {
		// Temperature is also a single-object metric and gives null.
		return null;
	}

	@Override
	@NotSupported
	public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<FanUsage> getFanUsage(Properties requestEnv)
			throws FetchletException {
		// Fan usage and the sensor metrics below give empty lists, so only the power and
		// temperature objects above need null checks.
		return Collections.emptyList();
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

	// NOT SUPPORTED
	@Override
	@NotSupported
	public List<SensorStatus> getSensorStatus(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPClientUserDomainConfig> getSPClientUserDomainConfig(
			Properties requestEnv) {
		// This and the next three SP client and fault methods declare no throws clause, so callers
		// of these overrides need not handle FetchletException.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SPClientDNSLocConfig> getSPClientDNSLocConfig(Properties requestEnv) {
		return Collections.emptyList();
	}

	// Not supported
	@Override
	@NotSupported
	public List<SPClientGroupsConfig> getSPClientGroupsConfig(
			Properties requestEnv) {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<ComponentFaults> getComponentFaults(Properties requestEnv) {
		// Component faults give an empty list, so a caller sees no faults rather than null.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<PCIDeviceConfig> getPCIDeviceConfig(Properties requestEnv) {
		// No throws clause is declared here either; the result is the same shared empty list.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public SnmpConfig getSnmpConfig(Properties requestEnv) {
		// Unlike the other unsupported single-object metrics, this returns a non-null SnmpConfig
		// whose four fields are all empty strings, so callers get an object rather than null.
		return new SnmpConfig("", "", "", "");
	}

	@Override
	@NotSupported
	public List<ArpCheck> getArpCheck(Properties requestEnv)
			throws FetchletException {
		// Unlike the no-throws methods around it, this one keeps the FetchletException clause,
		// though its body cannot raise it.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(
			Properties requestEnv) {
		// The power supply, telemetry alert and SNMP trap lists are empty and declare no throws
		// clause.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv) {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) {
		// The template information is a single object and gives null, like the other unsupported
		// single-object metrics except getSnmpConfig and getExadataDbNodeProcess.
		return null;
	}

	@Override
	@NotSupported
	public List<LEDStatusConfig> getLEDStatusConfig(Properties requestEnv) {
		// Returns null rather than an empty list, so a caller iterating this list metric must
		// check for null first.
		return null;
	}

	@Override
	@NotSupported
	public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv)
			throws FetchletException {
		// All six fabric metrics from here to getFabricPortConfig give empty lists and keep the
		// FetchletException clause.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<FabricElementConfig> getFabricElementConfig(
			Properties requestEnv) throws FetchletException {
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
			Properties requestEnv) {
		// Telemetry alerts in this form also give an empty list, declared without a throws clause.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public ConnectTest getConnectTest(Properties requestEnv)
			throws FetchletException {
		// The connect test is unsupported and always yields null; reachability is reported through
		// getResponse.
		return null;
	}

	@Override
	@NotSupported
	public String getOsXenDom0(Properties requestEnv) throws FetchletException {
		// Unsupported; always null, never an empty string.
		return null;
	}

	@Override
	@NotSupported
	public List<AccessPointResponse> getAccessPointResponse(
			Properties requestEnv) throws FetchletException {
		// Access point responses are a list and come back empty, unlike the null from
		// getConnectTest above.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public PdomSummaryConfig getPdomSummaryConfig(Properties requestEnv)
			throws FetchletException {
		// The Pdom summary gives null while getPdomConfig below gives an empty list, so the two
		// Pdom metrics need different empty checks.
		return null;
	}

	@Override
	@NotSupported
	public List<PdomConfig> getPdomConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	// NOT SUPPORTED
	@Override
	@NotSupported
	public List<DcuConfig> getDcuConfig(Properties requestEnv) {
		// The DCU list is empty and declared without a throws clause.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<LEDStatus> getLEDStatus(Properties requestEnv)
			throws FetchletException {
		// Unlike getLEDStatusConfig, which gives null, this LED metric gives an empty list.
		return Collections.emptyList();
	}

	// NOT SUPPORTED
	@Override
	@NotSupported
	public List<MSHardDiskFaults> getMSHardDiskFaults(Properties requestEnv) {
		// The hard disk fault list is empty and declared without a throws clause.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public ExadataDbNodeProcess getExadataDbNodeProcess(Properties requestEnv) throws FetchletException
	{
		// A new object is built on each call from two null arguments, so callers get a non-null
		// instance, as with getSnmpConfig, rather than the null used by most unsupported
		// single-object metrics.
		return new ExadataDbNodeProcess(null, null);
	}

}
