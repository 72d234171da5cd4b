package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.Scanner;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

/**
 * <p><span class="en">Helper class for retrieving LDoms Virtual Functions configuration data from a Control Domain</span></p>
 */
public class VFDeviceInfo extends AbstractIODevice
{
  /**
   * The MAC address.
   */
  private String    MACAddress    = null;
  /**
   * The MTU value.
   */
  private Integer   mtu           = null;
  /**
   * The port VLAN identifier.
   */
  private Integer   portVLANID    = null;
  /**
   * The alternate MAC addresses.
   */
  private String[]  altMACAddresses;
  /**
   * The VLAN identifier list.
   */
  private Long[]    VLANIDs;

  /**
   * The Port WWN.
   */
  private String      fcPortWWN;
  /**
   * The Node WWN.
   */
  private String      fcNodeWWN;
  /**
   * The bandwidth percent.
   */
  private Float       fcBwPercent;

  /**
   * Constructor.
   * @param ldmOutput  Command fields.
   */
  public VFDeviceInfo(String ldmOutput)
  {
    // The output is split on the literal pipe character; the pattern is escaped because the
    // delimiter is treated as a regex.
    MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
    while (tok.hasNext()) {
      final MultiLineTokenizer.TokenizedLine infos = tok.next();
      // Every line is parsed into the same fields, so when a key repeats, the last line seen wins.
      parseLdomItems(infos);
    }
  }

  /**
   * Return the alternate MAC addresses.
   * @return the alternate MAC addresses.
   */
  public String[] getAltMACAddresses()
  {
    return altMACAddresses;
  }

  /**
   * Return the VLAN identifier list.
   * @return the VLAN identifier list.
   */
  public Long[] getVLANIDs()
  {
    return VLANIDs;
  }

  /**
   * Return the MTU.
   * @return the MTU.
   */
  public Integer getMTU()
  {
    return mtu;
  }

  /**
   * Return the port VLAN identifier.
   * @return the port VLAN identifier.
   */
  public Integer getPortVLANID()
  {
    return portVLANID;
  }

  /**
   * Return the MAC address.
   * @return the MAC address.
   */
  public String getMACAddress()
  {
    return MACAddress;
  }

  /**
   * Return the Port WWN.
   * @return the Port WWN.
   */
  public String getFcPortWWN()
  {
    return fcPortWWN;
  }

  /**
   * Return the Node WWN.
   * @return the Node WWN.
   */
  public String getFcNodeWWN()
  {
    return fcNodeWWN;
  }

  /**
   * Return the bandwidth percent.
   * @return the bandwidth percent.
   */
  public Float getFcBwPercent()
  {
    return fcBwPercent;
  }

  @Override
  public void setDeviceClass(final IoDeviceConfig.DeviceClass devClass)
  {
    // Setting the class also recomputes the port count, so both stay consistent; assigning
    // deviceClass directly would skip this.
    deviceClass = devClass;
    setNbPorts();
  }

  private void parseLdomItems(final MultiLineTokenizer.TokenizedLine infos)
  {
    // Fields are numbered from 1, so the loop runs 1 to getNumberOfFields() inclusive.
    for (int i = 1; i < infos.getNumberOfFields() + 1; i++) {
      final String ldomField = infos.getField(i);
      if ((ldomField == null) || (ldomField.isEmpty())) {
        continue;
      }
      final Scanner tScanner = new Scanner(ldomField);
      tScanner.useDelimiter("=");
      // Each field has the form key=value; a field without a value is skipped, leaving any earlier
      // value in place.
      if (tScanner.hasNext()) {
        final String cfgItem = tScanner.next();
        String cfgValue = null;
        if (tScanner.hasNext()) {
          // Only the text up to a second '=' is taken, so for "a=b=c" the value is "b".
          cfgValue = tScanner.next();
        }
        if (cfgValue == null) {
          continue;
        }

        if ("dev".equals(cfgItem)) {
          devicePath = cfgValue;
        } else if ("mac-addr".equals(cfgItem)) {
          MACAddress = NetworkUtils.normalizePhysicalAddress(cfgValue);
        } else if ("alt-mac-addrs".equals(cfgItem)) {
          // A comma list such as "a,b" gives two entries, each normalised in the same way as the
          // main MAC.
          final String[] ldomMac = cfgValue.split(",");
          if (ldomMac != null) {
            altMACAddresses = new String[ldomMac.length];
            for (int idx = 0; idx < ldomMac.length; idx++) {
              altMACAddresses[idx] = NetworkUtils.normalizePhysicalAddress(ldomMac[idx]);
            }
          }
        } else if ("alias".equals(cfgItem)) {
          deviceName = cfgValue;
        } else if ("type".equals(cfgItem)) {
          deviceType = getDeviceTypeFromLDom(cfgValue);
        } else if ("class".equals(cfgItem)) {
          deviceClass = getDeviceClassFromLDom(cfgValue);
        } else if ("domain".equals(cfgItem)) {
          domainName = cfgValue;
        } else if ("mtu".equals(cfgItem)) {
          // A non-numeric MTU, PVID, VLAN ID or bandwidth value throws NumberFormatException out
          // of the constructor.
          mtu = Integer.parseInt(cfgValue);
        } else if ("pvid".equals(cfgItem)) {
          if (cfgValue != null) {
            portVLANID = Integer.parseInt(cfgValue);
          }
        } else if ("vlan-ids".equals(cfgItem)) {
          // VLAN IDs are parsed as Long; "1,5,10" gives {1, 5, 10}.
          final String[] vlanIDList = cfgValue.split(",");
          if ((vlanIDList != null) && (vlanIDList.length >= 1)) {
            VLANIDs = new Long[vlanIDList.length];
            for (int idx = 0; idx < vlanIDList.length; idx++) {
              VLANIDs[idx] = Long.parseLong(vlanIDList[idx]);
            }
          }
        }
        else if ("port-wwn".equals(cfgItem)) {
          fcPortWWN = cfgValue;
        }
        else if ("node-wwn".equals(cfgItem)) {
          fcNodeWWN = cfgValue;
        }
        else if ("bw-percent".equals(cfgItem)) {
          fcBwPercent = Float.parseFloat(cfgValue);
        }
      }
    }
  }

  /**
   * Return the string representation of the device.
   * @return the string representation of the device.
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder("VFDeviceInfo: { ");
    sb.append(getDeviceBasicInfo());
    sb.append(" Virtual Function Configuration {");
    // Extra configuration is printed only for network and fibre-channel devices; this throws if
    // deviceClass is null.
    switch (deviceClass) {
    case NETWORK:
      sb.append("; Ethernet Configuration {");
      sb.append("; MTU=").append(mtu);
      sb.append("; MAC Address=").append(MACAddress);
      if ((altMACAddresses != null) && (altMACAddresses.length > 0)) {
        sb.append("; Alternate MAC Addresses = { ");
        boolean isFirst = true;
        // Elements are separated by "; ", with no separator before the first one.
        for (int idx = 0; idx < altMACAddresses.length; idx++) {
          if (isFirst) {
            isFirst = false;
          } else {
            sb.append("; ");
          }
          sb.append(altMACAddresses[idx]);
        }
        sb.append(" }");
      }
      sb.append("; Port VLAN ID=").append(portVLANID);
      if ((VLANIDs != null) && (VLANIDs.length > 0)) {
        sb.append("; VLAN IDs = { ");
        boolean isFirst = true;
        for (int idx = 0; idx < VLANIDs.length; idx++) {
          if (isFirst) {
            isFirst = false;
          } else {
            sb.append("; ");
          }
          sb.append(VLANIDs[idx]);
        }
        sb.append(" }");
      }
      sb.append(" }");
      break;
    case FIBRE_CHANNEL:
      sb.append("; Fibre Channel Configuration {");
      sb.append("; Node WWN=").append(fcNodeWWN);
      sb.append("; Port WWN=").append(fcPortWWN);
      sb.append("; Bandwidth Percent=").append(fcBwPercent);
      sb.append(" }");
      break;
    default:
      // Nothing.
    } // switch (deviceClass)
    sb.append(" } }");
    return sb.toString();
  }
}
