/*
 * Wraps an HTTP response as a step execution result. It keeps the raw header map alongside what
 * the superclass stores, and exposes status, body and headers under HTTP-named getters.
 * Constructors take either a string body or a stream, with truncation flags for the body and
 * headers.
 */
package oracle.sysman.emaas.cos.step.rest.executor;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Serialized through the superclass's view, so responseHeaders is not written as its own property.
 */
@JsonSerialize(as = StepExecutionResultImpl.class)
public class RESTInvocationResult extends StepExecutionResultImpl {
    private Map<String, List<String>> responseHeaders;
    private static final JSONReader jsonReader = new JSONReader();


    public RESTInvocationResult(int statusCode, String responseBody, Map<String, List<String>> headers) {
        // Marks the result as an error whenever the status is outside 200–299, e.g. 404 gives true
        // and 204 gives false.
        super(statusCode, responseBody, headers, 200 > statusCode || statusCode >= 300, null);
        this.responseHeaders = headers;
    }

    public RESTInvocationResult(int statusCode, InputStream responseStream, boolean resultTruncated,
                                Map<String, List<String>> headers, boolean headersTruncated) {
        super(statusCode, responseStream, resultTruncated, headers, headersTruncated);
        this.responseHeaders = headers;
    }


    public RESTInvocationResult(int statusCode, String responseBody, boolean resultTruncated, Map<String, List<String>> headers,boolean headersTruncated)
    {

        // The superclass receives the headers as a JSON string with content type application/json.
        // Null headers stay null, and the status is flagged as an error outside 200–299.
        super(statusCode, responseBody, resultTruncated, headers == null ? null : jsonReader.asString(headers), headersTruncated, "application/json", 200>statusCode || statusCode>=300, false, null);
        // The original map is kept so the truncator can walk the entries without parsing JSON.
        this.responseHeaders = headers;

    }

    @JsonIgnore
    public int getHttpStatusCode() {
        return getResultCode();
    }

    @JsonIgnore
    public String getResponseBody() {
        return getPrimaryOutput();
    }


    @JsonIgnore
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }
}
