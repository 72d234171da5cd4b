package oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.HttpResult;
import oracle.sysman.emaas.cos.step.ephemjob.result.message.HttpResultMessage;

/** Http result backed by an in-memory result message. */
public class InMemoryHttpResult implements HttpResult
{
	private final HttpResultMessage msg;

	public InMemoryHttpResult(HttpResultMessage msg)
	{
		this.msg = msg;
	}

	@Override
	public InputStream getHttpResponseBody()
	{
		// A body stream takes precedence over the string body; otherwise the string is encoded as
		// UTF-8.
		if (msg.getHttpResponseBodyStream() != null) {
			return msg.getHttpResponseBodyStream();
		}
		else {
			return new ByteArrayInputStream(msg.getHttpResponseBody().getBytes(StandardCharsets.UTF_8));
		}
	}

	@Override
	public Map<String, List<String>> getHttpHeaders()
	{
		return msg.getHttpHeaders();
	}

	@Override
	public int getHttpStatusCode()
	{
		return msg.getHttpStatusCode();
	}

	@Override
	public InputStream getHttpResponseBody(boolean throwExceptionForTruncatedResponseBody)
	{
		if (msg != null) {
			// Only results in zip format are supported here - fail fast otherwise.
			if (!msg.isResultsInZipFormat()) {
				throw new UnsupportedOperationException("This method is not supported for results in object format.");
			}
			// mark the flag for pushing the exception while reading if set
			msg.setThrowExceptionForTruncatedResponseBody(throwExceptionForTruncatedResponseBody);
			return msg.getHttpResponseBodyStream();
		}
		else {
			return null;
		}
	}
}
