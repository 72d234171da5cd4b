/*
 * Holds the per-thread context and default retry settings shared by the REST providers in this
 * package. Its constructor checks that RESTInvocationContext is fully set on the calling thread.
 * It then copies the lookup manager, tenant, logger and calling service from that context and
 * builds fresh configuration objects holding fixed defaults. Subclasses such as
 * RESTServiceProvider read these values through the protected getters and change restConfiguration
 * while retrying.
 */
package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.Logger;

public class ProviderBase {

    /**
     * Header name that RESTServiceProvider fills with the access token.
     */
    protected static final String AUTHORIZATION = "Authorization";
    private final LookupManager lookupManager;
    private final String tenantID;
    private final Logger logger;
    private final String callingService;
    public InstanceInfoConfigurations instanceInfoConfigurations;
    /**
     * Each instance gets its own configuration objects, so delay changes made while retrying stay
     * within one provider.
     */
    public RestConfiguration restConfiguration;
    protected static final String OMC_SERVICE_LOOKUP_MAVEN_VERSION = "1.0+";
    private static final String SERVICE_ZONE_GATEWAY = "gway";

    protected static final String API_GATEWAY = "ApiGateway";
    protected static final String COS_FACADE_2_URL = "static/OrchestrationService.library";

    protected static final String NON_OMC_SERVICE_LOOKUP_VERSION = "NONE";

    protected static final int JERSEY_TIMEOUT_IN_MS = 30000;

    /**
     * Shared source of the random jitter applied when retry delays are doubled.
     */
    protected static final SecureRandom delayRand = new SecureRandom();


    /**
     * Throws IllegalStateException before any field is set if the context is incomplete. Values
     * are captured once here, so later changes to the thread context do not reach an existing
     * provider.
     */
    protected ProviderBase() {
        //Check to ensure the context vars have been set for this thread
        RESTInvocationContext.isContextValid();

        lookupManager = RESTInvocationContext.getLookupManager();
        tenantID = RESTInvocationContext.getTenantID();
        logger = RESTInvocationContext.getLogger();
        callingService = RESTInvocationContext.getCallingService();
        instanceInfoConfigurations = readInstanceInfoConfigurationsFromPropertiesFile();
        restConfiguration = readRestConfigurationFromPropertiesFile();
    }

    public enum ServiceNames {
        COS_FACADE_2("CosFacade2Service"),
        ODS_QUERY("ODSQuery"),
        TARGET_MODEL("TargetModelManagement");

        private final String serviceName;

        ServiceNames(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceName() {
            return serviceName;
        }
    }

    /**
     * True when the lookup manager's service zone equals "gway", ignoring case. The zone is read
     * on every call.
     */
    protected boolean deployedOnGatewayTier() {
        return SERVICE_ZONE_GATEWAY.equalsIgnoreCase(LookupManager.getServiceZone());
    }

    /**
     * COS_FACADE_2 is the only ServiceNames value left out of this list.
     */
    protected final List<ServiceNames> infrastructureServiceList = Arrays.asList(new ServiceNames[]{
            ServiceNames.ODS_QUERY, ServiceNames.TARGET_MODEL
    });


    public enum RestOperation {
        GET, PUT, DELETE, POST;
    }

    /**
     * Returns the built-in defaults; nothing is read from a file here.
     */
    private InstanceInfoConfigurations readInstanceInfoConfigurationsFromPropertiesFile() {
        return new InstanceInfoConfigurations();
    }

    /**
     * Defaults are a 10-minute (600000 ms) operation timeout, 15 retries and a 60-second delay.
     */
    static class InstanceInfoConfigurations {
        private static final long DEFAULT_MAX_OPERATION_TIMEOUT_MS = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);
        private static final int DEFAULT_MAX_RETRIES = 15;
        private static final int DELAY_SECONDS = 60;
        private long maxOperationTimeoutInMs = DEFAULT_MAX_OPERATION_TIMEOUT_MS;
        private int maxRetries = DEFAULT_MAX_RETRIES;
        private Integer delaySeconds = DELAY_SECONDS;

        public long getMaxOperationTimeoutInMs() {
            return maxOperationTimeoutInMs;
        }

        public void setMaxOperationTimeoutInMs(long maxOperationTimeoutInMs) {
            this.maxOperationTimeoutInMs = maxOperationTimeoutInMs;
        }

        public int getMaxRetries() {
            return maxRetries;
        }

        public void setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        public int getDelaySeconds() {
            return delaySeconds;
        }

        public void setDelaySeconds(Integer delaySeconds) {
            this.delaySeconds = delaySeconds;
        }
    }

    /**
     * Other defaults are a 3-minute (180000 ms) operation timeout, followed redirects, 5 retries
     * and a 2-second starting delay. RESTServiceProvider reads maxRetries and delaySeconds, and it
     * rewrites delaySeconds while retrying.
     */
    static class RestConfiguration {
        private static final boolean DEFAULT_FOLLOW_REDIRECTS = Boolean.TRUE;
        //set third party timeouts to 20 seconds and 2 minutes
        private static final int DEFAULT_TIMEOUTS = (int) TimeUnit.SECONDS.toMillis(20);
        private static final int DEFAULT_CONNECT_TIMEOUTS = (int) TimeUnit.MINUTES.toMillis(2);
        private static final long DEFAULT_MAX_OPERATION_TIMEOUT_MS = TimeUnit.MILLISECONDS.convert(3, TimeUnit.MINUTES);
        private static final int DEFAULT_MAX_RETRIES = 5;
        private static final int DELAY_SECONDS = 2;
        private long maxOperationTimeoutInMs = DEFAULT_MAX_OPERATION_TIMEOUT_MS;
        private int maxRetries = DEFAULT_MAX_RETRIES;
        private int delaySeconds = DELAY_SECONDS;
        private boolean followRedirects = DEFAULT_FOLLOW_REDIRECTS;
        private int readTimeOuts = DEFAULT_TIMEOUTS;
        private int connectTimeout = DEFAULT_CONNECT_TIMEOUTS;



        public boolean isFollowRedirects() {
            return followRedirects;
        }

        public void setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
        }

        public int getReadTimeOuts() {
            return readTimeOuts;
        }

        public void setReadTimeOuts(int readTimeOuts) {
            this.readTimeOuts = readTimeOuts;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public long getMaxOperationTimeoutInMs() {
            return maxOperationTimeoutInMs;
        }

        public void setMaxOperationTimeoutInMs(long maxOperationTimeoutInMs) {
            this.maxOperationTimeoutInMs = maxOperationTimeoutInMs;
        }

        public int getMaxRetries() {
            return maxRetries;
        }

        public void setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        public int getDelaySeconds() {
            return delaySeconds;
        }

        public void setDelaySeconds(int delaySeconds) {
            this.delaySeconds = delaySeconds;
        }
    }

    /**
     * Like the instance-info reader, this returns defaults only.
     */
    private RestConfiguration readRestConfigurationFromPropertiesFile() {
        return new RestConfiguration();
    }


    protected LookupManager getLookupManager() {
        return lookupManager;
    }

    protected String getTenantId() {
        return tenantID;
    }

    protected Logger getLogger() {
        return logger;
    }

    protected String getCallingService() {
        return callingService;
    }
}
