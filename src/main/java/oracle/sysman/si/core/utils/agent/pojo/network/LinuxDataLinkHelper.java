package oracle.sysman.si.core.utils.agent.pojo.network;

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
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.DataLinkClass;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.MediaType;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.OperationalState;
import oracle.sysman.si.core.utils.agent.pojo.osutils.LinuxOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.XenDomain;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IpLinkParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IpLinkParser.IpLinkShow;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;

/**
 * Class responsible for parsing data links related commands output for linux machines.
 *
 * For implementation of methods below check implementation of common methods in {@link AbstractDataLinkHelper}.
 */
public class LinuxDataLinkHelper extends AbstractDataLinkHelper {

    /** Logger */
    private static Logger logger = LoggerFactory.getLogger(LinuxDataLinkHelper.class);

    /** Path of the xm native command */
    public static final String XM_CMD = "/usr/sbin/xm";

    /** Command to list details of Xen domains */
    private static final String XM_LIST_L_CMD = "[ -e " + XM_CMD + " ] && " + XM_CMD + " list -l";
    private static final String SYS_NET_CLASS_STATS = "for f in /sys/class/net/*/statistics/*; do [ -f $f ] && echo $f : `/bin/cat $f`; done";
    private static final String SYS_INFINIBAND_CLASS_STATS = "for f in /sys/class/net/*/device/infiniband/*/ports/*/counters_ext/* /sys/class/net/*/device/infiniband/*/ports/*/counters/*; do [ -f $f ] && echo $f : `/bin/cat $f`; done";
    private static final String SYS_INFINIBAND_DEV_IDS = "for f in /sys/class/infiniband/*/device/net/*/dev_id; do [ -f $f ] && echo $f : `/bin/cat $f`; done";
    private static final String SYS_NET_CABLE_STATE = "for f in /sys/class/net/*/carrier; do [ -f $f ] && echo $f : `/bin/cat $f 2>&1`; done";

    //    /sys/class/net/ib1/device/infiniband/mlx4_0/ports/1/counters_ext/port_xmit_data_64
    //    /sys/class/net/ib1/device/infiniband/mlx4_0/ports/1/counters/symbol_error
    private static final Pattern PATH_VAL_PATTERN = Pattern.compile("(\\S+)\\s*:\\s*(.*)");

    private static final Pattern DEV_PORT_ID_PATTERN = Pattern.compile("\\S+?(\\d+)\\D*$");

    /** keys are bridge names */
    private Map<String, BridgeInfo> brMap = null;

    /** The Xen domains power info */
    private Collection<XenDomain> domains = null;

    /**
     * Constructor.
     *
     * @param requestEnv
     *            The execution environment.
     */
    public LinuxDataLinkHelper(Properties requestEnv) {
        super(requestEnv);

        // These are fresh for each helper instance. Each static entry point builds a new helper,
        // so no state is carried between requests.
        physSet = new LinkedHashSet<String>();
        dlToAggrName = new LinkedHashMap<String, String>();
    }

    /**
     * Gets DataLinks in a form of a map.
     *
     * @param requestEnv
     *            The execution environment.
     * @return The map where data links names are key.
     * @throws FetchletException
     */
    public static Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException {
        return new LinuxDataLinkHelper(requestEnv).getDataLinkMap();
    }

    public static Map<String, LinkAggregation.Config> getLAGConfigMap(Properties requestEnv) throws FetchletException {
        try {
            return new LinuxDataLinkHelper(requestEnv).getLAGConfigMap();
        }
        catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain LAGs", e);
        }
    }

    @Override
    protected Map<String, DataLink> getDataLinkMap() throws FetchletException {
        // The steps run in a fixed order. ifconfig fills ifcMap; the ip link scan creates the
        // links that the bridge, physical address and aggregation steps look up in linkMap. Each
        // step failure is wrapped so that the message names the stage that failed.
        try {
            processIfconfig();
        }
        catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain the ifconfig info", e);
        }

        try {
            processDataLinks();
        }
        catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to process DataLinks", e);
        }

        try {
            processLinkAggregations();
        }
        catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to process Link Aggregations", e);
        }

        try {
            processBridges();
        }
        catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain the Bridges info", e);
        }

        try {
            processPhysAddresses();
        }
        catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to process physical DataLinks", e);
        }

        // Aggregation names are reconciled only when the bond lookup returned a map. The scan of
        // "ip link" has already filled dlToAggrName regardless.
        if (null != lagMap) {
            processAggrNames();
        }

        processDefaultFabricTags();

        fillDataLinkDevicePaths();

        return linkMap;
    }

    /**
     * Parses the data links info for the Linux box.<br />
     *
     * Command: <code>/sbin/ip link show</code>.
     */
    private void processDataLinks() throws Exception {
        String cmdOut = Exec.exec(requestEnv, "/sbin/ip link show");

        Map<String, String> cableStateMap = getDatalinkCableState();

        Map<String, String> lagVlanMap = new HashMap<String, String>();

        List<IpLinkShow> ipList = IpLinkParser.parse(cmdOut);

        for (IpLinkShow ip : ipList) {
            String dlName = ip.getName();

            String lagName = null;

            // A name already in linkMap is left untouched, so only the first "ip link" record for
            // a name is used.
            DataLink dl = linkMap.get(dlName);
            if (null == dl) {

                dl = new DataLink();

                //linkMap key is the same as DataLink.linkName value now
                dl.linkName = dlName;
                linkMap.put(dl.linkName, dl);

                dl.mtu = ip.getMtu();
                dl.solarisGLDv3Compliant = Boolean.FALSE;

                //<MASTER,SLAVE,BROADCAST,MULTICAST,NO-CARRIER,UP,LOWER_UP>
                //<MASTER,BROADCAST,MULTICAST>
                //<MASTER>
                //<SLAVE>
                //<BROADCAST,MULTICAST>
                //<NO-CARRIER,BROADCAST,MULTICAST>
                //<BROADCAST,MULTICAST,UP>
                String[] flagsParts = ip.getFlags().split(",");
                // The flags are matched as whole tokens, so "UP" does not match "LOWER_UP".
                Set flagsSet = new HashSet(Arrays.asList(flagsParts));
                dl.isMaster = flagsSet.contains("MASTER");
                dl.isSlave = flagsSet.contains("SLAVE");
                dl.broadcast = flagsSet.contains("BROADCAST");
                dl.multicast = flagsSet.contains("MULTICAST");
                boolean noCarrier = flagsSet.contains("NO-CARRIER");
                // state is set only when the link is administratively up. NO-CARRIER then lowers
                // only status, leaving state as "up".
                if (flagsSet.contains("UP")) {
                    dl.state = OperationalState.UP.getValue();
                    dl.status = dl.state;

                    if (noCarrier) {
                        dl.status = OperationalState.DOWN.getValue();
                    }
                }

                // The sysfs carrier value overrides the flag-based status: 0 marks the link down,
                // and an unreadable carrier, as on an unplugged or disabled device, marks it
                // missing.
                String cableState = cableStateMap.get(dlName);
                if (null != cableState) {
                    if ("BAD".equals(cableState)) {
                        dl.status = OperationalState.DOWN.getValue();
                    }
                    else if ("Not in use".equals(cableState)) {
                        dl.status = OperationalState.MISSING.getValue();
                    }
                }

                dl.device = null;

                String bcast = ip.getBcast();

                String subType = ip.getSubType();
                if ("ether".equals(subType)) {

                    dl.physAddr = NetworkUtils.normalizeEthernetAddress(ip.getPhysAddr());

                    dl.media = MediaType.ETHERNET.getValue();

                    // A VLAN-looking name turns an Ethernet link into a VNIC whose device is the
                    // parent link; other Ethernet links are physical and are tracked in physSet.
                    Integer vid = getLinuxVlanIdFromIpLinkName(dlName);

                    if (null == vid) {
                        dl.linkClass = DataLinkClass.PHYS.getValue();
                        dl.device = dlName;

                        physSet.add(dlName);
                    }
                    else {
                        dl.linkClass = DataLinkClass.VNIC.getValue();

                        //br0%3
                        dl.vlanId = vid.toString();

                        String devName = null;
                        int atSign = dlName.indexOf('@');
                        if (-1 != atSign) {
                            devName = dlName.substring(atSign + 1);
                        }
                        else {
                            //This looks like a vlan name (dotted)
                            int dot = dlName.lastIndexOf('.');
                            if (-1 != dot) {
                                devName = dlName.substring(0, dot);
                            }
                        }

                        if (null != devName) {
                            dl.device = devName;
                        }
                    }

                    // A master, such as a bond or bridge, is reclassified as an aggregation over
                    // itself, whatever the VLAN check decided.
                    if (dl.isMaster) {
                        dl.linkClass = DataLinkClass.AGGR.getValue();
                        dl.device = null;
                        dl.aggrName = dlName;
                    }

                }
                else if ("infiniband".equals(subType)) {
                    dl.physAddr = NetworkUtils.normalizeIBGuid(ip.getPhysAddr());
                    dl.media = MediaType.INFINIBAND.getValue();
                    dl.linkType = MediaType.INFINIBAND.getValue();

                    //ib0.8002, ib1.8001
                    //InfiniBand pKey is taken from bcast at offsets 24 and 27
                    int dot = dlName.indexOf('.');
                    if (-1 == dot) {
                        dl.linkClass = DataLinkClass.PHYS.getValue();
                        dl.device = dlName;
                        physSet.add(dlName);
                    }
                    else {
                        dl.linkClass = DataLinkClass.PART.getValue();
                        dl.device = dlName.substring(0, dot);
                        // The pKey is two hex pairs taken from the broadcast address: characters
                        // 24-25 and 27-28, skipping the colon at 26. A broadcast string shorter
                        // than 29 characters throws here, and the exception aborts the whole data
                        // link scan.
                        String pkey = bcast.substring(24, 26) + bcast.substring(27, 29);
                        dl.pKey = pkey;
                    }
                }
                else if ("loopback".equals(subType)) {
                    dl.media = MediaType.ETHERNET.getValue();
                    dl.linkType = MediaType.ETHERNET.getValue();
                    dl.linkClass = DataLinkClass.PHYS.getValue();
                    dl.device = dlName;
                }
                else if ("sit".equals(subType)) {
                    //This is the case of binding physical interface(ethX) with an IPv6 address.
                    //Basically, this is an interface
                    // on top of a physical interface bound to an IPv6 address (in this case).
                    dl.media = MediaType.ETHERNET.getValue();
                    dl.linkType = MediaType.ETHERNET.getValue();
                    dl.linkClass = DataLinkClass.PHYS.getValue();
                    dl.device = dlName;
                }

                //                        2: eth0: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc mq master br0 qlen 1000
                //                        42: eth0.2342@eth0: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc noqueue master br0 qlen 1000
                //                        4: team0: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc noqueue state UNKNOWN
                //                        3: eth2: <BROADCAST,MULTICAST,UP> mtu 1500 qdisc mq master team0 qlen 1000

                String extra = ip.getExtra();

                //parts (example for <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc mq master br0 qlen 1000) :
                // 0 : mtu
                // 1 : 1500
                // 2 : qdisc
                // 3 : mq
                // 4 : master
                // 5 : br0
                // 6 : qlen
                // 7 : 1000
                String[] parts = extra.split("\\s+");

                //eth6,7,9,10-<Slaves> (i.e br0 for 2)
                // 2: eth0: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc mq master br0 qlen 1000
                // 42: eth0.2342@eth0: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc noqueue master br0 qlen 1000
                // 67: eth6.2344@eth6: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc noqueue master br0 qlen 1000
                // 4: team0: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc noqueue state UNKNOWN
                // 3: eth2: <BROADCAST,MULTICAST,UP> mtu 1500 qdisc mq master team0 qlen 1000
                // 6: eth7: <BROADCAST,MULTICAST,UP> mtu 1500 qdisc mq master team0 qlen 1000
                String master = getExtraValue("master", parts);

                if (null != master) {
                    dl.aggrName = master;
                    dlToAggrName.put(dlName, dl.aggrName);

                    lagName = dl.aggrName;
                }

                String status = getExtraValue("state", parts);
                if (null != status) {
                    // A "DOWN" state from ip always wins. Any other state is used only when the
                    // flags left state unset.
                    if ("DOWN".equals(status)) {
                        dl.state = "down";
                    }
                    else if (null == dl.state) {
                        dl.state = status.toLowerCase();
                    }
                }
            }

            // A link that is both a VLAN and a slave passes its VLAN id to its master. When
            // several slaves do this, the last one seen wins.
            if ((null != dl) && (null != lagName) && (null != dl.vlanId)) {
                lagVlanMap.put(lagName, dl.vlanId);
            }
        }

        // The slaves of each master are joined by spaces into "over", in the order ip listed them,
        // and the master is forced to the aggregation class.
        for (Map.Entry<String, String> ent : dlToAggrName.entrySet()) {
            String slaveName = ent.getKey();
            //aggName is in fact LAG name
            String aggrName = ent.getValue();
            DataLink aggrDl = linkMap.get(aggrName);
            if (null != aggrDl) {

                aggrDl.aggrName = aggrName;
                aggrDl.linkClass = DataLinkClass.AGGR.getValue();

                if (aggrDl.over != null) {
                    aggrDl.over = aggrDl.over + ' ' + slaveName;
                }
                else {
                    aggrDl.over = slaveName;
                }

                DataLink slaveDl = linkMap.get(slaveName);
                if (null != slaveDl) {
                    //Propagate pKey and vlanId from the slave to the LAG
                    if ((slaveDl.pKey != null) && (aggrDl.pKey == null)) {
                        aggrDl.pKey = slaveDl.pKey;
                    }
                    if ((slaveDl.vlanId != null) && (aggrDl.vlanId == null)) {
                        aggrDl.vlanId = slaveDl.vlanId;
                    }

                }
            }
        }

        // The lagVlanMap ids override any id that was copied from a slave in the loop above.
        for (String lagName : lagVlanMap.keySet()) {
            String vlanId = lagVlanMap.get(lagName);
            DataLink lagDl = linkMap.get(lagName);
            if (null != lagDl) {
                lagDl.vlanId = vlanId.toString();
            }
        }

    }

    private String getExtraValue(String attr, String[] parts) {
        for (int i = 0; i < parts.length; i++) {
            if (attr.equals(parts[i])) {
                // This assumes the attribute is never the last token. A trailing "master" or
                // "state" with no value would throw ArrayIndexOutOfBoundsException.
                return parts[i + 1];
            }
        }
        return null;
    }

    private void processPhysAddresses() throws Exception {
        //loop through ifc map to grab physical address
        for (IfconfigParser.Ifconfig ifc : ifcMap.values()) {
            if (null != ifc.getPhysAddr()) {
                DataLink dl = linkMap.get(ifc.getName());
                // ifconfig addresses only fill in links that "ip link" left without one, so the
                // ip-derived address has priority.
                if ((dl != null) && (null == dl.physAddr)) {
                    String physAddr = NetworkUtils.normalizePhysicalAddress(ifc.getPhysAddr());
                    if ((physAddr != null) && !physAddr.isEmpty()) {
                        dl.physAddr = physAddr;
                    }
                }
            }
        }
    }

    /**
     * Adds values of "aggrName" attribute for each data link that is a part of any link aggregation.
     */
    private void processAggrNames() {
        for (String linkName : dlToAggrName.keySet()) {
            DataLink tmpDLink = linkMap.get(linkName);

            if (tmpDLink != null) {
                String aggrName = dlToAggrName.get(linkName);
                if (aggrName != null) {
                    tmpDLink.aggrName = aggrName;

                    //If the LAG config has no members, populate them with
                    // the ones from the DataLink
                    DataLink lagDl = linkMap.get(aggrName);
                    if (null != lagDl) {
                        String aggrOver = lagDl.over;

                        // The LAG config is looked up by the member list string, not by the LAG
                        // name, so this only matches a config keyed by that space-separated member
                        // list.
                        LinkAggregation.Config lagCfg = lagMap.get(aggrOver);
                        if (null != lagCfg) {
                            Collection<String> memCol = lagCfg.getMembers();
                            // Members are filled in only when the config has none; an existing
                            // member list is never replaced.
                            if ((null == memCol) && (null != aggrOver)) {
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
     * Populates the device paths of the data links.
     */
    protected void fillDataLinkDevicePaths() {
        // Device paths are only filled in on a best-effort basis. A failure is logged, and the
        // links are returned without them.
        if (!linkMap.isEmpty()) {
            try {
                Map<String, UnixOperatingSystemUtils.SymlinkInfo> devInfoMap = LinuxOperatingSystemUtils
                        .getNetworkDevicePaths(requestEnv);

                for (UnixOperatingSystemUtils.SymlinkInfo dpi : devInfoMap.values()) {
                    String path = dpi.getAbsoluteRealPath();
                    String device = dpi.getInstanceName();
                    DataLink dl = linkMap.get(device);
                    if (null != dl) {
                        dl.devicePath = path;
                        dl.deviceSymlinkPath = dpi.getSymlinkPath();
                    }
                }
            }
            catch (Exception e) {
                logger.info("Exception filling device path", e);
            }
        }
    }

    /**
     * Parses the ifconfig output.
     *
     * @throws Exception
     */
    private void processIfconfig() throws Exception {
        Map<String, IfconfigParser.Ifconfig> iMap = processIfconfig(requestEnv);

        ifcMap.putAll(iMap);
    }

    /**
     *
     * Parses the ifconfig output.
     *
     * @param requestEnv
     *            The execution environment.
     * @throws Exception
     */
    private static Map<String, IfconfigParser.Ifconfig> processIfconfig(Properties requestEnv) throws Exception {
        String result = Exec.exec(requestEnv, "/sbin/ifconfig -a");

        List<IfconfigParser.Ifconfig> ifList = new IfconfigParser.Linux().parse(result);

        Map<String, IfconfigParser.Ifconfig> ifcMap = new LinkedHashMap<String, IfconfigParser.Ifconfig>();
        for (IfconfigParser.Ifconfig ifc : ifList) {
            String ifcName = ifc.getName();
            // Only the first ifconfig record for a name is kept.
            if (!ifcMap.containsKey(ifcName)) {
                ifcMap.put(ifcName, ifc);
            }
        }
        return ifcMap;
    }

    /**
     * Executes the "xm list -l" command and obtains the Xen domain details.<br />
     * In particular, we need the name/power-state for Xen Dom0 guests.
     *
     * @throws Exception
     */
    private void processXenDomains() throws Exception {
        // The command runs only when the xm binary exists; with no output, domains stays null.
        String cmdOut = NetworkUtils.exec(requestEnv, XM_LIST_L_CMD,
                "[ -e " + XM_CMD + " ] && " + NmrCommand.getNmrPath() + " XM_LIST_L");
        if ((null != cmdOut) && !cmdOut.isEmpty()) {
            this.domains = XenDomain.getXenDomains(cmdOut);
        }
    }

    /**
     * Obtains the bridges info and links it to the data links.
     *
     * Processes the 'ip link' output (it should be run before running this method).
     *
     * @throws Exception
     */
    private void processBridges() throws Exception {
        this.brMap = (new BridgeUtils.Linux(requestEnv)).getBridgeInfos();

        for (Map.Entry<String, BridgeInfo> ent : brMap.entrySet()) {
            BridgeInfo brInfo = ent.getValue();

            String brName = brInfo.name;

            DataLink brDl = linkMap.get(brName);

            for (BridgeInfo.BrIf brif : brInfo.getBrIfs()) {
                String vifName = brif.name;
                // The bridge's own link may be absent from linkMap; its member interfaces are
                // still tagged with the bridge.
                if (null != brDl) {
                    // We add these over vlan stacks, as we want to report deps
                    // between datalinks and bridges
                    if (brDl.over != null) {
                        brDl.over = brDl.over + ' ' + vifName;
                    }
                    else {
                        brDl.over = vifName;
                    }
                }

                DataLink vifDl = linkMap.get(vifName);
                if (null != vifDl) {
                    // Record the bridge the VIF belongs to
                    vifDl.bridge = brName;

                    // A member without a usable MAC is treated as a virtual NIC carried by the
                    // bridge.
                    if (!NetworkUtils.isValidMacAddress(vifDl.physAddr)) {
                        // This VIF has no valid MAC address, thus, we consider
                        // the bridge the vnic device
                        vifDl.device = brName;
                        vifDl.linkClass = DataLinkClass.VNIC.getValue();
                    }
                }
            }
        }
    }

    /**
     * Obtains Link Aggregation Groups(LAGs) info.<br>
     *
     * @throws Exception
     */
    @Override
    public Map<String, LinkAggregation.Config> getLAGConfigMap() throws Exception {
        processLinkAggregations();

        return lagMap;
    }

    /**
     * Obtains Link Aggregation Groups(LAGs) info.<br>
     *
     * @throws Exception
     */
    private void processLinkAggregations() throws Exception {
        lagMap = LinuxBondUtils.getLAGConfigMap(requestEnv);
    }

    /**
     * Obtains the VLAN id from the link name.
     *
     * @param linkName
     *            The link name.
     * @return The vlan identifier if any.
     */
    static Integer getLinuxVlanIdFromIpLinkName(String linkName) {
        if (null == linkName) {
            return null;
        }

        Integer retVlanId = null;

        //Possible formats:
        //eth0.2345@eth0: Example for Linux
        //eth0.2345: Example for Linux
        //Formats of names
        //br0%2: Example for Linux
        //br0.2: Example for Linux
        //

        //Example if br0 has VLAN ids
        //2: eth0: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc mq master br0
        //5: eth1: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc mq master br0
        //8: eth6: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc mq master br0
        //93: eth0.2345@eth0: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc noqueue master br0
        //91: eth1.2345@eth1: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc noqueue master br0
        //106: eth6.2345@eth6: <BROADCAST,MULTICAST,MASTER,UP,LOWER_UP> mtu 1500 qdisc noqueue master br0
        //
        //125: br0: <BROADCAST,MULTICAST,UP,LOWER_UP> mtu 1500 qdisc noqueue state UNKNOWN

        //Sub (virtual) Interface?
        int arroba = linkName.indexOf('@');

        String effLinkName = null;
        if (-1 != arroba) {
            //VIF
            effLinkName = linkName.substring(0, arroba);
        }
        else {
            effLinkName = linkName;
        }

        int dot = effLinkName.lastIndexOf('.');
        if (-1 != dot) {
            //Not all ifcs containing a dot are VLANs. Some of them could have rubbish after a dot,
            //therefore the guard to avoid exceptions.

            String subIfc = effLinkName.substring(dot + 1);

            try {
                // Names such as "eth0.abc" fail to parse here and are treated as having no VLAN.
                retVlanId = new Integer(Integer.parseInt(subIfc));
            }
            catch (Exception e) {
                if (logger.isTraceEnabled()) {
                    logger.trace("invalid vlanId " + linkName + " at interface " + subIfc + "; Ex: " + e.getMessage());
                }
            }
        }
        else if (linkName.startsWith("vlan")) {
            //The case when vlans are named like "vlan1400".
            String vlanId = effLinkName.substring(4);
            try {
                retVlanId = new Integer(Integer.parseInt(vlanId));
            }
            catch (Exception e) {
                if (logger.isTraceEnabled()) {
                    logger.trace("invalid vlanId " + linkName + " at interface " + linkName + "; Ex: " + e.getMessage());
                }
            }

        }

        //Try to help vlandId/VNIC determination
        // VLAN ids > 0 && < 4092
        return (null != retVlanId) && (retVlanId > 0) && (retVlanId < 4092) ? retVlanId : null;
    }

    public static Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException {
        return (new LinuxDataLinkHelper(requestEnv)).getDataLinkStatsMap();
    }

    /**
     * Obtains the data link statistics from sysfs, supplemented with the InfiniBand port counters.
     */
    @Override
    protected Map<String, DataLink.Stats> getDataLinkStatsMap() throws FetchletException {

        String result = Exec.exec(requestEnv, SYS_NET_CLASS_STATS);
        Map<String, DataLink.Stats> retMap = null;
        try {
            retMap = parseSysfsNetStats(result);
        }
        catch (IOException e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                "failed to obtain the output of "
                        + SYS_NET_CLASS_STATS, e);
        }

        if ((null == retMap) || retMap.isEmpty()) {
            retMap = new LinkedHashMap<String, DataLink.Stats>();
        }

        try {
            //We have to supplement the values above with some values coming from different sources in case of IB!!
            // Note that for others (e.g. vNICs) this should not apply. 
            Map<String, DataLink.InfiniBandCounters> ibCounters = getInfiniBandPortCounterMap();

            for (Map.Entry<String, DataLink.InfiniBandCounters> ent : ibCounters.entrySet()) {
                String dlName = ent.getKey();
                DataLink.InfiniBandCounters ibStat = ent.getValue();
                DataLink.Stats stat = retMap.get(dlName);

                long inDrops = 0, inDroppedOctets = 0;
                long inBcasts = 0, inBcastOctets = 0;
                long inMcasts = 0, inMcastOctets = 0;

                long outDrops = 0, outDroppedOctets = 0;
                long outErrors = 0;
                long outBcasts = 0, outBcastOctets = 0;
                long outMcasts = 0, outMcastOctets = 0;

                long collisions = 0;

                // Drop, broadcast, multicast, error and collision counts come from the generic
                // sysfs stats when they are present; otherwise they stay 0. Packet, byte and input
                // error counts always come from the InfiniBand counters.
                if (null != stat) {
                    inDrops = stat.inDrops;
                    inDroppedOctets = stat.inDroppedOctets;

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
                    outMcastOctets = stat.outMcastOctets;

                    collisions = stat.collisions;
                }

                stat = new DataLink.Stats(dlName, ibStat.inPkts, ibStat.inOctets, inDrops, // -1 -> n/a
                    inDroppedOctets, // -1 -> n/a

                    ibStat.inErrors, inBcasts, // -1 -> n/a
                    inBcastOctets, // -1 -> n/a

                    inMcasts, inMcastOctets, // -1 -> n/a

                    ibStat.outPkts, ibStat.outOctets, outDrops, // -1 -> n/a
                    outDroppedOctets, // -1 -> n/a

                    outErrors, outBcasts, // -1 -> n/a
                    outBcastOctets, // -1 -> n/a

                    outMcasts, outMcastOctets, // -1 -> n/a

                    collisions);

                retMap.put(dlName, stat);

            }//of for IB counters
        }
        catch (FetchletException e) {
            //The IB metrics are only extra metrics, so failing to obtain them is tolerated
            // as long as some stats were obtained. But if no stats at all this is error.
            if (retMap.isEmpty()) {
                // No luck to obtain at least some stats
                throw e;
            }
        }

        return retMap;
    }

    public Map<String, DataLink.InfiniBandCounters> getInfiniBandPortCounterMap() throws FetchletException {

        String result = Exec.exec(requestEnv, SYS_INFINIBAND_CLASS_STATS);

        try {
            return parseSysfsInfiniBandCounters(result);
        }
        catch (IOException e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                "failed to obtain the output of "
                        + SYS_INFINIBAND_CLASS_STATS, e);
        }
    }

    protected Map<String, BridgeInfo> getBridgeInfoMap() throws FetchletException {
        return getBridgeInfoMap(this.requestEnv);
    }

    public static Map<String, BridgeInfo> getBridgeInfoMap(Properties requestEnv) throws FetchletException {
        try {
            return (new BridgeUtils.Linux(requestEnv)).getBridgeInfos();
        }
        catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to obtain the Bridge information", e);
        }
    }

    /**
     * Parses the sysfs output.
     *
     * @param inStr
     *            The string to be parsed
     * @return A Map with data link names as keys.
     * @throws IOException
     */
    static Map<String, DataLink.Stats> parseSysfsNetStats(String inStr) throws IOException {
        if ((null == inStr) || inStr.isEmpty()) {
            // The returned empty map is immutable, which is why the caller replaces an empty
            // result with its own map before adding to it.
            return Collections.emptyMap();
        }

        StringReader sr = new StringReader(inStr);
        BufferedReader rdr = new BufferedReader(sr);
        String line = null;

        // key is the network device name value is the map of stats for that
        // data link
        Map<String, Map<String, String>> dlPropMap = new LinkedHashMap<String, Map<String, String>>();

        while (null != (line = rdr.readLine())) {
            PathValue pathVal = PathValue.parse(line);

            if (null != pathVal) {
                String dlName = pathVal.getDlName();
                Map<String, String> dlProps = dlPropMap.get(dlName);
                if (null == dlProps) {
                    dlProps = new LinkedHashMap<String, String>();
                    dlPropMap.put(dlName, dlProps);
                }

                // Later lines for the same counter overwrite earlier ones.
                dlProps.put(pathVal.getBasename(), pathVal.value);
            }
        }

        rdr.close();
        sr.close();

        Map<String, DataLink.Stats> retMap = new LinkedHashMap<String, DataLink.Stats>();

        for (Map.Entry<String, Map<String, String>> ent : dlPropMap.entrySet()) {
            String dlName = ent.getKey();
            Map<String, String> pMap = ent.getValue();

            //Process it
            long iPkts = getLongValue(pMap.get("rx_packets"));
            long iBytes = getLongValue(pMap.get("rx_bytes"));
            long iDrops = getLongValue(pMap.get("rx_dropped"));
            // sysfs has a single "multicast" counter, which is received multicast, so the same
            // value is also passed as the outgoing multicast count. Fields sysfs lacks are passed
            // as -1 to mean not available.
            long mcasts = getLongValue(pMap.get("multicast"));

            long iErrors = getLongValue(pMap.get("rx_errors"));

            long oPkts = getLongValue(pMap.get("tx_packets"));
            long oBytes = getLongValue(pMap.get("tx_bytes"));
            long oDrops = getLongValue(pMap.get("tx_dropped"));
            long oErrors = getLongValue(pMap.get("tx_errors"));
            long collisions = getLongValue(pMap.get("collisions"));

            DataLink.Stats dlStats = new DataLink.Stats(dlName, iPkts, iBytes, iDrops, -1, // n/a dropped octets
                iErrors, -1, // n/a broadcasts
                -1, // n/a broadcast octets
                mcasts, -1, // n/a multicast octets
                oPkts, oBytes, oDrops, -1, // n/a
                oErrors, -1, // n/a broadcast packets
                -1, // n/a broadcast octets
                mcasts, -1, collisions);

            retMap.put(dlName, dlStats);
        } //of for map data link names

        return retMap;
    }

    public Map<String, String> getDatalinkCableState() throws FetchletException {
        return getDatalinkCableState(this.requestEnv);
    }

    public static Map<String, String> getDatalinkCableState(Properties requestEnv) throws FetchletException {
        String cmdOut = Exec.exec(requestEnv, SYS_NET_CABLE_STATE);
        try {
            return getDatalinkCableState(cmdOut);
        }
        catch (IOException e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to obtain cable state", e);
        }
    }

    public static Map<String, String> getDatalinkCableState(String cmdOut) throws FetchletException, IOException {
        if ((null == cmdOut) || cmdOut.isEmpty()) {
            return Collections.emptyMap();
        }

        StringReader sr = new StringReader(cmdOut);
        BufferedReader rdr = new BufferedReader(sr);
        String line = null;
        Map<String, String> retMap = new LinkedHashMap<String, String>();
        while (null != (line = rdr.readLine())) {
            CableState pathVal = CableState.parse(line);
            if (null != pathVal) {
                retMap.put(pathVal.dlName, pathVal.state);
            }
        }

        rdr.close();
        sr.close();

        return retMap;
    }

    public Map<String, DataLink.InfiniBandCounters> getInfiniBandErrorCounters() throws FetchletException {
        return getInfiniBandErrorCounters(this.requestEnv);
    }

    public static Map<String, DataLink.InfiniBandCounters> getInfiniBandErrorCounters(Properties requestEnv)
            throws FetchletException {
        String statOut = Exec.exec(requestEnv, SYS_INFINIBAND_CLASS_STATS);
        try {
            return parseSysfsInfiniBandCounters(statOut);
        }
        catch (IOException e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to construct IB Errors", e);
        }
    }

    public static Map<String, Map<String, List<Integer>>> getPortToDlNameMap(Properties requestEnv) throws FetchletException {
        String pMapOut = Exec.exec(requestEnv, SYS_INFINIBAND_DEV_IDS);
        try {
            return parsePortToDlNameMap(pMapOut);
        }
        catch (IOException e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to construct portNo to dlName map", e);
        }
    }

    /**
     * Parses the portsNo, dataLinkNames.
     *
     * @param devIdsStr
     *            The string to be parsed.
     * @return A Map with device name  as keys and Map of DataLinks (keys are dlname and values port no) as value.
     * @throws IOException
     */
    public static Map<String, Map<String, List<Integer>>> parsePortToDlNameMap(String devIdsStr) throws IOException {
        if ((null == devIdsStr) || devIdsStr.isEmpty()) {
            return Collections.emptyMap();
        }

        StringReader sr = new StringReader(devIdsStr);
        BufferedReader rdr = new BufferedReader(sr);
        String line = null;

        // key is the IB device name, value is the map of data link names
        // to their port numbers
        Map<String, Map<String, List<Integer>>> devDlPortMap = new LinkedHashMap<String, Map<String, List<Integer>>>();

        while (null != (line = rdr.readLine())) {
            InfiniBandPortDataLinkPathValue pathVal = InfiniBandPortDataLinkPathValue.parse(line);
            if (null != pathVal) {
                //Example : /sys/class/infiniband/mlx4_0/device/net/ib0/dev_id : 0, /sys/class/infiniband/mlx4_0/device/net/ib1/dev_id : 1
                // 'portNo' is zero indexed, thus, we have to add one 
                // sys/class/infiniband/mlx4_1/device/net/ib3/dev_id : 1
                String devName = pathVal.ibDevName;

                Map<String, List<Integer>> dlMap = devDlPortMap.get(devName);
                if (null == dlMap) {
                    dlMap = new LinkedHashMap<String, List<Integer>>();
                    devDlPortMap.put(devName, dlMap);
                }

                List<Integer> dlPortList = dlMap.get(pathVal.dlName);
                if (null == dlPortList) {
                    dlPortList = new ArrayList<Integer>();
                    dlMap.put(pathVal.dlName, dlPortList);
                }

                int portNo = pathVal.portNo;
                if (portNo >= 0) {
                    // dev_id is zero based, so 0 becomes port 1. Values that failed to decode are
                    // held as -1 and are skipped, but the link still gets an empty port list.
                    Integer iPortNo = portNo + 1;
                    dlPortList.add(iPortNo);
                }
            }
        }

        rdr.close();
        sr.close();

        return devDlPortMap;
    }

    /**
     * Parses the sysfs output for /sys/class/net/*\/device/infiniband/*\/ports/*\/counters_ext/\* and /sys/class/net/*\/device/infiniband/*\/ports/*\/counters/\*.<br />
     * This method produces aggregated stats for each port's data link.
     *
     * @param inStr
     *            The string to be parsed
     * @return A Map with data link names as keys and their aggregated InfiniBand counters as values.
     * @throws IOException
     */
    static Map<String, DataLink.InfiniBandCounters> parseSysfsInfiniBandCounters(String inStr) throws IOException {
        if ((null == inStr) || inStr.isEmpty()) {
            return Collections.emptyMap();
        }

        StringReader sr = new StringReader(inStr);
        BufferedReader rdr = new BufferedReader(sr);
        String line = null;

        // key is the IB device name, value is the map of data link names
        // to their per-port counter values
        Map<String, Map<String, Map<Integer, Map<String, String>>>> devPortsPropMap = new LinkedHashMap<String, Map<String, Map<Integer, Map<String, String>>>>();

        Map<String, Collection<String>> devDlMap = new LinkedHashMap<String, Collection<String>>();

        //  /sys/class/net/ib1/device/infiniband/mlx4_0/ports/1/counters_ext/port_xmit_data_64 : 0
        //  /sys/class/net/ib1/device/infiniband/mlx4_0/ports/1/counters/symbol_error : 0

        while (null != (line = rdr.readLine())) {
            InfiniBandPortPathValue pathVal = InfiniBandPortPathValue.parse(line);

            if (null != pathVal) {
                Map<String, Map<Integer, Map<String, String>>> portsMap = devPortsPropMap.get(pathVal.ibDevName);
                if (null == portsMap) {
                    portsMap = new LinkedHashMap<String, Map<Integer, Map<String, String>>>();
                    devPortsPropMap.put(pathVal.ibDevName, portsMap);
                }

                Map<Integer, Map<String, String>> dlPortMap = portsMap.get(pathVal.dlName);
                if (null == dlPortMap) {
                    dlPortMap = new LinkedHashMap<Integer, Map<String, String>>();
                    portsMap.put(pathVal.dlName, dlPortMap);
                }

                int portNo = pathVal.getPortNo();
                // Port 0 is also the result of a malformed or unparsable port segment, so counters
                // for such lines are dropped. The link is still recorded in the device's link set.
                if (portNo > 0) {
                    Integer iPortNo = portNo;
                    Map<String, String> portAttrs = dlPortMap.get(iPortNo);
                    if (null == portAttrs) {
                        portAttrs = new LinkedHashMap<String, String>();
                        dlPortMap.put(iPortNo, portAttrs);
                    }

                    portAttrs.put(pathVal.attrName, pathVal.value);
                }

                String dlName = pathVal.dlName;

                Collection<String> dlCol = devDlMap.get(pathVal.ibDevName);
                if (null == dlCol) {
                    dlCol = new LinkedHashSet<String>();
                    devDlMap.put(pathVal.ibDevName, dlCol);
                }

                dlCol.add(dlName);
            }
        }

        rdr.close();
        sr.close();

        Map<String, DataLink.InfiniBandCounters> retMap = new LinkedHashMap<String, DataLink.InfiniBandCounters>();

        for (Map.Entry<String, Map<String, Map<Integer, Map<String, String>>>> ent : devPortsPropMap.entrySet()) {
            String devName = ent.getKey();

            for (Map.Entry<String, Map<Integer, Map<String, String>>> pEnt : ent.getValue().entrySet()) {
                String dlName = pEnt.getKey();

                // A null name can only come from a malformed path, so no counters are produced for
                // it.
                if (null == dlName) {
                    //Skip malformed mapping
                    continue;
                }

                Map<Integer, Map<String, String>> portMap = pEnt.getValue();

                long iPkts = 0;
                long iBytes = 0;
                long iErrors = 0;
                long iConstErrors = 0;
                long iSwRelErrors = 0;
                long iRmPhyErrors = 0;
                long oPkts = 0;
                long oBytes = 0;
                long oDiscards = 0;
                long oConstErrors = 0;
                long oWait = 0;
                long symErrors = 0;
                long vl15Drops = 0;
                long linkDowned = 0;
                long linkErrRec = 0;
                long llIntErrors = 0;
                long excBufOver = 0;

                // Counters of every port of a link are summed. Missing counters add 0, through
                // getLongValue on a null value.
                for (Map.Entry<Integer, Map<String, String>> portEnt : portMap.entrySet()) {
                    Map<String, String> pMap = portEnt.getValue();

                    iPkts += getLongValue(obtainMetricValue(pMap, "port_rcv_packets"));
                    iBytes += getLongValue(obtainMetricValue(pMap, "port_rcv_data"));
                    iErrors += getLongValue(obtainMetricValue(pMap, "port_rcv_errors"));
                    iConstErrors += getLongValue(obtainMetricValue(pMap, "port_rcv_constraint_errors"));
                    iSwRelErrors += getLongValue(obtainMetricValue(pMap, "port_rcv_switch_relay_errors"));
                    iRmPhyErrors += getLongValue(obtainMetricValue(pMap, "port_rcv_remote_physical_errors"));

                    oPkts += getLongValue(obtainMetricValue(pMap, "port_xmit_packets"));
                    oBytes += getLongValue(obtainMetricValue(pMap, "port_xmit_data"));
                    oDiscards += getLongValue(obtainMetricValue(pMap, "port_xmit_discards"));
                    oConstErrors += getLongValue(obtainMetricValue(pMap, "port_xmit_constraint_errors"));
                    oWait += getLongValue(obtainMetricValue(pMap, "port_xmit_wait"));

                    symErrors += getLongValue(obtainMetricValue(pMap, "symbol_error"));
                    vl15Drops += getLongValue(obtainMetricValue(pMap, "VL15_dropped"));
                    linkDowned += getLongValue(obtainMetricValue(pMap, "link_downed"));
                    linkErrRec += getLongValue(obtainMetricValue(pMap, "link_error_recovery"));
                    llIntErrors += getLongValue(obtainMetricValue(pMap, "local_link_integrity_errors"));
                    excBufOver += getLongValue(obtainMetricValue(pMap, "excessive_buffer_overrun_errors"));
                }

                int portNo = 0;

                // The last run of digits in the name is the port: "ib1" gives port 1 and "ib12"
                // gives 12. A name with no digits leaves the port at 0.
                Matcher m = DEV_PORT_ID_PATTERN.matcher(dlName);
                if (m.find()) {
                    try {
                        portNo = Integer.parseInt(m.group(1));
                    }
                    catch (Exception e) {
                        portNo = 0;
                    }
                }

                DataLink.InfiniBandCounters dlStats = new DataLink.InfiniBandCounters(dlName, devName, portNo, iBytes, iPkts,
                    iErrors, iConstErrors, iRmPhyErrors, iSwRelErrors, oBytes, oPkts, oConstErrors, oDiscards, oWait, linkDowned,
                    linkErrRec, llIntErrors, symErrors, vl15Drops, excBufOver);

                retMap.put(dlName, dlStats);

            }
        } //of for map InfiniBand ports/counters /sys/class/net/ib1/device/infiniband/mlx4_0/ports/1/counters

        return retMap;
    }

    @Override
    protected final String getIBStatPath() {
        return "/usr/sbin/ibstat";
    }

    /**
     * Helper method that first tries with trailing _64 to obtain the value, and if it doesn't exist, tries without it.
     *
     * @param pMap
     *            The metric poll containing the values indexed by metric name.
     * @param attr
     *            The attribute value.
     * @return The value if any.
     */
    private static String obtainMetricValue(Map<String, String> pMap, String attr) {
        if ((null == pMap) || (null == attr)) {
            return null;
        }
        // The wide "_64" counter is preferred when it exists, because the short sysfs counter of
        // the same name can saturate; otherwise the short one is used.
        String sVal = attr + "_64";
        String val = pMap.get(sVal);
        if (null == val) {
            val = pMap.get(attr);
        }

        return val;
    }

    static class PathValue {
        final String path;
        final String value;
        final String basen;

        ///sys/class/net/eth0/statistics/tx_fifo_errors
        //0123456789012345678
        private String dlName = null;

        //bonding stuff...
        private String dlPathName = null;

        private PathValue(String path, String value) {
            this.path = path;

            this.value = value;

            int slash = path.lastIndexOf('/');

            if (-1 == slash) {
                this.basen = path;
            }
            else {
                this.basen = path.substring(slash + 1);
            }
        }

        /**
         * Gets the data link name.
         *
         * @return The data link name.
         */
        String getDlName() {
            // dlName is never assigned, so the name is parsed from the path again on each call.
            if (null != dlName) {
                return dlName;
            }

            return LinuxDataLinkHelper.getDlName(path);
        }

        /**
         * Gets the data link path.
         *
         * @return The data link path.
         */
        String getDlPathName() {
            if (null != dlPathName) {
                return dlPathName;
            }
            // The result is cached. The cache only helps isBond, which needs the prefix length to
            // test for "/bonding/" right after the link directory.
            dlPathName = "/sys/class/net/" + getDlName();
            return dlPathName;
        }

        /**
         * Determines if the path contains "/bonding/".
         *
         * @return True if the path contains "/bonding/" at the appropriate offset.
         */
        boolean isBond() {
            int bondingOffset = getDlPathName().length();

            return (path.startsWith("/bonding/", bondingOffset));
        }

        /**
         * Gets the path base name.
         *
         * @return The path base name.
         */
        String getBasename() {
            return (basen);
        }

        /**
         * Parses the input line.
         *
         * @param line
         *            The line to be parsed.
         * @return The parsed line as a PathValue instance.
         */
        static PathValue parse(String line) {
            // find() takes the first non-space run as the path and everything after the colon as
            // the value. Lines with no colon yield null and are skipped by callers.
            Matcher m = PATH_VAL_PATTERN.matcher(line);
            if (m.find()) {
                return new PathValue(m.group(1), m.group(2));
            }
            return (null);
        }

        /**
         * {@inheritDoc}.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("       path : \"").append(path).append("\"").append("\n");
            sb.append("      basen : \"").append(basen).append("\"").append("\n");
            sb.append(" dlPathName : \"").append(dlPathName).append("\"").append("\n");
            sb.append("     dlName : \"").append(dlName).append("\"").append("\n");

            sb.append("      value : \"").append(value).append("\"");
            return sb.toString();
        }
    }

    /**
     *
     * Extracts data link from a path. Parses only after 15 offset.
     *
     * @param path
     *            The input path that begins as /sys/class/net/eth0.
     * @return The data link name.
     */
    static String getDlName(String path) {
        if (null == path) {
            return null;
        }

        // Offset 15 is the length of "/sys/class/net/", so the name runs from there to the next
        // slash; for "/sys/class/net/eth0/statistics/rx_bytes" this gives "eth0". With no further
        // slash the whole path is returned, not just the tail.
        int slash = path.indexOf('/', 15);
        String retStr;
        if (-1 != slash) {
            // There is '/'
            retStr = path.substring(15, slash);
        }
        else {
            // e.g. path is /sys/class/net/eth1
            retStr = path;
        }
        return retStr;
    }

    static class InfiniBandPortPathValue {
        final String path;
        final String value;
        final String attrName;
        final String dlPathName;
        final String ibDevName;

        // /sys/class/net/ib1/device/infiniband/mlx4_0/ports/1/...
        //         0         1         2         3         4         5
        //         01234567890123456789012345678901234567890123456789012345
        final String dlName;
        private int portNo = -1;

        private InfiniBandPortPathValue(String path, String value) {
            this.path = path;

            this.value = value;

            int slash = path.lastIndexOf('/');

            if (-1 == slash) {
                this.attrName = path;
            }
            else {
                this.attrName = path.substring(slash + 1);
            }
            this.dlName = getDlName(path);
            dlPathName = "/sys/class/net/" + dlName;
            // The device name is worked out from the link name, so the link name must be set
            // first.
            ibDevName = getIBDevName(path, dlName);
        }

        private static String getIBDevName(String path, String dlName) {
            int pathLen = path.length();

            // 34+dlName are the base bytes
            int pfxLen = 34 + dlName.length();

            String ibDevName = null;

            // Your templates are as follows :
            // /sys/class/net/ib1/device/infiniband/mlx4_0/ports/1/... => mlx4_0/ports/1/...
            // /sys/class/net/ib1/device/infiniband/mlx4_0/counters_ext/port_xmit_wait => mlx4_0/counters_ext/...

            if (pathLen > pfxLen) {
                String ibPfx = "/sys/class/net/" + dlName + "/device/infiniband/";
                // A path outside the expected layout falls back to the whole path as the device
                // name, which keeps it grouped rather than dropped.
                if (path.startsWith(ibPfx)) {
                    int nextSlash = path.indexOf("/", pfxLen);
                    if (nextSlash != -1) {
                        ibDevName = path.substring(pfxLen, nextSlash);
                    }
                }
                else {
                    ibDevName = path;
                }
            }
            else {
                ibDevName = path;
            }

            return ibDevName;
        }

        public int getPortNo() {
            // The port is parsed lazily and then cached; -1 means not parsed yet, and 0 means the
            // port is absent or unparsable.
            if (portNo >= 0) {
                return portNo;
            }

            String portStr = null;
            int pathLen = path.length();

            // 41+dlName+ibDevName are the base bytes
            int pfxLen = 41 + dlName.length() + ((null == ibDevName) ? 0 : ibDevName.length());

            if (pathLen > pfxLen) {
                String ibPfx = "/sys/class/net/" + dlName + "/device/infiniband/" + ibDevName + "/ports/";
                if (path.startsWith(ibPfx)) {
                    int nextSlash = path.indexOf("/", pfxLen);
                    if (nextSlash != -1) {
                        portStr = path.substring(pfxLen, nextSlash);
                    }
                    else {
                        portStr = path.substring(pfxLen);
                    }
                }

                if (null != portStr) {
                    try {
                        portNo = Integer.parseInt(portStr);
                    }
                    catch (Exception e) {
                        portNo = 0;
                    }
                }
            }
            else {
                portNo = 0;
            }

            return portNo;
        }

        static InfiniBandPortPathValue parse(String line) {
            Matcher m = PATH_VAL_PATTERN.matcher(line);
            if (m.find()) {
                return new InfiniBandPortPathValue(m.group(1), m.group(2));
            }
            return (null);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("       path : \"").append(path).append("\"").append("\n");
            sb.append("     portNo : \"").append(portNo).append("\"").append("\n");
            sb.append(" dlPathName : \"").append(dlPathName).append("\"").append("\n");
            sb.append("     dlName : \"").append(dlName).append("\"").append("\n");
            sb.append("   attrName : \"").append(attrName).append("\"").append("\n");
            sb.append("      value : ").append(value);
            return sb.toString();
        }
    }

    static class InfiniBandPortDataLinkPathValue {
        final String path;
        final String value;
        final String attrName;
        final String dlPathName;
        final String ibDevName;
        final String dlName;
        private int portNo;

        private InfiniBandPortDataLinkPathValue(String path, String value) {
            this.path = path;

            this.value = value;

            int slash = path.lastIndexOf('/');

            if (-1 == slash) {
                this.attrName = path;
            }
            else {
                this.attrName = path.substring(slash + 1);
            }
            String[] names = getIBDevAndDlName(path);
            //NOTE: index 0 is ib dev name and index 1 is data link name.
            this.ibDevName = names[0];
            this.dlName = names[1];

            this.dlPathName = "/sys/class/net/" + this.dlName;

            //Value is 0 index based port no
            try {
                // decode accepts hex such as "0x1" as well as decimal, since dev_id may be printed
                // either way.
                this.portNo = Integer.decode(this.value);
            }
            catch (Exception e) {
                this.portNo = -1;
            }
        }

        private static String[] getIBDevAndDlName(String path) {
            String[] retArr = new String[2];
            retArr[0] = null;
            retArr[1] = null;

            if (null != path) {
                int pathLen = path.length();
                // length of "/sys/class/infiniband/"
                int pfxLen = 22;

                // /sys/class/infiniband/mlx5_0/device/net/ib1.8003/dev_id
                //01234567890123456789012345678901234567890123456789012345678
                //Your templates are as follows :
                // /sys/class/infiniband/mlx5_0/device/net/ib1.8003/dev_id   => mlx5_0, ib1.8003
                if (pathLen > pfxLen) {
                    String ibPfx = "/sys/class/infiniband/";
                    // A path without the expected prefix uses the whole path as the device name,
                    // so the name offset computed below lands past its end.
                    if (path.startsWith(ibPfx)) {
                        int nextSlash = path.indexOf("/", pfxLen);
                        if (nextSlash != -1) {
                            retArr[0] = path.substring(pfxLen, nextSlash);
                        }
                        else {
                            retArr[0] = path.substring(pfxLen);
                        }
                    }
                    else {
                        retArr[0] = path;
                    }
                }
                else {

                    retArr[0] = path;
                }

                //The data link name starts after "/sys/class/infiniband/" + dev name + "/device/net/"
                int offset = 34 + retArr[0].length();
                int slash = path.indexOf('/', offset);
                if (-1 != slash) {
                    retArr[1] = path.substring(offset, slash);
                }
                else {
                    retArr[1] = path.substring(offset);
                }
            }

            return retArr;
        }

        static InfiniBandPortDataLinkPathValue parse(String line) {
            Matcher m = PATH_VAL_PATTERN.matcher(line);
            if (m.find()) {
                return new InfiniBandPortDataLinkPathValue(m.group(1), m.group(2));
            }
            return (null);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("       path : \"").append(path).append("\"").append("\n");
            sb.append("     portNo : \"").append(portNo).append("\"").append("\n");
            sb.append(" dlPathName : \"").append(dlPathName).append("\"").append("\n");
            sb.append("     dlName : \"").append(dlName).append("\"").append("\n");
            sb.append("   attrName : \"").append(attrName).append("\"").append("\n");
            sb.append("      value : ").append(value);
            return sb.toString();
        }
    }

    /**
     * Cable state of a data link, read from the sysfs carrier file.
     */
    public static class CableState {
        public final String path;
        public final String value;
        public final String attrName;
        public final String dlName;
        public final String dlPathName;
        public final String state;

        //OK = 1; Bad=0; Not in use = EINVAL
        private CableState(String path, String value) {
            this.path = path;
            this.value = value;
            int slash = path.lastIndexOf('/');
            if (-1 == slash) {
                this.attrName = path;
            }
            else {
                this.attrName = path.substring(slash + 1);
            }
            this.dlName = getDlName(path);
            this.dlPathName = "/sys/class/net/" + this.dlName;
            // Carrier reads "1" when the cable is connected and "0" when it is not. Anything else,
            // including the error text from cat that is redirected into the value, means the
            // carrier is unreadable, which is reported as not in use.
            if ("1".equals(value)) {
                this.state = "OK";
            }
            else if ("0".equals(value)) {
                this.state = "BAD";
            }
            else {
                this.state = "Not in use";
            }
        }

        /**
         * Gets pair of data link name and cable state.
         *
         * @param line
         *            String to be parsed.
         * @return Pair of data link name and cable state.
         */
        static CableState parse(String line) {
            Matcher m = PATH_VAL_PATTERN.matcher(line);
            if (m.find()) {
                return new CableState(m.group(1), m.group(2));
            }
            return null;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("       path : \"").append(path).append("\"").append("\n");
            sb.append(" dlPathName : \"").append(dlPathName).append("\"").append("\n");
            sb.append("     dlName : \"").append(dlName).append("\"").append("\n");
            sb.append("   attrName : \"").append(attrName).append("\"").append("\n");
            sb.append("      value : ").append(value);
            return sb.toString();
        }
    }

}
