/*
 * Maps a read-only view of user authorizations on a virtual server container to a cached entity,
 * one row per user and authorization value. Identity is the owning target's guid plus user name
 * plus authorization: equals, hashCode and the nested Keys class all use these three values. Each
 * row can reach its admin-config parent through a lazy many-to-one join on the target guid and
 * user name. Rows are only read, never written back, and cached entries expire after 300000 ms,
 * five minutes.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

@Entity(name = "OracleSiVirtualServer_VirtOSContainerAuthorizationConfig")
@ReadOnly
@IdClass(VirtOSContainerAuthorizationConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_AUTHORIZATIONS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "VirtOSContainerAuthorizationConfig", type = "RAW")
public class VirtOSContainerAuthorizationConfig extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "VirtOSContainerAuthorizationConfig";

  /**
   * JPA needs a no-argument constructor to build instances from rows; keeping it protected leaves
   * the two-argument constructor as the public way in.
   */
  protected VirtOSContainerAuthorizationConfig() {
    super();
  }
  @Column(name = "USER_NAME")
  @Id  
  protected String userName = null;
  /**
   * Stored by constant name, so the column must hold exactly a name such as LIVECONFIG for the
   * mapping to match.
   */
  @Column(name = "AUTHORIZATION")
  @Enumerated(EnumType.STRING)
  @Id  
  protected Authorization authorization = null;

  /**
   * Joined on the same target guid and user name that key this row, so every authorization of one
   * user on one target points to that user's single admin row; fetched only when first used.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({
    @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
    @PrimaryKeyJoinColumn(name = "USER_NAME", referencedColumnName = "USER_NAME")  })  
  protected VirtOSContainerAdminConfig parentVirtOSContainerAdminConfig = null;

  /**
   * Names the constructor arguments in order so bean-aware tools can match them to the getUserName
   * and getAuthorization properties.
   */
  @ConstructorProperties( { "userName", "authorization" })  
  public VirtOSContainerAuthorizationConfig(String userName, Authorization authorization) {
    super();
    this.userName = userName;
    this.authorization = authorization;
  }

  public static final String NAME_UserName = "UserName";
  @ColumnAttributes(columnName = "USER_NAME", isKey = "TRUE", name = "UserName", type = "STRING")
  public String getUserName() {
    return userName;
  }

  public static final String NAME_Authorization = "Authorization";
  @ColumnAttributes(columnName = "AUTHORIZATION", isKey = "TRUE", name = "Authorization", type = "STRING")
  @Enumerated(EnumType.STRING)
  public Authorization getAuthorization() {
    return authorization;
  }

  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerAuthorizationConfig";

  public VirtOSContainerAdminConfig getParentMetricVirtOSContainerAdminConfig() {
    return parentVirtOSContainerAdminConfig;
  }

  /**
   * Same order as the two key columns above; both names are key columns.
   */
  public static final String[] COLUMN_NAMES = {
    NAME_UserName,
    NAME_Authorization
  };

  /**
   * Each constant's string equals its own name, so getValue and getName return the same text, for
   * example "CLONEFROM".
   */
  public enum Authorization {
    LOGIN("LOGIN"),
    MANAGE("MANAGE"),
    CLONEFROM("CLONEFROM"),
    CONFIG("CONFIG"),
    LIVECONFIG("LIVECONFIG");

    private String value;
    
    public String getValue() {
      return value;
    }
    
    public String getName() {
      return value;
    }

    Authorization(String name) {
      value = name;
    }
  };
  

  /**
   * Ends with a newline before the closing bracket, giving for example
   * "VirtOSContainerAuthorizationConfig=[userName=u1,authorization=LOGIN" then "]" on the next
   * line.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(VirtOSContainerAuthorizationConfig.class.getSimpleName()).append("=[");
    sb.append("userName=");
    sb.append(getUserName());
    sb.append(",");
    sb.append("authorization=");
    sb.append(getAuthorization());
    sb.append("\n]");
    return sb.toString();  
  }
  
  /**
   * Uses getClass rather than instanceof, so a subclass instance never equals a plain one.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    VirtOSContainerAuthorizationConfig other = (VirtOSContainerAuthorizationConfig) object;
    // A missing target counts as a null guid, so two rows that both lack a target still compare
    // equal on this step.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.userName, other.userName)) {
      return false;
    }    
    if (!Objects.equals(this.authorization, other.authorization)) {
      return false;
    }
    return true;
  }

  /**
   * Hashes the same three values that equals compares, keeping equal objects in the same hash
   * bucket.
   */
  @Override
  public int hashCode() {    
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.userName, this.authorization);  
  }

  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;

    protected String target;
    protected String userName;
    protected Authorization authorization;

    /**
     * Required by JPA for building key instances.
     */
    public Keys() {
      super();
    }

    public Keys(String target, String userName, Authorization authorization) {
      super();
      this.target = target;
      this.userName = userName;
      this.authorization = authorization;
    }

    public String getTarget() {
      return target;  
    }
    public String getUserName() {
      return userName;  
    }
    public Authorization getAuthorization() {
      return authorization;  
    }

    /**
     * All three parts must match; nulls compare equal to nulls.
     */
    @Override
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys)object;
      return Objects.equals(this.target, other.target) && Objects.equals(this.userName, other.userName) && Objects.equals(this.authorization, other.authorization);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.target, this.userName, this.authorization);
    }
  }	  
}
