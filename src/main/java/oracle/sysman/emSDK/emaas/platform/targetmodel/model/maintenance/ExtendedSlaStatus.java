/*
 * Maps the SLA handling codes 0 through 7 to constants and back; getSlaStatus looks a code up in a
 * map built once from all the constants when the enum loads.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ExtendedSlaStatus {

	/**
	 * Codes run 0 to 7 without gaps, and SlaStatus reuses codes 1, 2 and 4 from here, so changing
	 * those values changes SlaStatus as well.
	 */
	DEFAULT(0), EXCLUDE_FROM_COMPUTATION(1), INCLUDE_IN_COMPUTATION_AS_ACTUAL(2), OVERLAP_EXCLUDE_AND_INCLUDE_SLA(3),
	INCLUDE_IN_COMPUTATION_AS_UP(4), OVERLAP_EXCLUDE_AND_INCLUDE_UP_SLA(5),
	OVERLAP_INCLUDE_AND_INCLUDE_UP_SLA(6),
	OVERLAP_EXCLUDE_INCLUDE_AND_INCLUDE_AS_UP(7);
	
	private final int value;
    
    ExtendedSlaStatus(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }

    /**
     * Declared above the static block, which reads it, so the map exists before the block fills
     * it.
     */
    private static final Map<Integer, ExtendedSlaStatus> statuMap = new HashMap<Integer, ExtendedSlaStatus>();
    
    static {
        for (ExtendedSlaStatus v : EnumSet.allOf(ExtendedSlaStatus.class)) {
            statuMap.put(v.getValue(), v);
        }
    }

    public static final ExtendedSlaStatus getSlaStatus(int statusCode) {
        // getSlaStatus(5) returns OVERLAP_EXCLUDE_AND_INCLUDE_UP_SLA, while 8 or -1 finds nothing
        // and throws.
        ExtendedSlaStatus status = statuMap.get(statusCode);
        if(status == null) {
            // should make this customer friendly
            throw new IllegalArgumentException("Invalid SLAStatus code");
        }
        return status;
    }
   
}
