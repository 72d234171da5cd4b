package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.Scanner;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

/**
 * Contains information on an IO device PF configuration read from LDOM.<br>
 *
 */
public class PFDeviceInfo extends AbstractIODevice {

    // Max Virtual Functions
    private Integer maxConfigVFs = null;
    // Max VF MTU
    private Integer maxVFMtu = null;
    // Max VLANs Number
    private Integer maxVLANs = null;
    // PVID Exclusive
    private Integer  pvidExclusive = null;
    // Unicast Slots
    private Integer unicastSlots = null;

    /**
     * Creates the PF Device information from LDom.
     *
     * @param ioDeviceName the IO Device name
     * @param ioDevicePath the IO Device physical path
     * @param ldmOutput the LDOM information inputted
     */
    public PFDeviceInfo(String ioDeviceName, String ioDevicePath, String ldmOutput) {
        // Set Device name
        this.deviceName = ioDeviceName;
        // Set Device path
        this.devicePath = ioDevicePath;
        // Create Tokenizer
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        // Iterate through each line
        while (tok.hasNext()) {
            MultiLineTokenizer.TokenizedLine infos = tok.next();
            parseLdomItems(infos);
        }
        // Set the Nb of Ports
        setNbPorts();
    }

    /**
     * Set the Device Class.
     *
     */
    @Override
    public void  setDeviceClass(IoDeviceConfig.DeviceClass devClass) {
        this.deviceClass = devClass;
        // Port count depends on the class, so it is recomputed whenever the class changes.
        setNbPorts();
    }

    /**
     * Gets the Maximum Virtual Functions configured number.
     *
     * @return the Maximum Virtual Functions configured number
     */
    public Integer getMaxConfigVFs() {
        return this.maxConfigVFs;
    }

    /**
     * Gets the Maximum Virtual Function MTU.
     *
     * @return the Maximum Virtual Function MTU
     */
    public Integer getMaxVFMtu() {
        return this.maxVFMtu;
    }

    /**
     * Gets the Maximum Number of Virtual LANs.
     *
     * @return the Maximum Number of Virtual LANs
     */
    public Integer getMaxVLANs() {
        return this.maxVLANs;
    }

    /**
     * Gets the PVID Exclusive property.
     *
     * @return the PVID Exclusive property
     */
    public Integer getPvidExclusive() {
        return this.pvidExclusive;
    }

    /**
     * Gets the Unicast Slots number.
     *
     * @return the Unicast Slots number
     */
    public Integer getUnicastSlots() {
        return this.unicastSlots;
    }

    /**
     * Sets the Nb Ports.
     *
     * @param nbPorts the Nb Ports
     */
    public void setNbPorts(Integer nbPorts) {
        this.nbPorts = nbPorts;
    }

    private void parseLdomItems(MultiLineTokenizer.TokenizedLine infos) {

        // Resets on every line, so "propname" must come before its type, class and default fields
        // on the same line.
        String propertyName = null;
        // Parse the possible LDom output
        // The first item in the list is not a configuration item
        for (int i = 1; i < infos.getNumberOfFields() + 1; i++) {
            // Read Current item
            String ldomField = infos.getField(i);
            // Create Current Item Scanner
            Scanner tScanner = new Scanner(ldomField);
            tScanner.useDelimiter("=");
            if (tScanner.hasNext()) {
                String cfgItem = tScanner.next();
                String cfgValue = null;

                if (tScanner.hasNext()) {
                    cfgValue = tScanner.next();
                }

                if (cfgValue != null) {
                    // Check maxvfs - outside of property name value
                    if ("maxvfs".equals(cfgItem)) {
                        // parseInt throws NumberFormatException on a non-numeric value, and that
                        // aborts the constructor; the same applies to every default parsed below.
                        this.maxConfigVFs = Integer.parseInt(cfgValue);
                        // Set new Property Name
                    } else if ("propname".equals(cfgItem)) {
                        propertyName = cfgValue;
                    } else if (propertyName != null && !propertyName.isEmpty()) {
                        // Set the Device type
                        if ("type".equals(cfgItem)) {
                            this.deviceType = this.getDeviceTypeFromLDom(cfgValue);
                        } else if ("class".equals(cfgItem)) {
                            this.deviceClass = this.getDeviceClassFromLDom(cfgValue);
                            // Set device properties
                        } else if ("default".equals(cfgItem)) {
                            // Set properties
                            if ("max-config-vfs".equals(propertyName)) {
                                this.maxConfigVFs = Integer.parseInt(cfgValue);
                            } else if ("max-vf-mtu".equals(propertyName)) {
                                this.maxVFMtu = Integer.parseInt(cfgValue);
                            } else if ("max-vlans".equals(propertyName)) {
                                this.maxVLANs = Integer.parseInt(cfgValue);
                            } else if ("pvid-exclusive".equals(propertyName)) {
                                this.pvidExclusive = Integer.parseInt(cfgValue);
                            } else if ("unicast-slots".equals(propertyName)) {
                                this.unicastSlots = Integer.parseInt(cfgValue);
                            }
                        }

                    }
                }

            }
        }

    }

    /**
     * Returns the string representation of PFDeviceInfo.
     *
     * @return the PF info string
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PFDeviceInfo: { ");
        sb.append(getDeviceBasicInfo());
        sb.append(" Physical Function Configuration {");
        sb.append(" Max number of VF=");
        sb.append(this.maxConfigVFs);
        sb.append("; Number of Ports=");
        sb.append(this.nbPorts);
        // Skipped when no class was parsed or set, because switch needs a
        // non-null enum.
        if (this.deviceClass != null) switch (this.deviceClass) {
            case NETWORK:
                sb.append("; Ethernet Configuration {");
                sb.append(" Max VF MTU=");
                sb.append(this.maxVFMtu);
                sb.append("; Max Number of VLANs=");
                sb.append(this.maxVLANs);
                sb.append("; Number of Unicast slots=");
                sb.append(this.unicastSlots);
                sb.append("; PVID Exclusive=");
                sb.append(this.pvidExclusive);
                sb.append(" }");
                break;
            default:
                break;
        }
        sb.append(" } }");
        return sb.toString();
    }
}
