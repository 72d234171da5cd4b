/*
 * Builds the network port list for a server whose ILOM is read over HTTP. Host NIC ports come from
 * the NET targets under /SYS/MB, and service-processor ports come from the /SP/network child
 * nodes; host ports are listed first. Each private helper builds its own IlomHttpParser from the
 * request environment, and the filter helper makes one further parser call per NET target.
 * Extended configuration, performance and correlation identifiers are not collected.
 */
package oracle.sysman.si.networking.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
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
import oracle.sysman.si.agent.utils.pojo.parsers.IlomHttpParser;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

public class IlomHttpPortDelegate extends AbstractPortDelegate {

  static Logger logger = LoggerFactory.getLogger(IlomHttpPortDelegate.class);

  @Override
  public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException {

    // Each helper returns an empty list rather than null when nothing is found, so both results
    // can be added without checks.
    List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();
    retList.addAll(getSysNetworkPorts(requestEnv));
    retList.addAll(getSPNetworkPorts(requestEnv));
    return retList;
  }

  private static List<NetworkPortsTargetComponent> getSysNetworkPorts(Properties requestEnv) throws FetchletException {
    List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();

    IlomHttpParser parser = new IlomHttpParser(requestEnv);

    String mgmtPort = null;
    // Only the first row of the SP network details is read. Its managementport value is compared
    // with each NIC's full /SYS/MB/... key before that key is shortened.
    Result netCfg = parser.getSPNetworkDetails();
    if(netCfg != null) {
      Result.Row row = netCfg.iterator().next();
      mgmtPort = row.getColumnValue("managementport");
    }

    // Keys are "/SYS/MB/" plus the target name, in the order the targets were listed.
    Map<String, Properties> nicTargets = filterSysMBNetTargets(requestEnv, parser.getSysMBTargets());
    if(nicTargets == null) {
      return retList;
    }

    Map<String, String> nicMacAddr = parser.getNICMacAddress();

    for(Map.Entry<String, Properties> entry : nicTargets.entrySet()) {
      String nicName = entry.getKey();
      // Example: managementport "/SYS/MB/NET0" marks only the NIC keyed "/SYS/MB/NET0" with 1; all
      // others get 0.
      Integer isMgmt = ((mgmtPort != null) && (nicName.equals(mgmtPort))) ? 1 : 0;
      // Only the text after the last slash is kept, so "/SYS/MB/NET1" becomes "NET1". This short
      // name keys the MAC map and forms the port ID "EthPort[NET1]".
      int slash = nicName.lastIndexOf('/');
      if(-1 != slash) {
        nicName = nicName.substring(slash + 1);
      }

      Properties props = entry.getValue();
      String portId = "EthPort[" + nicName + "]";
      // A non-empty fru_serial_number is used as the MAC. Otherwise the address is looked up by
      // short NIC name, which gives null for a NIC missing from that map; only non-null values are
      // normalized.
      String mac = ((props.getProperty("fru_serial_number") == null) || (props.getProperty("fru_serial_number").length() == 0)) ? nicMacAddr.get(nicName) : props.getProperty("fru_serial_number");
      if(mac != null) {
        mac = NetworkUtils.normalizePhysicalAddress(mac);
      }
      // With no fru_name, the trimmed name is just "NET1"; with fru_name "X" it is "X NET1".
      String systemFruName = props.getProperty("fru_name") == null ? "" : props.getProperty("fru_name");
      Number portNo = NetworkUtils.parsePortNumber(nicName);
      // The same normalized address fills the MAC, the device physical address and the last
      // argument, and the port ID doubles as the location.
      NetworkPortsTargetComponent port = new NetworkPortsTargetComponent(
              portId,                   //componentId
              mac,                      //macAddress
              mac,                      //devicePhysicalAddress
              portNo,                   //portNumber
              null,                     //portPairs,
              null,                     //networkType
              null,                     //linkTargets
              null,                     //ifIndex
              (systemFruName + " " + nicName).trim(),  //componentName
              portId,                   //location
              null,                     //batteryBackedUp
              null,                     //chassis
              NetworkConstants.MediaType.ETHERNET.getValue(),            //mediaType
              NetworkConstants.PortContainerType.HOST.getValue(),        //portContainerTYpe
              isMgmt,                    //portIsMgmt
              null,                     //remoteDevices
              NetworkConstants.PortType.PHYSICAL.name(),
              mac
      );
      retList.add(port);
    }

    return retList;
  }
  private static List<NetworkPortsTargetComponent> getSPNetworkPorts(Properties requestEnv) throws FetchletException {
    List<NetworkPortsTargetComponent> list = new ArrayList<NetworkPortsTargetComponent>();

    IlomHttpParser parser = new IlomHttpParser(requestEnv);
    // A null node map means there are no SP ports, so an empty list is returned.
    Map<String, Properties> properties = parser.getSPNetworkChildNodes();
    if(properties == null) {
      return list;
    }

    String physicalAddress = null;
    String ipAddress = null;
    String portId = null;
    String description = null;
    Integer isMgmt = null;
    String mediaType = null;

    for(Properties property : properties.values()) {
      String deviceName = property.getProperty("component_path_name").trim();
      // Nodes whose path contains "ipv6" or "/SP/network/test" produce no port.
      if(deviceName.contains("ipv6") || deviceName.contains("/SP/network/test")) {
        continue; //skip ipv6 and test nodes
      }
      ipAddress = ParserUtils.getStringProperty(property, "ipaddress");

      portId = deviceName;
      // The interconnect node is a USB link whose address is read from spmacaddress and is not a
      // management port. Every other node is treated as the Ethernet management port and read from
      // macaddress.
      if(deviceName.contains("/SP/network/interconnect")) {
        physicalAddress = ParserUtils.getStringProperty(property, "spmacaddress");
        description = "USB Interconnect";
        isMgmt = 0;
        mediaType = NetworkConstants.MediaType.USB.getValue();
      }
      else {
        physicalAddress = ParserUtils.getStringProperty(property, "macaddress");
        description = "Ethernet Mgmt";
        isMgmt = 1;
        mediaType = NetworkConstants.MediaType.ETHERNET.getValue();
      }

      // A missing address is only logged, and the port is still added with a null address.
      if(physicalAddress == null) {
        logger.error("Physical Address not found for " + deviceName);
      }
      else {
        physicalAddress = NetworkUtils.normalizePhysicalAddress(physicalAddress);
      }

      Number portNo = NetworkUtils.parsePortNumber(portId);
      NetworkPortsTargetComponent port = new NetworkPortsTargetComponent(
              portId,                    //componentId
              physicalAddress,           //macAddress
              physicalAddress,           //devicePhysicalAddress
              portNo,                    //portNumber
              null,                      //portPairs,
              null,                      //networkType
              null,                      //linkTargets
              null,                      //ifIndex
              description,               //componentName
              portId,                    //location
              null,                      //batteryBackedUp
              null,                      //chassis
              mediaType,                 //mediaType
              NetworkConstants.PortContainerType.HOST.getValue(),   //portContainerTYpe
              isMgmt,                    //portIsMgmt
              null,                      //remoteDevices
              NetworkConstants.PortType.PHYSICAL.name(),
              physicalAddress
      );
      list.add(port);
    }

    return list;
  }
  /**
   * This delegate reports no extended config, performance data or correlation identifiers; each of
   * these returns an immutable empty list.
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
  public List<CorrelationIdentifier> getMgmtPortsCorrelationIdentifiers(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * Keeps only rows whose Targets value starts with "NET" and fetches each one's details by its
   * bare target name. The LinkedHashMap keeps row order.
   */
  private static Map<String, Properties> filterSysMBNetTargets(Properties requestEnv, Result sysMBTargets) throws FetchletException {
    Map<String, Properties> sysMBNetTargets = new LinkedHashMap<String, Properties>();
    IlomHttpParser parser = new IlomHttpParser(requestEnv);
    for(Result.Row row : sysMBTargets) {
      if(row.getColumnValue("Targets").startsWith("NET")) {
        sysMBNetTargets.put("/SYS/MB/" + row.getColumnValue("Targets"), parser.getSysMBNetDetails(row.getColumnValue("Targets")));
      }
    }

    return sysMBNetTargets;
  }
}
