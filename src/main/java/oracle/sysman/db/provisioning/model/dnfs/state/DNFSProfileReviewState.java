package oracle.sysman.db.provisioning.model.dnfs.state;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Reads the chosen backup image type, mode and location from a profile procedure's DP variables
 * for review, turning the type and mode codes into display labels. Setting the input param
 * triggers the read, which relies on the label map the constructor fills first.
 */
public class DNFSProfileReviewState
{
 private ProfileContentInputParam inputParam = null;
 
private static final Logger logger = Logger.getLogger(DNFSProfileReviewState.class);
 
 private String backupImageType;
 
 private String backupImageMode;
 
 private String backupLocation;
 
 private Map<String,String> uiLabels;

 public DNFSProfileReviewState()
 {
   populateLabelMap();
 }
 
 private void populateLabelMap()
 {
  // Maps the DP codes for image type and mode to their display text; a code missing here comes out
  // as null.
  uiLabels = new HashMap<String,String>();
  uiLabels.put("OfflineImage", "Offline Image Backup");
  uiLabels.put("OnlineImage", "Online Image Backup");
  uiLabels.put("RMANImage", "RMAN Image");
  uiLabels.put("OSImage", "OS Image");  
 }

public void setInputParam(ProfileContentInputParam inputParam)
 {
   this.inputParam = inputParam;
   initialize();
 }
 
 public ProfileContentInputParam getInputParam()
 {
   return this.inputParam;
 }
 
 /**
  * The param given to setInputParam must be non-null and carry config data. The raw codes are
  * logged and then replaced by their labels, so "OnlineImage" becomes "Online Image Backup", while
  * an unset or unknown code becomes null. The location is kept as stored.
  */
 private void initialize() {
   ConfigData configData=getInputParam().getConfigData();
   backupImageType = DbProvCommonProcedureUtil.getVariableValueAsString(configData,"BACKUP_IMAGE_TYPE");
   logger.fine("Backup Image Type:" +backupImageType);
   backupImageType = uiLabels.get(backupImageType);
   backupImageMode = DbProvCommonProcedureUtil.getVariableValueAsString(configData,"BACKUP_IMAGE_MODE");
   logger.fine("Backup Image Mode:" +backupImageMode);
   backupImageMode = uiLabels.get(backupImageMode);
   backupLocation = DbProvCommonProcedureUtil.getVariableValueAsString(configData,"BACKUP_LOCATION");
   logger.fine("Backup Image Location:" +backupLocation);
 }

public void setBackupImageType(String backupImageType)
 {
   this.backupImageType=backupImageType;
 }
 
 public String getBackupImageType()
 {
   return this.backupImageType;
 }

public void setBackupImageMode(String backupImageMode)
 {
   this.backupImageMode=backupImageMode;
 }
 
 public String getBackupImageMode()
 {
   return this.backupImageMode;
 } 

public void setBackupLocation(String backupLocation)
 {
   this.backupLocation=backupLocation;
 }
 
 public String getBackupLocation()
 {
   return this.backupLocation;
 }

}
