/*
 * Records the outcome of one metric collection for one target: which target, type and collection,
 * whether it succeeded, and the exception if it did not. All values are fixed by the constructor,
 * and the class has no setters.
 */
package oracle.sysman.ha.gds.ui;

public class MetricCollectionStatus
{
  private String targetName;
  private String targetType;
  private String collectionName;
  private boolean success;
  /**
   * Null is accepted here, so callers check isSuccess before reading it.
   */
  private Exception exception;
 
  public MetricCollectionStatus(String targetName, String targetType, 
      String collectionName, boolean status, Exception exp) 
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.collectionName = collectionName;
    success = status;
    exception = exp;
  }  
  
  public String getTargetName() {
    return targetName;
  }

  public String getTargetType() {
    return targetType;
  }

  public String getCollectionName() {
    return collectionName;
  }

  public boolean isSuccess() {
    return success;
  }

  public Exception getException() {
    return exception;
  }
}
