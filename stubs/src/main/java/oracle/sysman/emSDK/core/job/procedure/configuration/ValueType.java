// Stand-in for the management server SDK enum oracle.sysman.emSDK.core.job.procedure.configuration.ValueType (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public enum ValueType {
    SCALAR, LIST, MAP, TARGET_LIST, CONFIG_DATA
}
