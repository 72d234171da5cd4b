/*
 * Maps one row of the read-only, cached MGMT$SI_VPLAT_SP_CONFIGS table to a saved configuration,
 * keyed by its name and carrying a status drawn from the nested SpConfigStatus enum. The provider
 * fills fields after using the protected no-argument constructor; the public constructor sets both
 * columns directly. Status is stored as text, so each enum constant's name must match the string
 * in the table. The nested Keys class pairs a target string with the configuration name for
 * identity lookups.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

@Entity(name = "OracleSiVirtualPlatform_" + SavedSpConfig.METRIC_GROUP_NAME)
@ReadOnly
@IdClass(SavedSpConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000) // 5 minute time-to-live.
@Table(name = "MGMT$SI_VPLAT_SP_CONFIGS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = SavedSpConfig.METRIC_GROUP_NAME, type = "RAW", config = "TRUE")
@SuppressWarnings("all")
public class SavedSpConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  public final static String METRIC_GROUP_NAME = "SavedSpConfig";

  /**
   * Required by the persistence provider, which sets the fields itself after construction.
   */
  protected SavedSpConfig()
  {
  }

  // The following are columns that are components of primary key:
  //
  @Id
  @Column(name = "SP_CONFIG_NAME", nullable = true)
  protected String spConfigName = null;


  /**
   * Not part of the key, so changing a configuration's status does not change its identity, though
   * it does change equals.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "SP_CONFIG_STATUS", nullable = true)
  protected SpConfigStatus spConfigStatus = null;


  // The following are the column name constants:
  //
  public static final String NAME_SpConfigName = "SpConfigName";
  /**
   * Logical name matching the ColumnAttributes name on getSpConfigStatus, not the SP_CONFIG_STATUS
   * column name.
   */
  public static final String NAME_SpConfigStatus = "SpConfigStatus";

  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_" + SavedSpConfig.METRIC_GROUP_NAME;

  @ConstructorProperties(value =
  {
    "spConfigName", "spConfigStatus"
  })
  public SavedSpConfig(
    String spConfigName,
    SpConfigStatus spConfigStatus
  )
  {
    // Either argument may be null; every column is declared nullable.
    this.spConfigName = spConfigName;
    this.spConfigStatus = spConfigStatus;
  }

  @ColumnAttributes(columnName = "SP_CONFIG_NAME", name="SpConfigName", type = "STRING", isKey = "TRUE")
  public String getSpConfigName()
  {
    return this.spConfigName;
  }

  /**
   * ColumnAttributes reports STRING because the enum is kept as its constant name, not its
   * position.
   */
  @ColumnAttributes(columnName = "SP_CONFIG_STATUS", name="SpConfigStatus", type = "STRING")
  @Enumerated(EnumType.STRING)
  public SpConfigStatus getSpConfigStatus()
  {
    return this.spConfigStatus;
  }

  public final static String [] COLUMN_NAMES =
  {
    SavedSpConfig.NAME_SpConfigName,
    SavedSpConfig.NAME_SpConfigStatus
  } ;

  /**
   * EnumType.STRING maps by constant name, and each constant's value here equals that name, so
   * "next_power_on" in the table reads back as next_power_on; renaming a constant breaks that
   * match.
   */
  public enum SpConfigStatus
  {
    newer("newer"),
    current("current"),
    next_power_on("next_power_on")
    ;

    private String value = null;

    public String getValue()
    {
      return this.value;
    }

    /**
     * Returns the same string as getValue.
     */
    public String getName()
    {
      return this.value;
    }

    SpConfigStatus(String name)
    {
      this.value = name;
    }
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("SavedSpConfig=[");
    sb.append("spConfigName=");
    sb.append(this.getSpConfigName());
    sb.append(",");
    sb.append("spConfigStatus=");
    // Prints the enum through its default toString, which gives the constant name, e.g.
    // "SavedSpConfig=[spConfigName=cfg1,spConfigStatus=current\n]".
    sb.append(this.getSpConfigStatus());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object)
  {
    if (object == null)
    {
      return false;
    }
    if (this.getClass() != object.getClass())
    {
      return false;
    }
    SavedSpConfig other = (SavedSpConfig) object;
    // Targets are compared by GUID only, a missing target counting as null.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    if (!Objects.equals(this.spConfigName, other.spConfigName))
    {
      return false;
    }
    // Enum constants are singletons, so this is an identity check once nulls are handled.
    if (!Objects.equals(this.spConfigStatus, other.spConfigStatus))
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    // Uses the same three values as equals, keeping hash codes consistent with equality.
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.spConfigName, this.spConfigStatus);
  }

  /**
   * Key class named in IdClass; it holds the target as a string beside the configuration name.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    protected String target = null;

    protected String spConfigName = null;

    public Keys()
    {
    }

    public Keys(String target, String spConfigName)
    {
      this.target = target;
      this.spConfigName = spConfigName;
    }

    public String getTarget()
    {
      return this.target;
    }

    public String getSpConfigName()
    {
      return this.spConfigName;
    }

    @Override
    public boolean equals(Object object)
    {
      if (object == null)
      {
        return false;
      }
      if (this.getClass() != object.getClass())
      {
        return false;
      }
      Keys other = (Keys) object;
      // Both parts must match, and two nulls count as equal.
      return Objects.equals(this.target, other.target) && Objects.equals(this.spConfigName, other.spConfigName);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(this.target, this.spConfigName);
    }
  }
}
