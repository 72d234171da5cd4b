package oracle.sysman.emSDK.emaas.ocs.library.client.resources;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Pojo class for the root json element of the system workflows to upload to the library.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
  "library"
})
public class SystemWorkflows {

  @JsonProperty("library")
  private Library library;

  @JsonProperty("library")
  public Library getLibrary() {
    return library;
  }

  @JsonProperty("library")
  public void setLibrary(Library library) {
    this.library = library;
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this).append("library", library).toString();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(library).toHashCode();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SystemWorkflows)) {
      return false;
    }
    SystemWorkflows rhs = ((SystemWorkflows) other);
    return new EqualsBuilder().append(library, rhs.library).isEquals();
  }
}
