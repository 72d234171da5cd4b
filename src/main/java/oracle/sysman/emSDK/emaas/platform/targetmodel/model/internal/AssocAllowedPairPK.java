/*
 * Composite key of an association type name, source type, destination type and tenant id. equals
 * and hashCode both cover all four fields, so keys that compare equal produce the same hash.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class AssocAllowedPairPK implements Serializable {

    private String assocTypeName;
    private String sourceType;
    private String destType;
    private Long tenantId;

    public AssocAllowedPairPK() {
    }

    public AssocAllowedPairPK(String assocTypeName, String sourceType, String destType, Long tenantId) {
        this.assocTypeName = assocTypeName;
        this.sourceType = sourceType;
        this.destType = destType;
        this.tenantId = tenantId;
    }

    public String getAssocTypeName() {
        return assocTypeName;
    }

    public void setAssocTypeName(String assocTypeName) {
        this.assocTypeName = assocTypeName;
    }

    public String getDestType() {
        return destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int hashCode() {
        // Starts at 3, then for each field in order multiplies by 59 and adds that field's hash.
        // With field hashes a, s, d and t, the result is ((((3*59 + a)*59 + s)*59 + d)*59 + t),
        // and it wraps on int overflow.
        int hash = 3;
        hash = 59 * hash + ObjectUtils.hashCode(this.assocTypeName);
        hash = 59 * hash + ObjectUtils.hashCode(this.sourceType);
        hash = 59 * hash + ObjectUtils.hashCode(this.destType);
        hash = 59 * hash + ObjectUtils.hashCode(this.tenantId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Because this compares classes with getClass, an instance of a subclass never equals an
        // AssocAllowedPairPK, even when all four fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AssocAllowedPairPK other = (AssocAllowedPairPK) obj;
        // Fields are checked in declaration order, and the first mismatch returns false.
        if (!ObjectUtils.equals(this.assocTypeName, other.assocTypeName)) {
            return false;
        }
        if (!ObjectUtils.equals(this.sourceType, other.sourceType)) {
            return false;
        }
        if (!ObjectUtils.equals(this.destType, other.destType)) {
            return false;
        }
        if (!ObjectUtils.equals(this.tenantId, other.tenantId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // tenantId is not included in this text.
        return  "AssocAllowedPairPK [" + assocTypeName + " : " + sourceType + " : " + destType + "]";
    }
}
