// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.fwk.rest.model;

/** The call's result as JSON text: {"status": ..., "result": ...}. */
public class CloudRestResponse {
    private final String response;

    public CloudRestResponse(String response) { this.response = response; }

    public String getResponse() { return response; }

    @Override
    public String toString() { return response; }
}
