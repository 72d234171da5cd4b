/*
 * Lazily creates one object per name and caches it. For a name that is absent, create runs under
 * that name's lock, so concurrent callers wait and share the first result. A null from create is
 * not cached, so the next lookup calls create again. remove drops both the entry and its lock.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class NamedObjectMemoryMap<T> implements NamedObjectResolver<T> {

    private final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<String, Object>();
    private final ConcurrentHashMap<String, T> objects = new ConcurrentHashMap<String, T>();


    protected NamedObjectMemoryMap(){
    }

    @Override
    public final T getValue(String name){

        T obj = objects.get(name);
        // Cached values are returned without locking.
        if (obj == null) {
            Object lock = getCacheLock(name);
            boolean current;

            synchronized(lock){

                // A lock dropped by remove no longer guards creation; retry with the current one.
                current = locks.get(name) == lock;
                obj = objects.get(name);
                if (obj == null && current) {
                    obj = createAndStore(name);
                }
            }
            // The lock was dropped by remove while this thread waited, so the lookup restarts and
            // gets the current lock for the name.
            if (obj == null && !current) {
                return getValue(name);
            }
        }
        return obj;
    }

    public T remove(String name) {
        // Returns early for an absent name so that removal does not create a lock.
        if (getExistingValue(name) == null){
            return null;
        }
        Object lock = getCacheLock(name);
        T value;
        synchronized(lock){
            value = objects.remove(name);
            // The lock is dropped with the entry; a getValue still waiting on it retries with the
            // current lock object for the same name.
            locks.remove(name, lock);
        }
        return value;
    }

    protected abstract T create(String name);

    protected T getExistingValue(String name){
        return objects.get(name);
    }

    protected Map<String, T> getAll(){
        // Returns a read-only snapshot; later puts and removes are not reflected in it.
        return Collections.unmodifiableMap(new HashMap<String, T>(objects));
    }

    private Object getCacheLock(String name) {
        Object lock = locks.get(name);
        if (lock == null) {
            lock = CosUtils.putIfAbsentAndGet(locks, name, new Object());
        }
        return lock;
    }

    private T createAndStore(String name) {
        T obj = create(name);
        if (obj != null) {
            objects.put(name, obj);
        }
        return obj;
    }

    protected long getMemoryMapSize() {
        return objects.size();
    }

}
