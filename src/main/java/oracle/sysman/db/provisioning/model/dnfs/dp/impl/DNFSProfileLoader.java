package oracle.sysman.db.provisioning.model.dnfs.dp.impl;

import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.api.ProfileDataProvisioningLoader;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/**
 * Copies selected entries of the profile input map into procedure configuration variables,
 * renaming each key to its dp variable name.
 */
public class DNFSProfileLoader implements ProfileDataProvisioningLoader
{

  private ConfigData  m_configData     = null;

  private Map<String, Object> m_inputParam     = null;

  public DNFSProfileLoader()
  {
  }

  /**
   * Perform initialization with input param.
   * 
   * @param inputParam
   *          Key-value pair
   * @param configData
   *          Config data for dp section.
   * @throws ProvAppMissingDataException
   *           Exception denoting input param is missing due to some reason.
   * @throws LockedVariableException
   *           Exception denoting that dp variable is locked.
   */
  @Override
  public void loadData(Map<String, Object> inputParam, ConfigData configData)
      throws ProvAppMissingDataException, LockedVariableException
  {
    // Only configData is checked here; a null inputParam surfaces later as a NullPointerException
    // inside setStringValue.
    if (configData == null) { throw new ProvAppMissingDataException(
        "Procedure configuration object is null."); }

    m_configData = configData;
    m_inputParam = inputParam;

    // Each pair is input key then dp variable name; keys absent or empty in the input leave the dp
    // variable untouched.
    setStringValue("REFERENCE_DATABASE", "DB_TARGET_NAME");
    setStringValue("REFERENCE_DATABASE_TYPE", "DB_TARGET_TYPE");

    setStringValue("REF_HOST_CREDENTIALS", "REF_HOST_NORMAL_CREDS");
    setStringValue("REF_DB_CREDENTIALS", "DATABASE_CREDENTIAL");
    setStringValue("WORKING_DIRECTORY", "WORK_DIR_LOC");
    setStringValue("PROFILE_LOCATION", "PROFILE_PATH");
    setStringValue("DATA_GOLD_IMAGE_ENTITY_NAME", "COMPONENT_NAME");
    setStringValue("DATA_GOLD_IMAGE_ENTITY_URN", "DNFS_ENTITY_URN");

    // These three keep the same name on both sides.
    setStringValue("REF_NODE_SELECTED", "REF_NODE_SELECTED");
    setStringValue("DB_TARGET_AVAILABLE", "DB_TARGET_AVAILABLE");
    setStringValue("ARU_ID", "ARU_ID");
  }

  /**
   * Set the string input value to dp variable by extracting it from input param
   * config data.
   * 
   * @param paramVariableName
   *          Key in Key-value map.
   * @param templateVarName
   *          Dp variable name.
   * @throws LockedVariableException
   *           Exception denoting that dp variable is locked.
   */
  private void setStringValue(String paramVariableName, String templateVarName)
      throws LockedVariableException
  {
    // The lock flag is looked up under the dp variable name.
    if (!DbProvCommonUtil.isNullOrEmpty((String) m_inputParam
        .get(paramVariableName)))
    {
      // The value is cast to String; a non-String entry under a mapped key throws
      // ClassCastException.
      DbProvCommonProcedureUtil.setStringValueToDPVariable(
          m_configData,
          templateVarName,
          (String) m_inputParam.get(paramVariableName),
          m_configData.isVariableLocked(templateVarName));
    }
  }
}
