/*
 * Wraps one manageable entity together with a list of association descriptions for API output.
 * Equality and hashing are value-based over both fields, with the comparisons done by ObjectUtils.
 * The list field is named associateList, but its getter and setter use "associateRefList", so that
 * is the property name in JSON and the API model.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.AssociationDescription;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "EntityWithAssociateRefList", description = "@(MODEL_MANAGEABLE_ENTITY_WITH_ASSOCIATES)")
@ApiConverted
public class ManageableEntityWithAssociateRefList
{
  private ManageableEntity manageableEntity;
  private List<AssociationDescription> associateList;

  /**
   * @return the manageableEntity
   */
  @DefaultView
  @ApiModelProperty(value = "The manageable entity", required = true)
  public ManageableEntity getManageableEntity() {
    return manageableEntity;
  }

  /**
   * @param manageableEntity the manageableEntity to set
   */
  public void setManageableEntity(ManageableEntity manageableEntity) {
    this.manageableEntity = manageableEntity;
  }

  /**
   * @return the associateRefList
   */
  @DefaultView
  @ApiModelProperty(value = "The list of association references", required = true)
  public List<AssociationDescription> getAssociateRefList() {
    return associateList;
  }

  /**
   * @param associateRefList the associateRefList to set
   */
  public void setAssociateRefList(List<AssociationDescription> associateRefList) {
    this.associateList = associateRefList;
  }

  @Override
  public String toString() {
    return "ManageableEntityWithAssociateRefList{" +
      "manageableEntity=" + manageableEntity +
      ", associateList=" + associateList +
      '}';
  }

  @Override
  public int hashCode() {
    // Starts from 7 and multiplies by 41 before each field is added, giving 11767 + 41*h(entity) +
    // h(list). Swapping the two field values therefore changes the hash, and the same two fields
    // must stay in step with equals.
    int hash = 7;
    hash = 41 * hash + ObjectUtils.hashCode(this.manageableEntity);
    hash = 41 * hash + ObjectUtils.hashCode(this.associateList);
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    // Guards the getClass call below, which would otherwise throw on null.
    if (obj == null) {
      return false;
    }
    // An exact class match rather than instanceof, so an instance of any subclass never equals an
    // instance of this class.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ManageableEntityWithAssociateRefList other = (ManageableEntityWithAssociateRefList) obj;
    if (!ObjectUtils.equals(this.manageableEntity, other.manageableEntity)) {
      return false;
    }
    if (!ObjectUtils.equals(this.associateList, other.associateList)) {
      return false;
    }
    return true;
  }
}
