/*
 * Keeps one LookupClient per OMC instance and answers whether a service has an instance for a
 * tenant across them. Inside the API gateway service, the map from OMC name to registry URLs comes
 * from the CloudInfo given to setCloudInfo. Elsewhere it is built from the instance list read
 * through the gateway's cloud instances link; that list is cached in omcInstanceInfos and reloaded
 * every 60 seconds by a daemon thread started on first use. getCloudLookupClients brings the
 * client cache in line with the map on each call, and the availability checks combine the cached
 * OMC states with per-OMC lookups. destroy stops all of this so that the next call loads
 * everything again.
 */
package oracle.sysman.emInternalSDK.rproxy.lookup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import oracle.emaas.rproxy.env.OMCState;
import oracle.emaas.rproxy.pojo.OMCInstanceInfo;
import oracle.sysman.emInternalSDK.rproxy.GatewayConstants;
import oracle.sysman.emInternalSDK.rproxy.util.RestException;
import oracle.sysman.emInternalSDK.rproxy.util.RestUtil;
import oracle.sysman.emInternalSDK.rproxy.util.RoundRobinLB;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.LookupClientConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

public class CloudLookups {
	private static final Logger s_log = LogManager
			.getLogger(CloudLookups.class);
	
	/**
	 * Shared mapper that turns each JSON array element into an OMCInstanceInfo in
	 * refreshOMCInstanceInfos.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();

	private static CloudInfo s_cloudInfo = null;

	private static boolean s_inGatewayService = false;
	static {
		InstanceInfo selfInfo = InfoManager.getInstance().getInfo();
		if (selfInfo != null)
			s_inGatewayService = selfInfo.getServiceName().equals("ApiGateway")
					|| selfInfo.getServiceName().equals("ApiGatewayUI");
	}

	/**
	 * A null value means the list is not loaded; getOMCInstanceInfos then loads it. The refresh
	 * thread replaces the whole list, and destroy resets it to null. The reference also serves as
	 * the lock for the first load.
	 */
	private static final AtomicReference<List<OMCInstanceInfo>> omcInstanceInfos =
			new AtomicReference<List<OMCInstanceInfo>>();

	/**
	 * Holds the scheduled refresh task while one is running; it is also the lock for starting and
	 * stopping it.
	 */
	private static AtomicReference<ScheduledFuture> refreshOMCInstanceInfosFuture =
			new AtomicReference<ScheduledFuture>();

	private static ScheduledThreadPoolExecutor refreshOMCInstanceInfosExecutor = null;

	public static void setCloudInfo(CloudInfo cloudInfo) {
		s_cloudInfo = cloudInfo;
	}

	/**
	 * Clients keyed by OMC name. getCloudLookupClients returns this map itself, so callers see
	 * later changes.
	 */
	private static HashMap<String, LookupClient> s_lookupClnts = new HashMap<String, LookupClient>();

	// Inside the gateway service, call after setting cloud info.
	public static HashMap<String, LookupClient> getCloudLookupClients()
			throws CloudLookupException {
		// The URL map is taken from CloudInfo or the gateway. Clients are then created for new
		// OMCs, replaced when their URLs changed, and dropped for OMCs no longer listed.
		HashMap<String, List<String>> cloudRegUrls = null;
		if (s_inGatewayService) {
			// The assert only runs with assertions enabled; otherwise a missing CloudInfo gives a
			// NullPointerException on the next line.
			assert (s_cloudInfo != null);
			cloudRegUrls = s_cloudInfo.getCloudRegistryUrls();
		} else {
			// JSON and REST failures become CloudLookupExceptions with matching codes; a
			// CloudLookupException from the load passes through unchanged.
			try {
				cloudRegUrls =
						CloudLookups.getGatewayCloudRegUrls();
			} catch (JSONException je) {
				throw new CloudLookupException(
						CloudLookupException.ErrorCode.JSONError,
						je.getMessage());
			} catch (RestException re) {
				throw new CloudLookupException(
						CloudLookupException.ErrorCode.RESTError,
						re.getMessage());
			}
		}
		for (Map.Entry<String, List<String>> entry : cloudRegUrls.entrySet()) {
			String omcname = entry.getKey();
			List<String> regUrls = entry.getValue();

			LookupManager lm = LookupManager.getInstance();
			// The local LookupManager's token is given to a client only when it is created or
			// recreated.
			char[] authToken = lm.getAuthorizationToken();
			regUrls = fixRegUrls(regUrls);
			LookupClient lc = s_lookupClnts.get(omcname);
			if (lc == null) {
				if (s_log.isDebugEnabled()) {
					s_log.debug("Creating lookupclient for " + omcname
							+ " with reg urls " + regUrls);
				}
				if (s_inGatewayService) {
					lc =
							new LookupClient(new LookupClientConfig(regUrls),
									null, new RoundRobinLB());
				} else {
					lc = new LookupClient(new LookupClientConfig(regUrls));
				}
				lc.setAuthorization(authToken);
				lc.setUpdateUrlsInCache(false);
				s_lookupClnts.put(omcname, lc);
			} else {
				List<String> prevRegUrls = lc.getServiceUrls();
				// A client is replaced only when it shares no URL with the new list. For example,
				// old [a, b] and new [b, c] share b, so the client is kept; old [a] and new [c]
				// share none, so the old client's refresher is cancelled and a new client takes
				// its place.
				if (!urlsCommon(prevRegUrls, regUrls)) {
					lc.cancelRefresher();
					if (s_log.isDebugEnabled()) {
						s_log.debug("Recreating lookupclient for " + omcname
								+ " with reg urls " + regUrls
								+ ", replacing " + prevRegUrls);
					}
					lc = new LookupClient(new LookupClientConfig(regUrls));
					lc.setAuthorization(authToken);
					lc.setUpdateUrlsInCache(false);
					s_lookupClnts.put(omcname, lc);
				}
			}
		}

		// Names are collected first and removed afterwards, because removing from the HashMap
		// while iterating its keySet would throw ConcurrentModificationException.
		ArrayList<String> omcToBeRemoved = new ArrayList<String>();
		for (String omcname : s_lookupClnts.keySet()) {
			if (!cloudRegUrls.containsKey(omcname)) {
				LookupClient lc = s_lookupClnts.get(omcname);
				lc.cancelRefresher();
				omcToBeRemoved.add(omcname);
			}
		}
		for (String s : omcToBeRemoved) {
			s_lookupClnts.remove(s);
		}
		return s_lookupClnts;
	}

	public static LookupClient getCloudLookupClient(String omcName)
			throws CloudLookupException {
		HashMap<String, LookupClient> cloudLCs = getCloudLookupClients();
		// Returns null for an OMC name that is not in the current map.
		return cloudLCs.get(omcName);
	}

	/**
	 * Appends the registry path to any URL that does not already contain it anywhere. It returns a
	 * new list and leaves the input as it is.
	 */
	private static List<String> fixRegUrls(List<String> urls) {
		String REGURI = "/registry/servicemanager/registry/v1";
		List<String> retStrs = new ArrayList<String>();
		for (String urli : urls) {
			if (!urli.contains(REGURI)) {
				urli += REGURI;
			}
			retStrs.add(urli);
		}
		return retStrs;
	}

	private static boolean urlsCommon(List<String> prevRegUrls,
			List<String> regUrls) {
		// The copy keeps retainAll from altering the client's own URL list. Matching is exact
		// string equality, and an empty list on either side yields false.
		List<String> prevRegUrlsCp = new ArrayList<String>(prevRegUrls);
		prevRegUrlsCp.retainAll(regUrls);
		return !prevRegUrlsCp.isEmpty();
	}

	public static HashMap<String, List<String>> getGatewayCloudRegUrls()
			throws RestException, JSONException, CloudLookupException {

		// Each OMC's URL list is copied; if a name repeats, the last entry wins.
		HashMap<String, List<String>> gatewayCloudRegUrls =
				new HashMap<String, List<String>>();
		List<OMCInstanceInfo> omcInstanceInfos = getOMCInstanceInfos();
		for (OMCInstanceInfo omcInstanceInfo : omcInstanceInfos) {
			gatewayCloudRegUrls.put(omcInstanceInfo.getName(),
					new ArrayList<String>(omcInstanceInfo.getRegistryUrls()));
		}
		return gatewayCloudRegUrls;
	}

	public static void destroy() {
		// Cancels every client's refresher, then clears the cache and stops the refresh thread.
		// Resetting the list to null makes the next use fetch it again and restart the thread.
		for (String omcname : s_lookupClnts.keySet()) {
			LookupClient c = s_lookupClnts.get(omcname);
			c.cancelRefresher();
		}
		s_lookupClnts.clear();
		stopRefreshOMCInstanceInfosFuture();
		omcInstanceInfos.set(null);
	}

	public static int $$getLookupClientCount() {
		return s_lookupClnts.size();
	}

	/**
	 * Returns true as soon as one OMC whose state is UP returns an instance for the tenant. OMCs
	 * that are not UP, or that have no state, are skipped. A failure for one OMC is logged and the
	 * loop moves on; any other failure yields false.
	 */
	public static boolean isAnyAvailable(InstanceInfo queryInfo, String tenantId) {
		try {
			final Map<String, OMCState> omcStates = getOMCStates();
			final Map<String, LookupClient> cloudLookupClients =
					getCloudLookupClients();
			for (final String omcName : cloudLookupClients.keySet()) {
				if (!OMCState.UP.equals(omcStates.get(omcName))) continue;
				final LookupClient lookupClient =
						cloudLookupClients.get(omcName);
				try {
					if (lookupClient.getInstanceForTenant(queryInfo, tenantId) != null) return true;
				} catch (Exception e) {
					s_log.error("Exception in isAnyAvailable: queryInfo={}, tenantId={}, omcName={}",
							queryInfo, tenantId, omcName, e);
				}
			}
			return false;
		} catch (Exception e) {
			s_log.error("Exception in isAnyAvailable: queryInfo={}, tenantId={}",
					queryInfo, tenantId, e);
			return false;
		}
	}

	/**
	 * Needs every cached OMC to be UP and to return an instance. For example, with two OMCs where
	 * one is DOWN, the result is false. With no clients at all, the result is true. Any failure
	 * yields false.
	 */
	public static boolean isAllAvailable(InstanceInfo queryInfo, String tenantId) {
		try {
			final Map<String, OMCState> omcStates = getOMCStates();
			final Map<String, LookupClient> cloudLookupClients =
					getCloudLookupClients();
			for (final String omcName : cloudLookupClients.keySet()) {
				if (!OMCState.UP.equals(omcStates.get(omcName))) return false;
				final LookupClient lookupClient =
						cloudLookupClients.get(omcName);
				try {
					if (lookupClient.getInstanceForTenant(queryInfo, tenantId) == null) return false;
				} catch (Exception e) {
					s_log.error("Exception in isAllAvailable: queryInfo={}, tenantId={}, omcName={}",
							queryInfo, tenantId, omcName, e);
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			s_log.error("Exception in isAllAvailable: queryInfo={}, tenantId={}",
					queryInfo, tenantId, e);
			return false;
		}
	}

	private static List<OMCInstanceInfo> getOMCInstanceInfos()
			throws RestException, CloudLookupException, JSONException {

		// Only one thread does the first load. If it throws, the list stays null, the refresh
		// thread is not started and the exception reaches the caller, so the next call tries
		// again.
		synchronized (omcInstanceInfos) {
			if (omcInstanceInfos.get() == null) {
				refreshOMCInstanceInfos();
				startRefreshOMCInstanceInfosFuture();
			}
		}
		return omcInstanceInfos.get();
	}

	private static Map<String, OMCState> getOMCStates() throws CloudLookupException,
			JSONException, RestException {

		// An OMC's state is looked up by its name; a name missing from this map reads as null and
		// so never counts as UP.
		Map<String, OMCState> omcStates = new HashMap<String, OMCState>();
		List<OMCInstanceInfo> omcInstanceInfos = getOMCInstanceInfos();
		for (OMCInstanceInfo omcInstanceInfo : omcInstanceInfos) {
			omcStates.put(omcInstanceInfo.getName(), omcInstanceInfo.getState());
		}
		return omcStates;
	}

	// Reloads the OMC instance list from the API gateway's cloud instances link.
	static void refreshOMCInstanceInfos()
			throws RestException, JSONException, CloudLookupException {

		// The gateway is found through the process's own LookupClient, and any failure is reported
		// as GWLookupError.
		LookupManager lm = LookupManager.getInstance();
		LookupClient lookupClient = lm.getLookupClient();
		InstanceInfo apiGateway = null;
		try {
			apiGateway =
					lookupClient.getInstance(GatewayConstants.APIGW_LOOKUP_QUERY);
		} catch (Exception e) {
			throw new CloudLookupException(
					CloudLookupException.ErrorCode.GWLookupError,
					e.getMessage());
		}

		List<Link> cloudsLinks =
				apiGateway.getLinks(GatewayConstants.INSTANCES_LINKREL);
		// Only the first link with the cloud instances rel is fetched, using GET.
		String result =
				RestUtil.invokeLinkMethod(cloudsLinks.get(0).getHref(), "GET");

		JSONArray jsonArray = new JSONArray(result);
		List<OMCInstanceInfo> omcInstanceInfos = new ArrayList<OMCInstanceInfo>();
		// If any element fails to deserialize, the whole refresh stops with IOError and the
		// previous list stays in place.
		for (int i = 0; i < jsonArray.length(); i++) {
            try {
                omcInstanceInfos.add(
                        objectMapper.readValue(jsonArray.getString(i), OMCInstanceInfo.class));
            } catch (IOException e) {
                throw new CloudLookupException(CloudLookupException.ErrorCode.IOError, e.getMessage());
            }
		}
		// The finished list replaces the old one in a single set, so readers see either the old
		// list or the new one, never a partly built one.
		CloudLookups.omcInstanceInfos.set(omcInstanceInfos);
	}

	private static void startRefreshOMCInstanceInfosFuture() {
		synchronized (refreshOMCInstanceInfosFuture) {
			// The check under the lock ensures at most one executor and task exist at a time.
			if (refreshOMCInstanceInfosFuture.get() == null) {

				Runnable refreshOMCInstanceInfos = new Runnable() {
					public void run() {
						try {
							// Exceptions are caught here because scheduleWithFixedDelay stops all
							// later runs once a run throws.
							refreshOMCInstanceInfos();
						} catch (Exception e) {
							s_log.error("Exception in CloudLookups.refreshOMCInstanceInfos()",
									e);
						}
					}
				};
				refreshOMCInstanceInfosExecutor =
						new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
							public Thread newThread(Runnable r) {
								Thread t = new Thread(r);
								t.setName("refreshOMCInstanceInfosExecutor");
								// A daemon thread does not keep the JVM running at exit.
								t.setDaemon(true);
								return t;
							}
						});
				// The first run comes 60 seconds after start, and each later run 60 seconds after
				// the previous one finishes.
				refreshOMCInstanceInfosFuture.set(refreshOMCInstanceInfosExecutor.scheduleWithFixedDelay(refreshOMCInstanceInfos,
						60, 60, TimeUnit.SECONDS));
			}
		}
	}

	private static void stopRefreshOMCInstanceInfosFuture() {
		synchronized (refreshOMCInstanceInfosFuture) {
			// Does nothing when no refresh is scheduled.
			if (refreshOMCInstanceInfosFuture.get() != null) {
				try {
					// cancel(true) interrupts a refresh that is in progress.
					refreshOMCInstanceInfosFuture.get().cancel(true);
					// Shuts the executor down and waits in 50 ms steps until any refresh still
					// running has finished.
					while (!refreshOMCInstanceInfosFuture.get().isDone()) {
						Thread.sleep(50);
					}
					// Clearing the handle lets a later first load start a new executor.
					refreshOMCInstanceInfosFuture.set(null);
					refreshOMCInstanceInfosExecutor.shutdown();
					while (!refreshOMCInstanceInfosExecutor.isTerminated()) {
						Thread.sleep(50);
					}
					refreshOMCInstanceInfosExecutor = null;
				} catch (InterruptedException e) {
					s_log.error("Exception in stopRefreshOMCInstanceInfosFuture.",
							e);
				}
			}
		}
	}

}
