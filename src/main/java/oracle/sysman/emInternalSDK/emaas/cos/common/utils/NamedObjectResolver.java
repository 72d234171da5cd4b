/*
 * Contract for looking up a value of type T by its name.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

public interface NamedObjectResolver<T> {

    public T getValue(String name);

}
