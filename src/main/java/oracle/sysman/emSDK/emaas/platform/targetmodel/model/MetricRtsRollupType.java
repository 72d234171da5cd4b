/*
 * Names a rollup period by an internal string and keeps shared instances for the hourly and daily
 * periods. findMetricRtsRollupType maps a name to one of those shared instances. equals and
 * hashCode compare by name only, so any instance built with the same name matches a shared one.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown=true)
public class MetricRtsRollupType  {
    /**
     * These are the instances the lookup below hands out. A separately constructed instance with
     * the same name is equal to them but is not the same reference.
     */
    public static MetricRtsRollupType HOURLY_ROLLUP_TYPE = new MetricRtsRollupType("HOURLY");
    public static MetricRtsRollupType DAILY_ROLLUP_TYPE = new MetricRtsRollupType("DAILY");

    private String internalRollupTypeName;
    
    public MetricRtsRollupType(String internalRollupTypeName){
        this.internalRollupTypeName = internalRollupTypeName;
    }
 
    public MetricRtsRollupType() {
    }
        
    /**
     * Matching is exact and case sensitive: "HOURLY" and "DAILY" return the shared instances,
     * while "hourly", null or any other name return null, so callers must handle a null result.
     */
    public static MetricRtsRollupType findMetricRtsRollupType(String internalRollupTypeName){          
        if( "HOURLY".equals(internalRollupTypeName)){
             return HOURLY_ROLLUP_TYPE;
        } else  if("DAILY".equals(internalRollupTypeName)){
            return DAILY_ROLLUP_TYPE;
        } else {
          return null; 
        }     
    }
  
    public String getInternalRollupTypeName() {
        return internalRollupTypeName;
    }

    public void setInternalRollupTypeName(String internalRollupTypeName) {
        this.internalRollupTypeName = internalRollupTypeName;
    }

    @Override
    public int hashCode() {
        // For a name whose hash is h, the result is 41 * 7 + h, that is 287 + h, so equal names
        // give equal hashes as equals requires.
        int hash = 7;
        hash = 41 * hash + ObjectUtils.hashCode(this.internalRollupTypeName);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MetricRtsRollupType other = (MetricRtsRollupType) obj;
        if (!ObjectUtils.equals(this.internalRollupTypeName,other.internalRollupTypeName)) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        return "MetricRtsRollupType{" +"internalRollupTypeName=" + internalRollupTypeName + '}';
    }

}
