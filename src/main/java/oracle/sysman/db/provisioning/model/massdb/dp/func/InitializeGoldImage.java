package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * This is a compute step to initialize the Create Database Gold Image procedure data.
 * The Database Provisioning profile procedure is constructed internally, and thus the
 * generated parameters must be modified as well.
 * Expected UE parameters are :
 *    PROFILE_LOCATION     : Profile location
 *    REFERENCE_DATABASE   : Reference database or group OR Reference Grid Infrastructure (depending
 *                           upon the variable REQUEST_TYPE)
 *    PROFILE_NOTES        : Profile notes
 *    WORKING_DIRECTORY    : Working Directory of OMS Host
 *    STORAGE_TYPE_FOR_SOFTWARE : STORAGE_TYPE_FOR_SOFTWARE
 *    STORAGE_NAME_FOR_SOFTWARE : STORAGE_NAME_FOR_SOFTWARE
 *    REQUEST_TYPE              : Backup Type  (It can be DB or CRS)
 *    REF_GI_CREDENTIALS        : REFERENCE Grid Home Credentials
 *    GI_GOLD_IMAGE_ID          : Gold Image Id
 *    DB_GOLD_IMAGE_ID          : Gold Image Id
 * @Private
 */
public class InitializeGoldImage extends DbProvCommonComputeStep
{
  /**
   * This names the profile procedure whose configuration is loaded and rewritten by this step.
   */
  private String procName = "DB_PROFILE_BUILDER";
  private Connection conn = null;
 
  
  public Object execute() throws ProcedureException
  {   
    ExecutionData ed = this.getExecData();

    String isCloneAndPatch = "false";
    try {      
      EMSecurityContext.getSecurityContext();
      // A failure here is silently ignored, which leaves conn null for the later target lookups.
      conn = EMSecurityContext.getConnection();  
    }
    catch (SQLException e) {}

    //Checking the UE parameter indicator of Clone+Patch, if exists
    Variable cloneVar = ed.getVariable("isCloneAndPatch");
    ValueObject cloneValObj = cloneVar.getValue();

    // Only a scalar value replaces the default; any other value kind leaves isCloneAndPatch as
    // "false". The value is not read again in this step.
    if(cloneValObj instanceof ScalarValue)
    {
      isCloneAndPatch = ((ScalarValue)cloneValObj).getActualValue();     
    }
 
    try
    {
      ProcedureConfiguration configuration = CloneHomeUtil.getProfileProcedureConfiguration(procName);

      // The rewritten config data is taken from this step and stored into
      // DYNAMIC_CREATE_GI_CONFIG_DATA below.
      ConfigData innerData = this.setProcedureConfiguration(configuration);

      Variable cVar = ed.getVar("DYNAMIC_CREATE_GI_CONFIG_DATA");

      // The inner config data is only stored when both the target variable exists and the data was
      // built. Otherwise the variable keeps its previous value.
      if (null != cVar && null != innerData)
      {
        cVar.setValue(innerData);
      }
   }
    catch (Exception e)
      {
	// Every failure while loading or filling the configuration ends up here and is logged and
	// rethrown as a job error.
	writeToErrLogAndThrowException("\n Exception during Deply Home Procedure Configurations... " + e.getMessage() + e);
      }

    return null;
  }

  
  /**
   * This method sets the parameters in dp procedure and returns its config data.
   * @param configuration the profile procedure configuration
   * @return the updated config data
   * @throws Exception
   */
  @SuppressWarnings("unchecked")
  private ConfigData setProcedureConfiguration(ProcedureConfiguration configuration) throws Exception  
  {
    ConfigData data = configuration.getConfigData();

    try
    {    
      String versionName = null;
      String referenceHostCreds = null;
      String referenceGiCreds = null;
      boolean isCRS = false;

      String imageSwlibLocation = getVariableValueAsString("PROFILE_LOCATION");
      writeDebugMsgToJobLog("\n\nPROFILE_LOCATION: "+imageSwlibLocation);
      String referenceTargetName = getVariableValueAsString("REFERENCE_DATABASE");
      writeDebugMsgToJobLog("\n\nREFERENCE_DATABASE: "+referenceTargetName);     
      String workDir = getVariableValueAsString("WORKING_DIRECTORY");
      writeDebugMsgToJobLog("\n\nWORKING_DIRECTORY: "+workDir);     
      String storageType = getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE");
      writeDebugMsgToJobLog("\n\nSTORAGE_TYPE_FOR_SOFTWARE: "+storageType);     
      String storageName = getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE");
      writeDebugMsgToJobLog("\n\nSTORAGE_NAME_FOR_SOFTWARE: "+storageName);     
      String requestType = getVariableValueAsString("REQUEST_TYPE");
      writeDebugMsgToJobLog("\n\nREQUEST_TYPE: "+requestType);  
      // Use this determine the target properties of Reference home/database
      // if the check box for destination same as source is not checked 
      // in profile builder UI then reference host and destination host
      // may not be same and home directory may not be same as source as well
      // as destination. Use the new variable "DESTN_SAME_AS_SRC" 
      String destSameasSrc = getVariableValueAsString("DESTN_SAME_AS_SRC");
      writeDebugMsgToJobLog("\nDestination same as source location=" + destSameasSrc);

      EMExecutionContext.getExecutionContext().getEMUser();

      String imageNotes =  getVariableValueAsString("PROFILE_NOTES");   
      writeDebugMsgToJobLog("\n\nPROFILE_NOTES: "+imageNotes);

      String imageID = null;  

      String hostName = getVariableValueAsString("DESTN_HOST");
      writeDebugMsgToJobLog("\n\nDESTN_HOST: "+hostName);

      String refDBName = null;
      // Only the exact text "true", in any case, counts as same-as-source. A null or any other
      // value takes the else branch and resolves the Oracle home on the destination host.
      if ("true".equalsIgnoreCase(destSameasSrc))
      {
        refDBName = referenceTargetName;
      }  // destination same as source
      else
      {
        String destinationHomeLoc = getVariableValueAsString("DEST_HOME_LOCATION");
        // With no DESTN_HOST given, the host of the reference target is used, so the home is
        // looked up on the reference host at DEST_HOME_LOCATION.
        if (DbProvCommonUtil.isNullOrEmpty(hostName))
         {
           TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(referenceTargetName, "oracle_home");
           hostName = tgtInst.getHost();
         }

         // conn is still null here if the security context connection failed in execute(), since
         // that SQLException is dropped.
         refDBName = DbProvCommonUtil.getOracleHomeTargetName(conn, hostName, destinationHomeLoc);
       }
      writeDebugMsgToJobLog("\n\nREFERENCE_DATABASE: "+refDBName);
      Map<String, String> targetProeprtiesMap  = CloneHomeUtil.getTargetProperties(refDBName);
      // Without an explicit request type, derive it from the reference home
      if (DbProvCommonUtil.isNullOrEmpty(requestType))
      {
       isCRS = CloneHomeUtil.isCRSHome(refDBName, conn);
       requestType = isCRS ? "CRS" : "";
      }

     // requestType cannot be null here, because an empty or null value was replaced just above.
     if(requestType.equalsIgnoreCase("CRS"))
     {
      referenceGiCreds = CloneHomeUtil.validateAndGetCredentials(getVariableValueAsString("REF_GI_CREDENTIALS"));
      // For a CRS request the GI credentials also serve as the host credentials, so
      // REF_HOST_CREDENTIALS is ignored.
      referenceHostCreds = referenceGiCreds;
      imageID =  getVariableValueAsString("GI_GOLD_IMAGE_ID");
      writeDebugMsgToJobLog("\n\nGI_GOLD_IMAGE_ID: "+imageID);     
      versionName = getVariableValueAsString("GI_GOLD_IMAGE_ENTITY_NAME");
      writeDebugMsgToJobLog("\n\nGI_GOLD_IMAGE_ENTITY_NAME: "+versionName);          
     }  
     else
     {
      // referenceGiCreds stays null on this path, and REF_GI_CREDENTIALS is later written as null.
      referenceHostCreds = CloneHomeUtil.validateAndGetCredentials(getVariableValueAsString("REF_HOST_CREDENTIALS"));
      imageID =  getVariableValueAsString("DB_GOLD_IMAGE_ID");
      writeDebugMsgToJobLog("\n\nDB_GOLD_IMAGE_ID: "+imageID);     
      versionName = getVariableValueAsString("DB_GOLD_IMAGE_ENTITY_NAME");
      writeDebugMsgToJobLog("\n\nDB_GOLD_IMAGE_ENTITY_NAME: "+versionName); 
     }    

      writeDebugMsgToJobLog("\n\nREF_HOST_CREDENTIALS: "+referenceHostCreds);    
      GIManager giDBMgr = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
      String versionNameParam = getVariableValueAsString("PROFILE_IMAGE_VERSION");

      String imageName =  getVariableValueAsString("PROFILE_NAME");
      writeDebugMsgToJobLog("\n\nPROFILE_NAME: "+imageName);   
      String imageDescription = getVariableValueAsString("PROFILE_DESC");
      writeDebugMsgToJobLog("\n\nPROFILE_DESC: "+imageDescription);  


 
      // variables for create source
      setStringValueToDPVariable(data, "REFERENCE_DATABASE", refDBName, false);
      setStringValueToDPVariable(data, "REFERENCE_DATABASE_TYPE", "oracle_home", false);
     // Only the GI_* or the DB_* gold image variables are filled, matching the branch above. The
     // other group keeps whatever the generated procedure holds.
     if(requestType.equalsIgnoreCase("CRS"))
     {
       setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
       setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ENTITY_NAME", versionName, true);
       setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ID", imageID, true);
     }
     else
     {
       setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
       setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ENTITY_NAME", versionName, true);
       setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ID", imageID, true);
    }

      // These data-content options are cleared, so the generated procedure builds a software-only
      // image.
      setStringValueToDPVariable(data, "DATA_CONTENT", "", false);
      setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);
      setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);
      setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", referenceHostCreds, false);
      setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", referenceGiCreds, false);

      //variables for image creation
      setStringValueToDPVariable(data, "PROFILE_NAME", imageName, false);
      setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);
      setStringValueToDPVariable(data, "PROFILE_LOCATION", imageSwlibLocation, false);

      // The profile version comes from the "version" property of the resolved reference home
      // target, not from user input. A missing property yields null.
      setStringValueToDPVariable(data, "PROFILE_VERSION", targetProeprtiesMap.get("version"), false); 
	    setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);
      // The last flag passed to setStringValueToDPVariable differs per variable. It is true for
      // the image id and name and for the optional notes, directory and storage values.
      setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true); 
      setStringValueToDPVariable(data, "WORKING_DIRECTORY", workDir, true); 
      setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true); 
      setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true); 
      setStringValueToDPVariable(data, "PROFILE_IMAGE_VERSION", versionNameParam, true); 

    }   
    catch (IOException e)
    {
      // IOException, SQLException and LockedVariableException are wrapped with a readable message.
      // Any other exception passes through unchanged to execute().
      throw new Exception("Error in creating image profile. Invalid input file. Check OMS logs for more details.", e);
    }
    catch (SQLException e)
    {
      throw new Exception("Unable to create the gold image.\n"+e.getMessage(),e);
    }  
    catch (LockedVariableException e)
    {
      throw new Exception("Unable to create the gold image.\n"+e.getMessage(),e);
    }

    return data;
  }

}
