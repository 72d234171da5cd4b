// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.rest.RestManager (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.rest;

import java.io.IOException;

import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestResponse;

public interface RestManager {
    CloudRestResponse invokeRestAPI(CloudRestRequest request) throws IOException;
}
