package oracle.sysman.emInternalSDK.si.target.metrics;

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
 * Oracle Internal Class which represents a row of data for a RAW metric's table
 * The class is annotated for use as JPA Entity and JAXB bean
 */
@Entity(name="Common_ZPoolSummaryConfig")
@ReadOnly
@IdClass(ZPoolSummaryConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_HOST_POOL_STRG_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="ZPoolSummaryConfig", type="RAW")
public class ZPoolSummaryConfig extends ConfigMetric implements Serializable {
  /**
   * Fixed serial version; update it when the serialized fields change incompatibly.
   */
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "ZPoolSummaryConfig";

  /**
   * Protected no-argument constructor for framework instantiation only.
   */
  protected ZPoolSummaryConfig() {}
  
  /** 
   * Member field declarations
   * Column attributes which are annotated with JPA Entity annotations
   */
  //plus the child metric lists joined on this entity
  @Column(name="NAME")
  @Id
  protected String name = null;
  /**
   * Only NAME is an Id column here, so within a target each pool has one summary row.
   */
  @Column(name="SIZE_IN_BYTES")
  protected Number sizeInBytes = null;
  /**
   * The child collections are mapped by the parentZPoolSummaryConfig field on each child entity;
   * renaming that field breaks these mappings. They stay null unless the persistence layer fills
   * them.
   */
  @OneToMany(mappedBy="parentZPoolSummaryConfig")
  protected List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig> childMetricZPoolExtendedSummaryConfigList = null;
  @OneToMany(mappedBy="parentZPoolSummaryConfig")
  protected List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig> childMetricZPoolSnapshotConfigList = null;
  @OneToMany(mappedBy="parentZPoolSummaryConfig")
  protected List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig> childMetricZPoolDeviceConfigList = null;
  
  /**
   * Metric field names for use in naming of Metric columns
   */
  public static final String NAME_Name = "Name";
  /**
   * Used as the column name in the annotation below and in COLUMN_NAMES.
   */
  public static final String NAME_SizeInBytes = "SizeInBytes";
  /**
   * Entity Name for RAW metric primary entity
   */
  public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_ZPoolSummaryConfig";
  
  
  /**
   * Constructor
   */
  @ConstructorProperties({"name", "sizeInBytes"})
  public ZPoolSummaryConfig(String name, Number sizeInBytes) {
    // The child lists are not set here and remain null for instances built directly.
    this.name = name;
    this.sizeInBytes = sizeInBytes;
  }
  
  /**
   * Accessors
   */
    @ColumnAttributes(columnName="NAME", componentSnapshotType="oracle_si_zpool_config", componentType="oracle_si_zpool_zfssa", isKey="TRUE", name=NAME_Name, type="STRING")
    public String getName() {
      return name;
    }
  
    @ColumnAttributes(columnName="SIZE_IN_BYTES", name=NAME_SizeInBytes, type="NUMBER")
    public Number getSizeInBytes() {
      return sizeInBytes;
    }
  
  /**
   * May return null when the entity was not loaded through JPA; callers must check before
   * iterating.
   */
  public List<ZPoolExtendedSummaryConfig> getChildMetricZPoolExtendedSummaryConfigList() { return childMetricZPoolExtendedSummaryConfigList; }

  public List<ZPoolSnapshotConfig> getChildMetricZPoolSnapshotConfigList() { return childMetricZPoolSnapshotConfigList; }

  public List<ZPoolDeviceConfig> getChildMetricZPoolDeviceConfigList() { return childMetricZPoolDeviceConfigList; }

  
  /**
   * Metric Field Names suitable for use in 'columnNames' Arrays. All of the field Name constants
   * such as NAME_Name are included in order in this array.
   */
  public final static String[] COLUMN_NAMES = new String[] {
    NAME_Name, NAME_SizeInBytes
  };

  /**
   * Override toString() method
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The child lists and target are omitted, so printing never loads the related rows.
    sb.append("ZPoolSummaryConfig=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("sizeInBytes=");
    sb.append(getSizeInBytes());
    sb.append("\n]");
    return sb.toString();
  }
  
  /**
   * Override equals() method
   */
  @Override
  public boolean equals(Object object) {
    if (object == null)
      return false;
    if (this.getClass() != object.getClass()) 
      return false;         
    ZPoolSummaryConfig other = (ZPoolSummaryConfig) object;
        // Identity is the target GUID plus the columns; the child lists play no part in equality.
        if (!Objects.equals((null == target ? null : target.getTargetGuid()), (null == other.target ? null : other.target.getTargetGuid())))
      return false;
    if (!Objects.equals(name, other.name))
      return false;
    if (!Objects.equals(sizeInBytes, other.sizeInBytes))
      return false;
    return true;
  }
  /**
   * Override hashcode() Method
   */
  @Override
  public int hashCode() {
    // Matches equals: the target GUID, name and size, with the child collections left out.
    return Objects.hash((null == target ? null : target.getTargetGuid()), name, sizeInBytes);
  }

  /**
   * Nested keys class for use with JPA entity metric key classes
   */
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;
    
    //All key columns plus the target
    protected String target = null;
    protected String name = null;

    public Keys() {}
    
    /**
    * Constructor
    * @param target The target GUID
    * @param name The pool name
    */
    public Keys(String target, String name) {
      this.target = target;
      this.name = name;
    }
    
    public String getTarget() {
      return target;
    }

    public String getName() {
      return name;
    }

    /**
     * Override equals() method
     */
    @Override
    public boolean equals(Object object) {
      if (object == null)
        return false;
      if (this.getClass() != object.getClass()) 
        return false;          
        Keys other = (Keys) object;
        if (!Objects.equals(target, other.target))
          return false;
        if (!Objects.equals(name, other.name))
          return false;
      return true;
    }
    /**
     * Override hashcode() Method
     */
    @Override
    public int hashCode() {
      return Objects.hash(target, name);
    }
  }
}
