package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A resource (database schema, HTTP entry point ...) that the tenant manager gives a service
 * instance; the subclasses carry the details of each type.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class Resource
{

    @JsonProperty("type")
    private String type;
    @JsonProperty("name")
    private String name;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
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
        final Resource other = (Resource) obj;
        return Objects.equals(this.type, other.type)
            && Objects.equals(this.name, other.name);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(type, name);
    }

    @Override
    public String toString()
    {
        return "Resource{" + "type=" + type + ", " + "name=" + name + "}";
    }
}
