/*
 * Maps one row of the read-only, cached MGMT$SI_VPLAT_GUEST_TYPES table to a guest type that the
 * platform supports. The single column is the key itself, held as a GuestType constant and stored
 * by name, so a row's identity is just its target and type. The provider uses the protected
 * constructor and fills the field; the public constructor sets it directly. The nested Keys class
 * holds the same type beside a target string.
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

@Entity(name = "OracleSiVirtualPlatform_" + SupportedGuestTypesConfig.METRIC_GROUP_NAME)
@ReadOnly
@IdClass(SupportedGuestTypesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000) // 5 minute time-to-live.
@Table(name = "MGMT$SI_VPLAT_GUEST_TYPES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = SupportedGuestTypesConfig.METRIC_GROUP_NAME, type = "RAW", config = "TRUE")
@SuppressWarnings("all")
public class SupportedGuestTypesConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  public final static String METRIC_GROUP_NAME = "SupportedGuestTypesConfig";

  /**
   * Required by the persistence provider, which sets the field after construction.
   */
  protected SupportedGuestTypesConfig()
  {
  }

  // The following are columns that are components of primary key:
  //
  @Id
  @Enumerated(EnumType.STRING)
  @Column(name = "GUEST_TYPE", nullable = true)
  protected GuestType guestType = null;


  // The following are the column name constants:
  //
  public static final String NAME_GuestType = "GuestType";

  /**
   * Matches the name in the Entity annotation; both are built from METRIC_GROUP_NAME.
   */
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_" + SupportedGuestTypesConfig.METRIC_GROUP_NAME;

  @ConstructorProperties(value =
  {
    "guestType"
  })
  public SupportedGuestTypesConfig(
    GuestType guestType
  )
  {
    // A null type is accepted, as the column is declared nullable.
    this.guestType = guestType;
  }

  /**
   * ColumnAttributes type is STRING because the enum is stored as its constant name.
   */
  @ColumnAttributes(columnName = "GUEST_TYPE", name="GuestType", type = "STRING", isKey = "TRUE")
  @Enumerated(EnumType.STRING)
  public GuestType getGuestType()
  {
    return this.guestType;
  }

  /**
   * Holds one entry, since the key column is this entity's only column.
   */
  public final static String [] COLUMN_NAMES =
  {
    SupportedGuestTypesConfig.NAME_GuestType
  } ;

  /**
   * Mapped by constant name, and each constant's value string equals that name, so the table must
   * hold these exact upper-case strings.
   */
  public enum GuestType
  {
    LDOM_CONTROL("LDOM_CONTROL"),
    LDOM_IO("LDOM_IO"),
    LDOM_SERVICE("LDOM_SERVICE"),
    LDOM_ROOT("LDOM_ROOT"),
    LDOM_GUEST("LDOM_GUEST"),
    ZONE_WHOLE("ZONE_WHOLE"),
    ZONE_SPARSE("ZONE_SPARSE"),
    ZONE_BRANDED_S8("ZONE_BRANDED_S8"),
    ZONE_BRANDED_S9("ZONE_BRANDED_S9"),
    ZONE_BRANDED_S10("ZONE_BRANDED_S10"),
    ZONE_BRANDED_LINUX("ZONE_BRANDED_LINUX"),
    ZONE_KERNEL("ZONE_KERNEL")
    ;

    private String value = null;

    public String getValue()
    {
      return this.value;
    }

    /**
     * Gives the same string as getValue.
     */
    public String getName()
    {
      return this.value;
    }

    GuestType(String name)
    {
      this.value = name;
    }
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("SupportedGuestTypesConfig=[");
    sb.append("guestType=");
    sb.append(this.getGuestType());
    // Output looks like "SupportedGuestTypesConfig=[guestType=LDOM_IO\n]".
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
    SupportedGuestTypesConfig other = (SupportedGuestTypesConfig) object;
    // Targets are compared by GUID, a missing target treated as null.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    if (!Objects.equals(this.guestType, other.guestType))
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    // Hashes the target GUID and guest type, the same values equals compares.
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.guestType);
  }

  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    protected String target = null;

    /**
     * Unlike the other key classes here, the non-target key part is the enum itself rather than a
     * string.
     */
    protected GuestType guestType = null;

    public Keys()
    {
    }

    public Keys(String target, GuestType guestType)
    {
      this.target = target;
      this.guestType = guestType;
    }

    public String getTarget()
    {
      return this.target;
    }

    public GuestType getGuestType()
    {
      return this.guestType;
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
      return Objects.equals(this.target, other.target) && Objects.equals(this.guestType, other.guestType);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(this.target, this.guestType);
    }
  }
}
