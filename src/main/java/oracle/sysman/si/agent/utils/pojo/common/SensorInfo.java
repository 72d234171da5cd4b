/*
 * Defines the vocabularies used to describe a sensor reading: its status, its kind, its unit of
 * measure and its severity. Each enum turns its constants into strings through getValue, with its
 * own rule for case and separators. Units ties each unit label to the sensor Type it measures. The
 * lookup methods on Type and Severity delegate to NetworkUtils.getEnumItem, and substitute an
 * UNKNOWN constant for a null result or a null input.
 */
package oracle.sysman.si.agent.utils.pojo.common;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

public class SensorInfo {
  static Logger logger = LoggerFactory.getLogger(SensorInfo.class);

  public enum Status {
    OK, UPPER_NON_RECOVERABLE, UPPER_CRITICAL, UPPER_WARNING, LOWER_NON_RECOVERABLE, LOWER_CRITICAL, LOWER_WARNING, MAJOR, MINOR, INDETERMINATE, CLEARED, PENDING, FAILED, PRESENT, NOT_PRESENT, ENABLED, DISABLED, ASSERTED, DEASSERTED, INFO, WARNING, CRITICAL, NON_RECOVERABLE, POWERED_ON, POWERED_OFF, FAULTED, NO_READING, PREDICTIVE_FAILURE_ASSERTED, PREDICTIVE_FAILURE_DEASSERTED, DEGRADED, UNCONFIGURED, ERROR, STATE_CHANGED, SECURITY_INTRUSION, UNKNOWN_STATUS, LOCKED, UNLOCKED, SHUTTING_DOWN, STARTING, SERVICE, RTR, FAULT_DIAGNOSED, FAULT_SUSPECTED, FAULT_OTHER, FAULT_ACQUITTED, FAULT_REPAIRED, FAULT_REPLACED, FAULT_CLEARED;

    private static final long serialVersionUID = 1L;

    /**
     * Lower-cased with hyphens, so UPPER_NON_RECOVERABLE yields "upper-non-recoverable".
     */
    public String getValue() {
      return this.name().replace("_", "-").toLowerCase();
    }

  }

  public enum Type {
    TEMPERATURE, VOLTAGE, CURRENT, FAN, FAN_SPEED, SECURITY, PROCESSOR, POWER_SUPPLY, POWER_CONSUMPTION, MEMORY, SYSTEM, DISK, DISK_CONTROLLER, STORAGE, ENTITY_PRESENCE, EVENT_LOGGING_DISABLED, SLOT_CONNECTOR, PLATFORM_ALERT, BUTTON, IO, HA_STATUS, POWER_UNIT, ACPIPOWER_STATE, UNKNOWN, FAULT_DIAGNOSED, GENERIC_SENSOR, GENERIC_COMPONENT, COMPONENT, TEST_COMPONENT, PREOS, OEM, INDICATOR, PHYSICAL_SECURITY, LUMINANCE, PRESSURE, FORCE, FLOW_RATE, FREQUENCY, TIME, THICKNESS, LENGTH, VOLUME, ANGLE, REVOLUTIONS, WEIGHT, ACCELERATION, ENERGY, LINEAR_DENSITY, MAGNETIC_FIELD, INDUCTANCE, CAPACITANCE, RESISTANCE, CONDUCTANCE, CHEMICAL_VOLUME, RADIOACTIVITY, CONCENTRATION, ACOUSTIC_POWER, ACCEPTABLE_NOISE, SIGNAL_POWER_RATIO, IONIZING_RADIATION, COLOR_TEMPERATURE, HUMIDITY, AIR_FLOW, ELECTRIC_CHARGE, TRANSMIT_POWER;

    private static final long serialVersionUID = 1L;

    /**
     * Returns the type name with underscores replaced by hyphens.
     * 
     * @return display value of this type
     */
    public String getValue() {
      // Unlike Status.getValue, case is kept: FAN_SPEED yields "FAN-SPEED".
      return this.name().replace("_", "-");
    }

    /**
     * Tries to convert the input string to the type if exists in this enum. In no match found, return unknown type.
     * 
     * @param strSensor string input
     * @return Type in Sensor.Type enum if successful, UNKNOWN otherwise
     */
    public static Type getType(String strSensor) {

      // A null result from the lookup is replaced by UNKNOWN below, so getType never returns null.
      Type t = (Type) NetworkUtils.getEnumItem(strSensor, Type.class, null, true);

      if (null == t) {
        return UNKNOWN;
      }

      return t;
    }

  }

  /**
   * Each unit carries a display label and the sensor Type it measures, and several units can share
   * a Type: DEGREES_C, DEGREES_F and DEGREES_K all map to TEMPERATURE.
   */
  public enum Units {
    AMPS("Amps", Type.CURRENT), AIRFLOW("cmm", Type.AIR_FLOW), COULOMB("C", Type.ELECTRIC_CHARGE), DBMW("dBm", Type.TRANSMIT_POWER), DEGREES_C("DegC", Type.TEMPERATURE),
    DEGREES_F("DegF", Type.TEMPERATURE), DEGREES_K("DegK", Type.TEMPERATURE), HERTZ("Hz", Type.FREQUENCY), HUMIDITY("% RH", Type.HUMIDITY), JOULES("J", Type.ENERGY),
    /**
     * OTHER is given Type.UNKNOWN explicitly, whereas SPECIAL_ENUMERATION and UNKNOWN_UNITS use
     * the one-argument constructor and so get GENERIC_SENSOR.
     */
    OTHER("other", Type.UNKNOWN), RPM("Rpm", Type.FAN_SPEED), SPECIAL_ENUMERATION("Enum"), UNKNOWN_UNITS("Unknown"), VOLTS("Volts", Type.VOLTAGE), VOLTS_AC("Volts AC", Type.VOLTAGE),
    VOLTS_DC("Volts DC", Type.VOLTAGE), VOLT_AMPERE("va", Type.VOLTAGE), WATTS("Watts", Type.POWER_CONSUMPTION), ENTITY_PRESENCE("Presence", Type.ENTITY_PRESENCE),
    NIT("nits", Type.LUMINANCE), LUMEN("lumens", Type.LUMINANCE), LUX("lux", Type.LUMINANCE), CANDELA("candela", Type.LUMINANCE), KPA("kPa", Type.PRESSURE), PSI("psi", Type.PRESSURE),
    NEWTON("N", Type.FORCE), CFM("cfm", Type.FLOW_RATE), SECS("secs", Type.TIME), MINS("mins", Type.TIME), HOURS("hours", Type.TIME), DAYS("days", Type.TIME), WEEKS("weeks", Type.TIME), MILS("mils", Type.THICKNESS), INCHES("in", Type.LENGTH),
    FEET("ft", Type.LENGTH), CUBIC_IN("cu in", Type.VOLUME), CUBIC_FT("cu ft", Type.VOLUME), METERS("mts", Type.LENGTH), CUBIC_CM("cu cm", Type.VOLUME), CUBIC_MTS("cu mts", Type.VOLUME), LITERS("lts", Type.VOLUME), FLUID_OZ("fl oz", Type.VOLUME),
    RADIANS("rads", Type.ANGLE), STERADIANS("ste rads", Type.ANGLE), REVS("revs", Type.REVOLUTIONS), CYCLES("cycles", Type.FREQUENCY),
    GRAVITIES("GRAVITIES", Type.ACCELERATION), OUNCES("oz", Type.WEIGHT), POUNDS("lbs", Type.WEIGHT), FOOT_POUNDS("ft lbs", Type.ENERGY), OZ_IN("oz in", Type.LINEAR_DENSITY), GAUSS("gauss", Type.MAGNETIC_FIELD),
    GILBERTS("gilberts", Type.MAGNETIC_FIELD), HENRIES("henries", Type.INDUCTANCE), FARADS("farads", Type.CAPACITANCE), OHMS("ohms", Type.RESISTANCE), SIEMENS("siemens", Type.CONDUCTANCE), MOLES("moles", Type.CHEMICAL_VOLUME),
    BECQUERELS("becq", Type.RADIOACTIVITY), PPM("ppm", Type.CONCENTRATION), DECIBELS("db", Type.ACOUSTIC_POWER), DBA("dbA", Type.ACCEPTABLE_NOISE), DBC("dbC", Type.SIGNAL_POWER_RATIO), GRAYS("grays", Type.IONIZING_RADIATION),
    /**
     * PERCENTAGE also uses the one-argument constructor, so its sensor type is GENERIC_SENSOR.
     */
    SIEVERTS("sieverts", Type.IONIZING_RADIATION), COLOR_DEG_K("color degK", Type.COLOR_TEMPERATURE), BITS("bits", Type.MEMORY), BYTES("B", Type.MEMORY), WORDS("W", Type.MEMORY), DOUBLE_WORDS("doubleW", Type.MEMORY), QUAD_WORDS("quadW", Type.MEMORY), PERCENTAGE("%"), CONDITION_ASSERTED("Asserted", Type.ENTITY_PRESENCE);

    private final String value;
    private final Type sensorType;
    private static final long serialVersionUID = 1L;

    /**
     * Units declared with only a label default to GENERIC_SENSOR rather than UNKNOWN.
     */
    Units(String val) {
      this(val, Type.GENERIC_SENSOR);
    }

    Units(String val, Type sensorType) {
      this.value = val;
      this.sensorType = sensorType;
    }

    public String getValue() {
      return this.value;
    }

    public Type getSensorType() {
      return this.sensorType;
    }
  }

  public enum Severity {
    /**
     * The integer codes run from 0 to 6 in declaration order, so each code equals the constant's
     * ordinal. The names mix case, and only UNKNOWN is upper case.
     */
    UNKNOWN(0), normal(1), warning(2), critical(3), shutdown(4), notPresent(5), notFunctioning(6);

    private int val;

    Severity(int val) {
      this.val = val;
    }

    public int getIntValue() {
      return this.val;
    }

    public String getValue() {
      // Lower-cases the whole name, so notPresent yields "notpresent" and notFunctioning yields
      // "notfunctioning", not camel case.
      return this.name().toLowerCase();
    }

    /**
     * This overload is package-private. From another package, a call with an int argument cannot
     * reach it and is boxed to the public Integer overload instead. Inside the package, the int
     * overload is chosen.
     */
    static Severity getSeverity(int iVal) {
      return (Severity) NetworkUtils.getEnumItem(iVal, Severity.class);
    }

    //Null-safe variant; null maps to UNKNOWN
    public static Severity getSeverity(Integer iVal) {
      if (null == iVal) {
        return UNKNOWN;
      } else {
        // Once the value is unboxed, this does the same lookup as the int overload.
        return (Severity) NetworkUtils.getEnumItem(iVal.intValue(), Severity.class);
      }
    }
  }
}
