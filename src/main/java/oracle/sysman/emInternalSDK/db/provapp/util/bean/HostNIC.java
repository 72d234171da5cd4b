/*
 * Collects the network interfaces that belong to one host and one MAC address into a single NIC
 * record. addHostNetIntf accepts an interface only when both its host name and its MAC match this
 * record, ignoring case. For name, subnet and mask it keeps the first non-null value it sees. The
 * NIC becomes default once any accepted interface lists the exact host name among its aliases, and
 * it stays default after that. equals and hashCode compare host name and MAC with case, so two
 * records that differ only in letter case are distinct, although both would accept the same
 * interfaces.
 */
package oracle.sysman.emInternalSDK.db.provapp.util.bean;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class HostNIC
{
  private String hostName;
  private String macAddr;
  private List<HostNetIntf> netIntfs;
  private Logger logger;

  private boolean isDefaultNIC;
  private String nicName;
  private String subNet;
  private String mask;

  public HostNIC(String _hostName, String _macAddr)
  {
    netIntfs = new ArrayList<HostNetIntf>();
    logger = Logger.getLogger(HostNIC.class);
    isDefaultNIC = false;
    hostName = _hostName;
    macAddr = _macAddr;
  }

  public void addHostNetIntf(HostNetIntf netIntf)
  {
    // A mismatched or null interface is dropped silently, so callers can offer every interface of
    // a host and let each NIC keep only its own.
    if (netIntf != null && netIntf.getHostName().equalsIgnoreCase(hostName)
        && netIntf.getMacAddr().equalsIgnoreCase(macAddr))
    {
      netIntfs.add(netIntf);
      // The alias set is matched exactly, with case, unlike the host-name check above.
      if (netIntf.getHostAliases().contains(hostName))
      {
        isDefaultNIC = true;
      }

      if (nicName == null)
        nicName = netIntf.getNicName();
      if (subNet == null)
        subNet = netIntf.getSubNet();
      if (mask == null)
        mask = netIntf.getMask();
    }
  }

  public String getHostName()
  {
    return hostName;
  }

  public String getMacAddr()
  {
    return macAddr;
  }

  public List<HostNetIntf> getNetIntfs()
  {
    return netIntfs;
  }

  public boolean isDefaultNIC()
  {
    return isDefaultNIC;
  }

  public String getNicName()
  {
    return nicName;
  }

  public String getSubNet()
  {
    return subNet;
  }

  public String getMask()
  {
    return mask;
  }

  /**
   * Built from the same two fields as equals, so records that are equal by host and MAC hash alike
   * in sets and maps.
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((hostName == null) ? 0 : hostName.hashCode());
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
    HostNIC other = (HostNIC) obj;
    if (hostName == null)
    {
      if (other.hostName != null)
        return false;
    }
    else if (!hostName.equals(other.hostName))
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
