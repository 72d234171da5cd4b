/*
 * Holds one row of the DataLinkConfig configuration metric, the settings of a single datalink, as
 * a JPA entity read from MGMT$SI_DATALINKS and cached by EclipseLink for 300000 ms. Only
 * datalinkId is marked @Id on the entity, and the nested Keys class pairs it with a target string
 * to form the composite identity. Each row can own a list of DataLinkPhysAddrMembership children,
 * mapped from the child side. That list is left out of toString, equals and hashCode, which use
 * the inherited target's GUID and the eight scalar columns.
 */
package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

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

/**
 * For the given datalink, what is the configuration.
 * This class represents either 
 * &lt;ul&gt;
 * &lt;li&gt;a metric that a Configuration and Performance collection 
 *     method returns,&lt;/li&gt;
 * &lt;li&gt;a metric that tells other collection methods what parameters to use 
 *      when making their calls to a fabric component.&lt;/li&gt;
 * &lt;/ul&gt;
 */
@Entity(name="OracleSiFabric_DataLinkConfig")
@IdClass(DataLinkConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_DATALINKS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes (
  config = "TRUE",
  name = "DataLinkConfig",
  type = "RAW"
)
public class DataLinkConfig extends ConfigMetric
                            implements Serializable {

  private static final long serialVersionUID = 1L;
  // Must stay identical to the name in @MetricAttributes above.
  public static final String METRIC_GROUP_NAME = "DataLinkConfig";
  // Required by JPA; all fields, including the child list, start as null.
  protected DataLinkConfig() {}
  // The only @Id field, so JPA treats two rows with the same datalinkId under one target as the
  // same entity, even if their other columns differ.
  @Column(name="DATALINK_ID")
  @Id
  protected String datalinkId = null;
  @Column(name="TYPE")
  protected String type = null;
  @Column(name="FABRIC_TAG")
  protected String fabricTag = null;
  @Column(name="SECONDARY_TAG")
  protected String secondaryTag = null;
  // Declared as Number, so the concrete type the caller or provider supplies is kept as is;
  // equality later depends on that type.
  @Column(name="MTU")
  protected Number mtu = null;
  @Column(name="STATUS")
  protected String status = null;
  @Column(name="FRIENDLY_NAME")
  protected String friendlyName = null;
  @Column(name="DESCRIPTION")
  protected String description = null;
  // These names match the @ColumnAttributes name values and COLUMN_NAMES exactly; they are
  // capitalised, unlike the field names, so keep all three places in step when renaming.
  public static final String NAME_DatalinkId = "DatalinkId";
  public static final String NAME_Type = "Type";
  public static final String NAME_FabricTag = "FabricTag";
  public static final String NAME_SecondaryTag = "SecondaryTag";
  public static final String NAME_Mtu = "Mtu";
  public static final String NAME_Status = "Status";
  public static final String NAME_FriendlyName = "FriendlyName";
  public static final String NAME_Description = "Description";  
  public static final String ENTITY_NAME = "OracleSiFabric_DataLinkConfig";
  // Lists the eight property names in parameter order; the list must be reordered together with
  // the parameters.
  @ConstructorProperties(value={"datalinkId", "type", "fabricTag", "secondaryTag", "mtu", "status", "friendlyName", "description"})
  public
  DataLinkConfig (String datalinkId, String type, String fabricTag, String secondaryTag, Number mtu, String status, String friendlyName, String description) {
    this.datalinkId = datalinkId;
    this.type = type;
    this.fabricTag = fabricTag;
    this.secondaryTag = secondaryTag;
    this.mtu = mtu;
    this.status = status;
    this.friendlyName = friendlyName;
    this.description = description;
  }
  /** The datalink identifier. Example:010660197138 */
  @ColumnAttributes
  (
    columnName = "DATALINK_ID",
    componentSnapshotType = "oracle_si_fabric_config",
    componentType = "oracle_si_datalink",
    isKey = "TRUE",
    name = "DatalinkId",
    type = "STRING"
  )  
  public String getDatalinkId() {
    return this.datalinkId;
  }  
  /** The datalink type. Example:ETH */
  @ColumnAttributes
  (
    columnName = "TYPE",
    isKey = "FALSE",
    name = "Type",
    type = "STRING"
  )  
  public String getType() {
    return this.type;
  }  
  /** The fabric tag that this datalink is associated to. Example:myDesignDav0 */
  @ColumnAttributes
  (
    columnName = "FABRIC_TAG",
    isKey = "FALSE",
    name = "FabricTag",
    type = "STRING"
  )  
  public String getFabricTag() {
    return this.fabricTag;
  }  
  /** The optional secondary tag that can be associated with the datalink. Example:Public */
  @ColumnAttributes
  (
    columnName = "SECONDARY_TAG",
    isKey = "FALSE",
    name = "SecondaryTag",
    type = "STRING"
  )  
  public String getSecondaryTag() {
    return this.secondaryTag;
  }  
  /** The maximum transmission unit of the datalink. Example:8796 */
  @ColumnAttributes
  (
    columnName = "MTU",
    isKey = "FALSE",
    name = "Mtu",
    type = "NUMBER"
  )  
  public Number getMtu() {
    return this.mtu;
  }  
  /** The datalink status. Example:UP */
  @ColumnAttributes
  (
    columnName = "STATUS",
    isKey = "FALSE",
    name = "Status",
    type = "STRING"
  )  
  public String getStatus() {
    return this.status;
  }  
  /** A user friendly name for the datalink. Example:Ethernet datalink */
  @ColumnAttributes
  (
    columnName = "FRIENDLY_NAME",
    isKey = "FALSE",
    name = "FriendlyName",
    type = "STRING"
  )  
  public String getFriendlyName() {
    return this.friendlyName;
  }  
  /** A description of the datalink. Example:Access to Public VLAN */
  @ColumnAttributes
  (
    columnName = "DESCRIPTION",
    isKey = "FALSE",
    name = "Description",
    type = "STRING"
  )  
  public String getDescription() {
    return this.description;
  }
  /** The mapping between data link and the list of physical addresses allocated to it. */  
  @OneToMany(mappedBy="parentDataLinkConfig")
  protected List<DataLinkPhysAddrMembership> childMetricDataLinkPhysAddrMembershipList = null;
  // Returns the field itself, so any change made to the returned list also changes this object's
  // list.
  public List<DataLinkPhysAddrMembership> getChildMetricDataLinkPhysAddrMembershipList() {
    return this.childMetricDataLinkPhysAddrMembershipList;
  }
  // Eight entries in constructor order; the child list has no column here.
  public static final String[]       COLUMN_NAMES =   {
                                         "DatalinkId", 
                                         "Type", 
                                         "FabricTag", 
                                         "SecondaryTag", 
                                         "Mtu", 
                                         "Status", 
                                         "FriendlyName", 
                                         "Description"
                                         };

  /**
   * Get a string representation of this instance.
   * @return the string representation
   */
  @Override
  public String         toString                               ()
  {
    // The child list is not printed, which keeps the output to this row alone; mtu prints through
    // its own toString, e.g. "mtu=8796".
    StringBuilder sb = new StringBuilder();
    sb.append("DataLinkConfig=[");
    sb.append("datalinkId=");
    sb.append(getDatalinkId());
    sb.append(",");
    sb.append("type=");
    sb.append(getType());
    sb.append(",");
    sb.append("fabricTag=");
    sb.append(getFabricTag());
    sb.append(",");
    sb.append("secondaryTag=");
    sb.append(getSecondaryTag());
    sb.append(",");
    sb.append("mtu=");
    sb.append(getMtu());
    sb.append(",");
    sb.append("status=");
    sb.append(getStatus());
    sb.append(",");
    sb.append("friendlyName=");
    sb.append(getFriendlyName());
    sb.append(",");
    sb.append("description=");
    sb.append(getDescription());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object) {
    if(object == null) {
      return false;
    }
    // Exact class comparison, so subclass instances never equal base instances.
    if(this.getClass() != object.getClass()) {
      return false;
    }    
    DataLinkConfig other = (DataLinkConfig)object;
    // Targets are compared by GUID; a missing target on both sides counts as a match.
    if (!Objects.equals((this.target == null ? null : this.target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid()))) {
      return false;
    }
    // Fields are checked in declaration order and the first mismatch returns false.
    if (!Objects.equals(this.datalinkId, other.datalinkId)) return false;
    if (!Objects.equals(this.type, other.type)) return false;
    if (!Objects.equals(this.fabricTag, other.fabricTag)) return false;
    if (!Objects.equals(this.secondaryTag, other.secondaryTag)) return false;
    // Objects.equals uses the concrete Number type's equals, so an Integer 8796 and a Long 8796
    // compare unequal even though the MTU is the same.
    if (!Objects.equals(this.mtu, other.mtu)) return false;
    if (!Objects.equals(this.status, other.status)) return false;
    if (!Objects.equals(this.friendlyName, other.friendlyName)) return false;
    if (!Objects.equals(this.description, other.description)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same nine values equals compares; the child list is excluded, so loading children
    // never changes the hash code.
    return Objects.hash((this.target == null ? null : this.target.getTargetGuid()), 
      this.datalinkId, this.type, this.fabricTag, this.secondaryTag, this.mtu, 
      this.status, this.friendlyName, this.description); }


  /**
   * A wrapper for the composite key DataLinkConfig.Keys
   */
  public static class Keys implements java.io.Serializable {
    private static final long serialVersionUID = 0;
    protected String target;
    protected String datalinkId;
    public Keys() {
    }
    public Keys(String target, String datalinkId) {
        this.target = target;
        this.datalinkId = datalinkId;
    }
    public String getTarget() { return target; }
    public String getDatalinkId() { return datalinkId; }
    @Override
    public boolean equals(Object object) {
      if(object == null) {
        return false;
      }
      if(this.getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys) object;
      // Both parts must match; two nulls in the same position are equal, and hashCode below
      // combines the same two values.
      return Objects.equals(target, other.target)     
          && Objects.equals(datalinkId, other.datalinkId);     
    }
    @Override
    public int hashCode() { return Objects.hash(target, datalinkId); }
  }
}
