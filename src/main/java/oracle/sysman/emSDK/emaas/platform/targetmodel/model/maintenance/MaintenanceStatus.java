/*
 * Lifecycle states of a maintenance window, coded 0 through 13, with a static map that turns a
 * stored code back into its state.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MaintenanceStatus {

	/**
	 * Each code now matches the constant's position, but lookups use the explicit value, so
	 * reordering constants keeps their codes; a new state needs an unused code, because a
	 * duplicate would replace the earlier map entry.
	 */
	SCHEDULED(0),
	START_PROCESSING(1),
	START_PARTIAL(2),
	START_FAILED(3),
	STARTED(4),
	STOP_PENDING(5),
	STOP_FAILED(6),
	STOP_PARTIAL(7),
	EDIT_FAILED(8),
	EDIT_PARTIAL(9),
	STOPPED(10),
	ENDED(11),
	END_PARTIAL(12),
	EDIT_PENDING(13);

	private final int value;

	MaintenanceStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;

	}

	private static final Map<Integer, MaintenanceStatus> statusMap = new HashMap<>();

	static {
		for (MaintenanceStatus v : EnumSet.allOf(MaintenanceStatus.class)) {
			statusMap.put(v.getValue(), v);
		}
	}

	public static final MaintenanceStatus getMaintenanceStatus(int statusCode) {
		// getMaintenanceStatus(10) returns STOPPED; 14 finds no key and throws.
		MaintenanceStatus status = statusMap.get(statusCode);
		if (status == null) {
			throw new IllegalArgumentException("Invalid Maintenance Status");
		}
		return status;
	}

}
