/*
 * Maps each row of MGMT$SI_SVR_HALRT_ALERT to a read-only config metric entity whose identity is
 * the target from ConfigMetric plus host name and telemetry source. The persistence layer creates
 * instances through the protected no-arg constructor and fills the column fields, while callers
 * can use the six-argument constructor. Getters expose each value and carry ColumnAttributes
 * metadata giving the column, logical name, type and key flag. The nested Keys class is the
 * composite identity used for lookups, while equals and hashCode compare the target GUID and all
 * six columns. Cached entries expire after 300000 ms, which is five minutes.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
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

/**
 * Telemetry Alert Config
 */
@Entity( name="Common_HalertTelemetryAlertConfig" )
@ReadOnly
@IdClass(HalertTelemetryAlertConfig.Keys.class)
@Cacheable( true )
@Cache(
  expiry=300000
)
@Table(name="MGMT$SI_SVR_HALRT_ALERT" )
@XmlAccessorType(XmlAccessType.PROPERTY)

@MetricAttributes(
  config = "TRUE"
  , isMetricLongRunning = "TRUE"
  , name = "HalertTelemetryAlertConfig"
  , type = "RAW"
)
public class HalertTelemetryAlertConfig extends ConfigMetric implements java.io.Serializable {
  private static final long serialVersionUID = 1L;

public static final String METRIC_GROUP_NAME = "HalertTelemetryAlertConfig";
  /**
   * JPA needs a no-arg constructor to create an entity before filling it from a row; it is
   * protected so other code uses the full constructor.
   */
  protected HalertTelemetryAlertConfig() { super(); }

  @Column(
      name="HOST_NAME"
  ) 
  @Id
  protected String hostname = null;
  @Column(
      name="HOST_IPADDRESS"
  ) 
  protected String hostIPAddress = null;
  @Column(
      name="TELEMETRY_SOURCE"
  ) 
  @Id
  protected String halertTelemetrySource = null;
  @Column(
      name="TELEMETRY_STATUS"
  ) 
  protected String halertTelemetryStatus = null;
  @Column(
      name="IMAGE_VERSION"
  ) 
  protected String imageVersion = null;
  @Column(
      name="IMAGE_ACTIVATED"
  ) 
  protected String imageActivated = null;


/**
 * Logical column names, matching the name attribute of each getter's ColumnAttributes and the
 * entries of COLUMN_NAMES.
 */
public static final String NAME_Hostname = "Hostname";
public static final String NAME_HostIPAddress = "HostIPAddress";
public static final String NAME_HalertTelemetrySource = "HalertTelemetrySource";
public static final String NAME_HalertTelemetryStatus = "HalertTelemetryStatus";
public static final String NAME_ImageVersion = "ImageVersion";
public static final String NAME_ImageActivated = "ImageActivated";
public static final String ENTITY_NAME="OracleSiServer_HalertTelemetryAlertConfig";


  /**
   * Gives bean tools the property name for each constructor argument by position, so this list
   * must stay in the same order as the parameters.
   */
  @ConstructorProperties({
    "hostname"
    , "hostIPAddress"
    , "halertTelemetrySource"
    , "halertTelemetryStatus"
    , "imageVersion"
    , "imageActivated"
  })
  public HalertTelemetryAlertConfig(
      String hostname
      , String hostIPAddress
      , String halertTelemetrySource
      , String halertTelemetryStatus
      , String imageVersion
      , String imageActivated
      )
  {
     // Values are stored as given with no checks, so null key columns are accepted here.
     this.hostname = hostname;
     this.hostIPAddress = hostIPAddress;
     this.halertTelemetrySource = halertTelemetrySource;
     this.halertTelemetryStatus = halertTelemetryStatus;
     this.imageVersion = imageVersion;
     this.imageActivated = imageActivated;
   }


 @ColumnAttributes(
     columnName = "HOST_NAME"
     ,isKey = "TRUE"
     ,name = "Hostname"
     ,type = "STRING"
 )
   public String getHostname() {
     return hostname;
   }

 @ColumnAttributes(
     columnName = "HOST_IPADDRESS"
     ,isKey = "FALSE"
     ,name = "HostIPAddress"
     ,type = "STRING"
 )
   public String getHostIPAddress() {
     return hostIPAddress;
   }

 @ColumnAttributes(
     columnName = "TELEMETRY_SOURCE"
     ,isKey = "TRUE"
     ,name = "HalertTelemetrySource"
     ,type = "STRING"
 )
   public String getHalertTelemetrySource() {
     return halertTelemetrySource;
   }

 @ColumnAttributes(
     columnName = "TELEMETRY_STATUS"
     ,isKey = "FALSE"
     ,name = "HalertTelemetryStatus"
     ,type = "STRING"
 )
   public String getHalertTelemetryStatus() {
     return halertTelemetryStatus;
   }

 @ColumnAttributes(
     columnName = "IMAGE_VERSION"
     ,isKey = "FALSE"
     ,name = "ImageVersion"
     ,type = "STRING"
 )
   public String getImageVersion() {
     return imageVersion;
   }

 @ColumnAttributes(
     columnName = "IMAGE_ACTIVATED"
     ,isKey = "FALSE"
     ,name = "ImageActivated"
     ,type = "STRING"
 )
   public String getImageActivated() {
     return imageActivated;
   }

/**
 * Same order as the constructor parameters and the NAME_ constants; a new column needs an entry in
 * all three places.
 */
public static final String[] COLUMN_NAMES = new String[] {
"Hostname"
, "HostIPAddress"
, "HalertTelemetrySource"
, "HalertTelemetryStatus"
, "ImageVersion"
, "ImageActivated"
};

/**
 * With hostname h1 and every other field null the result is
 * HalertTelemetryAlertConfig=[hostname=h1,hostIPAddress=null,halertTelemetrySource=null,halertTelemetryStatus=null,imageVersion=null,imageActivated=null,
 * then a newline and the closing bracket.
 */
@Override
public String toString( ) {
StringBuilder sb = new StringBuilder();
sb.append("HalertTelemetryAlertConfig=[");

sb.append("hostname=");
sb.append(getHostname());
sb.append(",");
sb.append("hostIPAddress=");
sb.append(getHostIPAddress());
sb.append(",");
sb.append("halertTelemetrySource=");
sb.append(getHalertTelemetrySource());
sb.append(",");
sb.append("halertTelemetryStatus=");
sb.append(getHalertTelemetryStatus());
sb.append(",");
sb.append("imageVersion=");
sb.append(getImageVersion());
sb.append(",");
sb.append("imageActivated=");
sb.append(getImageActivated());

sb.append("\n]");
    return sb.toString();
  }



  /**
   * Compares every column, not only the key columns, so two rows with the same host and source but
   * different status are unequal; the exact class check stops a subclass instance from matching.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    HalertTelemetryAlertConfig other = (HalertTelemetryAlertConfig) object;
    // A null target on either side counts as a null GUID, so two instances without targets can
    // still be equal.
    if (!Objects.equals((target == null ? null : target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid()))) {
      return false;
    }
    if (!Objects.equals(hostname, other.hostname)) {
      return false;
    }
    if (!Objects.equals(hostIPAddress, other.hostIPAddress)) {
      return false;
    }
    if (!Objects.equals(halertTelemetrySource, other.halertTelemetrySource)) {
      return false;
    }
    if (!Objects.equals(halertTelemetryStatus, other.halertTelemetryStatus)) {
      return false;
    }
    if (!Objects.equals(imageVersion, other.imageVersion)) {
      return false;
    }
    if (!Objects.equals(imageActivated, other.imageActivated)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the values equals compares, keeping equal instances' hashes equal; a field
    // added to one must be added to the other.
    return Objects.hash((target == null ? null : target.getTargetGuid()), hostname, hostIPAddress, halertTelemetrySource, halertTelemetryStatus, imageVersion, imageActivated);
  }

  public static class Keys implements java.io.Serializable {
    private static final long serialVersionUID = 0;
    protected String target;
    protected String hostname;
    protected String halertTelemetrySource;

    /**
     * No-arg constructor lets the persistence layer create the key and then set its fields.
     */
    public Keys() {}

    public Keys(
      String target
      , String hostname
      , String halertTelemetrySource
    ) {
      this.target = target;
      this.hostname = hostname;
      this.halertTelemetrySource = halertTelemetrySource;
    }

    public String getTarget() {
 return target;
}
   
    public String getHostname() {
 return hostname;
}
   
    public String getHalertTelemetrySource() {
 return halertTelemetrySource;
}
   
  /**
   * Equal only when target, hostname and source all match, with null matching null; the exact
   * class check rules out subclasses.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    Keys other = (Keys) object;
      return Objects.equals(target, other.target)
    && Objects.equals(hostname, other.hostname)
    && Objects.equals(halertTelemetrySource, other.halertTelemetrySource)
    ;
  }


  @Override
  public int hashCode() {
    return Objects.hash(target, hostname, halertTelemetrySource);
  }

  }
}
