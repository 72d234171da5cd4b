/*
 * Holds a tag reference as a key/value pair plus the canonical link of the tag resource, all
 * mutable strings that start as null. It is the base of TagCountsRef, which inherits these fields
 * and accessors.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

/**
 * A Reference to a Tag.
 */
@ApiConverted
@ApiModel(value = "TagRef", description = "A resource reference to a Tag.")
public class TagRef implements ResourceRef
{
  private String key;
  private String value;
  private String canonicalLink;

  public TagRef()
  {
  }

  /**
   * Stores the three values unchecked, in key, value, link order. TagCountsRef passes its last
   * three arguments here.
   */
  public TagRef(String key, String value, String canonicalLink)
  {
    this.key = key;
    this.value = value;
    this.canonicalLink = canonicalLink;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public void setCanonicalLink(String canonicalLink)
  {
    this.canonicalLink = canonicalLink;
  }

  @DefaultView
  @ApiModelProperty(value = "The tag key", example = "aKey", required = true)
  public String getKey()
  {
    return key;
  }

  @DefaultView
  @ApiModelProperty(value = "The tag value", example = "aValue", required = true)
  public String getValue()
  {
    return value;
  }

  @DefaultView
  @ApiModelProperty(value = "A canonical link to the tag resource", example = "/serviceapi/entityModel/data/tags/keys/aKey/values/aValue", required = true)
  @Override
  public String getCanonicalLink()
  {
    return canonicalLink;
  }

  @Override
  public String toString() {
    // Prints null fields as the word null. For example, key aKey with no value or link gives [Key:
    // aKey, Value: null, CanonicalLink: null].
    return "[Key: " + key + ", Value: " + value + ", CanonicalLink: " + canonicalLink + "]";
  }
}
