/*
 * Full key of a metric row: meId, metric group name, collection timestamp and seven key strings.
 * Unlike PerfMetricLatestWithKeysPK, the key strings start as null. Equality requires the exact
 * same class and all ten values equal through ObjectUtils, and hashCode hashes the same ten
 * values, so equal keys land in the same hash bucket.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class PerfMetricPK implements Serializable {
	private String meId;
	private String metricGroupName;
	private Timestamp collectionTimeUtc;

	/**
	 * These have no default values, so a key built with the no-arg constructor has null key
	 * strings. A key with " " in ks1 therefore does not equal one with null there.
	 */
	private String ks1;
	private String ks2;
	private String ks3;
	private String ks4;
	private String ks5;
	private String ks6;
	private String ks7;

	public PerfMetricPK() {
	}

	public PerfMetricPK(String meId, String metricGroupName, Timestamp collectionTimeUtc, String ks1, String ks2, String ks3, String ks4, String ks5,
			String ks6, String ks7) {
		this.meId = meId;
		this.metricGroupName = metricGroupName;
		this.collectionTimeUtc = collectionTimeUtc;
		this.ks1 = ks1;
		this.ks2 = ks2;
		this.ks3 = ks3;
		this.ks4 = ks4;
		this.ks5 = ks5;
		this.ks6 = ks6;
		this.ks7 = ks7;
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

	public Timestamp getCollectionTimeUtc() {
		return collectionTimeUtc;
	}

	public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
		this.collectionTimeUtc = collectionTimeUtc;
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
		// The argument order differs from the fields' declaration order. This keeps hashCode
		// consistent with equals, since both cover the same set, but changing the order changes
		// every hash value.
		return ObjectUtils.hash(meId, collectionTimeUtc, metricGroupName, ks1, ks2, ks3, ks4, ks5, ks6, ks7);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// The getClass comparison keeps any subclass from equalling a PerfMetricPK.
		if (getClass() != obj.getClass()) {
			return false;
		}
		PerfMetricPK other = (PerfMetricPK) obj;
		// The order of the comparisons only affects where && stops early; the result needs all ten
		// fields to be equal.
		return ObjectUtils.equals(this.meId, other.meId) && ObjectUtils.equals(this.ks1, other.ks1) && ObjectUtils.equals(this.metricGroupName, other.metricGroupName)
				&& ObjectUtils.equals(this.collectionTimeUtc, other.collectionTimeUtc) && ObjectUtils.equals(this.ks2, other.ks2) && ObjectUtils.equals(this.ks3, other.ks3)
				&& ObjectUtils.equals(this.ks4, other.ks4) && ObjectUtils.equals(this.ks5, other.ks5) && ObjectUtils.equals(this.ks6, other.ks6)
				&& ObjectUtils.equals(this.ks7, other.ks7);
	}

	@Override
	public String toString() {
		return "PerfMetricPK [ ME Id: " + meId + ", Metric Group: " + metricGroupName + ", Collection Time UTC: " + collectionTimeUtc + ", ks1: " + ks1
				+ ", ks2: " + ks2 + ", ks3: " + ks3 + ", ks4: " + ks4 + ", ks5: " + ks5 + ", ks6: " + ks6 + ", ks7: " + ks7 + "]";
	}

}
