/*
 * Maps one read-only row of the MGMT$SI_VPLAT_VDS_CONFIG table as the JPA entity for the
 * DiskServiceConfig configuration metric. A row is identified by the inherited target's GUID,
 * serviceName and volumeName, as the nested Keys id class records. It sits in the middle of a
 * chain: it joins lazily up to a ServiceConfig by target GUID and service name, and
 * DiskServiceBindingsConfig rows point back to it through parentDiskServiceConfig. JPA fills
 * instances through the protected no-argument constructor and the annotated fields, while the
 * public constructor sets only the six column values.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;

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

/**
 * ENTITY_NAME is a compile-time constant, as the annotation requires; it evaluates to
 * OracleSiVirtualPlatform_DiskServiceConfig.
 */
@Entity(name = DiskServiceConfig.ENTITY_NAME)
@ReadOnly()
@IdClass(DiskServiceConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 5 * 60 * 1000)
@Table(name = "MGMT$SI_VPLAT_VDS_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE",name = "DiskServiceConfig",type = "RAW")
public class DiskServiceConfig extends ConfigMetric implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "DiskServiceConfig";

  /**
   * JPA needs this no-argument constructor to create an instance before it fills the annotated
   * fields.
   */
  protected DiskServiceConfig() {

  }

  @Column(name="SERVICE_NAME")
  @Id
  protected String serviceName = null;
  @Column(name="VOLUME_NAME")
  @Id
  protected String volumeName = null;
  @Column(name="DEVICE_PATH")
  protected String devicePath = null;
  /**
   * The field keeps the upper-case spelling MPGroup, which the constructor property name and
   * getMPGroup follow.
   */
  @Column(name="MP_GROUP")
  protected String MPGroup = null;
  @Column(name="OPTIONS")
  protected String options = null;
  /**
   * portState holds the column text as a String; the PortState enum below lists ACTIVE, STANDBY
   * and UNKNOWN, but nothing in this class converts between the two.
   */
  @Column(name="PORT_STATE")
  protected String portState = null;

  /**
   * The join uses only the target GUID and service name, so all volume rows of one service share
   * the same parent ServiceConfig, which loads on first access.
   */
  @javax.persistence.ManyToOne(fetch = javax.persistence.FetchType.LAZY)
  @javax.persistence.PrimaryKeyJoinColumns({
			@javax.persistence.PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
			@javax.persistence.PrimaryKeyJoinColumn(name = "SERVICE_NAME", referencedColumnName = "SERVICE_NAME") })
  protected ServiceConfig parentServiceConfig = null;
  /**
   * The bindings side owns this relation through parentDiskServiceConfig, so JPA fills the list
   * from the bindings rows. The getter returns it unchanged, and it stays null on instances made
   * with the public constructor.
   */
  @javax.persistence.OneToMany(mappedBy = "parentDiskServiceConfig")
  protected List<DiskServiceBindingsConfig> childMetricDiskServiceBindingsConfigList = null;

  /**
   * The listed names follow the parameter order, including the MPGroup spelling, so bean tools
   * bind each property to the right argument.
   */
  @ConstructorProperties( {
      "serviceName", "volumeName", "devicePath", "MPGroup", "options", "portState"
  })
  public DiskServiceConfig(String serviceName,String volumeName,String devicePath,
      String MPGroup,String options,String portState ) {
    this.serviceName = serviceName;
    this.volumeName = volumeName;
    this.devicePath = devicePath;
    this.MPGroup = MPGroup;
    this.options = options;
    this.portState = portState;
  }

  public static final String NAME_ServiceName = "ServiceName";

  /**
   * ServiceName and VolumeName are the only columns flagged isKey; columnName ties each metric
   * column to its table column.
   */
  @ColumnAttributes(columnName = "SERVICE_NAME",isKey = "TRUE",name = "ServiceName",type = "STRING")
  public String getServiceName() { return this.serviceName;}
  public static final String NAME_VolumeName = "VolumeName";

  @ColumnAttributes(columnName = "VOLUME_NAME",isKey = "TRUE",name = "VolumeName",type = "STRING")
  public String getVolumeName() { return this.volumeName;}
  public static final String NAME_DevicePath = "DevicePath";

  @ColumnAttributes(
      columnName = "DEVICE_PATH",name = "DevicePath",type = "STRING")
  public String getDevicePath() { return this.devicePath;}
  public static final String NAME_MPGroup = "MPGroup";

  @ColumnAttributes(
      columnName = "MP_GROUP",name = "MPGroup",type = "STRING")
  public String getMPGroup() { return this.MPGroup;}
  public static final String NAME_Options = "Options";

  @ColumnAttributes(
      columnName = "OPTIONS",name = "Options",type = "STRING")
  public String getOptions() { return this.options;}
  public static final String NAME_PortState = "PortState";

  @ColumnAttributes(
      columnName = "PORT_STATE",name = "PortState",type = "STRING")
  public String getPortState() { return this.portState;}

  public ServiceConfig getParentMetricServiceConfig() {
    return this.parentServiceConfig;
  }
  public List<DiskServiceBindingsConfig> getChildMetricDiskServiceBindingsConfigList() {
    return this.childMetricDiskServiceBindingsConfigList;
  }

  /**
   * Lists the six metric column names in constructor order; the parent and child links are not
   * among them.
   */
  public static final String[] COLUMN_NAMES = new String[] {
      NAME_ServiceName,
      NAME_VolumeName,
      NAME_DevicePath,
      NAME_MPGroup,
      NAME_Options,
      NAME_PortState
  };

  /**
   * Each constant carries text equal to its own name, and getValue and getName both return that
   * text, e.g. STANDBY.getValue() gives STANDBY.
   */
  public enum PortState {
    ACTIVE("ACTIVE"),
    STANDBY("STANDBY"),
    UNKNOWN("UNKNOWN");

    private String value;
    public String getValue() { return this.value;}
    public String getName() { return this.value;}
    private PortState(String name) {value = name;}
  }

  public static final String ENTITY_NAME = "OracleSiVirtualPlatform" + "_" + METRIC_GROUP_NAME;

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("DiskServiceConfig").append("=").append("[");
    sb.append("serviceName").append("=").append(getServiceName()).append(",");
    sb.append("volumeName").append("=").append(getVolumeName()).append(",");
    sb.append("devicePath").append("=").append(getDevicePath()).append(",");
    sb.append("MPGroup").append("=").append(getMPGroup()).append(",");
    sb.append("options").append("=").append(getOptions()).append(",");
    sb.append("portState").append("=").append(getPortState());
    // Null values print as null, and the closing bracket follows a newline.
    sb.append("\n]");
    return sb.toString();
  }

  @Override public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    final DiskServiceConfig other = (DiskServiceConfig) object;
    // Targets are compared by GUID only, with a missing target counted as a null GUID. The non-key
    // columns, such as devicePath and portState, also take part, so two rows sharing a key but
    // differing in those columns are not equal.
    if (!java.util.Objects.equals(this.target == null ? null : this.target.getTargetGuid(),other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!java.util.Objects.equals(this.serviceName, other.serviceName)) {
      return false;
    }
    if (!java.util.Objects.equals(this.volumeName, other.volumeName)) {
      return false;
    }
    if (!java.util.Objects.equals(this.devicePath, other.devicePath)) {
      return false;
    }
    if (!java.util.Objects.equals(this.MPGroup, other.MPGroup)) {
      return false;
    }
    if (!java.util.Objects.equals(this.options, other.options)) {
      return false;
    }
    if (!java.util.Objects.equals(this.portState, other.portState)) {
      return false;
    }
    return true;
  }

  @Override public int hashCode() {
    // Hashes the target GUID and the six fields exactly as equals compares them, so equal
    // instances share a hash code.
    return java.util.Objects.hash((this.target == null ? null : this.target.getTargetGuid()),serviceName,volumeName,devicePath,MPGroup,options,portState);
  }

    public static class Keys implements Serializable {
        private static final long serialVersionUID = 0L;
        protected String target;
        protected String serviceName;
        protected String volumeName;

        public Keys() {
        }

        public Keys(String target, String serviceName, String volumeName) {
            this.target = target;
            this.serviceName = serviceName;
            this.volumeName = volumeName;
        }

        public String getTarget() {
            return target;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getVolumeName() {
            return volumeName;
        }

        @Override
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }

            if (getClass() != object.getClass()) {
                return false;
            }

            final Keys other = (Keys) object;

            // Stops at the first differing field; a null field matches only another null.
            return java.util.Objects.equals(this.target, other.target) &&
                java.util.Objects.equals(this.serviceName, other.serviceName) &&
                java.util.Objects.equals(this.volumeName, other.volumeName);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(target, serviceName, volumeName);
        }
    }
}
