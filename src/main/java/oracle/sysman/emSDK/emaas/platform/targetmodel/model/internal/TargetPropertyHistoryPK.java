/*
 * Composite key for TargetPropertyHistory, made of the managed entity id and the end time of the
 * history row; JPA uses it to find and compare rows.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class TargetPropertyHistoryPK implements Serializable{
	private static final long serialVersionUID = 0L;
	
	private String meId;
	private Timestamp endTime;
	
	/**
	 * JPA needs this no-argument constructor to create the key before filling its fields.
	 */
	public TargetPropertyHistoryPK() {}
	
	public TargetPropertyHistoryPK(String meId, Timestamp endTime) {
		this.meId = meId;
		this.endTime = endTime;
	}
	
	public String getMeId() {
		return meId;
	}
	
	public void setMeId(String meId) {
		this.meId = meId;
	}
	
	public Timestamp getEndTime() {
		return endTime;
	}
	
	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}
	
    /**
     * Seed 7 and multiplier 19: for component hashes a and b the result is 19*(19*7 + a) + b =
     * 2527 + 19a + b, in wrapping int arithmetic.
     */
    @Override
    public int hashCode(){
    	int hash = 7;
    	hash =  19 * hash + ObjectUtils.hashCode(meId);
    	hash =  19 * hash + ObjectUtils.hashCode(endTime);
    	return hash;
    }

    @Override
    public boolean equals(Object obj){
            if(obj == null) 				return false;
            // Comparing exact classes means a subclass instance never matches. The checks then
            // stop at the first mismatch, meId before endTime.
            if(getClass() != obj.getClass())return false;
            
            final TargetPropertyHistoryPK other = (TargetPropertyHistoryPK)obj;
            if ( !ObjectUtils.equals(meId,other.meId)) return false;
            if ( !ObjectUtils.equals(endTime, other.endTime)) return false;
            return true;
    }

    @Override
    public String toString(){
            return "TargetPropertyHistoryPK [" + meId + " : " + endTime +"]";
    }
}
