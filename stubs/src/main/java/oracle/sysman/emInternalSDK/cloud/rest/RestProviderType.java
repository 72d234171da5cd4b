// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.rest.RestProviderType (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.rest;

public enum RestProviderType {
    OCI
}
