/*
 * Holds one named property of an entity: a display name and current value, plus an optional
 * previous value, a UI ordering priority and a user-modified marker. The shorter constructors
 * chain down to the four-argument one, filling the missing parts with null. The five-argument
 * constructor assigns every field directly. oldValue and uiPriority are final and have no setters,
 * so only a constructor can give them values, while displayName, value and userModified can change
 * later. The class supports Java serialization with a fixed version id.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ApiModel(value = "EntityProperty", description = "@(MODEL_ENTITY_PROPERTY)")
public class EntityProperty implements Serializable {

    /**
     * A fixed id keeps serialized forms readable across builds while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 4971310794846436871L;

    /**
     * Chains through the two-, three- and four-argument constructors, so every field starts null.
     */
    public EntityProperty() {
        this(null, null);
    }

    public EntityProperty(final String displayName, final String value) {
        this(displayName, value, null);
    }

    public EntityProperty(final String displayName, final String value, final String oldValue) {
        this(displayName, value, oldValue, null);
    }

    public EntityProperty(final String displayName, final String value, final String oldValue, final Double uiPriority) {
        this.displayName = displayName;
        this.value = value;
        this.oldValue = oldValue;
        this.uiPriority = uiPriority;
    }

    /**
     * The only constructor that sets userModified; every other constructor leaves it null, which
     * keeps it out of the JSON.
     */
    public EntityProperty(final String displayName, final String value, final String oldValue, final Double uiPriority, final String userModified) {
        this.displayName = displayName;
        this.value = value;
        this.oldValue = oldValue;
        this.uiPriority = uiPriority;
        this.userModified = userModified;
    }

    private String displayName;
    private String value;
    /**
     * Final and assigned once by a constructor; neither this field nor uiPriority has a setter.
     */
    private final String oldValue;
    private final Double uiPriority;

    private String userModified;

    @DefaultView
    @ApiModelProperty(value = "The property display name", example = "A Property", required = true) // Documentation only
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @DefaultView
    @ApiModelProperty(value = "The property value", example = "a property value", required = true) // Documentation only
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @ExtendedView
    @LegacyIgnore
    @ApiModelProperty(value = "The old value of this property", example = "old property value", required = false) // Documentation only
    public String getOldValue() {
        return oldValue;
    }

    @ExtendedView
    @LegacyIgnore

    @ApiModelProperty(value = "The UI Priority of property", example = "1.0", required = false) // Documentation only
    public Double getUIPriority() {
        return uiPriority;
    }

    /**
     * A string rather than a boolean, so any text can be stored, and null is omitted from the
     * output.
     */
    @ExtendedView
    @ApiModelProperty(value = "Indicates if this property is user defined or not", example = "TRUE", required = false) // Documentation only
    public String getUserModified() {
        return userModified;
    }

    public void setUserModified(String userModified) {
        this.userModified = userModified;
    }

    /**
     * Prints only displayName and value; oldValue, uiPriority and userModified do not appear.
     */
    @Override
    public String toString() {
        return ("DisplayName = " + displayName + ", Value = " + value);
    }

}
