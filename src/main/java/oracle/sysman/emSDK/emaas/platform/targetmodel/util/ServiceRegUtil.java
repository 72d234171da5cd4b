package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Service registry helpers for clients that are handed only the registry URLs.
 */
public final class ServiceRegUtil {
	private static final Logger logger = LogManager.getLogger(ServiceRegUtil.class);

	public static final String ZOOKEEPER_SERVICE_NAME = "Zookeeper";
	public static final String ZOOKEEPER_SERVICE_VERSION = "3.4.+";
	public static final String ZOOKEEPER_CLUSTER_KEY = "zookeeperCluster";
	public static final String ZOOKEEPER_CLUSTER = "MyZookeeperCluster";

	private ServiceRegUtil() {
	}

	/**
	 * Looks up the Zookeeper service of the default cluster in the service registry reached at
	 * the given URLs (comma separated), and returns its connect string. Waits, retrying, until
	 * the registry answers with an instance.
	 *
	 * @param registryUrls the service registry URLs, comma separated
	 * @return the Zookeeper endpoint (host:port list)
	 * @throws InterruptedException when the waiting thread is interrupted
	 */
	public static String getZooKeeperEndPoint(String registryUrls) throws InterruptedException {
		if (registryUrls == null || registryUrls.trim().isEmpty()) {
			throw new IllegalArgumentException("No service registry URL given");
		}
		List<String> urls = new ArrayList<String>();
		for (String url : registryUrls.split(",")) {
			if (!url.trim().isEmpty()) {
				urls.add(url.trim());
			}
		}
		LookupManager.getInstance().initComponent(urls);

		LookupParam param = new LookupParam(ZOOKEEPER_SERVICE_NAME, ZOOKEEPER_SERVICE_VERSION);
		param.addCharacteristic(ZOOKEEPER_CLUSTER_KEY, ZOOKEEPER_CLUSTER);
		while (true) {
			try {
				LookupResult result = new LookupService().lookup(param);
				String uri = (result == null) ? null : result.getUri();
				if (uri != null) {
					logger.debug("Located {} service at [{}]", ZOOKEEPER_SERVICE_NAME, uri);
					return uri;
				}
				logger.warn("No endpoint found for service {}; retrying", ZOOKEEPER_SERVICE_NAME);
			} catch (TimeoutException e) {
				logger.warn("Lookup of service {} timed out; retrying", ZOOKEEPER_SERVICE_NAME);
			} catch (ServiceRegistryLookupException e) {
				throw new IllegalStateException("Failed to look up the Zookeeper service", e);
			}
			Thread.sleep(LookupService.DEFAULT_WAIT_TIME > 0 ? LookupService.DEFAULT_WAIT_TIME : 1000L);
		}
	}
}
