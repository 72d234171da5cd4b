// SKELETON stand-in for the vendor library class oracle.ucsinternal.messaging.commons.logging.LogFactory.
package oracle.ucsinternal.messaging.commons.logging;

public class LogFactory {
}
