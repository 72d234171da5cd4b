/*
 * Copies reference database, credential, location, profile and gold image entries from a
 * provisioning input map into deployment procedure variables of a ConfigData. loadData stores both
 * arguments in fields and then calls the two private setters, which read those fields. Each setter
 * writes through DbProvCommonProcedureUtil, passing along the target variable's current lock
 * state. Each setter does nothing when the variable name or the value is null or empty.
 */
package oracle.sysman.db.provisioning.model.contsync.dp.impl;

import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.api.ProfileDataProvisioningLoader;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ContSyncProfileLoader implements ProfileDataProvisioningLoader {

  /**
   * Set by each loadData call and read by both setters, so the setters work only after loadData
   * has assigned it.
   */
  private ConfigData m_configData = null;

  private Map<String, Object> m_inputParam = null;

  private Logger m_Logger = Logger.getLogger(ContSyncProfileLoader.class);

  public ContSyncProfileLoader() {
    super();
  }

  @Override
  public void loadData(Map<String, Object> inputParam, ConfigData configData)
      throws ProvAppMissingDataException, LockedVariableException {

    m_Logger.fine("Entering loadData() method.");
    // Only configData is checked here; inputParam is read directly below, so callers must pass a
    // non-null map.
    if (configData == null) {
      throw new ProvAppMissingDataException("Procedure configuration object is null.");
    }

    m_configData = configData;
    m_inputParam = inputParam;

    setStringValue("REFERENCE_DATABASE", "DB_TARGET_NAME");
    setStringValue("REFERENCE_DATABASE_TYPE", "DB_TARGET_TYPE");

    // An absent or empty host credential name writes the fixed default HostCredsNormal into
    // HOST_PREF_CREDNAME. A given name goes to a different variable, HOST_NORMAL_CREDNAME, so each
    // call writes only one of the two; the root credential block below follows the same pattern.
    String hostCredName = (String) m_inputParam.get("REF_HOST_CREDENTIALS");
    // master agent credentials
    if (DbProvCommonUtil.isNullOrEmpty(hostCredName)) {
      setParamStringValue("HOST_PREF_CREDNAME", "HostCredsNormal");
    } else {
      setParamStringValue("HOST_NORMAL_CREDNAME", hostCredName);
    }

    String privCredName = (String) m_inputParam.get("REF_HOST_ROOT_CREDENTIALS");
    // master agent priv credentials
    if (DbProvCommonUtil.isNullOrEmpty(privCredName)) {
      setParamStringValue("PRIV_HOST_PREF_CREDNAME", "HostCredsPRIV");
    } else {
      setParamStringValue("PRIV_HOST_NORMAL_CREDNAME", privCredName);
    }

    // Unlike the host cases, both branches write DB_CREDENTIALS, so the given name either
    // overrides that variable or it falls back to DBCredsSYSDBA.
    String dbCredName = (String) m_inputParam.get("REF_DB_CREDENTIALS");
    // db credentials
    if (DbProvCommonUtil.isNullOrEmpty(dbCredName)) {
      setParamStringValue("DB_CREDENTIALS", "DBCredsSYSDBA");
    } else {
      setParamStringValue("DB_CREDENTIALS", dbCredName);
    }

    // Input keys with no value leave the matching procedure variable untouched, so values already
    // in the configuration survive.
    setStringValue("WORKING_DIRECTORY", "WORK_DIR_LOC");
    setStringValue("PROFILE_LOCATION", "PROFILE_PATH");
    setStringValue("PROFILE_NAME", "PROFILE_NAME");
    setStringValue("DATA_GOLD_IMAGE_ENTITY_URN", "CONT_SYNC_ENTITY_URN");
    setStringValue("DATA_GOLD_IMAGE_ENTITY_NAME", "COMPONENT_NAME");
  }

  /**
   * Writes the input value stored under paramVariableName into templateVarName. The lock state is
   * read from templateVarName, the variable being written.
   */
  private void setStringValue(String paramVariableName, String templateVarName)
      throws LockedVariableException {
    String varValue;
    if (!DbProvCommonUtil.isNullOrEmpty(paramVariableName)
        && !DbProvCommonUtil.isNullOrEmpty(((String) m_inputParam.get(paramVariableName)))) {
      varValue = (String) m_inputParam.get(paramVariableName);
      boolean isLocked = m_configData.isVariableLocked(templateVarName);
      m_Logger.fine(
          "Variable name :" + paramVariableName + " value :" + varValue + " isLocked ?" + isLocked);
      DbProvCommonProcedureUtil.setStringValueToDPVariable(m_configData, templateVarName, varValue,
          isLocked);
    }
  }

  /**
   * Writes a literal value rather than an input map lookup, and reads the lock state from that
   * same variable. A null or empty value skips the write.
   */
  private void setParamStringValue(String paramVariableName, String varValue)
      throws LockedVariableException {

    if (!DbProvCommonUtil.isNullOrEmpty(paramVariableName)
        && !DbProvCommonUtil.isNullOrEmpty(varValue)) {
      boolean isLocked = m_configData.isVariableLocked(paramVariableName);
      m_Logger.fine(
          "Variable name :" + paramVariableName + " value :" + varValue + " isLocked ?" + isLocked);
      DbProvCommonProcedureUtil.setStringValueToDPVariable(m_configData, paramVariableName,
          varValue, isLocked);
    }
  }
}
