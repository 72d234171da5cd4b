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
 * A resource column of a library resource, as a key (the column name), its value and its data type.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"key", "value", "dataType"})
public class ResourceAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("key")
	private String key;
	@JsonProperty("value")
	private String value;
	@JsonProperty("dataType")
	private String dataType;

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

	@JsonProperty("dataType")
	public String getDataType() {
		return dataType;
	}

	@JsonProperty("dataType")
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("key", key).append("value", value).append("dataType", dataType).toString();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(key).append(value).append(dataType).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof ResourceAttribute)) {
			return false;
		}
		ResourceAttribute rhs = (ResourceAttribute) other;
		return new EqualsBuilder().append(key, rhs.key).append(value, rhs.value).append(dataType, rhs.dataType).isEquals();
	}
}
