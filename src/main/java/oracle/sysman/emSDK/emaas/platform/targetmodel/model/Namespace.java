package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.URLUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.Direction;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.NamedStoredProcedureQueries;
import org.eclipse.persistence.annotations.NamedStoredProcedureQuery;
import org.eclipse.persistence.annotations.StoredProcedureParameter;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * <p>
 * Namespace entity refers to a namespace of a tenant. (A tenant is identified by <code>TENANT_ID</code>.)
 * <p>
 * Namespace is identified by <code>namespace ID</code> which is the <em>canonical ID</em>.
 * <p>
 * A name <code>namespace name</code> can be used to refer to the namespace similar to <code>namespace ID</code>.
 * <p>
 */

@javax.persistence.Entity /* Entity beans are Java classes that require an identifier (the ID property) */
@Table(name = "EMS_NAMESPACES")
@NamedQueries({
  // Every named query also gets the tenant_id filter from the multitenant discriminator, so
  // results never cross tenants even though no query mentions the tenant.
  @NamedQuery(name = "Namespace.findById", query = "select o from Namespace o where o.namespaceId = :id"),
  @NamedQuery(name = "Namespace.findByName", query = "select o from Namespace o where o.namespaceName = :name"),
  @NamedQuery(name = "Namespace.findByHostPort", query = "select o from Namespace o where o.hostPort = :hostPort and o.isHarvester = 1"),
  @NamedQuery(name = "Namespace.findByIdAndStatus", query = "select o from Namespace o where o.namespaceId = :namespaceId and o.status = :status"),
  @NamedQuery(name = "Namespace.findAllOMC", query = "select o from Namespace o where o.isHarvester = 0"),
  @NamedQuery(name = "Namespace.findByStatusOMC", query = "select o from Namespace o where o.status = :status and o.isHarvester = 0"),
  @NamedQuery(name = "Namespace.findAllOMCBF", query = "select o from Namespace o"),
  @NamedQuery(name = "Namespace.findByStatusOMCBF", query = "select o from Namespace o where o.status = :status") })
@NamedStoredProcedureQueries(value = {
        @NamedStoredProcedureQuery(name = "Namespace.delete", procedureName = "EMS_PURGE_1_37.PURGE_PER_OMR_DATA", parameters = {
                @StoredProcedureParameter(queryParameter = "tenant", name = "p_tenant_id", direction = Direction.IN, type = Integer.class),
                @StoredProcedureParameter(queryParameter = "namespace", name = "p_namespace_id", direction = Direction.IN, type = String.class),
                @StoredProcedureParameter(queryParameter = "batchSize", name = "p_batch_size", direction = Direction.IN, type = Integer.class),
                @StoredProcedureParameter(queryParameter = "code", name = "p_code", direction = Direction.OUT, type = Integer.class),
                @StoredProcedureParameter(queryParameter = "message", name = "p_message", direction = Direction.OUT, type = String.class) }),
        @NamedStoredProcedureQuery(name = "Namespace.mark", procedureName = "EMS_PURGE_1_37.MARK_FOR_PURGE", parameters = {
                @StoredProcedureParameter(queryParameter = "tenant", name = "p_tenant_id", direction = Direction.IN, type = Integer.class),
                @StoredProcedureParameter(queryParameter = "namespace", name = "p_namespace_id", direction = Direction.IN, type = String.class),
                @StoredProcedureParameter(queryParameter = "code", name = "p_code", direction = Direction.OUT, type = Integer.class),
                @StoredProcedureParameter(queryParameter = "message", name = "p_message", direction = Direction.OUT, type = String.class) }) })
@JsonIgnoreProperties(ignoreUnknown = true)
// Marked as Multitenant by TENANT_ID.
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
@IdClass(Namespace.NamespacePK.class)
public class Namespace extends ZDTContext implements Serializable {

  // Changing this value makes instances serialized before the change fail to deserialize.
  private static final long serialVersionUID = 0L;

  public final static String DEFAULT_NAMESPACE = "EMAAS";
  /**
   * For the classification of metrics that are created/owned by the system for internal management operations.
   */
  public final static String FEDERATED_NAMESPACE = "FEDERATED";
  public final static String OMC_FEDERATED_NAMESPACE = "OMC_FEDERATED";

  // Stored through the default enum mapping, which writes the ordinal, so adding or reordering
  // constants changes how existing STATUS values are read back.
  public enum STATUS {
    VALID, MARKED_FOR_DELETE
  }

  // The id is URL-encoded before it is appended, so an id containing "/" or a space still yields a
  // single path segment.
  public static String canonicalPath(String namespaceId) {
    return "/data/namespaces/ids/" + URLUtils.enc(namespaceId);
  }

  // Together with the tenant_id discriminator, which is declared as part of the primary key, this
  // forms the identity; NamespacePK carries only this field.
  @Id
  @Column(name = "NAMESPACE_ID")
  /**
   * NAMESPACE_ID uniquely identifies namespace.
   */
  private String namespaceId;

  @Column(name = "NAMESPACE_NAME")
  /**
   * NAMESPACE_NAME is unique per tenant.
   */
  private String namespaceName;

  @Column(name = "STATUS")
  private STATUS status;

  // Defaults to 0 so a namespace built in Java counts as non-harvester and satisfies the not-null
  // column; passing null to the setter would break that on insert.
  @Column(name = "IS_HARVESTER", nullable = false)
  /**
   * IS_HARVESTER is to identify if the namespace belongs to a host harvested from OMC.If it is not NULL and holds NON
   * zero integer value then that indicates it is a Namespace for host harvested from OMC.
   */
  private Integer isHarvester = 0;

  @Column(name = "HOST_PORT")
  /**
   * HOST_PORT is to identify if the namespace belongs to host/port harvested from OMC.If it is not NULL and holds a
   * string associated with host/port information of the harvested host from OMC, that indicates it is a Namespace for
   * that host harvested from OMC.
   */
  private String hostPort;

  @Column(name = "EM_URL")
  /**
   * EM_URL is to identify if the namespace belongs to OMC with which is associated.It holds per registration admin url
   * to communicate with harvester OMC.
   */
  private String emURL;

  /**
   * Public constructor.
   */
  public Namespace() {
  }

  /**
   * Public constructor.
   */
  public Namespace(String id, String name) {
    // Only this constructor sets a status, VALID; the no-arg constructor leaves status null, and
    // such a row is never matched by the status queries.
    this.namespaceId = id;
    this.namespaceName = name;
    this.status = STATUS.VALID;
  }

  public String getNamespaceId() {
    return namespaceId;
  }

  public void setNamespaceId(String namespaceId) {
    this.namespaceId = namespaceId;
  }

  public String getNamespaceName() {
    return namespaceName;
  }

  public void setNamespaceName(String namespaceName) {
    this.namespaceName = namespaceName;
  }

  public STATUS getStatus() {
    return status;
  }

  public void setStatus(STATUS status) {
    this.status = status;
  }

  // Kept out of JSON output, but the setter is not ignored, so a request body can still supply the
  // value.
  @JsonIgnore
  public Integer getIsHarvester() {
    return isHarvester;
  }

  public void setIsHarvester(Integer isHarvester) {
    this.isHarvester = isHarvester;
  }

  public String getHostPort() {
    return hostPort;
  }

  public void setHostPort(String hostPort) {
    this.hostPort = hostPort;
  }

  public String getEmURL() {
    return emURL;
  }

  public void setEmURL(String emURL) {
    this.emURL = emURL;
  }

  public String toString() {
    // Null fields are left out altogether, and a trailing ", " can remain before "]" when emURL is
    // null.
    return "Namespace [" + (this.namespaceId != null ? "namespaceId=" + this.namespaceId + ", " : "")
        + (this.namespaceName != null ? "namespaceName=" + this.namespaceName + ", " : "")
        + (this.status != null ? "status=" + this.status.name() + ", " : "")
        + (this.isHarvester != null ? "isHarvester=" + this.isHarvester + ", " : "")
        + (this.hostPort != null ? "hostPort=" + this.hostPort + ", " : "")
        + (this.emURL != null ? "emURL=" + this.emURL : "") + "]";
  }

  // Its field name must match the @Id field in Namespace for the IdClass mapping to work.
  public static class NamespacePK {
    private String namespaceId;

    public NamespacePK() {
      this.namespaceId = null;
    }

    public NamespacePK(String namespaceId) {
      this.namespaceId = namespaceId;
    }

    public String getNamespaceId() {
      return this.namespaceId;
    }

    public int hashCode() {
      // Example: with a null id, if ObjectUtils.hash returns 0 the result is 83 * 3 + 0 = 249.
      int hash = 3;
      hash = 83 * hash + ObjectUtils.hash(this.namespaceId);
      return hash;
    }

    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      // Comparing exact classes means a subclass instance never equals a NamespacePK, which keeps
      // equals symmetric.
      if (getClass() != obj.getClass()) {
        return false;
      }
      NamespacePK other = (NamespacePK) obj;
      // Two keys with null ids compare equal only if ObjectUtils.equals treats null as equal to
      // null.
      if (!(ObjectUtils.equals(this.namespaceId, other.namespaceId))) {
        return false;
      }
      return true;
    }

    public String toString() {
      return "NamespacePK{" + "namespaceId=" + this.namespaceId + '}';
    }
  }
}
