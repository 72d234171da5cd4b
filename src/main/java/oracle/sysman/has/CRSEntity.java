package oracle.sysman.has;

/**
 * Represents an entity in the CRS data model
 */
public abstract class CRSEntity
{
  /**
   * Dependency.getEntityName falls back to this when no explicit entity name has been set.
   */
  public abstract String getName(); //name of the entity

  public abstract void setName(String name);
}
