/*
 * Dialog backing bean for editing a data model's name, description and source target. The page
 * binds the string fields, and getTgtAssocsForADM loads and caches the targets associated with
 * ddrmId. That list both decides whether the set-as-source control renders and restricts the
 * target picker to those targets. The picked target is held until the OK button writes everything
 * through ADMSQLBean and closes the dialog.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ADMPropertiesBean {
	private static Logger m_log = Logger.getLogger(ADMPropertiesBean.class);

	private String ddrmId = null;
	private String admName = null;
	private String admDesc = null;
	private String appSuite = null;
	private String targetName = null;
	private String newTargetName = null;
	/**
	 * Has no accessor; only returnFromTargetSelector sets it, and it stays null (and is passed as
	 * null on save) when no target was picked.
	 */
	private String newTargetGuid = null;
	/**
	 * Null means not loaded yet; a failed load leaves an empty list, so later calls do not retry.
	 */
	private ArrayList tgtAssocsForADM = null;


	public void setDdrmId(String ddrmId) {
		this.ddrmId = ddrmId;
	}

	public String getDdrmId() {
		return this.ddrmId;
	}

	public void setAdmName(String admName) {
		this.admName = admName;
	}

	public String getAdmName() {
		return this.admName;
	}
	
	public void setAdmDesc(String admDesc) {
		this.admDesc = admDesc;
	}

	public String getAdmDesc() {
		return this.admDesc;
	}
	
	public void setAppSuite(String appSuite) {
		this.appSuite = appSuite;
	}

	public String getAppSuite() {
		return this.appSuite;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return this.targetName;
	}

	public void setNewTargetName(String newTargetName) {
		this.newTargetName = newTargetName;
	}

	public String getNewTargetName() {
		return this.newTargetName;
	}

	public void cancelActionListener(ActionEvent actionEvent) {
		AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
	}

	/**
	 * Triggers the lazy load on first call, so ddrmId should be set by then.
	 */
	public boolean isRenderSetAsSource() {
		if (getTgtAssocsForADM().size() > 0)
			return true;
		else
			return false;
	}


	/**
	 * Loaded once per bean with the ddrmId current at the first call; a later change to ddrmId
	 * does not reload the list.
	 */
	private  ArrayList getTgtAssocsForADM() {

		if (this.tgtAssocsForADM == null) {		
			try {
				if (m_log.isFineEnabled()) 
					m_log.fine("Get associated targets for ADM: "+this.admName);
	
				this.tgtAssocsForADM = ADMSQLBean.getTgtAssocsForADM(this.ddrmId);

			} catch (Exception e) {
				m_log.warning("Exception getting associated targets for ADM: "+this.admName, e);
				this.tgtAssocsForADM = new ArrayList();
			}
		}

		return this.tgtAssocsForADM;	
	}
	

	public void prepareTargetSelector(ActionEvent actionEvent) {

		TargetSelectorUIBean bean = new TargetSelectorUIBean();

		String msg = JSFUtils.getStringFromBundle("SEARCH_AND_SELECT_DATABASE");
		bean.setPageHeader(msg);

		bean.setSingleSelect(true);
		TargetSelectorSearchBean sbean = bean.getSearchBean();
		List<String> types = Arrays.asList(new String[] { "oracle_database", "rac_database", "rac_instance", "oracle_pdb" });
		sbean.setTargetTypesToChooseFrom(types);


                //Filter for the Source Target Associations for this ADM:
		List<TargetInstance> targetsToInclude = new ArrayList<TargetInstance>();

		ArrayList tgtAssocsForADM = this.getTgtAssocsForADM();
		if ( tgtAssocsForADM != null ) {
			for (int i = 0; i < tgtAssocsForADM.size(); i++) {
				// Each element is a String[]; its third and second elements are passed to
				// TargetInstance in that order.
				String[] row = (String[]) tgtAssocsForADM.get(i);
				TargetInstance ti = new TargetInstance(row[2], row[1]);
				targetsToInclude.add(ti);
			}
		}

		ListJavaTargetFilter includeFilter = new ListJavaTargetFilter(targetsToInclude);

		sbean.getHiddenFilters().add(includeFilter);
		TargetSelectorUtils.setTargetSelectorParameters(bean);

	}

	public void returnFromTargetSelector(ReturnEvent returnEvent) {
		TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();
		if (bean == null)
			return;
		List<TargetSelectorTarget> targets = bean.getSelectedTargets();
		if (targets == null)
			return;
		if (targets.size() == 0) {
			return;
		}
		// Only the first selected target is kept; the emT:pTgtName component is re-rendered to
		// show the new name.
		this.newTargetName = targets.get(0).getTargetName();
		this.newTargetGuid = targets.get(0).getTargetGUID();
		
		AdfUtil.addPartialTarget("emT:pTgtName");

	}

	public void actionListener(ActionEvent actionEvent) {
		String id = actionEvent.getComponent().getId();

		if (id == null)
			return;

		// Only the OK button saves. Any other component id closes the dialog without saving; a
		// failed update is logged and reported, and the dialog stays open.
		if (id.equals("cbOk")) {
			try {
				if (m_log.isFineEnabled()) m_log.fine("Updating ADM properties name/desc/newtgt/ddrmId: "+this.admName+"/"+this.admDesc +"/"+ this.newTargetName+"/"+this.ddrmId);

				// The modification time is updated only after the properties update returns; an
				// exception from either call skips the close below.
				ADMSQLBean.updateADMProperties(this.admName ,this.admDesc,this.newTargetGuid,this.ddrmId);
				ADMSQLBean.setAppDataModelMTime(this.ddrmId);
			} catch (Exception e) {
				m_log.warning("Exception updating ADM properties.", e);					
				String msg = ADMUiUtils.getMessage("INTERNAL_ERROR_CHECK_LOG_FILES");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
				return;
			}
		}


		// Reached after a successful save, and for any component id other than cbOk.
		AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
	}

}
