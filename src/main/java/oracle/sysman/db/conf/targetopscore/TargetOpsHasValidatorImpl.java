/*
 * Validator whose validateAdd returns null, so it reports no error for any parameters.
 */
package oracle.sysman.db.conf.targetopscore;

class TargetOpsHasValidatorImpl implements Validator
{

	/**
	 * Reference to TargetOpsParmameters class
	 */
	private TargetOpsParameters m_params;
	
	TargetOpsHasValidatorImpl(TargetOpsParameters params)
	{
		m_params = params;
	}
	
	public ValidationError validateAdd()
	{
		return null;
	}

	

}
