/*
 * Keeps a separate set of string tags for each thread, which callers set, test, remove one at a
 * time or clear. Each thread's set is created empty on its first use.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import java.util.HashSet;
import java.util.Set;

/**
 * Per-thread flags for suppressing display of information.
 * Since the flags are thread-local, call clearSuppressions() when done with them on a pooled thread.
 */
public class PrintSuppressions
{
    /**
     * initialValue gives each thread its own HashSet, so tags set on one thread are never visible
     * on another and the set needs no locking.
     */
    private static ThreadLocal<Set<String>> suppressions = new ThreadLocal<Set<String>>() {
        @Override
        public Set<String> initialValue() {
            return new HashSet<String>();
        }
    };
    
    /**
     * Tag names meant for the methods below; the set accepts any string, so other tags work the
     * same way.
     */
    public static final String DEPENDENCY_TYPES = "DEPENDENCY_TYPES"; 
    public static final String DESIGNEES        = "DESIGNEES";
    public static final String DEREGISTERED     = "DEREGISTERED";
    public static final String UNKNOWN_AS_SOFT  = "UNKNOWN_AS_SOFT"; 
    public static final String MAPPING          = "MAPPING";

    public static boolean checkSuppression( String tag) {
        return suppressions.get().contains(tag);
    }
    public static void setSuppression( String tag) {
        suppressions.get().add(tag);
    } 
    public static void clearSuppression( String tag) {
        suppressions.get().remove(tag);
    } 
    /**
     * Empties the set but keeps it bound to the thread, so later calls on this thread reuse the
     * same empty set.
     */
    public static void clearSuppressions() {
        suppressions.get().clear();
    }
}
