package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One end of an association between service instances; the subclasses carry the details of
 * each type.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssociationEndpoint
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
        final AssociationEndpoint other = (AssociationEndpoint) obj;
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
        return "AssociationEndpoint{" + "type=" + type + ", " + "name=" + name + "}";
    }
}
