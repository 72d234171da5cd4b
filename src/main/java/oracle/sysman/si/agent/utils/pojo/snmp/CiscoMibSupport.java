package oracle.sysman.si.agent.utils.pojo.snmp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.AlarmSeverity;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 * Helper classes to read the Cisco private MIBs used for Cisco switches: CISCO-VTP-MIB (VLANs and
 * trunk ports), CISCO-ENTITY-SENSOR-MIB (sensor values and thresholds), CISCO-ENVMON-MIB
 * (temperature, fan and power supply monitors) and CISCO-ENTITY-FRU-CONTROL-MIB (power supply
 * groups and FRU power status). The per VLAN forwarding tables come from BRIDGE-MIB read in the
 * VLAN's context. The coded enum values are those of the MIBs.
 * <p>
 * Table rows carry the instance OID in column 0, followed by one column per requested OID.
 */
public class CiscoMibSupport {

    private static final Logger logger = LoggerFactory.getLogger(CiscoMibSupport.class);

    private static final int INSTANCE_OID = 0;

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

    private static int getInt(CollectionRow row, int idx, int defaultValue) {
        Long l = getLong(row, idx);
        return (null == l) ? defaultValue : l.intValue();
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

    private static String lastSubId(String oid) {
        if (null == oid)
            return null;
        int dot = oid.lastIndexOf('.');
        return (dot == -1) ? oid : oid.substring(dot + 1);
    }

    // ------------------------------------------------------------------------------------------
    // CISCO-VTP-MIB
    // ------------------------------------------------------------------------------------------

    /** vtpVlanTable, 1.3.6.1.4.1.9.9.46.1.3.1, indexed by management domain and VLAN id. */
    public static class VtpVlanEntry {
        private static final String[] OIDS = {
            "1.3.6.1.4.1.9.9.46.1.3.1.1.2", // vtpVlanState
            "1.3.6.1.4.1.9.9.46.1.3.1.1.3", // vtpVlanType
            "1.3.6.1.4.1.9.9.46.1.3.1.1.4", // vtpVlanName
            "1.3.6.1.4.1.9.9.46.1.3.1.1.5" }; // vtpVlanMtu

        private static final int STATE = 1;
        private static final int TYPE = 2;
        private static final int NAME = 3;
        private static final int MTU = 4;

        /** vtpVlanState: operational(1), suspended(2), mtuTooBigForDevice(3), mtuTooBigForTrunk(4). */
        public static enum State implements SnmpMib2Support.Coded {
            unknown(0), operational(1), suspended(2), mtuTooBigForDevice(3), mtuTooBigForTrunk(4);

            private final int val;

            private State(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        /** VlanType: ethernet(1), fddi(2), tokenRing(3), fddiNet(4), trNet(5), deprecated(6). */
        public static enum Type implements SnmpMib2Support.Coded {
            unknown(0), ethernet(1), fddi(2), tokenRing(3), fddiNet(4), trNet(5), deprecated(6);

            private final int val;

            private Type(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        /** managementDomainIndex.vtpVlanIndex */
        public final String instanceOid;
        public final State state;
        public final Type type;
        public final String name;
        public final Integer mtu;

        private VtpVlanEntry(String instanceOid, State state, Type type, String name, Integer mtu) {
            this.instanceOid = instanceOid;
            this.state = state;
            this.type = type;
            this.name = name;
            this.mtu = mtu;
        }

        public static List<VtpVlanEntry> getVtpVlanEntrys(Properties requestEnv) throws FetchletException {
            List<VtpVlanEntry> retList = new ArrayList<VtpVlanEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "CISCO-VTP-MIB vtpVlanTable")) {
                Long mtu = getLong(row, MTU);
                retList.add(new VtpVlanEntry(getString(row, INSTANCE_OID),
                                             byCode(getInt(row, STATE, 0), State.class, State.unknown),
                                             byCode(getInt(row, TYPE, 0), Type.class, Type.unknown),
                                             getString(row, NAME), null == mtu ? null : mtu.intValue()));
            }
            return retList;
        }
    }

    /** vlanTrunkPortTable, 1.3.6.1.4.1.9.9.46.1.6.1, indexed by ifIndex. */
    public static class VlanTrunkPortEntry {
        private static final String[] OIDS = {
            "1.3.6.1.4.1.9.9.46.1.6.1.1.5", // vlanTrunkPortNativeVlan
            "1.3.6.1.4.1.9.9.46.1.6.1.1.13", // vlanTrunkPortDynamicState
            "1.3.6.1.4.1.9.9.46.1.6.1.1.14" }; // vlanTrunkPortDynamicStatus

        private static final int NATIVE_VLAN = 1;
        private static final int DYNAMIC_STATE = 2;
        private static final int DYNAMIC_STATUS = 3;

        /** vlanTrunkPortDynamicStatus: trunking(1), notTrunking(2). */
        public static enum DynamicStatus implements SnmpMib2Support.Coded {
            unknown(0), trunking(1), notTrunking(2);

            private final int val;

            private DynamicStatus(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        /** vlanTrunkPortDynamicState: on(1), off(2), desirable(3), auto(4), onNoNegotiate(5). */
        public static enum DynamicState implements SnmpMib2Support.Coded {
            unknown(0), on(1), off(2), desirable(3), auto(4), onNoNegotiate(5);

            private final int val;

            private DynamicState(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        /** The ifIndex of the trunk port. */
        public final String instanceOid;
        public final Integer nativeVlan;
        public final DynamicState dynamicState;
        public final DynamicStatus dynamicStatus;

        private VlanTrunkPortEntry(String instanceOid, Integer nativeVlan, DynamicState dynamicState,
                                   DynamicStatus dynamicStatus) {
            this.instanceOid = instanceOid;
            this.nativeVlan = nativeVlan;
            this.dynamicState = dynamicState;
            this.dynamicStatus = dynamicStatus;
        }

        public static List<VlanTrunkPortEntry> getVlanTrunkPortEntrys(Properties requestEnv) throws FetchletException {
            List<VlanTrunkPortEntry> retList = new ArrayList<VlanTrunkPortEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "CISCO-VTP-MIB vlanTrunkPortTable")) {
                Long nv = getLong(row, NATIVE_VLAN);
                retList.add(new VlanTrunkPortEntry(lastSubId(getString(row, INSTANCE_OID)),
                                                   null == nv ? null : nv.intValue(),
                                                   byCode(getInt(row, DYNAMIC_STATE, 0), DynamicState.class,
                                                          DynamicState.unknown),
                                                   byCode(getInt(row, DYNAMIC_STATUS, 0), DynamicStatus.class,
                                                          DynamicStatus.unknown)));
            }
            return retList;
        }
    }

    /**
     * An address learned on a bridge port of one VLAN, read from BRIDGE-MIB dot1dTpFdbTable in the
     * VLAN's context (community "community@vlan" for SNMPv1/v2c, context "vlan-N" for SNMPv3).
     */
    public static class VtpFdbEntry {
        private static final String[] FDB_OIDS = {
            "1.3.6.1.2.1.17.4.3.1.1", // dot1dTpFdbAddress
            "1.3.6.1.2.1.17.4.3.1.2", // dot1dTpFdbPort
            "1.3.6.1.2.1.17.4.3.1.3" }; // dot1dTpFdbStatus

        private static final String[] BASE_PORT_OIDS = {
            "1.3.6.1.2.1.17.1.4.1.1", // dot1dBasePort
            "1.3.6.1.2.1.17.1.4.1.2" }; // dot1dBasePortIfIndex

        /** dot1dTpFdbStatus value of addresses learned from traffic. */
        private static final int FDB_STATUS_LEARNED = 3;

        public final String instanceOid;
        public final Integer vlanId;
        public final String physAddr;
        public final Integer port;
        public final String portName;
        public final Integer status;

        private VtpFdbEntry(String instanceOid, Integer vlanId, String physAddr, Integer port, String portName,
                            Integer status) {
            this.instanceOid = instanceOid;
            this.vlanId = vlanId;
            this.physAddr = physAddr;
            this.port = port;
            this.portName = portName;
            this.status = status;
        }

        private static Properties getVlanEnv(Properties requestEnv, Integer vlanId) {
            Properties env = new Properties();
            env.putAll(requestEnv);
            env.setProperty(SnmpHelper.SNMPFETCHLET_CONTEXT_NAME_PROPNAME, "vlan-" + vlanId);
            String community = null;
            @SuppressWarnings("unchecked")
            Map<String, Credential> credMap = (Map<String, Credential>) requestEnv.get(SnmpHelper.BEAN_EXEC_CREDMAP_PROP);
            if (null != credMap) {
                Credential cred = credMap.get(SnmpHelper.SNMPFETCHLET_CREDMAP_ENTRY_PROPNAME);
                if (null != cred && null != cred.getProperties())
                    community = cred.getProperties().getProperty(SnmpHelper.RO_COMMUNITY_PROPNAME);
                // the credential map is replaced in the copy, the caller's map stays unchanged
                env.put(SnmpHelper.BEAN_EXEC_CREDMAP_PROP, new LinkedHashMap<String, Credential>(credMap));
            }
            if (null == community)
                community = requestEnv.getProperty(SnmpHelper.RO_COMMUNITY_PROPNAME);
            if (null != community)
                return SnmpHelper.updateCommunityString(env, community + "@" + vlanId);
            return env;
        }

        /**
         * Reads the forwarding table of every given VLAN and organizes the learned addresses by
         * VLAN id (as text) and then by the name of the port they were learned on. A VLAN whose
         * context cannot be read is left out.
         *
         * @param ifcIdxNameMap maps interface indexes (as text) to interface names
         */
        public static Map<String, Map<String, List<VtpFdbEntry>>> getVtpFdbMap(Properties requestEnv,
                Map<String, String> ifcIdxNameMap, Collection<Integer> vlanIds) {
            Map<String, Map<String, List<VtpFdbEntry>>> retMap = new LinkedHashMap<String, Map<String, List<VtpFdbEntry>>>();
            if (null == vlanIds)
                return retMap;
            for (Integer vlanId : vlanIds) {
                if (null == vlanId)
                    continue;
                try {
                    Properties env = getVlanEnv(requestEnv, vlanId);
                    // bridge port to ifIndex of this VLAN's bridge
                    Map<Integer, Integer> portIfcMap = new LinkedHashMap<Integer, Integer>();
                    CollectionResult ports = SnmpHelper.getMIBTable(env, BASE_PORT_OIDS, "BRIDGE-MIB dot1dBasePortTable", true);
                    if (null != ports) {
                        Iterator<CollectionRow> it = ports.getCollectionRow();
                        while (it.hasNext()) {
                            CollectionRow row = it.next();
                            Long port = getLong(row, 1);
                            Long ifIdx = getLong(row, 2);
                            if (null != port && null != ifIdx)
                                portIfcMap.put(port.intValue(), ifIdx.intValue());
                        }
                    }
                    CollectionResult fdb = SnmpHelper.getMIBTable(env, FDB_OIDS, "BRIDGE-MIB dot1dTpFdbTable", true);
                    if (null == fdb)
                        continue;
                    Map<String, List<VtpFdbEntry>> portMap = new LinkedHashMap<String, List<VtpFdbEntry>>();
                    Iterator<CollectionRow> it = fdb.getCollectionRow();
                    while (it.hasNext()) {
                        CollectionRow row = it.next();
                        Long port = getLong(row, 2);
                        Integer status = (null == getLong(row, 3)) ? null : getLong(row, 3).intValue();
                        // only addresses learned from the traffic identify a peer
                        if (null == port || (null != status && status.intValue() != FDB_STATUS_LEARNED))
                            continue;
                        Integer ifIdx = portIfcMap.get(port.intValue());
                        String portName = (null == ifIdx || null == ifcIdxNameMap) ? null
                            : ifcIdxNameMap.get(ifIdx.toString());
                        if (null == portName)
                            continue;
                        String addr = getString(row, 1);
                        String physAddr = (null == addr) ? null : NetworkUtils.normalizeEthernetAddress(addr);
                        VtpFdbEntry e = new VtpFdbEntry(getString(row, INSTANCE_OID), vlanId, physAddr, port.intValue(),
                                                        portName, status);
                        List<VtpFdbEntry> l = portMap.get(portName);
                        if (null == l) {
                            l = new ArrayList<VtpFdbEntry>();
                            portMap.put(portName, l);
                        }
                        l.add(e);
                    }
                    retMap.put(vlanId.toString(), portMap);
                } catch (Exception e) {
                    logger.debug("failed to read the forwarding table of VLAN " + vlanId + ": " + e.getMessage());
                }
            }
            return retMap;
        }
    }

    // ------------------------------------------------------------------------------------------
    // CISCO-ENTITY-SENSOR-MIB
    // ------------------------------------------------------------------------------------------

    public static class EntitySensorTable {
        private static final String[] OIDS = {
            "1.3.6.1.4.1.9.9.91.1.1.1.1.1", // entSensorType
            "1.3.6.1.4.1.9.9.91.1.1.1.1.2", // entSensorScale
            "1.3.6.1.4.1.9.9.91.1.1.1.1.3", // entSensorPrecision
            "1.3.6.1.4.1.9.9.91.1.1.1.1.4", // entSensorValue
            "1.3.6.1.4.1.9.9.91.1.1.1.1.5" }; // entSensorStatus

        private static final int TYPE = 1;
        private static final int SCALE = 2;
        private static final int PRECISION = 3;
        private static final int VALUE = 4;
        private static final int STATUS = 5;

        /**
         * SensorDataType: other(1), unknown(2), voltsAC(3), voltsDC(4), amperes(5), watts(6),
         * hertz(7), celsius(8), percentRH(9), rpm(10), cmm(11), truthvalue(12), specialEnum(13),
         * dBm(14).
         */
        public static enum SensorDataType implements SnmpMib2Support.Coded {
            other(1, SensorInfo.Units.OTHER), unknown(2, SensorInfo.Units.UNKNOWN_UNITS),
            voltsAC(3, SensorInfo.Units.VOLTS_AC), voltsDC(4, SensorInfo.Units.VOLTS_DC),
            amperes(5, SensorInfo.Units.AMPS), watts(6, SensorInfo.Units.WATTS), hertz(7, SensorInfo.Units.HERTZ),
            celsius(8, SensorInfo.Units.DEGREES_C), percentRH(9, SensorInfo.Units.HUMIDITY),
            rpm(10, SensorInfo.Units.RPM), cmm(11, SensorInfo.Units.AIRFLOW),
            truthvalue(12, SensorInfo.Units.CONDITION_ASSERTED),
            specialEnum(13, SensorInfo.Units.SPECIAL_ENUMERATION), dBm(14, SensorInfo.Units.DBMW);

            private final int val;
            private final SensorInfo.Units units;

            private SensorDataType(int val, SensorInfo.Units units) {
                this.val = val;
                this.units = units;
            }

            public int getIntValue() {
                return val;
            }

            public SensorInfo.Units getUnits() {
                return units;
            }
        }

        /**
         * SensorDataScale: yocto(1) .. units(9) .. yotta(17), each step a factor of 1000.
         */
        public static enum SensorDataScale implements SnmpMib2Support.Coded {
            yocto(1, -24), zepto(2, -21), atto(3, -18), femto(4, -15), pico(5, -12), nano(6, -9), micro(7, -6),
            milli(8, -3), units(9, 0), kilo(10, 3), mega(11, 6), giga(12, 9), tera(13, 12), exa(14, 18),
            peta(15, 15), zetta(16, 21), yotta(17, 24);

            private final int val;
            private final int exponent;

            private SensorDataScale(int val, int exponent) {
                this.val = val;
                this.exponent = exponent;
            }

            public int getIntValue() {
                return val;
            }

            /** The power of ten this scale stands for. */
            public int getExponent() {
                return exponent;
            }
        }

        /** SensorStatus: ok(1), unavailable(2), nonoperational(3). */
        public static enum SensorStatus implements SnmpMib2Support.Coded {
            unknown(0), ok(1), unavailable(2), nonoperational(3);

            private final int val;

            private SensorStatus(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        /** One entSensorValueTable row; instanceOid is the entPhysicalIndex of the sensor. */
        public static class EntitySensor {
            public final String instanceOid;
            public final SensorDataType type;
            public final SensorDataScale scale;
            public final int precision;
            public final long value;
            public final SensorStatus status;

            private EntitySensor(String instanceOid, SensorDataType type, SensorDataScale scale, int precision,
                                 long value, SensorStatus status) {
                this.instanceOid = instanceOid;
                this.type = type;
                this.scale = scale;
                this.precision = precision;
                this.value = value;
                this.status = status;
            }

            /** The reading in the sensor's base unit. */
            public Number getSensorValue() {
                return getSensorValue(value, type, scale, precision);
            }

            /**
             * Converts a raw reading (or threshold) of a sensor: value * 10^(-precision) scaled by
             * the scale's power of ten. Truth values and enumerations are returned unchanged.
             */
            public static Number getSensorValue(long value, SensorDataType type, SensorDataScale scale, int precision) {
                if (SensorDataType.truthvalue.equals(type) || SensorDataType.specialEnum.equals(type))
                    return value;
                int exp = (null == scale ? 0 : scale.getExponent()) - precision;
                if (0 == exp)
                    return value;
                return BigDecimal.valueOf(value, -exp);
            }

            @Override
            public String toString() {
                return "EntitySensor[oid=" + instanceOid + ", type=" + type + ", scale=" + scale + ", precision="
                    + precision + ", value=" + value + ", status=" + status + "]";
            }
        }

        public static List<EntitySensor> getEntitySensors(Properties requestEnv) throws FetchletException {
            List<EntitySensor> retList = new ArrayList<EntitySensor>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "CISCO-ENTITY-SENSOR-MIB entSensorValueTable")) {
                Long value = getLong(row, VALUE);
                retList.add(new EntitySensor(lastSubId(getString(row, INSTANCE_OID)),
                                             byCode(getInt(row, TYPE, 2), SensorDataType.class, SensorDataType.unknown),
                                             byCode(getInt(row, SCALE, 9), SensorDataScale.class, SensorDataScale.units),
                                             getInt(row, PRECISION, 0), null == value ? 0L : value.longValue(),
                                             byCode(getInt(row, STATUS, 0), SensorStatus.class, SensorStatus.unknown)));
            }
            return retList;
        }

        /** The sensors keyed by instance OID (entPhysicalIndex). */
        public static Map<String, EntitySensor> getEntitySensorMap(Properties requestEnv) throws FetchletException {
            Map<String, EntitySensor> retMap = new LinkedHashMap<String, EntitySensor>();
            for (EntitySensor s : getEntitySensors(requestEnv)) {
                if (null != s.instanceOid)
                    retMap.put(s.instanceOid, s);
            }
            return retMap;
        }
    }

    /** entSensorThresholdTable, indexed by entPhysicalIndex and entSensorThresholdIndex. */
    public static class EntitySensorThresholdTable {
        private static final String[] OIDS = {
            "1.3.6.1.4.1.9.9.91.1.2.1.1.2", // entSensorThresholdSeverity
            "1.3.6.1.4.1.9.9.91.1.2.1.1.3", // entSensorThresholdRelation
            "1.3.6.1.4.1.9.9.91.1.2.1.1.4", // entSensorThresholdValue
            "1.3.6.1.4.1.9.9.91.1.2.1.1.5" }; // entSensorThresholdEvaluation

        private static final int SEVERITY = 1;
        private static final int RELATION = 2;
        private static final int VALUE = 3;
        private static final int EVALUATION = 4;

        /** CSensorThresholdSeverity: other(1), minor(10), major(20), critical(30). */
        public static enum Severity implements SnmpMib2Support.Coded {
            other(1), minor(10), major(20), critical(30);

            private final int val;

            private Severity(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        /**
         * SensorThresholdRelation: lessThan(1), lessOrEqual(2), greaterThan(3), greaterOrEqual(4),
         * equalTo(5), notEqualTo(6).
         */
        public static enum Relation implements SnmpMib2Support.Coded {
            lessThan(1), lessOrEqual(2), greaterThan(3), greaterOrEqual(4), equalTo(5), notEqualTo(6);

            private final int val;

            private Relation(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        /** One threshold; instanceOid is "entPhysicalIndex.thresholdIndex". */
        public static class SensorThreshold {
            public final String instanceOid;
            public final Severity severity;
            public final Relation relation;
            public final long value;
            /** true when the threshold is currently crossed. */
            public final boolean evaluation;

            private SensorThreshold(String instanceOid, Severity severity, Relation relation, long value,
                                    boolean evaluation) {
                this.instanceOid = instanceOid;
                this.severity = severity;
                this.relation = relation;
                this.value = value;
                this.evaluation = evaluation;
            }
        }

        public static List<SensorThreshold> getSensorThresholds(Properties requestEnv) throws FetchletException {
            List<SensorThreshold> retList = new ArrayList<SensorThreshold>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "CISCO-ENTITY-SENSOR-MIB entSensorThresholdTable")) {
                Long value = getLong(row, VALUE);
                SnmpMib2Support.Boolean eval = SnmpMib2Support.Boolean.getBoolean(getInt(row, EVALUATION, 2));
                retList.add(new SensorThreshold(getString(row, INSTANCE_OID),
                                                byCode(getInt(row, SEVERITY, 1), Severity.class, Severity.other),
                                                byCode(getInt(row, RELATION, 3), Relation.class, Relation.greaterThan),
                                                null == value ? 0L : value.longValue(),
                                                null != eval && eval.getValue().booleanValue()));
            }
            return retList;
        }
    }

    // ------------------------------------------------------------------------------------------
    // CISCO-ENVMON-MIB
    // ------------------------------------------------------------------------------------------

    public static class EnvMonitor {
        private static final String[] TEMP_OIDS = {
            "1.3.6.1.4.1.9.9.13.1.3.1.2", // ciscoEnvMonTemperatureStatusDescr
            "1.3.6.1.4.1.9.9.13.1.3.1.3", // ciscoEnvMonTemperatureStatusValue
            "1.3.6.1.4.1.9.9.13.1.3.1.4", // ciscoEnvMonTemperatureThreshold
            "1.3.6.1.4.1.9.9.13.1.3.1.6" }; // ciscoEnvMonTemperatureState

        private static final String[] FAN_OIDS = {
            "1.3.6.1.4.1.9.9.13.1.4.1.2", // ciscoEnvMonFanStatusDescr
            "1.3.6.1.4.1.9.9.13.1.4.1.3" }; // ciscoEnvMonFanState

        private static final String[] POWER_OIDS = {
            "1.3.6.1.4.1.9.9.13.1.5.1.2", // ciscoEnvMonSupplyStatusDescr
            "1.3.6.1.4.1.9.9.13.1.5.1.3" }; // ciscoEnvMonSupplyState

        /**
         * CiscoEnvMonState: normal(1), warning(2), critical(3), shutdown(4), notPresent(5),
         * notFunctioning(6). UNKNOWN(0) stands for values outside the MIB.
         */
        public static enum State implements SnmpMib2Support.Coded {
            UNKNOWN(0, SensorInfo.Status.UNKNOWN_STATUS), normal(1, SensorInfo.Status.OK),
            warning(2, SensorInfo.Status.WARNING), critical(3, SensorInfo.Status.CRITICAL),
            shutdown(4, SensorInfo.Status.POWERED_OFF), notPresent(5, SensorInfo.Status.NOT_PRESENT),
            notFunctioning(6, SensorInfo.Status.FAILED);

            private final int val;
            private final SensorInfo.Status status;

            private State(int val, SensorInfo.Status status) {
                this.val = val;
                this.status = status;
            }

            public int getIntValue() {
                return val;
            }

            public SensorInfo.Status getStatus() {
                return status;
            }
        }

        public static class Temperature {
            public final String instanceOid;
            public final String descr;
            public final int tempInDegC;
            public final Integer hiTempThreshold;
            public final State state;

            private Temperature(String instanceOid, String descr, int tempInDegC, Integer hiTempThreshold, State state) {
                this.instanceOid = instanceOid;
                this.descr = descr;
                this.tempInDegC = tempInDegC;
                this.hiTempThreshold = hiTempThreshold;
                this.state = state;
            }
        }

        public static class Fan {
            public final String instanceOid;
            public final String descr;
            public final State state;

            private Fan(String instanceOid, String descr, State state) {
                this.instanceOid = instanceOid;
                this.descr = descr;
                this.state = state;
            }
        }

        public static class Power {
            public final String instanceOid;
            public final String descr;
            public final State state;

            private Power(String instanceOid, String descr, State state) {
                this.instanceOid = instanceOid;
                this.descr = descr;
                this.state = state;
            }
        }

        public static List<Temperature> getTemperatureMonitors(Properties requestEnv) throws FetchletException {
            List<Temperature> retList = new ArrayList<Temperature>();
            for (CollectionRow row : getRows(requestEnv, TEMP_OIDS, "CISCO-ENVMON-MIB temperature table")) {
                Long thr = getLong(row, 3);
                retList.add(new Temperature(getString(row, INSTANCE_OID), getString(row, 1), getInt(row, 2, 0),
                                            null == thr ? null : thr.intValue(),
                                            byCode(getInt(row, 4, 0), State.class, State.UNKNOWN)));
            }
            return retList;
        }

        public static List<Fan> getFanMonitors(Properties requestEnv) throws FetchletException {
            List<Fan> retList = new ArrayList<Fan>();
            for (CollectionRow row : getRows(requestEnv, FAN_OIDS, "CISCO-ENVMON-MIB fan table")) {
                retList.add(new Fan(getString(row, INSTANCE_OID), getString(row, 1),
                                    byCode(getInt(row, 2, 0), State.class, State.UNKNOWN)));
            }
            return retList;
        }

        public static List<Power> getPowerMonitors(Properties requestEnv) throws FetchletException {
            List<Power> retList = new ArrayList<Power>();
            for (CollectionRow row : getRows(requestEnv, POWER_OIDS, "CISCO-ENVMON-MIB supply table")) {
                retList.add(new Power(getString(row, INSTANCE_OID), getString(row, 1),
                                      byCode(getInt(row, 2, 0), State.class, State.UNKNOWN)));
            }
            return retList;
        }
    }

    // ------------------------------------------------------------------------------------------
    // CISCO-ENTITY-FRU-CONTROL-MIB
    // ------------------------------------------------------------------------------------------

    /** cefcFRUPowerSupplyGroupTable, indexed by the entPhysicalIndex of the power supply group. */
    public static class PowerSupplyGroupEntry {
        private static final String[] OIDS = {
            "1.3.6.1.4.1.9.9.117.1.1.1.1.1", // cefcPowerRedundancyMode
            "1.3.6.1.4.1.9.9.117.1.1.1.1.2", // cefcPowerUnits
            "1.3.6.1.4.1.9.9.117.1.1.1.1.3", // cefcTotalAvailableCurrent
            "1.3.6.1.4.1.9.9.117.1.1.1.1.4" }; // cefcTotalDrawnCurrent

        /**
         * PowerRedundancyType: notsupported(1), redundant(2), combined(3), nonRedundant(4),
         * psRedundant(5), inPwrSrcRedundant(6), psRedundantSingleInput(7).
         */
        public static enum RedundancyMode implements SnmpMib2Support.Coded {
            unknown(0), notsupported(1), redundant(2), combined(3), nonRedundant(4), psRedundant(5),
            inPwrSrcRedundant(6), psRedundantSingleInput(7);

            private final int val;

            private RedundancyMode(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        public final String instanceOid;
        public final RedundancyMode redMode;
        public final String units;
        public final int totalAvailable;
        public final int totalDrawn;

        private PowerSupplyGroupEntry(String instanceOid, RedundancyMode redMode, String units, int totalAvailable,
                                      int totalDrawn) {
            this.instanceOid = instanceOid;
            this.redMode = redMode;
            this.units = units;
            this.totalAvailable = totalAvailable;
            this.totalDrawn = totalDrawn;
        }

        public static List<PowerSupplyGroupEntry> getPowerSupplyGroupEntries(Properties requestEnv)
                throws FetchletException {
            List<PowerSupplyGroupEntry> retList = new ArrayList<PowerSupplyGroupEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "CISCO-ENTITY-FRU-CONTROL-MIB power supply groups")) {
                retList.add(new PowerSupplyGroupEntry(lastSubId(getString(row, INSTANCE_OID)),
                                                      byCode(getInt(row, 1, 0), RedundancyMode.class,
                                                             RedundancyMode.unknown),
                                                      getString(row, 2), getInt(row, 3, 0), getInt(row, 4, 0)));
            }
            return retList;
        }
    }

    /** cefcFRUPowerStatusTable, indexed by the entPhysicalIndex of the FRU. */
    public static class FruPowerStatusEntry {
        private static final String[] OIDS = {
            "1.3.6.1.4.1.9.9.117.1.1.2.1.1", // cefcFRUPowerAdminStatus
            "1.3.6.1.4.1.9.9.117.1.1.2.1.2", // cefcFRUPowerOperStatus
            "1.3.6.1.4.1.9.9.117.1.1.2.1.3" }; // cefcFRUCurrent

        /** PowerAdminType: on(1), off(2), inlineAuto(3), inlineOn(4), powerCycle(5). */
        public static enum AdminType implements SnmpMib2Support.Coded {
            unknown(0), on(1), off(2), inlineAuto(3), inlineOn(4), powerCycle(5);

            private final int val;

            private AdminType(int val) {
                this.val = val;
            }

            public int getIntValue() {
                return val;
            }
        }

        /**
         * PowerOperType: offEnvOther(1), on(2), offAdmin(3), offDenied(4), offEnvPower(5),
         * offEnvTemp(6), offEnvFan(7), failed(8), onButFanFail(9), offCooling(10),
         * offConnectorRating(11), onButInlinePowerFail(12); each mapped to an alarm severity.
         */
        public static enum OperType implements SnmpMib2Support.Coded {
            unknown(0, AlarmSeverity.indeterminate), offEnvOther(1, AlarmSeverity.major), on(2, AlarmSeverity.cleared),
            offAdmin(3, AlarmSeverity.warning), offDenied(4, AlarmSeverity.major),
            offEnvPower(5, AlarmSeverity.critical), offEnvTemp(6, AlarmSeverity.critical),
            offEnvFan(7, AlarmSeverity.critical), failed(8, AlarmSeverity.critical),
            onButFanFail(9, AlarmSeverity.major), offCooling(10, AlarmSeverity.critical),
            offConnectorRating(11, AlarmSeverity.major), onButInlinePowerFail(12, AlarmSeverity.minor);

            private final int val;
            private final AlarmSeverity severity;

            private OperType(int val, AlarmSeverity severity) {
                this.val = val;
                this.severity = severity;
            }

            public int getIntValue() {
                return val;
            }

            public AlarmSeverity getSeverity() {
                return severity;
            }
        }

        public final String instanceOid;
        public final AdminType adminType;
        public final OperType operType;
        public final Integer current;

        private FruPowerStatusEntry(String instanceOid, AdminType adminType, OperType operType, Integer current) {
            this.instanceOid = instanceOid;
            this.adminType = adminType;
            this.operType = operType;
            this.current = current;
        }

        public static List<FruPowerStatusEntry> getFruPowerStatusEntries(Properties requestEnv)
                throws FetchletException {
            List<FruPowerStatusEntry> retList = new ArrayList<FruPowerStatusEntry>();
            for (CollectionRow row : getRows(requestEnv, OIDS, "CISCO-ENTITY-FRU-CONTROL-MIB FRU power status")) {
                Long current = getLong(row, 3);
                retList.add(new FruPowerStatusEntry(lastSubId(getString(row, INSTANCE_OID)),
                                                    byCode(getInt(row, 1, 0), AdminType.class, AdminType.unknown),
                                                    byCode(getInt(row, 2, 0), OperType.class, OperType.unknown),
                                                    null == current ? null : current.intValue()));
            }
            return retList;
        }
    }
}
