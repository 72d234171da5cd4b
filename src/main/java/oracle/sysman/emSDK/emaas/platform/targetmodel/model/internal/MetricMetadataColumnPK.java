/*
 * Holds the four-part identity of a metric column: entity type, mgName, mcName and tenant id.
 * Equality and hashing both read exactly these four fields, so two keys built from the same values
 * match as map or set keys.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class MetricMetadataColumnPK implements Serializable {
	
	private String entityType;

	private String mgName;
	
	private String mcName;
	
	private Long tenantId;

	/**
	 * Leaves all four parts null until the setters fill them.
	 */
	public MetricMetadataColumnPK() {}
	
    /**
     * Parameter order is entityType, mgName, mcName, tenantId. The three String parameters can be
     * swapped without a compile error, so callers must keep this order.
     */
    public MetricMetadataColumnPK(String entityType, String mgName, String mcName, Long tenantId) {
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
        if (obj == null) {
            return false;
        }
        // This is an exact class check, so an instance of a subclass never equals an instance of
        // this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MetricMetadataColumnPK other = (MetricMetadataColumnPK) obj;
       
        return ObjectUtils.equals(this.entityType, other.entityType) && ObjectUtils.equals(this.mgName, other.mgName) && ObjectUtils.equals(this.mcName, other.mcName)
                && ObjectUtils.equals(this.tenantId, other.tenantId);
    }

    @Override
    public int hashCode() {
    	// Hashes the same four fields that equals compares, so equal keys always hash alike. A new
    	// key field must be added to both methods.
    	return ObjectUtils.hash(this.entityType, this.mgName, this.mcName, this.tenantId);
    }

    @Override
    public String toString() {
        return "metricgroup.MetadataMetricColumnsPK[entityType=" +this.entityType + ", mgName=" + this.mgName + ", mcName="
                + this.mcName + ", tenantId=" + this.tenantId + " ]";
    }
	
}
