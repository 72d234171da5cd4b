/*
 * Tracks the status of a run context or a worker: start and completion times, completion status,
 * retry count, error code and message, an entity and a map of extra details. Most setters merge
 * rather than overwrite: the earliest start time, the latest completion time and the highest retry
 * number win, and a null message or entity is ignored. setStartState, setEndState and clearState
 * apply their changes under the bean's own lock, while the plain setters and copyFrom take no
 * lock. Jackson ignores unknown properties, leaves null fields out of its output and skips the
 * lock.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class OmcStatusBean {
    private Date startTime;
    private Date completionTime;
    private int completionStatus;
    private int retryNumber;
    private boolean uploadToLA;
    private int errorCode;
    private String errorMessage;
    private Entity entity;
    private Map<String, Object> additionalInfo;

    @JsonIgnore
    protected final Lock lock;

    /**
     * By default uploadToLA is false, errorMessage and entity are null, and additionalInfo is an
     * empty HashMap rather than null.
     */
    public OmcStatusBean() {
        startTime = null;
        completionTime = null;
        completionStatus = 0;
        retryNumber = 0;
        errorCode = 0;
        additionalInfo = new HashMap<>();
        lock = new ReentrantLock();
    }

    /**
     * Calls this() first so that the lock and the empty map exist. It then assigns fields
     * directly, bypassing the merging setters. A null or empty additionalInfo leaves the fresh
     * empty map in place.
     */
    public OmcStatusBean(@JsonProperty("startTime") Date startTime, @JsonProperty("completionTime") Date completionTime,
            @JsonProperty("completionStatus") int completionStatus, @JsonProperty("retryNumber") int retryNumber,
            @JsonProperty("uploadToLA") boolean uploadToLA, @JsonProperty("errorCode") int errorCode,
            @JsonProperty("errorMessage") String errorMessage, @JsonProperty("entity") Entity entity,
            @JsonProperty("additionalInfo") Map<String, Object> additionalInfo) {
        this();
        this.startTime = startTime;
        this.completionTime = completionTime;
        this.completionStatus = completionStatus;
        this.retryNumber = retryNumber;
        this.uploadToLA = uploadToLA;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.entity = entity;
        if (additionalInfo != null && !additionalInfo.isEmpty()) {
            this.additionalInfo = additionalInfo;
        }
    }

    public OmcStatusBean(final OmcStatusBean other) {
        this();
        copyFrom(other);
    }

    /**
     * Assigns fields directly instead of through the merging setters, so a later start time from
     * other does replace this one. The entity is duplicated through Entity's copy constructor, and
     * a null entity on other leaves this bean's entity unchanged. After the call, both beans hold
     * the same additionalInfo map object.
     */
    public void copyFrom(final OmcStatusBean other) {
        startTime = other.getStartTime();
        completionTime = other.getCompletionTime();
        completionStatus = other.getCompletionStatus();
        retryNumber = other.retryNumber;
        uploadToLA = other.isUploadToLA();
        if (other.entity != null) {
            this.entity = new Entity(other.entity);
        }
        additionalInfo = other.getAdditionalInfo();
    }

    public static OmcStatusBean create() {
        return new OmcStatusBean();
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Example: if the bean holds 10:00, a call with 09:30 replaces it, while a call with 10:15 or
     * null is ignored.
     */
    public void setStartTime(final Date startTime) {
        //always use the earliest startTime
        if (startTime != null && (this.startTime == null || startTime.getTime() < this.startTime.getTime())) {
            this.startTime = startTime;
        }
    }

    public Date getCompletionTime() {
        return completionTime;
    }

    /**
     * This mirrors setStartTime: if the bean holds 10:00, a call with 10:15 replaces it, while
     * 09:30 or null is ignored.
     */
    public void setCompletionTime(final Date completionTime) {
        //always use the latest completionTime
        if (completionTime != null && (this.completionTime == null || completionTime.getTime() > this.completionTime.getTime())) {
            this.completionTime = completionTime;
        }
    }

    public int getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(final int completionStatus) {
        this.completionStatus = completionStatus;
    }

    public int getRetryNumber() {
        return retryNumber;
    }

    /**
     * The count only grows: if the bean holds 3, a call with 2 is ignored and a call with 3 or 4
     * is stored. Only clearState, copyFrom or the JSON constructor can lower it.
     */
    public void setRetryNumber(final int retryNumber) {
        if (retryNumber >= this.retryNumber) {
            this.retryNumber = retryNumber;
        }
    }

    public boolean isUploadToLA() {
        return uploadToLA;
    }

    public void setUploadToLA(final boolean uploadToLA) {
        this.uploadToLA = uploadToLA;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Once a message is set, it can only be replaced by another non-null message or removed by
     * clearState.
     */
    public void setErrorMessage(final String errorMessage) {
        if (errorMessage != null) {
            this.errorMessage = errorMessage;
        }
    }

    public Entity getEntity() {
        return entity;
    }

    protected void setEntity(final Entity entity) {
        if (entity != null) {
            this.entity = entity;
        }
    }

    public Map<String, Object> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(final Map<String, Object> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * The four fields change together with respect to setEndState and clearState. Each value still
     * passes through its merging setter, so a later start time, a lower retry number or a null
     * entity is dropped.
     */
    public void setStartState(final Date startTime, final boolean uploadToLA, final Entity entity, final int retryNumber) {
        try {
            lock.lock();
            this.setStartTime(startTime);
            this.setUploadToLA(uploadToLA);
            this.setEntity(entity);
            this.setRetryNumber(retryNumber);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Uses the same locking as setStartState. completionStatus and errorCode always overwrite,
     * while the time, message and retry number follow their merging rules.
     */
    public void setEndState(final Date completionTime, final int completionStatus, final int errorCode, final String errorMessage,
            final int retryNumber) {
        try {
            lock.lock();
            this.setCompletionTime(completionTime);
            this.setCompletionStatus(completionStatus);
            this.setErrorCode(errorCode);
            this.setErrorMessage(errorMessage);
            this.setRetryNumber(retryNumber);
        } finally {
            lock.unlock();
        }
    }

    // Reset all state
    public void clearState() {
        // Unlike the constructors, this leaves additionalInfo null, so getAdditionalInfo can
        // return null afterwards and JSON output then omits the field.
        try {
            lock.lock();
            startTime = null;
            completionTime = null;
            completionStatus = 0;
            retryNumber = 0;
            uploadToLA = false;
            errorCode = 0;
            errorMessage = null;
            entity = null;
            additionalInfo = null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, an instance of a subclass never equals a plain
        // OmcStatusBean.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Casts only after the type and null check. additionalInfo takes no part in equality or
        // hashCode.
        final OmcStatusBean that = (OmcStatusBean) o;
        return Objects.equals(getStartTime(), that.getStartTime())
                && Objects.equals(getCompletionTime(), that.getCompletionTime())
                && Objects.equals(getCompletionStatus(), that.getCompletionStatus())
                && Objects.equals(getRetryNumber(), that.getRetryNumber())
                && Objects.equals(isUploadToLA(), that.isUploadToLA())
                && Objects.equals(getErrorCode(), that.getErrorCode())
                && Objects.equals(getErrorMessage(), that.getErrorMessage())
                && Objects.equals(getEntity(), that.getEntity());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal beans produce equal hashes.
        return Objects.hash(startTime, completionTime, completionStatus, retryNumber, uploadToLA, errorCode, errorMessage, entity);
    }

    @Override
    public String toString() {
        // Labels are appended with no separator, so a fresh bean gives completionStatus:
        // 0retryNumber: 0uploadToLA: falseerrorCode: 0, and null times, messages and entities are
        // skipped.
        final StringBuilder sb = new StringBuilder();

        if (startTime != null) {
            sb.append("startTime: ").append(startTime);
        }

        if (completionTime != null) {
            sb.append("completionTime: ").append(completionTime);
        }

        sb.append("completionStatus: ").append(completionStatus);
        sb.append("retryNumber: ").append(retryNumber);
        sb.append("uploadToLA: ").append(uploadToLA);
        sb.append("errorCode: ").append(errorCode);

        if (errorMessage != null) {
            sb.append("errorMessage: ").append(errorMessage);
        }

        if (entity != null) {
            sb.append("entity: ").append(entity.toString());
        }
        return sb.toString();
    }
}
