/*
 * Checks and saves the DNFS backup choices held in a DNFSProfileContentState. validate reads the
 * state's image type, backup mode and backup location. It gathers one error message per failed
 * check and throws them all together in a single exception, so a caller sees every problem at
 * once. saveStateData copies the same choices into ConfigData variables as fixed strings. Both
 * methods read the state passed to the two-argument constructor, and validate also reads message
 * text from the resource bundle.
 */
package oracle.sysman.db.provisioning.model.dnfs.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provisioning.model.dnfs.state.DNFSProfileContentState;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentStateFunction;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds no state other than the two constructor arguments, and neither is reassigned after
 * construction.
 */
public class DNFSProfileContentFunction implements ProfileContentStateFunction
{

  /**
   * Supplies every value that is checked and saved; it is set only by the two-argument
   * constructor.
   */
  private DNFSProfileContentState    dnfsContentState = null;

  /**
   * Each message text is looked up by the same key used as the message code, so every key used
   * below must exist in the bundle or getString fails with MissingResourceException.
   */
  private ResourceBundle             resourceBundle   = null;

  private static final Logger logger = Logger.getLogger(DNFSProfileContentFunction.class);

  /**
   * Leaves both fields null, so validate and saveStateData can only be used on instances built
   * with the other constructor.
   */
  public DNFSProfileContentFunction()
  {
  }

  public DNFSProfileContentFunction(final DNFSProfileContentState contentStatge,
                                    final ResourceBundle rb)
  {
    DNFSProfileContentFunction.this.dnfsContentState = contentStatge;

    DNFSProfileContentFunction.this.resourceBundle = rb;
  }

  @Override
  public void validate() throws ProvisioningValidationException
  {

    ProvisioningFlowMessage flowMessage = null;

    // Errors are collected rather than thrown one at a time, so a state that fails all three
    // checks yields three messages in one exception.
    final List<ProvisioningFlowMessage> messageList = new ArrayList<ProvisioningFlowMessage>();

    // OS image is tested before RMAN image, and the first true one wins; a state that reports
    // neither adds UNKNOWN_BACKUP_TYPE.
    if (this.dnfsContentState.isOsImageType())
    {
      logger.fine("Backup Type is OS IMAGE");
    }
    else
    if (this.dnfsContentState.isRmanImageType())
    {
      logger.fine("Backup Type is RMAN IMAGE");
    }
    else
    {
      logger.fine("Backup Type is UNKNOWN");

      flowMessage = new ProvisioningFlowMessage("UNKNOWN_BACKUP_TYPE", this.resourceBundle.getString("UNKNOWN_BACKUP_TYPE"),
                                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);

      messageList.add(flowMessage);
    }

    // Mode follows the same pattern: online is tested before offline, and a state that reports
    // neither adds UNKNOWN_BACKUP_MODE.
    if (this.dnfsContentState.isOnlineBackupMode())
    {
        logger.fine("Online backup is selected");
    }
    else if (this.dnfsContentState.isOfflineBackupMode())
    {
        logger.fine("Offline Backup Is selected");
    }
    else
    {
        logger.fine("Backup MODE is UNKNOWN");
        flowMessage = new ProvisioningFlowMessage("UNKNOWN_BACKUP_MODE", this.resourceBundle.getString("UNKNOWN_BACKUP_MODE"),
                                                    ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
        messageList.add(flowMessage);
    }
    //validation of backup location.
    if((this.dnfsContentState.getBackupLocation() != null) && (! this.dnfsContentState.getBackupLocation().isEmpty()))
    {
        final String bkpLocation = this.dnfsContentState.getBackupLocation();
        // Only the leading characters of the location are checked, and the rule depends on the
        // platform that the state model reports.
        final boolean isWindows = this.dnfsContentState.getStateModel().isWindows();
	
      // On non-Windows the location must start with a slash: /u01/backup passes, backup/dir fails.
      if((! isWindows) && (! bkpLocation.matches("^/.*$")))
      {
          flowMessage = new ProvisioningFlowMessage("INVALID_BACKUP_LOCATION_IN_ASM", this.resourceBundle.getString("INVALID_BACKUP_LOCATION_IN_ASM"),
                        ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
          messageList.add(flowMessage);
      }
      else if (isWindows && (!bkpLocation.matches("^[a-zA-Z]:\\\\.*$")))
      {
          // On Windows the location must start with a drive letter, a colon and one backslash; the
          // Java literal escapes that backslash twice and the regex once. For example, C:\backup
          // passes, while /backup and C:/backup fail; both platform failures share one message
          // key.
          flowMessage = new ProvisioningFlowMessage("INVALID_BACKUP_LOCATION_IN_ASM", this.resourceBundle.getString("INVALID_BACKUP_LOCATION_IN_ASM"),
                        ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
          messageList.add(flowMessage);
      }
    }
    else
    {
      // A null or empty location skips the platform checks and is reported under its own key.
      logger.fine("Backup Location is :" + this.dnfsContentState.getBackupLocation());
	  
      flowMessage = new ProvisioningFlowMessage("INVALIDA_BACKUP_LOCATION",
                                                this.resourceBundle.getString("INVALIDA_BACKUP_LOCATION"),
                                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
	  
      messageList.add(flowMessage);
    }
	
    // Returns normally only when every check has passed.
    if (messageList.size() > 0)
    {
      throw new ProvisioningValidationException(messageList);
    }
  }

  /**
   * Writes only the choices the state reports: if neither image type, or neither mode, is true,
   * that variable is left unwritten. The location is written as stored, with no check of its own.
   */
  @Override
  public void saveStateData(ConfigData configData)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {

    logger.fine("Method start: saveStateData");

    if (this.dnfsContentState.isOsImageType())
    {
      DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_IMAGE_TYPE", "OSImage", false);

      logger.fine("Backup Type:OSImage");
    }
    else
    if (this.dnfsContentState.isRmanImageType())
    {
      DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_IMAGE_TYPE", "RMANImage", false);

      logger.fine("Backup Type:RMANImage");
    }
    if(this.dnfsContentState.isOnlineBackupMode())
    {
      DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,"BACKUP_IMAGE_MODE","OnlineImage",false);
      logger.fine("Backup Mode:OnlineImage");
    }
    else if (this.dnfsContentState.isOfflineBackupMode())
    {
      DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,"BACKUP_IMAGE_MODE","OfflineImage",false);
      logger.fine("Backup Mode:OfflineImage");
    }

        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "BACKUP_LOCATION",
                this.dnfsContentState.getBackupLocation(), false);

    logger.fine("Backup Location:" + this.dnfsContentState.getBackupLocation());

        // Stored as the text TRUE or FALSE, not as a boolean.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "USE_FRA_FOR_BACKUP",
                this.dnfsContentState.isUseFRAForBackup() ? "TRUE" : "FALSE", false);

    logger.fine("Use FRA for Backup :" + this.dnfsContentState.isUseFRAForBackup());

    // Set default value for USE_EXISTING_BACKUP to NO
    DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "USE_EXISTING_BACKUP", "NO", false);
    logger.fine("Use Existing Backup : NO");

  }
}
