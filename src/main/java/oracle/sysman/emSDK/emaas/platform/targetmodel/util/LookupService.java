package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import scala.actors.threadpool.TimeUnit;

/**
 * Helper class for service look up
 */
public final class LookupService {
	private static final Logger logger = LogManager.getLogger(LookupService.class);

	/* Default timeout in milliseconds */
	public static long DEFAULT_TIMEOUT = TimeUnit.MILLISECONDS.toMillis(-1);

	/* Default wait time in milliseconds */
	public static long DEFAULT_WAIT_TIME = TimeUnit.SECONDS.toMillis(31);

	static {
		// Both defaults are parsed from model config; if reading or parsing throws a
		// RuntimeException, the warning is logged and the initializer values (-1 and 31000 ms)
		// stay in place.
		try {
			ConfigurationManager configManager = ConfigurationManager.getConfigManager();

			String timeout = configManager.getModelConfigProperty("lookup.default.timeout", "-1");
			String waitTime = configManager.getModelConfigProperty("lookup.default.waitTime", "31000");

			// Values are parsed as int, so a configured timeout or wait above Integer.MAX_VALUE
			// fails here and leaves both defaults unchanged.
			DEFAULT_TIMEOUT = Integer.parseInt(timeout);
			DEFAULT_WAIT_TIME = Integer.parseInt(waitTime);
		} catch (RuntimeException e) {
			logger.warn("Error reading configuration file. Message: {}.", e.getMessage());
		}
	}

	private final LookupManager lookupManager;

	public LookupService() {
		this.lookupManager = LookupManager.getInstance().withHandle(getClass().getName());
	}

	/**
	 * Lookup helps in getting uri by request service name and version.
	 *
	 * @param param - request parameters
	 * @return LookupResult - looked up resource uri info
	 * @throws InterruptedException
	 * @throws TimeoutException
	 * @throws ServiceRegistryLookupException
	 */
	public LookupResult lookup(LookupParam param) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
		return lookup(param, DEFAULT_TIMEOUT);
	}

	/**
	 * Lookup helps in getting uri by request service name and version.
	 *
	 * @param param - request parameters
	 * @param timeOut - time to retry (in milliseconds)
	 * @return LookupResult - looked up resource uri info
	 * @throws InterruptedException
	 * @throws TimeoutException
	 * @throws ServiceRegistryLookupException
	 */
	public LookupResult lookup(LookupParam param, long timeOut) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
		return lookup(param, timeOut, DEFAULT_WAIT_TIME);
	}

	/**
	 * Lookup helps in getting uri by request service name and version.
	 *
	 * @param param - request parameters
	 * @param timeOut - time to retry (in milliseconds)
	 * @param waitTime - wait time to poll (in milliseconds)
	 * @return LookupResult - looked up resource uri info
	 * @throws InterruptedException
	 * @throws TimeoutException
	 * @throws ServiceRegistryLookupException
	 */
	public LookupResult lookup(LookupParam param, long timeOut, long waitTime) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
		return lookup(param, timeOut, waitTime, null);
	}

	/**
	 * Lookup helps in getting uri by request service name and version.
	 *
	 * @param param - request parameters
	 * @param timeOut - time to retry (in milliseconds)
	 * @param waitTime - wait time to poll (in milliseconds)
	 * @param oldInstance - old instance to be skipped
	 * @return LookupResult - looked up resource uri info
	 * @throws InterruptedException
	 * @throws TimeoutException
	 * @throws ServiceRegistryLookupException
	 */
	public LookupResult lookup(LookupParam param, long timeOut, long waitTime, InstanceInfo oldInstance) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
		return lookup(param, timeOut, waitTime, oldInstance, false);
	}

	/**
	 * Lookup helps in getting uri by request service name and version.
	 *
	 * @param param - request parameters
	 * @param timeOut - time to retry (in milliseconds)
	 * @param waitTime - wait time to poll (in milliseconds)
	 * @param oldInstance - old instance to be skipped
	 * @param isWeakDependency - indicates specified dependency as weak.
	 * @return LookupResult - looked up resource uri info
	 * @throws InterruptedException
	 * @throws TimeoutException
	 * @throws ServiceRegistryLookupException
	 */
	public LookupResult lookup(LookupParam param, long timeOut, long waitTime, InstanceInfo oldInstance, boolean isWeakDependency) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
		boolean found = false;
		LookupResult result = null;
		long startTime = System.currentTimeMillis();

		InstanceInfo skipInstancename = oldInstance;
		InstanceInfo queryInfo = getInstanceInfo(param.getServiceName(), param.getServiceVersion(), param.getCharacteristics(), oldInstance);

		// Marking the dependency as weak happens once, before polling starts.
		if (isWeakDependency) {
			lookupManager.getDependencyTracker().ignore(queryInfo);
		}

		// Loops until an instance with a usable URI is found. Any exception inside an attempt ends
		// the loop at once as ServiceRegistryLookupException; only a null instance or empty
		// endpoints cause a retry.
		while (!found) {
			try {
				InstanceInfo instance = lookupManager.getLookupClient().getInstance(queryInfo, skipInstancename);
				if (instance != null) {
					if (param.getRelationshipName() != null) {
						List<Link> links = instance.getLinks(param.getRelationshipName());
						// An instance that lacks the requested relationship fails the whole lookup
						// immediately instead of being retried.
						if (links.isEmpty()) {
							throw new ServiceRegistryLookupException(String.format("No such link [%s] found for service [%s]", param.getRelationshipName(), param.getServiceName()));
						}
						result = new LookupResult(instance);
						// Only the first link is used when several match the relationship.
						result.setUri(links.get(0).getHref());
						found = true;
					} else {
						List<String> endPoints = instance.getCanonicalEndpoints();
						if (endPoints != null && !endPoints.isEmpty()) {
							result = new LookupResult(instance);
							// Only the first canonical endpoint is used; an instance with no
							// endpoints leads to another poll.
							result.setUri(endPoints.get(0));
							found = true;
						}
					}
				} else {
					// This branch runs only when instance is null, so the skip instance is reset
					// to null and later attempts no longer exclude oldInstance.
					skipInstancename = instance;
				}
			} catch (Exception e) {
				throw new ServiceRegistryLookupException(String.format("Failed to lookup service [%s] with version [%s] in Service Registry. Error Message: %s", param.getServiceName(), param.getServiceVersion(), e.getMessage()), e);
			}

			if (!found) {
				waitAndRetry(param, System.currentTimeMillis() - startTime, timeOut, waitTime);
			}
		}

		return result;
	}

	private void waitAndRetry(LookupParam param, long elapsedTime, long timeOut, long waitTime) throws InterruptedException, TimeoutException {
		// A timeout of -1 means retry forever. Elapsed time is checked only after a failed
		// attempt, so with timeOut 0 one lookup is still made before the TimeoutException.
		if (timeOut != -1 && elapsedTime >= timeOut) {
			throw new TimeoutException(String.format("Timeout occurred while looking up service [%s] with version [%s]", param.getServiceName(), param.getServiceVersion()));
		}
		// The sleep always runs for the full wait time, so the loop can overrun the timeout by up
		// to one waitTime. For example, timeOut 60000 with waitTime 31000 can give up at about
		// 62000 ms.
		Thread.sleep(waitTime);
	}

	public InstanceInfo getInstanceInfo(String serviceName, String serviceVersion, Map<String, String> characteristicMapping, InstanceInfo oldInstance) throws ServiceRegistryLookupException {

		// Initializes the lookup component lazily on first use, so every lookup overload goes
		// through this check before querying.
		if (lookupManager.getLookupClient() == null) {
			try {
				lookupManager.initComponent();
			} catch (IOException e) {
				throw new ServiceRegistryLookupException(String.format("Failed to lookup service [%s] with version [%s] in Service Registry. Error Message: %s", serviceName, serviceVersion, e.getMessage()), e);
			}
		}

		if (logger.isTraceEnabled()) {
			logger.log(Level.TRACE, "Looking up service with name {} and version {}", serviceName, serviceVersion);
		}

		InstanceInfo.Builder builder = InstanceInfo.Builder.newBuilder();
		// The service name is required: it is trimmed without a null check. A blank version or
		// empty characteristics map is left out of the query.
		builder.withServiceName(serviceName.trim());
		if (serviceVersion != null && serviceVersion.trim().length() > 0) {
			builder.withVersion(serviceVersion.trim());
		}
		if (characteristicMapping != null && !characteristicMapping.isEmpty()) {
			builder.withCharacteristics(characteristicMapping);
		}
		return builder.build();
	}

	public InstanceInfo getCurrentInstance() throws ServiceRegistryLookupException {
		try {
			return lookupManager.getSelfInfo();
		} catch (Exception e) {
			throw new ServiceRegistryLookupException("Failed to obtain own instance", e);
		}
	}

	/**
	 * Lookup helps in getting uri by request service name and version. This method will return a comma separated list of all the services matching the service name and version passed in.
	 *
	 * @param param - request parameters
	 * @return String - comma separated looked up resource uris
	 * @throws InterruptedException
	 * @throws TimeoutException
	 * @throws ServiceRegistryLookupException
	 */
	public String lookupMulti(LookupParam param) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
		boolean found = false;
		StringBuilder sb = new StringBuilder();
		String uri = null;
		long startTime = System.currentTimeMillis();

		InstanceInfo queryInfo = getInstanceInfo(param.getServiceName(), param.getServiceVersion(), param.getCharacteristics(), null);

		while (!found) {
			try {
				List<InstanceInfo> instances = lookupManager.getLookupClient().lookup(new InstanceQuery(queryInfo));
				if (instances != null) {
					for (InstanceInfo instance : instances) {
						if (instance != null) {
							List<String> endPoints = instance.getCanonicalEndpoints();
							if (endPoints != null && !endPoints.isEmpty()) {
								sb.append(endPoints.get(0));
								sb.append(",");
							}
						}
					}
				}
				// Drops the trailing comma. Returns an empty string when no instance had an
				// endpoint, e.g. "a,b," becomes "a,b".
				uri = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
				// found is set right after the first successful query, so this method never polls
				// or retries even if nothing matched.
				found = true;
			} catch (Exception e) {
				throw new ServiceRegistryLookupException(String.format("Failed to lookup service [%s] with version [%s] in Service Registry. Error Message: %s", param.getServiceName(), param.getServiceVersion(), e.getMessage()), e);
			}

			if (!found) {
				waitAndRetry(param, System.currentTimeMillis() - startTime, DEFAULT_TIMEOUT, DEFAULT_WAIT_TIME);
			}
		}

		return uri;
	}

	/**
	 * Lookup helps in getting uri by request service name and version. This method will return all the services matching the service name and version passed in.
	 *
	 * @param param - request parameters
	 * @return LookupResult - looked up resource uri info
	 * @throws InterruptedException
	 * @throws TimeoutException
	 * @throws ServiceRegistryLookupException
	 */
	public LookupResult lookupAll(LookupParam param) throws InterruptedException, TimeoutException, ServiceRegistryLookupException {
		LookupResult result = new LookupResult();
		InstanceInfo queryInfo = getInstanceInfo(param.getServiceName(), param.getServiceVersion(), param.getCharacteristics(), null);

		try {
			List<InstanceInfo> instances = lookupManager.getLookupClient().lookup(new InstanceQuery(queryInfo));
			if (instances != null) {
				for (int i = 0; i < instances.size(); i++) {
					InstanceInfo instance = instances.get(i);
					if (instance != null) {
						if (param.getRelationshipName() != null) {
							List<Link> links = instance.getLinks(param.getRelationshipName());
							// One instance missing the link aborts the whole call, discarding
							// instances already collected.
							if (links.isEmpty()) {
								throw new ServiceRegistryLookupException(String.format("No such link [%s] found for service [%s]", param.getRelationshipName(), param.getServiceName()));
							}
							// Every matching instance is added, but setUri is overwritten each
							// time, so the result keeps the URI of the last matching instance.
							result.addInstance(instance);
							result.setUri(links.get(0).getHref());
						} else {
							List<String> endPoints = instance.getCanonicalEndpoints();
							if (endPoints != null && !endPoints.isEmpty()) {
								result.addInstance(instance);
								result.setUri(endPoints.get(0));
							}
						}
					}
				}
			}
			return result;
		} catch (Exception e) {
			throw new ServiceRegistryLookupException(String.format("Failed to lookup service [%s] with version [%s] in Service Registry. Error Message: %s", param.getServiceName(), param.getServiceVersion(), e.getMessage()), e);
		}
	}

}
