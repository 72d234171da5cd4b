/*
 * Two-field key of meId and metric group name, used as the IdClass of PerfMetricLatest. It has
 * public fields plus accessors, and hashCode and equals both work over those two values through
 * ObjectUtils.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class PerfMetricLatestPK implements Serializable {
	public String meId;
    public String metricGroupName;

    public PerfMetricLatestPK() {
    }

    public PerfMetricLatestPK(String meId, String metricGroupName) {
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
	public int hashCode() {
		return ObjectUtils.hash(this.meId, this.metricGroupName);
	}

	 @Override
	 public boolean equals(Object obj) {
	        // The instanceof check accepts subclasses such as PerfMetricLatestWithKeysPK, and then
	        // only the two fields declared in this class are compared.
	        if (obj instanceof PerfMetricLatestPK) {
	        	PerfMetricLatestPK other = (PerfMetricLatestPK) obj;
	            return ObjectUtils.equals(this.meId, other.meId) && ObjectUtils.equals(this.metricGroupName, other.metricGroupName);
	        }
	        return false;
	    }
	 
	 @Override
	 public String toString() {
		 return "PerfMetricLatestPK [ME Id: " + meId + ", Metric Group: " + metricGroupName +"]";
	 }
}
