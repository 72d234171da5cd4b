package oracle.sysman.emInternalSDK.emaas.cos.common.properties;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Filter keys and values from properties.
 */
public class FilteredPropertiesSource extends PropertiesSource {

	/**
	 * Default separator to be used in multi-level paths. To be similar to java class names, most property names use '.' as separator by default.
	 */
	public static final String DEF_SEPARATOR = ".";

	private final String separator;

	private final String lookup;

	private final PropertiesSource propertiesSrc;

	/**
	 * Constructor with separator specified.
	 * @param prefix
	 * @param separator
	 * @param ps
	 */
	public FilteredPropertiesSource(String prefix, String separator, PropertiesSource ps) {
		this.propertiesSrc = ps;
		this.separator = separator;
		// The separator is appended once here, so prefix "js" with "." gives "js." and a name
		// "foo" is looked up as "js.foo".
		this.lookup = prefix + separator;
	}

	/**
	 * Constructor with default separator.
	 * @param prefix
	 * @param ps
	 */
	public FilteredPropertiesSource(String prefix, PropertiesSource ps) {
		this(prefix, DEF_SEPARATOR, ps);
	}

	/**
	 * Get filtered properties source at one level up.
	 * For example, if the prefix is js.inited, the parent is js.
	 */
	public PropertiesSource getParent() {
		StringBuffer b = new StringBuffer(lookup);
		// Strips the trailing separator, so "js.inited." becomes "js.inited" before searching for
		// the previous level.
		b.setLength(b.length() - separator.length());

		int prefixTill = b.lastIndexOf(separator);
		// A match at index 0 or no match (-1) means there is no upper level, so the unfiltered
		// source is returned rather than a source with an empty prefix.
		if (prefixTill > 0) {
			b.setLength(prefixTill);
			return new FilteredPropertiesSource(b.toString(), separator, propertiesSrc);
		}

		return propertiesSrc;
	}

	/**
	 * This is an optimization to avoid re-creating a properties bag with all filtered keys.
	 */
	@Override
	protected Enumeration<?> getPropertyNames() {
		return new FilteredEnumeration();
	}

	@Override
	protected Object get(String name) {
		return this.propertiesSrc.get(getLookupKey(name));
	}

	private String getLookupKey(String name) {
		return this.lookup + name;
	}

	/**
	 * A crude implementation of filtered enumeration to avoid re-copying property names.
	 */
	private class FilteredEnumeration implements Enumeration<String> {

		private final Enumeration<?> values = propertiesSrc.getPropertyNames();

		private String peekedElement = null;

		/**
		 * Calling this repeatedly is harmless: a peeked name is kept until nextElement takes it,
		 * so no key is skipped.
		 */
		public boolean hasMoreElements() {
			if (peekedElement != null) {
				return true;
			}

			while(values.hasMoreElements()) {
				String s = String.valueOf(values.nextElement());
				// Only keys under this prefix are returned, with the prefix removed, so
				// "js.inited.a" is yielded as "a".
				if (s.startsWith(lookup)) {
					peekedElement = s.substring(lookup.length());
					return true;
				}
			}

			//TODO maybe we should account for all possible pre-filter separators here to get all possible children properties
			// like .vm.extract.loader.foo as child of .vm (vm is the path, extract is the inner path, loader is the object suffix)

			return false;
		}

		public String nextElement() {
			if (hasMoreElements()) {
				String s = peekedElement;
				peekedElement = null;
				return s;
			} else {
				throw new NoSuchElementException();
			}
		}

	}
}
