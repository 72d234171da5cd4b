// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.StructuredObject (the server is not available here).
package oracle.sysman.emSDK.job.model;

/** A job parameter value: each kind of value (a scalar, ...) gives its text. */
public abstract class StructuredObject {
    public StructuredObject() {}

    public abstract String getString();

    public String getValue() { return getString(); }
}
