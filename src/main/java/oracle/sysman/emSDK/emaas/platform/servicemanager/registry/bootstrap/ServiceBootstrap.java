/*
 * Registers this web application with a service registry when its servlet context starts, and
 * deregisters it when the context is destroyed. Startup loads a bundled properties resource,
 * optionally merged with a runtime file, and turns URL patterns and relative paths into absolute
 * endpoints and links. It then initializes the lookup and registration managers, registers the
 * instance as STARTING, runs the subclass hook, marks the instance UP and starts stats and vital
 * checks. Absolute URLs come from the server's runtime MBean for each protocol and are cached in
 * protocolToUrl. The static context path is set at the start of contextInitialized, and
 * configureURI and the populate methods rely on it.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emSDK.emaas.platform.servicemanager.config.ConfigMgr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.config.RuntimeConfigs;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.LeaseInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Log4j2LoggerFactory;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.TenantContext;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheckMgr;

/**
 * Initializes and registers the service. Sets up the {@link InfoManager}, {@link RegistrationManager} and
 * {@link LookupManager}.<br/>
 * To bootstrap a service, extend <code>ServiceBootstrap</code> and register the subclass as a listener
 * in the WAR file's <code>web.xml</code>.<br/>
 * To extend the functions of this class override the two methods
 * {@link #serviceBootstrap(ServletContextEvent, Properties)} and {@link #serviceTeardown()}.
 */
public class ServiceBootstrap implements ServletContextListener
{
  private static final Logger LOGGER = LogManager.getLogger(ServiceBootstrap.class.getName());  

  /**
   * Classpath resource read by getBootstrapProperties unless a subclass overrides
   * getBootstrapPropertiesFilename.
   */
  private static final String DEFAULT_PROPERTIES_NAME = "serviceregistry-client.properties";

  /**
   * The keys below name bootstrap properties. Pattern keys hold comma-separated URI templates that
   * are filled with the local host name and the context path. Relative keys hold paths that are
   * resolved against the server URL for one or more protocols.
   */
  private static final String CANONICAL_PATTERNS = "canonicalEndpointPatterns";

  private static final String VIRTUAL_PATTERNS = "virtualEndpointPatterns";

  private static final String RELATIVE_CANONICAL = "relativeCanonicalEndpoints";

  private static final String RELATIVE_VIRTUAL = "relativeVirtualEndpoints";

  /**
   * This key and SERVICE_URLS_PATTERN are removed when the runtime file supplies registryUrls or
   * serviceUrls, so explicit URLs win over generated ones.
   */
  protected static final String REGISTRY_URLS_PATTERN = "registryUrlsPattern";
  
  protected static final String SERVICE_URLS_PATTERN = "serviceUrlsPattern";
  
  private static final String LINKPATTERNS = "linkPatterns";

  private static final String LINKS = "links";

  private static final String RELATIVE_LINKS = "relativeLinks";

  /**
   * Relative links listed under this key and the next are resolved for a single protocol, HTTP or
   * HTTPS, rather than for every supported protocol.
   */
  private static final String HTTP_LINKS = "httpRelativeLinks";

  private static final String HTTPS_LINKS = "httpsRelativeLinks";
  
  /**
   * Links listed under this key are parsed and added as written, with no host or protocol
   * expansion.
   */
  private static final String OTHER_LINKS = "otherLinks";

  private static final String LEASE_DUR_SECS = "leaseDurationSecs";

  private static final String SERVICEZONE  = "serviceZone";

  private static final String LOOKUP_GWAY_SVCS  = "lookupGatewayServices";
  
  /**
   * Static, so it is shared by every instance of this listener in the class loader. It is
   * overwritten on each contextInitialized call.
   */
  private static ServletContextEvent servletContextEvent = null;

  /**
   * Used by configureURI when no appPath is given, and by the populate methods. It stays null
   * until contextInitialized runs.
   */
  private static String applicationContextPath = null;

  /**
   * Collects links from every source (patterns, relative, protocol-specific, other, logging,
   * stats). registerService hands the list to InfoManager.setLinks just before registering.
   */
  protected List<Link> configuredLinks = new ArrayList<Link> ();

  /**
   * Canonical and virtual endpoints added through the add methods or the relative properties.
   * registerService merges them into the instance config and skips any that are already present.
   */
  protected List<String> configuredCanonicalEndpoints = new ArrayList<String> ();

  protected List<String> configuredVirtualEndpoints = new ArrayList<String> ();

  /**
   * Keyed by the protocol string exactly as passed to getApplicationUrl, so "http" and "HTTP" are
   * cached separately.
   */
  protected Map<String, String> protocolToUrl = new HashMap<String, String> ();

  public static enum Protocol 
  {
    HTTP, HTTPS, UNKNOWN;
    /**
     * Matching is case-insensitive. A null or unrecognized name yields UNKNOWN, which
     * getApplicationUrl rejects.
     */
    public static Protocol toEnum (String name)
    {
      for (Protocol e : Protocol.values())
      {
        if (e.name().equalsIgnoreCase(name))
        {
          return e;
        }
      }
      return UNKNOWN;
    }
  }
  
  /**
   * Protocols used when relative endpoints or links have no explicit protocol. Overriding this
   * narrows or widens how many absolute URLs each relative path produces.
   */
  protected Protocol [] supportedProtocols ()
  {
    return new Protocol [] {Protocol.HTTP, Protocol.HTTPS} ;
  }
  
  /**
   * When no protocols are given, a non-empty relativePath is stored verbatim, not turned into an
   * absolute URL. Otherwise one absolute URL is added per protocol. A failure for one protocol is
   * logged, and the remaining protocols are still tried.
   */
  protected void addCanonicalEndpoint (String relativePath, String appPath, Protocol ... protocols)
  {
    if ((protocols == null) || (protocols.length == 0))
    {
      if ((relativePath != null) && (relativePath.length() > 0))
      {
        configuredCanonicalEndpoints.add(relativePath);
      }
      return;
    }
    for (int i = 0; i < protocols.length; i++)
    {
      try
      {
        String href = configureURI (relativePath, appPath, protocols[i]);
        configuredCanonicalEndpoints.add(href);
      } 
      catch (Throwable exception)
      {
        LOGGER.error("Could not construct Link for canonical endpoint {} for protocol {}", relativePath, protocols[i].toString(), exception);
      }
    }
  }

  /**
   * Mirrors addCanonicalEndpoint but fills configuredVirtualEndpoints.
   */
  protected void addVirtualEndpoint (String relativePath, String appPath, Protocol ... protocols)
  {
    if ((protocols == null) || (protocols.length == 0))
    {
      if ((relativePath != null) && (relativePath.length() > 0))
      {
        configuredVirtualEndpoints.add(relativePath);
      }
      return;
    }
    for (int i = 0; i < protocols.length; i++)
    {
      try
      {
        String href = configureURI (relativePath, appPath, protocols[i]);
        configuredVirtualEndpoints.add(href);
      } 
      catch (Throwable exception)
      {
        LOGGER.error("Could not construct Link for virtual endpoint {} for protocol {}", relativePath, protocols[i].toString(), exception);
      }
    }
  }
  
  protected void addRelativeLink (String rel, String relativePath, String appPath, Protocol ... protocols)
  {
    addRelativeLink (rel, relativePath, appPath, null, protocols);
  }
  
  /**
   * Builds a Link from rel, path and optional types string, then applies the same protocol
   * expansion as the Link overload.
   */
  protected void addRelativeLink (String rel, String relativePath, String appPath, String typesStr, Protocol ... protocols)
  {
    Link link = new Link ().withRel(rel).withHref(relativePath).withTypesStr(typesStr);
    addRelativeLink (link, appPath, protocols);
  }
  
  /**
   * When no protocols are given, the link is kept as is, with its href still relative, and only if
   * both rel and href are non-empty. Otherwise each protocol gets its own absolute href.
   */
  protected void addRelativeLink (Link link, String appPath, Protocol ... protocols)
  {
    String rel = link.getRel();
    String relativePath = link.getHref();
    
    if ((protocols == null) || (protocols.length == 0))
    {
      if ( (rel != null) && (rel.length() > 0) &&
          (relativePath != null) && (relativePath.length() > 0) )
      {
        configuredLinks.add(link);
      }
      return;
    }
    else
    {
      for (int i = 0; i < protocols.length; i++)
      {
        // Each protocol gets a clone, so setting the href for HTTPS does not overwrite the Link
        // already stored for HTTP.
        Link linki = link.clone();
        try
        {
          String href = configureURI (relativePath, appPath, protocols[i]);
          linki.withHref(href);
          configuredLinks.add(linki);
        }
        catch (Throwable exception)
        {
          LOGGER.error("Could not construct Link for {}:{} for protocol {}", rel, relativePath, protocols[i].toString(), exception);
        }      
      }
    }
  }
  
  /**
   * Joins the server URL for the protocol, a slash, the app path (the context path when null) and
   * the relative path. For example, relativePath "api" becomes "/api", while null or "" adds
   * nothing, so the URL ends at the app path. The protocol name is lowercased before lookup, so
   * Protocol.HTTPS asks for "https". The joined string is then normalized by java.net.URI.
   */
  protected String configureURI (String relativePath, String appPath, Protocol protocol) throws Exception
  {
    String appUrl = getApplicationUrl (protocol.toString().toLowerCase());
    if (appPath == null)
    {
      appPath = applicationContextPath;
    }
    if ((relativePath != null) && (relativePath.length() > 0))
    {
      relativePath = "/" + relativePath;
    }
    else
    {
      relativePath = "";
    }
    return URI.create(appUrl + "/" + appPath + relativePath).normalize().toString();
  }

  /**
   * Returns null when the bundled resource cannot be loaded, for example when getResourceAsStream
   * returns null and load fails. contextInitialized then skips bootstrapping entirely. A failure
   * while reading the runtime file is only logged, and the bundled properties are still returned.
   */
  protected Properties getBootstrapProperties ()
  {
    String propertiesFile = getBootstrapPropertiesFilename();
    try
    {
      Properties properties = new Properties() ;
      InputStream pis = this.getClass().getClassLoader().getResourceAsStream(propertiesFile);
  
      try {
        properties.load(pis);
      } finally {
        try {
          pis.close();
        } catch (IOException e) {
        }
      }
      String runtimeFile = getRuntimePropertiesFilename();
      if (runtimeFile != null)
      {
        File f = new File (runtimeFile);
        // A missing or non-regular runtime file is silently ignored.
        if (f.exists() && f.isFile())
        {
          Properties additionalProperties = new Properties () ;
          InputStream fis = null;
          try {
            fis = new FileInputStream(f);
            try {
              additionalProperties.load(fis);
            } finally {
              try {
                fis.close();
              } catch (IOException e) {
              }
            }
            // Explicit URLs from the runtime file disable both bundled URL patterns, so
            // configureRegistryEndpoints will not overwrite them.
            if (additionalProperties.containsKey("registryUrls"))
            {
              // If this is specified, that trumps everything
              properties.remove(REGISTRY_URLS_PATTERN);
              properties.remove(SERVICE_URLS_PATTERN);
            }
            if (additionalProperties.containsKey("serviceUrls"))
            {
              // If this is specified, that trumps everything
              properties.remove(REGISTRY_URLS_PATTERN);
              properties.remove(SERVICE_URLS_PATTERN);
            }
            String characteristics = additionalProperties.getProperty("characteristics", "");
            // Merges characteristics instead of letting the runtime value replace the bundled one.
            // A comma is inserted only when both sides are non-empty. For example, bundled "a,b"
            // with runtime "c" gives "a,b,c", and bundled "a" with no runtime value gives "a".
            characteristics = (properties.containsKey("characteristics") ? properties.getProperty("characteristics") : "") + ((characteristics.length() > 0 && properties.getProperty("characteristics", "").length() > 0) ? "," : "") + characteristics;
            additionalProperties.put("characteristics", characteristics);
            // Every other key present in both sources takes the runtime file's value.
            properties.putAll(additionalProperties);
            LOGGER.trace("Combined Properties {}", properties);
          }
          catch (Exception exception)
          {
            LOGGER.error("Could not read properties from {} ", f.getAbsolutePath());
          }
        }
      }
          
      return properties;
    }
    catch (Exception exception)
    {
      LOGGER.error("Could not bootstrap the properties from '{}': {}", propertiesFile, exception.getMessage());
      LOGGER.debug("Exception trace : ", exception);
      return null;
    }
  }
  
  protected String getBootstrapPropertiesFilename ()
  {
    return DEFAULT_PROPERTIES_NAME;
  }

  /**
   * Returns null by default, meaning no runtime properties file and therefore no runtime config
   * file.
   */
  protected String getRuntimePropertiesFilename ()
  {
    return null;
  }
  
  /**
   * Inserts "_config" before the last dot of the runtime properties path. For example,
   * "/etc/svc/runtime.properties" becomes "/etc/svc/runtime_config.properties". A path with no dot
   * yields null. The last dot is searched across the whole string, not just the file name.
   */
  protected String getRuntimeConfigFilename ()
  {
    String runtimeProps = getRuntimePropertiesFilename();
    if (runtimeProps == null)
    {
      return null;
    }
    int lastDotPos = runtimeProps.lastIndexOf(".");
    if (lastDotPos == -1)
    {
      return null;
    }
    return runtimeProps.substring(0, lastDotPos) + "_config" + runtimeProps.substring(lastDotPos);
  }
  
  /**
   * Splits the patterns on commas, trims each template, and fills its variables with
   * variableValues in the order the variables first appear. A template that fails to build is
   * logged and skipped, so two templates with one failure return a one-element list. A null
   * patterns string returns an empty list.
   */
  protected List<String> constructEndpoints (String patterns, Object ... variableValues)
  {
    List<String> endPoints = new ArrayList<String> ();
    if (patterns == null)
    {
      return endPoints;
    }
    String[] urlTemplates =  patterns.split(",");
    for (int i = 0; i < urlTemplates.length; i++)
    {
      try
      {
        endPoints.add(UriBuilder.fromPath(urlTemplates[i].trim()).build(variableValues).normalize().toString());
      }
      catch (Throwable exception)
      {
        LOGGER.error("Could not build URI based on '{}' with '{}'", urlTemplates[i], Arrays.asList(variableValues));
        LOGGER.debug("Exception trace : ", exception);
      }
    }
    return endPoints;
  }

  /**
   * The first template variable gets the local canonical host name and the second gets the servlet
   * context path. A host lookup failure propagates to the caller.
   */
  protected List<String> constructEndpoints (String patterns, ServletContextEvent sce) throws Exception
  {
    String appPath = sce.getServletContext().getContextPath();
    String hostAddress = InetAddress.getLocalHost().getCanonicalHostName();
    return constructEndpoints (patterns, hostAddress, appPath);
  }

  /**
   * Returns each expanded link in its formatted string form, and also appends the Link object to
   * configuredLinks as a side effect. Entries that Link.fromString rejects are skipped with a
   * warning. A template build failure is not caught here and propagates.
   */
  protected List<String> constructLinks (String patterns, ServletContextEvent sce) throws Exception
  {
    String appPath = sce.getServletContext().getContextPath();
    String hostAddress = InetAddress.getLocalHost().getCanonicalHostName();
    
    List<String> links = new ArrayList<String> ();
    if (patterns == null)
    {
      return links;
    }
    String[] linkTemplates =  patterns.split(",");
    for (int i = 0; i < linkTemplates.length; i++)
    {
      String linkPattern = linkTemplates[i].trim();
      Link link = null;
      try {
        link = Link.fromString(linkPattern);
      } catch (IllegalArgumentException iae) {
        LOGGER.warn("Skipping over pattern : " + iae.getMessage());
        continue;
      }
      String href = UriBuilder.fromPath(link.getHref()).build(hostAddress, appPath).normalize().toString();
      link.withHref(href);
      links.add(link.fmtToString());
      configuredLinks.add(link);
    }
    return links;
  }
  
  /**
   * Produces one URL per relative path per supported protocol. For example, "a,b" with HTTP and
   * HTTPS yields four URLs in the order a-http, a-https, b-http, b-https. Each failure is logged
   * and skipped.
   */
  protected void populateRelativeEndpoints (List<String> endpoints, String relatives)
  {
    if (relatives == null)
    {
      return;
    }
    
    String[] split = relatives.split(",");
    
    Protocol[] protocols = supportedProtocols();
    for (int i = 0; i < split.length; i++)
    {
      for (int j = 0; j < protocols.length; j++)
      {
        try
        {
          String href = configureURI (split[i].trim(), applicationContextPath, protocols[j]);
          endpoints.add(href);
        }
        catch (Throwable exception)
        {
          LOGGER.error("Could not construct Link for virtual endpoint {} for protocol {}", split[i], protocols[j].toString(), exception);
        }
      }
    }
  }

  /**
   * Adds all links for the first protocol, then all for the next, so with the default protocols
   * every HTTP link precedes every HTTPS link.
   */
  protected void populateRelativeLinks (String relatives)
  {
    Protocol[] protocols = supportedProtocols();
    for (int i = 0; i < protocols.length; i++)
    {
      populateRelativeLinks(relatives, protocols[i]);      
    }
  }
  
  /**
   * Each call parses the list again, so every protocol gets its own Link objects rather than
   * shared ones.
   */
  protected void populateRelativeLinks (String relatives, Protocol protocol)
  {
    if (relatives == null)
    {
      return;
    }
    
    String[] split = relatives.split(",");
    
    for (int i = 0; i < split.length; i++)
    {
      String relativeLink = split[i].trim();
      Link link = null;
      try {
        link = Link.fromString(relativeLink);
      } catch (IllegalArgumentException iae) {
        LOGGER.warn("Skipping over pattern : " + iae.getMessage());
        continue;
      }
      try
      {
        String href = configureURI (link.getHref(), applicationContextPath, protocol);
        link.withHref(href);
        configuredLinks.add(link);
      }
      catch (Throwable exception)
      {
        LOGGER.error("Could not construct Link for virtual endpoint {} for protocol {}", relativeLink, protocol.toString(), exception);
      }
    }
  }
  
  /**
   * Unlike the relative variants, hrefs are kept exactly as parsed.
   */
  private void populateOtherLinks (String links)
  {
    if (links == null)
    {
      return;
    }
    
    String[] split = links.split(",");
    
    for (int i = 0; i < split.length; i++)
    {
      String linki = split[i].trim();
      Link link = null;
      try {
        link = Link.fromString(linki);
      } catch (IllegalArgumentException iae) {
        LOGGER.warn("Skipping over pattern : " + iae.getMessage());
        continue;
      }
      configuredLinks.add(link);
    }

  }

  
  /**
   * Each step checks for null first, so this can run after a bootstrap that failed partway. The
   * InfoManager step only logs the instance info.
   */
  protected void registrationTeardown ()
  {
    // Tear down the registration and lookup clients, where present.
    if (InfoManager.getInstance() != null)
    {
      LOGGER.info("Getting Ready to tear down registration client for {}", InfoManager.getInstance().getInfo());
    }
    if (RegistrationManager.getInstance() != null)
    {
      LOGGER.info("Tearing down the Registration Manager");
      RegistrationManager.getInstance().destroy();
    }
    if ((LookupManager.getInstance() != null) && (LookupManager.getInstance().getLookupClient() != null))
    {
      LOGGER.info("Tearing down the Lookup Manager");
      LookupManager.getInstance().getLookupClient().shutdown();
    }
  }
  
  /**
   * Rewrites the links property as a comma-joined list built from linkPatterns, replacing any
   * existing value. If every pattern is skipped, the property becomes the empty string. Through
   * constructLinks, the same links are also added to configuredLinks.
   */
  protected void configureLinks (Properties properties, ServletContextEvent sce) throws Exception
  {
    String pattern = null;
    if (properties.getProperty(LINKPATTERNS) != null)
    {
      List<String> constructed = constructLinks (properties.getProperty(LINKPATTERNS), sce);
      pattern = "";
      for (int i = 0; i < constructed.size(); i++)
      {
        pattern += constructed.get(i);
        if (i + 1 < constructed.size())
        {
          pattern += ",";
        }
      }
      properties.setProperty(LINKS, pattern);
    }    
  }

  /**
   * registryUrlsPattern takes precedence over serviceUrlsPattern. Whichever is used, registryUrls
   * and serviceUrls are both set to the same comma-joined list. For example, expanded URLs u1 and
   * u2 give "u1,u2" for both keys.
   */
  protected void configureRegistryEndpoints (Properties properties, ServletContextEvent sce) throws Exception
  {
    String pattern = null;
    if (properties.getProperty(REGISTRY_URLS_PATTERN) != null)
    {
      List<String> constructed = constructEndpoints (properties.getProperty(REGISTRY_URLS_PATTERN), sce);
      pattern = "";
      for (int i = 0; i < constructed.size(); i++)
      {
        pattern += constructed.get(i);
        if (i + 1 < constructed.size())
        {
          pattern += ",";
        }
      }
      properties.setProperty("registryUrls", pattern);
      properties.setProperty("serviceUrls", pattern);
    }    
    else if (properties.getProperty(SERVICE_URLS_PATTERN) != null)
    {
      List<String> constructed = constructEndpoints (properties.getProperty(SERVICE_URLS_PATTERN), sce);
      pattern = "";
      for (int i = 0; i < constructed.size(); i++)
      {
        pattern += constructed.get(i);
        if (i + 1 < constructed.size())
        {
          pattern += ",";
        }
      }
      properties.setProperty("registryUrls", pattern);
      properties.setProperty("serviceUrls", pattern);
    }    
  }

  protected String getPort (String protocol) throws Exception
  {
    String appUrl = getApplicationUrl(protocol);
    return appUrl.substring(appUrl.lastIndexOf(":") + 1);
  }
  
  /**
   * Rejects protocol names that are neither http nor https, ignoring case. A cached URL is
   * returned without a JNDI lookup. Otherwise the runtime MBean server is fetched from JNDI,
   * queried, and the result cached. Errors are logged and rethrown, and the naming context is
   * closed in every case.
   */
  protected String getApplicationUrl (final String protocol) throws Exception
  {

    if (Protocol.toEnum(protocol).equals(Protocol.UNKNOWN))
    {
      throw new IllegalStateException("'"+protocol+"' is not supported.");
    }
    
    String url = protocolToUrl.get(protocol);
    if (url != null)
    {
      return url;
    }
    
    Context context = new InitialContext();
    try
    {
      MBeanServer server = (MBeanServer) context.lookup("java:comp/env/jmx/runtime");

      // The runtime service's ServerRuntime attribute names the server runtime bean, whose
      // getURL(String) operation returns the server URL for the given protocol.
      ObjectName service = new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean" );
      ObjectName serverRuntimeName = (ObjectName)server.getAttribute(service, "ServerRuntime" );
      String appUrl = (String) server.invoke(serverRuntimeName, "getURL", new Object [] {protocol}, new String [] { String.class.getName() });
      protocolToUrl.put(protocol, appUrl);
      return appUrl;
    }
    catch (Exception e)
    {
      LOGGER.error(e.getMessage());
      throw e;
    }
    finally
    {
      context.close();
    }
  }
  
  protected String constructLoggingEndpoint(ServletContextEvent sce, Properties properties) throws Exception
  {
    String appUrl = getApplicationUrl("http");
    String contextPath = sce.getServletContext().getContextPath();

    return appUrl + contextPath + "/" + "v1" + "/" + "_logging" + "/configs";
  }

  /**
   * Appends "log/configuration:<endpoint>" to the links property, or starts the property with it
   * when absent, and adds the same link to configuredLinks so both registration inputs carry it.
   */
  protected void configureLoggingEndpoint(ServletContextEvent sce, Properties properties) throws Exception
  {
    String loggingEndpoint = constructLoggingEndpoint(sce, properties);
    String links = null;
    String config_link = "log/configuration" + ":" + loggingEndpoint;
    if (properties.getProperty(LINKS) != null)
    {
      links = properties.getProperty(LINKS) + "," + config_link;
    }
    else
    {
      links = config_link;
    }
    properties.setProperty(LINKS, links);
    configuredLinks.add(new Link().withRel("log/configuration").withHref(loggingEndpoint));
  }

  protected void constructStatsEndpoint(ServletContextEvent sce, Properties properties) throws Exception
  {
      String STATS_REL = "stats";
      String appUrl = getApplicationUrl("http");
      String contextPath = sce.getServletContext().getContextPath();
      String url = appUrl + contextPath + "/" + STATS_REL;
      
      String links = null;
      String link = STATS_REL + ":" + url;
      if (properties.getProperty(LINKS) != null)
      {
        links = properties.getProperty(LINKS) + "," + link;
      }
      else
      {
        links = link;
      }

      properties.setProperty(LINKS, links);
      configuredLinks.add(new Link().withRel(STATS_REL).withHref(url));
  }

  /**
   * Order matters here. Zone, gateway services, links and registry URLs are written into the
   * properties before the lookup and registration managers are initialized with them. Endpoints
   * and links are then added, the instance is marked STARTING, and registration happens last.
   */
  protected void registerService(ServletContextEvent sce, Properties properties) 
      throws Exception
  {
    if (properties.containsKey(SERVICEZONE))
    {
      LookupManager.setServiceZone(properties.getProperty(SERVICEZONE));
    }
    if (properties.containsKey(LOOKUP_GWAY_SVCS))
    {
      // Entries are split on commas without trimming, so surrounding spaces stay in each service
      // name.
      LookupManager.setLookupGwaySvcs(Arrays.asList(properties.getProperty(LOOKUP_GWAY_SVCS).split(",")));
    }

    // Configure the links before the registration components are initialized.
    configureLinks(properties, sce);    
    
    if (new Log4j2LoggerFactory().isAvailable())
    {
      configureLoggingEndpoint(sce, properties);
    }
    
    constructStatsEndpoint(sce, properties);
    
    configureRegistryEndpoints (properties, sce);

    // Both managers must be initialized before getInstanceConfig and getLookupClient are used
    // below.
    LookupManager.getInstance().initComponent(properties);
    RegistrationManager.getInstance().initComponent(properties);

    // Construct and add the endpoints
    List<String> canonicalEndpoints = RegistrationManager.getInstance().getInstanceConfig().getCanonicalEndpoints();
    // Pattern-built endpoints are appended without a duplicate check, unlike the configured ones
    // merged next.
    if (properties.getProperty(CANONICAL_PATTERNS) != null)
    {
      canonicalEndpoints.addAll (constructEndpoints (properties.getProperty(CANONICAL_PATTERNS), sce));
    }
    if (properties.getProperty(RELATIVE_CANONICAL) != null)
    {
        populateRelativeEndpoints (configuredCanonicalEndpoints, properties.getProperty(RELATIVE_CANONICAL));
    }
    // Configured endpoints are added only if not already present, so a path supplied both by a
    // subclass and by a property appears once.
    if (configuredCanonicalEndpoints.size() > 0)
    {
      for (String cce : configuredCanonicalEndpoints)
        {
        if (! canonicalEndpoints.contains(cce))
        {
          canonicalEndpoints.add(cce);
        }
      }
    }
    List<String> virtualEndpoints = RegistrationManager.getInstance().getInstanceConfig().getVirtualEndpoints();
    if (properties.getProperty(VIRTUAL_PATTERNS) != null)
    {
      virtualEndpoints.addAll (constructEndpoints (properties.getProperty(VIRTUAL_PATTERNS), sce));
    }
    if (properties.getProperty(RELATIVE_VIRTUAL) != null)
    {
        populateRelativeEndpoints (configuredVirtualEndpoints, properties.getProperty(RELATIVE_VIRTUAL));
    }
    if (configuredVirtualEndpoints.size() > 0)
    {
      for (String cve : configuredVirtualEndpoints)
        {
        if (! virtualEndpoints.contains(cve))
        {
          virtualEndpoints.add(cve);
        }
      }
    }

    // Construct and add the links
    if (properties.getProperty(RELATIVE_LINKS) != null)
    {
      populateRelativeLinks (properties.getProperty(RELATIVE_LINKS));
    }
    if (properties.getProperty(HTTP_LINKS) != null)
    {
      populateRelativeLinks (properties.getProperty(HTTP_LINKS), Protocol.HTTP);
    }
    if (properties.getProperty(HTTPS_LINKS) != null)
    {
      populateRelativeLinks (properties.getProperty(HTTPS_LINKS), Protocol.HTTPS);
    }
    if (properties.getProperty(OTHER_LINKS) != null)
    {
      populateOtherLinks (properties.getProperty(OTHER_LINKS));
    }
    
    // Rebuilds the lease info from the current one, replacing only the duration. A non-integer
    // value is logged and the existing lease is kept.
    if (properties.getProperty(LEASE_DUR_SECS) != null)
    {
      try
      {
        Integer leaseDurSecs = Integer.valueOf(properties.getProperty(LEASE_DUR_SECS));
        LeaseInfo leaseInfo = InfoManager.getInstance().getInfo().getLeaseInfo();
        LeaseInfo newLeaseInfo = LeaseInfo.Builder.newBuilder(leaseInfo).withDurationInSecs(leaseDurSecs).build();
        InfoManager.getInstance().getInfo().setLeaseInfo(newLeaseInfo);        
      }
      catch (NumberFormatException nfe)
      {
        LOGGER.warn ("Invalid {} value :: {}", LEASE_DUR_SECS, properties.getProperty(LEASE_DUR_SECS));
      }
    }
    if (properties.getProperty(SERVICEZONE) != null)
    {
      LookupManager.setServiceZone(properties.getProperty(SERVICEZONE));
    }
    
    // set useDesigneeFromContext system property from the bootstrap properties
    String udfc = null;
    // Copies the flag into a JVM-wide system property, then asks LookupClient to reset its
    // designee-from-context state.
    if ((udfc = properties.getProperty("useDesigneeFromContext")) != null) {
      System.setProperty("useDesigneeFromContext", udfc);
      LookupClient.resetDesigneeFromContext();
    }
    
    // Refresh with all the information read.
    InfoManager.getInstance().setLinks(configuredLinks);
    // The instance is registered as STARTING. startService later switches it to UP once the
    // subclass hook has finished.
    InfoManager.getInstance().getInfo().setStatus(InstanceInfo.InstanceStatus.STARTING);

    // Records the lookup client's dependency tracking at registration time. contextInitialized
    // compares against this value after startup.
    InstanceInfo.DependencyTracking depTracking = LookupManager.getInstance().getLookupClient().getDependencyTrackingInfo();
    InfoManager.getInstance().getInfo().setDependencyTracking(depTracking);

    RegistrationManager.getInstance().getRegistrationClient().register();
  }
  
  /**
   * Runs after serviceBootstrap, so an exception in the subclass hook prevents the instance from
   * ever being reported UP.
   */
  protected void startService ()
  {
    RegistrationManager.getInstance().getRegistrationClient().updateStatus(InstanceInfo.InstanceStatus.UP);
  }

  /**
   * Hook for subclasses. Any exception thrown here aborts startup and triggers
   * registrationTeardown.
   */
  protected void serviceBootstrap(ServletContextEvent sce, Properties properties) throws Exception
  {
    // Sub-classes can easily add more here
  }

  /**
   * Sets the static context state, loads properties, optionally initializes runtime config,
   * registers, runs the subclass hook, marks the instance UP, syncs tenants and dependency
   * tracking, then starts stats and vital checks. Any exception along the way tears down
   * registration and lookup.
   */
  public void contextInitialized (ServletContextEvent sce) 
  {
    LogManager.restartLogging();

    LOGGER.info("Bootstrap Initialization for '{}'", this.getClass().getName());
    // These must be set before registerService, because configureURI falls back to
    // applicationContextPath.
    servletContextEvent = sce;
    applicationContextPath = servletContextEvent.getServletContext().getContextPath();

    Properties properties = getBootstrapProperties();
    // With no properties nothing was registered, so there is nothing to tear down.
    if (properties == null)
    {
      LOGGER.warn("Did not Bootstrap '{}'", this.getClass().getName());
      return;
    }

    try
    {
      // Cleared in the finally block on success and on failure. The early return above happens
      // before it is set.
      TenantContext.setInBootstrap(true);    //flag we're in bootstrap phase

      String runtimeConfigFile = getRuntimeConfigFilename();
      // Runtime config is initialized only when a runtime properties filename with a dot is
      // provided.
      if (runtimeConfigFile != null)
      {
        ConfigMgr.init(runtimeConfigFile);
        RuntimeConfigs.init(properties);
      }
      
      // Register Service
      registerService(sce, properties);
      
      // Service based Bootstrapping
      serviceBootstrap (sce, properties);

      // Start Service         
      startService ();

      // seed the supportedTenants before the vital checks are started
      try {
        // Failure here is logged but does not abort startup.
        InfoManager.getInstance ().syncSupportedTenants ();
      } catch (Exception e) {
        LOGGER.error ("Call to syncSupportedTenants failed. Supported tenants list may not be synced yet.");
        LOGGER.debug ("Exception trace : ", e);
      }

      // Re-read the dependency tracking info and update the registration if it changed during startup.
      InstanceInfo.DependencyTracking depTracking = LookupManager.getInstance().getLookupClient().getDependencyTrackingInfo();
      LOGGER.warn("After startService, dependency tracking : " + depTracking);
      // Only a change in dependency tracking since registration triggers a self-info update to the
      // registry.
      if (! depTracking.equals(InfoManager.getInstance().getInfo().getDependencyTracking()))
      {
        InfoManager.getInstance().getInfo().setDependencyTracking(depTracking);
        RegistrationManager.getInstance().getRegistrationClient().updateSelfInfo();
        LOGGER.warn("Updating selfInfo with new dependency tracking info");
      }
      
      // start Stats
      StatsManager.start();
      // Start vital checks
      VitalCheckMgr.start();
    } 
    catch (Exception exception) 
    {
      // Stats and vital checks start last, so a failure earlier in this block leaves them
      // unstarted. Only registration and lookup are torn down here.
      LOGGER.error("Did not Bootstrap '{}'", this.getClass().getName());
      LOGGER.warn("Exception trace : ", exception);
      registrationTeardown ();
      return;
    } finally {
      TenantContext.setInBootstrap(false);     //leaving bootstrap phase
    }
  }
  
  protected void serviceTeardown ()
  {
    // Sub-classes can add their own teardown here
  }

  /**
   * Stops vital checks and stats first, then runs the subclass teardown, and deregisters last.
   * This runs even if startup was skipped or failed.
   */
  public void contextDestroyed (ServletContextEvent sce) 
  {
    LOGGER.info("Bootstrap Destruction for '{}'", this.getClass().getName());

    //Stop vital checks
    VitalCheckMgr.stop();
    // Stop Stats
    StatsManager.stop();

    serviceTeardown ();

    registrationTeardown ();
  }
  
  /**
   * Returns null until contextInitialized has run.
   */
  public static String getApplicationContextPath()
  {
      return applicationContextPath;
  }

}
