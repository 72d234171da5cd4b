/*
 * Chooses the numerically largest override string as the threshold and returns it as a Double. If
 * any string is not a number, it returns null so the base class uses its default.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals;

import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

public class MaxDoubleLateBindVitalThreshold extends LateBindVitalThreshold {

	private static Logger LOGGER = LogManager.getLogger(MaxDoubleLateBindVitalThreshold.class.getName());

	public MaxDoubleLateBindVitalThreshold (String vitalAttrib, Object defThreshold) {
		super(vitalAttrib, defThreshold);
	}

	@Override
	public Object pickOverride (Set<String> overrides) {
		double oval;
		// Starting below every value means that the largest override is kept, even when all are negative.
		double retVal=Double.NEGATIVE_INFINITY;

		try {
			for (String ov : overrides) {
				oval = Double.valueOf(ov);

				if (oval > retVal)
					retVal = oval;
			}
		} catch(NumberFormatException nfe) {
			LOGGER.info("Error parsing override config as number : " + nfe.getMessage());
			return null;
		}

		// This stays negative infinity only when no value was larger, for example when every
		// override is -Infinity; the int 0 is then promoted to the Double 0.0.
		return retVal == Double.NEGATIVE_INFINITY ? 0 : retVal;
	}
}
