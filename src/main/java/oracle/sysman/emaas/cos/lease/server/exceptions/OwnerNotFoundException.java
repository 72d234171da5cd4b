/*
 * Checked exception for an owner the server does not know; it carries only a message.
 */
package oracle.sysman.emaas.cos.lease.server.exceptions;

public class OwnerNotFoundException extends Exception {
    public OwnerNotFoundException(String desc) { super(desc); }
}
