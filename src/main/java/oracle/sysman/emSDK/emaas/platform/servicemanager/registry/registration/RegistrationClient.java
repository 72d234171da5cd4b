package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.ZookeeperCommunicator;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.ClientConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.PropertiesClientConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.NonServiceResource;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.PrintSuppressions;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.TenantAssignmentWatcher;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClientVitals;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.OpsTimingStat;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.OrderedStat;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatFactory;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.Statistic;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.MaxDoubleLateBindVitalThreshold;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheckMgr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.checks.StatValueCheck;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * Registration Client, to send create/cancel/heartbeat update/fetch registry
 * service list to one of registry servers from a pre-configured list
 */

public class RegistrationClient
{
  private static final Logger LOGGER = LogManager.getLogger(RegistrationClient.class.getName());

  // To refresh the registry endpoints in local cache.
  // Fetched registries will replace registryServiceCache
  private final AtomicReference<List<String>> registryServiceCache = new AtomicReference<List<String>>();
  /**
   * Updated on every cache change, immediate or lazy.
   */
  private long lastEndpointChange = 0;

  private final Map<String, Object> requestHeaders = new HashMap<String, Object>();

  private boolean isRegisteredWithRegistry = false;

  private final InfoManager infoManager;

  public static final String REGISTRY_SERVICE_NAME = "RegistryService";

  private static final long SYNC_INTERVAL = 30000L; // 30sec
  private static final long LEASERENEW_INTERVAL = 30000L; // 30sec

  private static final int JERSEY_TIMEOUT_IN_MS = 30000;

  private static final String QUARANTINED_BOOTSTRAP_FILE = "/var/opt/ORCLemaas/QUARANTINED_BOOTSTRAP";
  private static final String NAMESPACE_BOOTSTRAP_FILE = "/var/opt/ORCLemaas/NAMESPACE_BOOTSTRAP";

  private static String quarantineBootstrapFile = QUARANTINED_BOOTSTRAP_FILE;
  private static String namespaceBootstrapFile = NAMESPACE_BOOTSTRAP_FILE;

  private static final int QUARANTINE_BOOTSTRAP_CHECK_INTERVAL = 30;
  private static final int NAMESPACE_BOOTSTRAP_CHECK_INTERVAL = 30;

  private static int quarantineBootstrapCheckInterval = QUARANTINE_BOOTSTRAP_CHECK_INTERVAL;
  private static int namespaceBootstrapCheckInterval = NAMESPACE_BOOTSTRAP_CHECK_INTERVAL;

  private static final String CACHE_REFRESHER_NAME = "RegistryClient-CacheRefresher";
  private static final String LEASE_RENEW_NAME = "RegistryClient-LeaseRenew";
  private static final String QUARANTINED_BOOTSTRAP_NAME = "RegistryClient-QuarantinedBootstrap";
  private static final String NAMESPACE_BOOTSTRAP_NAME = "RegistryClient-NamespaceBootstrap";

  // caller identifier header
  private static final String X_ORACLE_REGISTRY_CALLER_IDENTIFIER = "x-oracle-registry-caller-identifier";

  private CacheRefreshThread cacheRefresherTask = null;

  private boolean refreshRegList = true;

  private ScheduledFuture<?> scheduleFutureCacheRefresher;
  private ScheduledFuture<?> scheduleFutureLeaseRenew;
  private LeaseRenewalThread leaseRenewer = null;
  private ScheduledFuture<?> scheduleFutureQuarantinedBootstrap;
  private ScheduledFuture<?> scheduleFutureNamespaceBootstrap;

  private ScheduledThreadPoolExecutor cacheRefresherExecutor;
  private ScheduledThreadPoolExecutor leaseRenewalExecutor;

  private ScheduledThreadPoolExecutor bootstrapExecutor;

  private Client             client       = null;

  private ClientConfig clientConfig;

  private boolean tenantAgnostic = false;

  private final Object updateStatusLock = new Object();

  // Keeps track of the lastUpdated timestamp after a successful update to registry.
  private long lastUpdatedTimestamp = 0;
  
  /**
   * The timestamp from the last Refresh reply that carried data. It is null when the reply had no
   * such header or nothing has been fetched yet.
   */
  private Long regLastUpdtTS = null;

  private static final ObjectMapper om = new ObjectMapper().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
      .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  // Flag to check if there's any change in Status along with other InstanceInfo values.
  // If there is any change, then it will invoke UpdateStatus call to registry to update
  // the status along with the lease renew call.
  private static final AtomicBoolean isStatusInSync = new AtomicBoolean(true);

  // When set, the bootstrap registry conf is not read if no registry responds
  private static boolean s_skipReadBootstrapConf = false;

  public static void skipReadBootstrapConf() {
    s_skipReadBootstrapConf = true;
  }

  public static void resumeReadBootstrapConf() {
    s_skipReadBootstrapConf = false;
  }

  // When set, shutdown does not de-register the instance from the registry
  private static boolean s_skipDeregisterOnShutdown = false;

  public static void skipDeregisterOnShutdown() {
    s_skipDeregisterOnShutdown = true;
  }

  public static void resumeDeregisterOnShutdown() {
    s_skipDeregisterOnShutdown = false;
  }

  private Random retryDelay                     = null;
  private int numberOfRetries = 0;

  protected enum Action
  {
    Register, Cancel, Update, Refresh, Renew, RenewWithStatus, DeQuarantine
  };

  // Flag to check, whether auth was provided or not.
  private boolean authInitialized = false;

  // if flag is set, basic auth will be used. Otherwise, the default scheme
  // will be used.
  private boolean forceBasicAuth = false;

  /**
   * The constructors all end in the four-argument one. A null token or null headers is allowed.
   */
  public RegistrationClient(ClientConfig clientConfig)
  {
    this(clientConfig, (Map<String, Object>) null);
  }

  public RegistrationClient(ClientConfig clientConfig, Map<String, Object>  headers)
  {
    this(clientConfig, null, headers);
  }

  public RegistrationClient(ClientConfig clientConfig, char[] authorizationToken)
  {
    this(clientConfig, authorizationToken, null);
  }

  /**
   * Order matters here. Headers come first because the caller identifier header is added on top of
   * them. The endpoint cache is set before initRefresher because the refresher's first run starts
   * with no delay and reads the cache. LookupManager is given a handle and initialised only if
   * that has not happened already.
   */
  public RegistrationClient(ClientConfig clientConfig, char[] authorizationToken, Map<String, Object> headers)
  {
    if (headers != null)
    {
      this.requestHeaders.putAll(headers);
    }

    // add caller identifier header
    if (InfoManager.getInstance().getInfo() != null)
    {
      this.requestHeaders.put(X_ORACLE_REGISTRY_CALLER_IDENTIFIER,
          InfoManager.getInstance().getInfo().getServiceName() + ":" + InfoManager.getInstance().getInfo().getVersion());
    }

    // create webserver client
    this.client = oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.buildWebserviceClient(null, null);
    this.client.setConnectTimeout(JERSEY_TIMEOUT_IN_MS);
    this.client.setReadTimeout(JERSEY_TIMEOUT_IN_MS);

    this.infoManager = InfoManager.getInstance();
    
    // Added default registry servers.
    setRegistryUrls(clientConfig.getServiceRegistryUrls(), true);

    this.clientConfig = clientConfig;

    // Set Auth token info
    setAuthorization(authorizationToken);
    // When no token is given here, makeRemoteCall later checks RegistrationManager for one.
    authInitialized = (authorizationToken == null) ? false : true;

    // Initiate Lookup Manager
    if (oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.getInstance().getHandle() == null
        || oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.getInstance().getHandle().length() == 0)
    {
      oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.getInstance().withHandle(
          infoManager.getInfo().getServiceName() + ":" + infoManager.getInfo().getVersion());
    }
    if (oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.getInstance().getLookupClient() == null)
    {
      oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.getInstance().initComponent(
          clientConfig.getServiceRegistryUrls());
    }

    // Register Perf vitals for LookupClient with VitalCheckMgr
    LookupClientVitals.registerPerfVitals();

    numberOfRetries = clientConfig.getNumberOfRetriesInFailureCase();
    retryDelay = new Random(System.currentTimeMillis());

    if (clientConfig.getShouldRefreshForRegistration())
    {
      initRefresher();
    }

    // Only the exact characteristic value "true", in any letter case, makes the service tenant
    // agnostic. A tenant-agnostic service skips the Zookeeper cluster setup and tenant assignment
    // watching, both here and in each refresh run.
    tenantAgnostic = "true".equalsIgnoreCase(infoManager.getInfo().getCharacteristic("_tenantAgnostic"));
    LOGGER.info("{}:{}:{} => is this service tenant agnostic? \'{}\' ", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
        infoManager.getInfo().getUuid(), tenantAgnostic);
    if (!tenantAgnostic)
    {
      // Set Zookeeper cluster name
      if (clientConfig instanceof PropertiesClientConfig)
      {
        ZookeeperCommunicator.getInstance().withZookeeperCluster(((PropertiesClientConfig) clientConfig).getZookeeperClusterName());
      }
      TenantAssignmentWatcher.init(true);
    }

    // register ops stats and OOS causes
    registerStats();

    // register slowness checks with VitalCheckMgr
    registerPerfVitals();
  }

  /**
   * Idempotent. A second call reuses the existing executor and schedule. The first refresh runs at
   * once, then every SYNC_INTERVAL after the previous run ends.
   */
  private void initRefresher()
  {
    LOGGER.info("Initializing the cache refresher thread...");
    if (cacheRefresherExecutor == null)
    {
      cacheRefresherExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory()
      {
        @Override
        public Thread newThread(Runnable r)
        {
          Thread t = new Thread(r);
          t.setName(CACHE_REFRESHER_NAME);
          t.setDaemon(true);
          return t;
        }
      });
    }
    if (scheduleFutureCacheRefresher == null)
    {
      cacheRefresherTask = new CacheRefreshThread();
      // The delay is fixed, so a slow refresh with backoff sleeps pushes the next run back instead
      // of overlapping with it.
      scheduleFutureCacheRefresher = cacheRefresherExecutor.scheduleWithFixedDelay(cacheRefresherTask, 0, SYNC_INTERVAL, TimeUnit.MILLISECONDS);
    }
  }

  // to force a refresh run outside the schedule
  public void runRefresher()
  {
    if (cacheRefresherTask != null)
    {
      cacheRefresherTask.runRefresh(true);
    }
  }

  // Stops the scheduled cache refresher and waits for a running refresh to
  // finish
  void stopRefresher()
  {
    try
    {
      if (scheduleFutureCacheRefresher != null)
      {
        scheduleFutureCacheRefresher.cancel(true);
        while (!scheduleFutureCacheRefresher.isDone())
        {
          Thread.sleep(50);
        }
        if (cacheRefresherTask != null)
        {
          // Even if it gets cancelled, it may still be executing, so wait for
          // it to finish
          while (cacheRefresherTask.isRunning.get())
          {
            Thread.sleep(50);
          }
        }
        Thread.sleep(50);
      }
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The first renewal comes one full LEASERENEW_INTERVAL after start, because register() has just
   * announced the instance. A second call does not add another schedule.
   */
  private void initLeaseRenew()
  {
    LOGGER.info("Initializing the lease renewal thread...");
    if (leaseRenewalExecutor == null)
    {
      leaseRenewalExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory()
      {
        @Override
        public Thread newThread(Runnable r)
        {
          Thread t = new Thread(r);
          t.setName(LEASE_RENEW_NAME);
          t.setDaemon(true);
          return t;
        }
      });
    }
    if (scheduleFutureLeaseRenew == null)
    {
      leaseRenewer = new LeaseRenewalThread();
      scheduleFutureLeaseRenew = leaseRenewalExecutor.scheduleWithFixedDelay(leaseRenewer, LEASERENEW_INTERVAL, LEASERENEW_INTERVAL,
          TimeUnit.MILLISECONDS);
    }
  }

  public void setRequestHeader(String header, Object value)
  {
    this.requestHeaders.put(header, value);
  }

  public void setAuthorization(String credential)
  {
    // Pass the credential to the Lookup Manager
    if (credential != null)
    {
      LookupManager.getInstance().withAuthorization(credential);
    }
  }

  public void setAuthorization(char[] credential)
  {
    // Pass the credential to the Lookup Manager
    if (credential != null)
    {
      LookupManager.getInstance().withAuthorization(credential);
    }
  }

  // call this when service is shutting down
  public void cancelRefresher()
  {
    LOGGER.info("Canceling the Refresher Thread for {}", InfoManager.getInstance().getInfo());
    ZookeeperCommunicator.shutdown();
    if (scheduleFutureCacheRefresher != null)
    {
      scheduleFutureCacheRefresher.cancel(true);
      scheduleFutureCacheRefresher = null;
    }
    if (cacheRefresherExecutor != null)
    {
      cacheRefresherExecutor.shutdown();
      cacheRefresherExecutor = null;
    }
  }

  // call this when service is shutting down
  @Deprecated
  public void cancelHeartbeat()
  {
    cancelLeaseRenewal();
  }

  // call this when service is shutting down
  public void cancelLeaseRenewal()
  {
    LOGGER.info("Canceling the Lease Renewal Thread for {}", InfoManager.getInstance().getInfo());
    if (scheduleFutureLeaseRenew != null)
    {
      scheduleFutureLeaseRenew.cancel(true);
      scheduleFutureLeaseRenew = null;
      leaseRenewer = null;
    }
    if (leaseRenewalExecutor != null)
    {
      leaseRenewalExecutor.shutdown();
      leaseRenewalExecutor = null;
    }
  }

  // call this when service is shutting down
  public void stopLeaseRenewal()
  {
    try
    {
      if (scheduleFutureLeaseRenew != null)
      {
        scheduleFutureLeaseRenew.cancel(true);
        while (!scheduleFutureLeaseRenew.isDone())
        {
          Thread.sleep(50);
        }
        if (leaseRenewer != null)
        {
          // Even if it gets cancelled, it may still be executing, so wait for
          // it to finish
          while (leaseRenewer.isRunning.get())
          {
            Thread.sleep(50);
          }
        }
        Thread.sleep(50);
      }
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Tries each cached registry once, starting at the rotating offset, and stops at the first one
   * that does not throw. Returns null if the cache is empty or every registry fails. Errors are
   * only logged here.
   */
  private ClientResponse makeRemoteCall(Action action)
  {
    // Start with the current list
    List<String> serviceUrls = new ArrayList<String>(registryServiceCache.get());
    final int numSvcUrls = serviceUrls.size();
    final int loopStartOffset = nextLoopStartOffset(numSvcUrls);
    ClientResponse clientResponse = null;
    for (int uiter = 0; uiter < numSvcUrls; uiter++)
    {
      String serviceUrl = serviceUrls.get((uiter + loopStartOffset) % numSvcUrls);
      try
      {
        clientResponse = makeRemoteCall(action, serviceUrl);
        break;
      }
      catch (Throwable t)
      {
        InstanceInfo info = infoManager.getInfo();
        LOGGER.error("{}:{}:{} => {} failed at {}: {}", info.getServiceName(), info.getVersion(), info.getUuid(), action, serviceUrl, t.getMessage());
      }
    }
    return clientResponse;
  }


  /**
   * Custom headers are copied except Authorization in any letter case. The Authorization header
   * always comes from LookupManager, so a caller-set value cannot override it. Headers with null
   * values are skipped.
   */
  private WebResource.Builder setHeaders(WebResource.Builder builder)
  {
    for (String key : requestHeaders.keySet())
    {
      if (requestHeaders.get(key) != null && !key.equalsIgnoreCase("Authorization"))
      {
        builder = builder.header(key, requestHeaders.get(key));
      }
    }
    // forceBasicAuth takes precedence over the lookup client's OAuth setting, which keeps
    // de-registration working after a 401 under OAuth.
    final boolean useOAuth = forceBasicAuth ? false : oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.getInstance().getLookupClient().usingOAuth();
    
    // The Authorization header always comes from the Lookup Manager
    builder = builder.header("Authorization", oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.getInstance().getRegistryAuthTokenHeader(useOAuth));
    return builder;
  }

  /**
   * Sends one action to one registry. On success the caller owns the returned response and must
   * close it. On any failure the response is closed here and a Throwable carrying the service,
   * action and URL is thrown. A null URL falls back to trying every cached registry in turn.
   */
  private ClientResponse makeRemoteCall(Action action, String serviceUrl) throws WebApplicationException, Throwable
  {
    if (serviceUrl == null)
    {
      return makeRemoteCall(action);
    }
    String urlPath = (serviceUrl.endsWith("/")) ? "instances/" : "/instances/";
    ClientResponse response = null;
    long startTime = System.nanoTime();
    boolean success = false;

    // Set the 'UNKNOWN_AS_SOFT' suppression for the call if it is not set yet
    // and
    // - dependency tracking is not enabled,
    // - or the lookup client treats unknowns as noncritical.
    // The suppression is cleared again once the call is done.
    boolean unknownAsSoft = false;

    // The outer try exists so that timings are recorded and the suppression is cleared on every
    // exit path, including the early null return and thrown failures.
    try
    {
      try
      {
        // The suppression is set only when nobody has set it yet, and unknownAsSoft records that
        // this call owns it. The finally block then clears only what this call set, so a
        // suppression set by the caller survives.
        if (!PrintSuppressions.checkSuppression("UNKNOWN_AS_SOFT")
            && (!LookupManager.getInstance().isDependencyTrackingEnabled()
                || oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.getInstance().getLookupClient().getTreatUnknownAsNoncritical()))
        {
          unknownAsSoft = true;
          PrintSuppressions.setSuppression("UNKNOWN_AS_SOFT");
        }

        // if UNKNOWN return back without processing as this is not a registered
        // service
        if ("UNKNOWN".equals(infoManager.getInfo().getServiceName()))
        {
          return null;
        }

        // check if shutdown has been called.
        if (client == null)
        {
          throw new Throwable("Registry Client has been shutdown already. Making remote call should not happen anymore");
        }

        // Auth can be supplied after construction through RegistrationManager, so the flag is
        // re-checked on each call until it becomes true.
        if (!authInitialized)
        {
          authInitialized = RegistrationManager.getInstance().getAuthorizationToken() != null;
        }

        WebResource r = client.resource(serviceUrl);
        WebResource.Builder wrBuilder = null;

        switch (action)
        {
        case Register:
          wrBuilder = r.path(urlPath).type(MediaType.APPLICATION_JSON_TYPE);
          wrBuilder = setHeaders(wrBuilder);
          String instInfStr = om.writeValueAsString(infoManager.getInfo());
          // Update LookupClient with self info.
          LookupManager.getInstance().setSelfInfo(infoManager.getInfo());
          LOGGER.debug("Registering with registry with {} {}", instInfStr, infoManager.getInfo());
          response = wrBuilder.post(ClientResponse.class, instInfStr);
          break;

        case Cancel:
          urlPath += infoManager.getInfo().getUuid();
          wrBuilder = r.path(urlPath).getRequestBuilder();
          wrBuilder = setHeaders(wrBuilder);
          // When not yet registered, a 404 on Cancel is returned before the status check below, so
          // it does not throw. isOpComplete still maps it to 0, so callers report it as not
          // de-registered.
          response = wrBuilder.delete(ClientResponse.class);
          // not registered yet and not found: hand the response back without
          // checking the status
          if (!isRegisteredWithRegistry && response.getStatus() == Response.Status.NOT_FOUND.getStatusCode())
            return response;
          break;

        case Update:
          urlPath += infoManager.getInfo().getUuid();
          wrBuilder = r.path(urlPath).type(MediaType.APPLICATION_JSON_TYPE);
          wrBuilder = setHeaders(wrBuilder);
          response = wrBuilder.put(ClientResponse.class, om.writeValueAsString(infoManager.getInfo()));
          break;

        // Refresh asks only for RegistryService instances. When a timestamp from an earlier reply
        // is known, it is sent so the registry can answer 204 if nothing has changed.
        case Refresh:
          r = r.path(urlPath)
              .queryParam("clientVersion", "1.11.4")
              .queryParam("serviceName", REGISTRY_SERVICE_NAME);
          if (regLastUpdtTS != null) {
            r = r.queryParam("lastUpdatedTimestamp", regLastUpdtTS.toString());
          }
          wrBuilder = r.type(MediaType.APPLICATION_JSON_TYPE);
          wrBuilder = setHeaders(wrBuilder);
          response = wrBuilder.get(ClientResponse.class);
          break;

        case Renew:
          urlPath += infoManager.getInfo().getUuid();
          wrBuilder = r.path(urlPath).getRequestBuilder();
          wrBuilder = setHeaders(wrBuilder);
          response = wrBuilder.put(ClientResponse.class);
          break;

        case RenewWithStatus:
          urlPath += infoManager.getInfo().getUuid();
          wrBuilder = r.path(urlPath).type(MediaType.APPLICATION_JSON_TYPE);
          wrBuilder = setHeaders(wrBuilder);
          response = wrBuilder.put(ClientResponse.class, om.writeValueAsString(infoManager.getInfo()));
          break;

        case DeQuarantine:
          urlPath += infoManager.getInfo().getUuid() + "/quarantine";
          wrBuilder = r.queryParam("healthy", "true").path(urlPath).getRequestBuilder();
          wrBuilder = setHeaders(wrBuilder);
          response = wrBuilder.post(ClientResponse.class);
          break;

        default:
          break;
        }

        // Any status that isOpComplete marks as -1 becomes an exception here, so callers only ever
        // see 2xx responses or the 0 cases (404 on renewal or Cancel).
        if (isOpComplete(action, response.getStatus()) < 0)
        {
          throw new WebApplicationException(new Throwable("Bad status: " + response.getStatus()), response.getStatus());
        }
      }
      catch (Throwable t)
      {
        String errorMsg = null;

        if (response != null && response.getClientResponseStatus() != null)
        {
          errorMsg = infoManager.getInfo().getServiceName() + ":" + infoManager.getInfo().getVersion() + ":" + infoManager.getInfo().getUuid() + " => "
              + action.toString() + " on " + serviceUrl + urlPath + " failed. Response:\'" + response.getClientResponseStatus().getStatusCode() + " "
              + response.getClientResponseStatus().getReasonPhrase() + "'";
        }
        else
        {
          errorMsg = infoManager.getInfo().getServiceName() + ":" + infoManager.getInfo().getVersion() + ":" + infoManager.getInfo().getUuid() + " => "
              + action.toString() + " on " + serviceUrl + urlPath + " failed. ";
        }
        closeResponse(response);
        throw new Throwable(errorMsg);
      }
      success = true;
    }
    finally
    {
      updateTimings(action.toString(), System.nanoTime() - startTime, success);
      if (unknownAsSoft)
      {
        PrintSuppressions.clearSuppression("UNKNOWN_AS_SOFT");
      }
    }

    // It is up to the caller.
    return response;
  }

  private void closeResponse(ClientResponse response)
  {
    if (response != null)
    {
      try
      {
        response.close();
      }
      catch (Throwable th)
      {
        LOGGER.error("Cannot release response resource : {}", th);
      }
    }
  }

  /**
   * Maps an HTTP status to 1 (success, keep renewing), 0 (the instance is gone on the registry, so
   * renewals and Cancel are finished) or -1 (failure, try again or fail over). Callers treat only
   * values above 0 as success.
   */
  private int isOpComplete(Action action, int httpStatus)
  {
    if (httpStatus >= 200 && httpStatus < 300)
    {
      // 1 indicates that renewals should continue
      return 1;
    }

    // at this point we have a problem
    if ((httpStatus == 401) && (action == Action.Cancel) && oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.getInstance().getLookupClient().usingOAuth())
    {
      forceBasicAuth = true;
      LOGGER.warn("RegistrationClient will switch back to using basic auth moving forward to allow deregister to complete.");
      // need to retry
      return -1;
    }

    // A 404 on a renewal or Cancel means the registry no longer holds this instance. A 404 on
    // Register, Update, Refresh or DeQuarantine falls through to -1.
    if (httpStatus == 404 && (action == Action.Renew || action == Action.RenewWithStatus || action == Action.Cancel))
    {
      // 0 indicates that the referenced entity will not be there anymore.
      // so renewals should stop
      return 0;
    }

    // in all other error cases, we need to retry
    return -1;
  }

  /**
   * Runs under updateStatusLock, so no status update interleaves with it. Background threads stop
   * first so that a lease renewal cannot re-register the instance after the Cancel. The status is
   * set to DOWN before de-registering. The client is set to null before being destroyed, so any
   * later remote call fails with a clear error.
   */
  public void shutdown()
  {

    synchronized (updateStatusLock)
    {

      // cancel cache refresher and service heartbeat threads
      cancelRefresher();
      cancelLeaseRenewal();
      cancelLoopbackHealthCheck();

      // deregister
      if (infoManager.getInfo() != null)
      {
        infoManager.setStatus(InstanceInfo.InstanceStatus.DOWN);

        if (!s_skipDeregisterOnShutdown)
        {
          deregister();
        }
      }

      // destroy the webservice client
      final Client toBeDestroyed = client;
      client = null;
      if (toBeDestroyed != null)
      {
        toBeDestroyed.destroy();
      }

      if (LookupManager.getInstance() != null && LookupManager.getInstance().getLookupClient() != null)
      {
        LookupManager.getInstance().getLookupClient().shutdown();
      }
    }
  }

  /**
   * This function returns back the possible registry seed endpoints in cache
   * 
   * @return registry endpoints in cache
   */
  public List<String> getRegistryEndpoints()
  {
    List<String> registries = new ArrayList<String>();
    registries.addAll(registryServiceCache.get());
    return registries;
  }

  /**
   * Sends Cancel to every cached registry, starting at the rotating offset. The loop does not stop
   * after the first success. The same backoff as lease renewal applies, but only when every
   * registry throws. If none confirms, the registry is left to evict the instance when its lease
   * expires.
   */
  public void deregister()
  {
    ClientResponse response = null;
    List<String> serviceUrls = new ArrayList<String>();
    serviceUrls.addAll(registryServiceCache.get());
    int numSvcUrls = serviceUrls.size();
    int loopStartOffset = nextLoopStartOffset(numSvcUrls);

    boolean isDone = false;
    int triesSoFar = 0;
    long pow2 = 1;
    boolean anyConn = false;
    do
    {
      anyConn = false;
      for (int uiter = 0; uiter < numSvcUrls; uiter++)
      {
        final String url = serviceUrls.get((uiter + loopStartOffset) % numSvcUrls);
        try
        {
          response = makeRemoteCall(Action.Cancel, url);
          anyConn = true;
          if (isOpComplete(Action.Cancel, response.getStatus()) > 0)
          {
            LOGGER.info("{}:{}:{} => De-register successfully with {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                infoManager.getInfo().getUuid(), url);
            isDone = true;
          }
          else
          {
            LOGGER.warn("{}:{}:{} => Unable to de-register with {} , Failover to another one.", infoManager.getInfo().getServiceName(), infoManager
                .getInfo().getVersion(), infoManager.getInfo().getUuid(), url);
          }
        }
        catch (Throwable e)
        {
          LOGGER.error("{}:{}:{} => de-registration failed: {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
              infoManager.getInfo().getUuid(), e.getMessage());
        }
        finally
        {
          if (response != null)
          {
            response.close();
          }
        }
      }
      // A reply from any registry ends the retries, even a failing one such as a 404.
      if (anyConn || triesSoFar++ >= numberOfRetries)
      {
        break;
      }
      else
      {
        long sleepMsecs = ((long) ((1000.0f) * (1.0f + retryDelay.nextFloat()))) * pow2;
        pow2 *= 2;
        LOGGER.warn("Attempt {} ran into exceptions. Will retry deregister against registry server(s) after{} msecs", triesSoFar, sleepMsecs);
        try
        {
          Thread.sleep(sleepMsecs);
        }
        catch (InterruptedException e)
        {
        }
      }
    }
    while (!anyConn);

    if (!isDone)
    {
      LOGGER.warn(
          "{}:{}:{} => Unable to de-register with ANY registry in \'{}\'. Waiting for the lease renewal to evict the service in the registry...",
          infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), serviceUrls);
    }
  }

  /**
   * Cancels with a single registry and never throws in practice, despite the throws clause.
   * Failures are logged and return false.
   */
  public boolean deRegisterTo(String registryUrl) throws Throwable
  {
    ClientResponse response = null;
    boolean isDone = false;
    try
    {
      response = makeRemoteCall(Action.Cancel, registryUrl);
      if (isOpComplete(Action.Cancel, response.getStatus()) > 0)
      {
        LOGGER.info("{}:{}:{} => De-register successfully with {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
            infoManager.getInfo().getUuid(), registryUrl);
        isDone = true;
      }
      else
      {
        LOGGER.warn("{}:{}:{} => Unable to de-register with {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
            infoManager.getInfo().getUuid(), registryUrl);
      }
    }
    catch (Throwable e)
    {
      LOGGER.error("{}:{}:{} => de-registration failed: {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager
          .getInfo().getUuid(), e.getMessage());
      return isDone;
    }
    finally
    {
      if (response != null)
      {
        response.close();
      }
    }
    return isDone;
  }

  /**
   * Computes the out of service causes from the given services, resources and
   * other reasons together with the tracked ones, and sets them on the
   * instance info.
   * 
   * @return true if the service is still out of service
   */
  private boolean updateWaitOnServices(List<InstanceInfo> services, List<NonServiceResource> resources, List<String> otherReasons)
  {
    if (infoManager == null || infoManager.getInfo() == null)
    {
      LOGGER.warn("InfoManager is not properly intialized. Unable to update wait onf service{}", services);
      return false;
    }
    LOGGER.info("Updating the wait on list to services: {}, resources: {}, otherReasons : {}", services, resources, otherReasons);
    final InstanceInfo.OutOfServiceCausedBy ooscb = computeOutOfServiceCausedBy(new InstanceInfo.OutOfServiceCausedBy(services, resources, otherReasons));
    infoManager.getInfo().setOutOfServiceCausedBy(ooscb);
    return (ooscb != null);
  }

  @Deprecated
  public void waitingOn(List<InstanceInfo> waitOnServices)
  {
    synchronized (updateStatusLock)
    {
      updateWaitOnServices(waitOnServices, null, null);
      updateStatus(InstanceInfo.InstanceStatus.OUT_OF_SERVICE);
    }
  }

  public void outOfServiceCausedBy(List<InstanceInfo> services, List<NonServiceResource> resources, List<String> otherReasons)
  {
    outOfServiceCausedBy(services, resources, otherReasons, false);
  }

  public void outOfServiceCausedBy(List<InstanceInfo> services, List<NonServiceResource> resources, List<String> otherReasons, boolean sendIfUnchanged)
  {
    LOGGER.info("Updating the wait on list to services: {}, resources: {}, otherReasons : {}", services, resources, otherReasons);
    final InstanceInfo.OutOfServiceCausedBy causedBy = new InstanceInfo.OutOfServiceCausedBy(services, resources, otherReasons);
    outOfServiceCausedBy(causedBy, sendIfUnchanged);
  }

  public void outOfServiceCausedBy(InstanceInfo.OutOfServiceCausedBy outOfServiceCausedBy)
  {
    outOfServiceCausedBy(outOfServiceCausedBy, false);
  }

  /**
   * Unless sendIfUnchanged is true, the given causes are merged with the tracked ones, and the
   * call is skipped if the instance is already OUT_OF_SERVICE with equal causes. With
   * sendIfUnchanged the causes are stored as given, without touching the tracked maps. A null
   * cause list with sendIfUnchanged false throws on equals when the instance is already out of
   * service.
   */
  public void outOfServiceCausedBy(InstanceInfo.OutOfServiceCausedBy outOfServiceCausedBy, boolean sendIfUnchanged)
  {
    synchronized (updateStatusLock)
    {
      final InstanceInfo prevInfo = infoManager.getInfo();
      if (!sendIfUnchanged)
      {
        outOfServiceCausedBy = computeOutOfServiceCausedBy(outOfServiceCausedBy);
      }
      if (!sendIfUnchanged && (prevInfo != null) && (prevInfo.getStatus() == InstanceInfo.InstanceStatus.OUT_OF_SERVICE) && outOfServiceCausedBy.equals(prevInfo.getOutOfServiceCausedBy()))
      {
        LOGGER.info("Skipping call to outOfServiceCausedBy - no change to status or cause");
        return;
      }
      infoManager.getInfo().setOutOfServiceCausedBy(outOfServiceCausedBy);
      updateStatus(InstanceInfo.InstanceStatus.OUT_OF_SERVICE, true);
    }
  }

  public InstanceInfo.OutOfServiceCausedBy computeOutOfServiceCausedBy()
  {
    return computeOutOfServiceCausedBy(null);
  }

  /**
   * Under the status lock. A non-null argument first replaces every reason filed under the
   * no-context key with the argument's lists. The result then lists every service, resource and
   * reason that still has at least one context. If nothing is left it returns null, and an empty
   * category becomes null rather than an empty list.
   */
  public InstanceInfo.OutOfServiceCausedBy computeOutOfServiceCausedBy(InstanceInfo.OutOfServiceCausedBy ooscb)
  {
    synchronized (updateStatusLock)
    {
      if (ooscb != null)
      {
        final Set<InstanceInfo> services = ((ooscb.getServices() != null) ? new HashSet<InstanceInfo>(ooscb.getServices()) : null);
        final Set<NonServiceResource> resources = ((ooscb.getResources() != null) ? new HashSet<NonServiceResource>(ooscb.getResources()) : null);
        final Set<String> otherReasons = ((ooscb.getOtherReasons() != null) ? new HashSet<String>(ooscb.getOtherReasons()) : null);
        setOOSReasonServices(services, NOCONTEXT, NOCONTEXTVAL);
        setOOSReasonResources(resources, NOCONTEXT, NOCONTEXTVAL);
        setOOSReasonReasons(otherReasons, NOCONTEXT, NOCONTEXTVAL);
      }
      final List<InstanceInfo> services = new ArrayList<InstanceInfo>();
      final List<NonServiceResource> resources = new ArrayList<NonServiceResource>();
      final List<String> reasons = new ArrayList<String>();
      for (Map.Entry<InstanceInfo, Set<String>> entry : serviceOOSReasons.entrySet())
      {
        final InstanceInfo csvc = entry.getKey();
        final Set<String> rset = entry.getValue();
        if (rset != null && !rset.isEmpty())
        {
          services.add(csvc);
        }
      }
      for (Map.Entry<NonServiceResource, Set<String>> entry : resourceOOSReasons.entrySet())
      {
        final NonServiceResource crsc = entry.getKey();
        final Set<String> rset = entry.getValue();
        if (rset != null && !rset.isEmpty())
        {
          resources.add(crsc);
        }
      }
      for (Map.Entry<String, Set<String>> entry : reasonOOSReasons.entrySet())
      {
        final String crsn = entry.getKey();
        final Set<String> rset = entry.getValue();
        if (rset != null && !rset.isEmpty())
        {
          reasons.add(crsn);
        }
      }
      if (services.isEmpty() && resources.isEmpty() && reasons.isEmpty())
      {
        return null;
      }
      else
      {
        return new InstanceInfo.OutOfServiceCausedBy(
            ((services.isEmpty()) ? null : services),
            ((resources.isEmpty()) ? null : resources),
            ((reasons.isEmpty()) ? null : reasons)            
            );
      }
    }
  }

  /**
   * Produces one stats row per (item, context;value) pair, taking the lock so the rows match a
   * single moment.
   */
  private void populateOOSReasons(StatFactory factory)
  {
    synchronized (updateStatusLock)
    {
      for (Map.Entry<InstanceInfo, Set<String>> entry : serviceOOSReasons.entrySet())
      {
        final InstanceInfo csvc = entry.getKey();
        final Set<String> reasons = entry.getValue();
        if (reasons == null)
        {
          continue;
        }
        for (String reason : reasons)
        {
          factory.addRow(Arrays.asList(new Object[] { "Service", csvc, reason }));
        }
      }
      for (Map.Entry<NonServiceResource, Set<String>> entry : resourceOOSReasons.entrySet())
      {
        final NonServiceResource crsc = entry.getKey();
        final Set<String> reasons = entry.getValue();
        if (reasons == null)
        {
          continue;
        }
        for (String reason : reasons)
        {
          factory.addRow(Arrays.asList(new Object[] { "Resource", crsc, reason }));
        }
      }
      for (Map.Entry<String, Set<String>> entry : reasonOOSReasons.entrySet())
      {
        final String crsn = entry.getKey();
        final Set<String> reasons = entry.getValue();
        if (reasons == null)
        {
          continue;
        }
        for (String reason : reasons)
        {
          factory.addRow(Arrays.asList(new Object[] { "Other Reason", crsn, reason }));
        }
      }
    }
  }

  /**
   * On failure the instance info is restored from the clone taken at the start and an exception is
   * thrown, so the local status never claims an update that no registry accepted. Asking for UP
   * while OOS reasons remain returns quietly with nothing sent.
   */
  public void updateStatusWithoutRetry(InstanceInfo.InstanceStatus status) throws Exception
  {
    synchronized (updateStatusLock)
    {
      InstanceInfo clone = InstanceInfo.Builder.newBuilder().clone(InfoManager.getInstance().getInfo()).build();

      // check if we a trying to update to UP and we shouldn't be
      if (status == InstanceInfo.InstanceStatus.UP)
      {
        boolean stilloos = updateWaitOnServices(null, null, null);
        // if we are still OOS, don't set to UP
        if (stilloos)
        {
          LOGGER.warn("Will not update status to UP as there are other OOS reasons.");
          return;
        }
      }

      infoManager.setStatus(status);

      List<String> serviceUrls = new ArrayList<String>();
      serviceUrls.addAll(registryServiceCache.get());
      int numSvcUrls = serviceUrls.size();
      int loopStartOffset = nextLoopStartOffset(numSvcUrls);

      boolean isDone = false;
      for (int uiter = 0; uiter < numSvcUrls; uiter++)
      {
        final String url = serviceUrls.get((uiter + loopStartOffset) % numSvcUrls);
        boolean isUpdated = updateStatusWith(status, url);
        if (isUpdated)
        {
          isDone = true;
          break;
        }
        LOGGER.info("{}:{}:{} => update status/self instance info fail-over to another registry...", infoManager.getInfo().getServiceName(), infoManager
            .getInfo().getVersion(), infoManager.getInfo().getUuid());
      }
      if (!isDone)
      {
        LOGGER.error("{}:{}:{} => Unable to update status/self instance info with any registry server...", infoManager.getInfo().getServiceName(),
            infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid());
        InfoManager.getInstance().setInfo(clone);
        throw new Exception("Unable to update status/self instance info with any registry server.");
      }
      LOGGER.info("Status/self instance info has been updated to {}", status);
    }
  }

  public void updateSelfInfoWithoutRetry() throws Exception
  {
    synchronized (updateStatusLock)
    {
      updateStatusWithoutRetry(InfoManager.getInstance().getInfo().getStatus());
    }
  }

  public void updateSelfInfo()
  {
    synchronized (updateStatusLock)
    {
      updateStatus(InfoManager.getInstance().getInfo().getStatus(), true);
    }
  }

  public void updateStatus(InstanceInfo.InstanceStatus status)
  {
    updateStatus(status, false);
  }

  /**
   * When no registry accepts the update, isStatusInSync is cleared so the next lease renewal
   * carries the status instead. The local status stays changed. A request for UP becomes
   * OUT_OF_SERVICE while OOS reasons remain, and is dropped entirely while the loop-back check is
   * failing.
   */
  public void updateStatus(InstanceInfo.InstanceStatus status, boolean sendIfUnchanged)
  {
    synchronized (updateStatusLock)
    {
      final InstanceInfo prevInfo = infoManager.getInfo();
      // Skips only when the status is unchanged. Other changes in the info, such as
      // characteristics, are not checked unless sendIfUnchanged is true.
      if (!sendIfUnchanged && (prevInfo != null) && prevInfo.getStatus() == status)
      {
        LOGGER.info("Skipping call to updateStatus {} - no change to status", status);
        return;
      }

      // check if we a trying to update to UP and we shouldn't be
      boolean stilloos = false;
      if (status == InstanceInfo.InstanceStatus.UP)
      {
        if (shouldLoopbackHealthCheck.get() && loopbackHealthCheckFailed.get())
        {
          LOGGER.warn("Will not update status to UP as loop-back health check has failed.");
          return;
        }
        stilloos = updateWaitOnServices(null, null, null);
        if (stilloos)
        {
          LOGGER.warn("Will not update status to UP as there are other OOS reasons.");
        }
      }

      // if we are still OOS, don't set to UP
      if (stilloos)
      {
        status = InstanceInfo.InstanceStatus.OUT_OF_SERVICE;
      }

      infoManager.setStatus(status);
      List<String> serviceUrls = new ArrayList<String>();
      serviceUrls.addAll(registryServiceCache.get());
      int numSvcUrls = serviceUrls.size();
      int loopStartOffset = nextLoopStartOffset(numSvcUrls);
      boolean isDone = false;
      for (int uiter = 0; uiter < numSvcUrls; uiter++)
      {
        final String url = serviceUrls.get((uiter + loopStartOffset) % numSvcUrls);
        final boolean isUpdated = updateStatusWith(status, url);
        if (isUpdated)
        {
          isDone = true;
          break;
        }
        LOGGER.info("{}:{}:{} => update status/self instance info - fail-over to another registry...", infoManager.getInfo().getServiceName(), infoManager
            .getInfo().getVersion(), infoManager.getInfo().getUuid());
      }
      if (!isDone)
      {
        isStatusInSync.set(false);
        LOGGER.error("{}:{}:{} => Unable to update status/self instance info with any registry server...", infoManager.getInfo().getServiceName(),
            infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid());
      }
      else
      {
        lastUpdatedTimestamp = infoManager.getInfo().getLastUpdatedTimestamp();
      }
    }
  }

  /**
   * Trying to sent status update to a specified registry. Functionality slightly different if status is UP. In this case, we need to check if it is really OK to set status to UP based on other oos 
   * reasons applied by the service
   * @param status
   * @param registryUrl
   */
  public boolean updateStatusWith(InstanceInfo.InstanceStatus status, String registryUrl)
  {
    synchronized (updateStatusLock)
    {
      // check if we a trying to update to UP and we shouldn't be
      if (status == InstanceInfo.InstanceStatus.UP)
      {
        boolean stilloos = updateWaitOnServices(null, null, null);
        if (stilloos)
        {
          LOGGER.warn("Will not update status to UP as there are other OOS reasons.");
          return false;
        }
      }

      ClientResponse response = null;
      boolean isUpdated = false;

      try
      {
        response = makeRemoteCall(Action.Update, registryUrl);
        if (isOpComplete(Action.Update, response.getStatus()) > 0)
        {
          isUpdated = true;
          LOGGER.debug("{}:{}:{} => Update status/self instance info successfully with {}", infoManager.getInfo().getServiceName(), infoManager.getInfo()
              .getVersion(), infoManager.getInfo().getUuid(), registryUrl);
        }
        else
        {
          LOGGER.warn("{}:{}:{} => Update status/self instance info failed with {}", infoManager.getInfo().getServiceName(), infoManager.getInfo()
              .getVersion(), infoManager.getInfo().getUuid(), registryUrl);
        }
      }
      catch (Throwable e)
      {
        LOGGER.error("{}:{}:{} => update status/self instance info failed: {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
            infoManager.getInfo().getUuid(), e.getMessage());
      }
      finally
      {
        closeResponse(response);
      }
      return isUpdated;
    }
  }

  /**
   * The instance is quarantined when the file exists when this is called. A background task then
   * polls for the file's removal and sends DeQuarantine. The quarantine flag is cleared and
   * polling stops only after a 200 reply, so a failed DeQuarantine is retried on the next poll.
   * The callback runs after every poll, whatever the outcome.
   */
  public void checkQuarantinedBootstrap()
  {
    try
    {
      if (new File(quarantineBootstrapFile).exists())
      {
        LOGGER.warn("Instance is being quarantined at bootstrap since {} exists.", quarantineBootstrapFile);
        InfoManager.getInstance().getInfo().setQuarantined(true);
        LOGGER.info("Initializing the quarantined bootstrap thread...");
        if (bootstrapExecutor == null)
        {
          bootstrapExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory()
          {
            @Override
            public Thread newThread(Runnable r)
            {
              Thread t = new Thread(r);
              t.setName(QUARANTINED_BOOTSTRAP_NAME);
              t.setDaemon(true);
              return t;
            }
          });
        }
        if (scheduleFutureQuarantinedBootstrap == null)
        {
          scheduleFutureQuarantinedBootstrap = bootstrapExecutor.scheduleWithFixedDelay(new Runnable()
          {
            @Override
            public void run()
            {
              try
              {
                if (!new File(quarantineBootstrapFile).exists())
                {
                  LOGGER.warn("Instance is being de-quarantined since {} has been deleted.", quarantineBootstrapFile);
                  // The one-argument makeRemoteCall returns null when every registry fails, hence
                  // the null check.
                  final ClientResponse deqRes = makeRemoteCall(Action.DeQuarantine);
                  if (deqRes != null && ClientResponse.Status.OK.equals(deqRes.getClientResponseStatus()))
                  {
                    InfoManager.getInstance().getInfo().setQuarantined(false);
                    LOGGER.info("Cancelling the quarantined bootstrap thread...");
                    scheduleFutureQuarantinedBootstrap.cancel(false);
                  }
                  closeResponse(deqRes);
                }
              }
              catch (Throwable t)
              {
                LOGGER.error("Error in running quarantinedBootstrapExecutor:", t);
              }
              finally
              {
                // execute callback that may get registered
                execOnQClrCallback();
              }
            }
          }, getQuarantinedBootstrapCheckIntervalSecs(), getQuarantinedBootstrapCheckIntervalSecs(), TimeUnit.SECONDS);
        }
      }
    }
    catch (Throwable t)
    {
      LOGGER.error("Error in checkQuarantinedBootstrap:", t);
    }
  }

  /**
   * A namespace set through properties wins, and the file is then ignored entirely. Otherwise the
   * first line of the file becomes the namespace. Once the file is deleted, the namespace is
   * cleared one time and polling stops. The callbacks run after every poll, not only the one that
   * clears.
   */
  public void checkNamespaceBootstrap()
  {
    // if namespace is already set through properties, report it and skip
    // the bootstrap namespace set/clear behavior
    final InstanceInfo myInfo = InfoManager.getInstance().getInfo();
    final String nsVal = myInfo.getCharacteristic("tenant.namespace");
    if (nsVal != null)
    {
      LOGGER.info("Service has stable namepsace set to {} through properties - skipping bootstrap namespace set/clear", nsVal);
      return;
    }

    try
    {
      if (new File(namespaceBootstrapFile).exists())
      {
        LOGGER.warn("Instance namespace is being set at bootstrap since {} exists.", namespaceBootstrapFile);
        myInfo.setCharacteristic("tenant.namespace", readFileContents(namespaceBootstrapFile));
        LOGGER.info("Initializing the namespace bootstrap thread...");
        // Shared with the quarantine check. Whichever method creates the executor first decides
        // the thread name used for both tasks.
        if (bootstrapExecutor == null)
        {
          bootstrapExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory()
          {
            @Override
            public Thread newThread(Runnable r)
            {
              Thread t = new Thread(r);
              t.setName(NAMESPACE_BOOTSTRAP_NAME);
              t.setDaemon(true);
              return t;
            }
          });
        }
        if (scheduleFutureNamespaceBootstrap == null)
        {
          scheduleFutureNamespaceBootstrap = bootstrapExecutor.scheduleWithFixedDelay(new Runnable()
          {
            @Override
            public void run()
            {
              try
              {
                if (!new File(namespaceBootstrapFile).exists())
                {
                  LOGGER.warn("Instance namespace is being unset since {} has been deleted.", namespaceBootstrapFile);
                  InfoManager.getInstance().getInfo().setCharacteristic("tenant.namespace", null);
                  scheduleFutureNamespaceBootstrap.cancel(false);
                }
              }
              catch (Throwable t)
              {
                LOGGER.error("Error in running namespaceBootstrapExecutor:", t);
              }
              finally
              {
                // execute callback that may get registered
                execOnNSClrCallback();
              }
            }
          }, getNamespaceBootstrapCheckIntervalSecs(), getNamespaceBootstrapCheckIntervalSecs(), TimeUnit.SECONDS);
        }
      }
    }
    catch (Throwable t)
    {
      LOGGER.error("Error in checkQuarantinedBootstrap:", t);
    }
  }

  /*************************************************************************************************************************************************
   * CALLBACK HOOKS
   ************************************************************************************************************************************************/

  private void execOnQClrCallback()
  {
    // execute callback that may get registered
    if (onQClrCallback != null)
    {
      try
      {
        onQClrCallback.run();
      }
      catch (Exception e)
      {
        LOGGER.warn("Failure executing on quarantine clear callback", e);
      }
    }
  }

  private Runnable onQClrCallback = null;

  public void testSetOnQClrCallback(Runnable onQClrCallback)
  {
    // set the callback run when the quarantine is cleared
    this.onQClrCallback = onQClrCallback;
  }

  private void execOnNSClrCallback()
  {
    // execute callbacks that may get registered
    for (NSClearCallback onNSClrCallback : onNSClrCallbacks)
    {
      try
      {
        onNSClrCallback.onNSClear();
      }
      catch (Exception e)
      {
        LOGGER.warn("Failure executing on namsepace clear callback", e);
      }
    }
  }

  /**
   * Callbacks are called in no particular order. Adding the same object twice runs it once.
   */
  private Set<NSClearCallback> onNSClrCallbacks = new HashSet<>();

  public static interface NSClearCallback
  {
    public void onNSClear();
  }

  public void testSetOnNSClrCallback(Runnable onNSClrCallback)
  {
    addOnNSClrCallback(new NSClearCallbackWrap(onNSClrCallback));
  }

  public void addOnNSClrCallback(NSClearCallback onNSClrCallback)
  {
    // register a callback run when the namespace is cleared
    onNSClrCallbacks.add(onNSClrCallback);
  }

  private class NSClearCallbackWrap implements NSClearCallback
  {
    Runnable impl;

    public NSClearCallbackWrap(Runnable impl)
    {
      this.impl = impl;
    }

    @Override
    public void onNSClear()
    {
      impl.run();
    }
  }

  private int getQuarantinedBootstrapCheckIntervalSecs()
  {
    return quarantineBootstrapCheckInterval;
  }

  public static void testSetQuarantineBootstrapCheckIntervalSecs(int quarantineBootstrapCheckInterval)
  {
    RegistrationClient.quarantineBootstrapCheckInterval = quarantineBootstrapCheckInterval;
  }

  public static void testSetQuarantineBootstrapFile(String quarantineBootstrapFile)
  {
    RegistrationClient.quarantineBootstrapFile = quarantineBootstrapFile;
  }

  private int getNamespaceBootstrapCheckIntervalSecs()
  {
    return namespaceBootstrapCheckInterval;
  }

  public static void testSetNamespaceBootstrapCheckIntervalSecs(int namespaceBootstrapCheckInterval)
  {
    RegistrationClient.namespaceBootstrapCheckInterval = namespaceBootstrapCheckInterval;
  }

  public static void testSetNamespaceBootstrapFile(String namespaceBootstrapFile)
  {
    RegistrationClient.namespaceBootstrapFile = namespaceBootstrapFile;
  }

  /**
   * A non-null response marks the instance as registered. Lease renewal starts even when
   * registration failed, and renewal then re-registers the instance on its own. That happens only
   * when refresh is enabled for registration.
   */
  public void register()
  {
    ClientResponse response = null;

    try
    {
      response = makeRemoteCall(Action.Register);
    }
    catch (Throwable t)
    {
      LOGGER.error("{}:{}:{} => registration failed: {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
          infoManager.getInfo().getUuid(), t.getMessage());
    }
    finally
    {
      if (response != null)
      {
        isRegisteredWithRegistry = true;
        response.close();
      }
      if (clientConfig.getShouldRefreshForRegistration())
      {
        initLeaseRenew();
      }
    }
  }

  /**
   * Registers with one registry without failover or retry, and returns false on any failure.
   */
  public boolean registerWith(String registryEndpoint)
  {
    ClientResponse response = null;
    boolean isDone = false;
    try
    {
      response = makeRemoteCall(Action.Register, registryEndpoint);
      if (isOpComplete(Action.Register, response.getStatus()) > 0)
      {
        isDone = true;
      }
    }
    catch (Throwable e)
    {
      LOGGER.warn("{}:{}:{} => Failed to directly register with ", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
          infoManager.getInfo().getUuid(), registryEndpoint);
    }
    finally
    {
      closeResponse(response);
    }
    return isDone;
  }

  /**
   * Runs one renewal on the calling thread. leaseRenewer is null until register() has started
   * renewals, and again after cancelLeaseRenewal().
   */
  public void testLeaseRenew()
  {
    leaseRenewer.run();
  }

  private class LeaseRenewalThread implements Runnable
  {

    private AtomicBoolean isRunning = new AtomicBoolean(false);

    public LeaseRenewalThread()
    {
    }

    @Override
    public void run()
    {
      try
      {
        isRunning.set(true);
        LOGGER.debug("{}:{}:{} => LeaseRenewal Thread Running...", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
            infoManager.getInfo().getUuid());
        sendLeaseRenew();
      }
      catch (Throwable e)
      {
        LOGGER.error("{}:{}:{} => Failed to send lease renewals with message {}. Will try again later", infoManager.getInfo().getServiceName(), infoManager
            .getInfo().getVersion(), infoManager.getInfo().getUuid(), e.getMessage());
        LOGGER.trace("{}:{}:{} => Failed to send lease renewals", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager
            .getInfo().getUuid(), e);
      }
      finally
      {
        isRunning.set(false);
      }

    }

    /**
     * Renews the lease for this instance, failing over across all cached registries. If no
     * registry accepts the renewal, it tries to register again. The whole pass, including the
     * backoff sleeps, holds updateStatusLock, so status updates and OOS-reason changes wait until
     * it ends.
     */
    private void sendLeaseRenew() throws Throwable
    {
      ClientResponse response = null;
      boolean isLeaseRenewDone = false;
      List<String> serviceUrls = new ArrayList<String>();
      serviceUrls.addAll(registryServiceCache.get());
      int numSvcUrls = serviceUrls.size();
      int loopStartOffset = nextLoopStartOffset(numSvcUrls);

      // If there is no Registry in the cache, there is no point to send Lease
      // Renewal call.
      if (numSvcUrls == 0)
      {
        LOGGER.warn("{}:{}:{} => No Registry Service in the Cache. Skip sending lease renewal...", infoManager.getInfo().getServiceName(), infoManager
            .getInfo().getVersion(), infoManager.getInfo().getUuid());
        return;
      }
      LOGGER.trace("{}:{}:{} => There are \'{}\' registries for sending lease renewal.", infoManager.getInfo().getServiceName(), infoManager.getInfo()
          .getVersion(), infoManager.getInfo().getUuid(), serviceUrls);
      int triesSoFar = 0;
      long pow2 = 1;
      boolean anyConn = false;

      synchronized (updateStatusLock)
      {
        // Before renewing, the status is brought into line with the tracked OOS reasons. Any
        // reason present forces UP to OUT_OF_SERVICE, and no reason left lifts OUT_OF_SERVICE back
        // to UP. Other statuses, such as DOWN, are left alone.
        final InstanceInfo.OutOfServiceCausedBy updtooscb = computeOutOfServiceCausedBy();
        infoManager.getInfo().setOutOfServiceCausedBy(updtooscb);
        if ((updtooscb != null) && (InstanceInfo.InstanceStatus.UP.equals(infoManager.getInfo().getStatus())))
        {
          infoManager.setStatus(InstanceInfo.InstanceStatus.OUT_OF_SERVICE);
        }
        if ((updtooscb == null) && (InstanceInfo.InstanceStatus.OUT_OF_SERVICE.equals(infoManager.getInfo().getStatus())))
        {
          infoManager.setStatus(InstanceInfo.InstanceStatus.UP);
        }

        // check and update if the status has out of sync
        if (infoManager.getInfo().getLastUpdatedTimestamp() != lastUpdatedTimestamp)
        {
          isStatusInSync.set(false);

        }
        else
        {
          // check if the statuses are not equal and update the lastUpdatedTime
          final InstanceInfo selfInfo = LookupManager.getInstance().getSelfInfo();
          if ((selfInfo != null) && (!infoManager.getInfo().getStatus().equals(selfInfo.getStatus())))
          {
            infoManager.getInfo().updateLastTimeStamp();
            isStatusInSync.set(false);
          }
        }

        do
        {
          anyConn = false;
          for (int uiter = 0; uiter < numSvcUrls; uiter++)
          {
            final String url = serviceUrls.get((uiter + loopStartOffset) % numSvcUrls);
            LOGGER.debug("{}:{}:{} => Sending lease renewal to: {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                infoManager.getInfo().getUuid(), url);
            try
            {
              if (isStatusInSync.get())
              {
                // if status is in sync with previous renewal call, don't send
                // the instnaceInfo details.
                response = makeRemoteCall(Action.Renew, url);
              }
              else
              {
                // if there is a mismatch in status with previous call, then
                // send update status along with renew call.
                LOGGER.info("{}:{}:{} => isStatusInSync is false. Sending renewal with status update to \'{}\'. Registry Url:[{}] ",
                    infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), infoManager.getInfo()
                        .getStatus());
                response = makeRemoteCall(Action.RenewWithStatus, url);
              }
              // The status is judged as Renew for both kinds of call. isOpComplete treats Renew
              // and RenewWithStatus the same, so a 404 gives 0 and leads to re-registration.
              isLeaseRenewDone = isOpComplete(Action.Renew, response.getStatus()) > 0;
              // Any registry that answers, even with an error status, ends the retry loop. Backoff
              // and retries happen only when every registry throws.
              anyConn = true;
              closeResponse(response);
            }
            catch (Throwable t)
            {
              LOGGER.info("{}:{}:{} => Failover to another Registry if Possible. {}", infoManager.getInfo().getServiceName(), infoManager.getInfo()
                  .getVersion(), infoManager.getInfo().getUuid(), t.getMessage());
              // Find another Registry if it exists.
              continue;
            }
            if (isLeaseRenewDone)
            {
              LOGGER.debug("{}:{}:{} => Successfully sent lease renewal to {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                  infoManager.getInfo().getUuid(), url);
              // lastUpdatedTimestamp is recorded only after a renewal that carried the info
              // succeeds. Otherwise the next run sends RenewWithStatus again.
              if (!isStatusInSync.get())
              {
                isStatusInSync.set(true);
                lastUpdatedTimestamp = infoManager.getInfo().getLastUpdatedTimestamp();
                LOGGER.debug("{}:{}:{} => Updated status to \'{}\' along with the lease renewal. Registry Url:[{}] Setting the isStatusInSync back to true.",
                    infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), infoManager.getInfo()
                        .getStatus(), url);
              }
              break;
            }
          }
          // The retry loop runs at most numberOfRetries + 1 passes.
          if (anyConn || triesSoFar++ >= numberOfRetries)
          {
            break;
          }
          else
          {
            // Backoff grows as a random 1000 to 1999 ms times pow2. The first retry waits 1000 to
            // 1999 ms, the second 2000 to 3998 ms, the third 4000 to 7996 ms. Interrupts during
            // the sleep are swallowed.
            long sleepMsecs = ((long) ((1000.0f) * (1.0f + retryDelay.nextFloat()))) * pow2;
            pow2 *= 2;
            LOGGER.warn("Attempt {} ran into exceptions. Will retry lease renewal against registry server(s) after{} msecs", triesSoFar, sleepMsecs);
            try
            {
              Thread.sleep(sleepMsecs);
            }
            catch (InterruptedException e)
            {
            }
          }
        }
        while (!anyConn);

        // Reached when no registry accepted the renewal, either because all of them threw or
        // because they answered with a non-success status such as 404 for an evicted instance.
        if (!isLeaseRenewDone)
        {
          LOGGER.debug(
              "{}:{}:{} => Failed to sent lease renewals to any registry server of \'{}\'. Trying to re-registrer", infoManager.getInfo().getServiceName(),
              infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), serviceUrls);

          // Try to re-register with the registry urls available
          boolean isReRegisterDone = false;
          triesSoFar = 0;
          pow2 = 1;
          anyConn = false;
          do
          {
            anyConn = false;
            for (int uiter = 0; uiter < numSvcUrls; uiter++)
            {
              final String url = serviceUrls.get((uiter + loopStartOffset) % numSvcUrls);
              try
              {
                LOGGER.info("{}:{}:{} => Trying to re-register with \'{}\'", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                    infoManager.getInfo().getUuid(), url);
                response = makeRemoteCall(Action.Register, url);
                isReRegisterDone = isOpComplete(Action.Register, response.getStatus()) > 0;
                anyConn = true;
              }
              catch (Throwable e)
              {
                LOGGER
                    .info(
                        "{}:{}:{} => Unable to re-register with \'{}\' with message {}. Failover to another registry if there is any. Otherwise, wait for next renewal window",
                        infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), url, e.getMessage());
              }
              // check after selecting response.
              if (isReRegisterDone)
              {
                LOGGER.info("{}:{}:{} => Re-register successfully with {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                    infoManager.getInfo().getUuid(), url);
              }
              else
              {
                // -1 and an empty string stand for no response received. Reading the body can
                // fail, and that failure is ignored because it only feeds the log line.
                int returnStatus = -1;
                String returnInfo = "";
                if (response != null)
                {
                  try
                  {
                    returnStatus = response.getStatus();
                    returnInfo = response.getEntity(String.class);
                  }
                  catch (Throwable t)
                  {
                  }
                }

                LOGGER.info("{}:{}:{} => Re-register with \'{}\' returns \'{}\' with \'{}\' Failover to another Registry if Possible.", infoManager
                    .getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), url, returnStatus, returnInfo);

              }
              closeResponse(response);
            }
            if (anyConn || triesSoFar++ >= numberOfRetries)
            {
              break;
            }
            else
            {
              long sleepMsecs = ((long) ((1000.0f) * (1.0f + retryDelay.nextFloat()))) * pow2;
              pow2 *= 2;
              LOGGER.warn("Attempt {} ran into exceptions. Will retry re-registration against registry server(s) after{} msecs", triesSoFar, sleepMsecs);
              try
              {
                Thread.sleep(sleepMsecs);
              }
              catch (InterruptedException e)
              {
              }
            }
          }
          while (!anyConn);

          if (!isReRegisterDone)
          {
            LOGGER.warn(
                "{}:{}:{} => Tried all the registries \'{}\' but still unable to send lease renewal or re-register. Will wait for next renewal",
                infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), serviceUrls);
          }
        }
      }
    }
  }

  private class CacheRefreshThread implements Runnable
  {
    private boolean refreshSummary = false;
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    public CacheRefreshThread()
    {
    }

    /**
     * Each scheduled run flips refreshRegList. With the 30 s delay the registry list is refreshed
     * on every other run, about once a minute, while tenant assignments are checked on every run.
     * The first run, at delay 0, refreshes the list.
     */
    @Override
    public void run()
    {
      runRefresh(refreshRegList);
      refreshRegList = !refreshRegList;
    }

    /**
     * isRunning lets stopRefresher wait out a run that cancellation did not interrupt.
     * runRefresher can call this outside the schedule, so two runs can overlap.
     */
    void runRefresh(boolean refreshReg)
    {
      LOGGER.debug("{}:{}:{} => Cache Refresher is running...", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager
          .getInfo().getUuid());
      LOGGER.debug("{}:{}:{} => Current runtime directories {}, {}", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager
          .getInfo().getUuid(), RegistrationManager.getRuntimeDirectory(), RegistrationManager.getBaseDirectory());

      long startTime = System.nanoTime();
      boolean success = false;

      try
      {
        isRunning.set(true);
        if (refreshReg)
        {
          try
          {
            refreshRegistryServiceCache();
          }
          catch (Throwable th)
          {
            LOGGER.error("{}:{}:{} => Cannot fetch registry from server with message {}", infoManager.getInfo().getServiceName(), infoManager.getInfo()
                .getVersion(), infoManager.getInfo().getUuid(), th.getMessage());
            LOGGER.trace("{}:{}:{} => Cannot fetch registry from server", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                infoManager.getInfo().getUuid(), th);
          }
        }

        if (!tenantAgnostic)
        {
          try
          {
            TenantAssignmentWatcher.getInstance().examineTenantAssignments();
          }
          catch (Throwable th)
          {
            LOGGER.error("{}:{}:{} => Cannot Examine Tenant Assignments", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                infoManager.getInfo().getUuid());
            LOGGER.trace("{}:{}:{} => Tenant Assignment Examination Stacktrace", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                infoManager.getInfo().getUuid(), th);
          }
        }
        success = true;
      }
      finally
      {
        updateTimings("CacheRefresh", System.nanoTime() - startTime, success, SYNC_INTERVAL);
        isRunning.set(false);
      }
    }

    /**
     * Asks every cached registry, not only the first one, for the current RegistryService
     * endpoints, and merges their canonical endpoints. All registries are queried in list order,
     * so the start offset is not used.
     */
    private void refreshRegistryServiceCache()
    {
      ClientResponse response = null;
      List<String> existingRegistries = new ArrayList<String>();
      existingRegistries.addAll(registryServiceCache.get());
      int numSvcUrls = (existingRegistries == null) ? 0 : existingRegistries.size();

      Set<String> endpointSet = new HashSet<String>();

      LOGGER.trace("Start refreshing registryService caches...");
      boolean anyRegistryWorking = false;
      int triesSoFar = 0;
      long pow2 = 1;
      boolean anyConn = false;
      boolean anyEndpointData = false;
      do
      {
        anyConn = false;
        for (int uiter = 0; uiter < numSvcUrls; uiter++)
        {
          final String endpoint = existingRegistries.get(uiter);
          try
          {
            response = makeRemoteCall(Action.Refresh, endpoint);
            if (isOpComplete(Action.Refresh, response.getStatus()) > 0)
            {
              anyConn = true;
              // A 204 means no change since the timestamp that was sent. The registry counts as
              // working, but there is no endpoint data, so the cache is kept as it is.
              if (response.getStatus() == 204)
              {
                anyRegistryWorking = true;
              }
              else
              {
                // Obtain and save the lastUpdatedTimeStamp from the header
                String lutsStr = (String) response.getHeaders().getFirst("lastUpdatedTimestamp");
                if (lutsStr != null) {
                  regLastUpdtTS = Long.valueOf(lutsStr);
                }
                else {
                  regLastUpdtTS = null;
                }
  
                // deSerializeJson returns an empty list on bad JSON, so a garbled reply counts as
                // a connection but not as a working registry.
                List<InstanceInfo> registries = deSerializeJson(response.getEntity(String.class));
  
                if (registries.size() > 0)
                {
                  anyRegistryWorking = true;
                  anyEndpointData = true;
                }
                for (InstanceInfo info : registries)
                {
                  if (info.getServiceName().equals(REGISTRY_SERVICE_NAME))
                  {
                    endpointSet.addAll(info.getCanonicalEndpoints());
                  }
                }
                VitalCheckMgr.onRegistryRefresh(registries);
              }
            }
            else
            {
              LOGGER.info("{}:{}:{} => Refresh cache from \'{}\' returned status \'{}\'. Trying to failover to another registry.",
                  infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), endpoint,
                  response.getStatus());
            }
            closeResponse(response);
          }
          catch (Throwable e)
          {
            LOGGER.info("{}:{}:{} => Failed to refresh RegistryService cache from {}.", infoManager.getInfo().getServiceName(), infoManager.getInfo()
                .getVersion(), infoManager.getInfo().getUuid(), endpoint);
            LOGGER.trace("{}:{}:{} => Exception from refresh registry service cache", infoManager.getInfo().getServiceName(), infoManager.getInfo()
                .getVersion(), infoManager.getInfo().getUuid(), e);
          }
        }
        if (anyConn || triesSoFar++ >= numberOfRetries)
        {
          break;
        }
        else
        {
          long sleepMsecs = ((long) ((1000.0f) * (1.0f + retryDelay.nextFloat()))) * pow2;
          pow2 *= 2;
          LOGGER.warn("Attempt {} ran into exceptions. Will retry refresh registry cache against registry server(s) after{} msecs", triesSoFar, sleepMsecs);
          try
          {
            Thread.sleep(sleepMsecs);
          }
          catch (InterruptedException e)
          {
          }
        }
      }
      while (!anyConn);

      // no registry responded: add the urls from the bootstrap conf
      if (!(anyRegistryWorking || s_skipReadBootstrapConf))
      {

        LOGGER.warn("{}:{}:{} => none of the registry services in {} are responding.", infoManager.getInfo().getServiceName(), infoManager.getInfo()
            .getVersion(), infoManager.getInfo().getUuid(), existingRegistries);
        List<String> newRegistries = new ArrayList<String>(registryServiceCache.get());
        List<String> urlsFromBootstrap = readRegistryConf();
        for (String u : urlsFromBootstrap)
        {
          String up = null;
          if (u.endsWith("/"))
          {
            up = u.substring(0, u.length() - 1);
          }
          if (!newRegistries.contains(u) && ((up == null) || !newRegistries.contains(up)))
          {
            LOGGER.debug("Added {} to cache from {}", u, LookupClient.getRegBootstrap());
            if (!u.endsWith("/"))
              newRegistries.add(u);
            else
              newRegistries.add(up);
          }
        }

        LOGGER.trace("{}:{}:{} => RegistryServices cache changed from {} to {}.", infoManager.getInfo().getServiceName(), infoManager.getInfo()
            .getVersion(), infoManager.getInfo().getUuid(), existingRegistries, newRegistries);
        setRegistryUrls(newRegistries, false);
      }
      else if (anyEndpointData)
      {
        // Add the pre-configured registry urls that are not among the fetched
        // endpoints (with or without a trailing slash).
        for (String preConfigUrl : clientConfig.getServiceRegistryUrls())
        {
          boolean endpointExist = false;
          if (preConfigUrl.endsWith("/"))
          {
            if (endpointSet.contains(preConfigUrl) || endpointSet.contains(preConfigUrl.substring(0, preConfigUrl.length() - 1)))
              endpointExist = true;
          }
          else
          {
            if (endpointSet.contains(preConfigUrl) || endpointSet.contains(preConfigUrl + "/"))
              endpointExist = true;
          }
          if (!endpointExist)
            endpointSet.add(preConfigUrl);
        }
        
        List<String> newCache = new ArrayList<String>(endpointSet);
        Collections.shuffle(newCache);
        setRegistryUrls(newCache, true);

        LOGGER.debug("{}:{}:{} => Refreshing registry cache completed. There are \'{}\' registry services in the cache.", infoManager.getInfo()
            .getServiceName(), infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), registryServiceCache.get().size());
        LOGGER.trace("{}:{}:{} => RegistryServices cache changed from {} to {}.", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
            infoManager.getInfo().getUuid(), existingRegistries, registryServiceCache.get());
      }
    }
  }

  Long getRegLastUpdtTS() {
    return regLastUpdtTS;
  }

  /**
   * Every write of the endpoint cache goes through here. The list is copied and shuffled so that
   * different clients start on different registries, and callers keep their own list unchanged.
   * When immediate is false, lazySet is used, so other threads may see the new list slightly
   * later.
   */
  private void setRegistryUrls(List<String> endpoints, boolean immediate)
  {
    List<String> endpointscp = new ArrayList<String>(endpoints);
    Collections.shuffle(endpointscp);
    if (immediate)
    {
      registryServiceCache.set(endpointscp);
    }
    else
    {
      registryServiceCache.lazySet(endpointscp);
    }
    lastEndpointChange = System.currentTimeMillis();
  }

  long getLastEndpointChange()
  {
    return lastEndpointChange;
  }

  // deserialize Json
  private List<InstanceInfo> deSerializeJson(String json)
  {
    List<InstanceInfo> infos = new ArrayList<InstanceInfo>();

    try
    {
      final JSONObject jsonObject = new JSONObject(json);
      final JSONArray jsonArray = (JSONArray) jsonObject.get("items");
      for (int i = 0; i < jsonArray.length(); i++)
      {
        final InstanceInfo info = om.readValue(jsonArray.getString(i), InstanceInfo.class);
        infos.add(info);
      }
    }
    catch (Exception e)
    {
      LOGGER.error("RegistraionClient {}:{}:{} => Failed to deserialize json : {}", infoManager.getInfo().getServiceName(), infoManager.getInfo()
          .getVersion(), infoManager.getInfo().getUuid(), json);
      LOGGER.trace("{}:{}:{} => Exception from json deserialization", infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
          infoManager.getInfo().getUuid(), e);
    }
    return infos;
  }


  @Deprecated
  public boolean sendHeartBeatTo(String endpoint)
  {
    return sendLeaseRenewTo(endpoint);
  }

  /**
   * One renewal to one registry, with no status update and no re-registration. Returns false on
   * any failure.
   */
  public boolean sendLeaseRenewTo(String endpoint)
  {
    ClientResponse response = null;
    boolean isDone = false;
    LOGGER.debug("RegistraionClient {}:{}:{} => Sending lease renewal to \'{}\' directly.", infoManager.getInfo().getServiceName(), infoManager.getInfo()
        .getVersion(), infoManager.getInfo().getUuid(), endpoint);
    try
    {
      response = makeRemoteCall(Action.Renew, endpoint);
      if (isOpComplete(Action.Renew, response.getStatus()) > 0)
      {
        LOGGER.debug("RegistraionClient {}:{}:{} => Successfully sent lease renewal to \'{}\' directly.", infoManager.getInfo().getServiceName(),
            infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), endpoint);
        isDone = true;
      }
    }
    catch (Throwable e)
    {
      LOGGER.info("RegistraionClient {}:{}:{} => Failed to sent lease renewal to \'{}\' directly, the status returns \'{}\'", infoManager.getInfo()
          .getServiceName(), infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), endpoint,
          (response != null) ? response.getStatus() : -1);
      isDone = false;
    }
    finally
    {
      closeResponse(response);
    }
    return isDone;
  }

  public List<String> readRegistryConf()
  {
    return readRegistryConf(LookupClient.getRegBootstrap());
  }

  /**
   * Only the first line of the file is read, split on commas, with duplicates dropped in order.
   * Spaces are not trimmed, so "a, b" gives "a" and " b". A missing or unreadable file gives an
   * empty list.
   */
  public List<String> readRegistryConf(String path)
  {
    LOGGER.warn("Trying to read registry urls from \'{}\'. ", path);
    List<String> res = new ArrayList<String>();
    String line = readFileContents(path);
    if(line != null) {
      String[] split = line.split(",");
      if(split.length > 0) {
        for(int i = 0; i < split.length; i++)
          if (!res.contains(split[i])) res.add(split[i]);
      }
    }

    return res;
  }

  /**
   * Returns the first line of the file, or null when the file is missing, unreadable, empty or
   * fails to read. Errors are logged, not thrown.
   */
  private String readFileContents(String path)
  {
    LOGGER.info("Trying to read file content from \'{}\'. ", path);
    BufferedReader br = null;
    String ret = null;
    try
    {
      File f = new File(path);
      if(!f.exists())
      {
        LOGGER.info(" file {} does not exist. Unable to read content", path);
        return ret;
      }

      if(!f.canRead())
      {
        LOGGER.info(" file {} cannot be read. Unable to read content", path);
        return ret;
      }

      br = new BufferedReader(new FileReader(f));
      ret = br.readLine();
      LOGGER.debug("Content from registries.conf file {}", path);
      br.close();
    }
    catch (Throwable exception)
    {
      LOGGER.warn("Could not read content from file {} : {}", path, exception);
    }
    finally
    {
      if (br != null)
      {
        try
        {
          br.close();
        }
        catch (Throwable e)
        {

        }
      }
    }

    return ret;
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////

  // Stats Maintenance
  // static and global to registration client
  private static class RegClientOps extends OpsTimingStat
  {
    public RegClientOps()
    {
      super();
    }

    public String getDescription()
    {
      return "RegistrationClient Ops statistics";
    }
  }

  private static final RegClientOps rco = new RegClientOps();

  // helper methods to update timings in ops stats
  private static void updateTimings(String operation, long nanos, boolean success)
  {
    rco.updateTimings(operation, nanos, success);
  }

  // helper methods to update timings in ops stats
  private static void updateTimings(String operation, long nanos, boolean success, long interval)
  {
    rco.updateTimings(operation, nanos, success, interval);
  }

  /*
   * ****************************************************************************
   * Perf Vitals
   */

  public static final String PROP_REFRESH_MS = "regClnt.refreshMS";
  public static final Double DEF_REFRESH_MS = new Double(1000);

  public static final String PROP_UPDATE_MS = "regClnt.updateMS";
  public static final Double DEF_UPDATE_MS = new Double(1000);

  /**
   * Ops stats are shared by all instances through the static rco. The OOS cause stat reads this
   * instance's reason maps.
   */
  private void registerStats()
  {
    // ops stats
    StatsManager.registerStat("RegistrationClientOps", rco);
    StatsManager.scheduleStatDump("RegistrationClientOps", 5, 1);

    // OOS Causes
    StatsManager.registerStat("RegClientoosCauses", new OOSCauses());
    StatsManager.scheduleStatDump("RegClientoosCauses", 5);
  }

  /**
   * Each check compares the success time accumulated since the previous dump (current total minus
   * the underscore-prefixed earlier total) against a threshold. The threshold is read late from
   * the property, with 1000 ms as the default.
   */
  private void registerPerfVitals()
  {
    LOGGER.info("Registering Perf Checks for RegistrationClient operations");

    // stat value check for Refresh
    StatValueCheck vcRefresh = new StatValueCheck("RegistrationClientOps", "totalSuccessTime['Refresh'] - _totalSuccessTime['Refresh'] "
        + "+ totalSuccessTime['CacheRefresh'] - _totalSuccessTime['CacheRefresh']", StatValueCheck.Operator.GT, new MaxDoubleLateBindVitalThreshold(
        PROP_REFRESH_MS, DEF_REFRESH_MS), null);
    VitalCheckMgr.registerLocalPerfCheck("regClnt.slowRegistryRefresh", vcRefresh, "RegistrationClientOps");

    // stat value check for Renew
    StatValueCheck vcRenew = new StatValueCheck("RegistrationClientOps", "totalSuccessTime['Renew'] - _totalSuccessTime['Renew'] "
        + "+ totalSuccessTime['Update'] - _totalSuccessTime['Update'] "
        + "+ totalSuccessTime['RenewWithStatus'] - _totalSuccessTime['RenewWithStatus']", StatValueCheck.Operator.GT, new MaxDoubleLateBindVitalThreshold(
        PROP_UPDATE_MS, DEF_UPDATE_MS), null, new Double(0.0)
        );
    VitalCheckMgr.registerLocalPerfCheck("regClnt.slowStatusUpdates", vcRenew, "RegistrationClientOps");

  }

  // Statistic listing the services, resources and other reasons the service
  // is out of service for

  private class OOSCauses implements Statistic, OrderedStat
  {

    public OOSCauses()
    {
    }

    public String getDescription()
    {
      return "Service OOS Reasons";
    }

    public List<String> getColumnNames()
    {
      return Arrays.asList("Category", "Details", "Context");
    }

    public List<String> getOrderColumnNames()
    {
      return Arrays.asList("Category", "Context");
    }

    public int getNumKeyCols()
    {
      return 2;
    }

    public void getValues(StatFactory factory) throws StatsException
    {
      // rows are Category, Details, Context
      populateOOSReasons(factory);
    }

  }

  private int nextLoopStartOffset = 0;

  /**
   * Picks the index where the next pass over the registry list starts, so successive calls spread
   * over all registries. With 3 URLs the stored offset goes 0, 1, 2, 0, and an offset of 1 visits
   * indexes 1, 2, 0. With 0 or 1 URL the stored value is returned unchanged. Callers always take
   * (uiter + offset) % size, so an offset left over from a longer list still gives a valid index.
   */
  private synchronized int nextLoopStartOffset(int numSvcUrls)
  {
    if (numSvcUrls > 1)
    {
      nextLoopStartOffset = (nextLoopStartOffset + 1) % numSvcUrls;
    }
    return nextLoopStartOffset;
  }

  /**
   * Marks the info out of sync so that the next lease renewal sends the changed characteristic to
   * the registry.
   */
  public void setOauthReady(boolean _oauthReady)
  {
    final InstanceInfo baseInfo = InfoManager.getInstance().getInfo();

    if (baseInfo == null)
    {
      LOGGER.warn("Unable to set {} to {} as characteristics are unavailable. baseInfo: {}", "_oauthReady", _oauthReady, baseInfo);
      return;
    }

    // sanity check: we should not be setting this more than once...
    if (baseInfo.getCharacteristic("_oauthReady") != null)
    {
      LOGGER.warn("The {} characteristic was already set to {}; will not overwrite.", "_oauthReady", baseInfo.getCharacteristic("_oauthReady"));
    }
    baseInfo.setCharacteristic("_oauthReady", String.valueOf(_oauthReady));

    // instanceInfo has been modified
    isStatusInSync.set(false);

  }

  /**
   * Once _oauthReady is true it is never looked up again. The flag is set only from an UP
   * EntityNaming instance that reports a lookup entry for _oauthReady in the OAuthStatus domain.
   * Any failure along the way, including an empty items array, returns false.
   */
  public boolean updateOAuthReady(InstanceInfo instanceInfo)
  {
    if (instanceInfo == null)
    {
      LOGGER.info("Null instanceInfo in updateOAuthReady(); EntityNaming instance expected.");
      return false;
    }

    Client client = null;
    try
    {
      // check to see if already true -- can't go back once it's set.
      boolean _oauthReady = Boolean.valueOf(InfoManager.getInstance().getInfo().getCharacteristic("_oauthReady"));
      if (_oauthReady)
      {
        return true;
      }

      // check to see if it's not EntityNaming
      if (!instanceInfo.getServiceName().equals("EntityNaming") || !instanceInfo.getStatus().equals(InstanceInfo.InstanceStatus.UP))
      {
        return false;
      }

      // Get a client to work.
      client = LookupManager.buildWebserviceClient(null, null);
      String entityNamingUrl = instanceInfo.getCanonicalEndpoints().get(0).endsWith("/") ? instanceInfo.getCanonicalEndpoints().get(0) : instanceInfo.getCanonicalEndpoints().get(0) + "/";

      // get the OAuth Status DomainId
      WebResource.Builder wRB1 = client.resource(entityNamingUrl)
          .path("domains")
          .queryParam("domainName", "OAuthStatus")
          .type(MediaType.APPLICATION_JSON_TYPE)
          .header("Authorization", new String(LookupManager.getInstance().getAuthorizationAccessToken(instanceInfo)));
      ClientResponse response1 = wRB1.get(ClientResponse.class);
      org.codehaus.jettison.json.JSONObject jsonObject1 = new JSONObject(response1.getEntity(String.class));
      jsonObject1 = (org.codehaus.jettison.json.JSONObject) jsonObject1.getJSONArray("items").get(0);
      String uuid = jsonObject1.getString("uuid");

      // get the oAuthReady human and machine-readable name/value pair
      WebResource.Builder wRB2 = client.resource(entityNamingUrl)
          .path("domains")
          .path(uuid)
          .path("lookups")
          .queryParam("_oauthReady", "true")
          .type(MediaType.APPLICATION_JSON_TYPE)
          .header("Authorization", new String(LookupManager.getInstance().getAuthorizationAccessToken(instanceInfo)));
      ClientResponse response2 = wRB2.get(ClientResponse.class);
      _oauthReady = (new JSONObject(response2.getEntity(String.class)).getJSONArray("items").length() > 0);

      // it's not ready yet.
      if (!_oauthReady)
      {
        return false;
      }

      LOGGER.info("Setting _oauthReady:true for this service.");
      setOauthReady(true);
      return true;

    }
    catch (Exception e)
    {
      LOGGER.debug("Unable to update _oauthReady for this Registry instance.", e);
      return false;
    }
    finally
    {
      if (client != null)
      {
        client.destroy();
      }
    }

  }

  // loop-back health check state

  private final AtomicBoolean shouldLoopbackHealthCheck = new AtomicBoolean(false);
  private final AtomicBoolean loopbackHealthCheckFailed = new AtomicBoolean(false);
  private ScheduledThreadPoolExecutor loopbackHealthCheckExecutor;
  private ScheduledFuture loopbackHealthCheckFuture;
  private Client loopbackHealthCheckClient;

  /**
   * A HEAD to this instance's first HTTP endpoint runs at once and then every 60 s. Only
   * transitions act. The first non-2xx status adds an OOS reason and marks the instance out of
   * service, and the first 2xx after a failure asks for UP, which updateStatus still refuses while
   * other OOS reasons remain. The status update goes through the RegistrationManager client rather
   * than this instance.
   */
  private void initLoopbackHealthCheck()
  {
    if(shouldLoopbackHealthCheck.get()) {
      LOGGER.info("Initializing the loop-back health check thread...");
      final String LOOPBACK_HEALTH_CHECK_NAME = "RegistryClient-LoopbackHealthCheck";
      if(loopbackHealthCheckExecutor == null)
      {
        loopbackHealthCheckExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory()
        {
          @Override
          public Thread newThread(Runnable r)
          {
            Thread t = new Thread(r);
            t.setName(LOOPBACK_HEALTH_CHECK_NAME);
            t.setDaemon(true);
            return t;
          }
        });
      }

      if(loopbackHealthCheckClient == null) {
        loopbackHealthCheckClient = oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager.buildWebserviceClient(null, null);
      }

      if(loopbackHealthCheckFuture == null) {
        loopbackHealthCheckExecutor.scheduleWithFixedDelay(
            new Runnable() {
              @Override
              public void run() {
                try {
                  // perform a HEAD and check status
                  final InstanceInfo instanceInfo = InfoManager.getInstance().getInfo();
                  final String canonicalEndpoint = instanceInfo.getCanonicalEndpointsWithProtocol("HTTP").get(0);
                  WebResource.Builder wrBuilder = setHeaders(loopbackHealthCheckClient.resource(canonicalEndpoint).getRequestBuilder());
                  final ClientResponse clientResponse = wrBuilder.head();
                  final int httpStatus = clientResponse.getStatus();
                  closeResponse(clientResponse);
                  if(httpStatus >= 200 && httpStatus < 300) {
                    if(loopbackHealthCheckFailed.get()) {
                      loopbackHealthCheckFailed.set(false);
                      RegistrationManager.getInstance().getRegistrationClient().updateStatus(InstanceInfo.InstanceStatus.UP);
                    }
                  }
                  else if(!loopbackHealthCheckFailed.get()){
                    loopbackHealthCheckFailed.set(true);
                    LOGGER.warn("Received a status {} for HEAD request to {}. Service will be marked as {}.",
                        httpStatus, canonicalEndpoint, InstanceInfo.InstanceStatus.OUT_OF_SERVICE);
                    InstanceInfo.OutOfServiceCausedBy outOfServiceCausedBy = new InstanceInfo.OutOfServiceCausedBy();
                    outOfServiceCausedBy.setOtherReasons(Arrays.asList(httpStatus + " for HEAD request to " + canonicalEndpoint));
                    RegistrationManager.getInstance().getRegistrationClient().outOfServiceCausedBy(outOfServiceCausedBy);
                  }
                }
                catch (Throwable t) {
                  LOGGER.warn("Exception in {}", LOOPBACK_HEALTH_CHECK_NAME, t);
                }
              }
            },
            0, getLoopbackHealthCheckInterval(), TimeUnit.SECONDS
        );
      }
    }
  }

  private static int getLoopbackHealthCheckInterval()
  {
    return 60;
  }

  /**
   * Does nothing unless loop-back checking was enabled. Shutting the executor down stops later
   * runs of the scheduled task.
   */
  private void cancelLoopbackHealthCheck() {
    if(shouldLoopbackHealthCheck.get()) {
      LOGGER.info("Canceling the loop-back health check thread...");
      if(loopbackHealthCheckExecutor != null) {
        loopbackHealthCheckExecutor.shutdown();
        loopbackHealthCheckExecutor = null;
      }
      if(loopbackHealthCheckClient != null) {
        loopbackHealthCheckClient = null;
      }
      if(loopbackHealthCheckFuture != null) {
        loopbackHealthCheckFuture.cancel(true);
        loopbackHealthCheckFuture = null;
      }
    }
  }

  @Deprecated
  public void enableLoopbackHealthCheck() {
    if(!shouldLoopbackHealthCheck.get()) {
      shouldLoopbackHealthCheck.set(true);
      initLoopbackHealthCheck();
    }
  }

  /**
   * Reasons given without a context, through outOfServiceCausedBy or computeOutOfServiceCausedBy,
   * are filed under this fixed pair, so each such call replaces the previous one.
   */
  private static final String NOCONTEXT = "nocontext";
  private static final String NOCONTEXTVAL = "ncv";
  private Map<InstanceInfo, Set<String>> serviceOOSReasons = new HashMap<InstanceInfo, Set<String>>();
  private Map<String, InstanceInfo> oosSvcMap = new HashMap<String, InstanceInfo>();

  /**
   * One InstanceInfo is kept per service name, so adding and clearing by name hit the same map
   * key.
   */
  private InstanceInfo mapOOSService(String serviceName) {
    synchronized(updateStatusLock) {
      InstanceInfo service = oosSvcMap.get(serviceName);
      if (service == null) {
        service = InstanceInfo.Builder.newBuilder().withServiceName(serviceName).build();
        oosSvcMap.put(serviceName, service);
      }
      return service;
    }
  }

  public boolean addOOSReasonService(String serviceName, String context, String contextValue) {
    return addOOSReasonService(mapOOSService(serviceName), context, contextValue);
  }

  /**
   * Reasons are stored per item as "context;contextValue". An item stays out of service while its
   * set is non-empty. Version and uuid are stripped first, so every instance of a service maps to
   * one key. add returns false when the pair was already present.
   */
  public boolean addOOSReasonService(InstanceInfo service, String context, String contextValue) {
    boolean ret = false;
    synchronized(updateStatusLock) {
      service.cleanForDependencies(); // not to bother with version and uuid
      Set<String> oosReasons = serviceOOSReasons.get(service);
      if(oosReasons == null) {
        oosReasons = new HashSet<String>();
        serviceOOSReasons.put(service, oosReasons);
      }
      ret = oosReasons.add(context + ";" + contextValue);
      if (ret != false) {
        LOGGER.warn("In addOOSReasonService for {} {} {}, oosReasons now : {} ",
            service, context, contextValue, oosReasons);
      }
      return ret;
    }
  }

  public boolean clearOOSReasonService(String serviceName, String context, String contextValue) {
    return clearOOSReasonService(mapOOSService(serviceName), context, contextValue);
  }

  /**
   * The InstanceInfo is not stripped here, so a caller passing a full instance may miss an entry
   * stored in stripped form. The by-name overload always matches.
   */
  public boolean clearOOSReasonService(InstanceInfo service, String context, String contextValue) {
    boolean ret = false;
    synchronized(updateStatusLock) {
      Set<String> oosReasons = serviceOOSReasons.get(service);
      if(oosReasons != null) {
        ret = oosReasons.remove(context + ";" + contextValue);
      }
      if (ret != false) {
        LOGGER.warn("In clearOOSReasonService for {} {} {}, oosReasons now : {} ",
            service, context, contextValue, oosReasons);
      }
      return ret;
    }
  }

  // Update service OOSReasons to contain for each service the context and contextValue
  // Gets what is needed to add as well to remove
  public boolean setOOSReasonServices(Set<InstanceInfo> services, String context, String contextValue)
  {
    boolean ret = false;
    synchronized (updateStatusLock)
    {
      Set<InstanceInfo> curServices = getOOSReasonServices(context, contextValue);

      // Sequence: clear first, then add
      for (InstanceInfo csvc : curServices)
      {
        // if services are null, every current service is cleared
        if ((services == null) || !services.contains(csvc))
        {
          boolean ret1 = clearOOSReasonService(csvc, context, contextValue);
          if (!ret)
            ret = ret1;
        }
      }
      if (services == null)
      {
        return ret;
      }
      else
      {
        for (InstanceInfo nsvc : services)
        {
          nsvc.cleanForDependencies(); // not to bother with version and uuid
          if (!curServices.contains(nsvc))
          {
            boolean ret1 = addOOSReasonService(nsvc, context, contextValue);
            if (!ret) ret = ret1; // At least one is added..
          }
        }
      }
    }
    return ret;
  }

  public Set<InstanceInfo> getOOSReasonServices(String context, String contextValue) {
    Set<InstanceInfo> matchSvcs = new HashSet<InstanceInfo>();
    synchronized(updateStatusLock) {
      for (Map.Entry<InstanceInfo, Set<String>> entry : serviceOOSReasons.entrySet())
      {
        final InstanceInfo svc = entry.getKey();
        final Set<String> svcReasons = entry.getValue();
        if (svcReasons.contains(context + ";" + contextValue))
        {
          matchSvcs.add(svc);
        }
      }
    }
    return matchSvcs;
  }

  private Map<NonServiceResource, Set<String>> resourceOOSReasons = new HashMap<NonServiceResource, Set<String>>();
  private Map<String, NonServiceResource> oosRscMap = new HashMap<String, NonServiceResource>();

  private NonServiceResource mapOOSResource(String resourceName) {
    synchronized(updateStatusLock) {
      NonServiceResource resource = oosRscMap.get(resourceName);
      if (resource == null) {
        resource = new NonServiceResource();
        resource.setDomain(resourceName);
        oosRscMap.put(resourceName, resource);
      }
      return resource;
    }
  }

  public boolean addOOSReasonResource(String resourceName, String context, String contextValue) {
    return addOOSReasonResource(mapOOSResource(resourceName), context, contextValue);
  }

  public boolean addOOSReasonResource(NonServiceResource resource, String context, String contextValue) {
    boolean ret = false;
    synchronized(updateStatusLock) {
      Set<String> oosReasons = resourceOOSReasons.get(resource);
      if(oosReasons == null) {
        oosReasons = new HashSet<String>();
        resourceOOSReasons.put(resource, oosReasons);
      }
      ret = oosReasons.add(context + ";" + contextValue);
      if (ret != false) {
        LOGGER.warn("In addOOSReasonResource for {} {} {}, oosReasons now : {} ",
            resource, context, contextValue, oosReasons);
      }
      return ret;
    }
  }

  public boolean clearOOSReasonResource(String resourceName, String context, String contextValue) {
    return clearOOSReasonResource(mapOOSResource(resourceName), context, contextValue);
  }

  public boolean clearOOSReasonResource(NonServiceResource resource, String context, String contextValue) {
    boolean ret = false;
    synchronized(updateStatusLock) {
      Set<String> oosReasons = resourceOOSReasons.get(resource);
      if(oosReasons != null) {
        ret = oosReasons.remove(context + ";" + contextValue);
      }
      if (ret != false) {
        LOGGER.warn("In clearOOSReasonResource for {} {} {}, oosReasons now : {} ",
            resource, context, contextValue, oosReasons);
      }
      return ret;
    }
  }

  // Update resource OOSReasons to contain for each resource the context and contextValue
  // Gets what is needed to add as well to remove
  public boolean setOOSReasonResources(Set<NonServiceResource> resources, String context, String contextValue)
  {
    boolean ret = false;
    synchronized (updateStatusLock)
    {
      Set<NonServiceResource> curResources = getOOSReasonResources(context, contextValue);
      for (NonServiceResource crsc : curResources)
      {
        // if resources are null, every current resource is cleared
        if ((resources == null) || !resources.contains(crsc))
        {
          boolean ret1 = clearOOSReasonResource(crsc, context, contextValue);
          if (!ret)
            ret = ret1;
        }
      }
      if (resources == null)
      {
        return ret;
      }
      else
      {
        for (NonServiceResource nrsc : resources)
        {
          if (!curResources.contains(nrsc))
          {
            boolean ret1 = addOOSReasonResource(nrsc, context, contextValue);
            if (!ret) ret = ret1; // At least one is added..
          }
        }
      }
    }
    return ret;
  }

  public Set<NonServiceResource> getOOSReasonResources(String context, String contextValue) {
    Set<NonServiceResource> matchRscs = new HashSet<NonServiceResource>();
    synchronized(updateStatusLock) {
      for (Map.Entry<NonServiceResource, Set<String>> entry : resourceOOSReasons.entrySet())
      {
        final NonServiceResource rsc = entry.getKey();
        final Set<String> rscReasons = entry.getValue();
        if (rscReasons.contains(context + ";" + contextValue))
        {
          matchRscs.add(rsc);
        }
      }
    }
    return matchRscs;
  }

  private Map<String, Set<String>> reasonOOSReasons = new HashMap<String, Set<String>>();

  public boolean addOOSReasonReason(String reason, String context, String contextValue) {
    boolean ret = false;
    synchronized(updateStatusLock) {
      Set<String> oosReasons = reasonOOSReasons.get(reason);
      if(oosReasons == null) {
        oosReasons = new HashSet<String>();
        reasonOOSReasons.put(reason, oosReasons);
      }
      ret = oosReasons.add(context + ";" + contextValue);
      if (ret != false) {
        LOGGER.warn("In addOOSReasonReason for {} {} {}, oosReasons now : {} ",
            reason, context, contextValue, oosReasons);
      }
      return ret;
    }
  }

  public boolean clearOOSReasonReason(String reason, String context, String contextValue) {
    boolean ret = false;
    synchronized(updateStatusLock) {
      Set<String> oosReasons = reasonOOSReasons.get(reason);
      if(oosReasons != null) {
        ret = oosReasons.remove(context + ";" + contextValue);
      }
      if (ret != false) {
        LOGGER.warn("In clearOOSReasonReason for {} {} {}, oosReasons now : {} ",
            reason, context, contextValue, oosReasons);
      }
      return ret;
    }
  }

  // Update other OOSReasons to contain for each reason the context and contextValue
  // Gets what is needed to add as well to remove
  public boolean setOOSReasonReasons(Set<String> reasons, String context, String contextValue)
  {
    boolean ret = false;
    synchronized (updateStatusLock)
    {
      Set<String> curReasons = getOOSReasonReasons(context, contextValue);
      for (String crsn : curReasons)
      {
        // if reasons are null, every current reason is cleared
        if ((reasons == null) || !reasons.contains(crsn))
        {
          boolean ret1 = clearOOSReasonReason(crsn, context, contextValue);
          if (!ret)
            ret = ret1;
        }
      }
      if (reasons == null)
      {
        return ret;
      }
      else
      {
        for (String nrsn : reasons)
        {
          if (!curReasons.contains(nrsn))
          {
            boolean ret1 = addOOSReasonReason(nrsn, context, contextValue);
            if (!ret) ret = ret1; // At least one is added..
          }
        }
      }
    }
    return ret;
  }

  public Set<String> getOOSReasonReasons(String context, String contextValue) {
    Set<String> matchRsns = new HashSet<String>();
    synchronized(updateStatusLock) {
      for (Map.Entry<String, Set<String>> entry : reasonOOSReasons.entrySet())
      {
        final String rsn = entry.getKey();
        final Set<String> rsnReasons = entry.getValue();
        if (rsnReasons.contains(context + ";" + contextValue))
        {
          matchRsns.add(rsn);
        }
      }
    }
    return matchRsns;
  }
}
