package oracle.sysman.si.virt.pojo.ldoms.configuration;

/**
 *  Contains information on LDOM Manager.<br>
 *  <br>
 *
 */
public class LdomManagerInfos {
    // Manager Version
    private String hvVersion = null;
    // Control Protocol Version
    private String hvControlProtocol = null;
    // HV Machine Description Version
    private String hvMD = null;
    // Promlib Hostconfig Version
    private String promHostConfig = null;
    // Promlib Hypervisor Version
    private String promHypervisor = null;
    // Promlib OpenBoot Version
    private String promOpenBoot = null;
    // LDM output string
    private String ldmStr = null;

    // Constants
    // Hypervisor Manager Version identifier
    public static final String HV_MGR_VERSION_STR = "Logical Domains Manager";
    // Hypervisor Control Protocol identifier
    public static final String HV_CONTROL_PROTOCOL_STR = "Hypervisor control protocol";
    // Hypervisor MD Version identifier
    public static final String HV_MD_STR = "Using Hypervisor MD";
    // Promlib Hostconfig Version identifier
    public static final String PROM_HOST_CONFIG_STR = "Hostconfig";
    // Promlib Hypervisor Version identifier
    public static final String PROM_HYPERVISOR_STR = "Hypervisor";
    // Promlib OpenBoot Version identifier
    public static final String PROM_OPENBOOT_STR = "OpenBoot";

    // User properties
    // Hypervisor Manager Version identifier
    public static final String HV_MGR_VERSION = "HvManagerVersion";
    // Hypervisor Control Protocol identifier
    public static final String HV_CONTROL_PROTOCOL = "HvControlProtocol";
    // Hypervisor MD Version identifier
    public static final String HV_MD = "HvMachineDescription";
    // Promlib Hostconfig Version identifier
    public static final String PROM_HOST_CONFIG = "PromHostconfig";
    // Promlib Hypervisor Version identifier
    public static final String PROM_HYPERVISOR = "PromHypervisor";
    // Promlib OpenBoot Version identifier
    public static final String PROM_OPENBOOT = "PromOpenBoot";

    /**
     * Creates the Ldom Manager information .
     *
     * @param ldmOutput the ldom inputted information
     */
    public LdomManagerInfos(String ldmOutput) {
        // The raw output is kept unchanged so that toString returns exactly what was parsed.
        this.ldmStr = ldmOutput;
        // Split String into lines
        String[] hvItems = ldmOutput.split("\\n");
        for (String hvItem : hvItems) {
            // The order matters because the later keys are plain substring matches. The line must
            // contain both "v " and ")", or substring throws. For example "Logical Domains Manager
            // (v 3.4)" gives "3.4".
            if (hvItem.startsWith(HV_MGR_VERSION_STR)) {
                this.hvVersion = hvItem.substring(hvItem.indexOf("v ") + 2, hvItem.indexOf(")"));
            } else if (hvItem.indexOf(HV_CONTROL_PROTOCOL_STR) >= 0) {
                this.hvControlProtocol = hvItem.substring(hvItem.indexOf("v ") + 2);
            } else if (hvItem.indexOf(HV_MD_STR) >= 0) {
                this.hvMD = hvItem.substring(hvItem.indexOf("v ") + 2);
            } else if (hvItem.indexOf(PROM_HOST_CONFIG_STR) >= 0) {
                this.promHostConfig = hvItem.substring(hvItem.indexOf("v. ") + 3);
            } else if (hvItem.indexOf(PROM_HYPERVISOR_STR) >= 0) {
                this.promHypervisor = hvItem.substring(hvItem.indexOf("v. ") + 3);
            } else if (hvItem.indexOf(PROM_OPENBOOT_STR) >= 0) {
                this.promOpenBoot = hvItem.substring(hvItem.indexOf("v. ") + 3);
            }
        }
    }

    /**
     * Gets the Ldom Manager version.
     *
     * @return the Ldom Manager version
     */
    public String getHvVersion() {
        return this.hvVersion;
    }

    /**
     * Gets the Ldom Control protocol version.
     *
     * @return the Ldom Control protocol version
     */
    public String getHvControlProtocol() {
        return this.hvControlProtocol;
    }

    /**
     * Gets the LDom Machine version.
     *
     * @return the Ldom Machine version
     */
    public String getHvMD() {
        return this.hvMD;
    }

    /**
     * Gets the Ldom Manager Host Configuration version.
     *
     * @return the Ldom Manager Host Configuration version
     */
    public String getPromHostConfig() {
        return this.promHostConfig;
    }

    /**
     * Gets the Ldom Manager Hypervisor Description version.
     *
     * @return the Ldom Manager Hypervisor Description version
     */
    public String getPromHypervisor() {
        return this.promHypervisor;
    }

    /**
     * Gets the Ldom Manager Open Boot version.
     *
     * @return the Ldom Manager Open Boot Description version
     */
    public String getPromOpenBoot() {
        return this.promOpenBoot;
    }

    /**
     * Returns the string representation of LdomManagerInfos.
     *
     * @return the ldm info string
     */
    @Override
    public String toString() {
        return this.ldmStr;
    }

}
