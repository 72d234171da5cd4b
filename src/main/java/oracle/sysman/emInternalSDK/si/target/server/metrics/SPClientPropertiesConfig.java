/*
 * Maps each row of MGMT$SI_SVR_SP_CLIENT_PROP to a read-only, cached entity that holds one
 * key/value pair belonging to a client. Its composite identity is the target together with
 * clientName and clientKey, which the nested Keys class carries. Each row links lazily to its
 * owning SPClientsConfig through the shared CM_TARGET_GUID and CLIENT_NAME columns. Equality and
 * hashing cover the inherited target's GUID and all three column values.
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

@Entity(name = "OracleSiServer_SPClientPropertiesConfig")
@ReadOnly
@IdClass(SPClientPropertiesConfig.Keys.class)
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_SP_CLIENT_PROP")
@MetricAttributes(config = "TRUE", name = "SPClientPropertiesConfig", type = "RAW", isMetricLongRunning = "TRUE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SPClientPropertiesConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "SPClientPropertiesConfig";


  protected SPClientPropertiesConfig()
  {
  }

  @Column(name="CLIENT_NAME")
  @Id
  protected String clientName = null;

  @Column(name="CLIENT_KEY")
  @Id
  protected String clientKey = null;

  @Column(name="CLIENT_VALUE")
  protected String clientValue = null;

  @ManyToOne(fetch=FetchType.LAZY)
  @PrimaryKeyJoinColumns({
    @PrimaryKeyJoinColumn(name="CM_TARGET_GUID",
        referencedColumnName="CM_TARGET_GUID"),
    @PrimaryKeyJoinColumn(name="CLIENT_NAME",
        referencedColumnName="CLIENT_NAME")
    })
  protected SPClientsConfig parentSPClientsConfig = null;

  public static final String NAME_ClientName = "ClientName";
  public static final String NAME_ClientKey = "ClientKey";
  public static final String NAME_ClientValue = "ClientValue";

  public static final String ENTITY_NAME = "OracleSiServer_SPClientPropertiesConfig";


  /**
   * Names the property each parameter fills, in parameter order, so bean tools can match arguments
   * to properties. Keep this list in step with the parameters.
   */
  @ConstructorProperties({
    "clientName","clientKey","clientValue"
  })
  public SPClientPropertiesConfig(
    String clientName,
    String clientKey,
    String clientValue)
  {
    this.clientName = clientName;
    this.clientKey = clientKey;
    this.clientValue = clientValue;
  }


  @ColumnAttributes(columnName = "CLIENT_NAME", name = "ClientName", type = "STRING", isKey = "TRUE")
  public String getClientName()
  {
    return clientName;
  }

  @ColumnAttributes(columnName = "CLIENT_KEY", name = "ClientKey", type = "STRING", isKey = "TRUE")
  public String getClientKey()
  {
    return clientKey;
  }

  @ColumnAttributes(columnName = "CLIENT_VALUE", name = "ClientValue", type = "STRING")
  public String getClientValue()
  {
    return clientValue;
  }


  /**
   * Stays null on objects made with either constructor until the persistence provider fills it.
   * This class has no setter for the link.
   */
  public SPClientsConfig getParentMetricSPClientsConfig()
  {
    return parentSPClientsConfig;
  }


  public static final String[] COLUMN_NAMES = new String[] {
    "ClientName",
    "ClientKey",
    "ClientValue"
  };


  /**
   * Null values print as "null", and a newline comes before the closing bracket, e.g.
   * SPClientPropertiesConfig=[clientName=a,clientKey=k,clientValue=null\n].
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("SPClientPropertiesConfig=[");

    sb.append("clientName=");
    sb.append(getClientName());
    sb.append(",");

    sb.append("clientKey=");
    sb.append(getClientKey());
    sb.append(",");

    sb.append("clientValue=");
    sb.append(getClientValue());
    sb.append("\n]");

    return sb.toString();
  }

  /**
   * Compares the whole row, not only the key: two objects with the same target GUID, clientName
   * and clientKey but a different clientValue are unequal. A null target on either side counts as
   * a null GUID, and the getClass() check rules out subclasses.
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

    final SPClientPropertiesConfig other = (SPClientPropertiesConfig) object;

    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }

    if (!Objects.equals(this.clientName, other.clientName))
    {
      return false;
    }

    if (!Objects.equals(this.clientKey, other.clientKey))
    {
      return false;
    }

    if (!Objects.equals(this.clientValue, other.clientValue))
    {
      return false;
    }

    return true;
  }

  /**
   * Hashes exactly the values equals compares, so equal objects share a hash.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(target == null ? null : this.target.getTargetGuid(),
      clientName,
      clientKey,
      clientValue);
  }

  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    public Keys()
    {
    }

    protected String target;
    protected String clientName;
    protected String clientKey;
      
    public Keys(String target,
                String clientName,
                String clientKey)
    {
      this.target = target;
      this.clientName = clientName;
      this.clientKey = clientKey;
    }

    public String getTarget()
    {
      return target;
    }

    public String getClientName()
    {
      return clientName;
    }

    public String getClientKey()
    {
      return clientKey;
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
             Objects.equals(this.clientKey, other.clientKey);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(target, clientName, clientKey);
    }
  }
}
