package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.ClientConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.InstanceConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.PropertiesClientConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config.PropertiesInstanceConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.exception.EnvironmentException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.ILoggerFactory;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

/**
 * Registration manager that handles registering and unregistering of the instance
 * with the registry service.  Registration manager uses a {@link oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationClient} to register with
 * the registry service.
 *
 */
public class RegistrationManager
{

  private static Logger LOGGER = LogManager.getLogger(RegistrationManager.class.getName());
  
  // MODE OF RUN CONSTANTS
  //retrieve the run directory
  private static String runtimeDirectory = null;
  
  //retrieve the base directory
  private static String baseDirectory = null;

  //default run directory
  private static String DEFAULT_RUNTIMEDIRECTORY = "/u01/data/ORCLemaas";

  // 2nd possible location for the runtime directory
  private static String OLD_RUNTIMEDIRECTORY = "/var/opt/ORCLemaas";
  
  /**
   * Property key identifying the targeted install or run directory of this EMaaS instance. This is used for bootstrap and mode of run
   *
   */
  public static final String RUNTIMEDIRECTORY_PROPERTY_KEY = "run_dir";

  //default base directory
  private static String DEFAULT_BASEDIRECTORY = "/u01/data/ORCLemaas";

  // 2nd possible location for the base directory
  private static String OLD_BASEDIRECTORY = "/opt/ORCLemaas";

  private static final String OEMCS_BOOTSTRAP_LOCATION = "/etc/oraemcs";

  /**
   * Property key identifying the targeted base directory of this EMaaS instance.
   */
  public static final String BASEDIRECTORY_PROPERTY_KEY = "base_dir";

  /**
   * Bootstrap file from which the run and base directories are read when no system property overrides them.
   * (See also getBaseDirectory).
   */
  public static final String RUNTIMEDIRECTORY_BOOTSTRAP =  OEMCS_BOOTSTRAP_LOCATION;

  private static final String APPLICATIONSHARD_ENVIRONMENT_PROPERTY_NAME = "applicationShard.environment";

  /**
   * Resolves the run and base directories once, when the class loads. Precedence is the system
   * property, then the bootstrap file, then the default. Only when the bootstrap file is missing
   * is the old location tried, and only if the chosen directory does not exist but the old one
   * does.
   */
  static
  {
    Properties runtimeBootstrap = new Properties();
    // Read bootstrap properties
    try {
      File f = new File(RUNTIMEDIRECTORY_BOOTSTRAP);
      if(f.exists()){
        try (FileInputStream in = new FileInputStream(f)) {
          runtimeBootstrap.load(in);
        }
        // This value is always overwritten below by the system property or a second read of the
        // same bootstrap property, so the final result is the same.
        runtimeDirectory = runtimeBootstrap.getProperty(RUNTIMEDIRECTORY_PROPERTY_KEY);
      }
    }
    catch(Throwable thr) {
      // A failed read leaves the properties object empty or partly loaded, so the later steps fall
      // back to the defaults.
      LOGGER.warn("Could not determine runtime directory. Will be using the default {}", new Object[]{runtimeDirectory, thr});
    }
    // First system property is used for overriding; if not set use the bootstrap property
    if ( (runtimeDirectory = System.getProperty(RUNTIMEDIRECTORY_PROPERTY_KEY)) == null)
      runtimeDirectory = runtimeBootstrap.getProperty(RUNTIMEDIRECTORY_PROPERTY_KEY);
    // An empty string counts as unset, as does null.
    if ((runtimeDirectory == null) || (runtimeDirectory.length() == 0))
      runtimeDirectory = DEFAULT_RUNTIMEDIRECTORY;

    if ( (baseDirectory = System.getProperty(BASEDIRECTORY_PROPERTY_KEY)) == null)
      baseDirectory = runtimeBootstrap.getProperty(BASEDIRECTORY_PROPERTY_KEY);
    if (baseDirectory == null || baseDirectory.length() == 0)
      baseDirectory = DEFAULT_BASEDIRECTORY;

    // Legacy fallback applies only when no bootstrap file exists. With a bootstrap file present, a
    // directory that does not exist is kept as it is.
    File b = new File(OEMCS_BOOTSTRAP_LOCATION);
    if (!b.exists())
    {
      File d = new File(runtimeDirectory);
      if (!d.exists())
      {
        File o = new File(OLD_RUNTIMEDIRECTORY);
        if (o.exists())
        {
          LOGGER.info("Fallback to old configuration with {} since the bootstrap {} and {} do not exist", new Object[]{OLD_RUNTIMEDIRECTORY, OEMCS_BOOTSTRAP_LOCATION, runtimeDirectory});
          runtimeDirectory = OLD_RUNTIMEDIRECTORY;
        }
      }
      File bdir = new File(baseDirectory);
      if (!bdir.exists())
      {
        File odir = new File(OLD_BASEDIRECTORY);
        if (odir.exists())
        {
          LOGGER.info("Fallback to old configuration with {} since the bootstrap {} and {} do not exist", new Object[]{OLD_BASEDIRECTORY, OEMCS_BOOTSTRAP_LOCATION, baseDirectory});
          baseDirectory = OLD_BASEDIRECTORY;
        }
      }
    }

    // Remove leading and trailing spaces
    if (runtimeDirectory != null) {
      runtimeDirectory = runtimeDirectory.trim();
    }
    if (baseDirectory != null) {
      baseDirectory = baseDirectory.trim();
    }
  }

  public static String getRuntimeDirectory() {
    return runtimeDirectory;
  }

  public static String getBaseDirectory() {
    return baseDirectory;
  }

  private RegistrationClient registrationClient;
  private InstanceConfig instanceConfig;
  private ClientConfig clientConfig;

  /**
   * Eager singleton. It is built after the static block above because of declaration order, so
   * walletLocation below sees the resolved runtimeDirectory.
   */
  private static final RegistrationManager s_instance = new RegistrationManager();
  private static boolean s_skipLoadAuthToken = false;
  public static void skipLoadAuthToken() {
    s_skipLoadAuthToken = true;
  }
  public static void resumeLoadAuthToken() {
    s_skipLoadAuthToken = false;
  }
  /**
   * Derived from runtimeDirectory once, when the singleton is constructed. If the default is used
   * this becomes "/u01/data/ORCLemaas/sec/wallets/interService".
   */
  private String walletLocation = runtimeDirectory + "/sec/wallets/interService";
  private String walletName = "interService";
  private String walletToken = "authToken";



  // collection of additional headers for service registration
  private Map<String, Object> headers = new HashMap<>();

  private String environment = null;

  private Object environmentLock = new Object();

  private RegistrationManager()
  {
  }

  public static RegistrationManager getInstance()
  {
    return s_instance;
  }

  /**
   * Initialize the registration manager using the properties specified using System properties.
   * @throws java.io.IOException when IP address cannot be resolved
   */
  public void initComponent() throws IOException
  {
    init(new PropertiesInstanceConfig(), new PropertiesClientConfig());
  }
  
  /**
   * Initialize the registration manager using the properties specified in specified properties file.
   * @param propertiesFile path to the properties file
   * @throws java.io.IOException when IP address cannot be resolved or properties file cannot be read
   */
  public void initComponent(String propertiesFile) throws IOException
  {
    init(new PropertiesInstanceConfig(propertiesFile), new PropertiesClientConfig(propertiesFile));
  }
  
  /**
   * Initialize the registration manager using the properties specified in Properties object.
   * @param props a properties object to initialize the registration manager
   * @throws java.io.IOException when IP address cannot be resolved
   */
  public void initComponent(Properties props) throws IOException
  {
    init(new PropertiesInstanceConfig(props), new PropertiesClientConfig(props));
  }
  
  /**
   * Initialize the registration manager using the properties specified in specified File object.
   * @param file File object representing the properties file to initialize the registration manager
   * @throws java.io.IOException when file cannot be read or IP address cannot be resolved
   */
  public void initComponent(File file) throws IOException
  {
    init(new PropertiesInstanceConfig(file), new PropertiesClientConfig(file));
  }

  /**
   * Initialize the registration manager using a custom {@link InstanceConfig}
   * and {@link ClientConfig}.
   * @param instanceConfig instanceConfig for the {@link oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager}.
   * @param clientConfig {@link ClientConfig} for the {@link RegistrationClient}
   */
  public void initComponent(InstanceConfig instanceConfig, ClientConfig clientConfig)
  {
    init(instanceConfig, clientConfig);
  }

  /**
   * Destroy the registration manager
   */
  public synchronized void destroy()
  {
    if (registrationClient != null)
    {
      registrationClient.shutdown();
      registrationClient = null;
    }
  }

  /**
   * Re-initialising shuts down any previous client first. An EnvironmentException from InfoManager
   * is rethrown unchecked, which leaves the configs already replaced but no client set.
   */
  private synchronized void init(InstanceConfig instanceConfig, ClientConfig clientConfig)
  {
    if (registrationClient != null)
    {
      registrationClient.shutdown();
      registrationClient = null;
    }

    this.instanceConfig = instanceConfig;
    this.clientConfig = clientConfig;

    try
    {
      InfoManager.getInstance().initComponent(instanceConfig);
    }
    catch (EnvironmentException e)
    {
      LOGGER.error(e.getMessage());
      throw new IllegalArgumentException(e.getMessage(), e);
    }

    // Headers are passed to the constructor and also set one by one afterwards. The header map is
    // kept across re-inits, so headers added earlier are applied to each new client.
    registrationClient = new RegistrationClient(clientConfig, getAuthorizationToken(), headers);
    for ( String key: headers.keySet() )
    {
      registrationClient.setRequestHeader(key, headers.get(key));
    }
    afterInit();
  }

  /**
   * Bootstrap checks run only after the client is fully constructed and its headers are applied.
   */
  private void afterInit()
  {
    registrationClient.checkQuarantinedBootstrap();
    registrationClient.checkNamespaceBootstrap();
  }

  public char[] getAuthorizationToken(){
    return LookupManager.getInstance().initAuthToken();
  }

  public RegistrationClient getRegistrationClient()
  {
    return registrationClient;
  }

  /**
   * Get an instance of the instance configuration used to initialize the
   * instance info manager.
   * @return configuration used to initialize the instance info manager.
   */
  public InstanceConfig getInstanceConfig()
  {
    return instanceConfig;
  }

  /**
   * Get an instance of the client configuration used to initialize the
   * registration client managed by the registration manager.
   * @return configuration used to initialize the registration client.
   */
  public ClientConfig getClientConfig()
  {
    return clientConfig;
  }

  /**
   * Set the credential used for authentication when talking to the
   * registry cluster.  This method should be called after a successful call to
   * {@link RegistrationManager#initComponent(java.util.Properties)}.
   * @param credential credential used for authentication
   * @return this registration manager
   */
  public RegistrationManager withAuthorization(String credential)
  {
    // Has no effect if called before init. The credential is not stored for a later client.
    if (registrationClient != null)
      registrationClient.setAuthorization(credential);

    return this;
  }

  /**
   * Set the credential used for authentication when talking to the
   * registry cluster.  This method should be called after a successful call to
   * {@link RegistrationManager#initComponent(java.util.Properties)}.
   * @param credential character array containing credentials
   * @return this registration manager
   */
  public RegistrationManager withAuthorization(char[] credential)
  {
    if (registrationClient != null)
      registrationClient.setAuthorization(credential);

    return this;
  }

  /**
   * Set the wallet location, name and token used to get authentication credentials when talking to
   * the registry cluster.
   *
   * @param walletLocation wallet location.
   * @param walletName     wallet name.
   * @param walletToken    wallet token.
   * @return this registration manager.
   */
  public RegistrationManager withWalletInfo(String walletLocation, String walletName, String walletToken)
  {
    this.walletLocation = walletLocation;
    this.walletName = walletName;
    this.walletToken = walletToken;
    return this;
  }

  /**
   * Set the HTTP Header for a service registry request.
   * This method should be called only before a successful call to
   * {@link RegistrationManager#initComponent(java.util.Properties)}.
   *
   * @param header HTTP header
   * @param value header value
   * @return this registration manager
   */
  public RegistrationManager withHttpHeader(String header, String value)
  {
    // Stored even before init, so it is applied when the client is created. After init it is also
    // pushed to the current client.
    headers.put(header, value);
    if (registrationClient != null)
      registrationClient.setRequestHeader(header, value);
    return this;
  }

  public RegistrationManager withLoggerFactory(ILoggerFactory loggerFactory)
  {
    LogManager.initComponent(loggerFactory);
    return this;
  }

  /**
   * Set the environment to be used by registration manager.
   * This method should be called only before a successful call to {@link RegistrationManager#initComponent(java.util.Properties)}.
   *
   * @param environment it is the environment name to be used by registration manager.
   * @throws EnvironmentException it is thrown when the environment pass in is null or for some other reason can not be registered.
   */
  public void setEnvironment(String environment) throws EnvironmentException {
    // The null check and the already-set check run outside the lock, so two concurrent callers can
    // both pass the check and the second one overwrites the first.
    if (environment == null)
      throw new EnvironmentException("Null is not a valid environment.").withType(EnvironmentException.Type.NULL_ENVIRONMENT);
    if (this.environment != null)
      throw new EnvironmentException("The envionrment has already been set.").withType(EnvironmentException.Type.ALREADY_BEEN_SET);

    synchronized( environmentLock ){
      String containerEnvironment = "/";
      String environmentSystemProp = System.getProperties().getProperty(APPLICATIONSHARD_ENVIRONMENT_PROPERTY_NAME);
      if (environmentSystemProp == null) {
        throw new EnvironmentException("The application shard environment system property is not set. The container may not be in the EM Cloud Services.").withType(EnvironmentException.Type.UNSAFE_ENVIRONMENT);
      }
      // Both values get a trailing "/" so that the prefix match follows path segments. For
      // example, container "a/b" allows "a/b/c" but rejects "a/bc".
      containerEnvironment = environmentSystemProp.endsWith("/") ? environmentSystemProp: environmentSystemProp + "/";
      String passInEnvironment = environment.endsWith("/") ? environment: environment + "/";
      if (passInEnvironment.startsWith(containerEnvironment)) {
        LOGGER.info("Environment has been set to '{}'", new Object[]{environment});
        this.environment = environment;
      }else {
        throw new EnvironmentException("The environment pass in is conflict with the environment in System property").withType(EnvironmentException.Type.CONFLICT_WITH_CONTAINER_ENVIRONMENT);
      }
      
      LookupManager lmgr = LookupManager.getInstance();
      // Reached only when the environment was accepted, because a conflict throws before this
      // point.
      lmgr.setEnvironment( environment );
    }
  }

  /**
   * Sets the environment to be used by the registration manager. This method should be invoked only before a successful call to {@link RegistrationManager#initComponent(java.util.Properties)}
   * <p>
   * This is a utility wrapper method for {@link #setEnvironment(String)}.
   *
   * @param environment The environment will be used by the registration manager.
   * @return Returns the registration manager for further configuration purposes.
   * @throws EnvironmentException it is thrown when the environment passed in is null or for some other reason can not be registered.
   */
  public RegistrationManager withEnvironment(String environment) throws EnvironmentException {
    setEnvironment(environment);
    return this;
  }

  /**
   * Get the environment that has been used by the registration manager.
   * This should be called only after a successful call to {@link RegistrationManager#initComponent(java.util.Properties)} or {@link RegistrationManager#setEnvironment(String environment)}.
   * 
   * @return the environment that has been used by the registration manager.
   */
  public String getEnvironment() {
    // Falls back to the container's system property, which may itself be null, when no environment
    // was set.
    return environment == null? System.getProperties().getProperty(APPLICATIONSHARD_ENVIRONMENT_PROPERTY_NAME) : environment;
  }

  /***
   * Query service registry to get my own service registration timestamp, and relative position
   * withins set of instances of service.
   *
   * @return Position (0-based) of this instance's registration timestamp within list of all instances
   *         of this service, ordered by registration timestamp
   */
  public int getServiceLeaderPos() {

    InstanceInfo selfInfo = InfoManager.getInstance().getInfo();
    String serviceName = selfInfo.getServiceName();
    String myUuid = selfInfo.getUuid();
    // default position when no position can be determined
    int matchPos = Integer.MAX_VALUE;

    if ( selfInfo.getStatus() != InstanceInfo.InstanceStatus.UP)
      return matchPos;

    long myRegTimestamp = -1L;
    InstanceInfo queryInfo = InstanceInfo.Builder.newBuilder().withServiceName(selfInfo.getServiceName()).build();
    InstanceQuery query = new InstanceQuery(queryInfo);
    LookupClient lclient = LookupManager.getInstance().getLookupClient();

    try {
      List<InstanceInfo> allMySvcs = lclient.lookup(query);
      List<Long> svcRegTSs = new ArrayList<Long>();

      int numMySvcs = allMySvcs != null ? allMySvcs.size() : 0;
      for (int iter=0; iter<numMySvcs; iter++) {
        InstanceInfo svci = allMySvcs.get(iter);
        // Instances without lease info are left out of both the timestamp list and the self match,
        // so if this instance has no lease it gets MAX_VALUE.
        if ( svci.getLeaseInfo() != null ) {
          long regTimestamp = svci.getLeaseInfo().getRegistrationTimestamp();
          svcRegTSs.add(regTimestamp);
          if ( svci.getUuid().equals( myUuid )) {
            myRegTimestamp = regTimestamp;
            if ( svci.getStatus() != InstanceInfo.InstanceStatus.UP )
              return matchPos;
          }
        }
      }

      if ( myRegTimestamp != -1 ) {
        int numTSs = svcRegTSs.size();
        int numEarlier = 0;
        // Position is the count of strictly earlier timestamps, so ties share a position. For
        // example, with timestamps [5, 3, 5] and own timestamp 5, the result is 1. Several
        // instances can then see themselves as position 0.
        for (int tsind = 0; tsind< numTSs; tsind++) {
          if ( svcRegTSs.get(tsind) < myRegTimestamp)
            numEarlier++;
        }
        matchPos = numEarlier;    // 0-based position
      }
      LOGGER.info("getServiceLeaderPos for {} with regTimestamp = {} returns {} out of {}",
              new Object[] {serviceName, myRegTimestamp, matchPos, svcRegTSs.size()});
    }
    catch (Exception e) {
      // return default value if failure
      LOGGER.warn("Handling exception in getServiceLeaderPos : {} ", new Object[] {e.toString()});
    }

    return matchPos;
  }
}
