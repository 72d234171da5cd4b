package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.LookupClientConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency.DependencyTracker;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

/**
 * Entry point of service lookups: holds the {@link LookupClient} of this process, the credential
 * sent to the service registry, the identity of the calling service and its dependency tracker.
 *
 * The manager must be initialised with the registry URLs before lookups, with one of the
 * initComponent methods (properties "serviceUrls" or "registryUrls", a list of URLs, or the
 * lookup-client.properties resource / registry bootstrap file). Services of the cloud tier may also
 * be given the registries of the gateway tier ("gatewayRegistryUrls") for services that only live
 * there.
 */
public class LookupManager
{
  private static final Logger LOGGER = LogManager.getLogger(LookupManager.class.getName());

  /**
   * Property listing, comma separated, the registry URLs of the gateway tier.
   */
  public static final String GATEWAY_REGISTRY_URLS_KEY = "gatewayRegistryUrls";

  /**
   * System property giving the service zone when none is set by the bootstrap; "gway" is the
   * gateway tier, anything else the cloud tier.
   */
  public static final String SERVICE_ZONE_PROPERTY_KEY = "serviceZone";

  private static final LookupManager s_instance = new LookupManager();

  private static volatile String s_serviceZone = System.getProperty(SERVICE_ZONE_PROPERTY_KEY);

  private volatile LookupClient lookupClient;

  private volatile LookupClient gatewayLookupClient;

  private volatile List<String> gatewayRegistryUrls;

  private volatile char[] authToken;

  /** Identity of the calling service, "serviceName:version", sent along with lookups. */
  private volatile String handle;

  private volatile InstanceInfo selfInfo;

  private volatile DependencyTracker dependencyTracker;

  private volatile boolean dependencyTrackingEnabled = false;

  /** Environment (application shard path) this service registers and looks up in. */
  private volatile String environment;

  /** Maps tenants to their public (friendly) URL prefix; null when none is installed. */
  private volatile PublicURLMapping publicURLMapping;

  /** Services that are looked up in the gateway-tier registries. */
  private static volatile List<String> s_lookupGwaySvcs = Collections.emptyList();

  private LookupManager()
  {
  }

  public static LookupManager getInstance()
  {
    return s_instance;
  }

  /**
   * Initialises from lookup-client.properties on the class path, or from the registry bootstrap
   * file when that resource is missing.
   *
   * @throws IOException when neither gives registry URLs
   */
  public void initComponent() throws IOException
  {
    init(new LookupClientConfig(), null);
  }

  /**
   * Initialises from properties: the registry URLs ("serviceUrls" or "registryUrls", else the
   * bootstrap file), "authToken", cache and retry settings, and "gatewayRegistryUrls".
   *
   * @throws IOException when the properties give no registry URLs
   */
  public void initComponent(Properties props) throws IOException
  {
    List<String> gatewayUrls = null;
    if (props != null && props.getProperty(GATEWAY_REGISTRY_URLS_KEY) != null)
    {
      gatewayUrls = splitUrls(props.getProperty(GATEWAY_REGISTRY_URLS_KEY));
    }
    init(new LookupClientConfig(props == null ? new Properties() : props), gatewayUrls);
  }

  /**
   * Initialises with the given registry URLs and default settings.
   */
  public void initComponent(List<String> serviceUrls)
  {
    init(new LookupClientConfig(serviceUrls), null);
  }

  /**
   * Initialises from a properties file with the settings of {@link #initComponent(Properties)}.
   *
   * @throws IOException when the file cannot be read or gives no registry URLs
   */
  public void initComponent(File propertiesFile) throws IOException
  {
    init(new LookupClientConfig(propertiesFile), null);
  }

  /**
   * Shuts the lookup clients down; lookups need a new initComponent afterwards.
   */
  public synchronized void destroy()
  {
    if (lookupClient != null)
    {
      lookupClient.shutdown();
      lookupClient = null;
    }
    if (gatewayLookupClient != null)
    {
      gatewayLookupClient.shutdown();
      gatewayLookupClient = null;
    }
  }

  /**
   * A new configuration replaces the clients built before; the gateway client is built again when
   * first asked for.
   */
  private synchronized void init(LookupClientConfig config, List<String> gatewayUrls)
  {
    destroy();
    lookupClient = new LookupClient(config);
    if (gatewayUrls != null)
    {
      gatewayRegistryUrls = gatewayUrls;
    }
    LOGGER.info("Lookup manager initialised with registries {}, gateway registries {}", config.getServiceRegistryUrls(),
        gatewayRegistryUrls);
  }

  /**
   * @return the lookup client, or null before initComponent
   */
  public LookupClient getLookupClient()
  {
    return lookupClient;
  }

  /**
   * Returns the client of the gateway-tier registries, built on first use.
   *
   * @return the client, or null when no gateway registry URL is configured
   */
  public LookupClient getGatewayLookupClient()
  {
    LookupClient gw = gatewayLookupClient;
    if (gw != null)
    {
      return gw;
    }
    synchronized (this)
    {
      if (gatewayLookupClient == null)
      {
        List<String> urls = gatewayRegistryUrls;
        if (urls == null || urls.isEmpty())
        {
          LOGGER.info("No gateway registry url is configured ({}); there is no gateway lookup client.",
              GATEWAY_REGISTRY_URLS_KEY);
          return null;
        }
        gatewayLookupClient = new LookupClient(new LookupClientConfig(new ArrayList<String>(urls)));
      }
      return gatewayLookupClient;
    }
  }

  /**
   * Sets the credential sent to the service registry and to the services looked up.
   */
  public LookupManager withAuthorization(String credential)
  {
    this.authToken = (credential == null) ? null : credential.toCharArray();
    return this;
  }

  public LookupManager withAuthorization(char[] credential)
  {
    this.authToken = (credential == null) ? null : credential.clone();
    return this;
  }

  /**
   * @return a copy of the credential set with withAuthorization, or null when none was set
   */
  public char[] initAuthToken()
  {
    char[] token = authToken;
    return (token == null) ? null : token.clone();
  }

  /**
   * @return a copy of the credential set with withAuthorization, or null when none was set
   */
  public char[] getAuthorizationToken()
  {
    return initAuthToken();
  }

  /**
   * Value of the Authorization header for calls to the given service instance. The configured
   * credential is used for every service.
   *
   * @return the header value; empty when no credential is set
   */
  public char[] getAuthorizationAccessToken(InstanceInfo instanceInfo)
  {
    char[] token = authToken;
    return (token == null) ? new char[0] : token.clone();
  }

  /**
   * Value of the Authorization header for calls to services, whatever the service.
   *
   * @return the header value; empty when no credential is set
   */
  public char[] getAuthorizationAccessToken()
  {
    return getAuthorizationAccessToken(null);
  }

  /**
   * Sets the environment (application shard path, for example "/a/b") this service runs in, as
   * accepted by the registration manager.
   */
  public void setEnvironment(String environment)
  {
    this.environment = environment;
    LOGGER.info("Lookup environment set to {}", environment);
  }

  /**
   * @return the environment set by the registration manager, or null
   */
  public String getEnvironment()
  {
    return environment;
  }

  /**
   * Installs the mapping of tenants to public URLs; null removes it.
   */
  public void initPublicURLMapping(PublicURLMapping mapping)
  {
    this.publicURLMapping = mapping;
    LOGGER.info("Public URL mapping {}", mapping == null ? "removed" : "set to " + mapping.getClass().getName());
  }

  public PublicURLMapping getPublicURLMapping()
  {
    return publicURLMapping;
  }

  /**
   * The host prefix of a tenant's URLs: the tenant's public (friendly) name when asked for and a
   * public URL mapping gives one, else the tenant id.
   */
  public String computeURLPrefix(String tenantId, boolean friendlyPrefix)
  {
    if (friendlyPrefix)
    {
      PublicURLMapping mapping = publicURLMapping;
      if (mapping != null)
      {
        String friendly = mapping.mapToPublicURL(tenantId);
        if (friendly != null && friendly.trim().length() > 0)
        {
          return friendly.trim();
        }
      }
    }
    return tenantId;
  }

  /**
   * Names the services that are looked up in the gateway-tier registries.
   */
  public static void setLookupGwaySvcs(List<String> serviceNames)
  {
    List<String> names = new ArrayList<String>();
    if (serviceNames != null)
    {
      for (String n : serviceNames)
      {
        if (n != null && n.trim().length() > 0)
        {
          names.add(n.trim());
        }
      }
    }
    s_lookupGwaySvcs = Collections.unmodifiableList(names);
  }

  public static List<String> getLookupGwaySvcs()
  {
    return s_lookupGwaySvcs;
  }

  /**
   * @return true when the service is looked up in the gateway-tier registries
   */
  public static boolean isLookupGwaySvc(String serviceName)
  {
    return serviceName != null && s_lookupGwaySvcs.contains(serviceName);
  }

  /**
   * Value of the Authorization header for calls to the service registry, or null when no
   * credential is set. Only the configured credential is known here, so the OAuth flag does not
   * change the answer.
   */
  public String getRegistryAuthTokenHeader(boolean useOAuth)
  {
    char[] token = authToken;
    return (token == null) ? null : new String(token);
  }

  /**
   * Names the calling service ("serviceName:version") to the registry.
   */
  public LookupManager withHandle(String handle)
  {
    this.handle = handle;
    return this;
  }

  public String getHandle()
  {
    return handle;
  }

  /**
   * Instance info of the calling service as registered, set by the registration client.
   */
  public void setSelfInfo(InstanceInfo selfInfo)
  {
    this.selfInfo = selfInfo;
  }

  public InstanceInfo getSelfInfo()
  {
    return selfInfo;
  }

  public LookupManager withDependencyTracker(DependencyTracker dependencyTracker)
  {
    this.dependencyTracker = dependencyTracker;
    return this;
  }

  public DependencyTracker getDependencyTracker()
  {
    return dependencyTracker;
  }

  /**
   * From now on lookups are reported to the dependency tracker.
   */
  public LookupManager enableDependencyTracking()
  {
    this.dependencyTrackingEnabled = true;
    return this;
  }

  public boolean isDependencyTrackingEnabled()
  {
    return dependencyTrackingEnabled;
  }

  /**
   * @return the zone this service runs in ("gway" for the gateway tier), or null when unknown
   */
  public static String getServiceZone()
  {
    return s_serviceZone;
  }

  public static void setServiceZone(String serviceZone)
  {
    s_serviceZone = (serviceZone == null) ? null : serviceZone.trim();
  }

  /**
   * Builds a Jersey client for calls to the registry and to the services. With a host name
   * verifier or an SSL context they are used for https; with none the defaults apply.
   */
  public static Client buildWebserviceClient(HostnameVerifier hostnameVerifier, SSLContext sslContext)
  {
    DefaultClientConfig clientConfig = new DefaultClientConfig();
    if (hostnameVerifier != null || sslContext != null)
    {
      clientConfig.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES,
          new HTTPSProperties(hostnameVerifier, sslContext));
    }
    return Client.create(clientConfig);
  }

  private static List<String> splitUrls(String value)
  {
    List<String> urls = new ArrayList<String>();
    for (String u : value.split(","))
    {
      if (u.trim().length() > 0 && !urls.contains(u.trim()))
      {
        urls.add(u.trim());
      }
    }
    return urls;
  }
}
