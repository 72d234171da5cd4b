/*
 * Maps rows of the MGMT$SI_HOST_LVMVG_PV_EXT_MAP table to read-only, cached JPA entities that each
 * describe one mapping from a physical-extent range to a logical-volume extent range. Each row is
 * keyed by identifier, name and the physical start and end extents together with the inherited
 * target. It links lazily to its LVMSummaryConfig parent through CM_TARGET_GUID and IDENTIFIER.
 * The persistence provider fills instances through the protected constructor, and callers use the
 * public one. The nested Keys class carries the five-part identity, and equals and hashCode
 * compare the target GUID plus every column.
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
 * Entity object for LVM Physical volume logical mapping metrics
 */
@Entity(name = "Common_LVMPhysicalVolumeExtentMappingConfig")
@ReadOnly
@IdClass(LVMPhysicalVolumeExtentMappingConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // ms
@Table(name = "MGMT$SI_HOST_LVMVG_PV_EXT_MAP")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "LVMPhysicalVolumeExtentMappingConfig", type = "RAW")
public class LVMPhysicalVolumeExtentMappingConfig extends ConfigMetric implements Serializable
{
  /**
   * The 300000 in the Cache annotation above is 300000 ms, that is five minutes, after which
   * cached instances expire and are read again.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Holds the same string as the name in MetricAttributes, so both must change together.
   */
  public final static String METRIC_GROUP_NAME = "LVMPhysicalVolumeExtentMappingConfig";

  /**
   * Used by JPA to create instances before it fills the fields; all fields start null.
   */
  protected LVMPhysicalVolumeExtentMappingConfig()
  {
  }//end protected LVMPhysicalVolumeExtentMappingConfig

  @Column(name = "IDENTIFIER")
  @Id
  protected String identifier;

  @Column(name = "NAME")
  @Id
  protected String name;

  /**
   * The key extents are typed Long to match the Long fields of Keys, so a range such as 0 to 99
   * and a range such as 0 to 100 on the same name are different rows.
   */
  @Column(name = "PE_START")
  @Id
  protected Long physicalExtentStart;

  @Column(name = "PE_END")
  @Id
  protected Long physicalExtentEnd;

  @Column(name = "LV_ID")
  protected String logicalVolumeIdentifier;

  /**
   * The logical extents are not key columns and are typed as Number, so their boxed type depends
   * on the supplier, and equals treats a Long and an Integer holding the same value as different.
   */
  @Column(name = "LE_START")
  protected Number logicalExtentStart;

  @Column(name = "LE_END")
  protected Number logicalExtentEnd;

  /**
   * Lazy many-to-one link to the summary row that shares CM_TARGET_GUID and IDENTIFIER; the public
   * constructor never sets it, so such instances have no parent.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({@PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"), @PrimaryKeyJoinColumn(name = "IDENTIFIER", referencedColumnName = "IDENTIFIER")})
  protected LVMSummaryConfig parentLVMSummaryConfig;

  public final static String NAME_Identifier = "Identifier";
  public final static String NAME_Name = "Name";
  public final static String NAME_PhysicalExtentStart = "PhysicalExtentStart";
  public final static String NAME_PhysicalExtentEnd = "PhysicalExtentEnd";
  public final static String NAME_LogicalVolumeIdentifier = "LogicalVolumeIdentifier";
  public final static String NAME_LogicalExtentStart = "LogicalExtentStart";
  public final static String NAME_LogicalExtentEnd = "LogicalExtentEnd";
  public final static String ENTITY_NAME = "Host_LVMPhysicalVolumeExtentMappingConfig";

  /**
   * Lists the constructor parameters in order for bean tooling; target and the parent link remain
   * unset.
   */
  @ConstructorProperties({"identifier", "name", "physicalExtentStart", "physicalExtentEnd", "logicalVolumeIdentifier", "logicalExtentStart", "logicalExtentEnd"})
  public LVMPhysicalVolumeExtentMappingConfig(String identifier, String name, Long physicalExtentStart, Long physicalExtentEnd, String logicalVolumeIdentifier, Number logicalExtentStart, Number logicalExtentEnd)
  {
    this.identifier = identifier;
    this.name = name;
    this.physicalExtentStart = physicalExtentStart;
    this.physicalExtentEnd = physicalExtentEnd;
    this.logicalVolumeIdentifier = logicalVolumeIdentifier;
    this.logicalExtentStart = logicalExtentStart;
    this.logicalExtentEnd = logicalExtentEnd;
  }//end public LVMPhysicalVolumeExtentMappingConfig


  @ColumnAttributes(columnName = "IDENTIFIER", componentType = "oracle_si_lvm_host", isKey = "TRUE", name = "Identifier", type = "STRING")
  public String getIdentifier()
  {
    return identifier;
  }//end public String getIdentifier


  @ColumnAttributes(columnName = "NAME", isKey = "TRUE", name = "Name", type = "STRING")
  public String getName()
  {
    return name;
  }//end public String getName


  @ColumnAttributes(columnName = "PE_START", isKey = "TRUE", name = "PhysicalExtentStart", type = "NUMBER")
  public Long getPhysicalExtentStart()
  {
    return physicalExtentStart;
  }//end public Long getPhysicalExtentStart


  @ColumnAttributes(columnName = "PE_END", isKey = "TRUE", name = "PhysicalExtentEnd", type = "NUMBER")
  public Long getPhysicalExtentEnd()
  {
    return physicalExtentEnd;
  }//end public Long getPhysicalExtentEnd


  @ColumnAttributes(columnName = "LV_ID", name = "LogicalVolumeIdentifier", type = "STRING")
  public String getLogicalVolumeIdentifier()
  {
    return logicalVolumeIdentifier;
  }//end public String getLogicalVolumeIdentifier


  @ColumnAttributes(columnName = "LE_START", name = "LogicalExtentStart", type = "NUMBER")
  public Number getLogicalExtentStart()
  {
    return logicalExtentStart;
  }//end public Number getLogicalExtentStart


  @ColumnAttributes(columnName = "LE_END", name = "LogicalExtentEnd", type = "NUMBER")
  public Number getLogicalExtentEnd()
  {
    return logicalExtentEnd;
  }//end public Number getLogicalExtentEnd


  /**
   * Returns the lazily joined parent, which is null for an instance built with the public
   * constructor.
   */
  public LVMSummaryConfig getParentMetricLVMSummaryConfig()
  {
    return parentLVMSummaryConfig;
  }//end public LVMSummaryConfig getParentMetricLVMSummaryConfig


  /**
   * Property names in constructor order; keep this array aligned with the NAME_ constants and
   * ConstructorProperties.
   */
  public final static String[] COLUMN_NAMES = new String[] {"Identifier", "Name", "PhysicalExtentStart", "PhysicalExtentEnd", "LogicalVolumeIdentifier", "LogicalExtentStart", "LogicalExtentEnd"};


  /**
   * Builds the text from the getters, with nulls printed as "null", e.g.
   * LVMPhysicalVolumeExtentMappingConfig=[identifier=a,name=b,physicalExtentStart=0,physicalExtentEnd=99,...
   * followed by a newline and ].
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("LVMPhysicalVolumeExtentMappingConfig=[");
    sb.append("identifier=");
    sb.append(getIdentifier());
    sb.append(",");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("physicalExtentStart=");
    sb.append(getPhysicalExtentStart());
    sb.append(",");
    sb.append("physicalExtentEnd=");
    sb.append(getPhysicalExtentEnd());
    sb.append(",");
    sb.append("logicalVolumeIdentifier=");
    sb.append(getLogicalVolumeIdentifier());
    sb.append(",");
    sb.append("logicalExtentStart=");
    sb.append(getLogicalExtentStart());
    sb.append(",");
    sb.append("logicalExtentEnd=");
    sb.append(getLogicalExtentEnd());
    sb.append("\n]");
    return sb.toString();
  }//end public String toString


  /**
   * Compares the target GUID and all seven columns, so two rows with the same key but different
   * logical extents are unequal.
   */
  public boolean equals(Object object)
  {
    if (object == null)
    {
      return false;
    }
    // An exact class check, so subclass instances never equal instances of this class.
    if (getClass() != object.getClass())
    {
      return false;
    }
    final LVMPhysicalVolumeExtentMappingConfig other = (LVMPhysicalVolumeExtentMappingConfig)object;
    // Targets are compared by GUID only, and a null target is treated as a null GUID, so two
    // entities without targets can still be equal.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    if (!Objects.equals(identifier, other.identifier))
    {
      return false;
    }
    if (!Objects.equals(name, other.name))
    {
      return false;
    }
    if (!Objects.equals(physicalExtentStart, other.physicalExtentStart))
    {
      return false;
    }
    if (!Objects.equals(physicalExtentEnd, other.physicalExtentEnd))
    {
      return false;
    }
    if (!Objects.equals(logicalVolumeIdentifier, other.logicalVolumeIdentifier))
    {
      return false;
    }
    if (!Objects.equals(logicalExtentStart, other.logicalExtentStart))
    {
      return false;
    }
    if (!Objects.equals(logicalExtentEnd, other.logicalExtentEnd))
    {
      return false;
    }
    return true;
  }//end public boolean equals


  /**
   * Hashes the same eight values in the same order as equals, so equal entities always share a
   * hash code.
   */
  public int hashCode()
  {
    return Objects.hash(target == null ? null : target.getTargetGuid(),
                        identifier,
                        name,
                        physicalExtentStart,
                        physicalExtentEnd,
                        logicalVolumeIdentifier,
                        logicalExtentStart,
                        logicalExtentEnd);
  }//end public int hashCode


  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    protected String target, identifier, name;
    protected Long physicalExtentStart, physicalExtentEnd;

    /**
     * Needed so the provider can instantiate the key before setting its fields.
     */
    public Keys()
    {
    }//end public Keys

    /**
     * Arguments follow the key order target, identifier, name, start, end.
     */
    public Keys(String target, String identifier, String name, Long physicalExtentStart, Long physicalExtentEnd)
    {
      this.target = target;
      this.identifier = identifier;
      this.name = name;
      this.physicalExtentStart = physicalExtentStart;
      this.physicalExtentEnd = physicalExtentEnd;
    }//end public Keys


    public String getTarget()
    {
      return target;
    }//end public String getTarget


    public String getIdentifier()
    {
      return identifier;
    }//end public String getIdentifier


    public String getName()
    {
      return name;
    }//end public String getName


    public Long getPhysicalExtentStart()
    {
      return physicalExtentStart;
    }//end public Long getPhysicalExtentStart


    public Long getPhysicalExtentEnd()
    {
      return physicalExtentEnd;
    }//end public Long getPhysicalExtentEnd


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
      // All five parts must match, with null equal to null; e.g. keys that differ only in end
      // extent, 99 versus 100, are unequal.
      return Objects.equals(target, other.target) && Objects.equals(identifier, other.identifier) && Objects.equals(name, other.name) && Objects.equals(physicalExtentStart, other.physicalExtentStart) && Objects.equals(physicalExtentEnd, other.physicalExtentEnd);
    }//end public boolean equals


    public int hashCode()
    {
      // Uses the same five fields as equals, keeping hash and equality consistent.
      return Objects.hash(target, identifier, name, physicalExtentStart, physicalExtentEnd);
    }//end public int hashCode

  }//end public static class Keys

}//end public class LVMPhysicalVolumeExtentMappingConfig
