/*
 * Composite key object for the broken-code history entity, holding meId and endTime under the same
 * names as that entity's @Id fields, as JPA requires for an IdClass. equals and hashCode both use
 * exactly these two fields, so keys built from the same pair compare and hash alike.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * History code entities primary key (meId and endTime)
 */public class MeBrokenCodeHistoryPK implements Serializable {
    private static final long serialVersionUID = 0L;

    private String meId;

    private Timestamp endTime;

    public MeBrokenCodeHistoryPK() {
    }

    public MeBrokenCodeHistoryPK(String meId, Timestamp endTime) {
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
        // With h(x) from ObjectUtils.hashCode the result is 2527 + 19*h(meId) + h(endTime); for
        // example, hashes 1 and 2 give 2548.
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
        // Exact class check, so an instance of a subclass never equals this key.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MeBrokenCodeHistoryPK other = (MeBrokenCodeHistoryPK) obj;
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
        return "MeBrokenCodeHistoryPK [" + meId + " : " + endTime + "]";
    }
}
