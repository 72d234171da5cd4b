/*
 * Checked exception for a resource that holds no lease; it carries only a message.
 */
package oracle.sysman.emaas.cos.lease.server.exceptions;

public class ResourceNotLeasedException extends Exception {
    public ResourceNotLeasedException(String desc) {
        super(desc);
    }
}
