// Stand-in for the vendor storage client class oracle.cloud.storage.CloudStorageConfig: account, credentials and service URL.
package oracle.cloud.storage;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fluent holder of the account, credentials, service URL and connect timeout that CloudStorage
 * reads; the password is copied on both set and get.
 */
public class CloudStorageConfig {
    private String serviceName;
    private String username;
    private char[] password;
    private URL serviceUrl;
    private int connectTimeout;

    public CloudStorageConfig setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public CloudStorageConfig setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public CloudStorageConfig setPassword(char[] password) {
        this.password = password == null ? null : password.clone();
        return this;
    }

    public char[] getPassword() {
        return password == null ? null : password.clone();
    }

    public CloudStorageConfig setServiceUrl(String serviceUrl) throws MalformedURLException {
        this.serviceUrl = new URL(serviceUrl);
        return this;
    }

    public URL getServiceUrl() {
        return serviceUrl;
    }

    public CloudStorageConfig setConnectTimeout(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
