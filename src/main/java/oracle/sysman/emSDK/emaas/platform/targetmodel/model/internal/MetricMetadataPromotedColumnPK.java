/*
 * Holds a four-part key of entity type, metric group name, metric column name and tenant id.
 * Equality and hashing both use all four fields, so two instances with the same values match in
 * hash-based collections. Every field has a setter, so a key must not be changed while it sits in
 * a set or is used as a map key.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

@SuppressWarnings("serial")
public class MetricMetadataPromotedColumnPK implements Serializable {

	private String	entityType;
	private String	mgName;
	private String	mcName;
	private Long	tenantId;

	public MetricMetadataPromotedColumnPK() {}

	public MetricMetadataPromotedColumnPK(String entityType, String mgName, String mcName, Long tenantId) {
		super();
		this.entityType = entityType;
		this.mgName = mgName;
		this.mcName = mcName;
		this.tenantId = tenantId;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getMgName() {
		return mgName;
	}

	public void setMgName(String mgName) {
		this.mgName = mgName;
	}

	public String getMcName() {
		return mcName;
	}

	public void setMcName(String mcName) {
		this.mcName = mcName;
	}

	public Long getTenantId() {
		return tenantId;
	}

	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument is never equal. There is no same-instance shortcut, so comparing an
		// object with itself runs the full field comparison.
		if (obj == null) {
			return false;
		}
		// Uses an exact class match rather than instanceof, so a subclass instance never equals a
		// base instance with the same field values.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final MetricMetadataPromotedColumnPK other = (MetricMetadataPromotedColumnPK) obj;
		return ObjectUtils.equals(entityType, other.entityType) && ObjectUtils.equals(mgName, other.mgName)
				&& ObjectUtils.equals(mcName, other.mcName) && ObjectUtils.equals(tenantId, other.tenantId);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, which keeps equal keys in the same
		// hash bucket.
		return ObjectUtils.hash(entityType, mgName, mcName, tenantId);
	}

	@Override
	public String toString() {
		return "MetricMetadataPromotedColumnPK[entityType=" + entityType + ", mgName=" + mgName + ", mcName="
				+ mcName + ", tenantId=" + tenantId + " ]";
	}

}
