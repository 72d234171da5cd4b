/*
 * Waits until SavedSearch and SecurityAuthorization are available in the registry, then asks
 * SavedSearch to refresh the OOB widgets and the resource bundle for the service named at
 * construction. Each tick of the inherited timer runs handleNotification. The timer stops only
 * after notifyToRefreshOob returns true. Missing services, a false result or a caught exception
 * leave the timer running for another try on the next tick, up to the timer's ten occurrences.
 */
package oracle.sysman.emaas.platform.emcpdf.oob.notification;

import javax.management.Notification;

import oracle.sysman.emaas.platform.emcpdf.oob.constant.MetadataConstant;
import oracle.sysman.emaas.platform.emcpdf.registry.RegistryLookupUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RefreshWidgetNotifier
 *
 * Notifies SavedSearch to refresh the OOB widgets as soon as SavedSearch and
 * SecurityAuthorization are ready.
 *
 */

public class RefreshWidgetNotifier extends RefreshMetadataNotifier {

    private static final Logger LOGGER = LogManager.getLogger(RefreshWidgetNotifier.class);

    /**
     * This service's oob/dashboards link is probed, and its name is appended to the refresh URLs
     * on SavedSearch.
     */
    public RefreshWidgetNotifier(String notifyServiceName) {
        this.notifyServiceName = notifyServiceName;
    }

    /**
     * Passes this object to the base start, which makes it the timer's only listener and schedules
     * the retries.
     */
    public void start() {
        super.start(this);
    }

    /**
     * called on each scheduled timer notification.
     * @param notification
     * @param handback
     */
    @Override
    public void handleNotification(Notification notification, Object handback) {
        // Availability is checked fresh on each tick, so no result is cached between attempts.
        boolean isSavedSearchAvailable = RegistryLookupUtil.isServiceAvailable(MetadataConstant.SERVICENAME_SAVEDSEARCH, MetadataConstant.SERVICEVERSION_SAVEDSEARCH);
        boolean isSecurityAuthorizationAvailable = RegistryLookupUtil.isServiceAvailable(MetadataConstant.SERVICENAME_SECURITYAUTHORIZATION, MetadataConstant.SERVICEVERSION_SECURITYAUTHORIZATION);
        boolean dependentServicesAreAvailable = isSavedSearchAvailable && isSecurityAuthorizationAvailable;
        if (!dependentServicesAreAvailable) {
            String warnMsg = null;
            // Picks the wording for the log line only; in every unavailable case nothing is sent
            // and the timer keeps running.
            if (!isSavedSearchAvailable && !isSecurityAuthorizationAvailable) {
                warnMsg = "SavedSearch and SecurityAuthorization";
            } else if (!isSavedSearchAvailable) {
                warnMsg = "SavedSearch";
            } else if (!isSecurityAuthorizationAvailable) {
                warnMsg = "SecurityAuthorization";
            }
            LOGGER.warn("refresh widget processing: Waiting for " + warnMsg + " to be available before notifying SavedSearch to refresh the OOB widgets");
        } else {
            try {
                // Stops the timer only on full success, meaning the probe returned 200 and both
                // PUTs returned a response. A partial failure leaves the timer running, and the
                // next tick repeats every step.
                if(notifyToRefreshOob(notifyServiceName, MetadataConstant.SERVICENAME_SAVEDSEARCH)) {
                    super.stop();
                    LOGGER.info("refresh widget processing: SavedSearch were notified to refresh the OOB widgets.  Stopped notification listener.");
                } else {
                    LOGGER.warn("refresh widget processing: One of the calls to initiate refreshing the OOB widgets failed.  Will try again.");
                }
            } catch (Exception e) {
                LOGGER.error("refresh widget processing: failed with exception", e);
            }
        }
    }
}
