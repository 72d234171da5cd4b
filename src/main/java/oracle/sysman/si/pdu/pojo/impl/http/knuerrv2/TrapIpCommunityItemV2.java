/*
 * Holds one immutable SNMP trap destination entry (IP, community, user, SNMP version, enable flag)
 * and answers the IpCommunityItem checks on it. isEmpty and isComplete decide whether an entry is
 * unused or already usable for a given community string. createComplete and createEmpty build
 * fresh entries from the class defaults and the driver's default SNMP version, not from this
 * instance's fields. equals and hashCode compare all five fields, so entries can be compared or
 * kept in hashed collections.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv2;

import java.io.Serializable;
import java.util.Objects;

import oracle.sysman.si.pdu.pojo.impl.http.IpCommunityItem;
import oracle.sysman.si.pdu.pojo.impl.http.SnmpVersion;

public class TrapIpCommunityItemV2 implements IpCommunityItem, Serializable {

  private static final long serialVersionUID = 6745349372681966252L;
  
  public static final String DEFAULT_IP             = "";
  public static final String DEFAULT_USER           = "0";
  public static final String DEFAULT_COMMUNITY      = "";
  public static final boolean DEFAULT_ENABLE        = false;

  private final String ip;
  private final String community;
  private final String user; 
  private final SnmpVersion version;
  private final boolean enable; 
  
  @Override
  public boolean isEmpty() {
    // An entry counts as empty when its IP is null, empty or trims to DEFAULT_IP, or when it is
    // disabled, whatever its community, user or version.
    return ip == null || ip.isEmpty() || DEFAULT_IP.equals(ip.trim()) || !isEnable();
  }
  
  @Override
  public boolean isComplete(String communityString) {
    // Because && binds tighter than ||, this reads ((V1 or V2) and community equal) or (V3 and
    // user non-empty), with the whole result ANDed with enable. For example, an enabled V3 entry
    // with user "0" is complete for any community string. communityString must not be null,
    // because equals is called on it.
    return ((SnmpVersion.V1.equals(version) || SnmpVersion.V2.equals(version)) && communityString.equals(community) || 
            SnmpVersion.V3.equals(version) && user != null && !user.isEmpty()) && isEnable();
  }
  
  @Override
  public IpCommunityItem createComplete(String ip, String community) {
    // Ignores this instance's state: the new entry is always enabled and always uses DEFAULT_USER,
    // whatever this entry holds.
    return new TrapIpCommunityItemV2(ip, community, DEFAULT_USER, KnuerrV2HttpDriver.DEFAULT_SNMP_VERSION, true);
  }
  
  @Override
  public IpCommunityItem createEmpty() {
    return new TrapIpCommunityItemV2(DEFAULT_IP, DEFAULT_COMMUNITY, DEFAULT_USER, KnuerrV2HttpDriver.DEFAULT_SNMP_VERSION, DEFAULT_ENABLE);
  }
  
  public TrapIpCommunityItemV2(String ip, String community, String user, SnmpVersion version, boolean enable) {
    this.ip = ip;
    this.community = community;
    this.user = user;
    this.version = version;
    this.enable = enable;
  }
  
  @Override
  public boolean isCommunityMatching(String community) {
    return Objects.equals(this.community, community);
  }
  
  @Override
  public boolean isVersionMatching(SnmpVersion version) {
    // Throws NullPointerException if this entry was built with a null version, unlike
    // isCommunityMatching, which accepts nulls.
    return this.version.equals(version);
  }
  
  @Override
  public String getIp() {
    return ip;
  }

  public String getCommunity() {
    return community;
  }

  public String getUser() {
    return user;
  }

  public SnmpVersion getVersion() {
    return version;
  }

  public boolean isEnable() {
    return enable;
  }
  
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if ((object instanceof TrapIpCommunityItemV2) == false) {
      return false;
    }
    TrapIpCommunityItemV2 other = (TrapIpCommunityItemV2) object;
    if (ip == null) {
      if (other.ip != null) {
        return false;
      }
    } else if (!ip.equals(other.ip)) {
      return false;
    }
    if (community == null) {
      if (other.community != null) {
        return false;
      }
    } else if (!community.equals(other.community)) {
      return false;
    }
    if (user == null) {
      if (other.user != null) {
        return false;
      }
    } else if (!user.equals(other.user)) {
      return false;
    }
    if (version == null) {
      if (other.version != null) {
        return false;
      }
    } else if (!version.equals(other.version)) {
      return false;
    }
    if (enable != other.enable) {
      return false;
    }
    
    return true;
  }
  

  @Override
  public int hashCode() {
    final int PRIME = 37;
    int result = 1;
    result = PRIME * result + ((ip == null) ? 0 : ip.hashCode());
    result = PRIME * result + ((community == null) ? 0 : community.hashCode());
    result = PRIME * result + ((user == null) ? 0 : user.hashCode());
    result = PRIME * result + ((version == null) ? 0 : version.hashCode());
    // enable adds 0 when true and 1 when false, which keeps hashCode in line with equals comparing
    // the flag.
    result = PRIME * result + (enable ? 0 : 1);
    return result;
  }

}
