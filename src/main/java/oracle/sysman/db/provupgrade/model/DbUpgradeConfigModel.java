package oracle.sysman.db.provupgrade.model;

import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

/**
 * Reads the upgrade configuration choices kept in a running upgrade procedure's data.
 */
public class DbUpgradeConfigModel
{
  private DbUpgradeConfigModel()
  {
  }

  /**
   * The archive log mode chosen for each single instance database (DATABASE_LIST paired by
   * position with LOG_ARCHIVE_MODE_LIST).
   */
  public static Map<String, Boolean> getDBArcLogModeMapFromRuntimeData(ExecutionData execData)
  {
    return getDBArcLogModeMapFromRuntimeData(execData, false);
  }

  /**
   * The archive log mode chosen for each database: the databases of the upgrade
   * (RAC_DATABASE_LIST for a cluster database upgrade, DATABASE_LIST otherwise) paired by position
   * with the modes of LOG_ARCHIVE_MODE_LIST ("true" keeps archiving on).
   *
   * @return the mode by database name; empty when either list is missing
   */
  public static Map<String, Boolean> getDBArcLogModeMapFromRuntimeData(ExecutionData execData,
                                                                       boolean racUpgrade)
  {
    String dbList = DbProvCommonProcedureUtil.getVariableValueAsString(execData,
                      racUpgrade ? "RAC_DATABASE_LIST" : "DATABASE_LIST");
    String logModeList = DbProvCommonProcedureUtil.getVariableValueAsString(execData,
                           "LOG_ARCHIVE_MODE_LIST");
    return DbUpgradeModelFactory.instance().getDbUpgradeConfigurationModel()
             .getDBArcLogModeMapFromRuntimeData(dbList, logModeList);
  }
}
