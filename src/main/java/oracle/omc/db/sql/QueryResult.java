package oracle.omc.db.sql;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The state and result of one submitted SQL request. Results of asynchronous requests are cached
 * under the request id while the workflow runs; the result text itself is read from the data
 * store only when the caller asks for it.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class QueryResult implements Cloneable {

    /**
     * Life cycle of a request.
     */
    public enum Status {
        SCHEDULED,
        SUCCESS,
        FAILED,
        NOT_FOUND
    }

    private String tenantId;

    private String requestId;

    private Status status;

    private String errorMessage;

    private String hdfsPath;

    private String result;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The data store location of the result; internal, so not part of the JSON answer.
     */
    @JsonIgnore
    public String getHdfsPath() {
        return hdfsPath;
    }

    @JsonIgnore
    public void setHdfsPath(String hdfsPath) {
        this.hdfsPath = hdfsPath;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * A shallow copy, so a cached entry is not changed when the copy gets its result filled in.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public String toString() {
        return "QueryResult [tenantId=" + tenantId + ", requestId=" + requestId + ", status=" + status
                + ", errorMessage=" + errorMessage + "]";
    }
}
