/*
 * Declares the typed parameter identifiers that PDU drivers use to name the values they report,
 * from common device fields to Knuerr module and phase current readings. Each identifier fixes the
 * Java type of its value through its generic argument and carries a name string. Three identifiers
 * have subclasses of their own that hold the string keys used inside their map values.
 */
package oracle.sysman.si.pdu.pojo.impl;

import java.util.Map;

import oracle.sysman.si.pdu.pojo.fwk.params.PduParamId;

public class PduParamIds {

    // common
    public static final PduParamId<String> SERIAL_NUMBER = new PduParamId<String>("SERIAL_NUMBER");

    public static final PduParamId<String> MAC_ADDRESS = new PduParamId<String>("MAC_ADDRESS");

    public static final PduParamId<String> IP_ADDRESS = new PduParamId<String>("IP_ADDRESS");

    public static final PduParamId<String> IP_MASK = new PduParamId<String>("IP_MASK");

    /**
     * The value is a map of strings to strings rather than a single address.
     */
    public static final PduParamId<Map<String, String>> IP_V6_ADDRESSES = new PduParamId<Map<String, String>>(
            "IP_V6_ADDRESSES");

    public static final PduParamId<String> DEVICE_NAME = new PduParamId<String>("DEVICE_NAME");

    public static final PduParamId<String> PART_NUMBER = new PduParamId<String>("PART_NUMBER");

    public static final PduParamId<String> FIRMWARE_VERSION = new PduParamId<String>("FIRMWARE_VERSION");

    public static final PduParamId<String> BOOTLOADER_VERSION = new PduParamId<String>("BOOTLOADER_VERSION");

    public static final PduParamId<Integer> SNMP_ENABLED = new PduParamId<Integer>("SNMP_ENABLED");

    // knuerr specific

    public static final PduParamId<Integer> NUMBER_OF_MODULES = new PduParamId<Integer>("NUMBER_OF_MODULES");

    public static final PduParamId<Integer> NUMBER_OF_PHASES = new PduParamId<Integer>("NUMBER_OF_PHASES");

    /**
     * A single Double value, separate from the OOB_CURRENT_THRESHOLD map key declared in
     * ModuleCurrentStatusParamId.
     */
    public static final PduParamId<Double> OOB_CURRENT_THRESHOLD = new PduParamId<Double>("OOB_CURRENT_THRESHOLD");

    /**
     * Its map uses the OOB_CURRENT_STATUS and OOB_CURRENT_THRESHOLD strings below as keys.
     */
    public static final ModuleCurrentStatusParamId MODULE_CURRENT_STATUS = new ModuleCurrentStatusParamId();

    public static class ModuleCurrentStatusParamId extends PduParamId<Map<String, Double>> {

        public static final String OOB_CURRENT_STATUS = "OOB_CURRENT_STATUS";

        /**
         * A map key string, not a parameter identifier, despite sharing a name with the top-level
         * Double parameter.
         */
        public static final String OOB_CURRENT_THRESHOLD = "OOB_CURRENT_THRESHOLD";

        /**
         * The name is fixed, so every instance of this class names the same parameter.
         */
        public ModuleCurrentStatusParamId() {
            super("MODULE_CURRENT_STATUS");
        }
    }

    // [constant name] - [threshold]
    public static final CurrentLevelThresholdsParamId CURRENT_LEVEL_THRESHOLDS = new CurrentLevelThresholdsParamId();

    public static class CurrentLevelThresholdsParamId extends PduParamId<Map<String, Double>> {

        /**
         * Keys for the three threshold levels in this map, each mapped to a Double.
         */
        public static final String INFO_LEVEL_THRESHOLD = "INFO_LEVEL_THRESHOLD";

        public static final String WARN_LEVEL_THRESHOLD = "WARN_LEVEL_THRESHOLD";

        public static final String ALARM_LEVEL_THRESHOLD = "ALARM_LEVEL_THRESHOLD";

        public CurrentLevelThresholdsParamId() {
            super("CURRENT_LEVEL_THRESHOLDS");
        }
    }

    // map - [moduleNumber]_[phaseNumber] - [thresholds(WARN_LEVEL..., ALARM_LEVEL...)] - [value]
    public static final PduParamId<Map<String, Double>> MODULE_PHASE_CURRENT_STATUS =
            new ModulePhaseCurrentStatusParamId();

    /**
     * The constant above is declared as a plain PduParamId, so these key strings are reached
     * through this class rather than through the constant.
     */
    public static class ModulePhaseCurrentStatusParamId extends PduParamId<Map<String, Double>> {

        /**
         * Same text as the name passed to the constructor, here used as a key inside the map.
         */
        public static final String MODULE_PHASE_CURRENT_STATUS = "MODULE_PHASE_CURRENT_STATUS";

        public static final String WARN_LEVEL_THRESHOLD = "WARN_LEVEL_THRESHOLD";

        public static final String ALARM_LEVEL_THRESHOLD = "ALARM_LEVEL_THRESHOLD";

        public ModulePhaseCurrentStatusParamId() {
            super("MODULE_PHASE_CURRENT_STATUS");
        }

    }

}
