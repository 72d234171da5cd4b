/*
 * Key object for the latest response entity, holding only meId, which matches the entity's @Id
 * field name. The entityId accessors read and write that same field, so setEntityId and setMeId
 * are interchangeable and the key can appear under either name depending on the view.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Latest responses entities key
 */public class MeResponseLatestPK implements Serializable {
    private static final long serialVersionUID = 0L;

    private String meId;

    public MeResponseLatestPK() {
    }

    public MeResponseLatestPK(String meId) {
        this.meId = meId;
    }

    @LegacyView
    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    @DefaultView
    @LegacyIgnore
    public String getEntityId() {
        return meId;
    }

    public void setEntityId(String entityId) {
        this.meId = entityId;
    }

    @Override
    public int hashCode() {
        // Result is 133 + h(meId) for ObjectUtils hash h; equals compares the same single field,
        // keeping the two consistent.
        int hash = 7;
        hash = 19 * hash + ObjectUtils.hashCode(meId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MeResponseLatestPK other = (MeResponseLatestPK) obj;
        if (!ObjectUtils.equals(meId, other.meId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "MeResponseLatestPK [" + meId + "]";
    }
}
