package oracle.sysman.emSDK.emaas.ocs.library.client.resources;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Pojo class for the library json element: the workflows to create, update and delete.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
  "create",
  "update",
  "delete"
})
public class Library {

  @JsonProperty("create")
  private WorkflowList create;
  @JsonProperty("update")
  private WorkflowList update;
  @JsonProperty("delete")
  private WorkflowList delete;

  @JsonProperty("create")
  public WorkflowList getCreate() {
    return create;
  }

  @JsonProperty("create")
  public void setCreate(WorkflowList create) {
    this.create = create;
  }

  @JsonProperty("update")
  public WorkflowList getUpdate() {
    return update;
  }

  @JsonProperty("update")
  public void setUpdate(WorkflowList update) {
    this.update = update;
  }

  @JsonProperty("delete")
  public WorkflowList getDelete() {
    return delete;
  }

  @JsonProperty("delete")
  public void setDelete(WorkflowList delete) {
    this.delete = delete;
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this).append("create", create).append("update", update).append("delete", delete).toString();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(create).append(update).append(delete).toHashCode();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Library)) {
      return false;
    }
    Library rhs = ((Library) other);
    return new EqualsBuilder().append(create, rhs.create).append(update, rhs.update).append(delete, rhs.delete).isEquals();
  }
}
