package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.Scanner;

import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

/**
 * Contains information on an IO sub device read from LDOM.<br>
 *
 *
 */
public class PCIeSubDeviceInfo extends AbstractIODevice {
    // Parent IO Device Name
    private String parentDeviceName = null;
    // Sub Device Name
    private String subDeviceName = null;

    /**
     * Creates the IO Sub device from LDOM.
     *
     * @param ldmOutput the IO device inputted information
     */
    public PCIeSubDeviceInfo(String ldmOutput) {
        // Every line is parsed into the same object, so later values overwrite earlier ones,
        // subdev included.
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        // Iterate through each line
        while (tok.hasNext()) {
            MultiLineTokenizer.TokenizedLine infos = tok.next();
            parseLdomItems(infos);
        }
    }

    /**
     * Gets the sub device name.
     *
     * @return the sub device name
     */
    public String getSubDeviceName() {
        return subDeviceName;
    }

    /**
     * Gets the parent device name.
     *
     * @return the parent device name
     */
    @Override
    public String getParentDeviceName() {
        return parentDeviceName;
    }

    /**
     * Only reserved keys are recorded; any other key, and any field with no value, is ignored.
     * Here "bus" is stored as the parent name, which shadows the inherited field.
     */
    private void parseLdomItems(MultiLineTokenizer.TokenizedLine infos) {

        // Parse the possible LDom output
        // The first item in the list is not a configuration item
        for (int i = 1; i < infos.getNumberOfFields() + 1; i++) {
            // Read Current item
            String ldomField = infos.getField(i);
            // Create Current Item Scanner
            Scanner tScanner = new Scanner(ldomField);
            // Text after a second '=' is dropped, the same as in IODeviceInfo.
            tScanner.useDelimiter("=");
            if (tScanner.hasNext()) {
                String cfgItem = tScanner.next();
                String cfgValue = null;

                if (tScanner.hasNext()) {
                    cfgValue = tScanner.next();
                }

                if (cfgValue != null) {
                    // Set the device path
                    if ("dev".equals(cfgItem)) {
                        this.devicePath = cfgValue;
                    } else if ("alias".equals(cfgItem)) {
                        this.deviceName = cfgValue;
                    } else if ("type".equals(cfgItem)) {
                        this.deviceType = getDeviceTypeFromLDom(cfgValue);
                    } else if ("status".equals(cfgItem)) {
                        this.deviceStatus = getDeviceStatusFromLDom(cfgValue);
                    } else if ("bus".equals(cfgItem)) {
                        this.parentDeviceName = cfgValue;
                    } else if ("domain".equals(cfgItem)) {
                        this.domainName = cfgValue;
                    } else if ("subdev".equals(cfgItem)) {
                        this.subDeviceName = cfgValue;
                    }
                }

            }
        }

    }

    /**
     * Returns the string representation of PCIeSubDeviceInfo.
     *
     * @return the sub device info string
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PcieSubDevice: { ");
        sb.append(getDeviceBasicInfo());
        sb.append("; { PCIe Sub Device Name=");
        sb.append(this.subDeviceName);
        sb.append("; Parent device=");
        sb.append(this.parentDeviceName);
        sb.append(" }");
        sb.append(" }");
        return sb.toString();
    }
}
