/*
 * Runs a JMX timer that calls a subclass's handleNotification once a minute, up to ten times. It
 * also provides the shared routine that probes the notifying service's OOB dashboard link and then
 * asks the target service, through two PUT calls, to refresh its OOB resources and its resource
 * bundle. Subclasses call start(this), check their dependencies on each tick, call
 * notifyToRefreshOob, and call stop once it returns true. Each start creates a new timer, and stop
 * uses the timer and id that start stored, so start must run first.
 */
package oracle.sysman.emaas.platform.emcpdf.oob.notification;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Date;

import javax.management.InstanceNotFoundException;
import javax.management.NotificationListener;
import javax.management.timer.Timer;

import oracle.sysman.emaas.platform.emcpdf.oob.constant.MetadataConstant;
import oracle.sysman.emaas.platform.emcpdf.rc.RestClient;
import oracle.sysman.emaas.platform.emcpdf.registry.RegistryLookupUtil;
import oracle.sysman.emaas.platform.emcpdf.registry.RegistryLookupUtil.VersionedLink;
import oracle.sysman.emaas.platform.emcpdf.util.TimeLogger;
import oracle.sysman.emaas.platform.emcpdf.util.TimeMeasurable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RefreshMetadataNotifier
 *                        Periodically checks whether the services involved are ready and then
 *                        notifies the target service to refresh its OOB resources and resource bundles.
 */
public abstract class RefreshMetadataNotifier implements NotificationListener {

    private static final Logger LOGGER = LogManager.getLogger(RefreshMetadataNotifier.class);
    /**
     * Passed as the occurrence count, so after ten ticks the timer stops delivering even if no
     * notification succeeded.
     */
    private static final long MAX_RETRY_TIMES = 10;
    /**
     * Connect and read timeouts in milliseconds; they apply only to the probe connection, not to
     * the RestClient PUTs.
     */
    private static final int CON_TIMEOUT = 5 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private Timer mTimer;
    private Integer mNotificationId;

    protected String notifyServiceName = null;

    /**
     * Schedules the first tick ten seconds after the call and the rest sixty seconds apart. For
     * example, with ten occurrences the last tick comes about 550 seconds (9 minutes 10 seconds)
     * after start.
     */
    public void start(RefreshMetadataNotifier notifier) {
        mTimer = new Timer();

        //you can also register in beginning of its notification method.
        mTimer.addNotificationListener(notifier, null, null);
        // The returned id is kept so that stop can remove this notification.
        mNotificationId = mTimer.addNotification(
                //type is mandatory, you can also init it in the beginning of its notification method
                notifier.getClass().getName(),
                //message is optional
                null,
                // the callback object which will be send with the notification
                notifier,
                //first scheduled time
                new Date(new Date().getTime() + 10 * 1000),
                //wait for period of 1 minute
                1 * 60 * 1000,
                //number of occurrences
                MAX_RETRY_TIMES);

        // Notifications are delivered only after the timer has been started.
        mTimer.start();
        LOGGER.info("oob processing: pre-check for refreshing dashboards/widgets started");
    }

    /**
     * Usually called from inside handleNotification. removeNotification throws
     * InstanceNotFoundException for an unknown id; that exception is only logged here, not
     * rethrown.
     */
    public void stop() {
        try {
            //stop the time if done its job
            mTimer.stop();
            mTimer.removeNotification(mNotificationId);
        } catch (InstanceNotFoundException e) {
            LOGGER.error("oob processing: Stopping pre-check for refreshing dashboards/widgets failed.", e);
        }
    }

    /**
     * Runs three stages in order: the probe of the notifying service, the OOB refresh PUT, and the
     * resource bundle PUT. It returns false at the first stage that fails and true only after all
     * three succeed. If the bundle stage fails, the OOB PUT has already been sent and is sent
     * again on the caller's next attempt.
     */
    public static boolean notifyToRefreshOob(String notifyService, String notifiedService) {
        RestClient rc = new RestClient();
        // The header is set once on this client, which is reused for both PUTs.
        rc.setHeader("X-USER-IDENTITY-DOMAIN-NAME", MetadataConstant.TENANT_CLOUD_SERVICES);

        String oobUrl, nlsUrl, response, nlsResponse;

        // before making notification, we firstly make sure notifyService's OOB dashboard url is available.
        VersionedLink oobDashboardLink = RegistryLookupUtil.getServiceInternalLink(notifyService, MetadataConstant.OOB_DASHBOARDS_REL);
        // A null link means the notifying service has not yet published its dashboards rel, so the
        // caller's next tick tries again.
        if(oobDashboardLink == null) {
            LOGGER.warn("{} itself has not provided {}", notifyService, MetadataConstant.OOB_DASHBOARDS_REL);
            return false;
        } else {
            HttpURLConnection connection = null;
            try {
                LOGGER.info("Testing url: {}", oobDashboardLink.getHref());
                URL url = new URL(oobDashboardLink.getHref());
                // A default HttpURLConnection request is a GET, and getResponseCode is what
                // actually sends it.
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(CON_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setRequestProperty("X-USER-IDENTITY-DOMAIN-NAME", MetadataConstant.TENANT_CLOUD_SERVICES);
                connection.setRequestProperty("Authorization", oobDashboardLink.getAuthToken());
                int state = connection.getResponseCode();
                LOGGER.info("Testing rel={} under {} and the response code is {}!", MetadataConstant.OOB_DASHBOARDS_REL, notifyService, state);
                // Only 200 counts as ready; any other code, such as 204 or 503, returns false.
                if (state != HttpURLConnection.HTTP_OK) {
                    LOGGER.warn("Failed to access rel={} under {} and the response code is {}!", MetadataConstant.OOB_DASHBOARDS_REL, notifyService, state);
                    return false;
                }
            } catch (SocketTimeoutException ste) {
                LOGGER.warn("Failed to access rel={} under {} because SocketTimeoutException!", MetadataConstant.OOB_DASHBOARDS_REL, notifyService);
                LOGGER.warn(ste);
                return false;
            } catch (IOException ioe) {
                LOGGER.warn("Failed to access rel={} under {} because IOException!", MetadataConstant.OOB_DASHBOARDS_REL, notifyService);
                LOGGER.warn(ioe);
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        VersionedLink oobLink = RegistryLookupUtil.getServiceInternalLink(notifiedService, MetadataConstant.REFRESH_OOB_REL);
        // don't allow null for target service
        if(oobLink == null) {
            LOGGER.warn("{} has not provided {}", notifiedService, MetadataConstant.REFRESH_OOB_REL);
            return false;
        }

        // The notifying service's name becomes the last path segment. For example, if the href
        // ends in refresh/oob and notifyService is LogAnalyticsUI, the URL ends in
        // refresh/oob/LogAnalyticsUI.
        oobUrl = (oobLink.getHref() + "/" + notifyService);

        // The anonymous TimeMeasurable captures these locals through final copies, as anonymous
        // classes require final or effectively final locals.
        final RestClient rc2 = rc;
        final VersionedLink oobLink2 = oobLink;
        final String oobUrl2 = oobUrl;
        response = TimeLogger.logMoreThan50(new TimeMeasurable<String>() {
            @Override
            public String run() {
                // The PUT body is the literal string "empty", and the auth token comes from the
                // same registry link.
                return rc2.put(oobUrl2, "empty", MetadataConstant.TENANT_CLOUD_SERVICES, oobLink2.getAuthToken());
            }
        }, "rc.put(oobUrl, \"empty\", MetadataConstant.TENANT_CLOUD_SERVICES, oobLink.getAuthToken()), link=" + oobUrl);

        // A null response counts as failure; any non-null response, whatever its content, counts
        // as success.
        if (response == null) {
            LOGGER.warn("oob processing: {} notify {} with link {} to refresh dashboard resources failed. Notification did not occur.", notifyService, notifiedService, oobUrl);
            return false;
        }

        // The bundle link is looked up only after the OOB PUT has succeeded.
        VersionedLink nlsLink = RegistryLookupUtil.getServiceInternalLink(notifiedService, MetadataConstant.REFRESH_NLS_REL);
        // don't allow null for target service
        if(nlsLink == null) {
            LOGGER.warn("{} has not provided {}", notifiedService, MetadataConstant.REFRESH_NLS_REL);
            return false;
        }

        nlsUrl = (nlsLink.getHref() + "/" + notifyService);

        final VersionedLink nlsLink2 = nlsLink;
        final String nlsUrl2 = nlsUrl;
        nlsResponse = TimeLogger.logMoreThan50(new TimeMeasurable<String>() {
            @Override
            public String run() {
                return rc2.put(nlsUrl2, "empty", MetadataConstant.TENANT_CLOUD_SERVICES, nlsLink2.getAuthToken());
            }
        }, "rc.put(nlsUrl, \"empty\", MetadataConstant.TENANT_CLOUD_SERVICES, nlsLink.getAuthToken()), link=" + nlsUrl);

        // The method returns true only when this second response is also non-null.
        if (nlsResponse == null) {
            LOGGER.warn("oob processing: {} notify {} with link {} to refresh resource bundle failed. Notification did not occur.", notifyService, notifiedService, nlsUrl);
            return false;
        }

        return true;
    }
}
