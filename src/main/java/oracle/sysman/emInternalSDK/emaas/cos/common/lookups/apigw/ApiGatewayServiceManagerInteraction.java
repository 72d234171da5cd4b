/*
 * Resolves service instances and endpoints through cloud lookup clients and the API gateway, kept
 * as one lazily created shared instance. Cloud lookup clients come from CloudLookups and are tried
 * in map iteration order, and the first client that gives a result wins. Gateway endpoints come
 * from the API gateway's own instance, fetched through the superclass lookup rather than the
 * clouds, by checking its links. If no link matches, a forwarding URL is built from the service's
 * cloud instance UUID. getInstance creates the instance and calls init once, and reset destroys it
 * so the next getInstance builds and initialises a fresh one.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.lookups.apigw;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.ServiceManagerInteraction;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.rproxy.lookup.CloudLookups;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class to interact with an api gateway service manager.
 */
public class ApiGatewayServiceManagerInteraction extends ServiceManagerInteraction {

	/**
	 * Shared instance, created lazily under the class lock in getInstance(Properties) and cleared
	 * by reset.
	 */
	private static ApiGatewayServiceManagerInteraction _theOneInstance = null;
	private static final Logger LOGGER = LogManager.getLogger(ApiGatewayServiceManagerInteraction.class);

	/**
	 * Path segment placed between the gateway forwarding link and the service UUID in built
	 * endpoint URLs.
	 */
	private static final String MICROSERVICE = "microservice";

	private ApiGatewayServiceManagerInteraction() {
		// intentionally left blank
	}

	public static ApiGatewayServiceManagerInteraction getInstance() {
		// Passes null properties; properties matter only on the call that creates the instance,
		// and later calls return the existing one unchanged.
		return getInstance(null);
	}

	/**
	 * Synchronized so concurrent first calls create and initialise one instance; props given on
	 * later calls are ignored.
	 */
	public static synchronized ApiGatewayServiceManagerInteraction getInstance(Properties props) {
		if (_theOneInstance == null) {
			_theOneInstance = new ApiGatewayServiceManagerInteraction();
			_theOneInstance.init(props);
		}
		return _theOneInstance;
	}

	/**
	 * Replaces the shared instance as given, without calling init on it or destroy on the previous
	 * one.
	 */
	public static void setInstance(ApiGatewayServiceManagerInteraction newInstance) {
		_theOneInstance = newInstance;
	}

	/**
	 * Destroys the current instance, if any, and clears it so the next getInstance creates and
	 * initialises a new one.
	 */
	public static void reset() {
		if (_theOneInstance != null) {
			_theOneInstance.destroy();
		}
		_theOneInstance = null;
	}

	/**
	 * Tries each cloud lookup client in turn and returns the first non-null instance info. An
	 * exception from any client ends the search at once as SERVICE_NOT_AVAILABLE_IN_GATEWAY,
	 * without trying the remaining clients. If no client finds the service, or there are no
	 * clients, the same error code is thrown without a cause.
	 */
	@Override
	public InstanceInfo getInstanceInfoOf(String serviceName) throws ServiceException {
		InstanceInfo cloudInstanceInfo = null;
		String cloudInstance = null;
		// first piece of lookups that fetch info from only cloud
		for (Map.Entry<String, LookupClient> lookupClient : getCloudLookupClients().entrySet()) {
			try {
				LOGGER.trace("Using lookup client of {} for service {}", lookupClient.getKey(), serviceName);
				cloudInstanceInfo = getInstanceInfoOf(serviceName, lookupClient.getValue());
				// Records which cloud answered, for the debug log below; it is set even when that
				// cloud returned null, so it names the source only once a match breaks the loop.
				cloudInstance = lookupClient.getKey();
				if (cloudInstanceInfo != null) {
					break;
				}
			} catch (Exception e) {
				throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE_IN_GATEWAY,
						"Error while looking up "
								+ serviceName + " in Gateway. "
								+ "Could not find service in cloud", e);
			}
		}
		if (cloudInstanceInfo == null) {
			throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE_IN_GATEWAY,
					"Error while looking up "
							+ serviceName + " in Gateway. "
							+ "Could not find service in cloud");
		}
		LOGGER.debug("Retrieved instance info of service {} {} from {}", serviceName, cloudInstanceInfo.toString(),
				cloudInstance);
		return cloudInstanceInfo;
	}

	/**
	 * Skips the cloud search above and uses the superclass lookup directly.
	 */
	public InstanceInfo getInstanceInfoOfFromGateWaySM(String serviceName) throws ServiceException {
		return super.getInstanceInfoOf(serviceName);
	}

	/**
	 * Without a RuntimeEnvironment, or with the API gateway disabled, queries the superclass
	 * registry by service name alone. Otherwise it tries each cloud client and returns the first
	 * non-empty list. When none has instances it returns the last client's result, which may be
	 * empty or null, and null when there are no clients.
	 */
	@Override
	public List<InstanceInfo> getInstanceInfosOf(String serviceName) throws ServiceException {
		if (RuntimeEnvironment.getInstance() == null || !RuntimeEnvironment.getInstance().isApiGatewayEnabled()) {
			InstanceInfo instanceInfo = new InstanceInfo();
			instanceInfo.setServiceName(serviceName);
			return super.lookupMatchingServices(new InstanceQuery(instanceInfo));
		}
		List<InstanceInfo> instanceInfos = null;
		for (Map.Entry<String, LookupClient> lookupClient : getCloudLookupClients().entrySet()) {
			instanceInfos = super.getInstanceInfosOf(serviceName, lookupClient.getValue());
			if (instanceInfos != null && !instanceInfos.isEmpty()) {
				// Got instances info for service, return from here
				return instanceInfos;
			}
		}
		// Not able to get details about instances from any cloud, return last value
		return instanceInfos;
	}

	/**
	 * This method provides lookup clients of all clouds
	 *
	 * @return the lookup clients keyed by cloud
	 * @throws ServiceException
	 */
	public Map<String, LookupClient> getCloudLookupClients() throws ServiceException {
		// Any failure from CloudLookups is wrapped in a ServiceException without logging; the map
		// is returned without checks for null or empty.
		try {
			Map<String, LookupClient> cloudLookupClients = CloudLookups.getCloudLookupClients();
			LOGGER.trace("Retrieved lookup clients of clouds");
			return cloudLookupClients;
		} catch (Exception e) {
			throw new ServiceException("Error while retrieving lookup clients of cloud.", e);
		}
	}

	/**
	 * This method provides the first lookup client of the clouds
	 *
	 * @return the first cloud lookup client
	 * @throws ServiceException
	 */
	public LookupClient getCloudLookupClient() throws ServiceException {
		Map<String, LookupClient> cloudLookupClients;
		try {
			cloudLookupClients = CloudLookups.getCloudLookupClients();
			LOGGER.trace("Retrieved lookup clients of clouds");
		} catch (Exception e) {
			String error = "Error while retrieving lookup clients of cloud.";
			LOGGER.error(error, e);
			throw new ServiceException(error, e);
		}
		// The first client is whichever the map's iteration yields first; a null or empty map is
		// logged and thrown as an error.
		if (cloudLookupClients != null && !cloudLookupClients.isEmpty()) {
			return cloudLookupClients.values().iterator().next();
		}
		String error = "Cloud lookupClients are null";
		LOGGER.error(error);
		throw new ServiceException(error);
	}

	/**
	 * Gets the endpoint of a service.
	 *
	 * @return the endpoint
	 * @throws ServiceException
	 */
	public String getEndpointOfCloudServiceViaGateway(String serviceName) throws ServiceException {
		// Resolution order is a gateway link whose relation equals serviceName, then "static/"
		// plus serviceName, then "internal/" plus serviceName, each returning the first link's
		// href. Only if all three miss is the service looked up in the clouds and a forwarding URL
		// built.
		InstanceInfo apiGwInstanceInfo = null;
		LOGGER.debug("Fetching endpoint of {} via gateway", serviceName);
		try {
			// Get API Gateway details from Gateway instead of cloud
			LOGGER.debug("Fetching instance information of API Gateway service");
			// Any failure while fetching the gateway's instance is rethrown as
			// SERVICE_NOT_AVAILABLE.
			apiGwInstanceInfo = getInstanceInfoOfFromGateWaySM(OMCService.API_GATEWAY.getName());
			LOGGER.debug("Retrieved instance information of API Gateway service {}", apiGwInstanceInfo.toString());
		} catch (Exception e) {
			throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE,
					"Error while looking up " + serviceName + " in Gateway. " + "Could not reach Gateway Service", e);
		}
		if (apiGwInstanceInfo == null) {
			throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE_IN_GATEWAY,
					"Error while looking up " + serviceName + " in Gateway. " + "Could not reach Gateway Service");
		}
		List<Link> links = apiGwInstanceInfo.getLinks(serviceName);
		if (links != null && !links.isEmpty()) {
			return links.get(0).getHref();
		}

		links = apiGwInstanceInfo.getLinks("static/" + serviceName);
		LOGGER.debug("Using link {} to reach service {}", links, serviceName);
		if (links != null && !links.isEmpty()) {
			return links.get(0).getHref();
		}
		links = apiGwInstanceInfo.getLinks("internal/" + serviceName);
		if (links != null && !links.isEmpty()) {
			return links.get(0).getHref();
		}
		if (links != null && !links.isEmpty()) {
			throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE_IN_GATEWAY,
					"Error while looking up " + serviceName + " in Gateway. "
							+ "Could not retrieve any details about the service.");
		}

		// Throws SERVICE_NOT_AVAILABLE_IN_GATEWAY if no cloud knows the service.
		InstanceInfo cloudInstanceInfo = getInstanceInfoOf(serviceName);
		String apiGwFwdLink = apiGwInstanceInfo.getLinks("static/apigw").get(0).getHref();
		String serviceUuid = cloudInstanceInfo.getUuid();
		String serviceUrl = CosUtils
				.normalizeUrl(
						apiGwFwdLink + "/" /* Gateway forwarding link */
								+ MICROSERVICE + "/"
								+ serviceUuid /* micro service uuid */+ "/");

		LOGGER.debug("Contacting service {} using link {}", serviceName, serviceUrl);
		return serviceUrl;
	}

}
