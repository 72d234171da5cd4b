/*
 * Checked exception, carrying only a message, that OCSObserverInstance throws when no observer has
 * been installed.
 */
package oracle.sysman.emaas.cos.internal.lease;

public class ObserverNotInitialized extends Exception {
    public ObserverNotInitialized(String desc) {
        super(desc);
    }
}
