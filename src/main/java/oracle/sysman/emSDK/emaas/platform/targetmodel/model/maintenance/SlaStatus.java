/*
 * Narrower set of three SLA handling modes whose codes come from ExtendedSlaStatus, so a mode's
 * getValue is the same number in both enums.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SlaStatus {
	
	/**
	 * These codes resolve to 1, 2 and 4 at class load, because each constructor argument calls
	 * ExtendedSlaStatus's getValue.
	 */
	EXCLUDE_FROM_COMPUTATION(ExtendedSlaStatus.EXCLUDE_FROM_COMPUTATION.getValue()),
	INCLUDE_IN_COMPUTATION_AS_ACTUAL (ExtendedSlaStatus.INCLUDE_IN_COMPUTATION_AS_ACTUAL.getValue()),
	INCLUDE_IN_COMPUTATION_AS_UP (ExtendedSlaStatus.INCLUDE_IN_COMPUTATION_AS_UP.getValue());
	
	private final int value;
    
    SlaStatus(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
    private static final Map<Integer, SlaStatus> statuMap = new HashMap<Integer, SlaStatus>();
    
    static {
        for (SlaStatus v : EnumSet.allOf(SlaStatus.class)) {
            statuMap.put(v.getValue(), v);
        }
    }

    public static final SlaStatus getSlaStatus(int statusCode) {
        // getSlaStatus(4) returns INCLUDE_IN_COMPUTATION_AS_UP, but 0, 3 or 5, though valid codes
        // in ExtendedSlaStatus, throw here.
        SlaStatus status = statuMap.get(statusCode);
        if(status == null) {
            // should make this customer friendly
            throw new IllegalArgumentException("Invalid SLAStatus code");
        }
        return status;
    }
    
}
