// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.cred.CredentialUsageDef (the server is not available here).
package oracle.sysman.emSDK.core.job.cred;

/** A credential usage a target list declares, by its name, as made. */
public class CredentialUsageDef {
    private final String usage;

    public CredentialUsageDef(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
