// Stand-in for the Jersey 1 client's com.sun.jersey.client.urlconnection.HttpURLConnectionFactory; opens the connection for a URL.
package com.sun.jersey.client.urlconnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface HttpURLConnectionFactory {
    HttpURLConnection getHttpURLConnection(URL url) throws IOException;
}
