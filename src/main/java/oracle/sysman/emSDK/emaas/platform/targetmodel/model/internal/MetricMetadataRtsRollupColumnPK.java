/*
 * Holds the seven-part identity of a rollup metadata row: the four column-key parts plus rollup
 * type, measure and measure parameter. Equality and hashing cover all seven fields. Because the
 * fields are mutable through setters, an instance must not be changed while it is held in a
 * hash-based collection.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

@SuppressWarnings("serial")
public class MetricMetadataRtsRollupColumnPK implements Serializable {

	private String	entityType;
	private String	mgName;
	private String	mcName;
	private Long	tenantId;
	/**
	 * These three fields extend the four-part column key. One metric column can therefore have
	 * several rows that differ only in rollup type, measure or measure parameter.
	 */
	private String	rollupType;
	private String	measure;
	private String	measureParam;

	public MetricMetadataRtsRollupColumnPK() {}

	public MetricMetadataRtsRollupColumnPK(String entityType, String mgName, String mcName, Long tenantId,
			String rollupType, String measure, String measureParam) {
		super();
		this.entityType = entityType;
		this.mgName = mgName;
		this.mcName = mcName;
		this.tenantId = tenantId;
		this.rollupType = rollupType;
		this.measure = measure;
		this.measureParam = measureParam;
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

	public String getRollupType() {
		return rollupType;
	}

	public void setRollupType(String rollupType) {
		this.rollupType = rollupType;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public String getMeasureParam() {
		return measureParam;
	}

	public void setMeasureParam(String measureParam) {
		this.measureParam = measureParam;
	}

	/**
	 * Returns false for null or for any other runtime class, subclasses included. Otherwise it
	 * compares the seven fields in turn and stops at the first mismatch.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final MetricMetadataRtsRollupColumnPK other = (MetricMetadataRtsRollupColumnPK) obj;
		return ObjectUtils.equals(entityType, other.entityType) && ObjectUtils.equals(mgName, other.mgName)
				&& ObjectUtils.equals(mcName, other.mcName) && ObjectUtils.equals(tenantId, other.tenantId)
				&& ObjectUtils.equals(rollupType, other.rollupType) && ObjectUtils.equals(measure, other.measure)
				&& ObjectUtils.equals(measureParam, other.measureParam);
	}

	/**
	 * Hashes exactly the seven fields that equals compares, so equal keys always produce the same
	 * hash.
	 */
	@Override
	public int hashCode() {
		return ObjectUtils.hash(entityType, mgName, mcName, tenantId, rollupType, measure, measureParam);
	}

	/**
	 * The label written here is a fixed string literal and does not follow renames of the class or
	 * its package.
	 */
	@Override
	public String toString() {
		return "metricgroup.MetricMetadataRtsRollupColumnPK[entityType=" + entityType + ", mgName=" + mgName
				+ ", mcName=" + mcName + ", tenantId=" + tenantId + ", rollupType=" + rollupType + ", measure="
				+ measure + ", measureParam=" + measureParam + " ]";
	}

}
