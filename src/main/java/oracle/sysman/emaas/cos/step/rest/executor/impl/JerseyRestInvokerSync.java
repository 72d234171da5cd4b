package oracle.sysman.emaas.cos.step.rest.executor.impl;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;
import oracle.sysman.emaas.cos.step.rest.proxyconfig.ProxyConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JerseyRestInvokerSync
{
	private static final Logger LOGGER = LogManager.getLogger(JerseyRestInvokerSync.class);

	// Constants
	private static final int MILLIS_PER_SEC = 1000;
	private static final int SECS_PER_MIN = 60;

	public static final int DEFAULT_CONNECTION_TIMEOUT_MS = 10 * MILLIS_PER_SEC;
	public static final int MAX_CONNECTION_TIMEOUT_MS = 30 * MILLIS_PER_SEC;
	public static final int MIN_CONNECTION_TIMEOUT_MS = 10;

	public static final int DEFAULT_READ_TIMEOUT_MS = 30 * MILLIS_PER_SEC;
	public static final int MAX_READ_TIMEOUT_MS = 5 * SECS_PER_MIN * MILLIS_PER_SEC;
	public static final int MIN_READ_TIMEOUT_MS = 100;

	/**
	 * Single shared client (for all jerseyInstances ) is retrieved by calling
	 * {@link JerseyRestInvokerSync #getSharedClient()}. The only requirement before calling it, is to create/get {@link ProxyConfiguration} instance.
	 */
	private static volatile Client sharedClient = null;

	/**
	 * Single shared insecure client (for all jerseyInstances ) is retrieved by calling
	 * {@link JerseyRestInvokerSync#getSharedInsecureClient()}.
	 */
	private static volatile Client sharedInsecureClient = null;

	private final RESTInvocation restData;
	private final boolean disableSensitivePrinting;

	public JerseyRestInvokerSync(RESTInvocation payload) throws ServiceException
	{
		this(payload, false);
	}

	public JerseyRestInvokerSync(RESTInvocation payload, boolean disableSensitivePrinting) throws ServiceException
	{
		this.restData = payload;
		this.disableSensitivePrinting = disableSensitivePrinting;
	}

	/** Return a new instance of Jersey client
	 * @param pc
	 * @return Client
	 * @throws ServiceException
	 */
	public static Client getFreshJerseyClient(final ProxyConfiguration pc) throws ServiceException {
		return new Client(new URLConnectionClientHandler(new HttpURLConnectionFactory() {
			@Override
			public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
				LOGGER.debug("URL Connection: {}", url);
				try {
					return pc.getConnection(url);
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
		}));
	}
	/**
	 * Return a singleton shared instance of Jersey client
	 * @return Client
	 * @throws ServiceException
	 */
	private static Client getSharedClient() throws ServiceException {
		if (sharedClient != null) {
			return sharedClient;
		}
		synchronized (JerseyRestInvokerSync.class) {
			if (sharedClient != null) {
				return sharedClient;
			}
			sharedClient = getFreshJerseyClient(ProxyConfiguration.getInstance());
			return sharedClient;
		}
	}

	/**
	 * Return a singleton shared instance of Jersey insecure client
	 * The singleton strategy applies to the insecure client as well
	 *
	 * @return Client The client instance
	 * @throws ServiceException When error occurs
	 */
	private static Client getSharedInsecureClient() throws ServiceException {
		if (sharedInsecureClient != null) {
			return sharedInsecureClient;
		}
		synchronized (JerseyInsecureClient.class) {
			if (sharedInsecureClient != null) {
				return sharedInsecureClient;
			}
			sharedInsecureClient = JerseyInsecureClient.getFreshJerseyInsecureClient(ProxyConfiguration.getInstance());
			return sharedInsecureClient;
		}
	}

	/**
	 * Make a synchronous REST call.
	 * Depending on the secure or insecure setting in the RESTInvocation
	 * different clients would be used.
	 * @return RESTInvocationResult The result
	 * @throws ServiceException When error occurs
	 */
	public RESTInvocationResult syncInvoke() throws ServiceException
	{
		if (restData.isInsecure() != null && restData.isInsecure()) {
			LOGGER.debug("To use insecure client ");
			return syncInvoke(getSharedInsecureClient());
		} else {
			LOGGER.debug("To use secure client");
			return syncInvoke(getSharedClient());
		}
	}



	/**
	 * Used to invoke the REST in a SYNC fashion.
	 * @param client - Jersey Client object that will be used to make REST call
	 * @return RESTInvocationResult The result
	 * @throws ServiceException
	 */
	public RESTInvocationResult syncInvoke(Client client) throws ServiceException
	{
		long initTime = System.currentTimeMillis();
		WebResource res = getWebResource(client);
		WebResource.Builder webBuilder = res.getRequestBuilder();
		ClientResponse response = null;

		// set content type in the request
		String contentType = restData.getContentType();
		if (!StringUtils.isEmpty(contentType)) {
			webBuilder.type(contentType);
		}

		// set accept media type
		String acceptMediaType = restData.getAcceptMediaType();
		if (!StringUtils.isEmpty(acceptMediaType)) {
			webBuilder.accept(acceptMediaType);
		}

		if(LOGGER.isDebugEnabled() && !disableSensitivePrinting)
			LOGGER.debug("Making Sync call for {} {}, accept media type: {}, Content type: {}", restData.getMethod(), restData.getUri(), acceptMediaType, contentType);

		// Set the header
		Map<String, String> headersMap = restData.getHeaders();
		if (headersMap != null) {
			for (Map.Entry<String, String> entry : headersMap.entrySet()) {
				final String key = entry.getKey();
				final String value = entry.getValue();
				if(LOGGER.isDebugEnabled() && !disableSensitivePrinting) {
					// Do not log sensitive header values.
					if (key.trim().equalsIgnoreCase("Authorization") == false)
						LOGGER.debug("Key: {}, Value: {}", key, value);
				}
				webBuilder.header(key, value);
			}
		}

		try {
			// We do not check the  http method list again as this has been validated already by the Rest request input validator class.
			if (StringUtils.isEmpty(restData.getBody())) {
				response = webBuilder.method(restData.getMethod(), ClientResponse.class);
			} else {
				// If the body does contain smthg then we send it with the request
				response = webBuilder.method(restData.getMethod(), ClientResponse.class, restData.getBody());
			}
			if (LOGGER.isDebugEnabled() && !disableSensitivePrinting)
				LOGGER.debug("External REST call {} {} time={}ms with status {}", restData.getMethod(), restData.getUri(),(System.currentTimeMillis() - initTime), response.getStatus());
			return handleRestResponse(response);
		} catch (ClientHandlerException che) {
			if (!disableSensitivePrinting)
				LOGGER.error("Error into the external REST call {} {} time={}ms due {}", restData.getMethod(), restData.getUri(),(System.currentTimeMillis() - initTime), che.getCause());
			throw rethrowException(che, che.getCause());
		} catch (Exception ex) {
			if (!disableSensitivePrinting)
				LOGGER.error("Error into the external REST call {} {} time={}ms due {}", restData.getMethod(), restData.getUri(),(System.currentTimeMillis() - initTime), ex.getMessage());
			throw rethrowException (ex, null);
		}
	}

	private WebResource getWebResource(Client client) throws ServiceException {
		WebResource res = null;
		try{
			res = client.resource(restData.getUri());
			// add query params if any
			addQueryParameters(res);
			// Set timeout config
			setTimeouts(res);
			return res;
		}
		catch(Exception e){
			throw new ServiceException(ServiceErrorCode.REST_INFRASTRUCTURE_ERROR,e);
		}
	}

	/**
	 * Add any query parameters to be appended to the REST call.
	 * @param res - web resource the parameters are added to
	 */
	private void addQueryParameters(WebResource res) {
		Map<String, String> paramsMap = restData.getQueryParams();
		if (paramsMap != null) {			
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				String key = entry.getKey().toString();
				String value = entry.getValue().toString();
				if(LOGGER.isDebugEnabled() && !disableSensitivePrinting)
					LOGGER.debug("Key: {}, Value: {}", key, value);
				res.queryParam(key, value);
			}
		}
	}

	private void setTimeouts(WebResource res) {
		int connectionTimeout = getConnectTimeoutMillis(restData);
		final int readTimeout = getReadTimeoutMillis(restData);
		if (LOGGER.isDebugEnabled()){
			LOGGER.debug("Connection Timeout: Property {}, value {}", ClientConfig.PROPERTY_CONNECT_TIMEOUT, connectionTimeout);
			LOGGER.debug("Read Timeout: Property {}, value {}", ClientConfig.PROPERTY_READ_TIMEOUT, readTimeout);
		}
		res.setProperty(ClientConfig.PROPERTY_CONNECT_TIMEOUT, connectionTimeout);
		res.setProperty(ClientConfig.PROPERTY_READ_TIMEOUT, readTimeout);
	}

	/**Returns the read timeout ( milliseconds )
	 * @return int - read timeout setting.
	 */
	private int getReadTimeoutMillis(RESTInvocation restData) {
		return getBoundedValue(restData.getReadTimeout(), MIN_READ_TIMEOUT_MS, MAX_READ_TIMEOUT_MS, DEFAULT_READ_TIMEOUT_MS);
	}

	/**Returns the connect timeout ( milliseconds )
	 * @return  int - connect timeout setting.
	 */
	private int getConnectTimeoutMillis(RESTInvocation restData) {
		return getBoundedValue(restData.getConnectionTimeout(), MIN_CONNECTION_TIMEOUT_MS, MAX_CONNECTION_TIMEOUT_MS, DEFAULT_CONNECTION_TIMEOUT_MS);
	}

	private Integer getBoundedValue(Integer userValue, int minValue, int maxValue, int defaultValue) {
		return Math.min(maxValue, Math.max(minValue, (userValue == null ? defaultValue : userValue)));
	}

	private ServiceException rethrowException(Exception ex, Throwable cause) {
		LOGGER.debug("Exception in invocation: {} caused by {}", ex.getMessage(), cause);
		if (cause != null) {
			if (cause instanceof SocketTimeoutException) {
				LOGGER.warn("SocketTimeoutException thrown when " 
						+ "connecting to the resource uri : " + (!disableSensitivePrinting ? restData.getUri() : "") 
						+ "\n" + "Possible causes are: (1) Incorrect proxy setting " 
						+ "(2) Network latency " + "(3) Slow server");
				return new ServiceException(ServiceErrorCode.SOCKETTIMEOUT_ERROR, ex);
			} else if (cause instanceof SSLHandshakeException) {
				LOGGER.warn("Secure connection could not be established with the endpoint : "
						+ (!disableSensitivePrinting ? restData.getUri() : "") + ". Please check workflow/job inputs.");
				return new ServiceException(ServiceErrorCode.SSL_HANDSHAKE_ERROR,ex);
			} else if (cause instanceof ConnectException) {
				LOGGER.warn("Connection refused  when " 
						+ "connecting to the resource uri : " + (!disableSensitivePrinting ? restData.getUri() : "") 
						+ ". Please check workflow/job inputs.");
				return new ServiceException(ServiceErrorCode.CONNECTION_REFUSED_EXCEPTION, ex);
			}
		}
		LOGGER.warn("Exception thrown when "
				+ "invoking the resource uri :" + (!disableSensitivePrinting ? restData.getUri() : ""), ex);
		return new ServiceException(ServiceErrorCode.REST_INFRASTRUCTURE_ERROR, ex);
	}

	/**
	 * Process the REST response.
	 * @param response - REST response from external call made
	 */
	public RESTInvocationResult handleRestResponse(ClientResponse response) throws ServiceException {
		LOGGER.info("REST call for url " + (!disableSensitivePrinting ? restData.getUri() : "") + " returned http status code of:" + response.getStatus());
		Map<String, List<String>> headers = response.getHeaders();
		return new RESTInvocationResult(response.getStatus(), response.getEntityInputStream(), false, headers, false);
	}	
}
