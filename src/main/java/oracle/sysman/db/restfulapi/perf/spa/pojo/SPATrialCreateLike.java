/*
 * Request body for creating a trial based on a reference trial: details of the new trial and of
 * the reference one, the metric names and the init parameters. The accessors store and return each
 * value as given, with no checks.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

public class SPATrialCreateLike
{
	TrialDetails newTrial;
	TrialDetails referenceTrial;
	List<Name> metricNames;
	List<InitParam> initParams;
	
	public void setNewTrial( TrialDetails pNewTrial )
	{
		this.newTrial =  pNewTrial;
	}
	
	public TrialDetails getNewTrial()
	{
		return this.newTrial;
	}
	
	public void setReferenceTrial( TrialDetails pRefTrial )
	{
		this.referenceTrial =  pRefTrial;
	}
	
	public TrialDetails getReferenceTrial()
	{
		return this.referenceTrial;
	}
	
	public void setMetricNames( List<Name> pMetricNames )
	{
		this.metricNames = pMetricNames;
	}
	
	public List<Name> getMetricNames()
	{
		return this.metricNames;
	}
	
	public void setInitParams( List<InitParam> pInitParams )
	{
		this.initParams = pInitParams;
	}
	
	public List<InitParam> getInitParams()
	{
		return this.initParams;
	}
}
