// Stand-in for the class oracle.bali.xml.grammar.QualifiedName of the Bali XML library (the framework is not available here): a namespace and local name.
package oracle.bali.xml.grammar;

import java.util.Objects;

public final class QualifiedName {
    private final String namespace;
    private final String name;

    private QualifiedName(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public static QualifiedName getQualifiedName(String namespace, String name) {
        return new QualifiedName(namespace, name);
    }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }

    public boolean equals(Object o) {
        return o instanceof QualifiedName && Objects.equals(namespace, ((QualifiedName) o).namespace)
                && Objects.equals(name, ((QualifiedName) o).name);
    }

    public int hashCode() { return Objects.hash(namespace, name); }

    public String toString() { return namespace == null || namespace.isEmpty() ? name : "{" + namespace + "}" + name; }
}
