// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.StructuredObject (the server is not available here).
package oracle.sysman.emSDK.job.model;

/** A job parameter value. */
public class StructuredObject {
    public StructuredObject() {}

    public String getString() { return null; }

    public String getValue() { return getString(); }
}
