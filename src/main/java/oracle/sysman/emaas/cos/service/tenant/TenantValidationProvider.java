/*
 * Answers whether a tenant is onboarded for a given service, and keeps each answer in a Guava
 * loading cache so repeated checks skip the remote validator. isTenantOnboardedFor wraps the
 * service and tenant ID in a key and asks the cache. On a miss, the cache calls the loader, which
 * passes the service's name() and the tenant ID to the injected validator command. Entries expire
 * a fixed number of seconds after they are written (30 with the autowired constructor), and the
 * cache holds at most 100 keys. Any failure during the lookup is logged and rethrown as a
 * ServiceException.
 */
package oracle.sysman.emaas.cos.service.tenant;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

import oracle.sysman.emInternalSDK.emaas.cos.commands.tenant.OnboardedApplicationValidatorCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TenantValidationProvider {

    /**
     * Field initializers run before the constructor body, so this loader already exists when the
     * constructor passes it to build. A ServiceException thrown by the validator command leaves
     * load and is wrapped by the cache, which isTenantOnboardedFor then catches.
     */
    private final CacheLoader<TenantApplicationKey, Boolean> supportedTenantsLoader = new CacheLoader<TenantApplicationKey, Boolean>() {
        @Override
        public Boolean load(TenantApplicationKey tenantApplicationKey) throws Exception {
            return checkTenantOnboardedFor(tenantApplicationKey.getOmcService(), tenantApplicationKey.getTenantId());
        }
    };

    private volatile LoadingCache<TenantApplicationKey, Boolean> supportedTenantsCache;

    private final OnboardedApplicationValidatorCommand onboardedApplicationValidatorCommand;

    private static final Logger LOG = LogManager.getLogger(TenantValidationProvider.class);

    @Autowired
    public TenantValidationProvider(OnboardedApplicationValidatorCommand onboardedApplicationValidatorCommand) {
        this(onboardedApplicationValidatorCommand, 30);
    }

    /**
     * The expiry bounds how stale an answer can be: with 30, a tenant cached as not onboarded
     * stays false for up to 30 seconds after it is onboarded. Guava rejects a negative duration
     * with IllegalArgumentException. The cache is built before the command field is assigned,
     * which is harmless because the loader runs only from get after construction.
     */
    public TenantValidationProvider(OnboardedApplicationValidatorCommand onboardedApplicationValidatorCommand, int cacheExpireTimeSeconds) {
        this.supportedTenantsCache = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(cacheExpireTimeSeconds, TimeUnit.SECONDS)
                .build(supportedTenantsLoader);
        this.onboardedApplicationValidatorCommand = onboardedApplicationValidatorCommand;
    }

    /**
     * A cached value is returned directly; on a miss the calling thread waits while the loader
     * runs. Checked loader failures arrive as ExecutionException and unchecked ones as
     * UncheckedExecutionException, and both are caught here.
     */
    public boolean isTenantOnboardedFor(OMCService omcService, String tenantId) throws ServiceException {
        LOG.debug("Checking if tenant IS {} is supported by {} service", tenantId, "Orchestration");
        TenantApplicationKey tenantApplicationKey = new TenantApplicationKey(omcService, tenantId);
        try {
            return supportedTenantsCache.get(tenantApplicationKey);
        } catch (Exception e) {
            String errorMessage = String.format("Error while checking if tenant ID %s is supported by %s service", tenantId, "Orchestration");
            LOG.error(errorMessage, e);
            throw new ServiceException(errorMessage, e);
        } finally {
            tenantApplicationKey = null;
        }
    }

    private boolean checkTenantOnboardedFor(OMCService omcService, String tenantId) throws ServiceException {
        return onboardedApplicationValidatorCommand.isTenantOnboardedFor(omcService.name(), tenantId);
    }

    /**
     * A non-static inner class, so every key also holds a reference to its provider. hashCode
     * dereferences tenantId, so a null tenant ID throws NullPointerException during the cache
     * lookup, which isTenantOnboardedFor turns into a ServiceException.
     */
    private class TenantApplicationKey {
        private final OMCService omcService;
        private final String tenantId;

        TenantApplicationKey(OMCService omcService, String tenantId) {
            this.omcService = omcService;
            this.tenantId = tenantId;
        }

        public OMCService getOmcService() {
            return omcService;
        }

        public String getTenantId() {
            return tenantId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            TenantApplicationKey that = (TenantApplicationKey) o;

            // The service is compared by reference and the tenant ID by value, so the same tenant
            // under two services produces two separate cache entries.
            return omcService == that.omcService && tenantId.equals(that.tenantId);
        }

        @Override
        public int hashCode() {
            // Combines both fields with the usual 31 multiplier, which keeps the hash consistent
            // with equals.
            int result = omcService.hashCode();
            result = 31 * result + tenantId.hashCode();
            return result;
        }
    }
}
