/*
 * Collects inventory, port, VLAN, sensor and power data from a Cisco switch over SNMP and turns
 * MIB-II, entity and Cisco MIB tables into the platform's metric rows. Most collectors start from
 * a generic MIB-II or base-class result and then refine it with Cisco data: VTP VLAN entries,
 * trunk ports and forwarding tables for ports and data links, and environment monitors and entity
 * sensor thresholds for sensors and component states. The vendor-model-serial identity comes from
 * chassis and module entities and is reused by the switch configuration and the connection test.
 * Each call reads what it needs from the request properties, and the only fields this class adds
 * hold OS and model strings cached from bean properties. Many metrics are declared not supported
 * and return empty lists or blank objects.
 */
package oracle.sysman.si.netswitch.cisco;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.CapabilityDelta;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPVIDBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PowerSupplyStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchEthPortsMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchLocationConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortConfigMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortStats;
import oracle.sysman.emInternalSDK.si.target.switchciscoiossnmp.SwitchCiscoIosSnmpTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo.Units;
import oracle.sysman.si.agent.utils.pojo.snmp.CiscoMibSupport;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.AlarmSeverity;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.CiscoSnmpManagement;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser.IPV6Address.Scope;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.netswitch.common.AbstractSwitchSnmp;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget.MediaType;

public class CiscoIOSSnmpImpl extends AbstractSwitchSnmp implements SwitchCiscoIosSnmpTarget {
	/**
	 * Class-wide logger; collectors log recoverable SNMP failures through it and carry on.
	 */
	static Logger logger = LoggerFactory.getLogger(CiscoIOSSnmpImpl.class);
	/**
	 * Fixed value that getCapabilityValue reports for this target type.
	 */
	static final Integer CAPABILITY_VALUE = 50;

	/**
	 * Set only when getCiscoOS finds the CiscoOS bean property; the SNMP lookup path returns its
	 * answer without storing it here.
	 */
	protected String ciscoOS = null;
	/**
	 * Set only when getModel finds the Model bean property; a model derived from the system OID is
	 * returned but not stored.
	 */
	protected String model = null;

	/**
	 * Passes the collection name and timestamp to the base class unchanged.
	 */
	public CiscoIOSSnmpImpl(String collectionName, String collectionTs) {
		super(collectionName, collectionTs);			
	}

	@Override
	protected Integer getCapabilityValue() throws FetchletException {
		return CAPABILITY_VALUE;
	}

	/**
	 * A preset uniqueKey request property wins and skips all SNMP reads. Otherwise the Id is
	 * vendor, model and serial joined with dashes, e.g. "Cisco", "M1" and "S1" give "Cisco-M1-S1".
	 * An empty part ends in an INTERNAL_EXCEPTION that names the dispatch URL.
	 */
	@Override
	protected String generateSwitchUniqueValue(Properties requestEnv) throws FetchletException {
		String uniqueVal = requestEnv.getProperty("uniqueKey");
		if(null == uniqueVal) {
			AbstractSwitchTarget.VendorModelSerial vms = getVendorModelSerialNo(requestEnv);
			String vendor = vms.vendor;
			String productId = vms.model;
			String serialNo = vms.serial;
			if(null != vendor && null != productId && null != serialNo && 
					!vendor.isEmpty() && !productId.isEmpty() && !serialNo.isEmpty()) {
				uniqueVal = vendor + "-" + productId + "-" + serialNo;
			} else {
				throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, 
						"failed to generate uniqueId for " + requestEnv.getProperty("dispatch.url"));
			}
		}    	
		return uniqueVal;
	}

	/**
	 * Scans chassis and module entities whose names mark them as a switch system, linecard,
	 * supervisor or Ethernet module; other entities are ignored even if they carry serial numbers.
	 * Each field keeps the first non-empty value met in entity order, so later matches only fill
	 * gaps. Throws instead of returning partial data when any of the three is still missing after
	 * the scan.
	 */
	private AbstractSwitchTarget.VendorModelSerial getVendorModelSerialNo(Properties requestEnv) 
			throws FetchletException {
		String vendor = null;
		String productId = null;
		String serialNo = null;

		// Lookup the vendor, product Id and serial number
		List<SnmpMib2Support.EntityMIB.PhysicalEntity> physEnts = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
		for(SnmpMib2Support.EntityMIB.PhysicalEntity physEnt : physEnts) {
			SnmpMib2Support.EntityClass type = physEnt.entClass;
			if(SnmpMib2Support.EntityClass.CHASSIS.equals(type) || SnmpMib2Support.EntityClass.MODULE.equals(type)) {
				String entName = physEnt.name;
				if(null != entName && (entName.contains("Switch System") || entName.startsWith("Linecard") || 
						entName.startsWith("Supervisor") || entName.endsWith("Ethernet Module"))) {
					if(null != physEnt.modelName && (null == productId || productId.isEmpty())) {
						productId = physEnt.modelName;
					}
					if(null != physEnt.mfgName && (null == vendor || vendor.isEmpty())) {
						vendor = physEnt.mfgName;
						// Vendor names such as "Cisco Systems" are shortened to "Cisco" so the
						// unique Id stays the same across entity naming; a bare "Cisco" with no
						// trailing space is left as is.
						if(vendor.startsWith("Cisco ")) {
							vendor = "Cisco";
						}
					}
					if(null != physEnt.serialNum && (null == serialNo || serialNo.isEmpty())) {
						serialNo = physEnt.serialNum;
					}
				}
			}
		}

		if(null != vendor && null != productId && null != serialNo && 
				!vendor.isEmpty() && !productId.isEmpty() && !serialNo.isEmpty()) {
			return new AbstractSwitchTarget.VendorModelSerial(vendor,productId,serialNo);
		} else {
			throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, 
					"failed to generate uniqueId for " + requestEnv.getProperty("dispatch.url"));
		}
	}
	
	/**
	 * Emits firmware rows for each entity that reports a firmware or software revision. Two flags
	 * switch the row style during the walk: a module whose name ends with "Ethernet Module", and a
	 * module whose model starts with "N9K". Neither flag resets, so only entities from the
	 * triggering module onward see the new style. NX-OS with an Ethernet module, and IOS
	 * supervisors or linecards, each yield a software row and a ROM row; every other entity yields
	 * one row named after itself, with its own manufacturer.
	 */
	@Override
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException {
		List<SnmpMib2Support.EntityMIB.PhysicalEntity> physEnts = 
			SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
		List<FirmwareInfoConfig> firmwareList = new ArrayList<FirmwareInfoConfig>();
		// Local default that is independent of the ciscoOS field and of getCiscoOS; only the N9K
		// model test changes it.
		String ciscoOS = "IOS";
		boolean ethModule = false;
		for(SnmpMib2Support.EntityMIB.PhysicalEntity physEnt : physEnts) {
			SnmpMib2Support.EntityClass type = physEnt.entClass;
			String compId = physEnt.name;
			if(SnmpMib2Support.EntityClass.MODULE.equals(type)) {				
				if(!ethModule) {
					ethModule = compId.endsWith("Ethernet Module");
				}
				if(null != physEnt.modelName && physEnt.modelName.startsWith("N9K")) {
					ciscoOS = "NX-OS";
				}
			}
			
			String fwRev = physEnt.firmwareRev;
			// Entities with no firmware revision fall back to the software revision; an entity
			// with neither gives no row.
			if(null == fwRev || fwRev.isEmpty()) {
				fwRev = physEnt.softwareRev;
			}
			if(null != fwRev && !fwRev.isEmpty()) {
				String desc = physEnt.descr;		
				if(null != desc) {
					desc = desc.trim();
				}
				if(ethModule && "NX-OS".equals(ciscoOS)) {
					firmwareList.add(new FirmwareInfoConfig("NXOS SW Firmware", null, "NXOS-SW-Firmware", 
							"NXOS Switch Firmware", physEnt.softwareRev, "unknown install date", "Cisco", 
							null, "unknown release Date"));
					firmwareList.add(new FirmwareInfoConfig("NXOS ROM firmware", null, "NXOS-ROM-Firmware",
							"NXOS ROM Firmware", fwRev, "unknown install date", "Cisco", 
							null, "unknown release Date"));
				} else if("IOS".equals(ciscoOS) && null != desc && (desc.contains("Supervisor") || desc.contains("Linecard"))) {
					firmwareList.add(new FirmwareInfoConfig("IOS SW Firmware", null, "IOS-SW-Firmware", 
							"IOS Switch Firmware", physEnt.softwareRev, "unknown install date", "Cisco", 
							null, "unknown release Date"));
					firmwareList.add(new FirmwareInfoConfig("IOS ROM firmware", null, "IOS-ROM-Firmware",
							"IOS ROM Firmware", fwRev, "unknown install date", "Cisco", 
							null, "unknown release Date"));
				} else {
					String mfg = physEnt.mfgName;
					firmwareList.add(new FirmwareInfoConfig(compId, null, compId, desc, fwRev, 
							"unknown install date", mfg, null, "unknown release Date"));
				}
			}
		}
		return firmwareList;
	}

	/**
	 * Delegates entirely to the base-class MIB-II interface collection.
	 */
	@CapabilityDelta(delta = 15)
	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException {
		return getNetworkInterfaceTgtCompFroMibII(requestEnv);
	}

	/**
	 * Starts from the MIB-II port rows and rewrites each one with three additions: a computed
	 * location, VLAN-derived media and description for unrouted VLAN ports, and a peer address
	 * learned from the forwarding table for non-trunking physical ports. All VTP, trunk and FDB
	 * data is read once up front and shared by every port in the loop.
	 */
	@Override
	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv)
			throws FetchletException {
		List<NetworkPortsTargetComponent> retList = getNetworkPortsTargetComponentFromMibII(requestEnv);

		// Obtain the vlan list
		List<CiscoMibSupport.VtpVlanEntry> vlanList = CiscoMibSupport.VtpVlanEntry.getVtpVlanEntrys(requestEnv);

		// Obtain the interface list (interface Id to interface name mapping)
		Map<String,String> ifcIdxNameMap = SnmpMib2Support.IfTable.getIndexDescrMap(requestEnv);

		// Reorganize the vlans by their vlan Id
		Map<Integer,CiscoMibSupport.VtpVlanEntry> vlanMap = new LinkedHashMap<Integer,CiscoMibSupport.VtpVlanEntry>();
		for(CiscoMibSupport.VtpVlanEntry vlan : vlanList) {
			try {
				// The VLAN Id is the last dotted component of the row's instance OID, e.g. "1.20"
				// gives 20; a value with no dot is parsed whole.
				String vid = vlan.instanceOid;
				int dot = vid.lastIndexOf('.');
				if(-1 != dot) {
					vid = vid.substring(dot+1);
				}
				Integer vlanId = Integer.parseInt(vid);
				vlanMap.put(vlanId, vlan);
			} catch (Exception e) {
				// Vlans with an unparseable Id are skipped
			}
		}

		// Organize the vlan trunk ports by their indices
		List<CiscoMibSupport.VlanTrunkPortEntry> trunkList = CiscoMibSupport.VlanTrunkPortEntry.getVlanTrunkPortEntrys(requestEnv);
		Map<String,CiscoMibSupport.VlanTrunkPortEntry> trunkMap = new LinkedHashMap<String,CiscoMibSupport.VlanTrunkPortEntry>();
		for(CiscoMibSupport.VlanTrunkPortEntry trunk : trunkList) {
			try {
				// Trunk rows are indexed by interface index, so the ifTable index-to-description
				// map turns them into the port names that getPortId returns below.
				String ifcName = ifcIdxNameMap.get(trunk.instanceOid);
				trunkMap.put(ifcName, trunk);
			} catch(Exception e) {
				// Trunk ports that cannot be mapped are skipped
			}
		}

		// Enable vlan contexts
		CiscoSnmpManagement snmpMgmt = new CiscoSnmpManagement(requestEnv);
		// Runs before the FDB read, which is keyed by the same VLAN Ids; a failure is only logged
		// and the FDB read is still attempted.
		try {
			snmpMgmt.enableVlanContexts(vlanMap.keySet());
		} catch (Exception e) {
			logger.info("failed to enable vlan contexts: " + e.getMessage());
		}
		
		// Obtain the Fdb table information
		Map<String,Map<String,List<CiscoMibSupport.VtpFdbEntry>>> macAddrMap = 
			CiscoMibSupport.VtpFdbEntry.getVtpFdbMap(requestEnv, ifcIdxNameMap, vlanMap.keySet());

		// Counts Fast, Gigabit and Ten Gigabit ports by name prefix for calculateLocationString.
		// "Ethernet..." names are split by whether PortLocation reports a fibre port, and fibre
		// ports count as 10GB.
		int nFast = 0;
		int nGB = 0;
		int n10GB = 0;
		for(NetworkPortsTargetComponent p : retList) {
			String pName = p.getPortId();
			if(pName.startsWith("Fa")) {
				nFast++;
			} else if(pName.startsWith("Gi")) {
				nGB++;
			} else if(pName.startsWith("Te")) {
				n10GB++;
			} else if(pName.startsWith("Ethernet")) {
				if(CiscoIOSImpl.PortLocation.isFibrePort(pName)) {
					n10GB++;
				} else {
					nGB++;
				}
			}			
		}
		
		// Uses an index loop so each row can be replaced at its own position with set, which keeps
		// the list order.
		for(int i=0; i < retList.size(); i++) {
			NetworkPortsTargetComponent cP = retList.get(i);
			String portId = cP.getPortId();
			String location = CiscoIOSImpl.calculateLocationString(portId,cP.getLocation(),nFast,nGB,n10GB);
			String mediaType = cP.getMedia();
			String portRole = cP.getPortRole();
			String desc = cP.getDescription();
			String peerPhysAddr = cP.getPeerPhysAddr();
			String peerPortAddr = cP.getPeerPortAddr();
			Number peerPortNo = cP.getPeerPortNumber();
			String peerPortType = cP.getPeerPortType();
			Number portNo;
			// Logical ports get no port number. Only those named "unrouted VLAN <id>" get VTP
			// data, e.g. "unrouted VLAN 20" looks up VLAN 20 in vlanMap.
			if(NetworkConstants.PortType.LOGICAL.toString().equalsIgnoreCase(portRole)) {
				portNo = null;
				if(portId.startsWith("unrouted VLAN ")) {
					// Take the media type and description from the VTP vlan entry
					int lastSpace = portId.lastIndexOf(' ');
					if(lastSpace > 0) {
						try {
							int vlanId = Integer.parseInt(portId.substring(lastSpace+1));
							CiscoMibSupport.VtpVlanEntry vlan = vlanMap.get(vlanId);
							if(null != vlan) {
								MediaType mType = getVlanMediaType(vlan);
								mediaType = mType.getValue();
								// The VTP name only fills an empty description; an existing MIB-II
								// description is kept.
								if(null == desc || desc.isEmpty()) {
									desc = vlan.name;
								}
							}
						} catch(Exception e) {
							logger.error("failed to parse VLAN " + portId,e);
						}
					}
				}
			} else {
				portNo = NetworkUtils.parsePortNumber(portId);
				// Peer learning applies only to ports that have a trunk entry whose dynamic status
				// is not trunking; ports without a trunk entry keep the MIB-II peer fields.
				CiscoMibSupport.VlanTrunkPortEntry trunk = trunkMap.get(portId);
				if(	null != trunk && 
					!CiscoMibSupport.VlanTrunkPortEntry.DynamicStatus.trunking.equals(trunk.dynamicStatus)) { 
					// Takes the first VLAN in which exactly one MAC was learned on this port and
					// copies that MAC into both peer address fields. A VLAN with zero or several
					// MACs on the port is passed over.
					for(String vlan : macAddrMap.keySet()) {
						Map<String,List<CiscoMibSupport.VtpFdbEntry>> fdbMap = macAddrMap.get(vlan);
						List<CiscoMibSupport.VtpFdbEntry> fdbList = fdbMap.get(portId);
						if(null != fdbList && 1 == fdbList.size()) {
							CiscoMibSupport.VtpFdbEntry fdbEnt = fdbList.get(0);
							peerPortAddr = peerPhysAddr = fdbEnt.physAddr;
							peerPortType = NetworkConstants.PortType.PHYSICAL.name();
							break;
						}
					}
				}
			}
			String physAddr = cP.getPhysicalAddress();
			// The physical address is passed for both address arguments; every field not computed
			// above is copied from the MIB-II row.
			NetworkPortsTargetComponent npt = new NetworkPortsTargetComponent(
					portId, physAddr, physAddr, portNo, peerPhysAddr, peerPortAddr, peerPortNo,
					peerPortType, desc, cP.getDevicePath(), cP.getDeviceId(), location, mediaType,
					cP.getPortType(), cP.getIsManagement(), cP.getControllerId(), portRole, cP.getSerialNumber());
			retList.set(i, npt);
		}
		return retList;
	}

	@Override
	@CapabilityDelta(delta = 15)
	public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(Properties requestEnv) throws FetchletException {
		return super.getSwitchETHPortMapConfigFromMibII(requestEnv);
	}

	/**
	 * Always an empty list for this target.
	 */
	@Override
	public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(Properties requestEnv) throws FetchletException {
		// Use defaults which yield no rows returned
		return Collections.<SwitchIBPortMapConfig>emptyList();
	}

	/**
	 * Builds the single switch configuration row from four sources: the Id from
	 * generateSwitchUniqueValue, the IP from resolving the dispatch URL host, vendor, model and
	 * serial from the chassis and module scan, and the MAC of whichever interface carries that IP.
	 * A URL that cannot be parsed or resolved is raised as an alertable error;
	 * UnknownHostException gets its own message.
	 */
	@Override
	public SwitchConfig getSwitchConfig(Properties requestEnv) throws FetchletException {
		List<SnmpMib2Support.EntityMIB.PhysicalEntity> physEnts = 
			SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
		List<SnmpMib2Support.IfTable.IfEntry> ifList = SnmpMib2Support.IfTable.getIfEntries(requestEnv);
		Map<Integer,SnmpMib2Support.IpAddrMask> ipAddrMap = SnmpMib2Support.getIpAddrsInfo(requestEnv);		

		String switchId = generateSwitchUniqueValue(requestEnv);
		String ipAddr = null;
		// Obtain the IpAddress to use by using the hostname and calling InetAddress.getByName
		// for the address.
		String dispUrl = requestEnv.getProperty("dispatch.url");
		try {
			URI uri = new URI(dispUrl);
			ipAddr = uri.getHost();
			// Resolving turns a hostname into its literal address so it can be compared with the
			// switch's own IP table below; a literal address resolves to itself.
			InetAddress iAddr = InetAddress.getByName(ipAddr);
			ipAddr = iAddr.getHostAddress();
		} catch (UnknownHostException e) {
			throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, 
					"Failed to obtain the IP address when calculating SwitchConfig", e);
		} catch (Exception e) {
			throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, 
					"Failed to get the dispatch.url when calculating SwitchConfig", e);
		}
		
		AbstractSwitchTarget.VendorModelSerial vms = getVendorModelSerialNo(requestEnv);
		String vendor = vms.vendor;
		String model = vms.model;
		String serial = vms.serial;

		String partNo = null;
		String fwVersion = null;
		String physAddr = null;
		int numPorts = 0;
		// Part number and firmware come from the first chassis or module entity that has a value,
		// with firmware falling back to the software revision; every PORT entity adds to the port
		// total.
		for(SnmpMib2Support.EntityMIB.PhysicalEntity physEnt : physEnts) {
			SnmpMib2Support.EntityClass type = physEnt.entClass;
			if(SnmpMib2Support.EntityClass.CHASSIS.equals(type) || SnmpMib2Support.EntityClass.MODULE.equals(type)) {
				if(null == model || model.isEmpty()) {
					model = physEnt.modelName;
				}
				if(null == partNo || partNo.isEmpty()) {
					partNo = physEnt.descr;
				}
				if(null == vendor || vendor.isEmpty()) {
					vendor = physEnt.mfgName;
				}
				if(null == fwVersion || fwVersion.isEmpty()) {
					fwVersion = physEnt.firmwareRev;
					if(null == fwVersion || fwVersion.isEmpty()) {
						fwVersion = physEnt.softwareRev;
					}
				}
			} else if(SnmpMib2Support.EntityClass.PORT.equals(type)) {
				numPorts++;
			}			
		}
		// Compares the resolved IP with each interface's address to find the MAC of the interface
		// that answers on it; physAddr stays null when no interface carries that IP.
		for(Integer ifcIfc : ipAddrMap.keySet()) {
			for(SnmpMib2Support.IfTable.IfEntry ifEntry : ifList) {
				if(ifcIfc.equals(ifEntry.index)) {				
					SnmpMib2Support.IpAddrMask addrInfo = ipAddrMap.get(ifEntry.index);
					if(null != addrInfo && ipAddr.equals(addrInfo.ipAddr)) {
						physAddr = ifEntry.physAddr;
						break;
					}
				}
			}
		}
		// The counted entity ports serve as both the real-port maximum and the device-slot
		// maximum.
		Number maxNumRealPorts = numPorts;
		Number maxNumNetworkDeviceSlots = numPorts;
		
		return new SwitchConfig(switchId, vendor, model, serial, ipAddr, physAddr, partNo, 
					fwVersion, AbstractSwitchTarget.Architecture.ETHERNET.getValue(), ZERO, ZERO,
					AbstractSwitchTarget.HardwareClass.ETHERNET.getValue(), model, "", ZERO, 
					1, maxNumNetworkDeviceSlots, maxNumRealPorts, ZERO, "", "");
	}

	/**
	 * Non-VLAN data links pass through unchanged. VLAN links are matched to VTP entries by numeric
	 * Id and rebuilt with the VTP state, MTU, media type and name. VLANs with no VTP entry pass
	 * through as they are, and VLAN links with no Id are dropped.
	 */
	@Override
	@CapabilityDelta(delta = 15)
	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException {
		List<NetworkDataLinkTgtComp> retDls = new ArrayList<NetworkDataLinkTgtComp>();
		List<NetworkDataLinkTgtComp> mibDls = getNetworkDataLinkTgtCompFromMibII(requestEnv);
		// Obtain the list of VTP vlans
		List<CiscoMibSupport.VtpVlanEntry> vlanList = CiscoMibSupport.VtpVlanEntry.getVtpVlanEntrys(requestEnv);
		Map<Integer,CiscoMibSupport.VtpVlanEntry> vlanMap = new LinkedHashMap<Integer,CiscoMibSupport.VtpVlanEntry>();
		for(CiscoMibSupport.VtpVlanEntry vlan : vlanList) {
			try {
				// Same Id extraction as for ports: the last dotted component of the instance OID.
				String _vlanId = vlan.instanceOid;
				int dot = vlan.instanceOid.lastIndexOf('.');
				if(-1 != dot) {
					_vlanId = _vlanId.substring(dot+1);
				}
				Integer vlanId = Integer.parseInt(_vlanId);									
				vlanMap.put(vlanId, vlan);
			} catch (Exception e) {
				// Vlans with an unparseable Id are skipped
			}
		}

		for(NetworkDataLinkTgtComp dl : mibDls) {
			if(!NetworkConstants.DataLinkClass.VLAN.getValue().equals(dl.getDataLinkClass())) {
				retDls.add(dl);
			} else {
				Integer iVlanId;
				String vlanId = dl.getVLANId();
				String _desc;
				// Ids "1", "untagged" and "default" all denote VLAN 1 and are reported under the
				// Id "untagged".
				if("1".equals(vlanId) || "untagged".equals(vlanId) || "default".equals(vlanId)) {
					// This is the unrouted vlan.
					iVlanId = 1;
					vlanId = "untagged";
					_desc = "unrouted untagged VLAN";
				} else {
					if(null != vlanId) {
						iVlanId = Integer.parseInt(vlanId);
						_desc = "unrouted VLAN " + vlanId;
					} else {
						continue;
					}
				}
				String physAddr = null;
				if(null != dl.getPhysicalAddress()) {
					// Tags the MAC with the VLAN, e.g. "[vid=20]" or "[vid=untagged]", which gives
					// VLAN links that share a MAC distinct addresses.
					physAddr = dl.getPhysicalAddress() + "[vid=" + vlanId + "]";
				}
				CiscoMibSupport.VtpVlanEntry vlan = vlanMap.get(iVlanId); 
				if(null == vlan) {
					retDls.add(dl);
				} else {
					String status = vlan.state.toString();
					MediaType mediaType = getVlanMediaType(vlan);             	
					String desc = dl.getDescription();
					// VLAN 1 gets the fixed description, and other VLANs are prefixed with the
					// media type value. The VTP name is appended in both cases, e.g. description
					// "X" and name "eng" give "<media> X eng".
					if("untagged".equals(vlanId) || "1".equals(vlanId)) {
						desc = _desc;
					} else {
						desc = mediaType.getValue() + " " + desc;
					}
					String dlName = dl.getDatalinkName();    				
					// The data link name fills the name slot and two Id slots; the status comes
					// from the VTP state and the MTU from the VTP entry.
					NetworkDataLinkTgtComp newDl = 
						new NetworkDataLinkTgtComp(dlName, desc + " " + vlan.name, physAddr, dlName, dlName, null,
								status, vlan.mtu, dl.getDataLinkClass(), mediaType.getValue(), vlanId, null,
								ONE, ZERO, ZERO, dl.getAggrName(), null, dl.getDuplex(), dl.getSpeed(), dl.getSpeedUnits());
					retDls.add(newDl);
				}	
			}
		}
		return retDls;
	}

	/**
	 * Declared not supported; the empty list means no rows are emitted. The same pattern follows
	 * for the other not-supported list metrics.
	 */
	@NotSupported
	public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv)
			throws FetchletException {		
		return Collections.<NetworkDataLinkPerformance>emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
			throws FetchletException {		
		return Collections.<NetworkDataLinkBandwidthConfig>emptyList();
	}

	@NotSupported
	public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv)
			throws FetchletException {		
		return Collections.<NetworkInterfaceBandwidth>emptyList();
	}

	@NotSupported
	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv)
			throws FetchletException {  
		return Collections.<NetworkPortExtendedConfig>emptyList();
	}

	@CapabilityDelta(delta = 15)
	public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException {
		return getNetworkPortPerformanceFromMibII(requestEnv);        
	}

	@NotSupported
	public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(
			Properties requestEnv) throws FetchletException {   
		return Collections.<NetworkPortInfiniBandPerformance>emptyList();
	}

	@NotSupported
	public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(
			Properties requestEnv) throws FetchletException {
		return Collections.<NetworkPortIBTrafficStats>emptyList();
	}

	@NotSupported
	public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(
			Properties requestEnv) throws FetchletException {    
		return Collections.<NetworkPortIBErrorStats>emptyList();
	}

	/**
	 * Not supported; returns a blank object with empty strings rather than null.
	 */
	@NotSupported
	public SwitchLocationConfig getSwitchLocationConfig(Properties requestEnv)
			throws FetchletException {    
		return new SwitchLocationConfig("", "", "", "", "");
	}

	@NotSupported
	public List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBindingConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.<EthernetSwitchPortFabricTagBindingConfig>emptyList();
	}

	@NotSupported
	public List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBindingConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.<EthernetSwitchPVIDBindingConfig>emptyList();
	}

	@NotSupported
	public ExtendedIBSwitchConfig getExtendedIBSwitchConfig(
			Properties requestEnv) throws FetchletException {
		// Not supported; all text fields are empty and all numbers zero.
		return new ExtendedIBSwitchConfig("", "", "", 0, 0, 0, 0, "", 0);
	}  

	@NotSupported
	public List<IBSwitchFabricTagConfig> getIBSwitchFabricTagConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.<IBSwitchFabricTagConfig>emptyList();
	}

	@NotSupported
	public List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembershipConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.<IBSwitchFabricTagMembershipConfig>emptyList();
	}

	@NotSupported
	public SwitchPortStats getSwitchPortStats(Properties requestEnv)
			throws FetchletException {    
		// Not supported; every counter is ZERO.
		return new SwitchPortStats(ZERO, ZERO,
				ZERO, ZERO, ZERO, ZERO, ZERO, ZERO);
	}

	@Override
	@NotSupported
	public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.<FabricInfoConfig>emptyList();
	}

	@Override
	@NotSupported
	public List<FabricElementConfig> getFabricElementConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.<FabricElementConfig>emptyList();			
	}	

	@Override
	@NotSupported
	public List<FabricExtElementConfig> getFabricExtElementConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.<FabricExtElementConfig>emptyList();			
	}	

	@Override
	@NotSupported
	public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.<FabricMgmtGatewayConfig>emptyList();
	}	

	@Override
	@NotSupported
	public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.<FabricLinkConfig>emptyList();			
	}

	@Override
	@NotSupported
	public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException {
		return Collections.<FabricPortConfig>emptyList();
	}
	
	@NotSupported	
	public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(
			Properties requestEnv) {
		return Collections.<NetworkDataLinkLAGConfig>emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(
			Properties requestEnv) {
		return Collections.<NetworkDataLinkLAGMembersConfig>emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(
			Properties requestEnv) {
		return Collections.<NetworkDataLinkBondingConfig>emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(
			Properties requestEnv) {
		return Collections.<NetworkDataLinkBridgeConfig>emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(
			Properties requestEnv) {
		return Collections.<NetworkDataLinkBridgeMembersConfig>emptyList();
	}

	/**
	 * Reports IPv6 addresses for each named interface. A failure whose message starts with "Empty
	 * snmp response." yields an empty list. Other FetchletExceptions propagate as they are, and
	 * any other error is wrapped as alertable.
	 */
	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(
			Properties requestEnv) throws FetchletException {
		Map<String,String> ifcIdxMap = SnmpMib2Support.IfTable.getIndexDescrMap(requestEnv);
		// Obtain an IPv6 addresses map
		Map<Integer,Collection<SnmpMib2Support.IpAddressEntry>> ipAddrMap;
		try {
			ipAddrMap = SnmpMib2Support.IpAddressEntry.getIpv6AddressMap(requestEnv);
		} catch(Exception e) {
			if(e instanceof FetchletException) {
				String msg = e.getMessage();
				if(null != msg && msg.startsWith("Empty snmp response.")) {
					return Collections.<NetworkInterfaceIPv6AddrsConfig>emptyList();
				}
				throw (FetchletException)e;
			}
			throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, 
					e.getMessage(), e);
		}
		List<NetworkInterfaceIPv6AddrsConfig> retList = new ArrayList<NetworkInterfaceIPv6AddrsConfig>();

		for(Map.Entry<Integer,Collection<SnmpMib2Support.IpAddressEntry>> ent : ipAddrMap.entrySet()) {
			// Convert the ifc index to a string
			String ifcIdx = ent.getKey().toString();
			// The IPv6 map is keyed by integer index while the ifTable map uses strings, so the
			// index is converted. Addresses on indices missing from ifTable are dropped.
			String ifcName = ifcIdxMap.get(ifcIdx);
			if(null != ifcName) {
				for(SnmpMib2Support.IpAddressEntry i6Ent : ent.getValue()) {
					try {
						// Parse the IPv6 address
						Inet6Address i6addr = NetworkUtils.getInet6AddressForIpv6(i6Ent.ipv6Addr + "/64");
						if(null != i6addr) {
							Scope scope = Scope.getScope(i6addr);
							if(	Scope.INTERFACE_LOCAL.equals(scope) || 
								Scope.SITE_LOCAL.equals(scope) || 
								Scope.LINK_LOCAL.equals(scope)) {
								i6addr = NetworkUtils.getInet6AddressForIpv6(i6Ent.ipv6Addr + "/128");
							}  					
							String i6addrStr = i6addr.toString();
							// InetAddress.toString gives "hostname/literal" with an empty host
							// part when none is known, so the leading slash is removed to keep
							// only the literal.
							if(i6addrStr.startsWith("/")) {
								i6addrStr = i6addrStr.substring(1);
							}

							NetworkInterfaceIPv6AddrsConfig ipv6Cfg = new NetworkInterfaceIPv6AddrsConfig(
									ifcName, null, i6addrStr, null != scope ? scope.getValue() : null);	
							retList.add(ipv6Cfg);
						}
					} catch (Exception e) {
						logger.info("Failed to populate the IPv6 Address: " + e.getMessage());
					}
				}
			}
		}   

		return retList;
	}

	@NotSupported
	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(
			Properties requestEnv) {
		return Collections.<NetworkInterfaceMPDataAddrsConfig>emptyList();
	}

	/**
	 * Extends the base sensor list with the Cisco environment monitors for temperature, power and
	 * fan. The key set holds every sensor Id already present, so a monitor is skipped when its
	 * description matches an existing Id or an earlier monitor. Each monitor group is read in its
	 * own try, so one unreadable group leaves the others intact.
	 */
	@Override
	@CapabilityDelta(delta = 15)
	public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException {
		List<SensorInfoConfig> sList = super.getSensorInfoConfig(requestEnv);
		Set<String> keySet = new HashSet<String>();
		for(SensorInfoConfig sic : sList) {
			keySet.add(sic.getSensorId());
		}

		// Obtain temperature monitors
		try {
			List<CiscoMibSupport.EnvMonitor.Temperature> tempMons = 
				CiscoMibSupport.EnvMonitor.getTemperatureMonitors(requestEnv);
			for(CiscoMibSupport.EnvMonitor.Temperature mon : tempMons) {
				if(!keySet.contains(mon.descr)) {
					SensorInfoConfig sic = new SensorInfoConfig(
							mon.descr, mon.descr, SensorInfo.Type.TEMPERATURE.getValue(), 
							SensorInfo.Units.DEGREES_C.getValue());
					sList.add(sic);
					keySet.add(mon.descr);
				}
			}
		} catch (Exception e) {
			// We most likely do not have access to the OID, so skip these monitors
			logger.info("No access to temperature monitors");
		}

		// Obtain power monitors
		try {
			List<CiscoMibSupport.EnvMonitor.Power> powMons = 
				CiscoMibSupport.EnvMonitor.getPowerMonitors(requestEnv);
			for(CiscoMibSupport.EnvMonitor.Power mon : powMons) {
				if(!keySet.contains(mon.descr)) {
					// Power and fan monitors are reported as presence sensors with
					// condition-asserted units rather than as measured values.
					SensorInfoConfig sic = new SensorInfoConfig(mon.descr, mon.descr,
							SensorInfo.Type.ENTITY_PRESENCE.getValue(), 
							SensorInfo.Units.CONDITION_ASSERTED.getValue());
					sList.add(sic);
					keySet.add(mon.descr);
				}
			}
		} catch (Exception e) {
			// We most likely do not have access to the OID, so skip these monitors
			logger.info("No access to power monitors");
		}

		// Obtain fan monitors
		try {
			List<CiscoMibSupport.EnvMonitor.Fan> fanMons = 
				CiscoMibSupport.EnvMonitor.getFanMonitors(requestEnv);
			for(CiscoMibSupport.EnvMonitor.Fan mon : fanMons) {
				if(!keySet.contains(mon.descr)) {
					SensorInfoConfig sic = new SensorInfoConfig(mon.descr, mon.descr,
							SensorInfo.Type.ENTITY_PRESENCE.getValue(), 
							SensorInfo.Units.CONDITION_ASSERTED.getValue());
					sList.add(sic);
					keySet.add(mon.descr);
				}
			}
		} catch (Exception e) {
			// We most likely do not have access to the OID, so skip these monitors
			logger.info("No access to fan monitors");
		}

		return sList;
	}

	@Override
	@CapabilityDelta(delta = 15)
	public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException {

		// Use the default implementation in AbstractSwitchSnmp
		return super.getSensorStatus(requestEnv);
	}

	@Override
	@CapabilityDelta(delta = 15)
	public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv) throws FetchletException {

		// Use the default implementation in AbstractSwitchSnmp
		return super.getSensorThresholdInfoConfig(requestEnv);
	}


	/**
	 * Matches Ids such as "Linecard-1 Port-5" anywhere in the string; group 2 is the port number
	 * looked up in the port location table.
	 */
	static final Pattern NXOS_LINECARD_PATTERN = Pattern.compile("Linecard-(\\d+) Port-(\\d+)");
	/**
	 * Edits the base component rows in place through the list iterator. compById is built before
	 * any edit, so parent lookups always see the original rows and Ids, even after a parent row
	 * has been replaced.
	 */
	@CapabilityDelta(delta = 15)
	@Override
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(
			Properties requestEnv) throws FetchletException {                  
		List<ComponentInfoConfigTargetComponent> list = 
			super.getComponentInfoConfigTargetComponent(requestEnv);

		Map<String,ComponentInfoConfigTargetComponent> compById = 
			new HashMap<String,ComponentInfoConfigTargetComponent>();
		for(ComponentInfoConfigTargetComponent c : list) {
			compById.put(c.getComponentId(), c);
		}

		String ciscoOS = getCiscoOS(requestEnv);
		// Obtain the port locations so that the locations of the ports can be assigned
		Map<String,CiscoIOSImpl.PortLocation> plMap = CiscoIOSImpl.getPortLocation();
		Map<Integer,CiscoIOSImpl.PortLocation> portIdxMap = 
			new LinkedHashMap<Integer,CiscoIOSImpl.PortLocation>();
		for(Map.Entry<String,CiscoIOSImpl.PortLocation> ent : plMap.entrySet()) {
			CiscoIOSImpl.PortLocation pl = ent.getValue();
			// Keys are nPort plus one so they line up with the port number parsed from the Id,
			// e.g. nPort 4 is stored under 5 and answers "Port-5".
			Integer nPort = pl.nPort + 1;
			portIdxMap.put(nPort,pl);
		}

		for(ListIterator<ComponentInfoConfigTargetComponent> it = list.listIterator(); it.hasNext(); ) {
			ComponentInfoConfigTargetComponent c = it.next();			
			ComponentInfoConfigTargetComponent parent = compById.get(c.getComponentParentId());
			String entClass = c.getPhysicalClass();

			// Non-container components inside a container take the container's relative position
			// (except on NX-OS); NX-OS ports inside a module get their location from the port locations.
			if(null != parent && !SnmpMib2Support.EntityClass.CONTAINER.getValue().equals(entClass)) {
				if(SnmpMib2Support.EntityClass.CONTAINER.getValue().equals(parent.getPhysicalClass())) {
					// Keep the component information, only the relative position may change
					Number relPos = c.getPhysicalParentRelPos();
					if(!"NX-OS".equals(ciscoOS)) {
						relPos = parent.getPhysicalParentRelPos();
					}
					ComponentInfoConfigTargetComponent nc = 
						new ComponentInfoConfigTargetComponent(
								c.getComponentId(), c.getComponentParentId(), c.getSerialNumber(), c.getPartNumber(),
								c.getManufacturer(), c.getDescription(), c.getVersion(), c.getModel(), c.getIsFRU(), 
								c.getPhysicalClass(), c.getInternalLocationId(), 
								relPos, c.getPhysicalParentRelPosExt());
					it.set(nc);
				} else if(SnmpMib2Support.EntityClass.MODULE.getValue().equals(parent.getPhysicalClass()) && "NX-OS".equals(ciscoOS) && SnmpMib2Support.EntityClass.PORT.getValue().equals(entClass)) {
					// If this is a port under a NX-OS module, then parse the port Id and update the 
					// description and location information with the correct information                         
					Matcher m = NXOS_LINECARD_PATTERN.matcher(c.getComponentId());
					if(m.find()) {
						String desc = c.getDescription();
						Number parentRelPos = parent.getPhysicalParentRelPos();
						String intLocId = c.getInternalLocationId();
						String compId = c.getComponentId();
						Integer portId = Integer.valueOf(m.group(2));
						CiscoIOSImpl.PortLocation pl = portIdxMap.get(portId);
						if(null != pl) {
							compId = pl.name;
							// The relative position becomes effHPort plus one. The location string
							// is computed with fixed counts of 0 Fast, 48 Gigabit and 6 Ten
							// Gigabit ports rather than counts read from the switch.
							parentRelPos = pl.effHPort + 1;
							intLocId = CiscoIOSImpl.calculateLocationString(pl.name,null,0,48,6);                       
							desc = desc + " (" + pl.name + ")";
						}
						ComponentInfoConfigTargetComponent nc = 
							new ComponentInfoConfigTargetComponent(
									compId, c.getComponentParentId(), c.getSerialNumber(), c.getPartNumber(),
									c.getManufacturer(), desc, c.getVersion(), c.getModel(), c.getIsFRU(), 
									c.getPhysicalClass(), intLocId, 
									parentRelPos, c.getPhysicalParentRelPosExt());
						it.set(nc);
					}
				} 
			}
		}
		return list;
	}

	/**
	 * Replaces base component states for sensors that have Cisco threshold rows. The threshold
	 * rows are grouped per entity and folded by evaluateThreshold into one state per sensor. Base
	 * states with the same Id are removed, and the remaining ones follow the threshold-derived
	 * rows.
	 */
	@CapabilityDelta(delta = 15)
	@Override
	public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException {
		List<ComponentState> superList = super.getComponentState(requestEnv);

		Map<String,ComponentState> compMap = new HashMap<String,ComponentState>();
		for(ComponentState cs : superList) {
			compMap.put(cs.getComponentId(), cs);
		}
		// Obtain the entity information
		List<SnmpMib2Support.EntityMIB.PhysicalEntity> ents = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
		Map<String,SnmpMib2Support.EntityMIB.PhysicalEntity> entMap = 
			SnmpMib2Support.EntityMIB.mapByOid(ents);

		// Obtain the sensor threshold information from the Cisco MIB
		List<CiscoMibSupport.EntitySensorThresholdTable.SensorThreshold> ts = 
			CiscoMibSupport.EntitySensorThresholdTable.getSensorThresholds(requestEnv);

		// Get the sensor information
		Map<String,CiscoMibSupport.EntitySensorTable.EntitySensor> sensMap = 
			CiscoMibSupport.EntitySensorTable.getEntitySensorMap(requestEnv);

		List<ComponentState> retList = new ArrayList<ComponentState>();
		Map<String,InnerThreshold> thrMap = new LinkedHashMap<String,InnerThreshold>();
		for(CiscoMibSupport.EntitySensorThresholdTable.SensorThreshold t : ts) {
			String oid = t.instanceOid;
			String instance = null;
			// OID is "oid" ".3" so compute the length of oid not including the last field
			int dot = oid.indexOf('.');
			if(-1 != dot) {
				oid = oid.substring(0,dot);
				instance = t.instanceOid.substring(dot+1);
			}
			// Rows for entities missing from the entity table are skipped.
			SnmpMib2Support.EntityMIB.PhysicalEntity ent = entMap.get(oid);
			if(null == ent) {
				continue;
			}
			CiscoMibSupport.EntitySensorTable.EntitySensor sens = sensMap.get(oid);

			// The first row for an entity creates its accumulator, named after the entity and
			// carrying the containing entity's name when known; later rows for the same entity add
			// to it.
			InnerThreshold it = thrMap.get(oid);
			if(null == it) {
				it = new InnerThreshold();
				it.sensorName = ent.name;
				// Obtain the container name to generate the component ID
				Integer contId = ent.containedIn;
				if(null != contId) {
					SnmpMib2Support.EntityMIB.PhysicalEntity pEnt = entMap.get(contId.toString());
					if(null != pEnt) {
						it.entName = pEnt.name;
					}
				}
				thrMap.put(oid, it);
			}
			evaluateThreshold(it,sens,t);
		}
		// Cycle through the thresholds and generate a value ComponentState for each
		for(Map.Entry<String,InnerThreshold> ent : thrMap.entrySet()) {
			InnerThreshold it = ent.getValue();
			ComponentState cs = new ComponentState(it.sensorName, it.state, it.valueStr);
			retList.add(cs);
			
			// Remove the Map entry from the superList as it is no longer needed
			ComponentState _cs = compMap.get(it.sensorName);
			if(null != _cs) {
				compMap.remove(it.sensorName);
				superList.remove(_cs);
			}
		}

		if(!superList.isEmpty()) {
			retList.addAll(superList);
		}
		return retList;
	}
	
 	/**
 	 * Folds one threshold row into the accumulator and refreshes the reading string on every row.
 	 * The rank goes 0 none, 1 minor, 2 critical, 3 major. A row whose evaluation flag is false
 	 * changes nothing, except that it sets "OK" while nothing has fired. Example: a fired minor
 	 * row followed by a fired critical row leaves rank 2 and the state "critical value ...
 	 * greaterThan than thresholdValue ...".
 	 */
 	private void evaluateThreshold(
			InnerThreshold it, 
			CiscoMibSupport.EntitySensorTable.EntitySensor sens,
			CiscoMibSupport.EntitySensorThresholdTable.SensorThreshold t) {
		CiscoMibSupport.EntitySensorThresholdTable.Relation r  = 
			t.relation;
		CiscoMibSupport.EntitySensorThresholdTable.Severity s = t.severity;
		String sensValStr = generateValueString(sens.value,sens);
		it.valueStr = sensValStr;

		if(!t.evaluation) {
			if(0 == it.mostSevereState) {
				it.state = "OK";
			}
			return;
		}
		
		String thrValStr = generateValueString(t.value,sens);    	
		String thrDesc = "value " + sensValStr + " " + r.name() + " than thresholdValue " + thrValStr;    	
		String sever = null;
		if(CiscoMibSupport.EntitySensorThresholdTable.Severity.major.equals(s)) {
			// A major row always takes rank 3 and rewrites the state text, even after an earlier
			// major row.
			sever = "fatal ";
			it.mostSevereState = 3;
			if(	CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterOrEqual.equals(r) || 
				CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterThan.equals(r)) {
				it.upperFatal = sensValStr;
			} else {
				it.lowerFatal = sensValStr;
			}
		} else if(CiscoMibSupport.EntitySensorThresholdTable.Severity.minor.equals(s)) {
			// Minor and critical rows set the text only when they raise the rank; the bound slot
			// is written either way.
			if(1 > it.mostSevereState) {
				sever = "minor ";
				it.mostSevereState = 1;
			}
			if(	CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterOrEqual.equals(r) || 
				CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterThan.equals(r)) {
				it.upperNonCritical = sensValStr;
			} else {
				it.lowerNonCritical = sensValStr;
			}
		} else if(CiscoMibSupport.EntitySensorThresholdTable.Severity.critical.equals(s)) {
			if(2 > it.mostSevereState) {
				sever = "critical ";
				it.mostSevereState = 2;
			}
			if(	CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterOrEqual.equals(r) || 
				CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterThan.equals(r)) {
				it.upperCritical = sensValStr;
			} else {
				it.lowerCritical = sensValStr;
			}
		}

		// The state text names the severity and relation of this row only when this row raised the
		// rank; if an earlier row already raised it, the earlier state text is kept.
		if(null != sever) {			
			it.state = sever + thrDesc;
		} else if(0 == it.mostSevereState) {
			it.state = "OK";
		}
	}    

	/**
	 * Renders a raw reading with the sensor's precision, scale and type. For example, precision 0
	 * and value 42 give "42 " followed by the type name. The scale name is put in front of the
	 * type name unless the scale is units.
	 */
	private String generateValueString(long sensVal, CiscoMibSupport.EntitySensorTable.EntitySensor sens) {
		String scalePfx = "";
		if(	null != sens.scale &&
			!CiscoMibSupport.EntitySensorTable.SensorDataScale.units.equals(sens.scale)) {
			scalePfx = sens.scale.name();
		}

		if(sens.precision > 0) {
			long fraction = 0;
			long units = 0;
            double pow10 = Math.pow(10.0,sens.precision);
            units = (long)((double)sensVal/pow10);
            // The remainder is taken against the double 10^precision and padded with leading
            // zeros to the precision, so with precision 2 a raw value of 1205 renders as "12.05";
            // a negative reading whose whole part is zero carries its sign in front.
            fraction = Math.abs((long)(sensVal % pow10));
            String sign = (sensVal < 0 && 0 == units) ? "-" : "";
            return sign + units + "." + String.format("%0" + sens.precision + "d", fraction) + " " + scalePfx + sens.type.name();            
		} else {
			return sensVal + " " + scalePfx + sens.type.name();
		}		
	}


	/**
	 * Maps each entity sensor's instance OID to the units of its type; the keys match the
	 * entity-sensor keys that getPlatformSensorStatus uses.
	 */
	@Override
	protected Map<String, Units> getSensorUnitTypes(Properties requestEnv) throws FetchletException {
		// Obtain the list of sensors
		List<CiscoMibSupport.EntitySensorTable.EntitySensor> sens = 
			CiscoMibSupport.EntitySensorTable.getEntitySensors(requestEnv);
		Map<String,Units> retMap = new LinkedHashMap<String,Units>();
		for(CiscoMibSupport.EntitySensorTable.EntitySensor s : sens) {
			retMap.put(s.instanceOid, s.type.getUnits());
		}
		return retMap;
	}


	/**
	 * Reports entity sensors keyed by instance OID. Environment monitors follow under "temp-",
	 * "pow-" and "fan-" prefixed keys, so they cannot overwrite the sensor entries or each other.
	 * Power and fan readings are the ordinal of the monitor state, and temperature readings are in
	 * degrees C.
	 */
	@Override
	protected Map<String,PlatformSensorStatus> getPlatformSensorStatus(Properties requestEnv) throws FetchletException {

		// Obtain the list of sensors
		Map<String,CiscoMibSupport.EntitySensorTable.EntitySensor> sens = 
			CiscoMibSupport.EntitySensorTable.getEntitySensorMap(requestEnv);
		Map<String,PlatformSensorStatus> retMap = new LinkedHashMap<String,PlatformSensorStatus>();
		for(CiscoMibSupport.EntitySensorTable.EntitySensor e : sens.values()) {
			CiscoMibSupport.EntitySensorTable.EntitySensor s = sens.get(e.instanceOid);
			Number value =  s.getSensorValue();
			PlatformSensorStatus pss = new PlatformSensorStatus(s.instanceOid, e.status.name(), s.type.name(), value);
			retMap.put(s.instanceOid, pss);
		}
		
		// Obtain temperature monitors
		try {
			List<CiscoMibSupport.EnvMonitor.Temperature> tempMons = 
				CiscoMibSupport.EnvMonitor.getTemperatureMonitors(requestEnv);
			for(CiscoMibSupport.EnvMonitor.Temperature mon : tempMons) {
				PlatformSensorStatus pss = new PlatformSensorStatus(
						mon.descr, mon.state.getStatus().getValue(), 
						SensorInfo.Units.DEGREES_C.getValue(), mon.tempInDegC);
				retMap.put("temp-" + mon.instanceOid,pss);
			}
		} catch (Exception e) {
			// We most likely do not have access to the OID, so skip these monitors
			logger.info("No access to temperature monitors");
		}

		// Obtain power monitors
		try {
			List<CiscoMibSupport.EnvMonitor.Power> pwrMons = 
				CiscoMibSupport.EnvMonitor.getPowerMonitors(requestEnv);
			for(CiscoMibSupport.EnvMonitor.Power mon : pwrMons) {
				PlatformSensorStatus pss = new PlatformSensorStatus(
						mon.descr, mon.state.getStatus().getValue(),
						SensorInfo.Units.CONDITION_ASSERTED.getValue(),
						mon.state.ordinal());
				retMap.put("pow-" + mon.instanceOid,pss);
			}
		} catch (Exception e) {
			// We most likely do not have access to the OID, so skip these monitors
			logger.info("No access to power monitors");
		}

		// Obtain fan monitors
		try {                         
			List<CiscoMibSupport.EnvMonitor.Fan> fanMons = 
				CiscoMibSupport.EnvMonitor.getFanMonitors(requestEnv);
			for(CiscoMibSupport.EnvMonitor.Fan mon : fanMons) {
				PlatformSensorStatus pss = new PlatformSensorStatus(
						mon.descr, mon.state.getStatus().getValue(), 
						SensorInfo.Units.CONDITION_ASSERTED.getValue(),
						mon.state.ordinal());
				retMap.put("fan-" + mon.instanceOid,pss);
			}
		} catch (Exception e) {
			// We most likely do not have access to the OID, so skip these monitors
			logger.info("No access to fan monitors");
		}

		return retMap;
	}    	

	/**
	 * Thresholds come from the entity threshold table, or from the temperature monitors only if
	 * reading that table throws; if the monitor read also fails, the exception propagates. Each
	 * accumulated sensor becomes one row with its six bounds, null where no row set them.
	 */
	@Override
	protected Map<String, PlatformSensorThreshold> getPlatformSensorThreshold(Properties requestEnv) throws FetchletException {

		// Obtain the sensor threshold information from the Cisco MIB
		List<CiscoMibSupport.EntitySensorThresholdTable.SensorThreshold> ts = null;
		List<CiscoMibSupport.EnvMonitor.Temperature> envTs = null;
		// Obtain either the Sensor Threshold Table information
		try {
			ts = CiscoMibSupport.EntitySensorThresholdTable.getSensorThresholds(requestEnv);
		} catch (Exception e) {
			// The data is probably not present because the OID which produces the table is not
			// accessible, so try to obtain the Environment monitor
			envTs = CiscoMibSupport.EnvMonitor.getTemperatureMonitors(requestEnv);
		}
		
		// Generate the Physical Sensor information, so we have the values of the thresholds
		Map<String,CiscoMibSupport.EntitySensorTable.EntitySensor> sens = 
			CiscoMibSupport.EntitySensorTable.getEntitySensorMap(requestEnv);

		// Compute all the inner thresholds for all PlatformSensors
		Map<String,InnerThreshold> thrMap = computeInnerThresholds(ts,envTs,sens);

		Map<String,PlatformSensorThreshold> retMap = new LinkedHashMap<String,PlatformSensorThreshold>();
		for(Map.Entry<String,InnerThreshold> ent : thrMap.entrySet()) {
			String oid = ent.getKey();
			InnerThreshold t = ent.getValue();
			PlatformSensorThreshold pst = new PlatformSensorThreshold(oid, t.lowerFatal, t.lowerCritical, 
					t.lowerNonCritical, t.upperNonCritical, t.upperCritical, t.upperFatal);
			retMap.put(oid,pst);
		}
		return retMap;
	}

	/**
	 * Threshold rows go in first, then temperature monitors; either list may be null and is then
	 * skipped.
	 */
	private Map<String,InnerThreshold> computeInnerThresholds(
			List<CiscoMibSupport.EntitySensorThresholdTable.SensorThreshold> ts,
			List<CiscoMibSupport.EnvMonitor.Temperature> envTs,
			Map<String,CiscoMibSupport.EntitySensorTable.EntitySensor> sens) {
		Map<String,InnerThreshold> thrMap = new LinkedHashMap<String,InnerThreshold>();

		computeInnerFromThreshold(ts,sens,thrMap);
		computeInnerFromEnvTemp(envTs,thrMap);

		return thrMap;
	}

	/**
	 * Groups rows by the entity part of the instance OID, e.g. "1001.3" gives "1001". An
	 * accumulator is created even when the row's sensor is missing, so such entities appear with
	 * all bounds null. A later row for the same slot overwrites an earlier one.
	 */
	private void computeInnerFromThreshold(
			List<CiscoMibSupport.EntitySensorThresholdTable.SensorThreshold> ts,
			Map<String,CiscoMibSupport.EntitySensorTable.EntitySensor> sens,
			Map<String,InnerThreshold> thrMap) {
		if(null == ts) {
			return;
		}

		for(CiscoMibSupport.EntitySensorThresholdTable.SensorThreshold t : ts) {
			String oid = t.instanceOid;
			String instance = null;
			// OID is "oid" ".3" so compute the length of oid not including the last field
			int dot = oid.indexOf('.');
			if(-1 != dot) {
				oid = oid.substring(0,dot);
				instance = t.instanceOid.substring(dot+1);
			}

			InnerThreshold it = thrMap.get(oid);
			if(null == it) {
				it = new InnerThreshold();
				thrMap.put(oid, it);
			}

			CiscoMibSupport.EntitySensorThresholdTable.Relation r  = 
				t.relation;
			CiscoMibSupport.EntitySensorThresholdTable.Severity s = t.severity;
			CiscoMibSupport.EntitySensorTable.EntitySensor sensor = sens.get(oid);
			if(null == sensor) {
				continue;
			}
			Number _thrValue = CiscoMibSupport.EntitySensorTable.EntitySensor.getSensorValue(
					t.value, sensor.type, sensor.scale, sensor.precision);
			// The value is scaled by getSensorValue using the sensor's type, scale and precision,
			// and its toString becomes the bound text.
			String thrValue = _thrValue.toString();
			// Major maps to the fatal bounds, minor to non-critical and critical to critical.
			// greaterThan and greaterOrEqual rows set the upper bound, and every other relation
			// sets the lower one.
			if(CiscoMibSupport.EntitySensorThresholdTable.Severity.major.equals(s)) {
				if(	CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterOrEqual.equals(r) || 
					CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterThan.equals(r)) {
					it.upperFatal = thrValue;
				} else {
					it.lowerFatal = thrValue;
				}
			} else if(CiscoMibSupport.EntitySensorThresholdTable.Severity.minor.equals(s)) {
				if(	CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterOrEqual.equals(r) || 
					CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterThan.equals(r)) {
					it.upperNonCritical = thrValue;
				} else {
					it.lowerNonCritical = thrValue;
				}
			} else if(CiscoMibSupport.EntitySensorThresholdTable.Severity.critical.equals(s)) {
				if(	CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterOrEqual.equals(r) || 
					CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterThan.equals(r)) {
					it.upperCritical = thrValue;
				} else {
					it.lowerCritical = thrValue;
				}
			}
		}
	}

	/**
	 * Each temperature monitor puts its high threshold into one upper bound, chosen by its current
	 * state. notFunctioning or notPresent gives fatal, warning gives non-critical and critical
	 * gives critical; any other state sets no bound. The state text and the reading in degrees C
	 * are always recorded.
	 */
	private void computeInnerFromEnvTemp(
			List<CiscoMibSupport.EnvMonitor.Temperature> envTs,
			Map<String,InnerThreshold> thrMap) {
		if(null == envTs) {
			return;
		}
		
		for(CiscoMibSupport.EnvMonitor.Temperature t : envTs) {
			String oid = t.instanceOid;
			String instance = null;
			// OID is "oid" ".3" so compute the length of oid not including the last field
			int dot = oid.indexOf('.');
			if(-1 != dot) {
				oid = oid.substring(0,dot);
				instance = t.instanceOid.substring(dot+1);
			}

			InnerThreshold it = thrMap.get(oid);
			if(null == it) {
				it = new InnerThreshold();
				// New accumulators are stored under a "temp-" prefixed key built from the OID up
				// to its first dot.
				it.entName = it.sensorName = t.descr;
				// This will always be a temperature
				thrMap.put("temp-" + oid, it);
			}

			CiscoMibSupport.EntitySensorThresholdTable.Relation r  = CiscoMibSupport.EntitySensorThresholdTable.Relation.greaterThan;
			CiscoMibSupport.EnvMonitor.State s = t.state;
			Number _thrValue = t.hiTempThreshold;
			String thrValue = _thrValue.toString();
			if(	CiscoMibSupport.EnvMonitor.State.notFunctioning.equals(s) ||
				CiscoMibSupport.EnvMonitor.State.notPresent.equals(s)) {
				it.upperFatal = thrValue;
			} else if(CiscoMibSupport.EnvMonitor.State.warning.equals(s)) {
				it.upperNonCritical = thrValue;
			} else if(CiscoMibSupport.EnvMonitor.State.critical.equals(s)) {
				it.upperCritical = thrValue;
			}
			it.state = s.toString();
			it.valueStr = Integer.toString(t.tempInDegC);
		}
	}
	
	/**
	 * Per-sensor accumulator shared by the component-state and threshold paths; bounds and
	 * readings are kept as display strings.
	 */
	private static class InnerThreshold {
		String sensorName = null;
		String entName = null;
		String lowerFatal = null;
		String lowerCritical = null;
		String lowerNonCritical = null;
		String upperFatal = null;
		String upperCritical = null; 
		String upperNonCritical = null;
		String state = null;
		String valueStr = null;
		/**
		 * Rank of the most severe fired row: 0 none, 1 minor, 2 critical, 3 major.
		 */
		int mostSevereState = 0;
		
		InnerThreshold() {			
		}
	}

	
	/**
	 * Runs the credential check, then the full unique-Id lookup, which performs the SNMP reads.
	 * The first failure message seeds the status. A nested cause from the Id lookup refines it and
	 * sets retVal: 1 for a timeout, 2 for I/O, interruption or anything else, 3 for
	 * authentication. A ConnectTest is returned only while status is null; any status leads to an
	 * alertable exception.
	 */
	public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
		String status = null;
		String failCause = null;
		int retVal = 0;
		try {
			CiscoSnmpManagement snmpMgmt = new CiscoSnmpManagement(requestEnv);
			// Validate the SNMP credentials
			snmpMgmt.validateSnmpCredentials();
		} catch(Exception e) {
			// A validation failure is kept only as the provisional status; the Id lookup still
			// runs so its nested cause can refine it.
			status = (null == e.getMessage()) ? e.toString() : e.getMessage();
		}
		try {
			generateSwitchUniqueValue(requestEnv);
			// Get the uniqueValue in order to run the backend through all commands
		} catch (FetchletException e) {
			// Fix the status to return a more reasonable status
			Throwable inner = e.getNestedException();
			if(null != inner) {
				failCause = (null == inner.getMessage()) ? inner.toString() : inner.getMessage();
				if (inner instanceof TimeoutException) {
					status = "TimeoutException";
					retVal = 1;
				} else if (inner instanceof IOException) {
					status = "IOException";
					retVal = 2;
				} else if (inner instanceof InterruptedException) {
					status = "InterruptedException";
					retVal = 2;
				} else if (inner instanceof AuthenticationException) {
					status = "AuthenticationException";
					retVal = 3;
				} else {            			
					if(null == status) {
						status = e.getMessage();
					}
					// An "SNMP UDP Port Unreachable" status is kept; any other status is replaced
					// by the nested cause's message, or its description when it has none.
					if(null != status && !status.contains("SNMP UDP Port Unreachable")) {
						status = failCause;				
					}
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

		// retVal is nonzero here only when a failure carried no message.
		if(null == status) {
			return new ConnectTest(retVal);
		} else {
			// Log the status pertaining to the connection failure
			if(null != failCause && status.contains(failCause)) {
				failCause = null;
			}
			logger.info("TestConnect failed: Cisco SNMP connect status: " + status + 
					(null == failCause ? "" : " - " + failCause));
			throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
					"Could not validate Cisco SNMP connection. Status: " + status + 
					(null == failCause ? "" : " - " + failCause));			
		}
	}

	/**
	 * Null or blank addresses are returned unchanged instead of being passed to the normalizer.
	 */
	@Override
	protected String normalizePhysicalAddress(String physAdd) {
		// At this point normalize only if physical address is non-empty string
		if(null != physAdd && 0 != physAdd.trim().length()) {
			physAdd = NetworkUtils.normalizeEthernetAddress(physAdd);
		} 
		return physAdd;
	}

	
	/**
	 * Maps the VTP VLAN type to a media type; types not listed here, and a null type, fall back to
	 * ETHERNET.
	 */
	protected MediaType getVlanMediaType(CiscoMibSupport.VtpVlanEntry vlan) {        			
		MediaType mediaType = MediaType.ETHERNET;
		CiscoMibSupport.VtpVlanEntry.Type type = vlan.type;
		if(CiscoMibSupport.VtpVlanEntry.Type.ethernet.equals(type)) {        				
			// Ethernet
			mediaType = MediaType.ETHERNET;
		} else if(CiscoMibSupport.VtpVlanEntry.Type.fddi.equals(type)) {       				
			mediaType = MediaType.FDDI;
		} else if(CiscoMibSupport.VtpVlanEntry.Type.fddiNet.equals(type)) {        				
			mediaType = MediaType.FDNET;
		} else if(CiscoMibSupport.VtpVlanEntry.Type.tokenRing.equals(type)) {        				
			mediaType = MediaType.TOKEN_RING;
		} else if(CiscoMibSupport.VtpVlanEntry.Type.trNet.equals(type)) {
			mediaType = MediaType.TRNET;
		}
		return mediaType;
	}

	@NotSupported
	public List<AccessPointResponse> getAccessPointResponse(
			Properties requestEnv) throws FetchletException {
		return Collections.<AccessPointResponse>emptyList();
	}

	/**
	 * Prefers power supply rows from getSensorStatus, taking those whose sensor Id starts with
	 * "Power Supply" and equals the component Id. Only when none are found does it read the MIB
	 * tables. It uses the FRU power status table when that has rows and the power supply group
	 * table otherwise. Either way, only entities classed as power supplies are reported.
	 */
	@CapabilityDelta(delta = 15)
	public List<PowerSupplyStatus> getPowerSupplyStatus(Properties requestEnv) throws FetchletException {
		List<SensorStatus> sens = getSensorStatus(requestEnv);
		List<PowerSupplyStatus> pws = new ArrayList<PowerSupplyStatus>();
		for(SensorStatus s : sens) {
			String sensId = s.getSensorId();
			String compId = s.getComponentId();
			// By contract if it starts with Power Supply and the sensor/comp Ids match,
			// then this is a real Power Supply status entry.
			if(sensId.startsWith("Power Supply") && sensId.equals(compId)) {
				pws.add(new PowerSupplyStatus(sensId, s.getStatus(), s.getValue(), s.getUnit()));
			}
		}
		
		if(pws.isEmpty()) {
			// If all else fails try to use the MIB info
			List<CiscoMibSupport.PowerSupplyGroupEntry> pw = 
				CiscoMibSupport.PowerSupplyGroupEntry.getPowerSupplyGroupEntries(requestEnv);
			// Obtain the Fru Power Status MIB
			List<CiscoMibSupport.FruPowerStatusEntry> pwStat = 
				CiscoMibSupport.FruPowerStatusEntry.getFruPowerStatusEntries(requestEnv);			
			// Obtain the component names
			List<SnmpMib2Support.EntityMIB.PhysicalEntity> ents = 
				SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
			Map<String, SnmpMib2Support.EntityMIB.PhysicalEntity> entMap = 
				SnmpMib2Support.EntityMIB.mapByOid(ents);

			// Cycle thru the Status Table to obtain the entries
			if(!pwStat.isEmpty()) {
				for(CiscoMibSupport.FruPowerStatusEntry e : pwStat) {
					String oid = e.instanceOid;
					SnmpMib2Support.EntityMIB.PhysicalEntity physEnt = entMap.get(oid);
					if(null != physEnt && 
							SnmpMib2Support.EntityClass.POWER_SUPPLY.equals(physEnt.entClass)) {
						// The status text reads "admin:<admin>;oper:<oper>", and the value is the
						// operational state's severity as an integer.
						String status = "admin:" + e.adminType.toString() +
								";oper:" + e.operType.name();
						pws.add(new PowerSupplyStatus(physEnt.name,status,e.operType.getSeverity().getIntValue(),"PS Status"));
					}
				}
			} else {
				for(CiscoMibSupport.PowerSupplyGroupEntry e : pw) {
					String oid = e.instanceOid;
					SnmpMib2Support.EntityMIB.PhysicalEntity physEnt = entMap.get(oid);
					if(null != physEnt && 
							SnmpMib2Support.EntityClass.POWER_SUPPLY.equals(physEnt.entClass)) {
						AlarmSeverity sever = AlarmSeverity.cleared; 
						if(e.totalAvailable < e.totalDrawn) {
							sever = AlarmSeverity.critical;
						}
						// The status text reads "redun:<mode>;totAvail:<n>;totDrawn:<n>", and the
						// value is the power drawn, in the entry's own units.
						String status = "redun:" + e.redMode.toString() +
								";totAvail:" + e.totalAvailable +
								";totDrawn:" + e.totalDrawn;
						pws.add(new PowerSupplyStatus(physEnt.name,status,e.totalDrawn,e.units));
					}
				}
			}
		}
		return pws;
	}
	
	/**
	 * Always empty for this target.
	 */
	public List<SwitchPortConfigMonitor> getSwitchPortConfigMonitor( Properties requestEnv) throws FetchletException {
		return Collections.<SwitchPortConfigMonitor>emptyList();
	}
	
	/**
	 * Emits one row per ifTable entry of Ethernet, proprietary virtual or software loopback type,
	 * plus OTHER entries named "Null..." or "ib0". monStatus is "1" for names containing
	 * GigabitEthernet, Port-channel, ETHERNET or FastEthernet, and "0" otherwise.
	 * TenGigabitEthernet contains GigabitEthernet and so also counts as "1".
	 */
	@CapabilityDelta(delta = 15)
	public List<SwitchEthPortsMonitor> getSwitchEthPortsMonitor(Properties requestEnv) throws FetchletException {
		List<SnmpMib2Support.IfTable.IfEntry> ifList = SnmpMib2Support.IfTable.getIfEntries(requestEnv);
			
		List<SwitchEthPortsMonitor> retList = new ArrayList<SwitchEthPortsMonitor>();		        	
		for(SnmpMib2Support.IfTable.IfEntry ifEntry : ifList) {
			SnmpMib2Support.IfType effType = ifEntry.type.getEffectiveIfType();
			if(	SnmpMib2Support.IfType.ETHERNETCSMACD.equals(effType) || 
				SnmpMib2Support.IfType.PROPVIRTUAL.equals(effType) || 
				SnmpMib2Support.IfType.softwareLoopback.equals(effType) ||
				(SnmpMib2Support.IfType.OTHER.equals(effType) && 
						 (ifEntry.descr.startsWith("Null") || ifEntry.descr.equals("ib0")))) {

				String monStatus;
				// If it specifies a Gigabyte, Fast or 10 Gigabit Ethernet, consider it an Ethernet port
				// lo has a 4294967295L speed, so watch for the speed for lo
				if(	ifEntry.descr.contains("GigabitEthernet") || ifEntry.descr.contains("Port-channel") ||
					ifEntry.descr.contains("ETHERNET") || ifEntry.descr.contains("FastEthernet")) {
					monStatus = "1";
				} else {
					monStatus = "0";
				}

				/* A speed of 4294967295 on a TenGigabitEthernet or lo interface is reported as 10000
				 */
				long speed = ifEntry.speed/1000000;
				// Speed is converted from bits per second to megabits, e.g. 1000000000 gives 1000.
				// 4294967295 is the largest unsigned 32-bit value and would otherwise become 4294.
				if(4294967295L==ifEntry.speed && (ifEntry.descr.startsWith("TenGigabitEthernet") || "lo".equals(ifEntry.descr))) {
					speed = 10000;
				}
	        	
				SwitchEthPortsMonitor portPerf = new SwitchEthPortsMonitor(
						ifEntry.descr, speed, monStatus, ifEntry.adminStatus.getIntValue(),
						ifEntry.status.getIntValue(),ifEntry.adminStatus.getValue(),
						ifEntry.status.getValue(),ifEntry.inUcastPkts, ifEntry.outUcastPkts, ifEntry.inDiscards ,
						ifEntry.outDiscards, ifEntry.inErrors, ifEntry.outErrors, 
						ifEntry.inOctets, ifEntry.outOctets);                        	
				retList.add(portPerf);            			       			
			}
		}
		return retList;        			
	}

	// Obtain the CiscoOS
	public String getCiscoOS(Properties requestEnv) throws FetchletException {
		// Temporary targets have no Cisco OS
		if(AgentTargetUtils.isTemporaryTarget(requestEnv)) {
			return "";
		}
		
		// For Cisco IOS SNMP target we need to obtain the IOS based on SNMP parameters and traffic
		try {
			// Use the bean property if present in order to cut down on network traffic
			String ciscoOS = requestEnv.getProperty("bean.dynamic.property.CiscoOS");
			// A non-empty bean property is cached in the field and returned without SNMP traffic.
			// Otherwise the system OID decides, and a failure on either path is wrapped as an
			// alertable exception.
			if(ciscoOS != null && !ciscoOS.isEmpty()) {
				this.ciscoOS = ciscoOS;
				return ciscoOS;
			}

			SnmpMib2Support.SysInfo sInfo = SnmpMib2Support.SysInfo.getSysInfo(requestEnv);
			return getCiscoOSFromSysInfo(sInfo);
		} catch (Exception e) {
			throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain CiscoOS", e);
		}
	}
	
	/**
	 * Same order as getCiscoOS: empty for temporary targets, then the Model bean property, cached
	 * in the field, then a lookup from the system OID. Only the SNMP path is wrapped in an
	 * alertable exception.
	 */
	@Override
	public String getModel(Properties requestEnv) throws FetchletException {
		// Temporary targets have no model
		if(AgentTargetUtils.isTemporaryTarget(requestEnv)) {
			return "";
		}
		String model = requestEnv.getProperty("bean.dynamic.property.Model");
		if(model != null && !model.isEmpty()) {
			this.model = model;
			return this.model;
		}			
		try {
			SnmpMib2Support.SysInfo sysInfo = SnmpMib2Support.SysInfo.getSysInfo(requestEnv);
			return getModelFromSysInfo(sysInfo);						
		} catch (Exception e) {
			throw new FetchletException(
				FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain Cisco Model", e);
		}
	}
	
	/**
	 * Maps the system object OID to an OS name by prefix, checked in order. The IOS-XR OID also
	 * starts with the generic IOS prefix, so it must be tested first. A null sysInfo and any
	 * unmatched OID both give "IOS".
	 */
	protected String getCiscoOSFromSysInfo(SnmpMib2Support.SysInfo sInfo) throws Exception {

		if(null == sInfo) {
			return "IOS";
		}

		if(sInfo.oid.startsWith("1.3.6.1.4.1.9.5.")) {
			return "CAT-OS";
		}

		// 1.3.6.1.4.1.9.12.x is the OID for NX-OS
		if(sInfo.oid.startsWith("1.3.6.1.4.1.9.12.")) {
			return "NX-OS";
		}

		// 1.3.6.1.4.1.9.1.2349 is for IOS-XR, so take care of it first
		if(sInfo.oid.startsWith("1.3.6.1.4.1.9.1.2349")) {
			return "IOS-XR";
		}

		if(sInfo.oid.startsWith("1.3.6.1.4.1.9.1.")) {
			return "IOS";
		}

		// Exact comparison, unlike the prefix checks above.
		if("1.3.6.1.4.1.3607.1.20.10.".equals(sInfo.oid)) {
			return "ONS";
		}

		return "IOS";
	}
	
	/**
	 * Exact OID matches only; a null sysInfo gives null, and any other OID gives "unknown".
	 */
	protected String getModelFromSysInfo(SnmpMib2Support.SysInfo sInfo) throws Exception {		
		if(null == sInfo) {
			return null;
		}
		// Return the model for these OIDs
		if("1.3.6.1.4.1.9.12.3.1.3.1824".equals(sInfo.oid)) {
			return "C93108TC-EX";
		}
		if("1.3.6.1.4.1.9.12.3.1.3.1825".equals(sInfo.oid)) {
			return "C93108TC-FX";
		}
		
		// Return the model derived from the OID for the cat4948 family
		if("1.3.6.1.4.1.9.1.626".equals(sInfo.oid)) {
			return "cat4948";
		}
		if("1.3.6.1.4.1.9.1.1178".equals(sInfo.oid)) {
			return "cat4948e10GE";
		}
		if("1.3.6.1.4.1.9.1.1327".equals(sInfo.oid)) {
			return "cat4948ef10GE";
		}
		
		return "unknown";
	}
}
