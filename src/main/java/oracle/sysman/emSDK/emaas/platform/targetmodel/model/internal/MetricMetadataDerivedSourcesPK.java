/*
 * Keys one link from a derived metric column to one of its source columns, within a tenant. It has
 * seven parts: the tenant id, the derived group name, entity type and column name, and the source
 * entity type, group name and column name. Equality and hashing each read all seven fields.
 * Because one derived column can list several sources, only the source parts tell its keys apart.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class MetricMetadataDerivedSourcesPK implements Serializable {
	private Long tenantId;

	private String derivedMGName;
	 
	private String derivedMGEntityType;

	private String derivedMCName;

	private String sourceEntityType;
	
	private String sourceMGName;
	
	private String sourceMCName;

        /**
         * Leaves all seven parts null. The setters must fill them before the key is compared or
         * hashed in a meaningful way.
         */
        public MetricMetadataDerivedSourcesPK() {
	}

        /**
         * The positional order here is tenant id first, then derived group name before derived
         * entity type, then source entity type, group and column. Six of the parameters are
         * Strings, so a swapped pair still compiles and quietly builds a different key.
         */
        public MetricMetadataDerivedSourcesPK(Long tenantId, String derivedMGName, String derivedMGEntityType, String derivedMCName,
                                            String sourceEntityType, String sourceMGName, String sourceMCName){
            this.tenantId = tenantId;
            this.derivedMGName = derivedMGName;
            this.derivedMGEntityType = derivedMGEntityType;
            this.derivedMCName = derivedMCName;
            this.sourceEntityType = sourceEntityType;
            this.sourceMGName = sourceMGName;
            this.sourceMCName = sourceMCName;
        }
                                        

	public String getDerivedMGEntityType() {
		return derivedMGEntityType;
	}

	public void setDerivedMGEntityType(String derivedMGEntityType) {
		this.derivedMGEntityType = derivedMGEntityType;
	}


	public String getDerivedMGName() {
		return derivedMGName;
	}

	public void setDerivedMGName(String derivedMGName) {
		this.derivedMGName = derivedMGName;
	}

        public Long getTenantId() {
            return tenantId;
        }

        public void setTenantId(Long tenantId) {
            this.tenantId = tenantId;
        }

        public String getDerivedMCName() {
            return derivedMCName;
        }

        public void setDerivedMCName(String derivedMCName) {
            this.derivedMCName = derivedMCName;
        }
        
        public String getSourceEntityType() {
            return sourceEntityType;
        }

        public void setSourceEntityType(String sourceEntityType) {
            this.sourceEntityType = sourceEntityType;
        }
        
        public String getSourceMGName() {
            return sourceMGName;
        }

        public void setSourceMGName(String sourceMGName) {
            this.sourceMGName = sourceMGName;
        }
        
        public String getSourceMCName() {
            return sourceMCName;
        }

        public void setSourceMCName(String sourceMCName) {
            this.sourceMCName = sourceMCName;
        }

	   
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // This is an exact class check, so a subclass instance is never equal to this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MetricMetadataDerivedSourcesPK other = (MetricMetadataDerivedSourcesPK) obj;
  
        // The fields are compared in a different order from the constructor's parameters, but the
        // same seven fields are covered. The comparison stops at the first part that differs; for
        // example, two keys that differ only in sourceMCName get past the first five checks and
        // fail on the sixth.
        return ObjectUtils.equals(this.derivedMGEntityType, other.derivedMGEntityType) && 
                ObjectUtils.equals(this.derivedMGName, other.derivedMGName) &&
                ObjectUtils.equals(this.derivedMCName, other.derivedMCName) && 
                ObjectUtils.equals(this.sourceEntityType, other.sourceEntityType) && 
                ObjectUtils.equals(this.sourceMGName, other.sourceMGName) &&
                ObjectUtils.equals(this.sourceMCName, other.sourceMCName) && 
                ObjectUtils.equals(this.tenantId, other.tenantId);
    }

    @Override
    public int hashCode() {
    	// Reads the same seven fields that equals compares, so equal keys give equal hashes. When
    	// a key field is added or removed, equals, hashCode and toString must all change together.
    	return ObjectUtils.hash(this.derivedMGEntityType, this.derivedMGName, this.derivedMCName, this.sourceEntityType, this.sourceMGName,
                                this.sourceMCName, this.tenantId);
    }

    @Override
    public String toString() {
        // Writes out all seven parts; string concatenation prints any unset part as "null".
        return "metricgroup.MetadataMetricGroupsPK[ derivedMCName= " +  this.derivedMCName + ", derivedMGEntityType=" + this.derivedMGEntityType + ", derivedMGName=" + this.derivedMGName + 
               ", sourceMGName= " + this.sourceMGName + ", sourceEntityType=" + this.sourceEntityType + ", sourceMCName=" + this.sourceMCName + ", tenantId=" + tenantId + " ]";
    }
                                        
	
}
