/*
 * Supplies the IHttpClient that HTTPWrapper uses. An instance set through setInstanceToUse is
 * returned to every caller. Without one, each call builds a new Apache client configured with the
 * given or default timeouts.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Creates an instance of HttpClient that can be used to make HTTP calls
 */
public class HttpClientFactory {

    /**
     * When non-null, this replaces every built client, for example with a test double, and any
     * timeouts passed to getInstance are ignored.
     */
    private static IHttpClient instanceToUse = null;
    private static final int DEFAULT_CONNECTION_TIMEOUT_MS = 30000;
    private static final int DEFAULT_READ_TIMEOUT_MS = 60000;
    
    public static IHttpClient getInstance() {
        if (instanceToUse != null) {
            return instanceToUse;
        } else {
            // Defaults are a 30-second connect timeout and a 60-second read timeout.
            return createHttpClientWrapper(DEFAULT_CONNECTION_TIMEOUT_MS, DEFAULT_READ_TIMEOUT_MS);
        }
    }
    
    public static IHttpClient getInstance(int connectionTimeout, int readTimeout) {
        if (instanceToUse != null) {
            return instanceToUse;
        } else {
            return createHttpClientWrapper(connectionTimeout, readTimeout);
        }
    }
    
    public static void setInstanceToUse(IHttpClient instanceToUse) {
        HttpClientFactory.instanceToUse = instanceToUse;
    }
    
     private static HttpClientWrapperImpl createHttpClientWrapper(int connectionTimeout, int readTimeout) {

        // The connect timeout limits establishing the connection. The socket timeout limits the
        // wait between data packets while reading.
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(connectionTimeout)
                .setSocketTimeout(readTimeout).build();
        
         return new HttpClientWrapperImpl(
                 HttpClientBuilder.create().setDefaultRequestConfig(config).build());
     }

    
}
