/*
 * Collects InfiniBand port metrics by running ibstat, iblinkinfo.pl and ibnetdiscover through
 * Exec, parsing their output and joining the results by port GUID. Subclasses supply the data-link
 * and InfiniBand-device maps. buildIBAddrDevNameMap joins those two maps so that a port can be
 * reported under its OS link device name; otherwise it gets a built IBPort[hca.port] name. The
 * performance and extended-config methods each run ibstat first and stop early when it fails: the
 * first returns null or rethrows, the second returns an empty list. Error and traffic statistics
 * always come back empty here.
 */
package oracle.sysman.si.networking.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.parsers.IbLinkInfoParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IbLinkInfoParser.LinkLine;
import oracle.sysman.si.core.os.common.infiniband.InfiniBandHelper;
import oracle.sysman.si.core.os.networking.DataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.IBElement;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.IBStat;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.IBStatPort;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.Link;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.Port;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.RemotePort;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;

public abstract class AbstractOSInfiniBandPortDelegate extends AbstractInfiniBandPortDelegate {
  
  /**
   * Set once by the constructor and visible to subclasses.
   */
  protected DataLinkDelegate dlDelegate;
  
  protected AbstractOSInfiniBandPortDelegate(DataLinkDelegate dlDelegate) {
    this.dlDelegate = dlDelegate;
  }
  
  /**
   * Only the values are read here: link class, media, physical address and device name, in
   * buildIBAddrDevNameMap.
   */
  protected abstract Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException;

  protected abstract Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException;
  
  /**
   * Only the values' portGuid is read here, and it is matched against data-link physical
   * addresses.
   */
  protected abstract Map<String, DataLink.InfiniBandDevice> getInfiniBandDevices(Properties requestEnv) throws FetchletException;
  

  /**
   * Builds a list of NetworkingAPI.NetworkPortInfiniBandPerformance structs.  It runs commands
   * to gather the requested data.
   *
   * @param requestEnv  The environment of the request context.
   *
   * @return List of NetworkingAPI.NetworkPortInfiniBandPerformance
   *         structs, or <code>null</code> if the InfiniBand module is not loaded.
   *
   * @throws FetchletException Thrown in case of any error during data collection
   */
  @Override
  public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv) throws FetchletException {
    // An ibstat failure means "no InfiniBand" only when InfiniBandHelper judges from the message
    // that the module isn't loaded. In that case null is returned; any other failure propagates to
    // the caller.
    String cmdOut;
    try {
      cmdOut = Exec.exec(requestEnv, "/usr/sbin/ibstat");
    }
    catch (FetchletException fe) {
      if (false == InfiniBandHelper.isInfiniBandModuleLoaded(fe.getMessage())) {
        return null;
      }
      else {
        throw fe;
      }
    }



    List<IBStat> ibStats = OFEDUtilsParser.parseIBStat(cmdOut);

    // The -l output is parsed into one LinkLine per link.
    cmdOut = Exec.exec(requestEnv, "/usr/sbin/iblinkinfo.pl -l");
    List<LinkLine> linkLines = IbLinkInfoParser.parse(cmdOut);
    // Indexed by local GUID, keeping the first line seen for each GUID; later lines with the same
    // GUID are ignored.
    Map<String, LinkLine> addrLinkMap = new HashMap<String, LinkLine>();
    for (LinkLine l : linkLines) {
      String addr = l.getLocalGuid();
      LinkLine _l = addrLinkMap.get(addr);
      if (null == _l) {
        addrLinkMap.put(addr, l);
      }
    }

    Map<String, DataLink> dlMap = getDataLinkMap(requestEnv);
    Map<String, DataLink.InfiniBandDevice> ibDevMap = getInfiniBandDevices(requestEnv);
    Map<String, String> addr2linkName = buildIBAddrDevNameMap(dlMap, ibDevMap);

    //  iterate over IBStats.  for each IBStatPort, find the matching LinkLine
    // by PortGuid == LinkLine.LocalGuid
    List<NetworkPortInfiniBandPerformance> retList = new ArrayList<NetworkPortInfiniBandPerformance>();
    for (IBStat ibs : ibStats) {
      for (IBStatPort p : ibs.getPorts()) {
        // A port whose GUID matches no OS link gets a built name. For example, HCA id X with port
        // index 1 becomes IBPort[X.1].
        String portName = addr2linkName.get(p.getPortGuid());
        if (null == portName) {
          portName = "IBPort[" + ibs.getId() + '.' + p.getIdx() + "]";
        }
        String remoteId = null;
        // These defaults come from ibstat and stay in place when no iblinkinfo line matches the
        // port GUID. In that case the port is reported as not degraded, and its remote id stays
        // null.
        String activeSpeed = Integer.toString(p.getRate());
        String activeWidth = null;
        Integer linkDegraded = 0;
        String linkState = p.getState();
        String portState = p.getPhysState();
        LinkLine l = addrLinkMap.get(p.getPortGuid());
        if (null != l) {
          // Capabilities are split on whitespace: field 0 is the width, field 1 the speed, field 3
          // the physical state with a trailing slash stripped, and the last field the link state.
          // For example, "4X 10.0 Gbps Active/ LinkUp" gives width 4X, speed 10.0, portState
          // Active, linkState LinkUp and degraded 0.
          String capab = l.getCapabilities();
          if (null != capab) {
            capab = capab.trim();
            String[] parts = capab.split("\\s+");
            if (parts.length > 0) {
              activeWidth = parts[0];
            }
            if (parts.length > 1) {
              activeSpeed = parts[1];
            }
            if (parts.length > 3) {
              portState = parts[3];
            }
            if (portState.endsWith("/")) {
              portState = portState.substring(0, portState.length() - 1);
            }
            linkState = parts[parts.length -1];
            // Any last field other than LinkUp marks the link as degraded (1).
            linkDegraded = "LinkUp".equals(linkState) ? 0 : 1;
          }

          remoteId = Integer.toString(l.getRemoteLid());
        }

        // The local id is the ibstat base LID. portState is passed in two argument positions, and
        // metrics not gathered here stay null.
        NetworkPortInfiniBandPerformance perf =
          new NetworkPortInfiniBandPerformance(
              portName,
              Integer.toString(p.getBaseLid()),
              remoteId,
              null,
              null,
              null,
              null,
              activeSpeed,
              activeWidth,
              linkDegraded,
              linkState,
              portState,
              null,
              portState,
              null
            );

        retList.add(perf);
      }
    }

    return retList;
  }

  /**
   * Builds a list of NetworkingAPI.NetworkPortExtendedConfig structs.  This method
   * invokes commands to gather the needed data.
   *
   * @return List of NetworkingAPI.NetworkPortExtendedConfig
   *         structs.  May be empty, but never <code>null</code>.
   *
   * @throws FetchletException Thrown in case of any error during data collection
   */
  @Override
  public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException {
    // Any ibstat failure, whatever its cause, yields an empty list, not null or an exception.
    String cmdOut = null;
    try {
      cmdOut = Exec.exec(requestEnv, "/usr/sbin/ibstat");
    }
    catch(Exception e) {
      return Collections.emptyList();
    }

    List<IBStat> ibStats = OFEDUtilsParser.parseIBStat(cmdOut);

    if(null == ibStats || ibStats.isEmpty()) {
      return Collections.emptyList();
    }

    Map<String, DataLink>  dlMap = getDataLinkMap(requestEnv);
    Map<String, DataLink.InfiniBandDevice>  ibDevMap = getInfiniBandDevices(requestEnv);
    Map<String, String> addr2linkName = buildIBAddrDevNameMap(dlMap, ibDevMap);

    // This list can be empty when ibnetdiscover failed with a mad_rpc error; no rows are then
    // produced for any HCA.
    List<IBElement> elements = getIBElements(requestEnv);
    List<NetworkPortExtendedConfig> retList = new ArrayList<NetworkPortExtendedConfig> ();

    // Every discovered element whose node GUID equals this HCA's node GUID is merged. Links are
    // keyed by local port id in insertion order, so a later element's link for the same port
    // replaces the earlier one. currElem ends up as the last matching element.
    for (IBStat ibStat : ibStats) {
      String hcaGuid = ibStat.getNodeGuid();
      IBElement currElem = null;
      Map<String, Link> linkMap = null;
      for (IBElement element : elements) {
        if (hcaGuid.equals(element.getNodeGuid())) {
          currElem = element;

          if (null == linkMap) {
            linkMap = new LinkedHashMap<String, Link>();
          }

          // iterate over a copy of the element's link list
          List<Link> sLink = new ArrayList<Link>(element.getLinks());

          for (Link link : sLink) {
            String portId = Integer.toString(link.getLocal().getPortId());
            linkMap.put(portId, link);
          }
        }
      }

        // Emits rows once, after the links of every matching element have been merged.
        if (null != currElem) {
          for (Map.Entry<String, Link> linkEntry : linkMap.entrySet()) {
            Link link = linkEntry.getValue();
            Port local = link.getLocal();
            RemotePort rmtPort = link.getRemote();
            int portId = local.getPortId();
            // Connector id and position both equal the local port id; for example, port 2 gives
            // connector 2 at position 2 and "HCA Port Connector 2".
            String connType = "HCA";
            Integer connId = portId;
            Integer connPos = connId;
            String connDesc = "HCA Port Connector " + portId;
            // The name fallback matches the performance method but uses the port id from
            // ibnetdiscover as the index.
            String portName = addr2linkName.get(local.getPortGuid());
            if (null == portName) {
              portName = "IBPort[" + ibStat.getId() + '.' + portId + "]";
            }
            // The remote address, port and DNS name stay null when the link has no remote end. The
            // local address and DNS name come from the merged element.
            NetworkPortExtendedConfig ec = new NetworkPortExtendedConfig(
                portName,
                portId,
                link == null ? null : link.getExtra(),
                currElem.getIpAddress(),
                null, // prefixLen
                rmtPort == null ? null : rmtPort.getIpAddress(),
                rmtPort == null ? null : Integer.valueOf(rmtPort.getPortId()),
                currElem.getDnsName(),
                rmtPort == null ? null : rmtPort.getDnsName(),
                connType,
                connId,
                connPos,
                connDesc);
            retList.add(ec);
          }
        }
    }

    return retList;
  }

  /**
   * Runs ibnetdiscover, passing Exec a second command built from NmrCommand's path, and parses the
   * output with no filter.
   */
  static List<IBElement> getIBElements(Properties requestEnv) throws FetchletException {
    try {
      String discoverOutput = Exec.exec(requestEnv, "/usr/sbin/ibnetdiscover", NmrCommand.getNmrPath() + " IBNETDISCOVER");
      return OFEDUtilsParser.parseIBNetDiscover(discoverOutput, null);
    }
    catch (FetchletException e) {
      String msg = e.getMessage();
      // A failure whose message contains mad_rpc is treated as nothing discovered and falls
      // through to the empty list. Any other failure is rethrown.
      if (false == msg.contains("mad_rpc")) {
        throw e;
      }
    }

    return Collections.emptyList();
  }

  /**
   * Builds a list of NetworkingAPI.NetworkPortIBErrorStats structs.
   *
   * @param requestEnv  The environment of the request context.
   *
   * @return List of NetworkingAPI.NetworkPortIBErrorStats
   *         structs.  May be empty, but never <code>null</code>.
   *
   * @throws FetchletException
   */
  @Override
  public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException {
    // Always empty: no error counters are collected.
    return Collections.emptyList();
  }

  @Override
  public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException {
    // Always empty: no traffic counters are collected.
    return Collections.emptyList();
  }

  /**
   * Maps a port GUID to an OS device name, using only phys-class links with InfiniBand media. For
   * example, a link with physical address G and device D, plus a device whose portGuid is G, gives
   * G -> D. Devices with no matching link get no entry, and if several links share an address, the
   * last one scanned wins. Every device is scanned for each link.
   */
  protected static Map<String, String> buildIBAddrDevNameMap(
      Map<String, DataLink> dlMap,
      Map<String, DataLink.InfiniBandDevice> ibDevMap) {
    Map<String, String> addr2linkName = new HashMap<String, String>();
    for (Map.Entry<String, DataLink> ent : dlMap.entrySet()) {
      DataLink dl = ent.getValue();
      if ("phys".equals(dl.getLinkClass())) {
        // filter out phys links that are not InfiniBand
        String media = dl.getMedia();
        if (NetworkConstants.MediaType.INFINIBAND.getValue().equals(media)) {
          for (DataLink.InfiniBandDevice ibDev : ibDevMap.values()) {
            if (ibDev.portGuid.equals(dl.getPhysAddr())) {
              addr2linkName.put(ibDev.portGuid, dl.getDevice());
            }
          }
        }
      }
    }

    return addr2linkName;
  }
}
