/*
 * Turns the text output of switch CLI commands into typed records: inventory items, version data,
 * interfaces with counters, sensors, ARP and MAC tables, SNMP entries, VLANs, IPv6 data and
 * running-config pieces. Most data kinds have two static methods. The Properties overload runs one
 * command through the inherited executeCommand with DEFAULT_TIMEOUT_SEC and passes its stdout to
 * the String overload, which does the parsing and can also take captured text. Parsing uses
 * precompiled regular expressions, either matched over the whole text to cut it into blocks or
 * applied line by line, often with a context variable set by section header lines. No state is
 * kept between calls.
 */
package oracle.sysman.si.agent.utils.pojo.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.Inet6Address;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.CIDR;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

/**
 * Every member is static, so callers use the class through its methods without creating instances.
 * The command runner executeCommand and DEFAULT_TIMEOUT_SEC used throughout come from CiscoParser.
 */
public class CiscoNXOSParser extends CiscoParser
{

    //============================================================================================
    static Logger logger = LoggerFactory.getLogger(CiscoNXOSParser.class);
    //============================================================================================
    //cmd:show inv, terse inventory info
    private static final String SHOW_INV_REGEXP =
            "(NAME: \"(.+)\",\\s*DESCR: \"(.*)\"\\s+PID: (.+),\\s*VID: (.+),\\s*SN: (.+))";
    /**
     * Group 1 wraps the whole entry, and groups 2 to 6 are name, description, PID, VID and serial.
     * DESCR may be empty. The \s+ before PID can span a line break, so an entry whose PID/VID/SN
     * part sits on the line after NAME/DESCR is still one match. MULTILINE has no effect because
     * the pattern has no anchors.
     */
    private static final Pattern SHOW_INV_PATT = Pattern.compile(SHOW_INV_REGEXP, Pattern.MULTILINE);
    //cmd:sh int

    private static final String SHOW_INTS_STR = "\\n?([^\\n\\s+][^\\n]*)\\n" + "([^\\n\\s+][^\\n]*)" + "((\\n ([^\\n]*)){0,})";
    /**
     * Splits interface output into blocks. Group 1 is a line starting with a non-blank character
     * other than '+', group 2 is the next such line, and group 3 is every following line that
     * starts with a space. For example, 'Ethernet1/1 is up', then 'admin state is up, Dedicated
     * Interface', then the indented detail lines form one block; the next unindented line starts
     * the next block.
     */
    private static final Pattern SHOW_INTS_PATTERN = Pattern.compile(SHOW_INTS_STR, Pattern.MULTILINE);
    private static final String INTERFACE_1ST_LINE_REGEXP = "^(\\S+) is\\s+(.+)";
    /**
     * Group 1 is the interface name and group 2 everything after ' is ', so 'Ethernet1/1 is down
     * (Link not connected)' gives status 'down (Link not connected)'.
     */
    private static final Pattern INTERFACE_1ST_LINE_PATTERN = Pattern.compile(INTERFACE_1ST_LINE_REGEXP);
    private static final String ADMIN_STATE_LINE_REGEXP = "^admin state is\\s+(.+),(.*)";
    ;
    /**
     * Applied to the second unindented line of a block. Group 1 runs up to the last comma because
     * .+ is greedy, so 'admin state is up, Dedicated Interface' gives 'up'. A line with two commas
     * keeps the first comma inside group 1.
     */
    private static final Pattern ADMIN_STATE_LINE_PATTERN = Pattern.compile(ADMIN_STATE_LINE_REGEXP);
    private static final String HARDWARE_LINE_REGEXP = "\\s*Hardware:\\s+([^,]+)(, address: (\\S+))?";
    /**
     * Group 1 is the text before the first comma, and group 3 is the address when ', address: '
     * follows. For example, 'Hardware: 1000/10000 Ethernet, address: 0000.1111.2222' gives
     * '1000/10000 Ethernet' and '0000.1111.2222'. Without the address part, group 3 is null.
     */
    private static final Pattern HARDWARE_LINE_PATTERN = Pattern.compile(HARDWARE_LINE_REGEXP);
    private static final String IPADDR_LINE_REGEXP = "\\s*Internet [Aa]ddress is (\\S+/\\d+)";
    private static final Pattern IPADDR_LINE_PATTERN = Pattern.compile(IPADDR_LINE_REGEXP);
    private static final String MTU_LINE_REGEXP = "^\\s*MTU (\\d+) bytes, BW (\\d+) (\\w+)";
    /**
     * Reads 'MTU 1500 bytes, BW 10000000 Kbit, DLY 10 usec' as MTU 1500, bandwidth 10000000 and
     * unit word 'Kbit'. The unit is \w+, so it stops at the first non-word character.
     */
    private static final Pattern MTU_LINE_PATTERN = Pattern.compile(MTU_LINE_REGEXP);
    private static final String DUPLEX_LINE_REGEXP = "^\\s*(.+duplex), ((\\d+)\\s*(\\S+))?";
    /**
     * Group 1 runs to the last 'duplex' before ', ', and the speed part is optional. So
     * 'full-duplex, 10 Gb/s' gives speed '10' and unit 'Gb/s'. A line like 'auto-duplex,
     * auto-speed' still matches, with group 2 null.
     */
    private static final Pattern DUPLEX_LINE_PATTERN = Pattern.compile(DUPLEX_LINE_REGEXP);
    private static final String DUPLEX_LINE_1_REGEXP = "^\\s*(.+duplex), (.+speed)\\s+, media type is (\\S+)";
    private static final Pattern DUPLEX_LINE_1_PATTERN = Pattern.compile(DUPLEX_LINE_1_REGEXP);
    private static final String NUM_VAR_REGEXP = "(\\d+)\\s+([^\\d]+)";
    /**
     * Pairs a count with the non-digit text after it. find() walks a counter line such as '0 runts
     * 0 giants  2 CRC' as (0, 'runts  '), (0, 'giants  ') and (2, 'CRC'); callers trim the name
     * before comparing. Commas and any other non-digit text up to the next number stay in the
     * name.
     */
    private static final Pattern NUM_VAR_PATTERN = Pattern.compile(NUM_VAR_REGEXP);
    private static final String FIVE_MIN_RATES_REGEXP = "input rate (\\S+) (\\S+), (\\d+) (\\S+); output rate (\\S+) (\\S+), (\\d+) (\\S+)";
    /**
     * Matches 'input rate 4.57 Mbps, 627 pps; output rate 1.17 Mbps, 157 pps'. Groups 1, 2 and 3
     * are input rate, rate unit and packet count; groups 5, 6 and 7 are the same for output.
     * Packet counts must be whole numbers, so a line with '1.18 Kpps' does not match.
     */
    private static final Pattern FIVE_MIN_RATES_PATTERN = Pattern.compile(FIVE_MIN_RATES_REGEXP);
    private static final String FLOW_CTRL_REGEXP =
            "Input flow-control is (\\S+), output flow-control is (\\S+)";
    /**
     * Group 1 is the input flow-control word and group 2 the output one, each a single token such
     * as 'off'.
     */
    private static final Pattern FLOW_CTRL_PATTERN = Pattern.compile (FLOW_CTRL_REGEXP);
    /**
     * Named groups user, kernel and idle take the number before each '%'. [.*] accepts a dot or a
     * literal asterisk between two digit runs, so a value without a fraction, such as '3% user',
     * does not match. The \S* after each word absorbs a trailing comma.
     */
    private static final String SHOW_SYS_RES="((?<user>\\d+[.*]\\d+)%)\\s*user\\S*\\s*((?<kernel>\\d+[.*]\\d+)%)\\s*kernel\\S*\\s*((?<idle>\\d+[.*]\\d+)%)\\s*idle";

    /**
     * Rate-unit words exactly as the device prints them, each with its multiplier to bits per
     * second. extractThroughput looks them up with Enum.valueOf, so the match is case-sensitive
     * and any other unit word throws IllegalArgumentException.
     */
    private enum THROUGHPUT_UNITS
    {
        bps(1.0f), Kbps(1000.0f), Mbps(1000.0f * 1000), Gbps(1000.0f * 1000 * 1000);
        float multi;

        THROUGHPUT_UNITS(float unit)
        {
            this.multi = unit;
        }
    }
    /**
     * CASE_INSENSITIVE lets 'User' or 'IDLE' match as well. getSystemResources calls find() once,
     * so only the first CPU line found counts.
     */
    private static final Pattern SHOW_SYSTEM_RESOURCES=Pattern.compile(SHOW_SYS_RES,Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);  
    private static final String SHOW_SYS_RES_MEMORY="^Memory usage:\\s*(?<total>\\d+)K\\s*total,\\s*(?<used>\\d+)K\\s*used,\\s*(?<free>\\d+)K\\s*free";
    /**
     * MULTILINE anchors ^ to any line start. For example, 'Memory usage: 16400000K total, 8000000K
     * used, 8400000K free' gives three kilobyte counts for the caller to scale.
     */
    private static final Pattern SHOW_SYSTEM_RESOURCES_MEMORY=Pattern.compile(SHOW_SYS_RES_MEMORY,Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    private static final String SHOW_SYS_RES_FILESYSTEMS="(?<device>[a-z]+flash)\\s*(?<total>\\d+)\\s*(?<free>\\d+)\\s*(?<used>\\d+)";
    /**
     * device is a run of letters ending in 'flash', such as 'bootflash', followed by three numbers
     * in the order total, free, used. The \s* between them also crosses line breaks.
     */
    private static final Pattern SHOW_SYSTEM_RESOURCES_FILESYSTEM=Pattern.compile(SHOW_SYS_RES_FILESYSTEMS,Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    private static final String SHOW_SSH_USERS="[a-z]*\\s+(?<sessions>pts\\/[0-9]+)\\s*";
    /**
     * Each 'pts/' plus digits, preceded by whitespace and optional letters, is one match. Because
     * [a-z]* may be empty, whitespace before 'pts/' is enough.
     */
    private static final Pattern SHOW_SWITCH_SSH_USERS=Pattern.compile(SHOW_SSH_USERS,Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);  
    /**
     * Describes an IOS-style banner line: platform text, version token and release tag in
     * parentheses. getVersionInfo uses it to decide when to hand the whole output to
     * CiscoIOSParser.
     */
    private static final String VERSION_1ST_LINE_REGEXP =
            "\\s*Cisco IOS Software, (.+), Version (\\S+), RELEASE SOFTWARE \\((\\S+)\\)";
    //============================================================================================


    //============================================================================================
    /**
     * Isolates inventory item details.
     *
     * @param cmdOut - output from a 'show inv' command
     * @return list isolated inventory items
     * @throws Exception
     */
    public static List<InventoryItem> getInventoryItems(String cmdOut) throws Exception
    {
        // Each match yields one item in output order. Text that doesn't fit the
        // NAME/DESCR/PID/VID/SN shape is passed over, so empty or unrelated output returns an
        // empty list.
        List<InventoryItem> retList = new ArrayList<InventoryItem>();
        Matcher m = SHOW_INV_PATT.matcher(cmdOut);
        while (m.find())
        {
            if (m.group(1) == null)
            {
                continue;
            }
            InventoryItem item = new InventoryItem();
            item.name = m.group(2);
            item.desc = m.group(3);
            String pid = m.group(4);
            // PID, VID and SN are captured by greedy (.+), which keeps any spaces before the next
            // comma or line end, so each is trimmed. Name and description come from the quoted
            // groups and are kept as they are.
            if (null != pid)
            {
                item.productId = pid.trim();
            }
            String vid = m.group(5);
            if (null != vid)
            {
                item.versionId = vid.trim();
            }
            String serial = m.group(6);
            if (null != serial)
            {
                item.serial = serial.trim();
            }
            retList.add(item);
        }
        return retList;
    }


    public static List<InventoryItem> getInventoryItems(Properties request) throws Exception
    {
        // Only the command's stdout is parsed, by the String overload; the same split into fetch
        // and parse holds for every Properties overload below.
        CommandResult res = executeCommand(request, "show inv", DEFAULT_TIMEOUT_SEC);
        return getInventoryItems(res.getStdout());
    }


    /**
     * @param request - uses username/password from this
     * @return
     * @throws Exception
     */
    public static VersionInfo getVersionInfo(Properties request) throws Exception
    {
        // Composes the two steps: raw text from getShowVersionOutput, then getVersionInfo(String).
        // That parser also covers IOS-style banners by delegating.
        String out = getShowVersionOutput(request);
        return getVersionInfo(out);
    }

    public static String getShowVersionOutput(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show version", DEFAULT_TIMEOUT_SEC);
        return res.getStdout();
    }

    //============================================================================================             

    private static final Pattern VERSION_1ST_LINE_PATTERN = Pattern.compile(VERSION_1ST_LINE_REGEXP);
    private static final String VERSION_UPTIME_LINE_REGEXP = "\\s*(\\S+) uptime is (.+)";
    /**
     * Group 1 is the word before 'uptime' and group 2 the rest, so 'Kernel uptime is 5 day(s), 3
     * hour(s)' gives '5 day(s), 3 hour(s)'.
     */
    private static final Pattern VERSION_UPTIME_LINE_PATTERN = Pattern.compile(VERSION_UPTIME_LINE_REGEXP);
    private static final String NXOS_VERSION_CPU_LINE_REGEXP =
            "(\\S+)\\s+(\\S+)\\s+CPU\\s+@\\s*(\\S+) with (\\d+) \\w+ of memory";
    /**
     * Applied to the second Hardware line. 'VendorX ModelY CPU @ 2.00GHz with 16000000 kB of
     * memory' gives cpuType 'VendorX', cpuModel 'ModelY', cpuMhz '2.00GHz' and 16000000. When more
     * words precede 'CPU', only the two just before it are captured.
     */
    private static final Pattern NXOS_VERSION_CPU_LINE_PATTERN = Pattern.compile(NXOS_VERSION_CPU_LINE_REGEXP);
    /**
     * Used with String.contains, not compiled, so the parentheses are literal characters and the
     * whole phrase must appear on one line.
     */
    private static final String NXOS_VERSION_1ST_LINE_REGEXP = "Cisco Nexus Operating System (NX-OS) Software";
    private static final String NXOS_VERSION_NVRAM_LINE_REGEXP = "\\s*bootflash:\\s*(\\d+) kB";
    /**
     * 'bootflash: 51496280 kB' gives 51496280, which is stored as nvramInKB.
     */
    private static final Pattern NXOS_VERSION_NVRAM_LINE_PATTERN = Pattern.compile(NXOS_VERSION_NVRAM_LINE_REGEXP);

    //============================================================================================
    public static VersionInfo getVersionInfo(String cmdOut) throws Exception
    {
        // If neither banner appears, for example on empty output, this VersionInfo comes back with
        // no fields set.
        VersionInfo retVer = new VersionInfo();
        //first determine if ios or ios xe is involved. They have similar but different outputs. 
        //From here on the are handled separately.
        Matcher m;
        String line;
        BufferedReader br = new BufferedReader(new StringReader(cmdOut));
        // Lines before the NX-OS banner are consumed here, and parseNXOSVersionInfo continues on
        // the same reader from the line after it. So text above the banner is never read as
        // version data.
        while ((line = br.readLine()) != null)
        {
            m = VERSION_1ST_LINE_PATTERN.matcher(line);
            if (m.find() == true)
            {
                //return ios or ios xe version info
                br.close();
                // The whole original text goes to the IOS parser, not the rest of the reader, so
                // it also sees the banner line and anything above it.
                return CiscoIOSParser.getVersionInfo(cmdOut);
            } else if (line.contains(NXOS_VERSION_1ST_LINE_REGEXP))
            {
                //we have nx-os. 
                parseNXOSVersionInfo(br, retVer);
                // parseNXOSVersionInfo has already read to the end of the text, so the loop ends
                // here.
                break;
            }
            //else ignore and go around the loop               
        }
        return retVer;
    }

    //============================================================================================
    private static void parseNXOSVersionInfo(BufferedReader br, VersionInfo retVer) throws IOException
    {
        String line;
        Matcher m;
        // ctxLine counts the non-empty lines seen since the last section header. In the Hardware
        // section the first is taken as the model and the second as the CPU line, so those must
        // follow the header directly.
        int ctxLine = 0;
        String ctxArea = null;
        while ((line = br.readLine()) != null)
        {
            // Trimming makes the exact 'Software' and 'Hardware' comparisons and the prefix checks
            // work on indented lines.
            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }
            if (line.equals("Software"))
            {
                ctxArea = "Software";
                ctxLine = 0;
                continue;
            } else if (line.equals("Hardware"))
            {
                ctxArea = "Hardware";
                ctxLine = 0;
                continue;
            } else if (line.startsWith("Kernel uptime "))
            {
                // Checked before section handling, so uptime is taken wherever it appears. If the
                // pattern fails, the line falls through to the section handling below.
                m = VERSION_UPTIME_LINE_PATTERN.matcher(line);
                if (m.find())
                {
                    retVer.uptime = m.group(2);
                    continue;
                }
            }
            if ("Hardware".equals(ctxArea))
            {
                ctxLine++;
                if (ctxLine == 1)
                {
                    // The model defaults to the whole line. For a line 'cisco NexusX ModelZ
                    // chassis', the third token 'ModelZ' replaces it.
                    retVer.model = line;
                    String[] parts = line.split("\\s+");
                    if ("cisco".equals(parts[0]) && parts.length > 1 && parts[1].startsWith("Nexus"))
                    {
                        retVer.model = parts[2];
                    }
                    continue;
                } else if (ctxLine == 2)
                {
                    m = NXOS_VERSION_CPU_LINE_PATTERN.matcher(line);
                    if (m.find())
                    {
                        retVer.cpuType = m.group(1);
                        retVer.cpuModel = m.group(2);
                        retVer.cpuMhz = m.group(3);
                        retVer.memoryInKB = Long.parseLong(m.group(4));
                        continue;
                    }
                }
                if (line.startsWith("Processor Board ID "))
                {
                    // 19 is the length of 'Processor Board ID ', so the stored ID is the rest of
                    // the line. This check and the bootflash check also see the second Hardware
                    // line when the CPU pattern failed on it.
                    retVer.processorBoardId = line.substring(19);
                    continue;
                } else if (line.startsWith("bootflash:"))
                {
                    m = NXOS_VERSION_NVRAM_LINE_PATTERN.matcher(line);
                    if (m.find())
                    {
                        retVer.nvramInKB = Long.parseLong(m.group(1));
                    }
                }
            } else if ("Software".equals(ctxArea))
            {
                //BIOS: version 07.67
                if (line.startsWith("BIOS:"))
                {
                    // 'BIOS: version 07.67' splits into 'BIOS:', 'version' and '07.67'. The third
                    // token fills both swSoftware and romVersion.
                    String[] parts = line.split("\\s+");
                    retVer.swSoftware = parts[2];
                    retVer.romVersion = parts[2];
                    continue;
                }
                //NXOS:    version 5.0(3)N2(2b)
                if (line.startsWith("NXOS:"))
                {
                    // The same split takes the third token, such as '5.0(3)N2(2b)', into both
                    // swVersion and relSoftware.
                    String[] parts = line.split("\\s+");
                    retVer.swVersion = parts[2];
                    retVer.relSoftware = parts[2];
                    continue;
                }
                if (line.startsWith("NXOS:"))
                {
                    String[] parts = line.split("\\s+");
                    retVer.swVersion = parts[2];
                }
                if (line.startsWith("NXOS image file is: "))
                {
                    // Index 20 is the length of "NXOS image file is: ", so the remainder is the
                    // image file name.
                    retVer.imageFile = line.substring(20);
                }

            }
        }
    }

    ////============================================================================================ 
    //============================================================================================
    /**
     * @param request
     * @return
     * @throws Exception
     */
    public static List<Interface> getInterfaces(Properties request) throws Exception
    {
        //same commmand as for ios. 
        CommandResult res = executeCommand(request, "show interface", DEFAULT_TIMEOUT_SEC);
        // getInterfaceStatsMap runs this same command and reuses getInterfaces(String), so both
        // views come from one parse path.
        return getInterfaces(res.getStdout());
    }

    //============================================================================================
    /**
     * @param outStr
     * @return
     * @throws Exception
     */
    public static List<Interface> getInterfaces(String outStr) throws Exception
    {
        List<Interface> retList = new ArrayList<Interface>();
        Matcher m = SHOW_INTS_PATTERN.matcher(outStr);
        // ifc carries over from block to block. If a block's first line doesn't read 'name is
        // status', no new Interface is made, and that block's admin state and details go to the
        // interface made before it.
        Interface ifc = null;
        while (m.find())
        {
            String line = m.group(1);
            Matcher m1 = INTERFACE_1ST_LINE_PATTERN.matcher(line);
            if (m1.find())
            {
                ifc = new Interface();
                ifc.name = m1.group(1);
                ifc.status = m1.group(2);
                // The interface is added before its details are parsed, and processIfcDetails
                // fills the same object afterwards. The list follows the order of first lines in
                // the output.
                retList.add(ifc);
            }
            line = m.group(2);
            if (null != line)
            {

                Matcher m2 = ADMIN_STATE_LINE_PATTERN.matcher(line);
                if (ifc != null && m2.find())
                {
                    ifc.lineProtoStatus = m2.group(1);
                }
            }
            // Group 3 holds the block's indented lines and may be empty. Details are parsed for
            // every block, including blocks whose first line did not match.
            processIfcDetails(ifc, m.group(3));
        }
        return retList;
    }

    //============================================================================================
    /**
     * @param ifc
     * @throws Exception
     */
    protected static void processIfcDetails(Interface ifc, String ifcDetails) throws Exception
    {
        Matcher m;
        String line;
        // Each line is tried against the known shapes in order, and a recognized line ends its
        // iteration with continue. Lines matching none fall through to the RX and TX checks at the
        // bottom.
        BufferedReader br = new BufferedReader(new StringReader(ifcDetails));
        while ((line = br.readLine()) != null)
        {
            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }

            m = HARDWARE_LINE_PATTERN.matcher(line);
            if (m.find())
            {
                ifc.type = m.group(1);
                // '1000/10000 Ethernet' splits into two words: the second, 'Ethernet', becomes
                // type and the first, '1000/10000', becomes mediaType. A one-word hardware text
                // stays as type and leaves mediaType as it was.
                String[] parts = ifc.type.split("\\s+");
                if (parts.length > 1)
                {
                    ifc.type = parts[1];
                    ifc.mediaType = parts[0];
                }
                // groupCount counts the groups in the pattern, three here, so this runs for every
                // Hardware line. Group 3 is null when the line has no ', address:' part.
                if (m.groupCount() > 1)
                {
                    ifc.physAddr = NetworkUtils.normalizeEthernetAddress(m.group(3));
                }
                continue;
            } else if ((m = MTU_LINE_PATTERN.matcher(line)).find())
            {
                // The bandwidth is also copied into speed, and the unit word into speedUnits. A
                // later duplex line with a numeric speed overwrites both, so whichever line comes
                // last wins.
                ifc.mtu = Integer.parseInt(m.group(1));
                ifc.bandWidthInKb = Long.parseLong(m.group(2));
                ifc.speed = Long.toString(ifc.bandWidthInKb);
                ifc.speedUnits = m.group(3);
                continue;
            } else if ((m = DUPLEX_LINE_PATTERN.matcher(line)).find())
            {
                ifc.duplex = m.group(1);
                if (null != m.group(2))
                {
                    ifc.speed = m.group(3);
                    ifc.speedUnits = m.group(4);
                }
                continue;
            } else if ((m = DUPLEX_LINE_1_PATTERN.matcher(line)).find())
            {
                ifc.duplex = m.group(1);
                if (null == ifc.speedUnits)
                {
                    ifc.speedUnits = m.group(3);
                }
                ifc.mediaType = m.group(3);
                continue;
            } else if (line.startsWith("Auto-Negotiation is turned "))
            {
                // The substring starting at 27 skips the prefix and its trailing space, so the
                // stored value is the on/off word.
                ifc.linkType = line.substring(27);
                continue;
            } else if ((m = IPADDR_LINE_PATTERN.matcher(line)).find())
            {
                CIDR cidr = new CIDR(m.group(1));
                ifc.ipAddr = cidr.getDeclaredFirstAddr();
                ifc.ipMask = cidr.getNetmaskAddr();
                continue;
            } else if ((m = FLOW_CTRL_PATTERN.matcher(line)).find())
            {
                ifc.inFlowCtl = m.group(1);
                ifc.outFlowCtl = m.group(2);
                continue;
            } else if (line.contains("interface resets"))
            {
                // For example, '3 interface resets' gives 3. The count must be the first token of
                // the trimmed line, or parseLong throws.
                String[] parts = line.split("\\s+");
                ifc.ifcResets = Long.parseLong(parts[0]);
                continue;
            } else if (line.startsWith("Load-Interval #2:"))
            {
                //here we have 3 lines like:
                /*        Load-Interval #2: 30 seconds
                  input rate 4.57 Mbps, 627 pps; output rate 1.17 Mbps, 157 pps
                Load-Interval #3: 5 minutes (exponential decay)
                  input rate 8.86 Mbps, 1.18 Kpps; 
                  output rate 5.12 Mbps, 614 pps
                */
                line = br.readLine();
                if (null == line)
                {
                    // End of input right after the header ends the whole detail parse, not just
                    // this branch.
                    return;
                }
                line = line.trim();
                // Only the line right after 'Load-Interval #2:' is tried first, so with the sample
                // the 30-second rates are taken.
                m = FIVE_MIN_RATES_PATTERN.matcher(line);
                if (m.find())
                {
                    extractThroughput(ifc, m);
                    continue;
                }
                // If that line didn't match, one more line is skipped and the third line after the
                // header is tried. A line that still doesn't match falls through to the RX and TX
                // checks.
                line = br.readLine();
                line = br.readLine();
                if (null == line)
                {
                    return;
                }
                line = line.trim();
                m = FIVE_MIN_RATES_PATTERN.matcher(line);
                if (m.find())
                {
                    extractThroughput(ifc, m);
                    continue;
                }
            }

            // A line that gets here is either unrecognized or the last line read by the
            // Load-Interval branch. An 'RX' line hands the reader to processReceiveStats, which
            // returns the 'TX' line it stopped at, or null at end of input.
            if (line.startsWith("RX"))
            {
                line = processReceiveStats(ifc, br);
            }
            // The null check covers processReceiveStats reaching end of input.
            // processTransmitStats reads to the end and returns null, so the outer loop's next
            // readLine then ends it.
            if (null != line && line.startsWith("TX"))
            {
                line = processTransmitStats(ifc, br);
            }

        }//while...
    }

    //============================================================================================
    protected static String processReceiveStats(Interface ifc, BufferedReader br) throws Exception
    {
        String line;
        Matcher m;
        Long val;
        String nm;
        // Reads the counter lines after 'RX' until a line that is exactly 'TX' after trimming, and
        // returns that line so the caller switches to transmit parsing. Names not in the list
        // below are ignored, and a name that appears twice keeps its last count.
        while ((line = br.readLine()) != null)
        {

            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }
            if (line.equals("TX"))
            {
                break;// break out to do transmit parsing, passing current line
            }
            m = NUM_VAR_PATTERN.matcher(line);
            while (m.find())
            {
                // Long.parseLong throws NumberFormatException for a count beyond the long range;
                // the exception propagates out of getInterfaces.
                val = Long.parseLong(m.group(1));
                nm = m.group(2).trim();
                if ("unicast packets".equals(nm))
                {
                    ifc.recvUnicasts = val;
                } else if ("multicast packets".equals(nm))
                {
                    ifc.recvMulticasts = val;
                } else if ("broadcast packets".equals(nm))
                {
                    ifc.recvBroadcasts = val;
                } else if ("jumbo packets".equals(nm))
                {
                    ifc.recvJumboPkts = val;
                } else if ("input packets".equals(nm))
                {
                    ifc.inputPackets = val;
                } else if ("input error".equals(nm))
                {
                    ifc.inputErrors = val;
                } else if ("bytes".equals(nm))
                {
                    // In this section 'bytes' is the receive byte count. The same name in the TX
                    // section fills outputBytes instead.
                    ifc.inputBytes = val;
                } else if ("runts".equals(nm))
                {
                    ifc.runts = val;
                } else if ("giants".equals(nm))
                {
                    ifc.giants = val;
                } else if ("CRC".equals(nm))
                {
                    ifc.crc = val;
                } else if ("overrun".equals(nm))
                {
                    ifc.overrun = val;
                } else if ("underrun".equals(nm))
                {
                    ifc.underruns = val;
                } else if ("ignored".equals(nm))
                {
                    ifc.ignored = val;
                } else if ("no buffer".equals(nm))
                {
                    ifc.inputNoBuffer = val;
                } else if ("input with dribble".equals(nm))
                {
                    ifc.pktsWithDribble = val;
                } else if ("input discard".equals(nm))
                {
                    ifc.recvDiscards = val;
                } else if ("short frame".equals(nm))
                {
                    ifc.shortFrame = val;
                } else if ("watchdog".equals(nm))
                {
                    ifc.watchdog = val;
                } else if ("bad etype drop".equals(nm))
                {
                    ifc.badEtypeDrops = val;
                } else if ("bad proto drop".equals(nm))
                {
                    ifc.badProtoDrops = val;
                } else if ("if down drop".equals(nm))
                {
                    ifc.ifDownDrops = val;
                }

            }//...while
        }//while   
        return line;
    }

    //============================================================================================
    protected static String processTransmitStats(Interface ifc, BufferedReader br) throws Exception
    {
        String line;
        Matcher m;
        Long val;
        String nm;
        // There is no stop line on the transmit side. Every remaining line of the interface block
        // is read as transmit counters and null is returned, so TX must be the last counter
        // section in a block.
        while ((line = br.readLine()) != null)
        {
            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }
            m = NUM_VAR_PATTERN.matcher(line);
            while (m.find())
            {
                val = Long.parseLong(m.group(1));
                nm = m.group(2).trim();
                if ("unicast packets".equals(nm))
                {
                    ifc.xmitUnicasts = val;
                } else if ("multicast packets".equals(nm))
                {
                    ifc.xmitMulticasts = val;
                } else if ("broadcast packets".equals(nm))
                {
                    ifc.xmitBroadcasts = val;
                } else if ("output packets".equals(nm))
                {
                    ifc.outputPackets = val;
                } else if ("jumbo packets".equals(nm))
                {
                    ifc.xmitJumboPkts = val;
                } else if ("output error".equals(nm))
                {
                    ifc.outputErrors = val;
                } else if ("collision".equals(nm))
                {
                    ifc.collisions = val;
                } else if ("bytes".equals(nm))
                {
                    ifc.outputBytes = val;
                } else if ("deferred".equals(nm))
                {
                    ifc.deferred = val;
                } else if ("late collision".equals(nm))
                {
                    ifc.lateCollisions = val;
                } else if ("lost carrier".equals(nm))
                {
                    ifc.lostCarrier = val;
                } else if ("no carrier".equals(nm))
                {
                    ifc.noCarrier = val;
                } else if ("babble".equals(nm))
                {
                    ifc.babbles = val;
                } else if ("output discard".equals(nm))
                {
                    ifc.xmitDiscards = val;
                }
            }//...while
        }
        return line;
    }

    //=========================================VLAN STUFF===================================================    
    // 10   test1                            active    fa0/15, gi0/1, gi0/2
    // 20   test2                            active    fa0/7
    private static final Pattern VLAN_LINE_PATTERN = Pattern.compile("^(\\d+)\\s+(\\S+)\\s+(\\S+)\\s*(.*)$");
    private static final Pattern VLAN_LINE_CONT_PATTERN = Pattern.compile("^\\s+(.+)\\s*$");

    //============================================================================================
    /**
     * @param ifcName
     * @return
     */
    public static String getLongInterfaceName(String ifcName)
    {
        // null is returned unchanged; any other input is trimmed first. Names already containing
        // 'Ethernet', such as 'Ethernet1/1' or 'GigabitEthernet0/1', pass through as they are.
        if (null != ifcName)
        {
            ifcName = ifcName.trim();
            if (!ifcName.contains("Ethernet"))
            {
                if (ifcName.startsWith("Gi"))
                {
                    // Prefixes are tested in the order Gi, Te, Fa, Eth, and String.replace changes
                    // every occurrence. So 'Gi0/1' becomes 'GigabitEthernet0/1' and 'Eth1/1'
                    // becomes 'Ethernet1/1'. Names like 'mgmt0' or 'Po1' come back only trimmed.
                    ifcName = ifcName.replace("Gi", "GigabitEthernet");
                } else if (ifcName.startsWith("Te"))
                {
                    ifcName = ifcName.replace("Te", "TenGigabitEthernet");
                } else if (ifcName.startsWith("Fa"))
                {
                    ifcName = ifcName.replace("Fa", "FastEthernet");
                } else if (ifcName.startsWith("Eth"))
                {
                    ifcName = ifcName.replace("Eth", "Ethernet");
                }
            }
        }
        return ifcName;
    }

    //==================MAC ADDR TABLE STUFF========================================================     
    private static final Pattern MACADDR_DETAIL_PATTERN = Pattern
            .compile("^\\s*(\\S+)\\s+(\\d+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)$");

    //============================================================================================            
    private static final String TEMP_LINE_REGEXP = "\\s*(\\S+)\\s+(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\S+)";

    /**
     * cmd:sh environment
     *
     * @param request
     * @return
     * @throws Exception
     */
    public static EnvironmentInfo getEnvironmentInfo(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show environment", DEFAULT_TIMEOUT_SEC);
        return getEnvironmentInfo(res.getStdout());
    }

    //____________________________________________________________________________________________
    private static final Pattern TEMP_PATTERN = Pattern.compile(TEMP_LINE_REGEXP);
    /**
     * A power-supply row: number, model, three wattage columns each followed by ' W', then status.
     * For example: '1  ModelP  650 W  186 W  650 W  Ok'.
     */
    private static final String PS_LINE_REGEXP = "\\s*(\\d+)\\s+(\\S+)\\s+(\\d+) W\\s+(\\d+) W\\s+(\\d+) W\\s+(\\S+)";
    private static final Pattern PS_PATTERN = Pattern.compile(PS_LINE_REGEXP);
    /**
     * 'Fan1(fanA)  partX  V01  front-to-back  Ok' gives 'fanA' in group 1 and the status, plus any
     * trailing text, in group 5. Rows must start with 'Fan' followed by digits and a parenthesized
     * name.
     */
    private static final String FAN_LINE_REGEXP = "\\s*Fan\\d+\\((\\S+)\\)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(.+)";
    private static final Pattern FAN_LINE_PATTERN = Pattern.compile(FAN_LINE_REGEXP);
    /**
     * Power-supply fan rows, such as 'Fan_in_PS1  --  --  front-to-back  Ok'. Group 1 is the text
     * after 'Fan_in_', here 'PS1', and group 5 is the status.
     */
    private static final String POWER_FANTRAY_LINE_REGEXP = "\\s*Fan_in_(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(.+)";
    private static final Pattern POWER_FANTRAY_PATTERN = Pattern.compile(POWER_FANTRAY_LINE_REGEXP);
    //______________________________________________________________________________________________

    //============================================================================================                    
    /**
     * @param cmdOut
     * @return
     * @throws IOException
     */
    public static EnvironmentInfo getEnvironmentInfo(String cmdOut) throws IOException
    {
        // One pass keeps a context of PS, FAN or TEMP, set by the 'Power Supply:', 'Fan:' and
        // 'Temperature:' headers. Headers are compared untrimmed, so an indented header does not
        // switch context. Rows that fail the section's pattern, such as column headings, are
        // skipped, and lines before the first header are ignored.
        EnvironmentInfo retEnv = new EnvironmentInfo();
        String line;
        Matcher m;
        int numPSFound = 0;
        int totWattsInput = 0;
        int totWattsOutput = 0;
        String psName;
        String ctxArea = null;

        BufferedReader br = new BufferedReader(new StringReader(cmdOut));
        while ((line = br.readLine()) != null)
        {
            if (line.isEmpty())
            {
                continue;
            }
            if (line.startsWith("Power Supply:"))
            {
                ctxArea = "PS";
                continue;
            } else if (line.startsWith("Fan:"))
            {
                ctxArea = "FAN";
                continue;
            } else if (line.startsWith("Temperature:"))
            {
                ctxArea = "TEMP";
                continue;
            } else if ("TEMP".equals(ctxArea))
            {
                // A temperature row needs digits in columns 3 to 5 and a status token after them,
                // as in '1  CPU  80  70  35  Ok'. Heading rows fail the digit groups and are
                // skipped.
                m = TEMP_PATTERN.matcher(line);
                if (m.find())
                {
                    String module = m.group(2);
                    if ("CPU".equals(module))
                    {
                        // CPU rows fill chassis-level fields. critTempThr ends up holding column
                        // 3, the critical threshold.
                        Integer val = Integer.parseInt(m.group(4));
                        retEnv.critTempThr = val;
                        val = Integer.parseInt(m.group(3));
                        retEnv.critTempThr = val;
                        val = Integer.parseInt(m.group(5));
                        retEnv.chassisTemp = val;
                    }
                    // Every temperature row, CPU or not, also becomes a sensor named by its second
                    // column. It gets the reading from column 5, then columns 4 and 3 in that
                    // order; for the example row these are 35, 70 and 80.
                    EnvironmentInfo.ModuleSensor ms = new EnvironmentInfo.ModuleSensor(
                            m.group(2),
                            "Temp",
                            Integer.parseInt(m.group(5)),
                            "Celsius",
                            null,
                            Integer.parseInt(m.group(4)),
                            Integer.parseInt(m.group(3)),
                            m.group(6));
                    retEnv.moduleSensor.add(ms);
                }
                continue;
            } else if ("FAN".equals(ctxArea))//...!TEMP
            {
                m = FAN_LINE_PATTERN.matcher(line);
                if (m.find())
                {
                    //just the fans
                    String val = m.group(5).trim();
                    // The trimmed status is compared with 'Ok' exactly. 'Ok' gives 0, and anything
                    // else, such as 'Failure' or 'ok', gives 1.
                    EnvironmentInfo.ModuleSensor ms = new EnvironmentInfo.ModuleSensor(
                            m.group(1),
                            "Fan",
                            "Ok".equals(val) ? 0 : 1,
                            "Status",
                            null,
                            null,
                            null,
                            val);
                    retEnv.moduleSensor.add(ms);

                } else
                {
                    // Tried only when the fan-row pattern fails. The sensor name is rebuilt as
                    // 'Fan_in_' plus group 1, which is the same name each power supply receives as
                    // its fan reference in the PS section.
                    m = POWER_FANTRAY_PATTERN.matcher(line);
                    if (m.find())
                    {
                        String val = m.group(5);
                        EnvironmentInfo.ModuleSensor ms = new EnvironmentInfo.ModuleSensor(
                                "Fan_in_" + m.group(1),
                                "PSFan",
                                "Ok".equals(val) ? 0 : 1,
                                "Status",
                                null,
                                null,
                                null,
                                val);
                        retEnv.moduleSensor.add(ms);
                    }
                }
                continue;
            } else if ("PS".equals(ctxArea))//...!FAN
            {
                m = PS_PATTERN.matcher(line);
                if (m.find())
                {
                    // Column 4 is added to totWattsInput and column 3 to totWattsOutput. Two rows
                    // '650 W  186 W' and '650 W  200 W' give 386 and 1300.
                    numPSFound++;
                    totWattsInput += Integer.parseInt(m.group(4));
                    totWattsOutput += Integer.parseInt(m.group(3));
                    // 'PS' plus the row number, such as 'PS1', also forms 'Fan_in_PS1', which ties
                    // the supply to the PSFan sensor from the Fan section.
                    psName = "PS" + m.group(1);
                    String val = m.group(6).trim();
                    EnvironmentInfo.PowerSupply ps = new EnvironmentInfo.PowerSupply(
                            psName,
                            m.group(2),
                            "Watt",
                            Integer.parseInt(m.group(3)),
                            val,
                            ("Fan_in_" + psName),
                            val);
                    retEnv.powerSupply.add(ps);
                }
                continue;
            }
            //other cases uninteresting
        }//while
        // These totals cover only rows matched in the PS section. Output without that section
        // leaves all three at zero.
        retEnv.numPsFound = numPSFound;
        retEnv.bwUtilitization = totWattsInput;
        retEnv.backPlanePowerUtilization = totWattsOutput;
        return retEnv;
    }//getEnvironmentInfo


    //============================================================================================                        
    private static final Pattern ARP_DETAIL_PATTERN = Pattern.compile("^\\s*(\\S+)\\s+(\\d+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*(\\S+)?$");
    private static final Pattern IPV4_ADDR_PATTERN = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");

    /**
     * @param request
     * @return
     * @throws Exception
     */
    public static Map<String, Collection<ArpInfo>> getArpCache(Properties request) throws Exception 
    {
        CommandResult res = executeCommand(request, "show ip arp", DEFAULT_TIMEOUT_SEC);
        return getArpCache(res.getStdout());
    }

    public static Map<String, Collection<ArpInfo>> getArpCache(String cmdOut) throws IOException
    {
        // Entries are grouped by interface name (group 4) in order of first appearance. Each group
        // is a LinkedHashSet, so entries equal under ArpInfo's equals are kept once, in output
        // order. Rows whose second column is not all digits, such as headings, do not match.
        Map<String, Collection<ArpInfo>> arpMap = new LinkedHashMap<String, Collection<ArpInfo>>();
        BufferedReader br = new BufferedReader(new StringReader(cmdOut));
        Matcher m;
        String line;
        Collection<ArpInfo> arpEnts;
        ArpInfo ent;
        while ((line = br.readLine()) != null)
        {
            m = ARP_DETAIL_PATTERN.matcher(line);
            if (m.find())
            {
                String ifcName = m.group(4);
                arpEnts = arpMap.get(ifcName);
                if (null == arpEnts)
                {
                    arpEnts = new LinkedHashSet<ArpInfo>();
                    arpMap.put(ifcName, arpEnts);
                }

                String macAddr = NetworkUtils.normalizeEthernetAddress(m.group(3));
                // When a sixth column exists it is the flags value. Otherwise the fifth is used,
                // so a five-column row passes its last token.
                String flags = null == m.group(6) ? m.group(5) : m.group(6);
                ent = new ArpInfo(ifcName, macAddr, m.group(2), flags, "enet");
                arpEnts.add(ent);
            }
        }
        return arpMap;
    }

    //============================================================================================
    /**
     * If the IP_ADDR property is set, then 'show ip arp' is issued on the device for the IP_ADDR.
     *
     * @param request
     * @return the array of IP_ADDR and MAC for that IP or null on failure
     * @throws IOException
     * @throws Exception
     */
    public static String[] arpCheck(Properties request) throws IOException, Exception
    {
        // Returns null before any command runs when IP_ADDR is missing or does not have the
        // dotted-quad shape.
        String ipAddress = request.getProperty("IP_ADDR");
        if (null == ipAddress || !IPV4_ADDR_PATTERN.matcher(ipAddress).matches())
        {
            return null;
        }
        CommandResult res = executeCommand(request, "ping " + ipAddress, DEFAULT_TIMEOUT_SEC);
        res = executeCommand(request, "show ip arp " + ipAddress, DEFAULT_TIMEOUT_SEC);
        // The result is the pair [IP_ADDR, normalized MAC] from the second command's output, or
        // null when no row of that output qualifies.
        String physAddr = arpCheck(res.getStdout());
        if (null != physAddr)
        {
            return new String[]
                    {
                            ipAddress, physAddr
            };
        }
        return null;
    }

    //============================================================================================
    /**
     * @param cmdOut - output of 'show ip arp'
     * @return arp info
     * @throws IOException
     */
    public static String arpCheck(String cmdOut) throws IOException
    {
        BufferedReader br = new BufferedReader(new StringReader(cmdOut));
        Matcher m;
        String line;
        // Returns the MAC of the first matching row after normalizing it. A row whose MAC
        // normalizes to null is passed over and the search goes on; null comes back when no row
        // qualifies.
        while ((line = br.readLine()) != null)
        {
            m = ARP_DETAIL_PATTERN.matcher(line);
            if (m.find())
            {
                String macAddr = NetworkUtils.normalizeEthernetAddress(m.group(3));
                if (null != macAddr)
                {
                    return macAddr;
                }
            }
        }
        return null;
    }

    //============================================================================================
    private static final String SNMP_USER_PATTERN_STR =
            "^\\s*(\\w+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)";
    /**
     * Notification rows have exactly three tokens, a name and two protocol columns; the $ anchor
     * rejects a fourth. The name is \w+ anchored at the line start, so a name containing '-' or
     * '.' does not match in this pattern or in the user pattern.
     */
    private static final String SNMP_NOTIF_USER_PATTERN_STR =
            "^\\s*(\\w+)\\s+(\\S+)\\s+(\\S+)\\s*$";

    //============================================================================================
    /**
     * @param request
     * @return
     * @throws Exception
     */
    public static List<SnmpUser> getSnmpUsers(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show snmp user", DEFAULT_TIMEOUT_SEC);
        return getSnmpUsers(res.getStdout());
    }

    /**
     * User rows need at least four tokens: name, auth, priv and group. Tokens after the fourth are
     * ignored because there is no end anchor.
     */
    private static final Pattern SNMP_USER_PATTERN =
            Pattern.compile(SNMP_USER_PATTERN_STR);
    private static final Pattern SNMP_NOTIF_USER_PATTERN =
            Pattern.compile(SNMP_NOTIF_USER_PATTERN_STR);

    //============================================================================================
    /**
     * @param cmdOut - the output of 'sh snmp user'
     * @return snmp users list
     * @throws IOException
     */
    public static List<SnmpUser> getSnmpUsers(String cmdOut) throws IOException
    {
        // Rows are read only inside the 'SNMP USERS' or 'NOTIFICATION TARGET USERS' sections.
        // Lines of underscores or dashes, and rows whose first token is 'User', are skipped as
        // headings. Lines before any section header are ignored.
        List<SnmpUser> retList = new ArrayList<SnmpUser>();
        String line;
        Matcher match;
        String name;
        String authProto;
        String privProto;
        String ctxArea = null;
        String groupName;
        BufferedReader br = new BufferedReader(new StringReader(cmdOut));
        while ((line = br.readLine()) != null)
        {
            if (line.isEmpty() || line.startsWith("___") || line.startsWith("---"))
            {
                continue;
            } else if (line.contains("SNMP USERS"))
            {
                ctxArea = "USERS";
                continue;
            } else if (line.contains("NOTIFICATION TARGET USERS"))
            {
                ctxArea = "NOTIF";
                continue;
            } else if ("USERS".equals(ctxArea))
            {
                match = SNMP_USER_PATTERN.matcher(line);
                if (match.find())
                {
                    name = match.group(1).trim();
                    if ("User".equals(name))
                    {
                        continue;// case heading
                    }
                    authProto = match.group(2).trim();
                    privProto = match.group(3).trim();
                    groupName = match.group(4).trim();
                    // A row 'admin  md5  des  network-admin' gives auth 'md5', priv 'des' and
                    // group 'network-admin'. The second and third SnmpUser arguments are null in
                    // both sections.
                    retList.add(new SnmpUser(
                            name,
                            null,
                            null,
                            authProto,
                            privProto,
                            groupName));
                }
                continue;
            } else if ("NOTIF".equals(ctxArea))
            {
                match = SNMP_NOTIF_USER_PATTERN.matcher(line);
                if (match.find())
                {
                    name = match.group(1).trim();
                    if ("User".equals(name))
                    {
                        continue;// case heading
                    }
                    authProto = match.group(2).trim();
                    privProto = match.group(3).trim();
                    groupName = null;
                    retList.add(new SnmpUser(
                            name,
                            null,
                            null,
                            authProto,
                            privProto,
                            groupName));
                }
            }
        }//while
        return retList;
    }//getSnmpUsers

    //============================================================================================
    public static List<SnmpCommunity> getSnmpCommunities(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show snmp community", DEFAULT_TIMEOUT_SEC);
        return getSnmpCommunities(res.getStdout());
    }

    //============================================================================================
    private static final String SNMP_COMMUNITY_PATTERN_STR =
            "^\\s*(\\w+)\\s+(\\S+)";
    private static final Pattern SNMP_COMMUNITY_PATTERN =
            Pattern.compile(SNMP_COMMUNITY_PATTERN_STR);

    //============================================================================================
    /**
     * @param str
     * @return
     * @throws IOException
     */
    public static List<SnmpCommunity> getSnmpCommunities(String str) throws IOException
    {
        // There is no section tracking here. Every line whose first token is word characters
        // followed by a second token is a community, once separators and the 'Community' heading
        // are skipped. The name fills name, index and vsName, so 'public  network-operator' gives
        // 'public' three times.
        List<SnmpCommunity> retList = new ArrayList<SnmpCommunity>();
        String line;
        Matcher match;
        String name;
        String index;
        String vsName;

        BufferedReader br = new BufferedReader(new StringReader(str));
        while ((line = br.readLine()) != null)
        {
            if (line.isEmpty() || line.startsWith("___") || line.startsWith("----"))
            {
                continue;
            }
            match = SNMP_COMMUNITY_PATTERN.matcher(line);
            if (match.find())
            {
                name = match.group(1).trim();
                if ("Community".equals(name))
                {
                    continue;//heading
                }
                index = name;
                vsName = name;
                retList.add(new SnmpCommunity(
                        name,
                        index,
                        vsName,
                        null));
            }
        }
        return retList;
    }

    //============================================================================================
    /**
     * @param request
     * @return
     * @throws Exception
     */
    public static List<CDPInfo> getCDPInfos(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show cdp n", DEFAULT_TIMEOUT_SEC);
        return getCDPInfos(res.getStdout());
    }


    //____________________________________________________________________________________________
    private static final String SHOW_CDP_N_PATTERN_STR = "(\\S+)\\s+(\\S+)\\s+(\\d+)((\\s+[RTBSHIrsVD])+)\\s+(\\S+)\\s+(\\S+)\\s*";
    /**
     * Six fields per entry: device ID, local interface, digit-only hold time, one or more
     * single-letter capability codes each after whitespace, platform and port. The pattern has no
     * anchors, and \s+ also matches line breaks, so a row whose device ID stands alone on one line
     * with the rest on the next is still read as one entry.
     */
    private static final Pattern SHOW_CDP_N_PATTERN = Pattern.compile(SHOW_CDP_N_PATTERN_STR, Pattern.MULTILINE);
    /**
     * Heads each IPv6 interface block. Group 1 is a name whose first character is not a digit or
     * '+'. Groups 2 to 7 are the three word-dash-word status pairs, as in
     * 'protocol-up/link-up/admin-up'. Group 8 is the iod number, and group 9 holds all the
     * indented lines that follow.
     */
    private static final String SHOW_INT_NXOS_PATTERN_STR =
            "\\n?([^\\d+]\\S+),\\s+Interface status: (\\w+)-(\\w+)/(\\w+)-(\\w+)/(\\w+)-(\\w+),\\s*iod:\\s*(\\d+)" +
                    "((\\n[   ]+([^\\n]*))+)";//$1 - ifc name 
    //$2-11 others in nx os, without line breaks

    public static List<CDPInfo> getCDPInfos(String outStr) throws Exception
    {
        List<CDPInfo> retList = new ArrayList<CDPInfo>();
        Matcher match = SHOW_CDP_N_PATTERN.matcher(outStr);
        while (match.find())
        {
            String devId = match.group(1);
            String localIfc = match.group(2);
            String holdTime = match.group(3);
            // Group 4 keeps the whitespace before the codes, as in ' R S I', hence the trim. The
            // platform is group 6 and the port is group 7.
            String capability = match.group(4).trim();
            String platform = match.group(6);
            String portId = match.group(7).trim();
            retList.add(new CDPInfo(
                    devId,
                    localIfc,
                    Integer.valueOf(holdTime),
                    capability,
                    platform,
                    portId));
        }

        return retList;
    }


//Capability Codes: R - Router, T - Trans-Bridge, B - Source-Route-Bridge
//                  S - Switch, H - Host, I - IGMP, r - Repeater,
//                  V - VoIP-Phone, D - Remotely-Managed-Device,
//                  s - Supports-STP-Dispute

    //============================================================================================
    
    /**
     *show int switchport
     * @param request
     * @return
     * @throws Exception
     */
    public static List<IfcSwitchPortInfo> getIfcSwitchPortInfos(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show int switchport", DEFAULT_TIMEOUT_SEC);
        return getIfcSwitchPortInfos(res.getStdout());
    }

    public static List<IfcSwitchPortInfo> getIfcSwitchPortInfos(String outStr) throws Exception
    {
        List<IfcSwitchPortInfo> retList = new ArrayList<IfcSwitchPortInfo>();
        // props holds one interface's key/value pairs and stays null until the first 'Name: '
        // line, so key lines are expected only after one.
        Map<String, String> props = null;
        BufferedReader br = new BufferedReader(new StringReader(outStr));
        String line;
        String currIfc = null;
        while ((line = br.readLine()) != null)
        {
            if (line.isEmpty())
            {
                continue;
            }

            if (line.startsWith("Name: "))
            {
                // A new Name line flushes the previous interface's pairs into the list. The last
                // interface is flushed after the loop.
                if (null != currIfc)
                {
                    addIfcSwitchPortInfoEntry(retList, props);
                }
                // substring(6) skips 'Name: ', so 'Name: Ethernet1/1' gives 'Ethernet1/1'.
                String ifcName = line.substring(6).trim();
                props = new LinkedHashMap<String, String>();
                currIfc = ifcName;
                props.put("Name", ifcName);
                continue;
            } else
            {
                // A line with a colon after its first character is split at the first colon, so
                // 'Access Mode VLAN: 1 (default)' gives key 'Access Mode VLAN' and value '1
                // (default)'. Such lines never reach the checks below.
                int colon = line.indexOf(':');
                if (colon > 0)
                {
                    IfcSwitchPortInfo.setValue(props, line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    continue;
                }

            }
            // Colon-less 'Disabled' phrases record a null value under the list's key. For example,
            // 'Trunking VLANs Disabled' puts null for 'Trunking VLANs Enabled'.
            if (line.startsWith("Trunking VLANs Disabled"))
            {
                props.put("Trunking VLANs Enabled", null);
            } else if (line.startsWith("Pruning VLANs Disabled"))
            {
                props.put("Pruning VLANs Enabled", null);
            } else if (line.startsWith("Capture Mode"))
            {
                // 12 is the length of 'Capture Mode', so 'Capture Mode Disabled' stores
                // 'Disabled'.
                props.put("Capture Mode", line.substring(12).trim());
            } else if (line.startsWith("Capture VLANs Disabled"))
            {
                props.put("Capture VLANs Allowed", null);
            }

        }//while
        if (null != currIfc)
        {
            addIfcSwitchPortInfoEntry(retList, props);
        }
        return retList;
    }

    //============================================================================================
    /**
     * show int status
     *           
     * @param request
     * @return
     * @throws Exception
     */
    public static List<IfcStatusInfo> getIfcStatusInfos(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show int status", DEFAULT_TIMEOUT_SEC);
        return getIfcStatusInfos(res.getStdout());
    }

    //============================================================================================
    /**
     * @param outStr
     * @return
     * @throws Exception
     */
    public static List<IfcStatusInfo> getIfcStatusInfos(String outStr) throws Exception
    {
        // Columns are cut at fixed character positions, not by whitespace, so values containing
        // spaces stay whole. The ranges are port 0-13, name 14-32, status 33-42, VLAN 43-51,
        // duplex 53-60, speed 61-67, and type from 69 to the end.
        List<IfcStatusInfo> retList = new ArrayList<IfcStatusInfo>();
        BufferedReader br = new BufferedReader(new StringReader(outStr));
        String line;
        int lineLen;
        String port = null;
        String name = null;
        String stat = null;
        String vlan = null;
        String dupl = null;
        String spd = null;
        String type = null;
        while ((line = br.readLine()) != null)
        {
            if (line.trim().isEmpty())
            {
                continue;
            }
            if (line.startsWith("-------"))
            {
                continue;
            }
            if (line.startsWith("Port "))
            {
                continue;// got the headings
            }

            // Every data row must be at least 67 characters long, or substring throws
            // StringIndexOutOfBoundsException. Rows shorter than 69 characters get a null type.
            lineLen = line.length();
            port = getStringValue(line, 0, 13);
            vlan = getStringValue(line, 43, 51);
            name = getStringValue(line, 14, 32);
            stat = getStringValue(line, 33, 42);
            dupl = getStringValue(line, 53, 60);
            spd = getStringValue(line, 61, 67);
            type = (lineLen >= 69 ? getStringValue(line, 69, lineLen) : null);
            retList.add(new IfcStatusInfo(port, name, stat, vlan, dupl, spd, type));
        }
        return retList;
    }

    //============================================================================================
    private static final String getStringValue(String line, int st, int en)
    {
        // '--' marks an empty cell and becomes an empty string. A name cell holding '--' plus
        // padding trims to '--' and yields ''.
        String val = line.substring(st, en).trim();
        if ("--".equals(val))
        {
            val = "";
        }
        return val;
    }

    //============================================================================================
    /**
     * @param request
     * @return
     * @throws Exception
     */
    public static List<IPv6InterfaceInfo> getIPv6InterfaceInfos(Properties request) throws Exception
    {
        // Two commands run in order. The first supplies addresses, MTU and multicast groups; the
        // second supplies ICMP and neighbor-discovery settings. getIPv6InterfaceInfos(String,
        // String) joins them by interface name.
        CommandResult res = executeCommand(request, "show ipv6 interface", DEFAULT_TIMEOUT_SEC);
        CommandResult res1 = executeCommand(request, "show ipv6 nd interface", DEFAULT_TIMEOUT_SEC);
        return getIPv6InterfaceInfos(res.getStdout(), res1.getStdout());
    }

    public static List<IPv6InterfaceInfo> getIPv6InterfaceInfos(String ipv6IfcOut, String ipv6NDOut)
    {
        if (null == ipv6IfcOut && null == ipv6NDOut)
        {
            return Collections.emptyList();
        }
        List<IPv6InterfaceInfo> retList = new ArrayList<IPv6InterfaceInfo>();
        IPv6InterfaceInfo i6;
        IPv6InterfaceInfo i6nd;
        IPv6InterfaceInfo i;
        String ifcName;
        Map<String, IPv6InterfaceInfo> i6Map = processIPv6Interface(ipv6IfcOut);
        Map<String, IPv6InterfaceInfo> i6NDMap = processIPv6ND(ipv6NDOut);
        // The result follows the order and membership of the address output. Interfaces found only
        // in the ND output are left out, and interfaces without an ND entry are returned as parsed
        // from the address output.
        for (Map.Entry<String, IPv6InterfaceInfo> ent : i6Map.entrySet())
        {
            ifcName = ent.getKey();
            i6 = ent.getValue();
            i6nd = i6NDMap.get(ifcName);
            if (null != i6nd)
            {
                // Address-side fields, including mtu, come from i6; the ICMP, timing and DAD
                // fields come from i6nd.
                i = new IPv6InterfaceInfo(
                        i6.ifcName,
                        i6.llAddr,
                        i6.lli6Addr,
                        i6.virtLLAddrs,
                        i6.unicastAddrs,
                        i6.description,
                        i6.groupAddrs,
                        i6.mtu,
                        i6nd.icmpErrMessFreq,
                        i6nd.icmpRedirectEnabled,
                        i6nd.icmpUnreachSent,
                        i6nd.ndDadEnabled,
                        i6nd.ndDadAttempts,
                        i6nd.ndReachTimeMillis,
                        i6nd.ndNsRetransmitMillis,
                        i6nd.defRouter);
                retList.add(i);
            } else
            {
                retList.add(i6);
            }
        }
        return retList;
    }

    //============================================================================================
    private static final Pattern SHOW_INT_NXOS_PATTERN =
            Pattern.compile(SHOW_INT_NXOS_PATTERN_STR, Pattern.MULTILINE);

    //============================================================================================
    private static final String NAME_VAL_PATTERN_STR =
            "[     ]*([^:]+)\\s*:\\s*(.*)";
    /**
     * Splits at the first colon only, so a value that itself contains colons stays whole. 'IPv6
     * address: 2001:db8::1' gives name 'IPv6 address' and value '2001:db8::1'. Spaces before the
     * colon stay in the name, which callers compare exactly.
     */
    private static final Pattern NAME_VAL_PATTERN =
            Pattern.compile(NAME_VAL_PATTERN_STR);

    //============================================================================================
    public static Map<String, IPv6InterfaceInfo> processIPv6Interface(String out)
    {
        // Each block matched by SHOW_INT_NXOS_PATTERN becomes one entry keyed by interface name,
        // in output order; a later block with the same name replaces the value. All per-interface
        // values are reset at the top of each block, so nothing carries over from the previous
        // interface.
        Map<String, IPv6InterfaceInfo> retMap = new LinkedHashMap<String, IPv6InterfaceInfo>();
        Matcher m = SHOW_INT_NXOS_PATTERN.matcher(out);
        String ifcName;
        Matcher m1;
        String nm;
        String val;
        String ifcAddrStr = null;
        Inet6Address ifcAddr = null;
        Inet6Address lli6Addr = null;
        String llAddr = null;
        Map<String, Inet6Address> virtLLAddrs = null;
        Map<String, Inet6Address[]> unicastAddrs = null;
        String description = null;
        Collection<String> groupAddrs = null;
        Integer mtu = null;
        Integer icmpErrMessFreq = null;
        Boolean icmpRedirectEnabled = null;
        Boolean icmpUnreachSent = null;
        Boolean ndDadEnabled = null;
        Integer ndDadAttempts = null;
        Integer ndReachTimeMillis = null;
        Integer ndNsRetransmitMillis = null;
        Inet6Address defRouter = null;

        String line;
        boolean doRead;
        boolean notDone;
        String mask;
        String subnet;
        String[] parts;
        int slash;
        String content;
        BufferedReader br;
        while (m.find())
        {
            ifcName = m.group(1);
            ifcAddrStr = null;
            ifcAddr = null;
            lli6Addr = null;
            llAddr = null;
            virtLLAddrs = null;
            unicastAddrs = null;
            description = null;
            groupAddrs = null;
            mtu = null;
            icmpErrMessFreq = null;
            icmpRedirectEnabled = null;
            icmpUnreachSent = null;
            ndDadEnabled = null;
            ndDadAttempts = null;
            ndReachTimeMillis = null;
            ndNsRetransmitMillis = null;
            defRouter = null;

            content = m.group(9);//excluding lead ifc name and line
            // doRead false means the line already in hand is handled on the next pass instead of
            // reading a new one. notDone ends the loop at end of text.
            doRead = true;
            notDone = true;
            line = null;
            br = new BufferedReader(new StringReader(content));

            try
            {
                while (notDone)
                {
                    if (doRead)
                    {
                        line = getNextLine(br);
                    }
                    doRead = true;
                    if (null == line)
                    {
                        notDone = false;
                        break;
                    }
                    if (line.isEmpty())
                    {
                        continue;
                    }

                    // Lines without a colon are skipped, and names outside the cases below are
                    // ignored.
                    m1 = NAME_VAL_PATTERN.matcher(line);
                    if (m1.find())
                    {
                        nm = m1.group(1);
                        val = m1.group(2);

                        if ("IPv6 address".equals(nm))
                        {
                            ifcAddrStr = val;
                        } else if ("IPv6 subnet".equals(nm))
                        {
                            // The subnet line supplies only the prefix length, which is appended
                            // to the address read earlier. Address '2001:db8::1' with subnet
                            // '2001:db8::/64' gives '2001:db8::1/64', and a subnet without '/'
                            // appends '/128'. The address line must come before the subnet line.
                            mask = "/128";
                            subnet = val;
                            slash = subnet.indexOf('/');
                            if (slash >= 0)
                            {
                                mask = subnet.substring(slash);
                            }
                            ifcAddrStr += mask;
                            ifcAddr = NetworkUtils.getInet6AddressForIpv6(ifcAddrStr);
                        } else if ("IPv6 link-local address".equals(nm))
                        {
                            // Only the first token is kept, so 'fe80::1 [VALID]' gives 'fe80::1',
                            // which is then parsed with a /128 suffix.
                            llAddr = val.trim().split("\\s+")[0];
                            lli6Addr = NetworkUtils.getInet6AddressForIpv6(llAddr + "/128");
                        } else if ("IPv6 MTU".equals(nm))
                        {
                            // '1500 (using link MTU)' gives 1500. A non-numeric first token
                            // throws, and the catch below drops this interface.
                            parts = val.trim().split("\\s+");
                            mtu = Integer.parseInt(parts[0]);
                        } else if ("IPv6 multicast groups locally joined".equals(nm))
                        {
                            // Group addresses may start on the header line and continue on the
                            // following lines, split on whitespace. The first following line that
                            // starts with 'IPv6' ends the list and is kept for the next pass by
                            // setting doRead to false.
                            groupAddrs = new LinkedHashSet<String>();
                            if (null != val && !val.isEmpty())
                            {
                                String[] grps = val.split("\\s+");
                                groupAddrs.addAll(Arrays.asList(grps));
                            }
                            //next lines sep by space till see another name:val line
                            while (true)
                            {
                                line = getNextLine(br);
                                doRead = false;
                                if (null == line)
                                {
                                    break;
                                }
                                if (!line.startsWith("IPv6"))
                                {
                                    String[] grps = line.split("\\s+");
                                    if (grps.length > 0)
                                    {
                                        groupAddrs.addAll(Arrays.asList(grps));
                                    }
                                }
                                if (line.startsWith("IPv6"))
                                {
                                    break;//went past groups, the line is handled on the next pass without reading
                                }
                            }
                        } else if (!doRead)
                        {
                            doRead = true;//held line after the groups was used, resume reading
                        }
                    }
                }//while lines
                //
                retMap.put(
                        ifcName,
                        new IPv6InterfaceInfo(
                                ifcName,
                                llAddr,
                                lli6Addr,
                                virtLLAddrs,
                                unicastAddrs,
                                description,
                                groupAddrs,
                                mtu,
                                icmpErrMessFreq,
                                icmpRedirectEnabled,
                                icmpUnreachSent,
                                ndDadEnabled,
                                ndDadAttempts,
                                ndReachTimeMillis,
                                ndNsRetransmitMillis,
                                defRouter));
            } catch (Exception e)
            {
                // An exception, such as from a bad number or address, is logged, and only this
                // interface is left out. The loop goes on with the next block.
                logger.info("Exception while processing IPv6 addresses " + e.getMessage());
            }//catch
        }
        return retMap;
    }



    //============================================================================================
    private static final String SHOW_INT_ND_NXOS_PATTERN_STR =
            "(\\n*ICMPv6 ND Interfaces for VRF \\S+)?\\n?([^\\d+]\\S+),\\s+Interface status: (\\w+)-(\\w+)/(\\w+)-(\\w+)/(\\w+)-(\\w+)[^\\n]*\\n\\s*IPv6 address: (\\S+)[^\\n]*" +
                    "((\\n[   ]+([^\\n]*))+)";
    /**
     * Group 1 is an optional 'ICMPv6 ND Interfaces for VRF' header before the block, and group 2
     * the interface name. Groups 3 to 8 are the status pairs, group 9 is the first token after
     * 'IPv6 address:' on the next line, and group 10 holds the indented lines after that. In the
     * sample below, mgmt0 is group 2.
     */
    private static final Pattern SHOW_INT_ND_NXOS_PATTERN =
            Pattern.compile(SHOW_INT_ND_NXOS_PATTERN_STR, Pattern.MULTILINE);
//ICMPv6 ND Interfaces for VRF "management"
//mgmt0, Interface status: protocol-up/link-up/admin-up, iod: 4, mode: external
//  IPv6 address: fe80::eef7:a4ff:fee9:4199
//  IPv6 interface statistics last reset: never
//  ND mac-extract configured, mode: legacy
//  Using solicited-node multicast mac address for output packets
//  IP ICMP error message parameters:
//    Send redirects are enabled
//    Send unreachables are not enabled
//    Send port-unreachable messages are not enabled
//    Maximum limit for IP ICMP error messages: 100
//    Interval for IP ICMP error messages: 100 ms
//  IPv6 ICMP error message parameters:
//    Send redirects are enabled
//    Send unreachables are not enabled
//    Maximum limit for IPv6 ICMP error messages: 100
//    Interval for IPv6 ICMP error messages: 100 ms
//  IPv6 Neighbor Discovery parameters:
//    Sending NAs at fast rate is enabled
//    Number of NAs sent for unsolicited RA: 3  
//    Interval for sending NAs: 500 ms
//    Router-Advertisement parameters:
//      Send "Router-Advertisements" periodically
//      Maximum interval (maxint): 600 seconds
//      Minimum interval (minint): 200 seconds
//      Suppress "Router-Advertisements" option
//      Managed address configuration flag is not set
//      Other configuration flag is not set
//      Send "M" and "O" flags always
//      Send "Prefix Info" using system MTU
//      Prefix lifetime: 2592000 seconds (default)
//        preferred lifetime: 604800 seconds (default)
//      System level Send "RDNSS" Options: Enabled
//        It can not override Interface level configuration: No
//        Policy to negotiate interface level configuration: Merge-System-to-Interface
//    Duplicate Address Detection (DAD) parameters:
//      Duplicate Address Detection is not enabled
//    Neighbor-Solicitation parameters:
//      NS retransmit interval: 1000 ms
//      Source Link-layer Address in RA set
//    ICMPv6 active timers:
//      Last Multicast NA notification sent:  0.000000 (0.000000) 
//      Next Multicast NA notification scheduled:  0.000000 (0.000000) 
//      Next Router-Advertisement scheduled:  19.788510 (19.788510) 
//    ICMPv6 statistics:
//      1 neighbor solicitations, 1 neighbor advertisements
//      0 router solicitations, 0 router advertisements
//      total 1616 Received Packets Dropped
//            1611 Sent Packets Dropped
//      0 redirects, 1 unreachables
//      totals for last 27634 seconds
//EthernetEthernet1/1.610, Interface status: protocol-down/link-down/admin-up, iod: 60, mode: routed
//  IPv6 address: :: (tentative)
//  IPv6 interface statistics last reset: never
//  ND mac-extract configured, mode: legacy
//  Using solicited-node multicast mac address for output packets
//  IP ICMP error message parameters:
//    Send redirects are enabled
//    Send unreachables are not enabled
//    Send port-unreachable messages are not enabled
//    Maximum limit for IP ICMP error messages: 100
//    Interval for IP ICMP error messages: 100 ms
//  IPv6 ICMP error message parameters:
//    Send redirects are enabled
//    Send unreachables are not enabled
//    Maximum limit for IPv6 ICMP error messages: 100
//    Interval for IPv6 ICMP error messages: 100 ms
//  IPv6 Neighbor Discovery parameters:
//    Sending NAs at fast rate is enabled
//    Number of NAs sent for unsolicited RA: 3  
//    Interval for sending NAs: 500 ms
//    Router-Advertisement parameters:
//      Send "Router-Advertisements" periodically
//      Maximum interval (maxint): 200 seconds
//      Minimum interval (minint): 66 seconds
//      Suppress "Router-Advertisements" option
//      Managed address configuration flag is not set
//      Other configuration flag is not set
//      Send "M" and "O" flags always
//      Send "Prefix Info" using system MTU
//      Prefix lifetime: 432000 seconds (default)
//        preferred lifetime: 86400 seconds (default)
//      System level Send "RDNSS" Options: Enabled
//        It can not override Interface level configuration: No
//        Policy to negotiate interface level configuration: Merge-System-to-Interface
//    Duplicate Address Detection (DAD) parameters:
//      Duplicate Address Detection is not enabled
//    Neighbor-Solicitation parameters:
//      NS retransmit interval: 1000 ms
//      Source Link-layer Address in RA set
//    ICMPv6 active timers:
//      Last Multicast NA notification sent:  0.000000 (0.000000) 
//      Next Multicast NA notification scheduled:  0.000000 (0.000000) 
//      Next Router-Advertisement scheduled:  86.905279 (86.905279) 
//    ICMPv6 statistics:
//      1 neighbor solicitations, 1 neighbor advertisements
//      0 router solicitations, 0 router advertisements
//      total 2 Received Packets Dropped
//            3 Sent Packets Dropped
//      0 redirects, 1 unreachables
//      totals for last 12107 seconds
//Ethernet1/1.670, Interface status: protocol-down/link-down/admin-up, iod: 64, mode: external

    //############################################################################################
    //________________________________________________________________________
    private static final String SEND_NAME_VAL_PATTERN_STR =
            "[     ]*Send \"([^:\"]+)\" field\\s*:\\s*(.*)";
    /**
     * Reads router-advertisement lines like 'Send "MTU" field: 1500' as name 'MTU' and value
     * '1500'. The quoted name may contain neither a colon nor a quote.
     */
    private static final Pattern SEND_NAME_VAL_PATTERN =
            Pattern.compile(SEND_NAME_VAL_PATTERN_STR);

    //____________________________________________________________________________________________
    public static Map<String, IPv6InterfaceInfo> processIPv6ND(String out)
    {
        // Produces one entry per matched block, keyed by name, as processIPv6Interface does. It
        // reads ICMP, router-advertisement and neighbor-solicitation settings, tracking the
        // current section through header lines.
        Map<String, IPv6InterfaceInfo> retMap = new LinkedHashMap<String, IPv6InterfaceInfo>();
        Matcher m = SHOW_INT_ND_NXOS_PATTERN.matcher(out);
        String ifcName;
        Matcher m1;
        String nm;
        String val;
        String ifcAddrStr = null;
        Inet6Address ifcAddr = null;
        Inet6Address lli6Addr = null;
        String llAddr = null;
        Map<String, Inet6Address> virtLLAddrs = null;
        Map<String, Inet6Address[]> unicastAddrs = null;
        String description = null;
        Collection<String> groupAddrs = null;
        Integer mtu = null;
        Integer icmpErrMessFreq = null;
        Boolean icmpRedirectEnabled = null;
        Boolean icmpUnreachSent = null;
        Boolean ndDadEnabled = null;
        Integer ndDadAttempts = null;
        Integer ndReachTimeMillis = null;
        Integer ndNsRetransmitMillis = null;
        Inet6Address defRouter = null;

        String line;
        String content;
        BufferedReader br;
        String ctxArea;
        boolean doRead;
        boolean notDone;
        String[] parts;
        while (m.find())
        {
            ifcName = m.group(2);
            ifcAddrStr = m.group(9);
            ifcAddr = null;
            lli6Addr = null;
            llAddr = null;
            virtLLAddrs = null;
            unicastAddrs = null;
            description = null;
            groupAddrs = null;
            mtu = null;
            icmpErrMessFreq = null;
            icmpRedirectEnabled = null;
            icmpUnreachSent = null;
            ndDadEnabled = null;
            ndDadAttempts = null;
            ndReachTimeMillis = null;
            ndNsRetransmitMillis = null;
            defRouter = null;

            try
            {
                // A bad address is ignored here instead of dropping the interface, and the block
                // is still parsed.
                ifcAddr = NetworkUtils.getInet6AddressForIpv6(ifcAddrStr + "/128");
            }//try
            catch (Exception e)
            {
            }
            content = m.group(10);//NB  - 10 is start of lines
            //
            ctxArea = null;
            doRead = true;
            notDone = true;
            br = new BufferedReader(new StringReader(content));
            try
            {
                // Group 10 starts with a line break, so the first readLine returns the empty text
                // before it. That line is read once here and dropped.
                line = br.readLine();
                while (notDone)
                {
                    if (doRead)
                    {
                        line = getNextLine(br);
                    }
                    if (null == line)
                    {
                        notDone = false;
                        break;
                    }
                    if (line.isEmpty())
                    {
                        continue;
                    }

                    // Known section headers are matched by prefix and only switch context. A
                    // section lasts until the next known header, so in the sample the DAD lines
                    // stay in the router-advertisement section. The 'IP ICMP error message
                    // parameters' header is not one of them, so its lines keep the earlier
                    // context, which is null at the start of a block.
                    if (line.startsWith("ICMPv6 active timers"))
                    {
                        ctxArea = "ICMPv6 active timers";
                        continue;
                    }
                    if (line.startsWith("Router-Advertisement parameters"))
                    {
                        ctxArea = "Router-Advertisement parameters";
                        continue;
                    }
                    if (line.startsWith("Neighbor-Solicitation parameters"))
                    {
                        ctxArea = "Neighbor-Solicitation parameters";
                        continue;
                    }
                    if (line.startsWith("IPv6 ICMP error message parameters"))
                    {
                        // The stored context name differs from the header text, and the checks
                        // below compare against the stored name.
                        ctxArea = "ICMPv6 error message parameters";
                        continue;
                    }
                    if ("Router-Advertisement parameters".equals(ctxArea))
                    {
                        //Send "Reachable Time" field: 0 ms
                        //Send "MTU" field: 1500
                        m1 = SEND_NAME_VAL_PATTERN.matcher(line);
                        // Every line in this section ends with continue, so the name-value parsing
                        // below never sees it. The reachable-time value keeps its first token as
                        // milliseconds, and the MTU value must be digits only or parseInt throws
                        // and the interface is dropped.
                        if (m1.find())
                        {
                            nm = m1.group(1);
                            val = m1.group(2);
                            if ("Reachable Time".equals(nm))
                            {
                                parts = val.split("\\s+");
                                ndReachTimeMillis = Integer.parseInt(parts[0]);
                            } else if ("MTU".equals(nm))
                            {
                                mtu = Integer.parseInt(val);
                            }
                        }
                        continue;
                    }
                    if ("ICMPv6 error message parameters".equals(ctxArea))
                    {
                        if (line.startsWith("Send redirects are "))
                        {
                            // 'Send redirects are enabled' gives true and 'Send unreachables are
                            // not enabled' gives false; only the word ' not ' decides.
                            icmpRedirectEnabled = !line.contains(" not ");
                        } else if (line.startsWith("Send unreachables are "))
                        {
                            icmpUnreachSent = !line.contains(" not ");
                        }
                    }
                    //...other parms - use name val
                    m1 = NAME_VAL_PATTERN.matcher(line);
                    if (m1.find())
                    {
                        nm = m1.group(1);
                        val = m1.group(2);
                        if ("ICMPv6 error message parameters".equals(ctxArea))
                        {
                            if ("Send redirects".equals(nm))
                            {
                                // Applies only to a colon form such as 'Send redirects: true'.
                                // Boolean.valueOf gives true only for 'true' in any case, so a
                                // value of 'enabled' gives false.
                                icmpRedirectEnabled = Boolean.valueOf(val);
                            } else if ("Send unreachables".equals(nm))
                            {
                                icmpUnreachSent = Boolean.valueOf(val);
                            }
                        } else if ("Neighbor-Solicitation parameters".equals(ctxArea))
                        {
                            if ("NS retransmit interval".equals(nm))
                            {
                                parts = val.split("\\s+");
                                // 'NS retransmit interval: 1000 ms' gives 1000.
                                ndNsRetransmitMillis = Integer.parseInt(parts[0]);
                            }
                        }
                    }
                }//while lines
                retMap.put(
                        ifcName,
                        new IPv6InterfaceInfo(
                                ifcName,
                                llAddr,
                                lli6Addr,
                                virtLLAddrs,
                                unicastAddrs,
                                description,
                                groupAddrs,
                                mtu,
                                icmpErrMessFreq,
                                icmpRedirectEnabled,
                                icmpUnreachSent,
                                ndDadEnabled,
                                ndDadAttempts,
                                ndReachTimeMillis,
                                ndNsRetransmitMillis,
                                defRouter));
            } catch (Exception e)
            {
                // As in the address parser, a failure drops only this interface's entry.
                logger.info("Exception while processing IPv6 addresses " + e.getMessage());
            }//catch
        }//m.find
        return retMap;
    }//process... 

    //============================================================================================       
//EthernetEthernet1/1.610, Interface status: protocol-down/link-down/admin-up, iod: 60, mode: routed
//  IPv6 address: :: (tentative)
//  IPv6 interface statistics last reset: never
//  ND mac-extract configured, mode: legacy
//  Using solicited-node multicast mac address for output packets
//  IP ICMP error message parameters:
//    Send redirects are enabled
//    Send unreachables are not enabled
//    Send port-unreachable messages are not enabled
//    Maximum limit for IP ICMP error messages: 100
//    Interval for IP ICMP error messages: 100 ms
//  IPv6 ICMP error message parameters:
//    Send redirects are enabled
//    Send unreachables are not enabled
//    Maximum limit for IPv6 ICMP error messages: 100
//    Interval for IPv6 ICMP error messages: 100 ms
//  IPv6 Neighbor Discovery parameters:
//    Sending NAs at fast rate is enabled
//    Number of NAs sent for unsolicited RA: 3  
//    Interval for sending NAs: 500 ms
//    Router-Advertisement parameters:
//      Send "Router-Advertisements" periodically
//      Maximum interval (maxint): 200 seconds
//      Minimum interval (minint): 66 seconds
//      Suppress "Router-Advertisements" option
//      Managed address configuration flag is not set
//      Other configuration flag is not set
//      Send "M" and "O" flags always
//      Send "Prefix Info" using system MTU
//      Prefix lifetime: 432000 seconds (default)
//        preferred lifetime: 86400 seconds (default)
//      System level Send "RDNSS" Options: Enabled
//        It can not override Interface level configuration: No
//        Policy to negotiate interface level configuration: None
//      Send "Route Info" : Disabled
//      System level Send "Route Info" : Enabled
//        It can not override Interface level configuration: No
//        Policy to negotiate interface level configuration: None
//    Duplicate Address Detection (DAD) parameters:
//      Duplicate Address Detection is not enabled
//    Neighbor-Solicitation parameters:
//      NS retransmit interval: 1000 ms
//      Source Link-layer Address in RA set
//    ICMPv6 active timers:
//      Last Multicast NA notification sent:  0.000000 (0.000000) 
//      Next Multicast NA notification scheduled:  0.000000 (0.000000) 
//      Next Router-Advertisement scheduled:  211.289008 (211.289008) 
//    ICMPv6 statistics:
//      0 neighbor solicitations, 0 neighbor advertisements
//      0 router solicitations, 0 router advertisements
//      total 2 Received Packets Dropped
//            3 Sent Packets Dropped
//      0 redirects, 0 unreachables
//      totals for last 1053 seconds
//EthernetEthernet1/1.670, Interface status: protocol-down/link-down/admin-up, iod: 64, mode: external
    //############################################################################################

    //============================================================================================

    //============================================================================================
    /**
     * @param request - env properties
     * @return the polled interface stats
     * @throws Exception
     */
    public static Map<String, InterfaceStats> getInterfaceStatsMap(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show interface", DEFAULT_TIMEOUT_SEC);
        return getInterfaceStatsMap(res.getStdout());
    }

    //============================================================================================
    /**
     * Sample interface stats output 
     * <pre>
     * GigabitEthernet0/1 is up, line protocol is up</pre>
     * 
     * @param cmdOut
     * @return map of interface name to stat
     * @throws IOException
     * @throws Exception
     */
    public static Map<String, InterfaceStats> getInterfaceStatsMap(String cmdOut)
            throws IOException, Exception
    {
        Map<String, InterfaceStats> statMap = new LinkedHashMap<String, InterfaceStats>();
        List<Interface> ifcList = getInterfaces(cmdOut);
        InterfaceStats ent;
        for (Interface ifc : ifcList)
        {
            // Each entry carries the interface name and whether its status is exactly 'up'; 'down'
            // or 'up' followed by more text counts as not up. It also carries the sum of the three
            // receive drop counters, transmit discards, and the rates from extractThroughput. A
            // repeated name keeps the last interface's stats.
            ent = new InterfaceStats(
                    ifc.name,
                    "up".equals(ifc.status),
                    -1L,
                    (ifc.badEtypeDrops + ifc.badProtoDrops + ifc.ifDownDrops),
                    -1L,
                    ifc.xmitDiscards,
                    ifc.bitsPerSec5MinInputRate,
                    ifc.pktsPerSec5MinInputRate,
                    ifc.bitsPerSec5MinOutputRate,
                    ifc.pktsPerSec5MinOutputRate,
                    -1L);
            statMap.put(ifc.name, ent);
        }
        return statMap;
    }

    //============================================================================================
    public static List<VlanInfo> getVlanInfos(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show vlan | grep active", DEFAULT_TIMEOUT_SEC);
        return getVlanInfos(res.getStdout());
    }

    //____________________________________________________________________________________________                    
    // VLAN Name                             Status    Ports
    // ---- -------------------------------- --------- -------------------------------                                 
    // 1    VLAN0001                         active    tunnel-ph                   

    //============================================================================================
    public static List<VlanInfo> getVlanInfos(String outStr) throws Exception
    {
        List<VlanInfo> retList;
        BufferedReader br = new BufferedReader(new StringReader(outStr));
        // vlanMap finds an existing entry by VLAN ID text, while retList keeps first-seen order. A
        // repeated ID updates the same VlanInfo, replacing name and status and appending members.
        Map<String, VlanInfo> vlanMap = new LinkedHashMap<String, VlanInfo>();
        VlanInfo vInfo;
        String line;
        VlanInfo currVInfo = null;
        String[] parts;
        Matcher m;
        String vidStr;
        List<String> members;
        retList = new ArrayList<VlanInfo>();
        String ctxArea = null;
        while ((line = br.readLine()) != null)
        {
            // A row containing "default", such as the VLAN 1 row, starts VLAN-NAME context and is
            // then recorded like any other row. Under the "grep active" command, each row starts
            // VLAN-NAME context through this test or keeps an earlier context.
            if (line.contains("default"))
            {
                ctxArea = "VLAN-NAME";
            }
            if (line.startsWith("VLAN Name"))
            {
                ctxArea = "VLAN-NAME";
                continue;
            } else if (line.startsWith("VLAN Type"))
            {
                ctxArea = "VLAN-TYPE";
                continue;
            } else if (line.startsWith("Remote SPAN VLAN"))
            {
                ctxArea = "Remote-SPAN";
                continue;
            } else if (line.startsWith("----"))
            {
                continue;
            } else if ("VLAN-NAME".equals(ctxArea))
            {
                // '10  test1  active  Eth1/1, Eth1/2' gives ID 10, name 'test1', status 'active',
                // and the rest for VlanInfo.parseMembers. A row with no ports still matches, with
                // empty member text.
                m = VLAN_LINE_PATTERN.matcher(line);
                if (m.find())
                {
                    vidStr = m.group(1);
                    vInfo = vlanMap.get(vidStr);
                    if (null == vInfo)
                    {
                        vInfo = new VlanInfo(Integer.parseInt(vidStr));
                        vlanMap.put(vidStr, vInfo);
                        retList.add(vInfo);
                    }
                    currVInfo = vInfo;
                    vInfo.name = m.group(2);
                    vInfo.status = m.group(3);
                    members = VlanInfo.parseMembers(m.group(4));
                    vInfo.members.addAll(members);
                } else
                {
                    // Indented lines that are not VLAN rows continue the member list of the last
                    // VLAN row; before any row they are ignored.
                    m = VLAN_LINE_CONT_PATTERN.matcher(line);
                    if (m.find())
                    {
                        members = VlanInfo.parseMembers(m.group(1));
                        if (null != currVInfo)
                        {
                            currVInfo.members.addAll(members);
                        }
                    }
                }
            } else if ("VLAN-TYPE".equals(ctxArea))
            {
                line = line.trim();
                if (line.isEmpty())
                {
                    continue;
                }
                // In the type section the first token must be a VLAN number, or parseInt throws. A
                // VLAN seen only here is created with just its type.
                parts = line.split("\\s+");
                vInfo = vlanMap.get(parts[0]);
                if (null == vInfo)
                {
                    vInfo = new VlanInfo(Integer.parseInt(parts[0]));
                    vlanMap.put(parts[0], vInfo);
                    retList.add(vInfo);
                }
                vInfo.type = parts[1];
            }
        }
        return retList;
    }

    //============================================================================================
    public static RunningConfig getRunningConfig(Properties request) throws Exception
    {
        CommandResult res = executeCommand(request, "show running", DEFAULT_TIMEOUT_SEC);
        return getRunningConfig(res.getStdout());
    }


    //____________________________________________________________________________________________
    private static final String SHOW_RUN_PATTERN_STR =
            "\\n+([^!\\n\\s+][^\\n]*)((\\n  ([^\\n]*)){0,})";//$1 start line, $2 others till !
    /**
     * Cuts the config into chunks. Group 1 is a line after one or more line breaks whose first
     * character is not '!', whitespace or '+'; group 2 is the run of following lines that start
     * with two spaces. Because of \n+, a line at the very start of the text is never a lead, and a
     * line indented by one space ends the chunk.
     */
    private static final Pattern SHOW_RUN_PATTERN = Pattern.compile(SHOW_RUN_PATTERN_STR, Pattern.MULTILINE);



    //============================================================================================
    public static RunningConfig getRunningConfig(String cmdOut) throws Exception
    {
        List<RunningConfig.Line> lines = new ArrayList<RunningConfig.Line>();
        List<RunningConfig.Interface> interfaces = new ArrayList<RunningConfig.Interface>();
        List<RunningConfig.Vlan> vlans = new ArrayList<RunningConfig.Vlan>();
        RunningConfig.Ip ip = new RunningConfig.Ip();
        RunningConfig.SpanningTree stp = new RunningConfig.SpanningTree();
        RunningConfig cfg = new RunningConfig(lines, interfaces, vlans, ip, stp);

        Matcher m = SHOW_RUN_PATTERN.matcher(cmdOut);
        String lead;
        while (m.find())
        {
            // Dispatch is on the trimmed lead's prefix. Leads of other kinds, such as 'feature
            // ...', are skipped along with their chunks.
            lead = m.group(1).trim();//leading line to chunk
            String[] parts;
            if (lead.startsWith("version "))
            {
                // 'version 9.3(5)' gives '9.3(5)', and 'hostname sw1' on the next branch gives
                // 'sw1'.
                parts = lead.split("\\s+");
                cfg.version = parts[1];

            } else if (lead.startsWith("hostname "))
            {
                parts = lead.split("\\s+");
                cfg.hostName = parts[1];

            } else if (lead.startsWith("interface "))
            {
                // The lead names the interface, and the indented chunk holds its settings.
                interfaces.add(parseInterface(lead, m.group(2)));

            } else if (lead.startsWith("vlan ")) //e.g vlan 1 vlan 20 
            {
                vlans.add(parseVlan(lead, m.group(2)));

            } else if (lead.startsWith("line "))
            {
                //process lines
                lines.addAll(parseLines(lead, m.group(2)));

            } else if (lead.startsWith("ip "))
            {
                // Only the lead is passed. Each top-level 'ip ...' line is its own match, parsed
                // as a one-line text, and all such lines fill the same ip object; spanning-tree
                // leads are handled the same way.
                parseIpChunk(lead, ip);

            } else if (lead.startsWith("spanning-tree "))
            {
                parseSpanningTreeChunk(lead, stp);
            }

        }//...while         
        return cfg;
    }

    //============================================================================================
    private static RunningConfig.Interface parseInterface(String ifLine, String chunk) throws IOException
    {
        //interface FastEthernet0/24
        //interface Eth0
        // interface Logical3:2.5
        /*This and the following lines are the same:
interface vlan 3
interface Vlan3
interface Viface 3
                 */
        String name = null;
        String type = null;
        /*
        switchport mode trunk
         */
        String portMode = null;
        /*
        switchport access vlan 73
         */
        int vlanId = 0;
        StringBuilder spanningTree = null;
//        spanning-tree bpdufilter enable
//        spanning-tree bpduguard enable
//        spanning-tree portfast

        /*
switchport nonegotiate
         */
        List<String> allowedVlans = new ArrayList<String>();
        List<String> nativeVlans = new ArrayList<String>();

        String ipAddr = null;
        String ipMask = null;

        String speed = null;
        String duplex = null;
        /*
        speed 1000
        */
        int speedInMb = 0;
        BufferedReader br;
        String line;
        String parts[];
        CIDR cidr;
        int i;
        String[] vlanRngs;
        //
        parts = ifLine.split("\\s+");
        // The name is the second token only, so 'interface Ethernet1/1' gives 'Ethernet1/1'.
        if ("interface".equals(parts[0]))
        {
            name = parts[1];
        }
        // An interface with no indented lines never enters the loop, so speedInMb stays 0 instead
        // of the 1000 set inside it.
        br = new BufferedReader(new StringReader(chunk));
        while ((line = br.readLine()) != null)
        {
            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }
            parts = line.split("\\s+");
            // speedInMb is 1000 until a numeric speed line sets it.
            if (null == speed)
            {
                speedInMb = 1000;
            }
            if ("switchport".equals(parts[0]))
            {
                if (parts.length > 1)//switchport mode trunk|access
                {
                    // 'switchport access vlan 73' sets mode 'access' and VLAN 73.
                    if ("access".equals(parts[1]))
                    {
                        portMode = "access";
                        if ("vlan".equals(parts[2]))
                        {
                            /*
                            switchport access vlan 5
                             */
                            vlanId = Integer.parseInt(parts[3]);
                        }
                    } else if ((parts.length > 3) && ("trunk".equals(parts[1])))
                    {
                        if ("vlan".equals(parts[3]))
                        {

                            /*
                            switchport trunk allowed vlan none
                            switchport trunk allowed vlan 1,2,50,51,700,721,1002-1005
                            */
                            if ("allowed".equals(parts[2]))
                            {

                                vlanRngs = parts[4].split(",");
                                allowedVlans.addAll(Arrays.asList(vlanRngs));
                            } else if ("native".equals(parts[2]))
                            {
                                vlanRngs = parts[4].split(",");
                                nativeVlans.addAll(Arrays.asList(vlanRngs));
                            }
                        }
                    } else if ("mode".equals(parts[1]))
                    {
                        //switchport mode trunk|access
                        portMode = parts[2];
                    }
                }
            } else if ("speed".equals(parts[0]))//ignore autos
            {
                // Any speed line, numeric or not, makes speed non-null and stops the 1000 reset at
                // the top of the loop. 'speed 10000' sets 10000, and 'speed auto' leaves the
                // current value.
                speed = parts[1];
                if (speed.matches("\\d+"))
                {
                    speedInMb = Integer.parseInt(speed);
                }
            } else if ("duplex".equals(parts[0]))//ignore autos
            {
                duplex = parts[1];
            } else if ("ip".equals(parts[0]))
            {
                if ("address".equals(parts[1]))
                {
                    ipAddr = parts[2];
                    //ip address 10.128.0.8 255.255.255.0
                    if (parts.length == 3)
                    {
//                    ip address 172.18.12.192/26
                        cidr = new CIDR(ipAddr);
                        ipMask = cidr.getNetmaskAddr();
                    } else
                    {
                        ipMask = parts[3];
                    }

                }

            } else if ("spanning-tree".equals(parts[0]))
            {
//        spanning-tree bpdufilter enable
//        spanning-tree bpduguard enable
//        spanning-tree portfast
                if (null == spanningTree)
                {
                    spanningTree = new StringBuilder();
                }
                // Options from all spanning-tree lines are joined with spaces and trimmed at the
                // end. 'spanning-tree port type edge' and 'spanning-tree bpduguard enable' give
                // 'port type edge bpduguard enable'.
                for (i = 1; i < parts.length; i++)
                {
                    spanningTree.append(' ').append(parts[i]);
                }
            }
        }//while

        return new RunningConfig.Interface(
                name,
                type,
                ipAddr,
                ipMask,
                speed,
                duplex,
                speedInMb,
                (null == spanningTree) ? null : (spanningTree.toString().trim()),
                portMode,
                vlanId,
                allowedVlans);

    }//parseInterface

    //============================================================================================
    /*
line con 0
logging synchronous
!
line aux 0
!
line vty 0 4
password <password>
!
line vty 5 15
access-class 23 in
password <password>
     */
    private static List<RunningConfig.Line> parseLines(String lead, String chunk) throws IOException
    {
        BufferedReader br;
        String line;
        String[] parts;
        List<RunningConfig.Line> retLines = new ArrayList<RunningConfig.Line>();
        RunningConfig.Line currLine = null;
        // A lead like 'line vty 0 4' gives name 'vty', start 0 and end 4, and 'line con 0' sets
        // both start and end to 0. The returned list holds at most this one entry.
        parts = lead.split("\\s+");
        if ("line".equals(parts[0]))
        {
            currLine = new RunningConfig.Line();
            if (parts.length > 1)
            {
                currLine.name = parts[1];
                if (parts.length > 2)
                {
                    currLine.start = Integer.parseInt(parts[2]);
                    currLine.end = currLine.start;
                    if (parts.length > 3)
                    {
                        currLine.end = Integer.parseInt(parts[3]);
                    }
                }

                retLines.add(currLine);
            }
        }
        //
        br = new BufferedReader(new StringReader(chunk));
        while ((line = br.readLine()) != null)
        {
            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }
            parts = line.split("\\s+");
            // 'login local' sets login to 'local'. 'transport preferred none' sets the preferred
            // transport, and 'transport input ssh telnet' adds 'ssh' and 'telnet'.
            if ("login".equals(parts[0]))
            {
                if (parts.length > 1)
                {
                    currLine.login = parts[1];
                }
                continue;
            }
            if ("transport".equals(parts[0]) && parts.length > 1)
            {
                if ("preferred".equals(parts[1]))
                {
                    if (parts.length > 2)
                    {
                        currLine.prefTransport = parts[2];
                    }
                } else if ("input".equals(parts[1]))
                {
                    List<String> inputTransports = new ArrayList<String>();
                    for (int i = 2; i < parts.length; i++)
                    {
                        inputTransports.add(parts[i]);
                    }
                    currLine.inputTransports.addAll(inputTransports);
                }
            }
        }
        return retLines;
    }

    //============================================================================================
    private static RunningConfig.Vlan parseVlan(String lead, String chunk) throws IOException
    {
        int vlanId = 0;
        /*
        vlan 1220
         name Class1220
         */

        String name = null;
        BufferedReader br;
        String line;
        String[] parts;
        //
        parts = lead.split("\\s+");
        // Only a purely numeric ID is read, so 'vlan 1,10-20' keeps ID 0. The name comes from a
        // 'name' sub-line, and the last such line wins.
        if (("vlan".equals(parts[0])) && (parts[1].matches("\\d+")))
        {
            vlanId = Integer.parseInt(parts[1]);
        }
        //
        br = new BufferedReader(new StringReader(chunk));
        while ((line = br.readLine()) != null)
        {
            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }
            parts = line.split("\\s+");
            if ("name".equals(parts[0]))
            {
                name = parts[1];
            }
        }//while

        return new RunningConfig.Vlan(name, vlanId);
    }

    //============================================================================================
    private static void parseIpChunk(String chunk, RunningConfig.Ip ip) throws IOException
    {
        /*
        ip name-server <address>
        ip domain-name <domain>
        ip default-gateway <address>
         */

//        ip classless
//        ip forward-protocol nd
        BufferedReader br;
        String line;
        String[] parts;


        br = new BufferedReader(new StringReader(chunk));
        while ((line = br.readLine()) != null)
        {
            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }
            // parts[0] is 'ip'. 'ip domain-name example.com' sets the domain name, and each 'ip
            // name-server' line adds the first address it lists. Other subcommands such as 'ip
            // route' are ignored.
            parts = line.split("\\s+");
            //line = parts[0], parts[1] is sub command
            if ("domain-name".equals(parts[1]))
            {
                ip.domainName = parts[2];

            } else if ("name-server".equals(parts[1]))
            {
                ip.nameServers.add(parts[2]);

            } else if ("default-gateway".equals(parts[1]))
            {
                ip.defaultGateway = parts[2];
            }
        }//while

    }

    //============================================================================================
    /**
     * Parse a running config spanning-tree chunk. The chunk includes only lines starting with
     * 'spanning-tree'. Values from that chunk are parsed and placed in stp.
     *
     * @param chunk
     * @param stp       - to fill in
     * @throws IOException
     */
    protected static void parseSpanningTreeChunk(String chunk, RunningConfig.SpanningTree stp) throws IOException
    {
        /*
        spanning-tree mode rstp
        */
        BufferedReader br;
        String line;
        String[] parts;


        br = new BufferedReader(new StringReader(chunk));
        while ((line = br.readLine()) != null)
        {
            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }
            // 'spanning-tree mode rapid-pvst' sets mode to 'rapid-pvst'; subcommands other than
            // mode and extend are ignored.
            parts = line.split("\\s+");
            //line = parts[0], parts[1] is sub command
            if ("mode".equals(parts[1]))
            {
                stp.mode = parts[2];
            } else if ("extend".equals(parts[1]))
            {
                stp.extend = parts[2];
            }
        }//while
    }

    //============================================================================================
    /**
     * show mac address-table
     *
     * @param request
     * @return
     * @throws Exception
     */
    public static Map<Integer, Collection<MacAddressTableEntry>> getMacAddressTableEntries(Properties request) throws Exception
    {
//Unicast Entries
//vlan    mac address     type    learn     age              ports
//------+----------------+--------+-----+----------+--------------------------
// 999    6c42.4a63.4009   dynamic   Yes          0   Eth104/1/1
// 999    6c42.4a63.40c3   dynamic   Yes          0   Eth104/1/1
// 5919   6c42.4a63.40c3   dynamic   Yes          0   Po3
//1280   b8ca.3a6e.5f39   dynamic   Yes          0   Eth133/1/4
//1280   b8ca.3a6e.5f59   dynamic   Yes          0   Po71
//1279   b8ca.3a6e.5f79   dynamic   Yes          0   Po71
//2669   785d.e4e6.5200   dynamic   Yes          0   Po2
//2669   785d.e4f6.5e00   dynamic   Yes          0   Po2

        CommandResult res = executeCommand(request, "show mac address-table", DEFAULT_TIMEOUT_SEC);
        // A null result gives an empty immutable map instead of being parsed.
        if (null != res)
        {
            return getMacAddressTableEntries(res.getStdout());
        } else
        {
            return Collections.emptyMap();
        }
    }

    //============================================================================================
    public static Map<Integer, Collection<MacAddressTableEntry>> getMacAddressTableEntries(String cmdOut) throws IOException
    {
        Map<Integer, Collection<MacAddressTableEntry>> macMap = new LinkedHashMap<Integer, Collection<MacAddressTableEntry>>();
        BufferedReader br = new BufferedReader(new StringReader(cmdOut));
        Matcher m;
        String line;
        Collection<MacAddressTableEntry> vlanEnts;
        MacAddressTableEntry ent;
        int vlan;
        Integer iVlan;
        //
        while ((line = br.readLine()) != null)
        {
            // Only rows of exactly eight whitespace-separated tokens with a numeric second token
            // match. '* 10 0000.1111.2222 dynamic 0 F F Eth1/1' gives VLAN 10, type 'dynamic' and
            // port 'Eth1/1'.
            m = MACADDR_DETAIL_PATTERN.matcher(line);
            if (m.find())
            {
                vlan = Integer.parseInt(m.group(2));
                iVlan = vlan;
                // Entries are grouped by VLAN in first-seen order. Unlike the ARP sets, these
                // lists keep duplicate rows.
                vlanEnts = macMap.get(iVlan);
                if (null == vlanEnts)
                {
                    vlanEnts = new ArrayList<MacAddressTableEntry>();
                    macMap.put(iVlan, vlanEnts);
                }

                String macAddr = NetworkUtils.normalizeEthernetAddress(m.group(3));
                ent = new MacAddressTableEntry(
                        vlan,
                        macAddr,
                        m.group(4),
                        "ip",
                        m.group(8));
                vlanEnts.add(ent);
            }
        }
        return macMap;
    }

    //==============================================================
    protected static void addIfcSwitchPortInfoEntry(List<IfcSwitchPortInfo> retList, Map<String, String> props)
    {
        // Fields are looked up by the exact key text printed before the colon, so a key spelled
        // differently in the output yields null for that field.
        Boolean uniBlocked = IfcSwitchPortInfo.getBoolean(props.get("Switchport Block Unicast"));
        Boolean multiBlocked = IfcSwitchPortInfo.getBoolean(props.get("Switchport Block Multicast"));
        // Both VLAN keys must be present, since their values are split without a null check. Only
        // the first token is kept, so '1 (default)' gives '1'.
        String val = props.get("Access Mode VLAN");
        String[] parts = val.split("\\s+");
        String vlan = parts[0];
        val = props.get("Trunking Native Mode VLAN");
        parts = val.split("\\s+");
        String trunkNativeVlan = parts[0];
        //
        IfcSwitchPortInfo ifcSwInfo = new IfcSwitchPortInfo(
                props.get("Name"),
                props.get("Switchport"),
                null,//mtuByes not in ifc info, it is in interface
                //mtuBytes is optional, can leave null
                null,//trunkEncapsOper is optional: not in ifc info, null ok
                props.get("Operational Mode"),
                null,//trunkEncapsNeg is optional: not in ifc info, null ok
                props.get("Operational private-vlan"),
                props.get("Negotiation of Trunking"),
                vlan,
                trunkNativeVlan,
                props.get("Administrative Native VLAN tagging"),
                //
                props.get("Administrative private-vlan primary host-association"),
                props.get("Administrative private-vlan primary mapping"),
                props.get("Administrative private-vlan trunk native VLAN"),
                props.get("Administrative private-vlan trunk Native VLAN tagging"),
                props.get("Administrative private-vlan trunk encapsulation"),
                props.get("Administrative private-vlan trunk normal VLANs"),
                props.get("Administrative private-vlan trunk associations"),
                props.get("Administrative private-vlan trunk mappings"),
                //
                props.get("Trunking VLANs Allowed"),
                props.get("Pruning VLANs Allowed"),
                props.get("Capture Mode"),
                props.get("Capture VLANs Allowed"),
                //
                uniBlocked,
                multiBlocked,
                props.get("Appliance trust"));

        retList.add(ifcSwInfo);
    }

    //============================================================================================

    private static void extractThroughput(Interface ifc, Matcher m)
    {
        // Each rate is the value times its unit multiplier, cast to int; '4.57 Mbps' gives about
        // 4570000, since float arithmetic is inexact in the last digits. A product above
        // Integer.MAX_VALUE, such as 2.5 Gbps, becomes 2147483647 under Java's narrowing rule.
        // Packet counts are taken as printed.
        String bpsUnits = m.group(2);
        float unitsMulti = THROUGHPUT_UNITS.valueOf(bpsUnits).multi;
        float rateValue = Float.parseFloat(m.group(1));
        ifc.bitsPerSec5MinInputRate = (int) (rateValue * unitsMulti);
        ifc.pktsPerSec5MinInputRate = Integer.parseInt(m.group(3));
        //
        bpsUnits = m.group(6);
        unitsMulti = THROUGHPUT_UNITS.valueOf(bpsUnits).multi;
        rateValue = Float.parseFloat(m.group(5));
        ifc.bitsPerSec5MinOutputRate = (int) (rateValue * unitsMulti);
        ifc.pktsPerSec5MinOutputRate = Integer.parseInt(m.group(7));

    }

    /**
     * executes the command "show system resources" and parses its output and
     * based on the query type values are filled in a map
     *
     * @param requestEnv
     * @param queryfor
     * @return
     * @throws Exception
     */

    public static Map<String,Double> getSystemResources(Properties requestEnv,
            String queryfor) throws Exception
    {
        // queryfor 'cpu', in any case, fills cpuUser, cpuKernel and cpuIdle percentages. Any other
        // value fills total, used and free memory, each kilobyte count divided by 1024, so
        // 16400000K gives 16015.625. If the pattern finds nothing, the map comes back empty.
        Map<String, Double> systemResourceDetails = new HashMap<>();
        CommandResult res = executeCommand(requestEnv, "show system resources", DEFAULT_TIMEOUT_SEC);
        logger.debug("Output for command show system resources:" + res.toString());
        Matcher match_cpu, match_memory;
        if(queryfor.equalsIgnoreCase("cpu")){
        match_cpu=SHOW_SYSTEM_RESOURCES.matcher(res.toString());
        if(match_cpu.find()){
            systemResourceDetails.put("cpuUser",  Double.parseDouble(match_cpu.group("user")));
            systemResourceDetails.put("cpuKernel",  Double.parseDouble(match_cpu.group("kernel")));
            systemResourceDetails.put("cpuIdle",  Double.parseDouble(match_cpu.group("idle")));

        }
        }
        else 
        {
            match_memory=SHOW_SYSTEM_RESOURCES_MEMORY.matcher(res.toString());
            if(match_memory.find())
            {
                systemResourceDetails.put("total", Double.parseDouble(match_memory.group("total"))/1024);
                systemResourceDetails.put("used", Double.parseDouble(match_memory.group("used"))/1024);
                systemResourceDetails.put("free", Double.parseDouble(match_memory.group("free"))/1024);
            }
            
        }
        
    
    return systemResourceDetails;
    }
    /**
     * executes the command "show hardware capacity module" and the output values for multiple file systems
     * are filled in a class and a list of such class is returned
     * 
     * @param requestEnv
     * @return
     * @throws Exception 
     */
    public static List<FlashUtilization> SwitchFlashUtilization(Properties requestEnv) throws Exception{
        List<FlashUtilization> filesystems  = new ArrayList<>();
        
         CommandResult res = executeCommand(requestEnv, "show hardware capacity module", DEFAULT_TIMEOUT_SEC);
         logger.debug("Output for command show hardware capacity module:" + res.toString());
         Matcher match_filesystem;
         match_filesystem=SHOW_SYSTEM_RESOURCES_FILESYSTEM.matcher(res.toString());
         // Every matching device row adds one entry. Total and free are integer-divided by 1024,
         // which truncates: 3900000 gives 3808. The third number goes in unscaled as the used
         // percentage.
         while(match_filesystem.find()){
            String flashName = match_filesystem.group("device");
            Integer totalSize=Integer.parseInt(match_filesystem.group("total"))/1024;
            Integer freeSize=Integer.parseInt(match_filesystem.group("free"))/1024;
            Double usedPercentage=Double.parseDouble(match_filesystem.group("used"));
            FlashUtilization fsysUtil  = new FlashUtilization(flashName,totalSize, freeSize, usedPercentage);
            filesystems.add(fsysUtil);
         }
         return filesystems;
    }
    /**
     *  runs the command "show users" to fetch the output and parses it to fetch 
     *  the count of ssh users logged into the device
     * 
     * @param requestEnv
     * @return
     * @throws Exception
     */
    static Integer SwitchSshSessions(Properties requestEnv) throws Exception{
        CommandResult res = executeCommand(requestEnv, "show users", DEFAULT_TIMEOUT_SEC);
        logger.debug("Output for command show users:" + res.toString());
        Matcher match_ssh_users;
         match_ssh_users=SHOW_SWITCH_SSH_USERS.matcher(res.toString());
         // Each 'pts/' match adds one, so sessions on pts/0 and pts/1 give 2, and output with none
         // gives 0.
         Integer number_of_ssh_users = 0;
         while(match_ssh_users.find()){
        String ssh_user = match_ssh_users.group("sessions");
        if(ssh_user.isEmpty() && ssh_user==null)
            continue;
        else
            number_of_ssh_users++;}
        return number_of_ssh_users;
        }

}
