/*
 * Checked exception raised when a named resource group cannot be found.
 */
package oracle.sysman.emaas.cos.lease.server.exceptions;

public class ResourceGroupNotFoundException extends Exception {
    public ResourceGroupNotFoundException(String desc) {
        super(desc);
    }
}
