package oracle.sysman.emo.db.pdb.config;

import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.IConfigStep;
import oracle.sysman.emo.config.dbconfig.DBConfig;
import oracle.sysman.emo.config.dbconfig.DBConfigIncidentReportPreparationStep;
import oracle.sysman.emo.util.dbcreate.DbCreateStagingLocationsStep;

/**
 * DB config class for unplugging database, creating pluggable database archive and/or dropping 
 * unplugged pluggable database.
 */

public class UnplugPDBConfig extends DBConfig
{
	// Update PDB Status in OMR Step ID
	public static final String UPDATEPDB_STATUS_STEP_ID = "UPDATEPDB_STATUS_STEP_ID";
	
    // JOB Params for CDB
    public static final String JOB_PARAM_CDB_TARGET_NAME = "targetCDbName";
    
    // JOB Params for PDB
    public static final String JOB_PARAM_PDB_NAME = "targetPDbName";
    public static final String JOB_PARAM_PDB_ADMIN = "targetPDbAdmin";
    public static final String JOB_PARAM_CDB_TARGET_TYPE = "targetCDbType";
    public static final String JOB_PARAM_PDB_PWD = "targetPDbPwd";
    
    // Unplug PDB Step ID
    public static final String UNPLUGPDB_STEP_ID = "UNPLUGPDB_STEP_ID";

    // Boolean flag is PDB unplug archive to be be uploaded to SWLIB ?
    public static final String JOB_PARAM_IS_SWLIB = "isSwlib";

    // Job Parameter for unplug PDB metadata xml file
    public static final String JOB_PARAM_UNPLUG_PDB_XML = "unplugPDbXml";

    // Sw Library name to be used to upload PDB unplug archive
    public static final String JOB_PARAM_SWLIB_COMP_NAME = "swlibCompName";
    
    // Job parameter to specify approximate PDB unplug archive size
    public static final String JOB_PARAM_UNPLUG_PDB_SIZE = "pdbSizeMB";
    
    // Job Parameter with key 'unPDbDumpType' to indicate produce unplug archive of type dump set or compressed pdb
    public static final String JOB_PARAM_PDB_DUMP_TYPE = "unPDbDumpType";
    
    // Job parameter with key 'unPDbArchive' to indicate unplug archive to be produced during this job
    public static final String JOB_PARAM_PDB_ARCHIVE = "unPDbArchive";
    
    // Job parameter with key 'unPDbMetaDataFile' to indicate metadata of PDB must be generated during this job
    public static final String JOB_PARAM_PDB_METADATA_FILE = "unPDbMetaDataFile";
    
    // Job parameter with key 'unPDbDatafileBackup' to indicate datafiles of PDB must be backedup during this job
    public static final String JOB_PARAM_PDB_DATAFILE_BACKUP = "unPDbDatafileBackup";
    
    // Job parameter with key 'isDropPDb' to drop PDB during this job
    public static final String JOB_PARAM_PDB_DROP = "isDropPDb";
    
    // Need Prereq step for this job
    public static final String JOB_PARAM_NEED_PREREQ = "needPreReq";
    
    // Job Parameter for metadata prereq xml file
    public static final String JOB_PARAM_UNPLUG_PDB_PREREQ_XML = "unplugPDbPrereqXml";
    
    // PDB target's DB version key value
    public static final String JOB_PARAM_TARGET_DB_VERSION = "JOB_PARAM_TARGET_DB_VERSION";
    
    // Template Corresponding to the version
    public static final String TEMPLATE_DBVERSION_PROP        = "PRODUCT_VERSION";
    
    // Job parameter type
    public static final String JOB_PARAM_TEMPLATE_TYPE = "type";
    public static final String TEMPLATE_TYPE_PROP = "PDB_TEMPLATE_TYPE";
    
    // Property Key for ORACLE_HOME's platform
    public static final String PLATFORM_PROP = "PLATFORM";
    
    // Job parameter with template name
    public static final String JOB_PARAM_TEMPLATE_NAME = "name";
    
    // Upload ID
    public static final String TEMPLATE_UPLOAD_STEP_ID = "TEMPLATE_UPLOAD_STEP_ID";
    
    // Job parameter key for targete delete during PDB unplug
    public static final String JOB_PARAM_DELETE_TARGET = "deleteTarget";
    
    // Target Instance Pdb Size
    public static final String CONF_PROP_PDB_SIZE_MB = "PDB_SIZE_MB";
    
    /**
     * Get Prereq Steps -- a single prereq step for PDB Unplug
     */
    @Override
    public IConfigStep[] getPrereqSteps(ConfigContext context)
    {
        // The unplug job always runs exactly one prereq step.
        IConfigStep[] prereqSteps = new IConfigStep[1];

        prereqSteps[0] = new UnplugPDBPrereqStep();

        return prereqSteps;
    }

    @Override
    public IConfigStep[] getPreConfigSteps(ConfigContext context)
    {
        return new IConfigStep[] {};
    }

    @Override
    public IConfigStep[] getConfigSteps(ConfigContext context)
    {
        IConfigStep[] steps = new IConfigStep[1];
        steps[0] = new UnplugPDBStep();

        return steps;
    }

    /**
     * The order matters: when "isSwlib" is Y (any case), the archive upload runs before the PDB
     * status update. The status step always runs and is told whether to delete the target.
     */
    @Override
    public IConfigStep[] getPostConfigSteps(ConfigContext context)
    {
        IConfigStep[] steps = null;
        
        String swlib = context.getJobCmdParam(JOB_PARAM_IS_SWLIB);
        
        boolean isDeleteTarget = isDeleteTarget(context.getJobCmdParam(JOB_PARAM_DELETE_TARGET));
        	
        if("Y".equalsIgnoreCase(swlib))
        {
	        steps = new IConfigStep[2];
	        
	        
	        steps[0] = new PDBUploadStep();
	        
	        UpdatePdbStatusStep targetUpdateStep = new UpdatePdbStatusStep();
	        steps[1] = targetUpdateStep;
	        targetUpdateStep.setDeleteTarget(isDeleteTarget);
        }
        else
        {
        	steps = new IConfigStep[1];
	        
	        UpdatePdbStatusStep targetUpdateStep = new UpdatePdbStatusStep();
	        steps[0] = targetUpdateStep;
	        targetUpdateStep.setDeleteTarget(isDeleteTarget);
        }
        
        return steps;
    }

    @Override
    public IConfigStep[] getPrepareConfigSteps(ConfigContext context)
    {
        // The UnplugPDBPrepareConfigData step comes first so the DBConfigHelper is in the context
        // before the following steps run.
        IConfigStep[] steps = new IConfigStep[3];

        steps[0] = new UnplugPDBPrepareConfigData();

        steps[1] = new DBConfigIncidentReportPreparationStep();
        steps[2] = new DbCreateStagingLocationsStep("create");
        return steps;
    }

    /**
     * No undo steps exist in any phase, so a failed step leaves whatever it has already done in
     * place.
     */
    @Override
    public IConfigStep[] getPrereqUndoSteps(ConfigContext context, String failedStepId)
    {
        return new IConfigStep[] {};
    }

    @Override
    public IConfigStep[] getPreConfigUndoSteps(ConfigContext context, String failedStepId)
    {
        return new IConfigStep[] {};

    }

    @Override
    public IConfigStep[] getConfigUndoSteps(ConfigContext context, String failedStepId)
    {
        return new IConfigStep[] {};

    }

    @Override
    public IConfigStep[] getPostConfigUndoSteps(ConfigContext context, String failedStepId)
    {
        return new IConfigStep[] {};

    }
    
    @Override
    public String getCustomJobResultsBeanClass()
    {
        return "oracle.sysman.emo.db.pdb.config.PdbConfigCustomResultsBean";
    }
    
    /**
     * Only "Y" in any case counts as true; null and any other value count as false.
     */
    public boolean isDeleteTarget(String deleteTarget)
    {
    	if("Y".equalsIgnoreCase(deleteTarget))
    	{
    		return true;
    	}
    	
    	return false;
    }
}
