// SKELETON stand-in for the vendor library class oracle.ucsinternal.messaging.commons.logging.resources.CoreLogMessages.
package oracle.ucsinternal.messaging.commons.logging.resources;

public class CoreLogMessages {
}
