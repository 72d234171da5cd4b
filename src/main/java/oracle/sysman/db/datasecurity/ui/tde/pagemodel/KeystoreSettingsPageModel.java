package oracle.sysman.db.datasecurity.ui.tde.pagemodel;

import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page model of the keystore settings step of the TDE configuration wizard: the keystore type
 * chosen (WALLET, HSM or OKV), where a wallet is kept or where the HSM library is, and the
 * keystore password.
 */
public class KeystoreSettingsPageModel
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(KeystoreSettingsPageModel.class);

  private String type = TDEConfigureModel.KEYSTORE_TYPE_WALLET;
  private boolean hsmTypeWallet;
  private boolean okvTypeWallet;
  private String walletLocation;
  private String defaultWalletLocation;
  private String hsmLibLocation;
  private String password;

  public KeystoreSettingsPageModel()
  {
  }

  /**
   * The wallet location the database uses when sqlnet.ora names none:
   * ORACLE_HOME/admin/SID/wallet on the target's host (with its file separator). Worked out
   * from the wizard's configuration model on first use; empty when it cannot be.
   */
  public String getDefaultWalletLocation()
  {
    if (defaultWalletLocation == null)
    {
      defaultWalletLocation = "";
      try
      {
        TDEConfigureModel model = AdfUtil.evaluateExpression("#{pageFlowScope.db_data_security_tde_config_model}",
                                                             TDEConfigureModel.class);
        if (model != null)
        {
          TargetPropertyFinder finder = model.getTargetPropertyFinder();
          if (finder == null)
          {
            finder = new TargetPropertyFinder(model.getTarget(), model.getType());
          }
          String sep = finder.getFileSeparator();
          defaultWalletLocation = finder.getOracleHome() + sep + "admin" + sep + finder.getTargetSID() + sep + "wallet";
        }
      }
      catch (RuntimeException e)
      {
        s_log.debug("Could not work out the default wallet location: " + e);
      }
    }
    return defaultWalletLocation;
  }

  public void setDefaultWalletLocation(String defaultWalletLocation)
  {
    this.defaultWalletLocation = defaultWalletLocation;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  /** Whether the keystore is a hardware one (HSM or OKV) rather than a wallet. */
  public boolean isHSMTypeWallet()
  {
    return hsmTypeWallet;
  }

  public void setHSMTypeWallet(boolean hsmTypeWallet)
  {
    this.hsmTypeWallet = hsmTypeWallet;
  }

  /** Whether the keystore is an Oracle Key Vault. */
  public boolean isOkvTypeWallet()
  {
    return okvTypeWallet;
  }

  public void setOkvTypeWallet(boolean okvTypeWallet)
  {
    this.okvTypeWallet = okvTypeWallet;
  }

  public String getWalletLocation()
  {
    return walletLocation;
  }

  public void setWalletLocation(String walletLocation)
  {
    this.walletLocation = walletLocation;
  }

  public String getHsmLibLocation()
  {
    return hsmLibLocation;
  }

  public void setHsmLibLocation(String hsmLibLocation)
  {
    this.hsmLibLocation = hsmLibLocation;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }
}
