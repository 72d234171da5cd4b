// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.credential.Credential (the server is not available here).
package oracle.sysman.emSDK.agent.credential;

public interface Credential {
    default String getCredentialName() { return null; }
    default String getCredentialType() { return null; }
    default java.util.Properties getProperties() { return null; }
}
