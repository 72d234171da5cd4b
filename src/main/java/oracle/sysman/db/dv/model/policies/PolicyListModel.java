package oracle.sysman.db.dv.model.policies;

import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * This Class defines the operations to perform on the current tab
 */

public class PolicyListModel extends DVListBaseModel {

	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(PolicyListModel.class);
	private String filter = "";
	private List<PolicyModel> policyList;

	/** 
	* Initializing the model
	*/
	@Override
	public void initializeData() {

		s_log.debug("---initializeData called in  PolicyListModel---");
		// The base class must initialize first, since target name and type feed the connection
		// used next.
		super.initializeData();
		try{
		policyList = PolicyService.getPolicyList(getEMConnection(
			getTargetName(), getTargetType()));
		}
		catch(Exception e){
			s_log.debug("Exception in initializeData for PolicyListModel -" + e);
		    LocalizedMessage msg = new LocalizedMessage(e.getMessage());
	        // Any load failure is rethrown as an INFO-level system error, reusing the original
	        // message for both texts.
	        throw new EMSystemException(MessageType.INFO, msg, msg, e);
		}
	}

	/**
	 * Set Policy Model list
	 * @param policyList
	 */
	public void setPolicyList(List<PolicyModel> policyList)
	{
		this.policyList = policyList;
	}

	/**
	 * Get Policy Model list
	 * @return policyList
	 */
	public List<PolicyModel> getPolicyList()
	{
		return policyList;
	}

	/**
	 * Set filter parameter for policies page
	 * @param filter
	 */
	public void setFilter(String filter)
	{
		// Null is stored as an empty string, so getFilter never returns null.
		if (filter == null)
		{
			this.filter = "";
		}
		else
		{
			this.filter = filter;
		}

	}

	/**
	 * Get filter parameter
	 * @return filter
	 */
	public String getFilter()
	{
		return filter;
	}

	
}
