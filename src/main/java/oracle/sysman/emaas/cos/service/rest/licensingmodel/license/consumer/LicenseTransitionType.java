/*
 * Lists the license package transitions LicenseChangeNotificationUtil can report, plus
 * NOT_OF_INTEREST for every other case.
 */
package oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer;

public enum LicenseTransitionType
{
	NONE_TO_NONE, NONE_TO_STANDARD, NONE_TO_ENTERPRISE, STANDARD_TO_NONE, STANDARD_TO_ENTERPRISE, ENTERPRISE_TO_NONE, ENTERPRISE_TO_STANDARD, NOT_OF_INTEREST
}
