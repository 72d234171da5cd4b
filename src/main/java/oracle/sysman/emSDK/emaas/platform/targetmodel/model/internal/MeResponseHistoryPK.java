/*
 * Composite key object for the response history entity, holding meId and endTime with the same
 * names as that entity's @Id fields, as JPA requires for an IdClass. equals and hashCode use
 * exactly these two fields, so a key rebuilt from the same pair finds the same row.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * History responses entities primary key (meId and endTime)
 */public class MeResponseHistoryPK implements Serializable {
    private static final long serialVersionUID = 0L;

    private String meId;

    private Timestamp endTime;

    public MeResponseHistoryPK() {
    }

    public MeResponseHistoryPK(String meId, Timestamp endTime) {
        this.meId = meId;
        this.endTime = endTime;
    }

    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    @Override
    public int hashCode() {
        // With h(x) from ObjectUtils.hashCode this yields 2527 + 19*h(meId) + h(endTime); hashes 3
        // and 5 give 2589.
        int hash = 7;
        hash = 19 * hash + ObjectUtils.hashCode(meId);
        hash = 19 * hash + ObjectUtils.hashCode(endTime);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class match is required, so subclass instances never compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MeResponseHistoryPK other = (MeResponseHistoryPK) obj;
        if (!ObjectUtils.equals(meId, other.meId)) {
            return false;
        }
        if (!ObjectUtils.equals(endTime, other.endTime)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "MeResponseHistoryPK [" + meId + " : " + endTime + "]";
    }
}
