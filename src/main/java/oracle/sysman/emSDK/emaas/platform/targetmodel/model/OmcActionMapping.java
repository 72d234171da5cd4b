/*
 * API model of a mapping that ties an entity type and action name, optionally narrowed by a tag
 * key and value, to a workflow name and version. It also carries an embedded OmcAction object,
 * creation and last-update times as strings, a self link and a canonical link to the action.
 * Objects are built empty and filled through setters, since the class has only the implicit
 * no-argument constructor. Jackson writes only non-null properties, in the listed order, and clone
 * gives a copy typed as OmcActionMapping.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 *  API model of an OMC action mapping.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"mappingId", "entityType", "actionName", "action", "actionTagKey", "actionTagValue", "workflowName",
    "workflowVer", "createdTime", "lastUpdatedTime", "canonicalLink", "selfLink", "canonicalActionLink"})
@ApiConverted
@ApiModel(value = "ActionMapping", description = "@(MODEL_ACTION_MAPPING)")
public class OmcActionMapping extends PersistentUnit implements Serializable, Cloneable {

  // Every field is a plain string or reference with no default, so each one is null until its
  // setter runs.
  private String mappingId;
  private String entityType;
  private String actionName;
  // Embedded action object; nothing here keeps its entityType or actionName in step with the
  // separate entityType and actionName fields of the mapping.
  private OmcAction action;
  private String actionTagKey;
  private String actionTagValue;
  private String workflowName;
  private String workflowVer;
  private String createdTime;
  private String lastUpdatedTime;
  private String selfLink;
  private String canonicalActionLink;

  @DefaultView
  @ApiModelProperty(value = "The mappingId", required = true, example = "DFA6E4ADB999D7B74241248F27ED7EFF")
  public String getMappingId() {
    return mappingId;
  }

  public void setMappingId(String mappingId) {
    this.mappingId = mappingId;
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
  public String getActionName() {
    return actionName;
  }

  public void setActionName(String actionName) {
    this.actionName = actionName;

  }

  @DefaultView
  @ApiModelProperty(value = "Action object", required = true, example = "An action object")
  public OmcAction getAction() {
    return this.action;
  }

  public void setAction(OmcAction action) {
    this.action = action;

  }

  @DefaultView
  @ApiModelProperty(value = "The actionTagKey associated with the action mapping", required = false)
  public String getActionTagKey() {
    return this.actionTagKey;
  }

  public void setActionTagKey(String actionTagKey) {
    this.actionTagKey = actionTagKey;
  }

  @DefaultView
  @ApiModelProperty(value = "The actionTagValue associated with the action mapping", required = false)
  public String getActionTagValue() {
    return this.actionTagValue;
  }

  public void setActionTagValue(String actionTagValue) {
    this.actionTagValue = actionTagValue;
  }

  @DefaultView
  @ApiModelProperty(value = "The workflowName associated with the action mapping", required = false)
  public String getWorkflowName() {
    return this.workflowName;
  }

  public void setWorkflowName(String workflowName) {
    this.workflowName = workflowName;
  }

  @DefaultView
  @ApiModelProperty(value = "The workflowVersion associated with the action mapping", required = false)
  public String getWorkflowVer() {
    return this.workflowVer;
  }

  public void setWorkflowVer(String workflowVer) {
    this.workflowVer = workflowVer;
  }

  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "The time as given by the user", required = false)
  public String getCreatedTime() {
    return createdTime;
  }

  // The parameter is named creationTime but fills createdTime. Unlike setLastUpdatedTime, this
  // setter carries no JsonIgnore.
  public void setCreatedTime(String creationTime) {
    this.createdTime = creationTime;
  }

  // Marked JsonIgnore so Jackson does not bind lastUpdatedTime through this setter when reading
  // JSON; code must set it directly.
  @JsonIgnore
  public void setLastUpdatedTime(String time) {
    this.lastUpdatedTime = time;
  }

  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "Time when mapping was last modified", required = false)
  public String getLastUpdatedTime() {
    return this.lastUpdatedTime;
  }

  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "A self link to the action mapping resource", example = "/serviceapi/entityModel/data/actionMappings/<mappingId>", required = true)
  public String getSelfLink() {
    return this.selfLink;
  }

  // Stores the link string as given; this class does not derive it from mappingId.
  public void setSelfLink(String stringSelfLink) {

    this.selfLink = stringSelfLink;
  }

  @DefaultView
  @ApiModelProperty(value = "A canonical link to the action resource", example = "/serviceapi/entityModel/data/actions/aActionName", required = true)
  public String getCanonicalActionLink() {
    return this.canonicalActionLink;
  }

  // Also stored as given, without any check against the embedded action or actionName.
  public void setCanonicalActionLink(String canonicalActionLink) {
    this.canonicalActionLink = canonicalActionLink;
  }

  // Narrows the return type of the superclass clone so callers need no cast. This method itself
  // copies nothing, so the embedded OmcAction is not duplicated here.
  public OmcActionMapping clone() throws CloneNotSupportedException {
    return (OmcActionMapping) super.clone();
  }

}
