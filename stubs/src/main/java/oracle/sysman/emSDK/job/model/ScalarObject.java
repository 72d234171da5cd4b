// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.ScalarObject (the server is not available here).
package oracle.sysman.emSDK.job.model;

/** A single-valued job parameter value. */
public class ScalarObject extends StructuredObject {
    private final String value;

    public ScalarObject() { this(null); }

    public ScalarObject(Object value) { this.value = value == null ? null : value.toString(); }

    public String getString() { return value; }

    public String toString() { return value; }
}
