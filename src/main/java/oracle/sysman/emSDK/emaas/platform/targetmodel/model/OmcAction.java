/*
 * API model of one action on an entity type, identified by entity type and action name, with a
 * description, an argument string, two timestamps kept as strings, and a self link. Jackson writes
 * only non-null fields. The properties listed in the order annotation come first, and entityType
 * and selfLink follow them. The DefaultView and ReadOnly markers on the getters tag which
 * properties belong to the default view and which are read-only.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 *  API model of an OMC action of an entity type.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"actionName", "description", "actionArgs", "creationTime", "lastUpdateTime"})
@ApiConverted
@ApiModel(value = "Action", description = "@(MODEL_ACTION)")
public class OmcAction extends PersistentUnit implements Serializable, Cloneable {

  private String entityType;
  private String actionName;
  private String description;
  private String actionArgs;
  private String creationTime;
  private String lastUpdateTime;
  private String selfLink;

  // Leaves every field null. With NON_NULL inclusion, such an object serializes with none of its
  // properties until setters fill them in.
  public OmcAction() {
  }

  // Sets only the two identifying fields, so description, arguments, timestamps and self link are
  // left out of JSON until set.
  public OmcAction(String entityType, String actionName) {
    this.actionName = actionName;
    this.entityType = entityType;

  }

  // The fields are private and this class has no setters for creationTime or lastUpdateTime, so
  // this constructor is the only place here where those two timestamps are assigned.
  public OmcAction(String entityType, String actionName, String description, String actionArgs, String creationTime,
      String lastUpdateTime) {
    this.entityType = entityType;
    this.actionName = actionName;
    this.description = description;
    this.actionArgs = actionArgs;
    this.creationTime = creationTime;
    this.lastUpdateTime = lastUpdateTime;
  }

  @DefaultView
  @ApiModelProperty(value = "The entityType name", required = true, example = "omc_host")
  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  @DefaultView
  @ApiModelProperty(value = "The unique actionName", required = true, example = "REBOOT")
  public final String getActionName() {
    return actionName;
  }

  public void setActionName(String actionName) {
    this.actionName = actionName;
  }

  @DefaultView
  @ApiModelProperty(value = "The description associated with the action", required = false)
  public final String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "The time when this action was first created", required = false)
  public final String getCreationTime() {
    return creationTime;
  }

  @DefaultView
  @ApiModelProperty(value = "The arguments associated with the action", required = false)
  public String getActionArgs() {
    return this.actionArgs;
  }

  public void setActionArgs(String actionArgs) {
    this.actionArgs = actionArgs;
  }

  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "The time when this action was last updated", required = false)
  public String getLastUpdateTime() {
    return this.lastUpdateTime;
  }

  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "A self link to the action resource", example = "/serviceapi/entityModel/metadata/entityTypes/omc_oracle_db/actions/REBOOT", required = true)
  public String getSelfLink() {
    return this.selfLink;
  }

  // Stores the string as given; nothing here builds the link from entityType and actionName.
  public void setSelfLink(String stringSelfLink) {

    this.selfLink = stringSelfLink;
  }

  @Override
  public String toString()

  {
    // Uses %s for every field, so unset fields print as "null". The self link is not included.
    return String.format("[ EntityType: %s,ActionName: %s, Description: %s,ActionArgs: %s, Created Time: %s, Last Updated Time: %s ]",
        entityType, actionName, description, actionArgs, creationTime, lastUpdateTime);
  }

}
