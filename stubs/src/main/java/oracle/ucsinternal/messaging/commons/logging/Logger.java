// Stand-in for the vendor library class oracle.ucsinternal.messaging.commons.logging.Logger (the library is not available here).
package oracle.ucsinternal.messaging.commons.logging;

public interface Logger {
}
