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
 * Class to execute http/https requests with default timeouts or provided.
 * <ul>
 * <li>allows to execute GET and POST http/https requests</li>
 * <li>allows to set custom SSLSocketFactory (for https)</li>
 * <li>allows to specify read and connect timeout for requests</li>
 * <li>allows to disable host verification, otherwise default SSL handling is applied</li>
 * <li>always responds with returned body as string or throws exception</li>
 * <li>allows to record/play http response from request specified by url</li>
 * </ul>
 * A recorded response is looked up first; if none is found then GET/POST is performed using
 * java.net.HttpURLConnection and the response is handed to the recorder.
 */
public class HttpClientHttpExec implements HttpExec
{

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
	// timeouts in milliseconds
	private final int connectTimeout, readTimeout;
	private final boolean disableHttpsHostVerifier;
	private final SSLSocketFactory sslSocketFactory;

	private static final HostnameVerifier ALLOW_ALL_HOST_VERIFIER = new HostnameVerifier()
	{
		public boolean verify(String hostname, SSLSession sslSession)
		{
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
	public HttpClientHttpExec(int connectTimeout, int readTimeout, SSLSocketFactory sslSocketFactory,
			boolean disableHttpsHostVerifier)
	{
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
	public HttpClientHttpExec(SSLSocketFactory sslSocketFactory, boolean disableHttpsHostVerifier)
	{
		this(DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, sslSocketFactory, disableHttpsHostVerifier);
	}

	/**
	 * Constructs {@link HttpExec} instance with default connect and read timeouts using default 
	 * SSL socket factory and default host name verification.
	 */
	public HttpClientHttpExec()
	{
		this(DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, (SSLSocketFactory) SSLSocketFactory.getDefault(), false);
	}

	/**
	 * Executes HTTP request using {@link HttpURLConnection}. Retrieved data may be stored to recorder if recording is enabled.
	 * 
	 * @return {@link HttpExecResponse} with response status and output or error code
	 * @throws FetchletException
	 *             if response is not 2xx
	 */
	@Override
	public HttpExecResponse exec(final HttpExecRequest httpRequest, final Properties requestEnv)
			throws FetchletException
	{
		// Copy request env and append http request information
		final Properties httpProperties = HttpExecFactory.createFetchletHttpProperties(requestEnv, httpRequest);

		final CollectionResult result = executeLikeFetchlet(httpProperties, httpRequest);
		return HttpExecFactory.createHttpExecResponse(result);		
	}

	/**
	 * Simple method for GET/POST request routed to HttpURLConnection or https with custom SSL factory.
	 * 
	 * @return FetchletExec.CollectionResponse
	 * @throws FetchletException
	 *             if http response status is not 2xx
	 */
	private FetchletExec.CollectionResponse request(final HttpExecRequest request, final long beginTime,
			RecordedUtil recordedUtil) throws FetchletException
	{
		final URL url = request.getUrl();
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(this.connectTimeout);
			connection.setReadTimeout(this.readTimeout);
			connection.setRequestProperty("Accept-Charset", DEFAULT_CHARSET);
			if (request.getPostBody() == null || request.getPostBody().isEmpty())
			{
				connection.setRequestMethod(METHOD_GET);
			}
			else
			{
				connection.setRequestMethod(METHOD_POST);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("Content-Length",
						Integer.toString(request.getPostBody().getBytes(DEFAULT_CHARSET).length));
				connection.setDoInput(true);
			}
			if (connection instanceof HttpsURLConnection)
			{
				if (disableHttpsHostVerifier)
					((HttpsURLConnection) connection).setHostnameVerifier(ALLOW_ALL_HOST_VERIFIER);
				if (sslSocketFactory != null)
					((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
			}
			if (request.getHeaders() != null)
			{
				for (Map.Entry<String, String> entry : request.getHeaders().entrySet())
					connection.setRequestProperty(entry.getKey(), entry.getValue());
			}

			if (request.getPostBody() != null && !request.getPostBody().isEmpty())
			{
				try (OutputStream output = connection.getOutputStream())
				{
					output.write(request.getPostBody().getBytes(DEFAULT_CHARSET));
					output.flush();
				}
			}

			connection.connect();
			final int statusCode = connection.getResponseCode();
			if (statusCode / 100 != 2)
			{
				final String reason = connection.getResponseMessage();
				throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION,
						statusCode + " " + reason + ": " + url.toString());
			}
			try (InputStream is = connection.getInputStream())
			{
				final String result = inputStreamToString(is);
				return recordedUtil.createSuccessResponse(result, beginTime);
			}
		}
		catch (final IOException e)
		{
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"Cannot process HTTP request " + url.toString(), e);
		}
		finally
		{
			if (connection != null)
				connection.disconnect();
		}

	}

	/**
	 * Returns string that has been read from given stream.
	 * 
	 * @param inputStream
	 *            A source of a stream of bytes
	 */
	protected static String inputStreamToString(final InputStream inputStream)
	{
		final Scanner scanner = new Scanner(inputStream, DEFAULT_CHARSET).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	// ###################### Fetchlet Like execution ########################################################################
	// Utility methods to support recording fetchlet response or running http/https as fetchlet (to save recorded http response)

	private CollectionResult executeLikeFetchlet(Properties properties, HttpExecRequest httpRequest)
			throws FetchletException, UnknownFetchletException
	{
		RecordedUtil recordedUtil = new RecordedUtil(FAKE_FETCHLET_ID, httpRequest.getUrl().getPath(), properties);
		FetchletExec.CollectionResponse res = recordedUtil.getCollectionResponse();
		if (res == null)
		{
			final long beginTime = System.currentTimeMillis();
			try
			{
				res = request(httpRequest, beginTime, recordedUtil);
			}
			catch (FetchletException e)
			{
				res = new FetchletExec.CollectionResponse(httpRequest.getUrl().getPath(), e,
						System.currentTimeMillis() - beginTime);
			}

			recordedUtil.putResponse(res);
		}
		if (res.getException() != null)
			throw (res.getException());
		return (res.getCollectionResult());
	}

}
