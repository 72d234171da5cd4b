package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;

/**
 * Describes one service instance as read from configuration. Implementations in this package
 * return empty lists and maps rather than null for endpoints, data types, characteristics and
 * links, while name, version and environment may be null.
 */
public interface InstanceConfig {

	/**
	 * Returns service name.
	 *
	 * @return service name
	 */
	String getServiceName();

	/**
	 * Returns virtual endpoints.
	 *
	 * @return virtual endpoints
	 */
	List<String> getVirtualEndpoints();

	/**
	 * Returns canonical endpoints.
	 *
	 * @return canonical endpoints
	 */
	List<String> getCanonicalEndpoints();

	/**
	 * Returns version.
	 *
	 * @return version
	 */
	String getVersion();

	/**
	 * Returns 'characteristics'.
	 *
	 * @return key, value pair of meta data (characteristics)
	 */
	Map<String, String> getCharacteristricsMap();

	/**
	 * Returns data types.
	 *
	 * @return supported data types
	 */
	List<String> getDataTypes();

	/**
	 * Returns metadata about links.
	 *
	 * @return meta data about links
	 */
	List<Link> getLinks();

	/**
	 * Returns configured environment.
	 *
	 * @return configured environment.
	 */
	String getEnvironment();

}
