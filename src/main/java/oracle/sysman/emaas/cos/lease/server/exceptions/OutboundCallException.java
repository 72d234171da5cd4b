/*
 * Checked exception for a failed remote call, built from a message, a cause, or both.
 */
package oracle.sysman.emaas.cos.lease.server.exceptions;

public class OutboundCallException extends Exception {
    public OutboundCallException(String desc) { super(desc); }
    public OutboundCallException(Exception exp) { super(exp); }
    public OutboundCallException(String desc, Exception exp) {super(desc, exp); }
}
