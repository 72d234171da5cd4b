/*
 * Carries the inputs for a profile content step. The input map and configuration data are fixed at
 * construction, while the reset flag and the state function can be replaced later through setters.
 * Getters hand back the stored references, and the state function stays null until it is set.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.impl;

import java.util.Map;

import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentStateFunction;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public class ProfileContentInputParamImpl implements ProfileContentInputParam
{
  private ProfileContentStateFunction m_function = null;
  private Map<String, Object> m_inputMap = null;
  private ConfigData m_configData = null;
  private boolean m_reset = false;

  /**
   * Stores the given references directly, so later changes to inputMap by the caller are visible
   * through getInputData.
   */
  public ProfileContentInputParamImpl(Map<String, Object> inputMap,
                                      ConfigData configData,boolean reset)
  {
    m_inputMap = inputMap;
    m_configData = configData;
    m_reset = reset;
  }

  @Override
  public Map<String, Object> getInputData()
  {
    return m_inputMap;
  }

  @Override
  public ProfileContentStateFunction getProfileStateFunction()
  {
    return m_function;
  }

  @Override
  public void setProfileStateFunction(ProfileContentStateFunction function)
  {
    m_function = function;
  }

  @Override
  public boolean resetContent()
  {
    return m_reset;
  }

  @Override
  public void setResetContent(boolean resetContent)
  {
    m_reset = resetContent;
  }
  
  @Override
  public ConfigData getConfigData()
  {
    return m_configData;
  }

}
