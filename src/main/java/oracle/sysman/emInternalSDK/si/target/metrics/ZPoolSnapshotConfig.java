/*
 * Maps one row of table MGMT$SI_HOST_SNAPSHOT_CFG as a read-only JPA entity for the RAW
 * ZPoolSnapshotConfig config metric, with name, identifier and sourceIdentifier as its @Id
 * columns. Each row links lazily to a parent ZPoolSummaryConfig through the target GUID and pool
 * name. That parent's snapshot list maps back through the parentZPoolSummaryConfig field. The
 * nested Keys class is the composite id type named in @IdClass. The entity's equals and hashCode
 * combine the inherited target's GUID with all seven column values, so two rows match only when
 * both agree.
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
 * Oracle Internal Class which represents a row of data for a RAW metric's table
 * The class is annotated for use as JPA Entity and JAXB bean
 */
@Entity(name="Common_ZPoolSnapshotConfig")
@ReadOnly
@IdClass(ZPoolSnapshotConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_HOST_SNAPSHOT_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="ZPoolSnapshotConfig", type="RAW")
public class ZPoolSnapshotConfig extends ConfigMetric implements Serializable {
  /**
   * Changing this value breaks deserialization of instances written under the old value.
   */
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "ZPoolSnapshotConfig";

  /**
   * A no-argument constructor that JPA uses to create instances when loading rows; it leaves every
   * column null until the provider fills them in.
   */
  protected ZPoolSnapshotConfig() {}
  
  /** 
   * Member field declarations
   */
  //Column attributes which are annotated with JPA Entity annotations
  //plus the entity join to the parent metric
  @Column(name="NAME")
  @Id
  protected String name = null;
  @Column(name="IDENTIFIER")
  @Id
  protected String identifier = null;
  @Column(name="SOURCE_IDENTIFIER")
  @Id
  protected String sourceIdentifier = null;
  @Column(name="SNAPSHOT_NAME")
  protected String snapshotName = null;
  @Column(name="CREATION_TIME")
  protected String creationTime = null;
  @Column(name="UNIQUE_SIZE")
  protected Number uniqueSizeInBytes = null;
  @Column(name="TOTAL_SIZE")
  protected Number totalSizeInBytes = null;
  /**
   * LAZY asks the provider to defer loading the parent until it is used, though it is only a hint.
   * The field name must stay parentZPoolSummaryConfig, because ZPoolSummaryConfig maps its
   * snapshot list with mappedBy="parentZPoolSummaryConfig".
   */
  @ManyToOne(fetch=FetchType.LAZY)
  @PrimaryKeyJoinColumns({
          // Links this row to the summary row that has the same CM_TARGET_GUID and NAME pair, so
          // the pool name serves both as part of this row's key and as the join to its parent.
          @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"),
          @PrimaryKeyJoinColumn(name = "NAME", referencedColumnName="NAME")
  })
  protected oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig parentZPoolSummaryConfig = null;
  
  /**
   * Metric field names for use in naming of Display Metric columns
   */
  public static final String NAME_Name = "Name";
  public static final String NAME_Identifier = "Identifier";
  public static final String NAME_SourceIdentifier = "SourceIdentifier";
  public static final String NAME_SnapshotName = "SnapshotName";
  public static final String NAME_CreationTime = "CreationTime";
  public static final String NAME_UniqueSizeInBytes = "UniqueSizeInBytes";
  public static final String NAME_TotalSizeInBytes = "TotalSizeInBytes";
  /**
   * Entity Name for RAW metric primary entity
   */
  public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_ZPoolSnapshotConfig";

  /**
   * Constructor
   */
  @ConstructorProperties({"name", "identifier", "sourceIdentifier", "snapshotName", "creationTime", "uniqueSizeInBytes", "totalSizeInBytes"})
  public ZPoolSnapshotConfig(String name, String identifier, String sourceIdentifier, String snapshotName, String creationTime, Number uniqueSizeInBytes, Number totalSizeInBytes) {
    // Sets only the seven column fields. It sets neither the inherited target nor the parent link,
    // so a row built this way compares by its columns plus whatever target it already holds.
    this.name = name;
    this.identifier = identifier;
    this.sourceIdentifier = sourceIdentifier;
    this.snapshotName = snapshotName;
    this.creationTime = creationTime;
    this.uniqueSizeInBytes = uniqueSizeInBytes;
    this.totalSizeInBytes = totalSizeInBytes;
  }
  
  /**
   * Accessors
   */
    @ColumnAttributes(columnName="NAME", componentType="oracle_si_zpool_zfssa", isKey="TRUE", name=NAME_Name, type="STRING")
    public String getName() {
      // Besides marking this as a key, componentType ties the pool name to the component type
      // named in its @ColumnAttributes.
      return name;
    }
  
    @ColumnAttributes(columnName="IDENTIFIER", isKey="TRUE", name=NAME_Identifier, type="STRING")
    public String getIdentifier() {
      return identifier;
    }
  
    @ColumnAttributes(columnName="SOURCE_IDENTIFIER", isKey="TRUE", name=NAME_SourceIdentifier, type="STRING")
    public String getSourceIdentifier() {
      return sourceIdentifier;
    }
  
    @ColumnAttributes(columnName="SNAPSHOT_NAME", name=NAME_SnapshotName, type="STRING")
    public String getSnapshotName() {
      return snapshotName;
    }
  
    @ColumnAttributes(columnName="CREATION_TIME", name=NAME_CreationTime, type="STRING")
    public String getCreationTime() {
      return creationTime;
    }
  
    /**
     * The size getters return the stored Number unchanged, possibly null.
     */
    @ColumnAttributes(columnName="UNIQUE_SIZE", name=NAME_UniqueSizeInBytes, type="NUMBER")
    public Number getUniqueSizeInBytes() {
      return uniqueSizeInBytes;
    }
  
    @ColumnAttributes(columnName="TOTAL_SIZE", name=NAME_TotalSizeInBytes, type="NUMBER")
    public Number getTotalSizeInBytes() {
      return totalSizeInBytes;
    }
  
  /**
   * Parent metric of this entity in the metric hierarchy
   */
  public ZPoolSummaryConfig getParentMetricZPoolSummaryConfig() { return parentZPoolSummaryConfig; }

  /**
   * Metric Field Names suitable for use in 'columnNames' Arrays. All of the field Name constants
   * such as NAME_Name are included in order in this array.
   */
  public final static String[] COLUMN_NAMES = new String[] {
    NAME_Name, NAME_Identifier, NAME_SourceIdentifier, NAME_SnapshotName, NAME_CreationTime, NAME_UniqueSizeInBytes, NAME_TotalSizeInBytes
  };

  /**
   * Override toString() method
   */
  @Override
  public String toString() {
    // Prints only the seven column values, leaving out the target and the parent. Two rows that
    // differ only in target therefore print alike.
    StringBuilder sb = new StringBuilder();
    sb.append("ZPoolSnapshotConfig=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("identifier=");
    sb.append(getIdentifier());
    sb.append(",");
    sb.append("sourceIdentifier=");
    sb.append(getSourceIdentifier());
    sb.append(",");
    sb.append("snapshotName=");
    sb.append(getSnapshotName());
    sb.append(",");
    sb.append("creationTime=");
    sb.append(getCreationTime());
    sb.append(",");
    sb.append("uniqueSizeInBytes=");
    sb.append(getUniqueSizeInBytes());
    sb.append(",");
    sb.append("totalSizeInBytes=");
    sb.append(getTotalSizeInBytes());
    sb.append("\n]");
    return sb.toString();
  }
  
  /**
   * Override equals() method
   */
  @Override
  public boolean equals(Object object) {
    // Returns false for null or for any other class, including subclasses, before casting.
    if (object == null)
      return false;
    if (this.getClass() != object.getClass()) 
      return false;         
    ZPoolSnapshotConfig other = (ZPoolSnapshotConfig) object;
        // A missing target on either side yields a null GUID. Two rows that both lack a target
        // pass this step, while a row with a target never matches one without a target.
        if (!Objects.equals((null == target ? null : target.getTargetGuid()), (null == other.target ? null : other.target.getTargetGuid())))
      return false;
    if (!Objects.equals(name, other.name))
      return false;
    if (!Objects.equals(identifier, other.identifier))
      return false;
    if (!Objects.equals(sourceIdentifier, other.sourceIdentifier))
      return false;
    // The non-key columns are compared too, so two rows with the same key but different sizes or
    // times are unequal.
    if (!Objects.equals(snapshotName, other.snapshotName))
      return false;
    if (!Objects.equals(creationTime, other.creationTime))
      return false;
    if (!Objects.equals(uniqueSizeInBytes, other.uniqueSizeInBytes))
      return false;
    if (!Objects.equals(totalSizeInBytes, other.totalSizeInBytes))
      return false;
    // Reached only when the GUID and all seven columns matched.
    return true;
  }
  /**
   * Override hashcode() Method
   */
  @Override
  public int hashCode() {
    // The target GUID comes first, followed by the same seven fields that equals checks, so equal
    // rows hash alike. The parent is left out of both methods, so neither one touches the lazy
    // link.
    return Objects.hash((null == target ? null : target.getTargetGuid()), name, identifier, sourceIdentifier, snapshotName, creationTime, uniqueSizeInBytes, totalSizeInBytes);
  }

  /**
   * Nested keys class for use with JPA entity metric key classes
   */
  public static class Keys implements Serializable {
    /**
     * A separate serialization version that applies to key objects only.
     */
    private static final long serialVersionUID = 0L;
    
    //All key columns plus the target
    protected String target = null;
    protected String name = null;
    protected String identifier = null;
    protected String sourceIdentifier = null;

    /**
     * The public no-argument constructor lets JPA create an empty key and fill in its fields.
     */
    public Keys() {}
    
    /**
    * Constructor
    * @param target The target GUID
    * @param name The pool name
    * @param identifier The snapshot identifier
    * @param sourceIdentifier The source identifier
    */
    public Keys(String target, String name, String identifier, String sourceIdentifier) {
      // Stores the four values as given, with no checks, so a key may hold null parts.
      this.target = target;
      this.name = name;
      this.identifier = identifier;
      this.sourceIdentifier = sourceIdentifier;
    }
    
    /**
     * Read-only access to each key part; Keys has no setters.
     */
    public String getTarget() {
      return target;
    }

    public String getName() {
      return name;
    }

    public String getIdentifier() {
      return identifier;
    }

    public String getSourceIdentifier() {
      return sourceIdentifier;
    }

    /**
     * Override equals() method
     */
    @Override
    public boolean equals(Object object) {
      // All four parts must match, so two keys with the same pool and snapshot identifiers but
      // different targets are distinct.
      if (object == null)
        return false;
      if (this.getClass() != object.getClass()) 
        return false;          
        Keys other = (Keys) object;
        if (!Objects.equals(target, other.target))
          return false;
        if (!Objects.equals(name, other.name))
          return false;
        if (!Objects.equals(identifier, other.identifier))
          return false;
        if (!Objects.equals(sourceIdentifier, other.sourceIdentifier))
          return false;
      return true;
    }
    /**
     * Override hashcode() Method
     */
    @Override
    public int hashCode() {
      // Hashes the same four parts that equals compares, which keeps hash-based caches of keys
      // consistent.
      return Objects.hash(target, name, identifier, sourceIdentifier);
    }
  }
}
