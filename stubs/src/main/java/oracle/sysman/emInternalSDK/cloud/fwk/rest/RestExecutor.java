// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.fwk.rest;

import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;

public interface RestExecutor {
    CloudRestResponse invokeRestAPI(CloudRestRequest request) throws RestException;
}
