package oracle.sysman.etl.objectstore;

/**
 * The consumers (analytics) that datasets in the object store are written for. The value is the
 * "consumer" component of object and metadata paths, and equals the constant name, so a value read
 * back from a path resolves with valueOf as well as with fromValue.
 */
public enum EM_OBJECTSTORE_CONSUMER {
    /** Operations Insights */
    OPSI("OPSI"),
    /** Log Analytics */
    LOG_ANALYTICS("LOG_ANALYTICS");

    private final String value;

    EM_OBJECTSTORE_CONSUMER(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * @return the consumer with that value (case as given; callers upper-case it first)
     * @throws IllegalArgumentException when no consumer has that value
     */
    public static EM_OBJECTSTORE_CONSUMER fromValue(String v) {
        for (EM_OBJECTSTORE_CONSUMER c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException("Unknown object store consumer: " + v);
    }
}
