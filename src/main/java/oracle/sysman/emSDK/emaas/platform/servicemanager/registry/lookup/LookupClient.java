package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.MediaType;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.LookupClientConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency.DependencyTracker;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Designee;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.OpsTimingStat;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Looks up service instances in the service registry.
 *
 * The registry is a remote service reached over HTTP at the URLs of the {@link LookupClientConfig}
 * (from properties, a properties file or the bootstrap file named by {@link #getRegBootstrap()}).
 * A lookup asks a registry for the instances registered under the service name of the query
 * (GET &lt;registry&gt;/instances?serviceName=...), answered as {"items":[instance info, ...]}, and
 * keeps the answer for the cache update threshold of the configuration. The query itself (version,
 * environment, characteristics, data types, designee) is applied here with {@link InstanceQuery}.
 * Instances of every status are returned; callers that need live ones check for UP.
 *
 * The registries of the list are tried in turn until one answers. When none answers, the last
 * known instances are returned if there are any, else the lookup fails.
 */
public class LookupClient
{
  private static final Logger LOGGER = LogManager.getLogger(LookupClient.class.getName());

  /**
   * Default of the "oosWithoutRecentLookup" setting of {@link LookupClientConfig}.
   */
  public static final boolean DEFAULT_OOS_WITHOUT_RECENT_LOOKUP = false;

  /**
   * System property naming the registry bootstrap file directly.
   */
  public static final String REG_BOOTSTRAP_PROPERTY_KEY = "registryBootstrap";

  /**
   * Name of the bootstrap file in the run directory; its first line lists the registry URLs,
   * separated by commas.
   */
  public static final String REG_BOOTSTRAP_FILE = "registries.conf";

  /** System property of the run directory, as used by the registration manager. */
  private static final String RUNTIMEDIRECTORY_PROPERTY_KEY = "run_dir";
  private static final String DEFAULT_RUNTIMEDIRECTORY = "/u01/data/ORCLemaas";

  private static final String REGISTRY_PATH = "instances";
  private static final String X_ORACLE_REGISTRY_CALLER_IDENTIFIER = "x-oracle-registry-caller-identifier";
  private static final int JERSEY_TIMEOUT_IN_MS = 30000;
  private static final String DESIGNEE_TYPE_TENANT = "tenant";

  /** Key of the cache entry holding the answer to queries without a service name. */
  private static final String ALL_SERVICES = "";

  /**
   * System property: when "true", lookups without an explicit tenant are made for the tenant of
   * the current thread ({@link TenantContext}).
   */
  public static final String USE_DESIGNEE_FROM_CONTEXT_PROPERTY = "useDesigneeFromContext";

  /** Characteristic of an instance naming its shard. */
  private static final String SHARD_CHARACTERISTIC = InstanceInfo.CHARACTERISTIC_SHARDNAME;

  /** Characteristic of an instance naming its tenant namespace. */
  private static final String NAMESPACE_CHARACTERISTIC = InstanceInfo.CHARACTERISTIC_NAMESPACE;

  /** Characteristic of the own instance telling that the registry takes OAuth credentials. */
  private static final String OAUTH_READY_CHARACTERISTIC = "_oauthReady";

  private static volatile boolean s_useDesigneeFromContext =
      Boolean.parseBoolean(System.getProperty(USE_DESIGNEE_FROM_CONTEXT_PROPERTY, "false"));

  /** Set while the current thread picks an instance again after a failed one. */
  private static final ThreadLocal<Boolean> s_repeatLookup = new ThreadLocal<Boolean>();

  private static final ObjectMapper om = new ObjectMapper()
      .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  /**
   * Set by the dependency tracker while some soft dependencies of this service are missing.
   */
  public volatile boolean missingSoftDependencies = false;

  private final LookupClientConfig config;

  private final Client client;

  private final Map<String, Object> requestHeaders = new ConcurrentHashMap<String, Object>();

  /** Instances last fetched from the registry, by service name. */
  private final Map<String, CachedInstances> cache = new ConcurrentHashMap<String, CachedInstances>();

  /** Credential of this client; when null the one of the {@link LookupManager} is used. */
  private volatile char[] authorization;

  private volatile boolean shutdown = false;

  /** Picks among the live instances when set; else the least used instance is picked. */
  private final LoadBalancer loadBalancer;

  /** Whether a registry that answers when the first one did not is moved to the front of the list. */
  private volatile boolean updateUrlsInCache = true;

  /** Whether the registry is called with OAuth credentials; null reads the own instance info. */
  private volatile Boolean usingOAuth = null;

  /** Services whose instances are refreshed in the background (dependencies of this service). */
  private final Set<String> extendedRefreshServices = ConcurrentHashMap.newKeySet();

  private ScheduledExecutorService refresher;

  public LookupClient(LookupClientConfig config)
  {
    this(config, null, null);
  }

  /**
   * @param config       the registries and the lookup settings
   * @param client       the Jersey client to call the registries with; null builds one
   * @param loadBalancer picks among the live instances of a lookup; null picks the least used one
   */
  public LookupClient(LookupClientConfig config, Client client, LoadBalancer loadBalancer)
  {
    if (config == null)
    {
      throw new IllegalArgumentException("A lookup client needs a configuration with the registry urls.");
    }
    this.config = config;
    this.client = (client != null) ? client : LookupManager.buildWebserviceClient(null, null);
    this.client.setConnectTimeout(JERSEY_TIMEOUT_IN_MS);
    this.client.setReadTimeout(JERSEY_TIMEOUT_IN_MS);
    this.loadBalancer = loadBalancer;
    LOGGER.info("Lookup client created for registries {}", config.getServiceRegistryUrls());
    // ops stats, shared by all lookup clients (the lookup client vitals read them)
    StatsManager.registerStat("LookupClientOps", lco);
    StatsManager.scheduleStatDump("LookupClientOps", 5, 1);
  }

  /**
   * Reads the "useDesigneeFromContext" system property again.
   */
  public static void resetDesigneeFromContext()
  {
    s_useDesigneeFromContext = Boolean.parseBoolean(System.getProperty(USE_DESIGNEE_FROM_CONTEXT_PROPERTY, "false"));
    LOGGER.info("Lookups use the tenant of the context as designee: {}", s_useDesigneeFromContext);
  }

  /**
   * @return true while the current thread picks an instance again after a failed one (a lookup
   *         given the instance used before); load balancers may pick differently then
   */
  public static boolean isRepeatLookup()
  {
    return Boolean.TRUE.equals(s_repeatLookup.get());
  }

  /**
   * @return the designee id that stands for any tenant of the shard
   */
  public static String getANYTENANTForShard(String shardName)
  {
    return Designee.ANY_TENANT_IN_PFX + shardName;
  }

  /**
   * Path of the registry bootstrap file: the "registryBootstrap" system property when set, else
   * registries.conf in the run directory ("run_dir" system property).
   */
  public static String getRegBootstrap()
  {
    String path = System.getProperty(REG_BOOTSTRAP_PROPERTY_KEY);
    if (path != null && path.trim().length() > 0)
    {
      return path.trim();
    }
    String runDir = System.getProperty(RUNTIMEDIRECTORY_PROPERTY_KEY);
    if (runDir == null || runDir.trim().length() == 0)
    {
      runDir = DEFAULT_RUNTIMEDIRECTORY;
    }
    return new File(runDir.trim(), REG_BOOTSTRAP_FILE).getPath();
  }

  /**
   * Returns the registered instances that match the query, of any status. The lookup is reported
   * to the dependency tracker of the {@link LookupManager} when tracking is enabled.
   *
   * @throws Exception when no registry answers and nothing is known of the service yet
   */
  public List<InstanceInfo> lookup(InstanceQuery query) throws Exception
  {
    return lookup(query, contextDesignee(), true);
  }

  /**
   * Same as {@link #lookup(InstanceQuery)}, without telling the dependency tracker, for probes that
   * must not make the looked up service a dependency.
   */
  public List<InstanceInfo> lookupBypassDependencyTracker(InstanceQuery query) throws Exception
  {
    return lookup(query, contextDesignee(), false);
  }

  /**
   * Returns the matching instances that serve the given tenant: those that list the tenant as a
   * designee and those that serve any tenant.
   */
  public List<InstanceInfo> lookupForTenant(InstanceQuery query, String tenantId) throws Exception
  {
    return lookup(query, tenantDesignee(tenantId), true);
  }

  /**
   * Picks one live instance matching the query. The least used instance is preferred, so repeated
   * calls spread the work over the instances.
   *
   * @param queryInfo what to look for
   * @param used an instance that was tried before and failed, or null. It is marked as failed and
   *        only picked again when no other live instance is left.
   * @return the instance picked, or null when no live instance matches
   */
  public InstanceInfo getInstance(InstanceInfo queryInfo, InstanceInfo used) throws Exception
  {
    InstanceQuery query = new InstanceQuery(queryInfo);
    return pick(query, lookup(query), used);
  }

  /**
   * Picks one live instance matching the query.
   */
  public InstanceInfo getInstance(InstanceInfo queryInfo) throws Exception
  {
    return getInstance(queryInfo, null);
  }

  public InstanceInfo getInstanceForTenant(InstanceInfo queryInfo, String tenantId) throws Exception
  {
    return getInstanceForTenant(queryInfo, tenantId, null);
  }

  /**
   * Like {@link #getInstance(InstanceInfo, InstanceInfo)}, among the instances that serve the
   * tenant.
   */
  public InstanceInfo getInstanceForTenant(InstanceInfo queryInfo, String tenantId, InstanceInfo used) throws Exception
  {
    InstanceQuery query = new InstanceQuery(queryInfo);
    return pick(query, lookupForTenant(query, tenantId), used);
  }

  /**
   * What to do after a failed call to an instance, from the HTTP status of its response (no
   * response counts as the instance being unreachable).
   */
  public LookupService.FailoverRecommendation getFailoverRecommendation(ClientResponse response)
  {
    return LookupService.getFailoverRecommendation(response == null ? -1 : response.getStatus());
  }

  /**
   * @return whether the registry is called with OAuth credentials: as set with
   *         {@link #setUsingOAuth(boolean)}, else when the own instance info says the registry is
   *         ready for OAuth ("_oauthReady")
   */
  public boolean usingOAuth()
  {
    Boolean set = usingOAuth;
    if (set != null)
    {
      return set.booleanValue();
    }
    try
    {
      InstanceInfo self = InfoManager.getInstance().getInfo();
      return self != null && Boolean.parseBoolean(self.getCharacteristic(OAUTH_READY_CHARACTERISTIC));
    }
    catch (RuntimeException e)
    {
      return false;
    }
  }

  public void setUsingOAuth(boolean useOAuth)
  {
    this.usingOAuth = Boolean.valueOf(useOAuth);
  }

  /**
   * Whether a registry that answers when those before it in the list did not is moved to the
   * front of the list, so later lookups ask it first. On by default.
   */
  public void setUpdateUrlsInCache(boolean update)
  {
    this.updateUrlsInCache = update;
  }

  public boolean isUpdateUrlsInCache()
  {
    return updateUrlsInCache;
  }

  /**
   * Keeps the instances of the service (a dependency of this service) refreshed in the
   * background, so its lookups find them current. The refresh runs every extended delay of the
   * configuration (at least the cache update threshold).
   */
  public void turnOnExtendedSvcRefresh(InstanceInfo dependency)
  {
    if (dependency == null || dependency.getServiceName() == null || shutdown)
    {
      return;
    }
    if (extendedRefreshServices.add(dependency.getServiceName()))
    {
      LOGGER.info("Extended refresh turned on for service {}", dependency.getServiceName());
    }
    synchronized (extendedRefreshServices)
    {
      if (refresher == null)
      {
        long periodSecs = Math.max(config.getDelayExtendedMinimalSecs(), cacheThresholdMs() / 1000L);
        if (periodSecs <= 0)
        {
          periodSecs = LookupClientConfig.DEFAULT_CACHE_THRESHOLD;
        }
        refresher = Executors.newSingleThreadScheduledExecutor(r -> {
          Thread t = new Thread(r, "LookupClient-refresher");
          t.setDaemon(true);
          return t;
        });
        refresher.scheduleWithFixedDelay(this::refreshExtendedServices, periodSecs, periodSecs, TimeUnit.SECONDS);
      }
    }
  }

  /**
   * Stops the background refresh of the dependencies.
   */
  public void cancelRefresher()
  {
    synchronized (extendedRefreshServices)
    {
      if (refresher != null)
      {
        refresher.shutdownNow();
        refresher = null;
        LOGGER.info("Lookup client refresher for registries {} cancelled", config.getServiceRegistryUrls());
      }
    }
  }

  private void refreshExtendedServices()
  {
    for (String serviceName : extendedRefreshServices)
    {
      if (shutdown)
      {
        return;
      }
      try
      {
        List<InstanceInfo> fetched = fetch(serviceName);
        CachedInstances cached = cache.get(serviceName);
        if (cached != null)
        {
          keepUsage(cached.instances, fetched);
        }
        cache.put(serviceName, new CachedInstances(Collections.unmodifiableList(fetched), System.currentTimeMillis()));
      }
      catch (Exception e)
      {
        LOGGER.info("Background refresh of service {} failed: {}", serviceName, e.getMessage());
      }
    }
  }

  /**
   * @return how dependencies of this service are tracked: whether tracking is on, the tracker
   *         class ("" without a tracker) and the tracker settings
   */
  public InstanceInfo.DependencyTracking getDependencyTrackingInfo()
  {
    LookupManager manager = LookupManager.getInstance();
    DependencyTracker tracker = manager.getDependencyTracker();
    Map<String, String> flags = new TreeMap<String, String>();
    if (tracker != null)
    {
      flags.put("enableMissingNotification", String.valueOf(tracker.enableMissingNotification()));
      flags.put("enableAvailableNotification", String.valueOf(tracker.enableAvailableNotification()));
      flags.put("enableLookupFailureNotification", String.valueOf(tracker.enableLookupFailureNotification()));
      flags.put("enableDependencyCollection", String.valueOf(tracker.enableDependencyCollection()));
    }
    flags.put("treatUnknownAsNoncritical", String.valueOf(getTreatUnknownAsNoncritical()));
    flags.put("missingSoftDependencies", String.valueOf(missingSoftDependencies));
    return new InstanceInfo.DependencyTracking(manager.isDependencyTrackingEnabled() && tracker != null,
        tracker == null ? "" : tracker.getClass().getName(), flags);
  }

  /**
   * @return the shards of the registered instances, each with the tenants its instances serve
   *         (sorted; empty for a shard whose instances serve any tenant)
   */
  public Map<String, List<String>> getShardToTenantMap()
  {
    Map<String, Set<String>> shards = new TreeMap<String, Set<String>>();
    for (InstanceInfo i : allInstances())
    {
      String shard = i.getCharacteristic(SHARD_CHARACTERISTIC);
      if (shard == null || shard.trim().length() == 0)
      {
        continue;
      }
      Set<String> tenants = shards.get(shard);
      if (tenants == null)
      {
        tenants = new TreeSet<String>();
        shards.put(shard, tenants);
      }
      if (i.getDesignees() != null)
      {
        for (Designee d : i.getDesignees())
        {
          if (d != null && d.getId() != null && DESIGNEE_TYPE_TENANT.equalsIgnoreCase(d.getType())
              && !Designee.ANY_SHARD_TENANT.equals(d.getId()) && !d.getId().startsWith(Designee.ANY_TENANT_IN_PFX))
          {
            tenants.add(d.getId());
          }
        }
      }
    }
    Map<String, List<String>> result = new TreeMap<String, List<String>>();
    for (Map.Entry<String, Set<String>> e : shards.entrySet())
    {
      result.put(e.getKey(), new ArrayList<String>(e.getValue()));
    }
    return result;
  }

  /**
   * @return the tenant namespace of the instances that serve the tenant, or null when none of
   *         them names one
   */
  public String getNamespaceForTenant(String tenantId)
  {
    if (tenantId == null)
    {
      return null;
    }
    Designee tenant = tenantDesignee(tenantId);
    for (InstanceInfo i : allInstances())
    {
      String ns = i.getCharacteristic(NAMESPACE_CHARACTERISTIC);
      if (ns != null && i.getDesignees() != null && i.getDesignees().contains(tenant))
      {
        return ns;
      }
    }
    return null;
  }

  /**
   * The instances of all services, from the registry when it answers, else the ones known.
   */
  private List<InstanceInfo> allInstances()
  {
    try
    {
      return instancesOf(ALL_SERVICES);
    }
    catch (Exception e)
    {
      LOGGER.info("No registry answered the lookup of all services: {}; using the known instances", e.getMessage());
      return getServiceInstances();
    }
  }

  private static Designee contextDesignee()
  {
    return s_useDesigneeFromContext ? tenantDesignee(TenantContext.getTenantId()) : null;
  }

  /**
   * @return the instances this client currently knows of, all services together
   */
  public List<InstanceInfo> getServiceInstances()
  {
    List<InstanceInfo> all = new ArrayList<InstanceInfo>();
    for (CachedInstances c : cache.values())
    {
      all.addAll(c.instances);
    }
    return all;
  }

  /**
   * @return a copy of the registry URLs this client talks to
   */
  public List<String> getServiceUrls()
  {
    return config.getServiceRegistryUrls();
  }

  public boolean getTreatUnknownAsNoncritical()
  {
    return config.getTreatUnknownAsNoncritical();
  }

  /**
   * Adds a header to every request sent to the registry; a null value removes it.
   */
  public void setRequestHeader(String header, Object value)
  {
    if (value == null)
    {
      requestHeaders.remove(header);
    }
    else
    {
      requestHeaders.put(header, value);
    }
  }

  /**
   * Sets the credential this client sends to the registry instead of the one of the
   * {@link LookupManager}; null goes back to that one.
   */
  public void setAuthorization(char[] credential)
  {
    this.authorization = (credential == null) ? null : credential.clone();
  }

  public void setAuthorization(String credential)
  {
    setAuthorization(credential == null ? null : credential.toCharArray());
  }

  /**
   * Stops the client: the cache is dropped and later lookups fail.
   */
  public void shutdown()
  {
    shutdown = true;
    cancelRefresher();
    cache.clear();
    client.destroy();
    LOGGER.info("Lookup client for registries {} shut down", config.getServiceRegistryUrls());
  }

  /* ------------------------------------------------------------------------ */

  private List<InstanceInfo> lookup(InstanceQuery query, Designee designee, boolean trackDependency) throws Exception
  {
    if (shutdown)
    {
      throw new IllegalStateException("The lookup client has been shut down.");
    }
    InstanceInfo queryInfo = (query == null) ? null : query.getQueryInfo();
    String serviceName = (queryInfo == null || queryInfo.getServiceName() == null) ? ALL_SERVICES : queryInfo.getServiceName();

    long start = System.nanoTime();
    List<InstanceInfo> known;
    try
    {
      known = instancesOf(serviceName);
    }
    catch (Exception e)
    {
      lco.updateTimings("lookup", System.nanoTime() - start, false);
      throw e;
    }
    List<InstanceInfo> result = (query == null) ? new ArrayList<InstanceInfo>(known) : query.filter(known, designee);

    if (trackDependency && queryInfo != null)
    {
      reportToTracker(queryInfo, result);
    }
    LOGGER.debug("Lookup of {} found {} instance(s)", queryInfo, result.size());
    lco.updateTimings("lookup", System.nanoTime() - start, true);
    return result;
  }

  /**
   * Returns the cached instances of the service, fetching them anew once they are older than the
   * cache update threshold.
   */
  private List<InstanceInfo> instancesOf(String serviceName) throws Exception
  {
    CachedInstances cached = cache.get(serviceName);
    long now = System.currentTimeMillis();
    if (cached != null && now - cached.fetchedAt < cacheThresholdMs())
    {
      return cached.instances;
    }
    synchronized (cache)
    {
      cached = cache.get(serviceName);
      if (cached != null && System.currentTimeMillis() - cached.fetchedAt < cacheThresholdMs())
      {
        return cached.instances;
      }
      List<InstanceInfo> fetched;
      long start = System.nanoTime();
      try
      {
        fetched = fetch(serviceName);
        lco.updateTimings("cacheUpdate", System.nanoTime() - start, true);
      }
      catch (Exception e)
      {
        lco.updateTimings("cacheUpdate", System.nanoTime() - start, false);
        if (cached != null)
        {
          LOGGER.warn("No registry answered the lookup of '{}'; using the {} instance(s) known since {}", serviceName,
              cached.instances.size(), cached.fetchedAt);
          return cached.instances;
        }
        throw e;
      }
      if (cached != null)
      {
        keepUsage(cached.instances, fetched);
      }
      List<InstanceInfo> instances = Collections.unmodifiableList(fetched);
      cache.put(serviceName, new CachedInstances(instances, System.currentTimeMillis()));
      return instances;
    }
  }

  private long cacheThresholdMs()
  {
    int secs = config.getCacheUpdateThreshold();
    if (secs <= 0)
    {
      secs = LookupClientConfig.DEFAULT_CACHE_THRESHOLD;
    }
    return secs * 1000L;
  }

  /**
   * Asks the registries in turn for the instances of the service (all services for an empty name)
   * and returns the answer of the first one that answers.
   */
  private List<InstanceInfo> fetch(String serviceName) throws Exception
  {
    List<String> urls = config.getServiceRegistryUrls();
    if (urls.isEmpty())
    {
      throw new IllegalStateException("No service registry url is configured for the lookup client.");
    }
    Exception last = null;
    for (String url : urls)
    {
      String registryUrl = url.trim();
      if (registryUrl.length() == 0)
      {
        continue;
      }
      ClientResponse response = null;
      try
      {
        WebResource r = client.resource(registryUrl).path(REGISTRY_PATH);
        if (serviceName.length() > 0)
        {
          r = r.queryParam("serviceName", serviceName);
        }
        WebResource.Builder builder = setHeaders(r.accept(MediaType.APPLICATION_JSON));
        response = builder.get(ClientResponse.class);
        int status = response.getStatus();
        if (status == 200)
        {
          List<InstanceInfo> items = parseItems(response.getEntity(String.class));
          promote(url, urls);
          return items;
        }
        if (status == 204 || status == 404)
        {
          // the registry has nothing registered under that name
          promote(url, urls);
          return new ArrayList<InstanceInfo>();
        }
        last = new IllegalStateException("Registry " + registryUrl + " answered the lookup of '" + serviceName
            + "' with status " + status);
        LOGGER.info("Registry {} answered the lookup of '{}' with status {}. Trying the next registry.", registryUrl,
            serviceName, status);
      }
      catch (Exception e)
      {
        last = e;
        LOGGER.info("Registry {} could not be reached for the lookup of '{}': {}. Trying the next registry.",
            registryUrl, serviceName, e.getMessage());
      }
      finally
      {
        if (response != null)
        {
          try
          {
            response.close();
          }
          catch (Exception e)
          {
            // nothing more to release
          }
        }
      }
    }
    throw new Exception("None of the service registries " + urls + " answered the lookup of '" + serviceName + "'",
        last);
  }

  /**
   * Moves the registry that answered to the front of the configured list when it was not first
   * and updating the URLs is on.
   */
  private void promote(String url, List<String> urls)
  {
    if (!updateUrlsInCache || urls.isEmpty() || urls.get(0).equals(url))
    {
      return;
    }
    List<String> reordered = new ArrayList<String>(urls);
    reordered.remove(url);
    reordered.add(0, url);
    config.setServiceRegistryUrls(reordered);
    LOGGER.info("Registry {} answered; it is asked first from now on", url);
  }

  private WebResource.Builder setHeaders(WebResource.Builder builder)
  {
    for (Map.Entry<String, Object> header : requestHeaders.entrySet())
    {
      if (!"Authorization".equalsIgnoreCase(header.getKey()))
      {
        builder = builder.header(header.getKey(), header.getValue());
      }
    }
    String handle = LookupManager.getInstance().getHandle();
    if (handle != null && handle.length() > 0 && !requestHeaders.containsKey(X_ORACLE_REGISTRY_CALLER_IDENTIFIER))
    {
      builder = builder.header(X_ORACLE_REGISTRY_CALLER_IDENTIFIER, handle);
    }
    char[] auth = authorization;
    String authHeader = (auth != null) ? new String(auth) : LookupManager.getInstance().getRegistryAuthTokenHeader(usingOAuth());
    if (authHeader != null)
    {
      builder = builder.header("Authorization", authHeader);
    }
    return builder;
  }

  private static List<InstanceInfo> parseItems(String json) throws Exception
  {
    List<InstanceInfo> infos = new ArrayList<InstanceInfo>();
    if (json == null || json.trim().length() == 0)
    {
      return infos;
    }
    JsonNode root = om.readTree(json);
    JsonNode items = (root == null) ? null : root.get("items");
    if (items == null || !items.isArray())
    {
      throw new IllegalArgumentException("The registry answer has no list of items: " + json);
    }
    for (Iterator<JsonNode> it = items.getElements(); it.hasNext();)
    {
      infos.add(om.treeToValue(it.next(), InstanceInfo.class));
    }
    return infos;
  }

  /**
   * Carries the usage counters (last access, number of requests, last failure) of the instances
   * known before over to the same instances, by uuid, in a fresh answer of the registry.
   */
  private static void keepUsage(Collection<InstanceInfo> before, Collection<InstanceInfo> after)
  {
    Map<String, InstanceInfo> byUuid = new HashMap<String, InstanceInfo>();
    for (InstanceInfo i : before)
    {
      if (i.getUuid() != null)
      {
        byUuid.put(i.getUuid(), i);
      }
    }
    for (InstanceInfo i : after)
    {
      InstanceInfo old = (i.getUuid() == null) ? null : byUuid.get(i.getUuid());
      if (old != null)
      {
        i.setAccessTimesStamp(old.getAccessTimesStamp());
        i.setNumberOfRequest(old.getNumberOfRequest());
        i.setMarkedErrorTimestamp(old.getMarkErrorTimestamp());
      }
    }
  }

  /**
   * Picks the UP instance to use next. Instances that failed within the out-of-service delay of
   * the configuration, including the one just used, are only picked when no other is left.
   */
  private InstanceInfo pick(InstanceQuery query, List<InstanceInfo> instances, InstanceInfo used)
  {
    s_repeatLookup.set(Boolean.valueOf(used != null));
    try
    {
      if (loadBalancer == null)
      {
        return pick(instances, used);
      }
      return pickBalanced(query, instances, used);
    }
    finally
    {
      s_repeatLookup.remove();
    }
  }

  /**
   * Hands the live instances to the load balancer; the instance used before is left out when
   * others are live.
   */
  private InstanceInfo pickBalanced(InstanceQuery query, List<InstanceInfo> instances, InstanceInfo used)
  {
    if (instances == null || instances.isEmpty())
    {
      return null;
    }
    List<InstanceInfo> live = new ArrayList<InstanceInfo>();
    InstanceInfo usedLive = null;
    for (InstanceInfo i : instances)
    {
      if (!InstanceInfo.InstanceStatus.UP.equals(i.getStatus()))
      {
        continue;
      }
      if (used != null && (i == used || (i.getUuid() != null && i.getUuid().equals(used.getUuid()))))
      {
        i.markErrorTimestamp();
        usedLive = i;
        continue;
      }
      live.add(i);
    }
    if (live.isEmpty() && usedLive != null)
    {
      live.add(usedLive);
    }
    InstanceInfo chosen = loadBalancer.pickInstance(query, live);
    if (chosen != null)
    {
      chosen.updateAccessTimesStamp();
      chosen.incrementNumberOfRequest();
    }
    return chosen;
  }

  private InstanceInfo pick(List<InstanceInfo> instances, InstanceInfo used)
  {
    if (instances == null || instances.isEmpty())
    {
      return null;
    }
    if (used != null)
    {
      for (InstanceInfo i : instances)
      {
        if (i == used || (i.getUuid() != null && i.getUuid().equals(used.getUuid())))
        {
          i.markErrorTimestamp();
        }
      }
    }
    long failedSince = System.currentTimeMillis() - config.getOOSDelaySecs() * 1000L;
    InstanceInfo best = null;
    InstanceInfo bestFailed = null;
    for (InstanceInfo i : instances)
    {
      if (!InstanceInfo.InstanceStatus.UP.equals(i.getStatus()))
      {
        continue;
      }
      boolean failedRecently = i.getMarkErrorTimestamp() > 0 && i.getMarkErrorTimestamp() >= failedSince;
      if (failedRecently)
      {
        if (bestFailed == null || i.getMarkErrorTimestamp() < bestFailed.getMarkErrorTimestamp())
        {
          bestFailed = i;
        }
      }
      else if (best == null || i.compareInstancePriority(best) > 0)
      {
        best = i;
      }
    }
    InstanceInfo chosen = (best != null) ? best : bestFailed;
    if (chosen != null)
    {
      chosen.updateAccessTimesStamp();
      chosen.incrementNumberOfRequest();
    }
    return chosen;
  }

  private static Designee tenantDesignee(String tenantId)
  {
    return (tenantId == null) ? null : new Designee().withId(tenantId).withType(DESIGNEE_TYPE_TENANT);
  }

  /**
   * Tells the dependency tracker of the lookup manager that this service depends on what was looked
   * up, or that the lookup found nothing. A failing tracker does not fail the lookup.
   */
  private void reportToTracker(InstanceInfo queryInfo, List<InstanceInfo> result)
  {
    LookupManager manager = LookupManager.getInstance();
    if (!manager.isDependencyTrackingEnabled())
    {
      return;
    }
    DependencyTracker tracker = manager.getDependencyTracker();
    if (tracker == null || tracker.isBypassed(queryInfo) || tracker.isIgnored(queryInfo))
    {
      return;
    }
    try
    {
      if (result.isEmpty())
      {
        if (tracker.enableLookupFailureNotification())
        {
          tracker.lookupFailed(queryInfo);
        }
      }
      else if (tracker.enableDependencyCollection())
      {
        tracker.collect(queryInfo);
      }
    }
    catch (Exception e)
    {
      LOGGER.warn("Dependency tracker failed on the lookup of {}", queryInfo, e);
    }
  }

  /** Ops statistics of the lookups, static and global to the lookup clients. */
  private static class LookupClientOps extends OpsTimingStat
  {
    public String getDescription()
    {
      return "LookupClient Ops statistics";
    }
  }

  private static final LookupClientOps lco = new LookupClientOps();

  private static final class CachedInstances
  {
    final List<InstanceInfo> instances;
    final long fetchedAt;

    CachedInstances(List<InstanceInfo> instances, long fetchedAt)
    {
      this.instances = instances;
      this.fetchedAt = fetchedAt;
    }
  }
}
