/*
 * Identifies an entity by type and id only. The id lives in one field that two pairs of accessors
 * share: getEntityId/setEntityId and the deprecated getMeId/setMeId. Equality and hashing use both
 * fields, and JSON lists entityId before entityType.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * A minimal reference to an entity. It specifies two attributes
 * - the entityId and the entityType of the referred entity.
 */
@ApiConverted
@XmlRootElement
@JsonPropertyOrder({"entityId", "entityType"})
@ApiModel(value = "TinyEntityRef", description = "@(MODEL_TINY_ENTITY_REF)")
public class TinyEntityRef
{
  private String entityType = "";

  private String meId = "";

  public TinyEntityRef()
  {
  }

  // Takes the id first and the type second, the reverse of the field declarations. Null arguments
  // replace the empty-string defaults.
  public TinyEntityRef(String meId, String entityType)
  {
    this.entityType = entityType;
    this.meId = meId;
  }

  /**
   * Returns the entity type of the manageable entity.
   *
   * @return the manageable entity type
   */
  @DefaultView
  @ApiModelProperty(value = "The entity type of the referenced entity", example = "entity_type", required = true)
  public String getEntityType()
  {
    return entityType;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  @LegacyView
  @Deprecated
  public String getMeId()
  {
    return meId;
  }

  @Deprecated
  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  /**
   * Returns the id of the manageable entity.
   *
   * @return the manageable entity id
   */
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The id of the referenced entity", required = true)
  public String getEntityId()
  {
    return meId;
  }

  // Writes the same field as setMeId, so whichever of the two setters runs last decides the id.
  public void setEntityId(String entityId)
  {
    meId = entityId;
  }

  @Override
  public int hashCode()
  {
    // Combines the two field hashes with multiplier 43. If entityType hashes to 1 and meId to 2,
    // the hash is 43*5+1 = 216, then 43*216+2 = 9290. Both fields are dereferenced here and in
    // equals, so they must be non-null.
    int hash = 5;
    hash = 43 * hash + this.entityType.hashCode();
    hash = 43 * hash + this.meId.hashCode();
    return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    // Requires an exact class match, so an instance of a subclass never equals a plain
    // TinyEntityRef.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final TinyEntityRef other = (TinyEntityRef) obj;
    if(!this.entityType.equals(other.entityType))
      return false;
    if(!this.meId.equals(other.getEntityId()))
      return false;
    return true;
  }

  @Override
  public String toString()
  {
    return "TinyEntityRef{" +
           "entityType=" + entityType +
           ", entityId=" + meId +
           '}';
  }
}
