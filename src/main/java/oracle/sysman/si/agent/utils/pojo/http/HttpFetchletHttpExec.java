package oracle.sysman.si.agent.utils.pojo.http;

import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.FetchletExec;

/**
 * HTTP client executing HTTP requests through the {@code HTTPData} Fetchlet.
 * <br>The class is thread-safe.
 */
public class HttpFetchletHttpExec implements HttpExec {
	
	private static final String FETCHLET_ID = "HTTPData";
	private static final String FETCHLET_PROPERTY_TIMEOUT = "httpTimeout";
	
	private final Integer httpTimeout;
	private final boolean useCache;
	
	/**
	 * Constructs {@link HttpExec} instance which uses {@code HTTPData} Fetchlet with default HTTP timeout settings.
	 * @param useCache if {@code true} Fetchlet processor will be allowed to re-use cached data so no guarantee is provided 
	 * that data obtained by the instance of {@link HttpExec} are not cached.
	 */
	public HttpFetchletHttpExec(boolean useCache) {
		this(useCache, null);
	}
	
	/**
	 * Constructs {@link HttpExec} instance which uses {@code HTTPData} Fetchlet with custom HTTP timeout settings.
	 * @param useCache if {@code true} Fetchlet processor will be allowed to re-use cached data so no guarantee is provided 
	 * that data obtained by the instance of {@link HttpExec} are not cached.
	 * @param httpTimeout Fetchlet-specific HTTP timeout in milliseconds. <code>null</code> value will produce behaviour as 
	 * {@link #HttpFetchletHttpExec(boolean)}.
	 */
	public HttpFetchletHttpExec(boolean useCache, Integer httpTimeout) {
		this.useCache = useCache;
		this.httpTimeout = httpTimeout;
	}

	@Override
	public HttpExecResponse exec(HttpExecRequest httpRequest, Properties requestEnv) throws FetchletException {
		Properties httpProperties = HttpExecFactory.createFetchletHttpProperties(requestEnv, httpRequest);
		if (httpTimeout != null) {
			httpProperties.put(FETCHLET_PROPERTY_TIMEOUT, httpTimeout);
		}
		CollectionResult result = FetchletExec.executeFetchlet(FETCHLET_ID, httpProperties, null, httpRequest.getUrl().getPath(), !useCache);
		return HttpExecFactory.createHttpExecResponse(result);
	}
	
}
