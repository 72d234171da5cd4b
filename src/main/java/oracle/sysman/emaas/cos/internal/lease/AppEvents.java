/*
 * Registration interface, generic in the listener type: listen adds a listener and unlisten
 * removes one, each returning a boolean.
 */
package oracle.sysman.emaas.cos.internal.lease;

public interface AppEvents<T> {

    boolean listen(T listener);

    boolean unlisten(T listener);
}
