/*
 * Jackson-mapped bean for one workflow entry of the metadata JSON, holding five string properties
 * and a list of action configs. Null properties are left out when serialized, and the rest are
 * written in the order given in the annotation. Equality and hash code both use all six
 * properties, so instances with the same values behave as the same key in maps and sets.
 */
package oracle.sysman.emSDK.emaas.ocs.library.client.resources;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Pojo class for the workflow json element.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
  "resourceName",
  "resourceDescription",
  "resourceConfigs",
  "payloadFileName",
  "resourceTags",
  "actionConfigs"
})
public class Workflow {

  // Each property carries the same JSON name on its field, getter and setter, so renaming one
  // without the others would split the mapping.
  @JsonProperty("resourceName")
  private String resourceName;
  @JsonProperty("resourceDescription")
  private String resourceDescription;
  @JsonProperty("resourceConfigs")
  private String resourceConfigs;
  @JsonProperty("payloadFileName")
  private String payloadFileName;
  @JsonProperty("resourceTags")
  private String resourceTags;
  // Stays null until set, so an absent list is omitted from the output rather than written as an
  // empty array.
  @JsonProperty("actionConfigs")
  private List<ActionConfig> actionConfigs = null;

  @JsonProperty("resourceName")
  public String getResourceName() {
    return resourceName;
  }

  @JsonProperty("resourceName")
  public void setResourceName(String resourceName) {
    this.resourceName = resourceName;
  }

  @JsonProperty("resourceDescription")
  public String getResourceDescription() {
    return resourceDescription;
  }

  @JsonProperty("resourceDescription")
  public void setResourceDescription(String resourceDescription) {
    this.resourceDescription = resourceDescription;
  }

  @JsonProperty("resourceConfigs")
  public String getResourceConfigs() {
    return resourceConfigs;
  }

  @JsonProperty("resourceConfigs")
  public void setResourceConfigs(String resourceConfigs) {
    this.resourceConfigs = resourceConfigs;
  }

  @JsonProperty("payloadFileName")
  public String getPayloadFileName() {
    return payloadFileName;
  }

  @JsonProperty("payloadFileName")
  public void setPayloadFileName(String payloadFileName) {
    this.payloadFileName = payloadFileName;
  }

  @JsonProperty("resourceTags")
  public String getResourceTags() {
    return resourceTags;
  }

  @JsonProperty("resourceTags")
  public void setResourceTags(String resourceTags) {
    this.resourceTags = resourceTags;
  }

  @JsonProperty("actionConfigs")
  public List<ActionConfig> getActionConfigs() {
    return actionConfigs;
  }

  @JsonProperty("actionConfigs")
  public void setActionConfigs(List<ActionConfig> actionConfigs) {
    this.actionConfigs = actionConfigs;
  }

  @Override
  public String toString() {
    // Reflection-based, so it lists every field, including the nested action configs, as they are
    // at the time of the call.
    return ToStringBuilder.reflectionToString(this);
  }

  @Override
  public int hashCode() {
    // Uses the same six properties as equals, in the same order, so equal objects always get equal
    // hash codes.
    return new HashCodeBuilder().append(resourceName).append(resourceDescription).append(resourceConfigs).append(payloadFileName).append(resourceTags).append(actionConfigs).toHashCode();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // A subclass instance passes this test too, so comparison is by property values only, not by
    // exact class.
    if (!(other instanceof Workflow)) {
      return false;
    }
    Workflow rhs = ((Workflow) other);
    // The action config lists are compared element by element through their own equals methods.
    return new EqualsBuilder().append(resourceName, rhs.resourceName).append(resourceDescription, rhs.resourceDescription).append(resourceConfigs, rhs.resourceConfigs).append(payloadFileName, rhs.payloadFileName).append(resourceTags, rhs.resourceTags).append(actionConfigs, rhs.actionConfigs).isEquals();
  }

}
