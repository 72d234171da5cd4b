/*
 * Holds a named map of objects keyed by string and relays cache binding events to them. Callers
 * store and fetch values with put, get and remove; when the compartment itself is added to or
 * removed from a cache, every stored value that is also a CacheBindingListener receives the same
 * event. Logging of each operation and of the full contents is built in, but it is gated by
 * isLoggingEnabled, which returns false, so none of it runs. The map is a plain HashMap with no
 * synchronization.
 */
package oracle.sysman.db.adm;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emo.adm.DBObject;

/**
 * Maintains contents of a compartment
 */

public class Compartment implements CacheBindingListener
{
	private static Log4jLogger s_log = Log4jLogger.getInstance(Compartment.class);	

	private static final String NEW_LINE = "\n";

	private final String name;
	/**
	 * Null values are accepted, so get returns null both for an absent key and for a key stored
	 * with null.
	 */
	private HashMap<String, Object> hashMap = new HashMap<String, Object>();

	public Compartment(final String name) {  
		this.name = name;
	}

	public Object get(final String key) {
		if (isLoggingEnabled()){
			final Object value = hashMap.get(key);
			s_log.error(MessageFormat.format("Getting object:{0}, key:{1}, compartment:{2}", getValueToLog(value), key, name));
		}

		// Because logging is off, only this lookup runs; the lookup inside the logging block is
		// skipped.
		return hashMap.get(key);
	}

	public void put(final String key, final Object value) {
		hashMap.put(key, value);
		if (isLoggingEnabled()) {
			s_log.error(MessageFormat.format("Adding object:{0}, key:{1}, compartment:{2}", getValueToLog(value), key, name));
		}
	}

	public void remove(final String key) {
		if (isLoggingEnabled()) {
			final Object value = hashMap.get(key);
			s_log.error(MessageFormat.format("Removing object:{0}, key:{1}, compartment:{2}", getValueToLog(value), key, name));
		}

		// Removing an absent key changes nothing and raises no error.
		hashMap.remove(key);
	}

	// Debug logging switch; always off.
	private boolean isLoggingEnabled() {
		return false;
	}

	@Override
	public void cacheAdded(final CacheBindingEvent event) {
		//Iterate through the values and notify the listeners. Then iterate 
		//the values and log them.
		Object cachedObj;
		// Here listeners are notified before the contents are logged, while cacheRemoved logs
		// first and notifies afterwards. A listener that adds or removes entries in this map
		// during the loop may cause a ConcurrentModificationException.
		for (Iterator objIter = hashMap.values().iterator(); objIter.hasNext();) {
			cachedObj = objIter.next();
			if (cachedObj instanceof CacheBindingListener) {
				((CacheBindingListener) cachedObj).cacheAdded(event);
			}
		}

		if (isLoggingEnabled()) {
			final StringBuilder log = new StringBuilder(500);
			log.append("************* CACHE ADDED: ").append(name);
			for (final Iterator keyIter = hashMap.keySet().iterator();keyIter.hasNext();) {
				final Object currentKey = keyIter.next();
				final Object currentValue = hashMap.get(currentKey);
				log.append(NEW_LINE).append(MessageFormat.format("Object:{0}, key:{1}", getValueToLog(currentValue), currentKey.toString()));
			}

			s_log.error(log.toString());
		}
	}

	/**
	 * Returns null for null, the class name plus a hex hash for DBObject values, and toString()
	 * for anything else.
	 */
	private String getValueToLog(final Object value){
		return value == null ? null : value instanceof DBObject ? value.getClass().getName() + "@" + 
				Integer.toHexString(hashCode()) : value.toString();
	}

	@Override
	public void cacheRemoved(final CacheBindingEvent event) {
		if (isLoggingEnabled()) {
			final StringBuilder log = new StringBuilder(500);
			log.append("************* CACHE REMOVED: ").append(name);
			for (final Iterator keyIter = hashMap.keySet().iterator();keyIter.hasNext();) {
				final Object currentKey = keyIter.next();
				final Object currentValue = hashMap.get(currentKey);
				log.append(NEW_LINE).append(MessageFormat.format("Object:{0}, key:{1}", getValueToLog(currentValue), currentKey.toString()));
			}
			s_log.error(log.toString());
		}
		Object cachedObj;
		for (Iterator objIter = hashMap.values().iterator(); objIter.hasNext();) {
			cachedObj = objIter.next();
			if (cachedObj instanceof CacheBindingListener) {
				((CacheBindingListener) cachedObj).cacheRemoved(event);
			}
		}
	}
}
