/*
 * Composite key pairing a namespace id string with a numeric extract id. Equality and hashing both
 * go through ObjectUtils over the same two fields, so keys built with equal values match in
 * hash-based collections.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class PerfMetricDataPumpLoadPK implements Serializable {

	private String namespaceId;
	private Long extractId;

	public PerfMetricDataPumpLoadPK() {
	}

	public PerfMetricDataPumpLoadPK(String namespaceId, Long extractId) {
		this.namespaceId = namespaceId;
		this.extractId = extractId;
	}

	public String getNamespaceId() {
		return namespaceId;
	}

	public void setNamespaceId(String namespaceId) {
		this.namespaceId = namespaceId;
	}

	public Long getExtractId() {
		return extractId;
	}

	public void setExtractId(Long extractId) {
		this.extractId = extractId;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Requires the exact same class, so an instance of any subclass never equals a base-class
		// key, even when both values match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		PerfMetricDataPumpLoadPK other = (PerfMetricDataPumpLoadPK) obj;
		return ObjectUtils.equals(this.namespaceId, other.namespaceId) && ObjectUtils.equals(this.extractId, other.extractId);
	}

	@Override
	public int hashCode() {
		return ObjectUtils.hash(namespaceId, extractId);
	}

	@Override
	public String toString() {
		return "PerfMetricDataPumpLoadPK [" + namespaceId + " : " + extractId + "]";
	}

}
