/*
 * Identifies an object in the store by namespace, bucket and path, with an optional UUID that
 * starts null and can only be set from within the package. Equality and hashing use path,
 * namespace and bucket together, while ordering uses the path alone, so names with the same path
 * in different buckets compare as zero yet are not equal. The UUID takes no part in any of these.
 */
package oracle.sysman.etl.objectstore;

import java.net.URL;
import java.nio.file.Path;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 *
 * ObjectName holds the full object path, namespace, bucket, name & (optional)
 * UUID
 *
 */
public class ObjectName implements Comparable {
    private final Path path;
    private final String bucket;
    private final String namespace;
    private String uuid;

    protected ObjectName(String namespace, String bucket, Path p) {
        this.namespace = namespace;
        this.bucket = bucket;
        this.path = p;
        this.uuid = null;
    }

    URL toURL() {
        return null;
    }

    public Path getFileName() {
        return path.getFileName();
    }

    @Override
    public String toString() {
        return "path=" + path.toString() + ",bucket=" + bucket + ",namespace=" + namespace;
    }

    public Path getPath() {
        return path;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getBucket() {
        return bucket;
    }

    /**
     * Returns the whole path as a string, e.g. "a/b/c", whereas getFileName gives only the last
     * element, "c".
     */
    public String getName() {
        return path.toString();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.path)
                .append(this.namespace)
                .append(this.bucket)
                .toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ObjectName)) {
            return false;
        }

        ObjectName rhs = ((ObjectName) other);
        return new EqualsBuilder()
                .append(this.path, rhs.path)
                .append(this.namespace, rhs.namespace)
                .append(this.bucket, rhs.bucket)
                .isEquals();
    }

    public String getUUID() {
        return this.uuid;
    }

    void setUUID(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int compareTo(Object other) {
        // A non-ObjectName argument throws ClassCastException here, since no type check comes
        // before the cast.
        ObjectName rhs = (ObjectName) other;
        return new CompareToBuilder().append(this.path, rhs.path).toComparison();
    }
}
