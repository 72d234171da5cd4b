/*
 * Shared persistent fields and comparison logic for entity response records, inherited by the
 * latest and history response entities, which each add their own endTime and key. meId, status,
 * message and upSince map to columns of whichever table a subclass names. equalsNonTemporal tells
 * whether two records carry the same state while ignoring time fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Response entity for entity. Entity can consist of multiple member entities.
 * This entity is related to member resource id and contains information of either availability or
 * overall health of the entity.
 * This entity has history and is using valid time duration pattern for it's history.
 */@SuppressWarnings("serial")
@MappedSuperclass
public abstract class MeResponse extends HistoryCandidate implements Serializable {
    
    /**
     * Values stored in the STATUS column; see the note on status for how they are persisted.
     */
    public static enum MeResponseStatus {DOWN, UP, ERROR, AGENT_DOWN, UNREACHABLE,
                                         BLACKOUT, UNKNOWN, ERROR_CLEAR,
                                         UNKNOWN_NO_MEMBERS,
                                         UNKNOWN_PART_MEMB_BLACKOUT,
                                         UNKNOWN_FULL_MEMB_BLACKOUT,
					 UNKNOWN_MEMB_UNREACHABLE,
					 UNKNOWN_MEMB_ERROR,
					 UNKNOWN_MEMB_UNKNOWN,
                                         PENDING_AFTER_ADDITION, NOT_APPLICABLE,
                                         AVAILABLE, AVAILABLE_NEEDS_ATTENTION, BACKUP_IN_PROGRESS,
                                         SCALE_IN_PROGRESS, UNAVAILABLE,
                                         STOPPED, STOPPING, STARTING,
                                         TERMINATING, TERMINATED, PROVISIONING,
                                         RESTORE_IN_PROGRESS,
                                         FAILED
                                        };
    private static final long serialVersionUID = 0L;

    /**
     * Protected so subclasses can build their key objects from it directly in getKey.
     */
    @Id
    @Column(name = "ME_ID")
    protected String meId;

    @Column(name = "STATUS")
    private MeResponseStatus status;

    @Column(name = "MESSAGE")
    private String message;

    @Column(name = "UPSINCE_TIME_UTC")
    private Timestamp upSince;

    /**
     * Exposed under the legacy view; MeResponseLatest exposes the same value as entityId under the
     * default view.
     */
    @LegacyView
    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    public void setStatus(MeResponseStatus status) {
        this.status = status;
    }

    @DefaultView
    @ApiModelProperty(value = "The availability status", example = "UP", required = true)
    public MeResponseStatus getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @DefaultView
    @ApiModelProperty(value = "The availability message", example = "the message", required = false)
    public String getMessage() {
        return message;
    }

    @DefaultView
    @ApiModelProperty(value = "The time since when the entity is up", example = "23-11-2017T00:11:33.444Z", required = false)
    public Timestamp getUpSince() {
        return upSince;
    }

    public void setUpSince(Timestamp upSince) {
        this.upSince = upSince;
    }

    /**
     * Compares meId, status and message only, so two records differing only in upSince or endTime
     * count as equal. The getClass check means a latest record and a history record are never
     * equal even with identical values.
     */
    @Override
    public <T extends HistoryCandidate> boolean equalsNonTemporal(T other) {

        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }

        MeResponse o = (MeResponse) other;

        return ObjectUtils.equals(meId, o.getMeId())
            && ObjectUtils.equals(status, o.getStatus())
            && ObjectUtils.equals(message, o.getMessage());
    }
}
