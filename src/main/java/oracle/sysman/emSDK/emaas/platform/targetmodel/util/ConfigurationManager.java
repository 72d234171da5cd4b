/*
 * Holds process-wide configuration in one lazily created instance that loads two property sets on
 * first access: the service registry client file and the target model file. The target model file
 * is chosen from an environment variable, from a path derived from the JNDI application name, or
 * from a service-named default. An optional override file then replaces non-empty values. Target
 * model readers take a snapshot of a map reference that loads and setProperty swap wholesale. The
 * class also keeps a per-thread temporary context string and resolves files under the base
 * application directory.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigurationManager {
  public static final String                    ODS_LOADERS_DISABLED =                   "ods.loaders.all.disabled";
  public static final String                    ODS_SCHEDULERS_DISABLED =                "ods.schedulers.all.disabled";
  public static final String                    BF_ASSOC_TOPIC =                         "unshared.association.kafka.consumer.count";
  public static final String                    BF_AVAILAIBILITY_TOPIC =                 "unshared.availability.kafka.consumer.count";
  public static final String                    BF_PROPERTY_TOPIC =                      "unshared.property.kafka.consumer.count";
  public static final String                    BF_AVAILAIBILITY_HISTORY_TOPIC =         "unshared.availability.history.kafka.consumer.count";
  private static final Logger                   logger =                                  LogManager.getLogger(ConfigurationManager.class);
  /**
   * Volatile so the double-checked read in getConfigManager never sees a half-built instance.
   */
  private volatile static ConfigurationManager  configManager =                          null;
  private volatile boolean                      initialized =                            false;
  private static final Lock                     aLock =                                 new ReentrantLock();
  public static final String                    CONSUMER_PAUSE_WAIT_TIME_SECONDS =      "ods.loaders.pause.waittime.seconds";

  private static final String BASE_APP_DIR_SYSPROP = "base_dir";
  private static final String BASE_APP_DIR_DEFAULT = "/opt/ORCLemaas";

  private static final String BASE_DATA_DIR_SYSPROP = "run_dir";
  private static final String BASE_DATA_DIR_DEFAULT = "/var/opt/ORCLemaas";

  private static final String PLATFORM_SERVICES_DIRNAME = "PlatformServices";
  private static final String SERVICE_DEFAULT = "emaas-platform-target-app";

  public static final String ASYNC_DELETE_RETRY_COUNT = "async.scheduler.delete.retry.count";
  public static final String ASYNC_DELETE_BATCH_COUNT = "async.scheduler.delete.batch.count";
  public static final String ASYNC_FETCH_LIMIT = "async.scheduler.fetch.limit";
  public static final String ASYNC_DELETE_BATCH_LIMIT = "async.scheduler.batch.delete.limit";

  private final TargetModelConfig modelConfig = new TargetModelConfig();
  private final ServiceRegistryConfig registryConfig = new ServiceRegistryConfig();

    private final IdentityHashMap<Thread, String> tempContextMap = new IdentityHashMap<>();

  protected ConfigurationManager() {
  }

  /**
   * Double-checked locking: the instance is fully loaded before it is assigned, so a thread
   * passing the unlocked null check always gets a loaded instance.
   */
  public static ConfigurationManager getConfigManager() {
    if( configManager == null ){
      try{
          aLock.lock();
        if( configManager == null){
          ConfigurationManager cm = new ConfigurationManager();
          cm.loadConfig();
          configManager = cm;
        }
      }finally{
          aLock.unlock();
      }
    }

    return configManager;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Refuses copies so only the shared instance exists.
    throw new CloneNotSupportedException();
  }

  /**
   * Hands back the shared instance in place of this one.
   */
  protected Object readResolve() {
    return configManager;
  }

  public boolean isInitialized() {
    return initialized;
  }
  private void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }
  public String getConfigPropertyFile(){
    return modelConfig.getPropertyFile();
  }
public String getRegistryPropertyFile(){
    return registryConfig.getPropertyFile();
  }

  /**
   * Registry loads first; if it throws, the target model is not loaded at all. initialized becomes
   * true even after a failure, so later calls never retry the load.
   */
  protected void loadConfig() throws RuntimeException{
   if(!isInitialized()) {
       try {
           loadRegistryConfiguration();
           loadTargetModelConfiguration();
       }
       catch (RuntimeException e){
           // Run in standalone mode when the configuration cannot be loaded
           logger.info(e.getMessage()+". Running in standalone mode");
       }
       setInitialized(true);
   }
  }

  /**
   * Reloads only the target model file and its override, and exceptions propagate. The new map is
   * built from the files alone, so values added through addModelConfigProperty are dropped.
   */
  public void reloadConfig() throws RuntimeException{
      loadTargetModelConfiguration();
  }

  private void loadTargetModelConfiguration() throws RuntimeException {
    modelConfig.loadConfig();
  }

  private void loadRegistryConfiguration() throws RuntimeException {
      registryConfig.loadConfig();
  }

  /**
   * FileNotFoundException is an IOException, so a missing file also becomes a RuntimeException
   * here.
   */
  private void load(Properties props,String filename) throws RuntimeException{

     try {
       read(filename,props);
     }catch (IOException e){
       throw new RuntimeException(e);
     }

  }

    /**
     * Context is keyed by thread identity and is never removed automatically. Each add needs a
     * matching remove, or entries for finished threads stay. Access is synchronized on the map.
     */
    public void addTemporaryContext(String ctx)
    {
        synchronized (tempContextMap) {
            tempContextMap.put(Thread.currentThread(),ctx);
        }
    }

    public String getTemporaryCOntext()
    {
        synchronized (tempContextMap) {
            return tempContextMap.get(Thread.currentThread());
        }
    }

    public void removeTemporaryCOntext()
    {
        synchronized (tempContextMap) {
            tempContextMap.remove(Thread.currentThread());
        }
    }

  /**
   * Loads into the given Properties, so keys already present are replaced and other keys kept. The
   * stream is closed even when load throws.
   */
  public void read(String filename,Properties props) throws IOException{

    InputStream fileStream = null;
    try
    {
      fileStream = getInputStream(filename);

      // getInputStream throws rather than returning null, so this guard only matters for streams
      // that are not opened there.
      if (fileStream != null)
      {
        props.load(fileStream);
      }
    } finally
    {
      close(fileStream);
    }
  }

  /**
   * A relative filename is tried against the working directory before the context class loader.
   */
  private InputStream getInputStream(String filename)
      throws FileNotFoundException {

    //Check if filename is an existing file path
    File propertyFile = new File(filename);
    if (propertyFile.exists()) {
      return new FileInputStream(propertyFile);
    }

    //If we reach here the file does not exist on disk, try loading as a resource
    InputStream iStream = Thread.currentThread().getContextClassLoader()
        .getResourceAsStream(filename);
    if (iStream != null) {
      return iStream;
    }

    //If we reach here the resource could not be opened as a stream, try loading using its file path

    //For jar files when "%20" is present in a jar path, it does not work. Need to replace
    // "%20" with " "
    URL url = Thread.currentThread().getContextClassLoader()
        .getResource(filename);
    if (url != null) {
      String fileURL = url.getFile();
      fileURL = fileURL.replaceAll("%20", " ");
      return new FileInputStream(new File(fileURL));
    }

    // Reached only when the name is neither an existing file nor a class loader resource.
    throw new FileNotFoundException("File [" + filename + "] not found !");
  }

  /**
   * Null-tolerant close that ignores IOException, so a close error cannot replace an exception
   * already in flight.
   */
  public static void close(Closeable c) {
    if (c == null) {
      return;
    }
    try {
      c.close();
    } catch (IOException e) {
      //do nothing, not throwing
    }
  }
  public String getModelConfigProperty(String key){
    return modelConfig.getProperty(key);
  }

  public String getModelConfigProperty(String key,String defaultValue){
    return modelConfig.getProperty(key,defaultValue);
  }

  public void addModelConfigProperty(String key, String value) {
      modelConfig.setProperty(key, value);
  }

  /**
   * A missing key gives defaultValue silently; a value that does not parse, such as "12a" or " 5"
   * with a space, logs a warning and also gives defaultValue.
   */
  public int getModelConfigPropertyAsInt(String key, int defaultValue){
    String propertyValue = modelConfig.getProperty(key);
    if(propertyValue!=null){
      int value;
      try {
        value = Integer.parseInt(propertyValue);
      } catch (NumberFormatException e){
        logger.warn("Invalid integer value {} for property {} in {}. Defaults to {}",
            propertyValue, key,modelConfig.getPropertyFile(), defaultValue);
        value = defaultValue;
      }

      return value;
    }
    return defaultValue;
  }

   /**
    * Matching ignores case, so "TRUE" gives true. Any other text, such as "yes", gives false with
    * a warning rather than defaultValue; only a missing key gives defaultValue.
    */
   public boolean getModelConfigPropertyAsBoolean(String key, boolean defaultValue){
     String propertyValue = modelConfig.getProperty(key);
     if(propertyValue!=null){
         if(String.valueOf(true).equalsIgnoreCase(propertyValue)){
             return true;
         }else if(String.valueOf(false).equalsIgnoreCase(propertyValue)){
             return false;
         }
         logger.warn("Unexpected boolean value {} for property {} in {}. Considering it as false.",
                 propertyValue, key, modelConfig.getPropertyFile());
         return false;
     }
     return defaultValue;
   }

   public String getRegistryConfigProperty(String key) {
       return registryConfig.getProperty(key);
   }

   public String getRegistryConfigProperty(String key, String defValue) {
       return registryConfig.getProperty(key, defValue);
   }

   /**
    * Helper API to clone a copy of serviceregistry-client.properties configuration information.
    */
   public Properties cloneRegistryConfiguration() {
       return registryConfig.cloneConfiguration();
   }

  public File getBaseAppDir() {
    // The base_dir system property wins; otherwise the fixed default path is used.
    return new File(System.getProperty(BASE_APP_DIR_SYSPROP, BASE_APP_DIR_DEFAULT));
  }

  public File getBaseDataDir() {
    return new File(System.getProperty(BASE_DATA_DIR_SYSPROP, BASE_DATA_DIR_DEFAULT));
  }

  private File getPlatformServicesDir() {
    return new File(getBaseAppDir(), PLATFORM_SERVICES_DIRNAME);
  }

  /**
   * Strips a trailing numeric server id: "svc-app-12" gives "svc-app". "svc-app", "svc-" and "svc"
   * come back unchanged because the tail is not all digits, is empty, or has no dash.
   */
  public String getServiceFromAppName(String appName)
  {
    if( appName == null ){
      return null;
    }

    int lastDash = appName.lastIndexOf('-');
    if(lastDash<0 || lastDash==appName.length()-1)
    {
      return appName;
    }
    String serverId = appName.substring(lastDash+1);
    for(int i=0;i<serverId.length();i++)
    {
      char c = serverId.charAt(i);
      // Character.digit accepts any Unicode decimal digit, not only ASCII 0-9.
      if(Character.digit(c,10)<0)
      {
        return appName;
      }
    }
    return appName.substring(0,lastDash);
  }

  /**
   * Resolves <base dir>/PlatformServices/<serviceName>/<appName or
   * serviceName>_override.properties. A null serviceName fails on isEmpty with
   * NullPointerException, and the file may not exist.
   */
  public File getAppRuntimeConfigOverrideFile(String serviceName, String appName) {
      if (serviceName.isEmpty()) {
          throw new IllegalArgumentException("service name cannot be empty");
      }

      String basename = appName;
      if (appName == null) {
          basename = serviceName;
      }

      File serviceDir = new File(getPlatformServicesDir(), serviceName);
      return new File(serviceDir,  basename+ "_override.properties");
  }

  /**
   * Same layout as the override file but named <basename>.properties, for example
   * PlatformServices/svc/svc.properties when appName is null.
   */
  public File getAppRuntimeConfigFile(String serviceName, String appName) {
    if (serviceName.isEmpty()) {
      throw new IllegalArgumentException("service name cannot be empty");
    }

    String basename = appName;
    if (appName == null) {
      basename = serviceName;
    }

    File serviceDir = new File(getPlatformServicesDir(), serviceName);
    return new File(serviceDir, basename+".properties");
  }


  /**
   * The registry file is a fixed name, so getInputStream finds it in the working directory or on
   * the class loader path.
   */
  private class ServiceRegistryConfig {

      private final String registryPropertyFile = "serviceregistry-client.properties";
      private final Properties registryProperties = new Properties();

      ServiceRegistryConfig() {
      }

      void loadConfig() throws RuntimeException {
        load(registryProperties,registryPropertyFile);
      }

      public String getPropertyFile() {
          return registryPropertyFile;
      }

      public String getProperty(String key) {
          return registryProperties.getProperty(key);
      }

      public String getProperty(String key, String defaultValue) {
          return registryProperties.getProperty(key,defaultValue);
      }

      public Properties cloneConfiguration() {
          // clone copies the entries. The loop then puts every name from propertyNames, which also
          // covers any defaults table, as a direct entry.
          Properties clonedProperties = (Properties)registryProperties.clone();
          for (Enumeration enm = registryProperties.propertyNames(); enm.hasMoreElements();) {
              String key = (String)enm.nextElement();
              clonedProperties.put(key, registryProperties.getProperty(key));
          }
          return clonedProperties;
      }
  }

  /**
   * configProperties is only ever replaced, never mutated in place, so a reader that takes the
   * reference once sees one consistent map.
   */
  private class TargetModelConfig {
    private volatile Map<String, String> configProperties = new HashMap<String, String>();
    private String configPropertyFile = null;

    TargetModelConfig() {
    }

  /**
   * Tries the override file named after the JNDI application name first, then the one named after
   * the service. If the lookup fails, the service stays SERVICE_DEFAULT. Returns null when neither
   * file exists.
   */
  private String lookupOverrideFile() {
    String serviceName = SERVICE_DEFAULT;
    String configOverridePath = null;

    try {
        Context ctx = new InitialContext();

        String appName = (String) ctx.lookup("java:app/AppName");
        serviceName = getServiceFromAppName(appName);

        File path = getAppRuntimeConfigOverrideFile(serviceName, appName);
        if (path.exists()) {
            configOverridePath = path.getPath();
        } else {
            logger.info("No runtime override config file {} for Service {}", path, serviceName);
        }
    } catch (NamingException e) {
        logger.warn("Unable to check for service runtime config override path as application name lookup failed. Message: {}", e.getMessage());
    }

    // A failed lookup or a missing application file both fall through to the service-named file.
    if (configOverridePath == null) {
        File servicePath = getAppRuntimeConfigOverrideFile(serviceName, serviceName);

        if (servicePath.exists()) {
            configOverridePath = servicePath.getPath();
        } else {
            logger.info("No runtime override config file {} for Service {}", servicePath, serviceName);
        }
     }

     logger.info("Service Name: {}. Runtime config override file: {}", serviceName, configOverridePath);

    return configOverridePath;
    }

    /**
     * Precedence: the EMAAS_RUNTIME_PROPERTIES environment variable, then the file for the JNDI
     * application name, then the service-named path.
     */
    private String lookupConfigFile() {
      String serviceName = SERVICE_DEFAULT;
      String configPath = null;

      String runtimePropsEnvValue = System.getenv("EMAAS_RUNTIME_PROPERTIES");
      if (runtimePropsEnvValue != null) {
          logger.info("Runtime config path found in ENV[{}]", "EMAAS_RUNTIME_PROPERTIES");
          configPath = runtimePropsEnvValue;
      }

      if (configPath == null) {
          try {
              Context ctx = new InitialContext();

              String appName = (String) ctx.lookup("java:app/AppName");
              serviceName = getServiceFromAppName(appName);

              File path = getAppRuntimeConfigFile(serviceName, appName);
              if(path.exists()) {
                  configPath = path.getPath();
              } else {
                  logger.warn("No runtime config file {} for Service {}", path, serviceName);
              }
          } catch (NamingException e) {
            logger.warn("Unable to check for service runtime config path as application name lookup failed. Message: {}", e.getMessage());
          }
      }

      // This fallback path is returned even if the file does not exist; load then throws, and at
      // first load that leaves the manager in standalone mode.
      if(configPath == null) {
          configPath = getAppRuntimeConfigFile(serviceName, serviceName).getPath();
      }

      logger.info("Service Name: {}. Runtime config file: {}", serviceName, configPath);
      return configPath;
    }

    public String getPropertyFile() {
      return configPropertyFile;
    }

    /**
     * Mutates and returns the given map.
     */
    Map<String, String> loadOverride(Map<String, String> localMap) {
      String configOverridePath = lookupOverrideFile();

      if (configOverridePath != null) {
          logger.info("Loading target model config override from {}", configOverridePath);
          Properties tmp = new Properties();
          load(tmp, configOverridePath);

          for (Map.Entry<Object, Object> entry : tmp.entrySet()) {
              // Empty override values are skipped, so an override file cannot blank out a base
              // property.
              if (StringUtils.isEmpty((String)entry.getValue())) {
                  continue;
              }

              // put returning a previous value means the key came from the base file, which is
              // logged as an override.
              if (localMap.put((String)entry.getKey(), (String)entry.getValue()) != null) {
                  logger.info("Overriding property {} from {}", (String)entry.getKey(), configOverridePath);
              }
          }
      } else {
          logger.info("Not overriding config as no override file present.");
      }

      return localMap;
    }

    /**
     * Builds a fresh map and applies the override before publishing it, so readers never see base
     * values without their overrides. The file name is recorded only after a successful load.
     */
    void loadConfig() throws RuntimeException {
      String configPath = lookupConfigFile();
      logger.info("Loading target model config from {}", configPath);
      Properties tmp = new Properties();
      load(tmp, configPath);

      Map<String, String> localMap = new HashMap<String, String>();
      for (Map.Entry<Object, Object> entry : tmp.entrySet()) {
        localMap.put((String)entry.getKey(), (String)entry.getValue());
      }

      localMap = loadOverride(localMap);

      configProperties = localMap;
      configPropertyFile = configPath;
    }

    public String getProperty(String key) {
      // Reads the volatile reference once, so the lookup works on one snapshot even if a reload
      // swaps the map meanwhile.
      Map<String, String> localMap = configProperties;
      return localMap.get(key);
    }

    public String getProperty(String key, String defaultValue) {
      Map<String, String> localMap = configProperties;
      String retVal = localMap.get(key);
      return retVal != null ? retVal : defaultValue;
    }

    /**
     * synchronized so that two concurrent adds do not copy the same map and lose one entry.
     */
    synchronized void setProperty(String key, String value) {
      // Copies the map, adds the entry and swaps it in, so readers never see a map being
      // modified.
      Map<String, String> localMap = new HashMap<String, String>(configProperties);
      localMap.put(key, value);
      configProperties = localMap;
    }
  }
}
