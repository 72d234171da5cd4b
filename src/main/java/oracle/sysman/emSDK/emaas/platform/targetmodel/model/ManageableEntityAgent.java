/*
 * Extends the base manageable entity with an agent's id, name and type. The same agent id field
 * sits behind two property pairs, agentMeId and agentEntityId, which carry different view
 * annotations. That lets the value appear under either name depending on which view is rendered.
 * extractManageableEntity turns an agent back into a plain base entity by copying the base fields,
 * so the agent-specific fields are dropped.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@ExtendedViewDocOnly
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "AgentEntity", description = "@(MODEL_MANAGEABLE_ENTITY_AGENT)")
public class ManageableEntityAgent
  extends ManageableEntity
{
  private static final Logger logger = LogManager.getLogger(ManageableEntityAgent.class);

  /**
   * The backing field for both getAgentMeId and getAgentEntityId; whichever setter runs last sets
   * the value both getters return.
   */
  private String agentMeId;
  private String agentName;
  private String agentType;

  @LegacyView
  @Deprecated
  public String getAgentMeId() {
    return agentMeId;
  }

  public void setAgentMeId(String agentMeId) {
    this.agentMeId = agentMeId;
  }

  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value="The entity ID of this agent entity", required=true, example = "an entity id")
  public String getAgentEntityId() {
    return agentMeId;
  }
  /**
   * Writes the same field as setAgentMeId, so both property names deserialize into one value.
   */
  public void setAgentEntityId(String agentMeId) {
    this.agentMeId = agentMeId;
  }

  @DefaultView
  @ApiModelProperty(value="The name of this agent entity", required=true, example = "anAgentName")
  public String getAgentName() {
    return agentName;
  }
  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  @DefaultView
  @ApiModelProperty(value="The type of this agent entity", required=true, example = "Lama")
  public String getAgentType() {
    return agentType;
  }
  public void setAgentType(String agentType) {
    this.agentType = agentType;
  }


  /**
   * Builds its result only from the argument's getters, never from this instance's fields. A null
   * argument throws NullPointerException on the first getter call.
   */
  public ManageableEntity extractManageableEntity(ManageableEntityAgent mea)
  {
    ManageableEntity me = null;

    // The arguments are positional, so reordering them would silently swap values between
    // same-typed constructor parameters. agentMeId, agentName and agentType are not passed on.
    me = new ManageableEntity(mea.getMeId(),
                              mea.getEntityType(),
                              mea.getEntityName(),
                              mea.getNamespaceId(),
                              mea.getOmrEntityGuid(),
                              mea.getDisplayName(),
                              mea.getParentMeId(),
                              mea.getManageStatus(),
                              mea.getAvailabilityStatus(),
                              mea.getHostName(),
                              mea.getTimezoneRegion(),
                              mea.getOmAgentUrl(),
                              mea.getCreatedDate());
                               
    return me;
  }



  @Override
  public String toString() {
    // Puts the agent fields first, then appends the base class's own toString for the shared
    // fields.
    return "ManageableEntityAgent{" +
      "agentMeId=" + agentMeId +
      ", agentName=" + agentName +
      ", agentType=" + agentType +
      ", " + super.toString() +
      '}';
  }
}
