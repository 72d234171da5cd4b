package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.EntityException;

/**
 * Raised when the entity named by type and name cannot be located.
 */
public class EntityNotFoundException extends EntityException
{
  private static final long serialVersionUID = 9048380176123542129L;
  
  public EntityNotFoundException(String entityType, String entityName, Object context)
  {
    super(entityType, entityName, context);
  }
  
  public String getMessage()
  {
    return "Unable to locate entity " + getEntityId();
  }
}
