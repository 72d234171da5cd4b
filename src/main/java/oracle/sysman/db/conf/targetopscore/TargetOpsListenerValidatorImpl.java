/*
 * Validator whose validateAdd always returns null, reporting no validation error for whatever
 * parameters the constructor stored.
 */
package oracle.sysman.db.conf.targetopscore;

class TargetOpsListenerValidatorImpl implements Validator
{

	/**
	 * Reference to TargetOpsParmameters class
	 */
	private TargetOpsParameters m_params;
	
	TargetOpsListenerValidatorImpl(TargetOpsParameters params)
	{
		m_params = params;
	}
	
	@Override
	public ValidationError validateAdd()
	{
		return null;
	}

	

}
