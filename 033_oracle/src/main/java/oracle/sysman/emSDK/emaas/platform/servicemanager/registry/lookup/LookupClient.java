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
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.MediaType;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.LookupClientConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency.DependencyTracker;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Designee;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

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

  public LookupClient(LookupClientConfig config)
  {
    if (config == null)
    {
      throw new IllegalArgumentException("A lookup client needs a configuration with the registry urls.");
    }
    this.config = config;
    this.client = LookupManager.buildWebserviceClient(null, null);
    this.client.setConnectTimeout(JERSEY_TIMEOUT_IN_MS);
    this.client.setReadTimeout(JERSEY_TIMEOUT_IN_MS);
    LOGGER.info("Lookup client created for registries {}", config.getServiceRegistryUrls());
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
    return lookup(query, null, true);
  }

  /**
   * Same as {@link #lookup(InstanceQuery)}, without telling the dependency tracker, for probes that
   * must not make the looked up service a dependency.
   */
  public List<InstanceInfo> lookupBypassDependencyTracker(InstanceQuery query) throws Exception
  {
    return lookup(query, null, false);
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
    return pick(lookup(new InstanceQuery(queryInfo)), used);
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
    return pick(lookupForTenant(new InstanceQuery(queryInfo), tenantId), used);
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

    List<InstanceInfo> known = instancesOf(serviceName);
    List<InstanceInfo> result = (query == null) ? new ArrayList<InstanceInfo>(known) : query.filter(known, designee);

    if (trackDependency && queryInfo != null)
    {
      reportToTracker(queryInfo, result);
    }
    LOGGER.debug("Lookup of {} found {} instance(s)", queryInfo, result.size());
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
      try
      {
        fetched = fetch(serviceName);
      }
      catch (Exception e)
      {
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
          return parseItems(response.getEntity(String.class));
        }
        if (status == 204 || status == 404)
        {
          // the registry has nothing registered under that name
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
    String authHeader = (auth != null) ? new String(auth) : LookupManager.getInstance().getRegistryAuthTokenHeader(false);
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
