package oracle.sysman.emInternalSDK.emaas.cos.common.properties;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class to create and configure a new object based on specific properties.
 */
public class NewInstanceConfigurator {

	private static final Logger LOG = LogManager.getLogger(NewInstanceConfigurator.class);

	public static final String CLASS = "class";

	private final String classKey;

	// Constructor to be used if all classes should use the same property name
	public NewInstanceConfigurator() {
		this(CLASS);
	}

	public NewInstanceConfigurator(String classKey) {
		this.classKey = classKey;
	}

	public <T> T getInstance(PropertiesSource propertiesSource, String key, T defaultObject) {

		LOG.debug("Looking up key '{}' for instantiation", key);

		String name = null;
		// With no default the key must resolve to a non-empty value; with a default, a missing key
		// returns that default and nothing is built.
		if (defaultObject == null) {
			name = getNotNullProperty(propertiesSource, key);
		} else {
			name = propertiesSource.getValue(key);
			if (name == null) {
				return defaultObject;
			}
		}

		assert name != null;

		LOG.debug("Name of the bean to be configured for key {}: {}", key, name);

		PropertiesSource childProperties = getObjectProperties(propertiesSource, name);
		return createBean(childProperties, name);
	}

	/**
	 * Override this method to filter correctly the properties to be used for class instantiations (if the class implements {@link PropertiesConfigurable}).
	 *
	 * @param propertiesSource
	 * @param name
	 * @return
	 */
	protected PropertiesSource getObjectProperties(PropertiesSource propertiesSource, String name) {
		// The bean's properties sit next to the key that names it, so a filtered source is raised
		// one level first. For example, key "js.worker" with value "w" reads class and settings
		// under "js.w.".
		PropertiesSource ps = propertiesSource;
		if (propertiesSource instanceof FilteredPropertiesSource) {
			ps = ((FilteredPropertiesSource) propertiesSource).getParent();
		}

		return new FilteredPropertiesSource(name, ps);
	}

	public <T> T createBean(PropertiesSource propertiesSource, String name) {
		String className = getNotNullProperty(propertiesSource, classKey);
		LOG.debug("Looking up property named {} for bean {}, got {}", classKey, name, className);
		@SuppressWarnings("unchecked")
		T bean = (T) createInstance(propertiesSource, className);

		return bean;
	}

	//x.y.class
	public <T> T createInstance(PropertiesSource propertiesSource, String className) {
		try {
			@SuppressWarnings("unchecked")
			Class<T> implClass = (Class<T>) Class.forName(className);
			try {
				// A constructor taking PropertiesSource is preferred; the no-arg constructor plus
				// configure is used only when that constructor does not exist.
				Constructor<T> constructor = implClass.getConstructor(PropertiesSource.class);

				// This is a special case where the properties before are for the object instantiated but
				// this should be the property where the class is.
				LOG.debug("Constructing new instance of class {}", className);
				return constructor.newInstance(propertiesSource);
			} catch (NoSuchMethodException e) {
				LOG.debug("Creating object of class {}", className);
				T t = implClass.newInstance();
				if (t instanceof PropertiesConfigurable) {
					LOG.debug("Configuring new instance of class {}", className);
					((PropertiesConfigurable) t).configure(propertiesSource);
				}
				return t;
			}

		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			// Reflection failures are rethrown unchecked so callers get one exception type
			// carrying the class name.
			LOG.warn("Unable to create instance of " + className, e);
			throw new IllegalArgumentException("Error initializing bean of class " + className, e);
		}
	}

	private String getNotNullProperty(PropertiesSource propertiesSource, String key) {
		if (isEmpty(key)) {
			throw new IllegalArgumentException("Invalid key to lookup");
		}
		String value = propertiesSource.getValue(key);
		// An empty value is rejected the same as a missing one; a value made only of spaces passes
		// and comes back as an empty string after trim.
		if (isEmpty(value)) {
			throw new IllegalArgumentException("No valid value for key '" + key + "' found");
		}
		return value.trim();
	}

	private boolean isEmpty(String s) {
		return (s == null || "".equals(s));
	}
}
