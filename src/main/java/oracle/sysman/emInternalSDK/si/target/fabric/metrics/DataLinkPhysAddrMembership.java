/*
 * Maps one membership row, pairing a data link with a physical address plus an entity type and
 * name, onto a cached persistence entity that also serves JAXB property access and metric column
 * metadata. The public constructor fills the four column values, the getters carry the annotations
 * that describe each metric column, and a lazy many-to-one reference points back to the owning
 * data link configuration row. Equality and hashing combine the inherited target's GUID with the
 * four column values, while the nested key class carries the composite identity named by @IdClass.
 */
package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;

/**
 * The EclipseLink cache expiry is in milliseconds, so 300000 keeps a cached instance for 300
 * seconds, five minutes, before it is read again from the table.
 */
@Entity(name = "OracleSiFabric_DataLinkPhysAddrMembership")
@IdClass(DataLinkPhysAddrMembership.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_DL_PHYS_ADDR_MEMBERS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "DataLinkPhysAddrMembership", type = "RAW")
public class DataLinkPhysAddrMembership
extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Default constructor is protected.
   */
  protected DataLinkPhysAddrMembership() {
  }

  /**
   * Metric group name; it matches the name attribute of the class-level metric annotation, so the
   * two must change together.
   */
  public static final String METRIC_GROUP_NAME = "DataLinkPhysAddrMembership";

  /**
   * Together with physicalAddress this field is marked as an identifier, and both also appear in
   * the nested key class.
   */
  @Column(name = "DATALINK_ID")
  @Id
  protected String datalinkId = null;
  @Column(name = "PHYSICAL_ADDRESS")
  @Id
  protected String physicalAddress = null;
  @Column(name = "ENTITY_TYPE")
  protected String entityType = null;
  @Column(name = "ENTITY_NAME")
  protected String entityName = null;
  /**
   * Lazily loaded parent row, joined on both the target GUID column and the data link id column,
   * so a membership row resolves only to a parent whose two values both match. The constructor
   * never sets it, and it takes no part in equals, hashCode or toString.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({@javax.persistence.PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
                         @javax.persistence.PrimaryKeyJoinColumn(name = "DATALINK_ID", referencedColumnName = "DATALINK_ID")})
  protected DataLinkConfig parentDataLinkConfig = null;

  /**
   * Property names used by the column annotations below; they repeat, in the same order, the
   * entries of COLUMN_NAMES.
   */
  public static final String NAME_DatalinkId = "DatalinkId";
  public static final String NAME_PhysicalAddress = "PhysicalAddress";
  public static final String NAME_EntityType = "EntityType";
  public static final String NAME_EntityName = "EntityName";

  /**
   * This constructor is used to create this object in Java code.
   */
  @SuppressWarnings("unused")
  @java.beans.ConstructorProperties({
    "datalinkId",
    "physicalAddress",
    "entityType",
    "entityName"})
  public DataLinkPhysAddrMembership(
    String datalinkId,
    String physicalAddress,
    String entityType,
    String entityName) {
    super();
    // Values are stored as given with no null or format check, so a null identifier passes
    // straight into equals and hashCode as a null component.
    this.datalinkId = datalinkId;
    this.physicalAddress = physicalAddress;
    this.entityType = entityType;
    this.entityName = entityName;
  }

  /**
   * One of the two key columns, and the only column here whose annotation also names a component
   * type.
   */
  @ColumnAttributes(name = NAME_DatalinkId, isKey = "TRUE", columnName = "DATALINK_ID", componentType = "oracle_si_datalink", type = "STRING")
  public String getDatalinkId() {
    return this.datalinkId;
  }

  @ColumnAttributes(name = NAME_PhysicalAddress, isKey = "TRUE", columnName = "PHYSICAL_ADDRESS", type = "STRING")
  public String getPhysicalAddress() {
    return this.physicalAddress;
  }

  @ColumnAttributes(name = NAME_EntityType, columnName = "ENTITY_TYPE", type = "STRING")
  public String getEntityType() {
    return this.entityType;
  }

  @ColumnAttributes(name = NAME_EntityName, columnName = "ENTITY_NAME", type = "STRING")
  public String getEntityName() {
    return this.entityName;
  }

  /**
   * Returns the lazy reference as held; for an object made with the public constructor it is null,
   * since nothing in this class assigns it.
   */
  public DataLinkConfig getParentMetricDataLinkConfig() {
    return this.parentDataLinkConfig;
  }
  /**
   * Holds the same four names as the NAME_ constants, in constructor order; being a public array,
   * every caller reads the one shared instance.
   */
  public static final String[] COLUMN_NAMES =
    new String[]{"DatalinkId", "PhysicalAddress", "EntityType", "EntityName"};

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DataLinkPhysAddrMembership=[");
    sb.append("datalinkId=");
    sb.append(this.getDatalinkId());
    sb.append(",");
    sb.append("physicalAddress=");
    sb.append(this.getPhysicalAddress());
    sb.append(",");
    sb.append("entityType=");
    sb.append(this.getEntityType());
    sb.append(",");
    sb.append("entityName=");
    sb.append(this.getEntityName());
    // Null fields print as the text "null", and a line break comes before the closing bracket, so
    // ids dl1 and 00:14 with no entity give
    // "DataLinkPhysAddrMembership=[datalinkId=dl1,physicalAddress=00:14,entityType=null,entityName=null"
    // followed by a new line and "]".
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(java.lang.Object object) {
    if (object == null) {
      return false;
    }
    // Exact class match, so an instance of a subclass never equals an instance of this class even
    // with identical values.
    if (this.getClass() != object.getClass()) {
      return false;
    }
    final DataLinkPhysAddrMembership other = (DataLinkPhysAddrMembership) object;
    // Targets are compared by GUID, not by reference; a missing target counts as a null GUID, so
    // two objects with no target and the same four columns are equal.
    if (!java.util.Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
                                  other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!java.util.Objects.equals(this.datalinkId, other.datalinkId)) {
      return false;
    }
    if (!java.util.Objects.equals(this.physicalAddress, other.physicalAddress)) {
      return false;
    }
    if (!java.util.Objects.equals(this.entityType, other.entityType)) {
      return false;
    }
    if (!java.util.Objects.equals(this.entityName, other.entityName)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same five components as equals, keeping equal objects on equal hash codes; the
    // parent reference is left out of both.
    return java.util.Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.datalinkId, this.physicalAddress, this.entityType, this.entityName);
  }

  /**
   * Composite primary key class.
  */
  public static class Keys implements Serializable{

    private static final long serialVersionUID = 0L;
    protected String target;
    protected String datalinkId;
    protected String physicalAddress;

    /**
     * JPA requires an id class to have a public no-argument constructor.
     */
    public Keys() {
    }

    public Keys(String target, String datalinkId, String physicalAddress) {
      this.target = target;
      this.datalinkId = datalinkId;
      this.physicalAddress = physicalAddress;
    }

    public String getTarget() {
      return this.target;
    }

    public String getDatalinkId() {
      return this.datalinkId;
    }

    public String getPhysicalAddress() {
      return this.physicalAddress;
    }

    @Override
    public boolean equals(java.lang.Object object) {
      if (object == null) {
        return false;
      }
      if (this.getClass() != object.getClass()) {
        return false;
      }
      final DataLinkPhysAddrMembership.Keys other = (DataLinkPhysAddrMembership.Keys) object;
      // Null components compare equal to null, so Keys(null, "dl1", "a") equals another Keys(null,
      // "dl1", "a").
      return java.util.Objects.equals(this.target, other.target)
        && java.util.Objects.equals(this.datalinkId, other.datalinkId)
        && java.util.Objects.equals(this.physicalAddress, other.physicalAddress);
    }

    @Override
    public int hashCode() {
      return java.util.Objects.hash(this.target, this.datalinkId, this.physicalAddress);
    }
  }

  public static final String ENTITY_NAME = "OracleSiFabric_DataLinkPhysAddrMembership";
}
