/*
 * Solaris 10 zones target that supplies three things to its base class: the platform configuration
 * from the Solaris 10 config parser, the zone guest types this host can run, and the Solaris 10
 * correlation helper.
 */
package oracle.sysman.si.virt.pojo.zones.virtualplatform;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SupportedGuestTypesConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.Solaris10CorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;

public class Solaris10VirtualPlatformZonesTargetImpl extends
		VirtualPlatformZonesTargetImpl {
	
	
	
	public Solaris10VirtualPlatformZonesTargetImpl(String collectionName,
			String collectionTs) {
		super(collectionName, collectionTs);
	}


	@Override
	public PlatformConfig getPlatformConfig(Properties requestEnv)
			throws FetchletException {
		// A new parser is built on each call, so no state carries over between requests.
		return new Solaris10VirtualPlatformZonesConfigParser(
				requestEnv).getPlatformConfigDetails();
	}

	/**
	 * Sparse, whole and Solaris 10 branded zones are always listed first. Each of the other brands
	 * is added only when both of its named packages are installed; if either package is absent,
	 * that type is left out.
	 */
	public List<SupportedGuestTypesConfig> getSupportedGuestTypesConfig(Properties requestEnv) {
		List<SupportedGuestTypesConfig> guestTypes = new LinkedList<SupportedGuestTypesConfig>();
		guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_SPARSE));
		guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_WHOLE));
		guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_BRANDED_S10));
		if (SolarisOperatingSystemUtils.isPackageInstalled(requestEnv,"SUNWs8brandr") && (SolarisOperatingSystemUtils.isPackageInstalled(requestEnv,"SUNWs8brandu"))) {
			guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_BRANDED_S8));
		}
		if (SolarisOperatingSystemUtils.isPackageInstalled(requestEnv,"SUNWs9brandr") && (SolarisOperatingSystemUtils.isPackageInstalled(requestEnv,"SUNWs9brandu"))) {
			guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_BRANDED_S9));
		}
		if (SolarisOperatingSystemUtils.isPackageInstalled(requestEnv,"SUNWlxr") && (SolarisOperatingSystemUtils.isPackageInstalled(requestEnv,"SUNWlxu"))) {
			guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_BRANDED_LINUX));
		}
		return guestTypes;
	}


	/**
	 * Gives the base class the Solaris 10 variant of the correlation helper, built with the same
	 * request environment.
	 */
	@Override
	protected SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv) {
		return new Solaris10CorrelationHelper(requestEnv);
	}

		
}
