/*
 * Performs container and object operations on OSS through the cached CloudStorage client. Uploads
 * are sent as raw HTTP PUTs through a shared Jersey Client with Basic authentication. Each
 * operation first gets a client in one of two ways. initConnection retries without limit, with
 * growing pauses. initConnectionNoRetry tries once, then once more with both caches forced to
 * reload. Uploads add their own loop of up to ten attempts and buffer the input stream so every
 * attempt can resend it. Subclasses can override sleep and getCloudStorage to change the
 * connection pauses and the client source.
 */
package oracle.sysman.emaas.cos.oss.impl;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

import oracle.cloud.storage.CloudStorage;
import oracle.cloud.storage.exception.NoSuchContainerException;
import oracle.cloud.storage.model.Container;
import oracle.cloud.storage.model.Key;
import oracle.cloud.storage.model.QueryOption;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.oss.client.OSSCloudStorage;
import oracle.sysman.emaas.cos.oss.credential.OSSCredential;
import oracle.sysman.emaas.cos.oss.utils.OSSCredentialUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Base64;

/**
 * OSS connector implementation class
 * <p>
 */
public class OSSConnectorImpl {
    private static final Logger LOGGER = LogManager.getLogger(OSSConnectorImpl.class);
    /**
     * Connection retries wait this value times the attempt number, capped at
     * MAX_RETRY_INTERVAL_FOR_RECOVERABLE_ERRORS_MS. Upload retries wait a flat
     * RETRY_INTERVAL_FOR_UNKNOWN_ERRORS_MS.
     */
    private static final int RETRY_INTERVAL_FOR_RECOVERABLE_ERRORS_MS = 10000; //10 secs
    private static final int MAX_RETRY_INTERVAL_FOR_RECOVERABLE_ERRORS_MS = 120000; //2 mins
    private static final int RETRY_INTERVAL_FOR_UNKNOWN_ERRORS_MS = 60000; //1 min
    private static final String OSS_AUTH_SEPARATOR = ":";
    private static final String BASIC_AUTH_PREFIX = "Basic ";
    private static final String OSS_API_VERSION = "v1";

    /**
     * Sent as X-Delete-After when the caller gives no retention, so stored objects are removed
     * after 604800 seconds, which is seven days.
     */
    private static final int OSS_RETENTION_SECONDS = 604800; // Default retention seconds
	private static final String HEADER_X_DELETE_AFTER = "X-Delete-After";
    /**
     * Number of upload attempts when connection retry is on. A failing upload therefore makes ten
     * attempts with nine 60-second pauses between them before giving up.
     */
    private static final int MAX_RETRY_FOR_UNKNOWN_ERRORS = 10;

    private CloudStorage initConnection() throws Exception {
        return initConnection(false);
    }


    private CloudStorage initConnection(final boolean ifRefresh) throws Exception {
        CloudStorage cloudStorage = null;

        boolean ifRetry = true;
        int retryCount = 0;
        // The loop ends only when a client is obtained. There is no attempt limit, so the caller
        // waits until a connection succeeds or the sleep is interrupted.
        while (ifRetry) {
            try {
                cloudStorage = initConnectionNoRetry(ifRefresh);
                ifRetry = false;
            } catch (final Exception e) {
                if (e instanceof ServiceException && ServiceErrorCode.OSS_AUTHENTICATION_ERROR.equals(((ServiceException)e).getExceptionCode())) {
                    LOGGER.error("Error in OSS authentication, please check the account information", e);
                }

                ++retryCount;
                // Example: attempt 3 waits 30000 ms. From attempt 12 on, 10000 × n reaches or
                // passes 120000, so the wait stays at 120000 ms.
                int sleepIntervalMS = RETRY_INTERVAL_FOR_RECOVERABLE_ERRORS_MS * retryCount;
                sleepIntervalMS = sleepIntervalMS > MAX_RETRY_INTERVAL_FOR_RECOVERABLE_ERRORS_MS ? MAX_RETRY_INTERVAL_FOR_RECOVERABLE_ERRORS_MS : sleepIntervalMS;

                LOGGER.debug("Error in OSS connection initialization, retry with count {} after {} ms...", retryCount, sleepIntervalMS, e);
                sleep(sleepIntervalMS);
            }
        }
        return cloudStorage;
    }

    private CloudStorage initConnectionNoRetry(final boolean ifRefresh) throws Exception {
        CloudStorage cloudStorage = null;

        try {
            try {
                // If ifRefresh is false, any cached client is reused. The second call below forces
                // both the client and config caches to reload, and a failure there is not caught
                // by the inner handler.
                cloudStorage = getCloudStorage(ifRefresh);
                LOGGER.info("OSS connection initialized.");
            } catch (final ServiceException e) {
                //refresh the configuration cache. This happens when the user id and password of OSS has been changed.
                LOGGER.debug("Refreshing the OSS configuration cache because of ServiceException", e);
                cloudStorage = getCloudStorage(true);
            }
        } catch (final Exception e) {
            if (e instanceof ServiceException && ServiceErrorCode.OSS_AUTHENTICATION_ERROR.equals(((ServiceException)e).getExceptionCode())) {
                LOGGER.error("Error in OSS authentication, please check the account information", e);
            }
            // Rethrowing lets initConnection schedule a retry. listObjects without retry,
            // uploadObject without connection retry and getObject pass the failure straight to
            // their callers.
            throw e;
        }
        return cloudStorage;
    }

    /**
     * separate out the sleep code so that classes extending this can override it
     * @param sleepTime
     * @throws Exception
     */
    protected void sleep(final long sleepTime) throws Exception {
        Thread.sleep(sleepTime);
    }

    /**
     * Every connection path in this class ends here, so overriding this method changes where all
     * operations get their client.
     */
    protected CloudStorage getCloudStorage(final boolean forceRefresh) throws ServiceException {
        return OSSCloudStorage.getOSSCloudStorage(forceRefresh);
    }

    public List<Container> listContainers() throws Exception {
        final CloudStorage cloudStorage = this.initConnection();
        return cloudStorage.listContainers();
    }

    public Container createContainer(final String containerName) throws Exception {
        final CloudStorage cloudStorage = this.initConnection();
        return createContainer(containerName, cloudStorage);
    }

    /**
     * Describing the container first makes this idempotent. An existing container is returned
     * unchanged, and only NoSuchContainerException leads to creating it with no metadata.
     */
    public Container createContainer(final String containerName, final CloudStorage cloudStorage) throws Exception {
        Container container;
        try {
            container = cloudStorage.describeContainer(containerName);
            LOGGER.info("OSS container created with containerName {}", containerName);
        } catch (NoSuchContainerException e) {
            container = cloudStorage.createContainer(containerName, new HashMap<String, String>());
        }
        return container;
    }

    public void deleteContainer(final String containerName) throws Exception {
        final CloudStorage cloudStorage = this.initConnection();
        cloudStorage.deleteContainer(containerName);
    }

    public List<Key> listObjects(final String containerName) throws Exception {
        return listObjects(containerName, true);
    }

    public List<Key> listObjects(final String containerName, final boolean ifRetry) throws Exception {

        return listObjects(containerName, ifRetry, new HashMap<QueryOption, String>());
    }

    /**
     * If ifRetry is true, the call waits through initConnection's unbounded retries. If false, it
     * makes one attempt with a forced cache reload, one more after a ServiceException, and then
     * throws.
     */
    public List<Key> listObjects(final String containerName, final boolean ifRetry, final Map<QueryOption, String> queryOptionStringMap) throws Exception {
        CloudStorage cloudStorage;
        if (ifRetry) {
            cloudStorage = this.initConnection();
        } else {
            cloudStorage = this.initConnectionNoRetry(true);
        }

        return cloudStorage.listObjects(containerName, queryOptionStringMap);
    }

    private static Client sharedClient = null;

    /**
     * The client is created lazily under the class lock, so concurrent first uploads share one
     * Client.
     */
    private static Client getSharedClient() throws ServiceException {
        synchronized (OSSConnectorImpl.class) {
            if (sharedClient == null) {
                sharedClient = new Client();
            }
        }
        return sharedClient;
    }

    public void uploadObject(final String containerName, final String objectName, final InputStream is) throws Exception {
        uploadObject(containerName, objectName, is, OSS_RETENTION_SECONDS);
    }

    public void uploadObject(final String containerName, final String objectName, final InputStream is, final int ossRetentionSeconds) throws Exception {
        uploadObject(containerName, objectName, is, ossRetentionSeconds, true);
    }

    public void uploadObject(final String containerName, final String objectName, final InputStream is, final int ossRetentionSeconds,
			final boolean ifConnectionRetry) throws Exception {

        boolean ifRetry = true;
        boolean ifRefresh = false;
        int retry;
        // Without connection retry there is a single attempt and no buffering, so the stream is
        // sent as given and read only once.
        if (ifConnectionRetry) {
            retry = MAX_RETRY_FOR_UNKNOWN_ERRORS;
        } else {
            retry = 1;
        }
        // When more than one attempt is allowed, the stream is read into memory once so that every
        // attempt sends the whole data.
        final byte[] data = (is != null && retry > 1) ? readFully(is) : null;
        while (ifRetry && retry > 0) {
            try {
                CloudStorage cloudStorage;
                if (ifConnectionRetry) {
                    // initConnection returns only once a client exists, so with connection retry
                    // the attempt count is used up by upload failures.
                    cloudStorage = this.initConnection(ifRefresh);
                } else {
                    cloudStorage = this.initConnectionNoRetry(ifRefresh);
                }
                uploadObject(containerName, objectName, data != null ? new ByteArrayInputStream(data) : is, ossRetentionSeconds, cloudStorage);
                LOGGER.info("Successfully stored object {} to container {}", objectName, containerName);
                ifRetry = false;
            } catch (final Exception e) {
                // Each failure sets ifRefresh, so the next attempt rebuilds the client from a
                // freshly loaded config. Example with connection retry: the first failure leaves
                // retry at 9 and sleeps; the tenth failure brings it to 0 and rethrows that
                // exception.
                ifRefresh = true;
                if (--retry == 0) {
                    LOGGER.error("Error in OSS uploading after 10 min retrying. Uploading failed.", e);
                    throw e;
                }
                LOGGER.debug("Error in OSS uploading, retry another {} times in {} ms...", retry, RETRY_INTERVAL_FOR_UNKNOWN_ERRORS_MS, e);
                // This pause calls Thread.sleep directly, so overriding sleep does not shorten it.
                Thread.sleep(RETRY_INTERVAL_FOR_UNKNOWN_ERRORS_MS);
            }
        }
    }

    /**
     * Reads to end of stream in 8 KB chunks and holds the whole object in memory. The stream is
     * left open.
     */
    private static byte[] readFully(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void uploadObject(final String containerName, final String objectName, final InputStream is, final int ossRetentionSeconds,
			final CloudStorage cloudStorage) throws Exception {
        // Runs on every attempt so the target container exists before the PUT.
        createContainer(containerName, cloudStorage);
        // The credential is fetched again because the upload bypasses the CloudStorage client and
        // builds the request URL and authorization header itself.
        OSSCredential ossCredential = OSSCredentialUtils.getOSSCredential();
        Client client = getSharedClient();

		LOGGER.debug("ossCredential.getServiceName()="+ossCredential.getServiceName());
		LOGGER.debug("ossCredential.getUserName()="+ossCredential.getUserName());
		LOGGER.debug("ossCredential.getServiceUrl()="+ossCredential.getServiceUrl());

		StringBuffer authString = new StringBuffer(ossCredential.getUserName());
		authString.append(OSS_AUTH_SEPARATOR);
		authString.append(ossCredential.getPassword());
		// The header value is the Base64 form of the UTF-8 bytes of userName:password.
		String authStringEnc = Base64.getEncoder().encodeToString(authString.toString().getBytes(StandardCharsets.UTF_8));
		// Try to wipe out the creds
		authString.delete(0, authString.length());
		// getPassword returns the credential's own array, so this blanks the password held by the
		// object that was just fetched.
		Arrays.fill(ossCredential.getPassword(), ' ');

		// Builds the request URL as serviceUrl/v1/serviceName/containerName/objectName, one path
		// segment per path call.
		UriBuilder uriBuilder = UriBuilder.fromPath(ossCredential.getServiceUrl()).path(OSS_API_VERSION).path(ossCredential.getServiceName());
		WebResource resource = client.resource(uriBuilder.path(containerName).path(objectName).build());
		WebResource.Builder wsBuilder = resource.getRequestBuilder();

		ClientResponse response = null;
		try {
		    // A null stream stores an empty object with an explicit zero Content-Length. Otherwise
		    // the stream is sent as an octet-stream body.
		    if (is == null) {
		        response = wsBuilder
						.header(HEADER_X_DELETE_AFTER, ossRetentionSeconds)
						.header("Authorization", BASIC_AUTH_PREFIX + authStringEnc)
						.header("Content-Length", 0)
						.put(ClientResponse.class, "");
		    } else {
					response = wsBuilder
							.type(MediaType.APPLICATION_OCTET_STREAM)
							.header(HEADER_X_DELETE_AFTER, ossRetentionSeconds)
							.header("Authorization", BASIC_AUTH_PREFIX + authStringEnc)
							.put(ClientResponse.class, is);
		    }
		}
		finally {
		  // The response is closed before its status is read, and only the status is used
		  // afterwards.
		  if (response != null) {
		     response.close();
            }
		}

		if (response == null) {
		   throw (new Exception("Failed to upload to OSS; got null response"));
        }

		LOGGER.debug("Got response="+response);
		ClientResponse.Status status = response.getClientResponseStatus();
		LOGGER.debug("Got status="+status);
        int statusCode = status.getStatusCode();
        LOGGER.debug("Got statusCode="+statusCode);

        // Only 201 Created counts as success. Any other status throws, and the public uploadObject
        // loop treats that like any other failure.
        if (response.getStatus() != ClientResponse.Status.CREATED.getStatusCode()) {
           throw (new Exception("Failed to upload to OSS; statusCode=" + statusCode + "; status=" + status));
        }
    }


    /**
     * Uses a single connection attempt with a forced cache reload, so a connection failure reaches
     * the caller without initConnection's unbounded retry.
     */
    public InputStream getObject(final String containerName, final String objectName) throws Exception {
        CloudStorage cloudStorage = null;
        try {
            cloudStorage = this.initConnectionNoRetry(true);
        } catch (final Exception e) {
            LOGGER.debug("The connection to OSS was not sucessful for retrieving OSS object", e);
            throw e;
        }
        return cloudStorage.retrieveObject(containerName, objectName);
    }

    public void deleteObject(final String containerName, final String objectName) throws Exception {
          // Waits through initConnection's retries until a client exists, then deletes the object.
          final CloudStorage cloudStorage = this.initConnection();
          cloudStorage.deleteObject(containerName, objectName);
    }

}
