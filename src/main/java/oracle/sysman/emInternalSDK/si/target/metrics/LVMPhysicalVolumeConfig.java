/*
 * Maps rows of the MGMT$SI_HOST_LVMVG_PV_CFG table to read-only, cached JPA entities that each
 * describe one LVM physical volume, keyed by identifier and phyvolidentifier together with the
 * inherited target. Each row links lazily to its LVMSummaryConfig parent through the shared
 * CM_TARGET_GUID and IDENTIFIER columns. The persistence provider builds instances through the
 * protected no-argument constructor, while callers use the public one. Each getter carries
 * ColumnAttributes metadata whose name values repeat the NAME_ constants and COLUMN_NAMES. The
 * nested Keys class is the composite identity for lookups, and equals and hashCode cover the
 * target GUID plus every column.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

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

/**
 * Entity object for LVM Physical volume property metrics
 */
@Entity(name = "Common_LVMPhysicalVolumeConfig")
@ReadOnly
@IdClass(LVMPhysicalVolumeConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // ms
@Table(name = "MGMT$SI_HOST_LVMVG_PV_CFG")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "LVMPhysicalVolumeConfig", type = "RAW")
public class LVMPhysicalVolumeConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Holds the same string as the name in MetricAttributes, so the two must change together.
   */
  public final static String METRIC_GROUP_NAME = "LVMPhysicalVolumeConfig";

  /**
   * JPA creates the entity reflectively through this constructor and then fills the fields, so
   * every field starts null here; being protected keeps it away from ordinary callers.
   */
  protected LVMPhysicalVolumeConfig()
  {
  }//end protected LVMPhysicalVolumeConfig

  /**
   * Key column; JPA requires this and phyvolidentifier to match the same-named fields of Keys. It
   * is also one of the two columns that join to the parent summary row.
   */
  @Column(name = "IDENTIFIER")
  @Id
  protected String identifier;

  @Column(name = "PHYVOL_IDENTIFIER")
  @Id
  protected String phyvolidentifier;

  @Column(name = "NAME")
  protected String name;

  /**
   * The numeric columns are typed as Number, so the boxed type depends on the supplier; equals
   * compares them with Objects.equals, where a Long 10 and an Integer 10 are not equal.
   */
  @Column(name = "SIZE_IN_BYTES")
  protected Number sizeInBytes;

  @Column(name = "PE_SIZE_IN_BYTES")
  protected Number physicalExtentSizeInBytes;

  @Column(name = "NUM_PE")
  protected Number numPhysicalExtents;

  @Column(name = "NUM_FREE_PE")
  protected Number numFreePhysicalExtents;

  @Column(name = "NUM_ALLOC_PE")
  protected Number numAllocPhysicalExtents;

  @Column(name = "TAGS")
  protected String tags;

  /**
   * Lazy many-to-one link to the summary row that shares this row's CM_TARGET_GUID and IDENTIFIER;
   * the public constructor never sets it.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({@PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"), @PrimaryKeyJoinColumn(name = "IDENTIFIER", referencedColumnName = "IDENTIFIER")})
  protected LVMSummaryConfig parentLVMSummaryConfig;

  /**
   * These values are the same strings as the name attributes of the getters' ColumnAttributes and
   * the entries of COLUMN_NAMES.
   */
  public final static String NAME_Identifier = "Identifier";
  public final static String NAME_Phyvolidentifier = "Phyvolidentifier";
  public final static String NAME_Name = "Name";
  public final static String NAME_SizeInBytes = "SizeInBytes";
  public final static String NAME_PhysicalExtentSizeInBytes = "PhysicalExtentSizeInBytes";
  public final static String NAME_NumPhysicalExtents = "NumPhysicalExtents";
  public final static String NAME_NumFreePhysicalExtents = "NumFreePhysicalExtents";
  public final static String NAME_NumAllocPhysicalExtents = "NumAllocPhysicalExtents";
  public final static String NAME_Tags = "Tags";
  public final static String ENTITY_NAME = "Host_LVMPhysicalVolumeConfig";

  /**
   * Lists the parameter names in order so bean tooling can match properties to arguments; target
   * and the parent link stay unset.
   */
  @ConstructorProperties({"identifier", "phyvolidentifier", "name", "sizeInBytes", "physicalExtentSizeInBytes", "numPhysicalExtents", "numFreePhysicalExtents", "numAllocPhysicalExtents", "tags"})
  public LVMPhysicalVolumeConfig(String identifier, String phyvolidentifier, String name, Number sizeInBytes, Number physicalExtentSizeInBytes, Number numPhysicalExtents, Number numFreePhysicalExtents, Number numAllocPhysicalExtents, String tags)
  {
    this.identifier = identifier;
    this.phyvolidentifier = phyvolidentifier;
    this.name = name;
    this.sizeInBytes = sizeInBytes;
    this.physicalExtentSizeInBytes = physicalExtentSizeInBytes;
    this.numPhysicalExtents = numPhysicalExtents;
    this.numFreePhysicalExtents = numFreePhysicalExtents;
    this.numAllocPhysicalExtents = numAllocPhysicalExtents;
    this.tags = tags;
  }//end public LVMPhysicalVolumeConfig


  @ColumnAttributes(columnName = "IDENTIFIER", componentType = "oracle_si_lvm_host", isKey = "TRUE", name = "Identifier", type = "STRING")
  public String getIdentifier()
  {
    return identifier;
  }//end public String getIdentifier


  @ColumnAttributes(columnName = "PHYVOL_IDENTIFIER", isKey = "TRUE", name = "Phyvolidentifier", type = "STRING")
  public String getPhyvolidentifier()
  {
    return phyvolidentifier;
  }//end public String getPhyvolidentifier


  @ColumnAttributes(columnName = "NAME", name = "Name", type = "STRING")
  public String getName()
  {
    return name;
  }//end public String getName


  @ColumnAttributes(columnName = "SIZE_IN_BYTES", name = "SizeInBytes", type = "NUMBER")
  public Number getSizeInBytes()
  {
    return sizeInBytes;
  }//end public Number getSizeInBytes


  @ColumnAttributes(columnName = "PE_SIZE_IN_BYTES", name = "PhysicalExtentSizeInBytes", type = "NUMBER")
  public Number getPhysicalExtentSizeInBytes()
  {
    return physicalExtentSizeInBytes;
  }//end public Number getPhysicalExtentSizeInBytes


  @ColumnAttributes(columnName = "NUM_PE", name = "NumPhysicalExtents", type = "NUMBER")
  public Number getNumPhysicalExtents()
  {
    return numPhysicalExtents;
  }//end public Number getNumPhysicalExtents


  @ColumnAttributes(columnName = "NUM_FREE_PE", name = "NumFreePhysicalExtents", type = "NUMBER")
  public Number getNumFreePhysicalExtents()
  {
    return numFreePhysicalExtents;
  }//end public Number getNumFreePhysicalExtents


  @ColumnAttributes(columnName = "NUM_ALLOC_PE", name = "NumAllocPhysicalExtents", type = "NUMBER")
  public Number getNumAllocPhysicalExtents()
  {
    return numAllocPhysicalExtents;
  }//end public Number getNumAllocPhysicalExtents


  @ColumnAttributes(columnName = "TAGS", name = "Tags", type = "STRING")
  public String getTags()
  {
    return tags;
  }//end public String getTags


  /**
   * Returns the lazily joined parent, which is null for an instance made with the public
   * constructor.
   */
  public LVMSummaryConfig getParentMetricLVMSummaryConfig()
  {
    return parentLVMSummaryConfig;
  }//end public LVMSummaryConfig getParentMetricLVMSummaryConfig


  /**
   * Property names in constructor order; keep this array aligned with the NAME_ constants and
   * ConstructorProperties when a column is added.
   */
  public final static String[] COLUMN_NAMES = new String[] {"Identifier", "Phyvolidentifier", "Name", "SizeInBytes", "PhysicalExtentSizeInBytes", "NumPhysicalExtents", "NumFreePhysicalExtents", "NumAllocPhysicalExtents", "Tags"};


  /**
   * Reads through the getters, and StringBuilder prints null fields as "null", e.g.
   * LVMPhysicalVolumeConfig=[identifier=a,phyvolidentifier=b,name=null,...,tags=null followed by a
   * newline and ].
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("LVMPhysicalVolumeConfig=[");
    sb.append("identifier=");
    sb.append(getIdentifier());
    sb.append(",");
    sb.append("phyvolidentifier=");
    sb.append(getPhyvolidentifier());
    sb.append(",");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("sizeInBytes=");
    sb.append(getSizeInBytes());
    sb.append(",");
    sb.append("physicalExtentSizeInBytes=");
    sb.append(getPhysicalExtentSizeInBytes());
    sb.append(",");
    sb.append("numPhysicalExtents=");
    sb.append(getNumPhysicalExtents());
    sb.append(",");
    sb.append("numFreePhysicalExtents=");
    sb.append(getNumFreePhysicalExtents());
    sb.append(",");
    sb.append("numAllocPhysicalExtents=");
    sb.append(getNumAllocPhysicalExtents());
    sb.append(",");
    sb.append("tags=");
    sb.append(getTags());
    sb.append("\n]");
    return sb.toString();
  }//end public String toString


  /**
   * Compares the target's GUID and all nine columns, not only the key, so two copies of one key
   * that differ in any size or count are unequal.
   */
  public boolean equals(Object object)
  {
    if (object == null)
    {
      return false;
    }
    // An exact class check, so an instance of a subclass never equals an instance of this class.
    if (getClass() != object.getClass())
    {
      return false;
    }
    final LVMPhysicalVolumeConfig other = (LVMPhysicalVolumeConfig)object;
    // Compares the inherited target by GUID only; a null target on both sides counts as equal, and
    // a null target on one side counts as a null GUID.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    if (!Objects.equals(identifier, other.identifier))
    {
      return false;
    }
    if (!Objects.equals(phyvolidentifier, other.phyvolidentifier))
    {
      return false;
    }
    if (!Objects.equals(name, other.name))
    {
      return false;
    }
    if (!Objects.equals(sizeInBytes, other.sizeInBytes))
    {
      return false;
    }
    if (!Objects.equals(physicalExtentSizeInBytes, other.physicalExtentSizeInBytes))
    {
      return false;
    }
    if (!Objects.equals(numPhysicalExtents, other.numPhysicalExtents))
    {
      return false;
    }
    if (!Objects.equals(numFreePhysicalExtents, other.numFreePhysicalExtents))
    {
      return false;
    }
    if (!Objects.equals(numAllocPhysicalExtents, other.numAllocPhysicalExtents))
    {
      return false;
    }
    if (!Objects.equals(tags, other.tags))
    {
      return false;
    }
    return true;
  }//end public boolean equals


  /**
   * Hashes the same ten values in the same order as equals, so equal objects always share a hash;
   * an all-null instance still hashes without error because Objects.hash accepts nulls.
   */
  public int hashCode()
  {
    return Objects.hash(target == null ? null : target.getTargetGuid(),
                        identifier,
                        phyvolidentifier,
                        name,
                        sizeInBytes,
                        physicalExtentSizeInBytes,
                        numPhysicalExtents,
                        numFreePhysicalExtents,
                        numAllocPhysicalExtents,
                        tags);
  }//end public int hashCode


  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    /**
     * Unlike the entity, the target here is a plain String rather than an object.
     */
    protected String target, identifier, phyvolidentifier;

    public Keys()
    {
    }//end public Keys

    public Keys(String target, String identifier, String phyvolidentifier)
    {
      this.target = target;
      this.identifier = identifier;
      this.phyvolidentifier = phyvolidentifier;
    }//end public Keys


    public String getTarget()
    {
      return target;
    }//end public String getTarget


    public String getIdentifier()
    {
      return identifier;
    }//end public String getIdentifier


    public String getPhyvolidentifier()
    {
      return phyvolidentifier;
    }//end public String getPhyvolidentifier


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
      final Keys other = (Keys)object;
      // Two keys are equal only when all three parts match, with null equal to null; e.g.
      // ("g","i","p") equals ("g","i","p") but not ("g","i",null).
      return Objects.equals(target, other.target) && Objects.equals(identifier, other.identifier) && Objects.equals(phyvolidentifier, other.phyvolidentifier);
    }//end public boolean equals


    /**
     * Uses the same three fields as equals, keeping hash and equality consistent.
     */
    public int hashCode()
    {
      return Objects.hash(target, identifier, phyvolidentifier);
    }//end public int hashCode

  }//end public static class Keys

}//end public class LVMPhysicalVolumeConfig
