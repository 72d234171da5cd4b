/*
 * JPA entity for named actions per entity type, with a composite id of tenant, entity type and
 * action name held in the nested ActionPK. Each named query matches the caller's tenant rows and
 * also rows stored under tenant -1, so those -1 rows are visible to every tenant. Callers must
 * bind tenantId plus the query's own parameters. cloneMe gives a copy, and getKey builds a fresh
 * key from the current fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

@Entity
@Table(name = "EMS_ACTIONS")
@IdClass(Action.ActionPK.class)
@NamedQueries({
    // findByKeys takes collections for entityTypes and actionNames and matches any pairing of
    // their members; findByKeyPrefix uses LIKE, so keyPrefix must carry its own wildcard, for
    // example "restart%".
    @NamedQuery(name = "Action.findAllByEntityType", query = "select o from Action o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.entityType = :entityType"),
    @NamedQuery(name = "Action.findByPk",
        query = "select o from Action o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.entityType = :entityType and o.actionName = :actionName"),
    @NamedQuery(name = "Action.findByKeys",
        query = "select o from Action o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.entityType in "
            + ":entityTypes and o.actionName in :actionNames"),
    @NamedQuery(name = "Action.findByKeyPrefix",
        query = "select o from Action o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.entityType = "
            + ":entityType and o.actionName like :keyPrefix")
})
public class Action extends ZDTContext implements Serializable, Cloneable {
  @Id
  @Column(name = "TENANT_ID")
  private Long tenantId;

  @Id
  @Column(name = "ENTITY_TYPE")
  private String entityType;

  @Id
  @Column(name = "ACTION_NAME")
  private String actionName;

  @Column(name = "DESCRIPTION")
  private String description;

  @Column(name = "ACTION_ARGS")
  private String actionArgs;

  @Column(name = "ROW_CREATED_UTC")
  private Timestamp rowCreatedUtc;

  @Column(name = "ROW_UPDATED_UTC")
  private Timestamp rowUpdatedUtc;

  public Action() {
  }

  // Leaves tenantId null, so getKey on such an object yields a key with a null tenant.
  public Action(String entityType, String actionName) {
    this.actionName = actionName;
    this.entityType = entityType;

  }

  public Action(Long tenantId, String entityType, String actionName, String description, String args, Timestamp createTime, Timestamp updateTime) {
    this.tenantId = tenantId;
    this.entityType = entityType;
    this.actionName = actionName;
    this.description = description;
    this.actionArgs = args;
    this.rowCreatedUtc = createTime;
    this.rowUpdatedUtc = updateTime;
  }

  public final Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }

  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  public final String getActionName() {
    return actionName;
  }

  public void setActionName(String actionName) {
    this.actionName = actionName;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getActionArgs() {
    return actionArgs;
  }

  public void setActionArgs(String args) {
    this.actionArgs = args;
  }

  public final Timestamp getRowCreatedUtc() {
    return rowCreatedUtc;
  }

  public void setRowCreatedUtc(Timestamp rowCreatedUtc) {
    this.rowCreatedUtc = rowCreatedUtc;
  }

  public final Timestamp getRowUpdatedUtc() {
    return rowUpdatedUtc;
  }

  public void setRowUpdatedUtc(Timestamp rowUpdatedUtc) {
    this.rowUpdatedUtc = rowUpdatedUtc;
  }

  // Builds a new key on each call from the current field values, so later setter calls do not
  // change a key already returned.
  public ActionPK getKey() {
    return new ActionPK(this.tenantId, this.entityType, this.actionName);
  }

  // Returns a field copy that shares the timestamp objects with this one; the checked
  // CloneNotSupportedException is rethrown unchecked as IllegalArgumentException.
  public Action cloneMe() {
    try {
      return (Action) this.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalArgumentException("Can not clone " + this.getClass());
    }
  }

  // A null tenantId prints as "null", because Formatter renders a null argument that way for %d.
  public String toString() {
    return String.format("[ Tenant: %d, entityType: %s, actionName: %s, Created Time: %s, Updated Time: %s ]", tenantId, entityType, actionName, rowCreatedUtc, rowUpdatedUtc);
  }

  //PK class
  public static class ActionPK {
    private Long tenantId;

    private String entityType;

    private String actionName;

    public ActionPK() {
    }

    public ActionPK(Long tenantId, String entityType, String actionName) {
      this.tenantId = tenantId;
      this.actionName = actionName;
      this.entityType = entityType;
    }

    public Long getTenantId() {
      return tenantId;
    }

    public void setTenantId(Long tenantId) {
      this.tenantId = tenantId;
    }

    public String getEntityType() {
      return entityType;
    }

    public void setEntityType(String entityType) {
      this.entityType = entityType;
    }

    public String getActionName() {
      return actionName;
    }

    public void setActionName(String actionName) {
      this.actionName = actionName;
    }

    @Override
    public int hashCode() {
      // The result is 23 * 7 = 161 plus the combined hash of tenantId and actionName; entityType
      // is not hashed, so keys that are equal under equals still get the same hash.
      int hash = 7;
      return 23 * hash + ObjectUtils.hash(this.tenantId, this.actionName);
    }

    @Override
    public boolean equals(Object obj) {
      // A null or non-ActionPK argument gives false; otherwise all three fields must match.
      if (obj instanceof ActionPK) {
        ActionPK other = (ActionPK) obj;
        return ObjectUtils.equals(other.tenantId, this.tenantId) &&
            ObjectUtils.equals(other.entityType, this.entityType) &&
            ObjectUtils.equals(other.actionName, this.actionName);
      } else {
        return false;
      }
    }
  }
}
