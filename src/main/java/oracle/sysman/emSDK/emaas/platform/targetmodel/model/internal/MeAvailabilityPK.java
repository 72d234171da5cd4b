package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of MeAvailabilityLatest: its fields match the @Id fields of the entity by name and type.
 */
public class MeAvailabilityPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String meId;

    public MeAvailabilityPK() {
    }

    public MeAvailabilityPK(String meId) {
        this.meId = meId;
    }

    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(meId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final MeAvailabilityPK other = (MeAvailabilityPK) obj;
        return ObjectUtils.equals(meId, other.meId);
    }

    @Override
    public String toString() {
        return "MeAvailabilityPK [" + meId + "]";
    }
}
