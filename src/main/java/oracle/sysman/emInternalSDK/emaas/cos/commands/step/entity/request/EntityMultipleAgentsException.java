package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.EntityException;

/**
 * Raised when one entity maps to more than one cloud agent; holds two of the conflicting agent
 * ids.
 */
public class EntityMultipleAgentsException extends EntityException
{
  private static final long serialVersionUID = -8541660047205190937L;
  private String agentMeId1;
  private String agentMeId2;
  
  public EntityMultipleAgentsException(String entityType, String entityName, String agentMeId1, String agentMeId2, Object context)
  {
    super(entityType, entityName, context);
    this.agentMeId1 = agentMeId1;
    this.agentMeId2 = agentMeId2;
  }
  
  public String getAgentMeId1()
  {
    return this.agentMeId1;
  }
  
  public String getAgentMeId2()
  {
    return this.agentMeId2;
  }
  
  public String getMessage()
  {
    // Only two agent ids are kept, so the message names the first two seen even when there are
    // more.
    return "Entity [" + getEntityId() + "] is associated with more " + "than one cloud agent. We saw at least two: " + this.agentMeId1 + ", " + this.agentMeId2;
  }
}
