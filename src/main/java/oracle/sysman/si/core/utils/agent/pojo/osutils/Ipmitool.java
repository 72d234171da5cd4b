package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 * Readers of the output of ipmitool(1).
 */
public final class Ipmitool
{
  private Ipmitool()
  {
  }

  /**
   * The FRU inventory ("ipmitool fru print"): blocks that start with
   *
   * <pre>
   * FRU Device Description : /SYS/SP/NET0 (ID 7)
   *  Product Manufacturer  : ...
   *  Product Extra         : 00:21:28:a0:a6:52
   * </pre>
   */
  public static final class Fru
  {
    private static final Pattern DEVICE_PATTERN = Pattern.compile("^\\s*FRU Device Description\\s*:\\s*(.+?)(?:\\s+\\(ID\\s+\\d+\\))?\\s*$");

    private static final Pattern FIELD_PATTERN = Pattern.compile("^\\s*([^:]+?)\\s*:\\s*(.*?)\\s*$");

    private static final Pattern MAC_PATTERN = Pattern.compile("\\b([0-9A-Fa-f]{1,2}(?::[0-9A-Fa-f]{1,2}){5})\\b");

    /** A service processor network port: a device path with NET below the SP. */
    private static final Pattern SP_NET_PATTERN = Pattern.compile("(?i)(^|/)SP\\d*/NET\\w*$");

    private Fru()
    {
    }

    /**
     * The network ports of the service processor listed in the FRU inventory, by device (e.g.
     * "/SYS/SP/NET0"), with the MAC address found in their fields in the canonical form.
     * Devices without a MAC address are left out.
     */
    public static Map<String, String> getManagementPortsFromIpmi(String fruOutput)
    {
      Map<String, String> retMap = new LinkedHashMap<String, String>();
      if (null == fruOutput)
      {
        return retMap;
      }
      String device = null;
      for (String line : fruOutput.split("\\r?\\n"))
      {
        Matcher m = DEVICE_PATTERN.matcher(line);
        if (m.find())
        {
          String d = m.group(1).trim();
          device = SP_NET_PATTERN.matcher(d).find() ? d : null;
          continue;
        }
        if (null == device || retMap.containsKey(device))
        {
          continue;
        }
        m = FIELD_PATTERN.matcher(line);
        if (m.find())
        {
          Matcher mac = MAC_PATTERN.matcher(m.group(2));
          if (mac.find())
          {
            String norm = NetworkUtils.normalizeEthernetAddress(mac.group(1));
            if (null != norm)
            {
              retMap.put(device, norm);
            }
          }
        }
      }
      return retMap;
    }
  }
}
