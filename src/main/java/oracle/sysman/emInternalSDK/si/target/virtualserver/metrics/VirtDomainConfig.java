/*
 * Maps one read-only row of MGMT$SI_VSVR_DOMAIN_CONFIG to a config metric record that holds a
 * virtual domain's CPU counts, memory sizes, CPU architecture, failure policy and master-domain
 * text. Rows are normally loaded through JPA. The public constructor builds a detached value with
 * all ten columns set, and the getters expose those values with column metadata attached. Two
 * nested enums limit the values of the two text columns they map. Equality and hashing combine the
 * inherited target's GUID with every column, so rows whose target GUIDs differ never compare
 * equal.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name="OracleSiVirtualServer_VirtDomainConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VSVR_DOMAIN_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VirtDomainConfig", type="RAW")
public class VirtDomainConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtDomainConfig";

  /**
   * JPA uses this constructor to create an instance before it fills the fields from a row, so
   * every column stays null until the row is loaded.
   */
  protected VirtDomainConfig()
  {
  }

  /**
   * Held as Number, so the concrete subclass is whatever the provider or caller supplies. Nothing
   * here converts or range-checks the value, and null stands for an empty column.
   */
  @Column(name="VCPU_COUNT")
  protected Number VCPUCount = null;

  @Column(name="CPU_CORE_COUNT")
  protected Number CPUCoreCount = null;

  @Column(name="MAX_CPU_CORE_COUNT")
  protected Number maxCPUCoreCount = null;

  @Column(name="MEMORY_ALLOC_MB")
  protected Number memoryAllocMB = null;

  @Column(name="MAX_MEMORY_ALLOC_MB")
  protected Number maxMemoryAllocMB = null;

  /**
   * Stored as the enum constant's name, so the column text must match one of the CpuArch names
   * exactly, case included, to load.
   */
  @Column(name="CPU_ARCH")
  @Enumerated(EnumType.STRING)
  protected VirtDomainConfig.CpuArch cpuArch = null;

  @Column(name="IS_PHYSICAL_CORE")
  protected Number isPhysicalCore = null;

  @Column(name="IS_PHYSICAL_MEMORY")
  protected Number isPhysicalMemory = null;

  @Column(name="FAILURE_POLICY")
  @Enumerated(EnumType.STRING)
  protected VirtDomainConfig.FailurePolicy failurePolicy = null;

  @Column(name="MASTER_DOMAINS")
  protected String masterDomains = null;
  public static final String NAME_VCPUCount = "VCPUCount";
  public static final String NAME_CPUCoreCount = "CPUCoreCount";
  public static final String NAME_MaxCPUCoreCount = "MaxCPUCoreCount";
  public static final String NAME_MemoryAllocMB = "MemoryAllocMB";
  public static final String NAME_MaxMemoryAllocMB = "MaxMemoryAllocMB";
  public static final String NAME_CpuArch = "CpuArch";
  public static final String NAME_IsPhysicalCore = "IsPhysicalCore";
  public static final String NAME_IsPhysicalMemory = "IsPhysicalMemory";
  public static final String NAME_FailurePolicy = "FailurePolicy";
  public static final String NAME_MasterDomains = "MasterDomains";
  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtDomainConfig";

  /**
   * Bean tools pair these names with the parameters by position, so the list and the parameter
   * order must change together. Reordering only one of them would assign values to the wrong
   * properties. Values are stored as given, nulls included.
   */
  @ConstructorProperties({"VCPUCount", "CPUCoreCount", "maxCPUCoreCount", "memoryAllocMB", "maxMemoryAllocMB", "cpuArch", "isPhysicalCore", "isPhysicalMemory", "failurePolicy", "masterDomains"})
  public VirtDomainConfig(Number VCPUCount, Number CPUCoreCount, Number maxCPUCoreCount, Number memoryAllocMB, Number maxMemoryAllocMB, VirtDomainConfig.CpuArch cpuArch, Number isPhysicalCore, Number isPhysicalMemory, VirtDomainConfig.FailurePolicy failurePolicy, String masterDomains)
  {
    this.VCPUCount = VCPUCount;
    this.CPUCoreCount = CPUCoreCount;
    this.maxCPUCoreCount = maxCPUCoreCount;
    this.memoryAllocMB = memoryAllocMB;
    this.maxMemoryAllocMB = maxMemoryAllocMB;
    this.cpuArch = cpuArch;
    this.isPhysicalCore = isPhysicalCore;
    this.isPhysicalMemory = isPhysicalMemory;
    this.failurePolicy = failurePolicy;
    this.masterDomains = masterDomains;
  }

  @ColumnAttributes(columnName="VCPU_COUNT", name="VCPUCount", type="NUMBER")
  public Number getVCPUCount()
  {
    return this.VCPUCount;
  }

  @ColumnAttributes(columnName="CPU_CORE_COUNT", name="CPUCoreCount", type="NUMBER")
  public Number getCPUCoreCount()
  {
    return this.CPUCoreCount;
  }

  @ColumnAttributes(columnName="MAX_CPU_CORE_COUNT", name="MaxCPUCoreCount", type="NUMBER")
  public Number getMaxCPUCoreCount()
  {
    return this.maxCPUCoreCount;
  }

  @ColumnAttributes(columnName="MEMORY_ALLOC_MB", name="MemoryAllocMB", type="NUMBER")
  public Number getMemoryAllocMB()
  {
    return this.memoryAllocMB;
  }

  @ColumnAttributes(columnName="MAX_MEMORY_ALLOC_MB", name="MaxMemoryAllocMB", type="NUMBER")
  public Number getMaxMemoryAllocMB()
  {
    return this.maxMemoryAllocMB;
  }

  @ColumnAttributes(columnName="CPU_ARCH", name="CpuArch", type="STRING")
  @Enumerated(EnumType.STRING)
  public VirtDomainConfig.CpuArch getCpuArch()
  {
    return this.cpuArch;
  }

  @ColumnAttributes(columnName="IS_PHYSICAL_CORE", name="IsPhysicalCore", type="NUMBER")
  public Number getIsPhysicalCore()
  {
    return this.isPhysicalCore;
  }

  @ColumnAttributes(columnName="IS_PHYSICAL_MEMORY", name="IsPhysicalMemory", type="NUMBER")
  public Number getIsPhysicalMemory()
  {
    return this.isPhysicalMemory;
  }

  @ColumnAttributes(columnName="FAILURE_POLICY", name="FailurePolicy", type="STRING")
  @Enumerated(EnumType.STRING)
  public VirtDomainConfig.FailurePolicy getFailurePolicy()
  {
    return this.failurePolicy;
  }

  @ColumnAttributes(columnName="MASTER_DOMAINS", name="MasterDomains", type="STRING")
  public String getMasterDomains()
  {
    return this.masterDomains;
  }
  /**
   * Uses the same order and spelling as the NAME_ constants and the getters, and leaves out the
   * inherited target.
   */
  public static final String[] COLUMN_NAMES = {"VCPUCount", "CPUCoreCount", "MaxCPUCoreCount", "MemoryAllocMB", "MaxMemoryAllocMB", "CpuArch", "IsPhysicalCore", "IsPhysicalMemory", "FailurePolicy", "MasterDomains"};

  /**
   * Each constant's value string is identical to its own name, so getValue, getName and the text
   * that JPA stores through name() all agree. For example, stop yields "stop" in all three ways.
   */
  public static enum FailurePolicy
  {
    ignore("ignore"), 
    stop("stop"), 
    reset("reset"), 
    panic("panic");

    private String value;

    public String getValue()
    {
      return this.value;
    }

    public String getName()
    {
      return this.value;
    }

    private FailurePolicy(String name)
    {
      this.value = name;
    }
  }

  /**
   * Follows the same pattern as FailurePolicy, with each value equal to the upper-case constant
   * name, so a column holding "native" in lower case would not match NATIVE.
   */
  public static enum CpuArch
  {
    NATIVE("NATIVE"), 
    GENERIC("GENERIC"), 
    MIGRATION_CLASS1("MIGRATION_CLASS1"), 
    SPARC64_CLASS1("SPARC64_CLASS1");

    private String value;

    public String getValue()
    {
      return this.value;
    }

    public String getName()
    {
      return this.value;
    }

    private CpuArch(String name)
    {
      this.value = name;
    }
  }

  /**
   * Labels use the field spellings and values come through the getters, so a null column prints as
   * null. The closing bracket sits on its own line, for example
   * VirtDomainConfig=[VCPUCount=4,CPUCoreCount=null,...,masterDomains=null, then a newline and ].
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtDomainConfig=[");
    sb.append("VCPUCount=");
    sb.append(getVCPUCount());
    sb.append(",");
    sb.append("CPUCoreCount=");
    sb.append(getCPUCoreCount());
    sb.append(",");
    sb.append("maxCPUCoreCount=");
    sb.append(getMaxCPUCoreCount());
    sb.append(",");
    sb.append("memoryAllocMB=");
    sb.append(getMemoryAllocMB());
    sb.append(",");
    sb.append("maxMemoryAllocMB=");
    sb.append(getMaxMemoryAllocMB());
    sb.append(",");
    sb.append("cpuArch=");
    sb.append(getCpuArch());
    sb.append(",");
    sb.append("isPhysicalCore=");
    sb.append(getIsPhysicalCore());
    sb.append(",");
    sb.append("isPhysicalMemory=");
    sb.append(getIsPhysicalMemory());
    sb.append(",");
    sb.append("failurePolicy=");
    sb.append(getFailurePolicy());
    sb.append(",");
    sb.append("masterDomains=");
    sb.append(getMasterDomains());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * The exact-class check means an instance of a subclass never equals a VirtDomainConfig, which
   * keeps equality symmetric.
   */
  public boolean equals(Object object)
  {
    if (object == null) return false;
    if (getClass() != object.getClass()) {
      return false;
    }
    VirtDomainConfig other = (VirtDomainConfig)object;
    // Targets are compared by GUID rather than as objects, and a missing target counts as a null
    // GUID, so two rows that both lack a target pass this step.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    // Objects.equals is null-safe but relies on the Number subclass's own equals, so an Integer 4
    // and a Long 4 compare unequal, as do BigDecimal 4 and 4.0.
    if (!Objects.equals(this.VCPUCount, other.VCPUCount))
    {
      return false;
    }
    if (!Objects.equals(this.CPUCoreCount, other.CPUCoreCount))
    {
      return false;
    }
    if (!Objects.equals(this.maxCPUCoreCount, other.maxCPUCoreCount))
    {
      return false;
    }
    if (!Objects.equals(this.memoryAllocMB, other.memoryAllocMB))
    {
      return false;
    }
    if (!Objects.equals(this.maxMemoryAllocMB, other.maxMemoryAllocMB))
    {
      return false;
    }
    if (!Objects.equals(this.cpuArch, other.cpuArch))
    {
      return false;
    }
    if (!Objects.equals(this.isPhysicalCore, other.isPhysicalCore))
    {
      return false;
    }
    if (!Objects.equals(this.isPhysicalMemory, other.isPhysicalMemory))
    {
      return false;
    }
    if (!Objects.equals(this.failurePolicy, other.failurePolicy))
    {
      return false;
    }
    if (!Objects.equals(this.masterDomains, other.masterDomains))
    {
      return false;
    }
    return true;
  }

  public int hashCode()
  {
    // Hashes exactly the values that equals compares, so equal objects get the same hash. Null
    // entries count as 0 inside Objects.hash.
    return Objects.hash(new Object[] { this.target == null ? null : this.target.getTargetGuid(), this.VCPUCount, this.CPUCoreCount, this.maxCPUCoreCount, this.memoryAllocMB, this.maxMemoryAllocMB, this.cpuArch, this.isPhysicalCore, this.isPhysicalMemory, this.failurePolicy, this.masterDomains });
  }
}
