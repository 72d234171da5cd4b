/*
 * Waits until Dashboard-API and SecurityAuthorization are available in the registry, then asks
 * Dashboard-API to refresh the OOB dashboards and the resource bundle for the service named at
 * construction. The inherited timer calls handleNotification on each tick. A successful
 * notification stops the timer. Unavailable services, a false result or an exception leave the
 * timer running, so the next tick tries again until the timer's ten occurrences are used up.
 */
package oracle.sysman.emaas.platform.emcpdf.oob.notification;

import javax.management.Notification;

import oracle.sysman.emaas.platform.emcpdf.oob.constant.MetadataConstant;
import oracle.sysman.emaas.platform.emcpdf.registry.RegistryLookupUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RefreshDashboardNotifier
 *                        Notifies Dashboard-API to refresh the OOB dashboards as soon as
 *                        Dashboard-API and SecurityAuthorization are ready.
 */
public class RefreshDashboardNotifier extends RefreshMetadataNotifier {

    private static final Logger LOGGER = LogManager.getLogger(RefreshDashboardNotifier.class);

    /**
     * The name given here is the service whose oob/dashboards link is probed and which is appended
     * to Dashboard-API's refresh URLs.
     */
    public RefreshDashboardNotifier(String notifyServiceName) {
        this.notifyServiceName = notifyServiceName;
    }

    /**
     * Registers this object as the timer's listener and schedules the ticks; until this runs,
     * handleNotification is never called.
     */
    public void start() {
        super.start(this);
    }

    /**
     * called on each scheduled timer notification.
     * @param notification
     * @param handback
     *
     */
    @Override
    public void handleNotification(Notification notification, Object handback) {
        // Both services are looked up again on every tick, so a service that registers later is
        // picked up by a later tick.
        boolean isDashboardAPIAvailable = RegistryLookupUtil.isServiceAvailable(MetadataConstant.SERVICENAME_DASHBOARDAPI, MetadataConstant.SERVICEVERSION_DASHBOARDAPI);
        boolean isSecurityAuthorizationAvailable = RegistryLookupUtil.isServiceAvailable(MetadataConstant.SERVICENAME_SECURITYAUTHORIZATION, MetadataConstant.SERVICEVERSION_SECURITYAUTHORIZATION);
        boolean dependentServicesAreAvailable = isDashboardAPIAvailable && isSecurityAuthorizationAvailable;
        if (! dependentServicesAreAvailable) {
            String warnMsg = null;
            // Only names the missing services in the warning; no branch changes the retry
            // behaviour.
            if (!isDashboardAPIAvailable && !isSecurityAuthorizationAvailable) {
                warnMsg = "Dashboard-API and SecurityAuthorization";
            } else if (!isDashboardAPIAvailable) {
                warnMsg = "Dashboard-API";
            } else if (!isSecurityAuthorizationAvailable) {
                warnMsg = "SecurityAuthorization";
            }
            LOGGER.warn("refresh dashboard processing: Waiting for " + warnMsg + " to be available before notifying Dashboard-API");
        } else {
            try {
                // This returns true only when the probe returned 200 and both refresh PUTs
                // returned a response. Stopping the timer then prevents repeat refreshes. On false
                // the timer keeps running and the whole sequence, including the OOB PUT, runs
                // again on the next tick.
                if(notifyToRefreshOob(notifyServiceName, MetadataConstant.SERVICENAME_DASHBOARDAPI)) {
                    super.stop();
                    LOGGER.info("refresh dashboard processing: Dashboard-API were notified to refresh the OOB dashboards.  Stopped notification listener.");
                } else {
                    LOGGER.warn("refresh dashboard processing: One of the calls to initiate refreshing the OOB dashboards failed.  Will try again.");
                }
            } catch (Exception e) {
                LOGGER.error("refresh dashboard processing: failed with exception", e);
            }
        }
    }

}
