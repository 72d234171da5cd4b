package oracle.sysman.si.networking.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.CorrelationHelper;
import oracle.sysman.si.core.os.networking.DataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.Ipmitool;

/**
 * Port metrics built from OS data links, InfiniBand devices and IPMI FRU data, with the
 * platform-specific lookups left to subclasses.
 */
public abstract class AbstractOSPortDelegate extends AbstractPortDelegate {
  
  protected DataLinkDelegate dlDelegate;
  
  protected AbstractOSPortDelegate(DataLinkDelegate dlDelegate) {
    this.dlDelegate = dlDelegate;
  }
  
  protected abstract Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException;
  
  /**
   * May return null; getManagementPortsFromIpmi then treats that as having no management ports.
   */
  protected abstract String getIpmitoolFrusOutput(Properties requestEnv);

  protected abstract Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException;
  
  protected abstract Map<String, DataLink.InfiniBandDevice> getInfiniBandDevices(Properties requestEnv) throws FetchletException;
  
  /**
   * Gets the network port device ID (which is a string in physical link address format, e.g. "00:11:22:33:44:55") for
   * the ethernet port located at <code>devicePath</code>.
   *
   * @param devicePath  a physical device path of an ethernet link.
   *
   * @return a physical link address of the form of "00:11:22:33:44:55" implied by the device path.
   */
  public abstract String getEthernetNetworkPortDeviceId(String devicePath);
  
  /**
   * Gets the network port device ID for the InfiniBand port at <code>devicePath</code>.
   */
  protected abstract String getIBNetworkPortDeviceId(String devicePath, String devName);

  /**
   * Gets the appropriate InfiniBand port number given a <code>devicePath</code> and an InfiniBand link name.
   *
   * @param devicePath  a physical device path of the port.
   * @param linkName    the name of the underlying InfiniBand network link.
   *
   * @return an infiniband port number.
   */
  protected abstract String getIBPortNumber(String devicePath, String linkName);
  
  /**
   *
   * @return The list of NetworkingAPI.NetworkPortsTargetComponent
   *         structs.  May be empty, but never <code>null</code>.
   *
   * @throws FetchletException Thrown in case of any error during data collection
   */
  @Override
  public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException {
    Map<String, DataLink> dlMap = getDataLinkMap(requestEnv);
    
    Map<String, DataLink.InfiniBandDevice> ibDevs;
    try {
      ibDevs = getInfiniBandDevices(requestEnv);
    }
    catch (Exception e) {
      // Any failure, including a runtime exception, becomes an alertable FetchletException, so no
      // partial list is returned.
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to obtain the InfiniBandDevices", e);
    }

    List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();
    Map<String, NetworkPortsTargetComponent> ibPortMap = new HashMap<String, NetworkPortsTargetComponent>();
    for (DataLink dl : dlMap.values()) {
      // Only physical links become ports; the port id defaults to the device name and falls back
      // to a media-specific synthetic name.
      if (NetworkConstants.DataLinkClass.PHYS.getValue().equals(dl.getLinkClass())) {
        String dlName = dl.getLinkName();
        String portId = dl.getDevice();
        String media = dl.getMedia();
        String portType = null;
        String devicePath = dl.getDevicePath();
        String desc = dl.getDeviceSymlinkPath();
        if (null == desc) {
          desc = portId;
        }
        String deviceId = dlName;
        String location = dlName;
        if (NetworkConstants.MediaType.ETHERNET.getValue().equals(media)) {
          if (null == portId) {
            portId = "EthPort[" + dl.getLinkName() + "]";
          }
          portType = "NIC";
          if (devicePath != null) {
            // The check uses "> 0", so a path that starts with "virtual" or "zvnex" is still
            // treated as a non-virtual path.
            if (devicePath.indexOf("virtual") > 0 || devicePath.indexOf("zvnex") > 0) { // this might be a vnic - in this case the deviceId is the physical link address
              deviceId = dl.getPhysAddr();
            }
            else {
              deviceId = getEthernetNetworkPortDeviceId(devicePath);
            }
          }
        }
        else if (NetworkConstants.MediaType.INFINIBAND.getValue().equals(media)) {
          if (null == portId) portId = "IBPort[" + dlName + "]";
          portType = "CA";
          // For InfiniBand, the location is the port number rather than the link name.
          deviceId = getIBNetworkPortDeviceId(devicePath, dlName);
          location = getIBPortNumber(devicePath, dlName);
        }
        else {
          if (null == portId) portId = "Port[" + dlName + "]";
        }

        if (null != portId) {
          String physAddr = dl.getPhysAddr();
          Number portNo = NetworkUtils.parsePortNumber(portId);
          NetworkPortsTargetComponent p =
            new NetworkPortsTargetComponent(
                portId,
                  physAddr,
                  physAddr,
                  portNo,
                  null,  // domContNumber
                  null,  // portContNumber
                  null,  // portContType
                  null,  // fiNumber
                  portId,
                  devicePath,
                  deviceId,
                  location,
                  media,
                  portType,
                  0,     // is a virtual port
                  null,  // host port id
                  null,  // parent port id
                  physAddr
              );
          if (NetworkConstants.MediaType.INFINIBAND.getValue().equals(media)) {
            // Records InfiniBand ports by physical address so the device loop below skips GUIDs
            // that a data link already covers.
            ibPortMap.put(physAddr, p);
          }

          retList.add(p);
        }
      }
    }

    for (DataLink.InfiniBandDevice ibDev : ibDevs.values()) {
      // If portGuid == nodeGuid, we have a switch port, and we currently don't support those.
      if (ibDev.portGuid != ibDev.nodeGuid && (null == ibDev.portGuid || !ibDev.portGuid.equals(ibDev.nodeGuid)) && null == ibPortMap.get(ibDev.portGuid) && null == ibDev.pKey) {
        String portId = "IBPort[" + ibDev.portGuid + "]";
        String portIdx = NetworkUtils.InfiniBand.getPortIndex(ibDev.portGuid, ibDev.nodeGuid);
        Number portNo = NetworkUtils.parsePortNumber(portIdx);
        String devicePath = ibDev.devPath;
        String deviceId = getIBNetworkPortDeviceId(devicePath, ibDev.devName);
        NetworkPortsTargetComponent p = new NetworkPortsTargetComponent(
            portId,
            ibDev.portGuid,
            ibDev.portGuid,
            portNo,
            null,  // domContNumber
            null,  // portContNumber
            null,  // portContType
            null,  // fiNumber
            portId,
            devicePath,
            deviceId,
            null, // location
            NetworkConstants.MediaType.INFINIBAND.getValue(),
            "CA",
            0,     // is a virtual port
            null,  // host port id
            null,  // parent port id
            ibDev.portGuid
          );

        retList.add(p);
        // Keeps ibPortMap current so a repeated port GUID among the devices is added only once.
        ibPortMap.put(ibDev.portGuid, p);
      }
    }

    // Management ports are appended last, after the data-link and InfiniBand ports.
    List<NetworkPortsTargetComponent> mgmtPorts = getManagementPortsTargetsFromIpmi(requestEnv);
    if (null != mgmtPorts && !mgmtPorts.isEmpty()) {
      retList.addAll(mgmtPorts);
    }

    return retList;
  }
  
  /**
   * Builds a collection of NetworkPortExtendedConfig structs.
   *
   * @param requestEnv  The environment of the request context.
   *
   * @return List of NetworkingAPI.NetworkPortExtendedConfig
   *         structs.  May be empty, but never <code>null</code>.
   *
   * @throws FetchletException Thrown in case of any error during data collection
   */
  @Override
  public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException {
    // This base class reports no extended configuration.
    return Collections.emptyList();
  }
  
  /**
   * Builds a list of NetworkingAPI.NetworkPortPerformance structs.
   *
   * @param requestEnv  The environment of the request context.
   *
   * @return List of NetworkingAPI.NetworkPortPerformance
   *         structs.  May be empty, but never <code>null</code>.
   *
   * @throws FetchletException Thrown in case of any error during data collection
   */
  @Override
  public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException {
    // Only physical links that have a stats entry under the same key produce a row; links without
    // stats are skipped.
    Map<String, DataLink.Stats> statMap = getDataLinkStatsMap(requestEnv);
    Map<String, DataLink> dlMap = getDataLinkMap(requestEnv);

    List<NetworkPortPerformance> retList = new ArrayList<NetworkPortPerformance>();
    for (Map.Entry<String, DataLink> ent : dlMap.entrySet()) {
      DataLink dl = ent.getValue();
      if (NetworkConstants.DataLinkClass.PHYS.getValue().equals(dl.getLinkClass())) {
        String portId = dl.getDevice();
        String media = dl.getMedia();
        String portType = null;
        if (NetworkConstants.MediaType.ETHERNET.getValue().equals(media)) {
          if (null == portId) {
            portId = "EthPort[" + dl.getLinkName() + "]";
          }
          portType = "NIC";
        }
        else if (NetworkConstants.MediaType.INFINIBAND.getValue().equals(media)) {
          if (null == portId) {
            portId = "IBPort[" + dl.getLinkName() + "]";
          }
          portType = "CA";
        }
        else {
          if (null == portId) portId = "Port[" + dl.getLinkName() + "]";
        }

        DataLink.Stats stats = statMap.get(ent.getKey());
        if (null != stats) {
          NetworkPortPerformance p = new NetworkPortPerformance(
              portId,
              stats.inDrops,
              stats.inErrors,
              stats.inOctets,
              stats.inBcastOctets,
              stats.inMcastOctets,
              null,  // in unknowns
              stats.outDrops,
              stats.outErrors,
              stats.outOctets,
              stats.outBcastOctets,
              stats.outMcastOctets,
              dl.getStatus(),
              dl.getState(),
              dl.getSpeed(),
              dl.getSpeedUnits(),
              dl.getMtu(),
              dl.getDuplex(),
              dl.getPKey(),
              dl.getVlanId()
            );

          retList.add(p);
        }
      }
    }

    return retList;
  }

  /**
   * Returns a map of management port name to physical address; it is empty, never null, when there
   * is no FRU output.
   */
  public Map<String, String> getManagementPortsFromIpmi(Properties requestEnv) {
    String ipmifruoutput = getIpmitoolFrusOutput(requestEnv);
    if(ipmifruoutput == null) {
      return Collections.emptyMap();
    }
    return Ipmitool.Fru.getManagementPortsFromIpmi(ipmifruoutput);
  }

  /**
   * Each management port is reported as a virtual (1) Ethernet NIC whose host port id is its own
   * name.
   */
  protected List<NetworkPortsTargetComponent> getManagementPortsTargetsFromIpmi(Properties requestEnv) throws FetchletException {
    List<NetworkPortsTargetComponent> portList = new ArrayList<NetworkPortsTargetComponent>();
    Map<String, String> mpMap = getManagementPortsFromIpmi(requestEnv);
    for (Map.Entry<String, String> e : mpMap.entrySet()) {
      String name = e.getKey();
      String physAddr = e.getValue();
      Number portNo = NetworkUtils.parsePortNumber(name);
      NetworkPortsTargetComponent p = new NetworkPortsTargetComponent(
          name,
          physAddr,
          physAddr,
          portNo,
          null,  // domContNumber
          null,  // portContNumber
          null,  // portContType
          null,  // fiNumber
          "SP Mgmt Port " + name,
          name,
          name,
          null, // location
          NetworkConstants.MediaType.ETHERNET.getValue(),
          "NIC",
          1,      // virtual,
          name,   // hostport id
          null,   // parent port id
          physAddr
        );

      portList.add(p);
    }

    return portList;
  }

  /**
   * Builds a list of NetworkingAPI.CorrelationIdentifier structs for
   * the physical addresses of management ports.
   */
  @Override
  public List<CorrelationIdentifier> getMgmtPortsCorrelationIdentifiers(Properties requestEnv) throws FetchletException {
    Map<String, String> mpMap = getManagementPortsFromIpmi(requestEnv);
    if (mpMap.isEmpty()) {
      return Collections.emptyList();
    }

    List<CorrelationIdentifier> mpCorr = new ArrayList<CorrelationIdentifier>();
    for (String physAddr : mpMap.values()) {
      // Adds one Ethernet correlation identifier per management port address, in map order.
      CorrelationHelper.addEthernetAddress(null, physAddr, mpCorr);
    }

    return mpCorr;
  }
}
