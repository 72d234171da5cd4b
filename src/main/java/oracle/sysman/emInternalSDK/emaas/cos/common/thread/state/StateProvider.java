/*
 * Generic source of a state value of type T, obtained by calling get.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.state;

public interface StateProvider<T> {
    T get();
}
