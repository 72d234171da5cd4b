package oracle.sysman.emo.util.workload;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Bean representing a Provision procedure Instance
 */
public class ProvisionDPInstanceInfo
{
  // Logger for this class
  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  // Job execution object associated with this Procedure
  private ProcedureExecution procedureExecution = null;

  // Procedure instance Id
  private String instanceId = null;

  // Type name of procedure in this instance
  private String procedureTypeName = null;

  public ProvisionDPInstanceInfo()
  {
    super();
  }

  /**
   * Constructor
   * @param instanceId The instance Id of the procedure
   * @param procedureInstanceInfo Procedure Execution Object
   */
  public ProvisionDPInstanceInfo(String instanceId, ProcedureExecution procedureInstanceInfo)
  {
    super();
    this.instanceId = instanceId;
    this.procedureExecution = procedureInstanceInfo;
  }

  /**
   * Get procedure instance Id
   * @return instanceId
   */
  public String getInstanceId()
  {
    return instanceId;
  }

  /**
   * Get procedure GUID
   * @param  repositoryConnection repository connection
   */
  public String getExecutionId(Connection repositoryConnection)
  {
    ProcedureManagerFactory managerFactory = ProcedureManagerFactory
        .instance(repositoryConnection);
    ProcedureExecutionManager executionManager = managerFactory
        .getExecutionManager();

    try {
      // The looked-up execution replaces the one given to the constructor, so later calls to
      // getStatus and the other getters use the refreshed object.
      procedureExecution = executionManager
          .getExecutionBySubmissionID(getInstanceId());
      if (procedureExecution == null) {
        return null;
      }
      return procedureExecution.getGUID();
    } catch (PAFException pafe) {
      if (s_logger.isLoggable(Level.WARNING)) {
        s_logger
            .warning("Failed to look up execution ID for deployment procedure instance "
                + getInstanceId(), pafe);
      }
      // A lookup failure is logged and reported as null, the same result as when no execution
      // exists.
      return null;
    }
  }

  /**
   * Get procedure type name
   */
  public String getProcedureTypeName()
  {
    // Return cached value if exists
    if (procedureTypeName == null) {
      // A null procedure or procedure type returns null without caching, so the lookup is tried
      // again on the next call.
      Procedure procdure = null;
      if (procedureExecution != null) {
        procdure = procedureExecution.getProcedure();
      }
      if (procdure == null) {
        return null;
      }
      ProcedureType procedureType = procdure.getProcedureType();
      if (procedureType == null) {
        return null;
      }

      // Cache it
      procedureTypeName = procedureType.getName();
    }

    return procedureTypeName;
  }

  /**
   * Get procedure runtime data for passed name
   * @param  name Name of value to retrieve
   */
  public Object getRuntimeDataValue(String name)
  {
    // Null or empty names are rejected before the execution is consulted.
    if (name == null || name.length() < 1) {
      return null;
    }
    ExecutionData executionData = null;
    if (procedureExecution != null) {
      executionData = procedureExecution.getExecutionData();
    }
    if (executionData == null) {
      return null;
    }

    return ProvCommonProcedureUtil.getConfigDataStr(executionData, name);
  }

  /**
   * Get the status of Procedure instance
   * @return String Status of the procedure instance
   */
  public String getStatus()
  {
    String dpInstanceStatus = null;
    // Returns null when either the execution or its status is missing, rather than a placeholder
    // string.
    if (procedureExecution != null) {
      Status status = procedureExecution.getStatus();
      if (status != null) {
        dpInstanceStatus = status.toString();
      }
    }

    return dpInstanceStatus;
  }
}
