package oracle.sysman.si.virt.pojo.zones.virtualplatform;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.utils.agent.pojo.executor.ExecUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;

public class VirtualPlatformZonesProperties {
	String collectionName = null;
	String collectionTs = null;

	private static final Integer DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION;

	// Static initialization
	static {
    	// Perform required intialization on the session management side
    	SessionManagement.init();

    	// This is how long, in seconds, the results of the OS release and version commands stay
    	// valid in the extended execution context.
    	DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION = 1800; // half an hour, in seconds
	}
	
	public VirtualPlatformZonesProperties(String collectionName, String collectionTs) {
		this.collectionName = collectionName;
		this.collectionTs = collectionTs;
	}

	
	/**
	 * Get OS Release (e.g. 5.10)
	 * 
	 * @param requestEnv The request environment
	 * 
	 * @return The operating system Release
	 */
	public static String getOsRelease(Properties requestEnv) throws FetchletException {
		// Use the already computed value if exists
		String release = requestEnv.getProperty("bean.dynamic.property.os.release");
		// A value already in the request environment is used without running any command. The
		// fallback runs with the extended-validity context.
		if (release == null) {
			// Get the extended validity environment
			Properties reqEnvLongValidity = ExecUtils.getExtendedValidityExecContext(requestEnv, DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION);

			release = SolarisOperatingSystemUtils.getOsRelease(reqEnvLongValidity);
		}
		return release;
	}

	/**
	 * Get OS Version
	 * 
	 * @param requestEnv The request environment
	 * 
	 * @return The operating system Version
	 */
	public static String getOsVersion(Properties requestEnv) throws FetchletException {
		// Use the already computed value if exists
		String version = requestEnv.getProperty("bean.dynamic.property.os.version");
		if (version == null) {
			// Get the extended validity environment
			Properties reqEnvLongValidity = ExecUtils.getExtendedValidityExecContext(requestEnv, DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION);
			version = SolarisOperatingSystemUtils.getOsVersion(reqEnvLongValidity);
		}
		return version;
	}
}
