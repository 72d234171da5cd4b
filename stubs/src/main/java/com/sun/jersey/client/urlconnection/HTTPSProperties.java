// Stand-in for the Jersey 1 client's com.sun.jersey.client.urlconnection.HTTPSProperties; the SSL context (and host name verifier) for https requests.
package com.sun.jersey.client.urlconnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

public class HTTPSProperties {
    public static final String PROPERTY_HTTPS_PROPERTIES = "com.sun.jersey.client.impl.urlconnection.httpsProperties";

    private final HostnameVerifier hostnameVerifier;
    private final SSLContext sslContext;

    public HTTPSProperties() {
        this(null, null);
    }

    public HTTPSProperties(HostnameVerifier hostnameVerifier) {
        this(hostnameVerifier, null);
    }

    public HTTPSProperties(HostnameVerifier hostnameVerifier, SSLContext sslContext) {
        this.hostnameVerifier = hostnameVerifier;
        this.sslContext = sslContext;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public SSLContext getSSLContext() {
        return sslContext;
    }
}
