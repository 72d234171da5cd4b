package oracle.sysman.si.agent.utils.pojo.http;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.si.agent.utils.pojo.HttpUtils;

/**
 * HTTP request descriptor to be used with {@link HttpExec}.
 * Immutable so safe as a parameter object. See individual builder methods for more info.
 */
public final class HttpExecRequest {
	
	private final Map<String,String> headers;
	private final URL url;
	private final String postBody;

	/**
	 * Builder for {@link HttpExecRequest}, exposing the most minimal variant with a dispatch URL.
	 * @param requestEnv environment variables which must contain {@code dispatch.url} non-empty environment variable
	 * @return new instance of {@link HttpExecRequest} with no suffix, fully initialized with the URL and without headers and body
	 * @see #fromDispatchUrl(Properties, String, Map, String)
	 */
	public static HttpExecRequest fromDispatchUrl(Properties requestEnv) {
		return fromDispatchUrl(requestEnv, null, null, null);
	}

	/**
	 * Builder for {@link HttpExecRequest}, exposing a simpler variant with a dispatch URL and no headers and body. 
	 * @param requestEnv environment variables which must contain {@code dispatch.url} non-empty environment variable
	 * @param dispatchUrlSuffix URL building suffix adjusting the {@code dispatch.url} environment variable. <code>null</code> has the same effect as using
	 * {@link #fromDispatchUrl(Properties)}
	 * @return new instance of {@link HttpExecRequest} fully initialized with the URL and without headers and body
	 * @see #fromDispatchUrl(Properties, String, Map, String)
	 */
	public static HttpExecRequest fromDispatchUrl(Properties requestEnv, String dispatchUrlSuffix) {
		return fromDispatchUrl(requestEnv, dispatchUrlSuffix, null, null); 
	}

	/**
	 * Builder for {@link HttpExecRequest}, exposing a simpler variant with a dispatch URL and headers but no body. 
	 * @param requestEnv environment variables which must contain {@code dispatch.url} non-empty environment variable
	 * @param dispatchUrlSuffix URL building suffix adjusting the {@code dispatch.url} environment variable. <code>null</code> has the same effect as using
	 * {@link #fromDispatchUrl(Properties)}
	 * @param headers map of headers for the HTTP requests, converted to unmodifiable hash map internally
	 * @return new instance of {@link HttpExecRequest} fully initialized with the URL and headers and without body
	 * @see #fromDispatchUrl(Properties, String, Map, String)
	 */
	public static HttpExecRequest fromDispatchUrl(Properties requestEnv, String dispatchUrlSuffix, Map<String, String> headers) {
		return fromDispatchUrl(requestEnv, dispatchUrlSuffix, headers, null); 
	}

	/**
	 * Builder for {@link HttpExecRequest}.
	 * @param requestEnv environment variables which must contain {@code dispatch.url} non-empty environment variable
	 * @param dispatchUrlSuffix URL building suffix adjusting the {@code dispatch.url} environment variable. <code>null</code> has the same effect as using
	 * {@link #fromDispatchUrl(Properties)}
	 * @param headers map of headers for the HTTP requests, converted to unmodifiable hash map internally
	 * @param postBody HTTP body for the request. When <code>null</code> or empty the POST operation is not used
	 * @return new instance of {@link HttpExecRequest} fully initialized with exactly provided parameters (properly converted or simply forwarded 
	 * to constructor as is)
	 * @throws IllegalArgumentException if request environment parameter {@code dispatch.url} is <code>null</code> or empty
	 */
	public static HttpExecRequest fromDispatchUrl(Properties requestEnv, String dispatchUrlSuffix, Map<String,String> headers, String postBody) {
		String dispatchUrl = requestEnv.getProperty("dispatch.url");
		if ((dispatchUrl == null) || dispatchUrl.isEmpty()) {
			throw new IllegalArgumentException("Dispatch URL (dispatch.url) is a mandatory parameter.");
		}
		if (dispatchUrlSuffix != null) {
			dispatchUrl = dispatchUrl.endsWith("/")? dispatchUrl + dispatchUrlSuffix : dispatchUrl + "/" + dispatchUrlSuffix; 
		}
		return new HttpExecRequest(HttpUtils.getUrl(dispatchUrl), headers, postBody);
	}

	private HttpExecRequest(URL url, Map<String, String> headers, String postBody) {
		if (headers == null) {
			this.headers = Collections.emptyMap();
		} else {
			this.headers = Collections.unmodifiableMap(new HashMap<String, String>(headers));
		}
		this.url = url;
		this.postBody = postBody;
	}

	public URL getUrl() {
		return url;
	}

	public String getPostBody() {
		return postBody;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	public int hashCode() {
		int hash = 5;
		hash = 89 * hash + (this.headers != null ? this.headers.hashCode() : 0);
		hash = 89 * hash + (this.url != null ? this.url.hashCode() : 0);
		hash = 89 * hash + (this.postBody != null ? this.postBody.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final HttpExecRequest other = (HttpExecRequest) obj;
		if (this.headers != other.headers && (this.headers == null || !this.headers.equals(other.headers))) {
			return false;
		}
		if (this.url == null ? other.url != null : !this.url.equals(other.url)) {
			return false;
		}
		if (this.postBody == null ? other.postBody != null : !this.postBody.equals(other.postBody)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "HttpExecRequest{" + "headers=" + headers + ", url=" + url + ", postBody=" + postBody + '}';
	}

}
