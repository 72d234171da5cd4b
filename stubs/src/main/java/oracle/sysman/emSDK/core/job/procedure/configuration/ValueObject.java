// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

/** A value of a procedure variable: a scalar, a list, a map or a target list. */
public interface ValueObject {
    ValueType getValueType();
}
