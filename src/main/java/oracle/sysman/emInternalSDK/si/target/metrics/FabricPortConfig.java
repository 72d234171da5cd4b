/*
 * Maps each row of the MGMT$SI_FABRIC_PORT view to a read-only, cached JPA entity for one port of
 * a named fabric. Each row carries a numeric id, index and operational status, plus address and
 * connection strings. The nested Keys class holds the composite key of target, fabric name and
 * port name. A lazy many-to-one link reaches the owning FabricInfoConfig through the target GUID
 * and fabric name columns. Getters carry ColumnAttributes metadata tying each property to its
 * column, metric name and type, and equals, hashCode and toString work from the stored values.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name = "Common_FabricPortConfig")
@ReadOnly
@IdClass(FabricPortConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_FABRIC_PORT")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "FabricPortConfig", type = "RAW")
public class FabricPortConfig extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Same string as the name given in MetricAttributes above.
   */
  public static final String METRIC_GROUP_NAME = "FabricPortConfig";

  /**
   * JPA needs a no-argument constructor to build instances from rows; every field then keeps its
   * null default until the provider fills it.
   */
  protected FabricPortConfig()
  {
  }

  @Column(name = "FABRIC_NAME")
  @Id
  protected String fabricName = null;

  @Column(name = "PORT_NAME")
  @Id
  protected String name = null;

  @Column(name = "ID")
  protected Number id = null;

  @Column(name = "IDX")
  protected Number index = null;

  @Column(name = "OPER_STATUS")
  protected Number operStatus = null;

  @Column(name = "LOCAL_ADDR")
  protected String localAddress = null;

  @Column(name = "REMOTE_ADDR")
  protected String remoteAddr = null;

  @Column(name = "CONN_ID")
  protected String connId = null;

  @Column(name = "CONN_POS")
  protected String connPosition = null;

  /**
   * The join reuses the primary key columns CM_TARGET_GUID and FABRIC_NAME, so a port reaches its
   * fabric without a separate foreign key column, and the parent is not fetched until first
   * accessed.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"), @PrimaryKeyJoinColumn(name = "FABRIC_NAME", referencedColumnName = "FABRIC_NAME") })
  protected FabricInfoConfig parentFabricInfoConfig = null;

  /**
   * Each NAME_ constant equals the name in the matching getter's ColumnAttributes and the matching
   * entry of COLUMN_NAMES.
   */
  public static final String NAME_FabricName = "FabricName";
  public static final String NAME_Name = "Name";
  public static final String NAME_Id = "Id";
  public static final String NAME_Index = "Index";
  public static final String NAME_OperStatus = "OperStatus";
  public static final String NAME_LocalAddress = "LocalAddress";
  public static final String NAME_RemoteAddr = "RemoteAddr";
  public static final String NAME_ConnId = "ConnId";
  public static final String NAME_ConnPosition = "ConnPosition";
  public static final String ENTITY_NAME = "OracleSiServer_FabricPortConfig";

  /**
   * Arguments are assigned by position to the nine column fields listed in ConstructorProperties;
   * the parent link is not set and stays null.
   */
  @ConstructorProperties(value={"fabricName", "name", "id", "index", "operStatus", "localAddress", "remoteAddr", "connId", "connPosition"})
  public FabricPortConfig(String fabricName, String name, Number id, Number index, Number operStatus, String localAddress, String remoteAddr, String connId, String connPosition)
  {
    this.fabricName = fabricName;
    this.name = name;
    this.id = id;
    this.index = index;
    this.operStatus = operStatus;
    this.localAddress = localAddress;
    this.remoteAddr = remoteAddr;
    this.connId = connId;
    this.connPosition = connPosition;
  }

  /**
   * Key column: together with getName and the target it identifies one port row.
   */
  @ColumnAttributes(columnName = "FABRIC_NAME", isKey = "TRUE", name = "FabricName", type = "STRING")
  public String getFabricName()
  {
    return this.fabricName;
  }

  @ColumnAttributes(columnName = "PORT_NAME", isKey = "TRUE", name = "Name", type = "STRING")
  public String getName()
  {
    return this.name;
  }

  @ColumnAttributes(columnName = "ID", name = "Id", type = "NUMBER")
  public Number getId()
  {
    return this.id;
  }

  @ColumnAttributes(columnName = "IDX", name = "Index", type = "NUMBER")
  public Number getIndex()
  {
    return this.index;
  }

  @ColumnAttributes(columnName = "OPER_STATUS", name = "OperStatus", type = "NUMBER")
  public Number getOperStatus()
  {
    return this.operStatus;
  }

  @ColumnAttributes(columnName = "LOCAL_ADDR", name = "LocalAddress", type = "STRING")
  public String getLocalAddress()
  {
    return this.localAddress;
  }

  @ColumnAttributes(columnName = "REMOTE_ADDR", name = "RemoteAddr", type = "STRING")
  public String getRemoteAddr()
  {
    return this.remoteAddr;
  }

  @ColumnAttributes(columnName = "CONN_ID", name = "ConnId", type = "STRING")
  public String getConnId()
  {
    return this.connId;
  }

  @ColumnAttributes(columnName = "CONN_POS", name = "ConnPosition", type = "STRING")
  public String getConnPosition()
  {
    return this.connPosition;
  }

  /**
   * Returns the lazily fetched parent, which the provider may load on this first access rather
   * than when the row was read.
   */
  public FabricInfoConfig getParentMetricFabricInfoConfig()
  {
    return this.parentFabricInfoConfig;
  }

  /**
   * Listed in the same order as the constructor parameters and the NAME_ constants.
   */
  public static final String[] COLUMN_NAMES = {
    "FabricName", 
    "Name", 
    "Id", 
    "Index", 
    "OperStatus", 
    "LocalAddress", 
    "RemoteAddr", 
    "ConnId", 
    "ConnPosition" };

  /**
   * Nulls print as "null" and a newline precedes the closing bracket, e.g.
   * "FabricPortConfig=[fabricName=F1,name=p0,id=null,...,connPosition=null\n]"; the target and
   * parent are not included.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("FabricPortConfig=[");

    sb.append("fabricName");
    sb.append("=");
    sb.append(getFabricName());
    sb.append(",");

    sb.append("name");
    sb.append("=");
    sb.append(getName());
    sb.append(",");

    sb.append("id");
    sb.append("=");
    sb.append(getId());
    sb.append(",");

    sb.append("index");
    sb.append("=");
    sb.append(getIndex());
    sb.append(",");

    sb.append("operStatus");
    sb.append("=");
    sb.append(getOperStatus());
    sb.append(",");

    sb.append("localAddress");
    sb.append("=");
    sb.append(getLocalAddress());
    sb.append(",");

    sb.append("remoteAddr");
    sb.append("=");
    sb.append(getRemoteAddr());
    sb.append(",");

    sb.append("connId");
    sb.append("=");
    sb.append(getConnId());
    sb.append(",");

    sb.append("connPosition");
    sb.append("=");
    sb.append(getConnPosition());

    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Equality needs the exact same runtime class, so a subclass instance never equals a
   * FabricPortConfig; it compares the target GUID and all nine column values but never reads the
   * lazy parent.
   */
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }

    if (getClass() != object.getClass()) {
      return false;
    }

    FabricPortConfig other = (FabricPortConfig)object;

    // Each side yields null when its target is null, so two instances that both lack a target pass
    // this check.
    if (!Objects.equals((this.target == null) ? null : this.target.getTargetGuid(), (other.target == null) ? null : other.target.getTargetGuid())) {
      return false;
    }

    if (!Objects.equals(this.fabricName, other.fabricName)) {
      return false;
    }

    if (!Objects.equals(this.name, other.name)) {
      return false;
    }

    // Objects.equals on Number also compares the concrete type, so an Integer 5 and a Long 5 are
    // unequal here.
    if (!Objects.equals(this.id, other.id)) {
      return false;
    }

    if (!Objects.equals(this.index, other.index)) {
      return false;
    }

    if (!Objects.equals(this.operStatus, other.operStatus)) {
      return false;
    }

    if (!Objects.equals(this.localAddress, other.localAddress)) {
      return false;
    }

    if (!Objects.equals(this.remoteAddr, other.remoteAddr)) {
      return false;
    }

    if (!Objects.equals(this.connId, other.connId)) {
      return false;
    }

    if (!Objects.equals(this.connPosition, other.connPosition)) {
      return false;
    }

    return true;
  }

  public int hashCode() {
    // Hashes the same ten values that equals compares, so equal instances always get equal hashes;
    // a null element contributes 0.
    return Objects.hash(new Object[] { (this.target == null) ? null : this.target.getTargetGuid(), this.fabricName, this.name, this.id, this.index, this.operStatus, this.localAddress, this.remoteAddr, this.connId, this.connPosition });
  }

  public static class Keys
    implements Serializable
  {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String fabricName;
    protected String name;

    public Keys()
    {
    }

    /**
     * Argument order is target, fabric name, port name.
     */
    public Keys(String target, String fabricName, String name)
    {
      this.target = target;
      this.fabricName = fabricName;
      this.name = name;
    }

    public String getTarget()
    {
      return this.target;
    }

    public String getFabricName()
    {
      return this.fabricName;
    }

    public String getName()
    {
      return this.name;
    }

    /**
     * Two keys are equal only when they have the same class and all three parts match, with null
     * equal to null.
     */
    public boolean equals(Object object)
    {
      if (object == null) {
        return false;
      }

      if (getClass() != object.getClass()) {
        return false;
      }

      FabricPortConfig.Keys other = (FabricPortConfig.Keys)object;

      return (Objects.equals(this.target, other.target)) && (Objects.equals(this.fabricName, other.fabricName)) && (Objects.equals(this.name, other.name));
    }

    public int hashCode()
    {
      // Hashes the same three parts that equals compares.
      return Objects.hash(new Object[] { this.target, this.fabricName, this.name });
    }
  }
}
