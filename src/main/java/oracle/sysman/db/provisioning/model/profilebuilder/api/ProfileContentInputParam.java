package oracle.sysman.db.provisioning.model.profilebuilder.api;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

/**
 * Input handed to profile content steps: raw input data, config data and the state function that
 * validates and saves them.
 */
public interface ProfileContentInputParam
{
  /**
   * @return the inputData
   */
  public Map<String, Object> getInputData();

  /**
   * @return the stateFnc
   */
  public ProfileContentStateFunction getProfileStateFunction();

  /**
   * @param sttFnc
   *          the stateFnc to set
   */
  public void setProfileStateFunction(ProfileContentStateFunction sttFnc);

  /**
   * @return the configData
   */
  public ConfigData getConfigData();

  /**
   * Flag that the content is to be reset; its counterpart setter is below.
   */
  public boolean resetContent();

  public void setResetContent(boolean resetContent);
}
