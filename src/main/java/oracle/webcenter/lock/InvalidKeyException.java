/*
 * Builds a checked exception whose message is the invalid-key pattern, localized by default
 * locale, filled with lock type and name.
 */
package oracle.webcenter.lock;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class InvalidKeyException extends Exception{
    private static final long serialVersionUID = -1880417571893794496L;
    public InvalidKeyException(String lockType, String name){
        super(MessageFormat.format(ResourceBundle.getBundle("oracle.webcenter.lock.Exceptions").getString("INVALID_KEY_EXCEPTION"), lockType, name));
    }
    
}
