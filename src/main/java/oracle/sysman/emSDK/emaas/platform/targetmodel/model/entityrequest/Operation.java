package oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest;

/**
 * Operations on an entity, each with its work operation id.
 */
public enum Operation
{
  /**
   * These ids are stored in workOperationId and returned by getId, so renumbering a constant
   * changes its id. The ordinal values happen to match for now.
   */
  SAVE(0),
  UPDATE(1),
  UPSERT(2),
  DELETE(3),
  UPDATE_PROPERTIES(4);

  /**
   * The field is never reassigned after construction.
   */
  private int workOperationId;

  Operation(int workOperationId)
  {
    this.workOperationId = workOperationId;
  }

  public int getId()
  {
    return workOperationId;
  }
}
