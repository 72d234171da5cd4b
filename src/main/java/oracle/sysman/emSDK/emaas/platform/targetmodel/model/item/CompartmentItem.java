/*
 * Plain data holder for one compartment, an id plus a display name, that is serialized to XML or
 * JSON. It can be filled from an RbacCompartmentMapping or from two raw strings, and every field
 * also has a setter.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.item;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.RbacCompartmentMapping;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "CompartmentItem", description = "@(MODEL_COMPARTMENT)")
public class CompartmentItem {
    private String compartmentId;
    private String compartmentName;

    /**
     * Package-private no-argument constructor that leaves both fields null, giving JAXB an
     * instance to fill through the setters.
     */
    CompartmentItem() {
    }

    /**
     * Copies the compartment id and the display name out of the mapping; a null mapping throws
     * NullPointerException here.
     */
    public CompartmentItem(RbacCompartmentMapping rbacMapping) {
        this.compartmentId = rbacMapping.getCompartmentId();
        this.compartmentName = rbacMapping.getCompartmentDisplayName();
    }

    public CompartmentItem(String compartmentId, String compartmentName) {
        this.compartmentId = compartmentId;
        this.compartmentName = compartmentName;
    }

    /**
     * The id is documented as required, but nothing here checks it, so a null id can still be
     * stored and is then dropped from JSON output.
     */
    @DefaultView
    @ApiModelProperty(required = true, value = "The compartment id", example = "id1")
    public String getCompartmentId() {
        return compartmentId;
    }

    public void setCompartmentId(String compartmentId) {
        this.compartmentId = compartmentId;
    }

    /**
     * The name is optional, and because of NON_NULL inclusion a null name produces no JSON
     * property at all.
     */
    @DefaultView
    @ApiModelProperty(required = false, value = "The compartment name", example = "cName1")
    public String getCompartmentName() {
        return compartmentName;
    }

    public void setCompartmentName(String compartmentName) {
        this.compartmentName = compartmentName;
    }

}
