package oracle.sysman.db.asm.acfs.secencr.model.encryption;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;

/**
 * Input of "acfsutil encr init", which sets up ACFS encryption on the
 * cluster: whether the keys go into a password protected wallet, and that
 * wallet's password.
 */
public class InitEncryptionModel extends SecEncrModel
{
  /** Whether a password protected (PKCS) wallet is created. */
  private boolean m_createPasswordProtectedWallet;

  /** Password of the new wallet; used only for a password protected wallet. */
  private transient String m_walletPassword;

  public InitEncryptionModel()
  {
  }

  public InitEncryptionModel(String targetName, String targetType)
  {
    super(targetName, targetType);
  }

  public void setCreatePasswordProtectedWallet(boolean createPasswordProtectedWallet)
  {
    m_createPasswordProtectedWallet = createPasswordProtectedWallet;
  }

  public boolean isCreatePasswordProtectedWallet()
  {
    return m_createPasswordProtectedWallet;
  }

  public void setWalletPassword(String walletPassword)
  {
    m_walletPassword = walletPassword;
  }

  public String getWalletPassword()
  {
    return m_walletPassword;
  }
}
