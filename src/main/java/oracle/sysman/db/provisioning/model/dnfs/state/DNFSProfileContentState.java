/*
 * Holds the selection state for how a DNFS profile's database backup is taken: image type, online
 * or offline mode, and whether the backup goes to the fast recovery area (FRA) or a file system
 * directory. Setting the input param drives everything. It registers a DNFSProfileContentFunction
 * built around this object, builds an RMANBackupContentStateModel for the reference database,
 * seeds the choice flags from the procedure's DP variables and that model, and prepares a remote
 * file browser for the reference host. The remaining accessors expose and change these values
 * afterwards.
 */
package oracle.sysman.db.provisioning.model.dnfs.state;

import java.sql.SQLException;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dnfs.rb.DNFSProfileContentModelMsg;
import oracle.sysman.db.provisioning.model.dnfs.rb.DNFSProfileContentModelMsgID;
import oracle.sysman.db.provisioning.model.dnfs.validator.DNFSProfileContentFunction;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.db.provisioning.model.rman.statemodel.RMANBackupContentStateModel;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public class DNFSProfileContentState
{
  private ProfileContentInputParam  inputParam = null;

  private ResourceBundle            resourceBundle       = null;

  private DNFSProfileContentFunction          dnfsFunction     = null;

  /**
   * Built in initializeStateModel and then read by the later initialization steps for archive
   * mode, FRA location and host name.
   */
  private RMANBackupContentStateModel dnfsStateModel  = null;

  private RfbHostBean               remoteFileBrowserBean = null;
  
  /**
   * backupMode and backupType are not set during initialization; only their setters give them a
   * value.
   */
  private String backupMode;
  
  private String backupType;
  
  private boolean onlineBackupMode;
  
  private boolean disableOnlineBackupMode;
  
  private boolean offlineBackupMode;
  
  private boolean osImageType;
  
  private boolean rmanImageType;
  
  /**
   * Starts true, and only setDisableOSImage changes it; initialization leaves it as is.
   */
  private boolean disableOSImage =true;
  
  private String backupLocation;
  
  private boolean useFRAForBackup;
  
  private boolean useFSForBackup;
  
  private boolean fRAConfigured;

  private static final Logger logger = Logger.getLogger(DNFSProfileContentState.class);
  
  public DNFSProfileContentState()
  {
    // The bundle has to be loaded before the function is built, because the function receives this
    // bundle reference and would otherwise get null.
    resourceBundle = ResourceBundle.getBundle(
       DNFSProfileContentModelMsg.class.getName(),
        EMExecutionContext.getExecutionContext().getLocale());
    dnfsFunction = new DNFSProfileContentFunction(this, resourceBundle);
  }

  public void setInputParam(ProfileContentInputParam inputParam)
  {
    this.inputParam = inputParam;
    // A null param, or one without input data, is rejected with the bundle's missing-input message
    // and nothing is initialized, though the field has already been assigned.
    if (this.inputParam != null && this.inputParam.getInputData() != null)
    {
      initialize();
    } else
    {
      LocalizedMessage lm =
          new LocalizedMessage(resourceBundle.getString(DNFSProfileContentModelMsgID.MISSING_INPUT_PARAM_SYS_EXCEPTION));
      throw new EMSystemException(MessageType.ERROR, lm, lm);
    }
  }

  /**
   * The order matters: the state model must exist before the DP values are read, which needs the
   * archive mode and FRA location, and before the file browser bean is built, which needs the host
   * name.
   */
  private void initialize()
  {
    inputParam.setProfileStateFunction(dnfsFunction);
    initializeStateModel();
    initializeValuesFromDP();
    initializeRemoteFileBrowerBean();
  }
  
  /**
   * Turns DP variables and the state model into paired flags, and leaves exactly one flag of each
   * pair true.
   */
  private void initializeValuesFromDP()
  {
    ConfigData configData=inputParam.getConfigData();
    
    String backupImageType = DbProvCommonProcedureUtil.getVariableValueAsString(configData,"BACKUP_IMAGE_TYPE");
    logger.fine("Backup image type in DP :"+backupImageType);
    // Only "OSImage" selects the OS image type; "RMANImage", null or any other value selects RMAN.
    if("OSImage".equals(backupImageType))
    {
      osImageType=true;
      rmanImageType=false;
    }else if("RMANImage".equals(backupImageType))
    {
      osImageType=false;
      rmanImageType = true;
    }else {
      logger.fine("Setting default value");
      osImageType=false;
      rmanImageType = true;
    }
    
    String backupImageMode = DbProvCommonProcedureUtil.getVariableValueAsString(configData,"BACKUP_IMAGE_MODE");
    logger.fine("Backup image mode in dp :"+backupImageMode);
    // Only "OnlineImage" selects online mode; every other value, including null, ends with offline
    // mode selected.
    if("OnlineImage".equals(backupImageMode))
    {
      onlineBackupMode=true;
      offlineBackupMode=false;
    }else if("RMANImage".equals(backupImageMode))
    {
      onlineBackupMode=false;
      offlineBackupMode = true;
    }else {
      logger.fine("Setting default value");
      onlineBackupMode=false;
      offlineBackupMode = true;
    }
    
    // Online mode is offered only when the state model reports archiving enabled.
    if(getStateModel().isArchiveEnabled())
    {
      disableOnlineBackupMode =false;
    }else{
      disableOnlineBackupMode = true;
    }
    
    backupLocation = DbProvCommonProcedureUtil.getVariableValueAsString(configData,"BACKUP_LOCATION");
    logger.fine("Backup image mode in dp :"+backupLocation);
    
    String useFRAForBkp = DbProvCommonProcedureUtil.getVariableValueAsString(configData,"USE_FRA_FOR_BACKUP");
    logger.fine("User FRA for backup in dp :"+useFRAForBkp);
    
    String fraConfiguredLocation = getStateModel().getFraLocation();
    
    // A null or empty FRA location means no FRA is configured.
    if(fraConfiguredLocation!=null && !fraConfiguredLocation.isEmpty())
    {
      fRAConfigured = true;
    }else{
      fRAConfigured = false;
    }
    
    // FRA is used only when it is configured and the flag is either empty or exactly "TRUE", and
    // then its location replaces the DP backup location. For example, an empty flag with FRA at
    // "/u01/fra" gives location "/u01/fra" with FRA selected. A flag of "true" in lower case,
    // "FALSE", or "TRUE" with no FRA keeps the DP location and selects the file system.
    if(!DbProvCommonUtil.isNullOrEmpty(useFRAForBkp))
    {
      if("TRUE".equals(useFRAForBkp) && this.isFRAConfigured())
      {
        backupLocation = fraConfiguredLocation;
        useFRAForBackup = true;
        useFSForBackup = false;
      }else{
        useFRAForBackup = false;
        useFSForBackup = true;
      }
    }else{
      if(this.isFRAConfigured())
      {
        backupLocation = fraConfiguredLocation;
        useFRAForBackup = true;
        useFSForBackup = false;
      }else{
        useFRAForBackup = false;
        useFSForBackup = true;
      }
    }
    
  }

  /**
   * Reads the reference database name, type, credential name and node from the input map, the same
   * keys DNFSProfileLoader copies into DP variables, and builds the state model with a credential
   * reference for that database.
   */
  private void initializeStateModel()
  {
    Map<String, Object> inputMap = inputParam.getInputData();

    String targetName = (String) inputMap.get("REFERENCE_DATABASE");
    String targetType = (String) inputMap.get("REFERENCE_DATABASE_TYPE");
    String dbCredName = (String) inputMap.get("REF_DB_CREDENTIALS");
    String refNodeSelected = (String) inputMap.get("REF_NODE_SELECTED");
    try
    {
      dnfsStateModel =
          new RMANBackupContentStateModel(
              targetName,
              targetType,
              refNodeSelected,
              RMANModelUtil.getCredentialReference(dbCredName,targetName,targetType,"DBCredsSYSDBA"));
    } catch (EMCredentialException e)
    {
      // Failures are logged and reported as a system error, so the later initialization steps
      // never run without a state model.
      logger.severe(
        "Exception occured while fetching credentials. " +
        e.getMessage(),e);
      LocalizedMessage lm =
          new LocalizedMessage("Exception occured while fetching credentials. " + e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, lm);
    } catch (SQLException e)
    {
      logger.severe(
        "Exception occured while initializing state model. " +
        e.getMessage(),e);
      LocalizedMessage lm =
          new LocalizedMessage("Exception occured while initializing state model. " + e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, lm);
    }
  }

  /**
   * Builds the browser bean for the state model's host and attaches the host credential named by
   * REF_HOST_CREDENTIALS.
   */
  private void initializeRemoteFileBrowerBean()
  {
    Map<String, Object> inputMap = inputParam.getInputData();
    remoteFileBrowserBean = new RfbHostBean(dnfsStateModel.getHostName());
    EMCredentialReference credRef = null;
    try
    {
      String credName = (String) inputMap.get("REF_HOST_CREDENTIALS");
      credRef =
          RMANModelUtil.getCredentialReference(
              credName,
              dnfsStateModel.getHostName(),
              "host","HostCredsNormal");
      remoteFileBrowserBean.setCredentialReference(credRef);
    } catch (EMCredentialException e)
    {
      logger.severe(
        "No credentials available. " +
        e.getMessage(),e);
      // A credential lookup failure is logged and not rethrown. The bean stays without a
      // credential reference and is set to always save new credentials, so setInputParam still
      // completes.
      remoteFileBrowserBean.setAlwaysSaveNewCred(true);
    } catch (SQLException e)
    {
      logger.severe(
        "No credentials available. " +
        e.getMessage(),e);
      remoteFileBrowserBean.setAlwaysSaveNewCred(true);
    }
  }

  public ProfileContentInputParam getInputParam()
  {
    return inputParam;
  }

  public void setRb(ResourceBundle m_rb)
  {
    this.resourceBundle = m_rb;
  }

  public ResourceBundle getRb()
  {
    return resourceBundle;
  }

  public void setRemoteFileBrowserBean(RfbHostBean m_remoteFileBrowserBean)
  {
    this.remoteFileBrowserBean = m_remoteFileBrowserBean;
  }

  public RfbHostBean getRemoteFileBrowserBean()
  {
    return remoteFileBrowserBean;
  }
  
  public void setBackupMode(String backupType)
  {
    this.backupMode = backupType;
  }
  
  public String getBackupMode()
  {
    return this.backupMode;
  }
  
  /**
   * Each boolean setter changes only its own field, so the online/offline, OS/RMAN and
   * FRA/file-system pairs stay exclusive only if callers update both sides.
   */
  public void setOnlineBackupMode(boolean onlineBackup)
  {
    this.onlineBackupMode = onlineBackup;
  }
  
  public boolean isOnlineBackupMode()
  {
    return this.onlineBackupMode;
  }
  
  public void setDisableOnlineBackupMode(boolean disableOnlineBackup)
  {
    this.disableOnlineBackupMode = disableOnlineBackup;
  }
  
  public boolean isDisableOnlineBackupMode()
  {
    return this.disableOnlineBackupMode;
  }
  
  public void setOfflineBackupMode(boolean offlineBackup)
  {
    this.offlineBackupMode = offlineBackup;
  }
  
  public boolean isOfflineBackupMode()
  {
    return this.offlineBackupMode;
  }
  
  /**
   * Setting the location here does not change useFRAForBackup or useFSForBackup.
   */
  public void setBackupLocation(String backupLocation)
  {
    this.backupLocation=backupLocation;
  }
  
  public String getBackupLocation()
  {
    return this.backupLocation;
  }
  
  public void setUseFRAForBackup(boolean useFRAForBackup)
  {
    this.useFRAForBackup = useFRAForBackup;
  }

  
  public boolean isUseFRAForBackup()
  {
    return this.useFRAForBackup;
  }

  
  public void setUseFSForBackup(boolean useFSForBackup)
  {
    this.useFSForBackup = useFSForBackup;
  }

  
  public boolean isUseFSForBackup()
  {
    return this.useFSForBackup;
  }

  public void setBackupType(String backupType)
  {
    this.backupType=backupType;
  }
  
  public String getBackupType()
  {
    return this.backupType;
  }

  
  public void setOsImageType(boolean osImageType)
  {
    this.osImageType = osImageType;
  }

  
  public boolean isOsImageType()
  {
    return this.osImageType;
  }

  
  public void setRmanImageType(boolean rmanImageType)
  {
    this.rmanImageType = rmanImageType;
  }

  
  public boolean isRmanImageType()
  {
    return this.rmanImageType;
  }

  /**
   * Replacing the model after initialization leaves unchanged the flags, FRA location and browser
   * host that were derived from the previous model.
   */
  public void setStateModel(RMANBackupContentStateModel m_stateModel)
  {
    this.dnfsStateModel = m_stateModel;
  }
  
  public RMANBackupContentStateModel getStateModel()
  {
    return dnfsStateModel;
  }

  
  public void setFRAConfigured(boolean fRAConfigured)
  {
    this.fRAConfigured = fRAConfigured;
  }

  
  public boolean isFRAConfigured()
  {
    return this.fRAConfigured;
  }

  
  public void setDisableOSImage(boolean disableOSImage)
  {
    this.disableOSImage = disableOSImage;
  }

  
  public boolean isDisableOSImage()
  {
    return disableOSImage;
  }

}
