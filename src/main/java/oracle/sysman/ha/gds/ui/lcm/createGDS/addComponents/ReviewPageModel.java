/*
 * Final review step of the create-GDS wizard: it always reports summary mode, and its Next and
 * Prev handlers change nothing in the collected data bean.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;

public class ReviewPageModel extends CreateGdsBasePageModel
{

	/**
	 * Logger instance
	 */
	private static final Logger s_log = Logger.getLogger(ReviewPageModel.class);


	/**
	 * The current EM security context
	 */
	protected EMSecurityContext sc = null;



	/**
	 * Constructor for ReviewPageModel.
	 */
	public ReviewPageModel()
	{
		initializeData();
	}

	@Override
	public void initializeData()
	{
		super.initializeData();

		sc = EMSecurityContext.getSecurityContext();
		getCreateGDSDataBean();

	}



	@Override
	public boolean isSummaryMode()
	{
		// Fixed true, so this page always shows in summary mode whatever the wizard state.
		return true;
	}

	@Override
	public String onNext() throws Exception
	{
		return null;
	}

	@Override
	public void onPrev() throws Exception
	{


	}
}
