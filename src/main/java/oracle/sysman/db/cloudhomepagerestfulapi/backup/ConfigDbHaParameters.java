/*
 * Gathers options for a database HA configuration request on top of CommonParameters. These are
 * primitive on/off switches for installing software and a backup module, configuring cloud and RA
 * backup, redo shipping and forced module install, plus the names, GUIDs, directory and HaOPCData
 * those options use. Each accessor only stores and returns its field, so switches and values are
 * never checked together; a caller can turn on configureRABackup and leave raUser null.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.backup;

import oracle.sysman.db.cloudhomepagerestfulapi.common.CommonParameters;
import oracle.sysman.emo.util.rec.HaOPCData;

public class ConfigDbHaParameters extends CommonParameters 
{
  /**
   * All switches here are primitive booleans, so each reads false until its setter is called with
   * true, and false cannot be told apart from never set.
   */
  private boolean installSoftware;
  private boolean installBackupModule;
  private String moduleType;
  /**
   * Naming values are plain strings with no validation and start as null.
   */
  private String raTargetName; 
  private boolean configureCloudBackup;
  private String cloudAccount;
  private boolean configureRABackup;
  private String raUser; 
  private boolean enableRedoShip;
  private String stagingDirectory;
  private boolean forceBackupModuleInstall;
  /**
   * The two GUIDs are held as strings, with no format check on what is stored.
   */
  private String rcCredsGUID;
  private String rcvcatGUID;
  /**
   * The three radb fields are set separately, so name, type and unique name can come from
   * different calls and are not checked against each other.
   */
  private String radbTargetName;
  private String radbTargetType;
  private String radbUniqueName;
  /**
   * Keeps the caller's HaOPCData reference; getOpcData returns that same object.
   */
  private HaOPCData opcData;

  public boolean isInstallSoftware()
   {
      return installSoftware;
   }
   
   public void setInstallSoftware(boolean installSoftware)
   {
       this.installSoftware = installSoftware;
   }

  public boolean isInstallBackupModule()
  {
     return installBackupModule;
  }
  
  public void setInstallBackupModule(boolean installBackupModule)
  {
      this.installBackupModule = installBackupModule;
  }

  public String getModuleType()
  {
     return moduleType;
  }
  
  public void setModuleType(String moduleType)
  {
      this.moduleType = moduleType;
  }

  public String getRaTargetName()
  {
     return raTargetName;
  }
  
  public void setRaTargetName(String raTargetName)
  {
      this.raTargetName = raTargetName;
  }

  public boolean isConfigureCloudBackup()
  {
     return configureCloudBackup;
  }
  
  public void setConfigureCloudBackup(boolean configureCloudBackup)
  {
      this.configureCloudBackup = configureCloudBackup;
  }

  public String getCloudAccount()
  {
     return cloudAccount;
  }
  
  public void setCloudAccount(String cloudAccount)
  {
      this.cloudAccount = cloudAccount;
  }

  public boolean isConfigureRABackup()
  {
     return configureRABackup;
  }
  
  public void setConfigureRABackup(boolean configureRABackup)
  {
      this.configureRABackup = configureRABackup;
  }

  public String getRaUser()
  {
     return raUser;
  }
  
  public void setRaUser(String raUser)
  {
      this.raUser = raUser;
  }

  public boolean isEnableRedoShip()
  {
     return enableRedoShip;
  }
  
  public void setEnableRedoShip(boolean enableRedoShip)
  {
      this.enableRedoShip = enableRedoShip;
  }

  public String getStagingDirectory()
  {
     return stagingDirectory;
  }
  
  public void setStagingDirectory(String stagingDirectory)
  {
      this.stagingDirectory = stagingDirectory;
  }

  public boolean isForceBackupModuleInstall()
  {
     return forceBackupModuleInstall;
  }
  
  /**
   * Stored only; nothing here relates it to installBackupModule, so it can be true while that flag
   * is false.
   */
  public void setForceBackupModuleInstall(boolean forceBackupModuleInstall)
  {
      this.forceBackupModuleInstall = forceBackupModuleInstall;
  }

  public String getRcCredsGUID()
  {
     return rcCredsGUID;
  }
  
  public void setRcCredsGUID(String rcCredsGUID)
  {
      this.rcCredsGUID = rcCredsGUID;
  }

  public HaOPCData getOpcData()
  {
     return opcData;
  }
  
  public void setOpcData(HaOPCData opcData)
  {
      this.opcData = opcData;
  }

  public String getRcvcatGUID()
  {
     return rcvcatGUID;
  }
  
  public void setRcvcatGUID(String rcvcatGUID)
  {
      this.rcvcatGUID = rcvcatGUID;
  }

  public String getRadbTargetName()
  {
     return radbTargetName;
  }
  
  public void setRadbTargetName(String radbTargetName)
  {
      this.radbTargetName = radbTargetName;
  }

  public String getRadbTargetType()
  {
     return radbTargetType;
  }
  
  public void setRadbTargetType(String radbTargetType)
  {
      this.radbTargetType = radbTargetType;
  }

  public String getRadbUniqueName()
  {
     return radbUniqueName;
  }
  
  public void setRadbUniqueName(String radbUniqueName)
  {
      this.radbUniqueName = radbUniqueName;
  }

}
