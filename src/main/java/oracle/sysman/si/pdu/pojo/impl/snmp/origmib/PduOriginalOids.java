/*
 * Builds SNMP OID strings for a PDU's MIB, all rooted at PDU_NODE_PREFIX and split into system,
 * network and module subtrees. System and network values are fixed scalar OIDs ending in ".0", and
 * their getters return them unchanged. Module OIDs come from format templates that getOids or
 * getOid fill in. Both helpers turn a raw position and a base position into a one-based module
 * number, position - brandNewPosition + 1, so callers pass the same pair to every module getter.
 */
package oracle.sysman.si.pdu.pojo.impl.snmp.origmib;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of MIB original OIDs names.
 *
 */
public final class PduOriginalOids {
    public static final String PDU_NODE_PREFIX = "1.3.6.1.4.1.2769.1.2";
    private static final String PDU_SYSTEM = PDU_NODE_PREFIX + ".1";    //system data
    private static final String PDU_NETWORK = PDU_NODE_PREFIX + ".2";   //network data
    private static final String PDU_MODULES = PDU_NODE_PREFIX + ".3";   //modules data
    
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
     * In every module template the first %s is the module number, placed directly under the
     * modules subtree.
     */
    private static final String PDU_MODULE_VALUES = PDU_MODULES + ".%s.1";
    private static final String PDU_MODULE_THRESHOLDS = PDU_MODULES + ".%s.2";
    private static final String PDU_MODULE_TRAPS = PDU_MODULES + ".%s.3";
    
    /**
     * Two-placeholder templates: the second %s is the entry index 1 to 3 supplied by getOids. With
     * module 2 and index 1 this gives PDU_NODE_PREFIX + ".3.2.2.1.1.0".
     */
    private static final String PDU_MODULE_THRESHOLD_INFO 
                                                = PDU_MODULES + ".%s.2.1.%s.0";
    private static final String PDU_MODULE_THRESHOLD_PREWARN 
                                                = PDU_MODULES + ".%s.2.2.%s.0";
    private static final String PDU_MODULE_THRESHOLD_ALARM 
                                                = PDU_MODULES + ".%s.2.3.%s.0";
    /**
     * Only one placeholder here, as in the trap-enabled and trap out-of-balance templates, so
     * these go through getOid, which fills just the module number.
     */
    private static final String PDU_MODULE_THRESHOLD_OUT_OF_BALANCE 
                                                = PDU_MODULES + ".%s.2.4.0";
    
    private static final String PDU_MODULE_TRAP_THRESHOLD_INFO
                                                = PDU_MODULES + ".%s.3.2.%s.0";
    private static final String PDU_MODULE_TRAP_THRESHOLD_PREWARN 
                                                = PDU_MODULES + ".%s.3.3.%s.0";
    private static final String PDU_MODULE_TRAP_THRESHOLD_ALARM 
                                                = PDU_MODULES + ".%s.3.4.%s.0";
    private static final String PDU_MODULE_TRAP_THRESHOLD_RETTONORM 
                                                = PDU_MODULES + ".%s.3.5.%s.0";
    private static final String PDU_MODULE_TRAP_ENABLED = PDU_MODULES + ".%s.3.1.0";
    private static final String PDU_MODULE_TRAP_OUT_OF_BALANCE
                                                = PDU_MODULES + ".%s.3.6.0";
    
    private PduOriginalOids(){}

    /**
     * Appends ".%s.0" to the value table template, giving one OID per index. For module 1 the
     * results are PDU_NODE_PREFIX + ".3.1.1.1.0", ".3.1.1.2.0" and ".3.1.1.3.0".
     */
    public static List<String> getModuleCurrentOids(int position, int brandNewPosition) {
        return getOids(position, brandNewPosition, PDU_MODULE_VALUES + ".%s.0");
    }
    
    public static List<String> getModuleThresholdInfoOids(int position, 
                                                            int brandNewPosition) {
        return getOids(position, brandNewPosition, PDU_MODULE_THRESHOLD_INFO);
    }
    
    public static List<String> getModuleThresholdAlarmOids(int position, 
                                                            int brandNewPosition) {
        return getOids(position, brandNewPosition, PDU_MODULE_THRESHOLD_ALARM);
    }
    
    public static List<String> getModuleThresholdPrewarnOids(int position, 
                                                            int brandNewPosition) {
        return getOids(position, brandNewPosition, PDU_MODULE_THRESHOLD_PREWARN);
    }
    
    /**
     * Returns a single OID. With position 4 and brandNewPosition 2 the module number is 3, giving
     * PDU_NODE_PREFIX + ".3.3.2.4.0".
     */
    public static String getModuleThresholdOutOfBalanceOid(int position, 
                                                            int brandNewPosition) {
        return getOid(position, brandNewPosition, PDU_MODULE_THRESHOLD_OUT_OF_BALANCE);
    }
    
    public static String getModuleTrapEnabledOid(int position, 
                                                    int brandNewPosition) {
        return getOid(position, brandNewPosition, PDU_MODULE_TRAP_ENABLED);
    }
    
    public static List<String> getModuleTrapThresholdInfoOids(int position, 
                                                            int brandNewPosition) {
        return getOids(position, brandNewPosition, PDU_MODULE_TRAP_THRESHOLD_INFO);
    }
    
    public static List<String> getModuleTrapThresholdAlarmOids(int position, 
                                                            int brandNewPosition) {
        return getOids(position, brandNewPosition, PDU_MODULE_TRAP_THRESHOLD_ALARM);
    }
    
    public static List<String> getModuleTrapThresholdPrewarnOids(int position, 
                                                            int brandNewPosition) {
        return getOids(position, brandNewPosition, PDU_MODULE_TRAP_THRESHOLD_PREWARN);
    }
    
    public static List<String> getModuleTrapThresholdRetToNormOids(int position, 
                                                            int brandNewPosition) {
        return getOids(position, brandNewPosition,
                                            PDU_MODULE_TRAP_THRESHOLD_RETTONORM);
    }
    
    public static String getModuleTrapOutOfBalanceOid(int position, 
                                                            int brandNewPosition) {
        return getOid(position, brandNewPosition, PDU_MODULE_TRAP_OUT_OF_BALANCE);
    }
    
    /**
     * The scalar getters from here down return fixed constants and take no module arguments.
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

    /**
     * Fills the template with the module number and then the index 1, 2, 3 in that order,
     * returning three OIDs in a new list. Example: position 5 with brandNewPosition 3 is module 3,
     * so the alarm template yields PDU_NODE_PREFIX + ".3.3.2.3.1.0", ".3.3.2.3.2.0" and
     * ".3.3.2.3.3.0".
     */
    private static List<String> getOids(int position, int brandNewPosition, 
                                                                String template) {
        // A module number below 1 is rejected, so position 2 with brandNewPosition 3 gives 0 and
        // throws IllegalArgumentException before any OID is built.
        if ((position - brandNewPosition + 1) < 1) {
            throw new IllegalArgumentException("Module number has to be bigger than 0.");
        }
        List<String> oids = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            oids.add(String.format(template, (position - brandNewPosition + 1), i));
        }
        return oids;
    }
    
    /**
     * Fills only the first placeholder with position - brandNewPosition + 1. Every template passed
     * here has exactly one %s.
     */
    private static String getOid(int position, int brandNewPosition, String template) {
        return String.format(template, (position - brandNewPosition + 1));
    }
}
