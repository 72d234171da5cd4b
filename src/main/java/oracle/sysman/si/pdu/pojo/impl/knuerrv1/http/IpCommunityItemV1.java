/*
 * Holds one IP address and community pair as an immutable, serializable row of the SNMP access
 * table. Equality and hashing cover both fields and tolerate nulls. A row counts as empty when
 * either field is missing or the IP is the all-zero default. createEmpty and createComplete build
 * new rows rather than changing this one.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http;

import java.io.Serializable;
import java.util.Objects;

import oracle.sysman.si.pdu.pojo.fwk.http.IpCommunityItem;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.KnuerrV1Driver;

public class IpCommunityItemV1 implements IpCommunityItem, Serializable
{
  private static final long serialVersionUID = -6575736698508812973L;
  public static final String DEFAULT_IP = "0.0.0.0";
  public static final String DEFAULT_WELCOME = " ";

  private final String ip;
  private final String community;

  public IpCommunityItemV1(String ip, String community)
  {
    this.ip = ip;
    this.community = community;
  }

  @Override
  public boolean equals(final Object object)
  {
    if (this == object)
    {
      return true;
    }

    if (!(object instanceof IpCommunityItemV1))
    {
      return false;
    }

    final IpCommunityItemV1 other = (IpCommunityItemV1)object;

    // This comparison is null-safe: two null IPs count as equal.
    if (ip == null ? other.ip != null : !ip.equals(other.ip))
    {
      return false;
    }

    if (community == null ? other.community != null : !community.equals(other.community))
    {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode()
  {
    // When both fields are null the result is 37*(37*1+0)+0 = 1369.
    final int PRIME = 37;
    int result = 1;
    result = PRIME * result + ((null == ip) ? 0 : ip.hashCode());
    result = PRIME * result + ((null == community) ? 0 : community.hashCode());
    return result;
  }

  @Override
  public String getIp()
  {
    return ip;
  }

  public String getCommunity()
  {
    return community;
  }

  @Override
  public boolean isEmpty()
  {
    return (null == community || community.isEmpty() || null == ip || ip.isEmpty() || DEFAULT_IP.equals(ip.trim()));
  }

  @Override
  public boolean isComplete(final String communityString)
  {
    // Only the community is compared, and the IP is ignored. A null argument throws
    // NullPointerException, unlike isCommunityMatching.
    return (communityString.equals(community));
  }

  @Override
  public IpCommunityItem createComplete(final String ipAddress, final String communityString)
  {
    return new IpCommunityItemV1(ipAddress, communityString);
  }

  @Override
  public IpCommunityItem createEmpty()
  {
    return new IpCommunityItemV1(DEFAULT_IP, DEFAULT_WELCOME);
  }

  @Override
  public boolean isCommunityMatching(final String communityString)
  {
    return Objects.equals(community, communityString);
  }

  @Override
  public boolean isVersionMatching(final SnmpVersion snmpVersion)
  {
    // The row's contents are ignored; the result is true only for the driver's default version,
    // V2.
    return KnuerrV1Driver.DEFAULT_SNMP_VERSION.equals(snmpVersion);
  }
}
