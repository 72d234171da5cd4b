/*
 * Checked exception for a resource lookup that finds nothing; it carries only a message.
 */
package oracle.sysman.emaas.cos.lease.server.exceptions;

public class ResourceNotFoundException extends Exception {
    public ResourceNotFoundException(String desc) { super(desc); }
}
