/*
 * Composite key made of a tenant id and a mapping id, serializable so it can act as an identifier.
 * equals compares both fields, and hashCode folds them into one value.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class ActionMappingLatestPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long    tenantId;
    private String  mappingId;

	public ActionMappingLatestPK() {
	}

    public ActionMappingLatestPK(Long aTenantId, String aMappingId) {
        this.tenantId            = aTenantId;
        this.mappingId          = aMappingId;
    }

    public Long getTenantId() {
		return tenantId;
	}

	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}

	public String getMappingId() {
		return mappingId;
	}

	public void setMappingId(String mappingId) {
		this.mappingId = mappingId;
	}

    @Override
    public boolean equals(Object obj) {
        if ( obj instanceof ActionMappingLatestPK)
        {
        	ActionMappingLatestPK _obj = (ActionMappingLatestPK)obj;
        	// Null or an object of another type fails the instanceof test and gives false.
        	// Otherwise both fields must match through ObjectUtils.equals.
        	return ObjectUtils.equals( this.tenantId, _obj.tenantId ) && ObjectUtils.equals( this.getMappingId(), _obj.getMappingId() );
        }
        return false;
    }

    @Override
    public int hashCode() {

		int hash = 7;
		// Hashes the string concatenation of the two fields and adds 67 * 7 = 469. For example,
		// tenantId 5 and mappingId "m1" hash the string "5m1"; a null tenantId becomes "null" in
		// that string.
		hash = 67 * hash + ObjectUtils.hash( tenantId + this.mappingId );

		return hash;
    }

    @Override
    public String toString() {
        return "actionmapping.EntityTypeActionMappingPK[tenantId=" + tenantId + ",mappingId=" + getMappingId() + "]";
    }
}
