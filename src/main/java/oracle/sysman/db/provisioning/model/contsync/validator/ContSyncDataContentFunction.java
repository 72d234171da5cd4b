package oracle.sysman.db.provisioning.model.contsync.validator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.contsync.constants.ContSyncProcedureConstants;
import oracle.sysman.db.provisioning.model.contsync.state.ContSyncContentState;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentStateFunction;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Validates and saves the test master details of a continuous sync profile: the storage the test
 * master's volumes are made on, their projects, their writable space (in GB) and their mount
 * points, one entry per volume (data first, then archive logs).
 */
public class ContSyncDataContentFunction implements ProfileContentStateFunction
{
  private static final Logger s_logger = Logger.getLogger(ContSyncDataContentFunction.class);

  private final ContSyncContentState m_contSyncState;
  private final ResourceBundle m_rb;

  public ContSyncDataContentFunction(ContSyncContentState state, ResourceBundle rb)
  {
    m_contSyncState = state;
    m_rb = rb;
  }

  /**
   * Collects every problem before failing: a storage must be chosen, each volume must have an
   * absolute mount point, and each writable space must be a positive number.
   */
  @Override
  public void validate() throws ProvisioningValidationException
  {
    List<ProvisioningFlowMessage> messages = new ArrayList<ProvisioningFlowMessage>();
    m_contSyncState.fetchTestMasterDetails();

    List<String> hardware = m_contSyncState.getStorageHardwareName();
    if (hardware == null || hardware.isEmpty() || DbProvCommonUtil.isNullOrEmpty(hardware.get(0)))
    {
      messages.add(error("ERR_NO_STORAGE_HARDWARE_SELECTED"));
    }

    List<String> mountPoints = m_contSyncState.getMountPoint();
    if (mountPoints == null || mountPoints.isEmpty())
    {
      messages.add(error("ERR_NO_MOUNT_POINT_SPECIFIED"));
    }
    else
    {
      for (String mountPoint : mountPoints)
      {
        if (DbProvCommonUtil.isNullOrEmpty(mountPoint) || !mountPoint.trim().startsWith("/"))
        {
          messages.add(error("ERR_INVALID_MOUNT_POINT"));
          break;
        }
      }
    }

    List<String> sizes = m_contSyncState.getWritableSpace();
    if (sizes != null)
    {
      for (String size : sizes)
      {
        if (!isPositiveNumber(size))
        {
          messages.add(error("ERR_INVALID_WRITABLE_SPACE"));
          break;
        }
      }
    }

    if (!messages.isEmpty())
    {
      throw new ProvisioningValidationException(messages);
    }
  }

  /**
   * Writes the volumes' storage, projects, writable space and mount points to the procedure's
   * list variables.
   */
  @Override
  public void saveStateData(ConfigData config)
    throws LockedVariableException, ProcedureVariableNotFoundException
  {
    m_contSyncState.fetchTestMasterDetails();
    try
    {
      setListValue(config, ContSyncProcedureConstants.STORAGE_HARDWARE_NAME_LIST,
                   m_contSyncState.getStorageHardwareName());
      setListValue(config, ContSyncProcedureConstants.STORAGE_PROJECT_NAME_LIST,
                   m_contSyncState.getStorageProjectName());
      setListValue(config, ContSyncProcedureConstants.WRITABLE_SPACE_LIST,
                   m_contSyncState.getWritableSpace());
      setListValue(config, ContSyncProcedureConstants.MOUNT_POINT_LIST,
                   m_contSyncState.getMountPoint());
    }
    catch (SQLException e)
    {
      s_logger.severe("Unable to fetch the repository connection. " + e.getMessage(), e);
      throw new IllegalStateException("Unable to fetch the repository connection. " + e.getMessage(), e);
    }
  }

  private ProvisioningFlowMessage error(String key)
  {
    return new ProvisioningFlowMessage(key, m_rb.getString(key), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
  }

  private static boolean isPositiveNumber(String value)
  {
    if (DbProvCommonUtil.isNullOrEmpty(value))
    {
      return false;
    }
    try
    {
      return Double.parseDouble(value.trim()) > 0;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  // Replaces the variable's value with the list; a missing list stores an empty one.
  private static void setListValue(ConfigData configData, String varName, List<String> values)
    throws SQLException, ProcedureVariableNotFoundException, LockedVariableException
  {
    Variable var = configData.getVar(varName);
    if (var == null)
    {
      throw new ProcedureVariableNotFoundException("Procedure variable " + varName + " not found");
    }
    ProcedureConfigurationManager procConfigManager =
      ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getConfigurationManager();
    ListValue<ScalarValue> listValue = procConfigManager.createListValue();
    if (values != null)
    {
      for (String v : values)
      {
        ScalarValue value = procConfigManager.createScalarValue();
        value.setActualValue(v);
        listValue.add(value);
      }
    }
    var.setValue(listValue);
  }
}
