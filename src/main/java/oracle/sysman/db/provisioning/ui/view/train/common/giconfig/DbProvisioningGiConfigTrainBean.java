/*
 * Runs the Grid Infrastructure configuration step of a provisioning train. It maps two views, GI
 * configuration and ASM storage, to their page models, so each page of the step is validated by
 * its own model. The bean looks up the page for the current view and validates it. Then it either
 * stores the data (save), sets the result and calls the superclass submit (submit), or shows the
 * validation messages. Train navigation calls the superclass listener first, then doNext or
 * doPrev.
 */
package oracle.sysman.db.provisioning.ui.view.train.common.giconfig;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.train.common.BasicTrainViewBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbProvisioningGiConfigTrainBean extends BasicTrainViewBean {
	private static Logger m_log = Logger.getLogger(DbProvisioningGiConfigTrainBean.class);

	@Override
	protected void initValidationIntf() {
		// Each key is a task-flow view ID, and the value names the page model used to validate
		// that view. A view with no entry is not validated here.
		addValidation("/sidb-gi-config-task-flow-definition/giconfigure", "giconfigPageModel");
		addValidation("/db-prov-asm-storage-task-flow-definition/asmstorage", "asmStoragePageModel");

	}

	@Override
	protected void initConfigurePageTxt() {
		setConfigurePageTxt(resBundleForCommon.getString("DB_PROV_CONFIG_GI_TASK"));
	}

	public void processSave(ReturnEvent actionEvent) {
		// Returns at once on a null return event, so no page or procedure is saved.
		if (actionEvent == null)
			return;
		m_log.info("+GI  TRAIN VIEW BEAN ");
		boolean valid = false;
		DbProvisioningUIPageInterface pageIntf = DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil
				.getViewId());
		// If the view has no page in the map, the whole save is skipped.
		if (null != pageIntf) {
			m_log.info(" calling :" + pageIntf);
			valid = DbProvisioningUIUtil.savePage(pageIntf);

			// The procedure bean is saved and looked up only when the page saved without errors.
			// The message then takes the procedure config's name.
			if (valid) {
				DbProvisioningUIUtil.saveProcedure("commonProcConfigData");
				DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("commonProcConfigData",
						true);
				if (null != procDataBean)
					if (null != procDataBean.getProcConfig()) {
						DbProvCommonUIUtil.addSaveMessage("emT", procDataBean.getProcConfig().getName());
					}

			}
			if (!valid) {
					m_log.info(" VALIDATION RESULT : " + valid);
				DbProvisioningUIUtil.showValidationMessages(pageIntf);
			}
		}
	}

	@Override
	public String doSubmit() {
		m_log.info("+GI  TRAIN VIEW BEAN ");
		DbProvisioningUIPageInterface pageIntf = DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil
				.getViewId());
		boolean valid = false;
		String retPage = null;
		if (null != pageIntf) {
			m_log.info(" calling :" + pageIntf);

			valid = DbProvisioningUIUtil.processNext(pageIntf);
			if (!valid) {
				m_log.info(" VALIDATION RESULT : " + valid);
				DbProvisioningUIUtil.showValidationMessages(pageIntf);
			}
		}

		// The train is stopped when the page fails validation; processTrainListener later resets it
		// from doNext.
		setStopTrain(!valid && (null != pageIntf));
		// On success, result holds the view ID and the page's config status joined by a colon.
		// When no page is mapped, result is left unchanged and the superclass submit still runs.
		if (valid || null == pageIntf) {
			// record the page's config status as the result
			if (null != pageIntf) {
				result = EMObjectUtil.getViewId() + ":" + pageIntf.getPageConfigStatus();
			}
			retPage = super.doSubmit();
		}
		return retPage;
	}

	public void processCancel(ActionEvent actionEvent) {
	}

	public void processSubmit(ActionEvent actionEvent) {
	}

	@Override
	public void processTrainListener(boolean componentValidationInvoked) {
		m_log.info(" process train listener "  + componentValidationInvoked);

		m_log.info(" view id " +  EMObjectUtil.getViewId() + " : " + EMObjectUtil.getEMObjectInstancesForCurrentView() + " : " + EMObjectUtil.getAllEMObjectInstancesForCurrentView());

		// The superclass listener runs before the navigation below. After a validated move, the
		// train stops only when doNext returns a null or empty page. A move without validation
		// goes back with doPrev and leaves the flag unchanged.
		super.processTrainListener(componentValidationInvoked);
		if (componentValidationInvoked) {
			String nextpage = doNext();
			System.out.println("NEXT PAGE :" + nextpage);
			if (DbProvCommonUtil.isNullOrEmpty(nextpage)) {
				setStopTrain(true);
			} else {
				setStopTrain(false);
			}
		} else {
			doPrev();
		}
	}

}
