/*
 * Key class for PerfMetricLatestWithKeys that adds seven key strings to the meId and metric group
 * name of PerfMetricLatestPK. It redeclares meId and metricGroupName and overrides their accessors
 * to use its own copies, so the parent's fields stay null when a key is built here. hashCode,
 * equals and toString all cover the same nine values.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class PerfMetricLatestWithKeysPK extends PerfMetricLatestPK {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields hide the parent's public fields of the same names. Reading pk.meId through a
	 * PerfMetricLatestPK reference sees the parent's copy, while getMeId() dispatches to this one.
	 */
	public String meId;
	public String metricGroupName;

	/**
	 * Uses the same single-space defaults as the entity's KS columns, so the key strings of a
	 * no-arg key equal those of an entity left at its defaults.
	 */
	private String ks1 = " ";
	private String ks2 = " ";
	private String ks3 = " ";
	private String ks4 = " ";
	private String ks5 = " ";
	private String ks6 = " ";
	private String ks7 = " ";

	public PerfMetricLatestWithKeysPK() {
	}

	public PerfMetricLatestWithKeysPK(String meId, String metricGroupName, String ks1, String ks2, String ks3, String ks4, String ks5, String ks6, String ks7) {
		this.meId = meId;
		this.metricGroupName = metricGroupName;
		this.ks1 = ks1;
		this.ks2 = ks2;
		this.ks3 = ks3;
		this.ks4 = ks4;
		this.ks5 = ks5;
		this.ks6 = ks6;
		this.ks7 = ks7;
	}

	@Override
	public String getMeId() {
		return meId;
	}

	@Override
	public void setMeId(String meId) {
		this.meId = meId;
	}

	@Override
	public String getMetricGroupName() {
		return metricGroupName;
	}

	@Override
	public void setMetricGroupName(String metricGroupName) {
		this.metricGroupName = metricGroupName;
	}

	public String getKs1() {
		return ks1;
	}

	public void setKs1(String ks1) {
		this.ks1 = ks1;
	}

	public String getKs2() {
		return ks2;
	}

	public void setKs2(String ks2) {
		this.ks2 = ks2;
	}

	public String getKs3() {
		return ks3;
	}

	public void setKs3(String ks3) {
		this.ks3 = ks3;
	}

	public String getKs4() {
		return ks4;
	}

	public void setKs4(String ks4) {
		this.ks4 = ks4;
	}

	public String getKs5() {
		return ks5;
	}

	public void setKs5(String ks5) {
		this.ks5 = ks5;
	}

	public String getKs6() {
		return ks6;
	}

	public void setKs6(String ks6) {
		this.ks6 = ks6;
	}

	public String getKs7() {
		return ks7;
	}

	public void setKs7(String ks7) {
		this.ks7 = ks7;
	}

	@Override
	public int hashCode() {
		// Hashes the same nine fields that equals compares, so equal keys always share a hash.
		return ObjectUtils.hash(meId, metricGroupName, ks1, ks2, ks3, ks4, ks5, ks6, ks7);
	}

	@Override
	public boolean equals(Object obj) {
		// Requires all nine fields to be equal; a plain PerfMetricLatestPK argument gives false.
		if (obj instanceof PerfMetricLatestWithKeysPK) {
			PerfMetricLatestWithKeysPK other = (PerfMetricLatestWithKeysPK) obj;
			return ObjectUtils.equals(this.meId, other.meId) && ObjectUtils.equals(this.metricGroupName, other.metricGroupName)
					&& ObjectUtils.equals(this.ks1, other.ks1) && ObjectUtils.equals(this.ks2, other.ks2)
					&& ObjectUtils.equals(this.ks3, other.ks3) && ObjectUtils.equals(this.ks4, other.ks4)
					&& ObjectUtils.equals(this.ks5, other.ks5) && ObjectUtils.equals(this.ks6, other.ks6)
					&& ObjectUtils.equals(this.ks7, other.ks7);
		}
		return false;
	}

	@Override
	public String toString() {
		return "PerfMetricLatestWithKeysPK [meId=" + meId + ", metricGroupName=" + metricGroupName + ", ks1=" + ks1 + ", ks2=" + ks2 + ", ks3=" + ks3
				+ ", ks4=" + ks4 + ", ks5=" + ks5 + ", ks6=" + ks6 + ", ks7=" + ks7 + "]";
	}

}
