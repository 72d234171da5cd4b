/*
 * Checked exception for a failed vital check, built from a message and optionally the underlying
 * cause.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals;

public class VitalsException extends Exception
{
  public VitalsException (String message)
  {
    super(message);
  }

  public VitalsException (String message, Throwable t)
  {
    super (message, t);
  }
}
