/*
 * Holds one update conflict resolution method: its name, parameter column, sequence number,
 * function name and priority group. clone returns a shallow copy in which the String fields are
 * shared.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

public class ResolutionMethod implements Cloneable 
{
	String name;
	String parameterColumn;
	/**
	 * ResolutionMethodList.addResolutionMethod sets this to the method's zero-based position in
	 * the list at the time it is added.
	 */
	int sequencNo; 
	String functionName;
	String priorityGroup; 

	public Object clone()
	{
		try
		{
			ResolutionMethod clone = new ResolutionMethod();
			// The new instance from the line above is replaced by the result of Object.clone,
			// which copies every field.
			clone = (ResolutionMethod)super.clone(); 
			return clone; 
		}
		catch(CloneNotSupportedException e)
		{
			return null;
		}	     	       
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setParameterColumn(String parameterColumn)
	{
		this.parameterColumn = parameterColumn;
	}

	public String getParameterColumn()
	{
		return parameterColumn;
	}

	public void setSequencNo(int sequencNo)
	{
		this.sequencNo = sequencNo;
	}

	public int  getSequencNo()
	{
		return sequencNo;
	}

	public void setFunctionName(String functionName)
	{
		this.functionName = functionName;
	}

	public String getFunctionName()
	{
		return functionName;
	}

	public void setPriorityGroup(String priorityGroup)
	{
		this.priorityGroup = priorityGroup;
	}

	public String getPriorityGroup()
	{
		return priorityGroup;
	}
}
