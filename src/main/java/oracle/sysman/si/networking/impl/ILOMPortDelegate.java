/*
 * Lists the network ports of a server reached through its ILOM service processor. It merges two
 * sources read through IlomSDMParser: the host NICs from the SP's NIC configuration and the SP's
 * own network interfaces. Both helpers build one NetworkPortsTargetComponent per accepted entry,
 * with the host container type and the physical port type. They differ in how they choose ids,
 * MAC, description, media type and the management flag. Extended config, performance and
 * management correlation identifiers are not collected and come back as empty lists.
 */
package oracle.sysman.si.networking.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.server.pojo.common.IlomHelper;

public class ILOMPortDelegate extends AbstractPortDelegate {
    static Logger logger = LoggerFactory.getLogger(ILOMPortDelegate.class);

    @Override
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv)
            throws FetchletException {
        // Host NIC ports come first, then SP interfaces. Either part is empty when its parser
        // returns null.
        List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();
        retList.addAll(getSysNetworkPorts(requestEnv));
        retList.addAll(getSPNetworkPorts(requestEnv));
        return retList;
    }

    private static List<NetworkPortsTargetComponent> getSysNetworkPorts(Properties requestEnv) throws FetchletException {
        List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();

        // managementport stays null when the SP network config is missing, so no NIC is then
        // flagged as management.
        String mgmtPort = null;
        Properties netCfg = IlomSDMParser.getSPNetworkConfiguration(requestEnv);
        if (null != netCfg) {
            mgmtPort = netCfg.getProperty("managementport");
        }
        // properties first level key is like /SYS/MB/NETn
        Map<String, Properties> nicTargets = IlomSDMParser.getSPNICConfiguration(requestEnv);
        if (null == nicTargets) {
            return retList;
        }
        for (Map.Entry<String, Properties> ent : nicTargets.entrySet()) {
            String nicName = ent.getKey();
            // Compared against the full key before the path is shortened. For example, key
            // /SYS/MB/NET0 is management only if managementport is exactly /SYS/MB/NET0.
            Integer isMgmt = nicName.equals(mgmtPort) ? 1 : 0;

            // Keeps only the last path segment: /SYS/MB/NET0 becomes NET0 and portId
            // EthPort[NET0]. A key without a slash is used whole.
            int slash = nicName.lastIndexOf('/');
            if (-1 != slash) {
                nicName = nicName.substring(slash + 1);
            }

            Properties props = ent.getValue();
            String portId = "EthPort[" + nicName + "]";

            String mac = null;
            // fru_serial_number is preferred over fru_macaddress as the MAC. If both are absent,
            // the address fields stay null and normalization is skipped.
            if (null != props.getProperty("fru_serial_number")) {
                mac = props.getProperty("fru_serial_number");
            } else {
                mac = props.getProperty("fru_macaddress");
            }
            if (mac != null) {
                mac = NetworkUtils.normalizePhysicalAddress(mac);
            }

            String systemFruName = props.getProperty("fru_name");
            // A blank FRU name keeps the description from starting with null. trim() then leaves
            // just NET0 when fru_name is absent.
            if (systemFruName == null) {
                systemFruName = "";
            }
            // The port number is parsed from the short name, NET0, not from the full path.
            Number portNo = NetworkUtils.parsePortNumber(nicName);

            // The same normalized MAC fills the physical, interface and current address fields.
            NetworkPortsTargetComponent p = new NetworkPortsTargetComponent(portId, // portId,
                    mac, // physicalAddress,
                    mac, // ifAddress,
                    portNo, // portNumber,
                    null, // internalId,
                    null, // identity,
                    null, // model,
                    null, // ownerId,
                    (systemFruName + " " + nicName).trim(), // description,
                    portId, // nativeId,
                    null, // relayedMediaAddress,
                    null, // relayedModelAddress,
                    NetworkConstants.MediaType.ETHERNET.getValue(), // mediaType,
                    NetworkConstants.PortContainerType.HOST.getValue(), // portContainerType,
                    isMgmt, // isManagementPort,
                    null, // connectionType, not used for mgmt iface - chassis property
                    NetworkConstants.PortType.PHYSICAL.name(), // portType
                    mac);// currentAddreess
            retList.add(p);
        }
        return retList;
    }

    /**
     * Builds one port per SP network interface. The trimmed component_path_name serves as both
     * portId and nativeId.
     */
    private static List<NetworkPortsTargetComponent> getSPNetworkPorts(Properties requestEnv) throws FetchletException {
        List<NetworkPortsTargetComponent> list = new ArrayList<NetworkPortsTargetComponent>();
        Map<String, Properties> properties = IlomSDMParser.getAllSPNetworkConfiguration(requestEnv);
        if (properties == null) {
            return list;
        }
        // These are reassigned on every pass that gets past the skip checks, so no value from the
        // previous interface leaks into the next port.
        String physicalAddress = null;
        String ipAddress = null;
        String portId = null;
        String description = null;
        Integer isMgmt = null;
        String mediaType = null;
        for (Properties property : properties.values()) {
            // Each entry must carry component_path_name, since it is trimmed before any null
            // check.
            String deviceName = property.getProperty("component_path_name").trim();

            // IPv6 and test entries are skipped, as is the plain /SP/network entry on M-series
            // chassis. Only the remaining interfaces become ports.
            if (deviceName.contains("ipv6")) {
                continue; // skipping ip6 interface
            }
            if (deviceName.contains("/SP/network/test")) {
                continue; // skipping test interface
            }
            if (IlomHelper.isMSeriesChassis(requestEnv) && deviceName.equals("/SP/network")) {
                continue; // skipping /SP/network interface
            }
            ipAddress = ParserUtils.getStringProperty(property, "ipaddress");
            portId = deviceName;
            // The USB interconnect takes its MAC from spmacaddress and is never a management port.
            // Every other interface is treated as Ethernet management with isMgmt 1.
            if (deviceName.contains("/SP/network/interconnect")) { // USB interconnect interface
                physicalAddress = ParserUtils.getStringProperty(property, "spmacaddress");
                description = "USB Interconnect";
                isMgmt = 0;
                mediaType = NetworkConstants.MediaType.USB.getValue();
            } else {
                physicalAddress = ParserUtils.getStringProperty(property, "macaddress");
                description = "Ethernet Mgmt";
                isMgmt = 1;
                mediaType = NetworkConstants.MediaType.ETHERNET.getValue();
            }
            // A missing MAC is logged, but the port is still added with null address fields.
            if (physicalAddress == null) {
                logger.error("Physical Address not found for " + deviceName);
            } else {
                physicalAddress = NetworkUtils.normalizePhysicalAddress(physicalAddress);
            }
            // Parsed from the full path, unlike the NIC ports, which parse the shortened name.
            Number portNo = NetworkUtils.parsePortNumber(portId);

            NetworkPortsTargetComponent p = new NetworkPortsTargetComponent(portId, // portId,
                    physicalAddress, // physicalAddress,
                    physicalAddress, // ifAddress,
                    portNo, // portNumber,
                    null, // internalId,
                    null, // identity,
                    null, // model,
                    null, // ownerId,
                    description, // description,
                    portId, // nativeId,
                    null, // relayedMediaAddress,
                    null, // relayedModelAddress,
                    mediaType, // mediaType,
                    NetworkConstants.PortContainerType.HOST.getValue(), // portContainerType,
                    isMgmt, // isManagementPort,
                    null, // connectionType, not used for mgmt iface - chassis property
                    NetworkConstants.PortType.PHYSICAL.name(), // portType
                    physicalAddress);// currentAddreess
            list.add(p);
        }

        return list;
    }

    /**
     * The SP supplies no extended config, performance or correlation data, so these three methods
     * return immutable empty lists.
     */
    @Override
    public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<CorrelationIdentifier> getMgmtPortsCorrelationIdentifiers(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }
}
