/*
 * Declares encryption settings as an algorithm string, a wallet encryption flag and a nested user
 * supplied encryption block.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface RmanEncryptionType
{
  public void setAlgorithm(String value);

  public String getAlgorithm();

  public void setUseWalletEncryption(boolean value);

  public boolean isUseWalletEncryption();

  public void setUserSuppliedEncryption(UserSuppliedEncryptionType value);

  public UserSuppliedEncryptionType getUserSuppliedEncryption();
}
