/*
 * Carries one HTTP call's outcome: status code, headers, and either a text body or a body stream.
 * The three-argument constructor, which is also used for JSON and for a RESTInvocationResult, sets
 * a text body and marks the result as not zip. The stream constructor leaves the text body null
 * and marks the result as zip. A truncation-exception flag given to the setter is pushed onto an
 * EphemZipInputStream body each time the stream is fetched, so it takes effect only if set before
 * getHttpResponseBodyStream is called.
 */
package oracle.sysman.emaas.cos.step.ephemjob.result.message;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory.EphemZipInputStream;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * JSON object for HTTP call result data.
 */
public class HttpResultMessage {
  public static final String CONTENT_TYPE_HEADER = "Content-Type";

  //different std zip MIME types for zip/zip like formats.
  private static final String APPLICATION_ZIP_FORMAT = "application/zip";
  private static final String APPLICATION_X_ZIP_FORMAT = "application/x-zip";
  private static final String APPLICATION_ZIP_OCTET_FORMAT = "application/octet-stream";
  private static final String APPLICATION_ZIP_COMPRESSES_FORMAT = "application/x-zip-compressed";


  private final String httpResponseBody;
  private final InputStream httpResponseBodyStream;
  private final Map<String, List<String>> httpHeaders;
  private final int httpStatusCode;
  /**
   * Whether a truncated response body should raise an exception; it is passed to the stream only
   * while userSetTruncationFlag is true.
   */
  private boolean throwExceptionForTruncatedResponseBody;
  /**
   * Becomes true when the setter runs; the shorter constructors pass false, so their flag value is
   * not pushed to the stream until the setter is called.
   */
  private boolean userSetTruncationFlag;
  private final boolean resultsInZipFormat;


  /**
   * Constructor. This constructor needs to support where a zip is requested but an exception is thrown
   * e.g a 404, 401. In such cases the RESTInvocationResult only has responseBody and not the streams.
   *
   * @param httpResponseBody
   * @param httpHeaders
   * @param httpStatusCode
   * @param httpResponseBodyStream
   * @param resultsInZipFormat
   * @param throwExceptionForTruncatedResponseBody
   * @param userSetTruncationFlag
   */
  public HttpResultMessage(String httpResponseBody, Map<String, List<String>> httpHeaders,
                int httpStatusCode, InputStream httpResponseBodyStream, boolean resultsInZipFormat, boolean throwExceptionForTruncatedResponseBody, boolean userSetTruncationFlag) {
    this.httpResponseBody = httpResponseBody;
    this.httpHeaders = httpHeaders;
    this.httpStatusCode = httpStatusCode;
    this.httpResponseBodyStream = httpResponseBodyStream;
    this.resultsInZipFormat = resultsInZipFormat;
    this.throwExceptionForTruncatedResponseBody = throwExceptionForTruncatedResponseBody;
    this.userSetTruncationFlag = userSetTruncationFlag;
  }

  /**
   * Constructor when results are not in Zip format
   */
  public HttpResultMessage(@JsonProperty("httpResponseBody") String httpResponseBody,
                           @JsonProperty("httpHeaders") Map<String, List<String>> httpHeaders,
                           @JsonProperty("httpStatusCode") int httpStatusCode) {
    this(httpResponseBody, httpHeaders, httpStatusCode, null, false, false, false);
  }

  /**
   * Constructor when results are in Zip format
   */
  public HttpResultMessage(InputStream httpResponseBodyStream, Map<String, List<String>> httpHeaders,
                           int httpStatusCode) {
    // The text body is null here, so getHttpResponseBody returns null and the data is in the
    // stream.
    this(null, httpHeaders, httpStatusCode, httpResponseBodyStream, true, false, false);
  }

  public boolean isResultsInZipFormat() {
    return resultsInZipFormat;
  }

  public HttpResultMessage(RESTInvocationResult result) {
    // Copies only the text body, headers and status code, so this message is marked not zip and
    // carries no stream.
    this(result.getResponseBody(), result.getResponseHeaders(), result.getHttpStatusCode());
  }

  public String getHttpResponseBody() {
    return httpResponseBody;
  }

  public Map<String, List<String>> getHttpHeaders() {
    return httpHeaders;
  }

  public int getHttpStatusCode() {
    return httpStatusCode;
  }

  public InputStream getHttpResponseBodyStream() {
    // Only EphemZipInputStream bodies receive the flag; other stream types and a null stream are
    // returned unchanged.
    if (userSetTruncationFlag && (httpResponseBodyStream instanceof EphemZipInputStream)) {
      EphemZipInputStream stream = (EphemZipInputStream) httpResponseBodyStream;
      stream.setThrowExceptionForTruncatedResponseBody(throwExceptionForTruncatedResponseBody);
    }
    return httpResponseBodyStream;
  }

  public boolean isThrowExceptionForTruncatedResponseBody() {
    return throwExceptionForTruncatedResponseBody;
  }

  public void setThrowExceptionForTruncatedResponseBody(
      boolean throwExceptionForTruncatedResponseBody) {
    this.throwExceptionForTruncatedResponseBody = throwExceptionForTruncatedResponseBody;
    // Marks the flag as chosen by the caller, which lets getHttpResponseBodyStream push it to the
    // stream.
    this.userSetTruncationFlag = true;
  }

}
