package oracle.sysman.si.agent.utils.pojo.http;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLSocketFactory;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;

/**
 * Factory for HTTP request executors. 
 */
public class HttpExecFactory {
	
	private static final String HEADER_LINE_SEPARATOR = "#";
	private static final String HEADER_KV_SEPARATOR = ":";
	
	private static final String FETCHLET_PROPERTY_URL = "url";
	private static final String FETCHLET_PROPERTY_HEADERS = "headers";
	private static final String FETCHLET_PROPERTY_POST_BODY = "postBody";

	/**
	 * Creates HTTP request executor using the standard Fetchlet mechanism, using {@code HTTPData} Fetchlet.
	 * @param useCache if <code>true</code> cached collection results may be used,
	 * otherwise non-cached results will be requested
	 * @return an instance of {@link HttpExec}, ready for use
	 */
	public static HttpExec createHttpFetchletExec(boolean useCache) {
		return new HttpFetchletHttpExec(useCache);
	}

	/**
	 * Creates HTTP request executor using the standard Fetchlet mechanism, using {@code HTTPData} Fetchlet.
	 * @param useCache if <code>true</code> cached collection results may be used,
	 * otherwise non-cached results will be requested
	 * @param httpTimeout Fetchlet-specific HTTP timeout in milliseconds.
	 * @return an instance of {@link HttpExec}, ready for use
	 */
	public static HttpExec createHttpFetchletExec(boolean useCache, int httpTimeout) {
		return new HttpFetchletHttpExec(useCache, httpTimeout);
	}
	
	/**
	 * Creates HTTP request executor using {@link HttpClientHttpExec}.
	 * @param connectTimeout HTTP connect timeout in milliseconds.
	 * @param readTimeout HTTP read timeout in milliseconds.
	 * @param sslSocketFactory SSL socket factory to use for HTTPS connections
	 * @param disableHttpsHostVerifier if <code>true</code> host name verification is disabled in HTTPS connections
	 * @return an instance of {@link HttpExec}, ready for use
	 */
	public static HttpExec createHttpClientExec(int connectTimeout, int readTimeout, SSLSocketFactory sslSocketFactory, boolean disableHttpsHostVerifier) {
		return new HttpClientHttpExec(connectTimeout, readTimeout, sslSocketFactory, disableHttpsHostVerifier);
	}

	/**
	 * Creates HTTP request executor using {@link HttpClientHttpExec} with default connect/read timeout values.
	 * @param sslSocketFactory SSL socket factory to use for HTTPS connections
	 * @param disableHttpsHostVerifier if <code>true</code> host name verification is disabled in HTTPS connections
	 * @return an instance of {@link HttpExec}, ready for use
	 */
	public static HttpExec createHttpClientExec(SSLSocketFactory sslSocketFactory, boolean disableHttpsHostVerifier) {
		return new HttpClientHttpExec(sslSocketFactory, disableHttpsHostVerifier);
	}

	/**
	 * Creates HTTP request executor using {@link HttpClientHttpExec} with default connect/read timeout values,
	 * default SSL socket factory and default host name verification.
	 * @return an instance of {@link HttpExec}, ready for use
	 */
	public static HttpExec createHttpClientExec() {
		return new HttpClientHttpExec();
	}

	/**
	 * Builds the Fetchlet properties (headers, URL and optional post body) for the request.
	 */
	static Properties createFetchletHttpProperties(Properties requestEnv, HttpExecRequest request) {
		Properties requestProperties = new Properties();
		requestProperties.putAll(requestEnv);

		StringBuilder headersBuilder = new StringBuilder();
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			headersBuilder.append(header.getKey()).append(HEADER_KV_SEPARATOR).append(header.getValue()).append(HEADER_LINE_SEPARATOR);
		}
		String headersValue = headersBuilder.toString();
		String headersValueStripped;
		if (headersValue.length() > 0) {
			headersValueStripped = headersValue.substring(0, headersValue.length() - HEADER_LINE_SEPARATOR.length());
		} else {
			headersValueStripped = headersValue; // an empty string
		}
		
		requestProperties.put(FETCHLET_PROPERTY_HEADERS, headersValueStripped);
		requestProperties.put(FETCHLET_PROPERTY_URL, request.getUrl().toString());
		if (request.getPostBody() != null) {
			requestProperties.put(FETCHLET_PROPERTY_POST_BODY, request.getPostBody());
		}
		return requestProperties;
	}
	
	/**
	 * Extracts the response body from the first value of the first row of the collection result.
	 * @throws NoSuchElementException if the result collection doesn't contain element
	 */
	static HttpExecResponse createHttpExecResponse(CollectionResult result) {
		Iterator<CollectionRow> collectionRows = result.getCollectionRow();
		Iterator<CollectionValue> collectionValues = collectionRows.next().getCollectionValueIterator();
		String body = collectionValues.next().collectionStringValue();
		return new HttpExecResponse(body);
	}

}
