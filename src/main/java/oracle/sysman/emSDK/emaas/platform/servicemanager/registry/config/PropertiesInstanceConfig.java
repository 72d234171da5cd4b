/*
 * Reads a service instance's description from Properties loaded in the same ways as the client
 * settings: a classpath resource or local file, a File, or a Properties object. init parses the
 * name, version and environment, comma lists of endpoints and data types, key:value
 * characteristics and Link entries. Keys absent from the properties leave their fields null. The
 * collection getters replace a null field with a new empty mutable collection and store it, so
 * later calls return that same object. init treats no key as required, so a source with none of
 * them still builds an object whose string getters return null.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

/**
 * Properties configuration
 *
 */
public class PropertiesInstanceConfig implements InstanceConfig {

	private static final Logger LOGGER = LogManager.getLogger(PropertiesInstanceConfig.class.getName());

	private static final String DEFAULT_PROPERTIES_FILE = "serviceregistry-client.properties";
	public static final String SERVICE_NAME_KEY = "serviceName";

	public static final String VIRTUAL_END_POINTS="virtualEndpoints";
	public static final String CANONICAL_END_POINTS="canonicalEndpoints";
	public static final String VERSION="version";
	private static final String DATA_TYPES="dataTypes";

	public static final String CHARACTERISTICS = "characteristics";
	private static final String LINKS="links";
	private static final String ENVIRONMENT="environment";
	private String serviceName = null;
	private String uuid = null;
	private String version = null;
	private List<String> virtualEndpoints = null;
	private List<String> canonicalEndpoints = null;

	private List<Link> links = null;

	private InstanceInfo.InstanceStatus status;
	private Map<String,String> characteristics = null;

	private List<String> dataTypes = null;
	private String canonicalUrl;
	private String environment = null;
	/**
	 * Creates <code>InstanceConfig</code> instance from default properties file
	 * <C>>serviceregistry-client.properties</C>. Ensure this as to be visible as part of classpath
	 *
	 * @throws IOException
	 *           if an IO error occurs while reading the file
	 */
	public PropertiesInstanceConfig() throws IOException {
		try {
			Properties prop = new Properties();
			try {
				// A missing resource gives a null stream whose load fails; the Throwable catch
				// below then tries the working directory instead.
				InputStream pis = this.getClass().getClassLoader().getResourceAsStream(DEFAULT_PROPERTIES_FILE);
				try{
				prop.load(pis);
				}finally{
					try{pis.close();}catch(IOException e){}
				}
			} catch (Throwable e) {
				LOGGER.error("Can't find 'serviceregistry-client.properties' in classpath. Try local path... ");
				InputStream pis=new FileInputStream(DEFAULT_PROPERTIES_FILE);
				try{
					prop.load(pis);
				}finally{
					try{pis.close();}catch(IOException e1){}
				}
			}

			// Outside the inner try, so only read failures, not parsing, lead to the local-path
			// fallback.
			init(prop);
		} catch (IOException e) {
			LOGGER.error("Unable to read 'serviceregistry-client.properties'.");
			throw e;
		}
	}

	/**
	 * Creates <code>InstanceConfig</code> instance from specified properties file name
	 *
	 * @param propertiesFile properties file name
	 * @throws IOException
	 */
	public PropertiesInstanceConfig(final String propertiesFile) throws IOException {
		try {
			Properties prop = new Properties();
			try {
				InputStream pis = this.getClass().getClassLoader().getResourceAsStream(propertiesFile);
				try{
					prop.load(pis);
				}finally{
					// The null check stops a failed close from replacing the load failure; either
					// way the catch below falls back to the local file.
					if(pis!=null){
						try{pis.close();}catch(IOException e1){}
					}
				}
			} catch (Throwable e) {
				LOGGER.error("Can't find properties file '{}' in classpath. Try local path", propertiesFile);
				InputStream fis=new FileInputStream(propertiesFile);
				try{
					prop.load(fis);
				}finally{
					try{fis.close();}catch(IOException e1){}
				}
			}

			init(prop);
		} catch (IOException e) {
			LOGGER.error("Unable to read '{}'.", propertiesFile);
			throw e;
		}
	}

	/**
	 * Creates <code>InstanceConfig</code> instance with specified <code>Properties</code>.
	 *
	 * @param props properties instance
	 * @throws IOException
	 */
	public PropertiesInstanceConfig(final Properties props) throws IOException {
		try {
			init(props);
		} catch (IOException e) {
			// Logs the Properties exactly as given, with every key included.
			LOGGER.error("Unable to read properties from '{}'",props);
			throw e;
		}
	}

	/**
	 * Creates <code>InstanceConfig</code> instance with specified <code>File</code>.
	 *
	 * @param file properties file
	 * @throws IOException
	 */
	public PropertiesInstanceConfig(final File file) throws IOException {
		FileInputStream fis = null;
		try {
			Properties prop = new Properties();
			// Opened directly with no classpath lookup; the finally block closes it after init
			// runs or fails.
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
					// Do nothing
				}
			}
		}
	}

	private void init(final Properties prop) throws IOException {
		if (prop.getProperty(SERVICE_NAME_KEY) != null) {
			// Only the name and version are trimmed; the environment value keeps any surrounding
			// spaces.
			this.serviceName = prop.getProperty(SERVICE_NAME_KEY).trim();
		}
		if (prop.getProperty(VERSION) != null) {
			this.version = prop.getProperty(VERSION).trim();
		}
		if(prop.getProperty(ENVIRONMENT)!=null){
			this.environment = prop.getProperty(ENVIRONMENT);
			// Ensures a trailing slash: prod becomes prod/, prod/ is left as it is, and an empty
			// value stays empty.
			if(environment!=null&&environment.length()>0&&!environment.endsWith("/")){
				environment=environment+"/";
			}
		}
		//begin - virtual endpoints
		String vsParseString=prop.getProperty(VIRTUAL_END_POINTS);
		// A present but blank key yields an empty list, unlike an absent key, which leaves null
		// for the getter to replace. " a, b " gives [a, b].
		if(vsParseString!=null){
			this.virtualEndpoints=new ArrayList<String>();
			if(vsParseString.trim().length()>0){

				String[] vs=vsParseString.trim().split(",");
				for(int i=0;i<vs.length;i++){
					vs[i]=vs[i].trim();
				}
				this.virtualEndpoints=new ArrayList<String>(Arrays.asList(vs));
			}
		}
		//end - virtual endpoints


		//begin - canonical endpoints
		String csParseString=prop.getProperty(CANONICAL_END_POINTS);
		// Same parsing as the virtual endpoints: a blank value gives an empty list and each entry
		// is trimmed.
		if(csParseString!=null){
			this.canonicalEndpoints=new ArrayList<String>();
			if(csParseString.trim().length()>0){

				String[] cs=csParseString.trim().split(",");
				for(int i=0;i<cs.length;i++){
					cs[i]=cs[i].trim();
				}
				this.canonicalEndpoints=new ArrayList<String>(Arrays.asList(cs));
			}
		}
		//end - canonical endpoints


		//begin - data types
		String cdtsParseString=prop.getProperty(DATA_TYPES);
		// Data types follow the same rules: blank gives an empty list, an absent key leaves null.
		if(cdtsParseString!=null){
			this.dataTypes=new ArrayList<String>();
			if(cdtsParseString.trim().length()>0){

				String[] cdts=cdtsParseString.trim().split(",");
				for(int i=0;i<cdts.length;i++){
					cdts[i]=cdts[i].trim();
				}
				this.dataTypes=new ArrayList<String>(Arrays.asList(cdts));
			}
		}
		//end - data types

		//begin - characteristics
		String chsParseString=prop.getProperty(CHARACTERISTICS);
		if(chsParseString!=null){
			this.characteristics=new HashMap<String,String>();
			if(chsParseString.trim().length()>0){

				// Each comma-separated entry is split at its first colon, with both sides trimmed:
				// "k1: v1, k2:a:b" gives k1=v1 and k2=a:b. An entry with no colon, or one starting
				// with a colon, is dropped, and a repeated key keeps its last value.
				String[] chs=chsParseString.trim().split(",");
				for(int i=0;i<chs.length;i++){
					chs[i]=chs[i].trim();
					int index;
					if((index=chs[i].indexOf(":"))>0){
						String key=chs[i].substring(0,index).trim();
						String value=chs[i].substring(index+1).trim();
						this.characteristics.put(key,value);
					}
				}
			}
		}
		//end - characteristics


		/**
		 * begin- links
		 */
		String linksString=prop.getProperty(LINKS);
		if(linksString!=null){
			// Unlike the other lists, there is no blank check: every trimmed comma entry is handed
			// to Link.fromString.
			this.links = new ArrayList<>();
			String[] split = linksString.trim().split(",");
			for(int i=0;i<split.length;i++){
				String linkString = split[i].trim();
				Link link = null;
				try{
				   // An entry rejected with IllegalArgumentException is logged and skipped, so one
				   // bad link does not stop the rest; any other exception still propagates out of
				   // init.
				   link = Link.fromString(linkString);
				}catch(IllegalArgumentException iae){
					//eat-up
					LOGGER.warn("Skipping over pattern : "+iae.getMessage());
					continue;
				}
				links.add(link);
			}

		}
		/**
		 * end - links
		 */
	}

	@Override
	public String getServiceName() {
		return this.serviceName;
	}

	@Override
	public List<String> getVirtualEndpoints() {
		if(this.virtualEndpoints==null){
			this.virtualEndpoints =new ArrayList<>();
		}
		return this.virtualEndpoints;
	}

	@Override
	public List<String> getCanonicalEndpoints() {
		if(this.canonicalEndpoints==null){
			this.canonicalEndpoints =new ArrayList<>();
		}
		return this.canonicalEndpoints;
	}

	@Override
	public List<String> getDataTypes() {
		if(this.dataTypes==null){
			this.dataTypes =new ArrayList<>();
		}
		return this.dataTypes;
	}

	@Override
	public String getVersion() {
		return this.version;
	}

	@Override
	public Map<String, String> getCharacteristricsMap() {
		// An empty map here means there was either no characteristics key or no entry with a
		// usable key:value pair.
		if(this.characteristics==null){
			this.characteristics =new HashMap<>();
		}
		return this.characteristics;
	}

	@Override
	public List<Link> getLinks() {
		// An absent links key gives an empty list here; a present key gives only the entries that
		// Link.fromString accepted.
		if(this.links==null){
			this.links =new ArrayList<>();
		}
		return this.links;
	}

	@Override
	public String getEnvironment() {
		// Slash-terminated by init when non-empty, and null when the key is absent.
		return this.environment;
	}
}
