/*
 * Turns the text printed by a platform network command into one record per interface, with a
 * parser for each of Solaris, Linux and Windows. Each parser runs its command through Exec with
 * the request environment given at construction. It then reads the text in one of two ways:
 * parse(String) builds Ifconfig objects with nested IPV6Address entries, and parseOutput(String)
 * builds plain string maps for the same entries. Solaris and Linux walk the text with one
 * multi-line regular expression and afterwards fill gaps in alias entries such as "e1000g0:1" from
 * their base interface. Windows reads the text line by line and closes an adapter record whenever
 * an unindented line appears.
 */
package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;

/**
 * The nested parsers hold no per-call state; their only instance field is requestEnv, so one
 * instance can parse any number of outputs.
 */
public abstract class IfconfigParser {

  /**
   * Stays null when no environment is given, and parse() checks this before running any command.
   */
  protected Properties requestEnv = null;

  /**
   * Returns one name-to-value map per interface entry found in out, in the order the entries
   * appear.
   */
  public abstract List<Map<String, String>> parseOutput(String out);

  /**
   * Builds one Ifconfig per interface found in str, with alias entries already filled in from
   * their base interface where the parser supports it.
   */
  public abstract List<Ifconfig> parse(String str);

  /**
   * Runs the platform command with requestEnv and returns its raw standard output for
   * parse(String) or parseOutput(String).
   */
  public abstract String executeIfconfigCommand() throws FetchletException;

  protected IfconfigParser() {
  }

  protected IfconfigParser(
                            Properties requestEnv) {
    this();
    if (null != requestEnv) {
      // The entries are copied into a new Properties, so later changes to the caller's object do
      // not reach the command environment.
      this.requestEnv = new Properties();
      this.requestEnv.putAll(requestEnv);
    }
  }

  /**
   * Runs the platform command and parses its output; without a request environment nothing is run.
   */
  public List<Ifconfig> parse() throws FetchletException {
    if (null == this.requestEnv) {
      // The shared empty list is immutable, so callers must not add to what this returns.
      return Collections.emptyList();
    }

    // A FetchletException from running the command propagates unchanged, and nothing is parsed in
    // that case.
    String out = executeIfconfigCommand();

    return parse(out);
  }

  /**
   * Applies patt to the whole output and records each match as a map from group index to group
   * text, giving a list in match order.
   */
  static List<Map<Integer, String>> parseOutput(
                                                Pattern patt,
                                                String out) {

    // Null or empty output gives an immutable empty list without touching the pattern.
    if (null == out || out.isEmpty()) {
      return Collections.emptyList();
    }

    Matcher match = patt.matcher(out);

    // LinkedList and LinkedHashMap keep both the match order and the group order for the
    // name-mapping step that follows.
    List<Map<Integer, String>> res = new LinkedList<Map<Integer, String>>();

    int cnt;
    int i = 0;
    while (match.find()) {
      cnt = match.groupCount();
      Map<Integer, String> map = new LinkedHashMap<Integer, String>();
      res.add(map);
      // Keys run from 0, the whole match, up to groupCount minus one; with a pattern of 19 groups
      // the keys are 0 through 18. Groups that did not take part in the match are stored with a
      // null value.
      for (int j = 0; j < cnt; j++) {
        map.put(j, match.group(j));
      }
      System.out.println(++i + ". " + match.start() + ":" + match.end());
    }
    return res;
  }

  /**
   * Renames the numbered groups found by the static parseOutput using idxMap, so each match
   * becomes a map of field name to text.
   */
  protected List<Map<String, String>> parseOutput(
                                                  Pattern pat,
                                                  Map<Integer, String> idxMap,
                                                  String out) {
    List<Map<Integer, String>> res = parseOutput(pat, out);
    List<Map<String, String>> retVal = new ArrayList<Map<String, String>>();

    for (Map<Integer, String> ifcMap : res) {
      Map<String, String> lineEnt = new LinkedHashMap<>();
      for (Map.Entry<Integer, String> ent : ifcMap.entrySet()) {

        // Any group index missing from idxMap is dropped. When two indexes map to the same name,
        // the later group replaces the earlier one in the LinkedHashMap.
        String sKey = idxMap.get(ent.getKey());
        if (null != sKey) {
          lineEnt.put(sKey, ent.getValue());
        }
      }

      // Every match yields a map, even one left empty because none of its group indexes were
      // named.
      retVal.add(lineEnt);
    }
    return retVal;
  }

  /**
   * Reads the Solaris "ifconfig -a" output. Each interface may be printed as separate IPv4 and
   * IPv6 blocks under the same name, and these are merged into one Ifconfig per name.
   */
  public static class Solaris extends IfconfigParser {

    /**
     * Group index to field name table used only by parseOutput(String); parse(String) reads the
     * groups by number on its own.
     */
    public static final Map<Integer, String> SOLIDX_NAME_MAP = new LinkedHashMap<Integer, String>();
    static {
      SOLIDX_NAME_MAP.put(1, "name");
      SOLIDX_NAME_MAP.put(2, "up");
      SOLIDX_NAME_MAP.put(3, "flags");
      SOLIDX_NAME_MAP.put(4, "mtu");
      SOLIDX_NAME_MAP.put(7, "ipv4line");
      SOLIDX_NAME_MAP.put(9, "ipv4addr");
      SOLIDX_NAME_MAP.put(10, "ipv4mask");
      SOLIDX_NAME_MAP.put(16, "physAddr");
      SOLIDX_NAME_MAP.put(18, "physAddr");
    }

    // Matches one interface entry of the Solaris "ifconfig -a" output.
    //@formatter:off
    public static final String SOLARIS_IFCONFIG =
      
      "(\\S+):\\s"                                         // name
      + "flags=\\S+<"                                      // flags, discarded
      + "((UP,)?(.*))>\\s*"                                // "UP," sometimes missing
      + "mtu\\s*(\\d+).*"                                  // MTU
      + "(\\s*zone\\s+(\\S+)){0,1}"                        // zone (maybe missing)
      + "((\\s*inet (\\S+) netmask (\\S+).*\\s+)"          // ipv4 address and netmask
      + "|"                                                // or
      + "(\\s*inet6 (\\S+)))"                              // ipv6 address
      + "(\\s*groupname\\s+(\\S+)){0,1}"                   // optional groupname
      + "(\\s*ether\\s+([\\p{XDigit}]{1,2}:[\\p{XDigit}]{1,2}:[\\p{XDigit}]{1,2}:[\\p{XDigit}]{1,2}:[\\p{XDigit}]{1,2}:[\\p{XDigit}]{1,2}))?"//optionalMAC address
      + "(\\s*ipib\\s+(\\S+))?";                             // or opt infiniband address
    //@formatter:on

    private static final Pattern SOLARIS_IFCONFIG_PATTERN = Pattern.compile(SOLARIS_IFCONFIG, Pattern.MULTILINE);

    public Solaris() {
    }

    public Solaris(
                   Properties requestEnv) {
      super(requestEnv);
    }

    @Override
    public List<Map<String, String>> parseOutput(
                                                 String out) {

      // Delegates to the base class with the Solaris pattern and index table.
      return parseOutput(SOLARIS_IFCONFIG_PATTERN, SOLIDX_NAME_MAP, out);

    }

    /**
     * Builds one Ifconfig per distinct interface name. Because "." does not cross line ends, each
     * ".*" in the pattern stays on one line, and "\s" carries the match onto the next line of the
     * same entry.
     */
    @Override
    public List<Ifconfig> parse(
                                String str) {

      List<Ifconfig> retList = new ArrayList<Ifconfig>();
      Matcher match = SOLARIS_IFCONFIG_PATTERN.matcher(str);

      // Indexes the first Ifconfig seen for each name, so that later blocks with the same name and
      // the alias pass below can find it.
      Map<String, Ifconfig> ifcMap = new LinkedHashMap<String, Ifconfig>();
      while (match.find()) {
        Ifconfig ifc = new Ifconfig();

        ifc.name = match.group(1);
        String up = match.group(3);
        // Group 3 holds the optional "UP," prefix; for "UP,BROADCAST,RUNNING" it is "UP,", and
        // dropping the last character leaves "UP". When the prefix is absent, up is set to the
        // empty string.
        if (null != up && !up.isEmpty()) {
          ifc.up = up.substring(0, up.length() - 1);
        }
        else {
          ifc.up = "";
        }
        // Group 2 is the whole text between the angle brackets, for example
        // "UP,BROADCAST,RUNNING,MULTICAST,IPv4". It is kept both on the interface and in a local
        // variable for an IPv6 address added later.
        String flags = ifc.flags = match.group(2);
        // Group 5 matched only digits, so parseInt gets a plain decimal number.
        ifc.mtu = Integer.parseInt(match.group(5));
        ifc.zoneName = match.group(7);
        ifc.ipv4Addr = match.group(10);
        String ipv4Mask = match.group(11);
        // Solaris prints the netmask in hex, such as "ffffff00", so the value goes through
        // NetworkUtils.convertHexMaskToIPAddr. An IPv6 block has no netmask group, and its mask
        // stays null.
        if (null != ipv4Mask && !ipv4Mask.isEmpty()) {
          ifc.ipv4Mask = NetworkUtils.convertHexMaskToIPAddr(ipv4Mask);
        }

        // Whether this block is the IPv6 one is decided from its flag list, not from which
        // alternative of the pattern matched.
        boolean isIpv6 = ifc.flags.indexOf("IPv6") != -1;

        ifc.ipmpGroup = match.group(15);

        String ethAddr = match.group(17);
        String ipibAddr = match.group(19);

        // An ether address sets the Ethernet media type, and an ipib address is used only when
        // there is no ether address. With neither, mediaType keeps its "undef" default for the
        // alias pass to fill in.
        if (null != ethAddr && !ethAddr.isEmpty()) {

          ifc.mediaType = Ifconfig.MediaType.ETHERNET.getValue();
          ifc.physAddr = NetworkUtils.normalizePhysicalAddress(ethAddr);
        }
        else if (null != ipibAddr && !ipibAddr.isEmpty()) {
          ifc.mediaType = Ifconfig.MediaType.INFINIBAND.getValue();
          ifc.physAddr = NetworkUtils.getIBGuidFromMacAddress(ipibAddr);
        }

        Ifconfig existingIfc = ifcMap.get(ifc.name);
        // The first block for a name becomes the returned object as it is, even when it is an IPv6
        // block. Only later blocks with an already known name are merged into it, and merged
        // blocks never enter retList.
        if (null == existingIfc) {
          retList.add(ifc);
          ifcMap.put(ifc.name, ifc);
          continue;
        }

        // A repeat block contributes only its IPv6 address, from group 13, and only when its flags
        // contain "IPv6". Its other fields, such as the MTU, are discarded.
        if (isIpv6) {
          String ipv6Addr = match.group(13);
          if (null != ipv6Addr) {
            List<IPV6Address> i6Addrs = existingIfc.getIpv6Addrs();
            if (null == i6Addrs) {
              i6Addrs = new ArrayList<IPV6Address>();
              existingIfc.ipv6Addrs = i6Addrs;
            }
            // The flags stored with the address are the repeat block's own flags, not those of the
            // interface it joins. The scope is derived from the address text.
            IPV6Address i6 = new IPV6Address(ipv6Addr, flags);
            i6Addrs.add(i6);
          }
        }

      }

      // Runs only after all blocks are read, so an alias such as "e1000g0:1" finds its base
      // "e1000g0" even when the base is printed later.
      for (Ifconfig ifc : retList) {
        String alias = ifc.getAlias();
        if (alias != null) {
          Ifconfig aliasIfc = ifcMap.get(alias);
          if (null != aliasIfc) {
            if (null == ifc.physAddr) {
              ifc.physAddr = aliasIfc.physAddr;
            }
            // Only the "undef" default counts as missing here; any media type set from an ether or
            // ipib line is kept.
            if ("undef".equals(ifc.mediaType)) {
              ifc.mediaType = aliasIfc.mediaType;
            }

            if (null == ifc.ipmpGroup) {
              ifc.ipmpGroup = aliasIfc.ipmpGroup;
            }
          }
        }
      }

      return retList;

    } // end parse()

    @Override
    public String executeIfconfigCommand() throws FetchletException {

      // The command text is looked up by key from UnixNmrCommands and run through Exec with the
      // request environment.
      String out = Exec.exec(this.requestEnv, UnixNmrCommands.getNmrCommand("IFCONFIG_A_SOLARIS"), null);
      return out;
    }

  } // end Solaris class

  /**
   * Reads the "net-tools" style Linux "ifconfig -a" output, where each interface block ends with a
   * flag line that carries "MTU:".
   */
  public static class Linux extends IfconfigParser {

    /**
     * Group index to field name table used only by parseOutput(String); parse(String) reads the
     * groups by number on its own.
     */
    public static final Map<Integer, String> LINIDX_NAME_MAP = new LinkedHashMap<Integer, String>();

    static {
      LINIDX_NAME_MAP.put(1, "name");
      LINIDX_NAME_MAP.put(2, "physAddr");
      LINIDX_NAME_MAP.put(4, "ipv4addr");
      LINIDX_NAME_MAP.put(5, "ipv4mask");
      LINIDX_NAME_MAP.put(6, "ipv6lines");
      LINIDX_NAME_MAP.put(10, "flags");
    }

   
    // Matches one interface entry of the Linux "ifconfig -a" output.
    //@formatter:off
    private static final String LINUX_IFCONFIG          = "(\\S+)\\s+"                                                        // name: group 1
                                                        + "Link encap:\\s*(\\S+).+?"                                          // media type group 2
                                                        + "(HWaddr\\s+([0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}|"
                                                        + "[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:"
                                                        + "[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:"
                                                        + "[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}:[0-9A-Fa-f]{0,2}))?"                                         // phys addr group 3,4
                                                        + "(\\s*inet\\s+addr:(\\S+).*Mask:(\\S+))?"                          // ipv4addr: group 5 ipv4 addr: group 6 ipv4 mask: group 7
                                                        + "((\\s*inet6 addr:\\s*(.*)\\s+Scope:(\\S+))+)?"                     // ipv6: group 8 ipv6 line: group 9, address 10, scope 11
                                                        + "\\s*(.+)\\s+MTU:(\\d+)";                                           // group 12 = flags group 13 = mtu
    //@formatter:on

    private static final Pattern LINUX_IFCONFIG_PATTERN = Pattern.compile(LINUX_IFCONFIG, Pattern.MULTILINE);

    //@formatter:off
    private static final String LINUX_INET6_LINE           = "\\s*inet6 addr:\\s*(.*)\\s+"                // address: group 1
                                                            + "Scope:(\\S+)";                            // scope: group 2
    //@formatter:on

    private static final Pattern LINUX_INET6_PATTERN       = Pattern.compile(LINUX_INET6_LINE);

    public Linux() {
    }

    public Linux(
                 Properties requestEnv) {
      super(requestEnv);
    }

    @Override
    public List<Map<String, String>> parseOutput(
                                                 String out) {
      // Delegates to the base class with the Linux pattern and index table.
      return parseOutput(LINUX_IFCONFIG_PATTERN, LINIDX_NAME_MAP, out);
    }

    /**
     * Makes one Ifconfig per match without merging repeated names. As with Solaris, "." stays
     * within a line and "\s" moves across lines, so the lazy ".+?" after the encapsulation type
     * ends on the first line.
     */
    @Override
    public List<Ifconfig> parse(
                                String str) {
      List<Ifconfig> retList = new ArrayList<Ifconfig>();
      Map<String, Ifconfig> ifcMap = new LinkedHashMap<String, Ifconfig>();

      Matcher match = LINUX_IFCONFIG_PATTERN.matcher(str);

      while (match.find()) {
        Ifconfig ifc = new Ifconfig();
        ifc.name = match.group(1);
        ifc.mediaType = match.group(2);
        // Group 12 is the text before "MTU:", such as "UP BROADCAST RUNNING MULTICAST  "; trim
        // removes the spacing left in front of "MTU:".
        ifc.flags = match.group(12).trim();
        // up is either "UP" or null, never the empty string as on Solaris. The test needs a space
        // after "UP", so it matches when UP is followed by another flag.
        ifc.up = ifc.flags.contains("UP ") ? "UP" : null;
        ifc.ipv4Addr = match.group(6);
        ifc.ipv4Mask = match.group(7);
        // Group 4 is either six or twenty colon-separated hex pairs, or null when the block has no
        // HWaddr.
        ifc.physAddr = NetworkUtils.normalizePhysicalAddress(match.group(4));
        ifc.mtu = Integer.parseInt(match.group(13));

        List<IPV6Address> ipv6List = new ArrayList<IPV6Address>();

        // Group 8 spans every consecutive "inet6 addr:" line of the block. It is scanned again
        // with the single-line pattern, because the outer groups keep only the last repetition.
        String ipv6Lines = match.group(8);

        if (null != ipv6Lines) {

          Matcher ipv6Matcher = LINUX_INET6_PATTERN.matcher(ipv6Lines);
          while (ipv6Matcher.find()) {
            String addr = ipv6Matcher.group(1);
            String scope = ipv6Matcher.group(2);
            IPV6Address.Scope ipv6Scope = null;
            // Only "Global" and "Link" are mapped directly, in any case. Any other scope, such as
            // "Host", leaves null so that the IPV6Address constructor derives the scope from the
            // address. For "fe80::1/64" that gives LINK_LOCAL after the "/64" is dropped.
            if ("Global".equalsIgnoreCase(scope)) {
              ipv6Scope = IPV6Address.Scope.GLOBAL;
            }
            else if ("Link".equalsIgnoreCase(scope)) {
              ipv6Scope = IPV6Address.Scope.LINK_LOCAL;
            }

            IPV6Address ipv6Addr = new IPV6Address(addr, ipv6Scope, ifc.flags);
            ipv6List.add(ipv6Addr);
          }

          // When no line yields an address, ipv6Addrs stays null rather than an empty list.
          if (!ipv6List.isEmpty()) {
            ifc.ipv6Addrs = ipv6List;
          }

        }
        retList.add(ifc);
        // A repeated name replaces the earlier entry in ifcMap, while both stay in retList; alias
        // lookups therefore see the last block with that name.
        ifcMap.put(ifc.name, ifc);
      }

      // Same alias pass as on Solaris, but only the physical address and media type are copied
      // from the base interface.
      for (Ifconfig ifc : retList) {
        String alias = ifc.getAlias();
        if (alias != null) {
          Ifconfig aliasIfc = ifcMap.get(alias);
          if (null != aliasIfc) {
            if (null == ifc.physAddr) {
              ifc.physAddr = aliasIfc.physAddr;
            }
            if ("undef".equals(ifc.mediaType)) {
              ifc.mediaType = aliasIfc.mediaType;
            }
          }
        }
      }

      return retList;
    } // end parse()

    @Override
    public String executeIfconfigCommand() throws FetchletException {
      // Runs the fixed ifconfig path through Exec with the request environment.
      String out = Exec.exec(this.requestEnv, "/sbin/ifconfig -a");
      return out;
    }

  } // Linux class

  /**
   * Reads the line-oriented "ipconfig /ALL" output. parse(String) and parseOutput(String) follow
   * the same steps, one filling Ifconfig objects and the other filling string maps.
   */
  public static class Windows extends IfconfigParser {

   
    public Windows() {
    }

    public Windows(
                   Properties requestEnv) {
      super(requestEnv);
    }

    @Override
    public List<Map<String, String>> parseOutput(
                                                 String out) {
      // No regular expression is used here; the three-argument override below ignores both pattern
      // and table.
      return parseOutput(null, null, out);
    }

    /**
     * State carried across lines: ifcMap is the adapter section being filled, while flags and
     * ipv6List gather values that are stored only when the section closes.
     */
    @Override
    protected List<Map<String, String>> parseOutput(
                                                    Pattern pat,
                                                    Map<Integer, String> idxMap,
                                                    String out) {

      List<Map<String, String>> retList = new ArrayList<Map<String, String>>();

      // readLine splits on any line ending, so Windows CRLF output is handled the same as LF.
      BufferedReader br = new BufferedReader(new StringReader(out));
      Map<String, String> ifcMap = null;
      String l;
      String flags = null;
      String ipv6List = null;
      try {

        while ((l = br.readLine()) != null) {
          String line = l.trim();

          // Blank lines separate sections but do not close one; only the next unindented line
          // does.
          if (line.isEmpty()) {
            continue;
          }
          // an unindented line starts a new adapter section
          char ch = l.charAt(0);
          if (ch != ' ' && ch != '\t') {
            // The finished section is stored before the new header is examined. An unindented line
            // without " adapter " leaves no section open and falls through to the label checks.
            if (ifcMap != null) {
              ifcMap.put("flags", flags);
              ifcMap.put("ipv6addr", ipv6List);
              retList.add(ifcMap);
              ifcMap = null;
            }

            int adaptIdx = l.indexOf(" adapter ");
            if (-1 != adaptIdx) {
              ifcMap = new LinkedHashMap<String, String>();
              String type = l.substring(0, adaptIdx).trim();
              ifcMap.put("type", type);
              int colon = l.lastIndexOf(':');
              // " adapter " is nine characters long, so name starts right after it and ends at the
              // last colon. "Ethernet adapter Local Area Connection:" gives type "Ethernet" and
              // name "Local Area Connection".
              String name = (colon == -1 ? l.substring(adaptIdx + 9) : l.substring(adaptIdx + 9, colon)).trim();
              ifcMap.put("name", name);
              ipv6List = null;
              flags = null;
              continue;
            }

          }

          // Labels are matched on the trimmed line, so the indentation in front of them does not
          // matter.
          if (line.startsWith("Media State")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String state = line.substring(colon).trim();
              ifcMap.put("up", state);
              if ("Media disconnected".equals(state)) {
                flags += "DOWN";
              }
              else {
                flags += "UP";
              }
            }

            continue;
          }

          if (line.startsWith("Physical Address")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String physAddr = line.substring(colon).trim();
              // ipconfig writes hardware addresses with dashes, such as "00-1A-2B-3C-4D-5E";
              // dashes become colons before NetworkUtils.normalizePhysicalAddress is applied, as
              // on the other platforms.
              physAddr = NetworkUtils.normalizePhysicalAddress(physAddr.replace('-', ':'));
              ifcMap.put("physAddr", physAddr);
            }

            continue;
          }

          // The first colon on the line ends the label, and a "(Preferred)" style suffix is cut at
          // "(". For "Link-local IPv6 Address . . : fe80::1%11(Preferred)" this gives "
          // fe80::1%11", with its leading space kept.
          if (line.contains("IPv6 Address:")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String i6Addr = null;
              int openParen = line.indexOf('(');
              if (-1 != openParen) {
                i6Addr = line.substring(colon + 1, openParen);
              }
              else {
                i6Addr = line.substring(colon + 1);
              }

              // Several IPv6 lines of one adapter are joined with single spaces into one string
              // value under "ipv6addr".
              if (ipv6List != null) {
                ipv6List += " " + i6Addr;
              }
              else {
                ipv6List = i6Addr;
              }
            }

            continue;
          }

          if (line.contains("IPv4 Address")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String i4Addr = null;
              int openParen = line.indexOf('(');
              if (-1 != openParen) {
                i4Addr = line.substring(colon + 1, openParen);
              }
              else {
                i4Addr = line.substring(colon + 1);
              }

              ifcMap.put("ipv4Addr", i4Addr);
            }

            continue;
          }

          // Everything after the first colon is taken, with no suffix removal.
          if (line.contains("Subnet Mask")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String mask = line.substring(colon + 1);
              ifcMap.put("ipv4Mask", mask);
            }

            continue;
          }

          // Any value other than exactly "No" after the colon adds " DHCP" to the collected flags.
          if (line.contains("DHCP Enabled")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String enab = line.substring(colon + 1);
              if (!"No".equals(enab)) {
                flags += " DHCP";
              }
            }

            continue;
          }

          // Same rule as DHCP: any value other than exactly "No" adds " AUTOCONF" to the collected
          // flags.
          if (line.contains("Autoconfiguration Enabled")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String enab = line.substring(colon + 1);
              if (!"No".equals(enab)) {
                flags += " AUTOCONF";
              }
            }

            continue;
          }

        }

      } catch (IOException e) {

      }

      // The last section has no following header to close it, so it is stored here.
      if (ifcMap != null) {
        ifcMap.put("flags", flags);
        ifcMap.put("ipv6addr", ipv6List);
        retList.add(ifcMap);
      }
      return retList;
    }

    /**
     * Line walk parallel to parseOutput above, filling an Ifconfig per adapter section. Here the
     * IPv6 addresses are kept as a list of IPV6Address objects.
     */
    @Override
    public List<Ifconfig> parse(
                                String str) {

      List<Ifconfig> retList = new ArrayList<Ifconfig>();

      BufferedReader br = new BufferedReader(new StringReader(str));
      Ifconfig ifc = null;
      String l;
      String flags = null;
      // Replaced by a fresh list for each adapter header, so addresses never carry over from one
      // adapter to the next.
      List<IPV6Address> ipv6List = new ArrayList<IPV6Address>();
      try {

        while ((l = br.readLine()) != null) {
          String line = l.trim();

          if (line.isEmpty()) {
            continue;
          }
          // an unindented line starts a new adapter section
          char ch = l.charAt(0);
          if (ch != ' ' && ch != '\t') {
            // On close, the collected flags and IPv6 list are written onto the adapter, replacing
            // any value set on its flags field earlier in the section.
            if (ifc != null) {
              ifc.flags = flags;
              ifc.ipv6Addrs = ipv6List;
              retList.add(ifc);
              ifc = null;
            }

            int adaptIdx = l.indexOf(" adapter ");
            if (-1 != adaptIdx) {
              ifc = new Ifconfig();
              String type = l.substring(0, adaptIdx).trim();
              ifc.mediaType = type;
              int colon = l.lastIndexOf(':');
              // Same nine-character " adapter " offset and last-colon cut as in parseOutput.
              ifc.name = (colon == -1 ? l.substring(adaptIdx + 9) : l.substring(adaptIdx + 9, colon)).trim();
              ipv6List = new ArrayList<IPV6Address>();
              flags = null;
              continue;
            }

          }

          if (line.startsWith("Media State")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String state = line.substring(colon).trim();
              ifc.up = state;
              if ("Media disconnected".equals(state)) {
                flags += "DOWN";
              }
              else {
                flags += "UP";
              }
            }

            continue;
          }

          if (line.startsWith("Physical Address")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String physAddr = line.substring(colon).trim();
              physAddr = NetworkUtils.normalizePhysicalAddress(physAddr.replace('-', ':'));
              ifc.physAddr = physAddr;
            }

            continue;
          }

          if (line.contains("IPv6 Address:")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String i6Addr = null;
              int openParen = line.indexOf('(');
              if (-1 != openParen) {
                i6Addr = line.substring(colon + 1, openParen);
              }
              else {
                i6Addr = line.substring(colon + 1);
              }
              // No flags are stored with the address, and its scope comes from parsing the address
              // text.
              IPV6Address i6 = new IPV6Address(i6Addr, null);
              ipv6List.add(i6);
            }

            continue;
          }

          if (line.contains("IPv4 Address")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String i4Addr = null;
              int openParen = line.indexOf('(');
              if (-1 != openParen) {
                i4Addr = line.substring(colon + 1, openParen);
              }
              else {
                i4Addr = line.substring(colon + 1);
              }

              ifc.ipv4Addr = i4Addr;
            }

            continue;
          }

          if (line.contains("Subnet Mask")) {
            int colon = line.indexOf(':');
            // A mask line outside any adapter section is skipped by the null check.
            if (-1 != colon && ifc != null) {
              String mask = line.substring(colon + 1);
              ifc.ipv4Mask = mask;
            }

            continue;
          }

          if (line.contains("DHCP Enabled")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String enab = line.substring(colon + 1);
              if (!"No".equals(enab) && ifc != null) {
                ifc.flags += " DHCP";
              }
            }

            continue;
          }

          if (line.contains("Autoconfiguration Enabled")) {
            int colon = line.indexOf(':');
            if (-1 != colon) {
              String enab = line.substring(colon + 1);
              if (!"No".equals(enab) && ifc != null) {
                ifc.flags += " AUTOCONF";
              }
            }

            continue;
          }

        }

      } catch (IOException e) {

      }

      // The last adapter is flushed here because no later header closes it.
      if (ifc != null) {
        ifc.flags = flags;
        ifc.ipv6Addrs = ipv6List;
        retList.add(ifc);
      }
      return retList;
    }

    @Override
    public String executeIfconfigCommand() throws FetchletException {
      // Runs ipconfig with the /ALL switch through Exec, using the request environment.
      String out = Exec.exec(this.requestEnv, "ipconfig.exe /ALL");
      return out;
    }

  } // Windows class

  /**
   * One interface record, filled in directly by the parsers through its package-visible fields and
   * read through the getters.
   */
  public static class Ifconfig {
    String name;

    String alias;

    String up;
    String ipv4Addr;
    String ipv4Mask;
    /**
     * The alias passes read this default as "no media type known yet".
     */
    String mediaType = "undef";
    String physAddr;
    String ipmpGroup;
    String zoneName;
    int    mtu;
    String flags;

    /**
     * Media types the Solaris parser can set; getValue gives the text stored in mediaType.
     */
    public  enum MediaType {
      ETHERNET("Ethernet"), INFINIBAND("InfiniBand");

      private static final long serialVersionUID = 1L;
      String                    value;

      MediaType(
                String desc) {
        this.value = desc;
      }

      public String getValue() {
        return value;
      }

    };

    /**
     * Null until a parser attaches a list; the Linux parser never attaches an empty one.
     */
    List<IPV6Address> ipv6Addrs = null;

    /**
     * With indent 3, pfx is three spaces and linePfx is a newline plus six spaces. The closing
     * brace uses linePfx minus its last three characters, which puts it back at the pfx level.
     */
    private String toString(
                            int indent) {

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

      String ipv6List = buildString(ipv6Addrs, indent);

      // Null alias, ipv6Addrs, ipmpGroup and zoneName print as bare null, while the other fields
      // print in quotes even when null.
      return pfx + "{" + linePfx + "      name : \"" + name + "\"" + linePfx + "     alias : " + (getAlias() == null ? null : "\"" + getAlias() + "\"") + linePfx
             + "       mtu : " + mtu + linePfx + "     flags : \"" + flags + "\"" + linePfx + "  ipv4Addr : \"" + ipv4Addr + "\"" + linePfx + "  ipv4Mask : \"" + ipv4Mask
             + "\"" + linePfx + " ipv6Addrs : " + (ipv6Addrs == null ? null : ipv6List) + linePfx + "  physAddr : \"" + physAddr + "\"" + linePfx + " mediaType : \""
             + mediaType + "\"" + linePfx + " ipmpGroup : " + (ipmpGroup == null ? null : "\"" + ipmpGroup + "\"") + linePfx + "  zoneName : "
             + (zoneName == null ? null : "\"" + zoneName + "\"") + linePfx.substring(0, linePfx.length() - 3) + "}";
    }

    @Override
    public String toString() {
      return toString(3);
    }

    public String getName() {
      return name;
    }

    /**
     * The alias is the part of the name before the first colon: "eth0:1" gives "eth0". A name
     * without a colon, or a null name, gives null.
     */
    public String getAlias() {
      if (null != name) {
        int colon = name.indexOf(':');
        if (-1 != colon) {
          return name.substring(0, colon);
        }
      }
      return null;
    }

    public String getUp() {
      return up;
    }

    public String getIpv4Addr() {
      return ipv4Addr;
    }

    public String getIpv4Mask() {
      return ipv4Mask;
    }

    public String getIpmpGroup() {
      return ipmpGroup;
    }

    public String getZoneName() {
      return zoneName;
    }

    public int getMtu() {
      return mtu;
    }

    public String getFlags() {
      return flags;
    }

    public List<IPV6Address> getIpv6Addrs() {
      return ipv6Addrs;
    }

    public final String getMediaType() {
      return mediaType;
    }

    public final String getPhysAddr() {
      return physAddr;
    }

  }

  /**
   * One IPv6 address with its scope and the flags of the block it came from.
   */
  public static class IPV6Address {

    /**
     * Each constant holds an address prefix and a display name; getValue gives the display name.
     */
    public enum Scope {
      UNSPECIFIED("::", "Unspecified"), INTERFACE_LOCAL("::1/128", "Interface-Local"), LINK_LOCAL("fe80::/64", "Link-Local"), SITE_LOCAL("fc00::/7", "Site-Local"), GLOBAL(
                                                                                                                                                                             "2000::/3",
                                                                                                                                                                             "Global"), MCAST_INTERFACE_LOCAL(
                                                                                                                                                                                                              "ff01::",
                                                                                                                                                                                                              "Multicast Interface-Local"), MCAST_LINK_LOCAL(
                                                                                                                                                                                                                                                             "ff02::",
                                                                                                                                                                                                                                                             "Multicast Link-Local"), MCAST_ADMIN_LOCAL(
                                                                                                                                                                                                                                                                                                        "ff04::",
                                                                                                                                                                                                                                                                                                        "Multicast Admin-Local"), MCAST_SITE_LOCAL(
                                                                                                                                                                                                                                                                                                                                                   "ff05::",
                                                                                                                                                                                                                                                                                                                                                   "Multicast Site-Local"), MCAST_ORGANIZATION_LOCAL(
                                                                                                                                                                                                                                                                                                                                                                                     "ff08::",
                                                                                                                                                                                                                                                                                                                                                                                     "Multicast Organization-Local"), MCAST_GLOBAL(
                                                                                                                                                                                                                                                                                                                                                                                                                                   "ff0e::",
                                                                                                                                                                                                                                                                                                                                                                                                                                   "Multicast Global");
      private static final long serialVersionUID = 1L;
      private final String      addrs;
      private final String      value;

      Scope(
            String addrs,
            String value) {
        this.addrs = addrs;
        this.value = value;
      }


    
      public final String getAddress() {
        return this.addrs;
      }

      /**
       * Decided by the constant's name, so only the constants whose names begin with MCAST_ count.
       */
      public final boolean isMulticast() {
        return this.name().startsWith("MCAST_");
      }

      public final String getValue() {
        return value;
      }

      /**
       * "::1/128" is tested before the prefix length is dropped. Any other text is reduced to its
       * part before "/" and parsed.
       */
      private static Scope getScope(
                                    String string) {

        try {

          if ("::1/128".equals(string)) {
            return INTERFACE_LOCAL;
          }

          // drop the prefix length
          int idx = string.indexOf("/");
          if (-1 != idx) {
            string = string.substring(0, idx);
          }
          // For an address that parses as IPv4 the instanceof test fails and the method returns
          // UNSPECIFIED, the same result as an UnknownHostException.
          InetAddress inet6addr = Inet6Address.getByName(string);
          if (inet6addr instanceof Inet6Address) {
            Inet6Address i6addr = (Inet6Address) inet6addr;
            return Scope.getScope(i6addr);
          }
        } catch (UnknownHostException e) {
          // eat it.
          return UNSPECIFIED;
        }
        return UNSPECIFIED;
      }

      /**
       * Checks the address kinds in a fixed order and returns the first that applies. A null
       * address gives UNSPECIFIED.
       */
      public static Scope getScope(
                                   Inet6Address i6addr) {

        if (null != i6addr) {

          if (i6addr.isLoopbackAddress()) {
            return INTERFACE_LOCAL;
          }
          else if (i6addr.isLinkLocalAddress()) {
            return LINK_LOCAL;
          }
          else if (i6addr.isSiteLocalAddress()) {
            return SITE_LOCAL;
          }
          else if (i6addr.isMCNodeLocal()) {
            return MCAST_INTERFACE_LOCAL;
          }
          else if (i6addr.isMCNodeLocal()) {
            return MCAST_ADMIN_LOCAL;
          }
          else if (i6addr.isMCLinkLocal()) {
            return MCAST_LINK_LOCAL;
          }
          else if (i6addr.isMCSiteLocal()) {
            return MCAST_SITE_LOCAL;
          }
          else if (i6addr.isMCOrgLocal()) {
            return MCAST_ORGANIZATION_LOCAL;
          }
          else if (i6addr.isMCGlobal()) {
            return MCAST_GLOBAL;
          }
          else if (i6addr.isMCGlobal()) {
            return MCAST_GLOBAL;
          }
          // Any address that none of the checks above recognise counts as GLOBAL.
          return GLOBAL;
        }
        return UNSPECIFIED;
      }
    }

    String ipv6Addr = null;
    Scope  ipv6Scope = null;
    String flags = null;

    /**
     * A scope from the caller takes precedence. With null, the scope is derived from the address
     * text, so the Linux parser only pays for the address parse when the printed scope is neither
     * Global nor Link.
     */
    public IPV6Address(
                       String addr,
                       Scope scope,
                       String flags) {
      this.ipv6Addr = addr;
      this.ipv6Scope = (null == scope) ? Scope.getScope(addr) : scope;
      this.flags = flags;
    }

    /**
     * The scope is always derived from the address text.
     */
    public IPV6Address(
                       String ipv6Addr,
                       String flags) {
      this.ipv6Addr = ipv6Addr;
      this.ipv6Scope = Scope.getScope(ipv6Addr);
      this.flags = flags;
    }

    /**
     * Same indentation scheme as Ifconfig.toString, used by buildString with a deeper indent for
     * each nested address.
     */
    private String toString(
                            int indent) {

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
      return pfx + "{\n" + linePfx + "  ipv6Addr : \"" + ipv6Addr + "\"" + linePfx + " ipv6Scope : \"" + ipv6Scope + "\"" + linePfx
             + " flags : \"" + flags + "\"" + pfx + "}";
    }

    @Override
    public String toString() {
      return toString(3);
    }

    public String getIpv6Addr() {
      return ipv6Addr;
    }

    /**
     * Returns the display name, such as "Link-Local", not the enum constant name.
     */
    public String getIpv6Scope() {
      return ipv6Scope.getValue();
    }

    public String getFlags() {
      return flags;
    }
  }

  /**
   * Renders the IPv6 list for Ifconfig.toString, wrapping the entries in brackets at the given
   * indent.
   */
  private static String buildString(
                                    List<IPV6Address> addrs,
                                    int indent) {

    if (null != addrs && !addrs.isEmpty()) {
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
      // Entries are indented three spaces more than the list, so with indent 3 each address is
      // drawn at indent 6.
      int cal = indent + 3;
      StringBuilder sb = new StringBuilder();
      sb.append(pfx).append("[");
      for (IPV6Address addr : addrs) {
        sb.append(addr.toString(cal));
      }
      sb.append(pfx).append("]");
      return sb.toString();
    }
    // A null or empty list gives null, which Ifconfig.toString prints as a bare null.
    return null;
  }



}
