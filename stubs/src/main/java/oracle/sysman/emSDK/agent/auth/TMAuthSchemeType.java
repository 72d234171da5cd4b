// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.auth.TMAuthSchemeType (the server is not available here).
package oracle.sysman.emSDK.agent.auth;

public enum TMAuthSchemeType {
    NATIVE_AGENT,
    SSH_KEYS,
    SSH_PASSWORD
}
