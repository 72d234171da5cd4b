/*
 * Extends the tag reference with a count of the entities carrying that key and value, reusing
 * TagRef for key, value and link. Unknown JSON properties are ignored on read, and output lists
 * key, value and entityCount first, with the inherited link after them.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A Reference to a Tag with the count of its associated entities.
 */
@ApiConverted
@ExtendedViewDocOnly
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"key", "value", "entityCount"})
@ApiModel(value = "TagCountsRef", description = "A resource reference to a Tag with associated counts.")
public class TagCountsRef
  extends TagRef
{
  // A primitive int, so it defaults to 0 and is never null. NON_NULL serialization therefore
  // always writes it, even when it was never set.
  private int entityCount;

  public TagCountsRef()
  {
  }

  // Takes the count first. The other three arguments go to the TagRef constructor in the same key,
  // value, link order.
  public TagCountsRef(int entityCount,
                      String key, String value, String canonicalLink)
  {
    super(key, value, canonicalLink);
    this.entityCount = entityCount;
  }

  @ExtendedView
  @ApiModelProperty(value = "The count of entities associated with the tag key and tag value", example = "10", required = true)
  public int getEntityCount()
  {
    return entityCount;
  }

  public void setEntityCount(int entityCount) {
    this.entityCount = entityCount;
  }
}
