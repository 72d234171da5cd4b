/*
 * Gathers the sub-beans of a database provisioning flow (target data, task selection, software
 * selection, ASM, credentials, OS groups, compliance standard and GI model) around one ConfigData.
 * setConfigData loads every sub-bean from that ConfigData in a fixed order, and submitData saves
 * them back. The singleInst string, "true" by default, decides whether the GI model takes part
 * (only when it is not "true") and whether the compliance standard bean is saved (only when it is
 * "true"). A listener on the target data copies the all-targets-Windows flag into the OS groups,
 * credentials and ASM beans each time the target data is saved.
 */
package oracle.sysman.db.provisioning.model.beans.common.configure;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBeanListener;
import oracle.sysman.db.provisioning.model.beans.common.DbProvisioningPlatformDetails;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfigurationData;
import oracle.sysman.db.provisioning.model.beans.common.configcompare.DbProvisioningConfigStd;
import oracle.sysman.db.provisioning.model.beans.common.groups.DbProvisioningOSGroupList;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.swsel.DbProvisioningSoftwareSelectionBean;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.model.beans.common.users.DbProvisioningUserCredList;
import oracle.sysman.db.provisioning.model.beans.rac.DbProvisioningConfigureGiModel;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class holds all the data related to provisioning configuration including
 * Container beans as well as data.
 */
public class DbProvisioningConfigureProvModel extends EMObject 
{

  private boolean                          cloneModeProv;
  private static Logger                    m_log        = Logger.getLogger(DbProvisioningConfigureProvModel.class);
  /**
   * Held and returned as given; nothing in this class reads or fills it.
   */
  private List<DbProvisioningConfigureProvBean> taskList = new ArrayList<DbProvisioningConfigureProvBean>();
  private DbProvisioningOSGroupList        osGroupList;

  private DbProvisioningUserCredList       credList;

  private DbProvisioningSoftwareSelectionBean      swSelBean;

  private DbProvisioningTaskSelection      taskSelectorObject;
  
  private DbProvisioningTargetDataList             targetData;

  private DbProvisioningASMConfigurationData       asmConfigData;
  private DbProvisioningConfigureGiModel	   giModel;
  private ConfigData                          configData;
  private DbProvisioningPlatformDetails            platformObject;

  private DbProvisioningConfigStd                   configStd;
  private DbProvisioningProfile selectedProfile = null;
  private boolean useProfile = false;

  /**
   * Stored as a String and read through Boolean.valueOf, so only "true" in any letter case means
   * single instance; any other value, null included, is treated as not single instance.
   */
  private String     singleInst = "true";                    // By default
  private String     selectedCVUComp="";                    // By default
  private boolean    after12cDP = false;

  public DbProvisioningConfigureProvModel()
  {
    this.swSelBean = new DbProvisioningSoftwareSelectionBean();
    this.taskSelectorObject = new DbProvisioningTaskSelection();
    this.osGroupList = new DbProvisioningOSGroupList();
    this.credList = new DbProvisioningUserCredList();
    this.asmConfigData = new DbProvisioningASMConfigurationData();
    this.giModel = new DbProvisioningConfigureGiModel(); 
    this.platformObject = new DbProvisioningPlatformDetails();
    this.configStd = new DbProvisioningConfigStd(); 
    this.targetData = new DbProvisioningTargetDataList();
    //register listener to update cred list, os groups and asm data
    final DbProvisioningOSGroupList tmpOsGroupList = osGroupList;
    final DbProvisioningUserCredList tmpCredList = credList;
    final DbProvisioningASMConfigurationData tmpAsmConfigData = asmConfigData;
    // Runs when the target data bean is saved, so the other beans see the Windows flag before they
    // are saved.
    targetData.addListener(new DbProvisioningBeanListener() {      
      public void onSaveBeanToDP(DbProvisioningBaseBean dbProvBean) {
        DbProvisioningTargetDataList targetDataList = (DbProvisioningTargetDataList)dbProvBean;
        boolean isWindows = targetDataList.isAllTargetsWindowsType();
        tmpOsGroupList.setWindows(isWindows);
        tmpCredList.setWindows(isWindows);
        tmpAsmConfigData.setIsWindows(isWindows);
      }
      
    });           
  }
  
  public void setSelectedProfile(DbProvisioningProfile selProfile) {
	selectedProfile = selProfile;
	// A non-null profile is pushed into every sub-bean. Null clears the sub-beans and both profile
	// image variables, then reloads all beans from the current ConfigData.
	if(null != selProfile ){
	    	updateDataFromProfile();
	} else {
		clearProfileData();
		updateData();
	}
  }
  
  
  
  public DbProvisioningProfile getSelectedProfile() {
		return selectedProfile;
  }

  public void updateDataFromProfile() {
	  if(null != selectedProfile){
	  	    getOsGroupList().setSelectedProfile(selectedProfile);
	  	  	getSwSelBean().setSelectedProfile(selectedProfile);
	  	  	getTaskSelectorObject().setSelectedProfile(selectedProfile);
	  	  	getAsmConfigData().setSelectedProfile(selectedProfile);
	  	  	getConfigStd().setSelectedProfile(selectedProfile);
	  	  	// The GI model receives the profile only when the model is not single instance.
	  	  	if(!Boolean.valueOf(singleInst))
	  	  		if(null != getGiModel()) getGiModel().setSelectedProfile(selectedProfile);			
	  }
  }
  
  public void clearProfileData() {
	  // Acts only when no profile is selected. Both image ID variables are set to empty and
	  // unlocked; if the first write throws, the second is skipped and the error is only logged.
	  if(null == selectedProfile){
	  	    getOsGroupList().setSelectedProfile(selectedProfile);
	  	  	getSwSelBean().setSelectedProfile(selectedProfile);
	  	  	getTaskSelectorObject().setSelectedProfile(selectedProfile);
	  	  	getAsmConfigData().setSelectedProfile(selectedProfile);
	  	  	getConfigStd().setSelectedProfile(selectedProfile);
	  	  	if(!Boolean.valueOf(singleInst))
	  	  		if(null != getGiModel()) getGiModel().setSelectedProfile(selectedProfile);
	  	  	try {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(getConfigData(), "DB_PROV_PROFILE_GIIMAGEID", "",false);
		  	  	DbProvCommonProcedureUtil.setStringValueToDPVariable(getConfigData(), "DB_PROV_PROFILE_DBIMAGEID", "",false);
			} catch (LockedVariableException e) {
				m_log.severe("failed to set value to variable", e);
			}
	  }
  }

  public void setCloneModeProv(boolean cloneModeProv)
  {
    this.cloneModeProv = cloneModeProv;
    // updateData sets these same two task selector flags again after it loads the task selector.
    if (null != this.getTaskSelectorObject()){
      this.getTaskSelectorObject().setDisableSelection(this.cloneModeProv);
      this.getTaskSelectorObject().setInContextLaunch(this.cloneModeProv);
    }
  }

  public boolean isCloneModeProv()
  {
    return this.cloneModeProv;
  }

  public void setTaskList(List<DbProvisioningConfigureProvBean> taskList)
  {
    this.taskList = taskList;
  }

  public List<DbProvisioningConfigureProvBean> getTaskList()
  {
    return this.taskList;
  }

  public void setOsGroupList(DbProvisioningOSGroupList osGroupList)
  {
    this.osGroupList = osGroupList;
  }

  public DbProvisioningOSGroupList getOsGroupList()
  {
    return this.osGroupList;
  }

  public void setCredList(DbProvisioningUserCredList credList)
  {
    this.credList = credList;
  }

  public DbProvisioningUserCredList getCredList()
  {
    return this.credList;
  }

  public void setSwSelBean(DbProvisioningSoftwareSelectionBean swSelBean)
  {
    this.swSelBean = swSelBean;
  }

  public DbProvisioningSoftwareSelectionBean getSwSelBean()
  {
    return this.swSelBean;
  }

  public void setTaskSelectorObject(DbProvisioningTaskSelection taskSelectorObject)
  {
    this.taskSelectorObject = taskSelectorObject;
  }

  public DbProvisioningTaskSelection getTaskSelectorObject()
  {
    return this.taskSelectorObject;
  }

  public void setTargetData(DbProvisioningTargetDataList targetData)
  {
    this.targetData = targetData;
  }

  public DbProvisioningTargetDataList getTargetData()
  {
    return this.targetData;
  }

  public void setAsmConfigData(DbProvisioningASMConfigurationData pAsmConfigData)
  {
    this.asmConfigData = pAsmConfigData;
  }

  public DbProvisioningASMConfigurationData getAsmConfigData()
  {
    return this.asmConfigData;
  }

  public void submitData()
  {
    // Target data is saved first so that its listener has set the Windows flag on the OS group,
    // credential and ASM beans before they save. The GI model is never saved here, and the
    // compliance standard bean is saved only for a single instance.
    if (null != this.getTargetData())
    	getTargetData().saveBeanToDP();
    //Save Task Selector
    if (null != this.getTaskSelectorObject())
        getTaskSelectorObject().saveBeanToDP();
    if (null != this.getSwSelBean())
    	getSwSelBean().saveBeanToDP();
    if (null != this.getAsmConfigData())
    	getAsmConfigData().saveBeanToDP();
    if (null != this.getCredList())
    	getCredList().saveBeanToDP();
    if (null != this.getOsGroupList())
    	getOsGroupList().saveBeanToDP();
    if (Boolean.valueOf(singleInst))
       if (null != this.getConfigStd())
        getConfigStd().saveBeanToDP();
  }

  /**
   * Order matters here: the task selector receives singleInst and after12cDP before it loads, and
   * it is loaded before the software selection and credential beans, which are given a reference
   * to it. The GI model loads only when singleInst is not "true".
   */
  private void updateData()
  {
    // Load Target Data values from Backend and populate UI variables
    if (null != this.getTargetData())
      DbProvisioningSIDBProcedureUtil.load(this.getTargetData(),this.getConfigData());
    // Load Task Selector values from Backend and populate UI variables
    if (null != this.getTaskSelectorObject()){
      this.getTaskSelectorObject().setSingleInstance(Boolean.valueOf(this.singleInst));
      this.getTaskSelectorObject().setAfter12cDP(this.after12cDP);
      DbProvisioningSIDBProcedureUtil.load(this.getTaskSelectorObject(),this.getConfigData());
      this.getTaskSelectorObject().setDisableSelection(this.isCloneModeProv());
      this.getTaskSelectorObject().setInContextLaunch(this.isCloneModeProv());
    }
    // Load Software Selector values from Backend and populate UI variables
    if (null != this.getSwSelBean()) {
        swSelBean.setAfter12cDP(this.after12cDP);
        swSelBean.setTaskSelector(getTaskSelectorObject());
      DbProvisioningSIDBProcedureUtil.load(this.getSwSelBean(),this.getConfigData());
    }
    // Load ASM values from Backend and populate UI variables 
    if (null != this.getAsmConfigData())
      DbProvisioningSIDBProcedureUtil.load(this.getAsmConfigData(),this.getConfigData());
    
    // Load users and credentials values from Backend and populate UI variables 
    if (null != this.getCredList()) {
    	getCredList().setTaskSelectionInfo(this.getTaskSelectorObject());
    	getCredList().setAfter12cDP(this.after12cDP);
    	getCredList().setSingleInstance(Boolean.valueOf(this.singleInst));
      
      DbProvisioningSIDBProcedureUtil.load(this.getCredList(),this.getConfigData());
      // The credential bean is given this model after it has loaded.
      getCredList().setProvModel(this);
    }
    if (null != this.getOsGroupList())
      DbProvisioningSIDBProcedureUtil.load(this.getOsGroupList(), this.getConfigData());
    
    // Load {@link DbProvisioningConfigStd} values from Backend and populate UI
	// variables
	if (null != this.getConfigStd()) {
		DbProvisioningSIDBProcedureUtil.load(this.getConfigStd(), this.getConfigData());
		getConfigStd().setSingleInst(Boolean.valueOf(this.singleInst));
	}
	if (! Boolean.valueOf(singleInst))
       if (null != this.getGiModel())
        DbProvisioningSIDBProcedureUtil.load(this.getGiModel(),this.getConfigData());    
    
  }

  /**
   * A null ConfigData is stored without loading any sub-bean; a non-null one reloads every
   * sub-bean from it.
   */
  public void setConfigData(ConfigData sidbBean)
  {
    this.configData = sidbBean;
    if (null != sidbBean)
    	updateData();
  }

  public ConfigData getConfigData()
  {
    return this.configData;
  }

  public void setPlatformObject(DbProvisioningPlatformDetails platformObject)
  {
    this.platformObject = platformObject;
  }

  public DbProvisioningPlatformDetails getPlatformObject()
  {
    return this.platformObject;
  }
  
  /**
   * updates the database configuration embedded data from the base data
   * @param configData, the configdata that contains the embedded configuration data
   * @param updateConfigData, true if the embedded data should be updated from the base data
   * @param outerDataUpdated, is the data in the 'configData' already updated, in addition to base data  
   * @return true if dbConfig should be disabled, false otherwise
   */
  public boolean updateDBConfigData(ConfigData configData, boolean updateConfigData, boolean outerDataUpdated)
  {
	  
	  // The wrapper bean reads the single instance flag with Boolean.valueOf and is given both the
	  // base ConfigData and the embedded one passed in.
	  DbProvisioningDBConfigIntgBean dbConfigBean=new DbProvisioningDBConfigIntgBean(configData,Boolean.valueOf(getSingleInst()));
	  boolean useASM=false;
	  //setup inter-gi wizard values for asm storage checks

	  dbConfigBean.setBaseConfigData(getConfigData());
	  dbConfigBean.setEmbeddedConfigData(configData);

	  // useASM becomes true only when ASM configuration is selected and either singleInst is
	  // exactly "true" or the GI model's RAC storage type value is "1". For example, singleInst
	  // "false", ASM selected and storage type "1" gives true; storage type "2" leaves it false.
	  if(this.getTaskSelectorObject() != null && this.getTaskSelectorObject().isConfigureAsm())		 
	  {
		if(("true").equals(this.singleInst)){
			useASM=true;
		}
		else{
			if(null!=this.getGiModel() && ("1").equals(this.getGiModel().getRacStorageType().getValue()))
				  useASM=true;
		}	  	 
	  }
	  dbConfigBean.setSelectedProfile(this.getSelectedProfile());
	  // The embedded data is updated only on request, but the check below always runs over the
	  // connection from the EMObject superclass.
	  if(updateConfigData)
    	//update the embedded config data from the base data
		dbConfigBean.updateEmbeddedConfigDataFromBase(getConnection(),useASM,outerDataUpdated);

	  return dbConfigBean.checkEmbeddedConfigDataFromBase(getConnection(),useASM);

  }
  
  /**
   * @param singleInst The singleInst to set.
   */
  public void setSingleInst(String singleInst) {
    // The flag is pushed to the ASM bean, the compliance standard bean, the task selector and the
    // credential list; the first two are dereferenced without a null check. Nothing is reloaded,
    // and the GI model is not touched.
    this.singleInst = singleInst;
    asmConfigData.setSiha(Boolean.valueOf(singleInst));
    configStd.setSingleInst(Boolean.valueOf(singleInst));
    if (taskSelectorObject != null)
    {
      taskSelectorObject.setSingleInstance(Boolean.valueOf(singleInst));

    }
    if (credList != null)
    {
      credList.setSingleInstance(Boolean.valueOf(singleInst));      
    }
  }

  /**
   * Getter for SingleInstance
   * 
   * @return Returns the singleInst.
   */
  public String getSingleInst() {
    return singleInst;
  }


  /**
   * @param selectedCVUComp The selectedCVUComp to set.
   */
  public void setSelectedCVUComp(String selectedCVUComp) {
    this.selectedCVUComp = selectedCVUComp;
  }

  /**
   * Getter for selectedCVUComp
   * 
   * @return Returns the selectedCVUComp.
   */
  public String getSelectedCVUComp() {
    return selectedCVUComp;
  }

  public void setAfter12cDP(boolean after12cDP) {
    // Only stored here; updateData passes it to the task selector, software selection and
    // credential beans, so it must be set before setConfigData for them to receive it.
    this.after12cDP = after12cDP;
  }

  /**
   * Getter for after12cDP
  * @return Returns the after12cDP.
   */
  public boolean isAfter12cDP() {
    return after12cDP;
  }
  
  /**
   * @param giModel The giModel to set.
   */
  public void setGiModel(DbProvisioningConfigureGiModel giModel) {
    this.giModel = giModel;
  }

  /**
   * Getter for DbProvisioningConfigureGiModel
  * @return Returns the giModel.
   */
  public DbProvisioningConfigureGiModel getGiModel() {
    return giModel;
  }

  /**
   * @param useProfile the useProfile to set
   */
  public void setUseProfile(boolean useProfile) {
    this.useProfile = useProfile;
  }

  /**
   * @return the useProfile
   */
  public boolean isUseProfile() {
    return useProfile;
  }

  /**
   * @param p_configStd the configStd to set
   */
  public void setConfigStd(DbProvisioningConfigStd p_configStd) {
    this.configStd = p_configStd;
  }

  /**
   * @return the configStd
   */
  public DbProvisioningConfigStd getConfigStd() {
    return configStd;
  }

	
  
}
