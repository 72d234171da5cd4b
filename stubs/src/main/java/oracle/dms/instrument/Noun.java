// Stand-in for the vendor monitoring class oracle.dms.instrument.Noun: a named node of the in-memory metric tree.
package oracle.dms.instrument;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Noun {
    private static final ConcurrentMap<String, Noun> ALL = new ConcurrentHashMap<>();

    private final String path;
    private final String type;

    private Noun(String path, String type) {
        this.path = path;
        this.type = type;
    }

    /** The noun at the given path ("/a/b"), created when missing. */
    public static Noun create(String path) {
        return ALL.computeIfAbsent(path, p -> new Noun(p, null));
    }

    public static Noun create(Noun parent, String name, String type) {
        String p = (parent == null ? "" : parent.path) + "/" + name;
        return ALL.computeIfAbsent(p, k -> new Noun(k, type));
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
