package oracle.sysman.emo.perf.bean.advfrwk;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * The attributes of the advisor tasks object, which AdvisorTasksInitializer initializes. The
 * tasks themselves are read into the object's data source, so these carry only the common
 * attributes of the object.
 */
public class AdvisorTasksAttributes extends Attributes
{
	@Override
	public Object clone()
	{
		return (AdvisorTasksAttributes) super.clone();
	}
}
