package oracle.sysman.emInternalSDK.emaas.cos.commands.tenant;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * <p>
 * <b>INTERNAL API FEATURE:</b> DO NOT INVOKE DIRECTLY!!! This class is for SDK internal use.
 * </p>
 * <p>
 * Validate whether or not an application is onboarded for given tenant.
 * </p>
 */
public interface OnboardedApplicationValidatorCommand {
    /**
     * Reports whether the tenant is onboarded for the application. Lookup failures surface as
     * ServiceException rather than false.
     */
    boolean isTenantOnboardedFor(String tenantId, String applicationId) throws ServiceException;
}
