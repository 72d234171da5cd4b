/*
 * Lists the four outcomes of capturing an HTTP call result, each with a readable description that
 * fromValue maps back to its constant.
 */
package oracle.sysman.emaas.cos.internal.model.step.result.impl;

public enum HttpCallResultThresholdStatus {

    HTTP_RESPONSE_TIME_THRESHOLD("HTTP Response time threshold reached"),
    HTTP_RESPONSE_SIZE_THRESHOLD("HTTP Response size threshold reached"),
    HTTP_RESPONSE_NO_THRESHOLD("HTTP Response no threshold limits reached"),
    HTTP_RESPONSE_INFRA_ERROR("Infrastructure error when making rest call");

    private final String value;

    private HttpCallResultThresholdStatus(String v) {
        value = v;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches the description, not the constant name, ignoring case; for example, "http response
     * size threshold reached" gives HTTP_RESPONSE_SIZE_THRESHOLD. Null or unknown text returns
     * null.
     */
    public static HttpCallResultThresholdStatus fromValue(String v) {
        for (HttpCallResultThresholdStatus c : HttpCallResultThresholdStatus.values()) {
            if (c.value.equalsIgnoreCase(v)) {
                return c;
            }
        }
        return null;
    }

}
