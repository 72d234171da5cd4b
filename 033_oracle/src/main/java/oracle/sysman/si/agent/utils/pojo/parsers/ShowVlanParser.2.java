package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class ShowVlanParser
{
    static Logger logger = LoggerFactory.getLogger(ShowVlanParser.class);

    /**
     * Group 1 is the connector name, which must end in a dash followed by digits. Group 2 is the
     * decimal VLAN and group 3 is a four-digit lowercase hex pkey. Leading \s+ means a row at the
     * very start of the output, with no whitespace before it, is not matched.
     */
    private static final String VLAN_REGEXP = "\\s+(\\w{2,}-?\\w+-?-\\d+)\\s+(\\d+)\\s+([0-9a-f]{4})";

    private static final Pattern VLAN_PATT = Pattern.compile(VLAN_REGEXP, Pattern.MULTILINE);

    public static List<VlanEntry> parse(final String output)
    {
        final List<VlanEntry> retList = new ArrayList<VlanEntry>();
        final Matcher m = VLAN_PATT.matcher(output);
        // One VlanEntry per matched row. Output with no matching rows yields an empty list.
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
        private String connector;
        private String vlan;
        private String pkey;

        public VlanEntry()
        {
        }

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

        @Override
        public String toString()
        {
            return "VlanEntry {" + "\nconnector: \"" + connector + "\"" + "\n     vlan: " + "\"" + vlan + "\"" + "\n     pkey: " + "\"" + pkey
            + "\"" + " }";
        }

    }
}
