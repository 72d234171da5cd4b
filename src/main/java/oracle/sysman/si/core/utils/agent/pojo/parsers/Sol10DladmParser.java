/*
 * Parses the text printed by the dladm show-link, show-dev and show-aggr commands into immutable
 * value objects with public final fields. Each nested type pairs a Properties overload, which runs
 * the command named by a UnixNmrCommands key through Exec, with a String overload that does the
 * parsing, so captured output can be parsed without running anything. Aggregations take two
 * passes: the -p output is parsed into AggrLineInfo rows and grouped by aggregation name, then
 * each group is joined with that aggregation's -L listing to build an AggrInfo and its Member
 * list. The toString methods render indented, brace-delimited dumps.
 */
package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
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
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;

public class Sol10DladmParser {

    private static Logger logger = LoggerFactory.getLogger(Sol10DladmParser.class);

    /**
     * Matches one show-link record: name, type with an optional trailing number (group 3), mtu,
     * then a 'label: value' pair with an optional trailing number (group 7). For 'vnet0 type: vlan
     * 12 mtu: 1500 device: bge0' the groups are vnet0, vlan, 12, 1500, device, bge0 and an empty
     * group 7. Because \s+ also matches newlines, find() can carry one record across line breaks.
     */
    private static final Pattern DLADM_SHOW_LINK_PATTERN =
        Pattern.compile("(\\S+)\\s+type:\\s*(\\S+)\\s*(\\d*)\\s+mtu:\\s*(\\d+)\\s+(\\S+):\\s+(\\S+)\\s*(\\d*)");
    /**
     * Matches records shaped like 'bge0 link: up speed: 1000 Mbps duplex: full'; the single token
     * after the speed digits is taken as the units.
     */
    private static final Pattern DLADM_SHOW_DEV_PATTERN =
        Pattern.compile("(\\S+)\\s+link:\\s*(\\S+)\\s+speed:\\s*(\\d+)\\s+(\\S+)\\s+duplex:\\s*(\\S+)");
    /**
     * Pulls each name=value token from a parsable show-aggr line; spaces around '=' are allowed,
     * and a value ends at the first whitespace, so values cannot contain spaces.
     */
    private static final Pattern NAME_EQ_VAL_PATTERN = Pattern.compile("(\\S+)\\s*=\\s*(\\S+)");
    /**
     * Matches the -L policy line; group 3 is the address mode token, whose first and last
     * characters processAggrInfo strips.
     */
    private static final Pattern SHOW_AGGR_POLICY_LINE_PATTERN =
        Pattern.compile("policy:\\s+(\\S+)\\s+address:\\s+(\\S+)\\s+(\\S+)");
    // LACP mode: active          LACP timer: short
    private static final Pattern SHOW_AGGR_LACP_LINE_PATTERN =
        Pattern.compile("LACP mode:\\s*(\\S+)\\s+LACP timer:\\s*(\\S+)");
    // ixgbe1        active   short     yes            yes        yes               no    yes       no           no
    private static final Pattern SHOW_AGGR_SLAVE_LINE_PATTERN =
        Pattern.compile("(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(yes|no)\\s+(yes|no)\\s+(yes|no)\\s+(yes|no)\\s+(yes|no)\\s+(yes|no)");

    /**
     * One link record, keyed by link name. vlanId is set only for rows whose type is 'vlan', and
     * exactly one of device or aggrIdx is non-null, depending on whether the record's label is
     * 'aggregation'.
     */
    public static class LinkInfo {
        public final String name;
        public final String type;
        public final int mtu;
        public final String vlanId; // may be null
        public final String device; // pseudo attribute
        public final boolean isAggr; // pseudo attribute
        public final String aggrIdx; // pseudo attribute

        private LinkInfo(String name, String type, int mtu, String vlanId, String device, boolean isAggr, String aggrIdx) {
            this.name = name;
            this.type = type;
            this.mtu = mtu;
            this.vlanId = vlanId;
            this.device = device;
            this.isAggr = isAggr;
            this.aggrIdx = aggrIdx;
        }

        /**
         * Runs the show-link command with no extra arguments and parses its output; any failure
         * from Exec propagates to the caller.
         */
        public static final Map<String, LinkInfo> getLinkInfosMap(Properties requestEnv) throws Exception {
            return getLinkInfosMap(Exec.exec(requestEnv,
                                             UnixNmrCommands.getNmrCommand("DLADM_SHOWLINK_SOLARIS"),
                                             null));
        }

        /**
         * Scans the whole output with find(), so text between records that does not fit the
         * pattern is skipped. A repeated link name replaces the earlier entry but keeps its first
         * position in the LinkedHashMap. Null or empty input yields an immutable empty map.
         */
        public static final Map<String, LinkInfo> getLinkInfosMap(String cmdOut) throws IOException {
            if (null != cmdOut && !cmdOut.isEmpty()) {
                Map<String, LinkInfo> retCol = new LinkedHashMap<String, LinkInfo>();
                Matcher m = DLADM_SHOW_LINK_PATTERN.matcher(cmdOut);
                while (m.find()) {
                    String name = m.group(1);
                    String vlanId = null;
                    String device = null;
                    String aggrIdx = null;
                    String type = m.group(2);
                    // check if the row is for vlan
                    if ("vlan".equals(type)) {
                        vlanId = m.group(3);
                    }
                    // The pattern guarantees digits, but a value beyond int range throws
                    // NumberFormatException and aborts the whole parse.
                    int mtu = Integer.parseInt(m.group(4));
                    String deviceText = m.group(5);
                    boolean isAggr = "aggregation".equals(deviceText);
                    // For an aggregation record only the trailing number in group 7 is kept, and
                    // it may be an empty string; otherwise group 6 is the underlying device name.
                    if (isAggr) {
                        aggrIdx = m.group(7);
                    } else {
                        device = m.group(6);
                    }
                    retCol.put(name, new LinkInfo(name, type, mtu, vlanId, device, isAggr, aggrIdx));
                }
                return retCol;
            }
            return Collections.emptyMap();
        }

        /**
         * Indents the opening brace by indent spaces and each field line by indent plus three
         * after a newline. The closing brace drops the last three characters of linePfx, so it
         * lands back at indent. With indent 3: '   {', field lines after six spaces, then '   }'.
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
            return pfx + "{" +
                    linePfx + "    name : \"" + name + "\"" +
                    linePfx + "    type : " + (null == type ? null : "\"" + type + "\"") +
                    linePfx + "     mtu : " + mtu +
                    linePfx + "  vlanId : " + vlanId +
                    linePfx + "  device : " + (null == device ? null : "\"" + device + "\"") +
                    linePfx + "  isAggr : " + isAggr +
                    linePfx + " aggrIdx : " + aggrIdx +
                    linePfx.substring(0, linePfx.length() - 3) + "}";
        }

        @Override
        public String toString() {
            return toString(3);
        }

    }

    /**
     * One show-dev record: device name, link state, numeric speed with its unit token, and duplex
     * mode.
     */
    public static class PhysDevInfo {
        public final String name;
        public final String linkStatus;
        public final Integer speed;
        public final String speedUnits;
        public final String duplex;

        private PhysDevInfo(String name, String linkStatus, Integer speed, String speedUnits, String duplex) {
            this.name = name;
            this.speed = speed;
            this.speedUnits = speedUnits;
            this.duplex = duplex;
            this.linkStatus = linkStatus;
        }

        /**
         * Runs the show-dev command with no extra arguments; Exec failures propagate.
         */
        public static final Collection<PhysDevInfo> getPhysDevInfos(Properties requestEnv) throws Exception {
            return getPhysDevInfos(Exec.exec(requestEnv,
                                             UnixNmrCommands.getNmrCommand("DLADM_SHOWDEV_SOLARIS"),
                                             null));
        }

        /**
         * Collects every match in output order and keeps duplicates. Speed parsing can throw
         * NumberFormatException on values beyond int range. Null or empty input returns an
         * immutable empty set, so callers must not add to the result.
         */
        public static final Collection<PhysDevInfo> getPhysDevInfos(String cmdOut) throws IOException {
            if (null != cmdOut && !cmdOut.isEmpty()) {
                Collection<PhysDevInfo> retCol = new ArrayList<PhysDevInfo>();
                Matcher m = DLADM_SHOW_DEV_PATTERN.matcher(cmdOut);
                while (m.find()) {
                    retCol.add(new PhysDevInfo(m.group(1), m.group(2), Integer.parseInt(m.group(3)), m.group(4), m.group(5)));
                }
                return retCol;
            }
            return Collections.emptySet();
        }

        /**
         * Same layout rule as LinkInfo.toString(int): fields at indent plus three, braces at
         * indent.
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
            return pfx + "{" +
                    linePfx + "       name : \"" + name + "\"" +
                    linePfx + " linkStatus : " + (null == linkStatus ? null : "\"" + linkStatus + "\"") +
                    linePfx + "      speed : " + speed +
                    linePfx + " speedUnits : " + (null == speedUnits ? null : "\"" + speedUnits + "\"") +
                    linePfx + "     duplex : " + (null == duplex ? null : "\"" + duplex + "\"") +
                    linePfx.substring(0, linePfx.length() - 3) + "}";
        }

        @Override
        public String toString() {
            return toString(3);
        }

    }

    /**
     * One parsable show-aggr line, either the aggregation itself (master) or one of its ports.
     * aggrName is 'aggr' plus the key, while name is aggrName for a master line and the port's
     * device for the others, so all rows of one aggregation share aggrName but ports differ in
     * name.
     */
    public static class AggrLineInfo {
        public final String name;
        public final boolean master;
        public final int index;
        public final String policy; // may be null
        public final String device; // master name or slave device name
        public final String aggrName; // normalized name (i.e. aggr11)
        public final String physAddr; // normalized
        public final String addressType; // 'fixed/random/stable', may be null
        public final Integer speed;
        public final String duplex; // may be null
        public final String linkStatus; // may be null
        public final String portStatus; // may be null

        private AggrLineInfo(String name, boolean master, int index, String aggrName, String policy, String device,
                             String physAddr, String addressType, Integer speed, String duplex, String linkStatus,
                             String portStatus) {
            this.name = name;
            this.master = master;
            this.index = index;
            this.aggrName = aggrName;
            this.policy = policy;
            this.device = device;
            this.physAddr = physAddr;
            this.addressType = addressType;
            this.speed = speed;
            this.duplex = duplex;
            this.linkStatus = linkStatus;
            this.portStatus = portStatus;
        }

        /**
         * Package-private: runs show-aggr with -p to get the name=value form that the String
         * overload expects; AggrInfo.getAggrInfosMap calls it.
         */
        static final Collection<AggrLineInfo> getAggrLineInfos(Properties requestEnv) throws Exception {
            return getAggrLineInfos(Exec.exec(requestEnv,
                                              UnixNmrCommands.getNmrCommand("DLADM_SHOWAGGR_SOLARIS"),
                                              new String[] { "-p" }));
        }

        /**
         * Reads line by line, skipping blank lines. Each name=value pair fills the matching local;
         * unknown names are ignored, and a repeated name on one line overwrites the earlier value.
         */
        public static final Collection<AggrLineInfo> getAggrLineInfos(String cmdOut) throws IOException {
            if (null != cmdOut && !cmdOut.isEmpty()) {
                Collection<AggrLineInfo> retCol = new ArrayList<AggrLineInfo>();
                Reader rdr = new StringReader(cmdOut);
                BufferedReader br = new BufferedReader(rdr);
                String line;
                while (null != (line = br.readLine())) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    // A line is treated as a master row only when it begins with 'aggr'; every
                    // other line is a port row.
                    boolean master = line.startsWith("aggr");
                    String device = null;
                    int aggrIdx = 0;
                    String policy = null;
                    String address = null;
                    String addrType = null;
                    Integer speed = null;
                    String duplex = null;
                    String linkStatus = null;
                    String portStatus = null;
                    Matcher nv = NAME_EQ_VAL_PATTERN.matcher(line);
                    while (nv.find()) {
                        String var = nv.group(1);
                        String val = nv.group(2);
                        if ("device".equals(var)) {
                            device = val;
                        } else if ("key".equals(var)) {
                            // A non-numeric key throws NumberFormatException and ends the whole
                            // parse.
                            aggrIdx = Integer.parseInt(val);
                        } else if ("address".equals(var)) {
                            address = NetworkUtils.normalizePhysicalAddress(val);
                        } else if ("speed".equals(var)) {
                            speed = Integer.valueOf(val);
                        } else if ("duplex".equals(var)) {
                            duplex = val;
                        } else if ("link".equals(var)) {
                            linkStatus = val;
                        } else if ("port".equals(var)) {
                            portStatus = val;
                        } else if ("policy".equals(var)) {
                            policy = val;
                        } else if ("device".equals(var)) {
                            device = val;
                        } else if ("address-type".equals(var)) {
                            addrType = val;
                        }
                    }
                    // Rows whose key is absent or not positive are dropped. A master line with
                    // key=3 becomes name and aggrName 'aggr3'; a port line with key=3 device=bge1
                    // becomes name 'bge1' with aggrName 'aggr3'.
                    if (aggrIdx > 0) { // all of the items on the line have been processed
                        String aggrName = "aggr" + aggrIdx;
                        String name = (master ? aggrName : device);
                        retCol.add(new AggrLineInfo(name, master, aggrIdx, aggrName, policy, device, address, addrType,
                                                    speed, duplex, linkStatus, portStatus));
                    }
                }
                return retCol;
            }
            return Collections.emptySet();
        }

        /**
         * Begins with linePfx rather than pfx, so the dump starts on a new line and both braces
         * sit at indent plus three.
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
            return linePfx + "{" +
                    linePfx + "       name : \"" + name + "\"" +
                    linePfx + "     master : " + master +
                    linePfx + "      index : " + index +
                    linePfx + "   aggrName : \"" + aggrName + "\"" +
                    linePfx + "     policy : " + (null == policy ? null : "\"" + policy + "\"") +
                    linePfx + "     device : " + (null == device ? null : "\"" + device + "\"") +
                    linePfx + "   physAddr : \"" + physAddr + "\"" +
                    linePfx + "      speed : " + speed +
                    linePfx + "     duplex : " + (null == duplex ? null : "\"" + duplex + "\"") +
                    linePfx + " linkStatus : " + (null == linkStatus ? null : "\"" + linkStatus + "\"") +
                    linePfx + " portStatus : " + (null == portStatus ? null : "\"" + portStatus + "\"") +
                    linePfx + "}";
        }

        @Override
        public String toString() {
            return toString(3);
        }
    }

    /**
     * One aggregation built from its -p rows and its -L listing: policy, address and LACP settings
     * come from -L, while each Member joins its -L flag row with the matching -p port row.
     */
    public static class AggrInfo {
        public final String name; // aggr0
        public final int index; // 0
        public final String physAddr; // normalized
        public final String addrMode; // 'fixed/random/stable'
        public final String policies;
        public final String lacpMode;
        public final String lacpTimer;
        public final List<Member> slaves;

        private AggrInfo(String name, int index, String physAddr, String addrMode, String policies, String lacpMode,
                         String lacpTimer, List<Member> slaves) {
            this.name = name;
            this.index = index;
            this.physAddr = physAddr;
            this.addrMode = addrMode;
            this.policies = policies;
            this.lacpMode = lacpMode;
            this.lacpTimer = lacpTimer;
            this.slaves = slaves;
        }

        /**
         * Offline variant that pairs groups with -L outputs by position. For -p rows aggr1, aggr2,
         * aggr1 the groups are aggr1 then aggr2, so showAggrL must hold exactly two outputs, [0]
         * for aggr1 and [1] for aggr2; with three outputs it logs and returns an empty map.
         */
        static final Map<String, AggrInfo> getAggrInfos(String showAggrP, String[] showAggrL) throws Exception {
            if (null != showAggrP && null != showAggrL && !showAggrP.isEmpty() && showAggrL.length != 0) {
                Collection<AggrLineInfo> aggrs = AggrLineInfo.getAggrLineInfos(showAggrP);
                Map<String, List<AggrLineInfo>> aggrMap = new LinkedHashMap<String, List<AggrLineInfo>>();
                for (AggrLineInfo ai : aggrs) {
                    String aggrName = ai.aggrName;
                    List<AggrLineInfo> aiList = aggrMap.get(aggrName);
                    if (null == aiList) {
                        aiList = new ArrayList<AggrLineInfo>();
                        aggrMap.put(aggrName, aiList);
                    }
                    aiList.add(ai);
                }
                // Only the counts are compared; outputs given in a different order from the groups
                // are not detected.
                if (aggrMap.size() != showAggrL.length) {
                    logger.info("input show-aggr -p does not match show-aggr -l");
                    return Collections.emptyMap();
                }
                Map<String, AggrInfo> fAggrs = new LinkedHashMap<String, AggrInfo>();
                int i = 0;
                // Relies on the LinkedHashMap keeping first-seen order so index i lines up with
                // showAggrL.
                for (String aggrName : aggrMap.keySet()) {
                    String aggrOut = showAggrL[i++];
                    // A null or empty -L output leaves that aggregation out of fAggrs.
                    processAggrInfo(aggrOut, aggrMap.get(aggrName), fAggrs);
                }
                return fAggrs;
            }
            return Collections.emptyMap();
        }

        /**
         * Live variant: runs -p, groups rows by aggrName in first-seen order, then runs -L once
         * per group. No count check is needed because each -L call is issued for its own group.
         */
        public static final Map<String, AggrInfo> getAggrInfosMap(Properties requestEnv) throws Exception {
            Collection<AggrLineInfo> aggrs = AggrLineInfo.getAggrLineInfos(requestEnv);
            Map<String, List<AggrLineInfo>> aggrMap = new LinkedHashMap<String, List<AggrLineInfo>>();
            for (AggrLineInfo ai : aggrs) {
                String aggrName = ai.aggrName;
                List<AggrLineInfo> aiList = aggrMap.get(aggrName);
                if (null == aiList) {
                    aiList = new ArrayList<AggrLineInfo>();
                    aggrMap.put(aggrName, aiList);
                }
                aiList.add(ai);
            }
            Map<String, AggrInfo> fAggrs = new LinkedHashMap<String, AggrInfo>();
            for (String aggrName : aggrMap.keySet()) {
                processAggrInfo(requestEnv, aggrMap.get(aggrName), fAggrs);
            }
            return fAggrs;
        }

        /**
         * Sends '-L <index>' as one argument string. Any row's index serves, since groups are
         * keyed by 'aggr' plus index and so every row in a group shares it.
         */
        private static final void processAggrInfo(Properties requestEnv, List<AggrLineInfo> ais,
                                                  Map<String, AggrInfo> fAggrs) throws Exception {
            if (null != ais && !ais.isEmpty()) {
                AggrLineInfo ai = ais.get(0); // check just the first line
                processAggrInfo(Exec.exec(requestEnv,
                                          UnixNmrCommands.getNmrCommand("DLADM_SHOWAGGR_SOLARIS"),
                                          new String[] { "-L " + ai.index }), ais, fAggrs);
            }
        }

        /**
         * Indexes port rows by device and takes name and index from the master row; with no master
         * row in ais, the entry is stored under a null key with index 0. The -L text is then
         * scanned: the policy line sets policies, address and mode, the LACP line sets mode and
         * timer, and each flag row becomes a Member. A later policy or LACP line overwrites the
         * earlier values.
         */
        private static final void processAggrInfo(String cmdOut, List<AggrLineInfo> ais,
                                                  Map<String, AggrInfo> fAggrs) throws Exception {
            if (null != cmdOut && !cmdOut.isEmpty()) {
                Reader rdr = new StringReader(cmdOut);
                BufferedReader br = new BufferedReader(rdr);
                int idx = 0;
                String aggrName = null;
                Map<String, AggrLineInfo> slaveMap = new LinkedHashMap<String, AggrLineInfo>();
                for (AggrLineInfo ai : ais) {
                    if (!ai.master) {
                        // Two port rows with the same device keep the later one.
                        slaveMap.put(ai.device, ai);
                    } else {
                        aggrName = ai.name;
                        idx = ai.index;
                    }
                }
                String physAddr = null;
                String addrMode = null;
                boolean autoFlag = false;
                String policies = null;
                String lacpMode = null;
                String lacpTimer = null;
                List<Member> slaves = new ArrayList<Member>();
                String line;
                while (null != (line = br.readLine())) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    Matcher m = SHOW_AGGR_POLICY_LINE_PATTERN.matcher(line);
                    if (m.find()) {
                        policies = m.group(1);
                        physAddr = NetworkUtils.normalizePhysicalAddress(m.group(2));
                        addrMode = m.group(3);
                        // Drops the first and last characters of the mode token, so '(auto)'
                        // becomes 'auto'; a one-character token throws
                        // StringIndexOutOfBoundsException.
                        addrMode = addrMode.substring(1, addrMode.length() - 1);
                        autoFlag = addrMode.indexOf("auto") > 0;
                        // Skips the LACP and slave patterns for this line.
                        continue;
                    }
                    m = SHOW_AGGR_LACP_LINE_PATTERN.matcher(line);
                    if (m.find()) {
                        lacpMode = m.group(1);
                        lacpTimer = m.group(2);
                    }
                    // The LACP line also reaches this test, but it cannot match because it lacks
                    // six yes/no tokens.
                    m = SHOW_AGGR_SLAVE_LINE_PATTERN.matcher(line);
                    if (m.find()) {
                        String device = m.group(1);
                        // The device must appear among the port rows of ais: a missing one yields
                        // a null AggrLineInfo, and Member's constructor then throws
                        // NullPointerException.
                        slaves.add(new Member(m, slaveMap.get(device)));
                    }
                }
                AggrInfo fai = new AggrInfo(aggrName, idx, physAddr, addrMode, policies, lacpMode, lacpTimer, slaves);
                // Replaces any earlier AggrInfo stored under the same name.
                fAggrs.put(aggrName, fai);
            }
        }

        /**
         * Renders each Member at indent plus three and separates them with ',\n'; with the public
         * indent of 3, members receive an indent of 6.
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
            int i = 0;
            int offset = indent + 3;
            StringBuilder sb = new StringBuilder();
            for (Member slave : slaves) {
                if (i > 0) {
                    sb.append(",\n");
                }
                i++;
                sb.append(slave.toString(offset));
            }
            return linePfx + "{" +
                    linePfx + "       name : \"" + name + "\"" +
                    linePfx + "      index : " + index +
                    linePfx + "   policies : " + (null == policies ? null : "\"" + policies + "\"") +
                    linePfx + "   physAddr : \"" + physAddr + "\"" +
                    linePfx + "   addrMode : \"" + addrMode + "\"" +
                    linePfx + "   lacpMode : \"" + lacpMode + "\"" +
                    linePfx + "  lacpTimer : \"" + lacpTimer + "\"" +
                    linePfx + "     slaves : [" +
                    linePfx + sb.toString() +
                    linePfx + "     ]" +
                    linePfx + "}";
        }

        @Override
        public String toString() {
            return toString(3);
        }

        /**
         * One port of an aggregation: device, activity, timeout and the six LACP flags come from
         * the -L row, while physAddr, speed, duplex, link and port status are copied from the -p
         * row for the same device.
         */
        public static class Member {
            public final String device;
            public final String activity;
            public final String timeout;
            public final String physAddr;
            public final Integer speed;
            public final String duplex;
            public final String linkStatus; // aggr link status
            public final String portStatus; // aggr port status
            // LACP flags
            public final boolean aggregatable;
            public final boolean sync;
            public final boolean coll;
            public final boolean dist;
            public final boolean defaulted;
            public final boolean expired;

            /**
             * m must be a successful match of SHOW_AGGR_SLAVE_LINE_PATTERN. Groups 4 to 9 map in
             * order to the six flags, and any value other than 'yes' reads as false.
             */
            private Member(Matcher m, AggrLineInfo aggrInfo) {
                device = m.group(1);
                activity = m.group(2);
                timeout = m.group(3);
                physAddr = aggrInfo.physAddr;
                speed = aggrInfo.speed;
                duplex = aggrInfo.duplex;
                linkStatus = aggrInfo.linkStatus;
                portStatus = aggrInfo.portStatus;
                // LACP flags
                aggregatable = "yes".equals(m.group(4));
                sync = "yes".equals(m.group(5));
                coll = "yes".equals(m.group(6));
                dist = "yes".equals(m.group(7));
                defaulted = "yes".equals(m.group(8));
                expired = "yes".equals(m.group(9));
            }

            /**
             * With the indent of 6 passed from AggrInfo.toString(3), the opening brace has six
             * leading spaces and the field lines nine after each newline.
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
                return pfx + "{" +
                        linePfx + "       device : \"" + device + "\"" +
                        linePfx + "     activity : \"" + activity + "\"" +
                        linePfx + "      timeout : \"" + timeout + "\"" +
                        linePfx + "     physAddr : \"" + physAddr + "\"" +
                        linePfx + "        speed : " + speed +
                        linePfx + "       duplex : " + (null == duplex ? null : "\"" + duplex + "\"") +
                        linePfx + "   linkStatus : " + (null == linkStatus ? null : "\"" + linkStatus + "\"") +
                        linePfx + "   portStatus : " + (null == portStatus ? null : "\"" + portStatus + "\"") +
                        linePfx + " aggregatable : " + aggregatable +
                        linePfx + "         sync : " + sync +
                        linePfx + "         coll : " + coll +
                        linePfx + "         dist : " + dist +
                        linePfx + "    defaulted : " + defaulted +
                        linePfx + "      expired : " + expired +
                        linePfx.substring(0, linePfx.length() - 3) + "}";
            }

            @Override
            public String toString() {
                return toString(3);
            }

        }

    }

}
