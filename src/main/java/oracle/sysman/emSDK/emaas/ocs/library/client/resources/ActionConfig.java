package oracle.sysman.emSDK.emaas.ocs.library.client.resources;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Pojo class for the action config json element of a workflow: the entity type action and
 * the action mapping (by tag key and value) that launch the workflow.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
  "entityType",
  "actionName",
  "description",
  "actionTagKey",
  "actionTagValue",
  "workflowName"
})
public class ActionConfig {

  @JsonProperty("entityType")
  private String entityType;
  @JsonProperty("actionName")
  private String actionName;
  @JsonProperty("description")
  private String description;
  @JsonProperty("actionTagKey")
  private String actionTagKey;
  @JsonProperty("actionTagValue")
  private String actionTagValue;
  @JsonProperty("workflowName")
  private String workflowName;

  @JsonProperty("entityType")
  public String getEntityType() {
    return entityType;
  }

  @JsonProperty("entityType")
  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  @JsonProperty("actionName")
  public String getActionName() {
    return actionName;
  }

  @JsonProperty("actionName")
  public void setActionName(String actionName) {
    this.actionName = actionName;
  }

  @JsonProperty("description")
  public String getDescription() {
    return description;
  }

  @JsonProperty("description")
  public void setDescription(String description) {
    this.description = description;
  }

  @JsonProperty("actionTagKey")
  public String getActionTagKey() {
    return actionTagKey;
  }

  @JsonProperty("actionTagKey")
  public void setActionTagKey(String actionTagKey) {
    this.actionTagKey = actionTagKey;
  }

  @JsonProperty("actionTagValue")
  public String getActionTagValue() {
    return actionTagValue;
  }

  @JsonProperty("actionTagValue")
  public void setActionTagValue(String actionTagValue) {
    this.actionTagValue = actionTagValue;
  }

  @JsonProperty("workflowName")
  public String getWorkflowName() {
    return workflowName;
  }

  @JsonProperty("workflowName")
  public void setWorkflowName(String workflowName) {
    this.workflowName = workflowName;
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this).append("entityType", entityType).append("actionName", actionName).append("description", description).append("actionTagKey", actionTagKey).append("actionTagValue", actionTagValue).append("workflowName", workflowName).toString();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(entityType).append(actionName).append(description).append(actionTagKey).append(actionTagValue).append(workflowName).toHashCode();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ActionConfig)) {
      return false;
    }
    ActionConfig rhs = ((ActionConfig) other);
    return new EqualsBuilder().append(entityType, rhs.entityType).append(actionName, rhs.actionName).append(description, rhs.description).append(actionTagKey, rhs.actionTagKey).append(actionTagValue, rhs.actionTagValue).append(workflowName, rhs.workflowName).isEquals();
  }
}
