/*
 * Checks before a migration job that the destination container database can accept the pluggable
 * databases being migrated, and stops the job if it cannot. execute runs the base step and then
 * readAndValidateParams, returning null on success or throwing ProcedureException on failure.
 * readAndValidateParams reads the CDB-wide settings from the first entry of the first argument's
 * target list and the per-PDB settings from every entry, including the first. It adds up the
 * storage each source database needs in the target directories. It then runs a chain of checks:
 * the CONNECT_TARGET privilege, credentials, the CDBValidator, the Oracle home owner and storage.
 * Each check after the first runs only if every earlier one passed, except storage validation,
 * whose outcome does not change the result.
 */
package oracle.sysman.emo.db.migration.job;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.validation.CDBValidator;
import oracle.sysman.emo.db.validation.StorageValidator;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.validation.IValidator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

public  class CDBPrereqStep extends DepProcBaseComputeStep
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(CDBPrereqStep.class);

    
	/**
	 * Taken from the migrationType property of the first target entry.
	 */
	String migrationMode = null;
    
    // CDB target name and type
    String cdbTargetName = null;
    /**
     * Name and type of the destination CDB, read from the first entry; they drive the privilege
     * check, credential validation and both validation contexts.
     */
    String cdbTargetType = null;
	
    EMCredentialReference cdb_dbCredRef = null;
    /**
     * Database and host credential references taken from the first entry's credential map and
     * filled in through ConfigUtil.populatePrefCredRef before use.
     */
    EMCredentialReference cdb_hostCredRef = null;

    private String m_cdbOracleHome;
    
    /**
     * Destination host; parent directories are resolved on this host and the Oracle home owner is
     * checked here.
     */
    private String m_cdbHost;
    //多选的数据
    private ArrayList<String> pdbList = new ArrayList<String>();
    
    /**
     * Collects one storage location per directory added in the loop, each with the source
     * database's total file size in MB as a string, for storage validation.
     */
    private CustomStorageOptions m_storageOptions = new CustomStorageOptions();

    /**
     * Defaults to "N" and is overwritten from cdbUsesOmf; any value other than "Y"
     * (case-insensitive) also puts the data file directory into the storage check.
     */
    private String m_cdbUsesOMF = "N";
    
    @Override
    public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
    {
        super.execute(ctx, args);
        boolean result=false;
        ExecutionData execData=ctx.getExecutionData();

        s_log.debug("Inside execute of CDBPrereqStep");
        try {
		// Any exception while reading or validating is logged to the job and rethrown as
		// ProcedureException with the same message.
		result=readAndValidateParams();
        }catch(Exception e) {
            writeDebugMsgToJobLog(e.getMessage());
            throw new ProcedureException(e.getMessage());
        }
		
        // A true result ends the step successfully with null; false falls through to the failure
        // exception.
        if(result) {
            return (Object)null;
        }
        
        String isDestCdbFlag = getVariableValueAsString(execData,"isDestCDB");
        String errMSg=null;
        // Only the exact string "YES" selects the CDB message; null or any other value gives the
        // destination DB message.
        if(isDestCdbFlag != null && isDestCdbFlag.equals("YES")){
          errMSg="CDB Prechecks failed";
        }else {
          errMSg="Destination DB Prechecks failed";
        }
        throw new ProcedureException(errMSg);
        
    }
    
    
    private boolean readAndValidateParams() throws ProcedureException
    {
        if(getArguments()!=null && getArguments().length > 0) {
        	//源库名字,源库类型,目标数据库名字
             TargetList tList= (TargetList)getArguments()[0];
             List<Target> dbList = tList.getValues();
             
             int numTargets = dbList.size();
             Target dbtgt = null;
             int i =0;
    		 ScalarValue prop = null;
            
             // The first entry alone supplies the CDB-wide values read below.
             dbtgt = dbList.get(0);
			   	
			     //获取迁移的方式
             prop = (ScalarValue)dbtgt.getProperty("migrationType");
             migrationMode = prop.getActualValue();
             writeDebugMsgToJobLog("\nInputs:");

             
		    	 Map<String, EMCredentialReference> credMap = dbtgt.getCredentials();
             cdb_dbCredRef = credMap.get("importDB_creds");
		    	 cdb_hostCredRef = credMap.get("importDBHost_creds");
            
		    	 //获取目标库的名字
		    	 prop = (ScalarValue)dbtgt.getProperty("importDBName");
		    	 cdbTargetName = prop.getActualValue();
		    	 writeDebugMsgToJobLog("\n\tDestination Container Database Name : " + cdbTargetName);
		    		
		    	 //获取目标库的类型 
		    	 prop = (ScalarValue)dbtgt.getProperty("importDBType");
		    	 cdbTargetType = prop.getActualValue();	
		    	 writeDebugMsgToJobLog("\n\tDestination Container Database Type : " + cdbTargetType);
		    		
		    	 ConfigUtil.populatePrefCredRef(cdb_dbCredRef, cdbTargetName, cdbTargetType);
		    	 ConfigUtil.populatePrefCredRef(cdb_hostCredRef, cdbTargetName, cdbTargetType);
		    	 
		    	 prop = (ScalarValue)dbtgt.getProperty("importDBOH");
		    	 m_cdbOracleHome = prop.getActualValue();
		    	 writeDebugMsgToJobLog("\n\tDestination Oracle Home : " + m_cdbOracleHome);
		    		
		    	 prop = (ScalarValue)dbtgt.getProperty("importHost");
		    	 m_cdbHost = prop.getActualValue();
		    	 writeDebugMsgToJobLog("\n\tDestination Host : " + m_cdbHost);
		    	
             prop = (ScalarValue)dbtgt.getProperty("cdbUsesOmf");
             m_cdbUsesOMF = prop.getActualValue();
             writeDebugMsgToJobLog("\n\tWhether destination CDB uses OMF : " + m_cdbUsesOMF + "\n");

             // The loop starts at index 0, so the first entry also contributes a PDB, its source
             // sizing and its directories.
             for(; i<= numTargets-1; i++){
                dbtgt = dbList.get(i);
                prop = (ScalarValue)dbtgt.getProperty("importDBService");
                String pdbName = prop.getActualValue();
                // Service names are trimmed before they go into PDB_LIST for the CDB validator.
                pdbList.add(pdbName.trim());

                prop = (ScalarValue)dbtgt.getProperty("exportDBName");
                String srcName = prop.getActualValue();

                prop = (ScalarValue)dbtgt.getProperty("exportDBType");
                String srcType = prop.getActualValue();

                prop = (ScalarValue)dbtgt.getProperty("importDir");
                String importLoc = prop.getActualValue();

                prop = (ScalarValue)dbtgt.getProperty("importDataFilesDir");
                String dataFileLoc = prop.getActualValue();

                // Get the source DB credentials and determine its size
                credMap = dbtgt.getCredentials();
                EMCredentialReference srcDBCredRef = credMap.get("exportDB_creds");
                int totalFileSize = 0;
                DBTarget dbTarget = new DBTarget(srcName, srcType);
                dbTarget.setCredRef(srcDBCredRef);
                
                // The size comes from the source database using that entry's exportDB_creds, and
                // it is reported in MB as an int.
                totalFileSize = dbTarget.getTotalDBFileSizeMB();
                
                String dirParent = null;
            
                try{
                  /// Add the import location, calculate the parent directory and add it to storage options
                   dirParent = getParentDirName(importLoc.trim(), m_cdbHost,
                           (EMConnection) EMExecutionContext.getExecutionContext().getConnection());                 
		    	  
                   // Registers the parent of the trimmed import directory with this source's size;
                   // for example, two PDBs whose sources are 500 and 800 MB add entries with "500"
                   // and "800".
                   m_storageOptions.addStorageLocation(dirParent, (totalFileSize + ""));
                    
                    // A null flag skips the data file location just as "Y" or "y" does; only a
                    // non-null value other than Y adds it.
                    if (m_cdbUsesOMF != null && !m_cdbUsesOMF.equalsIgnoreCase("Y"))
                    {
                        // Now do the same for data file location
                        dirParent = getParentDirName(dataFileLoc.trim(), m_cdbHost,
                                (EMConnection) EMExecutionContext.getExecutionContext().getConnection());                    

                        m_storageOptions.addStorageLocation(dirParent, (totalFileSize + ""));
                    }
                }
                catch(Exception e){
                    // A failure while resolving a parent directory is only debug-logged, so that
                    // entry's locations may be missing and the loop moves on to the next entry.
                    s_log.debug("Exception while getting Repos connection for finding parent directory : ", e);
                }
             }
             
             //checking for connect target priv.
             boolean cdbSuccess = false;
	     // One context serves both the CDB validation and the later storage validation, which adds
	     // its settings on top.
	     ValidationContext context = new ValidationContext();
	     Object[] args = new Object[] {cdbTargetName};
	     String msg = messageBundle.getString("MIG_CONN_PRIV_PROG");
	     MessageFormat msgFmt = new MessageFormat(msg);
	     writeDebugMsgToJobLog("\n" + msgFmt.format(args));
	    	
	     // When the user lacks CONNECT_TARGET on the CDB, an error is logged and none of the later
	     // checks run.
	     if(!TargetAuthUtils.isUserAuthorizedForTarget(cdbTargetName, cdbTargetType, "CONNECT_TARGET"))
	     {
	    	    msg = messageBundle.getString("MIG_CONN_PRIV_ERR");
	    	    msgFmt = new MessageFormat(msg);
	    	    writeErrMsgToJobLog("\n\t" + msgFmt.format(args));
	    	    cdbSuccess = false;
	     }
	     else
	     {
	    	    msg = messageBundle.getString("MIG_CONN_PRIV_SUC");
	    	    msgFmt = new MessageFormat(msg);
	    	    writeDebugMsgToJobLog("\n\t" + msgFmt.format(args));
	    	    cdbSuccess = true;
	     }
	    		
	     // Because of the short-circuit, credentials are validated only when the privilege check
	     // passed.
	     cdbSuccess = cdbSuccess && validateCredentials(cdbTargetName, cdbTargetType, 
	     		cdb_dbCredRef, cdb_hostCredRef);
             
             if (cdbSuccess)
             {
             	setContextforCDBValidation(context);
             	cdbSuccess = runValidations(context, "CDB");
             }
            
             if (cdbSuccess)
             {
	    		try
	    		{
	    			writeDebugMsgToJobLog("\n" + messageBundle.getString("MIG_ORACLE_HOME_PERM_PROG"));
	    			// A failure is reported as an exception, whose message is logged as a job
	    			// error and fails the prerequisite step.
	    			validateOracleHomeOwner(m_cdbOracleHome, m_cdbHost, cdb_hostCredRef);
	    			writeDebugMsgToJobLog("\n\t" + messageBundle.getString("MIG_ORACLE_HOME_PERM_SUC"));
	    		}
	    		catch (Exception e)
	    		{
	    			writeErrMsgToJobLog("\n\t" + e.getMessage());
	    			cdbSuccess = false;
	    		}
             }
            
             if (cdbSuccess)
             {
             	try
             	{
             		// If the storage context cannot be built, storage validation still runs with
             		// whatever the context already holds.
             		setContextforStorageValidation(context, cdbTargetName, cdbTargetType, 
             			cdb_dbCredRef, cdb_hostCredRef, m_storageOptions);
             	}
             	catch(Exception e)
             	{
             		/// Note that the value of the variables has already been set or set to default
             		s_log.debug("Exception while getting storage context for cdb: ", e);
             	}
             	
             	runValidations(context, "STORAGE");
             }
              
             return cdbSuccess;
        }
        else{
            String err=messageBundle.getString("MIG_ARG_NULL");
            writeErrMsgToJobLog(err);
            // The same message key is used for the job log entry and for the exception.
            throw new ProcedureException(messageBundle.getString("MIG_ARG_NULL"));
        }
    
    }

	  /**
	   *运行指定类型的验证
	   * 
	   * @param context 验证上下文
	   * @param validationType 验证类型 (CDB 或 STORAGE)
	   * @return 验证是否通过
	   */
	  private boolean runValidations(ValidationContext context, String validationType)
	  {
	    // A ValidationException sets resultStatus false. The error is logged and the validation
	    // counts as failed.
	    ValidationResult result = new ValidationResult();

	    // If the type is null or neither "CDB" nor "STORAGE", no validator runs and the method
	    // returns true.
	    boolean resultStatus = true;

	    try
	    {
	      if (validationType != null && validationType.equalsIgnoreCase("CDB"))
	      {
	    	  //CDB验证器
	    	  IValidator cdbValidator = new CDBValidator(context);

	                writeDebugMsgToJobLog("\n" + cdbValidator.getValidationStepName() + "\n\t" + cdbValidator.getProgressMessage());
	                result = cdbValidator.validate();
	                // Pass or fail is decided by printResults on the validator's result, which
	                // also writes the findings to the job log.
	                resultStatus = printResults(result);
	                writeDebugMsgToJobLog("\n\t" + cdbValidator.getProgressMessage() + "\n");
	      }
	      else if (validationType != null && validationType.equalsIgnoreCase("STORAGE"))
	      {
	        IValidator spaceValidator = new StorageValidator(context);

	                writeDebugMsgToJobLog("\n\n" + spaceValidator.getValidationStepName() + "\n\t" + spaceValidator.getProgressMessage());
	                result = spaceValidator.validate();

	                resultStatus = printResults(result);

	                writeDebugMsgToJobLog("\n\t" + spaceValidator.getProgressMessage() + "\n");
	      }	      	      
	    }
	    catch (ValidationException ve)
	    {
	      writeErrMsgToJobLog("CDBPrereqStep : " + ve.getMessage());
	      s_log.debug("Error while doing pre checks on cdb : " + "runValidations ");
	      resultStatus = false;
	    }

	    return resultStatus;
	  }


   /**
    *设置验证的上下文
    * 
    * @param context 验证上下文
    */
   private void setContextforCDBValidation(ValidationContext context)
   {
 	 
 	   // Fills the shared context with the CDB identity and the switches that the CDB validator
 	   // reads.
 	   context.setTargetName(cdbTargetName);
 	   context   .setTargetType(cdbTargetType);
 	   
 	   // Sets the lowest database version the validator accepts for the destination.
 	   context.put("MinimumVersion", "12.1.0.0.0");
 	   
 	   // Turns the PDB limit check on and the duplicate PDB check off for the names in PDB_LIST.
 	   context.put("CHECK_PDB_LIMIT_EXCEEDED","YES");     
 	   context.put("CHECK_PDB_DUP","NO");
 	   context.put("PDB_LIST",pdbList);
 	   
 	   // Passes the CDB database credentials to the validator.
 	   context.put("DatabaseCredentialsReference", cdb_dbCredRef);

 	  context.put("skipBackupCheck", "NO");

 	  context.put("skipLogModeCheck", "NO");

 	  // Always check whether the database is running
 	  context.put("skipOpenModeCheck", "NO");

 	  // Always make sure the database is the right version
 	  context.put("skipUpgradeCheck", "NO");

 	  context.put("readOnlyMode", "NO");
      
       // Asks the validator to open a new connection rather than reuse an existing one.
       context.put("CREATE_NEW_CONN","YES");

   }

   /**
    * Returns the scalar value of a job variable, or null when there is no execution data or the
    * variable is absent; the variable must hold a ScalarValue.
    */
   private String getVariableValueAsString(ExecutionData execData, String varName) 
   {
      if(null != execData) {
        Variable v = execData.getVar(varName);

        if(null != v) {
          return ((ScalarValue)v.getValue()).getActualValue();
        } 
      }     
      return null;
    }
    @Override
    public Object execute() {
        return null;
    }

    
}
