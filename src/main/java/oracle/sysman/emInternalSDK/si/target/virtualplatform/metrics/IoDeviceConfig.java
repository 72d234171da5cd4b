/*
 * Maps read-only rows of MGMT$SI_VPLAT_IO_DEVICES to one IoDeviceConfig metric per I/O device of a
 * target, identified by target plus device name. Three columns are stored as enum constant names
 * and read back into the nested DeviceType, DeviceClass and Status enums. Four child metrics point
 * back at this entity through their parentIoDeviceConfig field, and the provider fills the
 * matching lists from those children, because the child side owns each relationship. Equality
 * covers the target GUID and all eight columns, but none of the child lists.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * ReadOnly stops the provider from writing these entities. The Cache expiry of 300000 milliseconds
 * keeps a loaded device for at most five minutes before it is read again.
 */
@Entity(name = IoDeviceConfig.ENTITY_NAME)
@ReadOnly
@IdClass(IoDeviceConfig.Keys.class)
@Cacheable
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_IO_DEVICES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "IoDeviceConfig", type = "RAW")
public class IoDeviceConfig extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "IoDeviceConfig";

  /**
   * JPA uses this constructor to create an instance before it loads a row into the fields.
   */
  protected IoDeviceConfig() {
    super();
    this.name = null;
    this.parentName = null;
    this.deviceType = null;
    this.deviceClass = null;
    this.devicePath = null;
    this.guest = null;
    this.status = null;
    this.deviceId = null;
  }

  /**
   * This is the only field marked Id here; with the inherited target it must match the two fields
   * of Keys by name.
   */
  @Id
  @Column(name = "NAME")
  protected String name;
  @Column(name = "PARENT_NAME")
  protected String parentName;
  /**
   * EnumType.STRING stores the constant name, so the column text must equal a constant name
   * exactly. Renaming a constant stops existing rows with the old text from mapping to it.
   */
  @Column(name = "DEVICE_TYPE")
  @Enumerated(EnumType.STRING)
  protected DeviceType deviceType;
  @Column(name = "DEVICE_CLASS")
  @Enumerated(EnumType.STRING)
  protected DeviceClass deviceClass;
  @Column(name = "DEVICE_PATH")
  protected String devicePath;
  @Column(name = "GUEST")
  protected String guest;
  @Column(name = "STATUS")
  @Enumerated(EnumType.STRING)
  protected Status status;
  @Column(name = "DEVICE_ID")
  protected String deviceId;

  /**
   * mappedBy names the field in the child that owns the join, so these lists are filled from the
   * child tables and are never written from this side.
   */
  @OneToMany(mappedBy = "parentIoDeviceConfig")
  protected List<IoDeviceSpecificPropertiesConfig> childMetricIoDeviceSpecificPropertiesConfigList;
  @OneToMany(mappedBy = "parentIoDeviceConfig")
  protected List<PcieSubdevicesConfig> childMetricPcieSubdevicesConfigList;
  @OneToMany(mappedBy = "parentIoDeviceConfig")
  protected List<PhysicalFunctionConfig> childMetricPhysicalFunctionConfigList;
  @OneToMany(mappedBy = "parentIoDeviceConfig")
  protected List<VirtualFunctionConfig> childMetricVirtualFunctionConfigList;

  /*
   * Attribute names
   */
  public static final String NAME_Name = "Name";
  public static final String NAME_ParentName = "ParentName";
  public static final String NAME_DeviceType = "DeviceType";
  public static final String NAME_DeviceClass = "DeviceClass";
  public static final String NAME_DevicePath = "DevicePath";
  public static final String NAME_Guest = "Guest";
  public static final String NAME_Status = "Status";
  public static final String NAME_DeviceId = "DeviceId";
  
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_IoDeviceConfig";

  /**
   * Constructor with mandatory fields.
   */
  @ConstructorProperties({ "name", "parentName", "deviceType", "deviceClass", "devicePath", "guest", "status",
      "deviceId" })
  public IoDeviceConfig(String name, String parentName, DeviceType deviceType, DeviceClass deviceClass,
      String devicePath, String guest, Status status, String deviceId) {
    // Arguments are assigned in the order of the ConstructorProperties list. Nothing assigns the
    // four child lists, so instances built here return null from those getters.
    super();
    this.name = name;
    this.parentName = parentName;
    this.deviceType = deviceType;
    this.deviceClass = deviceClass;
    this.devicePath = devicePath;
    this.guest = guest;
    this.status = status;
    this.deviceId = deviceId;
  }

  /*
   * Getters
   */
  @ColumnAttributes(columnName = "NAME", isKey = "TRUE", name = NAME_Name, type = "STRING")
  public String getName() {
    return name;
  }

  @ColumnAttributes(columnName = "PARENT_NAME", name = NAME_ParentName, type = "STRING")
  public String getParentName() {
    return parentName;
  }

  @ColumnAttributes(columnName = "DEVICE_TYPE", name = NAME_DeviceType, type = "STRING")
  @Enumerated(EnumType.STRING)
  public DeviceType getDeviceType() {
    return deviceType;
  }

  @ColumnAttributes(columnName = "DEVICE_CLASS", name = NAME_DeviceClass, type = "STRING")
  @Enumerated(EnumType.STRING)
  public DeviceClass getDeviceClass() {
    return deviceClass;
  }

  @ColumnAttributes(columnName = "DEVICE_PATH", name = NAME_DevicePath, type = "STRING")
  public String getDevicePath() {
    return devicePath;
  }

  @ColumnAttributes(columnName = "GUEST", name = NAME_Guest, type = "STRING")
  public String getGuest() {
    return guest;
  }

  @ColumnAttributes(columnName = "STATUS", name = NAME_Status, type = "STRING")
  @Enumerated(EnumType.STRING)
  public Status getStatus() {
    return status;
  }

  @ColumnAttributes(columnName = "DEVICE_ID", name = NAME_DeviceId, type = "STRING")
  public String getDeviceId() {
    return deviceId;
  }

  /**
   * Returns the list the entity holds, not a copy; it is null unless the provider loaded this
   * entity.
   */
  public List<IoDeviceSpecificPropertiesConfig> getChildMetricIoDeviceSpecificPropertiesConfigList() {
    return this.childMetricIoDeviceSpecificPropertiesConfigList;
  }

  public List<PcieSubdevicesConfig> getChildMetricPcieSubdevicesConfigList() {
    return this.childMetricPcieSubdevicesConfigList;
  }

  public List<PhysicalFunctionConfig> getChildMetricPhysicalFunctionConfigList() {
    return this.childMetricPhysicalFunctionConfigList;
  }

  public List<VirtualFunctionConfig> getChildMetricVirtualFunctionConfigList() {
    return this.childMetricVirtualFunctionConfigList;
  }

  /**
   * Holds the eight attribute names in getter and constructor order; the child lists are not
   * columns and are not included.
   */
  public static final String[] COLUMN_NAMES = new String[] { NAME_Name, NAME_ParentName, NAME_DeviceType,
      NAME_DeviceClass, NAME_DevicePath, NAME_Guest, NAME_Status, NAME_DeviceId };

  /**
   * Each constant's value equals its own name, so getValue and getName return the same text as
   * Enum.name(); for example, PCIE gives "PCIE".
   */
  public enum DeviceType {
    BUS("BUS"),
    NIU("NIU"),
    PCIE("PCIE"),
    PF("PF"),
    VF("VF");

    private String value;

    public String getValue() {
      return value;
    }

    public String getName() {
      return value;
    }

    DeviceType(String name) {
      this.value = name;
    }
  }

  /**
   * Follows the same pattern as DeviceType: FIBRE_CHANNEL yields "FIBRE_CHANNEL", underscore
   * included.
   */
  public enum DeviceClass {
    INFINIBAND("INFINIBAND"),
    FIBRE_CHANNEL("FIBRE_CHANNEL"),
    SCSI("SCSI"),
    NETWORK("NETWORK");

    private String value;

    public String getValue() {
      return value;
    }

    public String getName() {
      return value;
    }

    DeviceClass(String name) {
      this.value = name;
    }
  }

  /**
   * EMPTY is a stored status value and differs from a null status, which is what a row with no
   * STATUS text maps to.
   */
  public enum Status {
    OCCUPIED("OCCUPIED"),
    EMPTY("EMPTY"),
    UNKNOWN("UNKNOWN"),
    IOV("IOV");

    private String value;

    public String getValue() {
      return value;
    }

    public String getName() {
      return value;
    }

    Status(String name) {
      this.value = name;
    }
  }

  /**
   * Enum fields print through their default toString, which is the constant name, and a null field
   * prints as "null". The output ends with a newline before the closing bracket.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("IoDeviceConfig=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("parentName=");
    sb.append(getParentName());
    sb.append(",");
    sb.append("deviceType=");
    sb.append(getDeviceType());
    sb.append(",");
    sb.append("deviceClass=");
    sb.append(getDeviceClass());
    sb.append(",");
    sb.append("devicePath=");
    sb.append(getDevicePath());
    sb.append(",");
    sb.append("guest=");
    sb.append(getGuest());
    sb.append(",");
    sb.append("status=");
    sb.append(getStatus());
    sb.append(",");
    sb.append("deviceId=");
    sb.append(getDeviceId());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Objects.equals compares enum fields by identity. The child lists are left out, so two rows
   * compare equal no matter which child rows are loaded.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    IoDeviceConfig other = (IoDeviceConfig) object;
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
        other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.name, other.name)) {
      return false;
    }
    if (!Objects.equals(this.parentName, other.parentName)) {
      return false;
    }
    if (!Objects.equals(this.deviceType, other.deviceType)) {
      return false;
    }
    if (!Objects.equals(this.deviceClass, other.deviceClass)) {
      return false;
    }
    if (!Objects.equals(this.devicePath, other.devicePath)) {
      return false;
    }
    if (!Objects.equals(this.guest, other.guest)) {
      return false;
    }
    if (!Objects.equals(this.status, other.status)) {
      return false;
    }
    if (!Objects.equals(this.deviceId, other.deviceId)) {
      return false;
    }
    return true;
  }

  /**
   * Hashes exactly the values that equals compares, keeping equal objects on equal hashes; update
   * both methods together when a column is added.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.name, this.parentName,
        this.deviceType, this.deviceClass, this.devicePath, this.guest, this.status, this.deviceId);
  }

  /**
   * IdClass for the entity, made of target plus device name; child metrics join to the parent on
   * the matching CM_TARGET_GUID and NAME columns.
   */
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;

    protected String target;
    protected String name;

    public Keys() {
    }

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

    @Override
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys) object;
      return Objects.equals(this.target, other.target) && Objects.equals(this.name, other.name);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.target, this.name);
    }
  };
}
