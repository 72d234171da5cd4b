/*
 * Signals that a cache lookup or removal found no item for the key.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.cache;

public class ItemNotCachedException extends Exception {
    public ItemNotCachedException(String msg) {
        super(msg);
    }
}
