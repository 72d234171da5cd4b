package oracle.sysman.db.datasecurity.ui.tde.wizard;

import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The train (step bean) of the TDE configuration wizard. It keeps the keystore the target had
 * when the wizard started, so the settings step can go back to it after the user tries another
 * keystore type.
 */
public class TDEConfigTrainBean
{
  private Keystore currentKeystore;

  public TDEConfigTrainBean()
  {
  }

  /**
   * The keystore the target had when the wizard started, taken from the wizard's configuration
   * model on first use.
   */
  public Keystore getCurrentKeystore()
  {
    if (currentKeystore == null)
    {
      TDEConfigureModel model = AdfUtil.evaluateExpression("#{pageFlowScope.db_data_security_tde_config_model}",
                                                           TDEConfigureModel.class);
      if (model != null)
      {
        currentKeystore = model.getKeystore();
      }
    }
    return currentKeystore;
  }

  public void setCurrentKeystore(Keystore currentKeystore)
  {
    this.currentKeystore = currentKeystore;
  }
}
