package oracle.sysman.emSDK.emaas.ocs.model.entity;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Identifies an entity by its name and type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityByName {

	private final String name;
	private final String type;

	@JsonCreator
	public EntityByName(@JsonProperty("name") String name, @JsonProperty("type") String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	/**
	 * True when the name or the type is blank.
	 */
	public boolean missingDetails() {
		return StringUtils.isBlank(name) || StringUtils.isBlank(type);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		EntityByName other = (EntityByName) o;
		return (name != null ? name.equals(other.name) : other.name == null)
			&& (type != null ? type.equals(other.type) : other.type == null);
	}

	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		return 31 * result + (type != null ? type.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "EntityByName{name=" + name + ", type=" + type + "}";
	}
}
