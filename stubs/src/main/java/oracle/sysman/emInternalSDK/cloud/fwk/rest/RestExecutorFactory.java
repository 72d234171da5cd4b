// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.fwk.rest;

public class RestExecutorFactory {
    /** The calls are run through an agent host by the management server, which is not here. */
    public static RestExecutor getRestExecutor(RestExecutorType type) {
        return request -> {
            throw new RestException("Cloud REST calls need the management server, which is not available here");
        };
    }
}
