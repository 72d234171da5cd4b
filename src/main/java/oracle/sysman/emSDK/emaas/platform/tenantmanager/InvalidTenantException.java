/*
 * Checked exception that carries only a caller-supplied message and no cause.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager;

public class InvalidTenantException extends Exception {
    public InvalidTenantException(String message) {
        super(message);
    }
}
