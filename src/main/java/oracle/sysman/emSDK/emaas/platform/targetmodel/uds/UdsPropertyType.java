package oracle.sysman.emSDK.emaas.platform.targetmodel.uds;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.PropertyType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A property of a user-defined entity type: its name, display name, and whether it identifies
 * the entity.
 */
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"property", "displayName", "identifying"})
@ApiModel(value = "UdsPropertyType", description = "@(UDS_MODEL_PROPERTY_TYPE)")
public class UdsPropertyType {
    private String  property;
    private String  displayName;
    private Boolean identifying;

    public UdsPropertyType() {}

    public UdsPropertyType(String property, String displayName, Boolean identifying) {
        this.property = property;
        this.displayName = displayName;
        this.identifying = identifying;
    }

    @DefaultView
    @ApiModelProperty(value = "The property name", example = "version", required = true)
    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    @DefaultView
    @ApiModelProperty(value = "The property display name", example = "Version", required = false)
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @DefaultView
    @ApiModelProperty(value = "Whether the property identifies the entity", example = "false", required = false)
    public Boolean getIdentifying() {
        return identifying;
    }

    public void setIdentifying(Boolean identifying) {
        this.identifying = identifying;
    }

    /**
     * The property type of the target model API for this property (entity type left unset: the
     * caller's entity type carries it).
     */
    public PropertyType toPropertyType() {
        PropertyType propertyType = new PropertyType();
        propertyType.setPropertyName(property);
        propertyType.setSimplePropertyName(property);
        propertyType.setPropertyDisplayName(displayName == null ? property : displayName);
        propertyType.setIdentifyingProperty(Boolean.TRUE.equals(identifying));
        propertyType.setIsVisibleInSimpleApi(true);
        return propertyType;
    }

    public static UdsPropertyType from(PropertyType propertyType) {
        return new UdsPropertyType(propertyType.getPropertyName(), propertyType.getPropertyDisplayName(),
                propertyType.isIdentifyingProperty());
    }

    @Override
    public String toString() {
        return "UdsPropertyType{property=" + property + ", displayName=" + displayName + ", identifying=" + identifying + '}';
    }
}
