/*
 * Reads and writes procedure variables by name: string and list values, either alone or paired
 * with their lock status, and configuration data. Writes declare LockedVariableException and
 * ProcedureVariableNotFoundException, and list writes also take a JDBC Connection and can throw
 * SQLException. The bean also carries custom attributes under string keys, the flow's access
 * control, the procedure and its configuration, and a settable procedure instance name.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.provcommon.model.provisioningflow.bean.ListAndLock;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.StringAndLock;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public interface ProvisioningRuntimeBean
{

  String getStringValue(String name) throws ProcedureVariableNotFoundException;

  StringAndLock getStringValueAndLockStatus(String name) throws ProcedureVariableNotFoundException;

  ListAndLock getListValueAndLockStatus(String name) throws ProcedureVariableNotFoundException;

  void setStringValue(String name, String value, boolean isRuntime)
      throws LockedVariableException, ProcedureVariableNotFoundException;

  List<String> getListValue(String name) throws ProcedureVariableNotFoundException;

  void setListValue(String name, List<String> value, boolean isRuntime, Connection conn)
      throws LockedVariableException, ProcedureVariableNotFoundException, SQLException;

  boolean isVariableLocked(String name) throws ProcedureVariableNotFoundException;

  /**
   * Custom attributes hold any object under a string key, and getCustomAttributeKeySet lists the
   * keys that are present.
   */
  Object getCustomAttribute(String key);

  void addCustomAttribute(String key, Object object);

  ProvisioningFlowAccessControl getFlowAccessControl();

  Procedure getProcedure();

  void setProcedureInstanceName(String name);

  String getProcedureInstanceName();

  ProcedureConfiguration getProcedureConfiguration();

  ConfigData getConfigData(String string) throws ProcedureVariableNotFoundException;

  void setConfigData(String string, ConfigData data) throws LockedVariableException,
      ProcedureVariableNotFoundException;

  /**
   * Like setConfigData, this may fail on a locked or unknown variable.
   */
  void clearZoneData(String string) throws LockedVariableException, ProcedureVariableNotFoundException;

  Set<String> getCustomAttributeKeySet();
}
