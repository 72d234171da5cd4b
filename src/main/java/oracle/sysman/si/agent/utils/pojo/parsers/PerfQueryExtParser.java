package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Parses the extended port counters printed by "perfquery -x LID PORT" into one PortPerfEntry
 * per port block:
 * <pre>
 * # Port extended counters: Lid 3 port 1 (CapMask: 0x5A00)
 * PortSelect:......................1
 * CounterSelect:...................0x0000
 * PortXmitData:....................1234
 * PortRcvData:.....................5678
 * PortXmitPkts:....................12
 * ...
 * </pre>
 * PortXmitData and PortRcvData count 32 bit words; the entry holds them as bytes.
 */
public class PerfQueryExtParser
{
    static Logger logger = LoggerFactory.getLogger(PerfQueryExtParser.class);

    /** Header of a port block: group 1 the LID, group 2 the port number. */
    private static final Pattern HEADER_PATT =
        Pattern.compile("#\\s*Port extended counters:\\s+Lid\\s+(\\d+)\\s+port\\s+(\\d+)");

    /** A counter line: group 1 the name, group 2 the value. */
    private static final Pattern COUNTER_PATT = Pattern.compile("^\\s*(\\w+):\\.*\\s*(\\S+)\\s*$", Pattern.MULTILINE);

    /** Octets per unit of the PortXmitData / PortRcvData counters. */
    private static final long DATA_UNIT_BYTES = 4L;

    /**
     * @param output the perfquery output; null or empty gives an empty list
     * @return one entry per complete port block, in output order
     */
    public static List<PortPerfEntry> parse(final String output)
    {
        final List<PortPerfEntry> retList = new ArrayList<PortPerfEntry>();
        if (output == null || output.isEmpty())
        {
            return retList;
        }
        final Matcher header = HEADER_PATT.matcher(output);
        List<int[]> blocks = new ArrayList<int[]>();
        while (header.find())
        {
            blocks.add(new int[] { header.start(), header.end(), Integer.parseInt(header.group(1)),
                                   Integer.parseInt(header.group(2)) });
        }
        for (int i = 0; i < blocks.size(); i++)
        {
            int[] b = blocks.get(i);
            int end = (i + 1 < blocks.size()) ? blocks.get(i + 1)[0] : output.length();
            Map<String, String> counters = new HashMap<String, String>();
            Matcher m = COUNTER_PATT.matcher(output.substring(b[1], end));
            while (m.find())
            {
                counters.put(m.group(1), m.group(2));
            }
            try
            {
                retList.add(new PortPerfEntry(b[3], b[2], counters.get("CounterSelect"),
                                              DATA_UNIT_BYTES * counter(counters, "PortXmitData"),
                                              DATA_UNIT_BYTES * counter(counters, "PortRcvData"),
                                              counter(counters, "PortXmitPkts"), counter(counters, "PortRcvPkts"),
                                              counter(counters, "PortUnicastXmitPkts"),
                                              counter(counters, "PortUnicastRcvPkts"),
                                              counter(counters, "PortMulticastXmitPkts"),
                                              counter(counters, "PortMulticastRcvPkts")));
            }
            catch (IllegalArgumentException e)
            {
                logger.debug("Skipping incomplete perfquery block of lid " + b[2] + " port " + b[3] + ": " + e.getMessage());
            }
        }
        return retList;
    }

    private static long counter(Map<String, String> counters, String name)
    {
        String value = counters.get(name);
        if (value == null)
        {
            throw new IllegalArgumentException("missing counter " + name);
        }
        return Long.decode(value);
    }

    /**
     * Immutable snapshot of the extended counters of one port.
     */
    public static class PortPerfEntry
    {
        public final int port;
        public final int lid;
        public final String counterSelect;
        public final long xmitData;
        public final long rcvData;
        public final long xmitPkts;
        public final long rcvPkts;
        public final long unicastXmitPkts;
        public final long unicastRcvPkts;
        public final long multicastXmitPkts;
        public final long multicastRcvPkts;

        private PortPerfEntry(int port, int lid, String counterSelect, long xmitData, long rcvData, long xmitPkts,
                              long rcvPkts, long unicastXmitPkts, long unicastRcvPkts, long multicastXmitPkts,
                              long multicastRcvPkts)
        {
            this.port = port;
            this.lid = lid;
            this.counterSelect = counterSelect;
            this.xmitData = xmitData;
            this.rcvData = rcvData;
            this.xmitPkts = xmitPkts;
            this.rcvPkts = rcvPkts;
            this.unicastXmitPkts = unicastXmitPkts;
            this.unicastRcvPkts = unicastRcvPkts;
            this.multicastXmitPkts = multicastXmitPkts;
            this.multicastRcvPkts = multicastRcvPkts;
        }

        @Override
        public String toString()
        {
            return "PortPerfEntry {" + "\n              port : " + port + "\n               lid : " + lid
                + "\n     counterSelect : " + counterSelect + "\n          XmitData : " + xmitData
                + "\n           RcvData : " + rcvData + "\n          XmitPkts : " + xmitPkts + "\n           RcvPkts : "
                + rcvPkts + "\n   UnicastXmitPkts : " + unicastXmitPkts + "\n    UnicastRcvPkts : " + unicastRcvPkts
                + "\n MulticastXmitPkts : " + multicastXmitPkts + "\n  MulticastRcvPkts : " + multicastRcvPkts + " }";
        }
    }
}
