package oracle.sysman.emaas.cos.servicemanager.common.lookup;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.DependencyCache;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.apigw.ApiGatewayServiceManagerInteraction;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Helper class that does service discovery and lookups for COS Collection Manager
 * On Demand gets the BaseUrl for any cloud entity calls via the Gateway Proxy
 */
@Component
public class CosServiceLookup
{
	private static final Logger LOGGER = LogManager.getLogger(CosServiceLookup.class);
	private static LookupManager lookupManager = LookupManager.getInstance();
	/**
	 * Per instance, not static, so each CosServiceLookup calls initComponent on the shared static
	 * LookupManager at least once.
	 */
	private final AtomicBoolean INITIALIZED = new AtomicBoolean(false);


	/**
	 * Gets the BaseURL for the service described by the given context properties.
	 *
	 * @param properties The Context properties describing the service to look up
	 * @param attempts     Used to activate the retry logic
	 * @return Returns the base URL for the service
	 * @throws ServiceException
	 */
	public String getServiceURL(Properties properties, ServiceLookupAttempts attempts) throws ServiceException
	{
		// Missing boolean properties become false, since Boolean.valueOf(null) is false; all other
		// properties may be null.
		return getServiceUrl(properties.getProperty("serviceName"),
		                     properties.getProperty("version"),
		                     properties.getProperty("applicationShard.environment"),
		                     properties.getProperty("X-USER-IDENTITY-DOMAIN-NAME"),
		                     attempts,
		                     Boolean.valueOf(properties.getProperty("callCloudServiceViaGateway")),
		                     Boolean.valueOf(properties.getProperty("lookupServiceInGatewaySM")));
	}

	/**
	 * Gets the BaseURL for a service
	 *
	 * @param serviceName    Name of the service to be looked up
	 * @param serviceVersion Version of the service to be looked up
	 * @param environment    EMaaS environment in which service is deployed.
	 *                       Optional.
	 * @param tenantId       CustomerID which  is deployed.
	 *                       Optional.
	 * @param attempts       Used to activate the retry logic
	 * @return Returns the <code>String</code> containing the base URL for the service.
	 * @throws ServiceException
	 */
	public String getServiceUrl(String serviceName, String serviceVersion, String environment, String tenantId, ServiceLookupAttempts attempts) throws ServiceException
	{
		// Both gateway flags are false here, so when the gateway is enabled the lookup resolves
		// the gateway's own endpoint and not the named service.
		return getServiceUrl(serviceName, serviceVersion, environment, tenantId, attempts, false, false);
	}


	public String getServiceUrl(String serviceName, String serviceVersion, String environment, String tenantId, ServiceLookupAttempts attempts, boolean callCloudServiceViaGateway, boolean lookupInGatewaySM) throws ServiceException
	{
		// The gateway branch is skipped when the runtime environment is absent, when the gateway
		// is disabled, or when the caller asks for the lookup in the gateway service manager; all
		// three fall through to a direct lookup.
		if (RuntimeEnvironment.getInstance() != null && RuntimeEnvironment.getInstance().isApiGatewayEnabled() && !lookupInGatewaySM) {
			// The dependency is recorded on both gateway paths, before any lookup that may fail.
			DependencyCache.getInstance().addDependency(serviceName);
			if (callCloudServiceViaGateway) {
				return ApiGatewayServiceManagerInteraction.getInstance().getEndpointOfCloudServiceViaGateway(serviceName);
			} else {// lookup API GATEWAY is for cloud. In this case we provide endpoint for apigw, otherwise we will lookup the service from service manager.
				String lookupServiceName = OMCService.API_GATEWAY.getName();
				String lookupServiceVersion = OMCService.API_GATEWAY.getVersion();
				InstanceInfo instanceInfo = null;
				try {
					// The gateway itself is looked up without environment or tenant, so only the
					// non-tenant getInstance path runs.
					instanceInfo = getCurrentInstance(lookupServiceName, lookupServiceVersion, null, null, attempts);
				} catch (ServiceException e) {
					// In retry mode, an unavailable gateway falls back to the last tried gateway
					// instance, and the history is cleared so the next attempt does not mark that
					// instance as bad again. Any other error, or a null attempts object, is
					// rethrown.
					if (ServiceErrorCode.SERVICE_NOT_AVAILABLE.equals(e.getExceptionCode()) && attempts != null && attempts.getLastInstanceInfo() != null && attempts.isRetryMode()) {
						instanceInfo = attempts.getLastInstanceInfo();
						attempts.clearTriedInstance();
						attempts.clearTriedUrls();
					} else {
						throw e;
					}
				}
				// Assumes the gateway instance has at least one "static/apigw" link; the first one
				// wins.
				return ((Link) instanceInfo.getLinks("static/apigw").get(0)).getHref();
			}
		}

		//Retrieve InstanceInfo for the given input details
		InstanceInfo currInstance = getCurrentInstance(serviceName, serviceVersion, environment, tenantId, attempts);

		return getInstanceEndpointUrl(currInstance);
	}

	/**
	 * Get LookupClient
	 *
	 * @return LookupClient
	 * @throws Exception
	 */
	protected LookupClient getLookupClient() throws Exception
	{
		return getLookupManager().getLookupClient();
	}

	/**
	 * Retrieve InstanceInfo for the given input details
	 *
	 * @param serviceName
	 * @param serviceVersion
	 * @param environment
	 * @param tenantId
	 * @param attempts
	 * @return
	 * @throws ServiceException
	 */
	protected InstanceInfo getCurrentInstance(String serviceName, String serviceVersion, String environment, String tenantId, ServiceLookupAttempts attempts) throws ServiceException
	{
		InstanceInfo currInstance = null;
		LOGGER.debug("Looking up {}:[{}] env:{} for tenant {}", serviceName, serviceVersion, environment, tenantId);
		InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder()
		                                             .withServiceName(serviceName)
		                                             .withVersion(serviceVersion)
		                                             .withEnvironment(environment)
		                                             .build();
		//the last tried instance is passed to the lookup as bad
		InstanceInfo badInstance = attempts.getLastInstanceInfo();
		if (badInstance != null) {
			LOGGER.trace("Marking instanceInfo as bad: " + badInstance.getCanonicalUrl() + " - " + badInstance.getServiceName() + " - " + badInstance.getVersion());
		}
		LOGGER.trace("CosServiceLookup.getServiceUrl_BEGIN");
		long beginTime = System.currentTimeMillis();
		try {

			LookupClient lookupClient = getLookupClient();

			//look up the tenant specific instance first
			if (tenantId != null) {
				currInstance = lookupClient.getInstanceForTenant(queryInfo, tenantId, badInstance);
			}

			//fall back to a lookup without tenant
			if (currInstance == null) {
				currInstance = lookupClient.getInstance(queryInfo, badInstance);
			}

			//throw an exception here if needed
			if (currInstance == null) {
				String message = "Error while getting Service from Service Registry (" + serviceName + ", " + serviceVersion + ") : " + environment + " : " + queryInfo.getUuid();
				LOGGER.error(message);
				throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE, message);
			}
			// Remember last one we visit regardless of success
			attempts.addInstanceInfo(currInstance);

		} catch (ServiceException e) {
			// Rethrown as is so SERVICE_NOT_AVAILABLE stays distinct from the SERVICE_LOOKUP_ERROR
			// wrap below; callers test for that code.
			throw e;
		} catch (Exception e) {
			String message = "Error while doing a lookup for (" + serviceName + ", " + serviceVersion + "): " + environment + ":" + e.getMessage();
			LOGGER.error(message);
			throw new ServiceException(ServiceErrorCode.SERVICE_LOOKUP_ERROR, message);
		} finally {
			// Runs on failure too; currInstance is then logged as null.
			LOGGER.info("CosServiceLookup.getServiceUrl({},{},{},{})[TIME_TAKEN={}ms]", currInstance, environment, tenantId, (System.currentTimeMillis() - beginTime));
		}
		return currInstance;
	}

	/**
	 * Get the InstanceInfo Endpoint Url
	 *
	 * @param instance
	 * @return
	 * @throws ServiceException
	 */
	protected String getInstanceEndpointUrl(InstanceInfo instance) throws ServiceException
	{
		// If this is the API Gateway then use the virtual Endpoint
		List<String> endPoints = OMCService.API_GATEWAY.getName().equals(instance.getServiceName()) ? instance.getVirtualEndpoints() : instance.getCanonicalEndpoints();

		// Assumes the canonical list is non-null; only the fallback result is null-checked.
		if (endPoints.isEmpty()) {
			endPoints = instance.getVirtualEndpoints();
		}

		if (endPoints == null || endPoints.isEmpty()) {
			throw new ServiceException("No endpoints available for Service Name: " + instance.getServiceName() + ", From: " + instance.getCanonicalUrl());
		}
		LOGGER.debug("Returned Service URL: {}", endPoints.get(0));
		return endPoints.get(0);
	}

	/**
	 * Gets the BaseURL for a service
	 *
	 * @param serviceName    Name of the service to be looked up
	 * @param serviceVersion Version of the service to be looked up
	 * @return Returns the <code>String</code> containing the base URL for the service.
	 * @throws ServiceException
	 */
	public String getServiceUrl(String serviceName, String serviceVersion) throws ServiceException
	{
		return getServiceUrl(serviceName, serviceVersion, null);
	}

	/**
	 * Gets the BaseURL for a service
	 *
	 * @param serviceName    Name of the service to be looked up
	 * @param serviceVersion Version of the service to be looked up
	 * @param environment    EMaaS environment in which service is deployed.
	 *                       Optional.
	 * @return Returns the <code>String</code> containing the base URL for the service.
	 * @throws ServiceException
	 */
	public String getServiceUrl(String serviceName, String serviceVersion, String environment) throws ServiceException
	{
		return getServiceUrl(serviceName, serviceVersion, environment, null);
	}

	/**
	 * Gets the BaseURL for a service
	 *
	 * @param serviceName    Name of the service to be looked up
	 * @param serviceVersion Version of the service to be looked up
	 * @param environment    EMaaS environment in which service is deployed.
	 *                       Optional.
	 * @param tenantId       CustomerID which  is deployed.
	 *                       Optional.
	 * @return Returns the <code>String</code> containing the base URL for the service.
	 * @throws ServiceException
	 */
	public String getServiceUrl(String serviceName, String serviceVersion, String environment, String tenantId) throws ServiceException
	{
		return this.getServiceUrl(serviceName, serviceVersion, environment, tenantId, new ServiceLookupAttempts());
	}

	protected void initLookupManager(LookupManager lookupManager) throws Exception
	{
		lookupManager.initComponent();
	}

	/**
	 * Get LookupManager, initializing it on first use
	 *
	 * @return LookupManager
	 * @throws Exception
	 */
	private LookupManager getLookupManager() throws Exception
	{
		// Check-then-set is not atomic, so concurrent first calls may each run initComponent.
		// INITIALIZED stays false if initialization throws, so it is retried on the next call.
		if (!INITIALIZED.get()) {
			initLookupManager(lookupManager);
			INITIALIZED.set(true);
		}
		return lookupManager;
	}

	/**
	 * Get Authorization Token
	 *
	 * @return char[]
	 * @throws Exception
	 */
	public char[] getAuthToken() throws Exception
	{
		return getLookupManager().getAuthorizationToken();

	}

	/**
	 * Get oAuth Token
	 *
	 * @return char[]
	 * @throws Exception
	 */
	public char[] getOAuthToken() throws Exception
	{
		return getLookupManager().getAuthorizationAccessToken();
	}

}
