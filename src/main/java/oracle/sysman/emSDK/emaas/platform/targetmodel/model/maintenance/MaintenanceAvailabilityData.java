/*
 * Plain holder that pairs an entity's meId with a collection timestamp, with getters, setters and
 * a toString that prints both; it defines no equals or hashCode, so instances compare by identity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import java.sql.Timestamp;

public class MaintenanceAvailabilityData {
      private String meId;
      private Timestamp collectionTimestamp;
      
	public String getMeId() {
		return meId;
	}
	public void setMeId(String meId) {
		this.meId = meId;
	}
	public Timestamp getCollectionTimestamp() {
		return collectionTimestamp;
	}
	public void setCollectionTimestamp(Timestamp collectionTimestamp) {
		this.collectionTimestamp = collectionTimestamp;
	}
	
	@Override
    public String toString(){
    	return "MaintenanceAvailabilityData [meId=" + meId + ", collectionTimestamp=" + collectionTimestamp +"]";
    } 

}
