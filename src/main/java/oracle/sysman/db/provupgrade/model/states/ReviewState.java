/*
 * A final review state whose reset and loading hooks are empty, so initialize changes only the
 * adapter's own flags and reports that warnings are ignored.
 */
package oracle.sysman.db.provupgrade.model.states;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;

public class ReviewState extends ProvisioningStateAdapter {
	public ReviewState(String stateId,Locale locale) {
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
	 * Returns true unconditionally, independent of any runtime data.
	 */
	public boolean isIgnoreWarnings(){
		
		return true;
	}
	
}
