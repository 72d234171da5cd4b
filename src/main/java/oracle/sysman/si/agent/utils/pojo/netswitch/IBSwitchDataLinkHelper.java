/*
 * Collects network datalink data on an InfiniBand switch by running shell commands through Exec
 * and parsing their output into DataLink objects. getDataLinkMap runs a fixed pipeline over one
 * shared linkMap. First, ifconfig output fills ifcMap. Next, "ip link show" creates the DataLink
 * entries and records slave-to-aggregation links. Physical addresses, aggregation member lists,
 * default fabric tags and device paths are then layered onto those entries. Statistics are
 * collected separately: sysfs InfiniBand counter files are read as "path : value" lines, parsed by
 * the nested path-value classes and summed per datalink. Several steps run only when post224 is
 * false, and the static entry points each build a fresh helper, so no state carries over between
 * calls.
 */
package oracle.sysman.si.agent.utils.pojo.netswitch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.AbstractDataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.LinuxDataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.LinuxOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.XenDomain;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IpLinkParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

/**
 * Holds the per-instance maps that getDataLinkMap fills step by step; most maps are
 * LinkedHashMaps, so results keep the order of the command output.
 */
public class IBSwitchDataLinkHelper {

	private static Logger logger = LoggerFactory.getLogger(LinuxDataLinkHelper.class);
	
	/**
	 * Each loop prints one "path : contents" line per existing file matched by the glob, which is
	 * the format PATH_VAL_PATTERN parses; the "[ -f $f ]" test drops the unexpanded glob text when
	 * nothing matches, and the carrier loop also captures read errors as the value.
	 */
	private static final String
	SYS_NET_CLASS_STATS="for f in /sys/class/net/*/statistics/*; do [ -f $f ] && echo $f : `/bin/cat $f`; done",
	SYS_INFINIBAND_CLASS_STATS="for f in /sys/class/net/*/device/infiniband/*/ports/*/counters_ext/* "+
	"/sys/class/net/*/device/infiniband/*/ports/*/counters/*; do [ -f $f ] && echo $f : `/bin/cat $f`; done",
	SYS_INFINIBAND_DEV_IDS="for f in /sys/class/infiniband/*/device/net/*/dev_id; do [ -f $f ] && echo $f : `/bin/cat $f`; done",	
	SYS_NET_CABLE_STATE="for f in /sys/class/net/*/carrier; do [ -f $f ] && echo $f : `/bin/cat $f 2>&1`; done";
	
	/**
	 * PATH_VAL_PATTERN puts the non-space path in group 1 and everything after the colon in group
	 * 2. DEV_PORT_ID_PATTERN captures the last run of digits in a name, so "ib0" gives 0 and
	 * "ib1.8001" gives 8001.
	 */
	private static final Pattern PATH_VAL_PATTERN = Pattern.compile("(\\S+)\\s*:\\s*(.*)"),
	DEV_PORT_ID_PATTERN = Pattern.compile("\\S+?(\\d+)\\D*$");

	/**
	 * Passed to every Exec call; it is also where FwVersion and exec.timeout.secs are read.
	 */
	protected Properties requestEnv;
	/**
	 * Names of links that processDataLinks classified as physical Ethernet or InfiniBand.
	 */
	protected Set<String> physSet;
	/**
	 * The result of getDataLinkMap, keyed by link name: entries from "ip link show" in their
	 * output order, followed by any default links that processDefaultFabricTags adds.
	 */
	protected final Map<String, DataLink> linkMap;
	/**
	 * Maps a slave link name to the aggregation named by the "master" token of its "ip link show"
	 * record.
	 */
	protected Map<String, String> dlToAggrName;
	/**
	 * First ifconfig record for each interface name; read by processDefaultFabricTags and
	 * processPhysAddresses.
	 */
	protected final Map<String, IfconfigParser.Ifconfig> ifcMap;
	/**
	 * Stays null unless processLinkAggregations assigns it; getDataLinkMap runs processAggrNames
	 * only when it is non-null, and processDefaultFabricTags skips its aggregation-config lookups
	 * when it is null.
	 */
	protected Map<String, LinkAggregation.Config> lagMap = null;
	protected Map<String, DataLink.InfiniBandDevice> ibDevMap = null;
	
	/**
	 * Filled lazily by processDataLinkStats, so the statistics commands run at most once per
	 * instance.
	 */
	protected Map<String, DataLink.Stats> dlStatsMap = null;
	
	protected Map<String, UnixOperatingSystemUtils.SymlinkInfo> devInfoMap = null;
	private Map<String, BridgeInfo> brMap = null;
	
	private Collection<XenDomain> domains = null;
	
	private static final String 
	IP_LINK_SHOW_CMD = "ip link show",
	IFCONFIG_A_CMD = "ifconfig -a";
	/**
	 * True when the request's FwVersion compares greater than "2.2.4-0"; when true, the sysfs
	 * statistics, InfiniBand counters and device paths are not collected.
	 */
	private boolean post224 = false;

	/**
	 * All maps are created here with insertion order preserved, and the firmware comparison is
	 * done once, so post224 is fixed for the life of the instance.
	 */
	public IBSwitchDataLinkHelper(Properties requestEnv) {
		super();
		this.requestEnv =requestEnv;
		this.linkMap = new LinkedHashMap<String, DataLink>();
		this.ifcMap = new LinkedHashMap<String, IfconfigParser.Ifconfig>();
		this.physSet = new LinkedHashSet<String>();
		this.dlToAggrName = new LinkedHashMap<String, String>();
		String fwVersion = requestEnv.getProperty("FwVersion");
		post224 = (IBSwitch.compareFwVersions(fwVersion, "2.2.4-0") > 0);
	}
	
	/**
	 * Overridable hook supplying the command whose output processDataLinks parses with
	 * IpLinkParser.
	 */
	protected String getIpLinkShowCmd() {
		return IP_LINK_SHOW_CMD;
	}

	/**
	 * Overridable hook supplying the command whose output processIfconfig parses with the Linux
	 * ifconfig parser.
	 */
	protected String getIfconfigACmd() {
		return IFCONFIG_A_CMD;
	}
	
	/**
	 * The order matters: processDataLinks creates the entries that the later steps modify, and
	 * ifcMap must be filled before processPhysAddresses and processDefaultFabricTags read it. The
	 * first four steps wrap any failure as an alertable FetchletException naming the step. The
	 * remaining steps are not wrapped, except that fillDataLinkDevicePaths catches and logs its
	 * own errors.
	 */
	public Map<String, DataLink> getDataLinkMap() throws FetchletException {
		try {
			processIfconfig();
		} catch (Exception e) {
			
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain the ifconfig info",e);
		}
		
		try {
			processDataLinks();
		} catch (Exception e) {
			
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,"Failed to process DataLinks",e);
		}
		
		try {
			processLinkAggregations();
		} catch (Exception e) {
			
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,"Failed to process Link Aggregations",e);
		}

		try {
			processPhysAddresses();
		} catch (Exception e) {
			
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,"Failed to process physical DataLinks",e);
		}
		
		// processAggrNames dereferences lagMap without a null check, so it is called only when a
		// LAG map exists.
		if(! (null == lagMap) ) {
			processAggrNames();
		}

		processDefaultFabricTags();
		
		fillDataLinkDevicePaths();
		return linkMap;
	}

	/**
	 * Caches the statistics map so that repeated calls on the same instance do not rerun the
	 * commands.
	 */
	protected void processDataLinkStats() throws Exception {
		if(null == dlStatsMap)
			dlStatsMap = getDataLinkStatsMap();		
	}

	/**
	 * Each static entry point builds a new helper, so every call reruns the commands and reads
	 * requestEnv again.
	 */
	public static Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException {
		return (new IBSwitchDataLinkHelper(requestEnv)).getDataLinkMap();
	}

	public static Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException {
		return (new IBSwitchDataLinkHelper(requestEnv)).getDataLinkStatsMap();
	}

	public static Map<String, BridgeInfo> getBridgeInfoMap(Properties requestEnv) throws FetchletException {
		return (new IBSwitchDataLinkHelper(requestEnv)).getBridgeInfoMap();
	}

	/**
	 * Runs the command from getIBStatPath and turns every port of every adapter into one entry
	 * named "IBPort[<node guid>.<port index>]"; for example, port 1 of node guid G becomes
	 * "IBPort[G.1]". A null or empty command path, or a non-zero exit code, yields an empty map
	 * instead of an exception, and a repeated name replaces the earlier entry.
	 */
	public Map<String, DataLink.InfiniBandDevice> getInfiniBandDevices() throws Exception {
		String cmd = getIBStatPath();
		if((null == cmd) || cmd.isEmpty()) {
			return Collections.emptyMap();
		}
		long timeoutSecs = getTimeoutValue();
		String cmdOutput = null;
		CommandResult cmdRes = Exec.execCommandResult(requestEnv, new String[]{cmd}, timeoutSecs, false, false);
		if(0 == cmdRes.getExitCode()) {
			cmdOutput = cmdRes.getStdout();
			
			if(logger.isTraceEnabled())
				logger.trace( cmd + "\n" + cmdOutput);
		} 
		else {
			return Collections.emptyMap();
		}
		
		List<OFEDUtilsParser.IBStat> ibStats = OFEDUtilsParser.parseIBStat(cmdOutput);

		Map<String, DataLink.InfiniBandDevice> retMap = new LinkedHashMap<String, DataLink.InfiniBandDevice>();

		for(OFEDUtilsParser.IBStat ibStat : ibStats) {
			for(OFEDUtilsParser.IBStatPort p : ibStat.getPorts()) {
				DataLink.InfiniBandDevice devInfo = new DataLink.InfiniBandDevice("IBPort[" + ibStat.getNodeGuid()+ "." + p.getIdx() + "]",
						ibStat.getNodeGuid(),
						p.getPortGuid(),
						Integer.toString(p.getIdx()), null);
				retMap.put(devInfo.devName, devInfo);
			}
		}
		
		return retMap;
	}
	
	/**
	 * Only links that appear in both linkMap and ifcMap are considered. Candidate links are
	 * collected in defaultDls from four sources: the link itself when it is physical, the members
	 * of a LAG it belongs to, the members of a LAG it names, and its IPMP group.
	 */
	protected void processDefaultFabricTags() {

		// Datalinks with an IP address but without a vlan id / pkey get the default
		// fabric tag (vlan 1 for Ethernet, pkey 7fff for InfiniBand). Physical members
		// of such links get an added default datalink ("<name>.untagged" / "<name>.default").
		
		// ipmp group, members map
		Map<String, String> ipmpMembers = new LinkedHashMap<String, String>();
		// The IPMP groups are built before the main loop so that each link sees every member of
		// its group, including members listed after it.
		Map<String, Collection<String>> ipmpMap = new LinkedHashMap<String, Collection<String>>();
		for(Map.Entry<String, IfconfigParser.Ifconfig> e : ifcMap.entrySet()) {
			IfconfigParser.Ifconfig ifc = e.getValue();
			String ipmpGroup = ifc.getIpmpGroup();
			if(null != ipmpGroup) {
				Collection<String> memList = ipmpMap.get(ipmpGroup);
				if(null == memList) {
					memList = new ArrayList<String>();
					ipmpMap.put(ipmpGroup, memList);
				}
				memList.add(ifc.getName());
				ipmpMembers.put(ifc.getName(), ipmpGroup);
			}
		}
		
		// New links are gathered here and merged only after the loop, because adding to linkMap
		// while iterating its values would raise a ConcurrentModificationException.
		Map<String, DataLink> addedDls = null;
		
		for(DataLink dl : linkMap.values()) {
			String dlName = dl.getLinkName();
			String dlClass = dl.getLinkClass();
			IfconfigParser.Ifconfig ifc = ifcMap.get(dlName);
			
			if(null == ifc)
				continue;

			String ipv4Addr = ifc.getIpv4Addr();
			List<IfconfigParser.IPV6Address> ipv6Addr = ifc.getIpv6Addrs();
			
			if((null == ipv4Addr) && (null == ipv6Addr)) {
				continue;   // avoid processing this dl further
			}
			
			// it has either ipv4 or ipv6 address shown in ifconfig
			String mediaType = dl.getMedia();
			if(NetworkConstants.MediaType.INFINIBAND.getValue().equals(mediaType)) {
				// A link that already has a pkey or a vlan id needs no default tag; media other
				// than InfiniBand and Ethernet pass through without this check.
				String fabTag = dl.getPKey();
				if(null != fabTag)
					continue;
			} else if(NetworkConstants.MediaType.ETHERNET.getValue().equals(mediaType)) {
				String vlanId = dl.getVlanId();
				if(null != vlanId)
					continue;
			}
			
			Set<String> defaultDls = new HashSet<String>();
			// check if the current dl is a physical dl
			if(NetworkConstants.DataLinkClass.PHYS.getValue().equals(dlClass)) {
				defaultDls.add(dlName);
			}

			// The link is a slave of an aggregation that has a LAG config, so it gets the default
			// tag itself and every configured member of that LAG becomes a candidate.
			String lagName = dlToAggrName.get(dlName);
			if(null != lagName && null != lagMap) {
				LinkAggregation.Config lagDl = lagMap.get(lagName);
				if(null != lagDl) {
					// set pkey to 7fff or vlan to 1 for link aggr
					if(NetworkConstants.MediaType.INFINIBAND.getValue().equals(mediaType)) {
						if(null == dl.pKey)
							dl.pKey = "7fff";
					} else if(NetworkConstants.MediaType.ETHERNET.getValue().equals(mediaType)) {
						if(null == dl.vlanId)
							dl.vlanId = "1";
					}
					
					Collection<String> lagMem = lagDl.getMembers();
					if(null != lagMem && ! lagMem.isEmpty() ) {
						defaultDls.addAll(lagMem);
					}
				}
			}

			// The link is itself a configured LAG, so its members become candidates. An
			// aggregation-class link without a config gets the default tag, and the
			// space-separated names in its "over" field become candidates instead.
			if(null != lagMap) {
				LinkAggregation.Config lagDl = lagMap.get(dlName);
				if(null != lagDl) {
					Collection<String> lagMem = lagDl.getMembers();
					if(null != lagMem && ! lagMem.isEmpty() ) {
						defaultDls.addAll(lagMem);
					}
				} else if(NetworkConstants.DataLinkClass.AGGR.getValue().equals(dlClass)) {
					// no LAG config for this aggr:
					// set pkey to 7fff or vlan to 1 for the current dl
					// and collect members from it.
					if(NetworkConstants.MediaType.INFINIBAND.getValue().equals(mediaType)) {
						if(null == dl.pKey)
							dl.pKey = "7fff";
					} else if(NetworkConstants.MediaType.ETHERNET.getValue().equals(mediaType)) {
						if(null == dl.vlanId)
							dl.vlanId = "1";
					}
					
					String over = dl.over;
					if(null != over) {
						String[] overs = over.split("\\s+");
						for(String o : overs)
							defaultDls.add(o);
					}
				}
			}

			// Adds every member of the link's IPMP group, so one addressed IPMP interface makes
			// all of its group's members candidates.
			String ipmpName = ifc.getIpmpGroup();
			if(null != ipmpName) {
				Collection<String> memCol = ipmpMap.get(ipmpName);
				if(null != memCol) {
					for(String mem : memCol) {
						if(! defaultDls.contains(mem))
							defaultDls.add(mem);
					}
				}
			}
			
			// Candidates that are missing from linkMap, or that lack a physical address, are
			// ignored. Physical candidates get a new sibling link; any other candidate is tagged
			// in place. For example, physical InfiniBand "ib0" gets "ib0.default" with class PART
			// and pkey 7fff, and Ethernet "eth0" gets "eth0.untagged" with class VNIC and vlan 1.
			for(String _dlName : defaultDls) {
				DataLink _dl = linkMap.get(_dlName);
				if(null != _dl && (null != _dl.physAddr)) {
					String currCls = _dl.linkClass;
					String _media = _dl.media;
					if(NetworkConstants.DataLinkClass.PHYS.getValue().equals(currCls)) {
						String name = null;
						String _pKey = null;
						String _vlanId = null;
						String _class = null;
						if(NetworkConstants.MediaType.INFINIBAND.getValue().equals(_media)) {
							 _pKey = "7fff";
							 name = _dlName + '.' + "default";
							 _class = NetworkConstants.DataLinkClass.PART.getValue();
						} else if(NetworkConstants.MediaType.ETHERNET.getValue().equals(_media)) {
							_vlanId = "1";
							name = _dlName + '.' + "untagged";
							_class = NetworkConstants.DataLinkClass.VNIC.getValue();
						} else {
							// A physical link whose media is neither InfiniBand nor Ethernet gets
							// no default sibling.
							continue;
						}
						
						// The sibling copies the physical link's address, device, paths, flags and
						// link settings, but has its own name, class and fabric tag; when two
						// links lead to the same candidate, the later copy replaces the earlier
						// one in addedDls.
						DataLink newDl = new DataLink();
						newDl.linkName = name;
						newDl.linkClass = _class;
						newDl.physAddr  = _dl.physAddr;
						newDl.pKey = _pKey;
						newDl.vlanId = _vlanId;
						newDl.bridge = _dl.bridge;
						newDl.broadcast = _dl.broadcast;
						newDl.device = _dl.device;
						newDl.devicePath = _dl.devicePath;
						newDl.deviceSymlinkPath = _dl.deviceSymlinkPath;
						newDl.duplex = _dl.duplex;
						newDl.flags = _dl.flags;
						newDl.media = _media;
						newDl.aggrName = _dl.aggrName;
						newDl.status = _dl.status;
						newDl.zone = _dl.zone;
						newDl.speed = _dl.speed;
						newDl.qlen = _dl.qlen;
						newDl.solarisGLDv3Compliant = _dl.solarisGLDv3Compliant;
						newDl.physLink = _dl.physLink;
						newDl.mtu = _dl.mtu;
						newDl.linkType = _dl.linkType;
						if(null == addedDls)
							addedDls = new LinkedHashMap<String, DataLink>();
						addedDls.put(name, newDl);
					} else {
						if(NetworkConstants.MediaType.INFINIBAND.getValue().equals(_media)) {
							if(null == _dl.pKey)
								_dl.pKey = "7fff";
						} else if(NetworkConstants.MediaType.ETHERNET.getValue().equals(_media)) {
							if(null == _dl.vlanId)
								_dl.vlanId = "1";
						}
					}
				}
			}
		}

		// putAll replaces any existing linkMap entry with the same name, so a "<name>.default"
		// link that "ip link show" already reported is overwritten by the generated one.
		if(null != addedDls)
			linkMap.putAll(addedDls);
	}

	/**
	 * The property defaults to "120" when absent, so the initial 60 is returned only if parsing is
	 * skipped; a non-numeric or out-of-int-range value rethrows NumberFormatException to the
	 * caller. For example, "30" gives 30.
	 */
	protected long getTimeoutValue() {
		String timeout_str = requestEnv.getProperty("exec.timeout.secs", "120");
		long timeout = 60;
		try {
			timeout = Integer.parseInt(timeout_str);
		} catch (NumberFormatException e) {
			throw e;
		}
		return timeout;
	}

	/**
	 * Gets lag and its slave interfaces , return a map
	 * 
	 * @param requestEnv
	 * @return map of LagName & its slave interfaces
	 * @throws FetchletException 
	 */
	public static Map<String, LinkAggregation.Config> getLAGConfigMap(Properties requestEnv) throws FetchletException {
		// Any failure, including a runtime exception, reaches the caller as an alertable
		// FetchletException.
		try {
			return (new IBSwitchDataLinkHelper(requestEnv)).getLAGConfigMap();
		} catch(Exception e) {
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,"Failed to obtain LAGs",e);
		}
	}

	/**
	 * Gets lag and its slave interfaces , return a map
	 * 
	 * @return map of LagName & its slave interfaces
	 * @throws Exception
	 */

	public Map<String, LinkAggregation.Config> getLAGConfigMap() throws Exception {

		// Returns whatever lagMap holds after processLinkAggregations, which is null when nothing
		// assigned it.
		processLinkAggregations();
		return lagMap;
	}

	/**
	 * putAll overwrites any record already present under the same name.
	 */
	protected void processIfconfig() throws Exception  {
		Map<String,IfconfigParser.Ifconfig> iMap = processIfconfig(requestEnv, getIfconfigACmd());
		ifcMap.putAll(iMap);
	}

	/**
	 * When the parser returns several records with the same interface name, only the first is
	 * kept.
	 */
	protected static Map<String,IfconfigParser.Ifconfig> processIfconfig(Properties requestEnv, String ifcfgCmd) throws Exception  {
		String result = Exec.exec(requestEnv,ifcfgCmd);
		List<IfconfigParser.Ifconfig> ifList=new IfconfigParser.Linux().parse(result);
		Map<String,IfconfigParser.Ifconfig> ifcMap = new LinkedHashMap<String,IfconfigParser.Ifconfig>();
		for(IfconfigParser.Ifconfig ifc : ifList) {
			String ifcName = ifc.getName();
			if(! ifcMap.containsKey(ifcName))
				ifcMap.put(ifcName, ifc); 
		}
		return ifcMap;
	}

	/**
	 * Only the first record for a name creates a DataLink, and all classification happens inside
	 * that branch. Aggregation relationships are resolved after the loop, once every link exists.
	 */
	protected void processDataLinks() throws Exception  {
		String cmdOut = Exec.exec(requestEnv, getIpLinkShowCmd());
		// Map from link name to a cable state string; the implementation in this class returns an
		// empty map, so the cable override below applies only when a subclass supplies data.
		Map<String, String> cableStateMap = getDatalinkCableState();
		
		// Aggregation name mapped to the vlan id of a slave that has one; when several slaves
		// qualify, the last one written wins, and the value is applied after the loop.
		Map<String, String> lagVlanMap = new HashMap<String, String>();
		List<IpLinkParser.IpLinkShow> ipList = IpLinkParser.parse(cmdOut);
		for (IpLinkParser.IpLinkShow ip : ipList) {					
			String dlName = ip.getName();
			String lagName = null;
			DataLink dl = linkMap.get(dlName);
			if(null==dl){
				dl = new DataLink();
				dl.linkName = dlName;
				linkMap.put(dl.linkName, dl);
				dl.mtu = ip.getMtu();
				dl.solarisGLDv3Compliant = Boolean.FALSE;
				
				// The flag list is comma-separated, for example "BROADCAST,MULTICAST,UP,LOWER_UP";
				// set membership drives the master/slave, broadcast and multicast fields.
				String[] flagsParts = ip.getFlags().split(",");
				Set flagsSet = new HashSet(Arrays.asList(flagsParts));
				dl.isMaster = flagsSet.contains("MASTER");
				dl.isSlave = flagsSet.contains("SLAVE");
				
				dl.broadcast = flagsSet.contains("BROADCAST");
				dl.multicast = flagsSet.contains("MULTICAST");
				boolean noCarrier = flagsSet.contains("NO-CARRIER");
				// With UP, state is up and status is up or, on NO-CARRIER, down; without UP, both
				// are left unset here, and state may still be filled from the "state" token below.
				if(flagsSet.contains("UP")) {
					dl.state = NetworkConstants.OperationalState.UP.getValue();
					dl.status = dl.state;
					if(noCarrier) {
						dl.status = NetworkConstants.OperationalState.DOWN.getValue();
					}
				}
				
				// A cable state of "BAD" forces status down, and "Not in use" marks the link
				// missing; these override the status taken from the flags.
				String cableState = cableStateMap.get(dlName); 
				if(null != cableState) {
					if("BAD".equals(cableState))
						dl.status = NetworkConstants.OperationalState.DOWN.getValue();
					else if("Not in use".equals(cableState)) {
						dl.status = NetworkConstants.OperationalState.MISSING.getValue();
					} 
				}
				
				// Ethernet links are handled first, and loopback is taken by this branch as well,
				// so the next branch is reached only for "sit". Only "ether" links get a
				// normalized MAC address.
				dl.device = null;
				String bcast = ip.getBcast();
				String subType = ip.getSubType();
				if ("ether".equals(subType) ||
						"loopback".equals(subType)) {
					if("ether".equals(subType)) {
						dl.physAddr = NetworkUtils.normalizeEthernetAddress(ip.getPhysAddr());
					}
					dl.media = NetworkConstants.MediaType.ETHERNET.getValue();
					// A name without a vlan id is a physical link and is its own device. A vlan
					// link's parent device is taken from after '@' ("eth0.100@eth0" gives "eth0")
					// or from before the last dot ("eth0.100" gives "eth0").
					Integer vid = getLinuxVlanIdFromIpLinkName(dlName);
					if(null == vid) {
						dl.linkClass = NetworkConstants.DataLinkClass.PHYS.getValue();
						dl.device = dlName;
						physSet.add(dlName);
					} else {
						dl.linkClass = NetworkConstants.DataLinkClass.VNIC.getValue();
						dl.vlanId = vid.toString();
						String devName = null;
						int atSign = dlName.indexOf('@');
						if(-1 != atSign) {
							devName = dlName.substring(atSign + 1);
						} else {
							int dot = dlName.lastIndexOf('.');
							if(-1 != dot) {
								devName = dlName.substring(0, dot);
							}
						}
						if(null != devName)
							dl.device = devName;
					}
					// The MASTER flag overrides the class chosen above: the link becomes an
					// aggregation, has no device and names itself as the aggregation.
					if(dl.isMaster) {
						dl.linkClass = NetworkConstants.DataLinkClass.AGGR.getValue();
						dl.device = null;
						dl.aggrName = dlName;
					}
				}  else if ("sit".equals(subType)
						|| "loopback".equals(subType))
				{
					dl.media = NetworkConstants.MediaType.ETHERNET.getValue();
					dl.linkType = NetworkConstants.MediaType.ETHERNET.getValue();
					dl.linkClass = NetworkConstants.DataLinkClass.PHYS.getValue();
					dl.device = dlName;
				} else if ("infiniband".equals(subType)) {
					// For InfiniBand, the part before the first dot is the parent device, so
					// "ib0.8001" becomes a partition of "ib0".
					dl.physAddr = NetworkUtils.normalizeIBGuid(ip.getPhysAddr());
					dl.media = NetworkConstants.MediaType.INFINIBAND.getValue();
					dl.linkType = NetworkConstants.MediaType.INFINIBAND.getValue();
					int dot = dlName.indexOf('.');

					// an interface without a dot is physical, otherwise it is a partition
					if (-1 == dot) {
						dl.linkClass = NetworkConstants.DataLinkClass.PHYS.getValue();
						dl.device = dlName;
						physSet.add(dlName);
					} else {
						dl.linkClass = NetworkConstants.DataLinkClass.PART.getValue();
						dl.device = dlName.substring(0, dot);
						// the pkey is taken from two bytes of the broadcast address
						String pkey = (bcast.substring(24, 26) + bcast.substring(27, 29));
						dl.pKey = pkey;
					}
				} 
				// The extra text is a whitespace-separated list of key/value tokens; for example,
				// "... master bond0 state UP ..." yields master "bond0" and state "UP".
				String extra = ip.getExtra();
				String[] parts = extra.split("\\s+");
				
				String master = getExtraValue("master", parts);
				if(null != master) {
					dl.aggrName = master;
					dlToAggrName.put(dlName, dl.aggrName);
					lagName = dl.aggrName;
				}
				
				String status = getExtraValue("state", parts);
				// "DOWN" always sets state to "down"; any other value is lowercased and used only
				// when the flags did not already set state, so "UNKNOWN" becomes "unknown".
				if(null != status) {
					if("DOWN".equals(status))
						dl.state = "down";
					else if(null == dl.state)
						dl.state = status.toLowerCase();
				}
			}
			// lagName is set only when this record created the link, so each slave contributes its
			// vlan id once.
			if((dl != null) && (null != lagName) && (null != dl.vlanId)) {
					lagVlanMap.put(lagName, dl.vlanId);
			}
		}

		// This will fill in "overs" field for aggrs
		for(Map.Entry<String,  String> ent : dlToAggrName.entrySet()) {
			// Builds each aggregation's space-separated member list in dlToAggrName order; for
			// example, eth0 and eth1 with master bond0 give bond0 an "over" of "eth0 eth1". The
			// aggregation also takes the first slave pkey or vlan id it sees when it has none of
			// its own.
			String slaveName = ent.getKey();
			String aggrName = ent.getValue();
			DataLink aggrDl = linkMap.get(aggrName);
			if(null != aggrDl) {
				aggrDl.aggrName = aggrName;
				aggrDl.linkClass = NetworkConstants.DataLinkClass.AGGR.getValue();
				if(aggrDl.over != null)
					aggrDl.over += ' '+slaveName;
				else
					aggrDl.over = slaveName;
				
				DataLink slaveDl = linkMap.get(slaveName);
				if(null != slaveDl) {
					if((slaveDl.pKey != null) && (aggrDl.pKey == null))
						aggrDl.pKey = slaveDl.pKey;
					if((slaveDl.vlanId != null) && (aggrDl.vlanId == null))
						aggrDl.vlanId = slaveDl.vlanId;
				}
			}
		}
		
		// Runs after the member loop, so the recorded slave vlan id replaces whatever vlan id the
		// aggregation had.
		for(String lagName : lagVlanMap.keySet()) {
			String vlanId = lagVlanMap.get(lagName);
			DataLink lagDl = linkMap.get(lagName);
			if(null != lagDl) {
				lagDl.vlanId = vlanId.toString();
			}
		}
	}
	
	/**
	 * Returns the token after the first token equal to attr, or null when attr does not occur.
	 */
	private String getExtraValue(String attr, String[] parts) {
		for(int i = 0; i < parts.length; i++) {
			if(attr.equals(parts[i])) {
				return parts[i+1];
			}
		}
		return null;
	}

	/**
	 * Fills only links that "ip link show" left without an address (neither ether nor infiniband);
	 * normalized addresses that come out null or empty are ignored.
	 */
	private void processPhysAddresses() throws Exception {
		for(IfconfigParser.Ifconfig ifc : ifcMap.values()) {
			// Ifconfig may not contain hwaddr for some DLs

			if(null != ifc.getPhysAddr()) {
				
				// update the datalinks that have no physical address yet from ifconfig
				DataLink dl = linkMap.get(ifc.getName());
				if(null != dl && null == dl.physAddr) {
					String physAddr = NetworkUtils.normalizePhysicalAddress(ifc.getPhysAddr());
					if((null != physAddr) && (! physAddr.isEmpty())) {
						dl.physAddr = physAddr;
					}
				}
			}
		}
	}

	private void processAggrNames() {
        // Copies the aggregation name onto each slave. The LAG config is looked up by the
        // aggregation's space-separated "over" list, not by its name, and a config with no members
        // gets that list split on single spaces as a fixed-size member list.
        for (String linkName : dlToAggrName.keySet()) {
            //This is the data link name
            DataLink tmpDLink = linkMap.get(linkName);
            if (tmpDLink != null) {
                String aggrName = dlToAggrName.get(linkName);
				if(aggrName != null) {
					tmpDLink.aggrName = aggrName;
					DataLink lagDl = linkMap.get(aggrName);
					if(null != lagDl) {
						String aggrOver = lagDl.over;
						LinkAggregation.Config lagCfg = lagMap.get(aggrOver);
						if(null != lagCfg) {
							Collection<String> memCol = lagCfg.getMembers();
							if( (null == memCol) && (null != aggrOver)) {
								String[] aggrList = aggrOver.split(" ");
								lagCfg.setMembers(Arrays.asList(aggrList));
							}
						}
					}
				}
            }
        }
	}

	/**
	 * Runs only when post224 is false and there are links. Device paths are matched to links by
	 * instance name, and entries with no matching link are ignored. Any exception is logged at
	 * info level and swallowed, so getDataLinkMap still returns the links it has.
	 */
	protected void fillDataLinkDevicePaths() {
		if(!post224) {
			if(! linkMap.isEmpty()) {
				try {
					Map<String, UnixOperatingSystemUtils.SymlinkInfo> devInfoMap = LinuxOperatingSystemUtils.getNetworkDevicePaths(requestEnv);	
					for(UnixOperatingSystemUtils.SymlinkInfo dpi : devInfoMap.values()) {
						String path = dpi.getAbsoluteRealPath();
						String device = dpi.getInstanceName();
						DataLink dl = linkMap.get(device);
						if(null != dl) {
							dl.devicePath = path;
							dl.deviceSymlinkPath = dpi.getSymlinkPath();
						}
					}
				} catch(Exception e) {
					logger.info("Exception filling device path", e);
				}
			}
		}
	}
	
	protected void processXenDomains() throws Exception {
		
	}
	

	protected void processLinkAggregations() throws Exception {
		if(!post224) {
		}
	}


	static Integer getLinuxVlanIdFromIpLinkName(String linkName) {
		if(null == linkName)
			return null;
		Integer retVlanId = null;
		int atSign = linkName.indexOf('@');
		
		String effLinkName = null;
		if(-1 != atSign)
			effLinkName = linkName.substring(0, atSign);
		else
			effLinkName = linkName;
		int dot = effLinkName.lastIndexOf('.');
		if(-1 != dot) {

            String subIfc = effLinkName.substring(dot + 1);
            try {
			    retVlanId = new Integer(Integer.parseInt(subIfc));
            } catch(Exception e) {
                if(logger.isTraceEnabled()) {
                    logger.trace("invalid vlanId " + linkName + " at interface " + subIfc + "; Ex: " + e.getMessage());                    
                }
            }
		} else {
			if(linkName.startsWith("vlan")) {
				String vlanId = effLinkName.substring("vlan".length());
                try {
                    retVlanId = new Integer(Integer.parseInt(vlanId));
                } catch(Exception e) {
                    if(logger.isTraceEnabled()) {
                        logger.trace("invalid vlanId " + linkName + " at interface " + linkName + "; Ex: " + e.getMessage());
                    }
                }
			}
		}
		
		if( (null == retVlanId) || (0 >= retVlanId) || ( 4092 <= retVlanId)) {
            return null;
		} 
		
		return retVlanId;
	}
	
	/**
	 * Returns null when post224 is true. Otherwise, each InfiniBand counter entry becomes a Stats
	 * whose packet, octet and error counts come from sysfs; the other fields are taken from an
	 * existing entry of the same name, or are zero when there is none.
	 */
	public Map<String, DataLink.Stats> getDataLinkStatsMap() throws FetchletException {
		if(!post224) {
			Exec.exec(requestEnv, SYS_NET_CLASS_STATS );
			Map<String, DataLink.Stats> retMap = null;
			
			if(null == retMap)
				retMap = new LinkedHashMap<String, DataLink.Stats>();
	
			try {
				Map<String, DataLink.InfiniBandCounters> ibCounters = getInfiniBandPortCounterMap();
				for(Map.Entry<String, DataLink.InfiniBandCounters> ent : ibCounters.entrySet()) {
					String dlName = ent.getKey();
					DataLink.InfiniBandCounters ibStat = ent.getValue();
					DataLink.Stats stat = retMap.get(dlName);
					long inDrops = 0;
					long inDroppedOctets = 0;
					long inBcasts = 0;
					long inBcastOctets = 0;
					long inMcasts = 0;
					long inMcastOctets = 0;
					long outDrops = 0;
					long outDroppedOctets = 0;
					long outErrors = 0;
					long outBcasts = 0;
					long outBcastOctets = 0;
					long outMcasts = 0;
					long outMcastOctets = 0;
					long collisions = 0;
					
					if(null != stat) {
						inDrops = stat.inDrops;
						inDroppedOctets = stat.inDrops;
						inBcasts = stat.inBcasts;
						inBcastOctets = stat.inBcastOctets;
						inMcasts = stat.inMcasts;
						inMcastOctets = stat.inMcastOctets;
						outDrops = stat.outDrops;
						outDroppedOctets = stat.outDroppedOctets;
						outErrors = stat.outErrors;
						outBcasts = stat.outBcasts;
						outBcastOctets = stat.outBcastOctets;
						outMcasts = stat.outMcasts;
						outBcastOctets = stat.outMcastOctets;
						collisions = stat.collisions;
					}
					stat = new DataLink.Stats(dlName, 
						ibStat.inPkts, ibStat.inOctets,
						inDrops,inDroppedOctets, 
						ibStat.inErrors,
						inBcasts, inBcastOctets,
						inMcasts, inMcastOctets,
						ibStat.outPkts , ibStat.outOctets,
						outDrops, outDroppedOctets,
						outErrors,
						outBcasts, outBcastOctets,
						outMcasts, outMcastOctets,
						collisions);
					retMap.put(dlName, stat);
				}
			} catch(FetchletException e) {
				if(retMap.isEmpty()) {
					throw e;
				}
			}
			return retMap;
		}
		return null;
	}
	
	/**
	 * Returns an empty map when post224 is true; an IOException from parsing is wrapped in an
	 * alertable FetchletException that names the command.
	 */
	public Map<String, DataLink.InfiniBandCounters> getInfiniBandPortCounterMap() throws FetchletException {
		if(!post224) {
			String result = Exec.exec(requestEnv, SYS_INFINIBAND_CLASS_STATS);
			try {
				return parseSysfsInfiniBandCounters(result);
			} catch (IOException e) {
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"failed to obtain the output of " + SYS_INFINIBAND_CLASS_STATS, e);
			}
		}
		return Collections.emptyMap();
	}

	/**
	 * Returns an empty map here; subclasses can override it to report bridges.
	 */
	protected Map<String, BridgeInfo> getBridgeInfoMap() throws FetchletException {
		return Collections.emptyMap();
	}

	/**
	 * An empty map here means processDataLinks never applies a cable-state override unless a
	 * subclass supplies one.
	 */
	public Map<String, String> getDatalinkCableState() throws FetchletException {
		return Collections.emptyMap();
	}

	/**
	 * Returns an empty map here; subclasses can override it to report error counters.
	 */
	public Map<String, DataLink.InfiniBandCounters> getInfiniBandErrorCounters() throws FetchletException {
		return Collections.emptyMap();
	}

	/**
	 * Parses "path : value" lines of the sysfs InfiniBand port counters and sums
	 * the counters of all ports per datalink.
	 */
	static Map<String, DataLink.InfiniBandCounters> parseSysfsInfiniBandCounters(String inStr) throws IOException {

		// Null or empty input gives an empty map. Values are nested as IB device, then datalink,
		// then port number, then counter name, then value; for example,
		// "/sys/class/net/ib0/device/infiniband/dev0/ports/1/counters/port_rcv_data : 100" stores
		// 100 under dev0, ib0, port 1, port_rcv_data.
		if(null == inStr || inStr.isEmpty() ) {
			return Collections.emptyMap();
		}

		StringReader sr = new StringReader(inStr);
		BufferedReader rdr = new BufferedReader(sr);

		String line = null;

		Map<String, Map<String, Map<Integer, Map<String, String>>>> devPortsPropMap = new LinkedHashMap<String, Map<String, Map<Integer, Map<String, String>>>> ();
		Map<String, Collection<String>> devDlMap = new LinkedHashMap<String, Collection<String>>();

		while (null != (line = rdr.readLine())){
			// Lines without a "path : value" shape are skipped.
			InfiniBandPortPathValue pathVal = InfiniBandPortPathValue.parse(line);
			if(null != pathVal) {
				Map<String, Map<Integer, Map<String,String>>> portsMap = devPortsPropMap.get(pathVal.ibDevName);
				if(null == portsMap) {
					portsMap = new LinkedHashMap<String, Map<Integer, Map<String,String>>>();
					devPortsPropMap.put(pathVal.ibDevName, portsMap);
				}

				Map<Integer, Map<String,String>> dlPortMap = portsMap.get(pathVal.dlName);
				if(null == dlPortMap) {
					dlPortMap = new LinkedHashMap<Integer, Map<String,String>>();
					portsMap.put(pathVal.dlName, dlPortMap);
				}

				int portNo = pathVal.getPortNo();
				// Port numbers of 0 or below come from paths whose port part is missing or not
				// numeric; their values are not stored, but the datalink name is still recorded.
				if(portNo > 0) {
					Integer iPortNo = (Integer)portNo;

					Map<String,String>  portAttrs = dlPortMap.get(iPortNo);
					
					if(null == portAttrs) {
						portAttrs = new LinkedHashMap<String,String>();
						dlPortMap.put(iPortNo, portAttrs);
					}
					
					// If the same counter appears twice for a port, the later value wins.
					portAttrs.put(pathVal.attrName, pathVal.value);
				}
				
				String dlName = pathVal.dlName;
				Collection<String> dlCol = devDlMap.get(pathVal.ibDevName);
				if(null == dlCol) {
					dlCol = new LinkedHashSet<String>();
					devDlMap.put(pathVal.ibDevName, dlCol);
				}
				dlCol.add(dlName);
			}
		}

		rdr.close();
		sr.close();

		Map<String, DataLink.InfiniBandCounters> retMap = new LinkedHashMap<String, DataLink.InfiniBandCounters> ();

		// Counters are summed over all ports of a datalink, using the 64-bit counter when present.
		// retMap is keyed by datalink name alone, so a datalink listed under two IB devices keeps
		// the result from the last one.
		for(Map.Entry<String, Map<String, Map<Integer, Map<String, String>>>> ent : devPortsPropMap.entrySet()) {
			String devName = ent.getKey();
			for(Map.Entry<String, Map<Integer, Map<String, String>>> pEnt : ent.getValue().entrySet()) {
				String dlName = pEnt.getKey();
				
				if(null != dlName ) {
					Map<Integer, Map<String, String>> portMap = pEnt.getValue();
					long iPkts = 0l;
					long iBytes = 0l;
					long iErrors = 0l;
					long iConstErrors = 0l;
					long iSwRelErrors = 0l;
					long iRmPhyErrors = 0l;
					long oPkts = 0l;
					long oBytes = 0l;
					long oDiscards = 0l;
					long oConstErrors = 0l;
					long oWait = 0l;
					long symErrors = 0l;
					long vl15Drops = 0l;
					long linkDowned = 0l;
					long linkErrRec = 0l;
					long llIntErrors = 0l;
					long excBufOver = 0l;
					
					for(Map.Entry<Integer, Map<String, String>> portEnt : portMap.entrySet()) {
						Map<String, String> pMap = portEnt.getValue();

						iPkts += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_rcv_packets"));
						iBytes += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_rcv_data"));
						iErrors += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_rcv_errors"));
						iConstErrors += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_rcv_constraint_errors"));
						iSwRelErrors += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_rcv_switch_relay_errors"));
						iRmPhyErrors += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_rcv_remote_physical_errors"));
				
						oPkts += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_xmit_packets"));
						oBytes += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_xmit_data"));
						oDiscards += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_xmit_discards"));
						oConstErrors += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_xmit_constraint_errors"));
						oWait += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "port_xmit_wait"));
						
						symErrors += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "symbol_error"));
						vl15Drops += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "VL15_dropped"));
						linkDowned += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "link_downed"));
						linkErrRec += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "link_error_recovery"));
						llIntErrors += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "local_link_integrity_errors"));
						excBufOver += IBSwitchDataLinkHelperAbstractHelper.getLong(obtainMetricValue(pMap, "excessive_buffer_overrun_errors"));						
					}
					// The port number stored in the result comes from the trailing digits of the
					// datalink name ("ib1" gives 1), not from the sysfs port directories; a number
					// that does not fit an int leaves 0.
					int portNo = 0;

					Matcher m = DEV_PORT_ID_PATTERN.matcher(dlName);
					if(m.find()) {
						try {
							portNo = Integer.parseInt(m.group(1));
						} catch (Exception e) {}
					}
					DataLink.InfiniBandCounters dlStats = new DataLink.InfiniBandCounters(dlName,devName,
							portNo,
							iBytes,iPkts,iErrors,iConstErrors,iRmPhyErrors,iSwRelErrors,
							oBytes, oPkts, oConstErrors, oDiscards, oWait,
							linkDowned,linkErrRec, llIntErrors, symErrors, vl15Drops, excBufOver);
					retMap.put(dlName, dlStats);
				}
			}
		}
		return retMap;
	}

	// prefers the 64 bit counter ("<attr>_64") of a metric
	private static String obtainMetricValue(Map<String, String> pMap, String attr) {
		// For example, "port_rcv_data_64" is used when present and "port_rcv_data" otherwise; a
		// null map or attribute name gives null.
		if (null != pMap && null != attr) {
			String sVal = attr + "_64";
			String val = pMap.get(sVal);
			
			if(null == val) {
				// else look for the 32 bit version
				val = pMap.get(attr);
			}
			return val;
		}
		return null;
	}
	
	/**
	 * Overridable hook for the command run by getInfiniBandDevices; a null or empty return
	 * disables that lookup.
	 */
	protected String getIBStatPath() {
		return "ibstat";
	}

	/**
	 * One parsed "path : value" line from the sysfs InfiniBand counter loop; the datalink and IB
	 * device names are derived from fixed path segments when it is constructed.
	 */
	static class InfiniBandPortPathValue {

		final String path;
		final String value;
		final String attrName;
		final String dlPathName;
		final String ibDevName;
		final String dlName;
		/**
		 * -1 marks "not yet computed"; getPortNo caches any result of 0 or more.
		 */
		private int portNo = -1;

		private  InfiniBandPortPathValue(String path, String value) {
			super();
			this.path = path;
			this.value = value;

			// The attribute is the last path component, so ".../counters/port_rcv_data" gives
			// "port_rcv_data".
			int slash= path.lastIndexOf('/');
			if(-1 == slash) {
				this.attrName = path;
			}
			else
				this.attrName = path.substring(slash+1);
			this.dlName = IBSwitchDataLinkHelper.getDlName(path);
			this.dlPathName = "/sys/class/net/" + dlName; 
			this.ibDevName = getIBDevName(path, dlName);
		}

		/**
		 * Returns the component after "/sys/class/net/<dl>/device/infiniband/", for example "dev0"
		 * in "/sys/class/net/ib0/device/infiniband/dev0/ports/1/counters/x". It returns the whole
		 * path when the prefix does not match or the path is too short, and null when no slash
		 * follows the device name.
		 */
		private static String getIBDevName(String path, String dlName) {
			int pathLen = path.length();
			int pfxLen = "/sys/class/net/".length() + dlName.length() + "/device/infiniband/".length();
			
			String ibDevName = null;
			if(pathLen > pfxLen) {
				String ibPfx = "/sys/class/net/" + dlName + "/device/infiniband/" ;
			
				if(path.startsWith(ibPfx)) {
					int nextSlash = path.indexOf("/", pfxLen);
					if(nextSlash != -1) {
						ibDevName = path.substring(pfxLen, nextSlash);
					}
				}else {
					ibDevName= path;
				}
			} else {
				ibDevName= path;
			}
			
			return ibDevName;
		}
		// path is /sys/class/net/<DL>/device/infiniband/<IBDEV>/ports/<PORT#>/{counters,counters_ext}/*
		public int getPortNo() {
			// The example path in the comment above gives 1. A non-numeric port part or a
			// too-short path gives 0; when the prefix does not match, portNo stays -1, is returned
			// as is, and is recomputed on the next call.
			if(portNo >= 0)
				return portNo;

			String portStr = null;
			int pathLen = path.length();
			// length of the prefix up to the port number
			int pfxLen =  "/sys/class/net/".length() + dlName.length() +  "/device/infiniband/".length() + (null == ibDevName ? 0 : ibDevName.length())+ "/ports/".length();
			if(pathLen > pfxLen) {
				String ibPfx = "/sys/class/net/" + dlName + "/device/infiniband/" + ibDevName + "/ports/";
			
				if(path.startsWith(ibPfx)) {
					int nextSlash = path.indexOf("/", pfxLen);
					if(nextSlash != -1) {
						portStr = path.substring(pfxLen, nextSlash);
					} else {
						portStr = path.substring(pfxLen);
					}
				}
				if(null != portStr) {
					try {
						portNo = Integer.parseInt(portStr);
					} catch (Exception e) {
						portNo = 0;
					}
				}
			} else {
				portNo = 0;
			}
			
			return portNo;
		}

		/**
		 * Returns null for a line that does not match PATH_VAL_PATTERN.
		 */
		static InfiniBandPortPathValue parse(String line) {
			Matcher m = PATH_VAL_PATTERN.matcher(line);
			if(m.find()) {
				return new InfiniBandPortPathValue(m.group(1), m.group(2));
			}
			return null;
		}

		@Override
		public String toString() {
			return "       path : \"" + path + "\"\n" +
				"     portNo : \"" + portNo + "\"\n" +
				" dlPathName : \"" + dlPathName + "\"\n" +
				"     dlName : \"" + dlName + "\"\n" +
				"   attrName : \"" + attrName + "\"\n" +
				"      value : " + value;
		}
	}

	// path is /sys/class/infiniband/<IBDEV>/device/net/<DL>/...
	static class InfiniBandPortDataLinkPathValue {

		/**
		 * The value is read with Integer.decode, so a dev_id of "0x1" gives port 1 and an
		 * unparseable value gives -1.
		 */
		final String path;
		final String value;
		final String attrName;
		final String dlPathName;
		final String ibDevName;
		final String dlName;
		private int portNo;

		private  InfiniBandPortDataLinkPathValue(String path, String value) {
			super();
			this.path = path;
			this.value = value;

			int slash= path.lastIndexOf('/');
			if(-1 == slash) {
				this.attrName = path;
			}
			else
				this.attrName = path.substring(slash+1);
			String[] names = getIBDevAndDlName(path);
			this.ibDevName = names[0];
			this.dlName = names[1];
			this.dlPathName = "/sys/class/net/" + dlName;

			try {
				portNo = Integer.decode(this.value);
			} catch (Exception e) {
				portNo = -1;
			}
		}

		/**
		 * Returns {IB device, datalink}. For "/sys/class/infiniband/dev0/device/net/ib1/dev_id",
		 * the device is "dev0" and the datalink starts at offset 22 + 12 + 4 = 38, giving "ib1".
		 * The offset assumes a "/device/net/" segment follows the device name without checking for
		 * it.
		 */
		private static String[] getIBDevAndDlName(String path) {
			String [] retArr = {null,null};
			if(null != path) {
				int pathLen = path.length();
				int pfxLen = "/sys/class/infiniband/".length();
				if(pathLen > pfxLen) {
					String ibPfx = "/sys/class/infiniband/" ;
					if(path.startsWith(ibPfx)) {
						int nextSlash = path.indexOf("/", pfxLen);
						if(nextSlash != -1) {
							retArr[0] = path.substring(pfxLen, nextSlash);
						} else {
							retArr[0] = path.substring(pfxLen);
						}
					}else {
						retArr[0] = path;
					}
				} else {
					retArr[0] = path;
				}
				
				int offset = "/sys/class/infiniband/".length() + ("/device/net/").length() + retArr[0].length();
				int slash= path.indexOf('/', offset);
				if(-1 != slash) {
					retArr[1] = path.substring(offset, slash);
				}
				else
					retArr[1] = path.substring(offset);
			}
			return retArr;
		}
		
		static InfiniBandPortDataLinkPathValue parse(String line) {
			Matcher m = PATH_VAL_PATTERN.matcher(line);
			if(m.find()) {
				return new InfiniBandPortDataLinkPathValue(m.group(1), m.group(2));
			}
			return null;
		}

		@Override
		public String toString() {
			return "       path : \"" + path + "\"\n" +
				"     portNo : \"" + portNo + "\"\n" +
				" dlPathName : \"" + dlPathName + "\"\n" +
				"     dlName : \"" + dlName + "\"\n" +
				"   attrName : \"" + attrName + "\"\n" +
				"      value : " + value;
		}
	}

	/**
	 * One "path : value" line from a /sys/class/net file listing, with the basename precomputed
	 * and the datalink name derived on demand from the path.
	 */
	static class PathValue {

		final String path;
		final String value;
		final String basen;
		private String dlName = null;
		private String dlPathName = null;

		private  PathValue(String path, String value) {
			super();
			this.path = path;
			this.value = value;

			int slash= path.lastIndexOf('/');
			if(-1 == slash) {
				this.basen = path;
			}
			else
				this.basen = path.substring(slash+1);
		}

		String getDlName() {
			if(null != dlName) return dlName;

			return IBSwitchDataLinkHelper.getDlName(path);
		}

		String getDlPathName() {
			if(null != dlPathName) return dlPathName;

			dlPathName = "/sys/class/net/" + getDlName();
			return dlPathName;
		}

		boolean isBond() {
			// True when "/bonding/" follows "/sys/class/net/<dl>" in the path; for example,
			// "/sys/class/net/bond0/bonding/slaves" is a bond.
			int bondingOffset = getDlPathName().length();
			// the datalink path is followed by "/bonding/" for bonds
			return (path.startsWith("/bonding/",  bondingOffset));
		}

		String getBasename() {
			return basen;
		}

		static PathValue parse(String line) {
			Matcher m = PATH_VAL_PATTERN.matcher(line);
			if(m.find()) {
				return new PathValue(m.group(1), m.group(2));
			}
			return null;
		}

		@Override
		public String toString() {
			return "       path : \"" + path + "\"\n" +
				"      basen : \"" + basen + "\"\n" +
				" dlPathName : \"" + dlPathName + "\"\n" +
				"     dlName : \"" + dlName + "\"\n" +
				"      value : \"" + value + "\"";
		}
	}


	static String getDlName(String path) {
		if(null == path) {
			return null;
		}
		// skip the "/sys/class/net/" prefix (15 characters)
		int slash=path.indexOf('/',15);
		// The prefix itself is not checked. "/sys/class/net/ib0/statistics/rx_bytes" gives "ib0",
		// and a path with no slash after the prefix, including one shorter than 15 characters, is
		// returned whole.
		if(-1 != slash)
			return path.substring(15, slash);
		else
			return path;
	}
	
	/**
	 * Its only use in this class is getLong, which reaches AbstractDataLinkHelper.getLongValue;
	 * the overridden lookups all return empty results.
	 */
	private static class IBSwitchDataLinkHelperAbstractHelper extends AbstractDataLinkHelper {

		IBSwitchDataLinkHelperAbstractHelper(Properties prop) {
			super(prop);
		}
		
		@Override
		protected Map<String, oracle.sysman.si.core.utils.agent.pojo.network.DataLink> getDataLinkMap() throws Exception {
			return Collections.emptyMap();
		}

		@Override
		protected Map<String, oracle.sysman.si.core.utils.agent.pojo.network.DataLink.Stats> getDataLinkStatsMap() throws Exception {
			return Collections.emptyMap();
		}

		protected Map<String, oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation.Config> getLAGConfigMap() throws Exception {
			return Collections.emptyMap();
		}

		protected String getIBStatPath() {
			return null;
		}
		
		static long getLong(String longStrVal) {
			return AbstractDataLinkHelper.getLongValue(longStrVal);
		}
	}
}
