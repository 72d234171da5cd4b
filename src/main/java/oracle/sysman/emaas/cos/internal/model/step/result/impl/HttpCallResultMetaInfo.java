/*
 * Records which threshold, if any, cut short the capture of a step's HTTP call result, along with
 * a filter message and the body size. The size is -1, the value of INVALID_HTTP_RESPONSE_SIZE,
 * when it is not given. All fields are final.
 */
package oracle.sysman.emaas.cos.internal.model.step.result.impl;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The thresholds that were reached when capturing the result set of a step level http call
 */
public class HttpCallResultMetaInfo {

    public static final long INVALID_HTTP_RESPONSE_SIZE = -1;

    private final String filterMsg;
    private final long httpBodySize;
    private final HttpCallResultThresholdStatus httpCallResultThresholdStatus;

    //Private to prevent external POJOs from calling constructor
    @SuppressWarnings("unused")
    private HttpCallResultMetaInfo() {
        // Leaves the status null; calling isResultsTrimmed on such an instance throws
        // NullPointerException.
        this(null, null, -1);
    }

    public HttpCallResultMetaInfo(HttpCallResultThresholdStatus httpCallResultThresholdStatus, String filterMsg, long httpBodySize) {
        this.httpCallResultThresholdStatus = httpCallResultThresholdStatus;
        this.filterMsg = filterMsg;
        this.httpBodySize = httpBodySize;
    }

    public HttpCallResultMetaInfo(HttpCallResultThresholdStatus httpCallResultThresholdStatus, String filterMsg) {
        this(httpCallResultThresholdStatus, filterMsg, -1);
    }

    public String getFilterMsg() {
        return filterMsg;
    }

    public long getHttpBodySize() {
        return httpBodySize;
    }

    @JsonIgnore
    public boolean isResultsTrimmed() {
        // Returns true for the time, size and infrastructure-error statuses, and false only for
        // HTTP_RESPONSE_NO_THRESHOLD. It is kept out of the JSON.
        return !httpCallResultThresholdStatus.equals(HttpCallResultThresholdStatus.HTTP_RESPONSE_NO_THRESHOLD);
    }

    public HttpCallResultThresholdStatus getHttpCallResultThresholdStatus() {
        return httpCallResultThresholdStatus;
    }

}
