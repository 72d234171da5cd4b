/*
 * Backs an ASM storage page: it holds the ASM configuration bean, a separate confirm-password
 * variable and the disk group names offered on the page, and implements the page interface used
 * for validation, status and saving. setAsmConfigBean seeds the confirm password and lock flag
 * from the bean, then rebuilds the disk group list, which also blanks SpFileLoc and OcrVdskLoc
 * values that match no disk group. doValidation refills errorMessages, which getMessages then
 * returns. submitAsmJob resolves a named credential and platform for the first selected host and
 * submits an ASM job with them.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.asmstorage;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonAsmJobUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfig;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfigurationData;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvModel;
import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;
import oracle.sysman.db.provisioning.model.common.impl.DbProvisioningVariableImpl;
import oracle.sysman.db.provisioning.model.common.impl.creds.DbProvisioningUserCred;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIPageInterfaceHolder;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningASMStoragePageModel extends EMObject implements DbProvisioningUIPageInterface{
      /**
       * Null until setAsmConfigBean is called; most getters and status methods check for null
       * before using it.
       */
      private DbProvisioningASMConfigurationData  asmConfigBean;
      private DbProvisioningVariableIntf asmConfirmPassword;
      private List<String> diskGroupNames;
      /**
       * Mirrors the bean's all-ASM-locked flag when a bean is set; setLockAllVars pushes a new
       * value back to the bean and the confirm password.
       */
      private boolean lockAllVars = false;
	  private static Logger m_log = Logger.getLogger(DbProvisioningASMStoragePageModel.class);
    private DbProvisioningUIPageInterfaceHolder validationIntf;
      /**
       * Null until doValidation runs for the first time, and replaced with a new list on every
       * doValidation call.
       */
      private List<FacesMessage> errorMessages;
	  private DbProvisioningResourceMapperBean resMapper;
	  private DbProvCommonProcedureConfigData commonProcConfigData;
        /**
         * A comma-separated host list; submitAsmJob uses only its first entry.
         */
        private String selectedHosts;
        private DbProvisioningConfigureProvModel configureProvModel;
      public DbProvisioningASMStoragePageModel() {
        super();
        m_log.info(" DbProvisioningASMStoragePageModel CONSTRUCTOR " );
        // Starts with a non-null placeholder so setAsmConfigBean can copy lock and value into it
        // without its own null check.
        asmConfirmPassword = new DbProvisioningVariableImpl("", "", false);
      }
      
      /**
       * Copying the stored ASM password's value and lock into the confirm field makes the two
       * match on entry, so arePasswordsSame raises no error until the user edits one of them.
       */
      public void setAsmConfigBean(DbProvisioningASMConfigurationData asmConfigBean) {
        m_log.info(" DbProvisioningASMStoragePageModel setAsmConfigBean " + asmConfigBean );
        this.asmConfigBean = asmConfigBean;
        if(null != asmConfigBean){
           lockAllVars = asmConfigBean.isAllASMVarsLocked();
             if(null != asmConfigBean.getAsmPassword()){
               asmConfirmPassword.setLock(asmConfigBean.getAsmPassword().isLock());
               asmConfirmPassword.setValue(asmConfigBean.getAsmPassword().getValue());          
             }
             // Runs only for a non-null bean, which refreshDiskGroupNames needs because it reads
             // asmConfigBean without checking it.
             refreshDiskGroupNames();
        }
      }
     /**
      * Credential choice: if the first normal-user credential has no value, the second one is
      * used, so the list must have a second entry whenever the first is empty. Returns null when
      * the named credential cannot be resolved, otherwise whatever
      * DbProvCommonAsmJobUtil.submitAsmJob returns.
      */
     public String submitAsmJob(String diskString) {
    	 //Create Required Parameters
    	 DbProvCommonPlatform platformDetail = null;
    	 String guid = getCommonProcConfigData().getProcedure().getGUID();
    	 // For "hostA,hostB", only hostA is used for both the platform lookup and the job.
    	 String hostsName = (String)(DbProvCommonUtil.explodeString(this.selectedHosts, ",")).get(0);
    	 boolean isWindows = false;
    	 String workDir =  "/tmp";  
    	 String username = null;
    	 String password = null;
    	 EMCredentialReference userCredRef = null;
    	 EMCredentialReference os_creds = null;
    	 List<DbProvisioningUserCred> userCredList = this.getConfigureProvModel().getCredList().getNormalUserCredNameList();
    	 DbProvisioningUserCred namedCred = null ;
    	 if(null != userCredList.get(0).getValue())
    		 namedCred = userCredList.get(0);
    	 else
    		 namedCred = userCredList.get(1);
    	 String credName = namedCred.getValue();
    	 String sCredName = null;
		 String sCredOwner = null;

		// A value such as "MYCRED:ADMIN" is split into name MYCRED and owner ADMIN; a value with
		// no colon is taken as a name owned by the current EM user.
		if(credName.indexOf(":")!=-1)
		{
			List<String> credList = DbProvCommonUtil.explodeString(credName,":");
			sCredName = credList.get(0);
			sCredOwner = credList.get(1);
		}
		else
		{
			sCredName = credName;
			sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
		}
		try {
			os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName,
					null,EMCredentialObjectFactory.createDefaultActivity());
		} catch (EMCredentialException e) {
			// On failure no job is submitted and null is returned.
			e.printStackTrace();
			m_log.warning("Could not get the named credential for the ASM job.", e);
			return null;
		}
    	 
    	 String platformName = null;
    	 List<String> hostList = new ArrayList<String>();
    	 hostList.add(hostsName);
    	 // If no platform details come back, platformName stays null and is passed to the job
    	 // unchanged.
    	 List<DbProvCommonPlatform> platformDetails = DbProvCommonTargetUtil.getPlatformDetails(this.getConnection(),hostList);
    	 if(!platformDetails.isEmpty() && platformDetails.size() > 0){
    		 platformDetail = platformDetails.get(0);
    		 platformName  = platformDetail.getDirectoryNameForAruId();
    	 }
     
    	 //Submit the ASM Job 
    	 return DbProvCommonAsmJobUtil.submitAsmJob(this.getConnection(), hostsName, isWindows, diskString, workDir, os_creds, platformName);
     }
     
    /**
     * Reads the HostUserName attribute of the referenced credential; a null reference or a
     * credential exception yields null, and the exception is only logged.
     */
    public String getUsername(EMCredentialReference emCredRef){
          String userName = null;
          try {
            if(emCredRef != null)
                userName = new String(emCredRef.getCredential().getAttributeValue("HostUserName"));
            else
                m_log.info(  "Invalid Argument : emCredRef is NULL");

          } catch(EMCredentialException e) {
            m_log.warning("Exception when get the user name from the EMCredentialReference.",e );
          }
          return userName;
    }//getUsername.
    
    /**
     * Same pattern as getUsername for the HostPassword attribute, and also returns null when that
     * attribute itself is null.
     */
    public String getPassword(EMCredentialReference emCredRef){
          String passwd = null;
          char[] hostPassword;
          try {
            if (emCredRef != null) {
                hostPassword  = emCredRef.getCredential().getAttributeValue("HostPassword");
                if(null != hostPassword)
                passwd = new String(hostPassword);
            }
            else
                m_log.info(  "Invalid Argument : emCredRef is NULL");
          } catch(EMCredentialException e) {
            m_log.warning("Exception when get the passwd from the EMCredentialReference.",e);
          }
          return passwd;
    }//getPassword.

      
      /**
       * Rebuilds diskGroupNames from the bean's ASM config entries, then keeps SpFileLoc and
       * OcrVdskLoc only if they name one of those disk groups, compared ignoring case. For
       * example, with groups DATA and FRA, an SpFileLoc of "data" is kept, while "OLD", blank or
       * null values are set to "". If getAsmConfigData() is null, nothing changes, including the
       * previous disk group list.
       */
      public void refreshDiskGroupNames(){
          if(null != asmConfigBean.getAsmConfigData()){
             diskGroupNames  = new ArrayList<String>();           
             String spFileLocToCheck = null;
             boolean remSpFileLoc = true;
             String ocrVdskLocToCheck = null;
             boolean remOcrVdskLoc = true;
             for(DbProvisioningASMConfig config : asmConfigBean.getAsmConfigData()){
                 diskGroupNames.add(config.getAsmDiskGroupName());
             }
            if(null != asmConfigBean && null != asmConfigBean.getSpFileLoc() && null != asmConfigBean.getSpFileLoc().getValue())
              spFileLocToCheck = asmConfigBean.getSpFileLoc().getValue();
            for(DbProvisioningASMConfig config : asmConfigBean.getAsmConfigData()){
               // The loop breaks on the first match, so the flag stays true, and the value is
               // cleared, only when no group name matches.
               if(null != spFileLocToCheck && spFileLocToCheck.trim().length() > 0 && spFileLocToCheck.compareToIgnoreCase(config.getAsmDiskGroupName()) == 0){
                  remSpFileLoc = false;
                 break;
               }
            }
            if(remSpFileLoc && null != asmConfigBean && null != asmConfigBean.getSpFileLoc()){
                asmConfigBean.getSpFileLoc().setValue("");
            }
            
            if(null != asmConfigBean && null != asmConfigBean.getOcrVdskLoc() && null != asmConfigBean.getOcrVdskLoc().getValue())
              ocrVdskLocToCheck = asmConfigBean.getOcrVdskLoc().getValue();
            for(DbProvisioningASMConfig config : asmConfigBean.getAsmConfigData()){
                 if(null != ocrVdskLocToCheck && ocrVdskLocToCheck.trim().length() > 0 && ocrVdskLocToCheck.compareToIgnoreCase(config.getAsmDiskGroupName()) == 0){
                    remOcrVdskLoc = false;
                    break;
                 }
            }
            if(remOcrVdskLoc && null != asmConfigBean && null != asmConfigBean.getOcrVdskLoc()){
                asmConfigBean.getOcrVdskLoc().setValue("");
            }
          }
      }      
      public DbProvisioningASMConfigurationData getAsmConfigBean() {
        m_log.info(" DbProvisioningASMStoragePageModel getAsmConfigBean " + asmConfigBean );
	    return asmConfigBean;
      }
      /**
       * Registers this page back into the holder, so the holder can call this object's validation,
       * status and save methods.
       */
      public void setValidationIntf(DbProvisioningUIPageInterfaceHolder validationIntf) {
        m_log.info(" DbProvisioningASMStoragePageModel validationIntf: " + validationIntf );
        this.validationIntf = validationIntf;
        if(null != this.validationIntf){
            this.validationIntf.setValidationIntf(this);
        }
      }
	  public DbProvisioningUIPageInterfaceHolder getValidationIntf() {
        return this.validationIntf;
      }
	  /**
	   * Creates the resource mapper on first use, looks up the key and formats it with data. A
	   * call with no extra arguments still passes an empty array, not null, so
	   * MessageFormat.format runs on the looked-up text.
	   */
	  private String getFormattedMesg(String input, Object... data) {
        if(null == resMapper)
            resMapper = new DbProvisioningResourceMapperBean();
        input = resMapper.get(input).toString();

        if(null != data){
            input = MessageFormat.format(input, data);
        }
        return input;
	  }
    /**
     * JSF validator signature: queues an error message on this component's client id when the
     * stored ASM password is non-null and differs from the submitted value. With no bean or no
     * stored password, nothing is checked.
     */
    public void arePasswordsSame(FacesContext fc, UIComponent uic, Object value) {
      String uid = uic.getClientId(fc);
      FacesContext.getCurrentInstance().getExternalContext().getRequestParameterValuesMap();
        String passwd = null;
        if(null != asmConfigBean && null != asmConfigBean.getAsmPassword())
          passwd = asmConfigBean.getAsmPassword().getValue();
      FacesMessage fm =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_NOMATCH_ASM_PWD_TITLE"),
                         getFormattedMesg("DB_PROV_VAL_NOMATCH_ASM_PWD_MESG"));
      if (passwd != null && !passwd.equals(value)) {
          fc.addMessage(uid, fm);
      }
    }
     /**
      * Returns true only when the validator reports no messages; the messages are kept for
      * getMessages.
      */
     @Override
     public boolean doValidation()
     {
       boolean retVal = true;
       this.errorMessages = new  ArrayList<FacesMessage>();
       String singleInst = this.configureProvModel.getSingleInst();
       // Boolean.valueOf gives true only for "true" in any case, so "true" means not RAC, while
       // "false", any other text or null all mean RAC.
       Boolean isRAC = !(Boolean.valueOf(singleInst));
       
       // Uses the confirm-password variable's current value, so the validator compares it with the
       // bean's password.
       DbProvisioningASMValidtor validator = new DbProvisioningASMValidtor(this.asmConfigBean, asmConfirmPassword.getValue(),isRAC);
       this.errorMessages.addAll(validator.doValidation());
        if(errorMessages.size() >0 ){
            retVal = false;
        }
       return retVal;
     }
     /**
      * Returns one of three states: configured and locked when every value is set and every
      * variable locked, configured when values are set but not all locked, and unconfigured
      * otherwise, including when no bean is set.
      */
     @Override
     public int getPageConfigStatus()
     {
     
     
      if(null!= this.asmConfigBean && this.asmConfigBean.isAllVarsValueSet())
      {       
        if(this.asmConfigBean.isAllVarsLocked())
        {
            return DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;     
        }
        return DbProvisioningConfigureProvBean.TASK_CONFIGURED;
     }
     
       return DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
     }
     
     /**
      * Pushes the bean's values through saveBeanToDP; processSave below instead saves the bean
      * through DbProvisioningSIDBProcedureUtil.
      */
     @Override
     public void updateData()
     {
      if(null != this.getAsmConfigBean())
      {
       this.getAsmConfigBean().saveBeanToDP();       
      }
     
     }
     
     /**
      * Ignores severityType and returns the list from the last doValidation, which is null if
      * validation has not run.
      */
     @Override
       public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
       {
     
         
         return this.errorMessages;

       }
      public void setAsmConfirmPassword(DbProvisioningVariableIntf asmConfirmPassword) {
        this.asmConfirmPassword = asmConfirmPassword;
      }

      public DbProvisioningVariableIntf getAsmConfirmPassword() {
        return asmConfirmPassword;
      }    


      /**
       * Applies the flag to both the bean's variables and the confirm password, so the two lock
       * states stay in step.
       */
      public void setLockAllVars(boolean lockAllVars) {
        this.lockAllVars = lockAllVars;
        if(null != asmConfigBean){
            asmConfigBean.setAllVarsLocked(lockAllVars);
        }
        if(null != asmConfirmPassword){
            asmConfirmPassword.setLock(lockAllVars);
        }      
     }
  
    public boolean isLockAllVars() {
        return lockAllVars;
      }
      public void setDiskGroupNames(List<String> diskGroupNames) {
        this.diskGroupNames = diskGroupNames;
      }

      public List<String> getDiskGroupNames() {
        return diskGroupNames;
      }
      @Override
      public void processSave() {
        if(null != this.getAsmConfigBean()){
            DbProvisioningSIDBProcedureUtil.save(this.getAsmConfigBean());
        }
      }

      public void setCommonProcConfigData(DbProvCommonProcedureConfigData commonProcConfigData) {
        this.commonProcConfigData = commonProcConfigData;
      }

      public DbProvCommonProcedureConfigData getCommonProcConfigData() {
        return commonProcConfigData;
      }

      public void setSelectedHosts(String selectedHosts) {
        this.selectedHosts = selectedHosts;
      }

      public String getSelectedHosts() {
        return selectedHosts;
      }

      public void setConfigureProvModel(DbProvisioningConfigureProvModel configureProvModel) {
        this.configureProvModel = configureProvModel;
      }

      public DbProvisioningConfigureProvModel getConfigureProvModel() {
        return configureProvModel;
      }
}
