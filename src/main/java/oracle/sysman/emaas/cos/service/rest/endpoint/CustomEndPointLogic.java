/*
 * Declares one callback that takes an untyped health-check info object and returns an
 * object–string tuple, or throws.
 */
package oracle.sysman.emaas.cos.service.rest.endpoint;

import oracle.sysman.emSDK.emaas.ocs.model.Tuple;

public interface CustomEndPointLogic {
    public Tuple<Object, String> apply(Object serviceEndPointHealthCheckInfo)
        throws Exception;
}
