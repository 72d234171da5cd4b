// Stand-in for the vendor messaging library class oracle.ucsinternal.messaging.commons.logging.LogFactory; loggers hand on to java.util.logging.
package oracle.ucsinternal.messaging.commons.logging;

public class LogFactory {
    public static <K extends MessageKey> Logger<K> getLogger(Class<?> owner) {
        return new Logger<>(owner.getName());
    }
}
