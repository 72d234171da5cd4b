/*
 * Two kinds of blackout, coded 0 and 1, with getMaintenanceType resolving a code through a map
 * built from every constant when the class loads.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MaintenanceType {
	NOTIFICATION_BLACKOUT (0), 
	MONITORING_BLACKOUT (1);
	private final int value;
	private static final Map<Integer, MaintenanceType> typeMap = new HashMap<>();

	MaintenanceType(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	static {
		for (MaintenanceType v : EnumSet.allOf(MaintenanceType.class))
		{
		    	typeMap.put(v.getValue(), v);
		}
	}
		 
	public static final MaintenanceType getMaintenanceType(int type) {
		
		// A code other than 0 or 1 finds no key and throws IllegalArgumentException instead of
		// returning null.
		MaintenanceType maintenanceType = typeMap.get(type);
		if (maintenanceType == null)
		{
			// should make this customer friendly
		    throw new IllegalArgumentException("Invalid maintenance type value");
		}
		return maintenanceType;
	}			
}
