/*
 * Backs a page that edits ASM configuration data. When the data is set, an empty listener port is
 * filled in, and an image link toggles the listener's lock. The page reports whether every
 * variable is set, and whether every one is also locked. Validation, update and save calls go to
 * the page object the validation holder points at, and that can be this object itself. The error
 * list is rebuilt by each doValidation call and returned by getMessages, so getMessages returns
 * null until doValidation has run once.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.giconfig;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfigurationData;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIPageInterfaceHolder;
import oracle.sysman.db.provisioning.ui.pagemodel.common.asmstorage.DbProvisioningASMStoragePageModel;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbProvisioningGiConfigPageModel extends EMObject implements
		DbProvisioningUIPageInterface {

	private DbProvisioningASMConfigurationData asmConfigData;
	/**
	 * Holder naming the page that receives validation, update and save calls; setValidationIntf
	 * replaces it and registers this object in it.
	 */
	private DbProvisioningUIPageInterfaceHolder validationIntf;

	private DbProvisioningResourceMapperBean resMapper;
	private String lockedImg = "/images/credentialprov_ena.png";
	private String unlockedImg = "/images/unlock_ena.png";
	private String tipImg = "/images/tipicon_status.gif";
	private RichCommandImageLink asmListLockComp;
	private static Logger m_log = Logger.getLogger(DbProvisioningGiConfigPageModel.class);
	private DbProvisioningASMStoragePageModel pageModel = null;
	/**
	 * Filled only by doValidation and returned as is by getMessages.
	 */
	private List<FacesMessage> errorMessages;

	
	public DbProvisioningGiConfigPageModel() {
		System.out.println("DEBYG ++++ DbProvisioningGiConfigPageModel CONSTRUCTOR");
		validationIntf = new DbProvisioningUIPageInterfaceHolder();
		resMapper = new DbProvisioningResourceMapperBean();
	}

	public void setAsmConfigData(
			DbProvisioningASMConfigurationData asmConfigData) {
		m_log.info(
				  " DbProvisioningGiConfigPageModel set asm config data :"
						+ asmConfigData);
				this.asmConfigData = asmConfigData;
				// Stays false unless the profile supplies a non-empty port, which decides whether
				// the default is applied below.
				boolean valueSet = false;
				// An empty listener port is taken from the selected profile, else set to the default
				if (null != asmConfigData && null != asmConfigData.getAsmListener()
						&& DbProvCommonUtil.isNullOrEmpty(asmConfigData.getAsmListener().getValue()))
				{
					if (null != asmConfigData.getSelectedProfile())
					{
						DbProvisioningProfile profile = asmConfigData.getSelectedProfile();
						if (null != profile.getProfileData() && profile.getProfileData().containsKey("LISTENER_PORT"))
						{
							String sVal = (String)profile.getProfileData().get("LISTENER_PORT");
							if (!DbProvCommonUtil.isNullOrEmpty(sVal))
							{
								asmConfigData.getAsmListener().setValue(sVal);
								valueSet = true;
							}
						}
					}
                    // Example: a selected profile without a LISTENER_PORT key, or with an empty
                    // value, leaves valueSet false, so the port becomes "1521".
                    if (!valueSet) 	{
                    	asmConfigData.getAsmListener().setValue("1521");
                	  }
				}
				m_log.info(
						  " The Listener Value is " + (null != asmConfigData && null != asmConfigData.getAsmListener()
								  ? asmConfigData.getAsmListener().getValue() : null));

	}

	public DbProvisioningASMConfigurationData getAsmConfigData() {
		return asmConfigData;
	}

	public void initializeData() {
		super.initializeData();
		m_log.info("+ DbProvisioningGiConfigPageModel INITIALIZE DATA");
	}

	public void setValidationIntf(
			DbProvisioningUIPageInterfaceHolder validationIntf) {
		// After this call the holder points back at this page, so doValidation passes at once and
		// updateData saves this page's data, unless the holder is later pointed elsewhere.
		this.validationIntf = validationIntf;
		if(null!=this.validationIntf)
			this.validationIntf.setValidationIntf(this);
	}

	public DbProvisioningUIPageInterfaceHolder getValidationIntf() {
		return validationIntf;
	}

	public String getLockedImg() {
		return lockedImg;
	}

	public String getUnlockedImg() {
		return unlockedImg;
	}

	public String getTipImg() {
		return tipImg;
	}

	public void setAsmListLockComp(RichCommandImageLink asmListLockComp) {
		this.asmListLockComp = asmListLockComp;
	}

	public RichCommandImageLink getAsmListLockComp() {
		return asmListLockComp;
	}

	public void handleLockClick(ActionEvent actionEvent) {
		// Acts only when the event comes from the bound lock link, matching the ids without regard
		// to case.
		if (actionEvent.getComponent().getId().compareToIgnoreCase(
				asmListLockComp.getId()) == 0) {
			if (null != asmConfigData
					&& null != asmConfigData.getAsmListener()) {
				// Flips the listener's lock flag; nothing changes when there is no config data or
				// listener.
				asmConfigData.getAsmListener().setLock(
						!asmConfigData.getAsmListener().isLock());
			}
			// Re-renders the link so it can show the new lock state.
			AdfUtil.addPartialTarget(asmListLockComp);
		}

	}

	public void setResMapper(DbProvisioningResourceMapperBean resMapper) {
		this.resMapper = resMapper;
	}

	public DbProvisioningResourceMapperBean getResMapper() {
		return resMapper;
	}

	public boolean doValidation() {
		errorMessages = new ArrayList<FacesMessage>();
		// The identity check short-circuits to true when the holder points at this page; calling
		// doValidation on itself would recurse without end.
		boolean ret = getValidationIntf().getValidationIntf() == this
				|| getValidationIntf().getValidationIntf().doValidation();
		if (!ret)
			errorMessages.addAll(getValidationIntf().getValidationIntf().getMessages(FacesMessage.SEVERITY_ERROR));
		return ret;
	}

	public int getPageConfigStatus() {
		    // Example: any unset variable leaves TASK_UNCONFIGURED; all set but one unlocked gives
		    // TASK_CONFIGURED; all set and all locked gives TASK_CONFIGURED_LOCKED. The config
		    // data must be non-null here.
		    int retVal = DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
			if (getAsmConfigData().isAllVarsValueSet()) {
				retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED;
				if (getAsmConfigData().isAllVarsLocked())
					retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;
			}
		return retVal;
	}

	public void updateData() {
		// Delegates when the holder points at another page; saves this page's data only when the
		// holder points here; a null holder does nothing.
		if (null != validationIntf && validationIntf.getValidationIntf() != this) {
			validationIntf.getValidationIntf().updateData();
		} else if (null != validationIntf) {
			DbProvisioningSIDBProcedureUtil.save(getAsmConfigData());
		}
	}

	/**
	 * The severity argument is ignored; the result is the list from the last doValidation, so it
	 * holds only error messages.
	 */
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
		return errorMessages;
	}

	public void processSave()
	{
		// Unlike updateData, this forwards the save to another page and then also saves this
		// page's data when it is non-null.
		if (null!=getValidationIntf() && getValidationIntf().getValidationIntf() != this) 
			getValidationIntf().getValidationIntf().processSave();
		if (null!=getAsmConfigData())
			DbProvisioningSIDBProcedureUtil.save(getAsmConfigData());
	}
}
