/*
 * Thrown when a lock of the given type and name already exists, with its message taken from the
 * Exceptions resource bundle and filled with both values.
 */
package oracle.webcenter.lock;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class LockedException extends Exception {
    
    private static final long serialVersionUID = -4295793336777120674L;

    public LockedException(String lockType, String name) {
        super(MessageFormat.format(ResourceBundle.getBundle("oracle.webcenter.lock.Exceptions").getString("LOCK_EXCEPTION"), lockType, name));
    }
    
}
