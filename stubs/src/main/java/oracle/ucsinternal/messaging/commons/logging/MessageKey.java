// SKELETON stand-in for the vendor library class oracle.ucsinternal.messaging.commons.logging.MessageKey.
package oracle.ucsinternal.messaging.commons.logging;

public interface MessageKey {
}
