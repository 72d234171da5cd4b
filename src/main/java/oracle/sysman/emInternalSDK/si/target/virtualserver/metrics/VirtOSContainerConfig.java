/*
 * Maps one read-only configuration row for a virtual OS container and exposes it as a
 * configuration metric. The JPA provider loads the fields from MGMT$SI_VSVR_OSCONTAINER_CFG
 * through the protected no-arg constructor, and the public constructor builds the same scalar
 * state directly. Each getter carries a @ColumnAttributes entry that pairs the database column
 * with a metric column name; NAME_ constants and COLUMN_NAMES repeat those names. Three child
 * lists hold dedicated CPU, core and socket rows, which the child entities own through their
 * parentVirtOSContainerConfig field. Equality and hashing use the inherited target's GUID plus the
 * 21 scalar fields.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * Rows are read-only to the persistence provider and cached for 300000 ms, five minutes, so a
 * changed row can stay stale until the cache entry expires. JPQL queries must use ENTITY_NAME as
 * the entity name, not the simple class name.
 */
@Entity(name = VirtOSContainerConfig.ENTITY_NAME)
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_OSCONTAINER_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "VirtOSContainerConfig", type = "RAW")
public class VirtOSContainerConfig
  extends ConfigMetric
  implements Serializable
{
  /**
   * Fixed at 1, so serialized instances stay compatible only while the field layout stays
   * compatible.
   */
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtOSContainerConfig";
  
  /**
   * Used by the JPA provider, which fills the fields after construction. Every field, including
   * the three child lists, starts as null until the row is loaded.
   */
  protected VirtOSContainerConfig()
  {
    this.filesystemPath = null;
    this.autoShutdownAction = null;
    this.bootArgs = null;
    this.hostID = null;
    this.IPType = null;
    this.readOnlyPolicy = null;
    this.memoryCapPhysicalMB = null;
    this.memoryCapVirtualMB = null;
    this.memoryCapLockedMB = null;
    this.vcpuCapPercentage = null;
    this.schedulingClass = null;
    this.schedulingCPUShares = null;
    this.schedulingMinDedicatedCPUs = null;
    this.schedulingMaxDedicatedCPUs = null;
    this.schedulingCPUImportance = null;
    this.resourcePoolName = null;
    this.suspendImagePath = null;
    this.suspendImageStorageURI = null;
    this.tenant = null;
    this.minVirtualCPUs = null;
    this.maxVirtualCPUs = null;
    this.childMetricVirtOSContainerDedicatedCPUIDsConfigList = null;
    this.childMetricVirtOSContainerDedicatedCoreIDsConfigList = null;
    this.childMetricVirtOSContainerDedicatedSocketIDsConfigList = null;
  }
  
  /**
   * Each scalar field maps to one column of the same name in the table. A null column value stays
   * null here.
   */
  @Column(name="FILESYSTEM_PATH")
  protected String filesystemPath = null;
  /**
   * Stored as the enum constant's name. For this enum, that name always equals getValue().
   */
  @Column(name="AUTO_SHUTDOWN_ACTION")
  @Enumerated(EnumType.STRING)
  protected AutoShutdownAction autoShutdownAction = null;
  @Column(name="BOOT_ARGS")
  protected String bootArgs = null;
  @Column(name="HOST_ID")
  protected String hostID = null;
  /**
   * The field shares its name with its enum type, so inside this class IPType can refer to either,
   * depending on context.
   */
  @Column(name="IP_TYPE")
  @Enumerated(EnumType.STRING)
  protected IPType IPType = null;
  @Column(name="READ_ONLY_POLICY")
  @Enumerated(EnumType.STRING)
  protected ReadOnlyPolicy readOnlyPolicy = null;
  /**
   * Number is kept generic, so the runtime class depends on the provider's mapping, and equals
   * compares that exact class.
   */
  @Column(name="MEMORY_CAP_PHYSICAL_MB")
  protected Number memoryCapPhysicalMB = null;
  @Column(name="MEMORY_CAP_VIRTUAL_MB")
  protected Number memoryCapVirtualMB = null;
  @Column(name="MEMORY_CAP_LOCKED_MB")
  protected Number memoryCapLockedMB = null;
  @Column(name="VCPU_CAP_PERCENTAGE")
  protected Number vcpuCapPercentage = null;
  @Column(name="SCHED_CLASS")
  protected String schedulingClass = null;
  @Column(name="SCHED_CPU_SHARES")
  protected Number schedulingCPUShares = null;
  @Column(name="SCHED_MIN_DEDICATED_CPUS")
  protected Number schedulingMinDedicatedCPUs = null;
  @Column(name="SCHED_MAX_DEDICATED_CPUS")
  protected Number schedulingMaxDedicatedCPUs = null;
  @Column(name="SCHED_CPU_IMPORTANCE")
  protected Number schedulingCPUImportance = null;
  @Column(name="RESOURCE_POOL_NAME")
  protected String resourcePoolName = null;
  @Column(name="SUSPEND_IMAGE_PATH")
  protected String suspendImagePath = null;
  @Column(name="SUSPEND_IMAGE_URI")
  protected String suspendImageStorageURI = null;
  @Column(name="TENANT")
  protected String tenant = null;
  @Column(name="MIN_VIRTUAL_CPUS")
  protected Number minVirtualCPUs = null;
  @Column(name="MAX_VIRTUAL_CPUS")
  protected Number maxVirtualCPUs = null;
  /**
   * Inverse side of the relation: the child entity's parentVirtOSContainerConfig field owns the
   * foreign key. Adding to this list alone changes nothing in the database.
   */
  @OneToMany(mappedBy="parentVirtOSContainerConfig")
  protected List<VirtOSContainerDedicatedCPUIDsConfig> childMetricVirtOSContainerDedicatedCPUIDsConfigList = null;
  @OneToMany(mappedBy="parentVirtOSContainerConfig")
  protected List<VirtOSContainerDedicatedCoreIDsConfig> childMetricVirtOSContainerDedicatedCoreIDsConfigList = null;
  @OneToMany(mappedBy="parentVirtOSContainerConfig")
  protected List<VirtOSContainerDedicatedSocketIDsConfig> childMetricVirtOSContainerDedicatedSocketIDsConfigList = null;
  public static final String NAME_FilesystemPath = "FilesystemPath";
  public static final String NAME_AutoShutdownAction = "AutoShutdownAction";
  public static final String NAME_BootArgs = "BootArgs";
  public static final String NAME_HostID = "HostID";
  public static final String NAME_IPType = "IPType";
  public static final String NAME_ReadOnlyPolicy = "ReadOnlyPolicy";
  public static final String NAME_MemoryCapPhysicalMB = "Memory_CapPhysicalMB";
  public static final String NAME_MemoryCapVirtualMB = "Memory_CapVirtualMB";
  public static final String NAME_MemoryCapLockedMB = "Memory_CapLockedMB";
  public static final String NAME_VcpuCapPercentage = "VCPU_CapPercentage";
  public static final String NAME_SchedulingClass = "Scheduling_Class";
  public static final String NAME_SchedulingCPUShares = "Scheduling_CPUShares";
  public static final String NAME_SchedulingMinDedicatedCPUs = "Scheduling_MinDedicatedCPUs";
  public static final String NAME_SchedulingMaxDedicatedCPUs = "Scheduling_MaxDedicatedCPUs";
  public static final String NAME_SchedulingCPUImportance = "Scheduling_CPUImportance";
  public static final String NAME_ResourcePoolName = "ResourcePoolName";
  public static final String NAME_SuspendImagePath = "SuspendImagePath";
  public static final String NAME_SuspendImageStorageURI = "SuspendImageStorageURI";
  public static final String NAME_Tenant = "Tenant";
  public static final String NAME_MinVirtualCPUs = "MinVirtualCPUs";
  public static final String NAME_MaxVirtualCPUs = "MaxVirtualCPUs";
  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerConfig";
  
  @ConstructorProperties({"filesystemPath", "autoShutdownAction", "bootArgs", "hostID", "IPType", "readOnlyPolicy", "memoryCapPhysicalMB", "memoryCapVirtualMB", "memoryCapLockedMB", "vcpuCapPercentage", "schedulingClass", "schedulingCPUShares", "schedulingMinDedicatedCPUs", "schedulingMaxDedicatedCPUs", "schedulingCPUImportance", "resourcePoolName", "suspendImagePath", "suspendImageStorageURI", "tenant", "minVirtualCPUs", "maxVirtualCPUs"})
  public VirtOSContainerConfig(String filesystemPath, AutoShutdownAction autoShutdownAction, String bootArgs, String hostID, IPType IPType, ReadOnlyPolicy readOnlyPolicy, Number memoryCapPhysicalMB, Number memoryCapVirtualMB, Number memoryCapLockedMB, Number vcpuCapPercentage, String schedulingClass, Number schedulingCPUShares, Number schedulingMinDedicatedCPUs, Number schedulingMaxDedicatedCPUs, Number schedulingCPUImportance, String resourcePoolName, String suspendImagePath, String suspendImageStorageURI, String tenant, Number minVirtualCPUs, Number maxVirtualCPUs)
  {
    // Only the 21 scalar fields are set. The three child lists and the inherited target stay at
    // their defaults, so getters for the child lists return null on an instance built this way.
    this.filesystemPath = filesystemPath;
    this.autoShutdownAction = autoShutdownAction;
    this.bootArgs = bootArgs;
    this.hostID = hostID;
    this.IPType = IPType;
    this.readOnlyPolicy = readOnlyPolicy;
    this.memoryCapPhysicalMB = memoryCapPhysicalMB;
    this.memoryCapVirtualMB = memoryCapVirtualMB;
    this.memoryCapLockedMB = memoryCapLockedMB;
    this.vcpuCapPercentage = vcpuCapPercentage;
    this.schedulingClass = schedulingClass;
    this.schedulingCPUShares = schedulingCPUShares;
    this.schedulingMinDedicatedCPUs = schedulingMinDedicatedCPUs;
    this.schedulingMaxDedicatedCPUs = schedulingMaxDedicatedCPUs;
    this.schedulingCPUImportance = schedulingCPUImportance;
    this.resourcePoolName = resourcePoolName;
    this.suspendImagePath = suspendImagePath;
    this.suspendImageStorageURI = suspendImageStorageURI;
    this.tenant = tenant;
    this.minVirtualCPUs = minVirtualCPUs;
    this.maxVirtualCPUs = maxVirtualCPUs;
  }
  
  /**
   * The type attribute is STRING or NUMBER and follows the Java type. Enum-valued getters also
   * report STRING because the enums are stored by name.
   */
  @ColumnAttributes(columnName="FILESYSTEM_PATH", name="FilesystemPath", type="STRING")
  public String getFilesystemPath()
  {
    return this.filesystemPath;
  }
  
  /**
   * Repeats the field's string mapping on the property getter. This keeps property-based access,
   * such as the XML binding set to PROPERTY, consistent with the stored form.
   */
  @ColumnAttributes(columnName="AUTO_SHUTDOWN_ACTION", name="AutoShutdownAction", type="STRING")
  @Enumerated(EnumType.STRING)
  public AutoShutdownAction getAutoShutdownAction()
  {
    return this.autoShutdownAction;
  }
  
  @ColumnAttributes(columnName="BOOT_ARGS", name="BootArgs", type="STRING")
  public String getBootArgs()
  {
    return this.bootArgs;
  }
  
  @ColumnAttributes(columnName="HOST_ID", name="HostID", type="STRING")
  public String getHostID()
  {
    return this.hostID;
  }
  
  @ColumnAttributes(columnName="IP_TYPE", name="IPType", type="STRING")
  @Enumerated(EnumType.STRING)
  public IPType getIPType()
  {
    return this.IPType;
  }
  
  @ColumnAttributes(columnName="READ_ONLY_POLICY", name="ReadOnlyPolicy", type="STRING")
  @Enumerated(EnumType.STRING)
  public ReadOnlyPolicy getReadOnlyPolicy()
  {
    return this.readOnlyPolicy;
  }
  
  @ColumnAttributes(columnName="MEMORY_CAP_PHYSICAL_MB", name="Memory_CapPhysicalMB", type="NUMBER")
  public Number getMemoryCapPhysicalMB()
  {
    return this.memoryCapPhysicalMB;
  }
  
  @ColumnAttributes(columnName="MEMORY_CAP_VIRTUAL_MB", name="Memory_CapVirtualMB", type="NUMBER")
  public Number getMemoryCapVirtualMB()
  {
    return this.memoryCapVirtualMB;
  }
  
  @ColumnAttributes(columnName="MEMORY_CAP_LOCKED_MB", name="Memory_CapLockedMB", type="NUMBER")
  public Number getMemoryCapLockedMB()
  {
    return this.memoryCapLockedMB;
  }
  
  @ColumnAttributes(columnName="VCPU_CAP_PERCENTAGE", name="VCPU_CapPercentage", type="NUMBER")
  public Number getVcpuCapPercentage()
  {
    return this.vcpuCapPercentage;
  }
  
  @ColumnAttributes(columnName="SCHED_CLASS", name="Scheduling_Class", type="STRING")
  public String getSchedulingClass()
  {
    return this.schedulingClass;
  }
  
  @ColumnAttributes(columnName="SCHED_CPU_SHARES", name="Scheduling_CPUShares", type="NUMBER")
  public Number getSchedulingCPUShares()
  {
    return this.schedulingCPUShares;
  }
  
  @ColumnAttributes(columnName="SCHED_MIN_DEDICATED_CPUS", name="Scheduling_MinDedicatedCPUs", type="NUMBER")
  public Number getSchedulingMinDedicatedCPUs()
  {
    return this.schedulingMinDedicatedCPUs;
  }
  
  @ColumnAttributes(columnName="SCHED_MAX_DEDICATED_CPUS", name="Scheduling_MaxDedicatedCPUs", type="NUMBER")
  public Number getSchedulingMaxDedicatedCPUs()
  {
    return this.schedulingMaxDedicatedCPUs;
  }
  
  @ColumnAttributes(columnName="SCHED_CPU_IMPORTANCE", name="Scheduling_CPUImportance", type="NUMBER")
  public Number getSchedulingCPUImportance()
  {
    return this.schedulingCPUImportance;
  }
  
  @ColumnAttributes(columnName="RESOURCE_POOL_NAME", name="ResourcePoolName", type="STRING")
  public String getResourcePoolName()
  {
    return this.resourcePoolName;
  }
  
  @ColumnAttributes(columnName="SUSPEND_IMAGE_PATH", name="SuspendImagePath", type="STRING")
  public String getSuspendImagePath()
  {
    return this.suspendImagePath;
  }
  
  @ColumnAttributes(columnName="SUSPEND_IMAGE_URI", name="SuspendImageStorageURI", type="STRING")
  public String getSuspendImageStorageURI()
  {
    return this.suspendImageStorageURI;
  }
  
  @ColumnAttributes(columnName="TENANT", name="Tenant", type="STRING")
  public String getTenant()
  {
    return this.tenant;
  }
  
  @ColumnAttributes(columnName="MIN_VIRTUAL_CPUS", name="MinVirtualCPUs", type="NUMBER")
  public Number getMinVirtualCPUs()
  {
    return this.minVirtualCPUs;
  }
  
  @ColumnAttributes(columnName="MAX_VIRTUAL_CPUS", name="MaxVirtualCPUs", type="NUMBER")
  public Number getMaxVirtualCPUs()
  {
    return this.maxVirtualCPUs;
  }
  
  /**
   * Returns the list held by the entity itself, not a copy, so changes made through it are visible
   * to every holder of this instance. It is null when the object was built with the public
   * constructor.
   */
  public List<VirtOSContainerDedicatedCPUIDsConfig> getChildMetricVirtOSContainerDedicatedCPUIDsConfigList()
  {
    return this.childMetricVirtOSContainerDedicatedCPUIDsConfigList;
  }
  
  public List<VirtOSContainerDedicatedCoreIDsConfig> getChildMetricVirtOSContainerDedicatedCoreIDsConfigList()
  {
    return this.childMetricVirtOSContainerDedicatedCoreIDsConfigList;
  }
  
  public List<VirtOSContainerDedicatedSocketIDsConfig> getChildMetricVirtOSContainerDedicatedSocketIDsConfigList()
  {
    return this.childMetricVirtOSContainerDedicatedSocketIDsConfigList;
  }
  
  /**
   * Lists the 21 metric column names in the same order as the constructor parameters and as
   * toString prints them. Index 6, for example, is Memory_CapPhysicalMB, matching the seventh
   * parameter, memoryCapPhysicalMB.
   */
  public static final String[] COLUMN_NAMES = {"FilesystemPath", "AutoShutdownAction", "BootArgs", "HostID", "IPType", "ReadOnlyPolicy", "Memory_CapPhysicalMB", "Memory_CapVirtualMB", "Memory_CapLockedMB", "VCPU_CapPercentage", "Scheduling_Class", "Scheduling_CPUShares", "Scheduling_MinDedicatedCPUs", "Scheduling_MaxDedicatedCPUs", "Scheduling_CPUImportance", "ResourcePoolName", "SuspendImagePath", "SuspendImageStorageURI", "Tenant", "MinVirtualCPUs", "MaxVirtualCPUs"};
  
  /**
   * Builds a single bracketed string of all 21 scalar properties, read through the getters. Null
   * values print as "null". The child lists and the target are left out, so printing never reaches
   * lazily loaded children.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerConfig=[");
    sb.append("filesystemPath=").append(getFilesystemPath());
    sb.append(",");
    sb.append("autoShutdownAction=").append(getAutoShutdownAction());
    sb.append(",");
    sb.append("bootArgs=").append(getBootArgs());
    sb.append(",");
    sb.append("hostID=").append(getHostID());
    sb.append(",");
    sb.append("IPType=").append(getIPType());
    sb.append(",");
    sb.append("readOnlyPolicy=").append(getReadOnlyPolicy());
    sb.append(",");
    sb.append("memoryCapPhysicalMB=").append(getMemoryCapPhysicalMB());
    sb.append(",");
    sb.append("memoryCapVirtualMB=").append(getMemoryCapVirtualMB());
    sb.append(",");
    sb.append("memoryCapLockedMB=").append(getMemoryCapLockedMB());
    sb.append(",");
    sb.append("vcpuCapPercentage=").append(getVcpuCapPercentage());
    sb.append(",");
    sb.append("schedulingClass=").append(getSchedulingClass());
    sb.append(",");
    sb.append("schedulingCPUShares=").append(getSchedulingCPUShares());
    sb.append(",");
    sb.append("schedulingMinDedicatedCPUs=").append(getSchedulingMinDedicatedCPUs());
    sb.append(",");
    sb.append("schedulingMaxDedicatedCPUs=").append(getSchedulingMaxDedicatedCPUs());
    sb.append(",");
    sb.append("schedulingCPUImportance=").append(getSchedulingCPUImportance());
    sb.append(",");
    sb.append("resourcePoolName=").append(getResourcePoolName());
    sb.append(",");
    sb.append("suspendImagePath=").append(getSuspendImagePath());
    sb.append(",");
    sb.append("suspendImageStorageURI=").append(getSuspendImageStorageURI());
    sb.append(",");
    sb.append("tenant=").append(getTenant());
    sb.append(",");
    sb.append("minVirtualCPUs=").append(getMinVirtualCPUs());
    sb.append(",");
    sb.append("maxVirtualCPUs=").append(getMaxVirtualCPUs());
    // The closing bracket goes on its own line, so the output spans two lines.
    sb.append("\n]");
    return sb.toString();
  }
  
  /**
   * Requires the exact same runtime class, so an instance of a subclass never equals an instance
   * of this class. After that, it compares the target's GUID and then every scalar field, and
   * returns false at the first difference.
   */
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    VirtOSContainerConfig other = (VirtOSContainerConfig)object;
    // Targets are compared by GUID, not by object identity. A null target counts as a null GUID,
    // so two instances with no target can still be equal if all their fields match.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.filesystemPath, other.filesystemPath)) {
      return false;
    }
    if (!Objects.equals(this.autoShutdownAction, other.autoShutdownAction)) {
      return false;
    }
    if (!Objects.equals(this.bootArgs, other.bootArgs)) {
      return false;
    }
    if (!Objects.equals(this.hostID, other.hostID)) {
      return false;
    }
    if (!Objects.equals(this.IPType, other.IPType)) {
      return false;
    }
    if (!Objects.equals(this.readOnlyPolicy, other.readOnlyPolicy)) {
      return false;
    }
    // Objects.equals uses the runtime class's equals for Number values. An Integer 5 and a Long 5
    // are therefore unequal, and so are BigDecimal 1.0 and 1.00, because BigDecimal.equals also
    // compares scale.
    if (!Objects.equals(this.memoryCapPhysicalMB, other.memoryCapPhysicalMB)) {
      return false;
    }
    if (!Objects.equals(this.memoryCapVirtualMB, other.memoryCapVirtualMB)) {
      return false;
    }
    if (!Objects.equals(this.memoryCapLockedMB, other.memoryCapLockedMB)) {
      return false;
    }
    if (!Objects.equals(this.vcpuCapPercentage, other.vcpuCapPercentage)) {
      return false;
    }
    if (!Objects.equals(this.schedulingClass, other.schedulingClass)) {
      return false;
    }
    if (!Objects.equals(this.schedulingCPUShares, other.schedulingCPUShares)) {
      return false;
    }
    if (!Objects.equals(this.schedulingMinDedicatedCPUs, other.schedulingMinDedicatedCPUs)) {
      return false;
    }
    if (!Objects.equals(this.schedulingMaxDedicatedCPUs, other.schedulingMaxDedicatedCPUs)) {
      return false;
    }
    if (!Objects.equals(this.schedulingCPUImportance, other.schedulingCPUImportance)) {
      return false;
    }
    if (!Objects.equals(this.resourcePoolName, other.resourcePoolName)) {
      return false;
    }
    if (!Objects.equals(this.suspendImagePath, other.suspendImagePath)) {
      return false;
    }
    if (!Objects.equals(this.suspendImageStorageURI, other.suspendImageStorageURI)) {
      return false;
    }
    if (!Objects.equals(this.tenant, other.tenant)) {
      return false;
    }
    if (!Objects.equals(this.minVirtualCPUs, other.minVirtualCPUs)) {
      return false;
    }
    if (!Objects.equals(this.maxVirtualCPUs, other.maxVirtualCPUs)) {
      return false;
    }
    // Reached only when the GUID and all 21 scalar fields match. Differences in the child lists
    // never make two instances unequal.
    return true;
  }
  
  /**
   * Hashes the same 22 values that equals compares, in the same order: the target GUID first, then
   * the 21 scalar fields. Objects that are equal therefore always get equal hash codes. Any field
   * added to equals must also be added here.
   */
  public int hashCode()
  {
    return 
    
      Objects.hash(new Object[] { this.target == null ? null : this.target.getTargetGuid(), this.filesystemPath, this.autoShutdownAction, this.bootArgs, this.hostID, this.IPType, this.readOnlyPolicy, this.memoryCapPhysicalMB, this.memoryCapVirtualMB, this.memoryCapLockedMB, this.vcpuCapPercentage, this.schedulingClass, this.schedulingCPUShares, this.schedulingMinDedicatedCPUs, this.schedulingMaxDedicatedCPUs, this.schedulingCPUImportance, this.resourcePoolName, this.suspendImagePath, this.suspendImageStorageURI, this.tenant, this.minVirtualCPUs, this.maxVirtualCPUs });
  }
  
  /**
   * Each constant's value string equals its constant name. Because the field is stored by enum
   * name, a new constant should keep the two strings identical, or getValue() will disagree with
   * what is stored.
   */
  public static enum AutoShutdownAction
  {
    SHUTDOWN("SHUTDOWN"),  HALT("HALT"),  SUSPEND("SUSPEND");
    
    private String value;
    
    public String getValue()
    {
      return this.value;
    }
    
    /**
     * Returns the same string as getValue(). It is separate from the built-in final name(), which
     * returns the constant's declared name.
     */
    public String getName()
    {
      return this.value;
    }
    
    private AutoShutdownAction(String name)
    {
      this.value = name;
    }
  }
  
  /**
   * Same pattern as AutoShutdownAction: the stored string is the constant's name, and getValue()
   * and getName() both return that same string.
   */
  public static enum IPType
  {
    SHARED("SHARED"),  EXCLUSIVE("EXCLUSIVE");
    
    private String value;
    
    public String getValue()
    {
      return this.value;
    }
    
    public String getName()
    {
      return this.value;
    }
    
    private IPType(String name)
    {
      this.value = name;
    }
  }
  
  /**
   * Same pattern again. A column value that matches none of the four constant names cannot be
   * mapped to this enum when the row is loaded.
   */
  public static enum ReadOnlyPolicy
  {
    NONE("NONE"),  STRICT("STRICT"),  FIXED_CONFIGURATION("FIXED_CONFIGURATION"),  FLEXIBLE_CONFIGURATION("FLEXIBLE_CONFIGURATION");
    
    private String value;
    
    public String getValue()
    {
      return this.value;
    }
    
    public String getName()
    {
      return this.value;
    }
    
    private ReadOnlyPolicy(String name)
    {
      this.value = name;
    }
  }
}
