package oracle.sysman.si.agent.utils.pojo.snmp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Helper classes to read and interpret the standard MIB-II family of MIBs: SNMPv2-MIB (system
 * group), IF-MIB (ifTable), IP-MIB (ipAddrTable, ipAddressTable, ipNetToMediaTable,
 * ipNetToPhysicalTable), ENTITY-MIB (entPhysicalTable), BRIDGE-MIB and Q-BRIDGE-MIB, LLDP-MIB
 * textual conventions and SYSAPPL-MIB (sysApplInstallPkgTable). The coded enum values are those of
 * the MIBs.
 * <p>
 * Table rows come back from {@link SnmpHelper#getMIBTable} with the instance OID (the index part
 * of the OID) in column 0, followed by one column per requested OID in request order.
 */
public class SnmpMib2Support {

    private static final Logger logger = LoggerFactory.getLogger(SnmpMib2Support.class);

    /** Column 0 of a table row holds the instance OID. */
    private static final int INSTANCE_OID = 0;

    // ------------------------------------------------------------------------------------------
    // Row access helpers tolerant of sparse table columns
    // ------------------------------------------------------------------------------------------

    private static CollectionValue getValue(CollectionRow row, int idx) {
        if (null == row || idx >= row.getColumnCount())
            return null;
        return row.getCollectionValueIdx(idx);
    }

    private static String getString(CollectionRow row, int idx) {
        CollectionValue val = getValue(row, idx);
        if (null == val)
            return null;
        String str = val.collectionStringValue();
        if (null == str)
            return null;
        str = str.trim();
        return str.isEmpty() ? null : str;
    }

    private static Long getLong(CollectionRow row, int idx) {
        CollectionValue val = getValue(row, idx);
        if (null == val)
            return null;
        Number num = val.collectionNumberValue();
        if (null != num)
            return num.longValue();
        String str = val.collectionStringValue();
        if (null == str)
            return null;
        try {
            return Long.valueOf(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer getInteger(CollectionRow row, int idx) {
        Long l = getLong(row, idx);
        return (null == l) ? null : Integer.valueOf(l.intValue());
    }

    private static int getInt(CollectionRow row, int idx, int defaultValue) {
        Integer i = getInteger(row, idx);
        return (null == i) ? defaultValue : i.intValue();
    }

    private static long getLongValue(CollectionRow row, int idx, long defaultValue) {
        Long l = getLong(row, idx);
        return (null == l) ? defaultValue : l.longValue();
    }

    private static List<CollectionRow> getRows(Properties requestEnv, String[] oids, String desc)
            throws FetchletException {
        CollectionResult res = SnmpHelper.getMIBTable(requestEnv, oids, desc);
        List<CollectionRow> rows = new ArrayList<CollectionRow>();
        if (null != res) {
            Iterator<CollectionRow> iter = res.getCollectionRow();
            while (iter.hasNext()) {
                rows.add(iter.next());
            }
        }
        return rows;
    }

    /** Splits an instance OID into its numeric sub-identifiers; null when it is not numeric. */
    private static long[] splitOid(String oid) {
        if (null == oid)
            return null;
        String s = oid.startsWith(".") ? oid.substring(1) : oid;
        if (s.isEmpty())
            return null;
        String[] parts = s.split("\\.");
        long[] ret = new long[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                ret[i] = Long.parseLong(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return ret;
    }

    /** Returns the last sub-identifier of an instance OID, or the whole value. */
    private static String lastSubId(String oid) {
        if (null == oid)
            return null;
        int dot = oid.lastIndexOf('.');
        return (dot == -1) ? oid : oid.substring(dot + 1);
    }

    /**
     * Formats the address octets found at subs[from, from+len) of an index: 4 octets give the
     * dotted IPv4 form, 16 (or 20, with a zone index) give the RFC 5952 style IPv6 form.
     */
    private static String formatInetAddress(long[] subs, int from, int len) {
        if (null == subs || from + len > subs.length || len <= 0)
            return null;
        if (len == 4) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                if (i > 0)
                    sb.append('.');
                sb.append(subs[from + i]);
            }
            return sb.toString();
        }
        if (len == 16 || len == 20) {
            byte[] b = new byte[16];
            for (int i = 0; i < 16; i++) {
                b[i] = (byte) subs[from + i];
            }
            try {
                String s = java.net.InetAddress.getByAddress(b).getHostAddress();
                int pct = s.indexOf('%');
                return (pct == -1) ? s : s.substring(0, pct);
            } catch (java.net.UnknownHostException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Converts an octet string as delivered by the SNMP layer (hex digits, optionally separated by
     * ':' or ' ') into its bytes; null when it is not such a string.
     */
    private static byte[] hexToBytes(String str) {
        if (null == str)
            return null;
        String s = str.replace(":", "").replace(" ", "").trim();
        if (s.startsWith("0x") || s.startsWith("0X"))
            s = s.substring(2);
        if (s.isEmpty() || (s.length() % 2) != 0)
            return null;
        byte[] ret = new byte[s.length() / 2];
        try {
            for (int i = 0; i < ret.length; i++) {
                ret[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return ret;
    }

    private static <E extends Enum<E> & Coded> E byCode(int code, Class<E> cls, E unknown) {
        for (E e : cls.getEnumConstants()) {
            if (e.getIntValue() == code)
                return e;
        }
        return unknown;
    }

    /** Coded MIB enumerations. */
    interface Coded {
        int getIntValue();
    }

    // ------------------------------------------------------------------------------------------
    // SNMPv2-TC TruthValue
    // ------------------------------------------------------------------------------------------

    /** SNMPv2-TC TruthValue: true(1), false(2). */
    public static enum Boolean implements Coded {
        TRUE(1, java.lang.Boolean.TRUE), FALSE(2, java.lang.Boolean.FALSE);

        private final int val;
        private final java.lang.Boolean value;

        private Boolean(int val, java.lang.Boolean value) {
            this.val = val;
            this.value = value;
        }

        public int getIntValue() {
            return val;
        }

        public java.lang.Boolean getValue() {
            return value;
        }

        /** Returns null when the code is neither true(1) nor false(2). */
        public static Boolean getBoolean(Integer iVal) {
            if (null == iVal)
                return null;
            return byCode(iVal.intValue(), Boolean.class, null);
        }
    }

    // ------------------------------------------------------------------------------------------
    // SNMPv2-MIB system group
    // ------------------------------------------------------------------------------------------

    /** The system group scalars, 1.3.6.1.2.1.1. */
    public static class SysInfo {
        private static final String[] OIDS = {
            "1.3.6.1.2.1.1.1.0", // sysDescr
            "1.3.6.1.2.1.1.2.0", // sysObjectID
            "1.3.6.1.2.1.1.3.0", // sysUpTime
            "1.3.6.1.2.1.1.4.0", // sysContact
            "1.3.6.1.2.1.1.5.0", // sysName
            "1.3.6.1.2.1.1.6.0" }; // sysLocation

        private static final int DESCR = 0;
        private static final int OBJECT_ID = 1;
        private static final int UP_TIME = 2;
        private static final int CONTACT = 3;
        private static final int NAME = 4;
        private static final int LOCATION = 5;

        public final String descr;
        /** The sysObjectID in dotted form without a leading dot. */
        public final String oid;
        /** sysUpTime in hundredths of a second; -1 when not reported. */
        public final long upTime;
        public final String contact;
        public final String name;
        public final String location;

        private SysInfo(String descr, String oid, long upTime, String contact, String name, String location) {
            this.descr = descr;
            this.oid = oid;
            this.upTime = upTime;
            this.contact = contact;
            this.name = name;
            this.location = location;
        }

        public static SysInfo getSysInfo(Properties requestEnv) throws FetchletException {
            CollectionRow row = SnmpHelper.getMIBRow(requestEnv, OIDS, "MIB-II system group");
            if (null == row)
                return null;
            String oid = getString(row, OBJECT_ID);
            if (null != oid && oid.startsWith("."))
                oid = oid.substring(1);
            return new SysInfo(getString(row, DESCR), null == oid ? "" : oid, getLongValue(row, UP_TIME, -1L),
                               getString(row, CONTACT), getString(row, NAME), getString(row, LOCATION));
        }

        @Override
        public String toString() {
            return "SysInfo[descr=" + descr + ", oid=" + oid + ", upTime=" + upTime + ", contact=" + contact
                + ", name=" + name + ", location=" + location + "]";
        }
    }

    // ------------------------------------------------------------------------------------------
    // IF-MIB
    // ------------------------------------------------------------------------------------------

    /** ifAdminStatus: up(1), down(2), testing(3); UNKNOWN(0) for values outside the MIB. */
    public static enum AdminStatus implements Coded {
        UNKNOWN(0, "unknown"), UP(1, "up"), DOWN(2, "down"), TESTING(3, "testing");

        private final int val;
        private final String value;

        private AdminStatus(int val, String value) {
            this.val = val;
            this.value = value;
        }

        public int getIntValue() {
            return val;
        }

        public String getValue() {
            return value;
        }

        public static AdminStatus getAdminStatus(int iVal) {
            return byCode(iVal, AdminStatus.class, UNKNOWN);
        }
    }

    /**
     * ifOperStatus: up(1), down(2), testing(3), unknown(4), dormant(5), notPresent(6),
     * lowerLayerDown(7).
     */
    public static enum OperStatus implements Coded {
        UP(1, "up"), DOWN(2, "down"), TESTING(3, "testing"), UNKNOWN(4, "unknown"), DORMANT(5, "dormant"),
        NOT_PRESENT(6, "notPresent"), LOWER_LAYER_DOWN(7, "lowerLayerDown");

        private final int val;
        private final String value;

        private OperStatus(int val, String value) {
            this.val = val;
            this.value = value;
        }

        public int getIntValue() {
            return val;
        }

        public String getValue() {
            return value;
        }

        public static OperStatus getOperStatus(int iVal) {
            return byCode(iVal, OperStatus.class, UNKNOWN);
        }
    }

    /**
     * The IANAifType values in use by the collectors. {@link #getEffectiveIfType()} folds the
     * Ethernet flavours onto ETHERNETCSMACD.
     */
    public static enum IfType implements Coded {
        UNKNOWN(0), OTHER(1), REGULAR1822(2), HDH1822(3), DDNX25(4), RFC877X25(5), ETHERNETCSMACD(6),
        ISO88023CSMACD(7), ISO88024TOKENBUS(8), ISO88025TOKENRING(9), ISO88026MAN(10), STARLAN(11),
        PROTEON10MBIT(12), PROTEON80MBIT(13), HYPERCHANNEL(14), FDDI(15), LAPB(16), SDLC(17), DS1(18),
        E1(19), BASICISDN(20), PRIMARYISDN(21), PROPPOINTTOPOINTSERIAL(22), PPP(23), softwareLoopback(24),
        EON(25), ETHERNET3MBIT(26), NSIP(27), SLIP(28), ULTRA(29), DS3(30), SIP(31), FRAMERELAY(32),
        RS232(33), PARA(34), ARCNET(35), ARCNETPLUS(36), ATM(37), MIOX25(38), SONET(39), X25PLE(40),
        ISO88022LLC(41), LOCALTALK(42), SMDSDXI(43), FRAMERELAYSERVICE(44), V35(45), HSSI(46), HIPPI(47),
        MODEM(48), AAL5(49), SONETPATH(50), SONETVT(51), SMDSICIP(52), PROPVIRTUAL(53), PROPMULTIPLEXOR(54),
        IEEE80212(55), FIBRECHANNEL(56), HIPPIINTERFACE(57), FRAMERELAYINTERCONNECT(58), AFLANE8023(59),
        AFLANE8025(60), CCTEMUL(61), FASTETHER(62), ISDN(63), V11(64), V36(65), G703AT64K(66),
        G703AT2MB(67), QLLC(68), FASTETHERFX(69), CHANNEL(70), IEEE80211(71), IBM370PARCHAN(72),
        ESCON(73), DLSW(74), ISDNS(75), ISDNU(76), LAPD(77), IPSWITCH(78), RSRB(79), ATMLOGICAL(80),
        DS0(81), DS0BUNDLE(82), BSC(83), ASYNC(84), CNR(85), ISO88025DTR(86), EPLRS(87), ARAP(88),
        PROPCNLS(89), HOSTPAD(90), TERMPAD(91), FRAMERELAYMPI(92), X213(93), ADSL(94), RADSL(95),
        SDSL(96), VDSL(97), ISO88025CRFPINT(98), MYRINET(99), VOICEEM(100), VOICEFXO(101), VOICEFXS(102),
        VOICEENCAP(103), VOICEOVERIP(104), ATMDXI(105), ATMFUNI(106), ATMIMA(107), PPPMULTILINKBUNDLE(108),
        IPOVERCDLC(109), IPOVERCLAW(110), STACKTOSTACK(111), VIRTUALIPADDRESS(112), MPC(113),
        IPOVERATM(114), ISO88025FIBER(115), TDLC(116), GIGABITETHERNET(117), HDLC(118), LAPF(119),
        V37(120), X25MLP(121), X25HUNTGROUP(122), TRASNPHDLC(123), INTERLEAVE(124), FAST(125), IP(126),
        DOCSCABLEMACLAYER(127), DOCSCABLEDOWNSTREAM(128), DOCSCABLEUPSTREAM(129), A12MPPSWITCH(130),
        TUNNEL(131), COFFEE(132), CES(133), ATMSUBINTERFACE(134), L2VLAN(135), L3IPVLAN(136),
        L3IPXVLAN(137), DIGITALPOWERLINE(138), MEDIAMAILOVERIP(139), DTM(140), DCN(141), IPFORWARD(142),
        MSDSL(143), IEEE1394(144), IF_GSN(145), DVBRCCMACLAYER(146), DVBRCCDOWNSTREAM(147),
        DVBRCCUPSTREAM(148), ATMVIRTUAL(149), MPLSTUNNEL(150), SRP(151), VOICEOVERATM(152),
        VOICEOVERFRAMERELAY(153), IDSL(154), COMPOSITELINK(155), SS7SIGLINK(156), PROPWIRELESSP2P(157),
        FRFORWARD(158), RFC1483(159), USB(160), IEEE8023ADLAG(161), BGPPOLICYACCOUNTING(162),
        FRF16MFRBUNDLE(163), H323GATEKEEPER(164), H323PROXY(165), MPLS(166), MFSIGLINK(167), HDSL2(168),
        SHDSL(169), DS1FDL(170), POS(171), DVBASIIN(172), DVBASIOUT(173), PLC(174), NFAS(175), TR008(176),
        GR303RDT(177), GR303IDT(178), ISUP(179), PROPDOCSWIRELESSMACLAYER(180),
        PROPDOCSWIRELESSDOWNSTREAM(181), PROPDOCSWIRELESSUPSTREAM(182), HIPERLAN2(183),
        PROPBWAP2MP(184), SONETOVERHEADCHANNEL(185), DIGITALWRAPPEROVERHEADCHANNEL(186), AAL2(187),
        RADIOMAC(188), ATMRADIO(189), IMT(190), MVL(191), REACHDSL(192), FRDLCIENDPT(193),
        ATMVCIENDPT(194), OPTICALCHANNEL(195), OPTICALTRANSPORT(196), PROPATM(197), VOICEOVERCABLE(198),
        INFINIBAND(199), TELINK(200), Q2931(201), VIRTUALTG(202), SIPTG(203), SIPSIG(204),
        DOCSCABLEUPSTREAMCHANNEL(205), ECONET(206), PON155(207), PON622(208), BRIDGE(209),
        LINEGROUP(210), VOICEEMFGD(211), VOICEFGDEANA(212), VOICEDID(213), MPEGTRANSPORT(214),
        SIXTOFOUR(215), GTP(216), PDNETHERLOOP1(217), PDNETHERLOOP2(218), OPTICALCHANNELGROUP(219),
        HOMEPNA(220), GFP(221), CISCOISLVLAN(222), ACTELISMETALOOP(223), FCIPLINK(224), RPR(225),
        QAM(226), LMP(227), CBLVECTASTAR(228), DOCSCABLEMCMTSDOWNSTREAM(229), ADSL2(230),
        MACSECCONTROLLEDIF(231), MACSECUNCONTROLLEDIF(232), AVICIOPTICALETHER(233), ATMBOND(234),
        VOICEFGDOS(235), MOCAVERSION1(236), IEEE80216WMAN(237), ADSL2PLUS(238), DVBRCSMACLAYER(239),
        DVBTDM(240), DVBRCSTDMA(241), X86LAPS(242), WWANPP(243), WWANPP2(244), VOICEEBS(245),
        IFPWTYPE(246), ILAN(247), PIP(248), ALUELP(249), GPON(250), VDSL2(251), CAPWAPDOT11PROFILE(252),
        CAPWAPDOT11BSS(253), CAPWAPWTPVIRTUALRADIO(254), BITS(255), DOCSCABLEUPSTREAMRFPORT(256),
        CABLEDOWNSTREAMRFPORT(257), VMWAREVIRTUALNIC(258), IEEE802154(259), OTNODU(260), OTNOTU(261),
        IFVFITYPE(262), G9981(263), G9982(264), G9983(265), ALUEPON(266), ALUEPONONU(267),
        ALUEPONPHYSICALUNI(268), ALUEPONLOGICALLINK(269), ALUGPONONU(270), ALUGPONPHYSICALUNI(271),
        VMWARENICTEAM(272);

        private final int val;

        private IfType(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return val;
        }

        public String getValue() {
            return name().toLowerCase();
        }

        /**
         * The Ethernet-like types (iso88023Csmacd, fastEther, fastEtherFX, gigabitEthernet) are
         * reported by some agents in place of ethernetCsmacd; they all fold onto ETHERNETCSMACD.
         * Other types are their own effective type.
         */
        public IfType getEffectiveIfType() {
            switch (this) {
                case ISO88023CSMACD:
                case FASTETHER:
                case FASTETHERFX:
                case GIGABITETHERNET:
                    return ETHERNETCSMACD;
                default:
                    return this;
            }
        }

        public static IfType getIfType(int iVal) {
            return byCode(iVal, IfType.class, UNKNOWN);
        }
    }

    /** The interfaces table, 1.3.6.1.2.1.2.2. */
    public static class IfTable {

        private static final String[] OIDS = {
            "1.3.6.1.2.1.2.2.1.1", "1.3.6.1.2.1.2.2.1.2", "1.3.6.1.2.1.2.2.1.3", "1.3.6.1.2.1.2.2.1.4",
            "1.3.6.1.2.1.2.2.1.5", "1.3.6.1.2.1.2.2.1.6", "1.3.6.1.2.1.2.2.1.7", "1.3.6.1.2.1.2.2.1.8",
            "1.3.6.1.2.1.2.2.1.9", "1.3.6.1.2.1.2.2.1.10", "1.3.6.1.2.1.2.2.1.11", "1.3.6.1.2.1.2.2.1.12",
            "1.3.6.1.2.1.2.2.1.13", "1.3.6.1.2.1.2.2.1.14", "1.3.6.1.2.1.2.2.1.15", "1.3.6.1.2.1.2.2.1.16",
            "1.3.6.1.2.1.2.2.1.17", "1.3.6.1.2.1.2.2.1.18", "1.3.6.1.2.1.2.2.1.19", "1.3.6.1.2.1.2.2.1.20" };

        // Column positions in each row: column 0 is the instance OID, the rest follow OIDS.
        private static final int INDEX = 1;
        private static final int DESCR = 2;
        private static final int TYPE = 3;
        private static final int MTU = 4;
        private static final int SPEED = 5;
        private static final int PHYS_ADDR = 6;
        private static final int ADMIN_STATUS = 7;
        private static final int OPER_STATUS = 8;
        private static final int LAST_CHANGE = 9;
        private static final int IN_OCTETS = 10;
        private static final int IN_UCAST = 11;
        private static final int IN_NUCAST = 12;
        private static final int IN_DISCARDS = 13;
        private static final int IN_ERRORS = 14;
        private static final int IN_UNKNOWN_PROTOS = 15;
        private static final int OUT_OCTETS = 16;
        private static final int OUT_UCAST = 17;
        private static final int OUT_NUCAST = 18;
        private static final int OUT_DISCARDS = 19;
        private static final int OUT_ERRORS = 20;

        /** One ifTable row. */
        public static class IfEntry {
            public final String instanceOid;
            public final Integer index;
            public final String descr;
            public final IfType type;
            public final Integer mtu;
            /** ifSpeed in bits per second (4294967295 when the speed exceeds the gauge). */
            public final long speed;
            public final String physAddr;
            public final AdminStatus adminStatus;
            public final OperStatus status;
            public final Long lastChange;
            public final Long inOctets;
            public final Long inUcastPkts;
            public final Long inNUcastPkts;
            public final Long inDiscards;
            public final Long inErrors;
            public final Long inUnknownProtos;
            public final Long outOctets;
            public final Long outUcastPkts;
            public final Long outNUcastPkts;
            public final Long outDiscards;
            public final Long outErrors;

            public IfEntry(String instanceOid, Integer index, String descr, IfType type, Integer mtu, long speed,
                           String physAddr, AdminStatus adminStatus, OperStatus status, Long lastChange,
                           Long inOctets, Long inUcastPkts, Long inNUcastPkts, Long inDiscards, Long inErrors,
                           Long inUnknownProtos, Long outOctets, Long outUcastPkts, Long outNUcastPkts,
                           Long outDiscards, Long outErrors) {
                this.instanceOid = instanceOid;
                this.index = index;
                this.descr = descr;
                this.type = type;
                this.mtu = mtu;
                this.speed = speed;
                this.physAddr = physAddr;
                this.adminStatus = adminStatus;
                this.status = status;
                this.lastChange = lastChange;
                this.inOctets = inOctets;
                this.inUcastPkts = inUcastPkts;
                this.inNUcastPkts = inNUcastPkts;
                this.inDiscards = inDiscards;
                this.inErrors = inErrors;
                this.inUnknownProtos = inUnknownProtos;
                this.outOctets = outOctets;
                this.outUcastPkts = outUcastPkts;
                this.outNUcastPkts = outNUcastPkts;
                this.outDiscards = outDiscards;
                this.outErrors = outErrors;
            }

            private static IfEntry getEntry(CollectionRow row) {
                String oid = getString(row, INSTANCE_OID);
                Integer index = getInteger(row, INDEX);
                if (null == index && null != oid) {
                    try {
                        index = Integer.valueOf(lastSubId(oid));
                    } catch (NumberFormatException e) {
                        index = null;
                    }
                }
                String descr = getString(row, DESCR);
                if (null == descr)
                    descr = "";
                IfType type = IfType.getIfType(getInt(row, TYPE, 0));
                AdminStatus admin = AdminStatus.getAdminStatus(getInt(row, ADMIN_STATUS, 0));
                OperStatus oper = OperStatus.getOperStatus(getInt(row, OPER_STATUS, 4));
                return new IfEntry(oid, index, descr, type, getInteger(row, MTU), getLongValue(row, SPEED, 0L),
                                   getString(row, PHYS_ADDR), admin, oper, getLong(row, LAST_CHANGE),
                                   getLong(row, IN_OCTETS), getLong(row, IN_UCAST), getLong(row, IN_NUCAST),
                                   getLong(row, IN_DISCARDS), getLong(row, IN_ERRORS), getLong(row, IN_UNKNOWN_PROTOS),
                                   getLong(row, OUT_OCTETS), getLong(row, OUT_UCAST), getLong(row, OUT_NUCAST),
                                   getLong(row, OUT_DISCARDS), getLong(row, OUT_ERRORS));
            }

            @Override
            public String toString() {
                return "IfEntry[index=" + index + ", descr=" + descr + ", type=" + type + ", mtu=" + mtu + ", speed="
                    + speed + ", physAddr=" + physAddr + ", admin=" + adminStatus + ", oper=" + status + "]";
            }
        }

        /** Reads the whole ifTable, in row order. */
        public static List<IfEntry> getIfEntries(Properties requestEnv) throws FetchletException {
            List<IfEntry> retList = new ArrayList<IfEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "MIB-II ifTable")) {
                retList.add(IfEntry.getEntry(row));
            }
            return retList;
        }

        /** Maps the interface index (as a string) to the interface description. */
        public static Map<String, String> getIndexDescrMap(Properties requestEnv) throws FetchletException {
            Map<String, String> retMap = new LinkedHashMap<String, String>();
            for (IfEntry e : getIfEntries(requestEnv)) {
                if (null != e.index)
                    retMap.put(e.index.toString(), e.descr);
            }
            return retMap;
        }

        /** Maps the entries by interface index; entries without an index are left out. */
        public static Map<Integer, IfEntry> mapByIndex(List<IfEntry> ifList) {
            if (null == ifList)
                throw new IllegalArgumentException("null IfEntry list passed");
            Map<Integer, IfEntry> retMap = new LinkedHashMap<Integer, IfEntry>();
            for (IfEntry e : ifList) {
                if (null != e.index)
                    retMap.put(e.index, e);
            }
            return retMap;
        }

        /** Maps the entries by description; the first entry with a given description wins. */
        public static Map<String, IfEntry> mapByDescr(List<IfEntry> ifList) {
            if (null == ifList)
                throw new IllegalArgumentException("null IfEntry list passed");
            Map<String, IfEntry> retMap = new LinkedHashMap<String, IfEntry>();
            for (IfEntry e : ifList) {
                if (null != e.descr && !retMap.containsKey(e.descr))
                    retMap.put(e.descr, e);
            }
            return retMap;
        }
    }

    // ------------------------------------------------------------------------------------------
    // IP-MIB
    // ------------------------------------------------------------------------------------------

    /** An IPv4 address and its net mask as read from ipAddrTable. */
    public static class IpAddrMask {
        public final String ipAddr;
        public final String ipMask;
        public final Integer ifIndex;

        public IpAddrMask(String ipAddr, String ipMask, Integer ifIndex) {
            this.ipAddr = ipAddr;
            this.ipMask = ipMask;
            this.ifIndex = ifIndex;
        }

        @Override
        public String toString() {
            return "IpAddrMask[ipAddr=" + ipAddr + ", ipMask=" + ipMask + ", ifIndex=" + ifIndex + "]";
        }
    }

    private static final String[] IP_ADDR_OIDS = {
        "1.3.6.1.2.1.4.20.1.1", // ipAdEntAddr
        "1.3.6.1.2.1.4.20.1.2", // ipAdEntIfIndex
        "1.3.6.1.2.1.4.20.1.3" }; // ipAdEntNetMask

    /**
     * Reads ipAddrTable and maps each interface index to its address and mask. An interface with
     * several addresses keeps the first one.
     */
    public static Map<Integer, IpAddrMask> getIpAddrsInfo(Properties requestEnv) throws FetchletException {
        Map<Integer, IpAddrMask> retMap = new LinkedHashMap<Integer, IpAddrMask>();
        for (CollectionRow row : getRows(requestEnv, IP_ADDR_OIDS, "MIB-II ipAddrTable")) {
            String addr = getString(row, 1);
            if (null == addr)
                addr = getString(row, INSTANCE_OID);
            Integer ifIndex = getInteger(row, 2);
            String mask = getString(row, 3);
            if (null == ifIndex || null == addr)
                continue;
            if (!retMap.containsKey(ifIndex))
                retMap.put(ifIndex, new IpAddrMask(addr, mask, ifIndex));
        }
        return retMap;
    }

    /** ipNetToMediaTable, 1.3.6.1.2.1.4.22. */
    public static class IpNetToMediaEntry {
        private static final String[] OIDS = {
            "1.3.6.1.2.1.4.22.1.1", "1.3.6.1.2.1.4.22.1.2", "1.3.6.1.2.1.4.22.1.3", "1.3.6.1.2.1.4.22.1.4" };

        private static final int IF_INDEX = 1;
        private static final int PHYS_ADDR = 2;
        private static final int NET_ADDR = 3;
        private static final int TYPE = 4;

        public final String instanceOid;
        /** The interface index as text, as keyed by {@link IfTable#getIndexDescrMap}. */
        public final String ifIndex;
        public final String physAddr;
        public final String netAddr;
        public final MediaType type;

        private IpNetToMediaEntry(String instanceOid, String ifIndex, String physAddr, String netAddr, MediaType type) {
            this.instanceOid = instanceOid;
            this.ifIndex = ifIndex;
            this.physAddr = physAddr;
            this.netAddr = netAddr;
            this.type = type;
        }

        /** ipNetToMediaType: other(1), invalid(2), dynamic(3), static(4). */
        public static enum MediaType implements Coded {
            unknown(0), other(1), invalid(2), dynamic(3), STATIC(4);

            private final int val;

            private MediaType(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }

            @Override
            public String toString() {
                return name().toLowerCase();
            }
        }

        public static List<IpNetToMediaEntry> getIpNetToMediaEntries(Properties requestEnv) throws FetchletException {
            List<IpNetToMediaEntry> retList = new ArrayList<IpNetToMediaEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "MIB-II ipNetToMediaTable")) {
                String oid = getString(row, INSTANCE_OID);
                Integer idx = getInteger(row, IF_INDEX);
                String netAddr = getString(row, NET_ADDR);
                long[] subs = splitOid(oid);
                if (null == idx && null != subs && subs.length > 0)
                    idx = (int) subs[0];
                if (null == netAddr && null != subs && subs.length == 5)
                    netAddr = formatInetAddress(subs, 1, 4);
                MediaType type = byCode(getInt(row, TYPE, 0), MediaType.class, MediaType.unknown);
                // invalidated entries are not part of the cache any more
                if (MediaType.invalid.equals(type))
                    continue;
                retList.add(new IpNetToMediaEntry(oid, null == idx ? null : idx.toString(),
                                                  getString(row, PHYS_ADDR), netAddr, type));
            }
            return retList;
        }
    }

    /** ipNetToPhysicalTable, 1.3.6.1.2.1.4.35, indexed by ifIndex, address type and address. */
    public static class IpNetToPhysicalEntry {
        private static final String[] OIDS = {
            "1.3.6.1.2.1.4.35.1.4", // ipNetToPhysicalPhysAddress
            "1.3.6.1.2.1.4.35.1.6", // ipNetToPhysicalType
            "1.3.6.1.2.1.4.35.1.7" }; // ipNetToPhysicalState

        private static final int PHYS_ADDR = 1;
        private static final int TYPE = 2;
        private static final int STATE = 3;

        public final String instanceOid;
        public final String ifIndex;
        public final String netAddr;
        public final String physAddr;
        public final IpNetToMediaEntry.MediaType type;
        public final State state;

        private IpNetToPhysicalEntry(String instanceOid, String ifIndex, String netAddr, String physAddr,
                                     IpNetToMediaEntry.MediaType type, State state) {
            this.instanceOid = instanceOid;
            this.ifIndex = ifIndex;
            this.netAddr = netAddr;
            this.physAddr = physAddr;
            this.type = type;
            this.state = state;
        }

        /**
         * ipNetToPhysicalState: reachable(1), stale(2), delay(3), probe(4), invalid(5), unknown(6),
         * incomplete(7).
         */
        public static enum State implements Coded {
            reachable(1), stale(2), delay(3), probe(4), invalid(5), unknown(6), incomplete(7);

            private final int val;

            private State(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        public static List<IpNetToPhysicalEntry> getIpNetToPhysicalEntries(Properties requestEnv)
                throws FetchletException {
            List<IpNetToPhysicalEntry> retList = new ArrayList<IpNetToPhysicalEntry>();
            CollectionResult res = SnmpHelper.getMIBTable(requestEnv, OIDS, "MIB-II ipNetToPhysicalTable", true);
            if (null == res)
                return retList;
            Iterator<CollectionRow> iter = res.getCollectionRow();
            while (iter.hasNext()) {
                CollectionRow row = iter.next();
                String oid = getString(row, INSTANCE_OID);
                long[] subs = splitOid(oid);
                // index: ifIndex . addrType . addrLength . address octets
                if (null == subs || subs.length < 3) {
                    logger.debug("unexpected ipNetToPhysicalTable index " + oid);
                    continue;
                }
                String ifIndex = Long.toString(subs[0]);
                int len = (int) subs[2];
                String netAddr = formatInetAddress(subs, 3, len);
                IpNetToMediaEntry.MediaType type = byCode(getInt(row, TYPE, 0), IpNetToMediaEntry.MediaType.class,
                                                          IpNetToMediaEntry.MediaType.unknown);
                if (IpNetToMediaEntry.MediaType.invalid.equals(type))
                    continue;
                State state = byCode(getInt(row, STATE, 6), State.class, State.unknown);
                retList.add(new IpNetToPhysicalEntry(oid, ifIndex, netAddr, getString(row, PHYS_ADDR), type, state));
            }
            return retList;
        }
    }

    /** ipAddressTable, 1.3.6.1.2.1.4.34, indexed by address type and address. */
    public static class IpAddressEntry {
        private static final String[] OIDS = {
            "1.3.6.1.2.1.4.34.1.3", // ipAddressIfIndex
            "1.3.6.1.2.1.4.34.1.4", // ipAddressType
            "1.3.6.1.2.1.4.34.1.6", // ipAddressOrigin
            "1.3.6.1.2.1.4.34.1.7" }; // ipAddressStatus

        private static final int IF_INDEX = 1;
        private static final int TYPE = 2;
        private static final int ORIGIN = 3;
        private static final int STATUS = 4;

        /** InetAddressType values of the index. */
        private static final int INET_IPV6 = 2;
        private static final int INET_IPV6Z = 4;

        public final String instanceOid;
        public final Integer ifIndex;
        /** The IPv6 address in its compressed text form, without prefix length. */
        public final String ipv6Addr;
        /** ipAddressType: unicast(1), anycast(2), broadcast(3). */
        public final Integer type;
        /** ipAddressOrigin: other(1), manual(2), dhcp(4), linklayer(5), random(6). */
        public final Integer origin;
        /** ipAddressStatus: preferred(1), deprecated(2), invalid(3), ... */
        public final Integer status;

        private IpAddressEntry(String instanceOid, Integer ifIndex, String ipv6Addr, Integer type, Integer origin,
                               Integer status) {
            this.instanceOid = instanceOid;
            this.ifIndex = ifIndex;
            this.ipv6Addr = ipv6Addr;
            this.type = type;
            this.origin = origin;
            this.status = status;
        }

        /**
         * Reads the IPv6 rows of ipAddressTable and groups them by interface index. An empty
         * table gives the usual empty SNMP response error of the SNMP layer.
         */
        public static Map<Integer, Collection<IpAddressEntry>> getIpv6AddressMap(Properties requestEnv)
                throws FetchletException {
            Map<Integer, Collection<IpAddressEntry>> retMap = new LinkedHashMap<Integer, Collection<IpAddressEntry>>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "IP-MIB ipAddressTable")) {
                String oid = getString(row, INSTANCE_OID);
                long[] subs = splitOid(oid);
                // index: addrType . addrLength . address octets
                if (null == subs || subs.length < 2)
                    continue;
                int addrType = (int) subs[0];
                if (INET_IPV6 != addrType && INET_IPV6Z != addrType)
                    continue;
                String addr = formatInetAddress(subs, 2, (int) subs[1]);
                Integer ifIndex = getInteger(row, IF_INDEX);
                if (null == addr || null == ifIndex)
                    continue;
                Collection<IpAddressEntry> col = retMap.get(ifIndex);
                if (null == col) {
                    col = new ArrayList<IpAddressEntry>();
                    retMap.put(ifIndex, col);
                }
                col.add(new IpAddressEntry(oid, ifIndex, addr, getInteger(row, TYPE), getInteger(row, ORIGIN),
                                           getInteger(row, STATUS)));
            }
            return retMap;
        }
    }

    // ------------------------------------------------------------------------------------------
    // ENTITY-MIB
    // ------------------------------------------------------------------------------------------

    /**
     * PhysicalClass of ENTITY-MIB: other(1), unknown(2), chassis(3), backplane(4), container(5),
     * powerSupply(6), fan(7), sensor(8), module(9), port(10), stack(11), cpu(12).
     */
    public static enum EntityClass implements Coded {
        OTHER(1, "other"), UNKNOWN(2, "unknown"), CHASSIS(3, "chassis"), BACKPLANE(4, "backplane"),
        CONTAINER(5, "container"), POWER_SUPPLY(6, "powerSupply"), FAN(7, "fan"), SENSOR(8, "sensor"),
        MODULE(9, "module"), PORT(10, "port"), STACK(11, "stack"), CPU(12, "cpu");

        private final int val;
        private final String value;

        private EntityClass(int val, String value) {
            this.val = val;
            this.value = value;
        }

        public int getIntValue() {
            return val;
        }

        public String getValue() {
            return value;
        }

        public static EntityClass getEntityClass(int iVal) {
            return byCode(iVal, EntityClass.class, UNKNOWN);
        }
    }

    /** The entPhysicalTable of ENTITY-MIB, 1.3.6.1.2.1.47.1.1.1. */
    public static class EntityMIB {
        private static final String[] OIDS = {
            "1.3.6.1.2.1.47.1.1.1.1.2", "1.3.6.1.2.1.47.1.1.1.1.3", "1.3.6.1.2.1.47.1.1.1.1.4",
            "1.3.6.1.2.1.47.1.1.1.1.5", "1.3.6.1.2.1.47.1.1.1.1.6", "1.3.6.1.2.1.47.1.1.1.1.7",
            "1.3.6.1.2.1.47.1.1.1.1.8", "1.3.6.1.2.1.47.1.1.1.1.9", "1.3.6.1.2.1.47.1.1.1.1.10",
            "1.3.6.1.2.1.47.1.1.1.1.11", "1.3.6.1.2.1.47.1.1.1.1.12", "1.3.6.1.2.1.47.1.1.1.1.13",
            "1.3.6.1.2.1.47.1.1.1.1.14", "1.3.6.1.2.1.47.1.1.1.1.15", "1.3.6.1.2.1.47.1.1.1.1.16" };

        private static final int DESCR = 1;
        private static final int VENDOR_TYPE = 2;
        private static final int CONTAINED_IN = 3;
        private static final int CLASS = 4;
        private static final int PARENT_REL_POS = 5;
        private static final int NAME = 6;
        private static final int HARDWARE_REV = 7;
        private static final int FIRMWARE_REV = 8;
        private static final int SOFTWARE_REV = 9;
        private static final int SERIAL_NUM = 10;
        private static final int MFG_NAME = 11;
        private static final int MODEL_NAME = 12;
        private static final int ALIAS = 13;
        private static final int ASSET_ID = 14;
        private static final int IS_FRU = 15;

        /** One entPhysicalTable row; instanceOid is the entPhysicalIndex. */
        public static class PhysicalEntity {
            public final String instanceOid;
            public final String descr;
            public final String vendorType;
            /** The index of the containing entity; null for a root entity (containedIn 0). */
            public final Integer containedIn;
            public final EntityClass entClass;
            public final int parentRelPos;
            public final String name;
            public final String hardwareRev;
            public final String firmwareRev;
            public final String softwareRev;
            public final String serialNum;
            public final String mfgName;
            public final String modelName;
            public final String alias;
            public final String assetId;
            public final java.lang.Boolean isFRU;

            public PhysicalEntity(String instanceOid, String descr, String vendorType, Integer containedIn,
                                  EntityClass entClass, int parentRelPos, String name, String hardwareRev,
                                  String firmwareRev, String softwareRev, String serialNum, String mfgName,
                                  String modelName, String alias, String assetId, java.lang.Boolean isFRU) {
                this.instanceOid = instanceOid;
                this.descr = descr;
                this.vendorType = vendorType;
                this.containedIn = containedIn;
                this.entClass = entClass;
                this.parentRelPos = parentRelPos;
                this.name = name;
                this.hardwareRev = hardwareRev;
                this.firmwareRev = firmwareRev;
                this.softwareRev = softwareRev;
                this.serialNum = serialNum;
                this.mfgName = mfgName;
                this.modelName = modelName;
                this.alias = alias;
                this.assetId = assetId;
                this.isFRU = isFRU;
            }

            private static PhysicalEntity getEntity(CollectionRow row) {
                String oid = lastSubId(getString(row, INSTANCE_OID));
                Integer contIn = getInteger(row, CONTAINED_IN);
                if (null != contIn && contIn.intValue() == 0)
                    contIn = null;
                Boolean fru = Boolean.getBoolean(getInteger(row, IS_FRU));
                String name = getString(row, NAME);
                if (null == name)
                    name = oid;
                return new PhysicalEntity(oid, getString(row, DESCR), getString(row, VENDOR_TYPE), contIn,
                                          EntityClass.getEntityClass(getInt(row, CLASS, 2)),
                                          getInt(row, PARENT_REL_POS, -1), name, getString(row, HARDWARE_REV),
                                          getString(row, FIRMWARE_REV), getString(row, SOFTWARE_REV),
                                          getString(row, SERIAL_NUM), getString(row, MFG_NAME),
                                          getString(row, MODEL_NAME), getString(row, ALIAS), getString(row, ASSET_ID),
                                          null == fru ? java.lang.Boolean.FALSE : fru.getValue());
            }

            @Override
            public String toString() {
                return "PhysicalEntity[oid=" + instanceOid + ", name=" + name + ", class=" + entClass
                    + ", containedIn=" + containedIn + ", descr=" + descr + "]";
            }
        }

        /** Reads the whole entPhysicalTable in row order. */
        public static List<PhysicalEntity> getPhysicalEntities(Properties requestEnv) throws FetchletException {
            List<PhysicalEntity> retList = new ArrayList<PhysicalEntity>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "ENTITY-MIB entPhysicalTable")) {
                retList.add(PhysicalEntity.getEntity(row));
            }
            return retList;
        }

        /** Maps the entities by instance OID (entPhysicalIndex). */
        public static Map<String, PhysicalEntity> mapByOid(List<PhysicalEntity> ents) {
            if (null == ents)
                throw new IllegalArgumentException("null PhysicalEntity list passed");
            Map<String, PhysicalEntity> retMap = new LinkedHashMap<String, PhysicalEntity>();
            for (PhysicalEntity e : ents) {
                if (null != e.instanceOid && !e.instanceOid.isEmpty())
                    retMap.put(e.instanceOid, e);
            }
            return retMap;
        }

        /** Maps the entities by name; the first entity with a given name wins. */
        public static Map<String, PhysicalEntity> mapByName(List<PhysicalEntity> ents) {
            if (null == ents)
                throw new IllegalArgumentException("null PhysicalEntity list passed");
            Map<String, PhysicalEntity> retMap = new LinkedHashMap<String, PhysicalEntity>();
            for (PhysicalEntity e : ents) {
                if (null != e.name && !retMap.containsKey(e.name))
                    retMap.put(e.name, e);
            }
            return retMap;
        }
    }

    /**
     * ITU-ALARM-TC ItuPerceivedSeverity: cleared(1), indeterminate(2), critical(3), major(4),
     * minor(5), warning(6).
     */
    public static enum AlarmSeverity implements Coded {
        cleared(1), indeterminate(2), critical(3), major(4), minor(5), warning(6);

        private final int val;

        private AlarmSeverity(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return val;
        }

        public String getValue() {
            return name();
        }

        public static AlarmSeverity getAlarmSeverity(int iVal) {
            return byCode(iVal, AlarmSeverity.class, indeterminate);
        }
    }

    // ------------------------------------------------------------------------------------------
    // BRIDGE-MIB / Q-BRIDGE-MIB
    // ------------------------------------------------------------------------------------------

    /** dot1dBasePortTable, 1.3.6.1.2.1.17.1.4: bridge port to interface index. */
    public static class Dot1dBasePortEntry {
        private static final String[] OIDS = { "1.3.6.1.2.1.17.1.4.1.1", "1.3.6.1.2.1.17.1.4.1.2" };

        public final String instanceOid;
        public final Integer port;
        public final Integer ifcIndex;

        private Dot1dBasePortEntry(String instanceOid, Integer port, Integer ifcIndex) {
            this.instanceOid = instanceOid;
            this.port = port;
            this.ifcIndex = ifcIndex;
        }

        public static List<Dot1dBasePortEntry> getEntries(Properties requestEnv) throws FetchletException {
            List<Dot1dBasePortEntry> retList = new ArrayList<Dot1dBasePortEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "BRIDGE-MIB dot1dBasePortTable")) {
                retList.add(new Dot1dBasePortEntry(getString(row, INSTANCE_OID), getInteger(row, 1),
                                                   getInteger(row, 2)));
            }
            return retList;
        }
    }

    /**
     * dot1qTpFdbTable, 1.3.6.1.2.1.17.7.1.2.2: learned addresses, indexed by the VLAN's
     * filtering database id and the MAC address.
     */
    public static class Dot1qTpFdbEntry {
        private static final String[] OIDS = { "1.3.6.1.2.1.17.7.1.2.2.1.2", "1.3.6.1.2.1.17.7.1.2.2.1.3" };

        public final String instanceOid;
        public final int vlanFdbId;
        public final String physAddr;
        public final Integer fdbPort;
        /** dot1qTpFdbStatus: other(1), invalid(2), learned(3), self(4), mgmt(5). */
        public final Integer status;

        private Dot1qTpFdbEntry(String instanceOid, int vlanFdbId, String physAddr, Integer fdbPort, Integer status) {
            this.instanceOid = instanceOid;
            this.vlanFdbId = vlanFdbId;
            this.physAddr = physAddr;
            this.fdbPort = fdbPort;
            this.status = status;
        }

        public static List<Dot1qTpFdbEntry> getEntries(Properties requestEnv) throws FetchletException {
            List<Dot1qTpFdbEntry> retList = new ArrayList<Dot1qTpFdbEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "Q-BRIDGE-MIB dot1qTpFdbTable")) {
                String oid = getString(row, INSTANCE_OID);
                long[] subs = splitOid(oid);
                // index: fdbId . six MAC octets
                if (null == subs || subs.length < 7)
                    continue;
                int base = subs.length - 7;
                StringBuilder mac = new StringBuilder();
                for (int i = 1; i <= 6; i++) {
                    if (i > 1)
                        mac.append(':');
                    mac.append(String.format("%02x", subs[base + i] & 0xff));
                }
                retList.add(new Dot1qTpFdbEntry(oid, (int) subs[base], mac.toString(), getInteger(row, 1),
                                                getInteger(row, 2)));
            }
            return retList;
        }
    }

    /** dot1qVlanStaticTable, 1.3.6.1.2.1.17.7.1.4.3, indexed by the VLAN id. */
    public static class Dot1qVlanStaticEntry {
        private static final String[] OIDS = {
            "1.3.6.1.2.1.17.7.1.4.3.1.1", "1.3.6.1.2.1.17.7.1.4.3.1.2", "1.3.6.1.2.1.17.7.1.4.3.1.3",
            "1.3.6.1.2.1.17.7.1.4.3.1.4" };

        public final String instanceOid;
        public final String name;
        /** Bridge port numbers in dot1qVlanStaticEgressPorts. */
        public final Collection<Integer> egressPorts;
        /** Bridge port numbers in dot1qVlanForbiddenEgressPorts. */
        public final Collection<Integer> forbidEPorts;
        /** Bridge port numbers in dot1qVlanStaticUntaggedPorts. */
        public final Collection<Integer> untaggedPorts;

        private Dot1qVlanStaticEntry(String instanceOid, String name, Collection<Integer> egressPorts,
                                     Collection<Integer> forbidEPorts, Collection<Integer> untaggedPorts) {
            this.instanceOid = instanceOid;
            this.name = name;
            this.egressPorts = egressPorts;
            this.forbidEPorts = forbidEPorts;
            this.untaggedPorts = untaggedPorts;
        }

        /**
         * Decodes a Q-BRIDGE PortList: each octet holds eight ports, the most significant bit of
         * the first octet being port 1.
         */
        static Collection<Integer> decodePortList(String portList) {
            byte[] bytes = hexToBytes(portList);
            if (null == bytes)
                return Collections.emptyList();
            Collection<Integer> ports = new LinkedHashSet<Integer>();
            for (int i = 0; i < bytes.length; i++) {
                for (int bit = 0; bit < 8; bit++) {
                    if ((bytes[i] & (0x80 >> bit)) != 0)
                        ports.add(i * 8 + bit + 1);
                }
            }
            return ports;
        }

        public static List<Dot1qVlanStaticEntry> getEntries(Properties requestEnv) throws FetchletException {
            List<Dot1qVlanStaticEntry> retList = new ArrayList<Dot1qVlanStaticEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "Q-BRIDGE-MIB dot1qVlanStaticTable")) {
                retList.add(new Dot1qVlanStaticEntry(lastSubId(getString(row, INSTANCE_OID)), getString(row, 1),
                                                     decodePortList(getString(row, 2)),
                                                     decodePortList(getString(row, 3)),
                                                     decodePortList(getString(row, 4))));
            }
            return retList;
        }
    }

    // ------------------------------------------------------------------------------------------
    // LLDP-MIB textual conventions
    // ------------------------------------------------------------------------------------------

    public static class LldpMIB {

        /**
         * LldpChassisIdSubtype: chassisComponent(1), interfaceAlias(2), portComponent(3),
         * macAddress(4), networkAddress(5), interfaceName(6), local(7).
         */
        public static enum LldpChassisIdSubType implements Coded {
            chassisComponent(1), interfaceAlias(2), portComponent(3), macAddress(4), networkAddress(5),
            interfaceName(6), local(7);

            private final int val;

            private LldpChassisIdSubType(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }

            public static LldpChassisIdSubType getSubType(int iVal) {
                return byCode(iVal, LldpChassisIdSubType.class, null);
            }
        }

        /**
         * LldpPortIdSubtype: interfaceAlias(1), portComponent(2), macAddress(3), networkAddress(4),
         * interfaceName(5), agentCircuitId(6), local(7).
         */
        public static enum LldpPortIdSubType implements Coded {
            interfaceAlias(1), portComponent(2), macAddress(3), networkAddress(4), interfaceName(5),
            agentCircuitId(6), local(7);

            private final int val;

            private LldpPortIdSubType(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }

            public static LldpPortIdSubType getSubType(int iVal) {
                return byCode(iVal, LldpPortIdSubType.class, null);
            }
        }

        /**
         * The management address subtype (IANA AddressFamilyNumbers): other(0), ipV4(1), ipV6(2),
         * nsap(3), hdlc(4), bbn1822(5), all802(6).
         */
        public static enum LldpManAddrSubType implements Coded {
            other(0), ipV4(1), ipV6(2), nsap(3), hdlc(4), bbn1822(5), all802(6);

            private final int val;

            private LldpManAddrSubType(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }

            public static LldpManAddrSubType getSubType(int iVal) {
                return byCode(iVal, LldpManAddrSubType.class, other);
            }
        }

        /**
         * LldpSystemCapabilitiesMap bits, in bit order: other(0), repeater(1), bridge(2),
         * wlanAccessPoint(3), router(4), telephone(5), docsisCableDevice(6), stationOnly(7).
         */
        public static enum LldpSystemCapabilities implements Coded {
            other(0), repeater(1), bridge(2), wlanAccessPoint(3), router(4), telephone(5), docsisCableDevice(6),
            stationOnly(7);

            private final int val;

            private LldpSystemCapabilities(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // SYSAPPL-MIB
    // ------------------------------------------------------------------------------------------

    /** sysApplInstallPkgTable, 1.3.6.1.2.1.54.1.1.1: the installed software packages. */
    public static class SysAppInstallPkgTable {
        private static final String[] OIDS = {
            "1.3.6.1.2.1.54.1.1.1.1.2", "1.3.6.1.2.1.54.1.1.1.1.3", "1.3.6.1.2.1.54.1.1.1.1.4",
            "1.3.6.1.2.1.54.1.1.1.1.5", "1.3.6.1.2.1.54.1.1.1.1.6", "1.3.6.1.2.1.54.1.1.1.1.7" };

        public static class SysAppInstallPkgEntry {
            public final String instanceOid;
            public final String manufacturer;
            public final String prodName;
            public final String version;
            public final String serialNumber;
            public final String date;
            public final String location;

            private SysAppInstallPkgEntry(String instanceOid, String manufacturer, String prodName, String version,
                                          String serialNumber, String date, String location) {
                this.instanceOid = instanceOid;
                this.manufacturer = manufacturer;
                this.prodName = prodName;
                this.version = version;
                this.serialNumber = serialNumber;
                this.date = date;
                this.location = location;
            }

            @Override
            public String toString() {
                return "SysAppInstallPkgEntry[prodName=" + prodName + ", version=" + version + "]";
            }
        }

        public static List<SysAppInstallPkgEntry> getEntries(Properties requestEnv) throws FetchletException {
            List<SysAppInstallPkgEntry> retList = new ArrayList<SysAppInstallPkgEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "SYSAPPL-MIB sysApplInstallPkgTable")) {
                retList.add(new SysAppInstallPkgEntry(getString(row, INSTANCE_OID), getString(row, 1),
                                                      getString(row, 2), getString(row, 3), getString(row, 4),
                                                      getString(row, 5), getString(row, 6)));
            }
            return retList;
        }
    }
}
