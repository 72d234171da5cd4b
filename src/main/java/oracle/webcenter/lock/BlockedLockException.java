/*
 * Checked exception whose message is built at construction from the BLOCKED_LOCK_EXCEPTION
 * template in the Exceptions bundle for the default locale.
 */
package oracle.webcenter.lock;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class BlockedLockException extends Exception
{

  private static final long serialVersionUID = -4295793336777120676L;

  public BlockedLockException(String lockType, String name,
                              String preventLockType)
  {
    // Arguments fill {0}, {1} and {2} in that order.
    super(MessageFormat.format(ResourceBundle.getBundle("oracle.webcenter.lock.Exceptions").getString("BLOCKED_LOCK_EXCEPTION"),
                               new Object[] { lockType, name,
                                              preventLockType }));
  }
}
