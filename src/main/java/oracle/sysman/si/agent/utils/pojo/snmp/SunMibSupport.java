/*
 * Reads the sensor and equipment tables of the Sun platform MIB over SNMP and turns each table row
 * into an immutable Java object. getNumericSensors and getEquipmentEntries pass a fixed list of
 * column OIDs to SnmpHelper.getMIBTable, then walk the returned rows and hand each one to a
 * private factory that reads columns by position. Coded integers from the MIB become enum
 * constants through lookups that fall back to an unknown constant instead of failing.
 * getNumericSensorMap then indexes the sensors by their instance OID. Apart from the static
 * logger, no state is shared between calls, so the methods can be called in any order.
 */
package oracle.sysman.si.agent.utils.pojo.snmp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo.Type;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo.Units;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/** Contains helper classes to interpret the SUN-PLATFORM-MIB. The values of
 *  the coded enum states are based on the values in the SUN-PLATFORM-MIB.
 */
public class SunMibSupport {

    /**
     * Used only to report an enabled-thresholds value that could not be read as hexadecimal.
     */
    private static final Logger logger = LoggerFactory.getLogger(SunMibSupport.class);

    /** Support object for Sensor related information as
     *      OID .1.3.6.1.4.1.42.2.70.101.1.1.8
     */
    public static class NumericSensor {
        /**
         * Column OIDs of the sensor table in the order they are requested. The index constants
         * below address row columns by this order, so reordering the array means renumbering those
         * constants.
         */
        private static String[] OIDS = {
            "1.3.6.1.4.1.42.2.70.101.1.1.8.1.1", "1.3.6.1.4.1.42.2.70.101.1.1.8.1.2",
            "1.3.6.1.4.1.42.2.70.101.1.1.8.1.3", "1.3.6.1.4.1.42.2.70.101.1.1.8.1.4",
            "1.3.6.1.4.1.42.2.70.101.1.1.8.1.5", "1.3.6.1.4.1.42.2.70.101.1.1.8.1.6",
            "1.3.6.1.4.1.42.2.70.101.1.1.8.1.7", "1.3.6.1.4.1.42.2.70.101.1.1.8.1.8",
            "1.3.6.1.4.1.42.2.70.101.1.1.8.1.9", "1.3.6.1.4.1.42.2.70.101.1.1.8.1.10",
            "1.3.6.1.4.1.42.2.70.101.1.1.8.1.11", "1.3.6.1.4.1.42.2.70.101.1.1.8.1.12",
            "1.3.6.1.4.1.42.2.70.101.1.1.8.1.13", "1.3.6.1.4.1.42.2.70.101.1.1.8.1.14",
            "1.3.6.1.4.1.42.2.70.101.1.1.8.1.15", "1.3.6.1.4.1.42.2.70.101.1.1.8.1.16" };

        /**
         * Column positions passed to the SnmpHelper getters when a row is decoded in getSensor.
         */
        private static final int INSTANCE_OID = 0;
        private static final int BASE_UNITS = 1;
        private static final int EXPONENT = 2;
        private static final int RATE_UNITS = 3;
        private static final int CURRENT = 4;
        private static final int NORMAL_MIN = 5;
        private static final int NORMAL_MAX = 6;
        private static final int ACCURACY = 7;
        private static final int LOW_THR_NON_CRIT = 8;
        private static final int UP_THR_NON_CRIT = 9;
        private static final int LOW_THR_CRIT = 10;
        private static final int UP_THR_CRIT = 11;
        private static final int LOW_THR_FATAL = 12;
        private static final int UP_THR_FATAL = 13;
        private static final int HYSTERESIS = 14;
        private static final int ENABLED_THRESHOLDS = 15;
        private static final int RESTORE_DEFAULTS = 16;

        /**
         * Every field is public and final and is set only by the constructor, so a sensor is a
         * read-only snapshot of one table row.
         */
        public final String instanceOid;
        public final BaseUnits baseUnits;
        public final int exponent;
        public final RateUnits rateUnits;
        public final int currentValue;
        public final int normalMin;
        public final int normalMax;
        public final long accuracy;
        public final int lowerThrNonCrit;
        public final int upperThrNonCrit;
        public final int lowerThrCrit;
        public final int upperThrCrit;
        public final int lowerThrFatal;
        public final int upperThrFatal;
        public final long hysteresis;
        /**
         * Thresholds whose bit is set in the enabled-thresholds column, listed in Threshold
         * declaration order.
         */
        public final List<Threshold> enabledThresholds;
        public final int restoreThresholds;

        public NumericSensor(String oid, BaseUnits baseUnits, int exponent, RateUnits rateUnits,
                             int currentValue,int normalMin, int normalMax, long accuracy,
                             int lowerThrNonCrit, int upperThrNonCrit, int lowerThrCrit,
                             int upperThrCrit, int lowerThrFatal, int upperThrFatal,
                             long hysteresis, List<Threshold> enabledThresholds, int restoreThresholds) {
            this.instanceOid = oid;
            this.baseUnits = baseUnits;
            this.exponent = exponent;
            this.rateUnits = rateUnits;
            this.currentValue = currentValue;
            this.normalMin = normalMin;
            this.normalMax = normalMax;
            this.accuracy = accuracy;
            this.lowerThrNonCrit = lowerThrNonCrit;
            this.upperThrNonCrit = upperThrNonCrit;
            this.lowerThrCrit = lowerThrCrit;
            this.upperThrCrit = upperThrCrit;
            this.lowerThrFatal = lowerThrFatal;
            this.upperThrFatal = upperThrFatal;
            this.hysteresis = hysteresis;
            this.enabledThresholds = enabledThresholds;
            this.restoreThresholds = restoreThresholds;
        }

        /**
         * Builds one sensor from a row. Coded columns go through the enum lookups, which return an
         * unknown constant for unrecognised codes, so an odd code does not reject the row.
         */
        private static NumericSensor getSensor(CollectionRow row) {
            String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
            BaseUnits units = BaseUnits.getBaseUnits(SnmpHelper.getIntValue(row, BASE_UNITS));
            int exponent = SnmpHelper.getIntValue(row, EXPONENT);
            RateUnits rate = RateUnits.getRateUnits(SnmpHelper.getIntValue(row, RATE_UNITS));
            int value = SnmpHelper.getIntValue(row, CURRENT);
            int normalMin = SnmpHelper.getIntValue(row, NORMAL_MIN);
            int normalMax = SnmpHelper.getIntValue(row, NORMAL_MAX);
            long accuracy = SnmpHelper.getLongValue(row, ACCURACY);
            int lowThrNonCrit = SnmpHelper.getIntValue(row, LOW_THR_NON_CRIT);
            int upThrNonCrit = SnmpHelper.getIntValue(row, UP_THR_NON_CRIT);
            int lowThrCrit = SnmpHelper.getIntValue(row, LOW_THR_CRIT);
            int upThrCrit = SnmpHelper.getIntValue(row, UP_THR_CRIT);
            int lowThrFatal = SnmpHelper.getIntValue(row, LOW_THR_FATAL);
            int upThrFatal = SnmpHelper.getIntValue(row, UP_THR_FATAL);
            long hysteresis = SnmpHelper.getLongValue(row, HYSTERESIS);
            String thrString = SnmpHelper.getStringValue(row, ENABLED_THRESHOLDS);

            List<Threshold> enabThr;
            try {
                // The text is read as base 16, and its length tells getBitList how many bytes to
                // mask. For example, "80" gives 128 with length 2. Null, empty, non-hex text or a
                // value too large for an int makes parseInt throw, which leads to the catch
                // branch.
                enabThr = getBitList(Integer.parseInt(thrString, 16), thrString.length());
            } catch (Exception e) {
                // When the text is not valid hex, the first character's code, or zero when there is
                // none, is used as a single byte of bits. Only that one character is read.
                char ch = (null == thrString || thrString.isEmpty()) ? '\0' : thrString.charAt(0);
                // A length of 2 makes getBitList use a one-byte mask, so only the low 8 bits of
                // the character code can match.
                enabThr = getBitList(ch, 2);
                logger.info("Locale is not clean - treating as character - " + thrString);
            }
            int restDefs = SnmpHelper.getIntValue(row, RESTORE_DEFAULTS);

            return new NumericSensor(oid, units, exponent, rate, value, normalMin, normalMax,
                                     accuracy, lowThrNonCrit, upThrNonCrit, lowThrCrit, upThrCrit,
                                     lowThrFatal, upThrFatal, hysteresis, enabThr, restDefs);
        }

        /**
         * Scales the stored raw reading by the stored exponent.
         */
        public Number getSensorValue() {
            return getSensorValue(currentValue, exponent);
        }

        /**
         * Returns value × 10^exponent. For value 253 and exponent -1, BigDecimal.valueOf gives
         * scale 1, which is 25.3. For value 5 and exponent 2, the scale is -2, which is 5E+2, or
         * 500. An exponent of zero returns the int boxed as an Integer, so callers may get either
         * an Integer or a BigDecimal.
         */
        public static Number getSensorValue(int value, int exponent) {
            //value*10 ^ exponent
            if (exponent == 0)
                return value;
            BigDecimal adjValue = BigDecimal.valueOf(value, -exponent);
            return adjValue;
        }

        @Override
        public String toString() {
            // Multi-line, bracketed dump with one labelled field per line. The threshold list
            // prints through List.toString.
            return "[\n       instanceOid : \"" + instanceOid + "\""
                + "\n         baseUnits : " + baseUnits
                + "\n          exponent : " + exponent
                + "\n         rateUnits : " + rateUnits
                + "\n             value : " + currentValue
                + "\n         normalMin : " + normalMin
                + "\n         normalMax : " + normalMax
                + "\n   lowerThrNonCrit : " + lowerThrNonCrit
                + "\n   upperThrNonCrit : " + upperThrNonCrit
                + "\n      lowerThrCrit : " + lowerThrCrit
                + "\n      upperThrCrit : " + upperThrCrit
                + "\n     lowerThrFatal : " + lowerThrFatal
                + "\n     upperThrFatal : " + upperThrFatal
                + "\n        hysteresis : " + hysteresis
                + "\n enabledThresholds : " + enabledThresholds
                + "\n restoreThresholds : " + restoreThresholds
                + "\n]";
        }

        /**
         * Turns a bit field into the list of enabled thresholds. The highest bit of the field maps
         * to the first Threshold constant, and each following constant checks the next lower bit.
         * Bits are checked in constant order, so the result keeps that order.
         */
        private static List<Threshold> getBitList(int bitsValue, int strLen) {
            int numBytes = strLen / 2;
            int bitMask = 0x01;
            // Shift to left by 7, 15, 23, etc if more than 1 byte
            bitMask = bitMask << ((numBytes * 8) - 1);
            List<Threshold> retList = new ArrayList<Threshold>();
            // Declaration order defines the bit mapping, so reordering or inserting Threshold
            // constants changes which bit each threshold reads. With one byte, the seven constants
            // read bits 0x80 down to 0x02, and bit 0x01 is never checked.
            for (Threshold t : Threshold.class.getEnumConstants()) {
                int tShifts = t.getIntValue();
                // The first threshold uses the highest bit; shift right for each following one
                if (tShifts > 0)
                    bitMask = bitMask >> 1;
                // Worked example: "c0" parses to 0xC0, which sets 0x80 and 0x40, so the result is
                // lowerThresholdNonCritical and upperThresholdNonCritical.
                int val = bitsValue & bitMask;
                if (val != 0) {
                    retList.add(t);
                }
            }
            return retList;
        }
    }

    /** Support object for Equipment (Chassis, system board etc) related information as
     *      OID .1.3.6.1.4.1.42.2.70.101.1.1.2
     */
    public static class EquipmentEntry {
        /**
         * Column OIDs of the equipment table, requested in this order. The index constants below
         * read row columns by this order.
         */
        private static String[] OIDS = {
            "1.3.6.1.4.1.42.2.70.101.1.1.2.1.1", "1.3.6.1.4.1.42.2.70.101.1.1.2.1.2",
            "1.3.6.1.4.1.42.2.70.101.1.1.2.1.3", "1.3.6.1.4.1.42.2.70.101.1.1.2.1.4",
            "1.3.6.1.4.1.42.2.70.101.1.1.2.1.5" };

        /**
         * Column positions passed to the SnmpHelper getters in getEntry.
         */
        private static final int INSTANCE_OID = 0;
        private static final int ADMIN_STATE = 1;
        private static final int OPER_STATE = 2;
        private static final int ALARM_STATUS = 3;
        private static final int UNKNOWN_STATUS = 4;
        private static final int LOCATION_NAME = 5;

        public final String instanceOid;
        public final AdminState adminState;
        public final OperState operState;
        public final AlarmStatus alarmStatus;
        /**
         * Boxed from the int read in getEntry, so instances built there never hold null here.
         */
        public final Integer unknownStatus;
        public final String locationName;

        /**
         * Private, so getEntry is the only way instances are created.
         */
        private EquipmentEntry(String instanceOid, AdminState adminState, OperState operState,
                               AlarmStatus alarmStatus, Integer unknownStatus, String locationName) {
            this.instanceOid = instanceOid;
            this.adminState = adminState;
            this.operState = operState;
            this.alarmStatus = alarmStatus;
            this.unknownStatus = unknownStatus;
            this.locationName = locationName;
        }

        /**
         * Decodes one equipment row. The admin, operational and alarm codes pass through lookups
         * that return UNKNOWN for codes they do not recognise.
         */
        private static EquipmentEntry getEntry(CollectionRow row) {
            String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
            AdminState adminState = AdminState.getAdminState(SnmpHelper.getIntValue(row, ADMIN_STATE));
            OperState operState = OperState.getOperState(SnmpHelper.getIntValue(row, OPER_STATE));
            AlarmStatus alarmStat = AlarmStatus.getAlarmStatus(SnmpHelper.getIntValue(row, ALARM_STATUS));
            int unknownStat = SnmpHelper.getIntValue(row, UNKNOWN_STATUS);
            String location = SnmpHelper.getStringValue(row, LOCATION_NAME);
            return new EquipmentEntry(oid, adminState, operState, alarmStat, unknownStat, location);
        }
    }

    /**
     * Admin state codes, each paired with the SensorInfo status that is reported for it.
     */
    public static enum AdminState {
        UNKNOWN(0, SensorInfo.Status.UNKNOWN_STATUS), locked(1, SensorInfo.Status.LOCKED),
        unlocked(2, SensorInfo.Status.UNLOCKED), shuttingDown(3, SensorInfo.Status.SHUTTING_DOWN);

        private int val;
        private SensorInfo.Status status;

        private AdminState(int val, SensorInfo.Status status) {
            this.val = val;
            this.status = status;
        }

        public int getIntValue() {
            return this.val;
        }

        /**
         * Returns the paired SensorInfo status string, not the constant's own name.
         */
        public String getValue() {
            return status.getValue();
        }

        /**
         * Returns UNKNOWN (code 0) whenever NetworkUtils.getEnumItem finds no constant for the
         * code.
         */
        private static AdminState getAdminState(int iVal) {
            AdminState entClass = NetworkUtils.getEnumItem(iVal, AdminState.class);
            if (null != entClass)
                return entClass;
            return AdminState.UNKNOWN;
        }
    }

    /**
     * Operational state codes, each paired with the SensorInfo status that is reported for it.
     */
    public static enum OperState {
        UNKNOWN(0, SensorInfo.Status.UNKNOWN_STATUS), disabled(1, SensorInfo.Status.DISABLED),
        enabled(2, SensorInfo.Status.ENABLED);

        private int val;
        private SensorInfo.Status status;

        private OperState(int val, SensorInfo.Status status) {
            this.val = val;
            this.status = status;
        }

        public int getIntValue() {
            return this.val;
        }

        public String getValue() {
            return this.status.getValue();
        }

        /**
         * Returns UNKNOWN when NetworkUtils.getEnumItem returns null for the code.
         */
        private static OperState getOperState(int iVal) {
            OperState entClass = NetworkUtils.getEnumItem(iVal, OperState.class);
            if (null != entClass)
                return entClass;
            return OperState.UNKNOWN;
        }
    }

    /**
     * Alarm severity codes, each paired with a SensorInfo status. Both the int lookup and the
     * string lookup fall back to UNKNOWN.
     */
    public static enum AlarmStatus {
        UNKNOWN(0, SensorInfo.Status.UNKNOWN_STATUS), critical(1, SensorInfo.Status.CRITICAL),
        major(2, SensorInfo.Status.MAJOR), minor(3, SensorInfo.Status.MINOR),
        indeterminate(4, SensorInfo.Status.INDETERMINATE), warning(5, SensorInfo.Status.WARNING),
        pending(6, SensorInfo.Status.PENDING), cleared(7, SensorInfo.Status.CLEARED);

        private int val;
        private SensorInfo.Status status;

        private AlarmStatus(int val, SensorInfo.Status status) {
            this.val = val;
            this.status = status;
        }

        public int getIntValue() {
            return this.val;
        }

        public String getValue() {
            return status.getValue();
        }

        /**
         * Lookup by MIB code. This is a separate overload from the public string lookup below.
         */
        private static AlarmStatus getAlarmStatus(int iVal) {
            AlarmStatus entClass = NetworkUtils.getEnumItem(iVal, AlarmStatus.class);
            if (null != entClass)
                return entClass;
            return AlarmStatus.UNKNOWN;
        }

        /** Looks up the alarm status by its status value, ignoring case.
         */
        public static AlarmStatus getAlarmStatus(String value) {
            // The match is made against the paired SensorInfo status string, not the enum name.
            // The first constant in declaration order that matches wins, and a null or unmatched
            // value returns UNKNOWN.
            if (null != value) {
                for (AlarmStatus e : AlarmStatus.class.getEnumConstants()) {
                    String enumVal = e.getValue();
                    if (enumVal.equalsIgnoreCase(value))
                        return e;
                }
            }
            return AlarmStatus.UNKNOWN;
        }
    }

    /**
     * Sensor class codes. getValue reports the constant name in lower case.
     */
    public static enum SensorClass {

        UNKNOWN(0), binary(1), numeric(2), discrete(3);
        private int val;

        private SensorClass(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return this.val;
        }

        public String getValue() {
            return this.name().toLowerCase();
        }

        /**
         * Returns UNKNOWN when NetworkUtils.getEnumItem returns null.
         */
        private static SensorClass getSensorClass(int iVal) {
            SensorClass entClass = NetworkUtils.getEnumItem(iVal, SensorClass.class);
            if (null != entClass)
                return entClass;
            return UNKNOWN;
        }
    }

    /**
     * UNKNOWN and unknown share code 2, and the fallback returns the lower-case unknown. Because
     * getValue lower-cases the name, SWITCH is reported as "switch".
     */
    public static enum SensorType {
        UNKNOWN(2), other(1), unknown(2), temperature(3), voltage(4), current(5),
        tachometer(6), counter(7), SWITCH(8), lock(9), humidity(10), smokeDetection(11),
        presence(12), airFlow(13);

        private int val;

        private SensorType(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return this.val;
        }

        public String getValue() {
            return this.name().toLowerCase();
        }

        /**
         * Returns unknown when NetworkUtils.getEnumItem returns null for the code.
         */
        private static SensorType getEntityClass(int iVal) {
            SensorType entClass = NetworkUtils.getEnumItem(iVal, SensorType.class);
            if (null != entClass)
                return entClass;
            return unknown;
        }
    }

    /**
     * Each base unit carries the SensorInfo Units it is reported as. UNKNOWN and unknown share
     * code 2, and other(1) uses the one-argument constructor, so its units are UNKNOWN_UNITS.
     */
    public static enum BaseUnits {
        UNKNOWN(2, Units.UNKNOWN_UNITS), other(1), unknown(2, Units.UNKNOWN_UNITS),
        degC(3, Units.DEGREES_C), degF(4, Units.DEGREES_F), degK(5, Units.DEGREES_K),
        volts(6, Units.VOLTS_DC), amps(7, Units.AMPS), watts(8, Units.WATTS), joules(9, Units.JOULES),
        coulombs(10, Units.COULOMB), va(11, Units.VOLT_AMPERE), nits(12, Units.NIT),
        lumens(13, Units.LUMEN), lux(14, Units.LUX), candelas(15, Units.CANDELA), kPa(16, Units.KPA),
        psi(17, Units.PSI), newtons(18, Units.NEWTON), cfm(19, Units.CFM), rpm(20, Units.RPM),
        hertz(21, Units.HERTZ), seconds(22, Units.SECS), minutes(23, Units.MINS), hours(24, Units.HOURS),
        days(25, Units.DAYS), weeks(26, Units.WEEKS), mils(27, Units.MILS), inches(28, Units.INCHES),
        feet(29, Units.FEET), cubicInches(30, Units.CUBIC_IN), cubicFeet(31, Units.CUBIC_FT),
        meters(32, Units.METERS), cubicCentimeters(33, Units.CUBIC_CM), cubicMeters(34, Units.CUBIC_MTS),
        liters(35, Units.LITERS), fluidOunces(36, Units.FLUID_OZ), radians(37, Units.RADIANS),
        steradians(38, Units.STERADIANS), revolutions(39, Units.REVS), cycles(40, Units.CYCLES),
        gravities(41, Units.GRAVITIES), ounces(42, Units.OUNCES), pounds(43, Units.POUNDS),
        footPounds(44, Units.FOOT_POUNDS), ounceInches(45, Units.OZ_IN), gauss(46, Units.GAUSS),
        gilberts(47, Units.GILBERTS), henries(48, Units.HENRIES), farads(49, Units.FARADS),
        ohms(50, Units.OHMS), siemens(51, Units.SIEMENS), moles(52, Units.MOLES),
        becquerels(53, Units.BECQUERELS), ppm(54, Units.PPM), decibels(55, Units.DECIBELS),
        dBA(56, Units.DBA), dbC(57, Units.DBC), grays(58, Units.GRAYS), sieverts(59, Units.SIEVERTS),
        colorTemperatureDegK(60, Units.COLOR_DEG_K), bits(61, Units.BITS), bytes(62, Units.BYTES),
        words(63, Units.WORDS), doubleWords(64, Units.DOUBLE_WORDS), quadWords(65, Units.QUAD_WORDS),
        percentage(66, Units.PERCENTAGE);

        private int val;
        private Units units;

        /**
         * Used for constants that have no matching SensorInfo unit, so getUnits never returns
         * null.
         */
        private BaseUnits(int val) {
            this(val, Units.UNKNOWN_UNITS);
        }

        private BaseUnits(int val, Units units) {
            this.val = val;
            this.units = units;
        }

        public int getIntValue() {
            return this.val;
        }

        /** Returns the lower case name of the enumerator.
         *  If some other value is needed in the enumerator, a new field must be added for it
         */
        public String getValue() {
            return this.name().toLowerCase();
        }

        public Units getUnits() {
            return units;
        }

        /**
         * The sensor type is taken from the paired Units, so a temperature unit such as degC
         * yields whatever type Units.DEGREES_C reports.
         */
        public Type getSensorType() {
            return units.getSensorType();
        }

        /**
         * Falls back to the lower-case unknown (code 2) when NetworkUtils.getEnumItem returns
         * null.
         */
        private static BaseUnits getBaseUnits(int iVal) {
            BaseUnits units = NetworkUtils.getEnumItem(iVal, BaseUnits.class);
            if (null != units)
                return units;
            return unknown;
        }
    }

    /**
     * Rate units applied to a sensor reading. Code 0, unknown, is also the fallback for
     * unrecognised codes.
     */
    public static enum RateUnits {
        unknown(0), none(1), perMicroSecond(2), perMilliSecond(3), perSecond(4),
        perMinute(5), perHour(6), perDay(7), perWeek(8), perMonth(9), perYear(10);

        private int val;

        private RateUnits(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return this.val;
        }

        public String getValue() {
            return name().toLowerCase();
        }

        /**
         * Returns unknown when NetworkUtils.getEnumItem returns null for the code.
         */
        private static RateUnits getRateUnits(int iVal) {
            RateUnits units = NetworkUtils.getEnumItem(iVal, RateUnits.class);
            if (null != units)
                return units;
            return unknown;
        }
    }

    /**
     * Threshold kinds in the same order as the bits of the enabled-thresholds column. getBitList
     * uses the code only to test whether it is above zero, shifting the mask once per constant
     * after the first, so bit position follows declaration order.
     */
    public static enum Threshold {
        lowerThresholdNonCritical(0), upperThresholdNonCritical(1), lowerThresholdCritical(2),
        upperThresholdCritical(3), lowerThresholdFatal(4), upperThresholdFatal(5),
        unknown(6);

        private int val;

        private Threshold(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return this.val;
        }

        public String getValue() {
            return name().toLowerCase();
        }

        /**
         * Falls back to unknown (code 6) when NetworkUtils.getEnumItem returns null.
         */
        private static Threshold getThreshold(int iVal) {
            Threshold thr = NetworkUtils.getEnumItem(iVal, Threshold.class);
            if (null != thr)
                return thr;
            return unknown;
        }
    }

    /**
     * Logical status codes starting at 1. unknown is code 4 and is also the fallback.
     */
    public static enum LogicalStatus {
        ok(1), error(2), degraded(3), unknown(4), predFail(5), starting(6),
        stopping(7), service(8), stressed(9), nonRecover(10), noContact(11),
        lostComm(12), stopped(13);

        private int val;

        private LogicalStatus(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return this.val;
        }

        public String getValue() {
            return name().toLowerCase();
        }

        /**
         * Returns unknown when NetworkUtils.getEnumItem returns null for the code.
         */
        private static LogicalStatus getLogicalStatus(int iVal) {
            LogicalStatus status = NetworkUtils.getEnumItem(iVal, LogicalStatus.class);
            if (null != status)
                return status;
            return unknown;
        }
    }

    /**
     * UNKNOWN is code 0 and unknown is code 1. The lookup falls back to the lower-case unknown, so
     * unrecognised codes report code 1.
     */
    public static enum AlarmUrgency {
        UNKNOWN(0), unknown(1), other(2), notSupported(3), informational(4),
        nonCritical(5), critical(6), unrecoverable(7);

        private int val;

        private AlarmUrgency(int val) {
            this.val = val;
        }

        public int getIntValue() {
            return this.val;
        }

        public String getValue() {
            return name().toLowerCase();
        }

        /**
         * Returns unknown when NetworkUtils.getEnumItem returns null for the code.
         */
        private static AlarmUrgency getAlarmUrgency(int iVal) {
            AlarmUrgency urgency = NetworkUtils.getEnumItem(iVal, AlarmUrgency.class);
            if (null != urgency)
                return urgency;
            return unknown;
        }
    }

    /**
     * Fetches the sensor table and indexes it in a single call. Fetch errors propagate as
     * FetchletException.
     */
    public static Map<String, NumericSensor> getNumericSensorMap(Properties requestEnv) throws FetchletException {
        return mapNumericSensorByOid(getNumericSensors(requestEnv));
    }

    public static List<NumericSensor> getNumericSensors(Properties requestEnv) throws FetchletException {
        // Requests every column listed in NumericSensor.OIDS. The text label is passed to
        // SnmpHelper along with the columns.
        CollectionResult res = SnmpHelper.getMIBTable(requestEnv, NumericSensor.OIDS, "Sun Platform Sensor Table");
        List<NumericSensor> retList = new ArrayList<NumericSensor>();
        // Builds one sensor per returned row, keeping the row order of the result. An empty table
        // gives an empty list.
        Iterator<CollectionRow> iter = res.getCollectionRow();
        while (iter.hasNext()) {
            CollectionRow row = iter.next();
            retList.add(NumericSensor.getSensor(row));
        }
        return retList;
    }

    /**
     * Indexes sensors by instance OID. A null list is rejected, and sensors with a null or empty
     * OID are left out of the map.
     */
    public static Map<String, NumericSensor> mapNumericSensorByOid(List<NumericSensor> snsList) {
        if (null == snsList)
            throw new IllegalArgumentException("null NumericSensor List passed as argument");
        // LinkedHashMap keeps the list order, so iterating the map visits sensors in table order.
        Map<String, NumericSensor> retMap = new LinkedHashMap<String, NumericSensor>();
        for (NumericSensor s : snsList) {
            if (null != s.instanceOid && !s.instanceOid.isEmpty()) {
                // If two sensors share an OID, the later one replaces the earlier value but keeps
                // the position where that OID was first inserted.
                retMap.put(s.instanceOid, s);
            }
        }
        return retMap;
    }

    public static List<EquipmentEntry> getEquipmentEntries(Properties requestEnv)
                                     throws FetchletException {
        // Requests the five equipment columns and builds one entry per row, in row order. An empty
        // table gives an empty list.
        CollectionResult res = SnmpHelper.getMIBTable(requestEnv, EquipmentEntry.OIDS, "Sun Platform Equipment Table");
        List<EquipmentEntry> retList = new ArrayList<EquipmentEntry>();
        Iterator<CollectionRow> iter = res.getCollectionRow();
        while (iter.hasNext()) {
            CollectionRow row = iter.next();
            retList.add(EquipmentEntry.getEntry(row));
        }
        return retList;
    }

}
