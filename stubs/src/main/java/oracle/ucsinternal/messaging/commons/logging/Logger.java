// SKELETON stand-in for the vendor library class oracle.ucsinternal.messaging.commons.logging.Logger.
package oracle.ucsinternal.messaging.commons.logging;

public interface Logger {
}
