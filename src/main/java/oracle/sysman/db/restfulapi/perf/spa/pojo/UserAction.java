/*
 * Describes an action the user may need to take: whether it is required, a message to show, and
 * the name of a completion job. The accessors store and return each value as given.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

public class UserAction
{
	Boolean isRequired;
	String message;
	String completionJobName;
	
	public void setIsRequired( Boolean pIsRequired )
	{
		this.isRequired =  pIsRequired;
	}
	
	public Boolean getIsRequired()
	{
		return this.isRequired;
	}
	
	public void setMessage( String pMessage )
	{
		this.message =  pMessage;
	}
	
	public String getMessage()
	{
		return this.message;
	}
	
	public void setCompletionJobName( String pCompletionJobName )
	{
		this.completionJobName =  pCompletionJobName;
	}
	
	public String getCompletionJobName()
	{
		return this.completionJobName;
	}
}
