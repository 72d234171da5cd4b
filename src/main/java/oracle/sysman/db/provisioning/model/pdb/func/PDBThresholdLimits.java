/*
 * Applies size and threshold settings to a pluggable database as one job step. execute first
 * resolves the container and pluggable targets from job variables into the two instance fields. It
 * then opens a connection to the pluggable database by name and applies MAX_SIZE. Last, it reads
 * the CPU, memory and storage threshold variables and writes them to the job log. The order
 * matters because the size change reads the pluggable instance that the first step stores, and any
 * failure reported through logError throws ProcedureException and ends the step.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.pdb.beans.PdbRemoteTargetModel;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class PDBThresholdLimits extends PdbAbstractComputeStep {


  /**
   * Both are filled by fetchDbDetails; the pluggable one supplies the name used to connect in
   * alterMaxSizeForPdb.
   */
  private TargetInstance  m_targetCDBInstance = null;
  private TargetInstance  m_targetPDBInstance = null;

  private static final Logger s_logger                  =  Logger.getLogger(PDBThresholdLimits.class);

  public PDBThresholdLimits() {
    super();
  }

  /**
   * Always returns null; the step's effect lies in the database change and the job log entries.
   */
  public Object execute() throws ProcedureException {
   
    fetchDbDetails();
    alterMaxSizeForPdb();
    setThresholds();

    return null;
  }

  private void alterMaxSizeForPdb() throws ProcedureException {
    try {
      // A null or empty MAX_SIZE is passed on unchanged and is logged as UNLIMITED below.
      String maxSize = getVariableValueAsString("MAX_SIZE");
      Connection targetPdbConn = super.getTargetPdbConnection(m_targetPDBInstance.getName());
      new PdbRemoteTargetModel().alterMaxSizeForPdb(maxSize, targetPdbConn);

      if(!DbProvCommonUtil.isNullOrEmpty(maxSize)) {
        writeDebugMsgToJobLog("\n maximum size for pluggable database set to " + maxSize);
      } else {
        writeDebugMsgToJobLog("\n maximum size for pluggable database set to UNLIMITED");
      }
    } catch (SQLException e) {
      s_logger.severe("Unable to alter max size for pdb", e);
      logError("Unable to alter max size for pdb" + e.getMessage());
    }
  }

  private void setThresholds() {
    
    // These values are only read and echoed to the job log here; none is checked or applied to the
    // database.
    String cpuWarningThreshold = getVariableValueAsString("CPU_WARNING_THRESHOLD");
    String cpuCriticalThreshold = getVariableValueAsString("CPU_CRITICAL_THRESHOLD");
    String cpuThresholdOperand = getVariableValueAsString("CPU_OPERAND");
    
    String memoryWarningThreshold = getVariableValueAsString("MEMORY_WARNING_THRESHOLD");
    String memoryCriticalThreshold = getVariableValueAsString("MEMORY_CRITICAL_THRESHOLD");
    String memoryThresholdOperand = getVariableValueAsString("MEMORY_OPERAND");
    
    String storageWarningThreshold = getVariableValueAsString("STORAGE_WARNING_THRESHOLD");
    String storageCriticalThreshold = getVariableValueAsString("STORAGE_CRITICAL_THRESHOLD");
    String storageThresholdOperand = getVariableValueAsString("STORAGE_OPERAND");
    
    writeDebugMsgToJobLog("\n----------------------------------------------------------------------------------\n");
    writeDebugMsgToJobLog("\t\tThreshold values");
    writeDebugMsgToJobLog("\n----------------------------------------------------------------------------------\n");

    writeDebugMsgToJobLog("Cpu warning threshold value : " + cpuWarningThreshold);
    writeDebugMsgToJobLog("\nCpu critical threshold value : " + cpuCriticalThreshold);
    writeDebugMsgToJobLog("\nCpu Operand value : " + cpuThresholdOperand);

    writeDebugMsgToJobLog("\nMemory warning threshold value : " + memoryWarningThreshold);
    writeDebugMsgToJobLog("\nMemory critical threshold value : " + memoryCriticalThreshold);
    writeDebugMsgToJobLog("\nMemory Operand value : " + memoryThresholdOperand);

    writeDebugMsgToJobLog("\nStorage warning threshold value : " + storageWarningThreshold);
    writeDebugMsgToJobLog("\nStorage critical threshold value : " + storageCriticalThreshold);
    writeDebugMsgToJobLog("\nStorage Operand value : " + storageThresholdOperand);

  }
  
  private void fetchDbDetails() throws ProcedureException {
	  String cdbTargetName = getVariableValueAsString("DB_TARGET_NAME");
	  String cdbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
	  // Built as DB_TARGET_NAME, an underscore and the upper-cased service name, e.g. cdb1 and
	  // sales give cdb1_SALES.
	  String pdbTargetName = constructPDBEMTargetName();

	  try {
		  m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
		  // The pluggable target is always looked up with the fixed type oracle_pdb, whatever
		  // DB_TARGET_TYPE holds.
		  m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");

      } catch (TargetException e) {
		  s_logger.severe("Exception occured while fetching target data. " + e.getMessage(), e);
		  logError("Unable to fetch target data from repository. " + e.getMessage());
      }
  }
}
