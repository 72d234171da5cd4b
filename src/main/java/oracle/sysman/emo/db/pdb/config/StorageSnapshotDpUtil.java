/*
 * Runs as a job-procedure function that, chosen by a stage name passed as its first argument,
 * either checks a PDB metadata file on a destination CDB host before a storage snapshot, or builds
 * per-target config data for snapshot clone creation, or builds per-target config data for
 * updating storage target records. For the pre-snapshot stage it resolves the metadata file from a
 * software library profile, from sibling step data or from a job variable. It stages that file in
 * a temporary location on the first destination CDB host, runs a remote plug-in validation there
 * and records HAS_VIOLATIONS. The clone and storage-update stages walk the cdbPDBExecutionList
 * targets and attach ConfigData built by SMFHelper to each target as a property. State passes
 * through job execution variables, target properties and the execution data of sibling steps, and
 * failures are written to the job log before being rethrown as ProcedureException.
 */
package oracle.sysman.emo.db.pdb.config;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * 
 *  A generic DP function for various stages of Storage snapshots. 
 *
 */
public class StorageSnapshotDpUtil extends DBConfigDpFunction

{

    /**
     * Shared logger for failures that are logged but not thrown, such as stream-close errors and
     * failed profile lookups.
     */
    private static final Logger s_log = Logger.getLogger(StorageSnapshotDpUtil.class);

    /**
     * Localized message bundle; its keys supply both job log text and ProcedureException messages.
     */
    private ResourceBundle      bundle= PDBConfigUtil.getConfigJobMsgBundle();

    /**
     * Stage names are compared case-sensitively with equals against the first argument of execute.
     */
    private static final String STAGE_PRE_SNAPSHOT = "PreSnapshot";

    private static final String STAGE_POST_SNAPSHOT = "PostSnapshot";

    private static final String STAGE_PREPARE_CLONE_DATA = "PrepareCloneData";

    private static final String STAGE_POST_CLONE = "PostClone";

    private static final String STAGE_PREPARE_STORAGE_UPDATE_DATA = "PrepareStorageUpdateData";

    

    /**
     * Anonymous PL/SQL block around DBMS_PDB.DESCRIBE; generatePDBMetadataXMLAtSrc binds parameter
     * 1 to the XML file path and parameter 2 to the PDB name.
     */
    private static final String METADATA_XML_GEN_PROC = "begin \n" +
    "DBMS_PDB.DESCRIBE(? ,?); \n" +
    "end; \n";
    


    
    /*
     * (non-Javadoc)
     * @see oracle.sysman.emSDK.core.job.procedure.function.Function#execute(oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext,
     *      java.lang.Object[])
     */
    public Object execute(ExecutionContext ctx, Object[] arg)
    throws ProcedureException
    {

       // Without execution data there is nothing to read or write, so the call returns null as a
       // no-op rather than failing.
       ExecutionData data = ctx.getExecutionData();

       if (data == null)
       {
          return null;
       }

       // A missing or empty argument array cannot name a stage, so it is rejected before arg[0] is
       // read.
       if (arg == null || arg.length == 0)
       {
          throw new ProcedureException(bundle.getString(
                "DP_FUNC_NO_ARGS"));
       }
       else
       {
          // arg[0] must be a non-null String holding one of the stage names; it is cast directly
          // and used as the receiver of equals.
          String stage = (String) arg[0];

           if (stage.equals(STAGE_PRE_SNAPSHOT))
           {
              // pre-create validations
              executePreSnapshot(ctx);

           }
           
           else 
           if (stage.equals(STAGE_PREPARE_CLONE_DATA))
           {
              executePrepareCloneData(ctx);
           }
           else if (stage.equals(STAGE_PREPARE_STORAGE_UPDATE_DATA))
           {
              executePrepareStorageUpdateData(ctx);
           }
           else
           {
              // Any stage name other than the three handled above is rejected with a localized
              // message.
              throw new ProcedureException(
                    bundle.getString("DP_FUNC_INVALID_ARGS"));
           }

       }
       // The result is always null; every stage reports its outcome through execution data
       // variables and target properties.
       return null;

    }

    

/**
 * This function will: <br/>
 * 
 *  - resolve the pdb metadata xml file, <br/>
 * 
 * - transfer the metadata file to the host of the first destination CDB
 *   and validate it there. <br/>
 * 
 * 
 * @param ctx
 * @throws ProcedureException
 */
private void executePreSnapshot(ExecutionContext ctx)
      throws ProcedureException
{
   ExecutionData data = ctx.getExecutionData();
   writeNewLineToJobLog(ctx);
   // A section header is written between blank lines so this stage's messages stand apart in the
   // job log.
   writeDebugMsgToJobLog(ctx,bundle.getString(
         "DP_FUNC_PRE_SNAP_VALIDATION_STEP"));
   writeNewLineToJobLog(ctx);
   try
   {

      // Only the first entry of cdbListForPDBCreation is used below, so this list must hold at
      // least one target.
      TargetList cdbTargetsForPDBCreation = data
            .getTargetList("cdbListForPDBCreation");

      List<Target> cdbTargetList = cdbTargetsForPDBCreation.getValues();
      
      // The file name is taken from the saved profile or from the create_pdb_template_procedure
      // step; see getMetadataFileName.
      String metadataFileName = getMetadataFileName(ctx);
      
      // A null or blank name falls back to the SMF_SRC_PDB_METADATA_FILE job variable.
      if(metadataFileName == null || metadataFileName.trim().equals(""))
      {
          metadataFileName = getVariableValueAsString(ctx,"SMF_SRC_PDB_METADATA_FILE");
      }

      Target t = cdbTargetList.get(0);
      String oracleHomeLocation = getTargetPropertyValue(t,
            "ORACLE_HOME_LOC");
      String targetCDBName = t.getName();
      String targetCDBType = t.getType();
      // For RAC, getHostName resolves the host through the master instance rather than through the
      // database target itself.
      boolean isTargetRac = "rac_database".equals(targetCDBType)?true:false;
      String targetHostName = getHostName(targetCDBName, isTargetRac);
      
      Map<String, EMCredentialReference> credsMap = null;

      // The credentials map must be non-null, because containsKey is called on it directly.
      credsMap = t.getCredentials();
      
      EMCredentialReference targetDBRef = null;
      EMCredentialReference targetHostRef = null;
      
      // Each credential present is filled with preferred credentials for the destination CDB; an
      // absent key leaves its reference null, and that null goes on into the validation bean.
      if (credsMap.containsKey("target_database_creds"))
      {
         targetDBRef = credsMap.get("target_database_creds");
         ConfigUtil.populatePrefCredRef(targetDBRef,targetCDBName,
                 targetCDBType );
      }
      
      if (credsMap.containsKey("dbhost_creds"))
      {
          targetHostRef = credsMap.get("dbhost_creds");
          ConfigUtil.populatePrefCredRef(targetHostRef,targetCDBName,
             targetCDBType );
      }
     

      
      // isFromProfile holds only when PDB_SOURCE_TYPE is exactly TEMPLATE, compared
      // case-sensitively.
      boolean isSnapClone = isYes(getVariableValueAsString(data,"IS_SMF_SNAPSHOT_CLONE"));
      
      boolean isFromProfile = "TEMPLATE".equals( getVariableValueAsString(data,"PDB_SOURCE_TYPE"));
      
      
      /**
       * Check If its a SMF snap clone or not 
       */
      
      String metadataFileLocationAtTarget = null;
      
      // A snapshot clone copies the metadata file host to host from the source CDB host; otherwise
      // only profile-based creation stages a file, and it writes the content fetched from the
      // software library.
      if(isSnapClone) 
      {
          // If no metadata file name was resolved, metadataFileLocationAtTarget stays null and the
          // remote validation below is skipped.
          if(metadataFileName != null && !metadataFileName.equals(""))
          {
              String srcCdbTargetName = getVariableValueAsString(ctx,"SRC_CDB_TARGET_NAME");
              String srcCdbTargetType = getVariableValueAsString(ctx,"SRC_CDB_TARGET_TYPE");
              // The source CDB type decides RAC handling for the source host in the same way as
              // for the target.
              boolean isSrcRac = "rac_database".equals(srcCdbTargetType)?true:false;
              String srcHostName = getHostName(srcCdbTargetName, 
                      isSrcRac);
              
              EMCredentialReference srcHostRef = null;
             
              // Reading the source file needs normal host credentials on the source host, filled
              // with preferred credentials for the source CDB.
              if (credsMap.containsKey("src_database_host_creds_normal"))
              {
                  srcHostRef = credsMap.get("src_database_host_creds_normal");
                  ConfigUtil.populatePrefCredRef(srcHostRef,srcCdbTargetName, 
                          srcCdbTargetType );
              }
              
              // PDB_DUMP_METADATA_FILE is rewritten to keep the directory of its current value
              // while taking the file-name part of the resolved metadata file, joined with the
              // separator ConfigUtil picks for the original path.
              String originalDestMetadataFile = getVariableValueAsString(data,"PDB_DUMP_METADATA_FILE");
              
              String newDestMetadataFile = getPath(originalDestMetadataFile) + 
              ConfigUtil.getFileSeparator(originalDestMetadataFile) + PDBConfigUtil.getFileName(metadataFileName);
             
              setVariableValue("PDB_DUMP_METADATA_FILE",newDestMetadataFile,data);  
              metadataFileLocationAtTarget = metadataFileName;
              // The returned value is the staged path on the target host, or null if the transfer
              // was skipped or failed, and null skips validation.
              metadataFileLocationAtTarget = transferFileToRemoteHost(ctx, srcHostName, targetHostName, srcHostRef, targetHostRef,metadataFileName);
              
          }
          
         
      }
      else
      {   // In case of creation from profile
          if(isFromProfile)
          {
              // SWLIB_PDB_DUMP holds the template URN; a blank or null URN stages nothing.
              String templateURN = getVariableValueAsString(data,"SWLIB_PDB_DUMP");
              if( templateURN != null && !templateURN.trim().equals(""))
              {
                  // The first String argument is the file content read from the template's
                  // software library attachment, and the second is the metadata file name whose
                  // last segment names the staged file.
                  metadataFileLocationAtTarget = transferFileToRemoteHost(ctx, PDBConfigUtil.getSWLIBAttachment(templateURN, (EMConnection)ctx.getContextConnection()),PDBConfigUtil.getMetadatafileFromTemplate(ctx.getContextConnection(), 
                          templateURN), targetHostName, targetHostRef);
              }
          }
          
      }
      
 
       // Validation failures are logged with PLUG_VALIDATE_ERROR and rethrown; the outer catch
       // then wraps that message again.
       try
       {
          if(metadataFileLocationAtTarget !=null)
          {
              // The validation bean holds the staged metadata file and a single CDB entry
              // describing the first destination target.
              PDBCreateBean bean = new PDBCreateBean();
              bean.setMetadataFile(metadataFileLocationAtTarget);
              
              
              CDBSpecificDetails cdb = new CDBSpecificDetails();
              cdb.setCdbTargetName(targetCDBName);
              cdb.setCdbTargetType(targetCDBType);
              cdb.setHostCredsBean(targetHostRef);
              cdb.setTargetDbCreds(targetDBRef);
              cdb.setOracleHome(oracleHomeLocation);
              cdb.setHostTargetName(targetHostName);
              // PDB_NAME is read as a list property, so every PDB name configured on this target
              // is validated.
              cdb.setPdbNames(getTargetPropertyListValue(t,"PDB_NAME"));
              
              ArrayList<CDBSpecificDetails> cdbs = new ArrayList<CDBSpecificDetails>();
              cdbs.add(cdb);
              bean.setCDBs(cdbs);
              // The perl path must be set on the bean before the Oracle home version lookup, which
              // reads it back through getOmsPerlPath.
              bean.setOmsPerlPath(getOmsPerlPath(ctx));
              bean.setOraVersion(ConfigUtil.getOracleHomeVersion(targetHostName,cdb.getHostCredsBean(),oracleHomeLocation ,bean.getOmsPerlPath()));
              // The result maps each validation status to its messages, and a null result is
              // handled by the checks below.
              Map<PDBConfigUtil.PDBRemoteValidationStatus, List<String>> result = PDBConfigUtil.pdbSnapCloneRemoteValidation(bean);
              // The summary message is the success text only when hasNoError accepts the result
              // map.
              String validationMsg = hasNoError(result)?PDBConfigUtil.getConfigJobMsgBundle().getString("PDB_ID_VAL_SUC"):PDBConfigUtil.getConfigJobMsgBundle().getString("PDB_ID_VAL_FAILED");
              
              // HAS_VIOLATIONS becomes Y only when the result has a WARNING entry; a null result
              // or one without warnings stores N.
              if(result!=null && result.containsKey(PDBConfigUtil.PDBRemoteValidationStatus.WARNING))
              {
                  setVariableValue("HAS_VIOLATIONS", "Y", data);
              }
              else
              {
                  setVariableValue("HAS_VIOLATIONS", "N", data);   
                  
              }
              
              displayMsgs(result,ctx, validationMsg);
              
          }
      }
       catch(Exception e)
       {
           // The message names the metadata file that failed validation, and the original
           // exception text becomes the new exception's message.
           writeErrMsgToJobLog(ctx,PDBConfigUtil.getFormattedMsg(bundle, "PLUG_VALIDATE_ERROR", new String[] {metadataFileName}));
           throw new ProcedureException(e.toString());
       }
      
   }
   catch (Exception e)
   {

      // Every failure in this stage, including ProcedureExceptions from the inner block, is
      // rethrown using only the message text.
      throw new ProcedureException(e.getMessage());

   }
}


/**
 * Writes the given string content to a file in the SWLIB_TEMPORARY_STAGE_LOCATION directory on the
 * target host and returns that remote path. Errors are logged and yield null instead of an
 * exception, so the caller goes on without validation.
 */
private String transferFileToRemoteHost(ExecutionContext ctx, String metadataFileContent,String metadataFileName,
        String targetHostName,EMCredentialReference targetHostRef)
{
    String file = null;
    
    // Null or blank content returns null without contacting the target host.
    if(metadataFileContent == null || metadataFileContent.trim().equals(""))
        return file;
    
    InputStream roIS = null;
    RemoteOperationInputStream  roPutIS = null;
    String tempLocation = null;
    try
    {
        // The content is sent as UTF-8 bytes, and the length passed to remotePut below is the
        // byte count of that encoding.
        roIS = new BufferedInputStream(new ByteArrayInputStream(metadataFileContent.getBytes("UTF-8")));
        if (roIS != null) {
            RemoteCtrl remoteCtrlDest = new RemoteCtrl(targetHostName,
                    "host");
            tempLocation = getVariableValueAsString(ctx,"SWLIB_TEMPORARY_STAGE_LOCATION");
            
            // Without a staging location there is nowhere to write, so the method returns null;
            // the finally block still closes the input stream.
            if(tempLocation == null)
                return null; 
            
            // The separator is / if the location contains one, otherwise \ if it contains a
            // backslash, otherwise /; for example C:\stage gives C:\stage\pdb1.xml, while
            // /tmp/stage gives /tmp/stage/pdb1.xml for a file named pdb1.xml.
            String reg = "/";
            if(tempLocation.indexOf("/") > -1)
            {
                reg = "/";
            }
            else if(tempLocation.indexOf("\\") > -1)
            {
                reg = "\\";
            }
             
            tempLocation = tempLocation + reg +PDBConfigUtil.getFileName(metadataFileName);
            
            roPutIS = remoteCtrlDest.remotePut(targetHostRef,
                    roIS, metadataFileContent.getBytes("UTF-8").length, tempLocation, false);
            
            // A non-zero exit value from the remote put means the write failed; the exception
            // thrown here is caught below, so the method returns null.
            int exitVal = roPutIS.getExitVal();
            
            if (exitVal != 0) {
                throw new ProcedureException(bundle.getString("DP_FUNC_PRE_SNAP_TRANSFER_ERROR"));
            }
            // On success the message names the target host and the staged path becomes the result.
            writeToJobLog(ctx,PDBConfigUtil.getFormattedMsg(bundle, "TRANSFER_SUCCESS", new String[] {targetHostName}),false);
            file = tempLocation;
        }
        
    }
    catch (Exception e) {
        // The log shows the transfer error and that metadata handling is skipped, and the null
        // result tells the caller to skip validation.
        writeErrMsgToJobLog(ctx,PDBConfigUtil.getFormattedMsg(bundle, "TRANSFER_ERROR", new String[] {targetHostName})+ e.toString());
        writeErrMsgToJobLog(ctx,bundle.getString("SKIP_METADATA"));
    }
    finally {
        // Both streams are closed even after failures, and close errors are only logged so they
        // cannot replace the result.
        try {
            if (roIS != null)
            {
                roIS.close();
            }     
            if (roPutIS != null)
            {
                roPutIS.close();
            }
        }
        catch (IOException ioe) {
            s_log.warning("Error closing Input Stream.", ioe);
        }
    }
    return file;
}

/**
 * Fetches the metadata file from the source host and writes it into the
 * SWLIB_TEMPORARY_STAGE_LOCATION directory on the target host, under the same file name. Returns
 * the remote path, or null when the fetch gives nothing or any step fails.
 */
private String transferFileToRemoteHost(ExecutionContext ctx, String srcHostName,String targetHostName,
        EMCredentialReference srcHostRef,EMCredentialReference targetHostRef, String metadataFileName)
{
    String file = null;
    RemoteCtrl remoteCtrlSrc = new RemoteCtrl(srcHostName, "host");
    RemoteOperationInputStream roIS = null;
    RemoteOperationInputStream  roPutIS = null;
    String tempLocation = null;
    try
    {
        // The file is read from the source host with the source host credentials.
        roIS = ConfigUtil.getRemoteFile(remoteCtrlSrc,
                srcHostRef, metadataFileName);
        
        // The put runs only when the fetch returned a non-empty stream with an exit value other
        // than -1; otherwise null is returned without a log entry.
        if (roIS != null && roIS.getLength() > 0 && roIS.getExitVal() != -1) {
            RemoteCtrl remoteCtrlDest = new RemoteCtrl(targetHostName,
                    "host");
            tempLocation = getVariableValueAsString(ctx,"SWLIB_TEMPORARY_STAGE_LOCATION");
            
            if(tempLocation == null)
                return null; 
            
            // Separator choice matches the content-based overload: / unless the location contains
            // only backslashes.
            String reg = "/";
            if(tempLocation.indexOf("/") > -1)
            {
                reg = "/";
            }
            else if(tempLocation.indexOf("\\") > -1)
            {
                reg = "\\";
            }
             
            tempLocation = tempLocation + reg +PDBConfigUtil.getFileName(metadataFileName);
            
            // The fetched stream is piped straight into the put, with its reported length as the
            // transfer size.
            roPutIS = remoteCtrlDest.remotePut(targetHostRef,
                    roIS, roIS.getLength(), tempLocation, false);
            
            int exitVal = roPutIS.getExitVal();
            
            if (exitVal != 0) {
                throw new ProcedureException(bundle.getString("DP_FUNC_PRE_SNAP_TRANSFER_ERROR"));
            }
            // Unlike the content-based overload, the success and error messages here name the
            // metadata file rather than the host.
            writeToJobLog(ctx,PDBConfigUtil.getFormattedMsg(bundle, "TRANSFER_SUCCESS", new String[] {metadataFileName}),false);
            file = tempLocation;
        }
        
    }
    catch (Exception e) {
        writeErrMsgToJobLog(ctx,PDBConfigUtil.getFormattedMsg(bundle, "TRANSFER_ERROR", new String[] {metadataFileName})+ e.toString());
        writeErrMsgToJobLog(ctx,bundle.getString("SKIP_METADATA"));
    }
    finally {
        try {
            if (roIS != null)
            {
                roIS.close();
            }     
            if (roPutIS != null)
            {
                roPutIS.close();
            }
        }
        catch (IOException ioe) {
            s_log.warning("Error closing Input Stream.", ioe);
        }
    }
    return file;
}

/**
 * 
 * @param cdbTarget
 * @param isRac
 * @return
 * @throws ProcedureException
 */

private String getHostName(String cdbTarget, boolean isRac)throws ProcedureException

{

   // For RAC the master instance is resolved first and its host returned; for a single instance
   // the database target's own host is used.
   String hostName = null;

   try
   {

      if (isRac)
      {

         hostName = CreateDBUtil
               .getHostNameForTargetDatabase(CreateDBUtil.getMasterInstanceForRACDatabase(cdbTarget));

      }

      else
      {

         hostName = CreateDBUtil.getHostNameForTargetDatabase(cdbTarget);

      }

   }
   catch (Exception e)
   {

      // Any lookup failure is wrapped with its localized message, so callers see only
      // ProcedureException.
      throw new ProcedureException(e.getLocalizedMessage());

   }

   return hostName;

}

/**
 * 
 * @param ctx
 * @param srcCdbTargetName
 * @param srcCdbTargetType
 * @param ref
 * @throws ProcedureException
 */

private void generatePDBMetadataXMLAtSrc(ExecutionContext ctx,
      String srcCdbTargetName, String srcCdbTargetType,
      EMCredentialReference ref, String metadataFileName, String srcPdbName)
throws ProcedureException

{

   // Connects to the source CDB with the given credentials and runs DBMS_PDB.DESCRIBE to write the
   // PDB's XML description to metadataFileName on the source database host.
   EMConnection targetDbConn = null;

   PreparedStatement stmt = null;

   try
   {

      targetDbConn = TargetUtil.getTargetDBConnection(srcCdbTargetName,
            srcCdbTargetType, ref);

      stmt = targetDbConn.prepareStatement(METADATA_XML_GEN_PROC);

      // set source pdb metadata xml dump file at source cdb db host.
      stmt.setString(1, metadataFileName);

      // The PDB name is bound as the second DESCRIBE parameter, in the order set by
      // METADATA_XML_GEN_PROC.
      stmt.setString(2, srcPdbName);

      stmt.execute();
   }
   catch (SQLException sqle)
   {

      // On a SQL failure the source PDB is put back into the open mode saved in SRC_PDB_ORIG_STATE
      // before the error is rethrown, with the restore messages shown as errors.
      String origDbState = getVariableValueAsString(ctx,"SRC_PDB_ORIG_STATE");
      writeErrMsgToJobLog(ctx,bundle.getString("GEN_METADATA_ERROR")+srcPdbName);
      writeErrMsgToJobLog(ctx,sqle.toString() + "\n");
      writeErrMsgToJobLog(ctx,bundle.getString("RESTORE_PDB") + "\n");
      // now put back source pdb at its orignial state.
      changeSrcPDBOpenState(ctx, origDbState, true);

      // The SQLException is kept as the cause so its details reach the job framework.
      throw new ProcedureException(bundle.getString("DP_FUNC_METADATA_XML_GEN_ERROR"),sqle);

   }
   catch (Exception e)
   {
      // Non-SQL failures are logged and wrapped without trying to restore the PDB state.
      s_log.severe("Error while generating metadata xml for source pdb "+srcPdbName,e);
      writeErrMsgToJobLog(ctx,bundle.getString("GEN_METADATA_ERROR")+" "+ srcPdbName+e.toString());
      throw new ProcedureException(bundle.getString("DP_FUNC_METADATA_XML_GEN_ERROR"),e);
   }
   finally
   {
      // The statement is closed before its connection, on both success and failure.
      JDBCUtil.close(stmt);
      JDBCUtil.close(targetDbConn);
   }

}

/**
 * 
 * @param ctx
 * @return
 */

private ExecutionData getSnapshotCreationExecutionData(ExecutionContext ctx)

{

   // Returns the inner execution data of the sibling step CREATE_SOURCE_PDB_SNAPSHOT; if no such
   // step exists, the null step state is passed on to getInnerExecutionData.
   ExecutionData rs = null;

   String stepName = "CREATE_SOURCE_PDB_SNAPSHOT";

   StepState stepState = getStepState(ctx, stepName);

   rs = ctx.getExecutionData().getInnerExecutionData(stepState);

   return rs;

}

/**
 * 
 * @param ctx
 * @param name
 * @return
 */

private StepState getStepState(ExecutionContext ctx, String name)

{

   // Searches the children of the current step's parent, that is the current step and its
   // siblings, for an exact name match and returns the first; null when none matches.
   List<StepState> stepStates = ctx.getCurrentState().getParent().getChildren();

   for (StepState stepState : stepStates)

   {

      String stepName = stepState.getStep().getName();

      if (stepName.equals(name))
      {

         return stepState;

      }
   }

   return null;

}

/**
 * 
 * @param ctx
 * @param state
 * @return
 * @throws ProcedureException
 */

private String changeSrcPDBOpenState(ExecutionContext ctx, String state, boolean showMsgAsErr)

throws ProcedureException

{

   // Reads the source PDB's current open mode across all instances, issues ALTER PLUGGABLE
   // DATABASE commands to reach the requested state, and returns the mode seen before any change,
   // so a caller can later restore it.
   ExecutionData data = ctx.getExecutionData();

   String srcCdbTargetName = getVariableValueAsString(ctx,"SRC_CDB_TARGET_NAME");

   String srcCdbTargetType = getVariableValueAsString(ctx,"SRC_CDB_TARGET_TYPE");
   
   String srcPdbTargetName = getVariableValueAsString(ctx,"SRC_PDB_TARGET_NAME");

   Map<String, EMCredentialReference> credsMap = null;

   EMCredentialReference ref = null;

   // get the original state of pdb i.e read only or
   // read write or mount
   String currentStatus = "READ WRITE";

   String intendedState = state;

   // When showMsgAsErr is true, as in the restore path after a metadata failure, the state-change
   // notice is written as an error.
   writeToJobLog(ctx,PDBConfigUtil.getFormattedMsg(bundle, "CHANGE_STATE_PDB", new String[] {srcPdbTargetName,intendedState})+ "\n",showMsgAsErr);

   String srcPdbName = null;

   EMConnection targetDbConn = null;

   PreparedStatement stmt = null;

   ResultSet result = null;

   Statement updateStmt = null;

   boolean isRac = false;

   try
   {

      TargetList cdbTargetsForPDBCreation = data
            .getTargetList("cdbListForPDBCreation");

      List<Target> cdbTargetList = cdbTargetsForPDBCreation.getValues();

      // Source database credentials come from the first target in cdbListForPDBCreation, filled
      // with preferred credentials for the source CDB.
      credsMap = cdbTargetList.get(0).getCredentials();

      if (credsMap.containsKey("src_database_creds"))
      {

         ref = credsMap.get("src_database_creds");
         ConfigUtil.populatePrefCredRef(ref, srcCdbTargetName,
                 srcCdbTargetType);

      }

      isRac = (srcCdbTargetType.equals("rac_database") ? true : false);

      // The PDB name from the PDB target is bound into the status query and also concatenated into
      // the DDL commands below.
      srcPdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();

      // gv$pdbs returns one row per instance, so a RAC CDB yields several rows for the same PDB.
      String statusCheckQuery = "select open_mode from gv$pdbs where name=?";

      targetDbConn = TargetUtil.getTargetDBConnection(srcCdbTargetName,
            srcCdbTargetType, ref);

      stmt = targetDbConn.prepareStatement(statusCheckQuery);

      stmt.setString(1, srcPdbName);

      result = stmt.executeQuery();

      // above query will return more than one result for rac cdb
      // for instance : MOUNTED, MOUNTED
      // for non rac cdb, only one result will be returned
      while (result.next())
      {

         // MOUNTED on any instance wins and ends the scan; READ ONLY replaces the READ WRITE
         // default; other values are ignored. For example, rows READ WRITE and READ ONLY give READ
         // ONLY, and rows READ ONLY and MOUNTED give MOUNTED.
         String status = result.getString(1);

         // do not consider further if any of them is
         // mounted we need to open instance
         if (status.equals("MOUNTED"))
         {

            currentStatus = status;

            break;

         }

         // a read only instance overrides the read write default
         else
            if (status.equals("READ ONLY")
                  && currentStatus.equals("READ WRITE"))
            {

               currentStatus = status;
            }

      }

      // Query resources are released before the DDL runs on the same connection.
      JDBCUtil.close(stmt, result);

      String toStatusCommand = null;

      String toStatusCommand2 = null;

      // On RAC the suffix makes each command apply to every instance instead of only the connected
      // one.
      String racInstanceflag = " instances=all";

      // To reach READ ONLY: a mounted PDB is opened read only; a read-write PDB is closed and
      // reopened read only on RAC, or reopened with force on a single instance; an already
      // read-only PDB gets no command.
      if (intendedState.equals("READ ONLY"))
      {

         if (currentStatus.equals("MOUNTED"))
         {

            toStatusCommand = "alter pluggable database " + srcPdbName
            + " open read only";

            // if source cdb is from rac, then same command
            // will not work we need to explicitly mention all
            // instances hence appending below flag in case of
            // rac
            if (isRac)
            {

               toStatusCommand = toStatusCommand + racInstanceflag;

            }

         }
         else
            if (currentStatus.equals("READ WRITE"))
            {

               if (isRac)
               {

                  toStatusCommand = "alter pluggable database " + srcPdbName
                  + " close immediate";

                  toStatusCommand = toStatusCommand + racInstanceflag;

                  toStatusCommand2 = "alter pluggable database " + srcPdbName
                  + " open read only";

                  toStatusCommand2 = toStatusCommand2 + racInstanceflag;

               }
               else
               {

                  // single instance: force reopen in read only mode
                  toStatusCommand = "alter pluggable database " + srcPdbName
                  + " open read only force";
               }

            }

      }

      else
         if (intendedState.equals("READ WRITE"))
         {

            // To reach READ WRITE the same pattern applies: open from mounted, close then open on
            // RAC, or open force on a single instance; an already read-write PDB gets no command.
            if (currentStatus.equals("MOUNTED"))
            {

               toStatusCommand = "alter pluggable database " + srcPdbName
               + " open";

               if (isRac)
               {

                  toStatusCommand = toStatusCommand + racInstanceflag;

               }

            }
            else
               if (currentStatus.equals("READ ONLY"))
               {

                  if (isRac)
                  {

                     toStatusCommand = "alter pluggable database " + srcPdbName
                     + " close immediate";

                     toStatusCommand = toStatusCommand + racInstanceflag;

                     toStatusCommand2 = "alter pluggable database "
                        + srcPdbName
                        + " open";

                     toStatusCommand2 = toStatusCommand2 + racInstanceflag;

                  }
                  else
                  {

                     toStatusCommand = "alter pluggable database " + srcPdbName
                     + " open force";
                  }

               }

         }
         else
            if (intendedState.equals("MOUNTED"))
            {

               // To reach MOUNTED, an open PDB in either mode is closed immediately; any other
               // requested state produces no command and leaves the PDB as it is.
               if (currentStatus.equals("READ ONLY")
                     || currentStatus.equals("READ WRITE"))
               {

                  toStatusCommand = "alter pluggable database " + srcPdbName
                  + " close immediate";

                  if (isRac)
                  {

                     toStatusCommand = toStatusCommand + racInstanceflag;

                  }

               }

            }

      // Commands run in order on one statement, so on RAC the close completes before the reopen.
      if (toStatusCommand != null)
      {
         updateStmt = targetDbConn.createStatement();

         updateStmt.executeUpdate(toStatusCommand);

         if (toStatusCommand2 != null)
         {

            updateStmt.executeUpdate(toStatusCommand2);

         }

         JDBCUtil.close(updateStmt);

      }

      JDBCUtil.close(targetDbConn);

      // The pre-change mode is returned even when no command was needed.
      return currentStatus;
   }
   catch (Exception e)
   {

      // Failures are logged with the PDB name and target state, then wrapped with the original
      // exception as cause.
      s_log.severe("Error while changing state of the pdb "+srcPdbName+" to "+intendedState,e);

      writeErrMsgToJobLog(ctx,MessageFormat.format(
                  bundle.getString("CHANGE_STATE_PDB_ERROR"),new String[]{srcPdbName,intendedState}) 
            + " : " + e.toString());

      throw new ProcedureException(bundle.getString("DP_FUNC_PDB_STATE_CHANGE_ERROR"),e);

   }
   finally
   {

      JDBCUtil.close(stmt, result);

      JDBCUtil.close(updateStmt);

      JDBCUtil.close(targetDbConn);

   }

}

/**
 * This function prepares the data for PDB clone creation on each destination CDB.<br/>
 * @param ctx
 */
private void executePrepareCloneData(ExecutionContext ctx)
throws ProcedureException
{
   try
   {
      // For each target in cdbPDBExecutionList, builds the SMF clone config data and stores it as
      // the target property PDB_SMF_CLONE_CONFIG_DATA; any failure stops the loop and fails the
      // stage.
      ExecutionData data = ctx.getExecutionData();
      writeToJobLog(ctx,"\n"+bundle.getString("PRE_CLONE_EXEC")+"***\n",false);

      // The source CDB name and type are used later to decide whether source mount options can be
      // reused.
      String srcCdbTargetName = getVariableValueAsString(ctx,"SRC_CDB_TARGET_NAME");
      String srcCdbTargetType = getVariableValueAsString(ctx,"SRC_CDB_TARGET_TYPE");
      getVariableValueAsString(ctx,"SRC_PDB_TARGET_NAME");
      TargetList cdbTargetsForPDBCreation = data.getTargetList("cdbPDBExecutionList");
      List<Target> cdbTargetList = cdbTargetsForPDBCreation.getValues();
      
      for(Target currentTarget:cdbTargetList)
      { 

         String destCdbTargetName = currentTarget.getName();
         String destCdbTargetType = currentTarget.getType();
         // The snapshot group ID is looked up on every iteration from the same job data, so each
         // target gets the same value.
         String snapshotGroupID = getSnapshotIdFromConfigData(ctx);
         EMCredentialReference destHostCreds = null;
         String osUserName = null;
         String hostTargetRootCredGuid = null;
         String osGroupName = getVariableValueAsString(ctx,"SMF_OS_USER_GROUP");
         String hostList[] = null;
                    
         // A RAC destination passes all of its cluster hosts to the clone data; a single instance
         // passes one host.
         if (destCdbTargetType.equals("rac_database"))
         {
            try
            {
                Vector hosts = RacTargetUtil.getHost4Comps(ctx.getContextConnection(), destCdbTargetName, 
                        destCdbTargetType);
                
                hostList = new String[hosts.size()];
                hosts.copyInto(hostList);            
            }
            catch (Exception e)
            {
                throw new ProcedureException(bundle.getString("DP_FUNC_ERROR_GETTING_NODES"), e);
            }
         }
         else
         {
            hostList = new String[1];
            hostList[0] = CreateDBUtil.getHostNameForTargetDatabase(destCdbTargetName);
         }
                   
         Map<String, EMCredentialReference> credsMap = currentTarget.getCredentials();
         
         // The OS user is the RUNAS attribute of the host credential, or the credential's user
         // name when RUNAS is absent or empty.
         if (credsMap.containsKey("dbhost_creds"))
         {       
             destHostCreds = credsMap.get("dbhost_creds");
             ConfigUtil.populatePrefCredRef(destHostCreds,destCdbTargetName, 
                     destCdbTargetType );
           
             osUserName = getRunAsCredUser(destHostCreds.getCredential());
             if (isNullOrEmpty(osUserName))
             {
                osUserName = destHostCreds.getCredential().getTargetUsername();
             }
         }

         // When privileged host credentials exist they replace destHostCreds, are filled with
         // preferred credentials for the host target named by HOST_TARGET_NAME, and only their
         // reference GUID is passed on.
         if (credsMap.containsKey("target_database_host_creds_priv"))
         {
            destHostCreds = credsMap.get("target_database_host_creds_priv");
            String hostName = getTargetPropertyValue(currentTarget,"HOST_TARGET_NAME");
            ConfigUtil.populatePrefCredRef(destHostCreds, 
                    hostName, 
                    "host");
            hostTargetRootCredGuid = destHostCreds.getReferenceGuid();
         }
                
      /*
       * Read mount points, additional space and mount options
       */
      ArrayList<String> mountPoints = (ArrayList<String>)readList(data, "PDB_SMF_CLONE_MOUNT_POINT_LIST");
      // Mount points, additional space values and mount options are read from the job data on each
      // iteration.
      ArrayList<String> addlSpace = (ArrayList<String>)readList(data, "PDB_SMF_CLONE_MOUNT_ADDL_SPACE_LIST");
      ArrayList addlSpaceInFloat = new ArrayList();
      ArrayList<String> mountOptions = (ArrayList<String>)readList(data, "PDB_SMF_CLONE_MOUNT_OPTIONS_LIST");
      
      // Each additional space string is parsed as a float, for example "10.5" to 10.5f; a
      // non-numeric value throws and fails the whole stage through the outer catch.
      for (int i = 0; i < addlSpace.size(); i++)
      {
         addlSpaceInFloat.add(Float.valueOf(Float.valueOf(addlSpace.get(i)).floatValue()));
      }
      
      String isAddPdbName = getVariableValueAsString(ctx, "IS_ADD_PDB_NAME_TO_DBFILE_LOC");
      
      // When IS_ADD_PDB_NAME_TO_DBFILE_LOC is Y, each mount point gets an underscore and the
      // upper-cased PDB name appended, so /mnt/clone for PDB sales becomes /mnt/clone_SALES.
      if (isAddPdbName != null && isAddPdbName.equals("Y")) {
          String pdbName = getTargetPropertyValue(currentTarget, "PDB_NAME");
          for(int i = 0; i < mountPoints.size(); i++)
          {
              String mountPoint = (String)mountPoints.get(i);
              mountPoints.set(i, mountPoint+"_"+pdbName.toUpperCase());
          }
      }
      /*
       * Default mount options are used unless source and destination CDBs
       * have the same target type and ARU id
       */
      boolean pickDefaultMountOptions = false;
      
      // Default mount options are chosen when the source and destination target types differ, when
      // their ARU IDs differ, or when the ARU lookup fails.
      if(!srcCdbTargetType.equals(destCdbTargetType))
      {
          pickDefaultMountOptions = true;
          writeDebugMsgToJobLog(ctx,"\n"+bundle.getString("SRC_TARGET_NOT_SAME")+"\n");   
      }
      else
      {
          try
          {
              String srcARUId = PDBConfigUtil.getARUIDForDatabase((EMConnection)ctx.getConnection(), srcCdbTargetName, srcCdbTargetType);
              String destARUId =  PDBConfigUtil.getARUIDForDatabase((EMConnection)ctx.getConnection(), destCdbTargetName, destCdbTargetType);
              
              if(!srcARUId.equals(destARUId))
              {
                  pickDefaultMountOptions = true;
                  writeDebugMsgToJobLog(ctx,"\n"+bundle.getString("SRC_TARGET_NOT_SAME")+"\n");   
              }
              else
              {
                  writeDebugMsgToJobLog(ctx,"\n"+bundle.getString("USE_SRC_MOUNT")+"\n");   
              }
          }
          catch(Exception e)
          {
              pickDefaultMountOptions = true;
              s_log.severe("Error whhile getting ARU ids for source and destination CDB ",e);
              writeDebugMsgToJobLog(ctx,"\n"+bundle.getString("NO_SRC_MOUNT_INFO")+"\n");   
          }
        
      }
      
      // The RAC flag passed to SMFHelper comes from the destination type, the same test that chose
      // the host list above.
      ConfigData cloneDpConfigData =
         SMFHelper.getInstance().getConfigDataForPDBCloneCreation(
                 snapshotGroupID,
                 osUserName, 
                 osGroupName,
                 mountPoints,
                 addlSpaceInFloat,
                 mountOptions,
                 hostList, 
                 hostTargetRootCredGuid,
                 destCdbTargetType.equals("rac_database"),
                 pickDefaultMountOptions);

      
      
      // A null result means SMFHelper could not build the clone data, which fails the stage.
      if (null == cloneDpConfigData)
      {
      
         throw new ProcedureException(
                 bundle.getString("DP_FUNC_ERROR_PREPARING_SMF_CLONE_DATA"));
      
      }
      
      // The config data is stored on the target itself, so each destination CDB carries its own
      // clone definition.
      setTargetPropertyValueAsConfigData(currentTarget,
            "PDB_SMF_CLONE_CONFIG_DATA",
            cloneDpConfigData);
      }
      writeDebugMsgToJobLog(ctx,"\n"+bundle.getString("DATA_SET_SUCCESS_CLONE")+"\n");
   }
   catch (Exception e)
   {
      // Every failure is logged with its text and rethrown with the original exception as cause.
      writeErrMsgToJobLog(ctx,bundle.getString("PREP_CLONE_ERROR") + ": " + e.toString());      
      throw new ProcedureException(bundle.getString("DP_FUNC_ERROR_EXECUTING_SMF_CLONE_DATA"),e);  
   }
}

/**
 * Returns the RUNAS attribute of the credential as a String, or null when the attribute is absent.
 */
private String getRunAsCredUser(EMCredential cred) throws EMCredentialException{
    String runas = null;
    char[] runasArr = cred.getAttributeValue("RUNAS");
    if(runasArr!=null){
        runas = String.valueOf(runasArr);
    }
    return runas;
}

private String getSnapshotIdFromConfigData(ExecutionContext ctx)
{
   // The snapshot group ID comes from one of three places: the outer job data for TEMPLATE sources
   // (matched case-insensitively), the saved profile's template in the software library when
   // IS_SAVE_PROFILE is yes, or the inner data of the create_pdb_template_procedure step
   // otherwise.
   ExecutionData outerData = ctx.getExecutionData();
   ExecutionData data = null;
   String snapshotID = null;
   String stepName = null;
   String sourceType = getVariableValueAsString(outerData,"PDB_SOURCE_TYPE"); 
   
   if ("TEMPLATE".equalsIgnoreCase(sourceType))
   {
      data = outerData;
      snapshotID = getVariableValueAsString(data,"PDB_SMF_SNAPSHOT_GROUP_ID");
   }
   else
   {
     String isSaveProfile = getVariableValueAsString(outerData,"IS_SAVE_PROFILE");

     if (isYes(isSaveProfile))
     {
        stepName = "upload_pdb_template_procedure";
        getStepState(ctx, stepName);
        try
        {   
           String profileLocation = getVariableValueAsString(outerData,"PDB_PROFILE_LOCATION_IN_SWLIB");
           String profileName = getVariableValueAsString(outerData,"PDB_PROFILE_NAME_IN_SWLIB");
                 
           // The software library lookup resolves the profile component from location/name, takes
           // its data content entity URN as the template URN and reads the snapshot ID from that
           // template.
           Connection conn = (Connection) ctx.getContextConnection();
           ProvisionContext context = new SwlibProvisionContext(conn);
           // The provisioning context is set for this lookup and cleared in finally, so it does
           // not stay set once the method returns.
           ProvisioningRequest.setContext(context);
           ComponentManager mgr = ComponentManagerFactory.getInstance().
                                                    getComponentManager();
           Component profileComponent = mgr.getComponent(mgr.getURNForInternalPath(profileLocation+"/"+profileName));  
           String templateURN = DbProfileSwlibUtil.getDataContentEntityUrn(profileComponent);    
           snapshotID = PDBConfigUtil.getSnapshotIDFromTemplate(conn, templateURN);                                         
        }
        catch(Exception e)
        {
           // A failed profile lookup is only logged, and the method returns null as the snapshot
           // ID.
           s_log.severe("Error while getting snapshot id from the profile.",e);
        }
        finally
        {
            ProvisioningRequest.clearContext();
        }
     }
     else
     {
        stepName = "create_pdb_template_procedure";
        StepState stepState = getStepState(ctx, stepName);
        // A missing create_pdb_template_procedure step leaves a null step state, which is passed
        // on to getInnerExecutionData.
        data = ctx.getExecutionData().getInnerExecutionData(stepState);
        snapshotID = getVariableValueAsString(data,"PDB_SMF_SNAPSHOT_GROUP_ID");
     }
   }
   
   return snapshotID;
     
}

/**
 * Prepares the config data for updating the storage target records
 * of each PDB clone.
 * @param ctx
 */
private void executePrepareStorageUpdateData(ExecutionContext ctx)
throws ProcedureException
{
try
{
   // For each target in cdbPDBExecutionList, fetches the storage update config data for its PDB
   // and stores it as the target property PDB_SMF_TARGET_UPDATE_CONFIG_DATA.
   ExecutionData data = ctx.getExecutionData();
   writeToJobLog(ctx,"\n"+bundle.getString("PRE_STORAGE_EXEC")+"***\n",false);
	
	TargetList cdbTargetsForPDBCreation = data
	        .getTargetList("cdbPDBExecutionList");
	List<Target> cdbTargetList = cdbTargetsForPDBCreation.getValues();
	
	for(Target currentTarget:cdbTargetList)
	{ 
	   String destCdbTargetName = currentTarget.getName();
	   String destCdbTargetType = currentTarget.getType();
	   // PDB_NAME selects which PDB's storage records the config data will update on this
	   // destination CDB.
	   String pdbName = getTargetPropertyValue(currentTarget,
	           "PDB_NAME");
	   
	   writeToJobLog(ctx,"\n\t"+bundle.getString("FETCH_CONFIG_DATA")+pdbName+"\n",false);

	   Connection repConn = null;

	   // The update data is built from the destination CDB name, its type and the PDB name.
	   ConfigData updateTargetConfigData =
	      SMFHelper.getInstance().getConfigDataForPDBTargetUpdate(
	              destCdbTargetName,
	              destCdbTargetType, 
	              pdbName);
	   
	      // A null result fails the stage, and the message names the PDB whose data could not be
	      // prepared.
	      if (null == updateTargetConfigData)
	      {
	         throw new ProcedureException(bundle.getString("DP_FUNC_ERROR_PREPARING_SMF_CLONE_UPDATE_DATA")+pdbName);
	      }
	 
	      setTargetPropertyValueAsConfigData(currentTarget,
	          "PDB_SMF_TARGET_UPDATE_CONFIG_DATA",
	          updateTargetConfigData);
		}  
	writeDebugMsgToJobLog(ctx,"\n"+bundle.getString("DATA_SET_SUCCESS")+"\n");
	}
	catch(Exception e)
	{
	   // Every failure is logged with its text and rethrown with the original exception as cause.
	   writeErrMsgToJobLog(ctx,bundle.getString("PREP_STORAGE_ERROR") + ": " + e.toString());      
	       throw new ProcedureException(bundle.getString("DP_FUNC_ERROR_EXECUTING_SMF_CLONE_UPDATE_DATA"),e);
	}
}

private String getMetadataFileName(ExecutionContext ctx)
throws Exception
{
   // With a saved profile the name comes from the template behind the profile URN, and it is null
   // if that URN cannot be resolved; otherwise it is SRC_PDB_METADATA_FILE from the
   // create_pdb_template_procedure step's inner data.
   String metadataFileName = null;
   ExecutionData data = ctx.getExecutionData(); 
   String isSaveProfile = getVariableValueAsString(data,"IS_SAVE_PROFILE");
   
   if (isYes(isSaveProfile))
   {
      String profileUrn = getProfileUrn(ctx.getContextConnection(), data);
      if (profileUrn != null)
      {
         // The profile URN is first mapped to its template URN, which holds the metadata file
         // name.
         String templateUrn = PDBConfigUtil.getTemplateURNFromProfileURN(ctx.getContextConnection(),
                 profileUrn);
         metadataFileName = PDBConfigUtil.getMetadatafileFromTemplate(ctx.getContextConnection(),
                 templateUrn);
      }
   }
   else
   {
      String stepName = "create_pdb_template_procedure";
      StepState stepState = getStepState(ctx, stepName);
      ExecutionData innerData = ctx.getExecutionData().getInnerExecutionData(stepState);
      metadataFileName = getVariableValueAsString(innerData,"SRC_PDB_METADATA_FILE");
   }

   return metadataFileName;
}

private String getProfileUrn(Connection conn, ExecutionData data)
throws ProcedureException
{
   // The profile's internal software library path is its location and name joined by /.
   String profileLocation = getVariableValueAsString(data,"PDB_PROFILE_LOCATION_IN_SWLIB");
   String profileName = getVariableValueAsString(data,"PDB_PROFILE_NAME_IN_SWLIB");
   
   try{
      ProvisionContext context = 
         new SwlibProvisionContext(conn);
      // The provisioning context must be set before the component manager resolves the path, and
      // it is cleared in finally.
      ProvisioningRequest.setContext(context);
      ComponentManager mgr = ComponentManagerFactory.getInstance().
                                               getComponentManager();
      URN profileUrn = 
         mgr.getURNForInternalPath(profileLocation+
                                   "/"+profileName);
      return profileUrn.toString();
   }catch(Exception e)
   {
      // Lookup failures are logged and null is returned, so the caller treats the profile as
      // unresolved.
      s_log.severe("Error while getting the profile urn from profile: "+
              profileLocation+"/"+
           profileName, e);   
   }finally
   {
         ProvisioningRequest.clearContext();
   }
   return null;
}
}
