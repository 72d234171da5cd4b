/*
 * Maps one row of the read-only, cached MGMT$SI_VPLAT_RGRP_MEM_CONFIG table to a memory block of a
 * resource group, keyed by group name and memory address, with its size and guest name. The
 * persistence provider builds instances through the protected no-argument constructor and fills
 * the annotated fields, while callers may use the public constructor, which sets only the four
 * columns. The nested Keys class holds the key values plus a target string for identity lookups.
 * The lazy parent link reuses RSRC_GRP_NAME, a key column, to reach the owning RsrcGrpConfig row.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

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

@Entity(name = "OracleSiVirtualPlatform_" + RsrcGrpMemoryConfig.METRIC_GROUP_NAME)
@ReadOnly
@IdClass(RsrcGrpMemoryConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000) // 5 minute time-to-live.
@Table(name = "MGMT$SI_VPLAT_RGRP_MEM_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = RsrcGrpMemoryConfig.METRIC_GROUP_NAME, type = "RAW", config = "TRUE")
@SuppressWarnings("all")
public class RsrcGrpMemoryConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  public final static String METRIC_GROUP_NAME = "RsrcGrpMemoryConfig";

  /**
   * Needed by the persistence provider, which creates an empty instance and then sets the fields
   * itself.
   */
  protected RsrcGrpMemoryConfig()
  {
  }

  // The following are columns that are components of primary key:
  //
  @Id
  @Column(name = "RSRC_GRP_NAME", nullable = true)
  protected String rsrcGrpName = null;

  /**
   * The second key column, so one group name may appear in many rows as long as each row has a
   * different memory address.
   */
  @Id
  @Column(name = "MEMORY_ADDRESS", nullable = true)
  protected String memoryAddress = null;


  /**
   * Declared as Number, so equals compares by runtime class too: an Integer 4 and a Long 4 are not
   * equal.
   */
  @Column(name = "MEMORY_SIZE", nullable = true)
  protected Number memorySize = null;


  @Column(name = "GUEST_NAME", nullable = true)
  protected String guestName = null;


  // The following are parent relation data members:
  //

  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns
  ({
    // The parent is found by the target GUID together with the group name; because RSRC_GRP_NAME
    // is also a key column here, the link follows from the row's own key.
    @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
    @PrimaryKeyJoinColumn(name = "RSRC_GRP_NAME", referencedColumnName = "RSRC_GRP_NAME")
  })
  protected RsrcGrpConfig parentRsrcGrpConfig = null;


  // The following are the column name constants:
  //
  public static final String NAME_RsrcGrpName = "RsrcGrpName";
  /**
   * These constants hold the logical names used in each getter's ColumnAttributes name attribute,
   * not the database column names.
   */
  public static final String NAME_MemoryAddress = "MemoryAddress";
  public static final String NAME_MemorySize = "MemorySize";
  public static final String NAME_GuestName = "GuestName";

  /**
   * Same value as the name given in the Entity annotation, exposed for callers that build queries
   * by entity name.
   */
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_" + RsrcGrpMemoryConfig.METRIC_GROUP_NAME;

  @ConstructorProperties(value =
  {
    "rsrcGrpName", "memoryAddress", "memorySize", "guestName"
  })
  public RsrcGrpMemoryConfig(
    String rsrcGrpName,
    String memoryAddress,
    Number memorySize,
    String guestName
  )
  {
    // The parent link is not set here, so objects built this way return null from
    // getParentMetricRsrcGrpConfig.
    this.rsrcGrpName = rsrcGrpName;
    this.memoryAddress = memoryAddress;
    this.memorySize = memorySize;
    this.guestName = guestName;
  }

  /**
   * isKey is TRUE only on this getter and getMemoryAddress, matching the two Id fields.
   */
  @ColumnAttributes(columnName = "RSRC_GRP_NAME", name="RsrcGrpName", type = "STRING", isKey = "TRUE")
  public String getRsrcGrpName()
  {
    return this.rsrcGrpName;
  }

  @ColumnAttributes(columnName = "MEMORY_ADDRESS", name="MemoryAddress", type = "STRING", isKey = "TRUE")
  public String getMemoryAddress()
  {
    return this.memoryAddress;
  }

  @ColumnAttributes(columnName = "MEMORY_SIZE", name="MemorySize", type = "NUMBER")
  public Number getMemorySize()
  {
    return this.memorySize;
  }

  @ColumnAttributes(columnName = "GUEST_NAME", name="GuestName", type = "STRING")
  public String getGuestName()
  {
    return this.guestName;
  }

  // The following are the parent metric get accessors:
  //

  public RsrcGrpConfig getParentMetricRsrcGrpConfig()
  {
    // Filled only for instances loaded by the provider; the lazy fetch type defers loading the
    // parent until it is first read.
    return this.parentRsrcGrpConfig;
  }

  /**
   * Same order as the public constructor's parameters and the ConstructorProperties list, which
   * lets the two be paired by position.
   */
  public final static String [] COLUMN_NAMES =
  {
    RsrcGrpMemoryConfig.NAME_RsrcGrpName,
    RsrcGrpMemoryConfig.NAME_MemoryAddress,
    RsrcGrpMemoryConfig.NAME_MemorySize,
    RsrcGrpMemoryConfig.NAME_GuestName
  } ;

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("RsrcGrpMemoryConfig=[");
    sb.append("rsrcGrpName=");
    sb.append(this.getRsrcGrpName());
    sb.append(",");
    sb.append("memoryAddress=");
    sb.append(this.getMemoryAddress());
    sb.append(",");
    sb.append("memorySize=");
    sb.append(this.getMemorySize());
    sb.append(",");
    sb.append("guestName=");
    sb.append(this.getGuestName());
    // The closing bracket goes on a new line, e.g.
    // "RsrcGrpMemoryConfig=[rsrcGrpName=rg1,memoryAddress=a1,memorySize=4,guestName=g1\n]"; null
    // fields print as "null".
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
    // Comparing exact classes means an instance never equals an object of a subclass, which keeps
    // equals symmetric.
    if (this.getClass() != object.getClass())
    {
      return false;
    }
    RsrcGrpMemoryConfig other = (RsrcGrpMemoryConfig) object;
    // Compares only the target GUIDs, treating a missing target as null, so two rows whose targets
    // are both absent still pass this step.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    if (!Objects.equals(this.rsrcGrpName, other.rsrcGrpName))
    {
      return false;
    }
    if (!Objects.equals(this.memoryAddress, other.memoryAddress))
    {
      return false;
    }
    // Non-key columns count too: two rows with the same GUID, group and address but sizes 4 and 8
    // are unequal, although their Keys would be equal.
    if (!Objects.equals(this.memorySize, other.memorySize))
    {
      return false;
    }
    if (!Objects.equals(this.guestName, other.guestName))
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same five values that equals compares, so equal objects always give equal hash
    // codes.
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.rsrcGrpName, this.memoryAddress, this.memorySize, this.guestName);
  }

  /**
   * Primary key class named in the IdClass annotation; unlike the entity it keeps the target as a
   * plain string.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    protected String target = null;

    protected String rsrcGrpName = null;

    protected String memoryAddress = null;

    public Keys()
    {
    }

    public Keys(String target, String rsrcGrpName, String memoryAddress)
    {
      this.target = target;
      this.rsrcGrpName = rsrcGrpName;
      this.memoryAddress = memoryAddress;
    }

    public String getTarget()
    {
      return this.target;
    }

    public String getRsrcGrpName()
    {
      return this.rsrcGrpName;
    }

    public String getMemoryAddress()
    {
      return this.memoryAddress;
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
      // Equal only when all three parts match, with two nulls counting as a match.
      return Objects.equals(this.target, other.target) && Objects.equals(this.rsrcGrpName, other.rsrcGrpName) && Objects.equals(this.memoryAddress, other.memoryAddress);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(this.target, this.rsrcGrpName, this.memoryAddress);
    }
  }
}
