/*
 * Narrows the Apache client to the execute overloads used here, so HttpClientFactory can return
 * either the real wrapper or a replacement.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Interface for http client, so that another instance can be set in {@link HttpClientFactory}
 */
public interface IHttpClient {

    /**
     * HTTPWrapper.httpRequest calls only this overload.
     */
    HttpResponse execute(HttpUriRequest httpUriRequest) throws IOException;

    HttpResponse execute(HttpUriRequest httpUriRequest, HttpContext httpContext) 
            throws IOException;

    HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest) 
            throws IOException;

    HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) 
            throws IOException;
    
}
