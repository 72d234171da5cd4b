package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

public class ShowVnicsParser
{
    static Logger logger = LoggerFactory.getLogger(ShowVnicsParser.class);

    /**
     * NODE is a greedy (.+) followed by a four-digit IID. It backtracks to the last position where
     * the rest of the line still matches, so the node text may contain spaces and keeps trailing
     * whitespace. That whitespace is trimmed in parse. Because '.' stops at a line break, one
     * match never spans two rows. GATEWAY must contain "ETH".
     */
    private static final String VNIC_REGEXP = "\\s*(\\d+)\\s"+ //ID
    											"(\\w+\\-?\\w*)\\s+"+ //STATE
    											"(\\w+)\\s"+ //FLAGS
    											"([\\p{Alnum}]{16})\\s"+//IOA_GUID
    											"(.+)"+//NODE
                                                "(\\d{4})\\s+"+//IID
                                                "((?:(?:(?:\\d{1,2}|[a-fA-F]{1,2}){2})(?::|-*)){6})\\s+"+ //MAC
                                                "(\\w+)\\s+"+//VLAN
                                                "([0-9a-f]{4})\\s+"+//PKEY
    											"(\\w{2,}-?ETH-?-\\d+)";//GATEWAY 

    private static final Pattern VNIC_PATT = Pattern.compile(VNIC_REGEXP, Pattern.MULTILINE);

    public static List<VnicEntry> parse(final String output)
    {
        final List<VnicEntry> retList = new ArrayList<VnicEntry>();
        final Matcher m = VNIC_PATT.matcher(output);
        while (m.find())
        {
            VnicEntry ve = new VnicEntry();
            // ID is digits only, so decode reads it as decimal, except that a leading zero makes
            // it octal, and an 8 or 9 after that zero throws.
            ve.id = Integer.decode(m.group(1));
            ve.state = m.group(2);
            ve.flag = m.group(3);
            // The GUID is stored in the form NetworkUtils.normalizeIBGuid returns, not as printed.
            ve.ioaGuid = NetworkUtils.normalizeIBGuid(m.group(4));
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

        @Override
        public String toString()
        {
            return "VnicEntry {" + "\n     id: " + id + "\n  state: " + "\"" + state + "\"" + "\n   flag: " + "\"" + flag + "\"" + "\n"
            + "ioaguid: " + "\"" + ioaGuid + "\"" + "\n   node: " + "\"" + node + "\"" + "\n    iid: " + "\"" + iid + "\"" + "\n    mac: "
            + "\"" + mac + "\"" + "\n   vlan: " + "\"" + vlan + "\"" + "\n   pkey: " + "\"" + pkey + "\"" + "\n    gw: " + "\"" + gateway
            + "\"" + " }";
        }

    }
}
