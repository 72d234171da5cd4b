/*
 * Turns tabular VNIC output into VnicEntry objects. parse applies one multiline pattern across the
 * text and fills an entry from the ten capture groups of each matched row, converting the id to an
 * int, normalizing the GUID through NetworkUtils and trimming the node. Rows that do not fit the
 * pattern are skipped, and text with no match yields an empty list.
 */
package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

// Return with list of Vnics in an ILOM from "show /HOST/VNICS"
public class ShowVnicsParser
{
  static Logger logger = LoggerFactory.getLogger(ShowVnicsParser.class);

  /**
   * Groups in order: decimal id, state with at most one hyphen, flag, a 16-character alphanumeric
   * GUID, free-text node, four-digit iid, a MAC of six two-character pairs each followed by a
   * colon or hyphens, VLAN word, four lowercase hex digits of pkey, and a gateway containing ETH
   * and ending in a hyphen and digits.
   */
  private static final String VNIC_REGEXP = "\\s*(\\d+)\\s(\\w+\\-?\\w*)\\s+(\\w+)\\s"
      + "([\\p{Alnum}]{16})" + "\\s" + "(.+)" + "(\\d{4})" + "\\s+"
      + "((?:(?:(?:\\d{1,2}|[a-fA-F]{1,2}){2})(?::|-*)){6})" + "\\s+" + "(\\w+)" + "\\s+" + "([0-9a-f]{4})" + "\\s+"
      + "(\\w{2,}-?ETH-?-\\d+)";
  private static final Pattern VNIC_PATT = Pattern.compile(VNIC_REGEXP, Pattern.MULTILINE);

  // Return with list of VnicEntry from the cmd output
  public static List<VnicEntry> parse(String output)
  {
    List<VnicEntry> retList = new ArrayList<VnicEntry>();

    Matcher m = VNIC_PATT.matcher(output);
    while (m.find())
    {
      VnicEntry ve = new VnicEntry();
      ve.id = Integer.decode(m.group(1));
      ve.state = m.group(2);
      ve.flag = m.group(3);
      ve.ioaGuid = NetworkUtils.normalizeIBGuid(m.group(4));
      // Group 5 is greedy, so the iid is the last four digits right before the MAC; any spaces
      // between the node text and the iid stay in group 5, which is why it is trimmed.
      ve.node = m.group(5).trim();
      ve.iid = m.group(6);
      ve.mac = m.group(7);
      ve.vlan = m.group(8);
      ve.pkey = m.group(9);
      ve.gateway = m.group(10);
      retList.add(ve);
    }
    return retList;
  }

  public static class VnicEntry
  {
    // id, state, flag, ioaguid, node, iid, mac, vlan, pkey, gw
    private int id;

    private String state;

    private String flag;

    private String ioaGuid;

    private String node;

    private String iid;

    private String mac;

    private String vlan;

    private String pkey;

    private String gateway;

    // Getters
    public int getId()
    {
      return id;
    }

    public String getState()
    {
      return state;
    }

    public String getFlag()
    {
      return flag;
    }

    public String getIoaGuid()
    {
      return ioaGuid;
    }

    public String getNode()
    {
      return node;
    }

    public String getIid()
    {
      return iid;
    }

    public String getMac()
    {
      return mac;
    }

    public String getVlan()
    {
      return vlan;
    }

    public String getPkey()
    {
      return pkey;
    }

    public String getGateway()
    {
      return gateway;
    }

    // as string
    public String toString()
    {
      return "VnicEntry {\n" + "     id: " + id + "\n" + "  state: \"" + state + "\"\n" + "   flag: \"" + flag + "\"\n"
          + "ioaguid: \"" + ioaGuid + "\"\n" + "   node: \"" + node + "\"\n" + "    iid: \"" + iid + "\"\n"
          + "    mac: \"" + mac + "\"\n" + "   vlan: \"" + vlan + "\"\n" + "   pkey: \"" + pkey + "\"\n" + "    gw: \""
          + gateway + "\" }";
    }
  }
}
