/*
 * Holds the registry service names, versions, tenant name and link rels that the OOB refresh
 * notifiers share.
 */
package oracle.sysman.emaas.platform.emcpdf.oob.constant;

/**
 * MetadataConstant
 *                 service names, versions and link rels used for metadata refresh
 *
 */

public class MetadataConstant {
    /**
     * These are registry service names; the notifiers check SavedSearch, Dashboard-API and
     * SecurityAuthorization for availability and send refresh calls to the first two.
     */
    public static final String SERVICENAME_APM="ApmUI";
	public static final String SERVICENAME_ITA = "emcitas-ui-apps";
    public static final String SERVICENAME_LA="LogAnalyticsUI";
    public static final String SERVICENAME_MONITORING = "MonitoringServiceUI";
    public static final String SERVICENAME_SECURITY_ANALYTICS = "SecurityAnalyticsUI";
    public static final String SERVICENAME_ORCHESTRATION="CosUIService";
    public static final String SERVICENAME_COMPLIANCE="ComplianceUIService";
    public static final String SERVICENAME_UDE="TargetAnalytics";
    public static final String SERVICENAME_EVENT="EventUI";
    public static final String SERVICENAME_SAVEDSEARCH="SavedSearch";
    public static final String SERVICENAME_DASHBOARDAPI="Dashboard-API";
    public static final String SERVICENAME_SECURITYAUTHORIZATION = "SecurityAuthorization";

    /**
     * Each version is paired with its service name in the availability checks.
     */
    public static final String SERVICEVERSION_DEFAULT  = "1.0";
    public static final String SERVICEVERSION_SAVEDSEARCH  = "1.0";
    public static final String SERVICEVERSION_DASHBOARDAPI  = "1.0";
    public static final String SERVICEVERSION_SECURITYAUTHORIZATION = "1.0";

    /**
     * Sent as the X-USER-IDENTITY-DOMAIN-NAME header and as the tenant on both the probe and the
     * refresh requests.
     */
    public static final String TENANT_CLOUD_SERVICES = "CloudServices";

    /**
     * The two refresh rels are looked up on the notified service and get the notifying service's
     * name appended; the dashboards rel is probed on the notifying service.
     */
    public static final String REFRESH_OOB_REL = "refresh/oob";
    public static final String REFRESH_NLS_REL = "refresh/resource_bundle";
    public static final String OOB_DASHBOARDS_REL = "oob/dashboards";
    public static final String OOB_WIDGETS_REL = "oob/widgets";
    public static final String OOB_RESOURCE_BUNDLE_REL = "oob/resource_bundle";
}
