/*
 * Gathers configuration, state, performance, fabric and sensor metrics for an InfiniBand switch
 * from SNMP tables, where each entry point takes the request properties and returns record objects
 * for one metric. The "/SYS" chassis row of the entity table supplies vendor, model and serial,
 * and these also form the switch's unique key. The enclosure node table supplies the lid, the GUID
 * and the firmware version. The port, neighbor and performance tables are joined by local port
 * number through insertion-ordered maps, and every port record is named "IBPort[n]" so rows from
 * different metrics line up. Apart from a logger and a compiled pattern, nothing is kept between
 * calls, and each method calls the table readers it needs itself.
 */
package oracle.sysman.si.netswitch.ib;

import static oracle.sysman.si.netswitch.common.AbstractSwitchTarget.ONE;
import static oracle.sysman.si.netswitch.common.AbstractSwitchTarget.ZERO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortStats;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport.IbEnclosureNodeInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport.IbNeighborInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport.IbPortExtPerfInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport.IbPortInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport.IbPortPerfInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.CurrElementPort;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.CurrentElement;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.ExternalElement;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.FabricElemType;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.FabricElement;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.FabricInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.FabricLink;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.FabricLinkStatus;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.FabricLinkType;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.FabricRole;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport.GatewayElement;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.EntityClass;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.EntityMIB.PhysicalEntity;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IfTable;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IfTable.IfEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IpAddrMask;
import oracle.sysman.si.agent.utils.pojo.snmp.SunMibSupport;
import oracle.sysman.si.agent.utils.pojo.snmp.SunMibSupport.EquipmentEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SunMibSupport.NumericSensor;
import oracle.sysman.si.agent.utils.pojo.snmp.SunMibSupport.Threshold;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.PortContainerType;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.PortType;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget.Architecture;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget.HardwareClass;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget.VendorModelSerial;

/**
 * Holds only static, package-visible entry points plus private helpers; none of them keep results
 * from one call to the next.
 */
public class OracleInfiniBandSwitchHelper {

	static Logger logger = LoggerFactory
			.getLogger(OracleInfiniBandSwitchHelper.class);

	/**
	 * The match is found with find() rather than a full match, so text may surround it: "12B"
	 * gives groups "12" and "B", and "123A" matches at its second character, giving "23" and "A".
	 */
	final static Pattern PORT_CONN_PATTERN = Pattern
			.compile("(\\d{1,2})(A|B)");

	/**
	 * Returns the key that getSwitchConfig passes as the switch ID. It can throw FetchletException
	 * on two paths: from getVendorModelSerialNo when the chassis identity is incomplete, and from
	 * the check below after the vendor name has been shortened.
	 */
	static String generateSwitchUniqueValue(Properties requestEnv)
			throws FetchletException {
		// A uniqueKey already present in the request is used as is, without any SNMP reads.
		String uniqueVal = requestEnv.getProperty("uniqueKey");
		if (null == uniqueVal) {
			// Reads the entity table over SNMP and throws unless a "/SYS" chassis supplies all
			// three fields.
			VendorModelSerial vms = getVendorModelSerialNo(requestEnv);
			String vendor = vms.vendor;
			// shorten the full vendor name
			if ("Sun Microsystems, Inc.".equals(vendor)) {
				vendor = "Sun Microsystems";
			}
			String productId = vms.model;
			String serialNo = vms.serial;
			if (null == vendor || null == productId || null == serialNo
					|| vendor.isEmpty() || productId.isEmpty()
					|| serialNo.isEmpty()) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
						"failed to generate uniqueId for "
								+ requestEnv.getProperty("dispatch.url"));
			}
			// For example, vendor "Sun Microsystems", model "X" and serial "1" give "Sun
			// Microsystems-X-1".
			uniqueVal = vendor + "-" + productId + "-" + serialNo;
		}
		return uniqueVal;
	}

	/**
	 * Unlike getSwitchBasicProperties, the model here is the entity's model name rather than its
	 * description, and an incomplete result makes the call throw instead of returning null fields.
	 */
	static VendorModelSerial getVendorModelSerialNo(Properties requestEnv)
			throws FetchletException {
		String vendor = null;
		String productId = null;
		String serialNo = null;

		List<PhysicalEntity> physEnts = SnmpMib2Support.EntityMIB
				.getPhysicalEntities(requestEnv);
		for (PhysicalEntity physEnt : physEnts) {
			// Only the top-level chassis, contained in 0 and named "/SYS", supplies identity
			// values; the first non-empty value of each field is kept.
			if (!EntityClass.CHASSIS.equals(physEnt.entClass)
					|| !physEnt.containedIn.equals(0)) {
				continue;
			}

			String entName = physEnt.name;
			if (null == entName || !entName.equals("/SYS"))
				continue;

			// this is the chassis node
			if (null != physEnt.modelName
					&& (null == productId || productId.isEmpty())) {
				productId = physEnt.modelName;
			}
			if (null != physEnt.mfgName
					&& (null == vendor || vendor.isEmpty())) {
				vendor = physEnt.mfgName;
			}

			if (null != physEnt.serialNum
					&& (null == serialNo || serialNo.isEmpty())) {
				serialNo = physEnt.serialNum;
			}
			// The scan stops only once all three fields are known; until then, later "/SYS"
			// chassis rows may still fill in the fields that are missing.
			if (null != productId && !productId.isEmpty() && null != vendor
					&& !vendor.isEmpty() && null != serialNo
					&& !serialNo.isEmpty()) {
				break;
			}
		}

		// All three fields must be non-empty, or no identity can be built and the call fails.
		if (null == vendor || null == productId || null == serialNo
				|| vendor.isEmpty() || productId.isEmpty() || serialNo.isEmpty()) {
			throw new FetchletException(
					FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"failed to generate uniqueId for "
							+ requestEnv.getProperty("dispatch.url"));
		}

		return new VendorModelSerial(vendor, productId, serialNo);
	}

	/**
	 * Reads the switch info table once and always returns exactly two firmware records, one for
	 * the service processor firmware version and one for the FPGA version. Install and release
	 * dates are given as fixed "unknown" text, and the vendor is fixed text.
	 */
	static List<FirmwareInfoConfig> getFirmwareInfoConfigFromDcsMib(
			Properties requestEnv) throws FetchletException {
		DcsMibSupport.IbSwitchInfo swInfo = DcsMibSupport.IbSwitchInfo
				.getIbSwitchInfo(requestEnv);
		List<FirmwareInfoConfig> fwList = new ArrayList<FirmwareInfoConfig>();

		// The display name is the platform name plus a suffix; a platform name "P" gives "P SP
		// Firmware" here and "P fpga Firmware" below.
		fwList.add(new FirmwareInfoConfig(swInfo.platformName + " SP Firmware",
				null, "IB Switch -SP-Firmware",
				"InfiniBand Switch Switch SP Firmware", swInfo.spFwVersion,
				"unknown install date", "Oracle", null, "unknown release Date"));
		fwList.add(new FirmwareInfoConfig(swInfo.platformName + " fpga Firmware",
				null, "IB Switch -FPGA-Firmware",
				"InfiniBand Switch Switch FPGA Firmware", swInfo.fpgaVersion,
				"unknown install date", "Oracle", null, "unknown release Date"));
		return fwList;
	}

	/**
	 * Builds one record per IB port. For each port whose neighbor connector is an internal bridge,
	 * it also builds one bridge record and one record for each gateway Ethernet port behind that
	 * bridge. A port's address is the switch GUID followed by its index in brackets: GUID "G" and
	 * port 5 give address "G[5]", name "IBPort[5]" and description "IB Port[5]".
	 */
	static List<NetworkPortsTargetComponent> getInfiniBandNetworkPorts(
			Properties requestEnv) throws FetchletException {
		Collection<DcsMibSupport.IbPortInfo> ports = DcsMibSupport.IbPortInfo
				.getIbPortInfos(requestEnv);
		Collection<DcsMibSupport.IbNeighborInfo> neighbors = DcsMibSupport.IbNeighborInfo
				.getIbNeighborInfo(requestEnv);
		// Neighbors are keyed by local port number, so each port finds its neighbor in constant
		// time; a port with no neighbor keeps its peer fields null.
		Map<Long, DcsMibSupport.IbNeighborInfo> portNeighMap = constructPortNeighborMap(neighbors);
		// Comes from the first enclosure node that has a GUID; when none has one this is null, and
		// string concatenation then makes addresses such as "null[5]".
		String guid = getIBSwitchPortGuid(requestEnv);

		List<DcsMibSupport.IbEnclosureNodeInfo> enclInfos = DcsMibSupport.IbEnclosureNodeInfo
				.getEnclosureInfo(requestEnv);
		String deviceID = null;
		long lid = 0;
		if (null != enclInfos) {
			for (DcsMibSupport.IbEnclosureNodeInfo enclInfo : enclInfos) {
				// The first enclosure node with a positive lid supplies the lid and device ID for
				// every port; with none, lid stays 0 and the device ID null.
				if (enclInfo.lid > 0) {
					lid = enclInfo.lid;
					deviceID = "lid : " + Long.toString(enclInfo.lid);
					break;
				}
			}
		}

		List<NetworkPortsTargetComponent> bxList = new ArrayList<NetworkPortsTargetComponent>();
		List<NetworkPortsTargetComponent> gwList = new ArrayList<NetworkPortsTargetComponent>();
		List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();

		for (DcsMibSupport.IbPortInfo port : ports) {
			Long localPort = port.portIndex;
			String suffix = "[" + port.portIndex + "]";
			String portAddr = guid + suffix;
			String portName = "IBPort" + suffix;
			String desc = "IB Port" + suffix;
			// Each port starts as a switch-contained port. A bridge neighbor below changes this
			// variable, and because the IB port record at the end of the loop uses it too, that
			// port is then also marked as gateway-contained.
			String portContType = PortContainerType.SWITCH.getValue();
			String location = null;
			// Bridge connectors get their location from the neighbor data below, not from the
			// connector name.
			if (!port.connectorPosition.startsWith("internal Bx")) {
				// Location is derived from the port's own connector name; a bridge neighbor below
				// may replace it with a bridge-based location.
				location = OracleInfiniBandSwitchSshHelper
						.constructLocationFromConnector(port.connectorPosition);
			}

			String peerNodeGuid = null;
			String peerPortAddr = null;
			String peerPortType = null;
			Long peerPortNo = null;

			DcsMibSupport.IbNeighborInfo neigh = portNeighMap.get(localPort);
			if (null != neigh) {
				peerNodeGuid = neigh.remoteNodeGuid;
				// Peer port number, address and type are filled only for a positive remote port
				// number; otherwise only the peer node GUID is recorded.
				if (neigh.remoteNodePort > 0) {
					peerPortNo = neigh.remoteNodePort;
					// The peer port address is derived from the remote node type, the remote GUID
					// and the remote port number, so it can be matched with the port addresses
					// other targets report.
					peerPortAddr = NetworkUtils.InfiniBand.getPortGuid(
							neigh.remoteNodeType.getValue(), peerNodeGuid,
							neigh.remoteNodePort);
					peerPortType = neigh.remoteNodeType.getValue();
				}

				String connPos = neigh.connectorPos;
				// only gateway switches have internal bridge port names
				if (null != connPos && connPos.startsWith("internal Bx")) {
					// Both the local container type and the peer type become gateway, and the
					// location is derived from the neighbor's bridge connector name, replacing any
					// location taken from the port's own connector.
					portContType = PortContainerType.GATEWAY.getValue();
					peerPortType = PortContainerType.GATEWAY.getValue();
					location = OracleInfiniBandSwitchSshHelper
							.constructLocationFromBridgePort(connPos);

					// A bridge neighbor reporting remoteNodePort of 0 or less leaves peerPortNo
					// null, and the port number text is then null too.
					NetworkPortsTargetComponent bridgePt = new NetworkPortsTargetComponent(
							connPos, peerPortAddr, peerPortAddr, peerPortNo,
							guid, portAddr, lid, peerPortType, desc, connPos,
							(null == peerPortNo ? null : peerPortNo.toString()), location,
							AbstractSwitchTarget.MediaType.INFINIBAND.getValue(), portContType, ZERO,
							peerPortAddr, PortType.PHYSICAL.name(),
							peerPortAddr);
					// The bridge record is named by the connector text and addressed by the peer
					// port address, and it lists this switch's GUID and port address as its peer,
					// so it describes the same link seen from the gateway side.
					bxList.add(bridgePt);

					// Each bridge connector name is mapped to the gateway Ethernet port names
					// behind it. Each of these ports gets the ID "name_peerAddress" so that ports
					// behind different bridges stay distinct: Ethernet port "E" behind peer
					// address "P" gives name "GWPort[E]" and ID "E_P".
					String[] ethPorts = OracleInfiniBandSwitchSshHelper
							.getGatewayEthernetPortNames(connPos);
					for (int i = 0; i < ethPorts.length; i++) {
						String gwPortName = "GWPort[" + ethPorts[i] + "]";
						String gwLocation = OracleInfiniBandSwitchSshHelper
								.constructGwEthernetPortLocation(ethPorts[i]);
						NetworkPortsTargetComponent gwpt = new NetworkPortsTargetComponent(
								gwPortName, peerPortAddr, peerPortAddr, null,
								null, null, null, null, "Gateway port "
										+ ethPorts[i], null, null, gwLocation,
								AbstractSwitchTarget.MediaType.INFINIBAND.getValue(), portContType, ZERO,
								guid, "PHYSICAL", ethPorts[i] + "_"
										+ peerPortAddr);
						gwList.add(gwpt);
					}
				}
			}

			// The IB port record is added for every port, whether or not neighbor data exists, and
			// it carries the lid-based device ID that all ports share.
			NetworkPortsTargetComponent pt = new NetworkPortsTargetComponent(
					portName, portAddr, guid, localPort, peerNodeGuid,
					peerPortAddr, peerPortNo, peerPortType, desc, portName,
					deviceID, location, AbstractSwitchTarget.MediaType.INFINIBAND.getValue(), portContType, ZERO,
					guid, PortType.PHYSICAL.name(), portAddr);
			retList.add(pt);
		}
		// Switch ports come first in the result, then bridge ports, then gateway Ethernet ports.
		if (!bxList.isEmpty()) {
			retList.addAll(bxList);
		}
		if (!gwList.isEmpty()) {
			retList.addAll(gwList);
		}
		return retList;
	}

	/**
	 * Returns an empty, immutable list for every request without reading any table.
	 */
	static List<NetworkDataLinkTgtComp> getInfiniBandPartitions(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * Describes each management Ethernet interface as a component of the named switch, copying the
	 * chassis serial, model and vendor into every record. Interfaces that are skipped do not use
	 * up a position, so the first two qualifying interfaces get 1000 and 1001 wherever they sit in
	 * the table.
	 */
	static List<ComponentInfoConfigTargetComponent> getMgmtPortComponentInfos(
			String swName, Properties requestEnv) throws FetchletException {
		List<ComponentInfoConfigTargetComponent> retList = new ArrayList<ComponentInfoConfigTargetComponent>();

		SwitchBasicProperties sbp = getSwitchBasicProperties(requestEnv);
		// Keyed by interface index, so each interface's IP address is found by its ifIndex.
		Map<Integer, IpAddrMask> ipAddrMap = SnmpMib2Support.getIpAddrsInfo(requestEnv);
		List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);

		// Management ports are numbered from 1000 upward in interface-table order.
		int portPos = 1000;
		for (IfEntry ifEntry : ifList) {
			// Only interfaces with a hardware address and an IP address are treated as management
			// ports, in the same way as getMgmtPortComponentStates so both lists match.
			if (null == ifEntry.physAddr) continue;
			Integer ifcIndex = ifEntry.index;
			IpAddrMask ipAndMask = ipAddrMap.get(ifcIndex);
			if (null == ipAndMask || ipAndMask.ipAddr == null) continue;

			String ifcName = ifEntry.descr;
			String location = OracleInfiniBandSwitchSshHelper.constructMgmtEthernetPortLocation(ifcName);
			ComponentInfoConfigTargetComponent c = new ComponentInfoConfigTargetComponent(
					ifcName, swName, sbp.serial, sbp.model, sbp.vendor, ifcName, 
					null, sbp.model, AbstractSwitchTarget.ZERO, EntityClass.PORT.getValue(), location, 
					portPos++, null);
			retList.add(c);
		}
		return retList;
	}

	/**
	 * Reports the operational and administrative status of each management interface. The
	 * component is named by the interface description so it matches the records from
	 * getMgmtPortComponentInfos, and a status that is not reported becomes a null value.
	 */
	static List<ComponentState> getMgmtPortComponentStates(Properties requestEnv)
			throws FetchletException {
		List<ComponentState> retList = new ArrayList<ComponentState>();

		Map<Integer, IpAddrMask> ipAddrMap = SnmpMib2Support.getIpAddrsInfo(requestEnv);
		List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);

		for (IfEntry ifEntry : ifList) {
			if (null == ifEntry.physAddr) continue;
			Integer ifcIndex = ifEntry.index;
			IpAddrMask ipAndMask = ipAddrMap.get(ifcIndex);
			if (null == ipAndMask || ipAndMask.ipAddr == null) continue;

			String ifcName = ifEntry.descr;
			ComponentState c = new ComponentState(ifcName,
					(null == ifEntry.status ? null : ifEntry.status.getValue()),
					(null == ifEntry.adminStatus ? null
							: ifEntry.adminStatus.getValue()));
			retList.add(c);
		}
		return retList;
	}

	/**
	 * Reads the chassis identity and classifies the switch as either plain InfiniBand or
	 * InfiniBand-Ethernet gateway. The part number holds the entity's model name, while the model
	 * holds its free-text description. With no "/SYS" chassis, every string field is null.
	 */
	static SwitchBasicProperties getSwitchBasicProperties(Properties requestEnv)
			throws FetchletException {
		List<PhysicalEntity> physEnts = SnmpMib2Support.EntityMIB
				.getPhysicalEntities(requestEnv);
		String partNumber = null;
		String manufacturer = null;
		String model = null;
		String serial = null;
		// Stays INFINIBAND unless a chassis description names a gateway switch.
		HardwareClass hwClass = HardwareClass.INFINIBAND;
		// Unlike the unique-key lookup, later "/SYS" entries overwrite earlier values, and the
		// serial is not part of the stop condition.
		for (PhysicalEntity physEnt : physEnts) {
			if (!EntityClass.CHASSIS.equals(physEnt.entClass)
					|| !physEnt.containedIn.equals(0)) {
				continue;
			}

			String entName = physEnt.name;
			if (null == entName || !entName.equals("/SYS"))
				continue;

			// this is the chassis node
			if (null != physEnt.modelName) {
				partNumber = physEnt.modelName;
			}
			if (null != physEnt.mfgName) {
				manufacturer = physEnt.mfgName;
			}

			if (null != physEnt.serialNum) {
				serial = physEnt.serialNum;
			}

			if (physEnt.descr != null) {
				model = physEnt.descr;
				// gateway switches are recognized by their description
				if (model.contains("InfiniBand Switch GW")
						|| model.contains("InfiniBand Gateway Switch")) {
					hwClass = HardwareClass.INFINIBAND_ETH_GATEWAY;
				}
			}

			// The serial is not needed to stop, so a missing serial does not keep the scan going,
			// but a missing description does.
			if (null != partNumber && !partNumber.isEmpty()
					&& null != manufacturer && !manufacturer.isEmpty()
					&& null != model && !model.isEmpty()) {
				break;
			}
		}
		return new SwitchBasicProperties(manufacturer, model, serial,
				partNumber, hwClass);
	}

	/**
	 * Combines the chassis properties, the enclosure port counts and firmware, the local IP and
	 * MAC, and the unique key into one switch record. The entity table is read through both
	 * getSwitchBasicProperties and generateSwitchUniqueValue.
	 */
	static SwitchConfig getSwitchConfig(Properties requestEnv)
			throws FetchletException {
		SwitchBasicProperties sbp = getSwitchBasicProperties(requestEnv);
		int numPorts = 0;
		String version = null;
		List<IbEnclosureNodeInfo> enclInfos = IbEnclosureNodeInfo
				.getEnclosureInfo(requestEnv);
		for (IbEnclosureNodeInfo enclInfo : enclInfos) {
			// Port counts are summed over all enclosure nodes, so with several nodes the total
			// covers all of them.
			numPorts += enclInfo.ports;
			if (null == version) {
				// The firmware version comes from the first enclosure node only.
				version = enclInfo.fwVer;
			}
		}
		// The real-port maximum is one more than the summed port count, and slots are a quarter of
		// it with integer division: 36 ports give 37 and 9.
		Number maxNumRealPorts = numPorts + 1;
		Number maxNumNetworkDeviceSlots = numPorts / 4;

		IpAndMacAddr ipAndMac = getLocalIpAndMacAddr(requestEnv);

		// ONE marks a gateway switch, as classified from the chassis description in
		// getSwitchBasicProperties.
		Integer isGatewaySwitch = (sbp.hwClass
				.equals(HardwareClass.INFINIBAND_ETH_GATEWAY) ? ONE : ZERO);
		// Throws when the chassis identity is incomplete, so the whole call fails even though the
		// other fields were already gathered.
		String switchId = generateSwitchUniqueValue(requestEnv);
		return new SwitchConfig(switchId, sbp.vendor, sbp.model,
				sbp.serial, ipAndMac.ipAddr, ipAndMac.macAddr, sbp.partNumber,
				version, Architecture.INFINIBAND.getValue(), isGatewaySwitch,
				ZERO, sbp.hwClass.getValue(), sbp.model, "", 
				ZERO, 1, maxNumNetworkDeviceSlots, maxNumRealPorts, 
				ZERO, "", "");
	}

	/**
	 * Returns the IP chosen by getLocalIpAndMacAddr, which can be the loopback address or null
	 * when no better one exists.
	 */
	static String getSnmpAgentIpAddress(Properties requestEnv)
			throws FetchletException {
		IpAndMacAddr ipAndMac = getLocalIpAndMacAddr(requestEnv);
		return ipAndMac.ipAddr;
	}

	/**
	 * Returns the model name of the first "/SYS" chassis that has a non-empty one, or null when
	 * none has one.
	 */
	static String getModel(Properties requestEnv) throws FetchletException {
		List<PhysicalEntity> physEnts = SnmpMib2Support.EntityMIB
				.getPhysicalEntities(requestEnv);
		String model = null;
		for (PhysicalEntity physEnt : physEnts) {
			if (!EntityClass.CHASSIS.equals(physEnt.entClass)
					|| !physEnt.containedIn.equals(0)) {
				continue;
			}

			String entName = physEnt.name;
			if (null == entName || !entName.equals("/SYS"))
				continue;

			// this is the chassis node
			if (null != physEnt.modelName) {
				model = physEnt.modelName;
			}

			if (null != model && !model.isEmpty()) {
				return model;
			}
		}
		return null;
	}

	/**
	 * Returns the GUID of the first enclosure node that has one; a node with a null GUID is passed
	 * over. A null or empty table gives null.
	 */
	static String getIBSwitchPortGuid(Properties requestEnv)
			throws FetchletException {
		String guid = null;
		List<IbEnclosureNodeInfo> enclInfos = IbEnclosureNodeInfo
				.getEnclosureInfo(requestEnv);
		if (null != enclInfos) {
			for (IbEnclosureNodeInfo enclInfo : enclInfos) {
				if (null == guid) {
					guid = enclInfo.guid;
				}
				if (null != guid) {
					return guid;
				}
			}
		}
		return null;
	}

	/************************* Fabric Methods *****************************/
	static List<FabricInfoConfig> getFabricBasicInfo(Properties requestEnv)
			throws FetchletException {
		// Returns an empty list when the fabric tables cannot be read; otherwise it returns a
		// single record with the fabric's name, description, type and topology.
		FabricInfo fInfo = getFabricInfo(requestEnv);
		if (null == fInfo)
			return Collections.emptyList();
		FabricInfoConfig fbi = new FabricInfoConfig(fInfo.name, fInfo.descr,
				fInfo.type.getValue(), fInfo.topology.getValue());
		List<FabricInfoConfig> retList = new ArrayList<FabricInfoConfig>();
		retList.add(fbi);
		return retList;
	}

	/**
	 * Lists the fabric's switch elements, each named "IBSwitch[address]" after the address of the
	 * first link that touches it, so an element with no link is left out. When the element table
	 * is null or empty, the local switch is reported on its own instead.
	 */
	static List<FabricElementConfig> getFabricElements(Properties requestEnv)
			throws FetchletException {
		FabricInfo fi = getFabricInfo(requestEnv);
		if (null == fi) {
			return Collections.emptyList();
		}

		List<FabricElement> elems = FabricElement
				.getFabricElements(requestEnv);
		List<FabricElementConfig> retList = new ArrayList<FabricElementConfig>();
		if (elems != null && !elems.isEmpty()) {
			// Links are read only when there are elements, since they are needed only to find each
			// element's address.
			List<FabricLink> links = FabricLink
					.getFabricLinks(requestEnv);
			for (FabricElement elem : elems) {
				String elemAddrs = getElemAddrs(elem.id, links);
				if (null != elemAddrs) {
					// Roles missing from the element's role text have no entry in the map, so
					// their fields get null and only the roles that are present are reported as
					// ONE.
					Map<FabricRole, Integer> roleMap = fillRoleMap(elem.roles);
					// elem.chassisPos is parsed as an integer, so a null or non-numeric value
					// throws NumberFormatException and aborts the whole list.
					retList.add(new FabricElementConfig(
							fi == null ? null : fi.name, "IBSwitch["
									+ elemAddrs + "]", Long.valueOf(elem.index), elem.type,
							Long.valueOf(elem.id), elem.descr, elem.ipAddress,
							elem.numExtPorts, FabricMibSupport.PresentBitMap
									.toInteger(elem.present),
							elem.expected.equals(Boolean.TRUE) ? ONE : ZERO,
							Integer.toString(elem.operStatus), roleMap
									.get(FabricRole.UNKNOWN), roleMap
									.get(FabricRole.LEAF_SWITCH), roleMap
									.get(FabricRole.SPINE_SWITCH), roleMap
									.get(FabricRole.SUBNET_MANAGER_ACTIVE),
							roleMap.get(FabricRole.SUBNET_MANAGER_STANDBY),
							roleMap.get(FabricRole.GATEWAY), roleMap
									.get(FabricRole.HOST), elem.rackPosX,
							elem.rackPosY, elem.rackPosZ, elem.chassisMgrAddr,
							Integer.parseInt(elem.chassisPos)));
				}
			}
		} else {
			// no fabric elements reported: describe the current element
			// itself, addressed by the local IP
			CurrentElement currElem = CurrentElement
					.getCurrentElement(requestEnv);
			IpAndMacAddr ipMacAddr = getLocalIpAndMacAddr(requestEnv);
			Map<FabricRole, Integer> roleMap = fillRoleMap(currElem.roles);
			// The local element has a null index, an ID of 0, present and expected both set to
			// ONE, its local IP as name and address, and no chassis position.
			retList.add(new FabricElementConfig(
					(null == fi ? null : fi.name), "IBSwitch["
							+ ipMacAddr.ipAddr + "]", null, currElem.type, 0L,
					currElem.name, ipMacAddr.ipAddr, currElem.numConnectors,
					ONE, ONE, Integer.toString(currElem.operStatus), roleMap
							.get(FabricRole.UNKNOWN), roleMap
							.get(FabricRole.LEAF_SWITCH), roleMap
							.get(FabricRole.SPINE_SWITCH), roleMap
							.get(FabricRole.SUBNET_MANAGER_ACTIVE), roleMap
							.get(FabricRole.SUBNET_MANAGER_STANDBY), roleMap
							.get(FabricRole.GATEWAY), roleMap
							.get(FabricRole.HOST), currElem.rackPosX,
					currElem.rackPosY, currElem.rackPosZ, currElem.mgrIpAddress,
					null));
		}
		return retList;
	}

	/**
	 * Turns the role text into a map holding ONE for each role listed; a role listed twice is
	 * stored once, and insertion order is kept.
	 */
	private static Map<FabricRole, Integer> fillRoleMap(String roles) {
		List<FabricRole> rList = FabricRole.getFabricRoles(roles);
		Map<FabricRole, Integer> retMap = new LinkedHashMap<FabricRole, Integer>();
		for (FabricRole r : rList) {
			retMap.put(r, ONE);
		}
		return retMap;
	}

	/**
	 * Lists the external element table entries that have a link, named "CA" directly followed by
	 * the link address with no brackets, so address "X" gives "CAX". A null table gives an empty
	 * list.
	 */
	static List<FabricExtElementConfig> getFabricExtElements(
			Properties requestEnv) throws FetchletException {
		FabricInfo fi = getFabricInfo(requestEnv);
		if (null == fi) {
			return Collections.emptyList();
		}

		List<ExternalElement> elems = ExternalElement
				.getFabricElements(requestEnv);
		List<FabricLink> links = FabricLink.getFabricLinks(requestEnv);
		List<FabricExtElementConfig> retList = new ArrayList<FabricExtElementConfig>();
		if (null != elems) {
			for (ExternalElement elem : elems) {
				String elemAddrs = getElemAddrs(elem.id, links);
				if (null != elemAddrs) {
					retList.add(new FabricExtElementConfig(
							fi == null ? null : fi.name, "CA" + elemAddrs,
							Long.valueOf(elem.index), Long.valueOf(elem.id), elem.descr, elem.physAddr));
				}
			}
		}
		return retList;
	}

	/**
	 * Lists gateway elements, each found through the fabric element ID it refers to and named "GW"
	 * plus that element's link address. The gateway type stays null when the table does not report
	 * one.
	 */
	static List<FabricMgmtGatewayConfig> getFabricGateways(
			Properties requestEnv) throws FetchletException {
		FabricInfo fi = getFabricInfo(requestEnv);
		if (null == fi) {
			return Collections.emptyList();
		}

		List<GatewayElement> gwElems = GatewayElement
				.getGatewayElements(requestEnv);
		List<FabricLink> links = FabricLink.getFabricLinks(requestEnv);
		List<FabricMgmtGatewayConfig> retList = new ArrayList<FabricMgmtGatewayConfig>();
		for (GatewayElement gwElem : gwElems) {
			String elemAddrs = getElemAddrs(gwElem.fabElemId, links);
			if (null != elemAddrs) {
				String gwType = null;
				if (null != gwElem.type) {
					gwType = gwElem.type.getValue();
				}
				retList.add(new FabricMgmtGatewayConfig(
						fi == null ? null : fi.name, "GW" + elemAddrs,
						Long.valueOf(gwElem.index), Long.valueOf(gwElem.id),
						Long.valueOf(gwElem.fabElemId), gwType));
			}
		}
		return retList;
	}

	/**
	 * Builds one record per fabric link, named from both ends' addresses and ports in an order
	 * that does not depend on which end is listed first.
	 */
	static List<FabricLinkConfig> getFabricLinks(Properties requestEnv)
			throws FetchletException {
		FabricInfo fi = getFabricInfo(requestEnv);
		if (null == fi) {
			return Collections.emptyList();
		}

		List<FabricLink> links = FabricLink.getFabricLinks(requestEnv);
		List<FabricLinkConfig> retList = new ArrayList<FabricLinkConfig>();
		for (FabricLink link : links) {
			String linkEnd1Type = null;
			Number linkEnd1ElemID = null;
			Number linkEnd1Port = null;
			String linkEnd1Addr = null;
			String linkEnd2Type = null;
			Number linkEnd2ElemID = null;
			Number linkEnd2Port = null;
			String linkEnd2Addr = null;

			// A missing end leaves its type, element ID, port and address null, and an
			// unrecognized type code leaves only the type null.
			if (null != link.end1) {
				FabricElemType _linkEnd1Type = FabricElemType
						.getFabricElemType(link.end1.type);
				if (null != _linkEnd1Type) {
					linkEnd1Type = _linkEnd1Type.getValue();
				}
				linkEnd1ElemID = link.end1.elemId;
				linkEnd1Port = link.end1.port;
				linkEnd1Addr = link.end1.elemAddr;
			}

			if (null != link.end2) {
				FabricElemType _linkEnd2Type = FabricElemType
						.getFabricElemType(link.end2.type);
				if (null != _linkEnd2Type) {
					linkEnd2Type = _linkEnd2Type.getValue();
				}
				linkEnd2ElemID = link.end2.elemId;
				linkEnd2Port = link.end2.port;
				linkEnd2Addr = link.end2.elemAddr;
			}

			// A missing end contributes the text "null[null]" to the name, since both parts are
			// joined as strings.
			String lclAddr = linkEnd1Addr + "[" + linkEnd1Port + "]";
			String rmtAddr = linkEnd2Addr + "[" + linkEnd2Port + "]";
			String linkName;

			// The two ends are ordered by string comparison so that the same link gets one name
			// whichever end the table lists first. With ends "a[1]" and "b[2]" the name is always
			// "a[1]<->b[2]".
			if (rmtAddr.compareTo(lclAddr) > 0) {
				linkName = lclAddr + "<->" + rmtAddr;
			} else {
				linkName = rmtAddr + "<->" + lclAddr;
			}

			String status = null;
			FabricLinkStatus _status = FabricLinkStatus
					.getFabricLinkStatus(link.operStatus);
			if (null != _status) {
				status = _status.getValue();
			}

			String linkType = null;
			FabricLinkType _linkType = FabricLinkType
					.getFabricLinkType(link.type);
			if (null != _linkType) {
				linkType = _linkType.getValue();
			}

			// The name fills both the link name and the display name, each end's address fills two
			// fields, and every link is marked ONE.
			retList.add(new FabricLinkConfig(fi == null ? null : fi.name,
					linkName, Long.valueOf(link.index), linkName, Long.valueOf(link.id), ONE, status,
					linkType, NetworkConstants.MediaType.INFINIBAND.getValue(), linkEnd1Type, linkEnd1Addr,
					linkEnd1Port, linkEnd1Addr, linkEnd2Type, linkEnd2Addr,
					linkEnd2Port, linkEnd2Addr));
		}
		return retList;
	}

	/**
	 * Returns one record per port of the current element, keyed by its local address, with the
	 * status as its integer value and the connector ID and position as text.
	 */
	static List<FabricPortConfig> getFabricPorts(Properties requestEnv)
			throws FetchletException {
		FabricInfo fi = getFabricInfo(requestEnv);
		if (null == fi)
			return Collections.emptyList();
		List<CurrElementPort> ports = CurrElementPort
				.getCurrentElementPorts(requestEnv);

		List<FabricPortConfig> retList = new ArrayList<FabricPortConfig>();
		for (CurrElementPort port : ports) {
			retList.add(new FabricPortConfig(fi == null ? null : fi.name,
					port.localAddr, Long.valueOf(port.id), Long.valueOf(port.index), port.operStatus
							.getIntValue(), port.localAddr, port.remoteAddr,
					Long.toString(port.connId), Integer
							.toString(port.connPosition)));
		}

		return retList;
	}

	/**
	 * Combines the subnet manager info with this switch's GUID. The present and running flags
	 * become ONE only when they are TRUE, so null counts as ZERO.
	 */
	static ExtendedIBSwitchConfig getExtendedIBSwitch(Properties requestEnv)
			throws FetchletException {
		DcsMibSupport.SubnetManagerInfo smInfo = DcsMibSupport.SubnetManagerInfo
				.getSubnetManagerInfo(requestEnv);
		String swGuid = getIBSwitchPortGuid(requestEnv);

		return new ExtendedIBSwitchConfig(null, smInfo.guid, swGuid, null, 
				(Boolean.TRUE.equals(smInfo.present) ? ONE : ZERO), 
				(Boolean.TRUE.equals(smInfo.running) ? ONE : ZERO), null, smInfo.state, null);
	}

	/************************* End Fabric Methods *****************************/

	/**
	 * For InfiniBand switches
	 **/
	static List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(
			Properties requestEnv) throws FetchletException {
		// For every IB port, reports the supported, enabled and active link speed and width, the
		// link and physical state, this switch's lid and the neighbor's lid, a degraded flag and
		// the cable state.
		Collection<DcsMibSupport.IbPortInfo> ports = DcsMibSupport.IbPortInfo
				.getIbPortInfos(requestEnv);
		Collection<DcsMibSupport.IbNeighborInfo> neigh = DcsMibSupport.IbNeighborInfo
				.getIbNeighborInfo(requestEnv);
		List<IbEnclosureNodeInfo> enclInfos = IbEnclosureNodeInfo.getEnclosureInfo(requestEnv);
		// Stays 0 when the enclosure table is empty. Unlike getInfiniBandNetworkPorts, a lid of 0
		// on the first node is used as is rather than skipped.
		long lid = 0;
		// the lid of the first enclosure node is used
		for (IbEnclosureNodeInfo enclInfo : enclInfos) {
			lid = enclInfo.lid;
			break;
		}

		Map<Long, DcsMibSupport.IbNeighborInfo> portNeighMap = constructPortNeighborMap(neigh);

		List<NetworkPortInfiniBandPerformance> retList = new ArrayList<NetworkPortInfiniBandPerformance>();
		for (DcsMibSupport.IbPortInfo port : ports) {
			Long portIndex = port.portIndex;

			String portName = "IBPort[" + port.portIndex + "]";
			String rmtLid = null;

			NetworkPortInfiniBandPerformance pPerf;
			DcsMibSupport.IbNeighborInfo neighInfo = portNeighMap
					.get(portIndex);
			if (null != neighInfo) {
				// The remote lid is reported as text and stays null for a port with no neighbor
				// entry.
				rmtLid = Long.toString(neighInfo.remoteNodeLid);
			}
			Integer degraded = null;
			// A disabled port, or one polling with its link down, has no meaningful degraded value
			// and reports null.
			if ((DcsMibSupport.IbPortPhysState.DISABLED.equals(port.physState))
					|| ((DcsMibSupport.IbPortPhysState.POLLING
							.equals(port.physState)) && (DcsMibSupport.IbPortLinkState.DOWN
							.equals(port.linkState)))) {
				degraded = null;
			} else {
				// Widths and speeds are compared through their maximum values, so a setting that
				// allows several widths counts as its widest.
				int widthEnabled = port.linkWidthEnabled.getMaxWidth();
				int widthActive = port.linkWidthActive.getMaxWidth();
				// When the enabled speed is given as "supported", the maximum supported speed is
				// the reference instead.
				double speedEnabled = (DcsMibSupport.IbPortLinkSpeedEnabled.LINK_SPEED_SUPPORTED
						.equals(port.linkSpeedEnabled) ? port.linkSpeedSupported
						.getMaxSpeed() : port.linkSpeedEnabled.getMaxSpeed());
				double speedActive = port.linkSpeedActive.getMaxSpeed();
				// A link counts as degraded when either its active width or its active speed is
				// below what is enabled. With 4X enabled and 1X active, degraded is ONE.
				boolean linkDegraded = (widthActive < widthEnabled)
						|| (speedActive < speedEnabled);
				degraded = (linkDegraded ? ONE : ZERO);
			}
			// Ports in any state other than linked-up-and-active or polling leave the cable state
			// null.
			String cableState = null;
			if (DcsMibSupport.IbPortPhysState.LINK_UP.equals(port.physState)
					&& DcsMibSupport.IbPortLinkState.ACTIVE
							.equals(port.linkState)) {
				cableState = "connected";
			} else if (DcsMibSupport.IbPortPhysState.POLLING
					.equals(port.physState)) {
				cableState = "disconnected";
			}
			// This switch's lid is sent as text, so with no enclosure node it reads "0".
			pPerf = new NetworkPortInfiniBandPerformance(portName, Long
					.toString(lid), rmtLid, port.linkSpeedSupported.getValue(),
					port.linkWidthSupported.getValue(),
					port.linkSpeedEnabled.getValue(),
					port.linkWidthEnabled.getValue(),
					port.linkSpeedActive.getValue(),
					port.linkWidthActive.getValue(), degraded,
					port.linkState.getValue(), port.physState.getValue(), null,
					null, cableState);
			retList.add(pPerf);
		}
		return retList;
	}

	/**
	 * Returns one traffic record per row of the extended counter table, named by its port number.
	 * The raw counters are passed on as Long, with no rates computed.
	 */
	static List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(
			Properties requestEnv) throws FetchletException {
		Collection<DcsMibSupport.IbPortExtPerfInfo> infos = DcsMibSupport.IbPortExtPerfInfo
				.getIbExtPortPerfInfos(requestEnv);
		List<NetworkPortIBTrafficStats> retList = new ArrayList<NetworkPortIBTrafficStats>();
		for (DcsMibSupport.IbPortExtPerfInfo info : infos) {
			String portName = "IBPort[" + info.port + "]";
			retList.add(new NetworkPortIBTrafficStats(portName,
					Long.valueOf(info.xmitData), Long.valueOf(info.rcvData),
					Long.valueOf(info.xmitPkts), Long.valueOf(info.rcvPkts),
					Long.valueOf(info.unicastXmitPkts), Long.valueOf(info.unicastRcvPkts),
					Long.valueOf(info.multiCastXmitPkts), Long.valueOf(info.multiCastRcvPkts)));
		}
		return retList;
	}

	/**
	 * Returns one error record per row of the performance counter table, named by its port number,
	 * with each of the twelve error counters passed on as Long.
	 */
	static List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(
			Properties requestEnv) throws FetchletException {
		Collection<DcsMibSupport.IbPortPerfInfo> infos = DcsMibSupport.IbPortPerfInfo
				.getIbPortPerfInfos(requestEnv);
		List<NetworkPortIBErrorStats> retList = new ArrayList<NetworkPortIBErrorStats>();
		for (DcsMibSupport.IbPortPerfInfo info : infos) {
			String portName = "IBPort[" + info.port + "]";
			retList.add(new NetworkPortIBErrorStats(portName,
					Long.valueOf(info.symbolErrCounter), Long.valueOf(info.linkErrRecoveryCounter),
					Long.valueOf(info.linkDownedCounter), Long.valueOf(info.portRcvErr),
					Long.valueOf(info.portRcvRemPhysErr), Long.valueOf(info.portRcvSwitchRelayErr),
					Long.valueOf(info.portXmitDiscard), Long.valueOf(info.portXmitConstraintErr),
					Long.valueOf(info.portRcvConstraintErr), Long.valueOf(info.portLocalLinkIntegrityErr),
					Long.valueOf(info.excessBufOverrunErr), Long.valueOf(info.vl15Dropped)));
		}
		return retList;
	}

	/**
	 * For every IB port, reports the neighbor's IP address, port and DNS name along with the
	 * connector type, number and side; several configuration fields are passed as empty text.
	 */
	static List<NetworkPortExtendedConfig> getInfiniBandNetworkPortExtendedConfig(
			Properties requestEnv) throws FetchletException {
		Collection<IbPortInfo> portInfos = IbPortInfo
				.getIbPortInfos(requestEnv);
		Collection<IbNeighborInfo> neighbors = IbNeighborInfo
				.getIbNeighborInfo(requestEnv);
		Map<Long, IbNeighborInfo> portNeighMap = constructPortNeighborMap(neighbors);

		List<NetworkPortExtendedConfig> retList = new ArrayList<NetworkPortExtendedConfig>();
		for (IbPortInfo portInfo : portInfos) {
			Long port = portInfo.portIndex;
			String portName = "IBPort[" + port.toString() + "]";

			IbNeighborInfo neigh = portNeighMap.get(port);
			String connectorType = null;
			Integer connectorId = null;
			Integer connectorPos = null; //either 0 (Aside) or 1 (Bside)
			// A port with no entry in the neighbor table leaves the neighbor and connector
			// fields null.
			String connPos = (null == neigh ? null : neigh.connectorPos);
			if (null != connPos) {
				// Bridge connectors are named like "internal Bx-0 ... 0": "Bx-0" gives connector
				// id 0, anything else 1, and a trailing 0 gives side 0, otherwise 1.
				if (connPos.startsWith("internal Bx")) {
					connectorType = "Bridge Port";
					connectorId = (connPos.indexOf("Bx-0") != -1 ? 0 : 1);
					connectorPos = (connPos.endsWith("0") ? 0 : 1);
				} else {
					connectorType = "IB Port";
					// Other connectors are expected to contain a one- or two-digit number followed
					// by A or B, such as "12B", giving id 12 and side 1; no match leaves both
					// null.
					Matcher m = PORT_CONN_PATTERN.matcher(connPos);
					if (m.find()) {
						connectorId = Integer.parseInt(m.group(1));
						connectorPos = (m.group(2).equals("A") ? 0:1);
					}
				}
			}
			NetworkPortExtendedConfig pExtConfig = new NetworkPortExtendedConfig(
					portName, port, "", "", "", (null == neigh ? null : neigh.remoteIpAddr),
					(null == neigh ? null : neigh.remoteNodePort), "",
					(null == neigh ? null : neigh.remoteDNS), connectorType,
					connectorId, connectorPos, connPos);
			retList.add(pExtConfig);
		}
		return retList;
	}

	/**
	 * Joins the port, performance and extended counter tables by port number into generic port
	 * performance records, with the duplex fixed at "full" and some counters left null.
	 */
	static List<NetworkPortPerformance> getInfiniBandNetworkPortPerformance(
			Properties requestEnv) throws FetchletException {
		Collection<IbPortInfo> portInfos = IbPortInfo
				.getIbPortInfos(requestEnv);
		Collection<IbPortPerfInfo> perfInfos = IbPortPerfInfo
				.getIbPortPerfInfos(requestEnv);
		Collection<IbPortExtPerfInfo> pExtInfos = IbPortExtPerfInfo
				.getIbExtPortPerfInfos(requestEnv);
		Map<Long, IbPortExtPerfInfo> portPerfMap = constructPortExtPerfMap(pExtInfos);
		Map<Long, IbPortInfo> portInfoMap = constructPortInfoMap(portInfos);

		List<NetworkPortPerformance> retList = new ArrayList<NetworkPortPerformance>();
		// Rows are driven by the performance table; a port missing from the extended or port
		// tables keeps null for those fields.
		for (IbPortPerfInfo perfInfo : perfInfos) {
			Long port = perfInfo.port;
			IbPortExtPerfInfo pExtInfo = portPerfMap.get(port);
			IbPortInfo portInfo = portInfoMap.get(port);

			Number rcvData = null;
			Number mCastRcvPkts = null;
			Number uCastRcvPkts = null;
			Number xmitData = null;
			Number mCastXmitPkts = null;
			Number uCastXmitPkts = null;
			String portState = null;
			Number speed = null;
			Number neighMtu = null;

			if (null != pExtInfo) {
				rcvData = pExtInfo.rcvData;
				mCastRcvPkts = pExtInfo.multiCastRcvPkts;
				uCastRcvPkts = pExtInfo.unicastRcvPkts;
				xmitData = pExtInfo.xmitData;
				mCastXmitPkts = pExtInfo.multiCastXmitPkts;
				uCastXmitPkts = pExtInfo.unicastXmitPkts;
			}

			if (null != portInfo) {
				// The link state text becomes the port state; a port missing from the port table
				// leaves the state, speed and neighbor MTU null.
				portState = portInfo.linkState.getValue();
				// The active speed in Mb is scaled by 1000 to match the "Kb/s" unit passed below;
				// for example 10000 Mb becomes 10,000,000 Kb/s.
				speed = portInfo.linkSpeedActive.getSpeedInMb() * 1000L;
				neighMtu = portInfo.neighborMtu;
			}

			String portName = "IBPort[" + port.toString() + "]";
			NetworkPortPerformance pperf = new NetworkPortPerformance(portName,
					perfInfo.linkDownedCounter, perfInfo.portRcvErr, rcvData,
					mCastRcvPkts, uCastRcvPkts, null, perfInfo.portXmitDiscard,
					perfInfo.portXmitConstraintErr, xmitData, mCastXmitPkts,
					uCastXmitPkts, portState, null, speed, "Kb/s", neighMtu,
					"full", null, null);
			retList.add(pperf);
		}
		return retList;
	}

	/**
	 * Totals are summed over all ports from the two counter tables separately, so a port does not
	 * need to appear in both, and empty tables give totals of 0.
	 */
	static SwitchPortStats getSwitchPortStats(Properties requestEnv)
			throws FetchletException {
		Collection<IbPortPerfInfo> perfInfos = IbPortPerfInfo
				.getIbPortPerfInfos(requestEnv);
		Collection<IbPortExtPerfInfo> pExtInfos = IbPortExtPerfInfo
				.getIbExtPortPerfInfos(requestEnv);
		long totalRcvErrors = 0;
		long totalRcvOctets = 0;
		long totalXmitErrors = 0;
		long totalXmitOctets = 0;
		Long rcvErrorRate = null;
		Long rcvThroughput = null;
		Long xmitErrorRate = null;
		Long xmitThroughput = null;

		// Transmit errors are totalled from the constraint-error counter only, and the rate and
		// throughput fields stay null.
		for (IbPortPerfInfo pInfo : perfInfos) {
			totalRcvErrors += pInfo.portRcvErr;
			totalXmitErrors += pInfo.portXmitConstraintErr;
		}
		for (IbPortExtPerfInfo pExtInfo : pExtInfos) {
			totalRcvOctets += pExtInfo.rcvData;
			totalXmitOctets += pExtInfo.xmitData;
		}

		return new SwitchPortStats(rcvErrorRate, rcvThroughput, totalRcvErrors,
				totalRcvOctets, totalXmitErrors, totalXmitOctets,
				xmitErrorRate, xmitThroughput);
	}

	/**
	 * Returns one record per equipment entry that has a numeric sensor with the same instance OID.
	 * The sensor is named by the matching entity's name, or by the OID when there is no entity,
	 * and its type and units come from its base units.
	 */
	static List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv)
			throws FetchletException {
		List<PhysicalEntity> ents = SnmpMib2Support.EntityMIB
				.getPhysicalEntities(requestEnv);
		Map<String, PhysicalEntity> entMap = SnmpMib2Support.EntityMIB
				.mapByOid(ents);
		List<EquipmentEntry> equip = SunMibSupport
				.getEquipmentEntries(requestEnv);
		Map<String, NumericSensor> sens = SunMibSupport
				.getNumericSensorMap(requestEnv);
		List<SensorInfoConfig> retList = new ArrayList<SensorInfoConfig>();

		for (EquipmentEntry e : equip) {
			NumericSensor s = sens.get(e.instanceOid);
			if (null != s) {
				String sensId = s.instanceOid;
				PhysicalEntity physEnt = entMap.get(e.instanceOid);
				if (null != physEnt) {
					sensId = physEnt.name;
				}
				SensorInfoConfig sic = new SensorInfoConfig(sensId,
						s.instanceOid, s.baseUnits.getSensorType().name(),
						s.baseUnits.name());
				retList.add(sic);
			}
		}
		return retList;
	}

	/**
	 * Matches equipment to sensors in the same way as getSensorInfoConfig, then fills in the
	 * threshold values that each sensor enables.
	 */
	static List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(
			Properties requestEnv) throws FetchletException {
		List<PhysicalEntity> ents = SnmpMib2Support.EntityMIB
				.getPhysicalEntities(requestEnv);
		Map<String, PhysicalEntity> entMap = SnmpMib2Support.EntityMIB
				.mapByOid(ents);
		List<EquipmentEntry> equip = SunMibSupport
				.getEquipmentEntries(requestEnv);
		Map<String, NumericSensor> sens = SunMibSupport
				.getNumericSensorMap(requestEnv);
		List<SensorThresholdInfoConfig> retList = new ArrayList<SensorThresholdInfoConfig>();

		for (EquipmentEntry e : equip) {
			NumericSensor s = sens.get(e.instanceOid);
			if (null != s) {
				String sensId = s.instanceOid;
				PhysicalEntity physEnt = entMap.get(e.instanceOid);
				if (null != physEnt) {
					sensId = physEnt.name;
				}
				String lowerNonRecoverable = null;
				String lowerCritical = null;
				String lowerWarning = null;
				String upperWarning = null;
				String upperCritical = null;
				String upperNonRecoverable = null;
				// Only thresholds the sensor enables are filled in; the rest stay null.
				for (Threshold thr : s.enabledThresholds) {
					// Fatal thresholds map to the non-recoverable fields and non-critical ones to
					// the warning fields; each raw value is converted with the sensor's exponent
					// and turned into text.
					if (Threshold.lowerThresholdFatal.equals(thr)) {
						lowerNonRecoverable = NumericSensor.getSensorValue(
								s.lowerThrFatal, s.exponent).toString();
					} else if (Threshold.lowerThresholdCritical.equals(thr)) {
						lowerCritical = NumericSensor.getSensorValue(
								s.lowerThrCrit, s.exponent).toString();
					} else if (Threshold.lowerThresholdNonCritical.equals(thr)) {
						lowerWarning = NumericSensor.getSensorValue(
								s.lowerThrNonCrit, s.exponent).toString();
					} else if (Threshold.upperThresholdFatal.equals(thr)) {
						upperNonRecoverable = NumericSensor.getSensorValue(
								s.upperThrFatal, s.exponent).toString();
					} else if (Threshold.upperThresholdCritical.equals(thr)) {
						upperCritical = NumericSensor.getSensorValue(
								s.upperThrCrit, s.exponent).toString();
					} else if (Threshold.upperThresholdNonCritical.equals(thr)) {
						upperWarning = NumericSensor.getSensorValue(
								s.upperThrNonCrit, s.exponent).toString();
					}
				}
				SensorThresholdInfoConfig sic = new SensorThresholdInfoConfig(
						sensId, s.instanceOid, lowerNonRecoverable,
						lowerCritical, lowerWarning, upperWarning,
						upperCritical, upperNonRecoverable);
				retList.add(sic);
			}
		}
		return retList;
	}

	/**
	 * Reports status only for equipment entries that match an entity, since sensId stays null
	 * otherwise. Numeric sensors give a converted reading; other entries give a condition value.
	 * The component is the parent entity's name, or the equipment OID when the parent is not
	 * found.
	 */
	static List<SensorStatus> getSensorStatus(Properties requestEnv)
			throws FetchletException {
		List<PhysicalEntity> ents = SnmpMib2Support.EntityMIB
				.getPhysicalEntities(requestEnv);
		Map<String, PhysicalEntity> entMap = SnmpMib2Support.EntityMIB
				.mapByOid(ents);
		List<EquipmentEntry> equip = SunMibSupport
				.getEquipmentEntries(requestEnv);
		Map<String, NumericSensor> sens = SunMibSupport
				.getNumericSensorMap(requestEnv);
		List<SensorStatus> retList = new ArrayList<SensorStatus>();

		for (EquipmentEntry e : equip) {
			String componentId = e.instanceOid;
			String sensId = null;
			PhysicalEntity physEnt = entMap.get(e.instanceOid);
			if (null != physEnt) {
				sensId = physEnt.name;
				Integer parent = physEnt.containedIn;
				if (null != parent) {
					// The parent is looked up by its containedIn number as a string key in the OID
					// map, and its name replaces the equipment OID as the component ID when found.
					PhysicalEntity pc = entMap.get(parent.toString());
					if (null != pc) {
						componentId = pc.name;
					}
				}
			}
			NumericSensor s = sens.get(e.instanceOid);
			if (null != s) {
				if (null != sensId) {
					// The converted reading is sent together with the raw current value as text.
					Number sensorValue = s.getSensorValue();
					SensorStatus ss = new SensorStatus(sensId, componentId,
							e.operState.name(), s.baseUnits.name(),
							sensorValue, Integer.toString(s.currentValue));
					retList.add(ss);
				}
			} else {

				EntityClass entClass = (null != physEnt ? physEnt.entClass
						: null);

				// Entries without a numeric sensor are reported as a condition with the
				// operational state's ordinal as value, except chassis and container entities.
				if (null != sensId
						&& !EntityClass.CHASSIS.equals(entClass)
						&& !EntityClass.CONTAINER.equals(entClass)) {
					// The value is the operational state's ordinal, the raw text is the alarm
					// status value and the units are the condition-asserted unit.
					SensorStatus ss = new SensorStatus(sensId, componentId,
							e.operState.name(),
							SensorInfo.Units.CONDITION_ASSERTED.getValue(),
							e.operState.ordinal(), e.alarmStatus.getValue());
					retList.add(ss);
				}
			}
		}
		return retList;
	}

	/**
	 * Maps each IB port's name, "IBPort[n]", to its numeric index, in table order.
	 */
	static List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(
			Properties requestEnv) throws FetchletException {
		Collection<IbPortInfo> ports = IbPortInfo
				.getIbPortInfos(requestEnv);
		List<SwitchIBPortMapConfig> ibMapCfg = new ArrayList<SwitchIBPortMapConfig>();
		for (IbPortInfo port : ports) {
			Long lPortId = port.portIndex;
			String portName = "IBPort[" + port.portIndex + "]";
			SwitchIBPortMapConfig ibMapCfgElem = new SwitchIBPortMapConfig(
					portName, lPortId);
			ibMapCfg.add(ibMapCfgElem);
		}
		return ibMapCfg;
	}

	/**
	 * Maps each neighbor by its local port number, keeping table order.
	 */
	private static Map<Long, IbNeighborInfo> constructPortNeighborMap(
			Collection<IbNeighborInfo> neigh) {
		Map<Long, IbNeighborInfo> map = new LinkedHashMap<Long, IbNeighborInfo>();
		for (IbNeighborInfo n : neigh) {
			// A later entry for the same port replaces an earlier one.
			map.put(n.port, n);
		}
		return map;
	}

	/**
	 * Keyed by the row's port number; a repeated port keeps the last row.
	 */
	private static Map<Long, IbPortExtPerfInfo> constructPortExtPerfMap(
			Collection<IbPortExtPerfInfo> pExtInfos) {
		Map<Long, IbPortExtPerfInfo> map = new LinkedHashMap<Long, IbPortExtPerfInfo>();
		for (IbPortExtPerfInfo p : pExtInfos) {
			map.put(p.port, p);
		}
		return map;
	}

	/**
	 * Keyed by port index, so getInfiniBandNetworkPortPerformance can join the link state and
	 * speed to each performance row.
	 */
	private static Map<Long, IbPortInfo> constructPortInfoMap(
			Collection<IbPortInfo> pInfos) {
		Map<Long, IbPortInfo> map = new LinkedHashMap<Long, IbPortInfo>();
		for (IbPortInfo p : pInfos) {
			map.put(p.portIndex, p);
		}
		return map;
	}

	/**
	 * Chassis identity read from the entity table; any field may be null when no "/SYS" chassis is
	 * found.
	 */
	static class SwitchBasicProperties {
		final String vendor;
		final String model;
		final String serial;
		/**
		 * Holds the entity's model name, while model holds the description.
		 */
		final String partNumber;
		/**
		 * INFINIBAND unless the chassis description names a gateway switch.
		 */
		final HardwareClass hwClass;

		SwitchBasicProperties(String vendor, String model, String serial,
				String partNumber, HardwareClass hwClass) {
			this.vendor = vendor;
			this.model = model;
			this.serial = serial;
			this.partNumber = partNumber;
			this.hwClass = hwClass;
		}
	}

	/**
	 * Chooses the local address by walking the IP address table and joining each entry to the
	 * interface table by index to get the MAC of the same interface.
	 */
	private static IpAndMacAddr getLocalIpAndMacAddr(Properties requestEnv)
			throws FetchletException {
		Map<Integer, IpAddrMask> ipAddrMap = SnmpMib2Support
				.getIpAddrsInfo(requestEnv);
		List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);
		Map<Integer, IfEntry> ifcIndexMap = IfTable.mapByIndex(ifList);
		String macAddr = null;
		String ipAddr = null;
		// The result depends on the map's iteration order; the first non-loopback address found
		// wins.
		for (Map.Entry<Integer, IpAddrMask> ifcEntry : ipAddrMap.entrySet()) {
			Integer ifcIndex = ifcEntry.getKey();
			IfEntry ifEntry = ifcIndexMap.get(ifcIndex);
			// IP entries whose interface is missing from the interface table are skipped and leave
			// the previous choice unchanged.
			if (null == ifEntry)
				continue;
			macAddr = ifEntry.physAddr;
			IpAddrMask ipMask = ifcEntry.getValue();
			ipAddr = ipMask.ipAddr;
			// Loopback is passed over while looking for an address, but if only loopback or null
			// addresses exist the last one seen is returned, along with the MAC of that interface.
			if (null != ipAddr && !"127.0.0.1".equals(ipAddr)) {
				break;
			}
		}
		return new IpAndMacAddr(ipAddr, macAddr);
	}
	
	/**
	 * Scans all links for each element, so a caller that looks up every element does work
	 * proportional to the number of elements times the number of links.
	 */
	private static String getElemAddrs(long elemId, List<FabricLink> links) {
		String elemAddrs = null;
		for (FabricLink l : links) {
			// The first link that touches the element by either end supplies its address; an
			// element with no link gets null and is left out by the callers.
			if (null != l.end1 && elemId == l.end1.elemId) {
				elemAddrs = l.end1.elemAddr;
			} else if (null != l.end2 && elemId == l.end2.elemId) {
				elemAddrs = l.end2.elemAddr;
			}
			if (null != elemAddrs)
				break;
		}
		return elemAddrs;
	}

	/**
	 * IP address and MAC of the interface chosen as the local address; both may be null.
	 */
	private static class IpAndMacAddr {
		final String ipAddr;
		final String macAddr;

		private IpAndMacAddr(String ipAddr, String macAddr) {
			this.ipAddr = ipAddr;
			this.macAddr = macAddr;
		}
	}

	/**
	 * A failed fabric read is turned into null, so every fabric method returns an empty list
	 * instead of throwing when the fabric tables cannot be read.
	 */
	private static FabricInfo getFabricInfo(Properties requestEnv) {
		try {
			// Only FetchletException is turned into null; runtime exceptions from the read still
			// propagate to the caller.
			return FabricInfo.getFabricInfo(requestEnv);
		} catch (FetchletException e) {
			return null;
		}
	}
}
