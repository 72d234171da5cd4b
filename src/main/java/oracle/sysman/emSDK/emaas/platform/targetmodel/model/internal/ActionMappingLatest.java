/*
 * JPA entity for current action mappings, keyed by tenant and mapping id through
 * ActionMappingLatestPK. The EclipseLink additional criteria add a tenant_id filter to every query
 * on this entity, so that parameter must be bound before querying. Equality ignores the key and
 * compares the four fields that findByTypeActionTagkeyWflow filters on. selfLink is filled by
 * callers rather than stored.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * Action MAPPING JPA object.
 */
@Entity
@Table(name = "EMS_ACTION_MAPPINGS")
@IdClass(ActionMappingLatestPK.class)
@NamedQueries({@NamedQuery(name = "ActionMappingLatest.findAll", query = "select o from ActionMappingLatest o"),
        @NamedQuery(name = "ActionMappingLatest.findByTypeActionTagkeyWflow", query = "select o from ActionMappingLatest o "
          + "where o.entityType = :entityType and o.actionName = :actionName and o.actionTagKey = :actionTagKey and o.workflowName = :workflowName")})
@AdditionalCriteria("this.tenantId=:tenant_id")
@ApiModel(value = "ActionMappingLatest", description = "Action Mapping JPA object.")
public class ActionMappingLatest extends ActionMapping {

  private static final long serialVersionUID = 1L;

  // A plain column here, not part of the id as it is in ActionMappingHistory.
  @Column(name = "END_TIME_UTC")
  private Timestamp  endTime;

  // Transient, so JPA neither stores nor loads it; it stays null unless setSelfLink is called.
  @Transient
  private String selfLink;

  public ActionMappingLatest() {
  }

  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "Canonical link to this action mapping", required = false)
  public String getSelfLink() {
    return selfLink;
  }

  public void setSelfLink(String canonicalLink) {
    this.selfLink = canonicalLink;
  }

  public Timestamp getEndTime() {
    return endTime;
  }

  public void setEndTime(Timestamp endTimeUtc) {
    this.endTime = endTimeUtc;
  }

  // Returns true for any argument without comparing fields.
  @Override
  public <T extends HistoryCandidate> boolean equalsNonTemporal(T other) {
    return true;
  }

  // Builds a key from tenant and mapping id only; the end time is not part of this entity's key.
  @Override
  @ApiModelProperty(value = "key of this action mapping", required = false)
  public ActionMappingLatestPK getKey() {
    ActionMappingLatestPK mappingKey = new ActionMappingLatestPK();
    mappingKey.setTenantId(this.getTenantId());
    mappingKey.setMappingId(this.getMappingId());
    return mappingKey;
  }

  // Narrows the return type so callers get an ActionMappingLatest without casting.
  @Override
  public ActionMappingLatest clone() throws CloneNotSupportedException {
    return (ActionMappingLatest) super.clone();
  }

  @Override
  public boolean equals(Object obj)
  { 
    // Two mappings are equal when entity type, action name, tag key and workflow name match, even
    // if their tenants or mapping ids differ; tag value and workflow version are ignored. For
    // example, mappings with the same four fields but versions "1" and "2" compare equal.
    if (obj instanceof ActionMappingLatest) 

    { 
      ActionMappingLatest other = (ActionMappingLatest)obj; 
      return ObjectUtils.equals(this.entityType, other.getEntityType()) &&
          ObjectUtils.equals(this.actionName, other.getActionName()) &&
          ObjectUtils.equals(this.actionTagKey, other.getActionTagKey()) &&
          ObjectUtils.equals(this.workflowName, other.getWorkflowName());

    } 
    else
    {
      return false; 
    }
  }
}
