package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of EntityForConversion: its fields match the @Id fields of the entity by name and type.
 */
public class EntityForConversionPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String meId;
    private Integer isDeleted;

    public EntityForConversionPK() {
    }

    public EntityForConversionPK(String meId, Integer isDeleted) {
        this.meId = meId;
        this.isDeleted = isDeleted;
    }

    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(meId);
        hash = 31 * hash + ObjectUtils.hashCode(isDeleted);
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
        final EntityForConversionPK other = (EntityForConversionPK) obj;
        return ObjectUtils.equals(meId, other.meId)
            && ObjectUtils.equals(isDeleted, other.isDeleted);
    }

    @Override
    public String toString() {
        return "EntityForConversionPK [" + meId + " : " + isDeleted + "]";
    }
}
