package oracle.sysman.emSDK.emaas.ocs.ephemjob.result;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A basic representation of http task execution result.
 */
public interface HttpResult
{
	/**
	 * @return the stream containing the returned http body
	 */
	InputStream getHttpResponseBody();

	/**
	Read and return the streaming  (only in read zip format)body and provide input stream
	@return  responseInputStream it will return the respective input stream
	@param  throwExceptionForTruncatedResponseBody - flag true if we need to throw exception if body truncated
	for some response
	 */
	InputStream getHttpResponseBody(boolean throwExceptionForTruncatedResponseBody);

	/**
	 * @return the http headers, as map between the header name and a list of header values
	 */
	Map<String, List<String>> getHttpHeaders();

	/**
	 * @return the returned http status
	 */
	int getHttpStatusCode();
}
