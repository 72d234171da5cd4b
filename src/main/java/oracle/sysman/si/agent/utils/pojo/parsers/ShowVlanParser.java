/*
 * Turns VLAN listing text into VlanEntry objects. parse runs one multiline pattern over the whole
 * string and copies the connector, VLAN and pkey groups of each match into a new entry, in the
 * order the matches appear.
 */
package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

// Return with list of VLANs parsed from an ILOM command output
public class ShowVlanParser
{
  static Logger logger = LoggerFactory.getLogger(ShowVlanParser.class);

  /**
   * A row is whitespace, a connector token ending in a hyphen and digits, a decimal VLAN and four
   * lowercase hex digits; e.g. "  ab-c-1  5  ffff" gives connector "ab-c-1", vlan "5", pkey
   * "ffff", while uppercase hex in the last column does not match.
   */
  private static final String VLAN_REGEXP = "\\s+(\\w{2,}-?\\w+-?-\\d+)\\s+(\\d+)\\s+([0-9a-f]{4})";
  private static final Pattern VLAN_PATT = Pattern.compile(VLAN_REGEXP, Pattern.MULTILINE);

  // Return with list of VlanEntry from the cmd output
  public static List<VlanEntry> parse(String output)
  {
    // Output with no matching row gives an empty list, not null.
    List<VlanEntry> retList = new ArrayList<VlanEntry>();

    Matcher m = VLAN_PATT.matcher(output);
    while (m.find())
    {
      VlanEntry vl = new VlanEntry();
      vl.connector = m.group(1);
      vl.vlan = m.group(2);
      vl.pkey = m.group(3);
      retList.add(vl);
    }

    return retList;
  }

  public static class VlanEntry
  {
    // connector, vlan, pkey
    private String connector;

    private String vlan;

    private String pkey;

    // Getters
    public String getConnector()
    {
      return connector;
    }

    public String getVlan()
    {
      return vlan;
    }

    public String getPkey()
    {
      return pkey;
    }

    // as string
    public String toString()
    {
      return "VlanEntry {\n" + "connector: \"" + connector + "\"\n" + "     vlan: \"" + vlan + "\"\n" + "     pkey: \""
          + pkey + "\" }";
    }
  }
}
