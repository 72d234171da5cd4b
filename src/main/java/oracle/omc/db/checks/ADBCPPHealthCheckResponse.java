package oracle.omc.db.checks;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Answer of the token access check: a check code (ATS-nnnnn), SUCCESS or FAILURE, whether the
 * check may be retried, and a message with details.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ADBCPPHealthCheckResponse {

    private String code;

    private String status;

    private boolean retryable;

    private String message;

    private String details;

    public ADBCPPHealthCheckResponse() {
    }

    public ADBCPPHealthCheckResponse(String code, String status, boolean retryable, String message, String details) {
        this.code = code;
        this.status = status;
        this.retryable = retryable;
        this.message = message;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
