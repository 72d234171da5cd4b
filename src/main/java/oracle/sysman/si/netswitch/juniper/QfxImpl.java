/*
 * Collects inventory, port, VLAN, sensor, firmware and health metrics for Juniper QFX and EX
 * switches over SNMP and turns them into the monitoring framework's metric rows. The public outer
 * class forwards many metric requests to a private nested SNMP implementation held in snmpProxy.
 * It answers a few requests itself (SNMP enablement, agent address, template choice, fabric names)
 * and returns empty or blank rows for metrics marked not supported. The nested class reads MIB-II,
 * bridge/VLAN and Juniper chassis tables through the request properties, and some metrics reuse
 * others, such as the component metrics calling the port metric. SplitPortName and
 * generateComparablePortName parse Junos-style port names, so ports can be grouped under their
 * QSFP+ cage and sorted in numeric order.
 */
package oracle.sysman.si.netswitch.juniper;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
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
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPVIDBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PowerSupplyStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConsoleConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchEthPortsMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchLocationConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortConfigMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortStats;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSystemStatus;
import oracle.sysman.emInternalSDK.si.target.switchjuniperjunos.SwitchJuniperJunosTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo.Severity;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo.Type;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo.Units;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport.FruState;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport.FruType;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport.JNXModule;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport.JnxContainersEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport.JnxContentsEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport.JnxFruEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport.JnxL2aldVlanEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport.JnxOperatingEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.JuniperMibSupport.QFXSlot;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.AdminStatus;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.Dot1dBasePortEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.Dot1qTpFdbEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.Dot1qVlanStaticEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.EntityClass;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IfTable;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IfTable.IfEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IfType;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IpAddrMask;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IpAddressEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.OperStatus;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.SysAppInstallPkgTable.SysAppInstallPkgEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpProtocolCredentials;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.JuniperSnmpManagement;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.DataLinkClass;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.PortContainerType;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.PortType;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser.IPV6Address;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser.IPV6Address.Scope;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.netswitch.common.AbstractSwitchSnmp;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget;

/**
 * Each metric method takes the request Properties and returns freshly built rows. The only
 * instance state is the proxy created in the constructor, so the proxy exists before any
 * delegating call can run.
 */
public class QfxImpl extends AbstractSwitchTarget implements SwitchJuniperJunosTarget {
	static Logger logger = LoggerFactory.getLogger(QfxImpl.class);
	
	/**
	 * Both this class and the proxy report this value from getCapabilityValue; the boxed 60 is
	 * unboxed into a primitive int here.
	 */
	static final int CAPABILITY_VALUE = Integer.valueOf(60);
	/**
	 * Equals 2^32−1, the largest value of an unsigned 32-bit gauge such as MIB-II ifSpeed.
	 * obtainSpeed treats a speed equal to it as saturated and substitutes a speed chosen from the
	 * port name.
	 */
	private static Long MAX_INT_LONG = 4294967295L;
	
	private QfxSnmpImpl snmpProxy;
	
	public QfxImpl(String collectionName, String collectionTs) {
		super(collectionName, collectionTs);
		
		// The proxy gets the same collection name and timestamp, so both objects describe the same
		// collection run; every delegating method below relies on this field.
		snmpProxy = new QfxSnmpImpl(collectionName, collectionTs);
	}
	
	
	@Override
	protected Integer getCapabilityValue() throws FetchletException {
		return CAPABILITY_VALUE;
	}
	
	/**
	 * Raw requests go straight to the SNMP layer; this class adds no handling of its own.
	 */
	public Response getResponse(Properties request) {
		return snmpProxy.getResponse(request);
	}
	
	@Override
	protected String generateSwitchUniqueValue(Properties properties)
			throws FetchletException {
		return snmpProxy.generateSwitchUniqueValue(properties);
	}
	
	@Override
	public String getModel(Properties requestEnv) throws FetchletException {
		return snmpProxy.getModel(requestEnv);
	}
	
	
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getFirmwareInfoConfig(requestEnv);
	}

	/**
	 * Asks JuniperSnmpManagement to enable SNMP on the switch, then reports the resulting target
	 * URI, the host part of that URI as the address, SNMP as enabled, and traps as enabled only
	 * when the credentials carry a trap listener. Returns null when enablement yields no
	 * credentials or no URI. IO and timeout failures are rethrown as internal FetchletExceptions.
	 */
	public SnmpConfig getSnmpConfig(Properties requestEnv)
			throws FetchletException {
		SnmpConfig snmpConfig = null;
		try {
			JuniperSnmpManagement snmpMgmt = new JuniperSnmpManagement(
					requestEnv);
			SnmpProtocolCredentials creds = snmpMgmt.enableSnmp();
			if (null != creds) {
				String snmpUri = creds.getTargetURIString();
				if (null != snmpUri) {
					String ipAddr = null;
					try {
						// If the SNMP URI cannot be parsed, the host of dispatch.url is used
						// instead. If that also fails, ipAddr stays null but a row is still built.
						URI uri = new URI(snmpUri);
						ipAddr = uri.getHost();
					} catch (Exception e) {
						logger.error("Invalid SNMP URI " + snmpUri
								+ "; Trying with dispatchUrl");
						String dispatchUri = requestEnv
								.getProperty("dispatch.url");
						try {
							URI _uri = new URI(dispatchUri);
							ipAddr = _uri.getHost();
						} catch (Exception e1) {
							logger.error("Invalid RequestEnv Dispatch URL "
									+ dispatchUri);
						}
					}
					String trapsEnabled = (creds.getTrapListener() != null) ? "enabled"
							: "disabled";
					snmpConfig = new SnmpConfig(snmpUri, ipAddr, "enabled",
							trapsEnabled);
				}
			}
			return snmpConfig;
		} catch (IOException e) {
			throw new FetchletException(
					FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"Failed to enable SNMP", e);
		} catch (TimeoutException e) {
			throw new FetchletException(
					FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"Failed to enable SNMP", e);
		}
	}
	
	public List<SwitchConsoleConfig> getSwitchConsoleConfig(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getSwitchConsoleConfig(requestEnv);
	}

	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getNetworkInterfaceTgtComp(requestEnv);
	} 


	@Override
	public SwitchConfig getSwitchConfig(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getSwitchConfig(requestEnv);
	}
	
	
	
	/**
	 * Picks the UI template from the vendor model. The model is upper-cased, long variant names
	 * are collapsed to a family key by prefix, and the key is looked up in the inherited
	 * templateMap. For example, a model starting with QFX5100-48T- becomes QFX5100-48, while a
	 * model that matches no prefix is used unchanged as the key.
	 */
	@Override
	public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv)
			throws FetchletException {
		VendorModelSerial vms = snmpProxy.getVendorModelSerialNo(requestEnv);
		if (vms == null)
			throw new FetchletException(
					FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
					"No VendorModelSerialNumber");

		String model = vms.model.toUpperCase();

		// The QFX5100 tests require the trailing hyphen after 48T or 24T. The EX tests accept any
		// model that starts with the family and port count, so EX4300-48P also maps to EX4300-48.
		// The first matching prefix wins.
		if (model.startsWith("QFX5100-48T-"))
			model = "QFX5100-48";
		else if (model.startsWith("QFX5100-24T-"))
			model = "QFX5100-24";
		else if (model.startsWith("EX4300-48"))
			model = "EX4300-48";
		else if (model.startsWith("EX3400-48"))
			model = "EX3400-48";
		else if (model.startsWith("EX2300-48"))
			model = "EX2300-48";
		else if (model.startsWith("EX2300-24"))
			model = "EX2300-24";

		String tmpl = templateMap.get(model);

		return new TemplateInfoConfig(tmpl);
	}

	@Override
	public String getSnmpAgentIpAddress(Properties requestEnv)
			throws FetchletException {
		if (AgentTargetUtils.isTemporaryTarget(requestEnv))
			return "0.0.0.0";

		String ip = requestEnv
				.getProperty("bean.dynamic.property.SnmpAgentIpAddress");
		if (ip == null) {
			String dispUrl = requestEnv.getProperty("dispatch.url");
			try {
				URI uri = new URI(dispUrl);
				String ipAddr = uri.getHost();
				InetAddress iAddr = InetAddress.getByName(ipAddr);
				ip = iAddr.getHostAddress();
			} catch (UnknownHostException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to obtain the IP address when calculating SnmpAgentIpAddress",
						e);
			} catch (Exception e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to get the dispatch.url when calculating SnmpAgentIpAddress",
						e);
			}
		}
		if (ip == null) {
			ip = "";
		}
		return ip;
	}

	public SwitchStatus getSwitchStatus(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getSwitchStatus(requestEnv);
	}
	
	
	@Override
	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getNetworkDataLinkTgtComp(requestEnv);
	}

	@NotSupported
	public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}
	

	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getNetworkPortsTargetComponent(requestEnv);
	}
	
	
	@NotSupported
	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	public List<NetworkPortPerformance> getNetworkPortPerformance(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getNetworkPortPerformance(requestEnv);
	}

	@NotSupported
	public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * Unsupported single-row metrics return a row of blank strings instead of null.
	 */
	@NotSupported
	public SwitchLocationConfig getSwitchLocationConfig(Properties requestEnv)
			throws FetchletException {
		return new SwitchLocationConfig("", "", "", "", "");
	}

	@Override
	public List<SensorStatus> getSensorStatus(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getSensorStatus(requestEnv);
	}

	@Override
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getComponentInfoConfigTargetComponent(requestEnv);
	}

	@Override
	public List<ComponentState> getComponentState(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getComponentState(requestEnv);
	}

	@Override
	public List<ComponentSummaryConfig> getComponentSummaryConfig(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getComponentSummaryConfig(requestEnv);
	}


	public List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBindingConfig(Properties requestEnv) throws FetchletException {
		return snmpProxy.getEthernetSwitchPortFabricTagBindingConfig(requestEnv);
	}

	public List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBindingConfig(Properties requestEnv) throws FetchletException {
		return snmpProxy.getEthernetSwitchPVIDBindingConfig(requestEnv);
	}

	@NotSupported
	public ExtendedIBSwitchConfig getExtendedIBSwitchConfig(Properties requestEnv) throws FetchletException {
		return new ExtendedIBSwitchConfig("", "", "", 0, 0, 0, 0, "", 0);
	}

	@NotSupported
	public List<IBSwitchFabricTagConfig> getIBSwitchFabricTagConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	public List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembershipConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	
	public SwitchPortStats getSwitchPortStats(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getSwitchPortStats(requestEnv);
	}

	/**
	 * Builds a single Ethernet fabric row whose names derive from the switch unique value. For
	 * unique value X these are Fabric@X and EthFabric@X. Each name resolves the unique value
	 * separately.
	 */
	@Override
	public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv)
			throws FetchletException {
		FabricInfoConfig fInfo = new FabricInfoConfig(
				generateFabricName(requestEnv),
				generateEthFabricName(requestEnv),
				NetworkConstants.MediaType.ETHERNET.getValue(), "unknown");
		List<FabricInfoConfig> retList = new ArrayList<>();
		retList.add(fInfo);
		return retList;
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
	public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException {
		return snmpProxy.getFabricPortConfig(requestEnv);
	}
	
	@NotSupported
	public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(
			Properties requestEnv) {
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(
			Properties requestEnv) {
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(
			Properties requestEnv) {
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(
			Properties requestEnv) {
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(
			Properties requestEnv) {
		return Collections.emptyList();
	}

	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getNetworkInterfaceIPv6AddrsConfig(requestEnv);
	}

	@NotSupported
	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(
			Properties requestEnv) {
		return Collections.emptyList();
	}

	@Override
	public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getSensorInfoConfig(requestEnv);
	}

	@Override
	public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getSensorThresholdInfoConfig(requestEnv);
	}

	@Override
	public SwitchSystemStatus getSwitchSystemStatus(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getSwitchSystemStatus(requestEnv);
	}

	@Override
	public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getNetworkArpCache(requestEnv);
	}

	@Override
	public List<ArpCheck> getArpCheck(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getArpCheck(requestEnv);
	}

	@Override
	public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getSwitchETHPortMapConfig(requestEnv);
	}

	@Override
	public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	public ConnectTest getConnectTest(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getConnectTest(requestEnv);
	}
	
	/**
	 * A missing uniqueKey request property makes this an SNMP read of vendor, model and serial
	 * through the proxy.
	 */
	protected String generateFabricName(Properties requestEnv)
			throws FetchletException {
		return "Fabric@" + generateSwitchUniqueValue(requestEnv);
	}
	
	/**
	 * The Ethernet fabric name is the plain fabric name prefixed with Eth, so both names change
	 * together.
	 */
	protected String generateEthFabricName(Properties requestEnv)
			throws FetchletException {
		return "Eth" + generateFabricName(requestEnv);
	}

	@NotSupported
	public List<AccessPointResponse> getAccessPointResponse(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	public List<PowerSupplyStatus> getPowerSupplyStatus(Properties requestEnv)
			throws FetchletException {
		return snmpProxy.getPowerSupplyStatus(requestEnv);
	}

	public List<SwitchPortConfigMonitor> getSwitchPortConfigMonitor(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	public List<SwitchEthPortsMonitor> getSwitchEthPortsMonitor(
			Properties requestEnv) throws FetchletException {
		return snmpProxy.getSwitchEthPortsMonitor(requestEnv);
	}
	
	/**
	 * Uses the proxy's version, which returns null or blank input unchanged and otherwise
	 * normalises it through NetworkUtils.
	 */
	@Override
	protected String normalizePhysicalAddress(String physAdd) {
		return snmpProxy.normalizePhysicalAddress(physAdd);
	}
	
	
	/**
	 * Splits an installed-package version string of the form 'description [version]'. For 'Base OS
	 * [1.2]', group 1 is 'Base OS' and group 2 is '1.2'. Strings without a bracketed part after
	 * whitespace do not match and keep their raw value.
	 */
	private static Pattern SW_VERSION_PATTERN = Pattern
			.compile("^(.+)\\s+\\[(.+)\\]");
	/**
	 * Does the SNMP work for the supported metrics. Each method fetches its tables from the
	 * request environment, so the class keeps no per-request state. The constructor is private, so
	 * only the outer class creates instances.
	 */
	private static class QfxSnmpImpl extends AbstractSwitchSnmp {
		
		private QfxSnmpImpl(String collectionName, String collectionTs) {
			super(collectionName, collectionTs);
		}
		
		@Override
		protected Integer getCapabilityValue() throws FetchletException {
			return CAPABILITY_VALUE;
		}

		/**
		 * Prefers the Model dynamic property and queries the switch only when that property is
		 * absent or empty; temporary targets get an empty string. The queried model is the second
		 * whitespace token of the box description, and it is null when that description lacks
		 * 'Juniper '.
		 */
		@Override

		public String getModel(Properties requestEnv) throws FetchletException {

			if (AgentTargetUtils.isTemporaryTarget(requestEnv))
				return "";
			String model = requestEnv
					.getProperty("bean.dynamic.property.Model");		
			if (model == null || model.isEmpty()) {
				if (logger.isDebugEnabled()) {
					logger.debug("DynamicProperty Model not found in request. Fetching from Target.");
				}
				VendorModelSerial vms = getVendorModelSerialNo(requestEnv);
				model = vms.model;
				if (logger.isDebugEnabled()) {
					logger.debug("model = " + model);
				}
			}
			return model;
		}
		
		/**
		 * Uses the uniqueKey request property when present. Otherwise it builds
		 * vendor-model-serial, replacing hyphens in the model with underscores so the model stays
		 * a single hyphen-separated field; getNetworkPortsTargetComponent splits on '-' and reads
		 * field 1. Example: vendor Juniper, model ab-48-6, serial S1 gives Juniper-ab_48_6-S1. Any
		 * missing or empty part raises an internal exception that names the dispatch URL.
		 */
		@Override
		protected String generateSwitchUniqueValue(Properties requestEnv) throws FetchletException {
			String uniqueVal = requestEnv.getProperty("uniqueKey");
			if (null == uniqueVal) {
				VendorModelSerial vms = getVendorModelSerialNo(requestEnv);
				String vendor = vms.vendor;
				String productId = vms.model;
				String serialNo = vms.serial;

				if (null == vendor || null == productId || null == serialNo
						|| vendor.isEmpty() || productId.isEmpty()
						|| serialNo.isEmpty()) {
					throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
							"failed to generate uniqueId for " + requestEnv.getProperty("dispatch.url"));
				}

				uniqueVal = vendor + "-" + productId.replace("-", "_") + "-" + serialNo;
			}
			return uniqueVal;
		}
		
		/**
		 * Reads the box description and serial number. Only a description containing 'Juniper '
		 * yields values, with the model taken as its second whitespace-separated token. Otherwise
		 * all three fields are null, but a VendorModelSerial object is still returned.
		 */
		private VendorModelSerial getVendorModelSerialNo(Properties requestEnv) throws FetchletException {
			JuniperMibSupport.BoxInfo boxInfo = JuniperMibSupport.BoxInfo.getBoxInfo(requestEnv);
			String vendor = null, productId = null, serialNo = null;
			if (null != boxInfo.descr && boxInfo.descr.contains("Juniper ")) {
				vendor = "Juniper";
				String[] parts = boxInfo.descr.split("\\s+");
				productId = parts[1];
				serialNo = boxInfo.serialNo;
			}
			return new VendorModelSerial(vendor, productId, serialNo);
		}
		

		/**
		 * Turns each installed software package into a firmware row. First it looks for a chassis
		 * container to learn the chassis description, which becomes the component name for most
		 * packages. Each package with a non-empty version is then split by SW_VERSION_PATTERN.
		 * Known product names get a fixed display id, a type and a component. Unknown names and
		 * unmatched versions keep the raw version as id, with null type and component.
		 */
		@Override
		
		public List<FirmwareInfoConfig> getFirmwareInfoConfig(
				Properties requestEnv) throws FetchletException {
			JuniperMibSupport.BoxInfo bi = JuniperMibSupport.BoxInfo
					.getBoxInfo(requestEnv);
			List<SnmpMib2Support.SysAppInstallPkgTable.SysAppInstallPkgEntry> swEnts = SnmpMib2Support.SysAppInstallPkgTable
					.getEntries(requestEnv);
			List<JnxContainersEntry> conts = JnxContainersEntry
					.getJnxContainersEntryList(requestEnv);

			// Only the first chassis container matters, because the loop stops there. If none is
			// found, chassisId stays null, and packages attributed to the chassis get a null
			// component name.
			String chassisId = null;
			for (JnxContainersEntry c : conts) {
				String serialNo = null;
				String vendor = null;
				EntityClass entClass = null;
				QFXSlot slot = QFXSlot.getQFXSlot(c.type);
				if (QFXSlot.QFX_CHASSIS.equals(slot)
						|| QFXSlot.EX3400_CHASSIS.equals(slot)
						|| QFXSlot.EX2300_CHASSIS.equals(slot)) {
					chassisId = bi.getDescr();
					serialNo = bi.getSerialNo();
					vendor = "Juniper";
					entClass = EntityClass.CHASSIS;
					break;
				}
			}
			
			List<FirmwareInfoConfig> firmwareList = new ArrayList<>();
			for (SysAppInstallPkgEntry swEnt : swEnts) {
				String fwRev = swEnt.version;
				if(null == fwRev || fwRev.isEmpty()){
					continue;
				}
				String fwId = fwRev;
				String compName = null;
				String type = null;
				String desc = null;
				String version = null;
				
				Matcher m = SW_VERSION_PATTERN.matcher(swEnt.version);
				if (m.find()) {
					desc = m.group(1);
					version = m.group(2);
					// PFE and RS packages use fixed component names rather than the chassis; every
					// other recognised package belongs to the chassis. Several products have two
					// accepted names, for example jkernel and os-kernel.
					if("junos-ez-stdlib".equals(swEnt.prodName)){
						fwId = "JunOS Stdlib";
						type = "stdlib";
						compName = chassisId;
					}
					else if("jkernel".equals(swEnt.prodName) || "os-kernel".equals(swEnt.prodName)){
						fwId = "JunOS Kernel Software";
						type = "kernel";
						compName = chassisId;
					}
					else if("jpfe".equals(swEnt.prodName) || "jpfe-platform".equals(swEnt.prodName)){
						fwId = "JunOS PFE";
						type = "PFE";
						compName = "PFE";
					}
					else if("jroute".equals(swEnt.prodName)){
						fwId = "JunOS RS";
						type = "RS";
						compName = "RS";
					}
					else if("jdocs".equals(swEnt.prodName) || "jdocs-ex".equals(swEnt.prodName)){
						fwId = "JunOS Docs";
						type = "docs";
						compName = chassisId;
					}
					else if("jcrypto".equals(swEnt.prodName) || "os-crypto".equals(swEnt.prodName)){
						fwId = "JunOS Crypto";
						type = "crypto";
						compName = chassisId;
					}
					else if("jswitch".equals(swEnt.prodName)){
						fwId = "JunOS Ent Sw";
						type = "SW";
						compName = chassisId;
					}
					else if("py-base".equals(swEnt.prodName) || "py-base-i386".equals(swEnt.prodName)){
						fwId = "JunOS Python";
						type = "python";
						compName = chassisId;
					}
					else if("py-extensions".equals(swEnt.prodName) || "py-extensions-i386".equals(swEnt.prodName)){
						fwId = "JunOS Python Ext";
						type = "python-ext";
						compName = chassisId;
					}
					else if("jpuppet".equals(swEnt.prodName)){
						fwId = "Puppet";
						type = "puppet";
						compName = chassisId;
					}
					else if("ruby".equals(swEnt.prodName)){
						fwId = "Ruby";
						type = "ruby";
						compName = chassisId;
					}
					else if("chef".equals(swEnt.prodName)){
						fwId = "Chef";
						type = "chef";
						compName = chassisId;
					}
					else if("junos-daemons".equals(swEnt.prodName)){
						fwId = "JunOS Daemons";
						type = "daemons";
						compName = chassisId;
					}
					else if("netstack".equals(swEnt.prodName)){
						fwId = "JunOS Netstack";
						type = "netstack";
						compName = chassisId;
					}
					else if("os-libs".equals(swEnt.prodName)){
						fwId = "JunOS Libraries";
						type = "libraries";
						compName = chassisId;
					}
					else if("os-runtime".equals(swEnt.prodName)){
						fwId = "JunOS Runtime";
						type = "runtime";
						compName = chassisId;
					}

				}
				// Every package with a non-empty version produces a row; the install date is
				// always the literal 'unknown install date', and the manufacturer and date come
				// from the package entry.
				firmwareList.add(new FirmwareInfoConfig(fwId, compName, type, desc, 
						version, "unknown install date", swEnt.manufacturer, null, swEnt.date));
			}
			return firmwareList;
		}

		/**
		 * Returns the MIB-II interface rows sorted by their padded names, so that, for example,
		 * xe-0/0/2 sorts before xe-0/0/10.
		 */
		public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(
				Properties requestEnv) throws FetchletException {
			List<NetworkInterfaceTgtComp> retList = getNetworkInterfaceTgtCompFroMibII(requestEnv);

			
			
			Collections.sort(retList,
					new Comparator<NetworkInterfaceTgtComp>() {
						@Override
						public int compare(NetworkInterfaceTgtComp ifc1,
								NetworkInterfaceTgtComp ifc2) {
							String ifc1Name = generateComparablePortName(ifc1
									.getInterfaceName());
							String ifc2Name = generateComparablePortName(ifc2
									.getInterfaceName());
							return ifc1Name.compareTo(generateComparablePortName(ifc2Name));
						}

					});

			return retList;
		}

		/**
		 * Builds one port row per relevant interface, plus rows for QSFP+ cages. Ethernet
		 * interfaces become physical ports with a grid location. Virtual, null and loopback
		 * interfaces become logical ports, and other interface types are dropped. A channelised
		 * name such as xe-0/0/50:1 also yields one row for its cage xe-0/0/50, and cages the
		 * switch did not report are added from the expected port counts. The result is sorted by
		 * padded port name.
		 */
		@Override
		public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv)
				throws FetchletException {
			Map<Integer, IpAddrMask> ipAddrMap = SnmpMib2Support
					.getIpAddrsInfo(requestEnv);
			List<IfEntry> ifList = SnmpMib2Support.IfTable
					.getIfEntries(requestEnv);		
			List<NetworkPortsTargetComponent> retList = new ArrayList<>();
			
			String switchId = generateSwitchUniqueValue(requestEnv);
			
			int num10GbPorts = 0, num40GbPorts = 0;
			
			// Port counts come from the second hyphen field of the unique value. For example,
			// Juniper-EX3400_48T-S1 gives EX3400_48T, which contains _48 (48 ports) and EX3400 (6
			// QSFP+ cages). A field with _24 gives 24 ports, and 6 cages only if it also contains
			// _6.
			String[] parts = switchId.split("-");
			if(parts[1].contains("_48")){
				num10GbPorts = 48;
				if(parts[1].contains("_6")){
					num40GbPorts = 6;
				}
				else if(parts[1].contains("EX3400")){
					num40GbPorts = 6;
				}
			}
			else if(parts[1].contains("_24")){
				num10GbPorts = 24;
				if(parts[1].contains("_6")){
					num40GbPorts = 6;
				}
			}
			
			// The dispatch host is resolved to a literal address so it can be compared with
			// interface addresses when picking the management port. Failure to parse or resolve it
			// aborts the whole metric.
			String uri = requestEnv.getProperty("dispatch.url");
			String requestIp = null;
			try {
				URI assetURI = new URI(uri);
				String hostName = assetURI.getHost();
				requestIp = InetAddress.getByName(hostName).getHostAddress();
			} catch (Exception e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
						"Failed to obtain the IP address of the dispatchUrl: "
								+ uri);
			}
			
			// Names already emitted. It stops duplicate Ethernet names, and it records cage names
			// so cages are neither emitted twice nor added again by the placeholder loop.
			Set<String> handledIfcs = new HashSet<>();

			for (IfEntry ifcEntry : ifList) {
				String location = "unknown";
				String serial = "unknown";
				Integer isManagement = ZERO;
				String desc = "";
				String portName = ifcEntry.descr;
				boolean addrFound = false;
				String physAddr = ifcEntry.physAddr;
				physAddr = normalizePhysicalAddress(physAddr);
				String uniquePhysAddr = physAddr;
				Number portNo = null;
				String deviceId = null;
				String portType = null;
				String mediaType = AbstractSwitchTarget.MediaType.ETHERNET.getValue();

				String portIpAddr = null;
				
				String area = null;

				IfType effType = ifcEntry.type.getEffectiveIfType();
				
				if (IfType.ETHERNETCSMACD.equals(effType)) {
					portType = PortType.PHYSICAL.name();
					// A repeated Ethernet name is skipped entirely, so only its first ifTable
					// entry produces a row.
					if (handledIfcs.contains(portName)) {
						continue;
					}
					handledIfcs.add(portName);
					String connector="0", containment=null;
					SplitPortName spn = SplitPortName.getSplitPortName(portName);
					if(null != spn){
						if(null==desc || desc.isEmpty()){
							desc = "Ethernet Port";
						}
						desc = desc + ' ' + portName;
						portNo = Integer.parseInt(spn.portNo);
						int _portNo = portNo.intValue();
						// Ports sit two per column, with even numbers in row 0 and odd numbers in
						// row 1; port 13 gives yCoord 1 and xCoord 6.
						int yCoord = (_portNo % 2);
						int xCoord = (_portNo / 2);
						connector = portNo.toString();
						// The area is 10Gb for xe- names, QSFP+ for xle- names, and MGMT for me or
						// bme names. Management names are laid on one row, with x equal to the
						// port number.
						if(portName.startsWith("xe-")){
							area = "10Gb";
						}
						if(portName.startsWith("xle-")){
							area = "QSFP+";
						}
						else if(portName.startsWith("me")||portName.startsWith("bme")){
							area = "MGMT";
							xCoord = _portNo;
							yCoord = 0;
						}
						// On 48-port models, posInArea is the offset into the cage block: port 50
						// gives 2. Elsewhere it stays -1.
						int posInArea = -1;
						if(num10GbPorts==48){
							if(_portNo >= 48){
								posInArea = _portNo-48;
							}
						}
						// A channelised sub-port is placed by its cage offset. On a 48-port model,
						// xe-0/0/50:2 gives posInArea 2, so x is 1 and y is 0, and its deviceId
						// and containment become the cage name xe-0/0/50.
						if(null != spn.subIfc){
							area = "QSFP+";
							yCoord = posInArea % 2;
							xCoord = posInArea / 2;
							deviceId = spn.getQSFPParentPort();
							containment = deviceId;
						}
						// Management positions start at 101, so me0 gets position 101.
						if("MGMT".equals(area)){
							posInArea = 101+xCoord;
						}
						location = Location.constructPortLocationString(connector, containment,
								xCoord, yCoord, -1, area, posInArea);
					}
				} else if (IfType.PROPVIRTUAL.equals(effType)) {
					// Vlan interface names carry the VLAN id after their first four characters. Id
					// 1 is shown as untagged, matching the [vid=untagged] form used for VLAN data
					// links.
					portType = PortType.LOGICAL.name();
					String vlanId = "untagged";
					if(portName.startsWith("Vlan")){
						vlanId = portName.substring(4).trim();
						if("1".equals(vlanId)){
							vlanId = "untagged";
						}
					}
					if(addrFound){
						uniquePhysAddr += "[vid="+vlanId+"]";
					}
				} else if (IfType.OTHER.equals(effType)) {
					// Among interfaces typed 'other', only those named 'null' or starting with
					// 'Null' are kept, as logical ports with the null media type; the rest are
					// skipped.
					if("null".equals(portName) || portName.startsWith("Null")){
						portType = PortType.LOGICAL.name();
						mediaType = AbstractSwitchTarget.MediaType.NULL.getValue();
					}
					else{
						continue;
					}
				} else if (IfType.softwareLoopback.equals(effType)) {
					portType = PortType.LOGICAL.name();
					mediaType = AbstractSwitchTarget.MediaType.LOOPBACK.getValue();
				}

				// An interface's IPv4 address, if it has one, is appended to the description after
				// '@'.
				Integer ifcIndex = ifcEntry.index;
				if (null != ifcIndex) {
					IpAddrMask addrInfo = ipAddrMap.get(ifcIndex);
					if (null != addrInfo) {
						portIpAddr = addrInfo.ipAddr;
						desc += '@'+portIpAddr;
					}
				}

				// A port counts as management when its description already says so, its name
				// starts with me or bme, or its address equals the resolved dispatch host. Its
				// description becomes 'Management Port <name>'. The '@address' suffix is kept only
				// when the description held nothing else.
				if (desc.contains("Management Port")||portName.startsWith("me")||portName.startsWith("bme")
						|| (null != requestIp && requestIp.equals(portIpAddr))) {
					isManagement = ONE;
					if (!desc.contains("Management Port")) {
						if (desc.startsWith("@")) {
							desc = "Management Port " + portName + desc;
						}
						else {
							desc = "Management Port " + portName;
						}
					}
					// Management names without a channel get a MGMT location, with x equal to the
					// port number and position 101 plus that number; this replaces the location
					// set above.
					SplitPortName spn = SplitPortName.getSplitPortName(portName);
					if(null != spn && null==spn.subIfc){
						portNo = Integer.parseInt(spn.portNo);
						area = "MGMT";
						int yCoord = 0;
						int xCoord = portNo.intValue();
						int serialPort = 101+xCoord;
						location = Location.constructPortLocationString(portName, null,
								xCoord, yCoord, -1, area, serialPort);
					}
				}
				
				// When a channelised sub-port is seen before its cage, a cage row is emitted once,
				// reusing the sub-port's MAC, management flag and port type. For xe-0/0/50:1 the
				// cage is xe-0/0/50, with connector Q2, x 25, y 0 and position 50.
				if("QSFP+".equals(area)){
					SplitPortName spn = SplitPortName.getSplitPortName(portName);
					if(null != spn && null!=spn.subIfc){
						String qsfpPortName = spn.getQSFPParentPort();
						if(null != qsfpPortName && !handledIfcs.contains(qsfpPortName)){
							int portSerial = Integer.parseInt(spn.portNo); 
							String _connector = "Q"+(portSerial-48);
							String _desc = "QSFP Port Q"+(portSerial-48)+'@'+qsfpPortName;
							String _location = Location.constructPortLocationString(_connector, null,
									portSerial/2, portSerial%2, -1, area, portSerial);
							NetworkPortsTargetComponent npt = new NetworkPortsTargetComponent(
									qsfpPortName, uniquePhysAddr, uniquePhysAddr, portNo, null, null, null, null, _desc,
									qsfpPortName, _connector, _location,
									mediaType, PortContainerType.SWITCH.getValue(), isManagement,
									switchId, portType, serial);
							retList.add(npt);
							handledIfcs.add(qsfpPortName);
						}
					}
				}
				// The interface's own row; for a sub-port, deviceId names its cage.
				NetworkPortsTargetComponent npt = new NetworkPortsTargetComponent(
						portName, uniquePhysAddr, uniquePhysAddr, portNo, null, null, null, null, desc,
						portName, deviceId, location,
						mediaType, PortContainerType.SWITCH.getValue(), isManagement,
						switchId, portType, serial);
				retList.add(npt);
			}
			
			// QSFP+ ports that the switch did not report
			for(int i=num10GbPorts;i<num10GbPorts+num40GbPorts;i++){
				// Cages xe-0/0/<i>, for i from the port count up to the port count plus the cage
				// count, that were never seen get a placeholder row with no MAC, serial or
				// management flag. On QFX models the connectors run from Q0 upward. On EX models
				// the first four are Q0 to Q3, and later ones become RearQ followed by i minus the
				// port count plus 4, so with 48 ports index 52 is RearQ8.
				String qsfpPortName = "xe-0/0/" + i;
				if(!handledIfcs.contains(qsfpPortName)){
					Integer portNo = i;
					String connector = null;
					if(parts[1].contains("QFX")) {
						connector = "Q"+(i-num10GbPorts);
					}
					else if(parts[1].contains("EX")){
						if(i < num10GbPorts+4){
							connector = "Q"+(i-num10GbPorts);
						}
						else{
							connector = "RearQ"+(i-num10GbPorts+4);
						}
					}
					String location = Location.constructPortLocationString(connector, null,
							i/2, i%2, -1, "QSFP+", i);
					String _desc = "QSFP Port " + connector +'@'+qsfpPortName;
					NetworkPortsTargetComponent ptc = new NetworkPortsTargetComponent(
							qsfpPortName, null, null, portNo, null, null, null, null, _desc,
							qsfpPortName, connector, location,
							NetworkConstants.MediaType.ETHERNET.getValue(), PortContainerType.SWITCH.getValue(), ZERO,
							switchId, PortType.PHYSICAL.name(), null);
					retList.add(ptc);
				}
			}
			
			
			// Sorted by padded name so numeric port order holds. The comparator pads port2's
			// already padded name a second time, which leaves it unchanged.
			Collections.sort(retList,
					new Comparator<NetworkPortsTargetComponent>() {
						@Override
						public int compare(
								NetworkPortsTargetComponent port1,
								NetworkPortsTargetComponent port2) {
							String port1Name = generateComparablePortName(port1
									.getPortId());
							String port2Name = generateComparablePortName(port2
									.getPortId());
							return port1Name.compareTo(generateComparablePortName(port2Name));
						}

					});

			return retList;
		}
		
		
		/**
		 * Returns the inherited MIB-II Ethernet port map sorted by padded port id.
		 */
		@Override
		public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(
				Properties requestEnv) throws FetchletException {
			List<SwitchETHPortMapConfig> retList = super.getSwitchETHPortMapConfigFromMibII(requestEnv);
			Collections.sort(retList,
					new Comparator<SwitchETHPortMapConfig>() {
						@Override
						public int compare(
								SwitchETHPortMapConfig port1,
								SwitchETHPortMapConfig port2) {
							String port1Name = generateComparablePortName(port1
									.getPortId());
							String port2Name = generateComparablePortName(port2
									.getPortId());
							return port1Name.compareTo(generateComparablePortName(port2Name));
						}

					});
			return retList;
		}

		@Override
		public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}
		
		/**
		 * Assembles the single switch configuration row. Identity comes from the unique value and
		 * the vendor, model and serial. The management address is the resolved dispatch host, and
		 * the MAC is that of the interface holding this address. The firmware version comes from
		 * installed packages or the FPC revision, and port counts come from the model name.
		 */
		@Override
		public SwitchConfig getSwitchConfig(Properties requestEnv)
				throws FetchletException {
			List<SysAppInstallPkgEntry> swEnts = SnmpMib2Support.SysAppInstallPkgTable
					.getEntries(requestEnv);
			List<JnxContentsEntry> ents = JnxContentsEntry
					.getJnxContentsEntryList(requestEnv);
			List<IfEntry> ifList = SnmpMib2Support.IfTable
					.getIfEntries(requestEnv);
			Map<Integer, IpAddrMask> ipAddrMap = SnmpMib2Support
					.getIpAddrsInfo(requestEnv);

			String switchId = generateSwitchUniqueValue(requestEnv);

			String ipAddr = null;
			String dispUrl = requestEnv.getProperty("dispatch.url");
			try {
				URI uri = new URI(dispUrl);
				ipAddr = uri.getHost();
				InetAddress iAddr = InetAddress.getByName(ipAddr);
				ipAddr = iAddr.getHostAddress();
			} catch (UnknownHostException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to obtain the IP address when calculating SwitchConfig",
						e);
			} catch (Exception e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to get the dispatch.url when calculating SwitchConfig",
						e);
			}

			VendorModelSerial vms = getVendorModelSerialNo(requestEnv);

			
			String vendor = vms.vendor;
			String model = vms.model;
			String serial = vms.serial;
			String partNo = null, fwVersion = null;

			String physAddr = null;

			// The first package with a bracketed version whose product is jkernel, jroute,
			// netstack or jswitch supplies the firmware version, and the loop ends there.
			for (SysAppInstallPkgEntry swEnt : swEnts) {
				String fwRev = swEnt.version;
				if(null == fwRev || fwRev.isEmpty()){
					continue;
				}
						
				Matcher m = SW_VERSION_PATTERN.matcher(swEnt.version);
				if (m.find()) {
					String version = m.group(2);
					if("jkernel".equals(swEnt.prodName) || "jroute".equals(swEnt.prodName)
					   || "netstack".equals(swEnt.prodName) || "jswitch".equals(swEnt.prodName)){
						
						if(null == fwVersion){
							fwVersion = version;
						}
						break;
					}
				}
			}

			// 48 or 24 ports are inferred from -48/_48 or -24/_24 in the model; any other model
			// reports 0.
			int numPorts = 0;
			if(null != model && !model.isEmpty()){
				if(model.contains("-48") || model.contains("_48")){
					numPorts = 48;
				}
				else if(model.contains("-24") || model.contains("_24")){
					numPorts = 24;
				}
			}
			
			// FPC and EX3400/EX2300 switch-module entries fill in any value still missing. These
			// are the model (second token of the entry description, where -48T or -24T sets the
			// port count), the part number, the vendor, and, as a last resort, the module revision
			// as firmware version. Values found earlier are not overwritten.
			for (JnxContentsEntry physEnt : ents) {
				String type = physEnt.type;
				JNXModule module = JNXModule.getJNXModule(type);
				QFXSlot slot = QFXSlot.getQFXSlot(type);
				if (JNXModule.FPC.equals(slot)
						|| QFXSlot.EX3400_48P_SWITCH.equals(slot)
						|| QFXSlot.EX3400_48T_SWITCH.equals(slot)
						|| QFXSlot.EX3400_24P_SWITCH.equals(slot)
						|| QFXSlot.EX3400_24T_SWITCH.equals(slot)
						|| JNXModule.FPC.equals(module)
						|| JNXModule.EX3400_FPC.equals(module)
						|| JNXModule.EX2300_FPC.equals(module)) {
					if(null == model || model.isEmpty()){
						String[] parts = physEnt.descr.split("\\s+");
						model = parts[1];
						if (model.contains("-48T")) {
							numPorts = 48;
						} else if (model.contains("-24T")) {
							numPorts = 24;
						}
					}
					if (null == partNo || partNo.isEmpty()) {
						partNo = physEnt.partNo;
					}
					if (null == vendor || vendor.isEmpty()) {
						vendor = "Juniper";
					}
					if (null == fwVersion || fwVersion.isEmpty()) {
						fwVersion = physEnt.revision;
					}
					
				}
			}
			// Finds the MAC of the interface whose IPv4 address equals the dispatch host address.
			// The break leaves only the inner loop, so with several matches the last matching
			// address in map order wins.
			for (Integer ifcIfc : ipAddrMap.keySet()) {
				for (IfEntry ifEntry : ifList) {
					if (ifcIfc.equals(ifEntry.index)) {
						IpAddrMask addrInfo = ipAddrMap.get(ifEntry.index);
						if (null != addrInfo
								&& ipAddr.equals(addrInfo.ipAddr)) {
							physAddr = ifEntry.physAddr;
							break;
						}
					}
				}
			}

			// A package version ending in the _junos_ form is converted to dotted notation; other
			// strings pass through unchanged.
			fwVersion = reformatFwVersion(fwVersion);
			
			Number maxNumRealPorts = numPorts;
			Number maxNumNetworkDeviceSlots = numPorts;
			
			// A missing part number falls back to the model, and the port count serves as both the
			// real-port maximum and the device-slot maximum.
			return new SwitchConfig(switchId, vendor, model,
					serial, ipAddr, physAddr, null == partNo ? model : partNo, fwVersion,
					Architecture.ETHERNET.getValue(),
					ZERO, ZERO, HardwareClass.ETHERNET.getValue(), model, "", ZERO,
					1, maxNumNetworkDeviceSlots,
					maxNumRealPorts, ZERO, "", "");
		}

		/**
		 * Matches a trailing _junos_<digits>_<token>_<token>. The greedy \w+ groups give back only
		 * the last digit of each token, so each letter group holds everything before that digit.
		 */
		private static final Pattern FWVER_PATTERN = Pattern
				.compile("_junos_(\\d+)_(\\w+)(\\d+)_(\\w+)(\\d+)$");

		/**
		 * Worked example: _junos_123_a45_b67 gives major 123, which is above 100, so it becomes
		 * 12.3. The tokens become A4+5 and B6+7, giving 12.3A45-B67. A major of 100 or less is
		 * kept as is, so _junos_18_r1_s2 becomes 18R1-S2. Null or non-matching input is returned
		 * unchanged.
		 */
		protected static String reformatFwVersion(String version) {
			if (null != version) {
				Matcher m = FWVER_PATTERN.matcher(version);
				if (m.find()) {
					int fstVer = Integer.parseInt(m.group(1));
					String secVer = m.group(3);
					String thrVer = m.group(5);
					String hiVer = null;
					if (fstVer > 100) {
						int hi = fstVer / 10;
						int rm = fstVer % 10;
						hiVer = Integer.toString(hi) + '.'
								+ Integer.toString(rm);
					} else {
						hiVer = m.group(1);
					}

					return hiVer + m.group(2).toUpperCase() + secVer + '-'
							+ m.group(4).toUpperCase() + thrVer;
				}
			}
			return version;
		}
		
		

		/**
		 * Starts from the sorted MIB-II data links and enriches the VLAN links with the Juniper
		 * VLAN table. Non-VLAN links pass through. VLAN links with a known tag are rebuilt with a
		 * [vid=...] MAC suffix and adjusted speed, and VLAN links with unknown tags pass through.
		 * VLANs that no link referenced get a synthetic row. Finally, the egress, forbidden and
		 * untagged ports of each static VLAN each produce a per-port VLAN link through
		 * processVlanPort.
		 */
		@Override
		public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(
				Properties requestEnv) throws FetchletException {
			List<NetworkDataLinkTgtComp> retDls = new ArrayList<>();
			List<NetworkDataLinkTgtComp> mibDls = getNetworkDataLinkTgtCompFromMibII(requestEnv);
			
			Collections.sort(mibDls,
					new Comparator<NetworkDataLinkTgtComp>() {
						@Override
						public int compare(
								NetworkDataLinkTgtComp dl1,
								NetworkDataLinkTgtComp dl2) {
							String dl1Name = generateComparablePortName(dl1
									.getDatalinkName());
							String dl2Name = generateComparablePortName(dl2
									.getDatalinkName());
							return dl1Name.compareTo(generateComparablePortName(dl2Name));
						}

					});

			// Data links by name, used by processVlanPort to find the parent link of a port; a
			// later link with a duplicate name replaces an earlier one.
			Map<String, NetworkDataLinkTgtComp> dlNameMap = new LinkedHashMap<>();
			for (NetworkDataLinkTgtComp dl : mibDls) {
				dlNameMap.put(dl.getDatalinkName(), dl);
			}
			
			List<JnxL2aldVlanEntry> vlanList = JnxL2aldVlanEntry
					.getJnxL2aldVlanEntries(requestEnv);
			List<Dot1qVlanStaticEntry> stEnts = Dot1qVlanStaticEntry
					.getEntries(requestEnv);
			List<Dot1dBasePortEntry> portEnts = Dot1dBasePortEntry
					.getEntries(requestEnv);
			List<IfEntry> ifList = SnmpMib2Support.IfTable
					.getIfEntries(requestEnv);
			
			Map<String, IfEntry> ifcNameMap = new LinkedHashMap<>();
			Map<Integer, IfEntry> ifcMap = new LinkedHashMap<>();
			// The ifIndex is the last dotted component of each row's instance OID; ifcNameMap keys
			// the same rows by interface description.
			for (IfEntry ifEnt : ifList) {
				int dot = ifEnt.instanceOid.lastIndexOf('.');
				String ifIdx = ifEnt.instanceOid.substring(dot + 1);
				ifcMap.put(Integer.parseInt(ifIdx), ifEnt);
				ifcNameMap.put(ifEnt.descr, ifEnt);
			}
			Map<Integer, IfEntry> portIfcMap = new LinkedHashMap<>();
			// Bridge port numbers are mapped to interfaces through their ifIndex. Ports whose
			// ifIndex has no ifTable row are left out, so their VLAN memberships are ignored
			// later.
			for (Dot1dBasePortEntry portIfc : portEnts) {
				int dot = portIfc.instanceOid.lastIndexOf('.');
				String portIdx = portIfc.instanceOid.substring(dot + 1);
				Integer ifcIdx = portIfc.ifcIndex;
				IfEntry ifEnt = ifcMap.get(ifcIdx);
				if (null != ifEnt) {
					portIfcMap.put(Integer.parseInt(portIdx), ifEnt);
				}
			}

			// Every known tag starts out as remaining. Tags matched by a MIB-II VLAN link are
			// removed, and whatever is left gets a synthetic data link.
			Map<Integer, JnxL2aldVlanEntry> vlanMap = new LinkedHashMap<>();
			Set<Integer> remainingVlans = new LinkedHashSet<>();
			for (JnxL2aldVlanEntry vlan : vlanList) {
				Integer vlanId = vlan.getTag();
				vlanMap.put(vlanId, vlan);
				remainingVlans.add(vlanId);
			}
			
			for (NetworkDataLinkTgtComp dl : mibDls) {
				if (!DataLinkClass.VLAN.getValue().equals(
						dl.getDataLinkClass())) {
					retDls.add(dl);
					continue;
				}
				
				String vlanId = dl.getVLANId();
				Integer iVlanId;
				String _desc;
				
				// Tag 1, 'untagged' and 'default' all denote the untagged VLAN, stored as 1 and
				// shown as untagged with a fixed description. Links with no VLAN id are dropped,
				// and any other id must parse as an integer.
				if ("1".equals(vlanId) || "untagged".equals(vlanId)
						|| "default".equals(vlanId)) {
					iVlanId = 1;
					vlanId = "untagged";
					_desc = "unrouted untagged VLAN";
					
				} else if (null == vlanId) {
					continue;
				}
				
				else{
					iVlanId = Integer.parseInt(vlanId);
					_desc = "unrouted VLAN " + vlanId;
				}
				remainingVlans.remove(iVlanId);
				
				// The VLAN id is appended to the MAC, so MAC M in VLAN 10 becomes M[vid=10]. This
				// keeps the VLAN link distinct from the port that shares the MAC.
				String physAddr = (null != dl.getPhysicalAddress()) ? (dl
						.getPhysicalAddress() + "[vid=" + vlanId + "]") : null;
				
				// A tag missing from the Juniper table keeps the original link unchanged, although
				// the tag was still removed from the remaining set above.
				JnxL2aldVlanEntry vlan = vlanMap.get(iVlanId);
				if(null == vlan){
					retDls.add(dl);
					continue;
				}
				
				String desc = dl.getDescription();
				if ("untagged".equals(vlanId) || "1".equals(vlanId)) {
					desc = _desc;
				} 
				String dlName = dl.getDatalinkName();
				// A saturated speed is replaced using the link name's prefix; the rebuilt link
				// keeps status, MTU, duplex and units from the original.
				Number speed = obtainSpeed(dl.getSpeed(), dlName);
				NetworkDataLinkTgtComp newDl = new NetworkDataLinkTgtComp(
						dlName, desc,
						physAddr, dlName, dlName, null, dl.getStatus(), dl.getMtu(),
						dl.getDataLinkClass(), dl.getMediaType(), vlanId, 
						null, ONE, ZERO, ZERO,
						dl.getAggrName(), null, dl.getDuplex(), speed, dl.getSpeedUnits());
				retDls.add(newDl);
			}
			
			// Synthetic rows are named '<vlan name> VLAN' and described by VLAN type and name plus
			// the fdb id, for example 'T VLAN v10 fdbId[5]'. Tag 1 uses the unrouted untagged
			// description instead.
			for(Integer vid : remainingVlans){
				JnxL2aldVlanEntry vEnt = vlanMap.get(vid);
				String desc = vEnt.getType().name() + " VLAN " + vEnt.getName();
				if(1 == vid.intValue()){
					desc = "unrouted untagged VLAN";
				}
				desc += " fdbId[" + vEnt.getFdbId() + ']';
				String dlName = vEnt.getName() + " VLAN";
				NetworkDataLinkTgtComp newDl = new NetworkDataLinkTgtComp(
						dlName, desc, null, dlName, dlName, null, null, null,
						DataLinkClass.VLAN.getValue(), NetworkConstants.MediaType.ETHERNET.getValue(),
						Integer.toString(vid), null, ONE, ZERO, ZERO, null, null, null, null, null);
				retDls.add(newDl);
			}
			
			// The static entry's instance OID is the VLAN id itself. Its port lists hold bridge
			// port numbers, which portIfcMap turns into interfaces.
			for (Dot1qVlanStaticEntry vsEnt : stEnts) {
				Integer vlanId = Integer.parseInt(vsEnt.instanceOid);
				for (Integer portId : vsEnt.egressPorts) {
					IfEntry ifEnt = portIfcMap.get(portId);
					if (null != ifEnt) {
						processVlanPort(ifEnt, vlanId, "egress", ifcNameMap,
								dlNameMap, retDls);
					}
				}
				for (Integer portId : vsEnt.forbidEPorts) {
					IfEntry ifEnt = portIfcMap.get(portId);
					if (null != ifEnt) {
						processVlanPort(ifEnt, vlanId, "forbidden Eport",
								ifcNameMap, dlNameMap, retDls);
					}
				}
				for (Integer portId : vsEnt.untaggedPorts) {
					IfEntry ifEnt = portIfcMap.get(portId);
					if (null != ifEnt) {
						processVlanPort(ifEnt, vlanId, "untagged Eport",
								ifcNameMap, dlNameMap, retDls);
					}
				}

			}
			
			return retDls;
		}

		/**
		 * Replaces a saturated 32-bit speed with one chosen by name prefix: 1,000,000 for ge-,
		 * 40,000,000 for xle-, and 10,000,000 for xe- and anything else. Other speeds, including
		 * null, are returned unchanged.
		 */
		private Number obtainSpeed(Number speed, String dlName) {
			if(MAX_INT_LONG.equals(speed)){
				if(dlName.startsWith("ge-")){
					speed = 1000000;
				}
				else if(dlName.startsWith("xe-")){
					speed = 10000000;
				}
				else if(dlName.startsWith("xle-")){
					speed = 40000000;
				}
				else{
					speed = 10000000;
				}
			}
			return speed;
		}
	
		/**
		 * Maps a port-name prefix to a speed label for component descriptions: 1Gb for ge-, 10Gb
		 * for xe-, 40Gb for xle-, and Gigabit otherwise.
		 */
		private String obtainLongPortDesc(String portName){
			String desc;
			if(portName.startsWith("ge-")){
				desc = "1Gb";
			}
			else if(portName.startsWith("xe-")){
				desc = "10Gb";
			}
			else if(portName.startsWith("xle-")){
				desc = "40Gb";
			}
			else{
				desc = "Gigabit" ;
			}
			return desc;
		}
		
		/**
		 * Emits one VLAN data link for a port's membership in a static VLAN. The name joins the
		 * interface, the tag and a four-letter role, so ge-0/0/3 in VLAN 10 as egress becomes
		 * ge-0/0/3[vid=10].egrs, and tag 1 is written as untagged. MTU, duplex, speed units, and
		 * any missing MAC or speed are inherited from a parent data link found by name. Failing
		 * that, they come from a parent ifTable row, in which case duplex and units stay null.
		 */
		private void processVlanPort(IfEntry ifEnt, Integer vlanId,
				String type, Map<String, IfEntry> ifcNameMap, 
				Map<String, NetworkDataLinkTgtComp> dlNameMap, 
				List<NetworkDataLinkTgtComp> retList) {
			String vTag = "";
			String suffix = "";
			if (null != vlanId) {
				vTag = (1 == vlanId.intValue()) ? "untagged" : vlanId
						.toString();
				suffix = "[vid=" + vTag + ']';
			}
			// The role suffix depends only on the first word of type. A type matching none of the
			// three gives an empty suffix and a name ending in '.'.
			String typeSuff = "";
			if(type.startsWith("egress")){
				typeSuff = "egrs";
			}
			else if(type.startsWith("forbidden")){
				typeSuff = "frbd";
			}
			else if(type.startsWith("untagged")){
				typeSuff = "untg";
			}
				
			String dlName = String.format("%s[vid=%s].%s", ifEnt.descr, vTag, typeSuff);
			String desc = String.format("%s VlanId: %s %s", ifEnt.descr,vTag, type);
			String physAddr = ifEnt.physAddr;
			String over = null;
			String status = ifEnt.status.getValue();
			Number mtu = null;
			String duplex = null;
			// dlName begins with the interface name, so the prefix test in obtainSpeed still sees
			// ge-, xe- or xle-.
			Number speed = obtainSpeed(ifEnt.speed, dlName);
			String speedUnits = null;
			
			String _dlName = null;
			IfEntry parIfc = null;
			int dot = ifEnt.descr.lastIndexOf(".");
			if (dot > 0) {
				_dlName = ifEnt.descr.substring(0, dot - 1);
				
			} else {
				_dlName = ifEnt.descr;
			}
			
			
			NetworkDataLinkTgtComp parDl = dlNameMap
					.get(_dlName);
			if (null != parDl) {
				over = _dlName;
				mtu = parDl.getMtu();
				duplex = parDl.getDuplex();
				if (null == physAddr) {
					physAddr = parDl.getPhysicalAddress();
				}
				if(null == speed){
					speed = obtainSpeed(parDl.getSpeed(), _dlName);
				}
				speedUnits = parDl.getSpeedUnits();
			}
			else{
				parIfc = ifcNameMap
						.get(_dlName);
				if (null != parIfc) {
					over = _dlName;
					if (null == physAddr) {
						physAddr = parIfc.physAddr;
					}
					mtu = parIfc.mtu;
					if(null == speed){
						speed = obtainSpeed(parIfc.speed, _dlName);
					}
					
				}
			}
			// Each per-port link carries the numeric tag as text, so the untagged VLAN appears as
			// '1' in the VLAN id field even though its name says untagged.
			NetworkDataLinkTgtComp newDl = new NetworkDataLinkTgtComp(
					dlName, desc, physAddr, dlName, dlName, over, status, mtu,
					DataLinkClass.VLAN.getValue(), NetworkConstants.MediaType.ETHERNET.getValue(),
					vlanId.toString(), null, ONE, ZERO, ZERO, null, null, duplex, speed, speedUnits);
			retList.add(newDl);
		}

		@NotSupported
		public
		List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		@NotSupported
		public
		List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		@NotSupported
		public
		List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		@NotSupported
		public
		List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		/**
		 * Returns MIB-II port counters, plus one summed row for each QSFP+ cage whose sub-ports
		 * are channelised, plus placeholder rows for expected cages with no data. Unlike the port
		 * inventory, the expected counts come only from the Model dynamic property, so no
		 * placeholders are added when that property is absent.
		 */
		public List<NetworkPortPerformance> getNetworkPortPerformance(
				Properties requestEnv) throws FetchletException {
			int num10GbPorts = 0;
			int num40GbPorts = 0;
			
			String model = requestEnv
			.getProperty("bean.dynamic.property.Model");

			if(null != model && !model.isEmpty()){
				// Same rules as the port inventory: _48 gives 48 ports, and 6 cages when the model
				// also contains _6 or EX3400; _24 gives 24 ports, and 6 cages only with _6.
				if(model.contains("_48")){
					num10GbPorts = 48;
					if(model.contains("_6")){
						num40GbPorts = 6;
					}
					else if(model.contains("EX3400")){
						num40GbPorts = 6;
					}
				}
				else if(model.contains("_24")){
					num10GbPorts = 24;
					if(model.contains("_6")){
						num40GbPorts = 6;
					}
				}
			}
			
			List<NetworkPortPerformance> _retList = getNetworkPortPerformanceFromMibII(requestEnv);
			List<NetworkPortPerformance> retList = new ArrayList<>();
			
			Set<String> handledIfcs = new HashSet<>();
			
			for (NetworkPortPerformance npp : _retList) {
				SplitPortName spn = SplitPortName.getSplitPortName(npp.getPortId());
				// The first sub-port seen for a cage triggers one pass over all rows that sums the
				// counters of every sub-port of that cage; handledIfcs then keeps later sub-ports
				// from repeating it.
				if(null != spn && null != spn.subIfc){
					String qsfpPortName = spn.getQSFPParentPort();
					if(null != qsfpPortName && !handledIfcs.contains(qsfpPortName)){
						// aggregate the counters of all sub-interfaces of the QSFP+ port
						Number inDiscard = ZERO, inErrors = ZERO, inOctets = ZERO, inNUcastPackets = ZERO,
								inUcastPackets = ZERO, inUnknownProto = ZERO, outDiscards = ZERO,
								outErrors = ZERO, outOctets = ZERO, outNUcastPackets = ZERO,
								outUcastPackets = ZERO;				
						
						for (NetworkPortPerformance _npp : _retList) {
							SplitPortName _spn = SplitPortName.getSplitPortName(_npp.getPortId());
							if(null != _spn && null != _spn.subIfc){
								String _qsfpPortName = _spn.getQSFPParentPort();
								if(qsfpPortName.equals(_qsfpPortName)){
									inDiscard = inDiscard.longValue() + _npp.getInDiscard().longValue(); 
									inErrors = inErrors.longValue() + _npp.getInErrors().longValue();
									inOctets = inOctets.longValue() + _npp.getInOctets().longValue();
									inNUcastPackets = inNUcastPackets.longValue() + _npp.getInNUcastPackets().longValue();
									inUcastPackets = inUcastPackets.longValue() + _npp.getInUcastPackets().longValue();
									inUnknownProto = inUnknownProto.longValue() + _npp.getInUnknownProto().longValue();
									outDiscards = outDiscards.longValue() + _npp.getOutDiscards().longValue();
									outErrors = outErrors.longValue() + _npp.getOutErrors().longValue();
									outOctets = outOctets.longValue() + _npp.getOutOctets().longValue();
									outNUcastPackets = outNUcastPackets.longValue() + _npp.getOutNUcastPackets().longValue();
									outUcastPackets = outUcastPackets.longValue() + _npp.getOutUcastPackets().longValue();
								}
							}
						}
						
						// The cage row is reported as dormant and admin up, with four times the
						// first sub-port's speed; four sub-ports of 10,000,000 give 40,000,000
						// Kb/s. MTU and mode also come from that sub-port.
						NetworkPortPerformance portPerf = new NetworkPortPerformance(qsfpPortName,
								inDiscard, inErrors, inOctets, inNUcastPackets, inUcastPackets,
								inUnknownProto, outDiscards, outErrors, outOctets, outNUcastPackets,
								outUcastPackets, OperStatus.DORMANT.getValue(),
								AdminStatus.UP.getValue(), npp.getSpeed().longValue()*4, 
								"Kb/s", npp.getMtu(), npp.getMode(), null, null);
						
						
						retList.add(portPerf);
						handledIfcs.add(qsfpPortName);
						
						
						
					}
				}	

				// Every MIB-II row is kept as is, sub-ports included, alongside any cage row added
				// before it.
				retList.add(npp);
				handledIfcs.add(npp.getPortId());				
			}
		
			// Missing cages get rows with null counters, a not-present state, an unknown admin
			// state and a nominal 40,000,000 Kb/s.
			for(int i=num10GbPorts;i<num10GbPorts+num40GbPorts;i++){
				String qsfpPortName = "xe-0/0/" + i;
				if(!handledIfcs.contains(qsfpPortName)){
					NetworkPortPerformance pp = new NetworkPortPerformance(qsfpPortName,
							null, null, null, null, null,
							null, null, null, null, null,
							null, OperStatus.NOT_PRESENT.getValue(),
							AdminStatus.UNKNOWN.getValue(), 40000000L, 
							"Kb/s", null, null, null, null);
					retList.add(pp);
				}
			}

			Collections.sort(retList,
					new Comparator<NetworkPortPerformance>() {
						@Override
						public int compare(
								NetworkPortPerformance port1,
								NetworkPortPerformance port2) {
							String port1Name = generateComparablePortName(port1
									.getPortId());
							String port2Name = generateComparablePortName(port2
									.getPortId());
							return port1Name.compareTo(generateComparablePortName(port2Name));
						}

					});
		
			return retList;
		}

		@NotSupported
		public
		List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		@NotSupported
		public
		List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		@NotSupported
		public
		List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		@NotSupported
		public
		SwitchLocationConfig getSwitchLocationConfig(Properties requestEnv)
				throws FetchletException {
			return new SwitchLocationConfig("", "", "", "", ""); 
		}

		@NotSupported
		public
		List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBindingConfig(Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		/**
		 * Binds learned ports to VLANs using the dot1q forwarding database. Each FDB entry's port
		 * is mapped through the bridge port table to an interface, and its FDB id is matched to a
		 * Juniper VLAN by fdb id. Each binding pairs a name like ge-0/0/3[vid=10] with '<vlan
		 * name> VLAN'. The handled set keeps one row per pair, since many FDB entries can share
		 * the same port and VLAN.
		 */
		public List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBindingConfig(Properties requestEnv) throws FetchletException {
			List<IfEntry> ifList = SnmpMib2Support.IfTable
					.getIfEntries(requestEnv);
			List<JnxL2aldVlanEntry> vlanList = JnxL2aldVlanEntry
					.getJnxL2aldVlanEntries(requestEnv);
			List<Dot1dBasePortEntry> portEnts = Dot1dBasePortEntry
					.getEntries(requestEnv);
			List<Dot1qTpFdbEntry> vidEnts = Dot1qTpFdbEntry.getEntries(requestEnv);			
			Map<Integer, IfEntry> ifcMap = new LinkedHashMap<>();
			for (IfEntry ifEnt : ifList) {
				int dot = ifEnt.instanceOid.lastIndexOf('.');
				String ifIdx = ifEnt.instanceOid.substring(dot + 1);
				ifcMap.put(Integer.parseInt(ifIdx), ifEnt);
			}
			Map<Integer, IfEntry> portIfcMap = new LinkedHashMap<>();
			for (Dot1dBasePortEntry portIfc : portEnts) {
				int dot = portIfc.instanceOid.lastIndexOf('.');
				String portIdx = portIfc.instanceOid.substring(dot + 1);
				Integer ifcIdx = portIfc.ifcIndex;
				IfEntry ifEnt = ifcMap.get(ifcIdx);
				if (null != ifEnt) {
					portIfcMap.put(Integer.parseInt(portIdx), ifEnt);
				}
			}
			// VLANs are keyed by fdb id as a long, matching the long built from each FDB entry's
			// vlanFdbId below.
			Map<Long, JnxL2aldVlanEntry> vlanMap = new LinkedHashMap<>();
			for(JnxL2aldVlanEntry vEnt : vlanList){
				vlanMap.put(vEnt.getFdbId().longValue(), vEnt);
			}
			
			Set<String> handled = new HashSet<>();
			List<EthernetSwitchPVIDBindingConfig> retList = new ArrayList<>();
			for(Dot1qTpFdbEntry fdb : vidEnts){
				Integer fdbPort = fdb.fdbPort; Long fdbId = (long)fdb.vlanFdbId;
				JnxL2aldVlanEntry vEnt = vlanMap.get(fdbId);
				IfEntry ifEnt = portIfcMap.get(fdbPort);
				String vlanName = vEnt.getName() + " VLAN";
				Integer vlanId = vEnt.getTag();
				String vTag = "";
				String suffix = "";
				if (null != vlanId) {
					vTag = (1 == vlanId.intValue()) ? "untagged" : vlanId
							.toString();
					suffix = "[vid=" + vTag + ']';
				}
							
				String dlName = String.format("%s[vid=%s]", ifEnt.descr, vTag);
				String handleKey = dlName+'-'+vlanName;
				if(!handled.contains(handleKey)){
					EthernetSwitchPVIDBindingConfig e = 
							new EthernetSwitchPVIDBindingConfig(dlName, vlanName);
					retList.add(e);
					handled.add(handleKey);
				}
			}
			
			return retList;
		}

		@NotSupported
		public
		ExtendedIBSwitchConfig getExtendedIBSwitchConfig(Properties requestEnv) throws FetchletException {
			return new ExtendedIBSwitchConfig("", "", "", 0, 0, 0, 0, "", 0);
		}

		@NotSupported
		public
		List<IBSwitchFabricTagConfig> getIBSwitchFabricTagConfig(Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		@NotSupported
		public
		List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembershipConfig(Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		@NotSupported
		public
		SwitchPortStats getSwitchPortStats(Properties requestEnv)
				throws FetchletException {
			return new SwitchPortStats(AbstractSwitchTarget.ZERO, AbstractSwitchTarget.ZERO,
					AbstractSwitchTarget.ZERO, AbstractSwitchTarget.ZERO, AbstractSwitchTarget.ZERO,
					AbstractSwitchTarget.ZERO, AbstractSwitchTarget.ZERO, AbstractSwitchTarget.ZERO);
		} 
		

		@Override
		@NotSupported
		public List<FabricInfoConfig> getFabricInfoConfig(
				Properties requestEnv) throws FetchletException {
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
		public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}
		
		@NotSupported
		public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(
				Properties requestEnv) {
			return Collections.emptyList();
		}



		@NotSupported
		public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(
				Properties requestEnv) {
			return Collections.emptyList();
		}

		@NotSupported
		public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(
				Properties requestEnv) {
			return Collections.emptyList();
		}

		@NotSupported
		public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(
				Properties requestEnv) {
			return Collections.emptyList();
		}

		@NotSupported
		public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(
				Properties requestEnv) {
			return Collections.emptyList();
		}

		/**
		 * Lists IPv6 addresses per interface name. Each address is parsed with a /64 prefix to
		 * learn its scope, and interface-local, site-local and link-local addresses are re-parsed
		 * as /128. Addresses on interfaces missing from the index map are skipped. An address that
		 * fails to parse is logged at info level and dropped without stopping the rest.
		 */
		public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(
				Properties requestEnv) throws FetchletException {
			Map<String, String> ifcIdxMap = IfTable
					.getIndexDescrMap(requestEnv);
			Map<Integer, Collection<IpAddressEntry>> ipAddrMap = IpAddressEntry
					.getIpv6AddressMap(requestEnv);
			List<NetworkInterfaceIPv6AddrsConfig> retList = new ArrayList<>();

			for (Map.Entry<Integer, Collection<IpAddressEntry>> ent : ipAddrMap
					.entrySet()) {
				String ifcIdx = ent.getKey().toString();
				String ifcName = ifcIdxMap.get(ifcIdx);
				if (null != ifcName) {
					for (IpAddressEntry i6Ent : ent.getValue()) {
						try {
							Inet6Address i6addr = NetworkUtils.getInet6Address(
									i6Ent.ipv6Addr + "/64", false);
							if (null != i6addr) {
								Scope scope = IPV6Address.Scope
										.getScope(i6addr);

								if (Scope.INTERFACE_LOCAL.equals(scope)
										|| Scope.SITE_LOCAL.equals(scope)
										|| Scope.LINK_LOCAL.equals(scope)) {
									i6addr = NetworkUtils.getInet6Address(
											i6Ent.ipv6Addr + "/128", false);
								}
								// InetAddress.toString gives 'hostname/literal' with an empty
								// hostname when none is known, so stripping the leading slash
								// leaves just the literal address.
								String i6addrStr = i6addr.toString();
								if (i6addrStr.startsWith("/")) {
									i6addrStr = i6addrStr.substring(1);
								}
								NetworkInterfaceIPv6AddrsConfig ipv6Cfg = new NetworkInterfaceIPv6AddrsConfig(
										ifcName, null, i6addrStr,
										(null != scope) ? scope.getValue()
												: null);
								retList.add(ipv6Cfg);
							}
						} catch (Exception e) {
							logger.info("Failed to populate the IPv6 Address: "
									+ e.getMessage());
						}
					}
				}
			}

			return retList;
		}

		@NotSupported
		public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(
				Properties requestEnv) {
			return Collections.emptyList();
		}
		
		
		
		/**
		 * Adds one temperature sensor in degrees C for each FRU that is online, present, ready or
		 * standby and reports a non-zero temperature; the sensor id and name are both the FRU's
		 * component id. getSensorStatus and getSensorThresholdInfoConfig use the same filter and
		 * ids, so their rows line up.
		 */
		@Override
		public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv)
				throws FetchletException {
			List<JnxFruEntry> frus = JnxFruEntry
					.getJnxFruEntryList(requestEnv);
			List<SensorInfoConfig> list = new ArrayList<>();
			
			for (JnxFruEntry fru : frus) {
				String compId = null;
				if (!(FruState.online.equals(fru.state)
						|| FruState.present.equals(fru.state)
						|| FruState.ready.equals(fru.state) || FruState.standby
							.equals(fru.state))
						|| 0 == fru.temp) {
					continue;
				}
				
				compId = generateComponentId(fru);
				SensorInfoConfig sic = new SensorInfoConfig(compId, compId, 
						Type.TEMPERATURE.getValue(), Units.DEGREES_C.getValue());
				list.add(sic);
			}

			return list;
		}

		
		
		/**
		 * Prefixes the FRU's index path with a short code for its type, such as FPC or PS; types
		 * outside the list use the FRU name as is. The same type-to-code mapping is repeated
		 * inline in the component metrics, so the ids only agree across metrics while every copy
		 * stays the same.
		 */
		private String generateComponentId(JnxFruEntry fru) {
			String compId;
			if(FruType.flexiblePicConcentrator.equals(fru.type)){
				compId = generateComponentId( "FPC", fru);

			}else if(FruType.portInterfaceCard.equals(fru.type)){
				compId = generateComponentId( "PIC", fru);

			}else if(FruType.lineCardChassis.equals(fru.type)){
				compId = generateComponentId( "LC", fru);

			}
			else if(FruType.fan.equals(fru.type)){
				compId = generateComponentId( "Fan", fru);

			}
			else if(FruType.powerEntryModule.equals(fru.type)){
				compId = generateComponentId( "PS", fru);

			}
			else if(FruType.clockGenerator.equals(fru.type)){
				compId = generateComponentId( "CG", fru);

			}
			else if(FruType.controlBoard.equals(fru.type)){
				compId = generateComponentId( "CB", fru);

			}
			else if(FruType.forwardingEngineBoard.equals(fru.type)){
				compId = generateComponentId( "FEB", fru);

			}
			else if(FruType.processorMezzanineBoardForSIB.equals(fru.type)){
				compId = generateComponentId( "MBSIB", fru);

			}
			else if(FruType.routingEngine.equals(fru.type)){
				compId = generateComponentId( "RE", fru);

			}
			else{
				compId = fru.getName();
			}
			
			return compId;
		}
		
	
		/**
		 * Reports the FRU state as the status, and the temperature both as a number and as text.
		 */
		@Override
		public List<SensorStatus> getSensorStatus(Properties requestEnv)
				throws FetchletException {
			List<JnxFruEntry> frus = JnxFruEntry
					.getJnxFruEntryList(requestEnv);
			List<SensorStatus> list = new ArrayList<>();
			
			for (JnxFruEntry fru : frus) {
				if (!(FruState.online.equals(fru.state)
						|| FruState.present.equals(fru.state)
						|| FruState.ready.equals(fru.state) || FruState.standby
							.equals(fru.state))
						|| 0 == fru.temp) {
					continue;
				}
				String compId = generateComponentId(fru);
				SensorStatus ss = new SensorStatus(compId, compId, 
						fru.state.getValue(), Units.DEGREES_C.getValue(), fru.temp, 
						Integer.toString(fru.temp));
				list.add(ss);
			}

			return list;
		}

		@Override
		public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(
				Properties requestEnv) throws FetchletException {
			List<JnxFruEntry> frus = JnxFruEntry.getJnxFruEntryList(requestEnv);
			List<SensorThresholdInfoConfig> retList = new ArrayList<>();
			for (JnxFruEntry fru : frus) {
				if (!(FruState.online.equals(fru.state)
						|| FruState.present.equals(fru.state)
						|| FruState.ready.equals(fru.state) || FruState.standby
							.equals(fru.state))
						|| 0 == fru.temp) {
					continue;
				}
				String compId = generateComponentId(fru);
	
				// The thresholds are the fixed strings 55, 65 and 75 for every sensor.
				// getSwitchSystemStatus likewise treats temperatures above 55 as faulted and above
				// 65 as critical.
				SensorThresholdInfoConfig stic = new SensorThresholdInfoConfig(
						compId, compId, null, null, null, "55", 
						"65", "75");
				retList.add(stic);
			}
			return retList;
		}
		
		/**
		 * Builds the hardware tree in four groups: one row per chassis container, one per FRU, one
		 * per physical port from getNetworkPortsTargetComponent, and six fixed LED rows. The
		 * chassis container is the root, named by the box description. Other containers are named
		 * 'Container of ...' from their slot type, or by their own description when the slot is
		 * unknown. FRUs take their parent from the container they sit in, and their serial, part
		 * number, description and revision from the contents entry with the same instance OID.
		 */
		@Override
		public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(
				Properties requestEnv) throws FetchletException {

			JuniperMibSupport.BoxInfo bi = JuniperMibSupport.BoxInfo
					.getBoxInfo(requestEnv);
			List<JnxFruEntry> frus = JnxFruEntry.getJnxFruEntryList(requestEnv);
			Map<String, JnxFruEntry> fruOidMap = new HashMap<>();
			for (JnxFruEntry fru : frus) {
				fruOidMap.put(fru.instanceOid, fru);
			}

			List<JnxContentsEntry> ents = JnxContentsEntry
					.getJnxContentsEntryList(requestEnv);
			Map<String, JnxContentsEntry> entOidMap = new HashMap<>();
			for (JnxContentsEntry ent : ents) {
				entOidMap.put(ent.instanceOid, ent);
			}
			List<JnxContainersEntry> conts = JnxContainersEntry
					.getJnxContainersEntryList(requestEnv);

			// contMap maps each container index to the index of its enclosing container, and
			// contById turns that index back into the container.
			Map<String, String> contMap = new HashMap<>();
			Map<String, JnxContainersEntry> contById = new HashMap<>();
			for (JnxContainersEntry c : conts) {
				contById.put(Integer.toString(c.index), c);
			}
			for (JnxContainersEntry c : conts) {
				contMap.put(Integer.toString(c.index),
						Integer.toString(c.within));
			}

			String model = null;
			String chassisId = null;
			List<ComponentInfoConfigTargetComponent> list = new ArrayList<>();
			for (JnxContainersEntry c : conts) {
				String ciName = null;
				String parentId = null;
				String serialNo = null;
				String partNo = null;
				String vendor = null;
				EntityClass entClass = null;
				QFXSlot slot = QFXSlot.getQFXSlot(c.type);
				if (QFXSlot.QFX_CHASSIS.equals(slot)
						|| QFXSlot.EX3400_CHASSIS.equals(slot)
						|| QFXSlot.EX2300_CHASSIS.equals(slot)) {
					ciName = bi.getDescr();
					serialNo = bi.getSerialNo();
					String[] parts = ciName.split("\\s+");
					partNo = parts[1];
					vendor = "Juniper";
					entClass = EntityClass.CHASSIS;
				} else {
					if (!QFXSlot.UNKNOWN.equals(slot)) {
						ciName = "Container of " + slot.getContained();
					} else {
						ciName = c.descr;
					}
					parentId = bi.getDescr();
					entClass = EntityClass.CONTAINER;
				}

				// A container's relative position is its parent's level, or -1 when the parent
				// index is not a known container.
				Integer parRelPos = -1;
				String parIdx = contMap.get(Integer.toString(c.index));
				JnxContainersEntry par = contById.get(parIdx);
				if (null != par) {
					parRelPos = par.level;
					QFXSlot parSlot = QFXSlot.getQFXSlot(par.type);
					if (QFXSlot.QFX_CHASSIS.equals(parSlot)
							|| QFXSlot.EX3400_CHASSIS.equals(parSlot)
							|| QFXSlot.EX2300_CHASSIS.equals(parSlot)) {
						parentId = bi.getDescr();
					} else {
						if (!QFXSlot.UNKNOWN.equals(parSlot)) {
							parentId = "Container of " + parSlot.getContained();
						} else {
							parentId = par.descr;
						}
					}
				}
				ComponentInfoConfigTargetComponent tc = new ComponentInfoConfigTargetComponent(
						ciName, parentId, serialNo, partNo, vendor,
						slot.getDesc(), null, partNo, 0,
						entClass.getValue(), Integer.toString(c.level), parRelPos,
						null);

				list.add(tc);
			}
			
			// Ends up as the id of the last FPC in FRU order; it becomes the parent of every port
			// that is not channelised.
			String portParent = null;
			
			// FRU types map to entity classes here: FPC, PIC, line card, control board and FEB are
			// modules, fans are fans, power entry modules are power supplies, the clock generator
			// is backplane, MBSIB is other, and the routing engine is CPU. Only module and CPU
			// types get the Juniper vendor.
			for (JnxFruEntry fru : frus) {
				String compId = null;
				JnxContentsEntry ent = entOidMap.get(fru.instanceOid);
				EntityClass entCls = null;
				String vendor = null;
				if(FruType.flexiblePicConcentrator.equals(fru.type)){
					entCls = EntityClass.MODULE;
					compId = generateComponentId( "FPC", fru);
					vendor = "Juniper";
					portParent = compId;
				}else if(FruType.portInterfaceCard.equals(fru.type)){
					entCls = EntityClass.MODULE;
					compId = generateComponentId( "PIC", fru);
					vendor = "Juniper";
				}else if(FruType.lineCardChassis.equals(fru.type)){
					entCls = EntityClass.MODULE;
					compId = generateComponentId( "LC", fru);
					vendor = "Juniper";

				}
				else if(FruType.fan.equals(fru.type)){
					entCls = EntityClass.FAN;
					compId = generateComponentId( "Fan", fru);
				}
				else if(FruType.powerEntryModule.equals(fru.type)){
					entCls = EntityClass.POWER_SUPPLY;
					compId = generateComponentId( "PS", fru);

				}
				else if(FruType.clockGenerator.equals(fru.type)){
					entCls = EntityClass.BACKPLANE;
					compId = generateComponentId( "CG", fru);

				}
				else if(FruType.controlBoard.equals(fru.type)){
					entCls = EntityClass.MODULE;
					compId = generateComponentId( "CB", fru);
					vendor = "Juniper";

				}
				else if(FruType.forwardingEngineBoard.equals(fru.type)){
					entCls = EntityClass.MODULE;
					compId = generateComponentId( "FEB", fru);
					vendor = "Juniper";

				}
				else if(FruType.processorMezzanineBoardForSIB.equals(fru.type)){
					entCls = EntityClass.OTHER;
					compId = generateComponentId( "MBSIB", fru);

				}
				else if(FruType.routingEngine.equals(fru.type)){
					entCls = EntityClass.CPU;
					compId = generateComponentId( "RE", fru);
					vendor = "Juniper";

				}	
				else{
					compId = fru.getName();
				}
				
				// A FRU's position comes from its second index and its parent from its container
				// index; a FRU outside any known container keeps a null parent.
				Integer parRelPos = fru.l2Idx;
				String parIdx = Integer.toString(fru.contIdx);
				String parentId = null;
				JnxContainersEntry par = contById.get(parIdx);
				if (null != par) {
					QFXSlot parSlot = QFXSlot.getQFXSlot(par.type);
					if (QFXSlot.QFX_CHASSIS.equals(parSlot)
							|| QFXSlot.EX3400_CHASSIS.equals(parSlot)
							|| QFXSlot.EX2300_CHASSIS.equals(parSlot)) {
						parentId = bi.getDescr();
					} else {
						if (!QFXSlot.UNKNOWN.equals(parSlot)) {
							parentId = "Container of " + parSlot.getContained();
						} else {
							parentId = par.descr;
						}
					}
				}
				
				String serialNo = null;
				String partNo = null;
				String descr = fru.name;
				String revision = null;
				int l2Idx = fru.l2Idx;
				
				// Without a matching contents entry, the FRU name is used as the description, and
				// serial, part and revision stay null.
				if(null != ent){
					serialNo = ent.serialNo;
					partNo = ent.partNo;
					descr = ent.descr;
					revision = ent.revision;
				}
				
				
				ComponentInfoConfigTargetComponent nc = new ComponentInfoConfigTargetComponent(
						compId, parentId, serialNo, partNo, vendor,
						descr, revision, partNo, 1,
						entCls.getValue(), Integer.toString(l2Idx),
						parRelPos, null);
				list.add(nc);
				
			}
			
			
			// Reuses the full port inventory, so this metric repeats that method's SNMP reads and
			// address resolution and fails whenever that method fails.
			List<NetworkPortsTargetComponent> ports = getNetworkPortsTargetComponent(requestEnv);
			for(NetworkPortsTargetComponent port : ports){
				if (PortType.PHYSICAL.name().equals(port.getPortRole())) {
					String portId = port.getPortId();
					SplitPortName spn = SplitPortName.getSplitPortName(portId);
					String portDesc = obtainLongPortDesc(portId) + ' ' +port.getDescription();
					
					// The position is the port number, plus 100 for em or me names and 300 for bm
					// names. A channelised sub-port adds 200, plus 4 per cage past 48, plus the
					// channel, so xe-0/0/50:1 gives 50 + 200 + 8 + 1 = 259; its parent becomes the
					// cage xe-0/0/50.
					int portSerial = Integer.parseInt(spn.portNo); 
					
					if(portId.startsWith("em") || portId.startsWith("me")){
						portSerial+=100;
					}
					else if(portId.startsWith("bm")){
						portSerial+=300;
					}
					
					String _portParent = portParent;
					if(null != spn.subIfc){
						portSerial+=200+(portSerial-48)*4+Integer.parseInt(spn.subIfc);
						_portParent = spn.getQSFPParentPort();

					}
			
					
					ComponentInfoConfigTargetComponent nc = new ComponentInfoConfigTargetComponent(
							portId, _portParent, port.getPhysicalAddress(), null, 
							"Juniper", portDesc, null, 
							null, 1, EntityClass.PORT.getValue(), null, portSerial, null);
					list.add(nc);
				}
			}
			// Six LED rows are added in a fixed order with positions 1 to 6; getComponentState
			// reports the same six names.
			String[] ledNames = {"ALM", "SYS", "MST", "ID", "c1/1", "c1/2"};
			for (int i=0;i<6;i++) {
				String led = ledNames[i];
				ComponentInfoConfigTargetComponent nc = new ComponentInfoConfigTargetComponent(
						led, chassisId, null, null, 
						"Juniper", led + " LED", null, 
						null, ZERO, "led", null, i+1, null);
				list.add(nc);
			}

			
			return list;

		}

		/**
		 * FRU table indexes are 1-based and are printed 0-based, with a zero index left out. l1 1,
		 * l2 2, l3 1 gives PIC_0/1/0, while l1 1 with the other two 0 gives FPC_0.
		 */
		private String generateComponentId(String fruType, JnxFruEntry fru) {
			String compId = fruType
					+ ( (fru.l1Idx > 0) ? ('_' + Integer.toString(fru.l1Idx - 1)) : "");
			compId += (fru.l2Idx > 0) ? ('/' + Integer.toString(fru.l2Idx - 1))	: "";
			compId += (fru.l3Idx > 0) ? ('/' + Integer.toString(fru.l3Idx - 1))	: "";
			return compId;
		}

		


		/**
		 * Summarises component counts per entity class and per FRU type, giving both the total
		 * seen and the number in an active state, followed by one row for physical ports. A
		 * FRU-type row is skipped when its value text equals an entity-class value already
		 * emitted, so the same label does not appear twice. The port row is keyed by the enum name
		 * PORT, with a maximum of zero.
		 */
		@Override
		public List<ComponentSummaryConfig> getComponentSummaryConfig(
				Properties requestEnv) throws FetchletException {

			List<JnxFruEntry> frus = JnxFruEntry.getJnxFruEntryList(requestEnv);
			
			Map<EntityClass, Integer> countMap = new LinkedHashMap<>();
			Map<EntityClass, Integer> maxCountMap = new LinkedHashMap<>();
			Map<FruType, Integer> fruTypeMap = new LinkedHashMap<>();
			Map<FruType, Integer> maxFruTypeMap = new LinkedHashMap<>();
			for (JnxFruEntry fru : frus) {
				EntityClass entCls = null;								
				
				if(FruType.flexiblePicConcentrator.equals(fru.type)){
					entCls = EntityClass.MODULE;
				}
				else if(FruType.portInterfaceCard.equals(fru.type)){
					entCls = EntityClass.MODULE;
				}
				else if(FruType.lineCardChassis.equals(fru.type)){
					entCls = EntityClass.MODULE;
				}
				else if(FruType.fan.equals(fru.type)){
					entCls = EntityClass.FAN;
				}
				else if(FruType.powerEntryModule.equals(fru.type)){
					entCls = EntityClass.POWER_SUPPLY;
				}
				else if(FruType.clockGenerator.equals(fru.type)){
					entCls = EntityClass.MODULE;
				}
				else if(FruType.controlBoard.equals(fru.type)){
					entCls = EntityClass.MODULE;
				}
				else if(FruType.forwardingEngineBoard.equals(fru.type)){
					entCls = EntityClass.MODULE;
				}
				else if(FruType.processorMezzanineBoardForSIB.equals(fru.type)){
					entCls = EntityClass.OTHER;
				}
				else if(FruType.routingEngine.equals(fru.type)){
					entCls = EntityClass.CPU;
				}
				updateCounters(countMap, maxCountMap, fruTypeMap, maxFruTypeMap, fru, entCls);
				
			}
			Set<String> handled = new HashSet<>();
			List<ComponentSummaryConfig> retList = new ArrayList<>();
			for (Map.Entry<EntityClass, Integer> ent : countMap.entrySet()) {
				String entCls = ent.getKey().getValue();
				if (!handled.contains(entCls)) {
					Integer maxNo = maxCountMap.get(ent.getKey());
					ComponentSummaryConfig c = new ComponentSummaryConfig(
							entCls, (null != maxNo) ? maxNo : ZERO, ent.getValue());
					retList.add(c);
					handled.add(entCls);
				}
			}
			
			// Physical ports are counted from the full port inventory, which includes placeholder
			// cages and cage rows built from sub-ports.
			int nPorts = 0;
			List<NetworkPortsTargetComponent> ports = getNetworkPortsTargetComponent(requestEnv);
			for(NetworkPortsTargetComponent port : ports){
				if (PortType.PHYSICAL.name().equals(port.getPortRole())) {
					nPorts++;
				}
			}
			
			for(Map.Entry<FruType, Integer> ent : fruTypeMap.entrySet()){
				FruType fruType = ent.getKey();
				String fruTypeVal = fruType.getValue();
				if (!handled.contains(fruTypeVal)) {
					Integer maxNo = maxFruTypeMap.get(fruType);
					ComponentSummaryConfig c = new ComponentSummaryConfig(
							fruTypeVal, (null != maxNo) ? maxNo : ZERO, ent.getValue());
					retList.add(c);
					handled.add(fruTypeVal);
				}
			}
			
			ComponentSummaryConfig c = new ComponentSummaryConfig(EntityClass.PORT.name(), ZERO, nPorts);
			retList.add(c);
			
			return retList;
		}

		/**
		 * Every FRU raises the maximum count of its class and of its type. Only FRUs that are
		 * online, announce-online, present, ready, standby or in diagnostics also raise the
		 * current count. For two fans with one offline, the FAN maximum is 2 and its count is 1.
		 */
		private void updateCounters(Map<EntityClass, Integer> countMap,
				Map<EntityClass, Integer> maxCountMap, Map<FruType, Integer> fruTypeMap,
				Map<FruType, Integer> maxFruTypeMap, JnxFruEntry fru, EntityClass entCls) {
			Integer cnt = maxCountMap.get(entCls);
			if (null == cnt) {
				cnt = 1;
				maxCountMap.put(entCls, cnt);
			} else {
				int iVal = cnt;
				iVal++;
				maxCountMap.put(entCls, iVal);
			}
			cnt = maxFruTypeMap.get(fru.type);
			if (null == cnt) {
				cnt = 1;
				maxFruTypeMap.put(fru.type, cnt);
			} else {
				int iVal = cnt;
				iVal++;
				maxFruTypeMap.put(fru.type, iVal);
			}
			FruState fruState = fru.getState();
			if (FruState.online.equals(fruState)
					|| FruState.announceOnline.equals(fruState)
					|| FruState.present.equals(fruState)
					|| FruState.ready.equals(fruState)
					|| FruState.standby.equals(fruState)
					|| FruState.diagnostic.equals(fruState)) {
				cnt = countMap.get(entCls);
				if (null == cnt) {
					cnt = 1;
					countMap.put(entCls, cnt);
				} else {
					int iVal = cnt;
					iVal++;
					countMap.put(entCls, iVal);
				}
				cnt = fruTypeMap.get(fru.type);
				if (null == cnt) {
					cnt = 1;
					fruTypeMap.put(fru.type, cnt);
				} else {
					int iVal = cnt;
					iVal++;
					fruTypeMap.put(fru.type, iVal);
				}
			}
		}

		/**
		 * Reports a state for each component using the same ids as the component inventory. Every
		 * container is reported as present, and each FRU with its state name and value. Each
		 * Ethernet interface and channelised cage gets its operational status, and cages xe-0/0/48
		 * to 53 that were not seen get not-present rows. The list is sorted by padded name before
		 * the six LEDs are appended as up, so the LEDs always come last.
		 */
		@Override
		public List<ComponentState> getComponentState(Properties requestEnv)
				throws FetchletException {

			JuniperMibSupport.BoxInfo bi = JuniperMibSupport.BoxInfo
					.getBoxInfo(requestEnv);
			
			List<JnxFruEntry> frus = JnxFruEntry
					.getJnxFruEntryList(requestEnv);
			Map<String, JnxFruEntry> fruOidMap = new HashMap<>();
			for (JnxFruEntry fru : frus) {
				fruOidMap.put(fru.instanceOid, fru);
			}
			
			List<JnxContainersEntry> conts = JnxContainersEntry
					.getJnxContainersEntryList(requestEnv);
			Map<String, String> contMap = new HashMap<>();
			Map<String, JnxContainersEntry> contById = new HashMap<>();
			for (JnxContainersEntry c : conts) {
				contById.put(Integer.toString(c.index), c);
			}
			for (JnxContainersEntry c : conts) {
				contMap.put(Integer.toString(c.index),
						Integer.toString(c.within));
			}
			
			List<ComponentState> list = new ArrayList<>();
			for (JnxContainersEntry c : conts) {
				String ciName = null;
				
				QFXSlot slot = QFXSlot.getQFXSlot(c.type);
				if (QFXSlot.QFX_CHASSIS.equals(slot)
						|| QFXSlot.EX3400_CHASSIS.equals(slot)
						|| QFXSlot.EX2300_CHASSIS.equals(slot)) {
					ciName = bi.getDescr();
				} else {
					ciName = "Container of " + slot.getContained(); 
				}

				ComponentState cs = new ComponentState(ciName, "present", null);
				list.add(cs);
			}
			
			for (JnxFruEntry fru : frus) {
				String compId = null;
				if(FruType.flexiblePicConcentrator.equals(fru.type)){
					compId = generateComponentId( "FPC", fru);
				}else if(FruType.portInterfaceCard.equals(fru.type)){
					compId = generateComponentId( "PIC", fru);
				}else if(FruType.lineCardChassis.equals(fru.type)){
					compId = generateComponentId( "LC", fru);
				}
				else if(FruType.fan.equals(fru.type)){
					compId = generateComponentId( "Fan", fru);

				}
				else if(FruType.powerEntryModule.equals(fru.type)){
					compId = generateComponentId( "PS", fru);

				}
				else if(FruType.clockGenerator.equals(fru.type)){
					compId = generateComponentId( "CG", fru);

				}
				else if(FruType.controlBoard.equals(fru.type)){
					compId = generateComponentId( "CB", fru);

				}
				else if(FruType.forwardingEngineBoard.equals(fru.type)){
					compId = generateComponentId( "FEB", fru);

				}
				else if(FruType.processorMezzanineBoardForSIB.equals(fru.type)){
					compId = generateComponentId( "MBSIB", fru);

				}
				else if(FruType.routingEngine.equals(fru.type)){
					compId = generateComponentId( "RE", fru);

				}	
				else{
					compId = fru.getName();
				}
				
				ComponentState cs = new ComponentState(compId, 
						fru.state.name(), fru.state.getValue());
				list.add(cs);
				
			}
			
			List<SnmpMib2Support.IfTable.IfEntry> ifList = SnmpMib2Support.IfTable.getIfEntries(requestEnv);
			
			Set<String> handledIfcs = new HashSet<>();
			
			
			for (SnmpMib2Support.IfTable.IfEntry ifEntry : ifList) {
				
				
				
				IfType effType = ifEntry.type.getEffectiveIfType();
				
				// Only Ethernet interfaces get state rows; the first channelised sub-port of a
				// cage also adds the cage once, using that sub-port's status.
				if (IfType.ETHERNETCSMACD.equals(effType)) {											
					SplitPortName spn = SplitPortName.getSplitPortName(ifEntry.descr);
					if(null != spn){
						if(null != spn.subIfc){
							String qsfpPortName = spn.getQSFPParentPort();
							if(null != qsfpPortName && !handledIfcs.contains(qsfpPortName)){
								ComponentState cs = new ComponentState(qsfpPortName,
										ifEntry.status.getValue(), null);
								list.add(cs);
								handledIfcs.add(qsfpPortName);
							}
						}
					}	
					ComponentState cs = new ComponentState(ifEntry.descr, ifEntry.status.getValue(),null);
					list.add(cs);
				}
			}
			
			// This range is fixed at 48 to 53 here rather than derived from the model as in the
			// port inventory.
			for(int i=48;i<54;i++){
				String qsfpPortName = "xe-0/0/" + i;
				if(!handledIfcs.contains(qsfpPortName)){
					ComponentState cs = new ComponentState(qsfpPortName,
							OperStatus.NOT_PRESENT.getValue(), null);
					list.add(cs);
					
				}
			}
		
			Collections.sort(list,
					new Comparator<ComponentState>() {
						@Override
						public int compare(
								ComponentState p1,
								ComponentState p2) {
							String p1Name = generateComparablePortName(p1
									.getComponentId());
							String p2Name = generateComparablePortName(p2
									.getComponentId());
							return p1Name.compareTo(generateComparablePortName(p2Name));
						}

					});

			
			
			String[] ledNames = {"ALM", "SYS", "MST", "ID", "c1/1", "c1/2"};
			for (int i=0;i<6;i++) {
				String led = ledNames[i];
				ComponentState cs = new ComponentState(led, 
						OperStatus.UP.getValue(), null);
				list.add(cs);
				
			}

			return list;
		}

		/**
		 * Validates the SNMP credentials, then tries to compute the unique value, which needs a
		 * live SNMP read unless uniqueKey is set. A failure in the second step is classified by
		 * its nested cause: 1 for a timeout, 3 for authentication, and 2 for I/O, interruption or
		 * anything else. A ConnectTest carrying the code is returned only while status is null;
		 * otherwise an alertable exception reports the status and cause.
		 */
		public ConnectTest getConnectTest(Properties requestEnv)
				throws FetchletException {
			String status = null, failCause = null;
			int retVal = 0;
			try {
				JuniperSnmpManagement snmpMgmt = new JuniperSnmpManagement(
						requestEnv);

				snmpMgmt.validateSnmpCredentials();
			} catch (Exception e) {
				status = (null == e.getMessage()) ? e.toString() : e
						.getMessage();
			}

			// A credential failure has already set status, so it still ends in the exception even
			// if this step succeeds.
			try {
				generateSwitchUniqueValue(requestEnv);
			} catch (FetchletException e) {
				Throwable inner = e.getNestedException();
				if (null != inner) {
					failCause = (null == inner.getMessage()) ? inner
							.toString() : inner.getMessage();
					// Only the cause nested in the FetchletException is classified. A
					// FetchletException without one reports its own message with code 2.
					if (inner instanceof TimeoutException) {
						status = TimeoutException.class.getSimpleName();
						retVal = 1;
					} else if (inner instanceof IOException) {
						status = IOException.class.getSimpleName();
						retVal = 2;
					} else if (inner instanceof InterruptedException) {
						status = InterruptedException.class.getSimpleName();
						retVal = 2;
					} else if (inner instanceof AuthenticationException) {
						status = AuthenticationException.class.getSimpleName();
						retVal = 3;
					} else {
						status = failCause;
						retVal = 2;
					}
				} else {
					status = e.getMessage();
					retVal = 2;
				}
			} catch (Exception e) {
				status = e.getMessage();
				retVal = 2;
			}

			if (null == status) {
				return new ConnectTest(retVal);
			}
			 logger.info("TestConnect failed: Cisco SNMP connect status: " + status
						+ ((null == failCause) ? "" : " - " + failCause));
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
					"Could not validate Juniper SNMP connection. Status: " + status
							+ ((null == failCause) ? "" : " - " + failCause));
		}
		
		@Override
		protected String normalizePhysicalAddress(String physAdd){
			if(null == physAdd || physAdd.trim().length()==0)
				return physAdd;
			
			return NetworkUtils.normalizeEthernetAddress(physAdd);
		}
		
		@NotSupported
		public
		List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		/**
		 * Builds one row per power-entry FRU. Names starting with 'Power Supply ' are replaced by
		 * the PS_n style id so they match the component inventory. The status is the FRU state,
		 * extended with '/detail' from the operating-table row with the same instance OID; that
		 * row's severity then replaces the state's numeric value.
		 */
		public List<PowerSupplyStatus> getPowerSupplyStatus(
				Properties requestEnv) throws FetchletException {
			List<JnxFruEntry> frus = JnxFruEntry.getJnxFruEntryList(requestEnv);
			List<JnxOperatingEntry> opers = JnxOperatingEntry.getJnxOperatingEntryList(requestEnv);
			Map<String, JnxOperatingEntry> opMap = new HashMap<>();
			for(JnxOperatingEntry op : opers){
				opMap.put(op.instanceOid, op);
			}
			List<PowerSupplyStatus> pws = new ArrayList<>();
			for (JnxFruEntry fru : frus) {
				if (FruType.powerEntryModule.equals(fru.type)) {
					String psName = fru.name;
					if (psName.startsWith("Power Supply ")) {
						psName = generateComponentId("PS", fru);
					}
					String status = fru.state.getValue();
					Integer iVal = fru.state.getIntValue();
					JnxOperatingEntry op = opMap.get(fru.instanceOid);
					if(null != op){
						status += "/"+op.state.getDetail();
						Severity sev = op.state.getSeverity();
						iVal = sev.getIntValue();
					}
					pws.add(new PowerSupplyStatus(psName, status, iVal, psName));
				}								
			}
			return pws;
		}

		public List<SwitchPortConfigMonitor> getSwitchPortConfigMonitor(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyList();
		}

		/**
		 * Monitors Ethernet, virtual and loopback interfaces, plus 'other' interfaces named
		 * Null... or ib0. Channelised sub-ports also yield one summed row for their cage at four
		 * times the sub-port's speed. Cages xe-0/0/48 to 53 with no data get not-present rows, and
		 * the list is then sorted by padded name.
		 */
		public List<SwitchEthPortsMonitor> getSwitchEthPortsMonitor(
				Properties requestEnv) throws FetchletException {
			List<SnmpMib2Support.IfTable.IfEntry> ifList = SnmpMib2Support.IfTable.getIfEntries(requestEnv);		
									
			List<SwitchEthPortsMonitor> retList = new ArrayList<>();
			
			Set<String> handledIfcs = new HashSet<>();
			
			for (IfEntry ifEntry : ifList) {
				IfType effType = ifEntry.type.getEffectiveIfType();
				
				if (IfType.ETHERNETCSMACD.equals(effType) 
						|| IfType.PROPVIRTUAL.equals(effType)
						|| IfType.softwareLoopback.equals(effType)
						|| (IfType.OTHER.equals(effType) && 
							(ifEntry.descr.startsWith("Null") ||
							 ifEntry.descr.equals("ib0")))) {					
					
					// monStatus is '1' for names containing ge-, xe-, xle- or et-, and '0'
					// otherwise.
					String monStatus = "0";
					if(ifEntry.descr.contains("ge-")||ifEntry.descr.contains("xe-")
							||ifEntry.descr.contains("xle-")||ifEntry.descr.contains("et-")){
						monStatus = "1";
					}
					
					// Speed is ifSpeed divided by 1,000,000, so 1,000,000,000 becomes 1000. A
					// saturated 4294967295 is replaced by 40000 for xle- names and 10000 for
					// everything else.
					long speed = ifEntry.speed/1000000L;
					if(4294967295L == ifEntry.speed){
						if(ifEntry.descr.startsWith("xe-") || "lo".equals(ifEntry.descr)){
							speed = 10000;
						}
						else if(ifEntry.descr.startsWith("xle-")) {
							speed = 40000;
						}
						else{
							speed = 10000;
						}
					}
					// getSplitPortName returns an object for every name, so spn is dereferenced
					// directly; the parent is null for names without a colon.
					SplitPortName spn = SplitPortName.getSplitPortName(ifEntry.descr);
					String qsfpPortName = spn.getQSFPParentPort();
					if(null != qsfpPortName && null != spn.subIfc && !handledIfcs.contains(qsfpPortName)){
						Number inDiscards = ZERO;
						Number inErrors = ZERO;
						Number inOctets = ZERO;
						Number inUcastPackets = ZERO;
						Number inUnknownProto = ZERO;
						Number outDiscards = ZERO;
						Number outErrors = ZERO;
						Number outOctets = ZERO;
						Number outUcastPackets = ZERO;
												
						for (IfEntry _ifEntry : ifList) {
							SplitPortName _spn = SplitPortName.getSplitPortName(_ifEntry.descr);
							if(null != _spn && null != _spn.subIfc){
								String _qsfpPortName = _spn.getQSFPParentPort();
								if(qsfpPortName.equals(_qsfpPortName)){
									inDiscards = inDiscards.longValue() + _ifEntry.inDiscards;
									inErrors = inErrors.longValue() + _ifEntry.inErrors;
									inOctets = inOctets.longValue() + _ifEntry.inOctets;
									inUcastPackets = inUcastPackets.longValue() + _ifEntry.inUcastPkts;
									inUnknownProto = inUnknownProto.longValue() + _ifEntry.inUnknownProtos;
									outDiscards = outDiscards.longValue() + _ifEntry.outDiscards;
									outErrors = outErrors.longValue() + _ifEntry.outErrors;
									outOctets = outOctets.longValue() + _ifEntry.outOctets;
									outUcastPackets = outUcastPackets.longValue() + _ifEntry.outUcastPkts;
								}
							}
						}
						
						// The cage row takes its admin and oper integers from the sub-port that
						// triggered it, while its text states are fixed to up and dormant.
						SwitchEthPortsMonitor portPerf = new SwitchEthPortsMonitor(qsfpPortName,
								speed*4, monStatus, 
								ifEntry.adminStatus.getIntValue(), ifEntry.status.getIntValue(), 
								AdminStatus.UP.getValue(), OperStatus.DORMANT.getValue(),
								inUcastPackets, outUcastPackets,
								inDiscards, outDiscards, inErrors, outErrors, inOctets, outOctets);
								
						
						retList.add(portPerf);
						handledIfcs.add(qsfpPortName);				
					}
					
					SwitchEthPortsMonitor portPerf = new SwitchEthPortsMonitor(ifEntry.descr,
							speed, monStatus, 
							ifEntry.adminStatus.getIntValue(), ifEntry.status.getIntValue(), 
							ifEntry.adminStatus.getValue(), ifEntry.status.getValue(),
							ifEntry.inUcastPkts, ifEntry.outUcastPkts,
							ifEntry.inDiscards, ifEntry.outDiscards, ifEntry.inErrors, ifEntry.outErrors, 
							ifEntry.inOctets, ifEntry.outOctets);
										
					
					retList.add(portPerf);
					handledIfcs.add(ifEntry.descr);
				}
			}
			
			for(int i=48;i<54;i++){
				String qsfpPortName = "xe-0/0/" + i;
				if(!handledIfcs.contains(qsfpPortName)){
					SwitchEthPortsMonitor pp = new SwitchEthPortsMonitor(qsfpPortName,
							40000L, ZERO.toString(), 
							AdminStatus.UNKNOWN.getIntValue(), OperStatus.NOT_PRESENT.getIntValue(), 
							AdminStatus.UNKNOWN.getValue(), OperStatus.NOT_PRESENT.getValue(),
							null, null, null, null, null, null, null, null);
					retList.add(pp);
				}
			}

			Collections.sort(retList, new Comparator<SwitchEthPortsMonitor>() {
				@Override
				public int compare(SwitchEthPortsMonitor p1,
						SwitchEthPortsMonitor p2) {
					String p1Name = generateComparablePortName(p1
							.getPortId());
					String p2Name = generateComparablePortName(p2
							.getPortId());
					return p1Name.compareTo(generateComparablePortName(p2Name));
				}

			});

			return retList;
		}

		/**
		 * Lists only FPC and PIC FRUs that are online or present with a non-zero temperature, each
		 * in degrees C and keyed by component id.
		 */
		@Override
		protected
		Map<String, SensorInfo.Units> getSensorUnitTypes(Properties requestEnv) throws FetchletException {
			Map<String, SensorInfo.Units> retMap = new LinkedHashMap<>();
			List<JnxFruEntry> frus = JnxFruEntry
					.getJnxFruEntryList(requestEnv);
			
			for (JnxFruEntry fru : frus) {
				if (!(FruState.online.equals(fru.state)
						|| FruState.present.equals(fru.state))
						|| 0 == fru.temp) {
					continue;
				}
				String name = null;
				if(FruType.flexiblePicConcentrator.equals(fru.type)){
					name = generateComponentId( "FPC", fru);
				}
				else if(FruType.portInterfaceCard.equals(fru.type)){
					name = generateComponentId( "PIC", fru);
				}
				if(null != name){
					retMap.put(name, Units.DEGREES_C);
				}
			}
			return retMap;
		}

		@Override
		protected
		Map<String, PlatformSensorThreshold> getPlatformSensorThreshold(
				Properties requestEnv) throws FetchletException {
			return Collections.emptyMap();
		}

		/**
		 * Keys differ from the other sensor metrics: here a name is 'FPC ' or 'PIC ' followed by
		 * the FRU instance OID, not the component id.
		 */
		@Override
		protected
		Map<String, PlatformSensorStatus> getPlatformSensorStatus(
				Properties requestEnv) throws FetchletException {
			Map<String, PlatformSensorStatus> retMap = new LinkedHashMap<>();
			List<JnxFruEntry> frus = JnxFruEntry
					.getJnxFruEntryList(requestEnv);
			
			for (JnxFruEntry fru : frus) {
				if (!(FruState.online.equals(fru.state)
						|| FruState.present.equals(fru.state))
						|| 0 == fru.temp) {
					continue;
				}
				String name = null;
				if(FruType.flexiblePicConcentrator.equals(fru.type)){
					name = "FPC " + fru.instanceOid;
				}
				else if(FruType.portInterfaceCard.equals(fru.type)){
					name = "PIC " + fru.instanceOid;
				}
				if(null != name){
					PlatformSensorStatus stat = new PlatformSensorStatus(name, fru.state.getValue(), "degC", fru.temp);
					retMap.put(name, stat);
				}
			}
			
			return retMap;
		}

		/**
		 * Derives health, cooling, temperature and power states from the FRU table and the LED
		 * table; the locator, cable, InfiniBand and voltage fields stay null. Fans and power
		 * supplies are counted along with how many are online, and temperature states come from
		 * FRUs in an active state. The chassis LED then decides health when nothing worse was
		 * found, and the power LEDs decide power state and redundancy.
		 */
		@Override
		public SwitchSystemStatus getSwitchSystemStatus(Properties requestEnv)
				throws FetchletException {
			String locatorLight = null;
			String healthStatus = null;
			String cableState = null;
			String cableStateChange = null;
			String infiniBandState = null;
			String powerState = null;
			String powerRedundancy = null;
			String voltageState = null;
			String coolingState = null;
			String coolingRedundancy = null;
			String temperatureState = null;
			
			int numFan = 0, numFanOnline = 0, numPs = 0, numPsOnline = 0;
			List<JnxFruEntry> frus = JnxFruEntry.getJnxFruEntryList(requestEnv);
			for (JnxFruEntry fru : frus) {
				if(FruType.fan.equals(fru.type)){
					numFan++;
					if(FruState.online.equals(fru.state)){
						numFanOnline++;
					}
				}
				else if(FruType.powerEntryModule.equals(fru.type)){
					numPs++;
					if(FruState.online.equals(fru.state)){
						numPsOnline++;
					}
				}
				
				
				
				if (!(FruState.online.equals(fru.state)
						|| FruState.present.equals(fru.state)
						|| FruState.ready.equals(fru.state) || FruState.standby
							.equals(fru.state))) {
					continue;
				}

				// Once temperatureState is set, every later FRU is skipped, so only the first
				// active FRU's temperature is judged. Above 65 gives CRITICAL temperature and
				// FAILED cooling and health. Above 55 gives FAULTED temperature and cooling and
				// FAILED health. Anything lower gives OK temperature.
				if (null != temperatureState) {
					continue;
				}
				if (fru.temp > 65) {
					if (null == temperatureState
							|| "FAULTED".equals(temperatureState)
							|| "OK".equals(temperatureState)) {
						temperatureState = "CRITICAL";
					}
					if (null == coolingState
							|| "FAULTED".equals(coolingState)
							|| "OK".equals(coolingState)) {
						coolingState = "FAILED";
					}
					if (null == healthStatus
							|| "FAULTED".equals(healthStatus)
							|| "OK".equals(healthStatus)) {
						healthStatus = "FAILED";
					}
				} else if (fru.temp > 55) {
					if (null == temperatureState
							|| "OK".equals(temperatureState)) {
						temperatureState = "FAULTED";
					}
					if (coolingState == null
							|| "OK".equals(coolingState)) {
						coolingState = "FAULTED";
					}
					if (null == healthStatus
							|| "OK".equals(healthStatus)) {
						healthStatus = "FAILED";
					}
				} else if (null == temperatureState) {
						temperatureState = "OK";
				}
				
			}
			
			// Fan examples: 4 fans with 3 online give redundancy DEGRADED and cooling ALERT; with
			// none online both become FAILED. No fans at all gives cooling FATAL and redundancy
			// FAILED. Only when every fan is online does cooling keep a temperature-derived state,
			// or OK if none was set.
			if(numFan > numFanOnline){
				coolingRedundancy = numFanOnline==0 ? "FAILED" : "DEGRADED";
				coolingState = "FAILED".equals(coolingRedundancy) ? "FAILED" : "ALERT";
			}
			else if(numFanOnline==0){
				coolingState = "FATAL";
				coolingRedundancy = "FAILED";
			}
			else{
				if(null == coolingState){
					coolingState = "OK";
				}
				coolingRedundancy = "OK";
			}
			
			int numPsAlarm = 0, numPsAlert = 0, numPsOk = 0;
			
			List<JuniperMibSupport.JnxLedEntry> leds = JuniperMibSupport.JnxLedEntry.getJnxLedEntryList(requestEnv);
			for(JuniperMibSupport.JnxLedEntry led : leds){
				QFXSlot slot = QFXSlot.getQFXSlot(led.originator);
				if (QFXSlot.QFX_CHASSIS.equals(slot)
						|| QFXSlot.EX3400_CHASSIS.equals(slot)
						|| QFXSlot.EX2300_CHASSIS.equals(slot)) {
					// The chassis LED sets health only while health is unset or OK. A LED in state
					// 'other' counts as green when temperature and cooling are both OK.
					if(null == healthStatus||"OK".equals(healthStatus)){
						healthStatus = led.state.getConditionValue();
						if(JuniperMibSupport.LedState.other.equals(led.state)  && "OK".equals(temperatureState) && "OK".equals(coolingState)){
							healthStatus = JuniperMibSupport.LedState.green.getConditionValue();
						}
					}
				}
				else if(QFXSlot.POWER.equals(slot)){
					// Power LEDs are tallied as OK for blue or green, as alarm for amber or
					// yellow, and as alert for red.
					if(JuniperMibSupport.LedState.blue.equals(led.state)||JuniperMibSupport.LedState.green.equals(led.state)){
						numPsOk++;
					}
					else if(JuniperMibSupport.LedState.amber.equals(led.state)||JuniperMibSupport.LedState.yellow.equals(led.state)){
						numPsAlarm++;
					}
					else if(JuniperMibSupport.LedState.red.equals(led.state)){
						numPsAlert++;
					}
				}
			}
			// Examples with 2 supplies: both LEDs OK gives OK/OK; one OK and one amber gives
			// FAULTED/DEGRADED; one OK and one red gives FAILED/DEGRADED. With no alarm or alert
			// and the OK count equal to the online count, power is OK and redundancy is DEGRADED
			// if a supply is offline. Any other mix leaves both fields null. No supplies at all
			// gives FAILED/FAILED.
			if(numPs > 0){
				if(numPsOk==numPs){
					powerState = "OK";
					
					powerRedundancy = "OK";
				}
				else if(numPsAlarm > 0){
					powerState = "FAULTED";
					powerRedundancy = numPsOk > 0 ? "DEGRADED" : "FAULTED";
				}
				else if(numPsAlert > 0){
					powerState = "FAILED";
					powerRedundancy = numPsOk > 0 ? "DEGRADED" : "FAILED";
				}
				else if(numPsOnline==numPsOk){
					powerState = "OK";
					powerRedundancy = numPs > numPsOnline ? "DEGRADED" : "OK";
				}								
			}
			else{
				powerState = "FAILED";
				powerRedundancy = "FAILED";
			}
			
			return new SwitchSystemStatus(locatorLight, healthStatus, cableState,
					cableStateChange, infiniBandState, powerState, powerRedundancy,
					voltageState, coolingState, coolingRedundancy, temperatureState);
		}

		/**
		 * Reports the switch state, an up flag and uptime text. The uptime comes from the first
		 * FPC or PIC row in the operating table with positive uptime. The state is then replaced
		 * using getSwitchSystemStatus: 'up' when health is OK, otherwise the power state, and up
		 * is 1 only when power is OK. Health missing from the system status is derived: OK when
		 * all power, cooling and temperature fields are OK, FAULTED when any is FAULTED, and
		 * DEGRADED otherwise.
		 */
		@Override
		public SwitchStatus getSwitchStatus(Properties requestEnv)
				throws FetchletException {
			String state = "up";
			Integer up = ONE;
			String bootedOn = null;
			try {
				List<JnxOperatingEntry> oes = JnxOperatingEntry.getJnxOperatingEntryList(requestEnv);
											
				// state starts as 'up' and is never null here, so the loop ends at the first FPC
				// or PIC row with positive uptime; rows before that one can still change state.
				for (JnxOperatingEntry oe : oes) {
					OperStatus opStatus = null;
					if (null == oe.descr || !(oe.descr.startsWith("FPC") || oe.descr.startsWith("PIC"))) {
						continue;
					}
					
					if (null != oe.state) {
						opStatus = oe.state.getOperStatus();																		
						state = opStatus.getValue();
					}
					
					// uptime is counted in hundredths of a second
					if (null == bootedOn && oe.uptime > 0) {
						// Example: 9,004,500 hundredths is 1 day (8,640,000), 1 hour (360,000) and
						// 45 seconds, printed as '1 days, 1 hours, 0 mins, 45 secs'.
						long days = oe.uptime / (3600 * 100 * 24);
						long rem = oe.uptime - days * 24 * 3600 * 100;
						long hours = rem / (3600 * 100);
						rem = rem - hours * (3600 * 100);
						long mins = rem / (60 * 100);
						rem = rem - mins * (60 * 100);
						long secs = rem / 100;
						bootedOn = String.format("%d days, %d hours, %d mins, %d secs",								
								days, hours, mins, secs);
					}
					
					if (null != state && null != bootedOn) {
						break;
					}					
					
				}								
				
				// Any failure in this block is swallowed, keeping the state and up values set
				// before it.
				try{
					SwitchSystemStatus sss = getSwitchSystemStatus(requestEnv);
					String powerState = sss.getPowerState();
					String powerRedundancy = sss.getPowerRedundancy();
					String coolingState = sss.getCoolingState();
					String coolingRedundancy = sss.getCoolingRedundancy();
					String temperatureState = sss.getTemperatureState();
					String healthStatus = sss.getHealthStatus();
					if(null == healthStatus){
						if("OK".equals(powerState)&&"OK".equals(powerRedundancy)&&"OK".equals(coolingState)
							&&"OK".equals(coolingRedundancy)&&"OK".equals(temperatureState)){
							healthStatus = "OK";
						}
						else if("FAULTED".equals(powerState)||"FAULTED".equals(coolingState)
									||"FAULTED".equals(temperatureState)){
							healthStatus = "FAULTED";
						}
						else{
							healthStatus = "DEGRADED";
						}
							
					}
					state = "OK".equals(healthStatus) ? "up" : powerState;
					up = "OK".equals(powerState) ? ONE : ZERO;
				}
				catch(Exception e){
					
				}
				
				
			} catch (Exception e) {
				// A failure reading the operating table marks the switch as unknown and down.
				state = "unknown";
				up = ZERO;
			}
			return new SwitchStatus(state, up, bootedOn, null);
		}

		
		@Override
		public  List<SwitchConsoleConfig> getSwitchConsoleConfig(Properties requestEnv) throws FetchletException {

			List<SwitchConsoleConfig> spConfigList = new ArrayList<>();
			Map<Integer, IpAddrMask> ipAddrMap = SnmpMib2Support
					.getIpAddrsInfo(requestEnv);
			List<IfEntry> ifList = SnmpMib2Support.IfTable
					.getIfEntries(requestEnv);

			for (IfEntry ifEntry : ifList) {
				if (null == ifEntry.physAddr || ifEntry.physAddr.isEmpty()
						|| !(ifEntry.descr.startsWith("em") || ifEntry.descr.startsWith("me"))) {
					continue;
				}

				Integer ifcIndex = ifEntry.index;
				if (null != ifcIndex) {
					IpAddrMask addrInfo = ipAddrMap.get(ifcIndex);
					if (null != addrInfo) {
						String serialConsoleUrl = "ssh://" + addrInfo.ipAddr;
						String  webConsoleUrl = "http://" + addrInfo.ipAddr;
						spConfigList.add(new SwitchConsoleConfig(serialConsoleUrl));
						spConfigList.add(new SwitchConsoleConfig(webConsoleUrl));
					}													
				}
			}

			return spConfigList;
		}
	}
	
	/**
	 * PATTERN1 splits xe-0/0/12 into base xe, FPC 0, PIC 0 and port 12. PATTERN2 does the same for
	 * channelised xe-0/0/50:1 and adds channel 1.
	 */
	private static final Pattern SPN_PATTERN1 = Pattern.compile("^(\\S+)-(\\d+)/(\\d+)/(\\d+)$");
	private static final Pattern SPN_PATTERN2 = Pattern.compile("^(\\S+)-(\\d+)/(\\d+)/(\\d+):(\\d+)$");
	/**
	 * PATTERN3 splits a name that ends in digits, such as me0 into me and 0.
	 */
	private static final Pattern SPN_PATTERN3 = Pattern.compile("^(\\S+)(\\d+)$");
	/**
	 * The unescaped dot matches any character, so em0.0 splits into base em, port 0 and
	 * sub-interface 0.
	 */
	private static final Pattern SPN_PATTERN4 = Pattern.compile("^(\\S+)(\\d+).(\\d+)$");
	/**
	 * Holds the parts of a port name. fpc and pic are set only for slash-separated names, and
	 * subIfc holds the trailing channel or unit number when there is one.
	 */
	public static class SplitPortName{
		public final String name;
		public final String base;
		public final String fpc;
		public final String pic;
		public final String portNo;
		public final String subIfc;
		
		public SplitPortName(String name, String base, String fpc,
				String pic, String portNo, String subIfc) {
			this.name = name;
			this.base = base;
			this.fpc = fpc;
			this.pic = pic;
			this.portNo = portNo;
			this.subIfc = subIfc;
		}
		
		/**
		 * For a name with a subIfc, returns the text before the last colon, so xe-0/0/50:1 gives
		 * xe-0/0/50. Names whose subIfc came from PATTERN4, such as em0.0, have no colon and
		 * return null, as do names without a subIfc.
		 */
		private String getQSFPParentPort(){
			if(null != subIfc){
				int colon = name.lastIndexOf(':');
				if(-1!=colon){
					return name.substring(0,colon);
				}
			}
			return null;
		}
		
		/**
		 * Tries the patterns in the order 1, 2, 4, 3 and always returns an object. PATTERN4 must
		 * run before PATTERN3, which would also accept em0.0, as base em0. and port 0.
		 */
		private static SplitPortName getSplitPortName(String portName){
			Matcher m = SPN_PATTERN1.matcher(portName);
			if(m.find()){
				return new SplitPortName(portName, m.group(1), m.group(2), 
					m.group(3), m.group(4), null);
			}
			
			m = SPN_PATTERN2.matcher(portName);
			if(m.find()){
				return new SplitPortName(portName, m.group(1), m.group(2), 
					m.group(3), m.group(4), m.group(5));
			}
			
			m = SPN_PATTERN4.matcher(portName);
			if(m.find()){
				return new SplitPortName(portName, m.group(1), null, 
						null, m.group(2), m.group(3));
			}
			
			m = SPN_PATTERN3.matcher(portName);
			if(m.find()){
				return new SplitPortName(portName, m.group(1), null, 
						null, m.group(2), null);
			}
			
			
			// A name with no trailing digits, such as lo, keeps the whole name as base with port
			// number '0', so callers can still parse portNo as an integer.
			return new SplitPortName(portName, portName, null, null, "0", null);
			
		}
	}
	
	
	/**
	 * These sort-key patterns are unanchored. PATTERN_1 finds a slash-separated name anywhere in
	 * the string, PATTERN_2 adds a .unit suffix, and PATTERN_3 matches any name with a .number
	 * part.
	 */
	private static final Pattern PATTERN_1 = Pattern
			.compile("(\\S+)-(\\d+)/(\\d+)/(\\d+)");
	private static final Pattern PATTERN_2 = Pattern
			.compile("(\\S+)-(\\d+)/(\\d+)/(\\d+)\\.(\\d+)");
	private static final Pattern PATTERN_3 = Pattern
			.compile("(\\S+)\\.(\\d+)");

	// zero-pads the numeric parts of a port name so that names sort in port order
	private static String generateComparablePortName(String portName) {
		// PATTERN_2 is tried first because PATTERN_1 would also match the front of xe-0/0/5.10.
		// Examples: xe-0/0/5.10 becomes xe-00/00/05.00010, xe-0/0/12 becomes xe-00/00/12, and
		// em0.0 becomes em0.00000. Only the matched part is kept, so xe-0/0/48:1 gives the same
		// key as xe-0/0/48. Numbers wider than the padding, such as 123, print in full.
		String comparableName = null;
		Matcher m = PATTERN_2.matcher(portName);
		if (m.find()) {
			int p1 = Integer.parseInt(m.group(2));
			int p2 = Integer.parseInt(m.group(3));
			int p3 = Integer.parseInt(m.group(4));
			int p4 = Integer.parseInt(m.group(5));
			comparableName = String.format("%s-%02d/%02d/%02d.%05d",
					m.group(1), p1, p2, p3, p4);
		} else {
			m = PATTERN_1.matcher(portName);
			if (m.find()) {
				int p1 = Integer.parseInt(m.group(2));
				int p2 = Integer.parseInt(m.group(3));
				int p3 = Integer.parseInt(m.group(4));
				comparableName = String.format("%s-%02d/%02d/%02d", m.group(1),
						p1, p2, p3);
			}
			else{
				m = PATTERN_3.matcher(portName);
				if (m.find()) {
					int p1 = Integer.parseInt(m.group(2));
					comparableName = String.format("%s.%05d",
							m.group(1), p1);
				}
			}
		}
		return (null == comparableName) ? portName : comparableName;
	}

}
