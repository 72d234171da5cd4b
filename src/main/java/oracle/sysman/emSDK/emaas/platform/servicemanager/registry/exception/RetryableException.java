/*
 * Checked exception that only passes a message string to its superclass.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.exception;

public class RetryableException extends Exception {
  public RetryableException(String message) {
    super(message);
  }
}
