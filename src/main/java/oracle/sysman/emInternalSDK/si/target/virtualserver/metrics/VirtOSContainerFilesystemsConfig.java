/*
 * Maps each row of MGMT$SI_VSVR_FILESYSTEMS to a read-only, cached config-metric entity describing
 * one file system by name. The entity also holds its special, raw device, type and mount option
 * strings. The nested Keys class joins a target string with the name to form the identity. Values
 * arrive through the provider's protected constructor or the five-argument one and are read
 * through annotated getters. Equality covers the inherited target's GUID and every column.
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

@Entity(name="OracleSiVirtualServer_VirtOSContainerFilesystemsConfig")
@ReadOnly
@IdClass(VirtOSContainerFilesystemsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VSVR_FILESYSTEMS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VirtOSContainerFilesystemsConfig", type="RAW")
public class VirtOSContainerFilesystemsConfig
  extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtOSContainerFilesystemsConfig";
  
  /**
   * JPA needs this constructor to create the instance before it sets the fields from a row.
   */
  protected VirtOSContainerFilesystemsConfig() {}
  
  @Column(name="NAME")
  @Id
  protected String name = null;
  /**
   * These string columns default to null when absent and are not trimmed or normalised, so they
   * hold exactly what the row contains.
   */
  @Column(name="SPECIAL")
  protected String special = null;
  @Column(name="RAW_DEVICE")
  protected String rawDevice = null;
  @Column(name="FILE_SYSTEM_TYPE")
  protected String fileSystemType = null;
  @Column(name="MOUNT_OPTIONS")
  protected String mountOptions = null;
  
  public static final String NAME_Name = "Name";
  public static final String NAME_Special = "Special";
  public static final String NAME_RawDevice = "RawDevice";
  public static final String NAME_FileSystemType = "FileSystemType";
  public static final String NAME_MountOptions = "MountOptions";
  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerFilesystemsConfig";
  
  @ConstructorProperties({"name", "special", "rawDevice", "fileSystemType", "mountOptions"})
  public VirtOSContainerFilesystemsConfig(String name, String special, String rawDevice, String fileSystemType, String mountOptions)
  {
    this.name = name;
    this.special = special;
    this.rawDevice = rawDevice;
    this.fileSystemType = fileSystemType;
    this.mountOptions = mountOptions;
  }
  
  @ColumnAttributes(columnName="NAME", isKey="TRUE", name="Name", type="STRING")
  public String getName()
  {
    return this.name;
  }
  
  @ColumnAttributes(columnName="SPECIAL", name="Special", type="STRING")
  public String getSpecial()
  {
    return this.special;
  }
  
  @ColumnAttributes(columnName="RAW_DEVICE", name="RawDevice", type="STRING")
  public String getRawDevice()
  {
    return this.rawDevice;
  }
  
  @ColumnAttributes(columnName="FILE_SYSTEM_TYPE", name="FileSystemType", type="STRING")
  public String getFileSystemType()
  {
    return this.fileSystemType;
  }
  
  @ColumnAttributes(columnName="MOUNT_OPTIONS", name="MountOptions", type="STRING")
  public String getMountOptions()
  {
    return this.mountOptions;
  }
  
  /**
   * Column names appear in constructor order; only Name carries isKey in its metadata.
   */
  public static final String[] COLUMN_NAMES = {
    "Name", "Special", "RawDevice", "FileSystemType", "MountOptions" };
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerFilesystemsConfig=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("special=");
    sb.append(getSpecial());
    sb.append(",");
    sb.append("rawDevice=");
    sb.append(getRawDevice());
    sb.append(",");
    sb.append("fileSystemType=");
    sb.append(getFileSystemType());
    sb.append(",");
    sb.append("mountOptions=");
    sb.append(getMountOptions());
    // For a root file system of type ufs with other fields null, the output is
    // VirtOSContainerFilesystemsConfig=[name=/,special=null,rawDevice=null,fileSystemType=ufs,mountOptions=null,
    // then a line break and ].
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
    VirtOSContainerFilesystemsConfig other = (VirtOSContainerFilesystemsConfig)object;
    // Targets are compared by GUID, null-safely, so two instances with no target are not told
    // apart here.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.name, other.name)) {
      return false;
    }
    // String.equals is case-sensitive, so mount options rw and RW make two entities unequal.
    if (!Objects.equals(this.special, other.special)) {
      return false;
    }
    if (!Objects.equals(this.rawDevice, other.rawDevice)) {
      return false;
    }
    if (!Objects.equals(this.fileSystemType, other.fileSystemType)) {
      return false;
    }
    if (!Objects.equals(this.mountOptions, other.mountOptions)) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    // This hashes the same six values that equals compares, keeping hashCode consistent with
    // equals.
    return Objects.hash(new Object[] {this.target == null ? null : this.target.getTargetGuid(), this.name, this.special, this.rawDevice, this.fileSystemType, this.mountOptions });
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
      // Equal only when both target and name match; null matches only null.
      return (Objects.equals(this.target, other.target)) && (Objects.equals(this.name, other.name));
    }
    
    public int hashCode()
    {
      return Objects.hash(new Object[] {this.target, this.name });
    }
  }
}
