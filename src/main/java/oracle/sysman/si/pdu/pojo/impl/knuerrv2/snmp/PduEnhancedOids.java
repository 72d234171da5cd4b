/*
 * Holds SNMP OID strings for a PDU under one enterprise subtree, grouped into system identity,
 * network, IPv4/IPv6 configuration, power input and line branches. Scalar OIDs end in .0 and are
 * used as they stand. Table column templates carry one %s for a module index, or two for module
 * and phase. Each public getter picks a template and passes it to one of two private formatters,
 * which shift the caller's module number up by one before inserting it.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.snmp;

public final class PduEnhancedOids {
    /**
     * Common prefix of every OID here; each constant below spells it out in full rather than
     * building on it.
     */
    public static final String PDU_NODE_PREFIX = "1.3.6.1.4.1.2769.1.4";

    private static final String PDU_SYSTEM = "1.3.6.1.4.1.2769.1.4.1";
    public static final String PDU_NAME = "1.3.6.1.4.1.2769.1.4.1.1.0";
    public static final String PDU_PART_NBR = "1.3.6.1.4.1.2769.1.4.1.10.0";
    public static final String PDU_SERIAL_NBR = "1.3.6.1.4.1.2769.1.4.1.11.0";
    public static final String PDU_FIRMWARE_VERSION = "1.3.6.1.4.1.2769.1.4.1.21.0";
    public static final String PDU_BOOTLOADER_VERSION = "1.3.6.1.4.1.2769.1.4.1.22.0";
    public static final String PDU_MAC_ADDRESS = "1.3.6.1.4.1.2769.1.4.1.23.0";


    private static final String PDU_NETWORK = "1.3.6.1.4.1.2769.1.4.2";
    public static final String PDU_SNMP_VERSION = "1.3.6.1.4.1.2769.1.4.2.2.0";

    private static final String PDU_NETWORK_CONFIG = "1.3.6.1.4.1.2769.1.4.3";
    private static final String PDU_IPV4_CONFIG = "1.3.6.1.4.1.2769.1.4.3.1";
    public static final String PDU_IPV4_ADDRESS = "1.3.6.1.4.1.2769.1.4.3.1.2.0";
    public static final String PDU_IPV4_NET_MASK = "1.3.6.1.4.1.2769.1.4.3.1.3.0";
    private static final String PDU_IPV6_CONFIG = "1.3.6.1.4.1.2769.1.4.3.2";
    public static final String PDU_IPV6_ENABLED = "1.3.6.1.4.1.2769.1.4.3.2.1.0";
    public static final String PDU_IPV6_STATIC_ADDR_ENABLED = "1.3.6.1.4.1.2769.1.4.3.2.2.0";
    public static final String PDU_IPV6_STATIC_ADDR = "1.3.6.1.4.1.2769.1.4.3.2.3.0";
    private static final String PDU_IPV6_ADDR_TABLE = "1.3.6.1.4.1.2769.1.4.3.2.6";
    private static final String PDU_IPV6_ADDR_TABLE_ENTRY = "1.3.6.1.4.1.2769.1.4.3.2.6.1";
    /**
     * Link-local and global addresses are fixed rows 1 and 2 of the same address table column.
     */
    public static final String PDU_IPV6_LINK_LOCAL_ADDR = "1.3.6.1.4.1.2769.1.4.3.2.6.1.2.1";
    public static final String PDU_IPV6_GLOBAL_ADDR = "1.3.6.1.4.1.2769.1.4.3.2.6.1.2.2";

    private static final String PDU_POWER_INFO = "1.3.6.1.4.1.2769.1.4.5";
    private static final String PDU_POWER_INPUTS = "1.3.6.1.4.1.2769.1.4.5.2";
    public static final String PDU_POWER_INPUT_QTY = "1.3.6.1.4.1.2769.1.4.5.2.1.0";
    private static final String PDU_POWER_INPUT_TABLE = "1.3.6.1.4.1.2769.1.4.5.2.2";
    private static final String PDU_POWER_INPUT_TABLE_ENTRY = "1.3.6.1.4.1.2769.1.4.5.2.2.1";
    /**
     * Input table templates: the single %s is filled by getOidInput with the shifted module index.
     */
    private static final String PDU_OUT_OF_BALANCE = "1.3.6.1.4.1.2769.1.4.5.2.2.1.11.%s";
    private static final String PDU_OUT_OF_BALANCE_THRESHOLD_ALARM = "1.3.6.1.4.1.2769.1.4.5.2.2.1.23.%s";

    private static final String PDU_LINES = "1.3.6.1.4.1.2769.1.4.5.3";
    public static final String PDU_LINES_QTY = "1.3.6.1.4.1.2769.1.4.5.3.1.0";
    private static final String PDU_LINES_TABLE = "1.3.6.1.4.1.2769.1.4.5.3.2";
    private static final String PDU_LINES_TABLE_ENTRY = "1.3.6.1.4.1.2769.1.4.5.3.2.1";
    /**
     * Line table templates take the shifted module index, then the phase number unchanged; module
     * 0, phase 2 gives 1.3.6.1.4.1.2769.1.4.5.3.2.1.3.1.2.
     */
    private static final String PDU_LINE_CURRENT_VALUE = "1.3.6.1.4.1.2769.1.4.5.3.2.1.3.%s.%s";
    private static final String PDU_LINE_CUR_THRESHOLD_INFO = "1.3.6.1.4.1.2769.1.4.5.3.2.1.22.%s.%s";
    private static final String PDU_LINE_CUR_THRESHOLD_WARNING = "1.3.6.1.4.1.2769.1.4.5.3.2.1.23.%s.%s";
    private static final String PDU_LINE_CUR_THRESHOLD_ALARM = "1.3.6.1.4.1.2769.1.4.5.3.2.1.24.%s.%s";

    private PduEnhancedOids() {

    }

    public static String getLineCurrentOid(int moduleNumber, int phaseNumber) {
        return getOidLine(moduleNumber, phaseNumber, PDU_LINE_CURRENT_VALUE);
    }

    public static String getLineThresholdInfoOid(int moduleNumber, int phaseNumber) {
        return getOidLine(moduleNumber, phaseNumber, PDU_LINE_CUR_THRESHOLD_INFO);
    }

    public static String getLineThresholdAlarmOid(int moduleNumber, int phaseNumber) {
        return getOidLine(moduleNumber, phaseNumber, PDU_LINE_CUR_THRESHOLD_ALARM);
    }

    /**
     * Prewarn maps to the WARNING column (.23), which sits between the info (.22) and alarm (.24)
     * columns.
     */
    public static String getLineThresholdPrewarnOid(int moduleNumber, int phaseNumber) {
        return getOidLine(moduleNumber, phaseNumber, PDU_LINE_CUR_THRESHOLD_WARNING);
    }

    /**
     * Threshold uses input column .23, while the measured out-of-balance value in
     * getModuleOutOfBalanceOid uses column .11.
     */
    public static String getModuleThresholdOutOfBalanceOid(int moduleNumber) {
        return getOidInput(moduleNumber, PDU_OUT_OF_BALANCE_THRESHOLD_ALARM);
    }

    public static String getModuleOutOfBalanceOid(int moduleNumber) {
        return getOidInput(moduleNumber, PDU_OUT_OF_BALANCE);
    }

    /**
     * Fills both slots of a line template; only the module number is shifted, and the phase number
     * is inserted as passed.
     */
    private static String getOidLine(int moduleNumber, int phaseNumber, String base) {
        // Module numbers in the OIDs are 1-based
        return String.format(base, moduleNumber + 1, phaseNumber);
    }

    private static String getOidInput(int moduleNumber, String base) {
        // Same shift as getOidLine: module 2 gives index 3, e.g. ...5.2.2.1.11.3 for the
        // out-of-balance value.
        return String.format(base, moduleNumber + 1);
    }

}
