/*
 * Abstract view of named string values, built on two primitives: enumerating the keys and looking
 * up the raw value for one key. Static factories wrap a Properties object, defer loading to a
 * PropertiesLoader, or load a resource or file at once. The loaded forms can return null. merge
 * flattens sources into one Properties in argument order, and blank values are dropped along the
 * way. Iteration over keys goes through EnumerationToIterator.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.properties;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.NamedObjectResolver;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility class to handle property sources, load from them and combine them.
 */
public abstract class PropertiesSource implements Iterable<String>, NamedObjectResolver<String> {

	public static PropertiesSource from(Properties p) {
		return new PropertiesWrapper(p);
	}

	/**
	 * Nothing is read until the first get or key enumeration.
	 */
	public static PropertiesSource from(PropertiesLoader pLoader) {
		return new LazyLoadedPropertiesSource(pLoader);
	}

	/**
	 * Returns null if the resource cannot be found or read, and fromFile behaves the same way.
	 */
	public static PropertiesSource fromResource(Class<?> clazz, String resource) {
		return new PropertiesLoader.ResourceBasedPropertiesLoader(clazz, resource).load();
	}

	public static PropertiesSource fromFile(String filePath) {
		return new PropertiesLoader.FileBasedPropertiesLoader(filePath).load();
	}

	/**
	 * Null sources are skipped. Later sources overwrite earlier ones for the same key because
	 * setProperty replaces the old value. For example, merge(a{x=1}, b{x=2}) gives x=2.
	 */
	public static Properties merge(PropertiesSource... propertiesSources) {
		Properties p = new Properties();

		for (PropertiesSource ps : propertiesSources) {
			if (ps != null) {
				ps.addTo(p);
			}
		}

		return p;
	}

	/**
	 * Merge list of properties sources and list of properties files
	 *
	 * @param propertySources array of propertySources
	 * @param propertyFiles   array of paths to properties files
	 * @return merged properties from propertySources and propertyFiles
	 */
	public static Properties merge(PropertiesSource[] propertySources, String[] propertyFiles) {
		// integrate properties sources and files into one
		int length = propertySources.length;
		// File-based sources are placed after the given sources, so file values win on a shared
		// key. A file that fails to load leaves a null slot, which merge skips.
		PropertiesSource[] mergedSources = new PropertiesSource[length + propertyFiles.length];

		System.arraycopy(propertySources, 0, mergedSources, 0, length);

		for (int i = 0; i < propertyFiles.length; i++) {
			mergedSources[i + length] = fromFile(propertyFiles[i]);
		}

		return merge(mergedSources);
	}

	/**
	 * Return a raw java {@link Properties} representation of these {@link PropertiesSource}s.
	 */
	public Properties getProperties() {
		// Returns a new Properties copy in which blank values are omitted.
		return merge(this);
	}

	/**
	 * Iterate over property keys.
	 */
	@Override
	public Iterator<String> iterator() {
		return new EnumerationToIterator(getPropertyNames());
	}

	@Override
	public String getValue(String name) {
		Object o = get(name);

		// Non-string values are converted with String.valueOf, while an absent key stays null.
		return (o == null ? null : String.valueOf(o));
	}

	public void addTo(Properties p) {
		for (String key : this) {
			String value = getValue(key);
			// Skipping null, empty and whitespace-only values keeps a blank entry from overwriting
			// an earlier source's value during merge.
			if (StringUtils.isNotBlank(value)) {
				p.setProperty(key, value);
			}
		}
	}

	protected abstract Enumeration<?> getPropertyNames();

	protected abstract Object get(String name);

	/**
	 * Both lookups are forwarded to whatever getSource returns at the time of each call.
	 */
	public static abstract class PropertiesSourceWrapper extends PropertiesSource {

		@Override
		protected Object get(String name) {
			return getSource().get(name);
		}

		@Override
		protected Enumeration<?> getPropertyNames() {
			return getSource().getPropertyNames();
		}

		protected abstract PropertiesSource getSource();
	}

	private static class LazyLoadedPropertiesSource extends PropertiesSourceWrapper {

		private final PropertiesLoader propsLoader;
		private PropertiesSource propSrc;

		public LazyLoadedPropertiesSource(PropertiesLoader pLoader) {
			this.propsLoader = pLoader;
		}

		@Override
		protected PropertiesSource getSource() {
			// A null load result is not cached, so the loader runs again on the next access.
			if (this.propSrc == null) {
				propSrc = this.propsLoader.load();
			}

			return this.propSrc;
		}

	}

	public static class PropertiesWrapper extends PropertiesSource {

		private final Properties properties;

		public PropertiesWrapper(Properties p) {
			this.properties = p;
		}

		@Override
		public Object get(String name) {
			// Properties.getProperty also consults the defaults table and returns null for
			// non-String values. propertyNames likewise includes the default keys.
			return properties.getProperty(name);
		}

		@Override
		public Enumeration<?> getPropertyNames() {
			return properties.propertyNames();
		}
	}

	/**
	 * Support class to iterate on an Enumeration.
	 */
	private static class EnumerationToIterator implements Iterator<String> {

		Enumeration<?> enumeration;

		public EnumerationToIterator(Enumeration<?> enumeration) {
			this.enumeration = enumeration;
		}

		@Override
		public boolean hasNext() {
			return enumeration.hasMoreElements();
		}

		@Override
		public String next() {
			return String.valueOf(enumeration.nextElement());
		}

		@Override
		public void remove() {
			// Removal is not supported, so iteration cannot change the underlying source.
			throw new UnsupportedOperationException();
		}

	}

}
