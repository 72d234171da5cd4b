// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount (the server is not available here).
package oracle.sysman.emInternalSDK.cfw.core.cloud;

/** A cloud account registered in the management server: its name, credential and identity domain. */
public class CloudAccount {
    private final String name;
    private final String credentialGuid;
    private final String domain;

    public CloudAccount(String name, String credentialGuid, String domain) {
        this.name = name;
        this.credentialGuid = credentialGuid;
        this.domain = domain;
    }

    public String getName() { return name; }
    public String getCredentialGuid() { return credentialGuid; }
    public String getDomain() { return domain; }

    @Override
    public String toString() { return name; }
}
