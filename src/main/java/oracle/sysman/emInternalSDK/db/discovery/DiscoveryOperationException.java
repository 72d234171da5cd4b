/*
 * Checked exception for discovery operations; its constructors are protected, so only subclasses
 * or same-package code create it.
 */
package oracle.sysman.emInternalSDK.db.discovery;

public class DiscoveryOperationException extends Exception
{
  private String message = null;

  protected DiscoveryOperationException(String message)
  {
    super(message);
    this.message = message;
  }

  protected DiscoveryOperationException(String str,  Throwable cause)
  {
    super( str, cause );
    this.message = str;
  }
}
