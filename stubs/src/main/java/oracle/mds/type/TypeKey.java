// Stand-in for the class oracle.mds.type.TypeKey of the metadata services (the metadata services are not available here): identifies an element type by namespace, name and element path.
package oracle.mds.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class TypeKey {
    private static final ConcurrentHashMap<TypeKey, TypeKey> INTERNED = new ConcurrentHashMap<>();

    private final String namespace;
    private final String name;
    private final List path;

    private TypeKey(String namespace, String name, List path) {
        this.namespace = namespace;
        this.name = name;
        this.path = path == null ? new ArrayList() : new ArrayList(path);
    }

    public static TypeKey createTypeKey(String namespace, String name, List elementNamePath) {
        return new TypeKey(namespace, name, elementNamePath);
    }

    public TypeKey intern() {
        TypeKey k = INTERNED.putIfAbsent(this, this);
        return k == null ? this : k;
    }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }

    public boolean equals(Object o) {
        if (!(o instanceof TypeKey)) {
            return false;
        }
        TypeKey k = (TypeKey) o;
        return Objects.equals(namespace, k.namespace) && Objects.equals(name, k.name) && path.equals(k.path);
    }

    public int hashCode() { return Objects.hash(namespace, name, path); }
}
