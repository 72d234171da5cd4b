/*
 * Maps each row of MGMT$SI_SVR_SP_USR_DOMAINS to a read-only, cached entity pairing a client with
 * one user domain entry. clientName and userDomainName form the declared key, and the nested Keys
 * class adds a target string to them. The persistence provider builds instances through the
 * protected constructor and fills the lazy parent link to SPClientsConfig. Callers can build
 * detached copies through the three-argument constructor. equals and hashCode compare the
 * inherited target's GUID plus every column value.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name = "OracleSiServer_SPClientUserDomainConfig")
@ReadOnly
@IdClass(SPClientUserDomainConfig.Keys.class)
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_SP_USR_DOMAINS")
@MetricAttributes(config = "TRUE", name = "SPClientUserDomainConfig", type = "RAW")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SPClientUserDomainConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "SPClientUserDomainConfig";


  /**
   * JPA needs a no-argument constructor to build rows. It leaves all fields null.
   */
  protected SPClientUserDomainConfig()
  {
  }

  @Column(name="CLIENT_NAME")
  @Id
  protected String clientName = null;

  /**
   * The Java field is userDomainName while the column is USR_DOMAIN_NAME. The non-key USER_DOMAIN
   * column maps to userDomain below, so the two similar names must not be swapped.
   */
  @Column(name="USR_DOMAIN_NAME")
  @Id
  protected String userDomainName = null;

  @Column(name="USER_DOMAIN")
  protected String userDomain = null;

  /**
   * Joins on CM_TARGET_GUID and on CLIENT_NAME, the same column as the clientName key. The parent
   * is fetched only when first read. SPClientsConfig maps its child list with mappedBy on this
   * field name.
   */
  @ManyToOne(fetch=FetchType.LAZY)
  @PrimaryKeyJoinColumns({
    @PrimaryKeyJoinColumn(name="CM_TARGET_GUID",
        referencedColumnName="CM_TARGET_GUID"),
    @PrimaryKeyJoinColumn(name="CLIENT_NAME",
        referencedColumnName="CLIENT_NAME")
    })
  protected SPClientsConfig parentSPClientsConfig = null;

  /**
   * Match the name values in the getters' ColumnAttributes and the entries of COLUMN_NAMES.
   */
  public static final String NAME_ClientName = "ClientName";
  public static final String NAME_UserDomainName = "UserDomainName";
  public static final String NAME_UserDomain = "UserDomain";

  public static final String ENTITY_NAME = "OracleSiServer_SPClientUserDomainConfig";


  /**
   * Property names listed in parameter order. A reordered parameter list without a matching change
   * here would bind values to the wrong properties.
   */
  @ConstructorProperties({
    "clientName","userDomainName","userDomain"
  })
  public SPClientUserDomainConfig(
    String clientName,
    String userDomainName,
    String userDomain)
  {
    this.clientName = clientName;
    this.userDomainName = userDomainName;
    this.userDomain = userDomain;
  }


  @ColumnAttributes(columnName = "CLIENT_NAME", name = "ClientName", type = "STRING", isKey = "TRUE")
  public String getClientName()
  {
    return clientName;
  }

  @ColumnAttributes(columnName = "USR_DOMAIN_NAME", name = "UserDomainName", type = "STRING", isKey = "TRUE")
  public String getUserDomainName()
  {
    return userDomainName;
  }

  @ColumnAttributes(columnName = "USER_DOMAIN", name = "UserDomain", type = "STRING")
  public String getUserDomain()
  {
    return userDomain;
  }


  /**
   * Null for objects built by either constructor, since nothing in this class assigns the parent.
   */
  public SPClientsConfig getParentMetricSPClientsConfig()
  {
    return parentSPClientsConfig;
  }


  /**
   * Same order as the constructor parameters and the getters.
   */
  public static final String[] COLUMN_NAMES = new String[] {
    "ClientName",
    "UserDomainName",
    "UserDomain"
  };


  /**
   * Uses getters, so a null field prints as "null". The output ends with a newline before "]",
   * e.g. SPClientUserDomainConfig=[clientName=c,userDomainName=d,userDomain=u\n].
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("SPClientUserDomainConfig=[");

    sb.append("clientName=");
    sb.append(getClientName());
    sb.append(",");

    sb.append("userDomainName=");
    sb.append(getUserDomainName());
    sb.append(",");

    sb.append("userDomain=");
    sb.append(getUserDomain());
    sb.append("\n]");

    return sb.toString();
  }

  /**
   * Checks the target GUID first, treating a missing target as a null GUID, then each column in
   * turn. The non-key userDomain is compared as well, so rows sharing a key but holding different
   * domains are unequal.
   */
  @Override
  public boolean equals(Object object)
  {
    if (object == null)
    {
      return false;
    }
    if (getClass() != object.getClass())
    {
      return false;
    }

    final SPClientUserDomainConfig other = (SPClientUserDomainConfig) object;

    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }

    if (!Objects.equals(this.clientName, other.clientName))
    {
      return false;
    }

    if (!Objects.equals(this.userDomainName, other.userDomainName))
    {
      return false;
    }

    if (!Objects.equals(this.userDomain, other.userDomain))
    {
      return false;
    }

    return true;
  }

  /**
   * Built from the same four values that equals uses, which keeps hashing consistent with
   * equality.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(target == null ? null : this.target.getTargetGuid(),
      clientName,
      userDomainName,
      userDomain);
  }

  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    public Keys()
    {
    }

    protected String target;
    protected String clientName;
    protected String userDomainName;
      
    public Keys(String target,
                String clientName,
                String userDomainName)
    {
      this.target = target;
      this.clientName = clientName;
      this.userDomainName = userDomainName;
    }

    public String getTarget()
    {
      return target;
    }

    public String getClientName()
    {
      return clientName;
    }

    public String getUserDomainName()
    {
      return userDomainName;
    }

    @Override
    public boolean equals(Object object)
    {
      if (object == null)
      {
        return false;
      }
      if (getClass() != object.getClass())
      {
        return false;
      }
      
      final Keys other = (Keys) object;
      return Objects.equals(this.target, other.target) &&
             Objects.equals(this.clientName, other.clientName) &&
             Objects.equals(this.userDomainName, other.userDomainName);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(target, clientName, userDomainName);
    }
  }
}
