package oracle.sysman.si.pdu.pojo.impl.http;

/**
 * Common PDU parameters - these parameters are available
 * for all PDU types and have the same keys for all
 * PDUs.
 * 
 *
 */
public enum CommonParamIds implements PduParamId {

    /** Serial number of the PDU */
    PDU_SERIAL_NUMBER,

    /** Mac address of the PDU */
    PDU_MAC_ADDRESS,

    /** Ip address of the PDU */
    PDU_IP_ADDRESS,

    /** Mask of the PDU */
    PDU_MASK,

    /** Name of the PDU */
    PDU_DEVICE_NAME,

    /** Part number */
    PDU_PART_NUMBER,

    /** Firmware version of the PDU */
    PDU_FIRMWARE_VERSION,

    /** Bootloader version */
    PDU_BOOTLOADER_VERSION,

    /** SNMP enabled */
    PDU_SNMP_ENABLED;

    @Override
    public String getParamId() {
        // The key is the constant name, so renaming a constant changes the parameter key used to
        // look it up.
        return this.name();
    }

}
