/*
 * Maps each row of MGMT$SI_VSVR_DEVICES to a read-only, cached config-metric entity holding a
 * device name and four numeric settings. The nested Keys class gives it a composite identity: a
 * target string plus the name. Instances come from the persistence provider through the protected
 * no-argument constructor, or from the public five-argument constructor. No setters are declared,
 * so values are read through the getters, whose column metadata mirrors the NAME_ constants and
 * COLUMN_NAMES.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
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

@Entity(name="OracleSiVirtualServer_VirtOSContainerDevicesConfig")
@ReadOnly
@IdClass(VirtOSContainerDevicesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VSVR_DEVICES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VirtOSContainerDevicesConfig", type="RAW")
public class VirtOSContainerDevicesConfig
  extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtOSContainerDevicesConfig";
  
  /**
   * JPA needs this constructor to create the entity before it fills the fields from a row.
   */
  protected VirtOSContainerDevicesConfig() {}
  
  @Column(name="NAME")
  @Id
  protected String name = null;
  /**
   * The numeric columns are boxed Number values that default to null, so a missing value stays
   * null rather than becoming zero; check for null before unboxing.
   */
  @Column(name="ALLOW_PARTITION")
  protected Number allowPartition = null;
  @Column(name="ALLOW_RAW_IO")
  protected Number allowRawIO = null;
  @Column(name="BOOT_PRIORITY")
  protected Number bootPriority = null;
  @Column(name="DEVICE_ID")
  protected Number deviceID = null;
  
  public static final String NAME_Name = "Name";
  public static final String NAME_AllowPartition = "AllowPartition";
  public static final String NAME_AllowRawIO = "AllowRawIO";
  public static final String NAME_BootPriority = "BootPriority";
  public static final String NAME_DeviceID = "DeviceID";
  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerDevicesConfig";
  
  @ConstructorProperties({"name", "allowPartition", "allowRawIO", "bootPriority", "deviceID"})
  public VirtOSContainerDevicesConfig(String name, Number allowPartition, Number allowRawIO, Number bootPriority, Number deviceID)
  {
    this.name = name;
    this.allowPartition = allowPartition;
    this.allowRawIO = allowRawIO;
    this.bootPriority = bootPriority;
    this.deviceID = deviceID;
  }
  
  @ColumnAttributes(columnName="NAME", isKey="TRUE", name="Name", type="STRING")
  public String getName()
  {
    return this.name;
  }
  
  @ColumnAttributes(columnName="ALLOW_PARTITION", name="AllowPartition", type="NUMBER")
  public Number getAllowPartition()
  {
    return this.allowPartition;
  }
  
  @ColumnAttributes(columnName="ALLOW_RAW_IO", name="AllowRawIO", type="NUMBER")
  public Number getAllowRawIO()
  {
    return this.allowRawIO;
  }
  
  @ColumnAttributes(columnName="BOOT_PRIORITY", name="BootPriority", type="NUMBER")
  public Number getBootPriority()
  {
    return this.bootPriority;
  }
  
  @ColumnAttributes(columnName="DEVICE_ID", name="DeviceID", type="NUMBER")
  public Number getDeviceID()
  {
    return this.deviceID;
  }
  
  public static final String[] COLUMN_NAMES = {
    "Name", "AllowPartition", "AllowRawIO", "BootPriority", "DeviceID" };
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerDevicesConfig=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("allowPartition=");
    sb.append(getAllowPartition());
    sb.append(",");
    sb.append("allowRawIO=");
    sb.append(getAllowRawIO());
    sb.append(",");
    sb.append("bootPriority=");
    sb.append(getBootPriority());
    sb.append(",");
    sb.append("deviceID=");
    sb.append(getDeviceID());
    // The newline comes before the bracket, so a device sda with every number 1 prints as
    // VirtOSContainerDevicesConfig=[name=sda,allowPartition=1,allowRawIO=1,bootPriority=1,deviceID=1,
    // then a line break and ]. Null fields print as null.
    sb.append("\n]");
    return sb.toString();
  }
  
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    VirtOSContainerDevicesConfig other = (VirtOSContainerDevicesConfig)object;
    // Targets are compared by GUID, not by identity; two entities that both lack a target pass
    // this step.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.name, other.name)) {
      return false;
    }
    // Number.equals also checks the boxed type, so Integer 1 against Long 1, or BigDecimal 1
    // against 1.0, counts as different.
    if (!Objects.equals(this.allowPartition, other.allowPartition)) {
      return false;
    }
    if (!Objects.equals(this.allowRawIO, other.allowRawIO)) {
      return false;
    }
    if (!Objects.equals(this.bootPriority, other.bootPriority)) {
      return false;
    }
    if (!Objects.equals(this.deviceID, other.deviceID)) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    // This hashes exactly the values equals compares, so equal entities share a hash; Objects.hash
    // treats null entries as zero.
    return Objects.hash(new Object[] {this.target == null ? null : this.target.getTargetGuid(), this.name, this.allowPartition, this.allowRawIO, this.bootPriority, this.deviceID });
  }
  
  public static class Keys
    implements Serializable
  {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String name;
    
    public Keys() {}
    
    public Keys(String target, String name)
    {
      this.target = target;
      this.name = name;
    }
    
    public String getTarget()
    {
      return this.target;
    }
    
    public String getName()
    {
      return this.name;
    }
    
    public boolean equals(Object object)
    {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys)object;
      return (Objects.equals(this.target, other.target)) && (Objects.equals(this.name, other.name));
    }
    
    public int hashCode()
    {
      return Objects.hash(new Object[] {this.target, this.name });
    }
  }
}
