package oracle.sysman.si.agent.utils.pojo.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.UnknownFetchletException;
import oracle.sysman.si.agent.utils.pojo.RecordedUtil;
import oracle.sysman.si.core.utils.agent.pojo.executor.FetchletExec;

/**
 * HTTP client executing HTTP requests through standard Java API.
 * <br>The class is thread-safe.
 */
public class HttpClientHttpExec implements HttpExec {
	
	public static final String DEFAULT_PROTOCOL = "http";
	public static final String DEFAULT_CHARSET = Charset.defaultCharset().name();
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	/**
	 * Default HTTP connect timeout in milliseconds.
	 */
	public static final int DEFAULT_CONNECT_TIMEOUT = 40000;
	/**
	 * Default HTTP read timeout in milliseconds.
	 */
	public static final int DEFAULT_READ_TIMEOUT = 55000;
	private static final String FAKE_FETCHLET_ID = "HttpsEmsiCustom_";
	
	private final int connectTimeout;
	private final int readTimeout;
	private final boolean disableHttpsHostVerifier;
	private final SSLSocketFactory sslSocketFactory;
	
	private static final HostnameVerifier ALLOW_ALL_HOST_VERIFIER = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	};

	/**
	 * Constructs {@link HttpExec} instance with customized connect and read timeouts.
	 * @param connectTimeout HTTP connect timeout in milliseconds.
	 * @param readTimeout HTTP read timeout in milliseconds.
	 * @param sslSocketFactory SSL socket factory to use for HTTPS connections
	 * @param disableHttpsHostVerifier if <code>true</code> host name verification is disabled in HTTPS connections
	 */
	public HttpClientHttpExec(int connectTimeout, int readTimeout, SSLSocketFactory sslSocketFactory, boolean disableHttpsHostVerifier) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.disableHttpsHostVerifier = disableHttpsHostVerifier;
		this.sslSocketFactory = sslSocketFactory;
	}
	
	/**
	 * Constructs {@link HttpExec} instance with default connect and read timeouts.
	 * @param sslSocketFactory SSL socket factory to use for HTTPS connections
	 * @param disableHttpsHostVerifier if <code>true</code> host name verification is disabled in HTTPS connections
	 */
	public HttpClientHttpExec(SSLSocketFactory sslSocketFactory, boolean disableHttpsHostVerifier) {
		this(DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, sslSocketFactory, disableHttpsHostVerifier);
	}
	
	/**
	 * Constructs {@link HttpExec} instance with default connect and read timeouts using default 
	 * SSL socket factory and default host name verification.
	 */
	public HttpClientHttpExec() {
		this(DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, (SSLSocketFactory)SSLSocketFactory.getDefault(), false);
	}

	@Override
	public HttpExecResponse exec(HttpExecRequest httpRequest, Properties requestEnv) throws FetchletException {
		Properties httpProperties = HttpExecFactory.createFetchletHttpProperties(requestEnv, httpRequest);
		CollectionResult result = executeLikeFetchlet(httpProperties, httpRequest);
		return HttpExecFactory.createHttpExecResponse(result);
	}
	
	private FetchletExec.CollectionResponse request(HttpExecRequest request, long beginTime, RecordedUtil recordedUtil)
	throws FetchletException {
		URL url = request.getUrl();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection)url.openConnection();
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestProperty("Accept-Charset", DEFAULT_CHARSET);
			// If postBody is non-empty then POST is used, otherwise GET is used.
			if ((request.getPostBody() != null) && (!request.getPostBody().isEmpty())) {
				connection.setRequestMethod(METHOD_POST);
				// TODO: Will this work for non-form payload?
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("Content-Length", Integer.toString(request.getPostBody().getBytes(DEFAULT_CHARSET).length));
				connection.setDoInput(true);
			} else {
				connection.setRequestMethod(METHOD_GET);
			}
			if (connection instanceof HttpsURLConnection) {
				if (disableHttpsHostVerifier) {
					((HttpsURLConnection)connection).setHostnameVerifier(ALLOW_ALL_HOST_VERIFIER);
				}
				if (sslSocketFactory != null) {
					((HttpsURLConnection)connection).setSSLSocketFactory(sslSocketFactory);
				}
			}
			if (request.getHeaders() != null) {
				for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			
			if ((request.getPostBody() != null) && (!request.getPostBody().isEmpty())) {
				try (OutputStream outputStream = connection.getOutputStream()) {
					outputStream.write(request.getPostBody().getBytes(DEFAULT_CHARSET));
					outputStream.flush();
				}
			}

			connection.connect();
			int statusCode = connection.getResponseCode();
			if (statusCode / 100 != 2) {
				String reason = connection.getResponseMessage();
				throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, statusCode + " " + reason + ": " + url.toString());
			}
			try (InputStream inputStream = connection.getInputStream()) {
				String result = inputStreamToString(inputStream);
				return recordedUtil.createSuccessResponse(result, beginTime);
			}
		} catch (IOException ioe) {
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Cannot process HTTP request "+url.toString(), ioe);
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
	
	protected static String inputStreamToString(InputStream inputStream) {
		Scanner scanner = new Scanner(inputStream, DEFAULT_CHARSET).useDelimiter("\\A");
		// an empty stream yields an empty string
		return scanner.hasNext() ? scanner.next() : "";
	}

	private CollectionResult executeLikeFetchlet
	(Properties httpProperties, HttpExecRequest httpRequest) throws FetchletException, UnknownFetchletException {
		RecordedUtil recordedUtil = new RecordedUtil(FAKE_FETCHLET_ID, httpRequest.getUrl().getPath(), httpProperties);
		FetchletExec.CollectionResponse res = recordedUtil.getCollectionResponse();
		if (res == null) {
			long beginTime = System.currentTimeMillis();
			try {
				res = request(httpRequest, beginTime, recordedUtil);
			} catch (FetchletException e) {
				res = new FetchletExec.CollectionResponse(httpRequest.getUrl().getPath(), e, System.currentTimeMillis() - beginTime);
			}
			recordedUtil.putResponse(res);
		}
		if (res.getException() != null) {
			throw res.getException();
		}

		return res.getCollectionResult();
	}

}
