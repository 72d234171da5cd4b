// Stand-in for the Jersey 1 client's com.sun.jersey.api.client.config.ClientConfig; settings read by the stand-in Client.
package com.sun.jersey.api.client.config;

import java.util.Map;
import java.util.Set;

/**
 * Jersey's interface also declares getPropertyAsFeature, which this stub leaves out.
 */
public interface ClientConfig {
    String PROPERTY_FOLLOW_REDIRECTS = "com.sun.jersey.client.property.followRedirects";
    String PROPERTY_READ_TIMEOUT = "com.sun.jersey.client.property.readTimeout";
    String PROPERTY_CONNECT_TIMEOUT = "com.sun.jersey.client.property.connectTimeout";
    String PROPERTY_CHUNKED_ENCODING_SIZE = "com.sun.jersey.client.property.chunkedEncodingSize";

    Map<String, Boolean> getFeatures();

    boolean getFeature(String name);

    Map<String, Object> getProperties();

    Object getProperty(String name);

    Set<Class<?>> getClasses();

    Set<Object> getSingletons();
}
