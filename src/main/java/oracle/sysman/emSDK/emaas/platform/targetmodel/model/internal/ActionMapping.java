/*
 * Mapped superclass for action mappings that link an entity type and action name, plus an optional
 * tag key and value, to a workflow name and version. Its id is tenant plus mapping id; the history
 * and latest subclasses add an end time and their own keys. Swagger annotations on the getters
 * describe each field for the REST model.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;

@MappedSuperclass
public abstract class ActionMapping extends HistoryCandidate implements Serializable, Cloneable {

  /**
   * With mappingId, this forms the id columns every subclass inherits; the history subclass adds
   * its end time to them.
   */
  @Id
  @Column(name = "TENANT_ID")
  protected Long tenantId;

  @Id
  @Column(name = "MAPPING_ID")
  protected String mappingId;
  @Column(name = "ENTITY_TYPE")
  protected String entityType;
  @Column(name = "ACTION_NAME")
  protected String actionName;
  /**
   * The tag and workflow fields start null, so a mapping built with the no-argument constructor
   * has none of them until their setters run.
   */
  @Column(name = "ACTION_TAG_KEY")
  protected String actionTagKey = null;
  @Column(name = "ACTION_TAG_VALUE")
  protected String actionTagValue = null;
  @Column(name = "WORKFLOW_NAME")
  protected String workflowName = null;
  @Column(name = "WORKFLOW_VERSION")
  protected String workflowVer = null;
  
  /**
   * Set by callers through setCreatedTime; no constructor or method here fills it.
   */
  @Column(name = "CREATED_TIME")
  protected Timestamp createdTime;
  
  /**
   * Protected so that only subclasses construct it; JPA needs a no-argument constructor on the
   * concrete entities.
   */
  protected ActionMapping() {

  }

  /**
   * required = false only shapes the generated API description; nothing here enforces a value.
   */
  @ApiModelProperty(value = "TenantId of this action mapping", required = false)
  public Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long userTenant) {
    this.tenantId = userTenant;
  }

  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "Mapping Id", required = true)
  public String getMappingId() {
    return this.mappingId;
  }


  public void setMappingId(String mappingId) {
    this.mappingId = mappingId;
  }
  
  
  @DefaultView
  @ApiModelProperty(value = "The entityType name", required = true)
  public String getEntityType() {
    return this.entityType;
  }


  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }


  @DefaultView
  @ApiModelProperty(value = "The unique actionName", required = true)
  public String getActionName() {
    return this.actionName;
  }


  public void setActionName(String actionName) {
    this.actionName = actionName;
  }

  @DefaultView
  @ApiModelProperty(value = "The actionTagKey.", required = true, example="omc_action_tag")
  public String getActionTagKey() {
    return this.actionTagKey;
  }


  public void setActionTagKey(String actionTagKey) {
    this.actionTagKey = actionTagKey;
  }

  @DefaultView
  @ApiModelProperty(value = "The action tage Value.", required = true, example="PROD")
  public String getActionTagValue() {
    return this.actionTagValue;
  }

  public void setActionTagValue(String actionTagValue) {
    this.actionTagValue = actionTagValue;
  }

  @DefaultView
  @ApiModelProperty(value = "The workflow name. Example omc_oracle_db-PATCH", required = true)
  public String getWorkflowName() {
    return this.workflowName;
  }

  public void setWorkflowName(String workflowName) {
    this.workflowName = workflowName;
  }
  
  @DefaultView
  @ApiModelProperty(value = "The workflow version. Example 1", required = true)
  public String getWorkflowVer() {
    return this.workflowVer;
  }

  public void setWorkflowVer(String workflowVer) {
    this.workflowVer = workflowVer;
  }

  @DefaultView
  @ApiModelProperty(value = "The input time as given by user", required = false)
  public Timestamp getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(Timestamp createdTime) {
    this.createdTime = createdTime;
  }

  /**
   * Shows only the tenant and creation time, so two mappings for different actions or workflows
   * print alike.
   */
  public String toString() {
    return "[" + "Tenant: " + tenantId + ", Created: " + createdTime + "]";
  }    

}
