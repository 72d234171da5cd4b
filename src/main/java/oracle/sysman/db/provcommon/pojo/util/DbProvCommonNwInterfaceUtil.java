package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Finds the network interfaces a cluster's nodes share, from the hosts' collected hardware
 * configuration, and proposes how the cluster uses each: interfaces on a private address range are
 * the interconnect, the others public.
 */
public class DbProvCommonNwInterfaceUtil
{
  private static final Logger s_log = Logger.getLogger(DbProvCommonNwInterfaceUtil.class);

  public static final String USAGE_PUBLIC = "PUBLIC";
  public static final String USAGE_PRIVATE = "PRIVATE";
  public static final String USAGE_ASM_PRIVATE = "ASM & PRIVATE";

  /** Separator of the fields of one interface description. */
  public static final String FIELD_SEP = "#";

  private static final String GET_HOST_NICS =
    "SELECT nic.name, nic.inet_address, nic.mask FROM MGMT$MGMT_ECM_HW_NIC nic, MGMT$TARGET t " +
    "WHERE nic.target_guid = t.target_guid AND t.target_type = 'host' AND t.target_name = ?";

  private DbProvCommonNwInterfaceUtil()
  {
  }

  /**
   * Lists the interfaces present, on the same subnet, on every one of the hosts, each as
   * NAME#SUBNET#MASK#USAGE (for example eth1#192.168.10.0#255.255.255.0#PRIVATE). Loopback
   * interfaces and interfaces with no IPv4 address are left out.
   *
   * @param hostNames the cluster's hosts (target names)
   * @param asmOnPrivate true when the cluster's version carries ASM traffic on the interconnect
   *          (12.1.0.2 and later): private interfaces are then proposed as ASM & PRIVATE
   * @return the interfaces; empty when none is shared or they can't be read
   */
  public static List<String> getRACHostInterfaceInfo(List hostNames, boolean asmOnPrivate)
  {
    List<String> result = new ArrayList<String>();
    if (hostNames == null || hostNames.isEmpty())
    {
      return result;
    }
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      Map<String, String[]> common = null;
      for (Object host : hostNames)
      {
        if (host == null || host.toString().trim().isEmpty())
        {
          continue;
        }
        Map<String, String[]> nics = getHostInterfaces(conn, host.toString().trim());
        if (common == null)
        {
          common = nics;
        }
        else
        {
          common.keySet().retainAll(nics.keySet());
        }
      }
      if (common != null)
      {
        for (String[] nic : common.values())
        {
          String usage = isPrivateAddress(nic[1])
                         ? (asmOnPrivate ? USAGE_ASM_PRIVATE : USAGE_PRIVATE)
                         : USAGE_PUBLIC;
          result.add(nic[0] + FIELD_SEP + nic[1] + FIELD_SEP + nic[2] + FIELD_SEP + usage);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Unable to read the network interfaces of " + hostNames + ": " + e.getMessage(), e);
    }
    return result;
  }

  // The host's interfaces keyed by name and subnet, each as {name, subnet, mask}.
  private static Map<String, String[]> getHostInterfaces(Connection conn, String hostName)
    throws SQLException
  {
    Map<String, String[]> nics = new LinkedHashMap<String, String[]>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(GET_HOST_NICS);
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      while (rs.next())
      {
        String name = rs.getString(1);
        String addr = rs.getString(2);
        String mask = rs.getString(3);
        long ip = toIPv4(addr);
        long netmask = toIPv4(mask);
        if (name == null || ip < 0 || netmask < 0 || (ip >>> 24) == 127)
        {
          continue;
        }
        String subnet = fromIPv4(ip & netmask);
        nics.put(name + FIELD_SEP + subnet, new String[] { name, subnet, mask.trim() });
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return nics;
  }

  // True for the private IPv4 ranges 10/8, 172.16/12 and 192.168/16.
  private static boolean isPrivateAddress(String address)
  {
    long ip = toIPv4(address);
    if (ip < 0)
    {
      return false;
    }
    long a = ip >>> 24;
    long b = (ip >>> 16) & 0xff;
    return a == 10 || (a == 172 && b >= 16 && b <= 31) || (a == 192 && b == 168);
  }

  // The dotted IPv4 address as a number, or -1 when it is not one.
  private static long toIPv4(String address)
  {
    if (address == null)
    {
      return -1;
    }
    String[] parts = address.trim().split("\\.");
    if (parts.length != 4)
    {
      return -1;
    }
    long value = 0;
    for (String part : parts)
    {
      try
      {
        int octet = Integer.parseInt(part);
        if (octet < 0 || octet > 255)
        {
          return -1;
        }
        value = (value << 8) | octet;
      }
      catch (NumberFormatException e)
      {
        return -1;
      }
    }
    return value;
  }

  private static String fromIPv4(long ip)
  {
    return ((ip >>> 24) & 0xff) + "." + ((ip >>> 16) & 0xff) + "." + ((ip >>> 8) & 0xff) + "." + (ip & 0xff);
  }
}
