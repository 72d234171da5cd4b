/*
 * Collects the settings of a lookup client from one of four sources: the classpath resource
 * lookup-client.properties, a Properties object, a properties file, or a ready URL list. Each
 * constructor that has properties passes them to init, which takes registry URLs from serviceUrls,
 * else registryUrls, else the bootstrap file whose path LookupClient supplies. init then parses
 * the tuning values, using defaults for missing keys. The no-argument constructor also turns to
 * the bootstrap file when the classpath resource is missing or fails, throwing IOException only if
 * that too yields no URLs. Setters change values after construction with no synchronization.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

public class LookupClientConfig implements ClientConfig
{

  public final static String PROP_PUBLIC_URL_CACHE_EXPIRATION_IN_SEC = "publicURLCacheExpirationInSec";
  /**
   * Fallback init uses when the expiration property is missing.
   */
  public final static int DEFAULT_PUBLIC_URL_CACHE_EXP_SEC = 3600;       //default public url cache expiration in sec: 3600(1 hr) default

  private static Logger LOGGER = LogManager.getLogger(LookupClientConfig.class.getName());
  private static final String DEFAULT_PROPERTIES_FILE = "lookup-client.properties";

  /**
   * An instance field, not a constant: it seeds oosDelaySecs below and is init's fallback when the
   * oosDelaySecs key is absent.
   */
  int DEFAULT_OOS_DELAY_SECS = 80;

  private List<String> serviceUrls;

  /**
   * Same value as ClientConfig.DEFAULT_CACHE_THRESHOLD, written as the literal 30 here and in
   * init.
   */
  private int cacheUpdateThreshold = 30;

  private int numberOfRetries = DEFAULT_NUMBER_OF_RETRY;

  /**
   * These initializers match init's fallbacks, so a config built from a URL list or from the
   * bootstrap alone ends with the same values as one whose properties name only the URLs.
   */
  private int oosDelaySecs = DEFAULT_OOS_DELAY_SECS;
  private int delayLookupMinimalSecs = 120;
  private int delayExtendedMinimalSecs = 300;
  private int clearLUTSIntervalMins = 60;
  private boolean oosWithoutRecentLookup = LookupClient.DEFAULT_OOS_WITHOUT_RECENT_LOOKUP;
  private boolean treatUnknownAsNoncritical = false;

  private final static boolean DEFAULT_LOOKUP_MINIMAL = true;
  private boolean lookupMinimal = DEFAULT_LOOKUP_MINIMAL;

  /**
   * Has no initializer, so it stays 0 unless init runs; only init applies the 3600 default.
   */
  private int publicURLCacheExpirationInSec;


  /**
   * Loads lookup-client.properties through this class's class loader; every IOException in the try
   * block, including one from init, goes to the handler below, which retries with the bootstrap
   * file.
   */
  public LookupClientConfig() throws IOException {
    Properties prop = new Properties();
    InputStream is = null;
    try {
      is = getClass().getClassLoader().getResourceAsStream(DEFAULT_PROPERTIES_FILE);
      if (is != null) {
        prop.load(is);
        init(prop);
      } else {
        // Thrown so a missing resource takes the same bootstrap path as a load or init failure.
        throw new IOException("could not find " + DEFAULT_PROPERTIES_FILE);
      }
    }
    catch (IOException e) {
      // Also reached when init's own bootstrap fallback failed, so the bootstrap file is then
      // tried for up to four more attempts. A NumberFormatException from init is not an
      // IOException and passes straight out.
      String regBootstrap = LookupClient.getRegBootstrap();
      LOGGER.warn("Can\'t read configurations from default (classpath) properties file in {}. Trying to get from default bootstrap location {}.", DEFAULT_PROPERTIES_FILE,
                   regBootstrap);
      // On success only the URLs come from the file; other settings keep their field initializers
      // and no auth token is set.
      configureServiceUrlsFromBootstrap();
      if (serviceUrls == null || serviceUrls.size() == 0) {
        LOGGER.error("Can\'t read configurations from default properties file in {} or from default bootstrap location {}", DEFAULT_PROPERTIES_FILE,
                     regBootstrap);
        throw new IOException("Could not load serviceUrls config from " + DEFAULT_PROPERTIES_FILE + " or from " + regBootstrap);
      }
    }
    finally{
      // Close errors are swallowed so they cannot replace the result or the exception of the try
      // block.
      try {
        if (is != null) {
          is.close();
          }
      }
      catch (Throwable t) {
        //do nothing
        }
    }
  }

  /**
   * Makes up to four reads (retry 0 to 3), sleeping one second after each that leaves serviceUrls
   * empty, the last included, so a file that never appears costs about four seconds. Success is
   * not returned; callers check serviceUrls afterwards. A non-empty list held before the call
   * survives a read that yields nothing, so the loop then stops after one attempt.
   */
  public void configureServiceUrlsFromBootstrap()
  {
    String regBootstrap = LookupClient.getRegBootstrap();
    for (int retry = 0; retry <= 3; retry++) {
        configureServiceUrlsFromBootstrap(regBootstrap);
        if (serviceUrls != null && serviceUrls.size() != 0) {
            return;
        } else {
            LOGGER.warn("Can\'t read configurations from bootstrap location {}. Will retry in 1 second.", regBootstrap);
            try {
                // An interrupt restores the thread's flag and ends the attempts.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
  }

  /**
   * Uses only the first line of the file, split on commas; entries keep their spaces, unlike in
   * init, and exact duplicates are dropped in first-seen order, so "a,b,a" gives [a, b].
   */
  private void configureServiceUrlsFromBootstrap(String registryBootstrap)
  {
    LOGGER.info("Configure Service Urls from Bootstrap file {}", registryBootstrap);
    BufferedReader br = null;
    try {
      File f = new File(registryBootstrap);
      if (!f.exists()) {
          LOGGER.info("Bootstrap file {} does not exist. Did not configure " +
          "registry urls", registryBootstrap);
          return;
      }
      if (!f.canRead()) {
          LOGGER.info("Bootstrap file {} cannot be read. Did not configure " +
          "registry urls", registryBootstrap);
      }
      br =  new BufferedReader(new FileReader(f));
      String line = br.readLine();
      br.close();
      if (line != null) {
          String[] split = line.split(",");

          // A line of only commas splits to an empty array, leaving serviceUrls as it was.
          if (split.length > 0) {
              serviceUrls = new ArrayList<String>();
              for (int i = 0; i < split.length; i++) {
                  if (!serviceUrls.contains(split[i])) {
                      serviceUrls.add(split[i]);
                  }
              }
          }
      }
    } catch (Throwable exception) {
      LOGGER.warn("Could not determine service urls from bootstrap configuration {}", registryBootstrap);
    }
    finally{
      if (br != null) {
        try {br.close();}
        catch (Throwable t) {
          //do nothing
        }
      }
    }
  }

  /**
   * Does no classpath or file lookup; an IOException can only come from init's bootstrap fallback
   * and is logged before being rethrown.
   */
  public LookupClientConfig(Properties props) throws IOException {
    try {
      init(props);
    } catch (IOException e) {
      LOGGER.error("Can\'t read configurations from the Properties input");
      throw e;
    }
  }

  /**
   * A missing or unreadable file is logged and rethrown with no bootstrap fallback; init still
   * falls back when the file lacks both URL keys.
   */
  public LookupClientConfig(File file) throws IOException {
    Properties prop = new Properties();
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      prop.load(fis);
      init(prop);
    } catch (IOException e) {
      LOGGER.error("Can\'t read configurations from properties file in {}", file.getPath());
      throw e;
    }
    finally{
      try {
        if (fis != null) {
          fis.close();
          }
      }
      catch (Throwable t) {
        //do nothing
        }
    }
  }

  /**
   * Keeps the caller's list itself, not a copy, and leaves every other setting at its field
   * initializer; null is allowed and reads back as an empty list.
   */
  public LookupClientConfig(List<String> serviceUrls) {
    this.serviceUrls = serviceUrls;
  }

  private void init(Properties prop) throws IOException {
    // mask the auth token so it does not end up in the log
    Properties loggedProps = (Properties) prop.clone();
    if (loggedProps.getProperty("authToken") != null) {
      loggedProps.setProperty("authToken", "****");
    }
    LOGGER.info("Registry Client Lookup being Initialized with properties: {}", loggedProps);
    // serviceUrls wins over registryUrls; both are split on commas and trimmed, so "u1 , u2"
    // becomes [u1, u2], and duplicates are kept. Arrays.asList gives a fixed-size list backed by
    // the array.
    if (prop.getProperty("serviceUrls") != null)
    {
      String[] urls = prop.getProperty("serviceUrls").split(",");
      for (int i = 0; i < urls.length; i++) {
          urls[i] = urls[i].trim();
      }
      this.serviceUrls = Arrays.asList(urls);
    } else if (prop.getProperty("registryUrls") != null) {
        String[] urls = prop.getProperty("registryUrls").split(",");
        for (int i = 0; i < urls.length; i++) {
            urls[i] = urls[i].trim();
        }
        this.serviceUrls = Arrays.asList(urls);
    }
    else {
        // The bootstrap fallback runs only when neither key is present, and its failure is the one
        // IOException init throws.
        configureServiceUrlsFromBootstrap();
        if (serviceUrls == null || serviceUrls.size() == 0) {
            LOGGER.error("'serviceUrl' is not configure properly in the " +
                "properties file.");
            throw new IOException("'serviceUrl' is not configure properly in " +
            "the properties file.");
        }
    }
    if (prop.getProperty("authToken") != null)
    {
      // Without an authToken key no call is made on the manager.
      LookupManager.getInstance().withAuthorization(prop.getProperty("authToken"));
    }
    // Each number is trimmed and parsed; a non-numeric value throws NumberFormatException, which
    // none of the constructors catches.
    this.cacheUpdateThreshold = Integer.parseInt(prop.getProperty("cacheUpdateThreshold", String.valueOf(30)).trim());
    this.numberOfRetries = Integer.parseInt(prop.getProperty("numberOfRetries", String.valueOf(DEFAULT_NUMBER_OF_RETRY)).trim());
    this.oosDelaySecs = Integer.parseInt(prop.getProperty("oosDelaySecs", String.valueOf(DEFAULT_OOS_DELAY_SECS)).trim());
    this.delayLookupMinimalSecs = Integer.parseInt(prop.getProperty("delayLookupMinimalSecs", String.valueOf(120)).trim());
    this.delayExtendedMinimalSecs = Integer.parseInt(prop.getProperty("delayExtendedMinimalSecs", String.valueOf(300)).trim());
    this.clearLUTSIntervalMins = Integer.parseInt(prop.getProperty("clearLUTSIntervalMins", String.valueOf(60)).trim());

    // Boolean.parseBoolean is true only for "true" in any letter case, so a value such as "yes" or
    // "1" reads as false, even for lookupMinimal whose default is true.
    this.oosWithoutRecentLookup = Boolean.parseBoolean(prop.getProperty("oosWithoutRecentLookup", String.valueOf(LookupClient.DEFAULT_OOS_WITHOUT_RECENT_LOOKUP)).trim());
    this.treatUnknownAsNoncritical = Boolean.parseBoolean(prop.getProperty("treatUnknownAsNoncritical", String.valueOf(false)).trim());
    this.lookupMinimal = Boolean.parseBoolean(prop.getProperty("lookupMinimal", String.valueOf(DEFAULT_LOOKUP_MINIMAL)).trim());
    this.publicURLCacheExpirationInSec = Integer.parseInt(prop.getProperty(PROP_PUBLIC_URL_CACHE_EXPIRATION_IN_SEC, String.valueOf(DEFAULT_PUBLIC_URL_CACHE_EXP_SEC)).trim());
  }

  /**
   * Returns a fresh copy on each call, so callers cannot change the stored list, and an empty list
   * rather than null when none is set.
   */
  @Override
  public List<String> getServiceRegistryUrls()
  {
    if (this.serviceUrls == null)
    {
      return new ArrayList<String>();
    }
    return new ArrayList<String>(this.serviceUrls);
  }

  /**
   * Stores the reference as given, like the list constructor.
   */
  public void setServiceRegistryUrls(List<String> serviceUrls)
  {
    this.serviceUrls = serviceUrls;
  }

  /**
   * Fixed answers for a lookup config: refresh on lookup, never on registration; no property
   * changes them.
   */
  @Override
  public boolean getShouldRefreshForLookup()
  {
    return true;
  }

  @Override
  public boolean getShouldRefreshForRegistration()
  {
    return false;
  }

  @Override
  public int getCacheUpdateThreshold()
  {
    return cacheUpdateThreshold;
  }

  /**
   * 0 for configs not built through init.
   */
  public int getPublicURLCacheExpirationInSec() { return publicURLCacheExpirationInSec; }

  @Override
  public int getNumberOfRetriesInFailureCase()
  {
    return numberOfRetries;
  }

  public int getOOSDelaySecs() {
    return oosDelaySecs;
  }

  public void setOOSDelaySecs(int oosDelaySecs) {
    this.oosDelaySecs = oosDelaySecs;
  }

  public int getDelayLookupMinimalSecs() {
    return delayLookupMinimalSecs;
  }

  public void setDelayLookupMinimalSecs(int delayLookupMinimalSecs) {
    this.delayLookupMinimalSecs = delayLookupMinimalSecs;
  }

  public int getDelayExtendedMinimalSecs() {
    return delayExtendedMinimalSecs;
  }

  public void setDelayExtendedMinimalSecs(int delayExtendedMinimalSecs) {
    this.delayExtendedMinimalSecs = delayExtendedMinimalSecs;
  }

  public int getClearLUTSIntervalMins() {
    return clearLUTSIntervalMins;
  }

  public void setClearLUTSIntervalMins(int clearLUTSIntervalMins) {
    this.clearLUTSIntervalMins = clearLUTSIntervalMins;
  }

  public boolean getOosWithoutRecentLookup() {
      return oosWithoutRecentLookup;
  }

  public void setOosWithoutRecentLookup(boolean oosWithoutRecentLookup) {
      this.oosWithoutRecentLookup = oosWithoutRecentLookup;
  }

  public boolean getTreatUnknownAsNoncritical() {
    return treatUnknownAsNoncritical;
  }

  public void setTreatUnknownAsNoncritical(boolean treatUnknownAsNoncritical) {
    this.treatUnknownAsNoncritical = treatUnknownAsNoncritical;
  }

  public boolean getLookupMinimal() {
    return lookupMinimal;
  }

  public void setLookupMinimal(boolean lookupMinimal) {
    this.lookupMinimal = lookupMinimal;
  }

}
