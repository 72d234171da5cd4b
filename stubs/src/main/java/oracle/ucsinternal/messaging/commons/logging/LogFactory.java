// Stand-in for the vendor library class oracle.ucsinternal.messaging.commons.logging.LogFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ucsinternal.messaging.commons.logging;

public class LogFactory {

    public static Object getLogger(Class<?> a0) {
        throw new UnsupportedOperationException("LogFactory.getLogger needs the vendor library oracle.ucsinternal.messaging.commons.logging, which is not available here");
    }
}
