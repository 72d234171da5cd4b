/*
 * Two-value status, coded 0 and 1, that tells whether an entity is in maintenance;
 * getMaintenanceEntityStatus turns a stored code back into its constant through a map filled once
 * from all the constants.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MaintenanceAvailabilityStatus {
	
	NO_MAINTENANCE (0),
	IN_MAINTENANCE (1);
	private final int value;
    
	MaintenanceAvailabilityStatus(int val) {
        this.value = val;     
    }

	public int getValue() {
		return value;
	}
	
	/**
	 * The static block below fills this map with code-to-constant pairs; the codes are distinct,
	 * so no entry replaces another.
	 */
	private static final Map<Integer, MaintenanceAvailabilityStatus> statuMap = new HashMap<Integer, MaintenanceAvailabilityStatus>();
    
    static {
        for (MaintenanceAvailabilityStatus v : EnumSet.allOf(MaintenanceAvailabilityStatus.class)) {
            statuMap.put(v.getValue(), v);
        }
    }

    public static final MaintenanceAvailabilityStatus getMaintenanceEntityStatus(int statusCode) {
        // Only 0 and 1 resolve; 2, for example, throws IllegalArgumentException instead of
        // returning null.
        MaintenanceAvailabilityStatus status = statuMap.get(statusCode);
        if(status == null) {
            // should make this customer friendly
            throw new IllegalArgumentException("Invalid MaintenanceEntityStatus code");
        }
        return status;
    }
		
}
