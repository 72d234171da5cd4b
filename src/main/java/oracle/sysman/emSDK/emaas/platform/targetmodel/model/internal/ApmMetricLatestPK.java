/*
 * Key class for ApmMetricLatest, made of meId and metricGroupName. equals and hashCode use the
 * same two fields, so keys that are equal hash alike.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class ApmMetricLatestPK implements Serializable {

	public String meId;
	public String metricGroupName;

	public  ApmMetricLatestPK(){
	}

	public ApmMetricLatestPK(String meId, String metricGroupName) {
		this.meId = meId;
		this.metricGroupName = metricGroupName;
	}

	public String getMeId() {
		return meId;
	}

	public void setMeId(String meId) {
		this.meId = meId;
	}

	public String getMetricGroupName() {
		return metricGroupName;
	}

	public void setMetricGroupName(String metricGroupName) {
		this.metricGroupName = metricGroupName;
	}

	@Override
	public boolean equals(Object obj) {
		// Null or any other type fails instanceof and gives false. Both fields are compared with
		// ObjectUtils.equals.
		if (obj instanceof ApmMetricLatestPK) {
			ApmMetricLatestPK other = (ApmMetricLatestPK) obj;
			return ObjectUtils.equals(this.meId, other.meId) && ObjectUtils.equals(this.metricGroupName, other.metricGroupName);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Both fields go to ObjectUtils.hash, meId first and then metricGroupName.
		return ObjectUtils.hash(this.meId, this.metricGroupName);
	}

	@Override
	public String toString() {
		return "ApmMetricLatestPK [meId=" + meId + ", metricGroupName=" + metricGroupName + "]";
	}

}
