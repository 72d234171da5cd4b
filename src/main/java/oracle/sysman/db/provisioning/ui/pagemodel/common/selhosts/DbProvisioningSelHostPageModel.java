/*
 * Holds the provisioning configure model for a host selection page, plus holders for
 * task-selection and target-selection validation. It mirrors the schedule page model: each holder
 * setter and getter logs the holder it handles. setModel copies config data from a shared page
 * model looked up by name into a model that has none. Config data already present is never
 * overwritten.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.selhosts;

import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvModel;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIPageInterfaceHolder;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningSelHostPageModel extends EMObject  {
	
	private DbProvisioningUIPageInterfaceHolder taskSelValidationIntf;
	private DbProvisioningUIPageInterfaceHolder tgtSelValidationIntf;
	private DbProvisioningConfigureProvModel model;
	
	private static Logger m_log = Logger.getLogger(DbProvisioningSelHostPageModel.class);
	
	 public DbProvisioningSelHostPageModel() {
		  m_log.info("+ DbProvisioningSelHostPageModel CONSTRUCTOR ");
		  // Default holders, so the getters return a holder even if no setter is called.
		  taskSelValidationIntf = new DbProvisioningUIPageInterfaceHolder();
		  tgtSelValidationIntf = new DbProvisioningUIPageInterfaceHolder();
	 }

	 public void setTaskSelValidationIntf(
	   DbProvisioningUIPageInterfaceHolder taskSelValidationIntf) {
		  m_log.info("+ DbProvisioningSelHostPageModel  setTaskSelValidationIntf : "
		 + taskSelValidationIntf);
		  this.taskSelValidationIntf = taskSelValidationIntf;
	 }

	 public DbProvisioningUIPageInterfaceHolder getTaskSelValidationIntf() {
		  m_log.info("+ DbProvisioningSelHostPageModel  getTaskSelValidationIntf : "
				 + taskSelValidationIntf);
		  return taskSelValidationIntf;
	 }

	 public void setTgtSelValidationIntf(
	   DbProvisioningUIPageInterfaceHolder tgtSelValidationIntf) {
		  m_log.info("+ DbProvisioningSelHostPageModel  setTgtSelValidationIntf : "
				 + tgtSelValidationIntf);
		  this.tgtSelValidationIntf = tgtSelValidationIntf;
	 }

	 public DbProvisioningUIPageInterfaceHolder getTgtSelValidationIntf() {
		  m_log.info("+ DbProvisioningSelHostPageModel  getTgtSelValidationIntf : "
				 + tgtSelValidationIntf);
		  return tgtSelValidationIntf;
	 }
	 
	 public void setModel(DbProvisioningConfigureProvModel model)
	 {
		 // Stored before the null check, so passing null clears the model and skips the lookup.
		 this.model = model;
		 if (null != model) {
			 // Looks up the shared procedure page model by its registered name, to supply config
			 // data.
			 DbProvCommonProcedureConfigData procData = (DbProvCommonProcedureConfigData) DbProvisioningUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
		 	 // Copies config data only into a model whose config data is null; when the lookup
		 	 // finds nothing, the model is left as it is.
		 	 if (null != procData && null==model.getConfigData() ) {
		 		model.setConfigData(procData.getConfigData());
		 		m_log.info(" DB PROV COMMON PROCEDURE DATA : "+procData);
		 	   }
		 }
	 }
	 
	 public DbProvisioningConfigureProvModel getModel()
	 {
		 return this.model;
	 }

}
