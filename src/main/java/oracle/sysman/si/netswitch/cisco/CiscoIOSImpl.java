/*
 * Collects monitoring and configuration metrics for a switch running IOS or NX-OS. It reads parsed
 * command output through CiscoIOSHelper and CiscoParser and turns it into metric rows, mostly one
 * per interface, VLAN, inventory item or MAC address. Many of the metrics this target cannot
 * provide return an empty list or an object of blank values. A switch id built from the inventory
 * product id and serial ties the port, fabric and configuration rows together, and each method
 * that needs it rebuilds it with generateSwitchUniqueValue. Port positions come from
 * calculateLocationString, which combines slot arithmetic with a fixed table of PortLocation
 * entries keyed by interface name. The status methods turn power, fan, temperature and LED
 * readings from the environment data into a single health value.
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
import java.util.Date;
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
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPVIDBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PowerSupplyStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConsoleConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchFlashUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchEthPortsMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchLocationConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortConfigMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortStats;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSshSessions;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSystemStatus;
import oracle.sysman.emInternalSDK.si.target.switchciscoios.SwitchCiscoIosTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.CiscoIOSParser;
import oracle.sysman.si.agent.utils.pojo.parsers.CiscoParser;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpProtocolCredentials;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.CiscoSnmpManagement;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.core.os.networking.impl.AbstractInterfaceDelegate;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;
import oracle.sysman.si.netswitch.common.AbstractSwitchSnmp;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget;

/**
 * The class holds no per-switch state: its only fields are static, and every method reads what it
 * needs from the request properties passed in. The overridden protected methods supply
 * switch-specific values to AbstractSwitchTarget. Many metric methods read the same data again on
 * each call, for example the interface list or the switch id, and keep no copy of it between
 * calls.
 */
public class CiscoIOSImpl extends AbstractSwitchTarget implements SwitchCiscoIosTarget {

    /**
     * Shared by every instance. Messages that are only diagnostic are guarded by isDebugEnabled,
     * while parse and URI problems are logged at error or info level unguarded.
     */
    static Logger logger = LoggerFactory.getLogger(CiscoIOSImpl.class);

    /**
     * Returned unchanged by getCapabilityValue for every switch, whatever its OS or model. This
     * class does not interpret the value in any other way.
     */
    static final int CAPABILITY_VALUE = 0x3C;

    /**
     * Splits names such as "GigabitEthernet2/5" into a prefix, a card number and a port number.
     * With find(), that example gives group 1 "GigabitEthernet", group 2 "2" and group 3 "5". Both
     * the port loop in getNetworkPortsTargetComponent and calculateLocationString read groups 2
     * and 3.
     */
    private static final String PORT_NAME_REGEXP     = "(\\S+)(\\d+)/(\\d+)";
    /**
     * Compiled once. Pattern objects are immutable, so the static instance can be shared, and each
     * use creates its own Matcher.
     */
    private static final Pattern PORT_NAME_PATT      = Pattern.compile(PORT_NAME_REGEXP);
    /**
     * Lower-case "slot", as in "Linecard(slot 3)", which gives "3". Matching is case-sensitive, so
     * "Slot 3" items are handled by SLOT_REGEXP instead.
     */
    private static final String LINECARD_SLOT_REGEXP = "slot (\\d+)";
    private static final Pattern LINECARD_SLOT_PATT  = Pattern.compile(LINECARD_SLOT_REGEXP);
    /**
     * Upper-case form used for inventory items named like "Slot 1". Group 1 gives the card number
     * that becomes the key in the card map.
     */
    private static final String SLOT_REGEXP          = "Slot (\\d+)";
    private static final Pattern SLOT_PATT           = Pattern.compile(SLOT_REGEXP);

    /**
     * Passes the collection name and timestamp straight to the base class. getConnectTest uses the
     * same constructor form on CiscoIOSSnmpImpl with "test-conn" and the current time.
     */
    public CiscoIOSImpl(String collectionName, String collectionTs) {
        super(collectionName, collectionTs);
    }

    /**
     * The request properties are not consulted, so the value is the same for every request.
     */
    @Override
    protected Integer getCapabilityValue() throws FetchletException {
        return CAPABILITY_VALUE;
    }

    /**
     * 
     * @param request Properties
     * @return 1 if can successfully access this target; 0 if not
     */
    public Response getResponse(Properties request) {

        // Temporary targets report 1 without touching the switch. getCiscoOS and getModel use the
        // same short cut.
        if (AgentTargetUtils.isTemporaryTarget(request)) {
           return new Response(ONE);
        }
            // Starts at ZERO, so any failure in the probe below leaves the response at 0.
            Integer response = ZERO;
            try {
                // Reading the version info is the access probe. Its result is discarded, and only
                // success or failure matters.
                CiscoIOSHelper.getVersionInfo(request);
                response = ONE;
            }
            catch (Exception e) {
                // Any exception is swallowed and logged only at debug level, so an unreachable
                // switch yields a response of 0 instead of an exception.
                if (logger.isDebugEnabled()) {
                   logger.debug("Cannot access Cisco access point", e);
                }
            }
            return new Response(response);
    }

    /**
     * Builds "Cisco-<pid>-<serial>" in three passes. The first pass uses inventory items named
     * "Switch System", "Linecard…" or "Supervisor…"; the first item with both values wins. If no
     * single item has both, values collected from different items are combined. The second pass
     * fills gaps from the version model and processor board id. The last pass uses any product id
     * starting with "WS". If none of these gives both parts, it throws.
     */
    @Override
    protected String generateSwitchUniqueValue(Properties properties)
            throws FetchletException {

       // Items are keyed by name, so when a name repeats only the last item with that name takes
       // part in the search below.
       Map<String, CiscoParser.InventoryItem> itemMap = getInventoryItems(properties);
       // Both start empty rather than null, so the isEmpty checks work before any value is found
       // and the string concatenations never produce "null".
       String _sn = "";
       String _pid = "";
       for (CiscoParser.InventoryItem item : itemMap.values()) {
           String name = item.getName();
           String pid = item.getProductId();
           String sn = item.getSerial();
           // pid and sn are used without a null check, so the inventory parser is relied on to
           // give empty strings rather than null.
           if ("Switch System".equals(name) || name.startsWith("Linecard") || name.startsWith("Supervisor")) {
               // A later matching item with a non-empty value overwrites an earlier one. The
               // partial values are therefore the most recent ones seen before the loop stops.
               if (!pid.isEmpty()) {
                   _pid = pid;
               }
               if (!sn.isEmpty()) {
                   _sn = sn;
               }
               if (!pid.isEmpty() && !sn.isEmpty()) {
                 // Example: an item named "Switch System" with pid P1 and serial S1 returns
                 // "Cisco-P1-S1" at once, and no other item is examined.
                 return "Cisco-"+pid+"-"+sn;
               }
               // This is reached only when the pid and serial came from different items; the loop
               // stops once both are known.
               if (!_sn.isEmpty() && !_pid.isEmpty()) {
                  // don't keep looking: we're good
                  break;
               }
           }
       }
       // Reached after the break or after the loop ends. The combined pair is made of the last pid
       // and the last serial seen on matching items, which may come from two different items.
       if (!_sn.isEmpty() && !_pid.isEmpty()) {
           return "Cisco-"+_pid+"-"+_sn;
       }
       // The version lookup runs only when the inventory gave no complete pair. Values found here
       // override the partial ones from inventory.
       CiscoParser.VersionInfo vInfo = CiscoIOSHelper.getVersionInfo(properties) ;
       
       String model = vInfo.getModel();
       String pBrd = vInfo.getProcessorBoardId();
       if (null != model && !model.isEmpty()) {
         _pid = model;
       }
       if (null != pBrd && !pBrd.isEmpty()) {
         _sn = pBrd;
       }
       // Example: the inventory gave only serial S1, and the version info gives model M1 with no
       // processor board id, so the result is "Cisco-M1-S1".
       if (!_sn.isEmpty() && !_pid.isEmpty()) {
          return "Cisco-"+_pid+"-"+_sn;
       }
       // This pass ignores item names, so any inventory entry can supply the pid as long as it
       // starts with "WS". Items are taken in map order, and the first one with a usable serial
       // ends the search.
       for (CiscoParser.InventoryItem item : itemMap.values()) {
           String pid = item.getProductId();
           String sn = item.getSerial();
           // In this pass the serial already known from the earlier passes takes precedence over
           // the serial of the matching item.
           if (!pid.isEmpty() && pid.startsWith("WS")) {
               _pid = pid;
               if (!_sn.isEmpty()) {
                   return "Cisco-"+pid+"-"+_sn;
               }
               if (!sn.isEmpty()) {
                   return "Cisco-"+pid+"-"+sn;
               }
           }
       }
       // we couldn't build it
       throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, 
                                   "Failed to compute switch unique id");
    }

    /**
     * Inventory items keyed by name, in parser order. When two items share a name, the later one
     * replaces the earlier one but keeps the first one's position. A FetchletException passes
     * through unchanged; any other failure is wrapped as INTERNAL_EXCEPTION.
     */
    private static Map<String, CiscoParser.InventoryItem> getInventoryItems(Properties properties) 
            throws FetchletException {

        // A LinkedHashMap keeps the parser's order, and the first-match loops in
        // generateSwitchUniqueValue and getNetworkPortsTargetComponent depend on that order.
        Map<String, CiscoParser.InventoryItem> retMap = new LinkedHashMap<>();
        try {
            // This class keeps no copy of the result, so each caller of this method runs the
            // inventory lookup again.
            Collection<CiscoParser.InventoryItem> items = CiscoParser.getInventoryItems(properties);
            for (CiscoParser.InventoryItem item : items) {
              retMap.put(item.getName(), item);
            }
            return retMap;
        }
        catch (FetchletException e) {
            throw e;
        }
        catch (Exception e) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                        "Failed to obtain inventory items", e);          
        }
    }

    /**
     * Always returns exactly two rows, one with the software version and one with the ROM version,
     * both from a single version read. The install and release dates are fixed "unknown …" texts,
     * and the vendor is the literal "Cisco".
     */
    public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException {

       // A failure in the version read propagates as is, so no partial list is ever returned.
       CiscoParser.VersionInfo vInfo = CiscoIOSHelper.getVersionInfo(requestEnv) ;
       List<FirmwareInfoConfig> firmwareList = new ArrayList<>() ;
       firmwareList.add(new FirmwareInfoConfig("IOS SW Firmware", null, 
                                         "IOS-SW-Firmware","IOS Switch Firmware",  
                                         vInfo.getSwVersion(), "unknown install date",
                                         "Cisco", null, "unknown release Date")) ;
       firmwareList.add(new FirmwareInfoConfig("IOS ROM firmware", null, 
                                         "IOS-ROM-Firmware","IOS ROM Firmware",
                                         vInfo.getRomVersion(), "unknown install date",
                                         "Cisco", null, "unknown release Date")) ;
       
       return firmwareList ;

    }
    /**
     * Returns null when no credentials or URI come back. If the URI has no usable host, the
     * dispatch.url host is tried. Traps count as enabled only when a trap listener is set.
     */
    public SnmpConfig getSnmpConfig(Properties requestEnv) throws FetchletException {
    
       SnmpConfig snmpConfig = null ;
       try {
         // An IOException or TimeoutException from creating the manager or from enabling SNMP is
         // rethrown below as INTERNAL_EXCEPTION. Other runtime exceptions are not caught here.
         CiscoSnmpManagement snmpMgmt = new CiscoSnmpManagement(requestEnv) ;
         SnmpProtocolCredentials creds = snmpMgmt.enableSnmp() ;
         if (null != creds) {
             String snmpUri = creds.getTargetURIString() ;
             if (null != snmpUri) {
               String ipAddr = null;
               try {
                 // A URI that parses but has no host part gives a null host without throwing, and
                 // then no fallback is tried. Only a parse exception switches to the dispatch.url
                 // host.
                 URI uri = new URI(snmpUri) ;
                 ipAddr = uri.getHost() ;
               } catch (Exception e) {
                 logger.error("Invalid SNMP URI "+snmpUri+"; Trying with dispatchUrl") ;
                 // A missing dispatch.url makes new URI(null) throw NullPointerException, which
                 // the inner catch logs, and ipAddr then stays null.
                 String dispatchUri = requestEnv.getProperty("dispatch.url") ;
                 try {
                   URI _uri = new URI(dispatchUri) ;
                   ipAddr = _uri.getHost() ;
                 } catch (Exception e1) {
                   logger.error("Invalid RequestEnv Dispatch URL "+dispatchUri) ;
                 }
               }
               // Example: credentials with a trap listener give (uri, host, "enabled", "enabled"),
               // and credentials without one give "disabled" as the last field. SNMP itself is
               // reported as enabled whenever credentials come back.
               String trapsEnabled = (creds.getTrapListener()==null?"disabled":"enabled") ;
               snmpConfig= new SnmpConfig(snmpUri, ipAddr, "enabled", trapsEnabled);
             }
         }

       } catch (IOException e) {
           throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                  "Failed to enable SNMP",e) ;
       } catch (TimeoutException e) {
           throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                  "Failed to enable SNMP",e) ;
       }
       return snmpConfig ;
    }

    /**
     * Adds an ssh and an http URL for each up interface that has an address and is either the
     * out-of-band port or an NX-OS mgmt port. If the OS cannot be read, it defaults to "IOS".
     */
    public List<SwitchConsoleConfig> getSwitchConsoleConfig(Properties requestEnv) throws FetchletException {
    
       // The list may be empty when no interface qualifies. It is never null.
       List<SwitchConsoleConfig> spConfigList = new ArrayList<>() ;
       // A failure to read the interfaces propagates. Only a failure to read the OS is tolerated,
       // in the try below.
       List<CiscoParser.Interface> ifcList = CiscoIOSHelper.getInterfaces(requestEnv) ;
       // This default also applies when the OS read fails, and with "IOS" the NX-OS mgmt rule
       // below never applies.
       String ciscoOS = "IOS";
       try {
         ciscoOS = CiscoParser.getCiscoOS(requestEnv);
       } catch (Exception e) {
         logger.error ("failed to parse CiscoOS", e);
       }
       for (CiscoParser.Interface ifc : ifcList) {
            String lineProto = ifc.getLineProtoStatus() ;
            // The line protocol is checked with startsWith, so values like "up (connected)" also
            // pass.
            if (!"up".equals(ifc.getStatus()) || null == lineProto || !lineProto.startsWith("up")) {
               continue ;
            }
            // Interfaces with no type are skipped, because the out-of-band test needs the type
            // text.
            String type = ifc.getType() ;
            if (null == type) {
               continue ;
            }
            String ipAddr = null;
            // On IOS only the out-of-band type qualifies. On NX-OS, any up interface whose name
            // starts with "mgmt" also qualifies, whatever its type text.
            if (type.contains("for out of band management")
                || ("NX-OS".equals(ciscoOS) && ifc.getName().startsWith("mgmt"))) {
                ipAddr = ifc.getIpAddr();
            }
            if (null == ipAddr) {
                continue ;
            }
            String serialConsoleUrl = "ssh://"+ipAddr ;
            String webConsoleUrl = "http://"+ipAddr ;
            spConfigList.add(new SwitchConsoleConfig(serialConsoleUrl)) ;
            spConfigList.add(new SwitchConsoleConfig(webConsoleUrl)) ;
          }
       return spConfigList ;
    }

    /**
     * One row per interface, with no filtering. Down interfaces and interfaces without an address
     * are included, and their address and mask are passed exactly as the parser gives them.
     */
    public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) 
       throws FetchletException {

       List<CiscoParser.Interface> ifcList = CiscoIOSHelper.getInterfaces(requestEnv) ;
       List<NetworkInterfaceTgtComp> retList = new ArrayList<>() ;
       for (CiscoParser.Interface ifc : ifcList) {
           // Only the name, address, mask and status come from the interface. The counters are
           // fixed at ZERO, the text fields are empty, and ONE is passed in the last position of
           // every row.
           NetworkInterfaceTgtComp netIfc = new NetworkInterfaceTgtComp(
                                               ifc.getName(), 
                                               null, 
                                               ifc.getIpAddr(),
                                               ifc.getIpMask(), 
                                               ZERO, ZERO, "",
                                               ifc.getStatus(), 
                                               ZERO, ZERO, ZERO, "","",null, ONE);
           retList.add(netIfc) ;
       }
       return retList ;
    }

    
    /**
     * Lists one component per interface, then one per VLAN that has no "Vlan<n>" interface. All
     * parser lookups and the switch id are fetched before the loop, so a failure in any of them
     * aborts the whole list.
     */
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) 
           throws FetchletException {

       // These reads happen before the try block below, so their own exceptions propagate
       // unwrapped. Only the MAC table and OS reads are wrapped.
       List<CiscoParser.Interface> ifcList = CiscoIOSHelper.getInterfaces(requestEnv) ;
       // It is assigned inside the try. Any failure before that assignment rethrows, so the loop
       // never runs with this initial null left by a failed read.
       String ciscoOS = null;
       Map<String, CiscoParser.VlanInfo> vlanMap = CiscoIOSHelper.getVlanInfoMap(requestEnv);
       CiscoParser.VersionInfo vInfo = CiscoIOSHelper.getVersionInfo(requestEnv) ;
       Map<String, CiscoParser.InventoryItem> itemMap = getInventoryItems(requestEnv);
       // Keyed by port name and filled from the MAC address table in the try block. Ports absent
       // from it get null peer fields.
       Map<String, String> peerAddrMap = new LinkedHashMap<>();
       // Keyed by port name. Here it is used only to tell trunk ports, whose vlan field is
       // "trunk", apart from the others. Ports missing from it are skipped as well.
       Map<String, CiscoParser.IfcStatusInfo> ifcStInfoMap = CiscoIOSHelper.getIfcStatusInfosMap(requestEnv);

       try {
           // Maps each port to the MAC address learned on it, skipping trunk ports. If several
           // entries share a port, the last one read wins. The result is used only to fill peer
           // fields.
           Map<Integer, Collection<CiscoParser.MacAddressTableEntry>> matMap = CiscoParser.MacAddressTableEntry.getEntries(requestEnv) ;
           ciscoOS = CiscoIOSParser.getCiscoOS(requestEnv) ;
           for (Collection<CiscoParser.MacAddressTableEntry> matCol : matMap.values()) {
             for (CiscoParser.MacAddressTableEntry matEnt : matCol) {
               String port = matEnt.porttype;
               CiscoParser.IfcStatusInfo portStatus = ifcStInfoMap.get(port);
               if (null != portStatus && !"trunk".equals(portStatus.vlan) 
                                      && null != matEnt.macAddress) {
                   peerAddrMap.put(port, matEnt.macAddress);
               }
             }
           }
       } catch (Exception e) {
           // A FetchletException passes through unchanged; any other failure is wrapped as
           // alertable.
           if (!(e instanceof FetchletException)) {     
              throw new FetchletException(
                        FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                        "failed to obtain the mac address table", e); 
           }  
           else { 
              throw (FetchletException)e ;
           }
       }
       // Maps card number to inventory item, from names like "Linecard (slot 3)", "Supervisor…
       // slot n" or "Slot 3". It stays null when there are no cards, and then location and serial
       // lookup for ports are skipped.
       Map<String, CiscoParser.InventoryItem> lineCards = null;
       // A later card with the same number replaces an earlier one, but keeps the earlier one's
       // position in the map.
       for (CiscoParser.InventoryItem item : itemMap.values()) {
          String name = item.getName();
          if (name.startsWith("Linecard") || name.startsWith("Supervisor")) {
              // find() is used rather than matches(), so the slot text may appear anywhere in the
              // item name.
              Matcher m = LINECARD_SLOT_PATT.matcher(name);
              if (m.find()) {
                 if (null == lineCards) {
                     lineCards = new LinkedHashMap<>();
                 }
                 lineCards.put(m.group(1), item);
              }
          }
          else if (name.startsWith("Slot ")) {
              Matcher m = SLOT_PATT.matcher(name);
              if (m.find()) {
                 if (null == lineCards) {
                     lineCards = new LinkedHashMap<>();
                 }
                 lineCards.put(m.group(1), item);
              }
          }
       }
       // Collects VLAN ids that already have a Vlan interface, so the loop after the interfaces
       // emits only the VLANs without one.
       Set<Integer> seenVlans = new HashSet<>();
       List<NetworkPortsTargetComponent> retList = new ArrayList<>() ;
       // rawPortIdx is counted here but not passed to the component.
       int rawPortIdx = 0;
       // Built once per call and put on every row, ports and VLANs alike. If the id cannot be
       // built, the whole list fails.
       String switchId = generateSwitchUniqueValue(requestEnv);

       for (CiscoParser.Interface ifc : ifcList) {
           String portName = ifc.getName() ;
           rawPortIdx++;
           String physAddr = ifc.getPhysAddr() ;
           String uniquePhysAddr = physAddr;
           // Stays "unknown" only when the type is null. Any typed interface ends up as either
           // LOGICAL or PHYSICAL.
           String ifcType = "unknown";
           // Set to ONE only for NX-OS ports named "mgmt…" and for ports whose type contains "Fast
           // Ethernet for out".
           Integer isManagement = ZERO;
           String desc = "";
           String location = null;
           // Stays Ethernet unless the physical branch below finds a Loopback or Null type.
           String mediaType = MediaType.ETHERNET.getValue();
           // The serial defaults to the MAC address, and is replaced by the card serial only when
           // the port itself has no inventory serial.
           String serial = physAddr;
           // Set only in the physical branch below. That branch covers IOS ports and NX-OS ports
           // marked physical, so logical interfaces keep null.
           Number portNum = null;
           
           String type = ifc.getType(); 
           if (null != type) {
              boolean physPort = false;
              // On NX-OS, only "Ethernet" and "GigabitEthernet" types count as physical. The fibre
              // test in the port table decides whether the description says "Gigabit" or "10
              // Gigabit".
              if ("NX-OS".equals(ciscoOS)) {
                physPort = "Ethernet".equals(type) || "GigabitEthernet".equals(type);
                if (physPort) {
                  ifcType = "PHYSICAL";
                }
                if (portName.startsWith("mgmt")) {
                   isManagement = ONE;
                }
                // NX-OS names that do not start with "Ethernet", such as mgmt ports, keep an empty
                // prefix and get plain "Ethernet port <short name>".
                String pfx = "";
                if (portName.startsWith("Ethernet")) {
                  // Example: Ethernet1/49 counts as fibre and gets "Gigabit Ethernet port …",
                  // while Ethernet1/5 gets "10 Gigabit Ethernet port …".
                  if (PortLocation.isFibrePort(portName)) {
                    pfx = "Gigabit ";
                  }
                  else {
                    pfx = "10 Gigabit ";
                  }
                }
                String shortIfcName = AbstractSwitchSnmp.getCiscoInterfaceShortName(portName);
                // On NX-OS this description is set for every typed interface, physical or not. The
                // logical branch below overwrites it only for SVIs, and the physical branch keeps
                // it because it is no longer empty.
                desc = pfx+"Ethernet port "+shortIfcName;
              }
              // Anything that is not an IOS Ethernet port, not an out-of-band Fast Ethernet port
              // and not an NX-OS physical port is logical.
              if (!type.contains("Ethernet Port") && !type.contains("Fast Ethernet for out") && !physPort) {
                  ifcType = "LOGICAL";
                  // Only SVIs get a VLAN suffix on their address. Other logical interfaces keep
                  // the raw MAC address and the description set so far.
                  if (type.contains("Ethernet SVI") ) {
                 
                      // This default stays for an SVI whose name does not start with "Vlan", and
                      // it also goes into the address suffix.
                      String vlanId = "untagged";
                      if (portName.startsWith("Vlan")) {
                          // "Vlan10" gives "10". A suffix that is not a number is kept as text but
                          // is not recorded in seenVlans.
                          vlanId = portName.substring(4).trim();
                          try {
                              seenVlans.add(Integer.parseInt(vlanId));
                          } catch (Exception e) {
                              // we'll let it go: bad Vlan name
                          }
                          // VLAN 1 is reported as "untagged", but it is still recorded as 1 in
                          // seenVlans, so no separate "unrouted VLAN 1" entry is created.
                          if ("1".equals(vlanId)) {
                              vlanId = "untagged";
                          }
                          desc = "Vlan "+vlanId;
                      } else {
                          desc = portName;
                      }
                      // An SVI shares its MAC address with the switch, so the VLAN id is appended
                      // to keep the address unique. For example, "aa:bb[vid=10]".
                      uniquePhysAddr = uniquePhysAddr+"[vid="+vlanId+"]";
                  }
              }
              else {
                  // IOS physical ports. Loopback and Null interfaces still reach this branch when
                  // their type does not match the logical test, and they get their own media type.
                  portNum = NetworkUtils.parsePortNumber(portName);
                  // NX-OS physical ports also reach this branch, because physPort makes the
                  // logical test false. Their portNum and location are then computed here as well.
                  ifcType = "PHYSICAL";
                  // Only the first matching type applies, tested in this order: out-of-band, then
                  // Loopback, then Null.
                  if (type.contains("Fast Ethernet for out")) {
                     isManagement = ONE;
                  }
                  else if ("Loopback".equalsIgnoreCase(type)) {
                      mediaType = MediaType.LOOPBACK.getValue();
                  }
                  else if ("Null".equalsIgnoreCase(type)) {
                      mediaType = MediaType.NULL.getValue();
                  }
                  
                  String pfx = "";
                  // Example: "FastEthernet0/1" gets the prefix "Fast ", and
                  // "TenGigabitEthernet1/1" gets "10 Gigabit ". Any other name keeps an empty
                  // prefix.
                  if (portName.startsWith("FastEthernet")) {
                    pfx = "Fast ";
                  }
                  else if (portName.startsWith("GigabitEthernet")) {
                    pfx = "Gigabit ";
                  }
                  else if (portName.startsWith("TenGigabitEthernet")) {
                    pfx = "10 Gigabit ";
                  }
                  else if (portName.startsWith("Null") || portName.startsWith("Loopback")) {
                    desc = portName;
                  }
                  // Loopback and Null keep their own name as the description; every other port
                  // gets "<speed> Ethernet port <short name>".
                  if (desc.isEmpty()) {
                    String shortIfcName = AbstractSwitchSnmp.getCiscoInterfaceShortName(portName);
                    desc = pfx+"Ethernet port "+shortIfcName;
                  }
                  if (null != lineCards) {
                      // The card number is matched to the card map by its text form, so "2" in
                      // "GigabitEthernet2/5" must equal the slot digits taken from the inventory
                      // name.
                      Matcher m = PORT_NAME_PATT.matcher(portName);
                      if (m.find()) {
                         String lCardNo = m.group(2);
                         String portNo = m.group(3);
                         String _serial = null;
                         // Looks up an inventory item named exactly like the port. Only null is
                         // tested, so an item with an empty serial still blocks the card serial.
                         CiscoParser.InventoryItem item = itemMap.get(portName);
                         if (null != item && null != item.getSerial()) {
                           _serial = item.getSerial();
                         }
                         CiscoParser.InventoryItem lc = lineCards.get(lCardNo);
                         if (null != lc) {
                             // Example: port 5 on the card item "Linecard(slot 2)" gives "port no.
                             // 5 in Linecard(slot 2)". When no card matches the number, location
                             // stays null before the rebuild below.
                             location = "port no. "+portNo+" in "+lc.getName();
                             if (null == _serial && null != lc.getSerial()) {
                                serial = lc.getSerial();
                             }
                         }
                         // The location is always rebuilt here. The "port no. … in …" text set
                         // above is passed in as the absolute position.
                         location = calculateLocationString(portName, location, 
                                        vInfo.getNumFastEtherIfcs(),
                                        vInfo.getNumGBEtherIfcs(),
                                        vInfo.getNum10GBEtherIfcs()
                                        );
                           
                      }
                  }
              }
           }
           String peerPortType = null;
           // Ports with no learned MAC address, including every trunk port, get null in both peer
           // fields and in the peer type.
           String peerAddr = peerAddrMap.get(portName);
           if (null != peerAddr) {
               // A learned MAC address on the port is reported as a physical peer.
               peerPortType = NetworkConstants.PortType.PHYSICAL.name();
           }
           
           // uniquePhysAddr fills both address fields, and portName fills both the name field and
           // the display field. Ports that skipped the card lookup keep a null location.
           NetworkPortsTargetComponent npt =  new NetworkPortsTargetComponent(
             portName,
             uniquePhysAddr,
             uniquePhysAddr,
             portNum,
             peerAddr, peerAddr, null, peerPortType,
             desc,
             portName,
             null, location, mediaType,
             NetworkConstants.PortContainerType.SWITCH.getValue(), isManagement,
             switchId, ifcType, serial);
           retList.add(npt) ;
      }

      // VLANs without a Vlan interface become logical components named "unrouted VLAN <id>". Their
      // media type follows the VLAN type, and unknown types default to Ethernet.
      for (Map.Entry<String, CiscoParser.VlanInfo> ent : vlanMap.entrySet()) {
        CiscoParser.VlanInfo vlanInfo = ent.getValue();
        // Compared as an Integer against seenVlans. Both sets use the numeric id, so "Vlan10" and
        // VLAN 10 match.
        Integer vlanId = vlanInfo.vlanId;
        if (!seenVlans.contains(vlanId)) {
          // Example: VLAN 20 with no "Vlan20" interface becomes "unrouted VLAN 20", and the VLAN's
          // own name becomes its description.
          String vlanIdStr = "unrouted VLAN "+vlanId;
          String vlanType = vlanInfo.getType();
          MediaType mediaType = MediaType.ETHERNET;
          if ("fddi".equals(vlanType)) {
            mediaType = MediaType.FDDI;
          }
          else if ("fdnet".equals(vlanType)) {
            mediaType = MediaType.FDNET;
          }
          else if ("tr".equals(vlanType)) {
            mediaType = MediaType.TOKEN_RING;
          }
          else if ("trnet".equals(vlanType)) {
            mediaType = MediaType.TRNET;
          }
          
          // Recording the id here means that a VLAN listed twice in vlanMap under different keys
          // is emitted only once.
          seenVlans.add(vlanId);
          // No address, port number, peer or location is given. Only the name, description, media
          // type, the switch id and an isManagement of ZERO are set.
          NetworkPortsTargetComponent npt =  new NetworkPortsTargetComponent(
              vlanIdStr,
              null,
              null,
              null,
              null, null, null, null,
              vlanInfo.getName(),
              vlanIdStr,
              null,
              null, mediaType.getValue(),
              NetworkConstants.PortContainerType.SWITCH.getValue(), ZERO,
              switchId, NetworkConstants.PortType.LOGICAL.toString(), null);
            retList.add(npt) ;   
        }
      }
        return retList ;
    }
    /**
     * Matches port-count phrases such as "48x10GE" in slot descriptions; group 1 is the count.
     */
    private static final Pattern PORT_CNT_PATTERN = Pattern.compile("(\\d+)x(\\S+)");
    /**
     * Reads the inventory, the version info, the dispatch URL and then the interface list, in that
     * order. A failure at any of these stages throws, so a partial row is never returned.
     */
    @Override
    public SwitchConfig getSwitchConfig(Properties requestEnv) throws FetchletException {
    
       // All five remain null when no inventory item qualifies. vendor is set only together with
       // model, part number and serial.
       String model = null;
       String serial = null;
       String partNo = null;
       String vendor = null;
       String ciscoOS = null;
       int numPorts = 0;

       try {
         List<CiscoParser.InventoryItem> itemList = CiscoParser.getInventoryItems(requestEnv) ;
         ciscoOS = CiscoParser.getCiscoOS(requestEnv);
         for (CiscoParser.InventoryItem item : itemList) {
           String name = item.getName();
           String pid = item.getProductId();
           String sn = item.getSerial();
           // Items missing either the pid or the serial are skipped outright, unlike in
           // generateSwitchUniqueValue, which also uses partial items.
           if (pid.isEmpty() || sn.isEmpty()) {
             continue;
           }
           // Each qualifying item overwrites the values of the one before it, so the last
           // qualifying item in parser order decides the model, part number and serial.
           if ("Switch System".equals(name) || name.startsWith("Linecard")
                      || name.startsWith("Supervisor")
             || ("NX-OS".equals(ciscoOS) && (name.equals("Chassis") || name.startsWith("Slot ")))) {
             vendor = "Cisco";
             serial = sn;
             partNo = pid;
             model = pid;
             // The port counts of all "Slot" items are summed. For example, "48x10GE 6x40GE" adds
             // 48+6 = 54.
             if (name.startsWith("Slot ")) {
               String descr = item.getDescription();
               Matcher m = PORT_CNT_PATTERN.matcher(descr);
               while (m.find()) {
                  numPorts += Integer.parseInt(m.group(1));
               }
             }
           }
         }
       } catch (FetchletException e) {
              throw e;
       } catch (Exception e) {
              throw new FetchletException(
                         FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                         "Failed to obtain InventoryItems when calculating SwitchConfig", e);
       }
       // Read even when slot counts were found, because the software version is always needed for
       // the row.
       CiscoParser.VersionInfo vInfo = CiscoIOSHelper.getVersionInfo(requestEnv) ;
       // With no slot counts, the number of ports is the sum of the 10G and gigabit counts from
       // the version info; Fast Ethernet ports are not counted.
       if (numPorts == 0) {
         numPorts = (vInfo.getNum10GBEtherIfcs()+vInfo.getNumGBEtherIfcs());
       }
       // Both maximums get the same port count. For example, slot counts of 48 and 6 set both to
       // 54.
       Number maxNumRealPorts = numPorts;
       Number maxNumNetworkDeviceSlots = numPorts;
       
       String switchId = generateSwitchUniqueValue(requestEnv);
       String ipAddr = null;
       // The dispatch URL host is resolved to a numeric address, so that it can be compared with
       // the interface addresses below.
       String dispUrl = requestEnv.getProperty("dispatch.url");
       try {
         URI uri = new URI(dispUrl);         
         ipAddr = uri.getHost();
         // For a host name this may do a DNS lookup, and an unresolvable name takes the
         // UnknownHostException path. A literal address is only parsed.
         InetAddress iAddr = InetAddress.getByName(ipAddr);
         ipAddr = iAddr.getHostAddress();
       } catch (UnknownHostException e) {
           throw new FetchletException(
                  FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "Failed to obtain the IP address when calculating SwitchConfig", e);
       } catch (Exception e) {
           throw new FetchletException(
                  FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "Failed to get the dispatch.url when calculating SwitchConfig", e);
       }
       
       // Stays null when no interface matches by address and no management interface is found.
       String physAddr = null;
       List<CiscoParser.Interface> ifcList = CiscoIOSHelper.getInterfaces(requestEnv);
       // The MAC address comes from the first interface whose address equals the management IP. If
       // no interface matches first, the out-of-band Fast Ethernet port or the NX-OS mgmt port in
       // list order is used instead.
       for (CiscoParser.Interface ifc : ifcList) {
           String _ipAddr = ifc.getIpAddr();
           if (null != _ipAddr) {
             if (_ipAddr.equals(ipAddr)) {
               // A match with a null MAC does not stop the loop. The same interface can still
               // qualify through the type tests below, and later interfaces are still checked.
               physAddr = ifc.getPhysAddr();
               if (physAddr != null) {
                 break;
               }
             }
           }
           // Interfaces without a type can still match by address above, but never through the
           // fallbacks.
           String type = ifc.getType();
           if (null == type) {
               continue;
           }
           if (type.contains("Fast Ethernet for out")) {
             physAddr = ifc.getPhysAddr();
             break;
           }
           if ("NX-OS".equals(ciscoOS) && ifc.getName().startsWith("mgmt")) {
             physAddr = ifc.getPhysAddr();
             break;
           }
       }
       // Example: version counts of 48 gigabit and 4 10G interfaces, with no slot counts, give 52
       // for both maximum fields. model is passed twice, once as the model and once in a later
       // field.
       return new SwitchConfig(switchId, vendor, model, serial, ipAddr, physAddr, partNo, 
                    vInfo.getSwVersion(), Architecture.ETHERNET.getValue(), 

                    ZERO, ZERO, HardwareClass.ETHERNET.getValue(),
                    model, "", ZERO, 1, 
                    maxNumNetworkDeviceSlots, maxNumRealPorts, 
                    0, "", "");
    }

    /**
     * Only state, power and boot time are returned. The fan, temperature and LED values feed the
     * health state, and health only chooses between "up" and the power state.
     */
    public SwitchStatus getSwitchStatus(Properties requestEnv) throws FetchletException {
    
       // Read outside the try, so a failure in the version read propagates unwrapped. Every
       // failure inside the try becomes INTERNAL_EXCEPTION.
       CiscoParser.VersionInfo vInfo = CiscoIOSHelper.getVersionInfo(requestEnv) ;
       try {
         CiscoParser.EnvironmentInfo envInfo = CiscoParser.EnvironmentInfo.getEnvironmentInfo(requestEnv);
         // The software alarm value is the starting health. It survives only when a supervisor LED
         // exists and the module LEDs gave OK, FAULTED or DEGRADED.
         String healthStatus = envInfo.getSwAlarm();
         Integer psFound = envInfo.getNumPsFound();
         Integer psNeeded = envInfo.getNumPsNeeded();
         String powerState = null;
         String powerRedundancy = null;
         // With no found count, power state and redundancy stay null. That rules out an OK health
         // in the derived path below, but does not by itself count as FAULTED.
         if (null != psFound) {
           if (null != psNeeded) {
              // Enough supplies with only one present is still treated as DEGRADED power with
              // FAULTED redundancy, because there is no spare.
              if (psFound >= psNeeded) {
                 // Examples: 2 found and 1 needed give OK with OK redundancy, 1 found and 1 needed
                 // give DEGRADED with FAULTED redundancy, and 1 found and 2 needed give FAULTED
                 // for both.
                 powerState = "OK";
                 if (psFound > 1) {
                    powerRedundancy = "OK";
                 }
                 else {
                   powerState = "DEGRADED";
                   powerRedundancy = "FAULTED";
                 }
              }
              else {
                powerState = "FAULTED";            
                powerRedundancy = "FAULTED";
              }
           }
           else {
             // Without a needed count, power is judged by how many supplies report "Ok". For
             // example, 2 found with 1 Ok gives DEGRADED.
             int nPSOk = 0;
             for (CiscoParser.EnvironmentInfo.PowerSupply ps : envInfo.getPowerSupplies()) {
               if ("Ok".equalsIgnoreCase(ps.status)) {
                 nPSOk++;
               }
             }
             // Each supply whose status reads "Ok" in any case counts. Any other status, including
             // null, counts as not OK.
             if (nPSOk == psFound) {
               powerState = "OK";
               powerRedundancy = "OK";
             }
             else if (nPSOk == 0) {
               powerState = "FAULTED";            
               powerRedundancy = "FAULTED";
             }
             else {
               powerState = "DEGRADED";
               powerRedundancy = "FAULTED";
             }
           }
         }
         
         String fanState = null;
         String fanRedun = null;
         // Fan state is taken from the fan sensor on each power supply. Any value other than
         // "good" becomes the fan state, so the last bad value wins.
         List<CiscoParser.EnvironmentInfo.PowerSupply> psStatus = envInfo.getPowerSupplies();
         // No supply list leaves both fan values null. An empty list gives OK for both, because 0
         // good supplies equals 0 supplies.
         if (null != psStatus) {
           fanState = "OK";
           int numGood = 0;
           for (int i = 0; i < psStatus.size(); i++) {
             CiscoParser.EnvironmentInfo.PowerSupply ps = psStatus.get(i);
             // A supply with a null fan sensor counts as bad and sets fanState to null. Example:
             // sensors good, X, good give fanState X and fan redundancy DEGRADED.
             if (!"good".equals(ps.fanSensor)) {
               fanState = ps.fanSensor;
             } else {
               numGood++;
             }
           }
           if (numGood == psStatus.size()) {
             fanRedun = "OK";
           } else if (numGood == 0) {
             fanRedun = "FAULTED";
           } else {
             fanRedun = "DEGRADED";
           }
         }
         
         Number temp         = envInfo.getChassisTemp() ;
         Number warnTemp     = envInfo.getOverTempThr() ;  // aka WARNING
         Number critTemp     = envInfo.getCritTempThr() ;  // aka CRITICAL
         String temperatureState = null;
         // The chassis thresholds are half-open: a reading below the warning threshold is OK, a
         // reading from warning up to critical is WARNING, and anything at or above critical is
         // CRITICAL. For example, with 40 and 55, a reading of 45 gives WARNING.
         if (null != temp && null != warnTemp && null != critTemp) {
            if (temp.longValue() < warnTemp.longValue()) {
              temperatureState = "OK";
            }
            else if (temp.longValue() < critTemp.longValue()) {
              temperatureState = "WARNING";
            }
            else {
              temperatureState = "CRITICAL";
            }
         }
         else {
           // Without chassis thresholds, the state comes from the module sensors. Sensors
           // reporting "ok" count as good without their values being read.
           List<CiscoParser.EnvironmentInfo.ModuleSensor> sensList = envInfo.getModuleSensor();
           if (null != sensList) {
             int numThreshSens = 0;
             int numGood = 0;
             int numWarn = 0;
             int numCrit = 0;
             for (int i = 0; i < sensList.size(); i++) {
                CiscoParser.EnvironmentInfo.ModuleSensor sens = sensList.get(i) ;
                if ("ok".equalsIgnoreCase(sens.status)) {
                    numThreshSens++;
                    numGood++;
                    continue;
                }
                // A sensor lacking any of the three values is skipped entirely and adds to none of
                // the counters.
                if (null == sens.critThr || null == sens.lowerThr || null == sens.currValue) {
                   continue;
                }
                numThreshSens++;
                temp = sens.currValue;
                // lowerThr acts as the warning threshold: below it the sensor is good, from it up
                // to critThr it is a warning, and at or above critThr it is critical.
                if (temp.longValue() < sens.lowerThr.longValue()) {
                    numGood++;
                }
                else if (temp.longValue() < sens.critThr.longValue()) {
                  numWarn++;
                } else {
                  numCrit++;
                }
             }
             // Example: three sensors, two reporting "ok" and one skipped for missing values, give
             // 2 counted and 2 good, so the state is OK. An empty list also gives OK.
             if (numGood == numThreshSens) {
                 temperatureState = "OK";
             }
             else if (numCrit == sensList.size()) {
                 temperatureState = "CRITICAL";
             }
             else {
                 temperatureState = "WARNING";
             }
           }
         }
         String ledStatus = null;
         String modLedStatus = null;
         // A null map leaves both LED values null. An empty map counts as all green and gives OK,
         // since 0 green equals 0 entries, while ledStatus stays null.
         Map<String, String> modLed = envInfo.getModuleLedStatus();
         if (null != modLed) {
           int nGood = 0;
           int nWarn = 0;
           int nCrit = 0;
           // ledStatus keeps the worst colour seen, ranked Green, then Yellow, then Orange, then
           // Red. For example, Green, Red, Yellow gives Red.
           for (Map.Entry<String, String> e : modLed.entrySet()) {
             String val = e.getValue();
             if ("Green".equals(val)) {
               nGood++;
               if (!"Green".equals(ledStatus) && !"Yellow".equals(ledStatus) && !"Orange".equals(ledStatus) && !"Red".equals(ledStatus)) {
                 ledStatus = val;
               }
             }
             else if ("Yellow".equals(val)) {
               nWarn++;
               if (!"Yellow".equals(ledStatus) && !"Orange".equals(ledStatus) && !"Red".equals(ledStatus)) {
                 ledStatus = val;
               }
             }
             else if ("Orange".equals(val)) {
               nWarn++;
               if (!"Orange".equals(ledStatus) && !"Red".equals(ledStatus)) {
                 ledStatus = val;
               }
             }
             else if ("Red".equals(val)) {
               nCrit++;
               if (!"Red".equals(ledStatus)) {
                 ledStatus = val;
               }
             }
           }
           // OK only when all module LEDs are green and FAULTED only when all are red. Any yellow
           // or orange gives DEGRADED. Colours not listed count towards none of these, so they end
           // as UNKNOWN.
           if (nGood == modLed.size()) {
             modLedStatus = "OK";
           }
           else if (nCrit == modLed.size()) {
             modLedStatus = "FAULTED";
           }
           else if (nWarn > 0) {
             modLedStatus = "DEGRADED";
           }
           else {
             modLedStatus = "UNKNOWN";
           }
         }
         // Example: a Yellow supervisor LED with a module result of UNKNOWN gives DEGRADED. With a
         // module result of OK, health keeps the software alarm value.
         String supvLed = envInfo.getSupvisorLedStatus();
         // The supervisor LED decides health only when the module LEDs gave no clear result. When
         // there is no supervisor LED, the module result replaces the software alarm value.
         if (null != supvLed) {
           if (null == modLedStatus || "UNKNOWN".equals(modLedStatus)) {
             if ("Green".equals(supvLed)) {
               healthStatus = "OK";
             }
             else if ("Yellow".equals(supvLed) || "Orange".equals(supvLed)) {
               healthStatus = "DEGRADED";
             }
             else if ("Red".equals(supvLed)) {
               healthStatus = "FAULTED";
             }
             else {
               healthStatus = "UNKNOWN";
             }
             ledStatus = supvLed;
           }
         } else {
            healthStatus = modLedStatus;
         }
         // With no LED-based answer, health is derived: all OK gives OK, no FAULTED among power,
         // fan and temperature gives DEGRADED, and anything else gives FAULTED.
         if (null == healthStatus) {
             // Example: power OK with OK redundancy, fan OK with OK redundancy and temperature
             // WARNING give DEGRADED, while a FAULTED fan state gives FAULTED. Null states never
             // give OK, but they do not force FAULTED either.
             if ("OK".equals(powerState)
              && "OK".equals(powerRedundancy)
              && "OK".equals(fanState)
              && "OK".equals(fanRedun)
              && "OK".equals(temperatureState)
             ) {
               healthStatus = "OK";
             }
             else if (!"FAULTED".equals(powerState) 
                   && !"FAULTED".equals(fanState) 
                   && !"FAULTED".equals(temperatureState)) {
               healthStatus = "DEGRADED";
             }
             else {
               healthStatus = "FAULTED";
             }      
         }
         String bootedOn = null;
         // Only an OK health maps to "up". Any other health reports the power state text instead,
         // which may be null.
         String state = healthStatus;
         Integer retPowerState = 0;
         bootedOn = vInfo.getUptime();
         if ("OK".equals(healthStatus)) {
           state = "up";
         }
         else {
           state = powerState;
         }
         // The numeric power state is 1 only when the power state is OK. DEGRADED, FAULTED and
         // null all give 0.
         if ("OK".equals(powerState)) {
           retPowerState = 1;
         }
         return new SwitchStatus(state, retPowerState, bootedOn, null);
       
       } catch (Exception e) {
         throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                  "Failed to obtain environment information", e);      
       }
    }

    /**
     * One data link per typed interface, then one per VLAN that has no Vlan interface. Interfaces
     * with a null type are skipped.
     */
    @Override
    public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) 
           throws FetchletException {
        
        // Read through CiscoIOSHelper before the loop. A failure here fails the call before any
        // row is built.
        List<CiscoParser.Interface> ifcList = CiscoIOSHelper.getInterfaces(requestEnv) ;
        Map<String, CiscoParser.VlanInfo> vlanMap = CiscoIOSHelper.getVlanInfoMap(requestEnv);
        // Keyed by the VLAN id text taken from "Vlan<n>" names, including "1", which is stored
        // before the rename to "untagged". The VLAN loop therefore skips VLAN 1 when a Vlan1
        // interface exists.
        Map<String, CiscoParser.Interface> ifcVidMap = new LinkedHashMap<>();
        List<NetworkDataLinkTgtComp> retList = new ArrayList<>() ;
        for (CiscoParser.Interface ifc : ifcList) {
            String portName = ifc.getName() ;
            
            String physAddr = ifc.getPhysAddr() ;
            // An empty string means the link is not layered over another port. Only SVIs with a
            // matching Ethernet port get a name here.
            String over = "";
            String type = ifc.getType() ;
            // Interfaces without a type produce no row at all, so these defaults matter only for
            // typed interfaces.
            String dlClass = null ;
            String vlanId = null;
            String effectiveIfcName = portName;
            String desc = "";
            String pfx = "";
            if (null != type) {
                if (!type.contains("Ethernet SVI")) {
                    // Every typed interface that is not an SVI is classed as physical here,
                    // including types that getNetworkPortsTargetComponent classes as LOGICAL.
                    dlClass = NetworkConstants.DataLinkClass.PHYS.getValue() ;
                    boolean foundInterface = false;
                    // The VLAN of a physical port is the first VLAN listing it as a member. VLAN 1
                    // leaves vlanId null.
                    for (CiscoParser.VlanInfo v : vlanMap.values()) {
                      for (String mem : v.getMembers()) {
                        if (mem.equals(portName)) {
                          if (1 != v.vlanId) {
                            vlanId = Integer.toString(v.vlanId);
                          }
                          foundInterface = true;
                          break;
                        }
                      }
                      if (foundInterface) {
                        break;
                      }
                    }
                }
                else {
                    // An SVI is placed over the Ethernet port that shares its MAC address, and the
                    // description prefix then follows that port's name.
                    CiscoParser.Interface foundIfc = findPhysPortForAddress(ifc.getPhysAddr(), ifcList);
                    if (null != foundIfc) {
                       over = foundIfc.getName();
                       effectiveIfcName = over;
                    }
                    // This default stays for an SVI whose name does not start with "Vlan", and it
                    // also goes into the address suffix.
                    vlanId = "untagged";
                    if (portName.startsWith("Vlan")) {
                        vlanId = portName.substring(4).trim();
                        // ifcVidMap records the VLAN ids that have an interface, so the second
                        // loop does not repeat them.
                        ifcVidMap.put(vlanId, ifc);
                        if ("1".equals(vlanId)) {
                            vlanId = "untagged";
                            desc = "unrouted untagged VLAN" ;   
                        }
                        else if (null != vlanId) {
                            desc = "Vlan "+vlanId;
                        }
                        // An SVI found over a physical port is described as unrouted, unless it is
                        // the untagged VLAN.
                        if (!effectiveIfcName.equals(portName) && !"untagged".equals(vlanId) ) {
                            desc = "unrouted Vlan "+vlanId;   
                        }
                    } else {
                        desc = portName;
                    }                   
                    // Example: an untagged SVI with address M gets "M[vid=untagged]". Physical
                    // ports keep their raw address.
                    physAddr = physAddr+"[vid="+vlanId+"]";
                    dlClass = NetworkConstants.DataLinkClass.VLAN.getValue() ;
                }
                String speedUnits = "Kb/s";
                // A positive bandwidth is reported in Kb/s. Otherwise the parsed speed is used
                // with its own units, or with units implied by the port name.
                long bwInKb = ifc.getBandWidthInKb();
                Number speed = null;
                if (bwInKb > 0) {
                  speed = bwInKb;
                }
                if (null == speed) {
                   // Units from the parser take precedence. The name-based units below fill in
                   // only when the parser gives null.
                   speedUnits = ifc.getSpeedUnits();
                   try {
                     // A non-numeric speed leaves speed null, but the row is still added, with
                     // whatever units were chosen.
                     speed =Long.parseLong(ifc.getSpeed());
                   }
                   catch (Exception e) {
                     logger.error("failed to parse speed as Long: " 
                                    + ifc.getSpeed(), e);
                   }
                   // The prefix is chosen only on this fallback path, so an interface with a
                   // positive bandwidth gets a description with no speed word, such as "Ethernet
                   // port <short name>".
                   if (effectiveIfcName.startsWith("FastEthernet")) {
                     if (null == speedUnits) {
                        speedUnits = "Mb/s";
                     }
                     pfx = "Fast ";
                   }
                   else if (effectiveIfcName.startsWith("GigabitEthernet")) {
                     if (null == speedUnits) {
                         speedUnits = "Gb/s";
                     }
                     pfx = "Gigabit ";
                   }
                   else if (effectiveIfcName.startsWith("TenGigabitEthernet")) {
                     if (null == speedUnits) {
                         speedUnits = "Gb/s";
                     }
                     pfx = "10 Gigabit ";
                   }
                }
                if (desc.isEmpty()) {
                  String shortIfcName = AbstractSwitchSnmp.getCiscoInterfaceShortName(portName);
                  desc = pfx+"Ethernet port "+shortIfcName;
                }
                // The interface name fills the name, key and display fields. Only physical ports
                // carry the VLAN found by the member search.
                NetworkDataLinkTgtComp dl = new NetworkDataLinkTgtComp(
                        portName,         // dataLinkName 
                        desc,          // dataLinkDescription
                        physAddr,         // dataLinkPhysicalAddress, dataLinkMulticastAddress, 
                        portName,         // dataLinkKey
                        portName,                    // dataLinkDisplayInfo,  
                        over,             // dataLinkOverNwInf  
                        ifc.getStatus(),  // dataLinkState
                        ifc.getMtu(), // dataLinkMtu, 
                        dlClass,          // dataLinkClass
                        MediaType.ETHERNET.getValue(),        // dataLinkMediaType
                        vlanId,                    // dataLinkVlanId,  
                        "",       // dataLinkDescription , 
                        ONE,                     // dataLinkAutoNegotiation, 
                        ZERO,                    // dataLinkNumPorts,
                        ZERO,                    // dataLinkNumTrunkedPorts, 
                        "",                    // dataLinkPortDescription
                        "",                    // dataLinksSysUpTime
                        ifc.getDuplex(),       // dataLinkDuplex, 
                        speed,                 // dataLinkSpeed, 
                        speedUnits);           // dataLinkSpeedUnits
                retList.add(dl) ;
              }
            }
        // VLANs without an interface and with an empty type are skipped. VLAN 1 is listed under
        // the id "untagged".
        String vlanCls = NetworkConstants.DataLinkClass.VLAN.getValue();
        // Runs after all interfaces, so VLAN rows always follow the interface rows in the returned
        // list.
        for (CiscoParser.VlanInfo vlan : vlanMap.values()) {
            // Converted to text so that it can be compared with the keys of ifcVidMap, which come
            // from interface names.
            String vlanId = Integer.toString(vlan.vlanId);
            if (ifcVidMap.containsKey(vlanId)) {
                continue;
            }
         
            String vlanName = vlan.getName();
            String over = "";
            String type = vlan.getType();
            MediaType mediaType = MediaType.ETHERNET;
            String desc = "";
            if (null != type && !type.isEmpty()) {
                if (!vlanId.equals("1")) {
                   desc = "unrouted Vlan "+vlanId;
                }
                else {
                   vlanId = "untagged";
                   desc = "untagged Vlan";
                }
                // "enet" and any unlisted type both end as ETHERNET, because that is also the
                // starting value.
                if ("enet".equals(type)) {
                  mediaType = MediaType.ETHERNET;
                }
                else if ("fddi".equals(type)) {
                  mediaType = MediaType.FDDI;
                } 
                else if ("fdnet".equals(type)) {
                  mediaType = MediaType.FDNET;
                }
                else if ("tr".equals(type)) {
                  mediaType = MediaType.TOKEN_RING;
                }
                else if ("trnet".equals(type)) {
                   mediaType = MediaType.TRNET;
                }
                // Example: VLAN 20 named "users" with type "enet" gives "enet unrouted Vlan 20
                // users", and VLAN 1 named N gives "enet untagged Vlan N".
                desc = type+" "+desc+" "+vlanName;
                // VLAN 1 is named "unrouted VLAN untagged", because vlanId was renamed above.
                String dlName = "unrouted VLAN "+vlanId;
                // No address, duplex or speed is given. The speed units are "unknown", and the
                // VLAN's own status and MTU are used.
                NetworkDataLinkTgtComp dl = new NetworkDataLinkTgtComp(
                   dlName,         // dataLinkName 
                   desc,          // dataLinkDescription
                   null,         // dataLinkPhysicalAddress, dataLinkMulticastAddress, 
                   dlName,         // dataLinkKey
                   dlName,                    // dataLinkDisplayInfo,  
                   over,             // dataLinkOverNwInf  
                   vlan.getStatus(),  // dataLinkState
                   vlan.getMtu(), // dataLinkMtu, 
                   vlanCls,          // dataLinkClass
                   mediaType.getValue(),        // dataLinkMediaType
                   vlanId,                    // dataLinkVlanId,  
                   "",       // dataLinkDescription , 
                   ONE,                     // dataLinkAutoNegotiation, 
                   ZERO,                    // dataLinkNumPorts,
                   ZERO,                    // dataLinkNumTrunkedPorts, 
                   "",                    // dataLinkPortDescription
                   "",                    // dataLinksSysUpTime
                   null,                  // dataLinkDuplex
                   null,                  // dataLinkSpeed 
                   "unknown");             // dataLinkSpeedUnits
                retList.add(dl);
            }
        }
        return retList ;
    }
    /**
     * Returns the first Ethernet or out-of-band port with the same MAC address, or null when
     * either argument is null or nothing matches. SVIs are never returned.
     */
    private static CiscoParser.Interface findPhysPortForAddress(String physAddr,
                                   List<CiscoParser.Interface> ifcList) {

        if (null == physAddr) {
            if (logger.isDebugEnabled()) {
                 logger.debug("null physAddr passed to findPhysPortForAddress");
            }
            return null;
        }
        if (null == ifcList) {
            if (logger.isDebugEnabled()) {
                 logger.debug("null ifcList passed to findPhysPortForAddress");
            }
            return null;
        }
        // List order decides the match, so when several ports share the address, the one listed
        // first is returned.
        for (CiscoParser.Interface ifc : ifcList) {
            String currAddr = ifc.getPhysAddr() ;
            String type = ifc.getType();
            if (null != type && (type.contains("Ethernet Port") || type.contains("Fast Ethernet for out"))) {
               if (physAddr.equals(currAddr)) {
                     return ifc;
               }
            }
        }
        return null;
    }

    /**
     * Returns the immutable shared empty list, so callers must not try to add to it.
     */
    @NotSupported
    public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException {
       return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv) throws FetchletException {
       return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException {
       // Always empty, like the other @NotSupported bandwidth and performance metrics in this
       // class.
       return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException {
      
        return Collections.emptyList();    
    }

    /**
     * One row per interface. The VLAN field lists the access VLAN first when it is not already in
     * the allowed list, followed by the allowed VLANs. For example, access 5 with allowed [10, 20]
     * gives "5,10,20".
     */
    public List<NetworkPortPerformance> getNetworkPortPerformance(
                     Properties requestEnv) throws FetchletException {
        
        List<CiscoParser.Interface> ifcs = CiscoIOSHelper.getInterfaces(requestEnv);
        // Maps an interface name to a VlanInfo, whose numeric id becomes the port VLAN text.
        Map<String, CiscoParser.VlanInfo> ifcVlanMap = CiscoIOSHelper.getVlanIfcNameMap(requestEnv);
        // Maps an interface name to its allowed VLAN ids as text. The VLAN id above is compared
        // with these strings, not with numbers.
        Map<String, List<String>> ifcVlanRangeMap = CiscoIOSHelper.getVlanRangeIfcMap(requestEnv);
        List<NetworkPortPerformance> retList = new ArrayList<>();
        
        for (CiscoParser.Interface ifc : ifcs) {
            String uniquePhysAddr = ifc.getPhysAddr();
            String ifcName = ifc.getName();
            String type = ifc.getType();
            if (null != type) {
                // The trailing space in "Ethernet SVI " means this test is narrower than the one
                // used in the other methods.
                if (type.contains("Ethernet SVI ") ) {
                    String vlanId = "untagged";
                    if (ifcName.startsWith("Vlan")) {
                        vlanId= ifcName.substring(4).trim();
                        if ("1".equals(vlanId)) {
                            vlanId = "untagged";
                        }
                    }
                    uniquePhysAddr = uniquePhysAddr+"[vid="+vlanId+"]";
                }
            }
            CiscoParser.VlanInfo vInfo = ifcVlanMap.get(ifcName);
            // Used alone when the interface has no allowed-VLAN list or an empty one, and null
            // when the interface is in neither map.
            String vlanId = null != vInfo ? Integer.toString(vInfo.vlanId) : null;
            List<String> allowedVlans = ifcVlanRangeMap.get(ifcName);
            if (null != allowedVlans && !allowedVlans.isEmpty()) {
                
                StringBuilder sb = new StringBuilder();
                // Example: VLAN 10 with allowed [10, 20] gives "10,20", because 10 is already
                // listed.
                if (null != vlanId && !allowedVlans.contains(vlanId)) {
                    sb.append(vlanId).append(',');
                }
                boolean first = true;
                for (String cvlan : allowedVlans) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    sb.append(cvlan);
                }
                vlanId = sb.toString();
            }
            
            // A speed that is not numeric text is reported as null. Speeds are normalised to
            // Kb/s: 100 Mb/s becomes 100000, and 1 Gb/s becomes 1000000.
            long speed = -1L;
            try {
                speed = Long.parseLong(ifc.getSpeed());
            }
            catch (Exception e) {
                logger.error("failed to parse speed as Long: " + ifc.getSpeed(), e);
            }
            String speedUnits = ifc.getSpeedUnits();
            // Conversion applies only to speeds of 0 or more. A failed parse leaves -1, which
            // skips it, and units other than Mb/s and Gb/s are left unconverted.
            if (speed >= 0 && "Mb/s".equals(speedUnits)) {
                speed = speed*1000L;
                speedUnits = "Kb/s";
            }
            else if (speed >= 0 && "Gb/s".equals(speedUnits)) {
                speed = speed*1000L*1000L;
                speedUnits = "Kb/s";
            }
            // Other units get "/s" appended, so "Kb" becomes "Kb/s".
            if (null != speedUnits && !speedUnits.endsWith("s")) {
                speedUnits = speedUnits+"/s";
            }

            // Each counter goes through getLongValue, so the parser's -1 values arrive as null.
            // The MTU is boxed directly.
            retList.add(new NetworkPortPerformance(
              ifcName,
              null, // portDescription
              getLongValue(ifc.getInputErrors()),
              getLongValue(ifc.getInputBytes()),
              getLongValue(ifc.getRecvMulticasts()),
              getLongValue(ifc.getInputPackets()), // portDatagramsReceived,
              getLongValue(ifc.getIgnored()),
              getLongValue(ifc.getOutputDiscards()),
              getLongValue(ifc.getOutputErrors()),
              getLongValue(ifc.getOutputBytes()), //portSegmentsRetransmitted,
              getLongValue(ifc.getXmitMulticasts()),
              getLongValue(ifc.getOutputPackets()),
              ifc.getStatus(),
              ifc.getLineProtoStatus(),
              getLongValue(speed), speedUnits,
              Integer.valueOf(ifc.getMtu()),
              ifc.getDuplex(),
              null, //portTransmitRate,
              vlanId //dPortVlanId
             ));
        }
        return retList;
    }

    /**
     * -1 marks a counter the parser did not read, and it is reported as null rather than as a
     * value.
     */
    private static Long getLongValue(long val) {
        if (val == -1L) {
            return null;
        }
        return val;
    }

    /**
     * Always empty: InfiniBand metrics produce no rows for this Ethernet target.
     */
    @NotSupported
    public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv) throws FetchletException {

       return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException {

       return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException {
    
      return Collections.emptyList();
    }

    @NotSupported
    public SwitchLocationConfig getSwitchLocationConfig(Properties requestEnv) throws FetchletException {
       
       // Returns an object of five empty strings rather than null, so callers always get a value.
       return new SwitchLocationConfig("", "", "", "", "");
    }

    @Override
    @NotSupported
    public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException {
        // Marked @NotSupported but still delegates to the base class, and whatever the base class
        // returns is passed through unchanged.
        return super.getSensorStatus(requestEnv);
    }

    /**
     * One row per VLAN member. The running configuration is read, but the rows come only from the
     * VLAN list.
     */
    public List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBindingConfig(Properties requestEnv) 
           throws FetchletException {
    
       // A failure to read the running configuration still fails the whole call, even though the
       // rows do not use it.
       CiscoParser.RunningConfig runCfg = CiscoIOSHelper.getRunningConfig(requestEnv);
       List<CiscoParser.RunningConfig.Vlan> cfgVlans = runCfg.vlans;
       List<CiscoParser.VlanInfo> vlans = CiscoIOSHelper.getVlanInfos(requestEnv);
       List<EthernetSwitchPortFabricTagBindingConfig> retList = new ArrayList<>();
       for (CiscoParser.VlanInfo vInfo : vlans) {
           String vid = Integer.toString(vInfo.vlanId);
           List<String> portMembers = vInfo.members;
           for (String mem : portMembers) {
             // The VLAN's status and type fill the last two fields for every member, so all
             // members of one VLAN share them. A port listed in two VLANs gets two rows.
             retList.add(new EthernetSwitchPortFabricTagBindingConfig(mem, vid, null, null, 
                                        vInfo.getStatus() /*eth switch port admin status*/,
                                        vInfo.getType()/*portTrunk*/));
           }
       }
       return retList;
    }

    /**
     * Pairs each VLAN member port with the VLAN id. A port listed in several VLANs gets one row
     * per VLAN, in the order of the VLAN list.
     */
    public List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBindingConfig(Properties requestEnv) 
           throws FetchletException {
    
       List<CiscoParser.VlanInfo> vlans = CiscoIOSHelper.getVlanInfos(requestEnv);
       List<EthernetSwitchPVIDBindingConfig> retList = new ArrayList<>();
       for (CiscoParser.VlanInfo vInfo : vlans) {
           String vid = Integer.toString(vInfo.vlanId);
           List<String> portMembers = vInfo.members;
           for (String mem : portMembers) {
             retList.add(new EthernetSwitchPVIDBindingConfig(mem, vid));
           }
       }
       return retList;
    }

    @NotSupported
    public ExtendedIBSwitchConfig getExtendedIBSwitchConfig(Properties requestEnv) throws FetchletException {
    
        // Fixed empty strings and zeros, the same for every switch. No request data is read.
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

    /**
     * Totals over all interfaces. Negative values, which are unread counters, are skipped so they
     * do not lower the sums.
     */
    public SwitchPortStats getSwitchPortStats(Properties requestEnv) throws FetchletException {

        List<CiscoParser.Interface> ifcList;
        try {
          // Reads CiscoParser directly rather than through CiscoIOSHelper. Failures that are not
          // already a FetchletException are wrapped as ALERTABLE_EXCEPTION.
          ifcList = CiscoParser.getInterfaces(requestEnv);
        }
        catch (FetchletException e) {
            throw e; 
        }
        catch (Exception e) {
            throw new FetchletException(
                    FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "failed to obtain interfaces", e);
        }
        
        Map<String, CiscoParser.InterfaceStats> ifcStats;
        try {
          // Keyed by interface name. Interfaces missing from this map add no throughput.
          ifcStats = CiscoParser.InterfaceStats.getEntriesMap(requestEnv);
        } catch (FetchletException e) {
            throw e;
        }
        catch (Exception e) {
            throw new FetchletException(
                    FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "failed to obtain interface stats", e);                
        }
        long rcvThroughput = 0;
        long totalRcvErrors = 0;
        long totalRcvOctets = 0;
        long totalXmitErrors = 0;
        long totalXmitOctets = 0;
        long xmitThroughput = 0;
        
        for (CiscoParser.Interface ifc : ifcList) {
            // Zero values are skipped as well, which does not change the sums.
            long val  = ifc.getInputErrors();
            if (val > 0) {
                totalRcvErrors+=val;
            }
            val = ifc.getInputBytes();
            if (val > 0) {
                totalRcvOctets+=val;
            }
            val = ifc.getOutputErrors();
            if (val > 0) {
                totalXmitErrors+=val;
            }
            val = ifc.getOutputBytes();
            if (val > 0) {
                totalXmitOctets+=val;
            }
            
            CiscoParser.InterfaceStats stats = ifcStats.get(ifc.getName());
            if (null != stats) {
              // Rates are converted from bits to bytes per second. For example, 8000 bits per
              // second adds 1000.
              if (stats.rxBitsSec > 0) {
                 // Integer division truncates for each interface, so 15 bits per second adds 1,
                 // and the remainders are lost before summing.
                 rcvThroughput += (stats.rxBitsSec/8);
              }
              if (stats.txBitsSec > 0) {
                 xmitThroughput += (stats.txBitsSec/8);
              }
            }
        }
        
        // Egress drops and ingress drops are always null. Throughput values are in bytes per
        // second, from the conversion above.
        return new SwitchPortStats(null, // Egress Drops 
                                   rcvThroughput,
                                   totalRcvErrors,
                                   totalRcvOctets,
                                   totalXmitErrors,
                                   totalXmitOctets,
                                   null, // ingress Drops 
                                   xmitThroughput
                                  );
    }

    
    @Override
    public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv)
        throws FetchletException {

      // Both names come from the switch id, so generateSwitchUniqueValue runs twice here. Example:
      // the id Cisco-P1-S1 gives "Fabric@Cisco-P1-S1" and "EthFabric@Cisco-P1-S1".
      FabricInfoConfig fInfo = new FabricInfoConfig(generateFabricName(requestEnv),
                                                    generateEthFabricName(requestEnv),
                                                    NetworkConstants.MediaType.ETHERNET.getValue(),
                                                    "unknown");
      List<FabricInfoConfig> retList = new ArrayList<>();
      retList.add(fInfo);
      return retList;
    }

    @NotSupported
    @Override
    public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv)
        throws FetchletException {
      
      return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv)
        throws FetchletException {
      
      return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv)
        throws FetchletException {
      
      return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv)
        throws FetchletException {
      
      return Collections.emptyList();
    }

    /**
     * One fabric port per distinct MAC address in the address table, in the order first seen
     * across VLANs. A later entry with the same address is dropped, even on another VLAN.
     */
    @Override
    public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv)
        throws FetchletException {

        
      // Maps each valid MAC address to the interfaces that carry it. The LinkedHashSet keeps them
      // in list order, so the first interface listed comes first.
      Map<String, Collection<CiscoParser.Interface>> addrIfcMap = new LinkedHashMap<>();
      // Later interfaces with the same name replace earlier ones in this map.
      Map<String, CiscoParser.Interface> ifcNameMap = new LinkedHashMap<>();
      Map<Integer, Collection<CiscoParser.MacAddressTableEntry>> matMap;
      try {
        matMap = CiscoParser.MacAddressTableEntry.getEntries(requestEnv);
        List<CiscoParser.Interface> ifcs = CiscoParser.getInterfaces(requestEnv);
        for (CiscoParser.Interface ifc : ifcs) {
           String addr = ifc.getPhysAddr();
            // Only valid MAC addresses are indexed by address, but every interface is indexed by
            // name.
            if (NetworkUtils.isValidMacAddress(addr)) {
              Collection<CiscoParser.Interface> col = addrIfcMap.get(addr);
              if (null == col) {
                col = new LinkedHashSet<>();
                addrIfcMap.put(addr, col);
              }
              col.add(ifc);
            }
           ifcNameMap.put(ifc.getName(), ifc);
        }
      } catch (Exception e) {
        if (!(e instanceof FetchletException)) {     
           throw new FetchletException(
                        FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                        "failed to obtain the mac address table", e); 
        }  
        else {
            throw (FetchletException)e;
        }
      }
      // The same text that generateEthFabricName builds, so fabric ports match the fabric name
      // returned by getFabricInfoConfig.
      String fabId = "EthFabric@"+generateSwitchUniqueValue(requestEnv);
      Set<String> seenAddress = new HashSet<>();
      List<FabricPortConfig> retList = new ArrayList<>();
      for (Map.Entry<Integer, Collection<CiscoParser.MacAddressTableEntry>> ent : matMap.entrySet()) {
            
         for (CiscoParser.MacAddressTableEntry mEnt : ent.getValue()) {
           if (!seenAddress.contains(mEnt.macAddress)) {
              seenAddress.add(mEnt.macAddress);
              String portName = null;
              // porttype holds the port named in the table entry. It is used as the key into
              // ifcNameMap and is also reported as is in the row.
              CiscoParser.Interface cIfc = ifcNameMap.get(mEnt.porttype);
              // The port in the table entry is preferred when its own MAC address matches.
              // Otherwise the first interface with that MAC address is used, and failing that a
              // synthetic "port@<mac>" name.
              if (null != cIfc && mEnt.macAddress.equals(cIfc.getPhysAddr())) {
                 portName = cIfc.getName();
              }
              else {
                 Collection<CiscoParser.Interface> ifcCol = addrIfcMap.get(mEnt.macAddress);
                 if (null != ifcCol) {
                    // A collection exists only after its first interface is added, so it is never
                    // empty here.
                    CiscoParser.Interface ifc = ifcCol.iterator().next();
                    portName = ifc.getName();
                 }
                 else {
                    // Example: a MAC address M seen on no local interface gives the port name
                    // "port@M".
                    portName = "port@"+mEnt.macAddress;
                 }
              }
              // The MAC address as a number serves as both the port id and the parent id.
              Number portId = NetworkUtils.getLongPhysicalAddressVal(mEnt.macAddress);
              // Both port id slots get the same number. The table port and the VLAN number, as
              // text, fill the last two fields.
              FabricPortConfig fl = new FabricPortConfig(fabId, 
                                                         portName,
                                                         portId, portId, null, // parentPortId, parentPortName,
                                                         mEnt.macAddress, // addr,
                                                         null, // metric
                                                         mEnt.porttype,
                                                         Integer.toString(mEnt.vlan));
              retList.add(fl);
           }
         }
      }
      return retList;
    }

    /**
     * Always empty: link aggregation is not reported for this target.
     */
    @NotSupported
    public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) {

      return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv) {

      return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv) {

      return Collections.emptyList();
    }

    /**
     * Always empty, as for the bonding and bridge member metrics beside it.
     */
    @NotSupported
    public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv) {

      return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv) {

      return Collections.emptyList();
    }

    /**
     * Lists the link-local, unicast and virtual link-local addresses of each interface, in lower
     * case.
     */
    public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException {
        
        try {
            List<CiscoParser.IPv6InterfaceInfo> i6Info =  CiscoParser.IPv6InterfaceInfo.getIPv6InterfaceInfos(requestEnv);
            List<NetworkInterfaceIPv6AddrsConfig> retList = new ArrayList<>();
            for (CiscoParser.IPv6InterfaceInfo info : i6Info) {
               
                // The link-local text and the address object used for its scope are separate
                // fields, llAddr and lli6Addr.
                if (null != info.llAddr) {
                   NetworkInterfaceIPv6AddrsConfig i6Cfg = new NetworkInterfaceIPv6AddrsConfig(info.ifcName, //networkInterface,
                                              null, // ipv6NetworkInterfaceDisplayInfo,
                                              info.llAddr.toLowerCase(),
                                              IfconfigParser.IPV6Address.Scope.getScope(info.lli6Addr).getValue()
                                              );
                   retList.add(i6Cfg);
                }
                // Rows come in a fixed order for each interface: link-local first, then unicast
                // addresses, then virtual link-local addresses, each in map order.
                if (null != info.unicastAddrs) {                
                    for (Map.Entry<String, Inet6Address[]> ent : info.unicastAddrs.entrySet()) {
                        String i6AddrStr = ent.getKey();
                        // Only the first address object of each entry is used to derive the scope.
                        Inet6Address i6Addr = ent.getValue()[0];
                        NetworkInterfaceIPv6AddrsConfig i6Cfg = new NetworkInterfaceIPv6AddrsConfig(info.ifcName, //networkInterface,
                                              null, // ipv6NetworkInterfaceDisplayInfo,
                                              i6AddrStr.toLowerCase(),
                                              IfconfigParser.IPV6Address.Scope.getScope(i6Addr).getValue()
                                              );
                        retList.add(i6Cfg);
                    }  
                }
                if (null != info.virtLLAddrs) {                
                    for (Map.Entry<String, Inet6Address> ent : info.virtLLAddrs.entrySet()) {
                        String i6AddrStr = ent.getKey();
                        Inet6Address i6Addr = ent.getValue();
                        NetworkInterfaceIPv6AddrsConfig i6Cfg = new NetworkInterfaceIPv6AddrsConfig(info.ifcName, //networkInterface,
                                              null, // ipv6NetworkInterfaceDisplayInfo,
                                              i6AddrStr.toLowerCase(),
                                              IfconfigParser.IPV6Address.Scope.getScope(i6Addr).getValue()
                                              );
                        retList.add(i6Cfg);
                    }  
                }
            }
            return retList;
        }
        catch (Exception e) {
           if (e instanceof FetchletException) {
              String msg = e.getMessage();
              // A parser error starting "Empty snmp response." means no IPv6 data, so it returns
              // an empty list instead of failing.
              if (null != msg && msg.startsWith("Empty snmp response.")) {
                  return Collections.emptyList();
              }
              throw (FetchletException)e;
           }
           // Exceptions that are not a FetchletException become ALERTABLE_EXCEPTION and keep their
           // original message.
           throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, e.getMessage(), e);
        }    
    }
        
    
    @NotSupported
    public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv) {

      return Collections.emptyList();
    }

    @NotSupported
    @Override
    public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv)
            throws FetchletException {

        // Marked @NotSupported but delegates to the base class, whose result is returned
        // unchanged.
        return super.getSensorInfoConfig(requestEnv);
    }

    @NotSupported
    @Override
    public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv)
            throws FetchletException {

        return super.getSensorThresholdInfoConfig(requestEnv);
    }


    /**
     * Same derivation as getSwitchStatus, but the fan check depends on the OS: IOS reads the fan
     * sensor, and NX-OS reads the supply status. All states are returned.
     */
    @Override
    public SwitchSystemStatus getSwitchSystemStatus(Properties requestEnv)
              throws FetchletException {

        try {
           CiscoParser.EnvironmentInfo envInfo = CiscoParser.EnvironmentInfo.getEnvironmentInfo(requestEnv);
           // The OS text selects the fan rule below. With an OS value other than "IOS" or "NX-OS",
           // every supply counts as good.
           String ciscoOS = CiscoParser.getCiscoOS(requestEnv) ;
           String healthStatus = envInfo.getSwAlarm();
           Integer psFound = envInfo.getNumPsFound();
           Integer psNeeded = envInfo.getNumPsNeeded();
           String powerState = null;
           String powerRedundancy = null;
           // The power rules are the same as in getSwitchStatus, case for case.
           if (null != psFound) {
             if (null != psNeeded) {
                if (psFound >= psNeeded) {
                   powerState = "OK";
                   if (psFound > 1) {
                      powerRedundancy = "OK";
                   }
                   else {
                     powerState = "DEGRADED";
                     powerRedundancy = "FAULTED";
                   }
                }
                else {
                  powerState = "FAULTED";
                  powerRedundancy = "FAULTED";
                }
             }
             else {
               int nPSOk = 0;
               for (CiscoParser.EnvironmentInfo.PowerSupply ps : envInfo.getPowerSupplies()) {
                 if ("Ok".equalsIgnoreCase(ps.status)) {
                   nPSOk++;
                 }
               }
               if (nPSOk == psFound) {
                 powerState = "OK";
                 powerRedundancy = "OK";
               }
               else if (nPSOk == 0) {
                 powerState = "FAULTED";
                 powerRedundancy = "FAULTED";
               }
               else {
                 powerState = "DEGRADED";
                 powerRedundancy = "FAULTED";
               }
             }
           }
         
           String fanState = null;
           String fanRedun = null;
           List<CiscoParser.EnvironmentInfo.PowerSupply> psStatus = envInfo.getPowerSupplies();
           if (null != psStatus) {
             fanState = "OK";
             int numGood = 0;
             for (int i = 0; i < psStatus.size(); i++) {
               CiscoParser.EnvironmentInfo.PowerSupply ps = psStatus.get(i);
               // Example on NX-OS: supply statuses Ok and F give a fanState of F and fan
               // redundancy DEGRADED.
               if ("IOS".equals(ciscoOS) && !"good".equals(ps.fanSensor)) {
                 fanState = ps.fanSensor;
               }
               else if ("NX-OS".equals(ciscoOS) && !"Ok".equalsIgnoreCase(ps.status)) {
                 fanState = ps.status;
               } else {
                 numGood++;
               }
             }
             if (numGood == psStatus.size()) {
               fanRedun = "OK";
             } else if (numGood == 0) {
               fanRedun = "FAULTED";
             } else {
               fanRedun = "DEGRADED";
             }
           }
         
           Number temp         = envInfo.getChassisTemp() ;
           Number warnTemp     = envInfo.getOverTempThr() ;  // aka WARNING
           Number critTemp     = envInfo.getCritTempThr() ;  // aka CRITICAL
           String temperatureState = null;
           if (null != temp && null != warnTemp && null != critTemp) {
              if (temp.longValue() < warnTemp.longValue()) {
                temperatureState = "OK";
              }
              else if (temp.longValue() < critTemp.longValue()) {
                temperatureState = "WARNING";
              }
              else {
                temperatureState = "CRITICAL";
              }
           }
           else {
              List<CiscoParser.EnvironmentInfo.ModuleSensor> sensList = envInfo.getModuleSensor();
              if (null != sensList) {
                 int numGood = 0;
                 int numWarn = 0;
                 int numCrit = 0;
                 for (int i = 0; i < sensList.size(); i++) {
                    CiscoParser.EnvironmentInfo.ModuleSensor sens = sensList.get(i) ;
                    if ("ok".equalsIgnoreCase(sens.status)) {
                        numGood++;
                        continue;
                    }
                    // A sensor lacking any value is skipped but still counts in the list size. Two
                    // "ok" sensors and one without values therefore give 2 good out of 3, and the
                    // state ends as WARNING.
                    if (null == sens.critThr || null == sens.lowerThr || null == sens.currValue) {
                        continue;
                    }
                    temp = sens.currValue;
                    if (temp.longValue() < sens.lowerThr.longValue()) {
                        numGood++;
                    }
                    else if (temp.longValue() < sens.critThr.longValue()) {
                        numWarn++;
                    } else {
                        numCrit++;
                    }
                 }
                 // Unlike getSwitchStatus, OK here needs every sensor to be good.
                 if (numGood == sensList.size()) {
                     temperatureState = "OK";
                 }
                 else if (numCrit == sensList.size()) {
                     temperatureState = "CRITICAL";
                 }
                 else {
                     temperatureState = "WARNING";
                 }
              }
           }
           String ledStatus = null;
           String modLedStatus = null;
           Map<String, String> modLed = envInfo.getModuleLedStatus();
           if (null != modLed) {
             int nGood = 0;
             int nWarn = 0;
             int nCrit = 0;
             for (Map.Entry<String, String> e : modLed.entrySet()) {
               String val = e.getValue();
               if ("Green".equals(val)) {
                 nGood++;
                 if (!"Green".equals(ledStatus) && !"Yellow".equals(ledStatus) && !"Orange".equals(ledStatus) && !"Red".equals(ledStatus)) {
                    ledStatus = val;
                 }                  
               }
               else if ("Yellow".equals(val)) {
                 nWarn++;
                 if (!"Yellow".equals(ledStatus) && !"Orange".equals(ledStatus) && !"Red".equals(ledStatus)) {
                    ledStatus = val;
                 }  
               }
               else if ("Orange".equals(val)) {
                 nWarn++;
                 if (!"Orange".equals(ledStatus) && !"Red".equals(ledStatus)) {
                    ledStatus = val;
                 }  
               }
               else if ("Red".equals(val)) {
                 nCrit++;
                 if (!"Red".equals(ledStatus)) {
                    ledStatus = val;
                 } 
               }
             }
             if (nGood == modLed.size()) {
               modLedStatus = "OK";
             }
             else if (nCrit == modLed.size()) {
               modLedStatus = "FAULTED";
             }
             else if (nWarn > 0) {
               modLedStatus = "DEGRADED";
             }
             else {
               modLedStatus = "UNKNOWN";
             }
           }
           // Example: a Red supervisor LED with no module map gives FAULTED, and ledStatus becomes
           // "Red". With a module result of DEGRADED, the alarm value and the worst module colour
           // are kept instead.
           String supvLed = envInfo.getSupvisorLedStatus();
           if (null != supvLed) {
             if (null == modLedStatus || "UNKNOWN".equals(modLedStatus)) {
               if ("Green".equals(supvLed)) {
                 healthStatus = "OK";
               }
               else if ("Yellow".equals(supvLed) || "Orange".equals(supvLed)) {
                 healthStatus = "DEGRADED";
               }
               else if ("Red".equals(supvLed)) {
                 healthStatus = "FAULTED";
               }
               else {
                 healthStatus = "UNKNOWN";
               }
               ledStatus = supvLed;
             }
           } else {
              healthStatus = modLedStatus;
           }
           if (null == healthStatus) {
             if ("OK".equals(powerState) 
                  && "OK".equals(powerRedundancy)
                  && "OK".equals(fanState)
                  && "OK".equals(fanRedun)
              && "OK".equals(temperatureState)
             ) {
               healthStatus = "OK";
             }
             else if (!"FAULTED".equals(powerState) 
                   && !"FAULTED".equals(fanState) 
                   && !"FAULTED".equals(temperatureState)) {
               healthStatus = "DEGRADED";
             }
             else {
               healthStatus = "FAULTED";
             }      
           }           
           // Mode of operation, operational state, operation error and fan error are always null.
           // ledStatus is the worst module colour unless the supervisor LED replaced it above.
           return new SwitchSystemStatus(
                        ledStatus, // ledStatus, 
                        healthStatus, // healthSummary, 
                        null, // modeOfOperation, 
                        null, // opState
                        null, // operationError, 
                        powerState, // powerState, 
                        powerRedundancy, // powerRedundancyState,
                        null, // fanError, 
                        fanState, // fanState, 
                        fanRedun, // fanRedundancyState,
                        temperatureState // temperatureState
                       );
          
        } catch (Exception e) {
            // Every failure is wrapped, including a FetchletException from the environment or OS
            // read.
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                     "Failed to obtain environment information", e);
        }
    }

    @Override
    public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {
    
        try {
           // Grouped ARP entries are turned into rows by the shared AbstractInterfaceDelegate
           // helper. Any failure, including a FetchletException, becomes INTERNAL_EXCEPTION.
           Map<String, Collection<ArpInfo>> map = CiscoParser.getArpCache(requestEnv);
           return AbstractInterfaceDelegate.getNetworkArpCache(map);
        }
        catch (Exception e) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                   "Failed to obtain arp cache", e);     
        }    
    }

    @Override
    public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException {
       
       try {
          // Only the first two elements are used, and any extra elements are ignored. The three
          // counter fields stay null.
          String[] ipPhysAddr = CiscoParser.arpCheck(requestEnv) ;
          List<ArpCheck> retList = new ArrayList<>();
          // A result is added only when the check returns at least an address and a MAC address;
          // otherwise the list is empty.
          if (null != ipPhysAddr && ipPhysAddr.length >= 2) {
             ArpCheck ac = new ArpCheck(ipPhysAddr[0], ipPhysAddr[1], 
                                    null, // inIfUnicastPkts, 
                                    null, //inIfErrors, 
                                    null /* outIfUnicastPkts*/);
             retList.add(ac);
          }
          return retList;
       }
       catch (Exception e) {
         // Every failure, including a FetchletException, is wrapped as ALERTABLE_EXCEPTION.
         throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                  "could not perform arpCheck", e);
       }
    }

    @Override
    public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(Properties requestEnv) throws FetchletException {
    
       
       List<CiscoParser.Interface> ifcList = CiscoIOSHelper.getInterfaces(requestEnv) ;
       List<SwitchETHPortMapConfig> retList = new ArrayList<>();
       // Ids are one-based positions in interface list order, so they change if the list order
       // changes.
       int rawPortIdx = 0;
       for (CiscoParser.Interface ifc : ifcList) {
           String portName = ifc.getName() ;
           rawPortIdx++;
           // Example: the third interface in the list gets component id 3.
           SwitchETHPortMapConfig npt =  new SwitchETHPortMapConfig(
             portName, // componentAlias, 
             (long) rawPortIdx /*componentId */
               );
           retList.add(npt) ;
      }
      return retList;
    }

    @Override
    public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(Properties requestEnv) throws FetchletException {
        // Always returns the immutable empty list, because there are no InfiniBand ports to map.
        return Collections.emptyList();
    }

    /**
     * Checks SSH by reading the version. A null status means it succeeded. SNMP is then tested
     * only when credentials are set up. SNMP trouble makes the test fail only when the
     * configuration check names a problem, and a missing user or community counts only if the
     * principal exists.
     */
    public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {

        // Collects every failure text. A null at the end means SSH succeeded and no SNMP
        // configuration problem was named.
        String status = null;
        // Holds the nested message when it is not folded into status. It is then added after
        // status in both the log and the thrown message.
        String failCause = null;

        try {
            // Only success matters here, and the result is discarded.
            CiscoParser.getVersionInfo(requestEnv);
        } catch (FetchletException e) {
            // The status names the type of the nested exception. When the type name does not
            // already end with the message, the message is appended and failCause is cleared so it
            // is not shown twice.
            Throwable inner = e.getNestedException();
            if (null != inner) {
                // Example: a TimeoutException with message T gives the status "TimeoutException -
                // T" and clears failCause.
                failCause = null == inner.getMessage() ? inner.toString()
                        : inner.getMessage();
                String failSuffix = null == inner.getMessage() ? null : " - "
                        + inner.getMessage();
                if (inner instanceof TimeoutException) {
                    status = "TimeoutException";
                } else if (inner instanceof IOException) {
                    status = "IOException";
                } else if (inner instanceof InterruptedException) {
                    status = "InterruptedException";
                } else if (inner instanceof AuthenticationException) {
                    status = "AuthenticationException";
                } else if (inner instanceof CommandResultException) {
                    status = "CommandResultException";
                } else {
                    status = failCause;
                }
                if (null != failSuffix && !status.endsWith(inner.getMessage())) {
                    status = status + failSuffix;
                    failCause = null;
                }
            } else {
                // With no nested exception, the top-level message, or the exception text when
                // there is no message, becomes the status.
                status = null == e.getMessage() ? e.toString() : e.getMessage();
            }
        } catch (Exception e) {
            status = null == e.getMessage() ? e.toString() : e.getMessage();
        }
        // Kept aside because status may gain SNMP text later. The log reports the SSH and SNMP
        // parts separately.
        String sshStatus = status;
        Number snmpVal = null;
        // Set to "OMITTED" when credentials are found, and replaced by the error text if the
        // credential check or the SNMP test fails.
        String snmpStatus = "OK";
        Object snmpCreds = null;

        CiscoSnmpManagement snmpMgmt = null;
        try {
            snmpMgmt = new CiscoSnmpManagement(requestEnv);
            snmpCreds = snmpMgmt.validateSnmpCredentials();
            if (null != snmpCreds) {
                snmpStatus = "OMITTED";
            }
        } catch (Exception e) {
            snmpStatus = null == e.getMessage() ? e.toString() : e.getMessage();
        }
        if (null != snmpCreds) {
            try {
                // A separate SNMP implementation, with collection name "test-conn" and the current
                // time as its timestamp, performs the SNMP check.
                CiscoIOSSnmpImpl snmpAP = new CiscoIOSSnmpImpl("test-conn",
                        new Date().toString());
                ConnectTest connRes = snmpAP.getConnectTest(requestEnv);
                // On success its status number becomes the returned value, and status is left
                // untouched.
                snmpVal = connRes.getStatus();
            } catch (FetchletException e) {
                snmpStatus = e.getMessage();
                // 2 marks the SNMP test as failed in the returned value.
                snmpVal = 2;
                try {
                    if (null != snmpMgmt) {
                        // Runs only to find a reason. If the configuration check passes, status is
                        // left unchanged and only snmpVal of 2 marks the failure.
                        snmpMgmt.validateSnmpConfiguration();
                    }
                } catch (FetchletException f) {
                    String msg = f.getMessage();
                    if ("user not configured".equals(msg)
                            || "community not configured".equals(msg)) {
                        // Example: SSH succeeded, the configuration check says "community not
                        // configured" and the principal exists, so status becomes "snmp -
                        // community not configured" and the test throws. Without the principal,
                        // status stays null and 2 is returned.
                        if (snmpMgmt.validatePrincipalExists()) {
                            if (null == status) {
                                status = "";
                            } else {
                                status = status + ";";
                            }
                            status = status + "snmp - " + msg;
                        }
                    } else {
                        // Example: SSH failed with status "IOException" and the SNMP check says X,
                        // which gives "IOException;snmp - X".
                        if (null == status) {
                            status = "";
                        } else {
                            status = status + ";";
                        }
                        status = status + "snmp - " + msg;
                    }
                }

            }
        } 
    // On SSH success the SNMP result is returned, which may be null. Otherwise the combined status
    // is logged and thrown.
    if (null == status) {
        return new ConnectTest(snmpVal);
    }
       logger
                .info("TestConnect failed: Cisco IOS ssh connect status: " + sshStatus
                        + (null == failCause ? "" : (" - " + failCause))
                        +"; SNMP connect status: "+snmpStatus);
        throw new FetchletException(
                FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                "Could not validate Cisco IOS ssh connection. Status: "
                        + status + (null == failCause ? "" : (" - " + failCause)));

    }

    /**
     * No switch-specific handling: the NetworkUtils form is returned as is.
     */
    @Override
    protected String normalizePhysicalAddress(String physAdd) {
       return NetworkUtils.normalizePhysicalAddress(physAdd);
    }

    /**
     * Fabric names are derived from the switch id, so they change whenever that id changes.
     */
    protected String generateFabricName(Properties requestEnv) throws FetchletException {
        return "Fabric@"+generateSwitchUniqueValue(requestEnv);
    }

    /**
     * Example: "Fabric@Cisco-P1-S1" becomes "EthFabric@Cisco-P1-S1". The call to
     * generateFabricName builds the switch id again.
     */
    protected String generateEthFabricName(Properties requestEnv) throws FetchletException {
        return "Eth"+generateFabricName(requestEnv);
    }


    /**
     * Builds the location string for a port named like "GigabitEthernet2/5", where group 2 is the
     * card and group 3 is the port. If the name does not match, portNo stays empty, and connector,
     * area and position stay at null or -1.
     */
    static
    String calculateLocationString(String portName, String location, int nFast, int nGB, int n10GB) {
       
        // Stays empty until the pattern matches, and then all of the position arithmetic below is
        // skipped.
        String portNo = "";
        int iCardNo = 0;
        Matcher m = PORT_NAME_PATT.matcher(portName);
        if (m.find()) {
            String lCardNo = m.group(2);
            portNo = m.group(3);
            iCardNo = Integer.parseInt(lCardNo);
        }
        String connector = null;
        String area = null;
        // A value of -1 marks a coordinate that could not be worked out, and these are passed on
        // unchanged.
        int yCoord = -1;
        int xCoord = -1;
        int zCoord = -1;
        int posInArea = -1;
   
        if ("" != portNo) {
           // The port becomes zero-based, and two ports share each column. For example,
           // GigabitEthernet2/5 gives iPortNo 4, yCoord 0 + 2*(2-1) = 2, xCoord 2, and posInArea
           // 4/12 = 0.
           int iPortNo = Integer.parseInt(portNo)-1;
           yCoord = (iPortNo % 2) + (2 * (iCardNo-1));
           xCoord = iPortNo / 2;
           // 48 is used only when the name matches none of the prefixes below.
           int toPorts = 48;
           if (portName.startsWith("GigabitEthernet")) {
               area = "GB-ETH";
               toPorts = nGB;
               // Example: GigabitEthernet1/30 gives iPortNo 29 and posInArea 29/12 = 2.
               posInArea = iPortNo/12;
           }
           else if (portName.startsWith("TenGigabitEthernet")) {
               area = "10GB-ETH";
               toPorts = nGB+n10GB;
               posInArea = n10GB/4;
           }
           else if (portName.startsWith("FastEthernet")) {
              area = "FAST-ETH";
              toPorts = nFast;
              // Example: FastEthernet1/3 gives iPortNo 2, so both the column and the connector are
              // 2, with no earlier cards to add.
              posInArea = iPortNo;
           }
           else if (portName.startsWith("Ethernet")) {
              area = "GB-ETH";
              toPorts = nGB;
              // Fibre "Ethernet" ports move to the 10G area, and the count of 10G ports is used
              // instead of the gigabit count.
              if (PortLocation.isFibrePort(portName)) {
                area = "10GB-ETH";
                toPorts = n10GB;
              }
              // For "Ethernet" names listed in the port table, the table gives the column, the row
              // and a one-based connector. Unlisted names keep the arithmetic position.
              PortLocation pl = getPortLocation(portName);
              if (null == pl) {
                 posInArea = iPortNo/12;
              }
              else {
                 // Example: Ethernet1/2 in the table gives xCoord 21, yCoord 0, and "22" for both
                 // the column and the connector.
                 xCoord = pl.portInSlice;
                 yCoord = pl.slice;
                 posInArea = Integer.valueOf(pl.effHPort+1);
                connector = Integer.toString(pl.effHPort+1);
              }
           }
           // The connector counts ports across cards: iPortNo plus toPorts times the cards before
           // this one. For example, with iPortNo 4, card 2 and nGB 48, the connector is 4+48 = 52.
           // "Ethernet" names keep the connector taken from the table, or null.
           if (!portName.startsWith("Ethernet")) {
             connector = Integer.toString(iPortNo + (toPorts * (iCardNo - 1)));
           }
        }
        // The row position is always 1. The caller's location text goes in as the absolute
        // position unless it is "unknown".
        return Location.constructPortLocationString(connector, // connectorPosition
                    ("unknown".equals(location)?null:location), // absolutepPosition
                    xCoord, // relativePosition
                    yCoord, // rackPosition
                    1, // rowPosition
                    area, // rackId
                    posInArea // columnPosition
                    );
    }
    @NotSupported
    public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }
    @NotSupported
    public List<PowerSupplyStatus> getPowerSupplyStatus(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }
    public List<SwitchPortConfigMonitor> getSwitchPortConfigMonitor(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }
    public List<SwitchEthPortsMonitor> getSwitchEthPortsMonitor(Properties requestEnv) throws FetchletException {
        List<CiscoParser.Interface> ifcs = CiscoIOSHelper.getInterfaces(requestEnv);
        List<SwitchEthPortsMonitor> retList = new ArrayList<>();
        for (CiscoParser.Interface ifc : ifcs) {
            String ifcName = ifc.getName();
            String monStatus;
            // "FastEthernet" and "ETHERNET" names already match the earlier tests; 1 marks an
            // Ethernet-like or port-channel interface.
            if(ifcName.contains("GigabitEthernet") || ifcName.contains("Port-channel") ||
               ifcName.contains("ETHERNET") || ifcName.contains("Ethernet") || ifcName.contains("FastEthernet")) {
                monStatus = "1";
            }else{
                monStatus = "0";
            }
            // Admin status is taken from the line protocol text, and operational status from the
            // interface status.
            Integer adminStatus = calculateAdminStatus(ifc.getLineProtoStatus());
            Integer operStatus = calculateOperStatus(ifc.getStatus());
            // Only the discards go through getLongValue, so they may be null. The other counters
            // are passed to the row as the parser gives them.
            Long inDiscards = getLongValue(ifc.getInputDiscards());
            Long outDiscards = getLongValue(ifc.getOutputDiscards());
            // The bandwidth is divided by 1000 with integer division, so 1500 Kb gives a speed of
            // 1.
            SwitchEthPortsMonitor portPerf = new SwitchEthPortsMonitor(
                ifcName,
                ifc.getBandWidthInKb()/1000L, // ethPortSpeed in Mb/s
                monStatus,
                adminStatus,
                operStatus,
                ifc.getLineProtoStatus(),
                ifc.getStatus(),
                ifc.getInputPackets(), // portDatagramsReceived,
                ifc.getOutputPackets(),
                inDiscards,
                outDiscards,
                ifc.getInputErrors(),
                ifc.getOutputErrors(),  
                ifc.getInputBytes(),
                ifc.getOutputBytes() //portSegmentsRetransmitted,
            );
            retList.add(portPerf);
        }
        return retList;
    }

    /**
     * Compares the whole text, ignoring case. null and any other text give UNKNOWN.
     */
    private Integer calculateAdminStatus(String statusStr) {
        if ("up".equalsIgnoreCase(statusStr)) { return SnmpMib2Support.AdminStatus.UP.getIntValue(); }
        if ("down".equalsIgnoreCase(statusStr)) { return SnmpMib2Support.AdminStatus.DOWN.getIntValue(); }
        if ("testing".equalsIgnoreCase(statusStr)) { return SnmpMib2Support.AdminStatus.TESTING.getIntValue(); }
        return SnmpMib2Support.AdminStatus.UNKNOWN.getIntValue();
    }

    /**
     * Matches six exact texts, ignoring case. null, and text with extra words, give UNKNOWN.
     */
    private Integer calculateOperStatus(String statusStr) {
        if ("up".equalsIgnoreCase(statusStr)) { return SnmpMib2Support.OperStatus.UP.getIntValue(); }
        if ("down".equalsIgnoreCase(statusStr)) { return SnmpMib2Support.OperStatus.DOWN.getIntValue(); }
        if ("testing".equalsIgnoreCase(statusStr)) { return SnmpMib2Support.OperStatus.TESTING.getIntValue(); }
        if ("dormant".equalsIgnoreCase(statusStr)) { return SnmpMib2Support.OperStatus.DORMANT.getIntValue(); }
        if ("not present".equalsIgnoreCase(statusStr)) { return SnmpMib2Support.OperStatus.NOT_PRESENT.getIntValue(); }
        if ("lower layer down".equalsIgnoreCase(statusStr)) { return SnmpMib2Support.OperStatus.LOWER_LAYER_DOWN.getIntValue(); }
        return SnmpMib2Support.OperStatus.UNKNOWN.getIntValue();
    }

    /**
     * Temporary targets get "" without contacting the switch.
     */
    public String getCiscoOS(Properties requestEnv) throws FetchletException {
       
       if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
           // let us not go there for no reason if this is a temporary target
           return "";
       }
       try {
         // Every failure, including a FetchletException, is wrapped as ALERTABLE_EXCEPTION.
         return CiscoIOSHelper.getCiscoOS(requestEnv);
       } 
       catch (Exception e) {
         throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                   "Failed to obtain CiscoOS", e);
       }
    }

    @Override
    public String getModel(Properties requestEnv) throws FetchletException {
       // Uses the same temporary-target short cut as getCiscoOS, returning "" without contacting
       // the switch.
       if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
           // let us not go there for no reason if this is a temporary target
           return "";
       }
       try {
         return CiscoIOSHelper.getCiscoModel(requestEnv);
       } 
       catch (Exception e) {
           throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                  "Failed to obtain Cisco Model", e);
       }
    }

    /**
     * Number of SSH users logged in to the switch ("show users"); the parser reads it on NX-OS
     * only and gives 0 on other Cisco OS.
     */
    @Override
    public SwitchSshSessions getSwitchSshSessions(Properties requestEnv) throws FetchletException {
       try {
         // Every failure, including a FetchletException, is wrapped as ALERTABLE_EXCEPTION.
         return new SwitchSshSessions(CiscoParser.getSwitchSshSessions(requestEnv));
       }
       catch (Exception e) {
           throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                  "Failed to obtain the SSH sessions of the switch", e);
       }
    }

    /**
     * One row per flash device with its total and free size and used percentage; the parser reads
     * them on NX-OS only and gives no row on other Cisco OS.
     */
    @Override
    public List<SwitchFlashUtilization> getSwitchFlashUtilization(Properties requestEnv) throws FetchletException {
       // Rows are collected in a new list. A failure part-way through throws, so none of the rows
       // built so far are returned.
       List<SwitchFlashUtilization> retList = new ArrayList<SwitchFlashUtilization>();
       try {
         for (CiscoParser.FlashUtilization flash : CiscoParser.getSwitchFlashUtilization(requestEnv)) {
           retList.add(new SwitchFlashUtilization(flash.flashName, flash.totalSize, flash.freeSize, flash.usedPercentage));
         }
       }
       catch (Exception e) {
           throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                  "Failed to obtain the flash utilization of the switch", e);
       }
       return retList;
    }
    /**
     * Returns the static map object itself rather than a copy.
     */
    public static final Map<String, PortLocation> getPortLocation()
    {
      return portLocMap93108;
    }
    /**
     * Looks up the exact name, so "ethernet1/2" or a padded name returns null.
     */
    public static PortLocation getPortLocation(String ifcName)
    {
      return portLocMap93108.get(ifcName);
    }
    /**
     * Keyed by the exact interface name, as in "Ethernet1/7" or "Ethernet1/49/1", in insertion
     * order. getPortLocation(String) returns null for any name not listed here, and
     * calculateLocationString then falls back to an arithmetic position.
     */
    protected static final Map<String, PortLocation> portLocMap93108 = new LinkedHashMap<>();
    static {
       // Each entry passes the name, ifIndex, hPort, nPort, slice and portInSlice. For two-part
       // names the constructor recomputes ifIndex, hPort and nPort from the name, so those
       // literals are replaced. For Ethernet1/1 the recomputed "1a000000", 20 and 0 equal the
       // literals.
       portLocMap93108.put("Ethernet1/1",
                           new PortLocation("Ethernet1/1",
                                            "1a000000",
                                             20, // hPort
                                            0,  // nPort
                                            0,  // slice
                                            20 // port in slice
                                           ));
       portLocMap93108.put("Ethernet1/2",
                           new PortLocation("Ethernet1/2",
                                            "1a000200", 
                                            21, 
                                            4, 
                                            0, 
                                            21));
       portLocMap93108.put("Ethernet1/3",
                           new PortLocation("Ethernet1/3",
                                            "1a000400", 
                                            22, 
                                            8, 
                                            0, 
                                            22));
       portLocMap93108.put("Ethernet1/4",
                           new PortLocation("Ethernet1/4",
                                            "1a000600", 
                                             23, 
                                             12, 
                                            0, 
                                            23));
       portLocMap93108.put("Ethernet1/5",
                           new PortLocation("Ethernet1/5",
                                            "1a000800", 
                                             16, 
                                             16, 
                                            0, 
                                            16));
       portLocMap93108.put("Ethernet1/6",
                           new PortLocation("Ethernet1/6",
                                            "1a000a00", 
                                             17, 
                                             20, 
                                             0, 
                                             17));
       portLocMap93108.put("Ethernet1/7",
                           new PortLocation("Ethernet1/7",
                                            "1a000c00", 
                                             18, 
                                             24, 
                                            0, 
                                            18));
       portLocMap93108.put("Ethernet1/8",
                           new PortLocation("Ethernet1/8",
                                            "1a000e00", 
                                             19, 
                                             28, 
                                            0, 
                                            19));
       portLocMap93108.put("Ethernet1/9",
                           new PortLocation("Ethernet1/9",
                                            "1a001000", 
                                             12, 
                                             32, 
                                             0, 
                                             12));
       portLocMap93108.put("Ethernet1/10",
                           new PortLocation("Ethernet1/10",
                                            "1a001200", 
                                            13, 
                                             36, 
                                             0, 
                                            13));
       portLocMap93108.put("Ethernet1/11",
                           new PortLocation("Ethernet1/11",
                                            "1a001400", 
                                            14, 
                                             40, 
                                             0, 
                                            14));
       portLocMap93108.put("Ethernet1/12",
                           new PortLocation("Ethernet1/12",
                                            "1a001600", 
                                            15, 
                                            44, 
                                             0, 
                                            15));
       portLocMap93108.put("Ethernet1/13",
                           new PortLocation("Ethernet1/13",
                                            "1a001800", 
                                            8, 
                                             48, 
                                             0, 
                                            8));
       portLocMap93108.put("Ethernet1/14",
                           new PortLocation("Ethernet1/14",
                                            "1a001a00", 
                                            9, 
                                             52, 
                                             0, 
                                            9));
       portLocMap93108.put("Ethernet1/15",
                           new PortLocation("Ethernet1/15",
                                            "1a001c00", 
                                            10, 
                                            56, 
                                             0, 
                                            10));
       portLocMap93108.put("Ethernet1/16",
                           new PortLocation("Ethernet1/16",
                                            "1a001e00", 
                                            11, 
                                            60, 
                                             0, 
                                            11));
       portLocMap93108.put("Ethernet1/17",
                           new PortLocation("Ethernet1/17",
                                            "1a002000", 
                                            4, 
                                            64, 
                                             0, 
                                            4));
       portLocMap93108.put("Ethernet1/18",
                           new PortLocation("Ethernet1/18",
                                            "1a002200", 
                                             5, 
                                             68, 
                                            0, 
                                            5));
       portLocMap93108.put("Ethernet1/19",
                           new PortLocation("Ethernet1/19",
                                            "1a002400", 
                                            6, 
                                             72, 
                                             0, 
                                             6));
       portLocMap93108.put("Ethernet1/20",
                           new PortLocation("Ethernet1/20",
                                            "1a002600", 
                                            7, 
                                            76, 
                                             0, 
                                            7));
       // Example of the descending groups: Ethernet1/21 is portNo 20, group 5, remainder 0, so
       // 24-20-4 = 0.
       portLocMap93108.put("Ethernet1/21",
                           new PortLocation("Ethernet1/21",
                                            "1a002800", 
                                            0, 
                                            80, 
                                            0, 
                                            0));
       portLocMap93108.put("Ethernet1/22",
                           new PortLocation("Ethernet1/22",
                                            "1a002a00", 
                                            1, 
                                            84, 
                                            0, 
                                            1));
       portLocMap93108.put("Ethernet1/23",
                           new PortLocation("Ethernet1/23",
                                            "1a002c00", 
                                            2, 
                                            88, 
                                            0, 
                                            2));
       portLocMap93108.put("Ethernet1/24",
                           new PortLocation("Ethernet1/24",
                                            "1a002e00", 
                                            3, 
                                            92, 
                                            0, 
                                            3));
       // From here the slice changes to 1, and portInSlice restarts its pattern at 20.
       // calculateLocationString uses the slice as the row and portInSlice as the column.
       portLocMap93108.put("Ethernet1/25",
                           new PortLocation("Ethernet1/25",
                                            "1a003000", 
                                             60, 
                                             96, 
                                            1, 
                                            20));
       portLocMap93108.put("Ethernet1/26",
                           new PortLocation("Ethernet1/26",
                                            "1a003200", 
                                             61, 
                                             100, 
                                            1, 
                                            21));
       portLocMap93108.put("Ethernet1/27",
                           new PortLocation("Ethernet1/27",
                                            "1a003400", 
                                              62, 
                                              104, 
                                            1, 
                                            22));
       portLocMap93108.put("Ethernet1/28",
                           new PortLocation("Ethernet1/28",
                                            "1a003600", 
                                              63, 
                                              108, 
                                            1, 
                                            23));
       portLocMap93108.put("Ethernet1/29",
                           new PortLocation("Ethernet1/29",
                                            "1a003800", 
                                             56, 
                                              112, 
                                            1, 
                                            16));
       portLocMap93108.put("Ethernet1/30",
                           new PortLocation("Ethernet1/30",
                                            "1a003a00", 
                                              57, 
                                              116, 
                                            1, 
                                            17));
       portLocMap93108.put("Ethernet1/31",
                           new PortLocation("Ethernet1/31",
                                            "1a003c00", 
                                              58, 
                                              120, 
                                            1, 
                                            18));
       portLocMap93108.put("Ethernet1/32",
                           new PortLocation("Ethernet1/32",
                                            "1a003e00", 
                                              59, 
                                              124, 
                                            1, 
                                            19));
       portLocMap93108.put("Ethernet1/33",
                           new PortLocation("Ethernet1/33",
                                            "1a004000", 
                                             52, 
                                              128, 
                                            1, 
                                            12));
       portLocMap93108.put("Ethernet1/34",
                           new PortLocation("Ethernet1/34",
                                            "1a004200", 
                                              53, 
                                              132, 
                                            1, 
                                            13));
       portLocMap93108.put("Ethernet1/35",
                           new PortLocation("Ethernet1/35",
                                            "1a004400", 
                                              54, 
                                              136, 
                                            1, 
                                            14));
       portLocMap93108.put("Ethernet1/36",
                           new PortLocation("Ethernet1/36",
                                            "1a004600", 
                                              55, 
                                              140, 
                                            1, 
                                            15));
       portLocMap93108.put("Ethernet1/37",
                           new PortLocation("Ethernet1/37",
                                            "1a004800", 
                                              48, 
                                              144, 
                                            1, 
                                            8));
       portLocMap93108.put("Ethernet1/38",
                           new PortLocation("Ethernet1/38",
                                            "1a004a00", 
                                              49, 
                                              148, 
                                            1, 
                                            9));
       portLocMap93108.put("Ethernet1/39",
                           new PortLocation("Ethernet1/39",
                                            "1a004c00", 
                                              50, 
                                              152, 
                                            1, 
                                            10));
       portLocMap93108.put("Ethernet1/40",
                           new PortLocation("Ethernet1/40",
                                            "1a004e00", 
                                              51, 
                                              156, 
                                            1, 
                                            11));
       portLocMap93108.put("Ethernet1/41",
                           new PortLocation("Ethernet1/41",
                                            "1a005000", 
                                              44, 
                                              160, 
                                            1, 
                                            4));
       portLocMap93108.put("Ethernet1/42",
                           new PortLocation("Ethernet1/42",
                                            "1a005200", 
                                              45, 
                                              164, 
                                            1, 
                                            5));
       portLocMap93108.put("Ethernet1/43",
                           new PortLocation("Ethernet1/43",
                                            "1a005400", 
                                              46, 
                                              168, 
                                            1, 
                                            6));
       portLocMap93108.put("Ethernet1/44",
                           new PortLocation("Ethernet1/44",
                                            "1a005600", 
                                              47, 
                                              172, 
                                            1, 
                                            7));
       portLocMap93108.put("Ethernet1/45",
                           new PortLocation("Ethernet1/45",
                                            "1a005800", 
                                              40, 
                                              176, 
                                            1, 
                                            0));
       portLocMap93108.put("Ethernet1/46",
                           new PortLocation("Ethernet1/46",
                                            "1a005a00", 
                                              41, 
                                              180, 
                                            1, 
                                            1));
       portLocMap93108.put("Ethernet1/47",
                           new PortLocation("Ethernet1/47",
                                            "1a005c00", 
                                              42, 
                                              184, 
                                            1, 
                                            2));
       portLocMap93108.put("Ethernet1/48",
                           new PortLocation("Ethernet1/48",
                                            "1a005e00", 
                                              43, 
                                              188, 
                                            1, 
                                            3));
       // The seven-argument constructor is used for the ports that can be split into four, so
       // their effHPort is given directly rather than derived.
       portLocMap93108.put("Ethernet1/49",
                           new PortLocation("Ethernet1/49",
                                            "1a006000", 
                                              64, 
                                              64, 
                                            192, 
                                            1, 
                                            64));
       // slice 0
       portLocMap93108.put("Ethernet1/49/1",
                           new PortLocation("Ethernet1/49/1",
                                            "381f0000", 
                                             6, 
                                             64,
                                             192, 
                                             0, 
                                             48));
       // For breakout names, hPort, effHPort and slice are kept as given. nPort is recomputed,
       // here 48*4+1 = 193, which equals the literal. portInSlice becomes effHPort 64, so
       // calculateLocationString gives every Ethernet1/49/n column 64, row 0 and connector 65.
       portLocMap93108.put("Ethernet1/49/2",
                           new PortLocation("Ethernet1/49/2",
                                            "381f1000", 
                                             8, 
                                             64,
                                             193, 
                                             0, 
                                             50));
       portLocMap93108.put("Ethernet1/49/3",
                           new PortLocation("Ethernet1/49/3",
                                            "381f2000", 
                                             12, 
                                             64,
                                             194, 
                                             0, 
                                             52));
       portLocMap93108.put("Ethernet1/49/4",
                           new PortLocation("Ethernet1/49/4",
                                            "381f3000", 
                                             14, 
                                             64,
                                             195, 
                                             0, 
                                             54));
       // A suffix of 50 or more keeps the hPort passed in. nPort is recomputed as 49*4 = 196, and
       // portInSlice takes effHPort, here also 72.
       portLocMap93108.put("Ethernet1/50",
                           new PortLocation("Ethernet1/50",
                                            "1a006200", 
                                             72, 
                                             72, 
                                             196, 
                                             1, 
                                             72));
       // slice 1
       portLocMap93108.put("Ethernet1/50/1",
                           new PortLocation("Ethernet1/50/1",
                                            "381f0000", 
                                             16, 
                                              72,
                                             196, 
                                             1, 
                                             48));
       portLocMap93108.put("Ethernet1/50/2",
                           new PortLocation("Ethernet1/50/2",
                                            "381f1000", 
                                             18, 
                                              72,
                                             197, 
                                             1, 
                                             50));
       portLocMap93108.put("Ethernet1/50/3",
                           new PortLocation("Ethernet1/50/3",
                                            "381f2000", 
                                             20, 
                                             72,
                                             198, 
                                             1, 
                                             52));
       portLocMap93108.put("Ethernet1/50/4",
                           new PortLocation("Ethernet1/50/4",
                                            "381f3000", 
                                             22, 
                                             72,
                                             199, 
                                             1, 
                                             54));
       // The portInSlice literal 74 is replaced by effHPort, so the stored value is 80.
       portLocMap93108.put("Ethernet1/51",
                           new PortLocation("Ethernet1/51",
                                            "1a006400", 
                                             80, 
                                             80, 
                                             200, 
                                             0, 
                                             74));
       // slice 0
       portLocMap93108.put("Ethernet1/51/1",
                           new PortLocation("Ethernet1/51/1",
                                            "381f4000", 
                                             24, 
                                              80,
                                             200, 
                                             0, 
                                             48));
       portLocMap93108.put("Ethernet1/51/2",
                           new PortLocation("Ethernet1/51/2",
                                            "381f5000", 
                                             26, 
                                              80,
                                             201, 
                                             0, 
                                             50));
       portLocMap93108.put("Ethernet1/51/3",
                           new PortLocation("Ethernet1/51/3",
                                            "381f6000", 
                                             28, 
                                             80,
                                             202, 
                                             0, 
                                             52));
       portLocMap93108.put("Ethernet1/51/4",
                           new PortLocation("Ethernet1/51/4",
                                            "381f7000", 
                                             30, 
                                             80,
                                             203, 
                                             0, 
                                             54));
       // The nPort literal 0 is replaced by the computed 51*4 = 204, and portInSlice becomes 88.
       portLocMap93108.put("Ethernet1/52",
                           new PortLocation("Ethernet1/52",
                                            "1a006600", 
                                             88, 
                                             88, 
                                             0, 
                                             1, 
                                             76));
       // slice 1
       portLocMap93108.put("Ethernet1/52/1",
                           new PortLocation("Ethernet1/52/1",
                                            "381fe000", 
                                                32, 
                                                88,
                                                204, 
                                                1, 
                                                56));
       portLocMap93108.put("Ethernet1/52/2",
                           new PortLocation("Ethernet1/52/2",
                                            "381ff000", 
                                             33, 
                                             88, 
                                             205, 
                                             1, 
                                             58));
       portLocMap93108.put("Ethernet1/52/3",
                           new PortLocation("Ethernet1/52/3",
                                            "38200000", 
                                             34, 
                                             88,
                                             206, 
                                             1, 
                                             60));
       portLocMap93108.put("Ethernet1/52/4",
                           new PortLocation("Ethernet1/52/4",
                                            "38201000", 
                                             35, 
                                             88,
                                             207, 
                                             1, 
                                             62));
       // The nPort literal 0 becomes 52*4 = 208, and portInSlice becomes effHPort 96 on slice 0.
       portLocMap93108.put("Ethernet1/53",
                           new PortLocation("Ethernet1/53",
                                            "1a006800", 
                                             96, 
                                             96, 
                                             0, 
                                             0, 
                                             104));
       // slice 0
       portLocMap93108.put("Ethernet1/53/1",
                           new PortLocation("Ethernet1/53/1",
                                            "38202000", 
                                             37, 
                                             96,
                                             208, 
                                             0, 
                                             64));
       portLocMap93108.put("Ethernet1/53/2",
                           new PortLocation("Ethernet1/53/2",
                                            "38203000", 
                                             38, 
                                             96,
                                             209, 
                                             0, 
                                             66));
       portLocMap93108.put("Ethernet1/53/3",
                           new PortLocation("Ethernet1/53/3",
                                            "38204000", 
                                             39, 
                                             96,
                                             210, 
                                             0, 
                                             68));
       portLocMap93108.put("Ethernet1/53/4",
                           new PortLocation("Ethernet1/53/4",
                                            "38204000", 
                                             40, 
                                             96,
                                             211, 
                                             0, 
                                             70));
       // The nPort literal 0 becomes 53*4 = 212, and portInSlice becomes 104 on slice 1.
       portLocMap93108.put("Ethernet1/54",
                           new PortLocation("Ethernet1/54",
                                            "1a006a00", 
                                              104, 
                                              104, 
                                              0, 
                                              1, 
                                              104));
       // slice 1
       portLocMap93108.put("Ethernet1/54/1",
                           new PortLocation("Ethernet1/54/1",
                                            "38205000", 
                                             42, 
                                             104,
                                             212, 
                                             1, 
                                             72));
       portLocMap93108.put("Ethernet1/54/2",
                           new PortLocation("Ethernet1/54/2",
                                            "38206000", 
                                             43, 
                                             104, 
                                             213, 
                                             1, 
                                             74));
       portLocMap93108.put("Ethernet1/54/3",
                           new PortLocation("Ethernet1/54/3",
                                            "38207000", 
                                             44, 
                                             104,
                                             214, 
                                             1, 
                                             76));
       portLocMap93108.put("Ethernet1/54/4",
                           new PortLocation("Ethernet1/54/4",
                                            "38208000", 
                                             45, 
                                             104,
                                             215, 
                                             1, 
                                             78));
    }
    /**
     * Location data for one port in portLocMap93108. Every field is final and set once in a
     * constructor; ifIndex, hPort, nPort and portInSlice may be replaced by values derived from
     * the name.
     */
    protected static final class PortLocation {
        public final String name;
        /**
         * Hex text taken from the name or from IDX_MAP. For a three-part name that is missing from
         * IDX_MAP it may be null.
         */
        public final String ifIndex;
        /**
         * Only the six-argument constructor reads it, to seed effHPort. calculateLocationString
         * uses effHPort instead.
         */
        public final int hPort;
        /**
         * calculateLocationString adds 1 to it to get both the connector and the column.
         */
        public final int effHPort; // uplink vs downlink
        public final int nPort;
        /**
         * Becomes the row (yCoord) in calculateLocationString, and it is stored exactly as given.
         */
        public final int slice;
        /**
         * Becomes the column (xCoord) in calculateLocationString.
         */
        public final int portInSlice;
        
        public PortLocation(String name, String ifIndex, int hPort, int nPort, int slice, int portInSlice) {
            this.name = name;
            // ifIndex is computed before hPort, and neither depends on the other. Only portInSlice
            // depends on an earlier field.
            this.ifIndex = buildIndex(name, ifIndex);
            this.hPort = buildHPort(name, hPort);
            // The six-argument form ties effHPort to the recomputed hPort. The seven-argument form
            // below takes effHPort as given, so the two can differ.
            this.effHPort = this.hPort;
            this.nPort = buildNPort(name, nPort);
            this.slice = slice;
            // This must run after effHPort is set, because buildPortInSlice may return it.
            this.portInSlice = buildPortInSlice(name, portInSlice, this.effHPort);
        }
        /**
         * The table uses this form for Ethernet1/49 to Ethernet1/54 and their breakouts.
         */
        public PortLocation(String name, String ifIndex, int hPort, int effHPort, int nPort, int slice, int portInSlice) {
            this.name = name;
            this.ifIndex = buildIndex(name, ifIndex);
            this.hPort = buildHPort(name, hPort);
            this.effHPort = effHPort;
            this.nPort = buildNPort(name, nPort);
            this.slice = slice;
            this.portInSlice = buildPortInSlice(name, portInSlice, this.effHPort);
        }

        /**
         * Keyed by breakout name. It has twenty entries, Ethernet1/50/1 to Ethernet1/54/4, and
         * buildIndex reads it for three-part names.
         */
        protected static final Map<String, String> IDX_MAP = new LinkedHashMap<>();
        static {
            IDX_MAP.put("Ethernet1/50/1","381f0000");
            IDX_MAP.put("Ethernet1/50/2","381f1000");
            IDX_MAP.put("Ethernet1/50/3","381f2000");
            IDX_MAP.put("Ethernet1/50/4","381f3000");
            IDX_MAP.put("Ethernet1/51/1","381f4000");
            IDX_MAP.put("Ethernet1/51/2","381f5000");
            IDX_MAP.put("Ethernet1/51/3","381f6000");
            IDX_MAP.put("Ethernet1/51/4","381f7000");
            IDX_MAP.put("Ethernet1/52/1","381fe000");
            IDX_MAP.put("Ethernet1/52/2","381ff000");
            IDX_MAP.put("Ethernet1/52/3","38200000");
            IDX_MAP.put("Ethernet1/52/4","38201000");
            IDX_MAP.put("Ethernet1/53/1","38202000");
            IDX_MAP.put("Ethernet1/53/2","38203000");
            IDX_MAP.put("Ethernet1/53/3","38204000");
            IDX_MAP.put("Ethernet1/53/4","38205000");
            IDX_MAP.put("Ethernet1/54/1","38206000");
            IDX_MAP.put("Ethernet1/54/2","38207000");
            IDX_MAP.put("Ethernet1/54/3","38208000");
            IDX_MAP.put("Ethernet1/54/4","38209000");
        }
        /**
         * Builds the hex index for a two-part name as "1a", then four hex digits of twice the
         * zero-based port number, then "00". For example, "Ethernet1/3" gives portNo 2, 2*2 = 4,
         * "0004", so the result is "1a000400". That value replaces the one passed to the
         * constructor. If the suffix does not parse, the passed value is kept.
         */
        protected static final String buildIndex(String name, String index) {
           String[] parts = name.split("/");
           if (parts.length == 2) {
               StringBuilder sb = new StringBuilder();
               sb.append("1a");
               try {
                  // Example: Ethernet1/50 gives 49*2 = 98, which is hex 0062, so the result is
                  // "1a006200".
                  int portNo = Integer.parseInt(parts[1])-1;
                  String portHex = String.format("%04x", portNo * 2);
                  sb.append(portHex);
                  sb.append("00");
                  return sb.toString();
               }
               catch (Exception e) {
                   return index;
               }
           }
           // Three-part breakout names are looked up in IDX_MAP, so for them the table value
           // always replaces the value passed in. A three-part name missing from IDX_MAP gets
           // null.
           if (parts.length == 3) {
              return IDX_MAP.get(name);
           }
           // One-part names, such as "mgmt0", and names with four or more parts keep the index
           // passed in.
           return index;
        }
        /**
         * The port number is the zero-based port times four, plus the zero-based sub-port for
         * breakout names. For example, Ethernet1/2 gives 1*4 = 4, and Ethernet1/49/2 gives 48*4+1
         * = 193. When a part does not parse, the value passed in is kept.
         */
        protected static final int buildNPort(String name, int nPort) {
           String[] parts = name.split("/");
           if (parts.length == 2) {
               try {
                  int portNo = Integer.parseInt(parts[1])-1;
                  return portNo * 4;
               }
               catch (Exception e) {
                   return nPort;
               }
           }
           if (parts.length == 3) {
               try {
                  int portNo = (Integer.parseInt(parts[1])-1)*4;
                  int sPrtNo = Integer.parseInt(parts[2])-1;
                  return portNo + sPrtNo;
               }
               catch (Exception e) {
                   return nPort;
               }
           }
           // Names with no slash, or with more than three parts, keep the value passed in.
           return nPort;          
        }
        
        /**
         * Only two-part names are recomputed; three-part names and unparsable suffixes keep the
         * value passed in. Ports are taken in groups of four in reverse order from 24. For
         * example, Ethernet1/1 gives portNo 0, group 0, remainder 0, so 24-0-4 = 20, and
         * Ethernet1/5 gives portNo 4, group 1, so 24-4-4 = 16.
         */
        protected static final int buildHPort(String name, int hPort) {
           String[] parts = name.split("/");
           if (parts.length == 2) {
               try {
                  int portNo = Integer.parseInt(parts[1])-1;
                  // Example: Ethernet1/8 gives portNo 7, group 1, remainder 3, so 24-4-1 = 19.
                  if (portNo < 24) {
                    int mod4 = (portNo)/4;
                    int rem = (portNo)%4;
                    return 24 - (mod4 * 4) - (4 - rem);
                  }
                  else if (portNo >= 49) {
                    // Suffixes of 50 and above keep the value passed in, so the table entries for
                    // Ethernet1/50 to Ethernet1/54 keep their literal hPort.
                    return hPort;
                  }
                  else {
                    // Suffixes 25 to 49 repeat the same group pattern offset by 40. For example,
                    // Ethernet1/25 gives portNo 24, so 20+40 = 60, and Ethernet1/29 gives 16+40 =
                    // 56. Suffix 49 also takes this branch, because only portNo 49 and above
                    // returns the passed value.
                    int mod4 = (portNo-24)/4;
                    int rem = (portNo-24)%4;
                    return (24 - (mod4 * 4) - (4 - rem)) + 40;
                  }
               }
               catch (Exception e) {
                   return hPort;
               }
           }
           return hPort;          
        }
        
        /**
         * For two-part names with a suffix of 50 or more, and for every name with three or more
         * parts, the result is effHPort, so the passed pInSlice is ignored. For example,
         * Ethernet1/49/1 ends with portInSlice 64 (its effHPort), not 48. Two-part names with a
         * suffix of 49 or less keep pInSlice.
         */
        protected static final int buildPortInSlice(String name, int pInSlice, int effHPort) {
            String[] parts = name.split("/");
            if (parts.length == 2) {
                try {
                   int portNo = Integer.parseInt(parts[1])-1;
                   if (portNo >= 49) {
                     return effHPort;
                   }
                   else {
                    return pInSlice;
                   }
                }
                catch (Exception e) {
                    // A two-part name whose suffix does not parse also returns effHPort rather
                    // than pInSlice.
                    return effHPort;
                }
            }
            // This also covers one-part names such as "mgmt0", which return effHPort.
            return effHPort;          
        }

        /**
         * Names with three or more parts always count as fibre. A two-part name counts as fibre
         * only when its suffix is above 48. A name with no "/" hits the index error and lands in
         * the catch, so "mgmt0" returns false.
         */
        protected static final boolean isFibrePort(String name) {
            String[] parts = name.split("/");
            if (parts.length > 2) {
                return true;
            }
            try {
               // Example: Ethernet1/48 gives false, and Ethernet1/49 gives true.
               int portNo = Integer.parseInt(parts[1]);
               if (portNo <= 48) {
                   return false;
               }
               return true;
            }
            catch (Exception e) {
                return false;
            }
        }
    }
}
