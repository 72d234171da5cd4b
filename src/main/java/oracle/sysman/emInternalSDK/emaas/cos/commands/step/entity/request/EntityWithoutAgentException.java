package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.EntityException;

/**
 * Raised when an entity is found but has no cloud agent to run steps on.
 */
public class EntityWithoutAgentException extends EntityException
{
  private static final long serialVersionUID = -4756478548417990402L;
  
  public EntityWithoutAgentException(String entityType, String entityName, Object context)
  {
    super(entityType, entityName, context);
  }
  
  public String getMessage()
  {
    return "Entity [" + getEntityId() + "] did not have an associated " + "cloud agent";
  }
}
