// Stand-in for the vendor directory SDK exception oracle.ldap.util.UtilException; a directory operation failed.
package oracle.ldap.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private static final Pattern CODE = Pattern.compile("error code (\\d+)");

    public UtilException() {
    }

    public UtilException(String message) {
        super(message);
    }

    public UtilException(String message, Throwable cause) {
        super(message, cause);
    }

    public UtilException(Throwable cause) {
        super(cause);
    }

    /** The LDAP result code named in the directory's message, or -1. */
    public int getLDAPErrorCode() {
        Matcher m = CODE.matcher(String.valueOf(getCause() != null ? getCause().getMessage() : getMessage()));
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }
}
