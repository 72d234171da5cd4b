/*
 * Maps one read-only row of the MGMT$SI_VPLAT_VDS_BINDINGS table as a JPA entity for the
 * DiskServiceBindingsConfig configuration metric. A row is identified by the inherited target's
 * GUID plus serviceName and volumeName, as the nested Keys id class records. The same three
 * columns join each row lazily to its owning DiskServiceConfig. JPA builds instances through the
 * protected no-argument constructor and fills the annotated fields, while the public constructor
 * sets only the six column values. EclipseLink caches loaded rows and writes none back.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;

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
 * OracleSiVirtualPlatform_DiskServiceBindingsConfig.
 */
@Entity(name = DiskServiceBindingsConfig.ENTITY_NAME)
@ReadOnly()
@IdClass(DiskServiceBindingsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 5 * 60 * 1000)
@Table(name = "MGMT$SI_VPLAT_VDS_BINDINGS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE",name = "DiskServiceBindingsConfig",type = "RAW")
public class DiskServiceBindingsConfig extends ConfigMetric implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "DiskServiceBindingsConfig";

  /**
   * JPA needs a no-argument constructor to create an instance before filling its fields; making it
   * protected keeps ordinary callers on the public constructor.
   */
  protected DiskServiceBindingsConfig() {

  }

  @Column(name="SERVICE_NAME")
  @Id
  protected String serviceName = null;
  @Column(name="VOLUME_NAME")
  @Id
  protected String volumeName = null;
  @Column(name="DISK_NAME")
  protected String diskName = null;
  @Column(name="DISK_ID")
  protected Number diskID = null;
  @Column(name="CONSUMER_DOMAIN_NAME")
  protected String consumerDomainName = null;
  @Column(name="DISK_TIMEOUT")
  protected Number diskTimeout = null;

  /**
   * The parent DiskServiceConfig loads only when first accessed. The join uses the same target
   * GUID, service name and volume name that identify a DiskServiceConfig row, so each binding
   * points to at most one parent.
   */
  @javax.persistence.ManyToOne(fetch = javax.persistence.FetchType.LAZY)
  @javax.persistence.PrimaryKeyJoinColumns({
			@javax.persistence.PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
			@javax.persistence.PrimaryKeyJoinColumn(name = "SERVICE_NAME", referencedColumnName = "SERVICE_NAME"),
			@javax.persistence.PrimaryKeyJoinColumn(name = "VOLUME_NAME", referencedColumnName = "VOLUME_NAME") })
  protected DiskServiceConfig parentDiskServiceConfig = null;

  /**
   * Sets only the six column values and leaves target and parentDiskServiceConfig as they are, so
   * equals and hashCode rely on whatever target the instance already holds.
   */
  @ConstructorProperties( {
      "serviceName", "volumeName", "diskName", "diskID", "consumerDomainName", "diskTimeout"
  })
  public DiskServiceBindingsConfig(String serviceName,String volumeName,String diskName,
      Number diskID,String consumerDomainName,Number diskTimeout ) {
    this.serviceName = serviceName;
    this.volumeName = volumeName;
    this.diskName = diskName;
    this.diskID = diskID;
    this.consumerDomainName = consumerDomainName;
    this.diskTimeout = diskTimeout;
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
  public static final String NAME_DiskName = "DiskName";

  @ColumnAttributes(
      columnName = "DISK_NAME",name = "DiskName",type = "STRING")
  public String getDiskName() { return this.diskName;}
  public static final String NAME_DiskID = "DiskID";

  @ColumnAttributes(
      columnName = "DISK_ID",name = "DiskID",type = "NUMBER")
  public Number getDiskID() { return this.diskID;}
  public static final String NAME_ConsumerDomainName = "ConsumerDomainName";

  @ColumnAttributes(
      columnName = "CONSUMER_DOMAIN_NAME", name = "ConsumerDomainName",type = "STRING")
  public String getConsumerDomainName() { return this.consumerDomainName;}
  public static final String NAME_DiskTimeout = "DiskTimeout";

  @ColumnAttributes(
      columnName = "DISK_TIMEOUT", name = "DiskTimeout",type = "NUMBER")
  public Number getDiskTimeout() { return this.diskTimeout;}

  /**
   * Returns the lazily loaded parent; on an instance made with the public constructor it stays
   * null.
   */
  public DiskServiceConfig getParentMetricDiskServiceConfig() {
    return this.parentDiskServiceConfig;
  }

  /**
   * Lists the six metric column names in constructor order; the parent link is not among them.
   */
  public static final String[] COLUMN_NAMES = new String[] {
      NAME_ServiceName,
      NAME_VolumeName,
      NAME_DiskName,
      NAME_DiskID,
      NAME_ConsumerDomainName,
      NAME_DiskTimeout
  };

  public static final String ENTITY_NAME = "OracleSiVirtualPlatform" + "_" + METRIC_GROUP_NAME;

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("DiskServiceBindingsConfig").append("=").append("[");
    sb.append("serviceName").append("=").append(getServiceName()).append(",");
    sb.append("volumeName").append("=").append(getVolumeName()).append(",");
    sb.append("diskName").append("=").append(getDiskName()).append(",");
    sb.append("diskID").append("=").append(getDiskID()).append(",");
    sb.append("consumerDomainName").append("=").append(getConsumerDomainName()).append(",");
    sb.append("diskTimeout").append("=").append(getDiskTimeout());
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
    final DiskServiceBindingsConfig other = (DiskServiceBindingsConfig) object;
    // Targets are compared by GUID only, and a missing target on either side counts as a null
    // GUID, so two rows without targets can still be equal; the non-key columns below also have to
    // match.
    if (!java.util.Objects.equals(this.target == null ? null : this.target.getTargetGuid(),other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!java.util.Objects.equals(this.serviceName, other.serviceName)) {
      return false;
    }
    if (!java.util.Objects.equals(this.volumeName, other.volumeName)) {
      return false;
    }
    if (!java.util.Objects.equals(this.diskName, other.diskName)) {
      return false;
    }
    if (!java.util.Objects.equals(this.diskID, other.diskID)) {
      return false;
    }
    if (!java.util.Objects.equals(this.consumerDomainName, other.consumerDomainName)) {
      return false;
    }
    if (!java.util.Objects.equals(this.diskTimeout, other.diskTimeout)) {
      return false;
    }
    return true;
  }

  @Override public int hashCode() {
    // Hashes the target GUID and the six fields exactly as equals compares them, so equal
    // instances share a hash code.
    return java.util.Objects.hash((this.target == null ? null : this.target.getTargetGuid()),serviceName,volumeName,diskName,diskID,consumerDomainName,diskTimeout);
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
