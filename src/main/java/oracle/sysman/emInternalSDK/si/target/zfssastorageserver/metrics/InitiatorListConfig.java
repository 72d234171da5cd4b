/*
 * Maps one row of the InitiatorListConfig configuration metric to a read-only, cached JPA entity
 * over the MGMT$SI_STRG_SVR_INIT_LIST_CFG table. The identifier, name and protocol columns are
 * ids, plus one numeric IS_ALL_ACCESS column. The nested Keys class is the IdClass for the
 * composite key and adds a target component beside the three id fields. equals and hashCode also
 * fold in the GUID of the inherited target, so the same key under two different target GUIDs
 * counts as two rows.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * ReadOnly means rows are loaded, never written, through this entity. The EclipseLink cache expiry
 * is in milliseconds, so 300000 keeps a cached row for five minutes before it expires.
 */
@MetricAttributes(config = "TRUE", name = "InitiatorListConfig", type = "RAW")
@Entity(name = "OracleSiZfssaStorageServer_InitiatorListConfig")
@ReadOnly
@IdClass(oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.InitiatorListConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_SVR_INIT_LIST_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class InitiatorListConfig
  extends ConfigMetric
  implements Serializable
{
  /**
   * JPA needs a no-argument constructor to build the entities it loads. Making it protected keeps
   * it out of ordinary use.
   */
  protected InitiatorListConfig()
  {
  }

  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "InitiatorListConfig";

  /**
   * Id fields must line up by name with the fields of Keys, the IdClass. Renaming one without the
   * other breaks the composite key mapping.
   */
  @Id
  @Column(name = "IDENTIFIER")
  protected String identifier = null;

  @Id
  @Column(name = "NAME")
  protected String name = null;

  @Id
  @Column(name = "PROTOCOL")
  protected String protocol = null;

  @Column(name = "IS_ALL_ACCESS")
  protected Number isAllAccess = null;

  public static final String NAME_Identifier = "Identifier";
  public static final String NAME_Name = "Name";
  public static final String NAME_Protocol = "Protocol";
  public static final String NAME_IsAllAccess = "IsAllAccess";
  /**
   * Repeats the Entity annotation's name, which is the name JPQL queries use for this entity.
   */
  public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_InitiatorListConfig";

  @ConstructorProperties({ "identifier", "name", "protocol", "isAllAccess" })
  public InitiatorListConfig(String identifier, String name, String protocol, Number isAllAccess)
  {
    this.identifier = identifier;
    this.name = name;
    this.protocol = protocol;
    this.isAllAccess = isAllAccess;
  }

  /**
   * The ColumnAttributes columnName on each getter repeats the database column name given in that
   * field's Column annotation.
   */
  @ColumnAttributes(name = "Identifier", type = "STRING", isKey="TRUE", columnName = "IDENTIFIER")
  public String getIdentifier()
  {
    return this.identifier;
  }

  @ColumnAttributes(name = "Name", type = "STRING", isKey="TRUE", columnName = "NAME")
  public String getName()
  {
    return this.name;
  }

  @ColumnAttributes(name = "Protocol", type = "STRING", isKey="TRUE", columnName = "PROTOCOL")
  public String getProtocol()
  {
    return this.protocol;
  }

  @ColumnAttributes(name = "IsAllAccess", type = "NUMBER", columnName = "IS_ALL_ACCESS")
  public Number getIsAllAccess()
  {
    return this.isAllAccess;
  }

  public static final String [] COLUMN_NAMES = new String [] {
    "Identifier",
    "Name",
    "Protocol",
    "IsAllAccess" 
  };

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("InitiatorListConfig=[");

    sb.append("identifier=");
    sb.append(getIdentifier());
    sb.append(",");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("protocol=");
    sb.append(getProtocol());
    sb.append(",");
    sb.append("isAllAccess=");
    sb.append(getIsAllAccess());
    sb.append("\n]");
    return sb.toString();
  }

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

    InitiatorListConfig other = (InitiatorListConfig)object;
    // The target is inherited. A missing target counts as a null GUID, so two rows with no target
    // compare on the remaining fields alone, while rows whose target GUIDs differ never match.
    if (!Objects.equals(this.target == null?null:this.target.getTargetGuid(), other.target == null?null:other.target.getTargetGuid())) 
    {
      return false;
    }
    if (!Objects.equals(this.identifier, other.identifier)) 
    {
      return false;
    }
    if (!Objects.equals(this.name, other.name)) 
    {
      return false;
    }
    if (!Objects.equals(this.protocol, other.protocol)) 
    {
      return false;
    }
    if (!Objects.equals(this.isAllAccess, other.isAllAccess)) 
    {
      return false;
    }
    return true;
  }

  public int hashCode()
  {
    // Hashes the target GUID and the same four fields that equals compares, with the same null
    // mapping for a missing target, so equal rows hash alike.
    return Objects.hash(this.target == null?null:this.target.getTargetGuid(), this.identifier, this.name, this.protocol, this.isAllAccess);
  }

  /**
   * Composite primary key class for the entity. JPA requires such a class to be Serializable, to
   * have a public no-argument constructor, and to base equals and hashCode on the key values.
   */
  public static class Keys
    implements Serializable
  {
    private static final long serialVersionUID = 0L;

    /**
     * Holds the target part of the key as a String, beside copies of the entity's three id
     * columns.
     */
    protected String target;
    protected String identifier;
    protected String name;
    protected String protocol;

    public Keys()
    {
    }

    public Keys(String target, String identifier, String name, String protocol)
    {
      this.target = target;
      this.identifier = identifier;
      this.name = name;
      this.protocol = protocol;
    }

    public String getTarget()
    {
      return this.target;
    }

    public String getIdentifier()
    {
      return this.identifier;
    }

    public String getName()
    {
      return this.name;
    }

    public String getProtocol()
    {
      return this.protocol;
    }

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
      oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.InitiatorListConfig.Keys other = (oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.InitiatorListConfig.Keys)object;
      // Equal only when all four components match, each compared null-safely.
      return Objects.equals(this.target, other.target) && 
        Objects.equals(this.identifier, other.identifier) && 
        Objects.equals(this.name, other.name) && 
        Objects.equals(this.protocol, other.protocol);
    }

    public int hashCode()
    {
      return Objects.hash(new Object [] { this.target, this.identifier, this.name, this.protocol });
    }
  }
}
