/*
 * Holds a reference to a property type as four mutable fields: kind, name, display name and
 * canonical link. It can be built at once with the four-argument constructor, or built field by
 * field with the no-argument constructor and the setters. The getters are the serialized
 * properties. Jackson writes name, display name and link first in that order, then the kind, and
 * leaves out any that are null.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.PropertyType.PropertyKind;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A Reference to a PropertyType.
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"propertyName", "propertyDisplayName", "canonicalLink"})
@ApiModel(value = "PropertyTypeRef", description = "@(MODEL_PROPERTY_TYPE_REF)")
public class PropertyTypeRef implements ResourceRef
{
  // This field has no default and stays null until set, so the kind is left out of JSON for a ref
  // built with the no-argument constructor.
  private PropertyKind propertyKind;
  private String propertyName;
  // Starts as an empty string rather than null, so a ref made with the no-argument constructor
  // still writes this property, while canonicalLink below is left out until it is set.
  private String propertyDisplayName = "";
  private String canonicalLink = null;

  public PropertyTypeRef()
  {
  }

  // Assigns each argument as given with no checks. Passing null for the display name replaces the
  // empty-string default, and that property is then dropped from JSON output.
  public PropertyTypeRef(PropertyKind propertyKind, String propertyName,
                         String propertyDisplayName, String canonicalLink)
  {
    this.propertyKind = propertyKind;
    this.propertyName = propertyName;
    this.propertyDisplayName = propertyDisplayName;
    this.canonicalLink = canonicalLink;
  }

  public void setCanonicalLink(String canonicalLink)
  {
    this.canonicalLink = canonicalLink;
  }

  /**
   * Returns a link to the canonical location of this property type resource.
   *
   * @return a resource location as a String
   */
  @DefaultView
  @ApiModelProperty(value = "The canonical link to the referenced property type", required = true)
  @Override
  public String getCanonicalLink()
  {
    // Returns whatever the constructor or setCanonicalLink last stored, which stays null if
    // neither supplied a value.
    return canonicalLink;
  }

  public void setPropertyKind(PropertyKind propertyKind)
  {
    this.propertyKind = propertyKind;
  }

  /**
   * Returns the property kind
   *
   * @return the property kind
   */
  @DefaultView
  @ApiModelProperty(value = "The kind of property of the referenced property type", example = "MONITORING", required = true)
  public PropertyKind getPropertyKind()
  {
    return propertyKind;
  }

  public void setPropertyDisplayName(String propertyDisplayName)
  {
    this.propertyDisplayName = propertyDisplayName;
  }

  /**
   * Returns the property type display name.
   *
   * @return the property type display name
   */
  @DefaultView
  @ApiModelProperty(value = "The display name of the referenced property type", example = "Property Type", required = true)
  public String getPropertyDisplayName()
  {
    return propertyDisplayName;
  }

  /**
   * Returns the property type name.
   *
   * @return the property type name
   */
  @DefaultView
  @ApiModelProperty(value = "The name of the referenced property type", example = "property_type", required = true)
  public String getPropertyName()
  {
    return propertyName;
  }

  public void setPropertyName(String propertyName)
  {
    this.propertyName = propertyName;
  }
}
