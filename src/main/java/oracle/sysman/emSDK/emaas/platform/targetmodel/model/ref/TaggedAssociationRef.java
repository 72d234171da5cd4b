package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * A Reference to a tagged association between two entities.
 */
@ApiConverted
@XmlRootElement
@JsonPropertyOrder({"sourceEntityId","destEntityId","canonicalLink"})
@ApiModel(value = "TaggedAssociationRef", description = "@(MODEL_MANAGEABLE_ENTITY_REF)")
public class TaggedAssociationRef implements ResourceRef
{
  // Empty-string defaults keep these fields non-null after the no-argument constructor; the
  // three-argument constructor and the setters may still set null.
  private String sourceEntityId = "";
  private String destEntityId = "";
  private String canonicalLink = "";

  public TaggedAssociationRef()
  {
  }

  public TaggedAssociationRef(String sourceEntityId, String destEntityId, String canonicalLink)
  {
    this.sourceEntityId = sourceEntityId;
    this.destEntityId = destEntityId;
    this.canonicalLink = canonicalLink;
  }

  /**
   * Returns a link to the canonical location of the referenced resource.
   *
   * @return a resource location as a String
   */
  @DefaultView
  @ApiModelProperty(value = "The canonical link to the Entity. This is system created", required = true)
  @Override
  public String getCanonicalLink()
  {
    return canonicalLink;
  }

  public void setCanonicalLink(String canonicalLink)
  {
    this.canonicalLink = canonicalLink;
  }

  /**
   * Returns the entity id of the tagged association source
   *
   * @return the entity id of the tagged association source
   */
  @DefaultView
  @ApiModelProperty(value = "The entity id of the association source", required = true)
  public String getSourceEntityId()
  {
    return sourceEntityId;
  }

  public void setSourceEntityId(String sourceEntityId)
  {
    this.sourceEntityId = sourceEntityId;
  }

  /**
   * Returns the entity id of the tagged association destination
   *
   * @return the entity id of the tagged association destination
   */
  @DefaultView
  @ApiModelProperty(value = "The entity id of the association destination", required = true)
  public String getDestEntityId()
  {
    return destEntityId;
  }

  public void setDestEntityId(String destEntityId)
  {
    this.destEntityId = destEntityId;
  }

  // Only an object of exactly the same runtime class matches, so a subclass instance never equals
  // a TaggedAssociationRef.
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final TaggedAssociationRef other = (TaggedAssociationRef) obj;

    if(!(ObjectUtils.equals(this.sourceEntityId, other.sourceEntityId)))
      return false;

    if(!(ObjectUtils.equals(this.destEntityId, other.destEntityId)))
      return false;

    // The link takes part in equality but not in hashCode; two refs that differ only in their link
    // just share a hash, which the contract allows.
    if(!(ObjectUtils.equals(this.canonicalLink, other.canonicalLink)))
      return false;

    return true;
  }

  // Built only from the two entity ids, so objects that are equal always share a hash. With both
  // ids empty and ObjectUtils.hashCode giving 0 for them, the hash is 29 * (29 * 7 + 0) + 0 =
  // 5887.
  @Override
  public int hashCode()
  {
    int hash = 7;
    hash = 29 * hash + ObjectUtils.hashCode(this.sourceEntityId);
    hash = 29 * hash + ObjectUtils.hashCode(this.destEntityId);
    return hash;
  }

  @Override
  public String toString() {
    return "TaggedAssociationRef{" +
            "sourceEntityId=" + sourceEntityId +
            ", destEntityId=" + destEntityId +
            ", canonicalLink=" + canonicalLink +
            '}';
  }
}
