/*
 * Checked exception that carries only a description message.
 */
package oracle.sysman.emaas.cos.internal.lease;

public class ResourcesNotOwnedException extends Exception {
    public ResourcesNotOwnedException(String desc) {
        super(desc);
    }
}
