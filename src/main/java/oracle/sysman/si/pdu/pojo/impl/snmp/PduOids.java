/*
 * Builds SNMP OID strings for a PDU's system, network and per-module values from fixed dotted
 * templates. Module OIDs come from String.format on templates with %s slots. The first slot takes
 * a one-based module index, moduleNumber - firstModuleNumber + 1. The list variants fill a second
 * slot with phase numbers 1 to 3. System and network OIDs are fixed constants that take no
 * arguments.
 */
package oracle.sysman.si.pdu.pojo.impl.snmp;

import java.util.ArrayList;
import java.util.List;

public final class PduOids {
  
  /**
   * Every OID here starts with this prefix, and the system, network and module branches differ
   * only in the next component (.1, .2, .3).
   */
  private static final String PDU_NODE_PREFIX = "1.3.6.1.4.1.2769.1.2";
  private static final String PDU_SYSTEM = PDU_NODE_PREFIX + ".1";
  private static final String PDU_NETWORK = PDU_NODE_PREFIX + ".2";
  private static final String PDU_MODULES = PDU_NODE_PREFIX + ".3";
  private static final String PDU_HARDWARE_RELEASE = PDU_SYSTEM + ".1.0";
  private static final String PDU_FIRMWARE_RELEASE = PDU_SYSTEM + ".2.0";
  private static final String PDU_DISPLAY_INFO_PAGE_TIME = PDU_SYSTEM + ".3.0";
  private static final String PDU_GLOBAL_ALARM_STATUS = PDU_SYSTEM + ".4.0";
  private static final String PDU_WEB_ENABLE = PDU_NETWORK + ".1.0";
  private static final String PDU_SNMP_ENABLE = PDU_NETWORK + ".2.0";
  private static final String PDU_KEEP_ALIVE_TRAP_TIME = PDU_NETWORK + ".3.0";
  private static final String PDU_REPEAT_TRAP_TIME = PDU_NETWORK + ".4.0";
  private static final String PDU_REPEAT_TRAP_NUMBER = PDU_NETWORK + ".5.0";
  private static final String PDU_TRAP_KEEP_ALIVE = PDU_NETWORK + ".6.0";
  private static final String PDU_TRAP_DEAD = PDU_NETWORK + ".7.0";

  /**
   * Each module template has a %s for the module index after the .3 branch. THRESHOLD_INFO, for
   * example, expands to the prefix followed by .3.%s.2.1.%s.0, where the second %s is the phase.
   */
  private static final String PDU_MODULE_VALUES = PDU_MODULES + ".%s.1";
  private static final String PDU_MODULE_THRESHOLDS = PDU_MODULES + ".%s.2";
  private static final String PDU_MODULE_TRAPS = PDU_MODULES + ".%s.3";
  private static final String PDU_MODULE_THRESHOLD_INFO = PDU_MODULE_THRESHOLDS + ".1.%s.0";
  private static final String PDU_MODULE_THRESHOLD_PREWARN = PDU_MODULE_THRESHOLDS + ".2.%s.0";
  private static final String PDU_MODULE_THRESHOLD_ALARM = PDU_MODULE_THRESHOLDS + ".3.%s.0";
  /**
   * These three templates have only the module slot, so they go through getOid and yield a single
   * OID instead of a per-phase list.
   */
  private static final String PDU_MODULE_THRESHOLD_OUT_OF_BALANCE = PDU_MODULE_THRESHOLDS + ".4.0";
  private static final String PDU_MODULE_TRAP_THRESHOLD_INFO = PDU_MODULE_TRAPS + ".2.%s.0";
  private static final String PDU_MODULE_TRAP_THRESHOLD_PREWARN = PDU_MODULE_TRAPS + ".3.%s.0";
  private static final String PDU_MODULE_TRAP_THRESHOLD_ALARM = PDU_MODULE_TRAPS + ".4.%s.0";
  private static final String PDU_MODULE_TRAP_THRESHOLD_RETTONORM = PDU_MODULE_TRAPS + ".5.%s.0";
  private static final String PDU_MODULE_TRAP_ENABLED = PDU_MODULE_TRAPS + ".1.0";
  private static final String PDU_MODULE_TRAP_OUT_OF_BALANCE = PDU_MODULE_TRAPS + ".6.0";

  /**
   * Don't let anyone instantiate this class
   */
  private PduOids() {
    /* nop */
  }
  
  public static List<String> getModuleCurrentOids(int moduleNumber, int firstModuleNumber) {
    // Appends a phase slot to the values branch, giving the prefix followed by .3.%s.1.%s.0, so
    // each phase gets its own OID like the threshold lists.
    return getOids(moduleNumber, firstModuleNumber, PDU_MODULE_VALUES + ".%s.0");
  }
  
  public static List<String> getModuleThresholdInfoOids(int moduleNumber, int firstModuleNumber) {
    return getOids(moduleNumber, firstModuleNumber, PDU_MODULE_THRESHOLD_INFO);
  }
  
  public static List<String> getModuleThresholdAlarmOids(int moduleNumber, int firstModuleNumber) {
    return getOids(moduleNumber, firstModuleNumber, PDU_MODULE_THRESHOLD_ALARM);
  }
  
  public static List<String> getModuleThresholdPrewarnOids(int moduleNumber, int firstModuleNumber) {
    return getOids(moduleNumber, firstModuleNumber, PDU_MODULE_THRESHOLD_PREWARN);
  }
  
  public static String getModuleThresholdOutOfBalanceOid(int moduleNumber, int firstModuleNumber) {
    return getOid(moduleNumber, firstModuleNumber, PDU_MODULE_THRESHOLD_OUT_OF_BALANCE);
  }
  
  public static String getModuleTrapEnabledOid(int moduleNumber, int firstModuleNumber) {
    return getOid(moduleNumber, firstModuleNumber, PDU_MODULE_TRAP_ENABLED);
  }
  
  public static List<String> getModuleTrapThresholdInfoOids(int moduleNumber, int firstModuleNumber) {
    return getOids(moduleNumber, firstModuleNumber, PDU_MODULE_TRAP_THRESHOLD_INFO);
  }
  
  public static List<String> getModuleTrapThresholdAlarmOids(int moduleNumber, int firstModuleNumber) {
    return getOids(moduleNumber, firstModuleNumber, PDU_MODULE_TRAP_THRESHOLD_ALARM);
  }
  
  public static List<String> getModuleTrapThresholdPrewarnOids(int moduleNumber, int firstModuleNumber) {
    return getOids(moduleNumber, firstModuleNumber, PDU_MODULE_TRAP_THRESHOLD_PREWARN);
  }
  
  public static List<String> getModuleTrapThresholdRetToNormOids(int moduleNumber, int firstModuleNumber) {
    return getOids(moduleNumber, firstModuleNumber, PDU_MODULE_TRAP_THRESHOLD_RETTONORM);
  }
  
  public static String getModuleTrapOutOfBalanceOid(int moduleNumber, int firstModuleNumber) {
    return getOid(moduleNumber, firstModuleNumber, PDU_MODULE_TRAP_OUT_OF_BALANCE);
  }

  /**
   * The remaining getters return constant scalar OIDs ending in .0 that need no module or phase
   * arguments.
   */
  public static String getHardwareReleaseOid() {
    return PDU_HARDWARE_RELEASE;
  }
  
  public static String getFirmwareReleaseOid() {
    return PDU_FIRMWARE_RELEASE;
  }
  
  public static String getDisplayInfoPageTimeOid() {
    return PDU_DISPLAY_INFO_PAGE_TIME;
  }

  public static String getGlobalAlarmStatusOid() {
    return PDU_GLOBAL_ALARM_STATUS;
  }
  
  public static String getWebEnableOid() {
    return PDU_WEB_ENABLE;
  }

  public static String getSnmpEnableOid() {
    return PDU_SNMP_ENABLE;
  }

  public static String getKeepAliveTrapTimeOid() {
    return PDU_KEEP_ALIVE_TRAP_TIME;
  }
  
  public static String getRepeatTrapTimeOid() {
    return PDU_REPEAT_TRAP_TIME;
  }
  
  public static String getRepeatTrapNumberOid() {
    return PDU_REPEAT_TRAP_NUMBER;
  }
  
  public static String getTrapKeepAliveOid() {
    return PDU_TRAP_KEEP_ALIVE;
  }
  
  public static String getTrapDeadOid() {
    return PDU_TRAP_DEAD;
  }
  
  private static List<String> getOids(int moduleNumber, int firstModuleNumber, String base) {
    // Rejects an index below 1, that is, a moduleNumber smaller than firstModuleNumber, with
    // IllegalArgumentException. Example: moduleNumber 5 and firstModuleNumber 4 give index 2, so
    // THRESHOLD_INFO yields the prefix followed by .3.2.2.1.1.0, .3.2.2.1.2.0 and .3.2.2.1.3.0.
    if (moduleNumber - firstModuleNumber + 1 < 1) {
      throw new IllegalArgumentException("Module number has to be bigger than 0.");
    }
    List<String> oids = new ArrayList<String>();
    // The list always has exactly three entries, for phases 1, 2 and 3 in that order.
    for (int phaseNumber = 1; phaseNumber <= 3; phaseNumber++) {
      oids.add(String.format(base, moduleNumber - firstModuleNumber + 1, phaseNumber));
    }
    return oids;
  }
  
  private static String getOid(int moduleNumber, int firstModuleNumber, String base) {
    // Uses the same one-based index as getOids but makes no range check here, so an index of 0 or
    // below is formatted into the OID as it is.
    return String.format(base, moduleNumber - firstModuleNumber + 1);
  }
}
