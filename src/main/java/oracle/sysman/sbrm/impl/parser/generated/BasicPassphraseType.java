package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Like BasicCredentialsType but without User: only password, key file and algorithm.
 */
public interface BasicPassphraseType {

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
