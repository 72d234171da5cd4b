/*
 * Turns perfquery text output into PortErrorEntry records, one for each block the regular
 * expression matches. Host and Switch each compile a pattern for their own output layout and hand
 * it, with a capture-group offset, to the shared private parse. That method walks every match and
 * decodes the captured groups into counters. The Host pattern carries an extra optional CapMask
 * group before the counters, so its offset is 1; the Switch pattern has none, so its offset is 0.
 */
package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class PerfQueryParser
{
    static Logger logger = LoggerFactory.getLogger(PerfQueryParser.class);

    /*
     * Lid and port are always groups 1 and 2; the remaining counter groups are
     * shifted by indexOffset (the Host pattern has an extra optional CapMask group).
     */
    private static List<PortErrorEntry> parse(final String output,final Pattern queryPatt,final int indexOffset)
    {
        // Matches are collected in the order find() meets them, so the list follows the order of
        // blocks in the output; output with no match yields an empty list.
        final List<PortErrorEntry> retList = new ArrayList<PortErrorEntry>();
        final Matcher m = queryPatt.matcher(output);
        while (m.find())
        {
            // The constructor takes port before lid, so group 2 goes first. Worked offsets: with
            // Switch (offset 0) CounterSelect is group 3 and RcvPkts group 19; with Host (offset
            // 1) they are groups 4 and 20. A value too large for int or long makes decode throw
            // NumberFormatException, which is not caught here and aborts the whole parse.
            PortErrorEntry pee = new PortErrorEntry(Integer.decode(m.group(2)), Integer.decode(m.group(1)), m.group(3+indexOffset),
                    Integer.decode(m.group(4+indexOffset)), Integer.decode(m.group(5+indexOffset)), Integer.decode(m.group(6+indexOffset)),
                    Long.decode(m.group(7+indexOffset)), Long.decode(m.group(8+indexOffset)), Long.decode(m.group(9+indexOffset)),
                    Long.decode(m.group(10+indexOffset)), Long.decode(m.group(11+indexOffset)), Long.decode(m.group(12+indexOffset)),
                    Long.decode(m.group(13+indexOffset)), Long.decode(m.group(14+indexOffset)), Long.decode(m.group(15+indexOffset)), Long
                            .decode(m.group(16+indexOffset)), Long.decode(m.group(17+indexOffset)), Long.decode(m.group(18+indexOffset)), Long
                            .decode(m.group(19+indexOffset)));
            retList.add(pee);
        }
        return retList;
    }

    /**
     * An immutable snapshot of one port's counters; the private constructor means only the parse
     * method above creates these.
     */
    public static class PortErrorEntry
    {
        public final int port;
        public final int lid;
        /**
         * Kept as text exactly as captured, "0x" followed by four hex digits, not decoded to a
         * number.
         */
        public final String counterSelect;
        public final int symbolErrors;
        public final int linkRecovers;
        public final int linkDowned;
        public final long rcvErrors;
        public final long rcvRemotePhysErrors;
        public final long rcvSwRelayErrors;
        public final long xmtDiscards;
        public final long xmtConstraintErrors;
        public final long rcvConstraintErrors;
        public final long linkIntegrityErrors;
        public final long excBufOverrunErrors;
        public final long vl15Dropped;
        public final long xmtData;
        public final long rcvData;
        public final long xmtPkts;
        public final long rcvPkts;

        /**
         * Parameter order must match the group order used in parse, since every counter after
         * counterSelect is passed positionally.
         */
        private PortErrorEntry(int port, int lid, String counterSelect, int symbolErrors, int linkRecovers, int linkDowned, long rcvErrors,
                long rcvRemotePhysErrors, long rcvSwRelayErrors, long xmtDiscards, long xmtConstraintErrors, long rcvConstraintErrors,
                long linkIntegrityErrors, long excBufOverrunErrors, long vl15Dropped, long xmtData, long rcvData, long xmtPkts, long rcvPkts)
        {
            this.port = port;
            this.lid = lid;
            this.counterSelect = counterSelect;
            this.symbolErrors = symbolErrors;
            this.linkRecovers = linkRecovers;
            this.linkDowned = linkDowned;
            this.rcvErrors = rcvErrors;
            this.rcvRemotePhysErrors = rcvRemotePhysErrors;
            this.rcvSwRelayErrors = rcvSwRelayErrors;
            this.xmtDiscards = xmtDiscards;
            this.xmtConstraintErrors = xmtConstraintErrors;
            this.rcvConstraintErrors = rcvConstraintErrors;
            this.linkIntegrityErrors = linkIntegrityErrors;
            this.excBufOverrunErrors = excBufOverrunErrors;
            this.vl15Dropped = vl15Dropped;
            this.xmtData = xmtData;
            this.rcvData = rcvData;
            this.xmtPkts = xmtPkts;
            this.rcvPkts = rcvPkts;
        }

        @Override
        public String toString()
        {
            // Produces one counter per line, with labels padded so the colons line up.
            return "PortErrorEntry {" + "\n                port : " + port + "\n                 lid : " + lid + "\n       counterSelect : " + counterSelect
            + "\n        SymbolErrors : " + symbolErrors + "\n        LinkRecovers : " + linkRecovers + "\n          LinkDowned : " + linkDowned
            + "\n           RcvErrors : " + rcvErrors + "\n RcvRemotePhysErrors : " + rcvRemotePhysErrors + "\n    RcvSwRelayErrors : "
            + rcvSwRelayErrors + "\n         XmtDiscards : " + xmtDiscards + "\n XmtConstraintErrors : " + xmtConstraintErrors
            + "\n RcvConstraintErrors : " + rcvConstraintErrors + "\n LinkIntegrityErrors : " + linkIntegrityErrors + "\n ExcBufOverrunErrors : "
            + excBufOverrunErrors + "\n         VL15Dropped : " + vl15Dropped + "\n             XmtData : " + xmtData + "\n             RcvData : "
            + rcvData + "\n             XmtPkts : " + xmtPkts + "\n             RcvPkts : " + rcvPkts + " }";
        }

    }

    public static class Host
    {
        /**
         * Two integer placeholders meant to be filled with String.format before use.
         */
        public static final String COMMAND_FORMAT = "/usr/sbin/perfquery %d %d";

        /**
         * Each label is followed by one or more padding dots and then the value. PortSelect,
         * CounterSelect2 and PortXmitWait are matched without capturing, so they do not shift
         * group numbers, but they must still be present for a block to match. The optional CapMask
         * group keeps its number 3 even when absent, which keeps the counter groups fixed.
         */
        private static final String PERFQUERY_REGEXP = "\\s+counters:\\s+"+
        		"Lid\\s+(\\d+)\\s+port\\s+(\\d+)(\\s*\\(CapMask: 0x[0-9a-f]{4}\\))?"+
        		"\\s+PortSelect:\\.+\\d+\\s+"+
        		"CounterSelect:\\.+(0x[\\p{XDigit}]{4})"+
        		"\\s+SymbolErrorCounter:\\.+(\\d+)"+
        		"\\s+LinkErrorRecoveryCounter:\\.+(\\d+)"+
        		"\\s+LinkDownedCounter:\\.+(\\d+)"+
        		"\\s+PortRcvErrors:\\.+(\\d+)"+
        		"\\s+PortRcvRemotePhysicalErrors:\\.+(\\d+)"+
        		"\\s+PortRcvSwitchRelayErrors:\\.+(\\d+)"+
        		"\\s+PortXmitDiscards:\\.+(\\d+)"+
        		"\\s+PortXmitConstraintErrors:\\.+(\\d+)"+
        		"\\s+PortRcvConstraintErrors:\\.+(\\d+)"+
        		"\\s+CounterSelect2:\\.+0x[\\p{XDigit}]{2}"+
        		"\\s+LocalLinkIntegrityErrors:\\.+(\\d+)"+
        		"\\s+ExcessiveBufferOverrunErrors:\\.+(\\d+)"+
        		"\\s+VL15Dropped:\\.+(\\d+)"+
        		"\\s+PortXmitData:\\.+(\\d+)"+
        		"\\s+PortRcvData:\\.+(\\d+)"+
        		"\\s+PortXmitPkts:\\.+(\\d+)"+
        		"\\s+PortRcvPkts:\\.+(\\d+)"+
        		"\\s+PortXmitWait:\\.+\\d+";
        		
        /**
         * Because \s+ also matches line breaks, one match can span the whole multi-line counter
         * block.
         */
        private static final Pattern PERFQUERY_PATT = Pattern.compile(PERFQUERY_REGEXP, Pattern.MULTILINE);

        public static List<PortErrorEntry> parse(final String output)
        {
            // Offset 1 steps over the optional CapMask group, group 3.
            return PerfQueryParser.parse(output, PERFQUERY_PATT, 1);
        }
    }

    public static class Switch
    {
        public final static String COMMAND = "/usr/sbin/perfquery -Gla";

        /**
         * The block must start with the "# Port counters:" header and end with whitespace after
         * RcvPkts; unlike the Host pattern, there is no CapMask group and no trailing PortXmitWait
         * line.
         */
        private static final String PERFQUERY_REGEXP = "# Port counters:\\s+"+
        		"Lid\\s+(\\d+)\\s+port\\s+(\\d+)\\s+"+
        		"PortSelect:\\.+\\d+\\s+"+
        		"CounterSelect:\\.+(0x[\\p{XDigit}]{4})\\s+"+
        		"SymbolErrors:\\.+(\\d+)\\s+"+
        		"LinkRecovers:\\.+(\\d+)\\s+"+
        		"LinkDowned:\\.+(\\d+)\\s+"+
        		"RcvErrors:\\.+(\\d+)\\s+"+
        		"RcvRemotePhysErrors:\\.+(\\d+)\\s+"+
        		"RcvSwRelayErrors:\\.+(\\d+)\\s+"+
        		"XmtDiscards:\\.+(\\d+)\\s+"+
        		"XmtConstraintErrors:\\.+(\\d+)\\s+"+
        		"RcvConstraintErrors:\\.+(\\d+)\\s+"+
        		"LinkIntegrityErrors:\\.+(\\d+)\\s+"+
        		"ExcBufOverrunErrors:\\.+(\\d+)\\s+"+
        		"VL15Dropped:\\.+(\\d+)\\s+"+
        		"XmtData:\\.+(\\d+)\\s+"+
        		"RcvData:\\.+(\\d+)\\s+"+
        		"XmtPkts:\\.+(\\d+)\\s+"+
        		"RcvPkts:\\.+(\\d+)\\s+";
        
        private static final Pattern PERFQUERY_PATT = Pattern.compile(PERFQUERY_REGEXP, Pattern.MULTILINE);

        public static List<PortErrorEntry> parse(final String output)
        {
            // Offset 0 because the counters follow lid and port directly, starting at group 3.
            return PerfQueryParser.parse(output, PERFQUERY_PATT, 0);
        }
    }
}
