/*
 * Parses pipe-separated ldm output into the description of one IO device, filling the device
 * fields inherited from AbstractIODevice plus a list of sub-devices and a list of typed
 * properties. Both constructors pass each tokenized line to parseLdomItems, which splits every
 * field on "=" and routes it by key. When a line's fields are done, it derives the parent device
 * name from the device type and, for network or InfiniBand PF/VF devices, a port ID through
 * LdmCmdsHelper. toString combines the inherited basic info with the sub-device list, and
 * IODeviceProperty holds one name/value/type triple.
 */
package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;

/**
 * Contains information on an IO device read from LDOM.<br>
 *
 */
public class IODeviceInfo extends AbstractIODevice {

    // SubDevices List
    private List<String> subDevices = new LinkedList<String>();
    // Device Property List
    private List<IODeviceProperty> deviceProperties = new LinkedList<IODeviceProperty>();

    /**
     * Creates the IO device information from LDom.
     *
     * @param infos the information inputted
     */
    public IODeviceInfo(MultiLineTokenizer.TokenizedLine infos) {
        parseLdomItems(infos);
    }

    /**
     * Creates the IO device information from LDom.
     *
     * @param ldmOutput the IO device inputted information
     */
    public IODeviceInfo(String ldmOutput) {
        // Create Tokenizer
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        // Iterate through each line
        while (tok.hasNext()) {
            MultiLineTokenizer.TokenizedLine infos = tok.next();
            // Each line runs the full parse again, so scalar fields take the value from the last
            // line that carries them, while sub-devices and properties build up across lines. The
            // parent-name and port-ID derivation also runs again after every line.
            parseLdomItems(infos);
        }
    }

    /**
     * Gets the device sub-devices list.
     *
     * @return the device sub-devices list
     */
    public List<String> getSubDevicesList() {
        return subDevices;
    }

    /**
     * Gets the device properties list.
     *
     * @return the devices properties list
     */
    public List<IODeviceProperty> getDeviceProperties() {
        return deviceProperties;
    }

    /**
     * propType is local, so a proptype field only applies to a later field on the same line; it is
     * never carried over to the next line.
     */
    private void parseLdomItems(MultiLineTokenizer.TokenizedLine infos) {
        String propType = null;

        // Parse the possible LDom output
        // The first item in the list is not a configuration item
        for (int i = 1; i < infos.getNumberOfFields() + 1; i++) {
            // Read Current item
            String ldomField = infos.getField(i);
            // Create Current Item Scanner
            Scanner tScanner = new Scanner(ldomField);
            // A field such as "alias=NET0" gives the item "alias" and the value "NET0". A field
            // with no "=" gives only the item, so cfgValue stays null and the field is ignored. If
            // a value contains another "=", only the text before it is kept.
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

                        // dev sets the class only while no class is known yet. An explicit class
                        // field is applied without that check, so it overrides a class guessed
                        // from dev or subdev. For example, dev=/pci@400/network@0 gives NETWORK.
                        if (this.deviceClass == null) {
                            if ((cfgValue.indexOf("network") >= 0)
                                            || (cfgValue.indexOf("ethernet") >= 0)) {
                                this.deviceClass = IoDeviceConfig.DeviceClass.NETWORK;
                            }
                        }
                    } else {
                        if ("alias".equals(cfgItem)) {
                            this.deviceName = cfgValue;
                        } else {
                            if ("type".equals(cfgItem)) {
                                this.deviceType = getDeviceTypeFromLDom(cfgValue);
                            } else {
                                if ("status".equals(cfgItem)) {
                                    this.deviceStatus = getDeviceStatusFromLDom(cfgValue);
                                } else {
                                    if ("bus".equals(cfgItem)) {
                                        this.deviceBus = cfgValue;
                                    } else {
                                        if ("domain".equals(cfgItem)) {
                                            this.domainName = cfgValue;
                                        } else {
                                            if ("subdev".equals(cfgItem)) {
                                                // Only the first sub-device that matches a known
                                                // pattern sets the class, because later ones see a
                                                // non-null class. For example, subdev "qlc@0" gives
                                                // FIBRE_CHANNEL; a sub-device that matches nothing
                                                // is still added to the list.
                                                this.subDevices.add(cfgValue);
                                                // adjust device Class based on subdev
                                                if (this.deviceClass == null) {
                                                    if ((cfgValue.indexOf("network") >= 0)
                                                                    || (cfgValue.indexOf("ethernet") >= 0)) {
                                                        this.deviceClass = IoDeviceConfig.DeviceClass.NETWORK;
                                                    } else if ((cfgValue.indexOf("ibport") >= 0)
                                                                    || (cfgValue.indexOf("hermon") >= 0)) {
                                                        this.deviceClass = IoDeviceConfig.DeviceClass.INFINIBAND;
                                                    } else if ((cfgValue.indexOf("fibre-channel") >= 0)
                                                                    || (cfgValue.indexOf("qlc") >= 0)
                                                                    || (cfgValue.indexOf("emlxs") >= 0)) {
                                                        this.deviceClass = IoDeviceConfig.DeviceClass.FIBRE_CHANNEL;
                                                    }
                                                }
                                            } else {
                                                if ("class".equals(cfgItem)) {
                                                    // The match ignores case. An unknown class value
                                                    // leaves the current class unchanged.
                                                    if ("network".equalsIgnoreCase(cfgValue)
                                                                    || "ethernet".equalsIgnoreCase(cfgValue)) {
                                                        this.deviceClass = IoDeviceConfig.DeviceClass.NETWORK;
                                                    } else {
                                                        if ("infiniband".equalsIgnoreCase(cfgValue)) {
                                                            this.deviceClass = IoDeviceConfig.DeviceClass.INFINIBAND;
                                                        } else {
                                                            if ("FIBRECHANNEL".equalsIgnoreCase(cfgValue)) {
                                                                this.deviceClass = IoDeviceConfig.DeviceClass.FIBRE_CHANNEL;
                                                            }
                                                        }
                                                    }
                                                    // Parse Proptype Value
                                                } else {
                                                    switch (cfgItem) {
                                                    case "proptype":
                                                        // The remembered type applies to the next field
                                                        // whose key is none of the keys handled above.
                                                        propType = cfgValue;
                                                        break;
                                                    default:
                                                        // Parse Props Value
                                                        // Add only device property for PF and VF and any property for other device types
                                                        if (propType != null) {
                                                            IODeviceProperty devProperty = new IODeviceProperty(cfgItem, cfgValue, propType);
                                                            switch (propType) {
                                                                case "class":
                                                                    // deviceType holds only what has been parsed so far
                                                                    // on this line. The PF/VF exclusion of class
                                                                    // properties therefore depends on type appearing
                                                                    // before them.
                                                                    switch (this.deviceType) {
                                                                        case PF:
                                                                        case VF:
                                                                            // Do not display class property on PF and VF
                                                                            break;
                                                                        default:
                                                                            this.deviceProperties.add(devProperty);
                                                                    }
                                                                    break;
                                                                // Property types other than "class" and "device" are
                                                                // not stored, but propType is still reset below.
                                                                case "device":
                                                                    this.deviceProperties.add(devProperty);
                                                            }
                                                            // reset proptype
                                                            propType = null;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        // Handle ethernet port id
        LdmCmdsHelper.NetPortType portType = null;
        // Runs after all fields, so it sees the final alias, bus and class values for this line.
        if (this.deviceType != null) {
            switch (deviceType) {
            case PF:
                // For a PF, the parent is the alias up to its last '/'. For example,
                // "/SYS/MB/NET0/IOVNET.PF0" gives "/SYS/MB/NET0".
                this.parentDeviceName = this.deviceName.substring(0, this.deviceName.lastIndexOf('/'));
                if (this.deviceClass != null) {
                    switch (this.deviceClass) {
                    case NETWORK:
                        portType = LdmCmdsHelper.NetPortType.ETH_PF;
                        break;
                    case INFINIBAND:
                        portType = LdmCmdsHelper.NetPortType.IB_PF;
                        break;
                    }
                }
                break;
            case VF:
                // For a VF, the parent is the alias before ".VF". For example,
                // "/SYS/MB/NET0/IOVNET.PF0.VF1" gives "/SYS/MB/NET0/IOVNET.PF0".
                this.parentDeviceName = this.deviceName.substring(0, this.deviceName.indexOf(".VF"));
                if (this.deviceClass != null) {
                    switch (this.deviceClass) {
                    case NETWORK:
                        portType = LdmCmdsHelper.NetPortType.ETH_VF;
                        break;
                    case INFINIBAND:
                        portType = LdmCmdsHelper.NetPortType.IB_VF;
                        break;
                    }
                }
                break;
            case BUS:
                this.parentDeviceName = null;
                break;
            case PCIE:
                // A PCIE device's parent is the bus value read from the bus field.
                this.parentDeviceName = this.deviceBus;
                break;
            case NIU:
                this.parentDeviceName = null;
                // NIU devices are always given the NETWORK class, replacing any class parsed from
                // the fields.
                this.deviceClass = IoDeviceConfig.DeviceClass.NETWORK;
                break;
            }
        }

        // portType is set only for PF or VF devices with a NETWORK or INFINIBAND class. Every
        // other device keeps whatever deviceID it already had.
        if (portType != null) {
            // Calculate the Ethernet Port ID
            this.deviceID = LdmCmdsHelper.getNetworkPortDeviceId(this.devicePath, portType, null);
        }
    }

    /**
     * Returns the string representation of IODeviceInfo.
     *
     * @return the ioinfo string
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("IODevice: { ");
        sb.append(getDeviceBasicInfo());
        // subDevices is set at construction and never reassigned here, so this section is always
        // printed, as "[]" when the list is empty. Two sub-devices "a" and "b" give ";SubDevices {
        // [a; b] }".
        if (subDevices != null) {
            sb.append(";SubDevices { [");
            boolean isFirstDev = true;
            for (String subDev : subDevices) {
                if (!isFirstDev) {
                    sb.append("; ");
                } else {
                    isFirstDev = false;
                }
                sb.append(subDev);
            }
            sb.append("] }");
        }

        sb.append(" }");
        return sb.toString();
    }

    /**
     *  Nested class used to store IO device property information.<br>
     */
    public static class IODeviceProperty {
        // PropertyName
        private String propertyName = null;
        // PropertyValue
        private String propertyValue = null;
        // PropertyType
        private String propertyType = null;

        /**
         * Creates the IODeviceProperty object.
         *
         * @param propName the property name
         * @param propValue the property value
         * @param propType the property type
         */
        public IODeviceProperty(String propName, String propValue, String propType) {
            this.propertyName = propName;
            this.propertyValue = propValue;
            this.propertyType = propType;
        }

        /**
         * Gets the property name.
         *
         * @return the property name
         */
        public String getPropertyName() {
            return this.propertyName;
        }

         /**
         * Gets the property value.
         *
         * @return the property value
         */
        public String getPropertyValue() {
            return this.propertyValue;
        }

        /**
         * Gets the property type.
         *
         * @return the property type
         */
        public String getPropertyType() {
            return this.propertyType;
        }
    }
}
