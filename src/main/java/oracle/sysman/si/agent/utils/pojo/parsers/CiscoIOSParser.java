/*
 * Parses the text that IOS devices print for show commands into value objects: inventory, version,
 * interfaces and counters, running configuration, environment, ARP and MAC tables, SNMP users and
 * communities, IPv6 interfaces, switchports, CDP, VLANs and LLDP neighbours. Most features are a
 * pair of static methods. The Properties overload runs one command through executeCommand with
 * DEFAULT_TIMEOUT_SEC and hands its stdout to the String overload, which only parses and so also
 * accepts captured text. No parser keeps state between calls; they share only precompiled patterns
 * and the logger. Line parsers try their patterns in a fixed order and take the first hit, so that
 * order decides which pattern wins when a line fits several.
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonValue;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.LldpMIB.LldpChassisIdSubType;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.LldpMIB.LldpManAddrSubType;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.LldpMIB.LldpPortIdSubType;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.LldpMIB.LldpSystemCapabilities;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.CIDR;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;

/**
 * Parser for command output collected from hosts running Cisco IOS.
 */
public class CiscoIOSParser extends CiscoParser
{
  /**
   * Receives warnings in three cases: when IPv6 interface parsing stops on an exception, when an
   * LLDP chassis id cannot be read as an Ethernet address, and when NX-OS LLDP JSON cannot be
   * read.
   */
  private static final Logger logger = Logger.getLogger("CiscoIOSParser"); 
  
  /**
   * The whole expression sits in an optional group, so it can also match the empty string at any
   * position; getInventoryItems treats a null group 1 as such an empty match. Inside it, group 2
   * is the NAME text, 3 the DESCR text, 4 the PID, 5 the VID and 6 the serial. For 'NAME: "1",
   * DESCR: "Chassis"' followed on the next line by 'PID: X-1 , VID: V01 , SN: ABC1', the groups
   * are "1", "Chassis", "X-1 ", "V01 " and "ABC1".
   */
  private static final String SHOW_INV_REGEXP="(NAME: \"(.+)\",\\s*DESCR: \"(.*)\"\\s+PID: (.+),\\s*VID: (.+), SN: (.+))?";
  private static final Pattern SHOW_INV_PATT = Pattern.compile(SHOW_INV_REGEXP, Pattern.MULTILINE);

  /**
   * Runs "show inv" and parses its stdout with the String overload.
   */
  public static List<InventoryItem> getInventoryItems(Properties request) throws Exception  {
    CommandResult res = executeCommand(request, "show inv", DEFAULT_TIMEOUT_SEC);
    return getInventoryItems(res.getStdout());
  }
  
  /**
   * Walks every match of SHOW_INV_PATT over the whole output. The matcher steps past the empty
   * matches, and only matches with group 1 set become items, kept in output order. Output with no
   * entries gives an empty list.
   */
  public static List<InventoryItem> getInventoryItems(String cmdOut) throws Exception {
    List<InventoryItem> retList = new ArrayList<>();
    Matcher m = SHOW_INV_PATT.matcher(cmdOut);
    while (m.find())  {
      if (null != m.group(1)) {
        // an inventory entry matched
        InventoryItem item = new InventoryItem();
        item.name = m.group(2);
        item.desc = m.group(3);
        String pid = m.group(4);
        // PID, VID and serial are trimmed because their greedy captures keep any blanks before the
        // following comma or at line end; name and description come from quoted text and are
        // stored as captured.
        if (null != pid)  {
          item.productId = pid.trim();
        }
        String vid = m.group(5);
        if (null != vid)  {
          item.versionId = vid.trim();
        }
        String serial = m.group(6);
        if (null != serial) {
          item.serial = serial.trim();
        }
        retList.add(item);
      }
    }
    return retList;
  }
  
  /**
   * Runs "show version" through getShowVersionOutput and parses the text. Output from an NX-OS
   * device is already routed to CiscoNXOSParser inside getVersionInfo(String), so the result is
   * returned unchanged here.
   */
  public static VersionInfo getVersionInfo(Properties request) throws Exception {
    String out = getShowVersionOutput(request);
    VersionInfo vInfo = getVersionInfo(out);
    if (out.contains("NX-OS")) {
      // this might be a Nexus switch, running NX-OS - but this should have been
      // taken care of in getVersionInfo(String)
    }
    return vInfo;
  }

  /**
   * Returns the raw stdout of "show version", so callers can inspect the text themselves as well
   * as parse it.
   */
  public static String getShowVersionOutput(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show version", DEFAULT_TIMEOUT_SEC);
    return res.getStdout();
  }
  
  /**
   * Group 1 is the software description between "Cisco IOS Software, " and ", Version", group 2
   * the version token, and group 3 the text in parentheses after RELEASE SOFTWARE. For "Cisco IOS
   * Software, ABC Software (ABC-M), Version 15.0(2)SE, RELEASE SOFTWARE (fc1)" the groups are "ABC
   * Software (ABC-M)", "15.0(2)SE" and "fc1".
   */
  private static final String VERSION_1ST_LINE_REGEXP = "\\s*Cisco IOS Software, (.+), Version (\\S+), RELEASE SOFTWARE \\((\\S+)\\)";
  private static final String VERSION_ROM_LINE_REGEXP = "\\s*ROM: (\\S+)";
  private static final String VERSION_UPTIME_LINE_REGEXP = "\\s*(\\S+) uptime is (.+)";
  private static final String VERSION_IMGFILE_LINE_REGEXP = "\\s*System image file is \"(.+)\"";
  /**
   * Takes the second token of the line as the model and the number before "K bytes of memory." as
   * memory; the trailing period is required. For "abc M1 (CPU) processor (revision A0) with 65536K
   * bytes of memory." the model is "M1" and the memory 65536.
   */
  private static final String VERSION_PROC_LINE_REGEXP = "\\s*\\S+ (\\S+) .+with (\\d+)K bytes of memory\\.";
  private static final String VERSION_PROCBRD_LINE_REGEXP = "\\s*Processor board ID (.+)";
  /**
   * For "X CPU at 266Mhz, revision 2" the model is "X", the speed is "266Mhz" with its unit text
   * kept, and the type is everything after the comma.
   */
  private static final String VERSION_CPU_LINE_REGEXP = "\\s*(\\S+) CPU at (\\S+), (.+)";
  private static final String NXOS_VERSION_CPU_LINE_REGEXP = "(\\S+)\\s+(\\S+)\\s+CPU\\s+@\\s*(\\S+) with (\\d+) \\w+ of memory";
  /**
   * Group 2 is the text between the count and "Ethernet", which may carry a trailing blank: "24
   * FastEthernet interfaces" gives "Fast", and "2 Ten Gigabit Ethernet interfaces" gives "Ten
   * Gigabit ".
   */
  private static final String VERSION_ETHER_IFC_LINE_REGEXP = "\\s*(\\d+) (.+)Ethernet interfaces";
  private static final String VERSION_NVRAM_LINE_REGEXP = "\\s*(\\d+)K bytes of non-volatile configuration memory";
  
  private static final Pattern VERSION_1ST_LINE_PATTERN = Pattern.compile(VERSION_1ST_LINE_REGEXP);
  private static final Pattern VERSION_ROM_LINE_PATTERN = Pattern.compile(VERSION_ROM_LINE_REGEXP);
  private static final Pattern VERSION_UPTIME_LINE_PATTERN = Pattern.compile(VERSION_UPTIME_LINE_REGEXP);
  private static final Pattern VERSION_IMGFILE_LINE_PATTERN = Pattern.compile(VERSION_IMGFILE_LINE_REGEXP);
  private static final Pattern VERSION_PROC_LINE_PATTERN = Pattern.compile(VERSION_PROC_LINE_REGEXP);
  private static final Pattern VERSION_PROCBRD_LINE_PATTERN = Pattern.compile(VERSION_PROCBRD_LINE_REGEXP);
  private static final Pattern VERSION_CPU_LINE_PATTERN = Pattern.compile(VERSION_CPU_LINE_REGEXP);
  private static final Pattern NXOS_VERSION_CPU_LINE_PATTERN = Pattern.compile(NXOS_VERSION_CPU_LINE_REGEXP);
  private static final Pattern VERSION_ETHER_IFC_LINE_PATTERN = Pattern.compile(VERSION_ETHER_IFC_LINE_REGEXP);
  private static final Pattern VERSION_NVRAM_LINE_PATTERN = Pattern.compile(VERSION_NVRAM_LINE_REGEXP);
  
  /**
   * Plain banner text, tested with contains on each line right after the IOS first-line pattern,
   * so an NX-OS banner is seen before any other pattern gets a chance.
   */
  private static final String NXOS_VERSION_1ST_LINE ="Cisco Nexus Operating System (NX-OS) Software";
  private static final String NXOS_VERSION_NVRAM_LINE_REGEXP = "\\s*bootflash:\\s*(\\d+) kB";
  private static final Pattern NXOS_VERSION_NVRAM_LINE_PATTERN = Pattern.compile(NXOS_VERSION_NVRAM_LINE_REGEXP);

  /**
   * Reads the output line by line. Each line is tried against the patterns in the order below, and
   * the first hit wins; only fields whose line is present are filled, and the rest keep the
   * defaults of VersionInfo. As soon as a line carries the NX-OS banner, the reader is closed and
   * the whole output is parsed again by CiscoNXOSParser, so any fields already filled here are
   * discarded.
   */
  public static VersionInfo getVersionInfo(String cmdOut) throws Exception  {
    VersionInfo retVer = new VersionInfo();
    BufferedReader br = new BufferedReader(new StringReader(cmdOut));
    String line = null;
    while( (line = br.readLine()) != null)  {
      Matcher m = VERSION_1ST_LINE_PATTERN.matcher(line);
      if (m.find()) {
        retVer.swSoftware = m.group(1);
        retVer.swVersion = m.group(2);
        retVer.relSoftware = m.group(3);
        continue;
      }
      else if (line.contains(NXOS_VERSION_1ST_LINE)) {
        // this is a Nexus switch, running NX-OS. pass on the
        // output to the parser of the same
        br.close();
        return CiscoNXOSParser.getVersionInfo(cmdOut);
      }
      m = VERSION_ROM_LINE_PATTERN.matcher(line);
      if (m.find()) {
        retVer.romVersion = m.group(1);
        continue;
      }
      // This check comes before the Ethernet, image, NVRAM, board and processor checks, so a line
      // fitting the CPU shape is never considered for those.
      m = VERSION_CPU_LINE_PATTERN.matcher(line);
      if (m.find()) {
        retVer.cpuModel =  m.group(1);
        retVer.cpuMhz = m.group(2);
        retVer.cpuType = m.group(3);
        continue;
      }
      m = VERSION_ETHER_IFC_LINE_PATTERN.matcher(line);
      if (m.find()) {
        // Only the exact kinds Virtual, Fast, Gigabit and Ten Gigabit are counted after trimming;
        // any other kind is consumed by the continue and stored nowhere. For "2 Ten Gigabit
        // Ethernet interfaces" the trimmed kind is "Ten Gigabit", so num10GBEtherIfcs becomes 2.
        String ethType = m.group(2).trim(); 
        if ("Virtual".equals(ethType))  {
          retVer.numVirtualEtherIfcs = Integer.parseInt(m.group(1));
        }
        else if ("Fast".equals(ethType))  {
          retVer.numFastEtherIfcs = Integer.parseInt(m.group(1));
        }
        else if ("Gigabit".equals(ethType))  {
          retVer.numGBEtherIfcs = Integer.parseInt(m.group(1));
        }
        else if ("Ten Gigabit".equals(ethType))  {
          retVer.num10GBEtherIfcs = Integer.parseInt(m.group(1));
        }
        continue;
      }
      m = VERSION_IMGFILE_LINE_PATTERN.matcher(line);
      if (m.find()) {
        retVer.imageFile = m.group(1);
        continue;
      }
      m = VERSION_NVRAM_LINE_PATTERN.matcher(line);
      if (m.find())  {
        // For "512K bytes of non-volatile configuration memory." nvramInKB becomes 512; the value
        // is parsed as a long.
        retVer.nvramInKB = Long.parseLong(m.group(1));
        continue;
      }
      m = VERSION_PROCBRD_LINE_PATTERN.matcher(line);
      if (m.find()) {
        // Keeps everything after "Processor board ID" as the board id, e.g. "ABC123" from
        // "Processor board ID ABC123".
        retVer.processorBoardId = m.group(1);
        continue;
      }
      m = VERSION_PROC_LINE_PATTERN.matcher(line);
      if (m.find()) {
        retVer.model = m.group(1);
        retVer.memoryInKB = Long.parseLong(m.group(2));
        continue;
      }
      // Checked last. For "Switch1 uptime is 2 weeks, 3 days" only "2 weeks, 3 days" is stored,
      // and the host name in group 1 is dropped.
      m = VERSION_UPTIME_LINE_PATTERN.matcher(line);
      if (m.find()) {
        retVer.uptime = m.group(2);
      }
    }
    return retVer;
  }
  
  /**
   * Parses "show interfaces" and then "show interfaces Null 0" separately, and appends the Null
   * interface entries after the regular ones, so the returned list keeps the regular interfaces
   * first.
   */
  public static List<Interface> getInterfaces(Properties request) throws Exception {
    
    CommandResult res = executeCommand(request, "show interfaces", DEFAULT_TIMEOUT_SEC);
    List<Interface> retList = getInterfaces(res.getStdout());
    
    res = executeCommand(request, "show interfaces Null 0", DEFAULT_TIMEOUT_SEC);
    List<Interface> nullIfcs = getInterfaces(res.getStdout());
    if (null != nullIfcs && !nullIfcs.isEmpty()) {
      retList.addAll(nullIfcs);
    }
    return retList;
  }
  
  /**
   * Splits output into one match per interface block. Group 1 is a line that starts with a
   * non-blank character, and group 2 holds all following lines that begin with two blanks, each
   * with its leading newline. A header "Vlan1 is up, line protocol is up" followed by "  Hardware
   * is EtherSVI" and "  MTU 1500 bytes, BW 1000000 Kbit" gives the header in group 1 and both
   * indented lines in group 2.
   */
  private static final String SHOW_INTS_STR = "\\n?([^\\n\\s][^\\n]*)((\\n  ([^\\n]+)){0,})";
  /**
   * For "GigabitEthernet0/1 is up, line protocol is up (connected)" the name is
   * "GigabitEthernet0/1", the status "up" and the line protocol status "up (connected)".
   */
  private static final String INTERFACE_1ST_LINE_REGEXP = "^(\\S+) is\\s+(.+), line protocol is\\s+(.+)";
  /**
   * The address part is optional, so group 3 is null for hardware lines without ", address is".
   * For "Hardware is Gigabit Ethernet, address is aaaa.bbbb.cccc (bia aaaa.bbbb.cccc)" the type is
   * "Gigabit Ethernet" and group 3 is "aaaa.bbbb.cccc".
   */
  private static final String HARDWARE_LINE_REGEXP = "\\s*Hardware is\\s+([^,]+)(, address is (\\S+))?";
  /**
   * Group 3 takes everything after the bandwidth number up to the next comma as the unit text.
   */
  private static final String MTU_LINE_REGEXP = "^\\s*MTU (\\d+) bytes, BW (\\d+) ([^,]+)";
  /**
   * Group 1 runs from the line start through the word "duplex", e.g. "Full-duplex" from
   * "Full-duplex, 100Mb/s, media type is 10/100BaseTX".
   */
  private static final String DUPLEX_LINE_REGEXP = "^\\s*(.+duplex), ";
  private static final String FLOW_CTRL_REGEXP = "[Ii]nput flow-control is (\\S+), [Oo]utput flow-control is (\\S+)";
  /**
   * Group 3 is the optional qualifier before "multicasts". "Received 1234 broadcasts (567 IP
   * multicasts)" gives 1234 and 567, and "Received 5 broadcasts (0 multicasts)" gives 5 and 0.
   */
  private static final String BROADCAST_LINE_REGEXP = "\\s*Received (\\d+) broadcasts \\((\\d+) (.+)?multicasts\\)";
  private static final String IPADDR_LINE_REGEXP = "\\s*Internet address is (\\S+/\\d+)";
  /**
   * Group 1 is everything before ": ucast:", and groups 2 and 4 are the unicast and multicast
   * packet counts; the byte counts in groups 3 and 5 are matched but not used.
   */
  private static final String L3_CAST_REGEXP = "(.+): ucast: (\\d+) pkt, (\\d+) bytes - mcast: (\\d+), (\\d+) bytes";
  /**
   * Accepts any number of minutes: "5 minute input rate 2000 bits/sec, 3 packets/sec" gives
   * direction "input", 2000 bits and 3 packets.
   */
  private static final String FIVE_MIN_RATE_LINE_REGEXP = "^\\s*\\d+ minute (\\S+) rate (\\d+) bits/sec, (\\d+) packets/sec";

  private static final Pattern SHOW_INTS_PATTERN = Pattern.compile(SHOW_INTS_STR, Pattern.MULTILINE);
  private static final Pattern INTERFACE_1ST_LINE_PATTERN = Pattern.compile(INTERFACE_1ST_LINE_REGEXP);
  private static final Pattern HARDWARE_LINE_PATTERN = Pattern.compile(HARDWARE_LINE_REGEXP);
  private static final Pattern MTU_LINE_PATTERN = Pattern.compile(MTU_LINE_REGEXP);
  private static final Pattern DUPLEX_LINE_PATTERN = Pattern.compile(DUPLEX_LINE_REGEXP);
  /**
   * Splits a speed token into leading digits and the rest: "1000Mb/s" gives "1000" and "Mb/s",
   * while "Auto-speed" has no digits and does not match, leaving the earlier speed in place.
   */
  private static final Pattern SPEED_PATTERN = Pattern.compile("(\\d+)(\\S+)");
  private static final Pattern FLOW_CTRL_PATTERN = Pattern.compile(FLOW_CTRL_REGEXP);
  private static final Pattern BROADCAST_LINE_PATTERN = Pattern.compile(BROADCAST_LINE_REGEXP);
  private static final Pattern IPADDR_LINE_PATTERN = Pattern.compile(IPADDR_LINE_REGEXP);
  private static final Pattern L3_CAST_PATTERN = Pattern.compile(L3_CAST_REGEXP);
  private static final Pattern FIVE_MIN_RATE_LINE_PATTERN = Pattern.compile(FIVE_MIN_RATE_LINE_REGEXP);

  /**
   * Each block from SHOW_INTS_PATTERN whose header fits INTERFACE_1ST_LINE_PATTERN starts a new
   * Interface, which is added to the list before its details are filled. Details of a block whose
   * header does not fit are applied to the interface created last. The output must therefore begin
   * with an interface header, because ifc is still null until then. Empty output gives an empty
   * list.
   */
  public static List<Interface> getInterfaces(String outStr) throws Exception {
    
    List<Interface> retList = new ArrayList<>();
    
    Matcher m = SHOW_INTS_PATTERN.matcher(outStr);
    Interface ifc = null;
    
    String line = null;
    while (m.find())  {
      line = m.group(1);
      Matcher m1 = INTERFACE_1ST_LINE_PATTERN.matcher(line);
      if (m1.find())  {
        // process the top level line for the interface
        ifc = new Interface();
        ifc.name = m1.group(1);
        ifc.status = m1.group(2);
        ifc.lineProtoStatus = m1.group(3);
        if (null != ifc.lineProtoStatus)
          ifc.lineProtoStatus = ifc.lineProtoStatus.trim();
        retList.add(ifc);
      }
 
      // process details
      processIfcDetails(ifc, m.group(2));
    }
    return retList;
  }

  /**
   * Trims each line of one block and tries the single-line patterns in order, filling fields of
   * ifc. A line containing "packets input" hands the shared reader to processReceiveStats, which
   * reads on by itself and returns the first line containing "packets output". That line goes to
   * processTransmitStats, which reads to the end of the block. Lines after the receive counters
   * are therefore read only by these two helpers, so single-line patterns are matched only on
   * lines before "packets input".
   */
  protected static void processIfcDetails(Interface ifc, String ifcDetails) throws Exception {
    BufferedReader br = new BufferedReader(new StringReader(ifcDetails));
    String line = null;
    while ( (line = br.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty())
        continue;
      
      Matcher m = HARDWARE_LINE_PATTERN.matcher(line);
      if (m.find()) {
        ifc.type = m.group(1);
        if (m.groupCount() > 1)
          ifc.physAddr = NetworkUtils.normalizeEthernetAddress(m.group(3)); 
        continue;
      }
 
      m = MTU_LINE_PATTERN.matcher(line);
      if (m.find())  {
        // we got the line that has MTU, BW, DLY, reliability, tx/rx loads
        ifc.mtu = Integer.parseInt(m.group(1));
        ifc.bandWidthInKb = Long.parseLong(m.group(2));
        ifc.speed = Long.toString(ifc.bandWidthInKb);
        ifc.speedUnits = m.group(3);
        if ("Kbit".equals(ifc.speedUnits))
          ifc.speedUnits = "Kb/s";
        continue;
      }
      
      m = DUPLEX_LINE_PATTERN.matcher(line);
      if (m.find()) {
        ifc.duplex = m.group(1);
        // duplex line may give speed, link-type and media type as well
        String[] parts = line.split(",");
        // Comma-split parts: part 1 is tested for a speed, part 2 for "link type is ", and, with
        // exactly four parts, part 3 for "media type is ". With exactly three parts, part 2 is
        // also stored as the media type. "Full-duplex, 1000Mb/s, link type is auto, media type is
        // SX" gives speed "1000", units "Mb/s", link type "auto" and media "SX". Lines with fewer
        // than three parts set only duplex.
        if (parts.length >= 3) {
          // check if second part gives speed

          String cLine = parts[1].trim();
          Matcher spdMatch = SPEED_PATTERN.matcher(cLine);
          if (spdMatch.find()) {
            ifc.speed = spdMatch.group(1);
            ifc.speedUnits = spdMatch.group(2);
          }
          
          cLine = parts[2].trim();
          if (cLine.startsWith("link type is ")) {
            ifc.linkType = cLine.substring("link type is ".length());
          }
          
          if (parts.length == 4) {
            cLine = parts[3].trim();
            if (cLine.startsWith("media type is ")) {
              ifc.mediaType = cLine.substring("media type is ".length());
            }
          } else {
            ifc.mediaType = cLine;
          }
        }
        continue;
      }

      m = IPADDR_LINE_PATTERN.matcher(line);
      if (m.find()) {
        // The address/prefix token is handed to CIDR, and the declared first address and netmask
        // address it reports become ipAddr and ipMask.
        CIDR cidr = new CIDR(m.group(1));
        ifc.ipAddr = cidr.getDeclaredFirstAddr();
        ifc.ipMask = cidr.getNetmaskAddr();
        continue;
      }

      m = FLOW_CTRL_PATTERN.matcher(line);
      if (m.find()) {
        ifc.inFlowCtl = m.group(1);
        ifc.outFlowCtl = m.group(2);
        continue;
      }

      m = FIVE_MIN_RATE_LINE_PATTERN.matcher(line);
      if (m.find())  {
        String inOut = m.group(1);
        // Rates are parsed as int, so a value above 2147483647 throws NumberFormatException out of
        // the parser. Any direction other than "input" is stored as output.
        int bitsRate = Integer.parseInt(m.group(2));
        int pktsRate = Integer.parseInt(m.group(3));
        if ("input".equals(inOut)) {
          ifc.bitsPerSec5MinInputRate = bitsRate;
          ifc.pktsPerSec5MinInputRate = pktsRate;
        }
        else  {
          ifc.bitsPerSec5MinOutputRate = bitsRate;
          ifc.pktsPerSec5MinOutputRate = pktsRate;
        }
        continue;
      }
      
      m = L3_CAST_PATTERN.matcher(line);
      if (m.find())  {
        String inOut = m.group(1);
        // A counter is written only while it still holds -1, so the first matching line per
        // direction wins and later ones are ignored. Only a direction of exactly "in" counts as
        // receive; any other text goes to the transmit counters. processReceiveStats assigns
        // recvMulticasts from the broadcast line without this check, so when both lines are read,
        // the broadcast figure is the one kept.
        Long uCast = Long.parseLong(m.group(2));
        Long mCast = Long.parseLong(m.group(4));
        if ("in".equals(inOut)) {
          if (-1 == ifc.recvUnicasts)
            ifc.recvUnicasts = uCast;
          if (-1 == ifc.recvMulticasts)
            ifc.recvMulticasts = mCast;
        }
        else  {
          if (-1 == ifc.xmitUnicasts)
            ifc.xmitUnicasts = uCast;
          if (-1 == ifc.xmitMulticasts)    
            ifc.xmitMulticasts = mCast;
        }
        continue;
      }
  
      // The receive helper starts on this very line, so the counts it carries, such as "1234
      // packets input, 56789 bytes", are taken before further lines are read.
      if (line.contains("packets input")) {
        // receive counters follow - process them in order
        line = processReceiveStats(line, ifc, br);
      }
      // Runs when the receive helper stopped on a "packets output" line, or when the current line
      // itself holds transmit counters with no receive counters before them; a null line means the
      // block has ended.
      if (null != line && line.contains("packets output")) {
        // transmit counters follow - process them in order
        line = processTransmitStats(line, ifc, br);
      }
      continue;
    }
  }
  
  /**
   * Matches each "number name" pair in a line; the name stops at the next digit or comma, and
   * callers trim its trailing blanks. "0 runts, 0 giants, 0 throttles" yields (0, runts), (0,
   * giants) and (0, throttles), and "5 input errors, 1 CRC, 0 frame" yields input errors, CRC and
   * frame.
   */
  private static final String NUM_VAR_REGEXP = "(\\d+)\\s+([^\\d,]+),?";
  private static final Pattern NUM_VAR_PATTERN = Pattern.compile(NUM_VAR_REGEXP);
  
  /**
   * Processes cLine first unless it is null or empty, then keeps reading from br. It stops and
   * returns the trimmed line containing "packets output", leaving that line for
   * processTransmitStats, or returns null at the end of input. Names in each line are compared
   * with a fixed set of receive counters, and unknown names such as "no buffer" are skipped.
   */
  protected static String processReceiveStats(String cLine, Interface ifc, BufferedReader br) throws Exception {
    String line = cLine;
    boolean doRead = (null == cLine || cLine.isEmpty()) ? true : false;
    while (true) {
      // look for a regexp match for the number of packets & bytes

      if (doRead) {
        line = br.readLine();
        if (null == line)
          break;
      }
      else {
        doRead = true;
      }
      
      line = line.trim();

      if (line.isEmpty())
        continue;
        
      if (line.contains("packets output")) {
        // we have entered the transmit stats now - handle those
        break;
      }

      // Checked before the generic pairs, because the parenthesised multicast count would
      // otherwise yield names like "broadcasts (" that match nothing. Both counts are set here
      // unconditionally.
      Matcher m = BROADCAST_LINE_PATTERN.matcher(line);
      if (m.find())  {
        ifc.recvBroadcasts = Long.parseLong(m.group(1));
        ifc.recvMulticasts = Long.parseLong(m.group(2));
        continue;
      }
  
      m = NUM_VAR_PATTERN.matcher(line);
      while (m.find())  {
        Long val = Long.parseLong(m.group(1));
        String nm = m.group(2).trim();
        
        if ("packets input".equals(nm)) {
          ifc.inputPackets = val;
        }
        else if ("bytes".equals(nm)) {
          ifc.inputBytes = val;            
        }
        else if ("runts".equals(nm)) {
          ifc.runts = val;
        }
        else if ("giants".equals(nm)) {
          ifc.giants = val;
        }
        else if ("throttles".equals(nm)) {
          ifc.throttles = val;
        }
        else if ("input errors".equals(nm)) {
          ifc.inputErrors = val;
        }
        else if ("CRC".equals(nm)) {
          ifc.crc = val;
        }
        else if ("frame".equals(nm)) {
          ifc.frame = val;
        }
        else if ("overrun".equals(nm)) {
          ifc.overrun = val;
        }
        else if ("ignored".equals(nm)) {
          ifc.ignored = val;
        }
        else if ("input packets with dribble condition detected".equals(nm)) {
          ifc.pktsWithDribble = val;
        }
        else if ("watchdog".equals(nm)) {
          ifc.watchdog = val;
        }
      }
    }
    
    return line;
  }

  /**
   * Uses the same reading rule as processReceiveStats, starting on cLine, but has no stop line: it
   * consumes the rest of the block and returns null once the reader is exhausted. Recognised names
   * map onto transmit counters; for example, "1234 packets output, 56789 bytes, 0 underruns" sets
   * outputPackets, outputBytes and underruns.
   */
  protected static String processTransmitStats(String cLine, Interface ifc,
                                             BufferedReader br) throws Exception {
    // look for a regexp match for the number of packets & bytes
    String line = cLine;
    boolean doRead = (null == cLine || cLine.isEmpty()) ? true : false;
    while (true) {

      if (doRead) {
        line = br.readLine();
        if (null == line)
          break;
      }
      else {
        doRead = true;
      }
      
      line = line.trim();

      if (line.isEmpty())
        continue;
        
      Matcher m = NUM_VAR_PATTERN.matcher(line);
      while (m.find())  {
        Long val = Long.parseLong(m.group(1));
        String nm = m.group(2).trim();
         
        if ("packets output".equals(nm)) {
          ifc.outputPackets = val;
        }
        else if ("bytes".equals(nm)) {
          ifc.outputBytes = val;            
        }
        else if ("underruns".equals(nm)) {
          ifc.underruns = val;
        }
        else if ("output errors".equals(nm)) {
          ifc.outputErrors = val;
        }
        else if ("interface resets".equals(nm)) {
          ifc.ifcResets = val;
        }
        else if ("babbles".equals(nm)) {
          ifc.babbles = val;
        }
        else if ("late collision".equals(nm)) {
          ifc.lateCollisions = val;
        }
        else if ("deferred".equals(nm)) {
          ifc.deferred = val;
        }
        else if ("output buffer failures".equals(nm)) {
          ifc.outBufferFailures = val;
        }
        else if ("output buffers swapped out".equals(nm)) {
          ifc.outBufferSwappedOut = val;
        }
        else if ("lost carrier".equals(nm)) {
          ifc.lostCarrier = val;
        }
        else if ("no carrier".equals(nm)) {
          ifc.noCarrier = val;
        }
      }
    }
    
    return line;
  }

  /**
   * A VLAN table row: the id, name and status, then the rest of the line as member ports, e.g. "10
   * users   active    Gi0/1, Gi0/2".
   */
  private static final Pattern VLAN_LINE_PATTERN = Pattern.compile("^(\\d+)\\s+(\\S+)\\s+(\\S+)\\s*(.*)$");
  /**
   * Any indented line, taken as more member ports for the VLAN row read last.
   */
  private static final Pattern VLAN_LINE_CONT_PATTERN = Pattern.compile("^\\s+(.+)\\s*$");
  /**
   * The eleven columns of the VLAN detail table: id, type, SAID, MTU, parent, ring, bridge, STP,
   * bridge mode and the two translation columns, e.g. "1 enet 100001 1500 - - - - - 0 0". Such a
   * row also fits VLAN_LINE_PATTERN, so getVlanInfos tests this pattern first.
   */
  private static final Pattern VLAN_DETAIL_PATTERN = Pattern.compile("^(\\d+)\\s+(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+" + 
                                                                     "(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*$");
  
  /**
   * Expands an abbreviated interface name to its long form and returns it trimmed. Names already
   * containing "Ethernet" come back as they are, and null or an unknown prefix comes back
   * unchanged apart from trimming. String.replace rewrites every occurrence of the prefix, not
   * only the leading one. "Gi1/0/1" becomes "GigabitEthernet1/0/1", "Te1/1" becomes
   * "TenGigabitEthernet1/1", "Fa0/2" becomes "FastEthernet0/2" and "Eth1/3" becomes "Ethernet1/3".
   */
  public static String getLongInterfaceName(String ifcName)  {
    if (null != ifcName)  {
      ifcName = ifcName.trim();
      if (ifcName.contains("Ethernet"))
        return ifcName;
      else if (ifcName.startsWith("Gi"))
        return ifcName.replace("Gi", "GigabitEthernet");
      else if (ifcName.startsWith("Te"))
        return  ifcName.replace("Te", "TenGigabitEthernet");
      else if (ifcName.startsWith("Fa"))
        return  ifcName.replace("Fa", "FastEthernet");
      else if (ifcName.startsWith("Eth"))
        return ifcName.replace("Eth", "Ethernet");
    }
    return ifcName;
  }
  
  /**
   * The label between "Chassis" and "=" is captured with its trailing blanks, which the caller
   * trims. "Chassis Temperature = 35 degrees Celsius" gives "Temperature" and 35.
   */
  private static final String TEMP_LINE_REGEXP = "\\s*Chassis\\s+(.+)\\s*=\\s*(\\d+)\\s+degrees\\s+\\S+";
  /**
   * A module number, a two-word sensor name, a reading with a one-character unit, three bracketed
   * thresholds and a status. "1  air inlet  35C (45C,55C,60C)  ok" gives "1", "air inlet", 35,
   * "C", 45, 55, 60 and "ok".
   */
  private static final String MODULE_SENSOR_LINE_REGEXP = "\\s*(\\d+)\\s+(\\S+\\s+\\S+)\\s+(\\d+)(\\S)\\s+\\((\\d+)\\S,(\\d+)\\S,(\\d+)\\S\\)\\s+(\\S+)";
  /**
   * The supply id (group 1, with its number in group 2, which is not used), two tokens, the
   * wattage without its W, two more tokens and the rest of the line. "PS1  MODEL-X  AC  1300W
   * good  good  good" gives "PS1", "MODEL-X", "AC", 1300, "good", "good" and "good".
   */
  private static final String PS_LINE_REGEXP = "\\s*(PS(\\d+))\\s+(\\S+)\\s+(\\S+)\\s+(\\d+)W\\s+(\\S+)\\s+(\\S+)\\s+(.*)";
  private static final String PSND_LINE_REGEXP = "\\s*Power supplies needed by system\\s*:\\s*(\\d+)";
  private static final String PSAV_LINE_REGEXP = "\\s*Power supplies currently available\\s*:\\s*(\\d+)";
  /**
   * getEnvironmentInfo parses the token before "Watts" as an int, e.g. 40 from "Power consumed by
   * backplane : 40 Watts".
   */
  private static final String PWBP_LINE_REGEXP = "\\s*Power consumed by backplane\\s*:\\s*(\\S+)\\s+Watts";
  private static final String SWBW_LINE_REGEXP = "\\s*Switch Bandwidth Utilization\\s*:\\s*(\\S+)%";
  private static final String SUP_LINE_REGEXP = "\\s*Supervisor Led Color\\s*:\\s*(.+)";
  private static final String MODULE_LINE_REGEXP = "\\s*Module\\s+(\\d+)\\s+Status Led Color\\s*:\\s*(.+)";
  private static final String FANTRAY_LINE_REGEXP = "\\s*Fantray\\s*:\\s*(.+)";
  private static final String POWER_FANTRAY_LINE_REGEXP = "\\s*Power consumed by Fantray\\s*:\\s*(\\d+) Watts";

  /**
   * Each match is a "!" followed by blanks and then everything up to the next "!", so the
   * configuration is cut into chunks at the "!" separator lines. Text before the first "!" is not
   * captured, and a "!" inside a line also ends a chunk.
   */
  private static final Pattern RUNNING_CFG_CHUNK = Pattern.compile("!\\s+([^!]+)", Pattern.MULTILINE);
  /**
   * Five blank-separated columns with a numeric VLAN first; the other four go to
   * MacAddressTableEntry in order. Headers and rows with any other column count are skipped.
   */
  private static final Pattern MACADDR_DETAIL_PATTERN = Pattern.compile("^\\s*(\\d+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*$");
  private static final Pattern TEMP_PATTERN = Pattern.compile(TEMP_LINE_REGEXP);
  private static final Pattern MODULE_SENSOR_PATTERN = Pattern.compile(MODULE_SENSOR_LINE_REGEXP);
  private static final Pattern PS_PATTERN = Pattern.compile(PS_LINE_REGEXP);
  private static final Pattern PSND_PATTERN = Pattern.compile(PSND_LINE_REGEXP);
  private static final Pattern PSAV_PATTERN = Pattern.compile(PSAV_LINE_REGEXP);
  private static final Pattern PWBP_PATTERN = Pattern.compile(PWBP_LINE_REGEXP);
  private static final Pattern SWBW_PATTERN = Pattern.compile(SWBW_LINE_REGEXP);
  private static final Pattern SUP_PATTERN = Pattern.compile(SUP_LINE_REGEXP);
  private static final Pattern MODULE_PATTERN = Pattern.compile(MODULE_LINE_REGEXP);
  private static final Pattern FANTRAY_PATTERN = Pattern.compile(FANTRAY_LINE_REGEXP);
  private static final Pattern POWER_FANTRAY_PATTERN = Pattern.compile(POWER_FANTRAY_LINE_REGEXP);
  
  /**
   * Runs "show running" and parses the configuration text.
   */
  public static RunningConfig getRunningConfig(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show running", DEFAULT_TIMEOUT_SEC);
    return getRunningConfig(res.getStdout());
  }
  
  /**
   * Each chunk is dispatched on its first word and handled entirely by one helper, even if later
   * lines start with another keyword. Interface, VLAN and line chunks append to the lists passed
   * to RunningConfig, and IP and spanning-tree chunks fill the ip and stp objects passed with
   * them. Any other chunk is scanned by processConfigLines for version and hostname only.
   */
  public static RunningConfig getRunningConfig(String cmdOut) throws Exception {
    List<RunningConfig.Line> lines = new ArrayList<>();
    List<RunningConfig.Interface> interfaces = new ArrayList<>();
    List<RunningConfig.Vlan> vlans = new ArrayList<>();
    RunningConfig.Ip ip = new RunningConfig.Ip();
    RunningConfig.SpanningTree stp = new RunningConfig.SpanningTree();
    RunningConfig cfg = new RunningConfig(lines, interfaces, vlans, ip, stp);
    
    Matcher m = RUNNING_CFG_CHUNK.matcher(cmdOut);
    while (m.find()) {
      String chunk = m.group(1).trim();
      if (chunk.startsWith("interface ")) {
        interfaces.add(parseInterface(chunk));
      } else if (chunk.startsWith("vlan ")) {
        vlans.add(parseVlan(chunk));
      } else if (chunk.startsWith("line ")) {
        lines.addAll(parseLines(chunk));
      } else if (chunk.startsWith("ip ")) {
        parseIpChunk(chunk, ip);
      } else if (chunk.startsWith("spanning-tree ")) {
        parseSpanningTreeChunk(chunk, stp);
      } else {
        processConfigLines(chunk, cfg);
      }
    }
    return cfg;
  }

  /**
   * Uses only "version" and "hostname" lines, each taking the token after the keyword; a later
   * occurrence overwrites an earlier one.
   */
  private static void processConfigLines(String chunk, RunningConfig cfg) throws IOException {
    BufferedReader br = new BufferedReader(new StringReader(chunk));
    String line = null;
    while ( (line = br.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      String[] parts = line.split("\\s+");
      if ("version".equals(parts[0])) {
        cfg.version = parts[1];
      }
      else if ("hostname".equals(parts[0])) {
        cfg.hostName = parts[1];
      }
    }
    return;
  }

  private static RunningConfig.Interface parseInterface(String chunk) throws IOException {
    // assume input to be interface chunk
    String name = null;
    String type = null;
    String portMode = null;
    int vlanId = 0;
    String spanningTree = null;
    List<String> allowedVlans = new ArrayList<>();
    String ipAddr = null;
    String ipMask = null;
    String speed = null;
    String duplex = null;
    int speedInMb = 0;
    
    BufferedReader br = new BufferedReader(new StringReader(chunk));
    String line = null;
    while ( (line = br.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      String[] parts = line.split("\\s+");
      if ("interface".equals(parts[0])) {
        name = parts[1];
        if (name.startsWith("Gi")) {
          speedInMb = 1000;
          type = "GigabitEthernet";
        }
        else if (name.startsWith("Te")) {
          speedInMb = 10000;
          type = "TenGigabitEthernet";
        }
        
        if (name.startsWith("Fast")) {
          speedInMb = 100;
          type = "FastEthernet";
        }
      }
      else if ("switchport".equals(parts[0])) {
        if (parts.length > 1) {
          if ("access".equals(parts[1])) {
            portMode = "access";
            if ("vlan".equals(parts[2])) {
              vlanId = Integer.parseInt(parts[3]);
            }
          }
          else if (parts.length > 3 && "trunk".equals(parts[1])) {
            if ("allowed".equals(parts[2]) && "vlan".equals(parts[3])) {
              String[] vlanRngs = parts[4].split(",");
              allowedVlans.addAll(Arrays.asList(vlanRngs));
            }
          }
          else if ("mode".equals(parts[1])) {
            portMode = parts[2];
          }
        }
      }
      else if ("speed".equals(parts[0])) {
        speed = parts[1];
      }
      else if ("duplex".equals(parts[0])) {
        duplex = parts[1];
      }
      else if ("ip".equals(parts[0]) && parts.length > 3 && "address".equals(parts[1])) {
        ipAddr = parts[2];
        ipMask = parts[3];
      }
    }
    return new RunningConfig.Interface(name, type, ipAddr, ipMask, speed, duplex, speedInMb, spanningTree, portMode, vlanId, allowedVlans);
  }

  /**
   * "line vty 0 4" starts an entry named vty covering 0 to 4, and "line con 0" one with start and
   * end 0. A "line" keyword with fewer than three tokens starts an entry that is not added to the
   * result, so the settings after it are lost. login and transport lines apply to the current
   * entry, which exists because chunks reach this method only when they start with "line ".
   * "transport input ssh telnet" adds both names, and "transport preferred none" sets the
   * preferred transport.
   */
  private static List<RunningConfig.Line> parseLines(String chunk) throws IOException {
    List<RunningConfig.Line> retLines = new ArrayList<>();
    RunningConfig.Line currLine = null;
    BufferedReader br = new BufferedReader(new StringReader(chunk));
    String line = null;
    while ( (line = br.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }

      // a 'line' entry is followed by its settings
      String[] parts = line.split("\\s+");
      if ("line".equals(parts[0])) {
        currLine = new RunningConfig.Line();
        if (parts.length > 2) {
          currLine.name = parts[1];
          currLine.start = Integer.parseInt(parts[2]);
          currLine.end = currLine.start;
          if (parts.length > 3) {
            currLine.end = Integer.parseInt(parts[3]);
          }
          retLines.add(currLine);
        }
      }
      else if ("login".equals(parts[0])) {
        if (parts.length > 1) {
          currLine.login = parts[1];
        }
      }
      else if ("transport".equals(parts[0])) {
        if (parts.length > 1) {
          if ("preferred".equals(parts[1])) {
            if (parts.length > 2) {
              currLine.prefTransport = parts[2];
            }
          }
          else if ("input".equals(parts[1])) {
            List<String> inputTransports = new ArrayList<>();
            for (int i = 2; i < parts.length; i++) {
              inputTransports.add(parts[i]);
            }
            currLine.inputTransports.addAll(inputTransports);
          }
        }
      }
    }
    return retLines;
  }

  /**
   * Returns one Vlan per chunk. A "vlan" line sets the id only if its token is all digits, so
   * "vlan 10" gives 10 while "vlan 10,20" leaves 0. "name" keeps only the first token, so "name
   * Sales Team" gives "Sales". Later lines overwrite earlier ones.
   */
  private static RunningConfig.Vlan parseVlan(String chunk) throws IOException {
    // assume input to be vlan chunk
    int vlanId = 0;
    String name = null;
    
    BufferedReader br = new BufferedReader(new StringReader(chunk));
    String line = null;
    while ( (line = br.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      // each line should start with 'vlan' or "name"
      String[] parts = line.split("\\s+");
      if ("vlan".equals(parts[0])) {
        // only a numeric vlan id is taken
        if (parts[1].matches("\\d+")) {
          vlanId = Integer.parseInt(parts[1]);          
        }
      }
      else if ("name".equals(parts[0])) {
        name = parts[1];
      }
    }
    return new RunningConfig.Vlan(name, vlanId);
  }

  /**
   * Tests the second token of every line, whatever the first token is. "ip domain-name" sets the
   * domain, each "ip name-server" line adds only its first server, and "ip default-gateway" sets
   * the gateway; other ip settings are ignored.
   */
  private static void parseIpChunk(String chunk, RunningConfig.Ip ip) throws IOException {
    BufferedReader br = new BufferedReader(new StringReader(chunk));
    String line = null;
    while ( (line = br.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      // line should be of the form 'ip ...'
      String[] parts = line.split("\\s+");
      if ("domain-name".equals(parts[1])) {
        ip.domainName = parts[2];
      }
      else if ("name-server".equals(parts[1])) {
        ip.nameServers.add(parts[2]);
      }
      else if ("default-gateway".equals(parts[1])) {
        ip.defaultGateway = parts[2];
      }
    }
    return;
  }

  /**
   * "spanning-tree mode rapid-pvst" sets mode to "rapid-pvst", and "spanning-tree extend
   * system-id" sets extend to "system-id"; other second tokens are ignored.
   */
  protected static void parseSpanningTreeChunk(String chunk, RunningConfig.SpanningTree stp) throws IOException {
    BufferedReader br = new BufferedReader(new StringReader(chunk));
    String line = null;
    while ( (line = br.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      // line should be of the form 'spanning-tree ...'
      String[] parts = line.split("\\s+");
      if ("mode".equals(parts[1])) {
        stp.mode = parts[2];
      }
      else if ("extend".equals(parts[1])) {
        stp.extend = parts[2];
      }
    }
    return;
  }
  
  /**
   * Runs "show environment" and parses the readings.
   */
  public static EnvironmentInfo getEnvironmentInfo(Properties request) throws Exception  {
    CommandResult res = executeCommand(request, "show environment", DEFAULT_TIMEOUT_SEC);
    return getEnvironmentInfo(res.getStdout());
  }
  
  /**
   * Each trimmed line is tried against the environment patterns in order and either fills one
   * field or adds one module sensor or power supply entry; lines that match nothing are skipped. A
   * line of only blanks passes the empty check, is trimmed to "" and then matches no pattern.
   * Counts, watts and percentages are parsed as int, so a token with a decimal point throws
   * NumberFormatException.
   */
  public static EnvironmentInfo getEnvironmentInfo(String cmdOut) throws IOException {
    EnvironmentInfo retEnv = new EnvironmentInfo();
    BufferedReader br = new BufferedReader(new StringReader(cmdOut));
    String line = null;
    while ( (line = br.readLine()) != null)  {
      if (line.isEmpty())
        continue;
      line = line.trim();

      // "no alarm" sets swAlarm to "OK"; any other alarm text leaves swAlarm untouched.
      if ("no alarm".equals(line)) {
        retEnv.swAlarm = "OK";
        continue;
      }
      Matcher m = TEMP_PATTERN.matcher(line);
      if (m.find()) {
        String chunk = m.group(1).trim();
        Integer val = Integer.parseInt(m.group(2));

        // Only these three labels are stored; any other Chassis reading is consumed and dropped.
        if ("Temperature".equals(chunk)) {
          retEnv.chassisTemp = val;
        }
        else if ("Over Temperature Threshold".equals(chunk)) {
          retEnv.overTempThr = val;
        }
        else if ("Critical Temperature Threshold".equals(chunk)) {
          retEnv.critTempThr = val;
        }
        continue;
      }
      m = MODULE_SENSOR_PATTERN.matcher(line);
      if (m.find()) {
        EnvironmentInfo.ModuleSensor ms = new EnvironmentInfo.ModuleSensor(
            m.group(1),
            m.group(2),
            Integer.parseInt(m.group(3)),
            m.group(4),
            Integer.parseInt(m.group(5)),
            Integer.parseInt(m.group(6)),
            Integer.parseInt(m.group(7)),
            m.group(8));
        retEnv.moduleSensor.add(ms);
        continue;
      }
      m = PS_PATTERN.matcher(line);
      if (m.find()) {
        EnvironmentInfo.PowerSupply ps = new EnvironmentInfo.PowerSupply(
            m.group(1),
            m.group(3),
            m.group(4),
            Integer.parseInt(m.group(5)),
            m.group(6),
            m.group(7),
            m.group(8).trim());
        retEnv.powerSupply.add(ps);
        continue;
      }
      m = PSND_PATTERN.matcher(line);
      if (m.find()) {
        retEnv.numPsNeeded = Integer.parseInt(m.group(1));
        continue;
      }
      m = PSAV_PATTERN.matcher(line);
      if (m.find()) {
        retEnv.numPsFound = Integer.parseInt(m.group(1));
        continue;
      }
      m = PWBP_PATTERN.matcher(line);
      if (m.find()) {
        retEnv.backPlanePowerUtilization = Integer.parseInt(m.group(1));
        continue;
      }
      m = SWBW_PATTERN.matcher(line);
      if (m.find()) {
        retEnv.bwUtilitization = Integer.parseInt(m.group(1));
        continue;
      }
      m = MODULE_PATTERN.matcher(line);
      if (m.find()) {
        // Keyed by the module number text, so a repeated module number replaces its earlier
        // colour.
        retEnv.moduleLedStatus.put(m.group(1), m.group(2).trim());
        continue;
      }
      m = SUP_PATTERN.matcher(line);
      if (m.find()) {
        retEnv.supvisorLedStatus = m.group(1);
        continue;
      }
      m = FANTRAY_PATTERN.matcher(line);
      if (m.find()) {
        retEnv.fanTrayStatus = m.group(1).trim();
        continue;
      }
      m = POWER_FANTRAY_PATTERN.matcher(line);
      if (m.find()) {
        retEnv.fanTrayPowerUtilization = m.group(1);
        continue;
      }
    }
    return retEnv;
  }

  private static final Pattern ARP_DETAIL_PATTERN = Pattern.compile("^\\s*(\\S+)\\s+(\\S+)\\s+(\\d+|-)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)$");
  
  public static Map<String, Collection<ArpInfo>> getArpCache(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show ip arp", DEFAULT_TIMEOUT_SEC);
    return getArpCache(res.getStdout());
  }
  
  /**
   * Groups ARP rows by interface name in first-seen order. Each interface gets a LinkedHashSet, so
   * rows that produce equal ArpInfo values are kept once. The hardware address is normalised with
   * NetworkUtils before the ArpInfo is built, with null as its fourth argument.
   */
  public static Map<String, Collection<ArpInfo>> getArpCache(String cmdOut) throws IOException {
    Map<String, Collection<ArpInfo>> arpMap = new LinkedHashMap<>();
    BufferedReader br = new BufferedReader(new StringReader(cmdOut));
    String line = null;
    while ( (line = br.readLine()) != null)  {
      Matcher m = ARP_DETAIL_PATTERN.matcher(line);
      if (m.find()) {
        String ifcName = m.group(6);
        Collection<ArpInfo> arpEnts = arpMap.get(ifcName);
        if (null == arpEnts) {
          arpEnts = new LinkedHashSet<>();
          arpMap.put(ifcName, arpEnts);
        }
        String macAddr = NetworkUtils.normalizeEthernetAddress(m.group(4));
        ArpInfo ent = new ArpInfo(ifcName, macAddr, m.group(2), null, m.group(5));
        arpEnts.add(ent);
      }
    }
    return arpMap;
  }
  
  /**
   * Reads the address from the IP_ADDR property and returns null if it is absent or contains
   * whitespace. The ping only fills the device's ARP table, and its output is not used. The result
   * is a two-element array of the address and the first normalised MAC from "show ip arp", or null
   * if no row yields one.
   */
  public static String[] arpCheck(Properties request) throws IOException, Exception {
    
    String ipAddress = request.getProperty("IP_ADDR");

    if (null == ipAddress) {
      return null;
    }

    // the address becomes part of a device command - it must be a single token
    if (!ipAddress.matches("\\S*")) {
      return null;
    }

    /*
     * "ping" this address so the MAC address gets populated
     * in the arp table.
     */
    CommandResult res = executeCommand(request, "ping " + ipAddress, DEFAULT_TIMEOUT_SEC);

    /*
     * now get the output of "show ip arp" and parse it for the MAC string
     */
    res = executeCommand(request, "show ip arp " + ipAddress, DEFAULT_TIMEOUT_SEC);
    String physAddr = arpCheck(res.getStdout());

    if (null != physAddr) {
      return new String[] {ipAddress, physAddr};
    }

    return null;
  }

  /**
   * Returns the normalised hardware address of the first ARP row for which normalisation gives
   * non-null, or null if no row does.
   */
  public static String arpCheck(String cmdOut) throws IOException {
    BufferedReader br = new BufferedReader(new StringReader(cmdOut));
    String line = null;
    while ( (line = br.readLine()) != null)  {
      Matcher m = ARP_DETAIL_PATTERN.matcher(line);
      if (m.find()) {
        String macAddr = NetworkUtils.normalizeEthernetAddress(m.group(4));
        if (null != macAddr) {
          return macAddr;
        }
      }
    }
    return null;
  }

  /**
   * Matches one user block across lines, since each \s+ also spans newlines and MULTILINE lets $
   * end at a line end. The lazy groups stop at the next label. A block "User name: u1", "Engine
   * ID: E1", "storage-type: nonvolatile active", "Authentication Protocol: SHA", "Privacy
   * Protocol: AES128", "Group-name: g1" gives u1, E1, "nonvolatile active", SHA, AES128 and g1. A
   * block missing a label, or with its labels in another order, is not matched.
   */
  private static final String SNMP_USER_PATTERN_STR = "User name:\\s*(.+?)\\s+Engine ID:\\s*(.+?)\\s+storage-type:\\s*(.+?)\\s+Authentication Protocol:\\s*(.+?)\\s+Privacy Protocol:\\s*(.+?)\\s+Group-name:\\s*(.+?)\\s*$";
  /**
   * The same layout for communities: name, index, security name and storage type, each label
   * following the previous value after blanks or a line break.
   */
  private static final String SNMP_COMMUNITY_PATTERN_STR = "Community name:\\s*(.+?)\\s+Community Index:\\s*(.+?)\\s+Community SecurityName:\\s*(.+?)\\s+storage-type:\\s*(.+?)\\s*$";
  private static final Pattern SNMP_USER_PATTERN = Pattern.compile(SNMP_USER_PATTERN_STR, Pattern.MULTILINE);
  private static final Pattern SNMP_COMMUNITY_PATTERN = Pattern.compile(SNMP_COMMUNITY_PATTERN_STR, Pattern.MULTILINE);
  
  /**
   * Runs "show snmp user" and parses the user blocks.
   */
  public static List<SnmpUser> getSnmpUsers(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show snmp user", DEFAULT_TIMEOUT_SEC);
    return getSnmpUsers(res.getStdout());
  }
  /**
   * Each matched block becomes one SnmpUser with trimmed fields, in output order.
   */
  public static List<SnmpUser> getSnmpUsers(String cmdOut) throws Exception {
    List<SnmpUser> retList = new ArrayList<>();
    Matcher match = SNMP_USER_PATTERN.matcher(cmdOut);
    while (match.find()) {
      String name = match.group(1).trim();
      String engineId = match.group(2).trim();
      String stType = match.group(3).trim();
      String authProto = match.group(4).trim();
      String privProto = match.group(5).trim();
      String groupName = match.group(6).trim();
      retList.add(new SnmpUser(name, engineId, stType,
                               authProto, privProto, groupName));
    }
    return retList;
  }

  public static List<SnmpCommunity> getSnmpCommunities(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show snmp community", DEFAULT_TIMEOUT_SEC);
    return getSnmpCommunities(res.getStdout());
  }
  /**
   * Each matched block becomes one SnmpCommunity with trimmed fields, in output order; output
   * without blocks gives an empty list.
   */
  public static List<SnmpCommunity> getSnmpCommunities(String str) {
    List<SnmpCommunity> retList = new ArrayList<>();
    Matcher match = SNMP_COMMUNITY_PATTERN.matcher(str);
    while (match.find()) {
      String name = match.group(1).trim();
      String index = match.group(2).trim();
      String secName = match.group(3).trim();
      String stType = match.group(4).trim();
      retList.add(new SnmpCommunity(name, index, secName, stType));
    }
    return retList;
  }

  /**
   * An interface header: a name at the line start followed by "is", as in "Vlan10 is up, line
   * protocol is up".
   */
  private static final String IFC_LINE = "^(\\S+)\\s+is";
  private static final String NON_IFC_LINE = "^\\s+\\S+";
  /**
   * For "IPv6 is enabled, link-local address is FE80::1" group 2 is the link-local address.
   */
  private static final String LL_LINE = "IPv6 is (\\S+), link-local address is (\\S+)";
  private static final String VIRT_LLADDRS_LINE = "Virtual link-local address(es)";
  private static final String GLOB_UCAST_LINE = "Global unicast address(es)";
  /**
   * For "2001:DB8::1, subnet is 2001:DB8::/64" group 1 is the address and group 2 the subnet with
   * its prefix length.
   */
  private static final String GLOB_ADDR_LINE = "(\\S+), subnet is (\\S+)";
  private static final String JOINED_GROUP_LINE = "Joined group address(es)";
  private static final String MTU_LINE = "MTU is (\\d+) bytes";
  private static final String ICMP_ERR_LINE = "ICMP error messages limited to one every (\\d+) milliseconds";
  private static final String ICMP_REDIR_LINE = "ICMP redirects are (\\S+)";
  private static final String ICMP_UNREACH_LINE = "ICMP unreachables are (\\S+)";
  private static final String ND_DAD_LINE = "ND DAD is (\\S+), number of DAD attempts: (\\d+)";
  /**
   * Matches only when the text in parentheses is exactly "(using 30000)".
   */
  private static final String ND_REACH_LINE = "ND reachable time is (\\d+) milliseconds \\(using 30000\\)";
  private static final String ND_RETRANS_LINE = "ND NS retransmit interval is (\\d+) milliseconds";
  private static final String DEF_RTR_LINE = "Default router is (\\S+) on (\\S+)";

  private static final Pattern IFC_LINE_PATT = Pattern.compile(IFC_LINE);
  private static final Pattern NON_IFC_LINE_PATT = Pattern.compile(NON_IFC_LINE);
  private static final Pattern LL_LINE_PATT = Pattern.compile(LL_LINE);
  private static final Pattern GLOB_ADDR_LINE_PATT = Pattern.compile(GLOB_ADDR_LINE);
  private static final Pattern MTU_LINE_PATT = Pattern.compile(MTU_LINE);
  private static final Pattern ICMP_ERR_LINE_PATT = Pattern.compile(ICMP_ERR_LINE);
  private static final Pattern ICMP_REDIR_LINE_PATT = Pattern.compile(ICMP_REDIR_LINE);
  private static final Pattern ICMP_UNREACH_LINE_PATT = Pattern.compile(ICMP_UNREACH_LINE);
  private static final Pattern ND_DAD_LINE_PATT = Pattern.compile(ND_DAD_LINE);
  private static final Pattern ND_REACH_LINE_PATT = Pattern.compile(ND_REACH_LINE);
  private static final Pattern ND_RETRANS_LINE_PATT = Pattern.compile(ND_RETRANS_LINE);
  private static final Pattern DEF_RTR_LINE_PATT = Pattern.compile(DEF_RTR_LINE);
  
  public static List<IPv6InterfaceInfo> getIPv6InterfaceInfos(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show ipv6 interface", DEFAULT_TIMEOUT_SEC);
    return getIPv6InterfaceInfos(res.getStdout());
  }
  
  /**
   * Walks the output as a series of interface blocks; null input gives an empty list. After a
   * header, a fixed order of sections is expected: the link-local line, an optional virtual
   * link-local list, an optional Description, an optional global unicast list and optional joined
   * groups. Then come MTU, ICMP error interval, redirects, unreachables, ND DAD, ND reachable
   * time, NS retransmit interval and default router. From MTU on, each step reads the next line
   * only when its pattern matched, except the unreachables and reachable-time steps, which always
   * move on. Any exception ends parsing; interfaces completed before it are still returned.
   */
  public static List<IPv6InterfaceInfo> getIPv6InterfaceInfos(String str)  {
    if (null == str)
      return Collections.emptyList();
    
    List<IPv6InterfaceInfo> retList = new ArrayList<>();
    BufferedReader br = new BufferedReader(new StringReader(str));
    
    try {
      String l = null;
      String next = null;
      // next holds a line that the default-router step read but could not use. It is examined here
      // before any new line is read, so the header of the following interface is not lost.
      while ((null != (l = (null != next) ? next : getNextLine(br)))) {
        next = null;
        Matcher m = IFC_LINE_PATT.matcher(l);
        if (m.find()) {
          // we have an interface line - process the details that follow
          String ifcName = m.group(1);
          // All settings start as null, so sections absent from a block reach IPv6InterfaceInfo as
          // null.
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

          // The line right after the header is consumed whether or not it is the link-local line;
          // if it does not match, llAddr stays null. If the output ends here, l is null and the
          // matcher call throws, which ends parsing through the outer catch.
          l = getNextLine(br);
          m = LL_LINE_PATT.matcher(l);
          if (m.find()) {
            // Both forms carry a /128 suffix: "FE80::1" is stored as "FE80::1/128" and converted
            // with that suffix.
            llAddr = m.group(2) + "/128";
            lli6Addr = NetworkUtils.getInet6AddressForIpv6(m.group(2) + "/128");
          }
          
          l = getNextLine(br);
          // contains is used here, so the label may sit anywhere in the line.
          if (l.contains(VIRT_LLADDRS_LINE)) {
            // virtual link-local address(es): and associated IP addresses follow.
            // Read till no more data, a "Description:" line or the global unicast section
            virtLLAddrs = new LinkedHashMap<>();
            // Collects each line whose first token is an IPv6 address, keyed by that address plus
            // /128; lines that are neither addresses nor a following section label are skipped.
            // The loop ends at Description, at the global unicast label, at the end of output, or
            // when an address cannot be converted. It leaves l on the stopping line, or null, for
            // the steps below.
            while (null != (l = getNextLine(br))) {
              if (l.startsWith("Description:"))
                break;            // Description: follows addr list
              String[] parts = l.split("\\s+");
              if (parts.length > 0 && NetworkUtils.isIPv6Address(parts[0])) {
                String addr = parts[0] + "/128";
                try  {
                  virtLLAddrs.put(addr, NetworkUtils.getInet6AddressForIpv6(addr));
                }
                catch (Exception ex)  {
                  break;
                }
              }
              else if (l.startsWith("Description:") || l.startsWith(GLOB_UCAST_LINE)) {
                // start of next section
                break;
              }
            }
          }
          if (null != l && l.startsWith("Description: ")) {
            // Drops the 12-character "Description:" label and trims the rest, so "Description:
            // uplink to core" gives "uplink to core".
            description = l.substring(12).trim();
            l = getNextLine(br);  // pull in next line for the global unicast branch
          }
          if (null != l && l.startsWith(GLOB_UCAST_LINE)) {
            // global unicast address(es): and associated IP addresses follow
            unicastAddrs = new LinkedHashMap<>();
            // Each address line is keyed by the address with the subnet's prefix length appended.
            // "2001:DB8::1, subnet is 2001:DB8::/64" gives the key "2001:DB8::1/64", mapped to the
            // converted address and the converted subnet. Subnets without a slash are skipped, as
            // are lines that fit neither pattern. The loop stops at the joined-group label or at
            // the end of output.
            while (null != (l = getNextLine(br))) {
              m = GLOB_ADDR_LINE_PATT.matcher(l);
              if (m.find()) {
                String i6Addr = m.group(1);
                String netAddr = m.group(2);
                int slash = netAddr.lastIndexOf('/');
                if (-1 != slash) {
                  i6Addr = i6Addr + netAddr.substring(slash);
                  Inet6Address _i6Addr = NetworkUtils.getInet6AddressForIpv6(i6Addr);
                  Inet6Address _netAddr = NetworkUtils.getInet6Address(netAddr, false);
                  unicastAddrs.put(i6Addr, new Inet6Address[] {_i6Addr, _netAddr});
                }
              }
              else if (l.startsWith(JOINED_GROUP_LINE)) {
                // start of the joined group section
                break;
              }
            }
          }
          if (null != l && l.startsWith(JOINED_GROUP_LINE)) {
            // line following this should be joined mcast group on interface
            groupAddrs = new LinkedHashSet<>();
            // Every line up to the one starting "MTU is" is stored lowercased as a group address
            // in a set, so repeats collapse; the MTU line stays in l for the next step.
            while (null != (l = getNextLine(br))) {
              // ... mcast groups on interface follow
              if (l.startsWith("MTU is"))
                break;
              else
                groupAddrs.add(l.toLowerCase());
            }
          }
          
          if (null != l) {
            // set line just read should have mtu
            m = MTU_LINE_PATT.matcher(l);
            if (m.find()) {
              mtu = Integer.valueOf(m.group(1));
              l = getNextLine(br);
            }
          }  
            
          if (null != l) {
            // next line should be ICMP error message interval
            m = ICMP_ERR_LINE_PATT.matcher(l);
            if (m.find()) {
              icmpErrMessFreq = Integer.valueOf(m.group(1));
              l = getNextLine(br);
            }
          }  
            
          if (null != l) {
            // next line should be ICMP redirect indication
            m = ICMP_REDIR_LINE_PATT.matcher(l);
            if (m.find()) {
              // "enabled" is compared without case; any other word gives false.
              icmpRedirectEnabled = "enabled".equalsIgnoreCase(m.group(1));
              l =getNextLine(br);
            }
          }
            
          if (null != l) {
            // next line should be ICMP unreachable status
            m = ICMP_UNREACH_LINE_PATT.matcher(l);
            if (m.find()) {
              // "sent" is compared without case; any other word gives false, and the line is
              // consumed either way.
              icmpUnreachSent = "sent".equalsIgnoreCase(m.group(1));
            }
            l = getNextLine(br);
          }  
            
          if (null != l) {
            // next line should be ND Duplicate Address Detection status and # of attempts
            m = ND_DAD_LINE_PATT.matcher(l);
            if (m.find()) {
              ndDadEnabled = "enabled".equalsIgnoreCase(m.group(1));
              ndDadAttempts = Integer.valueOf(m.group(2));
              l = getNextLine(br);
            }
          }  
            
          if (null != l) {
            // next line should be ND reachable time
            m = ND_REACH_LINE_PATT.matcher(l);
            if (m.find()) {
              ndReachTimeMillis = Integer.valueOf(m.group(1));
            }
            l = getNextLine(br);
          }
            
          if (null != l) {
            // .. and then come Neighbor solicitation retransmit time
            m = ND_RETRANS_LINE_PATT.matcher(l);
            if (m.find()) {
              ndNsRetransmitMillis = Integer.valueOf(m.group(1));
              l = getNextLine(br);
            }
          }
          
          // A matching default router line is consumed, and group 2, the interface the router was
          // seen on, is dropped. A line that does not match is pushed back through next for the
          // outer loop.
          if (null != l) {
            // ..and potentially a default router if there is one on this interface's link
            m = DEF_RTR_LINE_PATT.matcher(l);
            if (m.find()) {
              defRouter = NetworkUtils.getInet6Address(m.group(1) + "/128", false);
            }
            else {
              // not a default router line - hand it back to the outer loop
              next = l;
            }
          }  
          
          retList.add(new IPv6InterfaceInfo(ifcName, llAddr, lli6Addr, virtLLAddrs, unicastAddrs, description, groupAddrs, mtu,
                                            icmpErrMessFreq, icmpRedirectEnabled, icmpUnreachSent, ndDadEnabled, ndDadAttempts,
                                            ndReachTimeMillis, ndNsRetransmitMillis, defRouter));
        }
      }
    } catch (Exception e) {
      // Only the message is logged, and the list built so far is still returned.
      logger.warning("Exception while processing IPv6 addresses " + e.getMessage());  
    }  
      
    
    return retList;
  }
 
  public static List<IfcSwitchPortInfo> getIfcSwitchPortInfos(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show int switchport", DEFAULT_TIMEOUT_SEC);
    return getIfcSwitchPortInfos(res.getStdout());
  }
  
  /**
   * Builds one entry per "Name: " block. A new Name line first flushes the previous block through
   * addIfcSwitchPortInfoEntry, and the last block is flushed after the loop, so output without any
   * Name line gives an empty list. "Label: value" lines go through IfcSwitchPortInfo.setValue,
   * with the text before the first colon as the label. A few lines without a colon are mapped by
   * hand: "Capture Mode Disabled" stores "Disabled" under "Capture Mode", and the "... Disabled"
   * VLAN lines store null under the matching Enabled or Allowed label.
   */
  public static List<IfcSwitchPortInfo> getIfcSwitchPortInfos(String outStr) throws Exception {
    List<IfcSwitchPortInfo> retList = new ArrayList<>();
    Map<String, String> props = null;
    BufferedReader br = new BufferedReader(new StringReader(outStr));
    String line = null;
    String currIfc = null;
    while( (line = br.readLine()) != null)  {
      if (line.isEmpty()) {
        continue;
      }
      else if (line.startsWith("Name: ")) {
        if (null != currIfc) {
          addIfcSwitchPortInfoEntry(retList, props);
        }
        String ifcName = line.substring(6).trim();
        props = new LinkedHashMap<>();
        currIfc = ifcName;
        props.put("Name", ifcName);
      }
      else {
        int colon = line.indexOf(':');
        if (colon > 0) {
          IfcSwitchPortInfo.setValue(props, line.substring(0, colon),
                                            line.substring(colon+1).trim());
        }
        else  {
          if (line.startsWith("Trunking VLANs Disabled")) {
            props.put("Trunking VLANs Enabled", null);
          }
          else if (line.startsWith("Pruning VLANs Disabled")) {
            props.put("Pruning VLANs Enabled", null);
          }
          else if (line.startsWith("Capture Mode")) {
            props.put("Capture Mode", line.substring(12).trim());
          }
          else if (line.startsWith("Capture VLANs Disabled")) {
            props.put("Capture VLANs Allowed", null);
          }
        }
      }
    }
    if (null != currIfc) {
      addIfcSwitchPortInfoEntry(retList, props);
    }
    return retList;
  }

  /**
   * Runs "show cdp n" and parses its neighbour table.
   */
  public static List<CDPInfo> getCDPInfos(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show cdp n", DEFAULT_TIMEOUT_SEC);
    return getCDPInfos(res.getStdout());
  }
  
  /**
   * One neighbour row: device id, a local interface of one or two tokens, the hold time, one or
   * more single-letter capability codes, the platform and the port id. "sw2  Gig 0/1  150  R S I
   * MODEL1  Gig 0/2" gives "sw2", "Gig 0/1", 150, "R S I", "MODEL1" and "Gig 0/2".
   */
  private static final String SHOW_CDP_N_PATTERN_STR = "(\\S+)\\s+(\\S+(\\s+\\S+)?)\\s+(\\d+)((\\s+[RTBSHIrPDCM])+)\\s+(\\S+)\\s+(.+)\\s*";
  private static final Pattern SHOW_CDP_N_PATTERN =  Pattern.compile(SHOW_CDP_N_PATTERN_STR, Pattern.MULTILINE);
  /**
   * Each match becomes a CDPInfo in output order. The hold time is parsed with Integer.valueOf,
   * and the capability codes are kept as one trimmed string such as "R S I".
   */
  public static List<CDPInfo> getCDPInfos(String outStr) throws Exception {
    List<CDPInfo> retList = new ArrayList<>();
    Matcher match = SHOW_CDP_N_PATTERN.matcher(outStr);
    while (match.find()) {
      String devId = match.group(1);
      String localIfc = match.group(2);
      String holdTime = match.group(4);
      String capability = match.group(5).trim();
      String platform = match.group(7);
      String portId = match.group(8).trim();
      retList.add(new CDPInfo(devId, localIfc, Integer.valueOf(holdTime), capability, platform, portId));
    }
    return retList;
  }
  
  public static List<IfcStatusInfo> getIfcStatusInfos(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show int status", DEFAULT_TIMEOUT_SEC);
    return getIfcStatusInfos(res.getStdout());
  }
  
  /**
   * Skips blank lines and the header starting "Port ", then cuts each row at fixed character
   * columns: port 0-9, name 10-28, status 29-40, VLAN 42-51, duplex 53-59, speed 60-66 and type
   * from 67. Port and VLAN are cut outside the try, so each data row must reach column 51. If a
   * later cut fails, that column and the ones after it stay null.
   */
  public static List<IfcStatusInfo> getIfcStatusInfos(String outStr) throws Exception {
    List<IfcStatusInfo> retList = new ArrayList<>();
    BufferedReader br = new BufferedReader(new StringReader(outStr));
    String line = null;
    while ((line = br.readLine()) != null) {
      if (line.trim().isEmpty() || line.startsWith("Port ")) {
        // header line - skip
        continue;
      }
      // columns are at fixed offsets
      int lineLen = line.length();
      
      String port = null;
      String name = null;
      String stat = null;
      String vlan = null;
      String dupl = null;
      String spd = null;
      String type = null;
      
      port = line.substring(0, 9).trim();
      vlan = line.substring(42, 51).trim();
      
      try {
        name = line.substring(10, 28).trim();
        stat = line.substring(29, 40).trim();
        dupl = line.substring(53, 59).trim();
        spd = line.substring(60, 66).trim();
        type = (lineLen >= 67) ? line.substring(67).trim() : null; 
      }
      catch (Exception ex)  {
        // short line - remaining columns stay null
      }
      retList.add(new IfcStatusInfo(port, name, stat, vlan, dupl, spd, type));
    }
    return retList;
  }
  
  /**
   * A status character, the interface name and nine counters. A leading "*" marks the interface
   * up; any other character, a blank included, marks it down. "* Gi0/1  0 0 0 0 2000 3 1000 2 0"
   * gives up, name "Gi0/1", hold-queue and drop counts of 0, receive 2000 bits/s and 3 packets/s,
   * transmit 1000 and 2, and throttles 0.
   */
  private static final String IFC_SUMMARY_DETAIL_REGEXP = "(.)\\s+(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)";
  private static final Pattern IFC_SUMMARY_DETAIL_PATTERN = Pattern.compile(IFC_SUMMARY_DETAIL_REGEXP);
  /**
   * Group numbers of IFC_SUMMARY_DETAIL_PATTERN, named after the summary columns: input hold
   * queue, input drops, output hold queue, output drops, receive bits and packets per second,
   * transmit bits and packets per second, and throttles.
   */
  private static final int UP_DOWN = 1;  private static final int NAME = 2;  private static final int IHQ = 3;  private static final int IQD = 4;
  private static final int OHQ = 5;      private static final int OQD = 6;  private static final int RXBS = 7; private static final int RXPS = 8;
  private static final int TXBS = 9;     private static final int TXPS = 10; private static final int TRTL = 11;
  
  public static Map<String, InterfaceStats> getInterfaceStatsMap(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show interfaces summary", DEFAULT_TIMEOUT_SEC);
    return getInterfaceStatsMap(res.getStdout());
  }
  
  /**
   * Maps each matching row by interface name in first-seen order; a repeated name replaces the
   * earlier entry but keeps its position. Counters are parsed as long.
   */
  public static Map<String, InterfaceStats> getInterfaceStatsMap(String cmdOut) throws IOException {
    Map<String, InterfaceStats> statMap = new LinkedHashMap<>();
    BufferedReader br = new BufferedReader(new StringReader(cmdOut));
    String line = null;
    while ( (line = br.readLine()) != null)  {
      Matcher m = IFC_SUMMARY_DETAIL_PATTERN.matcher(line);
      if (m.find()) {
        boolean isUp = "*".equals(m.group(UP_DOWN));
        String name = m.group(NAME);
        long inHoldQueue = Long.parseLong(m.group(IHQ));
        long inDropped = Long.parseLong(m.group(IQD));
        long outHoldQueue = Long.parseLong(m.group(OHQ));
        long outDropped = Long.parseLong(m.group(OQD));
        long rxBitsSec = Long.parseLong(m.group(RXBS));
        long rxPktsSec = Long.parseLong(m.group(RXPS));
        long txBitsSec = Long.parseLong(m.group(TXBS));
        long txPktsSec = Long.parseLong(m.group(TXPS));
        long thrCnt = Long.parseLong(m.group(TRTL));
        InterfaceStats ent = new InterfaceStats(name, isUp, inHoldQueue,
                                                inDropped, outHoldQueue, outDropped,
                                                rxBitsSec, rxPktsSec, txBitsSec, txPktsSec,
                                                thrCnt);
        statMap.put(name, ent);
      }
    }
    return statMap;
  }

  public static List<VlanInfo> getVlanInfos(Properties request) throws Exception {
    CommandResult res = executeCommand(request, "show vlan", DEFAULT_TIMEOUT_SEC);
    return getVlanInfos(res.getStdout());
  }

  /**
   * Uses vlanMap so that the table row and the detail row of the same VLAN id update one VlanInfo,
   * while retList keeps the VLANs in first-seen order. Detail rows are tested first because they
   * also fit VLAN_LINE_PATTERN. A detail column holding "-" leaves its field as it was. Indented
   * lines add members to the VLAN row read last and are dropped if no row has been read yet.
   */
  public static List<VlanInfo> getVlanInfos(String outStr) throws Exception {
    BufferedReader br = new BufferedReader(new StringReader(outStr));
    Map<String, VlanInfo> vlanMap = new LinkedHashMap<>();
    VlanInfo currVInfo = null;
    List<VlanInfo> retList = new ArrayList<>();
    String line = null;
    while ((line = br.readLine()) != null) {
      // check if it matches detail pattern
      Matcher m = VLAN_DETAIL_PATTERN.matcher(line);
      if (m.find()) {
        String vidStr = m.group(1);
        VlanInfo vInfo = vlanMap.get(vidStr);
        
        if (null == vInfo) {
          vInfo = new VlanInfo(Integer.parseInt(vidStr));
          vlanMap.put(vidStr, vInfo);
          retList.add(vInfo);
        }
        vInfo.type = m.group(2);
        vInfo.said = Integer.parseInt(m.group(3));
        vInfo.mtu = Integer.parseInt(m.group(4));
        
        String val = m.group(5);
        if (!"-".equals(val))
          vInfo.parent = val;
        val = m.group(6);
        if (!"-".equals(val))
          vInfo.ringNo = val;
        val = m.group(7);
        if (!"-".equals(val))
          vInfo.bridgeNo = val;
        val = m.group(8);
        if (!"-".equals(val))
          vInfo.stp = val;
        val = m.group(9);
        if (!"-".equals(val))
          vInfo.bridgeMode = val;
        val = m.group(10);
        if (!"-".equals(val))
          vInfo.trans1 = val;
        val = m.group(11);
        if (!"-".equals(val))
          vInfo.trans2 = val;
      }
      else  {
        m = VLAN_LINE_PATTERN.matcher(line);
        if (m.find()) {
          // process the top level line for the vlan
          String vidStr = m.group(1);
          VlanInfo vInfo = vlanMap.get(vidStr);
          
          if (null == vInfo) {
            vInfo = new VlanInfo(Integer.parseInt(vidStr));
            vlanMap.put(vidStr, vInfo);
            retList.add(vInfo);
          }
          currVInfo = vInfo;
          vInfo.name = m.group(2);
          vInfo.status = m.group(3);
          List<String> members = VlanInfo.parseMembers(m.group(4));
          vInfo.members.addAll(members);
        }
        else  {
          // check if the vlan is followed by multiple more lines of members
          m = VLAN_LINE_CONT_PATTERN.matcher(line);
          if (m.find()) {
            List<String> members = VlanInfo.parseMembers(m.group(1));
            if (null != currVInfo) {
              currVInfo.members.addAll(members);
            }
          }
        }
      }
    }
    return retList;
  }
  
  /**
   * Tries "show mac-address-table" first. The CommandResultException may arrive directly or nested
   * inside a FetchletException, and both forms are unwrapped to read the stderr of the failed run.
   * A null command result gives an empty map.
   */
  public static Map<Integer, Collection<MacAddressTableEntry>> getMacAddressTableEntries(Properties request) throws Exception {
    CommandResult res = null;
    try {
      res = executeCommand(request, "show mac-address-table", DEFAULT_TIMEOUT_SEC);
    }
    catch (Exception ex)  {
      CommandResultException cme = null;
      if (ex instanceof CommandResultException) {
        cme = (CommandResultException) ex;
      }
      else if (ex instanceof FetchletException) {
        Throwable inner = ((FetchletException)ex).getNestedException();
        if (null != inner && inner instanceof CommandResultException)
          cme = (CommandResultException)inner;
      }
      
      if (null != cme) {
        // the 'show mac-address-table' syntax may not be supported by this version of Cisco
        res = cme.getCommandResult();
        String stderr = res.getStderr();
        // Only the "Invalid input detected" error leads to a retry with the alternate syntax. Any
        // other command error is thrown again, as is an exception of another type.
        if (stderr.contains("Invalid input detected")) {
          // attempt (another) try with 'show mac address-table'
          res = executeCommand(request, "show mac address-table", DEFAULT_TIMEOUT_SEC);
        }
        else
          throw ex;
      }
      else
        throw ex;
    }
    
    if (null != res)
      return getMacAddressTableEntries(res.getStdout());
    return Collections.emptyMap();
  }
  
  /**
   * Groups rows by VLAN number in first-seen order. Each VLAN's entries are kept in a list, so
   * repeated rows all stay. The MAC address is normalised before each entry is built.
   */
  public static Map<Integer, Collection<MacAddressTableEntry>> getMacAddressTableEntries(String cmdOut) throws IOException {
    Map<Integer, Collection<MacAddressTableEntry>> macMap = new LinkedHashMap<>();
    BufferedReader br = new BufferedReader(new StringReader(cmdOut));
    String line = null;
    while ( (line = br.readLine()) != null)  {
      Matcher m = MACADDR_DETAIL_PATTERN.matcher(line);
      if (m.find()) {
        int vlan = Integer.parseInt(m.group(1));
        Integer iVlan = Integer.valueOf(vlan);
        Collection<MacAddressTableEntry> vlanEnts = macMap.get(iVlan);
        if (null == vlanEnts) {
          vlanEnts = new ArrayList<>();
          macMap.put(iVlan, vlanEnts);
        }
        String macAddr = NetworkUtils.normalizeEthernetAddress(m.group(2));
        MacAddressTableEntry ent = new MacAddressTableEntry(vlan, macAddr, m.group(3), m.group(4), m.group(5));
        vlanEnts.add(ent);
      }
    }
    return macMap;
  }
  
  /**
   * Builds one IfcSwitchPortInfo from the labels collected for a block. Labels not named here are
   * dropped, and absent ones become null. The two "blocked" values are converted with
   * IfcSwitchPortInfo.getBoolean; all others are passed as text.
   */
  protected static void addIfcSwitchPortInfoEntry(List<IfcSwitchPortInfo> retList, Map<String, String> props) {
    Boolean uniBlocked = IfcSwitchPortInfo.getBoolean(props.get("Unknown unicast blocked"));
    Boolean multiBlocked = IfcSwitchPortInfo.getBoolean(props.get("Unknown multicast blocked"));
    
    IfcSwitchPortInfo ifcSwInfo = new IfcSwitchPortInfo(props.get("Name"),
                                                        props.get("Switchport"),
                                                        props.get("Administrative Mode"),
                                                        props.get("Administrative Trunking Encapsulation"),
                                                        props.get("Operational Mode"),
                                                        props.get("Operational Trunking Encapsulation"),
                                                        props.get("Operational private-vlan"),
                                                        props.get("Negotiation of Trunking"),
                                                        props.get("Access Mode VLAN"),
                                                        props.get("Trunking Native Mode VLAN"),
                                                        props.get("Administrative Native VLAN tagging"),
                                                        props.get("Administrative private-vlan host-association"),
                                                        props.get("Administrative private-vlan mapping"),
                                                        props.get("Administrative private-vlan trunk native VLAN"),
                                                        props.get("Administrative private-vlan trunk Native VLAN tagging"),
                                                        props.get("Administrative private-vlan trunk encapsulation"),
                                                        props.get("Administrative private-vlan trunk normal VLANs"),
                                                        props.get("Administrative private-vlan trunk associations"),
                                                        props.get("Administrative private-vlan trunk mappings"),
                                                        props.get("Trunking VLANs Enabled"),
                                                        props.get("Pruning VLANs Enabled"),
                                                        props.get("Capture Mode"),
                                                        props.get("Capture VLANs Allowed"),
                                                        uniBlocked,
                                                        multiBlocked,
                                                        props.get("Appliance trust"));
    retList.add(ifcSwInfo);
    return;
  }
  
  /**
   * One LLDP neighbour as reported by the device, with every field set once in the constructor;
   * the capability collections are stored as given. The static methods that build these objects
   * from plain text or from NX-OS JSON sit in this class as well.
   */
  public static class LldpNeighbor {
    public final LldpChassisIdSubType chassisType;
    public final String chassisId;
    public final LldpPortIdSubType portType;
    public final String portId;
    public final String localPort;
    public final String localPortDesc;
    public final String sysName;
    public final String sysDesc;
    public final LldpManAddrSubType addrType;
    public final String addr;
    public final String ipv6AddrType;
    public final String ipv6Addr;
    public final Integer vlanId;
    public final Collection<LldpSystemCapabilities> sysCapa;
    public final Collection<LldpSystemCapabilities> enaCapa;
    
    public LldpNeighbor(LldpChassisIdSubType chassisType, String chassisId,
                        LldpPortIdSubType portType, String portId,
                        String localPort, String localPortDesc,
                        String sysName, String sysDesc,
                        LldpManAddrSubType addrType, String addr,
                        String ipv6AddrType, String ipv6Addr,
                        Integer vlanId,
                        Collection<LldpSystemCapabilities> sysCapa,
                        Collection<LldpSystemCapabilities> enaCapa)
    {
      this.chassisType = chassisType;
      this.chassisId = chassisId;
      this.portType = portType;
      this.portId = portId;
      this.localPort = localPort;
      this.localPortDesc = localPortDesc;
      this.sysName = sysName;
      this.sysDesc = sysDesc;
      this.addrType = addrType;
      this.addr = addr;
      this.ipv6AddrType = ipv6AddrType;
      this.ipv6Addr = ipv6Addr;
      this.vlanId = vlanId; 
      this.sysCapa = sysCapa;
      this.enaCapa = enaCapa;
    }
    
    /**
     * Runs "show lldp neighbors detail" and parses the plain text.
     */
    public static List<LldpNeighbor> getLldpNeighborsPlain(Properties request) throws Exception {
      CommandResult res = executeCommand(request, "show lldp neighbors detail", DEFAULT_TIMEOUT_SEC);
      return getLldpNeighborsPlain(res.getStdout());
    }
    
    /**
     * On NX-OS the same command is piped through json-pretty and read by decode; for any other
     * value from getCiscoOS the plain-text path is used.
     */
    public static List<LldpNeighbor> getLldpNeighbors(Properties request) throws Exception {
      String ciscoOS = getCiscoOS(request);
      if ("NX-OS".equals(ciscoOS)) {
        CommandResult res = executeCommand(request, "show lldp neighbors detail | json-pretty", DEFAULT_TIMEOUT_SEC);
        return decode(res.getStdout());
      }
      else {
        // use the plain version for IOS
        return getLldpNeighborsPlain(request);
      }
    }
    
    /**
     * Works as a small state machine over "Label: value" lines. Each "Chassis id" line after the
     * first flushes the neighbour built so far and resets every field, so attributes belong to the
     * chassis id above them. Attributes seen before the first chassis id carry into the first
     * neighbour. The last neighbour is flushed after the loop, and output without a chassis id
     * gives an empty list. Continuation lines of a multi-line system description have no colon or
     * an unknown label and are ignored.
     */
    public static List<LldpNeighbor> getLldpNeighborsPlain(String cmdOut) throws Exception {
      List<LldpNeighbor> retList = new ArrayList<>();
      BufferedReader br = new BufferedReader(new StringReader(cmdOut));
      
      String chassisId = null;
      LldpChassisIdSubType chType = null;
      LldpPortIdSubType portType = null;
      String portId = null;
      String localPort = null;
      String localPortDesc = null;
      String sysName = null;
      String sysDesc = null;
      LldpManAddrSubType addrType = null;
      String addr = null;
      String ipv6AddrType = null;
      String ipv6Addr = null;
      Integer vlanId = null;
      Collection<LldpSystemCapabilities> sysCapa = new LinkedHashSet<>();
      Collection<LldpSystemCapabilities> enaCapa = new LinkedHashSet<>();
      
      // every time we get a new chassis id, start a new object.
      // Sample lines:
      
      // Chassis id: 3ce5.a60a.5405
      // Port id: GebE 0/7
      // Local Port id: Fa0/21
      // Port Description: 
      // System Name: AAAA 
      // System Description: 
      //   Rel#13.4.6(0.1)2018-09-28T11:15:11Z
      // Cisco 3600 series Esr Router
      // System Capabilities: BRW 
      // Enabled Capabilities: BRW 
      // Vlan ID: 1          
      
      String line = null;
      while ( (line = br.readLine()) != null) {
        if (line.isEmpty()) {
          continue;
        }
        
        line = line.trim();
        int colon = line.indexOf(':');
        if (colon > 0) {
          String attrName = line.substring(0, colon).trim();
          String value = line.substring(colon+1).trim();
  
          if ("Chassis id".equals(attrName)) {
            if (null != chassisId) {
              // save the earlier entry
              LldpNeighbor n = new LldpNeighbor(chType, chassisId, portType, portId, localPort,
                                                localPortDesc, sysName, sysDesc,
                                                addrType, addr, ipv6AddrType, ipv6Addr,
                                                vlanId, sysCapa, enaCapa);
              retList.add(n);
              
              // reset local fields
              chassisId = null;
              chType = null;
              portType = null;
              portId = null;
              localPort = null;
              localPortDesc = null;
              sysName = null;
              sysDesc = null;
              addrType = null;
              addr = null;
              ipv6AddrType = null;
              ipv6Addr = null;
              vlanId = null;
              sysCapa = new LinkedHashSet<>();
              enaCapa = new LinkedHashSet<>();
            }
            // The raw chassis id is kept when Ethernet normalisation throws or returns null. It is
            // then typed networkAddress when it is an IPv4 or IPv6 address, and left without a
            // type otherwise.
            String _chid = value;
            // If the chassis id is not an Ethernet address, the raw value is kept as the chassis id.
            try {
              String macAddr = NetworkUtils.normalizeEthernetAddress(_chid);
              chassisId = macAddr;
              chType = LldpChassisIdSubType.macAddress;
            }
            catch (Exception ex)  {
              CiscoIOSParser.logger.warning("failed to parse chassis id as ethernet address: " + _chid);
            }
            if (null == chassisId) {
              chassisId = _chid;
              chType = (NetworkUtils.isIPv4Address(_chid) || NetworkUtils.isIPv6Address(_chid)) ? LldpChassisIdSubType.networkAddress : null;
            }
          }
          else if ("Port id".equals(attrName)) {
            // A MAC port id is normalised and typed macAddress. A single token ending in
            // digits/digits, such as "Gi1/0/7", is typed interfaceName. Anything else, such as
            // "GebE 0/7" with its blank, keeps a null type. The text is stored as the port id in
            // every case.
            if (NetworkUtils.isValidMacAddress(value)) {
              value = NetworkUtils.normalizeEthernetAddress(value);
              portType = LldpPortIdSubType.macAddress;
            }
            else if (value.matches("\\S+\\d+/\\d+")) {
              portType = LldpPortIdSubType.interfaceName;
            }
            portId = value;
          }
          else if ("Local Port id".equals(attrName)) {
            localPort = value;
          }
          else if ("Port Description".equals(attrName)) {
            localPortDesc = value;
          }
          else if ("System Name".equals(attrName)) {
            sysName = value;
          }
          else if ("System Description".equals(attrName)) {
            sysDesc = value;
          }
          else if ("System Capabilities".equals(attrName)) {
            sysCapa = parseCapabilities(value);
          }
          else if ("Enabled Capabilities".equals(attrName)) {
            enaCapa = parseCapabilities(value);
          }
          else if ("Management Address".equals(attrName)) {
            // A MAC value is normalised and typed all802, and an IPv4 value is typed ipV4; other
            // values are stored as text with no type.
            addr = value;
            if (NetworkUtils.isValidMacAddress(value)) {
              // take this to mean the MAC address of the interface
              addrType = LldpManAddrSubType.all802;
              addr = NetworkUtils.normalizeEthernetAddress(addr);
            }
            else if (NetworkUtils.isIPv4Address(value)) {
              addrType = LldpManAddrSubType.ipV4;
            }
          }
          else if ("Management Address IPV6".equals(attrName)) {
            // "not advertised" leaves both IPv6 fields unset. The type is stored as the enum
            // constant's name string, not as the enum.
            if (!"not advertised".equals(value)) {
              ipv6Addr = value;
              if (NetworkUtils.isValidMacAddress(value)) {
                ipv6AddrType = LldpManAddrSubType.all802.name();
                ipv6Addr = NetworkUtils.normalizeEthernetAddress(ipv6Addr);
              }
              else if (NetworkUtils.isIPv6Address(value)) {
                ipv6AddrType = LldpManAddrSubType.ipV6.name();
              }
            }
          }
          else if ("Vlan ID".equals(attrName)) {
            // A non-numeric value leaves vlanId as it was for this neighbour.
            try { 
              vlanId = Integer.parseInt(value);
            }
            catch (Exception ex)  {
              // no vlan id
            }
          }
        }
      }
      
      if (null != chassisId) {
        // save the last entry
        LldpNeighbor n = new LldpNeighbor(chType, chassisId, portType, portId, localPort,
                                          localPortDesc, sysName, sysDesc,
                                          addrType, addr, ipv6AddrType, ipv6Addr,
                                          vlanId, sysCapa, enaCapa);
        retList.add(n);
      }
      return retList;
    }
    
    /**
     * Returns an empty list for null. A value with commas is split at the commas; otherwise it is
     * split into single characters, so "BRW" becomes B, R and W. Each piece is compared with one
     * letter code, and unknown pieces are ignored. The result is a LinkedHashSet, so "BRB" gives
     * bridge and router once each.
     */
    private static Collection<LldpSystemCapabilities> parseCapabilities(String value) {
      if (null == value)
        return Collections.emptyList();
      
      String[] caps = null;
      if (value.contains(","))
        caps = value.split(",");
      else {
        // split into individual characters
        caps = value.split("");
      }
      
      Collection<LldpSystemCapabilities> capList = new LinkedHashSet<>();
      
      for (String cap : caps) {
        if ("R".equals(cap))
          capList.add(LldpSystemCapabilities.router);
        else if ("B".equals(cap))
          capList.add(LldpSystemCapabilities.bridge);
        else if ("T".equals(cap))
          capList.add(LldpSystemCapabilities.telephone);
        else if ("C".equals(cap))
          capList.add(LldpSystemCapabilities.docsisCableDevice);
        else if ("W".equals(cap))
          capList.add(LldpSystemCapabilities.wlanAccessPoint);
        else if ("P".equals(cap))
          capList.add(LldpSystemCapabilities.repeater);
        else if ("S".equals(cap))
          capList.add(LldpSystemCapabilities.stationOnly);
        else if ("O".equals(cap))
          capList.add(LldpSystemCapabilities.other);
      }
      
      return capList;
    }
    
    /**
     * Expects a JSON object whose TABLE_nbor_detail object holds a ROW_nbor_detail array of
     * neighbour objects. If either is missing the result is empty, and null input also gives an
     * empty list. Absent string keys become null, while absent chassis and port type keys become
     * empty text so that no type is chosen. A JsonException is logged together with the whole
     * input and thrown again.
     */
    public static List<LldpNeighbor> decode(String locString) throws JsonException  {
      if (null == locString)
        return Collections.emptyList();
      
      List<LldpNeighbor> retList = new ArrayList<>();
      try {
        JsonReader reader = Json.createReader(new StringReader(locString));
        JsonObject o = reader.readObject();
        reader.close();
  
        o = o.getJsonObject("TABLE_nbor_detail");
        if (null == o)
          return retList;
        
        JsonArray nbList = o.getJsonArray("ROW_nbor_detail");
        if (null == nbList)
          return retList;
        
        for (JsonValue on : nbList) {
          JsonObject nb = (JsonObject) on;
  
          String chassisId = nb.containsKey("chassis_id") ? nb.getString("chassis_id") : null;
          String val = nb.containsKey("chassis_type") ? nb.getString("chassis_type") : "";
          String portId = nb.containsKey("port_id") ? nb.getString("port_id") : null;
          String lportId = nb.containsKey("l_port_id") ? nb.getString("l_port_id") : null;
          String localPortDesc = nb.containsKey("port_desc") ? nb.getString("port_desc") : null;
          String sysName = nb.containsKey("sys_name") ? nb.getString("sys_name") : null;
          String sysDesc = nb.containsKey("sys_desc") ? nb.getString("sys_desc") : null;
          String addr = nb.containsKey("mgmt_addr") ? nb.getString("mgmt_addr") : null;
          String ipv6Addr = nb.containsKey("mgmt_addr_ipv6") ? nb.getString("mgmt_addr_ipv6") : null;
          String ipv6AddrType = nb.containsKey("mgmt_addr_ipv6_type") ? nb.getString("mgmt_addr_ipv6_type") : null;
          LldpChassisIdSubType chType = null;
          // From here on, a missing type key leaves val empty, so no type is set. The order also
          // matters: "Network Address" is checked before the "ame" substring test, because that
          // text also contains "ame".
          if ("Mac Address".equals(val) || "4".equals(val)) {
            // the type may be given either as a name or as the numeric subtype
            chassisId = NetworkUtils.normalizeEthernetAddress(chassisId);
            // A MAC chassis id is normalised before it is typed. Numeric subtypes follow the LLDP
            // chassis id numbering, 1 to 7, and names are matched by fragments, so "Interface
            // Alias" gives interfaceAlias and "Locally assigned" gives local.
            chType = LldpChassisIdSubType.macAddress;
          }
          else if ("Network Address".equalsIgnoreCase(val) || "5".equals(val)) {
            chType = LldpChassisIdSubType.networkAddress;
          }
          else if (val.contains("lias") || "2".equals(val)) {
            chType = LldpChassisIdSubType.interfaceAlias;
          }
          else if (val.contains("ame") || "6".contentEquals(val)) {
            chType = LldpChassisIdSubType.interfaceName;
          }
          else if (val.contains("ocal") || "7".contentEquals(val)) {
            chType = LldpChassisIdSubType.local;
          }
          else if (val.contains("ort") || "3".equals(val)) {
            chType = LldpChassisIdSubType.portComponent;
          }
          else if ("1".equals(val)) {
            chType = LldpChassisIdSubType.chassisComponent;
          }
  
          // Port subtypes use the LLDP port id numbering, which differs from the chassis
          // numbering: here 3 is a MAC address and 5 an interface name. Names are matched by
          // fragments: "Interface Name" gives interfaceName, "Port Component" portComponent and
          // "Agent Circuit ID" agentCircuitId. A MAC port id is normalised.
          val = nb.containsKey("port_type") ? nb.getString("port_type") : "";
          LldpPortIdSubType portType = null;
          if ("Mac Address".equals(val) || "3".equals(val)) {
            portId = NetworkUtils.normalizeEthernetAddress(portId);
            portType = LldpPortIdSubType.macAddress;
          }
          else if (val.contains("work") || "4".equals(val)) {
            portType = LldpPortIdSubType.networkAddress;
          }
          else if (val.contains("lias") || "1".equals(val)) {
            portType = LldpPortIdSubType.interfaceAlias;
          }
          else if (val.contains("ame") || "5".contentEquals(val)) {
            portType = LldpPortIdSubType.interfaceName;
          }
          else if (val.contains("ocal") || "7".contentEquals(val)) {
            portType = LldpPortIdSubType.local;
          }
          else if (val.contains("ort") || "2".equals(val)) {
            portType = LldpPortIdSubType.portComponent;
          }
          else if (val.contains("gent") || "6".equals(val)) {
            portType = LldpPortIdSubType.agentCircuitId;
          }
          
          // Only the labels "802", "IPV4" and "IPV6" set a management address type, and "802" also
          // normalises the address; any other label keeps the address with no type.
          val = nb.containsKey("mgmt_addr_type") ? nb.getString("mgmt_addr_type") : null;
          LldpManAddrSubType addrType = null;
          if ("802".equals(val))  {
            addrType = LldpManAddrSubType.all802;
            addr = NetworkUtils.normalizeEthernetAddress(addr);
          }
          else if ("IPV4".equals(val))  {
            addrType = LldpManAddrSubType.ipV4; 
          }
          else if ("IPV6".equals(val))  {
            addrType = LldpManAddrSubType.ipV6; 
          }
          
          // The IPv6 address type label is rewritten to the enum name for the same three labels;
          // other labels are kept as the device sent them.
          if ("802".equals(ipv6AddrType))  {
            ipv6Addr = NetworkUtils.normalizeEthernetAddress(ipv6Addr);
            ipv6AddrType = LldpManAddrSubType.all802.name();
          }
          else if ("IPV4".equals(ipv6AddrType))  {
            ipv6AddrType = LldpManAddrSubType.ipV4.name(); 
          }
          else if ("IPV6".equals(ipv6AddrType))  {
            ipv6AddrType = LldpManAddrSubType.ipV6.name(); 
          }
          
          val = nb.containsKey("system_capability") ? nb.getString("system_capability") : null;
          Collection<LldpSystemCapabilities> sysCapa = parseCapabilities(val);
          val = nb.containsKey("enabled_capability") ? nb.getString("enabled_capability") : null;
          Collection<LldpSystemCapabilities> enaCapa = parseCapabilities(val);
          
          Integer vlanId = null;
          try {
            // A missing key passes null to Integer.parseInt, which throws NumberFormatException
            // just as a non-numeric value does; either way vlanId stays null.
            vlanId = Integer.parseInt(nb.containsKey("vlan_id") ? nb.getString("vlan_id") : null);
          }
          catch (Exception ex) {
            // no vlan id
          }
          LldpNeighbor n = new LldpNeighbor(chType, chassisId, portType, portId, lportId, localPortDesc, sysName, sysDesc,
                                            addrType, addr, ipv6AddrType, ipv6Addr, vlanId, sysCapa, enaCapa);
          retList.add(n);
        }
        return retList;
      }
      catch (JsonException je)  {
        logger.warning("Failed to parse json string <" + locString + ">, reason - " + je.getMessage());
        throw je;
      }
    }
  }
}
