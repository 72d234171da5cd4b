package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity;

/**
 * Base of the failures about the entity (type and name) a step was dispatched to.
 */
public class EntityException extends ContextualException
{
  private static final long serialVersionUID = 1L;

  private final EntityTypeName entity;

  public EntityException(String entityType, String entityName, Object context)
  {
    super(context);
    this.entity = new EntityTypeName(entityType, entityName);
  }

  public String getEntityType()
  {
    return this.entity.getEntityType();
  }

  public String getEntityName()
  {
    return this.entity.getEntityName();
  }

  /**
   * The entity as "type.name".
   */
  public String getEntityId()
  {
    return this.entity.toString();
  }

  public String getMessage()
  {
    return "Entity [" + getEntityId() + "] " + getContextAsString();
  }
}
