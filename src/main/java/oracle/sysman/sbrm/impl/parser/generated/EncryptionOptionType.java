/*
 * Accessors for an encryption setting: an option string, an algorithm, a stored-key flag and a
 * passphrase child.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface EncryptionOptionType{

  public void setOption(String value);

  public String getOption();

  public void setAlgorithm(String value);

  public String getAlgorithm();

  public void setUseStoredKey(boolean value);

  public boolean isUseStoredKey();

  public void setPassphrase(PassphraseType value);

  public PassphraseType getPassphrase();

}
