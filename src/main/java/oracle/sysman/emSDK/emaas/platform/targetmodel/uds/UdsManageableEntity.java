/*
 * Represents one manageable entity instance for the API: its type and name, display names,
 * string-valued properties and tags, a list of associations, and an internal id kept out of JSON.
 * Besides bean accessors, extractEntityType derives a minimal entity type from the entity's own
 * property names, with no metrics. Jackson omits null fields, and every field starts null except
 * the type and name set by the two-argument constructor.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.uds;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Class that represents a manageable entity, with properties,
 * tags and associations values.
 */
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"entityType", "entityName", "entityDisplayName", "tyoeDisplayName", "tags", "associationTags"})
@ApiModel(value = "UdsManageableEntity", description = "@(UDS_MODEL_MANAGEABLE_ENTITY)")
public class UdsManageableEntity {

    private String entityType;

    private String entityName;

    private String entityDisplayName;

    private String typeDisplayName;

    // Each element pairs another entity's type and name with its own tags; null until set.
    private List<UdsAssociate> associations;

    private Map<String, String> tags;

    // Property values live here, but extractEntityType uses only the keys.
    private Map<String, String> properties;

    // Its getter carries @JsonIgnore, so the id stays out of JSON output.
    private String entityId;

    public UdsManageableEntity() {

    }

    // Sets only the identifying type and name; all other fields stay null.
    public UdsManageableEntity(String entityType, String entityName) {
        this.entityType = entityType;
        this.entityName = entityName;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity type",
                      example = "my_entity_type",
                      required = true)
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity name",
                      example = "my_entity_name",
                      required = true)
    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity display name",
                      example = "My Entity Name",
                      required = false)
    public String getEntityDisplayName() {
        return entityDisplayName;
    }

    public void setEntityDisplayName(String entityDisplayName) {
        this.entityDisplayName = entityDisplayName;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity type display name",
                      example = "My Entity Type",
                      required = false)
    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    @DefaultView
    @ApiModelProperty(value = "The properties assigned to the entity",
                      required = false)
    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @DefaultView
    @ApiModelProperty(value = "The tags assigned to the entity",
                      required = false)
    public Map<String, String> getTags() {
        return tags;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    @DefaultView
    @ApiModelProperty(value = "The associated entities",
                      required = false)
    public List<UdsAssociate> getAssociations() {
        return associations;
    }

    // Stores the list reference as given, so later changes by the caller are visible here.
    public void setAssociations(List<UdsAssociate> associations) {
        this.associations = associations;
    }

    @JsonIgnore
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * Extracts the entity type from the entity.
     * 
     * @return the entity type, with one property type per property name
     */
    public UdsEntityType extractEntityType() {
        // The new type keeps its default empty property and metric lists unless properties exist
        // below; its timestamps and internal type stay unset.
        UdsEntityType udsType = new UdsEntityType();
        udsType.setEntityType(this.getEntityType());
        udsType.setTypeDisplayName(this.getTypeDisplayName());
        // A null or empty map leaves the empty default list. Otherwise each key becomes a property
        // type whose name and display name are both the key, with Boolean.FALSE as third argument,
        // in the map's key iteration order; values are ignored. Example: properties {os=linux,
        // cpu=4} give two property types, os and cpu.
        if (this.properties != null && !this.properties.isEmpty()) {
            List<UdsPropertyType> propTypes = new ArrayList<>(this.properties.size());
            for (String propName : this.properties.keySet()) {
                propTypes.add(new UdsPropertyType(propName, propName, Boolean.FALSE));
            }
            udsType.setProperties(propTypes);
        }
        return udsType;
    }

    @Override
    public String toString() {
        // Properties are not part of this string; the other fields print as null when unset.
        return "UdsManageableEntity{"
                +"entityType="+ entityType
                +", entityName="+ entityName
                +", entityDisplayName="+ entityDisplayName
                +", typeDisplayName="+ typeDisplayName
                +", associations="+ associations
                +", tags="+ tags
                +", entityId="+ entityId
                + '}';
    }
}
