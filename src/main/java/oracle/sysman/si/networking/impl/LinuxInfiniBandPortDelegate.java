/*
 * Collects InfiniBand port metrics on a Linux host by running OFED and iproute tools and joining
 * their output on the port GUID. ibstat yields the adapter ports. extractInfiniBandPhysDls maps
 * each normalized GUID from ip link show to its data links. In the performance and traffic
 * queries, a port with no such link is dropped, and each reported port is named by its first data
 * link. Performance also joins iblinkinfo output, traffic stats run one perfquery per port, and
 * error counters come straight from LinuxDataLinkHelper.
 */
package oracle.sysman.si.networking.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.parsers.IbLinkInfoParser;
import oracle.sysman.si.agent.utils.pojo.parsers.PerfQueryExtParser;
import oracle.sysman.si.core.os.common.infiniband.InfiniBandHelper;
import oracle.sysman.si.core.os.networking.impl.LinuxDataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.LinuxDataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IpLinkParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser;

public class LinuxInfiniBandPortDelegate extends AbstractOSInfiniBandPortDelegate {

    /**
     * Each instance hands the base class its own new LinuxDataLinkDelegate.
     */
    public LinuxInfiniBandPortDelegate() {
        super(new LinuxDataLinkDelegate());
    }

    @Override
    protected Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException {
        return LinuxDataLinkHelper.getDataLinkMap(requestEnv);
    }

    @Override
    protected Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException {
        return LinuxDataLinkHelper.getDataLinkStatsMap(requestEnv);
    }

    @Override
    protected Map<String, DataLink.InfiniBandDevice> getInfiniBandDevices(Properties requestEnv)
            throws FetchletException {
        // Any exception from building the helper or reading devices is rethrown as an alertable
        // FetchletException, with the cause kept.
        try {
            return new LinuxDataLinkHelper(requestEnv).getInfiniBandDevices();
        } catch (Exception e) {
            throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "failed to obtain the InfiniBandDevices", e);
        }
    }

    @Override
    public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv)
            throws FetchletException {

        // Cable state per data-link name, read before any command runs. It later fills the power
        // field.
        Map<String, String> cableStateMap = LinuxDataLinkHelper.getDatalinkCableState(requestEnv);

        String cmdOut;
        // If ibstat fails and InfiniBandHelper reports the module not loaded for that message,
        // null is returned instead of a list, so callers must handle null. Any other failure is
        // rethrown.
        try {
            cmdOut = Exec.exec(requestEnv, "/usr/sbin/ibstat");
        } catch (FetchletException fe) {
            // when infiniband module is not loaded return null, if hardware is not there then not error
            if (!InfiniBandHelper.isInfiniBandModuleLoaded(fe.getMessage())) {
                return null;
            }
            throw fe;
        }
        List<OFEDUtilsParser.IBStat> ibStats = OFEDUtilsParser.parseIBStat(cmdOut);

        // iblinkinfo runs without that guard, so its failure propagates as a FetchletException.
        cmdOut = Exec.exec(requestEnv, "/usr/sbin/iblinkinfo.pl -l");

        List<IbLinkInfoParser.LinkLine> linkLines = IbLinkInfoParser.parse(cmdOut);
        /*
         * addrLinkMap holds links with unique phys address we do not
         * care how many ports, we need single entry for single physical device
         */
        Map<String, IbLinkInfoParser.LinkLine> addrLinkMap = new HashMap<>();
        // Keeps only the first line per local GUID and ignores later lines with the same GUID, so
        // a multi-port device contributes one LinkLine.
        for (IbLinkInfoParser.LinkLine l : linkLines) {
            String addr = l.getLocalGuid();
            IbLinkInfoParser.LinkLine _l = addrLinkMap.get(addr);
            if (null == _l) {
                addrLinkMap.put(addr, l);
            }
        }

        Map<String, List<IpLinkParser.IpLinkShow>> revDlAddrMap = extractInfiniBandPhysDls(requestEnv);

        List<NetworkPortInfiniBandPerformance> retList = new ArrayList<>();

        // Each ibstat port is looked up by its GUID. The lookup only hits when ibstat's GUID text
        // equals the normalizeIBGuid form used as the map key.
        for (OFEDUtilsParser.IBStat ibs : ibStats) {
            for (OFEDUtilsParser.IBStatPort p : ibs.getPorts()) {
                String portGuid = p.getPortGuid();
                List<IpLinkParser.IpLinkShow> ipl = revDlAddrMap.get(portGuid);
                if (null == ipl || ipl.isEmpty()) {
                    continue;
                }

                // The first data link that ip link show lists for this GUID names the port.
                String portId = ipl.get(0).getName(); // datalink
                String remoteId = null;
                // Defaults come from ibstat: rate as speed, plus state and physical state. Width
                // stays null and degraded stays 0 unless iblinkinfo has a line for this GUID.
                String activeSpeed = Integer.toString(p.getRate());
                String activeWidth = null;
                Integer linkDegraded = 0;
                String linkState = p.getState();
                String portState = p.getPhysState();
                String cableState = cableStateMap.get(portId);

                IbLinkInfoParser.LinkLine l = addrLinkMap.get(p.getPortGuid());
                if (null != l) {
                    String capab = l.getCapabilities();
                    if (null != capab) {
                        capab = capab.trim();
                        // Worked example: capabilities "4X 25.78125 Gbps Active/ LinkUp" split
                        // into five parts. That gives width 4X, speed 25.78125, port state Active/
                        // (trimmed to Active below), link state LinkUp and degraded 0. With three
                        // or fewer parts, ibstat's physical state is kept.
                        String[] parts = capab.split("\\s+");
                        if (parts.length > 0) {
                            // capability always shown as logical width
                            activeWidth = parts[0];
                        }
                        if (parts.length > 1) {
                            // capability always shown as logical speed
                            activeSpeed = parts[1];
                        }
                        if (parts.length > 3) {
                            // portstate from iblinkinfo. Look for >= 4 slug phys state
                            portState = parts[3];
                        }
                        // Strips one trailing slash. The last token then becomes the link state,
                        // and any value other than LinkUp, such as LinkDown, sets linkDegraded to
                        // 1.
                        if (portState.endsWith("/")) {
                            portState = portState.substring(0, portState.length() - 1);
                        }
                        // link = last parts - zero based
                        linkState = parts[parts.length - 1];
                        // link degraded = link notactive
                        linkDegraded = "LinkUp".equals(linkState) ? 0 : 1;
                    }
                    // Set whenever a link line exists, even when capabilities are null. Otherwise
                    // connectedTo stays null.
                    remoteId = Integer.toString(l.getRemoteLid());
                }

                // nativeId is the base LID. The same portState fills both the physical-state and
                // port-state fields, and cable state goes in the power field.
                NetworkPortInfiniBandPerformance perf = new NetworkPortInfiniBandPerformance(portId, // portId
                        Integer.toString(p.getBaseLid()), // nativeId
                        remoteId, // connectedTo
                        null, // negotiatedWidth
                        null, // negotiatedSpeed
                        null, // idleErrors
                        null, // dataRate
                        activeSpeed, // activeSpeed
                        activeWidth, // activeWidth
                        linkDegraded, // linkDegraded
                        linkState, // lnkState
                        portState, // pport_pState
                        null, // pport_logicalState
                        portState, // pport_state
                        cableState); // power
                retList.add(perf);
            }
        }

        return retList;
    }

    /**
     * Returns a map from normalized IB GUID to data links, built from ip link show. It is limited
     * to interfaces named as physical devices in the port-to-data-link map whose subtype is
     * infiniband.
     */
    private Map<String, List<IpLinkParser.IpLinkShow>> extractInfiniBandPhysDls(Properties requestEnv)
            throws FetchletException {

        // this map will keep (dl_name, List<port_number>)
        Map<String, Map<String, List<Integer>>> dlDevMap = LinuxDataLinkHelper.getPortToDlNameMap(requestEnv);

        // The inner keys of every map are gathered as device names; the outer keys are not used
        // here.
        Set<String> physDevs = new HashSet<>();
        for (Map<String, List<Integer>> m : dlDevMap.values()) {
            physDevs.addAll(m.keySet());
        }

        String cmdOut = Exec.exec(requestEnv, "/sbin/ip link show");

        // this map will keep (dl_guid, List(IPLInk))
        Map<String, List<IpLinkParser.IpLinkShow>> revDlAddrMap = new LinkedHashMap<>();

        // LinkedHashMap and in-order appends keep ip link show order, so get(0) in callers is the
        // first interface listed for a GUID.
        List<IpLinkParser.IpLinkShow> ipList = IpLinkParser.parse(cmdOut);
        for (IpLinkParser.IpLinkShow ip : ipList) {
            // IB Ports
            if (physDevs.contains(ip.getName()) && "infiniband".equals(ip.getSubType())) {
                String physAddr = ip.getPhysAddr();
                // Interfaces without a link address are skipped.
                if (null == physAddr) {
                    continue; // should't be null
                }
                // Normalized so keys share one form; interfaces with the same GUID share one list.
                physAddr = NetworkUtils.normalizeIBGuid(physAddr);
                List<IpLinkParser.IpLinkShow> dlList = revDlAddrMap.get(physAddr);
                if (null == dlList) {
                    dlList = new ArrayList<>();
                    revDlAddrMap.put(physAddr, dlList);
                }

                dlList.add(ip);
            }
        }

        return revDlAddrMap;
    }

    @Override
    public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv)
            throws FetchletException {
        String cmdOut;
        // Same guard as the performance query: null when the module is not loaded, otherwise
        // rethrow.
        try {
            cmdOut = Exec.exec(requestEnv, "/usr/sbin/ibstat");
        } catch (FetchletException fe) {
            // when infiniband module is not loaded return null, if hardware is not there then not error
            if (!InfiniBandHelper.isInfiniBandModuleLoaded(fe.getMessage())) {
                return null;
            }
            throw fe;
        }

        List<OFEDUtilsParser.IBStat> ibPorts = OFEDUtilsParser.parseIBStat(cmdOut);

        Map<String, List<IpLinkParser.IpLinkShow>> revDlAddrMap = extractInfiniBandPhysDls(requestEnv);

        List<NetworkPortIBTrafficStats> retList = new ArrayList<>();

        for (OFEDUtilsParser.IBStat ibs : ibPorts) {
            List<OFEDUtilsParser.IBStatPort> ports = ibs.getPorts();
            for (OFEDUtilsParser.IBStatPort p : ports) {
                int lid = p.getBaseLid();
                int portNo = p.getIdx();

                // One perfquery run per ibstat port, with base LID and port index as arguments;
                // for example, LID 5 port 1 passes "5" and "1". Only the first parsed entry is
                // used, and ports with no output are skipped. It runs even for ports later dropped
                // for having no data link.
                cmdOut = Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("PERFQUERY_X_LINUX"),
                        new String[] { lid + "", portNo + "" });
                List<PerfQueryExtParser.PortPerfEntry> pperfList = PerfQueryExtParser.parse(cmdOut);
                if (null == pperfList || pperfList.size() <= 0) {
                    continue;
                }
                PerfQueryExtParser.PortPerfEntry pperf = pperfList.get(0);
                String portGuid = p.getPortGuid();
                List<IpLinkParser.IpLinkShow> ipl = revDlAddrMap.get(portGuid);
                if (null == ipl || ipl.isEmpty()) {
                    continue;
                }
                String portName = ipl.get(0).getName();
                // Fallback name built from the port index, such as IBPort[1], used only when the
                // matched data link has no name.
                if (null == portName) {
                    portName = "IBPort[" + portNo + "]";
                }
                NetworkPortIBTrafficStats trafStats = new NetworkPortIBTrafficStats(portName, // portId
                        pperf.xmitData, // outBytes
                        pperf.rcvData, // inBytes
                        pperf.xmitPkts, // outPackets
                        pperf.rcvPkts, // inPackets
                        pperf.unicastXmitPkts, // outUnicastPackets
                        pperf.unicastRcvPkts, // inUnicastPackets
                        pperf.multicastXmitPkts, // outMulticastPackets
                        pperf.multicastRcvPkts); // inMulticastPackets
                retList.add(trafStats);
            }
        }
        return retList;
    }

    @Override
    public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException {
        // One error record per counter entry. The record's port id comes from the counters'
        // dlName, not from the map key.
        Map<String, DataLink.InfiniBandCounters> statsMap = LinuxDataLinkHelper.getInfiniBandErrorCounters(requestEnv);
        List<NetworkPortIBErrorStats> errs = new ArrayList<>();
        for (Map.Entry<String, DataLink.InfiniBandCounters> e : statsMap.entrySet()) {
            DataLink.InfiniBandCounters ctr = e.getValue();
            errs.add(new NetworkPortIBErrorStats(ctr.dlName, ctr.symbolErrors, ctr.linkErrRecovery, ctr.linkDowned,
                    ctr.inErrors, ctr.inRemotePhysErrors, ctr.inSwRelayErrors, ctr.outDiscards,
                    ctr.outConstraintErrors, ctr.inConstraintErrors, ctr.localLinkIntegErr, ctr.excBuffOverruns,
                    ctr.vl15Dropped));

        }
        return errs;
    }
}
