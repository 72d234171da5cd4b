/*
 * One filter condition: a property name, an optional case-sensitive name, an operator and a value
 * to compare with. All four are plain strings, and nothing here checks them. One field backs two
 * views. The legacy view reads it as propertyDisplayName, which is deprecated. The default view
 * reads it as propertyName and marks it LegacyIgnore. Only setPropertyName lowercases it. The
 * constructors and setPropertyDisplayName keep its case, while name always keeps the caller's
 * casing.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A class representing a criteria on a property: the property name, its case sensitive name,
 * an operator and the value to compare the property with.
 */
@ApiConverted
@ApiModel(value = "PropertyCriteria", description = "@(MODEL_PROPERTY_CRITERIA)")
@JsonPropertyOrder({"propertyName", "name", "operator", "value"})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PropertyCriteria
{

    // Backs both getPropertyDisplayName and getPropertyName, so whichever setter ran last decides
    // what both return.
    private String propertyDisplayName;
    private String name;
    private String operator;
    private String value;

    public PropertyCriteria()
    {
    }

    // Leaves name null, so it is left out of the JSON because of NON_NULL.
    public PropertyCriteria(String propertyDisplayName, String operator, String value)
    {
        this.propertyDisplayName = propertyDisplayName;
        this.operator = operator;
        this.value = value;
    }

    public PropertyCriteria(String propertyDisplayName, String name, String operator, String value)
    {
        this.propertyDisplayName = propertyDisplayName;
        this.name = name;
        this.operator = operator;
        this.value = value;
    }

    @LegacyView
    @Deprecated
    public String getPropertyDisplayName()
    {
        return propertyDisplayName;
    }

    @Deprecated
    public void setPropertyDisplayName(String propertyDisplayName)
    {
        this.propertyDisplayName = propertyDisplayName;
    }

    @DefaultView
    @LegacyIgnore
    @ApiModelProperty(value = "The property name", example = "property_name", required = true)
    public String getPropertyName()
    {
        // Reads the same field as getPropertyDisplayName. After setPropertyName("CPU_Util") both
        // return "cpu_util". After setPropertyDisplayName("CPU_Util") both return "CPU_Util".
        return propertyDisplayName;
    }

    public void setPropertyName(String propertyDisplayName)
    {
        // Lowercases with the default locale before storing, so "CPU_Util" becomes "cpu_util". A
        // null argument throws NullPointerException, whereas setPropertyDisplayName accepts null.
        this.propertyDisplayName = propertyDisplayName.toLowerCase();
    }

    @DefaultView
    @LegacyIgnore
    @ApiModelProperty(value = "The case sensitive name for the property", example = "property_name", required = false)
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @DefaultView
    @ApiModelProperty(value = "The criteria operator", example = "EQ", required = true)
    public String getOperator()
    {
        return operator;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    @DefaultView
    @ApiModelProperty(value = "The value with which to compare the property", example = "value", required = true)
    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
