package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.metadata;

import java.util.Objects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Metadata of a property of an application: its name, description, type and default value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationPropertiesMetadata
{

    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    @JsonProperty("type")
    private String type;
    @JsonProperty("defaultValue")
    private String defaultValue;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ApplicationPropertiesMetadata other = (ApplicationPropertiesMetadata) obj;
        return Objects.equals(this.name, other.name)
            && Objects.equals(this.description, other.description)
            && Objects.equals(this.type, other.type)
            && Objects.equals(this.defaultValue, other.defaultValue);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, description, type, defaultValue);
    }

    @Override
    public String toString()
    {
        return "ApplicationPropertiesMetadata{" + "name=" + name + ", " + "description=" + description + ", " + "type=" + type + ", " + "defaultValue=" + defaultValue + "}";
    }
}
