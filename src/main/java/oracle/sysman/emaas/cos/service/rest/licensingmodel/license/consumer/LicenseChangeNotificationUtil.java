/*
 * Maps the old and new license package strings of a LicenseEntityRequest to a
 * LicenseTransitionType, and logs both the license package and add-on package values.
 */
package oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.LicenseEntityRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LicenseChangeNotificationUtil
{
	private static final Logger LOGGER = LogManager.getLogger(LicenseChangeNotificationUtil.class);

	public static LicenseTransitionType getLicenseTransitionType(LicenseEntityRequest request)
	{
		// NOT_OF_INTEREST is returned for a null request, for a null old or new package, and for
		// any pair not matched below. Examples are STANDARD to STANDARD, or "enterprise" in lower
		// case, since equals is case-sensitive.
		LicenseTransitionType transitionType = LicenseTransitionType.NOT_OF_INTEREST;

		if (request != null) {
			String oldLicensePkg = request.getOldLicensePackage();
			String newLicensePkg = request.getLicensePackage();
			if (oldLicensePkg != null && newLicensePkg != null) {
				if (oldLicensePkg.equals("NONE") && newLicensePkg.equals("STANDARD")) {
					transitionType = LicenseTransitionType.NONE_TO_STANDARD;
				}
				else if (oldLicensePkg.equals("NONE") && newLicensePkg.equals("ENTERPRISE")) {
					transitionType = LicenseTransitionType.NONE_TO_ENTERPRISE;
				}
				else if (oldLicensePkg.equals("STANDARD") && newLicensePkg.equals("NONE")) {
					transitionType = LicenseTransitionType.STANDARD_TO_NONE;
				}
				else if (oldLicensePkg.equals("ENTERPRISE") && newLicensePkg.equals("NONE")) {
					transitionType = LicenseTransitionType.ENTERPRISE_TO_NONE;
				}
				else if (oldLicensePkg.equals("STANDARD") && newLicensePkg.equals("ENTERPRISE")) {
					transitionType = LicenseTransitionType.STANDARD_TO_ENTERPRISE;
				}
				else if (oldLicensePkg.equals("ENTERPRISE") && newLicensePkg.equals("STANDARD")) {
					transitionType = LicenseTransitionType.ENTERPRISE_TO_STANDARD;
				}
				else if (oldLicensePkg.equals("NONE") && newLicensePkg.equals("NONE")) {
					transitionType = LicenseTransitionType.NONE_TO_NONE;
				}
			}
			// This is logged for every non-null request, including when a package is null and no
			// mapping was attempted.
			LOGGER.info("License Package: Old - " + oldLicensePkg + " , New - " + newLicensePkg
					+ " ; Addon Package: Old - " + request.getOldAddOnPackage() + " , New - "
					+ request.getAddOnPackage());
		}
		return transitionType;
	}
}
