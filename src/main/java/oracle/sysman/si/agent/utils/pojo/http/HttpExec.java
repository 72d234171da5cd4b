package oracle.sysman.si.agent.utils.pojo.http;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Service executing HTTP requests.
 */
public interface HttpExec {
	
	/**
	 * Makes a single HTTP request as described in the {@link HttpExecRequest} instance defining URL, headers and request body.
	 * Fails if the URL is not accessible or any error occurs while processing request and response.
	 * @param httpRequest the request definition instance
	 * @param requestEnv additional environment variables, e.g. host token or additional context variables
	 * @return response object containing the response body
	 * @throws FetchletException if any error occurs 
	 */
	HttpExecResponse exec(HttpExecRequest httpRequest, Properties requestEnv) throws FetchletException;

}
