/*
 * Collects network bridge and spanning-tree port details from the operating system and returns
 * them as a map of BridgeInfo keyed by bridge name, in the order the command output lists them.
 * The abstract base holds the request environment used to run commands, and each platform subclass
 * supplies getBridgeInfos and its own parseBridgeAddress for the combined priority-plus-address
 * strings. On Solaris, one dladm call lists the bridges and a second dladm call per bridge lists
 * its links; ShowBridgeParser turns both outputs into objects. On Linux, a shell loop dumps the
 * sysfs bridge files as "path : value" lines, which are grouped per bridge and per port and then
 * converted; if that path throws, brctl output is parsed by BrctlParser instead. The parsers build
 * throwaway subclass instances with a null environment only to reach parseBridgeAddress.
 */
package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;

/**
 * Utility to get detailed bridge information on Linux or Solaris.
 */
abstract class BridgeUtils
{
    /**
     * Shared by the nested classes; port mismatch warnings are only written when trace is enabled.
     */
    private static Logger logger = LoggerFactory.getLogger(BridgeUtils.class);

    /**
     * Each call runs the platform commands afresh and returns a new map keyed by bridge name.
     */
    abstract Map<String, BridgeInfo> getBridgeInfos() throws Exception;

    /**
     * Passed to the command runners in getBridgeInfos; it is null for instances made only to call
     * parseBridgeAddress, which never reads it.
     */
    protected final Properties requestEnv;

    protected BridgeUtils(Properties env) {
        requestEnv = env;
    }

    /**
     * Splits a "priority<delimiter>address" string into its two parts; both implementations return
     * null when the delimiter is missing.
     */
    protected abstract BridgeInfo.Address parseBridgeAddress(String brAddr);

    /**
     * Solaris 11 implementation.
     */
    static class Solaris11 extends BridgeUtils
    {
        /**
         * The -p form prints one colon-separated line per bridge with the columns in exactly this
         * order, which SHOW_BRIDGE_PATTERN and the *_IDX constants depend on.
         */
        private static final String DLADM_SHOW_BRIDGE_CMD = "/usr/sbin/dladm show-bridge -p -o BRIDGE,ADDRESS,DESROOT,PROTECT,PRIORITY,MAXAGE,HELLOTIME,FWDDELAY,FORCEPROTO,ROOTCOST,TCHANGE,TCCOUNT,TCTIME";

        /**
         * Ends with a space because getBridgeInfos appends the bridge name to select that bridge's
         * links.
         */
        private static final String DLADM_SHOW_BRIDGE_L_CMD = "/usr/sbin/dladm show-bridge -l -p -o LINK,DESBRIDGE,DESROOT,DESPORT,INDEX,TCACK,UPTIME,DESCOST,STATE ";

        Solaris11(Properties env) {
            super(env);
        }

        /*
         * Obtain bridge info from dladm(1). (non-Javadoc)
         * 
         * @see oracle.sysman.si.core.utils.agent.pojo.network.BridgeUtils#getBridgeInfos()
         */
        @Override
        Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> getBridgeInfos() throws Exception {
            // Second argument combines the NmrCommand path with a key for this command; Exec
            // decides how it is used.
            String cmdOutput = Exec.exec(requestEnv, DLADM_SHOW_BRIDGE_CMD, NmrCommand.getNmrPath() + " DLADM_SHOW_BRIDGE_OPTS");
            Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> brMap = ShowBridgeParser.parse(cmdOutput);
            // Runs one extra dladm call per bridge, so the number of processes grows with the
            // number of bridges.
            if (!brMap.isEmpty()) {
                // fill in the brif information
                for (oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo brInfo : brMap.values()) {
                    String dlName = brInfo.name;
                    // E.g. bridge "br0" gives "... TCTIME" listing, then "...STATE br0".
                    String cmd = DLADM_SHOW_BRIDGE_L_CMD + dlName;
                    String cmdOut = Exec.exec(requestEnv, cmd, NmrCommand.getNmrPath() + " DLADM_SHOW_BRIDGE_L " + dlName);
                    List<oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf> brIfs = ShowBridgeParser.parseBrIfs(cmdOut);
                    // Bridges whose link output parses to nothing are left as built by
                    // parseOneLine.
                    if (null != brIfs && !brIfs.isEmpty()) {
                        brInfo.addBrIfs(brIfs);
                    }
                }
            }
            // An empty map from the first call is returned as is, without any per-bridge calls.
            return brMap;
        }

        // <priority>/<address> format, e.g. 0/1ee0
        @Override
        protected BridgeInfo.Address parseBridgeAddress(String brAddr) {
            // Example "0/1ee0": delim is 1, priority "0" is parsed as decimal 0 and the address is
            // "1ee0"; a non-numeric prefix makes parseInt throw NumberFormatException.
            int delim = brAddr.indexOf('/');
            if (-1 != delim) {
                String prio = brAddr.substring(0, delim);
                int intPrio = Integer.parseInt(prio);
                return new BridgeInfo.Address(intPrio, brAddr.substring(delim + 1));
            }
            return null;
        }

        /**
         * show-bridge -p data parser.
         */
        static class ShowBridgeParser
        {
            /**
             * Group 1 takes everything up to the first colon; groups 2 and 3 may themselves
             * contain colons but must be at least two characters long and may not end in a
             * backslash, so they never stop on a backslash-escaped colon. find() is used, so text
             * after the thirteenth field is ignored.
             */
            private static final Pattern SHOW_BRIDGE_PATTERN = Pattern
                    .compile("([^:]+):(\\S+[^\\\\]):(\\S+[^\\\\]):(\\S+):(\\d+):(\\d+):(\\d+):(\\d+):(\\d+):(\\d+):(\\d+):(\\d+):(\\d+)");

            // BRIDGE:ADDRESS:DESROOT:PROTECT:PRIORITY:MAXAGE:HELLOTIME:FWDDELAY:FORCEPROTO:ROOTCOST:TCHANGE:TCCOUNT:TCTIME
            private static final int BRIDGE_IDX = 1;

            /**
             * Each *_IDX constant is a capture group number in SHOW_BRIDGE_PATTERN, following the
             * column order of DLADM_SHOW_BRIDGE_CMD.
             */
            private static final int ADDRESS_IDX = 2;

            private static final int DESROOT_IDX = 3;

            private static final int PROTECT_IDX = 4;

            private static final int PRIORITY_IDX = 5;

            private static final int MAXAGE_IDX = 6;

            private static final int HELLOTIME_IDX = 7;

            private static final int FWDDELAY_IDX = 8;

            private static final int FORCEPROTO_IDX = 9;

            private static final int ROOTCOST_IDX = 10;

            private static final int TCHANGE_IDX = 11;

            private static final int TCCOUNT_IDX = 12;

            private static final int TCTIME_IDX = 13;

            // LINK:DESBRIDGE:DESROOT:DESPORT:INDEX:TCACK:UPTIME:DESCOST:STATE
            private static final Pattern SHOW_BRIDGE_L_PATTERN = Pattern
                    .compile("([^:]+):(\\S+[^\\\\]):(\\S+[^\\\\]):(\\S+):(\\d+):(\\S+):(\\d+):(\\d+):(\\S+)");

            /**
             * These group numbers follow SHOW_BRIDGE_L_PATTERN and the column order of
             * DLADM_SHOW_BRIDGE_L_CMD.
             */
            private static final int LINK_IDX = 1;

            private static final int DESBRIDGE_IDX = 2;

            private static final int L_DESROOT_IDX = 3;

            private static final int DESPORT_IDX = 4;

            private static final int INDEX_IDX = 5;

            private static final int TCACK_IDX = 6;

            private static final int UPTIME_IDX = 7;

            private static final int DESCOST_IDX = 8;

            private static final int STATE_IDX = 9;

            /**
             * Pairs per-bridge link outputs with bridges by position: showBridgeLOut[i] belongs to
             * the i-th bridge in the order parse(showBridgeOut) returns them. The array may not be
             * longer than the number of parsed bridges, or brNames.get(i) throws
             * IndexOutOfBoundsException.
             */
            static Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> parse(String showBridgeOut, String[] showBridgeLOut)
                    throws IOException {
                // A null link array yields an empty map even when bridge output is present.
                if (null == showBridgeOut || null == showBridgeLOut || showBridgeOut.isEmpty())
                    return Collections.emptyMap();

                Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> retMap = parse(showBridgeOut);
                // The key list is copied once so index i maps to the same bridge throughout the
                // loop.
                List<String> brNames = new ArrayList<String>(retMap.keySet());
                for (int i = 0; i < showBridgeLOut.length; i++) {
                    // Null or empty entries skip their bridge but still consume its index, keeping
                    // later entries aligned.
                    if (null != showBridgeLOut[i] && !showBridgeLOut[i].isEmpty()) {
                        List<oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf> brIfs = parseBrIfs(showBridgeLOut[i]);
                        if (!brIfs.isEmpty()) {
                            oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo bi = retMap.get(brNames.get(i));
                            if (null != bi)
                                bi.addBrIfs(brIfs);
                        }
                    }
                }

                return retMap;
            }

            /**
             * Lines that do not match the pattern are dropped; a repeated bridge name replaces the
             * earlier object but keeps the earlier position in the LinkedHashMap.
             */
            static Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> parse(String dladmOut) throws IOException {
                if (null == dladmOut || dladmOut.isEmpty()) {
                    return Collections.emptyMap();
                }

                Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> retMap = new LinkedHashMap<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo>();

                // readLine splits on any line terminator; a StringReader cannot fail, but the
                // method still declares IOException.
                Reader rdr = new StringReader(dladmOut);
                BufferedReader br = new BufferedReader(rdr);

                String line;
                while ((line = br.readLine()) != null) {
                    oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo bInfo = parseOneLine(line);
                    if (null != bInfo) {
                        retMap.put(bInfo.name, bInfo);
                    }
                }

                return retMap;
            }

            /**
             * Returns null for null, empty or non-matching lines, so callers can skip them.
             */
            static oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo parseOneLine(String dladmLine) {

                if (null == dladmLine || dladmLine.isEmpty()) {
                    return null;
                }

                Matcher m = SHOW_BRIDGE_PATTERN.matcher(dladmLine);
                if (m.find()) {
                    String brName = m.group(BRIDGE_IDX);

                    // normalize addresses.
                    BridgeUtils.Solaris11 s = new BridgeUtils.Solaris11(null);
                    String rootId = m.group(DESROOT_IDX);
                    if (null != rootId && !rootId.isEmpty()) {
                        BridgeInfo.Address addrs = s.parseBridgeAddress(rootId);
                        // DESROOT keeps both priority and address, rewritten by
                        // BridgeInfo.Address.getNormalizedFormat.
                        rootId = addrs.getNormalizedFormat();
                    }
                    String addr = m.group(ADDRESS_IDX);
                    if (null != addr && !addr.isEmpty()) {
                        BridgeInfo.Address addrs = s.parseBridgeAddress(addr);
                        // Only the address part of ADDRESS is kept; the priority is taken from the
                        // PRIORITY column instead and combined with it into bridgeId below.
                        addr = addrs.stdAddr;
                    }

                    // -1 is the fallback passed to StringUtils for every numeric column.
                    int priority = StringUtils.getIntValue(m.group(PRIORITY_IDX), -1);
                    BridgeInfo.Address brAddr = new BridgeInfo.Address(priority, addr);
                    String bridgeId = brAddr.getNormalizedFormat();
                    String protection = m.group(PROTECT_IDX);
                    // Only the exact protection text "stp" counts as enabled; any other value
                    // gives "no".
                    String stpEnabled = "stp".equals(protection) ? "yes" : "no";

                    long maxAge = StringUtils.getLongValue(m.group(MAXAGE_IDX), -1L);
                    long helloTime = StringUtils.getLongValue(m.group(HELLOTIME_IDX), -1L);
                    long fwdDelay = StringUtils.getLongValue(m.group(FWDDELAY_IDX), -1L);
                    long forceProtocol = StringUtils.getLongValue(m.group(FORCEPROTO_IDX), -1L);
                    int rootCost = StringUtils.getIntValue(m.group(ROOTCOST_IDX), -1);
                    int topoChanged = StringUtils.getIntValue(m.group(TCHANGE_IDX), -1);
                    long numTopoChanges = StringUtils.getLongValue(m.group(TCCOUNT_IDX), -1L);
                    long timeSinceTopoChanged = StringUtils.getLongValue(m.group(TCTIME_IDX), -1L);

                    // The bridge state and port list are passed as null here; links are attached
                    // later by getBridgeInfos or the two-argument parse.
                    return new oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo(
                            brName, addr, bridgeId, rootId, stpEnabled, protection, null, priority, maxAge, helloTime, fwdDelay,
                            forceProtocol, rootCost, topoChanged, numTopoChanges, timeSinceTopoChanged, null);
                }
                return null;
            }

            /**
             * Keeps one BrIf per matching line in output order; duplicates are kept, and unmatched
             * lines are dropped.
             */
            static List<oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf> parseBrIfs(String dladmOut) throws IOException {
                if (null == dladmOut || dladmOut.isEmpty()) {
                    return Collections.emptyList();
                }

                List<oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf> retList = new ArrayList<oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf>();

                Reader rdr = new StringReader(dladmOut);
                BufferedReader br = new BufferedReader(rdr);

                String line;
                while ((line = br.readLine()) != null) {
                    oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf brIf = parseOneBrIfLine(line);
                    if (null != brIf) {
                        retList.add(brIf);
                    }
                }

                return retList;
            }

            /**
             * Returns null for null, empty or non-matching lines.
             */
            static oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf parseOneBrIfLine(String dladmLine) {

                if (null == dladmLine || dladmLine.isEmpty()) {
                    return null;
                }

                Matcher m = SHOW_BRIDGE_L_PATTERN.matcher(dladmLine);
                if (m.find()) {
                    String name = m.group(LINK_IDX);

                    // normalize addresses.
                    BridgeUtils.Solaris11 s = new BridgeUtils.Solaris11(null);
                    String desBridge = m.group(DESBRIDGE_IDX);
                    if (null != desBridge && !desBridge.isEmpty()) {
                        BridgeInfo.Address addrs = s.parseBridgeAddress(desBridge);
                        desBridge = addrs.getNormalizedFormat();
                    }
                    String desRoot = m.group(L_DESROOT_IDX);
                    if (null != desRoot && !desRoot.isEmpty()) {
                        BridgeInfo.Address addrs = s.parseBridgeAddress(desRoot);
                        desRoot = addrs.getNormalizedFormat();
                    }

                    // INDEX is kept as the raw decimal text and becomes portNo even when DESPORT
                    // parses, unlike the Linux path.
                    String portNo = m.group(INDEX_IDX);

                    // Stays -1 when DESPORT is empty or BridgeInfo.PortId cannot parse it.
                    int priority = -1;
                    String portId = m.group(DESPORT_IDX);
                    if (null != portId && !portId.isEmpty()) {
                        try {
                            BridgeInfo.PortId _portId = new BridgeInfo.PortId(portId);
                            priority = _portId.priority;
                            String _portNo = Integer.toString(_portId.port);
                            int intPortNo = Integer.parseInt(portNo);
                            // A port equal to INDEX or INDEX+1 is accepted silently; e.g. INDEX 0
                            // with port 1 passes, while INDEX 0 with port 2 is only logged.
                            if (_portId.port != intPortNo && _portId.port != intPortNo + 1) {
                                if (logger.isTraceEnabled())
                                    logger.warn("portNo index mismatch between DESPORT and INDEX , DESPORT.port: " + _portNo
                                            + ", INDEX: " + portNo);
                            }
                            // On success the designated port is replaced by its normalized form
                            // from BridgeInfo.PortId.
                            portId = _portId.getNormalizedFormat();
                        } catch (Exception e) {
                            // Any failure here is logged and the raw DESPORT text is kept;
                            // priority remains -1 only if the PortId constructor itself threw.
                            logger.error("Invalid portId " + portId, e);
                        }
                    }

                    String tcAckStr = m.group(TCACK_IDX);
                    // Only the exact text "yes" gives 1; every other TCACK value gives 0.
                    int chgAck = "yes".equals(tcAckStr) ? 1 : 0;
                    // dladm does not list these two timers, so they stay -1.
                    int fwdDelayTimer = -1; // NA
                    int holdTimer = -1; // NA
                    // The UPTIME column fills the message-age timer slot of BrIf.
                    int msgAgeTimer = StringUtils.getIntValue(m.group(UPTIME_IDX), -1);
                    int pathCost = StringUtils.getIntValue(m.group(DESCOST_IDX), -1);

                    // The dladm state text is passed through unchanged, not mapped through
                    // BridgeInfo.PortState as on Linux.
                    String state = m.group(STATE_IDX);

                    return new oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf(name, desBridge, desRoot,
                            portId, portNo, chgAck, fwdDelayTimer, holdTimer, msgAgeTimer, pathCost, priority, state);
                }
                return null;
            }
        } // Solaris11.ShowBridgeParser
    }

    /**
     * Linux implementation.
     */
    static class Linux extends BridgeUtils
    {
        /**
         * The file test makes the command print nothing when brctl is not installed.
         */
        private static final String BRCTL_SHOW_CMD = "[ -f /usr/sbin/brctl ] && /usr/sbin/brctl show";

        /**
         * Prints one "path : contents" line for each regular file under every interface's bridge/
         * directory and under each brif/<port>/ directory, e.g.
         * "/sys/class/net/br0/brif/eth0/port_no : 0x1"; errors from the loop are discarded.
         */
        private static final String SYS_NET_CLASS_BRIDGE_CMDS = "for f in /sys/class/net/*/bridge/* /sys/class/net/*/brif/*/*; do [ -f $f ] && echo $f : `/bin/cat $f`; done 2> /dev/null";

        Linux(Properties env) {
            super(env);
        }

        /*
         * Gather info from the sysfs; try brctl(1) as last resort. (non-Javadoc)
         * 
         * @see oracle.sysman.si.core.utils.agent.pojo.network.BridgeUtils#getBridgeInfos()
         */
        @Override
        Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> getBridgeInfos() throws Exception {
            // Any exception from the sysfs path, including a NumberFormatException while
            // converting values, switches to brctl. Empty sysfs output is not an exception, so it
            // returns an empty map and brctl is not tried.
            try {
                return getBridgeInfoFromSysfs(requestEnv);
            } catch (Exception e) {
                return getBridgeInfoFromBrctl(requestEnv);
            }
        }

        Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> getBridgeInfoFromBrctl(Properties requestEnv) throws Exception {
            // Output is handed to BrctlParser as is; an empty string yields an empty map.
            String result = NetworkUtils.exec(requestEnv, BRCTL_SHOW_CMD);
            return BrctlParser.parse(result);
        }

        Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> getBridgeInfoFromSysfs(Properties requestEnv)
                throws Exception {
            String result = NetworkUtils.exec(requestEnv, SYS_NET_CLASS_BRIDGE_CMDS);
            return getBridgeInfoFromSysfs(result);
        }

        @Override
        protected BridgeInfo.Address parseBridgeAddress(String brAddr) {
            // Linux form "<hex priority>.<address>": "7000.000000000000" gives priority 0x7000 =
            // 28672 and address "000000000000". A non-hex prefix makes parseInt throw.
            int intPrio = -1;
            int delim = brAddr.indexOf('.');
            if (-1 != delim) {
                String prio = brAddr.substring(0, delim);
                intPrio = Integer.parseInt(prio, 16);
                return new BridgeInfo.Address(intPrio, brAddr.substring(delim + 1));
            }
            return null;
        }

        // Parse property values in the following format.
        // get the property name and value
        // path already normalized
        // /sys/class/net/br0/bridge/root_id : 7000.000000000000
        // path not normalized
        // /sys/class/net/interface/br_port/priority : 20
        //
        public static Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> getBridgeInfoFromSysfs(String sysClassOutput)
                throws Exception {
            // Works in two passes: fillPropsMap groups the raw lines per bridge, then
            // processBridgeInfos builds one BridgeInfo per group.
            if (null == sysClassOutput || sysClassOutput.isEmpty()) {
                return Collections.emptyMap();
            } else {
                Map<String, Map> propMap = fillPropsMap(sysClassOutput);
                if (null != propMap)
                    return processBridgeInfos(propMap);
                else
                    return Collections.emptyMap();
            }
        }

        /**
         * Builds a raw map from bridge name to a property map. Files in the bridge directory are
         * stored under their basenames. Port files go under the key "brif_props", which maps each
         * port name to a map from its file basenames to their values. A repeated path overwrites
         * the earlier value.
         */
        static Map<String, Map> fillPropsMap(String output) throws IOException {
            if (null == output || output.isEmpty()) {
                return Collections.emptyMap();
            }
            Reader rdr = new StringReader(output);
            BufferedReader br = new BufferedReader(rdr);

            Map<String, Map> propMap = new LinkedHashMap<String, Map>();
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines that PathValue cannot parse give null and are skipped.
                LinuxDataLinkHelper.PathValue pathVal = LinuxDataLinkHelper.PathValue.parse(line);
                if (null != pathVal) {
                    // only care about the property name.
                    pathVal.getDlPathName();
                    // Properties are grouped under whatever name PathValue.getDlName returns for
                    // the path.
                    String brName = pathVal.getDlName();
                    Map brProps = propMap.get(brName);
                    if (null == brProps) {
                        brProps = new LinkedHashMap();
                        propMap.put(brName, brProps);
                    }
                    // Takes the directory just above the file: "/sys/class/net/br0/bridge/root_id"
                    // gives "bridge", while "/sys/class/net/br0/brif/eth0/port_no" gives "eth0".
                    int lastSlash = pathVal.path.lastIndexOf('/');
                    int befSlash = pathVal.path.lastIndexOf("/", lastSlash - 1);
                    // brif is the brif name or the bridge name
                    String brif = pathVal.path.substring(befSlash + 1, lastSlash);
                    if (brif.equals("bridge")) { // bridge property
                        brProps.put(pathVal.getBasename(), pathVal.value);
                    } else { // brif property
                        // The unchecked cast relies on "brif_props" only ever being stored by this
                        // branch.
                        Map<String, Map<String, String>> brifPropsMap = (Map<String, Map<String, String>>) brProps.get("brif_props");
                        if (null == brifPropsMap) {
                            brifPropsMap = new LinkedHashMap<String, Map<String, String>>();
                            brProps.put("brif_props", brifPropsMap);
                        }
                        Map<String, String> brifProps = brifPropsMap.get(brif);
                        if (null == brifProps) {
                            brifProps = new LinkedHashMap<String, String>();
                            brifPropsMap.put(brif, brifProps);
                        }
                        brifProps.put(pathVal.getBasename(), pathVal.value);
                    }
                }
            }

            return propMap;
        }

        /**
         * Keeps the input order; a bridge whose processBridgeInfo result is null is left out.
         */
        static Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> processBridgeInfos(Map<String, Map> brMap) {
            if (null == brMap || brMap.isEmpty()) {
                return Collections.emptyMap();
            }

            Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> retMap = new LinkedHashMap<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo>();

            // process one bridge at a time.
            for (Map.Entry<String, Map> ent : brMap.entrySet()) {
                oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo brInfo = processBridgeInfo(ent.getKey(), ent.getValue());
                if (null != brInfo) {
                    retMap.put(ent.getKey(), brInfo);
                }
            }

            return retMap;
        }

        /**
         * Converts the grouped sysfs values into one BridgeInfo, normalizing ids and addresses and
         * building a BrIf for every port under "brif_props". Missing numeric files fall back to
         * -1.
         */
        static oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo processBridgeInfo(String brName, Map brProps) {
            if (null == brProps || brProps.isEmpty()) {
                return null;
            }

            // normalize addresses.
            BridgeUtils.Linux s = new BridgeUtils.Linux(null);
            String bridgeId = (String) brProps.get("bridge_id");
            if (null != bridgeId && !bridgeId.isEmpty()) {
                BridgeInfo.Address addrs = s.parseBridgeAddress(bridgeId);
                bridgeId = addrs.getNormalizedFormat();
            }
            String rootId = (String) brProps.get("root_id");
            if (null != rootId && !rootId.isEmpty()) {
                BridgeInfo.Address addrs = s.parseBridgeAddress(rootId);
                rootId = addrs.getNormalizedFormat();
            }

            // The bridge address comes from group_addr; if normalizeEthernetAddress returns null
            // the raw sysfs text is kept.
            String addr = (String) brProps.get("group_addr");
            if (null != addr && !addr.isEmpty()) {
                String _addr = NetworkUtils.normalizeEthernetAddress(addr);
                if (null != _addr) {
                    addr = _addr.toLowerCase();
                }
            }

            String state = (String) brProps.get("stp_state");
            // A missing stp_state counts as 0; non-numeric text throws NumberFormatException,
            // which makes getBridgeInfos fall back to brctl.
            int intState = null == state ? 0 : Integer.parseInt(state);
            // Any non-zero stp_state, e.g. 1 or 2, means "stp"; only 0 means "disabled".
            String protection = intState != 0 ? "stp" : "disabled";
            String stpEnabled = "stp".equals(protection) ? "yes" : "no";

            // The same number is mapped through BridgeInfo.PortState to give the bridge's state
            // string.
            state = NetworkUtils.getEnumItem(intState, BridgeInfo.PortState.class).getValue();

            int priority = StringUtils.getIntValue((String) brProps.get("priority"), -1);

            long maxAge = StringUtils.getLongValue((String) brProps.get("max_age"), -1L);
            long helloTime = StringUtils.getLongValue((String) brProps.get("hello_time"), -1L);
            long fwdDelay = StringUtils.getLongValue((String) brProps.get("forward_delay"), -1L);
            // No sysfs file is read for this value.
            long forceProtocol = -1L; // not available
            int rootCost = StringUtils.getIntValue((String) brProps.get("root_path_cost"), -1);
            int topoChanged = StringUtils.getIntValue((String) brProps.get("topology_change_detected"), -1);
            long numTopoChanges = StringUtils.getLongValue((String) brProps.get("topology_change"), -1L);
            long timeSinceTopoChanged = StringUtils.getLongValue((String) brProps.get("topology_change_timer"), -1L);

            List<oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf> brIfs = null;
            Map<String, Map<String, String>> brMems = (Map<String, Map<String, String>>) brProps.get("brif_props");
            if (null != brMems && !brMems.isEmpty()) {
                // Ports are built in the order their files appeared in the sysfs output.
                brIfs = new ArrayList<BridgeInfo.BrIf>(brMems.size());
                for (Map.Entry<String, Map<String, String>> ent : brMems.entrySet()) {
                    Map<String, String> props = ent.getValue();
                    String name = ent.getKey();

                    String desBridge = props.get("designated_bridge");
                    if (null != desBridge && !desBridge.isEmpty()) {
                        BridgeInfo.Address addrs = s.parseBridgeAddress(desBridge);
                        desBridge = addrs.getNormalizedFormat();
                    }
                    String desRoot = props.get("designated_root");
                    if (null != desRoot && !desRoot.isEmpty()) {
                        BridgeInfo.Address addrs = s.parseBridgeAddress(desRoot);
                        desRoot = addrs.getNormalizedFormat();
                    }
                    int ifPriority = StringUtils.getIntValue(props.get("priority"), -1);
                    // port_no may be hex with a "0x" prefix or plain decimal.
                    String portNo = props.get("port_no");

                    String portId = props.get("port_id");
                    if (null != portId && !portId.isEmpty()) {
                        try {
                            int intPort = -1;
                            // "0x10" gives 16 and "5" gives 5; a missing port_no leaves intPort at
                            // -1, which is then reported as a mismatch.
                            if (null != portNo) {
                                if (portNo.startsWith("0x")) {
                                    intPort = Integer.parseInt(portNo.substring(2), 16);
                                } else {
                                    intPort = Integer.parseInt(portNo);
                                }
                            }
                            BridgeInfo.PortId _portId = new BridgeInfo.PortId(portId);
                            // Mismatches between the sysfs values and the parsed port_id are only
                            // logged, never rejected.
                            if (ifPriority != _portId.priority && logger.isTraceEnabled()) {
                                logger.warn("priority in sysfs does not match priority in portId;  priority: " + ifPriority
                                        + ", portId.prio: " + _portId.priority);
                            }
                            if (_portId.port != intPort && logger.isTraceEnabled()) {
                                logger.warn("port_no in sysfs does not match portNo in portId;  port_no: " + portNo + ", portId.port: "
                                        + _portId.port);
                            }
                            // On success the reported port number comes from port_id in decimal,
                            // e.g. port_no "0x1" becomes "1" when port_id agrees.
                            portNo = Integer.toString(_portId.port);
                            portId = _portId.getNormalizedFormat();
                        } catch (Exception e) {
                            logger.warn("invalid port_id passed: " + portId, e);
                        }
                    }
                    int chgAck = StringUtils.getIntValue(props.get("change_ack"), -1);
                    int fwdDelayTimer = StringUtils.getIntValue(props.get("forward_delay_timer"), -1);
                    int holdTimer = StringUtils.getIntValue(props.get("hold_timer"), -1);
                    int msgAgeTimer = StringUtils.getIntValue(props.get("message_age_timer"), -1);
                    int pathCost = StringUtils.getIntValue(props.get("path_cost"), -1);
                    // intState is reused for the port's own state; a missing or unreadable value
                    // becomes 0, and getEnumItem is given DISABLED as its fallback.
                    intState = StringUtils.getIntValue(props.get("state"), 0);
                    BridgeInfo.PortState portState = NetworkUtils.getEnumItem(intState, BridgeInfo.PortState.class,
                            BridgeInfo.PortState.DISABLED);

                    oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf brif = new oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf(
                            name, desBridge, desRoot, portId, portNo, chgAck, fwdDelayTimer, holdTimer, msgAgeTimer, pathCost,
                            ifPriority, portState.getValue());
                    brIfs.add(brif);
                }
            } else {
                // Bridges without ports get an empty list rather than null, unlike the Solaris
                // parser.
                brIfs = Collections.emptyList();
            }

            return new oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo(
                    brName, addr, bridgeId, rootId, stpEnabled, protection, state, priority, maxAge, helloTime, fwdDelay, forceProtocol,
                    rootCost, topoChanged, numTopoChanges, timeSinceTopoChanged, brIfs);
        }

        /**
         * brctl show data parser.
         */
        public static class BrctlParser
        {

            // interface based. if multiple intfs per line, then need to change this to match
            // bridge name bridge id STP enabled interfaces
            // br1 8000.0000000000a1 no eth1
            // br02 8000.0000000000a2 no eth0
            // br03 8000.0000000000a3 no
            private static final Pattern BRCTL_SHOW_PATTERN = Pattern.compile("\\s*(\\S+)\\s+(\\S+)\\s+(\\S+)(?:\\s+(\\S+))?");

            /**
             * Matches a continuation line that holds only an interface name, listing one more port
             * of the bridge above.
             */
            private static final Pattern BRCTL_IFC_LINE_PATTERN = Pattern.compile("^\\s*(\\S+)\\s*$");

            /**
             * Capture group numbers in BRCTL_SHOW_PATTERN; group 4 is optional and null when the
             * bridge has no interfaces.
             */
            private static final int BRCTL_BRNAME_IDX = 1;

            private static final int BRCTL_BRID_IDX = 2;

            private static final int BRCTL_STP_IDX = 3;

            private static final int BRCTL_IFC_IDX = 4;

            // assume 1:1 mapping between bridge and root id
            public static Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> parse(String str) throws Exception {
                // A null input gives an empty map; an empty string yields no lines and also
                // returns an empty map.
                if (null == str)
                    return Collections.emptyMap();

                Map<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo> retMap = new LinkedHashMap<String, oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo>();
                StringReader sr = new StringReader(str);
                BufferedReader br = new BufferedReader(sr);
                String line = null;
                oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo lastBr = null;
                String lastBrName = null;
                while (null != (line = br.readLine())) {
                    // Skips the header row, or any line that contains "bridge name".
                    if (line.indexOf("bridge name") != -1)
                        continue;

                    // normalize.
                    line = line.trim();

                    // Needs at least three tokens; find() is unanchored, so tokens after the
                    // fourth are ignored.
                    Matcher matcher = BRCTL_SHOW_PATTERN.matcher(line);
                    if (matcher.find()) {
                        String brName = matcher.group(BRCTL_BRNAME_IDX);
                        // The brctl id is kept raw and not normalized, unlike the sysfs path.
                        String brId = matcher.group(BRCTL_BRID_IDX);
                        String stp = matcher.group(BRCTL_STP_IDX);

                        String ifcName = matcher.group(BRCTL_IFC_IDX);
                        oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo bridge = retMap.get(brName);
                        if (null == bridge) {
                            // E.g. "br1 8000.0000000000a1 no eth1" gives name br1 with the id used
                            // as both bridge and root id; the stp token "no" fills both stpEnabled
                            // and protection. All numeric fields are -1.
                            bridge = new oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo(brName, null, // address 'unknown'
                                    brId, brId, stp, stp, null, -1, -1, -1, -1, -1, -1, -1, -1, -1, null);
                            // lastBr and lastBrName only change when a new bridge name is first
                            // seen.
                            lastBr = bridge;
                            lastBrName = brName;
                            retMap.put(brName, bridge);
                        }

                        if (null != ifcName) {
                        // The port reuses the raw bridge id as its designated bridge and root; its
                        // state is "unknown" and its numbers are -1.
                        BridgeInfo.BrIf brIf = new oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf(ifcName, brId, brId,
                                null, null, -1, -1, -1, -1, -1, -1, "unknown");
                        lastBr.addBrIf(brIf);
                        }
                    } else {
                        // this is a line containing a new interface
                        matcher = BRCTL_IFC_LINE_PATTERN.matcher(line);
                        // Continuation lines that come before any bridge line are ignored because
                        // lastBr is still null.
                        if (matcher.find() && null != lastBr) {
                            String ifcName = matcher.group(1);
                            if (null != ifcName && !ifcName.isEmpty()) {
                                // E.g. a line "eth2" after br1 adds port eth2 with br1's bridgeId
                                // and rootId.
                                BridgeInfo.BrIf brIf = new oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo.BrIf(ifcName,
                                        lastBr.bridgeId, lastBr.rootId, null, null, -1, -1, -1, -1, -1, -1, "unknown");
                                lastBr.addBrIf(brIf);
                            }
                        }
                    }
                }

                // Bridges appear in the order their names were first seen.
                return retMap;
            }
        } // Linux.BrctlParser
    } // class linux
}
