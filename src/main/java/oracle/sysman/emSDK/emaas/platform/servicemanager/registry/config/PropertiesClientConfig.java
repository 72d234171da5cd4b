/*
 * Builds the service-registry client settings from a Properties source: a classpath resource or
 * local file (the default name or a given one), a File, or a Properties object. Every constructor
 * funnels into init, which takes the registry URL list from registryUrls, then serviceUrls, then a
 * bootstrap file found through LookupClient. It throws IOException when none of these yields a
 * URL. Only after URLs are found does init forward the authToken to the RegistrationManager
 * singleton and parse the cache threshold and retry count, so those are never set if construction
 * fails. The getters then expose the parsed values, plus fixed refresh flags and a cluster name.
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
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationManager;

/**
 * Properties configuration
 *
 */
public class PropertiesClientConfig implements ClientConfig {
	private static final Logger LOGGER = LogManager.getLogger(PropertiesClientConfig.class.getName());

	private static final String DEFAULT_PROPERTIES_FILE = "serviceregistry-client.properties";

	public static final String AUTHENTICATION_TOKEN = "authToken";
	public static final String REGISTRY_URLS_KEY = "registryUrls";
	public static final String SERVICE_URLS_KEY = "serviceUrls";
	/**
	 * Never assigned by this class, so getZookeeperClusterName always returns this default.
	 */
	private String zookeeperClusterName = "MyZookeeperCluster"; /* default cluster */
	/**
	 * Both are set only in init once URLs exist: cacheUpdateThreshold defaults to 30 and
	 * numberOfRetries to 5.
	 */
	private int cacheUpdateThreshold;
	private int numberOfRetries;
	/**
	 * Null until init fills it from the properties or the bootstrap file; init throws rather than
	 * leave it empty.
	 */
	private List<String> registryUrls;

	/**
	 * Creates <code>ClientConfig</code> instance from default properties file
	 * <C>serviceregistry-client.properties</C>, looked up in the classpath first
	 * and then in the local path.
	 * 
	 * @throws IOException
	 *           if an error occurs when reading from the properties file
	 */
	public PropertiesClientConfig() throws IOException {
		try {
			Properties prop = new Properties();
			try {
				// A missing resource gives a null stream, so the load or close on it fails, and
				// the catch of Throwable below turns that into the local-path attempt.
				InputStream pis = this.getClass().getClassLoader().getResourceAsStream(DEFAULT_PROPERTIES_FILE);
				try {
					prop.load(pis);
				} finally {
					try {
						pis.close();
					} catch (IOException e) {
					}
				}
			} catch (Throwable e) {
				LOGGER.error("Can't find 'serviceregistry-client.properties' in classpath. Try local path... ");
				// Resolved against the working directory; a FileNotFoundException here is an
				// IOException, so it reaches the outer catch, is logged and is rethrown.
				InputStream pis = new FileInputStream(DEFAULT_PROPERTIES_FILE);
				try {
					prop.load(pis);
				} finally {
					try {
						pis.close();
					} catch (IOException e1) {
					}
				}
			}

			// Called outside the inner try, so an IOException about URL configuration is not
			// mistaken for a missing classpath resource and goes straight to the outer handler.
			init(prop);
		} catch (IOException e) {
			LOGGER.error("Unable to read 'serviceregistry-client.properties'.");
			throw e;
		}
	}

	/**
	 * Creates <code>ClientConfig</code> instance with specified
	 * <code>propertiesFile</code>
	 * 
	 * @param propertiesFile
	 *          properties file name
	 * @throws IOException
	 *           if an error occurs when reading from the properties file
	 */
	public PropertiesClientConfig(final String propertiesFile) throws IOException {
		try {
			Properties prop = new Properties();
			try {
				InputStream pis = this.getClass().getClassLoader().getResourceAsStream(propertiesFile);
				try {
					prop.load(pis);
				} finally {
					try {
						pis.close();
					} catch (IOException e) {
					}
				}
			} catch (Throwable e) {
				LOGGER.error("Can't find properties file '{}' in classpath. Try local path",
						propertiesFile);
				InputStream pis = new FileInputStream(propertiesFile);
				try {
					prop.load(pis);
				} finally {
					try {
						pis.close();
					} catch (IOException e1) {
					}
				}
			}

			init(prop);
		} catch (IOException e) {
			LOGGER.error("Unable to read '{}'.",propertiesFile);
			throw e;
		}
	}

	/**
	 * Creates <code>ClientConfig</code> instance with specified
	 * <code>Properties</code>.
	 * 
	 * @param props
	 *          <code>Properties</code> provided
	 * @throws IOException
	 */
	public PropertiesClientConfig(final Properties props) throws IOException {
		try {
			init(props);
		} catch (IOException e) {
			// The token is removed only from the logged copy; the caller's Properties object is
			// left unchanged.
			LOGGER.error("Unable to read properties from '{}'",withoutSecrets(props));
			throw e;
		}
	}

	/**
	 * Creates <code>ClientConfig</code> instance with specified
	 * <code>File</code>.
	 * 
	 * @param file
	 *          properties file
	 * @throws IOException
	 */
	public PropertiesClientConfig(final File file) throws IOException {
		FileInputStream fis = null;
		try {
			Properties prop = new Properties();
			// No classpath lookup here: the File is opened directly, and the finally block closes
			// the stream whether init succeeds or throws.
			fis = new FileInputStream(file);
			prop.load(fis);

			init(prop);
		} catch (IOException e) {
			LOGGER.error("Unable to read properties from file '{}'",file.getAbsolutePath());
			throw e;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Throwable e) {
				}
			}
		}
	}

	/**
	 * Returns a copy of the given properties without the authentication token, fit for logging.
	 */
	private static Properties withoutSecrets(final Properties prop) {
		if (prop == null) {
			return null;
		}
		Properties copy = new Properties();
		copy.putAll(prop);
		copy.remove(AUTHENTICATION_TOKEN);
		return copy;
	}

	/**
	 * Reads only the first line of the file and splits it on commas without trimming, dropping
	 * repeats but keeping first-seen order: a line x,y,x gives [x, y]. A missing or unreadable
	 * file returns early and leaves registryUrls as it was. Any other failure is logged as a
	 * warning and swallowed, so the caller's retry loop decides what happens next.
	 */
	private void getServiceUrlsFromBootstrap(String registryBootstrap) {
		BufferedReader br = null;
		try {
			File f = new File(registryBootstrap);
			if (!f.exists()) {
				LOGGER.info("Bootstrap file {} does not exist. Did not configure registry urls", registryBootstrap);
				return;
			}
			if (!f.canRead()) {
				LOGGER.info("Bootstrap file {} cannot be read. Did not configure registry urls", registryBootstrap);
				return;
			}

			br = new BufferedReader(new FileReader(f));
			String line = br.readLine();
			br.close();

			if (line != null) {
				String[] split = line.split(",");

				if (split.length > 0) {
					// Replaced, not appended to, so a later retry discards the list from an
					// earlier attempt.
					this.registryUrls = new ArrayList<String>();
					for (int i = 0; i < split.length; i++) {
						if (!this.registryUrls.contains(split[i])) {
							this.registryUrls.add(split[i]);
						}

					}
				}
			}
		}  catch (Throwable e) {
			LOGGER.warn("Could not determine service urls from bootstrap configuration {}", registryBootstrap);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e) {
				}
			}
		}

	}

	/**
	 * Makes up to four attempts (retry 0 to 3), sleeping one second after each empty result, so
	 * this can block about four seconds before init reports failure. An interrupt stops the
	 * retries and the thread's interrupt status is kept.
	 */
	private void getServiceUrlsFromBootstrap() {
		String regBootstrap = LookupClient.getRegBootstrap();

		for (int retry = 0; retry <= 3; retry++) {
			getServiceUrlsFromBootstrap(regBootstrap);
			if (this.registryUrls == null || this.registryUrls.size() == 0) {
				LOGGER.warn("Can't read configurations from bootstrap location {}. Will retry in 1 second.",
						regBootstrap);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			} else {

				break;
			}
		}

	}

	private void init(final Properties prop) throws IOException {

		// BEGIN - read service registry urls
		String registryUrlsValue = prop.getProperty(REGISTRY_URLS_KEY);
		// Blank counts as absent: a registryUrls value of only spaces falls through to
		// serviceUrls.
		if (registryUrlsValue ==null || registryUrlsValue.trim().isEmpty()) {
			registryUrlsValue=prop.getProperty(SERVICE_URLS_KEY);

		}
		if (registryUrlsValue!=null && !registryUrlsValue.trim().isEmpty()) {

			// Entries are trimmed but empty ones are kept: " a , b " gives [a, b], while "a,,b"
			// gives [a, , b].
			String[] urls = registryUrlsValue.split(",");
			for (int i = 0; i < urls.length; i++) {
				urls[i] = urls[i].trim();
			}
			this.registryUrls = new ArrayList<String>(Arrays.asList(urls));
		} else {
			// Reached only when neither key has text; this path can block while the bootstrap
			// retries run.
			getServiceUrlsFromBootstrap();
		}
		LOGGER.info("Initialized registryUrls to {}.",registryUrls);
		if (this.registryUrls != null && (!this.registryUrls.isEmpty())) {

			// Passed to the RegistrationManager singleton, so the token is set on that shared
			// instance, not just on this object.
			if (prop.getProperty(AUTHENTICATION_TOKEN) != null) {
				RegistrationManager.getInstance().withAuthorization(prop.getProperty(AUTHENTICATION_TOKEN));
			}

			// Values are trimmed before parsing. A non-numeric value throws NumberFormatException,
			// which is unchecked and so skips the constructors' IOException logging.
			this.cacheUpdateThreshold = Integer.parseInt(prop.getProperty("cacheUpdateThreshold", String.valueOf(30)).trim());
			this.numberOfRetries = Integer.parseInt(prop.getProperty("numberOfRetries", String.valueOf(5)).trim());

		} else {
			// Both the log line and the exception message carry the properties with authToken
			// removed.
			LOGGER.error("'" + REGISTRY_URLS_KEY + "' or '" + SERVICE_URLS_KEY + "' is not configured properly. '{}'",withoutSecrets(prop));
			throw new IOException("'" + REGISTRY_URLS_KEY + "' or '" + SERVICE_URLS_KEY + "' is not configured properly. " + withoutSecrets(prop));

		}
		// END
	}

	@Override
	public List<String> getServiceRegistryUrls() {

		// Returns the live internal list, so changes a caller makes alter this config; the empty
		// fallback is a new list on each call.
		if (this.registryUrls != null) {
			return this.registryUrls;
		}
		return new ArrayList<String>();
	}

	/**
	 * Fixed values: lookups never ask for a refresh, while registration always does.
	 */
	public boolean getShouldRefreshForLookup() {
		return false;
	}
	@Override
	public boolean getShouldRefreshForRegistration() {
		return true;
	}

	public int getCacheUpdateThreshold() {
		return this.cacheUpdateThreshold;
	}

	@Override
	public int getNumberOfRetriesInFailureCase() {
		return this.numberOfRetries;
	}

	public String getZookeeperClusterName() {
		return zookeeperClusterName;
	}

}
