package oracle.sysman.si.agent.utils.pojo.snmp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.OperStatus;

/**
 * Helper classes to read the Juniper private MIBs used for QFX and EX switches: the box anatomy
 * of JUNIPER-MIB (jnxBoxAnatomy, 1.3.6.1.4.1.2636.3.1: box scalars, containers, contents, LEDs,
 * operating and FRU tables) and the VLAN table of JUNIPER-L2ALD-MIB. Container and content types
 * are object identifiers of JUNIPER-CHAS-DEFINES-MIB, interpreted by {@link QFXSlot} and
 * {@link JNXModule}.
 * <p>
 * Table rows carry the instance OID in column 0, followed by one column per requested OID.
 */
public class JuniperMibSupport {

    private static final Logger logger = LoggerFactory.getLogger(JuniperMibSupport.class);

    private static final int INSTANCE_OID = 0;

    /** jnxBoxAnatomy */
    private static final String BOX_ANATOMY = "1.3.6.1.4.1.2636.3.1";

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

    private static String getOid(CollectionRow row, int idx) {
        String oid = getString(row, idx);
        if (null != oid && oid.startsWith("."))
            oid = oid.substring(1);
        return oid;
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

    private static int getInt(CollectionRow row, int idx, int defaultValue) {
        Long l = getLong(row, idx);
        return (null == l) ? defaultValue : l.intValue();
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

    private static <E extends Enum<E> & SnmpMib2Support.Coded> E byCode(int code, Class<E> cls, E unknown) {
        for (E e : cls.getEnumConstants()) {
            if (e.getIntValue() == code)
                return e;
        }
        return unknown;
    }

    private static String[] columns(String entry, int... cols) {
        String[] oids = new String[cols.length];
        for (int i = 0; i < cols.length; i++) {
            oids[i] = entry + "." + cols[i];
        }
        return oids;
    }

    /** true when oid equals prefix or lies below it. */
    private static boolean isWithin(String oid, String prefix) {
        return null != oid && (oid.equals(prefix) || oid.startsWith(prefix + "."));
    }

    // ------------------------------------------------------------------------------------------
    // JUNIPER-CHAS-DEFINES-MIB object identifiers
    // ------------------------------------------------------------------------------------------

    /** jnxChassisDefines: chassis, slots, media card spaces and modules of each product. */
    private static final String JNX_CHASSIS = "1.3.6.1.4.1.2636.1.1.2.1";
    private static final String JNX_SLOT = "1.3.6.1.4.1.2636.1.1.2.2";
    private static final String JNX_MEDIA_CARD_SPACE = "1.3.6.1.4.1.2636.1.1.2.3";
    private static final String JNX_MODULE = "1.3.6.1.4.1.2636.1.1.3.2";

    /** Product numbers of the switch families handled here. */
    private static final int PRODUCT_QFX_SWITCH = 82;
    private static final int PRODUCT_EX3400 = 129;
    private static final int PRODUCT_EX2300 = 132;

    /** Sub-identifiers of the slot classes below jnxSlot.product. */
    private static final int SLOT_FPC = 1;
    private static final int SLOT_POWER = 2;
    private static final int SLOT_FAN = 3;
    private static final int SLOT_RE = 4;

    /** Sub-identifiers of the module classes below jnxModule.product. */
    private static final int MODULE_FPC = 1;
    private static final int MODULE_POWER = 2;
    private static final int MODULE_FAN = 3;
    private static final int MODULE_RE = 4;

    /**
     * The container (and chassis level content) types of QFX, EX3400 and EX2300 switches, as
     * found in jnxContainersType, jnxContentsType and jnxLEDOriginator.
     */
    public static enum QFXSlot {
        QFX_CHASSIS(JNX_CHASSIS + "." + PRODUCT_QFX_SWITCH, "Chassis", "QFX Switch chassis"),
        EX3400_CHASSIS(JNX_CHASSIS + "." + PRODUCT_EX3400, "Chassis", "EX3400 Switch chassis"),
        EX2300_CHASSIS(JNX_CHASSIS + "." + PRODUCT_EX2300, "Chassis", "EX2300 Switch chassis"),
        FPC(null, "FPC", "FPC slot"),
        POWER(null, "Power Supply", "Power Supply slot"),
        FAN(null, "Fan", "Fan slot"),
        ROUTING_ENGINE(null, "Routing Engine", "Routing Engine slot"),
        PIC(null, "PIC", "PIC slot"),
        EX3400_24T_SWITCH(JNX_MODULE + "." + PRODUCT_EX3400 + "." + MODULE_FPC + ".1", "FPC", "EX3400-24T switch"),
        EX3400_24P_SWITCH(JNX_MODULE + "." + PRODUCT_EX3400 + "." + MODULE_FPC + ".2", "FPC", "EX3400-24P switch"),
        EX3400_48T_SWITCH(JNX_MODULE + "." + PRODUCT_EX3400 + "." + MODULE_FPC + ".3", "FPC", "EX3400-48T switch"),
        EX3400_48P_SWITCH(JNX_MODULE + "." + PRODUCT_EX3400 + "." + MODULE_FPC + ".4", "FPC", "EX3400-48P switch"),
        UNKNOWN(null, "unknown", "unknown");

        private final String oid;
        private final String contained;
        private final String desc;

        private QFXSlot(String oid, String contained, String desc) {
            this.oid = oid;
            this.contained = contained;
            this.desc = desc;
        }

        /** The kind of component the slot holds, e.g. "FPC" or "Power Supply". */
        public String getContained() {
            return contained;
        }

        public String getDesc() {
            return desc;
        }

        public String getOid() {
            return oid;
        }

        private static final int[] PRODUCTS = { PRODUCT_QFX_SWITCH, PRODUCT_EX3400, PRODUCT_EX2300 };

        /** Maps a container type OID (with or without leading dot) to the slot; UNKNOWN otherwise. */
        public static QFXSlot getQFXSlot(String typeOid) {
            if (null == typeOid)
                return UNKNOWN;
            String oid = typeOid.trim();
            if (oid.startsWith("."))
                oid = oid.substring(1);
            for (QFXSlot s : values()) {
                if (null != s.oid && s.oid.equals(oid))
                    return s;
            }
            for (int p : PRODUCTS) {
                String slotBase = JNX_SLOT + "." + p;
                if (isWithin(oid, slotBase + "." + SLOT_FPC))
                    return FPC;
                if (isWithin(oid, slotBase + "." + SLOT_POWER))
                    return POWER;
                if (isWithin(oid, slotBase + "." + SLOT_FAN))
                    return FAN;
                if (isWithin(oid, slotBase + "." + SLOT_RE))
                    return ROUTING_ENGINE;
                if (isWithin(oid, JNX_MEDIA_CARD_SPACE + "." + p))
                    return PIC;
            }
            // chassis sub-types of the families (e.g. a chassis variant below the family id)
            if (isWithin(oid, QFX_CHASSIS.oid))
                return QFX_CHASSIS;
            if (isWithin(oid, EX3400_CHASSIS.oid))
                return EX3400_CHASSIS;
            if (isWithin(oid, EX2300_CHASSIS.oid))
                return EX2300_CHASSIS;
            return UNKNOWN;
        }
    }

    /** The module (content) types of QFX, EX3400 and EX2300 switches, as found in jnxContentsType. */
    public static enum JNXModule {
        FPC(JNX_MODULE + "." + PRODUCT_QFX_SWITCH + "." + MODULE_FPC, "FPC"),
        POWER(JNX_MODULE + "." + PRODUCT_QFX_SWITCH + "." + MODULE_POWER, "Power Supply"),
        FAN(JNX_MODULE + "." + PRODUCT_QFX_SWITCH + "." + MODULE_FAN, "Fan"),
        ROUTING_ENGINE(JNX_MODULE + "." + PRODUCT_QFX_SWITCH + "." + MODULE_RE, "Routing Engine"),
        EX3400_FPC(JNX_MODULE + "." + PRODUCT_EX3400 + "." + MODULE_FPC, "FPC"),
        EX3400_POWER(JNX_MODULE + "." + PRODUCT_EX3400 + "." + MODULE_POWER, "Power Supply"),
        EX3400_FAN(JNX_MODULE + "." + PRODUCT_EX3400 + "." + MODULE_FAN, "Fan"),
        EX3400_ROUTING_ENGINE(JNX_MODULE + "." + PRODUCT_EX3400 + "." + MODULE_RE, "Routing Engine"),
        EX2300_FPC(JNX_MODULE + "." + PRODUCT_EX2300 + "." + MODULE_FPC, "FPC"),
        EX2300_POWER(JNX_MODULE + "." + PRODUCT_EX2300 + "." + MODULE_POWER, "Power Supply"),
        EX2300_FAN(JNX_MODULE + "." + PRODUCT_EX2300 + "." + MODULE_FAN, "Fan"),
        EX2300_ROUTING_ENGINE(JNX_MODULE + "." + PRODUCT_EX2300 + "." + MODULE_RE, "Routing Engine"),
        UNKNOWN(null, "unknown");

        private final String oid;
        private final String desc;

        private JNXModule(String oid, String desc) {
            this.oid = oid;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getOid() {
            return oid;
        }

        /** Maps a content type OID to its module; sub-types of a module map to the module. */
        public static JNXModule getJNXModule(String typeOid) {
            if (null == typeOid)
                return UNKNOWN;
            String oid = typeOid.trim();
            if (oid.startsWith("."))
                oid = oid.substring(1);
            for (JNXModule m : values()) {
                if (null != m.oid && isWithin(oid, m.oid))
                    return m;
            }
            return UNKNOWN;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Box scalars
    // ------------------------------------------------------------------------------------------

    /** jnxBoxDescr, jnxBoxSerialNo, jnxBoxRevision and jnxBoxInstalled. */
    public static class BoxInfo {
        private static final String[] OIDS = {
            BOX_ANATOMY + ".2.0", BOX_ANATOMY + ".3.0", BOX_ANATOMY + ".4.0", BOX_ANATOMY + ".5.0" };

        public final String descr;
        public final String serialNo;
        public final String revision;
        public final Long installed;

        private BoxInfo(String descr, String serialNo, String revision, Long installed) {
            this.descr = descr;
            this.serialNo = serialNo;
            this.revision = revision;
            this.installed = installed;
        }

        public String getDescr() {
            return descr;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getRevision() {
            return revision;
        }

        public static BoxInfo getBoxInfo(Properties requestEnv) throws FetchletException {
            CollectionRow row = SnmpHelper.getMIBRow(requestEnv, OIDS, "JUNIPER-MIB box information");
            return new BoxInfo(getString(row, 0), getString(row, 1), getString(row, 2), getLong(row, 3));
        }
    }

    // ------------------------------------------------------------------------------------------
    // Containers and contents
    // ------------------------------------------------------------------------------------------

    /** jnxContainersTable, 1.3.6.1.4.1.2636.3.1.6. */
    public static class JnxContainersEntry {
        private static final String[] OIDS = columns(BOX_ANATOMY + ".6.1", 1, 2, 3, 4, 5, 6, 7);

        public final String instanceOid;
        public final int index;
        public final int view;
        public final int level;
        /** The index of the enclosing container; 0 for the chassis. */
        public final int within;
        /** The container type OID (JUNIPER-CHAS-DEFINES-MIB). */
        public final String type;
        public final String descr;
        public final int count;

        private JnxContainersEntry(String instanceOid, int index, int view, int level, int within, String type,
                                   String descr, int count) {
            this.instanceOid = instanceOid;
            this.index = index;
            this.view = view;
            this.level = level;
            this.within = within;
            this.type = type;
            this.descr = descr;
            this.count = count;
        }

        public static List<JnxContainersEntry> getJnxContainersEntryList(Properties requestEnv) throws FetchletException {
            List<JnxContainersEntry> retList = new ArrayList<JnxContainersEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "JUNIPER-MIB jnxContainersTable")) {
                retList.add(new JnxContainersEntry(getString(row, INSTANCE_OID), getInt(row, 1, 0), getInt(row, 2, 0),
                                                   getInt(row, 3, 0), getInt(row, 4, 0), getOid(row, 5),
                                                   getString(row, 6), getInt(row, 7, 0)));
            }
            return retList;
        }
    }

    /** jnxContentsTable, 1.3.6.1.4.1.2636.3.1.8, indexed by container, L1, L2 and L3 index. */
    public static class JnxContentsEntry {
        private static final String[] OIDS = columns(BOX_ANATOMY + ".8.1", 1, 2, 3, 4, 5, 6, 7, 8, 10);

        public final String instanceOid;
        public final int contIdx;
        public final int l1Idx;
        public final int l2Idx;
        public final int l3Idx;
        /** The content type OID (JUNIPER-CHAS-DEFINES-MIB). */
        public final String type;
        public final String descr;
        public final String serialNo;
        public final String revision;
        public final String partNo;

        private JnxContentsEntry(String instanceOid, int contIdx, int l1Idx, int l2Idx, int l3Idx, String type,
                                 String descr, String serialNo, String revision, String partNo) {
            this.instanceOid = instanceOid;
            this.contIdx = contIdx;
            this.l1Idx = l1Idx;
            this.l2Idx = l2Idx;
            this.l3Idx = l3Idx;
            this.type = type;
            this.descr = descr;
            this.serialNo = serialNo;
            this.revision = revision;
            this.partNo = partNo;
        }

        public static List<JnxContentsEntry> getJnxContentsEntryList(Properties requestEnv) throws FetchletException {
            List<JnxContentsEntry> retList = new ArrayList<JnxContentsEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "JUNIPER-MIB jnxContentsTable")) {
                retList.add(new JnxContentsEntry(getString(row, INSTANCE_OID), getInt(row, 1, 0), getInt(row, 2, 0),
                                                 getInt(row, 3, 0), getInt(row, 4, 0), getOid(row, 5),
                                                 getString(row, 6), getString(row, 7), getString(row, 8),
                                                 getString(row, 9)));
            }
            return retList;
        }
    }

    // ------------------------------------------------------------------------------------------
    // LEDs
    // ------------------------------------------------------------------------------------------

    /** jnxLEDState: other(1), green(2), yellow(3), red(4), blue(5), amber(6). */
    public static enum LedState implements SnmpMib2Support.Coded {
        other(1, "UNKNOWN"), green(2, "OK"), yellow(3, "FAULTED"), red(4, "FAILED"), blue(5, "OK"),
        amber(6, "FAULTED");

        private final int val;
        private final String conditionValue;

        private LedState(int val, String conditionValue) {
            this.val = val;
            this.conditionValue = conditionValue;
        }

        public int getIntValue() {
            return val;
        }

        /** The health condition the colour stands for: OK, FAULTED, FAILED or UNKNOWN. */
        public String getConditionValue() {
            return conditionValue;
        }
    }

    /** jnxLEDTable, 1.3.6.1.4.1.2636.3.1.10. */
    public static class JnxLedEntry {
        private static final String[] OIDS = columns(BOX_ANATOMY + ".10.1", 1, 2, 3, 4, 5, 6, 7, 8);

        public final String instanceOid;
        public final int associateTable;
        public final int associateIndex;
        public final int l1Idx;
        public final int l2Idx;
        public final int l3Idx;
        /** The OID of the component the LED reports on. */
        public final String originator;
        public final String descr;
        public final LedState state;

        private JnxLedEntry(String instanceOid, int associateTable, int associateIndex, int l1Idx, int l2Idx,
                            int l3Idx, String originator, String descr, LedState state) {
            this.instanceOid = instanceOid;
            this.associateTable = associateTable;
            this.associateIndex = associateIndex;
            this.l1Idx = l1Idx;
            this.l2Idx = l2Idx;
            this.l3Idx = l3Idx;
            this.originator = originator;
            this.descr = descr;
            this.state = state;
        }

        public static List<JnxLedEntry> getJnxLedEntryList(Properties requestEnv) throws FetchletException {
            List<JnxLedEntry> retList = new ArrayList<JnxLedEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "JUNIPER-MIB jnxLEDTable")) {
                retList.add(new JnxLedEntry(getString(row, INSTANCE_OID), getInt(row, 1, 0), getInt(row, 2, 0),
                                            getInt(row, 3, 0), getInt(row, 4, 0), getInt(row, 5, 0), getOid(row, 6),
                                            getString(row, 7), byCode(getInt(row, 8, 1), LedState.class,
                                                                      LedState.other)));
            }
            return retList;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Operating table
    // ------------------------------------------------------------------------------------------

    /**
     * jnxOperatingState: unknown(1), running(2), ready(3), reset(4), runningAtFullSpeed(5), down(6),
     * standby(7).
     */
    public static enum OperatingState implements SnmpMib2Support.Coded {
        unknown(1, OperStatus.UNKNOWN, SensorInfo.Severity.UNKNOWN, "unknown"),
        running(2, OperStatus.UP, SensorInfo.Severity.normal, "running"),
        ready(3, OperStatus.UP, SensorInfo.Severity.normal, "ready"),
        reset(4, OperStatus.TESTING, SensorInfo.Severity.warning, "held in reset"),
        runningAtFullSpeed(5, OperStatus.UP, SensorInfo.Severity.warning, "running at full speed"),
        down(6, OperStatus.DOWN, SensorInfo.Severity.notFunctioning, "down or off"),
        standby(7, OperStatus.DORMANT, SensorInfo.Severity.normal, "standby");

        private final int val;
        private final OperStatus operStatus;
        private final SensorInfo.Severity severity;
        private final String detail;

        private OperatingState(int val, OperStatus operStatus, SensorInfo.Severity severity, String detail) {
            this.val = val;
            this.operStatus = operStatus;
            this.severity = severity;
            this.detail = detail;
        }

        /** A readable description of the state. */
        public String getDetail() {
            return detail;
        }

        /** The severity of the state, as used for component status rows. */
        public SensorInfo.Severity getSeverity() {
            return severity;
        }

        public int getIntValue() {
            return val;
        }

        public String getValue() {
            return name();
        }

        /** The IF-MIB style operational status of this state. */
        public OperStatus getOperStatus() {
            return operStatus;
        }
    }

    /** jnxOperatingTable, 1.3.6.1.4.1.2636.3.1.13, indexed like jnxContentsTable. */
    public static class JnxOperatingEntry {
        private static final String[] OIDS = columns(BOX_ANATOMY + ".13.1", 5, 6, 7, 8, 10, 11, 13);

        public final String instanceOid;
        public final String descr;
        public final OperatingState state;
        /** Temperature in degrees Celsius. */
        public final int temp;
        /** CPU utilization in percent. */
        public final int cpu;
        /** DRAM size in bytes. */
        public final long dramSize;
        /** Buffer pool utilization in percent. */
        public final int buffer;
        /** Time since the last restart in hundredths of a second. */
        public final long uptime;

        private JnxOperatingEntry(String instanceOid, String descr, OperatingState state, int temp, int cpu,
                                  long dramSize, int buffer, long uptime) {
            this.instanceOid = instanceOid;
            this.descr = descr;
            this.state = state;
            this.temp = temp;
            this.cpu = cpu;
            this.dramSize = dramSize;
            this.buffer = buffer;
            this.uptime = uptime;
        }

        public static List<JnxOperatingEntry> getJnxOperatingEntryList(Properties requestEnv) throws FetchletException {
            List<JnxOperatingEntry> retList = new ArrayList<JnxOperatingEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "JUNIPER-MIB jnxOperatingTable")) {
                Long st = getLong(row, 2);
                OperatingState state = (null == st) ? null
                    : byCode(st.intValue(), OperatingState.class, OperatingState.unknown);
                retList.add(new JnxOperatingEntry(getString(row, INSTANCE_OID), getString(row, 1), state,
                                                  getInt(row, 3, 0), getInt(row, 4, 0), getLongValue(row, 5, 0L),
                                                  getInt(row, 6, 0), getLongValue(row, 7, 0L)));
            }
            return retList;
        }
    }

    // ------------------------------------------------------------------------------------------
    // FRU table
    // ------------------------------------------------------------------------------------------

    /**
     * jnxFruType: other(1), clockGenerator(2), flexiblePicConcentrator(3),
     * switchingAndForwardingModule(4), controlBoard(5), routingEngine(6), powerEntryModule(7),
     * frontPanelModule(8), switchInterfaceBoard(9), processorMezzanineBoardForSIB(10),
     * portInterfaceCard(11), craftInterfacePanel(12), fan(13), lineCardChassis(14),
     * forwardingEngineBoard(15), protectedSystemDomain(16), powerDistributionUnit(17),
     * powerSupplyModule(18), switchFabricBoard(19), adapterCard(20).
     */
    public static enum FruType implements SnmpMib2Support.Coded {
        other(1), clockGenerator(2), flexiblePicConcentrator(3), switchingAndForwardingModule(4), controlBoard(5),
        routingEngine(6), powerEntryModule(7), frontPanelModule(8), switchInterfaceBoard(9),
        processorMezzanineBoardForSIB(10), portInterfaceCard(11), craftInterfacePanel(12), fan(13),
        lineCardChassis(14), forwardingEngineBoard(15), protectedSystemDomain(16), powerDistributionUnit(17),
        powerSupplyModule(18), switchFabricBoard(19), adapterCard(20);

        private final int val;

        private FruType(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return val;
        }

        public String getValue() {
            return name();
        }
    }

    /**
     * jnxFruState: unknown(1), empty(2), present(3), ready(4), announceOnline(5), online(6),
     * anounceOffline(7), offline(8), diagnostic(9), standby(10).
     */
    public static enum FruState implements SnmpMib2Support.Coded {
        unknown(1), empty(2), present(3), ready(4), announceOnline(5), online(6), anounceOffline(7), offline(8),
        diagnostic(9), standby(10);

        private final int val;

        private FruState(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return val;
        }

        public String getValue() {
            return name();
        }
    }

    /** jnxFruTable, 1.3.6.1.4.1.2636.3.1.15, indexed like jnxContentsTable. */
    public static class JnxFruEntry {
        private static final String[] OIDS = columns(BOX_ANATOMY + ".15.1", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);

        public final String instanceOid;
        public final int contIdx;
        public final int l1Idx;
        public final int l2Idx;
        public final int l3Idx;
        public final String name;
        public final FruType type;
        public final int slot;
        public final FruState state;
        /** Temperature in degrees Celsius; 0 when the FRU has no sensor. */
        public final int temp;
        public final int offlineReason;

        private JnxFruEntry(String instanceOid, int contIdx, int l1Idx, int l2Idx, int l3Idx, String name, FruType type,
                            int slot, FruState state, int temp, int offlineReason) {
            this.instanceOid = instanceOid;
            this.contIdx = contIdx;
            this.l1Idx = l1Idx;
            this.l2Idx = l2Idx;
            this.l3Idx = l3Idx;
            this.name = name;
            this.type = type;
            this.slot = slot;
            this.state = state;
            this.temp = temp;
            this.offlineReason = offlineReason;
        }

        public String getName() {
            return name;
        }

        public FruType getType() {
            return type;
        }

        public FruState getState() {
            return state;
        }

        public static List<JnxFruEntry> getJnxFruEntryList(Properties requestEnv) throws FetchletException {
            List<JnxFruEntry> retList = new ArrayList<JnxFruEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "JUNIPER-MIB jnxFruTable")) {
                String name = getString(row, 5);
                retList.add(new JnxFruEntry(getString(row, INSTANCE_OID), getInt(row, 1, 0), getInt(row, 2, 0),
                                            getInt(row, 3, 0), getInt(row, 4, 0), null == name ? "" : name,
                                            byCode(getInt(row, 6, 1), FruType.class, FruType.other), getInt(row, 7, 0),
                                            byCode(getInt(row, 8, 1), FruState.class, FruState.unknown),
                                            getInt(row, 9, 0), getInt(row, 10, 0)));
            }
            return retList;
        }
    }

    // ------------------------------------------------------------------------------------------
    // JUNIPER-L2ALD-MIB
    // ------------------------------------------------------------------------------------------

    /** jnxL2aldVlanTable, 1.3.6.1.4.1.2636.3.48.1.3.1. */
    public static class JnxL2aldVlanEntry {
        private static final String[] OIDS = columns("1.3.6.1.4.1.2636.3.48.1.3.1.1", 1, 2, 3, 4, 5);

        /** jnxL2aldVlanType: static(1), dynamic(2). */
        public static enum VlanType implements SnmpMib2Support.Coded {
            unknown(0), STATIC(1), dynamic(2);

            private final int val;

            private VlanType(int val) {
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

        private final String instanceOid;
        private final Integer id;
        private final String name;
        private final Integer tag;
        private final VlanType type;
        private final Integer fdbId;

        private JnxL2aldVlanEntry(String instanceOid, Integer id, String name, Integer tag, VlanType type,
                                  Integer fdbId) {
            this.instanceOid = instanceOid;
            this.id = id;
            this.name = name;
            this.tag = tag;
            this.type = type;
            this.fdbId = fdbId;
        }

        public String getInstanceOid() {
            return instanceOid;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /** The 802.1Q tag of the VLAN. */
        public Integer getTag() {
            return tag;
        }

        public VlanType getType() {
            return type;
        }

        /** The filtering database id the forwarding entries of this VLAN refer to. */
        public Integer getFdbId() {
            return fdbId;
        }

        public static List<JnxL2aldVlanEntry> getJnxL2aldVlanEntries(Properties requestEnv) throws FetchletException {
            List<JnxL2aldVlanEntry> retList = new ArrayList<JnxL2aldVlanEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "JUNIPER-L2ALD-MIB jnxL2aldVlanTable")) {
                Long id = getLong(row, 1);
                Long tag = getLong(row, 3);
                Long fdbId = getLong(row, 5);
                retList.add(new JnxL2aldVlanEntry(getString(row, INSTANCE_OID), null == id ? null : id.intValue(),
                                                  getString(row, 2), null == tag ? null : tag.intValue(),
                                                  byCode(getInt(row, 4, 0), VlanType.class, VlanType.unknown),
                                                  null == fdbId ? Integer.valueOf(0) : Integer.valueOf(fdbId.intValue())));
            }
            if (logger.isDebugEnabled())
                logger.debug("read " + retList.size() + " VLANs");
            return retList;
        }
    }
}
