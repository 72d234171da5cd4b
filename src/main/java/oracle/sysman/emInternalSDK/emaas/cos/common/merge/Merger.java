/*
 * Declares a way to combine two values of one type into one.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.merge;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

public interface Merger<T> {

	T union(T t1, T t2) throws ServiceException;

}
