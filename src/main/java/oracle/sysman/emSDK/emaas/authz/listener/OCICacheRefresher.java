/*
 * Runnable that clears the tenant compartment map and then rebuilds the per-user grants cache. The
 * grants cache keys have the form "tenant.user". For each key it refetches the
 * group-and-compartment privilege map through OCIDataFetcher and collects the results in a new
 * map. refreshCache then swaps that map in as a whole. A failure for one user is logged and that
 * user is skipped. Any other throwable is caught and logged, so run always returns normally and
 * logs its finish.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emaas.authz.bean.OCIGroupWithCompartment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OCICacheRefresher implements Runnable {

	public final static Logger log = LogManager
			.getLogger(OCICacheRefresher.class);
	private OCICache<String, Map<OCIGroupWithCompartment, String>> userCompartmentGrantsCacheWithGroupAndName;
	private Map<String, List<String>> tenantCompartmentCache;

	
	public OCICacheRefresher(
			OCICache<String, Map<OCIGroupWithCompartment, String>> cache, Map<String, List<String>> tenantCompartmentCache) {
		this.userCompartmentGrantsCacheWithGroupAndName = cache;
		this.tenantCompartmentCache = tenantCompartmentCache;
	}
	@Override
	public void run() {
		try {
			log.info("Running thread to clear tenant compartment cache");
			tenantCompartmentCache.clear();
			
			if (tenantCompartmentCache != null
					&& tenantCompartmentCache.keySet() != null
					&& tenantCompartmentCache.keySet().size() > 0) {
				Set<String> tenantNames = new HashSet<>(
						tenantCompartmentCache.keySet());
				for (String tenantName : tenantNames) {
					tenantCompartmentCache.get(tenantName).clear();
				}
				tenantCompartmentCache.clear();
			}
			
			log.info("Running thread to refresh the cache");				     

			if (userCompartmentGrantsCacheWithGroupAndName != null
					&& userCompartmentGrantsCacheWithGroupAndName.getCache() != null
					&& userCompartmentGrantsCacheWithGroupAndName.getCache()
							.keySet() != null
					&& userCompartmentGrantsCacheWithGroupAndName.getCache()
							.keySet().size() > 0) {

				// keySet returns a copy taken under the cache's lock, so later puts on the cache
				// while fetches are running do not disturb this loop.
				Set<String> userNames = userCompartmentGrantsCacheWithGroupAndName.keySet();
				Map<String, Map<OCIGroupWithCompartment, String>> tempMapofUserCompartmentPrivileges = new LinkedHashMap<>();
				for (String userWithTenant : userNames) {
					log.info("Refreshing cache for user "+userWithTenant);
					try {
					// The tenant is the key's text before the first '.', so "t1.user1" is
					// refetched with tenant "t1". A key with no '.' makes indexOf return -1, and
					// substring then throws; the per-user catch logs that.
					Map<OCIGroupWithCompartment, String> userCompartmentMap = OCIDataFetcher
							.getUserPrivilegeMapWithGroupAndName(
									userWithTenant,
									userWithTenant.substring(0,
											userWithTenant.indexOf('.')));
					log.info("user compartment mapping for user "
							+ userWithTenant + " after refreshing is:"
							+ userCompartmentMap);

					tempMapofUserCompartmentPrivileges.put(userWithTenant,
							userCompartmentMap);
					} catch (Exception e) {
						log.error("Failed to refresh cache for user " + userWithTenant, e);
					}
				}
				// Installed in one step; a user whose fetch failed is left out and fetched again on
				// its next request.
				userCompartmentGrantsCacheWithGroupAndName.refreshCache(tempMapofUserCompartmentPrivileges);
				}
		}catch(Throwable t)
		{
			// Catching Throwable keeps any error from propagating out of run, so a failed pass
			// ends with a log entry.
			log.error("caught runtime exception while refreshing the cache", t);
		}
		log.info("Finished Running thread to refresh the cache");
	}
}
