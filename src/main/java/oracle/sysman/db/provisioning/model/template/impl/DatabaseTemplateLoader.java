package oracle.sysman.db.provisioning.model.template.impl;

import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.api.ProfileDataProvisioningLoader;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/**
 * Copies selected input parameters into the template deployment procedure's configuration
 * variables.
 */
public class DatabaseTemplateLoader implements ProfileDataProvisioningLoader {

  /** The em procedure Config data object */
  private ConfigData m_configData = null;

  /** The input parameter map containing the complete input metadata */
  private Map<String, Object> m_inputParam = null;

  /**
   *  Loads the input parameters to procedure configuration variables.
   *
   *  @param inputParam   The input map specifying the input properties
   *  @param configData   The em procedure configuration data object
   *
   *  @throws ProvAppMissingDataException If the config data is null.
   *  @throws LockedVariableException If the variable is locked and the value is attempted to set.
   */
  @Override
  public void loadData(final Map<String, Object> inputParam, final ConfigData configData)
  throws ProvAppMissingDataException, LockedVariableException {
    // Input map is not checked; a null map fails later with a NullPointerException in
    // setStringValue.
    if(configData == null) {
      throw new ProvAppMissingDataException("Procedure configuration object is null.");
    }

    m_configData = configData;
    m_inputParam = inputParam;

    // Set all the config data properties
    setStringValue("REFERENCE_DATABASE", "SOURCE_TARGET");
    setStringValue("REFERENCE_DATABASE_TYPE", "SOURCE_TARGET_TYPE");
    setStringValue("CONVERT_TO_OFA", "CONVERT_TO_OFA");
    setStringValue("DATA_CONTENT", "TEMPLATE_CONTENT_TYPE");
    setStringValue("REF_HOST_CREDENTIALS", "HOST_NAMED_CREDENTIAL");
    setStringValue("REF_DB_CREDENTIALS", "DATABASE_CREDENTIAL");
    setStringValue("WORKING_DIRECTORY", "WORKING_DIRECTORY");
    setStringValue("DATA_GOLD_IMAGE_ENTITY_NAME", "ENTITY_NAME");
    // The same input key feeds both ENTITY_NAME and ENTITY_DESC, so the description is set to the
    // entity name.
    setStringValue("DATA_GOLD_IMAGE_ENTITY_NAME", "ENTITY_DESC");
    setStringValue("PROFILE_LOCATION", "ENTITY_LOCATION");
    setStringValue("NFS_LOCAL_MOUNT_POINT_FOR_DATA", "NFS_MOUNTED_LOCATION");
  }

  /**
   * Sets the specified input variable's value to configuration variable.
   *
   * @param templateVarName       The template variable Name
   * @param paramVariableName     The input param variable name
   * @throws LockedVariableException
   */
  private void setStringValue(final String paramVariableName, final String templateVarName) throws LockedVariableException {
   // The value is cast to String, so a non-String value under a listed key throws
   // ClassCastException.
   if(!DbProvCommonUtil.isNullOrEmpty((String)(m_inputParam.get(paramVariableName)))) {
      // The lock flag is looked up by the target variable name.
      DbProvCommonProcedureUtil.setStringValueToDPVariable(m_configData, templateVarName, (String)(m_inputParam.get(paramVariableName)), m_configData.isVariableLocked(templateVarName));
    }
   }
}
