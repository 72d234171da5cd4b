package oracle.sysman.emSDK.emaas.ocs.library.shared;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A tag of a library resource: key and value.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"key", "value"})
public class ResourceTag implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("key")
	private String key;
	@JsonProperty("value")
	private String value;

	@JsonProperty("key")
	public String getKey() {
		return key;
	}

	@JsonProperty("key")
	public void setKey(String key) {
		this.key = key;
	}

	@JsonProperty("value")
	public String getValue() {
		return value;
	}

	@JsonProperty("value")
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("key", key).append("value", value).toString();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(key).append(value).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof ResourceTag)) {
			return false;
		}
		ResourceTag rhs = (ResourceTag) other;
		return new EqualsBuilder().append(key, rhs.key).append(value, rhs.value).isEquals();
	}
}
