/*
 * Builds a Solaris 11 inventory of network datalinks by running dladm subcommands with parseable
 * output and copying their colon-separated columns into DataLink objects held in the inherited
 * linkMap. The static entry points each create a helper for one request environment and call an
 * instance method. getDataLinkMap runs the steps in a fixed order: show-phys creates the physical
 * links and their addresses, show-link adds the rest with class and OVER, and a class pass sets
 * flags that decide whether the aggregation, VLAN and VNIC steps run. InfiniBand, SR-IOV,
 * member-to-aggregation names and device paths follow, and later steps overwrite fields set by
 * earlier ones. The kstat overrides and the nested PropertyAttrs parser serve statistics and
 * property listings.
 */
package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink.Stats;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation.LACPInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation.LACPInfo.LACPMode;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation.LACPInfo.LACPTimer;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation.LAGAddressInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation.Policy;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;

/**
 * Solaris11DataLinkHelper for Solaris 11.
 */
public class Solaris11DataLinkHelper extends SolarisDataLinkHelper
{

    static private Logger                 logger            = LoggerFactory.getLogger(Solaris11DataLinkHelper.class);

    /**
     * Base dladm commands; callers append -p -o with a field list, so each record comes back as
     * one colon-separated line with escaped colons inside values.
     */
    static final String DLADM_SHOWPHYS = "/usr/sbin/dladm show-phys";

    static final String DLADM_SHOWDEV = "/usr/sbin/dladm show-dev";

    static final String DLADM_SHOWVLAN = "/usr/sbin/dladm show-vlan";

    static final String DLADM_SHOWVNIC = "/usr/sbin/dladm show-vnic";

    static final String DLADM_SHOWPART = "/usr/sbin/dladm show-part";

    static final String DLADM_SHOWIB = "/usr/sbin/dladm show-ib";

    static final String DLADM_SHOWETHER = "/usr/sbin/dladm show-ether";

    /**
     * kstat -p command for all link statistics
     */
    private static final String KSTAT_P_LINK_CMD =
            "/usr/bin/kstat -p "
                    + "::link:ipackets ::link:rbytes ::link:ierrors ::link:opackets ::link:obytes ::link:oerrors "
                    + "::link:bcstrcvbytes ::link:bcstxmtbytes ::link:brdcstrcv ::link:brdcstxmt "
                    + "::link:multircv ::link:multircvbytes ::link:multixmt ::link:multixmtbytes "
                    + "::link:idrops ::link:idropbytes ::link:odrops ::link:odropbytes"
                    + " link:::collisions link:::link_duplex link:::link_state | /usr/bin/sort";

    /**
     * Splits a kstat -p line into module, instance, name, statistic and value; for example
     * "link:0:net0:ipackets 1234" gives link, 0, net0, ipackets and 1234.
     */
    private static final Pattern KSTAT_P_PATTERN = Pattern.compile("(\\S+):(\\S+):(\\S+):(\\S+)\\s+(.+)");

    /** Pattern group of the first column */
    private static final int KSTAT_P_COL1_IDX = 1;

    /** Pattern group of the serial id (instance) */
    private static final int KSTAT_P_SERIAL_IDX = 2;

    /** Pattern group of the third column */
    private static final int KSTAT_P_COL3_IDX = 3;

    /** Pattern group of the name of the property */
    private static final int KSTAT_P_PROP_IDX = 4;

    /** Pattern group of the value of the property */
    private static final int KSTAT_P_VALUE_IDX = 5;


    /**
     * In multiline mode each line must start with a link name, then two columns of digits or
     * dashes (VFs available and in use), then a flags token. Lines whose second and third columns
     * are not digits or dashes, such as a header, do not match.
     */
    private static final String SHOW_PHYS_SRIOV_REGEXP = "^(\\S+)[\\s]+([0-9\\-]+)[\\s]+([0-9\\-]+)[\\s]+(\\S+).*";

    private static final Pattern SHOW_PHYS_SRIOV_OUTPUT_PATTERN =
            Pattern.compile(SHOW_PHYS_SRIOV_REGEXP, Pattern.MULTILINE);

    /**
     * Group positions in SHOW_PHYS_SRIOV_OUTPUT_PATTERN, in column order: link, VFs available, VFs
     * in use, flags.
     */
    private static final int SHOW_PHYS_SRIOV_LINK_IDX = 1;

    private static final int SHOW_PHYS_SRIOV_VF_AVAILABLE_IDX = 2;

    private static final int SHOW_PHYS_SRIOV_VF_IN_USE_IDX = 3;

    private static final int SHOW_PHYS_SRIOV_FLAGS_IDX = 4;

    /**
     * Placeholder dladm prints for an empty column; an available or in-use count shown this way is
     * taken as zero, and a VNIC row with it in the VF column is skipped.
     */
    private static final String SHOW_PHYS_VNIC_SRIOV_NO_VALUE = "--";

    /**
     * Matches a show-vnic -V line as link, the link it is over, and the assigned VF token;
     * anything after the third token is ignored.
     */
    private static final String SHOW_VNIC_SRIOV_REGEXP = "^(\\S+)[\\s]+(\\S+)[\\s]+(\\S++).*";

    private static final Pattern SHOW_VNIC_SRIOV_OUTPUT_PATTERN =
            Pattern.compile(SHOW_VNIC_SRIOV_REGEXP, Pattern.MULTILINE);

    /**
     * Group positions in SHOW_VNIC_SRIOV_OUTPUT_PATTERN: VNIC link, OVER link, assigned VF.
     */
    private static final int SHOW_VNIC_SRIOV_LINK_IDX = 1;

    private static final int SHOW_VNIC_SRIOV_OVER_IDX = 2;

    private static final int SHOW_VNIC_SRIOV_VF_ASSIGNED_IDX = 3;

    /**
     * These four flags start false and only processLinkClasses sets them, when it sees a link of
     * the matching class. They decide whether the aggregation, VLAN, VNIC and partition dladm
     * commands run, so a host without such links pays for none of those commands.
     */
    private boolean hasLinkAggrConfigInfo = false;

    private boolean hasLinkVlanConfigInfo = false;

    private boolean hasLinkVnicConfigInfo = false;

    private boolean hasLinkPartConfigInfo = false;

    /**
     * The request environment is handed to the superclass and is passed to every Exec call this
     * class makes.
     */
    public Solaris11DataLinkHelper(final Properties requestEnv)
    {
        super(requestEnv);
    }

    /**
     * getDataLinkMap
     * 
     * @param requestEnv
     * @return Map
     * @throws FetchletException 
     */
    public static Map<String, DataLink> getDataLinkMap(final Properties requestEnv) throws FetchletException
    {
        // Defaults to also resolving /dev device paths for each link.
        return Solaris11DataLinkHelper.getDataLinkMap(requestEnv, true);
    }

    /**
     * getDataLinkMap
     * 
     * @param requestEnv
     * @param includeDevicesPath
     * @return Map
     * @throws FetchletException 
     */
    public static Map<String, DataLink> getDataLinkMap(final Properties requestEnv, final boolean includeDevicesPath)
            throws FetchletException
    {
        // A new helper for each call means the class flags start false on every request.
        Solaris11DataLinkHelper helper = new Solaris11DataLinkHelper(requestEnv);
        return helper.getDataLinkMap(includeDevicesPath);
    }

    /**
     * Static entrypoint for Fetchlet.
     * 
     * @param requestEnv
     * @return Map
     * @throws FetchletException 
     */
    public static Map<String, DataLink.Stats> getDataLinkStatsMap(final Properties requestEnv)
            throws FetchletException
    {
        // Delegates to the inherited getDataLinkStatsMap on a fresh helper.
        return new Solaris11DataLinkHelper(requestEnv).getDataLinkStatsMap();
    }

    /**
     * Get Map of Bridge information.
     * 
     * @param requestEnv
     * @return Map
     * @throws FetchletException 
     */
    public static Map<String, BridgeInfo> getBridgeInfoMap(final Properties requestEnv) throws FetchletException
    {
        try {
            // Any exception, runtime ones included, is rethrown as an alertable FetchletException
            // with the cause attached.
            return new BridgeUtils.Linux(requestEnv).getBridgeInfos();
        } catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "failed to obtain the Bridge information", e);
        }
    }

    /**
     * Get Map of Link Aggregations.
     * 
     * @param requestEnv
     * @return Map
     * @throws FetchletException 
     */
    public static Map<String, LinkAggregation.Config> getLAGConfigMap(final Properties requestEnv)
            throws FetchletException
    {
        try {
            // This path runs show-link and then show-aggr only; any failure becomes an alertable
            // FetchletException.
            return new Solaris11DataLinkHelper(requestEnv).getLAGConfigMap();
        } catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain LAGs", e);
        }
    }

    /**
     * Get Map of FlowInfos.
     * 
     * @param requestEnv
     * @return Map
     * @throws FetchletException 
     */
    public static Map<String, FlowInfo> getFlowInfoMap(final Properties requestEnv) throws FetchletException
    {
        try {
            // Flow information comes from FlowUtils.Solaris11; any failure is wrapped the same way
            // as the other entry points.
            return new FlowUtils.Solaris11(requestEnv).getFlowInfos();
        } catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain FlowInfos", e);
        }
    }

    @Override
    protected Map<String, DataLink> getDataLinkMap() throws FetchletException
    {
        // Override used by the superclass contract; always includes device paths.
        return getDataLinkMap(true);
    }

    /**
     * Each step fills or overwrites fields on the shared linkMap entries, so the order below
     * matters. Each step's failure is wrapped with a message naming that step.
     */
    protected Map<String, DataLink> getDataLinkMap(boolean includeDevicesPath) throws FetchletException
    {
        // Device paths are read first into the inherited devInfoMap and applied only at the end by
        // fillDataLinkDevicePaths; when the flag is false no /dev lookup is made.
        if (includeDevicesPath) {
            try {
                devInfoMap = SolarisOperatingSystemUtils.getDevicePaths(requestEnv);
            } catch (Exception e) {
                throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                        "Failed to obtain the /dev symlinks", e);
            }
        }
        try {
            // Must run first: it creates the DataLink entries for physical links, and
            // processDataLinks then reuses those entries rather than replacing them.
            processPhysDataLinks();
        } catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "Failed to process physical DataLinks", e);
        }
        try {
            // Adds every remaining link and sets class, MTU, state, bridge and OVER, which the
            // class pass below reads.
            processDataLinks();
        } catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to process DataLinks", e);
        }
        // Needs linkClass and over from processDataLinks, and sets the flags tested next. It is
        // not wrapped, so a runtime exception from it propagates as is.
        processLinkClasses();
        // Aggregation details are fetched only when at least one link has the AGGR class.
        if (hasLinkAggrConfigInfo) {
            try {
                processLinkAggregations();
            } catch (Exception e) {
                throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                        "Failed to process the LAG Configuration", e);
            }
        }
        if (hasLinkVlanConfigInfo) {
            try {
                processVlanDataLinks();
            } catch (Exception e) {
                throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                        "Failed to process VLAN DataLinks", e);
            }
        }
        if (hasLinkVnicConfigInfo) {
            try {
                processVnicDataLinks();
            } catch (Exception e) {
                throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                        "Failed to process Vnic DataLinks", e);
            }
        }

        // Always runs; its partition query inside is gated by hasLinkPartConfigInfo, which the
        // class pass has already set.
        try {
            processInfiniBandDataLinks();
        } catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "Failed to obtain the InfiniBand dataLinks", e);
        }

        // Fill in Ethernet SR-IOV Information
        try {
            // SR-IOV data only fills OVER and device where they are still null, so values from
            // show-link and show-phys are kept.
            processEthernetSRIOVDataLinks();
        } catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "Failed to obtain details on Ethernet SR-IOV dataLinks", e);
        }

        // Member links get their aggregation name only when lagMap exists, for example after
        // processLinkAggregations ran above.
        if (null != lagMap) {
            processAggrNames();
        }

        if (includeDevicesPath) {
            this.fillDataLinkDevicePaths();
        }
        // The map returned is the helper's own linkMap, filled in place by the steps above.
        return linkMap;
    }

    /**
     * For every link the GLDv3 flag starts TRUE and is set FALSE only for the legacy class. VLAN,
     * VNIC, etherstub and bridge links get Ethernet as both linkType and media, partition links
     * get InfiniBand, and any other class keeps the media read from show-phys.
     */
    private void processLinkClasses() {
        // Created lazily so this pass, processLinkAggregations and processAggrNames share one map.
        if (null == dlToAggrName) {
            dlToAggrName = new LinkedHashMap<String, String>();
        }
        for (Map.Entry<String, DataLink> ent : linkMap.entrySet()) {
            String link = ent.getKey();
            DataLink dataLink = ent.getValue();
            String linkClass = dataLink.linkClass;
            dataLink.solarisGLDv3Compliant = Boolean.TRUE;

            if (NetworkConstants.DataLinkClass.LEGACY.getValue().equals(linkClass)) {
                dataLink.solarisGLDv3Compliant = Boolean.FALSE;
                dataLink.linkType = NetworkConstants.MediaType.ETHERNET.getValue();
                dataLink.media =  NetworkConstants.MediaType.ETHERNET.getValue();
            } else if (NetworkConstants.DataLinkClass.VLAN.getValue().equals(linkClass)) {
                hasLinkVlanConfigInfo = true;
                dataLink.linkType = NetworkConstants.MediaType.ETHERNET.getValue();
                dataLink.media =  NetworkConstants.MediaType.ETHERNET.getValue();
            } else if (NetworkConstants.DataLinkClass.VNIC.getValue().equals(linkClass)) {
                hasLinkVnicConfigInfo = true;
                dataLink.linkType = NetworkConstants.MediaType.ETHERNET.getValue();
                dataLink.media =  NetworkConstants.MediaType.ETHERNET.getValue();
            } else if (NetworkConstants.DataLinkClass.ETHERSTUB.getValue().equals(linkClass)) {
                dataLink.linkType = NetworkConstants.MediaType.ETHERNET.getValue();
                dataLink.media =  NetworkConstants.MediaType.ETHERNET.getValue();
            } else if (NetworkConstants.DataLinkClass.BRIDGE.getValue().equals(linkClass)) {
                dataLink.linkType = NetworkConstants.MediaType.ETHERNET.getValue();
                dataLink.media =  NetworkConstants.MediaType.ETHERNET.getValue();
            } else if (NetworkConstants.DataLinkClass.AGGR.getValue().equals(linkClass)) {
                hasLinkAggrConfigInfo = true;
                String memberLinks = dataLink.over;
                if (memberLinks != null && !memberLinks.isEmpty()) {
                    // For an aggregation aggr0 with OVER "net0 net1" this maps net0 to aggr0 and
                    // net1 to aggr0. A member listed under two aggregations keeps the one seen
                    // last in map order.
                    String[] memberList = memberLinks.split(" ");
                    if (memberList != null && memberList.length > 0) {
                        // Add reverse mapping of member links
                        for (int j = 0; j < memberList.length; j++) {
                            dlToAggrName.put(memberList[j], link);
                        }
                    }
                }
            } else if (NetworkConstants.DataLinkClass.PART.getValue().equals(linkClass)) {
                hasLinkPartConfigInfo = true;
                dataLink.linkType = NetworkConstants.MediaType.INFINIBAND.getValue();
                dataLink.media =  NetworkConstants.MediaType.INFINIBAND.getValue();
            }
        }
    }

    /**
     * show-phys -m gives one row per MAC address slot of each physical link. Each row adds an
     * alternate address to its link, and the primary slot also sets physAddr.
     */
    private void processPhysAddresses() throws Exception {
        final String cmd =
                DLADM_SHOWPHYS + " -m -p -o LINK,SLOT,INUSE,CLIENT,ADDRESS";
        final String cmdOutput = Exec.exec(requestEnv, cmd, NmrCommand.getNmrPath() + " DLADM_SHOW_PHYS_M");
        if (logger.isTraceEnabled()) {
            logger.trace(cmd + "\n" + cmdOutput);
        }

        String linkName;
        String slotName;
        String inUseState;
        String clientName;

        Reader rdr = new StringReader(cmdOutput);
        BufferedReader br = new BufferedReader(rdr);

        String line;
        String[] altColumns = null;
        // Blank lines are skipped; a line that does not yield five fields is logged at info level
        // and otherwise ignored.
        while (null != (line = br.readLine())) {
            line = line.trim();
            if (!line.isEmpty()) {
                // dladm escapes colons inside the address as "\:", but splitting on ":" also
                // splits there, so the limit of 5 keeps the whole address in the last column. For
                // example "net0:primary:yes:net0:0\:14\:4f\:1\:2\:3" gives address
                // "0\:14\:4f\:1\:2\:3", which becomes "0:14:4f:1:2:3" once backslashes are removed
                // and is then normalized.
                altColumns = line.split(":", 5);
                linkName = null;
                slotName = null;
                inUseState = null;
                clientName = null;
                if (altColumns.length == 5) {
                    linkName = altColumns[0];
                    slotName = altColumns[1];
                    inUseState = altColumns[2];
                    // An empty CLIENT column is stored as null rather than an empty string.
                    clientName = altColumns[3].isEmpty() ? null : altColumns[3];


                    DataLink.AltPhysAddr tmpAltAddr;
                    DataLink.AltPhysAddr[] tmpAltAddrList;
                    DataLink tmpDLink = linkMap.get(linkName);

                    // Rows for links that show-phys -p did not create are ignored, which is why
                    // processPhysDataLinks fills linkMap before calling this.
                    if (tmpDLink != null) {
                        final String addrColumn = altColumns[4].trim();
                        String physAddrVal = addrColumn;
                        physAddrVal = physAddrVal.replace("\\", "");
                        physAddrVal = NetworkUtils.normalizePhysicalAddress(physAddrVal);

                        if (physAddrVal != null && !physAddrVal.isEmpty()) {
                            if (!NetworkConstants.MediaType.INFINIBAND.getValue().equals(tmpDLink.media)) {
                              // Default link type for non-InfiniBand links
                                tmpDLink.linkType = NetworkConstants.MediaType.ETHERNET.getValue();
                            } else {
                              // InfiniBand links keep their already known address
                                physAddrVal = tmpDLink.physAddr;
                            }
                            // Append an alternate address entry for every slot row
                            tmpAltAddr =
                                    new DataLink.AltPhysAddr(slotName, physAddrVal, inUseState, clientName);
                            // The array is copied into a list, grown by one and turned back into
                            // an array, so earlier slots are kept in row order.
                            tmpAltAddrList = tmpDLink.altPhysAddrs;

                            List<DataLink.AltPhysAddr> newAltAddrList = null;
                            if (tmpAltAddrList == null) {
                                newAltAddrList = new ArrayList<DataLink.AltPhysAddr> ();
                            } else {
                                newAltAddrList = new ArrayList<DataLink.AltPhysAddr> (Arrays.asList (tmpAltAddrList));
                            }
                            newAltAddrList.add(tmpAltAddr);
                            tmpDLink.altPhysAddrs =
                                    newAltAddrList.toArray(new DataLink.AltPhysAddr[]{});

                            // Only the primary slot sets physAddr. For an InfiniBand link whose
                            // address is already set, continue skips that step, but the alternate
                            // entry has already been appended.
                            if ("primary".equals(slotName)) {
                                String linkType = tmpDLink.linkType;
                                if (NetworkConstants.MediaType.INFINIBAND.getValue().equals(linkType)) {
                                    String physAddr = tmpDLink.physAddr;
                                    if (null != physAddr) {
                                        // If this is INFINIBAND link - mac address has been filled;
                                        if (logger.isTraceEnabled()) {
                                            logger.trace("This is INFINIBAND link; mac address has been filled; skip."
                                            );
                                        }
                                        continue;
                                    }

                                }
                                // Store the physical address for the link: DLADM_SHOW_PHYS_M
                                tmpDLink.physAddr = physAddrVal;
                            }
                        }
                    }//            if(tmpDLink != null)
                } else {
                    logger.info("could not obtain datalink addresses: line: " + line);
                }
            }
        } // end-while

    }

    /*
     * Entry point to get Link Aggregation information.
     */
    @Override
    public Map<String, LinkAggregation.Config> getLAGConfigMap() throws Exception {

        // process Datalinks first
        processDataLinks();
        // Only show-link and show-aggr run on this path, so dlToAggrName is just created empty and
        // the class flags stay false.
        processLinkAggregations();
        // Returns the map processLinkAggregations has just rebuilt, keyed by aggregation link
        // name.
        return lagMap;
    }

    /**
     * Two show-aggr passes. The -x pass records one address per aggregation and per port, also
     * writing it to the matching DataLink. The -P pass then builds a LinkAggregation.Config for
     * each aggregation known to linkMap.
     */
    private void processLinkAggregations() throws Exception {

        // Initialize
        lagMap = new LinkedHashMap<String, LinkAggregation.Config>();
        // Reused if processLinkClasses already filled it with member-to-aggregation entries.
        if (null == dlToAggrName) {
            dlToAggrName = new LinkedHashMap<String, String>();
        }

        // Keyed by link name; only the first address seen for a name is kept.
        Map linkToAddressMap = new HashMap <String, String> ();

        // Capture information about the links from -x option.
        String cmd = "/usr/sbin/dladm show-aggr -p -x -o LINK,PORT,ADDRESS";

        String cmdOutput = Exec.exec(requestEnv, cmd, NmrCommand.getNmrPath() + " DLADM_SHOW_AGGR_OPTS");

        if (logger.isTraceEnabled()) {
            logger.trace(cmd + "\n" + cmdOutput);
        }
        
        StringReader rdr = new StringReader(cmdOutput);
        BufferedReader br = new BufferedReader(rdr);
        String line;

        while (null != (line = br.readLine())) {
            line = line.trim();
            // The limit of 3 keeps the escaped address colons in the third column.
            // "aggr0::0\:8\:20\:1\:2\:3" has an empty port and is keyed by aggr0; "aggr0:net0:..."
            // is keyed by the port net0.
            String[] linkLines = line.split(":", 3);
            final String aggrName = linkLines[0]; //This is always there
            final String portName = linkLines[1]; //This is always there unless field is zero length
            String linkName = null; //Determine this

            if (portName != null && portName.length() != 0) {
                linkName = portName;
            } else {
                // We will use aggrName in place
                linkName = aggrName;
            }
            
            if(logger.isTraceEnabled()){
            	logger.trace("aggrName: "+ aggrName + "\n"
            					+ "portName: " + portName + "\n"
            					+ "linkName: " + linkName + "\n");
            }
            // Later rows for a name already seen are ignored, so the first address wins.
            if (!linkToAddressMap.containsKey(linkName)) {
                final String addrColumn = linkLines[2].trim().toUpperCase();

                String physAddrVal = addrColumn;
                physAddrVal = physAddrVal.replace("\\", "");
 
                if(logger.isTraceEnabled()) {
                	logger.trace("addrColumn: " + addrColumn + ", physAddr: " + physAddrVal + "\n");
                }

                // The normalized address is stored and also overwrites physAddr on the matching
                // DataLink.
                physAddrVal = NetworkUtils.normalizePhysicalAddress(physAddrVal);
                linkToAddressMap.put(linkName, physAddrVal);

                DataLink tmpDLink = linkMap.get(linkName);
                if (tmpDLink != null) {
               	 tmpDLink.physAddr = physAddrVal;
                }
                if(logger.isTraceEnabled()){
                	logger.trace("linkName: " + linkName + ", physAddr: " + physAddrVal + "\n");
                }
            }

        }

        // Capture information about the port from -P option.
        cmd = "/usr/sbin/dladm show-aggr -p -P -o LINK,POLICY,LACPACTIVITY,LACPTIMER,ADDRPOLICY";
        String nmrCmd = "DLADM_SHOW_AGGR_P";
        // Column positions for the -P output. From Solaris 11.1 on, a MODE column follows LINK and
        // shifts every later index by one; modeIdx -1 marks that no mode column exists.
        int modeIdx = -1; int policyIdx = 1; int lacpActivityIdx = 2;
        int lacpTimerIdx = 3; int autoFlagIdx = 4;
        if(SolarisOperatingSystemUtils.isSolaris11_1ORLater(requestEnv)){
           cmd = "/usr/sbin/dladm show-aggr -p -P -o LINK,MODE,POLICY,LACPACTIVITY,LACPTIMER,ADDRPOLICY";
           nmrCmd = "DLADM_SHOW_AGGR_P_MODE";
           modeIdx = 1; policyIdx = 2; lacpActivityIdx = 3;
           lacpTimerIdx = 4; autoFlagIdx = 5;
        }
        // Splitting at most to the last index keeps any colons of a fixed address inside
        // ADDRPOLICY: five fields before 11.1 and six from 11.1 on.
        int splitSize = autoFlagIdx + 1;
        cmdOutput = Exec.exec(requestEnv, cmd, NmrCommand.getNmrPath() + ' ' + nmrCmd);

        if (logger.isTraceEnabled()) {
            logger.trace(cmd + "\n" + cmdOutput);
        }

        String[] cols;
        rdr = new StringReader(cmdOutput);
        br = new BufferedReader(rdr);

        while (null != (line = br.readLine())) {
            line = line.trim();

            cols = line.split(":", splitSize);

            final String linkName = cols[0];

            String modeVal = null;
            // modeIdx is positive only on 11.1 or later, so modeVal stays null on older releases.
            if (modeIdx > 0) {
                modeVal = cols[modeIdx];
            }
                   

            final String autoFlagVal = cols[autoFlagIdx];

            // Capture LACP Mode (one of: off, active, passive)
            String lacpModeVal = cols[lacpActivityIdx].toUpperCase();

            // Values are uppercased and checked against the LACPMode names; "--" becomes null, and
            // any other value is kept as is and only traced.
            if (!lacpModeVal.equals(LACPMode.OFF.name()) && !lacpModeVal.equals(LACPMode.ACTIVE.name())
                    && !lacpModeVal.equals(LACPMode.PASSIVE.name())) {
               if(lacpModeVal.equals("--")){
                  lacpModeVal = null;
               } else if(logger.isTraceEnabled()) {
                    logger.trace("Unexpected Value; dladm show-aggr LACP mode: " + lacpModeVal);
                }   
            }

            // Capture LACP Timer (one of: short, long)
            String lacpTimerVal = cols[lacpTimerIdx].toUpperCase();

            // Same handling for the timer: a LACPTimer name is kept, "--" becomes null, and
            // anything else is kept and traced.
            if (!lacpTimerVal.equals(LACPTimer.LONG.name()) && !lacpTimerVal.equals(LACPTimer.SHORT.name())) {
               if(lacpTimerVal.equals("--")){
                  lacpTimerVal = null;
               } else if(logger.isTraceEnabled()) {
                   logger.trace("Unexpected Value; dladm show-aggr LACP timer: " + lacpTimerVal);
                }
            }

            String policyVal = cols[policyIdx];
            // POLICY may be a comma list such as "L2,L3". An empty field has zero tokens, so its
            // trimmed uppercased value is added on its own.
            StringTokenizer st = new StringTokenizer(policyVal,",");
            int policyCount = st.countTokens();
            
            // A LinkedHashSet keeps first-seen order and drops repeats, so "L2,L3,L2" yields L2
            // then L3; a "--" entry is stored as a null element.
            Collection<String> policy = new LinkedHashSet<String>();
            if(policyCount == 0){
               String pol = policyVal.trim().toUpperCase();
               if (!pol.equals(Policy.L2) && !pol.equals(Policy.L3) 
                          && !pol.equals(Policy.AUTO) && !pol.equals(Policy.L4)){
                  if(pol.equals("--")){
                     pol = null;
                  } else if(logger.isTraceEnabled()) {
                      logger.trace("Unexpected Value; dladm show-aggr POLICY:\n"+policyVal);
                   }
               }
               policy.add(pol);
            } else {
               int cnt = 0;
               String pol;
               while(st.hasMoreTokens()){
                  pol =st.nextToken().trim().toUpperCase();
                  if (!pol.equals(Policy.L2) && !pol.equals(Policy.L3) 
                          && !pol.equals(Policy.AUTO) && !pol.equals(Policy.L4)){
                     if(pol.equals("--")){
                        pol = null;
                     } else {
                        logger.trace("Unexpected Value; dladm show-aggr POLICY: \n"+policyVal);
                     }
                  }
                  policy.add(pol);
                  cnt++;
               }
            }

            // Update the respective members
            DataLink tmpDLink = linkMap.get(linkName);
            // Only aggregations that show-link placed in linkMap get a config. Their address comes
            // from the -x row with an empty port and may be null.
            if (tmpDLink != null) {
                String physAddrVal = (String)linkToAddressMap.get(linkName);

                // aggrName on the aggregation's own DataLink is its own name.
                tmpDLink.aggrName = linkName;
                tmpDLink.physAddr = physAddrVal;

                LACPInfo lacpInfo = new LACPInfo(lacpModeVal, lacpTimerVal);

                // ADDRPOLICY containing "auto" marks an automatic address; otherwise a "fixed"
                // value carries the address after the keyword.
                boolean autoAssigned = autoFlagVal.contains("auto");

                // This could contain the MAC address if not auto assigned ( e.g. fixed xx:yy:zz:aa:bb:cc)
                if (!autoAssigned && autoFlagVal.contains("fixed")) {

                    // fetch the address after fixed bit
                    int idx = autoFlagVal.indexOf("fixed");
                    // The offset 5 is the length of "fixed". For "fixed= 0:14:4f:1:2:3" the loop
                    // below skips "=" and the space, leaving "0:14:4f:1:2:3" for normalizeMacAddr.
                    String addrStr = autoFlagVal.substring(idx + 5);

                    // Strip off any other characters before MAC address
                    // e.g. Equal, Space etc
                    int i = 0;
                    // Skips '=', spaces and similar characters up to the first hex digit. With no
                    // hex digit at all, charAt runs past the end and throws
                    // StringIndexOutOfBoundsException.
                    while (Character.digit(addrStr.charAt(i), 16) < 0) {
                        i++;
                    }
                    addrStr = addrStr.substring(i).trim();
                    // A fixed address replaces the one taken from the -x pass.
                    physAddrVal = normalizeMacAddr(addrStr);
                }

                // Address Info Object
                LAGAddressInfo aggrMacAddrInfo = new LAGAddressInfo(physAddrVal, autoAssigned);

                // Update the config object
                LinkAggregation.Config lagCfg = new LinkAggregation.Config(aggrMacAddrInfo, lacpInfo, policy, modeVal);

                // add members as Collection<String>
                if (null != tmpDLink.getMembers() && !tmpDLink.getMembers().isEmpty()) {
                    // Members come first from the DataLink's member collection, else from OVER
                    // split on whitespace, else an empty list, so setMembers is never given null
                    // here.
                    lagCfg.setMembers(tmpDLink.getMembers());
                } else if (null != tmpDLink.getOver()) {
                    lagCfg.setMembers(Arrays.asList(tmpDLink.getOver().split("\\s+")));
                } else {
                    lagCfg.setMembers(Collections.EMPTY_LIST);
                }

                // Store the memberInfo object in the map
                lagMap.put(linkName, lagCfg);
            }
        }
    }

    /**
     * Resets physSet and parses show-phys -p. Each six-field row creates a new DataLink that
     * replaces any entry already under that name; rows with another field count are ignored.
     */
    private void processPhysDataLinks() throws Exception {
        physSet = new LinkedHashSet<String>();
        String cmd = DLADM_SHOWPHYS + " -p -o LINK,MEDIA,STATE,SPEED,DUPLEX,DEVICE";
        String cmdOutput = Exec.exec(requestEnv, cmd,NmrCommand.getNmrPath()+" DLADM_SHOW_PHYS_P");

        DataLink dl;
        Reader rdr = new StringReader(cmdOutput);
        BufferedReader br = new BufferedReader(rdr);

        String line;
        String[] parts;
        while ((line = br.readLine()) != null) {
            // For example "net0:Ethernet:up:1000:full:e1000g0" gives media from getEnumMediaType,
            // state up, speed 1000 Mb, duplex full and device e1000g0. A non-numeric speed throws
            // NumberFormatException, which the caller wraps.
            parts = line.split(":", 6);
            if (parts.length == 6) {
                dl = new DataLink();
                dl.linkName = parts[0];
                dl.media = getEnumMediaType (parts[1]);
                dl.state = parts[2];
                // status mirrors state until processDataLinks decides which STATE value applies.
                dl.status = dl.state;
                dl.speed = new Integer(Integer.parseInt(parts[3]));
                dl.speedUnits = "Mb";
                dl.duplex = parts[4];
                dl.device = parts[5];
                physSet.add(parts[0]);
                linkMap.put(parts[0], dl);
            }
        }

        try {
            // Address rows are matched against the entries just created; failures are wrapped
            // here, and the caller wraps them again.
            processPhysAddresses();
        } catch (Exception e) {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "Failed to process the Physical Addresses", e);
        }
    }

    /**
     * Parses show-link for every link. Entries made by processPhysDataLinks are reused so their
     * physical fields survive; all other links get new entries.
     */
    @Override
    protected void processDataLinks() throws FetchletException, IOException {
        String link;
        String cmd = "/usr/sbin/dladm show-link -p -o LINK,CLASS,MTU,STATE,BRIDGE,OVER";
        String cmdOutput = Exec.exec(requestEnv, cmd, NmrCommand.getNmrPath() + " DLADM_SHOW_LINK_P");

        DataLink dl;
        Reader rdr = new StringReader(cmdOutput);
        BufferedReader br = new BufferedReader(rdr);

        String line;
        String[] cols;
        while ((line = br.readLine()) != null) {
            cols = line.split(":", 6);
            if (cols.length == 6) {
                link = cols[0];
                if (link == null || link.isEmpty()) {
                    // Rows with an empty link name are skipped.
                    continue;
                }

                dl = linkMap.get(link);
                if (null == dl) {
                	dl = new DataLink();
                    dl.linkName = link;
                	linkMap.put(link, dl);
                }
                int slashIdx = link.indexOf('/');
                // A name such as "zone1/net0" sets zone to "zone1"; a slash at index 0 does not
                // set a zone.
                if (slashIdx > 0) {
                    dl.zone = link.substring(0, slashIdx);
                }
                final String linkClass = cols[1];
                // Unknown class strings are kept verbatim by getEnumLinkClass.
                dl.linkClass = getEnumLinkClass (linkClass);
                // A non-numeric MTU throws NumberFormatException and ends the whole parse.
                int iMtu = Integer.parseInt (cols[2]);
                dl.mtu = new Integer (iMtu);
                String dlState = cols[3].isEmpty() ? null : cols[3];
                // A physical link that already has a show-phys state keeps it as state and takes
                // show-link's STATE as status; every other link takes STATE for both, null when
                // empty.
                if (NetworkConstants.DataLinkClass.PHYS.getValue().equals(dl.linkClass) && (null != dl.state)) {
                  // Prefer STATE over status set for non-physical dataLink
                    dl.status = dlState;
                } else {
                  // May have already been assigned from STATE; but that value should be
                  // overridden.
                    dl.state = dlState;
                    dl.status = dl.state;
                }

                // Empty BRIDGE and OVER columns become null.
                dl.bridge = cols[4].isEmpty() ? null : cols[4];

                String linkOver = cols[5].isEmpty() ? null : cols[5];
                dl.over = linkOver;

                // Handling VNIC lacks physical link information
                // due to non-availability of physical link in OVER column
                dl.physLink = link;
                if (linkOver != null && !linkOver.isEmpty()) {
                    dl.physLink = linkOver;
                }
                // For an aggregation, physLink is the first member, so OVER "net0 net1" gives
                // net0. This test uses the raw CLASS column.
                if (NetworkConstants.DataLinkClass.AGGR.getValue().equals(linkClass)) {
                   int index = linkOver.indexOf(" "); // Reference link in Aggregation
                   if (index < 0) {
                      dl.physLink = linkOver;
                   }
                   else{
                      dl.physLink = linkOver.substring(0, index);
                   }
                } 
            }
        }
                
    }

    /**
     * Reads show-vlan as LINK and VID and stores a non-empty VID string on the matching DataLink;
     * rows for links not in linkMap are ignored.
     */
    private void processVlanDataLinks() throws Exception {
        String cmd = DLADM_SHOWVLAN + " -p -o LINK,VID";
        String cmdOutput = Exec.exec(requestEnv, cmd, NmrCommand.getNmrPath() + " DLADM_SHOW_VLAN_OPTS");

        if (logger.isTraceEnabled()) {
            logger.trace(cmd + "\n" + cmdOutput);
        }

        Reader rdr = new StringReader(cmdOutput);
        BufferedReader br = new BufferedReader(rdr);
        String line;
        String[] cols;
        while (null != (line = br.readLine())) {
            line = line.trim();
            cols = line.split(":", 2);

            final String linkName = cols[0];
            DataLink tmpDLink = linkMap.get(linkName);
            if (tmpDLink != null) {
                try {
                    final String val = cols[1];
                    if (!val.isEmpty()) {
                        tmpDLink.vlanId = val;
                    }
                } catch (NumberFormatException ex) {
                    logger.error("Error parsing output of " + cmd + "; output for VID: [" + cols

                    [1] + "] in " + line, ex);
                }
            }
        }
    }

    /**
     * Reads show-vnic rows of link, VLAN id and MAC address. A VID of "0" or empty is not stored,
     * and the address always overwrites physAddr.
     */
    private void processVnicDataLinks() throws FetchletException, IOException {
        String cmd = DLADM_SHOWVNIC + " -p -o LINK,VID,MACADDRESS";
        String cmdOutput = Exec.exec(requestEnv, cmd, NmrCommand.getNmrPath() + " DLADM_SHOW_VNIC_OPTS");

        if (logger.isTraceEnabled()) {
            logger.trace(cmd + "\n" + cmdOutput);
        }

        Reader rdr = new StringReader(cmdOutput);
        BufferedReader br = new BufferedReader(rdr);

        String line;
        String[] cols;
        while (null != (line = br.readLine())) {
            line = line.trim();
            if (!line.isEmpty()) {
                // The limit of 3 keeps the escaped MAC colons in the third column; backslashes are
                // removed and the value uppercased before normalizing.
                cols = line.split(":", 3);

                final String linkName = cols[0];
                DataLink tmpDLink = linkMap.get(linkName);

                if (tmpDLink != null) {
                    try {
                        final String val = cols[1];
                        if (!val.isEmpty() && !"0".equals(val)) {
                            tmpDLink.vlanId = val;

                        }
                    } catch (NumberFormatException ex) {
                        logger.error("Error parsing output of " + cmd + "; output for VID: [" + cols[1]

                        + "] in " + line, ex);
                    }

                    final String addrColumn = cols[2].trim().toUpperCase();
                    String physAddrVal = addrColumn;
                    physAddrVal = physAddrVal.replace("\\", "");

                    // store the MAC address
                    tmpDLink.physAddr = NetworkUtils.normalizePhysicalAddress(physAddrVal);

                }
            }
        }
    }

    /**
     * Rebuilds ibDevMap from show-ib. Each port link records its HCA and port GUIDs, port and
     * P_Keys, and the normalized port GUID becomes the link's physAddr.
     */
    private void processInfiniBandDataLinks() throws Exception {
        ibDevMap = new LinkedHashMap<String, DataLink.InfiniBandDevice>();
        String cmd = DLADM_SHOWIB + " -p -o LINK,HCAGUID,PORTGUID,PORT,PKEYS";
        String cmdOutput = Exec.exec(requestEnv, cmd, NmrCommand.getNmrPath() +
                " DLADM_SHOW_IB_OPTS");

        if (logger.isTraceEnabled()) {
            logger.trace(cmd + "\n" + cmdOutput);
        }

        StringReader rdr = new StringReader(cmdOutput);
        BufferedReader br = new BufferedReader(rdr);

        String line;
        String[] cols;
        while (null != (line = br.readLine())) {
            line = line.trim();

            if (!line.isEmpty()) {
                cols = line.split(":", 5);
                // Lines with fewer than five fields are ignored; the limit keeps any further
                // colons in the P_Key column.
                if (cols.length >= 5) {
                    String portGuid = NetworkUtils.normalizeIBGuid(cols[2]);
                    DataLink.InfiniBandDevice devInfo =
                            new DataLink.InfiniBandDevice(cols[0], NetworkUtils.normalizeIBGuid(cols[1]),
                                    portGuid, cols[3], cols[4]);
                    ibDevMap.put(cols[0], devInfo);

                    DataLink dl = linkMap.get(cols[0]);
                    if (null != dl) {
                        dl.linkType = NetworkConstants.MediaType.INFINIBAND.getValue();
                        dl.physAddr = portGuid;
                        dl.pKey = cols[4];
                    }
                }
            }
        }

        // Partition links are queried only when the class pass saw a PART link, which is why
        // processLinkClasses runs before this step.
        if (hasLinkPartConfigInfo) {
            // Get IB Information on Partition Links
            cmd = DLADM_SHOWPART + " -p -o LINK,PKEY,OVER";
            cmdOutput = Exec.exec(requestEnv, cmd);

            if (logger.isTraceEnabled()) {
                logger.trace(cmd + "\n" + cmdOutput);
            }

            rdr = new StringReader(cmdOutput);
            br = new BufferedReader(rdr);

            while (null != (line = br.readLine())) {
                line = line.trim();
                if (!line.isEmpty()) {
                    cols = line.split(":", 3);
                    if (cols.length >= 3) {
                        final String over = cols[2];
                        // A partition inherits node GUID, port GUID and port id from the IB device
                        // named in its OVER column, with its own P_Key; partitions over unknown
                        // devices are skipped.
                        DataLink.InfiniBandDevice overDev = ibDevMap.get(over);
                        if (null != overDev) {
                            DataLink.InfiniBandDevice devInfo =
                                    new DataLink.InfiniBandDevice(cols[0], overDev.nodeGuid,
                                            overDev.portGuid, overDev.portId, cols[1]);
                            // Keyed by the partition's own name, so the base port entry is not
                            // overwritten.
                            ibDevMap.put(devInfo.devName, devInfo);
                        }
                    }
                }
            }
        }

        // Applies every device entry, ports and partitions alike, to its DataLink: P_Key, port
        // GUID as physAddr and InfiniBand as linkType.
        for (Map.Entry<String, DataLink.InfiniBandDevice> ent

        : ibDevMap.entrySet()) {
            String devName = ent.getKey();
            DataLink.InfiniBandDevice ibDev = ent.getValue();
            String devAddr = ibDev.portGuid;
            DataLink devLink = linkMap.get(devName);
            if (null != devLink) {
                // Assign Physical Address and Pkey as available
                devLink.pKey = ibDev.pKey;
                devLink.physAddr = devAddr;
                devLink.linkType = NetworkConstants.MediaType.INFINIBAND.getValue();
                String overLinkName = devLink.over;
                // A link with an OVER value also passes its port GUID to the link it is over, for
                // example from a partition link to its IB port link.
                if (null != overLinkName) {
                    // Propagate the Physical Address to the underlying link
                    DataLink overDl = linkMap.get(overLinkName);
                    if (null != overDl) {
                        overDl.physAddr = devAddr;
                    }
                }
            }
        }
    }

    /**
     * Adds SR-IOV virtual function counts to physical links and fills OVER and device for VNICs
     * that have an assigned VF.
     */
    private void processEthernetSRIOVDataLinks() throws FetchletException {
        final String cmd = "/usr/sbin/dladm show-phys -V";
        final String cmdOutput;
        try {
            cmdOutput = Exec.exec(requestEnv, cmd, NmrCommand.getNmrPath() + " DLADM_SHOW_PHYS_V");
        } catch (FetchletException e) {
            logger.debug("Caught exception trying to get SR-IOV details");
            return;
        }

        if (logger.isDebugEnabled()) {
            logger.debug(cmd + "\n" + cmdOutput);
        }

        Matcher matcher = SHOW_PHYS_SRIOV_OUTPUT_PATTERN.matcher(cmdOutput);
        // groupCount is always 4 for this pattern, so the loop ends only when no further line
        // matches.
        while (matcher.find() && matcher.groupCount() == 4) {

            int numberOfVFAvailable = 0;
            String stringValue = matcher.group(SHOW_PHYS_SRIOV_VF_AVAILABLE_IDX);
            if (!SHOW_PHYS_VNIC_SRIOV_NO_VALUE.equals(stringValue)) {
                numberOfVFAvailable = Integer.parseInt(stringValue);
            }

            int numberOfVFInUse = 0;
            stringValue = matcher.group(SHOW_PHYS_SRIOV_VF_IN_USE_IDX);
            if (!SHOW_PHYS_VNIC_SRIOV_NO_VALUE.equals(stringValue)) {
                numberOfVFInUse = Integer.parseInt(stringValue);
            }

            // For a row "net0 7 2 ..." the link gets 7 available and 2 in use; a row with "--" in
            // both columns counts as zero and zero, so it is skipped and the link keeps its
            // earlier values.
            if (numberOfVFAvailable <= 0 && numberOfVFInUse <= 0) {
                // Skip following processing if there's no useful information to be added.
                continue;
            }

            final String linkName = matcher.group(SHOW_PHYS_SRIOV_LINK_IDX);
            DataLink datalink = linkMap.get(linkName);

            // Flags are stored as the raw fourth token.
            if (datalink != null) {
                datalink.numberOfVirtualFunctionsAvailable = numberOfVFAvailable;
                datalink.numberOfVirtualFunctionsInUse = numberOfVFInUse;
                datalink.flags = matcher.group(SHOW_PHYS_SRIOV_FLAGS_IDX);
            }
        }

        // Get SR-IOV information about VNICs
        final String cmd2 = "/usr/sbin/dladm show-vnic -V";
        final String cmdOutput2 = Exec.exec(requestEnv, cmd2, NmrCommand.getNmrPath() + " DLADM_SHOW_VNIC_V");

        if (logger.isDebugEnabled()) {
            logger.debug(cmd2 + "\n" + cmdOutput2);
        }

        matcher = SHOW_VNIC_SRIOV_OUTPUT_PATTERN.matcher(cmdOutput2);
        // groupCount is always 3 here, so the loop runs until no further line matches.
        while (matcher.find() && matcher.groupCount() == 3) {

            String vfAssigned = matcher.group(SHOW_VNIC_SRIOV_VF_ASSIGNED_IDX);
            // Only VNICs with an assigned VF are updated. OVER and device are filled only when
            // still null, so show-link's OVER is kept and device becomes the VF token.
            if (!SHOW_PHYS_VNIC_SRIOV_NO_VALUE.equals(vfAssigned)) {
                final String linkName = matcher.group(SHOW_VNIC_SRIOV_LINK_IDX);
                DataLink datalink = linkMap.get(linkName);

                if (datalink != null) {
                    if (datalink.getOver() == null) {
                        datalink.over = matcher.group(SHOW_VNIC_SRIOV_OVER_IDX);
                    }
                    if (datalink.getDevice() == null) {
                        datalink.device = vfAssigned;
                    }
                }
            }
        }
    }

    /**
     * Walks the member-to-aggregation map and sets aggrName on each member link in linkMap. It
     * then looks up lagMap by the aggregation's OVER string and, when that config has no member
     * collection, sets the members from that OVER list.
     */
    private void processAggrNames() {

        for (String linkName : dlToAggrName.keySet()) {
            DataLink tmpDLink = linkMap.get(linkName);
            if (tmpDLink != null) {
                String aggrName = dlToAggrName.get(linkName);
                if (aggrName != null) {
                    tmpDLink.aggrName = aggrName;

                    DataLink lagDl = linkMap.get(aggrName);
                    if (null != lagDl) {
                        String aggrOver = lagDl.over;
                        LinkAggregation.Config lagCfg = lagMap.get(aggrOver);

                        if (null != lagCfg) {
                            Collection<String> memCol = lagCfg.getMembers();

                            // If none was set; add the members from the over list
                            if (null == memCol && null != aggrOver) {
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
     * Maps a dladm media string to the canonical MediaType value through NetworkUtils.getEnumItem;
     * a string with no match is returned unchanged, and null throws IllegalArgumentException.
     */
    private static String getEnumMediaType (final String media) {
        if (null == media) {
            throw new IllegalArgumentException("Passed null MediaType");
        }
        NetworkConstants.MediaType mediaType = NetworkUtils.getEnumItem (media, NetworkConstants.MediaType.class);
        if (null != mediaType) {
          return mediaType.getValue();
        }
        return media; // return the default value
    }

    /**
     * Same mapping for link classes: a matching DataLinkClass gives its value, another string
     * passes through, and null throws.
     */
    private static String getEnumLinkClass (final String linkClass) {
        if (null == linkClass) {
            throw new IllegalArgumentException("Passed null LinkClass");
        }
        NetworkConstants.DataLinkClass linkCls = NetworkUtils.getEnumItem (linkClass, NetworkConstants.DataLinkClass.class);
        if (null != linkCls) {
          return linkCls.getValue();
        }
        return linkClass; // return the default value
    }

    @Override
    final protected Map<String, Stats> parseKstatLink(final String inStr) throws Exception {
        // Delegates to the inherited parser, passing this class's kstat pattern and its group
        // positions.
        return parseKstatLink(inStr, KSTAT_P_PATTERN, KSTAT_P_COL1_IDX, KSTAT_P_COL3_IDX, KSTAT_P_PROP_IDX, KSTAT_P_VALUE_IDX);
    }

    @Override
    final protected String getKstatDlStatsCommand() {
        // The kstat output is piped through sort, so lines for the same module, instance and name
        // come out next to each other.
        return KSTAT_P_LINK_CMD;
    }

    @Override
    final protected String getIBStatPath() {
        // Path to the ibstat tool used for InfiniBand status.
        return "/usr/sbin/ibstat";
    }

    /**
     * Holds one property row: object name, property name, current value, default value and
     * possible values. parseProperties groups the rows by object and then by property.
     */
    static class PropertyAttrs {
        /**
         * Whitespace form: exactly five columns, word characters in the first two and no spaces
         * within a value, e.g. "net0 mtu 1500 1500 1500-9000".
         */
        private static final Pattern PROP_LINE_PATTERN =
                Pattern.compile("^(\\w+)\\s+(\\w+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*$", Pattern.MULTILINE);

        /**
         * Parseable form object:property:value:default:possible, each of the last three optional.
         * "net0:mtu:1500:1500:1500-9000" gives net0, mtu, 1500, 1500 and 1500-9000, while
         * "net0:mtu:::" gives three missing groups.
         */
        private static final Pattern PROP_LINE_COLON_PATTERN = Pattern.compile("^(\\w+):(\\w+):\\s*([^:]+)?\\s*:\\s*([^:]+)?\\s*:\\s*([^:]+)?$",
                Pattern.MULTILINE);
        private static final int OBJNAME = 1;
        private static final int PROPERTY = 2;
        private static final int VALUE = 3;
        private static final int DEFAULT = 4;
        private static final int POSSIBLE = 5;

        public final String objName;

        public final String name;

        public final String value;

        public final String defaultValue;

        public final String possible;

        PropertyAttrs(final String objName, final String name, final String value, final String defaultValue,
                final String possible) {
            this.objName = objName;
            this.name = name;
            // Each of value, default and possible becomes null when it is missing, empty or "--",
            // so callers only need a null check.
            this.value = null != value && !value.isEmpty() ? ("--".equals(value) ? null : value) : null;
            this.defaultValue = null != defaultValue && !defaultValue.isEmpty() ? ("--".equals(defaultValue) ? null
                    : defaultValue) : null;
            this.possible = null != possible && !possible.isEmpty() ? ("--".equals(possible) ? null : possible)
                    : null;
        }

        static Map<String, Map<String, PropertyAttrs>> parseProperties(final String propsOutput) {
            Map<String, Map<String, PropertyAttrs>> retMap;
            // Null or empty output yields an immutable empty map, so callers must not add to it.
            if (null == propsOutput || propsOutput.isEmpty()) {
                retMap = Collections.emptyMap();
            } else {
                retMap = new LinkedHashMap<String, Map<String, PropertyAttrs>>();

                // The colon form is tried first; the whitespace form is tried only if no colon
                // line matched, so one output is never parsed with both.
                boolean foundPattern = PropertyAttrs.populateMap(propsOutput, PROP_LINE_COLON_PATTERN, retMap);
                if (!foundPattern) {
                    // Now try the whitespace-separated pattern
                    PropertyAttrs.populateMap(propsOutput, PROP_LINE_PATTERN, retMap);
                }
            }
            return retMap;
        }

        private static boolean populateMap(final String cmdOut, final Pattern p,
                final Map<String, Map<String, PropertyAttrs>> pMap) {
            // Group 1 :: Objname
            // Group 2 :: Property
            // Group 3 :: Value
            // Group 4 :: Default
            // Group 5 :: Possible
            Matcher m = p.matcher(cmdOut);
            boolean foundPattern = false;
            // Results are keyed by object and then by property, both in first-seen order; a
            // repeated property for one object replaces the earlier entry.
            while (m.find()) {
                if (!foundPattern) {
                    foundPattern = true;
                }
                PropertyAttrs pa =
                        new PropertyAttrs(m.group(OBJNAME), m.group(PROPERTY), m.group(VALUE), m

                        .group(DEFAULT), m.group(POSSIBLE));

                Map<String, PropertyAttrs> props = pMap.get(pa.objName);
                if (null == props) {
                    props = new LinkedHashMap<String, PropertyAttrs>();
                    pMap.put(pa.objName, props);
                }

                props.put(pa.name, pa);
            }
            return foundPattern;
        }

        /**
         * Each field line starts with a newline and three spaces plus indent extra spaces. With
         * indent 3 that is six spaces, and the closing brace line drops three of them.
         */
        private String toString(final int indent) {
            String pfx = null;
            String linePfx = "\n   ";
            if (indent > 0) {
                char[] indArr = new char[indent];
                for (int i = 0; i < indent; i++) {
                    indArr[i] = ' ';
                }
                pfx = String.valueOf(indArr);
                linePfx += pfx;
            }
            return pfx + "{" + linePfx + "      objName : " + objName + linePfx + "         name : "

            + name + linePfx + "        value : " + value + linePfx + " defaultValue : "

            + defaultValue + linePfx + "     possible : " + possible

            + linePfx.substring(0, linePfx.length() - 3)

            + "}";

        }

        @Override
        public String toString() {
            // Uses an indent of three spaces.
            return this.toString(3);
        }

    }
}
