/*
 * Holds one network interface's addresses and the host names reachable through it. The constructor
 * splits the comma-separated alias string and stores each trimmed alias together with the node
 * name DbProvHWUtil derives from it. It then computes the subnet by ANDing the mask and IP octets,
 * which may be written in dotted form or as eight hex digits. getPreferredHostAlias chooses among
 * the aliases by the host's domain, and equality covers host name, IP and MAC.
 */
package oracle.sysman.emInternalSDK.db.provapp.util.bean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.emInternalSDK.db.provapp.util.DbProvHWUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Simple Bean Class to contain information related to local network interface in host.
 */
public class HostNetIntf
{
  private String hostName;
  private String nicName;
  private String ip;
  private String mask;
  private String subNet;
  private String macAddr;
  private Set<String> hostAliases;
  private Logger logger;

  public HostNetIntf(String _hostName, String _nicName, String _ip, String _mask, String _macAddr, String hostAliaseString)
  {
    hostAliases = new HashSet<String>();
    logger = Logger.getLogger(HostNetIntf.class);
    hostName = _hostName;
    nicName = _nicName;
    ip = _ip;
    mask = _mask;
    macAddr = _macAddr;
    // A null or empty string leaves the alias set empty, which getPreferredHostAlias then turns
    // into a null result.
    if (hostAliaseString != null && !hostAliaseString.isEmpty())
    {
      String[] _hostAliases = hostAliaseString.split(",");
      for (String hostAliase : _hostAliases)
      {
        //Add hostName/hostAliases from the comma separated list
        hostAliase = hostAliase.trim();
        hostAliases.add(hostAliase);
        //Adds nodeName to aliases 
        hostAliases.add(DbProvHWUtil.getNodeName(hostAliase));
      }
    }

    subNet = getSubNet(mask, ip);
  }

  // Get subnet based on Mask and Ip
  private String getSubNet(String mask, String ip)
  {
    String subnetNumber = "";
    if (mask != null && ip != null)
    {
      int[] subnetOctets = getOctets(mask);
      int[] ip1Octets = getOctets(ip);
      if (subnetOctets != null && ip1Octets != null)
        subnetNumber =
                   "" + (subnetOctets[0] & ip1Octets[0]) + "." + (subnetOctets[1] & ip1Octets[1]) + "."
                       + (subnetOctets[2] & ip1Octets[2]) + "." + (subnetOctets[3] & ip1Octets[3]);
    }
    else
    {
      return "";
    }
    return subnetNumber;
  }

  private int[] getOctets(String ip)
  {

    if (ip != null)
    {
      String[] tokens = ip.split("\\.");
      int[] octets = new int[4];
      String tmp = null;
      try
      {
        // Without dots the string must hold at least 8 characters, and its last eight are read as
        // four hex pairs from the right, so C0A80125 yields 192, 168, 1 and 37.
        if (tokens.length == 1)
        {
          if (ip.length() < 8)
            return null;
          tokens = new String[4];
          for (int j = 0; j < 4; j++)
          {
            tmp = ip.substring((ip.length() - (j * 2) - 2), (ip.length() - (j * 2)));
            tokens[3 - j] = "" + Integer.parseInt(tmp, 16);
          }
        }
      }
      catch (Exception e)
      {
        // A bad hex pair makes the whole address unusable, so null is returned and getSubNet falls
        // back to an empty subnet.
        logger.severe("Error occurs while getting oct format string of ip address", e);
        return null;
      }

      try
      {
        for (int i = 0; i < 4; i++)
          octets[i] = Integer.parseInt(tokens[i]);
      }
      catch (NumberFormatException e)
      {
        // Unlike the hex case, the array is still returned, with octets from the failing part
        // onward left at 0.
        logger.severe("Error occurs while parsing string to integer ", e);
      }

      return octets;
    }

    return null;
  }

  public String getHostName()
  {
    return hostName;
  }

  public String getNicName()
  {
    return nicName;
  }

  public String getIp()
  {
    return ip;
  }

  public String getMask()
  {
    return mask;
  }

  public String getSubNet()
  {
    return subNet;
  }

  public String getMacAddr()
  {
    return macAddr;
  }

  public Set<String> getHostAliases()
  {
    return hostAliases;
  }

  /**
   * The domain is everything after the first dot of the host name, so h1.dom gives dom. The first
   * alias the set yields is the fallback, and any alias ending in the domain overwrites it, so
   * with several matches the last one in HashSet order wins; no aliases gives null.
   */
  public String getPreferredHostAlias()
  {
    String hostAlias = null, domain = null;
    if (hostName != null && hostName.contains("."))
    {
      domain = hostName.substring(hostName.indexOf(".") + 1);
    }

    for (Iterator<String> it = hostAliases.iterator(); it.hasNext();)
    {
      String alias = it.next();
      if (hostAlias == null)
        hostAlias = alias;
      if (domain != null && !domain.isEmpty() && alias.endsWith(domain))
        hostAlias = alias;
    }
    return hostAlias;
  }

  /**
   * The hash uses exactly the three fields equals compares.
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((hostName == null) ? 0 : hostName.hashCode());
    result = prime * result + ((ip == null) ? 0 : ip.hashCode());
    result = prime * result + ((macAddr == null) ? 0 : macAddr.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;

    HostNetIntf other = (HostNetIntf) obj;
    if (hostName == null)
    {
      if (other.hostName != null)
        return false;
    }
    else if (!hostName.equals(other.hostName))
      return false;
    if (ip == null)
    {
      if (other.ip != null)
        return false;
    }
    else if (!ip.equals(other.ip))
      return false;
    if (macAddr == null)
    {
      if (other.macAddr != null)
        return false;
    }
    else if (!macAddr.equals(other.macAddr))
      return false;
    return true;
  }
}
