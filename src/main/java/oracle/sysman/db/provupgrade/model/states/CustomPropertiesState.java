/*
 * A provisioning state whose reset, default-loading and procedure-loading hooks are empty, so the
 * adapter's initialize runs through its branches without loading anything for this state.
 */
package oracle.sysman.db.provupgrade.model.states;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;

public class CustomPropertiesState extends ProvisioningStateAdapter {
	public CustomPropertiesState(String stateId,Locale locale) {
		super(stateId,locale);
	}

	@Override
	public void onReset(final ProvisioningRuntimeBean runtimeBean){

	}

	public void saveStateData(final ProvisioningRuntimeBean runtimeBean){
	}

	@Override
	public void loadDataWithDefaultValue(final ProvisioningRuntimeBean runtimeBean) {
	}
	
	@Override
	public void loadDataFromProcedure(final ProvisioningRuntimeBean runtimeBean){}

	/**
	 * Returns true whatever the runtime data, so this state always reports that warnings are
	 * ignored.
	 */
	public boolean isIgnoreWarnings(){
		
		return true;
	}
	
}
