/*
 * Maps the codes 1, 2 and 3 to kinds of duration and back: getValue gives a constant's code, and
 * getDurationType turns a code back into its constant through a map filled once when the enum
 * loads.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DurationType {
	
	DURATION (1),
	END_TIME (2),
	INDEFINITE (3);
	
	private final int  value;
	/**
	 * Declared before the static block because that block reads it, so the map's initializer must
	 * run first; the codes are distinct, so each put adds a new key.
	 */
	private static final Map<Integer, DurationType > durationTypeMap = new HashMap<>();
    
	DurationType(int val) {
		this.value = val;
	}
	
	public int getValue() {
        return value;
    }
    
	static
    {
        for (DurationType v : EnumSet.allOf(DurationType.class))
        {
            durationTypeMap.put(v.getValue(), v);
        }
    }

    public static final DurationType getDurationType(int durationTypeCode)
    {
    	// A code outside 1 to 3, such as 0 or 4, finds no entry and throws.
    	DurationType durationType = durationTypeMap.get(durationTypeCode);

        if (durationType == null)
        {
            // should make this customer friendly
            throw new IllegalArgumentException("Invalid DurationType code");
        }

        return durationType;
    }

}
