package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals;

/**
 * Single-method contract for an object that returns a threshold on request, typed as Object so the
 * caller decides how to read it.
 */
public interface LateBindThreshold {
	Object getThreshold();
}
