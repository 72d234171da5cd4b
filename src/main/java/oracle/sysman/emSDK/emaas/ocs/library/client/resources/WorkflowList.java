package oracle.sysman.emSDK.emaas.ocs.library.client.resources;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Pojo class for a list of workflow json elements (the workflows to create, update or delete).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
  "workflow"
})
public class WorkflowList {

  @JsonProperty("workflow")
  private List<Workflow> workflow;

  @JsonProperty("workflow")
  public List<Workflow> getWorkflow() {
    return workflow;
  }

  @JsonProperty("workflow")
  public void setWorkflow(List<Workflow> workflow) {
    this.workflow = workflow;
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this).append("workflow", workflow).toString();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(workflow).toHashCode();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof WorkflowList)) {
      return false;
    }
    WorkflowList rhs = ((WorkflowList) other);
    return new EqualsBuilder().append(workflow, rhs.workflow).isEquals();
  }
}
