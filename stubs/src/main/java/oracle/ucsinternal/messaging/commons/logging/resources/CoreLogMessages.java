// Stand-in for the vendor library class oracle.ucsinternal.messaging.commons.logging.resources.CoreLogMessages (the library is not available here).
package oracle.ucsinternal.messaging.commons.logging.resources;

public class CoreLogMessages {
}
