/*
 * Maps rows of the MGMT$SI_HW_COMP_TGT_COMP table to hardware component records for a target,
 * exposed as a read-only config metric. The persistence layer fills each protected column field
 * through the protected no-argument constructor, while callers can use the public all-column
 * constructor. Each getter carries @ColumnAttributes, which ties a metric column name to its
 * database column. Four one-to-many lists link a component to power supply, disk, CPU and memory
 * child records, and those children own the join. Row identity is the target and componentId pair
 * in the nested Keys class, while equals and hashCode compare the inherited target's GUID plus
 * every column field.
 */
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

@Entity(name = "Common_ComponentInfoConfigTargetComponent")
@ReadOnly
@IdClass(ComponentInfoConfigTargetComponent.Keys.class)
@Cacheable
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HW_COMP_TGT_COMP")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ComponentInfoConfigTargetComponent", config = "TRUE", type = "RAW", isMetricLongRunning = "TRUE" )
public class ComponentInfoConfigTargetComponent extends ConfigMetric implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final java.lang.String METRIC_GROUP_NAME = "ComponentInfoConfigTargetComponent";
    /**
     * JPA needs a no-argument constructor to build instances while reading rows. Protected access
     * still lets the persistence layer use it, but keeps ordinary callers on the full constructor.
     */
    protected ComponentInfoConfigTargetComponent() {
          super();
    }

    @Column(name = "COMPONENT_ID")
    @Id
  protected java.lang.String componentId = null;

    @Column(name = "COMPONENT_PARENT_ID")
  protected java.lang.String componentParentId = null;

    @Column(name = "SERIAL_NUMBER")
  protected java.lang.String serialNumber = null;

    @Column(name = "PART_NUMBER")
  protected java.lang.String partNumber = null;

    @Column(name = "MANUFACTURER")
  protected java.lang.String manufacturer = null;

    @Column(name = "DESCRIPTION")
  protected java.lang.String description = null;

    @Column(name = "VERSION")
  protected java.lang.String version = null;

    @Column(name = "MODEL")
  protected java.lang.String model = null;

    /**
     * Held as Number rather than boolean, so the value read from the column is kept as-is. equals
     * compares it by the runtime class, which means an Integer 1 and a Long 1 are not equal.
     */
    @Column(name = "IS_FRU")
  protected java.lang.Number isFRU = null;

    @Column(name = "PHYSICAL_CLASS")
  protected java.lang.String physicalClass = null;

    @Column(name = "INTERNAL_LOCATION_ID")
  protected java.lang.String internalLocationId = null;

    @Column(name = "PHYS_PARENT_REL_POS")
  protected java.lang.Number physicalParentRelPos = null;

    @Column(name = "PHYS_PARENT_REL_POS_EXT")
  protected java.lang.String physicalParentRelPosExt = null;

    /**
     * mappedBy names the field in ComponentPowerSupplyConfig that owns the join, so this side adds
     * no columns of its own. The list stays null for objects built with the public constructor,
     * because only the persistence layer populates it.
     */
    @OneToMany(mappedBy="parentComponentInfoConfigTargetComponent")
  protected List< ComponentPowerSupplyConfig> childMetricComponentPowerSupplyConfigList = null;

    @OneToMany(mappedBy="parentComponentInfoConfigTargetComponent")
  protected List< DiskComponentConfig> childMetricDiskComponentConfigList = null;

    @OneToMany(mappedBy="parentComponentInfoConfigTargetComponent")
  protected List< CpuInfoConfig> childMetricCpuInfoConfigList = null;

    @OneToMany(mappedBy="parentComponentInfoConfigTargetComponent")
  protected List< MemoryInfoConfig> childMetricMemoryInfoConfigList = null;

    public static final java.lang.String ENTITY_NAME = "OracleSiServer_ComponentInfoConfigTargetComponent";

    @ConstructorProperties({"componentId","componentParentId","serialNumber","partNumber","manufacturer","description","version","model","isFRU","physicalClass","internalLocationId","physicalParentRelPos","physicalParentRelPosExt"})
    public ComponentInfoConfigTargetComponent( java.lang.String componentId,  java.lang.String componentParentId,  java.lang.String serialNumber,  java.lang.String partNumber,  java.lang.String manufacturer,  java.lang.String description,  java.lang.String version,  java.lang.String model,  java.lang.Number isFRU,  java.lang.String physicalClass,  java.lang.String internalLocationId,  java.lang.Number physicalParentRelPos,  java.lang.String physicalParentRelPosExt) {
        this.componentId = componentId;
        this.componentParentId = componentParentId;
        this.serialNumber = serialNumber;
        this.partNumber = partNumber;
        this.manufacturer = manufacturer;
        this.description = description;
        this.version = version;
        this.model = model;
        this.isFRU = isFRU;
        this.physicalClass = physicalClass;
        this.internalLocationId = internalLocationId;
        this.physicalParentRelPos = physicalParentRelPos;
        this.physicalParentRelPosExt = physicalParentRelPosExt;
    }

    public static final java.lang.String NAME_ComponentId = "ComponentId";
    /**
     * Only this column is marked isKey, which makes componentId the metric key. It also names the
     * snapshot and component types that the key refers to.
     */
    @ColumnAttributes(name = "ComponentId",  type = "STRING", columnName = "COMPONENT_ID", componentSnapshotType = "oracle_si_hw_component_config", isKey = "TRUE", componentType = "oracle_si_hw_component_server" )
    public java.lang.String getComponentId() {
      return this.componentId;
    }

    public static final java.lang.String NAME_ComponentParentId = "ComponentParentId";
    @ColumnAttributes(name = "ComponentParentId",  type = "STRING", columnName = "COMPONENT_PARENT_ID" )
    public java.lang.String getComponentParentId() {
      return this.componentParentId;
    }

    public static final java.lang.String NAME_SerialNumber = "SerialNumber";
    @ColumnAttributes(name = "SerialNumber",  type = "STRING", columnName = "SERIAL_NUMBER" )
    public java.lang.String getSerialNumber() {
      return this.serialNumber;
    }

    public static final java.lang.String NAME_PartNumber = "PartNumber";
    @ColumnAttributes(name = "PartNumber",  type = "STRING", columnName = "PART_NUMBER" )
    public java.lang.String getPartNumber() {
      return this.partNumber;
    }

    public static final java.lang.String NAME_Manufacturer = "Manufacturer";
    @ColumnAttributes(name = "Manufacturer",  type = "STRING", columnName = "MANUFACTURER" )
    public java.lang.String getManufacturer() {
      return this.manufacturer;
    }

    public static final java.lang.String NAME_Description = "Description";
    @ColumnAttributes(name = "Description",  type = "STRING", columnName = "DESCRIPTION" )
    public java.lang.String getDescription() {
      return this.description;
    }

    public static final java.lang.String NAME_Version = "Version";
    @ColumnAttributes(name = "Version",  type = "STRING", columnName = "VERSION" )
    public java.lang.String getVersion() {
      return this.version;
    }

    public static final java.lang.String NAME_Model = "Model";
    @ColumnAttributes(name = "Model",  type = "STRING", columnName = "MODEL" )
    public java.lang.String getModel() {
      return this.model;
    }

    public static final java.lang.String NAME_IsFRU = "IsFRU";
    @ColumnAttributes(name = "IsFRU",  type = "NUMBER", columnName = "IS_FRU" )
    public java.lang.Number getIsFRU() {
      return this.isFRU;
    }

    public static final java.lang.String NAME_PhysicalClass = "PhysicalClass";
    @ColumnAttributes(name = "PhysicalClass",  type = "STRING", columnName = "PHYSICAL_CLASS" )
    public java.lang.String getPhysicalClass() {
      return this.physicalClass;
    }

    public static final java.lang.String NAME_InternalLocationId = "InternalLocationId";
    @ColumnAttributes(name = "InternalLocationId",  type = "STRING", columnName = "INTERNAL_LOCATION_ID" )
    public java.lang.String getInternalLocationId() {
      return this.internalLocationId;
    }

    public static final java.lang.String NAME_PhysicalParentRelPos = "PhysicalParentRelPos";
    @ColumnAttributes(name = "PhysicalParentRelPos",  type = "NUMBER", columnName = "PHYS_PARENT_REL_POS" )
    public java.lang.Number getPhysicalParentRelPos() {
      return this.physicalParentRelPos;
    }

    public static final java.lang.String NAME_PhysicalParentRelPosExt = "PhysicalParentRelPosExt";
    @ColumnAttributes(name = "PhysicalParentRelPosExt",  type = "STRING", columnName = "PHYS_PARENT_REL_POS_EXT" )
    public java.lang.String getPhysicalParentRelPosExt() {
      return this.physicalParentRelPosExt;
    }

    /**
     * Returns the live list held by the entity, not a copy. It is null until the persistence layer
     * has loaded the relation.
     */
    public  List<ComponentPowerSupplyConfig> getChildMetricComponentPowerSupplyConfigList() {
      return this.childMetricComponentPowerSupplyConfigList;
    }

    public  List<DiskComponentConfig> getChildMetricDiskComponentConfigList() {
      return this.childMetricDiskComponentConfigList;
    }

    public  List<CpuInfoConfig> getChildMetricCpuInfoConfigList() {
      return this.childMetricCpuInfoConfigList;
    }

    public  List<MemoryInfoConfig> getChildMetricMemoryInfoConfigList() {
      return this.childMetricMemoryInfoConfigList;
    }

    /**
     * Metric column names in the same order as the constructor parameters and the NAME_ constants.
     * This array is public and can be changed by callers, so shared code should not modify it.
     */
    public static final String[] COLUMN_NAMES = new String[] {
 "ComponentId", "ComponentParentId", "SerialNumber", "PartNumber", "Manufacturer", "Description", "Version", "Model", "IsFRU", "PhysicalClass", "InternalLocationId", "PhysicalParentRelPos", "PhysicalParentRelPosExt" 
    };

    /**
     * Builds a single record string from the getters, with a null field printed as "null". For
     * example, if only componentId is "C1", the output begins
     * "ComponentInfoConfigTargetComponent=[componentId=C1,componentParentId=null," and ends with a
     * newline before the closing bracket.
     */
    @Override
    public java.lang.String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append("ComponentInfoConfigTargetComponent=[");
      sb.append("componentId="); sb.append(getComponentId());
      sb.append(",");
      sb.append("componentParentId="); sb.append(getComponentParentId());
      sb.append(",");
      sb.append("serialNumber="); sb.append(getSerialNumber());
      sb.append(",");
      sb.append("partNumber="); sb.append(getPartNumber());
      sb.append(",");
      sb.append("manufacturer="); sb.append(getManufacturer());
      sb.append(",");
      sb.append("description="); sb.append(getDescription());
      sb.append(",");
      sb.append("version="); sb.append(getVersion());
      sb.append(",");
      sb.append("model="); sb.append(getModel());
      sb.append(",");
      sb.append("isFRU="); sb.append(getIsFRU());
      sb.append(",");
      sb.append("physicalClass="); sb.append(getPhysicalClass());
      sb.append(",");
      sb.append("internalLocationId="); sb.append(getInternalLocationId());
      sb.append(",");
      sb.append("physicalParentRelPos="); sb.append(getPhysicalParentRelPos());
      sb.append(",");
      sb.append("physicalParentRelPosExt="); sb.append(getPhysicalParentRelPosExt());
      sb.append("\n]");
      return sb.toString();
    }

    /**
     * The getClass test makes a subclass instance unequal to this class, even when every field
     * matches, which keeps the method symmetric.
     */
    @Override
    public boolean equals(Object object) {
      if(null == object) { 
         return false;
      } 
      if(this.getClass() != object.getClass()) {
         return false;
      }
      final ComponentInfoConfigTargetComponent other = (ComponentInfoConfigTargetComponent)object;
      // Compares the target GUIDs with null handled on both sides. Two records with no target
      // match here, but one with a target and one without do not. The child lists are left out, so
      // loading a relation never changes equality.
      if(!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) return false;
      if(!Objects.equals(componentId, other.componentId)) return false;
      if(!Objects.equals(componentParentId, other.componentParentId)) return false;
      if(!Objects.equals(serialNumber, other.serialNumber)) return false;
      if(!Objects.equals(partNumber, other.partNumber)) return false;
      if(!Objects.equals(manufacturer, other.manufacturer)) return false;
      if(!Objects.equals(description, other.description)) return false;
      if(!Objects.equals(version, other.version)) return false;
      if(!Objects.equals(model, other.model)) return false;
      if(!Objects.equals(isFRU, other.isFRU)) return false;
      if(!Objects.equals(physicalClass, other.physicalClass)) return false;
      if(!Objects.equals(internalLocationId, other.internalLocationId)) return false;
      if(!Objects.equals(physicalParentRelPos, other.physicalParentRelPos)) return false;
      if(!Objects.equals(physicalParentRelPosExt, other.physicalParentRelPosExt)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes exactly the fields that equals compares, in the same null-safe way for the target
      // GUID. Records that are equal therefore always produce the same hash.
      return Objects.hash(target == null ? null : target.getTargetGuid(), componentId, componentParentId, serialNumber, partNumber, manufacturer, description, version, model, isFRU, physicalClass, internalLocationId, physicalParentRelPos, physicalParentRelPosExt);
    }

  /**
   * Keys class for ComponentInfoConfigTargetComponent.
   */
  public static class Keys implements Serializable {

      private static final long serialVersionUID = 0L;

  protected java.lang.String target;
  protected java.lang.String componentId;

  /**
   * The public no-argument constructor lets the persistence layer create key instances and fill
   * them in itself.
   */
  public Keys() {
  }

  public Keys( java.lang.String target,  java.lang.String componentId ) {
        this.target = target;
        this.componentId = componentId;
  }

    /**
     * Return the value associated with the key: target
     */
  public java.lang.String getTarget() {
    return this.target;
  }

    /**
     * Return the value associated with the column: ComponentId
     */
  public java.lang.String getComponentId() {
    return this.componentId;
  }

    /**
     * equals method for keys class.
     */
    @Override
    public boolean equals(Object object) {
      // Two keys are equal only when both target and componentId match, with null treated as equal
      // to null. The getClass test keeps the Keys classes of different entities apart.
      if(null == object) { 
         return false;
      } 
      if(this.getClass() != object.getClass()) {
         return false;
      }
      final Keys other = (Keys)object;
      if(!Objects.equals(target, other.target)) return false;
      if(!Objects.equals(componentId, other.componentId)) return false;
      return true;
    }

    /**
     * hashCode method for keys class.
     */
    @Override
    public int hashCode() {
    // Uses the same two fields as equals, so keys stay consistent when used in hash-based caches
    // and maps.
    return Objects.hash(target, componentId);
    }
  }
}
