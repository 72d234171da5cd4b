/*
 * Maps each row of the MGMT$SI_NET_DATALINK_TGT_COMP table to a read-only, cached JPA entity, and
 * the annotations on its getters also describe those columns as a configuration metric. A row is
 * identified by the composite key in the nested Keys class, which pairs a target with a data link
 * name. The public constructor fills all twenty values in one step. The getters expose those
 * values to JAXB and to the metric metadata. toString, equals and hashCode read the fields in the
 * same order as COLUMN_NAMES, and no method here changes a value after construction.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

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

@Entity(name = "Common_NetworkDataLinkTgtComp")
@ReadOnly
@IdClass(NetworkDataLinkTgtComp.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_NET_DATALINK_TGT_COMP")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "NetworkDataLinkTgtComp", type = "RAW")
public class NetworkDataLinkTgtComp extends ConfigMetric implements Serializable {

  /**
   * Kept fixed so that serialized instances stay readable across compatible changes; changing it
   * makes older serialized forms unreadable.
   */
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "NetworkDataLinkTgtComp";

  /**
   * The JPA provider builds instances through this no-argument constructor before it fills the
   * fields from a row. Making it protected steers other code to the full constructor.
   */
  protected NetworkDataLinkTgtComp() {
  }

  @Column(name = "DATALINK_NAME")
  @Id
  protected String datalinkName = null;

  @Column(name = "DESCRIPTION")
  protected String description = null;

  @Column(name = "PHYSICAL_ADDRESS")
  protected String physicalAddress = null;

  @Column(name = "DEVICE_NAME")
  protected String deviceName = null;

  @Column(name = "DEVICE_PATH")
  protected String devicePath = null;

  @Column(name = "OVER")
  protected String over = null;

  @Column(name = "STATUS")
  protected String status = null;

  /**
   * Declared as Number, so equals relies on Number.equals: an Integer 1500 in one instance and a
   * Long 1500 in another make two otherwise identical rows unequal.
   */
  @Column(name = "MTU")
  protected Number mtu = null;

  @Column(name = "DATALINK_CLASS")
  protected String dataLinkClass = null;

  @Column(name = "MEDIA_TYPE")
  protected String mediaType = null;

  @Column(name = "VLAN_ID")
  protected String VLANId = null;

  @Column(name = "PKEY")
  protected String PKey = null;

  @Column(name = "PERSIST_ACROSS_REBOOT")
  protected Number persistAcrossReboot = null;

  @Column(name = "IS_GLDV3_COMPLIANT")
  protected Number isGLDv3Compliant = null;

  @Column(name = "IS_AGGR_MASTER")
  protected Number isAggrMaster = null;

  @Column(name = "AGGR_NAME")
  protected String aggrName = null;

  @Column(name = "ZONE_NAME")
  protected String zoneName = null;

  @Column(name = "DUPLEX")
  protected String duplex = null;

  @Column(name = "SPEED")
  protected Number speed = null;

  @Column(name = "SPEED_UNITS")
  protected String speedUnits = null;

  public static final String NAME_DatalinkName = "DatalinkName";
  public static final String NAME_Description = "Description";
  public static final String NAME_PhysicalAddress = "PhysicalAddress";
  public static final String NAME_DeviceName = "DeviceName";
  public static final String NAME_DevicePath = "DevicePath";
  public static final String NAME_Over = "Over";
  public static final String NAME_Status = "Status";
  public static final String NAME_Mtu = "MTU";
  public static final String NAME_DataLinkClass = "DataLinkClass";
  public static final String NAME_MediaType = "MediaType";
  public static final String NAME_VLANId = "VLANId";
  public static final String NAME_PKey = "PKey";
  public static final String NAME_PersistAcrossReboot = "PersistAcrossReboot";
  public static final String NAME_IsGLDv3Compliant = "IsGLDv3Compliant";
  public static final String NAME_IsAggrMaster = "IsAggrMaster";
  public static final String NAME_AggrName = "AggrName";
  public static final String NAME_ZoneName = "ZoneName";
  public static final String NAME_Duplex = "Duplex";
  public static final String NAME_Speed = "Speed";
  public static final String NAME_SpeedUnits = "SpeedUnits";

  public static final String ENTITY_NAME = "OracleSiServer_" + METRIC_GROUP_NAME;

  @ConstructorProperties({"datalinkName",
                          "description",
                          "physicalAddress",
                          "deviceName",
                          "devicePath",
                          "over",
                          "status",
                          "mtu",
                          "dataLinkClass",
                          "mediaType",
                          "VLANId",
                          "PKey",
                          "persistAcrossReboot",
                          "isGLDv3Compliant",
                          "isAggrMaster",
                          "aggrName",
                          "zoneName",
                          "duplex",
                          "speed",
                          "speedUnits"})
  public NetworkDataLinkTgtComp(String datalinkName, String description, String physicalAddress, String deviceName, String devicePath, String over, String status, Number mtu,
      String dataLinkClass, String mediaType, String VLANId, String PKey, Number persistAcrossReboot, Number isGLDv3Compliant, Number isAggrMaster, String aggrName, String zoneName,
      String duplex, Number speed, String speedUnits) {
    // Every value is stored as passed, with no null, blank or range check. A null datalinkName
    // therefore gives an instance whose key part is null.
    this.datalinkName = datalinkName;
    this.description = description;
    this.physicalAddress = physicalAddress;
    this.deviceName = deviceName;
    this.devicePath = devicePath;
    this.over = over;
    this.status = status;
    this.mtu = mtu;
    this.dataLinkClass = dataLinkClass;
    this.mediaType = mediaType;
    this.VLANId = VLANId;
    this.PKey = PKey;
    this.persistAcrossReboot = persistAcrossReboot;
    this.isGLDv3Compliant = isGLDv3Compliant;
    this.isAggrMaster = isAggrMaster;
    this.aggrName = aggrName;
    this.zoneName = zoneName;
    this.duplex = duplex;
    this.speed = speed;
    this.speedUnits = speedUnits;
  }

  /**
   * Only this getter is marked isKey and carries componentSnapshotType and componentType. These
   * tie each row to a component of type oracle_si_network_data_link_server.
   */
  @ColumnAttributes(columnName = "DATALINK_NAME",
                    componentSnapshotType = "oracle_si_net_dl_config",
                    componentType = "oracle_si_network_data_link_server",
                    isKey = "TRUE",
                    name = NAME_DatalinkName,
                    type = "STRING")
  public String getDatalinkName() {
    return datalinkName;
  }

  @ColumnAttributes(columnName = "DESCRIPTION", name = NAME_Description, type = "STRING")
  public String getDescription() {
    return description;
  }

  @ColumnAttributes(columnName = "PHYSICAL_ADDRESS", name = NAME_PhysicalAddress, type = "STRING")
  public String getPhysicalAddress() {
    return physicalAddress;
  }

  @ColumnAttributes(columnName = "DEVICE_NAME", name = NAME_DeviceName, type = "STRING")
  public String getDeviceName() {
    return deviceName;
  }

  @ColumnAttributes(columnName = "DEVICE_PATH", name = NAME_DevicePath, type = "STRING")
  public String getDevicePath() {
    return devicePath;
  }

  @ColumnAttributes(columnName = "OVER", name = NAME_Over, type = "STRING")
  public String getOver() {
    return over;
  }

  @ColumnAttributes(columnName = "STATUS", name = NAME_Status, type = "STRING")
  public String getStatus() {
    return status;
  }

  /**
   * The metric metadata declares this column NUMBER. So are persistAcrossReboot, isGLDv3Compliant,
   * isAggrMaster and speed; every other column is STRING.
   */
  @ColumnAttributes(columnName = "MTU", name = NAME_Mtu, type = "NUMBER")
  public Number getMtu() {
    return mtu;
  }

  @ColumnAttributes(columnName = "DATALINK_CLASS", name = NAME_DataLinkClass, type = "STRING")
  public String getDataLinkClass() {
    return dataLinkClass;
  }

  @ColumnAttributes(columnName = "MEDIA_TYPE", name = NAME_MediaType, type = "STRING")
  public String getMediaType() {
    return mediaType;
  }

  @ColumnAttributes(columnName = "VLAN_ID", name = NAME_VLANId, type = "STRING")
  public String getVLANId() {
    return VLANId;
  }

  @ColumnAttributes(columnName = "PKEY", name = NAME_PKey, type = "STRING")
  public String getPKey() {
    return PKey;
  }

  @ColumnAttributes(columnName = "PERSIST_ACROSS_REBOOT", name = NAME_PersistAcrossReboot, type = "NUMBER")
  public Number getPersistAcrossReboot() {
    return persistAcrossReboot;
  }

  @ColumnAttributes(columnName = "IS_GLDV3_COMPLIANT", name = NAME_IsGLDv3Compliant, type = "NUMBER")
  public Number getIsGLDv3Compliant() {
    return isGLDv3Compliant;
  }

  @ColumnAttributes(columnName = "IS_AGGR_MASTER", name = NAME_IsAggrMaster, type = "NUMBER")
  public Number getIsAggrMaster() {
    return isAggrMaster;
  }

  @ColumnAttributes(columnName = "AGGR_NAME", name = NAME_AggrName, type = "STRING")
  public String getAggrName() {
    return aggrName;
  }

  @ColumnAttributes(columnName = "ZONE_NAME", name = NAME_ZoneName, type = "STRING")
  public String getZoneName() {
    return zoneName;
  }

  @ColumnAttributes(columnName = "DUPLEX", name = NAME_Duplex, type = "STRING")
  public String getDuplex() {
    return duplex;
  }

  @ColumnAttributes(columnName = "SPEED", name = NAME_Speed, type = "NUMBER")
  public Number getSpeed() {
    return speed;
  }

  @ColumnAttributes(columnName = "SPEED_UNITS", name = NAME_SpeedUnits, type = "STRING")
  public String getSpeedUnits() {
    return speedUnits;
  }

  public static final String[] COLUMN_NAMES = new String[] {NAME_DatalinkName,
                                                            NAME_Description,
                                                            NAME_PhysicalAddress,
                                                            NAME_DeviceName,
                                                            NAME_DevicePath,
                                                            NAME_Over,
                                                            NAME_Status,
                                                            NAME_Mtu,
                                                            NAME_DataLinkClass,
                                                            NAME_MediaType,
                                                            NAME_VLANId,
                                                            NAME_PKey,
                                                            NAME_PersistAcrossReboot,
                                                            NAME_IsGLDv3Compliant,
                                                            NAME_IsAggrMaster,
                                                            NAME_AggrName,
                                                            NAME_ZoneName,
                                                            NAME_Duplex,
                                                            NAME_Speed,
                                                            NAME_SpeedUnits};

  @Override
  public String toString() {
    // Builds one string such as
    // NetworkDataLinkTgtComp=[datalinkName=net0,description=null,...,speedUnits=x\n]. Null values
    // print as null, and the closing bracket sits on its own line.
    StringBuilder sb = new StringBuilder();
    sb.append(METRIC_GROUP_NAME);
    sb.append("=[");
    sb.append("datalinkName=");
    sb.append(getDatalinkName());
    sb.append(",");
    sb.append("description=");
    sb.append(getDescription());
    sb.append(",");
    sb.append("physicalAddress=");
    sb.append(getPhysicalAddress());
    sb.append(",");
    sb.append("deviceName=");
    sb.append(getDeviceName());
    sb.append(",");
    sb.append("devicePath=");
    sb.append(getDevicePath());
    sb.append(",");
    sb.append("over=");
    sb.append(getOver());
    sb.append(",");
    sb.append("status=");
    sb.append(getStatus());
    sb.append(",");
    sb.append("mtu=");
    sb.append(getMtu());
    sb.append(",");
    sb.append("dataLinkClass=");
    sb.append(getDataLinkClass());
    sb.append(",");
    sb.append("mediaType=");
    sb.append(getMediaType());
    sb.append(",");
    sb.append("VLANId=");
    sb.append(getVLANId());
    sb.append(",");
    sb.append("PKey=");
    sb.append(getPKey());
    sb.append(",");
    sb.append("persistAcrossReboot=");
    sb.append(getPersistAcrossReboot());
    sb.append(",");
    sb.append("isGLDv3Compliant=");
    sb.append(getIsGLDv3Compliant());
    sb.append(",");
    sb.append("isAggrMaster=");
    sb.append(getIsAggrMaster());
    sb.append(",");
    sb.append("aggrName=");
    sb.append(getAggrName());
    sb.append(",");
    sb.append("zoneName=");
    sb.append(getZoneName());
    sb.append(",");
    sb.append("duplex=");
    sb.append(getDuplex());
    sb.append(",");
    sb.append("speed=");
    sb.append(getSpeed());
    sb.append(",");
    sb.append("speedUnits=");
    sb.append(getSpeedUnits());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object) {
    // Equality covers the owning target's GUID plus all twenty columns, not only the key. Two
    // reads of the same data link therefore stop being equal once any column value changes.
    if (object == null) {
      return false;
    }
    // An exact class comparison means a subclass instance is never equal to an instance of this
    // class, which keeps equals symmetric.
    if (getClass() != object.getClass()) {
      return false;
    }
    final NetworkDataLinkTgtComp other = (NetworkDataLinkTgtComp)object;
    // The inherited target is compared only by its GUID, null-safe. Two rows without a target
    // match at this step, while a row with a target and a row without one do not.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(datalinkName, other.datalinkName)) {
      return false;
    }
    if (!Objects.equals(description, other.description)) {
      return false;
    }
    if (!Objects.equals(physicalAddress, other.physicalAddress)) {
      return false;
    }
    if (!Objects.equals(deviceName, other.deviceName)) {
      return false;
    }
    if (!Objects.equals(devicePath, other.devicePath)) {
      return false;
    }
    if (!Objects.equals(over, other.over)) {
      return false;
    }
    if (!Objects.equals(status, other.status)) {
      return false;
    }
    if (!Objects.equals(mtu, other.mtu)) {
      return false;
    }
    if (!Objects.equals(dataLinkClass, other.dataLinkClass)) {
      return false;
    }
    if (!Objects.equals(mediaType, other.mediaType)) {
      return false;
    }
    if (!Objects.equals(VLANId, other.VLANId)) {
      return false;
    }
    if (!Objects.equals(PKey, other.PKey)) {
      return false;
    }
    if (!Objects.equals(persistAcrossReboot, other.persistAcrossReboot)) {
      return false;
    }
    if (!Objects.equals(isGLDv3Compliant, other.isGLDv3Compliant)) {
      return false;
    }
    if (!Objects.equals(isAggrMaster, other.isAggrMaster)) {
      return false;
    }
    if (!Objects.equals(aggrName, other.aggrName)) {
      return false;
    }
    if (!Objects.equals(zoneName, other.zoneName)) {
      return false;
    }
    if (!Objects.equals(duplex, other.duplex)) {
      return false;
    }
    if (!Objects.equals(speed, other.speed)) {
      return false;
    }
    if (!Objects.equals(speedUnits, other.speedUnits)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the values equals compares, so equal instances always hash alike. A missing
    // target contributes null here, just as it does in equals.
    return Objects.hash(target == null ? null : target.getTargetGuid(),
                        datalinkName,
                        description,
                        physicalAddress,
                        deviceName,
                        devicePath,
                        over,
                        status,
                        mtu,
                        dataLinkClass,
                        mediaType,
                        VLANId,
                        PKey,
                        persistAcrossReboot,
                        isGLDv3Compliant,
                        isAggrMaster,
                        aggrName,
                        zoneName,
                        duplex,
                        speed,
                        speedUnits);
  }

  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0;
    /**
     * These field names must stay target and datalinkName so that JPA can pair them with the
     * entity's id attributes by name.
     */
    protected String target;
    protected String datalinkName;

    public Keys() {
    }

    public Keys(String target, String datalinkName) {
      this.target = target;
      this.datalinkName = datalinkName;
    }

    public String getTarget() {
      return target;
    }

    public String getDatalinkName() {
      return datalinkName;
    }

    @Override
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      final NetworkDataLinkTgtComp.Keys other = (NetworkDataLinkTgtComp.Keys)object;
      // Both parts must match, each compared null-safe. For example, Keys("g1","net0") equals
      // another Keys("g1","net0") but not Keys("g2","net0").
      return Objects.equals(this.target, other.target) && Objects.equals(this.datalinkName, other.datalinkName);
    }

    @Override
    public int hashCode() {
      // Hashes the same two fields that equals compares, so equal keys always produce the same
      // hash.
      return Objects.hash(target, datalinkName);
    }
  }
}
