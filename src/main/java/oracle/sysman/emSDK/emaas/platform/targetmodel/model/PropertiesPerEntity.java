/*
 * Pairs one entity identifier with a map of property names to EntityProperty values, for JSON
 * output in entity-then-properties order. Unlike the other models here, it neither extends
 * PersistentUnit nor is Serializable. The map is kept as the reference the caller passes.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"entity", "properties"})
@ApiModel(value = "PropertiesPerEntity", description = "@(MODEL_PROPERTY_PER_ENTITY)")
public class PropertiesPerEntity
{

    private EntityIdentifier          entity;
    private Map<String, EntityProperty> properties;

    // Leaves both fields null, so both are left out of the JSON until the setters run.
    public PropertiesPerEntity(){};

    // Keeps the caller's map itself, not a copy, so later changes to that map show up here.
    public PropertiesPerEntity(EntityIdentifier entity, Map<String, EntityProperty> properties)
    {
        this.entity = entity;
        this.properties = properties;
    }

    @DefaultView
    @ApiModelProperty(value = "The Entity Identifier", required = false)
    public EntityIdentifier getEntity()
    {
        return entity;
    }

    public void setEntity(EntityIdentifier entity)
    {
        this.entity = entity;
    }

    @DefaultView
    @ApiModelProperty(value = "The properties for an entity", required = false)
    public Map<String, EntityProperty>  getProperties()
    {
        return properties;
    }

    public void setProperties(Map<String, EntityProperty>  properties)
    {
        this.properties = properties;
    }
}
