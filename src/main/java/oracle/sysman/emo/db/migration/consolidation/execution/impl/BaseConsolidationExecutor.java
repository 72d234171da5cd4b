/*
 * Turns a ConsolidationData bean into a configured, submitted job procedure. init opens a
 * repository connection, resolves the latest procedure of the given name and creates its
 * configuration. The populate methods then write source, destination and option values onto a
 * caller-supplied Target as properties and credentials, logging feature usage along the way.
 * submitDP submits the configuration and records the execution GUID and procedure name in
 * executionStatus, and cleanUp closes the connection. init must run before every other method,
 * because repoCon, procMgr, procConf and executionStatus are all null until it does.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.impl;

import java.sql.Connection;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.consolidation.util.FeatureUsageUtil;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.DestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.ConsolidationExecutor;
import oracle.sysman.emo.db.migration.consolidation.execution.ExecutionStatus;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/**
 * Implementing ExecutionConstants lets the key names be used unqualified. A form such as
 * this.EXEC_MODE still reads the static interface field, not instance state.
 */
public  abstract class BaseConsolidationExecutor implements ConsolidationExecutor,ExecutionConstants
{
  
  /**
   * Used only to log credential failures while fetching the TDE wallet password.
   */
  private static final Logger s_log = Logger.getLogger(BaseConsolidationExecutor.class);
  
  /**
   * Set by init and shared by feature-usage logging and TDE credential lookups; cleanUp closes it.
   */
  protected Connection repoCon ;
  
  protected ProcedureManager procMgr;
  
  protected ProcedureConfiguration procConf = null;
  
  protected ConfigData procConfData;
  
  /**
   * Package-private, replaced with a fresh object on each init and filled only by submitDP.
   */
  ExecutionStatus executionStatus;

  /**
   * The steps depend on one another: the connection feeds the manager factory, the manager finds
   * the newest procedure by name, and the configuration built from that procedure supplies
   * procConfData.
   */
  protected void init(String procName) throws Exception
  {
    
    repoCon = EMSecurityContext.getConnection();
    executionStatus = new ExecutionStatus();  
    procMgr = ProcedureManagerFactory.instance(repoCon).getManager();
    Procedure createDBProc = procMgr.getLatestProcedureByName(procName);
    procConf = procMgr.createProcedureConfiguration(createDBProc);
    procConfData = procConf.getConfigData();
    
  }
  
  /**
   * The source system credential is fetched before the TDE check, because setTdeWalletCreds needs
   * that credential to ask the database whether TDE is configured.
   */
  protected void populateSourceData(Target target,
    ConsolidationData consolidationData) throws Exception
  {
    SourceData sourceData = consolidationData.getSourceData();
    // Setting Source Data
    
    setPropertyOnTarget(target, SOURCE_DB_TARGET_NAME,sourceData.getDbTargetName());
    setPropertyOnTarget(target, SOURCE_DB_TARGET_TYPE, sourceData.getDbTargetType());
    // Usage is recorded against the source database target name and type.
    FeatureUsageUtil.logFeatureUsage(repoCon, "db_lifecycle_mgmt",
        "DATABASE_MIGRATION", sourceData.getDbTargetName(),
        sourceData.getDbTargetType());
   
    // source host details
    ExecutionUtils.getHostName(repoCon, sourceData.getDbTargetName(),sourceData.getDbTargetType());
    
    // The credential names are stored as plain properties, while the resolved references go into
    // separate credential slots under different keys.
    setPropertyOnTarget(target, SOURCE_DB_SYS_CRED_NAME,sourceData.getDbSysCredName());
    setPropertyOnTarget(target, SOURCE_DB_HOST_CRED_NAME,sourceData.getDbHostCred());
    // source db sysdba credentials
    
    EMCredentialReference srcDbSysCred = ExecutionUtils.retrieveNamedCreds(sourceData.getDbSysCredName(),sourceData.getDbSysCredOwner());
    target.addCredential(SOURCE_DB_SYS_CRED, srcDbSysCred);
    // source host credentials
    target.addCredential(SOURCE_DB_HOST_CRED, ExecutionUtils.retrieveNamedCreds(sourceData.getDbHostCred(),sourceData.getDbHostCredOwner()));
    setTdeWalletCreds(target, sourceData, srcDbSysCred);
 
  }

  /**
   * When TDE is not configured, no wallet property is set and no wallet credential is required.
   * When it is, a missing or unresolvable wallet credential fails the whole population with an
   * exception.
   */
  private void setTdeWalletCreds(Target target, SourceData sourceData, EMCredentialReference srcDbSysCred)
      throws LockedVariableException, Exception
  {
    boolean isSourceTdeEnabled = WalletManager.isTDEConfigured(sourceData.getDbTargetName(), sourceData.getDbTargetType(), srcDbSysCred.getCredential());     
    if(isSourceTdeEnabled){
      setPropertyOnTarget(target, TDE_WALLET_PWD, fetchTdeWalletPwd(sourceData.getTdeWalletPwd()));
    }
  }

  
  /**
   * Delegates to ExecutionUtils with this executor's procMgr, so it fails if init has not run.
   */
  public void setPropertyOnTarget(Target dbTarget, String sProp, Object value) throws LockedVariableException
  {
    ExecutionUtils.setPropertyOnTarget(dbTarget, sProp, procMgr, value);
  }
  
  /**
   * Unlike the source side, only host-level values are written here, and usage is logged against
   * the destination host target.
   */
  void populateDestinationData(Target target, ConsolidationData consolidationData) throws Exception
  {
  
    DestinationData destinationData = consolidationData.getDestinationData();
    
    setPropertyOnTarget(target, DEST_HOST_TARGET_NAME, destinationData.getDestHostTargetName());
    setPropertyOnTarget(target, DEST_HOST_TARGET_TYPE, destinationData.getDestHostTargetType());
    FeatureUsageUtil.logFeatureUsage(repoCon, "db_lifecycle_mgmt",
      "DATABASE_MIGRATION", destinationData.getDestHostTargetName(),
      destinationData.getDestHostTargetType());
    setPropertyOnTarget(target, DEST_HOST_CRED_NAME, destinationData.getDestHostCred());
    target.addCredential(DEST_HOST_CRED, ExecutionUtils.retrieveNamedCreds(destinationData.getDestHostCred(),destinationData.getDestHostCredOwner()));
    
    
    
  }
  
  /**
   * Writes locale, mode, EM user, Perl path, prerequisite flag, scripts and SPA/tuning-set names.
   * IGNORE_PRE_REQ receives a boxed boolean rather than a string.
   */
  void populateConfigData (Target target, ConsolidationData consolidationData ) throws Exception
  {
     setPropertyOnTarget(target,LOCALE_STRING,consolidationData.getLocaleString());

     // execution mode
     setPropertyOnTarget(target,this.EXEC_MODE,consolidationData.getConfigData().getExecutionMode());
          
     // em user
     setPropertyOnTarget(target, this.EM_USER, consolidationData.getEmUser());

     // perl path
     setPropertyOnTarget(target, this.PERL_PATH, consolidationData.getPerlPath());
     
     // ignore pre req
     setPropertyOnTarget(target, this.IGNORE_PRE_REQ, consolidationData.getConfigData().isIgnorePreReq());
     
     // Fully qualified because the imported name ConfigData already refers to the procedure
     // configuration type.
     oracle.sysman.emo.db.migration.consolidation.bean.ConfigData configData = consolidationData.getConfigData();
     
     // PRE_SCRIPT
     setPropertyOnTarget(target,this.PRE_SCRIPT,configData.getPreScript());
     
     // POST SCRIPT
     setPropertyOnTarget(target,this.POST_SCRIPT,configData.getPostScript());
     
     //sql tuning set name
     setPropertyOnTarget(target,this.SQL_TUNING_SET_NAME,configData.getTuningSetName());
     
     //spa task name
     setPropertyOnTarget(target,this.SPA_TASK_NAME,configData.getSpaTaskName());
     
  }
    
  /**
   * getTdeCredentialReference either returns a non-null reference or throws. The password is
   * therefore looked up through HAUtil by the reference GUID.
   */
  private String fetchTdeWalletPwd(String tdeCredRef) throws Exception
  {
    
    String tdeWalletCred = "";
    EMCredentialReference tdeWalletCredRef = null; 
    
    tdeWalletCredRef = getTdeCredentialReference(tdeCredRef);
    
    if(tdeWalletCredRef != null)
    {  
      try
      {
        tdeWalletCred = HAUtil.fetchPasswdFromGuid(tdeWalletCredRef.getReferenceGuid());
      }
      catch (EMCredentialException e)
      {
        // The failure is logged and then rethrown, so the caller still sees the credential error.
        s_log.severe("Exception while fetching TDE Password." + e, new Object[0]);

        throw e;
      }
    }
    return tdeWalletCred;
  }
  
  /**
   * The value is read as "name:owner" or just "name". For example, "WCRED:ADMIN" looks up name
   * WCRED with owner ADMIN, while "WCRED" passes owner null. Only the first two colon-separated
   * parts are used.
   */
  private EMCredentialReference getTdeCredentialReference(String tdeCredRef) throws Exception
  {
    EMCredentialReference tdeWalletCredRef ;
    if(!StandbyUtil.checkEmpty(tdeCredRef))
    {
      String[] arr = tdeCredRef.split(":");
      if (arr.length > 1)
      {
        tdeWalletCredRef =DBCloneUtil
            .getCredentialReferenceGivenCredNameAndOwner(this.repoCon, arr[0],arr[1]);
      }
      else
      {
        // pass the owner as null, the validation will go through logged in
        // owner
        tdeWalletCredRef = DBCloneUtil
            .getCredentialReferenceGivenCredNameAndOwner(this.repoCon, arr[0],null);
      }
    }
    else
    {
      // An empty reference is reached only after TDE has been detected, which is why the message
      // treats the wallet credential as mandatory.
      throw new Exception("Source DB is TDE Enabled, Wallet Credential is Mandatory");
    }

    // A lookup that finds no matching named credential ends here rather than yielding a null
    // reference.
    if(tdeWalletCredRef==null){
      throw new Exception("Invalid Named Credential for TDE Wallet");
    }
    return tdeWalletCredRef;
  }
  
  /**
   * The GUID is always recorded. The procedure name is recorded only when the lookup by submission
   * ID returns an execution with non-null info.
   */
  public void submitDP() throws ValidationException, PAFException
  {
    String executionGuid = procMgr.submitProcedure(procConf); 
		ProcedureExecution exec = procMgr.getExecutionBySubmissionID(executionGuid);
		if(exec != null) {
			ProcedureExecutionInfo info = exec.getInfo();
			if(info != null) {
				String procName = info.getName(); 
				executionStatus.setProcName(procName);
			}
		}
    executionStatus.setExecutionGuid(executionGuid);
  }
  
  /**
   * Exceptions are swallowed so that cleanup never masks an earlier failure. repoCon is not reset
   * to null.
   */
  public void cleanUp()
  {
    try
    {
      if(repoCon != null)
      {
        repoCon.close();
      }
    }
    catch (Exception e)
    {
      //DO NOT Throw
    }
  }

}
