/*
 * Lists the steps of a PDB deletion job for the DBConfig framework. There are two preparation
 * steps (incident report preparation, then staging locations set up with "create"), DeletePDBStep
 * as the only configuration step and UpdatePdbStatusStep as the only post-configuration step. The
 * prerequisite and pre-configuration phases are empty, and every undo method returns an empty
 * array, so no rollback step is supplied whichever step failed. The string constants are job
 * parameter keys and the step ID shared with DeletePDBStep and DeletePDBRConfigStep.
 */
package oracle.sysman.emo.db.pdb.config;

import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.IConfigStep;
import oracle.sysman.emo.config.dbconfig.DBConfig;
import oracle.sysman.emo.config.dbconfig.DBConfigIncidentReportPreparationStep;
import oracle.sysman.emo.util.dbcreate.DbCreateStagingLocationsStep;

/**
 * DB Config Class for PDB deletion. This class is responsible for generating the list of 
 * steps that needs to be executed for the job.
 */

public class DeletePDBConfig extends DBConfig
{
    
  /**
   * Job command parameter keys; DeletePDBStep and DeletePDBRConfigStep read the CDB name and type,
   * the PDB name and the database version through these constants.
   */
  public static final String JOB_PARAM_CDB_TARGET_NAME ="targetCDbName";
  public static final String JOB_PARAM_PDB_NAME    = "targetPDbName";
  public static final String JOB_PARAM_PDB_ADMIN = "targetPDbAdmin";
  public static final String JOB_PARAM_CDB_TARGET_TYPE = "targetCDbType";

  /**
   * Step ID returned by DeletePDBStep.getConfigStepID.
   */
  public static final String DELETEPDB_STEP_ID = "DELETEPDB_STEP_ID";
  public static final String JOB_PARAM_DELETE_PDB_XML ="deletePDbXml";
  public static final String JOB_PARAM_NEED_PREREQ = "needPreReq";
  public static final String JOB_PARAM_DELETE_PDB_PREREQ_XML = "deletePDbPrereqXml";
  public static final String JOB_PARAM_TARGET_DB_VERSION = "JOB_PARAM_TARGET_DB_VERSION";
  
  public DeletePDBConfig()
  {
    super();
  }
        
  @Override
  public IConfigStep[] getPrereqSteps(ConfigContext context)
  {
    return new IConfigStep[0];        
  }
        
  @Override
  public IConfigStep[] getPreConfigSteps(ConfigContext context)
  {
    return new IConfigStep[0];
  }

  @Override
  public IConfigStep[] getConfigSteps(ConfigContext context)
  {
    IConfigStep[] steps = new IConfigStep[1];
    steps[0] = new DeletePDBStep();
    return steps;
  }

  @Override
  public IConfigStep[] getPostConfigSteps(ConfigContext context)
  {
    IConfigStep[] steps = new IConfigStep[1];
    steps[0] = new UpdatePdbStatusStep();
    return steps;
  }

  @Override
  public IConfigStep[] getPrepareConfigSteps(ConfigContext context) {

    IConfigStep[] steps = new IConfigStep[2];    
    steps[0] = new DBConfigIncidentReportPreparationStep();
    steps[1] = new DbCreateStagingLocationsStep("create");
  
    return steps;
  }
        
  @Override
  public IConfigStep[] getPrereqUndoSteps(ConfigContext context, String failedStepId)
  {
    return new IConfigStep[0];     
  }
        
  @Override
  public IConfigStep[] getPreConfigUndoSteps(ConfigContext context,String failedStepId)
  {
    return new IConfigStep[0];
  }
        
  @Override
  public IConfigStep[] getConfigUndoSteps(ConfigContext context,String failedStepId)
  {
    return new IConfigStep[0];   
  }

  @Override
  public IConfigStep[] getPostConfigUndoSteps(ConfigContext context,String failedStepId)
  {   
    return new IConfigStep[0];
  }

  @Override
  public String getCustomJobResultsBeanClass() {    
    // The results bean is named by its fully qualified class name rather than referenced as a
    // type.
    return "oracle.sysman.emo.db.pdb.config.PdbConfigCustomResultsBean";
  }

}
