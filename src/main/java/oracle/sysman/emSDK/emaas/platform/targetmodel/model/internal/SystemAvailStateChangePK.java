/*
 * Composite key class for SystemAvailStateChange, pairing the member id with the change time; JPA
 * uses it to find and compare rows of that entity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * PK for SystemAvailStateChange object
 *
 */
public class SystemAvailStateChangePK implements Serializable {
	
	private String memberId;
	private Timestamp changeTime;
	
	/**
	 * JPA needs this no-argument constructor to create the key before filling its fields.
	 */
	public SystemAvailStateChangePK() {}
	
	public SystemAvailStateChangePK(String memberId, Timestamp changeTime) {
		this.memberId = memberId;
		this.changeTime = changeTime;
	}
	
	public String getMemberId() {
		return memberId;
	}
	
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
	public Timestamp getChangeTime() {
		return changeTime;
	}
	
	public void setChangeTime(Timestamp changeTime) {
		this.changeTime = changeTime;
	}
	
    /**
     * Seed 7 and multiplier 97: for component hashes a and b the result is 97*(97*7 + a) + b =
     * 65863 + 97a + b, in wrapping int arithmetic, so equal pairs always give equal hashes.
     */
    @Override
    public int hashCode(){
    	int hash = 7;
    	hash =  97 * hash + ObjectUtils.hashCode(memberId);
    	hash =  97 * hash + ObjectUtils.hashCode(changeTime);
    	return hash;
    }

    @Override
    public boolean equals(Object obj){
            if(obj == null) 				return false;
            // Compares exact classes rather than using instanceof, so an instance of a subclass
            // never equals this key.
            if(getClass() != obj.getClass())return false;
            
            final SystemAvailStateChangePK other = (SystemAvailStateChangePK)obj;
    	return ObjectUtils.equals(memberId,other.memberId) &&
			ObjectUtils.equals(changeTime, other.changeTime);
    }

    @Override
    public String toString(){
            return "SystemAvailStateChangePK [" + memberId + "," + changeTime +"]";
    }
}
