// Stand-in for the vendor messaging library interface oracle.ucsinternal.messaging.commons.logging.MessageKey: a log message key with its severity.
package oracle.ucsinternal.messaging.commons.logging;

public interface MessageKey {
    enum Type {
        SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST
    }

    String getKey();

    Type getType();
}
