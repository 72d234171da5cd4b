/*
 * Adapts a built Apache HttpClient to IHttpClient. Each execute overload forwards its arguments to
 * the matching HttpClient method and returns the response unchanged, so exceptions and response
 * ownership pass straight to the caller.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

public class HttpClientWrapperImpl implements IHttpClient {
    
    private final HttpClient httpClient;

    /**
     * The constructor is package-private, so instances come from HttpClientFactory in this
     * package.
     */
    HttpClientWrapperImpl(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest) throws IOException, 
            ClientProtocolException {
        // The response is returned unconsumed. The caller, such as HTTPWrapper, reads its entity.
        return httpClient.execute(httpUriRequest);
    }

    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest, HttpContext httpContext) 
            throws IOException, ClientProtocolException {
        return httpClient.execute(httpUriRequest, httpContext);
    }

    @Override
    public HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest) 
            throws IOException, ClientProtocolException {
        return httpClient.execute(httpHost, httpRequest);
    }

    @Override
    public HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) 
            throws IOException, ClientProtocolException {
        return httpClient.execute(httpHost, httpRequest, httpContext);
    }

}
