package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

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

/**
 * <p>
 * Metric class for metric <code>VirtOSContainerDedicatedSocketIDsConfig</code>, read from table <code>MGMT$SI_VSVR_OSCONT_SOCKET_CFG</code>.
 * </p>
 */
@Entity (name = VirtOSContainerDedicatedSocketIDsConfig.ENTITY_NAME)
@ReadOnly
@IdClass(value = VirtOSContainerDedicatedSocketIDsConfig.Keys.class)
@Cacheable (true)
@Cache (expiry = 300000)
@Table (name = "MGMT$SI_VSVR_OSCONT_SOCKET_CFG")
@MetricAttributes (config = "TRUE", name = "VirtOSContainerDedicatedSocketIDsConfig", type = "RAW")
@XmlAccessorType (XmlAccessType.PROPERTY)
public class VirtOSContainerDedicatedSocketIDsConfig extends ConfigMetric implements Serializable
{
  // Composite key for the @IdClass mapping: the fields target and socketId must match the entity's
  // @Id attributes by name and type.
  public static class Keys implements Serializable
  {
    /**
     * Keys objects are serialized with the entity, so changing the fields without bumping this id
     * breaks reading older serialized forms.
     */
    private static final long serialVersionUID = 0L;
    protected String target;
    protected Long socketId;

    /**
     * JPA needs the public no-arg constructor to build keys reflectively.
     */
    public Keys() {}
    public Keys(String target, Long socketId)
    {
      this.target = target;
      this.socketId = socketId;
    }

    public String getTarget()
    {
      return target;
    }

    public Long getSocketId()
    {
      return socketId;
    }

    @Override
    public boolean equals(Object o)
    {
      if (o == null) return false;
      // An exact class match, so a subclass instance never equals a plain Keys.
      if (getClass() != o.getClass()) return false;
      Keys other = (Keys) o;
      // A null socketId equals another null socketId, so null-id rows of one target fold into a
      // single key.
      return Objects.equals(this.target, other.target) && Objects.equals(this.socketId, other.socketId) ;
    }

    @Override
    public int hashCode()
    {
      // Hashes the same fields equals compares, keeping equal keys in the same bucket.
      return Objects.hash(target, socketId);
    }

  }

  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "VirtOSContainerDedicatedSocketIDsConfig";

  // Used only by the persistence provider; callers use the single-argument constructor.
  protected VirtOSContainerDedicatedSocketIDsConfig() {}

  // A boxed Long so a missing database value reads as null rather than 0.
  @Column(name="SOCKET_ID")
  @Id
  protected Long socketId = null;

  /**
   * <p>
   * Parent metric, joined on the target GUID.
   * </p>
   */
  @ManyToOne (fetch = FetchType.LAZY )
  @PrimaryKeyJoinColumns (
    {
      // Joins on CM_TARGET_GUID only, so every socket row of a target shares one parent, fetched
      // on first use.
      @PrimaryKeyJoinColumn (name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID")
    }
  )
  protected VirtOSContainerConfig parentVirtOSContainerConfig = null;

  public static final String NAME_SocketId = "SOCKET_ID";

  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerDedicatedSocketIDsConfig";

  // Maps the single constructor parameter to the "socketId" property for bean tools.
  @ConstructorProperties(

    {"socketId"}

  )
  public VirtOSContainerDedicatedSocketIDsConfig(Long socketId)
  {
    this.socketId = socketId;
  }

  /**
   * <p>
   * Gets the value of <code>socketId</code>.
   * </p>
   *
   * @return <code>socketId</code> value, or null if not available
   */
  @ColumnAttributes (columnName = "SOCKET_ID", type = "NUMBER", isKey = "TRUE", name = "SOCKET_ID")
  public Long getSocketId()
  {
    return socketId;
  }

  /**
   * <p>
   * Returns the parent metric (VirtOSContainerConfig) for this element. </p>
   *
   * @return parent metric, or null if not available
   */
  public VirtOSContainerConfig getParentMetricVirtOSContainerConfig()
  {
    // Lazily loaded, so reading it outside an open persistence context may fail; it stays null
    // when no parent row matches.
    return parentVirtOSContainerConfig;
  }

  public static final String[] COLUMN_NAMES =
  {
    "SOCKET_ID"
  };

  /**
   * <p>
   * Returns a String representation for this object.
   * </p>
   *
   * @return the String representation for this object.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerDedicatedSocketIDsConfig=[").append("socketId=").append(getSocketId()).append("\n]");
    return sb.toString();
  }

  /**
   * <p>
   * Compares the object (including values) to another object.
   * </p>
   *
   * @param object Object to be compared to
   * @return true if this object is equivalent to the parameter object, else false.
   */
  @Override
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (this.getClass() != object.getClass())
      return false;
    VirtOSContainerDedicatedSocketIDsConfig other = (VirtOSContainerDedicatedSocketIDsConfig) object;
    // Targets are compared by GUID only; two null targets count as equal.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
      return false;
    // The parent link is left out of equality, so comparing never forces a lazy fetch.
    if (!Objects.equals(socketId, other.socketId))
      return false;
    return true;
  }

  /**
   * <p>
   * Generates a hash code for this object (including values).
   * </p>
   *
   * @return the hash code for this object.
   */
  @Override
  public int hashCode()
  {
    // Uses the same values as equals and skips the lazy parent, so hashing never touches the
    // database.
    return Objects.hash(target == null ? null : target.getTargetGuid(), socketId);
  }
}
