// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.rest.RestManagerType (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.rest;

public enum RestManagerType {
    REST_MANAGER
}
