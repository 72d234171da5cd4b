/*
 * Carries the new scheduled time for an SPA job, and validate checks timeScheduled with PerfUtils
 * as an optional time parameter.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

public class UpdateSPAJobDetails
{
	String timeScheduled;
	
	public void setTimeScheduled( String timeScheduled )
	{
		this.timeScheduled = timeScheduled;
	}
	
	public String getTimeScheduled()
	{
		return timeScheduled;
	}
	
	public void validate() throws IllegalArgumentException
	{
		PerfUtils.validateOptionalTimeParameter( "timeScheduled", timeScheduled );
	}
}
