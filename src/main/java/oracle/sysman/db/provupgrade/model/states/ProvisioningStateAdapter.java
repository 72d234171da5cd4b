/*
 * Base class for upgrade flow states, in which initialize drives the subclass hooks, either
 * reset-then-defaults or a one-time defaults-then-procedure load. It keeps the first runtime bean
 * it sees and a load flag, and fetches a variable availability map once from
 * DbUpgradeCompatibilityUtil, which isDpVariableAvaible reads.
 */
package oracle.sysman.db.provupgrade.model.states;

import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provupgrade.model.util.compatibility.DbUpgradeCompatibilityUtil;

public abstract class ProvisioningStateAdapter extends ProvisioningState {
	private boolean hasLoadedFromRuntimeData = false;
	private ProvisioningRuntimeBean m_runtimeBean=null;
	protected ProvisioningValidator m_validator;
	private Map<String,Boolean> dpVariableAvaibleMap;

	public ProvisioningStateAdapter(String stateId, Locale locale) {
		super(stateId, locale);
		// Clearing the reset flag makes the first initialize call take the one-time load branch
		// rather than the reset branch.
		this.setReset(false);
	}

	public void loadData() {

	}

	/**
	 * On reset, calls onReset and reloads the default values. Otherwise the
	 * default values and then the procedure data are loaded, only once.
	 * The variable availability map is fetched the first time a runtime bean
	 * is given.
	 */
	public void initialize(final ProvisioningRuntimeBean runtimeBean) {

		// Only the first bean is kept, while the hooks get each call's own bean.
		if(m_runtimeBean==null){
			m_runtimeBean=runtimeBean;
		}
			// A reset reloads defaults only, not procedure data. If the one-time load has already
			// run, it is never repeated.
			if (this.isReset()) {
				onReset(runtimeBean);
				loadDataWithDefaultValue(runtimeBean);
				this.setReset(false);
			} else if (!hasLoadedFromRuntimeData) {
				loadDataWithDefaultValue(runtimeBean);
				loadDataFromProcedure(runtimeBean);
				hasLoadedFromRuntimeData =true;
			}
		
			// The map is fetched from the stored first bean, once a non-null bean arrives.
			if(this.dpVariableAvaibleMap==null && runtimeBean!=null){
				this.dpVariableAvaibleMap= DbUpgradeCompatibilityUtil.getDpVariableAvaibleMap(m_runtimeBean);
			}
	}

	public abstract void onReset(final ProvisioningRuntimeBean runtimeBean);

	public abstract void loadDataWithDefaultValue(final ProvisioningRuntimeBean runtimeBean);


	
	public ProvisioningRuntimeBean getRuntimeBean() {
		return m_runtimeBean;
	}

	public ProvisioningValidator getValidator() {
		return m_validator;
	}

	public void setValidator(final ProvisioningValidator validator) {
		m_validator = validator;
	}
	
	/**
	 * A name that is absent from the map counts as available, and so does every name while there
	 * is no map. Only an explicit false entry gives false. With the map {X=false}, X gives false
	 * and Y gives true.
	 */
	protected boolean isDpVariableAvaible(String dpVarName){
		boolean ret=true;
		if(dpVariableAvaibleMap!=null && dpVariableAvaibleMap.containsKey(dpVarName) && !dpVariableAvaibleMap.get(dpVarName)){
			ret= false;
		}
		return ret;
	}

	public boolean isHasLoadedFromRuntimeData() {
		return hasLoadedFromRuntimeData;
	}
	
}
