/*
 * Thrown when no unexpired lock of the given type and name exists, with its message formatted from
 * the Exceptions resource bundle using both values.
 */
package oracle.webcenter.lock;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class NotLockedException extends Exception {
    
    private static final long serialVersionUID = -8428107413120950449L;

    public NotLockedException(String lockType, String name) {
        super(MessageFormat.format(ResourceBundle.getBundle("oracle.webcenter.lock.Exceptions").getString("NOT_LOCKED_EXCEPTION"), lockType, name));
    }

}
