/*
 * Looks up target-model services by fixed application names and version strings, through one
 * static LookupService shared by every caller. Each convenience getter wraps its app name and
 * version constant, and optionally a link name, in a LookupParam and hands it to getService.
 * getService delegates to the shared instance and lets InterruptedException, TimeoutException and
 * ServiceRegistryLookupException propagate unchanged.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.util.concurrent.TimeoutException;

/**
 * The client code to get access to the target model management service
 *
 */
public final class TargetModelClient {
    /**
     * Each app name is paired with the version constant below it, and the getters always pass the
     * pair together as the first two LookupParam arguments.
     */
    public static final String TARGETMODEL_MANAGEMENT_APP = "TargetModelManagement";
    public static final String TARGETMODEL_MANAGEMENT_APP_VERSION = "1.0+";

    public static final String TARGETMODEL_QUERY_APP = "ODSQuery";
    public static final String TARGETMODEL_QUERY_APP_VERSION = "1.0+";

    public static final String TARGETMODEL_LOADER_APP = "ODSLoader";
    public static final String TARGETMODEL_LOADER_APP_VERSION = "1.0+";

    /**
     * No getter wraps this pair, so reaching it means calling getService with an explicitly built
     * LookupParam.
     */
    public static final String TM_LOADER_APP = "tmLoader";
    public static final String TM_LOADER_APP_VERSION = "1.0+";

    /**
     * Created once when the class initializes; lookups from every caller and thread go through
     * this one instance, so its behavior under concurrent calls decides this class's.
     */
    private static final LookupService lookupService = new LookupService();
    /**
     * Gets the management service
     *
     * @return The lookup result
     * @throws InterruptedException          InterruptedException
     * @throws java.util.concurrent.TimeoutException TimeoutException
     */
    @Deprecated
    public static LookupResult getManagementService() throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
        return getService(new LookupParam(TARGETMODEL_MANAGEMENT_APP, TARGETMODEL_MANAGEMENT_APP_VERSION));
    }

    /**
     * Gets the management service
     *
     * @return The LookupResult result
     * @throws java.lang.InterruptedException         InterruptedException
     * @throws java.util.concurrent.TimeoutException TimeoutException
     */
    @Deprecated
    public static LookupResult getManagementService(final String linkName) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {

        // The link-name overloads use the three-argument LookupParam, while the no-link versions
        // use the two-argument form.
        return getService(new LookupParam(TARGETMODEL_MANAGEMENT_APP, TargetModelClient.TARGETMODEL_MANAGEMENT_APP_VERSION, linkName));
    }
    /**
     * Gets the query service
     *
     * @return The lookup result
     * @throws InterruptedException
     * @throws java.util.concurrent.TimeoutException
     */

    @Deprecated
    public static LookupResult getQueryService() throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
        return getService(new LookupParam(TARGETMODEL_QUERY_APP, TargetModelClient.TARGETMODEL_QUERY_APP_VERSION));
    }

    @Deprecated
    public static LookupResult getQueryService(final String link) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
        return getService(new LookupParam(TARGETMODEL_QUERY_APP, TargetModelClient.TARGETMODEL_QUERY_APP_VERSION, link));
    }

    /**
     * Gets the loader service
     *
     * @return The lookup result
     * @throws InterruptedException
     * @throws java.util.concurrent.TimeoutException
     */
    @Deprecated
    public static LookupResult getLoaderService() throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
        return getService(new LookupParam(TARGETMODEL_LOADER_APP, TargetModelClient.TARGETMODEL_LOADER_APP_VERSION));
    }

    @Deprecated
    public static LookupResult getLoaderService(final String link) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
        return getService(new LookupParam(TARGETMODEL_LOADER_APP, TargetModelClient.TARGETMODEL_LOADER_APP_VERSION, link));
    }

    /**
     * Every getter funnels through here, so this is the single place where lookups reach
     * LookupService.
     */
    @SuppressWarnings("ConstantConditions")
    @Deprecated
    public static LookupResult getService(LookupParam param) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
        return lookupService.lookup(param);
    }
}
