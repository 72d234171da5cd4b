// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.fwk.rest.model;

import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/** A cloud REST call made from a host: the host and its credential, the method, address, body and cloud key. */
public class CloudRestRequest {
    private final String hostName;
    private final String hostType;
    private final EMCredentialReference hostCredential;
    private final String method;
    private final String endpoint;
    private final String payload;
    private final OCICredential credential;

    public CloudRestRequest(String hostName, String hostType, EMCredentialReference hostCredential, String method,
                            String endpoint, String payload, OCICredential credential) {
        this.hostName = hostName;
        this.hostType = hostType;
        this.hostCredential = hostCredential;
        this.method = method;
        this.endpoint = endpoint;
        this.payload = payload;
        this.credential = credential;
    }

    public String getHostName() { return hostName; }
    public String getHostType() { return hostType; }
    public EMCredentialReference getHostCredential() { return hostCredential; }
    public String getMethod() { return method; }
    public String getEndpoint() { return endpoint; }
    public String getPayload() { return payload; }
    public OCICredential getCredential() { return credential; }
}
