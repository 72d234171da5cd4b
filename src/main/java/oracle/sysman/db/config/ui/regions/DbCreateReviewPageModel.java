/*
 * Holds the config data and shard segment bean for a database creation review page and reads
 * scalar variables from that config data, for example RAC_CONFIG_TYPE to decide whether the
 * configuration is admin managed.
 */
package oracle.sysman.db.config.ui.regions;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.lcm.createShard.CreateShardSegmentBean;

public class DbCreateReviewPageModel
{
    private ConfigData configData;
    private CreateShardSegmentBean shardSegmentBean;
    ResourceBundle m_configBundle = null;

    private static final Logger s_log = Logger.getLogger(DbCreateReviewPageModel.class);

  public void setConfigData(ConfigData configData) {
    this.configData = configData;
  }

  public ConfigData getConfigData() {
    return configData;
  }
  public void setShardSegmentBean(CreateShardSegmentBean shardSegmentBean) {
    this.shardSegmentBean = shardSegmentBean;
  }

  public CreateShardSegmentBean getShardSegmentBean() {
    return shardSegmentBean;
  }

  /*
   *  Get scalar value of a variable inside  a config data
   */

  public String getScalarValue( ConfigData data, String varName  ){

    // Returns null when the variable or its value is missing, or when any exception occurs, such
    // as a value that is not a ScalarValue; exceptions are only logged as warnings.
    try
    {
      if( data.getVar(varName) == null  ||
              data.getVar(varName).getValue() == null  ){
        return null;
      }

      return ((ScalarValue)data.getVar(varName).getValue()).getActualValue();
    }
    catch (Exception e)
    {
      s_log.warning(
              "Error while reading value of variable " + varName + " from config data " + e.toString());

    }
    return null;

  }

  public boolean isAdminManaged()
  {

    String racConfigType = getScalarValue( getConfigData(),  "RAC_CONFIG_TYPE");

    // Only the exact string "adminManaged" counts; null, any other value or a difference in case
    // gives false.
    if( racConfigType != null  && racConfigType.equals("adminManaged") ) {
      return true;
    }

    return false ;

  }
}
