/*
 * Supplies Solaris 11 data sources for an InfiniBand port delegate and gathers per-port InfiniBand
 * error and traffic counters. Both stats methods run ibstat, parse its adapters and ports, and
 * build a GUID-to-link-name map from the data-link and device maps. They then query each port with
 * perfquery by base LID and port index, and turn the first parsed entry into one metric row. A
 * port is named by its data link when its GUID matches, otherwise by adapter id and port number.
 */
package oracle.sysman.si.networking.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.si.agent.utils.pojo.parsers.PerfQueryExtParser;
import oracle.sysman.si.agent.utils.pojo.parsers.PerfQueryExtParser.PortPerfEntry;
import oracle.sysman.si.agent.utils.pojo.parsers.PerfQueryParser;
import oracle.sysman.si.agent.utils.pojo.parsers.PerfQueryParser.PortErrorEntry;
import oracle.sysman.si.core.os.common.infiniband.InfiniBandHelper;
import oracle.sysman.si.core.os.networking.impl.Solaris11DataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink.InfiniBandDevice;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink.Stats;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris11DataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.IBStat;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.IBStatPort;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;

public class Solaris11InfiniBandPortDelegate 
	extends AbstractOSInfiniBandPortDelegate 
{
	public Solaris11InfiniBandPortDelegate() {
		super(new Solaris11DataLinkDelegate());
	}

	@Override
	protected Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException {
		return Solaris11DataLinkHelper.getDataLinkMap(requestEnv);
	}

	@Override
	protected Map<String, Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException {
		return Solaris11DataLinkHelper.getDataLinkStatsMap(requestEnv);
	}

	@Override
	protected Map<String, InfiniBandDevice> getInfiniBandDevices(Properties requestEnv) throws FetchletException {
		try {
			// A fresh helper is built per call; any exception, checked or unchecked, is rewrapped
			// as an alertable FetchletException with the cause kept.
			return (new Solaris11DataLinkHelper(requestEnv)).getInfiniBandDevices();
		} catch (Exception e) {
			throw new FetchletException(
						FetchletExceptionType.ALERTABLE_EXCEPTION,
						"failed to obtain the InfiniBandDevices", 
						e);
		}
	}

    @Override
    public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(
            Properties requestEnv) throws FetchletException {
        
        String cmdOut;
        // If ibstat fails and the helper judges from the message that the InfiniBand module is not
        // loaded, the method returns null, meaning no data rather than an error; any other ibstat
        // failure is rethrown.
        try {
            cmdOut = Exec.exec(requestEnv, "/usr/sbin/ibstat");
        } catch (FetchletException fe) {
            if (!InfiniBandHelper.isInfiniBandModuleLoaded(fe.getMessage()))
                return null;
             
            throw fe;
        }
       
        List<IBStat> ibPorts = OFEDUtilsParser.parseIBStat(cmdOut);
        
        // Both maps are fetched once per call, before the port loop, and their exceptions
        // propagate to the caller.
        Map<String, DataLink> dlMap = getDataLinkMap(requestEnv);
        Map<String, InfiniBandDevice> ibDevMap = getInfiniBandDevices(requestEnv);
        
        // The lookup below keys this map by each port's GUID, so a port whose GUID has no entry
        // falls back to a synthetic name.
        Map<String/*guid*/, String/*linkname*/> addr2linkName =
                buildIBAddrDevNameMap(dlMap, ibDevMap);
        
        List<NetworkPortIBErrorStats> retList = new ArrayList<NetworkPortIBErrorStats>();
        for (IBStat ibs : ibPorts) {
            for (IBStatPort p : ibs.getPorts()) {
                int lid = p.getBaseLid();
                int portNo = p.getIdx();
                
                // Example: base LID 5 on port 1 runs "/usr/sbin/perfquery 5 1".
                String portPerfCmd = String.format("/usr/sbin/perfquery %d %d", lid, portNo);
                // Exec.exec also receives an NmrCommand-based form of the same query with the
                // PERFQUERY keyword. Its exception is not caught here, so one failing port ends
                // the whole collection.
                cmdOut = Exec.exec(requestEnv, portPerfCmd, NmrCommand.getNmrPath() + " PERFQUERY " + lid + " " + portNo);
                List<PortErrorEntry> pperfList = PerfQueryParser.Host.parse(cmdOut);
                // A port whose output parses to nothing is skipped. Only the first parsed entry is
                // used.
                if (null != pperfList && pperfList.size() > 0) {
                    PortErrorEntry pperf = pperfList.get(0);
                    
                    String portName = addr2linkName.get(p.getPortGuid());
                    if (null == portName)
                        portName = "IBPort[" + ibs.getId() + '.' + portNo + ']';
                    // The counters are passed positionally, so their order must match the
                    // NetworkPortIBErrorStats constructor's parameters.
                    NetworkPortIBErrorStats errStats = new NetworkPortIBErrorStats(
                            portName,
                            pperf.symbolErrors,
                            pperf.linkRecovers,
                            pperf.linkDowned,
                            pperf.rcvErrors,
                            pperf.rcvRemotePhysErrors,
                            pperf.rcvSwRelayErrors,
                            pperf.xmtDiscards,
                            pperf.xmtConstraintErrors,
                            pperf.rcvConstraintErrors,
                            pperf.linkIntegrityErrors,
                            pperf.excBufOverrunErrors,
                            pperf.vl15Dropped);

                    retList.add(errStats);
                }
            }
        }
        // An empty list means ibstat listed no ports or none gave parsable counters.
        return retList;
    }

   // get the IB Port Traffic Stats
    @Override
    public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(
            Properties requestEnv) throws FetchletException {
        // Uses the same ibstat run and module-not-loaded check as the error stats, returning null
        // in that case.
        String cmdOut;
        try {
            cmdOut = Exec.exec(requestEnv, "/usr/sbin/ibstat");
        } catch (FetchletException fe) {
            
            if (!InfiniBandHelper.isInfiniBandModuleLoaded(fe.getMessage()))
                return null;
             
            throw fe;
        }
       
        List<IBStat> ibPorts = OFEDUtilsParser.parseIBStat(cmdOut);
        Map<String, DataLink> dlMap = getDataLinkMap(requestEnv);
        Map<String, InfiniBandDevice> ibDevMap = getInfiniBandDevices(requestEnv);
        
        Map<String/*guid*/, String/*linkname*/> addr2linkName =
                buildIBAddrDevNameMap(dlMap, ibDevMap);
        
        List<NetworkPortIBTrafficStats> retList = new ArrayList<NetworkPortIBTrafficStats>();
        for (IBStat ibs : ibPorts) {
            for (IBStatPort p : ibs.getPorts()) {
                int lid = p.getBaseLid();
                int portNo = p.getIdx();
                
                // -x asks perfquery for extended counters, which PerfQueryExtParser reads; e.g.
                // LID 5 port 1 runs "/usr/sbin/perfquery -x 5 1".
                String portPerfCmd = String.format("/usr/sbin/perfquery -x %d %d", lid, portNo);
                // As with the error stats, an exception here is not caught and ends collection for
                // all ports.
                cmdOut = Exec.exec(requestEnv, portPerfCmd, NmrCommand.getNmrPath() + " PERFQUERY_X " + lid + " " + portNo);
                List<PortPerfEntry> pperfList = PerfQueryExtParser.parse(cmdOut);
                if (null != pperfList && pperfList.size() > 0) {
                    // Only the first parsed entry per port is used, and the naming fallback
                    // matches the error stats, so rows from both methods line up by port name.
                    PortPerfEntry pperf = pperfList.get(0);
                    
                    String portName = addr2linkName.get(p.getPortGuid());
                    if (null == portName)
                        portName = "IBPort[" + ibs.getId() + '.' + portNo + ']';
                    // Data and packet counters are passed positionally in transmit/receive pairs
                    // and must follow the NetworkPortIBTrafficStats constructor's order.
                    NetworkPortIBTrafficStats trafStats = new NetworkPortIBTrafficStats(
                            portName,
                            pperf.xmitData,
                            pperf.rcvData,
                            pperf.xmitPkts,
                            pperf.rcvPkts,
                            pperf.unicastXmitPkts,
                            pperf.unicastRcvPkts,
                            pperf.multicastXmitPkts,
                            pperf.multicastRcvPkts);
                    
                    retList.add(trafStats);
                }
            }
        }
        
        return retList;
    }
}
