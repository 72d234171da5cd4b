/*
 * Mutable reference to an action mapping. It ties an entity type and an action, held both by name
 * and as an OmcAction object, to an action tag key and value and to a workflow name and version.
 * It also keeps creation and update times as plain strings. It is a bean with a default-view
 * getter and a setter for each field, plus constructors that fill every field or only the
 * identifying ones. No equals or hashCode is defined, so two references with the same field values
 * are still unequal objects.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.OmcAction;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Because nulls are skipped, a reference built with the three-argument constructor serializes to
 * just mappingId and canonicalLink.
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(
       {
       "mappingId",
       "entityType",
       "actionName",
       "action",
       "canonicalLink",
       "selfLink",
       "canonicalActionLink",
       "actionTagKey",
       "actionTagValue",
       "workflowName",
       "workflowVer",
       "creationTime",
       "lastUpdateTime"
       })
@ApiModel(value = "ActionMappingRef", description = "A resource reference to an Action Mapping.")
public class ActionMappingRef implements ResourceRef {

  // Identifies the mapping; it and canonicalLink are the only fields the short constructor sets.
  private String mappingId;
  private String entityType;
  private String actionName;
  private OmcAction action;
  private String canonicalLink;
  private String canonicalActionLink;
  private String actionTagKey;
  private String actionTagValue;
  private String workflowName;
  private String workflowVer;
  // Creation and update times are stored as given; nothing here parses or checks their format.
  private String creationTime;
  private String lastUpdateTime;

  public ActionMappingRef() {
  }

  // Stores the field arguments as given, with no null or format checks.
  public ActionMappingRef(String mappingId, String entityType, String actionName, OmcAction action, String canonicalLink, String selfLink, String canonicalActionLink, String actionTagKey, String actionTagValue, String workflowName, String workflowVer, String creationTime, String lastUpdateTime) {
    this.mappingId = mappingId;
    this.entityType = entityType;
    this.actionName = actionName;
    this.action = action;
    this.canonicalLink = canonicalLink;
    this.canonicalActionLink = canonicalActionLink;
    this.actionTagKey = actionTagKey;
    this.actionTagValue = actionTagValue;
    this.workflowName = workflowName;
    this.workflowVer = workflowVer;
    this.creationTime = creationTime;
    this.lastUpdateTime = lastUpdateTime;
  }

  // Fills only the identifying fields; every other field, action included, stays null.
  public ActionMappingRef(String mappingId, String canonicalLink, String selfLink) {
    super();
    this.mappingId = mappingId;
    this.canonicalLink = canonicalLink;
  }

  @DefaultView
  @ApiModelProperty(value = "The mappingId", required = true, example = "DFA6E4ADB999D7B74241248F27ED7EFF")
  public String getMappingId() {
    return mappingId;
  }

  public void setMappingId(final String mappingId) {
    this.mappingId = mappingId;
  }

  @DefaultView
  @ApiModelProperty(value = "Entity Type", example = "omc_oracle_db", required = true)
  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  // Changing the name does not touch action, and setAction does not touch actionName; nothing here
  // keeps the two consistent.
  public void setActionName(final String actionName) {
    this.actionName = actionName;
  }

  @DefaultView
  @ApiModelProperty(value = "The actionName", example = "aAction", required = true)
  public OmcAction getAction() {
	return action;
  }

  public void setAction(final OmcAction action) {
    this.action = action;  
  }
  
  @DefaultView
  @ApiModelProperty(value = "The actionName", example = "aAction", required = true)
  public String getActionName() {
    return actionName;
  }

  // Omits mappingId, the links and both times, and labels workflowVer as workflowVersion. String
  // concatenation prints null fields as "null", so a bare instance yields "[entityType: null,
  // actionName: null, ...".
  @Override
  public String toString() {
    return("["+
            "entityType: "+ entityType + ", " +
            "actionName: "+ actionName + ", " +
            "action:" + action + ", " +
            "actionTagKey: " + actionTagKey + ", " +
            "actionTagValue: " + actionTagValue + ", " +
            "workflowName: " + workflowName + ", " +
            "workflowVersion: " + workflowVer +
            "]");
  }

  @DefaultView
  @ApiModelProperty(value = "The actionTagKey", example = "omc_action_tag", required = true)
  public String getActionTagKey() {
    return actionTagKey;
  }

  public void setActionTagKey(String actionTagKey) {
    this.actionTagKey = actionTagKey;
  }

  @DefaultView
  @ApiModelProperty(value = "The actionTagValue", example = "PRODUCTION", required = true)
  public String getActionTagValue() {
    return actionTagValue;
  }

  public void setActionTagValue(String actionTagValue) {
    this.actionTagValue = actionTagValue;
  }

  @DefaultView
  @ApiModelProperty(value = "The workflowName", example = "omc_oracle_db-SHUTDOWN-PRODUCTION", required = true)
  public String getWorkflowName() {
    return workflowName;
  }

  public void setWorkflowName(String workflowName) {
    this.workflowName = workflowName;
  }

  @DefaultView
  @ApiModelProperty(value = "The workflowVersion", example = "1", required = true)
  public String getWorkflowVer() {
    return workflowVer;
  }

  // The parameter name differs, but the field written is still workflowVer.
  public void setWorkflowVer(String workflowVersion) {
    this.workflowVer = workflowVersion;
  }

  @DefaultView
  @ApiModelProperty(value = "The time entry was created for this mapping", example = "timestamp", required = true)
  public String getCreationTime() {
   return creationTime;
  }

  // Accepts any string; no ordering against lastUpdateTime is enforced.
  public void setCreationTime(String createdTime) {
    this.creationTime = createdTime;
  }

  @DefaultView
  @ApiModelProperty(value = "The time entry was updated for this mapping", example = "timestamp", required = true)
  public String getLastUpdateTime() {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(String lastUpdated) {
    this.lastUpdateTime = lastUpdated;
  }

  // Implements the link getter declared by ResourceRef.
  @Override
  @DefaultView
  @ApiModelProperty(value = "A canonical link to the actionMapping resource", example = "/serviceapi/entityModel/data/actionMappings/<mappingId>", required = true)
  public String getCanonicalLink() {
    return canonicalLink;
  }

  public void setCanonicalLink(final String canonicalLink) {
    this.canonicalLink = canonicalLink;
  }

  // Set independently of action and actionName; nothing derives it from them.
  @DefaultView
  @ApiModelProperty(value = "A canonical link to the action resource", example = "/serviceapi/entityModel/data/actions/aActionName", required = true)
  public String getCanonicalActionLink() {
    return canonicalActionLink;
  }

  public void setCanonicalActionLink(final String canonicalActionLink) {
    this.canonicalActionLink = canonicalActionLink;
  }
}
