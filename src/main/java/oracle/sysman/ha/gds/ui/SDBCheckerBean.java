/*
 * Reports whether the shard lifecycle menu is enabled by reading a boolean configuration property
 * on each call; the result is false when the property is not set.
 */
package oracle.sysman.ha.gds.ui;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.EMObject;

public class SDBCheckerBean extends EMObject {
  private boolean shardEnabled = false;
  private static final String HA_GDS_ENABLE_SHARD_LCM = "oracle.sysman.ha.gds.enableShardLcmMenu"; 
  public boolean isShardEnabled()
  {
    ConfigManager configManager = ConfigManager.getInstance();
    return configManager.getBooleanProperty(HA_GDS_ENABLE_SHARD_LCM,false);
  }
  public SDBCheckerBean(){
  }
}
