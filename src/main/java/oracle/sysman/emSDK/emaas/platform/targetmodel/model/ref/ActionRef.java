/*
 * Mutable bean referring to one action of an entity type, identified by the type and action name
 * together with a canonical link to the action resource. Equals is not overridden, so comparison
 * is by identity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

@ApiConverted
@ApiModel(value = "ActionRef", description = "A resource reference to an Action.")
public class ActionRef implements ResourceRef {

  private String entityType;
  private String actionName;
  private String canonicalLink;

  public ActionRef() {
  }

  /**
   * Stores the three values as given, without checks.
   */
  public ActionRef(String entityType, String actionName, String canonicalLink) {
    this.entityType = entityType;
    this.actionName = actionName;
    this.canonicalLink = canonicalLink;
  }

  @DefaultView
  @ApiModelProperty(value = "The entityType", example = "omc_oracle_db", required = true)
  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  /**
   * Setting the name leaves canonicalLink unchanged; the link is never derived from the name or
   * the type.
   */
  public void setActionName(final String actionName) {
    this.actionName = actionName;
  }

  public void setCanonicalLink(final String canonicalLink) {
    this.canonicalLink = canonicalLink;
  }

  @DefaultView
  @ApiModelProperty(value = "The actionName", example = "aAction", required = true)
  public String getActionName() {
    return actionName;
  }

  /**
   * Implements the link getter declared by ResourceRef.
   */
  @Override
  @DefaultView
  @ApiModelProperty(value = "A canonical link to the action resource", example = "/serviceapi/entityModel/metadata/entityTypes/omc_oracle_db/actions/REBOOT", required = true)
  public String getCanonicalLink() {
    return canonicalLink;
  }

  @Override
  public String toString() {
    // Joins type and name with a comma: for example, "omc_oracle_db" and "REBOOT" with link L give
    // "[Key: omc_oracle_db,REBOOT, CanonicalLink: L]".
    return("[Key: "+entityType+","+actionName+", CanonicalLink: "+canonicalLink+"]");
  }
}
