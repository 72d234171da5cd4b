// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.fwk.rest;

public enum RestExecutorType {
    OCI
}
