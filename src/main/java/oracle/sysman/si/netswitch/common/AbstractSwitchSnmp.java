/*
 * Adapts a network switch's standard SNMP tables into the monitoring metric rows the agent
 * collects: reachability, console URLs, firmware, ports, data links, interfaces, performance
 * counters, components, sensors and the ARP cache. Most public methods read one or more MIB-II or
 * ENTITY-MIB tables through the SNMP helper classes using the same request properties, then walk
 * the rows and build one metric object per qualifying row. Components and ports are joined by
 * matching entity names to interface descriptions, and parents are found by looking up an entity's
 * containedIn index. Sensor readings, units and thresholds come from three abstract hooks that
 * each subclass fills from its own vendor tables, keyed so they can be matched back to entity
 * rows.
 */
package oracle.sysman.si.netswitch.common;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.NetworkPortETHEvent;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConsoleConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport.IbEnclosureNodeInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpHelper;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.EntityClass;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.EntityMIB.PhysicalEntity;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IfTable;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IfTable.IfEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IfType;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IpAddrMask;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IpNetToMediaEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.IpNetToPhysicalEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.OperStatus;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.DataLinkClass;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.PortContainerType;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.PortType;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.netswitch.ib.OracleInfiniBandSwitchSshHelper;

/**
 * Base class for SNMP-based switch targets, supplying MIB-II and ENTITY-MIB collectors; subclasses
 * must implement the three sensor hooks declared near the end.
 */
public abstract class AbstractSwitchSnmp extends AbstractSwitchTarget {

    static Logger logger = LoggerFactory.getLogger(AbstractSwitchSnmp.class);

    public AbstractSwitchSnmp(String collectionName, String collectionTimestamp) {
        super(collectionName, collectionTimestamp);
    }
    
    /**
     * Reports the switch as up only if an SNMP ping succeeds; any exception from the ping, of any
     * kind, downgrades the state to "unknown" with the up flag set to ZERO instead of failing the
     * collection. The boot source can't be read over SNMP, so it is always the fixed "unknown via
     * SNMP" text.
     */
    public SwitchStatus getSwitchStatus(Properties requestEnv) throws FetchletException {
        String state = "up";
        Integer up = ONE;
        try {
            SnmpHelper.ping(requestEnv);
        } catch (Exception e) {
            state = "unknown";
            up = ZERO;
        }
        String bootedOn = "unknown via SNMP";
        return new SwitchStatus(state, up, bootedOn, 2);
    }//getSwitchStatus
    
    /**
     * Returns ONE when the SNMP agent answers a ping and ZERO otherwise; the failure is only
     * logged at debug level so an unreachable switch still yields a response row. Temporary
     * targets short-circuit to ONE without any network traffic.
     */
    public Response getResponse(Properties request) {
        if (AgentTargetUtils.isTemporaryTarget(request)) {
            return new Response(ONE);
        }
        Integer response = ZERO;
        try {
            SnmpHelper.ping(request);
            response = ONE;
        } catch (Exception e) {
            if (logger.isDebugEnabled()) {
                logger.debug("Cannot access Switch SNMP access point", e);
            }
        }
        return new Response(response);
    }

    public List<SwitchConsoleConfig> getSwitchConsoleConfig(Properties requestEnv) throws FetchletException {

        List<SwitchConsoleConfig> spConfigList = new ArrayList<SwitchConsoleConfig>();
        
        // The IP map is keyed by interface index, so it is joined to the interface table through
        // each entry's index; interfaces without an IP simply produce no URLs.
        Map<Integer, IpAddrMask> ipAddrMap = SnmpMib2Support.getIpAddrsInfo(requestEnv);
        List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);
        
        // Interfaces with no physical address are skipped before the type test, so virtual or
        // loopback interfaces without a MAC never yield a console URL even when they hold an IP.
        for (IfEntry ifEntry : ifList) {
            if (null == ifEntry.physAddr || ifEntry.physAddr.isEmpty()) {
                continue;
            }
            IfType type = ifEntry.type;
            if (type.getEffectiveIfType().equals(IfType.ETHERNETCSMACD)) {
                //this is an Ethernet port 
                Integer ifcIndex = ifEntry.index;
                if (null != ifcIndex) {
                    IpAddrMask addrInfo = ipAddrMap.get(ifcIndex);
                    if (null != addrInfo) {
                        String serialConsoleUrl = "ssh://" + addrInfo.ipAddr;
                        String webConsoleUrl = "http://" + addrInfo.ipAddr;
                        
                        spConfigList.add(new SwitchConsoleConfig(serialConsoleUrl));
                        spConfigList.add(new SwitchConsoleConfig(webConsoleUrl));
                    }
                }
            }
        }
        
        if (spConfigList.isEmpty()) {
            String dispatchUrl = requestEnv.getProperty("dispatch.url");
            String ipAddress = null;
            String sshPort = "";
            try {
                URI uri = new URI(dispatchUrl);
                ipAddress = InetAddress.getByName(uri.getHost()).getHostAddress();
                int port = uri.getPort();
                if (-1 != port) {
                    sshPort = ":" + Integer.toString(uri.getPort());
                }
                spConfigList.add(new SwitchConsoleConfig("ssh://" + ipAddress + sshPort));
            } catch (Exception e) {
                logger.error("failed to compute the ip Address", e);
            }
        }
        return spConfigList;
    }

    /**
     * Produces the SNMP configuration row after validating the request: a missing unique switch
     * id, credential map, "monCreds" entry or credential properties each raise a
     * FetchletException. A malformed dispatch URL is only logged and leaves the IP column null
     * rather than failing.
     */
    public SnmpConfig getSnmpConfig(Properties requestEnv) throws FetchletException {
        String uniqueId = generateSwitchUniqueValue(requestEnv);
        if (null == uniqueId) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "null uniqueId");
        }
        
        // The stored IP is the URI host exactly as written, not resolved, so it may be a host name
        // rather than a numeric address.
        String uri = requestEnv.getProperty("dispatch.url");
        String ipAddr = null;
        try {
            URI parsedUri = new URI(uri);
            ipAddr = parsedUri.getHost();
        } catch (Exception e) {
            logger.error("Invalid RequestEnv Dispatch URL " + uri);
        }

        // The credential map is an untyped property value, so this unchecked cast relies on the
        // agent placing a Map of Credential objects under this key.
        Map<String, Credential> credMap = (Map<String, Credential>) requestEnv.get("bean.execute.credmap");
        if (null == credMap) {
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Credentials Map not found in request");
        }

        Credential creds = credMap.get("monCreds");
        if (null == creds) {
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Snmp monitoring Credential not found in Credentials Map");
        }

        String version = "SNMPV3Creds".equals(creds.getCredentialType()) ? "V3" : "V1";

        Properties credProps = creds.getProperties();
        if (null == credProps) {
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Properties for Credential not found in Credential");
        }

        // The status column is always "enabled" and the last column always "unknown"; the
        // credential checks above only decide whether a row is returned at all.
        return new SnmpConfig(uri, ipAddr, "enabled", "unknown");
    }


    /**
     * Emits one firmware row per physical entity that reports a revision, preferring the firmware
     * revision and falling back to the software revision. The entity name serves as both the
     * component id and name, and install and release dates are fixed placeholder text because the
     * entity table carries no dates.
     */
    public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException {
        List<PhysicalEntity> physEnts = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);

        List<FirmwareInfoConfig> firmwareList = new ArrayList<FirmwareInfoConfig>();
        for (PhysicalEntity physEnt : physEnts) {
            String fwRev = physEnt.firmwareRev;
            // An empty firmware revision counts as missing, so an entity with firmwareRev "" and
            // softwareRev "15.2" reports "15.2".
            if (null == fwRev || fwRev.isEmpty()) {
                fwRev = physEnt.softwareRev;
            }
            // Entities that report neither revision, typically passive parts such as slots or
            // sensors, are dropped entirely rather than listed with an empty version.
            if (null == fwRev || fwRev.isEmpty()) {
                continue;
            }

            String compId = physEnt.name;

            String desc = physEnt.descr;
            if (null != desc) {
                desc = desc.trim();
            }
            String mfg = physEnt.mfgName;
            firmwareList.add(new FirmwareInfoConfig(compId, null, compId, desc, fwRev, "unknown install date", mfg, null, "unknown release Date"));
        }

        return firmwareList;
    }//getFirmwareInfoConfig


    /**
     * Convenience overload that lets the switch id be derived from the request.
     */
    protected List<NetworkPortsTargetComponent> getNetworkPortsTargetComponentFromMibII(Properties requestEnv) throws FetchletException {
        return getNetworkPortsTargetComponentFromMibII(requestEnv, null);
    }


    /**
     * Builds one port row per usable interface by joining three SNMP tables: interfaces, entities
     * (matched by entity name equal to the interface description) and IP addresses (matched by
     * interface index). Port type and media type are chosen from the interface's effective IF type
     * and its name, and management ports are flagged by description or by owning the IP the agent
     * used to reach the switch. If the walk yields nothing, ports are rebuilt from interface and
     * data link rows instead.
     */
    protected List<NetworkPortsTargetComponent> getNetworkPortsTargetComponentFromMibII(Properties requestEnv, String switchId) throws FetchletException {
        Map<Integer, IpAddrMask> ipAddrMap = SnmpMib2Support.getIpAddrsInfo(requestEnv);
        List<PhysicalEntity> physEnts = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
        List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);
        Map<String, PhysicalEntity> entOidMap = SnmpMib2Support.EntityMIB.mapByOid(physEnts);
        Map<String, PhysicalEntity> entNameMap = SnmpMib2Support.EntityMIB.mapByName(physEnts);

        List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();
        // A null or empty caller-supplied id both fall back to the generated unique value, so
        // subclasses may pass either.
        if (null == switchId || switchId.isEmpty()) {
            switchId = generateSwitchUniqueValue(requestEnv);
        }

        //getting the requesting ip
        String uri = requestEnv.getProperty("dispatch.url");

        // The dispatch host is resolved to a numeric IP so it can be compared with interface IPs
        // later; unlike the console lookup, a failure here aborts the whole collection with an
        // internal exception.
        String requestIp = null;
        try {
            URI assetURI = new URI(uri);
            String hostName = assetURI.getHost();
            requestIp = InetAddress.getByName(hostName).getHostAddress();
        } catch (Exception e) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Failed to obtain the IP address of the dispatchUrl: " + uri);
        }

        // The IB GUID lookup costs an extra SNMP walk, so the result and whether it was tried are
        // cached for this call; ibGuidTested keeps a failed lookup from being retried for every
        // later "ib0" interface.
        String ibGuid = null;
        boolean ibGuidTested = false;
        // handledIfcs drops repeated Ethernet interface names; handledAddrs detects a MAC address
        // that was already seen so later virtual interfaces sharing it get a distinguishing
        // suffix.
        Set<String> handledIfcs = new HashSet<String>();
        Set<String> handledAddrs = new HashSet<String>();
        // Per-interface defaults: location and serial stay "unknown" and the port is not
        // management unless the entity data or the IP checks below say otherwise.
        for (IfEntry ifcEntry : ifList) {
            String location = "unknown";
            String serial = "unknown";
            Integer isManagement = ZERO;
            String desc = "";

            //get the ELPE if possible
            PhysicalEntity physEnt = entNameMap.get(ifcEntry.descr);
            // Entity data is optional; interfaces with no entity of the same name keep the default
            // location, serial and an empty description.
            if (null != physEnt) {
                EntityClass entClass = physEnt.entClass;
                String entClassName = entClass.getValue();
                // Entity class values carry a trailing numeric code in parentheses, which is cut
                // off for display; for example "port(10)" becomes "port".
                int paren = entClassName.indexOf('(');
                if (-1 != paren) {
                    entClassName = entClassName.substring(0, paren);
                }

                //getting the serialNumber
                String strVal = physEnt.serialNum;
                if (null != strVal) {
                    strVal = strVal.trim();
                    if (!strVal.isEmpty()) {
                        serial = strVal;
                    }
                }

                //getting the ELPE description
                desc = physEnt.descr;

                //getting the point of attachment
                String contIdx = Integer.toString(physEnt.containedIn.intValue());
                // The parent is looked up by containedIn, which must be non-null here because it
                // is unboxed without a check. Location text is built only when the entity has a
                // positive position in its parent, e.g. position 3 inside "Slot 1" gives "port no.
                // 3 in Slot 1".
                PhysicalEntity contEnt = entOidMap.get(contIdx);
                if (null != contEnt) {
                    EntityClass contEntClass = contEnt.entClass;
                    String contClassName = contEntClass.getValue();
                    paren = contClassName.indexOf('(');
                    if (-1 != paren) {
                        contClassName = contClassName.substring(0, paren);
                    }
                    String contName = contEnt.name;
                    int pos = physEnt.parentRelPos;
                    if (pos > 0) {
                        location = entClassName + " no. " + pos + " in " + contName;
                    }

                    //serial
                    if ("unknown".equals(serial) || serial.isEmpty()) {
                        // When the port itself has no serial, the parent container's serial is
                        // used instead, so ports usually inherit the chassis or module serial.
                        String contSerial = contEnt.serialNum;
                        if (null != contSerial && !contSerial.isEmpty()) {
                            serial = contSerial.trim();
                        }
                    }
                }
            }

            String portName = ifcEntry.descr;
            // The add call both records the address and tests it: addrFound is true only when a
            // non-empty address was already seen on an earlier interface. The address is recorded
            // before any type checks, so even interfaces skipped below still count as having
            // claimed it.
            String physAddr = normalizePhysicalAddress(ifcEntry.physAddr);
            boolean addrFound = null != physAddr && !physAddr.isEmpty() && !handledAddrs.add(physAddr);
            String uniquePhysAddr = physAddr;
            String portType = null;
            String mediaType = MediaType.ETHERNET.getValue();

            String portIpAddr = null;

            Number portNo = null;
            // Interfaces whose effective type matches none of the branches below are still
            // emitted, with a null port type and Ethernet media.
            IfType effType = ifcEntry.type.getEffectiveIfType();
            if (IfType.ETHERNETCSMACD.equals(effType)) {
                // Ethernet interfaces are physical ports; a repeated name is skipped so only its
                // first entry is reported, though its address was already recorded above.
                portType = PortType.PHYSICAL.name();

                //skip duplicate interfaces
                if (handledIfcs.contains(portName)) {
                    continue;
                }
                // The short interface name is appended to the description, e.g. entity text
                // "Ethernet Port" and interface "GigabitEthernet0/1" give "Ethernet Port Gi0/1";
                // with no entity description the generic "Ethernet Port" is used.
                handledIfcs.add(portName);
                //in case of multiple (mutually exclusive) interfaces, use the first one...
                String shortPortName = getCiscoInterfaceShortName(portName);
                if (null == desc || desc.isEmpty()) {
                    desc = "Ethernet Port";
                }
                desc += ' ' + shortPortName;
                // The numeric port id is parsed from the full interface name; only Ethernet and
                // "ib0" ports receive one, all others keep a null port number.
                portNo = NetworkUtils.parsePortNumber(portName);
            } else if (IfType.PROPVIRTUAL.equals(effType)) {
                // Virtual interfaces often reuse the switch's MAC, so when the address was already
                // taken the VLAN id is appended to keep the port id unique. For example "Vlan10"
                // sharing an earlier MAC becomes "<mac>[vid=10]", while "Vlan1" or any non-Vlan
                // name is tagged "untagged".
                portType = PortType.LOGICAL.name();

                //in case there's a vlan in this interface name, pick it up, otherwise use the physical address
                String vlanId = "untagged";
                if (portName.startsWith("Vlan")) {
                    vlanId = portName.substring(4).trim(); //no check if parsable
                    if ("1".equals(vlanId)) {
                        vlanId = "untagged";
                    }
                }
                if (addrFound) {
                    uniquePhysAddr += "[vid=" + vlanId + "]";
                }
            } else if (IfType.OTHER.equals(effType)) {
                // Within the OTHER type, only null interfaces and names beginning with "ib0" are
                // kept; every other name is skipped before the IP lookup.
                if ("null".equals(portName) || portName.startsWith("Null")) {
                    portType = PortType.LOGICAL.name();
                    mediaType = MediaType.NULL.getValue();
                } else if (!portName.startsWith("ib0")) {
                    //the only remaining "other" supported is "ib0"
                    continue;
                } else {
                    //the port type is not recognized yet, but we know it!
                    portType = PortType.PHYSICAL.name();
                    mediaType = MediaType.INFINIBAND.getValue();

                    //fetch the GUID only at most once!
                    if (null == ibGuid && !ibGuidTested) {
                        // The InfiniBand port is identified by the switch GUID when one can be
                        // read; otherwise it keeps its normalized physical address.
                        ibGuid = getSwitchIBGuid(requestEnv);
                        ibGuidTested = true;
                    }
                    if (null != ibGuid) {
                        uniquePhysAddr = ibGuid;
                    }
                    // The InfiniBand port is always reported as port number 0.
                    portNo = 0;
                }
            } else if (IfType.softwareLoopback.equals(effType)) {
                // Loopback interfaces are logical ports with loopback media.
                portType = PortType.LOGICAL.name();
                mediaType = MediaType.LOOPBACK.getValue();
            }

            //getting the port IP address (if allocated), return null if not found
            Integer ifcIndex = ifcEntry.index;
            if (null != ifcIndex) {
                IpAddrMask addrInfo = ipAddrMap.get(ifcIndex);
                if (null != addrInfo) {
                    portIpAddr = addrInfo.ipAddr;
                    desc = desc + '@' + portIpAddr;
                }
            }

            //is this a management port?
            if (desc.contains("Management Port") || desc.startsWith("mgmt")
                    || (null != requestIp && requestIp.equals(portIpAddr))) {
                // A port counts as management if its description mentions a management port,
                // starts with "mgmt", or carries the same IP the agent dispatched to.
                isManagement = ONE;
                // When flagged only by "mgmt" or by the IP match, the whole description, including
                // any "@ip" suffix, is replaced by the plain "Management Port" label.
                if (!desc.contains("Management Port")) {
                    desc = "Management Port";
                }
            }

            // The unique address is used for both identifier columns; the interface description is
            // the port name and, together with the switch id, identifies the owning switch
            // container.
            NetworkPortsTargetComponent npt = new NetworkPortsTargetComponent(portName, uniquePhysAddr, uniquePhysAddr, portNo, null, null, null, null, desc, portName, null, location, mediaType, PortContainerType.SWITCH.getValue(), isManagement, switchId, portType, serial);
            retList.add(npt);
        }

        // Fallback for agents whose interface table yields no ports: each interface with a real IP
        // is paired by name with the data link of the same name and reported as a physical
        // Ethernet management port.
        if (retList.isEmpty()) {
            List<NetworkInterfaceTgtComp> ifcList = getNetworkInterfaceTgtCompFroMibII(requestEnv);
            List<NetworkDataLinkTgtComp> dlList = getNetworkDataLinkTgtComp(requestEnv);
            for (NetworkInterfaceTgtComp ifc : ifcList) {
                String ipAddr = ifc.getIPAddress();
                // Interfaces without an IP and the IPv4 loopback address are not management ports,
                // so they are skipped.
                if (null == ipAddr || ipAddr.isEmpty() || ipAddr.equals("127.0.0.1")) {
                    continue;
                }
                String name = ifc.getInterfaceName();
                for (NetworkDataLinkTgtComp dl : dlList) {
                    String dlName = dl.getDatalinkName();
                    if (name.equals(dlName)) {
                        //create a Np with dlName and ipAddress!!!
                        String location =  OracleInfiniBandSwitchSshHelper.constructMgmtEthernetPortLocation(dlName);
                        // The data link's physical address fills the id columns and also the
                        // serial column, since no entity data is available on this path.
                        String physAddr = dl.getPhysicalAddress();
                        NetworkPortsTargetComponent npt = new NetworkPortsTargetComponent(dlName, physAddr, physAddr,  NetworkUtils.parsePortNumber(dlName), null, null, null, null, "Management Port " + dlName, null, dlName, location, NetworkConstants.MediaType.ETHERNET.getValue(), PortContainerType.SWITCH.getValue(), ONE, switchId, PortType.PHYSICAL.name(), physAddr);
                        retList.add(npt);
                    }
                }
            }
        }
        return retList;
    }//getNetworkPortsTargetComponentFromMibII


    /**
     * Emits one event row per interface with its index, operational status and admin status codes;
     * a missing status becomes a null column instead of failing. The index must be non-null
     * because the cast to long unboxes it.
     */
    public List<NetworkPortETHEvent> getNetworkPortETHEventFromMibII(Properties requestEnv) throws FetchletException {
        List<NetworkPortETHEvent> retList = new ArrayList<NetworkPortETHEvent>();
        List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);
        for (IfEntry ifEntry : ifList) {
            NetworkPortETHEvent npt = new NetworkPortETHEvent((long) ifEntry.index, null != ifEntry.status ? ifEntry.status.getIntValue() : null, null != ifEntry.adminStatus ? ifEntry.adminStatus.getIntValue() : null);
            retList.add(npt);
        }
        return retList;
    }

    /**
     * Maps each interface description to its SNMP interface index, one row per interface table
     * entry with no filtering.
     */
    public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfigFromMibII(Properties requestEnv) throws FetchletException {
        List<SwitchETHPortMapConfig> retList = new ArrayList<SwitchETHPortMapConfig>();

        List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);
        for (IfEntry ifEntry : ifList) {
            SwitchETHPortMapConfig npt = new SwitchETHPortMapConfig(ifEntry.descr, ifEntry.index);
            retList.add(npt);
        }
        return retList;
    }

    /**
     * Builds one interface row per interface table entry, attaching the IPv4 address and mask when
     * the IP table has an entry for the same index; missing values become empty strings rather
     * than null. The operational status must be present because its value is read without a check.
     */
    protected static List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtCompFroMibII(Properties requestEnv) throws FetchletException {
        Map<Integer, IpAddrMask> ipAddrMap = SnmpMib2Support.getIpAddrsInfo(requestEnv);
        List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);

        List<NetworkInterfaceTgtComp> retList = new ArrayList<NetworkInterfaceTgtComp>();

        for (IfEntry ifEntry : ifList) {
            Integer ifcIndex = ifEntry.index;

            String ifcName = ifEntry.descr;
            // Only the null and loopback interfaces that also lack a physical address are dropped;
            // a "Loopback0" that reports an address is still listed. The description must be
            // non-null for these prefix tests.
            if (null == ifEntry.physAddr && (ifEntry.descr.startsWith("Null") || ifEntry.descr.startsWith("Loop"))) {
                continue;
            }
            OperStatus ifcStatus = ifEntry.status;

            String ipAddr = null;
            String ipMask = null;
            // The key test and the get both use the interface index, so an interface with a null
            // index or no IP entry keeps the empty defaults.
            if (null != ifcIndex && ipAddrMap.keySet().contains(ifcIndex)) {
                IpAddrMask ipVals = ipAddrMap.get(ifcIndex);
                ipAddr = ipVals.ipAddr;
                ipMask = ipVals.ipMask;
            }

            NetworkInterfaceTgtComp netIfc = new NetworkInterfaceTgtComp(ifcName, null, null != ipAddr ? ipAddr : "", null != ipMask ? ipMask : "", ZERO, ZERO, null, ifcStatus.getValue(), ZERO, ZERO, ZERO, null, null, null, ONE);
            retList.add(netIfc);
        }
        return retList;
    }

    /**
     * Public port collector; the switch id is generated from the request because none is passed.
     */
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException {
        return getNetworkPortsTargetComponentFromMibII(requestEnv);
    }
    
    
    /**
     * Emits traffic counters for the same interface kinds the port collector keeps: Ethernet,
     * virtual, loopback, and OTHER interfaces named "Null..." or exactly "ib0". Speed is converted
     * from bits per second to Kb/s; for example 1000000000 b/s becomes 1000000 Kb/s.
     */
    protected List<NetworkPortPerformance> getNetworkPortPerformanceFromMibII(Properties requestEnv) throws FetchletException {
        List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);
        List<NetworkPortPerformance> retList = new ArrayList<NetworkPortPerformance>();
        for (IfEntry ifEntry : ifList) {
            IfType effType = ifEntry.type.getEffectiveIfType();
            if (!IfType.ETHERNETCSMACD.equals(effType) && !IfType.PROPVIRTUAL.equals(effType) && !IfType.softwareLoopback.equals(effType) && !(IfType.OTHER.equals(effType) && (ifEntry.descr.startsWith("Null") || ifEntry.descr.equals("ib0")))) {
                continue;
            }

            long speed = ifEntry.speed / 1000;
            // if speed reach MAX value, try to calc the correct value
            if (4294967295L == ifEntry.speed) {
                // 4294967295 is the largest value a 32-bit SNMP gauge can hold, so faster links
                // saturate it; the true speed is then inferred from the interface name prefix. For
                // example "xe-0/0/1" gives 10000000 Kb/s (10 Gb/s) and "xle-..." gives 40000000
                // Kb/s. Names that match no prefix keep 4294967 Kb/s, the saturated value divided
                // by 1000.
                if (ifEntry.descr.startsWith("TenGigabitEthernet") || "lo".equals(ifEntry.descr)) {
                    speed = 10000000;
                } else if (ifEntry.descr.startsWith("ge-")) {
                    speed = 1000000;
                } else if (ifEntry.descr.startsWith("xe-")) {
                    speed = 10000000;
                } else if (ifEntry.descr.startsWith("xle-")) {
                    speed = 40000000;
                }
            }

            // Status and admin status must both be present, because their values are read without
            // null checks.
            NetworkPortPerformance portPerf = new NetworkPortPerformance(ifEntry.descr, ifEntry.inDiscards, ifEntry.inErrors, ifEntry.inOctets, ifEntry.inNUcastPkts, ifEntry.inUcastPkts, ifEntry.inUnknownProtos, ifEntry.outDiscards, ifEntry.outErrors, ifEntry.outOctets, ifEntry.outNUcastPkts, ifEntry.outUcastPkts, ifEntry.status.getValue(), ifEntry.adminStatus.getValue(), speed, "Kb/s", ifEntry.mtu, null, null, null);
            retList.add(portPerf);
        }
        return retList;
    }
    
    
    /**
     * Builds one data link row per interface that reports a physical address, choosing the link
     * class, media type, VLAN id, aggregation name and description from the interface type and
     * name. Speed is kept in b/s when the agent reports one, otherwise it is estimated from the
     * interface name.
     */
    protected List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtCompFromMibII(Properties requestEnv) throws FetchletException {
        List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);
        String ibGuid = null;
        boolean ibGuidTested = false;
        List<NetworkDataLinkTgtComp> retList = new ArrayList<NetworkDataLinkTgtComp>();
        for (IfEntry ifEntry : ifList) {//skip i/fs not having a physical address
            String physAddr = ifEntry.physAddr;
            // Interfaces without a physical address are not data links and are skipped before
            // normalization.
            if (null == physAddr || physAddr.isEmpty()) {
                continue;
            }
            String ifcName = ifEntry.descr;
            String aggrName = null;

            OperStatus ifcStatus = ifEntry.status;
            Integer mtu = ifEntry.mtu;

            physAddr = normalizePhysicalAddress(physAddr);

            String duplex = "full";
            Long speed = null;
            String speedUnits = null;
            // A reported speed of zero or less is treated as unknown, leaving both speed and units
            // null so the name-based estimate below can fill them.
            if (ifEntry.speed > 0) {
                speedUnits = "b/s";
                speed = ifEntry.speed;
            }

            IfType ifcType = ifEntry.type;

            String desc = null;
            String ifcClass = null;
            String vlanId = null;

            MediaType mediaType = MediaType.ETHERNET;

            IfType effIfcType = ifcType.getEffectiveIfType();
            // Ethernet links are physical; the name prefix gives a label prefix and a nominal
            // speed. For example "TenGigabitEthernet1/1" with no reported speed becomes 10 Gb/s
            // with description "10 Gigabit Ethernet port Te1/1".
            if (IfType.ETHERNETCSMACD.equals(effIfcType)) {
                ifcClass = DataLinkClass.PHYS.getValue();

                //try to get the speed in a different way
                String pfx = "";
                Long portSpeed = speed;
                String portUnits = speedUnits;
                if (ifcName.startsWith("FastEthernet")) {
                    pfx = "Fast ";
                    portSpeed = 100L;
                    portUnits = "Mb/s";
                } else if (ifcName.startsWith("GigabitEthernet") || ifcName.startsWith("ge-")) {
                    pfx = "Gigabit ";
                    portSpeed = 1L;
                    portUnits = "Gb/s";
                } else if (ifcName.startsWith("TenGigabitEthernet") || ifcName.startsWith("xe-")) {
                    pfx = "10 Gigabit ";
                    portSpeed = 10L;
                    portUnits = "Gb/s";
                } else if (ifcName.startsWith("xle-") || ifcName.startsWith("et-")) {
                    pfx = "40 Gigabit ";
                    portSpeed = 40L;
                    portUnits = "Gb/s";
                }

                // Speed and units are set together, so both are null only when the agent's speed
                // was zero or less; a reported speed is never overridden by the name-based guess.
                if (null == speed && null == speedUnits) {
                    //if none was specified, assume the computed speed, perhaps not accurate, but better than no speed...
                    speed = portSpeed;
                    speedUnits = portUnits;
                }

                String shortIfcName = getCiscoInterfaceShortName(ifcName);
                desc = pfx + "Ethernet port " + shortIfcName;
            } else if (IfType.PROPVIRTUAL.equals(effIfcType) || IfType.L2VLAN.equals(ifcType) || IfType.L3IPVLAN.equals(ifcType) || IfType.CISCOISLVLAN.equals(ifcType)) {
                //does the datalink have a vlan? Hopefully the i/f name will contain the vlan id
                ifcClass = DataLinkClass.VLAN.getValue();
                // VLAN ids are taken from the last word of "unrouted VLAN n" names, and from the
                // digits after "Vlan" in names such as "Vlan20", which yields "20" and the
                // description "Vlan 20". Other VLAN-typed names leave the VLAN id and description
                // null.
                if (ifcName.startsWith("unrouted VLAN ")) {
                    int lastSpace = ifcName.trim().lastIndexOf(' ');
                    vlanId = ifcName.substring(lastSpace + 1);
                    desc = ifcName;
                } else if (ifcName.startsWith("Vlan")) {
                    vlanId = ifcName.substring(4).trim();
                    desc = "Vlan " + vlanId;
                }
            } else if (IfType.IEEE8023ADLAG.equals(ifcType)) {
                // Link aggregation groups use their own name as the aggregation name so member
                // links can refer to it.
                ifcClass = DataLinkClass.AGGR.getValue();
                desc = "LAG " + ifcName;
                aggrName = ifcName;
            } else if (IfType.OTHER.equals(ifcType)) {
                // Only the exact name "ib0" is treated as an InfiniBand physical link; its address
                // is replaced by the switch GUID when one can be read, fetched at most once per
                // call. "Null..." interfaces get null media with no class; other OTHER-typed links
                // stay Ethernet with no class.
                if ("ib0".equals(ifcName)) {
                    //the port type is not recognized yet, but we know it!
                    ifcClass = DataLinkClass.PHYS.getValue();
                    mediaType = MediaType.INFINIBAND;

                    //fetch the GUID only at most once!
                    if (null == ibGuid && !ibGuidTested) {
                        ibGuid = getSwitchIBGuid(requestEnv);
                        ibGuidTested = true;
                    }
                    if (null != ibGuid) {
                        physAddr = ibGuid;
                    }
                } else if (ifcName.startsWith("Null")) {
                    mediaType = MediaType.NULL;
                }
            } else if (IfType.softwareLoopback.equals(ifcType)) {
                mediaType = MediaType.LOOPBACK;
            }

            // Duplex is always reported as "full"; the remaining fixed columns are constant for
            // every row.
            NetworkDataLinkTgtComp dl = new NetworkDataLinkTgtComp(ifcName, desc, physAddr, ifcName, ifcName, null, ifcStatus.getValue(), mtu, ifcClass, mediaType.getValue(), vlanId, null, ONE, ZERO, ZERO, aggrName, null, duplex, speed, speedUnits);
            retList.add(dl);
        }
        return retList;
    }//getNetworkDataLinkTgtCompFromMibII


    /**
     * Lists every physical entity as a component, naming its parent through containedIn and
     * building a readable description. For example a "Fan Module" contained in an entity described
     * "Chassis" named "SW1" gets the description "Fan Module of Chassis SW1", while a top-level
     * entity named "SW1" gets "<descr> SW1".
     */
    @Override
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv) throws FetchletException {
        List<PhysicalEntity> ents = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
        Map<String, PhysicalEntity> entMap = SnmpMib2Support.EntityMIB.mapByOid(ents);

        List<ComponentInfoConfigTargetComponent> retList = new ArrayList<ComponentInfoConfigTargetComponent>();
        for (PhysicalEntity ent : ents) {
            //get the parent component name
            Integer contId = ent.containedIn;

            PhysicalEntity pc = null;
            // A containedIn index with no matching entity, such as the zero index used for
            // top-level entities, leaves the parent null.
            if (null != contId) {
                pc = entMap.get(contId.toString());
            }
            String name = ent.name;

            StringBuilder descSb = new StringBuilder();
            if (null != ent.descr) {
                descSb.append(ent.descr);
            }
            String pName = null;
            if (null != pc) {
                //got a parent
                pName = pc.name;
                descSb.append(" of ").append(pc.descr).append(' ').append(pName);
            } else {
                descSb.append(' ').append(name);
            }

            // The version column prefers the hardware revision, then firmware, then software,
            // treating empty strings as missing.
            String version = ent.hardwareRev;
            if (null == version || version.isEmpty()) {
                version = ent.firmwareRev;
            }
            if (null == version || version.isEmpty()) {
                version = ent.softwareRev;
            }

            // The FRU flag and entity class must be non-null here because both are dereferenced
            // without checks.
            ComponentInfoConfigTargetComponent c = new ComponentInfoConfigTargetComponent(name, pName, ent.serialNum, ent.modelName, ent.mfgName, descSb.toString(), version, ent.modelName, ent.isFRU.booleanValue() ? ONE : ZERO, ent.entClass.getValue(), null, ent.parentRelPos, null);
            retList.add(c);
        }
        return retList;
    }

    /**
     * Counts physical entities per entity class, emitting one summary row per class in order of
     * first appearance because the map is a LinkedHashMap. For example entities of class chassis,
     * port, port give chassis=1 then port=2.
     */
    @Override
    public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException {
        List<PhysicalEntity> ents = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);

        //count the class occurrences
        Map<EntityClass, Integer> countMap = new LinkedHashMap<EntityClass, Integer>();
        for (PhysicalEntity ent : ents) {
            EntityClass cls = ent.entClass;

            // A class is inserted with 0 on first sight and then incremented, so every class
            // present ends with a count of at least 1.
            Integer cnt = countMap.get(cls);

            if (null == cnt) {
                cnt = 0;
                countMap.put(cls, cnt);
            }

            cnt = cnt.intValue() + 1;
            countMap.put(cls, cnt);
        }

        List<ComponentSummaryConfig> retList = new ArrayList<ComponentSummaryConfig>();
        // Every entry takes ZERO in the second column; only the class name and count vary.
        for (Map.Entry<EntityClass, Integer> ent : countMap.entrySet()) {
            ComponentSummaryConfig c = new ComponentSummaryConfig(ent.getKey().getValue(), ZERO, ent.getValue());
            retList.add(c);
        }
        return retList;
    }


    /**
     * Reports a state only for ports and sensors; entities of any other class are skipped because
     * they produce no state.
     */
    @Override
    public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException {
        List<PhysicalEntity> ents = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
        List<IfEntry> ifList = IfTable.getIfEntries(requestEnv);

        Map<String, IfEntry> ifcDescrMap = IfTable.mapByDescr(ifList);
        Map<String, PlatformSensorStatus> sensorStatus = getPlatformSensorStatus(requestEnv);
        List<ComponentState> retList = new ArrayList<ComponentState>();
        for (PhysicalEntity e : ents) {

            String componentState = null;
            EntityClass entCls = e.entClass;
            // Port entities are matched to interfaces by entity name equal to interface
            // description and take the interface's operational status; a port with no matching
            // interface is omitted.
            if (EntityClass.PORT.equals(entCls)) {
                String portName = e.name;
                IfEntry ifEntry = ifcDescrMap.get(portName);
                if (null != ifEntry) {
                    componentState = ifEntry.status.getValue();
                }
            } else if (EntityClass.SENSOR.equals(entCls)) {
                // Sensor state comes from the subclass status map, which is looked up by the
                // entity's instance OID.
                PlatformSensorStatus pss = sensorStatus.get(e.instanceOid);
                if (null != pss) {
                    componentState = pss.status;
                }
            } else if (EntityClass.FAN.equals(entCls)) {
                //not handled
            } else if (EntityClass.POWER_SUPPLY.equals(entCls)) {
                //not handled
            }

            // Entities with no resolved state are left out rather than reported as unknown.
            if (null != componentState) {
                ComponentState cs = new ComponentState(e.name, componentState, null);
                retList.add(cs);
            }
        }
        return retList;
    }

    /**
     * Emits a configuration row for each sensor entity, with its type and units from the subclass
     * units map and its component as the containing entity's name.
     */
    @Override
    public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException {
        List<PhysicalEntity> ents = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
        Map<String, PhysicalEntity> entMap = SnmpMib2Support.EntityMIB.mapByOid(ents);

        Map<String, SensorInfo.Units> unitsMap = getSensorUnitTypes(requestEnv);

        List<SensorInfoConfig> retList = new ArrayList<SensorInfoConfig>();
        for (PhysicalEntity s : ents) {
            if (!EntityClass.SENSOR.equals(s.entClass)) {
                continue;
            }
            Integer contId = s.containedIn;

            String sensorType, sensorUnits;
            // Sensors the subclass has no unit for default to a generic sensor that reports a
            // condition-asserted reading.
            SensorInfo.Units units = unitsMap.get(s.instanceOid);
            if (null == units) {
                sensorType = SensorInfo.Type.GENERIC_SENSOR.getValue();
                sensorUnits = SensorInfo.Units.CONDITION_ASSERTED.getValue();
            } else {
                sensorType = units.getSensorType().getValue();
                sensorUnits = units.getValue();
            }

            String componentId = null;
            // The component id stays null when the sensor has no containedIn or its parent is not
            // in the entity table.
            if (null != contId) {
                PhysicalEntity pc = entMap.get(contId.toString());
                if (null != pc) {
                    componentId = pc.name;
                }
            }

            SensorInfoConfig sic = new SensorInfoConfig(s.name, componentId, sensorType, sensorUnits);
            retList.add(sic);
        }
        return retList;
    }

    /**
     * Reports a status row for every sensor entity, then adds any sensors that only the subclass
     * status map knows about. Entity sensors without a reading get a no-reading status and unknown
     * units; the component falls back to the sensor's own name when no parent is found.
     */
    @Override
    public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException {
        List<PhysicalEntity> ents = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
        Map<String, PhysicalEntity> entMap = SnmpMib2Support.EntityMIB.mapByOid(ents);

        Map<String, PlatformSensorStatus> unitsMap = getPlatformSensorStatus(requestEnv);
        // Starts with every OID from the status map; each one matched to an entity is removed
        // below, so what remains are readings with no entity row, kept in the map's iteration
        // order.
        Collection<String> leftOverSensors = new LinkedHashSet<String>(unitsMap.keySet());
        // Tracks sensor names already emitted so leftover readings cannot repeat a name taken by
        // an entity sensor or an earlier leftover.
        Set<String> keySet = new HashSet<String>();
        List<SensorStatus> retList = new ArrayList<SensorStatus>();
        for (PhysicalEntity s : ents) {
            if (!EntityClass.SENSOR.equals(s.entClass)) {
                continue;
            }
            Integer contId = s.containedIn;

            String componentId = null;
            if (null != contId) {
                PhysicalEntity pc = entMap.get(contId.toString());
                if (null != pc) {
                    componentId = pc.name;
                }
            }
            // Using the sensor's own name as its component keeps the component column non-null for
            // top-level sensors.
            if (null == componentId) {
                componentId = s.name;
            }

            String status = SensorInfo.Status.NO_READING.getValue();
            String unit = SensorInfo.Units.UNKNOWN_UNITS.getValue();
            Number value = null;

            PlatformSensorStatus pss = unitsMap.get(s.instanceOid);
            if (null != pss) {
                leftOverSensors.remove(s.instanceOid);
                status = pss.status;
                unit = pss.unit;
                value = pss.value;
            }

            SensorStatus sic = new SensorStatus(s.name, componentId, status, unit, value, null);
            retList.add(sic);
            keySet.add(s.name);
        }

        // Leftover readings use their sensor id as both the sensor name and component id.
        for (String leftSens : leftOverSensors) {
            PlatformSensorStatus pss = unitsMap.get(leftSens);
            if (!keySet.contains(pss.sensorId)) {
                SensorStatus sic = new SensorStatus(pss.sensorId, pss.sensorId, pss.status, pss.unit, pss.value, null);
                retList.add(sic);
                keySet.add(pss.sensorId);
            }
        }

        return retList;
    }


    /**
     * Emits one threshold row per subclass threshold whose key matches an entity in the OID map;
     * thresholds with no matching entity are skipped. The component is the parent entity's name,
     * falling back to the sensor's own name.
     */
    @Override
    public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv) throws FetchletException {
        List<PhysicalEntity> ents = SnmpMib2Support.EntityMIB.getPhysicalEntities(requestEnv);
        Map<String, PhysicalEntity> entMap = SnmpMib2Support.EntityMIB.mapByOid(ents);

        Map<String, PlatformSensorThreshold> ts = getPlatformSensorThreshold(requestEnv);
        List<SensorThresholdInfoConfig> retList = new ArrayList<SensorThresholdInfoConfig>();

        for (Map.Entry<String, PlatformSensorThreshold> ent : ts.entrySet()) {
            // Threshold keys must use the same form as the entity OID map keys, or every entry is
            // dropped here.
            PhysicalEntity pe = entMap.get(ent.getKey());//safety check.....
            if (null == pe) {
                continue;
            }

            PlatformSensorThreshold pst = ent.getValue();

            Integer contId = pe.containedIn;

            String componentId = null;
            if (null != contId) {
                PhysicalEntity pc = entMap.get(contId.toString());
                if (null != pc) {
                    componentId = pc.name;
                }
            }
            // Same fallback as in the status collector: top-level sensors name themselves as their
            // component.
            if (null == componentId) {
                componentId = pe.name;
            }

            SensorThresholdInfoConfig stic = new SensorThresholdInfoConfig(pe.name, componentId, pst.lowerNonRecoverable, pst.lowerCritical, pst.lowerWarning, pst.upperWarning, pst.upperCritical, pst.upperNonRecoverable);
            retList.add(stic);
        }
        return retList;
    }

    /**
     * Subclass hook returning sensor units keyed by entity instance OID; sensors missing from the
     * map get generic defaults in the sensor configuration rows.
     */
    abstract protected Map<String, SensorInfo.Units> getSensorUnitTypes(Properties requestEnv) throws FetchletException;

    /**
     * Subclass hook returning thresholds keyed so they match the entity OID map used by the
     * threshold collector.
     */
    abstract protected Map<String, PlatformSensorThreshold> getPlatformSensorThreshold(Properties requestEnv) throws FetchletException;

    /**
     * Subclass hook returning current sensor readings keyed by entity instance OID; used by both
     * the component state and the sensor status collectors.
     */
    abstract protected Map<String, PlatformSensorStatus> getPlatformSensorStatus(Properties requestEnv) throws FetchletException;


    /**
     * Immutable holder for one sensor reading: status text, unit text and an optional numeric
     * value, plus the sensor id used when no entity row matches.
     */
    protected static class PlatformSensorStatus {
        //mapped to the sensor_id

        public final String sensorId;
        public final String status;
        public final String unit;
        public final Number value;

        public PlatformSensorStatus(String sensorId, String status, String unit, Number value) {
            this.sensorId = sensorId;
            this.status = status;
            this.unit = unit;
            this.value = value;
        }
    }

    /**
     * Immutable holder for one sensor's six threshold levels, from lower non-recoverable up to
     * upper non-recoverable, kept as text exactly as the subclass supplies them.
     */
    protected static class PlatformSensorThreshold {
        //mapped to the sensor_id

        public final String sensorId;
        public final String lowerNonRecoverable;
        public final String lowerCritical;
        public final String lowerWarning;
        public final String upperWarning;
        public final String upperCritical;
        public final String upperNonRecoverable;

        public PlatformSensorThreshold(String sensorId, String lowerNonRecoverable, String lowerCritical, String lowerWarning, String upperWarning, String upperCritical, String upperNonRecoverable) {
            this.sensorId = sensorId;
            this.lowerNonRecoverable = lowerNonRecoverable;
            this.lowerCritical = lowerCritical;
            this.lowerWarning = lowerWarning;
            this.upperWarning = upperWarning;
            this.upperCritical = upperCritical;
            this.upperNonRecoverable = upperNonRecoverable;
        }
    }


    /**
     * Merges both ARP tables, the IPv4-only net-to-media table and the newer net-to-physical
     * table, into one list of neighbour rows with normalized MAC addresses. Entries are not
     * de-duplicated, so a neighbour present in both tables appears twice.
     */
    @Override
    public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {
        List<NetworkArpCache> retList = new ArrayList<NetworkArpCache>();
        // Entries whose interface index has no description in this map are dropped from both
        // tables.
        Map<String, String> ifMap = IfTable.getIndexDescrMap(requestEnv);

        List<IpNetToMediaEntry> inMediaList = IpNetToMediaEntry.getIpNetToMediaEntries(requestEnv);
        // A null or empty first table is tolerated; collection continues with the second.
        if (inMediaList != null && !inMediaList.isEmpty()) {
            for (IpNetToMediaEntry e : inMediaList) {
                String ifName = ifMap.get(e.ifIndex);
                if (null != ifName) {
                    // The net-to-media table has no neighbour state, so that column is null; only
                    // the net-to-physical rows below carry a state.
                    retList.add(new NetworkArpCache(ifName, e.netAddr, NetworkUtils.normalizeEthernetAddress(e.physAddr), null));
                }
            }
        }
        //add the ipNetToPhysical entries to the results as well
        List<IpNetToPhysicalEntry> inPhysicalList = IpNetToPhysicalEntry.getIpNetToPhysicalEntries(requestEnv);
        if (inPhysicalList != null && !inPhysicalList.isEmpty()) {
            for (IpNetToPhysicalEntry e : inPhysicalList) {
                String ifName = ifMap.get(e.ifIndex);
                if (null != ifName) {
                    retList.add(new NetworkArpCache(ifName, e.netAddr, NetworkUtils.normalizeEthernetAddress(e.physAddr), e.state.toString()));
                }
            }
        }
        return retList;
    }//getNetworkArpCache


    /**
     * Shortens long Ethernet interface names by replacing the type word with its abbreviation. For
     * example "GigabitEthernet0/1" becomes "Gi0/1", "FastEthernet0/2" becomes "Fa0/2",
     * "Ethernet1/3" becomes "Eth1/3", and any other name, such as "Vlan10", is returned unchanged.
     */
    public static String getCiscoInterfaceShortName(String portName) {
        // Null and empty names both return null.
        if (null == portName || portName.isEmpty()) {
            return null;
        }
        if (portName.startsWith("GigabitEthernet")) {
            return portName.replace("GigabitEthernet", "Gi");
        } else if (portName.startsWith("TenGigabitEthernet")) {
            return portName.replace("TenGigabitEthernet", "Te");
        } else if (portName.startsWith("FastEthernet")) {
            return portName.replace("FastEthernet", "Fa");
        } else if (portName.startsWith("Ethernet")) {
            // The plain "Ethernet" test must come last, since the longer names also contain
            // "Ethernet" and would otherwise be shortened to, for example, "GigabitEth0/1".
            return portName.replace("Ethernet", "Eth");
        } else {
            return portName;
        }
    }

    /**
     * Returns the first non-null GUID from the InfiniBand enclosure table, or null when the table
     * is empty, has no GUIDs or cannot be read; every exception is swallowed so a switch without
     * that table simply keeps its physical address.
     */
    private static String getSwitchIBGuid(Properties requestEnv) {
        try {
            List<IbEnclosureNodeInfo> enclInfos = IbEnclosureNodeInfo.getEnclosureInfo(requestEnv);
            if (null != enclInfos) {
                for (IbEnclosureNodeInfo enclInfo : enclInfos) {
                    if (null != enclInfo.guid) {
                        return enclInfo.guid;
                    }
                }
            }
        } catch (Exception e) {
            //no GUID available
        }
        // Reached both when no GUID was found and when the lookup threw.
        return null;
    }
}
