/*
 * Carries a user's choices for copying Database Vault policies to other databases: the selected
 * policies, three flags that default to true, and the destination databases. submitPropagateJob
 * passes the whole object to PropagatePolicyUtil, which reads these fields together with the
 * target name and type inherited from EMObject. Selected policies are turned into string ids
 * through getSelectedPolicyIds.
 */
package oracle.sysman.db.dv.model.policies;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.dv.model.PropagateDestinationDatabase;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;

public class PropagatePolicyModel extends EMObject
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagatePolicyModel.class);
	
	private List<PolicyModel> selectedPoliciesModel ;
	
	private boolean isRevertOnFailure = true ;
	
	private boolean isPropagatePolicyOnlyOnAbsence = true;
	
	private boolean isPropagateMetricThresholds = true ;
	
	private List<PropagateDestinationDatabase> destDbsList;

	
	public PropagatePolicyModel()
	{

	}
	
	/**
	 * Only the first non-null list set is reversed, and the reversal happens in place, so the
	 * caller's list changes too. For example [A,B,C] becomes [C,B,A]. Any later call stores its
	 * list unchanged, and the stored order is the order of the ids sent to the job.
	 */
	public void setSelectedPoliciesModel(List<PolicyModel> selPoliciesModel)
	{
		
		
		if(this.selectedPoliciesModel == null && selPoliciesModel != null)
		{
			// The first list set is stored in reverse order
			Collections.reverse(selPoliciesModel);
		}
		this.selectedPoliciesModel = selPoliciesModel ;
	}
	
	public List<PolicyModel> getSelectedPoliciesModel()
	{
	
		return selectedPoliciesModel;
	}
	
	public void setIsRevertOnFailure(boolean isRevertOnFailure)
	{
		this.isRevertOnFailure = isRevertOnFailure;
	}
	
	public boolean getIsRevertOnFailure()
	{
		return this.isRevertOnFailure;
	}
	
	public void setIsPropagatePolicyOnlyOnAbsence(boolean isPropagatePolicyOnlyOnAbsence)
	{
		this.isPropagatePolicyOnlyOnAbsence = isPropagatePolicyOnlyOnAbsence;
	}
	
	public boolean getIsPropagatePolicyOnlyOnAbsence()
	{
		return this.isPropagatePolicyOnlyOnAbsence;
	}
	
	public void setIsPropagateMetricThresholds(boolean isPropagateMetricThresholds)
	{
		this.isPropagateMetricThresholds = isPropagateMetricThresholds;
	}
	
	public boolean getIsPropagateMetricThresholds()
	{
		return this.isPropagateMetricThresholds;
	}
	
	public void setDestDbsList(List<PropagateDestinationDatabase> destDbsList)
	{
		
		this.destDbsList = destDbsList;
	}

	/**
	 * Creates an empty list on first read, so callers never get null. With an empty list the util
	 * builds no job and returns an empty map.
	 */
	public List<PropagateDestinationDatabase> getDestDbsList()
	{
	  if(this.destDbsList == null)
		  this.destDbsList = new ArrayList<PropagateDestinationDatabase>();
	  
		return this.destDbsList;
	}
	
	/**
	 * Uses a new util for each call. The map holds JOB_NAME and EXEC_ID after a submission and is
	 * empty otherwise.
	 */
	public HashMap<String, String> submitPropagateJob() throws SQLException 
	{
		PropagatePolicyUtil util = new PropagatePolicyUtil();
		return  util.submitPropagateJob(this) ;
		
	}
	
	/**
	 * Needs setSelectedPoliciesModel to have been called with a non-null list, because a null list
	 * makes the loop throw NullPointerException. The ids come out in the stored order.
	 */
	public String[] getSelectedPolicyIds()
	{
		List<String> selPolicyList = new ArrayList<String>();
		List<PolicyModel> selectedPoliciesModel = getSelectedPoliciesModel() ;
		
		for(PolicyModel policy:selectedPoliciesModel)
		{
			selPolicyList.add(String.valueOf(policy.getId()));
		}
		
		return selPolicyList.toArray(new String[selPolicyList.size()]) ;
	}
	
	
}
