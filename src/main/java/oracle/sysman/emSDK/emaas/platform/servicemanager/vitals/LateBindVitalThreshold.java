/*
 * Resolves a vital's threshold at each call. It fetches the override strings set in VitalCheckMgr
 * for its attribute and lets a subclass choose one through pickOverride. It falls back to the
 * default given at construction when there are no overrides, when the choice is null, or when
 * choosing throws.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals;

import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

public abstract class LateBindVitalThreshold implements LateBindThreshold {

	private static Logger LOGGER = LogManager.getLogger(LateBindVitalThreshold.class.getName());
	private String vitalAttrib;
	private Object defThreshold;
	/**
	 * The message of the last exception seen by getThreshold, kept per instance, so the same
	 * failure is logged once until a different message appears.
	 */
	private String lastLateBindExMsg=null;

	public LateBindVitalThreshold (String vitalAttrib, Object defThreshold) {
		this.vitalAttrib = vitalAttrib;
		this.defThreshold = defThreshold;
	}

	@Override
	public Object getThreshold() {

		Object pick=null;
		Set<String> overrides;

		VitalCheckMgr.getInstance();
		overrides = VitalCheckMgr.getCheckOverrideValue(vitalAttrib);
		if (overrides == null || overrides.isEmpty())
			return defThreshold;

		try {
			pick = pickOverride(overrides);
		}
		catch (Exception e) {
			String lateBindExMsg = e.getMessage();
			/**
			 * ugly if condition to make sure we do not log same exception
			 * over and over again.
			 */
			if (lastLateBindExMsg == null || !lastLateBindExMsg.equals(lateBindExMsg))
				LOGGER.warn("Failure fetching override for " + vitalAttrib, e);
			// Updated even when nothing was logged, so the next failure is always compared with
			// the latest one.
			lastLateBindExMsg = lateBindExMsg;
		}

		return pick!=null ? pick:  defThreshold;
	}

	/**
	 * Subclass hook that is only called with a non-empty set; returning null makes getThreshold
	 * use the default.
	 */
	abstract Object pickOverride (Set<String> overrides);
}
