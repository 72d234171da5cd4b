package oracle.sysman.emo.util.workload;

/**
 * Interface that needs to be implemented by classes that are cancelable
 * when they are processing
 */
public interface ProcessingCancelable
{
  /**
   * Get cancel URL
   */
  public String getCancelURL();

  /**
   * Set cancel processing URL
   * @param cancelURL String
   */
  public void setCancelURL(String cancelURL);

  /**
   * Cancel processing
   */
  public void cancelProcessing();

  /**
   * Has processing been cancelled
   */
  public boolean processingCancelled();
}
