package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base;

/**
 * Base class for command definition.
 */
public class BaseCommandDefinition {
    /**
     * Credentials.
     */
    private String credential;

    /**
     * Timeout value for the command to run.
     */
    private String timeout;

    public String getCredential() {
        return credential;
    }

    /**
     * Stores the credential as given, with no check, so null clears it and the value passes
     * through unchanged.
     */
    public void setCredential(String credential) {
        this.credential = credential;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }
}
