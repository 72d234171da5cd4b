/*
 * Checked exception signalling that an owner is already registered; it carries only a message.
 */
package oracle.sysman.emaas.cos.lease.server.exceptions;

public class OwnerAlreadyExistsException extends Exception {
    public OwnerAlreadyExistsException(String desc) { super(desc); }
}
