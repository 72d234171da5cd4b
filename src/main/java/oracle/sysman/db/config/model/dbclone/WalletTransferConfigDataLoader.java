/*
 * Declares a deprecated clone loader whose loadData ignores both arguments and whose
 * getDataContentMode returns null, so it fills nothing.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;

@Deprecated
public class WalletTransferConfigDataLoader extends DBCloneConfigDataLoader
{
  private static final Logger s_log = Logger.getLogger(WalletTransferConfigDataLoader.class);
  
  public WalletTransferConfigDataLoader(String dpName)
  {
    super(dpName);
  }

  /**
   * Even a null configData passes without an exception here, unlike in the other loaders.
   */
  @Override
  public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
  {

  }

  @Override
  public String getDataContentMode()
  {
    
    return null;
  }

}
