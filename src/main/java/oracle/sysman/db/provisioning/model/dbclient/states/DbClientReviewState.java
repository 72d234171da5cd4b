/*
 * Review step of the DB client flow. It saves and loads nothing of its own, but keeps the runtime
 * bean handed to loadDataFromProcedure so the review page can read the values collected by earlier
 * steps through getProvRuntimeBean.
 */
package oracle.sysman.db.provisioning.model.dbclient.states;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provisioning.model.dbclient.rb.DbClientMsg;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class DbClientReviewState extends ProvisioningState
{
	private ResourceBundle m_rb = null;
	private ProvisioningRuntimeBean m_provRuntimeBean  = null;
	
	public DbClientReviewState(String stateId, Locale locale)
	{
		super(stateId, locale);
		
		// getBundle looks for a variant of DbClientMsg for the given locale and falls back to the
		// base DbClientMsg class when none exists.
		m_rb = ResourceBundle.getBundle(DbClientMsg.class.getName(), locale);
		
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#getValidator()
	 */
	@Override
	public ProvisioningValidator getValidator()
	{
		// No validator is supplied for the review step, so null is returned.
		return null;
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#saveStateData(oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean)
	 */
	@Override
	public void saveStateData(ProvisioningRuntimeBean runtimeBean)
		throws LockedVariableException, ProcedureVariableNotFoundException
	{
		//nothing to save in review Data
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#loadData()
	 */
	@Override
	public void loadData()
	{
		//noop
	}
	
	public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
	{
		// Keeps only a reference to the bean, so later changes made to the bean by other steps are
		// visible here.
		m_provRuntimeBean = runtimeBean;
		
	}

	public ProvisioningRuntimeBean getProvRuntimeBean()
	{
		// Null until loadDataFromProcedure has been called.
		return m_provRuntimeBean;
	}
	

}
