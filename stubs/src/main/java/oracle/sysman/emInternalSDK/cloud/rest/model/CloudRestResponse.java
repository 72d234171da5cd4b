// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestResponse (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.rest.model;

public class CloudRestResponse {
    private final int status;
    private final String body;

    public CloudRestResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() { return status; }

    /** The body as the type asked for (only text is kept). */
    public Object getEntity(Class<?> type) {
        return body;
    }

    @Override
    public String toString() { return status + " " + body; }
}
