/*
 * Maps each row of MGMT$SI_SVR_SP_CLIENTS_CONFIG to a read-only, cached entity describing one
 * client: its address, port, state, role, profile, debug level, certificate mode and timeout. It
 * is the parent side for the property and user domain entities, among others. Each child declares
 * a parentSPClientsConfig field joined on CM_TARGET_GUID and CLIENT_NAME, which this class exposes
 * as lists. Identity is the target plus clientName, held in the nested Keys class. equals and
 * hashCode compare the target GUID and the nine column values but none of the child lists.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * EclipseLink treats the entity as read-only and expires cached copies 300000 ms, or 5 minutes,
 * after loading, so later reads see table changes at most that late.
 */
@Entity(name = "OracleSiServer_SPClientsConfig")
@ReadOnly
@IdClass(SPClientsConfig.Keys.class)
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_SP_CLIENTS_CONFIG")
@MetricAttributes(config = "TRUE", name = "SPClientsConfig", type = "RAW", isMetricLongRunning = "TRUE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SPClientsConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "SPClientsConfig";


  /**
   * Required by JPA for building rows. Every field, child lists included, starts null.
   */
  protected SPClientsConfig()
  {
  }

  @Column(name="CLIENT_NAME")
  @Id
  protected String clientName = null;

  @Column(name="CLIENT_ADDRESS")
  protected String clientAddress = null;

  /**
   * Numeric columns are typed as Number, so the concrete class is whatever the provider or a
   * caller supplies. That class matters for equals, shown below.
   */
  @Column(name="CLIENT_PORT")
  protected Number clientPort = null;

  @Column(name="CLIENT_STATE")
  protected Number clientState = null;

  @Column(name="DEFAULT_ROLE")
  protected String defaultRole = null;

  @Column(name="CLIENT_PROFILE")
  protected String clientProfile = null;

  @Column(name="DEBUG_EVENT_LEVEL")
  protected String debugEventLevel = null;

  @Column(name="STRICT_CERT_VALID_MODE")
  protected Number strictCertValidMode = null;

  @Column(name="TIMEOUT_IN_SECS")
  protected Number timeoutInSecs = null;

  /**
   * Each list is filled from the child side via mappedBy, which names the child's
   * parentSPClientsConfig field. A OneToMany is lazily fetched by default, so the rows load on
   * first access.
   */
  @OneToMany(mappedBy = "parentSPClientsConfig")
  protected List<SPClientPropertiesConfig> childMetricSPClientPropertiesConfigList = null;

  @OneToMany(mappedBy = "parentSPClientsConfig")
  protected List<SPClientUserDomainConfig> childMetricSPClientUserDomainConfigList = null;

  @OneToMany(mappedBy = "parentSPClientsConfig")
  protected List<SPClientDNSLocConfig> childMetricSPClientDNSLocConfigList = null;

  @OneToMany(mappedBy = "parentSPClientsConfig")
  protected List<SPClientGroupsConfig> childMetricSPClientGroupsConfigList = null;

  /**
   * Each constant equals the name in the matching getter's ColumnAttributes and an entry of
   * COLUMN_NAMES.
   */
  public static final String NAME_ClientName = "ClientName";
  public static final String NAME_ClientAddress = "ClientAddress";
  public static final String NAME_ClientPort = "ClientPort";
  public static final String NAME_ClientState = "ClientState";
  public static final String NAME_DefaultRole = "DefaultRole";
  public static final String NAME_ClientProfile = "ClientProfile";
  public static final String NAME_DebugEventLevel = "DebugEventLevel";
  public static final String NAME_StrictCertValidMode = "StrictCertValidMode";
  public static final String NAME_TimeoutInSecs = "TimeoutInSecs";

  public static final String ENTITY_NAME = "OracleSiServer_SPClientsConfig";


  /**
   * The nine names follow parameter order, which is also the COLUMN_NAMES order. A change to one
   * list must be made to the others.
   */
  @ConstructorProperties({
    "clientName","clientAddress","clientPort","clientState","defaultRole","clientProfile","debugEventLevel","strictCertValidMode","timeoutInSecs"
  })
  public SPClientsConfig(
    String clientName,
    String clientAddress,
    Number clientPort,
    Number clientState,
    String defaultRole,
    String clientProfile,
    String debugEventLevel,
    Number strictCertValidMode,
    Number timeoutInSecs)
  {
    // Only column values are set. The child lists remain null for objects built here.
    this.clientName = clientName;
    this.clientAddress = clientAddress;
    this.clientPort = clientPort;
    this.clientState = clientState;
    this.defaultRole = defaultRole;
    this.clientProfile = clientProfile;
    this.debugEventLevel = debugEventLevel;
    this.strictCertValidMode = strictCertValidMode;
    this.timeoutInSecs = timeoutInSecs;
  }


  @ColumnAttributes(columnName = "CLIENT_NAME", name = "ClientName", type = "STRING", isKey = "TRUE")
  public String getClientName()
  {
    return clientName;
  }

  @ColumnAttributes(columnName = "CLIENT_ADDRESS", name = "ClientAddress", type = "STRING")
  public String getClientAddress()
  {
    return clientAddress;
  }

  @ColumnAttributes(columnName = "CLIENT_PORT", name = "ClientPort", type = "NUMBER")
  public Number getClientPort()
  {
    return clientPort;
  }

  @ColumnAttributes(columnName = "CLIENT_STATE", name = "ClientState", type = "NUMBER")
  public Number getClientState()
  {
    return clientState;
  }

  @ColumnAttributes(columnName = "DEFAULT_ROLE", name = "DefaultRole", type = "STRING")
  public String getDefaultRole()
  {
    return defaultRole;
  }

  @ColumnAttributes(columnName = "CLIENT_PROFILE", name = "ClientProfile", type = "STRING")
  public String getClientProfile()
  {
    return clientProfile;
  }

  @ColumnAttributes(columnName = "DEBUG_EVENT_LEVEL", name = "DebugEventLevel", type = "STRING")
  public String getDebugEventLevel()
  {
    return debugEventLevel;
  }

  @ColumnAttributes(columnName = "STRICT_CERT_VALID_MODE", name = "StrictCertValidMode", type = "NUMBER")
  public Number getStrictCertValidMode()
  {
    return strictCertValidMode;
  }

  @ColumnAttributes(columnName = "TIMEOUT_IN_SECS", name = "TimeoutInSecs", type = "NUMBER")
  public Number getTimeoutInSecs()
  {
    return timeoutInSecs;
  }


  /**
   * The child list getters return null, not an empty list, for objects made with either
   * constructor, so callers must check for null before iterating.
   */
  public List<SPClientPropertiesConfig> getChildMetricSPClientPropertiesConfigList()
  {
    return this.childMetricSPClientPropertiesConfigList;
  }

  public List<SPClientUserDomainConfig> getChildMetricSPClientUserDomainConfigList()
  {
    return this.childMetricSPClientUserDomainConfigList;
  }

  public List<SPClientDNSLocConfig> getChildMetricSPClientDNSLocConfigList()
  {
    return this.childMetricSPClientDNSLocConfigList;
  }

  public List<SPClientGroupsConfig> getChildMetricSPClientGroupsConfigList()
  {
    return this.childMetricSPClientGroupsConfigList;
  }


  /**
   * Order matches the constructor parameters, the getters and the toString output.
   */
  public static final String[] COLUMN_NAMES = new String[] {
    "ClientName",
    "ClientAddress",
    "ClientPort",
    "ClientState",
    "DefaultRole",
    "ClientProfile",
    "DebugEventLevel",
    "StrictCertValidMode",
    "TimeoutInSecs"
  };


  /**
   * Prints the nine column values through their getters, with null shown as "null" and a newline
   * before the closing "]". The child lists are left out, so printing never reaches them.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("SPClientsConfig=[");

    sb.append("clientName=");
    sb.append(getClientName());
    sb.append(",");

    sb.append("clientAddress=");
    sb.append(getClientAddress());
    sb.append(",");

    sb.append("clientPort=");
    sb.append(getClientPort());
    sb.append(",");

    sb.append("clientState=");
    sb.append(getClientState());
    sb.append(",");

    sb.append("defaultRole=");
    sb.append(getDefaultRole());
    sb.append(",");

    sb.append("clientProfile=");
    sb.append(getClientProfile());
    sb.append(",");

    sb.append("debugEventLevel=");
    sb.append(getDebugEventLevel());
    sb.append(",");

    sb.append("strictCertValidMode=");
    sb.append(getStrictCertValidMode());
    sb.append(",");

    sb.append("timeoutInSecs=");
    sb.append(getTimeoutInSecs());
    sb.append("\n]");

    return sb.toString();
  }

  /**
   * Number fields compare with their own equals, so the concrete type counts: a clientPort of
   * Integer 8080 against one of Long 8080 makes the objects unequal. Likewise a BigDecimal timeout
   * of 1.0 differs from 1.00 because the scales differ. Non-key columns are compared too, and the
   * child lists are skipped.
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

    final SPClientsConfig other = (SPClientsConfig) object;

    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }

    if (!Objects.equals(this.clientName, other.clientName))
    {
      return false;
    }

    if (!Objects.equals(this.clientAddress, other.clientAddress))
    {
      return false;
    }

    if (!Objects.equals(this.clientPort, other.clientPort))
    {
      return false;
    }

    if (!Objects.equals(this.clientState, other.clientState))
    {
      return false;
    }

    if (!Objects.equals(this.defaultRole, other.defaultRole))
    {
      return false;
    }

    if (!Objects.equals(this.clientProfile, other.clientProfile))
    {
      return false;
    }

    if (!Objects.equals(this.debugEventLevel, other.debugEventLevel))
    {
      return false;
    }

    if (!Objects.equals(this.strictCertValidMode, other.strictCertValidMode))
    {
      return false;
    }

    if (!Objects.equals(this.timeoutInSecs, other.timeoutInSecs))
    {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode()
  {
    // Hashes the target GUID and the same nine values equals checks, in the same spirit. The child
    // lists are left out, which keeps equal objects with equal hashes.
    return Objects.hash(target == null ? null : this.target.getTargetGuid(),
      clientName,
      clientAddress,
      clientPort,
      clientState,
      defaultRole,
      clientProfile,
      debugEventLevel,
      strictCertValidMode,
      timeoutInSecs);
  }

  /**
   * IdClass for the entity. Its target and clientName fields must match the entity's identity
   * attribute names and types.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    public Keys()
    {
    }

    protected String target;
    protected String clientName;
      
    public Keys(String target,
                String clientName)
    {
      this.target = target;
      this.clientName = clientName;
    }

    public String getTarget()
    {
      return target;
    }

    public String getClientName()
    {
      return clientName;
    }

    /**
     * Null-safe comparison of both parts, so two Keys with null target and the same clientName are
     * equal. An object of any other class, subclasses included, is never equal.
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
      
      final Keys other = (Keys) object;
      return Objects.equals(this.target, other.target) &&
             Objects.equals(this.clientName, other.clientName);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(target, clientName);
    }
  }
}
