/*
 * Maps the schedule frequency codes 1 through 4 to constants and back, using a lookup map built
 * from every constant when the enum loads.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum FrequencyCode {

	ONE_TIME_SCHEDULE(1), REPEAT_DAILY(2), REPEAT_SPECIFIC_DAY_OF_WEEK(3), REPEAT_FIRST_DAY_OF_WEEK_EVERY_MONTH(4);

	private final int value;
	/**
	 * Declared before the static block because the block reads it, so this initializer has to run
	 * first.
	 */
	private static final Map<Integer, FrequencyCode> frequencyMap = new HashMap<Integer, FrequencyCode>();

	FrequencyCode(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	static {
		for (FrequencyCode v : EnumSet.allOf(FrequencyCode.class)) {
			frequencyMap.put(v.getValue(), v);
		}
	}

	public static final FrequencyCode getFrequencyCode(int frequency) {

		// getFrequencyCode(3) returns REPEAT_SPECIFIC_DAY_OF_WEEK; 0 or 5 finds no key and throws.
		FrequencyCode frequencyCode = frequencyMap.get(frequency);
		if (frequencyCode == null) {
			// should make this customer friendly
			throw new IllegalArgumentException("Invalid frequency code");
		}
		return frequencyCode;
	}

}
