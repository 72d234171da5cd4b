/*
 * Abstract base for persistent entities kept as rolling history, where each record has a start
 * time, an end time and a deleted marker. As a mapped superclass it adds its start, row-created,
 * row-updated and deleted columns to each subclass's own table. Subclasses supply the end time, a
 * key and equalsNonTemporal. equalsTemporal then compares the inherited start time and deleted
 * marker together with the subclass's end time.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;

@MappedSuperclass
public abstract class HistoryCandidate extends ZDTContext {

    @Column(name = "START_TIME_UTC")
    protected Timestamp startTime;

    @Column(name = "ROW_CREATED_UTC")
    protected Timestamp rowCreatedTime;

    @Column(name = "ROW_UPDATED_UTC")
    protected Timestamp rowUpdatedTime;

    @Column(name = "IS_DELETED")
    protected int isDeleted;

    public abstract Timestamp getEndTime();

    public abstract void setEndTime(Timestamp t);

    /**
     * JsonIgnore keeps the key out of JSON output.
     */
    @JsonIgnore
    public abstract Object getKey();

    /**
     * Compares all values except for temporal ones, i.e. those not being part of the rolling history of a data
     * model entity
     * 
     * @param other
     *            the model entity to compare to
     */
    public abstract <T extends HistoryCandidate> boolean equalsNonTemporal(T other);

    /**
     * Compares the temporal values, i.e. the start-time, the end-time and the <code>isDeleted</code> marker
     */
    public boolean equalsTemporal(final HistoryCandidate other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Requires exactly the same class, so entries of two different subclasses are never
        // temporally equal, even with identical times.
        if (getClass() != other.getClass()) {
            return false;
        }

        // Start time, end time and deleted marker must all match. For example, equal start times
        // and both end times null, but isDeleted 0 against 1, gives false.
        return ObjectUtils.equals(this.startTime, other.getStartTime()) && ObjectUtils.equals(this.getEndTime(), other.getEndTime())
                && ObjectUtils.equals(this.isDeleted, other.getIsDeleted());
    }

    @DefaultView
    @ApiModelProperty(value = "The start-time of this history entry", example = "23-11-2017T00:11:22.333", required = true)
    public Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    @LegacyView
    public Timestamp getRowCreatedTime() {
        return rowCreatedTime;
    }

    public void setRowCreatedTime(Timestamp rowCreatedTime) {
        this.rowCreatedTime = rowCreatedTime;
    }

    @LegacyView
    public Timestamp getRowUpdatedTime() {
        return rowUpdatedTime;
    }

    public void setRowUpdatedTime(Timestamp rowUpdatedTime) {
        this.rowUpdatedTime = rowUpdatedTime;
    }

    @LegacyView
    public int getIsDeleted() {
        return isDeleted;
    }

    /**
     * Any int is accepted, and equalsTemporal compares the raw value, so 1 and 2 count as
     * different markers.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

}
