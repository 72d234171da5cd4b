// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestRequest (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.rest.model;

import java.io.InputStream;
import java.util.Map;

import oracle.sysman.emInternalSDK.cloud.rest.RestProviderType;
import oracle.sysman.emInternalSDK.cloud.rest.cred.CloudRestCredential;

public class CloudRestRequest {
    private final String method;
    private final String endpoint;
    private final String payload;
    private final InputStream payloadStream;
    private final long payloadSize;
    private final Map<String, String> headers;
    private final RestProviderType provider;
    private final CloudRestCredential credential;
    private final Map<String, String> queryParams;
    private final int timeoutMillis;

    public CloudRestRequest(String method, String endpoint, String payload, RestProviderType provider,
                            CloudRestCredential credential) {
        this(method, endpoint, payload, null, -1L, null, provider, credential, null, 0);
    }

    public CloudRestRequest(String method, String endpoint, String payload, InputStream payloadStream,
                            long payloadSize, Map<String, String> headers, RestProviderType provider,
                            CloudRestCredential credential, Map<String, String> queryParams, int timeoutMillis) {
        this.method = method;
        this.endpoint = endpoint;
        this.payload = payload;
        this.payloadStream = payloadStream;
        this.payloadSize = payloadSize;
        this.headers = headers;
        this.provider = provider;
        this.credential = credential;
        this.queryParams = queryParams;
        this.timeoutMillis = timeoutMillis;
    }

    public String getMethod() { return method; }
    public String getEndpoint() { return endpoint; }
    public String getPayload() { return payload; }
    public InputStream getPayloadStream() { return payloadStream; }
    public long getPayloadSize() { return payloadSize; }
    public Map<String, String> getHeaders() { return headers; }
    public RestProviderType getProvider() { return provider; }
    public CloudRestCredential getCredential() { return credential; }
    public Map<String, String> getQueryParams() { return queryParams; }
    public int getTimeoutMillis() { return timeoutMillis; }
}
