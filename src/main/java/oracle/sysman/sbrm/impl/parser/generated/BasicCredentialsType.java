package oracle.sysman.sbrm.impl.parser.generated;

/**
 * User, password, key file and algorithm for a credential. The password is a nested element, and
 * the rest are text.
 */
public interface BasicCredentialsType {

    /**
     * Sets User
     */
    public void setUser(String value);

    /**
     * Get User
     */
    public String getUser();

    /**
     * Sets Password
     */
    public void setPassword(PasswordType value);

    /**
     * Get Password
     */
    public PasswordType getPassword();

    /**
     * Sets PasswordKeyFile
     */
    public void setPasswordKeyFile(String value);

    /**
     * Get PasswordKeyFile
     */
    public String getPasswordKeyFile();

    /**
     * Sets Algorithm
     */
    public void setAlgorithm(String value);

    /**
     * Get Algorithm
     */
    public String getAlgorithm();
}
